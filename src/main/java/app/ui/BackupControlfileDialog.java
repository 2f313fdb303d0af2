/*
 * Collects a backup control file name, a reuse flag and a trace choice, and turns them into SQL
 * text for the dialog base. The constructor lays out one General tab, copies any known control
 * file name into the field and gives it focus. The base reads that tab back through the four tab
 * accessors. buildResult reads the widgets' state each time it is called and returns either the
 * statements or an error that names the empty field.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.sql.Connection;

import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

/**
 * Edit dialog for backup controlfile.
 */

public final class BackupControlfileDialog extends DialogBase {
    /**
     * A single title, so 0 is the only index the tab accessors take.
     */
    private static final String[] tabTitles = { "General" };
    private JPanel[] tabPanels = null;
    private Icon[] tabIcons = null;

    private JTextField fileNameField = new JTextField("");
    /**
     * Checked by default, so REUSE is appended unless the user clears the box.
     */
    private JCheckBox reuseControlfileBox = new JCheckBox("Reuse Existing Backup Controlfile", true);
    private JRadioButton noneOption = new JRadioButton("None");
    private JRadioButton resetLogsOption = new JRadioButton("Reset Logs");
    /**
     * This initial selection does not last, because buildLayout selects None after grouping the
     * three options.
     */
    private JRadioButton noResetLogsOption = new JRadioButton("No Reset Logs", true);

    private ControlFile controlfileInfo = null;

    public BackupControlfileDialog(JFrame parent, ServerProfile connInfo, Connection conn) {
        super(parent, "Backup Controlfile", 520, 370, connInfo, conn, 5);
        this.buildLayout();
        loadNames();
        setInitialFocus(fileNameField);
    }

    private void loadNames() {
        if (this.controlfileInfo != null) {
            this.fileNameField.setText(this.controlfileInfo.name);
        }
    }

    @Override
    public final void buildLayout() {
        // Both arrays are sized from tabTitles, so getTabPanel and getTabIcon accept the same
        // indexes that getTabCount reports.
        this.tabPanels = new JPanel[tabTitles.length];
        this.tabIcons = new Icon[tabTitles.length];

        this.tabPanels[0] = new JPanel(new BorderLayout());
        this.tabIcons[0] = IconLoader.getIcon("TAB_GENERAL");
        this.tabPanels[0].setBorder(new EmptyBorder(10, 10, 10, 10));

        // radio buttons
        ButtonGroup traceGroup = new ButtonGroup();
        traceGroup.add(this.noneOption);
        traceGroup.add(this.resetLogsOption);
        traceGroup.add(this.noResetLogsOption);
        // This runs after the group exists, so selecting None clears No Reset Logs and the dialog
        // opens with no trace statement chosen.
        this.noneOption.setSelected(true);

        JPanel backupPanel = new JPanel(new GridLayout(3, 1));
        backupPanel.setBorder(new TitledSectionBorder("Backup File"));
        backupPanel.add(new JLabel("Backup Controlfile Name:"));
        backupPanel.add(this.fileNameField);
        backupPanel.add(this.reuseControlfileBox);

        JPanel tracePanel = new JPanel(new GridLayout(3, 1));
        tracePanel.setBorder(new TitledSectionBorder("Trace SQL Statements"));
        tracePanel.add(this.noneOption);
        tracePanel.add(this.resetLogsOption);
        tracePanel.add(this.noResetLogsOption);

        ComponentGrid grid = new ComponentGrid(new JComponent[] { backupPanel, tracePanel });
        this.tabPanels[0].add(grid, BorderLayout.CENTER);

        // Called last, once the tab arrays are filled, so anything it reads through getTabPanel or
        // getTabIcon is already in place.
        super.buildLayout();
    }

    @Override
    public final FieldSpec buildResult() {
        FieldSpec result = new FieldSpec();

        String fileName = this.fileNameField.getText();

        // A name made only of spaces counts as missing and falls through to the error result.
        if (fileName != null && fileName.trim().length() != 0) {
            // Each extra statement follows a GO line, which lets the returned text hold two
            // statements.
            String lineSep = "\nGO\n";

            StringBuffer buf = new StringBuffer();
            buf.append("ALTER DATABASE BACKUP CONTROLFILE TO '");
            buf.append(fileName);
            buf.append("'");

            if(this.reuseControlfileBox.isSelected()) {
                buf.append(" REUSE");
            }

            // None adds nothing; otherwise one trace statement follows. For example, name ctl.bak
            // with reuse on and Reset Logs gives the backup statement ending in 'ctl.bak' REUSE,
            // then GO, then the TRACE RESETLOGS statement.
            if(!this.noneOption.isSelected())
            {
                if(this.noResetLogsOption.isSelected()) {
                    buf.append(lineSep);
                    buf.append("ALTER DATABASE BACKUP CONTROLFILE TO TRACE NORESETLOGS");
                } else if(this.resetLogsOption.isSelected()) {
                    buf.append(lineSep);
                    buf.append("ALTER DATABASE BACKUP CONTROLFILE TO TRACE RESETLOGS");
                }
            }

            result.kind = 1;
            result.name = buf.toString();
            return result;
        }

        // missing name
        result.kind = 2;
        // Kind 2 carries the message, a comment in place of SQL, tab 0 and the name field as the
        // place where the value is missing.
        result.label = "You must specify a file name.";
        result.name = "/* Required: File name required */";
        result.index = 0;
        result.component = this.fileNameField;
        return result;
    }

    @Override
    public final int getTabCount() {
        return tabTitles.length;
    }

    @Override
    public final String getTabTitle(int idx) {
        return tabTitles[idx];
    }

    @Override
    public final JPanel getTabPanel(int idx) {
        return this.tabPanels[idx];
    }

    @Override
    public final Icon getTabIcon(int idx) {
        return tabIcons[idx];
    }
}
