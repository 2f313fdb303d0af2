/*
 * Builds a DROP script for the login selected in the main window and stores it in script. perform
 * clears script, resolves the selection, reads the separator and indent settings, and looks up the
 * account. It then attaches the account's grants and role memberships and asks UserSqlGenerator
 * for the drop SQL. Every early return leaves script null, so a caller reading script after
 * perform must treat null as meaning no script was produced.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Properties;

public class ServerUserDropScriptActionBase extends AppAction {
   public String script = null;
   
   public ServerUserDropScriptActionBase(String p_name) {
      super(p_name);
   }
      
   @Override
   public void perform(MainFrame p_wnd, ActionEvent p_evt) {
      // Cleared first, so a run that stops early does not leave the previous run's script behind.
      script = null;
               
      ObjectSelection l_selected = ConnectionInfos.toConnectionInfo(p_wnd);
      if(l_selected == null) {
         return;
      } else if(l_selected.connection == null || l_selected.connectionInfo == null) {
         return;
      }
      
      Properties l_props = AppConfig.getSettings();
      // Falls back to "GO" when the setting is absent.
      String l_statementSeparator =
         l_props.getProperty("scripts.statementseparator", "GO");
      String l_spaceIndent = 
         l_props.getProperty("scripts.spaceindent", "4");
      String l_tab = null;
      int l_si = 0;
      // A non-numeric indent setting is swallowed, leaving l_si at 0 and l_tab null.
      try {
         l_si = Integer.parseInt(l_spaceIndent); 
         l_tab = "\n" + AppConfig.repeatChar(' ', l_si);
      } catch(Exception e) { }
      
      StringBuffer l_start = new StringBuffer();
      StringBuffer l_end = new StringBuffer();
      
      boolean l_supportsQualifiedNames = 
      SqlDialect.supportsQualifiedNames(l_selected.connectionInfo);
      // Fills l_start and l_end with the identifier quote strings that are later handed to the
      // generator.
      SqlDialect.appendQuoteChars(l_selected.connectionInfo, 
                         l_start, l_end);
      
      UserAccountInfo l_login = null;
      // When the profile qualifies users with their host, the account is found as "user@host", for
      // example "app@localhost"; otherwise by the bare user name. If no account is found, the
      // method ends with no script.
      if(l_selected.connectionInfo.qualifiesUserWithHost) {
         l_login = AccountQueries.findAccount(l_selected.connectionInfo, l_selected.connection, 
                   l_selected.userName + "@" + 
                   l_selected.host);
      } else {
         l_login = AccountQueries.findAccount(l_selected.connectionInfo, l_selected.connection, 
                     l_selected.userName);
      }
      
      if(l_login == null) {
         return;
      }
      
      ArrayList l_grants = null;
      // Tablespace-based profiles gather tablespace and schema grants. Database-based profiles
      // gather database and schema grants only when neither databases nor schemas are hidden.
      // Otherwise privileges stays as the account lookup left it. Grantee type 0 is used in every
      // call.
      if(l_selected.connectionInfo.hasTablespaces()) {
         l_grants = new ArrayList();
         l_grants.addAll(MetadataQuery.listGrants(l_selected.connectionInfo, 
                     l_selected.connection, 
                     l_selected.schemaName, 
                     "Tablespaces", l_selected.userName, 
                     0));
         l_grants.addAll(MetadataQuery.listGrants(l_selected.connectionInfo, 
               l_selected.connection, 
               l_selected.schemaName, 
               "Schemas", l_selected.userName, 
               0));
         l_login.privileges = l_grants;
      } else if(l_selected.connectionInfo.hasDatabases) {
         if(!l_selected.connectionInfo.hidesDatabases() && !l_selected.connectionInfo.hidesSchemas()) {
            l_grants = new ArrayList();
            l_grants.addAll(MetadataQuery.listGrants(l_selected.connectionInfo, 
                        l_selected.connection, 
                        l_selected.schemaName, 
                        "Databases", l_selected.userName, 
                        0));
            l_grants.addAll(MetadataQuery.listGrants(l_selected.connectionInfo, 
                  l_selected.connection, l_selected.schemaName, 
                  "Schemas", l_selected.userName, 
                  0));
            l_login.privileges = l_grants;
         }
      }
           
      // Role memberships are fetched when either the listsRoleMembers flag or
      // supportsRoleMembers() holds. Both branches make the same call and store the result in
      // objectPrivileges.
      if(l_selected.connectionInfo.listsRoleMembers) {
         ArrayList l_roles = new ArrayList();
         l_roles = RoleMembersFetcher.fetchRoleMembers(l_selected.connectionInfo, l_selected.connection, 
               l_selected.schemaName, l_selected.userName);
         l_login.objectPrivileges = l_roles;
      } else if(l_selected.connectionInfo.supportsRoleMembers()) {
         ArrayList l_roles = new ArrayList();
         l_roles = RoleMembersFetcher.fetchRoleMembers(l_selected.connectionInfo, l_selected.connection, 
               l_selected.schemaName, l_selected.userName);
         l_login.objectPrivileges = l_roles;
      }
      
      String l_generatedScript = UserSqlGenerator.getDropSql(l_selected.connectionInfo, l_login, 
            l_statementSeparator, 
            l_start.toString(), 
            l_end.toString()
            );
      
      // With the default separator the result is "\n" + SQL + "\nGO\n".
      script = 
         "\n" + l_generatedScript + "\n" + l_statementSeparator + "\n";
   }
}
