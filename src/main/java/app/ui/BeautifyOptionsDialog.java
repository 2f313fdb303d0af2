/*
 * Edits the SQL beautify settings for line breaks, uppercase, indentation and alignment. The
 * constructor lays out the controls, loads the saved values into the public options object through
 * loadSettings, and copies them to the controls. The OK button and Enter call accept, while Cancel
 * and Esc call cancel. accept copies the controls back into options, writes them under the same
 * beautify.* keys to the application properties and sets confirmed; cancel only clears confirmed.
 * Both dispose the dialog, leaving confirmed and options public for the caller to read.
 */
package app.ui;

import com.torsalor.datastudio.options.OptionSettings;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Properties;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JSpinner;
import javax.swing.KeyStroke;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.EmptyBorder;

public final class BeautifyOptionsDialog
        extends ResizableDialog {

    private JCheckBox afterCommaBox = new JCheckBox("After Comma");

    private JCheckBox beforeCommaBox = new JCheckBox("Before Comma");

    private JCheckBox afterLogicalBox = new JCheckBox("After AND/OR");

    private JCheckBox beforeLogicalBox = new JCheckBox("Before AND/OR");

    private JCheckBox afterKeywordBox = new JCheckBox("After SQL Keywords");

    private JCheckBox forCaseBox = new JCheckBox("For CASE keywords");

    private JCheckBox forBracketBox = new JCheckBox("For brackets in AND, OR, WHEN");

    private JCheckBox wrapLineBox = new JCheckBox("Wrap line at column");

    /**
     * Starts at 80 and steps by 1 within 10 to 256; built from ints, so its value is an Integer,
     * which readControls relies on.
     */
    private JSpinner lineLengthSpinner = new JSpinner(new SpinnerNumberModel(80, 10, 256, 1));

    private JCheckBox keywordsBox = new JCheckBox("Keywords");

    private JCheckBox fullSqlBox = new JCheckBox("Full SQL");

    /**
     * Starts at 4 and steps by 1 within 1 to 20.
     */
    private JSpinner indentSpacesSpinner = new JSpinner(new SpinnerNumberModel(4, 1, 20, 1));

    private JCheckBox useTabBox = new JCheckBox("Use Tab");

    private JCheckBox alignOperatorBox = new JCheckBox("Alignment on =, <, >, AS");

    private JCheckBox alignJoinBox = new JCheckBox("Alignment on JOIN");

    private JCheckBox alignCaseBox = new JCheckBox("Alignment on CASE");

    /**
     * False unless accept has run.
     */
    public boolean confirmed = false;

    private JButton okButton = new JButton("Ok");

    private JButton cancelButton = new JButton("Cancel");

    /**
     * Holds the values loaded at construction and, after accept, the values read back from the
     * controls.
     */
    public SqlFormatOptions options = new SqlFormatOptions();

    public BeautifyOptionsDialog(Frame frame) {
        super(frame, "Beautify Options", 445, 330);
        buildUi();
        // Loading must come before writeControls; the reverse order would show the options
        // object's initial field values instead of the saved settings.
        loadSettings(this.options);
        writeControls(this.options);
        addWindowListener(new WindowAdapter() {
            @Override
            public final void windowOpened(WindowEvent event) {
                // Puts the keyboard focus on OK once the window opens.
                BeautifyOptionsDialog.this.okButton.requestFocus();
            }
        });
    }

    private void accept() {
        // Controls are read into options before saving, so the saved values and the values left in
        // options are the same.
        readControls(this.options);
        saveSettings(this.options);
        this.confirmed = true;
        dispose();
    }

    private void cancel() {
        this.confirmed = false;
        dispose();
    }

    private void buildUi() {
        // Two columns: rows 0 and 1 pair the before and after check boxes at weight 0.5 each, and
        // rows 2 to 5 each span both columns at weight 1.0.
        JPanel lineBreakPanel = new JPanel(new GridBagLayout());
        lineBreakPanel.setBorder(new TitledSectionBorder("Line Break"));

        // A single constraints object is reused for every add; GridBagLayout copies the
        // constraints when a component is added, so later changes don't move earlier components.
        GridBagConstraints constraints = new GridBagConstraints();
        // Each check box sits at the left of its cell.
        constraints.fill = GridBagConstraints.VERTICAL;
        constraints.weighty = 0.2D;
        constraints.anchor = GridBagConstraints.WEST;
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.weightx = 0.5D;
        lineBreakPanel.add(this.beforeCommaBox, constraints);
        constraints.gridx = 1;
        constraints.gridy = 0;
        constraints.weightx = 0.5D;
        lineBreakPanel.add(this.afterCommaBox, constraints);
        constraints.gridx = 0;
        constraints.gridy = 1;
        constraints.weightx = 0.5D;
        lineBreakPanel.add(this.beforeLogicalBox, constraints);
        constraints.gridx = 1;
        constraints.gridy = 1;
        constraints.weightx = 0.5D;
        lineBreakPanel.add(this.afterLogicalBox, constraints);
        constraints.gridx = 0;
        constraints.gridy = 2;
        // The object is never reset, so gridwidth stays 2 for every later row.
        constraints.gridwidth = 2;
        constraints.weightx = 1.0D;
        lineBreakPanel.add(this.afterKeywordBox, constraints);
        constraints.gridx = 0;
        constraints.gridy = 3;
        constraints.gridwidth = 2;
        constraints.weightx = 1.0D;
        lineBreakPanel.add(this.forCaseBox, constraints);
        constraints.gridx = 0;
        constraints.gridy = 4;
        constraints.gridwidth = 2;
        constraints.weightx = 1.0D;
        lineBreakPanel.add(this.forBracketBox, constraints);
        constraints.gridx = 0;
        constraints.gridy = 5;
        constraints.gridwidth = 2;
        constraints.weightx = 1.0D;
        // Left-aligned with no horizontal gap and a 5-pixel vertical gap,
        // which keeps the check box and spinner on one line.
        JPanel lengthPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 5));
        lengthPanel.add(this.wrapLineBox);
        lengthPanel.add(this.lineLengthSpinner);
        // Row 5 holds the wrap check box and the line length spinner together in one cell.
        lineBreakPanel.add(lengthPanel, constraints);

        // Two rows: Keywords, then Full SQL.
        JPanel uppercasePanel = new JPanel(new GridLayout(2, 1));
        uppercasePanel.setBorder(new TitledSectionBorder("Uppercase"));
        uppercasePanel.add(this.keywordsBox);
        uppercasePanel.add(this.fullSqlBox);

        // Four rows: the spaces spinner, Use Tab, and the operator and join alignment boxes.
        JPanel indentPanel = new JPanel(new GridLayout(4, 1));
        indentPanel.setBorder(new TitledSectionBorder("Indentation"));
        // Left-aligns the spinner and its label.
        JPanel spacesPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        spacesPanel.add(this.indentSpacesSpinner);
        spacesPanel.add(new JLabel(" spaces"));
        indentPanel.add(spacesPanel);
        indentPanel.add(this.useTabBox);
        indentPanel.add(this.alignOperatorBox);
        indentPanel.add(this.alignJoinBox);
        JPanel rightPanel = new JPanel(new BorderLayout());
        // Uppercase sits at the top of the right column and indentation at the bottom.
        rightPanel.add(uppercasePanel, "North");
        rightPanel.add(indentPanel, "South");

        JPanel mainPanel = new JPanel(new BorderLayout());
        mainPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
        // Line break settings go on the left, the other groups on the right.
        mainPanel.add(lineBreakPanel, "West");
        mainPanel.add(rightPanel, "East");

        // The letters O and A are taken from "Ok" and "Cancel".
        this.okButton.setMnemonic(KeyEvent.VK_O);
        this.cancelButton.setMnemonic(KeyEvent.VK_A);
        this.okButton.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent event) {
                BeautifyOptionsDialog.this.accept();
            }
        });
        this.cancelButton.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent event) {
                BeautifyOptionsDialog.this.cancel();
            }
        });
        JPanel buttonPanel = new JPanel();
        // On macOS the buttons are centred. Elsewhere they are right-aligned.
        if (DateFormats.isMac())
            buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
        else
            buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
        // No top inset, so the buttons sit close to the panels above.
        buttonPanel.setBorder(new EmptyBorder(0, 5, 5, 5));
        buttonPanel.add(this.okButton);
        buttonPanel.add(this.cancelButton);
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(mainPanel, "Center");
        getContentPane().add(buttonPanel, "South");
    }

    /**
     * The inverse of readControls; each option maps to exactly one control.
     */
    private void writeControls(SqlFormatOptions options) {
        this.afterCommaBox.setSelected(options.afterComma);
        this.beforeCommaBox.setSelected(options.beforeComma);
        this.afterLogicalBox.setSelected(options.afterLogical);
        this.beforeLogicalBox.setSelected(options.beforeLogical);
        this.afterKeywordBox.setSelected(options.afterKeyword);
        this.forCaseBox.setSelected(options.forCase);
        this.forBracketBox.setSelected(options.forBracket);
        this.wrapLineBox.setSelected(options.wrapLine);
        this.lineLengthSpinner.setValue(new Integer(options.lineLength));
        this.fullSqlBox.setSelected(options.fullSQL);
        this.keywordsBox.setSelected(options.keyword);
        this.useTabBox.setSelected(options.useTab);
        this.indentSpacesSpinner.setValue(new Integer(options.spaces));
        this.alignOperatorBox.setSelected(options.alignOperator);
        this.alignJoinBox.setSelected(options.alignJoin);
        this.alignCaseBox.setSelected(options.alignCase);
    }

    /**
     * Reads every control into options; the Integer casts hold because both spinner models were
     * built from int values.
     */
    private void readControls(SqlFormatOptions options) {
        options.afterComma = this.afterCommaBox.isSelected();
        options.beforeComma = this.beforeCommaBox.isSelected();
        options.afterLogical = this.afterLogicalBox.isSelected();
        options.beforeLogical = this.beforeLogicalBox.isSelected();
        options.afterKeyword = this.afterKeywordBox.isSelected();
        options.forCase = this.forCaseBox.isSelected();
        options.forBracket = this.forBracketBox.isSelected();
        options.wrapLine = this.wrapLineBox.isSelected();
        options.lineLength = ((Integer) this.lineLengthSpinner.getValue()).intValue();
        options.fullSQL = this.fullSqlBox.isSelected();
        options.keyword = this.keywordsBox.isSelected();
        options.useTab = this.useTabBox.isSelected();
        options.spaces = ((Integer) this.indentSpacesSpinner.getValue()).intValue();
        options.alignOperator = this.alignOperatorBox.isSelected();
        options.alignJoin = this.alignJoinBox.isSelected();
        options.alignCase = this.alignCaseBox.isSelected();
    }

    /**
     * Public and static, so options can be filled from the settings without opening the dialog.
     * Each key is read with its own default; for example, lineLength uses 80 and spaces uses 4,
     * which match the spinners' starting values.
     */
    public static void loadSettings(SqlFormatOptions options) {
        options.afterComma = OptionSettings.getPropertyBool("beautify.lineBreak.afterComma", true);
        options.beforeComma = OptionSettings.getPropertyBool("beautify.lineBreak.beforeComma", false);
        options.afterLogical = OptionSettings.getPropertyBool("beautify.lineBreak.afterLogical", true);
        options.beforeLogical = OptionSettings.getPropertyBool("beautify.lineBreak.beforeLogical", false);
        options.afterKeyword = OptionSettings.getPropertyBool("beautify.lineBreak.afterKeyword", true);
        options.forCase = OptionSettings.getPropertyBool("beautify.lineBreak.forCase", true);
        options.forBracket = OptionSettings.getPropertyBool("beautify.lineBreak.forBracket", true);
        options.wrapLine = OptionSettings.getPropertyBool("beautify.lineBreak.wrapLine", true);
        options.lineLength = OptionSettings.getPropertyInt("beautify.lineBreak.lineLength", 80);
        options.fullSQL = OptionSettings.getPropertyBool("beautify.uppercase.fullSQL", false);
        options.keyword = OptionSettings.getPropertyBool("beautify.uppercase.keyword", true);
        options.useTab = OptionSettings.getPropertyBool("beautify.indent.useTab", true);
        options.spaces = OptionSettings.getPropertyInt("beautify.indent.spaces", 4);
        options.alignOperator = OptionSettings.getPropertyBool("beautify.alignment.operator", true);
        options.alignJoin = OptionSettings.getPropertyBool("beautify.alignment.join", false);
        options.alignCase = OptionSettings.getPropertyBool("beautify.alignment.case", false);
    }

    private static void saveSettings(SqlFormatOptions options) {
        // Sets every key to its String.valueOf form, either true or false or a decimal number,
        // using the same keys loadSettings reads, then hands the properties back through
        // setSettings.
        Properties p = AppConfig.getSettings();
        p.setProperty("beautify.lineBreak.afterComma", String.valueOf(options.afterComma));
        p.setProperty("beautify.lineBreak.beforeComma", String.valueOf(options.beforeComma));
        p.setProperty("beautify.lineBreak.afterLogical", String.valueOf(options.afterLogical));
        p.setProperty("beautify.lineBreak.beforeLogical", String.valueOf(options.beforeLogical));
        p.setProperty("beautify.lineBreak.afterKeyword", String.valueOf(options.afterKeyword));
        p.setProperty("beautify.lineBreak.forCase", String.valueOf(options.forCase));
        p.setProperty("beautify.lineBreak.forBracket", String.valueOf(options.forBracket));
        p.setProperty("beautify.lineBreak.wrapLine", String.valueOf(options.wrapLine));
        p.setProperty("beautify.lineBreak.lineLength", String.valueOf(options.lineLength));
        p.setProperty("beautify.uppercase.fullSQL", String.valueOf(options.fullSQL));
        p.setProperty("beautify.uppercase.keyword", String.valueOf(options.keyword));
        p.setProperty("beautify.indent.useTab", String.valueOf(options.useTab));
        p.setProperty("beautify.indent.spaces", String.valueOf(options.spaces));
        p.setProperty("beautify.alignment.operator", String.valueOf(options.alignOperator));
        p.setProperty("beautify.alignment.join", String.valueOf(options.alignJoin));
        p.setProperty("beautify.alignment.case", String.valueOf(options.alignCase));
        AppConfig.setSettings(p);
    }

    @Override
    public final JRootPane createRootPane() {
        // Both actions call the same methods as the buttons, so the keys and the buttons behave
        // alike.
        AbstractAction escAction = new AbstractAction("ESC_CANCEL") {
            public final void actionPerformed(ActionEvent actionEvent) {
                BeautifyOptionsDialog.this.cancel();
            }
        };
        AbstractAction enterAction = new AbstractAction("ENTER_OK") {
            public final void actionPerformed(ActionEvent actionEvent) {
                BeautifyOptionsDialog.this.accept();
            }
        };
        // A new root pane replaces the default one so the key bindings below can be installed on
        // it.
        JRootPane rootPane = new JRootPane();
        // Esc cancels whichever child has the focus.
        rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "ESC_CANCEL");
        rootPane.getActionMap().put("ESC_CANCEL", escAction);
        // Enter accepts from any focused child, the same as pressing OK.
        rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "ENTER_OK");
        rootPane.getActionMap().put("ENTER_OK", enterAction);
        return rootPane;
    }
}
