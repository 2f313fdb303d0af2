/*
 * Read-only table model listing column definitions from a list of ColumnInfo objects, one row per
 * entry, with a leading icon column. The seven headers and widths live in one static column model
 * shared by every instance. getColumnCount and getColumnName read from that model, so its header
 * text is the only source of column names. getValueAt hands off to getRowValue, which picks a
 * field of the row's ColumnInfo by column index.
 */
package app.ui;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

	public final class ColumnsListModel extends ResultTableModel {
		
		/**
		 * Shared across all instances and built once in the static block; changing it affects
		 * every table using this model.
		 */
		private static final DefaultTableColumnModel columnModel = new DefaultTableColumnModel();
		private ArrayList columns = null;
		private ImageIcon columnIcon = IconLoader.getIcon("TREE_CONN_COLUMN"); //$NON-NLS-1$
		
		static {
			
			TableColumn imageColumn = new TableColumn();
			imageColumn.setHeaderValue(" "); //$NON-NLS-1$
            imageColumn.setPreferredWidth(20);
			columnModel.addColumn(imageColumn);
			
			TableColumn nameColumn = new TableColumn();
			nameColumn.setHeaderValue("Name");
			nameColumn.setPreferredWidth(175);
			columnModel.addColumn(nameColumn);
			
			TableColumn descColumn = new TableColumn();
			descColumn.setHeaderValue("Data Type");
			descColumn.setPreferredWidth(100);
			columnModel.addColumn(descColumn);

			TableColumn lengthColumn = new TableColumn();
			lengthColumn.setHeaderValue("Length");
			lengthColumn.setPreferredWidth(60);
			columnModel.addColumn(lengthColumn);
			
			TableColumn precColumn = new TableColumn();
			precColumn.setHeaderValue("Precision");
			precColumn.setPreferredWidth(60);
			columnModel.addColumn(precColumn);
			
			TableColumn scaleColumn = new TableColumn();
			scaleColumn.setHeaderValue("Scale");
			scaleColumn.setPreferredWidth(60);
			columnModel.addColumn(scaleColumn);
			
			TableColumn flagsColumn = new TableColumn();
			flagsColumn.setHeaderValue("Nulls");
			flagsColumn.setPreferredWidth(50);
			columnModel.addColumn(flagsColumn);	
			
		}
		
		/**
		 * Creates a columns list model using the given columns
		 * list as a data source. The row count is the size
		 * of the list.
		 * 
		 * @param columns list of column definitions
		 */
		public ColumnsListModel(ArrayList columns) {
			// The parent gets a name array sized to the column count whose entries are all null,
			// since names come from the static column model instead.
			super(new String[columnModel.getColumnCount()], columns);
			this.columns = columns;
		}
		
		
		
		/**
		 * Returns the number of columns in the list.
		 * 
		 * @see app.ui.ResultTableModel#getRowCount()
		 */
		public final int getRowCount() {
			int count = 0;
			if (columns != null) count = columns.size();
			return (count);
		}
		
		
		/**
		 * Index 0 renders as an icon, 3 to 5 as Integers, and the rest as text; any other index
		 * gives null.
		 */
		public final Class getColumnClass(int columnIndex) {
			Class jclass = null;
			
			if (columnIndex == 0)
				jclass = ImageIcon.class;
			else if (columnIndex == 1)
				jclass = String.class;
			else if (columnIndex == 2)
				jclass = String.class;
			else if (columnIndex == 3)
				jclass = Integer.class;
			else if (columnIndex == 4)
				jclass = Integer.class;
			else if (columnIndex == 5)
				jclass = Integer.class;
			else if (columnIndex == 6)
				jclass = String.class;
					
			return (jclass);
		}
		
		public final int getColumnCount() {
			return (columnModel.getColumnCount());
		}
		
		public final String getColumnName(int column) {
			TableColumn col = columnModel.getColumn(column);
			return ((String) col.getHeaderValue());
		}
		
		public final boolean isCellEditable(int row, int col) {
			return (false);
		}	
	
		/**
		 * A null list or a row outside 0..size-1 gives null rather than throwing. Column 0 returns
		 * the same shared icon for every row.
		 */
		private Object getRowValue(Object data, int row, int column) {
			ArrayList rows = (ArrayList)data;
			
			if (rows == null || row < 0 || row >= rows.size())
				return (null);
			
			ColumnInfo rd = (ColumnInfo)rows.get(row);
			
			if (column == 0)
				return (columnIcon);
			else if (column == 1)
				return (rd.name);
			else if (column == 2)
				return (rd.dataType);
			else if (column == 3) {
				// A field that is null or not an integer, such as "" or "10,2", yields null so the
				// cell renders blank instead of throwing.
				Integer ival = null;
				
				try {
					ival = Integer.valueOf(rd.precision);
				} catch (Exception e) { }
				
				return (ival);
			} else if (column == 4) {
				Integer ival = null;
				
				try {
					ival = Integer.valueOf(rd.scale);
				} catch (Exception e) { }
				
				return (ival);
			} else if (column == 5) {
				Integer ival = null;
				
				try {
					ival = Integer.valueOf(rd.length);
				} catch (Exception e) { }
				
				return (ival);
			} else if (column == 6)
				return (rd.nullable);
			
			// Column indexes past 6 fall through to an empty string, whereas out-of-range rows
			// give null.
			return ("");
		}
		
		/**
		 * @param row A 0 based value of the row to access
		 * @param column A 0 based value of the column to access, 0 is the image column
		 */
		public final Object getValueAt(int row, int column) {
			Object colValue = null;
			
			if (columns != null) {
				colValue = getRowValue(columns, row, column);
			}
			
			return (colValue);
		}
		
		
		/**
		 * Edits are discarded; isCellEditable also reports false for every cell.
		 */
		public final void setValueAt(Object obj, int row, int col) {
			
		}
		
		/**
		 * Return the columnModel of the table.
		 * 
		 * @return Returns the DefaultTableColumnModel.
		 */
		public final TableColumnModel columnModel() {
			return columnModel;
		}
	}
