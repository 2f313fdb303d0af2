/*
 * Runs the inherited script step, then calls saveScriptAs with the script, the loaded settings and
 * the document.scripts key. Afterwards the same Properties object is stored back through
 * AppConfig.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public final class ScriptRuleDropAction extends RuleDropScriptActionBase {
	public ScriptRuleDropAction() {
		super("SCRIPT_RULE_DROP_FILEAS");
	}
	
	@Override
	public final void perform(MainFrame window, ActionEvent actevent) {
		super.perform(window, actevent);
		
		Properties preferences = AppConfig.getSettings();
		EditorLookup.saveScriptAs(window, script, preferences, "document.scripts");
		AppConfig.setSettings(preferences);
	}
}
