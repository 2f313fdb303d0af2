package app.ui;

import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.StringTokenizer;

import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.event.TreeWillExpandListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Tree of object hierarchies. Selecting a node shows the node's panel view in the
 * owning MainFrame; subclasses may override <i>onNodeActivated</i> to react to
 * double-clicks.
 */
public class ObjectTree extends JTree
{
	/**
	 * One renderer instance is shared by every ObjectTree.
	 */
	private static final TreeNodeRenderer cellRenderer = new TreeNodeRenderer();
	private JPopupMenu popupMenu = null;
	/**
	 * Our owner is of type MainFrame. This is the window that contains all panel views
	 */
	public MainFrame owner = null;

	/**
	 * Creates an instance of ObjectTree, a tree with object hierarchical links that
	 * shows JPanel-based objects when selected.
	 * @param p_menu Context menu for this tree. If this param is null, only nodes with
	 * their own context menu show one.
	 * @param model A TreeModel instance which will act as the data model of this control.
	 */
	public ObjectTree(JPopupMenu p_menu, TreeModel model)
	{
		super();
		this.popupMenu = p_menu;

		this.setModel(model);
		this.setCellRenderer(ObjectTree.cellRenderer);

		this.setShowsRootHandles(true);
		this.putClientProperty("JTree.lineStyle", "Angled"); // Horizontal, Angled

		// The root starts out selected.
		TreePath pathToRoot = new TreePath(model.getRoot());
		this.setSelectionPath(pathToRoot);

		ObjectTree tree = this;

		//
		// selection listener callback
		//
		this.addTreeSelectionListener(new TreeSelectionListener()
		{
			public final void valueChanged(TreeSelectionEvent e)
			{
				TreePath newPath;
				if((newPath = tree.getSelectionPath()) == null) { return; }

				Object obj;
				obj = newPath.getLastPathComponent();
			}

		});

		//
		// the mouse listener deals with popup menus
		//
		this.addMouseListener(new MouseAdapter()
		{
			// Popups open on release. The clicked node becomes selected first, and a click on
			// empty space uses the current selection. A ScriptNode's own menu takes precedence
			// over the tree menu. No menu appears if neither exists.
			public final void mouseReleased(MouseEvent e)
			{
				if(DateFormats.isPopupEvent(e))
				{
					int x = e.getX(); // relative to this JTree
					int y = e.getY(); // relative to this JTree

					TreePath next;
					if((next = tree.getPathForLocation(x, y)) != null)
					{
						tree.setSelectionPath(next);
					}
					else
					{
						next = tree.getSelectionPath();
					}

					if(next == null) return;

					Object obj = next.getLastPathComponent();
					if(obj == null) return;

					// extra context menu for the actually selected node?
					if(ScriptNode.class.isInstance(obj))
					{
						ScriptNode rawNode = (ScriptNode)obj;
						JPopupMenu popup;
						// show context menu for special nodes?
						if(rawNode.popupMenu != null){ popup = rawNode.popupMenu; }
						else
						{
							// or finally the standard context menu
							if(ObjectTree.getPopupMenu(ObjectTree.this) == null) return;
							popup = ObjectTree.getPopupMenu(ObjectTree.this);
						}
						popup.show(tree, x, y);
					}
					else
					{
						if(ObjectTree.getPopupMenu(ObjectTree.this) != null) ObjectTree.getPopupMenu(ObjectTree.this).show(tree, x, y);
					}
				}
			}

			// Swing reports a double click as a click count of 1 and then 2. So onNodeSelected
			// always runs before onNodeActivated for the same node.
			public final void mouseClicked(MouseEvent e)
			{
				int x = e.getX(); // relative to this JTree
				int y = e.getY(); // relative to this JTree

				// get index under mouse
				int nRow = tree.getRowForLocation(x, y);
				TreePath nextPath = tree.getPathForLocation(x, y);
				// Clicks that land on no node are ignored.
				if(nextPath == null) return;
				Object obj = nextPath.getLastPathComponent();

				if(e.getClickCount() == 1)
				{
					// The owner shows the wait cursor while the panel is added. This is skipped
					// when no owner is set.
					if(ObjectTree.getOwner(ObjectTree.this) != null) ObjectTree.getOwner(ObjectTree.this).setCursor(new Cursor(Cursor.WAIT_CURSOR));
					onNodeSelected(obj);
					if(ObjectTree.getOwner(ObjectTree.this) != null) ObjectTree.getOwner(ObjectTree.this).setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				}
				else if(e.getClickCount() == 2)
				{
					onNodeActivated(obj);
				}
				
			}

		});
		
		//
		// tree node callback
		//
		this.addTreeWillExpandListener(new TreeWillExpandListener()
		{
			public final void treeWillCollapse(TreeExpansionEvent p_event)
			{
				
			}
			
			// Children of a ChildrenNode are loaded before the expansion happens, so they are
			// present when the node opens. The loading runs on the event thread.
			public final void treeWillExpand(TreeExpansionEvent p_event)
			{
				TreePath			path = p_event.getPath();
				Object				curnode = path.getLastPathComponent();
	
				if(ChildrenNode.class.isInstance(curnode))
				{
					ChildrenNode myNode = (ChildrenNode)curnode;
					if(ObjectTree.getOwner(ObjectTree.this) != null) ObjectTree.getOwner(ObjectTree.this).setCursor(new Cursor(Cursor.WAIT_CURSOR));
					myNode.loadChildren();
					if(ObjectTree.getOwner(ObjectTree.this) != null) ObjectTree.getOwner(ObjectTree.this).setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
				}
			}
		});
	}

	/**
	 * Invoked when a node in the tree has been selected, i.e. single-clicked.
	 * Shows the panel view of the node in the owner window.
	 */
	public final void onNodeSelected(Object obj)
	{
		// Null and non-ScriptNode values are ignored. The panel is added only when an owner is
		// set.
		if(obj == null) return;
		
		if(ScriptNode.class.isInstance(obj))
		{
			ScriptNode rawNode = (ScriptNode)obj;
			PanelView pv = rawNode.provider;
			if(owner != null) owner.addPanel(pv);
		}
	}

	/**
	 * Invoked when a node in the tree has been activated, i.e. double-clicked.
	 * Override this method to display the associated views of an object in a tree.
	 * The default implementation only toggles the wait cursor of the owner.
	 */
	public void onNodeActivated(Object obj)
	{
		if(ScriptNode.class.isInstance(obj))
		{
			if(owner != null) owner.setCursor(new Cursor(Cursor.WAIT_CURSOR));
			if(owner != null) owner.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		}
	}

	/**
	 * Returns the current active node (i.e. the node that is currently selected).
	 */
	public final ScriptNode getSelectedNode()
	{
		// Returns null when nothing is selected. A selected node that is not a ScriptNode throws
		// ClassCastException at the cast.
		TreePath spath;
		if((spath = getSelectionPath()) == null) return null;
		return (ScriptNode)spath.getLastPathComponent();
	}

	/**
	 * Expands the hierarchy to a sub-node specified by a
	 * pathname: <i>First / Second / Third / .. / nth</i>.
	 * @param pathString String containing the nodes to descend to.
	 */
	public void expandToPath(String pathString)
	{
		TreeNode curNode = null;
		// The model root must be a TreeNode.
		curNode = (TreeNode)(this.getModel().getRoot());

		ArrayList pathBuffer = new ArrayList();
		
		StringTokenizer strTok = new StringTokenizer(pathString, "/", false);
		
		// An empty string or a string of only slashes does nothing.
		if(strTok.hasMoreTokens() == false) return;
		
		String nextToken = strTok.nextToken().trim();
		// check the first subpath against root. If it doesn't match, I can't expand anything
		if((curNode.toString() == null) || (curNode.toString().equals(nextToken) != true)) return;

		pathBuffer.add(curNode);
		
		while(strTok.hasMoreTokens())
		{
			nextToken = strTok.nextToken().trim();
			
			// Once one segment is not found, curNode stays null for all later segments. For
			// example, "Root/A/Missing/B" expands and selects Root/A.
			curNode = ObjectTree.findChild(curNode, nextToken);
			
			if(curNode != null)
			{
				// load the children of lazily filled nodes before expanding
				if(curNode instanceof ChildrenNode) { ((ChildrenNode)curNode).loadChildren(); }
				
				pathBuffer.add(curNode);
				TreePath path = new TreePath(pathBuffer.toArray(new Object[pathBuffer.size()]));
				this.expandPath(path);
			}
		}

		TreePath subPath = new TreePath(pathBuffer.toArray(new Object[pathBuffer.size()]));
		// expand the selected path
		this.expandPath(subPath);
		// make this the active tree node
		this.setSelectionPath(subPath);
	}

	/**
	 * Returns the first child whose text equals child exactly (case-sensitive). Children with null
	 * text are skipped. A null parent or no match gives null.
	 */
	public static TreeNode findChild(TreeNode parent, String child)
	{
		if(parent == null) return null;

		Enumeration children = parent.children();

		while(children.hasMoreElements())
		{
			TreeNode childNode = (TreeNode)children.nextElement();
			String childStr = null;
			if((childStr = childNode.toString()) == null) continue;
			if(childStr.equals(child))
			{
				return childNode;
			}
		}

		return null;
	}

	public static JPopupMenu getPopupMenu(ObjectTree t)
	{
		return t.popupMenu;
	}

	public static MainFrame getOwner(ObjectTree t)
	{
		return t.owner;
	}	
}
