/*
 * Generates CREATE, DROP and drop-then-create scripts for a default object. The object name is
 * rebuilt through DefaultInfo.buildName, so quoting and qualification follow the caller's
 * arguments.
 */
package app.ui;

public final class DefaultScriptWriter
{
    public static String createDefaultScript(ServerProfile conn, DefaultInfo obj, String quote, String lquote, boolean useQualifiedNames)
    {
        StringBuffer buf = new StringBuffer();

        // Without stored source, a statement is assembled from the type and description fields.
        if (obj.source == null)
        {
            buf.append("CREATE DEFAULT " + obj.type + " AS " + obj.description);
        }
        else
        {
            buf.append(obj.source);
        }

        String[] defaults = { "DEFAULT" };
        String[] parts = null;

        parts = SqlTextParser.buildStatementParts(0, defaults, buf.toString());

        // Only an exact four-part split is rewritten, keeping the third part after the rebuilt
        // name; any other count returns the source text unchanged.
        if (parts.length == 4)
        {
            buf.setLength(0);
            buf.append("CREATE DEFAULT ");
            buf.append(obj.buildName(conn, useQualifiedNames, quote, lquote));
            buf.append(parts[2]);
        }

        return buf.toString();
    }


    public static String dropDefaultScript(ServerProfile conn, DefaultInfo obj, String quote, String lquote, boolean useQualifiedNames)
    {
        StringBuffer buf = new StringBuffer();

        buf.append("DROP DEFAULT ");
        buf.append(obj.buildName(conn, useQualifiedNames, quote, lquote));

        return buf.toString();
    }


    public static String replaceDefaultScript(ServerProfile conn, DefaultInfo obj, String quote, String lquote, boolean useQualifiedNames)
    {
        StringBuffer buf = new StringBuffer();
        String GO = null;

        buf.append(dropDefaultScript(conn, obj, quote, lquote, useQualifiedNames));
        // GO on its own line separates the DROP batch from the CREATE batch.
        buf.append("\nGO\n");
        buf.append(createDefaultScript(conn, obj, quote, lquote, useQualifiedNames));

        return buf.toString();
    }
}
