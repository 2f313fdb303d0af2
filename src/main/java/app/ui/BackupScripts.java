/*
 * Builds SQL Server backup script text for an editor. Three methods return statement templates
 * with placeholder options, for a full database, a filegroup and a transaction log backup. Three
 * more return ready-to-run scripts that add, drop or replace a dump device. Every method first
 * checks connectionInfo.isSqlServer() and returns an empty string for any other server type. The
 * templates fill in only the device's logical name and join lines with the caller's newline
 * string. The device scripts join lines with \n and pass the name and path through
 * SqlQuoting.escape with a single quote.
 */
package app.ui;

public final class BackupScripts {


	public static String backupAllScript (
		ServerProfile connectionInfo2,
		BackupDevice backupDevice,
		String newline
	) {
    	// When the profile is not SQL Server nothing is appended, so the caller gets an empty
    	// string rather than null.
    	StringBuffer stmt = new StringBuffer();
		if ( connectionInfo2.isSqlServer() ) {
        	// The heading always ends with \r whatever the newline argument is. Every later line
        	// is prefixed with newline, so the result has no trailing separator.
        	stmt.append("/* Complete Backup */\r");
        	stmt.append("BACKUP DATABASE <database_name>");
        	// backupDevice.name is the only value filled in. It is inserted as is, and everything
        	// in angle or square brackets is left for the user to replace.
        	stmt.append(newline + "TO " + backupDevice.name + " [ ,...n ]");
			stmt.append(newline + "[ WITH");
        	stmt.append(newline + "    BLOCKSIZE = <blocksize>");
        	stmt.append(newline + "  , DESCRIPTION = '<text>'");
        	stmt.append(newline + "  , DIFFERENTIAL");
        	stmt.append(newline + "  , EXPIREDATE = <date> | RETAINDAYS = <days>");
        	stmt.append(newline + "  , PASSWORD = <password>");
        	stmt.append(newline + "  , FORMAT | NOFORMAT");
        	stmt.append(newline + "  , INIT | NOINIT");
        	stmt.append(newline + "  , MEDIADESCRIPTION = '<text>'");
        	stmt.append(newline + "  , MEDIANAME = <media_name>");
        	stmt.append(newline + "  , MEDIAPASSWORD = <mediapassword>");
        	stmt.append(newline + "  , NAME = <backup_set_name>");
        	stmt.append(newline + "  , { NOSKIP | SKIP }");
        	stmt.append(newline + "  , { NOREWIND | REWIND }");
        	stmt.append(newline + "  , { NOUNLOAD | UNLOAD }");
        	stmt.append(newline + "  , RESTART");
        	stmt.append(newline + "  , STATS = <percentage>");
        	stmt.append(newline + "]");
		}
        return stmt.toString();
	}

	public static String backupFilegroupsScript (
		ServerProfile connectionInfo2,
		BackupDevice backupDevice,
		String newline
	) {
    	StringBuffer stmt = new StringBuffer();
		if ( connectionInfo2.isSqlServer() ) {
        	stmt.append("/* Backup Filegroups */\r");
        	stmt.append("BACKUP DATABASE <database_name>");
        	// This line, naming the files or filegroups between the database name and TO, is the
        	// only line that differs from backupAllScript's template.
        	stmt.append(newline + "    < file_or_filegroup > [ ,...n ]");
        	stmt.append(newline + "TO " + backupDevice.name + " [ ,...n ]");
			stmt.append(newline + "[ WITH");
        	stmt.append(newline + "    BLOCKSIZE = <blocksize>");
        	stmt.append(newline + "  , DESCRIPTION = '<text>'");
        	stmt.append(newline + "  , DIFFERENTIAL");
        	stmt.append(newline + "  , EXPIREDATE = <date> | RETAINDAYS = <days>");
        	stmt.append(newline + "  , PASSWORD = <password>");
        	stmt.append(newline + "  , FORMAT | NOFORMAT");
        	stmt.append(newline + "  , INIT | NOINIT");
        	stmt.append(newline + "  , MEDIADESCRIPTION = '<text>'");
        	stmt.append(newline + "  , MEDIANAME = <media_name>");
        	stmt.append(newline + "  , MEDIAPASSWORD = <mediapassword>");
        	stmt.append(newline + "  , NAME = <backup_set_name>");
        	stmt.append(newline + "  , { NOSKIP | SKIP }");
        	stmt.append(newline + "  , { NOREWIND | REWIND }");
        	stmt.append(newline + "  , { NOUNLOAD | UNLOAD }");
        	stmt.append(newline + "  , RESTART");
        	stmt.append(newline + "  , STATS = <percentage>");
        	stmt.append(newline + "]");
		}
        return stmt.toString();
	}

	public static String backupLogScript (
		ServerProfile connectionInfo2,
		BackupDevice backupDevice,
		String newline
	) {
    	StringBuffer stmt = new StringBuffer();
		if ( connectionInfo2.isSqlServer() ) {
        	// Unlike the database templates, the log template has no DIFFERENTIAL option and adds
        	// NO_TRUNCATE and the NORECOVERY or STANDBY choice.
        	stmt.append("/* Backup Transaction Logs */\r");
        	stmt.append("BACKUP LOG <database_name> | @database_name_var }");
        	stmt.append(newline + "TO " + backupDevice.name + " [ ,...n ]");
			stmt.append(newline + "[ WITH");
        	stmt.append(newline + "    BLOCKSIZE = <blocksize>");
        	stmt.append(newline + "  , DESCRIPTION = <'text'>");
        	stmt.append(newline + "  , EXPIREDATE = <date> | RETAINDAYS = <days>");
        	stmt.append(newline + "  , PASSWORD = <password>");
        	stmt.append(newline + "  , FORMAT | NOFORMAT");
        	stmt.append(newline + "  , { INIT | NOINIT }");
        	stmt.append(newline + "  , MEDIADESCRIPTION = <'text'>");
        	stmt.append(newline + "  , MEDIANAME = <media_name>");
        	stmt.append(newline + "  , MEDIAPASSWORD = <mediapassword>");
        	stmt.append(newline + "  , NAME = <backup_set_name>");
        	stmt.append(newline + "  , NO_TRUNCATE");
        	stmt.append(newline + "  , { NORECOVERY | STANDBY = <undo_file_name>");
        	stmt.append(newline + "  , { NOREWIND | REWIND }");
        	stmt.append(newline + "  , { NOSKIP | SKIP }");
        	stmt.append(newline + "  , { NOUNLOAD | UNLOAD }");
        	stmt.append(newline + "  , RESTART");
        	stmt.append(newline + "  , STATS = <percentage>");
        	stmt.append(newline + "]");
		}
        return stmt.toString();
	}

	public static String addDumpDeviceScript (
		ServerProfile connectionInfo,
		BackupDevice backupDevice
    ) {
        // The sp_addumpdevice call uses named parameters. typeName() supplies the device type, and
        // the logical name and physical path are escaped for a single quote before being wrapped
        // in single quotes.
        StringBuffer stmt = new StringBuffer();
        if ( connectionInfo.isSqlServer() ) {
                stmt.append("sp_addumpdevice @devtype = '" + backupDevice.typeName() + "'");
                stmt.append("\n , @logicalname = '" + SqlQuoting.escape(backupDevice.name,'\'') + "'");
                stmt.append("\n , @physicalname = '" + SqlQuoting.escape(backupDevice.path,'\'') + "'");
        }
        return stmt.toString();
    }

	public static String dropDeviceScript (
		ServerProfile connectionInfo,
		BackupDevice backupDevice
    ) {
        StringBuffer stmt = new StringBuffer();
        if ( connectionInfo.isSqlServer() ) {
				// The device is identified only by its escaped logical name, so the physical path
				// plays no part in the drop.
				stmt.append("sp_dropdevice @logicalname = '" + SqlQuoting.escape(backupDevice.name,'\'') + "'");
        }
        return stmt.toString();
    }

	public static String replaceDumpDeviceScript (
		ServerProfile connectionInfo,
		BackupDevice backupDevice
    ) {
        StringBuffer stmt = new StringBuffer();
        if ( connectionInfo.isSqlServer() ) {
				stmt.append("sp_dropdevice @logicalname = '" + SqlQuoting.escape(backupDevice.name,'\'') + "'");
				// GO splits the script into two batches, so the drop runs before the device is
				// added again under the same logical name, possibly with a new type or path.
				stmt.append("\nGO\n");
				stmt.append("sp_addumpdevice @devtype = '" + backupDevice.typeName() + "'");
				stmt.append("\n , @logicalname = '" + SqlQuoting.escape(backupDevice.name,'\'') + "'");
				stmt.append("\n , @physicalname = '" + SqlQuoting.escape(backupDevice.path,'\'') + "'");
        }
        return stmt.toString();
    }

}
