/*
 * Shows a form for one database file of a tablespace and turns the form's contents into a script
 * or a validation message. buildLayout picks the form from dbObject: when isOracle it builds
 * General and Storage tabs, and when isDb2 it builds a single tab with a File/Device choice. The
 * constructor creates the widgets, then loadValues copies a DatabaseFileInfo into them. Later,
 * buildResult copies them into a fresh editedInfo via saveValues, validates the inputs and returns
 * a FieldSpec. mode drives each step: 1 starts with a placeholder name and builds an
 * alter-tablespace script, 2 compares the form against originalInfo and emits resize or autoextend
 * steps, 3 disables the inputs and yields an empty script.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public final class DatafileDialog extends DialogBase
{
  /**
   * GENERAL_TABS serves the isDb2 layout and TABS the isOracle one; getTabCount and getTabTitle
   * choose between them with the same isOracle test that buildLayout uses.
   */
  private static final String[] GENERAL_TABS = { "General" };
  private static final String[] TABS = { "General", "Storage" };
  /**
   * Every unit combo lists these values and starts on "K Bytes", the same string passed as the
   * third ByteSizeField argument.
   */
  private static final String[] SIZE_UNITS = { "K Bytes", "M Bytes" };
  
  /**
   * buildLayout sizes these arrays. The tab getters index into them directly, so the lengths must
   * match getTabCount.
   */
  private JPanel[] tabPanels = (JPanel[])null;
  private Icon[] tabIcons = (Icon[])null;
  
  private JTextField nameField;
  private AutoCompleteComboBox tablespaceCombo;
  private JTextField sizeField;
  private AutoCompleteComboBox sizeUnitCombo;
  /**
   * Each ByteSizeField wraps a text field and its unit combo; loadValues and saveValues move byte
   * counts through setBytes and getBytes instead of reading the text directly.
   */
  private ByteSizeField sizeSpinner;
  private JCheckBox reuseCheckBox;
  private JRadioButton fileRadio;
  private JRadioButton deviceRadio;
  private JCheckBox autoExtendCheckBox;
  private JTextField incrementField;
  private AutoCompleteComboBox incrementUnitCombo;
  private ByteSizeField incrementSpinner;
  private JRadioButton unlimitedRadio;
  private JRadioButton valueRadio;
  private JTextField maxSizeField;
  private AutoCompleteComboBox maxSizeUnitCombo;
  private ByteSizeField maxSizeSpinner;
  /**
   * container drives the constructor's preselection and the mode 1 script. originalInfo may be
   * null, in which case defaults stay, but mode 2 reads its fields in buildResult. editedInfo is
   * rebuilt on every buildResult call.
   */
  public TablespaceInfo     container;
  public DatabaseFileInfo originalInfo;
  public DatabaseFileInfo editedInfo;
  
  public DatafileDialog(JFrame frame, ServerProfile connection, Connection dbConnection, TablespaceInfo container, DatabaseFileInfo info, int mode)
  {
    // The size given here is replaced by the setSize call in whichever buildLayout branch runs
    // (510x300 for isOracle, 510x330 for isDb2).
    super(frame, "Datafile", 510, 300, connection, dbConnection, mode);
    
    // buildLayout must run first because it creates the fields that loadValues writes. It also
    // runs before originalInfo is assigned, so it cannot read originalInfo.
    buildLayout();
    this.originalInfo = info;
    this.container = container;
    
    if (super.mode == 1) {
      // The placeholder is set before loadValues, so a non-null info overwrites it; left as is,
      // buildResult's mode 1 name checks receive this text.
      this.nameField.setText("<NEW_DATAFILE_NAME>");
    }
    
    // With a null info loadValues returns at once, so sizes stay at 5120 "K Bytes" and autoextend
    // stays off.
    loadValues(this.originalInfo);
    // Preselects the tablespace of the container. In the isDb2 case the combo is locked to the
    // container name.
    if ((super.mode == 1) && (this.container != null))
    {
      if (connection.isOracle())
      {
        this.tablespaceCombo.selectItem(this.container.name);
      }
      else if (connection.isDb2())
      {
        this.tablespaceCombo.selectItem(this.container.name);
        this.tablespaceCombo.setEnabled(false);
      }
    }
  }
  
  /**
   * The two branches differ in which widgets exist. The isOracle branch never creates fileRadio or
   * deviceRadio, and the isDb2 branch never creates reuseCheckBox or any storage input. Every
   * later method therefore guards the use of these widgets with the same isOracle or isDb2 test.
   */
  @Override
  public final void buildLayout()
  {
    // dbObject must report isOracle or isDb2. Otherwise tabPanels stays null and none of the
    // fields are created.
    if (super.dbObject.isOracle())
    {
      // Both arrays have length 2, and buildGeneralTab and buildStorageTab fill indexes 0 and 1,
      // so the arrays must exist before those calls.
      this.tabPanels = new JPanel[TABS.length];
      this.tabIcons = new Icon[TABS.length];
      buildGeneralTab();
      buildStorageTab();
      
      setSize(510, 300);
      
      // In mode 3 every input on both tabs is disabled, which leaves the form read-only.
      if (super.mode == 3) {
        disableComponents(new JComponent[] { this.nameField, this.tablespaceCombo, this.reuseCheckBox, this.sizeField, this.sizeUnitCombo, this.fileRadio, this.deviceRadio, this.autoExtendCheckBox, this.incrementField, this.incrementUnitCombo, this.unlimitedRadio, this.valueRadio, this.maxSizeField, this.maxSizeUnitCombo });
      }
      

      if (super.mode == 2) {
        // Mode 2 disables only the identity fields; size, autoextend, increment and max size stay
        // editable, which matches the fields buildResult compares in mode 2.
        disableComponents(new JComponent[] { this.nameField, this.tablespaceCombo, this.reuseCheckBox, this.fileRadio, this.deviceRadio });
      }
    }
    else if (super.dbObject.isDb2())
    {
      this.tabPanels = new JPanel[GENERAL_TABS.length];
      this.tabIcons = new Icon[GENERAL_TABS.length];
      // Only index 0 is filled, and the storage widgets stay null in this branch; loadValues,
      // saveValues and the autoextend checks in buildResult all require isOracle before touching
      // them.
      buildContainerTab(); 
      
      setSize(510, 330);
      
      if (super.mode == 3) {
        disableComponents(new JComponent[] { this.nameField, this.tablespaceCombo, this.sizeField, this.sizeUnitCombo, this.fileRadio, this.deviceRadio });
      }
      


      if (super.mode == 2) {
        disableComponents(new JComponent[] { this.nameField, this.tablespaceCombo, this.fileRadio, this.deviceRadio });
      }
    }
      

    // The base layout runs only after tabPanels and tabIcons have been filled by the branch above.
    super.buildLayout();
    
    setInitialFocus(this.nameField);
  }
  
  /**
   * Creates the isOracle General tab: name, tablespace list, file size with its unit, and the
   * reuse checkbox. The fields must exist before sizeSpinner binds them.
   */
  private void buildGeneralTab()
  {
    this.tabPanels[0] = new JPanel(new BorderLayout());
    this.tabIcons[0] = IconLoader.getIcon("TAB_GENERAL");
    this.tabPanels[0].setBorder(new EmptyBorder(10, 10, 10, 10));
    
    this.nameField = new JTextField();
    this.tablespaceCombo = new AutoCompleteComboBox();
    this.sizeField = new JTextField("5120");    
    this.sizeUnitCombo = new AutoCompleteComboBox(SIZE_UNITS);
    this.sizeUnitCombo.setSelectedItem("K Bytes");
    
    this.sizeSpinner = new ByteSizeField(this.sizeField, this.sizeUnitCombo, "K Bytes");
    this.reuseCheckBox = new JCheckBox("Reuse Existing File");
    
    // The tablespace choices come from MetadataLister for the current dbObject and connection;
    // each row is cast to String, so a non-String element would throw ClassCastException.
    ArrayList rows = MetadataLister.getRowNames(super.dbObject, super.connection);
    for (int i = 0; i < rows.size(); i++)
    {
      String row = (String)rows.get(i);
      this.tablespaceCombo.addItem(row);
    }
    
    // In each grid built in this class, the outer array and the Dimension array have equal
    // lengths, with one Dimension per inner array, so both must change together.
    JComponent[][] oneColGrid = { { new JLabel("Name:"), new JLabel("Tablespace:") }, { this.nameField, this.tablespaceCombo } };
    
    Dimension[] rowColps = { new Dimension(100, 20), new Dimension(340, 20) };
    

    ColumnGridPanel nameTypePanel = new ColumnGridPanel(oneColGrid, rowColps);
    
    JComponent[][] multityNameGrid = { { new JLabel("File Size:") }, { this.sizeField }, { this.sizeUnitCombo } };
    

    rowColps = new Dimension[] { new Dimension(100, 20), new Dimension(150, 20), new Dimension(70, 20) };
    

    ColumnGridPanel multityPanel = new ColumnGridPanel(multityNameGrid, rowColps);
    
    JPanel sizePanel = new JPanel(new BorderLayout());
    sizePanel.add(multityPanel, "Center");
    sizePanel.add(this.reuseCheckBox, "South");
    
    sizePanel.setBorder(new CompoundBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED), " Size "), new EmptyBorder(0, 10, 10, 10)));
    

    JPanel[] sections = { nameTypePanel, sizePanel };
    
    ComponentGrid g = new ComponentGrid(sections);
    
    this.tabPanels[0].add(g);
  }
  

  /**
   * Creates the Storage tab: the autoextend checkbox, the increment size, and a Unlimited/Value
   * choice for maximum size. Each size defaults to 5120 "K Bytes", and Unlimited starts selected.
   */
  private void buildStorageTab()
  {
    this.tabPanels[1] = new JPanel(new BorderLayout());
    this.tabPanels[1].setBorder(new EmptyBorder(10, 10, 10, 10));
    this.tabIcons[1] = IconLoader.getIcon("TAB_STORAGE");
    
    this.autoExtendCheckBox = new JCheckBox("Automatically extend datafile when full (AUTOEXTEND)");
    JLabel incrementLabel = new JLabel("Increment:");
    this.incrementField = new JTextField("5120");
    this.incrementUnitCombo = new AutoCompleteComboBox(SIZE_UNITS);
    this.incrementUnitCombo.setSelectedItem("K Bytes");
    
    this.incrementSpinner = new ByteSizeField(this.incrementField, this.incrementUnitCombo, "K Bytes");
    this.unlimitedRadio = new JRadioButton("Unlimited", true);
    this.valueRadio = new JRadioButton("Value");
    
    // The ButtonGroup keeps exactly one of Unlimited and Value selected.
    ButtonGroup group = new ButtonGroup();
    group.add(this.unlimitedRadio);
    group.add(this.valueRadio);
    
    this.maxSizeField = new JTextField("5120");
    this.maxSizeUnitCombo = new AutoCompleteComboBox(SIZE_UNITS);
    this.maxSizeUnitCombo.setSelectedItem("K Bytes");
    
    this.maxSizeSpinner = new ByteSizeField(this.maxSizeField, this.maxSizeUnitCombo, "K Bytes");
    
    JComponent[][] incrementContents = { { incrementLabel }, { this.incrementField }, { this.incrementUnitCombo } };
    

    Dimension[] colPrefs = { new Dimension(100, 20), new Dimension(150, 20), new Dimension(70, 20) };
    

    ColumnGridPanel incrementPanel = new ColumnGridPanel(incrementContents, colPrefs);
    
    // The nulls pad the cells beside unlimitedRadio, so the max-size field and its unit combo line
    // up with valueRadio.
    JComponent[][] maxSizeContents = { { this.unlimitedRadio, this.valueRadio }, { null, this.maxSizeField }, { null, this.maxSizeUnitCombo } };
    

    colPrefs = new Dimension[] { new Dimension(120, 20), new Dimension(150, 20), new Dimension(70, 20) };
    

    // maxSizePanel is final so the anonymous listener below can capture it.
    final ColumnGridPanel maxSizePanel = new ColumnGridPanel(maxSizeContents, colPrefs);
    maxSizePanel.setBorder(new CompoundBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED), " Maximum Size "), new EmptyBorder(10, 10, 10, 10)));
    


    JComponent[] sections = { this.autoExtendCheckBox, incrementPanel, maxSizePanel };
    

    ComponentGrid g = new ComponentGrid(sections);
    

    // Toggling autoextend sets the max-size panel's enabled flag and then recomputes every storage
    // input's state. The listener reaches the private fields through the static accessors, using
    // DatafileDialog.this.
    this.autoExtendCheckBox.addActionListener(new ActionListener()
    {
      public final void actionPerformed(ActionEvent ev)
      {
        maxSizePanel.setEnabled(DatafileDialog.getAutoExtendCheckBox(DatafileDialog.this).isSelected());
        DatafileDialog.refreshEnabledState(DatafileDialog.this);
      }
    });
    // One listener serves both radios: the max-size field and combo are enabled only while Value
    // is selected. It ignores autoextend, but updateEnabledState disables both radios whenever
    // autoextend is off.
    ActionListener al = new ActionListener()
    {
      public final void actionPerformed(ActionEvent ev)
      {
        DatafileDialog.getMaxSizeField(DatafileDialog.this).setEnabled(DatafileDialog.getValueRadio(DatafileDialog.this).isSelected());
        DatafileDialog.getMaxSizeUnitCombo(DatafileDialog.this).setEnabled(DatafileDialog.getValueRadio(DatafileDialog.this).isSelected());
      }
    };
    
    this.unlimitedRadio.addActionListener(al);
    this.valueRadio.addActionListener(al);
    
    // This call must follow the creation of every storage widget. With autoextend unchecked at
    // start, it disables increment, both radios and max size.
    updateEnabledState();
    
    this.tabPanels[1].add(g);
  }
  
  /**
   * Derives every storage input's enabled state from the two selections. For example, with
   * autoextend on and Unlimited selected, increment and both radios are enabled while the max-size
   * field and combo are disabled. It is called only on isOracle paths, where these widgets exist.
   */
  private void updateEnabledState()
  {
    boolean autoExtendSelected = this.autoExtendCheckBox.isSelected();
    boolean valueSelected = this.valueRadio.isSelected();
    
    this.incrementField.setEnabled(autoExtendSelected);
    this.incrementUnitCombo.setEnabled(autoExtendSelected);
    this.unlimitedRadio.setEnabled(autoExtendSelected);
    this.valueRadio.setEnabled(autoExtendSelected);
    this.maxSizeField.setEnabled((autoExtendSelected) && (valueSelected));
    this.maxSizeUnitCombo.setEnabled((autoExtendSelected) && (valueSelected));
  }
  

  /**
   * Creates the single isDb2 tab: name, tablespace list, a File/Device choice with File
   * preselected, and the file size. It has no reuse checkbox and no storage inputs.
   */
  private void buildContainerTab()
  {
    this.tabPanels[0] = new JPanel(new BorderLayout());
    this.tabIcons[0] = IconLoader.getIcon("TAB_GENERAL");
    this.tabPanels[0].setBorder(new EmptyBorder(10, 10, 10, 10));
    
    this.nameField = new JTextField();
    this.tablespaceCombo = new AutoCompleteComboBox();
    this.fileRadio = new JRadioButton("File", true);
    this.deviceRadio = new JRadioButton("Device");
    
    ButtonGroup group = new ButtonGroup();
    group.add(this.fileRadio);
    group.add(this.deviceRadio);
    
    JPanel grid = new JPanel(new FlowLayout(FlowLayout.LEFT));
    grid.add(this.fileRadio);
    JLabel spacer = new JLabel();
    spacer.setMinimumSize(new Dimension(20, 20));
    grid.add(spacer);
    grid.add(this.deviceRadio);
    
    grid.setBorder(new CompoundBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED), " Container Type "), new EmptyBorder(0, 10, 10, 10)));
    


    this.sizeField = new JTextField("5120");
    this.sizeUnitCombo = new AutoCompleteComboBox(SIZE_UNITS);
    this.sizeUnitCombo.setSelectedItem("K Bytes");
    
    this.sizeSpinner = new ByteSizeField(this.sizeField, this.sizeUnitCombo, "K Bytes");
    
    ArrayList rows = MetadataLister.getRowNames(super.dbObject, super.connection);
    
    for (int i = 0; i < rows.size(); i++)
    {
      String row = (String)rows.get(i);
      this.tablespaceCombo.addItem(row);
    }
    
    JComponent[][] oneColGrid = { { new JLabel("Name:"), new JLabel("Tablespace:") }, { this.nameField, this.tablespaceCombo } };
    
    Dimension[] rowColps = { new Dimension(100, 20), new Dimension(340, 20) };
    

    ColumnGridPanel nameTypePanel = new ColumnGridPanel(oneColGrid, rowColps);
    
    JComponent[][] multityNameGrid = { { new JLabel("File Size:") }, { this.sizeField }, { this.sizeUnitCombo } };
    

    rowColps = new Dimension[] { new Dimension(100, 20), new Dimension(150, 20), new Dimension(70, 20) };
    

    ColumnGridPanel multityPanel = new ColumnGridPanel(multityNameGrid, rowColps);
    
    JPanel sizePanel = new JPanel(new BorderLayout());
    sizePanel.add(multityPanel, "Center");
    sizePanel.setBorder(new CompoundBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED), " Size "), new EmptyBorder(0, 10, 10, 10)));
    


    JPanel[] sections = { nameTypePanel, grid, sizePanel };
    
    ComponentGrid g = new ComponentGrid(sections);
    
    this.tabPanels[0].add(g);
  }
  

  /**
   * Copies info into the widgets of whichever layout dbObject chose; a null info leaves the
   * defaults in place. The isOracle branch reads path-style fields, while the isDb2 branch keeps
   * its name in file, its tablespace in owner, the container kind in tablespace and the size in
   * type.
   */
  private void loadValues(DatabaseFileInfo info)
  {
    if (info == null) {
      return;
    }
    

    if (super.dbObject.isOracle())
    {
      this.nameField.setText(info.getDisplayName(super.dbObject));
      this.tablespaceCombo.selectItem(info.label);
      
      // A null sizeValue skips the size, so the field keeps its 5120 "K Bytes" default.
      if (info.sizeValue != null) {
        this.sizeSpinner.setBytes(info.sizeValue.toBigInteger());
      }
      // Any extension value other than "YES", including "NO", leaves autoextend unchecked; the
      // call requires extension to be non-null.
      if (info.extension.equals("YES")) {
        this.autoExtendCheckBox.setSelected(true);
      } else {
        this.autoExtendCheckBox.setSelected(false);
      }
      // Any exception here, such as one from a null freeSize, is swallowed and the increment keeps
      // its default.
      try {
        this.incrementSpinner.setBytes(info.freeSize.toBigInteger());
      }
      catch (Exception localException1) {}
      // A negative usedSize means unlimited, matching the -1 that saveValues writes. For example,
      // -1 selects Unlimited, while 1048576 selects Value and loads that byte count into the max
      // size.
      if (info.usedSize.longValue() < 0L)
      {
        this.unlimitedRadio.setSelected(true);
      }
      else
      {
        this.valueRadio.setSelected(true);
        this.maxSizeSpinner.setBytes(info.usedSize.toBigInteger());
      }
	  
      // Setting selection state in code fires no ActionEvent, so the listeners never run; this
      // call brings the enabled states in line with the loaded values.
      updateEnabledState();
    }
    else if (super.dbObject.isDb2())
    {
      this.nameField.setText(info.file);
      this.tablespaceCombo.selectItem(info.owner);
      
      // Only the exact text "DEVICE" selects the Device radio; any other value selects File.
      JRadioButton b = info.tablespace.equals("DEVICE") ? this.deviceRadio : this.fileRadio;
      
      b.setSelected(true);
      // type must hold a plain integer string; new BigInteger throws NumberFormatException
      // otherwise, and nothing here catches it.
      this.sizeSpinner.setBytes(new BigInteger(info.type));
    }
  }
  
  /**
   * Mirrors loadValues, writing the widgets back into info under the same field mapping for each
   * layout, so values round-trip through both methods.
   */
  private void saveValues(DatabaseFileInfo info)
  {
    if (info == null) {
      return;
    }
    

    if (super.dbObject.isOracle())
    {
      info.path = this.nameField.getText();
      
      info.label = ((String)this.tablespaceCombo.getSelectedItem());
      
      // new BigDecimal on a BigInteger is exact, so the byte count keeps every digit.
      info.sizeValue = new BigDecimal(this.sizeSpinner.getBytes());
      



      if (this.autoExtendCheckBox.isSelected()) {
        info.extension = "YES";
      } else {
        info.extension = "NO";
      }
      // If getBytes throws, freeSize keeps the value it already had in info.
      try {
        info.freeSize = new BigDecimal(this.incrementSpinner.getBytes());
      }
      catch (Exception localException) {}
      // Unlimited is stored as -1, which loadValues maps back to the Unlimited radio.
      info.usedSize = (this.unlimitedRadio.isSelected() ? new BigDecimal("-1") : new BigDecimal(this.maxSizeSpinner.getBytes()));
      

      info.autoExtend = this.reuseCheckBox.isSelected();
    }
    else if (super.dbObject.isDb2())
    {
      info.file = this.nameField.getText();
      
      info.owner = ((String)this.tablespaceCombo.getSelectedItem());
      
      // Stored as "DEVICE" or "FILE"; loadValues tests only for "DEVICE".
      info.tablespace = (this.deviceRadio.isSelected() ? "DEVICE" : "FILE");
      
      try
      {
        // type holds the byte count as a decimal string; on any failure it becomes empty.
        info.type = this.sizeSpinner.getBytes().toString();
      }
      catch (Exception e) {
        info.type = "";
      }
    }
  }
  
  /**
   * Checks run in a fixed order and the first failure is returned. Each failure is a FieldSpec
   * with kind 2, a label, a commented name, a tab index and the offending component. "No changes"
   * returns kind 0 with index -1. Success returns kind 1 with the script in name. editedInfo is
   * rebuilt from the widgets on every call before any check.
   */
  @Override
  public final FieldSpec buildResult()
  {
    this.editedInfo = new DatabaseFileInfo();
    
    saveValues(this.editedInfo);
    
    // Each unchanged field is set to null so the script steps further down emit only real changes.
    // For example, when extension is "NO" both before and after, it is set to null; when it moves
    // from "NO" to "YES", it stays "YES" and is emitted later.
    if ((super.mode == 2) && (super.dbObject.isOracle()))
    {
      if ((this.editedInfo.extension.equals("NO")) && 
        (this.originalInfo.extension.equals("NO")))
      {
        this.editedInfo.extension = null;
      }
      

      // Sizes are compared as BigDecimal strings; for example, "5242880" against "5242880" counts
      // as unchanged and nulls sizeValue.
      if (!StringComparisons.isDifferent(this.originalInfo.sizeValue.toString(), this.editedInfo.sizeValue.toString(), false)) {
        this.editedInfo.sizeValue = null;
      }
      if (!StringComparisons.isDifferent(this.originalInfo.freeSize.toString(), this.editedInfo.freeSize.toString(), false)) {
        this.editedInfo.freeSize = null;
      }
      if (!StringComparisons.isDifferent(this.originalInfo.usedSize.toString(), this.editedInfo.usedSize.toString(), false)) {
        this.editedInfo.usedSize = null;
      }
      // If neither increment nor max size changed, a YES extension is dropped when the
      // original value was also YES.
      if ((this.editedInfo.freeSize == null) && (this.editedInfo.usedSize == null) && 
        (this.editedInfo.extension != null) && (this.editedInfo.extension.equals("YES")) &&
        (this.originalInfo.extension.equals("YES"))) {
        this.editedInfo.extension = null;
      }
    }
    FieldSpec result = new FieldSpec();
    // The size check runs in every mode, including mode 3 where the field is disabled. Index 0 is
    // the first tab, which holds sizeField in both layouts.
    if (this.sizeField.getText().trim().length() == 0) {
      result.kind = 2;
      result.label = "File size is required.";
      result.name = "/* Required: File size is required */";
      result.index = 0;
      result.component = this.sizeField;
      
      return result;
    }
    
    if (!InputValidator.isNumeric(this.sizeField.getText())) {
      result.kind = 2;
      result.label = "File size must be numeric.";
      result.name = "/* Invalid: File size must be numeric */";
      result.index = 0;
      result.component = this.sizeField;
      
      return result;
    }
    
    if (super.mode == 1) {
      // Both name checks run only in mode 1, since mode 2 and mode 3 disable nameField.
      if (this.nameField.getText().length() == 0) {
        result.kind = 2;
        result.label = "You must specify a datafile name.";
        result.name = "/* Required: Datafile name */";
        result.index = 0;
        result.component = this.nameField;
        
        return result;
      }
      
      if (InputValidator.containsAngleBrackets(this.nameField.getText())) {
        result.kind = 2;
        result.label = "Datafile name has invalid characters.";
        result.name = "/* Invalid: Datafile name has invalid characters */";
        result.index = 0;
        result.component = this.nameField;
        
        return result;
      }
      

    }
    else if (super.mode == 2) {
      if (super.dbObject.isDb2())
      {
        // In isDb2 mode 2 only the size can change, so equal strings mean no edit: for example,
        // type "5242880" with a spinner at 5242880 returns kind 0.
        BigInteger newValue = this.sizeSpinner.getBytes();
        if (this.originalInfo.type.equals(newValue.toString())) {
          result.kind = 0;
          result.label = "No changes have been made.";
          result.name = "/* No changes have been made */";
          result.index = -1;
          result.component = null;
          return result;
        }
      }
      else if (super.dbObject.isOracle())
      {
        BigInteger newValue = this.sizeSpinner.getBytes();
        if (this.originalInfo.sizeValue.equals(newValue.toString())) {
          result.kind = 0;
          result.label = "No changes have been made.";
          result.name = "/* No changes have been made */";
          result.index = -1;
          result.component = null;
          return result;
        }
        
        // All four fields are null only when each matched originalInfo in the comparisons above,
        // so there would be nothing to emit.
        if ((this.editedInfo.sizeValue == null) && (this.editedInfo.freeSize == null) && 
          (this.editedInfo.usedSize == null) && (this.editedInfo.extension == null)) {
          result.kind = 0;
          result.label = "No changes have been made.";
          result.name = "/* No changes have been made */";
          result.index = -1;
          result.component = null;
          return result;
        }
      }
    }
    


    // These checks apply only when isOracle and autoextend is checked; index 1 points at the
    // Storage tab. The max-size text is checked even when Unlimited is selected, and its 5120
    // default normally satisfies the check.
    if ((super.dbObject.isOracle()) && (this.autoExtendCheckBox.isSelected())) {
      if (this.incrementField.getText().trim().length() == 0) {
        result.kind = 2;
        result.label = "Increment size is required.";
        result.name = "/* Required: Increment is required */";
        result.index = 1;
        result.component = this.incrementField;
        
        return result;
      }
      
      if (!InputValidator.isNumeric(this.incrementField.getText())) {
        result.kind = 2;
        result.label = "Increment size must be numeric.";
        result.name = "/* Invalid: Increment size must be numeric */";
        result.index = 1;
        result.component = this.incrementField;
        
        return result;
      }
      
      if (this.maxSizeField.getText().trim().length() == 0) {
        result.kind = 2;
        result.label = "Max size is required.";
        result.name = "/* Required: Max size is required */";
        result.index = 1;
        result.component = this.maxSizeField;
        
        return result;
      }
      
      if (!InputValidator.isNumeric(this.maxSizeField.getText())) {
        result.kind = 2;
        result.label = "Max size must be numeric.";
        result.name = "/* Invalid: Max size must be numeric */";
        result.index = 1;
        result.component = this.maxSizeField;
        
        return result;
      }
      
    }
    
    String script = "";
    
    if (super.mode == 1)
    {
      // Mode 1 builds the whole statement from the container and editedInfo, passing "\n\t" and
      // the quote characters from the base class.
      script = TablespaceScripts.alterTablespaceScript(super.dbObject, this.container, this.editedInfo, "\n\t", super.quoteStart, super.quoteEnd);

    }
    else if (super.mode == 2)
    {
      // Any non-isDb2 mode 2 appends a resize step followed by "\nGO\n" when sizeValue survived
      // the comparison, then an autoextend step when extension survived. For example, toggling
      // only autoextend yields just the autoextend part.
      if (!super.dbObject.isDb2())
      {

        BigInteger newValue = this.sizeSpinner.getBytes();
        if (this.editedInfo.sizeValue != null)
        {
          script = script + TablespaceScripts.resizeDatafileScript(super.dbObject, this.editedInfo, newValue, "\n\t", super.quoteStart, super.quoteEnd) + "\nGO\n";
        }
        

        if (this.editedInfo.extension != null)
        {
          script = script + TablespaceScripts.autoextendScript(super.dbObject, this.editedInfo, "\n\t");

        }
        

      }
      else
      {

        BigInteger newValue = this.sizeSpinner.getBytes();
        // isDb2 mode 2 always resizes, because the unchanged case has already returned kind 0.
        script = TablespaceScripts.resizeDatafileScript(super.dbObject, this.editedInfo, newValue, "\n\t", super.quoteStart, super.quoteEnd);
      }
    }
    else
    {
      // Mode 3, or any mode other than 1 or 2, still returns kind 1, but with an empty script.
      script = "";
    }
    
    result.kind = 1;
    result.name = script;
    
    return result;
  }
  
  /**
   * The result matches the array lengths set up in buildLayout: 2 when isOracle, otherwise 1.
   */
  @Override
  public final int getTabCount()
  {
    if (super.dbObject.isOracle()) {
      return TABS.length;
    }
    return GENERAL_TABS.length;
  }
  /**
   * i must be below getTabCount, or the array index throws.
   */
  @Override
  public final String getTabTitle(int i)
  {
    if (super.dbObject.isOracle()) {
      return TABS[i];
    }
    return GENERAL_TABS[i];
  }
  /**
   * tabPanels holds the panels buildLayout created, so i must be below getTabCount.
   */
  @Override
  public final JPanel getTabPanel(int i) { return this.tabPanels[i]; }
  
  @Override
  public final Icon getTabIcon(int i) {
    return this.tabIcons[i];
  }
  /**
   * Returns the tablespace combo's current selection, cast to String.
   */
  public final String loadNames() {
    return (String)this.tablespaceCombo.getSelectedItem();
  }

  
  /**
   * These static accessors exist so the anonymous listeners in buildStorageTab can reach private
   * fields through DatafileDialog.this.
   */
  public static JCheckBox getAutoExtendCheckBox(DatafileDialog dialog) { return dialog.autoExtendCheckBox; }
  
  public static void refreshEnabledState(DatafileDialog dialog)
  {
    dialog.updateEnabledState();
  }
  
  public static JRadioButton getValueRadio(DatafileDialog dialog) {
    return dialog.valueRadio;
  }
  
  public static JTextField getMaxSizeField(DatafileDialog dialog) { return dialog.maxSizeField; }
  
  public static AutoCompleteComboBox getMaxSizeUnitCombo(DatafileDialog dialog) {
    return dialog.maxSizeUnitCombo;
  }
}
