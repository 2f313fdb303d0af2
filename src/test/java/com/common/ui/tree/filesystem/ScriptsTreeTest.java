package com.common.ui.tree.filesystem;

import static app.ui.ObjectDialogTest.find;
import static app.ui.ObjectDialogTest.open;
import static app.ui.ObjectDialogTest.window;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.junit.BeforeClass;
import org.junit.Test;

import app.ui.AppConfig;
import app.ui.ChildrenNode;
import app.ui.FunctionEditor;
import app.ui.ObjectDialogTest;
import app.ui.ObjectTree;
import app.ui.ScriptNode;
import com.torsalor.datastudio.StartupTest;
import com.torsalor.datastudio.mainframe.ActionHandler;
import com.torsalor.datastudio.schematree.SchemaTree;

/**
 * The Scripts tree of the started program (StartupTest): a folder mounted with its Mount Directory
 * command, listed through the "scripts.filter" map, and the New Folder, Rename and Delete commands
 * of its popup menu, sent to the ActionHandler.
 */
public class ScriptsTreeTest {
	private static File scripts;
	private static ObjectTree tree;
	private static CTreeMountNode mount;

	@BeforeClass
	public static void start() throws Exception {
		window = StartupTest.start();
		ObjectDialogTest.handler = (ActionHandler) ((SchemaTree) window.getTreeAt(0)).schemaOpenListener;
		tree = window.getTreeAt(1);
		scripts = Files.createTempDirectory("sql").toFile();
		for (String name : new String[] {"list/sub", "make", "rename", "delete/empty", "delete/full", "closed", "edit"})
			new File(scripts, name).mkdirs();
		for (String name : new String[] {"list/a.sql", "list/UPPER.SQL", "list/notes.txt", "list/README", "rename/a.sql", "rename/keep.sql", "delete/full/x.sql", "closed/a.sql", "edit/a.sql"})
			new File(scripts, name).createNewFile();
		SwingUtilities.invokeAndWait(() -> window.selectTab(1));
		JFileChooser chooser = find(open("TREE_SCRIPT_MOUNT_DIRECTORY", JDialog.class), JFileChooser.class, null);
		SwingUtilities.invokeAndWait(() -> {
			chooser.setSelectedFile(scripts);
			chooser.approveSelection();
		});
		SwingUtilities.invokeAndWait(() -> {}); // the command mounts the folder once the chooser closes
		for (Object m : ((ChildrenNode) tree.getModel().getRoot()).children)
			if (scripts.equals(((CTreeMountNode) m).directory)) mount = (CTreeMountNode) m;
	}

	/** Expands the folders on the way, as the user does, and returns the node reached by the names below the mount. */
	private static ScriptNode node(String... names) throws Exception {
		TreePath[] path = {new TreePath(mount.getPath())};
		SwingUtilities.invokeAndWait(() -> {
			for (String name : names) {
				tree.expandPath(path[0]);
				path[0] = path[0].pathByAddingChild(ObjectTree.findChild((ChildrenNode) path[0].getLastPathComponent(), name));
			}
		});
		return (ScriptNode) path[0].getLastPathComponent();
	}

	private static String labels(ScriptNode node) {
		((ChildrenNode) node).loadChildren();
		return ((ChildrenNode) node).children.toString();
	}

	/** Selects the node, sends the Scripts popup command and types the answer, if any, into the prompt it opens. */
	private static JDialog command(ScriptNode node, String command, String... answer) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			window.selectTab(1);
			tree.setSelectionPath(new TreePath(node.getPath()));
		});
		JDialog prompt = open(command, JDialog.class);
		SwingUtilities.invokeAndWait(() -> {
			for (String text : answer) find(prompt, JTextField.class, null).setText(text);
		});
		return prompt;
	}

	/** Presses the button and lets the command end. */
	private static void press(Window dialog, String button) throws Exception {
		assertNull(ObjectDialogTest.press(dialog, button));
		SwingUtilities.invokeAndWait(() -> {});
	}

	/** Presses the button and returns the text of the message box that the command then shows, closing it. */
	private static String message(Window dialog, String button) throws Exception {
		AbstractButton b = StartupTest.button(dialog, button);
		return String.valueOf(StartupTest.messageBox(() -> SwingUtilities.invokeLater(b::doClick)).getMessage());
	}

	@Test
	public void mountedFolderListsSqlFilesAndFoldersOnly() throws Exception {
		assertEquals(scripts.getAbsolutePath(), mount.toString());
		assertEquals("[a.sql, sub, UPPER.SQL]", labels(node("list")));
	}

	@Test(timeout = 30000)
	public void newFolderIsCreatedAndListed() throws Exception {
		ScriptNode make = node("make");
		press(command(make, "TREE_SCRIPT_CREATE_DIRECTORY", "made"), "OK");
		assertTrue(new File(scripts, "make/made").isDirectory());
		assertEquals("[made]", labels(make));
	}

	@Test(timeout = 30000)
	public void renameAddsSqlAndTheTreeFollowsTheFile() throws Exception {
		press(command(node("rename", "a.sql"), "TREE_SCRIPT_RENAME", "b"), "OK");
		assertTrue(new File(scripts, "rename/b.sql").isFile());
		assertFalse(new File(scripts, "rename/a.sql").exists());
		assertTrue(((CTreeFileNode) node("rename", "b.sql")).file.exists());
	}

	@Test(timeout = 30000)
	public void renameThatFailsIsReportedAndKeepsTheName() throws Exception {
		assertEquals("Failed to rename Script.", message(command(node("rename", "keep.sql"), "TREE_SCRIPT_RENAME", "missing/dir.sql"), "OK"));
		assertTrue(new File(scripts, "rename/keep.sql").isFile());
		assertTrue(labels(node("rename")).contains("keep.sql"));
	}

	@Test(timeout = 30000)
	public void deleteRemovesAnEmptyFolderAndRefusesAFullOne() throws Exception {
		press(command(node("delete", "empty"), "TREE_SCRIPT_DELETE"), "Yes");
		assertFalse(new File(scripts, "delete/empty").exists());
		assertEquals("Failed to delete folder.", message(command(node("delete", "full"), "TREE_SCRIPT_DELETE"), "Yes"));
		assertEquals("[full]", labels(node("delete")));
	}

	@Test(timeout = 30000)
	public void deleteClosedWithoutAnswerKeepsTheFile() throws Exception {
		JDialog ask = command(node("closed", "a.sql"), "TREE_SCRIPT_DELETE");
		SwingUtilities.invokeAndWait(() -> ask.dispatchEvent(new WindowEvent(ask, WindowEvent.WINDOW_CLOSING)));
		SwingUtilities.invokeAndWait(() -> {}); // the command ends once the question is closed
		assertTrue("closed/a.sql deleted", new File(scripts, "closed/a.sql").isFile());
		assertEquals("[a.sql]", labels(node("closed")));
	}

	@Test(timeout = 30000)
	public void unmountClosedWithoutAnswerKeepsTheFolder() throws Exception {
		JDialog ask = command(mount, "TREE_SCRIPT_UNMOUNT_DIRECTORY");
		SwingUtilities.invokeAndWait(() -> ask.dispatchEvent(new WindowEvent(ask, WindowEvent.WINDOW_CLOSING)));
		SwingUtilities.invokeAndWait(() -> {}); // the command ends once the question is closed
		assertTrue("unmounted from the tree", ((ChildrenNode) tree.getModel().getRoot()).children.contains(mount));
		assertTrue("unmounted from the settings", Arrays.asList(AppConfig.getMounts("script")).contains(scripts));
	}

	/** A script opened with Edit and changed, then File > New answered Yes to saving it and the Save As chooser cancelled: the changes stay in the editor. */
	@Test(timeout = 30000)
	public void newFileKeepsEditsWhoseSaveIsCancelled() throws Exception {
		ScriptNode file = node("edit", "a.sql");
		SwingUtilities.invokeAndWait(() -> {
			tree.setSelectionPath(new TreePath(file.getPath()));
			ObjectDialogTest.handler.actionPerformed(new java.awt.event.ActionEvent(tree, 0, "TREE_SCRIPT_EDIT"));
		});
		JEditorPane editor = (JEditorPane) FunctionEditor.focusTarget((FunctionEditor) window.getActivePanel());
		SwingUtilities.invokeAndWait(() -> {
			try {
				editor.getDocument().insertString(0, "SELECT 1", null);
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		});
		assertNull(ObjectDialogTest.press(open("NEW", JDialog.class), "Yes"));
		JFileChooser chooser = Arrays.stream(Window.getWindows()).filter(Window::isShowing).map(w -> find(w, JFileChooser.class, null)).filter(c -> c != null).findFirst().get();
		SwingUtilities.invokeAndWait(chooser::cancelSelection);
		SwingUtilities.invokeAndWait(() -> {}); // the command ends once the chooser is closed
		assertEquals("SELECT 1", editor.getText());
	}
}
