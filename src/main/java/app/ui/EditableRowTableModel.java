/*
 * Shows ColumnSpec rows as a table with two or three fixed descriptive columns, followed by one
 * StatePair column per value the spec defines, and records edits without touching the rows.
 * setValueAt stores an edited copy in the caller-supplied changes map. getCellValue and
 * getRowEntity read through that map, so the edited copy wins, and getChanges turns the map into
 * paired lists of original and edited specs. buildColumns must run before any columns show.
 * setData must supply a non-null changes map whenever rows are present, since the lookups
 * dereference it directly.
 */
package app.ui;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Table model over ColumnSpec rows. Rows are never changed in place: the first edit of a row
 * stores a ValueHolder in changes, keyed by the original row, with value holding the edited copy and
 * extra holding the original.
 */
public final class EditableRowTableModel extends AbstractObjectTableModel
{
	/**
	 * Model column c at or past fixedColumnCount maps to spec value c - fixedColumnCount; for
	 * example, with three fixed columns, column 5 is value 2.
	 */
	public DefaultTableColumnModel columnModel = null;
	private ArrayList rows = new ArrayList();
	public int fixedColumnCount = 0;
	private HashMap changes = null;

	@Override
	public final Class getColumnClass(int column)
	{
		// Column 2 is text only when buildColumns added the schema column; otherwise column 2 is
		// already a StatePair value column.
		if	(column == 0)
			return ImageIcon.class;
		else if	(column == 1)
			return String.class;
		else if	((fixedColumnCount == 3) && (column == 2))
			return String.class;
		else
			return StatePair.class;
	}

	@Override
	public final String getColumnName(int column)
	{
		if	(columnModel != null)
		{
			return (String)columnModel.getColumn(column).getHeaderValue();
		}

		return "";
	}

	public EditableRowTableModel(HashMap changes, ColumnSpec columns, ArrayList rows)
	{
		buildColumns(columns);
		setData(changes, rows);
	}

	@Override
	public final boolean isCellEditable(int row, int column)
	{
		// canEdit comes from the superclass; the fixed descriptive columns are never editable.
		if	(canEdit && (column >= fixedColumnCount))
			return true;
		else
			return false;
	}
	/**
	 * A null spec leaves the previous column model in place, which right after construction means
	 * no columns at all; otherwise the model is rebuilt and fixedColumnCount is counted afresh as
	 * 2 or 3.
	 */
	public final void buildColumns(ColumnSpec columns)
	{
		int				ii;
		int				max;
		TableColumn		column;

		if	(columns != null)
		{
			columnModel = new DefaultTableColumnModel();
			fixedColumnCount = 0;

			column = new TableColumn();
			column.setHeaderValue(" ");
			column.setPreferredWidth(20);
			columnModel.addColumn(column);
			fixedColumnCount++;

			column = new TableColumn();
			column.setHeaderValue(columns.nameHeader);
			column.setPreferredWidth(columns.nameWidth);
			columnModel.addColumn(column);
			fixedColumnCount++;

			if	(columns.isVisible())
			{
				column = new TableColumn();
				column.setHeaderValue(columns.schemaHeader);
				column.setPreferredWidth(columns.schemaWidth);
				columnModel.addColumn(column);
				fixedColumnCount++;
			}

			for	(ii = 0,max = columns.getColumnCount();ii < max;ii++)
			{
				column = new TableColumn();
				column.setHeaderValue(columns.getHeader(ii));
				// Every value column gets the same preferred width of 50.
				column.setPreferredWidth(50);
				columnModel.addColumn(column);
			}
		}
	}
	public final void setData(HashMap changes, ArrayList rows)
	{
		this.rows = rows;
		this.changes = changes;
	}

	@Override
	public final TableColumnModel getColumnModel()
	{
		return columnModel;
	}

	public final int getRowCount()
	{
		if	(rows != null)
			return rows.size();
		else
			return 0;
	}

	public final int getColumnCount()
	{
		if	(columnModel != null)
			return columnModel.getColumnCount();
		else
			return 0;
	}

	/**
	 * Looks up the row's original spec in changes and, when an edited copy exists, answers from
	 * the copy. Value columns return a StatePair of the current value and the original one. An
	 * unedited row gives both parts the same value, so cellsDiffer sees no change. Rows out of
	 * range yield null.
	 */
	private Object getCellValue(Object data, int row, int column)
	{
		ArrayList	list = null;
		ColumnSpec	columns;
		ValueHolder		userdata;
		StatePair	statePair;

		if	(((list = (ArrayList)data) != null)
			&&
			 (row >= 0)
			&&
			 (row < list.size())
			)
		{
			columns	= (ColumnSpec)list.get(row);
			userdata = (ValueHolder)this.changes.get(columns);

			if	(userdata != null)
			{
				columns	= (ColumnSpec)userdata.value;
			}

			if	(columns == null)
				return null;

			if	(column == 0)
				return columns.getIcon();
			else if	(column == 1)
				return columns.schema;
			else if	((fixedColumnCount == 3) && (column == 2))
				return columns.name;
			else
			{
				if	(userdata != null)
				{
					ColumnSpec	original = (ColumnSpec)userdata.extra;
					statePair = new StatePair(columns.getValue(column-fixedColumnCount),original.getValue(column-fixedColumnCount));
				}
				else
				{
					int	state = columns.getValue(column-fixedColumnCount);
					statePair = new StatePair(state,state);
				}
				return statePair;
			}
		}

		return null;
	}
	/**
	 * Returns the edited copy when one exists, otherwise the original row object, or null for an
	 * out-of-range index.
	 */
	public final Object getRowEntity(int row)
	{
		ColumnSpec spec		= null;
		ValueHolder		userdata	= null;

		if	((rows != null)
			&&
			 (row >= 0)
			&&
			 (row < rows.size())
			)
		{
			spec		= (ColumnSpec)rows.get(row);
			userdata	= (ValueHolder)this.changes.get(spec);

			if (userdata != null)
			{
				spec		= (ColumnSpec)userdata.value;
			}
		}

		return spec;
	}

	public final Object getValueAt(int row, int column)
	{
		if	(rows != null)
			return getCellValue(rows, row, column);
		else
			return null;
	}

	@Override
	public final void setValueAt(Object value, int row, int column)
	{
		ColumnSpec	spec;
		ValueHolder		userdata;
		StatePair	statePair;

		if	((rows != null)
			&&
			 (row >= 0)
			&&
			 (row < rows.size())
			)
		{
			spec	= (ColumnSpec)rows.get(row);
			userdata = (ValueHolder)this.changes.get(spec);

			// A value is stored only when its start differs from the start of the current cell, so
			// re-entering the shown value creates no change entry.
			if	(isCellModified(row, column, value))
			{
				statePair = (StatePair)value;

				if	(userdata == null)
				{
					// The first edit copies the spec and keys the holder by the original row
					// object, which keeps the row itself unchanged; later edits write into that
					// same copy.
					ColumnSpec	newSpec = spec.copy();
					userdata = new ValueHolder(newSpec,spec);
					newSpec.setValue(column-fixedColumnCount,statePair.start);
					changes.put(spec,userdata);
					userdata.visible = true;
				}
				else
				{
					userdata.visible = true;
					spec = (ColumnSpec)userdata.value;
					spec.setValue(column-fixedColumnCount,statePair.start);
				}
			}
		}
	}

	/**
	 * Compares only the start parts. Two pairs with equal starts match, one null and one non-null
	 * differ, and two nulls match.
	 */
	private static boolean cellsDiffer(StatePair now, StatePair original)
	{
		if	((now != null) && (original != null))
		{
			if	(now.start != original.start)
				return true;
			else
				return false;
		}
		else if	(((now == null) && (original != null))
				||
				 ((now != null) && (original == null))
				)
			return true;
		else
			return false;
	}

	@Override
	public final boolean isCellModified(int row, int column, Object value)
	{
		StatePair	now;
		StatePair	original;

		now			= (StatePair)value;
		original	= (StatePair)getValueAt(row, column);

		return cellsDiffer(now, original);
	}

	/**
	 * Returns two lists, dropped then added, filled in step so that index i of each refers to the
	 * same entry. Entries whose copy no longer differs from its original, such as an edit set back
	 * to its old value, are left out. Order follows the map's iteration order.
	 */
	public final ArrayList[] getChanges()
	{
		Iterator		iter;
		Collection		data;
		ArrayList		dropped		= new ArrayList();
		ArrayList		added		= new ArrayList();
		ArrayList		obj[]		= { dropped, added };
		ValueHolder			entry;

		if	(changes != null)
		{
			data = changes.values();

			for (iter=data.iterator();iter.hasNext();)
			{
				entry = (ValueHolder)iter.next();

				if (ColumnSpec.differs((ColumnSpec)entry.extra, (ColumnSpec)entry.value))
				{
					added.add(entry.value);
					dropped.add(entry.extra);
				}
			}
		}

		return obj;
	}

	//
	// Edits are only tracked in the changes map.
	//
	@Override
	public final void removeRow(int row)
	{
		// Nothing
	}

	@Override
	public final void addRow()
	{
		// Nothing
	}

	@Override
	public final void updateRow(int row)
	{
		// Nothing
	}
}
