/*
 * Print dialog that lets the user choose which part of a query editor to print: the editor text, a
 * text result tab, a result grid, the execution plan or the current text selection. loadSettings
 * builds the choice list from the editor's tab map and tabbed pane, and preselects an entry based
 * on the selected tab and focus. print reads the choice, builds a SqlTextPrinter or TablePrinter
 * for it, and hands it to the base PrintDialog through setJob before calling super.print.
 * selectedPane and hasSelection carry the selection found at build time over to print.
 */
package app.ui;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.print.Printable;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import org.netbeans.editor.BaseDocument;

public final class PrintOptionsDialog
	extends PrintDialog
{
	//==============================================================================
	// Variables
	//==============================================================================

	private AutoCompleteComboBox sectionBox = null;

	/**
	 * Editor whose tab map and tabbed pane supply every printable pane.
	 */
	private QAnalyzerEditorBase context = null;

	/**
	 * True when some pane had selected text at build time. It causes the SELECTED_TEXT entry to be
	 * added.
	 */
	private boolean hasSelection = false;

	/**
	 * The pane whose selection is printed for SELECTED_TEXT. Its start and end are read at print
	 * time, not stored here.
	 */
	private JEditorPane selectedPane = null;

	//==============================================================================
	// Constructor Section
	//==============================================================================

	public PrintOptionsDialog(Frame aFrame, String aFilename, QAnalyzerEditorBase aContext)
	{
		// 620 by 335 is the size given to PrintDialog. context must be set before loadSettings,
		// because loadSettings reads it.
		super(aFrame, 620, 335);

		context = aContext;

		loadSettings();
	}

	//==============================================================================
	// Static Section
	//==============================================================================

	private static boolean hasSelectedText(JEditorPane aPane)
	{
		boolean result = false;
		// A null pane, or a null or empty selection, counts as no selection.
		if (aPane == null) return result;

		String seltext = aPane.getSelectedText();
		if (seltext == null || seltext.length() <= 0)
		return result;

		return true;
	}

	//==============================================================================
	// Behavior Section
	//==============================================================================

	private void loadSettings()
	{
		sectionBox = new AutoCompleteComboBox();

		// Escape and Enter inside the combo box cancel or confirm the dialog directly.
		sectionBox.addKeyListener(new KeyListener()
		{
			public final void keyPressed(KeyEvent e)
			{
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE)
				{
					cancel();
				}
				else
				if (e.getKeyCode() == KeyEvent.VK_ENTER)
				{
					confirm();
				}
			}
			public final void keyReleased(KeyEvent e){}
			public final void keyTyped(KeyEvent e){}
		});

		ArrayList itemlist = new ArrayList();
		// Preselects the title of the currently selected tab. It falls back to TAB_MESSAGES, and a
		// found selection replaces it.
		String selected_item = saveSettings();
		hasSelection = false;

		// Each lookup returns null when the editor has no pane under that title, and every later
		// step checks for that.
		final HashMap tabmap = context.getTabStateMap();

		final JEditorPane editorpane = (JEditorPane) tabmap.get(QAnalyzerEditorBase.EDITOR);
		final JEditorPane messagepane = (JEditorPane) tabmap.get(QAnalyzerEditorBase.TAB_MESSAGES);
		final JEditorPane scriptpane = (JEditorPane) tabmap.get(QAnalyzerEditorBase.TAB_TEXT);
		final JEditorPane historypane = (JEditorPane) tabmap.get(QAnalyzerEditorBase.TAB_TEXT_HISTORY);

		final ResultSetPanel gridPanel = (ResultSetPanel) tabmap.get(QAnalyzerEditorBase.TAB_GRID);
		final ResultSetPanel scriptsPanel = (ResultSetPanel) tabmap.get(QAnalyzerEditorBase.TAB_SCRIPTS);
		final ExplainResultPanel explain = (ExplainResultPanel) tabmap.get(QAnalyzerEditorBase.TAB_EXECUTIONPLAN);
		final ResultSetPanel problemset = (ResultSetPanel) tabmap.get(QAnalyzerEditorBase.TAB_COMPILE_MESSAGES);
		final ResultSetPanel tmpresult = (ResultSetPanel) tabmap.get(QAnalyzerEditorBase.TAB_CLIENT_STATS);

		// The editor entry is added whenever the editor exists, with no hasTab check, so it is
		// always first in the list.
		if (editorpane != null)
		{
			itemlist.add(QAnalyzerEditorBase.EDITOR);

			// For the editor, focus alone makes it the default. Selected text switches the default
			// to SELECTED_TEXT.
			if (editorpane.hasFocus())
			{
				selected_item = QAnalyzerEditorBase.EDITOR;
				if (hasSelectedText(editorpane))
				{
					hasSelection = true;
					selectedPane = editorpane;
					selected_item = QAnalyzerEditorBase.SELECTED_TEXT;
				}
			}
		}

		if (scriptpane != null && hasTab(QAnalyzerEditorBase.TAB_TEXT))
		{
			itemlist.add(QAnalyzerEditorBase.TAB_TEXT);

			// The script pane needs no focus, only to be the selected tab with text selected. Once
			// any pane sets SELECTED_TEXT, the later equality checks cannot match, so the first
			// pane in this order wins.
			if (selected_item.equals(QAnalyzerEditorBase.TAB_TEXT) &&
			hasSelectedText(scriptpane))
			{
				hasSelection = true;
				selectedPane = scriptpane;
				selected_item = QAnalyzerEditorBase.SELECTED_TEXT;
			}
		}

		// The message and history panes need all three: focus, being the selected tab, and
		// selected text.
		if (messagepane != null && hasTab(QAnalyzerEditorBase.TAB_MESSAGES))
		{
			itemlist.add(QAnalyzerEditorBase.TAB_MESSAGES);

			if (messagepane.hasFocus() &&
			selected_item.equals(QAnalyzerEditorBase.TAB_MESSAGES) &&
			hasSelectedText(messagepane))
			{
				hasSelection = true;
				selectedPane = messagepane;
				selected_item = QAnalyzerEditorBase.SELECTED_TEXT;
			}
		}

		if (historypane != null && hasTab(QAnalyzerEditorBase.TAB_TEXT_HISTORY))
		{
			itemlist.add(QAnalyzerEditorBase.TAB_TEXT_HISTORY);

			if (historypane.hasFocus() &&
			selected_item.equals(QAnalyzerEditorBase.TAB_TEXT_HISTORY) &&
			hasSelectedText(historypane))
			{
				hasSelection = true;
				selectedPane = historypane;
				selected_item = QAnalyzerEditorBase.SELECTED_TEXT;
			}
		}

		// Grid-style panels are listed when present, but they never become the default or supply a
		// selection.
		if (gridPanel != null && hasTab(QAnalyzerEditorBase.TAB_GRID))
		{
			itemlist.add(QAnalyzerEditorBase.TAB_GRID);
		}

		if (tmpresult != null && hasTab(QAnalyzerEditorBase.TAB_CLIENT_STATS))
		{
			itemlist.add(QAnalyzerEditorBase.TAB_CLIENT_STATS);
		}

		if (scriptsPanel != null && hasTab(QAnalyzerEditorBase.TAB_SCRIPTS))
		{
			itemlist.add(QAnalyzerEditorBase.TAB_SCRIPTS);
		}

		if (explain != null && hasTab(QAnalyzerEditorBase.TAB_EXECUTIONPLAN))
		{
			itemlist.add(QAnalyzerEditorBase.TAB_EXECUTIONPLAN);
		}

		if (problemset != null && hasTab(QAnalyzerEditorBase.TAB_COMPILE_MESSAGES))
		{
			itemlist.add(QAnalyzerEditorBase.TAB_COMPILE_MESSAGES);
		}

		// Added last, so it appears at the end of the list.
		if (hasSelection)
		{
			itemlist.add(QAnalyzerEditorBase.SELECTED_TEXT);
		}

		sectionBox.addItems(itemlist);
		sectionBox.setSelectedItem(selected_item);

		// Two rows of one component each, the label above the combo box, with the matching sizes
		// below.
		JComponent[][] components =
		{
			{
				new JLabel("Section:")
			},
			{
				sectionBox
			}
		};

		Dimension[] sizes =
		{
			new Dimension(80, 20),
			new Dimension(200, 20)
		};

		ColumnGridPanel itempanel =
			new ColumnGridPanel(components, sizes);
		// An outer empty margin, then an etched border titled "Options", then inner padding around
		// the grid.
		itempanel.setBorder(
        new CompoundBorder(new EmptyBorder(10, 10, 5, 10),
		new CompoundBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED), "Options"),
        new EmptyBorder(0, 10, 10, 10))));

		addNorthPanel(itempanel);
	}

	@Override
	public final void print()
	{
		// The dialog is hidden before any printer objects are built or printed.
		hide();

		final String itemtype = (String) sectionBox.getSelectedItem();
		Printable printobj = null;
		SqlTextPrinter textpr = null;
		TablePrinter tablepr = null;
		ResultTable resulttable = null;

		// Panes are looked up again from the tab map; only selectedPane is carried over from
		// loadSettings.
		final HashMap tabmap = context.getTabStateMap();

		final JEditorPane editorpane = (JEditorPane) tabmap.get(QAnalyzerEditorBase.EDITOR);
		final JEditorPane messagepane = (JEditorPane) tabmap.get(QAnalyzerEditorBase.TAB_MESSAGES);
		final JEditorPane scriptpane = (JEditorPane) tabmap.get(QAnalyzerEditorBase.TAB_TEXT);
		final JEditorPane historypane = (JEditorPane) tabmap.get(QAnalyzerEditorBase.TAB_TEXT_HISTORY);

		final ResultSetPanel gridPanel = (ResultSetPanel) tabmap.get(QAnalyzerEditorBase.TAB_GRID);
		final ResultSetPanel scriptsPanel = (ResultSetPanel) tabmap.get(QAnalyzerEditorBase.TAB_SCRIPTS);
		final ExplainResultPanel explain = (ExplainResultPanel) tabmap.get(QAnalyzerEditorBase.TAB_EXECUTIONPLAN);
		final ResultSetPanel problemset = (ResultSetPanel) tabmap.get(QAnalyzerEditorBase.TAB_COMPILE_MESSAGES);
		final ResultSetPanel tmpresult = (ResultSetPanel) tabmap.get(QAnalyzerEditorBase.TAB_CLIENT_STATS);

		if (itemtype.equals(QAnalyzerEditorBase.EDITOR))
		{
			final BaseDocument doc = (BaseDocument)editorpane.getDocument();
			textpr = new SqlTextPrinter(editorpane);
			printobj = textpr;
			// The document is printed into the SqlTextPrinter here, before the job is registered
			// with setJob below.
			doc.print(textpr);
		}
		else
		if (itemtype.equals(QAnalyzerEditorBase.TAB_MESSAGES))
		{
			final BaseDocument doc = (BaseDocument)messagepane.getDocument();
			textpr = new SqlTextPrinter(messagepane);
			printobj = textpr;
			doc.print(textpr);
		}
		else
		if (itemtype.equals(QAnalyzerEditorBase.TAB_TEXT_HISTORY))
		{
			final BaseDocument doc = (BaseDocument)historypane.getDocument();
			textpr = new SqlTextPrinter(historypane);
			printobj = textpr;
			doc.print(textpr);
		}
		else
		if (itemtype.equals(QAnalyzerEditorBase.SELECTED_TEXT))
		{
			if (selectedPane != null)
			{
				final BaseDocument doc = (BaseDocument)selectedPane.getDocument();
				textpr = new SqlTextPrinter(selectedPane);
				printobj = textpr;
				// Passes the selection's start and end offsets so that only that range is printed.
				doc.print(textpr, true, true,
				selectedPane.getSelectionStart(),
				selectedPane.getSelectionEnd());
			}
		}
		else
		if (itemtype.equals(QAnalyzerEditorBase.TAB_EXECUTIONPLAN))
		{
			// The execution plan table is printed without a row header, unlike the result grids.
			tablepr = new TablePrinter(explain.table);
			printobj = tablepr;
		}
		else
		if (itemtype.equals(QAnalyzerEditorBase.TAB_GRID))
		{
			resulttable = (ResultTable) gridPanel.activeTable;
			tablepr = new TablePrinter(resulttable, resulttable.rowHeader);
			printobj = tablepr;
		}
		else
		if (itemtype.equals(QAnalyzerEditorBase.TAB_SCRIPTS))
		{
			resulttable = (ResultTable) scriptsPanel.activeTable;
			tablepr = new TablePrinter(resulttable, resulttable.rowHeader);
			printobj = tablepr;
		}
		else
		if (itemtype.equals(QAnalyzerEditorBase.TAB_COMPILE_MESSAGES))
		{
			resulttable = (ResultTable) problemset.activeTable;
			tablepr = new TablePrinter(resulttable, resulttable.rowHeader);
			printobj = tablepr;
		}
		else
		if (itemtype.equals(QAnalyzerEditorBase.TAB_TEXT))
		{
			final BaseDocument doc = (BaseDocument)scriptpane.getDocument();
			textpr = new SqlTextPrinter(scriptpane);
			printobj = textpr;
			doc.print(textpr);
		}
		else
		if (itemtype.equals(QAnalyzerEditorBase.TAB_CLIENT_STATS))
		{
			resulttable = (ResultTable) tmpresult.activeTable;
			tablepr = new TablePrinter(resulttable, resulttable.rowHeader);
			printobj = tablepr;
		}

		// If the chosen title matched no branch, or SELECTED_TEXT had no pane, printobj is still
		// null here.
		setJob((String) sectionBox.getSelectedItem(), printobj);

		// Runs the job registered just above through the base dialog.
		super.print();

		// Disposed once super.print returns, so the dialog is not reused.
		this.dispose();
	}

	private boolean hasTab(String aTitle)
	{
		// Compares the title exactly against every tab. A missing tabbed pane means no tab is
		// found.
		final JTabbedPane tpane = context.getTabbedPane();
		if (tpane == null) return false;

		int count = tpane.getTabCount();

		for (int i = 0; i < count; i++)
		{
			String title = tpane.getTitleAt(i);
			if (title.equals(aTitle))
			return true;
		}

		return false;
	}

	/**
	 * Only reads state. It returns the selected tab's title, or TAB_MESSAGES when there is no
	 * tabbed pane or no tab is selected (index -1).
	 */
	private String saveSettings()
	{
		String result = QAnalyzerEditorBase.TAB_MESSAGES;

		final JTabbedPane tpane = context.getTabbedPane();
		if (tpane == null) return result;

		int index = tpane.getSelectedIndex();
		if (index >= 0)
		{
			String title = tpane.getTitleAt(index);
			result = title;
		}

		return result;
	}

}
