package app.ui;

import java.awt.event.ActionEvent;

public final class ScriptTablespaceCreateNewWindowAction extends TablespaceCreateScriptActionBase {

    public ScriptTablespaceCreateNewWindowAction() {
        super("SCRIPT_TABLESPACE_CREATE_NEWWIN");
    }

    @Override
    public final void perform(MainFrame frame, ActionEvent actionEvent) {
        // The superclass fills sqlScript; null means nothing was generated, so no window opens.
        super.perform(frame, actionEvent);
        if (sqlScript != null) {
            ScriptWindow queryView = EditorLookup.openQueryWindow(frame, context, true);
            if (queryView != null) {
                queryView.setScript(sqlScript);
            }
        }
    }

}
