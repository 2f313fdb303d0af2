/*
 * Generates the rule create script through the parent action, lets the user save it to a file, and
 * then stores the settings again.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public final class RuleCreateFileAsAction extends GenerateRuleScriptAction {

  public RuleCreateFileAsAction() {
    super("SCRIPT_RULE_CREATE_FILEAS");
  }


  @Override
  public final void perform(MainFrame owner, ActionEvent ev) {
    super.perform(owner, ev);
    Properties config = AppConfig.getSettings();
    EditorLookup.saveScriptAs(owner, script, config, "document.scripts");
    // Storing config again keeps any change saveScriptAs made to it.
    AppConfig.setSettings(config);
  }
}
