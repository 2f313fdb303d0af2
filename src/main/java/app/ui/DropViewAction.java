/*
 * Drops the database view selected in the schema tree after asking the user, then removes its node
 * from the tree. The view is resolved from the frame's selection, and its definition is loaded
 * over the selection's connection. A DROP script is built with the dialect's quote markers and run
 * as a batch, and the tree changes only if that run reports success.
 */
package app.ui;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

public final class DropViewAction extends AppAction {
    public DropViewAction() {
        super("SCHEMA_VIEW_DROP");
    }
    
    /**
     * Each lookup step returns silently when it yields nothing. Only YES_OPTION from the
     * confirmation dialog goes on to the drop.
     */
    @Override
    public final void perform(MainFrame aIde, ActionEvent aEvent) {   
        ObjectSelection oViewInfo = null;
        if ((oViewInfo = ViewInfoBuilder.buildViewInfo(aIde)) == null) {
            return;
        }    
        if (oViewInfo.connection == null || oViewInfo.connectionInfo == null) {
            return;
        }
        ObjectStatus oViewDef = null;
        if ((oViewDef = ViewLoader.loadViewDefinition(oViewInfo.connectionInfo,
        oViewInfo.connection,oViewInfo.catalog,oViewInfo.schema,oViewInfo.viewName)) == null) {
            return;
        }
        int iAnswer = OptionDialogs.showOptionDialog(aIde, "Are you sure you "
        + "want to DROP the view '" + oViewDef.owner + "." + oViewDef.name + "'?", 
        "Drop View", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
        if (iAnswer != JOptionPane.YES_OPTION) {
            return;
        }
        // Element 0 opens a quoted identifier in the generated script and element 1 closes it.
        String[] sBounds = SqlTextParser.quoteMarkers(oViewInfo.connectionInfo);
        String sBeginBound = sBounds[0];
        String sEndBound = sBounds[1];
        String sDropViewSql = ViewScriptGenerator.dropViewScript(oViewInfo.connectionInfo,oViewDef,sBeginBound,sEndBound,true);            
        if (!SqlBatchRunner.runStatements(aIde, oViewInfo.connectionInfo, oViewInfo.connection, true, sDropViewSql)) {
            return;
        }        
        // Panel view 0 is cast to the schema tree; its selected node is the view that was just
        // dropped.
        TreePanel oSchemaPanel = (TreePanel)aIde.getPanelView(0);
        TreeActions.removeSelectedNode(oSchemaPanel);            
    }    
}
