package app.ui;

import java.awt.event.ActionEvent;

/**
 * Opens a new query window for the connection of the selected schema-tree node, asking for the
 * login or for a server the way EditorLookup.openQueryWindow does.
 */
public final class QueryAnalyzerAction extends AppAction {
    public QueryAnalyzerAction() {
        super("QUERY_ANALYZERWINDOW");
    }

    @Override
    public final void perform(ActionContext window, ActionEvent event) {
        EditorLookup.openQueryWindow(window, context, true);
    }
}
