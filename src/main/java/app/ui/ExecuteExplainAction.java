package app.ui;

import java.awt.Cursor;
import java.awt.event.ActionEvent;

/**
 * Executes an "Explain" request on the current ScriptWindow, or executes the current HtmlFilePanel. If neither is active, no action is
 * performed.
 * 
 *
 */

public final class ExecuteExplainAction extends AppAction {

    public ExecuteExplainAction() {
        super("EXECUTEEXPLAIN");
    }

    @Override
    public final void perform(MainFrame mainWindow, ActionEvent ev) {
        PanelView panel = mainWindow.getActivePanel();

        if (panel != null) {
            if (panel instanceof ScriptWindow) {
                // The wait cursor covers only explain(). Panels other than ScriptWindow and
                // HtmlFilePanel are ignored.
                ScriptWindow script = (ScriptWindow) mainWindow.getActivePanel();

                mainWindow.setCursor(new Cursor(Cursor.WAIT_CURSOR));
                script.explain();
                mainWindow.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));

            } else if (panel instanceof HtmlFilePanel) {

                // An HtmlFilePanel runs its own execute() rather than an explain.
                panel.execute();
            }
        }

    }
}
