package app.ui;

import com.torsalor.datastudio.schematree.SchemaFolderList;
import com.torsalor.datastudio.schematree.sybase.SybaseDumpDeviceNode;

public final class NodeInfoFactory
{
	/**
	 * Create a new ObjectSelection with values based on the selected node
	 *
	 * @param mainWindow The MainFrame that contains the SchemaTree
	 * @return An object containing various values from the selected node, if any
	 */
	public static ObjectSelection buildNodeInfo(MainFrame mainWindow)
	{	
		int index = mainWindow.getSelectedTabIndex();
		TreePanel panel;
		ScriptNode node;
		ObjectTree tree;
		ObjectSelection info = null;
		
		//
		// Return if not on the Database Tree
		//	
		if(index != 0)
		{
			return info;
		}
		
		//
		// Get selected node
		//
		info = new ObjectSelection();
		panel = (TreePanel)mainWindow.getPanelView(0);
		tree = panel.view;
		node = tree.getSelectedNode();
		
		//
		// Fill those fields based on the node type
		//
		if(node instanceof SybaseDumpDeviceNode)
		{
			SybaseDumpDeviceNode deviceNode = (SybaseDumpDeviceNode)node;
					
			info.connInfo = deviceNode.server;
			info.connection = deviceNode.connection;
			// Dump devices set no schema name.
			info.objectName = deviceNode.deviceName;
		}
		else if(node instanceof SchemaFolderList)
		{
			SchemaFolderList folderNode = (SchemaFolderList)node;
			info.connInfo = folderNode.source;
			info.connection = folderNode.sourceConnection;
			info.schemaName = folderNode.schemaName;
		}
		
		return info;
	}	
}
