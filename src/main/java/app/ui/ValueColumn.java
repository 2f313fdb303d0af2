package app.ui;

import javax.swing.table.TableColumn;

/**
 * A table column with a header, a preferred width and the class of its values, which models
 * report from getColumnClass.
 */
public class ValueColumn extends TableColumn {

	/** The class of the values shown in this column. */
	public Object value;

	/** Whether cells of this column may be edited. */
	public boolean editable;

	public ValueColumn(String header, int width, Class valueClass) {
		this(header, width, valueClass, false);
	}

	public ValueColumn(String header, int width, Class valueClass, boolean editable) {
		setHeaderValue(header);
		setPreferredWidth(width);
		this.value = valueClass;
		this.editable = editable;
	}
}
