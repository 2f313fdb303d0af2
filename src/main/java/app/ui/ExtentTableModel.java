/*
 * Extent table built on SizeUnitTableModel. The constructor registers four string columns of width
 * 100 and hands over the row list, and getCellValue maps each DumpDeviceInfo row to its cells.
 */
package app.ui;

import java.util.ArrayList;

public final class ExtentTableModel extends SizeUnitTableModel
{
	public ExtentTableModel(ArrayList extents)
	{
		this.addColumn(new ValueColumn("Owner", 100, String.class, false));
		this.addColumn(new ValueColumn("Object", 100, String.class, false));
		this.addColumn(new ValueColumn("Partition", 100, String.class, false));
		this.addColumn(new ValueColumn("Extents", 100, String.class, false));
		this.setRows(extents);
	}

	@Override
	public final Object getCellValue(Object object, int column)
	{
		// Owner, Object, Partition and Extents show logicalName, physicalName, deviceType and
		// tapeSize; a null row or any other column yields null.
		DumpDeviceInfo row = (DumpDeviceInfo)object;
		if (row == null) return null;
		if (column == 0) return row.logicalName;
		else if (column == 1) return row.physicalName;
		else if (column == 2) return row.deviceType;
		else if (column == 3) return row.tapeSize;
		else return null;
	}

}
