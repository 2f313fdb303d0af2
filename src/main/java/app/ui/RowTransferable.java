/*
 * Carries a TransferPayload during a drag and offers only the handler's flavor, throwing
 * UnsupportedFlavorException for any other.
 */
package app.ui;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

public final class RowTransferable implements Transferable {

	private final RowTransferHandler handler;
	public TransferPayload payload;

	/**
	 * createTransferable passes the source model's name as schema and the selected cell's text as
	 * name.
	 */
	public RowTransferable(RowTransferHandler handler, String schema, String name) {
		this.handler = handler;
		payload = new TransferPayload(handler, schema, name);
	}

	@Override
	public final Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
		if (!isDataFlavorSupported(flavor)) {
			throw new UnsupportedFlavorException(flavor);
		}

		return payload;
	}

	@Override
	public final DataFlavor[] getTransferDataFlavors() {
		return new DataFlavor[] { handler.flavor };
	}

	@Override
	public final boolean isDataFlavorSupported(DataFlavor flavor) {
		if (handler.flavor.equals(flavor)) {
			return true;
		}

		return false;
	}
}
