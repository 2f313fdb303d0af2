/*
 * Integration tests that drive the table data editor end to end against the connections pg and my.
 * setUp creates uniquely named tables and their rows, and tearDown drops them, so every test in
 * the class shares these tables. Each test opens an editor with openEditor and changes cells
 * through the grid's model on the event thread. It presses toolbar commands with press, which
 * returns any message the command shows, and then reads the stored rows back with rows to compare
 * them with an expected string. Tests that turn off required transactions restore the setting in
 * finally, so later tests see it on again.
 */
package app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static app.ui.ObjectDialogTest.exec;
import static app.ui.ObjectDialogTest.find;
import static app.ui.ObjectDialogTest.my;
import static app.ui.ObjectDialogTest.pg;
import static app.ui.ObjectDialogTest.selectTable;

import com.torsalor.datastudio.StartupTest;
import com.torsalor.datastudio.options.OptionSettings;

import java.awt.Component;
import java.awt.Frame;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Timestamp;

import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Table data editing: a table of each server is selected in the Servers tree, opened with the table
 * menu's Edit Table Data command, edited in the editor window and saved.
 */
public class TableDataEditTest {
	/**
	 * nanoTime modulo 100000000 keeps at most eight digits, e.g. td_pg_12345678, which makes a
	 * clash with tables left by another run unlikely while keeping names short.
	 */
	static final String SUFFIX = Long.toString(System.nanoTime() % 100000000);
	/**
	 * MY_NOKEY and MY_NOTX get no primary key, so their save depends on which key columns are
	 * ticked in the editor.
	 */
	static final String PG_TABLE = "td_pg_" + SUFFIX, MY_TABLE = "td_my_" + SUFFIX, MY_NOKEY = "td_nokey_" + SUFFIX, MY_DATES = "td_dt_" + SUFFIX, MY_NOTX = "td_notx_" + SUFFIX;

	@BeforeClass
	public static void setUp() throws Exception {
		// Runs before any statement below, and ObjectDialogTest.tearDown runs last in tearDown, so
		// the two steps mirror each other.
		ObjectDialogTest.setUp();
		exec(pg, "CREATE TABLE " + PG_TABLE + " (id integer PRIMARY KEY, name varchar(30), amount numeric(10,2))");
		exec(pg, "INSERT INTO " + PG_TABLE + " VALUES (1, 'one', 1.50), (2, 'two', 2.50)");
		exec(my, "CREATE TABLE " + MY_TABLE + " (id int PRIMARY KEY, name varchar(30), amount decimal(10,2))");
		exec(my, "INSERT INTO " + MY_TABLE + " VALUES (1, 'one', 1.50), (2, 'two', 2.50)");
		// Both rows get the same name 'dup', so a key made of name alone matches two rows, which
		// the key and no-transaction tests rely on.
		for (String t : new String[] {MY_NOKEY, MY_NOTX}) {
			exec(my, "CREATE TABLE " + t + " (id int, name varchar(30), amount decimal(10,2))");
			exec(my, "INSERT INTO " + t + " VALUES (1, 'dup', 1.50), (2, 'dup', 2.50)");
		}
		exec(my, "CREATE TABLE " + MY_DATES + " (id int PRIMARY KEY, at datetime, bt bit(1), y year)");
		exec(my, "INSERT INTO " + MY_DATES + " VALUES (1, '2024-01-02 03:04:05', 1, 2024)");
	}

	@AfterClass
	public static void tearDown() throws Exception {
		// IF EXISTS lets tearDown finish even when a table was never created or was already
		// dropped.
		for (String t : new String[] {MY_TABLE, MY_NOKEY, MY_DATES, MY_NOTX})
			exec(my, "DROP TABLE IF EXISTS " + t);
		exec(pg, "DROP TABLE IF EXISTS " + PG_TABLE);
		ObjectDialogTest.tearDown();
	}

	/** Opens the table's rows with the table menu's Edit Table Data item and returns the editor window. */
	static EditorFrame openEditor(String table) throws Exception {
		// The flag is true only for PG_TABLE, the one table created on pg; every other table lives
		// on my.
		ScriptNode node = selectTable(table.equals(PG_TABLE), table);
		JMenuItem item = null;
		// If several items carry the command, the last one in menu order is kept.
		for (Component k : node.popupMenu.getComponents())
			if (k instanceof JMenuItem && "EDIT_TABLE_DATA".equals(((JMenuItem) k).getActionCommand()))
				item = (JMenuItem) k;
		assertNotNull("Edit Table Data menu item", item);
		// invokeAndWait returns only after the click has run on the event thread, so the frame
		// scan below sees the window it opened.
		SwingUtilities.invokeAndWait(item::doClick);
		// Appending a space and searching for "." + table + " " matches the name as a whole, e.g.
		// a title ending ".td_pg_123" matches td_pg_123 but not td_pg_12.
		for (Frame f : Frame.getFrames())
			if (f instanceof EditorFrame && f.isShowing() && (f.getTitle() + " ").contains("." + table + " "))
				return (EditorFrame) f;
		throw new AssertionError("no editor window for " + table);
	}

	/** Presses a button of the editor; a message it shows is answered with its first button and returned. */
	static String press(EditorFrame editor, String command) throws Exception {
		return ObjectDialogTest.answer(((JButton) StartupTest.find(editor, c -> c instanceof JButton && command.equals(((JButton) c).getActionCommand())))::doClick);
	}

	/**
	 * Builds "id name amount;" per row, ordered by id, e.g. "1 one 1.50;2 two 2.50;". A SQL NULL
	 * name or amount appends as the text null.
	 */
	static String rows(Connection c, String table) throws Exception {
		StringBuilder sb = new StringBuilder();
		try (Statement st = c.createStatement(); ResultSet rs = st.executeQuery("SELECT id, name, amount FROM " + table + " ORDER BY id")) {
			while (rs.next())
				sb.append(rs.getInt(1)).append(' ').append(rs.getString(2)).append(' ').append(rs.getString(3)).append(';');
		}
		return sb.toString();
	}

	@Test
	public void editedCellIsSavedToDatabase() throws Exception {
		EditorFrame editor = openEditor(PG_TABLE);
		JTable grid = find(editor, ShortcutAwareResultTable.class, null);
		assertEquals(2, grid.getRowCount());
		assertEquals("one", grid.getValueAt(0, 1));
		// The value holds a quote and a backslash, so the saved statement must carry both
		// characters through unchanged for the last assertion to pass.
		SwingUtilities.invokeAndWait(() -> grid.setValueAt("uno's\\", 0, 1));
		// A null result means the save showed no message; the editor then closes, as the next line
		// checks.
		assertEquals(null, press(editor, DataEditorToolBar.SAVE_CHANGES_COMMAND));
		assertFalse(editor.isDisplayable());
		assertEquals("1 uno's\\ 1.50;2 two 2.50;", rows(pg, PG_TABLE));
	}

	@Test
	public void newDeletedAndNulledRowsAreSaved() throws Exception {
		EditorFrame editor = openEditor(MY_TABLE);
		JTable grid = find(editor, ShortcutAwareResultTable.class, null);
		// The second row is deleted first, then the first row's amount cell is selected so SET
		// NULL acts on it.
		SwingUtilities.invokeAndWait(() -> grid.setRowSelectionInterval(1, 1));
		press(editor, DataEditorToolBar.DELETE_ROW_COMMAND);
		SwingUtilities.invokeAndWait(() -> {
			grid.setRowSelectionInterval(0, 0);
			grid.setColumnSelectionInterval(2, 2);
		});
		press(editor, DataEditorToolBar.SET_NULL_COMMAND);
		press(editor, DataEditorToolBar.INSERT_ROW_COMMAND);
		SwingUtilities.invokeAndWait(() -> {
			// The new row is addressed at index 2, after the two loaded rows, because the deleted
			// row is still counted in the grid until the save.
			grid.setValueAt(3, 2, 0);
			grid.setValueAt("th\\ree", 2, 1);
			grid.setValueAt(new BigDecimal("3.50"), 2, 2);
		});
		assertEquals(null, press(editor, DataEditorToolBar.SAVE_CHANGES_COMMAND));
		// The expected rows show the three changes together: row 2 gone, row 1's amount NULL, and
		// row 3 added with its backslash kept.
		assertEquals("1 one null;3 th\\ree 3.50;", rows(my, MY_TABLE));
	}

	@Test
	public void saveNeedsKeyColumnsThatFindOneRow() throws Exception {
		EditorFrame editor = openEditor(MY_NOKEY);
		JTable grid = find(editor, ShortcutAwareResultTable.class, null);
		SwingUtilities.invokeAndWait(() -> grid.setValueAt(new BigDecimal("9.99"), 0, 2));
		String message = press(editor, DataEditorToolBar.SAVE_CHANGES_COMMAND);
		assertTrue(message, message.startsWith("A primary key or unique constraint is not defined"));
		// After a refused save the editor stays open with its edit, so the key can be chosen and
		// the save tried again.
		assertTrue(editor.isDisplayable());

		// name, ticked as the key on the key tab, matches both rows: the update is rolled back
		JTable keyTable = (JTable) StartupTest.find(editor, c -> c instanceof JTable && ((JTable) c).getModel() instanceof ColumnSelectionTableModel);
		SwingUtilities.invokeAndWait(() -> keyTable.setValueAt(Boolean.TRUE, 1, 2));
		message = press(editor, DataEditorToolBar.SAVE_CHANGES_COMMAND);
		assertTrue(message, message.startsWith("More than or less then one record was modified"));
		// Both rows still hold their old amounts, which shows the update that touched two rows was
		// undone.
		assertEquals("1 dup 1.50;2 dup 2.50;", rows(my, MY_NOKEY));

		// The edit is still unsaved, so closing asks first, and the first button confirms the
		// close.
		assertEquals("Close window without saving changes?", press(editor, DataEditorToolBar.CLOSE_WINDOW_COMMAND));
		assertFalse(editor.isDisplayable());
	}

	/** A MariaDB DATETIME (a LocalDateTime from today's driver), BIT and YEAR show their values and edits of them are saved. */
	@Test
	public void dateTimeCellShowsAndSavesItsValue() throws Exception {
		EditorFrame editor = openEditor(MY_DATES);
		JTable grid = find(editor, ShortcutAwareResultTable.class, null);
		assertEquals(Timestamp.valueOf("2024-01-02 03:04:05"), grid.getValueAt(0, 1));
		// a BIT(1) is a flag and a YEAR a number
		assertEquals(Boolean.TRUE, grid.getValueAt(0, 2));
		assertEquals(2024, grid.getValueAt(0, 3));
		SwingUtilities.invokeAndWait(() -> {
			grid.setValueAt(Timestamp.valueOf("2025-06-07 08:09:10"), 0, 1);
			grid.setValueAt(Boolean.FALSE, 0, 2);
			grid.setValueAt(2025, 0, 3);
		});
		assertEquals(null, press(editor, DataEditorToolBar.SAVE_CHANGES_COMMAND));
		// Adding 0 turns BIT and YEAR into plain numbers in SQL, so getString gives 0 and 2025
		// rather than the driver's own form for those types.
		try (Statement st = my.createStatement(); ResultSet rs = st.executeQuery("SELECT at, bt + 0, y + 0 FROM " + MY_DATES)) {
			rs.next();
			assertEquals("2025-06-07 08:09:10 0 2025", rs.getString(1) + " " + rs.getString(2) + " " + rs.getString(3));
		}
	}

	/** With Options' "Transactions Required for Table Data Editor" off, changes are saved as they run: an update whose key finds two rows stays. */
	@Test(timeout = 30000)
	public void editorWithoutRequiredTransactionsKeepsEachChange() throws Exception {
		// The setting is global to the program and is restored to true in finally, so the other
		// tests keep required transactions.
		java.util.Properties settings = AppConfig.getSettings();
		settings.setProperty(OptionSettings.TABLE_DATA_EDITOR_TRANSACTION_REQUIRED, "false");
		AppConfig.setSettings(settings);
		try {
			EditorFrame editor = openEditor(MY_NOTX);
			assertTrue(editor.getTitle(), editor.getTitle().endsWith("(NO Transaction Support)"));
			JTable grid = find(editor, ShortcutAwareResultTable.class, null);
			JTable keyTable = (JTable) StartupTest.find(editor, c -> c instanceof JTable && ((JTable) c).getModel() instanceof ColumnSelectionTableModel);
			SwingUtilities.invokeAndWait(() -> {
				// Name is ticked as the key while the first row's amount changes, so the UPDATE's
				// condition matches both 'dup' rows.
				keyTable.setValueAt(Boolean.TRUE, 1, 2);
				grid.setValueAt(new BigDecimal("9.99"), 0, 2);
			});
			assertEquals(null, press(editor, DataEditorToolBar.SAVE_CHANGES_COMMAND));
			// Both rows now hold 9.99. Without a transaction the two-row update is kept, where the
			// same edit under a transaction was rolled back.
			assertEquals("1 dup 9.99;2 dup 9.99;", rows(my, MY_NOTX));
		} finally {
			settings.setProperty(OptionSettings.TABLE_DATA_EDITOR_TRANSACTION_REQUIRED, "true");
			AppConfig.setSettings(settings);
		}
	}

	/** Without required transactions, a statement that fails is shown and the editor stays open with the change. */
	@Test(timeout = 30000)
	public void editorWithoutRequiredTransactionsShowsAFailedStatement() throws Exception {
		// A table of its own keeps the failed insert away from the shared tables, and finally
		// drops it.
		String table = "td_fail_" + SUFFIX;
		exec(my, "CREATE TABLE " + table + " (id int PRIMARY KEY, name varchar(30), amount decimal(10,2))");
		exec(my, "INSERT INTO " + table + " VALUES (1, 'one', 1.50)");
		java.util.Properties settings = AppConfig.getSettings();
		settings.setProperty(OptionSettings.TABLE_DATA_EDITOR_TRANSACTION_REQUIRED, "false");
		AppConfig.setSettings(settings);
		try {
			((ChildrenNode) selectTable(false, MY_TABLE).getParent()).refresh();
			// The parent refresh just above lists the table created by this test, so openEditor
			// can find its node.
			EditorFrame editor = openEditor(table);
			JTable grid = find(editor, ShortcutAwareResultTable.class, null);
			press(editor, DataEditorToolBar.INSERT_ROW_COMMAND);
			// the key 1 is taken, so the insert fails
			SwingUtilities.invokeAndWait(() -> {
				grid.setValueAt(1, 1, 0);
				grid.setValueAt("again", 1, 1);
			});
			String message = press(editor, DataEditorToolBar.SAVE_CHANGES_COMMAND);
			assertTrue(message, message != null && message.startsWith("A statement failed to execute"));
			assertTrue(editor.isDisplayable());
			// Only the original row is stored, so the failed insert left nothing behind.
			assertEquals("1 one 1.50;", rows(my, table));
			assertEquals("Close window without saving changes?", press(editor, DataEditorToolBar.CLOSE_WINDOW_COMMAND));
		} finally {
			settings.setProperty(OptionSettings.TABLE_DATA_EDITOR_TRANSACTION_REQUIRED, "true");
			AppConfig.setSettings(settings);
			exec(my, "DROP TABLE IF EXISTS " + table);
		}
	}

	/** A MariaDB DATE, TIME and DATETIME typed in the JDBC form (2024-01-02) into a new row's cells, as the editor takes text, are saved as typed, not NULL. */
	@Test(timeout = 30000)
	public void dateTypedInJdbcFormIsSaved() throws Exception {
		String table = "td_day_" + SUFFIX;
		exec(my, "CREATE TABLE " + table + " (id int PRIMARY KEY, day date, tm time, at datetime)");
		try {
			((ChildrenNode) selectTable(false, MY_TABLE).getParent()).refresh();
			EditorFrame editor = openEditor(table);
			JTable grid = find(editor, ShortcutAwareResultTable.class, null);
			press(editor, DataEditorToolBar.INSERT_ROW_COMMAND);
			SwingUtilities.invokeAndWait(() -> {
				grid.setValueAt(1, 0, 0);
				String[] typed = {"2024-01-02", "03:04:05", "2024-01-02 03:04:05"};
				// Each cell goes through its text editor as a user types. stopCellEditing
				// returning true shows the typed text was accepted for the DATE, TIME and DATETIME
				// columns.
				for (int c = 1; c <= 3; c++) {
					grid.editCellAt(0, c);
					((JTextField) grid.getEditorComponent()).setText(typed[c - 1]);
					assertTrue(grid.getCellEditor().stopCellEditing());
				}
			});
			assertEquals(null, press(editor, DataEditorToolBar.SAVE_CHANGES_COMMAND));
			// concat_ws joins the four values with spaces, so a NULL date would drop out of the
			// string instead of showing the typed value.
			assertEquals("1 2024-01-02 03:04:05 2024-01-02 03:04:05\n", ScriptGenerationTest.rows(my, "SELECT concat_ws(' ', id, day, tm, at) FROM " + table));
		} finally {
			exec(my, "DROP TABLE IF EXISTS " + table);
		}
	}

	/** A row whose key column, ticked on the key tab, holds NULL is found by IS NULL: its deletion is saved. */
	@Test(timeout = 30000)
	public void rowWithNullKeyIsDeleted() throws Exception {
		String table = "td_nullkey_" + SUFFIX;
		exec(my, "CREATE TABLE " + table + " (id int, name varchar(30), amount decimal(10,2))");
		try {
			exec(my, "INSERT INTO " + table + " VALUES (1, NULL, 1.50), (2, 'two', 2.50)");
			((ChildrenNode) selectTable(false, MY_TABLE).getParent()).refresh();
			EditorFrame editor = openEditor(table);
			JTable grid = find(editor, ShortcutAwareResultTable.class, null);
			JTable keyTable = (JTable) StartupTest.find(editor, c -> c instanceof JTable && ((JTable) c).getModel() instanceof ColumnSelectionTableModel);
			// The first grid row is the one with id 1 and a NULL name, so the deletion below
			// targets that row.
			assertEquals(1, grid.getValueAt(0, 0));
			SwingUtilities.invokeAndWait(() -> {
				keyTable.setValueAt(Boolean.TRUE, 1, 2);
				grid.setRowSelectionInterval(0, 0);
			});
			press(editor, DataEditorToolBar.DELETE_ROW_COMMAND);
			assertEquals(null, press(editor, DataEditorToolBar.SAVE_CHANGES_COMMAND));
			// Only row 2 remains: the condition built on the NULL name matched the deleted row
			// alone and not the 'two' row.
			assertEquals("2 two 2.50;", rows(my, table));
		} finally {
			exec(my, "DROP TABLE IF EXISTS " + table);
		}
	}
}
