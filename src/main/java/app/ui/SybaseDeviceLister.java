package app.ui;

import java.math.BigInteger;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/**
 * Reads the database devices of a Sybase server from master.dbo.sysdevices. Each device is an
 * OwnerInfo laid out as DatabaseDeviceDialog reads it: schema holds the physical path, objectName
 * the mirror path, comment the device number, size the byte count and visible whether mirror
 * writes are serial. Other servers have no devices.
 */
public final class SybaseDeviceLister {

    /** Status bit of a device whose mirror is written serially. */
    private static final int SERIAL_WRITES = 32;

    /**
     * Every database device, by name. Never null; on an SQL error the devices read so far.
     */
    public static ArrayList listDevices(ServerProfile connInfo, Connection connection) {
        return queryDevices(connInfo, connection, null);
    }

    /**
     * The database device of that name, or null when there is none.
     */
    public static OwnerInfo findDevice(ServerProfile connInfo, Connection connection, String name) {
        if (name == null) {
            return null;
        }
        ArrayList devices = queryDevices(connInfo, connection, name);
        return devices.isEmpty() ? null : (OwnerInfo) devices.get(0);
    }

    /** A null name lists every device. */
    private static ArrayList queryDevices(ServerProfile connInfo, Connection connection, String name) {
        ArrayList devices = new ArrayList();
        if (!connInfo.isSybase()) {
            return devices;
        }
        PreparedStatement statement = null;
        ResultSet rs = null;
        try {
            String sql = "select * from master.dbo.sysdevices where cntrltype = 0";
            if (name != null) {
                sql += " and name = ?";
            }
            statement = connection.prepareStatement(sql + " order by name");
            if (name != null) {
                statement.setString(1, name);
            }
            rs = statement.executeQuery();
            while (rs.next()) {
                OwnerInfo device = new OwnerInfo(rs.getString("name"));
                device.schema = rs.getString("phyname");
                device.objectName = rs.getString("mirrorname");
                long low = rs.getLong("low");
                long high = rs.getLong("high");
                // Pages of 2 KB from low to high, both included.
                device.size = BigInteger.valueOf(high - low + 1).multiply(BigInteger.valueOf(2048));
                device.comment = String.valueOf(deviceNumber(rs, low));
                device.visible = (rs.getInt("status") & SERIAL_WRITES) != 0;
                devices.add(device);
            }
        }
        catch (SQLException e) {
            e.printStackTrace();
        }
        finally {
            try {
                if (rs != null) {
                    rs.close();
                }
                if (statement != null) {
                    statement.close();
                }
            }
            catch (SQLException e) {
            }
        }
        return devices;
    }

    /**
     * The vdevno column where the server has one; older servers keep the number in the top byte
     * of the first page number.
     */
    private static long deviceNumber(ResultSet rs, long low) {
        try {
            return rs.getLong(rs.findColumn("vdevno"));
        }
        catch (SQLException e) {
            return low >>> 24;
        }
    }
}
