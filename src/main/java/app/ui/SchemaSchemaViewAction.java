package app.ui;

import java.awt.event.ActionEvent;

public final class SchemaSchemaViewAction
extends AppAction {

	public SchemaSchemaViewAction() {
		super("SCHEMA_SCHEMA_VIEW");
	}

	/**
	 * Opens the schema dialog for the current connection. Does nothing without a selection,
	 * connection or connection info.
	 */
	public final void perform(MainFrame parent, ActionEvent evt) {
		// Get current selection info
		ObjectSelection selectInfo = SchemaInfoFactory.toSchemaInfo(parent);
		if (selectInfo == null)
			return;

		// If no connection or column then nothing to get
		if (selectInfo.jdbcConnection == null || selectInfo.connectionInfo == null)
			return;

		// Show the schema dialog
		SchemaDialog dialog = new SchemaDialog(parent,
			selectInfo.connectionInfo, selectInfo.jdbcConnection, 3);
		dialog.show();
	}

}
