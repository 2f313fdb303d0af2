/*
 * Builds a two-tab editor for a database user and turns the edits into an SQL script. The General
 * tab holds the name field and authority checkboxes, which are filled from a UserAccountInfo. The
 * second tab holds schema and tablespace privilege grids, loaded from catalog listings merged with
 * the user's existing grants. The constructor fixes the order: build the UI, copy the user into
 * the fields, record the original name, load both grids, then apply the mode. The inherited mode
 * steers both the UI and buildResult: mode 1 takes the create path, mode 2 the alter path, and
 * mode 3 disables editing.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * User object editor.
 *
 */
public final class UserEditorDialog
		extends DialogBase {
	// UI Constants
	private static final String[] tabTitles = { "General", "Database Access" };

	// UI components.
	private JPanel[] tabPanels = null;
	/**
	 * Both tab arrays run parallel to tabTitles: index 0 is General and index 1 is the privilege
	 * tab. buildLayout sizes and fills them, and the getTab* methods read from them.
	 */
	private Icon[] tabIcons = null;

	private JTextField nameField;
	private JCheckBox connectCheck;
	private JCheckBox createTablesCheck;
	private JCheckBox createPackagesCheck;
	private JCheckBox registerRoutinesCheck;
	private JCheckBox dbAdminCheck;
	private JCheckBox implicitSchemasCheck;
	private JCheckBox loadUtilityCheck;
	private JCheckBox externalRoutinesCheck;
	private JCheckBox quiescedCheck;

	// Object components.
	private UserAccountInfo user = null;

	// Data context.
	private EditableRowTableModel schemaModel;
	private EditableGridTable schemaTable;

	private EditableRowTableModel tablespaceModel;
	private EditableGridTable tablespaceTable;

	/**
	 * These two maps are passed to the grid models through setData; this class never puts anything
	 * into them itself.
	 */
	private HashMap schemaGrants = new HashMap();
	private HashMap tablespaceGrants = new HashMap();
	/**
	 * Stays null unless a user object was passed in. While it is null, both grid loaders skip the
	 * grant lookup, so every row starts with no existing privilege.
	 */
	public String originalName = null;

	/**
	 * Whatever index reaches the constructor, this field is reset to 0 there, so the grant queries
	 * and the generated grant scripts all use 0.
	 */
	public int sourceIndex;

	// Owner name.
	private String owner;


	/**
	 * Creates and initializes a new <code>UserEditorDialog</code> object.
	 *
	 *
	 * @param parent Parent frame.
	 * @param context Connection context.
	 * @param connection Connection to use.
	 * @param owner Owner name.
	 * @param user User object.
	 * @param sourceIndex Source index.
	 */
	public UserEditorDialog(JFrame parent, ServerProfile context,
			Connection connection, String owner, UserAccountInfo user,
			int sourceIndex) {
		// The base constructor has to set mode, dbObject and connection before anything below
		// runs, because loadNames and both grid loaders read them.
		super(parent, "User", 525, 475, context, connection, sourceIndex);

		this.user = user;
		this.owner = owner;

		// The widgets must exist before populateFields writes into them and before the loaders
		// call stopEditing on the tables.
		buildLayout();

		populateFields(this.user);

		if (this.user != null) {
			// Set after populateFields and before the loaders, because the loaders use this name
			// to fetch the existing grants.
			this.originalName = this.user.name;
		}

		this.sourceIndex = 0;
		loadSchemaPrivileges();
		loadTablespacePrivileges();

		// Mode 1 shows a placeholder name. Mode 3 disables every input and both grids. Mode 2
		// keeps everything editable except the name.
		if (mode == 1) {
			nameField.setText("<NEW_USER_NAME>");
		} else if (mode == 3) {
			lockForEdit();
		} else if (mode == 2) {
			nameField.setEditable(false);
		}
	}

	/**
	 * Tab panels and icons are built first because loadNames and buildSecurityTab add their
	 * content into tabPanels[0] and tabPanels[1]. The base layout is then assembled from the
	 * getTab* methods.
	 */
	@Override
	public void buildLayout() {
		tabPanels = new JPanel[tabTitles.length];
		tabIcons = new Icon[tabTitles.length];

		// Build tabs.
		tabPanels[0] = new JPanel();
		tabIcons[0] = IconLoader.getIcon("TAB_GENERAL");
		tabPanels[1] = new JPanel();
		tabIcons[1] = IconLoader.getIcon("TAB_SECURITY");

		loadNames();

		buildSecurityTab();

		// Build final panel.
		super.buildLayout();

		setInitialFocus(nameField);
	}

	/**
	 * Creates the name field and all nine checkboxes whatever the version. For legacy targets only
	 * seven are placed on screen. The two hidden boxes still take their values in populateFields,
	 * and collectFields still reads them back, so their loaded state carries through unchanged.
	 */
	private void loadNames() {
		nameField = new JTextField();

		connectCheck = new JCheckBox("Connect to database");
		createTablesCheck = new JCheckBox("Create tables");
		createPackagesCheck = new JCheckBox("Create packages");
		registerRoutinesCheck = new JCheckBox(
				"Register routines to execute in database manager's process");
		dbAdminCheck = new JCheckBox("Database administrator authority");
		implicitSchemasCheck = new JCheckBox("Create schemas implicitly");
		loadUtilityCheck = new JCheckBox("Access to the load utility");
		externalRoutinesCheck = new JCheckBox("Create external routines");
		quiescedCheck = new JCheckBox("Connect to quiesced database");

		connectCheck.setBorder(new EmptyBorder(new Insets(4, 4, 4, 4)));
		createTablesCheck.setBorder(new EmptyBorder(new Insets(4, 4, 4, 4)));
		createPackagesCheck.setBorder(new EmptyBorder(new Insets(4, 4, 4, 4)));
		registerRoutinesCheck
				.setBorder(new EmptyBorder(new Insets(4, 4, 4, 4)));
		dbAdminCheck.setBorder(new EmptyBorder(new Insets(4, 4, 4, 4)));
		implicitSchemasCheck.setBorder(new EmptyBorder(new Insets(4, 4, 4, 4)));
		loadUtilityCheck.setBorder(new EmptyBorder(new Insets(4, 4, 4, 4)));
		externalRoutinesCheck.setBorder(new EmptyBorder(new Insets(4, 4, 4, 4)));
		quiescedCheck.setBorder(new EmptyBorder(new Insets(4, 4, 4, 4)));

		JComponent[][] nameGroupCells = { { new JLabel("Name:") },
				{ nameField } };
		Dimension[] nameGroupCellSizes = { new Dimension(60, 20),
				new Dimension(275, 20) };
		ColumnGridPanel nameGroup = new ColumnGridPanel(nameGroupCells,
				nameGroupCellSizes);
		nameGroup.setBorder(new CompoundBorder(new TitledBorder(new EtchedBorder(
				EtchedBorder.LOWERED), " User "), new EmptyBorder(new Insets(10,
				10, 10, 10))));

		ComponentGrid authGroup = null;

		// A legacy target leaves out the external-routine and quiesced-connect boxes; every other
		// target shows all nine.
		if (dbObject.legacyVersion) {
			final JComponent[] authComponents = { connectCheck,
					createTablesCheck, createPackagesCheck,
					registerRoutinesCheck, dbAdminCheck, implicitSchemasCheck,
					loadUtilityCheck, };
			authGroup = new ComponentGrid(authComponents);
		} else {
			final JComponent[] authComponents = { connectCheck,
					createTablesCheck, createPackagesCheck,
					registerRoutinesCheck, dbAdminCheck, implicitSchemasCheck,
					loadUtilityCheck, externalRoutinesCheck, quiescedCheck, };
			authGroup = new ComponentGrid(authComponents);
		}

		authGroup.setBorder(new CompoundBorder(new TitledBorder(new EtchedBorder(
				EtchedBorder.LOWERED), " Authorities "), new EmptyBorder(
				new Insets(10, 10, 10, 10))));

		final JButton permissionsButton = new JButton("Object Permissions");
		permissionsButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The name passed to the browser comes from the user object the dialog was opened
				// with, not from the text field.
				String name = getUser(UserEditorDialog.this).name;

				if (getUser(UserEditorDialog.this) != null) {
					name = getUser(UserEditorDialog.this).name;
				}

				// The browser opens in mode 5, or in mode 6 when this dialog is in its read-only
				// mode 3.
				int dialogMode = 5;
				if (getMode(UserEditorDialog.this) == 3) {
					dialogMode = 6;
				}

				final ObjectBrowserDialog browserDialog = new ObjectBrowserDialog(
						UserEditorDialog.this, dialogMode, getContext(UserEditorDialog.this),
						getConnection(UserEditorDialog.this), getOwner(UserEditorDialog.this), name, 0);
				browserDialog.show();
			}
		});

		final JButton legendButton = new JButton("Legend");
		legendButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				final LegendDialog dialog = new LegendDialog(UserEditorDialog.this,
						true);
				dialog.show();
			}
		});

		final JPanel buttonPanel = new JPanel(new BorderLayout());

		// In mode 1 buttonPanel stays empty, so the Object Permissions and Legend buttons are
		// offered only when editing an existing user or viewing one.
		if (mode != 1) {
			final JPanel headerLeft = new JPanel(new FlowLayout(FlowLayout.LEFT));
			final JPanel headerRight = new JPanel(new FlowLayout(FlowLayout.RIGHT));
			headerRight.add(permissionsButton);
			headerLeft.add(legendButton);

			buttonPanel.add(headerLeft, BorderLayout.WEST);
			buttonPanel.add(headerRight, BorderLayout.EAST);
		}


		final JComponent[] generalTabComponents = { nameGroup, authGroup,
				buttonPanel };
		final ComponentGrid generalTabPanel = new ComponentGrid(
				generalTabComponents);
		generalTabPanel.setBorder(new EmptyBorder(new Insets(10, 10, 10, 10)));

		tabPanels[0].setLayout(new BorderLayout());
		tabPanels[0].add(generalTabPanel, BorderLayout.CENTER);
	}

	/**
	 * Builds an empty model and a single-selection table for each grid. The loaders fill in
	 * columns and rows later.
	 */
	private void buildSecurityTab() {
		schemaModel = new EditableRowTableModel(null, null, null);
		schemaTable = new EditableGridTable(schemaModel);
		schemaTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		tablespaceModel = new EditableRowTableModel(null, null, null);
		tablespaceTable = new EditableGridTable(tablespaceModel);
		tablespaceTable
				.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

		final JScrollPane schemaScroll = new JScrollPane(schemaTable);
		schemaScroll.getViewport().setBackground(Color.white);

		final JPanel rootPanel = new JPanel(new BorderLayout());
		rootPanel.add(new JLabel("Schema Privileges", SwingConstants.LEFT),
				BorderLayout.NORTH);
		rootPanel.add(schemaScroll, BorderLayout.CENTER);

		final JScrollPane tsScroll = new JScrollPane(tablespaceTable);
		tsScroll.getViewport().setBackground(Color.white);

		final JPanel tsPanel = new JPanel(new BorderLayout());
		tsPanel.add(new JLabel("Tablespace Privileges", SwingConstants.LEFT),
				BorderLayout.NORTH);
		tsPanel.add(tsScroll, BorderLayout.CENTER);

		// Create root.
		tabPanels[1].setLayout(new GridLayout(2, 1));
		tabPanels[1].setBorder(new EmptyBorder(new Insets(10, 10, 10, 10)));
		tabPanels[1].add(tsPanel);
		tabPanels[1].add(rootPanel);
	}

	/**
	 * Turns off cell editing in both grid models and disables the name field and all nine
	 * checkboxes, including the two that are not shown on legacy targets.
	 */
	private void lockForEdit() {
		schemaModel.canEdit = false;
		tablespaceModel.canEdit = false;

		final JComponent[] disabledComponents = { nameField, connectCheck,
				createTablesCheck, createPackagesCheck, registerRoutinesCheck,
				dbAdminCheck, implicitSchemasCheck, loadUtilityCheck,
				externalRoutinesCheck, quiescedCheck };
		disableComponents(disabledComponents);
	}

	@Override
	public void stopEditing() {
		// Each table is null-checked, so this call does nothing for a table that buildSecurityTab
		// has not yet created.
		if (schemaTable != null) {
			schemaTable.stopEditing();
		}

		if (tablespaceTable != null) {
			tablespaceTable.stopEditing();
		}
	}

	/**
	 * Builds one row per schema listed for the owner. Each row is paired with the user's existing
	 * grant on that schema, or null when there is none. The grid's columns, widths, editors and
	 * renderers are then rebuilt before the rows are handed to the model.
	 */
	private void loadSchemaPrivileges() {
		ArrayList nodes = new ArrayList();
		HashMap grants = new HashMap();

		// Any open cell edit is ended before the model is replaced underneath it.
		schemaTable.stopEditing();

		if (originalName != null) {
			ArrayList privilegeList = MetadataQuery.listGrants(dbObject,
					connection, owner, "Schemas", originalName, sourceIndex);

			// Grants are keyed by name, the schema the grant is on; a later entry with the same key
			// replaces an earlier one.
			for (int i = 0; i < privilegeList.size(); i++) {
				PrivilegeSet priv = (PrivilegeSet) privilegeList.get(i);
				grants.put(priv.name, priv);
			}
		}

		// A schema with no grant gets a null PrivilegeSet, so its row starts with nothing granted.
		ArrayList schemaList = CatalogLister.listSchemas(dbObject, connection,
				owner, false);
		for (int i = 0; i < schemaList.size(); i++) {
			final LoadResult schemaEntry = (LoadResult) schemaList.get(i);
			PrivilegeSet privilege = (PrivilegeSet) grants.get(schemaEntry.schema);

			final SchemaPrivilegeNode node = new SchemaPrivilegeNode(schemaEntry, privilege, originalName);
			nodes.add(node);
		}

		// The node built with no arguments serves only as a column template. It supplies the
		// column layout and the privilege level for each editable column.
		final SchemaPrivilegeNode info = new SchemaPrivilegeNode();

		schemaModel.buildColumns(info);
		// Widths, editors and renderers are set after this structure change so that they land on
		// the columns produced by the new structure.
		schemaModel.fireTableStructureChanged();

		// Each privilege cell cycles through three states and starts at 0; modifiedIcons holds the
		// matching _MOD variants.
		ImageIcon[] icons = { IconLoader.getIcon("DIALOG_REVOKE"),
				IconLoader.getIcon("DIALOG_GRANT"),
				IconLoader.getIcon("DIALOG_GRANTGRANT") };
		ImageIcon[] modifiedIcons = { IconLoader.getIcon("DIALOG_REVOKE_MOD"),
				IconLoader.getIcon("DIALOG_GRANT_MOD"),
				IconLoader.getIcon("DIALOG_GRANTGRANT_MOD") };

		int myColumnCount = schemaModel.getColumnCount();
		int fixedCount = schemaModel.fixedColumnCount;

		TableColumnModel stcm = schemaTable.getColumnModel();
		TableColumnModel modelcm = schemaModel.columnModel;

		// The fixed leading columns only copy their preferred width from the model's own column
		// model.
		for (int i = 0; i < fixedCount; i++) {
			stcm.getColumn(i).setPreferredWidth(
					modelcm.getColumn(i).getPreferredWidth());
		}

		// Each privilege column maps to level i - fixedCount. For example, with 2 fixed columns
		// and 5 in total, columns 2, 3 and 4 get levels 0, 1 and 2. The editor and the renderer
		// each get their own button instance.
		for (int i = fixedCount; i < myColumnCount; i++) {
			stcm.getColumn(i).setPreferredWidth(
					modelcm.getColumn(i).getPreferredWidth());

			RotatingIconButton button = new RotatingIconButton(info.getLevel(i
					- fixedCount), 0, icons, modifiedIcons);
			TableColumn columnTemp = stcm.getColumn(i);
			columnTemp.setCellEditor(new KeyAwareCellEditor(schemaTable, button));

			RotatingIconButton rendererButton = new RotatingIconButton(info.getLevel(i
					- fixedCount), 0, icons, modifiedIcons);
			columnTemp.setCellRenderer(new ColoredCellRenderer(rendererButton));
		}

		// Hands the model the shared schemaGrants field rather than the local grants map, together
		// with the rows built above.
		schemaModel.setData(schemaGrants, nodes);

		schemaModel.fireTableDataChanged();
	}

	/**
	 * Works the same way as loadSchemaPrivileges, but for tablespaces. The tablespace list is read
	 * from the connection alone, with no owner filter, and rows are matched to grants by
	 * tablespace name.
	 */
	private void loadTablespacePrivileges() {
		ArrayList nodes = new ArrayList();
		HashMap grants = new HashMap();

		tablespaceTable.stopEditing();

		if (originalName != null) {
			ArrayList privilegeList = MetadataQuery.listGrants(dbObject,
					connection, owner, "Tablespaces", originalName, sourceIndex);

			for (int i = 0; i < privilegeList.size(); i++) {
				PrivilegeSet priv = (PrivilegeSet) privilegeList.get(i);
				grants.put(priv.name, priv);
			}
		}

		ArrayList tablespaceList = TablespaceReader.listTablespaces(dbObject,
				connection);
		for (int i = 0; i < tablespaceList.size(); i++) {
			final TablespaceInfo tablespace = (TablespaceInfo) tablespaceList.get(i);
			// When a tablespace has no matching grant, the lookup gives null and the row starts
			// with nothing granted.
			PrivilegeSet privilege = (PrivilegeSet) grants.get(tablespace.name);

			final TablespaceNode node = new TablespaceNode(tablespace, privilege,
					originalName);
			nodes.add(node);
		}

		final TablespaceNode info = new TablespaceNode();

		tablespaceModel.buildColumns(info);
		tablespaceModel.fireTableStructureChanged();

		// Uses the same three-state icon sets as the schema grid, plain for a cell's starting
		// state and _MOD for a changed one.
		ImageIcon[] icons = { IconLoader.getIcon("DIALOG_REVOKE"),
				IconLoader.getIcon("DIALOG_GRANT"),
				IconLoader.getIcon("DIALOG_GRANTGRANT") };
		ImageIcon[] modifiedIcons = { IconLoader.getIcon("DIALOG_REVOKE_MOD"),
				IconLoader.getIcon("DIALOG_GRANT_MOD"),
				IconLoader.getIcon("DIALOG_GRANTGRANT_MOD") };

		int myColumnCount = tablespaceModel.getColumnCount();
		int fixedCount = tablespaceModel.fixedColumnCount;

		TableColumnModel stcm = tablespaceTable.getColumnModel();
		TableColumnModel modelcm = tablespaceModel.columnModel;

		for (int i = 0; i < fixedCount; i++) {
			stcm.getColumn(i).setPreferredWidth(
					modelcm.getColumn(i).getPreferredWidth());
		}

		// As in the schema grid, each privilege column takes level i - fixedCount and gets
		// separate editor and renderer buttons starting at state 0.
		for (int i = fixedCount; i < myColumnCount; i++) {
			stcm.getColumn(i).setPreferredWidth(
					modelcm.getColumn(i).getPreferredWidth());

			RotatingIconButton button = new RotatingIconButton(info.getLevel(i
					- fixedCount), 0, icons, modifiedIcons);
			TableColumn columnTemp = stcm.getColumn(i);
			columnTemp.setCellEditor(new KeyAwareCellEditor(tablespaceTable, button));

			RotatingIconButton rendererButton = new RotatingIconButton(info.getLevel(i
					- fixedCount), 0, icons, modifiedIcons);
			columnTemp.setCellRenderer(new ColoredCellRenderer(rendererButton));
		}

		// The model receives the shared tablespaceGrants map and the rows built above.
		tablespaceModel.setData(tablespaceGrants, nodes);

		tablespaceModel.fireTableDataChanged();
	}

	/**
	 * A null user leaves every field at its default, which is an empty name and all boxes
	 * unchecked. A box is ticked only when its flag equals exactly "Y"; null or any other value
	 * leaves it clear.
	 */
	private void populateFields(UserAccountInfo user) {
		if (user == null) {
			return;
		}

		nameField.setText(user.name);
		connectCheck.setSelected((user.connect != null && user.connect
				.equals("Y")));
		createTablesCheck.setSelected((user.createTab != null && user.createTab
				.equals("Y")));
		createPackagesCheck.setSelected((user.bindAdd != null && user.bindAdd
				.equals("Y")));
		registerRoutinesCheck
				.setSelected((user.createNotFenced != null && user.createNotFenced
						.equals("Y")));
		dbAdminCheck.setSelected((user.dbadm != null && user.dbadm
				.equals("Y")));
		implicitSchemasCheck.setSelected((user.implicitSchema != null && user.implicitSchema
				.equals("Y")));
		loadUtilityCheck.setSelected((user.load != null && user.load
				.equals("Y")));
		externalRoutinesCheck
				.setSelected((user.createExternalRoutine != null && user.createExternalRoutine
						.equals("Y")));
		quiescedCheck.setSelected((user.quiesceConnect != null && user.quiesceConnect
				.equals("Y")));
	}

	/**
	 * Copies the widgets back into the given user. Every flag becomes "Y" or "N" and never null,
	 * which is what lets buildResult call equals on each flag without a null check.
	 */
	private void collectFields(UserAccountInfo user) {
		if (user == null) {
			return;
		}

		user.name = nameField.getText();
		user.connect = connectCheck.isSelected() ? "Y" : "N";
		user.createTab = createTablesCheck.isSelected() ? "Y" : "N";
		user.bindAdd = createPackagesCheck.isSelected() ? "Y" : "N";
		user.createNotFenced = registerRoutinesCheck.isSelected() ? "Y" : "N";
		user.dbadm = dbAdminCheck.isSelected() ? "Y" : "N";
		user.implicitSchema = implicitSchemasCheck.isSelected() ? "Y" : "N";
		user.load = loadUtilityCheck.isSelected() ? "Y" : "N";
		user.createExternalRoutine = externalRoutinesCheck.isSelected() ? "Y" : "N";
		user.quiesceConnect = quiescedCheck.isSelected() ? "Y" : "N";
	}

	/**
	 * Returns a FieldSpec whose kind tells the caller how to read it. Kind 2 is a validation
	 * error, with a message, a placeholder script, tab index 0 and an optional component to focus.
	 * Kind 0 means nothing changed. Kind 1 means success, with the generated SQL in name. The
	 * checks run in order and the first failure returns.
	 */
	@Override
	public FieldSpec buildResult() {
		boolean hasUpdates = false;
		// A fresh user is filled from the widgets so that it can be compared against, or used in
		// place of, the user the dialog was opened with.
		final UserAccountInfo user = new UserAccountInfo("");

		collectFields(user);

		// getChanges returns parallel lists. Index 0 holds the original rows that changed and
		// index 1 the edited rows, and the loops below read both by the same index.
		final ArrayList[] tsData = tablespaceModel.getChanges();
		final ArrayList[] schemaData = schemaModel.getChanges();

		final FieldSpec out = new FieldSpec();

		if ((tsData != null && tsData[0] != null) && (tsData[0].size() > 0)) {
			hasUpdates = true;
		}

		if ((schemaData != null && schemaData[0] != null)
				&& (schemaData[0].size() > 0)) {
			hasUpdates = true;
		}

		// These checks run in every mode, so even an unchanged user must have a non-empty name,
		// contain no angle brackets and keep at least one authority.
		if (user.name.length() == 0) {
			out.kind = 2;
			out.label = "You must specify a user name.";
			out.name = "/* Required: User name */";
			out.index = 0;
			out.component = nameField;
			return out;
		}

		if (InputValidator.containsAngleBrackets(user.name)) {
			out.kind = 2;
			out.label = "User name has invalid characters.";
			out.name = "/* Invalid: User name has invalid characters */";
			out.index = 0;
			out.component = nameField;
			return out;
		}

		// Because collectFields never leaves a flag null, this is true exactly when all nine boxes
		// are clear, including any hidden on legacy targets.
		if (user.connect.equals("N") && user.createTab.equals("N")
				&& user.bindAdd.equals("N")
				&& user.createNotFenced.equals("N")
				&& user.dbadm.equals("N")
				&& user.implicitSchema.equals("N")
				&& user.load.equals("N")
				&& user.createExternalRoutine.equals("N")
				&& user.quiesceConnect.equals("N")) {
			out.kind = 2;
			out.label = "You must grant one or more authorities.";
			out.name = "/* Required: One or more authorities */";
			out.index = 0;
			out.component = null;
			return out;
		}

		String sql = "";

		if (mode == 1) {
			// The create script comes first. Each grant is then appended after a separator line;
			// for example, with separator ";", a create script A and a grant B join into
			// "A\n;\nB".
			sql = UserSqlGenerator.getCreateSql(dbObject, user,
					statementSeparator, quoteStart, quoteEnd);

			if ((tsData != null && tsData[0] != null) && (tsData[0].size() > 0)) {
				for (int i = 0; i < tsData[1].size(); i++) {
					final PrivilegeSet ps = ((ColumnSpec) tsData[1].get(i))
							.getSource();
					// Points each edited grant at the new user's name before its script is
					// generated. This changes the PrivilegeSet held by the model's row.
					ps.grantee = user.name;

					if (sql.length() > 0) {
						sql += ("\n" + statementSeparator + "\n");
					}

					final String privilegeScript = PrivilegeScripts.grantScript(
							dbObject, ps, sourceIndex, statementSeparator,
							quoteStart, quoteEnd, true);
					sql += privilegeScript;
				}
			}

			if ((schemaData != null && schemaData[0] != null)
					&& (schemaData[0].size() > 0)) {
				for (int i = 0; i < schemaData[1].size(); i++) {
					final PrivilegeSet ps = ((ColumnSpec) schemaData[1].get(i))
							.getSource();
					ps.grantee = user.name;

					if (sql.length() > 0) {
						sql += ("\n" + statementSeparator + "\n");
					}

					final String privilegeScript = PrivilegeScripts.grantScript(
							dbObject, ps, sourceIndex, statementSeparator,
							quoteStart, quoteEnd, true);
					sql += privilegeScript;
				}
			}
		} else if (mode == 2) {
			// The alter script is built by comparing the original user with the edited copy, and
			// each changed grid row adds a script built from its before and after PrivilegeSet.
			sql = UserSqlGenerator.getAlterSql(dbObject, this.user,
					user, statementSeparator, quoteStart, quoteEnd);

			if ((tsData != null && tsData[0] != null) && (tsData[0].size() > 0)) {
				for (int i = 0; i < tsData[1].size(); i++) {
					final PrivilegeSet origTS = ((ColumnSpec) tsData[0].get(i))
							.getSource();
					final PrivilegeSet newTS = ((ColumnSpec) tsData[1].get(i))
							.getSource();

					final String privilegeScript = PrivilegeScripts.combinedPrivilegeScript(
							dbObject, origTS, newTS, sourceIndex, statementSeparator,
							quoteStart, quoteEnd, true);

					// Rows that produce a null or empty combined script add nothing, not even a
					// separator.
					if ((privilegeScript != null) && (privilegeScript.length() > 0)) {
						if (sql.length() > 0) {
							sql += ("\n" + statementSeparator + "\n");
						}

						sql += privilegeScript;
					}
				}
			}

			if ((schemaData != null && schemaData[0] != null)
					&& (schemaData[0].size() > 0)) {
				for (int i = 0; i < schemaData[1].size(); i++) {
					final PrivilegeSet origSchema = ((ColumnSpec) schemaData[0].get(i))
							.getSource();
					final PrivilegeSet newSchema = ((ColumnSpec) schemaData[1].get(i))
							.getSource();

					final String privilegeScript = PrivilegeScripts.combinedPrivilegeScript(
							dbObject, origSchema, newSchema, sourceIndex, statementSeparator,
							quoteStart, quoteEnd, true);

					if ((privilegeScript != null) && (privilegeScript.length() > 0)) {
						if (sql.length() > 0) {
							sql += ("\n" + statementSeparator + "\n");
						}

						sql += privilegeScript;
					}
				}
			}
		}

		// Any generated SQL counts as an update, even when neither grid changed. In any mode other
		// than 1 or 2 the script stays empty, and only grid changes can set hasUpdates.
		if (sql.length() > 0) {
			hasUpdates = true;
		}

		// With nothing to run, the result carries index -1 and no component to focus.
		if (!hasUpdates) {
			out.kind = 0;
			out.label = "No changes have been made.";
			out.name = "/* No changes have been made */";
			out.index = -1;
			out.component = null;
			return out;
		}

		out.kind = 1;
		out.name = sql;

		return out;
	}

	@Override
	public int getTabCount() {
		return tabTitles.length;
	}

	@Override
	public String getTabTitle(int index) {
		return tabTitles[index];
	}

	@Override
	public JPanel getTabPanel(int index) {
		return tabPanels[index];
	}

	@Override
	public Icon getTabIcon(int index) {
		return tabIcons[index];
	}

	/**
	 * These static accessors give the anonymous listeners in loadNames a way to read the dialog's
	 * private state through the dialog reference.
	 */
	public static UserAccountInfo getUser(UserEditorDialog dialog) {
		return dialog.user;
	}

	public static int getMode(UserEditorDialog dialog) {
		return dialog.mode;
	}

	public static ServerProfile getContext(UserEditorDialog dialog) {
		return dialog.dbObject;
	}

	public static Connection getConnection(UserEditorDialog dialog) {
		return dialog.connection;
	}

	public static String getOwner(UserEditorDialog dialog) {
		return dialog.owner;
	}
}

/* end of file */
