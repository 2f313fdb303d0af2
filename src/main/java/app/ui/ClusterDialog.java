/*
 * Builds a two-tab Swing dialog for defining a cluster and turns its inputs into create or alter
 * SQL. Each constructor copies the ClusterDef into sqlDef, builds the layout, and then pushes that
 * copy into the controls with loadDefinition. buildResult reads the controls back into a fresh
 * ClusterDef through saveDefinition. It then checks the definition and each key column, and
 * returns either an error FieldSpec pointing at the bad control or a FieldSpec carrying the SQL
 * text. The mode value steers both paths: 1 generates create SQL and 2 generates alter SQL with
 * structural controls locked. Mode 3 disables every control through loadNames.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

/**
 *  Dialog for defining a cluster, with a General tab and a Storage tab.
 */
public final class ClusterDialog extends DialogBase 
{
	/**
	 * The only choice the parallel combo offers; loadDefinition falls back to this entry when
	 * def.parallel is null.
	 */
	private static final String[] defaultOnlyOptions = {"DEFAULT"};
	/**
	 * Choices for the caching combo; "DEFAULT" is what loadDefinition selects when def.cache is
	 * null.
	 */
	private static final String[] defaultYesNoOptions = {"DEFAULT", "YES", "NO"};
	
	/**
	 * The length of this array fixes the tab count and the sizes of tabPanels and tabIcons, so
	 * adding a name needs a matching panel and icon in createTabPanels.
	 */
	private static final String[] tabNames = {
		"General", "Storage",
	};
	/**
	 * Filled by createTabPanels and returned by getTabPanel/getTabIcon; both stay null until
	 * buildLayout runs.
	 */
	private JPanel[] tabPanels = null;
	private Icon[] tabIcons = null;

	/**
	 * The definition the dialog was opened with; it is handed to the column model together with
	 * the working copy.
	 */
	private ClusterDef clusterDef = null;
	/**
	 * Working copy of clusterDef that loadDefinition pushes into the controls.
	 */
	private ClusterDef sqlDef = null;
	
	private NameEditor namePanel = null;
	private JLabel sizeLabel = new JLabel("Size:");
	private JTextField sizeField = new JTextField();
	private AutoCompleteComboBox sizeUnit = new AutoCompleteComboBox(new String[]
		{"K Bytes", "M Bytes"});
	/**
	 * Binds the size field and its unit combo so the size can be set and read as a byte count
	 * through setBytes/getBytes, starting in "K Bytes".
	 */
	private ByteSizeField sizeBinding = new ByteSizeField(sizeField, sizeUnit, "K Bytes");

	private JLabel typeLabel = new JLabel("Type:");
	private JRadioButton indexRadio = new JRadioButton("Index Cluster", true);
	private JRadioButton hashRadio = new JRadioButton("Hash Cluster");
	private JLabel hashKeysLabel = new JLabel("Number of Hash Keys:");
	private JTextField hashKeysField = new JTextField();
	private JLabel hashFunctionLabel = new JLabel("Hash Function:");
	private JRadioButton defaultFunctionRadio = new JRadioButton("Default", true);
	private JRadioButton expressionRadio = new JRadioButton("Expression");
	private JTextField expressionField = new JTextField();
	
	private ClusterColumnTableModel columnDefinitions = null;
	private EditableGridTable columnsTable = null;

	// STORAGE CONTROLS
	private AutoCompleteComboBox tablespaceCombo = new AutoCompleteComboBox();
	private JTextField percentFreeField = new JTextField(5);
	private JTextField percentUsedField = new JTextField(5);
	private JTextField initialTransField = new JTextField(5);
	private JTextField maxTransField = new JTextField(5);
	private JTextField initialExtentField = new JTextField(9);
	private AutoCompleteComboBox initialExtentUnit =
		new AutoCompleteComboBox(new String[]
			{"Bytes", "K Bytes", "M Bytes"});
	/**
	 * Binding for the initial extent; loadDefinition switches its unit to "Bytes" because
	 * def.initial is stored as a byte count.
	 */
	private ByteSizeField initialExtentBinding = new ByteSizeField(
		initialExtentField, initialExtentUnit, "K Bytes");
	
	private JTextField nextExtentField = new JTextField(9);
	private AutoCompleteComboBox nextExtentUnit =
		new AutoCompleteComboBox(new String[]
			{"Bytes", "K Bytes", "M Bytes"});
	private ByteSizeField nextExtentBinding =
		new ByteSizeField(nextExtentField, nextExtentUnit, "K Bytes");
	

	private JTextField minExtentsField = new JTextField(10);
	private JTextField maxExtentsField = new JTextField(10);
	private JTextField pctIncreaseField = new JTextField(9);
	private JTextField freeListsField = new JTextField(9);
	private JTextField freeGroupsField = new JTextField(9);
	private AutoCompleteComboBox parallelCombo =
		new AutoCompleteComboBox(defaultOnlyOptions,false);
	private AutoCompleteComboBox cachingCombo =
		new AutoCompleteComboBox(defaultYesNoOptions,true);

	/**
	 * Set from dbObject.supportsStorage() at the start of buildLayout; it gates building the
	 * storage tab, loading tablespace names and disabling storage controls in loadNames.
	 */
	private boolean showStorage = false;


	/**
	 * Opens the dialog for a new cluster: the name starts as a placeholder and the definition
	 * holds only the database.
	 */
	public ClusterDialog(Frame parent, ServerProfile profile,
		Connection conn, String database, int mode)
	{
		super(parent, "Cluster", 580, 590, profile, conn, mode);

		namePanel = new NameEditor(dbObject, connection, database, true);
		namePanel.setName("<NEW_CLUSTER_NAME>");
		clusterDef = new ClusterDef(database, "", "");

		sqlDef = clusterDef.copy();
		// buildLayout must run before loadDefinition, because loadDefinition writes into
		// columnDefinitions and columnsTable, which are created during layout.
		buildLayout();
		loadDefinition(sqlDef);
	}


	/**
	 * Opens the dialog on an existing definition; the name editor is seeded from its catalog,
	 * owner and name.
	 */
	public ClusterDialog(Frame parent, ServerProfile profile,
		Connection conn, ClusterDef pDef, int mode)
	{
		super(parent, "Cluster", 580, 590, profile, conn, mode);

		clusterDef = pDef;
		sqlDef = clusterDef.copy();
		namePanel = new NameEditor(dbObject, connection, clusterDef.catalog, clusterDef.owner,
			clusterDef.name, false);
		
		buildLayout();
		loadDefinition(sqlDef);
	}


	// Disables every control of the dialog
	private void loadNames()
	{
		namePanel.setEnabled(false);
		sizeLabel.setEnabled(false);
		sizeField.setEnabled(false);
		sizeUnit.setEnabled(false);
		typeLabel.setEnabled(false);
		indexRadio.setEnabled(false);
		hashRadio.setEnabled(false);
		hashKeysLabel.setEnabled(false);
		hashKeysField.setEnabled(false);
		hashFunctionLabel.setEnabled(false);
		defaultFunctionRadio.setEnabled(false);
		expressionRadio.setEnabled(false);
		expressionField.setEnabled(false);
		// Ends any open cell edit before the dialog is locked.
		columnsTable.stopEditing();
		// Storage controls are only placed on a tab when showStorage is true, so they are disabled
		// only in that case.
		if (showStorage)
		{
			JComponent[] disComps = new JComponent[] {
				tablespaceCombo, percentFreeField, percentUsedField,
				initialTransField, maxTransField, initialExtentField, 
				initialExtentUnit, nextExtentField, nextExtentUnit, 
				minExtentsField, maxExtentsField, pctIncreaseField,
				freeListsField, freeGroupsField, 
				parallelCombo, cachingCombo
			};
			disableComponents(disComps);
		}
	}


	/**
	 * Creates both tab panels even when storage is unsupported, so getTabPanel never returns null
	 * after layout. Tab 1 gets its real layout in buildStorageTab.
	 */
	private void createTabPanels()
	{
		tabPanels = new JPanel[tabNames.length];
		tabPanels[0] = new JPanel(new BorderLayout());
		tabPanels[1] = new JPanel();

		tabPanels[0].setBorder(TitledSectionBorder.spacedBorder());
		tabPanels[1].setBorder(TitledSectionBorder.spacedBorder());

		tabIcons = new Icon[tabNames.length];
		tabIcons[0] = IconLoader.getIcon("TAB_GENERAL");
		tabIcons[1] = IconLoader.getIcon("TREE_CONN_STORAGE");
	}


	/**
	 * Fills the tab panels first and calls super.buildLayout() afterwards, so the base layout runs
	 * only once both tabs have their contents.
	 */
	@Override
	public final void buildLayout()
	{
		// Must be read before the tabs are built, because it decides whether the storage tab and
		// the tablespace list are filled.
		showStorage = dbObject.supportsStorage();
		createTabPanels();
		buildTabContents();
		if (showStorage)
			buildStorageTab();

		super.buildLayout();
		// Modes 1 and 3 focus the name field; mode 2 focuses the size field, since the name is not
		// edited there.
		if (mode == 1 || mode == 3)
			setInitialFocus(namePanel.nameField);
		if (mode == 2)
			setInitialFocus(sizeField);
		namePanel.defaultFocus = sizeField;

		// FILL OUT TABLESPACE NAMES FROM THE CATALOG
		if (showStorage)
		{
			// "<DEFAULT>" is added first; loadDefinition selects it for a null tablespace and
			// saveDefinition maps it back to null.
			ArrayList tablespaces =
				MetadataLister.getTablespaceNames(dbObject, connection);
			tablespaceCombo.removeAllItems();
			tablespaceCombo.addItem("<DEFAULT>");
			tablespaceCombo.addItems(tablespaces);
		}
	}


	/**
	 * Creates the key-column table model and editor, lays out the General tab, and wires the radio
	 * buttons so the hash controls follow the chosen cluster type.
	 */
	private void buildTabContents()
	{
		// COLUMN DEFINITIONS
		columnDefinitions = new ClusterColumnTableModel(dbObject, null, null);
		columnsTable = new EditableGridTable(columnDefinitions);
		
		AutoCompleteComboBox typeBox = new AutoCompleteComboBox();
		typeBox.addItems(MetadataLister.getTypeNames(dbObject, dbObject.rdbms, false));
		// Column 1 of the key-column table is edited through an autocomplete combo filled with the
		// database's type names.
		KeyAwareCellEditor sizeEditor = new KeyAwareCellEditor(columnsTable, typeBox);
		columnsTable.getColumnModel().getColumn(1).setCellEditor(sizeEditor);

		// The button groups make Index/Hash and Default/Expression mutually exclusive pairs.
		ButtonGroup indexButtons = new ButtonGroup();
		indexButtons.add(indexRadio);
		indexButtons.add(hashRadio);
		ButtonGroup functionButtons = new ButtonGroup();
		functionButtons.add(defaultFunctionRadio);
		functionButtons.add(expressionRadio);

		JComponent[][] sizeLabels = {
			{ sizeLabel } ,
			{ sizeField } ,
			{ sizeUnit }
		};
		Dimension[] sizeDims = {
			new Dimension(80, 20) ,
			new Dimension(130, 20) ,
			new Dimension(65, 20)
		};
		ColumnGridPanel sizePanel = new ColumnGridPanel(sizeLabels, sizeDims);

		namePanel.removeBorder();
		namePanel.defaultFocus = sizeField;
		JPanel topPanel = new JPanel(new BorderLayout());
		topPanel.add(namePanel, BorderLayout.NORTH);
		topPanel.add(sizePanel, BorderLayout.SOUTH);

		// TYPE CONTROLS

		JComponent[][] hashLabels = {
			{ hashKeysLabel },
			{ hashKeysField },
		};
		Dimension[] hashDims = {
			new Dimension(120, 20),
			new Dimension(255, 20),
		};
		ColumnGridPanel hashGrid = new ColumnGridPanel(hashLabels, hashDims);

		JComponent[][] functionLabels = {
			{ hashFunctionLabel, new JLabel() },
			{ defaultFunctionRadio, expressionRadio },
			{ new JLabel(), expressionField },
		};
		Dimension[] funcDims = {
			new Dimension(120, 20),
			new Dimension(100, 20),
			new Dimension(150, 20),
		};
		ColumnGridPanel functionGrid = new ColumnGridPanel(functionLabels, funcDims);
		functionGrid.setBorder(new EmptyBorder(0,0,0,0));

		JPanel bottomPanel = new JPanel(new BorderLayout());
		bottomPanel.add(hashGrid, BorderLayout.NORTH);
		bottomPanel.add(functionGrid, BorderLayout.SOUTH);
		bottomPanel.setBorder(new TitledSectionBorder("", new Insets(5, 10, 5, 10),
			new Insets(5,10,5,10)));

		ComponentGrid typeGrid = new ComponentGrid(new JComponent[]
			{ indexRadio, hashRadio, bottomPanel });
		typeGrid.setBorder(new TitledSectionBorder("Type", new Insets(5, 0, 5, 0),
			new Insets(0,10,0,10)));

		JScrollPane tableScroll = new JScrollPane(columnsTable);
			tableScroll.getViewport().setBackground(Color.white);
		JPanel columnsPanel = new JPanel(new BorderLayout());
		columnsPanel.setBorder(new TitledSectionBorder("Cluster Key Columns"));
		columnsPanel.add(tableScroll, BorderLayout.CENTER);
		// A preferred width of 0 is harmless here: BorderLayout stretches SOUTH components to the
		// full width and only honours the 130-pixel height.
		columnsPanel.setPreferredSize(new Dimension(0, 130));

		JPanel middlePanel = new JPanel(new BorderLayout());
		middlePanel.add(typeGrid, BorderLayout.NORTH);
		middlePanel.add(columnsPanel, BorderLayout.SOUTH);

		JPanel generalPanel = new JPanel(new BorderLayout());
		generalPanel.add(topPanel, BorderLayout.NORTH);
		generalPanel.add(middlePanel, BorderLayout.SOUTH);
		tabPanels[0].add(generalPanel, BorderLayout.CENTER);

		// HASH/INDEX CLUSTER ACTIONS

		ActionListener funcRadioActions = new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
				{ updateHashControls(); }
		};
		indexRadio.addActionListener(funcRadioActions);
		hashRadio.addActionListener(funcRadioActions);
		// indexRadio starts selected, so this first call disables the hash-key and hash-function
		// controls.
		updateHashControls();


		ActionListener defRadioAction = new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
				{ updateExpressionField(); }
		};
		defaultFunctionRadio.addActionListener(defRadioAction);
		expressionRadio.addActionListener(defRadioAction);
		// Runs once so the expression field starts in step with the radio states set just above.
		updateExpressionField();
	}


	/**
	 * Lays out every storage control in titled groups and places them on tab 1 under the
	 * tablespace row. It is only called when showStorage is true.
	 */
	private void buildStorageTab()
	{
		Dimension[] defaultDims = { new Dimension(65, 20) };
		Dimension[] defaultDims1 = { new Dimension(85, 20) };
		Dimension[] defaultDims2 = { new Dimension(150, 20) };
		Dimension[] halfDefaultDims = { new Dimension(85, 20), new Dimension(85, 20) };
		Dimension[] halfDefaultDims2 = { new Dimension(85, 20), new Dimension(105, 20) };
	
		ComponentPanel tablespacePanel = new ComponentPanel(
			new JComponent[] { new JLabel("Tablespace:"), tablespaceCombo}, defaultDims1);
		ComponentPanel percentFreePanel = new ComponentPanel(
			new JComponent[] { new JLabel("Percent Free for Updates:"), percentFreeField}, defaultDims2);
		ComponentPanel percentUsedPanel = new ComponentPanel(
			new JComponent[] { new JLabel("Percent Used for Row Insert:"), percentUsedField}, defaultDims2);
		ComponentPanel initialTransPanel = new ComponentPanel(
			new JComponent[] { new JLabel("Initial Trans:"), initialTransField}, defaultDims);
		ComponentPanel maxTransPanel = new ComponentPanel(
			new JComponent[] { new JLabel("Max Trans:"), maxTransField}, defaultDims);
		ComponentPanel initialExtentPanel = new ComponentPanel(
			new JComponent[] { new JLabel("Initial Extent:"), initialExtentField, initialExtentUnit}, defaultDims);
		ComponentPanel nextExtentPanel = new ComponentPanel(
			new JComponent[] { new JLabel("Next Extent:"), nextExtentField, nextExtentUnit}, defaultDims);
		ComponentPanel minExtentsPanel = new ComponentPanel(
			new JComponent[] { new JLabel("Min Extents:"), minExtentsField}, halfDefaultDims2);
		ComponentPanel maxExtentsPanel = new ComponentPanel(
			new JComponent[] { new JLabel("Max Extents:"), maxExtentsField}, halfDefaultDims2);
		ComponentPanel pctIncreasePanel = new ComponentPanel(
			new JComponent[] { new JLabel("Pct Increase:"), pctIncreaseField}, defaultDims);
		ComponentPanel freeListsPanel = new ComponentPanel(
			new JComponent[] { new JLabel("Free Lists:"), freeListsField}, defaultDims);
		ComponentPanel freeGroupsPanel = new ComponentPanel(
			new JComponent[] { new JLabel("Free Groups:"), freeGroupsField}, defaultDims);
		ComponentPanel parallelPanel = new ComponentPanel(
			new JComponent[] { new JLabel("Parallel:"), parallelCombo}, defaultDims);
		ComponentPanel cachingPanel = new ComponentPanel(
			new JComponent[] { new JLabel("Caching:"), cachingCombo}, defaultDims);

		// THEN GROUP SMALL TOGETHER

		// PERCENT FREE/USED
		ComponentPanel percentPanel = new ComponentPanel(true, new JComponent[]
			{ percentFreePanel, percentUsedPanel });
		// TRANS
		ComponentPanel transPanel = new ComponentPanel(true, new JComponent[]
			{ initialTransPanel, maxTransPanel });
		// GENERAL
		ComponentPanel storageGeneralPanel = new ComponentPanel(new JComponent[]
			{ transPanel, percentPanel });
		storageGeneralPanel.setBorder(new TitledSectionBorder("General", new Insets(0,0,5,0),
			new Insets(0,0,5,0)));

		// EXTENTS
		ComponentPanel leftExtentPanel = new ComponentPanel(true, new JComponent[]
			{ initialExtentPanel, nextExtentPanel, pctIncreasePanel });
		leftExtentPanel.setBorder(TitledSectionBorder.emptyBorder());
		ComponentPanel rightExtentPanel = new ComponentPanel(true, new JComponent[]
			{ minExtentsPanel, maxExtentsPanel });
		rightExtentPanel.setBorder(TitledSectionBorder.emptyBorder());
		ComponentPanel extentsPanel = new ComponentPanel(new JComponent[]
			{ leftExtentPanel, rightExtentPanel }, 5, 0);
		extentsPanel.setBorder(new TitledSectionBorder("Extents", new Insets(0,0,5,0),
			new Insets(0,0,5,0)));

		// FREE LISTS
		ComponentPanel freeListsGroupPanel = new ComponentPanel(new JComponent[] {
			freeListsPanel, freeGroupsPanel
		});
			freeListsGroupPanel.setBorder(new TitledSectionBorder("Free Lists", new Insets(0,0,5,0),
				new Insets(0,0,5,0)));

		// OPTIONS
		ComponentPanel rightLowerPanel = new ComponentPanel(new JComponent[] {
			parallelPanel, cachingPanel}, 5, 0);
		rightLowerPanel.setBorder(new TitledSectionBorder("Options", new Insets(0,0,5,0),
			new Insets(0,0,5,0)));

		// STACK ALL GROUPS TOGETHER
		ComponentPanel storagePanel = new ComponentPanel(true, new JComponent[] {
			storageGeneralPanel, extentsPanel, freeListsGroupPanel, rightLowerPanel
		});

		ComponentPanel tablespaceGroup = new ComponentPanel(new JComponent[] { tablespacePanel });

		JPanel storageTabPanel = new JPanel(new BorderLayout());
		storageTabPanel.setBorder(new TitledSectionBorder("", new Insets(0,10,10,10),
			new Insets(0,0,0,0)));
		storageTabPanel.add(storagePanel, BorderLayout.CENTER);

		// tabPanels[1] was created with the default JPanel layout, so it is switched to
		// BorderLayout here before the NORTH/CENTER adds.
		tabPanels[1].setLayout(new BorderLayout());
		tabPanels[1].add(tablespaceGroup, BorderLayout.NORTH);
		tabPanels[1].add(storageTabPanel, BorderLayout.CENTER);
	}


	/**
	 * Enables the hash-key and hash-function controls only for a hash cluster. It then rechecks
	 * the expression field, whose state depends on expressionRadio's enabled flag that was just
	 * changed.
	 */
	private void updateHashControls()
	{
		boolean enableHash = hashRadio.isSelected();
		hashKeysLabel.setEnabled(enableHash);
		hashKeysField.setEnabled(enableHash);
		hashFunctionLabel.setEnabled(enableHash);
		defaultFunctionRadio.setEnabled(enableHash);
		expressionRadio.setEnabled(enableHash);
		updateExpressionField();
	}


	private void updateExpressionField()
	{
		// Example: with Hash and Expression chosen, the field is enabled. Switching to Index
		// disables expressionRadio, so the field is disabled even though Expression stays
		// selected.
		expressionField.setEnabled(expressionRadio.isEnabled()
			&& expressionRadio.isSelected());
	}


	/**
	 * Copies every field of def into the controls, then applies mode restrictions. It ends with
	 * the column table, which needs both the original and the working definition. A null def
	 * leaves the dialog unchanged.
	 */
	private void loadDefinition(ClusterDef def)
	{
		if (def == null)
			return;

		// In create mode the name is always the placeholder, even when def carries a name.
		if (mode == 1)
			namePanel.setName("<NEW_CLUSTER_NAME>");
		else
		{
			namePanel.setName(def.name);
			namePanel.setDatabase(def.catalog);
			namePanel.loadSchemas(def.owner);
		}
		// Any fraction in the stored size is dropped: 2048.7 is loaded as 2048 bytes.
		if (def.size != null)
			sizeBinding.setBytes(def.size.toBigInteger());
		// Anything other than exactly "INDEX", including null, selects a hash cluster.
		if ((def.type == null) || (!def.type.equals("INDEX")))
		{
			hashRadio.setSelected(true);
			// A null or empty hash expression selects the default function; any text selects
			// Expression.
			if ((def.hashIs == null) || (def.hashIs.length() <= 0))
				defaultFunctionRadio.setSelected(true);
			else
				expressionRadio.setSelected(true);
		}
		else
			indexRadio.setSelected(true);
		hashKeysField.setText(def.hashKeys);
		expressionField.setText(def.hashIs);
		tablespaceCombo.selectByText((def.tablespace == null) ? "<DEFAULT>" :
			def.tablespace);
		percentFreeField.setText(def.pctFree);
		percentUsedField.setText(def.pctUsed);
		initialTransField.setText(def.initTrans);
		maxTransField.setText(def.maxTrans);
		initialExtentField.setText(def.initial);
		// Extent values are stored as byte counts, so the unit is forced to "Bytes" to match the
		// loaded text.
		initialExtentUnit.setSelectedItem("Bytes");
		nextExtentField.setText(def.next);
		nextExtentUnit.setSelectedItem("Bytes");
		minExtentsField.setText(def.minExtents);
		maxExtentsField.setText(def.maxExtents);
		pctIncreaseField.setText(def.pctIncrease);
		freeListsField.setText(def.freeLists);
		freeGroupsField.setText(def.freeListGroups);
		parallelCombo.setSelectedItem((def.parallel == null) ? "DEFAULT" : def.parallel);
		cachingCombo.setSelectedItem((def.cache == null) ? "DEFAULT" : def.cache);

		updateExpressionField();
		updateHashControls();

		// MODE SENSITIVITY
		if (mode == 2)
		{
			// In mode 2 the cluster type, hash settings, tablespace and extents are locked after
			// the hash updates above, so those updates cannot re-enable them.
			columnsTable.stopEditing();
			indexRadio.setEnabled(false);
			hashRadio.setEnabled(false);
			hashKeysLabel.setEnabled(false);
			hashKeysField.setEnabled(false);
			hashFunctionLabel.setEnabled(false);
			defaultFunctionRadio.setEnabled(false);
			expressionRadio.setEnabled(false);
			expressionField.setEnabled(false);
			// The size stays editable in mode 2 only for an index cluster.
			if (!indexRadio.isSelected())
			{
				sizeLabel.setEnabled(false);
				sizeField.setEnabled(false);
				sizeUnit.setEnabled(false);
			}
			tablespaceCombo.setEnabled(false);
			initialExtentUnit.setEnabled(false);
			nextExtentUnit.setEnabled(false);
			minExtentsField.setEnabled(false);
			maxExtentsField.setEnabled(false);
			pctIncreaseField.setEnabled(false);
			nextExtentField.setEnabled(false);
			initialExtentField.setEnabled(false);
			// Free-list fields are made read-only rather than disabled, unlike the other storage
			// controls.
			freeListsField.setEditable(false);
			freeGroupsField.setEditable(false);
		}
		if (mode == 3)
			loadNames();
		// Runs last in every mode, so the key-column table always receives both definitions.
		columnDefinitions.setData(clusterDef, def);
	}


	/**
	 * Reads the controls into def and normalises them: "<DEFAULT>" tablespace becomes null,
	 * extents become byte-count strings, and the type becomes "INDEX" or "HASH". A null def is
	 * ignored.
	 */
	private void saveDefinition(ClusterDef def)
	{
		if (def == null)
			return;

		def.name = namePanel.getName();
		def.catalog = namePanel.getDatabase();
		def.owner = namePanel.getSchema();

		BigInteger cSize = sizeBinding.getBytes();
		// When the size field yields no byte count, def.size is left as it was.
		if (cSize != null)
			def.size = new BigDecimal(cSize);
		def.type = indexRadio.isSelected() ? "INDEX" : "HASH";
		def.hashKeys = hashKeysField.getText();
		def.hashIs = expressionField.getText();
		// The column list stored here is fetched again by buildResult for validation.
		def.columns = columnDefinitions.getAddedRows();

		def.tablespace = (String) tablespaceCombo.getSelectedItem();
		// The "<DEFAULT>" entry and an empty selection are both stored as null, the inverse of
		// loadDefinition.
		if ((def.tablespace == null) || (def.tablespace.equals("<DEFAULT>")))
			def.tablespace = null;
		def.pctFree = percentFreeField.getText();
		def.pctUsed = percentUsedField.getText();
		def.initTrans = initialTransField.getText();
		def.maxTrans = maxTransField.getText();
		// If getBytes returns null, toString throws and the catch stores null. Any other failure
		// reading the binding also leaves the extent null.
		try { def.initial = initialExtentBinding.getBytes().toString(); }
			catch (Exception ex) { def.initial = null; }
		try { def.next = nextExtentBinding.getBytes().toString(); }
			catch (Exception ex) { def.next = null; }
		def.minExtents = minExtentsField.getText();
		def.maxExtents = maxExtentsField.getText();
		def.pctIncrease = pctIncreaseField.getText();
		def.freeLists = freeListsField.getText();
		def.freeListGroups = freeGroupsField.getText();
		// Parallel and caching are read as the combos' selected text rather than the selected
		// item.
		def.parallel = parallelCombo.getSelectedText();
		def.cache = cachingCombo.getSelectedText();
	}


	/**
	 * Builds a fresh definition from the controls and checks it in this order: name, size, name
	 * characters, columns required in mode 1, then each column. The first failure is returned with
	 * kind 2; otherwise the result carries the generated SQL with kind 1.
	 */
	@Override
	public final FieldSpec buildResult()
	{
		// A fresh definition is used, so a missing size or name is caught below rather than
		// inherited from the loaded one.
		ClusterDef def = new ClusterDef("", "", "");
		saveDefinition(def);
		ArrayList columnDefs = columnDefinitions.getAddedRows();
	
		FieldSpec spec = new FieldSpec();

		// VERIFY THAT ALL NECESSARY FIELDS ARE FILLED IN

		if (def.name.length() == 0)
		{
			// For a failure, label holds the message, name holds a SQL comment placeholder and
			// component is the control to focus.
			spec.kind = 2;
			spec.label = "You must specify a cluster name.";
			spec.name = "/* Required: Cluster name */";
			spec.index = 0;
			spec.component = namePanel.nameField;
			return spec;
		}

		if (def.size == null)
		{
			spec.kind = 2;
			spec.label = "You must specify a size.";
			spec.name = "/* Required: Cluster size */";
			spec.index = 0;
			spec.component = sizeField;
			return spec;
		}

		if (InputValidator.containsAngleBrackets(def.name))
		{
			spec.kind = 2;
			spec.label = "Cluster name has invalid characters.";
			spec.name = "/* Invalid: Cluster name has invalid characters */";
			spec.index = 0;
			spec.component = namePanel.nameField;
			return spec;
		}

		// DO NOT ALLOW CLUSTER TO BE CREATED WITHOUT ATLEAST ONE COLUMN
		if ((mode == 1) && (columnDefs.size() == 0))
		{
			// Only create mode insists on at least one key column; alter mode may submit an empty
			// list.
			spec.kind = 2;
			spec.label = "You must define at least one column for the cluster.";
			spec.name = "/* Required: Column definition */";
			spec.index = 0;
			spec.component = columnsTable;
			return spec;
		}

		// THEN VALIDATE THE COLUMN DATA
		for (int xyz=0; xyz < columnDefs.size(); xyz++)
		{
			FieldSpec fs;
			// validateColumn returns kind 0 for a valid column, so the loop stops at the first
			// column whose kind differs.
			if ((fs = validateColumn((ColumnInfo) columnDefs.get(xyz))).kind != 0)
				return fs;
		}

		// THEN GENERATE THE SQL!
		StringBuffer sql = new StringBuffer("");

		// Mode 1 produces create SQL and mode 2 alter SQL; any other mode returns an empty SQL
		// string with kind 1.
		if (mode == 1)
			sql.append(ClusterSql.createClusterSql(dbObject, def, quoteStart, quoteEnd, true));
		else
		if (mode == 2)
			sql.append(ClusterSql.alterClusterSql(dbObject, def, quoteStart, quoteEnd, true));

		spec.kind = 1;
		spec.name = sql.toString();
		return spec;
	}


	/**
	 * Returns kind 0 when the column passes. The name is checked for presence and for angle
	 * brackets first. Then, only when a column type is attached, each of its signed, searchable
	 * and readOnly flags demands one attribute that is non-empty and numeric.
	 */
	private FieldSpec validateColumn(ColumnInfo colDef)
	{
		FieldSpec fs = new FieldSpec();
		fs.kind = 0;
		ColumnType metaData = null;

		if ((colDef.name == null) || (colDef.name.length() == 0))
		{
			fs.kind = 2;
			fs.label = "You must specify a name for each column.";
			fs.name = "/* Required: Column name */";
			fs.index = 0;
			fs.component = columnsTable;
			return fs;
		}

		if (InputValidator.containsAngleBrackets(colDef.name))
		{
			fs.kind = 2;
			fs.label = "Column name has invalid characters.";
			fs.name = "/* Invalid: Column name has invalid characters */";
			fs.index = 0;
			fs.component = columnsTable;
			return fs;
		}

		// Example: a type with signed set and precision "10a" fails the numeric test and returns
		// the numeric-length message.
		if ((metaData = colDef.columnType) != null)
		{
			if (metaData.signed)
			{
				if ((colDef.precision == null) || (colDef.precision.length() == 0))
				{
					fs.kind = 2;
					fs.label = colDef.dataType + " data types require a length.";
					fs.name = "/* Invalid: " + colDef.dataType + " data types require a length.";
					fs.index = 0;
					fs.component = columnsTable;
					return fs;
				}
				if (!InputValidator.isNumeric(colDef.precision))
				{
					fs.kind = 2;
					fs.label = colDef.dataType + " data types require a numeric length.";
					fs.name = "/* Invalid: " + colDef.dataType + " data types require a numeric length.";
					fs.index = 0;
					fs.component = columnsTable;
					return fs;
				}
			}
			if (metaData.searchable)
			{
				if ((colDef.length == null) || (colDef.length.length() == 0))
				{
					fs.kind = 2;
					fs.label = colDef.dataType + " data types require a scale.";
					fs.name = "/* Invalid: " + colDef.dataType + " data types require a scale.";
					fs.index = 0;
					fs.component = columnsTable;
					return fs;
				}
				if (!InputValidator.isNumeric(colDef.length))
				{
					fs.kind = 2;
					fs.label = colDef.dataType + " data types require a numeric scale.";
					fs.name = "/* Invalid: " + colDef.dataType + " data types require a numeric scale.";
					fs.index = 0;
					fs.component = columnsTable;
					return fs;
				}
			}
			if (metaData.readOnly)
			{
				if ((colDef.scale == null) || (colDef.scale.length() == 0))
				{
					fs.kind = 2;
					fs.label = colDef.dataType + " data types require a precision.";
					fs.name = "/* Invalid: " + colDef.dataType + " data types require a precision.";
					fs.index = 0;
					fs.component = columnsTable;
					return fs;
				}
				if (!InputValidator.isNumeric(colDef.scale))
				{
					fs.kind = 2;
					fs.label = colDef.dataType + " data types require a numeric precision.";
					fs.name = "/* Invalid: " + colDef.dataType + " data types require a numeric precision.";
					fs.index = 0;
					fs.component = columnsTable;
					return fs;
				}
			}
		}
		return fs;
	}


	/**
	 * The four tab accessors index the arrays built in createTabPanels, so a tab number outside
	 * 0..tabNames.length-1 throws ArrayIndexOutOfBoundsException.
	 */
	@Override
	public final int getTabCount()
		{ return tabNames.length; }

	@Override
	public final String getTabTitle(int tabNum)
		{ return tabNames[tabNum]; }

	@Override
	public final JPanel getTabPanel(int tabNum)
		{ return tabPanels[tabNum]; }

	@Override
	public final Icon getTabIcon(int tabNum)
		{ return tabIcons[tabNum]; }

}
