/*
 * Lets the user pick a directory, saves it as the chooser's next starting point, adds a mount node
 * for it under the root of the selected tab's tree, and records the mount in the settings under a
 * kind that depends on the tab. Cancelling the dialog, or picking a directory that does not exist,
 * stops before the tree changes.
 */
package app.ui;

import com.common.ui.tree.filesystem.CTreeFSRootNode;
import com.common.ui.tree.filesystem.CTreeMountNode;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.Properties;

import javax.swing.JFileChooser;
import javax.swing.tree.TreeModel;

/**
 * Mounts a directory in the file tree of the selected tab. The counterpart of
 * UnmountDirectoryAction: tab 1 stores its mounts under "script" and every later tab under "doc".
 */
public final class MountDocDirectoryAction extends AppAction {
    public MountDocDirectoryAction() {
        super("TREE_DOC_MOUNT_DIRECTORY");
    }

    public final void perform(MainFrame mainWindow, ActionEvent actionEvent) {
        int tabIndex = mainWindow.getSelectedTabIndex();
        // Tab 0 is the server tree, which holds no file mounts.
        if (tabIndex <= 0) {
            return;
        }
        // One key serves every tab, so a directory picked in any tab becomes the next starting
        // point for all of them.
        final String dirKey = "mountDirectory.scriptLastDirectory";
        Properties config = AppConfig.getSettings();
        String lastDirectory = config.getProperty(dirKey, "");
        JFileChooser chooser;
        // An empty or vanished saved path falls back to the chooser's default location.
        if (lastDirectory.length() > 0 && new File(lastDirectory).exists()) {
            chooser = new JFileChooser(lastDirectory);
        } else {
            chooser = new JFileChooser();
        }
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        chooser.setDialogTitle("Select Directory");
        if (chooser.showDialog(mainWindow, "Select") != JFileChooser.APPROVE_OPTION) {
            return;
        }
        File directory = chooser.getSelectedFile();
        // Saved before the existence check, so even a missing directory becomes the next starting
        // point.
        config.setProperty(dirKey, directory.getAbsolutePath());
        AppConfig.setSettings(config);
        if (!directory.exists()) {
            return;
        }
        // Every tab past 0 must hold a TreePanel whose tree root is a CTreeFSRootNode, or these
        // casts throw.
        TreePanel panel = (TreePanel) mainWindow.getPanelView(tabIndex);
        TreeModel model = panel.view.getModel();
        ((CTreeFSRootNode) model.getRoot()).addChild(new CTreeMountNode(directory, "scripts.filter"));
        AppConfig.addMount(tabIndex == 1 ? "script" : "doc", directory);
    }
}
