/*
 * Queries SYS.ALL_OBJECTS for Java source objects and returns them as QualifiedObjectRef entries
 * ordered by object name, each tagged with the given catalog. Read-only profiles, SQL Server
 * profiles and profiles without Java source support get an empty list without a query. On a SQL
 * error the stack trace is printed and the entries read so far are returned.
 */
package app.ui;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

public final class JavaSourceLister {
	
	// List the java sources, optionally filtered by owner
	public static ArrayList listJavaSources(ServerProfile connectionInfo, Connection connection, String catalog, String qowner) {
		// Passes a null name, so only the owner filter can apply; a null owner lists every owner.
		return listJavaSourcesFiltered(connectionInfo, connection, catalog, qowner, null);
	}
	
	private static ArrayList listJavaSourcesFiltered(ServerProfile connectionInfo, Connection connection, String catalog, String qowner, String qname) {
		ArrayList r = new ArrayList();
		if (connectionInfo.isReadOnly()) return r;
		if (connectionInfo.isSqlServer()) return r;
		if (connectionInfo.supportsJavaSources() == false) return r;
		PreparedStatement stmt = null;
		ResultSet rs = null;
		try {
			String qry = "";
			// For ORACLE
			qry += "SELECT OWNER, OBJECT_NAME, OBJECT_TYPE, STATUS FROM SYS.ALL_OBJECTS ";
			qry += "WHERE UPPER(OBJECT_TYPE) = 'JAVA SOURCE' ";
			// Placeholders go owner first, then name, matching the order of the setString calls
			// below.
			if (qname != null && qowner != null) {
				qry += "AND OWNER = ? AND OBJECT_NAME = ? ";
			} else if (qowner != null) {
				qry += "AND OWNER = ? ";
			} else if (qname != null) { 
				qry += "AND OBJECT_NAME = ? ";
			}
			qry += "ORDER BY OBJECT_NAME ";
			stmt = connection.prepareStatement(qry);
			int param = 1;
			if (qowner != null) stmt.setString(param++, qowner);
			if (qname != null) stmt.setString(param++, qname);
			// apply session settings
			connectionInfo.applySession(connection, catalog);
			rs = stmt.executeQuery();
		    while (rs.next()) {
		    	String owner = rs.getString(1);
		    	String name = rs.getString(2);
		    	QualifiedObjectRef pk = new QualifiedObjectRef(catalog, owner, name);
		    	r.add(pk);
		    }
		} catch (SQLException ex) {
			ex.printStackTrace();
		} finally {
			// Closes the result set and then the statement; an error while closing is ignored.
			try {
				if (rs != null) rs.close();
				if (stmt != null) stmt.close();
			} catch (SQLException sqle) {
			}
		}
		return r;
	}
}
