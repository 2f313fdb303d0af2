/*
 * Shows the dialog for the sequence selected in the window. It resolves the selection, loads a
 * SequenceInfo by catalog, schema and name, and opens SequenceDialog with the live connection. A
 * missing selection, connection or sequence ends the action without a dialog.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class SequenceViewAction extends AppAction
{
    public SequenceViewAction()
    {
        super("SCHEMA_SEQUENCE_VIEW");
    }


    @Override
    public final void perform(MainFrame window, ActionEvent evt)
    {
        ObjectSelection schemaInfo = SequenceInfos.getSequenceInfo(window);
        if (schemaInfo == null)
        {
            return;
        }

        SequenceInfo info = null;

        if (schemaInfo.connection != null && schemaInfo.connectionInfo != null)
        {
            info = SequenceLoader.findSequence(schemaInfo.connectionInfo, schemaInfo.connection, schemaInfo.catalog, schemaInfo.schema, schemaInfo.name);
            if (info == null)
            {
                return;
            }

		    SequenceDialog dialog = new SequenceDialog(window, schemaInfo.connectionInfo, schemaInfo.connection, info, 3);
    		dialog.show();
        }
    }
}
