/*
 * Models one node of a session tree table. Each node wraps an optional SessionInfo and reads or
 * writes its fields through a list of ValueColumn objects whose header names pick the field.
 * setGroupBy rebuilds the eleven columns, moves the grouping column to position 0 with the tree
 * column class and width 200, and sets the title. A node without a session acts as a root that
 * shows rootLabel in column 0. Children are kept in a plain list; addChild does not set the
 * child's parent, and the TreeNode methods read the list directly.
 */
package app.ui;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.tree.TreeNode;

import org.jdesktop.swing.treetable.TreeTableModel;

public final class SessionTreeNode implements SpecialNode, TreeNode {

    public String title = "";
    /**
     * Rebuilt by setGroupBy; its insertion order fixes the default column order before the
     * grouping column is moved to the front.
     */
    public LinkedHashMap columnsByName = new LinkedHashMap();
    /**
     * When passed in, this list is shared with the caller, so setGroupBy on any node that holds it
     * reorders the columns every holder sees.
     */
    public ArrayList columns;
    public Integer startId = null;
    public Integer endId = null;
    public boolean showAll = false;
    public ArrayList children = new ArrayList();
    public SessionInfo session = null;
    public SessionTreeNode parent = null;
    /**
     * Column 0 text for a node without a session; set by setValueFor when the session is null.
     */
    private String rootLabel = null;
    /**
     * Remembers column 0 text from the first getLabel call; later changes to the session or the
     * columns do not refresh it.
     */
    private String cachedName = null;

    /**
     * With given columns the node reuses that list unchanged; otherwise it builds its own list and
     * groups by Program.
     */
    private void initialize(ArrayList givenColumns, Integer startIndex, Integer endIndex, SessionInfo info) {
        startId = startIndex;
        endId = endIndex;
        session = info;
        if (givenColumns != null) {
            columns = givenColumns;
        }
        else {
            if (givenColumns == null) {
                columns = new ArrayList();
                setGroupBy("Program");
            }
        }
    }

    /**
     * groupBy must be one of the eleven column headers. Any other value leaves the title
     * unchanged, the column lookup below yields null, and setPreferredWidth then throws
     * NullPointerException. AUDSID and SPID are valid but keep the previous title.
     */
    public final void setGroupBy(String groupBy) {
        if (groupBy.equals("Machine"))
            title = "Machines";
        else if (groupBy.equals("Program"))
            title = "Programs";
        else if (groupBy.equals("Server"))
            title = "Servers";
        else if (groupBy.equals("SID"))
            title = "Sessions";
        else if (groupBy.equals("Status"))
            title = "Status";
        else if (groupBy.equals("Terminal"))
            title = "Terminals";
        else if (groupBy.equals("Type"))
            title = "Types";
        else if (groupBy.equals("OS User"))
            title = "OS Users";
        else if (groupBy.equals("User Name"))
            title = "Oracle Users";
        // Each call makes fresh ValueColumn objects, so widths set on earlier columns are lost.
        columnsByName.clear();
        // Only the grouping column gets TreeTableModel.class, which getColumnClass returns to mark
        // the tree column; every other column reports String.class.
        columnsByName.put("Program", new ValueColumn("Program", 100, groupBy.equals("Program") ? TreeTableModel.class : String.class));
        columnsByName.put("Machine", new ValueColumn("Machine", 100, groupBy.equals("Machine") ? TreeTableModel.class : String.class));
        columnsByName.put("User Name", new ValueColumn("User Name", 100, groupBy.equals("User Name") ? TreeTableModel.class : String.class));
        columnsByName.put("OS User", new ValueColumn("OS User", 75, groupBy.equals("OS User") ? TreeTableModel.class : String.class));
        columnsByName.put("Server", new ValueColumn("Server", 80, groupBy.equals("Server") ? TreeTableModel.class : String.class));
        columnsByName.put("SID", new ValueColumn("SID", 60, groupBy.equals("SID") ? TreeTableModel.class : String.class));
        columnsByName.put("AUDSID", new ValueColumn("AUDSID", 60, groupBy.equals("AUDSID") ? TreeTableModel.class : String.class));
        columnsByName.put("SPID", new ValueColumn("SPID", 60, groupBy.equals("SPID") ? TreeTableModel.class : String.class));
        columnsByName.put("Status", new ValueColumn("Status", 90, groupBy.equals("Status") ? TreeTableModel.class : String.class));
        columnsByName.put("Terminal", new ValueColumn("Terminal", 100, groupBy.equals("Terminal") ? TreeTableModel.class : String.class));
        columnsByName.put("Type", new ValueColumn("Type", 100, groupBy.equals("Type") ? TreeTableModel.class : String.class));

        // The list is cleared and refilled in place rather than replaced, so every holder of the
        // same list object sees the new order.
        columns.clear();
        columns.addAll(columnsByName.values());
        ValueColumn column = (ValueColumn) (columnsByName.get(groupBy));
        column.setPreferredWidth(200);
        // Removing and reinserting at 0 puts the grouping column first. For example, grouping by
        // Status gives Status, Program, Machine, User Name, OS User, and so on.
        columns.remove(column);
        columns.add(0, column);
    }

    /**
     * Gives the same text as toString on the first call, since both read column 0.
     */
    public final String getLabel() {
        if (cachedName == null)
            cachedName = (String) getValueAt(0);
        return cachedName;
    }

    public final Color getColor() {
        return Color.white;
    }

    /**
     * Fields are matched by column header. Unless rawValue is set, column 0 shows the display name
     * plus the user. For example, "App" with user "SYS" gives "App (SYS)", and with a null user
     * gives "App (Background)". With no session, column 0 shows the root label and every other
     * column shows "".
     */
    public final Object getValueFor(SessionInfo info, int col, boolean rawValue) {
        Object result = null;
        if (info != null) {
            // The header string, not the position, selects the field, so the mapping stays correct
            // after setGroupBy reorders the columns.
            String name = (String) ((ValueColumn) columns.get(col)).getHeaderValue();
            String value = null;
            if (name.equals("Program"))
                value = info.program;
            else if (name.equals("Machine"))
                value = info.machine;
            else if (name.equals("User Name"))
                value = info.userName;
            else if (name.equals("OS User"))
                value = info.osUser;
            else if (name.equals("Server"))
                value = info.server;
            else if (name.equals("SID"))
                value = info.sid;
            else if (name.equals("AUDSID"))
                value = info.auditSessionId;
            else if (name.equals("SPID"))
                value = info.spid;
            else if (name.equals("Status"))
                value = info.status;
            else if (name.equals("Terminal"))
                value = info.terminal;
            else if (name.equals("Type"))
                value = info.type;
            result = value;
            // In display mode column 0 always shows the display name and user, whatever field that
            // column holds; the other columns show their raw field.
            if (!rawValue) {
                if (col == 0) {
                    value = info.userName == null ? info.displayName + " (Background)" : info.displayName + " (" + info.userName + ")";
                    result = value;
                }
            }
        }
        else
            result = col == 0 ? rootLabel : "";
        return result;
    }

    /**
     * Mirrors getValueFor. The value is cast to String, so a non-String throws ClassCastException,
     * and an unknown header changes nothing. With no session the value becomes rootLabel whatever
     * the column.
     */
    public final void setValueFor(SessionInfo info, int col, Object value) {
        if (info != null) {
            String name = (String) ((ValueColumn) columns.get(col)).getHeaderValue();
            if (name.equals("Program"))
                info.program = (String) value;
            else if (name.equals("Machine"))
                info.machine = (String) value;
            else if (name.equals("User Name"))
                info.userName = (String) value;
            else if (name.equals("OS User"))
                info.osUser = (String) value;
            else if (name.equals("Server"))
                info.server = (String) value;
            else if (name.equals("SID"))
                info.sid = (String) value;
            else if (name.equals("AUDSID"))
                info.auditSessionId = (String) value;
            else if (name.equals("SPID"))
                info.spid = (String) value;
            else if (name.equals("Status"))
                info.status = (String) value;
            else if (name.equals("Terminal"))
                info.terminal = (String) value;
            else if (name.equals("Type"))
                info.type = (String) value;
        }
        else
            rootLabel = (String) value;
    }

    public SessionTreeNode(ArrayList givenColumns, Integer startIndex, Integer endIndex, SessionInfo info) {
        initialize(givenColumns, startIndex, endIndex, info);
    }

    public SessionTreeNode(ArrayList givenColumns, Integer startIndex, Integer endIndex, SessionInfo info, boolean all) {
        initialize(givenColumns, startIndex, endIndex, info);
        showAll = all;
    }

    @Override
    public final String toString() {
        // Unlike getLabel, the text is recomputed on every call.
        return (String) getValueAt(0);
    }

    public final Icon getIcon() {
        return IconLoader.getIcon("TREE_CONN_SESSION");
    }

    public final void addChild(SessionTreeNode child) {
        children.add(child);
    }

    public final int getColumnCount() {
        return columns.size();
    }

    public final String getColumnName(int column) {
        return (String) ((ValueColumn) columns.get(column)).getHeaderValue();
    }

    public final Class getColumnClass(int column) {
        // Returns the class stored in the column's value: TreeTableModel.class for the grouping
        // column and String.class for the others, when the columns come from setGroupBy.
        return (Class) ((ValueColumn) columns.get(column)).value;
    }

    public final int getColumnWidth(int column) {
        return ((ValueColumn) columns.get(column)).getPreferredWidth();
    }

    public final Object getValueAt(int column) {
        return getValueFor(session, column, false);
    }

    public final void setValueAt(int column, Object value) {
        setValueFor(session, column, value);
    }

    public final TreeNode getChildAt(int index) {
        // An index outside 0 to getChildCount() - 1 throws IndexOutOfBoundsException from the
        // list.
        return (TreeNode) children.get(index);
    }

    public final int getChildCount() {
        return children.size();
    }

    public final TreeNode getParent() {
        return parent;
    }

    /**
     * Returns -1 when the node is not a child, as TreeNode expects.
     */
    public final int getIndex(TreeNode node) {
        return children.indexOf(node);
    }

    public final boolean getAllowsChildren() {
        return true;
    }

    /**
     * A node is a leaf exactly when it has no children, even though getAllowsChildren is always
     * true.
     */
    public final boolean isLeaf() {
        boolean result = false;
        if (children.size() == 0)
            result = true;
        return result;
    }

    public final Enumeration children() {
        // Enumerates a copy of the list, so children added during the enumeration do not affect
        // it.
        return (new Vector(children)).elements();
    }
}
