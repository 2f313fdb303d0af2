package app.ui;

import static app.ui.ObjectDialogTest.count;
import static app.ui.ObjectDialogTest.exec;
import static app.ui.ObjectDialogTest.my;
import static app.ui.ObjectDialogTest.pg;
import static com.torsalor.datastudio.StartupTest.button;
import static com.torsalor.datastudio.StartupTest.clickMenu;
import static com.torsalor.datastudio.StartupTest.find;
import static com.torsalor.datastudio.StartupTest.menu;
import static com.torsalor.datastudio.StartupTest.onEdt;
import static com.torsalor.datastudio.StartupTest.opened;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.torsalor.datastudio.StartupTest;
import com.torsalor.datastudio.options.OptionSettings;
import com.torsalor.datastudio.schematree.DirConnectionNode;
import com.torsalor.datastudio.schematree.DirTopNode;
import com.torsalor.datastudio.schematree.SelConnectionNode;
import com.torsalor.datastudio.schematree.mysql.MyDatabaseNode;
import com.torsalor.datastudio.schematree.mysql.MyDatabasesNode;

import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.sql.Connection;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.JEditorPane;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeModel;

import org.netbeans.editor.Utilities;
import org.netbeans.editor.ext.Completion;
import org.netbeans.editor.ext.CompletionQuery;
import org.netbeans.editor.ext.ExtEditorUI;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The query window as the program joins it: in the running program (started by StartupTest, its
 * usage dialog answered as a user would), a registered server is selected in the Servers tree, the
 * Server menu opens a query window and the Query menu runs the script, stops it, commits and rolls
 * back.
 */
public class QueryWindowTest {
	private static MainFrame main;
	private static boolean gridTurnedOn;

	@BeforeClass
	public static void startProgram() throws Exception {
		main = StartupTest.start();
		ObjectDialogTest.setUp();
		ObjectDialogTest.profile("qw_pg", "POSTGRESQL", "5432", "postgres");
		ObjectDialogTest.profile("qw_maria", "MYSQL", "3306", "root");
		onEdt(() -> {
			// The servers registered above show once the tree is read again
			TreeModel servers = ((TreePanel) main.getPanelView(0)).view.getModel();
			((DirTopNode) servers.getRoot()).findLocalRoot().refresh();
			// Results go to the grid as well as the text, as the Query menu turns it on
			gridTurnedOn = !menu(main, "SHOW_GRID").isSelected();
			if (gridTurnedOn)
				menu(main, "SHOW_GRID").doClick();
		});
	}

	@AfterClass
	public static void restoreGrid() throws Exception {
		ObjectDialogTest.tearDown();
		if (gridTurnedOn)
			onEdt(() -> menu(main, "SHOW_GRID").doClick());
	}

	@Test
	public void postgresQueryShowsRowsInGridAndText() throws Exception {
		String table = "qw_pg_" + System.nanoTime();
		exec(pg, "CREATE TABLE " + table + " (id int, name varchar(20))");
		exec(pg, "INSERT INTO " + table + " VALUES (1, 'alpha'), (2, 'beta')");
		try {
			ScriptWindow w = openQueryWindow("qw_pg");
			run(w, "SELECT id, name FROM " + table + " ORDER BY id");
			onEdt(() -> {
				JTable grid = w.gridPanel.activeTable;
				assertEquals(2, grid.getModel().getRowCount());
				assertEquals("beta", String.valueOf(grid.getModel().getValueAt(1, 1)));
				String text = w.textResultsArea.getText();
				assertTrue(text, text.contains("alpha") && text.contains("beta"));
				closeWindow(w);
			});
		} finally {
			exec(pg, "DROP TABLE " + table);
		}
	}

	@Test
	public void mariadbScriptRunsEachBatchInTurn() throws Exception {
		String table = "qw_my_" + System.nanoTime();
		exec(my, "CREATE TABLE " + table + " (id int, name varchar(20))");
		try {
			ScriptWindow w = openQueryWindow("qw_maria");
			run(w, "INSERT INTO " + table + " VALUES (1, 'gamma')\nGO\nSELECT id, name FROM " + table);
			onEdt(() -> {
				JTable grid = w.gridPanel.activeTable;
				assertEquals(1, grid.getModel().getRowCount());
				assertEquals("gamma", String.valueOf(grid.getModel().getValueAt(0, 1)));
				String text = w.textResultsArea.getText();
				assertTrue(text, text.contains("1 record(s) affected") && text.contains("gamma"));
				closeWindow(w);
			});
		} finally {
			exec(my, "DROP TABLE " + table);
		}
	}

	@Test
	public void manualCommitKeepsCommittedAndDropsRolledBackInsert() throws Exception {
		String table = "qw_tx_" + System.nanoTime();
		exec(pg, "CREATE TABLE " + table + " (name varchar(20))");
		try {
			ScriptWindow w = openQueryWindow("qw_pg");
			onEdt(() -> menu(main, "AUTOCOMMIT").doClick());
			run(w, "INSERT INTO " + table + " VALUES ('kept')");
			onEdt(() -> menu(main, "COMMIT").doClick());
			run(w, "INSERT INTO " + table + " VALUES ('dropped')");
			onEdt(() -> menu(main, "ROLLBACK").doClick());
			assertEquals(1, count(pg, "SELECT count(*) FROM " + table + " WHERE name = ?", "kept"));
			assertEquals(1, count(pg, "SELECT count(*) FROM " + table));
			onEdt(() -> closeWindow(w));
		} finally {
			exec(pg, "DROP TABLE " + table);
		}
	}

	@Test
	public void promptAfterModifyingRowsRollsBackOnRequest() throws Exception {
		String table = "qw_prompt_" + System.nanoTime();
		exec(pg, "CREATE TABLE " + table + " (name varchar(20))");
		AppConfig.getSettings().setProperty("querywindow.promptforcommit", "true");
		try {
			ScriptWindow w = openQueryWindow("qw_pg");
			Window prompt = opened(() -> onEdt(() -> {
				menu(main, "AUTOCOMMIT").doClick();
				ScriptWindow.getEditor(w).setText("INSERT INTO " + table + " VALUES ('x')");
				menu(main, "EXECUTE").doClick();
			}), d -> d instanceof Dialog && ObjectDialogTest.find((Dialog) d, AbstractButton.class, "Rollback") != null);
			onEdt(() -> button(prompt, "Rollback").doClick());
			waitForRuns();
			assertEquals(0, count(pg, "SELECT count(*) FROM " + table));
			onEdt(() -> closeWindow(w));
		} finally {
			AppConfig.getSettings().remove("querywindow.promptforcommit");
			exec(pg, "DROP TABLE " + table);
		}
	}

	@Test
	public void stopEndsTheRunningStatementAndTheScript() throws Exception {
		ScriptWindow w = openQueryWindow("qw_pg");
		long start = System.currentTimeMillis();
		onEdt(() -> {
			ScriptWindow.getEditor(w).setText("SELECT pg_sleep(20)\nGO\nSELECT 42 AS answer");
			menu(main, "EXECUTE").doClick();
		});
		for (int i = 0; i < 200 && count(pg, "SELECT count(*) FROM pg_stat_activity WHERE query LIKE ?", "SELECT pg_sleep(20)%") == 0; i++)
			Thread.sleep(50);
		onEdt(() -> menu(main, "CANCEL").doClick());
		waitForRuns();
		assertTrue(System.currentTimeMillis() - start < 10000);
		onEdt(() -> {
			String text = w.textResultsArea.getText();
			assertTrue(text, text.contains("cancel") && !text.contains("answer"));
			closeWindow(w);
		});
	}

	@Test
	public void sqlErrorGoesToMessagesAndRunGoesOn() throws Exception {
		// With the text results off, the run's messages go to the Messages tab
		boolean textOn = menu(main, "SHOW_TEXT").isSelected();
		if (textOn)
			onEdt(() -> menu(main, "SHOW_TEXT").doClick());
		try {
			ScriptWindow w = openQueryWindow("qw_pg");
			run(w, "SELECT * FROM qw_missing_table\nGO\nSELECT 42 AS answer");
			onEdt(() -> {
				assertTrue(w.messagesArea.getText(), w.messagesArea.getText().contains("\"qw_missing_table\" does not exist"));
				assertEquals(IconLoader.getString("QANALYZER_TAB_MESSAGES"), w.getSelectedResultTabName());
				// Stop on error is off by default
				assertEquals("42", String.valueOf(w.gridPanel.activeTable.getValueAt(0, 0)));
				closeWindow(w);
			});
		} finally {
			if (textOn)
				onEdt(() -> menu(main, "SHOW_TEXT").doClick());
		}
	}

	@Test
	public void commentsTheServerDoesNotTakeAreLeftOutOfTheRun() throws Exception {
		// PostgreSQL takes no // comments (its postgres.ssssc option is off by default)
		ScriptWindow w = openQueryWindow("qw_pg");
		run(w, "// the answer\nSELECT 42 AS answer");
		onEdt(() -> {
			String text = w.textResultsArea.getText();
			assertTrue(text, text.contains("answer") && !text.contains("Error"));
			closeWindow(w);
		});
	}

	/** Execute and Edit and Describe find an unqualified table in the current schema; Execute and Edit follows Options > Transactions Required for Table Data Editor, as Edit Table Data does. */
	@Test(timeout = 30000)
	public void unqualifiedTableIsEditedAndDescribedInTheCurrentSchema() throws Exception {
		String table = "qw_ed_" + System.nanoTime();
		exec(pg, "CREATE TABLE " + table + " (id int PRIMARY KEY, name varchar(20))");
		AppConfig.getSettings().setProperty(OptionSettings.TABLE_DATA_EDITOR_TRANSACTION_REQUIRED, "false");
		try {
			ScriptWindow w = openQueryWindow("qw_pg");
			onEdt(() -> ScriptWindow.getEditor(w).setText("SELECT id, name FROM " + table + " WHERE id < 3"));
			String title = ((EditorFrame) openedBy("EXECUTEEDIT")).getTitle();
			assertTrue(title, title.endsWith("(NO Transaction Support)"));
			onEdt(() -> ScriptWindow.getEditor(w).setText(table));
			assertTrue(openedBy("DESCRIBE") instanceof TableViewDialog);
			onEdt(() -> closeWindow(w));
		} finally {
			AppConfig.getSettings().setProperty(OptionSettings.TABLE_DATA_EDITOR_TRANSACTION_REQUIRED, "true");
			exec(pg, "DROP TABLE " + table);
		}
	}

	@Test
	public void completionListsTablesOfTheCurrentDatabaseOnMariadb() throws Exception {
		String table = "qw_cpl_" + System.nanoTime();
		exec(my, "CREATE TABLE " + table + " (id int)");
		try {
			ScriptWindow w = openQueryWindow("qw_maria");
			Completion completion = ((ExtEditorUI) Utilities.getEditorUI(ScriptWindow.getEditor(w))).getCompletion();
			onEdt(() -> {
				menu(main, "AUTOONALLSCHEMAS").doClick();
				ScriptWindow.getEditor(w).setText("SELECT * FROM qw_cpl_");
				menu(main, "COMPLETE").doClick();
			});
			for (int i = 0; i < 200 && completion.getLastResult() == null; i++)
				Thread.sleep(50);
			assertTrue(completion.getLastResult().getData().stream()
					.anyMatch(item -> table.equals(((CompletionQuery.ResultItem) item).getItemText())));
			onEdt(() -> {
				completion.setPaneVisible(false);
				closeWindow(w);
			});
		} finally {
			exec(my, "DROP TABLE " + table);
		}
	}

	@Test
	public void undoAndRedoTakeBackAndRepeatAnEdit() throws Exception {
		ScriptWindow w = openQueryWindow("qw_pg");
		JEditorPane editor = ScriptWindow.getEditor(w);
		onEdt(() -> {
			editor.setText("SELECT 1");
			editor.getDocument().insertString(8, " AS one", null);
			menu(main, "UNDO").doClick();
			assertEquals("SELECT 1", editor.getText());
			menu(main, "REDO").doClick();
			assertEquals("SELECT 1 AS one", editor.getText());
			closeWindow(w);
		});
	}

	@Test
	public void formatSqlUpperCasesKeywordsOnly() throws Exception {
		ScriptWindow w = openQueryWindow("qw_pg");
		onEdt(() -> {
			ScriptWindow.getEditor(w).setText("select id from qw_t where name = 'Keep me' or name like 'a%'");
			menu(main, "BEAUTIFYSQL").doClick();
			String text = ScriptWindow.getEditor(w).getText();
			assertTrue(text, text.contains("SELECT") && text.contains("qw_t") && text.contains("'Keep me'") && text.contains("'a%'"));
			closeWindow(w);
		});
	}

	/** A division by a negative number, a slash and a minus, is no comment: the statement is formatted. */
	@Test
	public void formatSqlTakesADivisionByANegativeNumber() throws Exception {
		ScriptWindow w = openQueryWindow("qw_pg");
		onEdt(() -> {
			ScriptWindow.getEditor(w).setText("select id/-2 from qw_t");
			menu(main, "BEAUTIFYSQL").doClick();
			String text = ScriptWindow.getEditor(w).getText();
			assertTrue(text, text.contains("SELECT") && text.contains("/-2") && text.contains("qw_t"));
			closeWindow(w);
		});
	}

	/** A parameterised script asks for a variable inside quotes too and runs with its value put there. */
	@Test(timeout = 30000)
	public void parameterisedScriptFillsQuotedVariable() throws Exception {
		ScriptWindow w = openQueryWindow("qw_pg");
		AbstractButton parameterised = (AbstractButton) find(w, c -> c instanceof AbstractButton
				&& "PARAMETERIZEDSCRIPT".equals(((AbstractButton) c).getActionCommand()));
		onEdt(() -> {
			parameterised.doClick();
			ScriptWindow.getEditor(w).setText("SELECT '&name' AS v");
		});
		Window asked = opened(() -> clickMenu(main, "EXECUTE"), d -> d instanceof ParametersDialog);
		onEdt(() -> {
			JTable values = (JTable) find(asked, c -> c instanceof JTable);
			assertEquals("name", values.getValueAt(0, 0));
			values.setValueAt("quoted value", 0, 1);
			button(asked, "Execute").doClick();
		});
		while (!w.textResultsArea.getText().contains("record(s) selected"))
			Thread.sleep(50);
		onEdt(() -> {
			assertTrue(w.textResultsArea.getText(), w.textResultsArea.getText().contains("quoted value"));
			parameterised.doClick();
			closeWindow(w);
		});
	}

	/** The Max Results that Options keeps for the server type is the query window's limit. */
	@Test(timeout = 30000)
	public void maxResultsOfTheOptionsLimitTheRows() throws Exception {
		AppConfig.getSettings().setProperty("mysql.maxresults", "2");
		try {
			ScriptWindow w = openQueryWindow("qw_maria");
			run(w, "SELECT 1 AS n UNION ALL SELECT 2 UNION ALL SELECT 3");
			onEdt(() -> {
				assertEquals(2, w.gridPanel.activeTable.getRowCount());
				closeWindow(w);
			});
		} finally {
			AppConfig.getSettings().remove("mysql.maxresults");
		}
	}

	/** On PostgreSQL the query window's database box runs the next script in the database chosen there. */
	@Test(timeout = 30000)
	public void databaseBoxSwitchesThePostgresDatabase() throws Exception {
		ScriptWindow w = openQueryWindow("qw_pg");
		onEdt(() -> ((javax.swing.JComboBox<?>) find(w, c -> c instanceof javax.swing.JComboBox
				&& "test".equals(((javax.swing.JComboBox<?>) c).getSelectedItem()))).setSelectedItem("postgres"));
		run(w, "SELECT current_database() AS db");
		onEdt(() -> {
			assertEquals("postgres", String.valueOf(w.gridPanel.activeTable.getValueAt(0, 0)));
			closeWindow(w);
		});
	}

	/** With a Max Cell Value in Options, the text results cut long values and keep each column under its heading. */
	@Test(timeout = 30000)
	public void maxCellValueKeepsTextColumnsUnderTheirHeadings() throws Exception {
		AppConfig.getSettings().setProperty("results.display.maxcellvalue", "3");
		try {
			ScriptWindow w = openQueryWindow("qw_pg");
			run(w, "SELECT 'abcdefgh' AS v, 'xy' AS w");
			onEdt(() -> {
				String[] lines = w.textResultsArea.getText().split("\n");
				assertEquals(lines[0].indexOf('w'), lines[2].indexOf("xy"));
				assertTrue(lines[2], lines[2].startsWith(" abc "));
				closeWindow(w);
			});
		} finally {
			AppConfig.getSettings().remove("results.display.maxcellvalue");
		}
	}

	/** A MariaDB DATETIME value shows as a date and time in the grid and the text results. */
	@Test(timeout = 30000)
	public void mariadbDatetimeShowsItsValue() throws Exception {
		ScriptWindow w = openQueryWindow("qw_maria");
		run(w, "SELECT DATE('2024-01-02') AS d, CAST('2024-01-02 03:04:05' AS DATETIME) AS dt");
		onEdt(() -> {
			String cell = String.valueOf(w.gridPanel.activeTable.getValueAt(0, 1)), text = w.textResultsArea.getText();
			assertTrue(cell, cell.startsWith("2024-01-02 03:04:05"));
			assertTrue(text, text.contains("2024") && !text.contains("[Err]"));
			closeWindow(w);
		});
	}

	/** A real (float4) value shows in the text results with the digits the grid shows. */
	@Test(timeout = 30000)
	public void realValueShowsItsDigitsInText() throws Exception {
		ScriptWindow w = openQueryWindow("qw_pg");
		run(w, "SELECT 0.1::real AS r");
		onEdt(() -> {
			assertEquals("0.1", w.textResultsArea.getText().split("\n")[2].trim());
			closeWindow(w);
		});
	}

	/** A PostgreSQL xml value shows as its text. */
	@Test(timeout = 30000)
	public void postgresXmlShowsItsText() throws Exception {
		ScriptWindow w = openQueryWindow("qw_pg");
		run(w, "SELECT '<a>1</a>'::xml AS x");
		onEdt(() -> {
			assertEquals("<a>1</a>", String.valueOf(w.gridPanel.activeTable.getValueAt(0, 0)));
			closeWindow(w);
		});
	}

	/** Automate > Insert Select Statement on a MariaDB table named with its database lists that table's columns. */
	@Test(timeout = 30000)
	public void insertSelectOfATableInAnotherMariadbDatabase() throws Exception {
		String db = "qw_sel_" + System.nanoTime();
		exec(my, "CREATE DATABASE " + db);
		exec(my, "CREATE TABLE " + db + ".t (x int, y int)");
		try {
			ScriptWindow w = openQueryWindow("qw_maria");
			onEdt(() -> {
				ScriptWindow.getEditor(w).setText("`" + db + "`.t");
				menu(main, "MENU_AUTOMATE_INTROSELECT").doClick();
				assertEquals("SELECT x, y\nFROM `" + db + "`.t", ScriptWindow.getEditor(w).getText());
				closeWindow(w);
			});
		} finally {
			exec(my, "DROP DATABASE " + db);
		}
	}

	/** Query Analyzer As on a MariaDB database other than the profile's opens the query window in that database, as Query Analyzer does. */
	@Test(timeout = 30000)
	public void queryAnalyzerAsOpensTheSelectedMariadbDatabase() throws Exception {
		String db = "qw_as_" + System.nanoTime();
		exec(my, "CREATE DATABASE " + db);
		try {
			ObjectDialogTest.select(ObjectDialogTest.child(ObjectDialogTest.child(ObjectDialogTest.server(ObjectDialogTest.MY), MyDatabasesNode.class, null), MyDatabaseNode.class, db));
			ObjectDialogTest.press(ObjectDialogTest.open("QUERY_ANALYZER_AS", AuthenticateDialog.class), "Ok");
			onEdt(() -> {});
			ScriptWindow w = (ScriptWindow) main.getActivePanel();
			run(w, "SELECT DATABASE() AS db");
			onEdt(() -> {
				assertEquals(db, String.valueOf(w.gridPanel.activeTable.getValueAt(0, 0)));
				closeWindow(w);
			});
		} finally {
			exec(my, "DROP DATABASE " + db);
		}
	}

	/** The grid popup's Copy takes the rows the grid shows once it is sorted by a column. */
	@Test(timeout = 30000)
	public void gridCopyTakesTheSortedRows() throws Exception {
		ScriptWindow w = openQueryWindow("qw_maria");
		run(w, "SELECT 1 AS n, 'one' AS s UNION ALL SELECT 3, 'three' UNION ALL SELECT 2, 'two'");
		onEdt(() -> {
			JTable grid = w.gridPanel.activeTable;
			// A click on a heading sorts by it, a second one sorts the other way
			grid.getRowSorter().toggleSortOrder(0);
			grid.getRowSorter().toggleSortOrder(0);
			grid.setRowSelectionInterval(0, 0);
			grid.setColumnSelectionInterval(0, 1);
			w.gridPanel.actionPerformed(new java.awt.event.ActionEvent(grid, 0, "COPY_CELLS"));
			assertEquals("3\tthree", java.awt.Toolkit.getDefaultToolkit().getSystemClipboard()
					.getData(java.awt.datatransfer.DataFlavor.stringFlavor));
			closeWindow(w);
		});
	}

	/** File > Save As and File > Open write and read a script in the encoding of the chosen script filter, and the tab names the file; File > New empties the window and drops the name. */
	@Test(timeout = 30000)
	public void saveAsAndOpenUseTheChosenEncoding() throws Exception {
		File script = new File(System.getProperty("java.io.tmpdir"), "qw_enc_" + System.nanoTime() + ".sql");
		try {
			ScriptWindow w = openQueryWindow("qw_pg");
			CloseTabbedPane tabs = MainFrame.getTabPane(main);
			onEdt(() -> ScriptWindow.getEditor(w).setText("SELECT '\u00e9' AS e"));
			choose("SAVE_QUERY_AS", script, "UTF-16");
			assertEquals("SELECT '\u00e9' AS e", new String(java.nio.file.Files.readAllBytes(script.toPath()), "UTF-16"));
			onEdt(() -> {
				menu(main, "NEW").doClick();
				assertEquals("", ScriptWindow.getEditor(w).getText());
				assertEquals(null, tabs.getToolTipTextAt(tabs.indexOfComponent(w)));
			});
			choose("OPEN", script, "UTF-16");
			onEdt(() -> {
				assertEquals("SELECT '\u00e9' AS e", ScriptWindow.getEditor(w).getText());
				assertEquals(script.getAbsolutePath(), tabs.getToolTipTextAt(tabs.indexOfComponent(w)));
				closeWindow(w);
			});
		} finally {
			script.delete();
		}
	}

	// Clicks a File menu item and picks the file, under the script filter of that encoding, in its file chooser
	private static void choose(String command, File file, String encoding) throws Exception {
		Window dialog = opened(() -> clickMenu(main, command), d -> d instanceof Dialog && find(d, c -> c instanceof javax.swing.JFileChooser) != null);
		onEdt(() -> {
			javax.swing.JFileChooser files = (javax.swing.JFileChooser) find(dialog, c -> c instanceof javax.swing.JFileChooser);
			for (javax.swing.filechooser.FileFilter filter : files.getChoosableFileFilters())
				if (filter instanceof NamedFileFilter && encoding.equals(((NamedFileFilter) filter).getLabel()))
					files.setFileFilter(filter);
			files.setSelectedFile(file);
			files.approveSelection();
		});
		onEdt(() -> {});
	}

	// Clicks a menu item that opens a window, closes that window and returns it
	private static Window openedBy(String command) throws Exception {
		Window w = opened(() -> clickMenu(main, command), x -> x instanceof EditorFrame || x instanceof Dialog);
		onEdt(w::dispose);
		return w;
	}

	/** Right-clicking a query-window tab shows its menu, whose Close Others keeps only that window. */
	@Test
	public void tabMenuClosesOtherWindows() throws Exception {
		openQueryWindow("qw_pg");
		ScriptWindow kept = openQueryWindow("qw_pg");
		onEdt(() -> {
			CloseTabbedPane tabs = MainFrame.getTabPane(main);
			java.awt.Rectangle tab = tabs.getBoundsAt(tabs.getSelectedIndex());
			tabs.dispatchEvent(new java.awt.event.MouseEvent(tabs, java.awt.event.MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(),
					0, tab.x + 5, tab.y + 5, 1, true, java.awt.event.MouseEvent.BUTTON3));
			assertTrue(MainFrame.getTabMenu(main).isVisible());
			button(MainFrame.getTabMenu(main), "Close Others").doClick();
			assertEquals(1, tabs.getTabCount());
			assertEquals(kept, main.getActivePanel());
			closeWindow(kept);
		});
	}

	/** Server > Query Analyzer Window opens the query window in a frame of its own, whose query menu runs it and closes the frame. */
	@Test
	public void queryAnalyzerWindowOpensItsOwnFrame() throws Exception {
		int tabs = MainFrame.getTabPane(main).getTabCount();
		selectServer("qw_pg");
		MainFrame frame = (MainFrame) opened(() -> onEdt(() -> menu(main, "QUERY_ANALYZERWINDOW").doClick()), w -> w instanceof MainFrame);
		assertEquals(tabs, MainFrame.getTabPane(main).getTabCount());
		ScriptWindow w = (ScriptWindow) frame.getActivePanel();
		onEdt(() -> ScriptWindow.getEditor(w).setText("SELECT 40 + 2 AS answer"));
		clickMenu(frame, "EXECUTE");
		onEdt(() -> {});
		waitForRuns();
		onEdt(() -> {
			assertTrue(w.textResultsArea.getText(), w.textResultsArea.getText().contains("42"));
			ScriptWindow.getEditor(w).setText("");
		});
		clickMenu(frame, "EXIT");
		onEdt(() -> {});
		assertTrue(!frame.isDisplayable());
	}

	/** The Query Analyzer toolbar button clicked with Ctrl+Alt held and no server selected opens the query window on the connection its chooser opened. */
	@Test(timeout = 30000)
	public void ctrlAltQueryAnalyzerOpensTheChosenServer() throws Exception {
		AbstractButton toolbar = (AbstractButton) find(main, c -> c instanceof AbstractButton
				&& "QUERY_ANALYZER".equals(((AbstractButton) c).getActionCommand()));
		onEdt(() -> {
			main.selectTab(0);
			main.getTreeAt(0).clearSelection();
		});
		int ctrlAlt = java.awt.event.InputEvent.CTRL_DOWN_MASK | java.awt.event.InputEvent.ALT_DOWN_MASK;
		ConnectionDialog chooser = (ConnectionDialog) opened(() -> {
			java.awt.EventQueue events = java.awt.Toolkit.getDefaultToolkit().getSystemEventQueue();
			for (int id : new int[] {java.awt.event.MouseEvent.MOUSE_PRESSED, java.awt.event.MouseEvent.MOUSE_RELEASED})
				events.postEvent(new java.awt.event.MouseEvent(toolbar, id, System.currentTimeMillis(), ctrlAlt, 5, 5, 1, false, java.awt.event.MouseEvent.BUTTON1));
		}, w -> w instanceof ConnectionDialog);
		onEdt(() -> {
			ObjectTree servers = ConnectionDialog.getServerTree(chooser);
			for (Object n : ((ChildrenNode) servers.getModel().getRoot()).children)
				if (n instanceof SelConnectionNode && "qw_maria".equals(((SelConnectionNode) n).displayName))
					servers.setSelectionPath(new javax.swing.tree.TreePath(((SelConnectionNode) n).getPath()));
		});
		SwingUtilities.invokeLater(button(chooser, "Ok")::doClick);
		onEdt(() -> {});
		onEdt(() -> {
			assertTrue("no query window opened", main.getActivePanel() instanceof ScriptWindow);
			ScriptWindow w = (ScriptWindow) main.getActivePanel();
			assertEquals("qw_maria", w.connectionInfo.name);
			assertTrue(w.connection != null && w.connection == chooser.connection);
			closeWindow(w);
		});
	}

	/** Tools > Query Builder: the two tables added from its Add Table dialog go on the diagram, their key into the grid and the SQL, which the server runs. */
	@Test(timeout = 30000)
	public void queryBuilderBuildsSqlFromAddedTables() throws Exception {
		String a = "qb_a_" + System.nanoTime(), b = "qb_b_" + System.nanoTime();
		for (boolean maria : new boolean[] {false, true}) {
			Connection db = maria ? my : pg;
			String q = maria ? "`" : "\"";
			exec(db, "CREATE TABLE " + a + " (id int PRIMARY KEY, name varchar(20))");
			exec(db, "CREATE TABLE " + b + " (id int PRIMARY KEY, a_id int, FOREIGN KEY (a_id) REFERENCES " + a + " (id))");
			try {
				ScriptNode server = ObjectDialogTest.server(maria ? ObjectDialogTest.MY : ObjectDialogTest.PG);
				ObjectDialogTest.select(maria ? ObjectDialogTest.child(ObjectDialogTest.child(server, MyDatabasesNode.class, null), MyDatabaseNode.class, "test") : server);
				Window add = ObjectDialogTest.open("TOOLS_QUERYBUILDER_CTX", AddTableDialog.class);
				QueryBuilderFrame builder = (QueryBuilderFrame) add.getOwner();
				onEdt(() -> {
					JList<?> list = (JList<?>) find(add, c -> c instanceof JList);
					for (int i = 0; i < list.getModel().getSize(); i++)
						if (Arrays.asList(a, b).contains(((SchemaObjectEntry) list.getModel().getElementAt(i)).name))
							list.addSelectionInterval(i, i);
					button(add, "Add").doClick();
					button(add, "Close").doClick();
					assertEquals(2, ((QueryDesktopPane) find(builder, c -> c instanceof QueryDesktopPane)).getAllFrames().length);
					assertEquals(2, ((JTable) find(builder, c -> c instanceof ColumnEditorTable)).getRowCount());
					String sql = ((JEditorPane) find(builder, c -> c instanceof JEditorPane && c != builder.resultEditor)).getText();
					exec(db, sql);
					String text = sql.replaceAll("\\s+", " ").toLowerCase();
					assertTrue(text, text.startsWith("select " + q + a + q + "." + q + "id" + q + ", " + q + b + q + "." + q + "id" + q + " from "));
					builder.connection.close();
					builder.dispose();
				});
			} finally {
				exec(db, "DROP TABLE " + b);
				exec(db, "DROP TABLE " + a);
			}
		}
	}

	/** Query Builder: a column's Criteria and each of its three Or... criteria go into the WHERE, joined by or. */
	@Test(timeout = 30000)
	public void queryBuilderKeepsTheLastOrCriterion() throws Exception {
		String a = "qb_or_" + System.nanoTime();
		exec(pg, "CREATE TABLE " + a + " (id int PRIMARY KEY)");
		exec(pg, "INSERT INTO " + a + " VALUES (1), (2), (3), (4), (5)");
		try {
			ObjectDialogTest.select(ObjectDialogTest.server(ObjectDialogTest.PG));
			Window add = ObjectDialogTest.open("TOOLS_QUERYBUILDER_CTX", AddTableDialog.class);
			QueryBuilderFrame builder = (QueryBuilderFrame) add.getOwner();
			onEdt(() -> {
				JList<?> list = (JList<?>) find(add, c -> c instanceof JList);
				for (int i = 0; i < list.getModel().getSize(); i++)
					if (a.equals(((SchemaObjectEntry) list.getModel().getElementAt(i)).name))
						list.addSelectionInterval(i, i);
				button(add, "Add").doClick();
				button(add, "Close").doClick();
				// The key's row: Criteria, then the three Or... columns
				JTable grid = (JTable) find(builder, c -> c instanceof ColumnEditorTable);
				assertEquals(Arrays.asList("Criteria", "Or...", "Or...", "Or..."),
						Arrays.asList(grid.getColumnName(6), grid.getColumnName(7), grid.getColumnName(8), grid.getColumnName(9)));
				for (int i = 0; i < 4; i++)
					grid.setValueAt("= " + (i + 1), 0, 6 + i);
				String sql = ((JEditorPane) find(builder, c -> c instanceof JEditorPane && c != builder.resultEditor)).getText();
				assertTrue(sql, sql.contains("= 4"));
				assertEquals(4, count(pg, "SELECT count(*) FROM (" + sql + ") q"));
				builder.connection.close();
				builder.dispose();
			});
		} finally {
			exec(pg, "DROP TABLE " + a);
		}
	}

	/** Query Builder: a column picked as "[table].column" in the grid stays with that table when another table has a column of that name. */
	@Test(timeout = 30000)
	public void queryBuilderKeepsTheTablePickedForAColumn() throws Exception {
		String a = "qb_pick_a_" + System.nanoTime(), b = "qb_pick_b_" + System.nanoTime();
		exec(pg, "CREATE TABLE " + a + " (id int PRIMARY KEY)");
		exec(pg, "CREATE TABLE " + b + " (id int PRIMARY KEY)");
		try {
			ObjectDialogTest.select(ObjectDialogTest.server(ObjectDialogTest.PG));
			Window add = ObjectDialogTest.open("TOOLS_QUERYBUILDER_CTX", AddTableDialog.class);
			QueryBuilderFrame builder = (QueryBuilderFrame) add.getOwner();
			onEdt(() -> {
				JList<?> list = (JList<?>) find(add, c -> c instanceof JList);
				for (int i = 0; i < list.getModel().getSize(); i++)
					if (Arrays.asList(a, b).contains(((SchemaObjectEntry) list.getModel().getElementAt(i)).name))
						list.addSelectionInterval(i, i);
				button(add, "Add").doClick();
				button(add, "Close").doClick();
				// Insert after the two key rows, then pick a's id from the Column cell's list
				ColumnEditorTable grid = (ColumnEditorTable) find(builder, c -> c instanceof ColumnEditorTable);
				grid.setRowSelectionInterval(1, 1);
				grid.actionPerformed(new java.awt.event.ActionEvent(grid, 0, "ADD_ROW"));
				grid.editCellAt(2, 0);
				((javax.swing.JComboBox) grid.getEditorComponent()).setSelectedItem("[" + a + "].id");
				// Choosing from the list ends the edit and stores the pick
				assertEquals(a, String.valueOf(grid.getValueAt(2, 2)));
				builder.connection.close();
				builder.dispose();
			});
		} finally {
			exec(pg, "DROP TABLE " + b);
			exec(pg, "DROP TABLE " + a);
		}
	}

	@Test
	public void queryBuilderGroupByIsItsOwnPerWindow() throws Exception {
		String t = "h47b_qb_gb_" + System.nanoTime();
		exec(pg, "CREATE TABLE " + t + " (id int PRIMARY KEY)");
		try {
			ObjectDialogTest.select(ObjectDialogTest.server(ObjectDialogTest.PG));
			Window addA = ObjectDialogTest.open("TOOLS_QUERYBUILDER_CTX", AddTableDialog.class);
			QueryBuilderFrame a = (QueryBuilderFrame) addA.getOwner();
			onEdt(() -> {
				JList<?> list = (JList<?>) find(addA, c -> c instanceof JList);
				for (int i = 0; i < list.getModel().getSize(); i++)
					if (t.equals(((SchemaObjectEntry) list.getModel().getElementAt(i)).name))
						list.setSelectedIndex(i);
				button(addA, "Add").doClick();
				button(addA, "Close").doClick();
				// Group By on, and the key row grouped
				a.actionPerformed(new java.awt.event.ActionEvent(a, 0, "QUERY_GROUPBY"));
				((ColumnEditorTable) find(a, c -> c instanceof ColumnEditorTable)).setValueAt("Group By", 0, 6);
			});
			// A second builder opens while the first groups
			Window addB = ObjectDialogTest.open("TOOLS_QUERYBUILDER_CTX", AddTableDialog.class);
			QueryBuilderFrame b = (QueryBuilderFrame) addB.getOwner();
			onEdt(() -> {
				button(addB, "Close").doClick();
				// Group By off in the first: its SQL groups no more
				a.actionPerformed(new java.awt.event.ActionEvent(a, 0, "QUERY_GROUPBY"));
				String sql = ((JEditorPane) find(a, c -> c instanceof JEditorPane && c != a.resultEditor)).getText();
				assertTrue(sql, sql.contains(t) && !sql.toLowerCase().contains("group by"));
				for (QueryBuilderFrame f : new QueryBuilderFrame[] { a, b }) {
					f.connection.close();
					f.dispose();
				}
			});
		} finally {
			exec(pg, "DROP TABLE " + t);
		}
	}

	// Selects the server in the Servers tree and opens a query window from the Server menu
	static ScriptWindow openQueryWindow(String server) throws Exception {
		selectServer(server);
		ScriptWindow[] w = new ScriptWindow[1];
		onEdt(() -> {
			menu(main, "QUERY_ANALYZER").doClick();
			w[0] = (ScriptWindow) main.getActivePanel();
		});
		return w[0];
	}

	private static void selectServer(String name) throws Exception {
		ObjectDialogTest.select(ObjectDialogTest.child(((DirTopNode) main.getTreeAt(0).getModel().getRoot()).findLocalRoot(), DirConnectionNode.class, name));
	}

	// Puts the script in the editor, runs it from the Query menu and waits for the run to end
	static void run(ScriptWindow w, String script) throws Exception {
		onEdt(() -> {
			ScriptWindow.getEditor(w).setText(script);
			menu(main, "EXECUTE").doClick();
		});
		waitForRuns();
	}

	static void waitForRuns() throws Exception {
		for (Thread t : Thread.getAllStackTraces().keySet())
			if (t instanceof ScriptQueryRunner) {
				t.join(20000);
				assertTrue("the run did not end", !t.isAlive());
			}
	}

	// Emptied first, so closing asks nothing
	private static void closeWindow(ScriptWindow w) {
		ScriptWindow.getEditor(w).setText("");
		main.closeActivePanel(false, true);
	}
}
