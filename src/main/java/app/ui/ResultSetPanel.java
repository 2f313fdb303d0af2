/*
 * Builds one sortable, draggable DataTable per QueryResultTableModel and arranges the tables by
 * count: one fills the panel, two share a vertical split pane, and three or more stack in a
 * scrollable grid. Each table, its scroll pane and the container get a ResultMouseAdapter, so a
 * click marks that table as activeTable and a popup gesture shows the shared context menu. Menu
 * commands reach actionPerformed, which applies copy, select-all or text view to activeTable and
 * passes any other command to the supplied listener. Both Ctrl+C and the copy items end in
 * copyCells, which writes tab-separated text to the system clipboard.
 */
package app.ui;

import com.torsalor.datastudio.options.OptionSettings;
import com.torsalor.datastudio.options.OptionSettingsDefaults;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GridLayout;
import java.awt.LayoutManager;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseListener;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Properties;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.TransferHandler;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionListener;
import javax.swing.plaf.UIResource;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

/**
 * A panel that displays one or more result sets in tables.
 *
 */
public final class ResultSetPanel extends PanelView implements ActionListener {

    /**
     * Stands in for a null sample cell when column widths are measured.
     */
    private static String NULL_TEXT = "(null)";

    private static String COPY_CELLS_COMMAND = "COPY_CELLS";
    private static String COPY_HEADER_COMMAND = "COPY_CELLS_HEADER";
    private static String COPY_ROWCOUNT_COMMAND = "COPY_CELLS_ROWCOUNT";
    private static String COPY_HEADER_ROWCOUNT_COMMAND = "COPY_CELLS_HEADER_ROWCOUNT";
    private static String SELECT_ALL_COMMAND = "SELECT_ALL";
    private static String VIEW_AS_TEXT_COMMAND = "VIEW_AS_TEXT";

    /**
     * Set to the sole table at construction, and reassigned by ResultMouseAdapter on each click or
     * release; every popup command acts on it.
     */
    public JTable activeTable = null;
    /**
     * gridTable and resultSet are set only when exactly one result set is shown; otherwise they
     * stay null and getCellValue returns null.
     */
    private JTable gridTable = null;
    private QueryResultTableModel resultSet = null;
    private JPopupMenu popupMenu = null;
    private JSplitPane splitPane = null;
    /**
     * Kept so that close can clear each model's rows and then empty the list.
     */
    private ArrayList resultSets;
    private ActionListener commandListener;
    /**
     * The constructor passes this value to every adapter it builds, and each adapter keeps the
     * value it had at that moment.
     */
    public MouseListener mouseListener;
    private JFrame ownerFrame;
    /**
     * A single shared instance, installed as the "copy" action in every table's ActionMap.
     */
    public static final Action copyAction = new CopyAction("copy");

    /**
     * Creates a new ResultSetPanel.
     * 
     * @param aResultSets
     *            contains a list of ColumnMetadataModels, 1 per resultset
     */
    public ResultSetPanel(JFrame frame, ActionListener commandListener, ArrayList aResultSets) {

        this.ownerFrame = frame;
        this.resultSets = aResultSets;
        this.commandListener = commandListener;

        // setup font
        Properties props = AppConfig.getSettings();
        // The stored font setting applies on every platform; only its fallback differs, Helvetica
        // on Mac and Courier New elsewhere.
        String defaultFontName = !DateFormats.isMac() ? props.getProperty("appearance.gridresultsfont", "Courier New") : props.getProperty("appearance.gridresultsfont", "Helvetica");
        String defaultFontSize = props.getProperty("appearance.gridresultsfontsize", "12");
        int fontSize;
        // A missing size falls back to "12", and a value that is not an integer, such as "12pt",
        // also ends up as 12.
        try {
            fontSize = Integer.parseInt(defaultFontSize);
        } catch (Exception e) {
            fontSize = 12;
        }

        Font defaultFont = new Font(defaultFontName, Font.PLAIN, fontSize);

        LayoutManager layout;
        int size = aResultSets.size();
        JPanel tables = new JPanel();

        // Zero or one result set: a BorderLayout, with the single scroll pane in the centre. Zero
        // leaves an empty panel.
        if (size < 2) {
            layout = new BorderLayout();
        } else if (size == 2) {
            splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
            splitPane.setDividerSize(6);
            layout = new BorderLayout();
        } else {
            // Three or more: one grid row per table, and the whole grid is later wrapped in an
            // outer scroll pane.
            layout = new GridLayout(size, 1);
        }

        tables.setLayout(layout);
        // The menu is built before the loop, so every adapter shares this one instance.
        popupMenu = createPopupMenu();

        QueryResultTableModel rs = null;
        DataTable t = null;
        FontMetrics fontMetrics;

        // The colours are read once per panel, so changing the option later does not restyle
        // existing tables.
        final boolean alternateRowColor = OptionSettings.getPropertyBool("gridresults.alternaterowcolor", false);
        final Color rowForeground = OptionSettings.getPropertyColor("gridresults.alternateforeground",
                OptionSettingsDefaults.GRID_RESULTS_ALTERNATE_ROW_FOREGROUND);
        final Color rowBackground = OptionSettings.getPropertyColor("gridresults.alternatebackground",
                OptionSettingsDefaults.GRID_RESULTS_ALTERNATE_ROW_BACKGROUND);

        for (int i = 0; i < size; i++) {
            // The list is untyped, so each element is cast; an element of any other type fails
            // with ClassCastException.
            rs = (QueryResultTableModel) aResultSets.get(i);
            t = new DataTable(rs);

            t.setDragEnabled(true);
            // CellValue columns sort through a CollatorComparator.
            t.setColumnComparator(CellValue.class, new CollatorComparator());
            t.setFont(defaultFont);
            t.getTableHeader().setFont(defaultFont);
            // Auto-resize is off so that the preferred widths set below hold, and wide results
            // scroll horizontally.
            t.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
            // Both branches map the same types to the same renderer classes; only the alternate
            // row colours differ. Strings use LeftAlignedCellRenderer, the numeric types use
            // RightAlignedCellRenderer, and dates, times and booleans use ColoredTableCellRenderer.
            if (alternateRowColor) {
                t.setDefaultRenderer(String.class, new app.ui.LeftAlignedCellRenderer(rowForeground, rowBackground));
                t.setDefaultRenderer(BigDecimal.class, new app.ui.RightAlignedCellRenderer(rowForeground, rowBackground));
                t.setDefaultRenderer(BigInteger.class, new app.ui.RightAlignedCellRenderer(rowForeground, rowBackground));
                t.setDefaultRenderer(Double.class, new app.ui.RightAlignedCellRenderer(rowForeground, rowBackground));
                t.setDefaultRenderer(Float.class, new app.ui.RightAlignedCellRenderer(rowForeground, rowBackground));
                t.setDefaultRenderer(Long.class, new app.ui.RightAlignedCellRenderer(rowForeground, rowBackground));
                t.setDefaultRenderer(Integer.class, new app.ui.RightAlignedCellRenderer(rowForeground, rowBackground));
                t.setDefaultRenderer(Short.class, new app.ui.RightAlignedCellRenderer(rowForeground, rowBackground));
                t.setDefaultRenderer(Timestamp.class, new ColoredTableCellRenderer(rowForeground, rowBackground));
                t.setDefaultRenderer(java.sql.Date.class, new ColoredTableCellRenderer(rowForeground, rowBackground));
                t.setDefaultRenderer(java.sql.Time.class, new ColoredTableCellRenderer(rowForeground, rowBackground));
                t.setDefaultRenderer(Boolean.class, new ColoredTableCellRenderer(rowForeground, rowBackground));
            } else {
                t.setDefaultRenderer(String.class, new app.ui.LeftAlignedCellRenderer());
                t.setDefaultRenderer(BigDecimal.class, new app.ui.RightAlignedCellRenderer());
                t.setDefaultRenderer(BigInteger.class, new app.ui.RightAlignedCellRenderer());
                t.setDefaultRenderer(Double.class, new app.ui.RightAlignedCellRenderer());
                t.setDefaultRenderer(Float.class, new app.ui.RightAlignedCellRenderer());
                t.setDefaultRenderer(Long.class, new app.ui.RightAlignedCellRenderer());
                t.setDefaultRenderer(Integer.class, new app.ui.RightAlignedCellRenderer());
                t.setDefaultRenderer(Short.class, new app.ui.RightAlignedCellRenderer());
                t.setDefaultRenderer(Timestamp.class, new ColoredTableCellRenderer());
                t.setDefaultRenderer(java.sql.Date.class, new ColoredTableCellRenderer());
                t.setDefaultRenderer(java.sql.Time.class, new ColoredTableCellRenderer());
                t.setDefaultRenderer(Boolean.class, new ColoredTableCellRenderer());
            }

            // With one result set, this table becomes the target of getCellValue and
            // addSelectionListener, and its model is disposed by close.
            if (size == 1) {
                activeTable = t;
                gridTable = t;
                resultSet = rs;
            }

            fontMetrics = t.getFontMetrics(t.getFont());
            // Two pixels above the font height leave a little room between rows.
            t.setRowHeight(fontMetrics.getHeight() + 2);

            String cellContents;
            
            // Each column's preferred width is the header text width plus 11, raised to the sample
            // cell's width if that is larger, plus 12. Example: a 40 px header and an 80 px sample
            // give max(51, 80) + 12 = 92; a 40 px header and a 30 px sample give 51 + 12 = 63.
            for (int y = 0; y < rs.getColumnCount(); y++) {
                // rs.getLength(y) caps how many characters of the sample value are measured.
                int max = rs.getLength(y);
                // JTable finds the column by its identifier, and throws IllegalArgumentException
                // if no column matches the name.
                TableColumn tc = t.getColumn(rs.getColumnName(y));

                String columnLabel = (String) tc.getHeaderValue();
                int w = fontMetrics.stringWidth(columnLabel);
                w += 11;

                // Only one cell per column is measured, the one returned by rs.getCell for
                // rs.getScale(y), not every row.
                Object contents = rs.getCell(rs.getScale(y), y);
                int valWidth;

                // CellValue cells are measured by their display text, and other objects by
                // toString.
                cellContents = (contents == null) ? NULL_TEXT : ((contents instanceof CellValue) ? ((CellValue) contents).getText() : contents.toString());

                if (cellContents.length() > max) {
                    // The text is cut to one character fewer than the cap; a cap of 10 keeps 9
                    // characters.
                    cellContents = cellContents.substring(0, max - 1);
                }

                valWidth = fontMetrics.stringWidth(cellContents);
                w = Math.max(w, valWidth);
                w += 12;

                tc.setPreferredWidth(w);
            }

            // Adapters go on the table, its scroll pane and, outside the split case, the
            // container, so clicks on an empty viewport or panel area still select this table. The
            // last argument is the component the popup appears on.
            t.addMouseListener(new ResultMouseAdapter(this, this, t, mouseListener, popupMenu, t));
            JScrollPane scrollPane = new JScrollPane(t);

            scrollPane.addMouseListener(new ResultMouseAdapter(this, this, t, mouseListener, popupMenu, scrollPane));
            if (size < 2) {
                tables.add(scrollPane, BorderLayout.CENTER);
                tables.addMouseListener(new ResultMouseAdapter(this, this, t, mouseListener, popupMenu, tables));
            } else if (size == 2) {
                if (i == 0) {
                    splitPane.setLeftComponent(scrollPane);
                } else {
                    splitPane.setRightComponent(scrollPane);
                }
            } else {
                // Width -1 with height 150 gives each stacked table a fixed preferred height
                // inside the grid.
                scrollPane.setPreferredSize(new Dimension(-1, 150));
                tables.add(scrollPane);
                tables.addMouseListener(new ResultMouseAdapter(this, this, t, mouseListener, popupMenu, tables));
            }

            // Every table gets the same shared copyAction object under the "copy" key.
            ActionMap am = t.getActionMap();
            am.put("copy", getCopyAction()); // Overrides default Ctrl+C.
            t.setActionMap(am);
        }

        setLayout(new BorderLayout());

        if (size < 2) {
            add("Center", tables);
        } else if (size == 2) {
            add("Center", splitPane);
        } else {
            // Only the grid case wraps the tables in an outer scroll pane, because each stacked
            // pane has a fixed 150 px preferred height.
            add("Center", new JScrollPane(tables));
        }

        // super is used because addMouseListener is overridden to only store the listener.
        super.addMouseListener(new ResultMouseAdapter(this, this, gridTable, mouseListener, this.popupMenu, this));

    } // end constructor

    /**
     * Returns an empty String
     */
    @Override
    public final String getTitle() {
        return "";
    }

    /**
     * Returns the name of this panel
     */
    @Override
    public final String getDescription() {
        return "Resultset";
    }

    /**
     * This method is not implemented for a ResultSetPanel.
     */
    @Override
    public final void pump() {
    }

    /**
     * Required by PanelView, but not used by this class.
     */
    @Override
    public final Icon getIcon() {
        return null;
    }

    /**
     * Adds a ListSelectionListener to the selection model of the grid table.
     * 
     * @param listener
     */
    public final void addSelectionListener(ListSelectionListener listener) {
        // gridTable is non-null only when the panel was built with exactly one result set.
        ListSelectionModel model = gridTable.getSelectionModel();

        model.addListSelectionListener(listener);
    }

    /**
     * Stores a MouseListener that the tables forward their clicks to (this component itself will not register the listener).
     * 
     * @param listener
     */
    @Override
    public final void addMouseListener(MouseListener listener) {
        // This replaces any earlier listener, so only one is held at a time.
        this.mouseListener = listener;
    }

    /**
     * This method does not do anything.
     */
    @Override
    public final void execute() {
    }

    /**
     * Sets the divider location in a split pane for the case of a split pane and 2 resultsets.
     * 
     * @param location
     *            position of the divider
     */
    public final void setDividerPosition(int location) {
        // splitPane is null unless the panel was built with exactly two result sets, so the call
        // does nothing in every other case.
        if (splitPane != null) {
            splitPane.setDividerLocation(location);
        }
    }

    /**
     * Builds the shared context menu; every item sends its action command to this panel's
     * actionPerformed. SAVE_RESULTS has no case there, so it passes on to commandListener.
     */
    private JPopupMenu createPopupMenu() {
        JMenuItem mnuItem;
        int shortcutKey = LookAndFeelSetup.getShortcutKeyMask();

        JPopupMenu menu = new JPopupMenu();

        mnuItem = menu.add(new JMenuItem(IconLoader.getString("GRID_MENU_SAVERESULTS"),
                IconLoader.getIcon("MENU_SAVERESULTS")));
        mnuItem.setMnemonic(IconLoader.getMnemonic("GRID_MENU_SAVERESULTS_MNEM"));
        // Save, select all and copy get accelerators on the platform shortcut mask; the other copy
        // variants have none.
        mnuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, shortcutKey, false));
        mnuItem.setActionCommand("SAVE_RESULTS");
        mnuItem.addActionListener(this);

        // Select All
        mnuItem = menu.add(new JMenuItem(IconLoader.getString("GRID_MENU_SELECTALL"),
                IconLoader.getIcon("MENU_SELECTALL")));
        mnuItem.setMnemonic(IconLoader.getMnemonic("GRID_MENU_SELECTALL_MNEM"));
        mnuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A, shortcutKey, false));
        mnuItem.setActionCommand(SELECT_ALL_COMMAND);
        mnuItem.addActionListener(this);

        menu.addSeparator();

        // Copy
        mnuItem = menu.add(new JMenuItem(IconLoader.getString("GRID_MENU_COPY"), IconLoader.getIcon("MENU_COPY")));
        mnuItem.setMnemonic(IconLoader.getMnemonic("GRID_MENU_COPY_MNEM"));
        mnuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, shortcutKey, false));
        mnuItem.setActionCommand(COPY_CELLS_COMMAND);
        mnuItem.addActionListener(this);

        // Copy Header
        mnuItem = menu.add(new JMenuItem(IconLoader.getString("GRID_MENU_COPY_HEADER"), IconLoader.getIcon("MENU_COPY_HEADER")));
        mnuItem.setMnemonic(IconLoader.getMnemonic("GRID_MENU_COPY_HEADER_MNEM"));
        mnuItem.setActionCommand(COPY_HEADER_COMMAND);
        mnuItem.addActionListener(this);

        // Copy Rowcount
        mnuItem = menu.add(new JMenuItem(IconLoader.getString("GRID_MENU_COPY_ROWCOUNT"), IconLoader.getIcon("MENU_COPY_ROWCOUNT")));
        mnuItem.setMnemonic(IconLoader.getMnemonic("GRID_MENU_COPY_ROWCOUNT_MNEM"));
        mnuItem.setActionCommand(COPY_ROWCOUNT_COMMAND);
        mnuItem.addActionListener(this);

        // Copy With Header + Rowcount
        mnuItem = menu.add(new JMenuItem(IconLoader.getString("GRID_MENU_COPY_HEADER_ROWCOUNT"), IconLoader.getIcon("MENU_COPY_HEADROW")));
        mnuItem.setMnemonic(IconLoader.getMnemonic("GRID_MENU_COPY_HEADER_ROWCOUNT_MNEM"));
        mnuItem.setActionCommand(COPY_HEADER_ROWCOUNT_COMMAND);
        mnuItem.addActionListener(this);

        menu.addSeparator();

        // View As Text
        mnuItem = menu.add(new JMenuItem(IconLoader.getString("GRID_MENU_VIEW_AS_TEXT"), IconLoader.getIcon("MENU_EMPTY")));
        mnuItem.setMnemonic(IconLoader.getMnemonic("GRID_MENU_VIEW_AS_TEXT_MNEM"));
        mnuItem.setActionCommand(VIEW_AS_TEXT_COMMAND);
        mnuItem.addActionListener(this);

        return menu;

    }

    /**
     * The selected view row is converted to the model, but column is used directly as a model
     * index. A sorted grid therefore still returns the value of the row the user sees selected.
     */
    public final Object getCellValue(int column) {
        if (gridTable != null) {
            int row = gridTable.getSelectedRow();
            return row < 0 ? null : resultSet.getValueAt(gridTable.convertRowIndexToModel(row), column);
        } else {
            return null;
        }
    }

    /**
     * Copies a JTable's selected cells to the clipboard. Strings with embedded tabs or carriage return/line feed characters are not handled
     * properly.
     * 
     * @param table
     * @param copyHeader
     * @param copyRowcount
     * @return true if successful
     */
    public static boolean copyCells(JTable table, boolean copyHeader, boolean copyRowcount) {
        // Read on each copy, so a change to the option takes effect without rebuilding the table.
        boolean copyAsDefault = OptionSettings.getPropertyBool("gridresults.copyasdefault", false);
        Object obj;
        StringBuffer sb = new StringBuffer();

        // Build tab-separated text for clipboard
        int[] rows = table.getSelectedRows();
        // Row and column indexes are converted from view to model below, so a sorted grid copies
        // the rows it shows.
        int[] cols = table.getSelectedColumns();

        // Build Header Row for clipboard, if needed
        if (copyHeader) {
            // Header example: columns A and B with row counts give "Row\tA\tB\n".
            if (copyRowcount) {
                sb.append("Row"); // todo i18n
                sb.append("\t");
            }

            for (int i = 0; i < cols.length; i++) {
                // getColumnName takes a view index, so the headers follow the on-screen order.
                sb.append(table.getColumnName(cols[i]));
                if (i != cols.length - 1) {
                    sb.append("\t");
                }
            }
            sb.append("\n");
        }

        // Build Value Rows for clipboard
        for (int k = 0; k < rows.length; k++) {
            int i = rows[k];

            if (copyRowcount) {
                // The count is the view row plus one, taken before conversion to the model.
                // Selecting view rows 0 and 3 in a sorted grid numbers them 1 and 4.
                sb.append(i + 1);
                sb.append("\t");
            }
            // From here on, i is the model row used for every cell lookup.
            i = table.convertRowIndexToModel(i);

            try {
                for (int j = 0; j < cols.length; j++) {
                    int idx = table.convertColumnIndexToModel(cols[j]);

                    TableModel model = table.getModel();
                    // A ValueLookupModel supplies its looked-up value and a RowStyleTableModel a
                    // localized string. Any other model gives the raw value.
                    if (model instanceof ValueLookupModel) {
                        obj = ((ValueLookupModel) model).lookupValue(i, idx);

                    } else if (model instanceof RowStyleTableModel) {
                        obj = model.getValueAt(i, idx);
                        obj = CellValue.toLocalizedString(obj);

                    } else {
                        obj = model.getValueAt(i, idx);

                    }

                    // When copyasdefault is off, or the value is not numeric, the CellValue's
                    // display text is copied.
                    if (obj instanceof CellValue) {
                        if (copyAsDefault) {
                            Object value = ((CellValue) obj).value;

                            // If number, copy data without leading/trailing junk.
                            if (value != null
                                    && (value instanceof Float || value instanceof Double || value instanceof BigDecimal || value instanceof Short
                                            || value instanceof Integer || value instanceof Long || value instanceof BigInteger)) {
                                // Numbers are written with the default number format.
                                Locale l = Locale.getDefault();
                                DecimalFormat nf = (DecimalFormat) DateFormats.getNumberFormat();
                                // format(Object, StringBuffer, FieldPosition) appends the
                                // formatted number directly to sb.
                                nf.format(value, sb, CellValue.fieldPosition);

                            } else {
                                sb.append(((CellValue) obj).getText());
                            }
                        } else {
                            sb.append(((CellValue) obj).getText());
                        }

                    } else {
                        // All other non-CellValue objects become a string representation.
                        sb.append(obj.toString());
                    }

                    // Append column delimiter
                    if (j != cols.length - 1) {
                        sb.append("\t");
                    }
                }

            } catch (Exception ignore) {
                ; // a failing cell (e.g. a null value) ends the current row
            }

            // Append row delimiter (except last)
            if (k < rows.length - 1) {
                // Rows are separated by newlines, with none after the last; a row cut short by the
                // caught exception still gets its newline.
                sb.append("\n");
            }
        }

        // The StringSelection is both the clipboard content and its own owner.
        StringSelection ss = new StringSelection(sb.toString());
        Toolkit toolkit = table.getToolkit();
        Clipboard clipboard = toolkit.getSystemClipboard();

        clipboard.setContents(ss, ss);

        // Returns true whenever it completes. An IllegalStateException from the clipboard
        // propagates to the caller, and CopyAction catches it.
        return true;
    }

    private static boolean selectAllCells(JTable table) {
        // An empty table is left unselected and the method reports false; actionPerformed ignores
        // the result.
        if (table.getRowCount() == 0) {
            return false;
        }
        table.setRowSelectionInterval(0, table.getRowCount() - 1);
        table.setColumnSelectionInterval(0, table.getColumnCount() - 1);
        return true;
    }

    /**
     * Opens the selected cell in an EditDialog if it holds a String or a byte array, and writes
     * the edited text back only when the dialog reports saved. Any other type, or no selection,
     * does nothing.
     */
    private void editCell(JTable table) {
        String text;
        Object stuff;
        int row = table.getSelectedRow();
        int col = table.getSelectedColumn();

        // View indexes are used for both the read and the write, and JTable converts them to the
        // model itself.
        stuff = (row >= 0 && col >= 0) ? table.getValueAt(row, col) : null;

        if (stuff instanceof String) {
            text = (String) stuff;
            if (row >= 0 && col >= 0) {
                EditDialog dlg = new EditDialog(ownerFrame, text, true);
                dlg.setVisible(true);

                if (dlg.saved) {
                    table.setValueAt(dlg.getText(), row, col);
                }

                table.requestFocus();
            }
        } else if (stuff instanceof byte[]) {
            // The bytes are decoded with the platform default charset and re-encoded the same way
            // on save.
            text = new String((byte[]) stuff);
            if (row >= 0 && col >= 0) {
                EditDialog dlg = new EditDialog(ownerFrame, text, true);
                dlg.setVisible(true);

                if (dlg.saved) {
                    table.setValueAt(dlg.getText().getBytes(), row, col);
                }

                table.requestFocus();
            }
        }
    }

    public final void actionPerformed(ActionEvent ev) {

        String action = ev.getActionCommand();
        // activeTable is the last table the user clicked or released on, or the single table of a
        // one-result panel.
        JTable table = activeTable;

        if (action.equals(COPY_CELLS_COMMAND)) {
            // Copy Selected Cells
            copyCells(table, false, false);

        } else if (action.equals(COPY_HEADER_ROWCOUNT_COMMAND)) {
            // Copy With Header + Rowcount
            copyCells(table, true, true);

        } else if (action.equals(COPY_HEADER_COMMAND)) {
            // Copy With Header
            copyCells(table, true, false);

        } else if (action.equals(COPY_ROWCOUNT_COMMAND)) {
            // Copy With Rowcount
            copyCells(table, false, true);

        } else if (action.equals(SELECT_ALL_COMMAND)) {
            selectAllCells(table);

        } else if (action.equals(VIEW_AS_TEXT_COMMAND)) {
            editCell(table);

        } else {
            // Any unmatched command, such as SAVE_RESULTS from the popup, goes to the listener
            // passed to the constructor.
            commandListener.actionPerformed(ev);
        }

    }

    /**
     * Closes and deallocates resources held by this windows ResultSets.
     */
    public final void close() {
        // resultSet is set only for a one-result panel; its rows are disposed before the general
        // clearing below.
        if (resultSet != null) {
            resultSet.disposeRows();
        }

        if (resultSets != null) {
            QueryResultTableModel rs;

            for (int i = 0; i < resultSets.size(); i++) {
                rs = (QueryResultTableModel) resultSets.get(i);
                rs.clearRows();
            }

            // trimToSize shrinks the backing array of the emptied list.
            resultSets.clear();
            resultSets.trimToSize();
        }

    }

    public static final Action getCopyAction() {
        return copyAction;
    }
    
    /**
     * The Ctrl+C handler shared by all tables. It copies the source table's selection without
     * header or row counts, the same as the plain Copy menu item.
     */
    static final class CopyAction extends AbstractAction implements UIResource {
        public CopyAction(String name) {
            super(name);
        }

        public final void actionPerformed(ActionEvent ev) {

            Object o = ev.getSource();
            if (o instanceof JComponent) {
                JComponent c = (JComponent) o;

                TransferHandler th = c.getTransferHandler();
                String action = (String) getValue(Action.NAME);

                try {
                    // A copy needs a TransferHandler on the source and this action's name to be
                    // "copy", which is the name copyAction is created with.
                    if (th != null && action != null && "copy".equals(action)) {
                        ResultSetPanel.copyCells((JTable) c, false, false);
                    }
                } catch (IllegalStateException ise) {
                    // An unavailable clipboard surfaces as IllegalStateException, and the look and
                    // feel gives its error feedback, by default a beep.
                    UIManager.getLookAndFeel().provideErrorFeedback(c);
                }

            }
        }
    }
}
