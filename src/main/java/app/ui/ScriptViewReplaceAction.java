/*
 * Lets the parent generate the view replace script; a non-null scriptText goes into the active
 * query window or a newly opened one. If no window is returned, nothing happens.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class ScriptViewReplaceAction extends ViewReplaceScriptActionBase {

    public ScriptViewReplaceAction() {
        super("SCRIPT_VIEW_REPLACE");
    }

    @Override
    public final void perform(MainFrame ctxt, ActionEvent event) {
        super.perform(ctxt, event);

        // Open a query window and add the script to it.
        if(scriptText != null) {
            ScriptWindow window = EditorLookup.openQueryWindow(ctxt, context, false);
            if(window != null)
                window.setScript(scriptText);
        }
    }

}
