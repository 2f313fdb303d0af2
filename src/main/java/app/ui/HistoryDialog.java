/*
 * Dialog that shows the SQL history table model supplied by QueryHistory and lets the user paste,
 * delete, clear or save entries. Toolbar buttons carry the static command strings as action
 * commands, and actionPerformed routes each one to the matching private method; double-clicking a
 * row pastes and then closes. Pasting and saving both build a script from column 3 of the chosen
 * rows, joined by the configured statement separator, and the selectedScript field holds the last
 * script built. Two text fields in the toolbar edit the history limits, which are written back to
 * AppConfig whenever a field loses focus.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.util.Properties;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Lists SQL history entries from QueryHistory. Column 3 holds the statement text that is pasted
 * and saved.
 */
public final class HistoryDialog extends ResizableDialog implements ActionListener
{
    /**
     * Action command strings, assigned in the static block and compared with equals in
     * actionPerformed, so each must be distinct.
     */
    public static String closeCommand;
    public static String clearEntryCommand;
    public static String clearAllCommand;
    public static String saveCommand;
    public static String selectEntryCommand;
    public static String selectEntryAndCloseCommand;
    private MainFrame owner;
    private JToolBar toolBar;
    private JTable table;
    /**
     * Last script built by getSelectedScript or getAllScript; each of those resets it to an empty
     * string before appending.
     */
    private String selectedScript;
    private JPanel panel;
    private JLabel maxHistoryLabel;
    private JTextField maxHistoryField;
    private JLabel maxStmtLabel;
    private JTextField maxStmtField;

    public HistoryDialog(final MainFrame owner) {
        super(owner, "SQL History", 650, 350, false);
        this.selectedScript = "";
        this.maxHistoryLabel = new JLabel("Max History:");
        this.maxHistoryField = new JTextField();
        this.maxStmtLabel = new JLabel("Max Stmts Per Entry:");
        this.maxStmtField = new JTextField();
        this.owner = owner;
        this.toolBar = this.createToolBar();
        this.toolBar.setFloatable(false);
        this.toolBar.setFocusable(false);
        this.toolBar.setRollover(true);
        this.table = new ResultTable();
        // Auto-resize is off, so the preferred widths below hold and wide statements scroll
        // sideways.
        this.table.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        this.table.setModel(QueryHistory.getEntries());
        final TableColumnModel columnModel;
        TableColumn column;
        (column = (columnModel = this.table.getColumnModel()).getColumn(0)).setPreferredWidth(165);
        column = columnModel.getColumn(1);
        column.setPreferredWidth(140);
        column = columnModel.getColumn(2);
        column.setPreferredWidth(50);
        column = columnModel.getColumn(3);
        column.setPreferredWidth(500);
        final Properties settings = AppConfig.getSettings();
        // Defaults of "0" and "5" apply when no setting exists. A stored "-1" leaves the field
        // blank, and a blank field parses to -1 in getMaxHistory and getMaxStatements, so blank
        // values round-trip.
        final String maxHistoryText = settings.getProperty("history.maxHistory", "0");
        final String maxStatementsText = settings.getProperty("history.maxStmt", "5");
        if (!maxHistoryText.equals("-1")) {
            this.maxHistoryField.setText(maxHistoryText);
        }
        if (!maxStatementsText.equals("-1")) {
            this.maxStmtField.setText(maxStatementsText);
        }
        (this.panel = new JPanel()).setLayout(new BorderLayout());
        this.panel.add(new JScrollPane(this.table), "Center");
        this.getContentPane().setLayout(new BorderLayout());
        this.getContentPane().add(this.toolBar, "North");
        this.getContentPane().add(this.panel, "Center");
        this.addWindowListener(new WindowAdapter() {
            @Override
            public final void windowOpened(final WindowEvent windowEvent) {
                // Preselects the first entry so that the toolbar actions have a target before any
                // click.
                if (HistoryDialog.getTable(HistoryDialog.this).getRowCount() > 0) {
                    HistoryDialog.getTable(HistoryDialog.this).setRowSelectionInterval(0, 0);
                }
                HistoryDialog.getTable(HistoryDialog.this).requestFocus();
            }
        });
        this.table.addMouseListener(new MouseAdapter() {
            @Override
            public final void mouseClicked(final MouseEvent mouseEvent) {
                // Only a double-click acts here; single clicks are left to normal row selection.
                if (mouseEvent.getClickCount() == 2) {
                    HistoryDialog.this.pasteSelectedIntoEditor();
                    HistoryDialog.this.close();
                    mouseEvent.consume();
                }
            }
        });
        this.maxHistoryField.addFocusListener(new FocusListener() {
            public final void focusGained(final FocusEvent focusEvent) {
            }

            // Saved when the field loses focus rather than on each keystroke; text that is not a
            // whole number is stored as -1.
            public final void focusLost(final FocusEvent focusEvent) {
                final int maxHistory = HistoryDialog.this.getMaxHistory();
                final Properties settings;
                (settings = AppConfig.getSettings()).setProperty("history.maxHistory", String.valueOf(maxHistory));
                AppConfig.setSettings(settings);
            }
        });
        this.maxStmtField.addFocusListener(new FocusListener() {
            public final void focusGained(final FocusEvent focusEvent) {
            }

            public final void focusLost(final FocusEvent focusEvent) {
                final int maxStatements = HistoryDialog.this.getMaxStatements();
                final Properties settings;
                (settings = AppConfig.getSettings()).setProperty("history.maxStmt", String.valueOf(maxStatements));
                AppConfig.setSettings(settings);
            }
        });
    }

    /**
     * Writes the dialog bounds under four keys built from the prefix: prefix "history" gives
     * history.x, history.y, history.width and history.height. The same Properties object is
     * returned.
     */
    public final Properties saveBounds(final Properties properties, final String keyPrefix) {
        properties.setProperty(keyPrefix + ".x", String.valueOf(this.getX()));
        properties.setProperty(keyPrefix + ".y", String.valueOf(this.getY()));
        properties.setProperty(keyPrefix + ".width", String.valueOf(this.getWidth()));
        properties.setProperty(keyPrefix + ".height", String.valueOf(this.getHeight()));
        return properties;
    }

    /**
     * If properties holds all four keys as integers, the dialog is moved and resized. A missing or
     * malformed key makes Integer.parseInt throw inside the try, which leaves the bounds as they
     * were.
     */
    public final void loadBounds(final Properties properties, final String keyPrefix) {
        if (properties != null) {
            try {
                final int x = Integer.parseInt(properties.getProperty(keyPrefix + ".x"));
                final int y = Integer.parseInt(properties.getProperty(keyPrefix + ".y"));
                final int width = Integer.parseInt(properties.getProperty(keyPrefix + ".width"));
                final int height = Integer.parseInt(properties.getProperty(keyPrefix + ".height"));
                properties.getProperty(keyPrefix + ".split");
                this.setBounds(x, y, width, height);
            }
            catch (Exception ex) {}
        }
        final TableColumnModel columnModel;
        final TableColumn column;
        (column = (columnModel = this.table.getColumnModel()).getColumn(3)).setPreferredWidth(this.getWidth() - 415);
    }

    /**
     * Buttons are added in display order, split into select, clear, save and close groups, and
     * followed by a panel that holds the two limit fields.
     */
    private JToolBar createToolBar() {
        final JToolBar toolBar;
        (toolBar = new JToolBar()).add(this.createToolBarButton("HISTORY_TB_SELECT", HistoryDialog.selectEntryCommand, IconLoader.getIcon("HISTORY_TB_SELECT")));
        toolBar.add(this.createToolBarButton("HISTORY_TB_SELECT_CLOSE", HistoryDialog.selectEntryAndCloseCommand, IconLoader.getIcon("HISTORY_TB_SELECT_CLOSE")));
        toolBar.addSeparator();
        toolBar.add(this.createToolBarButton("HISTORY_TB_CLEARSELECTED", HistoryDialog.clearEntryCommand, IconLoader.getIcon("HISTORY_TB_CLEARSELECTED")));
        toolBar.add(this.createToolBarButton("HISTORY_TB_CLEARALL", HistoryDialog.clearAllCommand, IconLoader.getIcon("HISTORY_TB_CLEARALL")));
        toolBar.addSeparator();
        toolBar.add(this.createToolBarButton("TOOLBAR_SAVESCRIPT", HistoryDialog.saveCommand, IconLoader.getIcon("DATAEDITOR_SAVESCRIPT")));
        toolBar.addSeparator();
        toolBar.add(this.createToolBarButton("HISTORY_TB_CLOSE", HistoryDialog.closeCommand, IconLoader.getIcon("DATAEDITOR_CLOSEWINDOW")));
        final JPanel panel;
        (panel = new JPanel()).setLayout(new FlowLayout(FlowLayout.LEFT));
        panel.add(this.maxHistoryLabel);
        this.maxHistoryField.setPreferredSize(new Dimension(50, 16));
        panel.add(this.maxHistoryField);
        panel.setLayout(new FlowLayout(FlowLayout.LEFT));
        panel.add(this.maxStmtLabel);
        this.maxStmtField.setPreferredSize(new Dimension(50, 16));
        panel.add(this.maxStmtField);
        toolBar.add(panel);
        return toolBar;
    }

    /**
     * Buttons show only their icon. The tooltip comes from IconLoader.getString with the key, and
     * clicks reach actionPerformed carrying the given command.
     */
    private JButton createToolBarButton(final String tooltipKey, final String command, final Icon icon) {
        final JButton button;
        (button = new JButton("", icon)).setActionCommand(command);
        button.addActionListener(this);
        button.setHorizontalTextPosition(SwingConstants.CENTER);
        button.setVerticalTextPosition(SwingConstants.BOTTOM);
        button.setToolTipText(IconLoader.getString(tooltipKey));
        return button;
    }

    /**
     * Dispatches on the button's action command. The select-and-close command pastes first, so the
     * script reaches the editor before the dialog hides.
     */
    public final void actionPerformed(final ActionEvent actionEvent) {
        if ((actionEvent.getActionCommand()).equals(HistoryDialog.closeCommand)) {
            this.close();
            return;
        }
        if ((actionEvent.getActionCommand()).equals(HistoryDialog.clearAllCommand)) {
            clearAllEntries();
            return;
        }
        if ((actionEvent.getActionCommand()).equals(HistoryDialog.clearEntryCommand)) {
            this.clearSelectedEntry();
            return;
        }
        if ((actionEvent.getActionCommand()).equals(HistoryDialog.saveCommand)) {
            this.saveScript();
            return;
        }
        if ((actionEvent.getActionCommand()).equals(HistoryDialog.selectEntryCommand)) {
            this.pasteSelectedIntoEditor();
            return;
        }
        if ((actionEvent.getActionCommand()).equals(HistoryDialog.selectEntryAndCloseCommand)) {
            this.pasteSelectedIntoEditor();
            this.close();
        }
    }

    /**
     * Hides the dialog without disposing it, so its table, fields and selection remain for the
     * next time it is shown.
     */
    public final void close() {
        this.hide();
    }

    /**
     * After the entry is removed, the row count is read from the table again so that a selection
     * is kept. Removing the last of 5 rows (index 4) selects the new last row, 3, while removing
     * index 1 selects index 1, the entry that moved up. Nothing is selected when the table is
     * empty.
     */
    private void clearSelectedEntry() {
        final int selectedRow;
        if ((selectedRow = this.table.getSelectedRow()) < 0) {
            return;
        }
        QueryHistory.removeEntry(selectedRow);
        if (this.table.getRowCount() == 0) {
            return;
        }
        if (selectedRow == this.table.getRowCount()) {
            this.table.setRowSelectionInterval(selectedRow - 1, selectedRow - 1);
            return;
        }
        if (selectedRow < this.table.getRowCount()) {
            this.table.setRowSelectionInterval(selectedRow, selectedRow);
            return;
        }
        // Reached only when the old index lies more than one row beyond the new count; the last
        // row is selected instead.
        if (this.table.getRowCount() <= 0) {
            return;
        }
        this.table.setRowSelectionInterval(this.table.getRowCount() - 1, this.table.getRowCount() - 1);
    }

    private static void clearAllEntries() {
        QueryHistory.clearAll();
    }

    /**
     * Does nothing without a selection. The script is built even when the active panel is not a
     * ScriptWindow, but only a ScriptWindow receives it, prefixed with a newline, and then takes
     * focus.
     */
    public final void pasteSelectedIntoEditor() {
        final int[] selectedRows;
        if ((selectedRows = this.table.getSelectedRows()) != null && selectedRows.length >= 1) {
            this.selectedScript = this.getSelectedScript();
            final PanelView activePanel = this.owner.getActivePanel();
            this.owner.requestFocus();
            if (activePanel != null && activePanel instanceof ScriptWindow) {
                final ScriptWindow scriptWindow;
                (scriptWindow = (ScriptWindow)activePanel).setScript("\n" + this.selectedScript);
                scriptWindow.requestFocus();
            }
        }
    }

    /**
     * With no rows selected, every entry is saved; otherwise only the selected ones are.
     */
    private void saveScript() {
        final int[] selectedRows;
        if ((selectedRows = this.table.getSelectedRows()) == null || selectedRows.length < 1) {
            this.selectedScript = this.getAllScript();
        }
        else {
            this.selectedScript = this.getSelectedScript();
        }
        if (this.selectedScript != null) {
            this.chooseFileAndSave(this.selectedScript);
        }
    }

    /**
     * Each selected statement is followed by a newline, the separator setting (default GO) and
     * another newline, so rows "select 1" and "select 2" give "select 1\nGO\nselect 2\nGO\n".
     */
    private String getSelectedScript() {
        final String property = AppConfig.getSettings().getProperty("scripts.statementseparator", "GO");
        final int[] selectedRows = this.table.getSelectedRows();
        this.selectedScript = "";
        for (int i = 0; i < selectedRows.length; ++i) {
            this.selectedScript += (String)this.table.getValueAt(selectedRows[i], 3);
            this.selectedScript += "\n" + property + "\n";
        }
        return this.selectedScript;
    }

    /**
     * Same format as getSelectedScript, but over every row in table order.
     */
    private String getAllScript() {
        final String property = AppConfig.getSettings().getProperty("scripts.statementseparator", "GO");
        final int rowCount = this.table.getRowCount();
        this.selectedScript = "";
        for (int i = 0; i < rowCount; ++i) {
            this.selectedScript += (String)this.table.getValueAt(i, 3);
            this.selectedScript += "\n" + property + "\n";
        }
        return this.selectedScript;
    }

    /**
     * Returns -1 for blank or non-numeric text, which is the value the focus listener then writes
     * to settings.
     */
    public final int getMaxHistory() {
        int n;
        try {
            n = Integer.parseInt(this.maxHistoryField.getText());
        }
        catch (Exception ex) {
            n = -1;
        }
        return n;
    }

    public final int getMaxStatements() {
        int n;
        try {
            n = Integer.parseInt(this.maxStmtField.getText());
        }
        catch (Exception ex) {
            n = -1;
        }
        return n;
    }

    /**
     * Every non-null filter from ScriptFileFilter is offered, and a NamedFileFilter in first
     * position becomes the preselected filter.
     */
    private void chooseFileAndSave(final String script) {
        final JFileChooser fileChooser = new JFileChooser();
        String encoding = null;
        FileFilter fileFilter = null;
        FileFilter[] scriptFileFilters;
        if ((scriptFileFilters = ScriptFileFilter.createFilters()) != null) {
            for (int i = 0; i < scriptFileFilters.length; ++i) {
                if (scriptFileFilters[i] != null) {
                    fileChooser.addChoosableFileFilter(scriptFileFilters[i]);
                    if (scriptFileFilters[i] instanceof NamedFileFilter) {
                        if (((NamedFileFilter)scriptFileFilters[i]).getLabel().equals(null)) {
                            fileFilter = scriptFileFilters[i];
                        }
                        else {
                            if (i != 0) {
                                continue;
                            }
                            fileFilter = scriptFileFilters[i];
                        }
                    }
                }
            }
        }
        if (fileFilter != null) {
            fileChooser.setFileFilter(fileFilter);
        }
        fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        // Cancelling the chooser saves nothing.
        if (fileChooser.showDialog(this, "Save As") == JFileChooser.APPROVE_OPTION) {
            final File selectedFile;
            if ((selectedFile = fileChooser.getSelectedFile()).exists()) {
                // Any answer but 0 (Yes) to the overwrite prompt aborts the save.
                if (OptionDialogs.showOptionDialog(this, "This file already exists. Do you want to overwrite it?", "Overwrite", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) != JOptionPane.YES_OPTION) {
                    return;
                }
            }
            else {
                // A new file is created before writing because writeScriptFile checks canWrite,
                // which is false for a file that does not exist yet.
                try {
                    selectedFile.createNewFile();
                }
                catch (IOException ex) {
                    OptionDialogs.showMessage(this, "Failed to create new file.", "New File", JOptionPane.INFORMATION_MESSAGE);
                    return;
                }
            }
            final FileFilter chosenFilter;
            // The label of the filter chosen in the dialog is used as the charset name. Any other
            // filter leaves the encoding null, so writeScriptFile uses the platform default.
            if ((chosenFilter = fileChooser.getFileFilter()) instanceof NamedFileFilter) {
                encoding = ((NamedFileFilter)chosenFilter).getLabel();
            }
            this.writeScriptFile(selectedFile, encoding, script);
        }
    }

    /**
     * Files that cannot be written are refused with a warning. A null or empty encoding writes
     * with the platform default charset, and a charset name Java does not support prints a stack
     * trace and also falls back to the default. Any other failure while opening or writing shows a
     * save error, and the stream is closed in the finally block.
     */
    private void writeScriptFile(final File file, final String encoding, final String script) {
        if (!file.canWrite()) {
            OptionDialogs.showMessage(this, "The file '" + file.getAbsolutePath() + "' is read-only. Access was denied", "Access Denied", JOptionPane.WARNING_MESSAGE);
            return;
        }
        String charsetName;
        if ((charsetName = encoding) == null) {
            charsetName = "";
        }
        try {
            final FileOutputStream fileOutputStream = new FileOutputStream(file);
            try {
            OutputStreamWriter writer;
            try {
                if (charsetName.length() < 1) {
                    writer = new OutputStreamWriter(fileOutputStream);
                }
                else {
                    writer = new OutputStreamWriter(fileOutputStream, charsetName);
                }
            }
            catch (UnsupportedEncodingException ex2) {
                ex2.printStackTrace();
                writer = new OutputStreamWriter(fileOutputStream);
            }
            writer.write(script);
            writer.close();
            fileOutputStream.flush();
            fileOutputStream.close();
            }
            finally {
                fileOutputStream.close();
            }
        }
        catch (Exception ex3) {
            OptionDialogs.showMessage(this, "Failed to save '" + file.getAbsolutePath() + "'.", "Save", JOptionPane.INFORMATION_MESSAGE);
        }
    }

    /**
     * Static accessor through which the anonymous window listener reaches the table.
     */
    public static JTable getTable(final HistoryDialog historyDialog) {
        return historyDialog.table;
    }

    static {
        HistoryDialog.closeCommand = "CLOSE";
        HistoryDialog.clearEntryCommand = "CLEAR_ENTRY";
        HistoryDialog.clearAllCommand = "CLEAR_ALL";
        HistoryDialog.saveCommand = "SAVE";
        HistoryDialog.selectEntryCommand = "SELECT_ENTRY";
        HistoryDialog.selectEntryAndCloseCommand = "SELECT_ENTRY_AND_CLOSE";
    }
}
