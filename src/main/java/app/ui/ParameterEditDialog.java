/*
 * Lets the user edit one database parameter value and turns the change into ALTER SESSION and/or
 * ALTER SYSTEM statements. One constructor takes a ServerParameter, which is shown with Session
 * and System scope boxes enabled according to the parameter's modifiable flags. The other takes a
 * ScriptReference, which is shown without the scope panel and produces only ALTER SESSION. Each
 * constructor builds the layout before loadNames fills both text areas. buildResult later compares
 * the two areas to choose between a comment-only result and SQL.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Rectangle;
import java.sql.Connection;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.EmptyBorder;

public final class ParameterEditDialog extends DialogBase {
    private static final String[] tabNames = {"General"};
    
    /**
     * buildLayout fills both arrays, and getTabPanel and getTabIcon read them, so they are null
     * until the layout has been built.
     */
    private JPanel[] tabPanels = null;
    private Icon[] tabIcons = null;
    
    private JTextArea currentValueArea = new JTextArea(2, 20);
    private JTextArea newValueArea = new JTextArea(2, 20);
    /**
     * Both boxes start ticked, and loadNames changes them only for a ServerParameter, so in
     * session-parameter mode the scope test in buildResult always passes.
     */
    private JCheckBox sessionCheckBox = new JCheckBox("Session", true);
    private JCheckBox systemCheckBox = new JCheckBox("System", true);
    
    /**
     * Each constructor sets exactly one of parameter and sessionParameter and leaves the other
     * null. loadNames, buildLayout and buildResult branch on which one is non-null.
     */
    private ServerParameter parameter = null;
    private ScriptReference sessionParameter = null;
    private JFrame ownerFrame;

    public ParameterEditDialog(JFrame frame, ServerProfile ci, Connection conn, ServerParameter param) {
        // The dialog title is the parameter's name, and 520x370 is the starting size before
        // buildLayout may shrink it.
        super(frame, param.name, 520, 370, ci, conn, 5);
        
        ownerFrame = frame;
        parameter = param;
        buildLayout();
        loadNames();
        setInitialFocus(newValueArea);
    }

    public ParameterEditDialog(JFrame frame, ServerProfile ci, Connection conn, ScriptReference sessionParam) {
        super(frame, sessionParam.name, 520, 370, ci, conn, 5);
        
        ownerFrame = frame;
        sessionParameter = sessionParam;
        buildLayout();
        loadNames();
        setInitialFocus(newValueArea);
    }

    private void loadNames() {
        if (parameter != null) {
            // Both areas start with the same text, so buildResult sees no change until the user
            // edits New Setting.
            currentValueArea.setText(parameter.value);
            newValueArea.setText(parameter.value);
            
            // A scope rejected by SqlQuoting.parseBoolean is unticked and disabled, so buildResult
            // can never emit a statement for it.
            if (SqlQuoting.parseBoolean(parameter.systemModifiable)) {
                systemCheckBox.setSelected(true);
            } else {
                systemCheckBox.setSelected(false);
                systemCheckBox.setEnabled(false);
            }
            
            if (SqlQuoting.parseBoolean(parameter.sessionModifiable)) {
                sessionCheckBox.setSelected(true);
            } else {
                sessionCheckBox.setSelected(false);
                sessionCheckBox.setEnabled(false);
            }
        } else if (sessionParameter != null) {
            // A session parameter has no modifiable flags, so only the text is loaded and the
            // scope boxes stay ticked and enabled.
            currentValueArea.setText(sessionParameter.text);
            newValueArea.setText(sessionParameter.text);
        }
    }

    @Override
    public final void buildLayout() {
        tabPanels = new JPanel[tabNames.length];
        tabIcons = new Icon[tabNames.length];
        
        tabPanels[0] = new JPanel(new BorderLayout());
        tabIcons[0] = IconLoader.getIcon("TAB_GENERAL");
        tabPanels[0].setBorder(new EmptyBorder(10, 10, 10, 10));
        
        // The current value is read-only, and both areas wrap at word boundaries so long values
        // such as file lists stay inside the 325-pixel column.
        currentValueArea.setEditable(false);
        currentValueArea.setWrapStyleWord(true);
        currentValueArea.setLineWrap(true);
        newValueArea.setWrapStyleWord(true);
        newValueArea.setLineWrap(true);
        
        JScrollPane currentValueScroll = new JScrollPane(currentValueArea);
        JScrollPane newValueScroll = new JScrollPane(newValueArea);
        
        // The read-only area takes the viewport's background so it reads as a display rather than
        // an input. Scrolling to the origin shows the start of the value.
        currentValueArea.setBackground(currentValueScroll.getViewport().getBackground());
        currentValueScroll.scrollRectToVisible(new Rectangle(0, 0, 0, 0));
        
        // Each row of the Value grid uses an 85x20 cell for the label and a 325x40 cell for the
        // scrolling text.
        final Dimension[] valueGridSize = {new Dimension(85, 20), new Dimension(325, 40)};
        JPanel valuePanel = new JPanel(new GridLayout(2, 1));
        valuePanel.setBorder(new TitledSectionBorder("Value"));
        
        valuePanel.add(new ComponentPanel(new JComponent[]{
            new JLabel("Current Setting:"), 
            currentValueScroll
        }, valueGridSize));
        
        valuePanel.add(new ComponentPanel(new JComponent[]{
            new JLabel("New Setting:"), 
            newValueScroll
        }, valueGridSize));
        
        JPanel scopePanel = new JPanel(new BorderLayout());
        scopePanel.setBorder(new TitledSectionBorder("Scope"));
        scopePanel.add(new ComponentPanel(new JComponent[]{
            sessionCheckBox, 
            systemCheckBox
        }));
        
        ComponentPanel contentPanel = null;
        
        // The scope panel is added only for a ServerParameter. Session parameters leave it out and
        // shrink the dialog to 520x280 to match.
        if (parameter != null) {
            contentPanel = new ComponentPanel(true, new JComponent[]{valuePanel, scopePanel});
        } else {
            contentPanel = new ComponentPanel(true, new JComponent[]{valuePanel});
            reSize(ownerFrame, 520, 280);
        }
        
        tabPanels[0].add(contentPanel, "Center");
        // The base buildLayout runs last, after tabPanels[0] has its content.
        super.buildLayout();
    }

    @Override
    public final FieldSpec buildResult() {
        FieldSpec result = new FieldSpec();
        
        // Both values are trimmed before the comparison, so an edit that only adds spaces, such as
        // "  100 " against "100", counts as no change and yields kind 0.
        String currentValue = currentValueArea.getText().trim();
        String newValue = newValueArea.getText().trim();
        boolean hasChanged = !currentValue.equals(newValue);
        
        // An unchanged value or no ticked scope yields kind 0, a comment-only script and index -1
        // instead of SQL.
        if (!hasChanged || (!sessionCheckBox.isSelected() && !systemCheckBox.isSelected())) {
            result.kind = 0;
            result.label = "No changes have been made.";
            result.name = "/* No changes have been made */";
            result.index = -1;
            result.value = null;
            return result;
        }
        
        // Example: changing nls_date_format to YYYY-MM-DD with both boxes ticked gives "ALTER
        // SESSION SET nls_date_format = 'YYYY-MM-DD'", a newline, statementSeparator, another
        // newline, then the same assignment as ALTER SYSTEM SET.
        StringBuffer sql = new StringBuffer();
        
        // sessionParameter is checked first, and its branch ignores the scope boxes entirely.
        if (sessionParameter != null) {
            sql.append("ALTER SESSION SET ");
            sql.append(sessionParameter.name);
            sql.append(" = ");
            sql.append(needsQuotes(sessionParameter.name));
            sql.append(newValue);
            sql.append(needsQuotes(sessionParameter.name));
        } else if (parameter != null) {
            if (sessionCheckBox.isSelected()) {
                sql.append("ALTER SESSION SET ");
                sql.append(parameter.name);
                sql.append(" = ");
                sql.append(needsQuotes(parameter.name));
                sql.append(newValue);
                sql.append(needsQuotes(parameter.name));
            }
            
            if (systemCheckBox.isSelected()) {
                // The separator goes only between two statements, so a script with a single
                // statement has none.
                if (sql.length() > 0) {
                    sql.append("\n");
                    sql.append(statementSeparator);
                    sql.append("\n");
                }
                sql.append("ALTER SYSTEM SET ");
                sql.append(parameter.name);
                sql.append(" = ");
                sql.append(needsQuotes(parameter.name));
                sql.append(newValue);
                sql.append(needsQuotes(parameter.name));
            }
        }
        
        // SQL results carry kind 1 with the script in name. label, index and value are not set on
        // this path.
        result.kind = 1;
        result.name = sql.toString();
        return result;
    }

    @Override
    public final int getTabCount() {
        return tabNames.length;
    }

    @Override
    public final String getTabTitle(int index) {
        return tabNames[index];
    }

    @Override
    public final JPanel getTabPanel(int index) {
        return tabPanels[index];
    }

    @Override
    public final Icon getTabIcon(int index) {
        return tabIcons[index];
    }

    // Parameters whose values have to be written as quoted string literals.
    private static String needsQuotes(String paramName) {
        // Returns a single quote for any name in the list, compared case-insensitively, and an
        // empty string for any other name or null. Callers put the result on both sides of the
        // value, so open_cursors = 300 stays bare while NLS_DATE_FORMAT = 'YYYY-MM-DD' is quoted.
        String quoteChar = "";
        
        if (paramName != null && 
            (paramName.equalsIgnoreCase("background_dump_dest") || 
             paramName.equalsIgnoreCase("control_files") || 
             paramName.equalsIgnoreCase("core_dump_dest") || 
             paramName.equalsIgnoreCase("db_create_file_dest") || 
             paramName.equalsIgnoreCase("db_create_online_log_dest_1") || 
             paramName.equalsIgnoreCase("db_create_online_log_dest_2") || 
             paramName.equalsIgnoreCase("db_create_online_log_dest_3") || 
             paramName.equalsIgnoreCase("db_create_online_log_dest_4") || 
             paramName.equalsIgnoreCase("db_create_online_log_dest_5") || 
             paramName.equalsIgnoreCase("db_file_name_convert") || 
             paramName.equalsIgnoreCase("db_recovery_file_dest") || 
             paramName.equalsIgnoreCase("dg_broker_config_file1") || 
             paramName.equalsIgnoreCase("dg_broker_config_file2") || 
             paramName.equalsIgnoreCase("dispatchers") || 
             paramName.equalsIgnoreCase("fixed_date") || 
             paramName.equalsIgnoreCase("log_archive_dest") || 
             paramName.equalsIgnoreCase("log_archive_dest_1") || 
             paramName.equalsIgnoreCase("log_archive_dest_10") || 
             paramName.equalsIgnoreCase("log_archive_dest_2") || 
             paramName.equalsIgnoreCase("log_archive_dest_3") || 
             paramName.equalsIgnoreCase("log_archive_dest_4") || 
             paramName.equalsIgnoreCase("log_archive_dest_5") || 
             paramName.equalsIgnoreCase("log_archive_dest_6") || 
             paramName.equalsIgnoreCase("log_archive_dest_7") || 
             paramName.equalsIgnoreCase("log_archive_dest_8") || 
             paramName.equalsIgnoreCase("log_archive_dest_9") || 
             paramName.equalsIgnoreCase("log_archive_duplex_dest") || 
             paramName.equalsIgnoreCase("log_archive_format") || 
             paramName.equalsIgnoreCase("log_file_name_convert") || 
             paramName.equalsIgnoreCase("nls_currency") || 
             paramName.equalsIgnoreCase("nls_date_format") || 
             paramName.equalsIgnoreCase("nls_dual_currency") || 
             paramName.equalsIgnoreCase("nls_numeric_characters") || 
             paramName.equalsIgnoreCase("nls_time_format") || 
             paramName.equalsIgnoreCase("nls_time_tz_format") || 
             paramName.equalsIgnoreCase("nls_timestamp_format") || 
             paramName.equalsIgnoreCase("nls_timestamp_tz_format") || 
             paramName.equalsIgnoreCase("plsql_native_library_dir") || 
             paramName.equalsIgnoreCase("plsql_warnings") || 
             paramName.equalsIgnoreCase("smtp_out_server") || 
             paramName.equalsIgnoreCase("spfile") || 
             paramName.equalsIgnoreCase("standby_archive_dest") || 
             paramName.equalsIgnoreCase("user_dump_dest") || 
             paramName.equalsIgnoreCase("utl_file_dir"))) {
            quoteChar = "'";
        }
        
        return quoteChar;
    }
}
