/*
 * Drives the options dialog of a main window that is started once for the class, then checks what
 * Ok or Cancel leaves in OptionSettings, the stored settings and the parts that use them.
 * startEdit finds a sheet row by its label text and puts its value cell into edit mode, so tick,
 * type or a test can work the editor component on the event thread. The settings outlive each test
 * in this JVM, so each test that writes a value first saves the old one and puts it back with
 * restore. The empty onEdt call after each button press lets events queued by the press run before
 * the assertions.
 */
package app.ui;

import static com.torsalor.datastudio.StartupTest.button;
import static com.torsalor.datastudio.StartupTest.clickMenu;
import static com.torsalor.datastudio.StartupTest.find;
import static com.torsalor.datastudio.StartupTest.onEdt;
import static com.torsalor.datastudio.StartupTest.opened;
import static com.torsalor.datastudio.StartupTest.pressAndDismiss;
import static com.torsalor.datastudio.StartupTest.storedSettings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.l2fprod.common.propertysheet.PropertySheetPanel;
import com.torsalor.aquaeditor.SQLPostgreSQLKit;
import com.torsalor.aquaeditor.SQLStdKit;
import com.torsalor.datastudio.DataStudio;
import com.torsalor.datastudio.StartupTest;
import com.torsalor.datastudio.options.OptionDialog;
import com.torsalor.datastudio.options.OptionSettings;

import java.awt.Color;
import java.awt.Component;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.netbeans.editor.Settings;

/**
 * The options dialog as File > Options opens it in the running program: its property sheets,
 * the Results Format page, and OptionSettings reading back what it stores.
 */
public class OptionsDialogTest {

	/**
	 * Shared by every test. Set once in setUp and used as the owner for each dialog that is
	 * opened.
	 */
	private static MainFrame mainWindow;

	@BeforeClass
	public static void setUp() throws Exception {
		mainWindow = StartupTest.start();
	}

	private static OptionDialog openOptions() throws Exception {
		// opened runs the menu click and returns the window the predicate accepts, so the cast
		// cannot meet any other window type.
		return (OptionDialog) opened(() -> clickMenu(mainWindow, "OPTIONS"), w -> w instanceof OptionDialog);
	}

	/** The value cell of the sheet row with that label, in whichever page holds it. */
	private static JTable startEdit(OptionDialog d, final String label) throws Exception {
		// A one-element array lets the lambda hand the found table out, because a local captured
		// by a lambda must stay effectively final.
		final JTable[] table = new JTable[1];
		onEdt(() -> find(d, c -> {
			if (c instanceof PropertySheetPanel) {
				JTable t = ((PropertySheetPanel) c).getTable();
				for (int row = 0; row < t.getRowCount(); row++) {
					// The label in column 0 must match exactly. editCellAt returns false for a row
					// that cannot be edited, and the search then goes on.
					if (label.equals(t.getValueAt(row, 0)) && t.editCellAt(row, 1)) {
						table[0] = t;
						return true;
					}
				}
			}
			return false;
		}));
		// Fails with the label in the message when no page has an editable row with that label.
		assertTrue("row " + label, table[0] != null);
		return table[0];
	}

	private static void page(OptionDialog d, String name) {
		button(d, name).doClick();
	}

	private static void tick(OptionDialog d, String label) throws Exception {
		final JTable t = startEdit(d, label);
		// After startEdit the editor is the checkbox, so one click flips the boolean value.
		onEdt(() -> ((JCheckBox) t.getEditorComponent()).doClick());
	}

	private static void type(OptionDialog d, String label, final String text) throws Exception {
		final JTable t = startEdit(d, label);
		onEdt(() -> {
			((JTextField) t.getEditorComponent()).setText(text);
			// stopCellEditing commits the text. Without it the text stays in the field and never
			// reaches the sheet's value.
			t.getCellEditor().stopCellEditing();
		});
	}

	/** Puts a setting back as it was before a test, for the tests that run after it in this JVM. */
	private static void restore(String key, String value) {
		Properties p = AppConfig.getSettings();
		// A null value means the key was absent before the test, so the key is removed rather than
		// stored as text.
		if (value == null) {
			p.remove(key);
		} else {
			p.setProperty(key, value);
		}
		AppConfig.setSettings(p);
	}

	@Test
	public void optionsMenuStoresChangedOptionForOptionSettings() throws Exception {
		// The raw text is kept, not the parsed boolean, so restore can also bring back a missing
		// key.
		String stored = AppConfig.getSettings().getProperty("querywindow.donotpromptsavefornewfile");
		boolean before = OptionSettings.getPropertyBool("querywindow.donotpromptsavefornewfile", false);
		OptionDialog d = openOptions();
		tick(d, "Do not prompt to save for new scripts");
		onEdt(() -> button(d, "Ok").doClick());
		onEdt(() -> {});

		assertFalse(d.isDisplayable());
		// The default is before, so a key that was never written reads as before and fails the
		// check.
		assertEquals(!before, OptionSettings.getPropertyBool("querywindow.donotpromptsavefornewfile", before));
		assertEquals(String.valueOf(!before), storedSettings().getProperty("querywindow.donotpromptsavefornewfile"));
		// The main window that owns the dialog takes the option at once.
		assertEquals(!before, ((MainFrame) d.getOwner()).confirmClose);
		// On Ok the action hands the stored script filter to the Scripts tree.
		assertTrue(((HashMap) GlobalSettings.getSetting("scripts.filter")).containsKey(".PKB"));
		restore("querywindow.donotpromptsavefornewfile", stored);
		((MainFrame) d.getOwner()).confirmClose = before;
	}

	@Test
	public void editorPageChangesReachTheEditorKits() throws Exception {
		String before = AppConfig.getSettings().getProperty("editor.tabsize");
		OptionDialog d = openOptions();
		onEdt(() -> page(d, "Editor"));
		type(d, "Tab size", "7");
		onEdt(() -> button(d, "Ok").doClick());
		onEdt(() -> {});
		// 7 differs from the default 4, so a pass can come only from the stored value.
		assertEquals(7, OptionSettings.getPropertyInt("editor.tabsize", 4));
		assertEquals(Integer.valueOf(7), Settings.getValue(SQLStdKit.class, "tab-size"));
		assertEquals(Integer.valueOf(7), Settings.getValue(SQLPostgreSQLKit.class, "tab-size"));
		restore("editor.tabsize", before);
		// Applies the restored tab size to the editor kits again, so later tests see the old
		// width.
		DataStudio.applyEditorSettings();
	}

	@Test
	public void lookAndFeelChoiceIsStoredWithARestartNotice() throws Exception {
		String before = AppConfig.getSettings().getProperty("appearance.LAF");
		OptionDialog d = openOptions();
		final JTable t = startEdit(d, "Look and Feel");
		onEdt(() -> {
			JComboBox choices = (JComboBox) t.getEditorComponent();
			for (int i = 0; i < choices.getItemCount(); i++) {
				// Items are compared by toString. The loop runs over every item, so the last match
				// is the one selected.
				if ("Aqua Data Studio".equals(choices.getItemAt(i).toString())) {
					choices.setSelectedIndex(i);
				}
			}
		});
		// Presses Ok and dismisses the restart notice that the look-and-feel change brings up.
		pressAndDismiss(d, "Ok", "Look And Feel");
		onEdt(() -> {});
		assertFalse(d.isDisplayable());
		assertEquals("Aqua Data Studio", storedSettings().getProperty("appearance.LAF"));
		restore("appearance.LAF", before);
	}

	@Test
	public void cancelAndAMissingExplainTableStoreNothing() throws Exception {
		// Properties equality compares every entry, so any write at all would fail the later
		// checks.
		Properties before = storedSettings();
		OptionDialog d = openOptions();
		onEdt(() -> page(d, "Visual Explain"));
		tick(d, "Use dynamic explain table");
		// With the dynamic table ticked and the table name empty, Ok raises an "Explain" notice
		// and leaves the dialog open.
		type(d, "Explain table", "");
		pressAndDismiss(d, "Ok", "Explain");
		assertTrue(d.isShowing());
		assertEquals(before, storedSettings());

		onEdt(() -> button(d, "Cancel").doClick());
		onEdt(() -> {});
		assertFalse(d.isOk());
		assertFalse(d.isDisplayable());
		assertEquals(before, storedSettings());
	}

	@Test
	public void resultsFormatIsStoredPerDialectAndDatatype() throws Exception {
		OptionDialog d = openOptions();
		final JComboBox[] row = postgresRow(d);
		// Index 1 is the second datatype in the list. The key uses its lower-cased name, so a type
		// shown as INT4 gives postgres.format.datatype.int4.
		final String type = (String) row[0].getItemAt(1);
		onEdt(() -> {
			row[0].setSelectedItem(type);
			row[1].setSelectedItem("#,##0.00");
		});
		onEdt(() -> button(d, "Ok").doClick());
		onEdt(() -> {});
		assertEquals("#,##0.00", OptionSettings.getProperty("postgres.format.datatype." + type.toLowerCase(), null));

		// A new dialog shows the stored format again when that type is picked.
		OptionDialog again = openOptions();
		final JComboBox[] row2 = postgresRow(again);
		onEdt(() -> row2[0].setSelectedItem(type));
		assertEquals("#,##0.00", row2[1].getSelectedItem());
		onEdt(() -> button(again, "Cancel").doClick());
		onEdt(() -> {});
		// Passing null removes the key the test added.
		restore("postgres.format.datatype." + type.toLowerCase(), null);
	}

	/** Datatype and format combos of the Postgres row on the Results Format page, left to right. */
	private static JComboBox[] postgresRow(OptionDialog d) throws Exception {
		final List<JComboBox> row = new ArrayList<JComboBox>();
		onEdt(() -> {
			page(d, "Results Format");
			// validate lays the page out first, because the X and Y values below are only
			// meaningful after layout.
			d.validate();
			Component label = find(d, c -> c instanceof JLabel && "Postgres".equals(((JLabel) c).getText()));
			for (Component c : label.getParent().getComponents()) {
				// A combo with the same Y as the Postgres label sits on that row. The assert below
				// requires exactly three such combos.
				if (c instanceof JComboBox && c.getY() == label.getY()) {
					row.add((JComboBox) c);
				}
			}
			// Sorting by X puts the combos left to right, so element 0 is the datatype and element
			// 1 is the format.
			row.sort((a, b) -> a.getX() - b.getX());
		});
		assertEquals(3, row.size());
		return row.toArray(new JComboBox[3]);
	}

	/** The objects that QueryWindowTest.startProgram created are dropped after the class. */
	@AfterClass
	public static void dropObjects() throws Exception {
		// pg is set only once startProgram has run, so the grid is restored only in that case.
		if (ObjectDialogTest.pg != null)
			QueryWindowTest.restoreGrid();
	}

	/** A PostgreSQL query window starts with the Auto Commit, Auto Completion and Parameterized Script that the Query Analyzer page stores for its dialect. */
	@Test(timeout = 30000)
	public void queryWindowStartsWithDialectDefaults() throws Exception {
		QueryWindowTest.startProgram();
		String[] keys = {"postgres.autocommit", "postgres.autocomplete", "postgres.paramquery"};
		String[] stored = new String[keys.length];
		for (int i = 0; i < keys.length; i++)
			stored[i] = AppConfig.getSettings().getProperty(keys[i]);
		// Each value is the opposite of what the checks below would see if the stored setting were
		// ignored.
		restore(keys[0], "false");
		restore(keys[1], "false");
		restore(keys[2], "true");
		try {
			ScriptWindow w = QueryWindowTest.openQueryWindow("qw_pg");
			assertFalse(w.autoCommit);
			// Both the window's flag and the JDBC connection must carry the stored auto-commit
			// value.
			assertFalse(w.connection.getAutoCommit());
			assertEquals(Boolean.FALSE, ScriptWindow.getEditor(w).getDocument().getProperty("AUTOCOMPLETE"));
			QueryToolBar toolBar = (QueryToolBar) find(w, c -> c instanceof QueryToolBar);
			assertTrue(toolBar.isButtonSelected(ScriptWindow.BUTTON_PARAMETERIZED_SCRIPT));
			// Closes the window before the finally block restores the settings.
			onEdt(() -> mainWindow.closeActivePanel(false, true));
		} finally {
			// Runs even when an assertion fails, so later tests get the original values back.
			for (int i = 0; i < keys.length; i++)
				restore(keys[i], stored[i]);
		}
	}

	@Test
	public void optionSettingsParseStoredText() {
		Properties p = AppConfig.getSettings();
		// "On" must read as true, while "yes" reads as false even with a default of true. Text
		// that is present but not recognised is not treated as missing.
		p.setProperty("test.options.on", "On");
		p.setProperty("test.options.yes", "yes");
		// "4.0" does not parse as an int, so getPropertyInt falls back to the default 7.
		p.setProperty("test.options.int", "4.0");
		// encodeColor writes lower-case hex #rrggbb: 10, 255 and 0 become 0a, ff and 00.
		p.setProperty("test.options.color", OptionSettings.encodeColor(new Color(10, 255, 0)));

		assertTrue(OptionSettings.getPropertyBool("test.options.on", false));
		assertFalse(OptionSettings.getPropertyBool("test.options.yes", true));
		assertTrue(OptionSettings.getPropertyBool("test.options.missing", true));
		assertEquals(7, OptionSettings.getPropertyInt("test.options.int", 7));
		assertEquals("#0aff00", p.getProperty("test.options.color"));
		// "On" is not a colour, so the null default comes back.
		assertNull(OptionSettings.getPropertyColor("test.options.on", null));
		// Drops every test.options. key so nothing leaks into later tests.
		p.keySet().removeIf(k -> k.toString().startsWith("test.options."));
	}
}
