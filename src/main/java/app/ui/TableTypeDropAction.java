/*
 * Drops a table type after the user confirms. It loads the TableTypeInfo from the selection's
 * schemaName, owner and typeName, and builds the drop SQL with the connection's quote strings. It
 * runs that SQL as a batch and removes the selected tree node only when the batch succeeds.
 */
package app.ui;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

public final class TableTypeDropAction extends AppAction
{
    public TableTypeDropAction()
    {
        super("SCHEMA_TABLETYPE_DROP");
    }


    @Override
    public final void perform(MainFrame window, ActionEvent evt)
    {
        ObjectSelection schemaInfo = SchemaInfoExtractor.schemaInfoOf(window);

        if (schemaInfo == null)
        {
            return;
        }

        TableTypeInfo info = null;
        int answer = -1;

        if (schemaInfo.connection != null && schemaInfo.connInfo != null)
        {
            // A null result ends the action before any dialog is shown.
            info = TableTypeLoader.findCollectionType(schemaInfo.connInfo, schemaInfo.connection, schemaInfo.schemaName, schemaInfo.owner, schemaInfo.typeName);
            if (info == null)
            {
                return;
            }

            String msg = "Are you sure you want to DROP the table type " + info.schema + "." + info.name + "?";
            // YES_OPTION is the only answer that drops the type. Any other answer leaves it
            // alone.
            answer = OptionDialogs.showOptionDialog(window, msg, "Drop Table Type", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
            if (answer == JOptionPane.YES_OPTION)
            {
                String[] quoteStrings = null;
                String openQ = null;
                String closeQ = null;

        	    // The returned array holds the opening quote at index 0 and the closing quote at
        	    // index 1; both are passed to dropTypeSql.
        	    quoteStrings = SqlTextParser.quoteMarkers(schemaInfo.connInfo);
                openQ = quoteStrings[0];
                closeQ = quoteStrings[1];
                String sql = TypeSqlBuilder.dropTypeSql(schemaInfo.connInfo, info, openQ, closeQ, true);
                boolean batchResult = SqlBatchRunner.runStatements(window, schemaInfo.connInfo, schemaInfo.connection, true, sql);
                // When the batch fails the method returns here, so the tree node is not removed.
                if (batchResult == false)
                {
                    return;
                }
                TreePanel treePanel = (TreePanel)window.getPanelView(0);
                TreeActions.removeSelectedNode(treePanel);
            }
        }
    }
}
