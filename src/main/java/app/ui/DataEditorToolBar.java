/*
 * Builds a non-floating toolbar of icon-only buttons for a data editor, followed by a panel
 * holding a max-results text field. Every button carries one of the public command strings and
 * reports to the single listener passed in, so that listener tells buttons apart only by
 * ActionEvent command. The constructor seeds the field from its maxResults argument. getMaxResults
 * reads the field back as an int on each call, falling back to -1 when the text is not a whole
 * number.
 */
package app.ui;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

public final class DataEditorToolBar extends JToolBar {

        /**
         * The listener matches on these strings. They are not final, but each button copies its
         * string at construction, so reassigning one later does not change buttons that already
         * exist.
         */
        public static String REFRESH_COMMAND      = "REFRESH";
        public static String SAVE_CHANGES_COMMAND = "SAVE_CHANGES";
        public static String SAVE_REFRESH_COMMAND = "SAVE_REFRESH";
        public static String SAVE_SCRIPT_COMMAND  = "SAVE_SCRIPT";
        public static String INSERT_ROW_COMMAND   = "INSERT_ROW";
        public static String DELETE_ROW_COMMAND   = "DELETE_ROW";
        public static String CLEAR_CHANGES_COMMAND   = "CLEAR_CHANGES";
        public static String CLEAR_DELETE_COMMAND    = "CLEAR_DELETE";
        public static String CLEAR_CELL_COMMAND      = "CLEAR_CELL";
        public static String SET_NULL_COMMAND        = "SET_NULL";
        public static String INSERT_DATETIME_COMMAND = "INSERT_DATETIME";
        public static String EDIT_IN_EDITOR_COMMAND  = "EDIT_IN_EDITOR";
        public static String CLOSE_WINDOW_COMMAND = "CLOSE_WINDOW";

        /**
         * One panel, label and field per toolbar, created with the instance and added after the
         * last button.
         */
        private JPanel optionsPanel  = new JPanel();
        private JLabel maxResultsLabel = new JLabel("Max Results:");
        private JTextField maxResultsField = new JTextField();


        /**
         * The listener is attached to every button, including close. A negative maxResults leaves
         * the field blank, which getMaxResults then reads back as -1.
         */
        public DataEditorToolBar(ActionListener listener, int maxResults) {
                super();

                // The toolbar cannot be dragged out, does not take keyboard focus itself, and asks
                // the look and feel for rollover-style buttons.
                setFloatable(false);
                setFocusable(false);
                setRollover(true);

                // Each button is built the same way: empty text, an icon and tooltip looked up by
                // key through IconLoader, and centred/bottom text positions that only matter if
                // text is ever set.
                JButton refreshBtn = new JButton("", IconLoader.getIcon("DATAEDITOR_REFRESH"));
                refreshBtn.setActionCommand(REFRESH_COMMAND);
                refreshBtn.addActionListener(listener);
                refreshBtn.setHorizontalTextPosition(SwingConstants.CENTER);
                refreshBtn.setVerticalTextPosition(SwingConstants.BOTTOM);
                refreshBtn.setToolTipText(IconLoader.getString("TOOLBAR_REFRESH"));
                add(refreshBtn);

                JButton saveRefreshBtn = new JButton("", IconLoader.getIcon("DATAEDITOR_SAVECHANGESREFRESH"));
                saveRefreshBtn.setActionCommand(SAVE_REFRESH_COMMAND);
                saveRefreshBtn.addActionListener(listener);
                saveRefreshBtn.setHorizontalTextPosition(SwingConstants.CENTER);
                saveRefreshBtn.setVerticalTextPosition(SwingConstants.BOTTOM);
                saveRefreshBtn.setToolTipText(IconLoader.getString("TOOLBAR_SAVECHANGESREFRESH"));
                add(saveRefreshBtn);

                JButton saveChangesBtn = new JButton("", IconLoader.getIcon("DATAEDITOR_SAVECHANGES"));
                saveChangesBtn.setActionCommand(SAVE_CHANGES_COMMAND);
                saveChangesBtn.addActionListener(listener);
                saveChangesBtn.setHorizontalTextPosition(SwingConstants.CENTER);
                saveChangesBtn.setVerticalTextPosition(SwingConstants.BOTTOM);
                saveChangesBtn.setToolTipText(IconLoader.getString("TOOLBAR_SAVECHANGES"));
                add(saveChangesBtn);

                JButton saveScriptBtn = new JButton("", IconLoader.getIcon("DATAEDITOR_SAVESCRIPT"));
                saveScriptBtn.setActionCommand(SAVE_SCRIPT_COMMAND);
                saveScriptBtn.addActionListener(listener);
                saveScriptBtn.setHorizontalTextPosition(SwingConstants.CENTER);
                saveScriptBtn.setVerticalTextPosition(SwingConstants.BOTTOM);
                saveScriptBtn.setToolTipText(IconLoader.getString("TOOLBAR_SAVESCRIPT"));
                add(saveScriptBtn);

                // Separators group the buttons as refresh and save, row insert and delete,
                // clearing, cell value edits, and close.
                addSeparator();

                JButton insertRowBtn = new JButton("", IconLoader.getIcon("DATAEDITOR_INSERTROW"));
                insertRowBtn.setActionCommand(INSERT_ROW_COMMAND);
                insertRowBtn.addActionListener(listener);
                insertRowBtn.setHorizontalTextPosition(SwingConstants.CENTER);
                insertRowBtn.setVerticalTextPosition(SwingConstants.BOTTOM);
                insertRowBtn.setToolTipText(IconLoader.getString("TOOLBAR_INSERTROW"));
                add(insertRowBtn);

                JButton deleteRowBtn = new JButton("", IconLoader.getIcon("DATAEDITOR_DELETEROW"));
                deleteRowBtn.setActionCommand(DELETE_ROW_COMMAND);
                deleteRowBtn.addActionListener(listener);
                deleteRowBtn.setHorizontalTextPosition(SwingConstants.CENTER);
                deleteRowBtn.setVerticalTextPosition(SwingConstants.BOTTOM);
                deleteRowBtn.setToolTipText(IconLoader.getString("TOOLBAR_DELETEROW"));
                add(deleteRowBtn);

                addSeparator();

                JButton clearChangesBtn = new JButton("", IconLoader.getIcon("DATAEDITOR_CLEARCHANGES"));
                clearChangesBtn.setActionCommand(CLEAR_CHANGES_COMMAND);
                clearChangesBtn.addActionListener(listener);
                clearChangesBtn.setHorizontalTextPosition(SwingConstants.CENTER);
                clearChangesBtn.setVerticalTextPosition(SwingConstants.BOTTOM);
                clearChangesBtn.setToolTipText(IconLoader.getString("TOOLBAR_CLEARCHANGES"));
                add(clearChangesBtn);

                JButton clearDeleteBtn = new JButton("", IconLoader.getIcon("DATAEDITOR_CLEARDELETE"));
                clearDeleteBtn.setActionCommand(CLEAR_DELETE_COMMAND);
                clearDeleteBtn.addActionListener(listener);
                clearDeleteBtn.setHorizontalTextPosition(SwingConstants.CENTER);
                clearDeleteBtn.setVerticalTextPosition(SwingConstants.BOTTOM);
                clearDeleteBtn.setToolTipText(IconLoader.getString("TOOLBAR_CLEARDELETE"));
                add(clearDeleteBtn);

                JButton clearCellBtn = new JButton("", IconLoader.getIcon("DATAEDITOR_CLEARCELL"));
                clearCellBtn.setActionCommand(CLEAR_CELL_COMMAND);
                clearCellBtn.addActionListener(listener);
                clearCellBtn.setHorizontalTextPosition(SwingConstants.CENTER);
                clearCellBtn.setVerticalTextPosition(SwingConstants.BOTTOM);
                clearCellBtn.setToolTipText(IconLoader.getString("TOOLBAR_CLEARCELL"));
                add(clearCellBtn);

                addSeparator();

                JButton setNullBtn = new JButton("", IconLoader.getIcon("DATAEDITOR_SETNULL"));
                setNullBtn.setActionCommand(DataEditorToolBar.SET_NULL_COMMAND);
                setNullBtn.addActionListener(listener);
                setNullBtn.setHorizontalTextPosition(SwingConstants.CENTER);
                setNullBtn.setVerticalTextPosition(SwingConstants.BOTTOM);
                setNullBtn.setToolTipText(IconLoader.getString("TOOLBAR_SETNULL"));
                add(setNullBtn);

                JButton insertDatetimeBtn = new JButton("", IconLoader.getIcon("DATAEDITOR_INSERTDATETIME"));
                insertDatetimeBtn.setActionCommand(DataEditorToolBar.INSERT_DATETIME_COMMAND);
                insertDatetimeBtn.addActionListener(listener);
                insertDatetimeBtn.setHorizontalTextPosition(SwingConstants.CENTER);
                insertDatetimeBtn.setVerticalTextPosition(SwingConstants.BOTTOM);
                insertDatetimeBtn.setToolTipText(IconLoader.getString("TOOLBAR_INSERTDATETIME"));
                add(insertDatetimeBtn);

                JButton editInEditorBtn = new JButton("", IconLoader.getIcon("DATAEDITOR_EDIT_IN_WINDOW"));
                editInEditorBtn.setActionCommand(DataEditorToolBar.EDIT_IN_EDITOR_COMMAND);
                editInEditorBtn.addActionListener(listener);
                editInEditorBtn.setHorizontalTextPosition(SwingConstants.CENTER);
                editInEditorBtn.setVerticalTextPosition(SwingConstants.BOTTOM);
                editInEditorBtn.setToolTipText(IconLoader.getString("TOOLBAR_EDIT_IN_WINDOW"));
                add(editInEditorBtn);

                addSeparator();

                JButton closeWindowBtn = new JButton("", IconLoader.getIcon("DATAEDITOR_CLOSEWINDOW"));
                closeWindowBtn.setActionCommand(DataEditorToolBar.CLOSE_WINDOW_COMMAND);
                closeWindowBtn.addActionListener(listener);
                closeWindowBtn.setHorizontalTextPosition(SwingConstants.CENTER);
                closeWindowBtn.setVerticalTextPosition(SwingConstants.BOTTOM);
                closeWindowBtn.setToolTipText(IconLoader.getString("TOOLBAR_CLOSEWINDOW"));
                add(closeWindowBtn);

                // Options Panel
                optionsPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
                // The LEFT-aligned FlowLayout set just above packs the label and field from the
                // panel's left edge.
                optionsPanel.add(maxResultsLabel);
                // The field is made with no column count, so without a preferred size an empty
                // field would be sized by its text and be very narrow.
                maxResultsField.setPreferredSize(new Dimension(50, 16));
                optionsPanel.add(maxResultsField);
                add(optionsPanel);

                // Example: 500 puts "500" in the field, 0 puts "0", and -1 leaves it empty.
                if (maxResults >= 0) {
                    maxResultsField.setText(""+maxResults);
                    }
                }


        /**
         * Nothing checks the field while the user types; the text is only parsed here, each time
         * the method is called.
         */
        public final int getMaxResults() {
                int maxRows = -1;
                try {
                    // Empty text, "abc", "12.5" or text with surrounding spaces makes parseInt
                    // throw, since it does not trim. Any exception is swallowed and maxRows stays
                    // -1. A typed "-5" is returned as -5, so callers cannot tell it apart from a
                    // parse failure only by sign.
                    maxRows = Integer.parseInt(maxResultsField.getText());
                }
                catch (Exception e) {
                        // ignore
                    }
                return maxRows;
            }
}
