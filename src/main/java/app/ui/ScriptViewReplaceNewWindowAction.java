package app.ui;

import java.awt.event.ActionEvent;

public final class ScriptViewReplaceNewWindowAction extends ViewReplaceScriptActionBase {
    public ScriptViewReplaceNewWindowAction() {
        super("SCRIPT_VIEW_REPLACE_NEWWIN");
    }

    @Override
    public final void perform(MainFrame ctxt, ActionEvent event) {
        super.perform(ctxt, event);
        // The script opens in a new query window, and only when one was generated.
        if(scriptText != null) {
            ScriptWindow window = EditorLookup.openQueryWindow(ctxt, context, true);
            if(window != null)
                window.setScript(scriptText);
        }
    }
}
