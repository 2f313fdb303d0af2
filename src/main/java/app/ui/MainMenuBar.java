/*
 * Builds a menu bar with File, Edit, Query and Window menus whose items get localized labels,
 * icons, mnemonics and keyboard shortcuts from IconLoader. Every item reports to the single
 * ActionListener passed in, and its action command string is how the listener tells items apart.
 * The New, Save As and Copy shortcuts use the platform modifier from LookAndFeelSetup, the others
 * use fixed Ctrl or Alt masks, and Add Table uses Insert with no modifier.
 */
package app.ui;

import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.KeyStroke;

public final class MainMenuBar extends JMenuBar {
    public MainMenuBar(ActionListener actionListener) {
        // Platform shortcut modifier; only the New, Save As and Copy items use it, and the rest
        // hard-code their masks.
        int accel = LookAndFeelSetup.getShortcutKeyMask();
        JMenuItem item;

        JMenu fileMenu = new JMenu(IconLoader.getString("MENU_FILE"));
        fileMenu.setMnemonic(IconLoader.getMnemonic("MENU_FILE_MNEM"));

        // JMenu.add returns the item it was given, so item can be configured after it is added.
        item = fileMenu.add(new JMenuItem(IconLoader.getString("QB_MENU_FILE_NEW_QUERY"), IconLoader.getIcon("MENU_NEW")));
        item.setMnemonic(IconLoader.getMnemonic("QB_MENU_FILE_NEW_QUERY_MNEM"));
        item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, accel, false));
        // The listener receives this string as the event's action command, so it must stay in step
        // with the listener's handling.
        item.setActionCommand("FILE_NEW_QUERY");
        item.addActionListener(actionListener);
        fileMenu.addSeparator();
        item = fileMenu.add(new JMenuItem(IconLoader.getString("QB_MENU_FILE_SAVE_AS"), IconLoader.getIcon("MENU_SAVEAS")));
        item.setMnemonic(IconLoader.getMnemonic("QB_MENU_FILE_SAVE_AS_MNEM"));
        item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, accel, false));
        item.setActionCommand("FILE_SAVE_SQL");
        item.addActionListener(actionListener);
        fileMenu.addSeparator();
        // Close gets Ctrl+Q when DateFormats.isMac() is true and Alt+F4 otherwise; both branches
        // build the same item and differ only in the accelerator.
        if (DateFormats.isMac()) {
            item = fileMenu.add(new JMenuItem(IconLoader.getString("QB_MENU_FILE_CLOSE"), IconLoader.getIcon("MENU_EMPTY")));
            item.setMnemonic(IconLoader.getMnemonic("QB_MENU_FILE_CLOSE_MNEM"));
            item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Q, KeyEvent.CTRL_MASK, false));
        } else {
            item = fileMenu.add(new JMenuItem(IconLoader.getString("QB_MENU_FILE_CLOSE"), IconLoader.getIcon("MENU_EMPTY")));
            item.setMnemonic(IconLoader.getMnemonic("QB_MENU_FILE_CLOSE_MNEM"));
            item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F4, KeyEvent.ALT_MASK, false));
        }
        // Set after the branch because both branches leave the close item in item.
        item.setActionCommand("FILE_CLOSE");
        item.addActionListener(actionListener);
        // Menus appear left to right in the order they are added: File, Edit, Query, Window.
        add(fileMenu);

        JMenu editMenu = new JMenu(IconLoader.getString("MENU_EDIT"));
        editMenu.setMnemonic(IconLoader.getMnemonic("MENU_EDIT_MNEM"));

        item = editMenu.add(new JMenuItem(IconLoader.getString("QB_MENU_EDIT_COPY"), IconLoader.getIcon("MENU_COPY")));
        item.setMnemonic(IconLoader.getMnemonic("QB_MENU_EDIT_COPY_MNEM"));
        item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, accel, false));
        item.setActionCommand("EDIT_COPY_SQL");
        item.addActionListener(actionListener);
        add(editMenu);

        JMenu queryMenu = new JMenu(IconLoader.getString("MENU_QUERY"));
        queryMenu.setMnemonic(IconLoader.getMnemonic("MENU_QUERY_MNEM"));

        item = queryMenu.add(new JMenuItem(IconLoader.getString("QB_MENU_QUERY_EXECUTE"), IconLoader.getIcon("MENU_EXECUTE")));
        item.setMnemonic(IconLoader.getMnemonic("QB_MENU_QUERY_EXECUTE_MNEM"));
        // Execute uses a fixed Ctrl mask rather than accel, so it stays on Ctrl even where the
        // platform modifier differs.
        item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_E, KeyEvent.CTRL_MASK, false));
        item.setActionCommand("QUERY_EXECUTE");
        item.addActionListener(actionListener);
        item = queryMenu.add(new JMenuItem(IconLoader.getString("QB_MENU_QUERY_CANCEL"), IconLoader.getIcon("MENU_STOP")));
        item.setMnemonic(IconLoader.getMnemonic("QB_MENU_QUERY_CANCEL_MNEM"));
        // Cancel needs Ctrl and Alt together, so the two masks are combined with bitwise OR.
        item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SPACE, KeyEvent.CTRL_MASK | KeyEvent.ALT_MASK, false));
        item.setActionCommand("QUERY_CANCEL");
        item.addActionListener(actionListener);
        queryMenu.addSeparator();
        item = queryMenu.add(new JMenuItem(IconLoader.getString("QB_MENU_QUERY_GROUPBY"), IconLoader.getIcon("TOOLBAR_GROUPBY")));
        item.setMnemonic(IconLoader.getMnemonic("QB_MENU_QUERY_GROUPBY_MNEM"));
        item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_G, KeyEvent.CTRL_MASK, false));
        item.setActionCommand("QUERY_GROUPBY");
        item.addActionListener(actionListener);
        item = queryMenu.add(new JMenuItem(IconLoader.getString("QB_MENU_QUERY_ADDTABLE"), IconLoader.getIcon("MENU_SCHEMA_TABLE_NEW")));
        item.setMnemonic(IconLoader.getMnemonic("QB_MENU_QUERY_ADDTABLE_MNEM"));
        // The two-argument getKeyStroke fires on key press, like the other items' false argument.
        item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, 0));
        item.setActionCommand("QUERY_ADD_TABLE");
        item.addActionListener(actionListener);
        add(queryMenu);

        JMenu windowMenu = new JMenu(IconLoader.getString("MENU_WINDOW"));
        windowMenu.setMnemonic(IconLoader.getMnemonic("MENU_WINDOW_MNEM"));

        item = windowMenu.add(new JMenuItem(IconLoader.getString("QB_MENU_WINDOW_DIAGRAM"), IconLoader.getIcon("MENU_DIAGRAM_PANE")));
        item.setMnemonic(IconLoader.getMnemonic("QB_MENU_WINDOW_DIAGRAM_MNEM"));
        // The four Window items take Ctrl+F9 through Ctrl+F12 in the order the menu lists them.
        item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F9, KeyEvent.CTRL_MASK, false));
        item.setActionCommand("WINDOW_DIAGRAM");
        item.addActionListener(actionListener);
        item = windowMenu.add(new JMenuItem(IconLoader.getString("QB_MENU_WINDOW_COLUMNS"), IconLoader.getIcon("MENU_COLUMNS_PANE")));
        item.setMnemonic(IconLoader.getMnemonic("QB_MENU_WINDOW_COLUMNS_MNEM"));
        item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F10, KeyEvent.CTRL_MASK, false));
        item.setActionCommand("WINDOW_COLUMNS");
        item.addActionListener(actionListener);
        item = windowMenu.add(new JMenuItem(IconLoader.getString("QB_MENU_WINDOW_SQL"), IconLoader.getIcon("MENU_SQL_PANE")));
        item.setMnemonic(IconLoader.getMnemonic("QB_MENU_WINDOW_SQL_MNEM"));
        item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F11, KeyEvent.CTRL_MASK, false));
        item.setActionCommand("WINDOW_SQL");
        item.addActionListener(actionListener);
        item = windowMenu.add(new JMenuItem(IconLoader.getString("QB_MENU_WINDOW_RESULTS"), IconLoader.getIcon("MENU_RESULTS_PANE")));
        item.setMnemonic(IconLoader.getMnemonic("QB_MENU_WINDOW_RESULTS_MNEM"));
        item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F12, KeyEvent.CTRL_MASK, false));
        item.setActionCommand("WINDOW_RESULTS");
        item.addActionListener(actionListener);
        add(windowMenu);
    }
}
