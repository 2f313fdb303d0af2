/*
 * Looks up one log member in the V_$LOGFILE view by group number and member path and returns it as
 * a QualifiedName. It returns null when the profile is read-only, a system connection or offline,
 * or when no row matches.
 */
package app.ui;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public final class OracleLogFileQuery
{

	public static QualifiedName queryLogFile(ServerProfile connectionInfo, Connection connection, String groupName, String partitionName)
	{
		if ((connectionInfo.isReadOnly()) || (connectionInfo.isSystem()) || (!connectionInfo.isOnline())) return null;
		Statement statement = null;
		ResultSet rs = null;
		QualifiedName log = null;
		try
		{
			// Legacy versions select an empty literal in place of the TYPE column, so both
			// variants can be read by the same column names; both parameters are bound as strings.
			String sqlCommand =	(connectionInfo.isLegacyVersion() ? "SELECT GROUP#, STATUS, '' TYPE, MEMBER FROM V_$LOGFILE WHERE GROUP# = "
															: "SELECT GROUP#, STATUS, TYPE, MEMBER FROM V_$LOGFILE WHERE GROUP# = ") +
													"? AND MEMBER = ?";
			PreparedStatement prepared = connection.prepareStatement(sqlCommand);
			statement = prepared;
			prepared.setString(1, groupName);
			prepared.setString(2, partitionName);
			rs = prepared.executeQuery();

			// If several rows match, the values of the last row are kept.
			while (rs.next())
			{
				log = new QualifiedName();
				log.label			= rs.getString("GROUP#");
				String status	= rs.getString("STATUS");
				String type		= rs.getString("TYPE");
				String member	= rs.getString("MEMBER");
				// The member path is split into its file name (table) and parent directory
				// (schema); label holds the group number.
				log.table			= PathAndSqlUtil.fileNameOf(member);
				log.schema		= PathAndSqlUtil.parentDirOf(member);
			}
		}
		catch (SQLException e) { e.printStackTrace(); }
		finally
		{
			// Errors while closing are ignored, so the value found is still returned.
			try
			{
				if (rs != null) rs.close();
				if (statement != null) statement.close();
			}
			catch (SQLException e) { }
		}
		return log;
	}

}
