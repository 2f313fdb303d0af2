/*
 * Serializable object that a RowTransferable returns as its drag data.
 */
package app.ui;

import java.io.Serializable;

public final class TransferPayload implements Serializable {
	
	public TransferPayload(RowTransferHandler handler, String schema, String name) {}
}
