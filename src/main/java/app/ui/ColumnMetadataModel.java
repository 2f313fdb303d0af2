/*
 * Presents a list of UserDataTypeInfo rows as a read-only nine-column Swing table: tree icon,
 * name, base type, length, precision, scale, nulls flag, bound rule and bound default. One static
 * column model defines the headers and preferred widths, and getColumnCount, getColumnName and
 * columnModel all read from it. getValueAt passes the row list to getCellValue, which picks a
 * field by column index. getColumnClass must use the same indexes in the same order, so the table
 * picks matching renderers.
 */
package app.ui;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public final class ColumnMetadataModel extends BaseTableModel {
	
	/**
	 * Built once in the static block and handed by columnModel to every instance, so a width or
	 * order change made through one table's column model is seen by all tables that use it.
	 */
	private static final DefaultTableColumnModel sharedColumnModel;
	
	private ArrayList rows = null;
	
	private ImageIcon treeIcon;
	static {
		// The order of addColumn calls fixes each column's index. getColumnClass and getCellValue
		// both switch on those indexes, so inserting or moving a column means updating both.
		DefaultTableColumnModel dtcm;
		(dtcm = new DefaultTableColumnModel()).addColumn(new TableColumn() {
			{
				setHeaderValue(" ");
				setPreferredWidth(20);
			}
		});
		dtcm.addColumn(new TableColumn() {
			{
				setHeaderValue("Name");
				setPreferredWidth(175);
			}
		});
		dtcm.addColumn(new TableColumn() {
			{
				setHeaderValue("Base Type");
				setPreferredWidth(90);
			}
		});
		dtcm.addColumn(new TableColumn() {
			{
				setHeaderValue("Length");
				setPreferredWidth(60);
			}
		});
		dtcm.addColumn(new TableColumn() {
			{
				setHeaderValue("Precision");
				setPreferredWidth(60);
			}
		});
		dtcm.addColumn(new TableColumn() {
			{
				setHeaderValue("Scale");
				setPreferredWidth(60);
			}
		});
		dtcm.addColumn(new TableColumn() {
			{
				setHeaderValue("Nulls");
				setPreferredWidth(60);
			}
		});
		dtcm.addColumn(new TableColumn() {
			{
				setHeaderValue("Bound Rule");
				setPreferredWidth(110);
			}
		});
		dtcm.addColumn(new TableColumn() {
			{
				setHeaderValue("Bound Default");
				setPreferredWidth(110);
			}
		});
		sharedColumnModel = dtcm;
	}

	public ColumnMetadataModel(ArrayList inputRows) {
		// The superclass gets an array of null names sized to the nine shared columns. The names
		// actually shown come from getColumnName, which reads the shared headers.
		super(new String[sharedColumnModel.getColumnCount()], inputRows);
		// Every row shows this same icon in column 0.
		treeIcon = IconLoader.getIcon("TREE_CONN_UDDTS");
		this.rows = inputRows;
	}

	/* (non-Javadoc)
	 * @see javax.swing.table.TableModel#getRowCount() */
	@Override
	public final int getRowCount() {
		int n;
		// A null list counts as zero rows, matching getValueAt, which then returns null for every
		// cell.
		if (this.rows == null) {
			n = 0;
		}
		else {
			n = this.rows.size();
		}
		return n;
	}

	/* (non-Javadoc)
	 * @see javax.swing.table.TableModel#getColumnClass(int) */
	@Override
	public final Class getColumnClass(int i) {
		// Index 0 is ImageIcon so JTable draws the icon, 3 to 5 are Integer so they use the number
		// renderer, and 6 is Boolean so it shows as a check box. Any index outside 0 to 8 yields
		// null.
		Class retval = null;
		if (i == 0) {
			retval = ImageIcon.class;
		}
		else if (i == 1) {
			retval = java.lang.String.class;
		}
		else if (i == 2) {
			retval = java.lang.String.class;
		}
		else if (i == 3) {
			retval = java.lang.Integer.class;
		}
		else if (i == 4) {
			retval = java.lang.Integer.class;
		}
		else if (i == 5) {
			retval = java.lang.Integer.class;
		}
		else if (i == 6) {
			retval = java.lang.Boolean.class;
		}
		else if (i == 7) {
			retval = java.lang.String.class;
		}
		else if (i == 8) {
			retval = java.lang.String.class;
		}
		return retval;
	}

	/* (non-Javadoc)
	 * @see javax.swing.table.TableModel#getColumnCount() */
	@Override
	public final int getColumnCount() {
		return sharedColumnModel.getColumnCount();
	}

	/* (non-Javadoc)
	 * @see javax.swing.table.TableModel#getColumnName(int) */
	@Override
	public final String getColumnName(int i) {
		return (String)sharedColumnModel.getColumn(i).getHeaderValue();
	}

	/* (non-Javadoc)
	 * @see javax.swing.table.TableModel#isCellEditable(int, int) */
	@Override
	public final boolean isCellEditable(int row, int column) {
		// The model is read-only: no cell is editable, and setValueAt ignores its arguments.
		return false;
	}

	/**
	 * Returns null when the list is null or the row is out of range. An index past 8 yields an
	 * empty string. Each row must be a UserDataTypeInfo, or the cast throws.
	 */
	private Object getCellValue(Object inputRows, int row, int i) {
		ArrayList rows;
		Object retval = null;
		if ((rows = (ArrayList)inputRows) != null && row >= 0 && row < rows.size()) {
			UserDataTypeInfo colinfo = (UserDataTypeInfo)rows.get(row);
			if (i == 0) {
				retval = treeIcon;
			}
			else if (i == 1) {
				retval = colinfo.name;
			}
			else if (i == 2) {
				retval = colinfo.baseType;
			}
			else if (i == 3) {
				Integer length = null;
				// Any exception from the conversion is swallowed and the cell stays null, so one
				// unconvertible value leaves an empty cell instead of breaking painting.
				try {
					length = Integer.valueOf(colinfo.length);
				}
				catch (Exception e) {
					;
				}
				retval = length;
			}
			else if (i == 4) {
				Integer precision = null;
				try {
					precision = Integer.valueOf(colinfo.length);
				}
				catch (Exception e) {
					;
				}
				retval = precision;
			}
			else if (i == 5) {
				Integer scale = null;
				try {
					scale = Integer.valueOf(colinfo.scale);
				}
				catch (Exception e) {
					;
				}
				retval = scale;
			}
			else if (i == 6) {
				retval = colinfo.allowNulls ? Boolean.valueOf(true) : Boolean.valueOf(false);
			}
			else if (i == 7) {
				retval = colinfo.ruleName;
			}
			else if (i == 8) {
				retval = colinfo.defaultName;
			}
			else {
				retval = "";
			}
		}
		return retval;
	}

	/* (non-Javadoc)
	 * @see javax.swing.table.TableModel#getValueAt(int, int) */
	@Override
	public final Object getValueAt(int row, int i) {
		Object retval = null;
		if (this.rows != null) {
			retval = getCellValue(this.rows, row, i);
		}
		return retval;
	}

	/* (non-Javadoc)
	 * @see javax.swing.table.TableModel#setValueAt(java.lang.Object, int, int) */
	@Override
	public final void setValueAt(Object value, int row, int column) {
		return;
	}

	@Override
	public final TableColumnModel columnModel() {
		return sharedColumnModel;
	}

}
