/*
 * Lists the schemas, tables and views reachable through a JDBC connection. Each listing method
 * tests the ServerProfile kind predicates in a fixed order and runs only the first branch that
 * matches. A branch either builds SQL text against the server's own catalog tables, passing every
 * caller-supplied value that goes inside a quoted literal through escapeLiteral, or asks JDBC
 * DatabaseMetaData. It then wraps each row as a LoadResult (schemas) or as TableDef and
 * ObjectStatus entries added to one LoadResult (tables and views). SQLExceptions are caught inside
 * the branch, so a failure returns whatever was collected before it. The "<DEFAULT>" name that
 * listSchemas gives to unnamed schemas is turned back into null by the generic JDBC table and view
 * branches.
 */
package app.ui;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;

/**
 * Static utility methods for listing schemas, tables, and views.
 *
 */
public final class CatalogLister {

	/**
	 * Doubles single quotes so that a value can be placed inside a quoted SQL literal.
	 */
	private static String escapeLiteral(String value)
	{
		// A null value is returned as is; because callers splice the result into a string with +,
		// a null turns into the four letters null between the quotes.
		if (value == null)
		{
			return null;
		}
		// Each single quote becomes two, so O'Brien becomes O''Brien and the server reads the
		// literal back as O'Brien instead of ending it at the apostrophe.
		return value.replace("'", "''");
	}

	/**
	 * Returns the list of schemas in a database catalog.
	 *
	 * @param ci            connection info for the target database
	 * @param con           active JDBC connection
	 * @param catalog       name of the catalog/database
	 * @param switchCatalog whether to switch to the catalog before querying
	 * @return list of entries representing each schema in the catalog
	 */
	public static ArrayList listSchemas(ServerProfile ci, Connection con, String catalog, boolean switchCatalog) {
		// Raw ArrayList: most branches add LoadResult objects keyed by (catalog, schema name), but
		// the entry type is not enforced.
		ArrayList schemas;
		
		String sql;
		LoadResult schemaPair;
		
		String token;
		String owner;
		Timestamp cTime;

		// The list starts empty and only the matching branch appends to it, so a kind with no
		// branch, or the mysql branch with its empty body, returns an empty list.
		schemas = new ArrayList();
		// The predicates are tested in this order and the first true one wins; a profile for which
		// several are true is handled only by the earliest.
		if (ci.isDb2())
		{
			Statement st = null;
			ResultSet rs = null;
			
			try
			{
				st = con.createStatement();
				sql = "";
				// Reads name, owner and create time from the system schema view; this branch never
				// switches catalog, so switchCatalog has no effect here.
				sql = sql + "select SCHEMANAME, OWNER, CREATE_TIME from syscat.SCHEMATA";
				
				rs = st.executeQuery(sql);
				
				while (rs.next())
				{
					// Name and owner are trimmed before use, and the create time is kept exactly
					// as the driver returns it.
					token = rs.getString(1).trim();
					owner = rs.getString(2).trim();
					cTime = rs.getTimestamp(3);
					
					// Only this branch fills owner and createdTime on the schema entry; the other
					// branches leave them as the LoadResult constructor sets them.
					schemaPair = new LoadResult(catalog, token);
					schemaPair.owner = owner;
					schemaPair.createdTime = cTime;
					schemas.add(schemaPair);					
				}
			}
			catch (SQLException e)
			{
				e.printStackTrace();
			}
			finally
			{
				try
				{
					if (rs != null)
					{
						rs.close();
					}
					if (st != null)
					{
						st.close();
					}
				}
				catch (SQLException e2)
				{
				}
			}
			
		}
		else if (ci.isSqlServer())
		{
			Statement st = null;
			ResultSet rs = null;
			
			try
			{
				st = con.createStatement();
				
				sql = "";
				// When hasSchemaNameFunction is true, schemas come straight from sys.schemas;
				// otherwise database users are listed in their place.
				if (ci.hasSchemaNameFunction())
				{
					sql = sql + "select name from sys.schemas";
				}
				else
				{
					// The CASE maps the principal with sid 0x00 to a NULL login name. The WHERE
					// keeps non-role, non-aliased users that matched a server login (or that
					// sid-0x00 principal with database access), drops rows whose login name is
					// null, and sorts by user name.
					sql = sql + "select DISTINCT o.name, loginname = (case when (o.sid = 0x00) then NULL else l.loginname end) ";
					sql = sql + "from dbo.sysusers o left join ";
					sql = sql + "(select sid, loginname, 1 as matched from master.dbo.syslogins) l on l.sid = o.sid ";
					sql = sql + "where ((o.issqlrole != 1 and o.isapprole != 1 and o.status != 0 and matched is not null) or ";
					sql = sql + "(o.sid = 0x00) and o.hasdbaccess = 1) and o.isaliased != 1 and loginname is not null order by o.name ";
				}
				
				// The switch runs before executeQuery, so the unqualified catalog names in the SQL
				// resolve in the requested catalog. The switch is never undone, so the connection
				// stays on that catalog after the call returns.
				if (switchCatalog)
				{
					ci.useCatalog(con, catalog);
				}				

				// Only column 1 is read, whichever query ran, so the login-name column of the
				// fallback query is discarded.
				rs = st.executeQuery(sql);
				
				while (rs.next())
				{
					token = rs.getString(1).trim();
					schemaPair = new LoadResult(catalog, token);
					schemas.add(schemaPair);					
				}
			}
			catch (SQLException e)
			{
				// The error is printed and not rethrown; the list keeps any rows added before the
				// failure, and finally still closes both handles.
				e.printStackTrace();
			}
			finally
			{
				// Result set closes before statement. A failure in the first close skips the
				// second, because both are in one try.
				try
				{
					if (rs != null)
					{
						rs.close();
					}
					
					if (st != null)
					{
						st.close();
					}
				}
				catch (SQLException e2)
				{
				}
			}
		}
		else if (ci.isOracle())
		{
			// This branch reads schemas from JDBC metadata and ignores switchCatalog.
			ResultSet rs = null;
			try
			{
			// Obtain a DatabaseMetaData object from the Connection
			DatabaseMetaData dbMetaData = con.getMetaData();
			
			// Get a list of schemas
			rs = dbMetaData.getSchemas();
			// Column 1 of getSchemas is TABLE_SCHEM. Unlike the statement-based branches, the name
			// is not trimmed.
			while (rs.next()) {
				
			    // Get the name of the schema
			    String schemaName = rs.getString(1);
			    schemaPair = new LoadResult(catalog, schemaName);
				schemas.add(schemaPair);
			}
			rs.close();
			}
			catch (Exception e)
			{
				// Any exception is caught here, not only SQLException, and the branch returns the
				// rows collected so far.
				e.printStackTrace();
			}
		}
		else if (ci.isSybase())
		{
			Statement st = null;
			ResultSet rs = null;
			
			try
			{
				st = con.createStatement();
				sql = "";
				
				// Joins database users to server logins on suid. It keeps rows whose uid differs
				// from gid and whose suid is above zero, so users appear as schemas.
				sql = new StringBuilder().append(sql).append("select u.name username, l.name loginname, u.uid ").toString();
				sql = new StringBuilder().append(sql).append("from dbo.sysusers u, master.dbo.syslogins l ").toString();
				sql = new StringBuilder().append(sql).append("where u.suid = l.suid and u.uid != u.gid and u.suid > 0 ").toString();
				
				// As in the other branches, the catalog switch must come before the query so that
				// dbo.sysusers is read from the requested catalog.
				if (switchCatalog)
				{
					ci.useCatalog(con, catalog);
				}

				rs = st.executeQuery(sql);
				
				while (rs.next())
				{
					// Only the user name in column 1 is kept; loginname and uid are fetched but
					// not stored.
					token = rs.getString(1).trim();
					schemaPair = new LoadResult(catalog, token);
					schemas.add(schemaPair);					
				}
			}
			catch (SQLException e)
			{
				e.printStackTrace();
			}
			finally
			{
				try
				{
					if (rs != null)
					{
						rs.close();
					}
					
					if (st != null)
					{
						st.close();
					}
				}
				catch (SQLException e2)
				{
				}
			}
		}
		else if (ci.sybaseIq)
		{
			// Only one schema is produced: the first element of the array from getCurrentUser,
			// paired with the given catalog.
			String[] arr = ci.getCurrentUser(con);
			schemaPair = new LoadResult(catalog, arr[0]);
			schemas.add(schemaPair);					
		}
		else if (ci.isInformix())
		{
			Statement st = null;
			ResultSet rs = null;

			try
			{
				st = con.createStatement();

				// For Informix, list the users that are not groups
				sql = "select username from informix.sysusers where usertype != 'G' order by username";

				// useCatalog gets the same connection the statement was created on, so the switch
				// affects this query.
				if (switchCatalog)
				{
					ci.useCatalog(con, catalog);
				}

				rs = st.executeQuery(sql);

				while (rs.next())
				{
					// Trimmed as in the other statement branches, so surrounding spaces in user
					// names are dropped.
					token = rs.getString(1).trim();
					schemaPair = new LoadResult(catalog, token);
					schemas.add(schemaPair);					
				}
			}
			catch (SQLException e)
			{
				e.printStackTrace();
			}
			finally
			{
				try
				{
					if (rs != null)
					{
						rs.close();
					}
					
					if (st != null)
					{
						st.close();
					}
				}
				catch (SQLException e2)
				{
				}
			}
		}
		else if (ci.mysql)
		{
		}
		else if (ci.postgres)
		{
			// With pg_catalog available, every namespace is listed, system namespaces included,
			// sorted by name.
			if (ci.hasPgCatalog())
			{
				Statement st = null;
				ResultSet rs = null;
				
				try
				{
					st = con.createStatement();
					sql = "" + "select nspname from pg_catalog.pg_namespace order by nspname";
					rs = st.executeQuery(sql);
					while (rs.next())
					{
						// Namespace names are used untrimmed.
						String nspName = rs.getString(1);
						schemaPair = new LoadResult(catalog, nspName);
						schemas.add(schemaPair);
					}
				}
				catch (SQLException e)
				{
					e.printStackTrace();
				}
				finally
				{
					try
					{
						if (rs != null)
						{
							rs.close();
						}
						if (st != null)
						{
							st.close();
						}
					}
					catch (SQLException e2)
					{
					}
				}
			}
			else
			{
				// Without pg_catalog the current user name is the only candidate, added only when
				// the array and its first element are both non-null.
				String[] arr = ci.getCurrentUser(con);
				
				if ((arr != null) && (arr[0] != null)) 
				{
					schemas.add(arr[0]);
				}
			}
		}
		else if (ci.isGenericJdbc())
		{
			// Fetching the metadata and running the read loop are separate try blocks: a failed
			// getSchemas only leaves rs null and skips the loop, and the empty-list fallback below
			// still runs.
			ResultSet rs;
			try
			{
				DatabaseMetaData dbMetaData = con.getMetaData();
				
				// Get a list of schemas
				rs = dbMetaData.getSchemas();
			}
			catch (SQLException e)
			{
				rs = null;
			}
			
			if (rs != null)
			{
				try
				{
					while (rs.next()) {
						
					    // Get the name of the schema
					    String schemaName = rs.getString(1);
					    // A driver that has no schemas can return null or "" here. Both become
					    // "<DEFAULT>", which the generic table and view listings map back to null,
					    // so a later getTables call does not filter on schema.
					    if ((schemaName == null) || (schemaName.length() == 0))
					    {
					    	schemaName = "<DEFAULT>";
					    }
					    schemaPair = new LoadResult(catalog, schemaName);
						schemas.add(schemaPair);
					}
				}
				catch (SQLException e)
				{
					// Failures while reading are ignored; a default schema is added below.
				}
				finally
				{
					try
					{
						rs.close();
					}
					catch (SQLException e2)
					{
					}
				}
			}
			// If no row was read, or getSchemas failed, a single "<DEFAULT>" schema is added. On
			// this path the caller therefore gets at least one entry.
			if (schemas.size() == 0)
			{
				String schemaName = "<DEFAULT>";
			    schemaPair = new LoadResult(catalog, schemaName);
				schemas.add(schemaPair);	
			}
		}
		// The list can be empty for kinds without a working branch, or when a query fails before
		// its first row.
		return schemas;
	}

	/**
	 * Returns the tables and views in a database catalog.
	 *
	 * @param ci            connection info for the target database
	 * @param con           active JDBC connection
	 * @param catalog       name of the catalog/database
	 * @param schema        name of the schema/owner
	 * @param switchCatalog whether to switch to the catalog before querying
	 * @param allSchemas    whether to include objects from all schemas
	 * @return LoadResult containing TableDef and ObjectStatus entries
	 */
	public static LoadResult listTables(ServerProfile ci, Connection con, String catalog, String schema, boolean switchCatalog, boolean allSchemas)
	{
		LoadResult tables;
		// The result is keyed by the catalog and schema as passed. Tables are added as TableDef,
		// and views and other objects as ObjectStatus, which is held in TableDef variables.
		tables = new LoadResult(catalog, schema);
		
		TableDef tableDef;
		ObjectStatus objDef;
		
		// A single query returns both tables (T) and views (V), sorted by name.
		if (ci.isDb2())
		{
			Statement st = null;
			ResultSet rs = null;
			
			try
			{
				st = con.createStatement();

				String sql = "";
				sql = sql + "select TABNAME, TABSCHEMA, TYPE from syscat.tables where (type = 'T' OR type = 'V') ";
				if (allSchemas == false) {
					// With allSchemas false, the schema name is uppercased before comparing. For
					// example, sales matches TABSCHEMA 'SALES'. With allSchemas true, schema is
					// not read at all.
					sql = sql + "and TABSCHEMA = '" + escapeLiteral(schema.toUpperCase()) + "' ";
				}
				sql = sql + "order by tabname";
				rs = st.executeQuery(sql);
				
				while (rs.next())
				{
					String tTableName = rs.getString(1);
					String tTableOwner = rs.getString(2);
					String tTableType = rs.getString(3);

					// Null name and owner become "(null)" before the trims below, so trim is never
					// called on a null name or owner.
					if (tTableName == null) tTableName = "(null)";
					if (tTableOwner == null) tTableOwner = "(null)";
					tTableName = tTableName.trim();
					tTableOwner = tTableOwner.trim();
					tTableType = tTableType.trim();
					
					// Only the trimmed type code T becomes a TableDef; every other type code
					// selected (here only V) becomes an ObjectStatus.
					if (tTableType.equals("T")){
						tableDef = new TableDef(catalog, tTableOwner, tTableName);
					}
					else
					{
						objDef = new ObjectStatus(catalog, tTableOwner, tTableName);
						tableDef = objDef;
					}
					tables.addColumn(tableDef);
				}
			}
			catch (SQLException e)
			{
				e.printStackTrace();
			}
			finally
			{
				try
				{
					if (rs != null)
					{
						rs.close();
					}
					if (st != null)
					{
						st.close();
					}
				}
				catch (SQLException e2)
				{
				}
			}
		}
		
		// SQL Server
		else if (ci.isSqlServer())
		{
			Statement st = null;
			ResultSet rs = null;
			
			try
			{
				st = con.createStatement();
				
				if (switchCatalog)
				{
					// The catalog is switched with a USE statement on this same Statement before
					// the query, and quoteName wraps the catalog name.
					st.execute("USE " + ci.quoteName(catalog));
				}
				
				// The owner function changes with the server: schema_name(uid) when
				// hasSchemaNameFunction is true, otherwise user_name(uid). The same function is
				// used in the SELECT list and in the schema filter.
				String tablesVariable = null;
				if (ci.hasSchemaNameFunction())
				{
					tablesVariable = "schema_name";
				}
				else
				{
					tablesVariable = "user_name";
				}
				
				String sql = "";
				// Selects user tables (U), system tables (S) and views (V); only owner, name, type
				// and crdate (columns 2, 3, 5, 6) are read below.
				sql = sql + "SELECT id, OWNER = " + tablesVariable + "(uid), name, status, type, crdate FROM dbo.sysobjects ";
				sql = sql + "WHERE (type = N'U' or type = N'S' OR type = N'V') ";
				if (schema != null && schema.length() > 0 && allSchemas == false) {
					// Both sides are uppercased, so the match ignores case. For example, schema
					// dbo gives UPPER(schema_name(uid)) = 'DBO'. A null or empty schema skips the
					// filter even when allSchemas is false.
					sql = sql + "AND UPPER(" + tablesVariable + "(uid)) = '" + escapeLiteral(schema.toUpperCase()) + "' ";
				}
				sql = sql + "ORDER BY name";

				rs = st.executeQuery(sql);
				
				while (rs.next())
				{
					String tTableOwner = rs.getString(2);  
					String tTableName = rs.getString(3);
					// The type code can come back padded with spaces, so it is trimmed before
					// equals; an untrimmed "U " would fall into the ObjectStatus branch.
					String tTableType = rs.getString(5).trim();  
					Timestamp tCreateTime = rs.getTimestamp(6);

					if (tTableName == null) tTableName = "(null)";
					if (tTableOwner == null) tTableOwner = "(null)";
					
					// Only type U becomes a TableDef. Rows of type S and V become
					// ObjectStatus here.
					if (tTableType.equals("U")){
						TableDef sTableDef = new TableDef(catalog, tTableOwner, tTableName);
						// crdate from column 6 is kept as the created time on both entry kinds.
						sTableDef.createdTime = tCreateTime;
						tableDef = sTableDef;
					}
					else
					{
						ObjectStatus sObjectDef = new ObjectStatus(catalog, tTableOwner, tTableName);
						sObjectDef.createdTime = tCreateTime;
						tableDef = sObjectDef;
					}
					tables.addColumn(tableDef);
				}
			}
			catch (SQLException e)
			{
				e.printStackTrace();
			}
			finally
			{
				try
				{
					if (rs != null)
					{
						rs.close();
					}
					if (st != null) st.close();
				}
				catch (SQLException e2)
				{
				}
			}
		}
		else if (ci.mysql)
		{
			Statement st = null;
			ResultSet rs = null;
			
			try
			{
				st = con.createStatement();
				
				if (switchCatalog)
				{
					// Switching first matters because SHOW TABLES lists the current database only.
					st.execute("USE " + ci.quoteName(catalog));
				}
				
				rs = st.executeQuery("SHOW TABLES");
				
				while (rs.next())
				{
					// Every row becomes a TableDef owned by the schema argument as passed, because
					// SHOW TABLES returns only names.
					String tTableName = rs.getString(1);
					tableDef = new TableDef(catalog, schema, tTableName);
					tables.addColumn(tableDef);
				}
			}
			catch (SQLException e)
			{
				e.printStackTrace();
			}
			finally
			{
				try
				{
					if (rs != null)
					{
						rs.close();
					}
					if (st != null) st.close();
				}
				catch (SQLException e2)
				{
				}
			}
		}
		else if (ci.isOracle())
		{
			Statement st = null;
			ResultSet rs = null;
		
			try
			{
				st = con.createStatement();
			
				// Names starting with BIN$ are left out of the table half only. The owner filter
				// here compares the schema exactly as given, without uppercasing, so it must match
				// the stored case.
				String sql = "SELECT OBJECT_NAME, OWNER, 'T' MYTYPE FROM ALL_OBJECTS WHERE OBJECT_TYPE = 'TABLE' AND OBJECT_NAME NOT LIKE 'BIN$%' ";
				if (allSchemas == false) {
					sql = sql + "AND OWNER = '" + escapeLiteral(schema) + "' ";
				}
				// UNION removes duplicate rows and gives no set order. The 'T' or 'V' in MYTYPE is
				// what the loop uses to pick TableDef or ObjectStatus.
				sql = sql + "UNION SELECT VIEW_NAME, OWNER, 'V' MYTYPE FROM ALL_VIEWS ";
				if (allSchemas == false) {
					// This WHERE belongs to the view half of the UNION, so the owner filter is
					// applied separately to each half.
					sql = sql + "WHERE OWNER = '" + escapeLiteral(schema) + "'";
				}
				
				rs = st.executeQuery(sql);
				
				while (rs.next())
				{
					String tObjectName = rs.getString(1);
					String tObjectOwner = rs.getString(2);
					String tTableType = rs.getString(3);
					
					if (tTableType.equals("T")){
						tableDef = new TableDef(catalog, tObjectOwner, tObjectName);
					}
					else
					{
						objDef = new ObjectStatus(catalog, tObjectOwner, tObjectName);
						tableDef = objDef;
					}
					tables.addColumn(tableDef);
				}
			}
			catch (SQLException e1)
			{
				e1.printStackTrace();
			}
			finally
			{
				try
				{
					if (rs != null)
					{
						rs.close();
					}
					
					if (st != null) st.close();
				}
				catch (SQLException e2)
				{
				}
			}
		}
		
		// Postgresql.
		else if (ci.postgres)
		{
			Statement st = null;
			ResultSet rs = null;
			
			try
			{
				st = con.createStatement();
				
				String sql = "";
				// In the pg_catalog query, the table half already has a WHERE (names not starting
				// with pg_), so its schema filter starts with AND. The view half has none, so its
				// filter starts with WHERE.
				if (ci.hasPgCatalog())
				{
					sql = "SELECT schemaName, tablename as name, tableowner as owner, 'T' as type FROM pg_catalog.PG_TABLES WHERE TABLENAME NOT LIKE 'pg_%' ";
					if (schema != null && schema.length() > 0 && allSchemas == false) {
						sql = sql + "AND schemaName = '" + escapeLiteral(schema) + "' ";
					}
					sql = sql + " union SELECT schemaName, viewname as name, viewowner as owner, 'V' as type FROM pg_catalog.PG_VIEWS ";
					if (schema != null && schema.length() > 0 && allSchemas == false) {
						sql = sql + "WHERE schemaName = '" + escapeLiteral(schema) + "'";
					}
				}
				else
				{
					// Without pg_catalog, both halves return '' as the schema column, with no
					// schema filter and no pg_ filter on views.
					sql = "SELECT '' as schemaName, tablename as name, tableowner as owner, 'T' as type FROM PG_TABLES WHERE TABLENAME NOT LIKE 'pg_%' union SELECT '' as schemaName, viewname as name, viewowner as owner, 'V' as type FROM PG_VIEWS";
				}
			
				rs = st.executeQuery(sql);
				
				while (rs.next())
				{
					String tCatalog = rs.getString(1);
					String tTableName = rs.getString(2);
					String tTableOwner = rs.getString(3);
					// The literal type is trimmed before comparing, so 'T' and 'V' map to TableDef
					// and ObjectStatus.
					String tTableType = rs.getString(4).trim();

					if (tTableName == null) tTableName = "(null)";
					
					if (tTableType.equals("T")){
						// The schema name from column 1 fills the owner position of the entry. In
						// the fallback query that value is the empty string.
						tableDef = new TableDef(catalog, tCatalog, tTableName);
					}
					else
					{
						objDef = new ObjectStatus(catalog, tCatalog, tTableName);
						tableDef = objDef;
					}							
					tables.addColumn(tableDef);
				}
			}
			catch (SQLException e)
			{
				e.printStackTrace();
			}
			finally
			{
				try
				{
					if (rs != null)
					{
						rs.close();
					}
					if (st != null) st.close();
				}
				catch (SQLException e2)
				{
				}
			}			
		}
		
		// Sybase
		else if (ci.isSybase())
		{
			Statement st = null;
			ResultSet rs = null;
			
			try
			{
				st = con.createStatement();
				
				if (switchCatalog)
				{
					// The catalog switch comes before the query because dbo.sysobjects is read
					// from the current database.
					st.execute("USE " + ci.quoteName(catalog));
				}
				
				String sql = "";
				sql = sql + "SELECT id, OWNER = USER_NAME(uid), name, type FROM dbo.sysobjects WHERE (type = N'U' OR type = N'S' OR type = N'V') ";
				if (schema != null && schema.length() > 0 && allSchemas == false) {
					// Unlike the isSqlServer branch, USER_NAME(uid) is compared with the schema as
					// given, without uppercasing, so the match depends on case.
					sql = sql + " AND USER_NAME(uid) = '" + escapeLiteral(schema) + "' ";
				}
				sql = sql + "ORDER BY name";
			
				rs = st.executeQuery(sql);
				
				while (rs.next())
				{
					String tTableName = rs.getString(3);
					String tTableOwner = rs.getString(2);
					String tTableType = rs.getString(4).trim();

					if (tTableName == null) tTableName = "(null)";
					if (tTableOwner == null) tTableOwner = "(null)";
					
					// U rows become TableDef, while S (system table) and V rows both become
					// ObjectStatus.
					if (tTableType.equals("U")){
						tableDef = new TableDef(catalog, tTableOwner, tTableName);
					}
					else
					{
						ObjectStatus sObjectDef = new ObjectStatus(catalog, tTableOwner, tTableName);
						objDef = sObjectDef;
						tableDef = objDef;
					}							
					tables.addColumn(tableDef);
				}
			}
			catch (SQLException e)
			{
				e.printStackTrace();
			}
			finally
			{
				try
				{
					if (rs != null)
					{
						rs.close();
					}
					if (st != null) st.close();
				}
				catch (SQLException e2)
				{
				}
			}
		}
		
		// Sybase IQ
		else if (ci.sybaseIq)
		{
			Statement st = null;
			ResultSet rs = null;
			
			try
			{
				st = con.createStatement();
				
				String sql; 
				sql = ""
					+ "select table_id, table_name, table_type, creator, users.name from systable tab, sysusers users "
					+ "where tab.creator = users.uid and UPPER(users.name) = '" 
					+ escapeLiteral(schema.toUpperCase()) 
					+ "' and (table_type = 'BASE' or table_type = 'VIEW') ";

				if (schema != null && schema.length() > 0 && allSchemas == false) {
					sql = sql + "AND UPPER(users.name) = '" + escapeLiteral(schema.toUpperCase()) + "' ";
				}
			
				// Columns 2, 5 and 3 below are table_name, the creator's users.name and
				// table_type. table_id and creator are not read.
				rs = st.executeQuery(sql);
								
				while (rs.next())
				{
					String tTableName = rs.getString(2).trim();
					String tTableOwner = rs.getString(5).trim();
					String tTableType = rs.getString(3).trim();

					if (tTableName == null) tTableName = "(null)";
					if (tTableOwner == null) tTableOwner = "(null)";
					
					// BASE rows become TableDef and VIEW rows become ObjectStatus.
					if (tTableType.equals("BASE")){
						tableDef = new TableDef(catalog, tTableOwner, tTableName);
					}
					else
					{
						ObjectStatus sObjectDef = new ObjectStatus(catalog, tTableOwner, tTableName);
						objDef = sObjectDef;
						tableDef = objDef;
					}							
					tables.addColumn(tableDef);
				}
			}
			catch (SQLException e)
			{
				e.printStackTrace();
			}
			finally
			{
				try
				{
					if (rs != null)
					{
						rs.close();
					}
					if (st != null) st.close();
				}
				catch (SQLException e2)
				{
				}
			}
		}
		
		// Informix
		else if (ci.isInformix())
		{
			Statement st = null;
			ResultSet rs = null;
			
			try
			{
				st = con.createStatement();
				
				if (switchCatalog)
				{
					// This branch switches catalog through useCatalog, whereas the isSqlServer,
					// mysql and isSybase branches send a USE statement themselves.
					ci.useCatalog(con, catalog);
				}	
				
				String sql = "SELECT TABID, TABNAME, OWNER, TABTYPE FROM informix.SYSTABLES ";
				// TABID above 99 leaves out the low-numbered catalog rows, which listTablesOfKind
				// reports as its system kind. 'T' rows become TableDef and 'U' rows become
				// ObjectStatus.
				sql = sql + "WHERE (TABTYPE = 'T' OR TABTYPE = 'U') AND TABID > 99 ";
				if (schema != null && schema.length() > 0 && allSchemas == false) {
					// The owner match ignores case: both OWNER and the schema are uppercased.
					sql = sql + "AND UPPER(OWNER) = '" + escapeLiteral(schema.toUpperCase()) + "' ";
				}
				sql = sql + "ORDER BY TABNAME";
				
				rs = st.executeQuery(sql);
				
				while (rs.next())
				{
					String tTableName = rs.getString(2);
					String tTableOwner = rs.getString(3);
					String tTableType = rs.getString(4);
					
					if (tTableName == null) tTableName = "(null)";
					if (tTableOwner == null) tTableOwner = "(null)";
					
					// Informix catalog columns can carry padding, so name, owner and type are
					// trimmed before the type comparison.
					tTableName = tTableName.trim();
					tTableOwner = tTableOwner.trim();
					tTableType = tTableType.trim();
					
					if (tTableType.equals("T")){
						tableDef = new TableDef(catalog, tTableOwner, tTableName);
					}
					else
					{
						ObjectStatus sObjectDef = new ObjectStatus(catalog, tTableOwner, tTableName);
						objDef = sObjectDef;
						tableDef = objDef;
					}							
					tables.addColumn(tableDef);
				}
			}
			catch (SQLException e)
			{
				e.printStackTrace();
			}
			finally
			{
				try
				{
					if (rs != null)
					{
						rs.close();
					}
					if (st != null) st.close();
				}
				catch (SQLException e2)
				{
				}
			}
		}
		
		else if (ci.isGenericJdbc())
		{
			ResultSet rs = null;
			
			// The "<DEFAULT>" placeholder from listSchemas becomes null here. In getTables a null
			// catalog or schema means that criterion is not used to narrow the search.
			if (catalog.equals("<DEFAULT>"))
			{
				catalog = null;
			}
			
			if (schema.equals("<DEFAULT>"))
			{
				schema = null;
			}
			
			try
			{
				DatabaseMetaData dbMetaData = con.getMetaData();
				
				// Pattern "%" matches every table name, and a null types array asks the driver for
				// all table types.
				rs = dbMetaData.getTables(catalog, schema, "%", null);
		
				if (rs != null)
				try
				{				
					while (rs.next())
					{
						// Per the getTables result layout, columns 2, 3 and 4 are TABLE_SCHEM,
						// TABLE_NAME and TABLE_TYPE.
						String tTableOwner = rs.getString(2);
						String tTableName = rs.getString(3);
						String tTableType = rs.getString(4);
						
						if (tTableName == null)
						{
							tTableName = "(null)";
						}
	
						// A missing or empty owner becomes "<DEFAULT>", the same placeholder
						// listSchemas uses, so entries line up with the schema list.
						if (tTableOwner == null)
						{
							tTableOwner = "<DEFAULT>";
						}					
						if (tTableOwner.length() < 1)
						{
							tTableOwner = "<DEFAULT>";
						}
						
						// Table and System Table type are table type, everything else is an object.
						if (tTableType.equals("TABLE"))
						{
							// The entry stores catalog after the placeholder mapping, so it holds
							// null when "<DEFAULT>" was passed in.
							tableDef = new TableDef(catalog, tTableOwner, tTableName);
							tables.addColumn(tableDef);
						}
						else if (tTableType.equals("SYSTEM TABLE"))
						{
							tableDef = new TableDef(catalog, tTableOwner, tTableName);
							tables.addColumn(tableDef);
						}
						else
						{
							objDef = new ObjectStatus(catalog, tTableOwner, tTableName);
							tables.addColumn(objDef);
						}
					}					
				}
				catch (SQLException e)
				{
					e.printStackTrace();
				}
			}
			catch (SQLException e)
			{
			}
			finally
			{
				try
				{
					if (rs != null)
					{
						rs.close();
					}
				}
				catch (SQLException e2)
				{
				}
			}
		}
		return tables;
	}

	/**
	 * Returns the list of tables by type in a database catalog.
	 *
	 * @param ci        connection info for the target database
	 * @param con       active JDBC connection
	 * @param catalog   name of the catalog/database
	 * @param schema    name of the schema/owner
	 * @param tableType table type filter (e.g. "TABLE")
	 * @return LoadResult containing TableDef entries for each matching table
	 */
	public static LoadResult listTablesByType(ServerProfile ci, Connection con, String catalog, String schema, String tableType)
	{
		LoadResult tables;
		// Only the isGenericJdbc branch exists here, so any other server kind returns this empty
		// LoadResult.
		tables = new LoadResult(catalog, schema);
		
		TableDef tableDef;
		
		String tTableName;
		String tTableOwner;
		String tTableCat;
		
		if (ci.isGenericJdbc())
		{
			ResultSet rs = null;
			
			// Same placeholder mapping as in listTables: "<DEFAULT>" catalog or schema becomes
			// null, so getTables does not narrow on it.
			if (catalog.equals("<DEFAULT>"))
			{
				catalog = null;
			}
			
			if (schema.equals("<DEFAULT>"))
			{
				schema = null;
			}

			try
			{
				DatabaseMetaData dbMetaData = con.getMetaData();
				
				// The one-element types array limits the driver to the requested table type, such
				// as "TABLE".
				rs = dbMetaData.getTables(catalog, schema, "%", new String[] {tableType});
		
				if (rs != null)
				try
				{
					while (rs.next())
					{
						tTableName = rs.getString(2);
						tTableOwner = rs.getString(3);
						tTableCat = rs.getString(4);
						
						if (tTableOwner == null)
						{
							tTableOwner = "(null)";
						}
					
						if (tTableName == null)
						{
							tTableName = "<DEFAULT>";
						}
						
						if (tTableName.length() < 1)
						{
							tTableName = "<DEFAULT>";
						}						
						
						tableDef = new TableDef(catalog, tTableName, tTableOwner);
						tables.addColumn(tableDef);
					}					
				}
				catch (SQLException e)
				{
					// Read errors are printed and the rows already added are kept, while a failure
					// in getMetaData or getTables is caught by the outer catch and dropped
					// silently.
					e.printStackTrace();
				}
			}
			catch (SQLException e)
			{
			}
			finally
			{
				try
				{
					if (rs != null)
					{
						rs.close();
					}
				}
				catch (SQLException e2)
				{
				}
			}
		}
		// Empty when no row matched, the kind is not generic JDBC, or the metadata call failed.
		return tables;
	}

	/**
	 * Returns all tables, user and system, for a given schema.
	 *
	 * @param ci            connection info for the target database
	 * @param con           active JDBC connection
	 * @param catalog       name of the catalog/database
	 * @param schema        name of the schema/owner
	 * @param switchCatalog whether to switch to the catalog before querying
	 * @param allSchemas    whether to include tables from all schemas
	 * @return LoadResult containing the TableDef entries
	 */
	public static LoadResult listAllTables(ServerProfile ci, Connection con, String catalog, String schema, boolean switchCatalog, boolean allSchemas)
	{
		// Kind 0 asks listTablesOfKind for user and system tables together.
		return listTablesOfKind(ci, con, catalog, schema, switchCatalog, allSchemas, 0);
	}

	/**
	 * Returns tables filtered by kind (all, user tables, or system tables).
	 *
	 * @param ci            connection info for the target database
	 * @param con           active JDBC connection
	 * @param catalog       name of the catalog/database
	 * @param schema        name of the schema/owner
	 * @param switchCatalog whether to switch to the catalog before querying
	 * @param allSchemas    whether to include tables from all schemas
	 * @param tableKind     0 for all tables, 1 for user tables, 2 for system tables
	 * @return LoadResult containing the filtered TableDef and ObjectStatus entries
	 */
	public static LoadResult listTablesOfKind(ServerProfile ci, Connection con, String catalog, String schema, boolean switchCatalog, boolean allSchemas,
			int tableKind)
	{
		LoadResult tables;
		// The result is keyed by the catalog and schema as passed, before any placeholder mapping
		// below.
		tables = new LoadResult(catalog, schema);
		
		TableDef tableDef;
		ObjectStatus objDef;
		
		if (ci.isDb2())
		{
			Statement st = null;
			ResultSet rs = null;
			
			try
			{
				st = con.createStatement();

				String sql = "";
				// Only type T is selected and tableKind is not used on this path. There is no
				// ORDER BY, so rows arrive in server order.
				sql = sql + "select tabname, tabschema, type, create_time from syscat.tables where (type = 'T') ";
				if (allSchemas == false) {
					sql = sql + "and tabschema = '" + escapeLiteral(schema.toUpperCase()) + "' ";
				}
				rs = st.executeQuery(sql);
				
				while (rs.next())
				{
					String tTableName = rs.getString(1);
					String tTableOwner = rs.getString(2);
					String tTableType = rs.getString(3);
					Timestamp tCreateTime = rs.getTimestamp(4);

					if (tTableName == null) tTableName = "(null)";
					if (tTableOwner == null) tTableOwner = "(null)";
					tTableName = tTableName.trim();
					tTableOwner = tTableOwner.trim();
					tTableType = tTableType.trim();
					
					if (tTableType.equals("T")){
						TableDef sTableDef = new TableDef(catalog, tTableOwner, tTableName);
						// create_time from column 4 is kept on each entry.
						sTableDef.createdTime = tCreateTime;
						tables.addColumn(sTableDef);
					}
					else
					{
						ObjectStatus sObjectDef = new ObjectStatus(catalog, tTableOwner, tTableName);
						sObjectDef.createdTime = tCreateTime;
						objDef = sObjectDef;
						
						tables.addColumn(objDef);
					}
				}
			}
			catch (SQLException e)
			{
				e.printStackTrace();
			}
			finally
			{
				try
				{
					if (rs != null)
					{
						rs.close();
					}
					if (st != null) st.close();
				}
				catch (SQLException e2)
				{
				}
			}
		}
		else if (ci.isSqlServer())
		{
			Statement st = null;
			ResultSet rs = null;
			
			try
			{
				st = con.createStatement();
				
				if (switchCatalog)
				{
					// The catalog switch comes first because dbo.sysobjects is read from the
					// current database.
					st.execute("USE " + ci.quoteName(catalog));
				}
				
				String tablesVariable = null;
				if (ci.hasSchemaNameFunction())
				{
					tablesVariable = "schema_name";
				}
				else
				{
					tablesVariable = "user_name";
				}
				
				String sql = "";
				sql = sql + "SELECT id, OWNER = " + tablesVariable + "(uid), name, status, type, crdate FROM dbo.sysobjects ";
				// User tables (U) and system tables (S) are selected; tableKind then picks among
				// them in the loop.
				sql = sql + "WHERE (type = N'U' or type = N'S') ";				
				if (schema != null && schema.length() > 0 && allSchemas == false) {
					// Case-insensitive owner match, skipped when schema is null or empty.
					sql = sql + "AND UPPER(" + tablesVariable + "(uid)) = '" + escapeLiteral(schema.toUpperCase()) + "' ";
				}
				sql = sql + "ORDER BY name";

				rs = st.executeQuery(sql);
				
				while (rs.next())
				{
					String tTableOwner = rs.getString(2);  
					String tTableName = rs.getString(3);
					String tTableType = rs.getString(5);  
					Timestamp tCreateTime = rs.getTimestamp(6);
					

					if (tTableName == null) tTableName = "(null)";
					if (tTableOwner == null) tTableOwner = "(null)";
					// The type code is trimmed before the kind checks, so a padded "S " still
					// counts as S.
					tTableType = tTableType.trim();
					
					// Kind 0 keeps every row, kind 1 only U and kind 2 only S; any other value
					// adds nothing. For example, kind 2 and type "S " trims to S and is added,
					// while type U is skipped.
					if (tableKind == 0){
						TableDef sTableDef = new TableDef(catalog, tTableOwner, tTableName);
						sTableDef.createdTime = tCreateTime;
						tables.addColumn(sTableDef);
					}
					else {
						if (tableKind == 1){
							if (tTableType.equals("U")){
								TableDef sTableDef = new TableDef(catalog, tTableOwner, tTableName);
								sTableDef.createdTime = tCreateTime;
								tables.addColumn(sTableDef);
							}
						}
						if (tableKind == 2){
							if (tTableType.equals("S")){
								TableDef sTableDef = new TableDef(catalog, tTableOwner, tTableName);
								sTableDef.createdTime = tCreateTime;
								tables.addColumn(sTableDef);
							}
						}
					}							
				}
			}
			catch (SQLException e)
			{
				e.printStackTrace();
			}
			finally
			{
				try
				{
					if (rs != null)
					{
						rs.close();
					}
					if (st != null) st.close();
				}
				catch (SQLException e2)
				{
				}
			}
		}
		else if (ci.mysql)
		{
			Statement st = null;
			ResultSet rs = null;
			
			try
			{
				st = con.createStatement();
				
				if (switchCatalog)
				{
					st.execute("USE " + ci.quoteName(catalog));
				}
				
				String sql;
				// With information_schema, tables of the catalog are read as table_schema and
				// views are excluded. Without it, SHOW TABLES lists the current database and can
				// include views.
				if (ci.hasInformationSchema()) {
					sql = "select table_name from information_schema.tables where table_schema = '" + escapeLiteral(catalog) + "' and table_type != 'VIEW'";
				}
				else {					
					sql = "SHOW TABLES";
				}
				
				rs = st.executeQuery(sql);
				
				while (rs.next())
				{
					String tTableName = rs.getString(1);
					// The owner is the empty string, and tableKind is not used on this path.
					tableDef = new TableDef(catalog, "", tTableName);
					tables.addColumn(tableDef);
				}
			}
			catch (SQLException e)
			{
				e.printStackTrace();
			}
			finally
			{
				try
				{
					if (rs != null)
					{
						rs.close();
					}
					if (st != null)
					{
						st.close();
					}
				}
				catch (SQLException e2)
				{
				}
			}
		}
		else if (ci.isOracle())
		{
			Statement st = null;
			ResultSet rs = null;
		
			try
			{
				st = con.createStatement();
			
				// The owner filter and the BIN$ exclusion both begin with AND after the fixed
				// WHERE, so the SQL is valid whether or not the filter is added.
				StringBuffer sb = new StringBuffer();
				
				sb.append ("SELECT O.OBJECT_NAME, O.OWNER, 'T' MYTYPE ");
				sb.append ("FROM ALL_OBJECTS O ");
				sb.append ("where O.OBJECT_TYPE = 'TABLE' ");
				if (allSchemas == false) {
					// As in listTables, the owner is compared exactly, without uppercasing.
					sb.append ("and O.OWNER = '" + escapeLiteral(schema) + "' ");
				}
				sb.append ("AND OBJECT_NAME NOT LIKE 'BIN$%' ");
				sb.append ("ORDER BY O.OBJECT_NAME ");
				
				rs = st.executeQuery(sb.toString());
				
				while (rs.next())
				{
					String tObjectName = rs.getString(1);
					String tObjectOwner = rs.getString(2);
					String tTableType = rs.getString(3);
					
					// Every row becomes a TableDef; tableKind is not used on this path.
					tables.addColumn(new TableDef(catalog, tObjectOwner, tObjectName));
				}
			}
			catch (SQLException e1)
			{
				e1.printStackTrace();
			}
			finally
			{
				try
				{
					if (rs != null)
					{
						rs.close();
					}
					
					if (st != null) st.close();
				}
				catch (SQLException e2)
				{
				}
			}
		}
		
		
		// Postgresql.
		else if (ci.postgres)
		{
			Statement st = null;
			ResultSet rs = null;
			
			try
			{
				st = con.createStatement();
				
				String sql = "";
				if (ci.hasPgCatalog())
				{
					sql = "SELECT schemaName, tablename as name, tableowner as owner, 'T' as type FROM pg_catalog.PG_TABLES ";
					
					// Kind 0 adds a WHERE that matches every schema, so the schema filter below
					// can always begin with AND. Kind 1 leaves out pg_catalog and
					// information_schema, and kind 2 keeps only those two.
					if (tableKind == 0)
					{
						sql = sql + "WHERE SCHEMANAME LIKE '%' ";
					}
					else if (tableKind == 1)
					{
						sql = sql + "WHERE SCHEMANAME NOT LIKE 'pg_catalog' AND SCHEMANAME NOT LIKE 'information_schema' ";
					}
					else if (tableKind == 2)
					{
						sql = sql + "WHERE (SCHEMANAME = 'pg_catalog' OR SCHEMANAME = 'information_schema') ";
					}
					
					if (schema != null && schema.length() > 0 && allSchemas == false) {
						sql = sql + "AND schemaName = '" + escapeLiteral(schema) + "' ";
					}	
				}
				else
				{
					sql = "SELECT '' as schemaName, tablename as name, tableowner as owner, 'T' as type FROM PG_TABLES ";
	
					// In the fallback, kind 0 adds no WHERE, kind 1 drops table names starting
					// with pg_, and kind 2 keeps only those; no schema filter is applied.
					if (tableKind == 0)
					{
					}
					else if (tableKind == 1)
					{
						sql = sql + "WHERE TABLENAME NOT LIKE 'pg_%' ";
					}
					else if (tableKind == 2)
					{
						sql = sql + "WHERE TABLENAME LIKE 'pg_%' ";
					}
				}
				// The ORDER BY is appended after either query variant.
				sql = sql + "ORDER BY TABLENAME ";
			
				rs = st.executeQuery(sql);
				
				while (rs.next())
				{
					String tCatalog = rs.getString(1);
					String tTableName = rs.getString(2);
					String tTableOwner = rs.getString(3);
					String tTableType = rs.getString(4);
					

					if (tTableName == null) tTableName = "(null)";
					// Every row carries 'T' from the query, so each becomes a TableDef whose owner
					// position holds the schema name from column 1.
					tTableType = tTableType.trim();
					
					if (tTableType.equals("T")){
						tableDef = new TableDef(catalog, tCatalog, tTableName);
					}
					else
					{
						objDef = new ObjectStatus(catalog, tCatalog, tTableName);
						tableDef = objDef;
					}							
					tables.addColumn(tableDef);
				}
			}
			catch (SQLException e)
			{
				e.printStackTrace();
			}
			finally
			{
				try
				{
					if (rs != null)
					{
						rs.close();
					}
					if (st != null) st.close();
				}
				catch (SQLException e2)
				{
				}
			}			
		}
		
		// Sybase
		else if (ci.isSybase())
		{
			Statement st = null;
			ResultSet rs = null;
			
			try
			{
				st = con.createStatement();
				
				if (switchCatalog)
				{
					// The catalog switch comes before the query so that dbo.sysobjects is read
					// from the requested catalog.
					st.execute("USE " + ci.quoteName(catalog));
				}
				
				
				String sql = "";
				sql = sql + "SELECT id, OWNER = USER_NAME(uid), name, type, crdate FROM dbo.sysobjects WHERE (type = N'U' OR type = N'S') ";
				if (schema != null && schema.length() > 0 && allSchemas == false) {
					// The owner comparison uses the schema as given, so its case must match
					// USER_NAME(uid).
					sql = sql + " AND USER_NAME(uid) = '" + escapeLiteral(schema) + "' ";
				}
				sql = sql + "ORDER BY name";
			
				rs = st.executeQuery(sql);
				
				while (rs.next())
				{
					String tTableName = rs.getString(3);
					String tTableOwner = rs.getString(2);
					String tTableType = rs.getString(4).trim();
					Timestamp tCreateTime = rs.getTimestamp(5);

					if (tTableName == null) tTableName = "(null)";
					if (tTableOwner == null) tTableOwner = "(null)";
					
					// Same kind rule as the isSqlServer branch: 0 keeps all, 1 keeps U and 2 keeps
					// S. The type was already trimmed when read, and crdate is kept as created
					// time.
					if (tableKind == 0){
						TableDef sTableDef = new TableDef(catalog, tTableOwner, tTableName);
						sTableDef.createdTime = tCreateTime;
						tables.addColumn(sTableDef);
					}
					else {
						if (tableKind == 1){
							if (tTableType.equals("U")){
								TableDef sTableDef = new TableDef(catalog, tTableOwner, tTableName);
								sTableDef.createdTime = tCreateTime;
								tables.addColumn(sTableDef);
							}
						}
						if (tableKind == 2){
							if (tTableType.equals("S")){
								TableDef sTableDef = new TableDef(catalog, tTableOwner, tTableName);
								sTableDef.createdTime = tCreateTime;
								tables.addColumn(sTableDef);
							}
						}
					}
				}
			}
			catch (SQLException e)
			{
				e.printStackTrace();
			}
			finally
			{
				try
				{
					if (rs != null)
					{
						rs.close();
					}
					if (st != null) st.close();
				}
				catch (SQLException e2)
				{
				}
			}
		}
		
		// Sybase IQ
		else if (ci.sybaseIq)
		{
			Statement st = null;
			ResultSet rs = null;
			
			
			try
			{
				st = con.createStatement();
				
				String sql; 
				// Only base tables are selected. This query has no ORDER BY until the one appended
				// below.
				sql = ""
					+ "select table_id, table_name, table_type, creator, users.name from systable tab, sysusers users "
					+ "where tab.creator = users.uid and (table_type = 'BASE') ";

				if (schema != null && schema.length() > 0 && allSchemas == false) {
					sql = sql + "AND UPPER(users.name) = '" + escapeLiteral(schema.toUpperCase()) + "' ";
				}
				sql = sql + "order by table_name ";
			
				rs = st.executeQuery(sql);
								
				while (rs.next())
				{
					String tTableName = rs.getString(2).trim();
					String tTableOwner = rs.getString(5).trim();
					String tTableType = rs.getString(3).trim();

					if (tTableName == null) tTableName = "(null)";
					if (tTableOwner == null) tTableOwner = "(null)";
					
					// Kind 0 keeps every row, kind 2 keeps owner SYS and kind 1 keeps owners equal
					// to schema. Kinds 1 and 2 compare ignoring case, so sys and SYS both count.
					if (tableKind == 0){
						tableDef = new TableDef(catalog, tTableOwner, tTableName);
						tables.addColumn(tableDef);
					}
					else if (tableKind == 2){
						if (tTableOwner != null && tTableOwner.equalsIgnoreCase("SYS")){
							tableDef = new TableDef(catalog, tTableOwner, tTableName);
							tables.addColumn(tableDef);
						}
					}
					else if (tableKind == 1){
						if (tTableOwner == null || tTableOwner.equalsIgnoreCase(schema)){
							tableDef = new TableDef(catalog, tTableOwner, tTableName);
							tables.addColumn(tableDef);
						}
					}
				}
			}
			catch (SQLException e)
			{
				e.printStackTrace();
			}
			finally
			{
				try
				{
					if (rs != null)
					{
						rs.close();
					}
					if (st != null) st.close();
				}
				catch (SQLException e2)
				{
				}
			}
		}
		
		// Informix
		else if (ci.isInformix())
		{
			Statement st = null;
			ResultSet rs = null;
			
			try
			{
				st = con.createStatement();
				
				if (switchCatalog)
				{
					// Here the catalog is switched with a DATABASE statement rather than
					// useCatalog, and quoteName wraps the name.
					st.execute("DATABASE " + ci.quoteName(catalog));
				}	
				
				String sql = "SELECT TABID, TABNAME, OWNER, TABTYPE FROM informix.SYSTABLES ";
				// Kinds 0 and 1 take TABID above 99, and kind 2 takes TABID below 100. For
				// example, a table with TABID 100 is listed as a user table, and one with TABID 99
				// as a system table.
				if (tableKind == 0)
				{
					sql = sql + "WHERE (TABTYPE = 'T') AND TABID > 99 ";
				}
				else if (tableKind == 1)
				{
					sql = sql + "WHERE (TABTYPE = 'T') AND TABID > 99 ";
				}
				else if (tableKind == 2)
				{
					sql = sql + "WHERE (TABTYPE = 'T') AND TABID < 100 ";
				}
				if (schema != null && schema.length() > 0 && allSchemas == false) {
					sql = sql + "AND UPPER(OWNER) = '" + escapeLiteral(schema.toUpperCase()) + "' ";
				}
				sql = sql + "ORDER BY TABNAME";
				
				rs = st.executeQuery(sql);
				
				while (rs.next())
				{
					String tTableName = rs.getString(2);
					String tTableOwner = rs.getString(3);
					String tTableType = rs.getString(4);
					
					
					if (tTableName == null) tTableName = "(null)";
					if (tTableOwner == null) tTableOwner = "(null)";
					
					tTableName = tTableName.trim();
					tTableOwner = tTableOwner.trim();
					tTableType = tTableType.trim();
					
					// The query selects only TABTYPE 'T', so every row becomes a TableDef.
					if (tTableType.equals("T")){
						tableDef = new TableDef(catalog, tTableOwner, tTableName);
					}
					else
					{
						ObjectStatus sObjectDef = new ObjectStatus(catalog, tTableOwner, tTableName);
						objDef = sObjectDef;
						tableDef = objDef;
					}							
					tables.addColumn(tableDef);
				}
			}
			catch (SQLException e)
			{
				e.printStackTrace();
			}
			finally
			{
				try
				{
					if (rs != null)
					{
						rs.close();
					}
					if (st != null) st.close();
				}
				catch (SQLException e2)
				{
				}
			}
			
		}
		
		
		else if (ci.isGenericJdbc())
		{
			ResultSet rs = null;
			
			// "<DEFAULT>" is mapped back to null so that getTables does not narrow on catalog or
			// schema.
			if (catalog.equals("<DEFAULT>"))
			{
				catalog = null;
			}
			
			if (schema.equals("<DEFAULT>"))
			{
				schema = null;
			}
			
			try
			{
				DatabaseMetaData dbMetaData = con.getMetaData();
				
				// All types are requested, and the loop keeps only tables; tableKind is not used
				// on this path.
				rs = dbMetaData.getTables(catalog, schema, "%", null);
		
				if (rs != null)
				try
				{				
					while (rs.next())
					{
						String tTableOwner = rs.getString(2);
						String tTableName = rs.getString(3);
						String tTableType = rs.getString(4);
						
						if (tTableName == null)
						{
							tTableName = "(null)";
						}
	
						// A null or empty owner becomes "<DEFAULT>", matching the placeholder used
						// by listSchemas.
						if (tTableOwner == null)
						{
							tTableOwner = "<DEFAULT>";
						}					
						if (tTableOwner.length() < 1)
						{
							tTableOwner = "<DEFAULT>";
						}
						
						// Only the table and system table types are listed.
						if (tTableType.equals("TABLE"))
						{
							tableDef = new TableDef(catalog, tTableOwner, tTableName);
							tables.addColumn(tableDef);
						}
						else if (tTableType.equals("SYSTEM TABLE"))
						{
							tableDef = new TableDef(catalog, tTableOwner, tTableName);
							tables.addColumn(tableDef);
						}
					}					
				}
				catch (SQLException e)
				{
					e.printStackTrace();
				}
			}
			catch (SQLException e)
			{
			}
			finally
			{
				try
				{
					if (rs != null)
					{
						rs.close();
					}
				}
				catch (SQLException e2)
				{
				}
			}
		}
		return tables;
	}

	/**
	 * Returns all views, user and system, for a given schema.
	 *
	 * @param ci            connection info for the target database
	 * @param con           active JDBC connection
	 * @param catalog       name of the catalog/database
	 * @param schema        name of the schema/owner
	 * @param switchCatalog whether to switch to the catalog before querying
	 * @param allSchemas    whether to include views from all schemas
	 * @return LoadResult containing the view entries
	 */
	public static LoadResult listAllViews(ServerProfile ci, Connection con, String catalog, String schema, boolean switchCatalog, boolean allSchemas)
	{
		// Kind 0 asks listViewsOfKind for user and system views together.
		return listViewsOfKind(ci, con, catalog, schema, switchCatalog, allSchemas, 0);
	}

	/**
	 * Returns views filtered by kind (all, user views, or system views).
	 *
	 * @param ci            connection info for the target database
	 * @param con           active JDBC connection
	 * @param catalog       name of the catalog/database
	 * @param schema        name of the schema/owner
	 * @param switchCatalog whether to switch to the catalog before querying
	 * @param allSchemas    whether to include views from all schemas
	 * @param viewKind      0 for all views, 1 for user views, 2 for system views
	 * @return LoadResult containing the filtered view entries
	 */
	public static LoadResult listViewsOfKind(ServerProfile ci, Connection con, String catalog, String schema, boolean switchCatalog, boolean allSchemas, int viewKind)
	{
		
		LoadResult tables;
		// The result is keyed by the catalog and schema as passed. Views are mostly added as
		// ObjectStatus, except where a branch below notes TableDef.
		tables = new LoadResult(catalog, schema);
		
		TableDef tableDef;
		ObjectStatus objDef;
		
		if (ci.isDb2())
		{
			Statement st = null;
			ResultSet rs = null;
			
			try
			{
				st = con.createStatement();

				String sql = "";
				
				// Only type 'V' is requested, so every row becomes an ObjectStatus. viewKind
				// is not used on this path.
				sql = sql + "select tabname, tabschema, type, create_time from syscat.tables where (type = 'V') ";
				if (allSchemas == false) {
					// The schema is uppercased before comparing, and the filter is skipped when
					// allSchemas is true.
					sql = sql + "and tabschema = '" + escapeLiteral(schema.toUpperCase()) + "'";
				}

				rs = st.executeQuery(sql);
				
				while (rs.next())
				{
					
					String tTableName = rs.getString(1);
					String tTableOwner = rs.getString(2);
					String tTableType = rs.getString(3);
					// create_time is kept as created time on each entry.
					Timestamp tCreateTime = rs.getTimestamp(4);

					
					if (tTableName == null) tTableName = "(null)";
					if (tTableOwner == null) tTableOwner = "(null)";
					tTableName = tTableName.trim();
					tTableOwner = tTableOwner.trim();
					tTableType = tTableType.trim();
					
					if (tTableType.equals("T")){
						TableDef sTableDef = new TableDef(catalog, tTableOwner, tTableName);
						sTableDef.createdTime = tCreateTime;
						tables.addColumn(sTableDef);
					}
					else
					{
						ObjectStatus sObjectDef = new ObjectStatus(catalog, tTableOwner, tTableName);
						sObjectDef.createdTime = tCreateTime;
						objDef = sObjectDef;
						tables.addColumn(objDef);
					}									
				}
			}
			catch (SQLException e)
			{
				e.printStackTrace();
			}
			finally
			{
				try
				{
					if (rs != null)
					{
						rs.close();
					}
					if (st != null) st.close();
				}
				catch (SQLException e2)
				{
				}
			}
			
		}
		
		// SQL Server
		else if (ci.isSqlServer())
		{
			Statement st = null;
			ResultSet rs = null;
			
			try
			{
				st = con.createStatement();
				
				if (switchCatalog)
				{
					// The catalog switch comes before the query so that sysobjects is read from
					// the requested catalog.
					st.execute("USE " + ci.quoteName(catalog));
				}
				
				
				String tablesVariable = null;
				if (ci.hasSchemaNameFunction())
				{
					tablesVariable = "schema_name";
				}
				else
				{
					tablesVariable = "user_name";
				}
				
				String sql = "";
				sql = sql + "SELECT id, OWNER = " + tablesVariable + "(uid), name, status, type, crdate FROM dbo.sysobjects ";
				// Only views (V) are selected. The schema filter below uses the same owner
				// function and ignores case.
				sql = sql + "WHERE (type = N'V') ";
				
				if (schema != null && schema.length() > 0 && allSchemas == false) {
					sql = sql + "AND UPPER(" + tablesVariable + "(uid)) = '" + escapeLiteral(schema.toUpperCase()) + "' ";
				}
				sql = sql + "ORDER BY name";
				
				
				rs = st.executeQuery(sql);
				
				while (rs.next())
				{
					
					String tTableOwner = rs.getString(2);  
					String tTableName = rs.getString(3);
					String tTableType = rs.getString(5).trim();  
					Timestamp tCreateTime = rs.getTimestamp(6);
					
					if (tTableName == null) tTableName = "(null)";
					if (tTableOwner == null) tTableOwner = "(null)";					
						
					// Every row becomes an ObjectStatus whatever its type column, and
					// viewKind is not used.
					ObjectStatus sObjectDef = new ObjectStatus(catalog, tTableOwner, tTableName);
					// crdate from column 6 is kept on each entry.
					sObjectDef.createdTime = tCreateTime;
					objDef = sObjectDef;
					tables.addColumn(objDef);		
				}
				
			}
			catch (SQLException e)
			{
				e.printStackTrace();
			}
			finally
			{
				try
				{
					if (rs != null)
					{
						rs.close();
					}
					if (st != null) st.close();
				}
				catch (SQLException e2)
				{
				}
			}
			
			
		}
		
		else if (ci.mysql)
		{
			// Views are listed only when the server has information_schema; otherwise this branch
			// adds nothing.
			if (ci.hasInformationSchema()) {
				
				Statement st = null;
				ResultSet rs = null;
				
				try
				{
					st = con.createStatement();
					
					if (switchCatalog)
					{
						st.execute("USE " + ci.quoteName(catalog));
					}
					
					String sql;
					// The catalog name is used as table_schema, so views come from that catalog
					// whatever the current database is.
					sql = "select table_name from information_schema.tables where table_schema = '" + escapeLiteral(catalog) + "' and table_type = 'VIEW'"; 
	
					rs = st.executeQuery(sql);
					
					while (rs.next())
					{
						String tTableName = rs.getString(1);
						// Each view gets the empty string as owner.
						objDef = new ObjectStatus(catalog, "", tTableName);
						tables.addColumn(objDef);
					}
				}
				catch (SQLException e)
				{
					e.printStackTrace();
				}
				finally
				{
					try
					{
						if (rs != null)
						{
							rs.close();
						}
						if (st != null)
						{
							st.close();
						}
					}
					catch (SQLException e2)
					{
					}
				}
				
			}
		}
		else if (ci.isOracle())
		{
			Statement st = null;
			ResultSet rs = null;
		
			try
			{
				st = con.createStatement();
			
				StringBuffer sb = new StringBuffer();
				
				sb.append ("");

				// ALL_VIEWS is joined to ALL_OBJECTS on owner and name to add the status, created
				// time and last DDL time. The object_type filter keeps only the object row of type
				// VIEW for each view.
				sb.append ("SELECT allv.OWNER, allv.VIEW_NAME, 'V' MYTYPE, allo.STATUS, allo.CREATED, allo.LAST_DDL_TIME ");
				sb.append ("FROM ALL_VIEWS allv, ALL_OBJECTS allo ");
				sb.append ("WHERE allv.OWNER = allo.OWNER and allv.VIEW_NAME = allo.OBJECT_NAME ");
				if (allSchemas == false) {
					// The owner is matched exactly as given, with no uppercasing.
					sb.append ("AND allv.OWNER = '" + escapeLiteral(schema) + "' ");
				}
				sb.append ("and allo.object_type = 'VIEW' ");

				
				rs = st.executeQuery(sb.toString());
				
				while (rs.next())
				{
					String tTableOwner = rs.getString(1);
					String tTableName = rs.getString(2);
					String tObjectStatus = rs.getString(4);
					Timestamp tCreatedTime = rs.getTimestamp(5);
					Timestamp tModifiedTime = rs.getTimestamp(6);
					
					ObjectStatus sObjectDef = new ObjectStatus(catalog, tTableOwner, tTableName);
					// Only this branch fills status and modifiedTime; the last DDL time from
					// column 6 is stored as modifiedTime.
					sObjectDef.status = tObjectStatus;
					sObjectDef.createdTime = tCreatedTime;
					sObjectDef.modifiedTime = tModifiedTime;
					objDef = sObjectDef;
					 
					tables.addColumn(objDef);
				}
			}
			catch (SQLException e1)
			{
				e1.printStackTrace();
			}
			finally
			{
				try
				{
					if (rs != null)
					{
						rs.close();
					}			
					if (st != null) st.close();
				}
				catch (SQLException e2)
				{
				}
			}			
		}
		
		// Postgresql.
		else if (ci.postgres)
		{
			Statement st = null;
			ResultSet rs = null;
			
			try
			{
				st = con.createStatement();
				 
				String sql = "";
				if (ci.hasPgCatalog())
				{
					sql = sql + "SELECT schemaName, viewname as name, viewowner as owner, 'V' as type FROM pg_catalog.PG_VIEWS ";
					
					// viewKind is turned into a schema filter the same way tableKind is for
					// tables: 0 matches all schemas, so the AND below is always valid, 1 leaves
					// out pg_catalog and information_schema, and 2 keeps only them.
					if (viewKind == 0)
					{
						sql = sql + "WHERE SCHEMANAME LIKE '%' ";
					}
					else if (viewKind == 1)
					{
						sql = sql + "WHERE SCHEMANAME NOT LIKE 'pg_catalog' AND SCHEMANAME NOT LIKE 'information_schema' ";
					}
					else if (viewKind == 2)
					{
						sql = sql + "WHERE (SCHEMANAME = 'pg_catalog' OR SCHEMANAME = 'information_schema') ";
					}
					if (schema != null && schema.length() > 0 && allSchemas == false) {
						sql = sql + "AND schemaName = '" + escapeLiteral(schema) + "'";
					}
				}
				else
				{
					// In the fallback, the schema column is '' and the kind filters on view names
					// starting with pg_; no schema filter is applied.
					sql = sql + "SELECT '' as schemaName, viewname as name, viewowner as owner, 'V' as type FROM PG_VIEWS ";
					
					if (viewKind == 0)
					{
					}
					else if (viewKind == 1)
					{
						sql = sql + "WHERE viewname NOT LIKE 'pg_%' ";
					}
					else if (viewKind == 2)
					{
						sql = sql + "WHERE viewname LIKE 'pg_%' ";
					}
					
				}

				rs = st.executeQuery(sql);
				
				while (rs.next())
				{
					String tCatalog = rs.getString(1);
					String tTableName = rs.getString(2);
					String tTableOwner = rs.getString(3);
					String tTableType = rs.getString(4);
					

					if (tTableName == null) tTableName = "(null)";
					
					tTableType = tTableType.trim();
					
					// Every row becomes an ObjectStatus whose owner position holds the schema name
					// from column 1.
					ObjectStatus sObjectDef = new ObjectStatus(catalog, tCatalog, tTableName);
					objDef = sObjectDef;
					tableDef = objDef;
										
					tables.addColumn(tableDef);
				}
			}
			catch (SQLException e)
			{
				e.printStackTrace();
			}
			finally
			{
				try
				{
					if (rs != null)
					{
						rs.close();
					}
					if (st != null) st.close();
				}
				catch (SQLException e2)
				{
				}
			}

		}
		
		// Sybase
		else if (ci.isSybase())
		{
			Statement st = null;
			ResultSet rs = null;
			
			try
			{
				st = con.createStatement();
				
				if (switchCatalog)
				{
					// The catalog switch comes before the query so that dbo.sysobjects is read
					// from the requested catalog.
					st.execute("USE " + ci.quoteName(catalog));
				}
				
				
				String sql = "";
				sql = sql + "SELECT id, OWNER = USER_NAME(uid), name, type, crdate FROM dbo.sysobjects WHERE (type = N'V') ";
				
				if (schema != null && schema.length() > 0 && allSchemas == false) {
					// Views only. The owner is compared without uppercasing, so case must match.
					sql = sql + " AND USER_NAME(uid) = '" + escapeLiteral(schema) + "' ";
				}
				sql = sql + "ORDER BY name";
			
				rs = st.executeQuery(sql);
				
				while (rs.next())
				{
					String tTableName = rs.getString(3);
					String tTableOwner = rs.getString(2);
					String tTableType = rs.getString(4);
					Timestamp tCreateTime = rs.getTimestamp(5);
					
					

					if (tTableName == null) tTableName = "(null)";
					if (tTableOwner == null) tTableOwner = "(null)";
					tTableType = tTableType.trim();
					
					// Every view becomes an ObjectStatus carrying crdate as created time; viewKind
					// is not used on this path.
					ObjectStatus sObjectDef = new ObjectStatus(catalog, tTableOwner, tTableName);
					sObjectDef.createdTime = tCreateTime;
					objDef = sObjectDef;
					tableDef = objDef;
					
					tables.addColumn(tableDef);
				}
			}
			catch (SQLException e)
			{
				e.printStackTrace();
			}
			finally
			{
				try
				{
					if (rs != null)
					{
						rs.close();
					}
					if (st != null) st.close();
				}
				catch (SQLException e2)
				{
				}
			}
		}
		
		// Sybase IQ
		else if (ci.sybaseIq)
		{
			Statement st = null;
			ResultSet rs = null;
			
			
			try
			{
				st = con.createStatement();
				
				String sql; 
				// Only VIEW rows are selected, and the schema filter compares uppercased names.
				// There is no ORDER BY, so rows arrive in server order.
				sql = ""
					+ "select table_id, table_name, table_type, creator, users.name from systable tab, sysusers users "
					+ "where tab.creator = users.uid AND table_type = 'VIEW' ";

				if (schema != null && schema.length() > 0 && allSchemas == false) {
					sql = sql + "AND UPPER(users.name) = '" + escapeLiteral(schema.toUpperCase()) + "' ";
				}
			
				rs = st.executeQuery(sql);
								
				while (rs.next())
				{
					
					// Columns 2, 5 and 3 are the view name, the creator's user name and the table
					// type.
					String tTableName = rs.getString(2).trim();
					String tTableOwner = rs.getString(5).trim();
					String tTableType = rs.getString(3).trim();					
					
					if (tTableName == null) tTableName = "(null)";
					if (tTableOwner == null) tTableOwner = "(null)";
					
					
					// Kind 0 adds TableDef entries while kind 1 adds ObjectStatus. Kind 2
					// keeps owner SYS and kind 1 the owner equal to schema, both ignoring case.
					if (viewKind == 0){
						tableDef = new TableDef(catalog, tTableOwner, tTableName);
						tables.addColumn(tableDef);
					}
					else if (viewKind == 1){
						TableDef odB;
						
						if (tTableOwner == null || tTableOwner.equalsIgnoreCase(schema)){
							odB = new ObjectStatus(catalog, tTableOwner, tTableName);
							tables.addColumn(odB);
						}
					}
					else if (viewKind == 2){
						TableDef lDb;
						if (tTableOwner != null && tTableOwner.equalsIgnoreCase("SYS")){
							lDb = new TableDef(catalog, tTableOwner, tTableName);
							tableDef = lDb;
							tables.addColumn(tableDef);
						}
					}
					
				}
			}
			catch (SQLException e)
			{
				e.printStackTrace();
			}
			finally
			{
				try
				{
					if (rs != null)
					{
						rs.close();
					}
					if (st != null) st.close();
				}
				catch (SQLException e2)
				{
				}
			}
		}
		
		// Informix
		else if (ci.isInformix())
		{
			Statement st = null;
			ResultSet rs = null;
			
			try
			{
				st = con.createStatement();
				
				if (switchCatalog)
				{
					// useCatalog switches on the same connection before the query.
					ci.useCatalog(con, catalog);
				}
				
				String sql = "";
				sql = sql + "SELECT TABID, TABNAME, OWNER, TABTYPE FROM informix.SYSTABLES ";
				// Views with TABID above 99 are listed. viewKind is not used, so kinds 0, 1 and 2
				// return the same rows.
				sql = sql + "WHERE (TABTYPE = 'V') AND TABID > 99 ";
					
				if (schema != null && schema.length() > 0 && allSchemas == false) {
					sql = sql + "AND UPPER(OWNER) = '" + escapeLiteral(schema.toUpperCase()) + "' ";
				}				
				sql = sql + "ORDER BY TABNAME";
				
				rs = st.executeQuery(sql);
				
				while (rs.next())
				{
					String tTableName = rs.getString(2);
					String tTableOwner = rs.getString(3);
					String tTableType = rs.getString(4);
					
					
					if (tTableName == null) tTableName = "(null)";
					if (tTableOwner == null) tTableOwner = "(null)";
					tTableName = tTableName.trim();
					tTableOwner = tTableOwner.trim();
					tTableType = tTableType.trim();
					
					// Name and owner are trimmed above; each row becomes an ObjectStatus.
					ObjectStatus sObjectDef = new ObjectStatus(catalog, tTableOwner, tTableName);
					objDef = sObjectDef;
					tables.addColumn(objDef);
				}
			}
			catch (SQLException e)
			{
				e.printStackTrace();
			}
			finally
			{
				try
				{
					if (rs != null)
					{
						rs.close();
					}
					if (st != null) st.close();
				}
				catch (SQLException e2)
				{
				}
			}
		}
		
		else if (ci.isGenericJdbc())
		{
			ResultSet rs = null;
			
			// "<DEFAULT>" is mapped back to null so that getTables does not narrow on catalog or
			// schema.
			if (catalog.equals("<DEFAULT>"))
			{
				catalog = null;
			}
			
			if (schema.equals("<DEFAULT>"))
			{
				schema = null;
			}
			
		
			try
			{
				DatabaseMetaData dbMetaData = con.getMetaData();
				
				// All types are requested; the loop below then drops tables.
				rs = dbMetaData.getTables(catalog, schema, "%", null);
		
				if (rs != null)
				try
				{				
					while (rs.next())
					{
						String tTableOwner = rs.getString(2);
						String tTableName = rs.getString(3);
						String tTableType = rs.getString(4);
						
						if (tTableName == null)
						{
							tTableName = "(null)";
						}
	
						// A null or empty owner becomes "<DEFAULT>", in line with listSchemas.
						if (tTableOwner == null)
						{
							tTableOwner = "<DEFAULT>";
						}					
						if (tTableOwner.length() < 1)
						{
							tTableOwner = "<DEFAULT>";
						}
						
						// Table and System Table type are table type, everything else is an object.
						if (!tTableType.equals("TABLE") && !tTableType.equals("SYSTEM TABLE"))
						{
							// This keeps VIEW and any other type the driver reports, except TABLE
							// and SYSTEM TABLE; viewKind is not used on this path.
							objDef = new ObjectStatus(catalog, tTableOwner, tTableName);
							tables.addColumn(objDef);
						}
						 
					}					
				}
				catch (SQLException e)
				{
					e.printStackTrace();
				}
			}
			catch (SQLException e)
			{
			}
			finally
			{
				try
				{
					if (rs != null)
					{
						rs.close();
					}
				}
				catch (SQLException e2)
				{
				}
			}
		}
		// Empty when no branch matched, the server had no views, or a query failed before its
		// first row.
		return tables;
	}

}
