/*
 * Lets the base class build a view select script and, if one results, opens a query window and
 * loads the script into it.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class ViewSelectScriptAction extends ViewSelectScriptActionBase {
    public ViewSelectScriptAction() {
        super("SCRIPT_VIEW_SELECT");
    }
    
    @Override
    public final void perform(final MainFrame context, final ActionEvent actionEvent) {
        super.perform(context, actionEvent);
        if (super.script != null) {
            final ScriptWindow queryWindow;
            // If no query window can be opened, the script is not shown.
            if ((queryWindow = EditorLookup.openQueryWindow(context, super.context, false)) != null) {
                queryWindow.setScript(super.script);
            }
        }
    }
}
