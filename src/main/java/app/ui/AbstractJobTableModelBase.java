/*
 * Adapts a list of row objects to a Swing table whose columns live in this model's own column
 * model. Subclasses supply getCellValue, columns are added as ValueColumn objects whose value
 * carries the column class, and setRows replaces the list and notifies listeners. Row add, remove
 * and update do nothing, so data changes only through setRows.
 */
package app.ui;

import java.util.ArrayList;

import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public abstract class AbstractJobTableModelBase extends AbstractObjectTableModel {

    public DefaultTableColumnModel columnModel = new DefaultTableColumnModel();
    
    /**
     * Stays null until setRows is called; every reader treats null as zero rows.
     */
    public ArrayList rows = null;

    public final void setRows(ArrayList rows) {
        this.rows = rows;
        fireTableDataChanged();
    }

    public abstract Object getCellValue(Object row, int columnIndex);

    public Class getColumnClass(int columnIndex) {
        // Casts to ValueColumn, so each column must have been added through addColumn with a Class
        // in its value field, or this throws ClassCastException.
        ValueColumn col = (ValueColumn)columnModel.getColumn(columnIndex);
        return (Class)col.value;
    }

    public int getColumnCount() {
        return columnModel.getColumnCount();
    }

    public String getColumnName(int columnIndex) {
        TableColumn col = columnModel.getColumn(columnIndex);
        return (String)col.getHeaderValue();
    }

    @Override
    public final TableColumnModel getColumnModel() {
        return columnModel;
    }

    @Override
    public final void removeRow(int rowIndex) {}

    @Override
    public final void addRow() {}

    public final void addColumn(ValueColumn col) {
        columnModel.addColumn(col);
    }

    @Override
    public final void updateRow(int rowIndex) {}

    public int getRowCount() {
        if (rows != null)
            return rows.size();
        return 0;
    }

    /**
     * A null list or an index outside it gives null without calling getCellValue, so subclasses
     * only ever see real row objects.
     */
    public Object getValueAt(int rowIndex, int columnIndex) {
        Object cellValue = null;
        Object row = getRowObject(rowIndex);
        if (row != null)
            cellValue = getCellValue(row, columnIndex);
        return cellValue;
    }

    public final Object getRowObject(int rowIndex) {
        Object row = null;
        if (rows != null && rowIndex >= 0 && rowIndex < rows.size()) {
            row = rows.get(rowIndex);
        }
        return row;
    }
}
