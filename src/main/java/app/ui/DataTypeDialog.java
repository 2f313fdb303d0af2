/*
 * Builds a one-tab dialog that defines or shows a user data type and turns its fields into a DDL
 * script. The constructors create the tab panel and icon arrays before buildLayout. buildLayout
 * calls loadNames, which creates every editor and fills the tab, so the editors exist before
 * populateFields or disableControls run. The server profile decides the rows: extended mode shows
 * the function and storage fields, and otherwise the form shows the system type and sizes, plus
 * Allow Nulls, Default and Rule as the server allows. buildResult copies the editors into a fresh
 * UserDataTypeInfo through readFields, checks the name, and returns either an error spec or the
 * script.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.sql.Connection;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public final class DataTypeDialog extends DialogBase {

	/**
	 * One entry per tab. Its length sizes tabPanels and tabIcons and is the count getTabCount
	 * reports, so only index 0 is valid for the tab accessors.
	 */
	private final static String[] tabNames = {"General"};
	
	private JPanel[] tabPanels = null;
	private Icon[] tabIcons = null;
	/**
	 * Used to scope the default and rule listings in loadNames and returned unchanged by
	 * getScript. The info constructor takes it from info.catalog.
	 */
	private String dataTypeName = null;
	
	private JTextField nameField;
	private AutoCompleteComboBox dataTypeCombo;
	private JCheckBox allowNullsBox;
	private AutoCompleteComboBox defaultCombo;
	private AutoCompleteComboBox ruleCombo;
	
	private JTextField inputField;
	private JTextField outputField;
	private JTextField elementField;
	private JTextField alignmentField;
	private JTextField internalLengthField;
	private JTextField externalLengthField;
	private JTextField delimiterField;
	private JTextField storageField;
	
	private JTextField lengthField;
	private JTextField precisionField;
	private JTextField scaleField;
	
	/**
	 * Values shown when the dialog opens on an existing type. Stays null for the name-only
	 * constructor.
	 */
	private UserDataTypeInfo originalInfo = null;
	/**
	 * Replaced with a new object on every buildResult call, filled from the current editor
	 * contents.
	 */
	private UserDataTypeInfo editedInfo = null;
	
	/**
	 * Opens a blank form. The name field gets an angle-bracketed placeholder, the same kind of
	 * text that containsAngleBrackets tests in buildResult.
	 */
	public DataTypeDialog(Frame parent, ServerProfile dbo, Connection conn, String dataTypeName, int mode) {
		super(parent, "Data Type", 525, 375, dbo, conn, mode);
		this.dataTypeName = dataTypeName;
				
		// tabPanels[0] must exist before buildLayout, because loadNames sets its layout and adds
		// the form to it.
		tabPanels = new JPanel[tabNames.length];
		tabPanels[0] = new JPanel();
		
		tabIcons = new Icon[tabNames.length];
		tabIcons[0] = IconLoader.getIcon("TAB_GENERAL");
			
		buildLayout();
		
		nameField.setText("<NEW_DATATYPE_NAME>");
	}
	
	/**
	 * Opens on an existing type and shows its values. In mode 3 every editor is then disabled.
	 */
	public DataTypeDialog(Frame parent, ServerProfile dbo, Connection conn, UserDataTypeInfo info, int mode) {
		super(parent, "Data Type", 525, 375, dbo, conn, mode);
		this.dataTypeName = info.catalog;
		this.originalInfo = info; 
		
		tabPanels = new JPanel[tabNames.length];
		tabPanels[0] = new JPanel();
		
		tabIcons = new Icon[tabNames.length];
		tabIcons[0] = IconLoader.getIcon("TAB_GENERAL");
			
		buildLayout();		
		// populateFields needs the editors that buildLayout creates, so it must come after it.
		populateFields(originalInfo);	
		
		if(this.mode == 3) disableControls();
	}
	
	/**
	 * loadNames runs before the base layout so that the editors and the tab content already exist.
	 * The name field then gets the initial focus.
	 */
	public void buildLayout() {
		loadNames();
		super.buildLayout();
		
		this.setInitialFocus(nameField);
	}
	
	/**
	 * Creates every editor, whichever rows are shown, so populateFields, readFields and
	 * disableControls can use all of them without null checks. Only the chosen editors go into the
	 * form.
	 */
	private void loadNames() {
		nameField = new JTextField();
		dataTypeCombo = new AutoCompleteComboBox();
		// When a known system type is chosen, its ColumnType decides which size fields are
		// enabled: length follows signed, precision follows readOnly and scale follows searchable.
		// It also fills those fields from the type. An unknown name leaves the fields unchanged.
		dataTypeCombo.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent evt) {			
				String typeName = (String) dataTypeCombo.getSelectedItem();				
				ColumnType type = null;
				if((type = ColumnInfo.columnTypeFor(dbObject, typeName, null)) != null) {					
					
					lengthField.setEnabled(type.signed);
					precisionField.setEnabled(type.readOnly);
					scaleField.setEnabled(type.searchable);
					
					
					lengthField.setText(type.catalogName);
					precisionField.setText(type.schemaName2);
					scaleField.setText(type.tableName2);					
				}
			}
		});		
		
		
		allowNullsBox = new JCheckBox();
		defaultCombo = new AutoCompleteComboBox();
		ruleCombo = new AutoCompleteComboBox();
		
		
		inputField = new JTextField();
		outputField = new JTextField();
		elementField = new JTextField();
		alignmentField = new JTextField();
		internalLengthField = new JTextField();
		externalLengthField = new JTextField();
		delimiterField = new JTextField();
		storageField = new JTextField();
		
		lengthField = new JTextField();
		precisionField = new JTextField();
		scaleField = new JTextField();
		
		// The size fields are created above, so the listener that this selection can fire finds
		// them non-null.
		dataTypeCombo.addItems(MetadataLister.getTypeNames(dbObject, dbObject.rdbms, false));
		dataTypeCombo.setSelectedItem(DbUtil.getVarcharTypeName(dbObject));
		
		// Both combos start with <NONE>, which buildResult treats as no binding. The listings are
		// then appended, scoped by dataTypeName.
		if(dbObject.isSqlServer() || dbObject.supportsOldJoin()) {
			defaultCombo.addItem("<NONE>");
			ruleCombo.addItem("<NONE>");
			defaultCombo.addItems(MetadataLister.describeDefaults(dbObject, connection, dataTypeName, null, true));
			
			ruleCombo.addItems(MetadataLister.describeRules(dbObject, connection, dataTypeName, null, true));			
		}
		
		// Extended mode shows a fixed 12-row form of the name plus the function, length, delimiter
		// and storage fields. The empty label pairs at indices 3, 6 and 9 act as spacers. The
		// system type, size, null, default and rule editors still exist but are not placed.
		if(dbObject.extendedMode) {
			JLabel[] labels = new JLabel[12];
			JComponent[] editors = new JComponent[12];
			
			labels[0] = new JLabel("Datatype Name:");
			labels[1] = new JLabel("Input:");
			labels[2] = new JLabel("Output:");
			labels[3] = new JLabel("");	
			labels[4] = new JLabel("Element:");
			labels[5] = new JLabel("Alignment:");
			labels[6] = new JLabel("");
			labels[7] = new JLabel("Internal Length:");
			labels[8] = new JLabel("External Length:");			
			labels[9] = new JLabel("");
			labels[10] = new JLabel("Delimiter:");
			labels[11] = new JLabel("Storage:");
			
			editors[0] = nameField;
			editors[1] = inputField;
			editors[2] = outputField;
			editors[3] = new JLabel("");
			editors[4] = elementField;
			editors[5] = alignmentField;
			editors[6] = new JLabel("");
			editors[7] = internalLengthField;
			editors[8] = externalLengthField;
			editors[9] = new JLabel("");
			editors[10] = delimiterField;
			editors[11] = storageField;
						
			TwoColumnPanel tcp = new TwoColumnPanel(labels, editors, null, null);
			
			tabPanels[0].setLayout(new BorderLayout());
			tabPanels[0].add(tcp);
			// Returning here keeps the standard form below from being built as well.
			return;
		}
		
		// Rows are counted as 5 base rows, plus Allow Nulls unless sql99 or limited, plus Default
		// and Rule for SQL Server or old-join (Sybase). For example, SQL Server gets 5 + 1 + 2 = 8.
		int count = 5;
		if(!dbObject.isSql99() && !dbObject.isLimited()) count++;
		if(dbObject.isSqlServer() || dbObject.supportsOldJoin()) count += 2;
		
		JLabel[] labels = new JLabel[count];
		JComponent[] editors = new JComponent[count];		
		
		labels[0] = new JLabel("Datatype Name:");
		labels[1] = new JLabel("System Datatype:");
		labels[2] = new JLabel("Length:");
		labels[3] = new JLabel("Precision:");
		labels[4] = new JLabel("Scale:");
		
		if(!dbObject.isSql99() && !dbObject.isLimited()) labels[5] = new JLabel("Allow Nulls:");
		if(dbObject.isSqlServer() || dbObject.supportsOldJoin()) {
			labels[6] = new JLabel("Default:");
			labels[7] = new JLabel("Rule:");
		}
		
		editors[0] = nameField;
		editors[1] = dataTypeCombo;
		editors[2] = lengthField;
		editors[3] = precisionField;
		editors[4] = scaleField;
		
		if(!dbObject.isSql99() && !dbObject.isLimited()) editors[5] = allowNullsBox;
		if(dbObject.isSqlServer() || dbObject.supportsOldJoin()) {
			editors[6] = defaultCombo;
			editors[7] = ruleCombo;
		}
		
		// Labels here get a fixed 120x20 size, while the extended form passes null.
		TwoColumnPanel sp = new TwoColumnPanel(labels, editors, new Dimension(120, 20), null);
				
		tabPanels[0].setLayout(new BorderLayout());
		tabPanels[0].add(sp);
	}
	
	/**
	 * Disables every editor, including those not placed in the current form.
	 */
	private void disableControls() {
		nameField.setEnabled(false);
		dataTypeCombo.setEnabled(false);
		allowNullsBox.setEnabled(false);
		defaultCombo.setEnabled(false); 
		ruleCombo.setEnabled(false);
		
		inputField.setEnabled(false);
		outputField.setEnabled(false);
		elementField.setEnabled(false);
		alignmentField.setEnabled(false);
		internalLengthField.setEnabled(false);
		externalLengthField.setEnabled(false);
		delimiterField.setEnabled(false);
		storageField.setEnabled(false);
		
		lengthField.setEnabled(false);
		precisionField.setEnabled(false);
		scaleField.setEnabled(false);
	}
	
	/**
	 * Does nothing on null. Integer lengths are shown as decimal text. The default and the rule
	 * are looked up in their combos as quoted owner.name, built with the server's quote markers:
	 * with markers [ and ], owner s and name d give [s].[d].
	 */
	private void populateFields(UserDataTypeInfo info) {
		if(info == null) return;
		
		nameField.setText(info.name);
		dataTypeCombo.selectByText(info.baseType);
		allowNullsBox.setSelected(info.allowNulls);		
		
		inputField.setText(info.inputFunction);
		outputField.setText(info.outputFunction);
		elementField.setText(info.elementName);
		alignmentField.setText(info.alignment);
		internalLengthField.setText(Integer.toString(info.internalLength));
		externalLengthField.setText(Integer.toString(info.externalLength));
		delimiterField.setText(info.delimiter);
		storageField.setText(info.storageName);
		
		// A default is looked up only when the info names one, and the same holds for the rule
		// below.
		if(info.defaultName != null) {
			String[] markers = SqlTextParser.quoteMarkers(dbObject);
			String quoteStart = markers[0];
			String quoteEnd = markers[1];			
			defaultCombo.selectByText(quoteStart + info.defaultOwner + quoteEnd + "." + quoteStart + info.defaultName + quoteEnd);				
		}
		if(info.ruleName != null) {
			String[] markers = SqlTextParser.quoteMarkers(dbObject);
			String quoteStart = markers[0];
			String quoteEnd = markers[1];	
			
			ruleCombo.selectByText(quoteStart + info.ruleOwner + quoteEnd + "." + quoteStart + info.ruleName + quoteEnd);
		}
	}
	
	/**
	 * Does nothing on null. Otherwise it marks the info modified and overwrites its fields with
	 * the editor contents.
	 */
	private void readFields(UserDataTypeInfo info) {
		if(info == null) return;
		info.modified = true;
		
		info.name = nameField.getText();
		info.allowNulls = allowNullsBox.isSelected();		
		
		info.inputFunction = inputField.getText();
		info.outputFunction = outputField.getText();
		info.elementName = elementField.getText();
		info.alignment = alignmentField.getText();
		
		// Empty or non-numeric text makes parseInt throw, so the info keeps its previous length
		// instead.
		try {
			info.internalLength = Integer.parseInt(internalLengthField.getText());
		} catch(Exception e) {}
		
		try {
			info.externalLength = Integer.parseInt(externalLengthField.getText());
		} catch(Exception e) {}
		
		info.delimiter = delimiterField.getText();
		info.storageName = storageField.getText();
				
		String typeName = (String) dataTypeCombo.getSelectedItem();
		// The combo texts are stored as shown, including the <NONE> entry.
		String defaultName = (String) defaultCombo.getSelectedItem();
		String ruleName = (String) ruleCombo.getSelectedItem();
		
		info.baseType = typeName;
		info.defaultName = defaultName;
		info.ruleName = ruleName;
		
		// An empty length falls back to precision: a blank length with precision 10 stores length
		// "10".
		info.length = (lengthField.getText().length() > 0 ? lengthField.getText() : precisionField.getText());
		info.scale = scaleField.getText();
		
		if(dbObject.isLimited()) info.variant = 1;
	}
	
	/**
	 * Returns the name given to, or taken by, the constructor, not the script that buildResult
	 * builds.
	 */
	public String getScript() {
		return dataTypeName;
	}
	
	/**
	 * Reads the editors into a new info on each call. An invalid name gives kind 2 with a message,
	 * a placeholder text, index 0 and the name field. Otherwise the result is kind 1 with the
	 * script in name.
	 */
	public FieldSpec buildResult()  {
		editedInfo = new UserDataTypeInfo("", "", "", "", "", "");		
		readFields(editedInfo);
			
		FieldSpec sd = new FieldSpec();
		// The empty-name check runs before the character check, so a blank name reports only that
		// it is required.
		if(editedInfo.name.length() == 0) {
			sd.kind = 2;
			sd.label = "You must specify a data type name.";			
			sd.name = "/* Required: Data type name */";
			sd.index = 0;
			sd.component = nameField;
			return sd;
		}
		
		if(InputValidator.containsAngleBrackets(editedInfo.name)) {
			sd.kind = 2;
			sd.label = "Data type name has invalid characters.";
			sd.name = "/* Invalid: Data type name has invalid characters */";
			sd.index = 0;
			sd.component = nameField;
			return sd;
		}
		
		String script = null;
		// Only mode 1 builds a script. Any other mode returns kind 1 with an empty script.
		if(mode == 1) {
			script = TypeDdlBuilder.buildCreateType(dbObject, editedInfo, "\n\t", quoteStart, quoteEnd, true);
			// Each binding is appended as its own batch after GO, and only for a selection that is
			// non-empty and not <NONE>. For example, default x on type t adds EXEC sp_bindefault
			// N'x', N't' , futureonly.
			if(dbObject.isSqlServer() || dbObject.supportsOldJoin()) {
				String defaultName = (String) defaultCombo.getSelectedItem();
				String ruleName = (String) ruleCombo.getSelectedItem();
				
				if(defaultName != null && defaultName.length() > 0 && !defaultName.equals("<NONE>")) {
					script += "\nGO\n";
					script += "EXEC sp_bindefault N'" + defaultName + "', N'" + editedInfo.name + "' , futureonly";
				}
				if(ruleName != null && ruleName.length() > 0 && !ruleName.equals("<NONE>")) {
					script += "\nGO\n";
					script += "EXEC sp_bindrule N'" + ruleName + "', N'" + editedInfo.name + "' , futureonly";
				}
			}
		} else {
			script = "";
		}
		
		sd.kind = 1;
		sd.name = script;
		return sd;
	}
		
	public int getTabCount() {
		 return tabNames.length;
	}
	
	public String getTabTitle(int tabIndex) {
		return tabNames[tabIndex];
	}
	
	public JPanel getTabPanel(int tabIndex) {
		return tabPanels[tabIndex];
	}
	
	public Icon getTabIcon(int tabIndex) {
		return tabIcons[tabIndex];
	}
}
