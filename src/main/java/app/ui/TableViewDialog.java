/*
 * Builds a tabbed Swing dialog that edits a table definition: columns with per-column properties,
 * constraints with their column mappings, and, when the database object reports storage support,
 * physical storage settings. A constructor sets the baseline tableInfo and the working copy
 * currentTableInfo, then calls buildLayout to create the tab panels, models and editors, and then
 * populateForm to fill them; populateForm needs what buildLayout creates. Selection listeners and
 * the propertyChange handler keep the property grid, the constraint definition grid and the combo
 * box choices in step with the selected rows. buildResult reads the form into a fresh
 * TableMetadata and checks names, columns and constraints in turn. It returns either a FieldSpec
 * for the first failure or one carrying a script from SqlScriptBuilder.createTable in modes 1 and
 * 4, or from the alter builders in mode 2.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.DefaultComboBoxModel;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellEditor;

/**
 * Dialog for creating, altering and viewing a table with its columns, constraints and storage options.
 */
public final class TableViewDialog extends DialogBase implements PropertyChangeListener {
	//~ Static variable definitions ------------------------------------------------------------------------------------

	private static final String[] defaultOnlyChoices = {"DEFAULT"};
	/**
	 * Choice lists for the storage option boxes; DEFAULT is what populateForm selects when the
	 * matching TableRef field is null.
	 */
	private static final String[] defaultYesNoChoices = {"DEFAULT", "YES", "NO"};
	private static final String[] defaultKeepRecycleChoices = {"DEFAULT", "KEEP", "RECYCLE"};
	/**
	 * Tab titles; getTabCount and getTabTitle pick one of these arrays by storageEnabled, so
	 * loadNames must size tabPanels and tabIcons to the same array.
	 */
	private static final String[] generalConstraintsTabs = {"General", "Constraints"};
	private static final String[] generalConstraintsStorageTabs = {"General", "Constraints", "Storage"};

	//~ Instance variable definitions ----------------------------------------------------------------------------------

	private TableViewDialog self = this;

	/**
	 * Indexed by tab position: 0 general, 1 constraints and 2 storage, which exists only when
	 * storageEnabled is set; getTabPanel and getTabIcon index straight into these arrays.
	 */
	private JPanel[] tabPanels = null;
	private Icon[] tabIcons = null;

	/**
	 * Created by the constructors before buildLayout runs, because loadNames places it on tab 0
	 * and buildLayout gives its nameField the initial focus.
	 */
	private NameEditor namePanel;

	/**
	 * Column grid model; buildResult takes new rows, modified rows and changed row pairs from it,
	 * and the dialog registers for its property changes.
	 */
	private TableColumnEditorModel columnsModel;

	private EditableGridTable columnTable;

	/**
	 * Property grid for the column selected in columnTable; onDataTypeChanged points it at that
	 * row's ValueHolder.
	 */
	private ParamTableModel columnPropertiesModel;

	private EditableGridTable columnPropertiesTable;

	private EditableGridTable constraintTable;

	/**
	 * Constraint grid model; its getConstraint, getTableNames and getSchemaNames results feed the
	 * constraint editors and the definition grid.
	 */
	private ConstraintTableModel constraintModel;

	private EditableGridTable constraintDefinitionTable;

	/**
	 * Column mapping grid for the selected constraint; onConstraintSelected binds it to that
	 * constraint with setMappingModel.
	 */
	private ColumnMappingTableModel constraintDefinitionModel;

	private AutoCompleteComboBox constraintTypeBox;

	/**
	 * Editor for constraint grid column 2, filled by refreshConstraintColumns from the model's
	 * schema names.
	 */
	private AutoCompleteComboBox constraintColumnBox;

	/**
	 * Editor for constraint grid column 3, filled by refreshReferenceColumns with every table name
	 * except the loaded table's own.
	 */
	private AutoCompleteComboBox constraintRefColumnBox;

	/**
	 * Editor for definition grid column 0, filled with the non-blank names of the working copy's
	 * columns.
	 */
	private AutoCompleteComboBox definitionColumnBox;

	/**
	 * Editor for definition grid column 1, filled with the columns of the table returned by
	 * loadReferencedTable.
	 */
	private AutoCompleteComboBox definitionRefColumnBox;

	/**
	 * Holds a leading <DEFAULT> entry plus the tablespace names; readFormInto turns <DEFAULT> back
	 * into a null tablespace.
	 */
	private AutoCompleteComboBox tablespaceBox = new AutoCompleteComboBox();

	private JTextField percentFreeField = new JTextField(5);

	private JTextField percentUsedField = new JTextField(5);

	private JTextField initTransField = new JTextField(5);

	private JTextField maxTransField = new JTextField(5);

	/**
	 * Number part of the initial extent; initialExtentPanel reads it together with the unit box
	 * beside it.
	 */
	private JTextField initialExtentField = new JTextField(9);

	private AutoCompleteComboBox initialExtentUnitBox =
		new AutoCompleteComboBox(new String[] { "Bytes", "K Bytes", "M Bytes" });

	/**
	 * Pairs the field with its unit box, starting at K Bytes; readFormInto stores its getBytes
	 * result and uses null when that call throws.
	 */
	private ByteSizeField initialExtentPanel =
		new ByteSizeField(initialExtentField, initialExtentUnitBox, "K Bytes");

	private JTextField nextExtentField = new JTextField(9);

	private AutoCompleteComboBox nextExtentUnitBox =
		new AutoCompleteComboBox(new String[] { "Bytes", "K Bytes", "M Bytes" });

	/**
	 * Same pairing for the next extent, read the same way in readFormInto.
	 */
	private ByteSizeField nextExtentPanel =
		new ByteSizeField(nextExtentField, nextExtentUnitBox, "K Bytes");

	private JTextField minExtentsField = new JTextField(10);

	private JTextField maxExtentsField = new JTextField(10);

	private JTextField pctIncreaseField = new JTextField(9);

	private JTextField freeListsField = new JTextField(9);

	private JTextField freeGroupsField = new JTextField(9);

	/**
	 * Offers only DEFAULT and passes false where the other option boxes pass true.
	 */
	private AutoCompleteComboBox parallelBox = new AutoCompleteComboBox(defaultOnlyChoices, false);

	private AutoCompleteComboBox loggingBox = new AutoCompleteComboBox(defaultYesNoChoices, true);

	private AutoCompleteComboBox cachingBox = new AutoCompleteComboBox(defaultYesNoChoices, true);

	private AutoCompleteComboBox monitoringBox = new AutoCompleteComboBox(defaultYesNoChoices, true);

	private AutoCompleteComboBox bufferPoolBox = new AutoCompleteComboBox(defaultKeepRecycleChoices, true);

	/** The table as originally loaded. */
	private TableMetadata tableInfo;

	/** Working copy of the table being edited. */
	private TableMetadata currentTableInfo;

	/**
	 * Set from dbObject.hasStorage at the start of buildLayout; it decides the tab count and
	 * whether storage fields are built, filled, read and compared, so it must be set before
	 * loadNames runs.
	 */
	private boolean storageEnabled;

	/** Table name as of the last save. */
	public String savedName = "";

	/** Schema from the name panel as of the last save. */
	public String savedTablespace = "";

	/** Database from the name panel as of the last save. */
	public String savedSchema = "";

	/**
	 * Used when only a table name is known; initFromName builds empty metadata around that name.
	 */
	public TableViewDialog(Frame frame, ServerProfile source, Connection conn, String tableName,
		int dialogMode) {
		super(frame, "Table", 580, 590, source, conn, dialogMode);
		initFromName(tableName);
	}

	/**
	 * Used when metadata is already loaded; the passed object becomes the baseline that
	 * buildResult compares storage against.
	 */
	public TableViewDialog(Frame frame, ServerProfile source, Connection conn, TableMetadata tbl,
		int dialogMode) {
		super(frame, "Table", 580, 590, source, conn, dialogMode);
		loadTableInfo(tbl);
	}

	//~ Methods --------------------------------------------------------------------------------------------------------

	private void initFromName(String tablename) {
		// Catalog and schema start empty; the form edits the copy() result while tableInfo stays
		// the baseline.
		tableInfo = new TableMetadata(tablename, "", "");
		currentTableInfo = tableInfo.copy();
		// The name editor gets a length limit from the database object on this path only.
		int limit = DbUtil.getMaxLength(dbObject);
		namePanel = new NameEditor(dbObject, connection, tablename, true, limit);
		// buildLayout must come before populateForm, which uses the models and boxes buildLayout
		// creates.
		buildLayout();
		populateForm(currentTableInfo);
	}

	private void loadTableInfo(TableMetadata tbl) {
		tableInfo = tbl;
		// The form is bound to the copy() result; tableInfo stays the reference for mode 2
		// comparisons and for the loaded table name.
		currentTableInfo = tableInfo.copy();

		namePanel = new NameEditor(
			dbObject, connection, currentTableInfo.catalog, currentTableInfo.schema,
			currentTableInfo.name, false);
		buildLayout();
		populateForm(currentTableInfo);

		// Mode 4 enables the name editor once the form is filled.
		if (mode == 4) {
			namePanel.setEnabled(true);
		}

		// Mode 3 makes the grids and storage fields read-only after populateForm, so the loaded
		// values are still shown.
		if (mode == 3) {
			resetEditors();
		}
	}

	@Override
	public void buildLayout() {
		// Must be known before loadNames sizes the tab arrays and before the storage tab is chosen
		// below.
		storageEnabled = dbObject.hasStorage();
		loadNames();
		// loadNames creates tab panels 0 and 1; buildConstraintsTab then lays out tab 1, so this
		// order is required.
		buildConstraintsTab();

		if (storageEnabled) {
			buildStorageTab();
		}

		// Runs after every tab panel exists, since the getTabPanel and getTabIcon overrides read
		// the arrays filled above.
		super.buildLayout();
		columnsModel.allowNameEdit = DbUtil.isTextual(dbObject);
		columnsModel.allowTypeEdit = DbUtil.isBinaryLike(dbObject);
		columnsModel.allowNullEdit = DbUtil.isStringLike(dbObject);

		constraintModel.canEdit = DbUtil.isDecimalLike(dbObject);
		constraintModel.canDelete = DbUtil.isBooleanLike(dbObject);
		// Users can never add constraint rows through canAdd; edit and delete rights come from
		// DbUtil checks on the database object.
		constraintModel.canAdd = false;

		setInitialFocus(namePanel.nameField);
		// The dialog listens to both models; the window adapter removes these listeners when the
		// window closes.
		constraintModel.addChangeListener(this);
		columnsModel.addPropertyChangeListener(this);
		addWindowListener(
			new WindowAdapter() {
				public void windowClosing(WindowEvent e) {
					// self is used because this inside the anonymous adapter would be the adapter,
					// not the dialog that was registered.
					constraintModel.removeChangeListener(self);
					columnsModel.removePropertyChangeListener(self);
				}
			});

		if (storageEnabled) {
			// <DEFAULT> is added first, so populateForm, which runs after buildLayout, can select
			// it for a null tablespace.
			ArrayList items = MetadataLister.getTablespaceNames(dbObject, connection);
			tablespaceBox.removeAllItems();
			tablespaceBox.addItem("<DEFAULT>");
			tablespaceBox.addItems(items);
		}
	}

	/**
	 * Sets up the tab panels and icons and builds the general tab.
	 */
	private void loadNames() {
		// Panel 0 gets BorderLayout for the name editor on top; panels 1 and 2 receive their
		// layouts in buildConstraintsTab and buildStorageTab.
		if (storageEnabled == false) {
			tabPanels = new JPanel[generalConstraintsTabs.length];
			tabPanels[0] = new JPanel(new BorderLayout());
			tabPanels[1] = new JPanel();
			tabIcons = new Icon[generalConstraintsTabs.length];
			tabIcons[0] = IconLoader.getIcon("TAB_GENERAL");
			tabIcons[1] = IconLoader.getIcon("TREE_CONN_CONSTRAINT");
		} else {
			tabPanels = new JPanel[generalConstraintsStorageTabs.length];
			tabPanels[0] = new JPanel(new BorderLayout());
			tabPanels[1] = new JPanel();
			tabPanels[2] = new JPanel();
			tabIcons = new Icon[generalConstraintsStorageTabs.length];
			tabIcons[0] = IconLoader.getIcon("TAB_GENERAL");
			tabIcons[1] = IconLoader.getIcon("TREE_CONN_CONSTRAINT");
			tabIcons[2] = IconLoader.getIcon("TREE_CONN_STORAGE");
		}

		JPanel colpanel = new JPanel();
		colpanel.setLayout(new BorderLayout());
		// The model starts with null arguments; populateForm later loads the tables through
		// loadTable.
		columnsModel = new TableColumnEditorModel(dbObject, null, null);
		columnTable = new EditableGridTable(columnsModel);

		JScrollPane jsp =
			new JScrollPane(
				columnTable,
				JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		jsp.getViewport().setBackground(Color.white);
		jsp.setBorder(
			new CompoundBorder(new EmptyBorder(10, 10, 5, 10), new LineBorder(Color.black)));
		colpanel.add(jsp, BorderLayout.CENTER);

		AutoCompleteComboBox box = new AutoCompleteComboBox();
		// Type names for column 1 of the column grid come from MetadataLister for this database
		// object's rdbms.
		box.addItems(MetadataLister.getTypeNames(dbObject, dbObject.rdbms, false));
		KeyAwareCellEditor typeedit = new KeyAwareCellEditor(columnTable, box);
		columnTable.getColumnModel().getColumn(1).setCellEditor(typeedit);
		// Selecting a column row reloads the property grid; adjusting events are skipped so a drag
		// reloads once, and a cleared selection gives -1, which onDataTypeChanged ignores.
		columnTable.getSelectionModel().addListSelectionListener(
			new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent e) {
					if (!e.getValueIsAdjusting()) {
						onDataTypeChanged(columnTable.getSelectedRow());
					}
				}
			});

		JPanel pspanel = new JPanel();
		pspanel.setLayout(new BorderLayout());
		columnPropertiesModel = new ParamTableModel(dbObject);
		columnPropertiesTable = new EditableGridTable(columnPropertiesModel);

		// One editor slot per column feature index; a null slot marks a feature for which
		// getAllowedValues returned null.
		int size = ColumnInfo.featureCount(dbObject);
		AutoCompleteComboBox[] combos = new AutoCompleteComboBox[size];

		for (int i = 0; i < size; i++) {
			ArrayList allowed = ColumnInfo.getAllowedValues(dbObject, i);

			if (allowed == null) {
				combos[i] = null;
			} else {
				// A feature with allowed values gets a combo box; when isSpecialFeature is false
				// the box is also made editable with strict cleared, so text outside the list can
				// be typed.
				String[] vals = (String[]) allowed.toArray(new String[allowed.size()]);
				boolean fixed = ColumnInfo.isSpecialFeature(dbObject, i);

				if (fixed == true) {
					combos[i] = new AutoCompleteComboBox(vals);
				} else {
					combos[i] = new AutoCompleteComboBox(vals);
					combos[i].setEditable(true);
					combos[i].strict = false;
				}
			}
		}

		// The value column (index 1) gets MixedCellEditor, built from a plain text field and the
		// per-feature combo array.
		MixedCellEditor mce = new MixedCellEditor(new JTextField(), combos);
		columnPropertiesTable.getColumnModel().getColumn(1).setCellEditor(mce);
		jsp =
			new JScrollPane(
				columnPropertiesTable, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		jsp.getViewport().setBackground(Color.white);
		pspanel.add(jsp, BorderLayout.CENTER);

		JTabbedPane poptabs = new JTabbedPane();
		poptabs.addTab("Column", null, pspanel, null);
		poptabs.setBorder(new EmptyBorder(5, 10, 10, 10));

		JPanel fillers = new JPanel(new BorderLayout());
		fillers.add(colpanel, BorderLayout.CENTER);
		fillers.add(poptabs, BorderLayout.SOUTH);
		// BorderLayout gives the south tabs their preferred height of 180, and the column grid in
		// the centre takes the rest of the space.
		poptabs.setPreferredSize(new Dimension(100, 180));

		namePanel.defaultFocus = columnTable;
		tabPanels[0].add(namePanel, BorderLayout.NORTH);
		tabPanels[0].add(fillers, BorderLayout.CENTER);
	}

	private void buildConstraintsTab() {
		JPanel fillers = new JPanel(new BorderLayout());
		JLabel label = new JLabel("Constraint on Table");
		label.setBorder(new EmptyBorder(3, 3, 3, 3));
		// Starts with null tables; populateForm hands over the baseline and the working copy
		// through setSets.
		constraintModel = new ConstraintTableModel(dbObject, connection, null, null);
		constraintTable = new EditableGridTable(constraintModel);
		fillers.add(label, BorderLayout.NORTH);

		JScrollPane jsp =
			new JScrollPane(
				constraintTable,
				JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		jsp.getViewport().setBackground(Color.white);
		fillers.add(jsp, BorderLayout.CENTER);
		fillers.setBorder(new EmptyBorder(10, 10, 5, 10));
		constraintTable.setRowSelectionAllowed(true);
		// Selecting a constraint row rebuilds the definition grid through onConstraintTypeChanged;
		// adjusting events are skipped.
		constraintTable.getSelectionModel().addListSelectionListener(
			new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent e) {
					if (!e.getValueIsAdjusting()) {
						onConstraintTypeChanged(constraintTable.getSelectedRow());
					}
				}
			});

		// JTable fires tableCellEditor when an editor starts, with a null old value, and when it
		// stops; only starts in column 3 refresh the reference list, so it is current when the box
		// opens.
		PropertyChangeListener pl =
			new PropertyChangeListener() {
				public void propertyChange(PropertyChangeEvent pe) {
					String key = pe.getPropertyName();

					if (key.equals("tableCellEditor")) {
						// cell editor was activated
						if (pe.getOldValue() == null) {
							if (constraintTable.getSelectedColumn() == 3) {
								refreshReferenceColumns();
							}
						}
					}
				}
			};
		constraintTable.addPropertyChangeListener(pl);

		// Column 1 offers the constraint types from ConstraintTableModel.constraintTypes.
		constraintTypeBox =
			new AutoCompleteComboBox(
				new DefaultComboBoxModel(ConstraintTableModel.constraintTypes));
		constraintTable.getColumnModel().getColumn(1).setCellEditor(
			new KeyAwareCellEditor(constraintTable, constraintTypeBox));
		// These boxes start empty and are filled by the refresh methods each time a row or event
		// needs new choices.
		constraintColumnBox = new AutoCompleteComboBox(new DefaultComboBoxModel());
		constraintTable.getColumnModel().getColumn(2).setCellEditor(
			new KeyAwareCellEditor(constraintTable, constraintColumnBox));
		constraintRefColumnBox = new AutoCompleteComboBox(new DefaultComboBoxModel());
		constraintTable.getColumnModel().getColumn(3).setCellEditor(
			new KeyAwareCellEditor(constraintTable, constraintRefColumnBox));

		JPanel cm = new JPanel(new BorderLayout());
		JLabel deflab = new JLabel("Constraint Definition");
		deflab.setBorder(new EmptyBorder(3, 3, 3, 3));
		// Starts unbound; onConstraintSelected gives it a constraint to show.
		constraintDefinitionModel = new ColumnMappingTableModel(null, null);
		constraintDefinitionTable = new EditableGridTable(constraintDefinitionModel);
		definitionColumnBox = new AutoCompleteComboBox(new DefaultComboBoxModel());
		constraintDefinitionTable.getColumnModel().getColumn(0).setCellEditor(
			new KeyAwareCellEditor(constraintDefinitionTable, definitionColumnBox));
		definitionRefColumnBox = new AutoCompleteComboBox(new DefaultComboBoxModel());
		constraintDefinitionTable.getColumnModel().getColumn(1).setCellEditor(
			new KeyAwareCellEditor(constraintDefinitionTable, definitionRefColumnBox));
		cm.add(deflab, BorderLayout.NORTH);

		JScrollPane defScrollPane =
			new JScrollPane(
				constraintDefinitionTable,
				JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		defScrollPane.getViewport().setBackground(Color.white);
		cm.add(defScrollPane, BorderLayout.CENTER);
		cm.setBorder(new EmptyBorder(5, 10, 10, 10));
		// Tab 1 is split into two equal rows, the constraint list above and the selected
		// constraint's definition below.
		tabPanels[1].setLayout(new GridLayout(2, 1));
		tabPanels[1].add(fillers);
		tabPanels[1].add(cm);
	}

	private void buildStorageTab() {
		// Each Dimension array is passed to ComponentPanel along with one row's components; rows
		// of a group share a size array.
		Dimension[] smallest = { new Dimension(55, 20) };
		Dimension[] small = { new Dimension(65, 20) };
		Dimension[] medium = { new Dimension(85, 20) };
		Dimension[] large = { new Dimension(150, 20) };
		Dimension[] wideList = { new Dimension(85, 20), new Dimension(85, 20) };
		Dimension[] slimList = { new Dimension(85, 20), new Dimension(105, 20) };

		// tablespace row
		ComponentPanel tablespaceRow =
			new ComponentPanel(
				new JComponent[] { new JLabel("Tablespace:"), tablespaceBox },
				medium);
		// percent free row
		ComponentPanel percentFreeRow =
			new ComponentPanel(
				new JComponent[] {
					new JLabel("Percent Free for Updates:"), percentFreeField
				},
				large);
		// percent used row
		ComponentPanel percentUsedRow =
			new ComponentPanel(
				new JComponent[] {
					new JLabel("Percent Used for Row Insert:"), percentUsedField
				},
				large);
		// initial trans
		ComponentPanel initialTransRow =
			new ComponentPanel(
				new JComponent[] { new JLabel("Initial Trans:"), initTransField },
				small);
		// max trans
		ComponentPanel maxTransRow =
			new ComponentPanel(
				new JComponent[] { new JLabel("Max Trans:"), maxTransField }, small);
		ComponentPanel generalGroup = null;
		{
			// general box: initial trans, max trans, percent free, percent used
			ComponentPanel transGroup = new ComponentPanel(true, new JComponent[] { initialTransRow, maxTransRow });
			ComponentPanel pctGroup = new ComponentPanel(true, new JComponent[] { percentFreeRow, percentUsedRow });
			// Transaction rows and percent rows are built as separate groups, then placed side by
			// side under the General title.
			generalGroup = new ComponentPanel(new JComponent[] { transGroup, pctGroup }, 5, 0);
			generalGroup.setBorder(new TitledSectionBorder("General", new Insets(0, 0, 5, 0), new Insets(0, 0, 5, 0)));
		}
		// initial extent row
		ComponentPanel initialExtentRow =
			new ComponentPanel(
				new JComponent[] { new JLabel("Initial Extent:"),
				initialExtentField, initialExtentUnitBox }, small);
		// next extent row
		ComponentPanel nextExtentRow =
			new ComponentPanel(
				new JComponent[] { new JLabel("Next Extent:"), nextExtentField,
				nextExtentUnitBox }, small);
		// min extents
		ComponentPanel minExtentsRow =
			new ComponentPanel(
				new JComponent[] { new JLabel("Min Extents:"), minExtentsField },
				slimList);
		// max extents
		ComponentPanel maxExtentsRow =
			new ComponentPanel(
				new JComponent[] { new JLabel("Max Extents:"), maxExtentsField },
				slimList);
		// pct increase
		ComponentPanel pctIncreaseRow =
			new ComponentPanel(
				new JComponent[] { new JLabel("Pct Increase:"), pctIncreaseField },
				small);
		// free lists
		ComponentPanel freeListsRow =
			new ComponentPanel(
				new JComponent[] { new JLabel("Free Lists:"), freeListsField },
				small);
		// free groups
		ComponentPanel freeGroupsRow =
			new ComponentPanel(
				new JComponent[] { new JLabel("Free Groups:"), freeGroupsField },
				small);
		// extents box: initial extent, next extent, pct increase, min+max extents
		ComponentPanel extentGroup2 =
			new ComponentPanel(true, new JComponent[] { minExtentsRow, maxExtentsRow });
		// Both extent sub-groups get the empty section border, so only the outer Extents group
		// shows a title.
		extentGroup2.setBorder(TitledSectionBorder.emptyBorder());
		ComponentPanel extentGroup =
			new ComponentPanel(true, new JComponent[] { initialExtentRow, nextExtentRow, pctIncreaseRow });
		extentGroup.setBorder(TitledSectionBorder.emptyBorder());
		ComponentPanel extentsGroup =
			new ComponentPanel(new JComponent[] { extentGroup, extentGroup2 }, 5, 0);
		extentsGroup.setBorder(new TitledSectionBorder("Extents", new Insets(0, 0, 5, 0), new Insets(0, 0, 5, 0)));
		// parallel row
		ComponentPanel parallelRow =
			new ComponentPanel(
				new JComponent[] { new JLabel("Parallel:"), parallelBox },
				smallest);
		// logging row
		ComponentPanel loggingRow =
			new ComponentPanel(
				new JComponent[] { new JLabel("Logging:"), loggingBox },
				smallest);
		// caching row
		ComponentPanel cachingRow =
			new ComponentPanel(
				new JComponent[] { new JLabel("Caching:"), cachingBox },
				smallest);
		// monitoring row
		ComponentPanel monitoringRow =
			new ComponentPanel(
				new JComponent[] { new JLabel("Monitoring:"), monitoringBox },
				smallest);
		// bufferPool row
		ComponentPanel bufferPoolRow =
			new ComponentPanel(
				new JComponent[] { new JLabel("Buffer Pool:"), bufferPoolBox },
				small);
		ComponentPanel optionsGroup =
			new ComponentPanel(new JComponent[] { parallelRow, cachingRow, bufferPoolRow }, 5, 0);
		optionsGroup.setBorder(new EmptyBorder(0, 0, 0, 0));
		ComponentPanel optionsGroup1 =
			new ComponentPanel(new JComponent[] { loggingRow, monitoringRow }, 5, 0);
		optionsGroup1.setBorder(new EmptyBorder(0, 0, 0, 0));
		// optionsGroup is reused: the first row panel is wrapped with loggingRow and monitoringRow
		// in a new panel that carries the Options title.
		optionsGroup = new ComponentPanel(true, new JComponent[] { optionsGroup, optionsGroup1 });
		optionsGroup.setBorder(
			new TitledSectionBorder("Options", new Insets(0, 0, 5, 0), new Insets(0, 0, 5, 0)));
		ComponentPanel tablespacePanel = new ComponentPanel(new JComponent[] { tablespaceRow });
		ComponentPanel freeListsGroup =
			new ComponentPanel(new JComponent[] { freeListsRow, freeGroupsRow }, 5, 0);
		freeListsGroup.setBorder(
			new TitledSectionBorder("Free Lists", new Insets(0, 0, 5, 0), new Insets(0, 0, 5, 0)));
		ComponentPanel explicitGroup =
			new ComponentPanel(
				true, new JComponent[] { generalGroup, extentsGroup, freeListsGroup, optionsGroup });
		// The card layout holds a single card, Explicit, so that card is always the one shown.
		CardLayout cardDeck = new CardLayout();
		JPanel cardDeckPanel = new JPanel(cardDeck);
		cardDeckPanel.setBorder(
			new TitledSectionBorder("", new Insets(0, 10, 10, 10), new Insets(0, 0, 0, 0)));
		cardDeckPanel.add(explicitGroup, "Explicit");

		// The tablespace row sits above the grouped settings, which take the remaining space.
		tabPanels[2].setLayout(new BorderLayout());
		tabPanels[2].add(tablespacePanel, BorderLayout.NORTH);
		tabPanels[2].add(cardDeckPanel, BorderLayout.CENTER);
	}

	/**
	 * Makes all tables and storage fields read-only.
	 */
	private void resetEditors() {
		// Turns off row auto-append and auto-add so no blank rows appear, and turns off editing in
		// the property and mapping grids.
		columnsModel.disableAutoAppend();
		columnPropertiesModel.disableEditing();
		constraintModel.disableAutoAdd();
		constraintDefinitionModel.disableEditing();

		if (storageEnabled) {
			// Every storage component, the unit boxes included, is disabled, but only when the
			// storage tab was built.
			JComponent[] disabled =
				new JComponent[] {
					tablespaceBox, percentFreeField, percentUsedField, initTransField, maxTransField,
					initialExtentField, initialExtentUnitBox, nextExtentField, nextExtentUnitBox,
					minExtentsField, maxExtentsField, pctIncreaseField, freeListsField, freeGroupsField,
					parallelBox, loggingBox, cachingBox, monitoringBox, bufferPoolBox
				};
			disableComponents(disabled);
		}
	}

	/**
	 * Dispatches on the property name of events from the models the dialog is registered with;
	 * other names are ignored.
	 */
	public void propertyChange(PropertyChangeEvent pce) {
		String key = pce.getPropertyName();

		if (key.equals("Column")) {
			refreshColumnChoices();
		} else if (key.equals("DataType")) {
			// DataType, Table and Type events carry the affected row index as an Integer new
			// value.
			Integer num = (Integer) pce.getNewValue();
			int row = num.intValue();
			onDataTypeChanged(row);
		} else if (key.equals("Table")) {
			Integer constraintRow = (Integer) pce.getNewValue();
			onConstraintSelected(constraintRow.intValue());
		} else if (key.equals("Schema")) {
			refreshReferenceColumns();
		} else if (key.equals("Type")) {
			// The referenced table is loaded for the row, and a mapping row is added when the type
			// is 0, 1 or 2, the types buildResult requires columns for; type 3 adds none.
			Integer num = (Integer) pce.getNewValue();
			int constraintRow = num.intValue();
			constraintModel.loadReferencedTable(constraintRow);
			TableConstraint constraint = constraintModel.getConstraint(constraintRow);

			if (
				(constraint != null) &&
				((constraint.type == 1) ||
				(constraint.type == 0) ||
				(constraint.type == 2))) {
				constraintDefinitionModel.addRow();
			}

			// Fired in every Type case, so the grid redraws even when no row was added.
			constraintDefinitionModel.fireTableDataChanged();
		}
	}

	private void refreshColumnChoices() {
		ArrayList columns = currentTableInfo.columns;

		// A working copy with no column list leaves the current choices unchanged.
		if (columns == null) {
			return;
		}

		definitionColumnBox.removeAllItems();

		for (int i = 0; i < columns.size(); i++) {
			ColumnInfo tcd = (ColumnInfo) columns.get(i);

			// Blank names are left out of the choices.
			if (tcd.name.equals("") == false) {
				definitionColumnBox.addItem(tcd.name);
			}
		}
	}

	private void onConstraintSelected(int i) {
		// The table list for row i must be updated before refreshReferenceColumns reads
		// getTableNames.
		constraintModel.updateTableList(i);
		refreshReferenceColumns();

		TableConstraint constraint = constraintModel.getConstraint(i);

		// Editing of the mapping grid follows whether column 0 of this constraint row is editable.
		if (constraintModel.isCellEditable(i, 0)) {
			constraintDefinitionModel.enableEditing();
		} else {
			constraintDefinitionModel.disableEditing();
		}

		constraintDefinitionModel.setMappingModel(constraint);

		// loadReferencedTable may return null; refreshReferencedColumns then leaves the reference
		// box empty.
		TableMetadata tmd = constraintModel.loadReferencedTable(i);
		refreshReferencedColumns(tmd);
		constraintDefinitionModel.fireTableDataChanged();
	}

	private void refreshConstraintColumns() {
		// A null schema list leaves the column 2 choices as they were.
		String[] schnames = constraintModel.getSchemaNames();

		if (schnames == null) {
			return;
		}

		constraintColumnBox.removeAllItems();

		for (int i = 0; i < schnames.length; i++) {
			constraintColumnBox.addItem(schnames[i]);
		}
	}

	/**
	 * Refills the reference box with all table names except this table, keeping the selection.
	 */
	private void refreshReferenceColumns() {
		String[] tblnames = constraintModel.getTableNames();

		if (tblnames == null) {
			return;
		}

		// The selection is saved first because removeAllItems clears it.
		String selected = (String) constraintRefColumnBox.getSelectedItem();
		constraintRefColumnBox.removeAllItems();

		for (int i = 0; i < tblnames.length; i++) {
			// Compares against the loaded name, not the name being edited; with tableInfo.name
			// ORDERS and tables ORDERS and ITEMS, only ITEMS is offered.
			if (tblnames[i].equals(tableInfo.name) == false) {
				constraintRefColumnBox.addItem(tblnames[i]);
			}
		}

		// Restored only when something had been selected.
		if (selected != null) {
			constraintRefColumnBox.setSelectedItem(selected);
		}
	}

	private void refreshReferencedColumns(TableMetadata tmd) {
		// Cleared before the null check, so a null table leaves no stale columns from an earlier
		// table.
		definitionRefColumnBox.removeAllItems();

		if (tmd == null) {
			return;
		}

		int size = tmd.columns.size();

		for (int i = 0; i < size; i++) {
			ColumnInfo tcd = (ColumnInfo) tmd.columns.get(i);
			definitionRefColumnBox.addItem(tcd.name);
		}
	}

	private void onDataTypeChanged(int i) {
		// getSelectedRow gives -1 when nothing is selected.
		if (i == -1) {
			return;
		}

		ValueHolder bh = columnsModel.getRow(i);
		// An open edit in the property grid is committed before its source changes, so the typed
		// value goes to the previously shown column.
		TableCellEditor cce = columnPropertiesTable.getCellEditor();

		if (cce != null) {
			cce.stopCellEditing();
		}

		currentTableInfo.columns.get(i);
		columnPropertiesModel.setSource(bh);

		// Mode 3 keeps the property grid read-only; other modes enable it again for each selected
		// row.
		if (mode == 3) {
			columnPropertiesModel.disableEditing();
		} else {
			columnPropertiesModel.enableEditing();
		}
	}

	private void onConstraintTypeChanged(int constraintRow) {
		// show columns in the constraint definition table
		if (
			(constraintRow < 0) || (constraintRow >= currentTableInfo.indexes.size())) {
			// Out-of-range rows return here, such as -1 for no selection or row 0 when
			// populateForm runs on a table with no constraints.
			return;
		}

		TableConstraint constraint =
			(TableConstraint) currentTableInfo.indexes.get(constraintRow);

		// Editing is enabled first and type 3 turns it off, but onConstraintSelected then sets it
		// again from column 0 editability.
		constraintDefinitionModel.enableEditing();

		// Type 1 loads its referenced table before the row is selected.
		if (constraint.type == 1) {
			constraintModel.loadReferencedTable(constraintRow);
		} else if (constraint.type == 3) {
			constraintDefinitionModel.disableEditing();
		}

		onConstraintSelected(constraintRow);
	}

	private void populateForm(TableMetadata tbl) {
		if (tbl == null) {
			return;
		}

		// Mode 1 shows a placeholder name; if left unchanged, it reaches buildResult's
		// containsAngleBrackets check.
		if (mode == 1) {
			namePanel.setName("<NEW_TABLE_NAME>");
		}

		// Mode 3 stops auto-added rows before loading; resetEditors makes the rest read-only
		// afterwards.
		if (mode == 3) {
			columnsModel.disableAutoAppend();
			constraintModel.disableAutoAdd();
		}

		// Both branches pass the baseline and the working copy; only mode 4 passes true.
		if (mode == 4) {
			columnsModel.loadTable(tableInfo, tbl, true);
		} else {
			columnsModel.loadTable(tableInfo, tbl, false);
		}

		constraintModel.setSets(tableInfo, tbl);
		refreshConstraintColumns();

		// Storage fields are filled only when the storage tab exists and the working copy has a
		// TableRef; otherwise they keep their empty initial values.
		if (storageEnabled && (tbl.parent != null)) {
			TableRef node = tbl.parent;
			// A null tablespace selects the <DEFAULT> entry that buildLayout placed first.
			tablespaceBox.selectByText((node.tablespace == null) ? "<DEFAULT>" : node.tablespace);
			percentFreeField.setText(node.pctFree);
			percentUsedField.setText(node.pctUsed);
			initTransField.setText(node.initTrans);
			maxTransField.setText(node.maxTrans);
			initialExtentField.setText(node.initialExtent);
			// Loaded extents are shown with the unit set to Bytes, replacing the K Bytes default.
			initialExtentUnitBox.setSelectedItem("Bytes");
			nextExtentField.setText(node.nextExtent);
			nextExtentUnitBox.setSelectedItem("Bytes");
			minExtentsField.setText(node.minExtents);
			maxExtentsField.setText(node.maxExtents);
			pctIncreaseField.setText(node.pctIncrease);
			freeListsField.setText(node.freeLists);
			freeGroupsField.setText(node.freeGroups);
			parallelBox.setSelectedItem((node.parallel == null) ? "DEFAULT" : node.parallel);
			loggingBox.setSelectedItem((node.logging == null) ? "DEFAULT" : node.logging);
			cachingBox.setSelectedItem((node.cache == null) ? "DEFAULT" : node.cache);
			monitoringBox.setSelectedItem((node.monitoring == null) ? "DEFAULT" : node.monitoring);
			bufferPoolBox.setSelectedItem((node.bufferPool == null) ? "DEFAULT" : node.bufferPool);
		}

		// Initial sync: definition column choices first, then the property grid for row 0 and the
		// definition grid for constraint 0.
		refreshColumnChoices();
		onDataTypeChanged(0);
		onConstraintTypeChanged(0);

		// Mode 2 locks tablespace, extent and free list settings; the percent, transaction and
		// option fields that buildResult compares in mode 2 stay editable.
		if (mode == 2) {
			tablespaceBox.setEnabled(false);
			initialExtentUnitBox.setEnabled(false);
			nextExtentUnitBox.setEnabled(false);
			minExtentsField.setEnabled(false);
			maxExtentsField.setEnabled(false);
			pctIncreaseField.setEnabled(false);
			nextExtentField.setEnabled(false);
			initialExtentField.setEnabled(false);
			freeListsField.setEditable(false);
			freeGroupsField.setEditable(false);
		}
	}

	private void readFormInto(TableMetadata tbl) {
		if (tbl == null) {
			return;
		}

		// Name, catalog and schema come from the name panel, not from the loaded metadata.
		tbl.name = namePanel.getName();
		tbl.catalog = namePanel.getDatabase();
		tbl.schema = namePanel.getSchema();

		if (mode == 2) {
		}

		// Only new rows and new constraints go into the metadata; buildResult takes modified and
		// changed rows from the models separately.
		tbl.columns = columnsModel.getNewRows();
		tbl.indexes = constraintModel.getNewConstraints();

		if (storageEnabled && (tbl.parent != null)) {
			TableRef node = tbl.parent;
			// An empty selection or <DEFAULT> is stored as null, the reverse of what populateForm
			// does.
			node.tablespace = (String) tablespaceBox.getSelectedItem();

			if ((node.tablespace == null) || node.tablespace.equals("<DEFAULT>")) {
				node.tablespace = null;
			}

			node.pctFree = percentFreeField.getText();
			node.pctUsed = percentUsedField.getText();
			node.initTrans = initTransField.getText();
			node.maxTrans = maxTransField.getText();

			try {
				// getBytes combines the number and the unit; any exception, such as one from
				// unreadable text, leaves the extent null instead of stopping the build.
				node.initialExtent = initialExtentPanel.getBytes().toString();
			} catch (Exception ex) {
				node.initialExtent = null;
			}

			try {
				node.nextExtent = nextExtentPanel.getBytes().toString();
			} catch (Exception ex) {
				node.nextExtent = null;
			}

			node.minExtents = minExtentsField.getText();
			node.maxExtents = maxExtentsField.getText();
			node.pctIncrease = pctIncreaseField.getText();
			node.freeLists = freeListsField.getText();
			node.freeGroups = freeGroupsField.getText();
			node.parallel = parallelBox.getSelectedText();
			node.logging = loggingBox.getSelectedText();
			node.cache = cachingBox.getSelectedText();
			node.monitoring = monitoringBox.getSelectedText();
			node.bufferPool = bufferPoolBox.getSelectedText();
		}
	}

	@Override
	public String getScript() {
		return namePanel.getDatabase();
	}

	@Override
	public void stopEditing() {
		// Ends any open cell edit in all four grids so values typed but not yet committed reach
		// the models.
		columnTable.stopEditing();
		columnPropertiesTable.stopEditing();
		constraintTable.stopEditing();
		constraintDefinitionTable.stopEditing();
	}

	private FieldSpec validateColumn(ColumnInfo column) {
		// Starts as kind 0 (pass); each failure returns kind 2 with a message in label, comment
		// text in name, tab index 0 and the column grid as component, so only the first failure is
		// reported.
		FieldSpec fs = new FieldSpec();
		fs.kind = 0;

		if ((column.name == null) || column.name.length() == 0) {
			fs.kind = 2;
			fs.label = "You must specify a name for each column.";
			fs.name = "/* Required: Column name */";
			fs.index = 0;
			fs.component = columnTable;
			return fs;
		} else if (InputValidator.containsAngleBrackets(column.name)) {
			fs.kind = 2;
			fs.label = "Column name has invalid characters.";
			fs.name = "/* Invalid: Column name has invalid characters */";
			fs.index = 0;
			fs.component = columnTable;
			return fs;
		}

		// All type-driven checks are skipped when the column has no ColumnType.
		ColumnType type = column.columnType;

		if (type != null) {
			// When signed is set, precision must be present and numeric; an empty value fails the
			// first check, and non-numeric text fails the second.
			if (type.signed) {
				if ((column.precision == null) || (column.precision.length() == 0)) {
					fs.kind = 2;
					fs.label = column.dataType + " data types require a length.";
					fs.name = "/* Invalid: " + column.dataType + " data types require a length.";
					fs.index = 0;
					fs.component = columnTable;
					return fs;
				} else if (InputValidator.isNumeric(column.precision) == false) {
					fs.kind = 2;
					fs.label = column.dataType + " data types require a numeric length.";
					fs.name =
						"/* Invalid: " + column.dataType
						+ " data types require a numeric length.";
					fs.index = 0;
					fs.component = columnTable;
					return fs;
				}
			}

			// The readOnly check applies only when legacySyntax is false and is waived for VARCHAR
			// and NVARCHAR, in any case, when the database supports national types; otherwise
			// scale must be present and numeric.
			if (type.readOnly && (dbObject.legacySyntax == false)) {
				if (dbObject.supportsNationalTypes()
				    && (column.dataType.equalsIgnoreCase("VARCHAR")
				    || column.dataType.equalsIgnoreCase("NVARCHAR"))) {
					// special case for NVARCHAR and VARCHAR
				} else if ((column.scale == null) || (column.scale.length() == 0)) {
					fs.kind = 2;
					fs.label = column.dataType + " data types require a precision.";
					fs.name = "/* Invalid: " + column.dataType + " data types require a precision.";
					fs.index = 0;
					fs.component = columnTable;
					return fs;
				} else if (InputValidator.isNumeric(column.scale) == false) {
					fs.kind = 2;
					fs.label = column.dataType + " data types require a numeric precision.";
					fs.name =
						"/* Invalid: " + column.dataType
						+ " data types require a numeric precision.";
					fs.index = 0;
					fs.component = columnTable;
					return fs;
				}
			}

			// The searchable check follows the same waiver and legacySyntax rule, but tests the
			// length value.
			if (type.searchable && (dbObject.legacySyntax == false)) {
				if (dbObject.supportsNationalTypes()
				    && (column.dataType.equalsIgnoreCase("VARCHAR")
				    || column.dataType.equalsIgnoreCase("NVARCHAR"))) {
					// special case for NVARCHAR and VARCHAR
				} else if ((column.length == null) || (column.length.length() == 0)) {
					fs.kind = 2;
					fs.label = column.dataType + " data types require a scale.";
					fs.name = "/* Invalid: " + column.dataType + " data types require a scale.";
					fs.index = 0;
					fs.component = columnTable;
					return fs;
				} else if (InputValidator.isNumeric(column.length) == false) {
					fs.kind = 2;
					fs.label = column.dataType + " data types require a numeric scale.";
					fs.name =
						"/* Invalid: " + column.dataType + " data types require a numeric scale.";
					fs.index = 0;
					fs.component = columnTable;
					return fs;
				}
			}

			// autoIncrement needs a fromQualifier and caseSensitive a toQualifier; unlike the
			// checks above, these ignore legacySyntax.
			if (type.autoIncrement) {
				if ((column.fromQualifier == null) || (column.fromQualifier.length() == 0)) {
					fs.kind = 2;
					fs.label = column.dataType + " data types require a beginning date.";
					fs.name =
						"/* Invalid: " + column.dataType
						+ " data types require a beginning date.";
					fs.index = 0;
					fs.component = columnTable;
					return fs;
				}
			}

			if (type.caseSensitive) {
				if ((column.toQualifier == null) || (column.toQualifier.length() == 0)) {
					fs.kind = 2;
					fs.label = column.dataType + " data types require an ending date.";
					fs.name = "/* Invalid: " + column.dataType + " data types require an ending date.";
					fs.index = 0;
					fs.component = columnTable;
					return fs;
				}
			}

			// Identity values are optional, but each one given must pass isNumeric; with start 1,
			// an empty increment and cache x, only the cache fails.
			if (ColumnInfo.parseBoolean(column.getIdentityFlag())) {
				if ((column.identityStart != null) && (column.identityStart.length() > 0)) {
					if (InputValidator.isNumeric(column.identityStart) == false) {
						fs.kind = 2;
						fs.label = "Identity seed values must be numeric.";
						fs.name = "/* Invalid: Identity seed values must be numeric.";
						fs.index = 0;
						fs.component = columnTable;
						return fs;
					}
				}

				if ((column.identityIncrement != null) && (column.identityIncrement.length() > 0)) {
					if (InputValidator.isNumeric(column.identityIncrement) == false) {
						fs.kind = 2;
						fs.label = "Identity increment values must be numeric.";
						fs.name = "/* Invalid: Identity increment values must be numeric.";
						fs.index = 0;
						fs.component = columnTable;
						return fs;
					}
				}

				if ((column.identityCache != null) && (column.identityCache.length() > 0)) {
					if (InputValidator.isNumeric(column.identityCache) == false) {
						fs.kind = 2;
						fs.label = "Identity cache values must be numeric.";
						fs.name = "/* Invalid: Identity cache values must be numeric.";
						fs.index = 0;
						fs.component = columnTable;
						return fs;
					}
				}
			}
		}

		// Reached only when every check passed, still with kind 0.
		return fs;
	}

	/**
	 * Validates the form and builds the SQL script for it.
	 */
	@Override
	public FieldSpec buildResult() {
		FieldSpec fs;
		// A fresh TableMetadata collects the form. A TableRef is attached only when storage
		// exists, because readFormInto writes storage values only when parent is set.
		TableMetadata tbl = new TableMetadata("", "", "");

		if (storageEnabled) {
			tbl.parent = new TableRef();
		}

		readFormInto(tbl);

		// Change lists come from the models rather than from tbl; getChangedRowPairs returns two
		// parallel lists, originals at [0] and edited versions at [1], paired by index.
		ArrayList constraints = constraintModel.getNewConstraints();
		ArrayList cnstexclude = constraintModel.getChangedExistingConstraints();
		ArrayList newColumns = columnsModel.getNewRows();
		ArrayList modColumns = columnsModel.getModifiedRows();
		ArrayList[] origdiff = columnsModel.getChangedRowPairs();
		ArrayList origColumns = origdiff[0];
		ArrayList diffColumns = origdiff[1];

		fs = new FieldSpec();

		// Checks run in a fixed order and the first failure is returned; index names the tab to
		// show, 0 for general and 1 for constraints.
		if (tbl.name.length() == 0) {
			fs.kind = 2;
			fs.label = "You must specify a table name.";
			fs.name = "/* Required: Table name */";
			fs.index = 0;
			fs.component = namePanel.nameField;
			return fs;
		} else if (InputValidator.containsAngleBrackets(tbl.name)) {
			fs.kind = 2;
			fs.label = "Table name has invalid characters.";
			fs.name = "/* Invalid: Table name has invalid characters */";
			fs.index = 0;
			fs.component = namePanel.nameField;
			return fs;
		}

		// Modes 1 and 4 need at least one new column row.
		if (
			((mode == 1) || (mode == 4))
			&& (newColumns.size() == 0)) {
			// columns are required for new tables
			fs.kind = 2;
			fs.label = "You must define at least one column for the table.";
			fs.name = "/* Required: Column definition */";
			fs.index = 0;
			fs.component = columnTable;
			return fs;
		}

		boolean storageChanged = false;

		// Outside mode 2, a storage-enabled dialog always counts as changed; mode 2 ORs nine
		// pairwise DependencySql.differs results, leaving out the tablespace, extent and free list
		// values, which populateForm disables in mode 2.
		if (storageEnabled && (mode != 2)) {
			storageChanged = true;
		} else if (storageEnabled && (mode == 2)) {
			// compare parent and tbl.parent
			TableRef pold = tableInfo.parent;
			TableRef pnew = tbl.parent;

			// When either side has no TableRef, storageChanged stays false.
			if ((pold != null) && (pnew != null)) {
				storageChanged =
					DependencySql.differs(pnew.pctFree, pold.pctFree)
					|| storageChanged;
				storageChanged =
					DependencySql.differs(pnew.pctUsed, pold.pctUsed) || storageChanged;
				storageChanged =
					DependencySql.differs(pnew.initTrans, pold.initTrans) || storageChanged;
				storageChanged =
					DependencySql.differs(pnew.maxTrans, pold.maxTrans) || storageChanged;
				storageChanged =
					DependencySql.differs(pnew.bufferPool, pold.bufferPool) || storageChanged;
				storageChanged =
					DependencySql.differs(pnew.parallel, pold.parallel) || storageChanged;
				storageChanged = DependencySql.differs(pnew.logging, pold.logging) || storageChanged;
				storageChanged = DependencySql.differs(pnew.cache, pold.cache) || storageChanged;
				storageChanged =
					DependencySql.differs(pnew.monitoring, pold.monitoring) || storageChanged;
			}
		}

		// Returns before validation and script building when mode 2 finds nothing new, modified,
		// changed or removed and no storage difference.
		if (
			(mode == 2)
			&& (newColumns.size() == 0)
			&& (modColumns.size() == 0)
			&& (diffColumns.size() == 0)
			&& (constraints.size() == 0)
			&& (cnstexclude.size() == 0)
			&& (storageChanged == false)) {
			fs.kind = 0;
			fs.label = "No changes have been made.";
			fs.name = "/* No changes have been made */";
			fs.index = -1;
			fs.component = null;
			return fs;
		}

		// New columns and edited versions of changed columns are checked; modColumns do not go
		// through validateColumn.
		for (int i = 0; i < newColumns.size(); i++) {
			ColumnInfo tcd = (ColumnInfo) newColumns.get(i);
			FieldSpec columnResult = validateColumn(tcd);

			if (columnResult.kind != 0) {
				return columnResult;
			}
		}

		for (int i = 0; i < diffColumns.size(); i++) {
			ColumnInfo tcd = (ColumnInfo) diffColumns.get(i);
			FieldSpec columnResult = validateColumn(tcd);

			if (columnResult.kind != 0) {
				return columnResult;
			}
		}

		// Only new constraints are checked; a type 1 constraint whose constraints list has two
		// entries but whose indexes list has one fails the equal-size test.
		for (int i = 0; i < constraints.size(); i++) {
			TableConstraint constraint = (TableConstraint) constraints.get(i);

			if ((constraint.name == null) || (constraint.name.length() == 0)) {
				fs.kind = 2;
				fs.label = "You must specify a name for each constraint.";
				fs.name = "/* Required: Constraint name */";
				fs.index = 1;
				fs.component = constraintTable;
				return fs;
			} else if (InputValidator.containsAngleBrackets(constraint.name)) {
				fs.kind = 2;
				fs.label = "Constraint name has invalid characters.";
				fs.name = "/* Invalid: Constraint name has invalid characters */";
				fs.index = 1;
				fs.component = constraintTable;
				return fs;
			}

			if (
				(constraint.type == 0)
				|| (constraint.type == 2)) {
				// primary key or unique
				if ((constraint.columns == null) || (constraint.columns.size() == 0)) {
					fs.kind = 2;
					fs.label = "Primary key and Unique constraints require at least one column definition.";
					fs.name =
						"/* Invalid: Primary key and Unique constraints require \n\tat least one column definition */";
					fs.index = 1;
					fs.component = constraintTable;
					return fs;
				}
			} else if (constraint.type == 3) {
				// check constraints need a definition
				if ((constraint.comment == null) || (constraint.comment.length() == 0)) {
					fs.kind = 2;
					fs.label = "Check constraints require a check validation text.";
					fs.name = "/* Invalid: Check constraints require a check validation text */";
					fs.index = 1;
					fs.component = constraintTable;
					return fs;
				}
			} else if (constraint.type == 1) {
				// foreign key
				if (
					(constraint.constraints == null)
					|| (constraint.indexes == null)
					|| (constraint.indexes.size() == 0)
					|| (constraint.constraints.size() == 0)
					|| (constraint.constraints.size() != constraint.indexes.size())) {
					fs.kind = 2;
					fs.label = "Foreign key constraints require at least one column and a referencing column definition.";
					fs.name = "/* Invalid: Foreign key constraints require at least \n\tone column and a referencing column definition */";
					fs.index = 1;
					fs.component = constraintTable;
					return fs;
				}
			}
		}

		// On these dialects, every constraint in cnstexclude must be type 3; the first one of any
		// other type stops the build.
		if (
			((dbObject.isPostgres73OrOlder() == true)
			|| ((dbObject.isModernDialect() == false) && (dbObject.legacySyntax == true)))) {
			for (int i = 0; i < cnstexclude.size(); i++) {
				TableConstraint constraint = (TableConstraint) cnstexclude.get(i);

				if (constraint.type != 3) {
					fs.kind = 2;
					fs.label = "PostgreSQL 7.3 and below only allows the dropping of check constraints.";
					fs.name =
						"/* Invalid: PostgreSQL 7.3 and below only allows the \n\tdropping of check constraints */";
					fs.index = 1;
					fs.component = constraintTable;
					return fs;
				}
			}
		}

		StringBuffer ret = new StringBuffer("");

		// Modes 1 and 4 build the whole script from tbl; mode 2 joins up to three parts:
		// alterTable output, one diff per changed column, then the storage diff.
		if ((mode == 1) || (mode == 4)) {
			ret.append(
				SqlScriptBuilder.createTable(
					dbObject, tbl, statementSeparator, "\n\t", quoteStart, quoteEnd, true));
		} else if (mode == 2) {
			if ((newColumns.size() > 0) || (modColumns.size() > 0) || (constraints.size() > 0)
			    || (cnstexclude.size() > 0)) {
				String tmps =
					SqlScriptBuilder.alterTable(
						dbObject, newColumns, modColumns, constraints, cnstexclude, tbl,
						statementSeparator, "\n\t", quoteStart, quoteEnd, true);
				ret.append(tmps);
			}

			if (diffColumns.size() > 0) {
				// A separator goes in only after an earlier part, so a script made only of column
				// diffs does not start with one.
				if (ret.length() > 0) {
					ret.append("\n").append(statementSeparator).append("\n");
				}

				for (int i = 0; i < diffColumns.size(); i++) {
					ColumnInfo newColumn = (ColumnInfo) diffColumns.get(i);
					// origColumns.get(i) pairs with diffColumns.get(i); a null diff adds nothing,
					// not even a separator.
					ColumnInfo oldColumn = (ColumnInfo) origColumns.get(i);
					String tmps =
						ColumnAlterSqlBuilder.buildAlterColumnDiff(
							dbObject, oldColumn, newColumn, tbl, statementSeparator, quoteStart,
							quoteEnd, true);

					if (tmps != null) {
						ret.append(tmps);
						ret.append("\n").append(statementSeparator).append("\n");
					}
				}
			}

			if (storageEnabled) {
				// Compares the baseline TableRef with the one read from the form and is appended
				// whether or not other parts were produced.
				String tmps =
					SqlScriptBuilder.alterTableDiff(
						dbObject, tbl, tableInfo.parent, tbl.parent, "\n", quoteStart, quoteEnd,
						true);

				if (tmps != null) {
					ret.append(tmps);
				}
			}
		}

		// Mode 3, or mode 2 when every builder returned nothing, ends here with a no changes
		// result.
		if (ret.length() == 0) {
			fs.kind = 0;
			fs.label = "No changes have been made.";
			fs.name = "/* No changes have been made */";
			fs.index = -1;
			fs.component = null;
			return fs;
		}

		// Kind 1 marks success, and the script travels in name.
		fs.kind = 1;
		fs.name = ret.toString();
		return fs;
	}

	@Override
	public int getTabCount() {
		// Must agree with the tabPanels size chosen in loadNames; both depend on storageEnabled.
		return (storageEnabled) ? generalConstraintsStorageTabs.length : generalConstraintsTabs.length;
	}

	@Override
	public String getTabTitle(int index) {
		return ((storageEnabled) ? generalConstraintsStorageTabs : generalConstraintsTabs)[index];
	}

	@Override
	public JPanel getTabPanel(int index) {
		// The index must be below getTabCount, or the array access throws.
		return tabPanels[index];
	}

	@Override
	public Icon getTabIcon(int index) {
		return tabIcons[index];
	}

	/**
	 * Records the name panel values after a save.
	 */
	@Override
	public void onSaved() {
		savedName = namePanel.getName();
		savedTablespace = namePanel.getSchema();
		savedSchema = namePanel.getDatabase();
	}

}
