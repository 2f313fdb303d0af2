package app.ui;

import java.awt.event.ActionEvent;

/**
 * Generates the drop script for the selected object types and opens it in a new query window.
 */


public final class ObjectTypeDropNewWindowAction extends ObjectTypeDropScriptActionBase {
    public ObjectTypeDropNewWindowAction() {
        super("SCRIPT_OBJECTTYPE_DROP_NEWWIN");
    }

    @Override
    public final void perform(MainFrame w, ActionEvent evt) {
        super.perform(w, evt);

		// super.perform may leave script null, and then no window is opened.
		if(script != null) {
			ScriptWindow sw = EditorLookup.openQueryWindow(w, this.context, true);
			// openQueryWindow may return null, and then the script is not set.
			if(sw != null) {
				sw.setScript(script);
			}
		}
    }
}
