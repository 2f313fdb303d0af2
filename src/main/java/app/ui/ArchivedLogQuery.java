/*
 * Reads rows of the database's archived-log dictionary view into ArchiveLogRecord objects: either
 * every log completed after a given time, or the log with a given name. Both public methods
 * delegate to queryArchivedLogs, which builds one SQL string whose select list depends on whether
 * the profile marks the server as legacy, then copies a subset of the columns into each record.
 * The query runs only when the profile is online, not limited and has dictionary access; otherwise
 * the result is an empty list.
 */
package app.ui;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

final public class ArchivedLogQuery
{
 public static ArrayList listArchivedLogs(ServerProfile _cInfo, Connection _c, Timestamp _afterDate)
 {
		// A null name leaves only the time filter, and a null _afterDate drops that filter too, so
		// every archived log is returned.
		return queryArchivedLogs(_cInfo, _c, null, _afterDate);
 }

 public static ArchiveLogRecord findArchivedLog(ServerProfile _cInfo, Connection _c, String _logName)
 {
	 // A null time filter leaves only the name filter. An empty list, whether from no match, a
	 // skipped query or an SQL error, gives null below, and only the first matching row is
	 // returned.
	 ArrayList l = queryArchivedLogs(_cInfo, _c, _logName, null);
	 if (l==null || l.size()==0)
			return null;
		return (ArchiveLogRecord)l.get(0);
	}
	
 /**
  * _cInfo must be non-null because it is read before anything else; _c is used only when the query
  * actually runs.
  */
 private static ArrayList queryArchivedLogs(ServerProfile _cInfo, Connection _c, String _logName, Timestamp _afterDate)
 {
  ArrayList l = new ArrayList();
  
  
  if (!_cInfo.isOffline() && !_cInfo.isLimited() && _cInfo.hasDictionaryAccess()) {
    Statement stmt = null;
    ResultSet rs = null;

    try {
    	stmt = _c.createStatement();
  
    	String query = "";
      
      // Both branches give every column the same label, so the reading loop below can fetch by
      // label without knowing which server type answered.
      if (_cInfo.isLegacyServer())
      {
  	     // columns missing on this server are replaced by constants
  	     query = query + "select RECID, STAMP, NAME, 0 DEST_ID, THREAD#, SEQUENCE#, RESETLOGS_CHANGE#, RESETLOGS_TIME, FIRST_CHANGE#, ";
  	     query = query + "FIRST_TIME, NEXT_CHANGE#, NEXT_TIME, BLOCKS, BLOCK_SIZE, CREATOR, REGISTRAR, STANDBY_DEST, ARCHIVED, 1 APPLIED, ";
  	     query = query + "DELETED, '' STATUS, COMPLETION_TIME, null DICTIONARY_BEGIN, null DICTIONARY_END, null END_OF_REDO, null BACKUP_COUNT, ";
  	     query = query + "null ARCHIVAL_THREAD#, null ACTIVATION# ";
  	     query = query + "from sys.v_$archived_log ";     
  	     // Doubling single quotes keeps a name such as O'X a valid literal, 'O''X'.
  	     if (_logName != null)
  	    	 query = query + "WHERE NAME = '" + _logName.replace("'", "''") + "' ";
  	     // WHERE or AND is chosen by whether the name clause was already added; with both filters
  	     // the tail reads WHERE NAME = '...' AND COMPLETION_TIME > TO_DATE(...). The Java pattern
  	     // and the TO_DATE mask match field for field, and fractional seconds of _afterDate are
  	     // dropped.
  	     if (_afterDate != null) {
  	       SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
  	       query = query + (_logName != null ? "AND " : "WHERE ") + "COMPLETION_TIME > " + "TO_DATE('" + df.format(_afterDate) + "','YYYY-MM-DD HH24:MI:SS')";
      }    	     
      } else {
	      // Server types other than legacy expose every column, so no constants are needed.
	      query = query + "select RECID, STAMP, NAME, DEST_ID, THREAD#, SEQUENCE#, RESETLOGS_CHANGE#, RESETLOGS_TIME, FIRST_CHANGE#,";
	      query = query + "FIRST_TIME, NEXT_CHANGE#, NEXT_TIME, BLOCKS, BLOCK_SIZE, CREATOR, REGISTRAR, STANDBY_DEST, ARCHIVED, APPLIED,";
	      query = query + "DELETED, STATUS, COMPLETION_TIME, DICTIONARY_BEGIN, DICTIONARY_END, END_OF_REDO, BACKUP_COUNT,";
	      query = query + "ARCHIVAL_THREAD#, ACTIVATION# FROM sys.V_$ARCHIVED_LOG ";
	     if (_logName != null)
	    	 query = query + "WHERE NAME = '" + _logName.replace("'", "''") + "' ";
	     if (_afterDate != null) {
	       SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	       query = query + (_logName != null ? "AND " : "WHERE ") + "COMPLETION_TIME > " + "TO_DATE('" + df.format(_afterDate) + "','YYYY-MM-DD HH24:MI:SS')";
	      }
      } 
      
      rs = stmt.executeQuery(query);
      while (rs.next()) {
    	  // Each row gets its own record; columns read into locals are not stored on it.
    	  ArchiveLogRecord ii = new ArchiveLogRecord("");
    	  String RECID                  = rs.getString("RECID");
    	  String STAMP                  = rs.getString("STAMP");
          ii.name                  = rs.getString("NAME");
    	  String DEST_ID                = rs.getString("DEST_ID");
          ii.thread                   = rs.getString("THREAD#");
          ii.sequence                 = rs.getString("SEQUENCE#");
    	  String RESETLOGS_CHANGE       = rs.getString("RESETLOGS_CHANGE#");
    	  String RESETLOGS_TIME         = rs.getString("RESETLOGS_TIME");
          ii.firstChange               = rs.getString("FIRST_CHANGE#");
          ii.firstTime                 = rs.getString("FIRST_TIME");
          ii.nextChange                = rs.getString("NEXT_CHANGE#");
          ii.nextTime                  = rs.getString("NEXT_TIME");
          // These casts require getObject to return BigDecimal for the two numeric columns.
          ii.blocks                    = (BigDecimal)rs.getObject("BLOCKS");
          ii.blockSize                 = (BigDecimal)rs.getObject("BLOCK_SIZE");
    	  ii.owner                 = rs.getString("CREATOR");
    	  String REGISTRAR              = rs.getString("REGISTRAR");
    	  String STANDBY_DEST           = rs.getString("STANDBY_DEST");
          ii.archived                  = rs.getString("ARCHIVED");
    	  String APPLIED                = rs.getString("APPLIED");
    	  String DELETED                = rs.getString("DELETED");
    	  String STATUS                 = rs.getString("STATUS");
          ii.completionTime                   = rs.getTimestamp("COMPLETION_TIME");
    	  String DICTIONARY_BEGIN       = rs.getString("DICTIONARY_BEGIN");
    	  String DICTIONARY_END         = rs.getString("DICTIONARY_END");
    	  String END_OF_REDO            = rs.getString("END_OF_REDO");
    	  String BACKUP_COUNT           = rs.getString("BACKUP_COUNT");
          ii.archivalThread                   = rs.getString("ARCHIVAL_THREAD#");
    	  String ACTIVATION_ID          = rs.getString("ACTIVATION#");
          l.add(ii);
      } 
    } catch (SQLException sqle) {
    	// After an SQLException the trace is printed and any records added before the failure are
    	// still returned.
    	sqle.printStackTrace();
    } finally {
    // The result set is closed before its statement, and errors while closing are ignored.
    try {
       if (rs != null) { rs.close(); }
       if (stmt != null) { stmt.close(); }
    } catch (SQLException ignored) {}
    }
  }     
  // Never null; empty when the query was skipped or returned no rows.
  return l;
 }

}
