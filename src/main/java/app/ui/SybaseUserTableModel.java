package app.ui;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Read-only table of users with four columns: icon, user name, login name and group name. The
 * column model is static and shared by all instances.
 */
public final class SybaseUserTableModel extends BaseTableModel	{

	/**
	 * Built once in the static block. Column order here must match getColumnClass and
	 * getCellValue, since names and count are read from this model.
	 */
	private static final DefaultTableColumnModel columnModel =
		new DefaultTableColumnModel();
	
	//	cached user list
	private ArrayList users = null;

	/**
	*	Icon shown in the first column
	*/

	private ImageIcon userIcon = IconLoader.getIcon( "TREE_CONN_USERS");


	/**
	*	Initializer for table and column models
	*/
	
	static	{
		TableColumn column;

		//	Table column: icon, no title
		column = new TableColumn();
		column.setHeaderValue( " ");
		column.setPreferredWidth( 20);
		columnModel.addColumn( column);

		//	Table column: user name
		column = new TableColumn();
		column.setHeaderValue( "User name");
		column.setPreferredWidth( 120);
		columnModel.addColumn( column);

		//	Table column: login name
		column = new TableColumn();
		column.setHeaderValue( "Login name");
		column.setPreferredWidth( 130);
		columnModel.addColumn( column);

		//	Table column: group name
		column = new TableColumn();
		column.setHeaderValue( "Group name");
		column.setPreferredWidth( 130);
		columnModel.addColumn( column);
	}


	/**
	*	Constructor
	*/

	public SybaseUserTableModel( ArrayList users)	{
		// The base receives an array of null names sized to the column count; getColumnName reads
		// the names from columnModel instead.
		super( new String[ columnModel.getColumnCount()], users);
		this.users = users;
	}


	/**
	*	BaseTableModel	interface
	*/
	
	@Override
	public final int getRowCount()	{
		int x = 0;

		//	Return zero if no users have been cached
		if( this.users != null)
			x = users.size();

		return x;
	}

	@Override
	public final Class getColumnClass( int columnIndex)	{
		if (columnIndex == 0)
			return ImageIcon.class;
		else if( columnIndex == 1)
			return String.class;
		else if( columnIndex == 2)
			return String.class;
		else if( columnIndex == 3)
			return String.class;
		else
			return null;
	}

	@Override
	public final int getColumnCount() 	{
		return columnModel.getColumnCount();
	}

	@Override
	public final String getColumnName( int columnIndex)	{
		return (String) columnModel.getColumn( columnIndex).getHeaderValue();
	}

	@Override
	public final boolean isCellEditable( int rowIndex, int columnIndex) 	{
		// Cells are never editable, matching the empty setValueAt.
		return false;
	}

	private Object getCellValue( Object dataStore, int rowIndex, int columnIndex)	{
		//	check table model
		ArrayList users = (ArrayList) dataStore;
		// A null list or an out-of-range row gives null rather than an exception.
		if( users != null && rowIndex >= 0 && rowIndex < users.size())	{
			SchemaObject o = (SchemaObject) users.get( rowIndex);
		
			if( columnIndex == 0)
				return userIcon;
			// Login and group columns show the object's schema and type fields.
			if( columnIndex == 1)
				return o.name;
			else if( columnIndex == 2)
				return o.schema;
			else if( columnIndex == 3)
				return o.type;
		
			return "";	//	default to a benign value
		}
		else
			return null;
	}

	//	Value at a specified cell
	@Override
	public final Object getValueAt( int rowIndex, int columnIndex) 	{
		if( users != null)
			return getCellValue( users, rowIndex, columnIndex);
		else
			return null;
	}

	//	Set value at a specified cell
	@Override
	public final void setValueAt( Object aValue, int rowIndex, int columnIndex) 	{
	}

	//	Column model of the table
	@Override
	public final TableColumnModel getColumnModel()	{
		return columnModel;
	}



}
