/*
 * Keeps popup menus in one static map by name. Registering a name again replaces its menu, and
 * unknown names return null.
 */
package app.ui;

import java.util.HashMap;

import javax.swing.JPopupMenu;

public final class PopupMenuRegistry	
{
	private static final HashMap menus = new HashMap(50);
	
    public PopupMenuRegistry(){}
	
    public static JPopupMenu getPopupMenu(String name)
	{
		return (JPopupMenu)menus.get(name);
	}
	
	public static void registerPopupMenu(String name, JPopupMenu menu)
	{
		menus.put(name, menu);
	}
	
	
}
