/*
 * Reads database default objects from the SQL Server or Sybase system tables into DefaultInfo
 * records. listObjects and getObject both go through queryObjects. That method switches the
 * connection to the catalog, runs a query written for the server kind, and splits each default's
 * source text to fill its description. Unsupported and Oracle profiles get an empty list. SQL
 * errors are printed and swallowed, never thrown.
 */
package app.ui;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;

public final class ObjectQueries {
	public ObjectQueries() {}
	/**
	 * Passes a null name, so no name filter is added and every default in the catalog comes back.
	 */
	public static final ArrayList listObjects(final ServerProfile ci, final Connection connection, final String catalog, final String schema) {
		return queryObjects(ci, connection, catalog, null);
	}
	/**
	 * Returns the first matching record, or null when nothing matches, the server kind has no
	 * query, or the query fails.
	 */
	public static final DefaultInfo getObject(final ServerProfile ci, final Connection conn, final String cat, final String schema, final String nm) {
		final ArrayList objects;
		DefaultInfo def;

		objects = queryObjects(ci, conn, cat, nm);
		if (objects == null || objects.size() == 0) {
			def = null;
		} else {
			def = (DefaultInfo) objects.get(0);
		}

		return def;
	}
	// Doubles single quotes so the value can be embedded in a SQL string literal
	private static String escapeLiteral(final String value) {
		// A null value stays null; for example it's becomes it''s.
		return (value != null) ? value.replace("'", "''") : null;
	}
	private static final ArrayList queryObjects(final ServerProfile ci, final Connection conn, final String catalog, final String objectConstraint) {
		final ArrayList objects;
		
		objects = new ArrayList();

		// Kinds are tested in this order. A profile that matches none of them, like the empty
		// branches, returns the empty list.
		if (ci.isUnsupported()) {
			
		} else if (ci.isSqlServer()) {
			final String ownerFunction;
			String query;
			Statement stmt;
			ResultSet results;
			String[] parts;
			
			// The owner column is computed from o.uid with schema_name or user_name, depending on
			// whether the profile uses schema names.
			if (ci.usesSchemaName()) {
				ownerFunction = "schema_name";
			} else {
				ownerFunction = "user_name";
			}
			stmt = null;
			results = null;
			try {
				stmt = conn.createStatement();
				query = "";
				// The row loop reads the name from column 1, the owner from column 2, the text
				// from column 5 and the timestamp from the second crdate in column 6.
				query += "select o.name, " + ownerFunction + "(o.uid), o.crdate, o.id, co.text, o.crdate ";
				query += "from dbo.sysobjects o, dbo.syscomments co ";
				query += "where o.id = co.id ";
				// These filters keep only default objects, drop names beginning with # (the
				// doubled % is still a wildcard), and require bit 0x0800 of category to be clear.
				query += "and OBJECTPROPERTY(o.id, N'IsDefault') = 1 ";
				query += "and o.name not like N'#%%' ";
				query += "and category & 0x0800 = 0 ";
				if (objectConstraint != null) {
					query += "and o.name = '" + escapeLiteral(objectConstraint) + "'";
				}
				query += "order by o.name ";
				// The unqualified dbo tables resolve in the catalog only because this runs first.
				// The switch also stays in effect on the connection after the method returns.
				stmt.execute("use " + ci.quoteIdentifier(catalog));
				results = stmt.executeQuery(query);
				while (results.next()) {
					final DefaultInfo db;
					String objName, owner, text;
					Timestamp ts;

					objName = results.getString(1);
					owner = results.getString(2);
					text = results.getString(5);
					ts = results.getTimestamp(6);
					db = new DefaultInfo(catalog, owner, objName, text);
					db.modified = ts;
					// The text is split around the DEFAULT keyword. Only a four-part result sets
					// description: parts[2] loses a leading AS and then its leading whitespace.
					// Any other split leaves description untouched here.
					parts = SqlTextParser.buildStatementParts(
						0, 
						new String[] {
							"DEFAULT",
						}, 
						text
					);
					if (parts.length == 4) {
						db.description = SqlTextParser.stripKeyword("AS", parts[2]);
						db.description = SqlTextParser.stripLeadingWhitespace(db.description);
					}
					objects.add(db);
				}
			} catch (final SQLException ex) {
				// Rows added before the failure stay in the returned list.
				ex.printStackTrace();
			} finally {
				// The result set is closed before its statement, and close failures are ignored.
				try {
					if (results != null) results.close();
					if (stmt != null) stmt.close();
				} catch (final SQLException ex) {}
			}

		} else if (ci.isOracle()) {
			
		} else if (ci.isSybase()) {
			String query;
			Statement stmt;
			ResultSet results;
			
			stmt = null;
			results = null;
			try {
				stmt = conn.createStatement();
				// Get defaults
				query = "";
				// The owner name comes from joining sysusers on uid, rather than from a function
				// as in the SQL Server query.
				query += "select o.name objectname, u.name username, o.id, co.text, o.crdate ";
				query += "from dbo.sysobjects o, dbo.sysusers u, dbo.syscomments co ";
				query += "where o.uid = u.uid ";
				query += "and o.id = co.id ";
				// Type D selects defaults. The CREATE prefix check below keeps only comment rows
				// that begin a definition.
				query += "and o.type = 'D' ";
				if (objectConstraint != null) {
					query += "and o.name = '" + escapeLiteral(objectConstraint) + "'";
				}
				query += "and UPPER(substring(co.text, 1, 6)) = 'CREATE' ";
				// Must run before executeQuery, because the system tables are referenced without a
				// database prefix.
				stmt.execute("USE " + ci.quoteIdentifier(catalog));
				results = stmt.executeQuery(query);
				while (results.next()) {
					final DefaultInfo db;
					String objName, owner, text;
					final String[] parts;
					Timestamp ts;

					objName = results.getString(1);
					owner = results.getString(2);
					text = results.getString(4);
					ts = results.getTimestamp(5);
					db = new DefaultInfo(catalog, owner, objName, text);
					db.modified = ts;
					// Same four-part split and AS stripping as the SQL Server branch.
					parts = SqlTextParser.buildStatementParts(
						0, 
						new String[] {
							"DEFAULT",
						}, 
						text
					);
					if (parts.length == 4) {
						db.description = SqlTextParser.stripKeyword("AS", parts[2]);
						db.description = SqlTextParser.stripLeadingWhitespace(db.description);
					}
					objects.add(db);
				}
			} catch (final SQLException ex) {
				ex.printStackTrace();
			} finally {
				try {
					if (results != null) results.close();
					if (stmt != null) stmt.close();
				} catch (final SQLException ex) {}
			}
		}

		return objects;
	}
}
