package app.ui;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public final class ControlFileReader
{
    /**
     * Reads the control file of an Oracle database: name holds the database id, schema the control
     * file type, type the sequence number and comment the last change number; columns lists the
     * mirror images as ControlFile and indexes the record sections as RecordSection. Returns null
     * for other connections or when v$database cannot be read.
     */
    public static ObjectInfo readControlFile(final ServerProfile connectionInfo, final Connection connection) {
        if (!connectionInfo.isOracle()) {
            return null;
        }
        ObjectInfo info = null;
        Statement statement = null;
        ResultSet resultSet = null;
        try {
            statement = connection.createStatement();
            resultSet = statement.executeQuery("select DBID, CONTROLFILE_TYPE, CONTROLFILE_CREATED, CONTROLFILE_SEQUENCE#, "
                + "CONTROLFILE_CHANGE#, CONTROLFILE_TIME from sys.v_$database");
            if (resultSet.next()) {
                info = new ObjectInfo();
                info.name = resultSet.getString(1);
                info.schema = resultSet.getString(2);
                info.created = resultSet.getTimestamp(3);
                info.type = resultSet.getString(4);
                info.comment = resultSet.getString(5);
                info.modified = resultSet.getTimestamp(6);
            }
            resultSet.close();
            if (info != null) {
                // The status is null for a file whose name could be determined.
                resultSet = statement.executeQuery("select NAME, STATUS from sys.v_$controlfile");
                while (resultSet.next()) {
                    final ControlFile entry = new ControlFile(resultSet.getString(1));
                    entry.label = resultSet.getString(2);
                    info.columns.add(entry);
                }
                resultSet.close();
                resultSet = statement.executeQuery("select TYPE, RECORD_SIZE, RECORDS_TOTAL, RECORDS_USED "
                    + "from sys.v_$controlfile_record_section order by TYPE");
                while (resultSet.next()) {
                    final RecordSection section = new RecordSection();
                    section.key = resultSet.getString(1);
                    section.value = resultSet.getString(2);
                    section.kind = resultSet.getString(3);
                    section.note = resultSet.getString(4);
                    info.indexes.add(section);
                }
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
        return info;
    }
}
