/*
 * Reads a backup device's details and its backup-set headers over a JDBC connection.
 * readDeviceInfo looks the device up in the master sysdevices catalog, then fills extra fields
 * from RESTORE LABELONLY; readBackupHeaders takes that device and appends one row per set from
 * RESTORE HEADERONLY. Both return early when the server profile is closed or disconnected. Both
 * print SQL errors instead of throwing and close each result set and statement in finally blocks.
 * Device names are wrapped as bracketed identifiers for the RESTORE commands.
 */
package app.ui;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public final class BackupInspector
{
	/**
	 * Quotes a name as a bracketed identifier by doubling each closing bracket, e.g. dev]1 becomes
	 * [dev]]1].
	 */
	private static String bracketName(String name)
	{
		return "[" + name.replace("]", "]]") + "]";
	}
	
	public static BackupDevice readDeviceInfo(ServerProfile server, Connection connection, String deviceName)
	{
		// Stays null when the server is unusable or no device matches, and callers get null in
		// those cases.
		BackupDevice device = null;
		if (server.isClosed() || !server.isConnected())
		{
			return device;
		}
		
		// Read device details.
		{
			Statement statement = null;
			ResultSet results = null;
			String sql = "";
			
			try
			{
				statement = connection.createStatement();
				sql  = "";
				sql += "select name, phyname, cntrltype, status, ";
				sql += "convert(int, substring(convert(binary(4), 0), 1, 1)), ";
				sql += "floor(8192.0 / 1048576) from master";
				sql += "." + "dbo" + ".";
		
				// sysdevices 
				sql += "sysdevices o where 1 = 1";
				
				// Filters on status bit 0x10 and compares the upper-cased stored name with
				// deviceName exactly as passed, so a lower-case argument finds no row; single
				// quotes in the name are escaped first.
				sql += " and (status & 0x10) <> 0 AND UPPER(o.name) = '" + SqlQuoting.escape(deviceName, '\'') + "'";
				
				sql += "order by o.name";
				results = statement.executeQuery(sql);
	
				// Each row replaces device, so with several matches the last one wins.
				while (results.next())
				{
					String name = results.getString(1);
					String path = results.getString(2);
					int type = results.getInt(3);
					int status = results.getInt(4);		
					device = new BackupDevice(name, path, type, status);
				}
			}
			catch (SQLException ex)
			{
				// A failed lookup leaves device null, which later makes the label loop read no
				// rows.
				ex.printStackTrace();
			}
			finally
			{
				try
				{
					// Close errors are swallowed so they cannot replace the result being returned.
					if (results != null)
						results.close();
					if (statement != null)
						statement.close();
				}
				catch (SQLException ex)
				{}	
			}
			
			// Read media label information
			try
			{
				// Create RESTORE LABELONLY command
				sql = "RESTORE LABELONLY FROM " + bracketName(deviceName) + " WITH NOUNLOAD";
				
				// The variables are reused after the first finally closed them, so the second
				// finally closes only this statement and result set.
				statement = connection.createStatement();
				results = statement.executeQuery(sql);
			
				// The null check stops before reading any label row when no device was found; with
				// several label rows the last row's values remain.
				while (device != null && results.next())
				{
			        // Read media label columns.
			        String name = results.getString("MediaName");
			        String desc = results.getString("MediaDescription");
					
			        String dumpname = results.getString("MediaSequenceNumber");
			        String dumpdesc = results.getString("FamilySequenceNumber");
	
			        device.secondaryPath = name;
			        device.userName = desc;
			        device.connectString = dumpname;
			        device.password = dumpdesc;
				}
			}
			catch (SQLException ex)
			{
				ex.printStackTrace();
			}
			finally
			{
				try
				{
					if (results != null)
						results.close();
					if (statement != null)
						statement.close();
				}
				catch (SQLException ex)
				{}	
			}
		}
		
		return device;
	}
	
	/**
	 * Appends one BackupSetRow per backup set; entries already in device.files are kept. Returns
	 * the device unchanged when it is null or disconnected.
	 */
	public static BackupDevice readBackupHeaders(ServerProfile server, Connection connection, BackupDevice device)
	{
		// A null device is returned as-is before the server state is checked.
		if (device == null || server.isClosed() || !server.isConnected())
		{
			return device;
		}
		
		// Read backup header metadata for device.
		{
			Statement statement = null;
			ResultSet results = null;
			String sql = "";
			
			try
			{
				statement = connection.createStatement();
				sql  = "";
				// Uses device.name as read from sysdevices, not the argument originally passed to
				// readDeviceInfo.
				sql += "RESTORE HEADERONLY FROM " + bracketName(device.name) + " WITH NOUNLOAD";
	
				results = statement.executeQuery(sql);
				
				// Collect the backup sets on the device
				while (results.next())
				{
					// Read restore header table columns.
					BackupSetRow set = new BackupSetRow();
					set.name = results.getString("BackupName");
					set.description = results.getString("BackupDescription");
					set.type = results.getString("BackupType");
					set.expiration = results.getString("ExpirationDate");
					// These values are read and dropped; if the server omits any named column,
					// getString throws and the rows appended so far stay in device.files.
					results.getString("Compressed");
					results.getString("Position");
					results.getString("DeviceType");
					results.getString("UserName");
					set.server = results.getString("ServerName");
					set.database = results.getString("DatabaseName");
					results.getString("DatabaseVersion");
					results.getString("DatabaseCreationDate");	
					set.size = results.getString("BackupSize");
					results.getString("FirstLsn");
					results.getString("LastLsn");
					results.getString("CheckpointLsn");
					set.date = results.getString("BackupStartDate");
					results.getString("BackupFinishDate");
					results.getString("SortOrder");
					results.getString("CodePage");
					results.getString("UnicodeLocaleId");
					results.getString("UnicodeComparisonStyle");
					results.getString("CompatibilityLevel");
					results.getString("SoftwareVendorId");
					results.getString("SoftwareVersionMajor");
					results.getString("SoftwareVersionMinor");
					results.getString("SoftwareVersionBuild");
					results.getString("MachineName");
					
					device.files.add(set);
				}
			}
			catch (SQLException ex)
			{
				// On failure the device is still returned with whatever rows were added before the
				// error.
				ex.printStackTrace();
			}
			finally
			{
				try
				{
					if (results != null)
						results.close();
					if (statement != null)
						statement.close();
				}
				catch (SQLException ex)
				{}	
			}
		}
		
		return device;
	}
}
