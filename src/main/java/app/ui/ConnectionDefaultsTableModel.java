/*
 * Shows each SegmentInfo as four read-only columns: a shared icon, the segment number, its name
 * and its status.
 */
package app.ui;

import java.util.ArrayList;

import javax.swing.ImageIcon;

/**
 * Read-only table of the segments of a database, one SegmentInfo per row.
 */
public final class ConnectionDefaultsTableModel extends AbstractJobTableModelBase {
	private final ImageIcon icon = IconLoader.getIcon("TREE_CONN_DEFAULTS");

	public ConnectionDefaultsTableModel(ArrayList rows) {
		super();
		addColumn(new ValueColumn(" ", 20, ImageIcon.class, false));
		addColumn(new ValueColumn("Segment", 75, Integer.class, false));
		addColumn(new ValueColumn("Name", 200, String.class, false));
		addColumn(new ValueColumn("Status", 75, Integer.class, false));
		setRows(rows);
	}

	@Override
	public final Object getCellValue(Object row, int column) {
		// Every row must be a SegmentInfo; its two int fields are boxed to match the Integer
		// column classes.
		SegmentInfo segment = (SegmentInfo) row;
		if (column == 0)
			return icon;
		if (column == 1)
			return Integer.valueOf(segment.segment);
		if (column == 2)
			return segment.name;
		if (column == 3)
			return Integer.valueOf(segment.status);
		// Any column past the fourth gives null.
		return null;
	}
}
