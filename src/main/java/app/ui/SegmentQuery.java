/*
 * Lists the segments of a database as SegmentInfo rows, each made from the segment number, name
 * and status read from dbo.syssegments. listSegments asks for all segments by passing no segment
 * name. On errors, whatever rows were read so far are returned.
 */
package app.ui;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

public final class SegmentQuery {
    public static ArrayList listSegments(ServerProfile connectionInfo, final Connection connection, final String databaseName) {
        return querySegments(connectionInfo, connection, databaseName, null);
    }

    private static ArrayList querySegments(ServerProfile connectionInfo, final Connection connection, final String databaseName, final String segmentName) {
        final ArrayList list = new ArrayList();
        // The query runs only for SQL Server profiles that are not also flagged as Oracle,
        // PostgreSQL or DB2; for any other profile the list stays empty.
        if (!connectionInfo.isOracle() && !connectionInfo.isPostgreSql() && !connectionInfo.isDb2() && connectionInfo.isSqlServer()) {
            Statement statement = null;
            ResultSet resultSet = null;
            try {
                statement = connection.createStatement();
                final String select = "" + "select segment, name, status ";
                String sql = select + "from dbo.syssegments s ";
                if (segmentName != null) {
                    // Single quotes are doubled for the SQL literal, so a name like a'b becomes
                    // 'a''b'.
                    sql += "where s.name = '" + segmentName.replace("'", "''") + "' ";
                }
                // The database is switched before the query runs, because the query names no
                // database.
                connectionInfo.selectDatabase(connection, databaseName);
                resultSet = statement.executeQuery(sql);
                while (resultSet.next()) {
                    final int segment = resultSet.getInt(1);
                    final String name = resultSet.getString(2);
                    final int status = resultSet.getInt(3);
                    list.add(new SegmentInfo(segment, name, status));
                }
            } catch (SQLException ex) {
                ex.printStackTrace();
            } finally {
                try {
                    if (resultSet != null) {
                        resultSet.close();
                    }
                    if (statement != null) {
                        statement.close();
                    }
                } catch (SQLException ignored) {
                }
            }
        }
        return list;
    }
}
