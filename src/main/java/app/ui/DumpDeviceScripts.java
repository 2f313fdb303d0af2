/*
 * Builds the stored-procedure calls that add or drop a dump device, returning an empty string
 * whenever the server profile does not support dump devices.
 */
package app.ui;

public final class DumpDeviceScripts {

    public static String addDumpDeviceScript(ServerProfile connInfo,
                                             DeviceInfo info,
                                             String statementSep) {

        StringBuffer script = new StringBuffer();

        if (connInfo.supportsDumpDevices()) {

            // Type "2" gives a disk device; any other value gives a tape device with an extra
            // position argument. info.type must not be null or equals throws.
            if (info.type.equals("2")) {
                script.append("sp_addumpdevice 'disk', '" + SqlQuoting.escape(info.name, '\'') + "'");
                // The separator goes right before each continuation argument, so a newline
                // separator gives sp_addumpdevice 'disk', 'name' then a new line starting " ,
                // 'schema'".
                script.append(statementSep +" , '" + SqlQuoting.escape(info.schema, '\'') + "'");
            }
            else {
                script.append("sp_addumpdevice 'tape', '" + SqlQuoting.escape(info.name, '\'') + "'");
                script.append(statementSep +" , '" + SqlQuoting.escape(info.schema, '\'') + "'");
                script.append(statementSep +" , " + info.position);
            }
        }

        return script.toString();
    }


    public static String dropDumpDeviceScript(ServerProfile connInfo,
                                              DeviceInfo info) {

        StringBuffer script = new StringBuffer();

        if (connInfo.supportsDumpDevices()) {
            script.append("sp_dropdevice @logicalname = '" + SqlQuoting.escape(info.name, '\'') + "'");
        }

        return script.toString();
    }
}
