/*
 * Drops the cluster selected in the tree. It resolves the selection, loads the cluster definition,
 * asks the user for a yes or no, and generates drop SQL using the connection's quote markers. It
 * then runs that SQL and removes the tree node. Each step returns early on a missing result, so
 * nothing runs unless the cluster is found and the user confirms.
 */
package app.ui;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

final public class DropClusterAction extends AppAction 
{
    public DropClusterAction()
    {
        super("SCHEMA_CLUSTER_DROP");
    }

    public final void perform(MainFrame client, ActionEvent e)
    {
        ObjectSelection objectSel = ClusterInfoBuilder.buildClusterInfo(client);
        if ( objectSel == null )
            return;
            
        if ( objectSel.connection == null || objectSel.connInfo == null )
            return;
        
        ClusterDef cluster = OracleMetadataLoader.findCluster(objectSel.connInfo,
                objectSel.connection, objectSel.schemaName, objectSel.schema, objectSel.name);
        if ( cluster == null )
            return;

        int choice = OptionDialogs.showOptionDialog(client, 
                "Are you sure you want to DROP the cluster " + cluster.owner
                + "." + cluster.name + "?",
                "Drop Cluster", JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE);
        
        // Any answer other than YES_OPTION cancels, including dismissing the dialog.
        if ( choice != JOptionPane.YES_OPTION )
            return;

        // Element 0 is the opening identifier quote and element 1 is the closing one.
        String[] quote = SqlTextParser.quoteMarkers(objectSel.connInfo);
        String openQuote = quote[0];
        String closeQuote = quote[1];
        String script = ClusterSql.dropClusterSql(objectSel.connInfo, cluster, openQuote, closeQuote, true);
        
        if ( !SqlBatchRunner.runStatements(client, objectSel.connInfo, objectSel.connection, true, script) )
        {
            return;
        }

        // The node is removed only after runStatements reports success, so a failed drop leaves
        // the tree unchanged. Panel view 0 is assumed to be the TreePanel.
        TreePanel tview = (TreePanel)client.getPanelView(0);
        TreeActions.removeSelectedNode(tview);
    }

}
