/*
 * Shows a one-tab Swing dialog for defining a database device and turns its fields into a device
 * script. The constructor creates every widget through buildLayout and loadNames, copies an
 * optional OwnerInfo into them with loadDevice, and then applies the mode. Mode 1 fills in a
 * default name and data path, mode 2 disables everything except size and unit, and mode 3 disables
 * everything. buildResult reads the widgets back into a fresh OwnerInfo through saveDevice and
 * validates new devices. It returns either a kind-2 FieldSpec that points at the bad widget or a
 * kind-1 FieldSpec carrying the generated SQL.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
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
* Edit a Device object
*/
public final class DatabaseDeviceDialog extends DialogBase {
	/**
	 * There is one tab only, so panels and icons are sized to one and every tab getter expects
	 * index 0.
	 */
	public final String tabNames[] = {"General"};
	private JPanel panels[] = null;
	private Icon icons[] =	null;

	/**
	 * These labels are offered in unitCombo, and "K Bytes" is also passed to sizeLinker as its
	 * starting unit.
	 */
	public final String sizeUnits[] = {"K Bytes", "M Bytes"};

	private JTextField nameField;
	private JTextField pathField;
	private JButton browseButton;
	
	/**
	 * Holds the device number, offered as 0 to 99 by populateSizes and saved as text into
	 * OwnerInfo.comment.
	 */
	private AutoCompleteComboBox deviceCombo;
	private JButton lookupButton;
	
	private JTextField sizeField;
	private AutoCompleteComboBox unitCombo;
	/**
	 * Ties sizeField and unitCombo together: loadDevice feeds it device.size through setBytes, and
	 * saveDevice reads it back with getBytes.
	 */
	private ByteSizeField sizeLinker;
	
	private JTextField addressField;
	private JCheckBox writeThroughBox;
	private JCheckBox mirrorBox;
	private JTextField mirrorPathField;
	private JButton mirrorBrowseButton;
	
	/**
	 * device is the object passed in and is only read by loadDevice; result is a new object filled
	 * on each buildResult call.
	 */
	public OwnerInfo device;
	public OwnerInfo result;
	
	public DatabaseDeviceDialog(JFrame owner, ServerProfile dbObject, Connection conn, OwnerInfo device, int mode) {
		super(owner, "Database Device", 525, 390, dbObject, conn, mode);
		// Must run before loadDevice and the mode checks, because loadNames is where every field
		// used below is created.
		buildLayout();
		this.device = device;
		loadDevice(device);

		// mode 1: new device
		if (this.mode == 1) {
			// This runs after loadDevice, so a new device always shows the placeholder name and
			// the server's default data path, even when a device was passed in. The placeholder
			// contains angle brackets, so buildResult rejects it until the user renames it.
			nameField.setText("<NEW_DEVICE_NAME>");
			String path = SqlBatchRunner.defaultDataPath(dbObject, conn, 0);
			pathField.setText(path);
		}

		// mode 3: read-only, everything disabled
		if (this.mode == 3) {
			JComponent components[] = {
				nameField, pathField, browseButton,
				deviceCombo, lookupButton,
				sizeField, unitCombo, addressField,
				writeThroughBox, mirrorBox,
				mirrorPathField, mirrorBrowseButton
			};
			disableComponents(components);
		}

		// mode 2: edit, only the size stays editable
		if (this.mode == 2) {
			// Size and unit are left out of this list, so they are the only inputs that stay
			// editable when editing.
			JComponent components[] = {
				nameField, pathField, browseButton,
				deviceCombo, lookupButton,
				addressField,
				writeThroughBox, mirrorBox,
				mirrorPathField, mirrorBrowseButton
			};
			disableComponents(components);
		}
	}
	
	@Override
	public final void buildLayout() {
		// The arrays are sized from tabNames before loadNames fills slot 0 and before the base
		// class builds the tabs from the getters.
		panels = new JPanel[tabNames.length];
		icons = new Icon[tabNames.length];
		loadNames();
		super.buildLayout();

		// Runs after loadNames has created deviceCombo.
		populateSizes();
		setInitialFocus(nameField);
	}
	
	private void loadNames() {
		panels[0] = new JPanel(new BorderLayout());
		icons[0] = IconLoader.getIcon("TAB_GENERAL");
		
		nameField = new JTextField();
		pathField = new JTextField();
		browseButton = new JButton("...");
		browseButton.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					browseDevicePath();
				}
			}
		);

		deviceCombo = new AutoCompleteComboBox();
		lookupButton = new JButton("Lookup...");
		lookupButton.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					chooseExistingDevice();
				}
			}
		);

		// Defaults are a size of 4096 in K Bytes and a starting address of 0.
		sizeField = new JTextField("4096");
		unitCombo = new AutoCompleteComboBox(sizeUnits);
		unitCombo.setSelectedItem("K Bytes");
		sizeLinker = new ByteSizeField(sizeField, unitCombo, "K Bytes", MetadataLister.getBufferSize());

		addressField = new JTextField("0");
		mirrorPathField = new JTextField();
		mirrorBrowseButton = new JButton("...");
		mirrorBrowseButton.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					browseMirrorPath();
				}
			}
		);

		ColumnGridPanel deviceLayout;
		{
			// Each inner array pairs with one entry of sizes: labels, then inputs, then browse
			// buttons, with null where the name row has no button.
			JComponent components[][] = {
				{new JLabel("Device Name:"), new JLabel("Path name for device:"), new JLabel("Path for duplicate device:")},
				{nameField, pathField, mirrorPathField},
				{null, browseButton, mirrorBrowseButton}
			};
			Dimension sizes[] = {new Dimension(140, 20), new Dimension(250, 20), new Dimension(25, 20)};
			deviceLayout = new ColumnGridPanel(components, sizes);
		}

		ColumnGridPanel storageLayout;
		{
			JComponent components[][] = {
				{new JLabel("Device number:"), new JLabel("Size:"), new JLabel("Starting address:")},
				{deviceCombo, sizeField, addressField},
				{lookupButton, unitCombo, null}
			};
			Dimension sizes[] = {new Dimension(120, 20), new Dimension(200, 20), new Dimension(90, 20)};
			storageLayout = new ColumnGridPanel(components, sizes);
			TitledBorder title = new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED), " Storage ");
			CompoundBorder border = new CompoundBorder(new EmptyBorder(10, 10, 10, 10), title);
			storageLayout.setBorder(border);
		}

		writeThroughBox = new JCheckBox("Check here to utilize the file system's write-through (data synchronization) capability.");

		mirrorBox = new JCheckBox("Mirror the database device");
		JPanel deviceBottom = new JPanel(new BorderLayout());
		deviceBottom.add(mirrorBox, BorderLayout.NORTH);
		deviceBottom.setBorder(new EmptyBorder(0, 10, 0, 0));

		JPanel devicePanel = new JPanel(new BorderLayout());
		devicePanel.add(deviceLayout, BorderLayout.CENTER);
		devicePanel.add(deviceBottom, BorderLayout.SOUTH);
		TitledBorder deviceBorder = new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED), " Device ");
		devicePanel.setBorder(new CompoundBorder(new EmptyBorder(10, 10, 10, 10), deviceBorder));

		{
			JComponent components[] = {devicePanel, storageLayout};
			ComponentGrid container = new ComponentGrid(components);
			panels[0].add(container);
		}

		// Selecting the mirror box enables the write-through box and the mirror path controls;
		// clearing it disables them again.
		mirrorBox.addActionListener(
			new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					if (mirrorBox.isSelected()) {
						writeThroughBox.setEnabled(true);
						mirrorPathField.setEnabled(true);
						mirrorBrowseButton.setEnabled(true);						
					} else {
						writeThroughBox.setEnabled(false);
						mirrorPathField.setEnabled(false);
						mirrorBrowseButton.setEnabled(false);						
					}
				}
			}
		);
		// The dialog starts unmirrored with the dependent controls disabled. setSelected does not
		// fire the action listener above, so the controls are disabled explicitly.
		mirrorBox.setSelected(false);	
		writeThroughBox.setEnabled(false);
		mirrorPathField.setEnabled(false);
		mirrorBrowseButton.setEnabled(false);						
	}
	
	/**
	 * Fills deviceCombo with Integer values 0 through 99.
	 */
	private void populateSizes() {
		ArrayList sizes = new ArrayList();
		for (int n = 0; n < 100; n++) {
			sizes.add(new Integer(n));
		}
		deviceCombo.addItems(sizes);
	}

	private void chooseExistingDevice() {
		// Lists existing devices as name/comment rows for DeviceNumberDialog. If the user
		// confirms, the chosen number becomes the combo selection; otherwise the combo is left as
		// it was.
		ArrayList devices = SybaseDeviceLister.listDevices(dbObject, connection);
		ArrayList list = new ArrayList();
		for (int n = 0; n < devices.size(); n++ ) {
			OwnerInfo dev = (OwnerInfo)devices.get(n);
			String row[] = {dev.name, dev.comment};
			list.add(row);
		}
		
		DeviceNumberDialog dialog = new DeviceNumberDialog(this, list);
		dialog.show();
		if (dialog.confirmed) {
			deviceCombo.setSelectedItem(dialog.getSelectedNumber());
		}
	}

	private void browseDevicePath() {
		// Only plain files can be chosen. The absolute path replaces pathField's text, and
		// cancelling leaves the field untouched.
		JFileChooser chooser = new JFileChooser();
		chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		int option = chooser.showDialog(this, "Select");
		if (option == JFileChooser.APPROVE_OPTION) {
			File file = chooser.getSelectedFile();
			String path = file.getAbsolutePath();
			pathField.setText(path);
		}
	}

	private void browseMirrorPath() {
		// Works the same way as browseDevicePath but writes into mirrorPathField.
		JFileChooser chooser = new JFileChooser();
		chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		int option = chooser.showDialog(this, "Select");
		if (option == JFileChooser.APPROVE_OPTION) {
			File file = chooser.getSelectedFile();
			String path = file.getAbsolutePath();
			mirrorPathField.setText(path);
		}
	}
	
	private void loadDevice(OwnerInfo device) {
		// Does nothing for null. Field mapping: schema is the device path, objectName the mirror
		// path, comment the device number text and size the byte count.
		if (device == null) return;
		nameField.setText(device.name);
		pathField.setText(device.schema);
		mirrorPathField.setText(device.objectName);
		deviceCombo.selectByText(device.comment);
		sizeLinker.setBytes(device.size);
		// A non-empty mirror path ticks mirrorBox without firing its listener, so the enabled
		// states set earlier are not changed here.
		if (device.objectName != null && device.objectName.length() > 0) {
			mirrorBox.setSelected(true);
		}
	}

	private void saveDevice(OwnerInfo device) {
		// Reverses loadDevice and also reads the starting address into objectId.
		if (device == null) return;
		device.name = nameField.getText();
		device.schema = pathField.getText();
		// With the mirror box cleared, objectName keeps the value it already had.
		if (mirrorBox.isSelected()) {
			device.objectName = mirrorPathField.getText();
		}
		// If getBytes throws, size keeps whatever value it already held; buildResult reports an
		// invalid size only when size is null.
		try { device.size = sizeLinker.getBytes(); } catch (Exception ex) { }
		// A non-numeric address such as "12a" stores -1, while the default "0" stores 0.
		try { device.objectId = Long.parseLong(addressField.getText()); } catch (Exception ex) { device.objectId = -1L; }
		// The selected number, for example Integer 5, is saved as the string "5".
		device.comment = deviceCombo.getSelectedItem().toString();
	}

	@Override
	public final FieldSpec buildResult() {
		// A fresh OwnerInfo is filled on each call, so result reflects the widgets at the moment
		// of the call.
		result = new OwnerInfo("");
		saveDevice(result);
		FieldSpec error = new FieldSpec();
		String sql = null;

		// Checks run only for new devices and in this order; the first failure returns. The kind-2
		// FieldSpec carries the message as label, the same message as an SQL comment in name, and
		// the widget to focus as component.
		if (mode == 1) {
			// kind 2: validation error
			if (nameField.getText().length() == 0) {
				error.kind  = 2;
				error.label = "You must specify a database device name.";
				error.name  = "/* Required: Database device name */";
				error.index = 0;
				error.component = nameField;
				return error;
			}

			if (InputValidator.containsAngleBrackets(nameField.getText())) {
				error.kind  = 2;
				error.label = "Database device name has invalid characters.";
				error.name  = "/* Invalid: Database device name has invalid characters */";
				error.index = 0;
				error.component = nameField;
				return error;
			}

			if (pathField.getText().length() == 0) {
				error.kind  = 2;
				error.label = "You must specify a physical path.";
				error.name  = "/* Required: Physical path */";
				error.index = 0;
				error.component = pathField;
				return error;
			}

			if (mirrorBox.isSelected() && mirrorPathField.getText().length() == 0) {
				error.kind  = 2;
				error.label = "You must specify a mirrored physical path.";
				error.name  = "/* Required: Mirrored physical path */";
				error.index = 0;
				error.component = mirrorPathField;
				return error;
			}

			if (result.size == null) {
				error.kind  = 2;
				error.label = "Database device size is invalid.";
				error.name  = "/* Invalid: Database device size */";
				error.index = 0;
				error.component = sizeField;
				return error;
			}
		}

		// Mode 1 builds the creation script with "\n\t" passed as separator, mode 2 builds the
		// alter script, and any other mode, such as read-only 3, gets an empty script.
		if (mode == 1) {
			sql = DeviceScripts.diskInitSql(dbObject, result, "\n\t");
		} else if (mode == 2) {
			sql = DeviceScripts.alterDeviceSql(dbObject, result);
		} else {
			sql = "";
		}

		// kind 1: script result
		error.kind = 1;
		error.name = sql;
		return error;
	}
	
	/**
	 * The tab getters index one-element arrays, so only index 0 is valid.
	 */
	@Override
	public final int getTabCount() { return tabNames.length; }
	@Override
	public final String getTabTitle(int index) { return tabNames[index]; }
	@Override
	public final JPanel getTabPanel(int index) { return panels[index]; }
	@Override
	public final Icon getTabIcon(int index) { return icons[index]; }	
}
