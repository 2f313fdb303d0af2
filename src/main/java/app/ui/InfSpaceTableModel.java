package app.ui;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Builds the table model for the tablespace list.
 * 
 * 
 */
public final class InfSpaceTableModel extends BaseTableModel {

    /**
     * Columns
     */
    private static final DefaultTableColumnModel COLUMNS = new DefaultTableColumnModel();

    /**
     * Data collection
     */
    private ArrayList rows = null;

    /**
     * The icons
     */
    private ImageIcon icon = IconLoader.getIcon("TREE_CONN_TABLESPACES");

    // Create the columns for the table
    static {
        // Declarations
        TableColumn icon = null;
        TableColumn name = null;
        TableColumn owner = null;
        TableColumn type = null;
        TableColumn created = null;

        // Setup the icon column
        icon = new TableColumn();
        // The icon column has a single-space header so it shows blank.
        icon.setHeaderValue(" ");
        icon.setPreferredWidth(20);
        // The order of the addColumn calls fixes column indexes 0 to 4, which getColumnClass and
        // getCellValue rely on.
        COLUMNS.addColumn(icon);

        // Setup the name column
        name = new TableColumn();
        name.setHeaderValue("Name");
        // Preferred widths total 545 pixels: 20, 225, 100, 90 and 110.
        name.setPreferredWidth(225);

        COLUMNS.addColumn(name);

        // Setup the owner column
        owner = new TableColumn();
        owner.setHeaderValue("Owner");
        owner.setPreferredWidth(100);
        COLUMNS.addColumn(owner);

        // Setup the type column
        type = new TableColumn();
        type.setHeaderValue("Type");
        type.setPreferredWidth(90);
        COLUMNS.addColumn(type);

        // Setup the created column
        created = new TableColumn();
        created.setHeaderValue("Created Date");
        created.setPreferredWidth(110);
        COLUMNS.addColumn(created);

    }

    /**
     * Constructor
     * 
     * @param objects a reference to the array list with the actual data elements
     */
    public InfSpaceTableModel(ArrayList objects) {
        // Call the parent to get some of the init stuff done
        super(new String[COLUMNS.getColumnCount()], objects);

        // Save the array
        rows = objects;
    }

    /**
     * Accessor for the row count.
     * 
     * @return the count of rows
     */
    @Override
    public final int getRowCount() {
        // Declarations
        int count = 0;

        // Make sure we have a list
        if (rows != null)
            count = rows.size();

        // Done. return it
        return count;
    }

    /**
     * Accessor for column type in the table.
     * 
     * @param column the column number
     * @return the type of the column
     */
    @Override
    public final Class getColumnClass(int column) {
        // Declarations
        Class type = null;

        // See which type we have
        if (column == 0)
            type = ImageIcon.class;
        else if (column == 1)
            type = String.class;
        else if (column == 2)
            type = String.class;
        else if (column == 3)
            type = String.class;
        else if (column == 4)
            type = String.class;

        // Done, return the type
        return type;
    }

    /**
     * Accessor for the column count.
     * 
     * @return the column count
     */
    @Override
    public final int getColumnCount() {
        // Return the number of columns
        return COLUMNS.getColumnCount();
    }

    /**
     * Accessor for the column name by its number.
     * 
     * @return the column name
     */
    @Override
    public final String getColumnName(int column) {
        // Return the name
        return (String) COLUMNS.getColumn(column).getHeaderValue();
    }

    /**
     * Method to determine if the cell is editable.
     * 
     * @param row the row number
     * @param column the column number
     * @return no
     */
    @Override
    public final boolean isCellEditable(int row, int column) {
        // Editing is never allowed
        return false;
    }

    /**
     * Method get the value of the specified cell.
     * 
     * @param data the column data
     * @param row the row number
     * @param column the column number
     * @return the cell value
     */
    private Object getCellValue(Object data, int row, int column) {
        // Declarations
        ArrayList array = null;
        TablespaceInfo tablespaceInfo = null;

        // Make sure we have an array
        array = (ArrayList) data;
        // A row outside 0 to size-1 returns null instead of throwing.
        if (array == null || row < 0 || row >= array.size())
            return null;

        // Get the specified row
        tablespaceInfo = (TablespaceInfo) array.get(row);

        // Depending on the column return the right data
        if (column == 0) {
            // One icon instance is shared by every row.
            return icon;
        } else if (column == 1) {
            return tablespaceInfo.name;
        } else if (column == 2) {
            return tablespaceInfo.owner;
        } else if (column == 3) {
            // Type always shows the fixed text User, and Created Date is always empty.
            return "User";
        } else if (column == 4) {
            return "";
        }

        // If we reach here, return nothing
        return "";
    }

    /**
     * Accessor for the value in the specified cell.
     * 
     * @param row the row number
     * @param column the column number
     * @return the object value
     */
    @Override
    public final Object getValueAt(int row, int column) {
        // With no row list, every cell is null and getRowCount reports 0.
        if (rows != null)
            return getCellValue(rows, row, column);

        return null;
    }

    /**
     * No editing
     */
    @Override
    public final void setValueAt(Object value, int row, int column) {
        // Not used
        return;
    }

    /**
     * Accessor for column model
     * 
     * @return the supporting column model
     */
    @Override
    public final TableColumnModel getColumnModel() {
        // COLUMNS is static, so every instance and every table using this model shares the same
        // column objects.
        return COLUMNS;
    }
}
