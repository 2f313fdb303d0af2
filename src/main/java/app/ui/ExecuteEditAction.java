/*
 * Runs the edit operation of whichever panel is active. A script window executes its edit, a
 * procedure editor applies its edit, and an HTML file panel reloads its page. Nothing happens when
 * no panel is active or when the panel is of any other type.
 */
package app.ui;

import java.awt.Cursor;
import java.awt.event.ActionEvent;

public final class ExecuteEditAction extends AppAction
{
    public ExecuteEditAction()
    {
        super("EXECUTEEDIT");
    }

    @Override
    public final void perform(MainFrame window, ActionEvent e)
    {
        PanelView panel = window.getActivePanel();
        if(panel == null)
            return;
        if (panel instanceof ScriptWindow)
        {
            ScriptWindow scriptWindow = (ScriptWindow) window.getActivePanel();
            // The wait cursor is shown only while the edit call runs; it is restored once that
            // call returns.
            window.setCursor(new Cursor(Cursor.WAIT_CURSOR));
            scriptWindow.executeEdit();
            window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }
        else if (panel instanceof ProcedureEditor)
        {
            ProcedureEditor procedureEditor = (ProcedureEditor) window.getActivePanel();
            window.setCursor(new Cursor(Cursor.WAIT_CURSOR));
            procedureEditor.applyEdit();
            window.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }
        else if(panel instanceof HtmlFilePanel)
        {
            panel.execute();
        }
    }
}
