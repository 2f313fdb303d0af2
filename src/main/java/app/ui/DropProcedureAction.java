/*
 * Drops the stored procedure selected in the schema tree after a yes/no confirmation, then removes
 * its tree node. It resolves the selection, loads the procedure and its parameters from the
 * connection, builds a DROP statement quoted with the connection's delimiters, and runs it through
 * SqlBatchRunner. A null at any lookup, a refusal, or a failed run ends the action with no change.
 */
package app.ui;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

public final class DropProcedureAction extends AppAction {

    public DropProcedureAction() { super("SCHEMA_PROCEDURE_DROP"); }
    
    @Override
    public final void perform(MainFrame parent, ActionEvent e) {
        ObjectSelection p = ProcedureInfoBuilder.buildProcedureInfo(parent);
		if (p == null) return; 
		if (p.connection == null || p.connInfo == null) return;

        RoutineDef procedure = null;
        if ((procedure = ObjectLister.getProcedure(p.connInfo, p.connection, p.schemaName, p.ownerName, p.procName, p.specificName)) == null) return;
        
        procedure = OverloadResolver.loadParams(p.connInfo, p.connection, procedure);
        int res = OptionDialogs.showOptionDialog(parent,"Are you sure you want to DROP the stored procedure "+procedure.name+"."+procedure.specificName+"? All data will be lost.","Drop Procedure", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
            
        if (res != JOptionPane.YES_OPTION) return;
			
        String[] delimiters = SqlTextParser.quoteMarkers(p.connInfo);
        String startDelimiter = delimiters[0];
        String endDelimiter = delimiters[1];
        
        String dropStatement = RoutineSqlBuilder.dropProcedureStatement(p.connInfo, procedure, startDelimiter, endDelimiter, true);
        if (!SqlBatchRunner.runStatements(parent, p.connInfo, p.connection, true, dropStatement)) return;
        // Reached only after the statement ran successfully. Panel view 0 must be a TreePanel, or
        // the cast throws ClassCastException.
        TreeActions.removeSelectedNode((TreePanel)parent.getPanelView(0));
    }
}
