/*
 * Shows the rows of one table in an editable grid and turns the user's edits into SQL, which is
 * either saved as a script file or run against the open connection. The constructor builds four
 * tabs: the data grid, a key-column table, a SQL preview and a message log. It also adds a toolbar
 * and a status line that shows the input pattern of the selected cell's editor. Toolbar buttons
 * and popup items send action commands to actionPerformed, which hands simple edits to the shared
 * model. Saving goes through validateChanges and then commitChanges, which runs each generated
 * statement in turn. The connection is closed when the window closes, including after a successful
 * plain save.
 */
package app.ui;

import com.torsalor.aquaeditor.PlainKit;
import com.torsalor.aquaeditor.SQLStdKit;
import com.torsalor.datastudio.options.OptionSettings;
import com.torsalor.datastudio.options.OptionSettingsDefaults;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.sql.Connection;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Properties;

import javax.swing.ActionMap;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;

import org.netbeans.editor.BaseTextUI;
import org.netbeans.editor.EditorUI;
import org.netbeans.editor.Utilities;

/**
 * Panel viewing data in a grid. The grid allows editing. The editor can then be modified to save
 * the edits to a table.
 */
public final class TableEditorPanel extends JPanel implements ActionListener {

  /**
   * Owning frame, used as the parent of every dialog and asked to reload the rows (loadEditRows)
   * or close the window after a command.
   */
  private EditorFrame parent = null;

  /**
   * The constructor fixes the tab order: index 0 is the data grid, 1 the key-column table, 2 the
   * SQL preview and 3 the messages. The tab mouse handler, validateChanges and commitChanges
   * select tabs by these numbers, so reordering the addTab calls means updating them too.
   */
  private JTabbedPane tabs = new JTabbedPane();

  /**
   * Text measured in place of a null sample value when the constructor sizes a column.
   */
  private static String nullText = "(null)";

  /**
   * Sends its commands to this panel; its maximum-results value is what getToolbarIndex returns.
   */
  private DataEditorToolBar toolbar;
  /**
   * Wraps the query data together with the tracker and table metadata, records every edit and
   * produces the SQL script that preview, save and commit all use.
   */
  private RowStyleTableModel model;

  /**
   * Holds only the pattern label that the column selection listener updates.
   */
  private BlankPanel statusBar;

  /**
   * Filled with model.generateScript() when the preview tab is clicked.
   */
  private JEditorPane sqlPane = null;

  private JTable grid;

  /**
   * The same instance is passed to the grid's model and to the key-column table on tab 1, so the
   * two share it.
   */
  private ColumnSelectionTableModel tracker;

  private ServerProfile settings;
  /**
   * Every statement in commitChanges runs on this connection. Its auto-commit flag is switched off
   * and back on around a save, and closeConnection closes it.
   */
  private Connection connection; // The Connection
  private String tableName = "";

  /**
   * Built once by buildPopupMenu and shown by the grid's mouse handler, which checks it for null
   * first.
   */
  private JPopupMenu popupMenu;

  /**
   * When true, commitChanges runs all statements in one manual transaction that is committed only
   * if every statement succeeds. When false, each statement runs under the connection's current
   * mode.
   */
  private boolean autoCommit = true;
  /**
   * Receives the error log of a failed commit and is brought forward on tab 3.
   */
  private JEditorPane messagePane;

  /**
   * Builds the whole panel. The table's constraints must be loaded before the tracker and model
   * are created, because both take the resulting table metadata.
   */
  public TableEditorPanel(
      EditorFrame parent,
      ServerProfile settings,
      Connection connection,
      String tableName,
      QueryResultTableModel data,
      TableMetadata table,
      int toolbarIndex,
      boolean autoCommit) {
    grid = new ShortcutAwareResultTable(true);
    statusBar = new BlankPanel();

    this.parent = parent;

    this.tableName = tableName;
    this.settings = settings;
    this.connection = connection;

    sqlPane = new JEditorPane();

    this.autoCommit = autoCommit;

    // Replaces the passed table metadata with the version returned by ConstraintLoader, and
    // everything below uses that version.
    table = ConstraintLoader.loadConstraints(settings, connection, table);

    tracker = new ColumnSelectionTableModel(table, autoCommit);

    // The SQL preview gets an editor kit chosen by the RDBMS dialect of the server profile.
    sqlPane.setEditorKit(SQLStdKit.kitForDialect(this.settings.rdbms));

    // When the pane uses the NetBeans BaseTextUI, that editor's own extended component is added to
    // the tab; otherwise the pane is wrapped in a plain JScrollPane.
    JComponent sqlComponent =
        sqlPane.getUI() instanceof BaseTextUI
            ? Utilities.getEditorUI(sqlPane).getExtComponent()
            : new JScrollPane(sqlPane);

    setLayout(new BorderLayout());

    // default font settings
    Properties pr = AppConfig.getSettings();
    // Grid font name and size come from application settings, defaulting to Courier New at 12.
    String fontName = pr.getProperty("appearance.gridresultsfont", "Courier New");
    String fontSize = pr.getProperty("appearance.gridresultsfontsize", "12");
    int sizeInt = 0;
    try {
      // A size that is not an integer, such as "12pt", makes parseInt throw and falls back to 12.
      sizeInt = Integer.parseInt(fontSize);
    } catch (Exception e) {
      sizeInt = 12;
    }

    Font fnt = new Font(fontName, Font.PLAIN, sizeInt);

    // Chooses which of the two renderer sets below is registered.
    boolean alternateColors = OptionSettings.getPropertyBool("gridresults.alternaterowcolor", false);

    Color altForeground =
        OptionSettings.getPropertyColor(
            "gridresults.alternateforeground",
            OptionSettingsDefaults.GRID_RESULTS_ALTERNATE_ROW_FOREGROUND);
    Color altBackground =
        OptionSettings.getPropertyColor(
            "gridresults.alternatebackground",
            OptionSettingsDefaults.GRID_RESULTS_ALTERNATE_ROW_BACKGROUND);

    // Created only after the tracker, since the model takes it as an argument.
    model = new RowStyleTableModel(settings, data, tracker, table);

    grid.setModel(model);

    grid.setFont(fnt);

    // The header uses the same font as the cells, so the single FontMetrics used for sizing
    // measures both header and cell text correctly.
    grid.getTableHeader().setFont(fnt);

    // cell renderers
    if (alternateColors) {
      // Numbers use RightAlignedCellRenderer, while dates, times and booleans use
      // ColoredTableCellRenderer. Both branches register the same classes and differ only in the
      // alternate colours.
      grid.setDefaultRenderer(String.class, new LeftAlignedCellRenderer(altForeground, altBackground));
      grid.setDefaultRenderer(
          java.math.BigDecimal.class, new RightAlignedCellRenderer(altForeground, altBackground));
      grid.setDefaultRenderer(
          java.math.BigInteger.class, new RightAlignedCellRenderer(altForeground, altBackground));
      grid.setDefaultRenderer(
          Double.class, new RightAlignedCellRenderer(altForeground, altBackground));
      grid.setDefaultRenderer(
          Float.class, new RightAlignedCellRenderer(altForeground, altBackground));
      grid.setDefaultRenderer(
          Long.class, new RightAlignedCellRenderer(altForeground, altBackground));
      grid.setDefaultRenderer(
          Integer.class, new RightAlignedCellRenderer(altForeground, altBackground));
      grid.setDefaultRenderer(
          Short.class, new RightAlignedCellRenderer(altForeground, altBackground));
      grid.setDefaultRenderer(
          java.sql.Timestamp.class, new ColoredTableCellRenderer(altForeground, altBackground));
      grid.setDefaultRenderer(
          java.sql.Date.class, new ColoredTableCellRenderer(altForeground, altBackground));
      grid.setDefaultRenderer(
          java.sql.Time.class, new ColoredTableCellRenderer(altForeground, altBackground));
      grid.setDefaultRenderer(
          Boolean.class, new ColoredTableCellRenderer(altForeground, altBackground));
    } else {
      grid.setDefaultRenderer(String.class, new LeftAlignedCellRenderer());
      grid.setDefaultRenderer(java.math.BigDecimal.class, new RightAlignedCellRenderer());
      grid.setDefaultRenderer(java.math.BigInteger.class, new RightAlignedCellRenderer());
      grid.setDefaultRenderer(Double.class, new RightAlignedCellRenderer());
      grid.setDefaultRenderer(Float.class, new RightAlignedCellRenderer());
      grid.setDefaultRenderer(Long.class, new RightAlignedCellRenderer());
      grid.setDefaultRenderer(Integer.class, new RightAlignedCellRenderer());
      grid.setDefaultRenderer(Short.class, new RightAlignedCellRenderer());
      grid.setDefaultRenderer(java.sql.Timestamp.class, new ColoredTableCellRenderer());
      grid.setDefaultRenderer(java.sql.Date.class, new ColoredTableCellRenderer());
      grid.setDefaultRenderer(java.sql.Time.class, new ColoredTableCellRenderer());
      grid.setDefaultRenderer(Boolean.class, new ColoredTableCellRenderer());
    }

    // Typed editors are registered in both colour modes. String columns get no custom editor here
    // and keep JTable's default one.
    grid.setDefaultEditor(java.math.BigDecimal.class, new BigDecimalCellEditor());
    grid.setDefaultEditor(java.math.BigInteger.class, new BigIntegerCellEditor());
    grid.setDefaultEditor(Double.class, new DoubleCellEditor());
    grid.setDefaultEditor(Float.class, new FloatCellEditor());
    grid.setDefaultEditor(Long.class, new LongCellEditor());
    grid.setDefaultEditor(Integer.class, new IntegerCellEditor());
    grid.setDefaultEditor(Short.class, new ShortCellEditor());
    grid.setDefaultEditor(Boolean.class, new BooleanCellEditor());
    grid.setDefaultEditor(java.sql.Timestamp.class, new TimestampCellEditor());
    grid.setDefaultEditor(java.sql.Date.class, new DateCellEditor());
    grid.setDefaultEditor(java.sql.Time.class, new TimeCellEditor());

    // Auto-resize is off so the preferred widths set below are kept and a horizontal scroll bar
    // appears when columns exceed the view.
    grid.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

    // adjust the row height
    Font f = grid.getFont();
    FontMetrics fm = grid.getFontMetrics(f);
    // Row height is the font's line height plus 2 pixels; a font with a height of 15 gives rows 17
    // pixels high.
    grid.setRowHeight(fm.getHeight() + 2);

    int width = 0;

    // Each column's width is max(header width + 4, sample text width) + 12. For example, a
    // 40-pixel header and a 70-pixel sample give max(44, 70) + 12 = 82.
    for (int i = 0; i < model.getColumnCount(); i++) {
      int actualSize = data.getLength(i);
      // The column is looked up by the model's column name; JTable.getColumn throws
      // IllegalArgumentException when no column has that identifier.
      TableColumn col = grid.getColumn(model.getColumnName(i));
      // start the size with the column name width
      int max = fm.stringWidth((String) col.getHeaderValue()) + 4;
      Object sampleObject = model.getBaseValue(model.source.getScale(i), i);

      String val = null;

      // A null sample is measured as nullText, a CellValue by its getText(), and anything else by
      // toString().
      if (sampleObject == null) {
        val = nullText;
      } else {
        if (sampleObject instanceof CellValue) {
          val = ((CellValue) sampleObject).getText();
        } else {
          val = sampleObject.toString();
        }
      }

      // A sample longer than the column's data length is cut to length minus one characters; a
      // length of 5 with the sample "abcdefgh" measures "abcd".
      if (val.length() > actualSize) {
        val = val.substring(0, actualSize - 1);
      }

      width = fm.stringWidth(val);

      // add the maximum width of a sample string
      max = Math.max(max, width);

      // extra padding
      max += 12;

      // Only the preferred width is set; with auto-resize off the user can still drag columns
      // wider or narrower.
      col.setPreferredWidth(max);
    }

    // create the scrollpane holding the table
    JScrollPane gridsp = new JScrollPane(grid);

    // Key-column table for tab 1, built on the shared tracker, with auto-resize off for the same
    // reason as the grid.
    ResultTable edits = new ResultTable(tracker, new ColumnListModel());
    edits.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

    // message pane with line numbers
    EditorFileFilter es = EditorFileFilter.getDefault();

    // Messages pane is created with the default editor filter's content type; line numbers are
    // enabled on its editor UI before its kit is set to PlainKit.
    messagePane = new JEditorPane(es.contentType, "");

    EditorUI eui = Utilities.getEditorUI(messagePane);

    eui.setLineNumberEnabled(true);

    messagePane.setEditorKit(new PlainKit());

    JComponent messagePaneComponent =
        messagePane.getUI() instanceof BaseTextUI
            ? Utilities.getEditorUI(messagePane).getExtComponent()
            : new JScrollPane(messagePane);

    // add data panel
    tabs.addTab(
        IconLoader.getString("TAB_TABLEDATA"), IconLoader.getIcon("TAB_TABLEDATA"), gridsp);
    // Tab 1 holds the key-column table; validateChanges switches here when no key columns are
    // defined.
    tabs.addTab(
        IconLoader.getString("TAB_PRIMARYKEY"),
        IconLoader.getIcon("TAB_PRIMARYKEY"),
        new JScrollPane(edits));
    // Tab 2 is the SQL preview.
    tabs.addTab(
        IconLoader.getString("TAB_PREVIEWSQL"),
        IconLoader.getIcon("TAB_PREVIEWSQL"),
        sqlComponent);
    // Tab 3 is the message log that commitChanges fills and selects after a failure.
    tabs.addTab(
        IconLoader.getString("QANALYZER_TAB_MESSAGES"),
        IconLoader.getIcon("MENU_SHOWTEXT"),
        messagePaneComponent);

    // toolbar
    toolbar = new DataEditorToolBar(this, toolbarIndex);

    // add parts to the main panel
    add(toolbar, BorderLayout.NORTH);
    add(tabs, BorderLayout.CENTER);
    add(statusBar, BorderLayout.SOUTH);

    // Only a mouse release on the tab strip refreshes the preview, so switching tabs with the
    // keyboard leaves the previous script text in place.
    MouseAdapter mouseAdapter =
        new MouseAdapter() {
          @Override
          public void mouseClicked(MouseEvent e) {}

          @Override
          public void mouseReleased(MouseEvent e) {
            int selectedTab = tabs.getSelectedIndex();

            // Index 2 is the SQL preview tab given the addTab order above.
            if (selectedTab == 2) {
              sqlPane.setText(model.generateScript());
            }
          }
        };

    tabs.addMouseListener(mouseAdapter);

    // popup menu
    buildPopupMenu();

    // mouse listener for popup menu
    MouseAdapter ma =
        new MouseAdapter() {
          @Override
          public void mouseClicked(MouseEvent event) {}

          @Override
          public void mouseReleased(MouseEvent e) {
            // DateFormats.isPopupEvent decides whether the release is a popup trigger; the menu
            // opens at the click point in grid coordinates.
            if (DateFormats.isPopupEvent(e)) {
              int x = e.getX();
              int y = e.getY();

              if (popupMenu != null) {
                popupMenu.show(grid, x, y);
              }
            }
          }
        };

    grid.addMouseListener(ma);

    // add action override for copy
    ActionMap am = grid.getActionMap();

    // Replaces the grid's built-in "copy" binding with the copy action that ResultSetPanel
    // supplies, so the copy shortcut on the grid goes through that action.
    am.put("copy", ResultSetPanel.getCopyAction());

    grid.setActionMap(am);

    // pattern label
    FlowLayout lay = new FlowLayout(FlowLayout.LEFT);

    // Starts with a single space rather than empty text, so the status bar keeps the height of one
    // line before any selection.
    final JLabel patternLabel = new JLabel(" ");
    statusBar.setLayout(lay);
    statusBar.add(patternLabel);

    // selection listener
    ListSelectionModel colSelectionModel = grid.getColumnModel().getSelectionModel();

    // Attached to the column selection model, so it runs when the selected column changes. A
    // change of row alone is reported to the row selection model and does not reach this listener.
    colSelectionModel.addListSelectionListener(
        new ListSelectionListener() {
          /**
           * Called whenever the value of the selection changes.
           *
           * @param e the event that characterizes the change.
           */
          public void valueChanged(ListSelectionEvent e) {

            // Intermediate events during a drag are skipped; only the final selection updates the
            // label.
            if (e.getValueIsAdjusting()) {
              return;
            }

            Object objSource = e.getSource();

            int sCol = grid.getSelectedColumn();
            int sRow = grid.getSelectedRow();

            // getSelectedRow and getSelectedColumn return -1 when nothing is selected, which shows
            // an empty pattern.
            if (sRow < 0 || sCol < 0) {
              // deselect
              patternLabel.setText("Pattern: ");
              return;
            }

            // the cell editor of the selected cell decides the pattern shown
            TableCellEditor tableCellEditor = null;

            try {
              // JTable picks the editor from the column's class, so the editor types registered in
              // the constructor decide which branch below runs. Any exception is treated the same
              // as having no editor.
              tableCellEditor = grid.getCellEditor(sRow, sCol);
            } catch (Exception ex) {
              tableCellEditor = null;
            }

            if (tableCellEditor == null) {
              patternLabel.setText("Pattern: ");
              return;
            }

            String pattern = "";
            java.text.DateFormat format = null;

            // Number editors show the pattern of DateFormats.getNumberFormat() only when it is a
            // DecimalFormat. Otherwise the pattern stays empty.
            if (tableCellEditor instanceof BigDecimalCellEditor) {
              // number
              Locale currentLocale = Locale.getDefault();
              NumberFormat nf = DateFormats.getNumberFormat();

              if (nf instanceof DecimalFormat) {
                DecimalFormat df = (DecimalFormat) nf;
                pattern = df.toPattern();
              }
            } else if (tableCellEditor instanceof BigIntegerCellEditor) {
              // number
              Locale currentLocale = Locale.getDefault();
              NumberFormat nf = DateFormats.getNumberFormat();

              if (nf instanceof DecimalFormat) {
                DecimalFormat df = (DecimalFormat) nf;
                pattern = df.toPattern();
              }
            } else if (tableCellEditor instanceof DoubleCellEditor) {
              // number
              Locale currentLocale = Locale.getDefault();
              NumberFormat nf = DateFormats.getNumberFormat();

              if (nf instanceof DecimalFormat) {
                DecimalFormat df = (DecimalFormat) nf;
                pattern = df.toPattern();
              }
            } else if (tableCellEditor instanceof FloatCellEditor) {
              // number
              Locale currentLocale = Locale.getDefault();
              NumberFormat nf = DateFormats.getNumberFormat();

              if (nf instanceof DecimalFormat) {
                DecimalFormat df = (DecimalFormat) nf;
                pattern = df.toPattern();
              }
            } else if (tableCellEditor instanceof LongCellEditor) {
              // number
              Locale currentLocale = Locale.getDefault();
              NumberFormat nf = DateFormats.getNumberFormat();

              if (nf instanceof DecimalFormat) {
                DecimalFormat df = (DecimalFormat) nf;
                pattern = df.toPattern();
              }
            } else if (tableCellEditor instanceof IntegerCellEditor) {
              // number
              Locale currentLocale = Locale.getDefault();
              NumberFormat nf = DateFormats.getNumberFormat();

              if (nf instanceof DecimalFormat) {
                DecimalFormat df = (DecimalFormat) nf;
                pattern = df.toPattern();
              }
            } else if (tableCellEditor instanceof ShortCellEditor) {
              // number
              Locale currentLocale = Locale.getDefault();
              NumberFormat nf = DateFormats.getNumberFormat();

              if (nf instanceof DecimalFormat) {
                DecimalFormat df = (DecimalFormat) nf;
                pattern = df.toPattern();
              }
            } else if (tableCellEditor instanceof BooleanCellEditor) {
              // boolean
              pattern = "";
            } else if (tableCellEditor instanceof TimestampCellEditor) {
              // Date and time editors show the pattern of the locale's format when it is a
              // SimpleDateFormat; otherwise they show a fixed fallback text.
              format = DateFormats.getDateTimeFormat(Locale.getDefault());
              if (format instanceof java.text.SimpleDateFormat) {
                SimpleDateFormat sdf = (java.text.SimpleDateFormat) format;
                pattern = sdf.toPattern();
              } else {
                pattern = "yyyy-mm-dd hh:mm:ss.s";
              }
            } else if (tableCellEditor instanceof DateCellEditor) {
              format = DateFormats.getDateFormat(Locale.getDefault());
              if (format instanceof java.text.SimpleDateFormat) {
                SimpleDateFormat sdf = (java.text.SimpleDateFormat) format;
                pattern = sdf.toPattern();
              } else {
                pattern = "yyyy-mm-dd";
              }
            } else if (tableCellEditor instanceof TimeCellEditor) {
              format = DateFormats.getTimeFormat(Locale.getDefault());
              if (format instanceof java.text.SimpleDateFormat) {
                SimpleDateFormat sdf = (java.text.SimpleDateFormat) format;
                pattern = sdf.toPattern();
              } else {
                pattern = "hh:mm:ss.s";
              }
            }

            // Boolean editors and editors not matched above, such as the String default, leave the
            // pattern empty.
            patternLabel.setText("Pattern: " + pattern);
          }
        });
  }

  /**
   * Load new data into the grid and apply the column widths of the data.
   *
   * @param data the data to show
   * @param table the table definition
   */
  public void reloadData(QueryResultTableModel data, TableMetadata table) {
    // Resets the model to the new data first, so the columns looked up below exist under the new
    // names.
    model.initialize(data, table);

    for (int i = 0; i < data.getColumnCount(); i++) {
      // Columns are matched by name, so with duplicate names JTable returns the first matching
      // column and that one gets the width.
      TableColumn col = grid.getColumn(data.getColumnName(i));
      col.setPreferredWidth(data.getDisplayWidth(i));
    }
  }

  /**
   * Get the toolbar's maximum result setting.
   *
   * @return the maximum result setting
   */
  public int getToolbarIndex() {
    // Reads the value from the toolbar at call time rather than keeping the constructor's
    // toolbarIndex.
    return toolbar.getMaxResults();
  }

  /** Close the connection. */
  private void closeConnection() {
    try {
      // Any failure while closing is ignored, so closing the window is never blocked by the
      // connection.
      connection.close();
    } catch (Exception ex) {
    }
  }

  /**
   * Try to close to window.
   *
   * @return true if window is to die
   */
  public boolean tryClose() {
    // The prompt appears only when the model reports unsaved edits. Any answer other than
    // NO_OPTION, such as closing the dialog, goes on to close.
    if (model.hasChanges()) {
      int action =
          OptionDialogs.showOptionDialog(
              parent,
              "Close window without saving changes?",
              "Close Window",
              JOptionPane.YES_NO_OPTION,
              JOptionPane.QUESTION_MESSAGE);

      if (action == JOptionPane.NO_OPTION) {
        return false;
      }
    }

    // The connection is closed before returning true, so a caller that then disposes the window
    // leaves no open connection behind.
    closeConnection();

    return true;
  }

  /**
   * Handle toolbar and popup menu commands.
   *
   * @param e the action fired
   */
  public void actionPerformed(ActionEvent e) {
    // Only SAVE_CHANGES (after a successful commit) and CLOSE_WINDOW (when tryClose agrees) fall
    // through to parent.closeWindow at the end. Every other branch returns early, including
    // unknown commands.
    String command = e.getActionCommand();

    // check action command type
    if (command.equals(DataEditorToolBar.SAVE_CHANGES_COMMAND)) {
      if (!validateChanges()) {
        return;
      }

      // After a successful save the connection is closed here and the window closes below without
      // the unsaved-changes prompt, since the edits are already in the database.
      closeConnection();
    } else if (command.equals(DataEditorToolBar.REFRESH_COMMAND)) {
      refreshData();

      return;
    } else if (command.equals(DataEditorToolBar.SAVE_REFRESH_COMMAND)) {
      if (!validateChanges()) {
        return;
      }

      // Save-and-refresh keeps the window open: once the commit succeeds the local edits are
      // dropped and the parent reloads the rows, so the grid shows what the database now holds.
      revertChanges();
      parent.loadEditRows();

      return;
    } else if (command.equals(DataEditorToolBar.SAVE_SCRIPT_COMMAND)) {
      saveScript();

      return;
    } else if (command.equals(DataEditorToolBar.INSERT_ROW_COMMAND)) {
      addRow();

      return;
    } else if (command.equals(DataEditorToolBar.DELETE_ROW_COMMAND)) {
      deleteRow();

      return;
    } else if (command.equals(DataEditorToolBar.CLEAR_CHANGES_COMMAND)) {
      revertChanges();

      return;
    } else if (command.equals(DataEditorToolBar.CLEAR_DELETE_COMMAND)) {
      undoDeleteRow();

      return;
    } else if (command.equals(DataEditorToolBar.CLEAR_CELL_COMMAND)) {
      clearCell();

      return;
    } else if (command.equals(DataEditorToolBar.SET_NULL_COMMAND)) {
      setNullCells();

      return;
    } else if (command.equals(DataEditorToolBar.INSERT_DATETIME_COMMAND)) {
      insertDateTime();

      return;
    } else if (command.equals(DataEditorToolBar.EDIT_IN_EDITOR_COMMAND)) {
      editInWindow();

      return;
    } else if (command.equals(DataEditorToolBar.CLOSE_WINDOW_COMMAND)) {
      if (!tryClose()) {
        return;
      }
    } else {
      return;
    }

    parent.closeWindow();
  }

  /**
   * Add a row.
   */
  private void addRow() {
    // The model appends the new row at the end, so the last index is selected together with the
    // first column, and focus is returned to the grid.
    model.addNewRow();

    int newRow = 0;

    newRow = model.getRowCount();

    // Guards against an empty model, where newRow - 1 would be -1 and setRowSelectionInterval
    // would throw.
    if (newRow > 0) {
      grid.setRowSelectionInterval(newRow - 1, newRow - 1);
      grid.setColumnSelectionInterval(0, 0);
    }

    // make sure the focus is in the table
    // and not the button that sent the command
    grid.requestFocus();
  }

  /**
   * Delete a row.
   */
  private void deleteRow() {
    int row = 0;

    // getSelectedRow returns the lowest selected index, so with several rows selected only that
    // one is marked deleted.
    row = grid.getSelectedRow();

    if (row >= 0) {
      model.markRowDeleted(row);

      // If the row count falls to or below the deleted index, the selection moves up one. For
      // example, deleting index 4 when the count becomes 4 selects index 3.
      if (row >= model.getRowCount()) {
        row--;
      }

      // Row can reach -1 when the grid is now empty, in which case nothing is selected.
      if (row >= 0) {
        grid.setRowSelectionInterval(row, row);
        grid.setColumnSelectionInterval(0, grid.getColumnCount() - 1);
      }
    }

    // make sure the focus is in the table
    // and not the button that sent the command
    grid.requestFocus();
  }

  /** Reload data with filter settings. */
  private void refreshData() {
    // Reloading would lose pending edits, so refresh is refused until they are saved or cleared.
    if (!model.hasChanges()) {
      parent.loadEditRows();
    } else {
      OptionDialogs.showMessage(
          parent,
          "Changes have been made. Save or clear before refreshing.",
          "Refresh Data",
          JOptionPane.INFORMATION_MESSAGE);
    }
  }

  /** Save the script to file. */
  private void saveScript() {
    // A null script is reported as the key missing from the SELECT and an empty one as nothing to
    // save; only a non-empty script opens the file chooser.
    String script = model.generateScript();

    if (script == null) {
      OptionDialogs.showMessage(
          parent,
          "Defined primary key was not in SELECT statement.",
          "Save Changes",
          JOptionPane.INFORMATION_MESSAGE);

      return;
    }

    if (script.length() == 0) {
      OptionDialogs.showMessage(
          parent,
          "Changes haven't been made to save.",
          "Save Script",
          JOptionPane.INFORMATION_MESSAGE);

      return;
    }

    // save file to disk
    File file = null;

    JFileChooser chooser = new JFileChooser();

    FileFilter[] fileFilters = ScriptFileFilter.createFilters();

    FileFilter defaultFilter = null;

    // Each non-null filter is offered. The one at index 0 is preselected when it is a
    // NamedFileFilter.
    if (fileFilters != null) {
      for (int i = 0; i < fileFilters.length; i++) {
        if (fileFilters[i] != null) {
          chooser.addChoosableFileFilter(fileFilters[i]);

          if (fileFilters[i] instanceof NamedFileFilter) {
            NamedFileFilter encodingFilter = (NamedFileFilter) fileFilters[i];

            if ((encodingFilter.getLabel().equals(null)) || (i == 0)) {
              defaultFilter = fileFilters[i];
            }
          }
        }
      }
    }

    if (defaultFilter != null) {
      chooser.setFileFilter(defaultFilter);
    }

    chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);

    // Anything other than APPROVE_OPTION, such as cancel or closing the dialog, ends the method
    // without writing.
    int result = chooser.showDialog(parent, "Save As");

    if (result == JFileChooser.APPROVE_OPTION) {
      file = chooser.getSelectedFile();

      // An existing file needs confirmation to overwrite. A new file is created first so that
      // writeFile's canWrite check can pass, because File.canWrite returns false for a file that
      // does not exist.
      if (file.exists()) {
        int action =
            OptionDialogs.showOptionDialog(
                parent,
                "This file already exists. Do you want to overwrite it?",
                "Overwrite",
                JOptionPane.YES_NO_OPTION,
                JOptionPane.QUESTION_MESSAGE);

        if (action == JOptionPane.NO_OPTION) {
          return;
        }
      } else {
        try {
          file.createNewFile();
        } catch (IOException ioe) {
          OptionDialogs.showMessage(
              parent, "Failed to create new file.", "New File", JOptionPane.INFORMATION_MESSAGE);
          return;
        }
      }

      // The encoding is the label of whichever filter is active when the dialog closes. A filter
      // that is not a NamedFileFilter leaves it null, which means the platform default.
      FileFilter fileFilter = chooser.getFileFilter();

      String encoding = null;

      if (fileFilter instanceof NamedFileFilter) {
        NamedFileFilter encodingFilter = (NamedFileFilter) fileFilter;

        encoding = encodingFilter.getLabel();
      }

      writeFile(file, encoding);
    }
  }

  /**
   * Write the file to disk.
   *
   * @param file the file that will be written
   * @param encoding the file encoding
   */
  private void writeFile(File file, String encoding) {
    String text = "";

    // The script is generated again here rather than passed in from saveScript.
    text = model.generateScript();

    if (!file.canWrite()) {
      OptionDialogs.showMessage(
          parent,
          "The file '" + file.getAbsolutePath() + "' is read-only. Access was denied",
          "Access Denied",
          JOptionPane.WARNING_MESSAGE);

      return;
    }

    // A missing encoding is turned into an empty string, which the branch below treats as "use the
    // platform default charset".
    if (encoding == null) {
      encoding = ""; // $NON-NLS-1$
    }

    try {
      FileOutputStream fos = new FileOutputStream(file);
      try {
      OutputStreamWriter os = null;
      try {
        if (encoding.length() < 1) {
          os = new OutputStreamWriter(fos);
        } else {
          // The label is used as a charset name; an unsupported name prints the stack trace and
          // falls back to the platform default.
          os = new OutputStreamWriter(fos, encoding);
        }
      } catch (UnsupportedEncodingException ige) {
        ige.printStackTrace();
        // use default
        os = new OutputStreamWriter(fos);
      }
      os.write(text);
      os.close();
      fos.flush();
      fos.close();
      } finally {
        // The finally block closes the output stream on every path; any I/O failure ends up in the
        // outer catch and is reported in a dialog.
        fos.close();
      }
    } catch (Exception e) {
      OptionDialogs.showMessage(
          parent,
          "Failed to save '" + file.getAbsolutePath() + "'.",
          "Save",
          JOptionPane.INFORMATION_MESSAGE);

      return;
    }
  }

  /** Remove all edit information. */
  private void revertChanges() {
    // Drops all pending edits in the model.
    model.discardChanges();
  }

  /** Undo restore of deleted row. */
  private void undoDeleteRow() {
    int row = 0;

    row = grid.getSelectedRow();

    if (row >= 0) {
      // Restores the lowest selected row and selects it across every column.
      model.restoreRow(row);

      grid.setRowSelectionInterval(row, row);
      grid.setColumnSelectionInterval(0, grid.getColumnCount() - 1);
    }
  }

  /** Clear the selected cell. */
  private void clearCell() {
    int row = 0;
    int col = 0;
    row = grid.getSelectedRow();
    col = grid.getSelectedColumn();

    if (row >= 0) {
      // Resets the cell at the lowest selected row and column, then selects just that cell again.
      model.resetCell(row, col);

      grid.setRowSelectionInterval(row, row);
      grid.setColumnSelectionInterval(col, col);
    }
  }

  /** Set the selected cell(s) to null. */
  private void setNullCells() {
    int rows[] = null;
    int columns[] = null;
    rows = grid.getSelectedRows();
    columns = grid.getSelectedColumns();
    if (rows == null) {
      return;
    }
    if (rows.length <= 0) {
      return;
    }
    if (columns == null) {
      return;
    }
    if (columns.length <= 0) {
      return;
    }
    for (int i = 0; i < rows.length; i++) {
      for (int j = 0; j < columns.length; j++) {
        // Every cell where a selected row meets a selected column is set null; rows {1, 3} and
        // columns {0, 2} affect four cells.
        model.setCellNull(rows[i], columns[j]);
      }
    }
    if (rows == null) {
      return;
    }
    if (rows.length <= 0) {
      return;
    }
    if (columns == null) {
      return;
    }
    if (columns.length <= 0) {
      return;
    }
    // Adds each originally selected row and column back into the selection after the model has
    // been changed.
    for (int i = 0; i < rows.length; i++) {
      for (int j = 0; j < columns.length; j++) {
        grid.addRowSelectionInterval(rows[i], rows[i]);
        grid.addColumnSelectionInterval(columns[j], columns[j]);
      }
    }
  }

  /** Set the selected cell(s) with current date time. */
  private void insertDateTime() {
    int rows[] = null;
    int columns[] = null;
    rows = grid.getSelectedRows();
    columns = grid.getSelectedColumns();
    if (rows == null) {
      return;
    }
    if (rows.length <= 0) {
      return;
    }
    if (columns == null) {
      return;
    }
    if (columns.length <= 0) {
      return;
    }
    for (int i = 0; i < rows.length; i++) {
      for (int j = 0; j < columns.length; j++) {
        // Every cell where a selected row meets a selected column gets the current date and time
        // from the model; the selection is then restored in the same way as in setNullCells.
        model.setCellToNow(rows[i], columns[j]);
      }
    }
    if (rows == null) {
      return;
    }
    if (rows.length <= 0) {
      return;
    }
    if (columns == null) {
      return;
    }
    if (columns.length <= 0) {
      return;
    }
    for (int i = 0; i < rows.length; i++) {
      for (int j = 0; j < columns.length; j++) {
        grid.addRowSelectionInterval(rows[i], rows[i]);
        grid.addColumnSelectionInterval(columns[j], columns[j]);
      }
    }
  }

  /** Edit value in another window. */
  private void editInWindow() {
    int row = 0;
    int col = 0;

    row = grid.getSelectedRow();
    col = grid.getSelectedColumn();

    // The value is read through grid view indices; only String and byte[] values open the dialog,
    // and any other type does nothing.
    Object value = row >= 0 && col >= 0 ? grid.getValueAt(row, col) : null;

    if (value instanceof String) {
      String initText = (String) value;
      if (row >= 0 && col >= 0) {
        EditDialog ed = new EditDialog(parent, initText, false);
        ed.setVisible(true);
        if (ed.saved) {
          // The edited text is written through the model, with the view column converted to its
          // model index.
          model.setValueAt(ed.getText(), row, grid.convertColumnIndexToModel(col));
        }
        grid.requestFocus();
      }
    } else if (value instanceof byte[]) {
      byte[] data = (byte[]) value;
      // Bytes are decoded with the platform default charset, and the saved text is encoded back
      // with getBytes() using that same default.
      String initText = new String(data);
      if (row >= 0 && col >= 0) {
        EditDialog ed = new EditDialog(parent, initText, true);
        ed.setVisible(true);
        if (ed.saved) {
          model.setValueAt(ed.getText().getBytes(), row, grid.convertColumnIndexToModel(col));
        }
        grid.requestFocus();
      }
    }
  }

  /**
   * Validate changes and ask whether to continue before commit.
   *
   * @return true will update changes in database
   */
  private boolean validateChanges() {
    boolean hasKey = false;

    hasKey = model.hasKeyColumns();

    // Without key columns no statement can target a single row, so tab 1 is selected for the user
    // to choose the columns.
    if (!hasKey) {
      // inform that there's no key
      tabs.setSelectedIndex(1);

      OptionDialogs.showMessage(
          parent,
          "A primary key or unique constraint is not defined, please select primary key columns.",
          "Save Changes",
          JOptionPane.INFORMATION_MESSAGE);

      return false;
    }

    // The script is generated here only for the null and empty checks; commitChanges generates it
    // again before running it.
    String script = model.generateScript();

    if (script == null) {
      OptionDialogs.showMessage(
          parent,
          "Defined primary key was not in SELECT statement.",
          "Save Changes",
          JOptionPane.INFORMATION_MESSAGE);

      return false;
    }

    if (script.length() == 0) {
      OptionDialogs.showMessage(
          parent,
          "Changes haven't been made to save.",
          "Save Changes",
          JOptionPane.INFORMATION_MESSAGE);

      return false;
    }

    return commitChanges();
  }

  /**
   * Commit changes back to database. The whole operation should default back to the original and
   * the data should not be changed.
   *
   * @return commit is successful or not
   */
  private boolean commitChanges() {
    Statement stsql;
    ScriptParser qAnalyzer;

    StringBuffer sb = new StringBuffer(); // message buffer

    String script = model.generateScript();

    // parse script
    qAnalyzer = new ScriptParser(settings, true, SqlDialect.isSemicolonSeparator());

    qAnalyzer.parse(script);

    java.util.List<SqlStatement> statements = qAnalyzer.statements;

    int size = statements.size();

    // 0 = success, 1 = statement failed, 2 = not exactly one record modified
    int u = 0;

    // commit routine
    if (autoCommit) {
      // turn autocommit off
      try {
        // Auto-commit is turned off only if it is on, so all statements share one transaction.
        // Failing to read or change it returns false before any statement runs.
        if (connection.getAutoCommit() == true) {
          connection.setAutoCommit(false);
        }
      } catch (Exception ex) {
        ex.printStackTrace();
        return false;
      }
    }

    // start commit
    for (int pos = 0; pos < size; pos++) {
      SqlStatement data = statements.get(pos);

      try {
        // Each statement gets its own Statement object, which is closed whether the statement
        // succeeds or fails.
        stsql = connection.createStatement();

        try {
          // execute the statement
          int count =
              stsql.executeUpdate(
                  settings.replaceNewlines ? data.sql.replace('\n', ' ') : data.sql);

          // a single record should only be modified
          if (count != 1) {
            // An update that touches zero rows, or for example three rows, sets code 2 without
            // writing to the message buffer; the loop then stops.
            u = 2;
          }
        } catch (Exception ex) {
          // This path and the outer catch write to the message buffer. u is set before the
          // rethrow, so the loop still stops even though the outer catch swallows the exception.
          u = 1;
          sb.append(data.sql);
          sb.append("\n\n");
          sb.append("Error: Query(" + (pos + 1) + "/" + size + ") " + ex.getMessage() + "\n");

          stsql.close();

          throw ex;
        }

        stsql.close();
      } catch (Exception exx) {
        // Reached without an entry from the inner catch when createStatement itself fails, so the
        // error is logged only once.
        if (u == 0) {
          u = 1;
          sb.append(data.sql);
          sb.append("\n\n");
          sb.append("Error: Query(" + (pos + 1) + "/" + size + ") " + exx.getMessage() + "\n");
        }
      }

      // The loop stops at the first problem, so statements after it are never sent.
      if (u != 0) {
        break;
      }
    }

    // end commit routine

    // commit
    if (autoCommit) {
      if (u == 0) {
        // commit operation
        try {
          // All statements succeeded, so the transaction is committed. If the commit fails it is
          // rolled back, auto-commit is restored and the log is shown.
          connection.commit();
        } catch (Exception ex) {
          ex.printStackTrace();

          try {
            connection.rollback();
          } catch (Exception ex2) {
          }

          // restore auto commit
          try {
            if (connection.getAutoCommit() == false) {
              connection.setAutoCommit(true);
            }
          } catch (Exception e2) {
          }

          // send everything to the message log
          messagePane.setText(sb.toString());
          // On this path every statement succeeded, so the message buffer is empty and the dialog
          // carries the commit error instead.
          tabs.setSelectedIndex(3);

          OptionDialogs.showMessage(
              parent,
              "Failed to commit change (" + ex.getMessage() + "). No data changed",
              "Rollback",
              JOptionPane.INFORMATION_MESSAGE);

          return false;
        }

        // restore auto commit
        try {
          // After a successful commit the connection is returned to auto-commit for later use.
          if (connection.getAutoCommit() == false) {
            connection.setAutoCommit(true);
          }
        } catch (Exception e2) {
        }
      } else if (u == 1) {
        // roll back
        try {
          // A failing statement rolls back everything sent so far, so no partial changes stay in
          // the database.
          connection.rollback();
        } catch (Exception ex2) {
          ex2.printStackTrace();
        }

        // restore auto commit
        try {
          if (connection.getAutoCommit() == false) {
            connection.setAutoCommit(true);
          }
        } catch (Exception e2) {
        }

        // send everything to the message log
        messagePane.setText(sb.toString());
        // Shows the message log tab holding the failing SQL and its error text.
        tabs.setSelectedIndex(3);

        OptionDialogs.showMessage(
            parent,
            "A statement failed to execute, please review SQL. No data changed.",
            "Rollback",
            JOptionPane.INFORMATION_MESSAGE);

        return false;
      } else if (u == 2) {
        // roll back
        try {
          // A wrong row count also rolls back. Since code 2 writes nothing to the buffer, the
          // message pane is set to empty text.
          connection.rollback();
        } catch (Exception ex2) {
          ex2.printStackTrace();
        }

        // restore auto commit
        try {
          if (connection.getAutoCommit() == false) {
            connection.setAutoCommit(true);
          }
        } catch (Exception e2) {
        }

        // send everything to the message log
        messagePane.setText(sb.toString());
        tabs.setSelectedIndex(3);

        OptionDialogs.showMessage(
            parent,
            "More than or less then one record was modified for a particular statement.  Not enough information to define primary key. No data changed",
            "Rollback",
            JOptionPane.INFORMATION_MESSAGE);

        return false;
      }
    } else if (u == 1) {
      // send everything to the message log
      messagePane.setText(sb.toString());
      // When autoCommit is false the statements before the failure have already run under the
      // connection's own mode. Only code 1 is reported here; code 2 reaches return true.
      tabs.setSelectedIndex(3);

      OptionDialogs.showMessage(
          parent,
          "A statement failed to execute, please review SQL.",
          "Save Changes",
          JOptionPane.INFORMATION_MESSAGE);

      return false;
    }

    return true;
  }

  /**
   * Build the popup menu.
   *
   * @return the popup menu
   */
  private JPopupMenu buildPopupMenu() {
    // Built lazily and only once; later calls return the same menu.
    if (popupMenu != null) {
      return popupMenu;
    }

    popupMenu = new JPopupMenu();

    JMenuItem menuItem = null;

    // insert row
    menuItem =
        popupMenu.add(
            new JMenuItem(
                IconLoader.getString("TOOLBAR_INSERTROW"),
                IconLoader.getIcon("MENU_INSERTROW")));
    menuItem.setMnemonic(IconLoader.getMnemonic("MENU_TABEDITOR_INSERTROW_MNEM"));
    // Popup items reuse the toolbar's command strings and this listener, so both routes go through
    // actionPerformed.
    menuItem.setActionCommand(DataEditorToolBar.INSERT_ROW_COMMAND);
    menuItem.addActionListener(this);

    // delete row
    menuItem =
        popupMenu.add(
            new JMenuItem(
                IconLoader.getString("TOOLBAR_DELETEROW"),
                IconLoader.getIcon("MENU_DELETEROW")));
    menuItem.setMnemonic(IconLoader.getMnemonic("MENU_TABEDITOR_DELETEROW_MNEM"));

    menuItem.setActionCommand(DataEditorToolBar.DELETE_ROW_COMMAND);
    menuItem.addActionListener(this);

    // separator
    popupMenu.addSeparator();

    // undo delete row
    menuItem =
        popupMenu.add(
            new JMenuItem(
                IconLoader.getString("TOOLBAR_CLEARDELETE"),
                IconLoader.getIcon("MENU_CLEARDELETE")));
    menuItem.setMnemonic(IconLoader.getMnemonic("MENU_TABEDITOR_CLEARDELETE_MNEM"));

    menuItem.setActionCommand(DataEditorToolBar.CLEAR_DELETE_COMMAND);
    menuItem.addActionListener(this);

    // clear cell
    menuItem =
        popupMenu.add(
            new JMenuItem(
                IconLoader.getString("TOOLBAR_CLEARCELL"), IconLoader.getIcon("MENU_CLEARCELL")));
    menuItem.setMnemonic(IconLoader.getMnemonic("MENU_TABEDITOR_CLEARCELL_MNEM"));

    menuItem.setActionCommand(DataEditorToolBar.CLEAR_CELL_COMMAND);
    menuItem.addActionListener(this);

    // The separator splits the row and cell actions above from the value-setting actions below.
    popupMenu.addSeparator();

    // set to null
    menuItem =
        popupMenu.add(
            new JMenuItem(
                IconLoader.getString("TOOLBAR_SETNULL"), IconLoader.getIcon("MENU_SETNULL")));
    menuItem.setMnemonic(IconLoader.getMnemonic("MENU_TABEDITOR_SETNULL_MNEM"));

    menuItem.setActionCommand(DataEditorToolBar.SET_NULL_COMMAND);
    menuItem.addActionListener(this);

    // insert date time
    menuItem =
        popupMenu.add(
            new JMenuItem(
                IconLoader.getString("TOOLBAR_INSERTDATETIME"),
                IconLoader.getIcon("MENU_INSERTDATETIME")));
    menuItem.setMnemonic(IconLoader.getMnemonic("MENU_TABEDITOR_INSERTDATETIME_MNEM"));

    menuItem.setActionCommand(DataEditorToolBar.INSERT_DATETIME_COMMAND);
    menuItem.addActionListener(this);

    // edit in window
    menuItem =
        popupMenu.add(
            new JMenuItem(
                IconLoader.getString("TOOLBAR_EDIT_IN_WINDOW"),
                IconLoader.getIcon("MENU_EDIT_IN_WINDOW")));
    menuItem.setMnemonic(IconLoader.getMnemonic("MENU_TABEDITOR_EDIT_IN_WINDOW_MNEM"));
    // Opens the selected String or byte[] cell in a separate edit dialog through editInWindow.
    menuItem.setActionCommand(DataEditorToolBar.EDIT_IN_EDITOR_COMMAND);
    menuItem.addActionListener(this);

    return popupMenu;
  }
}
