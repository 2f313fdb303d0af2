package app.ui;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

/**
 * Action which drops a user selected object type
 */
public final class DropObjectTypeAction extends AppAction {
    public DropObjectTypeAction() {
		super("SCHEMA_OBJECTTYPE_DROP");
	}
    /**
     * Action take to drop the selected user Type object. The user must confirm the drop first.
     */
    @Override
    public final void perform(MainFrame window, ActionEvent e) {
       ObjectSelection nodeInfo;
    	ObjectTypeInfo type ;
    	// Each early return leaves with no dialog when nothing is selected, the session or
    	// connection is missing, or the type is not found.
    	if ((nodeInfo = SchemaInfoBuilder.buildSchemaInfo(window)) == null) {
    		return;
    	}
    	if (nodeInfo.connection == null || nodeInfo.info == null) {
    		return;
    	}
    	type = DbTypeLoader.findType(nodeInfo.info, nodeInfo.connection, nodeInfo.schemaName, nodeInfo.owner, nodeInfo.typeName);
		if (type == null) {
			return;
		}		
    	int ret = OptionDialogs.showOptionDialog(window, "Are you sure you want to DROP the object type " + type.objectName + "." + type.ownerName + "?", "Drop Object Type", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
    	if (ret == JOptionPane.YES_OPTION) {
    		
    		// Element 0 is the left quote marker and element 1 the right.
    		String[] markers = SqlTextParser.quoteMarkers(nodeInfo.info);
    		String lsep = markers[0];
    		String rsep = markers[1];
    		String sql = TypeScriptBuilder.dropTypeScript(nodeInfo.info, type, lsep, rsep, true);
		    // execute the script.
		    boolean success = SqlBatchRunner.runStatements(window, nodeInfo.info, nodeInfo.connection, true, sql); 
		    // When the script fails the tree node is kept, so the tree still lists the type.
		    if (!success) {
		    	return;
		    }
            // remove object from the tree.
            TreePanel treePanel = (TreePanel)window.getPanelView(0);
    		TreeActions.removeSelectedNode(treePanel);		  		

    		
    	}
	}
}
