package app.ui;

import java.awt.event.ActionEvent;

/**
 * Action which generates the drop script for the selected array type into a new query window.
 */
public final class ArrayTypeDropNewWindowAction extends ArrayTypeDropScriptActionBase {

    public ArrayTypeDropNewWindowAction() {
        super("SCRIPT_ARRAYTYPE_DROP_NEWWIN");
    }

    @Override
    public final void perform(MainFrame actionContext, ActionEvent actionEvent) {
        super.perform(actionContext, actionEvent);

        // A null script means the parent stopped early, so no window is opened.
        if (script == null)
            return;
        ScriptWindow window = EditorLookup.openQueryWindow(actionContext, context, true);
        if (window != null)
            window.setScript(script);
    }
}
