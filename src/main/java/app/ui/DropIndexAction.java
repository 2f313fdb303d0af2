/*
 * Drops the index selected in the tree after a yes or no confirmation. It first reads the owning
 * table's column metadata, because the drop SQL generator takes both the table and the index
 * description. It then builds the index description from the selected names, generates the SQL
 * with the connection's quote markers, and executes it. It removes the tree node only when
 * execution succeeds.
 */
package app.ui;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

final public class DropIndexAction extends AppAction
{
	public DropIndexAction()
	{
		super("SCHEMA_INDEX_DROP");
	}

	public final void perform(MainFrame client, ActionEvent e)
	{
        ObjectSelection objectSel = IndexInfoBuilder.createIndexInfo(client);
        if ( objectSel == null )
            return;
            
        if ( objectSel.connection == null || objectSel.connectionInfo == null )
            return;
            
		// A table that cannot be read returns here, before the user is ever asked to confirm.
		TableMetadata tinfo = ColumnMetadataReader.readColumnsDetailed(objectSel.connectionInfo,
                objectSel.connection, objectSel.schemaName, objectSel.owner, objectSel.tableName, false,
                true, true);
		if ( tinfo == null )
			return;
            
		// The index description is built only from the schema and index names held in the
		// selection.
		DatafileSpec index = IndexReader.createIndex(objectSel.schemaName,
                objectSel.indexSchema, objectSel.indexName);
		if ( index == null )
			return;

		int choice = OptionDialogs.showOptionDialog(client,
                "Are you sure you want to DROP the index " + objectSel.indexSchema + "." + objectSel.indexName + "? ",
                "Drop Index",
				JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);

		// Only an explicit Yes goes on to generate and run the SQL.
		if ( choice != JOptionPane.YES_OPTION )
			return;

        String[] quote = SqlTextParser.quoteMarkers(objectSel.connectionInfo);
        String openQuote = quote[0];
        String closeQuote = quote[1];
        String script = IndexScriptWriter.dropIndexSql(objectSel.connectionInfo, index, tinfo, openQuote, closeQuote, true);
        
        // On failure the method returns and the tree node stays in place.
        if ( !SqlBatchRunner.runStatements(client, objectSel.connectionInfo, objectSel.connection, true, script) )
        {
            return;
        }

        // Panel view 0 is cast to TreePanel and its selected node, the dropped index, is removed.
        TreePanel tview = (TreePanel)client.getPanelView(0);
        TreeActions.removeSelectedNode(tview);
	}
}
