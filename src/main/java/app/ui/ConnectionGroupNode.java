/*
 * A tree folder node that stands for a group of connections, showing its caption with closed and
 * open folder icons and carrying a lookup key and a marked flag.
 */
package app.ui;

import java.awt.Color;

final public class ConnectionGroupNode
extends ChildrenNode
{
   public String label = "";
   public String key = "";
   public boolean marked = false;
   
   public ConnectionGroupNode(String caption, String key)
   {
      super
      ( 
      caption, 
      null, 
      Color.black, 
      "TREE_CONN_CLOSEDFOLDER", 
      "TREE_CONN_OPENFOLDER", 
      null 
      );
      
      this.label = caption;
      this.key = key;
   }
   
   @Override
   public final String toString()
   {
      return this.label;
   }
}
