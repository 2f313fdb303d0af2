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
    public final void perform(ActionContext mainwindow, ActionEvent actionevent)
    {
        Object obj;
        if((obj = mainwindow.getActivePanel()) != null && (obj instanceof ScriptWindow))
        {
            ScriptWindow scriptwindow = (ScriptWindow)mainwindow.getActivePanel();
            // Cursor 3 (WAIT) is shown during beautify and 0 (DEFAULT) restored after. This only
            // happens when the active panel is a script window.
            mainwindow.setCursor(new Cursor(3));
            scriptwindow.beautify();
            mainwindow.setCursor(new Cursor(0));
        }
    }
}
