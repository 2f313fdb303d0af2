/*
 * Builds a CREATE script for the role selected in the schema tree and leaves it in the public
 * script field for callers to read after perform returns. perform reads the tree selection and
 * loads the role through PrincipalLoader. It then fills the role's privileges, objects and columns
 * according to the features the server profile reports, and passes the role to RoleSqlBuilder.
 * Whenever a step finds nothing, the method returns early and the script stays null.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Properties;

public class CreateObjectScriptAction extends AppAction
{

    /**
     * Holds the result of the last perform call. It is null until a script is built and is reset
     * to null at the start of every call.
     */
    public String script = null;

    public CreateObjectScriptAction(String id)
    {
        super(id);
    }

    @Override
    public void perform(MainFrame mainWindow, ActionEvent actionEvent)
    {
        // Cleared first so that a run which returns early never leaves the previous script behind.
        script = null;

        // Get info from tree
        ObjectSelection nodeInfo = SchemaNodeInfos.buildNodeInfo(mainWindow);
        if (nodeInfo == null) return;

        // Check node type
        if (nodeInfo.connection == null || nodeInfo.source == null) {
            // Node not supported
            return;
        }

        ServerProfile connInfo = nodeInfo.source;
        java.sql.Connection conn = nodeInfo.connection;

        Properties settings = AppConfig.getSettings();
        // The batch separator defaults to GO and is appended after the generated SQL.
        String endBatch = settings.getProperty("scripts.statementseparator", "GO");
        String indentString = settings.getProperty("scripts.spaceindent", "4");
        int indentChars = 4;
        String indentation = " ";
        // A spaceindent value that is not an integer is ignored, and the defaults of 4 and a
        // single space remain.
        try {
            indentChars = Integer.parseInt(indentString);
            indentation = "\n" + AppConfig.repeatChar(' ', indentChars);
        } catch (Exception numberx) {}

        StringBuffer openQuote = new StringBuffer();
        StringBuffer closeQuote = new StringBuffer();

        ServerProfile cinfo = connInfo;

        SqlDialect.supportsQualifiedNames(cinfo);
        // Fills the two empty buffers with the profile's identifier quote characters, which are
        // passed to RoleSqlBuilder as strings.
        SqlDialect.appendQuoteChars(cinfo, openQuote, closeQuote);

        // Get role info
        RoleInfo role = PrincipalLoader.findPrincipal(cinfo, conn, nodeInfo.label);
        // The selection's label is used as the role name in every lookup below.
        if (role == null) return;

        ArrayList list;

        // Servers with tablespaces get tablespace and schema grants. Otherwise, only servers that
        // have databases but neither schemas nor catalogs get database and schema grants. All
        // other servers keep whatever privileges the loaded role already holds.
        if (cinfo.supportsTablespaces()) {
            list = new ArrayList();
            list.addAll(MetadataQuery.listGrants(cinfo, conn, nodeInfo.schemaName, "Tablespaces", nodeInfo.label, 1));
            list.addAll(MetadataQuery.listGrants(cinfo, conn, nodeInfo.schemaName, "Schemas", nodeInfo.label, 1));
            role.privileges = list;
        } else {
            // Grants
            if (cinfo.hasDatabases && !cinfo.usesSchemas() && !cinfo.usesCatalogs()) {
                list = new ArrayList();
                list.addAll(MetadataQuery.listGrants(cinfo, conn, nodeInfo.schemaName, "Databases", nodeInfo.label, 1));
                list.addAll(MetadataQuery.listGrants(cinfo, conn, nodeInfo.schemaName, "Schemas", nodeInfo.label, 1));
                role.privileges = list;
            }
        }

        // Each of the three branches loads the same login-role objects. A profile with none of
        // these features leaves role.objects as PrincipalLoader returned it.
        if (cinfo.hasLogins) {
            new ArrayList();
            role.objects = LoginRoleLoader.load(cinfo, conn, nodeInfo.schemaName, nodeInfo.label);
        } else if (cinfo.supportsPackages()) {
            new ArrayList();
            role.objects = LoginRoleLoader.load(cinfo, conn, nodeInfo.schemaName, nodeInfo.label);
        } else if (cinfo.hasDatabases) {
            new ArrayList();
            role.objects = LoginRoleLoader.load(cinfo, conn, nodeInfo.schemaName, nodeInfo.label);
        }

        if (cinfo.supportsPackages()) {
            new ArrayList();
            // System privileges are queried only for servers that support packages, with an empty
            // string as the first name argument.
            role.columns = SystemPrivilegeQueries.queryPrivileges(cinfo, conn, "", nodeInfo.schemaName, nodeInfo.label);
        }

        // Create script
        String sql = RoleSqlBuilder.buildCreateScript(cinfo, role, endBatch, openQuote.toString(), closeQuote.toString());

        StringBuffer sb = new StringBuffer();
        // The layout is a leading newline, the SQL, a newline, the separator and a trailing
        // newline, so with the default separator the SQL X becomes \nX\nGO\n.
        sb.append("\n").append(sql).append("\n").append(endBatch).append("\n");

        script = sb.toString();
    }

}
