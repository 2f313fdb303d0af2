/*
 * Looks up the selected procedure, loads its parameters and shows it in a procedure dialog opened
 * in mode 3. The action stops without a dialog when there is no selection, no connection or no
 * matching procedure.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class ViewProcedureAction extends AppAction {

	public ViewProcedureAction() {
		super("SCHEMA_PROCEDURE_VIEW");
	}

	public void perform(MainFrame m, ActionEvent evt) {		
		ObjectSelection is = ProcedureInfoBuilder.buildProcedureInfo(m);
		if(is == null) return;
		if(is.connection == null || is.connInfo == null) return;
				
		ProcedureDialog pd = null;
		RoutineDef proc = ObjectLister.getProcedure(is.connInfo, is.connection, is.schemaName, is.ownerName, is.procName, is.specificName);
		if(proc == null) return;
		
		// The procedure returned by loadParams replaces the one looked up and is the one the
		// dialog shows.
		proc = OverloadResolver.loadParams(is.connInfo, is.connection, proc);
			pd = new ProcedureDialog(m, is.connInfo, is.connection, proc, 3);
			pd.show();
		}		
}
