/*
 * Runs the shared package-body action, then, when it leaves a script, opens a query window for the
 * context and loads that script into it.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class ScriptPackageBodyCreateAction extends PackageBodyActionBase {
    public ScriptPackageBodyCreateAction() {
        super("SCRIPT_PACKAGEBODY_CREATE_NEWWIN");
    }

    @Override
    public final void perform(final MainFrame frame, final ActionEvent event) {
        super.perform(frame, event);

        final ScriptWindow w;

        if (script != null && (w = EditorLookup.openQueryWindow(frame, context, true)) != null)
            w.setScript(script);
    }
}
