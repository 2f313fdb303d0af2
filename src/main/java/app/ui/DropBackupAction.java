/*
 * Drops a backup device chosen in the tree, after asking the user to confirm. perform resolves the
 * selection and reads the device's details. It then shows a Yes/No prompt, builds the drop script
 * and runs it. The tree node is removed only when the script ran successfully. Each early exit
 * leaves both the server and the tree untouched.
 */
package app.ui;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

/**
 *
 * The action to drop backup device.
 *
 */

public final class DropBackupAction extends AppAction
{
    public DropBackupAction()
    {
        super("MANAGE_BACKUP_DROP");
    }

    @Override
    public final void perform(MainFrame c, ActionEvent e)
    {
        ObjectSelection info = SelectionResolver.resolveSelection(c);
        if (info == null)
        {
            return;
        }

        // Both the connection and the server info are needed to read the device and to run the
        // script, so the action does nothing without them.
        if (info.connection == null || info.serverInfo == null)
        {
            return;
        }

        BackupDevice bi = BackupInspector.readDeviceInfo(info.serverInfo, info.connection, info.deviceName);
        if (bi == null)
        {
            return;
        }

        int result =
            OptionDialogs.showOptionDialog(
                c,
                "Are you sure you want to DROP the backup " + bi.name + "?",
                "Drop Backup",
                JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE);

        // In Swing, YES_OPTION and OK_OPTION share the same value, so a Yes answer passes this
        // test and No or closing the dialog cancels.
        if (result != JOptionPane.OK_OPTION)
        {
            return;
        }

        // Runs before the drop script is built from info.serverInfo.
        SqlTextParser.quoteMarkers(info.serverInfo);
        String script = BackupScripts.dropDeviceScript(info.serverInfo, bi);

        // A false result leaves the tree node in place, so the tree stays in step with the server.
        if (!SqlBatchRunner.runStatements(c, info.serverInfo, info.connection, true, script))
        {
            return;
        }

        // Assumes panel view 0 is a TreePanel. The node removed is whichever one is selected there
        // now.
        TreePanel t = (TreePanel) c.getPanelView(0);
        TreeActions.removeSelectedNode(t);
    }

} // class DropBackupAction
