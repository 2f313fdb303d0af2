/*
 * Tests the object dialogs opened from the Servers tree in the running program, against a local
 * PostgreSQL and a local MariaDB server. setUp starts the program, takes the tree's command
 * handler, opens a direct JDBC connection to each server, creates one table on each and writes two
 * connection profiles. A test walks the tree with child and server, selects a node, sends a popup
 * command with open or confirm, fills the dialog on the event thread and presses Ok. It then
 * checks the server state through count on the direct connections. The static helpers (child,
 * select, open, answer, find, profile, exec) are shared with DbaPanelTest and DiagramTest.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.torsalor.datastudio.StartupTest;
import com.torsalor.datastudio.mainframe.ActionHandler;
import com.torsalor.datastudio.schematree.DirConnectionNode;
import com.torsalor.datastudio.schematree.DirTopNode;
import com.torsalor.datastudio.schematree.SchemaTree;
import com.torsalor.datastudio.schematree.mysql.MyDatabaseNode;
import com.torsalor.datastudio.schematree.mysql.MyDatabasesNode;
import com.torsalor.datastudio.schematree.mysql.MyFunctionNode;
import com.torsalor.datastudio.schematree.mysql.MyFunctionsNode;
import com.torsalor.datastudio.schematree.mysql.MyIndexesNode;
import com.torsalor.datastudio.schematree.mysql.MyProcedureNode;
import com.torsalor.datastudio.schematree.mysql.MyProceduresNode;
import com.torsalor.datastudio.schematree.mysql.MySecurityNode;
import com.torsalor.datastudio.schematree.mysql.MyTableNode;
import com.torsalor.datastudio.schematree.mysql.MyTablesNode;
import com.torsalor.datastudio.schematree.mysql.MyTriggerNode;
import com.torsalor.datastudio.schematree.mysql.MyTriggersNode;
import com.torsalor.datastudio.schematree.mysql.MyUserNode;
import com.torsalor.datastudio.schematree.mysql.MyUsersNode;
import com.torsalor.datastudio.schematree.mysql.MyViewsNode;
import com.torsalor.datastudio.schematree.postgresql.PGDatabaseNode;
import com.torsalor.datastudio.schematree.postgresql.PGDatabasesNode;
import com.torsalor.datastudio.schematree.postgresql.PGFunctionNode;
import com.torsalor.datastudio.schematree.postgresql.PGFunctionsNode;
import com.torsalor.datastudio.schematree.postgresql.PGProceduresNode;
import com.torsalor.datastudio.schematree.postgresql.PGGroupNode;
import com.torsalor.datastudio.schematree.postgresql.PGGroups73Node;
import com.torsalor.datastudio.schematree.postgresql.PGIndexNode;
import com.torsalor.datastudio.schematree.postgresql.PGIndexesNode;
import com.torsalor.datastudio.schematree.postgresql.PGRuleNode;
import com.torsalor.datastudio.schematree.postgresql.PGRulesNode;
import com.torsalor.datastudio.schematree.postgresql.PGSecurityNode;
import com.torsalor.datastudio.schematree.postgresql.PGSequenceNode;
import com.torsalor.datastudio.schematree.postgresql.PGSequencesNode;
import com.torsalor.datastudio.schematree.postgresql.PGStorageNode;
import com.torsalor.datastudio.schematree.postgresql.PGTableNode;
import com.torsalor.datastudio.schematree.postgresql.PGTablesNode;
import com.torsalor.datastudio.schematree.postgresql.PGTablespaceNode;
import com.torsalor.datastudio.schematree.postgresql.PGTablespacesNode;
import com.torsalor.datastudio.schematree.postgresql.PGTriggerNode;
import com.torsalor.datastudio.schematree.postgresql.PGTriggersNode;
import com.torsalor.datastudio.schematree.postgresql.PGUserNode;
import com.torsalor.datastudio.schematree.postgresql.PGUsers73Node;
import com.torsalor.datastudio.schematree.postgresql.PGViewsNode;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Object dialogs opened from the Servers tree (create index, view, user) and the rules their
 * scripts rest on, in the running program (started by StartupTest, its usage dialog answered as a
 * user would).
 */
public class ObjectDialogTest {
	/**
	 * nanoTime modulo 100000000 leaves at most eight digits. It suffixes every name the tests
	 * create, so objects a failed run left behind do not clash with a new run.
	 */
	static final String SUFFIX = Long.toString(System.nanoTime() % 100000000L);
	/**
	 * The table is created on both servers under the same name; the index and the view names are
	 * used by the create tests.
	 */
	static final String TABLE = "od_t" + SUFFIX, INDEX = "od_ix" + SUFFIX, VIEW = "od_v" + SUFFIX;
	/**
	 * The names of the two connection profiles, and so the labels of their server nodes in the
	 * Servers tree.
	 */
	static final String MY = "odmy" + SUFFIX, PG = "odpg" + SUFFIX;
	/**
	 * Public and static so the other test classes can set and reuse them; DiagramTest sets both
	 * itself.
	 */
	public static MainFrame window;
	/**
	 * Every popup command in these tests is sent straight to this handler, with tree 0 as the
	 * event source.
	 */
	public static ActionHandler handler;
	/**
	 * Direct connections of the tests' own, separate from the program's connections. They set
	 * objects up, check the results and clean up.
	 */
	static Connection pg, my;
	/** The windows there were once the program had started; the tests close only the others. */
	static List<Window> started;

	@BeforeClass
	public static void setUp() throws Exception {
		window = StartupTest.start();
		// Taken once the program has started, so closeAll leaves those windows open and disposes
		// only the dialogs the tests opened.
		started = Arrays.asList(Window.getWindows());
		// The session manager the start created, which the Servers tree sends its commands to
		handler = (ActionHandler) ((SchemaTree) window.getTreeAt(0)).schemaOpenListener;
		pg = DriverManager.getConnection("jdbc:postgresql://127.0.0.1:5432/test", "postgres", "");
		my = DriverManager.getConnection("jdbc:mysql://127.0.0.1:3306/test", "root", "");
		exec(pg, "CREATE TABLE " + TABLE + " (id integer, name varchar(20))");
		exec(my, "CREATE TABLE " + TABLE + " (id int, name varchar(20))");
		// The profiles are written after the tables exist; server() lists them by name when it
		// refreshes the tree.
		profile(PG, "POSTGRESQL", "5432", "postgres");
		profile(MY, "MYSQL", "3306", "root");
	}

	/** The main window stays: it is the program's, shared by the tests of this JVM. */
	@AfterClass
	public static void tearDown() throws Exception {
		// Drops the view of createViewDialogRunsScript and the one of
		// editViewKeepsNameAndReplacesBody in a single statement. IF EXISTS keeps this from
		// failing when a test did not get that far.
		exec(pg, "DROP VIEW IF EXISTS " + VIEW + ", od_w" + SUFFIX);
		exec(pg, "DROP TABLE IF EXISTS " + TABLE);
		exec(my, "DROP TABLE IF EXISTS " + TABLE);
		// Only the direct connections are closed; the program and its own connections keep running
		// for the other test classes of this JVM.
		pg.close();
		my.close();
	}

	/** A dialog left open by a failed test would be found by the next one. */
	@After
	public void closeDialogs() throws Exception {
		closeAll();
	}

	static void closeAll() throws Exception {
		// Windows are disposed on the event thread, and only JDialogs. Frames such as
		// DiagramTest's window are not closed here, whether or not they were open at start.
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && !started.contains(w))
					w.dispose();
		});
	}

	public static void exec(Connection c, String sql) throws Exception {
		// try-with-resources closes the statement even when the SQL fails, and the SQLException
		// still reaches the test.
		try (Statement st = c.createStatement()) {
			st.execute(sql);
		}
	}

	static int count(Connection c, String sql, String... args) throws Exception {
		// Each argument is bound as a string at positions 1, 2 and so on, in order. A query that
		// casts a parameter, such as ?::boolean in the user test, can still take a string.
		try (PreparedStatement st = c.prepareStatement(sql)) {
			for (int i = 0; i < args.length; i++)
				st.setString(i + 1, args[i]);
			try (ResultSet rs = st.executeQuery()) {
				// Assumes the query returns at least one row, as a COUNT(*) does, and reads its
				// first column.
				rs.next();
				return rs.getInt(1);
			}
		}
	}

	public static void profile(String name, String rdbms, String port, String user) {
		// Every profile the tests write points at the database named test unless one is given.
		profile(name, rdbms, port, user, "test");
	}

	static void profile(String name, String rdbms, String port, String user, String database) {
		// The properties describe a connection to the local server with an empty password;
		// savepassword is set to true.
		Properties p = new Properties();
		p.put("connection.rdbms", rdbms);
		p.put("connection.host", "127.0.0.1");
		p.put("connection.port", port);
		p.put("connection.database", database);
		p.put("connection.username", user);
		p.put("connection.password", "");
		p.put("connection.savepassword", "true");
		// The file is named after the profile, as name.conn in the program's connections folder,
		// and the profile is found by that name.
		AppConfig.storeProperties(p, AppConfig.getConnectionsDir() + File.separator + name + ".conn");
	}

	public static ScriptNode child(ScriptNode parent, Class<?> type, String name) {
		((ChildrenNode) parent).loadChildren();
		for (Object o : ((ChildrenNode) parent).children)
			if (type.isInstance(o) && (name == null || o.toString().equals(name)))
				return (ScriptNode) o;
		// The message lists the parent, which helps show what the tree held when the search
		// failed.
		throw new AssertionError("no " + type.getSimpleName() + " " + name + " under " + parent);
	}

	/** The connected server node of a registered profile, as the user opens it in the Servers tree. */
	public static DirConnectionNode server(String profile) throws Exception {
		// Looks up the local-servers node under the root of tree 0, the Servers tree.
		ChildrenNode local = ((DirTopNode) window.getTreeAt(0).getModel().getRoot()).findLocalRoot();
		// Refreshes before the search, so a profile written after the tree was loaded (as
		// databaseDialogs does) can be found.
		local.refresh();
		DirConnectionNode conn = (DirConnectionNode) child(local, DirConnectionNode.class, profile);
		// Connects only when needed, so later tests reuse the server node's open connection.
		if (!conn.isConnected())
			conn.connect();
		return conn;
	}

	public static void select(ScriptNode node) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			// Tab 0 is made current and the node's path selected there in one event-thread step,
			// so the command that follows acts on this node.
			window.selectTab(0);
			window.getTreeAt(0).setSelectionPath(new javax.swing.tree.TreePath(node.getPath()));
		});
	}

	/** Sends a popup command for the selected node; the modal dialog it opens is returned once shown. */
	public static <T extends Window> T open(String command, Class<T> type) throws Exception {
		// Sent with invokeLater, not invokeAndWait, because a modal dialog opened by the command
		// would block the call until closed. This thread then polls for the window instead.
		SwingUtilities.invokeLater(() -> handler.actionPerformed(new ActionEvent(window.getTreeAt(0), 0, command)));
		// Polls up to 200 times at 50 ms, about 10 seconds, for a showing window of the wanted
		// class.
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows())
				if (type.isInstance(w) && w.isShowing())
					return type.cast(w);
			Thread.sleep(50);
		}
		throw new AssertionError(command + " opened no " + type.getSimpleName());
	}

	/** Presses a dialog button as the user does; returns the text of any message box it raises. */
	public static String press(Window dialog, String label) throws Exception {
		// The button is found on the calling thread and its doClick is run later on the event
		// thread. Any box it raises is answered by answer().
		return answer(find(dialog, AbstractButton.class, label)::doClick);
	}

	/** Runs the step later on the event thread, as a click does; a message box it raises is answered with its first button (OK, Yes) and its text returned. */
	public static String answer(Runnable step) throws Exception {
		// Queued rather than run at once, so that a modal box raised by the step does not block
		// this thread.
		SwingUtilities.invokeLater(step);
		return answer();
	}

	/** Once the event thread has ended its step or shows a message box, answers the box with its first button; returns its text, or null. */
	static String answer() throws Exception {
		// The empty step runs once the queued step has ended, or once a modal box it raised is
		// pumping events again. Either way the box, if any, is showing when the loop below looks
		// for it.
		SwingUtilities.invokeAndWait(() -> { });
		for (Window w : Window.getWindows()) {
			// Only showing windows are searched for a JOptionPane, so boxes that were already
			// closed do not count.
			JOptionPane msg = w.isShowing() ? find(w, JOptionPane.class, null) : null;
			if (msg != null) {
				// The first button found in the box is clicked, which is OK or Yes in the boxes
				// these tests meet.
				SwingUtilities.invokeAndWait(find(msg, AbstractButton.class, null)::doClick);
				SwingUtilities.invokeAndWait(() -> { }); // the step runs on once the box is answered
				// Returns the message as text, with String.valueOf. null is returned only when no
				// showing window holds a JOptionPane.
				return String.valueOf(msg.getMessage());
			}
		}
		return null;
	}

	public static <T extends Component> T find(Container c, Class<T> type, String text) {
		// Depth-first search over the component tree, returning the first match in component
		// order.
		for (Component k : c.getComponents()) {
			// A text may be given only when the type is a button class, because the component is
			// cast to AbstractButton to read its text. A null text matches any component of the
			// type.
			if (type.isInstance(k) && (text == null || text.equals(((AbstractButton) k).getText())))
				return type.cast(k);
			if (k instanceof Container) {
				T t = find((Container) k, type, text);
				if (t != null)
					return t;
			}
		}
		return null;
	}

	public static <T extends Component> java.util.List<T> all(Container c, Class<T> type) {
		// Collects matches depth-first in component order. The tests depend on that order when
		// they take get(0), get(1) or the last text field.
		java.util.List<T> list = new java.util.ArrayList<>();
		for (Component k : c.getComponents()) {
			if (type.isInstance(k))
				list.add(type.cast(k));
			if (k instanceof Container)
				list.addAll(all((Container) k, type));
		}
		return list;
	}

	static FieldSpec result(DialogBase d) throws Exception {
		FieldSpec[] r = new FieldSpec[1];
		// buildResult runs on the event thread and its value is passed out through a one-element
		// array. In the tests name holds the built script, label a refusal message and kind a
		// code.
		SwingUtilities.invokeAndWait(() -> r[0] = d.buildResult());
		return r[0];
	}

	static ScriptNode pgTest() throws Exception {
		// The test database node under the PostgreSQL server node.
		return child(child(server(PG), PGDatabasesNode.class, null), PGDatabaseNode.class, "test");
	}

	static ScriptNode myTest() throws Exception {
		return child(child(server(MY), MyDatabasesNode.class, null), MyDatabaseNode.class, "test");
	}

	/** Selects a table of the test database in the Servers tree, PostgreSQL's in public; returns its node. */
	static ScriptNode selectTable(boolean postgres, String table) throws Exception {
		// PostgreSQL table nodes are labelled schema.table, MariaDB's by the table name alone.
		ScriptNode node = postgres ? child(child(pgTest(), PGTablesNode.class, null), PGTableNode.class, "public." + table)
				: child(child(myTest(), MyTablesNode.class, null), MyTableNode.class, table);
		select(node);
		return node;
	}

	static String text(JEditorPane pane) throws Exception {
		String[] text = new String[1];
		// The text is read on the event thread, where the pane is edited.
		SwingUtilities.invokeAndWait(() -> text[0] = pane.getText());
		return text[0];
	}

	/** Sends a DROP command for the selected node and answers its question Yes; returns the text of any message that follows. */
	static String drop(String command) throws Exception {
		// confirm answers the question with its first button, Yes. The second answer picks up an
		// error or notice box raised after the drop, so null means the drop raised none.
		confirm(command);
		return answer();
	}

	/** SCHEMA_INDEX_NEW on a table's Indexes folder: the dialog's script runs and the folder lists the new index. */
	@Test(timeout = 30000)
	public void createIndexDialogRunsScriptAndRefreshesFolder() throws Exception {
		ScriptNode db = child(child(server(MY), MyDatabasesNode.class, null), MyDatabaseNode.class, "test");
		// The path is database, Tables folder, the shared table, then its Indexes folder.
		ScriptNode indexes = child(child(child(db, MyTablesNode.class, null), MyTableNode.class, TABLE), MyIndexesNode.class, null);
		select(indexes);
		NewIndexDialog dialog = open("SCHEMA_INDEX_NEW", NewIndexDialog.class);
		SwingUtilities.invokeAndWait(() -> {
			find(dialog, NameEditor.class, null).nameField.setText(INDEX);
			JTable columns = find(dialog, JTable.class, null);
			// Row 0 of the column grid is id and row 1 is name, so only name enters the index.
			columns.editCellAt(1, 2); // the sequence cell of "name"
			((AbstractButton) columns.getEditorComponent()).doClick();
		});
		// The dialog quotes names with backticks for MariaDB and puts the ON clause on a new,
		// tab-indented line.
		assertEquals("CREATE INDEX `" + INDEX + "`\n\tON `" + TABLE + "`(`name`)", result(dialog).name);
		assertNull(press(dialog, "Ok"));
		// saved tells the dialog ran its script and closed without an error box, in addition to
		// the null from press.
		assertTrue(dialog.saved);
		assertEquals(1, count(my, "SELECT COUNT(*) FROM information_schema.statistics WHERE table_schema = 'test' AND table_name = ? AND index_name = ? AND column_name = 'name'", TABLE, INDEX));
		// child reloads the folder's children, so this finds the new index only if it is listed
		// after the change.
		assertNotNull(child(indexes, ScriptNode.class, INDEX));
	}

	/** SCHEMA_VIEW_NEW on the Views folder: CREATE VIEW with the typed source runs on the server. */
	@Test(timeout = 30000)
	public void createViewDialogRunsScript() throws Exception {
		ScriptNode db = child(child(server(PG), PGDatabasesNode.class, null), PGDatabaseNode.class, "test");
		select(child(db, PGViewsNode.class, null));
		ViewDialog dialog = open("SCHEMA_VIEW_NEW", ViewDialog.class);
		SwingUtilities.invokeAndWait(() -> {
			find(dialog, NameEditor.class, null).nameField.setText(VIEW);
			find(dialog, JEditorPane.class, null).setText("AS SELECT id FROM " + TABLE);
		});
		// The script names the view with the public schema and quotes both parts, followed by the
		// typed source.
		assertEquals("CREATE VIEW \"public\".\"" + VIEW + "\"\nAS SELECT id FROM " + TABLE, result(dialog).name);
		assertNull(press(dialog, "Ok"));
		assertEquals(1, count(pg, "SELECT COUNT(*) FROM information_schema.views WHERE table_schema = 'public' AND table_name = ?", VIEW));
	}

	/** SCHEMA_VIEW_NEW on the Views folder of a MariaDB database other than the current one: the view is made there. */
	@Test(timeout = 30000)
	public void createViewDialogRunsInItsDatabase() throws Exception {
		String db = "od_db" + SUFFIX;
		exec(my, "CREATE DATABASE " + db);
		try {
			exec(my, "CREATE TABLE " + db + ".od_src (id int)");
			DirConnectionNode server = server(MY);
			ScriptNode databases = child(server, MyDatabasesNode.class, null);
			((ChildrenNode) databases).refresh();
			select(child(child(databases, MyDatabaseNode.class, db), MyViewsNode.class, null));
			// Changes the program's own connection to test after the node is selected. The view
			// can then only land in the other database if the dialog targets that database itself.
			exec(server.connection, "USE test"); // the user worked in test last
			ViewDialog dialog = open("SCHEMA_VIEW_NEW", ViewDialog.class);
			SwingUtilities.invokeAndWait(() -> {
				find(dialog, NameEditor.class, null).nameField.setText(VIEW);
				find(dialog, JEditorPane.class, null).setText("AS SELECT id FROM od_src");
			});
			assertNull(press(dialog, "Ok"));
			// The view must be counted in db, not in test.
			assertEquals(1, count(my, "SELECT COUNT(*) FROM information_schema.views WHERE table_schema = ? AND table_name = ?", db, VIEW));
		} finally {
			exec(my, "DROP DATABASE IF EXISTS " + db);
		}
	}

	/** SCHEMA_TRIGGER_DROP on a trigger of a MariaDB database other than the current one: that trigger goes, its namesake in test stays. */
	@Test(timeout = 30000)
	public void dropTriggerDropsItInItsDatabase() throws Exception {
		// One trigger name in two databases, so a drop that went to the current database would
		// remove the wrong one.
		String db = "od_tdb" + SUFFIX, trigger = "od_tg" + SUFFIX, named = "SELECT COUNT(*) FROM information_schema.triggers WHERE trigger_schema = ? AND trigger_name = ?";
		exec(my, "CREATE DATABASE " + db);
		try {
			exec(my, "CREATE TABLE " + db + "." + TABLE + " (id int)");
			for (String d : new String[] {db, "test"})
				exec(my, "CREATE TRIGGER " + d + "." + trigger + " BEFORE INSERT ON " + d + "." + TABLE + " FOR EACH ROW SET @od = 1");
			DirConnectionNode server = server(MY);
			ScriptNode databases = child(server, MyDatabasesNode.class, null);
			((ChildrenNode) databases).refresh();
			// MariaDB trigger nodes are labelled name [table].
			select(child(child(child(databases, MyDatabaseNode.class, db), MyTriggersNode.class, null), MyTriggerNode.class, trigger + " [" + TABLE + "]"));
			// Puts the program's connection in test, where the trigger's namesake lives.
			exec(server.connection, "USE test"); // the user worked in test last
			confirm("SCHEMA_TRIGGER_DROP");
			// The trigger is gone from db, and the namesake in test is still there.
			assertEquals(0, count(my, named, db, trigger));
			assertEquals(1, count(my, named, "test", trigger));
		} finally {
			// The namesake in test is dropped on its own, because dropping db does not remove it.
			exec(my, "DROP TRIGGER IF EXISTS test." + trigger);
			exec(my, "DROP DATABASE IF EXISTS " + db);
		}
	}

	/** Sends a popup command for the selected node and answers the box it raises (Yes to a confirmation); returns its text. */
	static String confirm(String command) throws Exception {
		// Unlike open, this expects a message box rather than a dialog, and answers it with its
		// first button.
		return answer(() -> handler.actionPerformed(new ActionEvent(window.getTreeAt(0), 0, command)));
	}

	/** Runs a Script Object to Window item for the selected node and returns the query window's text. */
	static String script(String command) throws Exception {
		String[] text = new String[1];
		SwingUtilities.invokeAndWait(() -> {
			// Empties the editor of an active script window first, so the text read below holds
			// only this command's script.
			if (window.getActivePanel() instanceof ScriptWindow)
				ScriptWindow.getEditor((ScriptWindow) window.getActivePanel()).setText("");
			handler.actionPerformed(new ActionEvent(window.getTreeAt(0), 0, command));
			// Read in the same event-thread step as the command, so this depends on the command
			// having made a ScriptWindow the active panel by the time it returns.
			text[0] = ScriptWindow.getEditor((ScriptWindow) window.getActivePanel()).getText();
		});
		return text[0];
	}

	/** A PostgreSQL user from the Users popups: create, properties, alter, CREATE script and drop, each seen on the server. */
	@Test(timeout = 30000)
	public void postgresUserCreateAlterDrop() throws Exception {
		// The query counts the role only when it can create databases and its create-role flag
		// equals the string passed, which PostgreSQL casts to boolean.
		String user = "od_pu" + SUFFIX, flags = "SELECT COUNT(*) FROM pg_roles WHERE rolname = ? AND rolcreatedb AND rolcreaterole = ?::boolean";
		ScriptNode users = child(child(server(PG), PGSecurityNode.class, null), PGUsers73Node.class, null);
		try {
			select(users);
			ServerLoginEditDialog create = open("MANAGE_SERVERUSER_NEW", ServerLoginEditDialog.class);
			SwingUtilities.invokeAndWait(() -> {
				find(create, JTextField.class, null).setText(user);
				// Only the first password field is filled, so the confirmation is still empty.
				all(create, JPasswordField.class).get(0).setText("pw");
			});
			// With the confirmation empty, buildResult gives a refusal message as its label rather
			// than a script.
			assertEquals("Password does not equal the password confirmation.", result(create).label);
			SwingUtilities.invokeAndWait(() -> all(create, JPasswordField.class).get(1).setText("pw"));
			String script = result(create).name;
			// Before the box is ticked the script says NOCREATEDB, so the checkbox sets the flag.
			assertTrue(script, script.startsWith("CREATE USER \"" + user + "\" WITH PASSWORD 'pw'") && script.contains("NOCREATEDB"));
			SwingUtilities.invokeAndWait(() -> find(create, javax.swing.JCheckBox.class, "User can create databases").setSelected(true));
			assertNull(press(create, "Ok"));
			// false: the account can create databases but not roles, since only the first box was
			// ticked.
			assertEquals(1, count(pg, flags, user, "false"));
			((ChildrenNode) users).refresh();
			select(child(users, PGUserNode.class, user));
			ServerLoginEditDialog view = open("MANAGE_SERVERUSER_VIEW", ServerLoginEditDialog.class);
			assertTrue(find(view, javax.swing.JCheckBox.class, "User can create databases").isSelected());
			// Closes the properties dialog before the edit dialog is opened on the same node.
			closeAll();
			ServerLoginEditDialog alter = open("MANAGE_SERVERUSER_EDIT", ServerLoginEditDialog.class);
			SwingUtilities.invokeAndWait(() -> find(alter, javax.swing.JCheckBox.class, "User can create users").setSelected(true));
			assertNull(press(alter, "Ok"));
			// Now both flags are set, so the count matches with true.
			assertEquals(1, count(pg, flags, user, "true"));
			select(child(users, PGUserNode.class, user));
			String create2 = script("SCRIPT_SERVERUSER_CREATE");
			// The CREATE script gives a placeholder in place of the real password, and each option
			// goes on its own tab-indented line.
			assertTrue(create2, create2.contains("CREATE USER " + user + " WITH SYSID ") && create2.contains("PASSWORD '<password>' \n\tCREATEDB \n\tCREATEROLE"));
			confirm("MANAGE_SERVERUSER_DROP");
			// The role is gone; the finally block below also drops it in case a step before this
			// failed.
			assertEquals(0, count(pg, "SELECT COUNT(*) FROM pg_roles WHERE rolname = ?", user));
		} finally {
			exec(pg, "DROP ROLE IF EXISTS " + user);
		}
	}

	/** A MariaDB user from the Users popups: create, properties, a new password, a CREATE script with its database grants, drop. */
	@Test(timeout = 30000)
	public void mySqlUserCreateAlterDrop() throws Exception {
		// Counts the user only with the host %, the host typed in the dialog.
		String user = "od_mu" + SUFFIX, account = "SELECT COUNT(*) FROM mysql.user WHERE User = ? AND Host = '%'";
		ScriptNode users = child(child(server(MY), MySecurityNode.class, null), MyUsersNode.class, null);
		try {
			select(users);
			MyUserDialog create = open("MANAGE_SERVERUSER_NEW", MyUserDialog.class);
			SwingUtilities.invokeAndWait(() -> {
				// The first text field is the user name and the second the host.
				all(create, JTextField.class).get(0).setText(user);
				all(create, JTextField.class).get(1).setText("%");
				for (JPasswordField f : all(create, JPasswordField.class))
					f.setText("pw");
			});
			// The dialog creates the account with GRANT USAGE on *.* and the password, not with
			// CREATE USER.
			assertEquals("GRANT USAGE ON *.* TO `" + user + "`@'%' IDENTIFIED BY 'pw'", result(create).name);
			assertNull(press(create, "Ok"));
			assertEquals(1, count(my, account, user));
			// A database grant made outside the dialog, which the CREATE script below must list.
			exec(my, "GRANT SELECT ON test.* TO `" + user + "`@'%'");
			((ChildrenNode) users).refresh();
			// MariaDB user nodes are labelled user@host.
			select(child(users, MyUserNode.class, user + "@%"));
			MyUserDialog view = open("MANAGE_SERVERUSER_VIEW", MyUserDialog.class);
			assertEquals(user, all(view, JTextField.class).get(0).getText());
			closeAll();
			MyUserDialog alter = open("MANAGE_SERVERUSER_EDIT", MyUserDialog.class);
			SwingUtilities.invokeAndWait(() -> {
				// Both password fields get the same new value, so the check that the two match
				// passes.
				for (JPasswordField f : all(alter, JPasswordField.class))
					f.setText("pw2");
			});
			assertNull(press(alter, "Ok"));
			// The query compares the stored authentication string with PASSWORD('pw2'), so the
			// test passes only if the new password took effect.
			assertEquals(1, count(my, account + " AND authentication_string = PASSWORD('pw2')", user));
			select(child(users, MyUserNode.class, user + "@%"));
			String script = script("SCRIPT_SERVERUSER_CREATE");
			// The script names the account without backticks, as user@'%'.
			assertTrue(script, script.contains("GRANT SELECT ON test.* TO " + user + "@'%'"));
			confirm("MANAGE_SERVERUSER_DROP");
			assertEquals(0, count(my, account, user));
		} finally {
			exec(my, "DROP USER IF EXISTS `" + user + "`@'%'");
		}
	}

	/** An empty folder under the system temp folder, owned by the postgres OS user as a tablespace location must be. */
	static File tablespaceFolder(String name) throws Exception {
		// Creates the folder under the system temp folder, with any missing parents.
		java.nio.file.Path dir = java.nio.file.Files.createDirectories(new File(System.getProperty("java.io.tmpdir"), name).toPath());
		// Setting the owner to postgres needs a JVM that may change file owners; otherwise the
		// call throws and the test fails here.
		java.nio.file.Files.setOwner(dir, dir.getFileSystem().getUserPrincipalLookupService().lookupPrincipalByName("postgres"));
		return dir.toFile();
	}

	/** Clicks the grant cell of the row named name in a dialog's grant grid, as the user does. */
	static void toggle(JTable grid, String name) throws Exception {
		// Group grids hold the name in column 2 and the grant cell in column 1.
		toggle(grid, name, 2, 1);
	}

	/** Clicks the grant cell (column cell) of the row whose column nameColumn reads name. */
	static void toggle(JTable grid, String name, int nameColumn, int cell) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			// Only the first row whose name column equals name is clicked, and a grid without such
			// a row fails the test.
			for (int row = 0; row < grid.getRowCount(); row++)
				if (name.equals(grid.getValueAt(row, nameColumn))) {
					// Starts an edit on the cell and clicks its editor button, as one click of the
					// user does. Each call moves the cell on by one step.
					grid.editCellAt(row, cell);
					((AbstractButton) grid.getEditorComponent()).doClick();
					return;
				}
			throw new AssertionError("no row " + name);
		});
	}

	/** A PostgreSQL group from the Groups popups: create with a membership, properties, alter, CREATE script with its grants, drop. */
	@Test(timeout = 30000)
	public void postgresGroupCreateAlterDrop() throws Exception {
		String group = "od_g" + SUFFIX, parent = "od_gp" + SUFFIX, ts = "od_gts" + SUFFIX;
		// Counts the pairs in which the role r is a member of the role p.
		String member = "SELECT COUNT(*) FROM pg_auth_members m JOIN pg_roles r ON r.oid = m.member JOIN pg_roles p ON p.oid = m.roleid WHERE r.rolname = ? AND p.rolname = ?";
		// An existing role that the new group is made a member of through the grid.
		exec(pg, "CREATE ROLE " + parent);
		ScriptNode groups = child(child(server(PG), PGSecurityNode.class, null), PGGroups73Node.class, null);
		try {
			select(groups);
			PGRoleDialog create = open("MANAGE_SERVERROLE_NEW", PGRoleDialog.class);
			SwingUtilities.invokeAndWait(() -> find(create, JTextField.class, null).setText(group));
			toggle(find(create, JTable.class, null), parent);
			// The dialog puts GO between the CREATE GROUP and the GRANT, one statement per part.
			assertEquals("CREATE GROUP \"" + group + "\"\nGO\nGRANT \"" + parent + "\" TO \"" + group + "\"", result(create).name);
			assertNull(press(create, "Ok"));
			assertEquals(1, count(pg, member, group, parent));
			((ChildrenNode) groups).refresh();
			select(child(groups, PGGroupNode.class, group));
			PGRoleDialog view = open("MANAGE_SERVERROLE_VIEW", PGRoleDialog.class);
			JTable grid = find(view, JTable.class, null);
			for (int row = 0; row < grid.getRowCount(); row++)
				assertEquals(grid.getValueAt(row, 2).toString(), parent.equals(grid.getValueAt(row, 2)) ? 1 : 0, ((StatePair) grid.getValueAt(row, 1)).start);
			closeAll();
			PGRoleDialog alter = open("MANAGE_SERVERROLE_EDIT", PGRoleDialog.class);
			toggle(find(alter, JTable.class, null), parent); // with grant option
			// Two clicks take the cell from granted, to with grant option, to revoked.
			toggle(find(alter, JTable.class, null), parent); // revoked
			assertNull(press(alter, "Ok"));
			// The group is no longer a member of parent.
			assertEquals(0, count(pg, member, group, parent));
			// A tablespace and a schema grant made outside the dialogs, so the CREATE script must
			// list both grants.
			exec(pg, "CREATE TABLESPACE " + ts + " LOCATION '" + tablespaceFolder(ts) + "'");
			exec(pg, "GRANT CREATE ON TABLESPACE " + ts + " TO " + group);
			exec(pg, "GRANT USAGE ON SCHEMA public TO " + group);
			select(child(groups, PGGroupNode.class, group));
			String script = script("SCRIPT_SERVERROLE_CREATE");
			assertTrue(script, script.contains("GRANT CREATE ON TABLESPACE " + ts + " TO GROUP " + group) && script.contains("GRANT USAGE ON SCHEMA public TO GROUP " + group));
			confirm("MANAGE_SERVERROLE_DROP");
			assertEquals(0, count(pg, "SELECT COUNT(*) FROM pg_roles WHERE rolname = ?", group));
		} finally {
			// The schema privilege is revoked first, because PostgreSQL refuses to drop a role
			// that still holds privileges. The check keeps REVOKE from failing when the role was
			// already dropped.
			if (count(pg, "SELECT COUNT(*) FROM pg_roles WHERE rolname = ?", group) > 0)
				exec(pg, "REVOKE ALL ON SCHEMA public FROM " + group);
			exec(pg, "DROP TABLESPACE IF EXISTS " + ts);
			exec(pg, "DROP ROLE IF EXISTS " + group + ", " + parent);
			// The temp folder is removed after the tablespace that used it.
			new File(System.getProperty("java.io.tmpdir"), ts).delete();
		}
	}

	/** A PostgreSQL group's Object Permissions, Functions: EXECUTE granted on a procedure (listed there with the functions) reaches the server. */
	@Test(timeout = 60000)
	public void postgresGroupGrantsExecuteOnProcedure() throws Exception {
		// A group, and a procedure that the Functions list must include.
		String group = "od_gx" + SUFFIX, p = "od_px" + SUFFIX;
		exec(pg, "CREATE GROUP " + group);
		exec(pg, "CREATE PROCEDURE " + p + " (x integer) AS 'SELECT x + 1' LANGUAGE sql");
		try {
			ScriptNode groups = child(child(server(PG), PGSecurityNode.class, null), PGGroups73Node.class, null);
			((ChildrenNode) groups).refresh();
			select(child(groups, PGGroupNode.class, group));
			PGRoleDialog alter = open("MANAGE_SERVERROLE_EDIT", PGRoleDialog.class);
			// Clicked later, because the permissions dialog is modal and would block this thread.
			SwingUtilities.invokeLater(find(alter, AbstractButton.class, "Object Permissions")::doClick);
			// Sending an empty command lets open wait for the dialog raised by the click above.
			ObjectCategoryPermissionsDialog permissions = open("", ObjectCategoryPermissionsDialog.class);
			SwingUtilities.invokeAndWait(() -> permissions.objectTypeBox.setSelectedItem("Functions"));
			JTable grid = permissions.permissionsTable;
			// Polls up to 200 times at 50 ms until the procedure's row is present, because the
			// grid fills on another thread.
			for (int i = 0; i < 200 && !java.util.stream.IntStream.range(0, grid.getRowCount()).anyMatch(row -> p.equals(grid.getValueAt(row, 1))); i++)
				Thread.sleep(50); // the list loads on a thread of its own
			// In this grid the name is in column 1 and the grant cell in column 3.
			toggle(grid, p, 1, 3);
			assertNull(press(permissions, "Ok"));
			// PostgreSQL stores EXECUTE in proacl as X, so an entry of the form group=X/grantor
			// shows the grant.
			assertEquals(1, count(pg, "SELECT COUNT(*) FROM pg_proc WHERE proname = ? AND proacl::text LIKE '%' || ? || '=X/%'", p, group));
			closeAll();
		} finally {
			exec(pg, "DROP PROCEDURE IF EXISTS " + p + "(integer)");
			exec(pg, "DROP ROLE IF EXISTS " + group);
		}
	}

	/** Waits until the grid, which loads on a thread of its own, has a row whose column 1 reads name and column 2 schema. */
	static void waitForRow(JTable grid, String name, String schema) throws Exception {
		// Up to 200 polls at 50 ms, about 10 seconds, then the test fails.
		for (int i = 0; i < 200; i++) {
			if (java.util.stream.IntStream.range(0, grid.getRowCount()).anyMatch(row -> name.equals(grid.getValueAt(row, 1)) && schema.equals(grid.getValueAt(row, 2))))
				return;
			Thread.sleep(50);
		}
		throw new AssertionError("no row " + name + " in " + schema);
	}

	/** A PostgreSQL user's Object Permissions, Views: a view's row shows its name under View and its schema under Schema; SELECT granted on it reaches the server. */
	@Test(timeout = 60000)
	public void postgresUserGrantsSelectOnView() throws Exception {
		String user = "od_uv" + SUFFIX, view = "od_vu" + SUFFIX;
		exec(pg, "CREATE USER " + user);
		exec(pg, "CREATE VIEW " + view + " AS SELECT 1 AS x");
		try {
			ScriptNode users = child(child(server(PG), PGSecurityNode.class, null), PGUsers73Node.class, null);
			((ChildrenNode) users).refresh();
			select(child(users, PGUserNode.class, user));
			ServerLoginEditDialog alter = open("MANAGE_SERVERUSER_EDIT", ServerLoginEditDialog.class);
			SwingUtilities.invokeLater(find(alter, AbstractButton.class, "Object Permissions")::doClick);
			SchemaObjectTypeDialog permissions = open("", SchemaObjectTypeDialog.class);
			SwingUtilities.invokeAndWait(() -> permissions.objectTypeBox.setSelectedItem("Views"));
			waitForRow(permissions.permissionsTable, view, "public");
			toggle(permissions.permissionsTable, view, 1, 3);
			assertNull(press(permissions, "Ok"));
			// has_table_privilege checks SELECT for the user on the view's pg_class row.
			assertEquals(1, count(pg, "SELECT COUNT(*) FROM pg_class WHERE relname = ? AND has_table_privilege(?, oid, 'SELECT')", view, user));
			closeAll();
		} finally {
			exec(pg, "DROP VIEW IF EXISTS " + view);
			exec(pg, "DROP USER IF EXISTS " + user);
		}
	}

	/** A PostgreSQL user's Object Permissions, Functions: a function the user holds EXECUTE on shows it granted. */
	@Test(timeout = 60000)
	public void postgresUserFunctionShowsItsGrant() throws Exception {
		// Different prefix, same suffix scheme: a user and a function it gets EXECUTE on before
		// the dialog opens.
		String user = "h47a_uf" + SUFFIX, f = "h47a_f" + SUFFIX;
		exec(pg, "CREATE USER " + user);
		exec(pg, "CREATE FUNCTION " + f + " (x integer) RETURNS integer AS 'SELECT x' LANGUAGE sql");
		exec(pg, "GRANT EXECUTE ON FUNCTION " + f + "(integer) TO " + user);
		try {
			ScriptNode users = child(child(server(PG), PGSecurityNode.class, null), PGUsers73Node.class, null);
			((ChildrenNode) users).refresh();
			select(child(users, PGUserNode.class, user));
			ServerLoginEditDialog view = open("MANAGE_SERVERUSER_VIEW", ServerLoginEditDialog.class);
			SwingUtilities.invokeLater(find(view, AbstractButton.class, "Object Permissions")::doClick);
			SchemaObjectTypeDialog permissions = open("", SchemaObjectTypeDialog.class);
			SwingUtilities.invokeAndWait(() -> permissions.objectTypeBox.setSelectedItem("Functions"));
			// The function is listed with its argument types in PostgreSQL's internal names, so
			// integer shows as int4.
			waitForRow(permissions.permissionsTable, f + " (int4)", "public");
			JTable grid = permissions.permissionsTable;
			SwingUtilities.invokeAndWait(() -> {
				for (int row = 0; row < grid.getRowCount(); row++)
					if ((f + " (int4)").equals(grid.getValueAt(row, 1)))
						assertEquals(1, ((StatePair) grid.getValueAt(row, 3)).start);
			});
			closeAll();
		} finally {
			exec(pg, "DROP FUNCTION IF EXISTS " + f + "(integer)");
			exec(pg, "DROP USER IF EXISTS " + user);
		}
	}

	/** A PostgreSQL group's Object Permissions, Views: a view's row shows its name under View and its schema under Schema; SELECT granted on it reaches the server. */
	@Test(timeout = 60000)
	public void postgresGroupGrantsSelectOnView() throws Exception {
		String group = "od_gv" + SUFFIX, view = "od_vg" + SUFFIX;
		exec(pg, "CREATE GROUP " + group);
		exec(pg, "CREATE VIEW " + view + " AS SELECT 1 AS x");
		try {
			ScriptNode groups = child(child(server(PG), PGSecurityNode.class, null), PGGroups73Node.class, null);
			((ChildrenNode) groups).refresh();
			select(child(groups, PGGroupNode.class, group));
			PGRoleDialog alter = open("MANAGE_SERVERROLE_EDIT", PGRoleDialog.class);
			SwingUtilities.invokeLater(find(alter, AbstractButton.class, "Object Permissions")::doClick);
			ObjectCategoryPermissionsDialog permissions = open("", ObjectCategoryPermissionsDialog.class);
			SwingUtilities.invokeAndWait(() -> permissions.objectTypeBox.setSelectedItem("Views"));
			waitForRow(permissions.permissionsTable, view, "public");
			toggle(permissions.permissionsTable, view, 1, 3);
			assertNull(press(permissions, "Ok"));
			// The same privilege check as for a user, here applied to the group.
			assertEquals(1, count(pg, "SELECT COUNT(*) FROM pg_class WHERE relname = ? AND has_table_privilege(?, oid, 'SELECT')", view, group));
			closeAll();
		} finally {
			exec(pg, "DROP VIEW IF EXISTS " + view);
			exec(pg, "DROP ROLE IF EXISTS " + group);
		}
	}

	/** A PostgreSQL tablespace from the Tablespaces popups: create, properties, a new owner, CREATE script, drop. */
	@Test(timeout = 30000)
	public void postgresTablespaceCreateAlterDrop() throws Exception {
		// The folder is made by tablespaceFolder and owned by postgres, so CREATE TABLESPACE can
		// use it.
		String ts = "od_ts" + SUFFIX, owner = "od_to" + SUFFIX, folder = tablespaceFolder(ts).getPath();
		// Matches on name, location and owner together.
		String state = "SELECT COUNT(*) FROM pg_tablespace WHERE spcname = ? AND pg_tablespace_location(oid) = ? AND pg_get_userbyid(spcowner) = ?";
		exec(pg, "CREATE ROLE " + owner + " LOGIN");
		ScriptNode tablespaces = child(child(server(PG), PGStorageNode.class, null), PGTablespacesNode.class, null);
		try {
			select(tablespaces);
			TablespacePanel create = open("MANAGE_TABLESPACE_NEW", TablespacePanel.class);
			SwingUtilities.invokeAndWait(() -> {
				// The first text field is the name and the last the location.
				java.util.List<JTextField> fields = all(create, JTextField.class);
				fields.get(0).setText(ts);
				fields.get(fields.size() - 1).setText(folder);
			});
			assertNull(press(create, "Ok"));
			// The tablespace was created by the connecting user, postgres, so postgres is the
			// first owner.
			assertEquals(1, count(pg, state, ts, folder, "postgres"));
			((ChildrenNode) tablespaces).refresh();
			select(child(tablespaces, PGTablespaceNode.class, ts));
			TablespacePanel view = open("MANAGE_TABLESPACE_VIEW", TablespacePanel.class);
			java.util.List<JTextField> shown = all(view, JTextField.class);
			assertEquals(folder, shown.get(shown.size() - 1).getText());
			closeAll();
			TablespacePanel alter = open("MANAGE_TABLESPACE_EDIT", TablespacePanel.class);
			// The owner is picked by text in the dialog's one AutoCompleteComboBox.
			SwingUtilities.invokeAndWait(() -> find(alter, AutoCompleteComboBox.class, null).selectByText(owner));
			assertNull(press(alter, "Ok"));
			assertEquals(1, count(pg, state, ts, folder, owner));
			select(child(tablespaces, PGTablespaceNode.class, ts));
			String script = script("SCRIPT_TABLESPACE_CREATE");
			// The script gives owner and location in one CREATE TABLESPACE line.
			assertTrue(script, script.contains("CREATE TABLESPACE " + ts + " OWNER " + owner + " LOCATION '" + folder + "'"));
			confirm("MANAGE_TABLESPACE_DROP");
			assertEquals(0, count(pg, "SELECT COUNT(*) FROM pg_tablespace WHERE spcname = ?", ts));
		} finally {
			exec(pg, "DROP TABLESPACE IF EXISTS " + ts);
			exec(pg, "DROP ROLE IF EXISTS " + owner);
			// The folder is deleted last, once the tablespace is gone.
			new File(folder).delete();
		}
	}

	/** SCHEMA_VIEW_EDIT: the loaded CREATE OR REPLACE text must keep the view's name; an edited body runs. */
	@Test(timeout = 30000)
	public void editViewKeepsNameAndReplacesBody() throws Exception {
		// The same name that tearDown drops.
		String view = "od_w" + SUFFIX;
		exec(pg, "CREATE VIEW " + view + " AS SELECT id FROM " + TABLE);
		ScriptNode db = child(child(server(PG), PGDatabasesNode.class, null), PGDatabaseNode.class, "test");
		select(child(child(db, PGViewsNode.class, null), ScriptNode.class, "public." + view));
		ViewDialog dialog = open("SCHEMA_VIEW_EDIT", ViewDialog.class);
		JEditorPane source = find(dialog, JEditorPane.class, null);
		String[] text = new String[1];
		SwingUtilities.invokeAndWait(() -> text[0] = source.getText());
		String loaded = text[0];
		// The loaded text is a CREATE OR REPLACE naming the view with its quoted schema.
		assertTrue(loaded, loaded.startsWith("CREATE OR REPLACE VIEW \"public\".\"" + view + "\""));
		// Renaming the view in the text must be refused, because the edit must keep the view's
		// name.
		SwingUtilities.invokeAndWait(() -> source.setText(loaded.replace(view, view + "x")));
		assertEquals("View name and schema name must match the editing object", result(dialog).label);
		// Adds the name column to the body, so the replaced view has two columns.
		SwingUtilities.invokeAndWait(() -> source.setText(loaded.replace("FROM", ", name FROM")));
		assertNull(press(dialog, "Ok"));
		assertEquals(2, count(pg, "SELECT COUNT(*) FROM information_schema.columns WHERE table_schema = 'public' AND table_name = ?", view));
	}

	/** The index dialog's checks: placeholder name, no column (a lost connection reads none), column order, unique. */
	@Test(timeout = 30000)
	public void indexDialogChecksColumnOrderAndUnique() throws Exception {
		DirConnectionNode server = server(MY);
		// A connection opened from the profile and closed at once, which the dialog then reads no
		// columns from.
		Connection lost = server.getSettings().openConnection();
		lost.close();
		NewIndexDialog[] d = new NewIndexDialog[2];
		SwingUtilities.invokeAndWait(() -> {
			// d[0] gets the closed connection and d[1] the server node's open one.
			d[0] = new NewIndexDialog((Frame) null, server.getSettings(), lost, "test", null, TABLE, 1);
			d[1] = new NewIndexDialog((Frame) null, server.getSettings(), server.connection, "test", null, TABLE, 1);
		});
		// An empty name gives the invalid-characters message before any other check.
		assertEquals("Index name has invalid characters.", result(d[0]).label);
		SwingUtilities.invokeAndWait(() -> find(d[0], NameEditor.class, null).nameField.setText("ix"));
		// With a name but no columns, kind is 2 and the label asks for a column.
		assertEquals(2, result(d[0]).kind);
		assertTrue(result(d[0]).label, result(d[0]).label.startsWith("You must select at least one column"));
		SwingUtilities.invokeAndWait(() -> {
			find(d[1], NameEditor.class, null).nameField.setText("ix");
			JTable columns = find(d[1], JTable.class, null);
			// Clicking name, id, then name again leaves only id in the index.
			for (int row : new int[] {1, 0, 1}) { // name, id, then name out again
				columns.editCellAt(row, 2);
				((AbstractButton) columns.getEditorComponent()).doClick();
			}
			// The first checkbox in the dialog is Unique.
			find(d[1], javax.swing.JCheckBox.class, null).doClick(); // Unique
		});
		// Only id is left, and UNIQUE comes before INDEX.
		assertEquals("CREATE UNIQUE INDEX `ix`\n\tON `" + TABLE + "`(`id`)", result(d[1]).name);
		SwingUtilities.invokeAndWait(() -> {
			// Built with new and no owner frame, so closeAll would still dispose these, but they
			// are closed here straight away.
			d[0].dispose();
			d[1].dispose();
		});
	}

	/** Functions on PostgreSQL: create, properties, alter and drop from the Functions folder and the function's node. */
	@Test(timeout = 60000)
	public void functionDialogsOnPostgres() throws Exception {
		String fn = "od_f" + SUFFIX;
		ScriptNode functions = child(pgTest(), PGFunctionsNode.class, null);
		select(functions);
		FunctionEditorDialog create = open("SCHEMA_FUNCTION_NEW", FunctionEditorDialog.class);
		SwingUtilities.invokeAndWait(() -> {
			find(create, NameEditor.class, null).nameField.setText(fn);
			// The typed text is everything after the name: arguments, return type, body and
			// language.
			find(create, JEditorPane.class, null).setText("(x integer) RETURNS integer AS 'SELECT x + 1' LANGUAGE sql");
		});
		assertNull(press(create, "Ok"));
		// Found by name and by body, so the count proves the body was saved.
		assertEquals(1, count(pg, "SELECT COUNT(*) FROM pg_proc WHERE proname = ? AND prosrc = 'SELECT x + 1'", fn));
		select(child(functions, PGFunctionNode.class, "public." + fn));
		FunctionEditorDialog view = open("SCHEMA_FUNCTION_VIEW", FunctionEditorDialog.class);
		assertEquals(fn, find(view, NameEditor.class, null).nameField.getText());
		closeAll();
		FunctionEditorDialog edit = open("SCHEMA_FUNCTION_EDIT", FunctionEditorDialog.class);
		JEditorPane source = find(edit, JEditorPane.class, null);
		String loaded = text(source);
		// The loaded source quotes the language name.
		assertTrue(loaded, loaded.contains("LANGUAGE 'sql'"));
		SwingUtilities.invokeAndWait(() -> source.setText(loaded.replace("x + 1", "x + 2")));
		assertNull(press(edit, "Ok"));
		assertEquals(1, count(pg, "SELECT COUNT(*) FROM pg_proc WHERE proname = ? AND prosrc = 'SELECT x + 2'", fn));
		select(child(functions, PGFunctionNode.class, "public." + fn));
		// null means the drop raised no box after the confirmation.
		assertNull(drop("SCHEMA_FUNCTION_DROP"));
		assertEquals(0, count(pg, "SELECT COUNT(*) FROM pg_proc WHERE proname = ?", fn));
	}

	/** A PostgreSQL procedure of the Procedures folder: Alter Function saves it as a PROCEDURE, and Drop Function asks for it by schema and name. */
	@Test(timeout = 60000)
	public void procedureAlterAndDropOnPostgres() throws Exception {
		String p = "od_p" + SUFFIX;
		exec(pg, "CREATE PROCEDURE " + p + " (x integer) AS 'SELECT x + 1' LANGUAGE sql");
		try {
			ScriptNode procedures = child(pgTest(), PGProceduresNode.class, null);
			// The procedure is listed under Procedures with a function node, labelled schema.name.
			select(child(procedures, PGFunctionNode.class, "public." + p));
			FunctionEditorDialog edit = open("SCHEMA_FUNCTION_EDIT", FunctionEditorDialog.class);
			JEditorPane source = find(edit, JEditorPane.class, null);
			String loaded = text(source);
			SwingUtilities.invokeAndWait(() -> source.setText(loaded.replace("x + 1", "x + 2")));
			assertNull(press(edit, "Ok"));
			// prokind p: after the edit it is still a procedure, not a function.
			assertEquals(1, count(pg, "SELECT COUNT(*) FROM pg_proc WHERE proname = ? AND prokind = 'p' AND prosrc = 'SELECT x + 2'", p));
			select(child(procedures, PGFunctionNode.class, "public." + p));
			// The confirmation text names the procedure as schema.name.
			assertEquals("Are you sure you want to DROP the function public." + p + "?", confirm("SCHEMA_FUNCTION_DROP"));
			assertEquals(0, count(pg, "SELECT COUNT(*) FROM pg_proc WHERE proname = ?", p));
		} finally {
			exec(pg, "DROP PROCEDURE IF EXISTS " + p + "(integer)");
		}
	}

	/** Functions on MariaDB: create, properties, alter (drop and create again) and drop. */
	@Test(timeout = 60000)
	public void functionDialogsOnMariaDb() throws Exception {
		String fn = "od_f" + SUFFIX;
		ScriptNode functions = child(myTest(), MyFunctionsNode.class, null);
		select(functions);
		FunctionEditorDialog create = open("SCHEMA_FUNCTION_NEW", FunctionEditorDialog.class);
		SwingUtilities.invokeAndWait(() -> {
			find(create, NameEditor.class, null).nameField.setText(fn);
			find(create, JEditorPane.class, null).setText("(y int) RETURNS int DETERMINISTIC RETURN y + 1");
		});
		// The script names the function in backticks and puts the typed text on the next line.
		assertEquals("CREATE FUNCTION `" + fn + "`\n(y int) RETURNS int DETERMINISTIC RETURN y + 1", result(create).name);
		assertNull(press(create, "Ok"));
		String routine = "SELECT COUNT(*) FROM information_schema.routines WHERE routine_schema = 'test' AND routine_name = ? AND routine_definition = ?";
		// information_schema keeps only the body after RETURNS ... DETERMINISTIC as
		// routine_definition.
		assertEquals(1, count(my, routine, fn, "RETURN y + 1"));
		select(child(functions, MyFunctionNode.class, fn));
		FunctionEditorDialog view = open("SCHEMA_FUNCTION_VIEW", FunctionEditorDialog.class);
		assertEquals(fn, find(view, NameEditor.class, null).nameField.getText());
		closeAll();
		FunctionEditorDialog edit = open("SCHEMA_FUNCTION_EDIT", FunctionEditorDialog.class);
		JEditorPane source = find(edit, JEditorPane.class, null);
		String loaded = text(source);
		// Per the javadoc, the edit drops the function and creates it again; the new body is
		// checked below.
		SwingUtilities.invokeAndWait(() -> source.setText(loaded.replace("y + 1", "y + 2")));
		assertNull(press(edit, "Ok"));
		assertEquals(1, count(my, routine, fn, "RETURN y + 2"));
		select(child(functions, MyFunctionNode.class, fn));
		assertNull(drop("SCHEMA_FUNCTION_DROP"));
		assertEquals(0, count(my, "SELECT COUNT(*) FROM information_schema.routines WHERE routine_schema = 'test' AND routine_name = ?", fn));
	}

	/** Tables: naming the last row of the column grid opens the next one, so Create and Alter take several columns (Alter adds two). */
	@Test(timeout = 60000)
	public void tableDialogsAddColumnsAndDrop() throws Exception {
		String table = "od_tt" + SUFFIX;
		ScriptNode tables = child(pgTest(), PGTablesNode.class, null);
		select(tables);
		TableViewDialog create = open("SCHEMA_TABLE_NEW", TableViewDialog.class);
		JTable columns = find(create, JTable.class, null);
		SwingUtilities.invokeAndWait(() -> {
			find(create, NameEditor.class, null).nameField.setText(table);
			columns.setValueAt("a", 0, 0);
			// Column 0 is the column name and column 2 the size, given as text.
			columns.setValueAt("10", 0, 2);
			columns.setValueAt("b", 1, 0);
			columns.setValueAt("10", 1, 2);
		});
		// Two named rows plus the blank row opened after the last one named.
		assertEquals(3, columns.getRowCount());
		assertNull(press(create, "Ok"));
		String cols = "SELECT COUNT(*) FROM information_schema.columns WHERE table_schema = 'public' AND table_name = ?";
		assertEquals(2, count(pg, cols, table));
		select(child(tables, PGTableNode.class, "public." + table));
		TableViewDialog edit = open("SCHEMA_TABLE_EDIT", TableViewDialog.class);
		JTable grid = find(edit, JTable.class, null);
		SwingUtilities.invokeAndWait(() -> {
			// The table has rows 0 and 1 already, so c and d go into rows 2 and 3.
			grid.setValueAt("c", 2, 0);
			grid.setValueAt("10", 2, 2);
			grid.setValueAt("d", 3, 0);
			grid.setValueAt("10", 3, 2);
		});
		// Four columns plus the blank row after d.
		assertEquals(5, grid.getRowCount());
		assertNull(press(edit, "Ok"));
		assertEquals(4, count(pg, cols, table));
		select(child(tables, PGTableNode.class, "public." + table));
		TableViewDialog view = open("SCHEMA_TABLE_VIEW", TableViewDialog.class);
		// The properties grid lists the four columns and no blank row.
		assertEquals(4, find(view, JTable.class, null).getRowCount());
		closeAll();
		// The node selected before the view dialog opened is still selected, so the drop applies
		// to this table.
		assertNull(drop("SCHEMA_TABLE_DROP"));
		assertEquals(0, count(pg, cols, table));
	}

	/** Tables on MariaDB: an Alter that adds two columns runs, each column with its own ADD COLUMN. */
	@Test(timeout = 60000)
	public void tableAlterAddsTwoColumnsOnMariaDb() throws Exception {
		String table = "od_tm" + SUFFIX;
		String cols = "SELECT COUNT(*) FROM information_schema.columns WHERE table_schema = 'test' AND table_name = ?";
		try {
			ScriptNode tables = child(myTest(), MyTablesNode.class, null);
			select(tables);
			TableViewDialog create = open("SCHEMA_TABLE_NEW", TableViewDialog.class);
			JTable columns = find(create, JTable.class, null);
			SwingUtilities.invokeAndWait(() -> {
				find(create, NameEditor.class, null).nameField.setText(table);
				columns.setValueAt("a", 0, 0);
				columns.setValueAt("10", 0, 2);
			});
			assertNull(press(create, "Ok"));
			assertEquals(1, count(my, cols, table));
			select(child(tables, MyTableNode.class, table));
			TableViewDialog edit = open("SCHEMA_TABLE_EDIT", TableViewDialog.class);
			JTable grid = find(edit, JTable.class, null);
			SwingUtilities.invokeAndWait(() -> {
				// Rows 1 and 2 follow the existing column a.
				grid.setValueAt("b", 1, 0);
				grid.setValueAt("10", 1, 2);
				grid.setValueAt("c", 2, 0);
				grid.setValueAt("10", 2, 2);
			});
			assertNull(press(edit, "Ok"));
			// The a column plus b and c.
			assertEquals(3, count(my, cols, table));
		} finally {
			closeAll();
			exec(my, "DROP TABLE IF EXISTS " + table);
		}
	}

	/**
	 * Alter Table on MariaDB restates a changed column with the default SHOW COLUMNS gives: a quote in a text default
	 * is doubled (MODIFY COLUMN), current_timestamp() stays a keyword (CHANGE COLUMN).
	 */
	@Test(timeout = 60000)
	public void tableAlterKeepsDefaultsOnMariaDb() throws Exception {
		String table = "od_tq" + SUFFIX;
		// The text default holds an escaped quote, and the timestamp default is a function call.
		exec(my, "CREATE TABLE " + table + " (a varchar(10) DEFAULT 'it''s', b timestamp NOT NULL DEFAULT current_timestamp())");
		try {
			((ChildrenNode) child(myTest(), MyTablesNode.class, null)).refresh();
			selectTable(false, table);
			TableViewDialog edit = open("SCHEMA_TABLE_EDIT", TableViewDialog.class);
			JTable grid = find(edit, JTable.class, null);
			SwingUtilities.invokeAndWait(() -> {
				// Column 3 is unticked so that a becomes NOT NULL, while its default must keep the
				// doubled quote.
				grid.setValueAt(false, 0, 3); // a NOT NULL
				// Renaming b makes the dialog use CHANGE COLUMN for it.
				grid.setValueAt("c", 1, 0); // b renamed c
			});
			assertNull(press(edit, "Ok"));
			// 2 only if both rows match: a with its quoted default and NOT NULL, and c with
			// current_timestamp() as its default.
			assertEquals(2, count(my, "SELECT COUNT(*) FROM information_schema.columns WHERE table_schema = 'test' AND table_name = ? AND (column_name = 'a' AND is_nullable = 'NO' AND column_default = ? OR column_name = 'c' AND column_default = ?)", table, "'it''s'", "current_timestamp()"));
		} finally {
			closeAll();
			exec(my, "DROP TABLE IF EXISTS " + table);
		}
	}

	/**
	 * Alter Table on both servers: the Delete key on the column grid drops the two selected columns, on the constraint
	 * grid the selected constraints, the trailing blank row among them adding nothing.
	 */
	@Test(timeout = 60000)
	public void tableAlterDeleteKeyDropsColumnsAndConstraints() throws Exception {
		String table = "od_td" + SUFFIX;
		// Runs on MariaDB first and then on PostgreSQL, each with its own table, dropped in
		// finally.
		for (boolean postgres : new boolean[] {false, true}) {
			Connection c = postgres ? pg : my;
			String schema = postgres ? "public" : "test";
			// Two columns and two constraints to drop, leaving id and c.
			exec(c, "CREATE TABLE " + table + " (id int, a int, b int, c int, CONSTRAINT " + table + "_ck CHECK (c > 0), CONSTRAINT " + table + "_uq UNIQUE (id))");
			try {
				((ChildrenNode) (postgres ? child(pgTest(), PGTablesNode.class, null) : child(myTest(), MyTablesNode.class, null))).refresh();
				selectTable(postgres, table);
				TableViewDialog edit = open("SCHEMA_TABLE_EDIT", TableViewDialog.class);
				// all returns the grids in component order; index 0 is the column grid and index 2
				// the constraint grid on the second tab.
				List<JTable> grids = all(edit, JTable.class);
				deleteRows(grids.get(0), 1, 2); // a and b
				// Moves to the constraints tab before pressing Delete on its grid.
				SwingUtilities.invokeAndWait(() -> DialogBase.getTabs(edit).setSelectedIndex(1));
				deleteRows(grids.get(2), 0, postgres ? 2 : 1); // PostgreSQL lists the check and the unique key, MariaDB the unique key; the trailing blank row is selected too
				assertNull(press(edit, "Ok"));
				// id and c remain.
				assertEquals(2, count(c, "SELECT COUNT(*) FROM information_schema.columns WHERE table_schema = ? AND table_name = ?", schema, table));
				// On PostgreSQL neither constraint remains; on MariaDB the unique key goes and the
				// check stays.
				assertEquals(postgres ? 0 : 1, count(c, "SELECT COUNT(*) FROM information_schema.table_constraints WHERE table_schema = ? AND constraint_name IN (?, ?)", schema, table + "_ck", table + "_uq")); // MariaDB's check stays
			} finally {
				closeAll();
				exec(c, "DROP TABLE IF EXISTS " + table);
			}
		}
	}

	/** Selects rows first to last of the grid and presses the Delete key on it, as the user does. */
	static void deleteRows(JTable grid, int first, int last) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			// Asks for focus and selects the rows before the key is sent.
			grid.requestFocusInWindow();
			grid.setRowSelectionInterval(first, last);
			// The key press is dispatched straight to the grid, so it does not depend on which
			// window has focus.
			grid.dispatchEvent(new KeyEvent(grid, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_DELETE, KeyEvent.CHAR_UNDEFINED));
		});
	}

	/**
	 * Databases: create, properties and drop on MariaDB; on PostgreSQL the one database node with
	 * a popup is the open one, so its DROP DATABASE, sent outside a transaction, meets the server's
	 * own refusal to drop the open database.
	 */
	@Test(timeout = 60000)
	public void databaseDialogs() throws Exception {
		String db = "od_db" + SUFFIX;
		ScriptNode databases = child(server(MY), MyDatabasesNode.class, null);
		select(databases);
		DatabasePropertiesDialog create = open("SCHEMA_DATABASE_NEW", DatabasePropertiesDialog.class);
		SwingUtilities.invokeAndWait(() -> find(create, JTextField.class, null).setText(db));
		assertNull(press(create, "Ok"));
		String exists = "SELECT COUNT(*) FROM information_schema.schemata WHERE schema_name = ?";
		// The new database is present on MariaDB.
		assertEquals(1, count(my, exists, db));
		select(child(databases, MyDatabaseNode.class, db));
		DatabasePropertiesDialog view = open("SCHEMA_DATABASE_VIEW", DatabasePropertiesDialog.class);
		assertEquals(db, find(view, JTextField.class, null).getText());
		closeAll();
		// The database node selected for the properties dialog is still selected, so it is the one
		// dropped.
		assertNull(drop("SCHEMA_DATABASE_DROP"));
		assertEquals(0, count(my, exists, db));

		databases = child(server(PG), PGDatabasesNode.class, null);
		select(databases);
		DatabasePropertiesDialog pgCreate = open("SCHEMA_DATABASE_NEW", DatabasePropertiesDialog.class);
		SwingUtilities.invokeAndWait(() -> find(pgCreate, JTextField.class, null).setText(db));
		assertNull(press(pgCreate, "Ok"));
		// PostgreSQL has the database too, which the next step tries to drop from a profile that
		// has it open.
		assertEquals(1, count(pg, "SELECT COUNT(*) FROM pg_database WHERE datname = ?", db));
		try {
			// A profile whose database is the new one, so its server node works in that database.
			profile(db, "POSTGRESQL", "5432", "postgres", db);
			select(child(child(server(db), PGDatabasesNode.class, null), PGDatabaseNode.class, db));
			String refused = drop("SCHEMA_DATABASE_DROP");
			// The server's refusal reaches the user as a message box, whose text is returned.
			assertTrue(refused, refused.contains("currently open database"));
		} finally {
			// FORCE lets PostgreSQL drop the database even though the program still has a
			// connection open to it.
			exec(pg, "DROP DATABASE IF EXISTS " + db + " WITH (FORCE)");
		}
	}

	/** Sequences on PostgreSQL: Create Sequence on the Sequences folder opens in the folder's database; properties and drop. */
	@Test(timeout = 60000)
	public void sequenceDialogsOnPostgres() throws Exception {
		String seq = "od_s" + SUFFIX;
		ScriptNode sequences = child(pgTest(), PGSequencesNode.class, null);
		select(sequences);
		SequenceDialog create = open("SCHEMA_SEQUENCE_NEW", SequenceDialog.class);
		SwingUtilities.invokeAndWait(() -> find(create, NameEditor.class, null).nameField.setText(seq));
		assertNull(press(create, "Ok"));
		// Looked up in pg_sequences under public, the schema the sequence was created in.
		String exists = "SELECT COUNT(*) FROM pg_sequences WHERE schemaname = 'public' AND sequencename = ?";
		assertEquals(1, count(pg, exists, seq));
		select(child(sequences, PGSequenceNode.class, "public." + seq));
		SequenceDialog view = open("SCHEMA_SEQUENCE_VIEW", SequenceDialog.class);
		assertEquals(seq, find(view, NameEditor.class, null).nameField.getText());
		closeAll();
		assertNull(drop("SCHEMA_SEQUENCE_DROP"));
		assertEquals(0, count(pg, exists, seq));
	}

	/** Triggers on PostgreSQL: CREATE TRIGGER names the trigger alone; properties, alter and drop from its node. */
	@Test(timeout = 60000)
	public void triggerDialogsOnPostgres() throws Exception {
		String trg = "od_tr" + SUFFIX, fn = "od_trf" + SUFFIX;
		// A trigger function that returns NEW, for the trigger to call.
		exec(pg, "CREATE FUNCTION " + fn + "() RETURNS trigger AS 'BEGIN RETURN NEW; END' LANGUAGE plpgsql");
		try {
			ScriptNode triggers = child(child(child(pgTest(), PGTablesNode.class, null), PGTableNode.class, "public." + TABLE), PGTriggersNode.class, null);
			select(triggers);
			TriggerDialog create = open("SCHEMA_TRIGGER_NEW", TriggerDialog.class);
			SwingUtilities.invokeAndWait(() -> {
				find(create, NameEditor.class, null).nameField.setText(trg);
				// The typed text follows the name: timing, event, table and the function to run.
				find(create, JEditorPane.class, null).setText("BEFORE INSERT ON " + TABLE + " FOR EACH ROW EXECUTE FUNCTION " + fn + "()");
			});
			assertNull(press(create, "Ok"));
			// The bit of tgtype that this test checks for an insert trigger.
			assertEquals(1, count(pg, "SELECT COUNT(*) FROM pg_trigger WHERE tgname = ? AND tgtype & 4 = 4", trg));
			// With no name given, the first trigger node under the folder is selected, which is
			// the new trigger.
			select(child(triggers, PGTriggerNode.class, null));
			TriggerDialog view = open("SCHEMA_TRIGGER_VIEW", TriggerDialog.class);
			assertEquals(trg, find(view, NameEditor.class, null).nameField.getText());
			closeAll();
			TriggerDialog edit = open("SCHEMA_TRIGGER_EDIT", TriggerDialog.class);
			JEditorPane source = find(edit, JEditorPane.class, null);
			String loaded = text(source);
			SwingUtilities.invokeAndWait(() -> source.setText(loaded.replace("INSERT", "UPDATE")));
			assertNull(press(edit, "Ok"));
			// After INSERT is replaced by UPDATE, this bit of tgtype must be set.
			assertEquals(1, count(pg, "SELECT COUNT(*) FROM pg_trigger WHERE tgname = ? AND tgtype & 16 = 16", trg));
			select(child(triggers, PGTriggerNode.class, null));
			assertNull(drop("SCHEMA_TRIGGER_DROP"));
			assertEquals(0, count(pg, "SELECT COUNT(*) FROM pg_trigger WHERE tgname = ?", trg));
		} finally {
			// Drops the trigger in case the test stopped early, then the function it needs.
			exec(pg, "DROP TRIGGER IF EXISTS " + trg + " ON " + TABLE);
			exec(pg, "DROP FUNCTION " + fn + "()");
		}
	}

	/** Rules on PostgreSQL: CREATE RULE names the rule alone; properties, alter (drop and create again) and drop. */
	@Test(timeout = 60000)
	public void ruleDialogsOnPostgres() throws Exception {
		String rule = "od_r" + SUFFIX;
		try {
			ScriptNode rules = child(pgTest(), PGRulesNode.class, null);
			select(rules);
			RuleEditDialog create = open("SCHEMA_RULE_NEW", RuleEditDialog.class);
			SwingUtilities.invokeAndWait(() -> {
				find(create, NameEditor.class, null).nameField.setText(rule);
				find(create, JEditorPane.class, null).setText("AS ON INSERT TO " + TABLE + " DO INSTEAD NOTHING");
			});
			assertNull(press(create, "Ok"));
			// The rule's definition is matched by LIKE, so the event in it can be checked.
			String exists = "SELECT COUNT(*) FROM pg_rules WHERE rulename = ? AND definition LIKE ?";
			assertEquals(1, count(pg, exists, rule, "%ON INSERT%"));
			// Rule nodes are labelled schema.rule.
			select(child(rules, PGRuleNode.class, "public." + rule));
			RuleEditDialog view = open("SCHEMA_RULE_VIEW", RuleEditDialog.class);
			assertEquals(rule, find(view, NameEditor.class, null).nameField.getText());
			closeAll();
			RuleEditDialog edit = open("SCHEMA_RULE_EDIT", RuleEditDialog.class);
			JEditorPane source = find(edit, JEditorPane.class, null);
			String loaded = text(source);
			SwingUtilities.invokeAndWait(() -> source.setText(loaded.replace("INSERT", "UPDATE")));
			assertNull(press(edit, "Ok"));
			// The rule was recreated with UPDATE as its event.
			assertEquals(1, count(pg, exists, rule, "%ON UPDATE%"));
			select(child(rules, PGRuleNode.class, "public." + rule));
			assertNull(drop("SCHEMA_RULE_DROP"));
			assertEquals(0, count(pg, "SELECT COUNT(*) FROM pg_rules WHERE rulename = ?", rule));
		} finally {
			exec(pg, "DROP RULE IF EXISTS " + rule + " ON " + TABLE);
		}
	}

	/** Procedures on MariaDB: create, properties, alter and drop, which names the procedure without its arguments. */
	@Test(timeout = 60000)
	public void procedureDialogsOnMariaDb() throws Exception {
		String proc = "od_p" + SUFFIX;
		try {
			ScriptNode procedures = child(myTest(), MyProceduresNode.class, null);
			select(procedures);
			ProcedureDialog create = open("SCHEMA_PROCEDURE_NEW", ProcedureDialog.class);
			SwingUtilities.invokeAndWait(() -> {
				find(create, NameEditor.class, null).nameField.setText(proc);
				// The typed text follows the name: the argument list, then the body.
				find(create, JEditorPane.class, null).setText("(a int) SELECT a");
			});
			assertNull(press(create, "Ok"));
			String routine = "SELECT COUNT(*) FROM information_schema.routines WHERE routine_schema = 'test' AND routine_name = ? AND routine_definition = ?";
			// routine_definition keeps only the body, SELECT a.
			assertEquals(1, count(my, routine, proc, "SELECT a"));
			select(child(procedures, MyProcedureNode.class, proc));
			ProcedureDialog view = open("SCHEMA_PROCEDURE_VIEW", ProcedureDialog.class);
			assertEquals(proc, find(view, NameEditor.class, null).nameField.getText());
			closeAll();
			ProcedureDialog edit = open("SCHEMA_PROCEDURE_EDIT", ProcedureDialog.class);
			JEditorPane source = find(edit, JEditorPane.class, null);
			String loaded = text(source);
			SwingUtilities.invokeAndWait(() -> source.setText(loaded.replace("SELECT a", "SELECT a + 1")));
			assertNull(press(edit, "Ok"));
			assertEquals(1, count(my, routine, proc, "SELECT a + 1"));
			select(child(procedures, MyProcedureNode.class, proc));
			assertNull(drop("SCHEMA_PROCEDURE_DROP"));
			assertEquals(0, count(my, "SELECT COUNT(*) FROM information_schema.routines WHERE routine_schema = 'test' AND routine_name = ?", proc));
		} finally {
			// IF EXISTS, so this is safe after the test's own drop.
			exec(my, "DROP PROCEDURE IF EXISTS " + proc);
		}
	}

	/** Indexes on PostgreSQL, on a table outside the default schema: create on the table's Indexes folder makes it on that table; properties and drop, which names schema.index. */
	@Test(timeout = 60000)
	public void indexDialogsOnPostgres() throws Exception {
		String schema = "od_s" + SUFFIX, index = "od_pix" + SUFFIX;
		// A schema other than public, so the index must be made on that schema's table.
		exec(pg, "CREATE SCHEMA " + schema);
		try {
			exec(pg, "CREATE TABLE " + schema + "." + TABLE + " (id integer)");
			ScriptNode tables = child(pgTest(), PGTablesNode.class, null);
			((ChildrenNode) tables).refresh();
			// Table nodes outside public are labelled schema.table too.
			ScriptNode indexes = child(child(tables, PGTableNode.class, schema + "." + TABLE), PGIndexesNode.class, null);
			select(indexes);
			NewIndexDialog create = open("SCHEMA_INDEX_NEW", NewIndexDialog.class);
			SwingUtilities.invokeAndWait(() -> {
				find(create, NameEditor.class, null).nameField.setText(index);
				JTable columns = find(create, JTable.class, null);
				columns.editCellAt(0, 2); // the sequence cell of "id"
				((AbstractButton) columns.getEditorComponent()).doClick();
				columns.editCellAt(0, 3); // the sort cell of "id"
				((JComboBox) columns.getEditorComponent()).setSelectedIndex(1); // DESCENDING, after ASCENDING
			});
			assertNull(press(create, "Ok"));
			String exists = "SELECT COUNT(*) FROM pg_indexes WHERE schemaname = ? AND tablename = ? AND indexname = ?";
			// indexdef must end in (id DESC), so the sort order chosen in the grid was applied.
			assertEquals(1, count(pg, exists + " AND indexdef LIKE '%(id DESC)'", schema, TABLE, index));
			// Index nodes are labelled by the bare index name.
			select(child(indexes, PGIndexNode.class, index));
			NewIndexDialog view = open("SCHEMA_INDEX_VIEW", NewIndexDialog.class);
			assertEquals(index, find(view, NameEditor.class, null).nameField.getText());
			closeAll();
			assertNull(drop("SCHEMA_INDEX_DROP"));
			assertEquals(0, count(pg, exists, schema, TABLE, index));
		} finally {
			// CASCADE also removes the table and any index left in the schema.
			exec(pg, "DROP SCHEMA " + schema + " CASCADE");
		}
	}
}
