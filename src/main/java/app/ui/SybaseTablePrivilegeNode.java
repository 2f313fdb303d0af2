/*
 * Represents one table as a row of five privilege values (Select, Insert, Update, Delete,
 * References) on top of ColumnSpec. When built with a PrivilegeSet, getValue and setValue read and
 * write that set's fields directly. Without one, they fall back to the values ColumnSpec keeps.
 * getSource returns either the held set or a new one filled from those fallback values, with the
 * source table as owner, and copy duplicates both the set and the table.
 */
package app.ui;

import javax.swing.Icon;

//..........................................................................
// Table privilege entry.
//..........................................................................
public final class SybaseTablePrivilegeNode extends ColumnSpec {
    
    /**
     * Array order sets the index meaning in getValue, setValue and getSource: 0 Select through 4
     * References.
     */
    private static String[] PRIVILEGES = new String[] { "Select", "Insert", "Update", "Delete", "References"};
    
    private String tableName;
    private PrivilegeSet tableInfo;
    private TableMetadata source;
    public boolean checked;

    // Constructor
    public SybaseTablePrivilegeNode() {
        // Leaves tableName, tableInfo and source null.
        values = PRIVILEGES;
        widths = new int[ PRIVILEGES.length];
        nameHeader = "Table";
        nameWidth = 150;
        schemaWidth = 150;
    }
    
    // Constructor
    public SybaseTablePrivilegeNode( TableMetadata source, PrivilegeSet info, String tname) {
        // Reads source's schema and name, so source must not be null.
        super( source.schema, source.name);
        values = PRIVILEGES;
        widths = new int[ PRIVILEGES.length];
        nameHeader = "Table";
        tableName = tname;
        this.source = source;
        this.tableInfo = info;
    }
    
    // Get icons
    @Override
    public final Icon getIcon() {
        return IconLoader.getIcon( "TREE_CONN_TABLES");
    }
    
    @Override
    public final int getValue( int i) {
        // An index outside 0 to 4 returns 0.
        if ( tableInfo == null) return super.getValue( i);
        switch ( i) {
            case( 0): return tableInfo.select;
            case( 1): return tableInfo.insert;
            case( 2): return tableInfo.update;
            case( 3): return tableInfo.delete;
            case( 4): return tableInfo.references;
        }
        return 0;
    }
    
    @Override
    public final void setValue( int i, int value) {
        // With a PrivilegeSet, writes go straight into that object, so any holder of the same set
        // sees them. Indexes outside 0 to 4 are ignored.
        if ( tableInfo == null) {
            super.setValue( i, value);
            return;
        }
        switch ( i) {
            case( 0): tableInfo.select = value; break;
            case( 1): tableInfo.insert = value; break;
            case( 2): tableInfo.update = value; break;
            case( 3): tableInfo.delete = value; break;
            case( 4): tableInfo.references = value; break;
        }
    }
    
    // Get the node level
    @Override
    public final int getLevel( int col) {
        // Checked nodes report level 3 and unchecked ones level 2, whatever the column.
        return ( !checked)? 2: 3;
    }

    //..........................................................................
    // Set the checked state of this node
    //..........................................................................
    @Override
    public final void setEnabled( boolean b) {
        checked = b;
    }

    // Get the source info
    @Override
    public final PrivilegeSet getSource() {
        // Returns the held set itself, not a copy, after setting its owner.
        if ( tableInfo != null) {
            tableInfo.owner = source;
            return tableInfo;
        }
        // Builds a set in the "Tables" category from ColumnSpec's values at indexes 0 to 4, in the
        // same order as PRIVILEGES.
        PrivilegeSet newInfo = new PrivilegeSet( source.name, source.schema, "Tables", tableName);
        newInfo.select = super.getValue( 0);
        newInfo.insert = super.getValue( 1);
        newInfo.update = super.getValue( 2);
        newInfo.delete = super.getValue( 3);
        newInfo.references = super.getValue( 4);
        newInfo.owner = source;
        return newInfo;
    }

    // Create a copy of this node
    @Override
    public final ColumnSpec copy() {
        SybaseTablePrivilegeNode ret = null;
        try {
            ret = (SybaseTablePrivilegeNode)super.copy();
            // The privilege set and source are copied so the copy's edits do not reach this node.
            if ( tableInfo != null) ret.tableInfo = tableInfo.copy();
            if ( source != null) ret.source = source.copy();
        }
        catch ( Exception e) {
            // If copying fails, the trace is printed and null is returned.
            e.printStackTrace();
        }
        // Still null if the copy failed.
        return ret;
    }
}
