package app.ui;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * Load server's base config values
 */
public final class ServerConfigQuery {

	/**
	 * Look up a server configuration entry by name
	 */
	public static CacheInfo findConfigure(ServerProfile dbObject,
			Connection connection, String paramName) {

		
		CacheInfo cfgValue = null;
		// These dialects return null without running a query.
		if (dbObject.lacksServerConfig() || dbObject.supportsAlterView() || dbObject.supportsCreateOrReplace()
				|| !dbObject.usesSysConfigures()) {
			return cfgValue;
		}

		Statement sta = null;
		ResultSet rst = null;
		String sq = "";

		try {

			// Create statement
			sta = connection.createStatement();

			// Headers
			sq += "";
			sq += "select co.name, cu.value as run_size, co.value as config_size, co.config, co.comment, co.status, co.parent ";

			// From
			sq += "from master.dbo.sysconfigures co, master.dbo.syscurconfigs cu ";

			// Where
			sq += "where parent = 19 and co.config = 19 ";
			// *= is the old-style left outer join, so configuration rows with no current-value
			// match still come back, with nulls from cu.
			sq += "and co.config *= cu.config ";
			sq += "and co.name *= cu.comment ";

			// Match the named entry
			sq += "and name like '"
					+ SqlQuoting.escape(paramName,
							'\'') + "' ";

			sq += "order by name, co.config ";

			rst = sta.executeQuery(sq);
			// Look through them; the last matching row wins
			while (rst.next()) {
					cfgValue = new CacheInfo("");
					cfgValue.name = rst.getString(1);	

					// run size is read but not used
					rst.getInt(2);
					int configValue = rst.getInt(3);

					// The configured value (column 3) is stored in the timestamp field.
					cfgValue.timestamp = configValue;
					
					int priority = rst.getInt(6);
					// Set flags from the status bits
					if ((priority & 1) == 1) {
						cfgValue.label = "default";
					} 
					if ((priority & 2) == 2) {
						cfgValue.label = "mixed";
					}
					if ((priority & 4) == 4) {
						cfgValue.label = "logonly";
					}
			}
		} catch (SQLException ex) {
			// On failure the trace is printed and whatever was built before the error is returned.
			ex.printStackTrace();
		} finally {
			// The result set is closed before its statement, and errors while closing are ignored.
			try {
				if (rst != null) rst.close();
				if (sta != null) sta.close();
			} catch (SQLException ex2) {
			}
		}
		return cfgValue;
	}
}
