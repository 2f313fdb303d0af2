/*
 * Creates a schema trigger. It asks TriggerInfoFactory for the current selection and stops when
 * there is none or when it lacks connection details. Otherwise it shows a TriggerDialog and
 * refreshes the selected node of the first panel view only if the dialog reports a save.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class NewSchemaTriggerAction extends AppAction
{
    public NewSchemaTriggerAction()
    {
        super("SCHEMA_TRIGGER_NEW");
    }

    @Override
    public final void perform(MainFrame window, ActionEvent e)
    {
        ObjectSelection selection = TriggerInfoFactory.create(window);
        if (selection == null) return;
        if ((selection.connectionInfo == null) || (selection.connection == null)) return;

        TriggerDialog dialog = new TriggerDialog(window, selection.connectionInfo, selection.connection, selection.catalog, 1);
        dialog.show();
        if (dialog.saved)
        {
            TreePanel panel = (TreePanel)window.getPanelView(0);
            TreeActions.refreshSelectedNode(panel);
        }
    }
}
