/*
 * Drops a nickname selected in the schema tree once the user confirms. perform resolves the
 * selection through NicknameInfoFactory and looks up the remote table definition. It then asks a
 * yes/no question that names the owner and name. Only when SqlBatchRunner reports success is the
 * selected node removed from the tree panel, so the tree keeps the node whenever the drop fails.
 */
package app.ui;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

public final class DropNicknameAction extends AppAction {
    
    public DropNicknameAction() {
        super("SCHEMA_NICKNAME_DROP");
    }
    
    @Override
    public final void perform(MainFrame mw, ActionEvent ae) {
        ObjectSelection info = null;
        // A null selection ends the action silently, with no dialog.
        if ((info = NicknameInfoFactory.create(mw)) == null) return;
        
        NicknameDef pe = null;
        // Without a connection, its profile, or a matching remote table definition there is
        // nothing to name in the prompt or to drop, so the action returns quietly.
        if (
            (
                (info.connection == null) || 
                (info.connectionInfo == null)
            ) ||
            ((pe = RemoteTableQueries.findRemoteTable(info.connectionInfo, info.connection, info.database, info.schema, info.objectName)) == null)
        ) return;
        
        int rc = OptionDialogs.showOptionDialog(
            mw, 
            "Are you sure you want to DROP the nickname " + pe.owner + "." + pe.name + "?", 
            "Drop Nickname",
            JOptionPane.YES_NO_OPTION,
            JOptionPane.QUESTION_MESSAGE
        );
        if (rc == JOptionPane.YES_OPTION) {
            // YES option
            String[] parts = SqlTextParser.quoteMarkers(info.connectionInfo);
            // The two markers returned for the connection profile are passed as the owner and name
            // arguments of the drop SQL builder.
            String owner = parts[0]; 
            String name = parts[1];
            
            if (!SqlBatchRunner.runStatements(mw, info.connectionInfo, info.connection, true, NicknameSql.dropNicknameSql(info.connectionInfo, pe, owner, name, true))) return;
                
            TreePanel tp = (TreePanel)mw.getPanelView(0);
            TreeActions.removeSelectedNode(tp);
        }
    }
    
}
