/*
 * Builds a Swing dialog that shows, creates or alters one tablespace on an Oracle, DB2 or
 * PostgreSQL server, and turns the edits into an SQL script. The constructor builds only the
 * current vendor's tabs through buildLayout, keeps originalInfo as the loaded state and editedInfo
 * as a copy, locks controls by mode, and then fills them with populateFields. When a result is
 * requested, buildResult reads the controls back into a fresh TablespaceInfo through
 * collectFields, converts file sizes, validates, and compares the values with originalInfo to
 * choose which statements to emit. The static accessors at the end let the anonymous listeners
 * enable or disable related controls as radio buttons change.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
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
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public final class TablespacePanel extends DialogBase {
   /**
    * Sized for the two-tab Oracle and DB2 layouts; getTabTitle reads titles from this array for
    * every vendor.
    */
   private static final String[] TAB_NAMES = new String[]{"General", "Storage"};
   /**
    * Used only to size the single-tab PostgreSQL layout and its tab count.
    */
   private static final String[] GENERAL_TAB_NAMES = new String[]{"General"};
   /**
    * Filled by the build methods at index 0 (general) and 1 (storage); stays null until
    * buildLayout runs, and for other vendors.
    */
   private JPanel[] tabPanels = null;
   private Icon[] tabIcons = null;
   /**
    * Choices for the Oracle offline mode box; buildResult passes the selected entry to
    * setOnlineSql when a tablespace is taken offline.
    */
   private static final String[] TABLESPACE_TYPES = new String[]{"NORMAL", "TEMPORARY", "IMMEDIATE", "FOR RECOVER"};
   /**
    * Static, so the Oracle constructor's overwrite of entry 0 with the server's db_block_size is
    * seen by every later instance that builds a block size box.
    */
   private static final String[] BLOCK_SIZE_OPTIONS = new String[]{"8192 Bytes"};
   /**
    * Offered in the DB2 prefetch box, which is made non-strict so a typed value can be chosen
    * instead.
    */
   private static final String[] PAGE_SIZE_OPTIONS = new String[]{"4", "8", "16", "64", "96", "128", "160", "192", "224", "256", "288", "320"};
   /**
    * Created at field initialisation, not in a build method, because each vendor's general tab
    * places this same field and the constructor and buildResult read it regardless of vendor.
    */
   private JTextField nameField = new JTextField();
   private AutoCompleteComboBox ownerBox;
   private JTextField locationField;
   /**
    * Exists only for Oracle; like the other vendor-specific controls it stays null for the other
    * vendors, so each access sits behind a vendor check.
    */
   private TablespaceFileTableModel datafileModel;
   private EditableGridTable datafileTable;
   private JRadioButton onlineButton;
   private JRadioButton offlineButton;
   private JCheckBox readOnlyCheck;
   private AutoCompleteComboBox offlineModeBox;
   private JRadioButton permanentButton;
   private JRadioButton temporaryButton;
   private JRadioButton undoButton;
   private JCheckBox defaultTempCheck;
   private JRadioButton localExtentButton;
   private JRadioButton dictionaryExtentButton;
   private JRadioButton autoAllocButton;
   private JRadioButton uniformAllocButton;
   private JTextField uniformSizeField;
   private AutoCompleteComboBox uniformSizeUnitBox;
   /**
    * Pairs uniformSizeField with uniformSizeUnitBox so the uniform extent size can be set and read
    * as a byte count.
    */
   private ByteSizeField uniformSizeEditor;
   private JRadioButton autoSegmentButton;
   private JRadioButton manualSegmentButton;
   private JRadioButton loggingYesButton;
   private JRadioButton loggingNoButton;
   private AutoCompleteComboBox blockSizeBox;
   /**
    * Exists only for DB2 and holds the container rows shown in containerTable.
    */
   private BackupFileTableModel containerModel;
   private EditableGridTable containerTable;
   private JRadioButton regularButton;
   private JRadioButton largeButton;
   private JRadioButton sysTempButton;
   private JRadioButton userTempButton;
   private AutoCompleteComboBox bufferPoolBox;
   private JTextField pageSizeField;
   private JRadioButton sysManagedButton;
   private JRadioButton dbManagedButton;
   private JTextField extentSizeField;
   private AutoCompleteComboBox prefetchBox;
   private JTextField overheadField;
   private JTextField transferRateField;
   private JCheckBox droppedRecoveryCheck;
   private JCheckBox autoOnlineCheck;
   /**
    * Baseline for change detection in buildResult; compared field by field with the freshly
    * collected values and passed to the models' load and setFiles.
    */
   public TablespaceInfo originalInfo;
   /**
    * The copy written into the controls by populateFields; edits go to the controls, not back into
    * this object.
    */
   public TablespaceInfo editedInfo;

   // modes: 1 = create, 2 = modify, 3 = view only
   public TablespacePanel(JFrame parentFrame, ServerProfile connectionInfo, Connection connection, TablespaceInfo info, int mode) {
      // Opens with the default 560 by 580 size; PostgreSQL shrinks it below because its single tab
      // has few controls.
      super(parentFrame, "Tablespace", 560, 580, connectionInfo, connection, mode);
      // The block size query must run before buildLayout, because buildExtentTab builds
      // blockSizeBox from BLOCK_SIZE_OPTIONS.
      if (connectionInfo.isOracle()) {
         BLOCK_SIZE_OPTIONS[0] = PathAndSqlUtil.queryString(connection, "select value from v$parameter where name = 'db_block_size'", 1);
      } else if (connectionInfo.isPostgreSql()) {
         this.reSize(parentFrame, 560, 300);
      }

      // Builds every control first; the mode restrictions and populateFields below all reach
      // controls created here.
      this.buildLayout();
      // Without an info object both baselines are empty TablespaceInfo objects, so populateFields
      // and buildResult still have objects to read.
      if (info != null) {
         this.originalInfo = info;
         this.editedInfo = this.originalInfo.copy();
      } else {
         this.originalInfo = new TablespaceInfo();
         this.editedInfo = new TablespaceInfo();
      }

      if (this.mode == 3) {
         this.setViewMode();
      }

      // In create mode DB2 hides the auto-online option; in modify mode buildResult treats a
      // ticked box as a change.
      if (this.mode == 1) {
         if (this.dbObject.isDb2()) {
            this.autoOnlineCheck.setVisible(false);
         }
      } else if (this.mode == 2) {
         // The name cannot change in modify mode; buildResult uses the field only to label files
         // and statements.
         this.nameField.setEditable(false);
         if (this.dbObject.isOracle()) {
            // These Oracle properties are locked because the modify branch of buildResult only
            // emits status, read-only, logging and datafile statements.
            this.permanentButton.setEnabled(false);
            this.temporaryButton.setEnabled(false);
            this.undoButton.setEnabled(false);
            this.defaultTempCheck.setEnabled(false);
            this.localExtentButton.setEnabled(false);
            this.dictionaryExtentButton.setEnabled(false);
            this.autoAllocButton.setEnabled(false);
            this.uniformAllocButton.setEnabled(false);
            this.uniformSizeField.setEditable(false);
            this.uniformSizeUnitBox.setEnabled(false);
            this.autoSegmentButton.setEnabled(false);
            this.manualSegmentButton.setEnabled(false);
            this.blockSizeBox.setEnabled(false);
         } else if (this.dbObject.isDb2()) {
            // DB2 type, space management, page size and extent size are locked because the modify
            // script only alters buffer pool, prefetch, overhead, transfer rate, dropped table
            // recovery, auto-online and containers.
            this.regularButton.setEnabled(false);
            this.largeButton.setEnabled(false);
            this.sysTempButton.setEnabled(false);
            this.userTempButton.setEnabled(false);
            this.sysManagedButton.setEnabled(false);
            this.dbManagedButton.setEnabled(false);
            this.pageSizeField.setEnabled(false);
            this.extentSizeField.setEnabled(false);
            // For system-managed space the container list is frozen entirely, so the new, changed
            // and removed lists read by buildResult stay as loaded.
            if (this.originalInfo.spaceManagement.equals("S")) {
               this.containerModel.canAdd = false;
               this.containerModel.canDelete = false;
               this.containerModel.canEdit = false;
            }
         }
      }

      // Runs after the locks; setSelected fires no ActionEvent, so the listener-driven enabling is
      // not rerun here and only the explicit steps below adjust it.
      this.populateFields(this.editedInfo);
      if (this.mode == 1) {
         // Replaces whatever name populateFields wrote; buildResult runs an angle-bracket check on
         // the name, which this placeholder text has to pass.
         this.nameField.setText("<NEW_TABLESPACE_NAME>");
      } else if (this.mode == 2) {
         if (this.dbObject.isOracle()) {
            // An already offline tablespace keeps the offline mode box disabled, since the mode is
            // only passed to the script when going from online to offline.
            if (this.offlineButton.isSelected()) {
               this.offlineModeBox.setEnabled(false);
            }
         } else if (this.dbObject.isPostgreSql()) {
            // PostgreSQL modify only handles the owner through renameOrOwnerSql, so the location
            // is not editable.
            this.locationField.setEnabled(false);
         }
      }

   }

   @Override
   public final boolean shouldRefresh() {
      // PostgreSQL never asks for a refresh; the other vendors defer to the base rule.
      return !this.dbObject.isPostgreSql() && super.shouldRefresh();
   }

   @Override
   public final void stopEditing() {
      if (this.containerTable != null) {
         this.containerTable.stopEditing();
      }

      if (this.datafileTable != null) {
         this.datafileTable.stopEditing();
      }

   }

   @Override
   public final void buildLayout() {
      // Each branch allocates the tab arrays before its builders write into indexes 0 and 1; a
      // vendor matching none of the three leaves both arrays null.
      if (this.dbObject.isOracle()) {
         this.tabPanels = new JPanel[TAB_NAMES.length];
         this.tabIcons = new Icon[TAB_NAMES.length];
         this.buildDatafilesTab();
         this.buildExtentTab();
      } else if (this.dbObject.isDb2()) {
         this.tabPanels = new JPanel[TAB_NAMES.length];
         this.tabIcons = new Icon[TAB_NAMES.length];
         this.buildContainersTab();
         this.buildStorageTab();
      } else if (this.dbObject.isPostgreSql()) {
         this.tabPanels = new JPanel[GENERAL_TAB_NAMES.length];
         this.tabIcons = new Icon[GENERAL_TAB_NAMES.length];
         this.buildLocationTab();
      }

      // Called last, once tabPanels and tabIcons hold the vendor's panels.
      super.buildLayout();
      // The name field is first to receive focus whichever vendor built it.
      this.setInitialFocus(this.nameField);
   }

   /**
    * Disables every input for the current vendor, including the file table models, so view mode
    * shows values without allowing edits.
    */
   private void setViewMode() {
      if (this.dbObject.isOracle()) {
         this.nameField.setEditable(false);
         this.datafileModel.disableEditing();
         this.onlineButton.setEnabled(false);
         this.offlineButton.setEnabled(false);
         this.readOnlyCheck.setEnabled(false);
         this.offlineModeBox.setEnabled(false);
         this.permanentButton.setEnabled(false);
         this.temporaryButton.setEnabled(false);
         this.undoButton.setEnabled(false);
         this.defaultTempCheck.setEnabled(false);
         this.localExtentButton.setEnabled(false);
         this.dictionaryExtentButton.setEnabled(false);
         this.autoAllocButton.setEnabled(false);
         this.uniformAllocButton.setEnabled(false);
         this.uniformSizeField.setEditable(false);
         this.uniformSizeUnitBox.setEnabled(false);
         this.autoSegmentButton.setEnabled(false);
         this.manualSegmentButton.setEnabled(false);
         this.loggingYesButton.setEnabled(false);
         this.loggingNoButton.setEnabled(false);
         this.blockSizeBox.setEnabled(false);
      } else if (this.dbObject.isDb2()) {
         this.nameField.setEditable(false);
         this.containerModel.disableEditing();
         this.regularButton.setEnabled(false);
         this.largeButton.setEnabled(false);
         this.sysTempButton.setEnabled(false);
         this.userTempButton.setEnabled(false);
         this.bufferPoolBox.setEnabled(false);
         this.sysManagedButton.setEnabled(false);
         this.dbManagedButton.setEnabled(false);
         this.extentSizeField.setEnabled(false);
         this.prefetchBox.setEnabled(false);
         this.overheadField.setEnabled(false);
         this.transferRateField.setEnabled(false);
         this.pageSizeField.setEnabled(false);
         this.droppedRecoveryCheck.setEnabled(false);
         this.autoOnlineCheck.setEnabled(false);
      } else if (this.dbObject.isPostgreSql()) {
         this.nameField.setEditable(false);
         this.locationField.setEditable(false);
         this.ownerBox.setEnabled(false);
      }

   }

   /**
    * Builds the DB2 general tab: name, space management choice, container table, tablespace type,
    * buffer pool and page size.
    */
   private void buildContainersTab() {
      this.tabPanels[0] = new JPanel(new BorderLayout());
      this.tabPanels[0].setBorder(new EmptyBorder(10, 10, 10, 10));
      this.tabIcons[0] = IconLoader.getIcon("TAB_GENERAL");
      ButtonGroup spaceGroup = new ButtonGroup();
      spaceGroup.add(this.sysManagedButton = new JRadioButton("System-managed space (low maintenance)", true));
      spaceGroup.add(this.dbManagedButton = new JRadioButton("Database-managed space (high performance)"));
      // Keeps the container model's directory mode in line with the space choice: system-managed
      // means directory mode, database-managed turns it off, matching what populateFields sets
      // from spaceManagement.
      ActionListener spaceListener = new ActionListener() {
         public final void actionPerformed(ActionEvent event) {
            TablespacePanel.getContainerModel(TablespacePanel.this).setDirectoryMode(TablespacePanel.getSysManagedButton(TablespacePanel.this).isSelected());
         }
      };
      this.sysManagedButton.addActionListener(spaceListener);
      this.dbManagedButton.addActionListener(spaceListener);
      JComponent[] spaceButtons = new JComponent[]{this.sysManagedButton, this.dbManagedButton};
      ComponentGrid spacePanel = new ComponentGrid(spaceButtons);
      spacePanel.setBorder(new CompoundBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED), " Space Management "), new EmptyBorder(5, 10, 0, 10)));
      JLabel nameLabel = new JLabel("Name:");
      JComponent[] nameLabels = new JComponent[]{nameLabel};
      JComponent[] nameFields = new JComponent[]{this.nameField};
      TwoColumnPanel namePanel = new TwoColumnPanel(nameLabels, nameFields, null, null);
      // The server's default data path is handed to the model, which uses it for new container
      // rows.
      String dataPath = SqlBatchRunner.defaultDataPath(this.dbObject, this.connection, 0);
      this.containerModel = new BackupFileTableModel(dataPath);
      this.containerModel.canEdit = false;
      this.containerTable = new EditableGridTable(this.containerModel);
      String[] unitOptions = new String[]{"M Bytes", "K Bytes"};
      String[] deviceOptions = new String[]{"FILE", "DEVICE"};
      AutoCompleteComboBox unitBox = new AutoCompleteComboBox(unitOptions);
      AutoCompleteComboBox deviceBox = new AutoCompleteComboBox(deviceOptions);
      // Column 1 gets the FILE/DEVICE editor and column 3 the unit editor; these indexes must
      // match the column order of BackupFileTableModel.
      this.containerTable.getColumnModel().getColumn(1).setCellEditor(new KeyAwareCellEditor(this.containerTable, deviceBox));
      this.containerTable.getColumnModel().getColumn(3).setCellEditor(new KeyAwareCellEditor(this.containerTable, unitBox));
      JScrollPane scrollPane = new JScrollPane(this.containerTable);
      scrollPane.getViewport().setBackground(Color.white);
      JPanel containerPanel = new JPanel(new BorderLayout());
      containerPanel.setBorder(new CompoundBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED), " Containers "), new EmptyBorder(10, 10, 10, 10)));
      containerPanel.add(scrollPane, "Center");
      ButtonGroup typeGroup = new ButtonGroup();
      typeGroup.add(this.regularButton = new JRadioButton("Regular", true));
      typeGroup.add(this.largeButton = new JRadioButton("Large"));
      typeGroup.add(this.sysTempButton = new JRadioButton("System Temporary"));
      typeGroup.add(this.userTempButton = new JRadioButton("User Temporary"));
      JComponent[] typeButtons = new JComponent[]{this.regularButton, this.largeButton, this.sysTempButton, this.userTempButton};
      ComponentGrid typePanel = new ComponentGrid(typeButtons);
      typePanel.setBorder(new CompoundBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED), " Type "), new EmptyBorder(5, 10, 0, 10)));
      JLabel bufferPoolLabel = new JLabel("Buffer Pool:");
      this.bufferPoolBox = new AutoCompleteComboBox();
      // Buffer pools come from the server and are added by display text, which is the same text
      // populateFields selects and collectFields reads back.
      ArrayList bufferPools = BufferPoolQuery.listBufferPools(this.dbObject, this.connection);

      int index;
      for(index = 0; index < bufferPools.size(); ++index) {
         NamedItem pool = (NamedItem)bufferPools.get(index);
         this.bufferPoolBox.addItem(pool.text);
      }

      // Starts at 4, shown in K Bytes by the label beside it, and is replaced by populateFields
      // with the stored page size.
      this.pageSizeField = new JTextField("4");
      this.pageSizeField.setPreferredSize(new Dimension(75, 20));
      this.bufferPoolBox.setPreferredSize(new Dimension(150, 20));
      JPanel optionsPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
      optionsPanel.add(bufferPoolLabel);
      optionsPanel.add(this.bufferPoolBox);
      optionsPanel.add(new JLabel("   Table space page size:"));
      optionsPanel.add(this.pageSizeField);
      optionsPanel.add(new JLabel("K Bytes"));
      optionsPanel.setBorder(new EmptyBorder(10, 0, 10, 0));
      JPanel typeSection = new JPanel(new BorderLayout());
      typeSection.add(typePanel, "Center");
      typeSection.add(optionsPanel, "South");
      JPanel headerPanel = new JPanel(new BorderLayout());
      headerPanel.add(namePanel, "North");
      headerPanel.add(spacePanel, "Center");
      this.tabPanels[0].add(headerPanel, "North");
      this.tabPanels[0].add(containerPanel, "Center");
      this.tabPanels[0].add(typeSection, "South");
   }

   /**
    * Builds the DB2 storage tab as a three-column grid of labels, inputs and units (100, 100 and
    * 60 pixels wide), followed by the two check boxes.
    */
   private void buildStorageTab() {
      this.tabPanels[1] = new JPanel(new BorderLayout());
      this.tabPanels[1].setBorder(new EmptyBorder(10, 10, 10, 10));
      this.tabIcons[1] = IconLoader.getIcon("TAB_STORAGE");
      JLabel extentSizeLabel = new JLabel("Extent Size:");
      JLabel prefetchLabel = new JLabel("Prefetch Size:");
      JLabel overheadLabel = new JLabel("Overhead:");
      JLabel transferRateLabel = new JLabel("Transfer Rate:");
      JLabel extentSizeUnit = new JLabel("");
      JLabel prefetchUnit = new JLabel("");
      JLabel overheadUnit = new JLabel("ms");
      JLabel transferRateUnit = new JLabel("ms");
      this.extentSizeField = new JTextField();
      this.prefetchBox = new AutoCompleteComboBox(PAGE_SIZE_OPTIONS);
      // Non-strict, so a prefetch size not in PAGE_SIZE_OPTIONS can be typed; collectFields then
      // takes whatever item is selected.
      this.prefetchBox.strict = false;
      this.overheadField = new JTextField();
      this.transferRateField = new JTextField();
      this.droppedRecoveryCheck = new JCheckBox("Enable dropped table recovery");
      this.droppedRecoveryCheck.setBorder(new EmptyBorder(10, 10, 10, 10));
      this.autoOnlineCheck = new JCheckBox("Automatically put table space on online when containers become available");
      this.autoOnlineCheck.setBorder(new EmptyBorder(0, 10, 10, 10));
      JComponent[][] columns = new JComponent[][]{{extentSizeLabel, prefetchLabel, overheadLabel, transferRateLabel}, {this.extentSizeField, this.prefetchBox, this.overheadField, this.transferRateField}, {extentSizeUnit, prefetchUnit, overheadUnit, transferRateUnit}};
      Dimension[] columnSizes = new Dimension[]{new Dimension(100, 20), new Dimension(100, 20), new Dimension(60, 20)};
      ColumnGridPanel performancePanel = new ColumnGridPanel(columns, columnSizes);
      performancePanel.setBorder(new CompoundBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED), " Performance "), new EmptyBorder(10, 10, 10, 10)));
      JComponent[] rows = new JComponent[]{performancePanel, this.droppedRecoveryCheck, this.autoOnlineCheck};
      ComponentGrid storagePanel = new ComponentGrid(rows);
      this.tabPanels[1].add(storagePanel, "Center");
   }

   /**
    * Builds the Oracle general tab: name, datafile table, status options and content type.
    */
   private void buildDatafilesTab() {
      this.tabPanels[0] = new JPanel(new BorderLayout());
      this.tabPanels[0].setBorder(new EmptyBorder(10, 10, 10, 10));
      this.tabIcons[0] = IconLoader.getIcon("TAB_GENERAL");
      JLabel nameLabel = new JLabel("Name:");
      JComponent[] nameLabels = new JComponent[]{nameLabel};
      JComponent[] nameFields = new JComponent[]{this.nameField};
      TwoColumnPanel namePanel = new TwoColumnPanel(nameLabels, nameFields, null, null);
      String dataPath = SqlBatchRunner.defaultDataPath(this.dbObject, this.connection, 0);
      this.datafileModel = new TablespaceFileTableModel(dataPath);
      this.datafileModel.canEdit = false;
      this.datafileTable = new EditableGridTable(this.datafileModel);
      JScrollPane scrollPane = new JScrollPane(this.datafileTable);
      scrollPane.getViewport().setBackground(Color.white);
      JPanel datafilePanel = new JPanel(new BorderLayout());
      datafilePanel.setBorder(new CompoundBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED), " Datafiles "), new EmptyBorder(10, 10, 10, 10)));
      datafilePanel.add(scrollPane, "Center");
      String[] unitOptions = new String[]{"K Bytes", "M Bytes"};
      AutoCompleteComboBox unitBox = new AutoCompleteComboBox(unitOptions);
      // Column 3 of the datafile table edits its unit with a K Bytes / M Bytes box; the index must
      // match TablespaceFileTableModel's column order.
      this.datafileTable.getColumnModel().getColumn(3).setCellEditor(new KeyAwareCellEditor(this.datafileTable, unitBox));
      this.onlineButton = new JRadioButton("Online", true);
      this.offlineButton = new JRadioButton("Offline");
      this.readOnlyCheck = new JCheckBox("Read Only");
      this.offlineModeBox = new AutoCompleteComboBox(TABLESPACE_TYPES);
      JComponent[] statusButtons = new JComponent[]{this.onlineButton, this.offlineButton};
      JComponent[] statusOptions = new JComponent[]{this.readOnlyCheck, this.offlineModeBox};
      TwoColumnPanel statusPanel = new TwoColumnPanel(statusButtons, statusOptions, null, null);
      statusPanel.setBorder(new CompoundBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED), " Status "), new EmptyBorder(10, 10, 10, 10)));
      ButtonGroup statusGroup = new ButtonGroup();
      statusGroup.add(this.onlineButton);
      statusGroup.add(this.offlineButton);
      this.permanentButton = new JRadioButton("Permanent", true);
      this.temporaryButton = new JRadioButton("Temporary");
      this.undoButton = new JRadioButton("Undo");
      this.defaultTempCheck = new JCheckBox("Set as Default Temporary Tablespace");
      // Starts disabled because Permanent is selected by default; typeListener enables it only for
      // Temporary.
      this.defaultTempCheck.setEnabled(false);
      // Example: choosing Undo disables the default-temporary box and all four status controls,
      // choosing Temporary enables the box but still disables status, and choosing Permanent
      // reverses both.
      ActionListener typeListener = new ActionListener() {
         public final void actionPerformed(ActionEvent event) {
            TablespacePanel.getDefaultTempCheck(TablespacePanel.this).setEnabled(TablespacePanel.getTemporaryButton(TablespacePanel.this).isSelected());
            TablespacePanel.getOnlineButton(TablespacePanel.this).setEnabled(TablespacePanel.getPermanentButton(TablespacePanel.this).isSelected());
            TablespacePanel.getOfflineButton(TablespacePanel.this).setEnabled(TablespacePanel.getPermanentButton(TablespacePanel.this).isSelected());
            TablespacePanel.getReadOnlyCheck(TablespacePanel.this).setEnabled(TablespacePanel.getPermanentButton(TablespacePanel.this).isSelected());
            TablespacePanel.getOfflineModeBox(TablespacePanel.this).setEnabled(TablespacePanel.getPermanentButton(TablespacePanel.this).isSelected());
         }
      };
      this.permanentButton.addActionListener(typeListener);
      this.temporaryButton.addActionListener(typeListener);
      this.undoButton.addActionListener(typeListener);
      JPanel defaultTempPanel = new JPanel(new BorderLayout());
      defaultTempPanel.setBorder(new EmptyBorder(0, 20, 0, 0));
      defaultTempPanel.add(this.defaultTempCheck);
      JPanel typePanel = new JPanel(new GridLayout(4, 1));
      typePanel.setBorder(new CompoundBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED), " Type "), new EmptyBorder(10, 10, 10, 10)));
      typePanel.add(this.permanentButton);
      typePanel.add(this.temporaryButton);
      // Legacy Oracle servers never show the default-temporary option or the Undo button, though
      // Undo stays in the button group.
      if (!this.dbObject.isLegacyOracle()) {
         typePanel.add(defaultTempPanel);
         typePanel.add(this.undoButton);
      }

      ButtonGroup typeGroup = new ButtonGroup();
      typeGroup.add(this.permanentButton);
      typeGroup.add(this.temporaryButton);
      typeGroup.add(this.undoButton);
      JComponent[] rows = new JComponent[]{statusPanel, typePanel};
      ComponentGrid bottomPanel = new ComponentGrid(rows);
      this.tabPanels[0].add(namePanel, "North");
      this.tabPanels[0].add(datafilePanel, "Center");
      this.tabPanels[0].add(bottomPanel, "South");
   }

   /**
    * Builds the Oracle storage tab: extent management, allocation with its uniform size, segment
    * space management, logging and block size.
    */
   private void buildExtentTab() {
      this.tabPanels[1] = new JPanel(new BorderLayout());
      this.tabPanels[1].setBorder(new EmptyBorder(10, 10, 10, 10));
      this.tabIcons[1] = IconLoader.getIcon("TAB_STORAGE");
      JLabel extentLabel = new JLabel("Extent Management:");
      this.localExtentButton = new JRadioButton("Locally managed", true);
      this.dictionaryExtentButton = new JRadioButton("Managed in the dictionary");
      ButtonGroup extentGroup = new ButtonGroup();
      extentGroup.add(this.localExtentButton);
      extentGroup.add(this.dictionaryExtentButton);
      JComponent[][] extentColumns = new JComponent[][]{{extentLabel}, {this.localExtentButton}, {this.dictionaryExtentButton}};
      Dimension[] extentSizes = new Dimension[]{new Dimension(120, 20), new Dimension(120, 20), new Dimension(150, 20)};
      ColumnGridPanel extentPanel = new ColumnGridPanel(extentColumns, extentSizes);
      this.autoAllocButton = new JRadioButton("Automatic Allocation", true);
      // Only Uniform Allocation enables the size field and its unit box, since collectFields reads
      // a size only when Uniform is selected.
      ActionListener allocationListener = new ActionListener() {
         public final void actionPerformed(ActionEvent event) {
            TablespacePanel.getUniformSizeField(TablespacePanel.this).setEnabled(TablespacePanel.getUniformAllocButton(TablespacePanel.this).isSelected());
            TablespacePanel.getUniformSizeUnitBox(TablespacePanel.this).setEnabled(TablespacePanel.getUniformAllocButton(TablespacePanel.this).isSelected());
         }
      };
      this.uniformAllocButton = new JRadioButton("Uniform Allocation");
      this.uniformAllocButton.addActionListener(allocationListener);
      this.autoAllocButton.addActionListener(allocationListener);
      ButtonGroup allocationGroup = new ButtonGroup();
      allocationGroup.add(this.autoAllocButton);
      allocationGroup.add(this.uniformAllocButton);
      this.uniformSizeField = new JTextField();
      String[] unitOptions = new String[]{"K Bytes", "M Bytes"};
      this.uniformSizeUnitBox = new AutoCompleteComboBox(unitOptions);
      // K Bytes is the unit the editor starts in when turning the field and unit box into bytes.
      this.uniformSizeEditor = new ByteSizeField(this.uniformSizeField, this.uniformSizeUnitBox, "K Bytes");
      // Both start disabled to match the default Automatic Allocation.
      this.uniformSizeField.setEnabled(false);
      this.uniformSizeUnitBox.setEnabled(false);
      JLabel sizeLabel = new JLabel("Size:");
      // The null cells leave blanks beside the Automatic button so the size label, field and unit
      // line up on the Uniform row.
      JComponent[][] allocationColumns = new JComponent[][]{{this.autoAllocButton, this.uniformAllocButton}, {null, sizeLabel}, {null, this.uniformSizeField}, {null, this.uniformSizeUnitBox}};
      Dimension[] allocationSizes = new Dimension[]{new Dimension(140, 20), new Dimension(50, 20), new Dimension(100, 20), new Dimension(70, 20)};
      ColumnGridPanel allocationPanel = new ColumnGridPanel(allocationColumns, allocationSizes);
      this.autoSegmentButton = new JRadioButton("Automatic", true);
      this.manualSegmentButton = new JRadioButton("Manual");
      ButtonGroup segmentGroup = new ButtonGroup();
      segmentGroup.add(this.autoSegmentButton);
      segmentGroup.add(this.manualSegmentButton);
      JPanel segmentPanel = new JPanel(new GridLayout(5, 1));
      // On legacy Oracle the panel stays empty and borderless but is still added below, and the
      // segment buttons keep their Automatic default, so collectFields writes AUTO.
      if (!this.dbObject.isLegacyOracle()) {
         segmentPanel.setBorder(new CompoundBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED), " Segment Space Management "), new EmptyBorder(10, 10, 10, 10)));
         segmentPanel.add(this.autoSegmentButton);
         segmentPanel.add(new JLabel("<html>Objects in the tablespace automatically manage their free space.<br>It offers high performance for free space management.</html>"));
         segmentPanel.add(new JLabel(""));
         segmentPanel.add(this.manualSegmentButton);
         segmentPanel.add(new JLabel("<html>Objects in the tablespace will manage their free space using free lists.<br>It is provided for backward compatibility.</html>"));
      }

      JComponent[] managementRows = new JComponent[]{extentPanel, allocationPanel, segmentPanel};
      ComponentGrid managementPanel = new ComponentGrid(managementRows);
      managementPanel.setBorder(new CompoundBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED), ""), new EmptyBorder(10, 10, 10, 10)));
      this.loggingYesButton = new JRadioButton("Yes - Generates redo logs and recoverable", true);
      this.loggingNoButton = new JRadioButton("No - Faster updates, no redo logs generated and not recoverable");
      ButtonGroup loggingGroup = new ButtonGroup();
      loggingGroup.add(this.loggingYesButton);
      loggingGroup.add(this.loggingNoButton);
      JPanel loggingPanel = new JPanel(new GridLayout(2, 1));
      loggingPanel.setBorder(new CompoundBorder(new EmptyBorder(10, 0, 10, 0), new CompoundBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED), " Enable Logging "), new EmptyBorder(10, 10, 10, 10))));
      loggingPanel.add(this.loggingYesButton);
      loggingPanel.add(this.loggingNoButton);
      JLabel blockSizeLabel = new JLabel("Block Size:");
      // Built from the static options, which for Oracle now hold the server's block size as the
      // only choice.
      this.blockSizeBox = new AutoCompleteComboBox(BLOCK_SIZE_OPTIONS);
      JPanel blockSizePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
      blockSizePanel.add(blockSizeLabel);
      blockSizePanel.add(this.blockSizeBox);
      blockSizePanel.add(new JLabel("Bytes"));
      JPanel[] sections = new JPanel[]{managementPanel, loggingPanel, blockSizePanel};
      ComponentGrid storagePanel = new ComponentGrid(sections);
      this.tabPanels[1].add(storagePanel, "Center");
   }

   /**
    * Builds the single PostgreSQL tab: name, owner drop-down and location path.
    */
   private void buildLocationTab() {
      this.tabPanels[0] = new JPanel(new BorderLayout());
      this.tabPanels[0].setBorder(new EmptyBorder(10, 10, 10, 10));
      this.tabIcons[0] = IconLoader.getIcon("TAB_GENERAL");
      JLabel nameLabel = new JLabel("Name:");
      JComponent[] nameLabels = new JComponent[]{nameLabel};
      JComponent[] nameFields = new JComponent[]{this.nameField};
      TwoColumnPanel namePanel = new TwoColumnPanel(nameLabels, nameFields, null, null);
      ArrayList accounts = AccountQueries.listAccounts(this.dbObject, this.connection);
      this.ownerBox = new AutoCompleteComboBox();
      this.locationField = new JTextField();
      // The first owner entry is a placeholder; collectFields stores it as an empty owner and
      // populateFields selects it for a null or empty owner.
      this.ownerBox.addItem("<default>");

      int index;
      for(index = 0; index < accounts.size(); ++index) {
         UserAccountInfo account = (UserAccountInfo)accounts.get(index);
         this.ownerBox.addItem(account.name);
      }

      // Preselects the placeholder so a new tablespace starts with no explicit owner.
      this.ownerBox.selectByText("<default>");
      JComponent[] tablespaceLabels = new JComponent[]{new JLabel("Owner:"), new JLabel("Location:")};
      JComponent[] tablespaceFields = new JComponent[]{this.ownerBox, this.locationField};
      TwoColumnPanel tablespacePanel = new TwoColumnPanel(tablespaceLabels, tablespaceFields, null, new Dimension(350, 20));
      tablespacePanel.setBorder(new CompoundBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED), " Tablespace "), new EmptyBorder(10, 10, 10, 10)));
      JComponent[] rows = new JComponent[]{tablespacePanel};
      ComponentGrid bottomPanel = new ComponentGrid(rows);
      this.tabPanels[0].add(namePanel, "North");
      this.tabPanels[0].add(bottomPanel, "South");
   }

   /**
    * Copies the stored vendor codes into control selections; a code that matches none of the known
    * values leaves the control at its build-time default.
    */
   private void populateFields(TablespaceInfo info) {
      if (info != null) {
         if (this.dbObject.isOracle()) {
            this.nameField.setText(info.name);
            // The model gets both baseline and copy so it can later separate new, changed and
            // deleted datafiles.
            this.datafileModel.load(this.originalInfo, info);
            if (info.status.equals("ONLINE")) {
               this.onlineButton.setSelected(true);
            } else if (info.status.equals("OFFLINE")) {
               this.offlineButton.setSelected(true);
            } else if (info.status.equals("READ ONLY")) {
               this.onlineButton.setSelected(true);
               this.readOnlyCheck.setSelected(true);
            }

            if (info.contentType.equals("PERMANENT")) {
               this.permanentButton.setSelected(true);
            } else if (info.contentType.equals("TEMPORARY")) {
               this.temporaryButton.setSelected(true);
            } else if (info.contentType.equals("UNDO")) {
               this.undoButton.setSelected(true);
            }

            // If neither LOCAL nor DICTIONARY matches, Locally managed stays selected from
            // buildExtentTab.
            if (info.extentManagement.equals("LOCAL")) {
               this.localExtentButton.setSelected(true);
            }

            if (info.extentManagement.equals("DICTIONARY")) {
               this.dictionaryExtentButton.setSelected(true);
            }

            if (info.allocationType.equals("UNIFORM")) {
               this.uniformAllocButton.setSelected(true);

               // uniformSize is a byte count in a string; a value BigInteger cannot parse leaves
               // the size editor as built.
               try {
                  this.uniformSizeEditor.setBytes(new BigInteger(info.uniformSize));
               } catch (Exception ignored) {
               }
            } else {
               // Any allocation type other than UNIFORM selects automatic allocation.
               this.autoAllocButton.setSelected(true);
            }

            // Legacy Oracle has no visible segment controls, so the stored value is not applied.
            if (!this.dbObject.isLegacyOracle()) {
               if (info.segmentManagement.equals("AUTO")) {
                  this.autoSegmentButton.setSelected(true);
               } else if (info.segmentManagement.equals("MANUAL")) {
                  this.manualSegmentButton.setSelected(true);
               }
            }

            // Any logging value other than LOGGING selects No.
            if (info.logging.equals("LOGGING")) {
               this.loggingYesButton.setSelected(true);
            } else {
               this.loggingNoButton.setSelected(true);
            }

         } else if (this.dbObject.isDb2()) {
            this.nameField.setText(info.name);
            this.containerModel.setFiles(this.originalInfo, info);
            this.pageSizeField.setText(info.pageSize);
            // DB2 type codes map A to Regular, L to Large, T to System Temporary and U to User
            // Temporary.
            if (info.extentType.equals("A")) {
               this.regularButton.setSelected(true);
            } else if (info.extentType.equals("L")) {
               this.largeButton.setSelected(true);
            } else if (info.extentType.equals("T")) {
               this.sysTempButton.setSelected(true);
            } else if (info.extentType.equals("U")) {
               this.userTempButton.setSelected(true);
            }

            // S and D select system- or database-managed space; any other code keeps the radio
            // default and still puts the container model in directory mode.
            if (info.spaceManagement.equals("S")) {
               this.sysManagedButton.setSelected(true);
               this.containerModel.setDirectoryMode(true);
            } else if (info.spaceManagement.equals("D")) {
               this.dbManagedButton.setSelected(true);
               this.containerModel.setDirectoryMode(false);
            } else {
               this.containerModel.setDirectoryMode(true);
            }

            this.extentSizeField.setText(info.extentSize);
            // Sets the stored prefetch size as the selection; the non-strict box accepts a value
            // that is not in its list.
            this.prefetchBox.setSelectedItem(info.prefetchSize);
            this.overheadField.setText(info.overhead);
            this.transferRateField.setText(info.transferRate);
            // Only a missing value or N leaves dropped table recovery unticked; any other value
            // ticks it.
            if (info.droppedRecovery != null && !info.droppedRecovery.equals("N")) {
               this.droppedRecoveryCheck.setSelected(true);
            } else {
               this.droppedRecoveryCheck.setSelected(false);
            }

            this.bufferPoolBox.setSelectedItem(info.bufferPool);
         } else if (this.dbObject.isPostgreSql()) {
            this.nameField.setText(info.name);
            // A null or empty owner shows the placeholder entry instead.
            if (info.owner != null && info.owner.length() != 0) {
               this.ownerBox.selectByText(info.owner);
            } else {
               this.ownerBox.selectByText("<default>");
            }

            this.locationField.setText(info.location);
         }

      }
   }

   /**
    * Inverse of populateFields: writes the current selections into info as the codes buildResult
    * and the SQL builders expect.
    */
   private void collectFields(TablespaceInfo info) {
      if (info != null) {
         if (this.dbObject.isOracle()) {
            info.name = this.nameField.getText();
            if (this.permanentButton.isSelected()) {
               info.contentType = "PERMANENT";
            } else if (this.temporaryButton.isSelected()) {
               info.contentType = "TEMPORARY";
            } else if (this.undoButton.isSelected()) {
               info.contentType = "UNDO";
            }

            if (this.loggingYesButton.isSelected()) {
               info.logging = "LOGGING";
            } else {
               info.logging = "NOLOGGING";
            }

            if (this.localExtentButton.isSelected()) {
               info.extentManagement = "LOCAL";
            } else {
               info.extentManagement = "DICTIONARY";
            }

            // Uniform size is written only when the editor returns a byte count; otherwise info
            // keeps its earlier uniformSize.
            if (this.uniformAllocButton.isSelected()) {
               info.allocationType = "UNIFORM";
               BigInteger uniformBytes;
               if ((uniformBytes = this.uniformSizeEditor.getBytes()) != null) {
                  info.uniformSize = uniformBytes.toString();
               }
            } else {
               // Automatic allocation is stored as an empty string, not as a named type.
               info.allocationType = "";
            }

            // Only ONLINE or OFFLINE is stored; the read-only state is read straight from
            // readOnlyCheck in buildResult.
            if (this.onlineButton.isSelected()) {
               info.status = "ONLINE";
            } else {
               info.status = "OFFLINE";
            }

            if (this.autoSegmentButton.isSelected()) {
               info.segmentManagement = "AUTO";
            } else {
               info.segmentManagement = "MANUAL";
            }

            // Only rows added in the table are kept here; changed and deleted rows are fetched
            // from the model in buildResult.
            info.files = this.datafileModel.getNewItems();
         } else if (this.dbObject.isDb2()) {
            info.name = this.nameField.getText();
            // As for Oracle, info.files holds only the containers added in this dialog.
            info.files = this.containerModel.getNewFiles();
            info.pageSize = this.pageSizeField.getText();
            if (this.regularButton.isSelected()) {
               info.extentType = "A";
            } else if (this.largeButton.isSelected()) {
               info.extentType = "L";
            } else if (this.sysTempButton.isSelected()) {
               info.extentType = "T";
            } else if (this.userTempButton.isSelected()) {
               info.extentType = "U";
            }

            if (this.sysManagedButton.isSelected()) {
               info.spaceManagement = "S";
            } else {
               info.spaceManagement = "D";
            }

            info.extentSize = this.extentSizeField.getText();
            // With the non-strict box this may be text the user typed rather than one of
            // PAGE_SIZE_OPTIONS.
            info.prefetchSize = (String)this.prefetchBox.getSelectedItem();
            info.overhead = this.overheadField.getText();
            info.transferRate = this.transferRateField.getText();
            if (this.droppedRecoveryCheck.isSelected()) {
               info.droppedRecovery = "Y";
            } else {
               info.droppedRecovery = "N";
            }

            info.bufferPool = (String)this.bufferPoolBox.getSelectedItem();
         } else if (this.dbObject.isPostgreSql()) {
            info.name = this.nameField.getText();
            info.owner = (String)this.ownerBox.getSelectedItem();
            // The placeholder becomes an empty owner, which the modify check in buildResult
            // rejects and populateFields maps back to the placeholder.
            if (info.owner.equals("<default>")) {
               info.owner = "";
            }

            // The location path is trimmed so a path of spaces counts as empty in the create
            // check.
            info.location = this.locationField.getText().trim();
         }

      }
   }

   /**
    * This collects the controls into a fresh TablespaceInfo, converts file sizes, validates, and
    * builds the script. Kind 2 returns a message together with the tab and component to focus,
    * kind 0 means nothing changed, and kind 1 carries the script. Statements are separated by
    * "\nGO\n". For PostgreSQL, the three file lists stay null.
    */
   @Override
   public final FieldSpec buildResult() {
      // Collects into a new object so originalInfo and editedInfo stay untouched whatever the
      // validation outcome.
      TablespaceInfo info = new TablespaceInfo();
      this.collectFields(info);
      FieldSpec result = new FieldSpec();
      ArrayList newItems = null;
      ArrayList[] changedPairs = null;
      ArrayList otherItems = null;
      if (this.dbObject.isOracle()) {
         newItems = this.datafileModel.getNewItems();
         // Index 0 holds the files as loaded and index 1 the edited versions; the loops below pair
         // them by the same position.
         changedPairs = this.datafileModel.getChangedPairs();
         otherItems = this.datafileModel.getDeletedItems();
      } else if (this.dbObject.isDb2()) {
         newItems = this.containerModel.getNewFiles();
         changedPairs = this.containerModel.getSelectedPairs();
         otherItems = this.containerModel.getRemovedFiles();
      }

      if (this.dbObject.isOracle() || this.dbObject.isDb2()) {
         // Sizes are converted for added files, for the edited side of changed pairs and for
         // deleted or removed files; Oracle stores the result in sizeValue (kind 0) and DB2 in
         // type (kind 1).
         ArrayList[] sizeLists = new ArrayList[]{newItems, changedPairs[1], otherItems};

         for(int index = 0; index < sizeLists.length; ++index) {
            ArrayList files = sizeLists[index];

            for(int fileIndex = 0; fileIndex < files.size(); ++fileIndex) {
               DatabaseFileInfo file = (DatabaseFileInfo)files.get(fileIndex);
               convertSize(file, this.dbObject.isOracle() ? 0 : 1);
            }
         }
      }

      // Create-mode checks run in this order and return at the first failure: empty name, angle
      // brackets in the name, no files for Oracle or DB2, and an empty PostgreSQL location.
      if (this.mode == 1) {
         if (this.nameField.getText().length() == 0) {
            result.kind = 2;
            result.label = "You must specify a tablespace name.";
            result.name = "/* Required: Tablespace name */";
            result.index = 0;
            result.component = this.nameField;
            return result;
         }

         if (InputValidator.containsAngleBrackets(this.nameField.getText())) {
            result.kind = 2;
            result.label = "Tablespace name has invalid characters.";
            result.name = "/* Invalid: Tablespace name has invalid characters */";
            result.index = 0;
            result.component = this.nameField;
            return result;
         }

         // Oracle and DB2 each need at least one added file; both errors focus the file table on
         // tab 0.
         if ((this.dbObject.isOracle() || this.dbObject.isDb2()) && info.files.size() < 1) {
            if (this.dbObject.isOracle()) {
               result.kind = 2;
               result.label = "At least one datafile is required.";
               result.name = "/* Required: Datafile required */";
               result.index = 0;
               result.component = this.datafileTable;
            } else {
               if (!this.dbObject.isDb2()) {
                  return result;
               }

               result.kind = 2;
               result.label = "At least one container is required.";
               result.name = "/* Required: Container required */";
               result.index = 0;
               result.component = this.containerTable;
            }

            return result;
         }

         // The location check uses the trimmed text from collectFields, so a path of spaces fails
         // here.
         if (this.dbObject.isPostgreSql() && (info.location == null || info.location.length() == 0)) {
            result.kind = 2;
            result.label = "You must specify a tablespace name.";
            result.name = "/* Required: Tablespace directory location path */";
            result.index = 0;
            result.component = this.nameField;
            return result;
         }
      } else if (this.mode == 2) {
         if (this.dbObject.isOracle()) {
            // The no-change test only runs when no datafile was added, changed or deleted; any
            // file change goes straight to script building.
            if (newItems.size() == 0 && changedPairs[0].size() == 0 && otherItems.size() == 0) {
               boolean unchanged = true;
               // A status change is any move between offline and online or read only; example:
               // original READ ONLY with Offline now selected counts as changed.
               if (this.onlineButton.isSelected() && this.originalInfo.status.equals("OFFLINE")) {
                  unchanged = false;
               } else if (this.offlineButton.isSelected() && (this.originalInfo.status.equals("ONLINE") || this.originalInfo.status.equals("READ ONLY"))) {
                  unchanged = false;
               }

               // Read-only changes count only while Online is selected; example: original READ
               // ONLY, Online selected and Read Only unticked is a change, and produces
               // setReadOnlySql with false below.
               if (this.readOnlyCheck.isSelected() && this.onlineButton.isSelected() && !this.originalInfo.status.equals("READ ONLY") || !this.readOnlyCheck.isSelected() && this.originalInfo.status.equals("READ ONLY") && this.onlineButton.isSelected()) {
                  unchanged = false;
               }

               if (this.loggingYesButton.isSelected() && this.originalInfo.logging.equals("NOLOGGING") || this.loggingNoButton.isSelected() && this.originalInfo.logging.equals("LOGGING")) {
                  unchanged = false;
               }

               if (unchanged) {
                  result.kind = 0;
                  result.label = "No changes have been made.";
                  result.name = "/* No changes have been made */";
                  result.index = -1;
                  result.component = null;
                  return result;
               }
            }
         } else if (this.dbObject.isDb2()) {
            // For DB2 the five alterable values are compared with the baseline; the same
            // comparisons choose the ALTER arguments further down.
            if (newItems.size() == 0 && changedPairs[0].size() == 0 && otherItems.size() == 0) {
               boolean unchanged = true;
               if (StringComparisons.isDifferent(this.originalInfo.bufferPool, info.bufferPool, false)) {
                  unchanged = false;
               }

               if (StringComparisons.isDifferent(this.originalInfo.prefetchSize, info.prefetchSize, false)) {
                  unchanged = false;
               }

               if (StringComparisons.isDifferent(this.originalInfo.overhead, info.overhead, false)) {
                  unchanged = false;
               }

               if (StringComparisons.isDifferent(this.originalInfo.transferRate, info.transferRate, false)) {
                  unchanged = false;
               }

               if (StringComparisons.isDifferent(this.originalInfo.droppedRecovery, info.droppedRecovery, false)) {
                  unchanged = false;
               }

               // The auto-online request has no stored baseline, so a ticked box always counts as
               // a change.
               if (this.autoOnlineCheck.isSelected()) {
                  unchanged = false;
               }

               if (unchanged) {
                  result.kind = 0;
                  result.label = "No changes have been made.";
                  result.name = "/* No changes have been made */";
                  result.index = -1;
                  result.component = null;
                  return result;
               }
            }
         } else if (this.dbObject.isPostgreSql()) {
            // Modify needs an explicit owner; choosing the placeholder leaves info.owner empty and
            // is rejected here.
            if (info.owner == null || info.owner.length() == 0) {
               result.kind = 2;
               result.label = "You must specify a user name. Default is not exceptable.";
               result.name = "/* Invalid: Default user is an invalid option */";
               result.index = 0;
               result.component = this.nameField;
               return result;
            }

            // The name and location are locked in modify mode, so an unchanged owner means there
            // is nothing to alter.
            if (info.owner.equals(this.originalInfo.owner)) {
               result.kind = 0;
               result.label = "No changes have been made.";
               result.name = "/* No changes have been made */";
               result.index = -1;
               result.component = null;
               return result;
            }
         }
      }

      // Each statement is followed by GO on its own line, so statements are appended in this
      // order: status, read only, logging, added files, resizes, renames.
      String sql = "";
      int index;
      DatabaseFileInfo newFile;
      if (this.mode == 1) {
         // Create mode yields one CREATE statement built from the collected info, using the
         // dialog's identifier quotes.
         sql = TablespaceSql.createTablespaceSql(this.dbObject, info, "\n\t", this.quoteStart, this.quoteEnd);
         // The default temporary tablespace needs its own ALTER DATABASE statement, added only on
         // non-legacy Oracle when Temporary and the check box are both selected.
         if (this.dbObject.isOracle() && !this.dbObject.isLegacyOracle() && this.temporaryButton.isSelected() && this.defaultTempCheck.isSelected()) {
            sql = sql + "\nGO\n";
            sql = sql + "ALTER DATABASE DEFAULT TEMPORARY TABLESPACE " + this.quoteStart + this.nameField.getText() + this.quoteEnd;
         }
      } else if (this.mode == 2) {
         DatabaseFileInfo file = null;
         if (this.dbObject.isOracle()) {
            // Going online passes no offline mode; going offline passes the selected entry of
            // offlineModeBox.
            if (this.onlineButton.isSelected() && this.originalInfo.status.equals("OFFLINE")) {
               sql = sql + TablespaceSql.setOnlineSql(this.dbObject, info, true, (String)null, this.quoteStart, this.quoteEnd);
               sql = sql + "\nGO\n";
            } else if (this.offlineButton.isSelected() && (this.originalInfo.status.equals("ONLINE") || this.originalInfo.status.equals("READ ONLY"))) {
               sql = sql + TablespaceSql.setOnlineSql(this.dbObject, info, false, (String)this.offlineModeBox.getSelectedItem(), this.quoteStart, this.quoteEnd);
               sql = sql + "\nGO\n";
            }

            // Both read-only branches require Online, matching the no-change test above, so an
            // offline tablespace never gets a read-only statement.
            if (this.readOnlyCheck.isSelected() && this.onlineButton.isSelected() && !this.originalInfo.status.equals("READ ONLY")) {
               sql = sql + TablespaceSql.setReadOnlySql(this.dbObject, info, true, this.quoteStart, this.quoteEnd);
               sql = sql + "\nGO\n";
            } else if (!this.readOnlyCheck.isSelected() && this.originalInfo.status.equals("READ ONLY") && this.onlineButton.isSelected()) {
               sql = sql + TablespaceSql.setReadOnlySql(this.dbObject, info, false, this.quoteStart, this.quoteEnd);
               sql = sql + "\nGO\n";
            }

            if (this.loggingYesButton.isSelected() && this.originalInfo.logging.equals("NOLOGGING")) {
               sql = sql + TablespaceSql.setLoggingSql(this.dbObject, info, true, this.quoteStart, this.quoteEnd);
               sql = sql + "\nGO\n";
            } else if (this.loggingNoButton.isSelected() && this.originalInfo.logging.equals("LOGGING")) {
               sql = sql + TablespaceSql.setLoggingSql(this.dbObject, info, false, this.quoteStart, this.quoteEnd);
               sql = sql + "\nGO\n";
            }

            // Each added datafile is labelled with the tablespace name before its ALTER TABLESPACE
            // script is built.
            for(index = 0; index < newItems.size(); ++index) {
               (file = (DatabaseFileInfo)newItems.get(index)).label = this.nameField.getText();
               sql = sql + TablespaceScripts.alterTablespaceScript(this.dbObject, info, file, "\n\t", this.quoteStart, this.quoteEnd);
               sql = sql + "\nGO\n";
            }

            for(index = 0; index < changedPairs[0].size(); ++index) {
               file = (DatabaseFileInfo)changedPairs[0].get(index);
               newFile = (DatabaseFileInfo)changedPairs[1].get(index);
               file.label = this.nameField.getText();
               newFile.label = this.nameField.getText();
               // A resize is emitted only when the converted byte sizes differ; toBigInteger drops
               // any fractional part of the new size.
               if (!file.sizeValue.equals(newFile.sizeValue)) {
                  sql = sql + TablespaceScripts.resizeDatafileScript(this.dbObject, file, newFile.sizeValue.toBigInteger(), "\n\t", this.quoteStart, this.quoteEnd);
                  sql = sql + "\nGO\n";
               }
            }

            // Renames run in a second pass, so all resize statements come before any rename
            // statement in the script.
            for(index = 0; index < changedPairs[0].size(); ++index) {
               file = (DatabaseFileInfo)changedPairs[0].get(index);
               newFile = (DatabaseFileInfo)changedPairs[1].get(index);
               file.label = this.nameField.getText();
               newFile.label = this.nameField.getText();
               // Renaming is decided by comparing display names of the loaded and edited file, not
               // their raw fields.
               if (!file.getDisplayName(this.dbObject).equals(newFile.getDisplayName(this.dbObject))) {
                  sql = sql + TablespaceScripts.renameDatafileScript(this.dbObject, file, newFile.getDisplayName(this.dbObject), "\n\t", this.quoteStart, this.quoteEnd);
                  sql = sql + "\nGO\n";
               }
            }
         } else if (this.dbObject.isDb2()) {
            // Each parameter stays null unless its value differs from the baseline; null values
            // are passed through to alterTablespaceSql as they are.
            String bufferPool = null;
            String prefetchSize = null;
            String overhead = null;
            String transferRate = null;
            Boolean droppedRecovery = null;
            Boolean autoOnline = null;
            if (StringComparisons.isDifferent(this.originalInfo.bufferPool, info.bufferPool, false)) {
               bufferPool = info.bufferPool;
            }

            if (StringComparisons.isDifferent(this.originalInfo.prefetchSize, info.prefetchSize, false)) {
               prefetchSize = info.prefetchSize;
            }

            if (StringComparisons.isDifferent(this.originalInfo.overhead, info.overhead, false)) {
               overhead = info.overhead;
            }

            if (StringComparisons.isDifferent(this.originalInfo.transferRate, info.transferRate, false)) {
               transferRate = info.transferRate;
            }

            if (StringComparisons.isDifferent(this.originalInfo.droppedRecovery, info.droppedRecovery, false)) {
               // Only the code Y becomes true; any other changed value becomes false.
               droppedRecovery = info.droppedRecovery.equals("Y") ? new Boolean(true) : new Boolean(false);
            }

            if (this.autoOnlineCheck.isSelected()) {
               autoOnline = new Boolean(true);
            }

            // At most one ALTER statement carries all changed DB2 parameters, and none is emitted
            // when nothing differs.
            if (bufferPool != null || prefetchSize != null || overhead != null || transferRate != null || droppedRecovery != null || autoOnline != null) {
               sql = sql + TablespaceSql.alterTablespaceSql(this.dbObject, info, "\n\t", this.quoteStart, this.quoteEnd, bufferPool, prefetchSize, overhead, transferRate, droppedRecovery, autoOnline);
               sql = sql + "\nGO\n";
            }

            // DB2 files carry the tablespace name in owner rather than label before their script
            // is built.
            for(index = 0; index < newItems.size(); ++index) {
               (file = (DatabaseFileInfo)newItems.get(index)).owner = this.nameField.getText();
               sql = sql + TablespaceScripts.alterTablespaceScript(this.dbObject, info, file, "\n\t", this.quoteStart, this.quoteEnd);
               sql = sql + "\nGO\n";
            }

            for(index = 0; index < changedPairs[0].size(); ++index) {
               file = (DatabaseFileInfo)changedPairs[0].get(index);
               newFile = (DatabaseFileInfo)changedPairs[1].get(index);
               file.owner = this.nameField.getText();
               newFile.owner = this.nameField.getText();
               // The new size is the byte string convertSize stored in type; unlike Oracle, every
               // selected pair gets a resize without comparing sizes.
               sql = sql + TablespaceScripts.resizeDatafileScript(this.dbObject, file, new BigInteger(newFile.type), "\n\t", this.quoteStart, this.quoteEnd);
               sql = sql + "\nGO\n";
            }

            // Each container removed in the table gets its own drop statement.
            for(index = 0; index < otherItems.size(); ++index) {
               (file = (DatabaseFileInfo)otherItems.get(index)).owner = this.nameField.getText();
               sql = sql + TablespaceScripts.dropDatafileScript(this.dbObject, file, "\n\t", this.quoteStart, this.quoteEnd);
               sql = sql + "\nGO\n";
            }
         } else if (this.dbObject.isPostgreSql()) {
            // PostgreSQL emits a single statement built from baseline and collected info, with no
            // trailing GO.
            sql = sql + TablespaceSql.renameOrOwnerSql(this.dbObject, this.originalInfo, info, "\n\t", this.quoteStart, this.quoteEnd);
         }
      }

      // Kind 1 is returned even when nothing was appended, for example an Oracle changed pair
      // whose size and display name both match.
      result.kind = 1;
      result.name = sql;
      return result;
   }

   // kind 0 stores the size as a decimal, any other kind as a byte string
   private static void convertSize(DatabaseFileInfo file, int kind) {
      // Both branches convert the file's name string from K Bytes to Bytes; DB2 keeps the result
      // as a string in type.
      if (kind != 0) {
         String bytes = ByteSizeField.convert("K Bytes", file.name, "Bytes");

         try {
            file.type = bytes;
         } catch (Exception e) {
            file.type = ")";
         }
      } else {
         String bytes = ByteSizeField.convert("K Bytes", file.name, "Bytes");

         // A null or non-numeric conversion result makes the BigDecimal constructor throw, and
         // sizeValue then becomes null.
         try {
            file.sizeValue = new BigDecimal(bytes);
         } catch (Exception e) {
            file.sizeValue = null;
         }
      }

   }

   @Override
   public final int getTabCount() {
      // PostgreSQL reports one tab and the other vendors two, matching the array sizes allocated
      // in buildLayout.
      return this.dbObject.isPostgreSql() ? GENERAL_TAB_NAMES.length : TAB_NAMES.length;
   }

   @Override
   public final String getTabTitle(int index) {
      // PostgreSQL only asks for index 0, which is General in both title arrays.
      return TAB_NAMES[index];
   }

   @Override
   public final JPanel getTabPanel(int index) {
      // Valid for indexes below getTabCount; these are the panels the build methods stored.
      return this.tabPanels[index];
   }

   @Override
   public final Icon getTabIcon(int index) {
      return this.tabIcons[index];
   }

   /**
    * Returns the current text of the name field, including the create-mode placeholder if it was
    * left unchanged.
    */
   public final String loadNames() {
      return this.nameField.getText();
   }

   /**
    * These static accessors read the field at call time, so the anonymous listeners reach the
    * panel's private controls when an event fires, not when the listener is created.
    */
   public static JRadioButton getSysManagedButton(TablespacePanel panel) {
      return panel.sysManagedButton;
   }

   /**
    * Used by the space management listener to switch the container model between directory and
    * device mode.
    */
   public static BackupFileTableModel getContainerModel(TablespacePanel panel) {
      return panel.containerModel;
   }

   public static JRadioButton getTemporaryButton(TablespacePanel panel) {
      return panel.temporaryButton;
   }

   public static JCheckBox getDefaultTempCheck(TablespacePanel panel) {
      return panel.defaultTempCheck;
   }

   public static JRadioButton getPermanentButton(TablespacePanel panel) {
      return panel.permanentButton;
   }

   public static JRadioButton getOnlineButton(TablespacePanel panel) {
      return panel.onlineButton;
   }

   public static JRadioButton getOfflineButton(TablespacePanel panel) {
      return panel.offlineButton;
   }

   public static JCheckBox getReadOnlyCheck(TablespacePanel panel) {
      return panel.readOnlyCheck;
   }

   public static AutoCompleteComboBox getOfflineModeBox(TablespacePanel panel) {
      return panel.offlineModeBox;
   }

   /**
    * Used by allocationListener to test whether uniform sizing is selected before enabling the
    * size field and unit box.
    */
   public static JRadioButton getUniformAllocButton(TablespacePanel panel) {
      return panel.uniformAllocButton;
   }

   public static JTextField getUniformSizeField(TablespacePanel panel) {
      return panel.uniformSizeField;
   }

   public static AutoCompleteComboBox getUniformSizeUnitBox(TablespacePanel panel) {
      return panel.uniformSizeUnitBox;
   }
}
