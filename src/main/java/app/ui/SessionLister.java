/*
 * Lists database server sessions by running a dialect-specific query on the given connection and
 * wrapping each returned session id in a SessionInfo. listSessions asks for all sessions and
 * findSession for one id; both go through querySessions, which takes the first branch whose
 * dialect check on the ServerProfile is true. Most branches splice the id into the SQL text, the
 * PostgreSQL 9.2+ branch binds it as a parameter, and the SQL Anywhere and MySQL branches fetch
 * every session and filter in Java. Each branch closes its result set and statement in a finally
 * block; an SQLException is printed and the rows read so far are returned.
 */
package app.ui;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

public final class SessionLister {

	public static ArrayList listSessions(ServerProfile dbinfo, Connection conn) {
		return querySessions(dbinfo, conn, null);
	}

	/**
	 * Returns the first row, or null when nothing matches, the id is not an integer or the query
	 * fails. A null name here returns the first of all sessions.
	 */
	public static SessionInfo findSession(ServerProfile dbinfo, Connection conn, String name) {
		SessionInfo retval = null;
		ArrayList result;
		if ((result = querySessions(dbinfo, conn, name)) != null && result.size() != 0) {
			retval = (SessionInfo)result.get(0);
		}
		return retval;
	}
	
	/**
	 * The list returned is never null: an unmatched dialect, a rejected id or a failed query gives
	 * an empty or partial list. A null name means no filter.
	 */
	private static ArrayList querySessions(ServerProfile dbinfo, Connection conn, String name) {
		ArrayList retval;
		retval = new ArrayList();
		// the session id is spliced into the SQL below, so only plain integers are accepted
		if (name != null && !name.matches("-?\\d+")) {
			// For example "42" and "-1" pass, while "12a" or an empty string returns the empty
			// list at once.
			return retval;
		}
		SessionInfo oinfo = null;
		// The profile's database name goes inside single quotes in both table-function calls, and
		// rows are ordered by agent id.
		if (dbinfo.isDb2()) {
			Statement stmt;
			ResultSet rset;
			stmt = null;
			rset = null;
			try {
				String query;
				query = "";
				stmt = conn.createStatement();
				query = query + "SELECT S.AGENT_ID, S.INBOUND_COMM_ADDRESS, AI.AUTH_ID, AI.DB_NAME ";
				query = query + "FROM TABLE(SNAPSHOT_APPL('" + dbinfo.getDatabaseName() + "', 0)) AS S, ";
				query = query + "TABLE(SNAPSHOT_APPL_INFO('" + dbinfo.getDatabaseName() + "', 0)) AS AI ";
				query = query + "WHERE S.AGENT_ID = AI.AGENT_ID";
				if (name != null) {
					query = query + " AND S.AGENT_ID = " + name;
				};
				query = query + " ORDER BY S.AGENT_ID";
				rset = stmt.executeQuery(query);
				// Only the first column becomes the SessionInfo id; here and in the SQL Server,
				// Sybase, Informix and older PostgreSQL queries the other selected columns are not
				// read.
				for (; rset.next();) {
					String spid;
					spid = rset.getString(1);
					oinfo = new SessionInfo(spid);
					retval.add(oinfo);
				};
			}
			catch (SQLException ex) {
				ex.printStackTrace();
			}
			finally {
				// The result set is closed before its statement, and an SQLException while closing
				// is ignored.
				try {
					if (rset != null) {
						rset.close();
						rset = null;
					};
					if (stmt != null) {
						stmt.close();
						stmt = null;
					}
				}
				catch (SQLException ex) {
					;
				}
			};
		}
		else if (dbinfo.isSqlServer()) {
			Statement stmt;
			ResultSet rset;
			stmt = null;
			rset = null;
			try {
				String query;
				query = "";
				stmt = conn.createStatement();
				// There is no ORDER BY here, so rows come in the server's order. With a name, the
				// where clause follows the trailing space directly.
				query = query + "SELECT spid, hostname, loginame, status FROM master.dbo.sysprocesses ";
				if (name != null) {
					query = query + "where spid = " + name;
				}
				rset = stmt.executeQuery(query);
				for (; rset.next();) {
					String spid;
					spid = rset.getString(1);
					oinfo = new SessionInfo(spid);
					retval.add(oinfo);
				};
			}
			catch (SQLException ex) {
				ex.printStackTrace();
			}
			finally {
				try {
					if (rset != null) {
						rset.close();
						rset = null;
					};
					if (stmt != null) {
						stmt.close();
						stmt = null;
					}
				}
				catch (SQLException ex) {
					;
				}
			};
		}
		else if (dbinfo.isOracle()) {
			Statement stmt;
			ResultSet rset;
			stmt = null;
			rset = null;
			try {
				String query;
				query = "";
				stmt = conn.createStatement();
				query = query + "SELECT s.SADDR, s.SID, s.SERIAL#, s.AUDSID, s.PADDR, s.USER#, s.USERNAME, s.COMMAND, s.OWNERID, ";
				query = query + "s.TADDR, s.LOCKWAIT, s.STATUS, s.SERVER, s.SCHEMA#, s.SCHEMANAME, s.OSUSER, s.PROCESS, ";
				query = query + "s.MACHINE, s.TERMINAL, s.PROGRAM, s.TYPE, s.SQL_ADDRESS, s.SQL_HASH_VALUE, s.PREV_SQL_ADDR, ";
				query = query + "s.PREV_HASH_VALUE, s.MODULE, s.MODULE_HASH, s.ACTION, s.ACTION_HASH, s.CLIENT_INFO, ";
				query = query + "FIXED_TABLE_SEQUENCE, ROW_WAIT_OBJ#, ROW_WAIT_FILE#, ROW_WAIT_BLOCK#, ROW_WAIT_ROW#, ";
				query = query + "LOGON_TIME, LAST_CALL_ET, PDML_ENABLED, FAILOVER_TYPE, FAILOVER_METHOD, FAILED_OVER, ";
				query = query + "RESOURCE_CONSUMER_GROUP, PDML_STATUS, PDDL_STATUS, PQ_STATUS, ";
				query = query + "io.physical_reads, io.block_gets, io.consistent_gets, io.block_changes, io.consistent_changes, ";
				query = query + "p.PROGRAM PPROGRAM, p.PID, p.SPID, s.CLIENT_INFO ";
				query = query + "FROM SYS.v_$session s, SYS.v_$sess_io io, SYS.V_$PROCESS p ";
				query = query + "where s.sid=io.sid and s.paddr = p.addr ";
				if (name != null) {
					query = query + "and s.sid = " + name;
				}
				rset = stmt.executeQuery(query);
				for (; rset.next();) {
					SessionInfo sessionInfo;
					// Oracle rows fill the SessionInfo field by field, reading columns by label.
					// PPROGRAM is the process table's PROGRAM under an alias, so PROGRAM alone
					// reads the session's value.
					sessionInfo = new SessionInfo("");
					sessionInfo.sessionId = rset.getString("SID");
					sessionInfo.serial = rset.getString("SERIAL#");
					sessionInfo.program = rset.getString("PROGRAM");
					sessionInfo.auditSessionId = rset.getString("AUDSID");
					rset.getString("SADDR");
					sessionInfo.sid = rset.getString("SID");
					sessionInfo.userName = rset.getString("USERNAME");
					sessionInfo.status = rset.getString("STATUS");
					sessionInfo.server = rset.getString("SERVER");
					sessionInfo.osUser = rset.getString("OSUSER");
					sessionInfo.machine = rset.getString("MACHINE");
					sessionInfo.terminal = rset.getString("TERMINAL");
					sessionInfo.type = rset.getString("TYPE");
					sessionInfo.lockWait = rset.getString("LOCKWAIT");
					sessionInfo.logonTime = rset.getTimestamp("LOGON_TIME");
					sessionInfo.processProgram = rset.getString("PPROGRAM");
					sessionInfo.physicalReads = rset.getBigDecimal("physical_reads");
					sessionInfo.blockGets = rset.getBigDecimal("block_gets");
					sessionInfo.consistentGets = rset.getBigDecimal("consistent_gets");
					sessionInfo.blockChanges = rset.getBigDecimal("block_changes");
					sessionInfo.consistentChanges = rset.getBigDecimal("consistent_changes");
					sessionInfo.process = rset.getString("PROCESS");
					sessionInfo.spid = rset.getString("SPID");
					sessionInfo.pid = rset.getString("PID");
					sessionInfo.clientInfo = rset.getString("CLIENT_INFO");
					sessionInfo.command = rset.getString("COMMAND");
					sessionInfo.lockWait = rset.getString("LOCKWAIT");
					sessionInfo.lastCallElapsed = rset.getString("LAST_CALL_ET");
					sessionInfo.logonDate = rset.getTimestamp("LOGON_TIME");
					sessionInfo.module = rset.getString("MODULE");
					sessionInfo.processAddress = rset.getString("PADDR");
					sessionInfo.action = rset.getString("ACTION");
					sessionInfo.schemaName = rset.getString("SCHEMANAME");
					sessionInfo.name = sessionInfo.sessionId;
					sessionInfo.displayName = sessionInfo.sessionId;
					retval.add(sessionInfo);
				};
			}
			catch (SQLException ex) {
				ex.printStackTrace();
			}
			finally {
				try {
					if (rset != null) {
						rset.close();
						rset = null;
					};
					if (stmt != null) {
						stmt.close();
						stmt = null;
					}
				}
				catch (SQLException ex) {
					;
				}
			};
		}
		else if (dbinfo.isSybase()) {
			Statement stmt;
			ResultSet rset;
			stmt = null;
			rset = null;
			try {
				String query;
				query = "";
				stmt = conn.createStatement();
				// Servers reporting version 11.0 through 11.4 get the literal 'Unknown' in place
				// of p.ipaddr, and every other version selects the column. The *= outer join keeps
				// processes whose suid has no login row.
				if ((dbinfo.majorVersion == 11) && 
						((dbinfo.minorVersion == 0) || (dbinfo.minorVersion == 1) || 
						(dbinfo.minorVersion == 2) || (dbinfo.minorVersion == 3) || 
						(dbinfo.minorVersion == 4))) {
					query = query + "select p.spid, p.hostname, 'Unknown' as ipaddr, l.name, p.status from master.dbo.sysprocesses p, master.dbo.syslogins l ";
					query = query + "where p.suid *= l.suid";
					if (name != null) {
						query = query + " and p.spid = " + name;
					}
					query = query + " order by p.spid";
				}
				else {
					query = query + "select p.spid, p.hostname, p.ipaddr, l.name, p.status from master.dbo.sysprocesses p, master.dbo.syslogins l ";
					query = query + "where p.suid *= l.suid";
					if (name != null) {
						query = query + " and p.spid = " + name;
					}
					query = query + " order by p.spid";
				};
				rset = stmt.executeQuery(query);
				for (; rset.next();) {
					String spid;
					spid = rset.getString(1);
					oinfo = new SessionInfo(spid);
					retval.add(oinfo);
				};
			}
			catch (SQLException ex2) {
				ex2.printStackTrace();
			}
			finally {
				try {
					if (rset != null) {
						rset.close();
						rset = null;
					};
					if (stmt != null) {
						stmt.close();
						stmt = null;
					}
				}
				catch (SQLException ex3) {
					;
				}
			};
		}
		else if (dbinfo.sqlAnywhere) {
			Statement stmt;
			ResultSet rset;
			stmt = null;
			rset = null;
			try {
				String query;
				query = "";
				stmt = conn.createStatement();
				// sa_conn_info is run without a filter, so every connection is fetched and ids are
				// compared as strings in the loop. For example "007" passes the integer check but
				// matches no row whose id reads "7"; the MySQL branch behaves the same.
				query = query + "execute sa_conn_info";
				rset = stmt.executeQuery(query);
				for (; rset.next();) {
					String spid;
					spid = rset.getString(1);
					if (name != null) {
						if (spid.equals(name)) {
							oinfo = new SessionInfo(spid);
							retval.add(oinfo);
						}
					}
					else {
						oinfo = new SessionInfo(spid);
						retval.add(oinfo);
					}
				};
			}
			catch (SQLException ex4) {
				ex4.printStackTrace();
			}
			finally {
				try {
					if (rset != null) {
						rset.close();
						rset = null;
					};
					if (stmt != null) {
						stmt.close();
						stmt = null;
					}
				}
				catch (SQLException ex5) {
					;
				}
			};
		}
		else if (dbinfo.isInformix()) {
			Statement stmt;
			ResultSet rset;
			stmt = null;
			rset = null;
			try {
				String query;
				query = "";
				stmt = conn.createStatement();
				query = query + "select SID, USERNAME, HOSTNAME from sysmaster:syssessions ";
				if (name != null) {
					query = query + "where SID = " + name;
				}
				rset = stmt.executeQuery(query);
				for (; rset.next();) {
					String spid;
					spid = rset.getString(1);
					oinfo = new SessionInfo(spid);
					retval.add(oinfo);
				};
			}
			catch (SQLException ex6) {
				ex6.printStackTrace();
			}
			finally {
				try {
					if (rset != null) {
						rset.close();
						rset = null;
					};
					if (stmt != null) {
						stmt.close();
						stmt = null;
					}
				}
				catch (SQLException ex7) {
					;
				}
			};
		}
		else if (dbinfo.mySql) {
			Statement stmt;
			ResultSet rset;
			stmt = null;
			rset = null;
			try {
				String query;
				query = "";
				stmt = conn.createStatement();
				query = query + "SHOW PROCESSLIST";
				rset = stmt.executeQuery(query);
				for (; rset.next();) {
					Long id;
					// Id is cast to Long. A driver returning another type throws
					// ClassCastException, which is not caught here; it leaves the method after the
					// finally block closes the resources.
					id = (Long)rset.getObject("Id");
					String spid;
					spid = id.toString();
					rset.getObject("User");
					rset.getObject("Host");
					rset.getObject("Command");
					if (name != null) {
						if (spid.equals(name)) {
							oinfo = new SessionInfo(id.toString());
							retval.add(oinfo);
						}
					}
					else {
						oinfo = new SessionInfo(id.toString());
						retval.add(oinfo);
					}
				};
			}
			catch (SQLException ex8) {
				ex8.printStackTrace();
			}
			finally {
				try {
					if (rset != null) {
						rset.close();
						rset = null;
					};
					if (stmt != null) {
						stmt.close();
						stmt = null;
					}
				}
				catch (SQLException ex9) {
					;
				}
			};
		}
		else if (dbinfo.postgres) {
			Statement stmt;
			ResultSet rset;
			stmt = null;
			rset = null;
			try {
				String query;
				query = "";
				// A plain statement is opened for every server version. Version 9.2 or later (for
				// example majorVersion 9 with minorVersion 2, or any 10+) closes it and switches
				// to a prepared statement, while 9.1 and below keep it.
				stmt = conn.createStatement();
				// Chooses the pg_catalog-qualified view when the connection reports it. The filter
				// column is procpid in both forms before 9.2.
				if (dbinfo.majorVersion > 9 || (dbinfo.majorVersion == 9 && dbinfo.minorVersion >= 2)) {
					// procpid and current_query are pid and query from PostgreSQL 9.2 on; the
					// session id is a parameter there.
					stmt.close();
					// The plain statement is closed before stmt is replaced, so the finally block
					// closes only the prepared one. The id is bound as a string and cast to
					// integer by the server.
					PreparedStatement ps = conn.prepareStatement("select pid, datid, datname, usesysid, usename, query from pg_catalog.pg_stat_activity"
						+ (name != null ? " where pid = cast(? as integer)" : ""));
					if (name != null) {
						ps.setString(1, name);
					}
					stmt = ps;
				}
				else if (dbinfo.usesPgCatalog()) {
					query = query + "select procpid, datid, datname, usesysid, usename , current_query from pg_catalog.pg_stat_activity ";
					if (name != null) {
						query = query + "where procpid = " + name;
					}
				}
				else {
					query = query + "select procpid, datid, datname, usesysid, usename , current_query from pg_stat_activity ";
					if (name != null) {
						query = query + "where procpid = " + name;
					}
				};
				// A prepared statement already holds its SQL and runs without arguments; for the
				// older forms, query is the text built above.
				rset = stmt instanceof PreparedStatement ? ((PreparedStatement) stmt).executeQuery() : stmt.executeQuery(query);
				for (; rset.next();) {
					String spid;
					spid = rset.getString(1);
					oinfo = new SessionInfo(spid);
					retval.add(oinfo);
				};
			}
			catch (SQLException ex10) {
				ex10.printStackTrace();
			}
			finally {
				try {
					if (rset != null) {
						rset.close();
						rset = null;
					};
					if (stmt != null) {
						stmt.close();
						stmt = null;
					}
				}
				catch (SQLException ex11) {
					;
				}
			};
		};
		// Also reached when no dialect check matched, which gives an empty list.
		return retval;
	}
}
