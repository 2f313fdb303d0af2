/*
 * Loads a single view's metadata and source text for the UI. loadViewDefinition first takes
 * columns and comment from ColumnMetadataReader, then runs one catalog query chosen by
 * ServerProfile flags tested in this order: DB2, SQL Server, MySQL, Oracle, PostgreSQL, Sybase,
 * Sybase IQ, Informix. The SQL Server, Sybase, Informix and MySQL branches first switch the
 * connection's current database to catalogName, and it stays switched after return. Each branch
 * closes its result set and statement in finally. listViews passes the same lookup arguments to
 * ObjectLister.listErrors with the object type "VIEW".
 */
package app.ui;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

public final class ViewLoader {

	/**
	 * Builds an ObjectStatus for one view: column metadata plus the definition text in
	 * definitionText, read from the catalog tables of the connected database type. SQL errors are
	 * printed and swallowed, so a failed lookup still returns whatever was filled in before the
	 * failure. If no row matches, this method never sets definitionText.
	 */
	public static ObjectStatus loadViewDefinition(
		ServerProfile connectionInfo,
		Connection conn, 
		String catalogName, 
		String schemaName, 
		String viewName
	) {

		// parsed is returned even if every lookup fails, so callers get at least the three names
		// back.
		ObjectStatus parsed = new ObjectStatus(catalogName,schemaName,viewName);
		TableMetadata md = ColumnMetadataReader.readColumnsDetailed(
			connectionInfo,
			conn,
			catalogName,
			schemaName,
			viewName,
			false,
			true,
			true
		);
		// A null metadata result leaves comment and columns at their defaults, and the definition
		// query below still runs.
		if ( md != null ) {
			parsed.comment = md.comment;
			parsed.columns = md.columns;
		}
		
		// Read the view definition text
		if ( connectionInfo.isDb2() ) {
			// DB2 matches syscat.views on schema and view name exactly as given, with no case
			// folding. Each row overwrites definitionText, so the last row's text is kept.
			PreparedStatement stmt = null;
			ResultSet rs = null;
			try {
				String text;
				String viewSchema;
				String viewModule;
				String query;
				
				query  = "select viewschema, viewname, text, valid, readonly ";
				query += "from syscat.views ";
				query += "where viewschema = ? ";
				query += "and viewname = ? ";
				stmt = conn.prepareStatement(query);
				stmt.setString(1, schemaName);
				stmt.setString(2, viewName);
				rs = stmt.executeQuery();
				while (rs.next()) {
					viewSchema = rs.getString(1).trim();
					viewModule = rs.getString(2).trim();
					text = rs.getString(3);
					parsed.definitionText = text;
				}        
			} catch (SQLException sqle) {
				sqle.printStackTrace();
			} finally {
				try {
					if ( rs != null ) rs.close();
					if ( stmt != null ) stmt.close();
				} catch (SQLException ce) {
				}
			}
		} else if ( connectionInfo.isSqlServer() ) {
			Statement stmt = null;
			ResultSet rs = null;
			// Servers that use schemas resolve the object's uid with schema_name(uid), and others
			// with user_name(uid). Either way the result is compared with schemaName.
			String user_name = (connectionInfo.usesSchemaName() ? "schema_name" : "user_name" );
			try {
				String text;
				String viewModule;
				String query;
				
				stmt = conn.createStatement();
                // USE makes the unqualified dbo.sysobjects and dbo.syscomments below resolve in
                // catalogName.
                stmt.execute("USE " + connectionInfo.quoteDatabaseName(catalogName));
                stmt.close();
                // Only the third column, text, is read. The first two are empty constants.
                query  = "SELECT OWNER = '', name = '', text ";
                query += "FROM dbo.sysobjects so, dbo.syscomments sc ";
                query += "WHERE so.id = sc.id ";
				query += "AND " + user_name + "(uid) = ? ";
				query += "AND name = ? ";
				query += "AND type = N'V' ";
                // syscomments can split a definition across several rows. Ordering by colid and
                // appending in order rebuilds the full text. definitionText is reassigned after
                // each row, so it always holds the text joined so far.
                query += "ORDER BY colid ";
				PreparedStatement pstmt = conn.prepareStatement(query);
				// stmt is reused for the prepared statement, so finally closes whichever statement
				// is still open.
				stmt = pstmt;
				pstmt.setString(1, schemaName);
				pstmt.setString(2, viewName);
				rs = pstmt.executeQuery();
				text = "";
				while (rs.next()) {
					viewModule = rs.getString(3);
					text += viewModule;
					parsed.definitionText = text.toString();
				}        
			} catch (SQLException sqle) {
				sqle.printStackTrace();
			} finally {
				try {
					if ( rs != null ) rs.close();
					if ( stmt != null ) stmt.close();
				} catch (SQLException ce) {
				}
			}
		} else if ( connectionInfo.isMySql ) {
			// Servers without information_schema are not queried, so definitionText stays unset
			// for them.
			if ( connectionInfo.hasInformationSchema() ) {
				PreparedStatement stmt = null;
				ResultSet rs = null;
				try {
					String text;
					String viewSchema;
					String viewModule;
					String query;
					
					// Selects catalogName before querying: the view is looked up in that database.
					connectionInfo.useDatabase(conn,catalogName);
					query  = "select table_schema, table_name, view_definition ";
					query += "from information_schema.views ";
					// The schema filter is database(), meaning the database just selected, so
					// schemaName plays no part on this branch.
					query += "where table_name = ? and table_schema = database() ";
					stmt = conn.prepareStatement(query);
					stmt.setString(1, viewName);
					rs = stmt.executeQuery();
					while (rs.next()) {
						viewSchema = rs.getString(1);
						viewModule = rs.getString(2);
						text = rs.getString(3);
						// definitionText gets a CREATE VIEW statement built around the stored body,
						// while owner gets the bare body text.
						parsed.definitionText = "CREATE VIEW " + viewModule + " AS " + text;
						parsed.owner = text;
					}        
				} catch (SQLException sqle) {
					sqle.printStackTrace();
				} finally {
					try {
						if ( rs != null ) rs.close();
						if ( stmt != null ) stmt.close();
					} catch (SQLException ce) {
					}
				}
			}
		} else if ( connectionInfo.isOracle() ) {
			PreparedStatement stmt = null;
			ResultSet rs = null;
			try {
				String text;
				String viewSchema;
				String viewModule;
				String viewStatus;
				String query;
				
				// ALL_OBJECTS is joined only to get the view's STATUS, which is copied into
				// status. As in the MySQL branch, definitionText gets a CREATE VIEW wrapper and
				// owner gets the bare text.
				query  = "SELECT allv.OWNER, allv.VIEW_NAME, allv.TEXT, allo.STATUS ";
				query += "FROM ALL_VIEWS allv, ALL_OBJECTS allo ";
				query += "WHERE allv.OWNER = allo.OWNER and allv.VIEW_NAME = allo.OBJECT_NAME ";
				query += "AND allv.OWNER = ? ";
				query += "AND allv.VIEW_NAME = ? ";
				query += "and allo.object_type = 'VIEW' ";
				stmt = conn.prepareStatement(query);
				stmt.setString(1, schemaName);
				stmt.setString(2, viewName);
				rs = stmt.executeQuery();
				while (rs.next()) {
					viewSchema = rs.getString(1);
					viewModule = rs.getString(2);
					text = rs.getString(3);
					viewStatus = rs.getString(4);
					parsed.definitionText = "CREATE VIEW " + viewModule + " AS " + text;
					parsed.owner = text;
					parsed.status = viewStatus;
				}        
			} catch (SQLException sqle) {
				sqle.printStackTrace();
			} finally {
				try {
					if ( rs != null ) rs.close();
					if ( stmt != null ) stmt.close();
				} catch (SQLException ce) {
				}
			}
		} else if ( connectionInfo.isPostgres ) {
			PreparedStatement stmt = null;
			ResultSet rs = null;
			try {
				String text;
				String viewOwner;
				String rowViewName;
				String query;
				
				// With pg_catalog the lookup filters on both schema and view name. Otherwise it
				// filters on viewname alone and column 1 is the owner, so a view name shared by
				// several schemas yields several rows and the last one wins.
				if ( connectionInfo.isPostgresCatalog() ) {
					query  = "SELECT ";
					query += "schemaname, ";
					query += "viewname as name, ";
					query += "definition ";
					query += "FROM pg_catalog.pg_views ";
					query += "where schemaname = ? ";
					query += "and viewname = ? ";
					stmt = conn.prepareStatement(query);
					stmt.setString(1, schemaName);
					stmt.setString(2, viewName);
				}
				else {
					query  = "SELECT ";
					query += "viewowner as owner, ";
					query += "viewname as name, ";
					query += "definition ";
					query += "FROM pg_views ";
					query += "where viewname = ? ";
					stmt = conn.prepareStatement(query);
					stmt.setString(1, viewName);
				}
				rs = stmt.executeQuery();
				while (rs.next()) {
					viewOwner = rs.getString(1);
					rowViewName = rs.getString(2);
					text = rs.getString(3);
					// Only the row's name and definition columns are used. Column 1, schema or
					// owner, is read but not stored.
					parsed.definitionText = "CREATE VIEW " + rowViewName + " AS " + text;
					parsed.owner = text;
				}        
			} catch (SQLException sqle) {
				sqle.printStackTrace();
			} finally {
				try {
					if ( rs != null ) rs.close();
					if ( stmt != null ) stmt.close();
				} catch (SQLException ce) {
				}
			}
		} else if ( connectionInfo.isSybase() ) {
			Statement stmt = null;
			ResultSet rs = null;
			try {
				String query;
                String text;
				StringBuffer viewDefinition;
				int pos = 0;
				
				stmt = conn.createStatement();
                stmt.execute("USE " + connectionInfo.quoteDatabaseName(catalogName));
                stmt.close();
                query  = "SELECT vschema = '', vname = '', text, colid ";
                query += "FROM dbo.sysobjects so, dbo.syscomments sc, ";
                query += "dbo.sysusers su ";
                query += "WHERE so.id *= sc.id ";
                query += "AND so.uid *= su.uid ";
				// Both sides are upper-cased, so the lookup ignores case. For example, schemaName
				// "dbo" and viewName "MyView" become "DBO" and "MYVIEW" and match those names
				// stored in any case.
				query += "AND UPPER(su.name) = ? ";
				query += "AND UPPER(so.name) = ? ";
				query += "AND type = N'V' ";
				query += "ORDER BY colid ";
				PreparedStatement pstmt = conn.prepareStatement(query);
				stmt = pstmt;
				pstmt.setString(1, schemaName.toUpperCase());
				pstmt.setString(2, viewName.toUpperCase());
				rs = pstmt.executeQuery();
				viewDefinition = new StringBuffer();
				while (rs.next()) {
					text = rs.getString(3);
					viewDefinition.append(text);
				}
				// Chunks are joined with no separator, then trimmed. When no row matches,
				// definitionText becomes an empty string, not null.
				parsed.definitionText = viewDefinition.toString().trim();
			} catch (SQLException sqle) {
				sqle.printStackTrace();
			} finally {
				try {
					if ( rs != null ) rs.close();
					if ( stmt != null ) stmt.close();
				} catch (SQLException ce) {
				}
			}
		} else if ( connectionInfo.isSybaseIq ) {
			PreparedStatement stmt = null;
			ResultSet rs = null;
			try {
				String query;
				String viewModule;
                String rowViewName;
                String viewDefinition;
                String viewSource;
				StringBuffer joinedDefinition;
				StringBuffer joinedSource;
				int pos = 0;
				
                // users.name is compared in upper case, but table_name is compared as stored with
                // the upper-cased viewName, so only views whose names are stored in upper case
                // match.
                query  = "select users.name vschema, table_name vname, view_def, source ";
                query += "from systable tab, sysusers users, syscomments sc ";
                query += "where tab.creator = users.uid ";
                query += "and tab.table_id *= sc.id ";
				query += "and UPPER(users.name) = ? ";
				query += "and table_name = ? ";
				query += "and table_type = 'VIEW' ";
				stmt = conn.prepareStatement(query);
				stmt.setString(1, schemaName.toUpperCase());
				stmt.setString(2, viewName.toUpperCase());
				rs = stmt.executeQuery();
				joinedDefinition = new StringBuffer();
				joinedSource = new StringBuffer();
				while (rs.next()) {
					// pos counts rows so that a single space goes between chunks but not before
					// the first. Null chunks are skipped while the space is still added.
					pos++;
					viewModule = rs.getString(1);
					rowViewName = rs.getString(2);
					viewDefinition = rs.getString(3);
					viewSource = rs.getString(4);
					if ( pos > 1 ) {
						joinedDefinition.append(" ");
						joinedSource.append(" ");
					}
					if ( viewDefinition != null ) joinedDefinition.append(viewDefinition);
					if ( viewSource != null ) joinedSource.append(viewSource);
				}
				// source is preferred, and view_def is used only when the joined source is empty
				// or whitespace. For example, two rows with null source and view_def "select a"
				// and "from t" give source " " and definition "select a from t", so the definition
				// is used.
				if ( joinedSource.toString().trim().length() == 0 ) {
					parsed.definitionText = joinedDefinition.toString();
				} else {
					parsed.definitionText = joinedSource.toString();
				}
			} catch (SQLException sqle) {
				sqle.printStackTrace();
			} finally {
				try {
					if ( rs != null ) rs.close();
					if ( stmt != null ) stmt.close();
				} catch (SQLException ce) {
				}
			}
		} else if ( connectionInfo.isInformix() ) {
			Statement stmt = null;
			ResultSet rs = null;
			try {
				String query;
                String viewOwner;
                String rowViewName;
                String viewText;
				StringBuffer viewTextBuf;
				
				stmt = conn.createStatement();
				// The query text is built before the DATABASE switch, but it is only prepared and
				// run after the switch, so systables and sysviews are read from catalogName.
				query  = "select st.owner, st.tabname, viewtext, seqno, sv.tabid, sv.seqno ";
				query += "from informix.sysviews sv, informix.systables st ";
				query += "where sv.tabid = st.tabid ";
				query += "and UPPER(owner) = ? ";
				query += "and UPPER(tabname) = ? ";
                // Ordering by seqno keeps the pieces of a long view text in sequence.
                query += "order by sv.seqno ";
                stmt.execute("DATABASE " + connectionInfo.quoteDatabaseName(catalogName));
                stmt.close();
				PreparedStatement pstmt = conn.prepareStatement(query);
				stmt = pstmt;
				pstmt.setString(1, schemaName.toUpperCase());
				pstmt.setString(2, viewName.toUpperCase());
				rs = pstmt.executeQuery();
				viewTextBuf = new StringBuffer();
				while (rs.next()) {
					viewOwner = rs.getString(1);
					rowViewName = rs.getString(2);
					viewText = rs.getString(3);
					// Pieces are appended with no separator and no trim, so a definition split
					// mid-word rejoins exactly.
					viewTextBuf.append(viewText);
				}
				parsed.definitionText = viewTextBuf.toString();
			} catch (SQLException sqle) {
				sqle.printStackTrace();
			} finally {
				try {
					if ( rs != null ) rs.close();
					if ( stmt != null ) stmt.close();
				} catch (SQLException ce) {
				}
			}
		}

		// When no branch's flag matches, parsed carries only the names and column metadata.
		return parsed;
	}

	public static ArrayList listViews(
		ServerProfile connectionInfo,
		Connection conn, 
		String catalogName, 
		String schemaName, 
		String viewName
	) {

		// The list comes directly from ObjectLister.listErrors. The "VIEW" type is the only thing
		// this method adds to the caller's arguments.
		return ObjectLister.listErrors(
			connectionInfo,
			conn,
			catalogName,
			schemaName,
			viewName,
			"VIEW"
		);
		
	}

}
