/*
 * Table model that shows a list of RoutineDef rows in four read-only columns: an icon, two name
 * columns and a creation time. Headers and widths live in one static column model shared by all
 * instances, which also supplies the column count and the names.
 */
package app.ui;

import java.sql.Timestamp;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public final class MSProcedureTableModel extends ResultTableModel {

	/**
	 * Built once in the static block. Every instance returns this same object from columnModel().
	 */
	private final static DefaultTableColumnModel columnModel = new DefaultTableColumnModel();
	
	static {
		TableColumn c0 = new TableColumn();		
		c0.setHeaderValue(" ");
		c0.setPreferredWidth(20);
		columnModel.addColumn(c0);
		
		TableColumn c1 = new TableColumn();		
		c1.setHeaderValue("Owner");
		c1.setPreferredWidth(100);
		columnModel.addColumn(c1);
		
		TableColumn c2 = new TableColumn();		
		c2.setHeaderValue("Name");
		c2.setPreferredWidth(175);
		columnModel.addColumn(c2);
		
		TableColumn c3 = new TableColumn();		
		c3.setHeaderValue("Created");
		c3.setPreferredWidth(150);
		columnModel.addColumn(c3);
	}
	
	private ArrayList procedureRows = null;
	private ImageIcon procedureIcon;
	
	public MSProcedureTableModel(ArrayList rows) {
		// The base class receives an array of nulls sized to the column count. The visible names
		// come from getColumnName instead.
		super(new String[columnModel.getColumnCount()], rows);
		procedureIcon = IconLoader.getIcon("TREE_CONN_STOREDPROCEDURES");   
		
		procedureRows = rows;
	}
	
	public int getRowCount() {		
		int count = 0;
		if(procedureRows != null) count = procedureRows.size();
		
		return count;
	}
	
	/**
	 * Index 3 is Timestamp so the table can pick a renderer by type. Any index past 3 gives null.
	 */
	public Class getColumnClass(int colIndex) {
		if(colIndex == 0) return ImageIcon.class;
		if(colIndex == 1) return String.class;
		if(colIndex == 2) return String.class;
		if(colIndex == 3) return Timestamp.class;
		return null;
	}
	
	public int getColumnCount() {
		return columnModel.getColumnCount();
	}
	
	public String getColumnName(int colIndex) {
		return (String) columnModel.getColumn(colIndex).getHeaderValue();
	}	

	public boolean isCellEditable(int rowIndex, int colIndex) {
		return false;
	}
	
	/**
	 * Returns null for a null list or an out-of-range row, and an empty string for a column past
	 * 3. Column 1, headed Owner, shows proc.name, and column 2, headed Name, shows
	 * proc.specificName. Each element must be a RoutineDef or the cast throws.
	 */
	private Object getCellValue(Object source, int rowIndex, int colIndex) {
		ArrayList al = (ArrayList) source;        
		if(al != null) {
			if(rowIndex >= 0 && rowIndex < al.size()) {
				RoutineDef proc = (RoutineDef) al.get(rowIndex);
				
				if(colIndex == 0) return procedureIcon;
				if(colIndex == 1) return proc.name;
				if(colIndex == 2) return proc.specificName;
				if(colIndex == 3) return proc.createdTime;
				return "";
			} 
		} else {
			return null;
		}
		return null;
	}
	
	public Object getValueAt(int rowIndex, int colIndex) {		
		if(procedureRows != null) return getCellValue(procedureRows, rowIndex, colIndex);
		return null;
	}
	
	/**
	 * Edits are ignored, in line with isCellEditable returning false for every cell.
	 */
	public void setValueAt(Object newValue, int rowIndex, int colIndex) {		
	}
	
	public TableColumnModel columnModel() {
		return columnModel;
	}
}
