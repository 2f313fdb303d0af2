/*
 * Opens a ViewDialog in mode 3 for the view picked in the main window. It stops silently when the
 * selection, its connection, its connection profile or the loaded view definition is null.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class SchemaViewAction extends AppAction {
	public SchemaViewAction() {
		super("SCHEMA_VIEW_VIEW");
	}

	@Override
	public void perform(final MainFrame mainWindow, final ActionEvent event) {
		final ObjectSelection selection = ViewInfoBuilder.buildViewInfo(mainWindow);
		if (selection == null) {
			return;
		}
		if (selection.connection == null) {
			return;
		}
		if (selection.connectionInfo == null) {
			return;
		}
		final ObjectStatus loaded = ViewLoader.loadViewDefinition(selection.connectionInfo, selection.connection, selection.catalog,
				selection.schema, selection.viewName);
		if (loaded == null) {
			return;
		}
		final ViewDialog editor = new ViewDialog(mainWindow, selection.connectionInfo, selection.connection, loaded, 3);
		editor.show();
	}
}
