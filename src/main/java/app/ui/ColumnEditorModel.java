/*
 * Table model for editing a table's column definitions. Each row shows a target ColumnInfo's name,
 * data type, length and nullability, and is compared with the source column at the same index to
 * flag changes. loadColumns must be called first: it points the model at the two tables and
 * rebuilds the inherited rows list so that each ValueHolder lines up with one target column. Edits
 * write straight into the target ColumnInfo objects and are announced through a
 * PropertyChangeSupport. removeRow and updateRow insert and delete entries in the column list and
 * in rows together. The four-column header model is static and shared by every instance.
 */
package app.ui;

import java.beans.PropertyChangeSupport;
import java.util.ArrayList;

import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public final class ColumnEditorModel extends AbstractObjectTableModel {
    /**
     * Connection profile passed to setDataType and to DbUtil when choosing the varchar type for
     * new rows.
     */
    private ServerProfile session;
    private boolean editable;
    /**
     * Shared by all instances; the order of its columns must match the indices 0 to 3 used in
     * getColumnClass, getCellValue and setValueAt.
     */
    private static final DefaultTableColumnModel columnModel;
    /**
     * Baseline columns: entry i here is compared with entry i of targetTable to decide whether a
     * cell differs.
     */
    private TableMetadata sourceTable;
    /**
     * Columns edited in place; its list is the one that rows are counted from and cell values are
     * read from.
     */
    private TableMetadata targetTable;
    /**
     * Fires "Column" after name edits and after row insertions or deletions, and "DataType" after
     * type edits.
     */
    private PropertyChangeSupport changeSupport;

    public ColumnEditorModel(final ServerProfile sessionInfo, final boolean isEditable) {
        this.editable = true;
        this.changeSupport = new PropertyChangeSupport(this);
        this.session = sessionInfo;
        this.editable = isEditable;
    }

    /**
     * The flag b chooses the five-argument ValueHolder form, with fixed true, false, false flags,
     * over the two-argument form. A null targetTable leaves the previous rows untouched.
     * sourceTable.columns is read at every target index, so it must hold at least as many entries
     * as the target list.
     */
    public final void loadColumns(final TableMetadata sourceTable, final TableMetadata targetTable, final boolean b) {
        this.sourceTable = sourceTable;
        this.targetTable = targetTable;
        if (this.targetTable != null) {
            if (this.targetTable.columns == null) {
                this.targetTable.columns = new ArrayList<ColumnInfo>();
            }
            this.rows.clear();
            for (int i = 0; i < this.targetTable.columns.size(); ++i) {
                final ColumnInfo columnInfo = (ColumnInfo)this.targetTable.columns.get(i);
                final ColumnInfo columnInfo2 = (ColumnInfo)this.sourceTable.columns.get(i);
                // The current type name is saved and the field is blanked before the name is
                // passed back to setDataType with false. setDataType therefore finds the field
                // empty and receives the same name as the new value.
                final String datatype = columnInfo.dataType;
                columnInfo.dataType = "";
                columnInfo.setDataType(datatype, session, false);
                ValueHolder userRow;
                if (b) {
                    userRow = new ValueHolder(columnInfo, columnInfo2, true, false, false);
                }
                else {
                    userRow = new ValueHolder(columnInfo, columnInfo2);
                }
                this.rows.add(userRow);
            }
            // The trailing blank row still goes through removeRow, which adds nothing unless
            // canAdd is set.
            if (this.editable) {
                this.addRow();
            }
        }
    }

    /**
     * This counts target columns, not this.rows. removeRow and updateRow keep the two lists the
     * same length.
     */
    public final int getRowCount() {
        if (this.targetTable == null) {
            return 0;
        }
        return this.targetTable.columns.size();
    }

    @Override
    public final Class getColumnClass(final int n) {
        if (n == 0) {
            return String.class;
        }
        if (n == 1) {
            return String.class;
        }
        if (n == 2) {
            return String.class;
        }
        if (n == 3) {
            return Boolean.class;
        }
        return null;
    }

    public final int getColumnCount() {
        return ColumnEditorModel.columnModel.getColumnCount();
    }

    @Override
    public final String getColumnName(final int n) {
        return (String)ColumnEditorModel.columnModel.getColumn(n).getHeaderValue();
    }

    /**
     * A row is editable when the editor is editable and either the row's selected flag or the
     * model-wide canEdit flag is set. Columns 0, 1 and 3 are then always editable.
     */
    @Override
    public final boolean isCellEditable(final int row, final int column) {
        boolean b = false;
        if (this.editable) {
            final ValueHolder rowHolder = this.getRow(row);
            if (rowHolder.selected || this.canEdit) {
                if (column == 2) {
                    // the length cell is only editable when the data type takes a length
                    final ColumnInfo columnInfo = (ColumnInfo)this.targetTable.columns.get(row);
                    if (columnInfo.columnType == null) {
                        b = false;
                    }
                    else {
                        b = columnInfo.columnType.searchable;
                    }
                }
                else {
                    b = true;
                }
            }
        }
        return b;
    }

    /**
     * Compares the proposed value with the source column at the same row through getCellValue, so
     * a row past the end of the source list compares against null.
     */
    @Override
    public final boolean isCellDifferent(final int row, final int column, final Object o) {
        return valuesDiffer(o, getCellValue(this.sourceTable.columns, row, column));
    }

    /**
     * Maps a column index to a ColumnInfo field. A null list, an out-of-range index or a null
     * entry yields null, as does any column past 3. Nullability is stored as text: "YES" becomes
     * Boolean.TRUE, and any other value, such as "NO", becomes Boolean.FALSE.
     */
    private static Object getCellValue(final Object o, final int index, final int n) {
        final ArrayList list;
        if ((list = (ArrayList)o) == null || index < 0 || index >= list.size()) {
            return null;
        }
        final ColumnInfo columnInfo;
        if ((columnInfo = (ColumnInfo)list.get(index)) == null) {
            return null;
        }
        if (n == 0) {
            return columnInfo.name;
        }
        if (n == 1) {
            return columnInfo.dataType;
        }
        if (n == 2) {
            return columnInfo.precision;
        }
        if (n == 3) {
            if (columnInfo.nullable.equals("YES")) {
                return Boolean.TRUE;
            }
            return Boolean.FALSE;
        }
        else {
            return null;
        }
    }

    public final Object getValueAt(final int rowIndex, final int columnIndex) {
        if (this.targetTable != null) {
            return getCellValue(this.targetTable.columns, rowIndex, columnIndex);
        }
        return null;
    }

    /**
     * Writes are skipped for out-of-range rows and for values that isCellModified rejects. After a
     * write, row.visible records whether the new value differs from the source column, so typing
     * the original value back sets it to false.
     */
    @Override
    public final void setValueAt(final Object value, final int rowIndex, final int columnIndex) {
        if (rowIndex < 0 || rowIndex >= this.targetTable.columns.size()) {
            return;
        }
        final ColumnInfo columnInfo = (ColumnInfo)this.targetTable.columns.get(rowIndex);
        final ValueHolder row = this.getRow(rowIndex);
        if (!this.isCellModified(rowIndex, columnIndex, value)) {
            return;
        }
        if (columnIndex == 0) {
            columnInfo.name = (String)value;
            this.changeSupport.firePropertyChange("Column", -1, rowIndex);
        }
        else if (columnIndex == 1) {
            columnInfo.setDataType((String)value, this.session, true);
            this.changeSupport.firePropertyChange("DataType", -1, rowIndex);
            // Refreshes every cell of the row, not just the type cell.
            this.fireTableRowsUpdated(rowIndex, rowIndex);
        }
        else if (columnIndex == 2) {
            columnInfo.precision = (String)value;
        }
        else if (columnIndex == 3) {
            // Inverse of column 3 in getCellValue: true stores "YES" and false stores "NO".
            if (((Boolean)value)) {
                columnInfo.nullable = "YES";
            }
            else {
                columnInfo.nullable = "NO";
            }
        }
        row.visible = this.isCellDifferent(rowIndex, columnIndex, value);
    }

    /**
     * Appends by passing the current size as the insert position. With 3 columns the blank row
     * goes in at index 3, which removeRow accepts because its bound allows n to equal the size.
     */
    @Override
    public final void addRow() {
        if (this.targetTable == null || this.targetTable.columns == null) {
            return;
        }
        this.removeRow(this.targetTable.columns.size());
    }

    @Override
    public final void removeRow(final int n) {
        if (!this.canAdd || this.targetTable == null || this.targetTable.columns == null || n < 0 || n > this.targetTable.columns.size()) {
            return;
        }
        final String varcharTypeName = DbUtil.getVarcharTypeName(this.session);
        final String defaultTypeCode = DbUtil.getDefaultTypeCode();
        final ColumnInfo columnInfo;
        (columnInfo = new ColumnInfo(null, "", "", defaultTypeCode, "", "", "YES", "", "", "", "", "", "", "", "")).setDataType(varcharTypeName, this.session, true);
        // Inserting into targetTable.columns and rows at the same index keeps the two lists
        // aligned, which getRowCount and getRow rely on.
        this.targetTable.columns.add(n, columnInfo);
        this.rows.add(n, new ValueHolder("", columnInfo, true, false, false));
        this.fireTableRowsInserted(n, n);
        this.changeSupport.firePropertyChange("Column", false, true);
    }

    /**
     * Acts only when canDelete or the row's selected flag is set, and sets the row's enabled flag
     * before either branch.
     */
    @Override
    public final void updateRow(final int n) {
        final ValueHolder row = this.getRow(n);
        if (this.canDelete || row.selected) {
            row.enabled = true;
            // rows added in this editor are dropped outright, existing ones are only marked
            if (row.selected) {
                this.targetTable.columns.remove(n);
                this.rows.remove(n);
                this.fireTableRowsDeleted(n, n);
            }
            else {
                this.fireTableRowsUpdated(n, n);
            }
            this.changeSupport.firePropertyChange("Column", false, true);
        }
    }

    /**
     * Looks only at the last column. With no target table, getRowCount gives 0 and this returns
     * true before targetTable is touched. Otherwise the result is that column's isNameEmpty, which
     * covers the blank row that addRow appends.
     */
    @Override
    public final boolean isReadOnly() {
        final int n = this.getRowCount() - 1;
        if (n < 0 || n >= this.targetTable.columns.size()) {
            return true;
        }
        return ((ColumnInfo)this.targetTable.columns.get(n)).isNameEmpty();
    }

    @Override
    public final TableColumnModel getColumnModel() {
        return ColumnEditorModel.columnModel;
    }

    static {
        // Built once at class load, and getColumnCount and getColumnName read from it. A column
        // added here also needs cases in getColumnClass, getCellValue and setValueAt.
        columnModel = new DefaultTableColumnModel();
        TableColumn tableColumn;
        (tableColumn = new TableColumn()).setHeaderValue("Column Name");
        tableColumn.setPreferredWidth(120);
        ColumnEditorModel.columnModel.addColumn(tableColumn);
        (tableColumn = new TableColumn()).setHeaderValue("Data Type");
        tableColumn.setPreferredWidth(110);
        ColumnEditorModel.columnModel.addColumn(tableColumn);
        (tableColumn = new TableColumn()).setHeaderValue("Length");
        tableColumn.setPreferredWidth(65);
        ColumnEditorModel.columnModel.addColumn(tableColumn);
        (tableColumn = new TableColumn()).setHeaderValue("Allow Nulls");
        tableColumn.setPreferredWidth(65);
        ColumnEditorModel.columnModel.addColumn(tableColumn);
    }
}
