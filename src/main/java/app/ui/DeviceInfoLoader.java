/*
 * Looks up one named device in master.dbo.sysdevices and returns it as a DeviceInfo, or returns
 * null when nothing matched or the query failed.
 */
package app.ui;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public final class DeviceInfoLoader
{

    public static DeviceInfo loadDevice(ServerProfile connInfo, Connection connection, String device)
    {
        DeviceInfo deviceInfo = null;
        // The query runs only when the profile reports SQL Server and none of Oracle, PostgreSQL
        // or Informix; every other profile gets null.
        if(!connInfo.isOracle() && !connInfo.isPostgreSql() && !connInfo.isInformix() && connInfo.isSqlServer())
        {
            Statement stmt = null;
            ResultSet rs = null;
            try
            {
                stmt = connection.createStatement();
                String sql = "";
                // MBytes converts the device's high page number to megabytes at 32768 bytes per
                // page: high 3200 gives 3200 × 32768 / 1048576 = 100.
                sql = sql + "select name, phyname, mirrorname, status, cntrltype, low, high, high * convert(float, 32768) / 1048576. as MBytes ";
                sql = sql + "from master.dbo.sysdevices ";
                // Only rows with a cntrltype above 0 qualify. The device name is passed through
                // SqlQuoting.escape with the single-quote character before it is placed in the
                // literal.
                sql = sql + "where cntrltype > 0 and name = '" + SqlQuoting.escape(device, '\'') + "'";
                rs = stmt.executeQuery(sql);
                // The loop's update clause stores MBytes, truncated by getInt, into position after
                // each row's body, so position always belongs to the row just read. With several
                // matches, the last row's object is returned.
                for(; rs.next(); deviceInfo.position = rs.getInt("MBytes"))
                {
                    deviceInfo = new DeviceInfo("");
                    deviceInfo.name = rs.getString("name");
                    // The phyname column is stored in the schema field.
                    deviceInfo.schema = rs.getString("phyname");
                    String mirror = rs.getString("mirrorname");
                    String status = rs.getString("status");
                    deviceInfo.type = rs.getString("cntrltype");
                    String low = rs.getString("low");
                    String high = rs.getString("high");
                }

            }
            catch(SQLException e)
            {
                // A failure is only printed; whatever deviceInfo held at that point is returned.
                e.printStackTrace();
            }
            finally
            {
                try
                {
                    if(rs != null)
                    {
                        rs.close();
                    }
                    if(stmt != null)
                    {
                        stmt.close();
                    }
                }
                catch(SQLException ignore) { }
            }
        }
        return deviceInfo;
    }
}
