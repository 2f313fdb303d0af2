/*
 * Runs the base action, then passes its script, the app settings and the document.scripts key to
 * EditorLookup.saveScriptAs and stores the settings back afterward, keeping any change made there.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public final class ScriptObjectTypeReplaceAction extends ObjectTypeReplaceScriptActionBase {
	public ScriptObjectTypeReplaceAction() {
		super("SCRIPT_OBJECTTYPE_REPLACE_FILEAS");
	}

	@Override
	public final void perform(MainFrame mw, ActionEvent ae) {
		super.perform(mw, ae);
		Properties props = AppConfig.getSettings();
		EditorLookup.saveScriptAs(mw, this.script, props, "document.scripts");
		AppConfig.setSettings(props);
	}
}
