package app.ui;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Table model for a list of users.
 */
public final class UsersTableModel extends AbstractObjectTableModel {
    
    /**
     * One column model is shared by every instance: icon, an editable state pair and the user
     * name.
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
        col.setHeaderValue(" ");
        col.setPreferredWidth(50);
        
        columnModel.addColumn(col);
        
        col = new TableColumn();
        col.setHeaderValue("Users");
        col.setPreferredWidth(275);
        
        columnModel.addColumn(col);
    }

    public UsersTableModel(ArrayList users) {
        loadRows(users);
    }

    /**
     * Determines if a given cell is editable or not in the current table.
     * @param rowIndex The row that contains the cell in question.
     * @param columnIndex The column that contains the cell in question.
     * @return True if the cell is editable, False otherwise.
     */
    @Override
    public final boolean isCellEditable(int rowIndex, int columnIndex) {
        // Only the state column can be edited, and only while canEdit is set.
        if (canEdit && columnIndex == 1) {
            return true;
        }
        
        return false;
    }
    
    /**
     * Not supported by this model.
     */
    @Override
    public final void addRow() {
        
    }
    
    /**
     * Not supported by this model.
     * @param index The row of the entry.
     */
    @Override
    public final void removeRow(int index) {

    }

    /**
     * Not supported by this model.
     * @param index The row of the entry.
     */
    @Override
    public final void updateRow(int index) {

    }

    /**
     * Loads a given array of objects as the rows to display in the table.
     * @param users An ArrayList of ConnectionEntry that is the current user information.
     */
    public final void loadRows(ArrayList users) {
        // A null list leaves the current rows unchanged. Otherwise the rows are replaced.
        ConnectionEntry user;
        
        if (users == null) {
            return;
        }
        
        rows.clear();
        
        for (int i = 0;i < users.size();i++) {
            user = (ConnectionEntry)(users.get(i));
            
            // The row keeps the caller's entry as value, so edits change that object. The copy in
            // extra keeps the loaded state for comparison.
            ConnectionEntry clone = user.copy();
        
            ValueHolder holder = new ValueHolder(user, clone);
            rows.add(holder);
        }
    }
    
    @Override
    public final TableColumnModel getColumnModel() {
        return columnModel;
    }
    
    public final int getRowCount() {
        if (rows != null) {
            return rows.size();
        }
        else {
            return 0;
        }
    }

    public final int getColumnCount() {
        return columnModel.getColumnCount();
    }
    
    public final Object getValueAt(int rowIndex, int columnIndex) {
        ValueHolder holder;
        ConnectionEntry entry, clone;
        
        if (rows == null || rowIndex < 0 || rowIndex >= rows.size()) {
            return null;
        }
        
        holder = getRow(rowIndex);
        
        entry = (ConnectionEntry)holder.value;
        
        if (entry == null) {
            return null;
        }
        
        if (columnIndex == 0) {
            return ConnectionEntry.getIcon();
        }

        if (columnIndex == 1) {
            clone = (ConnectionEntry)holder.extra;
            // The pair holds the current kind first and the loaded kind second.
            return new StatePair(entry.kind, clone.kind);
        }
        
        if (columnIndex == 2) {
            return entry.name;
        }
         
        return null;
    }
    
    @Override
    public final void setValueAt(Object value, int rowIndex, int columnIndex)
    {
        ValueHolder holder;
        ConnectionEntry entry;
        
        if (rows == null || rowIndex < 0 || rowIndex >= rows.size()) {
            return;
        }
        
        holder = getRow(rowIndex);
        entry = (ConnectionEntry)(holder.value);
        
        // Unchanged values leave the row untouched and not marked.
        if (isCellModified(rowIndex, columnIndex, value) == false) {
            return;
        }
        
        // Flag the specified column as having been modified.
        //
        if (columnIndex == 1) {
            entry.kind = ((StatePair)value).start;
        }
        
        // Marked for any modified column, although only column 1 changes the entry.
        holder.visible = true;
    }
    
    @Override
    public final Class getColumnClass(int columnIndex) {
        if (columnIndex == 0) {
            return ImageIcon.class;
        }

        if (columnIndex == 1) {
            return StatePair.class;
        }
        
        if (columnIndex == 2) {
            return String.class;
        }

        return null;
    }
    
    @Override
    public final String getColumnName(int index) {
        return (String)(columnModel.getColumn(index).getHeaderValue());
    }
    
    /**
     * @return An array of two ArrayLists holding the original and the
     * current entries of the changed rows.
     */
    public final ArrayList[] collectChanges() {
        ArrayList roleStates;
        ArrayList roles;
        ValueHolder holder;

        roleStates = new ArrayList();
        roles = new ArrayList();
        
        ArrayList[] result = new ArrayList[2];
        result[0] = roleStates;
        result[1] = roles;

        // Indexes line up across the two lists. Only rows whose kind now differs from the loaded
        // copy are included, in row order.
        for (int i = 0;i < rows.size();i++) {
            holder = getRow(i);
        
            ConnectionEntry original = (ConnectionEntry)holder.extra;
            ConnectionEntry entry = (ConnectionEntry)holder.value;
            
            if (ConnectionEntry.differsInKind(original, entry)) {
                roleStates.add(holder.extra);
                roles.add(holder.value);
            }
        }
        
        return result;
    }
}
