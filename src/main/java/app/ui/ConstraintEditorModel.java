/*
 * Table model for editing a table's constraints, one row per entry in currentTable.indexes, each
 * shown against the entry at the same position in originalTable.indexes. load must run first: it
 * builds ConstraintRow holders that mirror the indexes list position for position, and every
 * insert or delete keeps both lists in step. Edits write straight into the current TableConstraint
 * objects, while the original list is only read to decide per cell whether a value changed. Type
 * and reference edits go through the CascadeSelector and are announced as Schema, Type or Table
 * property changes.
 */
package app.ui;

import java.beans.PropertyChangeSupport;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public final class ConstraintEditorModel extends AbstractObjectTableModel {
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    /**
     * Shared by every instance; its five columns fix the column count and the header names
     * returned below.
     */
    private static final DefaultTableColumnModel columnModel = new DefaultTableColumnModel();
    private TableMetadata originalTable = null;
    private TableMetadata currentTable = null;
    private CascadeSelector dependencyHelper = null;
    private ServerProfile connectionInfo;
    private Connection connection;
    /**
     * A constraint's type is an index into this array: 0 primary key, 1 foreign key, 2 unique, 3
     * check; -1 marks a new row with no type yet.
     */
    public static final String[] constraintTypes = new String[]{"Primary Key", "Foreign Key", "Unique", "Check"};
    private boolean editable = true;

    static {
        TableColumn col0 = new TableColumn();
        col0.setHeaderValue("Name");
        col0.setPreferredWidth(120);
        columnModel.addColumn(col0);
        TableColumn col1 = new TableColumn();
        col1.setHeaderValue("Type");
        col1.setPreferredWidth(75);
        columnModel.addColumn(col1);
        TableColumn col2 = new TableColumn();
        col2.setHeaderValue("Ref Schema");
        col2.setPreferredWidth(90);
        columnModel.addColumn(col2);
        TableColumn col3 = new TableColumn();
        col3.setHeaderValue("Ref Table");
        col3.setPreferredWidth(85);
        columnModel.addColumn(col3);
        TableColumn col4 = new TableColumn();
        col4.setHeaderValue("Check Condition");
        col4.setPreferredWidth(100);
        columnModel.addColumn(col4);
    }

    /** Row holder that also remembers the referenced schema of a foreign key. */
    private static class ConstraintRow extends ValueHolder {
        /**
         * Kept empty rather than null, so isReadOnly can call equals on it.
         */
        public String refSchema = "";
    }

    public ConstraintEditorModel(ServerProfile connectionInfo, Connection connection, boolean editable) {
        this.connectionInfo = connectionInfo;
        this.connection = connection;
        this.editable = editable;
    }

    /**
     * Precondition: originalTable is non-null and has at least as many indexes as currentTable,
     * since entries are paired by position. A null currentTable leaves the existing rows and
     * helper untouched.
     */
    public final void load(TableMetadata originalTable, TableMetadata currentTable) {
        this.currentTable = currentTable;
        this.originalTable = originalTable;
        if (this.currentTable != null) {
            this.dependencyHelper = new CascadeSelector(this.connectionInfo, this.connection);
            this.dependencyHelper.setSchema(this.currentTable.catalog);
            this.rows.clear();
            for (int i = 0; i < this.currentTable.indexes.size(); i++) {
                final TableConstraint current = (TableConstraint) this.currentTable.indexes.get(i);
                final TableConstraint original = (TableConstraint) this.originalTable.indexes.get(i);
                String refSchema = "";
                if (current.table != null) {
                    refSchema = current.table.schema;
                }
                final String schemaName = refSchema;
                // Each holder keeps the original entry in extra and the live one in value, seeding
                // refSchema from the foreign key's referenced table when it has one.
                ConstraintRow row = new ConstraintRow() {
                    {
                        this.extra = original;
                        this.refSchema = schemaName;
                        this.value = current;
                    }
                };
                this.rows.add(row);
            }
            // An editable model ends with one blank row for entering a new constraint; isReadOnly
            // checks for it.
            if (this.editable) {
                addRow();
            }
        }
    }

    /**
     * Counts the indexes list rather than the holders; the two are kept the same length.
     */
    public final int getRowCount() {
        int rows = 0;
        if (this.currentTable != null) {
            rows = this.currentTable.indexes.size();
        }
        return rows;
    }

    @Override
    public final Class getColumnClass(int column) {
        if (column == 0) {
            return String.class;
        }
        if (column == 1) {
            return String.class;
        }
        if (column == 2) {
            return String.class;
        }
        if (column == 3) {
            return String.class;
        }
        if (column == 4) {
            return String.class;
        }
        return null;
    }

    public final int getColumnCount() {
        return columnModel.getColumnCount();
    }

    @Override
    public final String getColumnName(int column) {
        return (String) columnModel.getColumn(column).getHeaderValue();
    }

    /**
     * Name and type open on any row that passes the selection check; the reference columns open
     * only for foreign keys (type 1) and the condition only for check constraints (type 3).
     */
    @Override
    public final boolean isCellEditable(int row, int col) {
        if (!this.editable) {
            return false;
        }
        ConstraintRow holder = (ConstraintRow) getRow(row);
        if (!holder.selected && !this.canEdit) {
            return false;
        }
        TableConstraint constraint = (TableConstraint) this.currentTable.indexes.get(row);
        if (col == 0 || col == 1) {
            return true;
        }
        if (col == 2 || col == 3) {
            if (constraint.type == 1) {
                return true;
            }
            return false;
        } else if (col == 4) {
            if (constraint.type == 3) {
                return true;
            }
            return false;
        } else {
            return false;
        }
    }

    /**
     * Reads a cell from either the current or the original list, so isCellDifferent can compare
     * the two; out-of-range rows give null. The holder is always the current row's, so for the
     * original list the referenced schema comes from its table instead: a foreign key to a table
     * in HR still shows HR there after the current row's schema is edited to SALES.
     */
    private Object getCellValue(Object constraintList, int row, int col) {
        ArrayList list = (ArrayList) constraintList;
        if (list == null || row < 0 || row >= list.size()) {
            return null;
        }
        TableConstraint constraint = (TableConstraint) list.get(row);
        ConstraintRow holder = (ConstraintRow) getRow(row);
        if (col == 0) {
            return constraint.name;
        }
        if (col == 1) {
            if (constraint.type == -1) {
                return "";
            }
            return constraintTypes[constraint.type];
        } else if (col == 2) {
            if (constraint.type == 1) {
                if (this.originalTable != null && constraintList == this.originalTable.indexes) {
                    return constraint.table != null ? constraint.table.schema : "";
                }
                return holder.refSchema;
            }
            return "";
        } else if (col == 3) {
            if (constraint.type == 1) {
                if (constraint.table != null) {
                    return constraint.table.name;
                }
                return "";
            }
            return "";
        } else if (col != 4) {
            return "";
        } else {
            if (constraint.type == 3) {
                return constraint.comment;
            }
            return "";
        }
    }

    public final Object getValueAt(int row, int col) {
        if (this.currentTable != null) {
            return getCellValue(this.currentTable.indexes, row, col);
        }
        return null;
    }

    /**
     * Ignores rows outside the current list and values that isCellModified rejects. After a
     * change, holder.visible records whether the cell now differs from the original.
     */
    @Override
    public final void setValueAt(Object value, int row, int col) {
        if (row >= 0 && row < this.currentTable.indexes.size()) {
            TableConstraint constraint = (TableConstraint) this.currentTable.indexes.get(row);
            ConstraintRow holder = (ConstraintRow) getRow(row);
            if (!isCellModified(row, col, value)) {
                return;
            }
            if (col == 0) {
                constraint.name = (String) value;
            } else if (col != 1) {
                if (col == 2) {
                    // Changing the schema drops the referenced table, which belonged to the old
                    // schema.
                    holder.refSchema = (String) value;
                    clearReferences(row);
                    constraint.table = null;
                    // An old value of -1 never equals a row index, so the event always fires,
                    // carrying the row as its new value.
                    this.changeSupport.firePropertyChange("Schema", -1, row);
                } else if (col == 3) {
                    // Loads the referenced table's metadata from the catalog, the row's chosen
                    // schema and the typed name; a null result shows as an empty table cell.
                    constraint.table = ColumnMetadataReader.readColumnsDetailed(this.connectionInfo, this.connection, this.currentTable.catalog, holder.refSchema, (String) value, false, true, true);
                    this.changeSupport.firePropertyChange("Table", -1, row);
                } else if (col == 4) {
                    constraint.comment = (String) value;
                }
            } else {
                // Matches the chosen label against constraintTypes; a label matching none leaves
                // the type unchanged but still updates visible below.
                int a = 0;
                while (a < constraintTypes.length) {
                    if (!constraintTypes[a].equals(value)) {
                        a++;
                    } else {
                        setConstraintType(constraint, a);
                        this.changeSupport.firePropertyChange("Type", -1, row);
                        holder.visible = isCellDifferent(row, col, value);
                        return;
                    }
                }
            }
            holder.visible = isCellDifferent(row, col, value);
        }
    }

    /**
     * Switching type empties the constraint's columns and nested lists, creating the nested lists
     * when absent; columns must already exist. A new foreign key is pointed at the helper's first
     * known table, if any.
     */
    private void setConstraintType(TableConstraint constraint, int type) {
        constraint.type = type;
        if (constraint.indexes == null) {
            constraint.indexes = new ArrayList();
        }
        if (constraint.constraints == null) {
            constraint.constraints = new ArrayList();
        }
        constraint.columns.clear();
        constraint.indexes.clear();
        constraint.constraints.clear();
        if (constraint.type == 1) {
            ArrayList tables = this.dependencyHelper.tables;
            if (tables.size() > 0) {
                this.dependencyHelper.setTable((String) tables.get(0));
            }
        }
    }

    /**
     * Compares against the original list at the same position, so a row past its end compares with
     * null.
     */
    @Override
    public final boolean isCellDifferent(int row, int col, Object value) {
        return valuesDiffer(value, getCellValue(this.originalTable.indexes, row, col));
    }

    /**
     * Appends by inserting at position size through removeRow.
     */
    @Override
    public final void addRow() {
        if (this.currentTable != null && this.currentTable.indexes != null) {
            removeRow(this.currentTable.indexes.size());
        }
    }

    /**
     * Inserts a blank constraint (empty name, type -1) and its holder at row, which may equal the
     * size to append; extra is null as there is no original to compare with.
     */
    @Override
    public final void removeRow(int row) {
        if (this.currentTable != null && this.currentTable.indexes != null && row >= 0 && row <= this.currentTable.indexes.size()) {
            final TableConstraint constraint = new TableConstraint("", -1, "");
            this.currentTable.indexes.add(row, constraint);
            ConstraintRow holder = new ConstraintRow() {
                {
                    this.extra = null;
                    this.refSchema = "";
                    this.value = constraint;
                }
            };
            this.rows.add(row, holder);
            fireTableDataChanged();
        }
    }

    /**
     * Acts only when deletion is allowed or the holder is selected; a selected row leaves both
     * lists, any other is marked enabled and repainted.
     */
    @Override
    public final void updateRow(int row) {
        if (row >= 0 && row < this.currentTable.indexes.size()) {
            ConstraintRow holder = (ConstraintRow) getRow(row);
            if (this.canDelete || holder.selected) {
                holder.enabled = true;
                if (holder.selected) {
                    this.currentTable.indexes.remove(row);
                    this.rows.remove(row);
                    fireTableRowsDeleted(row, row);
                    return;
                }
                fireTableRowsUpdated(row, row);
            }
        }
    }

    /**
     * True only when the last row is still the untouched blank row: empty name, type -1, empty
     * referenced schema and no table. An empty list gives false.
     */
    @Override
    public final boolean isReadOnly() {
        int size = this.currentTable.indexes.size();
        if (size > 0) {
            TableConstraint constraint = (TableConstraint) this.currentTable.indexes.get(size - 1);
            ConstraintRow holder = (ConstraintRow) getRow(size - 1);
            if (!constraint.name.equals("")) {
                return false;
            }
            if (constraint.type != -1) {
                return false;
            }
            if (!holder.refSchema.equals("")) {
                return false;
            }
            if (constraint.table != null) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public final TableColumnModel getColumnModel() {
        return columnModel;
    }

    /**
     * Passes the row's referenced schema to the helper's setTable, after checking the row against
     * the holders.
     */
    private void clearReferences(int indexRow) {
        if (indexRow >= 0 && indexRow < this.rows.size()) {
            this.dependencyHelper.setTable(((ConstraintRow) this.rows.get(indexRow)).refSchema);
        }
    }
}
