/*
 * Table model over the given column names and rows that reports every column, at any index, as
 * String.
 */
package app.ui;

import java.util.ArrayList;

public final class StringTableModel extends BaseTableModel {
	public StringTableModel(String[] columnNames, ArrayList rows) {
		super(columnNames, rows);
	}

	public final Class getColumnClass(int columnIndex) {
      if(columnIndex == 0)
         return String.class;
      else
         return String.class;
 	}
}
