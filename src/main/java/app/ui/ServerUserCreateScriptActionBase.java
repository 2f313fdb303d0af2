/*
 * Builds a create-user script for the account selected in the main window. perform resolves the
 * selection to a connection, schema, user name and host, then looks the account up. It fills in
 * the account's privileges, role memberships and, where supported, system privileges and
 * tablespace quotas. The assembled account goes to UserSqlGenerator with the configured separator
 * and identifier quote strings. The result is stored in generatedScript; it is reset first, so
 * every early return leaves it null.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Properties;

public class ServerUserCreateScriptActionBase extends AppAction {

    /**
     * Output of the last perform call, read by callers afterwards.
     */
    public String generatedScript = null;
    public ServerUserCreateScriptActionBase(String name) {
        super(name);
    }

    @Override
    public void perform(final MainFrame window, ActionEvent e)
    {
        generatedScript = null;
        ServerProfile connInfo = null;
        Connection connection = null;
        String schema = null;
        String target = null;
        String catalog = null;

        // get the source
        ObjectSelection sourceInfo = ConnectionInfos.toConnectionInfo(window);
        if (sourceInfo == null) return;
        connInfo = sourceInfo.connectionInfo;
        connection = sourceInfo.connection;
        schema = sourceInfo.schemaName;
        target = sourceInfo.userName;
        // The selection's host serves as the catalog for name@catalog lookups and for
        // catalog-level privilege queries.
        catalog = sourceInfo.host;

        if (connInfo == null || connection == null) return;
        
        // now build the dialog script
        // first get the settings
        Properties settings = AppConfig.getSettings();
        String statementseparator = settings.getProperty("scripts.statementseparator", "GO");
        String spaceindent = settings.getProperty("scripts.spaceindent", "4");
        
        int spaces = 0;
        String indent = null;
        try {
            // An unparsable indent setting is ignored, leaving spaces at 0 and indent null.
            spaces = Integer.parseInt(spaceindent);
            indent = '\n'+AppConfig.repeatChar(' ',spaces);
            
        } catch (Exception ex) {
        }
        
        // apply the formatting rules
        StringBuffer openQuote = new StringBuffer();
        StringBuffer closeQuote = new StringBuffer();
        boolean qualified = SqlDialect.supportsQualifiedNames(connInfo);
        // The buffers receive the dialect's opening and closing identifier quotes and are passed
        // to the generator as strings.
        SqlDialect.appendQuoteChars(connInfo, openQuote, closeQuote);            
        
        // catalog qualified connections look the account up as name@catalog
        UserAccountInfo dev = null;
        if (connInfo.catalogQualified) {
            // E.g. user app with catalog h1 is looked up as app@h1.
            dev = AccountQueries.findAccount(connInfo, connection, target+"@"+catalog);
        } else {
            dev = AccountQueries.findAccount(connInfo, connection, target);
        }
        if (dev == null) return;
        // read the privileges granted on tablespaces or databases and on schemas
        ArrayList grants = null;
        if (connInfo.hasTablespaces()) {
            grants = new ArrayList();
            grants.addAll(MetadataQuery.listGrants(connInfo,connection,schema, "Tablespaces", target, 0));
            grants.addAll(MetadataQuery.listGrants(connInfo,connection,schema, "Schemas", target, 0));
            dev.privileges = grants;

        } else if (connInfo.hasDatabases && !(connInfo.isCloudServer()) && !(connInfo.isEmbedded())) {
            grants = new ArrayList();
            grants.addAll(MetadataQuery.listGrants(connInfo,connection,schema, "Databases", target, 0));
            grants.addAll(MetadataQuery.listGrants(connInfo,connection,schema, "Schemas", target, 0));
            dev.privileges = grants;
        }
        // Each branch makes the same call and the first capability that holds wins; when none
        // holds, objectPrivileges keeps its value from findAccount.
        if (connInfo.supportsRoles) {
            ArrayList roles = new ArrayList();
            dev.objectPrivileges = RoleMembersFetcher.fetchRoleMembers(connInfo, connection, schema, target);
        } else if (connInfo.hasRoleMembers()) {
            ArrayList roles = new ArrayList();
            dev.objectPrivileges = RoleMembersFetcher.fetchRoleMembers(connInfo, connection, schema, target);
        } else if (connInfo.hasServerRoles()) {
            ArrayList roles = new ArrayList();
            dev.objectPrivileges = RoleMembersFetcher.fetchRoleMembers(connInfo, connection, schema, target);
        } else if (connInfo.supportsTablespaceQuotas()) {
            ArrayList roles = new ArrayList();
            dev.objectPrivileges = RoleMembersFetcher.fetchRoleMembers(connInfo, connection, schema, target);

        } else if (connInfo.hasDatabases) {
            ArrayList roles = new ArrayList();
            dev.objectPrivileges = RoleMembersFetcher.fetchRoleMembers(connInfo, connection, schema, target);
        }
        // load the grants and the tablespace quotas for this account
        if (connInfo.supportsTablespaceQuotas()) {
            dev.systemPrivileges = new ArrayList();
            dev.systemPrivileges = SystemPrivilegeQueries.queryPrivileges(connInfo,connection,"", schema,target);
            dev.quotas = new ArrayList();
            dev.quotas = TablespaceQuotaReader.loadTablespaceQuotas(connInfo, connection, target);
        } else if (connInfo.catalogQualified) {
            dev.systemPrivileges = new ArrayList();
            dev.systemPrivileges = SystemPrivilegeQueries.queryPrivileges(connInfo, connection, catalog, "<Global Privileges>", target);
            // then the privileges on each database the account holds grants on
            for (int i = 0; dev.privileges != null && i < dev.privileges.size(); i++)
                dev.systemPrivileges.addAll(SystemPrivilegeQueries.queryPrivileges(connInfo, connection, catalog, ((PrivilegeSet) dev.privileges.get(i)).name, target));
        }            
        // The separator goes both to the generator and after the script below.
        String script = UserSqlGenerator.getCreateSql(connInfo, dev, statementseparator, openQuote.toString(), closeQuote.toString());
        generatedScript = "\n"+script+"\n"+statementseparator+"\n";
    }

}
