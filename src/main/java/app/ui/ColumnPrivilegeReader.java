/*
 * Reads the column-level privileges that one grantee holds on one table or view from the system
 * catalog of the server type the profile reports, and returns them as a list of ColumnPrivilege
 * objects. The entry point runs at most one branch, chosen by server type. Each branch builds a
 * catalog query with its quoted values passed through the two private escape helpers, usually
 * switches to the target database through the profile, and reads the rows. The select, insert,
 * update and references fields get 1 for a plain grant and 2 for a grantable one. On SQLException
 * the trace is printed and the list is still returned.
 */
package app.ui;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;

public final class ColumnPrivilegeReader {

	/**
	 * Delegates with an empty host. The host only filters the MySQL query, so for every other
	 * server type this overload gives the same result as the full one.
	 */
	public static ArrayList getColumnPrivileges(final ServerProfile info, final Connection connection,
			final String database, final String schema, final String name, final String granteeName, final int granteeType,
			final boolean isView) {
		return getColumnPrivileges(info, connection, "", database, schema, name, granteeName, granteeType, isView);
	}

	// Doubles single quotes so a value cannot end the SQL string literal it is placed in.
	private static String escapeLiteral(final String value) {
		// Example: O'Brien becomes O''Brien. A null value is returned as null, and the string
		// concatenation in the callers then writes the text null between the quotes.
		return value == null ? null : value.replace("'", "''");
	}

	// MySQL also treats the backslash as an escape character inside string literals.
	private static String escapeMySqlLiteral(final String value) {
		// Example: a\'b becomes a\\''b, which the server reads back as a, one backslash, one quote
		// and b. Neither replacement produces what the other one matches, so their order does not
		// change the result.
		return value == null ? null : value.replace("\\", "\\\\").replace("'", "''");
	}
	
	/**
	 * Tests the profile's server type predicates in a fixed order and runs only the first that
	 * holds. If none holds, the list is returned empty. The host filters only the MySQL branch,
	 * and isView changes only the Sybase and Informix queries.
	 */
	public static ArrayList getColumnPrivileges(final ServerProfile info, final Connection connection, final String host,
	        final String database, final String schema, final String name, final String granteeName, final int granteeType,
	        final boolean isView)
    {
	    // Created before the dispatch, so an unmatched server type or a caught SQLException still
	    // returns this same non-null list.
	    final ArrayList privileges = new ArrayList();
	
	    if (info.isDb2()) {
	
	        Statement stmt = null;
	        ResultSet rs = null;
	
	        try {
	            stmt = connection.createStatement();
	
	            String cmd = null;
	
	            cmd = "SELECT GRANTEE, TABSCHEMA, TABNAME, COLNAME, PRIVTYPE, GRANTABLE FROM SYSCAT.COLAUTH";
	
	            // grantee type 0 means a user, anything else a group
	            if (granteeType == 0) {
	                cmd = cmd + " WHERE GRANTEETYPE = 'U'";
                } else {
	                cmd = cmd + " WHERE GRANTEETYPE = 'G'";
	            }
	
	            // Grantee, schema and table name are each written into quoted literals after
	            // escapeLiteral doubles their quotes, so only rows for this grantee on this one
	            // table come back.
	            cmd = cmd + " AND GRANTEE = '" + escapeLiteral(granteeName) + "'";
	            cmd = cmd + " AND TABSCHEMA = '" + escapeLiteral(schema) + "'";
	            cmd = cmd + " AND TABNAME = '" + escapeLiteral(name) + "'";
	
	            // Called before executeQuery, so whatever database switch the profile performs is
	            // in effect when the catalog query runs.
	            info.useDatabase(connection, database);
	            rs = stmt.executeQuery(cmd);
	
	            // Keyed by schema.table.column, so the separate rows the catalog returns for one
	            // column fold into one object. Example: rows (S, T, C, U, G) and (S, T, C, R, N)
	            // give a single entry S.T.C with update 2 and references 1.
	            HashMap privsMap = new HashMap();
	
	            while (rs.next()) {
	                final String privTableSchema = rs.getString(2);
	                final String privTableName = rs.getString(3);
	                final String privColumnName = rs.getString(4);
	                final String privType = rs.getString(5);
	                final String privGrantable = rs.getString(6);
	
	                ColumnPrivilege cpr = (ColumnPrivilege) privsMap.get(privTableSchema + "." + privTableName + "." + privColumnName);
	                if (cpr == null) {
	                    cpr = new ColumnPrivilege(privTableName, privTableSchema, privColumnName, granteeName);
	                    privsMap.put(privTableSchema + "." + privTableName + "." + privColumnName, cpr);
	                }
	
	                // PRIVTYPE U sets update and R sets references; GRANTABLE G gives 2 and any
	                // other value gives 1. A row with another PRIVTYPE still creates the map
	                // entry, so that column is listed with both fields as the constructor left
	                // them.
	                if (privType.equals("U")) {
	                    if (privGrantable.equals("G")) {
	                        cpr.update = 2;
                        } else {
	                        cpr.update = 1;
                        }
	                }
	                else if (privType.equals("R")) {
	                    if (privGrantable.equals("G")) {
	                        cpr.references = 2;
                        } else {
	                        cpr.references = 1;
                        }
	                }
	            }
	
	            {
	                // Copies the merged objects out of the map, so the list follows HashMap
	                // iteration order, not the order of the query rows.
	                Iterator iterator = privsMap.values().iterator();
	                while (iterator.hasNext()) {
	                    final ColumnPrivilege cpr = (ColumnPrivilege) iterator.next();
	                    privileges.add(cpr);
	                }
	            }
	        } catch (final SQLException e) {
	            // The list is filled only after the row loop ends, so a failure while reading
	            // leaves this branch's list empty rather than partial.
	            e.printStackTrace();
	        } finally {
	            // Closes the result set before its statement and ignores errors from either close.
	            // The connection itself is not closed here.
	            try {
	                if (rs != null) { rs.close(); }
	                if (stmt != null) { stmt.close(); }
	            } catch (final SQLException e) { }
	        }
	
	    } else if (info.isSqlServer()) {
	
	        Statement stmt = null;
	        ResultSet rs = null;
	
	        try {
	            stmt = connection.createStatement();

	            // Calls sp_MSobjectprivs with the object named as [schema].[name], the kind
	            // 'column', three nulls, and the grantee as the last argument, each passed as an
	            // N'' Unicode literal.
	            String cmd = "exec sp_MSobjectprivs N'[" + escapeLiteral(schema) + "].[" + escapeLiteral(name) + "]', N'column', null, null, null, N'" + escapeLiteral(granteeName) + "' ";
	
	            info.useDatabase(connection, database);
				
				// skip update counts until the first result set or the end of the results
				boolean retResult = stmt.execute(cmd);
				// execute returns true when the current result is a result set. A false result
				// with update count -1 means no results are left, and a true result with count -1
				// is the result set to read. Any other state advances with getMoreResults.
				for (;;) {
				
					if (!retResult) {
						int count = stmt.getUpdateCount();
						if (count == -1) {
							break;
						}
					} else {
						int count = stmt.getUpdateCount();
						if (count == -1) {
							rs = stmt.getResultSet();
							break;
						}
					}
				
					// rs is still null whenever this point is reached, because every assignment to
					// it is followed by break. An exception from getMoreResults is treated like a
					// false return, so the next pass checks the update count again.
					if (rs == null) {
						try {
							retResult = stmt.getMoreResults();
						} catch (Exception e) {
							retResult = false;
						}
					}
				
				}
				
	            HashMap privsMap = new HashMap();
	
	            // rs stays null when the procedure returned no result set, which leaves the map,
	            // and so the list, empty.
	            if (rs != null) {
	                while (rs.next()) {
	                    // Column 1 gives the column name and column 2 the schema. Column 6 holds
	                    // the code that picks which field is set, and column 7 the code that picks
	                    // its value. The table name comes from the name argument, not from the
	                    // row.
	                    final String privColumnName = rs.getString(1);
	                    final String privTableSchema = rs.getString(2);
	                    final String privTableName = name;
	                    final short grantType = rs.getShort(6);
	                    final short grantable = rs.getShort(7);
	
	                    ColumnPrivilege cpr = (ColumnPrivilege) privsMap.get(privTableSchema + "." + privTableName + "." + privColumnName);
	                    if (cpr == null) {
	                        cpr = new ColumnPrivilege(privTableName, privTableSchema, privColumnName, granteeName);
	                        privsMap.put(privTableSchema + "." + privTableName + "." + privColumnName, cpr);
	                    }
	
	                    // Maps column 7 onto the same 0 to 2 scale the other branches use: one
	                    // code gives 2, one gives 1 and one gives 0. An unlisted code also leaves
	                    // 0.
	                    int gantVal = 0;
	
	                    if (grantable == (short) 0xCC) {
	                        gantVal = 2;
                        } else if (grantable == (short) 0xCD) {
	                        gantVal = 1;
                        } else if (grantable == (short) 0xCE) {
	                        gantVal = 0;
	                    }
	                    
	                    // Column 6 picks the single field that receives gantVal. An unlisted code
	                    // changes nothing, yet the object is already in the map and still reaches
	                    // the list. A later row for the same column and field overwrites the
	                    // earlier value.
	                    if (grantType == (short) 0x1A) {
	                        cpr.references = gantVal;
	                    } else if (grantType == (short) 0xC1) {
	                        cpr.select = gantVal;
	                    } else if (grantType == (short) 0xC3) {
	                        cpr.insert = gantVal;
	                    } else if (grantType == (short) 0xC5) {
	                        cpr.update = gantVal;
	                    }
	                    
	                }
	            }

	            {
	                Iterator iterator = privsMap.values().iterator();
	                while (iterator.hasNext()) {
	                    final ColumnPrivilege cpr = (ColumnPrivilege) iterator.next();
	                    privileges.add(cpr);
	                }
	            }
	        } catch (final SQLException e) {
	            e.printStackTrace();
	        } finally {
	            try {
	                if (rs != null) { rs.close(); }
	                if (stmt != null) { stmt.close(); }
	            } catch (final SQLException e) { }
	        }
	
	    } else if (info.isOracle()) {
	
	        Statement stmt = null;
	        ResultSet rs = null;
	
	        try {
	            stmt = connection.createStatement();
	
	            String cmd = "";
	
	            // Reads SYS.DBA_COL_PRIVS filtered by grantee, owner and table name. This branch
	            // never calls useDatabase, so the database argument has no effect here.
	            cmd += "SELECT GRANTEE, OWNER, TABLE_NAME, COLUMN_NAME, PRIVILEGE, GRANTABLE FROM SYS.DBA_COL_PRIVS ";
	
	            cmd = cmd + "WHERE GRANTEE = '" + escapeLiteral(granteeName) + "' ";
	            cmd = cmd + "AND OWNER = '" + escapeLiteral(schema) + "' ";
	            cmd = cmd + "AND TABLE_NAME = '" + escapeLiteral(name) + "' ";
	
	            rs = stmt.executeQuery(cmd);
	
	            HashMap privsMap = new HashMap();
	
	            while (rs.next()) {
	                final String privGrantee = rs.getString(1);
	                final String privOwner = rs.getString(2);
	                final String privTableName = rs.getString(3);
	                final String privColumnName = rs.getString(4);
	                final String privPrivilege = rs.getString(5);
	                final String privGrantable = rs.getString(6);
	
	                ColumnPrivilege cpr = (ColumnPrivilege) privsMap.get(privOwner + "." + privTableName + "." + privColumnName);
	                if (cpr == null) {
	                    cpr = new ColumnPrivilege(privTableName, privOwner, privColumnName, granteeName);
	                    privsMap.put(privOwner + "." + privTableName + "." + privColumnName, cpr);
	                }
	
	                // PRIVILEGE INSERT, UPDATE and REFERENCES set the matching field, with
	                // GRANTABLE YES giving 2 and any other value 1. Other privilege names still
	                // add the column, with its fields as constructed.
	                if (privPrivilege.equals("INSERT")) {
	                    if (privGrantable.equals("YES")) {
	                        cpr.insert = 2;
                        } else {
	                        cpr.insert = 1;
                        }
	                }
	                else if (privPrivilege.equals("UPDATE")) {
	                    if (privGrantable.equals("YES")) {
	                        cpr.update = 2;
                        } else {
	                        cpr.update = 1;
                        }
	                }
	                else if (privPrivilege.equals("REFERENCES")) {
	                    if (privGrantable.equals("YES")) {
	                        cpr.references = 2;
                        } else {
	                        cpr.references = 1;
                        }
	                }
	            }
	
	            {
	                Iterator iterator = privsMap.values().iterator();
	                while (iterator.hasNext()) {
	                    final ColumnPrivilege cpr = (ColumnPrivilege) iterator.next();
	                    privileges.add(cpr);
	                }
	            }
	        } catch (final SQLException e) {
	            e.printStackTrace();
	        } finally {
	            try {
	                if (rs != null) { rs.close(); }
	                if (stmt != null) { stmt.close(); }
	            } catch (final SQLException e) { }
	        }
	
	    } else if (info.isSybase()) {
	        
	        Statement stmt = null;
	        ResultSet rs = null;
	
	        try {
	            stmt = connection.createStatement();
	
	            String cmd = "";
	            
	            // Each row pairs a sysprotects entry with one master.dbo.spt_values row of type P.
	            // Column 6 takes the byte at position a.low of p.columns, using 0x01 when that is
	            // null, and ANDs it with a.high. Column 7 is the lowest bit of the first byte of
	            // p.columns, and column 8 is a.high itself.
	            cmd = cmd + "select u.name, o.name, a = col_name(p.id, a.number), p.protecttype, p.action, ";
	            cmd = cmd + "convert(tinyint, substring(isnull(p.columns, 0x01), a.low, 1)) & a.high, ";
	            cmd = cmd + "substring(isnull(p.columns, 0x00), 1, 1) & 1 , ";
	            cmd = cmd + "a.high ";
	            cmd = cmd + "from master.dbo.spt_values a, dbo.sysprotects p, dbo.sysobjects o, dbo.sysusers u ";
	            cmd = cmd + "where o.name = '" + escapeLiteral(name) + "' ";
	            cmd = cmd + "and user_name(o.uid) = '" + escapeLiteral(schema) + "' ";
	            cmd = cmd + "and p.uid = user_id('" + escapeLiteral(granteeName) + "') ";
	            cmd = cmd + "and p.columns != 0x01 and o.id = p.id and u.uid = o.uid ";
	            cmd = cmd + "and col_name(p.id, a.number) is not null ";
	            
	            // isView limits the objects to type V; otherwise they are limited to type U or S.
	            if (isView) {
	                cmd = cmd + "and o.type = 'V' ";
                } else {
	                cmd = cmd + "and (o.type = 'U' or o.type = 'S') ";
                }
	            
	            cmd = cmd + "and a.type = N'P' and user_name(p.uid) = '" + escapeLiteral(granteeName) + "' ";
	            // Bounds a.number by the count of syscolumns rows for the object with this owner
	            // and name, so no spt_values row past that count is paired.
	            cmd = cmd + "and a.number <= ";
	            cmd = cmd + "(select count(*) from dbo.syscolumns ssc, dbo.sysobjects sst ";
	            cmd = cmd + "where ssc.id = sst.id and user_name(uid) = '" + escapeLiteral(schema) + "' and sst.name = '" + escapeLiteral(name) + "') ";

	
	            info.useDatabase(connection, database);
	            rs = stmt.executeQuery(cmd);
	
	            HashMap privsMap = new HashMap();
	
	            while (rs.next()) {
	                final String objOwner = rs.getString(1);
	                final String objName = rs.getString(2);
	                final String colName = rs.getString(3);
	                final short action = rs.getShort(4);
	                final short actMask = rs.getShort(5);
	                final short columns = rs.getShort(6);
	                final short lowMask = rs.getShort(7);
	                final short colMask = rs.getShort(8);
	                
	                // A row counts only when column 6 differs from an expected value, which is 0
	                // when column 7 is 0 and column 8 otherwise. Example: column 7 = 0 and column
	                // 6 = 4 gives 4 != 0, so the row is recorded. Column 7 = 1, column 8 = 4 and
	                // column 6 = 4 are equal, so that row is skipped.
	                final boolean goOn = (columns == (lowMask == 0 ? (short)0 : colMask));
	                
	                if (!goOn) {
	                    ColumnPrivilege cpr = (ColumnPrivilege) privsMap.get(objOwner + "." + objName + "." + colName);
	                    if (cpr == null) {
	                        cpr = new ColumnPrivilege(objName, objOwner, colName, granteeName);
	                        privsMap.put(objOwner + "." + objName + "." + colName, cpr);
	                    }
	
	                    int gantVal = 0;
	                    
	                    // Column 4 maps onto the 0 to 2 scale and column 5 picks the field, as in
	                    // the SQL Server branch. An unlisted column 4 code leaves 0, and an
	                    // unlisted column 5 code leaves every field unchanged.
	                    if (action == (short) 0x00) {
	                        gantVal = 2;
                        } else if (action == (short) 0x01) {
	                        gantVal = 1;
                        } else if (action == (short) 0x02) {
	                        gantVal = 0;
	                    }
	                    
	                    if (actMask == (short) 0x97) {
	                        cpr.references = gantVal;
	                    } else if (actMask == (short) 0xC1) {
	                        cpr.select = gantVal;
	                    } else if (actMask == (short) 0xC3) {
	                        cpr.insert = gantVal;
	                    } else if (actMask == (short) 0xC5) {
	                        cpr.update = gantVal;
	                    }
	                    
	                }
	            }
	
	            {
	                Iterator iterator = privsMap.values().iterator();
	                while (iterator.hasNext()) {
	                    final ColumnPrivilege cpr = (ColumnPrivilege) iterator.next();
	                    privileges.add(cpr);
	                }
	            }
	            
 	        } catch (final SQLException e) {
	            e.printStackTrace();
	        } finally {
	            try {
	                if (rs != null) { rs.close(); }
	                if (stmt != null) { stmt.close(); }
	            } catch (final SQLException e) { }
	        }
 	        
	    } else if (info.isSqlAnywhere) {
	
	        Statement stmt = null;
	        ResultSet rs = null;
	
	        try {
	            stmt = connection.createStatement();
	
	            String cmd = "";
	
	            // Reads syscolauth filtered by grantee, creator and table name. Rows are merged by
	            // creator.table.column, as in the DB2 branch.
	            cmd += "SELECT grantee, creator, tname, colname, privilege_type, is_grantable ";
	            cmd += "FROM syscolauth ";
	
	            cmd = cmd + "WHERE GRANTEE = '" + escapeLiteral(granteeName) + "' ";
	            cmd = cmd + "AND CREATOR = '" + escapeLiteral(schema) + "' ";
	            cmd = cmd + "AND TNAME = '" + escapeLiteral(name) + "' ";
	
	            info.useDatabase(connection, database);
	            rs = stmt.executeQuery(cmd);
	
	            HashMap privsMap = new HashMap();
	
	            while (rs.next()) {
	                final String privGrantee = rs.getString(1);
	                final String privCreator = rs.getString(2);
	                final String privTableName = rs.getString(3);
	                final String privColumnName = rs.getString(4);
	                final String privPrivilege = rs.getString(5);
	                final String privGrantable = rs.getString(6);
	
	                ColumnPrivilege cpr = (ColumnPrivilege) privsMap.get(privCreator + "." + privTableName + "." + privColumnName);
	                if (cpr == null) {
	                    cpr = new ColumnPrivilege(privTableName, privCreator, privColumnName, granteeName);
	                    privsMap.put(privCreator + "." + privTableName + "." + privColumnName, cpr);
	                }
	
	                // privilege_type is compared as text: 1 sets select, 8 sets update and 16 sets
	                // references. is_grantable Y gives 2 and any other value gives 1. Other types
	                // add the column without setting a field.
	                if (privPrivilege.equals("1")) {
	                    if (privGrantable.equals("Y")) {
	                        cpr.select = 2;
                        } else {
	                        cpr.select = 1;
                        }
	                }
	                else if (privPrivilege.equals("8")) {
	                    if (privGrantable.equals("Y")) {
	                        cpr.update = 2;
                        } else {
	                        cpr.update = 1;
                        }
	                }
	                else if (privPrivilege.equals("16")) {
	                    if (privGrantable.equals("Y")) {
	                        cpr.references = 2;
                        } else {
	                        cpr.references = 1;
                        }
	                }
	            }
	
	            {
	                Iterator iterator = privsMap.values().iterator();
	                while (iterator.hasNext()) {
	                    final ColumnPrivilege cpr = (ColumnPrivilege) iterator.next();
	                    privileges.add(cpr);
	                }
	            }
	        } catch (final SQLException e) {
	            e.printStackTrace();
	        } finally {
	            try {
	                if (rs != null) { rs.close(); }
	                if (stmt != null) { stmt.close(); }
	            } catch (final SQLException e) { }
	        }
	
	    } else if (info.isInformix()) {
	        
	        Statement stmt = null;
	        ResultSet rs = null;

	        try {
		        stmt = connection.createStatement();
		
		        String cmd = "";
			    
			    // Joins syscolauth to syscolumns on table and column number and to systables on
			    // table id. It keeps table type V for a view and T otherwise, and only rows for
			    // this grantee.
			    cmd += "SELECT grantee, owner, tabname, colname, colauth ";
			    cmd += "FROM informix.syscolauth cp, informix.syscolumns sc, informix.systables st ";
			
			    cmd += "where cp.tabid = sc.tabid and cp.colno = sc.colno and cp.tabid = st.tabid ";
	            
	            if (isView) {
			    	cmd += "and st.tabtype = 'V' ";
                } else {
			    	cmd += "and st.tabtype = 'T' ";
                }
	            
			    cmd += "AND GRANTEE = '" + escapeLiteral(granteeName) + "' ";
			    
			    info.useDatabase(connection, database);
			    rs = stmt.executeQuery(cmd);
			    
			    while (rs.next()) {
					// Owner, table and column are trimmed of surrounding whitespace. Each row
					// becomes its own object with no merging, so a column returned in several rows
					// appears several times.
					final String colOwner = rs.getString(2).trim();
					final String colTable = rs.getString(3).trim();
					final String colColumn = rs.getString(4).trim();
					final String colAuth = rs.getString(5);
                
                    final ColumnPrivilege cpr = new ColumnPrivilege(colTable, colOwner, colColumn, granteeName);
					
					// colauth is read by position: character 0 for select, 1 for update and 2 for
					// references. Lower case gives 1, upper case gives 2, and anything else leaves
					// the field unset. Example: Su- gives select 2 and update 1. The length checks
					// let a shorter string skip the missing positions.
					if (colAuth.length() > 0) {
						if (colAuth.charAt(0) == 's') {
							cpr.select = 1;
						} else if (colAuth.charAt(0) == 'S') {
							cpr.select = 2;
						}
					}
					if (colAuth.length() > 1) {
						if (colAuth.charAt(1) == 'u') {
							cpr.update = 1;
						} else if (colAuth.charAt(1) == 'U') {
							cpr.update = 2;
						}
					}
					if (colAuth.length() > 2) {
						if (colAuth.charAt(2) == 'r') {
							cpr.references = 1;
						} else if (colAuth.charAt(2) == 'R') {
							cpr.references = 2;
						}
					}
					
                    privileges.add(cpr);
			    }
	        } catch (final SQLException e) {
	            e.printStackTrace();
	        } finally {
	            try {
	                if (rs != null) { rs.close(); }
	                if (stmt != null) { stmt.close(); }
	            } catch (final SQLException e) { }
	        }
			    				
		} else if (info.isMySql) {
	
	        Statement stmt = null;
	        ResultSet rs = null;
	
	        try {
	            stmt = connection.createStatement();
	
	            String cmd = "";
	
	            // Reads mysql.columns_priv for the database, grantee and host, each escaped with
	            // escapeMySqlLiteral. Table and column come from the row, while the schema is the
	            // empty string for every object.
	            cmd += "select Host, User, Table_name, Column_name, Column_priv from mysql.columns_priv ";
	
	            cmd += "where Db = '" + escapeMySqlLiteral(database) + "' and User = '" + escapeMySqlLiteral(granteeName) + "' and Host = '" + escapeMySqlLiteral(host) + "' ";
	            
	            info.useDatabase(connection, database);
	            rs = stmt.executeQuery(cmd);
	
	            while (rs.next()) {
	                
	                final String privTable = rs.getString(3);
	                final String privSchema = "";
	                final String privColumn = rs.getString(4);
	                final String privPriv = rs.getString(5);
	            
					final ColumnPrivilege cpr = new ColumnPrivilege(privTable, privSchema, privColumn, granteeName);
					
					// Column_priv is split on commas and each token is compared ignoring case.
					// Select, Insert and Update set their field to 1 and other tokens are ignored,
					// so this branch never sets 2 or references. Example: Select,Update gives
					// select 1 and update 1.
					final StringTokenizer priviledges = new StringTokenizer(privPriv, ",");
				    
				    while (priviledges.hasMoreTokens()) {
				    
						final String tok = priviledges.nextToken();
					    
						if (tok.equalsIgnoreCase("Select")) {
				       		cpr.select = 1;
						} else if (tok.equalsIgnoreCase("Insert")) {
				      		cpr.insert = 1;
						} else if (tok.equalsIgnoreCase("Update")) {
				    		cpr.update = 1;
				    	}
				    	
				    }
				    
	                privileges.add(cpr);
	            }
	        } catch (final SQLException e) {
	            e.printStackTrace();
	        } finally {
	            try {
	                if (rs != null) { rs.close(); }
	                if (stmt != null) { stmt.close(); }
	            } catch (final SQLException e) { }
	        }
	
	    }
	
	    // The Informix and MySQL branches add each object as its row is read, so an exception part
	    // way through still returns the rows read before it.
	    return privileges;
	
	}

}
