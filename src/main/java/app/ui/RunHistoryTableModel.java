/*
 * Table model that shows a job's run history, one NameTriple per row, in four read-only string
 * columns. The column model is static: it is built once in the static block and shared by every
 * instance, so its headers and widths apply to all tables using this model. rows points at the
 * same list as the history's entries, so entries inserted through addRow or removeRow appear
 * without copying.
 */
package app.ui;

import java.util.ArrayList;

import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public final class RunHistoryTableModel extends AbstractObjectTableModel 
{
    private static final DefaultTableColumnModel columnModel = new DefaultTableColumnModel(); 
	static {
        TableColumn column;
        column = new TableColumn();
        column.setHeaderValue("Run At");
        column.setPreferredWidth(150);
        columnModel.addColumn(column);
        column = new TableColumn();
        column.setHeaderValue("Result");
        column.setPreferredWidth(150);
        columnModel.addColumn(column);
        column = new TableColumn();
        column.setHeaderValue("Notifications");
        column.setPreferredWidth(75);
        columnModel.addColumn(column);
        column = new TableColumn();
        column.setHeaderValue("Run Duration");
        column.setPreferredWidth(150);
        columnModel.addColumn(column);
    }
    
    private JobInfo history = null;
    private ArrayList rows = null;
    private boolean editable = true;
        
    /** Creates a new instance of RunHistoryTableModel */
    public RunHistoryTableModel(){
        super();
        setHistory(null);
    }
    
    public void setHistory(JobInfo setting) {
        this.history = setting;
        // A null setting leaves rows as it was. From the constructor that value is null, so the
        // table starts empty.
        if (this.history!=null) this.rows = this.history.entries;
    }
    
    public int getRowCount() {
        if (rows==null) return 0;
		return rows.size();
    }
    
    @Override
    public Class getColumnClass(int col) {
        if (col==0) return String.class;
		if (col==1) return String.class;
		if (col==2) return String.class;
		if (col==3) return String.class;
		return null;
    }
    
    public int getColumnCount() {
        return columnModel.getColumnCount();
    }
    
    @Override
    public String getColumnName(int col) {
        // Headers come from the shared column model, so col must be 0 to 3.
        return (String)columnModel.getColumn(col).getHeaderValue();
    }
    
    @Override
    public boolean isCellEditable(int row, int column) {
        if (!editable) return false;
		return false;   
    }
        
    public Object getValueAt(int row, int column) {
        if (rows==null) return "";
		// Rows must hold NameTriple objects; any other type throws ClassCastException.
		NameTriple setting = (NameTriple)rows.get(row);
        // Column 0 shows the triple's second value, column 1 its first, and column 3 its third;
        // Notifications (column 2) is always empty.
        if (column==0) return setting.second;
		if (column==1) return setting.first;
		if (column==2) return "";
		if (column==3) return setting.third;
		return "";
    }

    @Override
    public void setValueAt(Object value, int row, int col) { 
    }

    

    /** Marks cells as not being editable */
    public void disableEditing() {	
        editable = false;
    }    

    /**
     * Appends an empty entry at the end of the history
     */
    @Override
    public void addRow() {
       	if ((history==null)||(history.entries==null)) return;
        // Passing the current size makes removeRow insert at the end; with 3 entries, removeRow(3)
        // adds the fourth.
        removeRow(history.entries.size());
    }
    
    /**
     * Inserts an empty entry into the history at the given row
     */
    @Override
    public void removeRow(int row) {
        if ((history==null)||(history.entries==null)) return;
        // row may equal the size, which means append; negative or larger values are ignored.
        if ((row < 0)||(row>history.entries.size())) return;
        history.entries.add(row, new NameTriple() );
    }
    // does nothing
    @Override
    public void updateRow(int row) {}    
    
    
    @Override
    public TableColumnModel getColumnModel() {
        return columnModel;
    }
}
