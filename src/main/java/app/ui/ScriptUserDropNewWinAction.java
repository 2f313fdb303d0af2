package app.ui;

import java.awt.event.ActionEvent;

/**
 * Creates a new ScriptWindow with the drop statement for the selected user.
 * 
 *
 */

public final class ScriptUserDropNewWinAction extends ScriptTableAction {

	public ScriptUserDropNewWinAction() {
		super("SCRIPT_USER_DROP_NEWWIN");		

    }

	@Override
	public final void perform(MainFrame main, ActionEvent ev) {

        // super.perform sets script. When it is null, or no window opens, nothing happens.
        super.perform(main,ev);
		if (script!=null) {
			ScriptWindow newWindow = EditorLookup.openQueryWindow(main, context, true);

			if (newWindow!=null) {				
				newWindow.setScript(script);
			}
		}

    }
}
