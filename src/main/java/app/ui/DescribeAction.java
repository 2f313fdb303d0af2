package app.ui;

import java.awt.Cursor;
import java.awt.event.ActionEvent;

/**
 * The DescribeAction class implements the DESCRIBE action for the active panel.
 */
public final class DescribeAction extends AppAction {

    public DescribeAction() {
        super("DESCRIBE");
    }

    /**
     * Executes the action, depending on the active panel view. This performs
     * different tasks for a SQL editor or for an HTML document.
     * @param owner parent of the action
     * @param e ActionEvent that caused the action
     */
    @Override
    public final void perform(MainFrame owner, ActionEvent e) {
        PanelView view = null;
        // Other panel types are ignored. Only a SQL editor or an HTML file panel responds to
        // DESCRIBE.
        if ((view = owner.getActivePanel()) != null) {
            if (view instanceof ScriptWindow) {
                ScriptWindow script = (ScriptWindow)owner.getActivePanel();
                // The wait cursor covers describe(false), which runs synchronously on this thread.
                // The default cursor is restored once it returns.
                owner.setCursor(new Cursor(Cursor.WAIT_CURSOR));
                script.describe(false);
                owner.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
            } else if (view instanceof HtmlFilePanel) {
                view.execute();
            }
        }
    }
}
