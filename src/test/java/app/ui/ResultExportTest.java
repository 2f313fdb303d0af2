package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Result export: the Save Results dialog of a query window (ScriptEngine results through
 * ResultExporter) and the Tools export wizard (ExportDialog and ExportRunner), against PostgreSQL.
 */
public class ResultExportTest {
	private static File home;
	private static ConnectionInfo2 info;
	private static Connection con;
	private static String table;

	@BeforeClass
	public static void setUp() throws Exception {
		home = Files.createTempDirectory("export-home").toFile();
		System.setProperty("user.home", home.getAbsolutePath());
		// the resource and editor steps of the program's start, which the dialogs draw on
		IconLoader.setBundle("com.torsalor.datastudio.resource.DataStudioMessages");
		IconLoader.loadBundle("com.torsalor.datastudio.resource.DataStudioElegantImages", false);
		org.netbeans.editor.Settings.addInitializer(new org.netbeans.editor.BaseSettingsInitializer(), org.netbeans.editor.Settings.CORE_LEVEL);
		org.netbeans.editor.Settings.addInitializer(new org.netbeans.editor.ext.ExtSettingsInitializer(), org.netbeans.editor.Settings.CORE_LEVEL);
		org.netbeans.editor.Settings.reset();
		com.torsalor.datastudio.DataStudio.initEditorKits();
		com.torsalor.datastudio.DataStudio.applyEditorSettings();
		info = new ConnectionInfo2("pg", "postgres", "", "127.0.0.1", "5432", "test", "", "", "POSTGRESQL", "", "", "", "", false, true, "", "", true, "", "");
		con = info.connect();
		table = "exp_" + System.nanoTime();
		Statement st = con.createStatement();
		st.execute("create table " + table + " (id int, name varchar(20))");
		st.execute("insert into " + table + " values (1, 'a\"b'), (2, null)");
		st.close();
	}

	@AfterClass
	public static void tearDown() throws Exception {
		if (con != null) {
			con.createStatement().execute("drop table if exists " + table);
			con.close();
		}
	}

	/** Runs a query through the script engine, as the query window's runner does. */
	private static ScriptEngine runQuery(String sql) throws Exception {
		ScriptEngine engine = new ScriptEngine(info, con, new FlagListener() {
			public void onValueChanged(String key, boolean value) {}
		}, new Validatable() {
			public boolean isValid() { return false; }
		}, null, true, false, false, true, false, false, false, -1, false, false);
		engine.logMessage(sql);
		engine.execute();
		return engine;
	}

	private static List<Component> all(Container c, List<Component> out) {
		for (Component child : c.getComponents()) {
			out.add(child);
			if (child instanceof Container) all((Container) child, out);
		}
		return out;
	}

	/**
	 * Fills a window as a user would: the first text field gets the file (when given), a field
	 * showing X gets Y for a choice "X=Y", every combo offering a choice selects it, the named check
	 * boxes are ticked and the others cleared. Then the button is pressed.
	 */
	private static void fill(Container window, File file, List<String> choices, List<String> ticked, String button) {
		List<Component> parts = all(window, new ArrayList<Component>());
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

	/** Saves the engine's results through the Save Results dialog, with "Save to File". */
	private static String save(final ScriptEngine engine, final String fileName, final String[] choices, final String... ticked) throws Exception {
		final File out = new File(home, fileName);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				SaveResultsDialog dialog = SaveResultsDialog.open(null, engine);
				List<String> all = new ArrayList<String>(Arrays.asList(choices));
				all.add("Unix (LF) - EOL");
				fill(dialog.getContentPane(), out, all, Arrays.asList(ticked), "Save to File");
				dialog.dispose();
			}
		});
		return read(out);
	}

	/** Exports the test table through the Tools export wizard: General, Options, then the run. */
	private static String toolsExport(String fileName, String... choices) throws Exception {
		final File out = new File(home, fileName);
		final List<String> all = new ArrayList<String>(Arrays.asList(choices));
		all.addAll(Arrays.asList("Unix (LF) - EOL", "Export to File"));
		final ExportDialog[] dialog = new ExportDialog[1];
		final AbstractButton[] close = new AbstractButton[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				dialog[0] = new ExportDialog(null, info, con, "test", "public", table);
				fill(dialog[0].getContentPane(), null, new ArrayList<String>(), null, "Next >>");
				fill(dialog[0].getContentPane(), out, all, Arrays.asList("Include Columns as First Row", "Set text to (null) on NULL value", "Include table CREATE as first statement"), "Next >>");
				for (Component c : all(dialog[0].getContentPane(), new ArrayList<Component>()))
					if (c instanceof AbstractButton && "Cancel".equals(((AbstractButton) c).getText())) close[0] = (AbstractButton) c;
			}
		});
		// the runner hands back to the dialog at its end, which turns Cancel into Close again
		for (int i = 0; i < 200 && !"Close".equals(close[0].getText()); i++)
			Thread.sleep(50);
		dialog[0].dispose();
		return read(out);
	}

	private static String read(File f) throws Exception {
		return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
	}

	@Test
	public void savesGridResultsAsDelimitedText() throws Exception {
		ScriptEngine engine = runQuery("select id, name from " + table + " order by id");
		assertEquals("\"id\",\"name\"\n\"1\",\"a\"\"b\"\n\"2\",\"\"\n",
				save(engine, "out.txt", new String[] {"Grid Results", "Delimited Data", ",", "\""}, "Include columns as first row"));
	}

	@Test
	public void excelKeepsEveryRowBelowTheHeaderWithNumericCells() throws Exception {
		ScriptEngine engine = runQuery("select id, name from " + table + " order by id");
		save(engine, "out.xls", new String[] {"Grid Results", "Excel Worksheet"}, "Include columns as first row", "Set text to (null) on NULL value");
		HSSFSheet sheet = new HSSFWorkbook(new FileInputStream(new File(home, "out.xls"))).getSheet("Results 1");
		assertEquals("name", sheet.getRow(0).getCell(1).getStringCellValue());
		HSSFRow last = sheet.getRow(2);
		assertEquals(2.0, last.getCell(0).getNumericCellValue(), 0);
		assertEquals("(null)", last.getCell(1).getStringCellValue());
		assertEquals("a\"b", sheet.getRow(1).getCell(1).getStringCellValue());
	}

	@Test
	public void xmlAndHtmlEscapeMarkupAndHtmlLinksUrls() throws Exception {
		ScriptEngine engine = runQuery("select '<a&b>' as v, 'http://h/?x=1&y=2' as u");
		String xml = save(engine, "out.xml", new String[] {"Grid Results", "XML Document", "{none}"});
		assertTrue(xml, xml.contains("<ROWSET1>\n\t\t<ROW>\n\t\t\t<v>&lt;a&amp;b&gt;</v>\n"));
		String html = save(engine, "out.html", new String[] {"Grid Results", "HTML Document", "{none}"});
		assertTrue(html, html.contains(">&lt;a&amp;b&gt;</FONT></TD>"));
		assertTrue(html, html.contains("<a href='http://h/?x=1&amp;y=2'>http://h/?x=1&amp;y=2</a>"));
	}

	@Test
	public void insertStatementsQuoteLiteralsForTheNamedTable() throws Exception {
		ScriptEngine engine = runQuery("select 1 as id, 'it''s' as name, null as note");
		assertEquals("INSERT INTO public.copy(id, name, note)\n  VALUES(1, 'it''s', NULL);\n",
				save(engine, "out.sql", new String[] {"Grid Results", "INSERT Statements", "<SCHEMA_NAME>=public", "<TABLE_NAME>=copy", ";"}));
	}

	@Test
	public void toolsExportWritesTableRowsToFile() throws Exception {
		assertEquals("\"id\",\"name\"\n1,\"a\"\"b\"\n2,(null)\n",
				toolsExport("tools.txt", "Delimited Data", ",", "\""));
	}

	@Test
	public void toolsExportAsInsertsStartsWithCreateTable() throws Exception {
		String sql = toolsExport("tools.sql", "INSERT Statements", ";");
		assertTrue(sql, sql.startsWith("CREATE TABLE public." + table + " ( \n\tid  \tint4 NULL,\n\tname\tvarchar(20) NULL \n\t);\n"));
		assertTrue(sql, sql.endsWith("INSERT INTO public." + table + "(id, name)\n  VALUES(2, NULL);\n"));
	}
}
