/*
 * Drops the user-defined datatype selected in the tree. It resolves the selection, looks the type
 * up and asks for confirmation. It then builds the DROP statement with the source's quote
 * characters and runs it. The tree node is removed only when that statement succeeds.
 */
package app.ui;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

public final class DropDatatypeAction extends AppAction {
	public DropDatatypeAction() {
		super("SCHEMA_UDDT_DROP");
	}
	
	@Override
	public final void perform(final MainFrame window, final ActionEvent actionEvent) {
		ObjectSelection nodeInfo;
		
		// A missing selection, connection, source or type ends the action without any message.
		if ((nodeInfo = DatatypeInfoFactory.buildDatatypeInfo(window)) == null) {
			return;
		}
		
		if (nodeInfo.connection == null || nodeInfo.source == null) {
			return;
		}
		
		UserDataTypeInfo dataTypeInfo;
		
		if ((dataTypeInfo = TypeLookup.findType(nodeInfo.source, nodeInfo.connection, nodeInfo.catalog, nodeInfo.schema, nodeInfo.typeName)) == null) {
			return;
		}
		
		final int choice = OptionDialogs.showOptionDialog(window, "Are you sure you want to DROP the datatype " + dataTypeInfo.schema + "." + dataTypeInfo.name + "?", "Drop Datatype", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
		
		if (choice == JOptionPane.YES_OPTION) {
			// Index 0 is passed on as the opening quote and index 1 as the closing quote.
			final String[] quoteMarkers = SqlTextParser.quoteMarkers(nodeInfo.source);
			final String dropType = TypeDdlBuilder.buildDropType(nodeInfo.source, dataTypeInfo, quoteMarkers[0], quoteMarkers[1], true);
			
			// When the statement fails, the node stays in the tree, so the tree is not changed for
			// a type that still exists.
			if (!SqlBatchRunner.runStatements(window, nodeInfo.source, nodeInfo.connection, true, dropType)) {
				return;
			}
			
			// Panel view 0 is the schema tree. The node selected there is the one that was just
			// dropped.
			final TreePanel treePanel = (TreePanel)window.getPanelView(0);
			TreeActions.removeSelectedNode(treePanel);
		}
	}
}
