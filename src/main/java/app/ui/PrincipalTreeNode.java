package app.ui;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.tree.TreeNode;

import org.jdesktop.swing.treetable.TreeTableModel;

/**
 * Tree node for a user, role or profile that also supplies a two-column table row (Name, Status).
 * The payload class must match kind: UserAccountInfo for 1, RoleInfo for 2, OraProfileInfo for 3.
 */
public final class PrincipalTreeNode implements SpecialNode, TreeNode {

    /**
     * Static constants
     */
    public static int TYPE_USER = 1;
    /**
     * kind is compared against these values by isUser, isRole and isProfile. Any other value gives
     * an empty name and the user icon.
     */
    public static int TYPE_ROLE = 2;
    public static int TYPE_PROFILE = 3;

    /**
     * Unique id for the object
     */
    public Integer objectId = null;

    /**
     * The owner id
     */
    public Integer ownerId = null;

    /**
     * The type of node
     */
    public int kind = TYPE_USER;

    /**
     * The cached object name
     */
    private String label = null;

    /**
     * The column definitions
     */
    private ArrayList columns = new ArrayList();

    /**
     * The collection of child nodes
     */
    public ArrayList children = new ArrayList();

    /**
     * The specific node to be tracked
     */
    public Object payload = null;

    /**
     * Flag to indicate that the node is locked
     */
    public boolean locked = false;

    /**
     * The parent of the node
     */
    public PrincipalTreeNode parent = null;

    /**
     * Comparator to sort schema nodes
     */
    private static Comparator nameComparator = new Comparator() {
        // Compare method
        public final int compare(Object object1, Object object2) {
            // Sort by name
            return ((PrincipalTreeNode) object1).getName().compareToIgnoreCase(
                    ((PrincipalTreeNode) object2).getName());
        }
    };

    /**
     * Constructor
     * 
     * @param id the object id
     * @param parentId the parent id
     * @param type the type of node
     * @param values the specific node
     */
    public PrincipalTreeNode(Integer id, Integer parentId, int type, Object values) {
        // Create the columns
        columns.add(new TreeColumnSpec("Name", 250, TreeTableModel.class));
        // Name is declared with TreeTableModel.class, which marks it as the tree column. The
        // widths are 250 and 75.
        columns.add(new TreeColumnSpec("Status", 75, String.class));

        // Save the data
        objectId = id;
        // Neither the type nor the payload is checked here. A payload that does not match kind
        // fails later, on the cast in getName or getLockStatus.
        ownerId = parentId;
        kind = type;
        payload = values;
    }

    /**
     * Constructor
     * 
     * @param id the object id
     * @param parentId the parent id
     * @param type the type of node
     * @param values the specific node
     * @param isLocked an indicator if the node is locked
     */
    public PrincipalTreeNode(Integer id, Integer parentId, int type, Object values, boolean isLocked) {
        // Create the columns
        columns.add(new TreeColumnSpec("Name", 250, TreeTableModel.class));
        columns.add(new TreeColumnSpec("Status", 75, String.class));

        // Save the data
        objectId = id;
        ownerId = parentId;
        kind = type;
        payload = values;
        // This flag is only stored. The Status column is derived from the account's lockInfo, not
        // from this field.
        locked = isLocked;
    }

    /**
     * Accessor for the node comparator
     * 
     * @return the comparator
     */
    public static Comparator getNameComparator() {
        // Sorts case-insensitively by getName. Nodes without a payload sort as the empty string,
        // and a null name from the payload throws here.
        return nameComparator;
    }

    /**
     * Accessor for the simple label
     * 
     * @return the string
     */
    public final String getLabel() {
        // Make sure we have a name
        if (label == null)
            label = getName();

        // Done, return it
        return label;
    }

    /**
     * Accessor for the label color
     * 
     * @return the color
     */
    public final Color getColor() {
        // Just return a color
        return Color.white;
    }

    /**
     * Returns the label for the node as a string
     * 
     * @return the string
     */
    @Override
    public final String toString() {
        // Done
        return getName();
    }

    /**
     * Accessor for the object icon
     * 
     * @return the icon
     */
    public final Icon getIcon() {
        // Depending on the type, return the right icon
        if (isUser())
            return IconLoader.getIcon("TREE_CONN_USERS");
        // The checks run in the order user, role, profile. An unknown kind falls through to the
        // user icon below.
        if (isRole())
            return IconLoader.getIcon("TREE_CONN_ROLES");
        if (isProfile())
            return IconLoader.getIcon("TREE_CONN_PROFILES");

        // Cover all bases
        return IconLoader.getIcon("TREE_CONN_USERS");
    }

    /**
     * Add a new child to our collection
     * 
     * @param node the new child
     */
    public final void addChild(PrincipalTreeNode node) {
        // Add the node
        children.add(node);
    }

    /**
     * Accessor for the column count (part of table model interface)
     * 
     * @return the column count
     */
    public final int getColumnCount() {
        // Return the count
        return columns.size();
    }

    /**
     * Accessor for the specific column name
     * 
     * @param column the column number
     * @return the name
     */
    public final String getColumnName(int column) {
        // Return the summary column name
        TreeColumnSpec spec = (TreeColumnSpec) columns.get(column);

        // Return the name
        return spec.name;
    }

    /**
     * Accessor for the type of column given a column number
     * 
     * @param column the column number
     * @return the class of data in that column
     */
    public final Class getColumnClass(int column) {
        // Return the summary column type
        TreeColumnSpec spec = (TreeColumnSpec) columns.get(column);

        // Return the type
        return spec.fieldType;
    }

    /**
     * Accessor for the column width
     * 
     * @param column the column number
     * @return the width
     */
    public final int getColumnWidth(int column) {
        // Return the summary column width
        TreeColumnSpec spec = (TreeColumnSpec) columns.get(column);

        // Return the width
        return spec.length;
    }

    /**
     * Accessor for the cell value in the group node
     * 
     * @param column the column number
     * @return the value
     */
    public final Object getValueAt(int column) {
        // Declarations
        String value = null;

        // See if we have a payload
        if (payload != null) {
            // See what we have
            if (column == 0)
                value = getName();
            else if (column == 1)
                value = getLockStatus();
        }

        // Done
        return value;
    }

    /**
     * Get the lock status
     * 
     * @return the value
     */
    private String getLockStatus() {
        // Declarations
        String value = "";

        // See if we have an account object and it is a user node
        if (payload != null && isUser()) {
            // See if we are locked
            UserAccountInfo account = (UserAccountInfo) payload;
            // A null lockInfo reads as Unlocked. Role and profile nodes always show an empty
            // status.
            value = (account.accountLocked == null) ? "Unlocked" : "Locked";
        }

        // Done
        return value;
    }

    /**
     * Indicates if we are a user object
     * 
     * @return yes/no
     */
    public final boolean isUser() {

        // Only the exact TYPE_USER value counts. No ranges are checked.
        if (kind == TYPE_USER)
            return true;
        else
            return false;
    }

    /**
     * Indicates if we are a role object
     * 
     * @return yes/no
     */
    public final boolean isRole() {
        if (kind == TYPE_ROLE)
            return true;
        else
            return false;
    }

    /**
     * Indicates if we are a profile object
     * 
     * @return yes/no
     */
    public final boolean isProfile() {
        if (kind == TYPE_PROFILE)
            return true;
        else
            return false;
    }

    /**
     * Accessor for the object name
     * 
     * @return the name
     */
    public final String getName() {
        // Declarations
        String name = "";
        // name starts as "", so a null payload or an unknown kind returns "" rather than null.
        String temp = null;

        // Make sure we have a payload
        if (payload != null) {
            // See what type we have
            if (isUser()) {
                // The cast throws ClassCastException if kind says user but the payload is some
                // other class.
                UserAccountInfo account = (UserAccountInfo) payload;
                temp = account.name;
                name = temp;
            } else if (isRole()) {
                RoleInfo role = (RoleInfo) payload;
                temp = role.name;
                name = temp;
            } else if (isProfile()) {
                OraProfileInfo profile = (OraProfileInfo) payload;
                temp = profile.label;
                name = temp;
            }
        }

        // Done
        return name;
    }

    /**
     * Accessor for the child count
     * 
     * @return the count
     */
    public final int getChildCount() {
        // Return the count
        return children.size();
    }

    /**
     * Accessor for the specific child at position
     * 
     * @param position the node position
     * @return the node
     */
    public final TreeNode getChildAt(int position) {
        // Return the child
        return (TreeNode) children.get(position);
    }

    /**
     * Accessor for our parent
     * 
     * @return the parent node
     */
    public final TreeNode getParent() {
        // Return the parent
        return parent;
    }

    /**
     * Accessor for the child index
     * 
     * @param child the child to locate
     * @return the index
     */
    public final int getIndex(TreeNode child) {
        // Return the index
        return children.indexOf(child);
    }

    /**
     * Indicates if children are allowed
     * 
     * @return yes/no
     */
    public final boolean getAllowsChildren() {
        // Return yes
        return true;
    }

    /**
     * Indicates if the node is a leaf node
     * 
     * @return yes/no
     */
    public final boolean isLeaf() {
        // Return yes/no
        if (children.size() == 0)
            return true;
        else
            return false;
    }

    /**
     * Accessor for the children
     * 
     * @return the children
     */
    public final Enumeration children() {
        // Return the children
        return new Vector(children).elements();
    }
}
