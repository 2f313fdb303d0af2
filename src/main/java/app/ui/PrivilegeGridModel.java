/*
 * Backs a privilege grid with one row per PrivilegeGrants in rowList, and columns for an icon, a
 * name and one entry per privilege. Pending edits live in a map supplied by the caller, keyed by
 * the original row; each ValueHolder keeps an edited copy in value and the original in extra.
 * getValueAt shows the edited copy, setValueAt creates the holder on the first change, and
 * getChanges collects the rows whose copy still differs. The column count stays 0 until
 * buildColumns is called with non-null info.
 */
package app.ui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public final class PrivilegeGridModel extends AbstractObjectTableModel
{
	public DefaultTableColumnModel columnModel = null;
	public ArrayList rowList = new ArrayList();

	/**
	 * setValueAt writes into this map, so whoever passed it in sees the edits.
	 */
	private HashMap /* { PrivilegeGrants -> ValueHolder } */ edits = null;

	@Override
	public final Class getColumnClass(int columnIndex)
	{
		if (columnIndex == 0)
			return ImageIcon.class;
		else if (columnIndex == 1)
			return String.class;
		else
			return StatePair.class;
	}

	@Override
	public final String getColumnName(int columnIndex)
	{
		if (columnModel != null)
		{
			return (String)columnModel.getColumn(columnIndex).getHeaderValue();
		}
		return "";
	}

	public PrivilegeGridModel(HashMap /* { PrivilegeGrants -> ValueHolder } */ aEditMap, PrivilegeGrants aSchemaInfo, ArrayList /* PrivilegeGrants */ result)
	{
		setData(aEditMap, result);
	}

	@Override
	public final boolean isCellEditable(int rowIndex, int colIndex)
	{
		// Only privilege columns can be edited, and only while canEdit is set.
		if (canEdit && colIndex > 1) return true;
		
		return false;
	}

	public final void buildColumns(PrivilegeGrants aSchemaInfo)
	{
		if (aSchemaInfo != null)
		{
			columnModel = new DefaultTableColumnModel();
			TableColumn col;

			col = new TableColumn();
			col.setHeaderValue(" ");
			col.setPreferredWidth(20);
			columnModel.addColumn(col);

			col = new TableColumn();
			col.setHeaderValue("Column");
			col.setPreferredWidth(150);
			columnModel.addColumn(col);

			// Privilege i becomes model column i + 2, which is how rowValue and setValueAt
			// subtract 2 to get the grant index.
			for (int i = 0, count = aSchemaInfo.getCount(); i < count; i++)
			{
				col = new TableColumn();
				col.setHeaderValue(aSchemaInfo.getPrivilegeName(i));
				col.setPreferredWidth(50);
				columnModel.addColumn(col);
			}
		}
	}
	
	public final void setData(HashMap /* { PrivilegeGrants -> ValueHolder } */ aEditMap, ArrayList /* PrivilegeGrants */ result)
	{
		this.rowList = result;
		this.edits = aEditMap;
	}

	@Override
	public final TableColumnModel getColumnModel()
	{
		return columnModel;
	}

	public final int getRowCount()
	{
		return rowList != null ? rowList.size() : 0;
	}
	
	public final int getColumnCount()
	{
		return columnModel != null ? columnModel.getColumnCount() : 0;
	}
	
	/**
	 * Grant cells return a StatePair of the current and original grant. For example, an original
	 * grant of 0 edited to 1 gives the pair (1, 0), while an unedited row gives an equal pair.
	 */
	private Object rowValue(Object rowData, int rowIndex, int colIndex)
	{
		ArrayList /* PrivilegeGrants */ rows = (ArrayList)rowData;
		if (rows != null && rowIndex >= 0 && rowIndex < rows.size())
		{
			PrivilegeGrants priv;
			ValueHolder holder = null;
			
			priv = (PrivilegeGrants)rows.get(rowIndex);
			holder = (ValueHolder)edits.get(priv);
			// With a holder, every column shows the pending copy rather than the original.
			if (holder != null) priv = (PrivilegeGrants)holder.value;

			if (priv == null)
			{
				return null;
			}
			else if (colIndex == 0)
			{
				return PrivilegeGrants.getIcon();
			}
			else if (colIndex == 1)
			{
				return priv.name;
			}
			else
			{
				StatePair rc = null;
				
				if (holder != null) 
				{
					PrivilegeGrants revertPriv;
					revertPriv = (PrivilegeGrants)holder.extra;
					rc = new StatePair(priv.getGrant(colIndex - 2), revertPriv.getGrant(colIndex - 2));
				}
				else
				{
					int grant = priv.getGrant(colIndex - 2);
					rc = new StatePair(grant, grant);
				}
				return rc;
			}
		}
		return null;		
	}
	
	/**
	 * Returns the edited copy of the given row, or null if the row has no edits.
	 */
	public final Object getEditedRow(PrivilegeGrants aOriginal)
	{
		Object newInfo;
		ValueHolder holder;
		holder = (ValueHolder)edits.get(aOriginal);
		if (holder != null)
		{
			newInfo = holder.value;
		}
		else
		{
			newInfo = null;
		}
		return newInfo;
	}

	public final Object getValueAt(int rowIndex, int columnIndex)
	{
		if (rowList != null)
			return rowValue(rowList, rowIndex, columnIndex);
		else
			return null;
	}

	@Override
	public final void addRow() { }

	@Override
	public final void updateRow(int rowIndex) { }

	@Override
	public final void removeRow(int rowIndex) { }

	@Override
	public final void setValueAt(Object value, int rowIndex, int columnIndex)
	{
		if (rowList != null && rowIndex >= 0 && rowIndex < rowList.size())
		{
			StatePair rc;

			PrivilegeGrants orig = (PrivilegeGrants)rowList.get(rowIndex);
			ValueHolder valueHolder = (ValueHolder)edits.get(orig);

			// The comparison is against the value currently shown, so setting the same start value
			// again does nothing.
			if (!isCellModified(rowIndex, columnIndex, value)) return;

			rc = (StatePair)value;
			// The first change copies the original and keys the holder by the original. Later
			// changes modify that same copy, and only rc.start is stored.
			if (valueHolder == null)
			{
				// the holder keeps the edited copy and the original row
				valueHolder = new ValueHolder(orig.copy(), orig);
				((PrivilegeGrants)valueHolder.value).setGrant(columnIndex - 2, rc.start);
				edits.put(orig, valueHolder);
				valueHolder.visible = true;
			}
			else
			{
				valueHolder.visible = true;
				((PrivilegeGrants)valueHolder.value).setGrant(columnIndex - 2, rc.start);
			}
		}
	}

	/**
	 * Only start is compared, so (1, 0) and (1, 1) count as equal. Two nulls are equal, and a
	 * single null differs.
	 */
	private static boolean valuesDiffer(StatePair aBoolPair1, StatePair aBoolPair2)
	{
		if (aBoolPair1 == null || aBoolPair2 == null)
		{
			if ((aBoolPair1 == null && aBoolPair2 != null)
					|| (aBoolPair1 != null && aBoolPair2 == null))
				return true;
			else
				return false;
		}

		if (aBoolPair1.start != aBoolPair2.start)
		{
			return true;
		}
	
		return false;
	}

	@Override
	public final boolean isCellModified(int aRowIndex, int aColIndex, Object aNewValue)
	{
		StatePair newBoolPair = (StatePair)aNewValue;
		StatePair oldBoolPair = (StatePair)getValueAt(aRowIndex, aColIndex);
		return valuesDiffer(newBoolPair, oldBoolPair);
	}

	/**
	 * Returns the changed rows: the originals first, then their edited copies.
	 */
	public final ArrayList[] getChanges()
	{
		ArrayList /* PrivilegeGrants */ ins = new ArrayList();
		ArrayList /* PrivilegeGrants */ reverts = new ArrayList();
		ArrayList[] rc = new ArrayList[] { ins, reverts };
		Iterator it;
		
		// Holders whose copy has been set back to the original are skipped. The two lists stay
		// index-aligned in HashMap iteration order, so ins.get(i) is the original of
		// reverts.get(i).
		for (it = edits.values().iterator();it.hasNext();)
		{
			ValueHolder holder = (ValueHolder)it.next();
			if (PrivilegeGrants.differs((PrivilegeGrants)holder.extra, (PrivilegeGrants)holder.value))
			{
				reverts.add(holder.value);
				ins.add(holder.extra);
			}
		}
		return rc;
	}
}
