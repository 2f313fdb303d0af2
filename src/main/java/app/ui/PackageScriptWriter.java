/*
 * Builds package DDL text: CREATE and CREATE OR REPLACE scripts, a DROP PACKAGE statement and an
 * ALTER ... COMPILE PACKAGE statement. The create variants join their keyword prefix with
 * info.database and split that text at PACKAGE through SqlTextParser. They then rebuild the
 * statement around the name from connectionString. When the split does not yield exactly four
 * parts, the joined text is returned unchanged.
 */
package app.ui;

public final class PackageScriptWriter
{
    public static String createScript(ServerProfile connInfo, ConnectionInfo info, String schemaName, String objectName, boolean useQualifiedNames)
    {
        StringBuffer sb = new StringBuffer();

        sb.append("CREATE ");
        sb.append(info.database);

        String[] keywords = new String[] { "PACKAGE" };
        // The first argument is 0 here and 2 in the OR REPLACE variant. Of the resulting parts,
        // index 3 is placed before the new header and index 2 after the name.
        String[] ruleParts = SqlTextParser.buildStatementParts(0, keywords, sb.toString());
        if (ruleParts.length != 4) {
            return sb.toString();
        }

        // The buffer is emptied and rebuilt in this order: part 3, the new header and name, then
        // part 2.
        sb.setLength(0);

        // Prefix
        sb.append(ruleParts[3]);

        sb.append("CREATE PACKAGE ");
        sb.append(info.connectionString(connInfo, useQualifiedNames, schemaName, objectName));
        sb.append(ruleParts[2]);

        return sb.toString();
    }

    public static String createOrReplaceScript(ServerProfile connInfo, ConnectionInfo info, String schemaName, String objectName, boolean useQualifiedNames)
    {
        StringBuffer sb = new StringBuffer();

        sb.append("CREATE OR REPLACE ");
        sb.append(info.database);

        String[] keywords = new String[] { "PACKAGE" };
        String[] ruleParts = SqlTextParser.buildStatementParts(2, keywords, sb.toString());
        if (ruleParts.length != 4) {
            return sb.toString();
        }

        sb.setLength(0);

        // Prefix
        sb.append(ruleParts[3]);

        sb.append("CREATE OR REPLACE PACKAGE ");
        sb.append(info.connectionString(connInfo, useQualifiedNames, schemaName, objectName));
        sb.append(ruleParts[2]);

        return sb.toString();
    }

    public static String dropScript(ServerProfile connInfo, ConnectionInfo info, String schemaName, String objectName, boolean useQualifiedNames)
    {
        StringBuffer sb = new StringBuffer();

        sb.append("DROP PACKAGE ");
        sb.append(info.connectionString(connInfo, useQualifiedNames, schemaName, objectName));

        return sb.toString();
    }

    public static String alterCompileScript(ServerProfile connInfo, ConnectionInfo info, String schemaName, String objectName, boolean useQualifiedNames)
    {
        StringBuffer sb = new StringBuffer();

        // Servers without package support get an empty string.
        if (connInfo.supportsPackages()) {
            // ALTER PACKAGE sampledb.MathSchema.QuadPack COMPILE PACKAGE
            sb.append("ALTER PACKAGE ");
            sb.append(info.connectionString(connInfo, useQualifiedNames, schemaName, objectName));
            sb.append(" COMPILE PACKAGE");
        }

        return sb.toString();
    }

}
