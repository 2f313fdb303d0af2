/*
 * A read-only Swing table model over a list of RoutineDef rows, one row per list element. Every
 * instance shares one static six-column model, which supplies the column count, the header names
 * and columnModel. getValueAt maps each column index to a RoutineDef field through cellValue.
 */
package app.ui;

import java.sql.Timestamp;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Table model for a list of stored procedures in the current connection
 */
public final class StoredProcedureTableModel extends ResultTableModel {
    
    /**
     * Built once in the static block and shared, so changing a column's width or header here
     * affects every table that uses this model.
     */
    private static final DefaultTableColumnModel columnModel;

    static {
        columnModel = new DefaultTableColumnModel();
        
        TableColumn col;
        
        col = new TableColumn();
        col.setHeaderValue(" ");
        col.setPreferredWidth(20);
        
        columnModel.addColumn(col);
        
        col = new TableColumn();
        col.setHeaderValue("Schema");
        col.setPreferredWidth(100);
        
        columnModel.addColumn(col);
        
        col = new TableColumn();
        col.setHeaderValue("Name");
        col.setPreferredWidth(175);
        
        columnModel.addColumn(col);
        
        col = new TableColumn();
        col.setHeaderValue("Status");
        col.setPreferredWidth(70);
        
        columnModel.addColumn(col);
        
        col = new TableColumn();
        col.setHeaderValue("Created");
        col.setPreferredWidth(150);
        
        columnModel.addColumn(col);
        
        col = new TableColumn();
        col.setHeaderValue("Modified");
        col.setPreferredWidth(150);
        
        columnModel.addColumn(col);
    }

    public StoredProcedureTableModel(ArrayList procedures) {
        // The base class receives an array sized to the six columns, with every element null,
        // together with the same list.
        super(new String[columnModel.getColumnCount()], procedures);
            
        this.procedures = procedures;
    }
    
    @Override
    public final int getRowCount() {
        // A null list counts as empty: zero rows here and null cells in getValueAt.
        if (procedures != null) {
            return procedures.size();
        }
        else return 0;
    }

    /**
     * JTable picks renderers by these types: column 0 is an icon, columns 1 to 3 are text and
     * columns 4 and 5 are Timestamp. Any other index gets null.
     */
    @Override
    public final Class getColumnClass(int columnIndex) {
        if (columnIndex == 0) {
            return ImageIcon.class;
        }
        
        if (columnIndex == 1) {
            return String.class;
        }
        
        if (columnIndex == 2) {
            return String.class;
        }
        
        if (columnIndex == 3) {
            return String.class;
        }
        
        if (columnIndex == 4) {
            return Timestamp.class;
        }
        
        if (columnIndex == 5) {
            return Timestamp.class;
        }
        
        return null;
    }
    
    @Override
    public final int getColumnCount() {
        return columnModel.getColumnCount();
    }
    
    @Override
    public final String getColumnName(int index) {
        return (String)(columnModel.getColumn(index).getHeaderValue());
    }
    
    @Override
    public final boolean isCellEditable(int rowIndex, int columnIndex) {
        return false;
    }
    
    @Override
    public final Object getValueAt(int rowIndex, int columnIndex) {
        if (procedures != null) {
            return cellValue(procedures, rowIndex, columnIndex);
        }
        else return null;
    }
    
    private Object cellValue(Object data, int rowIndex, int columnIndex) {
        ArrayList results;
        
        results = (ArrayList)data;
        
        // A row outside the list gives null instead of throwing; for example, row 5 of a
        // five-element list.
        if (results == null || rowIndex < 0 || rowIndex >= results.size()) {
            return null;
        }
        
        RoutineDef routine = (RoutineDef)results.get(rowIndex);
        
        // Column 0 shows the same icon on every row. Columns 1 to 5 read name, specificName,
        // status, createdTime and modifiedTime, and any other index gives an empty string.
        if (columnIndex == 0) {
            return procIcon;
        }
        
        if (columnIndex == 1) {
            return routine.name;
        }
        
        if (columnIndex == 2) {
            return routine.specificName;
        }
        
        if (columnIndex == 3) {
            return routine.status;
        }
        
        if (columnIndex == 4) {
            return routine.createdTime;
        }
        
        if (columnIndex == 5) {
            return routine.modifiedTime;
        }
        
        return ""; //$NON-NLS-1$
    }
    
    /**
     * Edits are ignored, and isCellEditable already refuses every cell.
     */
    @Override
    public final void setValueAt(Object value, int rowIndex, int columnIndex)
    {
    }
    
    @Override
    public final TableColumnModel columnModel() {
        return columnModel;
    }

    private ArrayList procedures = null;
    /**
     * Loaded once per instance and returned for column 0 of every row.
     */
    private ImageIcon procIcon = IconLoader.getIcon("TREE_CONN_STOREDPROCEDURES");
}
