package app.ui;

/**
 * One backup set on a device, as listed by RESTORE HEADERONLY. Values stay as the strings read;
 * type is the numeric backup type code.
 */
public final class BackupSetRow
{
    public String name;
    public String description;
    public String type;
    public String server;
    public String database;
    public String date;
    public String expiration;
    public String size;
}
