package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.torsalor.datastudio.StartupTest;
import com.torsalor.datastudio.mainframe.ActionHandler;
import com.torsalor.datastudio.schematree.SchemaTree;
import com.torsalor.datastudio.schematree.SelConnectionNode;
import com.torsalor.datastudio.schematree.mysql.MyDatabaseNode;
import com.torsalor.datastudio.schematree.mysql.MyDatabasesNode;
import com.torsalor.datastudio.schematree.mysql.MyTableNode;
import com.torsalor.datastudio.schematree.mysql.MyTablesNode;
import com.torsalor.datastudio.schematree.postgresql.PGDatabaseNode;
import com.torsalor.datastudio.schematree.postgresql.PGDatabasesNode;
import com.torsalor.datastudio.schematree.postgresql.PGTableNode;
import com.torsalor.datastudio.schematree.postgresql.PGTablesNode;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Result export in the running program (started by StartupTest), against PostgreSQL: the Save
 * Results dialog of a query window (ScriptEngine results through ResultExporter) and the Tools
 * export wizard of a table's node (ExportDialog and ExportRunner).
 */
public class ResultExportTest {
	private static final String table = "exp_" + System.nanoTime() % 100000000L;
	private static File home;
	private static Connection con;

	@BeforeClass
	public static void setUp() throws Exception {
		// the program started, its qw_pg server registered and the Query menu's grid results on
		QueryWindowTest.startProgram();
		ObjectDialogTest.window = StartupTest.start();
		ObjectDialogTest.handler = (ActionHandler) ((SchemaTree) ObjectDialogTest.window.getTreeAt(0)).schemaOpenListener;
		home = Files.createTempDirectory("export").toFile();
		con = DriverManager.getConnection("jdbc:postgresql://127.0.0.1:5432/test", "postgres", "");
		ObjectDialogTest.exec(con, "create table " + table + " (id int, name varchar(20), at timestamptz, ip inet, tags int[])");
		ObjectDialogTest.exec(con, "insert into " + table + " values (1, 'a\"b', null, '10.0.0.1', '{1,2}'), (2, null, null, null, null)");
	}

	@AfterClass
	public static void tearDown() throws Exception {
		ObjectDialogTest.exec(con, "drop table if exists " + table);
		QueryWindowTest.restoreGrid();
	}

	/** Runs a query from the Query menu of a new query window on the PostgreSQL server. */
	private static void runQuery(String sql) throws Exception {
		QueryWindowTest.run(QueryWindowTest.openQueryWindow("qw_pg"), sql);
	}

	/**
	 * Fills a window as a user would: the first text field gets the file (when given), a field
	 * showing X gets Y for a choice "X=Y", every combo offering a choice selects it, the named check
	 * boxes are ticked and the others cleared. Then the button is pressed.
	 */
	private static void fill(Container window, File file, List<String> choices, List<String> ticked, String button) {
		List<Component> parts = ObjectDialogTest.all(window, Component.class);
		boolean fileSet = false;
		for (Component c : parts) {
			if (c instanceof JTextField && !(c.getParent() instanceof javax.swing.JComboBox)) {
				JTextField field = (JTextField) c;
				if (!fileSet && file != null) {
					field.setText(file.getAbsolutePath());
					fileSet = true;
				}
				for (String choice : choices)
					if (choice.startsWith(field.getText() + "=")) field.setText(choice.substring(choice.indexOf('=') + 1));
			} else if (c instanceof AutoCompleteComboBox) {
				AutoCompleteComboBox cb = (AutoCompleteComboBox) c;
				for (int i = 0; i < cb.getItemCount(); i++)
					if (choices.contains(cb.getItemAt(i))) cb.setSelectedItem(cb.getItemAt(i));
			} else if (c instanceof JCheckBox && ticked != null) {
				((JCheckBox) c).setSelected(ticked.contains(((JCheckBox) c).getText()));
			}
		}
		for (Component c : parts)
			if (c instanceof AbstractButton && button.equals(((AbstractButton) c).getText())) {
				((AbstractButton) c).doClick();
				return;
			}
	}

	/** Saves the active query window's results through its Save Results dialog, with "Save to File". */
	private static String save(String fileName, String[] choices, String... ticked) throws Exception {
		File out = new File(home, fileName);
		SaveResultsDialog dialog = ObjectDialogTest.open("SAVE_RESULTS", SaveResultsDialog.class);
		List<String> all = new ArrayList<String>(Arrays.asList(choices));
		all.add("Unix (LF) - EOL");
		SwingUtilities.invokeAndWait(() -> fill(dialog.getContentPane(), out, all, Arrays.asList(ticked), "Save to File"));
		return read(out);
	}

	/** Exports the test table through the Tools export wizard of its node: General, Options, then the run. */
	private static String toolsExport(String fileName, String... choices) throws Exception {
		ScriptNode db = ObjectDialogTest.child(ObjectDialogTest.child(ObjectDialogTest.server("qw_pg"), PGDatabasesNode.class, null), PGDatabaseNode.class, "test");
		return toolsExport(ObjectDialogTest.child(ObjectDialogTest.child(db, PGTablesNode.class, null), PGTableNode.class, "public." + table), fileName, choices);
	}

	/** The same for the given table node. */
	private static String toolsExport(ScriptNode tableNode, String fileName, String... choices) throws Exception {
		File out = new File(home, fileName);
		List<String> all = new ArrayList<String>(Arrays.asList(choices));
		all.addAll(Arrays.asList("Unix (LF) - EOL", "Export to File"));
		ObjectDialogTest.select(tableNode);
		ExportDialog dialog = ObjectDialogTest.open("TOOLS_EXPORT_CTX", ExportDialog.class);
		AbstractButton[] close = new AbstractButton[1];
		SwingUtilities.invokeAndWait(() -> {
			fill(dialog.getContentPane(), null, new ArrayList<String>(), null, "Next >>");
			fill(dialog.getContentPane(), out, all, Arrays.asList("Include Columns as First Row", "Set text to (null) on NULL value", "Include table CREATE as first statement"), "Next >>");
			close[0] = StartupTest.button(dialog, "Cancel");
		});
		// the runner hands back to the dialog at its end, which turns Cancel into Close again
		for (int i = 0; i < 200 && !"Close".equals(close[0].getText()); i++)
			Thread.sleep(50);
		SwingUtilities.invokeAndWait(dialog::dispose);
		return read(out);
	}

	/** Tools > Export Data on MariaDB, the server picked in its chooser: the wizard opens on the registration's database. */
	@Test(timeout = 30000)
	public void toolsMenuExportOpensOnTheServersDatabase() throws Exception {
		ConnectionDialog chooser = (ConnectionDialog) StartupTest.opened(() -> StartupTest.clickMenu(ObjectDialogTest.window, "TOOLS_EXPORT"), w -> w instanceof ConnectionDialog);
		SwingUtilities.invokeAndWait(() -> {
			ObjectTree servers = ConnectionDialog.getServerTree(chooser);
			for (Object n : ((ChildrenNode) servers.getModel().getRoot()).children)
				if (n instanceof SelConnectionNode && "qw_maria".equals(((SelConnectionNode) n).displayName))
					servers.setSelectionPath(new TreePath(((SelConnectionNode) n).getPath()));
		});
		ExportDialog dialog = (ExportDialog) StartupTest.opened(() -> SwingUtilities.invokeLater(StartupTest.button(chooser, "Ok")::doClick), w -> w instanceof ExportDialog);
		try {
			Field database = ExportDialog.class.getDeclaredField("databaseCombo");
			database.setAccessible(true);
			assertEquals("test", ((AutoCompleteComboBox) database.get(dialog)).getSelectedItem());
		} finally {
			SwingUtilities.invokeAndWait(dialog::dispose);
		}
	}

	/**
	 * Tools > Export Data and Tools > Import Data with a MariaDB database node selected, the server picked in the
	 * chooser: each wizard opens on the selected database, not the registration's.
	 */
	@Test(timeout = 30000)
	public void toolsMenuExportAndImportOpenOnTheSelectedDatabase() throws Exception {
		ScriptNode server = ObjectDialogTest.server("qw_maria");
		ObjectDialogTest.select(ObjectDialogTest.child(ObjectDialogTest.child(server, MyDatabasesNode.class, null), MyDatabaseNode.class, "mysql"));
		try {
			for (Class<? extends Window> type : Arrays.asList(ExportDialog.class, ImportDialog.class)) {
				String command = type == ExportDialog.class ? "TOOLS_EXPORT" : "TOOLS_IMPORT";
				ConnectionDialog chooser = (ConnectionDialog) StartupTest.opened(() -> StartupTest.clickMenu(ObjectDialogTest.window, command), w -> w instanceof ConnectionDialog);
				SwingUtilities.invokeAndWait(() -> {
					ObjectTree servers = ConnectionDialog.getServerTree(chooser);
					for (Object n : ((ChildrenNode) servers.getModel().getRoot()).children)
						if (n instanceof SelConnectionNode && "qw_maria".equals(((SelConnectionNode) n).displayName))
							servers.setSelectionPath(new TreePath(((SelConnectionNode) n).getPath()));
				});
				Window dialog = StartupTest.opened(() -> SwingUtilities.invokeLater(StartupTest.button(chooser, "Ok")::doClick), type::isInstance);
				try {
					Field database = type.getDeclaredField("databaseCombo");
					database.setAccessible(true);
					assertEquals(command, "mysql", ((AutoCompleteComboBox) database.get(dialog)).getSelectedItem());
				} finally {
					SwingUtilities.invokeAndWait(dialog::dispose);
				}
			}
		} finally {
			// the other Tools cases find no database in the tree
			ObjectDialogTest.select(server);
		}
	}

	/**
	 * Tools > Import Data on a MariaDB table, a CSV file with a header and a row short of its last value imported
	 * into the table: both rows are inserted, the short one with NULL for the missing value.
	 */
	@Test(timeout = 30000)
	public void toolsImportInsertsShortRowWithNull() throws Exception {
		String target = "imp_" + System.nanoTime() % 100000000L;
		File csv = new File(home, target + ".csv");
		Files.write(csv.toPath(), "id,name\n1,a\n2\n".getBytes(StandardCharsets.UTF_8));
		try (Connection my = DriverManager.getConnection("jdbc:mysql://127.0.0.1:3306/test", "root", "")) {
			ObjectDialogTest.exec(my, "CREATE TABLE " + target + " (id int, name varchar(10))");
			try {
				ScriptNode db = ObjectDialogTest.child(ObjectDialogTest.child(ObjectDialogTest.server("qw_maria"), MyDatabasesNode.class, null), MyDatabaseNode.class, "test");
				ChildrenNode tables = (ChildrenNode) ObjectDialogTest.child(db, MyTablesNode.class, null);
				tables.refresh();
				toolsImport(ObjectDialogTest.child(tables, MyTableNode.class, target), csv);
				assertEquals(2, ObjectDialogTest.count(my, "SELECT COUNT(*) FROM " + target));
				assertEquals(1, ObjectDialogTest.count(my, "SELECT COUNT(*) FROM " + target + " WHERE id = 2 AND name IS NULL"));
			} finally {
				ObjectDialogTest.exec(my, "DROP TABLE IF EXISTS " + target);
			}
		}
	}

	/** Tools > Import Data on the given table node into the table, from a CSV file with a header, run to its end. */
	private static void toolsImport(ScriptNode tableNode, File csv) throws Exception {
		ObjectDialogTest.select(tableNode);
		ImportDialog dialog = ObjectDialogTest.open("TOOLS_IMPORT_CTX", ImportDialog.class);
		AbstractButton[] close = new AbstractButton[1];
		SwingUtilities.invokeAndWait(() -> {
			fill(dialog.getContentPane(), csv, Arrays.asList(",", "\"", "Import into Table"), Arrays.asList("First row has column names"), "Next >>");
			fill(dialog.getContentPane(), null, new ArrayList<String>(), null, "Next >>");
			fill(dialog.getContentPane(), null, new ArrayList<String>(), null, "Next >>");
			close[0] = StartupTest.button(dialog, "Cancel");
		});
		// the worker hands back to the dialog at its end, which turns Cancel into Close again
		for (int i = 0; i < 200 && !"Close".equals(close[0].getText()); i++)
			Thread.sleep(50);
		SwingUtilities.invokeAndWait(dialog::dispose);
	}

	/** A Windows path imported into a text column keeps its backslashes, on MariaDB and on PostgreSQL. */
	@Test(timeout = 60000)
	public void toolsImportKeepsBackslashesInText() throws Exception {
		String target = "imp_" + System.nanoTime() % 100000000L;
		File csv = new File(home, target + ".csv");
		Files.write(csv.toPath(), "id,name\n1,C:\\temp\\new\n".getBytes(StandardCharsets.UTF_8));
		try (Connection my = DriverManager.getConnection("jdbc:mysql://127.0.0.1:3306/test", "root", "")) {
			ObjectDialogTest.exec(my, "CREATE TABLE " + target + " (id int, name varchar(20))");
			ObjectDialogTest.exec(con, "create table " + target + " (id int, name varchar(20))");
			try {
				ScriptNode db = ObjectDialogTest.child(ObjectDialogTest.child(ObjectDialogTest.server("qw_maria"), MyDatabasesNode.class, null), MyDatabaseNode.class, "test");
				ChildrenNode tables = (ChildrenNode) ObjectDialogTest.child(db, MyTablesNode.class, null);
				tables.refresh();
				toolsImport(ObjectDialogTest.child(tables, MyTableNode.class, target), csv);
				assertEquals(1, ObjectDialogTest.count(my, "SELECT COUNT(*) FROM " + target + " WHERE name = 'C:\\\\temp\\\\new'"));
				db = ObjectDialogTest.child(ObjectDialogTest.child(ObjectDialogTest.server("qw_pg"), PGDatabasesNode.class, null), PGDatabaseNode.class, "test");
				tables = (ChildrenNode) ObjectDialogTest.child(db, PGTablesNode.class, null);
				tables.refresh();
				toolsImport(ObjectDialogTest.child(tables, PGTableNode.class, "public." + target), csv);
				assertEquals(1, ObjectDialogTest.count(con, "select count(*) from " + target + " where name = 'C:\\temp\\new'"));
			} finally {
				ObjectDialogTest.exec(my, "DROP TABLE IF EXISTS " + target);
				ObjectDialogTest.exec(con, "drop table if exists " + target);
			}
		}
	}

	/** On PostgreSQL booleans written as t and f, as the server itself writes them, are imported. */
	@Test(timeout = 30000)
	public void toolsImportTakesPostgresBooleans() throws Exception {
		String target = "imp_" + System.nanoTime() % 100000000L;
		File csv = new File(home, target + ".csv");
		Files.write(csv.toPath(), "id,ok\n1,t\n2,f\n".getBytes(StandardCharsets.UTF_8));
		ObjectDialogTest.exec(con, "create table " + target + " (id int, ok boolean)");
		try {
			ScriptNode db = ObjectDialogTest.child(ObjectDialogTest.child(ObjectDialogTest.server("qw_pg"), PGDatabasesNode.class, null), PGDatabaseNode.class, "test");
			ChildrenNode tables = (ChildrenNode) ObjectDialogTest.child(db, PGTablesNode.class, null);
			tables.refresh();
			toolsImport(ObjectDialogTest.child(tables, PGTableNode.class, "public." + target), csv);
			assertEquals(1, ObjectDialogTest.count(con, "select count(*) from " + target + " where id = 1 and ok"));
			assertEquals(1, ObjectDialogTest.count(con, "select count(*) from " + target + " where id = 2 and not ok"));
		} finally {
			ObjectDialogTest.exec(con, "drop table if exists " + target);
		}
	}

	private static String read(File f) throws Exception {
		return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
	}

	@Test
	public void savesGridResultsAsDelimitedText() throws Exception {
		runQuery("select id, name from " + table + " order by id");
		assertEquals("\"id\",\"name\"\n\"1\",\"a\"\"b\"\n\"2\",\"\"\n",
				save("out.txt", new String[] {"Grid Results", "Delimited Data", ",", "\""}, "Include columns as first row"));
	}

	/** Closing Save to File's overwrite question with its close box, as Escape does, keeps the file there. */
	@Test(timeout = 30000)
	public void closingTheOverwriteQuestionKeepsTheFile() throws Exception {
		File out = new File(home, "exp_keep.txt");
		Files.write(out.toPath(), "keep".getBytes(StandardCharsets.UTF_8));
		runQuery("select id, name from " + table + " order by id");
		SaveResultsDialog dialog = ObjectDialogTest.open("SAVE_RESULTS", SaveResultsDialog.class);
		List<String> all = Arrays.asList("Grid Results", "Delimited Data", ",", "\"", "Unix (LF) - EOL");
		Window ask = StartupTest.opened(() -> SwingUtilities.invokeLater(() -> fill(dialog.getContentPane(), out, all, null, "Save to File")),
				w -> w instanceof JDialog && ObjectDialogTest.find((JDialog) w, JOptionPane.class, null) != null);
		SwingUtilities.invokeAndWait(() -> ask.dispatchEvent(new WindowEvent(ask, WindowEvent.WINDOW_CLOSING)));
		SwingUtilities.invokeAndWait(() -> { });
		assertEquals("keep", read(out));
		SwingUtilities.invokeAndWait(dialog::dispose);
	}

	@Test
	public void excelKeepsEveryRowBelowTheHeaderWithNumericCells() throws Exception {
		runQuery("select id, name from " + table + " order by id");
		save("out.xls", new String[] {"Grid Results", "Excel Worksheet"}, "Include columns as first row", "Set text to (null) on NULL value");
		HSSFSheet sheet = new HSSFWorkbook(new FileInputStream(new File(home, "out.xls"))).getSheet("Results 1");
		assertEquals("name", sheet.getRow(0).getCell(1).getStringCellValue());
		HSSFRow last = sheet.getRow(2);
		assertEquals(2.0, last.getCell(0).getNumericCellValue(), 0);
		assertEquals("(null)", last.getCell(1).getStringCellValue());
		assertEquals("a\"b", sheet.getRow(1).getCell(1).getStringCellValue());
	}

	@Test
	public void xmlAndHtmlEscapeMarkupAndHtmlLinksUrls() throws Exception {
		runQuery("select '<a&b>' as v, 'http://h/?x=1&y=2' as u");
		String xml = save("out.xml", new String[] {"Grid Results", "XML Document", "{none}"});
		assertTrue(xml, xml.contains("<ROWSET1>\n\t\t<ROW>\n\t\t\t<v>&lt;a&amp;b&gt;</v>\n"));
		String html = save("out.html", new String[] {"Grid Results", "HTML Document", "{none}"});
		assertTrue(html, html.contains(">&lt;a&amp;b&gt;</FONT></TD>"));
		assertTrue(html, html.contains("<a href='http://h/?x=1&amp;y=2'>http://h/?x=1&amp;y=2</a>"));
	}

	/** A column named with a space or parentheses, as a computed column often is, still gives well-formed XML. */
	@Test
	public void xmlOfComputedColumnNamesIsWellFormed() throws Exception {
		runQuery("select 1 as \"unit price\", 2 as \"count(*)\"");
		String xml = save("names.xml", new String[] {"Grid Results", "XML Document", "{none}"});
		assertTrue(xml, xml.contains("<unit_price>1</unit_price>"));
		javax.xml.parsers.DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(home, "names.xml"));
	}

	@Test
	public void insertStatementsQuoteLiteralsForTheNamedTable() throws Exception {
		runQuery("select 1 as id, 'it''s' as name, null as note, '10.0.0.1'::inet as ip");
		assertEquals("INSERT INTO public.copy(id, name, note, ip)\n  VALUES(1, 'it''s', NULL, '10.0.0.1');\n",
				save("out.sql", new String[] {"Grid Results", "INSERT Statements", "<SCHEMA_NAME>=public", "<TABLE_NAME>=copy", ";"}));
	}

	@Test
	public void toolsExportWritesTableRowsToFile() throws Exception {
		assertEquals("\"id\",\"name\",\"at\",\"ip\",\"tags\"\n1,\"a\"\"b\",(null),10.0.0.1,\"{1,2}\"\n2,(null),(null),(null),(null)\n",
				toolsExport("tools.txt", "Delimited Data", ",", "\""));
	}

	@Test
	public void toolsExportAsInsertsStartsWithCreateTable() throws Exception {
		String sql = toolsExport("tools.sql", "INSERT Statements", ";");
		assertTrue(sql, sql.startsWith("CREATE TABLE public." + table + " ( \n\tid  \tint4 NULL,\n\tname\tvarchar(20) NULL,\n\tat  \ttimestamptz NULL,\n\tip  \tinet NULL,\n\ttags\t_int4 NULL \n\t);\n"));
		assertTrue(sql, sql.contains("(id, name, at, ip, tags)\n  VALUES(1, 'a\"b', NULL, '10.0.0.1', '{1,2}');\n"));
		assertTrue(sql, sql.endsWith("INSERT INTO public." + table + "(id, name, at, ip, tags)\n  VALUES(2, NULL, NULL, NULL, NULL);\n"));
	}

	/**
	 * On MariaDB the CREATE written first keeps the primary key, which an AUTO_INCREMENT column needs, and a DATETIME,
	 * BIT, BLOB and YEAR keep their values: the file runs back.
	 */
	@Test(timeout = 30000)
	public void toolsExportAsInsertsRunsBackOnMariaDb() throws Exception {
		String auto = "exp_auto_" + System.nanoTime() % 100000000L;
		try (Connection my = DriverManager.getConnection("jdbc:mysql://127.0.0.1:3306/test", "root", "")) {
			ObjectDialogTest.exec(my, "CREATE TABLE " + auto + " (k int AUTO_INCREMENT PRIMARY KEY, v varchar(10), at datetime, bt bit(1), bl blob, y year)");
			ObjectDialogTest.exec(my, "INSERT INTO " + auto + " (v, at, bt, bl, y) VALUES ('one', '2024-01-02 03:04:05', 1, 'it''s', 2024)");
			try {
				ScriptNode db = ObjectDialogTest.child(ObjectDialogTest.child(ObjectDialogTest.server("qw_maria"), MyDatabasesNode.class, null), MyDatabaseNode.class, "test");
				String sql = toolsExport(ObjectDialogTest.child(ObjectDialogTest.child(db, MyTablesNode.class, null), MyTableNode.class, auto), "auto.sql", "INSERT Statements", ";");
				ObjectDialogTest.exec(my, "DROP TABLE " + auto);
				for (String statement : sql.split(";\n"))
					ObjectDialogTest.exec(my, statement);
				assertEquals(1, ObjectDialogTest.count(my, "SELECT COUNT(*) FROM " + auto + " WHERE k = 1 AND v = 'one' AND at = '2024-01-02 03:04:05' AND bt = 1 AND bl = 'it''s' AND y = 2024"));
			} finally {
				ObjectDialogTest.exec(my, "DROP TABLE IF EXISTS " + auto);
			}
		}
	}
}
