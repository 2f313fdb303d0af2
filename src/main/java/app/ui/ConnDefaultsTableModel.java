package app.ui;

import java.sql.Timestamp;
import java.util.ArrayList;

import javax.swing.ImageIcon;

/**
 * Read-only table of the default objects of a database, one DefaultInfo per row: name holds the
 * schema, type the default's name and description its value.
 */
public final class ConnDefaultsTableModel extends AbstractJobTableModelBase {
	private final ImageIcon icon = IconLoader.getIcon("TREE_CONN_DEFAULTS");

	public ConnDefaultsTableModel(ArrayList rows) {
		super();
		addColumn(new ValueColumn(" ", 20, ImageIcon.class, false));
		addColumn(new ValueColumn("Schema", 100, String.class, false));
		addColumn(new ValueColumn("Name", 175, String.class, false));
		addColumn(new ValueColumn("Value", 200, String.class, false));
		addColumn(new ValueColumn("Created", 150, Timestamp.class, false));
		setRows(rows);
	}

	@Override
	public final Object getCellValue(Object row, int column) {
		DefaultInfo def = (DefaultInfo) row;
		if (column == 0)
			return icon;
		if (column == 1)
			return def.name;
		if (column == 2)
			return def.type;
		if (column == 3)
			return def.description;
		if (column == 4)
			return def.modified;
		return null;
	}
}
