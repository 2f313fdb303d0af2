/*
 * Builds Oracle DDL text for adding or dropping a redo log file group from a RedoLogGroupInfo;
 * when isOracle is false, both builders return an empty string.
 */
package app.ui;

import java.util.ListIterator;

public final class LogFileSql
{
	public static String buildAddLogFileSql(ServerProfile connection, RedoLogGroupInfo device, String indent)
	{
		StringBuffer buffer = new StringBuffer();

		if(connection.isOracle() == true)
		{
			//ALTER DATABASE ADD LOGFILE GROUP GROUPNAME (FILE1, FILE2) SIZE NUM_K

			buffer.append("ALTER DATABASE ADD LOGFILE GROUP " + device.groupNumber + " (");

			ListIterator fileIter = device.children.listIterator();
			for(int i = 0; fileIter.hasNext() == true; i++)
			{
				QualifiedName file = (QualifiedName)fileIter.next();
				// The indent string follows each comma, so the caller decides how the list of file
				// names wraps.
				if(i > 0)
				{
					buffer.append("," + indent);
				}
				buffer.append("'" + file.getQualifiedName() + "'");
			}

			long size = device.sizeBytes.longValue();
			// Integer division truncates to whole kilobytes: 10485760 bytes gives SIZE 10240K,
			// while 1536 bytes gives SIZE 1K.
			long k = size / 1024;

			buffer.append(") SIZE " + k + "K");
		}

		return buffer.toString();
	}

	public static String buildDropLogFileSql(ServerProfile connection, RedoLogGroupInfo device)
	{
		StringBuffer buffer = new StringBuffer();

		if(connection.isOracle() == true)
		{
			buffer.append("ALTER DATABASE DROP LOGFILE GROUP " + device.groupNumber);
		}

		return buffer.toString();
	}
}
