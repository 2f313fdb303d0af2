/*
 * Opens the array-type dialog in new-object mode for the extracted session, connection and schema,
 * then refreshes the selected node of the first panel's tree once the dialog saves.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class NewArrayTypeAction extends AppAction {
	public NewArrayTypeAction() {
		super("SCHEMA_ARRAYTYPE_NEW");
	}

	public final void perform(MainFrame context, ActionEvent e) {
		DialogBase dialog = null;
		
		final ObjectSelection passing;
		// Stops silently when no selection information can be extracted.
		if ((passing = ArrayInfoExtractor.extractArrayInfo(context)) == null) return;
		
		if ((passing.connection != null) && (passing.session != null)) {
			dialog = new ArrayTypeDialog(context, passing.session, passing.connection, passing.schemaName, 1);
			
			dialog.show();
			if (dialog.saved) {
				TreePanel nw = (TreePanel) context.getPanelView(0);
				TreeActions.refreshSelectedNode(nw);
			}
		}
	} 
	

}
