package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static app.ui.ObjectDialogTest.child;
import static app.ui.ObjectDialogTest.count;
import static app.ui.ObjectDialogTest.exec;
import static app.ui.ObjectDialogTest.find;
import static app.ui.ObjectDialogTest.handler;
import static app.ui.ObjectDialogTest.my;
import static app.ui.ObjectDialogTest.myTest;
import static app.ui.ObjectDialogTest.pg;
import static app.ui.ObjectDialogTest.pgTest;
import static app.ui.ObjectDialogTest.select;
import static app.ui.ObjectDialogTest.selectTable;
import static app.ui.ObjectDialogTest.window;

import com.torsalor.datastudio.schematree.mysql.MyColumnNode;
import com.torsalor.datastudio.schematree.mysql.MyColumnsNode;
import com.torsalor.datastudio.schematree.mysql.MyConstraintNode;
import com.torsalor.datastudio.schematree.mysql.MyIndexNode;
import com.torsalor.datastudio.schematree.mysql.MyIndexesNode;
import com.torsalor.datastudio.schematree.mysql.MyConstraintsNode;
import com.torsalor.datastudio.schematree.mysql.MyDatabaseNode;
import com.torsalor.datastudio.schematree.mysql.MyDatabasesNode;
import com.torsalor.datastudio.schematree.mysql.MyFunctionsNode;
import com.torsalor.datastudio.schematree.mysql.MyProceduresNode;
import com.torsalor.datastudio.schematree.mysql.MyViewsNode;
import com.torsalor.datastudio.schematree.mysql.MyTablesNode;
import com.torsalor.datastudio.schematree.mysql.MyViewNode;
import com.torsalor.datastudio.schematree.mysql.MyViewsNode;
import com.torsalor.datastudio.schematree.postgresql.PGFunctionsNode;
import com.torsalor.datastudio.schematree.postgresql.PGProceduresNode;
import com.torsalor.datastudio.schematree.postgresql.PGViewsNode;
import com.torsalor.datastudio.schematree.postgresql.PGIndexesNode;
import com.torsalor.datastudio.schematree.postgresql.PGRulesNode;
import com.torsalor.datastudio.schematree.postgresql.PGTableNode;
import com.torsalor.datastudio.schematree.postgresql.PGTablesNode;
import com.torsalor.datastudio.schematree.postgresql.PGSequenceNode;
import com.torsalor.datastudio.schematree.postgresql.PGSequencesNode;
import com.torsalor.datastudio.schematree.postgresql.PGTriggerNode;
import com.torsalor.datastudio.schematree.postgresql.PGTriggersNode;

import java.awt.Container;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JTabbedPane;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Script generation from the Servers tree: a table of each server is selected in the tree and the
 * table menu's script commands go through the main window's ActionHandler.
 */
public class ScriptGenerationTest {
	static final String SUFFIX = Long.toString(System.nanoTime() % 100000000);
	static final String PG_TABLE = "sg_pg_" + SUFFIX, MY_TABLE = "sg_my_" + SUFFIX, MY_DEFAULTS = "sg_def_" + SUFFIX,
			MY_GONE = "sg_gone_" + SUFFIX, PG_FULL = "sg_pg_full_" + SUFFIX,
			MY_PARENT = "sg_par_" + SUFFIX, MY_CHILD = "sg_kid_" + SUFFIX, MY_OTHER = "sg_db_" + SUFFIX;
	static File dir;

	@BeforeClass
	public static void setUp() throws Exception {
		ObjectDialogTest.setUp();
		dir = Files.createTempDirectory("sgtest").toFile();
		exec(pg, "CREATE TABLE " + PG_TABLE + " (id integer PRIMARY KEY, name varchar(30) NOT NULL DEFAULT 'x', amount numeric(10,2))");
		exec(my, "CREATE TABLE " + MY_TABLE + " (id int PRIMARY KEY, name varchar(30) NOT NULL DEFAULT 'x', amount decimal(10,2))");
		exec(my, "CREATE TABLE " + MY_DEFAULTS + " (id int AUTO_INCREMENT PRIMARY KEY, stamp timestamp NOT NULL DEFAULT current_timestamp,"
				+ " note varchar(20) DEFAULT 'it''s', kind enum('a','b') DEFAULT 'b', qty smallint, at timestamp(3) NOT NULL DEFAULT current_timestamp(3)"
				+ " ON UPDATE current_timestamp(3), u bigint unsigned zerofill, d double(8,2) unsigned, vb varbinary(16), bn binary(4), dt datetime(6), tm time(2), y year)");
		exec(my, "CREATE TABLE " + MY_GONE + " (id int)");
		exec(pg, "CREATE TABLE " + PG_FULL + " (id integer PRIMARY KEY, a integer, b integer, c integer, CONSTRAINT sg_uq_" + SUFFIX
				+ " UNIQUE (c, a, b), CONSTRAINT sg_pfk_" + SUFFIX + " FOREIGN KEY (a, b, c) REFERENCES " + PG_FULL + " (c, a, b) ON DELETE CASCADE)");
		exec(pg, "CREATE INDEX sg_ix_" + SUFFIX + " ON " + PG_FULL + " (a DESC, b)");
		exec(pg, "CREATE FUNCTION sg_tf_" + SUFFIX + "() RETURNS trigger AS 'BEGIN RETURN NEW; END' LANGUAGE plpgsql");
		exec(pg, "CREATE TRIGGER sg_tg_" + SUFFIX + " BEFORE INSERT ON " + PG_FULL + " FOR EACH ROW EXECUTE FUNCTION sg_tf_" + SUFFIX + "()");
		exec(my, "CREATE TABLE " + MY_PARENT + " (id int PRIMARY KEY)");
		exec(my, "CREATE TABLE " + MY_CHILD + " (id int PRIMARY KEY, p int, q int, CONSTRAINT sg_muq_" + SUFFIX + " UNIQUE (q, p), CONSTRAINT sg_fk_" + SUFFIX + " FOREIGN KEY (p) REFERENCES "
				+ MY_PARENT + " (id) ON DELETE CASCADE ON UPDATE SET NULL)");
		exec(my, "CREATE DATABASE " + MY_OTHER);
		exec(my, "CREATE VIEW " + MY_OTHER + ".sg_v_" + SUFFIX + " AS SELECT 2 AS other");
		exec(my, "CREATE VIEW sg_v_" + SUFFIX + " AS SELECT 1 AS mine");
	}

	@AfterClass
	public static void tearDown() throws Exception {
		for (String t : new String[] {MY_TABLE, MY_DEFAULTS, MY_GONE})
			exec(my, "DROP TABLE IF EXISTS " + t);
		exec(pg, "DROP TABLE IF EXISTS " + PG_TABLE + ", " + PG_FULL);
		exec(pg, "DROP FUNCTION IF EXISTS sg_tf_" + SUFFIX + "()");
		for (String t : new String[] {"sg_v_" + SUFFIX, MY_OTHER + ".sg_v_" + SUFFIX})
			exec(my, "DROP VIEW IF EXISTS " + t);
		exec(my, "DROP TABLE IF EXISTS " + MY_CHILD + ", " + MY_PARENT);
		exec(my, "DROP DATABASE IF EXISTS " + MY_OTHER);
		ObjectDialogTest.tearDown();
	}

	/** Runs a table menu command into the active query window and returns what it put there, spaces folded. */
	static String scriptToWindow(String table, String command) throws Exception {
		selectTable(table.startsWith("sg_pg_"), table);
		return scriptToWindow(command);
	}

	/** The same for the node already selected. */
	static String scriptToWindow(String command) throws Exception {
		return ObjectDialogTest.script(command).trim().replaceAll("\\s+", " ");
	}

	static JMenuItem menuItem(MenuElement menu, String command) {
		for (MenuElement e : menu.getSubElements()) {
			if (e instanceof JMenuItem && command.equals(((JMenuItem) e).getActionCommand()))
				return (JMenuItem) e;
			JMenuItem found = menuItem(e, command);
			if (found != null)
				return found;
		}
		return null;
	}

	/** Waits for a shown file chooser, as the Save As dialog opens one. */
	static JFileChooser waitForChooser(long millis) throws InterruptedException {
		for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; Thread.sleep(50))
			for (Window w : Window.getWindows())
				if (w.isShowing() && w instanceof JDialog) {
					JFileChooser chooser = find(w, JFileChooser.class, null);
					if (chooser != null)
						return chooser;
				}
		return null;
	}

	@Test
	public void createScriptToFileFromTableMenuRecreatesTable() throws Exception {
		ScriptNode node = selectTable(true, PG_TABLE);
		JMenuItem item = menuItem(node.popupMenu, "SCRIPT_TABLE_CREATE_FILEAS");
		File out = new File(dir, "create_" + SUFFIX + ".sql");
		CountDownLatch done = new CountDownLatch(1);
		SwingUtilities.invokeLater(() -> {
			item.doClick();
			done.countDown();
		});
		JFileChooser chooser = waitForChooser(10000);
		assertNotNull("Save As dialog", chooser);
		SwingUtilities.invokeLater(() -> {
			chooser.setSelectedFile(out);
			chooser.approveSelection();
		});
		assertTrue(done.await(10, TimeUnit.SECONDS));

		String script = new String(Files.readAllBytes(out.toPath()));
		assertEquals("CREATE TABLE public." + PG_TABLE + " ( id int4 NOT NULL, name varchar(30) NOT NULL DEFAULT 'x'::character varying,"
				+ " amount numeric(10,2) NULL ) GO", script.trim().replaceAll("\\s+", " "));
		exec(pg, "DROP TABLE " + PG_TABLE);
		exec(pg, script.substring(0, script.lastIndexOf("GO")));
		exec(pg, "INSERT INTO " + PG_TABLE + " (id) VALUES (1)");
		try (Statement st = pg.createStatement(); ResultSet rs = st.executeQuery("SELECT name FROM " + PG_TABLE)) {
			assertTrue(rs.next());
			assertEquals("x", rs.getString(1));
		}
	}

	@Test
	public void tableMenuScriptsOfEachServerGoToQueryWindow() throws Exception {
		String my = MY_TABLE, pg = "public." + PG_TABLE;
		assertEquals("CREATE TABLE " + my + " ( id int(11) NOT NULL, name varchar(30) NOT NULL DEFAULT 'x', amount decimal(10,2) NULL, PRIMARY KEY(id) ) GO",
				scriptToWindow(MY_TABLE, "SCRIPT_TABLE_CREATE"));
		assertEquals("DROP TABLE " + my + " GO", scriptToWindow(MY_TABLE, "SCRIPT_TABLE_DROP"));
		assertEquals("SELECT id, name, amount FROM " + my + " GO", scriptToWindow(MY_TABLE, "SCRIPT_TABLE_SELECT"));
		assertEquals("INSERT INTO " + my + "(id, name, amount) VALUES(0, '', 0) GO", scriptToWindow(MY_TABLE, "SCRIPT_INSERT"));
		assertEquals("UPDATE " + my + " SET id=0, name='', amount=0 WHERE GO", scriptToWindow(MY_TABLE, "SCRIPT_UPDATE"));
		assertEquals("DROP TABLE " + pg + " GO", scriptToWindow(PG_TABLE, "SCRIPT_TABLE_DROP"));
		assertEquals("SELECT id, name, amount FROM " + pg + " GO", scriptToWindow(PG_TABLE, "SCRIPT_TABLE_SELECT"));
		assertEquals("INSERT INTO " + pg + "(id, name, amount) VALUES(0, '', 0) GO", scriptToWindow(PG_TABLE, "SCRIPT_INSERT"));
		assertEquals("UPDATE " + pg + " SET id=0, name='', amount=0 WHERE GO", scriptToWindow(PG_TABLE, "SCRIPT_UPDATE"));

		int windows = window.panelTabs.getTabCount();
		String[] text = new String[1];
		SwingUtilities.invokeAndWait(() -> {
			handler.actionPerformed(new ActionEvent(window.getTreeAt(0), 0, "SCRIPT_TABLE_CREATE_NEWWIN"));
			text[0] = ScriptWindow.getEditor((ScriptWindow) window.getActivePanel()).getText();
		});
		assertEquals(windows + 1, window.panelTabs.getTabCount());
		assertTrue(text[0], text[0].trim().startsWith("CREATE TABLE " + pg));
	}

	@Test
	public void namesAreQuotedAndQualifiedAsSetPerServerType() throws Exception {
		Properties settings = AppConfig.getSettings();
		settings.setProperty("mysql.quoteidentifier", "`object name`");
		settings.setProperty("postgres.quoteidentifier", "\"object name\"");
		settings.setProperty("postgres.qualifyobject", "false");
		try {
			assertEquals("SELECT `id`, `name`, `amount` FROM `" + MY_TABLE + "` GO", scriptToWindow(MY_TABLE, "SCRIPT_TABLE_SELECT"));
			assertEquals("DROP TABLE \"" + PG_TABLE + "\" GO", scriptToWindow(PG_TABLE, "SCRIPT_TABLE_DROP"));
		} finally {
			for (String key : new String[] {"mysql.quoteidentifier", "postgres.quoteidentifier", "postgres.qualifyobject"})
				settings.remove(key);
		}
		// SQL Server brackets its names unless set otherwise
		ServerProfile sqlServer = new ServerProfile("ms", "sa", "", "localhost", "1433", "master", "", "", "MSSQLSERVER2000", "", "",
				"", "Test", false, true, "", "", true, "", "");
		StringBuffer open = new StringBuffer(), close = new StringBuffer();
		SqlDialect.appendQuoteChars(sqlServer, open, close);
		assertEquals("[]", open + "" + close);
		assertEquals("[]", SqlTextParser.quoteMarkers(sqlServer)[0] + SqlTextParser.quoteMarkers(sqlServer)[1]);
	}

	/**
	 * Scripts of vendors that cannot run here, built without a server as their popup commands build them: an Informix
	 * column grant and a SQL Server one keep REFERENCES, an Informix function's ALTER is the options template, a DB2
	 * container's ADD and DROP name the file the container query fills, a DB2 trigger DROP with quotes chosen is bare,
	 * and an Oracle or DB2 primary key made in the Alter Table dialog is added with one ADD, on Oracle with no state,
	 * and one loaded with its state writes it.
	 */
	@Test
	public void scriptsOfOtherVendorsTakeTheirOwnBranch() {
		ServerProfile informix = new ServerProfile("ids", "informix", "", "localhost", "1526", "test", "", "", "IDS", "", "",
				"", "Test", false, true, "", "", true, "", "");
		ColumnPrivilege column = new ColumnPrivilege("o", "t", "c", "");
		column.select = 1;
		column.references = 1;
		ArrayList granted = new ArrayList();
		granted.add(column);
		assertEquals("GRANT SELECT(c), REFERENCES(c) ON t TO \"u\"", GrantScriptBuilder.buildGrantScript(informix,
				new PrivilegeSet("t", "o", "Tables", "u"), new ArrayList(), granted, 0, "GO", "\"", "\"", false));
		ServerProfile sqlServer = new ServerProfile("ms", "sa", "", "localhost", "1433", "master", "", "", "MSSQLSERVER2000", "", "",
				"", "Test", false, true, "", "", true, "", "");
		column.update = 1;
		assertEquals("GRANT SELECT(c), UPDATE(c), REFERENCES(c) ON [t] TO [u]", GrantScriptBuilder.buildGrantScript(sqlServer,
				new PrivilegeSet("t", "o", "Tables", "u"), new ArrayList(), granted, 0, "GO", "[", "]", false));

		FunctionInfo fn = new FunctionInfo("stores", "informix", "", "", "", "", "", "");
		fn.name = fn.specificName = "area";
		assertEquals("ALTER FUNCTION \"area\" ()\n    WITH ( ADD | MODIFY | DROP )\n    ( [NOT] <VARIANT> |\n      NEGATOR=<NEG_FUNC> |"
				+ "\n      CLASS=<CLASS_NAME> |\n      ITERATOR |\n      PARALLELIZABLE |\n      MODIFY EXTERNAL NAME = \"<OBJECT_FILE_NAME>\" )",
				FunctionSqlBuilder.buildAlterFunctionSql(informix, fn, "\n    ", "\"", "\"", false));

		ServerProfile db2 = new ServerProfile("db2", "u", "", "h", "50000", "SAMPLE", null, null, "DB2UDB81",
				null, null, null, null, false, true, null, null, true, null, null);
		DatabaseFileInfo c = new DatabaseFileInfo();
		c.owner = "TS1";
		c.file = "/db2/c1";
		c.tablespace = "FILE";
		c.type = "2097152";
		TablespaceInfo ts = new TablespaceInfo();
		ts.spaceManagement = "D";
		assertEquals("ALTER TABLESPACE \"TS1\" ADD ( FILE '/db2/c1' 2048K )", TablespaceScripts.alterTablespaceScript(db2, ts, c, " ", "\"", "\""));
		assertEquals("ALTER TABLESPACE \"TS1\" DROP ( FILE '/db2/c1' )", TablespaceScripts.dropDatafileScript(db2, c, " ", "\"", "\""));
		assertEquals("DROP TRIGGER EMP.TRG1", ScriptFormatter.buildDropTrigger(db2, new ScriptTarget("SAMPLE", "APP", "TRG1", "APP", "EMP", "", "", ""), "\"", "\"", false));

		// as the dialog's new row, given a name, a type and a column
		TableConstraint pk = new TableConstraint("", -1, "");
		pk.name = "PK1";
		pk.type = 0;
		pk.columns.add(new KeyColumnRef("", "", "A"));
		TableMetadata t = new TableMetadata("DB", "S", "T");
		ServerProfile oracle = new ServerProfile("ora", "u", "", "h", "", "DB", null, null, "ORACLE9I",
				null, null, null, null, false, true, null, null, true, null, null);
		assertEquals("ALTER TABLE \"T\" ADD ( CONSTRAINT \"PK1\"\n\tPRIMARY KEY (\"A\") )", ColumnScriptWriter.addStatement(oracle, pk, t, " ", "\"", "\"", false));
		assertEquals("ALTER TABLE \"T\" ADD CONSTRAINT \"PK1\"\n\tPRIMARY KEY (\"A\")", ColumnScriptWriter.addStatement(db2, pk, t, " ", "\"", "\"", false));
		// as loaded with its state
		pk.deferrable = "NOT DEFERRABLE";
		pk.deferred = "IMMEDIATE";
		assertEquals("ALTER TABLE \"T\" ADD ( CONSTRAINT \"PK1\"\n\tPRIMARY KEY (\"A\")\n\tNOT DEFERRABLE INITIALLY IMMEDIATE )",
				ColumnScriptWriter.addStatement(oracle, pk, t, " ", "\"", "\"", false));
	}

	/**
	 * MariaDB plain CREATE of a table with each column case: an AUTO_INCREMENT key, NOT NULL, a quote, an enum and
	 * current_timestamp in defaults, UNSIGNED, binary lengths and fractional seconds; an ON UPDATE timestamp is
	 * written plain, as a plain CREATE keeps no ON UPDATE. The script runs back.
	 */
	@Test(timeout = 30000)
	public void mariaDbCreateRunsBackEachColumnCase() throws Exception {
		String columns = "SELECT concat_ws(' ', column_name, column_type, is_nullable, column_default, column_key, extra) FROM information_schema.columns"
				+ " WHERE table_schema = 'test' AND table_name = '" + MY_DEFAULTS + "' ORDER BY ordinal_position", before = rows(my, columns);
		String script = scriptToWindow(MY_DEFAULTS, "SCRIPT_TABLE_CREATE");
		exec(my, "DROP TABLE " + MY_DEFAULTS);
		runScript(my, script);
		assertEquals(before.replace("on update current_timestamp(3)", ""), rows(my, columns));
	}

	@Test
	public void tableThatCannotBeReadGivesNoScript() throws Exception {
		assertTrue(scriptToWindow(MY_TABLE, "SCRIPT_UPDATE").startsWith("UPDATE"));
		selectTable(false, MY_GONE);
		exec(my, "DROP TABLE " + MY_GONE);
		// no script: the window is left as it is, not given the last table's script
		assertEquals("", scriptToWindow("SCRIPT_UPDATE"));
		// nothing to save: no Save As dialog
		CountDownLatch done = new CountDownLatch(1);
		SwingUtilities.invokeLater(() -> {
			handler.actionPerformed(new ActionEvent(window.getTreeAt(0), 0, "SCRIPT_UPDATE_FILEAS"));
			done.countDown();
		});
		JFileChooser chooser = waitForChooser(1500);
		if (chooser != null)
			SwingUtilities.invokeLater(chooser::cancelSelection);
		assertTrue(done.await(10, TimeUnit.SECONDS));
		assertFalse("Save As dialog shown for no script", chooser != null);
	}

	/** Script Object to Window > DELETE of a table that can no longer be read gives no script, not the last table's. */
	@Test(timeout = 30000)
	public void deleteScriptOfTableThatCannotBeReadIsNotTheLastTables() throws Exception {
		String gone = "sg_unread_" + SUFFIX;
		exec(my, "CREATE TABLE " + gone + " (id int)");
		try {
			assertTrue(scriptToWindow(MY_TABLE, "SCRIPT_DELETE").startsWith("DELETE"));
			select(child(fresh(child(myTest(), MyTablesNode.class, null)), ScriptNode.class, gone));
		} finally {
			exec(my, "DROP TABLE IF EXISTS " + gone);
		}
		assertEquals("", scriptToWindow("SCRIPT_DELETE"));
	}

	/** Reads a folder again, as the user refreshes it, and returns it. */
	static ScriptNode fresh(ScriptNode folder) {
		((ChildrenNode) folder).refresh();
		return folder;
	}

	/** Selects the child of a folder that the tree shows under the given name and sends it a popup command. */
	static String scriptOf(ScriptNode folder, String name, String command) throws Exception {
		select(child(fresh(folder), ScriptNode.class, name));
		return scriptToWindow(command);
	}

	static String body(String script) {
		return script.substring(0, script.lastIndexOf("GO"));
	}

	@Test(timeout = 30000)
	public void alterScriptIsATemplateThatAddsAColumn() throws Exception {
		String t = "sg_alt_" + SUFFIX;
		exec(my, "CREATE TABLE " + t + " (id int)");
		try {
			String script = scriptOf(child(myTest(), MyTablesNode.class, null), t, "SCRIPT_TABLE_ALTER");
			assertEquals("ALTER TABLE " + t + " ADD COLUMN <COLUMN_NAME> <DATATYPE> GO", script);
			exec(my, body(script).replace("<COLUMN_NAME> <DATATYPE>", "extra int"));
			assertEquals(1, count(my, "SELECT COUNT(*) FROM information_schema.columns WHERE table_schema = 'test' AND table_name = '" + t + "' AND column_name = 'extra'"));
		} finally {
			exec(my, "DROP TABLE IF EXISTS " + t);
		}
	}

	@Test(timeout = 30000)
	public void postgresIndexAndRuleDropScriptsDropThem() throws Exception {
		String ix = "sg_dix_" + SUFFIX, rule = "sg_dr_" + SUFFIX, t = "sg_rt_" + SUFFIX;
		exec(pg, "CREATE TABLE " + t + " (id int)");
		try {
			exec(pg, "CREATE INDEX " + ix + " ON " + t + " (id)");
			exec(pg, "CREATE RULE " + rule + " AS ON DELETE TO " + t + " DO INSTEAD NOTHING");
			ScriptNode db = pgTest();
			ScriptNode indexes = child(child(fresh(child(db, PGTablesNode.class, null)), PGTableNode.class, "public." + t), PGIndexesNode.class, null);
			String script = scriptOf(indexes, ix, "SCRIPT_INDEX_DROP");
			assertEquals("DROP INDEX public." + ix + " GO", script);
			exec(pg, body(script));
			assertEquals(0, count(pg, "SELECT COUNT(*) FROM pg_indexes WHERE indexname = '" + ix + "'"));

			ScriptNode rules = child(db, PGRulesNode.class, null);
			String definition = "SELECT definition FROM pg_rules WHERE rulename = '" + rule + "'", before = rows(pg, definition);
			String create = scriptOf(rules, "public." + rule, "SCRIPT_RULE_CREATE_NEWWIN");
			script = scriptOf(rules, "public." + rule, "SCRIPT_RULE_DROP");
			assertEquals("DROP RULE " + rule + " ON public." + t + " GO", script);
			exec(pg, body(script));
			assertEquals("", rows(pg, definition));
			runScript(pg, create);
			assertEquals(before, rows(pg, definition));
		} finally {
			exec(pg, "DROP TABLE IF EXISTS " + t);
		}
	}

	@Test(timeout = 30000)
	public void viewSelectScriptReadsTheView() throws Exception {
		String v = "sg_sv_" + SUFFIX;
		exec(pg, "CREATE VIEW " + v + " AS SELECT 1 AS id, 'a'::text AS name");
		exec(my, "CREATE VIEW " + v + " AS SELECT 1 AS id, 'a' AS name");
		try {
			String script = scriptOf(child(pgTest(), PGViewsNode.class, null), "public." + v, "SCRIPT_VIEW_SELECT");
			assertEquals("SELECT id, name FROM public." + v + " GO", script);
			exec(pg, body(script));
			script = scriptOf(child(myTest(), MyViewsNode.class, null), v, "SCRIPT_VIEW_SELECT");
			assertEquals("SELECT id, name FROM " + v + " GO", script);
			exec(my, body(script));
		} finally {
			exec(pg, "DROP VIEW IF EXISTS " + v);
			exec(my, "DROP VIEW IF EXISTS " + v);
		}
	}

	/** Runs the active query window's script from the Query menu, with from replaced by to as a user fills in a value. */
	static String runInWindow(String from, String to) throws Exception {
		ScriptWindow w = (ScriptWindow) window.getActivePanel();
		SwingUtilities.invokeAndWait(() -> {
			ScriptWindow.getEditor(w).setText(ScriptWindow.getEditor(w).getText().replace(from, to));
			menuItem(window.getJMenuBar(), "EXECUTE").doClick();
		});
		QueryWindowTest.waitForRuns();
		String[] text = new String[1];
		SwingUtilities.invokeAndWait(() -> text[0] = w.textResultsArea.getText());
		return text[0];
	}

	@Test(timeout = 30000)
	public void functionExecuteBindScriptsBindTheCallInEachDestination() throws Exception {
		String f = "sg_fb_" + SUFFIX;
		exec(my, "CREATE FUNCTION " + f + " (a int, b varchar(10)) RETURNS int RETURN a + length(b)");
		exec(pg, "CREATE FUNCTION " + f + " (a int, b text) RETURNS int AS 'SELECT a + length(b)' LANGUAGE sql");
		try {
			ScriptNode functions = child(myTest(), MyFunctionsNode.class, null);
			String script = scriptOf(functions, f, "SCRIPT_FUNCTION_EXECUTE_BIND");
			assertTrue(script, script.startsWith(".variable Name, INT, 0 .variable a, int, 0 .variable b, varchar(10)")
					&& script.contains(".executeCallableQuery 'Name<INT,out>,a<int,in>,b<varchar(10),in>', { ? = CALL " + f + "(?, ?) }"));
			assertEquals(script, scriptOf(functions, f, "SCRIPT_FUNCTION_EXECUTE_BIND_NEWWIN"));
			String ran = runInWindow("varchar(10)\n", "varchar(10), 'ab'\n");
			assertTrue(ran, ran.contains("[2] = " + f + "( [a:=0], [b:=ab] )"));

			File out = new File(dir, "bind_" + SUFFIX + ".sql");
			CountDownLatch done = new CountDownLatch(1);
			SwingUtilities.invokeLater(() -> {
				handler.actionPerformed(new ActionEvent(window.getTreeAt(0), 0, "SCRIPT_FUNCTION_EXECUTE_BIND_FILEAS"));
				done.countDown();
			});
			JFileChooser chooser = waitForChooser(10000);
			assertNotNull("Save As dialog", chooser);
			SwingUtilities.invokeLater(() -> {
				chooser.setSelectedFile(out);
				chooser.approveSelection();
			});
			assertTrue(done.await(10, TimeUnit.SECONDS));
			assertEquals(script, new String(Files.readAllBytes(out.toPath())).trim().replaceAll("\\s+", " "));

			script = scriptOf(child(pgTest(), PGFunctionsNode.class, null), "public." + f, "SCRIPT_FUNCTION_EXECUTE_BIND_NEWWIN");
			assertTrue(script, script.contains("{ ? = CALL public." + f + "(?, ?) }"));
			ran = runInWindow("", "");
			assertTrue(ran, ran.contains("[1] = public." + f + "( [a:=0], [b:=-] )"));

			// Procedure BIND on PostgreSQL's Procedures folder, which holds its void functions
			exec(pg, "CREATE FUNCTION " + f + "p (a int, b text) RETURNS void AS $$ BEGIN RAISE NOTICE 'got %', a + length(b); END $$ LANGUAGE plpgsql");
			scriptOf(child(pgTest(), PGProceduresNode.class, null), "public." + f + "p", "SCRIPT_FUNCTION_EXECUTE_BIND_NEWWIN");
			ran = runInWindow("", "");
			assertTrue(ran, ran.contains("got 1") && ran.contains("Results:"));
		} finally {
			exec(my, "DROP FUNCTION IF EXISTS " + f);
			exec(pg, "DROP FUNCTION IF EXISTS " + f + "(int, text)");
			exec(pg, "DROP FUNCTION IF EXISTS " + f + "p(int, text)");
		}
	}

	/** PostgreSQL procedure with an INOUT argument, EXECUTE BIND: the bind script CALLs it and the INOUT value comes back. */
	@Test(timeout = 30000)
	public void postgresProcedureExecuteBindCallsIt() throws Exception {
		String p = "sg_pb_" + SUFFIX;
		exec(pg, "CREATE PROCEDURE " + p + " (a int, INOUT b int) AS 'SELECT a + 2' LANGUAGE sql");
		try {
			String script = scriptOf(child(pgTest(), PGFunctionsNode.class, null), "public." + p, "SCRIPT_FUNCTION_EXECUTE_BIND_NEWWIN");
			assertTrue(script, script.contains("inout>', CALL public." + p + "(?, ?) "));
			String ran = runInWindow("", "");
			assertTrue(ran, ran.contains(p + "( [a:=0], [b:=2] )"));
		} finally {
			exec(pg, "DROP PROCEDURE IF EXISTS " + p + "(int, int)");
		}
	}

	/** The script's statements, run one by one as a query window runs them between its GO lines. */
	static void runScript(Connection c, String script) throws Exception {
		for (String statement : script.split("\\bGO\\b"))
			if (statement.trim().length() > 0)
				exec(c, statement);
	}

	static String rows(Connection c, String sql) throws Exception {
		StringBuilder sb = new StringBuilder();
		try (Statement st = c.createStatement(); ResultSet rs = st.executeQuery(sql)) {
			while (rs.next())
				sb.append(rs.getString(1)).append('\n');
		}
		return sb.toString();
	}

	/**
	 * PostgreSQL CREATE (Full), run after run: the key and the UNIQUE constraint once, the DESC index and the
	 * keys' columns in order, the foreign key's ON DELETE, and it runs back.
	 */
	@Test(timeout = 60000)
	public void postgresCreateFullRecreatesKeyAndIndexes() throws Exception {
		String indexes = "SELECT indexdef FROM pg_indexes WHERE tablename = '" + PG_FULL + "' ORDER BY indexname";
		String constraints = "SELECT pg_get_constraintdef(oid) FROM pg_constraint WHERE conrelid = '" + PG_FULL + "'::regclass ORDER BY conname";
		String triggers = "SELECT pg_get_triggerdef(oid) FROM pg_trigger WHERE tgrelid = '" + PG_FULL + "'::regclass AND NOT tgisinternal";
		String before = rows(pg, indexes), keys = rows(pg, constraints), trigger = rows(pg, triggers);
		String script = scriptToWindow(PG_FULL, "SCRIPT_TABLE_CREATEFULL");
		// the driver prepares a statement on the server from its sixth run on
		for (int i = 0; i < 6; i++)
			assertEquals(script, scriptToWindow(PG_FULL, "SCRIPT_TABLE_CREATEFULL"));
		assertTrue(script, script.contains("PRIMARY KEY(id)") && !script.contains("_pkey"));
		exec(pg, "DROP TABLE " + PG_FULL);
		runScript(pg, script);
		assertEquals(before, rows(pg, indexes));
		assertEquals(keys, rows(pg, constraints));
		assertEquals(trigger, rows(pg, triggers));
	}

	/** Selects a node in a folder below the given one (a table, or its database) and scripts it to the window. */
	static String scriptOf(ScriptNode parent, Class<?> folder, Class<?> type, String name, String command) throws Exception {
		select(child(child(parent, folder, null), type, name));
		return scriptToWindow(command);
	}

	/** MariaDB column CREATE: a current_timestamp() default stays a keyword and a quote in a default is doubled; the scripts run back. */
	@Test(timeout = 30000)
	public void mariaDbColumnCreateKeepsDefaults() throws Exception {
		String defaults = "SELECT concat_ws(' ', column_name, column_default) FROM information_schema.columns"
				+ " WHERE table_schema = 'test' AND table_name = '" + MY_DEFAULTS + "' ORDER BY column_name", before = rows(my, defaults);
		for (String column : new String[] {"stamp (timestamp)", "note (varchar(20))"}) {
			String script = scriptOf(selectTable(false, MY_DEFAULTS), MyColumnsNode.class, MyColumnNode.class, column, "SCRIPT_TABLE_COLUMN_CREATE");
			exec(my, "ALTER TABLE " + MY_DEFAULTS + " DROP COLUMN " + column.substring(0, column.indexOf(' ')));
			runScript(my, script);
		}
		assertEquals(before, rows(my, defaults));
	}

	/** MariaDB index CREATE keeps a descending column (10.8 and later keep DESC) and a prefix length; the script runs back. */
	@Test(timeout = 30000)
	public void mariaDbIndexCreateKeepsDescendingColumn() throws Exception {
		String table = "sg_dix_" + SUFFIX, index = "sg_dx_" + SUFFIX, order = "SELECT concat_ws(' ', column_name, collation, sub_part) FROM information_schema.statistics"
				+ " WHERE table_schema = 'test' AND index_name = '" + index + "' ORDER BY seq_in_index";
		exec(my, "CREATE TABLE " + table + " (a int, b int, t text, KEY " + index + " (b DESC, a, t(10)))");
		try {
			String before = rows(my, order);
			fresh((ScriptNode) selectTable(false, MY_TABLE).getParent());
			String script = scriptOf(selectTable(false, table), MyIndexesNode.class, MyIndexNode.class, index, "SCRIPT_INDEX_CREATE");
			exec(my, "DROP INDEX " + index + " ON " + table);
			runScript(my, script);
			assertEquals("b D\na A\nt A 10\n", before);
			assertEquals(before, rows(my, order));
		} finally {
			exec(my, "DROP TABLE IF EXISTS " + table);
		}
	}

	/** MariaDB primary key PRIMARY, of the Indexes and of the Constraints folder: its DROP script runs and its CREATE gives it back. */
	@Test(timeout = 30000)
	public void mariaDbPrimaryKeyScriptsRunBack() throws Exception {
		String table = "sg_pk_" + SUFFIX, key = "SELECT column_name FROM information_schema.key_column_usage WHERE table_schema = 'test' AND table_name = '"
				+ table + "' AND constraint_name = 'PRIMARY' ORDER BY ordinal_position";
		exec(my, "CREATE TABLE " + table + " (a int, b int, PRIMARY KEY (b, a))");
		try {
			fresh((ScriptNode) selectTable(false, MY_TABLE).getParent());
			for (String what : new String[] {"INDEX", "CONSTRAINT"}) {
				boolean index = what.equals("INDEX");
				Class<?> folder = index ? MyIndexesNode.class : MyConstraintsNode.class, type = index ? MyIndexNode.class : MyConstraintNode.class;
				String create = scriptOf(selectTable(false, table), folder, type, "PRIMARY", "SCRIPT_" + what + "_CREATE");
				runScript(my, scriptOf(selectTable(false, table), folder, type, "PRIMARY", "SCRIPT_" + what + "_DROP"));
				assertEquals("", rows(my, key));
				runScript(my, create);
				assertEquals("b\na\n", rows(my, key));
			}
		} finally {
			exec(my, "DROP TABLE IF EXISTS " + table);
		}
	}

	/** MariaDB foreign key, constraint CREATE and table CREATE (Full): one ADD, and its rules run back. */
	@Test(timeout = 30000)
	public void mariaDbForeignKeyScriptsKeepRules() throws Exception {
		String rules = "SELECT concat_ws(' ', constraint_name, referenced_table_name, delete_rule, update_rule)"
				+ " FROM information_schema.referential_constraints WHERE constraint_schema = 'test' AND table_name = '" + MY_CHILD + "'";
		String before = rows(my, rules);
		assertTrue(before, before.contains("CASCADE SET NULL"));
		String script = scriptOf(selectTable(false, MY_CHILD), MyConstraintsNode.class, MyConstraintNode.class, "sg_fk_" + SUFFIX, "SCRIPT_CONSTRAINT_CREATE");
		exec(my, "ALTER TABLE " + MY_CHILD + " DROP FOREIGN KEY sg_fk_" + SUFFIX);
		runScript(my, script);
		assertEquals(before, rows(my, rules));
		String full = scriptToWindow(MY_CHILD, "SCRIPT_TABLE_CREATEFULL");
		exec(my, "DROP TABLE " + MY_CHILD);
		runScript(my, full);
		assertEquals(before, rows(my, rules));
	}

	/** MariaDB view CREATE takes the body of the view in its own database, not of one named alike elsewhere. */
	@Test(timeout = 30000)
	public void mariaDbViewCreateReadsItsOwnDatabase() throws Exception {
		String script = scriptOf((ScriptNode) selectTable(false, MY_TABLE).getParent().getParent(), MyViewsNode.class, MyViewNode.class, "sg_v_" + SUFFIX, "SCRIPT_VIEW_CREATE");
		exec(my, "DROP VIEW sg_v_" + SUFFIX);
		runScript(my, script);
		assertEquals("1\n", rows(my, "SELECT mine FROM sg_v_" + SUFFIX));
	}

	/**
	 * Tools > Script Generator on a MariaDB database: each object type it lists is scripted into the preview, and
	 * a table with an AUTO_INCREMENT key and one with a key and a UNIQUE run back from the generated script.
	 */
	@Test(timeout = 60000)
	public void scriptGeneratorScriptsEachMariaDbObjectType() throws Exception {
		String db = "sgw_" + SUFFIX;
		exec(my, "CREATE DATABASE " + db);
		try (Connection c = DriverManager.getConnection("jdbc:mysql://127.0.0.1:3306/" + db, "root", "")) {
			exec(c, "CREATE TABLE a (k int AUTO_INCREMENT PRIMARY KEY, v varchar(10))");
			exec(c, "CREATE TABLE t (id int PRIMARY KEY, name varchar(20), u int, UNIQUE (u))");
			exec(c, "CREATE VIEW v AS SELECT id FROM t");
			exec(c, "CREATE PROCEDURE p(IN n int) SELECT n");
			exec(c, "CREATE FUNCTION f(n int) RETURNS int RETURN n + 1");
			String keys = "SELECT concat_ws(' ', table_name, column_name, column_key, extra) FROM information_schema.columns WHERE table_schema = '" + db + "' ORDER BY 1";
			String before = rows(c, keys), script = generate(myDatabase(db), null, "Preview Tab", null), text = script.replaceAll("\\s+", " ");
			for (String create : new String[] {"CREATE TABLE t ( id int(11) NOT NULL, name varchar(20) NULL",
					"CREATE VIEW v AS select `" + db + "`.`t`.`id` AS `id` from `" + db + "`.`t` GO", "CREATE PROCEDURE p (IN n int) SELECT n GO",
					"CREATE FUNCTION f (n int) RETURNS int(11) RETURN n + 1 GO"})
				assertTrue(text, text.contains(create));
			runScript(c, script);
			assertEquals(before, rows(c, keys));
		} finally {
			exec(my, "DROP DATABASE " + db);
		}
	}

	/** Script Generator, One File Per Object on PostgreSQL: a function's file is named by its schema, name and argument types. */
	@Test(timeout = 60000)
	public void scriptGeneratorNamesPostgresFunctionFiles() throws Exception {
		String schema = "sgf_" + SUFFIX;
		File out = Files.createTempDirectory("sgfiles").toFile();
		exec(pg, "CREATE SCHEMA " + schema);
		try {
			exec(pg, "CREATE FUNCTION " + schema + ".f(a int) RETURNS int AS 'SELECT a' LANGUAGE sql");
			generate(pgTest(), schema, "One File Per Object", out);
			assertEquals("[" + schema + ".f-23.sql]", java.util.Arrays.toString(out.list()));
		} finally {
			exec(pg, "DROP SCHEMA " + schema + " CASCADE");
		}
	}

	/**
	 * MariaDB procedure with IN/OUT/INOUT modes and a decimal(10,2) argument: EXECUTE calls it, EXECUTE BIND binds each
	 * argument by its mode, runs and shows each argument, DROP drops it.
	 */
	@Test(timeout = 30000)
	public void mariaDbProcedureExecuteBindAndDropRun() throws Exception {
		String p = "sg_pm_" + SUFFIX;
		exec(my, "CREATE PROCEDURE " + p + " (IN a int, OUT b decimal(10,2), INOUT c int) SET b = a / 4, c = a + 1");
		try {
			ScriptNode procedures = child(myTest(), MyProceduresNode.class, null);
			String script = scriptOf(procedures, p, "SCRIPT_PROCEDURE_EXECUTE");
			assertEquals("CALL " + p + "(?, ?, ?) GO", script);
			exec(my, body(script).replace("?, ?, ?", "6, @b, @c"));
			script = scriptOf(procedures, p, "SCRIPT_PROCEDURE_EXECUTE_BIND_NEWWIN");
			assertTrue(script, script.contains(".executeCallableQuery 'a<int,in>,b<decimal(10,2),out>,c<int,inout>', {CALL " + p + "(?, ?, ?) }"));
			String ran = runInWindow(".variable a, int, 0", ".variable a, int, 6");
			assertTrue(ran, ran.contains(p + "( [a:=6], [b:=1.50], [c:=7] )"));
			script = scriptOf(procedures, p, "SCRIPT_PROCEDURE_DROP");
			assertEquals("DROP PROCEDURE " + p + " GO", script);
			exec(my, body(script));
			assertEquals(0, count(my, "SELECT COUNT(*) FROM information_schema.routines WHERE routine_schema = 'test' AND routine_name = '" + p + "'"));
		} finally {
			exec(my, "DROP PROCEDURE IF EXISTS " + p);
		}
	}

	/** PostgreSQL Procedures folder: a void function's EXECUTE SELECTs it, a procedure's CALLs it, and both run. */
	@Test(timeout = 30000)
	public void postgresProceduresFolderExecuteRuns() throws Exception {
		String f = "sg_vf_" + SUFFIX, p = "sg_pp_" + SUFFIX;
		exec(pg, "CREATE FUNCTION " + f + " (a int) RETURNS void AS 'SELECT 1' LANGUAGE sql");
		exec(pg, "CREATE PROCEDURE " + p + " (a int) AS 'SELECT 1' LANGUAGE sql");
		try {
			ScriptNode procedures = child(pgTest(), PGProceduresNode.class, null);
			String script = scriptOf(procedures, "public." + f, "SCRIPT_FUNCTION_EXECUTE");
			assertEquals("SELECT public." + f + "(?) GO", script);
			exec(pg, body(script).replace("?", "1"));
			script = scriptOf(procedures, "public." + p, "SCRIPT_FUNCTION_EXECUTE");
			assertEquals("CALL public." + p + "(?) GO", script);
			exec(pg, body(script).replace("?", "1"));
		} finally {
			exec(pg, "DROP FUNCTION IF EXISTS " + f + "(int)");
			exec(pg, "DROP PROCEDURE IF EXISTS " + p + "(int)");
		}
	}

	/** A MariaDB database of the Servers tree, connected. */
	static ScriptNode myDatabase(String name) throws Exception {
		return child(child(ObjectDialogTest.server(ObjectDialogTest.MY), MyDatabasesNode.class, null), MyDatabaseNode.class, name);
	}

	/** Selects the item in whichever of the wizard's lists holds it. */
	static void choose(ScriptGenerator wizard, String item) {
		for (AutoCompleteComboBox box : ObjectDialogTest.all(wizard, AutoCompleteComboBox.class))
			for (int i = 0; i < box.getItemCount(); i++)
				if (item.equals(box.getItemAt(i)))
					box.setSelectedItem(item);
	}

	/**
	 * Tools > Script Generator on a database node, every object type of the schema (null: all) chosen, saved as the
	 * mode says (to dir unless previewed); returns the Preview tab's text once the run ends.
	 */
	static String generate(ScriptNode database, String schema, String mode, File dir) throws Exception {
		select(database);
		ScriptGenerator wizard = ObjectDialogTest.open("TOOLS_SCRIPTGENERATOR_CTX", ScriptGenerator.class);
		JTabbedPane tabs = find(wizard, JTabbedPane.class, null);
		SwingUtilities.invokeAndWait(() -> {
			if (schema != null)
				choose(wizard, schema);
			// the first Select All is the object types'
			for (AbstractButton b : ObjectDialogTest.all(wizard, AbstractButton.class))
				if ("Select All".equals(b.getToolTipText())) {
					b.doClick();
					break;
				}
			find(wizard, AbstractButton.class, "Next >>").doClick();
			choose(wizard, mode);
			// the folder field is the one plain text field
			for (javax.swing.JTextField f : ObjectDialogTest.all(wizard, javax.swing.JTextField.class))
				if (dir != null && f.getClass() == javax.swing.JTextField.class)
					f.setText(dir.getPath());
			find(wizard, AbstractButton.class, "Next >>").doClick();
		});
		// the generator runs on its own thread and names its button Close when it ends
		for (int i = 0; i < 400 && find(wizard, AbstractButton.class, "Close") == null; i++)
			Thread.sleep(50);
		String[] text = {""};
		SwingUtilities.invokeAndWait(() -> {
			if (tabs.getTabCount() > 3)
				text[0] = find((Container) tabs.getComponentAt(3), JEditorPane.class, null).getText();
			wizard.dispose();
		});
		return text[0];
	}

	/**
	 * PostgreSQL statement trigger of a table in a schema of its own, Script to Window > CREATE: the trigger is named
	 * alone, as PostgreSQL takes it, the table and function with their schema, and the script runs back.
	 */
	@Test(timeout = 30000)
	public void postgresTriggerCreateToWindowRunsBack() throws Exception {
		String schema = "sg_s_" + SUFFIX, tg = "sg_stg_" + SUFFIX, definition = "SELECT pg_get_triggerdef(oid) FROM pg_trigger WHERE tgname = '" + tg + "'";
		exec(pg, "CREATE SCHEMA " + schema);
		try {
			exec(pg, "CREATE TABLE " + schema + ".t (id int)");
			exec(pg, "CREATE FUNCTION " + schema + ".f() RETURNS trigger LANGUAGE plpgsql AS 'BEGIN RETURN NEW; END'");
			exec(pg, "CREATE TRIGGER " + tg + " AFTER INSERT OR UPDATE OF id ON " + schema + ".t FOR EACH STATEMENT EXECUTE FUNCTION " + schema + ".f()");
			String before = rows(pg, definition);
			ScriptNode table = child(fresh(child(pgTest(), PGTablesNode.class, null)), PGTableNode.class, schema + ".t");
			String script = scriptOf(table, PGTriggersNode.class, PGTriggerNode.class, tg, "SCRIPT_TRIGGER_CREATE");
			exec(pg, "DROP TRIGGER " + tg + " ON " + schema + ".t");
			runScript(pg, script);
			assertEquals(before, rows(pg, definition));
		} finally {
			exec(pg, "DROP SCHEMA " + schema + " CASCADE");
		}
	}

	/** PostgreSQL sequence, Script to Window > CREATE: the script runs back to the same sequence, its type and cache size included. */
	@Test(timeout = 30000)
	public void postgresSequenceCreateToWindowRunsBack() throws Exception {
		String seq = "sg_sq_" + SUFFIX, definition = "SELECT concat_ws(' ', data_type, start_value, min_value, max_value, increment_by, cycle, cache_size) FROM pg_sequences WHERE sequencename = '" + seq + "'";
		exec(pg, "CREATE SEQUENCE " + seq + " AS integer INCREMENT 5 START 10 MINVALUE 3 MAXVALUE 1000 CACHE 2 CYCLE");
		try {
			String before = rows(pg, definition);
			String script = scriptOf(pgTest(), PGSequencesNode.class, PGSequenceNode.class, "public." + seq, "SCRIPT_SEQUENCE_CREATE");
			exec(pg, "DROP SEQUENCE " + seq);
			runScript(pg, script);
			assertEquals(before, rows(pg, definition));
		} finally {
			exec(pg, "DROP SEQUENCE IF EXISTS " + seq);
		}
	}

	/** PostgreSQL index on expressions, Script to Window > CREATE: each expression is written as itself and the script runs back. */
	@Test(timeout = 30000)
	public void postgresExpressionIndexCreateRunsBack() throws Exception {
		String t = "sg_ex_" + SUFFIX, ix = "sg_exi_" + SUFFIX, definition = "SELECT indexdef FROM pg_indexes WHERE indexname = '" + ix + "'";
		exec(pg, "CREATE TABLE " + t + " (a int, b text)");
		try {
			exec(pg, "CREATE INDEX " + ix + " ON " + t + " (a DESC, (a + 1), lower(b))");
			String before = rows(pg, definition);
			ScriptNode table = child(fresh(child(pgTest(), PGTablesNode.class, null)), PGTableNode.class, "public." + t);
			String script = scriptOf(table, PGIndexesNode.class, ScriptNode.class, ix, "SCRIPT_INDEX_CREATE");
			exec(pg, "DROP INDEX " + ix);
			runScript(pg, script);
			assertEquals(before, rows(pg, definition));
		} finally {
			exec(pg, "DROP TABLE " + t);
		}
	}

	/** Scripts a PostgreSQL routine's CREATE, drops the routine with its DROP script and runs the CREATE back: pg_get_functiondef is the same. */
	static void routineRunsBack(ScriptNode folder, String name) throws Exception {
		String definition = "SELECT pg_get_functiondef(oid) FROM pg_proc WHERE proname = '" + name + "'", before = rows(pg, definition);
		String create = scriptOf(folder, "public." + name, "SCRIPT_FUNCTION_CREATE");
		runScript(pg, scriptOf(folder, "public." + name, "SCRIPT_FUNCTION_DROP"));
		assertEquals("", rows(pg, definition));
		runScript(pg, create);
		assertEquals(before, rows(pg, definition));
	}

	/**
	 * PostgreSQL functions with OUT, INOUT and DEFAULT arguments returning SETOF, and with RETURNS TABLE: DROP drops
	 * each, CREATE gives it back, and EXECUTE passes the inputs alone.
	 */
	@Test(timeout = 30000)
	public void postgresFunctionOutArgumentsAndResultsRunBack() throws Exception {
		String f = "sg_fo_" + SUFFIX, t = "sg_ft_" + SUFFIX;
		exec(pg, "CREATE FUNCTION " + f + " (a int, b text DEFAULT 'x', OUT c int, INOUT d int = 0) RETURNS SETOF record AS 'SELECT a + length(b), d' LANGUAGE sql");
		exec(pg, "CREATE FUNCTION " + t + " (a int) RETURNS TABLE(x int, y text) AS 'SELECT a, ''q''' LANGUAGE sql STABLE");
		try {
			ScriptNode functions = child(pgTest(), PGFunctionsNode.class, null);
			for (String name : new String[] {f, t}) {
				routineRunsBack(functions, name);
				runScript(pg, scriptOf(functions, "public." + name, "SCRIPT_FUNCTION_EXECUTE").replace("?", "'1'"));
			}
		} finally {
			exec(pg, "DROP FUNCTION IF EXISTS " + f + "(int, text, int)");
			exec(pg, "DROP FUNCTION IF EXISTS " + t + "(int)");
		}
	}

	/** PostgreSQL procedure of the Procedures folder: its DROP script is DROP PROCEDURE and its CREATE runs back. */
	@Test(timeout = 30000)
	public void postgresProcedureCreateAndDropRunBack() throws Exception {
		String p = "sg_pc_" + SUFFIX;
		exec(pg, "CREATE PROCEDURE " + p + " (a int, b text DEFAULT 'z') AS 'SELECT a' LANGUAGE sql");
		try {
			routineRunsBack(child(pgTest(), PGProceduresNode.class, null), p);
		} finally {
			exec(pg, "DROP PROCEDURE IF EXISTS " + p + "(int, text)");
		}
	}

	/** PostgreSQL identity columns, Script to Window > CREATE and CREATE (Full): the table runs back with the same identity columns. */
	@Test(timeout = 30000)
	public void postgresIdentityColumnsCreateRunsBack() throws Exception {
		String t = "sg_id_" + SUFFIX, columns = "SELECT concat_ws(' ', column_name, is_identity, identity_generation) FROM information_schema.columns WHERE table_name = '"
				+ t + "' ORDER BY ordinal_position";
		exec(pg, "CREATE TABLE " + t + " (id int GENERATED ALWAYS AS IDENTITY, k bigint GENERATED BY DEFAULT AS IDENTITY, v text)");
		try {
			String before = rows(pg, columns);
			for (String command : new String[] {"SCRIPT_TABLE_CREATE", "SCRIPT_TABLE_CREATEFULL"}) {
				String script = scriptOf(child(pgTest(), PGTablesNode.class, null), "public." + t, command);
				exec(pg, "DROP TABLE " + t);
				runScript(pg, script);
				assertEquals(before, rows(pg, columns));
			}
		} finally {
			exec(pg, "DROP TABLE IF EXISTS " + t);
		}
	}
}
