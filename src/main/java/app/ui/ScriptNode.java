/*
 * Base tree node for the object trees, holding display name, font, color, icons, the owning panel
 * view and a popup menu. Icons are resolved by name through IconLoader. The popup menu is looked
 * up by runtime class name, so each subclass gets the menu registered for it. Nodes sort
 * case-insensitively by their text and compare equal by name.
 */
package app.ui;

import java.awt.Color;
import java.awt.Font;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JPopupMenu;
import javax.swing.table.TableModel;
import javax.swing.tree.DefaultMutableTreeNode;

public abstract class ScriptNode extends DefaultMutableTreeNode implements Comparable {
	public String name;
	public Font font;
	public Color color;
	public ImageIcon icon;
	public ImageIcon selectedIcon;
	public PanelView provider;
	public ObjectTreeModel scope;
	public JPopupMenu popupMenu = null;

	static {
		new Vector(100);
	}

	public ScriptNode(String name, Font f, Color c, String icon, String selectedIcon, PanelView provider) {
		this.name = name;
		this.font = f;
		this.color = c;
		this.provider = provider;
		this.icon = IconLoader.getIcon(icon);
		this.selectedIcon = IconLoader.getIcon(selectedIcon);
		this.popupMenu = PopupMenuRegistry.getPopupMenu(this.getClass().getName());
	}

	/**
	 * Compares toString results, so "abc" and "ABC" rank equal.
	 */
	public int compareTo(Object obj) {
		return String.CASE_INSENSITIVE_ORDER.compare(this.toString(), obj.toString());
	}

	public TableModel createTableModel() {
	    final String[] s0 = { "One", "Two", "Three" };
	    final String[] s1 = { "Four", "Five", "Six" };
	    final String[][] dData = { s0, s1 };
		// The base returns null, meaning no table model.
		return null;
	}

	@Override
	public abstract String toString();

	public final void setIcon(String iconName) {
		this.icon = IconLoader.getIcon(iconName);
	}

	public final void setSelectedIcon(String iconName) {
		this.selectedIcon = IconLoader.getIcon(iconName);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == null)
			return false;
		else {
			if (obj instanceof ScriptNode) {
				String nameOne = ((ScriptNode) obj).name;
				// A null name on the other node never counts as equal, even when this node's name
				// is null too.
				if (nameOne == null)
					return false;
				else {
					if (nameOne.equals(this.name))
						return true;
					else
						return false;
				}
			} else if (obj instanceof ChildrenNode) {
				String nameOne = ((ChildrenNode) obj).name;
				if (nameOne == null)
					return false;
				else {
					if (nameOne.equals(this.name))
						return true;
					else
						return false;
				}
			} else
				return false;
		}
	}

	public void refresh() {
	}
}
