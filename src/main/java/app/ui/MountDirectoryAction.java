/*
 * Handles the mount-directory command according to the selected tab. On tab 0, a dialog asks for a
 * mount name and directory, which are registered as a mounted connection folder before the schema
 * tree root is reloaded. On tabs 1 and 2, the user picks a directory, which is remembered as the
 * next starting folder. It is then added as a filtered mount node under the tab's file-system tree
 * root and recorded in the settings under the script or doc key.
 */
package app.ui;

import com.torsalor.datastudio.schematree.MountedConnectionFolder;
import com.torsalor.datastudio.schematree.SchemaTreeModel;
import com.common.ui.tree.filesystem.CTreeFSRootNode;
import com.common.ui.tree.filesystem.CTreeMountNode;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.Properties;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.tree.TreeModel;

@SuppressWarnings({"unused", "FieldCanBeLocal"})
public final class MountDirectoryAction extends AppAction
{
	public MountDirectoryAction()
	{
		super("TREE_SCRIPT_MOUNT_DIRECTORY");
	}

	@Override
	public final void perform(MainFrame application, ActionEvent event)
	{
		int tabIndex = application.getSelectedTabIndex();
		if (tabIndex == 0)
		{
			MountConnectionsDialog dlg = new MountConnectionsDialog(application);
			dlg.setVisible(true);
			if (dlg.confirmed)
			{
				try
				{
					MountedConnectionFolder.addMount(dlg.getMountName(), dlg.getMountDirectory());

					ObjectTree tree = application.getTreeAt(tabIndex);
					SchemaTreeModel model = (SchemaTreeModel) tree.getModel();
					model.reloadRoot();
				}
				catch (Exception e)
				{
					// Any failure while adding the mount or reloading is shown as a warning with
					// the exception message rather than being propagated.
					OptionDialogs.showMessage(application, e.getMessage(), "Error attempting Mount Folder", JOptionPane.WARNING_MESSAGE);
				}
			}
		}
		else if (tabIndex > 0)
		{
			final String DIRKEY = "mountDirectory.scriptLastDirectory";
			Properties config = AppConfig.getSettings();
			String defaultDirectory = config.getProperty(DIRKEY, "");
			JFileChooser chooser = null;
			// The saved directory is used as the chooser's start only if it is non-empty and still
			// exists. Otherwise, the chooser opens at its default location.
			if (defaultDirectory.length() > 0)
			{
				File tempFile = new File(defaultDirectory);
				if (tempFile.exists())
					chooser = new JFileChooser(defaultDirectory);
				else
					chooser = new JFileChooser();
			}
			else chooser = new JFileChooser();

			chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			chooser.setDialogTitle("Select Directory");
			int option = chooser.showDialog(application, "Select");
			if (option == JFileChooser.APPROVE_OPTION)
			{
				File file = chooser.getSelectedFile();
				// The choice is saved before the existence check, so a chosen directory becomes
				// the next starting point even if the mount is not added.
				config.setProperty(DIRKEY, file.getAbsolutePath());
				AppConfig.setSettings(config);
				if (file.exists())
				{
					TreePanel panel = (TreePanel) application.getPanelView(tabIndex);
					ObjectTree tree = panel.view;
					TreeModel model = tree.getModel();
					CTreeFSRootNode root = (CTreeFSRootNode) model.getRoot();
					String key = null;
					if (tabIndex == 1)
					{
						CTreeMountNode node = new CTreeMountNode(file, "scripts.filter");
						root.addChild(node);
						key = "script";
					}
					else if (tabIndex == 2)
					{
						CTreeMountNode node = new CTreeMountNode(file, "scripts.filter");
						root.addChild(node);
						key = "doc";
					}
					else return;

					// Only tabs 1 and 2 reach this line. Any other positive tab returns above
					// without recording a mount.
					AppConfig.addMount(key, file);
				}
			}
		}
	}
}
