/*
 * Provides shared tree-model plumbing around a single root object. Subclasses supply getChild and
 * getChildCount, and the leaf test and the child-index lookup are built from them. Listeners are
 * stored in a public EventListenerList under the TreeModelListener type, and valueForPathChanged
 * ignores edits.
 */
package app.ui;

import javax.swing.event.EventListenerList;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;

public abstract class TreeModelBase implements ColumnTreeModel
{
        public Object root;
        public EventListenerList listeners = new EventListenerList();
        public TreeModelBase(Object root) {this.root = root;}
        public Object getRoot() {return root;}
	
        public boolean isLeaf(Object node) 
	{
		if(getChildCount(node) == 0) return true;
		else return false;
	}
		
        public void valueForPathChanged(TreePath path, Object newValue) {}
		
        /**
         * A linear search comparing with equals. It returns -1 when no child matches, including
         * when the parent has zero children.
         */
        public int getIndexOfChild(Object parent, Object child) 
        {
            for(int i = 0; i < getChildCount(parent); i++) 
            {
                if(getChild(parent, i).equals(child)) {return i;}
            }
        
            return -1;
	}
		
        public void addTreeModelListener(TreeModelListener listener) 
        {
            listeners.add(TreeModelListener.class, listener);
        }

        public void removeTreeModelListener(TreeModelListener listener) 
        {
            listeners.remove(TreeModelListener.class, listener);
        }

        // Column model
	public Class getColumnClass(int column) {return Object.class;}
	/**
	 * A column is editable only when getColumnClass returns ColumnTreeModel.class. The base
	 * version returns Object.class, so no column is editable unless a subclass overrides it.
	 */
	public final boolean isCellEditable(int column) {return (getColumnClass(column) == ColumnTreeModel.class);} 
}
