/*
 * Builds a one-tab Swing form for a dump device, fills it from a DeviceInfo, and turns it back
 * into a DeviceInfo plus either a validation error or a creation script. The constructor lays out
 * the components, loads the device into them, then applies the mode. The typeCombo listener keeps
 * the tape size field enabled only while Tape is selected. buildResult reads the form through
 * saveDevice, checks it in create mode, and builds the script with DumpDeviceScripts.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.sql.Connection;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * Create or view a dump device: its type (disk or tape), logical name, physical name and, for a
 * tape, its size. Mode 1 creates, mode 3 shows the device read-only.
 */
public final class DumpDeviceDialog extends DialogBase {
	/**
	 * The panels and icons arrays take their length from this array, so any added tab name also
	 * needs its entries filled in loadNames.
	 */
	public final String tabNames[] = {"General"};
	private JPanel panels[] = null;
	private Icon icons[] = null;

	public final String deviceTypes[] = {"Disk", "Tape"};

	private AutoCompleteComboBox typeCombo;
	private JTextField nameField;
	private JTextField pathField;
	private JButton browseButton;
	private JTextField tapeSizeField;

	public DeviceInfo device;
	public DeviceInfo result;

	/**
	 * buildLayout runs before loadDevice because loadNames creates the fields that loadDevice
	 * writes into.
	 */
	public DumpDeviceDialog(JFrame owner, ServerProfile dbObject, Connection conn, DeviceInfo device, int mode) {
		super(owner, "Dump Device", 480, 300, dbObject, conn, mode);
		buildLayout();
		this.device = device;
		loadDevice(device);

		// mode 1: new device
		if (this.mode == 1) {
			nameField.setText("<NEW_DEVICE_NAME>");
		}

		// mode 3: read-only, everything disabled
		if (this.mode == 3) {
			JComponent components[] = {typeCombo, nameField, pathField, browseButton, tapeSizeField};
			disableComponents(components);
		}
	}

	@Override
	public final void buildLayout() {
		// These are allocated here, not at declaration, so their length follows tabNames;
		// loadNames fills only index 0.
		panels = new JPanel[tabNames.length];
		icons = new Icon[tabNames.length];
		loadNames();
		super.buildLayout();
		setInitialFocus(nameField);
	}

	private void loadNames() {
		panels[0] = new JPanel(new BorderLayout());
		icons[0] = IconLoader.getIcon("TAB_GENERAL");

		typeCombo = new AutoCompleteComboBox(deviceTypes);
		typeCombo.setSelectedItem("Disk");
		nameField = new JTextField();
		pathField = new JTextField();
		browseButton = new JButton("...");
		browseButton.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					browsePath();
				}
			}
		);
		tapeSizeField = new JTextField("0");

		ColumnGridPanel deviceLayout;
		{
			JComponent components[][] = {
				{new JLabel("Device type:"), new JLabel("Logical name:"), new JLabel("Physical name:"), new JLabel("Tape size (MB):")},
				{typeCombo, nameField, pathField, tapeSizeField},
				{null, null, browseButton, null}
			};
			Dimension sizes[] = {new Dimension(120, 20), new Dimension(250, 20), new Dimension(25, 20)};
			deviceLayout = new ColumnGridPanel(components, sizes);
			TitledBorder title = new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED), " Device ");
			deviceLayout.setBorder(new CompoundBorder(new EmptyBorder(10, 10, 10, 10), title));
		}

		{
			JComponent components[] = {deviceLayout};
			ComponentGrid container = new ComponentGrid(components);
			panels[0].add(container);
		}

		// The tape size applies only to tape devices.
		typeCombo.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					tapeSizeField.setEnabled(isTape());
				}
			}
		);
		// Starts disabled because the combo starts on Disk; loadDevice or the listener enables it
		// for a tape.
		tapeSizeField.setEnabled(false);
	}

	private boolean isTape() {
		// This compares against the display string, so renaming the "Tape" entry in deviceTypes
		// would make this always false and saveDevice would store every device as "2".
		return "Tape".equals(typeCombo.getSelectedItem());
	}

	private void browsePath() {
		JFileChooser chooser = new JFileChooser();
		chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		// Only an approved choice replaces pathField; cancelling keeps what was typed.
		int option = chooser.showDialog(this, "Select");
		if (option == JFileChooser.APPROVE_OPTION) {
			File file = chooser.getSelectedFile();
			pathField.setText(file.getAbsolutePath());
		}
	}

	/**
	 * Field mapping: name holds the logical name, schema the physical name, type the controller
	 * type ("2" for disk, any other for tape) and position the tape size. A null device leaves the
	 * defaults.
	 */
	private void loadDevice(DeviceInfo device) {
		if (device == null) return;
		nameField.setText(device.name);
		pathField.setText(device.schema);
		// For example, type "2" shows Disk with the size disabled, while "5" or a null type shows
		// Tape with it enabled.
		boolean disk = "2".equals(device.type);
		typeCombo.setSelectedItem(disk ? "Disk" : "Tape");
		tapeSizeField.setText(String.valueOf(device.position));
		tapeSizeField.setEnabled(!disk);
	}

	/**
	 * Reverse of loadDevice. Disk is stored as "2" and tape as "5"; an unparsable tape size
	 * becomes 0.
	 */
	private void saveDevice(DeviceInfo device) {
		if (device == null) return;
		device.name = nameField.getText();
		device.schema = pathField.getText();
		device.type = isTape() ? "5" : "2";
		// For example, " 100 " is trimmed to 100 and "abc" gives 0; a disk still stores whatever
		// the disabled field holds, "0" by default.
		try { device.position = Integer.parseInt(tapeSizeField.getText().trim()); } catch (Exception ex) { device.position = 0; }
	}

	@Override
	public final FieldSpec buildResult() {
		// A fresh holder collects the form values, so the device passed to the constructor is not
		// written.
		result = new DeviceInfo("");
		// result is filled in every mode, even when a check below fails.
		saveDevice(result);
		FieldSpec error = new FieldSpec();
		String sql = null;

		// The checks run in order, name present, name characters, then path, and the first failure
		// returns, so only one error is reported per call.
		if (mode == 1) {
			// kind 2: validation error
			if (nameField.getText().length() == 0) {
				error.kind  = 2;
				error.label = "You must specify a logical device name.";
				error.name  = "/* Required: Logical device name */";
				error.index = 0;
				error.component = nameField;
				return error;
			}

			if (InputValidator.containsAngleBrackets(nameField.getText())) {
				error.kind  = 2;
				error.label = "Logical device name has invalid characters.";
				error.name  = "/* Invalid: Logical device name has invalid characters */";
				error.index = 0;
				error.component = nameField;
				return error;
			}

			// The physical name is only checked for being empty, not for its characters.
			if (pathField.getText().length() == 0) {
				error.kind  = 2;
				error.label = "You must specify a physical name.";
				error.name  = "/* Required: Physical name */";
				error.index = 0;
				error.component = pathField;
				return error;
			}

			// The indent here is a fixed newline plus tab, not the scripts.spaceindent setting the
			// script actions use.
			sql = DumpDeviceScripts.addDumpDeviceScript(dbObject, result, "\n\t");
		} else {
			// Any other mode, including read-only mode 3, returns kind 1 with an empty script.
			sql = "";
		}

		// kind 1: script result
		error.kind = 1;
		error.name = sql;
		return error;
	}

	@Override
	public final int getTabCount() { return tabNames.length; }
	/**
	 * These getters do no bounds check; with one tab name, index 0 is the only valid index.
	 */
	@Override
	public final String getTabTitle(int index) { return tabNames[index]; }
	@Override
	public final JPanel getTabPanel(int index) { return panels[index]; }
	@Override
	public final Icon getTabIcon(int index) { return icons[index]; }
}
