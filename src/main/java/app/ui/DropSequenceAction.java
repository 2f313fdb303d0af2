/*
 * Drops the sequence selected in the schema tree after the user confirms. The selection gives the
 * connection and the sequence's catalog, schema and name. The sequence metadata is then loaded and
 * shown in the prompt. A DROP statement is built with the dialect's quote markers and run as a
 * batch. Any missing piece, a "No" answer or a failed run returns early and leaves the tree
 * untouched.
 */
package app.ui;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

/**
 * Action which drops a user selected sequence
 */
public final class DropSequenceAction extends AppAction {
    public DropSequenceAction() {
		super("SCHEMA_SEQUENCE_DROP");
	}
    /**
     * Action take to drop the selected SEQUENCE object. The user must confirm the drop first.
     */
    @Override
    public final void perform(MainFrame window, ActionEvent e) {
        ObjectSelection nodeInfo;
    	SequenceInfo sequence ;
    	if ((nodeInfo = SequenceInfos.getSequenceInfo(window)) == null) {
    		return;
    	}
    	// Both the live connection and its profile are needed, one to run SQL and one to pick the
    	// dialect, so a half-filled selection aborts silently.
    	if (nodeInfo.connection == null || nodeInfo.connectionInfo == null) {
    		return;
    	}
    	sequence = SequenceLoader.findSequence(nodeInfo.connectionInfo, nodeInfo.connection, nodeInfo.catalog, nodeInfo.schema, nodeInfo.name);
		if (sequence == null) {
			return;
		}
    	int ret = OptionDialogs.showOptionDialog(window, "Are you sure you want to DROP the sequence " + sequence.schemaName + "." + sequence.name + "?", "Drop Sequence", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
    	if (ret == JOptionPane.YES_OPTION) {
    		// The first marker opens a quoted identifier and the second closes it.
    		String[] markers = SqlTextParser.quoteMarkers(nodeInfo.connectionInfo);
    		String lsep = markers[0];
    		String rsep = markers[1];
    		String sql = SequenceScriptWriter.dropSequenceSql(nodeInfo.connectionInfo, sequence, lsep, rsep, true);
		    // execute the drop statement.
		    boolean success = SqlBatchRunner.runStatements(window, nodeInfo.connectionInfo, nodeInfo.connection, true, sql); 
		    if (!success) {
		    	return;
		    }
            // remove object from the tree.
            TreePanel treePanel = (TreePanel)window.getPanelView(0);
    		// The node is removed only after the batch reports success, so a failed drop keeps the
    		// tree in step with the database.
    		TreeActions.removeSelectedNode(treePanel);
    	}
	}
}
