/*
 * Holds one operator of an explain plan and shows it as a tree row with a configurable set of
 * columns. Named properties go into a map keyed by column name. setLabel, setTotalCost and
 * setNodeCost also write the matching "Operation", "Subtree Cost" and "Node Cost" entries, and
 * getColumnValue reads the map through the current column list. The column list starts as the
 * shared static definitions, and setHeaders rebuilds it so the columns named in the headers come
 * first. getLabel and getTitle build HTML summaries from the label, costs and the "Obj Schema" and
 * "Obj Name" properties, caching each on its first call, while describeOperation and getIcon turn
 * operator codes into readable names and icons.
 */
package app.ui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

import javax.swing.Icon;

//..........................................................................
// Explain plan operator node.
//..........................................................................
public final class ExplainOperator extends AbstractPlanNode {

    /**
     * Built lazily by getLabel and getTitle and kept afterwards. Nothing in this class resets
     * them, so a property set after the first call does not appear in the cached text.
     */
    private String descriptionText, tooltipText;
    /**
     * ColumnDescriptor entries in display order. getKind, getColumnText, getColumnClass,
     * getColumnAlignment and getColumnValue all index into this list.
     */
    private ArrayList columns = null;
    /**
     * Keys are column names, so a value set under a descriptor's name is what getColumnValue finds
     * for that column.
     */
    private HashMap values = new HashMap();
    //..........................................................................
    // Create a new empty operator display.
    //..........................................................................
    public ExplainOperator( Integer offset, Integer length) {
        super( offset, length);
        // Shares the static list by reference. setHeaders replaces it with a new list rather than
        // reordering the shared one.
        columns = columnDefinitions;
    }
    //..........................................................................
    // Set the name label
    //..........................................................................
    @Override
    public final void setLabel( String label) {
        super.setLabel( label);
        // Also stores the raw code under "Operation", so that column shows the label as given,
        // while getLabel and toString show the readable name.
        setProperty( "Operation", label);
    }
    //..........................................................................
    // Set the operator cost
    //..........................................................................
    @Override
    public final void setTotalCost( Double cost) {
        super.setTotalCost( cost);
        // The stored cost only marks the column as filled. getColumnValue formats the totalCost
        // field itself.
        setProperty( "Subtree Cost", cost);
    }
    //..........................................................................
    // Set the operation cost
    //..........................................................................
    @Override
    public final void setNodeCost( Double cost) {
        super.setNodeCost( cost);
        // As with the subtree cost, getColumnValue formats the nodeCost field and only checks that
        // this entry is present.
        setProperty( "Node Cost", cost);
    }
    //..........................................................................
    // Get the columns in use
    //..........................................................................
    @Override
    public final ArrayList getChildren() {
        // Returns the column list, not child operators.
        return columns;
    }
    //..........................................................................
    // Set the columns to display
    //..........................................................................
    @Override
    public final void setChildren( ArrayList cols) {
        columns = cols;
    }
    //..........................................................................
    // Set the column names
    //..........................................................................
    @Override
    public final void setHeaders( String[] headers) {
        // Build list of all columns
        HashMap allCols = new LinkedHashMap( 50);
        // The LinkedHashMap keeps definition order, so the columns left after the header loop are
        // appended in that order.
        for ( int i=0; i<columnDefinitions.size(); i++) {
            ColumnDescriptor col = (ColumnDescriptor)columnDefinitions.get( i);
            allCols.put( col.name, col);
        }
        // Columns named in the headers come first, in header order. All other definitions follow
        // in definition order.
        columns = new ArrayList();
        // Build column list
        for ( int i=0; i<headers.length; i++) {
            // Null headers are skipped rather than matched.
            if ( headers[ i] == null) continue;
            String header = headers[ i];
            // Strips one single quote from each end, so "'Node Cost'" becomes "Node Cost" before
            // the lookup.
            if ( header.startsWith( "'")) header = header.substring( 1);
            if ( header.endsWith( "'")) header = header.substring( 0, header.length() - 1);
            // Headers with no matching definition are ignored.
            ColumnDescriptor col = (ColumnDescriptor)allCols.get( header);
            if ( col != null) {
                columns.add( col);
                // Removing the match keeps the column from being appended again at the end. A
                // repeated header finds nothing the second time, so each column appears once. For
                // example, headers {"'Obj Name'", "Operation"} give Obj Name, Operation, Subtree
                // Cost, Node Cost, and then the rest in definition order.
                allCols.remove( header);
            }
        }
        // Append remaining columns
        Iterator it = allCols.values().iterator();
        while ( it.hasNext()) columns.add( it.next());
    }
    //..........................................................................
    // Assign the display level from the node type.
    //..........................................................................
    @Override
    public final void load() {
        // Define specialized operation levels
        if ( label != null) {
            // MSJOIN sets level 1, TBSCAN level 2 and SORT level 3. Any other label leaves level
            // unchanged.
            if ( label != null && label.equals( "MSJOIN")) level = 1;
            else if ( label != null && label.equals( "TBSCAN")) level = 2;
            else if ( label != null && label.equals( "SORT")) level = 3;
        }
    }
    //..........................................................................
    // Get HTML detailed formatted description of the node.
    //..........................................................................
    @Override
    public final String getLabel() {
        // Both properties are cast to String, so a non-String value stored under either name would
        // throw here.
        String schema = (String)values.get( "Obj Schema"), name = (String)values.get( "Obj Name");
        // Each present item adds a section. The first starts the "<html>" text and later ones are
        // joined with "<br>". For example, label "SORT" with only totalCost set gives
        // "<html><b>Operation:</b> Sort<br><b>Sub Cost:</b> " followed by the formatted cost. If
        // nothing is present, the result stays null.
        if ( descriptionText == null) {
            if ( label != null) {
                descriptionText = ( descriptionText == null)? "<html><b>Operation:</b> ": descriptionText + "<br><b>Operation:</b> ";
                descriptionText += describeOperation( label);
            }
            if ( totalCost != null) {
                descriptionText = ( descriptionText == null)? "<html><b>Sub Cost:</b> ": descriptionText + "<br><b>Sub Cost:</b> ";
                descriptionText += costFormat.format( totalCost.doubleValue());
            }
            if ( nodeCost != null) {
                descriptionText = ( descriptionText == null)? "<html><b>Cost:</b> ": descriptionText + "<br><b>Cost:</b> ";
                descriptionText += costFormat.format( nodeCost.doubleValue());
            }
            if ( costPercent != null) {
                descriptionText = ( descriptionText == null)? "<html><b>Cost Percent:</b> ": descriptionText + "<br><b>Cost Percent:</b> ";
                // The percent value is formatted and then followed by a literal "%".
                descriptionText += percentFormat.format( costPercent.doubleValue()) + "%";
            }
            if ( schema != null) {
                descriptionText = ( descriptionText == null)? "<html><b>Object Schema:</b> ": descriptionText + "<br><b>Object Schema:</b> ";
                descriptionText += schema;
            }
            if ( name != null) {
                descriptionText = ( descriptionText == null)? "<html><b>Object Name:</b> ": descriptionText + "<br><b>Object Name:</b> ";
                descriptionText += name;
            }
        }
        return descriptionText;
    }
    //..........................................................................
    // Get short description of the node.
    //..........................................................................
    @Override
    public final String getTitle() {
        String schema = (String)values.get( "Obj Schema"), name = (String)values.get( "Obj Name");
        // Shorter than getLabel: it leaves out the separate percent line and the separate schema
        // and name lines.
        if ( tooltipText == null) {
            if ( label != null) {
                tooltipText = ( tooltipText == null)? "<html><b>Operation:</b> ": tooltipText + "<br><b>Operation:</b> ";
                tooltipText += describeOperation( label);
            }
            if ( totalCost != null) {
                tooltipText = ( tooltipText == null)? "<html><b>Sub Cost:</b> ": tooltipText + "<br><b>Sub Cost:</b> ";
                tooltipText += costFormat.format( totalCost.doubleValue());
            }
            if ( nodeCost != null) {
                tooltipText = ( tooltipText == null)? "<html><b>Cost:</b> ": tooltipText + "<br><b>Cost:</b> ";
                tooltipText += costFormat.format( nodeCost.doubleValue());
                // The percent is added only when a node cost is shown, in parentheses after it,
                // for example " (25%)" with the formatter's output.
                if ( costPercent != null) tooltipText += " (" + percentFormat.format( costPercent.doubleValue()) + "%)";
            }
            // The object appears only when schema and name are both present and neither is the
            // literal text "(null)". It is shown as schema.name, for example "S1.T1".
            if ( schema != null && name != null && !schema.equals( "(null)") && !name.equals( "(null)")) tooltipText = (( tooltipText == null)? "<html><b>Object Name:</b> ": tooltipText + "<br><b>Object Name:</b> ") + schema + "." + name;
        }
        return tooltipText;
    }
    // ---------------------------------------------------------------------
    @Override
    public final int getKind() {
        // Answers with the number of columns currently in use.
        return columns.size();
    }
    @Override
    public final String getColumnText( int col) {
        // ArrayList.get throws for a column index outside the current list.
        ColumnDescriptor desc = (ColumnDescriptor)columns.get( col);
        return desc.name;
    }
    @Override
    public final Class getColumnClass( int col) {
        ColumnDescriptor desc = (ColumnDescriptor)columns.get( col);
        return desc.javaType;
    }
    @Override
    public final int getColumnAlignment( int col) {
        ColumnDescriptor desc = (ColumnDescriptor)columns.get( col);
        return desc.sqlType;
    }
    @Override
    public final void setProperty( String name, Object val) {
        // A later value under the same name replaces the earlier one.
        values.put( name, val);
    }
    @Override
    public final Object getColumnValue( int col) {
        ColumnDescriptor desc = (ColumnDescriptor)columns.get( col);
        Object ret = values.get( desc.name);
        // For the two cost columns, the map entry only decides between formatted text and an empty
        // string. The Node Cost text follows the cost with the percent in parentheses and no
        // space. Every other column returns the stored object, or null if nothing was set.
        if ( desc.name.equals( "Subtree Cost")) return (ret != null)? costFormat.format( totalCost.doubleValue()): "";
        else if ( desc.name.equals( "Node Cost")) return (ret != null)? costFormat.format( nodeCost.doubleValue()) + "(" + percentFormat.format( costPercent.doubleValue()) + "%)": "";
        else return ret;
    }
    //..........................................................................
    @Override
    public final String toString() {
        // Gives the readable operation name, or null when no label is set.
        return describeOperation( label);
    }
    //..........................................................................
    private static String describeOperation( String s) {
        // Maps known operator codes to readable names and returns any other code unchanged. For
        // example, "HSJOIN" becomes "Hash Join" and "XYZ" stays "XYZ". Both "TQ" and "TQUEUE" give
        // "Table Queue".
        if ( s == null) return null;
        else if ( s.equals( "DELETE")) return "Delete";
        else if ( s.equals( "FETCH")) return "Fetch";
        else if ( s.equals( "FILTER")) return "Filter rows";
        else if ( s.equals( "GENROW")) return "Generate Row";
        else if ( s.equals( "GRPBY")) return "Group By";
        else if ( s.equals( "HSJOIN")) return "Hash Join";
        else if ( s.equals( "INSERT")) return "Insert";
        else if ( s.equals( "IXAND")) return "Dynamic Bitmap Index ANDing";
        else if ( s.equals( "IXSCAN")) return "Index Scan";
        else if ( s.equals( "MSJOIN")) return "Merge Scan Join";
        else if ( s.equals( "NLJOIN")) return "Nested loop Join";
        else if ( s.equals( "RETURN")) return "Result";
        else if ( s.equals( "RIDSCN")) return "Row Identifier (RID) Scan";
        else if ( s.equals( "RQUERY")) return "Remote Query";
        else if ( s.equals( "SORT")) return "Sort";
        else if ( s.equals( "TBSCAN")) return "Table Scan";
        else if ( s.equals( "TEMP")) return "Temporary Table Construction";
        else if ( s.equals( "TQ")) return "Table Queue";
        else if ( s.equals( "TQUEUE")) return "Table Queue";
        else if ( s.equals( "UNION")) return "Union";
        else if ( s.equals( "UNIQUE")) return "Duplicate Elimination";
        else if ( s.equals( "UPDATE")) return "Update";

        // Default
        return s;
    }
    //..........................................................................
    // Get the node icon
    //..........................................................................
    @Override
    public final Icon getIcon() {
        // A null label and an unrecognised label both get the closed-folder icon. "TQ" and
        // "TQUEUE" share the spool icon.
        if ( label == null) return IconLoader.getIcon( "TREE_EXPLAIN_CLOSEDFOLDER");
        else if ( label.equals( "DELETE")) return IconLoader.getIcon( "TREE_EXPLAIN_TABLEDELETE");
        else if ( label.equals( "FETCH")) return IconLoader.getIcon( "TREE_EXPLAIN_FETCH");
        else if ( label.equals( "FILTER")) return IconLoader.getIcon( "TREE_EXPLAIN_FILTER");
        else if ( label.equals( "GENROW")) return IconLoader.getIcon( "TREE_EXPLAIN_GENERATEROW");
        else if ( label.equals( "GRPBY")) return IconLoader.getIcon( "TREE_EXPLAIN_STREAMAGGREGATE");
        else if ( label.equals( "HSJOIN")) return IconLoader.getIcon( "TREE_EXPLAIN_HASHMATCH");
        else if ( label.equals( "INSERT")) return IconLoader.getIcon( "TREE_EXPLAIN_TABLEINSERT");
        else if ( label.equals( "IXAND")) return IconLoader.getIcon( "TREE_EXPLAIN_INDEXANDING");
        else if ( label.equals( "IXSCAN")) return IconLoader.getIcon( "TREE_EXPLAIN_CLUSTEREDINDEXSEEK");
        else if ( label.equals( "MSJOIN")) return IconLoader.getIcon( "TREE_EXPLAIN_MERGEJOIN");
        else if ( label.equals( "NLJOIN")) return IconLoader.getIcon( "TREE_EXPLAIN_NESTEDLOOP");
        else if ( label.equals( "RETURN")) return IconLoader.getIcon( "TREE_EXPLAIN_RESULTS");
        else if ( label.equals( "RIDSCN")) return IconLoader.getIcon( "TREE_EXPLAIN_ITERATOR");
        else if ( label.equals( "RQUERY")) return IconLoader.getIcon( "TREE_EXPLAIN_REMOTEQUERY");
        else if ( label.equals( "SORT")) return IconLoader.getIcon( "TREE_EXPLAIN_SORT");
        else if ( label.equals( "TBSCAN")) return IconLoader.getIcon( "TREE_EXPLAIN_TABLESCAN");
        else if ( label.equals( "TEMP")) return IconLoader.getIcon( "TREE_EXPLAIN_ROWCOUNTSPOOL");
        else if ( label.equals( "TQ")) return IconLoader.getIcon( "TREE_EXPLAIN_SPOOL");
        else if ( label.equals( "TQUEUE")) return IconLoader.getIcon( "TREE_EXPLAIN_SPOOL");
        else if ( label.equals( "UNION")) return IconLoader.getIcon( "TREE_EXPLAIN_UNION");
        else if ( label.equals( "UNIQUE")) return IconLoader.getIcon( "TREE_EXPLAIN_ELIMDUPLICATE");
        else if ( label.equals( "UPDATE")) return IconLoader.getIcon( "TREE_EXPLAIN_TABLEUPDATE");

        // Default
        return IconLoader.getIcon( "TREE_EXPLAIN_CLOSEDFOLDER");
    }

    // Static fields
    // -----------------------------------------------------------------------------------
    // Set up the column definitions

    private static ArrayList columnDefinitions = new ArrayList();

    static {
        // Add operation column
        columnDefinitions.add( new ColumnDescriptor( "Operation", 250, app.ui.ColumnTreeModel.class));
        // Add other columns
        columnDefinitions.add( new ColumnDescriptor( "Subtree Cost", 115, String.class));   // [1] formatted
        // The names here must match the keys written by setProperty: setLabel, setTotalCost and
        // setNodeCost use "Operation", "Subtree Cost" and "Node Cost", and getLabel and getTitle
        // read "Obj Schema" and "Obj Name". The second argument is the width, and the list order
        // is the default column order.
        columnDefinitions.add( new ColumnDescriptor( "Node Cost", 135, String.class));      // [2]
        columnDefinitions.add( new ColumnDescriptor( "IO Cost", 100, String.class));        // [3]
        columnDefinitions.add( new ColumnDescriptor( "CPU Cost", 100, String.class));       // [4]
        columnDefinitions.add( new ColumnDescriptor( "Obj Schema", 100, String.class));     // [5]
        columnDefinitions.add( new ColumnDescriptor( "Obj Name", 100, String.class));       // [6]
        columnDefinitions.add( new ColumnDescriptor( "First Row Cost", 110, String.class));  // [7]
        columnDefinitions.add( new ColumnDescriptor( "RE Total Cost", 110, String.class));  // [8]
        columnDefinitions.add( new ColumnDescriptor( "RE IO Cost", 100, String.class));     // [9]
        columnDefinitions.add( new ColumnDescriptor( "RE CPU Cost", 100, String.class));    // [10]
        columnDefinitions.add( new ColumnDescriptor( "Commun. Cost", 100, String.class));   // [11]
        columnDefinitions.add( new ColumnDescriptor( "First Commun. Cost", 135, String.class));  // [12]
        columnDefinitions.add( new ColumnDescriptor( "Remote Commun. Cost", 140, String.class));    // [13]
        columnDefinitions.add( new ColumnDescriptor( "Remote Total Cost", 130, String.class));  // [14]
        columnDefinitions.add( new ColumnDescriptor( "Stream Count", 130, String.class));   // [15]
        columnDefinitions.add( new ColumnDescriptor( "Buffers", 130, String.class));        // [16]
        columnDefinitions.add( new ColumnDescriptor( "Column Count", 100, String.class));   // [17]
        columnDefinitions.add( new ColumnDescriptor( "Explain Requester", 100, String.class));  // [18]
        columnDefinitions.add( new ColumnDescriptor( "Explain Time", 100, String.class));   // [19]
        columnDefinitions.add( new ColumnDescriptor( "Source Name", 100, String.class));    // [20]
        columnDefinitions.add( new ColumnDescriptor( "Source Schema", 110, String.class));  // [21]
        columnDefinitions.add( new ColumnDescriptor( "Explain Level", 110, String.class));  // [22]
        columnDefinitions.add( new ColumnDescriptor( "Section Number", 110, String.class)); // [23]
        columnDefinitions.add( new ColumnDescriptor( "Stream ID", 100, String.class));      // [24]
        columnDefinitions.add( new ColumnDescriptor( "Source Type", 100, String.class));    // [25]
        columnDefinitions.add( new ColumnDescriptor( "Target Type", 100, String.class));    // [26]
        columnDefinitions.add( new ColumnDescriptor( "Column Names", 100, String.class));   // [27]
        columnDefinitions.add( new ColumnDescriptor( "PMID", 100, String.class));           // [28]
        columnDefinitions.add( new ColumnDescriptor( "Single Node", 100, String.class));    // [29]
        columnDefinitions.add( new ColumnDescriptor( "Partition Columns", 125, String.class)); // [30]
        columnDefinitions.add( new ColumnDescriptor( "Operator Type", 100, String.class));  // [31]
    }
}
