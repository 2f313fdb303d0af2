/*
 * Menu action that, when the active panel is a script editor, runs the editor's automate step with
 * the inherited name field under a wait cursor; any other panel is left untouched.
 */
package app.ui;

import java.awt.Cursor;
import java.awt.event.ActionEvent;

public final class CommentStatementAction extends AppAction {

    public CommentStatementAction() {
        super("MENU_AUTOMATE_COMMENTSTMT");
    }

    @Override
    public final void perform(MainFrame mainWindow, ActionEvent e) {
        PanelView view = mainWindow.getActivePanel();
        if (view != null && view instanceof ScriptWindow) {
            ScriptWindow editorView = (ScriptWindow)mainWindow.getActivePanel();
            mainWindow.setCursor(new Cursor(Cursor.WAIT_CURSOR));
            editorView.automate(name);
            mainWindow.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }
    }
}
