/*
 * Opens the edit dialog for the rule selected in the tree and refreshes that node after a save. It
 * loads the rule definition first and stops without a message when the selection, connection or
 * rule cannot be found.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.sql.Connection;

public final class SchemaRuleEditAction extends AppAction {

  public SchemaRuleEditAction() {
    super("SCHEMA_RULE_EDIT");
  }


  @Override
  public final void perform(MainFrame owner, ActionEvent ev) {
    ObjectSelection info = RuleInfoFactory.fromNode(owner);
    if (info == null) {
      return;
    }
    Connection conn = info.connection;
    ServerProfile connInfo = info.connectionInfo;
    String schema = info.catalog;
    String nodeType = info.schema;
    String name = info.objectName;

    if (conn == null  ||  connInfo == null) {
      return;
    }
    // The selection's catalog and schema fields are passed as schema and node type, and only the
    // first matching object is used.
    RuleInfo ruleInfo = SqlObjectLoader.loadFirstObject(connInfo, conn, schema, nodeType, name);
    if (ruleInfo == null) {
      return;
    }
    // Mode 2 is passed here, where the create actions in this package pass 1.
    RuleEditDialog dlg = new RuleEditDialog(owner, connInfo, conn, ruleInfo, 2);
    dlg.show();

    if (dlg.saved) {
      TreePanel panel = (TreePanel)owner.getPanelView(0);
      TreeActions.refreshSelectedNode(panel);
    }
  }
}
