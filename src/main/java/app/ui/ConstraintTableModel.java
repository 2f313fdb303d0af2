/*
 * Swing table model for editing a table's constraints, one row per constraint, with columns for
 * name, type, referenced schema, referenced table and check condition. currentSet.indexes holds
 * the edited constraints, and the inherited rows list holds a parallel ValueHolder per row. That
 * holder keeps the matching original constraint in extra and the chosen referenced schema, so both
 * lists must change together for row i to mean the same constraint in each. Cells are read through
 * readCell, which isCellDifferent also runs on originalSet to flag edits. Type, Schema and Table
 * edits notify registered listeners with the row index.
 */
package app.ui;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public final class ConstraintTableModel extends AbstractObjectTableModel
{

    /**
     * Carries the Type, Schema and Table events, whose new value is the edited row index.
     */
    private PropertyChangeSupport listeners;
    /**
     * Shared by every instance; filled once by the static block, it gives the model its column
     * count and headers.
     */
    private static final DefaultTableColumnModel columnModel = new DefaultTableColumnModel();
    private TableMetadata originalSet;
    private TableMetadata currentSet;
    /**
     * Created in setSets only when a current set is given; getSchemaNames, getTableNames,
     * applyConstraintType and updateTableList use it, so that must have happened first.
     */
    private CascadeSelector optionsHelper;
    private ServerProfile connectionInfo;
    private Connection connection;
    /**
     * The index in this array is the stored constraint type code: 0 primary key, 1 foreign key, 2
     * unique, 3 check; -1 marks a row with no type yet.
     */
    public static final String constraintTypes[] = {
        "Primary Key", "Foreign Key", "Unique", "Check"
    };
    /**
     * When true, setSets appends a blank row and cells may be edited; disableAutoAdd turns off
     * both for later calls.
     */
    private boolean autoAddBlankRow;

    public ConstraintTableModel(ServerProfile info, Connection jdbcConnection, TableMetadata original, TableMetadata current)
    {
        listeners = new PropertyChangeSupport(this);
        originalSet = null;
        currentSet = null;
        optionsHelper = null;
        autoAddBlankRow = true;
        connectionInfo = info;
        connection = jdbcConnection;
        setSets(original, current);
    }

    public final void addChangeListener(PropertyChangeListener propertychangelistener)
    {
        listeners.addPropertyChangeListener(propertychangelistener);
    }

    public final void removeChangeListener(PropertyChangeListener propertychangelistener)
    {
        listeners.removePropertyChangeListener(propertychangelistener);
    }

    public final void setSets(TableMetadata original, TableMetadata current)
    {
        currentSet = current;
        originalSet = original;
        if(currentSet != null)
        {
            // A fresh helper is built for each new current set and pointed at that set's catalog.
            optionsHelper = new CascadeSelector(connectionInfo, connection);
            optionsHelper.setSchema(currentSet.catalog);
            rows.clear();
            // Pairs each current constraint with the original at the same index, so originalSet
            // must hold at least as many constraints as currentSet.
            for(int i = 0; i < currentSet.indexes.size(); i++)
            {
                TableConstraint constraint = (TableConstraint)currentSet.indexes.get(i);
                TableConstraint originalConstraint = (TableConstraint)originalSet.indexes.get(i);
                // Rows without a referenced table start with an empty schema name.
                String refSchema = "";
                if(constraint.table != null)
                    refSchema = constraint.table.schema;
                final String schemaNameCopy = refSchema;
                final TableConstraint originalItem = originalConstraint;
                final TableConstraint currentItem = constraint;
                rows.add(new ValueHolder() {

                    {
                        extra = originalItem;
                        schemaName = schemaNameCopy;
                        value = currentItem;
                    }

                }
);
            }

            if(autoAddBlankRow)
                addRow();
        }
    }

    public final TableConstraint getConstraint(int i)
    {
        if(i >= 0 && i < currentSet.indexes.size())
            return (TableConstraint)currentSet.indexes.get(i);
        else
            return null;
    }

    public final TableMetadata loadReferencedTable(int i)
    {
        if(i >= 0 && i < currentSet.indexes.size())
        {
            TableConstraint constraint = (TableConstraint)currentSet.indexes.get(i);
            // A referenced table with no columns yet is read in full from the database on first
            // use and stored on the constraint, so later calls return the loaded copy.
            if(constraint.table != null && constraint.table.columns.size() == 0)
                constraint.table = ColumnMetadataReader.readColumnsDetailed(connectionInfo, connection, constraint.table.catalog, constraint.table.schema, constraint.table.name, false, true, true);
            return constraint.table;
        } else
        {
            return null;
        }
    }

    /**
     * Both name lists come straight from the helper built in setSets.
     */
    public final String[] getSchemaNames()
    {
        return optionsHelper.getTables();
    }

    public final String[] getTableNames()
    {
        return optionsHelper.getColumns();
    }

    public final int getRowCount()
    {
        int i = 0;
        // Without a current set the table shows no rows.
        if(currentSet != null)
            i = currentSet.indexes.size();
        return i;
    }

    @Override
    public final Class getColumnClass(int i)
    {
        // All five columns hold strings; any other index gives null.
        if(i == 0)
            return String.class;
        if(i == 1)
            return String.class;
        if(i == 2)
            return String.class;
        if(i == 3)
            return String.class;
        if(i == 4)
            return String.class;
        return null;
    }

    public final int getColumnCount()
    {
        return columnModel.getColumnCount();
    }

    @Override
    public final String getColumnName(int i)
    {
        return (String)columnModel.getColumn(i).getHeaderValue();
    }

    @Override
    public final boolean isCellEditable(int i, int j)
    {
        // With auto-add turned off, every cell is read-only. Otherwise a row is editable when its
        // holder is selected or canEdit is set. Name and type are always editable, referenced
        // schema and table only for foreign keys (type 1), and the condition only for check
        // constraints (type 3).
        if(autoAddBlankRow)
        {
            ValueHolder valueholder = (ValueHolder)getRow(i);
            if(valueholder.selected || canEdit)
            {
                TableConstraint constraint = (TableConstraint)currentSet.indexes.get(i);
                if(j == 0 || j == 1)
                    return true;
                if(j == 2 || j == 3)
                {
                    if(constraint.type == 1)
                        return true;
                    else
                        return false;
                }
                if(j == 4)
                    if(constraint.type == 3)
                        return true;
                    else
                        return false;
            }
        }
        return false;
    }

    /**
     * Reads one cell from either the current or the original constraint list. The row holder
     * always comes from the current rows, whatever list is passed. An out-of-range row or a null
     * list gives null.
     */
    private Object readCell(Object constraintList, int i, int j)
    {
        ArrayList list = (ArrayList)constraintList;
        if(list != null && i >= 0 && i < list.size())
        {
            TableConstraint constraint = (TableConstraint)list.get(i);
            ValueHolder valueholder = (ValueHolder)getRow(i);
            if(j == 0)
                return constraint.name;
            if(j == 1)
            {
                if(constraint.type == -1)
                    return "";
                else
                    return constraintTypes[constraint.type];
            }
            if(j == 2)
            {
                if(constraint.type == 1)
                {
                    // For the current list the schema shown is the one chosen in the row holder;
                    // for the original list it is the referenced table's own schema.
                    if(list != currentSet.indexes)
                        return constraint.table != null ? constraint.table.schema : "";
                    return valueholder.schemaName;
                } else
                    return "";
            }
            if(j == 3)
                if(constraint.type == 1)
                {
                    if(constraint.table != null)
                        return constraint.table.name;
                    else
                        return "";
                } else
                {
                    return "";
                }
            if(j == 4)
                if(constraint.type == 3)
                    return constraint.comment;
                else
                    return "";
            else
                return "";
        } else
        {
            return null;
        }
    }

    public final Object getValueAt(int i, int j)
    {
        if(currentSet != null)
            return readCell(currentSet.indexes, i, j);
        else
            return null;
    }

    @Override
    public final void setValueAt(Object value, int i, int j)
    {
        if(i >= 0 && i < currentSet.indexes.size())
        {
            TableConstraint constraint = (TableConstraint)currentSet.indexes.get(i);
            ValueHolder valueholder = (ValueHolder)getRow(i);
            // Returns without any change or event when isCellModified reports the value as
            // unmodified.
            if(!isCellModified(i, j, value))
                return;
            if(j == 0)
                constraint.name = (String)value;
            else
            if(j == 1)
            {
                // Finds the type code whose label equals the value; a value matching no label
                // leaves the type as it was. For example, Check sets type 3 and clears the
                // constraint's column, index and constraint lists.
                for(int k = 0; k < constraintTypes.length; k++)
                {
                    if(!constraintTypes[k].equals(value))
                        continue;
                    applyConstraintType(constraint, k);
                    // The old value -1 never equals a row index, so PropertyChangeSupport always
                    // delivers this event.
                    listeners.firePropertyChange("Type", -1, i);
                    valueholder.visible = isCellDifferent(i, j, value);
                    break;
                }

                valueholder.visible = isCellDifferent(i, j, value);
            } else
            if(j == 2)
            {
                // Choosing a schema refreshes the helper for it and drops the referenced table,
                // which was picked under the previous schema.
                valueholder.schemaName = (String)value;
                updateTableList(i);
                constraint.table = null;
                listeners.firePropertyChange("Schema", -1, i);
            } else
            if(j == 3)
            {
                String refSchema = valueholder.schemaName;
                String refTable = (String)value;
                // Loads the referenced table with its columns, using the current set's catalog and
                // the row's chosen schema.
                constraint.table = ColumnMetadataReader.readColumnsDetailed(connectionInfo, connection, currentSet.catalog, refSchema, refTable, false, true, true);
                listeners.firePropertyChange("Table", -1, i);
            } else
            if(j == 4)
                constraint.comment = (String)value;
            // visible records whether the cell now differs from the original value.
            valueholder.visible = isCellDifferent(i, j, value);
        }
    }

    private void applyConstraintType(TableConstraint constraint, int i)
    {
        constraint.type = i;
        // Missing lists are created so the clears below cannot fail on null.
        if(constraint.indexes == null)
            constraint.indexes = new ArrayList();
        if(constraint.constraints == null)
            constraint.constraints = new ArrayList();
        constraint.columns.clear();
        constraint.indexes.clear();
        constraint.constraints.clear();
        // A constraint switched to foreign key is pointed at the first entry of the helper's
        // tables list, when there is one.
        if(constraint.type == 1)
        {
            ArrayList tableNames = optionsHelper.tables;
            if(tableNames.size() > 0)
            {
                String firstTable = (String)tableNames.get(0);
                optionsHelper.setTable(firstTable);
            }
        }
    }

    @Override
    public final boolean isCellDifferent(int i, int j, Object value)
    {
        // Compares the new value with the same cell of the original set, read through readCell.
        Object originalValue = readCell(originalSet.indexes, i, j);
        return valuesDiffer(value, originalValue);
    }

    public final void disableAutoAdd()
    {
        autoAddBlankRow = false;
    }

    @Override
    public final void addRow()
    {
        // Appends a blank row by passing the current size to removeRow, which inserts at that
        // position.
        if(currentSet != null && currentSet.indexes != null)
        {
            int i = currentSet.indexes.size();
            removeRow(i);
        }
    }

    // Inserts a blank constraint row at the given position
    @Override
    public final void removeRow(int i)
    {
        // A position equal to the size is allowed and appends. The new row has an empty name, type
        // -1, an empty schema and no original constraint in extra.
        if(currentSet == null || currentSet.indexes == null || i < 0 || i > currentSet.indexes.size())
            return;
        final TableConstraint constraint = new TableConstraint("", -1, "");
        currentSet.indexes.add(i, constraint);
        ValueHolder valueholder = new ValueHolder() {

            {
                extra = null;
                schemaName = "";
                value = constraint;
            }
        }
;
        rows.add(i, valueholder);
        // Every row after the insertion point shifts down, so the whole table is told to re-read.
        fireTableDataChanged();
    }

    @Override
    public final void updateRow(int i)
    {
        if(i < 0 || i >= currentSet.indexes.size())
            return;
        ValueHolder valueholder = (ValueHolder)getRow(i);
        // When canDelete is set or the row is selected, enabled is set. Only a selected row is
        // then removed, from both lists; any other row is just repainted.
        if(canDelete || valueholder.selected)
        {
            valueholder.enabled = true;
            if(valueholder.selected)
            {
                currentSet.indexes.remove(i);
                rows.remove(i);
                fireTableRowsDeleted(i, i);
            } else
            {
                fireTableRowsUpdated(i, i);
            }
        }
    }

    @Override
    public final boolean isReadOnly()
    {
        // True only when the last row is fully blank: empty name, type -1, empty chosen schema and
        // no referenced table. An empty model gives false.
        int i = currentSet.indexes.size();
        if(i > 0)
        {
            TableConstraint constraint = (TableConstraint)currentSet.indexes.get(i - 1);
            ValueHolder valueholder = (ValueHolder)getRow(i - 1);
            if(!constraint.name.equals(""))
                return false;
            if(constraint.type != -1)
                return false;
            String refSchema = valueholder.schemaName;
            if(!refSchema.equals(""))
                return false;
            return constraint.table == null;
        } else
        {
            return false;
        }
    }

    public final ArrayList getChangedExistingConstraints()
    {
        ArrayList list = new ArrayList();
        // Collects the original constraints of rows that are enabled but not selected, skipping
        // rows with no original and those whose isNameEmpty is true.
        for(int i = 0; i < rows.size(); i++)
        {
            ValueHolder valueholder = (ValueHolder)rows.get(i);
            if(valueholder.enabled && !valueholder.selected)
            {
                TableConstraint constraint = (TableConstraint)valueholder.extra;
                if(constraint != null && !constraint.isNameEmpty())
                    list.add(constraint);
            }
        }

        return list;
    }

    public final ArrayList getNewConstraints()
    {
        ArrayList list = new ArrayList();
        for(int i = 0; i < rows.size(); i++)
        {
            ValueHolder valueholder = (ValueHolder)rows.get(i);
            // Takes rows that are selected but not enabled and returns trimmed deep copies, so the
            // constraints being edited keep their blank entries.
            if(valueholder.selected && !valueholder.enabled)
            {
                TableConstraint constraint = (TableConstraint)valueholder.value;
                if(!constraint.isNameEmpty())
                {
                    // Work on a copy with the blank entries removed
                    TableConstraint copy = constraint.deepCopy();
                    // Drops the column references that report themselves blank.
                    for(int j = 0; j < copy.columns.size(); j++)
                    {
                        KeyColumnRef defaultabletext = (KeyColumnRef)copy.columns.get(j);
                        if(defaultabletext.isBlank())
                        {
                            copy.columns.remove(j);
                            j--;
                        }
                    }

                    for(int k = 0; k < copy.constraints.size(); k++)
                    {
                        String text = (String)copy.constraints.get(k);
                        // Entries that are empty after trimming are dropped. For example, a, a
                        // space, an empty string and b leave a and b. Stepping the index back
                        // after each removal makes the element shifted into that slot get checked
                        // too.
                        if(text.trim().length() == 0)
                        {
                            copy.constraints.remove(k);
                            k--;
                        }
                    }

                    for(int l = 0; l < copy.indexes.size(); l++)
                    {
                        String text = (String)copy.indexes.get(l);
                        if(text.trim().length() == 0)
                        {
                            copy.indexes.remove(l);
                            l--;
                        }
                    }

                    list.add(copy);
                }
            }
        }

        return list;
    }

    @Override
    public final TableColumnModel getColumnModel()
    {
        return columnModel;
    }

    public final void updateTableList(int i)
    {
        if(i < 0 || i >= rows.size())
        {
            return;
        } else
        {
            ValueHolder valueholder = (ValueHolder)rows.get(i);
            // Points the helper at the schema chosen for the row; indexes outside the rows list
            // are ignored.
            optionsHelper.setTable(valueholder.schemaName);
            return;
        }
    }

    static 
    {
        // Column order must match the indexes that readCell, isCellEditable and setValueAt use: 0
        // name, 1 type, 2 ref schema, 3 ref table, 4 check condition.
        TableColumn nameColumn = new TableColumn();
        nameColumn.setHeaderValue("Name");
        nameColumn.setPreferredWidth(120);
        columnModel.addColumn(nameColumn);
        TableColumn typeColumn = new TableColumn();
        typeColumn.setHeaderValue("Type");
        typeColumn.setPreferredWidth(75);
        columnModel.addColumn(typeColumn);
        TableColumn refSchemaColumn = new TableColumn();
        refSchemaColumn.setHeaderValue("Ref Schema");
        refSchemaColumn.setPreferredWidth(90);
        columnModel.addColumn(refSchemaColumn);
        TableColumn refTableColumn = new TableColumn();
        refTableColumn.setHeaderValue("Ref Table");
        refTableColumn.setPreferredWidth(85);
        columnModel.addColumn(refTableColumn);
        TableColumn checkColumn = new TableColumn();
        checkColumn.setHeaderValue("Check Condition");
        checkColumn.setPreferredWidth(100);
        columnModel.addColumn(checkColumn);
    }

    // Row state that also keeps the referenced schema chosen for the row
    private static class ValueHolder extends app.ui.ValueHolder
    {

        public String schemaName;

        private ValueHolder()
        {
            // Starts empty so isReadOnly can compare it with equals without a null check.
            schemaName = "";
        }

    }

}
