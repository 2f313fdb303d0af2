package app.ui;

import javax.swing.table.TableModel;

/**
 * A grid model whose cells may be stored wrapped (a CellValue around the value), and that
 * hands out the stored cell besides the shown value: getValue for the renderer, which then formats
 * a CellValue cell itself, and lookupValue for copying cells as text.
 */
public interface ValueLookupModel extends TableModel {
	/** The stored cell, wrapper included, or null when there is none. */
	Object getValue(int row, int column);

	/** The stored cell, wrapper included, to copy; never null. */
	Object lookupValue(int row, int column);
}
