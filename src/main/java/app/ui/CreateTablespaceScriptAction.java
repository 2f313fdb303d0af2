/*
 * Builds a tablespace creation script through the base action, then, if a script was produced,
 * opens a query window and loads the script into it.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class CreateTablespaceScriptAction extends TablespaceCreateScriptActionBase {
    
    public CreateTablespaceScriptAction() {
        super("SCRIPT_TABLESPACE_CREATE");
    }

    @Override
    public final void perform(MainFrame context, ActionEvent event) {
        super.perform(context, event);

        if (sqlScript != null) {
            ScriptWindow editor = EditorLookup.openQueryWindow(context, this.context, false);

            if (editor != null) {
                editor.setScript(sqlScript);
            }
        }
    }
}
