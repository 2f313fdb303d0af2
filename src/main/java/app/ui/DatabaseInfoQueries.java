/*
 * Runs Oracle dynamic-view queries over a JDBC connection supplied by the caller and returns the
 * results as untyped lists for display. querySystemStats maps each v_$sysstat row to a Measure.
 * queryDatabaseInfo builds label/value pairs from v$instance, v$database and v$version, formatting
 * the startup time with a locale date format and the uptime through formatUptime. For a non-Oracle
 * profile both methods return an empty list. SQL errors are printed, and whatever was collected
 * before the failure is returned; statements and result sets are closed in finally blocks, and
 * close failures are ignored.
 */
package app.ui;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.FieldPosition;
import java.util.ArrayList;
import java.util.Locale;

public final class DatabaseInfoQueries {
	
	/**
	 * The caller owns con and keeps it open; this method closes only the statement and result set
	 * it creates. Rows arrive sorted by statistic name.
	 */
	public static ArrayList querySystemStats(ServerProfile connection, Connection con) {
        ArrayList result = new ArrayList();
        if (connection.isOracle()) {
			Statement ss = null;
			ResultSet rs = null;

			try {
				String select = "";
			    select += "select st.STATISTIC#, st.NAME, st.VALUE ";
			    select += "from SYS.v_$sysstat st ";
			    select += "order by st.NAME ";

	            ss = con.createStatement();
            	rs = ss.executeQuery(select);

            	while (rs.next()) {
            		// Measure field names do not match the columns: amount receives the statistic
            		// number, unit the statistic name, and limit the statistic value.
            		Measure m = new Measure();
                    m.amount = rs.getBigDecimal(1);
                    m.unit = rs.getString(2);
                    m.limit = rs.getBigDecimal(3);

                    result.add(m);
                }
        	}
        	catch (SQLException e) {
            	// A failed query leaves the list holding whatever rows were added before the
            	// failure; the error is only printed to standard error.
            	e.printStackTrace();
            }
            finally {
        		try {
		    		if (rs != null) rs.close();
		    		if (ss != null) ss.close();
				}
				catch (SQLException ex) {
				}
			}
		}
		return result;
    }

	
	/**
	 * The result is a list of two-element lists, label first and value second, for example ["Host
	 * Name", host].
	 */
	public static ArrayList queryDatabaseInfo(ServerProfile connection, Connection con) {
        ArrayList result = new ArrayList();
        // Default-locale date-time format, used only for the startup time row.
        DateFormat format = DateFormats.getDateTimeFormat(Locale.getDefault());
        
        if (connection.isOracle()) {
        	
			Statement ss = null;
			ResultSet rs = null;
			try {
				String select = "";
				select = "";
				
				// These defaults are kept when the query returns no row: empty strings and null
				// timestamps.
				String db_name = "";
				String instance_name = "";
				String host_name = "";
				String version = "";
				Timestamp startup_time = null;
				Timestamp sysDate = null;
				String restricted = "";
				String archive = "";
					

				select += "select (select name from v$database) db_name, ";
				select += "instance_name, host_name, version, startup_time, sysdate, ";
				select += "decode(logins,'ALLOWED', 'No', 'RESTRICTED', 'Yes') RESTRICTEDMODE, ";
				select += "decode((select log_mode from v$database),'NOARCHIVELOG', 'No', 'ARCHIVELOG', 'Yes') ARCHIVELOGMODE ";
				select += "from v$instance ";


		        ss = con.createStatement();
		       	rs = ss.executeQuery(select);

				// v$instance is read in a loop, so if several rows came back only the last row's
				// values would survive.
				while (rs.next()) {
					db_name = rs.getString(1);
					instance_name = rs.getString(2);
					host_name = rs.getString(3);
					version = rs.getString(4);
					startup_time = rs.getTimestamp(5);
					sysDate = rs.getTimestamp(6);
					restricted = rs.getString(7);
					archive = rs.getString(8); 
                }
				// Rows are added in a fixed order: name, instance, host, version, startup time,
				// uptime, restricted mode, archive log mode.
				ArrayList row = new ArrayList();
				row.add("DB Name");
				row.add(db_name);
				result.add(row);
				row = new ArrayList();
				row.add("Instance Name");
				row.add(instance_name);
				result.add(row);
				row = new ArrayList();
				row.add("Host Name");
				row.add(host_name);
				result.add(row);
				row = new ArrayList();
				row.add("Version");
				row.add(version);
				result.add(row);
				StringBuffer dt = new StringBuffer();
            	format.format(startup_time, dt, new FieldPosition(0));
            	row = new ArrayList();
				row.add("Startup Time");
				row.add(dt.toString());
				result.add(row);
				
            	// Uptime runs from instance startup to the database's own sysdate, so the client
            	// clock plays no part.
            	String upTime = formatUptime(startup_time, sysDate);
            	row = new ArrayList();
				row.add("Uptime");
				row.add(upTime);
				result.add(row);
				
				row = new ArrayList();
				row.add("Restricted Mode");
				row.add(restricted);
				result.add(row);

				row = new ArrayList();
				row.add("Archive Log Mode");
				row.add(archive);
				result.add(row);
        	}
        	catch (SQLException e) {
            	e.printStackTrace();
            }
            finally {
        		try {
		    		if (rs != null) rs.close();
		    		if (ss != null) ss.close();
				}
				catch (SQLException ex) {
				}
			}

			  

			// Banner lines are queried in a separate try block, so they are still appended after a
			// failure in the first query.
			try {
				String select = "";
				String banner = "";
				int cnt = 0;

				cnt = 0;
				select = "";
				select += "select banner from v$version";


		        ss = con.createStatement();
		       	rs = ss.executeQuery(select);

		       	while (rs.next()) {
		       		cnt++;
					banner = rs.getString(1);
					ArrayList row = new ArrayList();
					// Labels are numbered from 1 and carry a trailing space; for example, the
					// third banner line is labelled "Banner 3 ".
					row.add("Banner " + cnt + " ");
					row.add(banner);
					result.add(row);
        		}
        	}
        	catch (SQLException e) {
            	e.printStackTrace();
            }
            finally {
        		try {
		    		if (rs != null) rs.close();
		    		if (ss != null) ss.close();
				}
				catch (SQLException ex) {
				}
			}
		}
		return result;
    }
	
	/**
	 * Formats the TimeSpan between the two timestamps as days, hours and minutes; a span of 2
	 * days, 3 hours and 15 minutes gives "2 Days, 3 Hours, 15 Minutes".
	 */
	private static String formatUptime(Timestamp ts1, Timestamp ts2) {
    	TimeSpan diff = new TimeSpan(ts1, ts2);
    	StringBuffer uptime = new StringBuffer();
    	uptime.append(diff.days);
    	uptime.append(" Days, ");
    	uptime.append(diff.hours);
    	uptime.append(" Hours, ");
    	uptime.append(diff.minutes);
    	uptime.append(" Minutes");
    	return uptime.toString();
    }

}
