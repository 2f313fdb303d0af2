package app.ui;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

	public final class TablesListModel extends ResultTableModel {
		
		/**
		 * Shared by all instances and filled once by the static block. It fixes five columns:
		 * icon, name, owner, type and created date.
		 */
		private static final DefaultTableColumnModel columnModel = new DefaultTableColumnModel();
		private ArrayList tables = null;
		private ImageIcon tableIcon = IconLoader.getIcon("TREE_CONN_TABLES"); //$NON-NLS-1$
		
		static {
			
			TableColumn imageColumn = new TableColumn();
			imageColumn.setHeaderValue(" "); //$NON-NLS-1$
            imageColumn.setPreferredWidth(20);
			columnModel.addColumn(imageColumn);
			
			TableColumn nameColumn = new TableColumn();
			nameColumn.setHeaderValue("Name"); //$NON-NLS-1$
			nameColumn.setPreferredWidth(225);
			columnModel.addColumn(nameColumn);
			
			TableColumn ownerColumn = new TableColumn();
			ownerColumn.setHeaderValue("Owner"); //$NON-NLS-1$
			ownerColumn.setPreferredWidth(100);
			columnModel.addColumn(ownerColumn);
			
			TableColumn typeColumn = new TableColumn();
			typeColumn.setHeaderValue("Type"); //$NON-NLS-1$
			typeColumn.setPreferredWidth(90);
			columnModel.addColumn(typeColumn);
			
			TableColumn lastModifiedColumn = new TableColumn();
			lastModifiedColumn.setHeaderValue("Created Date"); //$NON-NLS-1$
			lastModifiedColumn.setPreferredWidth(110);
			columnModel.addColumn(lastModifiedColumn);	
			
		}
		
		/**
		 * Creates a tables list model using the given table
		 * list as a data source. The row count is the size
		 * of the list.
		 * 
		 * @param tables Data source for the table list, contains a list of table
		 * info objects.
		 */
		public TablesListModel(ArrayList tables) {
			// The superclass gets an array of null names, one per column; getColumnName reads the
			// headers from columnModel instead.
			super(new String[columnModel.getColumnCount()], tables);
			this.tables = tables;
		}
		
		
		
		/**
		 * Returns the number of tables in the list.
		 * 
		 * @see app.ui.ResultTableModel#getRowCount()
		 */
		public final int getRowCount() {
			int count = 0;
			// A null list gives zero rows.
			if (tables != null) count = tables.size();
			return (count);
		}
		
		
		public final Class getColumnClass(int columnIndex) {
			Class jclass = null;
			
			if (columnIndex == 0)
				jclass = ImageIcon.class;
			else if (columnIndex == 1)
				jclass = String.class;
			else if (columnIndex == 2)
				jclass = String.class;
			else if (columnIndex == 3)
				jclass = String.class;
			else if (columnIndex == 4)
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
		 * Rows out of range give null. Column 3 is always User and column 4 always empty, whatever
		 * the table, and any other column gives an empty string. Every row shares the same icon
		 * instance.
		 */
		private Object getRowValue(Object data, int row, int column) {
			ArrayList rows = (ArrayList)data;
			
			if (rows == null || row < 0 || row >= rows.size())
				return (null);
			
			TableMetadata tmd = (TableMetadata)rows.get(row);
			
			if (column == 0)
				return (tableIcon);
			else if (column == 1)
				return (tmd.name);
			else if (column == 2)
				return (tmd.schema);
			else if (column == 3)
				return ("User"); //$NON-NLS-1$
			else if (column == 4)
				return ("");
			
			return ("");
		}
		
		/**
		 * @param row A 0 based value of the row to access
		 * @param column A 0 based value of the column to access, 0 is the image column
		 */
		public final Object getValueAt(int row, int column) {
			Object colValue = null;
			
			if (tables != null) {
				colValue = getRowValue(tables, row, column);
			}
			
			return (colValue);
		}
		
		
		/**
		 * Does nothing; isCellEditable is always false.
		 */
		public final void setValueAt(Object obj, int row, int col) {
			
		}
		
		/**
		 * Return the columnModel of the table.
		 * 
		 * @return Returns the DefaultTableColumnModel.
		 */
		public final TableColumnModel getColumnModel() {
			return columnModel;
		}
	}
