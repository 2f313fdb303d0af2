/*
 * Editable table model over the index entries of two ConnectionInfo snapshots. The current list is
 * edited in place, and the original list, matched by position, decides which cells and rows
 * differ. setSources fills the inherited rows list with one ValueHolder per entry and, unless
 * editing was disabled, adds a default entry at the end. getValueAt and setValueAt read and write
 * ColumnDefinition fields by column, and setValueAt then recomputes the row's visible flag.
 * Afterwards getModifiedRows, getNewRows and getIncludedRows sort the rows by their enabled,
 * selected and visible flags.
 */
package app.ui;

import java.util.ArrayList;

import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Table model for the index list of a ConnectionInfo: each row pairs an entry of current.indexes with
 * the entry at the same position in original.indexes. The column layout is static and shared by
 * every instance.
 */
public final class DatabaseDataFileTableModel extends AbstractObjectTableModel {
    /**
     * Default location written into every entry that removeRow inserts.
     */
    private String location = "";

    private static final DefaultTableColumnModel columnModel;

    private ConnectionInfo current;
    private ConnectionInfo original;

    /**
     * Cleared by disableEditing; when false no cell is editable and setSources adds no trailing
     * entry.
     */
    private boolean enabled = true;

    public DatabaseDataFileTableModel(final String location) {
        this.current = null;
        this.original = null;

        this.location = location;
    }

    /**
     * Requires original to be non-null whenever current is, with at least as many index entries as
     * current, because entries are paired by position. A null current leaves rows untouched.
     */
    public final void setSources(final ConnectionInfo original, final ConnectionInfo current) {
        this.original = original;
        this.current = current;

        ColumnDefinition cd1;
        ColumnDefinition cd2;
        ValueHolder vh;

        if (this.current != null) {
            if (this.current.indexes == null)
                this.current.indexes = new ArrayList<ColumnDefinition>();

            // Clearing first keeps rows aligned one to one with current.indexes, the list that
            // getRowCount reads.
            rows.clear();

            for (int i = 0; i < this.current.indexes.size(); i++) {
                cd1 = (ColumnDefinition)this.current.indexes.get(i);
                cd2 = (ColumnDefinition)this.original.indexes.get(i);

                vh = new ValueHolder(cd1, cd2);

                rows.add(vh);
            }

            if (enabled) {
                addRow();
            }
        }
    }

    @Override
    public final int getRowCount() {
        if (current == null || current.indexes == null) {
            return 0;
        } else {
            return current.indexes.size();
        }
    }

    @Override
    public final int getColumnCount() {
        return columnModel.getColumnCount();
    }

    @Override
    public final String getColumnName(final int index) {
        return (String)columnModel.getColumn(index).getHeaderValue();
    }

    @Override
    public final Class<?> getColumnClass(final int index) {
        if (index == 0) {
            return String.class;
        } else if (index == 1) {
            return String.class;
        } else if (index == 2) {
            return String.class;
        } else if (index == 3) {
            return String.class;
        } else if (index == 4) {
            return String.class;
        } else if (index == 5) {
            return String.class;
        }

        return null;
    }

    @Override
    public final boolean isCellEditable(final int rowIndex, final int columnIndex) {
        // A cell is editable only when the model is enabled and one of these holds: edits are
        // allowed in general, the row is selected, or the column is Size (3) or Size Type (4).
        if (!enabled)
            return false;

        final ValueHolder vh = getRow(rowIndex);

        if (canEdit || vh.selected || columnIndex == 3 || columnIndex == 4) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final boolean isCellDifferent(final int rowIndex, final int columnIndex, final Object value) {
        // Compares against the entry at the same position in original.indexes; a row beyond that
        // list compares against null.
        final Object value2 = getCellValue(original.indexes, rowIndex, columnIndex);
        return valuesDiffer(value, value2);
    }

    private final static Object getCellValue(final Object values, final int rowIndex, final int columnIndex) {
        ArrayList a;

        if ((a = (ArrayList)values) == null || rowIndex < 0 || rowIndex >= a.size())
            return null;

        final ColumnDefinition cd = (ColumnDefinition)a.get(rowIndex);

        if (columnIndex == 0) {
            return cd.dataType;
        } else if (columnIndex == 1) {
            return cd.length;
        } else if (columnIndex == 2) {
            return cd.length;
        } else if (columnIndex == 3) {
            // Size is shown converted from the stored precision according to the row's sizeUnit,
            // so it changes whenever Size Type changes.
            return ByteSizeField.convert("K Bytes", cd.precision, cd.sizeUnit);
        } else if (columnIndex == 4) {
            return cd.sizeUnit;
        } else if (columnIndex == 5) {
            return cd.name;
        }

        return "";
    }

    @Override
    public final Object getValueAt(final int rowIndex, final int columnIndex) {
        if (current != null) {
            return getCellValue(current.indexes, rowIndex, columnIndex);
        } else {
            return null;
        }
    }

    @Override
    public final void setValueAt(final Object value, final int rowIndex, final int columnIndex) {
        if (current == null || current.indexes == null || rowIndex < 0 || rowIndex >= current.indexes.size())
            return;

        // Returns early when isCellModified reports no change, so an unchanged edit neither writes
        // the field nor touches the visible flag.
        if (!isCellModified(rowIndex, columnIndex, value))
            return;

        final ColumnDefinition cd = (ColumnDefinition)current.indexes.get(rowIndex);

        if (columnIndex == 0) {
            cd.dataType = (String)value;
        } else if (columnIndex == 1) {
            cd.length = (String)value;
        } else if (columnIndex == 2) {
            cd.length = (String)value;
        } else if (columnIndex == 3) {
            // The typed size is converted back using the current sizeUnit before being stored as
            // precision.
            cd.precision = ByteSizeField.convert(cd.sizeUnit, (String)value, "K Bytes");
        } else if (columnIndex == 4) {
            cd.sizeUnit = (String)value;

            // Column 3 displays precision through sizeUnit, so the Size cell is repainted after a
            // unit change.
            fireTableCellUpdated(rowIndex, columnIndex - 1);
        } else if (columnIndex == 5) {
            cd.name = (String)value;
        }

        final ValueHolder vh = getRow(rowIndex);

        // visible is recomputed on each edit from every stored column of the row.
        boolean differs = false;
        for (int c = 0; c < getColumnCount(); c++) {
            differs |= isCellDifferent(rowIndex, c, getCellValue(current.indexes, rowIndex, c));
        }
        vh.visible = differs;
    }

    public final void disableEditing() {
        enabled = false;
    }

    @Override
    public final void addRow() {
        // Delegates to removeRow with the current size, which in this class inserts a new default
        // entry at the end.
        if (current != null && current.indexes != null)
            removeRow(current.indexes.size());
    }

    @Override
    public final void removeRow(final int rowIndex) {
        // Inserts only when canAdd is set and rowIndex is within 0..size inclusive, so an index
        // equal to size appends. The same position is used in both current.indexes and rows to
        // keep them aligned.
        if (canAdd && current != null && current.indexes != null && rowIndex >= 0 && rowIndex <= current.indexes.size()) {
            final ColumnDefinition cd = new ColumnDefinition(0, "PRIMARY", "", location, "5120", "-1", "10", "%");

            current.indexes.add(rowIndex, cd);

            final ValueHolder vh = new ValueHolder(cd, null, true, false, false);

            rows.add(rowIndex, vh);

            fireTableDataChanged();
        }
    }

    @Override
    public final void updateRow(final int rowIndex) {
        final ValueHolder vh = getRow(rowIndex);

        // Acts only when deletion is allowed or the row is selected.
        if (!canDelete && !vh.selected)
            return;

        vh.enabled = true;

        // A selected row is dropped from both lists at the same index; otherwise the row stays and
        // only its enabled flag changes.
        if (vh.selected) {
            current.indexes.remove(rowIndex);
            rows.remove(rowIndex);
            fireTableRowsDeleted(rowIndex, rowIndex);
        } else {
            fireTableRowsUpdated(rowIndex, rowIndex);
        }
    }

    @Override
    public final boolean isReadOnly() {
        final int rowIndex;

        // With no rows the model reports read-only; otherwise the answer is whether the last entry
        // lacks a data type, which covers the trailing default entry.
        if ((rowIndex = getRowCount() - 1) >= 0 && rowIndex < current.indexes.size()) {
            final ColumnDefinition cd = (ColumnDefinition)current.indexes.get(rowIndex);

            return cd.isDataTypeMissing();
        } else {
            return true;
        }
    }

    @Override
    public final TableColumnModel getColumnModel() {
        return columnModel;
    }

    public final ArrayList getModifiedRows() {
        final ArrayList modified = new ArrayList();
        ValueHolder vh;

        for (int i = 0; i < rows.size(); i++) {
            vh = getRow(i);

            // Enabled, unselected rows contribute their extra object, which is the
            // ColumnDefinition held there.
            if (vh.enabled && !vh.selected) {
                modified.add((ColumnDefinition)vh.extra);
            }
        }

        return modified;
    }

    public final ArrayList getNewRows() {
        final ArrayList included = new ArrayList();
        ValueHolder vh;
        ColumnDefinition cd;

        for (int i = 0; i < rows.size(); i++) {
            vh = getRow(i);

            // Selected rows that are not yet enabled count as new, except those still missing a
            // data type.
            if (vh.selected && !vh.enabled && !(cd = (ColumnDefinition)vh.value).isDataTypeMissing()) {
                included.add(vh.value);
            }
        }

        return included;
    }

    public final ArrayList[] getIncludedRows() {
        final ArrayList old = new ArrayList();
        final ArrayList nw = new ArrayList();
        // Index 0 holds the old definitions and index 1 the new values, paired by position.
        final ArrayList rc[] = { old, nw };

        ValueHolder vh;

        for (int i = 0; i < rows.size(); i++) {
            vh = getRow(i);

            // Only rows whose cells differ from the original, and that are neither enabled nor
            // selected, are returned.
            if (vh.visible && !vh.enabled && !vh.selected) {
               old.add((ColumnDefinition)vh.extra);
               nw.add(vh.value);
            }
        }

        return rc;
    }

    static {
        TableColumn tc;

        // Six columns, one per case in getCellValue and setValueAt; column 1 has an empty header.
        columnModel = new DefaultTableColumnModel();

        (tc = new TableColumn()).setHeaderValue("File Name");
        tc.setPreferredWidth(125);
        columnModel.addColumn(tc);

        (tc = new TableColumn()).setHeaderValue("");
        tc.setPreferredWidth(25);
        columnModel.addColumn(tc);

        (tc = new TableColumn()).setHeaderValue("Location");
        tc.setPreferredWidth(250);
        columnModel.addColumn(tc);

        (tc = new TableColumn()).setHeaderValue("Size");
        tc.setPreferredWidth(90);
        columnModel.addColumn(tc);

        (tc = new TableColumn()).setHeaderValue("Size Type");
        tc.setPreferredWidth(70);
        columnModel.addColumn(tc);

        (tc = new TableColumn()).setHeaderValue("Filegroup");
        tc.setPreferredWidth(80);
        columnModel.addColumn(tc);
    }
}
