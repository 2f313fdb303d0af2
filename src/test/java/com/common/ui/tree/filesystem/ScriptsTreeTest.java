package com.common.ui.tree.filesystem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import app.ui.ActionContext;
import app.ui.AppConfig;
import app.ui.ChildrenNode;
import app.ui.ObjectTree;
import app.ui.TreePanel;
import com.torsalor.datastudio.schematree.ScriptTree;

/**
 * The Scripts tree of the started program: a folder mounted as a script directory, listed
 * through the "scripts.filter" map, and the New Folder, Rename and Delete commands of its popup
 * menu.
 */
public class ScriptsTreeTest {
	private static File scripts;
	private static ActionContext main;
	private static ObjectTree tree;
	private static CTreeMountNode mount;

	@BeforeClass
	public static void start() throws Exception {
		File home = Files.createTempDirectory("scripts-home").toFile();
		System.setProperty("user.home", home.getAbsolutePath());
		scripts = new File(home, "sql");
		for (String name : new String[] {"list/sub", "make", "rename", "delete/empty", "delete/full"})
			new File(scripts, name).mkdirs();
		for (String name : new String[] {"list/a.sql", "list/UPPER.SQL", "list/notes.txt", "list/README", "rename/a.sql", "delete/full/x.sql"})
			new File(scripts, name).createNewFile();
		AppConfig.addMount("script", scripts);
		Thread program = new Thread(new Runnable() {
			public void run() {
				com.torsalor.datastudio.DataStudio.main(new String[0]);
			}
		});
		program.start();
		// The start's dialogs are answered as a user does; the usage dialog comes up until a
		// usage has been stored: personal use, ticked, "YES", Ok.
		long deadline = System.currentTimeMillis() + 30000;
		while (program.isAlive() && System.currentTimeMillis() < deadline) {
			final JDialog dialog = showing();
			if (dialog == null) {
				program.join(50);
			} else if ("Usage & License".equals(dialog.getTitle())) {
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						for (Component c : all(dialog.getContentPane()))
							if (c instanceof JRadioButton && ((JRadioButton) c).getText().startsWith("Personal Use")) ((JRadioButton) c).doClick();
						for (Component c : all(dialog.getContentPane()))
							if (c instanceof JCheckBox && ((JCheckBox) c).getText().contains("exclusively for personal use") && !((JCheckBox) c).isSelected()) ((JCheckBox) c).doClick();
						for (Component c : all(dialog.getContentPane()))
							if (c instanceof JTextField && c.isEnabled() && c.isShowing()) ((JTextField) c).setText("YES");
					}
				});
				press(dialog, "Ok");
			} else if ("Welcome".equals(dialog.getTitle())) {
				press(dialog, "Continue >>");
			} else if ("Register Server".equals(dialog.getTitle())) {
				press(dialog, "No");
			}
		}
		for (Frame f : Frame.getFrames())
			if (f instanceof ActionContext && f.isShowing()) main = (ActionContext) f;
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				main.selectTab(1);
				tree = ((TreePanel) main.getPanelView(1)).view;
				ChildrenNode root = (ChildrenNode) tree.getModel().getRoot();
				for (int i = 0; i < root.size(); i++)
					if (scripts.equals(((CTreeMountNode) root.getChild(i)).directory)) mount = (CTreeMountNode) root.getChild(i);
			}
		});
	}

	@AfterClass
	public static void close() {
		if (main != null) main.dispose();
	}

	private static List<Component> all(Container c) {
		List<Component> out = new ArrayList<Component>();
		for (Component child : c.getComponents()) {
			out.add(child);
			if (child instanceof Container) out.addAll(all((Container) child));
		}
		return out;
	}

	private static JDialog showing() {
		for (Window w : Window.getWindows())
			if (w instanceof JDialog && w.isShowing()) return (JDialog) w;
		return null;
	}

	private static JDialog waitDialog(String title) throws Exception {
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing() && title.equals(((JDialog) w).getTitle())) return (JDialog) w;
			Thread.sleep(50);
		}
		throw new AssertionError("no dialog " + title);
	}

	private static void press(final JDialog dialog, final String text) throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				for (Component c : all(dialog.getContentPane()))
					if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())) {
						((AbstractButton) c).doClick();
						return;
					}
				throw new AssertionError("no button " + text);
			}
		});
	}

	/** Expands the folders on the way and returns the node reached by the names below the mount. */
	private static app.ui.ScriptNode node(final String... names) throws Exception {
		final app.ui.ScriptNode[] found = new app.ui.ScriptNode[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				TreePath path = new TreePath(new Object[] {tree.getModel().getRoot(), mount});
				tree.expandPath(path);
				for (String name : names) {
					ChildrenNode parent = (ChildrenNode) path.getLastPathComponent();
					Object next = null;
					for (int i = 0; i < parent.size(); i++)
						if (name.equals(parent.getChild(i).toString())) next = parent.getChild(i);
					if (next == null) return;
					path = path.pathByAddingChild(next);
					tree.expandPath(path);
				}
				found[0] = (app.ui.ScriptNode) path.getLastPathComponent();
			}
		});
		return found[0];
	}

	private static List<String> children(ChildrenNode node) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < node.size(); i++)
			names.add(node.getChild(i).toString());
		return names;
	}

	/**
	 * Selects the node and gives the command of the Scripts popup menu item to the tree's action
	 * listener, as the item does; its prompts stay open.
	 */
	private static void command(final app.ui.ScriptNode node, final String item) throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				tree.setSelectionPath(new TreePath(node.getPath()));
			}
		});
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				for (Component c : ObjectTree.getPopupMenu(tree).getComponents())
					if (c instanceof JMenuItem && item.equals(((JMenuItem) c).getText()))
						((ScriptTree) tree).action.actionPerformed(new ActionEvent(c, 0, ((JMenuItem) c).getActionCommand()));
			}
		});
	}

	/** Types the answer into the open prompt and presses OK. */
	private static void answer(String title, final String text) throws Exception {
		final JDialog prompt = waitDialog(title);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				for (Component c : all(prompt.getContentPane()))
					if (c instanceof JTextField) ((JTextField) c).setText(text);
			}
		});
		press(prompt, "OK");
	}

	private static void settle() throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {}
		});
	}

	@Test
	public void mountedFolderListsSqlFilesAndFoldersOnly() throws Exception {
		assertEquals(scripts.getAbsolutePath(), mount.toString());
		ChildrenNode list = (ChildrenNode) node("list");
		assertEquals(java.util.Arrays.asList("a.sql", "sub", "UPPER.SQL"), children(list));
	}

	@Test
	public void newFolderIsCreatedAndListed() throws Exception {
		app.ui.ScriptNode make = node("make");
		command(make, "New Folder");
		answer("New directory", "made");
		settle();
		assertTrue(new File(scripts, "make/made").isDirectory());
		assertEquals(java.util.Arrays.asList("made"), children((ChildrenNode) make));
	}

	@Test
	public void renameAddsSqlAndTheTreeFollowsTheFile() throws Exception {
		command(node("rename", "a.sql"), "Rename");
		answer("Rename Script", "b");
		settle();
		assertTrue(new File(scripts, "rename/b.sql").isFile());
		assertFalse(new File(scripts, "rename/a.sql").exists());
		CTreeFileNode renamed = (CTreeFileNode) node("rename", "b.sql");
		assertTrue(renamed.file.exists());
	}

	@Test
	public void renameThatFailsIsReportedAndKeepsTheName() throws Exception {
		new File(scripts, "rename/keep.sql").createNewFile();
		command(node("rename", "keep.sql"), "Rename");
		answer("Rename Script", "missing/dir.sql");
		press(waitDialog("Rename Script"), "OK");
		settle();
		assertTrue(new File(scripts, "rename/keep.sql").isFile());
		assertTrue(children((ChildrenNode) node("rename")).contains("keep.sql"));
	}

	@Test
	public void deleteRemovesAnEmptyFolderAndRefusesAFullOne() throws Exception {
		command(node("delete", "empty"), "Delete");
		press(waitDialog("Delete"), "Yes");
		settle();
		assertFalse(new File(scripts, "delete/empty").exists());
		command(node("delete", "full"), "Delete");
		press(waitDialog("Delete"), "Yes");
		JDialog failed = waitDialog("Delete");
		assertTrue(all(failed.getContentPane()).toString().contains("Failed to delete folder."));
		press(failed, "OK");
		settle();
		assertEquals(java.util.Arrays.asList("full"), children((ChildrenNode) node("delete")));
	}
}
