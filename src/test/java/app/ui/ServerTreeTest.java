/*
 * Drives the running program through its Servers tree: registering, connecting, unregistering and
 * editing servers, dropping a registration onto a group, and the folders each vendor branch lists,
 * checked against database servers on the local machine at the default PostgreSQL and MySQL ports.
 * ObjectDialogTest.setUp starts the program once for the class and its helpers fire tree commands,
 * open dialogs and find nodes, while private dialog fields are set by reflection. Each test writes
 * its own registration files and deletes them in finally, then refreshes the local root so the
 * tree matches the disk again. The last tests check ServerProfile's URL, driver and filter rules
 * on their own, without the UI.
 */
package app.ui;

import static app.ui.ObjectDialogTest.MY;
import static app.ui.ObjectDialogTest.PG;
import static app.ui.ObjectDialogTest.SUFFIX;
import static app.ui.ObjectDialogTest.TABLE;
import static app.ui.ObjectDialogTest.child;
import static app.ui.ObjectDialogTest.count;
import static app.ui.ObjectDialogTest.exec;
import static app.ui.ObjectDialogTest.find;
import static app.ui.ObjectDialogTest.my;
import static app.ui.ObjectDialogTest.open;
import static app.ui.ObjectDialogTest.pg;
import static app.ui.ObjectDialogTest.profile;
import static app.ui.ObjectDialogTest.press;
import static app.ui.ObjectDialogTest.select;
import static app.ui.ObjectDialogTest.server;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.torsalor.datastudio.StartupTest;
import com.torsalor.datastudio.schematree.DirFolderNode;
import com.torsalor.datastudio.schematree.postgresql.PGColumnsNode;
import com.torsalor.datastudio.schematree.postgresql.PGDatabaseNode;
import com.torsalor.datastudio.schematree.postgresql.PGDatabasesNode;
import com.torsalor.datastudio.schematree.postgresql.PGTableNode;
import com.torsalor.datastudio.schematree.postgresql.PGTablesNode;
import com.torsalor.datastudio.mainframe.ActionHandler;
import com.torsalor.datastudio.schematree.DirConnectionNode;
import com.torsalor.datastudio.schematree.DirRootNode;
import com.torsalor.datastudio.schematree.DirTopNode;
import com.torsalor.datastudio.schematree.SchemaTree;
import com.torsalor.datastudio.schematree.SchemaTreeModel;
import com.torsalor.datastudio.schematree.generic.GenCatalogNode;
import com.torsalor.datastudio.schematree.generic.GenCatalogsNode;
import com.torsalor.datastudio.schematree.generic.GenColumnsNode;
import com.torsalor.datastudio.schematree.generic.GenIndexesNode;
import com.torsalor.datastudio.schematree.generic.GenSchemaNode;
import com.torsalor.datastudio.schematree.generic.GenSchemasNode;
import com.torsalor.datastudio.schematree.generic.GenTableNode;
import com.torsalor.datastudio.schematree.generic.GenTablesNode;
import com.torsalor.datastudio.schematree.mysql.MyConstraintsNode;
import com.torsalor.datastudio.schematree.mysql.MyDatabaseNode;
import com.torsalor.datastudio.schematree.mysql.MyDatabasesNode;
import com.torsalor.datastudio.schematree.mysql.MyIndexColumnsNode;
import com.torsalor.datastudio.schematree.mysql.MyIndexNode;
import com.torsalor.datastudio.schematree.mysql.MyIndexesNode;
import com.torsalor.datastudio.schematree.mysql.MyTableNode;
import com.torsalor.datastudio.schematree.mysql.MyTablesNode;
import com.torsalor.datastudio.schematree.postgresql.PGConstraintsNode;
import com.torsalor.datastudio.schematree.postgresql.PGDatabaseNode;
import com.torsalor.datastudio.schematree.postgresql.PGCurrentActivityNode;
import com.torsalor.datastudio.schematree.postgresql.PGDatabasesNode;
import com.torsalor.datastudio.schematree.postgresql.PGManagementNode;
import com.torsalor.datastudio.schematree.postgresql.PGProcessInfoNode;
import com.torsalor.datastudio.schematree.postgresql.PGProcessNode;
import com.torsalor.datastudio.schematree.postgresql.PGTableNode;
import com.torsalor.datastudio.schematree.postgresql.PGTablesNode;
import com.torsalor.datastudio.schematree.postgresql.PGTriggerNode;
import com.torsalor.datastudio.schematree.postgresql.PGTriggersNode;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;
import javax.swing.tree.TreePath;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Registering a server from the Servers tree, the folders it lists, and the ServerProfile rules
 * the tree rests on, in the running program (started by StartupTest, its usage dialog answered as a
 * user would). ObjectDialogTest's setUp starts it and gives the table and profiles of its own.
 */
public class ServerTreeTest {
	/**
	 * The trigger and its trigger function share this name, so dropping the function with CASCADE
	 * in dropObjects also removes the trigger.
	 */
	private static final String TRIGGER = "st_tg" + SUFFIX;
	/**
	 * Set once in startProgram and shared by every test; tests dispose only windows they opened,
	 * so it stays up.
	 */
	private static MainFrame main;
	/**
	 * Snapshot of the windows open when a test starts; closeWindows and the check in
	 * refusedConnectIsReportedOnce compare against it.
	 */
	private List<Window> before;

	@BeforeClass
	public static void startProgram() throws Exception {
		// Starts the program and its test table and profiles; the window it opened is reused as
		// main for every test here.
		ObjectDialogTest.setUp();
		main = ObjectDialogTest.window;
	}

	@AfterClass
	public static void dropObjects() throws Exception {
		// IF EXISTS keeps this harmless when the trigger test did not run or failed before
		// creating the function.
		exec(pg, "DROP FUNCTION IF EXISTS " + TRIGGER + "() CASCADE");
		ObjectDialogTest.tearDown();
	}

	@Before
	public void windowsBefore() {
		// Taken before each test so closeWindows can tell the test's own windows from the main
		// window.
		before = Arrays.asList(Window.getWindows());
	}

	/** Closes only the windows the test opened; the main window stays for the next test. */
	@After
	public void closeWindows() throws Exception {
		// Disposal runs on the event thread and is waited on, so the next test starts only after
		// these windows are gone.
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : Window.getWindows())
				if (!before.contains(w)) w.dispose();
		});
	}

	/**
	 * Reads a private field by reflection; getDeclaredField looks only at fields declared on the
	 * object's own class, so a name declared on a superclass throws NoSuchFieldException.
	 */
	private static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/**
	 * Builds a profile in memory only, with db passed in two places and every other argument
	 * fixed, for the URL and filter checks at the end.
	 */
	private static ServerProfile info(String rdbms, String host, String port, String db) {
		return new ServerProfile("t", "u", "", host, port, db, db, null, rdbms, null, null, "", "Test",
				true, true, "", "", true, "", "");
	}

	/** The popup's TREE_SCHEMA_NEW reaches NewConnectionAction; the dialog's Ok writes the profile. */
	@Test(timeout = 30000)
	public void registerServerSavesProfileListedInServersTree() throws Exception {
		// The Servers tree of the main window and the session manager the start gave it
		ObjectTree tree = main.getTreeAt(0);
		// The listener the tree got at startup is an ActionHandler; sending it a command string
		// runs the same command as the tree's popup menu.
		ActionHandler handler = (ActionHandler) ((SchemaTree) tree).schemaOpenListener;
		// Queued rather than waited on, because the command shows the register dialog and the test
		// thread must stay free to find and fill it.
		SwingUtilities.invokeLater(() -> handler.actionPerformed(
				new ActionEvent(tree, ActionEvent.ACTION_PERFORMED, "TREE_SCHEMA_NEW")));

		// Polls every 50 ms until a register dialog is showing with its first RDBMS entry
		// selected, which is taken as the dialog having finished its initial setup; the test
		// timeout bounds the loop.
		RegisterServerDialog dlg = null;
		while (dlg == null) {
			Thread.sleep(50);
			for (Window w : Window.getWindows())
				if (w instanceof RegisterServerDialog && w.isShowing()
						&& ((JList) field(w, "rdbmsList")).getSelectedIndex() == 0)
					dlg = (RegisterServerDialog) w;
		}
		// Effectively final copy, so the lambda below can use it.
		RegisterServerDialog d = dlg;
		// nanoTime makes the name unique, so the .conn file cannot collide with one left by an
		// earlier run.
		String name = "pg" + System.nanoTime();
		// All field edits and the Ok click run on the event thread; doClick on Ok is what saves
		// the profile.
		SwingUtilities.invokeAndWait(() -> {
			try {
				((JList) field(d, "rdbmsList")).setSelectedValue("PostgreSQL", true);
				((JTextComponent) field(d, "nameField")).setText(name);
				((JTextComponent) field(d, "hostField")).setText("127.0.0.1");
				((JTextComponent) field(d, "sidField")).setText("test");
				((JTextComponent) field(d, "userField")).setText("postgres");
				((JTextComponent) field(d, "passwordField")).setText("s3cret");
				((JButton) field(d, "okButton")).doClick();
			} catch (Exception e) {
				// Runnable cannot throw the checked reflection exceptions, so they are wrapped;
				// invokeAndWait then rethrows the failure to the test thread.
				throw new RuntimeException(e);
			}
		});
		// An empty task waited on runs only after every event queued before it, so the action's
		// work after the dialog hides is done.
		SwingUtilities.invokeAndWait(() -> {}); // the action finishes after the dialog hides

		// A registration is saved as the server name plus .conn in the connections directory.
		File conn = new File(AppConfig.getConnectionsDir(), name + ".conn");
		assertTrue(conn.isFile());
		Properties p = AppConfig.loadProperties(conn.getPath());
		assertEquals("POSTGRESQL", p.getProperty("connection.rdbms"));
		assertEquals("127.0.0.1", p.getProperty("connection.host"));
		// The port was left blank in the dialog, so the saved port is the PostgreSQL default.
		assertEquals("5432", p.getProperty("connection.port"));
		assertEquals("test", p.getProperty("connection.database"));
		// The password is not written as typed, yet the loaded settings below give it back, so the
		// file holds it in a form that loading reverses.
		assertFalse("s3cret".equals(p.getProperty("connection.password")));

		SchemaTreeModel model = (SchemaTreeModel) tree.getModel();
		// reloadRoot rebuilds the tree from the files on disk, run on the event thread because the
		// tree is on screen.
		SwingUtilities.invokeAndWait(model::reloadRoot); // the tree shows in the main window
		// The local root's children are the registrations; the loop keeps the one whose display
		// name is the new server's name.
		DirRootNode local = ((DirTopNode) model.getRoot()).findLocalRoot();
		DirConnectionNode listed = null;
		for (Object c : local.children)
			if (((DirConnectionNode) c).displayName.equals(name)) listed = (DirConnectionNode) c;
		assertNotNull(listed);
		assertTrue(listed.getSettings().isPostgres());
		assertEquals("s3cret", listed.getSettings().password);
	}

	/** A name with a special character, even as its first character, is refused; the dialog stays open. */
	@Test(timeout = 30000)
	public void registerRefusesSpecialCharacterInName() throws Exception {
		// Built directly, with no owner, for the connections directory, without going through the
		// tree.
		RegisterServerDialog d = new RegisterServerDialog(null, AppConfig.getConnectionsDir());
		// Queued, because show does not return while the dialog is open.
		SwingUtilities.invokeLater(d::show);
		while (!d.isShowing() || ((JList) field(d, "rdbmsList")).getSelectedIndex() != 0) Thread.sleep(50);
		SwingUtilities.invokeAndWait(() -> {
			try {
				((JList) field(d, "rdbmsList")).setSelectedValue("PostgreSQL", true);
				((JTextComponent) field(d, "nameField")).setText("#pg");
				((JTextComponent) field(d, "hostField")).setText("127.0.0.1");
				((JTextComponent) field(d, "sidField")).setText("test");
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		// messageBox runs the action and returns the option pane it brings up; the Ok click is
		// queued so the message box can show while the test thread waits for it.
		JOptionPane pane = StartupTest.messageBox(() -> SwingUtilities.invokeLater(((JButton) field(d, "okButton"))::doClick));
		assertTrue(pane.getMessage().toString().startsWith("Special characters are not allowed"));
		// After the refusal the dialog is still on screen and was not accepted.
		assertTrue(d.isShowing());
		assertFalse(d.accepted);
	}

	/** With the Detail View card in front, a server, a Tables folder and a table's Columns list their rows. */
	@Test(timeout = 30000)
	public void detailViewListsRowsOfSelectedNode() throws Exception {
		// The remainder keeps at most eight digits of nanoTime, which makes the table name short
		// and unique per run.
		String table = "mw_dv" + System.nanoTime() % 100000000L;
		// A JDBC connection of the test's own creates and drops the table, apart from any session
		// the tree opens.
		try (java.sql.Connection c = java.sql.DriverManager.getConnection("jdbc:postgresql://127.0.0.1:5432/test", "postgres", "")) {
			ObjectDialogTest.exec(c, "CREATE TABLE " + table + " (id int, name varchar(20))");
			// Points ObjectDialogTest's shared window at this program's main window before its
			// helpers are used.
			ObjectDialogTest.window = main;
			// Registers a server named after the table, so the registration is unique to this run
			// as well.
			ObjectDialogTest.profile(table, "POSTGRESQL", "5432", "postgres");
			DirConnectionNode server = ObjectDialogTest.server(table);
			// Card 1 is the Detail View; each finally below turns back to card 0 so later tests
			// find the default card in front.
			SwingUtilities.invokeAndWait(() -> MainFrame.getPanelStack(main).selectTab(1));
			try {
				ObjectDialogTest.select(server);
				assertTrue(MainFrame.getDetailPanel(main).isShowing());
				// The server's detail has one row per child node of the server.
				assertEquals(server.children.size(), MainFrame.getQueryTable(main).getRowCount());
				ScriptNode db = ObjectDialogTest.child(ObjectDialogTest.child(server, PGDatabasesNode.class, null), PGDatabaseNode.class, "test");
				ScriptNode tables = ObjectDialogTest.child(db, PGTablesNode.class, null);
				ObjectDialogTest.select(tables);
				JTable detail = MainFrame.getQueryTable(main);
				boolean listed = false;
				for (int r = 0; r < detail.getRowCount(); r++)
					listed |= table.equals(detail.getModel().getValueAt(r, 2));
				assertTrue(listed);
				ScriptNode tableNode = ObjectDialogTest.child(tables, PGTableNode.class, "public." + table);
				ObjectDialogTest.select(ObjectDialogTest.child(tableNode, PGColumnsNode.class, null));
				// One row for each of the two columns, id and name.
				assertEquals(2, MainFrame.getQueryTable(main).getRowCount());
			} finally {
				SwingUtilities.invokeAndWait(() -> MainFrame.getPanelStack(main).selectTab(0));
				// Closes the tree's session to this server before the table is dropped over the
				// test's own connection.
				server.disconnect();
				ObjectDialogTest.exec(c, "DROP TABLE " + table);
			}
		}
	}

	/** A registration dropped on a group that holds one of that name is refused: the drop ends failed, never rejected after its accept. */
	@Test(timeout = 30000)
	public void refusedDropEndsWithoutRejectAfterAccept() throws Exception {
		// The same name is used for a top-level registration and for a group folder holding a
		// registration of that name, so dropping the first onto the group clashes.
		String name = "mw_dnd" + System.nanoTime() % 100000000L;
		ObjectDialogTest.profile(name, "POSTGRESQL", "5432", "postgres");
		// A group is a subdirectory of the connections directory.
		File group = new File(AppConfig.getConnectionsDir(), name);
		group.mkdir();
		ObjectDialogTest.window = main;
		ObjectDialogTest.profile(name + File.separator + name, "POSTGRESQL", "5432", "postgres");
		SchemaTree tree = (SchemaTree) main.getTreeAt(0);
		DirRootNode local = ((DirTopNode) tree.getModel().getRoot()).findLocalRoot();
		// Refresh makes the new group and both registrations appear as nodes.
		SwingUtilities.invokeAndWait(local::refresh);
		ScriptNode folder = ObjectDialogTest.child(local, DirFolderNode.class, name);
		// Selects the top-level registration, the one the drop carries.
		ObjectDialogTest.select(ObjectDialogTest.child(local, DirConnectionNode.class, name));
		// The drop point is 2 pixels in from the left of the group's row and halfway down it, so
		// it lands on the group.
		Rectangle row = tree.getPathBounds(new TreePath(folder.getPath()));
		List<String> calls = new java.util.ArrayList<String>();
		DropTarget target = tree.getDropTarget();
		// The event is overridden so no real drag is needed: it offers the .conn file's path as a
		// string and records every accept, reject and complete call in order.
		DropTargetDropEvent drop = new DropTargetDropEvent(target.getDropTargetContext(), new Point(row.x + 2, row.y + row.height / 2),
				DnDConstants.ACTION_COPY, DnDConstants.ACTION_COPY_OR_MOVE) {
			public boolean isDataFlavorSupported(DataFlavor f) { return DataFlavor.stringFlavor.equals(f); }
			public Transferable getTransferable() { return new StringSelection(new File(AppConfig.getConnectionsDir(), name + ".conn").getPath()); }
			public void acceptDrop(int action) { calls.add("accept"); }
			public void rejectDrop() { calls.add("reject"); }
			public void dropComplete(boolean success) { calls.add("complete " + success); }
		};
		try {
			// The drop is queued and its message box captured; the text is the refusal for a name
			// already in the group.
			assertEquals("Server registration already exists.", StartupTest.messageBox(() -> SwingUtilities.invokeLater(() -> target.drop(drop))).getMessage());
			// Waits for the events queued during the drop, so dropComplete has been called before
			// the calls are checked.
			SwingUtilities.invokeAndWait(() -> {});
			// Exactly accept, then completion with false, with no reject after the accept.
			assertEquals(Arrays.asList("accept", "complete false"), calls);
		} finally {
			// The file inside the group goes first, because File.delete cannot remove a directory
			// that is not empty; then the group, then the top-level file.
			new File(group, name + ".conn").delete();
			group.delete();
			new File(AppConfig.getConnectionsDir(), name + ".conn").delete();
			SwingUtilities.invokeAndWait(local::refresh);
		}
	}

	/** The database's and the table's Triggers folders list a trigger of the table on today's PostgreSQL. */
	@Test(timeout = 30000)
	public void pgTriggersFoldersListTableTrigger() throws Exception {
		exec(pg, "CREATE FUNCTION " + TRIGGER + "() RETURNS trigger LANGUAGE plpgsql AS 'BEGIN RETURN NEW; END'");
		// EXECUTE FUNCTION is the trigger syntax of PostgreSQL 11 and later.
		exec(pg, "CREATE TRIGGER " + TRIGGER + " BEFORE INSERT ON " + TABLE + " FOR EACH ROW EXECUTE FUNCTION " + TRIGGER + "()");
		ScriptNode db = child(child(server(PG), PGDatabasesNode.class, null), PGDatabaseNode.class, "test");
		// The database-level folder labels a trigger with its table, as name [schema.table].
		assertNotNull(child(child(db, PGTriggersNode.class, null), PGTriggerNode.class, TRIGGER + " [public." + TABLE + "]"));
		// Under the table itself the label is the bare trigger name.
		assertEquals(Arrays.asList(TRIGGER), names(child(pgTable(), PGTriggersNode.class, null)));
	}

	/** A table's Constraints folder lists its primary key, check and foreign key on today's PostgreSQL. */
	@Test(timeout = 30000)
	public void pgConstraintsFolderListsTableConstraints() throws Exception {
		// The primary key comes first because the foreign key below references id, and PostgreSQL
		// requires a unique or primary key on a referenced column.
		exec(pg, "ALTER TABLE " + TABLE + " ADD CONSTRAINT st_pk" + SUFFIX + " PRIMARY KEY (id), ADD CONSTRAINT st_ck" + SUFFIX + " CHECK (id > 0)");
		exec(pg, "ALTER TABLE " + TABLE + " ADD CONSTRAINT st_fk" + SUFFIX + " FOREIGN KEY (id) REFERENCES " + TABLE + " (id)");
		// The folder lists the constraints sorted by name: check, foreign key, primary key.
		assertEquals(Arrays.asList("st_ck" + SUFFIX, "st_fk" + SUFFIX, "st_pk" + SUFFIX),
				names(child(pgTable(), PGConstraintsNode.class, null)));
	}

	/** Connect on a registration whose port is closed: one message box gives the failure and its reason; the node stays disconnected and empty. */
	@Test(timeout = 30000)
	public void refusedConnectIsReportedOnce() throws Exception {
		String name = "st_shut" + SUFFIX;
		// Port 1 is the closed port the connect is refused on.
		profile(name, "POSTGRESQL", "1", "postgres");
		try {
			ChildrenNode local = ((DirTopNode) main.getTreeAt(0).getModel().getRoot()).findLocalRoot();
			local.refresh();
			DirConnectionNode node = (DirConnectionNode) child(local, DirConnectionNode.class, name);
			select(node);
			// the saved password connects without a login prompt
			String reason = String.valueOf(StartupTest.messageBox(() -> SwingUtilities.invokeLater(() -> ObjectDialogTest.handler.actionPerformed(
					new ActionEvent(main.getTreeAt(0), 0, "TREE_SCHEMA_CONNECT")))).getMessage());
			// The message must carry a reason after the prefix, not the prefix repeated; the
			// reason text is shown if the assertion fails.
			assertTrue(reason, reason.startsWith("Failed to connect: ") && !reason.equals("Failed to connect: Failed to connect"));
			// Waits 1.5 s so a second report would have time to appear; showing then must find no
			// dialog other than those open when the test began.
			Thread.sleep(1500);
			assertNull(StartupTest.showing(before, w -> w instanceof JDialog));
			assertFalse(node.isConnected());
			// Size 0 means no children were loaded for the failed connection.
			assertEquals(0, node.size());
		} finally {
			new File(AppConfig.getConnectionsDir(), name + ".conn").delete();
		}
	}

	/** Connect on a server without a saved password that is open already, then Disconnect and Refresh: the login is asked for again. */
	@Test(timeout = 30000)
	public void reconnectAfterSecondConnectAsksForLogin() throws Exception {
		String name = "st_ask" + SUFFIX;
		String path = AppConfig.getConnectionsDir() + File.separator + name + ".conn";
		profile(name, "MYSQL", "3306", "root");
		// The registration is rewritten with savepassword false, so each connect must ask for the
		// login.
		Properties p = AppConfig.loadProperties(path);
		p.put("connection.savepassword", "false");
		AppConfig.storeProperties(p, path);
		ChildrenNode local = ((DirTopNode) main.getTreeAt(0).getModel().getRoot()).findLocalRoot();
		try {
			SwingUtilities.invokeAndWait(local::refresh);
			DirConnectionNode node = (DirConnectionNode) child(local, DirConnectionNode.class, name);
			select(node);
			// Connects twice, the second time on a server already connected; each time the login
			// dialog opens, and pressing Ok gives no message (null).
			for (int i = 0; i < 2; i++)
				assertNull(press(open("TREE_SCHEMA_CONNECT", AuthenticateDialog.class), "Ok"));
			assertTrue(node.isConnected());
			// Disconnect opens no dialog, so it is run on the event thread and waited on.
			SwingUtilities.invokeAndWait(() -> ObjectDialogTest.handler.actionPerformed(new ActionEvent(main.getTreeAt(0), 0, "TREE_SCHEMA_DISCONNECT")));
			assertFalse(node.isConnected());
			// Refresh on the disconnected server connects again and so asks for the login once
			// more.
			assertNull(press(open("TREE_REFRESH", AuthenticateDialog.class), "Ok"));
			assertTrue(node.isConnected());
		} finally {
			new File(path).delete();
			SwingUtilities.invokeAndWait(local::refresh);
		}
	}

	/** Unregister Server closed with its window close, not a button, keeps the registration: its file and its node. */
	@Test(timeout = 30000)
	public void unregisterClosedWithoutAnswerKeepsServer() throws Exception {
		String name = "st_keep" + SUFFIX;
		File conn = new File(AppConfig.getConnectionsDir(), name + ".conn");
		profile(name, "POSTGRESQL", "5432", "postgres");
		ChildrenNode local = ((DirTopNode) main.getTreeAt(0).getModel().getRoot()).findLocalRoot();
		try {
			SwingUtilities.invokeAndWait(local::refresh);
			ScriptNode node = child(local, DirConnectionNode.class, name);
			select(node);
			// open runs the command and returns the dialog of the given class that it shows; here
			// the Unregister Server question.
			JDialog ask = open("TREE_SCHEMA_DELETE", JDialog.class);
			assertEquals("Unregister Server", ask.getTitle());
			// WINDOW_CLOSING acts as the title bar's close button, so no option is chosen.
			SwingUtilities.invokeAndWait(() -> ask.dispatchEvent(new WindowEvent(ask, WindowEvent.WINDOW_CLOSING)));
			SwingUtilities.invokeAndWait(() -> {}); // the command ends once the question is closed
			// The file path is part of the failure message.
			assertTrue(conn + " deleted", conn.isFile());
			assertTrue(local.children.contains(node));
		} finally {
			conn.delete();
			SwingUtilities.invokeAndWait(local::refresh);
		}
	}

	/** Edit Server Properties renaming a server to a name too long for a file: the save fails and the saved file stays. */
	@Test(timeout = 30000)
	public void failedPropertiesSaveKeepsRegistration() throws Exception {
		String name = "st_edit" + SUFFIX;
		File conn = new File(AppConfig.getConnectionsDir(), name + ".conn");
		profile(name, "POSTGRESQL", "5432", "postgres");
		ChildrenNode local = ((DirTopNode) main.getTreeAt(0).getModel().getRoot()).findLocalRoot();
		try {
			SwingUtilities.invokeAndWait(local::refresh);
			select(child(local, DirConnectionNode.class, name));
			RegisterServerDialog d = open("TREE_SCHEMA_PROPERTIES", RegisterServerDialog.class);
			JTextComponent nameField = (JTextComponent) field(d, "nameField"), sidField = (JTextComponent) field(d, "sidField");
			SwingUtilities.invokeAndWait(() -> {
				// 300 extra characters take the file name past the 255-character name limit of
				// common file systems, so writing the renamed file fails.
				nameField.setText(name + "x".repeat(300));
				sidField.setText("test");
			});
			assertEquals("Failed to create server connection.", press(d, "Ok"));
			// The original file still exists and still reads as a PostgreSQL registration.
			assertEquals("POSTGRESQL", AppConfig.loadProperties(conn.getPath()).getProperty("connection.rdbms"));
		} finally {
			conn.delete();
			SwingUtilities.invokeAndWait(local::refresh);
		}
	}

	/** Process Info lists the test's own session, and Drop Session on it finds that session again. */
	@Test(timeout = 30000)
	public void pgProcessInfoListsOwnSession() throws Exception {
		// pg_backend_pid returns the process id of the session behind the test's connection pg,
		// which the Process Info folder should list.
		String pid = Integer.toString(count(pg, "SELECT pg_backend_pid()"));
		ScriptNode activity = child(child(server(PG), PGManagementNode.class, null), PGCurrentActivityNode.class, null);
		// Process nodes are labelled as pid - user.
		ScriptNode own = child(child(activity, PGProcessInfoNode.class, null), PGProcessNode.class, pid + " - postgres");
		select(own);
		JDialog ask = open("MANAGE_SERVERSESSION_DROP", JDialog.class);
		assertEquals("Are you sure you want to DROP the session " + pid + "?", find(ask, JOptionPane.class, null).getMessage());
		// Answering No keeps the session, which later tests still use through pg.
		press(ask, "No");
	}

	/** A MariaDB table's Indexes folder lists an index on two columns once. */
	@Test(timeout = 30000)
	public void myIndexesFolderListsTwoColumnIndexOnce() throws Exception {
		// IF NOT EXISTS because genericTableListsColumnsAndTwoColumnIndexOnce creates the same
		// index, in either order.
		exec(my, "CREATE INDEX IF NOT EXISTS st_ix" + SUFFIX + " ON " + TABLE + " (id, name)");
		ScriptNode db = child(child(server(MY), MyDatabasesNode.class, null), MyDatabaseNode.class, "test");
		ScriptNode table = child(child(db, MyTablesNode.class, null), MyTableNode.class, TABLE);
		// One node for the index, not one per indexed column.
		assertEquals(Arrays.asList("st_ix" + SUFFIX), names(child(table, MyIndexesNode.class, null)));
	}

	/** With the Detail View card in front, a MariaDB table's Indexes and Constraints folders list their key, the index's Columns its columns in order. */
	@Test(timeout = 30000)
	public void myTableFoldersDetailViewListTheirRows() throws Exception {
		String table = "st_dv" + SUFFIX, key = "st_duq" + SUFFIX;
		// The unique key names its columns as name, then id, the reverse of the table's column
		// order, so the Columns check below sees the key's order.
		exec(my, "CREATE TABLE " + table + " (id int, name varchar(20), CONSTRAINT " + key + " UNIQUE (name, id))");
		ScriptNode db = child(child(server(MY), MyDatabasesNode.class, null), MyDatabaseNode.class, "test");
		ScriptNode tables = child(db, MyTablesNode.class, null);
		((ChildrenNode) tables).refresh();
		ScriptNode tableNode = child(tables, MyTableNode.class, table);
		SwingUtilities.invokeAndWait(() -> MainFrame.getPanelStack(main).selectTab(1));
		try {
			ScriptNode indexes = child(tableNode, MyIndexesNode.class, null);
			// Each folder's Detail View has one row: the unique key, which is both an index and a
			// constraint.
			for (ScriptNode folder : new ScriptNode[] {indexes, child(tableNode, MyConstraintsNode.class, null)}) {
				select(folder);
				assertEquals(1, MainFrame.getQueryTable(main).getRowCount());
			}
			select(child(child(indexes, MyIndexNode.class, key), MyIndexColumnsNode.class, null));
			JTable detail = MainFrame.getQueryTable(main);
			assertEquals(2, detail.getRowCount());
			// Column 1 of the index's Columns detail holds the column name, in the key's order.
			assertEquals("name", detail.getModel().getValueAt(0, 1));
			assertEquals("id", detail.getModel().getValueAt(1, 1));
		} finally {
			SwingUtilities.invokeAndWait(() -> MainFrame.getPanelStack(main).selectTab(0));
			exec(my, "DROP TABLE " + table);
		}
	}

	/** Detail View of a MariaDB database's Tables folder: a table is listed, and no owner "postgres". */
	@Test(timeout = 30000)
	public void myTablesFolderDetailViewShowsNoPostgresOwner() throws Exception {
		ScriptNode tables = child(child(child(server(MY), MyDatabasesNode.class, null), MyDatabaseNode.class, "test"), MyTablesNode.class, null);
		SwingUtilities.invokeAndWait(() -> MainFrame.getPanelStack(main).selectTab(1));
		try {
			select(tables);
			javax.swing.table.TableModel detail = MainFrame.getQueryTable(main).getModel();
			boolean listed = false;
			// Every column from 1 on is checked for the table name and for the owner value that
			// must not appear; column 0 is skipped.
			for (int r = 0; r < detail.getRowCount(); r++)
				for (int c = 1; c < detail.getColumnCount(); c++) {
					listed |= TABLE.equals(detail.getValueAt(r, c));
					assertFalse("postgres".equals(detail.getValueAt(r, c)));
				}
			assertTrue(listed);
		} finally {
			SwingUtilities.invokeAndWait(() -> MainFrame.getPanelStack(main).selectTab(0));
		}
	}

	/** A generic JDBC server (MariaDB's driver): a table shows Columns once and lists an index on two columns once. */
	@Test(timeout = 30000)
	public void genericTableListsColumnsAndTwoColumnIndexOnce() throws Exception {
		exec(my, "CREATE INDEX IF NOT EXISTS st_ix" + SUFFIX + " ON " + TABLE + " (id, name)");
		// A generic registration through the MySQL driver; its schema node is labelled <DEFAULT>.
		ScriptNode table = genericTable("stgen" + SUFFIX, "com.mysql.cj.jdbc.Driver", "jdbc:mysql://127.0.0.1:3306/test", "root", "<DEFAULT>");
		// The table's children are exactly these three labels, with Columns appearing only once.
		assertEquals(Arrays.asList("Columns", "Indexes", "Primary Keys"), names(table));
		assertEquals(Arrays.asList("st_ix" + SUFFIX), names(child(table, GenIndexesNode.class, null)));
	}

	/** A generic JDBC server (PostgreSQL's driver): the Detail View of a table's Columns lists its columns. */
	@Test(timeout = 30000)
	public void genericColumnsDetailViewListsColumns() throws Exception {
		// The same generic path through the PostgreSQL driver, where the table sits in schema
		// public.
		ScriptNode table = genericTable("stgpg" + SUFFIX, "org.postgresql.Driver", "jdbc:postgresql://127.0.0.1:5432/test", "postgres", "public");
		SwingUtilities.invokeAndWait(() -> MainFrame.getPanelStack(main).selectTab(1));
		try {
			select(child(table, GenColumnsNode.class, null));
			JTable detail = MainFrame.getQueryTable(main);
			assertEquals(2, detail.getRowCount());
			// Row 1 is the second column, name, so rows follow the table's column order.
			assertEquals("name", detail.getModel().getValueAt(1, 1));
		} finally {
			SwingUtilities.invokeAndWait(() -> MainFrame.getPanelStack(main).selectTab(0));
		}
	}

	/** The test table's node under a generic JDBC registration, which keeps its URL as host and its driver class as port. */
	private static ScriptNode genericTable(String gen, String driver, String url, String user, String schema) throws Exception {
		String file = AppConfig.getConnectionsDir() + File.separator + gen + ".conn";
		// The driver class goes where profile puts the port; the host is then replaced by the JDBC
		// URL, as a generic registration stores them.
		profile(gen, "GENERICJDBC", driver, user);
		Properties p = AppConfig.loadProperties(file);
		p.put("connection.host", url);
		AppConfig.storeProperties(p, file);
		// Catalog test, then the given schema, then the folder labelled Tables and the test table
		// in it.
		ScriptNode catalog = child(child(server(gen), GenCatalogsNode.class, null), GenCatalogNode.class, "test");
		ScriptNode schemaNode = child(child(catalog, GenSchemasNode.class, null), GenSchemaNode.class, schema);
		return child(child(schemaNode, GenTablesNode.class, "Tables"), GenTableNode.class, TABLE);
	}

	/**
	 * The test table's node under the PostgreSQL test database, found by its schema-qualified
	 * label.
	 */
	private static ScriptNode pgTable() throws Exception {
		ScriptNode db = child(child(server(PG), PGDatabasesNode.class, null), PGDatabaseNode.class, "test");
		return child(child(db, PGTablesNode.class, null), PGTableNode.class, "public." + TABLE);
	}

	/** The labels of a folder's children, loaded as the tree does when the user expands it. */
	public static List<String> names(ScriptNode folder) {
		((ChildrenNode) folder).loadChildren();
		List<String> names = new java.util.ArrayList<>();
		// Each child's toString is the label the tree shows, so the list reads as the folder
		// appears on screen.
		for (Object o : ((ChildrenNode) folder).children)
			names.add(o.toString());
		return names;
	}

	/** Each vendor branch of the URL and driver, with the vendor's default port for a blank one. */
	@Test
	public void jdbcUrlAndDriverPerVendor() {
		// A blank port still gives the PostgreSQL driver class; the driver class depends only on
		// the RDBMS code.
		assertEquals("org.postgresql.Driver", info("POSTGRESQL", "127.0.0.1", "", "test").driverClass());
		assertEquals("com.mysql.cj.jdbc.Driver", info("MYSQL", "127.0.0.1", "3307", "test").driverClass());
		// Host h, blank port and database ORCL give host:port:database, with 1521 filled in for
		// the blank port.
		assertEquals("jdbc:oracle:thin:@h:1521:ORCL", info("ORACLE9I", "h", "", "ORCL").jdbcUrl());
		// With ORACLE9I_OCI the host alone is the service name and the port is not used.
		assertEquals("jdbc:oracle:oci:@svc", info("ORACLE9I_OCI", "svc", "", "").jdbcUrl());
		// With ODBC the host is the data source name.
		assertEquals("jdbc:odbc:dsn", info("MSSQLSERVER2000_ODBC", "dsn", "", "").jdbcUrl());
		// Blank port becomes 1433; no database goes into this URL.
		assertEquals("jdbc:jtds:sqlserver://h:1433", info("MSSQLSERVER2000", "h", "", "").jdbcUrl());
		// The database value inst/db is split at the slash: inst becomes INFORMIXSERVER, db the
		// database, and the blank port becomes 1526.
		assertEquals("jdbc:informix-sqli://h:1526/db:INFORMIXSERVER=inst",
				info("IDS93", "h", "", "inst/db").jdbcUrl());
	}

	/** Schema and folder lists: include all but the excluded, or exclude all but the included. */
	@Test
	public void schemaAndFolderFilters() {
		ServerProfile c = info("POSTGRESQL", "h", "", "test");
		// Exclusions are one per line; pg_* matches pg_toast by wildcard and sys matches exactly.
		c.schemaExclusion = "pg_*\nsys";
		assertFalse(c.isSchemaVisible("pg_toast"));
		assertFalse(c.isSchemaVisible("sys"));
		assertTrue(c.isSchemaVisible("public"));
		// With includeAllSchemas false only listed schemas show: the list is comma-separated and
		// app? matches app1 by its one-character wildcard, while sys is not listed.
		c.includeAllSchemas = false;
		c.schemaInclusion = "public, app?";
		assertTrue(c.isSchemaVisible("app1"));
		assertFalse(c.isSchemaVisible("sys"));

		// With includeAllObjects false only the listed folders show, separated by semicolons.
		c.includeAllObjects = false;
		c.objectInclusion = "Tables;Views";
		assertTrue(c.isFolderVisible("Views"));
		assertFalse(c.isFolderVisible("Sequences"));
	}

	/** Per-folder filters as the register dialog writes them, an empty secondary filter included. */
	@Test
	public void objectFiltersPerFolder() {
		ServerProfile c = info("POSTGRESQL", "h", "", "test");
		// Entries are folder;mode;filter: Tables with EXCLUDE and an empty filter hides every
		// table; Views with INCLUDE hides names matching -tmp* unless +tmp_keep keeps them; a
		// folder with no entry, such as Sequences, shows everything.
		c.setObjectFilters("Tables;EXCLUDE;;Views;INCLUDE;-tmp*, +tmp_keep;");
		assertFalse(c.isObjectVisible("Tables", "orders"));
		assertFalse(c.isObjectVisible("Views", "tmp1"));
		assertTrue(c.isObjectVisible("Views", "tmp_keep"));
		assertTrue(c.isObjectVisible("Views", "orders_v"));
		assertTrue(c.isObjectVisible("Sequences", "s"));
	}
}
