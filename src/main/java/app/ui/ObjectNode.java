/*
 * Serves as a row in a Swing tree table. It answers the TreeNode questions from its own children
 * list and supplies headers, types, widths and cell values for ten fixed columns. getColumnName,
 * getColumnClass and getColumnWidth all index the same per-node column list, so a column's
 * position there must match its branch in getValue. getValue maps each index to a field of the
 * node's NodeInfo and passes the three size fields through the session's scaling.
 */
package app.ui;

import java.awt.Color;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.tree.TreeNode;

import org.jdesktop.swing.treetable.TreeTableModel;

public final class ObjectNode implements SpecialNode, TreeNode
{
    /**
     * Cached on the first getLabel call, so later changes to data.name are not seen by getLabel.
     */
    private String name = null;
    /**
     * Filled by the constructor with ten specs; a spec's index in this list is the column index
     * that getValue switches on.
     */
    public ArrayList columns = new ArrayList();

    
    public Integer key;
    public Integer position;
    public NodeInfo data;    
    public TablespaceInfo info;
    public DatabaseFileInfo link;            
    /**
     * Supplies toScaledSize for the Size, User and Free columns.
     */
    public ObjectTreeTableModel session;    
    
    private ObjectNode parent = null;  
    public ArrayList children = new ArrayList();
        
    /**
     * Only the four given fields are set; info and link start null, so isLinked and hasInfo report
     * false until something assigns them.
     */
    public ObjectNode(Integer key, Integer position, NodeInfo data, ObjectTreeTableModel session)
    {
        TreeColumnSpec col;

        // Column 0 uses TreeTableModel.class, which the tree-table library treats as the marker
        // for the column that draws the tree.
        col = new TreeColumnSpec("Name", 230, TreeTableModel.class);
        columns.add(col);

        col = new TreeColumnSpec("Path", 150, String.class);
        columns.add(col);
    
        col = new TreeColumnSpec("Status", 75, String.class);
        columns.add(col);

        col = new TreeColumnSpec("Contents", 75, String.class);
        columns.add(col);

        col = new TreeColumnSpec("Logging", 75, String.class);
        columns.add(col);

        col = new TreeColumnSpec("Size", 75, BigDecimal.class);
        columns.add(col);

        col = new TreeColumnSpec("User", 75, BigDecimal.class);
        columns.add(col);

        col = new TreeColumnSpec("Free", 75, BigDecimal.class);
        columns.add(col);

        col = new TreeColumnSpec("Used", 85, String.class);
        columns.add(col);

        col = new TreeColumnSpec("Coalesced", 75, String.class);
        columns.add(col);
        
        this.key = key;
        this.position = position;        
        this.data = data;                    
        this.session = session;        
    }

    public final String getLabel()
    { 
        if(name == null)
            name = data.name;
        
        return name;
    } 

    public final Color getColor()
    {     
        return Color.white; 
    }  

    /**
     * Unlike getLabel, this reads data.name fresh on every call and tolerates a null data.
     */
    public final String toString()
    {           
        if(data != null)
            return data.name;
        else
            return "";
    }  
        
    public final Icon getIcon()
    {
        // A node with a linked DatabaseFileInfo gets the file icon. Any other node gets the tablespace
        // icon.
        if(isLinked())
            return IconLoader.getIcon("TREE_CONN_FILE");
        else
            return IconLoader.getIcon("TREE_CONN_TABLESPACES");
    }
           
    public final int getColumnCount()
    {
        return columns.size();
    }
    
    public final String getColumnName(int index)
    {
        TreeColumnSpec spec = (TreeColumnSpec)columns.get(index);  
        return spec.name;  
    }    
    
    public final Class getColumnClass(int index)
    {
        TreeColumnSpec spec = (TreeColumnSpec)columns.get(index);  
        return spec.fieldType;
    }  
    
    public final int getColumnWidth(int index)
    {
        TreeColumnSpec spec = (TreeColumnSpec)columns.get(index);  
        return spec.length;
    }    
        
    /**
     * An index outside 0 to 9, or any exception while a field is read, gives null.
     */
    public final Object getValue(int colIndex)
    {          
        if(data == null)            
            return null;        
        
        try
        {           
            if(colIndex == 0)  
                return data.name;
            else if(colIndex == 1)  
                return data.path;         
            else if(colIndex == 2)  
                return data.status;
            else if(colIndex == 3)  
                return data.contents;
            else if(colIndex == 4)  
                return data.logging;
            // size columns are converted by the session's size scaling
            else if(colIndex == 5)
            {
                // A null session or a scaling failure in one size cell is swallowed and shows as
                // null, leaving the other columns unaffected.
                try
                {
                    return session.toScaledSize(data.size);
                }
                catch(Exception ex)
                {                       
                } 
                
                return null;
            }
            else if(colIndex == 6)
            {
                try
                {
                    return session.toScaledSize(data.user);
                }
                catch(Exception ex)
                {                       
                } 

                return null;
            }             
            else if(colIndex == 7)
            {
                try
                {    
                    return session.toScaledSize(data.free);
                }
                catch(Exception ex)
                {                       
                } 

                return null;
            }             
            else if(colIndex == 8)  
                return data.used;
            else if(colIndex == 9)  
                return data.coalesced;
            else
                return null;        
        }
        catch(Exception ex)
        {        	
            return null;
        }                
    }
    
    public final boolean isLinked()
    { 
        if(link != null)
            return true; 
        else
            return false;
    }
    
    public final boolean hasInfo()
    { 
        if(info != null)
            return true;
        else
            return false;        
    } 
         
    public final int getChildCount()
    {   
        return children.size(); 
    }
        
    /**
     * Throws IndexOutOfBoundsException for a bad index, and ClassCastException if the list holds
     * something that is not a TreeNode.
     */
    public final TreeNode getChildAt(int index)
    {
        return (TreeNode)children.get(index);
    }
             
    public final TreeNode getParent()
    { 
        return parent;
    }
    
    /**
     * Returns -1 when the node is not a child; ArrayList.indexOf compares using equals.
     */
    public final int getIndex(TreeNode child)
    {
        return children.indexOf(child);
    }
    
    public final boolean getAllowsChildren()
    {        
        return true; 
    }

    public final boolean isLeaf()
    { 
        if(children.size() == 0)
            return true;
        else
            return false;
    }
    
    /**
     * Enumerates a copy, so changes to children after this call do not disturb an enumeration
     * already in progress.
     */
    public final Enumeration children()
    {   
        Vector vec = new Vector(children);
        return vec.elements();
    }    
}
