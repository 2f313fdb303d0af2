/*
 * Drops the dump device selected in the tree after a yes/no prompt. The device is reloaded by
 * name, and its drop script is built and run as one batch on the selection's connection. Once that
 * run succeeds, the node is taken out of the tree.
 */
package app.ui;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

public final class ManageDumpDeviceDropAction extends AppAction
{    
    public ManageDumpDeviceDropAction() {
        super("MANAGE_DUMPDEVICE_DROP");
    }
    
    @Override
    public void perform(MainFrame frame, ActionEvent e) {
        String script = null;
        ObjectSelection nodeInfo = NodeInfoFactory.buildNodeInfo(frame);
        if (nodeInfo==null) return;
        if (nodeInfo.connection==null || nodeInfo.connInfo==null) return;
		// Reloading by name means a device that no longer exists ends the action before any prompt
		// is shown.
		DeviceInfo dev = DeviceInfoLoader.loadDevice(nodeInfo.connInfo, nodeInfo.connection, nodeInfo.objectName);
		if (dev==null) return;
		int ok = OptionDialogs.showOptionDialog(frame,
		"Are you sure you want to DROP the dump device " + dev.name + "?",
		"Drop Dump Device",
		JOptionPane.YES_NO_OPTION, 
		JOptionPane.QUESTION_MESSAGE);
		// Any answer but yes, including closing the dialog, cancels before any SQL runs.
		if (ok!=JOptionPane.YES_OPTION) return;

		// Markers are quoted before the drop script is built from the same connection info.
		SqlTextParser.quoteMarkers(nodeInfo.connInfo);
		script = DumpDeviceScripts.dropDumpDeviceScript(nodeInfo.connInfo, dev);
		if (!SqlBatchRunner.runStatements(frame, nodeInfo.connInfo, 
			nodeInfo.connection, true, script))
		return;

		// The tree node is removed only after the statements ran successfully.
		TreePanel treePanel = (TreePanel)frame.getPanelView(0);
		TreeActions.removeSelectedNode(treePanel);
	}


}
