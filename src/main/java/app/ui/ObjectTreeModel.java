/*
 * Tree model over ChildrenNode objects: any ChildrenNode is a branch that answers child lookups
 * itself, and every other object is a leaf. Listeners are kept in this class's own Vector rather
 * than in the base class's list, so the base class's fire methods don't reach them. Events go out
 * through notifyNodesInserted, notifyNodesRemoved and notifyStructureChanged, which must be called
 * after nodes change.
 */
package app.ui;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class ObjectTreeModel extends DefaultTreeModel
{
  /**
   * Shadows the base class's root field; getRoot returns this one, so replaceRoot changes what
   * views see.
   */
  private ChildrenNode root					= null;
  private final Vector listeners			= new Vector();
  public void notifyChanged()
  {
  }


  public ObjectTreeModel(ChildrenNode node)
  {
  	super(node);
  	this.root = node;
  	// The root gets a back-reference to this model and is loaded at once; a null root leaves an
  	// empty tree.
  	if (this.root != null)
	{
	  this.root.treeModel = this;
	  this.root.load();
	}
  }

  @Override
  public java.lang.Object getChild(Object parent, int index)
  {
    if ((parent instanceof ChildrenNode))
    {
      return ((ChildrenNode)parent).getChild(index);
    }
    return null;
  }

  @Override
  public int getChildCount(Object parent)
  {
    if ((parent instanceof ChildrenNode))
    {
      return ((ChildrenNode)parent).size();
    }
    return 0;
  }

  @Override
  public int getIndexOfChild(Object parent, Object child)
  {
    if ((parent instanceof ChildrenNode))
    {
      return ((ChildrenNode)parent).indexOfChild(child);
    }
    // A parent that is not a ChildrenNode gives 0.
    return 0;
  }

  @Override
  public Object getRoot()
  {
    return (Object)this.root;
  }

  public final void replaceRoot(ChildrenNode newRoot)
  {
  	// Sends no event; notifyStructureChanged must be called for listeners to see the new root.
  	newRoot.treeModel = this;
  	this.root = newRoot;
  }

  @Override
  public boolean isLeaf(Object node)
  {
    if ((node instanceof ChildrenNode)) return false;
    return true;
  }
  @Override
  public void removeTreeModelListener(TreeModelListener l) { this.listeners.removeElement(l); }
  @Override
  public void addTreeModelListener(TreeModelListener l) { this.listeners.addElement(l); }
  @Override
  public void valueForPathChanged(TreePath path, Object newValue) { return; }


  public final void notifyNodesInserted(Object[] path, int[] indexes, Object[] childrens)
  {
    // Builds one event and hands it to each listener in the order they were added.
    TreeModelEvent e = new TreeModelEvent(this, path, indexes, childrens);
    Enumeration i = this.listeners.elements();
    TreeModelListener l;
    while (i.hasMoreElements())
    {
      l = (TreeModelListener)i.nextElement();
      l.treeNodesInserted(e);
    }
  }
  public final void notifyNodesRemoved(Object[] path, int[] indexes, Object[] childrens)
  {
    TreeModelEvent e = new TreeModelEvent(this, path, indexes, childrens);
    Enumeration i = this.listeners.elements();
    TreeModelListener l;
    while (i.hasMoreElements())
    {
      l = (TreeModelListener)i.nextElement();
      l.treeNodesRemoved(e);
    }
  }
  public final void notifyStructureChanged(Object[] path) 
  {
    TreeModelEvent e = new TreeModelEvent(this, path);
    Enumeration i = this.listeners.elements();
    TreeModelListener l;
    while (i.hasMoreElements())
    {
      l = (TreeModelListener)i.nextElement();
      l.treeStructureChanged(e);
    }
  }

}
