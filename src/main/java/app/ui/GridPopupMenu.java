/*
 * Builds a popup menu of three plain command items, each followed by a separator, and then up to
 * three checkbox items for the COLOR_CRITICAL_PATH, COLOR_CRITICAL_NODE and COLOR_CRITICAL_OPER
 * commands. Every item reports its action command to the single listener passed in, and that
 * listener decides what each command does. The show flags decide which checkboxes are built. The
 * setters later sync their ticks and skip any checkbox that was never built.
 */
package app.ui;

import java.awt.event.ActionListener;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public final class GridPopupMenu extends JPopupMenu
{
    /**
     * Each checkbox field stays null when its show flag was false, which is why every setter below
     * checks for null.
     */
    private JCheckBoxMenuItem colorPathItem;
    private JCheckBoxMenuItem colorNodeItem;
    private JCheckBoxMenuItem colorOperItem;
    
    /**
     * The color flags set each checkbox's starting tick, and the show flags decide whether the
     * checkbox exists at all. When a show flag is false, its matching color flag has no effect.
     */
    public GridPopupMenu(ActionListener actionListener, boolean colorPath, boolean colorNode, boolean colorOper, boolean showPath, boolean showNode, boolean showOper)
    {
        JMenuItem item = null;

        LookAndFeelSetup.getShortcutKeyMask();    

        item = new JMenuItem(IconLoader.getString("GRID_MENU_EXPLAINDIAGRAM"), IconLoader.getIcon("MENU_EXPLAINDIAGRAM"));        
        item.setMnemonic(IconLoader.getMnemonic("GRID_MENU_EXPLAINDIAGRAM_MNEM"));
        // The listener can tell items apart only by these action command strings, not by their
        // labels, so renaming one means changing the listener to match.
        item.setActionCommand("DIAGRAM_EXPLAIN");   
        item.addActionListener(actionListener);            
        add(item);                                 

        addSeparator();

        item = new JMenuItem(IconLoader.getString("GRID_MENU_SAVE_COLUMN_ORDER"));        
        item.setMnemonic(IconLoader.getMnemonic("GRID_MENU_SAVE_COLUMN_ORDER_MNEM"));
        item.setActionCommand("SAVE_GRID_RESULTS");   
        item.addActionListener(actionListener);            
        add(item);                  
        
        addSeparator();

        item = new JMenuItem(IconLoader.getString("GRID_MENU_ADD_TO_EXPLAIN_WB"));        
        item.setMnemonic(IconLoader.getMnemonic("GRID_MENU_ADD_TO_EXPLAIN_WB_MNEM"));
        item.setActionCommand("ADD_TO_WHITEBOARD");   
        item.addActionListener(actionListener);            
        add(item);                                 

        addSeparator();

        if(showPath == true)
        {
            colorPathItem = new JCheckBoxMenuItem(IconLoader.getString("GRID_MENU_COLOR_PATH"), colorPath);            
            colorPathItem.setMnemonic(IconLoader.getMnemonic("GRID_MENU_COLOR_PATH_MNEM"));
            colorPathItem.setActionCommand("COLOR_CRITICAL_PATH");       
            colorPathItem.addActionListener(actionListener);        
            add(colorPathItem);
        }
        
        if(showNode == true)
        {        
            colorNodeItem = new JCheckBoxMenuItem(IconLoader.getString("GRID_MENU_COLOR_NODE"), colorNode);            
            colorNodeItem.setMnemonic(IconLoader.getMnemonic("GRID_MENU_COLOR_NODE_MNEM"));
            colorNodeItem.setActionCommand("COLOR_CRITICAL_NODE");        
            colorNodeItem.addActionListener(actionListener);              
            add(colorNodeItem);
        }
        
        if(showOper == true)
        {        
            colorOperItem = new JCheckBoxMenuItem(IconLoader.getString("GRID_MENU_COLOR_OPER"), colorOper);            
            colorOperItem.setMnemonic(IconLoader.getMnemonic("GRID_MENU_COLOR_OPER_MNEM"));
            colorOperItem.setActionCommand("COLOR_CRITICAL_OPER");     
            colorOperItem.addActionListener(actionListener);            
            add(colorOperItem);
        }    
    }
    
    /**
     * Lets the owner change the tick without rebuilding the menu; for a checkbox that was never
     * shown the call does nothing.
     */
    public final void setColorPathSelected(boolean value)
    {
        if(colorPathItem != null)
            colorPathItem.setSelected(value);
    }

    public final void setColorNodeSelected(boolean value)
    {
        if(colorNodeItem != null)
            colorNodeItem.setSelected(value);
    }
    
    public final void setColorOperSelected(boolean value)
    {
        if(colorOperItem != null)
            colorOperItem.setSelected(value);
    }
}
