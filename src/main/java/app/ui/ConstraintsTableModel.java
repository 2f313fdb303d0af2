/*
 * Presents a list of TableConstraint entries as a read-only six-column Swing table: an icon, the
 * name, the constraint kind, the referenced schema and table, and a comment text. One static
 * column model, filled once by the static block, supplies the column count, headers and widths for
 * every instance. getColumnClass and cellValue both assume that model's column order. getValueAt
 * passes each cell request to cellValue, which reads the row's TableConstraint and picks the field
 * for the column.
 */
package app.ui;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public final class ConstraintsTableModel extends BaseTableModel {

    /**
     * Shared by all instances. The static block fills it during class initialization, which
     * finishes before any constructor runs, so it already has six columns when the constructor
     * reads its count.
     */
    private static final DefaultTableColumnModel columnModel = new DefaultTableColumnModel();
    /**
     * Holds the caller's list by reference, not a copy, so rows added to or removed from that list
     * change getRowCount. A null list gives zero rows.
     */
    private ArrayList constraints = null;
    private ImageIcon keyIcon = IconLoader.getIcon( "TREE_CONN_CONSTRAINT");

    //..........................................................................
    // Constructor
    //..........................................................................
    public ConstraintsTableModel( ArrayList columns) {
        // Passes an array of six nulls, sized to the column model, together with the list.
        super( new String[ columnModel.getColumnCount()], columns);
        constraints = columns;
    }
    //..........................................................................
    // Get the number of rows for this table
    //..........................................................................
    @Override
    public final int getRowCount() {
        int cnt = 0;
        if ( constraints != null) cnt = constraints.size();
        return cnt;
    }
    //..........................................................................
    // Get the column class
    //..........................................................................
    @Override
    public final Class getColumnClass( int column) {
        // Column 0 reports ImageIcon so a JTable renders it as an image. Columns 1 to 5 are text,
        // and any other index returns null.
        if ( column == 0) return ImageIcon.class;
        else if ( column == 1) return String.class;
        else if ( column == 2) return String.class;
        else if ( column == 3) return String.class;
        else if ( column == 4) return String.class;
        else if ( column == 5) return String.class;
        // Default
        return null;
    }
    //..........................................................................
    // Get the number of columns for this table
    //..........................................................................
    @Override
    public final int getColumnCount() {
        return columnModel.getColumnCount();
    }
    //..........................................................................
    // Get the name of the specified column
    //..........................................................................
    @Override
    public final String getColumnName( int column) {
        return (String)columnModel.getColumn( column).getHeaderValue();
    }
    //..........................................................................
    // All cells are non-editable
    //..........................................................................
    @Override
    public final boolean isCellEditable( int row, int column) {
        // No cell accepts edits, so a JTable never opens an editor that would call setValueAt.
        return false;
    }
    //..........................................................................
    // Get the specified cell value
    //..........................................................................
    private Object cellValue( Object source, int idx, int column) {
        ArrayList cnsts = (ArrayList)source;
        if ( cnsts == null) return null;
        // A row index outside the list returns null instead of letting ArrayList.get throw.
        if ( idx < 0 || idx >= cnsts.size()) return null;
        // Source is a list of constraints
        TableConstraint cd = (TableConstraint)cnsts.get( idx);
        // In column 2, type 0 maps to PRIMARY KEY, 1 to FOREIGN KEY, 2 to UNIQUE, 3 to CHECK, and
        // anything else to UNKNOWN. Columns 3 and 4 give an empty string when the constraint has
        // no table.
        if ( column == 0) {
            return keyIcon;
        }
        else if ( column == 1) {
            return cd.name;
        }
        else if ( column == 2) {
            // Constraint type
            if ( cd.type == 3) return "CHECK";
            else if ( cd.type == 1) return "FOREIGN KEY";
            else if ( cd.type == 0) return "PRIMARY KEY";
            else if ( cd.type == 2) return "UNIQUE";
            else return "UNKNOWN";
        }
        else if ( column == 3) {
            // Ref schema
            return ( cd.table != null)? cd.table.schema: "";
        }
        else if ( column == 4) {
            // Ref table
            return ( cd.table != null)? cd.table.name: "";
        }
        else if ( column == 5) {
            // Check condition
            return cd.comment;
        }
        // Reached only for a column index outside 0 to 5.
        return "";
    }
    //..........................................................................
    // Get the value of the specified cell
    //..........................................................................
    @Override
    public final Object getValueAt( int row, int column) {
        if ( constraints != null) return cellValue( constraints, row, column);
        return null;
    }
    //..........................................................................
    // Update a cell
    //..........................................................................
    @Override
    public final void setValueAt( Object obj, int row, int column) {
    }

    //..........................................................................
    // Get the column model
    //..........................................................................
    @Override
    public final TableColumnModel columnModel() {
        // Returns the shared static model, so a width changed through it applies to every table
        // built from this class.
        return columnModel;
    }
    //..........................................................................
    // Static initializer - define columns in order
    //..........................................................................
    static {
        // The order of the addColumn calls fixes the indexes used by getColumnClass and cellValue:
        // icon, Name, Type, Ref Schema, Ref Table, Check Condition. The icon column has a
        // one-space header and a preferred width of 20.
        TableColumn tc = new TableColumn();
        tc.setHeaderValue( " ");
        tc.setPreferredWidth( 20);
        columnModel.addColumn( tc);
        tc = new TableColumn();
        tc.setHeaderValue( "Name");
        tc.setPreferredWidth( 175);
        columnModel.addColumn( tc);
        tc = new TableColumn();
        tc.setHeaderValue( "Type");
        tc.setPreferredWidth( 100);
        columnModel.addColumn( tc);
        tc = new TableColumn();
        tc.setHeaderValue( "Ref Schema");
        tc.setPreferredWidth( 100);
        columnModel.addColumn( tc);
        tc = new TableColumn();
        tc.setHeaderValue( "Ref Table");
        tc.setPreferredWidth( 100);
        columnModel.addColumn( tc);
        tc = new TableColumn();
        tc.setHeaderValue( "Check Condition");
        tc.setPreferredWidth( 100);
        columnModel.addColumn( tc);
    }
}
