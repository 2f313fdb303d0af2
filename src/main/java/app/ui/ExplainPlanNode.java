/*
 * Represents one row of a query execution plan as a tree node whose table columns are read from a
 * name-keyed attribute map. The label and cost setters also copy their values into that map, so
 * the column view and the base-class fields stay in step. setHeaders reorders the column
 * descriptors to match a header row, and getColumnValue looks each value up by the descriptor's
 * name. getLabel and getTitle build HTML text once and cache it, load derives a level from the
 * operation and its options, and getIcon chooses an icon by exact operation name.
 */
package app.ui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

import javax.swing.Icon;

public final class ExplainPlanNode extends AbstractPlanNode
{

    /**
     * HTML text built by the first getLabel call that finds any data; once non-null it is returned
     * unchanged, so setters called afterwards do not alter it.
     */
    private String      displayText;
    /**
     * Cached tooltip HTML from getTitle, with the same build-once rule as displayText.
     */
    private String      tooltipText;
    /**
     * Column descriptors in display order; each node starts with the shared COLUMN_SPECS list and
     * gets its own list from setHeaders or setChildren.
     */
    private ArrayList   columns;
    /**
     * Values keyed by column name, written by setProperty and by the label and cost setters; keys
     * that match no descriptor are stored but never shown as a column.
     */
    private HashMap     attributes;
    /**
     * Default column descriptors in default order, shared by all instances and filled once by the
     * static block.
     */
    private static ArrayList    COLUMN_SPECS;

    public ExplainPlanNode(Integer startOffset, Integer endOffset)
    {
        super(startOffset, endOffset);
        columns = null;
        attributes = new HashMap();
        // New nodes share the static list itself until setHeaders or setChildren replaces it.
        columns = COLUMN_SPECS;
    }

    @Override
    public final void setLabel(String label)
    {
        super.setLabel(label);
        // Stored under "Operation" so the first column shows the label through getColumnValue.
        setProperty("Operation", label);
    }

    @Override
    public final void setTotalCost(Double totalCost)
    {
        super.setTotalCost(totalCost);
        // Only the presence of this entry matters to getColumnValue; the text shown comes from the
        // totalCost field.
        setProperty("Subtree Cost", totalCost);
    }

    @Override
    public final void setNodeCost(Double nodeCost)
    {
        super.setNodeCost(nodeCost);
        setProperty("Node Cost", nodeCost);
    }

    @Override
    public final ArrayList getChildren()
    {
        // Returns the column descriptor list held in columns.
        return columns;
    }

    @Override
    public final void setChildren(ArrayList columns)
    {
        this.columns = columns;
    }

    @Override
    public final void setHeaders(String headers[])
    {
        // A LinkedHashMap keyed by name keeps COLUMN_SPECS order for whatever the headers leave
        // unmatched.
        HashMap map = new LinkedHashMap(50);
        for(int i = 0; i < COLUMN_SPECS.size(); i++)
        {
            ColumnDescriptor columndescriptor = (ColumnDescriptor)COLUMN_SPECS.get(i);
            map.put(columndescriptor.name, columndescriptor);
        }

        columns = new ArrayList();
        // Headers are matched against spec names; null entries and names that match no spec are
        // skipped. For headers {"'Cardinality'", "Operation"} the result is Cardinality,
        // Operation, then Node Cost, IO Cost and the remaining specs in default order.
        for(int j = 0; j < headers.length; j++)
        {
            if(headers[j] == null)
                continue;
            String s = headers[j];
            // One leading and one trailing single quote are removed, so "'Bytes'" matches "Bytes";
            // other quoting is left as is.
            if(s.startsWith("'"))
                s = s.substring(1);
            if(s.endsWith("'"))
                s = s.substring(0, s.length() - 1);
            ColumnDescriptor columndescriptor1;
            if((columndescriptor1 = (ColumnDescriptor)map.get(s)) != null)
            {
                columns.add(columndescriptor1);
                // Removing the matched entry means a name repeated in the headers is added only
                // once, and the final loop appends only the specs not yet placed.
                map.remove(s);
            }
        }

        // columns not named in the headers keep their default place after the named ones
        for(Iterator iterator = map.values().iterator(); iterator.hasNext(); columns.add(iterator.next()));
    }

    @Override
    public final void load()
    {
        if(label != null)
        {
            String s;
            // The assignment to s is the first operand, so it runs before any branch and every
            // later test sees the Options value. MERGE JOIN with CARTESIAN gives 1, NESTED LOOPS
            // with no or blank options gives 1, TABLE ACCESS with FULL gives 2, BUFFER with SORT
            // gives 3; any other pair leaves level unchanged, as does a null label.
            if((s = (String)attributes.get("Options")) != null && label.equals("MERGE JOIN") && s.equals("CARTESIAN"))
                level = 1;
            else
            if(label.equals("NESTED LOOPS") && (s == null || s.trim().length() == 0))
                level = 1;
            else
            if(s != null && label.equals("TABLE ACCESS") && s.equals("FULL"))
                level = 2;
            else
            if(s != null && label.equals("BUFFER") && s.equals("SORT"))
                level = 3;
        }
    }

    @Override
    public final String getLabel()
    {
        // Each piece present goes on its own line: the first opens with "<html>" and later ones
        // follow "<br>". With label "INDEX", Options "UNIQUE SCAN" and nothing else set, the
        // result is "<html><b>Operation:</b> INDEX (UNIQUE SCAN)". If nothing is present the text
        // stays null and the build is retried on the next call.
        if(displayText == null)
        {
            String s = (String)attributes.get("Options");
            String cpuCost = (String)attributes.get("CPU Cost");
            String optimizer = (String)attributes.get("Optimizer");
            String objectOwner = (String)attributes.get("Obj Owner");
            String objectName = (String)attributes.get("Obj Name");
            if(label != null)
            {
                displayText = (displayText != null ? displayText + "<br>" : "<html>") + "<b>" + "Operation:" + "</b>" + " " + label;
                // Options appear only inside the operation line, so without a label they are not
                // shown.
                if(s != null)
                    displayText = displayText + " (" + s + ")";
            }
            if(nodeCost != null)
                displayText = (displayText != null ? displayText + "<br>" : "<html>") + "<b>" + "Cost:" + "</b>" + " " + costFormat.format(nodeCost.doubleValue());
            if(cpuCost != null)
                displayText = (displayText != null ? displayText + "<br>" : "<html>") + "<b>" + "CPU Cost:" + "</b>" + " " + cpuCost;
            if(optimizer != null)
                displayText = (displayText != null ? displayText + "<br>" : "<html>") + "<b>" + "Optimizer:" + "</b>" + " " + optimizer;
            // The object line needs both owner and name; either one alone is left out.
            if(objectOwner != null && objectName != null)
                displayText = (displayText != null ? displayText + "<br>" : "<html>") + "<b>Object Name:</b> " + objectOwner + "." + objectName;
        }
        return displayText;
    }

    @Override
    public final String getTitle()
    {
        // Built like getLabel, except that Options get their own "Option:" line shown even without
        // a label, and no Optimizer line is added.
        if(tooltipText == null)
        {
            String s = (String)attributes.get("Options");
            String cpuCost = (String)attributes.get("CPU Cost");
            attributes.get("Optimizer");
            String objectOwner = (String)attributes.get("Obj Owner");
            String objectName = (String)attributes.get("Obj Name");
            if(label != null)
                tooltipText = (tooltipText == null ? "<html>" : tooltipText + "<br>") + "<b>" + "Operation:" + "</b>" + " " + label;
            if(s != null)
                tooltipText = (tooltipText == null ? "<html>" : tooltipText + "<br>") + "<b>" + "Option:" + "</b>" + " " + s;
            if(nodeCost != null)
                tooltipText = (tooltipText == null ? "<html>" : tooltipText + "<br>") + "<b>" + "Cost:" + "</b>" + " " + costFormat.format(nodeCost.doubleValue());
            if(cpuCost != null)
                tooltipText = (tooltipText == null ? "<html>" : tooltipText + "<br>") + "<b>" + "CPU Cost:" + "</b>" + " " + cpuCost;
            if(objectOwner != null && objectName != null)
                tooltipText = (tooltipText == null ? "<html>" : tooltipText + "<br>") + "<b>Object Name:</b> " + objectOwner + "." + objectName;
        }
        return tooltipText;
    }

    @Override
    public final int getKind()
    {
        // Returns this node's column count.
        return columns.size();
    }

    @Override
    public final String getColumnText(int column)
    {
        ColumnDescriptor columndescriptor;
        // Throws IndexOutOfBoundsException for a column outside the current list.
        return (columndescriptor = (ColumnDescriptor)columns.get(column)).name;
    }

    @Override
    public final Class getColumnClass(int column)
    {
        ColumnDescriptor columndescriptor;
        return (columndescriptor = (ColumnDescriptor)columns.get(column)).javaType;
    }

    @Override
    public final int getColumnAlignment(int column)
    {
        ColumnDescriptor columndescriptor;
        // Returns the descriptor's sqlType field.
        return (columndescriptor = (ColumnDescriptor)columns.get(column)).sqlType;
    }

    @Override
    public final void setProperty(String key, Object value)
    {
        attributes.put(key, value);
    }

    @Override
    public final Object getColumnValue(int column)
    {
        // Values are found by descriptor name, so a column shows null unless setProperty stored a
        // value under exactly that name.
        ColumnDescriptor columndescriptor = (ColumnDescriptor)columns.get(column);
        Object obj = attributes.get(columndescriptor.name);
        // For the two cost columns the map entry only signals that a cost was set; the text is the
        // field's toString, and "" stands for no cost.
        if(columndescriptor.name.equals("Subtree Cost"))
            return obj == null ? "" : totalCost.toString();
        if(columndescriptor.name.equals("Node Cost"))
            return obj == null ? "" : nodeCost.toString();
        else
            return obj;
    }

    @Override
    public final String toString()
    {
        String s;
        // Options are appended in parentheses only when non-empty, e.g. "TABLE ACCESS (FULL)";
        // otherwise the bare label is returned.
        if((s = (String)attributes.get("Options")) != null && s.length() >= 1)
            return label + " (" + s + ")";
        else
            return label;
    }

    @Override
    public final Icon getIcon()
    {
        // Labels are compared exactly and case-sensitively; a null label and any label not listed
        // get the closed-folder icon, and several labels share one icon, such as CONCATENATION,
        // UNION and UNION-ALL.
        if(label == null)
            return IconLoader.getIcon("TREE_EXPLAIN_CLOSEDFOLDER");
        if(label.equals("DELETE STATEMENT"))
            return IconLoader.getIcon("TREE_EXPLAIN_DELETESTMT");
        if(label.equals("INSERT STATEMENT"))
            return IconLoader.getIcon("TREE_EXPLAIN_INSERTSTMT");
        if(label.equals("SELECT STATEMENT"))
            return IconLoader.getIcon("TREE_EXPLAIN_SELECTSTMT");
        if(label.equals("UPDATE STATEMENT"))
            return IconLoader.getIcon("TREE_EXPLAIN_UPDATESTMT");
        if(label.equals("CREATE TABLE STATEMENT"))
            return IconLoader.getIcon("TREE_EXPLAIN_CLOSEDFOLDER");
        if(label.equals("CREATE INDEX STATEMENT"))
            return IconLoader.getIcon("TREE_EXPLAIN_CLOSEDFOLDER");
        if(label.equals("INDEX BUILD"))
            return IconLoader.getIcon("TREE_EXPLAIN_CLOSEDFOLDER");
        if(label.equals("AND-EQUAL"))
            return IconLoader.getIcon("TREE_EXPLAIN_ANDEQUAL");
        if(label.equals("BUFFER"))
            return IconLoader.getIcon("TREE_EXPLAIN_TABLESPOOL");
        if(label.equals("CONNECT BY"))
            return IconLoader.getIcon("TREE_EXPLAIN_CONNECTBY");
        if(label.equals("CONCATENATION"))
            return IconLoader.getIcon("TREE_EXPLAIN_UNION");
        if(label.equals("COUNT"))
            return IconLoader.getIcon("TREE_EXPLAIN_COUNT");
        if(label.equals("DELETE"))
            return IconLoader.getIcon("TREE_EXPLAIN_TABLEDELETE");
        if(label.equals("DOMAIN INDEX"))
            return IconLoader.getIcon("TREE_EXPLAIN_CLUSTEREDINDEXSEEK");
        if(label.equals("FILTER"))
            return IconLoader.getIcon("TREE_EXPLAIN_FILTER");
        if(label.equals("FIRST ROW"))
            return IconLoader.getIcon("TREE_EXPLAIN_FIRSTROW");
        if(label.equals("FOR UPDATE"))
            return IconLoader.getIcon("TREE_EXPLAIN_FORUPDATE");
        if(label.equals("HASH JOIN"))
            return IconLoader.getIcon("TREE_EXPLAIN_HASHMATCH");
        if(label.equals("INDEX"))
            return IconLoader.getIcon("TREE_EXPLAIN_CLUSTEREDINDEXSEEK");
        if(label.equals("INLIST ITERATOR"))
            return IconLoader.getIcon("TREE_EXPLAIN_ITERATOR");
        if(label.equals("INTERSECTION"))
            return IconLoader.getIcon("TREE_EXPLAIN_ANDEQUAL");
        if(label.equals("MERGE JOIN"))
            return IconLoader.getIcon("TREE_EXPLAIN_MERGEJOIN");
        if(label.equals("MINUS"))
            return IconLoader.getIcon("TREE_EXPLAIN_ELIMDUPLICATE");
        if(label.equals("NESTED LOOPS"))
            return IconLoader.getIcon("TREE_EXPLAIN_NESTEDLOOP");
        if(label.equals("PARTITION"))
            return IconLoader.getIcon("TREE_EXPLAIN_PARTITION");
        if(label.equals("REMOTE"))
            return IconLoader.getIcon("TREE_EXPLAIN_REMOTEQUERY");
        if(label.equals("SEQUENCE"))
            return IconLoader.getIcon("TREE_EXPLAIN_SEQUENCE");
        if(label.equals("SORT"))
            return IconLoader.getIcon("TREE_EXPLAIN_SORT");
        if(label.equals("TABLE ACCESS"))
            return IconLoader.getIcon("TREE_EXPLAIN_TABLESCAN");
        if(label.equals("UNION"))
            return IconLoader.getIcon("TREE_EXPLAIN_UNION");
        if(label.equals("UNION-ALL"))
            return IconLoader.getIcon("TREE_EXPLAIN_UNION");
        if(label.equals("UPDATE"))
            return IconLoader.getIcon("TREE_EXPLAIN_TABLEUPDATE");
        if(label.equals("VIEW"))
            return IconLoader.getIcon("TREE_EXPLAIN_VIEW");
        else
            return IconLoader.getIcon("TREE_EXPLAIN_CLOSEDFOLDER");
    }

    static 
    {
        // The 23 names here are the keys that setHeaders matches and getColumnValue looks up;
        // "Operation" comes first and is the only spec whose type is not String.
        COLUMN_SPECS = new ArrayList();
        COLUMN_SPECS.add(new ColumnDescriptor("Operation", 250, ColumnTreeModel.class));
        COLUMN_SPECS.add(new ColumnDescriptor("Node Cost", 65, String.class));
        COLUMN_SPECS.add(new ColumnDescriptor("IO Cost", 100, String.class));
        COLUMN_SPECS.add(new ColumnDescriptor("CPU Cost", 100, String.class));
        COLUMN_SPECS.add(new ColumnDescriptor("Cardinality", 100, String.class));
        COLUMN_SPECS.add(new ColumnDescriptor("Bytes", 100, String.class));
        COLUMN_SPECS.add(new ColumnDescriptor("Position", 100, String.class));
        COLUMN_SPECS.add(new ColumnDescriptor("Obj Owner", 100, String.class));
        COLUMN_SPECS.add(new ColumnDescriptor("Obj Name", 100, String.class));
        COLUMN_SPECS.add(new ColumnDescriptor("Options", 100, String.class));
        COLUMN_SPECS.add(new ColumnDescriptor("Obj Type", 100, String.class));
        COLUMN_SPECS.add(new ColumnDescriptor("Optimizer", 100, String.class));
        COLUMN_SPECS.add(new ColumnDescriptor("Obj Instance", 100, String.class));
        COLUMN_SPECS.add(new ColumnDescriptor("Remarks", 110, String.class));
        COLUMN_SPECS.add(new ColumnDescriptor("Obj Node", 100, String.class));
        COLUMN_SPECS.add(new ColumnDescriptor("Search Columns", 115, String.class));
        COLUMN_SPECS.add(new ColumnDescriptor("Other Tag", 110, String.class));
        COLUMN_SPECS.add(new ColumnDescriptor("Partition Start", 100, String.class));
        COLUMN_SPECS.add(new ColumnDescriptor("Partition Stop", 100, String.class));
        COLUMN_SPECS.add(new ColumnDescriptor("Partition Id", 100, String.class));
        COLUMN_SPECS.add(new ColumnDescriptor("Other", 100, String.class));
        COLUMN_SPECS.add(new ColumnDescriptor("Distribution", 100, String.class));
        COLUMN_SPECS.add(new ColumnDescriptor("Temp Space", 100, String.class));
    }
}
