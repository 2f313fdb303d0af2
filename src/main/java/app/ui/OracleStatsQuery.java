/*
 * Reads Oracle dynamic performance views through a caller-owned connection: shared SQL area
 * statistics, the full text of one cached statement, and SGA memory usage. Each method returns an
 * empty result for non-Oracle profiles. A SQLException is printed, and whatever rows were already
 * collected are still returned. The result set and statement are closed in finally, but the
 * connection is left open for the caller.
 */
package app.ui;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

public final class OracleStatsQuery 
{

    /**
     * Builds one ProfileSettings per cached statement, joined to ALL_USERS on the parsing user id
     * so each entry carries the parsing user's name. Columns are copied by position, so the select
     * list order and the getter indexes must change together.
     */
    public static ArrayList loadSqlAreas(ServerProfile dbObject, Connection con) {
        ArrayList result = new ArrayList();
        ProfileSettings stats;
        String sql = "";
        Statement s = null;
        ResultSet r = null;

		// Oracle system query
		if (dbObject.isOracle()==true) {
			try {
			    s = null;
			    r = null;
			    sql = "";
				sql += "SELECT a.sql_text, b.username, ";
				sql += "a.SHARABLE_MEM, a.PERSISTENT_MEM, ";
				sql += "a.RUNTIME_MEM, a.SORTS, a.EXECUTIONS, ";
				sql += "a.PARSE_CALLS, a.MODULE, a.BUFFER_GETS, ";
				sql += "a.DISK_READS, a.VERSION_COUNT, ";
				sql += "a.USERS_OPENING, a.LOADS, ";
				sql += "a.FIRST_LOAD_TIME, a.ADDRESS, a.HASH_VALUE, ";
				sql += "a.ROWS_PROCESSED, a.COMMAND_TYPE, ";
				sql += "a.OPTIMIZER_MODE ";
				sql += "from sys.v_$sqlarea a, sys.all_users b ";
				sql += "where a.parsing_user_id = b.user_id ";
				s = con.createStatement();
				r = s.executeQuery(sql);
				while (r.next()) {
				    stats = new ProfileSettings();
				    stats.sqlText = r.getString(1);
				    stats.userName = r.getString(2);
				    // Numeric statistics are read as BigDecimal, so a NULL column yields null
				    // rather than zero.
				    stats.sharableMem = r.getBigDecimal(3);
				    stats.persistentMem = r.getBigDecimal(4);
				    stats.runtimeMem = r.getBigDecimal(5);
				    stats.sorts = r.getBigDecimal(6);
				    stats.executions = r.getBigDecimal(7);
				    stats.parseCalls = r.getBigDecimal(8);
				    stats.module = r.getString(9);
				    stats.bufferGets = r.getBigDecimal(10);
				    stats.diskReads = r.getBigDecimal(11);
				    stats.versionCount = r.getBigDecimal(12);
				    stats.usersOpening = r.getBigDecimal(13);
				    stats.loads = r.getBigDecimal(14);
				    // FIRST_LOAD_TIME is kept as the string the driver returns.
				    stats.firstLoadTime = r.getString(15);
				    stats.address = r.getString(16);
				    stats.hashValue = r.getBigDecimal(17);
				    stats.rowsProcessed = r.getBigDecimal(18);
				    stats.commandType = r.getBigDecimal(19);
				    stats.optimizerMode = r.getString(20);
				    result.add(stats);
				}
			}
			catch (SQLException e) {
				e.printStackTrace();
			}
			finally {
				try {
					if (r != null) r.close();
					if (s != null) s.close();
				} catch (SQLException e) {}
			}
		}
		return result;
    }    

    /**
     * Rebuilds one statement's text, which V$SQLTEXT stores in numbered pieces, by appending the
     * pieces in piece order. For pieces A, B, C the buffer ends as ABC, with nothing inserted
     * between them.
     */
    public static StringBuffer loadSqlText(ServerProfile dbObject, Connection con,
        String address, String hashValue) {
        String sql;
        StringBuffer output = new StringBuffer();
        PreparedStatement s = null;
        ResultSet r = null;

        // Oracle system query
    	if (dbObject.isOracle()==true) {
			try {
			 	sql = "";
    	    
				sql += "select piece, sql_text from sys.v_$sqltext ";
				sql += "where address = ? and hash_value = ? ";
				sql += "order by address, hash_value, piece ";

				s = con.prepareStatement(sql);
				// The address is upper-cased before binding. A null address throws
				// NullPointerException, which the SQLException handler does not catch.
				s.setString(1, address.toUpperCase());
				s.setString(2, hashValue);
				r = s.executeQuery();

				while (r.next()) {
					r.getString(1);
					output.append(r.getString(2));
				}
			}
			catch (SQLException e) {
				e.printStackTrace();
			}
			finally {
				try {
					if (r != null) r.close();
					if (s != null) s.close();
				} catch (SQLException e) {}
			}
	   }	
       return output;
   	}

    /**
     * Lists each SGA pool entry as a NamedSize holding its two text columns and its byte count, in
     * whatever order the view returns them, since there is no ORDER BY.
     */
    public static ArrayList loadSgaStats(ServerProfile dbObject, Connection con) {
        NamedSize stats;
        ArrayList result = new ArrayList();		
        String sql;
        Statement s = null;
        ResultSet r = null;
        
        // Oracle system query
        if (dbObject.isOracle()==true) {
        	try {
				sql = "";
				
				sql += "select pool, name, bytes ";
				sql += "from sys.v_$sgastat ";
				
			    s = null;
	        	r = null;    
        	    s = con.createStatement();
        	    r = s.executeQuery(sql);
        	    while (r.next()) {
			   	    stats = new NamedSize();		   	    
			   	    stats.name = r.getString(1);
			   	    stats.owner = r.getString(2);  
			   	    stats.bytes = r.getBigDecimal(3);
			   	    result.add(stats);
				}
			} 
			catch (SQLException e) {
				e.printStackTrace();
			}
			finally {
				try {
					if (r != null) r.close();
					if (s != null) s.close();
				} catch (SQLException e) {}
			}
		}
		return result;
    } 


}
