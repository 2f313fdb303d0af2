package app.ui;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Reads one DB2 nickname: the server it reaches through and the remote schema and table it
 * stands for.
 */
public final class RemoteTableQueries {

	/**
	 * Returns null for a connection other than DB2, when no nickname of that schema and name has
	 * all three options SERVER, REMOTE_SCHEMA and REMOTE_TABLE, or after a SQL error. DB2 reads
	 * the catalog of the database it is connected to, so database is not used.
	 */
	public static NicknameDef findRemoteTable(ServerProfile ci, Connection conn, String database, String schema, String name) {
		if (!ci.isDb2())
			return null;

		NicknameDef entry = null;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			String sql = "";
			sql += "select tab.TABSCHEMA, tab.TABNAME, sertab.SETTING, schtab.SETTING, tabtab.SETTING ";
			sql += "from syscat.tables tab, syscat.taboptions sertab, syscat.taboptions schtab, syscat.taboptions tabtab ";
			sql += "where tab.type = 'N' and tab.TABSCHEMA = ? and tab.TABNAME = ? ";
			sql += "and (tab.TABSCHEMA = sertab.TABSCHEMA and tab.TABNAME = sertab.TABNAME and sertab.option = 'SERVER') ";
			sql += "and (tab.TABSCHEMA = schtab.TABSCHEMA and tab.TABNAME = schtab.TABNAME and schtab.option = 'REMOTE_SCHEMA') ";
			sql += "and (tab.TABSCHEMA = tabtab.TABSCHEMA and tab.TABNAME = tabtab.TABNAME and tabtab.option = 'REMOTE_TABLE') ";
			stmt = conn.prepareStatement(sql);
			stmt.setString(1, schema);
			stmt.setString(2, name);
			rs = stmt.executeQuery();
			if (rs.next()) {
				entry = new NicknameDef();
				entry.owner = trim(rs.getString(1));
				entry.name = trim(rs.getString(2));
				entry.separator = trim(rs.getString(3));
				entry.remoteSchema = trim(rs.getString(4));
				entry.remoteTable = trim(rs.getString(5));
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} finally {
			try {
				if (rs != null) rs.close();
				if (stmt != null) stmt.close();
			} catch (SQLException e) {}
		}
		return entry;
	}

	// DB2 pads catalog names with blanks.
	private static String trim(String value) {
		return value == null ? null : value.trim();
	}
}
