/*
 * Keeps a key-to-node map next to a root node, plus a counter that hands out ids.
 */
package app.ui;

import java.util.Iterator;
import java.util.LinkedHashMap;

public final class NodeIndex
{
    /**
     * Insertion-ordered; adding a node whose key is already present replaces the old node but
     * keeps the key's original position.
     */
    public LinkedHashMap nodesByKey = new LinkedHashMap();
    public ObjectNode root = null;  
    
    private int counter = 0;
           
    public final void clear()
    {
        root = null;
        nodesByKey.clear();
    }
        
    public final void add(ObjectNode node)
    {
        nodesByKey.put(node.key, node);
    }

    public final Object get(Object key)
    {
        return nodesByKey.get(key);
    } 
    
    /**
     * Returns the current value and then increments it, so ids run 0, 1, 2 and so on; clear does
     * not reset the counter.
     */
    public final int nextId() 
    {
        return counter++;
    }      
           
    public final ObjectNode findNodeByName(String name)
    {
        if(root == null)
            return null;
        
        // Searches only the root's direct children, not deeper levels, and returns the first
        // case-insensitive match; children without info or a name are skipped.
        Iterator keys = root.children.iterator();      

        while(keys.hasNext())
        {
            ObjectNode node = (ObjectNode)keys.next();     
            if(node.info == null)
                continue;
            
            if(node.info.name == null)
                continue;
            
            if(node.info.name.equalsIgnoreCase(name) == true)
                return node;           
        }        
        
        return null;
    }   
}
