/*
 * Builds SQL text for device statements from a server profile and an OwnerInfo record, but only
 * when the profile reports Sybase; for any other server each method returns an empty string.
 * OwnerInfo fields carry device data: schema holds the physical name, comment the vdevno, objectId
 * the vstart and objectName the mirror. Text values go through SqlQuoting with a single quote
 * before they are embedded in quotes.
 */
package app.ui;

import java.math.BigInteger;

public final class DeviceScripts
{

    public static String alterDeviceSql(ServerProfile c, OwnerInfo device)
    {
        StringBuffer text = new StringBuffer();
        if(c.isSybase())
        {
            text.append("ALTER DATABASEDEVICE " + device.name);
        }
        return text.toString();
    }

    public static String diskInitSql(ServerProfile c, OwnerInfo device, String NEW_LINE)
    {
        StringBuffer text = new StringBuffer();
        BigInteger blockSize = new BigInteger("2048");
        // BigInteger.divide truncates, so a size of 10,000,000 gives 4882 blocks of 2048. A null
        // size throws here, before the Sybase check is reached.
        BigInteger blocks = device.size.divide(blockSize);
        if(c.isSybase())
        {
            text.append("disk init name = '" + SqlQuoting.escape(device.name, '\'') + "'");
            text.append(NEW_LINE + " , physname = '" + SqlQuoting.escape(device.schema, '\'') + "'");
            text.append(NEW_LINE + " , vdevno = " + device.comment);
            text.append(NEW_LINE + " , size = " + blocks.toString());
            // The value -1 means no start offset was given, so the vstart clause is left out.
            if(device.objectId != -1L)
            {
                text.append(NEW_LINE + " , vstart = " + device.objectId);
            }
            // A mirror is scripted only when objectName is non-empty. It follows a GO batch line
            // written with literal newlines rather than NEW_LINE.
            if(device.objectName != null && device.objectName.length() > 0)
            {
                text.append("\nGO\n");
                text.append("disk mirror name = '" + SqlQuoting.escape(device.name, '\'') + "'");
                text.append(NEW_LINE + " , mirror = '" + SqlQuoting.escape(device.objectName, '\'') + "'");
                if(!device.visible)
                {
                    text.append(NEW_LINE + " , write = noserial");
                }
            }
        }
        return text.toString();
    }

    public static String dropDeviceSql(ServerProfile c, OwnerInfo device)
    {
        StringBuffer text = new StringBuffer();
        if(c.isSybase())
        {
            text.append("sp_dropdevice '" + SqlQuoting.escape(device.name, '\'') + "'");
        }
        return text.toString();
    }

}
