/*
 * Read-only three-column table model that shows each ScriptReference row's path, name and text
 * under Scope, Parameter and Value.
 */
package app.ui;

import java.util.ArrayList;

public final class SessionParameterTableModel
extends AbstractJobTableModelBase {

	public SessionParameterTableModel(ArrayList items) {
		// Declare the columns
		addColumn(new ValueColumn("Scope", 125, String.class, false));
		addColumn(new ValueColumn("Parameter", 175, String.class, false));
		addColumn(new ValueColumn("Value", 175, String.class, false));

		// Set the table data
		setRows(items);
	}

	public final Object getCellValue(Object rowObject, int columnIndex) {
		String value = null;

		ScriptReference reference = (ScriptReference) rowObject;
		// A null row, or a column index outside 0 to 2, leaves the cell null.
		if (reference != null) {
			if (columnIndex == 0)
				value = reference.path;
			else if (columnIndex == 1)
				value = reference.name;
			else if (columnIndex == 2)
				value = reference.text;
		}	// if (reference != null)

		return value;
	}

}
