package app.ui;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

//..........................................................................
// Action to drop a tablespace.
//..........................................................................
public final class DropTablespaceAction extends AppAction {

    // Constructor
    public DropTablespaceAction() {
        super( "MANAGE_TABLESPACE_DROP");
    }

    @Override
    public final void perform( MainFrame ac, ActionEvent ae) {
        // Get connection and tablespace name
        ObjectSelection sel = TablespaceInfoFactory.createTablespaceInfo( ac);
        if ( sel == null) return;
        if ( sel.connection == null || sel.connectionInfo == null) return;
        
        // Look up tablespace
        TablespaceInfo tsi = TablespaceReader.findTablespace( sel.connectionInfo, sel.connection, sel.tablespaceName);
        if ( tsi == null) return;
        
        // Stays empty if the server uses none of the three naming schemes, and the prompt then
        // names no tablespace.
        String dbname = "";
        boolean multiStatement = true;
        if ( sel.connectionInfo.usesTablespaceName()) {
            dbname = tsi.name;
        }
        else if ( sel.connectionInfo.usesDisplayName()) {
            dbname = tsi.name;
        }
        else if ( sel.connectionInfo.usesDropName()) {
            dbname = tsi.name;
            // Only the drop-name scheme runs the SQL as a single statement.
            multiStatement = false;
        }
        
        // Ask for confirmation
        int ret = OptionDialogs.showOptionDialog( ac, "Are you sure you want to DROP the tablespace " + dbname + "?", "Drop Tablespace", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
        // Any answer other than Yes, including closing the dialog, ends here before any SQL runs.
        if ( ret != JOptionPane.YES_OPTION) return;
        
        // Execute SQL to delete tablespace
        String[] quotes = SqlTextParser.quoteMarkers( sel.connectionInfo);
        // The first two entries are passed unchanged to the SQL builder.
        String openQuote = quotes[ 0];
        String closeQuote = quotes[ 1];
        String drop = TablespaceSql.dropTablespaceSql( sel.connectionInfo, tsi, "\n\t", openQuote, closeQuote);
        // The tree node is removed only when the statements report success.
        if ( !SqlBatchRunner.runStatements( ac, sel.connectionInfo, sel.connection, multiStatement, drop)) return;
        
        // Remove node from tree
        TreePanel nw = (TreePanel)ac.getPanelView( 0);
        TreeActions.removeSelectedNode( nw);
    }
}
