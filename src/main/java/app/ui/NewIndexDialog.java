/*
 * Builds and validates a Swing dialog that defines a database index. The first constructor starts
 * a new index from a schema and table name, and the second loads an existing DatafileSpec with its
 * TableMetadata. buildLayout creates the General tab (name editor, schema/table cascade,
 * indexed-column grid and vendor-specific options), plus a Storage tab when
 * dbObject.supportsStorage() is true. Choosing a table reads its column metadata and binds it,
 * together with editedDefinition, into the column model; the grid's sequence buttons then number
 * entries of editedDefinition.columns. buildResult copies every control into a fresh DatafileSpec
 * through writeToDefinition, checks the name and column choice, and returns either an error
 * FieldSpec or one carrying the SQL preview.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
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

public final class NewIndexDialog extends DialogBase {

	/**
	 * Option lists for the storage-tab combos. Each list starts with "DEFAULT", which
	 * populateFromDefinition selects when the stored value is null.
	 */
	private static final String[] defaultOption;
	private static final String[] yesNoOptions;
	private static final String[] enabledOptions;
	private static final String[] keepRecycleOptions;
	private static final String[] generalTabOnly;
	private static final String[] generalStorageTabs;
	
	static {
		defaultOption 			= new String[] { "DEFAULT" };
		yesNoOptions			= new String[] { "DEFAULT", "YES", "NO" };
		enabledOptions			= new String[] { "DEFAULT", "ENABLED", "DISABLED" };
		keepRecycleOptions		= new String[] { "DEFAULT", "KEEP", "RECYCLE" };
		// Tab titles. buildGeneralTab, getTabCount and getTabTitle all choose between these two
		// arrays by storageEnabled, so titles, panels and icons always have the same length (1
		// without storage, 2 with it).
		generalTabOnly 			= new String[] { "General" };
		generalStorageTabs 		= new String[] { "General", "Storage" };
	}
	
	/**
	 * Allocated in buildGeneralTab. Index 0 is the General tab, and index 1 (Storage) exists only
	 * when storageEnabled is true. getTabPanel and getTabIcon index these arrays directly.
	 */
	private JPanel [] tabPanels = null;
	private Icon [] tabIcons = null;
	
	/**
	 * Fills schemaCombo and then tableCombo, both through refreshTables and through the combo
	 * listeners.
	 */
	private CascadeSelector tableLoader;
	private AutoCompleteComboBox schemaCombo, tableCombo;
	
	private EditableGridTable columnTable;
	private IndexColumnEditTableModel columnModel;
	
	/**
	 * The uniqueBox and bitmapBox listeners clear each other, so the user can set at most one of
	 * them. Both are written to definition.position (1 for unique, 2 for bitmap).
	 */
	private JCheckBox uniqueBox = new JCheckBox(), clusteredBox = new JCheckBox(), bitmapBox = new JCheckBox();
	/**
	 * A value of 0 means no fill factor. padIndexBox stays disabled at 0, and writeToDefinition
	 * stores 0 as -1 in definition.priority.
	 */
	private JSpinner fillFactorSpinner = new JSpinner( new SpinnerNumberModel(0,0,100,1) );
	private JCheckBox padIndexBox = new JCheckBox();
	private JSpinner minPctUsedSpinner = new JSpinner( new SpinnerNumberModel(10,0,99,1) );
	private JCheckBox allowReverseScanBox = new JCheckBox();
	private JCheckBox spareBox = new JCheckBox();
	private JSpinner parallelDegreeSpinner = new JSpinner( new SpinnerNumberModel(0,0,1000,1) );
	private JSpinner pctFreeSpinner = null;
	/**
	 * Stored in definition.extentSize and definition.extentCount by writeToDefinition, and read
	 * back from them by populateFromDefinition.
	 */
	private JSpinner initTransSpinner = new JSpinner( new SpinnerNumberModel(2, 0, Integer.MAX_VALUE, 1) );
	private JSpinner maxTransSpinner = new JSpinner( new SpinnerNumberModel(255, 0, Integer.MAX_VALUE, 1) );
	
	/**
	 * The first item, "<DEFAULT>", stands for no tablespace: populateFromDefinition selects it for
	 * a null tablespace, and writeToDefinition turns it back into null.
	 */
	private AutoCompleteComboBox tablespaceCombo = new AutoCompleteComboBox();
	private JTextField pctFreeUpdatesField = new JTextField(5);
	private JTextField initTransField = new JTextField(5);
	private JTextField maxTransField = new JTextField(5);
	private JTextField initialExtentField = new JTextField(9);
	private AutoCompleteComboBox initialExtentUnitCombo = new AutoCompleteComboBox( new String[] { "Bytes", "K Bytes", "M Bytes" } );
	/**
	 * Pairs initialExtentField with its unit combo, using "K Bytes" as the starting unit.
	 * writeToDefinition stores the result of getBytes() as text.
	 */
	private ByteSizeField initialExtentSize = new ByteSizeField(initialExtentField, initialExtentUnitCombo, "K Bytes");
	private JTextField nextExtentField = new JTextField(9);
	private AutoCompleteComboBox nextExtentUnitCombo = new AutoCompleteComboBox( new String[] { "Bytes", "K Bytes", "M Bytes" } );
	private ByteSizeField nextExtentSize = new ByteSizeField(nextExtentField, nextExtentUnitCombo, "K Bytes");
	private JTextField minExtentsField = new JTextField(10);
	private JTextField maxExtentsField = new JTextField(10);
	private JTextField pctIncreaseField = new JTextField(9);
	private JTextField freeListsField = new JTextField(9);
	private JTextField freeGroupsField = new JTextField(9);
	private AutoCompleteComboBox parallelCombo = new AutoCompleteComboBox( defaultOption, false );
	private AutoCompleteComboBox loggingCombo = new AutoCompleteComboBox( yesNoOptions, true );
	private AutoCompleteComboBox bufferPoolCombo = new AutoCompleteComboBox( keepRecycleOptions, true );
	private AutoCompleteComboBox keyCompressionCombo = new AutoCompleteComboBox( enabledOptions, true );
	
	private NameEditor nameField;
	
	/**
	 * Table metadata the column model is currently bound to. It stays null until the first table
	 * is loaded, and setSourceInfo compares against it to skip rebinding the same table.
	 */
	private TableMetadata originalInfo = null;
	/**
	 * originalDefinition is the starting definition. editedDefinition is its copy, and its columns
	 * list is what the sequence buttons change in place.
	 */
	private DatafileSpec originalDefinition = null, editedDefinition = null;
	
	/**
	 * Set once at the start of buildLayout. Every later choice between one tab and two reads this
	 * flag.
	 */
	private boolean storageEnabled = false;
	
	
	/**
	 * Opens the dialog for a new index. The given schema and table are preselected, and the column
	 * grid is loaded for that table.
	 */
	public NewIndexDialog (Frame frame, ServerProfile dbObject, Connection connection, String defaultSchema, String schema, String table, int mode) {
		
		super(frame, "Index", 580, 590, dbObject, connection, mode);
		
		originalDefinition = new DatafileSpec( defaultSchema, "", "", true, 1, 1 );
		// The sequence buttons write into this copy's column entries, not into originalDefinition.
		editedDefinition = originalDefinition.copy();
		
		nameField = new NameEditor(dbObject, connection, defaultSchema, true);
		// The placeholder is wrapped in angle brackets, the form that buildResult tests with
		// InputValidator.containsAngleBrackets, so it has to be replaced before a result is built.
		nameField.setName("<NEW_INDEX_NAME>");
		
		buildLayout();
		
		// With no schema given, the first schema from getDefaultSchemas is used. A null array or a
		// null first entry leaves schema as it was passed.
		if( schema == null || schema.length() == 0 ) {
			String [] schemas = dbObject.getDefaultSchemas(connection);
			if( schemas != null && schemas[0] != null )
				schema = schemas[0];
		}
		
		// This runs after buildLayout, because the combos are created there. loadSelectedTable is
		// called directly so the grid is filled for the chosen table.
		selectSchemaAndTable(schema, table);
		loadSelectedTable();
	}
	
	/**
	 * Opens the dialog on an existing index: indexDetails supplies the settings, and fullTable
	 * supplies the table's columns.
	 */
	public NewIndexDialog (Frame frame, ServerProfile dbObject, Connection connection, DatafileSpec indexDetails, TableMetadata fullTable, int mode) {
		
		super(frame, "Index", 580, 590, dbObject, connection, mode);
		
		originalDefinition = indexDetails;
		editedDefinition = originalDefinition.copy();
		
		// Field mapping: definition.name holds the database, tablespace holds the schema, and
		// fileName holds the index name. writeToDefinition writes the three back in the same way.
		nameField = new NameEditor(dbObject, connection, editedDefinition.name, true);
		nameField.loadSchemas(editedDefinition.tablespace);
		nameField.setName(editedDefinition.fileName);
		
		buildLayout();
		
		// Must follow buildLayout, since it writes into controls and the column model created
		// there.
		populateFromDefinition(editedDefinition, fullTable);
		
		// Mode 3 disables every control after populating. This also overrides the enabling of
		// padIndexBox that the fill-factor listener performs when populateFromDefinition sets a
		// nonzero fill factor.
		if( mode == 3 ) {
			disableControls();
		}
	}
	
	@Override
	public final void buildLayout() {
		
		// Read first: buildGeneralTab sizes tabPanels and tabIcons from this flag, and
		// getTabCount and getTabTitle use the same choice, so the tab counts always agree.
		storageEnabled = dbObject.supportsStorage();
		
		// Created here, before buildGeneralTab places it in the DB2 options and before
		// populateFromDefinition and disableControls use it; DB2 caps the value at 99, other
		// databases at 100.
		if( dbObject.isDb2() )
			pctFreeSpinner = new JSpinner( new SpinnerNumberModel(10,0,99,1) );
		else
			pctFreeSpinner = new JSpinner( new SpinnerNumberModel(10,0,100,1) );
		
		// The General tab is built first because buildGeneralTab allocates tabPanels, including
		// slot 1, which buildStorageTab fills.
		buildGeneralTab();
		if( storageEnabled )
			buildStorageTab();
		
		// Called only once tabPanels and tabIcons hold their contents.
		super.buildLayout();
		
		setInitialFocus( nameField.nameField );
		
		if( storageEnabled ) {
			// Filled after the Storage tab exists. "<DEFAULT>" goes first so that it maps to a
			// null tablespace in writeToDefinition.
			ArrayList arList = MetadataLister.getTablespaceNames(dbObject, connection);
			tablespaceCombo.removeAllItems();
			tablespaceCombo.addItem("<DEFAULT>");
			tablespaceCombo.addItems(arList);
		}
	}
	
	private void buildGeneralTab () {
		
		// For example, tabCount is 2 with storage support and 1 without it.
		int tabCount = storageEnabled ? generalStorageTabs.length : generalTabOnly.length;
		tabPanels = new JPanel[ tabCount ];
		for( int i = 0; i < tabCount; i++ )
			tabPanels[i] = new JPanel();
		tabIcons = new Icon[ tabCount ];
		tabIcons[0] = IconLoader.getIcon("TAB_GENERAL");
		if( storageEnabled )
			tabIcons[1] = IconLoader.getIcon("TREE_CONN_STORAGE");
		
		tableLoader = new CascadeSelector(dbObject, connection);
		schemaCombo = new AutoCompleteComboBox();
		tableCombo = new AutoCompleteComboBox();
		
		// The initial fill runs before the listeners below are attached. refreshTables therefore
		// calls setTable and fillColumns itself instead of relying on the schema listener.
		refreshTables(nameField.getDatabase());
		
		// Switching the database in the name editor repopulates both the schema and table combos.
		nameField.addDatabaseListener( new ItemListener() {
			public void itemStateChanged (ItemEvent ie) {
				if( ie.getStateChange() == ItemEvent.SELECTED ) {
					refreshTables( nameField.getDatabase() );
				}
			}
		});
		
		// Selecting a schema passes it to tableLoader.setTable, and fillColumns then refills
		// tableCombo for that schema.
		schemaCombo.addItemListener( new ItemListener() {
			public void itemStateChanged (ItemEvent ie) {
				if( ie.getStateChange() == ItemEvent.SELECTED ) {
					tableLoader.setTable( (String) schemaCombo.getSelectedItem() );
					tableLoader.fillColumns(tableCombo);
				}
			}
		} );
		
		// Each newly selected table reloads the column metadata and rebinds the grid.
		tableCombo.addItemListener( new ItemListener() {
			public void itemStateChanged (ItemEvent ie) {
				if( ie.getStateChange() == ItemEvent.SELECTED ) {
					loadSelectedTable();
				}
			}
		});
	
		JPanel partialEditorPanel = new JPanel( new BorderLayout() );
		partialEditorPanel.setBorder( new CompoundBorder( new EmptyBorder(5,10,10,10), new TitledBorder( new EtchedBorder(EtchedBorder.LOWERED), " Index on Table " ) ) );
		JLabel [] schemaTableLabels = new JLabel[2];
		JComponent [] schemaTableInputs = new JComponent[2];
		schemaTableLabels[0] = new JLabel("Schema:");
		schemaTableLabels[1] = new JLabel("Table:");
		schemaTableInputs[0] = schemaCombo;
		schemaTableInputs[1] = tableCombo;
		TwoColumnPanel partialEditor = new TwoColumnPanel(schemaTableLabels, schemaTableInputs, null, null);
				
		JPanel columnsPanel = new JPanel(new BorderLayout());
		columnsPanel.setBorder( new CompoundBorder( new EmptyBorder(5,10,10,10), new TitledBorder( new EtchedBorder(EtchedBorder.LOWERED), " Indexed Columns " ) ) );
		
		columnModel = new IndexColumnEditTableModel(mode);
		columnTable = new EditableGridTable(columnModel);
		
		final ButtonCellEditor columnButtons;
		// Column 2 holds the sequence button of each row, and column 3 holds the sort-order
		// editor.
		columnTable.getColumnModel().getColumn(2).setCellRenderer( new ButtonCellRenderer(true) );
		columnTable.getColumnModel().getColumn(2).setCellEditor( columnButtons = new ButtonCellEditor(true) );
		columnButtons.addActionListener( new ActionListener() {
			public void actionPerformed (ActionEvent ae) {
				// Toggles the row's place in the index order. A row with sequence -1 gets the next
				// position; a row that already has one is removed and the later rows move up.
				int i = columnTable.getEditingRow();
				IndexColumnRef target = (IndexColumnRef) editedDefinition.columns.get(i);
				int seq = -1;
				boolean update = false;
				if( target.sequence == -1 ) {
					seq = assignSequence(i);
				} else if( target.sequence > -1 ) {
					clearSequence(i);
					update = true;
				}
				columnButtons.value = Integer.toString(seq);
				// The button shows the position 1-based. For example, sequence 2 displays "3", and
				// a cleared row shows an empty string.
				columnButtons.setButtonText( target.sequence == -1 ? "" : Integer.toString(seq+1) );
				columnButtons.stopCellEditing();
				// After a clear, later rows were renumbered as well, so every row is repainted
				// rather than only the edited one.
				if( update )
					columnModel.fireTableRowsUpdated( 0, editedDefinition.columns.size() );
			}
		});
		
		// The sort-order choices for column 3. "DESCENDING" is offered only when
		// DbUtil.isUnicodeLike(dbObject) returns true.
		AutoCompleteComboBox sortydCombo = new AutoCompleteComboBox();
		sortydCombo.strict = true;
		sortydCombo.addItem( "ASCENDING" );
		if( DbUtil.isUnicodeLike(dbObject) )
			sortydCombo.addItem( "DESCENDING" );
		columnTable.getColumnModel().getColumn(3).setCellEditor( new KeyAwareCellEditor(columnTable, sortydCombo) );
		
		
		JScrollPane columnTableScroller = new JScrollPane(columnTable);
		columnTableScroller.getViewport().setBackground(Color.white);
		columnsPanel.add(columnTableScroller);
		
		nameField.defaultFocus = schemaCombo;
		
		// Pad index makes sense only with a fill factor. For example, 0 disables padIndexBox and
		// 80 enables it again.
		fillFactorSpinner.addChangeListener( new ChangeListener() {
			public void stateChanged (ChangeEvent ce) {
				int fillFactValue = ((Integer) fillFactorSpinner.getValue()).intValue();
				if( fillFactValue == 0 )
					padIndexBox.setEnabled(false);
				else if( padIndexBox.isEnabled() == false )
					padIndexBox.setEnabled(true);
			}
		});
		
		// Disabled at the start to match the spinner's initial value of 0.
		padIndexBox.setEnabled(false);
		
		// Bitmap and unique are mutually exclusive, because both are stored in
		// definition.position.
		bitmapBox.addActionListener( new ActionListener() {
			public void actionPerformed (ActionEvent ae) {
				if( bitmapBox.isSelected() )
					uniqueBox.setSelected(false);
			}
		});
		
		uniqueBox.addActionListener( new ActionListener() {
			public void actionPerformed (ActionEvent ae) {
				if( uniqueBox.isSelected() )
					bitmapBox.setSelected(false);
			}
		});
		
		JPanel sqlServerOptions = new JPanel(new BorderLayout());
		sqlServerOptions.setBorder( new CompoundBorder( new EmptyBorder(5,10,10,10), new TitledBorder( new EtchedBorder(EtchedBorder.LOWERED), " Options " ) ) );
		// storageEnabled is tested before the vendor checks: Oracle, the one connection with storage
		// support, gets the Unique/Bitmap options here.
		if( storageEnabled ) {
			JComponent[] op1 = new JComponent[] { new JLabel("Unique"), new JLabel("Bitmap"), null, null };
			JComponent[] op2 = new JComponent[] { uniqueBox, bitmapBox, null, null };
			JComponent[][] options = new JComponent[][] { op1, op2 };
			ColumnGridPanel optionsForm = new ColumnGridPanel( options, new Dimension[] { new Dimension(60,20), new Dimension(40,20), new Dimension(80,20), new Dimension(50,20) } );
			
			sqlServerOptions.setLayout(new BorderLayout());
		
			sqlServerOptions.add(optionsForm, BorderLayout.WEST);
		} else if( dbObject.isDb2() ) {
			JComponent [] op1 = new JComponent[] { new JLabel("Unique"), new JLabel("Clustered"), new JLabel("Allow Reverse Scan") };
			JComponent [] op2 = new JComponent[] { uniqueBox, clusteredBox, allowReverseScanBox };
			JComponent [] op3 = new JComponent[] { new JLabel("PCT Free"), new JLabel("Min PCT Used"), null };
			JComponent [] op4 = new JComponent[] { pctFreeSpinner, minPctUsedSpinner, null };
			ColumnGridPanel optionsForm = new ColumnGridPanel( new JComponent[][] { op1, op2, op3, op4 }, new Dimension[] { new Dimension(100,20), new Dimension(40,20), new Dimension(80,20), new Dimension(80,20) } );
			
			sqlServerOptions.setLayout(new BorderLayout());
		
			sqlServerOptions.add(optionsForm, BorderLayout.WEST);
		} else if( dbObject.isSqlServer() ) {
			JComponent[] op1 = new JComponent[] { new JLabel("Unique"), new JLabel("Clustered") };
			JComponent[] op2 = new JComponent[] { uniqueBox, clusteredBox };
			JComponent[] op3 = new JComponent[] { new JLabel("FillFactor (%)"), new JLabel("Pad Index")};;
			JComponent[] op4 = new JComponent[] { fillFactorSpinner, padIndexBox };
			JComponent[][] options = new JComponent[][] { op1, op2, op3, op4 };
			ColumnGridPanel optionsForm = new ColumnGridPanel( options, new Dimension[] { new Dimension(80,20), new Dimension(40,20), new Dimension(80,20), new Dimension(80,20) });
		
			sqlServerOptions.setLayout(new BorderLayout());
		
			sqlServerOptions.add(optionsForm, BorderLayout.WEST);
		} else {
			JLabel [] labels = null;
			JComponent [] inputs = null;
			if( dbObject.supportsClusteredIndex() || dbObject.supportsUniqueIndex() ) {
				labels = new JLabel[2];
				inputs = new JComponent[2];
				labels[0] = new JLabel("Unique:");
				labels[1] = new JLabel("Clustered:");
				inputs[0] = uniqueBox;
				inputs[1] = clusteredBox;
			} else {
				labels = new JLabel[1];
				inputs = new JComponent[1];
				labels[0] = new JLabel("Unique:");
				inputs[0] = uniqueBox;
			}
			TwoColumnPanel optionsForm = new TwoColumnPanel(labels, inputs, null, null);
			
			sqlServerOptions.setLayout(new BorderLayout());
		
			sqlServerOptions.add(optionsForm, BorderLayout.CENTER);
		}
		
		partialEditorPanel.add(partialEditor, BorderLayout.NORTH);
		partialEditorPanel.add(columnsPanel, BorderLayout.CENTER);
		partialEditorPanel.add(sqlServerOptions, BorderLayout.SOUTH);
		
		// Name editor on top, with the table, columns and options panel below it.
		tabPanels[0].setLayout( new BorderLayout() );
		tabPanels[0].add(nameField, BorderLayout.NORTH);
		tabPanels[0].add(partialEditorPanel, BorderLayout.CENTER);
		
	}
	
	/**
	 * Builds the Storage tab with the tablespace picker on top. Below it, a single CardLayout card
	 * named "Explicit" stacks the General, Extents, Free Lists and Options sections.
	 */
	private void buildStorageTab () {
	            
	    Dimension[] box65 = new Dimension[] { new Dimension(65,20) };
	    Dimension[] box85 = new Dimension[] { new Dimension(85,20) };
	    Dimension[] box130 = new Dimension[] { new Dimension(130,20) };
	    Dimension[] box85x85 = new Dimension[] { new Dimension(85,20), new Dimension(85,20) };
	    Dimension[] box85x105 = new Dimension[] { new Dimension(85,20), new Dimension(105,20) };
		
	    ComponentPanel tablespacePanel = new ComponentPanel( new JComponent[] { new JLabel("Tablespace:"), tablespaceCombo }, box85 );
	    ComponentPanel pctFreePanel = new ComponentPanel( new JComponent[] { new JLabel("Percent Free for Updates:"), pctFreeUpdatesField }, box130 );
	    ComponentPanel initTransPanel = new ComponentPanel( new JComponent[] { new JLabel("Initial Trans:"), initTransField }, box65 );
	    ComponentPanel maxTransPanel = new ComponentPanel( new JComponent[] { new JLabel("Max Trans:"), maxTransField }, box65 );
	    ComponentPanel initialExtentPanel = new ComponentPanel( new JComponent[] { new JLabel("Initial Extent:"), initialExtentField, initialExtentUnitCombo }, box65 );
	    ComponentPanel nextExtentPanel = new ComponentPanel( new JComponent[] { new JLabel("Next Extent:"), nextExtentField, nextExtentUnitCombo }, box65 );
	    ComponentPanel minExtentsPanel = new ComponentPanel( new JComponent[] { new JLabel("Min Extents:"), minExtentsField }, box85x105 );
	    ComponentPanel maxExtentsPanel = new ComponentPanel( new JComponent[] { new JLabel("Max Extents:"), maxExtentsField }, box85x105 );
	    ComponentPanel pctIncreasePanel = new ComponentPanel( new JComponent[] { new JLabel("Pct Increase:"), pctIncreaseField }, box65 );
	    ComponentPanel freeListsPanel = new ComponentPanel( new JComponent[] { new JLabel("Free Lists:"), freeListsField }, box65 );
	    ComponentPanel freeGroupsPanel = new ComponentPanel( new JComponent[] { new JLabel("Free Groups:"), freeGroupsField }, box65 );
	    ComponentPanel parallelPanel = new ComponentPanel( new JComponent[] { new JLabel("Parallel:"), parallelCombo }, box65 );
	    ComponentPanel loggingPanel = new ComponentPanel( new JComponent[] { new JLabel("Logging:"), loggingCombo }, box65 );
	    ComponentPanel keyCompressionPanel = new ComponentPanel( new JComponent[] { new JLabel("Key Compression:"), keyCompressionCombo }, new Dimension[] { new Dimension(100,20) } );
	    ComponentPanel bufferPoolPanel =  new ComponentPanel( new JComponent[] { new JLabel("Buffer Pool:"), bufferPoolCombo }, box65 );
	    
	    ComponentPanel generalPanel1 = new ComponentPanel( true, new JComponent[] { initTransPanel, maxTransPanel } );
	    ComponentPanel generalPanel2 = new ComponentPanel( true, new JComponent[] { pctFreePanel } );
	    ComponentPanel generalPanel = new ComponentPanel( new JComponent[] { generalPanel1, generalPanel2 }, 5, 0 );
	    generalPanel.setBorder( new TitledSectionBorder("General", new Insets(0,0,5,0), new Insets(0,0,5,0)) );
	    
	    ComponentPanel extentsPanel1 = new ComponentPanel( true, new JComponent[] { initialExtentPanel, nextExtentPanel, pctIncreasePanel } );
	    extentsPanel1.setBorder( TitledSectionBorder.emptyBorder() );
	    ComponentPanel extentsPanel2 = new ComponentPanel( true, new JComponent[] { minExtentsPanel, maxExtentsPanel } );
	    extentsPanel2.setBorder( TitledSectionBorder.emptyBorder() );
	    ComponentPanel extentsPanel = new ComponentPanel( new JComponent[] { extentsPanel1, extentsPanel2 }, 5, 0 );
	    extentsPanel.setBorder( new TitledSectionBorder("Extents", new Insets(0,0,5,0), new Insets(0,0,5,0)) );
	    
	    bufferPoolPanel.setBorder( new EmptyBorder(0,0,0,5) );
	    keyCompressionPanel.setBorder( new EmptyBorder(0,0,0,5) );
	    ComponentPanel optionsTab = new ComponentPanel( new JComponent[] { new ComponentPanel( true, new JComponent[] { parallelPanel, loggingPanel } ), new ComponentPanel( true, new JComponent[]{ bufferPoolPanel, keyCompressionPanel } ) }, 5, 0 );
	    optionsTab.setBorder( new TitledSectionBorder("Options", new Insets(0,0,5,0), new Insets(0,0,5,0)) );
	    
	    ComponentPanel tabletop = new ComponentPanel( new JComponent[] { tablespacePanel } );
	    
	    ComponentPanel freeListsPanel2 = new ComponentPanel( new JComponent[] { freeListsPanel, freeGroupsPanel }, 5, 0 );
	    freeListsPanel2.setBorder( new TitledSectionBorder("Free Lists", new Insets(0,0,5,0), new Insets(0,0,5,0)) );
	    
	    ComponentPanel storagePanel = new ComponentPanel( true, new JComponent[] { generalPanel, extentsPanel, freeListsPanel2, optionsTab } );
	    
	    CardLayout cards = new CardLayout();
	    JPanel customPanel = new JPanel(cards);
	    customPanel.setBorder( new TitledSectionBorder("", new Insets(0,10,10,10), new Insets(0,0,0,0)) );
	    customPanel.add( storagePanel, "Explicit" );
	    
	    tabPanels[1].setLayout( new BorderLayout() );
	    tabPanels[1].add(tabletop, BorderLayout.NORTH);
	    tabPanels[1].add(customPanel, BorderLayout.CENTER);
	}
	
	/**
	 * Repopulates the cascade for a database. It clears the tables, fills schemaCombo, then fills
	 * tableCombo for whichever schema is now selected.
	 */
	private void refreshTables (String database) {
		tableCombo.removeAllItems();
		tableLoader.setSchema(database);
		tableLoader.fillTables(schemaCombo);
		tableLoader.setTable( (String) schemaCombo.getSelectedItem() );
		tableLoader.fillColumns(tableCombo);
	}
	
	// Gives the row the next free position in the index column order.
	private int assignSequence (int row) {
		// Worked example: with sequences [-1, 0, 1, -1], clicking row 0 finds maxSeq 1 and gives
		// row 0 sequence 2. If no row has a sequence, the first one clicked gets 0.
		int maxSeq = -1;
		for( int i = 0; i < editedDefinition.columns.size(); i++ ) {
			IndexColumnRef test = (IndexColumnRef) editedDefinition.columns.get(i);
			if( test.sequence > maxSeq )
				maxSeq = test.sequence;
		}
		
		IndexColumnRef target = (IndexColumnRef) editedDefinition.columns.get(row);
		target.sequence = maxSeq + 1;
		
		return target.sequence;
	}
	
	// Removes the row from the column order and moves the later positions up by one.
	private void clearSequence (int row) {
		// Worked example: with sequences [0, 1, 2], clearing the row at 1 gives [0, -1, 1], so the
		// positions stay contiguous.
		IndexColumnRef target = (IndexColumnRef) editedDefinition.columns.get(row);
		int clearSeq = target.sequence;
		
		for( int i = 0; i < editedDefinition.columns.size(); i++ ) {
			IndexColumnRef targetScan = (IndexColumnRef) editedDefinition.columns.get(i);
			
			if( targetScan.sequence == clearSeq ) {
				targetScan.sequence = -1;
			} else if( targetScan.sequence > clearSeq ) {
				targetScan.sequence -= 1;
			}
		}
	}	
	
	/**
	 * A null argument leaves that combo's selection unchanged.
	 */
	private void selectSchemaAndTable (String schema, String table) {
		if( schema != null )
			schemaCombo.setSelectedItem(schema);
		if( table != null )
			tableCombo.setSelectedItem(table);
	}
	
	/**
	 * Reads the detailed column metadata for the selected database, schema and table, then hands
	 * it to setSourceInfo, which ignores a null result.
	 */
	private void loadSelectedTable () {

		String tableName = getSelectedTable();
		
		if( originalInfo != null && tableName == originalInfo.name )
			return;
		
		TableMetadata columnInfo = ColumnMetadataReader.readColumnsDetailed(dbObject, connection, nameField.getDatabase(), loadNames(), tableName, false, true, true);
		
		setSourceInfo(columnInfo);
	}
	
	private void setSourceInfo (TableMetadata testInfo) {
		
		if( testInfo == null )
			return;
		
		if( originalInfo != null && testInfo.name == originalInfo.name )
			return;
		
		originalInfo = testInfo;
		
		// Binds the model to the definition being edited and to the new table, then refreshes the
		// whole grid.
		columnModel.bind(editedDefinition, originalInfo);
		columnModel.fireTableDataChanged();
	}
	
	/**
	 * Returns the database chosen in the name editor.
	 */
	public final String getObjectSchema () {
		return nameField.getDatabase();
	}
	
	/**
	 * Returns the selected schema, or "" when nothing is selected.
	 */
	private String loadNames () {
		
		String schema = "";
		
		Object selection = schemaCombo.getSelectedItem();
		if( selection != null )
			schema = (String) selection;
		
		return schema;
	}
	
	/**
	 * Returns "" instead of null when no table is selected.
	 */
	private String getSelectedTable () {
		
		String tableName = (String) tableCombo.getSelectedItem();
		
		if( tableName == null )
			return "";
		
		return tableName;
	}
	
	/**
	 * Makes the dialog read-only. Storage fields are disabled only when the Storage tab was built.
	 */
	private void disableControls () {
		nameField.setEnabled(false);
		schemaCombo.setEnabled(false);
		tableCombo.setEnabled(false);
		
		columnModel.disableEditing();
		uniqueBox.setEnabled(false);
		clusteredBox.setEnabled(false);
		bitmapBox.setEnabled(false);
		fillFactorSpinner.setEnabled(false);
		padIndexBox.setEnabled(false);
		minPctUsedSpinner.setEnabled(false);
		allowReverseScanBox.setEnabled(false);
		spareBox.setEnabled(false);
		parallelDegreeSpinner.setEnabled(false);
		pctFreeSpinner.setEnabled(false);
		initTransSpinner.setEnabled(false);
		maxTransSpinner.setEnabled(false);
		
		if( storageEnabled )
			disableComponents( new JComponent[] { tablespaceCombo, pctFreeUpdatesField, initTransField, maxTransField, initialExtentField, initialExtentUnitCombo, nextExtentField, nextExtentUnitCombo, minExtentsField, maxExtentsField, pctIncreaseField, freeListsField, freeGroupsField, parallelCombo, loggingCombo, bufferPoolCombo, keyCompressionCombo } );
	}
	
	/**
	 * Copies a definition into the controls. columnInfo must be non-null here, because its schema
	 * and name are read right after setSourceInfo, which does return early on null.
	 */
	private void populateFromDefinition (DatafileSpec definition, TableMetadata columnInfo) {
		
		if( definition == null )
			return;
		
		// Runs first so the grid is bound to columnInfo before the combo selections change.
		setSourceInfo(columnInfo);
		selectSchemaAndTable( columnInfo.schema, columnInfo.name );
		
		// Mapping: position 1 is unique, position 2 is bitmap, length 5 is clustered, reuse is
		// allow reverse scan and compressed is pad index.
		if( definition.position == 1 )
			uniqueBox.setSelected(true);
		if( definition.length == 5 )
			clusteredBox.setSelected(true);
		if( definition.reuse )
			allowReverseScanBox.setSelected(true);
		if( definition.position == 2 )
			bitmapBox.setSelected(true);
		if( definition.compressed )
			padIndexBox.setSelected(true);
		// -1 is shown as 0. For example, parallelDegree -1 displays 0, while 4 displays 4;
		// writeToDefinition reverses this.
		if( definition.parallelDegree == -1 )
			parallelDegreeSpinner.setValue( new Integer(0) );
		else
			parallelDegreeSpinner.setValue( new Integer(definition.parallelDegree) );
		// extentSize feeds Initial Trans and extentCount feeds Max Trans; minSize feeds PCT Free
		// and maxSize feeds Min PCT Used.
		initTransSpinner.setValue( new Integer(definition.extentSize) );
		maxTransSpinner.setValue( new Integer(definition.extentCount) );
		if( definition.priority == -1 )
			fillFactorSpinner.setValue( new Integer(0) );
		else
			fillFactorSpinner.setValue( new Integer(definition.priority) );
		pctFreeSpinner.setValue( new Integer(definition.minSize) );
		minPctUsedSpinner.setValue( new Integer(definition.maxSize) );
		if( storageEnabled && definition.owner != null ) {
			TableRef store = definition.owner;
			// A null tablespace selects the "<DEFAULT>" entry.
			tablespaceCombo.selectByText( store.tablespace == null ? "<DEFAULT>" : store.tablespace );
			pctFreeUpdatesField.setText(store.pctFree);
			initTransField.setText(store.initTrans);
			maxTransField.setText(store.maxTrans);
			// The unit is set to "Bytes" because writeToDefinition stores these values from
			// getBytes().
			initialExtentField.setText(store.initialExtent); initialExtentUnitCombo.setSelectedItem( "Bytes" );
			nextExtentField.setText(store.nextExtent); nextExtentUnitCombo.setSelectedItem( "Bytes" );
			minExtentsField.setText(store.minExtents);
			maxExtentsField.setText(store.maxExtents);
			pctIncreaseField.setText(store.pctIncrease);
			freeListsField.setText(store.freeLists);
			freeGroupsField.setText(store.freeGroups);
			// A null value selects "DEFAULT", the first entry of each option list.
			parallelCombo.setSelectedItem( (store.parallel == null ? "DEFAULT" : store.parallel) );
			loggingCombo.setSelectedItem( (store.logging == null ? "DEFAULT" : store.logging) );
			bufferPoolCombo.setSelectedItem( (store.bufferPool == null ? "DEFAULT" : store.bufferPool) );
			keyCompressionCombo.setSelectedItem( (store.keyCompression == null ? "DEFAULT" : store.keyCompression) );
		}
	}
	
	/**
	 * Writes the controls into a definition, mirroring populateFromDefinition. A null definition
	 * is ignored.
	 */
	private void writeToDefinition (DatafileSpec definition) {
		
		if( definition == null )
			return;
		
		definition.fileName = nameField.getName();
		definition.name = nameField.getDatabase();
		definition.tablespace = nameField.getSchema();
		
		definition.columns = columnModel.getSortedColumns();
		definition.required = true;
		
		// Bitmap is written after unique, so if both were checked, position would end up as 2.
		if( uniqueBox.isSelected() )
			definition.position = 1;
		// Clustered is written only when checked; otherwise length keeps whatever value the
		// definition already had.
		if( clusteredBox.isSelected() )
			definition.length = 5;
		if( bitmapBox.isSelected() )
			definition.position = 2;
		definition.reuse = allowReverseScanBox.isSelected() ? true : false;
		if( padIndexBox.isSelected() )
			definition.compressed = true;
		else
			definition.compressed = false;
		
		// Each spinner is read in its own try block. If one read throws, only that field keeps its
		// previous value, and the remaining fields are still written.
		try {
			Integer num = (Integer) initTransSpinner.getValue();
			definition.extentSize = num.intValue();
		} catch( Exception e ) { }
		try {
			Integer num = (Integer) maxTransSpinner.getValue();
			definition.extentCount = num.intValue();
		} catch( Exception e ) { }
		try {
			Integer num = (Integer) parallelDegreeSpinner.getValue();
			definition.parallelDegree = num.intValue();
		} catch( Exception e ) { }
		// 0 is stored as -1. For example, a spinner value of 0 writes -1 and 8 writes 8, which is
		// the reverse of populateFromDefinition.
		if( definition.parallelDegree == 0 )
			definition.parallelDegree = -1;
		try {
			Integer num = (Integer) fillFactorSpinner.getValue();
			definition.priority = num.intValue();
		} catch( Exception e ) { }
		if( definition.priority == 0 )
			definition.priority = -1;
		try {
			Integer num = (Integer) minPctUsedSpinner.getValue();
			definition.maxSize = num.intValue();
		} catch( Exception e ) { }
		try {
			Integer num = (Integer) pctFreeSpinner.getValue();
			definition.minSize = num.intValue();
		} catch( Exception e ) { }
		
		// Storage values are written only when the definition has an owner. buildResult creates
		// one whenever storageEnabled is true.
		if( storageEnabled && definition.owner != null ) {
			TableRef store = definition.owner;
			store.tablespace = (String) tablespaceCombo.getSelectedItem();
			if( store.tablespace == null || store.tablespace.equals("<DEFAULT>") )
				store.tablespace = null;
			store.pctFree = pctFreeUpdatesField.getText();
			store.initTrans = initTransField.getText();
			store.maxTrans = maxTransField.getText();
			// If the byte conversion throws, the extent is stored as null rather than aborting the
			// write.
			try {
				store.initialExtent = initialExtentSize.getBytes().toString();
			} catch( Exception ex ) { store.initialExtent = null; }
			try {
				store.nextExtent = nextExtentSize.getBytes().toString();
			} catch( Exception ex ) { store.nextExtent = null; }
			store.minExtents = minExtentsField.getText();
			store.maxExtents = maxExtentsField.getText();
			store.pctIncrease = pctIncreaseField.getText();
			store.freeLists = freeListsField.getText();
			store.freeGroups = freeGroupsField.getText();
			// The selected text is stored as it stands, so choosing "DEFAULT" stores the string
			// "DEFAULT".
			store.parallel = parallelCombo.getSelectedText();
			store.logging = loggingCombo.getSelectedText();
			store.bufferPool = bufferPoolCombo.getSelectedText();
			store.keyCompression = keyCompressionCombo.getSelectedText();
		}
	}
	
	@Override
	public final void stopEditing () {
		columnTable.stopEditing();
	}
	
	@Override
	public final FieldSpec buildResult () {
		
		// A fresh spec receives the controls, which leaves originalDefinition and editedDefinition
		// unchanged.
		DatafileSpec result = new DatafileSpec("", "", "", true, 0, 0);
		if( storageEnabled )
			result.owner = new TableRef();
		
		writeToDefinition(result);
		
		FieldSpec errorResult = new FieldSpec();
		
		// Checks run in order (empty name, angle brackets, missing columns), and the first failure
		// is returned with the component that should receive focus.
		if( result.fileName.length() == 0 ) {
			errorResult.kind = 2;
			errorResult.label = "You must specify an index name.";
			errorResult.name = "/* Required: Index name */";
			errorResult.index = 0;
			errorResult.component = nameField.nameField;
			
			return errorResult;
		}
		
		if( InputValidator.containsAngleBrackets(result.fileName) ) {
			errorResult.kind = 2;
			errorResult.label = "Index name has invalid characters.";
			errorResult.name = "/* Invalid: Index name has invalid characters */";
			errorResult.index = 0;
			errorResult.component = nameField.nameField;
			
			return errorResult;
		}
		
		// The column check applies only in mode 1.
		if( mode == 1 && result.columns.size() == 0 ) {
			errorResult.kind = 2;
			errorResult.label = "You must select at least one column for the index by clicking on the sequence cell of the row.";
			errorResult.name = "/* Required: Index column selection */";
			errorResult.index = 0;
			errorResult.component = columnTable;
			
			return errorResult;
		}
		
		// SQL is generated only in mode 1. Mode 2 and any other mode return an empty preview.
		String preview = "";
		if( mode == 1 )
			preview = IndexScriptWriter.createIndexSql(dbObject, result, originalInfo, "\n\t", quoteStart, quoteEnd, true);
		else if( mode == 2 )
			preview = "";
		
		
		// kind 1 carries the preview text in name, while the errors above use kind 2.
		FieldSpec finalResult = new FieldSpec();
		finalResult.kind = 1;
		finalResult.name = preview;
		
		return finalResult;
	}
	
	@Override
	public final int getTabCount() {
		// Uses the same choice of array as buildGeneralTab, so it matches tabPanels.length.
		return storageEnabled ? generalStorageTabs.length : generalTabOnly.length;
	}
	
	@Override
	public final String getTabTitle(int i) {
		// i must lie between 0 and getTabCount() - 1.
		return storageEnabled ? generalStorageTabs[i] : generalTabOnly[i];
	}
	
	@Override
	public final JPanel getTabPanel(int i) {
		// Index 1 exists only when storageEnabled is true.
		return tabPanels[i];
	}
	
	@Override
	public final Icon getTabIcon(int i) {
		// The icon for tab i, loaded in buildGeneralTab.
		return tabIcons[i];
	}
}
