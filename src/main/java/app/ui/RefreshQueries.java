/*
 * Lists refresh groups as owner/name pairs, read from SYS.ALL_REFRESH on Oracle profiles only.
 * Every other profile, including sql99 and legacy ones, gets an empty list. A SQL failure is
 * printed, and the rows read so far are returned.
 */
package app.ui;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

public final class RefreshQueries {
	
	/**
	 * Filters by owner only; a null owner lists every group.
	 */
	public static ArrayList listRefreshes(ServerProfile dbo, Connection conn, String dbName, String referredOwner) {
		return queryRefreshes(dbo, conn, dbName, referredOwner, null);
	}
	
	private static ArrayList queryRefreshes(ServerProfile dbo, Connection conn, String dbName, String referredOwner, String referredName) {
		ArrayList result = new ArrayList();
		if(dbo.isSql99() || dbo.isLegacy()) return result;
		
		if(dbo.isOracle()) {			
			String sql;
			Statement stmt = null;
			ResultSet rs = null;
			try {			
				stmt = conn.createStatement();
				
				// single quotes are doubled so the values stay inside the SQL string literals
				sql = "SELECT ROWNER, RNAME FROM SYS.ALL_REFRESH ";
				// The WHERE clause uses whichever of owner and name are non-null. With both null,
				// no filter is added.
				if(referredName != null && referredOwner != null) 
					sql += "WHERE ROWNER = '" + referredOwner.replace("'", "''") + "' AND RNAME = '" + referredName.replace("'", "''") + "' ";
				else if(referredOwner != null) 
					sql += "WHERE ROWNER = '" + referredOwner.replace("'", "''") + "' ";
				else if(referredName != null) 
					sql += "WHERE RNAME = '" + referredName.replace("'", "''") + "' ";
								
				dbo.useSchema(conn, dbName);
				rs = stmt.executeQuery(sql);
				while(rs.next()) {					
					String owner = rs.getString(1);
					String name = rs.getString(2);
					result.add(new KeyValuePair(owner, name));
				}
			} catch(SQLException e) {
				e.printStackTrace();
			} finally {
				// Errors while closing are ignored so they cannot replace the result.
				try {
					if(rs != null) rs.close();
					if(stmt != null) stmt.close();					
				} catch(SQLException e) {}
			}
		}
		return result;
	}
}
