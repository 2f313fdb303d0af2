/*
 * Backs a query-design grid in which each row is a QueryColumn holding an expression, alias,
 * source table, output flag, sort type and position, optional aggregate, a criteria filter and
 * three OR criteria. Rows refer by identity to the GrantTableModel tables registered through
 * addTable. Sort positions form a 1-based sequence that renumberSortOrder compacts after removals,
 * and getSortedRows and the sort editors rely on it having no gaps. Turning on Group By inserts a
 * column at index 6, which shifts every later column index by one in both cellValue and
 * setValueAt. The load…Choices methods fill combo-box editors with values that setValueAt later
 * parses back.
 */
package app.ui;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Row model for a column grid holding output, sort, grouping and criteria
 * settings per column of the selected tables.
 */
public final class CriteriaTableModel extends AbstractObjectTableModel {
    /**
     * Each grid's own: setGroupByEnabled adds or removes the Group By column of this grid alone.
     */
    private final DefaultTableColumnModel columns = new DefaultTableColumnModel();
    /**
     * Grid rows as QueryColumn objects; their list order is the display order, which is separate
     * from each row's sortIndex.
     */
    public ArrayList rows = new ArrayList();
    /**
     * Tables added by addTable. setValueAt falls back to the first entry for a new expression, and
     * loadTableChoices prefixes column names with the table only when this list holds more than
     * one table.
     */
    private ArrayList tables  = new ArrayList();
    /**
     * Read by cellValue and setValueAt to decide whether index 6 is the aggregate column;
     * setGroupByEnabled keeps it in step with the column model.
     */
    public boolean groupByEnabled = false;

    public final void setGroupByEnabled(boolean enabled) {
        TableColumn column;

        groupByEnabled = enabled;
        // The header at index 6 shows whether the Group By column is already present, so repeated
        // calls with the same flag add or remove nothing.
        if (enabled && !columns.getColumn(6).getHeaderValue().equals("Group By")) {
            column = new TableColumn();
            column.setHeaderValue("Group By");
            column.setPreferredWidth(100);
            columns.addColumn(column);
            // The new column is appended first, then moved from the last index to 6, between Sort
            // Order and Criteria.
            columns.moveColumn(getColumnCount() - 1, 6);
        } else if (!enabled && columns.getColumn(6).getHeaderValue().equals("Group By")) {
            for (Iterator i = rows.iterator(); i.hasNext();) {
                QueryColumn column1 = (QueryColumn)i.next();
                column1.aggregate = null;
            }
            columns.removeColumn(columns.getColumn(6));
        }
        fireTableStructureChanged();
    }

    public final void addTable(GrantTableModel table) {
        tables.add(table);
    }

    public final void removeTable(GrantTableModel table) {
        QueryColumn column;
        // Rows are matched to the table by identity; rows with no table are kept unless this was
        // the last table.
        for (Iterator i = rows.iterator(); i.hasNext();) {
            column = (QueryColumn)i.next();
            if (column.table != null && column.table == table) {
                i.remove();
            }
        }
        tables.remove(table);
        // Once no table is left, every row is removed, including blank or unbound ones.
        if (tables.size() <= 0) {
            rows.clear();
        }
        renumberSortOrder();
        fireTableDataChanged();
    }

    public final void syncTableColumns(GrantTableModel table) {
        // For each column option of the table, rows whose expression equals the option's name and
        // whose table is this one are kept and made visible if the option is required, or deleted
        // if it is not. A required option with no matching row gets a new row appended.
        for (Iterator i = table.columnOptions.iterator(); i.hasNext();) {
            NameOptions column = (NameOptions)i.next();
            boolean found = false;

            for (Iterator j = rows.iterator(); j.hasNext();) {
                QueryColumn columnItem = (QueryColumn)j.next();
                if (column.name.equals(columnItem.expression) && table == columnItem.table) {
                    found = true;
                    if (column.required) {
                        columnItem.visible = true;
                    } else {
                        j.remove();
                    }
                }
            }
            if (!found && column.required) {
                QueryColumn columnItem = new QueryColumn(column.name, table, true);
                rows.add(columnItem);
            }
        }
        renumberSortOrder();
        fireTableDataChanged();
    }

    public final void removeRows(int[] rowIndexes) {
        int removed = 0;
        // rowIndexes must be ascending because each removal shifts later rows up by one, so the
        // running count is subtracted. For {2, 5} it removes index 2, then index 4, which held
        // original row 5.
        int k = rowIndexes.length;

        for (int j = 0; j < k; j++) {
            int j2 = rowIndexes[j];
            rows.remove(j2 - removed);
            removed++;
        }
        renumberSortOrder();
        fireTableDataChanged();
    }

    // TableModel overrides

    @Override
    public final Class getColumnClass( int column) {
        // Only Output (index 3) is typed Boolean for a check box; every other column, including
        // the Group By slot, is text.
        return column == 3 ? Boolean.class : String.class;
    }

    @Override
    public final String getColumnName(int column) {
        String name = "";
        // An out-of-range index raises inside the column model, and the catch turns that into an
        // empty name.
        try {
            name = (String)columns.getColumn(column).getHeaderValue();
        } catch (Exception exception) {
        }
        return name;
    }

    @Override
    public final boolean isCellEditable(int row, int column) {
        return canEdit;
    }

    public final int getRowCount() {
        return rows == null ? 0 : rows.size();
    }

    // AbstractObjectTableModel column model

    @Override
    public final TableColumnModel getColumnModel() {
        return columns;
    }

    public final int getColumnCount() {
        return columns == null ? 0 : columns.getColumnCount();
    }

    private Object cellValue(Object obj, int rowIndex, int columnIndex) {
        ArrayList list = (ArrayList)obj;
        QueryColumn row = null;

        Object value = null;

        if (list != null && rowIndex >= 0 && rowIndex < list.size() && (row = (QueryColumn)list.get(rowIndex)) != null) {
            if (columnIndex == 0) {
                value = row.expression;
            } else if (columnIndex == 1) {
                value = row.alias;
            } else if (columnIndex == 2) {
                value = row.table;
            } else if (columnIndex == 3) {
                return row.visible;
            } else if (columnIndex == 4) {
                value = row.sortOrder;
            } else if (columnIndex == 5) {
                // Sort Order shows the 1-based position, or an empty string when the row is
                // unsorted (sortIndex 0).
                return row.sortIndex > 0 ? Integer.toString(row.sortIndex) : "";
            } else if (groupByEnabled && columnIndex == 6) {
                value = row.aggregate;
            } else if (columnIndex == (groupByEnabled ? 7 : 6)) {
                value = row.filter;
            } else if (columnIndex == (groupByEnabled ? 8 : 7)) {
                value = row.getOrCriteria(0);
            } else if (columnIndex == (groupByEnabled ? 9 : 8)) {
                value = row.getOrCriteria(1);
            } else if (columnIndex == (groupByEnabled ? 10 : 9)) {
                value = row.getOrCriteria(2);
            }
        }
        return value;
    }

    public final Object getValueAt(int rowIndex, int columnIndex) {
        if (rows != null) {
            return cellValue(rows, rowIndex, columnIndex);
        }
        return null;
    }

    @Override
    public final void setValueAt(Object obj, int rowIndex, int columnIndex) {
        String str;
        GrantTableModel table;
        str = obj == null ? null : obj.toString().trim();
        QueryColumn row = (QueryColumn)rows.get(rowIndex);
        if (columnIndex == 0) {
            table = row.table;
            // An unbound row that receives an expression is first tied to the first table, before
            // the name checks below.
            if (str != null && table == null && tables.size() > 0) {
                table = (GrantTableModel)tables.get(0);
            }
            int bracketStart;
            // A "[table].column" value, as offered by loadTableChoices, is split here:
            // "[orders].id" gives tableName "orders" and expression "id". The table is then looked
            // up by name and is null if no table matches.
            if (str != null && (bracketStart = str.indexOf("].")) > -1 && str.startsWith("[")) {
                String tableName = str.substring(1, bracketStart);
                str = str.substring(bracketStart + 2);
                table = findTable(tableName);
            }
            row.expression = str;
            row.table = table;
            // "*" keeps the table chosen above and drops its sort. Any other expression keeps that
            // table if it holds the name; else the last table whose containsName matches wins, or
            // null if none does.
            if ("*".equals(str)) {
                clearSortState(row);
            } else if (table == null || !table.containsName(str)) {
                row.table = null;
                for (Iterator iterator = tables.iterator(); iterator.hasNext();) {
                    GrantTableModel grantTableModel1 = (GrantTableModel)iterator.next();
                    if (grantTableModel1.containsName(str)) {
                        row.table = grantTableModel1;
                    }
                }
            }
        } else if (columnIndex == 1) {
            row.alias = str;
        } else if (columnIndex == 2) {
            // Column 2 receives the GrantTableModel itself from the combo filled by
            // loadColumnChoices; clearing it to null also drops the sort.
            row.table = (GrantTableModel)obj;
            if (obj == null) {
                clearSortState(row);
            }
        } else if (columnIndex == 3) {
            row.visible = ((Boolean)obj).booleanValue();
        } else if (columnIndex == 4) {
            // SORT_ORDERS[2] is the choice that unsorts the row. Any other order keeps the row's
            // existing position or appends it as the next one, so with two rows already sorted it
            // gets 3.
            if (QueryColumn.SORT_ORDERS[2].equals(str)) {
                clearSortState(row);
            } else {
                row.sortOrder = str;
                if (row.sortIndex <= 0) {
                    row.sortIndex = countSortedColumns() + 1;
                }
            }
        } else if (columnIndex == 5) {
            int index = 1;
            // The rows are taken in sortIndex order; the edited row is removed from its current
            // slot, reinserted at the typed 1-based position, and every position is then
            // renumbered. With A, B and C sorted and C set to "1", the order becomes C=1, A=2,
            // B=3. The text must parse as an integer from 1 to the list size after removal.
            List sortedRows = getSortedRows();
            if (row.sortIndex > 0) {
                sortedRows.remove(row.sortIndex - 1);
            }
            if (str != null) {
                sortedRows.add(Integer.parseInt(str) - 1, row);
                for (Iterator i = sortedRows.iterator(); i.hasNext();) {
                    QueryColumn column = (QueryColumn)i.next();
                    column.sortIndex = index++;
                }
                // Choosing a position for an unsorted row sets its sort type to SORT_ORDERS[0].
                if (row.sortOrder == null) {
                    row.sortOrder = QueryColumn.SORT_ORDERS[0];
                }
            }
        } else if (groupByEnabled && columnIndex == 6) {
            row.aggregate = str;
        } else if (columnIndex == (groupByEnabled ? 7 : 6)) {
            row.filter = str;
        } else if (columnIndex == (groupByEnabled ? 8 : 7)) {
            row.setOrCriteria(0, str);
        } else if (columnIndex == (groupByEnabled ? 9 : 8)) {
            row.setOrCriteria(1, str);
        } else if (columnIndex == (groupByEnabled ? 10 : 9)) {
            row.setOrCriteria(2, str);
        }
        fireTableChanged(new TableModelEvent(this, rowIndex));
    }

    public final void loadTableChoices( DefaultComboBoxModel model) {
        Object initialValue = model.getSelectedItem();
        GrantTableModel table = null;

        model.removeAllElements();
        for (Iterator iterator = tables.iterator(); iterator.hasNext();) {
            table = (GrantTableModel)iterator.next();
            for (Iterator k = table.columnOptions.iterator(); k.hasNext();) {
                NameOptions column = (NameOptions)k.next();
                // Names get a "[table]." prefix only when there is more than one table, in the
                // form that setValueAt column 0 splits; the previous selection is restored
                // afterwards.
                model.addElement(tables.size() > 1 ? "[" + table.name + "]." + column.name : column.name);
            }
        }
        model.setSelectedItem(initialValue);
    }

    public final void loadColumnChoices( DefaultComboBoxModel model, int rowIndex) {
        QueryColumn row = (QueryColumn)rows.get(rowIndex);
        GrantTableModel selectedTable;
        selectedTable = row.table;
        model.removeAllElements();
        // A "*" row is offered a null entry first and then every table, so its table can be
        // cleared or changed; any other row is offered only its own table.
        if ("*".equals(row.expression)) {
            model.addElement(null);
        }
        for (Iterator iterator = tables.iterator(); iterator.hasNext();) {
            GrantTableModel t = (GrantTableModel)iterator.next();
            if ("*".equals(row.expression) || t == selectedTable) {
                model.addElement(t);
            }
        }
        model.setSelectedItem(selectedTable);
    }

    public final void loadGroupChoices( DefaultComboBoxModel model, int rowIndex,  AggregateFunctionList aggregateFunctionList) {
        Object initialValue = model.getSelectedItem();

        model.removeAllElements();
        // A "*" row is offered only the aggregate functions, without Group By or Expression.
        if (!"*".equals( ((QueryColumn)rows.get(rowIndex)).expression)) {
            model.addElement("Group By");
            model.addElement("Expression");
        }
        for (Iterator iterator = aggregateFunctionList.aggregateFunctions.iterator(); iterator.hasNext();) {
            model.addElement((String)iterator.next());
        }
        model.setSelectedItem(initialValue);
    }

    public final void loadSortTypeChoices(DefaultComboBoxModel model, int rowIndex) {
        QueryColumn row = (QueryColumn)this.rows.get(rowIndex);
        String sortOrder = row.sortOrder;

        model.removeAllElements();
        // For a "*" row the only sort type offered is SORT_ORDERS[2], the unsorted choice.
        if ("*".equals(row.expression)) {
            model.addElement(QueryColumn.SORT_ORDERS[2]);
        } else {
            for (int i = 0; i < QueryColumn.SORT_ORDERS.length; i++) {
                model.addElement(QueryColumn.SORT_ORDERS[i]);
            }
        }
        model.setSelectedItem(sortOrder);
    }

    public final void loadSortOrderChoices(DefaultComboBoxModel model, int rowIndex) {
        int size = 0;
        Object initialValue = null;

        model.removeAllElements();
        QueryColumn row = (QueryColumn)rows.get(rowIndex);
        if (!"*".equals(row.expression)) {
            // Offers positions 1 to the number of sorted rows, plus one more for an unsorted row,
            // and preselects the row's current position or the new last one. Two sorted rows plus
            // an unsorted row give 1, 2, 3 with 3 selected. A "*" row gets an empty list.
            size = countSortedColumns();
            if (row.sortIndex <= 0) {
                size++;
            }
            for (int i = 1; i <= size; i++) {
                model.addElement(new Integer(i));
            }
            int j = row.sortIndex > 0 ? row.sortIndex : size;
            initialValue = model.getElementAt(j - 1);
        }
        model.setSelectedItem(initialValue);
    }

    private void clearSortState(QueryColumn row) {
        row.sortOrder = null;
        row.sortIndex = 0;
        renumberSortOrder();
    }

    /**
     * Compacts positions into 1..n while keeping their relative order, so positions 1, 3, 4 become
     * 1, 2, 3. The array is sized by the largest position so each row lands in its old slot.
     */
    private void renumberSortOrder() {
        int size = 0;

        for (Iterator i = rows.iterator(); i.hasNext();) {
            QueryColumn column = (QueryColumn)i.next();
            size = Math.max(size, column.sortIndex);
        }
        QueryColumn[] arrayColumns = new QueryColumn[size];
        for (Iterator j = rows.iterator(); j.hasNext();) {
            QueryColumn column2 = (QueryColumn)j.next();
            if (column2.sortIndex > 0) {
                arrayColumns[column2.sortIndex - 1] = column2;
            }
        }
        int k = 1;
        int l = arrayColumns.length;

        for (int l2 = 0; l2 < l; l2++) {
            QueryColumn column3 = arrayColumns[l2];
            if (column3 != null) {
                column3.sortIndex = k++;
            }
        }
    }

    private GrantTableModel findTable(String tableName) {
        for (Iterator iterator = tables.iterator(); iterator.hasNext();) {
            GrantTableModel table = (GrantTableModel)iterator.next();
            if (table.name.equals(tableName)) {
                return table;
            }
        }
        return null;
    }

    private int countSortedColumns() {
        int count = 0;

        for (Iterator iterator = rows.iterator(); iterator.hasNext();) {
            QueryColumn column = (QueryColumn)iterator.next();
            if (column.sortIndex > 0) {
                count++;
            }
        }
        return count;
    }

    /**
     * Returns the sorted rows ordered by sortIndex. The array is sized by the row count, so each
     * sortIndex must lie between 1 and rows.size(), which the renumbering keeps true.
     */
    public final List getSortedRows() {
        QueryColumn[] arrayColumns = new QueryColumn[rows.size()];
        for (Iterator i = rows.iterator(); i.hasNext();) {
            QueryColumn column = (QueryColumn)i.next();
            if (column.sortIndex > 0) {
                arrayColumns[column.sortIndex - 1] = column;
            }
        }
        List sorts = new ArrayList();
        int k = arrayColumns.length;

        for (int k2 = 0;k2 < k;k2++) {
            QueryColumn column2 = arrayColumns[k2];
            if (column2 != null) {
                sorts.add(column2);
            }
        }
        return sorts;
    }

    @Override
    public final void removeRow(int row) {
        // Inserts a blank row, with an empty expression and no table, directly after the given
        // index.
        rows.add(row + 1, new QueryColumn("", null, true));
        fireTableRowsInserted(row + 1, row + 1);
    }

    @Override
    public final void addRow() {
        rows.add( new QueryColumn("", null, true));
        fireTableRowsInserted(rows.size(), rows.size());
    }

    // AbstractObjectTableModel methods

    @Override
    public final void updateRow(int rowIndex) {
    }

    // column model init

    {
        // Instance initializer that builds this grid's ten columns in the order cellValue and
        // setValueAt index them: 0 Column, 1 Alias, 2 Table, 3 Output, 4 Sort Type, 5 Sort Order,
        // 6 Criteria, and 7 to 9 the Or columns.
        TableColumn column;

        column = new TableColumn();
        column.setHeaderValue("Column");
        column.setPreferredWidth(160);
        columns.addColumn(column);

        column = new TableColumn();
        column.setHeaderValue("Alias");
        column.setPreferredWidth(100);
        columns.addColumn(column);

        column = new TableColumn();
        column.setHeaderValue("Table");
        column.setPreferredWidth(100);
        columns.addColumn(column);

        column = new TableColumn();
        column.setHeaderValue("Output");
        column.setPreferredWidth(40);
        columns.addColumn(column);

        column = new TableColumn();
        column.setHeaderValue("Sort Type");
        column.setPreferredWidth(75);
        columns.addColumn(column);

        column = new TableColumn();
        column.setHeaderValue("Sort Order");
        column.setPreferredWidth(65);
        columns.addColumn(column);

        column = new TableColumn();
        column.setHeaderValue("Criteria");
        column.setPreferredWidth(100);
        columns.addColumn(column);

        column = new TableColumn();
        column.setHeaderValue("Or...");
        column.setPreferredWidth(100);
        columns.addColumn(column);

        column = new TableColumn();
        column.setHeaderValue("Or...");
        column.setPreferredWidth(100);
        columns.addColumn(column);

        column = new TableColumn();
        column.setHeaderValue("Or...");
        column.setPreferredWidth(100);
        columns.addColumn(column);
    }
}
