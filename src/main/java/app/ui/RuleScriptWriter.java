/*
 * Produces rule DDL from a RuleInfo. The create script keeps the stored definition after the RULE
 * keyword and replaces the header with CREATE RULE and a built name. The drop script's form
 * depends on whether the server has databases and supports DROP RULE ... ON. The combined script
 * joins a drop and a create with a GO line.
 */
package app.ui;

public final class RuleScriptWriter
{
    public static String createRuleScript(ServerProfile connInfo, RuleInfo info, String schemaName, String objectName, boolean useQualifiedNames)
    {
        StringBuffer sb = new StringBuffer();

        String source = info.definition;
        sb.append(source);

        String[] keywords = new String[] { "RULE" };
        String[] ruleParts = SqlTextParser.buildStatementParts(0, keywords, sb.toString());
        // A definition that does not split into exactly four parts is returned as stored.
        if (ruleParts.length != 4) {
            return sb.toString();
        }

        sb.setLength(0);
        sb.append("CREATE RULE ");
        // PostgreSQL takes the rule name alone; its table is named in the source.
        sb.append(info.buildName(connInfo, useQualifiedNames && !connInfo.isPostgres(), schemaName, objectName));
        // Only part 2 of the split follows the new name; part 3 is not used here.
        sb.append(ruleParts[2]);

        return sb.toString();
    }

    public static String dropRuleScript(ServerProfile connInfo, RuleInfo info, String schemaName, String objectName, boolean useQualifiedNames)
    {
        StringBuffer sb = new StringBuffer();

        if (connInfo.hasDatabases) {
            if (connInfo.supportsDropRuleOn()) {
                // The rule name stands alone; the table is qualified where the catalog gives a schema.
                sb.append("DROP RULE ");
                sb.append(info.buildName(connInfo, false, schemaName, objectName));
                sb.append(" ON ");
                // Qualifying the table also requires a non-empty schema in the RuleInfo, so an
                // empty schema yields an unqualified table name.
                sb.append(ObjectNameInfo.buildQualifiedName(connInfo, useQualifiedNames && info.schema.length() > 0, schemaName, objectName, info.schema, info.tableName));
            } else {
                sb.append("DROP RULE ");
                sb.append(info.buildName(connInfo, useQualifiedNames, schemaName, objectName));
            }
        } else {
            sb.append("DROP RULE ");
            sb.append(info.buildName(connInfo, useQualifiedNames, schemaName, objectName));
        }

        return sb.toString();
    }

    public static String dropAndCreateRuleScript(ServerProfile connInfo, RuleInfo info, String schemaName, String objectName, boolean useQualifiedNames)
    {
        StringBuffer sb = new StringBuffer();

        sb.append(dropRuleScript(connInfo, info, schemaName, objectName, useQualifiedNames));
        // The two statements are always separated by a GO line.
        sb.append("\nGO\n");
        sb.append(createRuleScript(connInfo, info, schemaName, objectName, useQualifiedNames));

        return sb.toString();
    }
}
