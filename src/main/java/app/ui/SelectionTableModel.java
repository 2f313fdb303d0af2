/*
 * Backs a selectable object table. setItems keeps the given list in items and builds one
 * ValueHolder per entry in rows, pairing the entry with its copy. getValueAt and getRowCount read
 * items, while setValueAt writes the object held in a row's ValueHolder, and setAllSelected sets
 * isDefault on the entries in items. All instances share one static column model.
 */
package app.ui;

import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.ImageIcon;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Three columns per SchemaObjectEntry: an icon, a checkbox bound to isDefault, and the name.
 */
public final class SelectionTableModel
extends AbstractObjectTableModel
{
	/**
	 * The column model is built once in the static block and shared by all instances, so a change
	 * to it affects every table using this model.
	 */
	private static final DefaultTableColumnModel COLUMN_MODEL = new DefaultTableColumnModel();
  public ArrayList items = null;

	static
	{
		// icon column
		TableColumn colIcon = new TableColumn();
		colIcon.setHeaderValue(" ");
		colIcon.setPreferredWidth(20);
		COLUMN_MODEL.addColumn(colIcon);

		// checkbox column
		TableColumn colIsDefault = new TableColumn();
		colIsDefault.setHeaderValue(" ");
		colIsDefault.setPreferredWidth(20);
		COLUMN_MODEL.addColumn(colIsDefault);

		// object name column
		TableColumn colName = new TableColumn();
		colName.setHeaderValue("Object");
		colName.setPreferredWidth(150);
		COLUMN_MODEL.addColumn(colName);
  }

	public SelectionTableModel(ArrayList items)
	{
		setItems(items);
	}

	public final void setItems(ArrayList items)
	{
		this.items = items;
		// A null list stores null but leaves the old rows in place; getRowCount then reports 0
		// because it reads items.
		if (items != null)
		{
			rows.clear();
			for (int i=0; i<items.size(); i++)
			{
				SchemaObjectEntry src = (SchemaObjectEntry)items.get(i);
				SchemaObjectEntry helper = src.copy();

				// Each row pairs the source entry with its copy, and setValueAt edits whatever the
				// holder keeps in value.
				ValueHolder auser = new ValueHolder(src, helper);
				rows.add(auser);
			}
		}
		fireTableDataChanged();
	}

	/**
	 * Sets isDefault on the entries in items, not on the copies in rows, then refreshes the whole
	 * table; a null list does nothing.
	 */
	public final void setAllSelected(boolean value)
	{
		if (items != null)
		{
			for (Iterator it=items.iterator(); it.hasNext();  )
			{
				SchemaObjectEntry helper = (SchemaObjectEntry)it.next();
				helper.isDefault = value;
			}
			fireTableDataChanged();
		}
	}

	@Override
	public final Class getColumnClass(int columnIndex)
  {
  	// Column 0 renders as an icon and column 1 as a checkbox; every other column is text.
  	if (columnIndex == 0) { return ImageIcon.class; }
  	else if (columnIndex == 1) { return Boolean.class; }
  	else { return String.class; }
  }

  @Override
  public final String getColumnName(int column)
  {
    String result = "";
    try
    {
  		// An out-of-range column throws inside COLUMN_MODEL and gives an empty name.
  		result = (String)COLUMN_MODEL.getColumn(column).getHeaderValue();
  	}
  	catch (Exception e)
  	{
  	}
    return result;
  }

  /**
    Only the checkbox column is editable, and only when editing is enabled.
   */
  @Override
  public final boolean isCellEditable(int row, int column)
  {
  	boolean result = false;
  	if (canEdit && column == 1)
  	{
  		result = true;
  	}
  	return result;
  }

  @Override
  public final TableColumnModel getColumnModel()
  {
		return COLUMN_MODEL;
	}

  public final int getRowCount()
  {
  	if (items != null) { return items.size(); }
  	else { return 0; }
  }

  public final int getColumnCount()
  {
    if (COLUMN_MODEL != null)
    { return COLUMN_MODEL.getColumnCount(); }
    else
    { return 0; }
  }

  private static Object cellValue(Object source, int row, int column)
  {
  	Object result = null;
    ArrayList items = (ArrayList)source;
    Object obj = null;
    // Out-of-range rows, null entries and columns past 2 all give null; e.g. row 0, column 1 of an
    // entry whose isDefault is true gives Boolean.TRUE.
    if (items != null && row >= 0 && row < items.size())
    {
	    SchemaObjectEntry item = (SchemaObjectEntry)items.get(row);
	    if (item == null)
	    {
	    	obj = null;
	    }
	    else if (column == 0)
	    {
	    	obj = item.getIcon();
	    }
	    else if (column == 1)
	    {
	    	obj = Boolean.valueOf(item.isDefault);
	    }
	    else if (column == 2)
	    {
	    	obj = item.name;
	    }
	    else { return result; }
	  }
    else
    {
    	obj = null;
    }
    result = obj;
    return result;
  }

  public final Object getValueAt(int row, int column)
  {
  	if (items != null) { return cellValue(items, row, column); }
    return null;
  }

	@Override
	public final void setValueAt(Object value, int row, int column)
	{
		// A row outside rows causes no change and no event.
		if (rows != null && row >= 0 && row < rows.size())
		{
			ValueHolder auser = getRow(row);
			SchemaObjectEntry helper = (SchemaObjectEntry)auser.value;

			// An edit that isCellModified reports as unchanged returns before any field, flag or
			// event is touched.
			if (!isCellModified(row, column, value)) { return; }

			// Column 1 expects a Boolean and column 2 a String; any other column changes no field
			// but still marks the row.
			if (column == 1)
			{
				helper.isDefault = ( (Boolean) value).booleanValue();
			}
			else if (column == 2)
			{
				helper.name = (String) value;
			}
			// visible is set on every accepted edit before the row event fires.
			auser.visible = true;

			// Only the edited row is reported as changed.
			fireTableChanged(new TableModelEvent(this, row)); // fireTableRowsUpdated
		}
	}

	@Override
	public final void addRow()
  {
  	// rows come only from setItems
  }

  @Override
  public final void removeRow(int pos)
  {
  	// rows come only from setItems
  }

  @Override
  public final void updateRow(int pos)
  {
  	// rows come only from setItems
  }
}
