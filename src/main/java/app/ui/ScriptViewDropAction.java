/*
 * After the inherited perform has run, opens a new query window for context and loads script into
 * it. It does nothing when that text is null or no window opens.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class ScriptViewDropAction extends ViewDropScriptActionBase {
    public ScriptViewDropAction() {
        super("SCRIPT_VIEW_DROP_NEWWIN");
    }

    @Override
    public final void perform(MainFrame ctx, ActionEvent e) {
        super.perform(ctx, e);
        
        if (script != null) {
            ScriptWindow scriptWindow = EditorLookup.openQueryWindow(ctx, context, true);
            if (scriptWindow != null) {
                scriptWindow.setScript(script);
            }
        }
    }
}
