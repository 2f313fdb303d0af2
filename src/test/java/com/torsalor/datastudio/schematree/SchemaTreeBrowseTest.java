package com.torsalor.datastudio.schematree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import app.ui.AppConfig;
import app.ui.ChildrenNode;
import app.ui.IconLoader;
import app.ui.ObjectTree;

import com.torsalor.datastudio.schematree.mysql.MyDatabasesNode;
import com.torsalor.datastudio.schematree.postgresql.PGDatabaseDisabledNode;
import com.torsalor.datastudio.schematree.postgresql.PGDatabasesNode;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Server nodes of the Servers tree: connecting, then browsing databases, tables and columns.
 */
public class SchemaTreeBrowseTest {
	private static File dir;

	@BeforeClass
	public static void setUp() throws Exception {
		// before AppConfig and PasswordCipher read user.home
		System.setProperty("user.home", Files.createTempDirectory("browse").toString());
		IconLoader.setBundle("com.torsalor.datastudio.resource.DataStudioMessages");
		IconLoader.loadBundle("com.torsalor.datastudio.resource.DataStudioElegantImages", false);
		dir = Files.createTempDirectory("conns").toFile();
	}

	@After
	public void closeWindows() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : Window.getWindows()) w.dispose();
		});
	}

	/** A profile file with the keys NewConnectionAction writes. */
	private static String profile(File folder, String name, String rdbms, String port, String user, String... extra) {
		Properties p = new Properties();
		for (int i = 0; i < extra.length; i += 2) p.put(extra[i], extra[i + 1]);
		p.put("connection.rdbms", rdbms);
		p.put("connection.host", "127.0.0.1");
		p.put("connection.port", port);
		p.put("connection.database", "test");
		p.put("connection.sid", "test");
		p.put("connection.username", user);
		p.put("connection.password", "");
		p.put("connection.savepassword", "true");
		p.put("connection.servertype", "Test");
		String path = new File(folder, name + ".conn").getPath();
		AppConfig.storeProperties(p, path);
		return path;
	}

	private static DirConnectionNode pg() {
		return new DirConnectionNode(null, profile(dir, "pg", "POSTGRESQL", "5432", "postgres"));
	}

	private static DirConnectionNode maria() {
		return new DirConnectionNode(null, profile(dir, "maria", "MYSQL", "3306", "root"));
	}

	/** Expands node as the tree does and returns the child shown as label. */
	private static ChildrenNode open(ChildrenNode node, String label) {
		node.loadChildren();
		Object child = ObjectTree.findChild(node, label);
		assertNotNull(label + " under " + node, child);
		return (ChildrenNode) child;
	}

	private static List<String> labels(ChildrenNode node) {
		node.loadChildren();
		List<String> l = new ArrayList<>();
		for (Object c : node.children) l.add(c.toString());
		return l;
	}

	private static void exec(String url, String user, String sql) throws Exception {
		try (Connection c = DriverManager.getConnection(url, user, ""); Statement st = c.createStatement()) {
			st.execute(sql);
		}
	}

	/** Waits for a message dialog with this title and presses its button, as the user would. */
	private static Thread pressOk(String title) {
		Thread t = new Thread(() -> {
			try {
				while (true) {
					Thread.sleep(50);
					for (Window w : Window.getWindows())
						if (w instanceof JDialog && w.isShowing() && title.equals(((JDialog) w).getTitle())) {
							JButton ok = (JButton) find((JDialog) w, JButton.class);
							SwingUtilities.invokeAndWait(ok::doClick);
							return;
						}
				}
			} catch (Exception e) {
				// interrupted: the test is over
			}
		});
		t.start();
		return t;
	}

	private static Component find(Container c, Class<?> type) {
		for (Component k : c.getComponents()) {
			Component found = type.isInstance(k) ? k : k instanceof Container ? find((Container) k, type) : null;
			if (found != null) return found;
		}
		return null;
	}

	/** Local root first, then one root per mounted folder, listing subfolders and profiles. */
	@Test
	public void serversTreeListsLocalAndMountedProfiles() throws Exception {
		File mounted = Files.createTempDirectory("mount").toFile();
		new File(mounted, "team").mkdir();
		profile(mounted, "ora", "ORACLE9I", "1521", "scott");
		// unfinished profiles without an rdbms must not break the listing
		new File(mounted, "unfinished.conn").createNewFile();
		new File(mounted, "team/unfinished.conn").createNewFile();
		MountedConnectionFolder.addMount("Shared", mounted.getPath());
		try {
			DirTopNode top = (DirTopNode) new SchemaTreeModel(null, null).getRoot();
			assertEquals(List.of("Local Database Servers", "Shared"), labels(top));
			ChildrenNode shared = (ChildrenNode) top.getChild(1);
			assertEquals(Set.of("ora", "team"), new HashSet<>(labels(shared)));
			assertTrue(ObjectTree.findChild(shared, "ora") instanceof OraDirConnectionNode);
			assertEquals(List.of(), labels((DirFolderNode) ObjectTree.findChild(shared, "team")));
		} finally {
			MountedConnectionFolder.removeMount("Shared");
		}
	}

	/** The server node opens its profile through ConnectionInfo2 and shows the vendor's folders. */
	@Test(timeout = 20000)
	public void serverNodeConnectsPostgresAndMaria() throws Exception {
		DirConnectionNode pg = pg();
		pg.connect();
		assertTrue(pg.isConnected());
		assertTrue(pg.getChild(0) instanceof PGDatabasesNode);

		DirConnectionNode my = maria();
		my.connect();
		assertTrue(my.getChild(0) instanceof MyDatabasesNode);
		assertTrue(((MyDatabasesNode) my.getChild(0)).source.isMaria());

		my.disconnect();
		assertFalse(my.isConnected());
		assertEquals(0, my.size());
		pg.disconnect();
	}

	/** A refused connection is reported; the node stays disconnected and empty and connect throws. */
	@Test(timeout = 20000)
	public void refusedConnectionLeavesNodeDisconnected() throws Exception {
		DirConnectionNode down = new DirConnectionNode(null, profile(dir, "down", "POSTGRESQL", "1", "postgres"));
		Thread user = pressOk("Connect");
		try {
			down.connect();
			fail();
		} catch (SQLException e) {
			assertEquals("Failed to connect", e.getMessage());
		} finally {
			user.interrupt();
		}
		assertFalse(down.isConnected());
		assertEquals(0, down.size());
	}

	/** Databases, then Tables, then the test's table, then its columns with their types. */
	@Test(timeout = 20000)
	public void postgresTableColumnsListed() throws Exception {
		String url = "jdbc:postgresql://127.0.0.1:5432/test", table = "brw_" + System.nanoTime();
		exec(url, "postgres", "CREATE TABLE public." + table + " (id int4 NOT NULL, label varchar(20), amount numeric(10,2))");
		DirConnectionNode pg = pg();
		try {
			ChildrenNode dbs = open(pg, "Databases"), db = open(dbs, "test");
			// only the database of the profile can be opened on this connection
			assertTrue(ObjectTree.findChild(dbs, "postgres") instanceof PGDatabaseDisabledNode);
			ChildrenNode cols = open(open(open(db, "Tables"), "public." + table), "Columns");
			assertTrue(labels(cols).containsAll(List.of("id (int4)", "label (varchar(20))", "amount (numeric(10,2))")));
		} finally {
			pg.disconnect();
			exec(url, "postgres", "DROP TABLE public." + table);
		}
	}

	/** The same walk through the MySQL nodes, against MariaDB. */
	@Test(timeout = 20000)
	public void mysqlTableColumnsListed() throws Exception {
		String url = "jdbc:mysql://127.0.0.1:3306/test", table = "brw_" + System.nanoTime();
		exec(url, "root", "CREATE TABLE " + table + " (id int NOT NULL, label varchar(20), amount decimal(10,2))");
		DirConnectionNode my = maria();
		try {
			ChildrenNode cols = open(open(open(open(open(my, "Databases"), "test"), "Tables"), table), "Columns");
			assertTrue(labels(cols).containsAll(List.of("id (int(11))", "label (varchar(20))", "amount (decimal(10,2))")));
		} finally {
			my.disconnect();
			exec(url, "root", "DROP TABLE " + table);
		}
	}

	/** The profile's database, folder and per-folder filters, as stored, hide nodes. */
	@Test(timeout = 20000)
	public void profileFiltersHideDatabasesFoldersAndTables() throws Exception {
		String url = "jdbc:mysql://127.0.0.1:3306/test", table = "brwf_" + System.nanoTime();
		exec(url, "root", "CREATE TABLE " + table + " (id int)");
		DirConnectionNode my = new DirConnectionNode(null, profile(dir, "filtered", "MYSQL", "3306", "root",
				"connection.includeallschemas", "true", "connection.schemaexclusion", "mysql",
				"connection.includeallobjects", "false", "connection.objectinclusion", "Tables",
				"connection.objectfilters", "Tables;EXCLUDE;+" + table + ";"));
		try {
			ChildrenNode dbs = open(my, "Databases"), db = open(dbs, "test");
			assertNull(ObjectTree.findChild(dbs, "mysql"));
			assertEquals(List.of("Tables"), labels(db));
			assertEquals(List.of(table), labels(open(db, "Tables")));
		} finally {
			my.disconnect();
			exec(url, "root", "DROP TABLE " + table);
		}
	}
}
