/*
 * Edits a backup device in a single-tab dialog with three modes: 1 creates a device, 2 renames
 * one, and 3 shows one with its name and location locked. The constructor builds the controls,
 * copies the given BackupDevice into them, then sets defaults or disables controls according to
 * the mode. buildResult copies the controls into a fresh BackupDevice and checks the inputs in
 * mode 1. It returns a FieldSpec holding either an error tied to a control, or the script
 * BackupScripts.addDumpDeviceScript builds, which is empty outside mode 1.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;

import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

public final class BackupDialog
        extends DialogBase {
    /**
     * One entry only, so every index passed to the getTab methods must be 0.
     */
    private static final String[] TAB_NAMES = {
            "General"
    };

    /**
     * Sized to TAB_NAMES in buildLayout; loadNames fills index 0 with the General tab's panel.
     */
    private JPanel tabPanels[] = null;

    /**
     * Sized with tabPanels; index 0 holds the General tab's icon.
     */
    private Icon tabIcons[] = null;

    private JTextField nameField;

    private JRadioButton tapeRadio;

    private JRadioButton fileRadio;

    private AutoCompleteComboBox tapeDeviceCombo;

    private JTextField fileField;

    private JLabel mediaNameLabel;

    private JLabel mediaDescriptionLabel;

    private JLabel mediaSequenceLabel;

    /**
     * Created only in modes 2 and 3, as is mediaTable; both stay null in mode 1.
     */
    private BackupSetTableModel mediaGrid;

    private EditableGridTable mediaTable;

    /**
     * The device passed to the constructor, whose values fill the controls.
     */
    public BackupDevice backup;

    /**
     * Replaced by a new object, filled from the controls, on every buildResult call.
     */
    public BackupDevice editedBackup;

    public BackupDialog(JFrame owner, ServerProfile source, Connection conn, BackupDevice device, int mode) {
        // The base size of 580x510 leaves room for the media grid; mode 1 has no grid and shrinks
        // to 580x350.
        super(owner, "Backup", 580, 510, source, conn, mode);
        if (this.mode == 1)
            setSize(580, 350);
        // The controls must exist before fillFromBackup and the mode blocks below write to them.
        buildLayout();
        this.backup = device;
        fillFromBackup(this.backup);
        if (this.mode == 1) {
            // Mode 1 overwrites whatever fillFromBackup wrote, using a placeholder name and a
            // default path from SqlBatchRunner.backupPath for this server object and connection.
            this.nameField.setText("<NEW_BACKUP_NAME>");
            this.fileField.setText(SqlBatchRunner.backupPath(this.dbObject, this.connection));
        }
        if (this.mode == 3) {
            // Mode 3 disables the name and every location control, but the media grid is still
            // made editable.
            JComponent[] ctls = {this.nameField, this.tapeRadio, this.fileRadio, this.tapeDeviceCombo, this.fileField};
            this.mediaGrid.makeEditable();
            disableComponents(ctls);
        }
        if (this.mode == 2) {
            // Among the dialog's inputs, mode 2 leaves only the name field enabled, which matches
            // the Rename Backup title.
            JComponent[] ctls = {this.tapeRadio, this.fileRadio, this.tapeDeviceCombo, this.fileField, this.mediaNameLabel, this.mediaDescriptionLabel, this.mediaSequenceLabel};
            this.mediaGrid.makeEditable();
            disableComponents(ctls);
            this.setTitle("Rename Backup");
        }
    }

    @Override
    public final void stopEditing() {
        // mediaTable is null in mode 1, so there is nothing to stop then.
        if (this.mediaTable != null)
            this.mediaTable.stopEditing();
    }

    @Override
    public final void buildLayout() {
        // The arrays must exist before loadNames writes index 0, and both run before the base
        // class lays out the dialog.
        this.tabPanels = new JPanel[TAB_NAMES.length];
        this.tabIcons = new Icon[TAB_NAMES.length];
        loadNames();
        super.buildLayout();
    }

    private void setTapeEnabled(boolean b) {
        this.tapeDeviceCombo.setEnabled(b);
    }

    private void setFileEnabled(boolean b) {
        this.fileField.setEnabled(b);
    }

    private void loadNames() {
        this.tabPanels[0] = new JPanel(new BorderLayout());
        this.tabPanels[0].setBorder(new EmptyBorder(10, 10, 10, 10));
        this.tabIcons[0] = IconLoader.getIcon("TAB_GENERAL");
        // The file radio starts selected, so the tape combo starts disabled; each radio's listener
        // enables its own input and disables the other one.
        this.tapeRadio = new JRadioButton("Tape drive name:", false);
        this.tapeRadio.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent event) {
                BackupDialog.this.setTapeEnabled(true);
                BackupDialog.this.setFileEnabled(false);
            }
        });
        this.fileRadio = new JRadioButton("File name:", true);
        this.fileRadio.addActionListener(new ActionListener() {
            public final void actionPerformed(ActionEvent event) {
                BackupDialog.this.setFileEnabled(true);
                BackupDialog.this.setTapeEnabled(false);
            }
        });
        // Grouping makes the two radios mutually exclusive.
        ButtonGroup group = new ButtonGroup();
        group.add(this.fileRadio);
        group.add(this.tapeRadio);
        this.tapeDeviceCombo = new AutoCompleteComboBox();
        this.tapeDeviceCombo.strict = false;
        // Fills the combo from column 1 of the rows the tape-device procedure returns on this
        // connection.
        String[] devices = PathAndSqlUtil.queryColumn(this.connection, "EXECUTE master.dbo.xp_get_tape_devices", 1);
        this.tapeDeviceCombo.addItems(devices);
        this.fileField = new JTextField();
        // Matches fileRadio being the default selection.
        setTapeEnabled(false);
        setFileEnabled(true);
        this.nameField = new JTextField();
        this.mediaNameLabel = new JLabel();
        this.mediaDescriptionLabel = new JLabel();
        this.mediaSequenceLabel = new JLabel();
        JComponent[][] nameData = {
                {
                        new JLabel("Name:")
                },
                {
                        this.nameField
                }
        };
        // Label column 115 wide and input column 365 wide, both 20 high; the path grid uses the
        // same widths so the two grids' columns line up.
        Dimension[] nameWidths = {
                new Dimension(115, 20),
                new Dimension(365, 20)
        };
        ColumnGridPanel nameGrid = new ColumnGridPanel(nameData, nameWidths);
        JComponent[][] pathData = {
                {
                        this.tapeRadio,
                        this.fileRadio
                },
                {
                        this.tapeDeviceCombo,
                        this.fileField
                }
        };
        Dimension[] pathWidths = {
                new Dimension(115, 20),
                new Dimension(365, 20)
        };
        ColumnGridPanel pathGrid = new ColumnGridPanel(pathData, pathWidths);
        // Mode 1 shows only the name and location; modes 2 and 3 add media labels and a scrollable
        // media grid that fills the rest of the tab. Any other mode leaves the tab empty.
        if (this.mode == 1) {
            JComponent[] components = {
                    nameGrid, new JSeparator(), pathGrid
            };
            ComponentGrid topGrid = new ComponentGrid(components);
            this.tabPanels[0].add(topGrid, "North");
        } else if (this.mode == 2 || this.mode == 3) {
            JComponent[][] mediaLabelData = {
                    {
                            new JLabel("Media Name:"),
                            new JLabel("Media Description:"),
                            new JLabel("Media Sequence:")
                    },
                    {
                            this.mediaNameLabel,
                            this.mediaDescriptionLabel,
                            this.mediaSequenceLabel
                    }
            };
            Dimension[] mediaLabelWidths = {
                    new Dimension(100, 20),
                    new Dimension(350, 20)
            };
            ColumnGridPanel mediaLabelGrid = new ColumnGridPanel(mediaLabelData, mediaLabelWidths);
            this.mediaGrid = new BackupSetTableModel();
            this.mediaTable = new EditableGridTable(this.mediaGrid);
            JScrollPane mediaPane = new JScrollPane(this.mediaTable);
            // A white viewport makes the empty area below the last row match the table.
            mediaPane.getViewport().setBackground(Color.white);
            JComponent[] topComponents = {
                    nameGrid, new JSeparator(), pathGrid, mediaLabelGrid, new JSeparator()
            };
            ComponentGrid topGrid = new ComponentGrid(topComponents);
            this.tabPanels[0].add(topGrid, "North");
            this.tabPanels[0].add(mediaPane, "Center");
        }
        setInitialFocus(this.nameField);
    }

    /**
     * Does nothing for a null device.
     */
    private void fillFromBackup(BackupDevice device) {
        if (device == null)
            return;
        this.nameField.setText(device.name);
        // Type 5 marks a tape device, and only the radio is set for it; any other type is treated
        // as a file, and its path is copied into the file field.
        if (device.type == 5) {
            this.tapeRadio.setSelected(true);
        } else {
            this.fileRadio.setSelected(true);
            this.fileField.setText(device.path);
        }
        this.mediaGrid.setDataSource(device);
        // A null media name shows as [None].
        this.mediaNameLabel.setText((device.secondaryPath == null) ? "[None]" : device.secondaryPath);
        this.mediaDescriptionLabel.setText(device.userName);
        // Built from two optional parts, each with a leading space: password "1" and connectString
        // "2" give " Family 1 Media 2", and both null leave the label empty.
        String seq = "";
        if (device.password != null)
            seq = seq + " Family " + device.password;
        if (device.connectString != null)
            seq = seq + " Media " + device.connectString;
        this.mediaSequenceLabel.setText(seq);
    }

    private void storeToBackup(BackupDevice device) {
        if (device == null)
            return;
        device.name = this.nameField.getText();
        // The inverse of fillFromBackup: type 2 with the file field's text, or type 5 with the
        // combo's selected item.
        if (this.fileRadio.isSelected()) {
            device.type = 2;
            device.path = this.fileField.getText();
        } else {
            device.type = 5;
            device.path = (String) this.tapeDeviceCombo.getSelectedItem();
        }
    }

    @Override
    public final FieldSpec buildResult() {
        // A new device on each call, filled from the controls even when the checks below then
        // fail.
        this.editedBackup = new BackupDevice("", "", 0, 0);
        storeToBackup(this.editedBackup);
        FieldSpec result = new FieldSpec();
        // Only mode 1 is checked. Each check returns at the first failure with kind 2, a message,
        // a comment-form name and the control to focus; for example, an empty name returns before
        // the path or tape is examined.
        if (this.mode == 1) {
            if (this.nameField.getText().length() == 0) {
                result.kind = 2;
                result.label = "You must specify a backup name.";
                result.name = "/* Required: Backup name */";
                result.index = 0;
                result.component = this.nameField;
                return result;
            }
            if (InputValidator.containsAngleBrackets(this.nameField.getText())) {
                result.kind = 2;
                result.label = "Backup name has invalid characters.";
                result.name = "/* Invalid: Backup name has invalid characters */";
                result.index = 0;
                result.component = this.nameField;
                return result;
            }
            if (this.fileRadio.isSelected()) {
                if (this.fileField.getText().length() == 0) {
                    result.kind = 2;
                    result.label = "You must specify a file path.";
                    result.name = "/* Required: File path */";
                    result.index = 0;
                    result.component = this.fileField;
                    return result;
                }
            } else {
                String device = (String) this.tapeDeviceCombo.getSelectedItem();
                if (device.length() == 0) {
                    result.kind = 2;
                    result.label = "You must specify a tape device.";
                    result.name = "/* Required: Tape device */";
                    result.index = 0;
                    result.component = this.tapeDeviceCombo;
                    return result;
                }
                // The literal <NONE> counts as no usable device.
                if (device.equals("<NONE>")) {
                    result.kind = 2;
                    result.label = "You must specify a valid tape device.";
                    result.name = "/* Invalid: Invalid tape device */";
                    result.index = 0;
                    result.component = this.tapeDeviceCombo;
                    return result;
                }
            }
        }
        // Modes 2 and 3 reach here with no checks and succeed with an empty script.
        String script = "";
        if (this.mode == 1)
            script = BackupScripts.addDumpDeviceScript(this.dbObject, this.editedBackup);
        result.kind = 1;
        result.name = script;
        return result;
    }

    @Override
    public final int getTabCount() {
        return TAB_NAMES.length;
    }

    @Override
    public final Icon getTabIcon(int index) {
        return this.tabIcons[index];
    }

    @Override
    public final JPanel getTabPanel(int index) {
        return this.tabPanels[index];
    }

    @Override
    public final String getTabTitle(int index) {
        return TAB_NAMES[index];
    }
}
