/*
 * Table model that shows schema objects as an icon, a check box, a schema and a name, with only
 * the check box editable. Display and bulk selection work directly on the caller's list, while
 * setRows also builds ValueHolder wrappers in the inherited rows list, which setValueAt edits and
 * marks visible. All instances share one static four-column model.
 */
package app.ui;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public final class CheckedTableModel extends AbstractObjectTableModel
{
	/**
	 * Shared by every instance and filled once in the static block, with widths 20, 20, 75 and 150
	 * for the icon, check box, Schema and Name columns.
	 */
	static private final DefaultTableColumnModel columnModel;

	static
	{
		columnModel = new DefaultTableColumnModel();

		TableColumn column;

		column = new TableColumn();
		column.setHeaderValue(" ");
		column.setPreferredWidth(20);
		columnModel.addColumn(column);

		column = new TableColumn();
		column.setHeaderValue(" ");
		column.setPreferredWidth(20);
		columnModel.addColumn(column);

		column = new TableColumn();
		column.setHeaderValue("Schema");
		column.setPreferredWidth(75);
		columnModel.addColumn(column);

		column = new TableColumn();
		column.setHeaderValue("Name");
		column.setPreferredWidth(150);
		columnModel.addColumn(column);
	}

	private ArrayList sourceRows = new ArrayList();

	public CheckedTableModel(ArrayList rows)
	{
		super();
		setRows(rows);
	}

	/**
	 * sourceRows keeps the caller's list, which is displayed and flagged in place. this.rows gets
	 * ValueHolder wrappers pairing each node with its copy. A null list leaves the old wrappers in
	 * place.
	 */
	public final void setRows(ArrayList rows)
	{
		this.sourceRows = rows;

		if ( rows != null ) {
			SchemaObjectEntry node;
			SchemaObjectEntry newNode;
			ValueHolder wrapper;

			this.rows.clear();
			for ( int i = 0; i < rows.size(); ++i ) {
				node = (SchemaObjectEntry)rows.get(i);
				newNode = node.copy();
				wrapper = new ValueHolder(node, newNode);
				this.rows.add(wrapper);
			}
		}
		fireTableDataChanged();
	}

	/**
	 * Sets isDefault on every entry of the caller's list, not on the wrappers, then repaints; with
	 * no list it does nothing and fires no event.
	 */
	public final void setAllSelected(boolean flag)
	{
		if ( sourceRows != null ) {
			SchemaObjectEntry node;

			for ( Iterator i = sourceRows.iterator(); i.hasNext(); ) {
				node = (SchemaObjectEntry)i.next();
				node.isDefault = flag;
			}
			fireTableDataChanged();
		}
	}

	@Override
	public final Class getColumnClass(int column)
	{
		if ( column == 0 )
			return ImageIcon.class;
		if ( column == 1 )
			return Boolean.class;
		return String.class;
	}

	/**
	 * Reads the header from the shared column model; an index outside 0 to 3 makes getColumn
	 * throw, which is swallowed so the name comes back empty.
	 */
	@Override
	public final String getColumnName(int column)
	{
		String header = "";

		try {
			header = (String)columnModel.getColumn(column).getHeaderValue();
		} catch (Exception x) {
		}
		return header;
	}

	/**
	 * Only column 1, the check box, is ever editable, and only while the inherited canEdit flag is
	 * set.
	 */
	@Override
	public final boolean isCellEditable(int row, int column)
	{
		if (canEdit && column == 1)
			return true;
		return false;
	}

	@Override
	public final TableColumnModel getColumnModel()
	{
		return columnModel;
	}

	/**
	 * Counts the caller's list, so after setRows(null) the table shows no rows even though the old
	 * wrappers remain.
	 */
	public final int getRowCount()
	{
		if ( sourceRows != null )
			return sourceRows.size();
		return 0;
	}

	public final int getColumnCount()
	{
		if ( columnModel != null )
			return columnModel.getColumnCount();
		return 0;
	}

	/**
	 * Returns null for a null list, a row outside the list, a null entry or a column past 3;
	 * column 1 boxes isDefault into a Boolean.
	 */
	private final static Object getCellValue(Object rows, int row, int column)
	{
		ArrayList list = (ArrayList)rows;
		Object retval = null;

		if ( list == null || row < 0 || row >= list.size() )
			retval = null;
		else
		{
			SchemaObjectEntry node;

			node = (SchemaObjectEntry)list.get(row);
			if ( node == null )
				retval = null;
			else if ( column == 0 )
			{
				retval = node.getIcon();
			}
			else if ( column == 1 )
				retval = node.isDefault;
			else if ( column == 2 )
				retval = node.schema;
			else if ( column == 3 )
				retval = node.name;
		}
		return retval;
	}

	public final Object getValueAt(int row, int column)
	{
		if ( sourceRows != null )
			return getCellValue(sourceRows, row, column);
		return null;
	}

	/**
	 * Bounds are checked against the wrapper list, not the displayed list, and a value that
	 * isCellModified reports as unchanged leaves the holder untouched.
	 */
	@Override
	public final void setValueAt(Object aValue, int row, int column)
	{
		if ( rows == null || row < 0 || row >= rows.size() )
			return;
		ValueHolder holder = getRow(row);
		SchemaObjectEntry node = (SchemaObjectEntry)holder.value;
		if (!isCellModified(row, column, aValue))
			return;

		if (column == 1)
			node.isDefault = ((Boolean)aValue).booleanValue();
		else if (column == 2)
			node.schema = ((String)aValue);
		else if (column == 3)
			node.name = ((String)aValue);
		holder.visible = true;

		return;
	}

	/**
	 * Rows never change through the table itself; only setRows replaces them.
	 */
	@Override
	public final void removeRow(int row) {	}
	@Override
	public final void addRow() { }

	@Override
	public final void updateRow(int row) { }
}
