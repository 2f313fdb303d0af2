/*
 * Swing dialog that shows and scripts the properties of a database, a device, a space, a create
 * request or a rename; the first matching flag on dbObject picks the kind. Each constructor builds
 * that kind's tab pages and then disables controls by mode (1 creates, 2 edits, 3 calls
 * lockControls). It then copies a ConnectionInfo into the controls with populateFromDatabase.
 * While the user works, the growth controls on the data and log tabs write straight into the
 * selected ColumnDefinition of currentDatabase, and suppressEvents blocks those writes while a
 * stored row is being shown. buildResult reads every control into a fresh ConnectionInfo, then
 * validates it or compares it with originalDatabase, and returns a FieldSpec holding an error, a
 * no-change notice or a generated SQL script.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public final class DatabasePropertiesDialog extends DialogBase {
    /**
     * Tab titles for a database. The page builders store each page at the matching index, 0
     * General through 4 Options, and getTabTitle reads this array by the same index. So a page
     * stored at another index would show under the wrong title. In create mode only the first
     * three titles are used, because getTabCount reports 3.
     */
    private static final String[] tabNames = {"General", "Data Files", "Transaction Log", "Filegroups", "Options" };
    /**
     * The one title used by every non-database kind. Its length of one sizes the tab arrays for
     * the device, space, create and rename pages, and it is also what getTabCount returns for
     * them.
     */
    private static final String[] generalTabOnly = {"General"};
    /**
     * Filled by the page builders and handed out unchanged by getTabPanel and getTabIcon. The
     * arrays are recreated on each build, with a length equal to the tab count for that kind and
     * mode.
     */
    private JPanel[] tabPanels = null;
    private Icon[] tabIcons = null;
    /**
     * Display names for the recovery combo. The hyphenated entry is turned into BULK_LOGGED by
     * storeIntoDatabase and back again by populateFromDatabase. The other two entries pass through
     * unchanged in both directions.
     */
    private static final String[] recoveryModels = {"BULK-LOGGED", "FULL", "SIMPLE"};
    /**
     * Full list for profiles that report collation or recovery-model support. populateFromDatabase
     * and storeIntoDatabase map the level number at the end of each entry to and from
     * ConnectionInfo.notes by exact text.
     */
    private static final String[] compatibilityLevels = {"Database compatibility level 60", "Database compatibility level 65", "Database compatibility level 70", "Database compatibility level 80"};
    /**
     * Shorter list without level 80. buildOptionsPage chooses it when the profile has neither
     * collation nor recovery-model support.
     */
    private static final String[] compatibilityLevelsLegacy = {"Database compatibility level 60", "Database compatibility level 65", "Database compatibility level 70"};
    private JTextField nameField = null;
    private AutoCompleteComboBox spaceCombo = null;
    private AutoCompleteComboBox collationCombo = null;
    private EditableGridTable deviceTable = null;
    private SequenceTableModel deviceModel = null;
    private JTextField locationField = null;
    private AutoCompleteComboBox templateCombo = null;
    private AutoCompleteComboBox spareCombo = null;
    private JRadioButton logRadio = null;
    private JRadioButton bufferedLogRadio = null;
    private JRadioButton ansiLogRadio = null;
    private JCheckBox withOverrideCheck = null;
    private JCheckBox forLoadCheck = null;
    private AutoCompleteComboBox deviceTypeCombo = null;
    public JLabel statusLabel;
    public JLabel ownerLabel;
    public JLabel createdLabel;
    public JLabel sizeLabel;
    public JLabel spaceAvailableLabel;
    public JLabel userCountLabel;
    public JLabel lastDbBackupLabel;
    public JLabel lastLogBackupLabel;
    public JLabel maintenancePlanLabel;
    private EditableGridTable dataFilesTable = null;
    private DatabaseDataFileTableModel dataFilesModel = null;
    private JButton deleteDataFileButton = null;
    private JCheckBox autoGrowDataCheck = null;
    private JRadioButton dataGrowthKbRadio = null;
    private JRadioButton dataGrowthPercentRadio = null;
    private JRadioButton dataMaxUnrestrictedRadio = null;
    private JRadioButton dataMaxRestrictRadio = null;
    private JSpinner dataGrowthKbSpinner = null;
    private JSpinner dataGrowthPercentSpinner = null;
    private JSpinner dataMaxSpinner = null;
    private EditableGridTable logFilesTable = null;
    private FileTableModel logFilesModel = null;
    private JButton deleteLogFileButton = null;
    private JCheckBox autoGrowLogCheck = null;
    private JRadioButton logGrowthKbRadio = null;
    private JRadioButton logGrowthPercentRadio = null;
    private JRadioButton logMaxUnrestrictedRadio = null;
    private JRadioButton logMaxRestrictRadio = null;
    private JSpinner logGrowthKbSpinner = null;
    private JSpinner logGrowthPercentSpinner = null;
    private JSpinner logMaxSpinner = null;
    private EditableGridTable filegroupsTable = null;
    private FileGroupTableModel filegroupsModel = null;
    private JButton deleteFilegroupButton = null;
    private JCheckBox restrictAccessCheck = null;
    private JCheckBox readOnlyCheck = null;
    private JRadioButton dbOwnerRadio = null;
    private JRadioButton singleUserRadio = null;
    private AutoCompleteComboBox modelCombo = null;
    private JCheckBox ansiNullCheck = null;
    private JCheckBox recursiveTriggersCheck = null;
    private JCheckBox autoUpdateStatsCheck = null;
    private JCheckBox tornPageCheck = null;
    private JCheckBox autoCloseCheck = null;
    private JCheckBox autoShrinkCheck = null;
    private JCheckBox autoCreateStatsCheck = null;
    private JCheckBox quotedIdentifiersCheck = null;
    private AutoCompleteComboBox compatibilityCombo = null;
    private JCheckBox crossDbChainingCheck = null;
    private JCheckBox truncateLogCheck = null;
    private JCheckBox selectIntoCheck = null;
    private PermissionTableModel auxiliaryModel = null;
    private EditableGridTable auxiliaryTable = null;
    /**
     * Set while showDataFileRow or showLogFileRow pushes a stored file definition into the
     * controls. The setSelected and setValue calls made there fire listeners, and this flag makes
     * applyDataFileEdits and applyLogFileEdits return at once, so a half-loaded state is not
     * written back over the row being shown.
     */
    private boolean suppressEvents = false;
    /**
     * Baseline for change detection in buildResult. It is the object given to the second
     * constructor, or an empty ConnectionInfo otherwise. The growth controls never write to it.
     */
    private ConnectionInfo originalDatabase;
    /**
     * Working copy: a deepCopy of originalDatabase, or a second empty object. The file table
     * models and the growth controls edit it, and the default-filegroup check in buildResult reads
     * it.
     */
    private ConnectionInfo currentDatabase;
    
    /**
     * Standard constructor for creating or editing a database, device, or space
     */
    public DatabasePropertiesDialog(
        Frame ownerFrame, ServerProfile dbObj, Connection sharedConn, int mode)
    {
        super(ownerFrame, "Database", 580, 530, dbObj, sharedConn, mode);
        // Both objects must exist before buildLayout, because buildDataFilesPage reads
        // currentDatabase.permissions when it fills the growth-as combo.
        originalDatabase = new ConnectionInfo("", "", true, true, true);
        currentDatabase  = new ConnectionInfo("", "", true, true, true);
        buildLayout();
        populateFromDatabase(currentDatabase);
        // mode 1 creates a new database
        if (mode == 1)
        {
            // Set after populateFromDatabase so that loading the empty object cannot overwrite the
            // placeholder name.
            nameField.setText("<NEW_DATABASE_NAME>");
        }
    }
    
    /**
     * Builds the dialog around an existing ConnectionInfo. A null database falls back to two empty
     * objects, as in the first constructor. The steps run in a fixed order: layout first so the
     * controls exist, then disabling by mode, then populating the controls.
     */
    public DatabasePropertiesDialog(
        Frame ownerFrame, ServerProfile dbObj, Connection sharedConn, 
        ConnectionInfo database, int mode)
    {
        super(ownerFrame, "Database", 580, 530, dbObj, sharedConn, mode);
        if (database == null)
        {
            originalDatabase = new ConnectionInfo("", "", true, true, true);
            currentDatabase  = new ConnectionInfo("", "", true, true, true);
        }
        else
        {
            originalDatabase = database;
            // The deep copy keeps later edits off originalDatabase, so buildResult can still tell
            // the loaded values from the edited ones.
            currentDatabase  = originalDatabase.deepCopy();
        }
        buildLayout();
        // Locking runs before populating. updateAccessControls, the two update*GrowthControls
        // methods and the radio listeners all return early in mode 3, so the setSelected calls
        // made while populating cannot re-enable anything lockControls disabled.
        if (this.mode == 3) lockControls();
        if (this.mode == 2)
        {
            // In edit mode the name and collation stay as loaded. For a device the With Override
            // and For Load options are fixed as well.
            disableComponents(new JComponent[] {nameField, collationCombo});
            if (dbObject.isDevice())
                disableComponents(new JComponent[] {withOverrideCheck, forLoadCheck});
        }
        populateFromDatabase(currentDatabase);
    }
    
    @Override
    public final void stopEditing()
    {
        // Stops cell editing in each table that exists. Which tables are built depends on the
        // object kind (data, log and filegroup tables for databases, the storage table for
        // devices), which is why every call is null-checked.
        if (dataFilesTable != null)     dataFilesTable.stopEditing();
        if (deviceTable != null)        deviceTable.stopEditing();
        if (filegroupsTable != null)    filegroupsTable.stopEditing();
        if (logFilesTable != null)      logFilesTable.stopEditing();
        if (auxiliaryTable != null)     auxiliaryTable.stopEditing();
    }
    
    @Override
    public final boolean shouldRefresh()
    {
        // Returns false for create requests, spaces and databases, and true for every other kind,
        // such as a device or a rename.
        if (dbObject.isCreate || dbObject.isSpace() || dbObject.isDatabase())
            return false;
        else
            return true;
    }
    
    @Override
    public final void buildLayout()
    {
        // The first matching flag wins, checked in the order database, device, space, create,
        // rename. Every branch that builds pages fills tabPanels and tabIcons and sets the window
        // size before super.buildLayout runs. The getTab* overrides at the end of the class read
        // those arrays.
        if (dbObject.isDatabase())
        {
            // double-width dialog with more tabs filled
            loadNames();
            setSize(750, 540);
        }
        else if (dbObject.isDevice())
        {
            buildDeviceGeneralPage();
            // Runs after buildDeviceGeneralPage because that method creates deviceTypeCombo, which
            // this call fills.
            loadStorageDevices();
            setSize(560, 400);
        }
        else if (dbObject.isSpace())
        {
            // simple dialog with one tab and compact layout
            buildSpaceGeneralPage();
            setSize(560, 400);
        }
        else if (dbObject.isCreate)
        {
            // simple dialog with one tab and compact layout
            buildCreateGeneralPage();
            setSize(560, 400);
        }
        else if (dbObject.isRename)
        {
            buildMinimalGeneralPage();
            setSize(560, 400);
        }
        else
        {
            super.buildLayout();
            setInitialFocus(nameField);
            return;
        }
        super.buildLayout();
        setInitialFocus(nameField);
    } // end of buildLayout()
    
    private void loadNames()
    {
        // Create mode builds only three tabs, matching getTabCount. Panels go to fixed indexes,
        // so the Options page may be built before the Filegroups page.
        if (mode == 1)
        {
            tabPanels = new JPanel[3];
            tabIcons  = new Icon[3];
            buildGeneralPage();
            buildDataFilesPage();
            buildLogFilesPage();
        }
        else
        {
            // Edit and locked modes build all five pages, so the arrays take the full length of
            // tabNames.
            tabPanels = new JPanel[tabNames.length];
            tabIcons  = new Icon[tabNames.length];
            buildGeneralPage();
            buildDataFilesPage();
            buildLogFilesPage();
            buildOptionsPage();
            buildFilegroupsPage();
        }
    }
    
    private void buildGeneralPage()
    {
        // Builds tab 0 for a database. It holds a name field, read-only attribute and backup
        // labels, and a Maintenance group that also carries the collation combo when the profile
        // supports collation or recovery models.
        tabPanels[0] = new JPanel();
        tabIcons [0] = null;
        nameField = new JTextField();
        collationCombo = new AutoCompleteComboBox();
        // The collation list is queried only for profiles with collation or recovery-model
        // support, and (Server default) is always its first entry. For other profiles the combo
        // stays empty and hidden, yet it still exists, so storeIntoDatabase can read it without a
        // null check.
        if (dbObject.hasCollation() || dbObject.hasRecoveryModel())
        {
            ArrayList collationNames = MetadataLister.getCollationNames(dbObject, connection);
            collationCombo.addItem("(Server default)");
            for (int i = 0; i < collationNames.size(); i++)
            {
                String item = (String)collationNames.get(i);
                collationCombo.addItem(item);
            }
        }
        else collationCombo.setVisible(false);
        TwoColumnPanel namePanel = new TwoColumnPanel(
            new JLabel[] {new JLabel("Name:")},
            new JComponent[] {nameField},
            new Dimension(140, 20),
            null);
        // Each attribute label shows (Unknown) until populateFromDatabase overwrites it in modes 2
        // and 3. In create mode the labels keep the placeholder, and the two backup labels and the
        // maintenance label keep None.
        statusLabel = new JLabel("(Unknown)");
        ownerLabel  = new JLabel("(Unknown)");
        createdLabel= new JLabel("(Unknown)");
        sizeLabel   = new JLabel("(Unknown)");
        spaceAvailableLabel = new JLabel("(Unknown)");
        userCountLabel = new JLabel("(Unknown)");
        TwoColumnPanel attrPanel = new TwoColumnPanel(
            new JLabel[] 
            {
                new JLabel("Status:"), 
                new JLabel("Owner:"), 
                new JLabel("Date Created:"), 
                new JLabel("Size:"),
                new JLabel("Space Available:"),
                new JLabel("Number of Users:")
            },
            new JComponent[] 
            {
                statusLabel, ownerLabel, createdLabel, sizeLabel, 
                spaceAvailableLabel, userCountLabel
            },
            new Dimension(140, 20),
            null);
        attrPanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED), 
            " Database "));
        lastDbBackupLabel = new JLabel("None");
        lastLogBackupLabel = new JLabel("None");
        TwoColumnPanel backupPanel = new TwoColumnPanel(
            new JLabel[] 
            {
                new JLabel("Last database backup:"),
                new JLabel("Last transaction log backup:")
            },
            new JComponent[] {lastDbBackupLabel, lastLogBackupLabel},
            new Dimension(140, 20),
            null);
        backupPanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED), 
            " Backup "));
        
        TwoColumnPanel maintPanel = null;
        maintenancePlanLabel = new JLabel("None");
        // Same condition as the collation query above, so the combo is placed in the layout
        // exactly when it was filled.
        if (dbObject.hasCollation() || dbObject.hasRecoveryModel())
        {
            maintPanel = new TwoColumnPanel(
                new JLabel[] 
                {new JLabel("Maintenance Plan:"), new JLabel("Collation name:")},
                new JComponent[] {maintenancePlanLabel, collationCombo},
                new Dimension(140, 20),
                new Dimension(240, 20));
        }
        else
        {
            maintPanel = new TwoColumnPanel(
                new JLabel[] 
                {new JLabel("Maintenance Plan:")},
                new JComponent[] {maintenancePlanLabel},
                new Dimension(140, 20),
                new Dimension(240, 20));
        }
        maintPanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED), 
            " Maintenance "));
        ComponentGrid grid = new ComponentGrid(
            new JComponent[] {namePanel, attrPanel, backupPanel, maintPanel});
        
        tabPanels[0].setLayout(new BorderLayout());
        tabPanels[0].add(grid);
        tabPanels[0].setBorder(new EmptyBorder(10, 10, 10, 10));
    }
    
    private void buildDataFilesPage()
    {
        // Builds tab 1. It holds the data file table with its column editors and a Delete button,
        // plus the growth and maximum-size controls that edit the selected file's ColumnDefinition
        // through applyDataFileEdits.
        tabPanels[1] = new JPanel();
        tabIcons [1] = null;
        
        JPanel dataFilePanel = new JPanel(new BorderLayout());
        JLabel dataFileLabel = new JLabel("Database Files");
        dataFilePanel.add(dataFileLabel, BorderLayout.NORTH);
        // The table model starts from the server's default data path. This page passes 0 as the
        // last argument, and buildLogFilesPage makes the same call with 1.
        String logicalPath = SqlBatchRunner.defaultDataPath(
            dbObject, connection, 0);
        dataFilesModel = new DatabaseDataFileTableModel(logicalPath);
        dataFilesModel.canAdd = true;
        dataFilesModel.canDelete = false;
        dataFilesTable = new EditableGridTable(dataFilesModel);
        // When the selection settles, the selected row's stored growth settings are loaded into
        // the controls below. Adjusting events are ignored, so dragging across rows does not
        // reload on every step.
        dataFilesTable.getSelectionModel().addListSelectionListener(
            new ListSelectionListener() 
            {
                public void valueChanged(ListSelectionEvent e)
                {
                    if (!e.getValueIsAdjusting())
                        showDataFileRow(dataFilesTable.getSelectedRow());
                }
            });
        JButton button2 = new JButton("...");
        final ActionButton linkButton = new ActionButton(button2);
        // Column 1 shows a ... button. Its editor opens a modal LocateFileDialog that starts at
        // the path in column 2 of the selected row. The unchanged path is set and committed first,
        // so the cell edit is closed even if the dialog is cancelled. A confirmed choice is then
        // set and committed as the new value.
        linkButton.setActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    String originalPath = (String)dataFilesModel.getValueAt(
                        dataFilesTable.getSelectedRow(), 2);
                    linkButton.setValue(originalPath);
                    linkButton.stopCellEditing();
                    LocateFileDialog dlg = new LocateFileDialog(DatabasePropertiesDialog.this,
                        dbObject, connection, originalPath);
                    dlg.setModal(true);
                    dlg.show();
                    if (dlg.confirmed)
                    {
                        linkButton.setValue(dlg.getSelectedPath());
                        linkButton.stopCellEditing();
                    }
                }
            });
        dataFilesTable.getColumnModel().getColumn(1).setCellRenderer(new ButtonCellRenderer());
        dataFilesTable.getColumnModel().getColumn(1).setCellEditor(linkButton);
        String[] unitNames = {"K Bytes", "M Bytes"};
        AutoCompleteComboBox unitCombo = new AutoCompleteComboBox(unitNames);
        // Column 4 edits the size unit from a fixed list of two choices, K Bytes and M Bytes.
        dataFilesTable.getColumnModel().getColumn(4).setCellEditor(
            new KeyAwareCellEditor(dataFilesTable, unitCombo));
        AutoCompleteComboBox growthAsCombo = new AutoCompleteComboBox(true);
        // Column 5 choices are the names of the TypeDescriptors in currentDatabase.permissions
        // when the page is built. The combo is filled only here, so a name added to permissions
        // later does not appear in it.
        if (currentDatabase.permissions != null)
        for (int i = 0; i < currentDatabase.permissions.size(); i++)
        {
            TypeDescriptor growthTypeDesc = 
                (TypeDescriptor)currentDatabase.permissions.get(i);
            growthAsCombo.addItem(growthTypeDesc.name);
        }
        dataFilesTable.getColumnModel().getColumn(5).setCellEditor(
            new KeyAwareCellEditor(dataFilesTable, growthAsCombo));
        JScrollPane scrollPane = new JScrollPane(dataFilesTable);
        scrollPane.getViewport().setBackground(Color.white);
        dataFilePanel.add(scrollPane, BorderLayout.CENTER);
        // Four empty labels fill the first four of five equal grid cells, so the Delete button
        // sits in the last cell on the right.
        JPanel addoptPanel = new JPanel(new GridLayout(1, 5));
        for (int i = 0; i < 4; i++) addoptPanel.add(new JLabel(""));
        deleteDataFileButton = new JButton("Delete");
        deleteDataFileButton.addActionListener(new ActionListener() 
            {
                public void actionPerformed(ActionEvent e) 
                {
                    dataFilesTable.deleteSelectedRow();
                }
            });
        addoptPanel.add(deleteDataFileButton);
        dataFilePanel.add(addoptPanel, BorderLayout.SOUTH);
        
        // Toggling auto-grow enables or disables the growth controls and writes the new state into
        // the selected file. It starts checked.
        autoGrowDataCheck = new JCheckBox("Automatically grow file", true);
        autoGrowDataCheck.addActionListener(new ActionListener() 
            {
                public void actionPerformed(ActionEvent ev) 
                {
                    updateDataGrowthControls();
                }
            });
        
        dataGrowthKbRadio = new JRadioButton("In kilobytes:");
        // Item events arrive for both the radio being selected and the one being deselected. Each
        // run reads both radios again, enables only the spinner of the selected unit and writes
        // the choice. In mode 3 nothing happens, so locked controls stay disabled.
        dataGrowthKbRadio.addItemListener(new ItemListener() 
            {
                public void itemStateChanged(ItemEvent ev)
                {
                    if (mode != 3)
                    {
                        dataGrowthKbSpinner.setEnabled(
                            dataGrowthKbRadio.isSelected());
                        dataGrowthPercentSpinner.setEnabled(
                            dataGrowthPercentRadio.isSelected());
                        applyDataFileEdits();   
                    }
                }
            });
        dataGrowthPercentRadio = new JRadioButton("By percent:", true);
        dataGrowthPercentRadio.addItemListener(new ItemListener() 
            {
                public void itemStateChanged(ItemEvent ev)
                {
                    if (mode != 3)
                    {
                        dataGrowthPercentSpinner.setEnabled(
                            dataGrowthPercentRadio.isSelected());
                        dataGrowthKbSpinner.setEnabled(
                            dataGrowthKbRadio.isSelected());
                        applyDataFileEdits();    
                    }
                }
            });
        // Growth in kilobytes: it starts at 1024 with a minimum of 0, no maximum and a step of 1.
        // It starts disabled because By percent is the radio selected by default.
        dataGrowthKbSpinner = new JSpinner(new SpinnerNumberModel(
            new Integer(1024), new Integer(0), null, new Integer(1)));
        dataGrowthKbSpinner.setEnabled(false);
        // Only an enabled spinner writes back. So when applyDataFileEdits resets the spinner of
        // the unused unit to 0, that programmatic change does not start a second write.
        dataGrowthKbSpinner.addChangeListener(new ChangeListener()
            {
                public void stateChanged(ChangeEvent ev)
                {
                    if (dataGrowthKbSpinner.isEnabled())
                        applyDataFileEdits();
                }
            });
        // Growth in percent, limited to 0 through 100, starting at 10 with a step of 1. It starts
        // enabled to match the preselected By percent radio.
        dataGrowthPercentSpinner = new JSpinner(new SpinnerNumberModel(
            new Integer(10), new Integer(0), new Integer(100), new Integer(1)));
        dataGrowthPercentSpinner.addChangeListener(new ChangeListener()
            {
                public void stateChanged(ChangeEvent ev)
                {
                    if (dataGrowthPercentSpinner.isEnabled())
                        applyDataFileEdits();
                }
            });
        ButtonGroup dataGBgroup = new ButtonGroup();
        dataGBgroup.add(dataGrowthKbRadio);
        dataGBgroup.add(dataGrowthPercentRadio);
        ColumnGridPanel dataGPanel = new ColumnGridPanel(
            new JComponent[][] 
            {
                new JComponent[] {dataGrowthKbRadio, dataGrowthPercentRadio},
                new JComponent[] {dataGrowthKbSpinner, dataGrowthPercentSpinner}
            },
            new Dimension[] {new Dimension(90, 20), new Dimension(70, 20)});
        dataGPanel.setBorder(new CompoundBorder(
            new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED), " File growth "), 
            new EmptyBorder(0, 10, 10, 10)));
        
        // Both maximum-size radios run the same code, because each one fires on both select and
        // deselect. The max spinner is enabled only while Restrict is the selected radio.
        dataMaxUnrestrictedRadio = new JRadioButton("Unrestricted file growth", true);
        dataMaxUnrestrictedRadio.addItemListener(new ItemListener() 
            {
                public void itemStateChanged(ItemEvent ev)
                {
                    if (mode != 3)
                    {
                        dataMaxSpinner.setEnabled(
                            dataMaxRestrictRadio.isSelected());
                        applyDataFileEdits();
                    }
                }
            });
        dataMaxRestrictRadio = new JRadioButton("Restrict file growth (KB):");
        dataMaxRestrictRadio.addItemListener(new ItemListener() 
            {
                public void itemStateChanged(ItemEvent ev)
                {
                    if (mode != 3)
                    {
                        dataMaxSpinner.setEnabled(
                            dataMaxRestrictRadio.isSelected());
                        applyDataFileEdits();    
                    }
                }
            });
        // Maximum size in KB, with a minimum of 0 and no upper bound. It starts disabled because
        // Unrestricted is preselected.
        dataMaxSpinner = new JSpinner(new SpinnerNumberModel(
            new Integer(1024), new Integer(0), null, new Integer(1)));
        dataMaxSpinner.setEnabled(false);
        dataMaxSpinner.addChangeListener(new ChangeListener()
            {
                public void stateChanged(ChangeEvent ev)
                {
                    if (dataMaxSpinner.isEnabled())
                        applyDataFileEdits();
                }
            });
        ButtonGroup dataMBgroup = new ButtonGroup();
        dataMBgroup.add(dataMaxUnrestrictedRadio);
        dataMBgroup.add(dataMaxRestrictRadio);
        ColumnGridPanel dataMPanel = new ColumnGridPanel(
            new JComponent[][] 
            {
                new JComponent[] {dataMaxUnrestrictedRadio, dataMaxRestrictRadio},
                new JComponent[] {new JLabel(""), dataMaxSpinner}
            },
            new Dimension[] {new Dimension(140, 20), new Dimension(80, 20)});
        dataMPanel.setBorder(new CompoundBorder(
            new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED), " Maximum file size "), 
            new EmptyBorder(0, 10, 10, 10)));
        
        ColumnGridPanel dataFPanel = new ColumnGridPanel(
            new JComponent[][] 
            {
                new JComponent[] {dataGPanel},
                new JComponent[] {dataMPanel}
            },
            new Dimension[] {new Dimension(215, 80), new Dimension(275, 80)});
        JPanel dataFilePropsPanel = new JPanel(new BorderLayout());
        dataFilePropsPanel.setBorder(new CompoundBorder(
            new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED), " File properties "), 
            new EmptyBorder(10, 10, 10, 10)));
        dataFilePropsPanel.add(autoGrowDataCheck, BorderLayout.NORTH);
        dataFilePropsPanel.add(dataFPanel, BorderLayout.CENTER);
        
        tabPanels[1].setLayout(new BorderLayout());
        tabPanels[1].add(dataFilePanel, BorderLayout.CENTER);
        tabPanels[1].add(dataFilePropsPanel, BorderLayout.SOUTH);
        tabPanels[1].setBorder(new EmptyBorder(10, 10, 10, 10));
    }
    
    private void buildLogFilesPage()
    {
        // Builds tab 2 with the same layout as the data-file page. Its growth controls edit
        // currentDatabase.constraints through applyLogFileEdits instead of indexes, and column 5
        // gets no growth-as editor here.
        tabPanels[2] = new JPanel();
        tabIcons [2] = null;
        
        JPanel logFilePanel = new JPanel(new BorderLayout());
        JLabel logFileLabel = new JLabel("Transaction Log Files");
        logFilePanel.add(logFileLabel, BorderLayout.NORTH);
        
        String logicalPath = SqlBatchRunner.defaultDataPath(
            dbObject, connection, 1);
        // The log table uses FileTableModel. Its change accessors have different names from the
        // data model's, and buildResult calls them as getNewEntries, getSelectedPairs and
        // getEditedEntries.
        logFilesModel = new FileTableModel(logicalPath);
        logFilesModel.canAdd = true;
        logFilesModel.canDelete = false;
        logFilesTable = new EditableGridTable(logFilesModel);
        String[] unitNames = {"K Bytes", "M Bytes"};
        AutoCompleteComboBox unitCombo = new AutoCompleteComboBox(unitNames);
        logFilesTable.getColumnModel().getColumn(4).setCellEditor(
            new KeyAwareCellEditor(logFilesTable, unitCombo));
        logFilesTable.getSelectionModel().addListSelectionListener(
            new ListSelectionListener() 
            {
                public void valueChanged(ListSelectionEvent e)
                {
                    if (!e.getValueIsAdjusting())
                        showLogFileRow(logFilesTable.getSelectedRow());
                }
            });
        JButton button2 = new JButton("...");
        final ActionButton linkButton = new ActionButton(button2);
        linkButton.setActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    String originalPath = (String)logFilesModel.getValueAt(
                        logFilesTable.getSelectedRow(), 2);
                    linkButton.setValue(originalPath);
                    linkButton.stopCellEditing();
                    LocateFileDialog dlg = new LocateFileDialog(DatabasePropertiesDialog.this,
                        dbObject, connection, originalPath);
                    dlg.setModal(true);
                    dlg.show();
                    if (dlg.confirmed)
                    {
                        linkButton.setValue(dlg.getSelectedPath());
                        linkButton.stopCellEditing();
                    }
                }
            });
        logFilesTable.getColumnModel().getColumn(1).setCellRenderer(new ButtonCellRenderer());
        logFilesTable.getColumnModel().getColumn(1).setCellEditor(linkButton);
        JScrollPane scrollPane = new JScrollPane(logFilesTable);
        scrollPane.getViewport().setBackground(Color.white);
        logFilePanel.add(scrollPane, BorderLayout.CENTER);
        JPanel addoptPanel = new JPanel(new GridLayout(1, 5));
        for (int i = 0; i < 4; i++) addoptPanel.add(new JLabel(""));
        deleteLogFileButton = new JButton("Delete");
        deleteLogFileButton.addActionListener(new ActionListener() 
            {
                public void actionPerformed(ActionEvent e) 
                {
                    logFilesTable.deleteSelectedRow();
                }
            });
        addoptPanel.add(deleteLogFileButton);
        logFilePanel.add(addoptPanel, BorderLayout.SOUTH);
        
        autoGrowLogCheck = new JCheckBox("Automatically grow file", true);
        autoGrowLogCheck.addActionListener(new ActionListener() 
            {
                public void actionPerformed(ActionEvent ev)
                {
                    updateLogGrowthControls();
                }
            });
        
        logGrowthKbRadio = new JRadioButton("In kilobytes:");
        logGrowthKbRadio.addItemListener(new ItemListener() 
            {
                public void itemStateChanged(ItemEvent ev)
                {
                    if (mode != 3)
                    {
                        logGrowthKbSpinner.setEnabled(
                            logGrowthKbRadio.isSelected());
                        logGrowthPercentSpinner.setEnabled(
                            logGrowthPercentRadio.isSelected());
                        applyLogFileEdits();
                    }
                }
            });
        logGrowthPercentRadio = new JRadioButton("By percent:", true);
        logGrowthPercentRadio.addItemListener(new ItemListener() 
            {
                public void itemStateChanged(ItemEvent ev)
                {
                    if (mode != 3)
                    {
                        logGrowthPercentSpinner.setEnabled(
                            logGrowthPercentRadio.isSelected());
                        logGrowthKbSpinner.setEnabled(
                            logGrowthKbRadio.isSelected());
                        applyLogFileEdits();
                    }
                }
            });
        logGrowthKbSpinner = new JSpinner(new SpinnerNumberModel(
            new Integer(1024), new Integer(0), null, new Integer(1)));
        logGrowthKbSpinner.setEnabled(false);
        logGrowthKbSpinner.addChangeListener(new ChangeListener()
            {
                public void stateChanged(ChangeEvent ev)
                {
                    if (logGrowthKbSpinner.isEnabled())
                        applyLogFileEdits();
                }
            });
        logGrowthPercentSpinner = new JSpinner(new SpinnerNumberModel(
            new Integer(10), new Integer(0), new Integer(100), new Integer(1)));
        logGrowthPercentSpinner.addChangeListener(new ChangeListener()
            {
                public void stateChanged(ChangeEvent ev)
                {
                    if (logGrowthPercentSpinner.isEnabled())
                        applyLogFileEdits();
                }
            });
        ButtonGroup logGBgroup = new ButtonGroup();
        logGBgroup.add(logGrowthKbRadio);
        logGBgroup.add(logGrowthPercentRadio);
        ColumnGridPanel logGPanel = new ColumnGridPanel(
            new JComponent[][] 
            {
                new JComponent[] {logGrowthKbRadio, logGrowthPercentRadio},
                new JComponent[] {logGrowthKbSpinner, logGrowthPercentSpinner}
            },
            new Dimension[] {new Dimension(90, 20), new Dimension(70, 20)});
        logGPanel.setBorder(new CompoundBorder(
            new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED), " File growth "), 
            new EmptyBorder(0, 10, 10, 10)));
        
        logMaxUnrestrictedRadio = new JRadioButton("Unrestricted file growth", true);
        logMaxUnrestrictedRadio.addItemListener(new ItemListener() 
            {
                public void itemStateChanged(ItemEvent ev)
                {
                    if (mode != 3)
                    {
                        logMaxSpinner.setEnabled(
                            logMaxRestrictRadio.isSelected());
                        applyLogFileEdits();
                    }
                }
            });
        logMaxRestrictRadio = new JRadioButton("Restrict file growth (KB):");
        logMaxRestrictRadio.addItemListener(new ItemListener() 
            {
                public void itemStateChanged(ItemEvent ev)
                {
                    if (mode != 3)
                    {
                        logMaxSpinner.setEnabled(
                            logMaxRestrictRadio.isSelected());
                        applyLogFileEdits();    
                    }
                }
            });
        logMaxSpinner = new JSpinner(new SpinnerNumberModel(
            new Integer(1024), new Integer(0), null, new Integer(1)));
        logMaxSpinner.setEnabled(false);
        logMaxSpinner.addChangeListener(new ChangeListener()
            {
                public void stateChanged(ChangeEvent ev)
                {
                    if (logMaxSpinner.isEnabled())
                        applyLogFileEdits();
                }
            });
        ButtonGroup logMBgroup = new ButtonGroup();
        logMBgroup.add(logMaxUnrestrictedRadio);
        logMBgroup.add(logMaxRestrictRadio);
        ColumnGridPanel logMPanel = new ColumnGridPanel(
            new JComponent[][] 
            {
                new JComponent[] {logMaxUnrestrictedRadio, logMaxRestrictRadio},
                new JComponent[] {new JLabel(""), logMaxSpinner}
            },
            new Dimension[] {new Dimension(140, 20), new Dimension(80, 20)});
        logMPanel.setBorder(new CompoundBorder(
            new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED), " Maximum file size "), 
            new EmptyBorder(0, 10, 10, 10)));
        
        ColumnGridPanel logFPanel = new ColumnGridPanel(
            new JComponent[][] 
            {
                new JComponent[] {logGPanel},
                new JComponent[] {logMPanel}
            },
            new Dimension[] {new Dimension(215, 80), new Dimension(275, 80)});
        JPanel logFilePropsPanel = new JPanel(new BorderLayout());
        logFilePropsPanel.setBorder(new CompoundBorder(
            new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED), " File properties "), 
            new EmptyBorder(10, 10, 10, 10)));
        logFilePropsPanel.add(autoGrowLogCheck, BorderLayout.NORTH);
        logFilePropsPanel.add(logFPanel, BorderLayout.CENTER);
        
        tabPanels[2].setLayout(new BorderLayout());
        tabPanels[2].add(logFilePanel, BorderLayout.CENTER);
        tabPanels[2].add(logFilePropsPanel, BorderLayout.SOUTH);
        tabPanels[2].setBorder(new EmptyBorder(10, 10, 10, 10));
    }
    
    private void buildFilegroupsPage()
    {
        // Builds tab 3: a filegroup table whose model is created without data.
        // populateFromDatabase later hands it originalDatabase and currentDatabase through
        // setFilegroups. The Delete button removes the selected row through the table.
        tabPanels[3] = new JPanel(new BorderLayout());
        tabIcons [3] = null;
        filegroupsModel = new FileGroupTableModel(null, null);
        filegroupsTable = new EditableGridTable(filegroupsModel);
        deleteFilegroupButton = new JButton("Delete");
        deleteFilegroupButton.addActionListener(new ActionListener() 
            {
                public void actionPerformed(ActionEvent e) 
                {
                    filegroupsTable.deleteSelectedRow();
                }
            });
        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttonPanel.add(deleteFilegroupButton);
        JScrollPane filegroupsTab = new JScrollPane(filegroupsTable);
        filegroupsTab.getViewport().setBackground(Color.white);
        tabPanels[3].add(filegroupsTab, BorderLayout.CENTER);
        tabPanels[3].add(buttonPanel, BorderLayout.SOUTH);
        tabPanels[3].setBorder(new EmptyBorder(10, 10, 10, 10));
    }
    
    private void buildOptionsPage()
    {
        // Builds tab 4. Three profile flags decide what is placed: the recovery Model combo needs
        // collation or recovery-model support, the truncate-log and select-into boxes need log
        // options, and the cross-database chaining box is placed only when log options are absent.
        // Every control is created either way, so populateFromDatabase, storeIntoDatabase and
        // lockControls can reach them all.
        boolean logOptions = dbObject.hasLogOptions();
        boolean hasColl = dbObject.hasCollation();
        boolean hasRecovery = dbObject.hasRecoveryModel();
        restrictAccessCheck = new JCheckBox("Restrict access");
        restrictAccessCheck.addActionListener(new ActionListener() 
            {
                public void actionPerformed(ActionEvent e)
                {
                    updateAccessControls();
                }
            });
        readOnlyCheck = new JCheckBox("Read-only");
        dbOwnerRadio  = new JRadioButton(
            "Members of db_owner, dbcreator, or sysadmin", true);
        singleUserRadio = new JRadioButton("Single user");
        ButtonGroup accessG = new ButtonGroup();
        accessG.add(dbOwnerRadio);
        accessG.add(singleUserRadio);
        // The two access radios start disabled because Restrict access starts unchecked. After
        // that, updateAccessControls keeps them in step with the checkbox.
        dbOwnerRadio.setEnabled(restrictAccessCheck.isSelected());
        singleUserRadio.setEnabled(restrictAccessCheck.isSelected());
        ansiNullCheck = new JCheckBox("ANSI NULL default");
        recursiveTriggersCheck = new JCheckBox("Recursive triggers");
        autoUpdateStatsCheck = new JCheckBox("Auto update statistics", true);
        tornPageCheck = new JCheckBox("Torn page detection", true);
        autoCloseCheck = new JCheckBox("Auto close");
        autoShrinkCheck = new JCheckBox("Auto shrink");
        autoCreateStatsCheck = new JCheckBox("Auto create statistics", true);
        quotedIdentifiersCheck = new JCheckBox("Use quoted identifiers");
        compatibilityCombo = (!dbObject.hasCollation() && !dbObject.hasRecoveryModel()) ?
            new AutoCompleteComboBox(compatibilityLevelsLegacy) :
            new AutoCompleteComboBox(compatibilityLevels);
        crossDbChainingCheck = new JCheckBox("Allow cross-database ownership chaining");
        modelCombo = new AutoCompleteComboBox(recoveryModels);
        truncateLogCheck = new JCheckBox("Truncate log on checkpoint");
        selectIntoCheck = new JCheckBox("Select into / bulk copy");
        
        JPanel dbOwnerPanel = new JPanel(new BorderLayout());
        dbOwnerPanel.add(dbOwnerRadio);
        dbOwnerPanel.setBorder(new EmptyBorder(0, 20, 0, 0));
        JPanel singleUserPanel = new JPanel(new BorderLayout());
        singleUserPanel.add(singleUserRadio);
        singleUserPanel.setBorder(new EmptyBorder(0, 20, 0, 0));
        
        ComponentGrid accessPanel = new ComponentGrid(
            new JComponent[] {restrictAccessCheck, dbOwnerPanel, singleUserPanel, readOnlyCheck});
        accessPanel.setBorder(new CompoundBorder(
            new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED), " Access "),
            new EmptyBorder(0, 10, 0, 10)));
        
        JPanel modelPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        if (hasColl || hasRecovery)
        {
            modelPanel.add(new JLabel("Model"));
            modelPanel.add(modelCombo);
        }
        if (logOptions)
        {
            modelPanel.add(truncateLogCheck);
            modelPanel.add(new JLabel("   "));
            modelPanel.add(selectIntoCheck);
        }
        modelPanel.setBorder(new CompoundBorder(
            new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED), " Recovery "),
            new EmptyBorder(5, 10, 10, 10)));
        
        // With log options the settings form two columns of four checkboxes. Without them a fifth
        // row adds cross-database chaining, and an empty label fills the second column of that
        // row.
        ColumnGridPanel optionsD = logOptions ?
            new ColumnGridPanel(
                new JComponent[][] 
                {{ansiNullCheck, recursiveTriggersCheck, autoUpdateStatsCheck, tornPageCheck},
                {autoCloseCheck, autoShrinkCheck, autoCreateStatsCheck, quotedIdentifiersCheck}},
                new Dimension[] {new Dimension(230, 20), new Dimension(180, 20)}, 0, 0):
                new ColumnGridPanel(
                    new JComponent[][] 
                    {{ansiNullCheck, recursiveTriggersCheck, autoUpdateStatsCheck, tornPageCheck, crossDbChainingCheck},
                    {autoCloseCheck, autoShrinkCheck, autoCreateStatsCheck, quotedIdentifiersCheck, new JLabel("")}},
                    new Dimension[] {new Dimension(230, 20), new Dimension(180, 20)}, 0, 0);
        optionsD.setBorder(new CompoundBorder(
            new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED), " Settings "),
            new EmptyBorder(0, 10, 10, 10)));
        JPanel levelPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        levelPanel.add(new JLabel("Level"));
        levelPanel.add(compatibilityCombo);
        levelPanel.setBorder(new CompoundBorder(
            new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED), " Compatibility "),
            new EmptyBorder(5, 10, 10, 10)));
        
        // The Options grid itself becomes the page and goes to index 4, matching Options in
        // tabNames even though it is built before the Filegroups page.
        tabPanels[4] = new ComponentGrid(
            new JComponent[] {accessPanel, modelPanel, optionsD, levelPanel});
        tabIcons[4] = null;
        tabPanels[4].setBorder(new EmptyBorder(10, 10, 10, 10));
    }
    
    /**
     * The access radios are usable only while Restrict access is checked. In mode 3 the method
     * returns at once, so locked radios are not re-enabled when populateFromDatabase sets the
     * checkbox.
     */
    private void updateAccessControls()
    {
        if (mode == 3) return;
        dbOwnerRadio.setEnabled(restrictAccessCheck.isSelected());
        singleUserRadio.setEnabled(restrictAccessCheck.isSelected());
    }
    
    /**
     * Writes the growth controls into the ColumnDefinition at the selected row, using the row
     * number as the index into currentDatabase.indexes, so the table rows and that list must keep
     * the same order. scale holds the maximum size in KB, or -8 for unrestricted; defaultValue
     * holds the growth amount; comment holds the unit, KB or %. Auto-grow off stores 0, 0 and an
     * empty string. Example: Restrict 2048 with By percent 10 stores scale 2048, defaultValue 10
     * and comment %.
     */
    private void applyDataFileEdits()
    {
        // Returns while a row is being shown, and also when the table has no selected row.
        if (suppressEvents) return;
        int row = dataFilesTable.getSelectedRow();
        if (row < 0) return;
        ColumnDefinition fileDef = (ColumnDefinition)currentDatabase.indexes.get(row);
        if (autoGrowDataCheck.isSelected())
        {
            if (dataMaxRestrictRadio.isSelected())
            {
                Integer maxSize = (Integer)dataMaxSpinner.getValue();
                fileDef.scale = maxSize.toString();
            }
            else
            {
                fileDef.scale = "-8";
                dataMaxSpinner.setValue(new Integer(0));
            }
            if (dataGrowthKbRadio.isSelected())
            {
                fileDef.comment = "KB";
                Integer growthSize = (Integer)dataGrowthKbSpinner.getValue();
                fileDef.defaultValue = growthSize.toString();
                dataGrowthPercentSpinner.setValue(new Integer(0));
            }
            else
            {
                fileDef.comment = "%";
                Integer growthSize = (Integer)dataGrowthPercentSpinner.getValue();
                fileDef.defaultValue = growthSize.toString();
                dataGrowthKbSpinner.setValue(new Integer(0));
            }
        }
        else
        {
            fileDef.scale = "0";
            fileDef.defaultValue = "0";
            fileDef.comment = "";
        }
        ValueHolder valueHolder = dataFilesModel.getRow(row);
        valueHolder.visible = true;
    }
    
    /**
     * Same mapping as applyDataFileEdits, but for the selected log-file row, which it uses as the
     * index into currentDatabase.constraints.
     */
    private void applyLogFileEdits()
    {
        if (suppressEvents) return;
        int row = logFilesTable.getSelectedRow();
        if (row < 0) return;
        ColumnDefinition fileDef = (ColumnDefinition)currentDatabase.constraints.get(row);
        if (autoGrowLogCheck.isSelected())
        {
            if (logMaxRestrictRadio.isSelected())
            {
                Integer maxSize = (Integer)logMaxSpinner.getValue();
                fileDef.scale = maxSize.toString();
            }
            else
            {
                fileDef.scale = "-8";
                logMaxSpinner.setValue(new Integer(0));
            }
            if (logGrowthKbRadio.isSelected())
            {
                fileDef.comment = "KB";
                Integer growthSize = (Integer)logGrowthKbSpinner.getValue();
                fileDef.defaultValue = growthSize.toString();
                logGrowthPercentSpinner.setValue(new Integer(0));
            }
            else
            {
                fileDef.comment = "%";
                Integer growthSize = (Integer)logGrowthPercentSpinner.getValue();
                fileDef.defaultValue = growthSize.toString();
                logGrowthKbSpinner.setValue(new Integer(0));
            }
        }
        else
        {
            fileDef.scale = "0";
            fileDef.defaultValue = "0";
            fileDef.comment = "";
        }
        ValueHolder valueHolder = logFilesModel.getRow(row);
        valueHolder.visible = true;
    }
    
    /**
     * Loads one data file's stored settings into the controls with suppressEvents set. A scale or
     * defaultValue that does not parse counts as 0. Zero growth turns auto-grow off. Otherwise a
     * maximum above 0 selects Restrict with that size, and anything else, including the -8 stored
     * for unrestricted, selects Unrestricted. Example: scale -8, defaultValue 10 and comment %
     * show auto-grow on, Unrestricted and By percent 10.
     */
    private void showDataFileRow(int row)
    {
        if (row < 0) return;
        suppressEvents = true;
        ColumnDefinition fileDef = (ColumnDefinition)currentDatabase.indexes.get(row);
        int maxSize = 0;
        try { maxSize = Integer.parseInt(fileDef.scale); } 
        catch (Exception ignored) {}
        int growth = 0;
        try { growth = Integer.parseInt(fileDef.defaultValue); } 
        catch (Exception ignored) {}
        // updateDataGrowthControls is called by hand because setSelected does not fire the
        // checkbox's ActionListener. Its own call to applyDataFileEdits returns early here because
        // suppressEvents is set.
        if (growth == 0) 
        {
            autoGrowDataCheck.setSelected(false);
            updateDataGrowthControls();
        }
        else
        {
            autoGrowDataCheck.setSelected(true);
            updateDataGrowthControls();
            if (maxSize > 0)
            {
                dataMaxRestrictRadio.setSelected(true);
                dataMaxSpinner.setValue(new Integer(maxSize));
            }
            else
            {
                dataMaxUnrestrictedRadio.setSelected(true);
                dataMaxSpinner.setValue(new Integer(0));
            }
        }
        // The unit block runs whatever the auto-grow state is. A comment other than KB or %, such
        // as the empty string stored with auto-grow off, leaves both radios and spinners as they
        // were.
        if (fileDef.comment.equals("KB"))
        {
            Integer sizeDesired = Integer.valueOf(fileDef.defaultValue);
            dataGrowthKbRadio.setSelected(true);
            dataGrowthKbSpinner.setValue(sizeDesired);
            dataGrowthPercentSpinner.setValue(new Integer(0));
        }
        else if (fileDef.comment.equals("%"))
        {
            Integer sizeDesired = Integer.valueOf(fileDef.defaultValue);
            dataGrowthPercentRadio.setSelected(true);
            dataGrowthPercentSpinner.setValue(sizeDesired);
            dataGrowthKbSpinner.setValue(new Integer(0));
        }
        // Must be cleared on the way out, or applyDataFileEdits would ignore every later control
        // change.
        suppressEvents = false;
    }
    
    /**
     * Mirror of showDataFileRow that reads currentDatabase.constraints and drives the log-file
     * controls.
     */
    private void showLogFileRow(int row)
    {
        if (row < 0) return;
        suppressEvents = true;
        ColumnDefinition fileDef = (ColumnDefinition)currentDatabase.constraints.get(row);
        int maxSize = 0;
        try { maxSize = Integer.parseInt(fileDef.scale); } 
        catch (Exception ignored) {}
        int growth = 0;
        try { growth = Integer.parseInt(fileDef.defaultValue); } 
        catch (Exception ignored) {}
        if (growth == 0)
        {
            autoGrowLogCheck.setSelected(false);
            updateLogGrowthControls();
        }
        else
        {
            autoGrowLogCheck.setSelected(true);
            updateLogGrowthControls();
            if (maxSize > 0)
            {
                logMaxRestrictRadio.setSelected(true);
                logMaxSpinner.setValue(new Integer(maxSize));
            }
            else
            {
                logMaxUnrestrictedRadio.setSelected(true);
                logMaxSpinner.setValue(new Integer(0));
            }
        }
        if (fileDef.comment.equals("KB"))
        {
            Integer sizeDesired = Integer.valueOf(fileDef.defaultValue);
            logGrowthKbRadio.setSelected(true);
            logGrowthKbSpinner.setValue(sizeDesired);
            logGrowthPercentSpinner.setValue(new Integer(0));
        }
        else if (fileDef.comment.equals("%"))
        {
            Integer sizeDesired = Integer.valueOf(fileDef.defaultValue);
            logGrowthPercentRadio.setSelected(true);
            logGrowthPercentSpinner.setValue(sizeDesired);
            logGrowthKbSpinner.setValue(new Integer(0));
        }
        suppressEvents = false;
    }
    
    /**
     * Sets what is enabled from the auto-grow box and the radio choices, then writes the result to
     * the selected file. Both growth spinners are disabled first and only the one matching the
     * selected unit is enabled again. The max spinner is enabled only for Restrict with auto-grow
     * on. Example: auto-grow on with KB and Unrestricted leaves only the KB spinner enabled. In
     * mode 3 it returns before changing anything.
     */
    private void updateDataGrowthControls()
    {
        if (mode == 3) return;
        boolean autoGrow = autoGrowDataCheck.isSelected();
        dataGrowthKbRadio.setEnabled(autoGrow);
        dataGrowthPercentRadio.setEnabled(autoGrow); 
        dataMaxUnrestrictedRadio.setEnabled(autoGrow); 
        dataMaxRestrictRadio.setEnabled(autoGrow);
        dataGrowthKbSpinner.setEnabled(false);
        dataGrowthPercentSpinner.setEnabled(false);
        JSpinner visibleSpinner = dataGrowthKbRadio.isSelected() ?
            dataGrowthKbSpinner : dataGrowthPercentSpinner;
        visibleSpinner.setEnabled(autoGrow);
        dataMaxSpinner.setEnabled(dataMaxUnrestrictedRadio.isSelected() ?
            false : autoGrow);
        applyDataFileEdits();
    }
    
    /**
     * Log-file twin of updateDataGrowthControls, ending in applyLogFileEdits.
     */
    private void updateLogGrowthControls()
    {
        if (mode == 3) return;
        boolean autoGrow = autoGrowLogCheck.isSelected();
        logGrowthKbRadio.setEnabled(autoGrow);
        logGrowthPercentRadio.setEnabled(autoGrow); 
        logMaxUnrestrictedRadio.setEnabled(autoGrow); 
        logMaxRestrictRadio.setEnabled(autoGrow);
        logGrowthKbSpinner.setEnabled(false);
        logGrowthPercentSpinner.setEnabled(false);
        JSpinner visibleSpinner = logGrowthKbRadio.isSelected() ?
            logGrowthKbSpinner : logGrowthPercentSpinner;
        visibleSpinner.setEnabled(autoGrow);
        logMaxSpinner.setEnabled(logMaxUnrestrictedRadio.isSelected() ?
            false : autoGrow);
        applyLogFileEdits();
    }
    
    /**
     * Builds the single General tab for a device: a name field, a storage table, and the With
     * Override and For Load options. The table model neither auto-appends rows nor allows deletes.
     * Column 0 picks a device from deviceTypeCombo, which loadStorageDevices fills afterwards, and
     * column 2 picks an allocation from SequenceTableModel.allocationNames.
     */
    private void buildDeviceGeneralPage()
    {
        tabPanels = new JPanel[generalTabOnly.length];
        tabIcons  = new Icon[generalTabOnly.length];
        tabIcons[0] = IconLoader.getIcon("TAB_GENERAL");
        nameField = new JTextField();
        
        TwoColumnPanel namePanel = new TwoColumnPanel(
            new JLabel[] {new JLabel("Name:")},
            new JComponent[] {nameField},
            null,
            null);
        JPanel devicePanel = new JPanel(new BorderLayout());
        deviceModel = new SequenceTableModel();
        deviceModel.autoAppend = false;
        deviceModel.allowDelete = false;
        deviceTable = new EditableGridTable(deviceModel);
        AutoCompleteComboBox methodCombo = new AutoCompleteComboBox(
            SequenceTableModel.allocationNames);
        deviceTypeCombo = new AutoCompleteComboBox();
        deviceTable.getColumnModel().getColumn(0).setCellEditor(
            new KeyAwareCellEditor(deviceTable, deviceTypeCombo));
        deviceTable.getColumnModel().getColumn(2).setCellEditor(
            new KeyAwareCellEditor(deviceTable, methodCombo));
        JLabel panelTitle = new JLabel("Device Storage");
        devicePanel.add(panelTitle, BorderLayout.NORTH);
        JScrollPane scrollPane = new JScrollPane(deviceTable);
        scrollPane.getViewport().setBackground(Color.white);
        devicePanel.add(scrollPane, BorderLayout.CENTER);
        
        withOverrideCheck = new JCheckBox("With Override");
        forLoadCheck = new JCheckBox("For Load");
        
        ComponentGrid bottomOptionsGrid = new ComponentGrid(
            new JComponent[] {withOverrideCheck, forLoadCheck});
        bottomOptionsGrid.setBorder(new EmptyBorder(10, 10, 10, 10));
        
        tabPanels[0] = new JPanel(new BorderLayout());
        tabPanels[0].add(namePanel, BorderLayout.NORTH);
        tabPanels[0].add(devicePanel, BorderLayout.CENTER);
        tabPanels[0].add(bottomOptionsGrid, BorderLayout.SOUTH);
        tabPanels[0].setBorder(new EmptyBorder(10, 10, 10, 10));
    }
    
    private void loadStorageDevices()
    {
        // Runs once during layout, so the device list is not refreshed while the dialog stays
        // open.
        ArrayList deviceNames = MetadataLister.getOwnerNames(dbObject, connection);
        deviceTypeCombo.addItems(deviceNames);
    }
    
    /**
     * Builds the single General tab for a space: a name field, a combo listing the names from
     * MetadataLister.getRowNames, and three logging radios in one ButtonGroup with Log
     * preselected.
     */
    private void buildSpaceGeneralPage()
    {
        tabPanels = new JPanel[generalTabOnly.length];
        tabIcons  = new Icon[generalTabOnly.length];
        tabIcons[0] = IconLoader.getIcon("TAB_GENERAL");
        nameField = new JTextField();
        spaceCombo = new AutoCompleteComboBox();
        ArrayList spaceNames = MetadataLister.getRowNames(dbObject, connection);
        for (int i = 0; i < spaceNames.size(); i++)
        {
            String item = (String)spaceNames.get(i);
            spaceCombo.addItem(item);
        }
        TwoColumnPanel namePanel = new TwoColumnPanel(
            new JLabel[] {new JLabel("Name:")},
            new JComponent[] {nameField},
            null,
            null);
        TwoColumnPanel spacePanel = new TwoColumnPanel(
            new JLabel[] {new JLabel("Spaces:")},
            new JComponent[] {spaceCombo},
            null,
            null);
        spacePanel.setBorder(new CompoundBorder(
            new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED), " In "),
            new EmptyBorder(0, 10, 10, 10)));
        
        logRadio = new JRadioButton("Log", true);
        bufferedLogRadio = new JRadioButton("Buffered Log");
        ansiLogRadio = new JRadioButton("Log Mode ANSI");
        ButtonGroup logGroup = new ButtonGroup();
        logGroup.add(logRadio);
        logGroup.add(bufferedLogRadio);
        logGroup.add(ansiLogRadio);
        ComponentGrid logPanel = new ComponentGrid(
            new JComponent[] {logRadio, bufferedLogRadio, ansiLogRadio});
        logPanel.setBorder(new CompoundBorder(
            new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED), " Logging "),
            new EmptyBorder(0, 10, 0, 10)));
        
        tabPanels[0] = new ComponentGrid(
            new JComponent[] {namePanel, spacePanel, logPanel});
        tabPanels[0].setBorder(new EmptyBorder(10, 10, 10, 10));
    }
    
    /**
     * Builds the create form: a name, a location that storeIntoDatabase trims and keeps in
     * comment, and a template combo listing the name of each database the connection returns.
     */
    private void buildCreateGeneralPage()
    {
        tabPanels = new JPanel[generalTabOnly.length];
        tabPanels[0] = new JPanel();
        tabIcons  = new Icon[generalTabOnly.length];
        tabIcons[0] = IconLoader.getIcon("TAB_GENERAL");
        nameField = new JTextField();
        locationField = new JTextField();
        templateCombo = new AutoCompleteComboBox();
        spareCombo = new AutoCompleteComboBox();
        TwoColumnPanel namePanel = new TwoColumnPanel(
            new JComponent[] {new JLabel("Name:"), new JLabel("Location:"), new JLabel("Template:")},
            new JComponent[] {nameField, locationField, templateCombo},
            null, 
            new Dimension(300, 20));
        ArrayList databases = DatabaseLister.listDatabases(dbObject, connection);
        if (databases == null);
        else for (int i = 0; i < databases.size(); i++)
        {
            ConnectionInfo database = (ConnectionInfo)databases.get(i);
            templateCombo.addItem(database.name);
        }
        // template0 is selected by text only when at least one database was listed.
        if (databases != null && databases.size() > 0) templateCombo.selectByText("template0");
        tabPanels[0].setLayout(new BorderLayout());
        tabPanels[0].add(namePanel);
        tabPanels[0].setBorder(new EmptyBorder(10, 10, 10, 10));
    }
    
    /**
     * Rename form with only the name field, which is the one value storeIntoDatabase reads for
     * this kind.
     */
    private void buildMinimalGeneralPage()
    {
        tabPanels = new JPanel[generalTabOnly.length];
        tabPanels[0] = new JPanel();
        tabIcons  = new Icon[generalTabOnly.length];
        tabIcons[0] = IconLoader.getIcon("TAB_GENERAL");
        nameField = new JTextField();
        TwoColumnPanel namePanel = new TwoColumnPanel(
            new JLabel[] {new JLabel("Name:")},
            new JComponent[] {nameField},
            null,
            null);
        tabPanels[0].setLayout(new BorderLayout());
        tabPanels[0].add(namePanel);
        tabPanels[0].setBorder(new EmptyBorder(10, 10, 10, 10));
    }
    
    /**
     * Disables every input the dialog can build across all object kinds, so for any one kind many
     * of these entries are null. The table models that exist are also switched to non-editing. In
     * the shown code it is called only from the second constructor, for mode 3.
     */
    private void lockControls()
    {
        disableComponents(new JComponent[] {
            nameField, 
            spaceCombo, 
            collationCombo, 
            deleteDataFileButton,
            autoGrowDataCheck,
            dataGrowthKbRadio,
            dataGrowthPercentRadio,
            dataMaxUnrestrictedRadio,
            dataMaxRestrictRadio,
            dataGrowthKbSpinner,
            dataGrowthPercentSpinner,
            dataMaxSpinner,
            deleteLogFileButton,
            autoGrowLogCheck,
            logGrowthKbRadio,
            logGrowthPercentRadio,
            logMaxUnrestrictedRadio,
            logMaxRestrictRadio,
            logGrowthKbSpinner,
            logGrowthPercentSpinner,
            logMaxSpinner,
            locationField, 
            templateCombo, 
            spareCombo,
            logRadio,
            bufferedLogRadio,
            ansiLogRadio,
            withOverrideCheck, 
            forLoadCheck,
            restrictAccessCheck,
            readOnlyCheck,
            dbOwnerRadio,
            singleUserRadio,
            ansiNullCheck,
            recursiveTriggersCheck,
            autoUpdateStatsCheck,
            tornPageCheck,
            autoCloseCheck,
            autoShrinkCheck,
            autoCreateStatsCheck,
            quotedIdentifiersCheck,
            modelCombo,
            compatibilityCombo,
            deleteFilegroupButton,
            crossDbChainingCheck,
            truncateLogCheck,
            selectIntoCheck});
        if (deviceModel != null)            deviceModel.disableEditing();
        if (dataFilesModel != null)         dataFilesModel.disableEditing();
        if (logFilesModel != null)          logFilesModel.disableEditing();
        if (auxiliaryModel != null)         auxiliaryModel.disableEditing();
        if (filegroupsModel != null)        filegroupsModel.disableEditing();
    }
    
    @Override
    public final String getScript()
    {
        // Returns master for devices and databases, and null for every other kind.
        if (dbObject.isDevice() || dbObject.isDatabase())
            return "master";
        else return null;
    }
    
    /**
     * Populates dialog controls with values from the specified ConnectionInfo object
     * @param database the ConnectionInfo object to get data from
     */
    private void populateFromDatabase(ConnectionInfo database)
    {
        // A null argument leaves the controls exactly as the page builders left them.
        if (database == null) return;
        if (dbObject.isDatabase())
        {
            nameField.setText(database.name);
            // For each TypeDescriptor in permissions, counts how many file definitions in indexes
            // carry its name, skipping files whose data type is missing and empty descriptors.
            // Each count is then stored as text in remark. Example: descriptors A and B with files
            // named A, A and B get remarks 2 and 1. Both lists must be non-null for a database.
            int[] useCount = new int[database.permissions.size()];
            for (int p = 0; p < database.indexes.size(); p++)
            {
                ColumnDefinition fileDef = (ColumnDefinition)database.indexes.get(p);
                if (fileDef.isDataTypeMissing()) continue;
                for (int t = 0; t < database.permissions.size(); t++)
                {
                    TypeDescriptor typeDesc = (TypeDescriptor)database.permissions.get(t);
                    if (typeDesc.isEmpty()) continue;
                    if (fileDef.name.equals(typeDesc.name))
                        useCount[t]++;
                }
            }
            for (int t = 0; t < useCount.length; t++)
            {
                TypeDescriptor typeDesc = (TypeDescriptor)database.permissions.get(t); 
                typeDesc.remark = Integer.toString(useCount[t]);
            }
            // Each file model gets both the original and the edited object. The first row is
            // selected afterwards so that the selection listener loads that file's growth settings
            // into the controls.
            if (dataFilesModel != null)
            {
                dataFilesModel.setSources(originalDatabase, database);
                if (dataFilesModel.getRowCount() > 0)
                    dataFilesTable.setRowSelectionInterval(0, 0);
            }
            if (logFilesModel != null)
            {
                logFilesModel.setDataSets(originalDatabase, database);
                if (logFilesModel.getRowCount() > 0)
                    logFilesTable.setRowSelectionInterval(0, 0);
            }
            if (filegroupsModel != null)
            {
                filegroupsModel.setFilegroups(originalDatabase, database);
                if (filegroupsModel.getRowCount() > 0)
                    filegroupsTable.setRowSelectionInterval(0, 0);
            }
            // Labels, access, options and compatibility are loaded only in edit and locked modes;
            // create mode keeps the builders' defaults. The labels take fixed fields: status from
            // owner, owner from createDate, size from modifiedDate, space available from
            // collation, user count from storageType, the two backups from compression and
            // partitionScheme, and the maintenance plan from textFileGroup.
            if (mode == 2 || mode == 3)
            {
                statusLabel.setText(database.owner);
                ownerLabel.setText(database.createDate);
                createdLabel.setText(database.createdTime == null ? 
                    "(Unknown)" : database.createdTime.toString());
                sizeLabel.setText(database.modifiedDate);
                spaceAvailableLabel.setText(database.collation);
                userCountLabel.setText(database.storageType);
                lastDbBackupLabel.setText(database.compression);
                lastLogBackupLabel.setText(database.partitionScheme);
                maintenancePlanLabel.setText(database.textFileGroup);
                // KIND_STANDARD means unrestricted access, KIND_ADVANCED the db_owner radio and KIND_BASIC
                // single user. storeIntoDatabase maps back the same way.
                if (database.kind == ConnectionInfo.KIND_STANDARD)
                {
                    restrictAccessCheck.setSelected(false);
                    updateAccessControls();
                }
                else
                {
                    restrictAccessCheck.setSelected(true);
                    updateAccessControls();
                    if (database.kind == ConnectionInfo.KIND_ADVANCED)
                    {
                        dbOwnerRadio.setSelected(true);
                    }
                    else if (database.kind == ConnectionInfo.KIND_BASIC)
                    {
                        singleUserRadio.setSelected(true);
                    }
                }
                // Read-only is only ever switched on here. A false flag leaves the checkbox as
                // built, which is unchecked.
                if (database.isReadOnly)
                    readOnlyCheck.setSelected(true);
                // A stored BULK_LOGGED, in any case, is shown as the combo's BULK-LOGGED text. Any
                // other value is selected as it is.
                if (database.description != null)
                {
                    if (database.description.equalsIgnoreCase("BULK_LOGGED"))
                        modelCombo.selectByText("BULK-LOGGED");
                    else modelCombo.selectByText(database.description);
                }
                // Each option checkbox is carried in a ConnectionInfo boolean. ANSI NULL default uses
                // isHidden, recursive triggers isSystemOwned, auto update statistics
                // hasCheckConstraint, torn page isUnique, auto close isClustered, auto shrink
                // isTemporal, auto create statistics isReplicated, quoted identifiers
                // isFilestream, select into isLocked, truncate log isNew and cross-database
                // chaining isModified. storeIntoDatabase and buildResult use the same pairing.
                ansiNullCheck.setSelected(database.isHidden);
                recursiveTriggersCheck.setSelected(database.isSystemOwned);
                autoUpdateStatsCheck.setSelected(database.hasCheckConstraint);
                tornPageCheck.setSelected(database.isUnique);
                autoCloseCheck.setSelected(database.isClustered);
                autoShrinkCheck.setSelected(database.isTemporal);
                autoCreateStatsCheck.setSelected(database.isReplicated);
                quotedIdentifiersCheck.setSelected(database.isFilestream);
                selectIntoCheck.setSelected(database.isLocked);
                truncateLogCheck.setSelected(database.isNew);
                crossDbChainingCheck.setSelected(database.isModified);
                Object compLevel = compatibilityCombo.getSelectedItem();
                // notes holds the bare level number and must not be null, since equals is called
                // on it. A value other than 60, 65, 70 or 80 leaves the combo's current selection.
                if (database.notes.equals("80"))
                {
                    compatibilityCombo.selectByText("Database compatibility level 80");
                }
                else if (database.notes.equals("70"))
                {
                    compatibilityCombo.selectByText("Database compatibility level 70");
                }
                else if (database.notes.equals("65"))
                {
                    compatibilityCombo.selectByText("Database compatibility level 65");
                }
                else if (database.notes.equals("60"))
                {
                    compatibilityCombo.selectByText("Database compatibility level 60");
                }
            }
            // The collation is selected by text whenever tablespace is non-empty, in every mode.
            if (database.tablespace != null && database.tablespace.length() > 0)
                collationCombo.selectByText(database.tablespace);
        }
        else if (dbObject.isDevice())
        {
            // The storage table is loaded from both objects. The two options come from isEncrypted
            // and isPartitioned.
            nameField.setText(database.name);
            if (deviceModel != null)
                deviceModel.load(originalDatabase, database);
            withOverrideCheck.setSelected(database.isEncrypted);
            forLoadCheck.setSelected(database.isPartitioned);
        }
        else if (dbObject.isSpace())
        {
            // The three radios share a ButtonGroup, so the last of these three flags that is true
            // decides which radio ends up selected.
            nameField.setText(database.name);
            if (database.schema != null)
                spaceCombo.selectByText(database.schema);
            logRadio.setSelected(database.isSystemObject);
            ansiLogRadio.setSelected(database.isExternal);
            bufferedLogRadio.setSelected(database.isTempTable);
        }
        else if (dbObject.isCreate)
        {
            nameField.setText(database.name);
            locationField.setText(database.comment);
        }
        else if (dbObject.isRename)
        {
            nameField.setText(database.name);
        }
    }
    
    /**
     * Moves values from user controls into a ConnectionInfo object
     * @param database the ConnectionInfo object to store the values into
     */
    private void storeIntoDatabase(ConnectionInfo database)
    {
        // Reads the controls into the given object, the reverse of populateFromDatabase for each
        // kind. For a database, indexes and constraints receive the lists from
        // dataFilesModel.getNewRows and logFilesModel.getNewEntries, the same lists buildResult
        // scripts as additions. Access, options and compatibility are written only in mode 2.
        if (database == null) return;
        if (dbObject.isDatabase())
        {
            database.name = nameField.getText();
            database.indexes = dataFilesModel.getNewRows();       // ColumnDefinition objects
            database.constraints = logFilesModel.getNewEntries(); // ColumnDefinition objects
            if (mode == 2)
            {
                database.columnNames = filegroupsModel.getRows();
                database.kind = 
                    !restrictAccessCheck.isSelected() ? ConnectionInfo.KIND_STANDARD :
                        dbOwnerRadio.isSelected() ? ConnectionInfo.KIND_ADVANCED :
                        ConnectionInfo.KIND_BASIC;
                database.isReadOnly = readOnlyCheck.isSelected();
                // This local String named mode hides the dialog's mode field for the rest of the
                // block. The BULK-LOGGED text is stored as BULK_LOGGED, and a null selection stays
                // null.
                String mode = (String)modelCombo.getSelectedItem();
                database.description = mode == null ? mode : 
                    mode.equalsIgnoreCase("BULK-LOGGED") ? "BULK_LOGGED" : mode;
                database.isHidden = ansiNullCheck.isSelected();
                database.isSystemOwned = recursiveTriggersCheck.isSelected();
                database.hasCheckConstraint = autoUpdateStatsCheck.isSelected();
                database.isUnique = tornPageCheck.isSelected();
                database.isClustered = autoCloseCheck.isSelected();
                database.isTemporal = autoShrinkCheck.isSelected();
                database.isReplicated = autoCreateStatsCheck.isSelected();
                database.isFilestream = quotedIdentifiersCheck.isSelected();
                database.isLocked = selectIntoCheck.isSelected();
                database.isNew = truncateLogCheck.isSelected();
                database.isModified = crossDbChainingCheck.isSelected();
                // A null or unrecognised combo text leaves notes as it already was on the object
                // passed in.
                String compLevel = (String)compatibilityCombo.getSelectedItem();
                if (compLevel == null) compLevel = "";
                if (compLevel.equals("Database compatibility level 80"))
                {
                    database.notes = "80";
                }
                else if (compLevel.equals("Database compatibility level 70"))
                {
                    database.notes = "70";
                }
                else if (compLevel.equals("Database compatibility level 65"))
                {
                    database.notes = "65";
                }
                else if (compLevel.equals("Database compatibility level 60"))
                {
                    database.notes = "60";
                }
            }
            // The collation combo exists in every database layout, even when hidden, so its
            // selected item is stored. That item may be the (Server default) entry or null.
            if (collationCombo != null)
                database.tablespace = (String)collationCombo.getSelectedItem();
        }
        else if (dbObject.isDevice())
        {
            database.name = nameField.getText();
            database.isEncrypted = withOverrideCheck.isSelected();
            database.isPartitioned = forLoadCheck.isSelected();
            // The device's storage rows are split between indexes and constraints by position.
            distributeFiles(database, deviceModel.getNewRows());
        }
        else if (dbObject.isSpace())
        {
            database.name = nameField.getText();
            database.schema = (String)spaceCombo.getSelectedItem();
            database.isExternal = ansiLogRadio.isSelected();
            database.isTempTable = bufferedLogRadio.isSelected();
            database.isSystemObject = logRadio.isSelected();
        }
        else if (dbObject.isCreate)
        {
            database.name = nameField.getText();
            database.comment = locationField.getText().trim();
            database.alias = (String)templateCombo.getSelectedItem();
        }
        else if (dbObject.isRename)
        {
            database.name = nameField.getText();
        }
    }
    
    /**
     * Distributes file objects among sets within a database
     * @param database a ConnectionInfo object with which to create or alter a database
     * @param deviceFileDefinitions ArrayList of newly-defined ColumnDefinition objects
     * @return the same ConnectionInfo object passed in, modified
     */
    private static ConnectionInfo distributeFiles(
        ConnectionInfo database, ArrayList deviceFileDefinitions)
    {
        // A null list returns the object unchanged. Example: rows at positions 0, 1 and 2 add two
        // definitions to indexes and one to constraints and set both flags. A row at any other
        // position is dropped. Both lists are appended to, so they must already be non-null.
        if (deviceFileDefinitions == null) return database;
        for (int i = 0; i < deviceFileDefinitions.size(); i++)
        {
            ColumnDefinition fileDef = (ColumnDefinition)deviceFileDefinitions.get(i);
            // positions 0 and 2 go with the data files, position 1 with the log files
            if (fileDef.position == 0 ||
                fileDef.position == 2)
            {
                database.indexes.add(fileDef);
                database.hasClusteredIndex = true;
            }
            else if (fileDef.position == 1)
            {
                database.constraints.add(fileDef);
                database.hasNonclusteredIndex = true;
            }
        }
        return database;
    }
    
    //================================================
    // Implementation of DialogBase methods
    //================================================
    
    @Override
    public final FieldSpec buildResult()
    {
        // populate a ConnectionInfo object from entries within this dialog panel
        ConnectionInfo database = new ConnectionInfo("", "", true, true, true);
        // Builds the dialog result. The controls are read into a fresh ConnectionInfo, not into
        // currentDatabase, and that design is compared with originalDatabase. spec.kind is 2 for a
        // validation error: label holds the message, name a SQL comment, index the tab to show and
        // component the control to focus. It is 0 when an edit changed nothing, and 1 with the
        // script text in name. Mode 3 reaches neither branch and returns kind 1 with an empty
        // script.
        storeIntoDatabase(database);
        FieldSpec spec = new FieldSpec();
        
        // Generate a script if changes were made
        ArrayList newDataFiles = null;
        ArrayList[] dataFilePairs = null;
        ArrayList modDataFiles = null;
        ArrayList newLogFiles = null;
        ArrayList[] logFilePairs = null;
        ArrayList modLogFiles = null;
        ArrayList newGroups = null;
        ArrayList modGroups = null;
        String script = "";
        // The change lists are taken from the table models before any branch runs. Each pair
        // result is two parallel lists whose entries at the same index go together to
        // modifyFileScript. Filegroup lists are read only in mode 2, and devices fill only the
        // data-side lists. The other variables stay null, but only paths that set them read them.
        if (dbObject.isDatabase())
        {
            newDataFiles = dataFilesModel.getNewRows();
            dataFilePairs = dataFilesModel.getIncludedRows();
            modDataFiles = dataFilesModel.getModifiedRows();
            newLogFiles = logFilesModel.getNewEntries();
            logFilePairs = logFilesModel.getSelectedPairs();
            modLogFiles = logFilesModel.getEditedEntries();
            if (mode == 2)
            {
                newGroups = filegroupsModel.getNewRowsToSave();
                modGroups = filegroupsModel.getModifiedRows();
            }
        }
        else if (dbObject.isDevice())
        {
            newDataFiles = deviceModel.getNewRows();
            dataFilePairs = deviceModel.getChangedPairs();
            modDataFiles = deviceModel.getEditedRows();
        }
        
	    // Checks run in order: a name is present; the name has no angle brackets; for a database,
	    // at least one data file and one log file; for a device, at least one storage row; for a
	    // space, a selected space. The first failure returns. Create and rename requests need only
	    // the name checks.
	    if (mode == 1)
	    {
	        // [CREATE MODE] test for required fields
	        if (database.name.length() == 0)
	        {
	            spec.kind = 2;
	            spec.label = "You must specify a database name.";
	            spec.name = "/* Required: Database name */";
	            spec.index = 0;
	            spec.component = nameField;
	            return spec; // quit with error
	        }
	        else if (InputValidator.containsAngleBrackets(database.name))
	        {
	            spec.kind = 2;
	            spec.label = "Database name has invalid characters.";
	            spec.name = "/* Invalid: Database name has invalid characters */";
	            spec.index = 0;
	            spec.component = nameField;
	            return spec; // quit with error
	        }
	        if (dbObject.isDatabase())
	        {
	            // These sizes count the lists storeIntoDatabase copied from the file models, the
	            // same rows that createScript receives.
	            if (database.indexes.size() < 1)
	            {
	                spec.kind = 2;
	                spec.label = "At least one datafile is required.";
	                spec.name = "/* Required: Datafile required */";
	                spec.index = 1;
	                spec.component = dataFilesTable;
	                return spec; // quit with error
	            }
	            if (database.constraints.size() < 1)
	            {
	                spec.kind = 2;
	                spec.label = "At least one logfile is required.";
	                spec.name = "/* Required: Logfile required */";
	                spec.index = 2;
	                spec.component = logFilesTable;
	                return spec; // quit with error
	            }
	        }
	        else if (dbObject.isDevice())
	        {
	            if (database.indexes.size() < 1)
	            {
	                spec.kind = 2;
	                spec.label = "At least one storage device is required.";
	                spec.name = "/* Required: Storage device required */";
	                spec.index = 0;
	                spec.component = deviceTable;
	                return spec; // quit with error
	            }
	        }
	        else if (dbObject.isSpace())
	        {
	            if (database.schema == null || database.schema.length() < 1)
	            {
	                spec.kind = 2;
	                spec.label = "A database space must be specified.";
	                spec.name = "/* Required: Database space */";
	                spec.index = 0;
	                spec.component = spaceCombo;
	                return spec; // quit with error
	            }
	        }
	        
	        // DatabaseScriptBuilder builds the whole create statement. The dialog adds nothing to
	        // it.
	        script = DatabaseScriptBuilder.createScript(dbObject, database, "\n\t", 
	    	    quoteStart, quoteEnd);
	    }
	    else if (mode == 2)
	    {
	        // [EDIT_MODE] compare current database with original
	        if (dbObject.isDatabase())
	        {
	            // skipTest becomes true at the first difference found, either a file or filegroup
	            // change in the models or any option compared below. Keep these comparisons in
	            // step with the script steps further down: a field scripted there but not tested
	            // here would be dropped whenever it is the only change.
	            boolean skipTest = false;
	            if (newDataFiles.size() > 0)                    skipTest = true;
	            if (dataFilePairs[1].size() > 0)                skipTest = true;
	            if (modDataFiles.size() > 0)                    skipTest = true;
	            if (newLogFiles.size() > 0)                     skipTest = true;
	            if (logFilePairs[1].size() > 0)                 skipTest = true;
	            if (modLogFiles.size() > 0)                     skipTest = true;
	            if (newGroups.size() > 0)                       skipTest = true;
	            if (modGroups.size() > 0)                       skipTest = true;
	            // Profiles without collation or recovery-model support compare truncate-log and
	            // select-into. Others compare cross-database chaining and the recovery model. A
	            // null original recovery model, or a null original compatibility level below,
	            // never counts as a change.
	            if (!dbObject.hasCollation() && !dbObject.hasRecoveryModel())
	            {
	                if (originalDatabase.isNew != database.isNew) skipTest = true;
	                if (originalDatabase.isLocked != database.isLocked) skipTest = true;
	            }
	            else 
	            {
	            	if (originalDatabase.isModified != database.isModified) skipTest = true;
	            	if (originalDatabase.description != null && 
	                	!originalDatabase.description.equalsIgnoreCase(database.description))
	                	skipTest = true;
	            }
	            if (originalDatabase.kind != database.kind) skipTest = true;
	            if (originalDatabase.isReadOnly != database.isReadOnly) skipTest = true;
	            if (originalDatabase.isHidden != database.isHidden) skipTest = true;
	            if (originalDatabase.isClustered != database.isClustered) skipTest = true;
	            if (originalDatabase.isFilestream != database.isFilestream) skipTest = true;
	            if (originalDatabase.isSystemOwned != database.isSystemOwned) skipTest = true;
	            if (originalDatabase.isTemporal != database.isTemporal) skipTest = true;
	            if (originalDatabase.isUnique != database.isUnique) skipTest = true;
	            if (originalDatabase.notes != null &&
	                !originalDatabase.notes.equalsIgnoreCase(database.notes))
	                skipTest = true;
	            if (originalDatabase.hasCheckConstraint != database.hasCheckConstraint) skipTest = true;
	            if (originalDatabase.isReplicated != database.isReplicated) skipTest = true;
	            
	            // The default filegroup is compared between originalDatabase and currentDatabase
	            // rather than the fresh object, because storeIntoDatabase never sets permissions
	            // on it. The check counts only when both descriptors and both names are non-null.
	            TypeDescriptor obtd = originalDatabase.findPrimaryPermission();
	            TypeDescriptor nbtd = currentDatabase.findPrimaryPermission();
	            if (obtd != null && nbtd != null &&
	                obtd.name != null && nbtd.name != null &&
	                !obtd.name.equals(nbtd.name))
	                skipTest = true;
	            
	            if (!skipTest)
	            {
	                spec.kind = 0;
	                spec.label = "No changes have been made.";
	                spec.name = "/* No changes have been made */";
	                spec.index = -1;
	                spec.component = null;
	                return spec;
	            }
	        }
	        else if (dbObject.isDevice())
	        {
	            // a device counts as changed only when storage devices were added
                if (database.indexes.size() < 1)
                {
                    spec.kind = 0;
	                spec.label = "No changes have been made.";
	                spec.name = "/* No changes have been made */";
	                spec.index = -1;
	                spec.component = null;
	                return spec;
                }
	        }
	        
	        // Script order: new, modified and removed data files, then the same three for log
	        // files, then new and removed filegroups, then option changes. Each statement is
	        // followed by a line holding GO, so it runs as its own batch.
	        if (dbObject.isDatabase())
	        {
	            for (int c = 0; c < newDataFiles.size(); c++)
	            {
	                // add any new data files
	                ColumnDefinition newDef = (ColumnDefinition)newDataFiles.get(c);
	                script += DatabaseFileScripter.addFileScript(
	                    database, newDef, "\n\t", quoteStart, quoteEnd);
	                script += "\nGO\n";
	            }
	            for (int c = 0; c < dataFilePairs[0].size(); c++)
	            {
	                // paired data file definitions
	                ColumnDefinition fDef = (ColumnDefinition)dataFilePairs[0].get(c);
	                ColumnDefinition tDef = (ColumnDefinition)dataFilePairs[1].get(c);
	                ColumnDefinition[] fileDefs = {fDef, tDef};
	                script += DatabaseFileScripter.modifyFileScript(
	                    database, fileDefs, "\n\t", quoteStart, quoteEnd);
	                script += "\nGO\n";
	            }
	            for (int c = 0; c < modDataFiles.size(); c++)
	            {
	                // remove flagged data files
	                ColumnDefinition newDef = (ColumnDefinition)modDataFiles.get(c);
	                script += DatabaseFileScripter.removeFileScript(
	                    database, newDef, quoteStart, quoteEnd);
	                script += "\nGO\n";
	            }
	            for (int c = 0; c < newLogFiles.size(); c++)
	            {
	                // add any new log files
	                ColumnDefinition newDef = (ColumnDefinition)newLogFiles.get(c);
	                script += DatabaseFileScripter.addLogFileScript(
	                    database, newDef, "\n\t", quoteStart, quoteEnd);
	                script += "\nGO\n";
	            }
	            for (int c = 0; c < logFilePairs[0].size(); c++)
	            {
	                // paired log file definitions
	                ColumnDefinition fDef = (ColumnDefinition)logFilePairs[0].get(c);
	                ColumnDefinition tDef = (ColumnDefinition)logFilePairs[1].get(c);
	                ColumnDefinition[] fileDefs = {fDef, tDef};
	                script += DatabaseFileScripter.modifyFileScript(
	                    database, fileDefs, "\n\t", quoteStart, quoteEnd);
	                script += "\nGO\n";
	            }
	            for (int c = 0; c < modLogFiles.size(); c++)
	            {
	                // remove flagged log files
	                ColumnDefinition newDef = (ColumnDefinition)modLogFiles.get(c);
	                script += DatabaseFileScripter.removeFileScript(
	                    database, newDef, quoteStart, quoteEnd);
	                script += "\nGO\n";
	            }
	            for (int c = 0; c < newGroups.size(); c++)
	            {
	                // add any new filegroups
	                TypeDescriptor newDef = (TypeDescriptor)newGroups.get(c);
	                script += DatabaseFileScripter.addFileGroupScript(
	                    database, newDef.name, quoteStart, quoteEnd);
	                script += "\nGO\n";
	            }
	            for (int c = 0; c < modGroups.size(); c++)
	            {
	                // remove flagged filegroups
	                TypeDescriptor newDef = (TypeDescriptor)modGroups.get(c);
	                script += DatabaseFileScripter.removeFileGroupScript(
	                    database, newDef.name, quoteStart, quoteEnd);
	                script += "\nGO\n";
	            }
	            // database name escaped for use inside N'...' literals
	            String nameLiteral = database.name.replace("'", "''");
	            // Same profile split as the no-change test. Legacy profiles script the
	            // truncate-log and select-into options. Other profiles script db chaining and an
	            // ALTER DATABASE that sets the recovery model.
	            if (!dbObject.hasCollation() && !dbObject.hasRecoveryModel())
		        {
	            	if (originalDatabase.isNew != database.isNew)
		            {
		                script += "sp_dboption N'" + nameLiteral + 
		                	"', N'trunc. log on chkpt.', N'" + Boolean.toString(database.isNew) + "'";
		                script += "\nGO\n";
		            }
		            if (originalDatabase.isLocked != database.isLocked)
		            {
		                script += "sp_dboption N'" + nameLiteral + 
		                	"', N'select into/bulkcopy', N'" + Boolean.toString(database.isLocked) + "'";
		                script += "\nGO\n";
		            }
		        }
	            else
	            {
	            	if (originalDatabase.isModified != database.isModified)
		            {
		                script += "sp_dboption N'" + nameLiteral + 
		                	"', N'db chaining', N'" + Boolean.toString(database.isModified) + "'";
		                script += "\nGO\n";
		            }
		            if (originalDatabase.description != null &&
		                !originalDatabase.description.equalsIgnoreCase(database.description))
		            {
		                // Here the name is a bracketed identifier, so ] is doubled instead of the
		                // single quote: a name a]b is written as [a]]b].
		                script += "ALTER DATABASE [" + database.name.replace("]", "]]") + 
		                	"] SET RECOVERY " + database.description;
		                script += "\nGO\n";
		            }
	            }
	            // These prefixes are built once and completed with N'true' or N'false' by the
	            // access transitions below. Example: a database named O'Brien appears as
	            // N'O''Brien' inside them.
	            String dboUseScript = "exec sp_dboption N'" + nameLiteral + 
	            	"', N'dbo use', ";
	            String singleScript = "exec sp_dboption N'" + nameLiteral + 
	            	"', N'single user', ";
	            // Access changes are scripted as option switches. KIND_STANDARD to KIND_ADVANCED turns dbo
	            // use on, and KIND_STANDARD to KIND_BASIC turns single user on. Leaving KIND_ADVANCED first
	            // turns dbo use off, then turns single user on if the target is KIND_BASIC. Leaving
	            // KIND_BASIC first turns single user off, then turns dbo use on if the target is
	            // KIND_ADVANCED. Moving back to KIND_STANDARD only turns the old option off.
	            if (originalDatabase.kind != database.kind)
	            {
	                if (originalDatabase.kind == ConnectionInfo.KIND_STANDARD)
	                {
	                    if (database.kind == ConnectionInfo.KIND_ADVANCED)
	                    {
	                        script += dboUseScript + "N'true'";
	                        script += "\nGO\n";
	                    }
	                    else
	                    {
	                        script += singleScript + "N'true'";
	                        script += "\nGO\n";
	                    }
	                }
	                else if (originalDatabase.kind == ConnectionInfo.KIND_ADVANCED)
	                {
	                    script += dboUseScript + "N'false'";
	                    script += "\nGO\n";
	                    if (database.kind == ConnectionInfo.KIND_BASIC)
	                    {
	                        script += singleScript + "N'true'";
	                        script += "\nGO\n";
	                    }
	                }
	                else if (originalDatabase.kind == ConnectionInfo.KIND_BASIC)
	                {
	                    script += singleScript + "N'false'";
	                    script += "\nGO\n";
	                    if (database.kind == ConnectionInfo.KIND_ADVANCED)
	                    {
	                        script += dboUseScript + "N'true'";
	                        script += "\nGO\n";
	                    }
	                }
	            }
	            // Each remaining option emits one sp_dboption call only when it differs from
	            // originalDatabase. Boolean.toString spells the new value as true or false.
	            if (originalDatabase.isReadOnly != database.isReadOnly)
	            {
	                script += "sp_dboption N'" + nameLiteral + 
	                	"', N'read only', N'" + Boolean.toString(database.isReadOnly) + "'";
	                script += "\nGO\n";
	            }
	            if (originalDatabase.isHidden != database.isHidden)
	            {
	                script += "sp_dboption N'" + nameLiteral + 
	                	"', N'ANSI null default', N'" + Boolean.toString(database.isHidden) + "'";
	                script += "\nGO\n";
	            }
	            if (originalDatabase.isClustered != database.isClustered)
	            {
	                script += "sp_dboption N'" + nameLiteral + 
	                	"', N'autoclose', N'" + Boolean.toString(database.isClustered) + "'";
	                script += "\nGO\n";
	            }
	            if (originalDatabase.isSystemOwned != database.isSystemOwned)
	            {
	                script += "sp_dboption N'" + nameLiteral + 
	                	"', N'recursive triggers', N'" + Boolean.toString(database.isSystemOwned) + "'";
	                script += "\nGO\n";
	            }
	            if (originalDatabase.isTemporal != database.isTemporal)
	            {
	                script += "sp_dboption N'" + nameLiteral + 
	                	"', N'autoshrink', N'" + Boolean.toString(database.isTemporal) + "'";
	                script += "\nGO\n";
	            }
	            if (originalDatabase.isUnique != database.isUnique)
	            {
	                script += "sp_dboption N'" + nameLiteral + 
	                	"', N'torn page detection', N'" + Boolean.toString(database.isUnique) + "'";
	                script += "\nGO\n";
	            }
	            if (originalDatabase.isFilestream != database.isFilestream)
	            {
	                script += "sp_dboption N'" + nameLiteral + 
	                	"', N'quoted identifier', N'" + Boolean.toString(database.isFilestream) + "'";
	                script += "\nGO\n";
	            }
	            // The level is appended unquoted, so edited level 80 on a database named sales
	            // gives sp_dbcmptlevel N'sales', 80.
	            if (originalDatabase.notes != null &&
	                !originalDatabase.notes.equalsIgnoreCase(database.notes))
	            {
	                script += "sp_dbcmptlevel N'" + nameLiteral + 
	                	"', " + database.notes;
	                script += "\nGO\n";
	            }
	            if (originalDatabase.hasCheckConstraint != database.hasCheckConstraint)
	            {
	                script += "sp_dboption N'" + nameLiteral + 
	                	"', N'auto update statistics', N'" + Boolean.toString(database.hasCheckConstraint) + "'";
	                script += "\nGO\n";
	            }
	            if (originalDatabase.isReplicated != database.isReplicated)
	            {
	                script += "sp_dboption N'" + nameLiteral + 
	                	"', N'auto create statistics', N'" + Boolean.toString(database.isReplicated) + "'";
	                script += "\nGO\n";
	            }
	            TypeDescriptor obtd = originalDatabase.findPrimaryPermission();
	            TypeDescriptor nbtd = currentDatabase.findPrimaryPermission();
	            if (obtd != null && nbtd != null &&
	                obtd.name != null && nbtd.name != null &&
	                !obtd.name.equals(nbtd.name))
	            {
	            	// The new default filegroup comes from currentDatabase's descriptor, not from
	            	// the result object.
	            	script += DatabaseScriptBuilder.setDefaultFilegroupScript(
	            		database, nbtd, quoteStart, quoteEnd);
	            	script += "\nGO\n";
	            }

	        }
	        else if (dbObject.isDevice())
	        {
	            // A device's whole alter statement comes from DatabaseScriptBuilder.alterScript.
	            // The check above has already returned kind 0 when no storage rows were added.
	            script += DatabaseScriptBuilder.alterScript(database, "\n\t");
	        }
	    }
        
        // Also reached in mode 2 for kinds other than database or device; script is still empty
        // then.
        spec.kind = 1;
        spec.name = script;
        return spec;
    }
    
    @Override
    public final int getTabCount()
    {
        // Database dialogs report 3 tabs when creating and 5 otherwise, matching the panels
        // loadNames built. Every other kind reports 1.
        if (dbObject.isDatabase())
            return mode == 1 ? 3 : tabNames.length;
        else return generalTabOnly.length;
    }
    @Override
    public final String getTabTitle(int index)
    {
        // index must be below getTabCount.
        return dbObject.isDatabase() ? 
            tabNames[index] : generalTabOnly[index];
    }
    /**
     * Uses the same indexes as getTabTitle. For each kind buildLayout handles, the array length
     * equals getTabCount.
     */
    @Override
    public final JPanel getTabPanel(int index)
    { return tabPanels[index]; }
    /**
     * Database pages store null icons. The single-page kinds store the TAB_GENERAL icon at index
     * 0.
     */
    @Override
    public final Icon getTabIcon(int index)
    { return tabIcons[index]; }
    
} // end of DatabasePropertiesDialog class
