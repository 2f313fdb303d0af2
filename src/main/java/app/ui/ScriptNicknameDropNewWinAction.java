/*
 * Runs the inherited ProcedureScriptAction step, and if that leaves a script, opens a new query
 * window through EditorLookup and loads the script into it.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class ScriptNicknameDropNewWinAction extends ProcedureScriptAction {

	public ScriptNicknameDropNewWinAction() {
		super("SCRIPT_NICKNAME_DROP_NEWWIN");
	}

	@Override
	public final void perform(MainFrame main, ActionEvent ev) {

        super.perform(main,ev);
		if (script!=null) {
			ScriptWindow newWindow = EditorLookup.openQueryWindow(main, context, true);

			if (newWindow!=null) {
				newWindow.setScript(script);
			}
		}

    }
}
