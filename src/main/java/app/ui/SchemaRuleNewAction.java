package app.ui;

import java.awt.event.ActionEvent;

/**
 * Opens RuleEditDialog to create a rule in the database of the selected rule or rules folder.
 */
public final class SchemaRuleNewAction extends AppAction {

  public SchemaRuleNewAction() {
    super("SCHEMA_RULE_NEW");
  }

  @Override
  public final void perform(MainFrame owner, ActionEvent ev) {
    ObjectSelection info = RuleInfoFactory.fromNode(owner);
    if (info == null) {
      return;
    }
    if (info.connection == null  ||  info.connectionInfo == null) {
      return;
    }
    RuleEditDialog dlg = new RuleEditDialog(owner, info.connectionInfo, info.connection, info.catalog, 1);
    dlg.show();

    // The tree is refreshed only when the dialog reports a save.
    if (dlg.saved) {
      TreePanel panel = (TreePanel)owner.getPanelView(0);
      TreeActions.refreshSelectedNode(panel);
    }
  }
}
