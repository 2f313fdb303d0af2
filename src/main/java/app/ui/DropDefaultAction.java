/*
 * Drops the default object selected in the tree. It reads the selection and fetches the default's
 * details, then asks the user to confirm. It then runs a generated drop script and removes the
 * node from the tree panel only when that script succeeds.
 */
package app.ui;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

public final class DropDefaultAction extends AppAction
{
	/**
	 * Constructor
	 *
	 */
	public DropDefaultAction()
	{
		super("SCHEMA_DEFAULT_DROP");
	}
	


	/**
	 * Execute the action
	 *
	 */
	@Override
	public final void perform(MainFrame mainWindow,ActionEvent e)
	{
		ObjectSelection info = DefaultNodeInfoExtractor.getSelectedNodeInfo(mainWindow);

		// A missing selection, connection or connection profile ends the action silently, because
		// every later step needs all three.
		if(info == null)
		{
			return;
		}

		if(info.connection == null)
		{
			return;
		}

		if(info.connectionInfo == null)
		{
			return;
		}
		
		//
		// Get Default Information
		//
		DefaultInfo def = ObjectQueries.getObject(info.connectionInfo,
			info.connection,info.databaseName,info.schemaName,info.name);

		if(def == null)
		{
			return;
		}
				
		//
		// Confirm
		//
		String prompt = "Are you sure you want to DROP the default " +
				def.name + "." + def.type + "?";
		
		int confirm = OptionDialogs.showOptionDialog(mainWindow,prompt,"Drop Default",
			JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE);
		
		if(confirm != JOptionPane.YES_OPTION)
		{
			return;
		}
	
		// Element 0 opens and element 1 closes a quoted identifier for this connection, and both
		// are passed to the script writer.
		String[] marks = SqlTextParser.quoteMarkers(info.connectionInfo);
		String begin = marks[0];
		String end = marks[1];

		//
		// Drop Script
		//
		String script = DefaultScriptWriter.dropDefaultScript(info.connectionInfo,def,begin,end,true);
		boolean dropped = SqlBatchRunner.runStatements(mainWindow,info.connectionInfo,info.connection,true,script);

		// When the script fails, the tree node is kept, so the tree still lists the default.
		if(!dropped)
		{
			return;
		}

		//
		// Remove Node
		//
		TreePanel panel = (TreePanel)mainWindow.getPanelView(0);	
		TreeActions.removeSelectedNode(panel);
	}
}
