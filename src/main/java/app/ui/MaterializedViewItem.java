package app.ui;

import javax.swing.Icon;

/**
 * A materialized view entry with its select, insert, update and delete privileges.
 * 
 */
public final class MaterializedViewItem extends ColumnSpec {

    /**
     * The privilege column names
     */
    private static final String[] OPERATION_NAMES = { "Select", "Insert", "Update", "Delete" };

    /**
     * The description
     */
    private String description;

    /**
     * The source name and value
     */
    private MaterializedViewNameInfo source;

    /**
     * The privileges of the view
     */
    private PrivilegeSet viewProps;

    /**
     * Constructor.
     */
    public MaterializedViewItem() {
        // Only this constructor sets nameWidth and schemaWidth to 150. It leaves viewProps and
        // source null, so values live in the parent.
        values = OPERATION_NAMES;
        widths = new int[OPERATION_NAMES.length];
        nameHeader = "Mat. View";
        nameWidth = 150;
        schemaWidth = 150;
    }

    /**
     * Constructor.
     * 
     * @param source the source name and value
     * @param viewProps the privileges of the view
     * @param description the description
     */
    public MaterializedViewItem(MaterializedViewNameInfo source, PrivilegeSet viewProps, String description) {
        // source must be non-null because its name and value are read immediately.
        super(source.name, source.value);

        values = OPERATION_NAMES;
        widths = new int[OPERATION_NAMES.length];
        nameHeader = "Mat. View";
        this.description = description;
        this.source = source;
        this.viewProps = viewProps;
    }

    /**
     * Accessor for the object icon
     * 
     * @return the icon
     */
    @Override
    public final Icon getIcon() {
        return IconLoader.getIcon("TREE_CONN_MATERIALIZEDVIEW");
    }

    /**
     * Accessor for the data
     * 
     * @param column the column number
     * @return the privilege value
     */
    @Override
    public final int getValue(int column) {
        // Check the object type
        if (viewProps == null) {
            // Return the default behavior
            return super.getValue(column);
        } else {
            // Depending on the column, check the operations
            switch (column) {
                // Select
                case 0:
                    // Columns 0 to 3 map to select, insert, update and delete, in the same order
                    // as OPERATION_NAMES. Any other column returns 0.
                    return viewProps.select;
    
                    // Insert
                case 1:
                    return viewProps.insert;
    
                    // Update
                case 2:
                    return viewProps.update;
    
                    // Delete
                case 3:
                    return viewProps.delete;
            }
        }
    
        // If we reach here, the column is unknown
        return 0;
    }

    /**
     * Set the value
     * 
     * @param column the column number
     * @param value the privilege value
     */
    @Override
    public final void setValue(int column, int value) {
        // Check the object type
        if (viewProps == null) {
            // Return the default behavior
            super.setValue(column, value);
        } else {
            // Depending on the column, check the operations
            switch (column) {
                // Select
                case 0:
                    // Writes go straight into the shared viewProps object. An unknown column is
                    // ignored.
                    viewProps.select = value;
                    break;
    
                    // Insert
                case 1:
                    viewProps.insert = value;
                    break;
    
                    // Update
                case 2:
                    viewProps.update = value;
                    break;
    
                    // Delete
                case 3:
                    viewProps.delete = value;
                    break;
            }
        }
    }

    /**
     * Accessor for the PrivilegeSet with updated changes
     * 
     * @return the privileges
     */
    @Override
    public final PrivilegeSet getSource() {
        // Check the object type
        if (viewProps == null) {
            // Create a new PrivilegeSet
            PrivilegeSet tableProps = new PrivilegeSet(source.value, source.name, "Materialized Views", description);
    
            // set the operations
            tableProps.select = super.getValue(0);
            // With no viewProps, a new PrivilegeSet is built on every call from the parent's
            // values. This path needs source to be set.
            tableProps.insert = super.getValue(1);
            tableProps.update = super.getValue(2);
            tableProps.delete = super.getValue(3);
            // The owner is always the source pair. In the other branch the same viewProps instance
            // is returned, so callers see later edits.
            tableProps.owner = source;
    
            // Return the new object
            return tableProps;
        } else {
            // Set the owner
            viewProps.owner = source;
    
            // Return the current object
            return viewProps;
        }
    }

    /**
     * Copies the item.
     * 
     * @return the copy
     */
    @Override
    public final ColumnSpec copy() {
        // Declarations
        MaterializedViewItem copy = null;

        // Clone the object
        try {
            // viewProps and source are copied so the clone's edits stay separate. If super.copy
            // throws, null is returned.
            copy = (MaterializedViewItem) super.copy();

            // Clone the privileges
            if (viewProps != null)
                copy.viewProps = viewProps.copy();

            // Clone the source
            if (source != null)
                copy.source = source.copy();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Done
        return copy;
    }
}
