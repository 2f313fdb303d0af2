package app.ui;

import java.awt.Cursor;
import java.awt.event.ActionEvent;

public final class BeautifySqlScriptAction extends AppAction
{

    public BeautifySqlScriptAction()
    {
        super("BEAUTIFYSQLSCRIPT");
    }

    @Override
    public final void perform(MainFrame mainwindow, ActionEvent actionevent)
    {
        Object obj;
        if((obj = mainwindow.getActivePanel()) != null && (obj instanceof ScriptWindow))
        {
            ScriptWindow scriptwindow = (ScriptWindow)mainwindow.getActivePanel();
            // The wait cursor is shown during beautify and the default restored after. This only
            // happens when the active panel is a script window.
            mainwindow.setCursor(new Cursor(Cursor.WAIT_CURSOR));
            scriptwindow.beautify();
            mainwindow.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }
    }
}
