/*
 * Runs the inherited perform and, if that leaves a script, opens a query window for the action's
 * context with false as the third argument and puts the script into it.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class PackageBodyDropScriptAction extends PackageBodyDropScriptActionBase {
    public PackageBodyDropScriptAction() {
        super("SCRIPT_PACKAGEBODY_DROP");
    }

    @Override
    public final void perform(MainFrame window, ActionEvent event) {
        super.perform(window, event);
        if (script != null) {
            ScriptWindow wnd;
            if ((wnd = EditorLookup.openQueryWindow(window, context, false)) != null) {
                wnd.setScript(script);
            }
        }

    }
}
