/*
 * Reports whether an object with the given owner and name appears in Oracle's ALL_OBJECTS view,
 * optionally limited to packages. It returns false for non-Oracle profiles, when no row matches,
 * or when the query fails; a query failure is only printed.
 */
package app.ui;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public final class ObjectExistenceCheck 
{
	public static boolean objectExists(
		ServerProfile dbObject, Connection con,
		String schemaName, String objectName,
		String type) {
		String sql = "";
		PreparedStatement s = null;
		ResultSet r = null;
		boolean objectsOK = false;

		if (dbObject.isOracle()==true) {
			s = null;
			r = null;
			try {
				sql = "";
				sql += "SELECT OWNER, OBJECT_NAME ";
				sql += "FROM ALL_OBJECTS ";
				sql += "WHERE OWNER = ? ";
				sql += "AND OBJECT_NAME = ? ";
				// Only the type "PACKAGE" narrows the search; any other type value matches objects
				// of every type.
				if (type.equals("PACKAGE"))
					sql += "and object_type = 'PACKAGE' ";			
				s = con.prepareStatement(sql);
				s.setString(1, schemaName);
				s.setString(2, objectName);
				r = s.executeQuery();
				while (r.next()==true) {
					String owner = r.getString(1);
					objectsOK = true;
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
			finally {
				try {
					if (r != null) r.close();
					if (s != null) s.close();
				} catch (SQLException e) {}
			}
		}
		return objectsOK;
	}
}
