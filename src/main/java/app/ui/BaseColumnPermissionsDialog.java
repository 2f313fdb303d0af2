/*
 * Shows a table's columns in an editable grid of privilege cells for one user or role and turns
 * the edits into a grant script. The constructor stores the owner and the table's identity, then
 * builds the layout, which loads the columns once through loadColumns and lists them. The two
 * radio buttons re-run refreshColumns to show either every column or only those holding a grant.
 * refreshColumns uses permissionsMap, which it also hands to the grid model, to decide which rows
 * count as granted. buildResult pairs each current row with its edited version and passes both
 * lists to GrantScriptBuilder.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Dialog for editing the column permissions of a table for a user or a role.
 */
public abstract class BaseColumnPermissionsDialog extends DialogBase
{
	private final static String[] TAB_NAMES = new String[] { "General" };
	private JPanel[] tabPanels = null;
	private Icon[] tabIcons = null;

	private ArrayList allColumns = null;
	/**
	 * Keyed by a column's PrivilegeGrants row, with a ValueHolder whose value is that row's edited
	 * grants; it is given to the model on every setData call and read by refreshColumns, where an
	 * entry takes precedence over the row's own grants.
	 */
	private HashMap permissionsMap = new HashMap();

	private JLabel tableLabel = new JLabel();
	private JLabel schemaLabel = new JLabel();
	private JRadioButton allColumnsButton = new JRadioButton( "List all columns", true );
	private JRadioButton permittedOnlyButton = new JRadioButton( "List only columns with permissions for this user", false );

	/**
	 * Starts with no data; refreshColumns supplies its headers and rows.
	 */
	public PrivilegeGridModel permissionsModel = new PrivilegeGridModel( null, null, null );
	public EditableGridTable permissionsTable = new EditableGridTable( permissionsModel );

	/** The display name of the user or role the permissions are for. */
	public String displayName;

	/** Type of the displayName owner: 0 for a user, otherwise a role. */
	public int ownerType;

	private PrivilegeSet owner;

	public String catalog;
	public String server;

	public String tableSchema;
	public String tableName;
	public boolean showAllColumns = false;

	public BaseColumnPermissionsDialog( final JDialog parentDialog, final int mode2, final ServerProfile ri, final Connection conn,
		final PrivilegeSet owner2, final String catalog2, final String server2, final String schemaName2, final String tableName2,
		final String displayName2, final int ownerType2, final boolean permittedOnly )
	{
		super( parentDialog, "Column Permissions", 450, 470, ri, conn, mode2);

		showAllColumns = permittedOnly;
		displayName = displayName2;
		ownerType = ownerType2;
		owner = owner2;
		catalog = catalog2;
		server = server2;
		tableSchema = schemaName2;
		tableName = tableName2;

		// Runs only after every field is set, because buildGeneralTab reads ownerType and
		// updateTitleLabels reads displayName and the table names.
		buildLayout();
		// Mode 6 clears the model's canEdit flag once the grid has been built.
		if ( mode == 6 )
			permissionsModel.canEdit = false;
	}

	/**
	 * Build other layouts for this component.
	 */
	@Override
	public final void buildLayout()
	{
		// The arrays must exist before buildGeneralTab fills tabPanels[0]. The getTab* overrides
		// read them by index.
		tabPanels = new JPanel[ TAB_NAMES.length ];
		tabIcons = new Icon[ TAB_NAMES.length ];

		tabPanels[0] = new JPanel( new BorderLayout() );
		tabIcons[0] = IconLoader.getIcon( "TAB_GENERAL" );

		buildGeneralTab();
		super.buildLayout();
		updateTitleLabels();
		// The first listing always shows every column, matching allColumnsButton's initial
		// selection, whatever permittedOnly was.
		refreshColumns( true );
		setInitialFocus(allColumnsButton);
	}

	/** stop editing */
	@Override
	public final void stopEditing()
	{
		if ( permissionsTable != null)
			permissionsTable.stopEditing();
	}

	/**
	 * Rebuilds the grid's columns and rows. With listAll false, only columns holding at least one
	 * grant are kept. For a column with an entry in permissionsMap the edited grants decide,
	 * otherwise its own grants do, so a column whose grants were all revoked in the dialog drops
	 * out of the list.
	 */
	private void refreshColumns( final boolean listAll )
	{
		ArrayList data = new ArrayList();

		// Columns are loaded once and cached, and later toggles reuse the list, while loadNames is
		// called again on every refresh.
		if ( allColumns == null )
			allColumns = loadColumns();

		// Ends any cell edit in progress before the model's structure and data are replaced.
		permissionsTable.stopEditing();
		final PrivilegeGrants headers = loadNames();

		// When allColumns is null the filter is skipped, and the null list is what setData
		// receives below.
		if ( listAll == false && allColumns != null)
		{
			// add the columns that user has permissions for
			for ( int i = 0; i < allColumns.size(); i++ )
			{
				final PrivilegeGrants nd = (PrivilegeGrants)allColumns.get(i);
				final app.ui.ValueHolder val = (app.ui.ValueHolder)permissionsMap.get(nd);
				if (val == null)
				{ // if it's a new value
					if (nd.hasAnyGrant())
						data.add(nd);
				}
				else
				{ // from the DB
					final PrivilegeGrants d = (PrivilegeGrants)val.value;
					if (d.hasAnyGrant())
						data.add(nd);
				}
			}
		}

		// setup custom renderers and editors
		permissionsModel.buildColumns( headers );
		// Widths, editors and renderers are set after the structure change so that they attach to
		// the columns the table has for the new headers.
		permissionsModel.fireTableStructureChanged();

		final int grants = permissionsModel.getColumnCount();

		// grant /revoke icons
		final ImageIcon rec[] = new ImageIcon[3];
		rec[0] = IconLoader.getIcon( "DIALOG_REVOKE" );
		rec[1] = IconLoader.getIcon( "DIALOG_GRANT" );
		rec[2] = IconLoader.getIcon( "DIALOG_GRANTGRANT" );

		final ImageIcon modrec[] = new ImageIcon[3];
		modrec[0] = IconLoader.getIcon( "DIALOG_REVOKE_MOD" );
		modrec[1] = IconLoader.getIcon( "DIALOG_GRANT_MOD" );
		modrec[2] = IconLoader.getIcon( "DIALOG_GRANTGRANT_MOD" );

		// grant/revoke/chevron columns widths
		final TableColumnModel tbModel = permissionsTable.getColumnModel();
		final TableColumnModel gridModel = permissionsModel.columnModel;

		// The first two columns only copy their widths from the model's own column model and get
		// no grant editor.
		for ( int i = 0; i < 2; ++i )
		{
			tbModel.getColumn(i).setPreferredWidth( gridModel.getColumn(i).getPreferredWidth() );
		}

		// other columns
		for ( int i = 2; i < grants; i++ )
		{
			tbModel.getColumn(i).setPreferredWidth( gridModel.getColumn(i).getPreferredWidth() );

			// The editor and the renderer each get their own RotatingIconButton, built with state
			// 0 and the same icons: revoke, grant and grant-grant in that order, with the _MOD set
			// as the modified variants.
			final RotatingIconButton cb = new RotatingIconButton( headers.getNodeType(), 0, rec, modrec );

			final TableColumn col = tbModel.getColumn(i);
			col.setCellEditor( new KeyAwareCellEditor( permissionsTable, cb ) );

			final RotatingIconButton cbr = new RotatingIconButton( headers.getNodeType(), 0, rec, modrec );
			col.setCellRenderer( new ColoredCellRenderer( cbr ) );
		}

		// set all data
		if ( !listAll && allColumns != null )
			permissionsModel.setData( permissionsMap, data );
		else
			permissionsModel.setData( permissionsMap, allColumns );

		permissionsModel.fireTableDataChanged();
	}

	/**
	 * Build the contents of the general tab.
	 */
	private void buildGeneralTab()
	{
		// One listener serves both buttons and reads allColumnsButton's state rather than the
		// event, so whichever button fires, the listing matches the current choice.
		final ItemListener itemListener = new ItemListener()
		{
			public final void itemStateChanged( final ItemEvent e )
			{
				if (allColumnsButton.isSelected())
					refreshColumns(true);
				else
					refreshColumns(false);
			}
		};

		allColumnsButton.addItemListener(itemListener);
		permittedOnlyButton.addItemListener(itemListener);

		JLabel ownerLabel = new JLabel();
		// ownerType 0 gives User; any other value gives Role.
		final String ownerKind = ( ownerType == 0 ? "User" : "Role" );
		ownerLabel.setText( "Permissions for " + ownerKind + ":" );

		// The first inner array holds the captions and the second holds the values, with one
		// Dimension of 120 or 220 pixels for each inner array.
		JComponent[][] leftComps = new JComponent[][]
		{
			{ ownerLabel, new JLabel( "Table Name:" ) },
			{ tableLabel,schemaLabel }
		};

		final Dimension leftColumnSizes[] =
		{
			new Dimension( 120, 20 ),
			new Dimension( 220, 20 )
		};

		final ColumnGridPanel columnGrid = new ColumnGridPanel( leftComps, leftColumnSizes, 0, 0 );
		columnGrid.setBorder( new EmptyBorder( 0, 0, 5, 0 ) );

		// have the scroller go around table
		final JScrollPane scrollPane = new JScrollPane( permissionsTable );
		permissionsTable.setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
		scrollPane.getViewport().setBackground( Color.white );

		// The group makes the two options exclusive, so exactly one of them is selected at a time.
		final ButtonGroup gr = new ButtonGroup();
		gr.add( allColumnsButton );
		gr.add( permittedOnlyButton );

		final JPanel listPanel = new JPanel( new BorderLayout() );
		listPanel.add( allColumnsButton, BorderLayout.NORTH );
		listPanel.add( permittedOnlyButton, BorderLayout.SOUTH );
		listPanel.setBorder( new EmptyBorder( 5, 0, 0, 0 ) );

		final ComponentGrid componentGrid = new ComponentGrid(
		new JComponent[]
		{
			columnGrid,

			new JSeparator(),

			listPanel
		} );

		tabPanels[0].add( componentGrid, BorderLayout.NORTH );
		tabPanels[0].add( scrollPane, BorderLayout.CENTER );
		tabPanels[0].setBorder( new EmptyBorder( 5, 10, 10, 10 ) );
	}

	private void updateTitleLabels()
	{
		tableLabel.setText( displayName );
		// A null or empty schema shows the bare table name; otherwise schema and table are joined
		// by a dot, so schema sales and table orders show sales.orders.
		schemaLabel.setText( (tableSchema==null||tableSchema.length()<=0)?tableName:tableSchema+"."+tableName);
	}

	/**
	 * Return an object holding the grant script for the changes made in here.
	 * When nothing has changed the result says so and holds no script.
	 */
	@Override
	public final FieldSpec buildResult()
	{
		final StringBuffer sb = new StringBuffer();

		boolean changed = false;
		final FieldSpec res = new FieldSpec();

		// The model reports changes as an array of lists; any non-empty list counts as a change
		// and ends the scan.
		final ArrayList changes[] = permissionsModel.getChanges();
		final ArrayList currentColumns = permissionsModel.rowList;

		if ( changes != null )
		{
			for ( int i = 0; i < changes.length; i++ )
			{
				final ArrayList a = changes[i];
				if ( a != null && a.size() > 0 )
				{
					changed = true;
					break;
				}
			}
		}

		// With no change, the result carries kind 0, a message, an SQL comment as its name and
		// index -1, and no script is built.
		if ( !changed )
		{
			res.kind = 0;
			res.label = "No changes have been made.";
			res.name = "/* No changes have been made */";
			res.index = -1;
			res.component = null;
			return res;
		}

		// Build out the grant block
		final ArrayList copy = new ArrayList();
		final ArrayList copy2 = new ArrayList();

		// Only rows in the model's rowList are scripted, so with the permitted-only listing on,
		// the hidden columns are in neither list.
		for ( int z = 0; z < currentColumns.size(); z++ )
		{
			final PrivilegeGrants original = (PrivilegeGrants)currentColumns.get(z);
			final PrivilegeGrants changed2 = (PrivilegeGrants)permissionsModel.getEditedRow(original);

			// A row with no edited version contributes its own handle, so copy and copy2 keep the
			// same length and order and differ only where a row was edited.
			if ( changed2 == null)
				copy.add(original.getHandle());
			else
				copy.add(changed2.getHandle());
		}

		for ( int z = 0; z < currentColumns.size(); z++ )
		{
			final PrivilegeGrants original = (PrivilegeGrants)currentColumns.get(z);
			copy2.add(original.getHandle());
		}

		// dbObject, quoteStart and quoteEnd come from the superclass, not from tableSchema and
		// tableName.
		String scr = GrantScriptBuilder.buildGrantScript( dbObject, owner, copy2, copy, ownerType,
			this.statementSeparator, quoteStart, quoteEnd, true );

		// A null or empty script still returns kind 1, with an empty name.
		if ( scr != null && scr.length() > 0 )
		{
			sb.append( scr );
			// The separator goes on its own line after the script.
			sb.append( "\n" + statementSeparator + "\n");
		}

		res.kind = 1;
		res.name = sb.toString();
		return res;
	}

	/**
	 * Load the columns for the table.
	 */
	public abstract ArrayList loadColumns();

	/**
	 * Load the privilege names (column names) for the columns in the table.
	 */
	public abstract PrivilegeGrants loadNames();


////////////////////////// Tab specific functions ////////////////////////////

	@Override
	public final int getTabCount()
	{
		// There is only one tab, so the index getters below accept only 0.
		return TAB_NAMES.length;
	}

	@Override
	public final String getTabTitle( int index )
	{
		return TAB_NAMES[ index ];
	}

	@Override
	public final JPanel getTabPanel( int index )
	{
		return tabPanels[ index ];
	}

	@Override
	public final Icon getTabIcon( int index )
	{
		return tabIcons[ index ];
	}

}
