package app.ui;

/**
 * The local permissions of a server registration for a script run: which kinds of statement the
 * query window may execute, and the database it runs in. Everything is allowed until set.
 */
public final class PermissionSet
{
    public String databaseName = "";
    public boolean allowSelect = true;
    public boolean allowInsert = true;
    public boolean allowUpdate = true;
    public boolean allowDelete = true;
    public boolean allowTruncate = true;
    public boolean allowDdl = true;
    public boolean allowOtherSql = true;
}
