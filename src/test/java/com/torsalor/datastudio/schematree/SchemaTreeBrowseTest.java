/*
 * Drives the running program's Servers tree against local PostgreSQL and MariaDB servers. setUp
 * starts the program, points the shared ObjectDialogTest helpers at its window and the tree's
 * handler, writes two profiles and creates one test table on each server. The tests walk the tree
 * by node class and name, fire tree commands or press dialog buttons, and check what the tree
 * shows. All tests share the static window, handler and connections, so setUp must come first.
 */
package com.torsalor.datastudio.schematree;

import static app.ui.ObjectDialogTest.child;
import static app.ui.ObjectDialogTest.exec;
import static app.ui.ObjectDialogTest.open;
import static app.ui.ObjectDialogTest.profile;
import static app.ui.ObjectDialogTest.server;
import static app.ui.ObjectDialogTest.window;
import static app.ui.ServerTreeTest.names;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import app.ui.AppConfig;
import app.ui.MountConnectionsDialog;
import app.ui.ObjectDialogTest;
import app.ui.ObjectTree;
import app.ui.ScriptNode;

import com.torsalor.datastudio.StartupTest;
import com.torsalor.datastudio.mainframe.ActionHandler;
import com.torsalor.datastudio.schematree.mysql.MyDatabasesNode;
import com.torsalor.datastudio.schematree.postgresql.PGDatabaseDisabledNode;
import com.torsalor.datastudio.schematree.postgresql.PGDatabasesNode;

import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Server nodes of the Servers tree of the running program (started by StartupTest, its usage
 * dialog answered as a user would): connecting, then browsing databases, tables and columns.
 */
public class SchemaTreeBrowseTest {
	/**
	 * nanoTime modulo 100000000 keeps at most eight digits, for example 123456789012 gives
	 * brw_56789012. A table left behind by a run that never reached tearDown then does not make
	 * CREATE TABLE fail.
	 */
	private static final String TABLE = "brw_" + System.nanoTime() % 100000000L;
	private static Connection pg, my;

	@BeforeClass
	public static void setUp() throws Exception {
		// window is ObjectDialogTest's static field, so every helper imported from it works on
		// this window.
		window = StartupTest.start();
		// Commands fired below go through the listener of tab 0's tree, cast to ActionHandler.
		ObjectDialogTest.handler = (ActionHandler) ((SchemaTree) window.getTreeAt(0)).schemaOpenListener;
		// The names pg and maria are the ones server(...) looks up later, and the ports and users
		// match the JDBC connections opened next.
		profile("pg", "POSTGRESQL", "5432", "postgres");
		profile("maria", "MYSQL", "3306", "root");
		pg = DriverManager.getConnection("jdbc:postgresql://127.0.0.1:5432/test", "postgres", "");
		my = DriverManager.getConnection("jdbc:mysql://127.0.0.1:3306/test", "root", "");
		// The declared column types are the ones the column tests expect to see, as the server
		// reports them.
		exec(pg, "CREATE TABLE public." + TABLE + " (id int4 NOT NULL, label varchar(20), amount numeric(10,2))");
		exec(my, "CREATE TABLE " + TABLE + " (id int NOT NULL, label varchar(20), amount decimal(10,2))");
	}

	@AfterClass
	public static void tearDown() throws Exception {
		// IF EXISTS lets the drop pass even when a table was never created.
		exec(pg, "DROP TABLE IF EXISTS public." + TABLE);
		exec(my, "DROP TABLE IF EXISTS " + TABLE);
	}

	/** Local root first, then one root per folder mounted with Mount Directory, under the name typed and stored in the settings, listing subfolders and profiles. */
	@Test(timeout = 30000)
	public void serversTreeListsLocalAndMountedProfiles() throws Exception {
		// A fresh directory holds only the files made here, so the listed names can be checked
		// exactly.
		File mounted = Files.createTempDirectory("mount").toFile();
		new File(mounted, "team").mkdir();
		Properties ora = new Properties();
		ora.put("connection.rdbms", "ORACLE9I");
		// A profile with an rdbms, which is expected to show as an Oracle connection node.
		AppConfig.storeProperties(ora, new File(mounted, "ora.conn").getPath());
		// unfinished profiles without an rdbms must not break the listing
		new File(mounted, "unfinished.conn").createNewFile();
		// The team folder's only file is unfinished, so team must list no children.
		new File(mounted, "team/unfinished.conn").createNewFile();
		SwingUtilities.invokeAndWait(() -> window.selectTab(0));
		// The first text field is the mount name and the second is the folder path.
		MountConnectionsDialog d = open("TREE_SCRIPT_MOUNT_DIRECTORY", MountConnectionsDialog.class);
		SwingUtilities.invokeAndWait(() -> {
			List<JTextField> fields = ObjectDialogTest.all(d, JTextField.class);
			fields.get(0).setText("Shared");
			fields.get(1).setText(mounted.getPath());
		});
		// press returns the message the dialog shows, so null means Ok raised none.
		assertNull(ObjectDialogTest.press(d, "Ok"));
		// This drains the event queue, so the reload posted after the dialog hides has run before
		// the tree is read.
		SwingUtilities.invokeAndWait(() -> {}); // the action reloads the tree after the dialog hides
		DirTopNode top = (DirTopNode) window.getTreeAt(0).getModel().getRoot();
		assertEquals(2, top.size());
		assertEquals("Local Database Servers", top.getChild(0).toString());
		DirRootNode shared = (DirRootNode) top.getChild(1);
		assertEquals("Shared", shared.toString());
		// The mount name is stored in the settings, not just in the tree node.
		assertEquals("Shared", ((MountedConnectionFolder) MountedConnectionFolder.loadMounts(StartupTest.storedSettings()).get(0)).mountName);
		assertEquals(mounted.getPath(), shared.rootPath);
		// A set comparison ignores order, and the two unfinished files must not appear.
		assertEquals(Set.of("ora", "team"), new HashSet<>(names(shared)));
		assertTrue(ObjectTree.findChild(shared, "ora") instanceof OraDirConnectionNode);
		assertEquals(List.of(), names(child(shared, DirFolderNode.class, "team")));
	}

	/** The server node opens its profile and shows the vendor's folders; Disconnect empties it. */
	@Test(timeout = 30000)
	public void serverNodeConnectsPostgresAndMaria() throws Exception {
		assertTrue(server("pg").getChild(0) instanceof PGDatabasesNode);
		DirConnectionNode maria = server("maria");
		// The maria profile has rdbms MYSQL, yet its source must report MariaDB.
		assertTrue(((MyDatabasesNode) maria.getChild(0)).source.isMaria());
		ObjectDialogTest.select(maria);
		// The tree is the event source, and the command runs on the event thread as a menu click
		// would.
		SwingUtilities.invokeAndWait(() -> ObjectDialogTest.handler.actionPerformed(new ActionEvent(window.getTreeAt(0), 0, "TREE_SCHEMA_DISCONNECT")));
		assertFalse(maria.isConnected());
		assertEquals(0, maria.size());
	}

	/** Databases, then Tables, then the test's table, then its columns with their types. */
	@Test(timeout = 30000)
	public void postgresTableColumnsListed() throws Exception {
		ScriptNode dbs = child(server("pg"), ScriptNode.class, "Databases");
		// only the database of the profile can be opened on this connection
		child(dbs, PGDatabaseDisabledNode.class, "postgres");
		// PostgreSQL tables are named with their schema, so the node reads public. plus the table
		// name.
		ScriptNode table = child(child(child(dbs, ScriptNode.class, "test"), ScriptNode.class, "Tables"), ScriptNode.class, "public." + TABLE);
		// Labels read name (type), and containsAll lets other columns or another order pass.
		assertTrue(names(child(table, ScriptNode.class, "Columns")).containsAll(List.of("id (int4)", "label (varchar(20))", "amount (numeric(10,2))")));
	}

	/** The same walk through the MySQL nodes, against MariaDB. */
	@Test(timeout = 30000)
	public void mysqlTableColumnsListed() throws Exception {
		ScriptNode db = child(child(server("maria"), ScriptNode.class, "Databases"), ScriptNode.class, "test");
		ScriptNode table = child(child(db, ScriptNode.class, "Tables"), ScriptNode.class, TABLE);
		// A column declared int is expected as int(11), the display width the server reports.
		assertTrue(names(child(table, ScriptNode.class, "Columns")).containsAll(List.of("id (int(11))", "label (varchar(20))", "amount (decimal(10,2))")));
	}

	/** A FULLTEXT index, whose SHOW INDEX rows have no Collation, still lists its column. */
	@Test(timeout = 30000)
	public void mysqlFulltextIndexColumnsListed() throws Exception {
		// This table has no IF NOT EXISTS, so the finally below must drop it or the next run fails
		// here.
		exec(my, "CREATE TABLE brw_ft (id int NOT NULL, body varchar(100), FULLTEXT KEY brw_ft_body (body))");
		try {
			ScriptNode db = child(child(server("maria"), ScriptNode.class, "Databases"), ScriptNode.class, "test");
			ScriptNode index = child(child(child(child(db, ScriptNode.class, "Tables"), ScriptNode.class, "brw_ft"), ScriptNode.class, "Indexes"), ScriptNode.class, "brw_ft_body");
			List<String> columns = names(child(index, ScriptNode.class, "Columns"));
			assertEquals(1, columns.size());
			// Only the column name is checked, because the type text is left open.
			assertTrue(columns.get(0).startsWith("body ("));
		} finally {
			exec(my, "DROP TABLE IF EXISTS brw_ft");
		}
	}

	/** The profile's database, folder and per-folder filters, as stored, hide nodes. */
	@Test(timeout = 30000)
	public void profileFiltersHideDatabasesFoldersAndTables() throws Exception {
		profile("filtered", "MYSQL", "3306", "root");
		// This is the .conn file that profile just wrote, and it is edited and stored back before
		// the tree opens the connection.
		String path = AppConfig.getConnectionsDir() + File.separator + "filtered.conn";
		Properties p = AppConfig.loadProperties(path);
		p.put("connection.includeallschemas", "true");
		p.put("connection.schemaexclusion", "mysql");
		p.put("connection.includeallobjects", "false");
		p.put("connection.objectinclusion", "Tables");
		p.put("connection.objectfilters", "Tables;EXCLUDE;+" + TABLE + ";");
		AppConfig.storeProperties(p, path);
		// The filters are read when server opens the profile, so they must be stored before this
		// line.
		ScriptNode dbs = child(server("filtered"), ScriptNode.class, "Databases"), db = child(dbs, ScriptNode.class, "test");
		assertFalse(names(dbs).contains("mysql"));
		// Only the included object folder remains under the database.
		assertEquals(List.of("Tables"), names(db));
		assertEquals(List.of(TABLE), names(child(db, ScriptNode.class, "Tables")));
	}

	/** Rename on a script of the server's Scripts folder that fails says so and leaves the file. */
	@Test(timeout = 30000)
	public void serverScriptRenameThatFailsIsReported() throws Exception {
		// A fresh folder with one script, so the missing subfolder named below does not exist.
		File scripts = Files.createTempDirectory("brw_scripts").toFile();
		new File(scripts, "keep.sql").createNewFile();
		profile("brw_mount", "MYSQL", "3306", "root");
		String path = AppConfig.getConnectionsDir() + File.separator + "brw_mount.conn";
		Properties p = AppConfig.loadProperties(path);
		// The profile's Scripts folder lists the files of this directory.
		p.put("connection.scriptmount", scripts.getPath());
		AppConfig.storeProperties(p, path);
		ObjectDialogTest.select(child(child(server("brw_mount"), DirScriptMountNode.class, "Scripts"), DirScriptFileNode.class, "keep.sql"));
		JDialog prompt = open("TREE_SCRIPT_RENAME", JDialog.class);
		// The target lies in a subfolder the directory lacks, so the rename must fail.
		SwingUtilities.invokeAndWait(() -> ObjectDialogTest.find(prompt, JTextField.class, null).setText("missing/dir.sql"));
		assertEquals("Failed to rename Script.", ObjectDialogTest.press(prompt, "OK"));
		// A failed rename must leave the original file in place.
		assertTrue(new File(scripts, "keep.sql").isFile());
	}
}
