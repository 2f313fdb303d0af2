/*
 * Reads the system-wide wait event totals from sys.v_$system_event, ordered by event name, into
 * one ValueSummary per row. Connections whose profile is not Oracle get an empty list and no query
 * is run. An SQLException prints its stack trace and the rows read so far are returned. The result
 * set and statement are closed in the finally block, but the connection is left to the caller.
 */
package app.ui;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

public final class SystemEventReader
{
    public static ArrayList readSystemEvents(final ServerProfile connectionInfo, final Connection connection) {
        final ArrayList<ValueSummary> list = new ArrayList<ValueSummary>();
        if (!connectionInfo.isOracle()) {
            return list;
        }
        Statement statement = null;
        ResultSet resultSet = null;
        try {
            String s = "";
            String string = (s + "select EVENT, TOTAL_WAITS, TOTAL_TIMEOUTS, TIME_WAITED ") + "from sys.v_$system_event ";
            s = (string += "order by EVENT ");
            statement = connection.createStatement();
            resultSet = statement.executeQuery(s);
            while (resultSet.next()) {
                final ValueSummary valueSummary;
                (valueSummary = new ValueSummary()).name = resultSet.getString(1);
                // The summary fields are reused: TOTAL_WAITS goes into minValue, TOTAL_TIMEOUTS
                // into maxValue and TIME_WAITED into avgValue, so readers must take them in that
                // sense.
                valueSummary.minValue = resultSet.getBigDecimal(2);
                valueSummary.maxValue = resultSet.getBigDecimal(3);
                valueSummary.avgValue = resultSet.getBigDecimal(4);
                list.add(valueSummary);
            }
        }
        catch (SQLException ex) {
            ex.printStackTrace();
        }
        finally {
            try {
                if (resultSet != null) {
                    resultSet.close();
                }
                if (statement != null) {
                    statement.close();
                }
            }
            catch (SQLException ex2) {}
        }
        return list;
    }
}
