/*
 * Lets a row be dragged from one LinkEndpoint table and dropped on another, after which the
 * desktop pane records a link between the two selected rows. createTransferable stores the drag
 * source in sourceTable, and importData later reads that field, so a drop depends on a drag having
 * started through this handler.
 */
package app.ui;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

public final class RowTransferHandler extends TransferHandler {

	public QueryDesktopPane table;

	public DataFlavor flavor;
	/**
	 * Builds a JVM-local object flavor for TransferPayload, so drops match only within this
	 * process. If the flavor cannot be built, it stays null and isFlavorSupported refuses every
	 * drop.
	 */
	public String mimeType = DataFlavor.javaJVMLocalObjectMimeType + ";class=" + TransferPayload.class.getName();

	public LinkEndpoint sourceTable = null;

	public RowTransferHandler(QueryDesktopPane table) {
		this.table = table;
		try {
			flavor = new DataFlavor(mimeType);
		} catch (ClassNotFoundException e) {
			System.out.println("ArrayListTransferHandler: unable to create data flavor");
		}
	}

	@Override
	public final boolean importData(JComponent comp, Transferable t) {
		LinkEndpoint target;

		if (!canImport(comp, t.getTransferDataFlavors())) {
			return false;
		}

		try {
			target = (LinkEndpoint) comp;
			if (!isFlavorSupported(t.getTransferDataFlavors())) {
				return false;
			}
			t.getTransferData(flavor);
		} catch (Exception ufe) {
			ufe.printStackTrace();
			return false;
		}

		// The link uses the rows selected at drop time in both tables, not values read from the
		// transferable.
		table.addLink(sourceTable, sourceTable.getSelectedRow(), target, target.getSelectedRow());
		return true;
	}

	private boolean isFlavorSupported(DataFlavor[] flavors) {
		if (flavor == null) {
			return false;
		}

		for (int i = 0; i < flavors.length; i++) {
			if (flavors[i].equals(flavor)) {
				return true;
			}
		}

		return false;
	}

	@Override
	public final boolean canImport(JComponent c, DataFlavor[] flavors) {
		// A table does not accept a drop from itself
		if (c instanceof LinkEndpoint && c.equals(sourceTable)) {
			return false;
		}

		return isFlavorSupported(flavors);
	}
	
	// Wraps the model name and the selected cell of the source table for export.
	@Override
	public final Transferable createTransferable(JComponent c) {
		if (c instanceof LinkEndpoint) {
			GrantTableModel model;
			int row, column;
			
			sourceTable = (LinkEndpoint) c;
			model = (GrantTableModel) sourceTable.getModel();
			row = sourceTable.getSelectedRow();
			column = sourceTable.getSelectedColumn();
			
			// When the selection is on the first row, index 0, no transferable is made, so that
			// row cannot be dragged.
			if (row == 0) {
				return null;
			}

			return new RowTransferable(this, model.name, model.getValueAt(row, column).toString());
		}
		
		return null;
	}

	@Override
	public final int getSourceActions(JComponent c) {
		return MOVE;
	}
}
