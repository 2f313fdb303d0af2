/*
 * Collects session tree nodes keyed by startId, then link() hangs each node under the node whose
 * startId equals its endId. A node with a null endId becomes root. Call add() for every node
 * before link(); clear() resets both the map and root.
 */
package app.ui;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

public final class NodeTree {
   private HashMap nodes = new HashMap();
   public SessionTreeNode root = null;
   
   public final void clear() {
      nodes.clear();
      root = null;
   }
   
   /**
    * A second node with the same startId replaces the first in the map.
    */
   public final void add(SessionTreeNode p_node) {
      nodes.put(p_node.startId, p_node);
   }
   
   /**
    * A node whose endId matches no stored node stays detached. If several nodes have a null endId,
    * the last one iterated becomes root, and HashMap order is unspecified.
    */
   public final void link() {
      // iterate through elements, adding nodes to parents as you go.
      // a node without a parent id becomes the root.
      Collection l_nodes = nodes.values();
      
      Iterator l_iter = l_nodes.iterator();
      
      while(l_iter.hasNext()) {
         SessionTreeNode l_node = (SessionTreeNode)l_iter.next();
         if(l_node.endId == null) {
            root = l_node;
            continue;
         }
         
         SessionTreeNode l_parent = (SessionTreeNode)nodes.get(l_node.endId);
         if(l_parent != null) {
            l_parent.addChild(l_node);
            l_node.parent = l_parent;                                     
         }
      }
   }
}
