/*
 * Lets the ScriptHeaderAction superclass build a schema creation script, then places that script
 * in the query window EditorLookup returns for context, if both exist.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class CreateSchemaScriptAction extends ScriptHeaderAction {
    public CreateSchemaScriptAction() {
        super("SCRIPT_SCHEMA_CREATE");
    }

    public final void perform(MainFrame mainWindow, ActionEvent actionEvent) {
        ScriptWindow window;
        super.perform(mainWindow, actionEvent);
        if (this.script != null && (window = EditorLookup.openQueryWindow(mainWindow, context, false)) != null) {
            window.setScript(script);
        }
    }
}
