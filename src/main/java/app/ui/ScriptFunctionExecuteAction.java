/*
 * Lets the base action generate script text, then opens a query window for the same context and
 * loads the text into it. A null text or window skips loading.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class ScriptFunctionExecuteAction extends ScriptGenerateAction {
	public ScriptFunctionExecuteAction() {
		super("SCRIPT_FUNCTION_EXECUTE");
	}
	
	@Override
	public final void perform(final MainFrame parent, final ActionEvent e) {
		super.perform(parent, e);
		
		if (scriptText != null) {
			final ScriptWindow query;
			query = app.ui.EditorLookup.openQueryWindow(parent, context, false);
			if (query != null) {
				query.setScript(scriptText);
			}
		}
	}
}
