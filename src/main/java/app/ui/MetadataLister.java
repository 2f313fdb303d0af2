/*
 * Builds name lists for the UI: fixed SQL type names chosen by a product string, and database,
 * tablespace, schema, table, collation and domain names read through a JDBC Connection, chosen by
 * the flags on a ServerProfile. Each method starts a new raw ArrayList and walks an if/else chain
 * in which only the first matching product check runs. That branch either adds values held by the
 * profile or runs a query and copies one column per row. Most query branches print an SQLException
 * and return the names read before it. The caller keeps ownership of the Connection; only the
 * Statements and ResultSets opened here are closed, result set first. Several methods only pull
 * names out of objects returned by other listers, and no state is kept between calls.
 */
package app.ui;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

/***
 *
 * Lists type, database, tablespace, schema, table and other object names for
 * the supported database products.
 * 
 */

public final class MetadataLister {

	/**
	 * Passes a null profile, so the IDS93 lower-case list leaves out every type that depends on
	 * the major version.
	 */
	public static final ArrayList getTypeNames( final String productName,
			boolean upperCase ) {

		return getTypeNames(null, productName, upperCase);
	}


	/**
	 * Picks a fixed list by exact, case-sensitive match on productName, and an unknown string
	 * gives an empty list. upperCase true gives a shorter list of numeric and date/time types in
	 * capitals. false gives a longer list whose letter case follows each product, e.g. lower case
	 * for SQL Server but capitals for DB2. A null productName throws NullPointerException at the
	 * first equals call.
	 */
	@SuppressWarnings("unchecked")
	public static final ArrayList getTypeNames( ServerProfile connInfo,
			final String productName, boolean upperCase ) {

		final ArrayList list = new ArrayList();

		// The four Oracle strings, thin and OCI alike, share one list.
		if (productName.equals("ORACLE9I") || productName.equals("ORACLE8I")
				|| productName.equals("ORACLE9I_OCI")
				|| productName.equals("ORACLE8I_OCI")) {
			if (upperCase) {
				list.add("DATE");
				list.add("FLOAT");
				list.add("LONG");
				list.add("NUMBER");
			} else {
				list.add("BFILE");
				list.add("BLOB");
				list.add("CHAR");
				list.add("CLOB");
				list.add("DATE");
				list.add("FLOAT");
				list.add("LONG");
				list.add("NCHAR");
				list.add("NCLOB");
				list.add("NUMBER");
				list.add("NVARCHAR2");
				list.add("RAW");
				list.add("ROWID");
				list.add("VARCHAR");
				list.add("VARCHAR2");
			}
		}

		else if (productName.equals("MSSQLSERVER2000")
				|| productName.equals("MSSQLSERVER7")
				|| productName.equals("MSSQLSERVER2000_ODBC")
				|| productName.equals("MSSQLSERVER7_ODBC")) {
			if (upperCase) {
				list.add("INT");

				// Both SQL Server 7 strings skip BIGINT here, and skip bigint and sql_variant in
				// the lower-case list below.
				if (!productName.equals("MSSQLSERVER7")
						&& !productName.equals("MSSQLSERVER7_ODBC"))
					list.add("BIGINT");

				list.add("DECIMAL");
				list.add("FLOAT");
				list.add("MONEY");
				list.add("NUMERIC");
				list.add("REAL");
				list.add("SMALLINT");
				list.add("SMALLMONEY");
				list.add("TINYINT");

				list.add("DATETIME");
				list.add("SMALLDATETIME");
				list.add("TIMESTAMP");
			} else {
				if (!productName.equals("MSSQLSERVER7")
						&& !productName.equals("MSSQLSERVER7_ODBC"))
					list.add("bigint");
				list.add("binary");
				list.add("bit");
				list.add("char");

				list.add("datetime");
				list.add("decimal");
				list.add("float");
				list.add("image");
				list.add("int");

				list.add("money");
				list.add("nchar");
				list.add("ntext");
				list.add("numeric");
				list.add("nvarchar");
				list.add("real");

				list.add("smalldatetime");
				list.add("smallint");
				list.add("smallmoney");

				if (!productName.equals("MSSQLSERVER7")
						&& !productName.equals("MSSQLSERVER7_ODBC"))
					list.add("sql_variant");

				list.add("text");
				list.add("timestamp");
				list.add("tinyint");
				list.add("uniqueidentifier");
				list.add("varbinary");
				list.add("varchar");

			}
		} else if (productName.equals("SYBASEASE125")
				|| productName.equals("SYBASEASE125_TDS55")) {
			if (upperCase) {
				list.add("NUMERIC");
				list.add("FLOAT");
				list.add("DOUBLE PRECISION");
				list.add("INT");
				list.add("MONEY");
				list.add("REAL");
				list.add("SMALLINT");
				list.add("SMALLMONEY");
				list.add("TINYINT");
				list.add("DECIMAL");

				list.add("DATETIME");
				list.add("SMALLDATETIME");
				list.add("TIMESTAMP");
			} else {
				list.add("binary");
				list.add("bit");
				list.add("char");

				list.add("datetime");
				list.add("decimal");
				list.add("double precision");
				list.add("float");
				list.add("image");

				list.add("int");

				list.add("money");
				list.add("nchar");
				list.add("numeric");
				list.add("nvarchar");
				list.add("real");

				list.add("smalldatetime");
				list.add("smallint");
				list.add("smallmoney");
				list.add("sysname");

				list.add("text");
				list.add("timestamp");
				list.add("tinyint");

				list.add("varbinary");
				list.add("varchar");

			}
		} else if (productName.equals("SYBASEANYWHERE8")) {
			if (upperCase) {
				list.add("NUMERIC");
				list.add("BIGINT");
				list.add("DECIMAL");
				list.add("DOUBLE");
				list.add("FLOAT");
				list.add("TINYINT");
				list.add("INT");
				list.add("INTEGER");
				list.add("SMALLMONEY");
				list.add("MONEY");
				list.add("SMALLINT");
				list.add("DATE");
				list.add("DATETIME");
				list.add("SMALLDATETIME");
				list.add("TIME");
				list.add("TIMESTAMP");

			} else {

				list.add("bigint");
				list.add("binary");
				list.add("bit");
				list.add("char");
				list.add("date");

				list.add("datetime");
				list.add("decimal");
				list.add("double");
				list.add("float");
				list.add("image");

				list.add("int");
				list.add("integer");
				list.add("long varchar");

				list.add("money");
				list.add("numeric");
				list.add("smalldatetime");

				list.add("smallint");
				list.add("smallmoney");
				list.add("sysname");

				list.add("text");
				list.add("time");
				list.add("timestamp");

				list.add("tinyint");

				list.add("varbinary");
				list.add("varchar");

			}
		} else if (productName.equals("DB2UDB72")
				|| productName.equals("DB2UDB81")) {
			if (upperCase) {
				list.add("BIGINT");
				list.add("DECIMAL");
				list.add("DOUBLE");
				list.add("INTEGER");
				list.add("REAL");
				list.add("SMALLINT");
				list.add("DATE");
				list.add("TIME");
				list.add("TIMESTAMP");
			} else {
				list.add("BIGINT");
				list.add("BLOB");
				list.add("CHARACTER");
				list.add("CLOB");
				list.add("DATE");
				list.add("DECIMAL");
				list.add("DOUBLE");
				list.add("INTEGER");
				list.add("LONG VARCHAR");
				list.add("REAL");
				list.add("SMALLINT");
				list.add("TIME");
				list.add("TIMESTAMP");
				list.add("VARCHAR");

			}
		}

		else if (productName.equals("IDS93") || productName.equals("IDS93_ODBC")) {
			if (upperCase) {
				list.add("DECIMAL");
				list.add("FLOAT");
				list.add("INT8");
				list.add("INT");
				list.add("INTEGER");
				list.add("MONEY");
				list.add("SMALLFLOAT");
				list.add("SMALLINT");
				list.add("DATE");
				list.add("DATETIME");
				list.add("INTERVAL");
			} else {
				// Each of these types needs a non-null profile with majorVersion >= 9. For
				// example, majorVersion 9 adds BLOB, BOOLEAN, CLOB, INT8 and LVARCHAR. Version 7,
				// or the null profile from the two-argument overload, adds none of them. The
				// upper-case list above always has INT8, whatever the version.
				if (connInfo != null && connInfo.majorVersion >= 9)
					list.add("BLOB");
				if (connInfo != null && connInfo.majorVersion >= 9)
					list.add("BOOLEAN");
				list.add("BYTE");
				list.add("CHAR");
				if (connInfo != null && connInfo.majorVersion >= 9)
					list.add("CLOB");
				list.add("DATE");
				list.add("DATETIME");
				list.add("DECIMAL");
				list.add("FLOAT");
				list.add("INT");
				if (connInfo != null && connInfo.majorVersion >= 9)
					list.add("INT8");
				list.add("INTEGER");
				list.add("INTERVAL");
				if (connInfo != null && connInfo.majorVersion >= 9)
					list.add("LVARCHAR");
				list.add("MONEY");
				list.add("NCHAR");
				list.add("NVARCHAR");
				list.add("SERIAL");
				list.add("SMALLFLOAT");
				list.add("SMALLINT");
				list.add("TEXT");
				list.add("VARCHAR");

			}
		} else if (productName.equals("MYSQL")) {

			if (upperCase) {
				list.add("TINYINT");
				list.add("SMALLINT");
				list.add("MEDIUMINT");
				list.add("INT");
				list.add("INTEGER");
				list.add("BIGINT");
				list.add("REAL");
				list.add("DOUBLE");
				list.add("FLOAT");
				list.add("DECIMAL");
				list.add("NUMERIC");
				list.add("DATE");
				list.add("TIME");
				list.add("TIMESTAMP");
				list.add("DATETIME");
			} else {

				list.add("bigint");
				list.add("bit");
				list.add("blob");
				list.add("char");
				list.add("date");

				list.add("datetime");
				list.add("decimal");
				list.add("double");
				list.add("enum");
				list.add("float");

				list.add("int");
				list.add("integer");
				list.add("longblob");
				list.add("longtext");
				list.add("mediumblob");

				list.add("mediumint");
				list.add("mediumtext");
				list.add("numeric");
				list.add("real");
				list.add("set");

				list.add("smallint");
				list.add("text");
				list.add("time");
				list.add("timestamp");
				list.add("tinyblob");

				list.add("tinyint");
				list.add("tinytext");
				list.add("varchar");

			}

		} else if (productName.equals("POSTGRESQL")) {

			if (upperCase) {
				list.add("SERIAL");

				list.add("BIGINT");

				list.add("FLOAT");
				list.add("FLOAT4");
				list.add("FLOAT8");
				list.add("DOUBLE PRECISION");

				list.add("INTEGER");
				list.add("INT");
				list.add("INT2");
				list.add("INT4");
				list.add("INT8");

				list.add("MONEY");

				list.add("NUMERIC");
				list.add("DECIMAL");

				list.add("SMALLINT");
				list.add("DATE");
				list.add("INTERVAL");
				list.add("TIME");
				list.add("TIMESTAMP");
			} else {

				list.add("bigint");
				list.add("bit");
				list.add("bool");
				list.add("boolean");
				list.add("box");

				list.add("bpchar");
				list.add("character");
				list.add("char");
				list.add("cidr");
				list.add("circle");
				list.add("date");

				list.add("decimal");
				list.add("double precision");
				list.add("float");
				list.add("float4");
				list.add("float8");

				list.add("inet");
				list.add("int");
				list.add("int2");
				list.add("int4");
				list.add("int8");

				list.add("integer");
				list.add("interval");

				list.add("line");
				list.add("lseg");

				list.add("macaddr");
				list.add("money");

				list.add("numeric");
				list.add("oid");

				list.add("path");
				list.add("point");
				list.add("polygon");

				list.add("serial");
				list.add("smallint");

				list.add("time");
				list.add("timestamp");

				list.add("text");
				list.add("varbit");
				list.add("varchar");

			}

		}

		else if (productName.equals("GENERICJDBC")
				|| productName.equals("GENERICODBC")) {
			 
			 // GENERICJDBC and GENERICODBC get the same nine names in both modes, only in a
			 // different order.
			 if( upperCase ) {
			    list.add( "INTEGER" );
			    list.add( "DOUBLE" );
			    list.add( "FLOAT" );
			    list.add( "LONG" );
			    list.add( "NUMBER" );
			    list.add( "DATE" );
			    list.add( "DATETIME" );
			    list.add( "TIMESTAMP" );
			    list.add( "TIME" );
			 }
			 else {
	             list.add( "DATE" );
				 list.add( "DATETIME" );
			     list.add( "DOUBLE" );
			     list.add( "FLOAT" );
			     list.add( "INTEGER" );
			     list.add( "LONG" );				 
				 list.add( "NUMBER" );
				 list.add( "TIMESTAMP" );
				 list.add( "TIME" );			 
			 }			
		}

		// Each call returns a new list, so the caller may change it.
		return list;
	}


	/**
	 * The order of the branches matters, because a profile can match more than one check and only
	 * the first match runs. Oracle thin adds the profile's database name, while OCI adds the host
	 * instead. A profile that matches no branch gets an empty list. connInfo must be non-null,
	 * since it is read before any check.
	 */
	public static final ArrayList getDatabaseNames( ServerProfile connInfo,
			Connection con )
    {

		final ArrayList list = new ArrayList();

		if (connInfo.isOracle() && !connInfo.isOracleOci()) {

			list.add( connInfo.getDatabaseName() );
		}

		else if (connInfo.isOracleOci()) {

			list.add( connInfo.host );
		}

		else if (connInfo.isMsSql()) {
			Statement stmt = null;
			ResultSet rs = null;

			try {
				stmt = con.createStatement();
				// The native driver reads master.dbo.sysdatabases directly. Other drivers call the
				// sp_MShasdbaccess procedure, and its rows are read below by the dbname column
				// rather than by position.
				if (connInfo.isNativeDriver())
					rs = stmt
							.executeQuery(
									"select name, dbid from master.dbo.sysdatabases order by name");
				else
					rs = stmt.executeQuery("sp_MShasdbaccess");

				// Add the name of each database to the ArrayList
				while (rs.next()) {
					// The SQL Server 7 query has the name in column 1. The sp_MShasdbaccess
					// result is read by its dbname column instead.
					if (connInfo.isNativeDriver())
						list.add( rs.getString( 1 ) );
					else
						list.add( rs.getString( "dbname" ) );

				}

			} catch (SQLException e) {
			    // The loop stops at the failing row, so the list keeps the names already added.
			    e.printStackTrace();
			} finally {

				// Closes the result set before its statement. Errors while closing are ignored, so
				// they never replace the list being returned.
				try {
					if (rs != null)
						rs.close();
					if (stmt != null)
						stmt.close();
				} catch (SQLException sqle) {
				}
			}
		} else if (connInfo.isMsSql7()) {
			// Runs only when isMsSql() is false, because the SQL Server branch above comes first.
			Statement stmt = null;
			ResultSet rs = null;

			try {
				stmt = con.createStatement();
				rs = stmt
						.executeQuery("select name, dbid from master.dbo.sysdatabases order by name");

				// Add the name of each database to the ArrayList
				while (rs.next()) {
					list.add( rs.getString( 1 ) );
				}

			} catch (SQLException e) {
	            e.printStackTrace();
			} finally {

				try {
					if (rs != null)
						rs.close();
					if (stmt != null)
						stmt.close();
				} catch (SQLException sqle) {
				}
			}
		}

		else if (connInfo.hasCurrentSchema) {

			// The current-schema flag is checked before the flat-namespace, Informix, MySQL and
			// PostgreSQL checks. A profile with this flag set gets its default schema as the only
			// entry.
			list.add( connInfo.defaultSchema( con ) );

		} else if (connInfo.isFlatNamespace)
			list.add( connInfo.getDatabaseName() );
		else if (connInfo.isFlatCatalog)
			list.add( connInfo.getDatabaseName() );

		// Informix metacontent
		else if (connInfo.isInformix()) {
			Statement stmt = null;
			ResultSet rs = null;

			try {
				stmt = con.createStatement();
				rs = stmt
						.executeQuery("select name, owner from sysmaster:sysdatabases order by name");

				// Add the name of each database to the ArrayList
				while (rs.next()) {

					// Surrounding spaces are trimmed from each name. A null name would throw
					// NullPointerException, which the SQLException handler below does not catch.
					list.add( rs.getString( 1 ).trim() );

				}

			} catch (SQLException e) {
	            e.printStackTrace();
			} finally {

				try {
					if (rs != null)
						rs.close();
					if (stmt != null)
						stmt.close();
				} catch (SQLException sqle) {
				}
			}
		}
		// MySQL metadata
		else if (connInfo.isMySql) {

			Statement stmt = null;
			ResultSet rs = null;

			try {
				stmt = con.createStatement();
				// SHOW DATABASES returns one database per row, with its name in the first column.
				rs = stmt.executeQuery("SHOW DATABASES");

				while (rs.next()) {

					list.add( rs.getString( 1 ) );

				}
			} catch (SQLException e) {
	            e.printStackTrace();
			} finally {

				try {
					if (rs != null)
						rs.close();
					if (stmt != null)
						stmt.close();
				} catch (SQLException sqle) {
				}
			}
		} // PostgreSQL metadata
		else if (connInfo.isPostgres) {

			list.add( connInfo.getDatabaseName() );
		}
		// Generic JDBC metadata
		else if (connInfo.isGenericJdbc()) {

			// The outer catch covers anything other than SQLException thrown while reading the
			// catalogs. Whatever fails, control still reaches the placeholder check below.
			try {
				ResultSet rs = null;

				try {
					final DatabaseMetaData dbmd = con.getMetaData();
					rs = dbmd.getCatalogs();
				} catch (Exception e) {
					// A failure to get the metadata or the catalogs is handled as if there were no
					// catalogs, so only the placeholder is added.
					rs = null;
				}

				// If catalog resultset is non-null, use its contents.
				if (rs != null) {

					// Add the name of each database to the ArrayList
					try {

						while (rs.next()) {
							list.add( rs.getString( 1 ) );
						}

					} catch (SQLException e) {
						// keep the names read so far
					} finally {
						try {

							rs.close();
						} catch (SQLException sqle) {
						}
					}
				}
			} catch (Exception e) {
				// the catalogs could not be listed
			}

			// If we cannot get database names, we continue with the string
			// '<DEFAULT>'
			if (list.size() == 0)
				list.add( "<DEFAULT>" );
		}

		// A generic JDBC profile always gets at least one entry here; any other branch can return
		// an empty list.
		return list;
	}


	/**
	 * Only Oracle profiles are queried, reading SYS.USER_TABLESPACES by column name. Every other
	 * profile gets an empty list.
	 */
	public static final ArrayList getTablespaceNames( ServerProfile connInfo,
			Connection con )
    {

		final ArrayList list = new ArrayList();

		// Get tablespace names associated to the database
		if (connInfo.isOracle()) {
			Statement stmt = null;
			ResultSet rs = null;

			try {
				stmt = con.createStatement();
				rs = stmt
						.executeQuery( "select TABLESPACE_NAME from SYS.USER_TABLESPACES" );
				while (rs.next())
					list.add( rs.getString( "TABLESPACE_NAME" ) );

			} catch (SQLException e) {
	            e.printStackTrace();
			} finally {
				try {
					if (rs != null)
						rs.close();
					if (stmt != null)
						stmt.close();
				} catch (SQLException sqle) {
				}
			}

		}

		return list;
	}


	/**
	 * Works in two phases. First the product branch either adds names directly or sets sql, with
	 * an optional preSql to run first. Then one shared block runs the query and reads column 1 of
	 * each row. After that, dbo or PUBLIC is added if missing, and the whole list is sorted.
	 */
	public static final ArrayList getSchemaNames( ServerProfile connInfo,
			Connection con, String databaseName )
    {

		final ArrayList list = new ArrayList();
		Statement stmt = null;
		ResultSet rs = null;
		String preSql = null;
		String sql = null;

		// IBM DB2
		if (connInfo.isDb2()) {

			sql = "select SCHEMANAME from syscat.SCHEMATA ORDER BY SCHEMANAME";
		}

		// Microsoft SQL Server
		else if (connInfo.isMsSql()) {

			// USE changes the current database of the caller's connection, and the connection
			// stays there after this method returns. The name goes through quoteName before it is
			// put into the statement.
			preSql = "USE " + connInfo.quoteName(databaseName);

			// SQL Server 2005 reads sys.schemas. Older versions build the names from dbo.sysusers
			// joined to master.dbo.syslogins, and only the first column, o.name, is collected.
			if (connInfo.isMsSql2005())
				sql = "select name " + "from sys.schemas ";
			else {
				sql = "select DISTINCT o.name, loginname = (case when (o.sid = 0x00) then NULL else l.loginname end) ";
				sql += "from dbo.sysusers o left join ";
				sql += "(select sid, loginname, 1 as matched from master.dbo.syslogins) l on l.sid = o.sid ";
				sql += "where ((o.issqlrole != 1 and o.isapprole != 1 and o.status != 0 and matched is not null) or ";
				sql += "(o.sid = 0x00) and o.hasdbaccess = 1) and o.isaliased != 1 and loginname is not null order by o.name ";

			}
		}

		else if (connInfo.isOracle()) {
			// Every Oracle user is listed as a schema name.
			sql = "select username from all_users ";
		} else if (connInfo.isMsSql7()) {

			// Switch to the requested database before listing its users.
			preSql = "USE " + connInfo.quoteName(databaseName);
			// SQL Server 7 lists database users joined to their logins. The shared loop keeps only
			// the first column, username.
			sql = "select u.name username, l.name loginname, u.uid ";
			sql += "from dbo.sysusers u, master.dbo.syslogins l ";
			sql += "where u.suid = l.suid and u.uid != u.gid and u.suid > 0 ";
		}

		// Drivers that report their current schema
		else if (connInfo.hasCurrentSchema) {
			String[] parts;

			// Adds the first element of getSchemaParts only when the array and that element are
			// both non-null. sql stays null here, so the shared query phase is skipped.
			if (((parts = connInfo.getSchemaParts( con )) != null)
					&& (parts[ 0 ] != null))
				list.add( parts[ 0 ] );
		}

		// IBM Informix
		else if (connInfo.isInformix()) {
			// The DATABASE statement switches the Informix connection before sysusers is read.
			// Rows with usertype 'G' are left out.
			preSql = "DATABASE " + connInfo.quoteName(databaseName);
			sql = "select username from informix.sysusers where usertype != 'G' order by username";
		}

		// MySQL
		else if (connInfo.isMySql)
			list.add( "<DEFAULT>" );

		// PostgreSQL
		else if (connInfo.isPostgres) {

			// A server that supports namespaces lists every pg_namespace entry. Otherwise only the
			// current schema from getSchemaParts is added, and no query runs.
			if (connInfo.supportsNamespaces())
				sql = "select nspname from pg_catalog.pg_namespace";
			else {

				String[] parts;

				if (((parts = connInfo.getSchemaParts( con )) != null)
						&& (parts[ 0 ] != null))
					list.add( parts[ 0 ] );
			}
		}

		// Generic JDBC drivers
		else if (connInfo.isGenericJdbc()) {

			// MySQL and generic JDBC get the "<DEFAULT>" placeholder instead of real schema names.
			list.add( "<DEFAULT>" );
		}

		if (sql != null) {
			try {

				stmt = con.createStatement();

				// preSql runs on the same statement, and so on the same connection, before the
				// query, so the query sees the database it switched to.
				if (preSql != null)
					stmt.execute( preSql );

				rs = stmt.executeQuery( sql );

				while (rs.next()) {

					// Names are trimmed before they are added. A null value would throw
					// NullPointerException, which is not caught here.
					final String theSchemaName = rs.getString( 1 ).trim();

					list.add( theSchemaName );

				}
			} catch (final SQLException e) {
	            e.printStackTrace();
			} finally {
				try {
					if (rs != null)
						rs.close();
					if (stmt != null)
						stmt.close();
				} catch (final SQLException sqle) {}
			}

		}

		// Make sure that MS SQL Server lists dbo and Oracle lists PUBLIC.
		if (connInfo.isMsSql()) {
			// SQL Server always lists dbo. For example, if the query fails, the list becomes
			// ["dbo"].
			if (!list.contains( "dbo" ))
				list.add( "dbo" );
		}

		else if (connInfo.isOracle()) {
			// Oracle always lists PUBLIC, but only once when all_users already returned it.
			if (!list.contains( "PUBLIC" ))
				list.add( "PUBLIC" );
		}

		// Sorts by natural String order, which is case-sensitive. For example, ["dbo", "Sales"]
		// becomes ["Sales", "dbo"], because capitals sort before lower-case letters. Every element
		// is a non-null String at this point, so the sort cannot fail on null.
		Collections.sort( list );
		return list;
	}


	/**
	 * Hands the listing to CatalogLister.listAllTables with the flags true and false, and gets an
	 * empty list back when it returns null. Only entries that are TableMetadata are used, and
	 * their name field is copied in the order getColumns() returns them.
	 */
	public static final ArrayList getTableNames( ServerProfile connInfo,
			Connection con, String database, final String schemaName )
    {
		final ArrayList list = new ArrayList();
		LoadResult tableInfo;

		if ((tableInfo = CatalogLister.listAllTables( connInfo, con, database,
				schemaName, true, false )) != null) {

			final Collection entries = tableInfo.getColumns();

			for (Object iValue : entries) {

				// Entries of any other type are skipped silently.
				if ((iValue) instanceof TableMetadata)
					list.add( ((TableMetadata) (iValue)).name );
			}
		}

		return list;
	}


	public static final ArrayList describeRules( ServerProfile connInfo,
			Connection conn, String database, String schema, boolean onePerLine )
    {

		// If the loader returns null, the result is an empty list. Otherwise every element must be
		// a RuleInfo, or the cast below throws ClassCastException.
		final ArrayList list = SqlObjectLoader.loadObjects( connInfo,
				conn, database, schema );
		final ArrayList names = new ArrayList();

		if (list != null) {

			// quoteMarkers must return at least two elements. Element 0 is passed as the quote and
			// element 1 as the open quote to each buildName call.
			final String[] quotes = SqlTextParser.quoteMarkers( connInfo );
			String quote = quotes[ 0 ], openQuote = quotes[ 1 ];
 

			for (int i = 0; i < list.size(); i++)
				names.add( ((RuleInfo) list.get( i ))
						.buildName( connInfo, onePerLine, quote, openQuote ) );

		}

		return names;
	}


	/**
	 * Builds the names of the objects listed for the given database and
	 * schema.
	 */
	public static final ArrayList describeDefaults( ServerProfile connInfo,
			Connection conn, String database, String schema, boolean onePerLine )
    {

		// If ObjectQueries returns null, the result is an empty list and quoteMarkers is never
		// called.
		final ArrayList list = ObjectQueries.listObjects(
				connInfo, conn, database, schema );
		final ArrayList names = new ArrayList();

		if (list != null) {

			// Same quote handling as describeRules: element 0 is the quote, element 1 the open
			// quote, and the array needs at least two elements.
			final String[] quotes = SqlTextParser.quoteMarkers( connInfo );
			String quote = quotes[ 0 ], openQuote = quotes[ 1 ];
 

			// Every listed object must be a DefaultInfo, or the cast throws ClassCastException.
			for (int i = 0; i < list.size(); i++)
				names.add( ((DefaultInfo) list.get( i ))
						.buildName( connInfo, onePerLine, quote, openQuote ) );

		}

		return names;
	}


	/**
	 * Gets the tablespace objects from TablespaceReader, which must return a non-null list, since
	 * size() is called on it. Names are copied only for Oracle, DB2 and Informix. Any other
	 * profile gets an empty list, however many entries were read.
	 */
	public static final ArrayList getRowNames( ServerProfile connInfo,
			Connection conn )
    {

		final ArrayList list = new ArrayList();
		final ArrayList tablespaces = TablespaceReader.listTablespaceNames( connInfo,
				conn );

		for (int i = 0; i < tablespaces.size(); i++) {
			final TablespaceInfo hc = (TablespaceInfo) tablespaces.get( i );

			if (connInfo.isOracle()) {
				list.add( hc.name );
			} else if (connInfo.isDb2())
				list.add( hc.name );
			else if (connInfo.isInformix())
				list.add( hc.name );
		}

		return list;
	}


	public static final ArrayList getOwnerNames( ServerProfile connInfo,
			Connection con )
    {

		final ArrayList list = new ArrayList();

		// The device list must be non-null, and each element must be an OwnerInfo. Its name field
		// is copied in the same order.
		final ArrayList devices = SybaseDeviceLister.listDevices( connInfo, con );

		for (int i = 0; i < devices.size(); i++)
			list.add( ((OwnerInfo) devices.get( i )).name );

		return list;
	}


	/**
	 * fn_helpcollations returns one collation per row, with the name in the first column. Errors
	 * are printed, and the names read so far are kept.
	 */
	public static final ArrayList getCollationNames( ServerProfile connInfo,
			Connection conn )
    {

		final ArrayList list = new ArrayList();

		// Only SQL Server 2000 and later are queried; every other connection gets an empty list.
		if (!connInfo.isOracle() && !connInfo.isNativeDriver()
				&& (connInfo.isMsSql2000() || connInfo.isMsSql2005())) {

			Statement stmt = null;
			ResultSet rs = null;

			try {
				stmt = conn.createStatement();
				rs = stmt.executeQuery("select name from ::fn_helpcollations()");

				while (rs.next()) {
					list.add( rs.getString( 1 ) );
				}
			} catch (final SQLException e) {
	            e.printStackTrace();
			} finally {

				try {

					if (rs != null)
						rs.close();

					if (stmt != null)
						stmt.close();
				} catch (final SQLException e) {}
			}
		}

		return list;
	}


	public static final ArrayList getDomainNames( ServerProfile connInfo,
			Connection conn )
    {

		final ArrayList list = new ArrayList();

		// SQL Server 2005 returns a single row with the server's machine name. Older versions run
		// xp_ntsec_enumdomains and take the first column of each row it returns.
		if (!connInfo.isOracle() && connInfo.isMsSql()) {

			Statement stmt = null;
			ResultSet rs = null;
			String sql = null;

			try {
				stmt = conn.createStatement();

				if (connInfo.isMsSql2005())
					sql = "SELECT CAST(SERVERPROPERTY(N'MachineName') AS sysname) AS [Domain]";
				else
					sql = "master.dbo.xp_ntsec_enumdomains";

				// executeQuery is used for the procedure call as well, so the call must produce a
				// result set.
				rs = stmt.executeQuery(sql);

				while (rs.next()) {

					list.add( rs.getString( 1 ) );
				}
			} catch (final SQLException e) {
	            e.printStackTrace();
			} finally {

				try {

					if (rs != null)
						rs.close();

					if (stmt != null)
						stmt.close();
				} catch (final SQLException e) {}
			}
		}

		return list;
	}


	/**
	 * Returns the fixed value 4096, whatever the connection or product.
	 */
	static public int getBufferSize() {
		return 4096;
	}

}
