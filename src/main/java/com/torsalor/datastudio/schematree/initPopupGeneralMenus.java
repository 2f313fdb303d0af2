/*
 * Builds a fresh context popup for schema-tree connection nodes. Every action item is wired to the
 * one SessionAwareListener passed in and is told apart only by its action command string. Items
 * come in fixed groups split by separators: connect and disconnect, clone, registration and
 * properties, a Tools submenu, an optional DBA submenu, the query analyzer items with an optional
 * query builder, then refresh. The optional parts depend on the type argument and on the static
 * flags showDbaTools and showQueryBuilderMenu of initPopupSchemaMenus. Nothing is cached, so each
 * call reflects the flags as they are at that moment.
 */
package com.torsalor.datastudio.schematree;

import app.ui.IconLoader;
import app.ui.LookAndFeelSetup;
import app.ui.SessionAwareListener;

import java.awt.Event;
import java.awt.event.KeyEvent;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;

public class initPopupGeneralMenus
{
    /**
     * Returns a new popup on each call. type matters only for the DBA submenu, which appears just
     * for type 1.
     */
    public static JPopupMenu createPopupMenu(SessionAwareListener listener, int type)
    {
        // The look-and-feel shortcut mask is used only for two query analyzer accelerators; every
        // other accelerator uses a fixed Ctrl, Shift or Alt mask, or none.
        int mask = LookAndFeelSetup.getShortcutKeyMask();

        JPopupMenu popup = new JPopupMenu();
        // One variable is reused for each top-level item, since popup.add returns the item just
        // added and the setters that follow apply to it.
        JMenuItem item = null;

        // create connect menu item
        item = popup.add(new JMenuItem("Connect", IconLoader.getIcon("MENU_CONNECT")));
        item.setMnemonic(KeyEvent.VK_C);
        // The action command is the only link to the handler, so renaming one needs the matching
        // change wherever the listener compares commands.
        item.setActionCommand("TREE_SCHEMA_CONNECT");
        // Ctrl+Insert connects and Ctrl+Delete disconnects. Plain and Shift-modified Insert and
        // Delete belong to items below, so each combination is assigned once in this menu.
        item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, Event.CTRL_MASK, false));
        item.addActionListener(listener);

        // create disconnect menu item
        item = popup.add(new JMenuItem("Disconnect", IconLoader.getIcon("MENU_DISCONNECT")));
        item.setMnemonic(KeyEvent.VK_D);
        item.setActionCommand("TREE_SCHEMA_DISCONNECT");
        item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, Event.CTRL_MASK, false));
        item.addActionListener(listener);

        popup.addSeparator();

        // create clone menu item
        item = popup.add(new JMenuItem(IconLoader.getString("MENU_SERVER_REGISTER_SERVER_CLONE"), IconLoader.getIcon("MENU_CLONESERVER")));
        // The label, icon and mnemonic of this and later items are looked up through IconLoader by
        // key, unlike the two fixed English labels above.
        item.setMnemonic(IconLoader.getMnemonic("MENU_SERVER_REGISTER_SERVER_CLONE_MNEM"));
        // Shift+Insert clones the selected registration.
        item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, Event.SHIFT_MASK, false));
        item.setActionCommand("TREE_SCHEMA_NEW_CLONE");
        item.addActionListener(listener);

        popup.addSeparator();

        // create new menu item
        item = popup.add(new JMenuItem(IconLoader.getString("MENU_SERVER_REGISTER_SERVER"), IconLoader.getIcon("MENU_REGSERVER")));
        item.setMnemonic(IconLoader.getMnemonic("MENU_SERVER_REGISTER_SERVER_MNEM"));
        // Insert with no modifier registers a new server; Delete with no modifier below
        // unregisters one.
        item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, 0, false));
        item.setActionCommand("TREE_SCHEMA_NEW");
        item.addActionListener(listener);

        // create delete menu item
        item = popup.add(new JMenuItem(IconLoader.getString("MENU_SERVER_UNREGISTER_SERVER"), IconLoader.getIcon("MENU_UNREGSERVER")));
        item.setMnemonic(IconLoader.getMnemonic("MENU_SERVER_UNREGISTER_SERVER_MNEM"));
        item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0, false));
        item.setActionCommand("TREE_SCHEMA_DELETE");
        item.addActionListener(listener);

        // create properties menu item
        item = popup.add(new JMenuItem(IconLoader.getString("MENU_SERVER_SERVER_PROPERTIES"), IconLoader.getIcon("MENU_PROPERTIES")));
        item.setMnemonic(IconLoader.getMnemonic("MENU_SERVER_SERVER_PROPERTIES_MNEM"));
        // Alt+Enter opens the server properties.
        item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, Event.ALT_MASK, false));
        item.setActionCommand("TREE_SCHEMA_PROPERTIES");
        item.addActionListener(listener);

        popup.addSeparator();

        // Tools submenu
        JMenu toolsMenu = new JMenu("Tools");
        // JMenu is itself a JMenuItem, so popup.add returns the submenu and the mnemonic T lands
        // on it. The variable is then reused for the submenu's own entries.
        JMenuItem toolsMenuItem = popup.add(toolsMenu);

        toolsMenuItem.setMnemonic(KeyEvent.VK_T);

        // Import Launch
        toolsMenuItem = toolsMenu.add(new JMenuItem(IconLoader.getString("MENU_TOOLS_IMPORT_DATA"), IconLoader.getIcon("MENU_IMPORT")));
        toolsMenuItem.setMnemonic(KeyEvent.VK_I);
        // Every Tools and DBA command here ends in _CTX, which keeps them apart from their
        // non-suffixed counterparts when the listener dispatches.
        toolsMenuItem.setActionCommand("TOOLS_IMPORT_CTX");
        toolsMenuItem.addActionListener(listener);

        // Export Launch
        toolsMenuItem = toolsMenu.add(new JMenuItem(IconLoader.getString("MENU_TOOLS_EXPORT_DATA"), IconLoader.getIcon("MENU_EXPORT")));
        toolsMenuItem.setMnemonic(KeyEvent.VK_E);
        toolsMenuItem.setActionCommand("TOOLS_EXPORT_CTX");
        toolsMenuItem.addActionListener(listener);

        toolsMenu.addSeparator();

        // Script Generator Launch
        toolsMenuItem = toolsMenu.add(new JMenuItem(IconLoader.getString("MENU_TOOLS_SCRIPT_GENERATOR"), IconLoader.getIcon("MENU_SCRIPTGENERATOR")));
        toolsMenuItem.setMnemonic(KeyEvent.VK_G);
        toolsMenuItem.setActionCommand("TOOLS_SCRIPTGENERATOR_CTX");
        toolsMenuItem.addActionListener(listener);

        // ERD Diagram Generator Launch
        toolsMenuItem = toolsMenu.add(new JMenuItem(IconLoader.getString("MENU_TOOLS_ERDIAGRAM_GENERATOR"), IconLoader.getIcon("MENU_ERDIAGRAMGENERATOR")));
        // Only this Tools entry takes its mnemonic from IconLoader; the three before it use the
        // fixed letters I, E and G.
        toolsMenuItem.setMnemonic(IconLoader.getMnemonic("MENU_TOOLS_ERDIAGRAM_GENERATOR_MNEM"));
        toolsMenuItem.setActionCommand("TOOLS_ERDIAGRAMGENERATOR_CTX");
        toolsMenuItem.addActionListener(listener);

        // DBA tools submenu, only when enabled and for type 1
        if(initPopupSchemaMenus.showDbaTools && type == 1)
        {
            // Both conditions must hold. With either one false, the whole submenu and its eight
            // entries are skipped.
            JMenu dbaMenu = new JMenu(IconLoader.getString("MENU_DBA_TOOLS"));
            // As with Tools, the returned item is the submenu itself, and it takes the mnemonic D.
            JMenuItem dbaMenuItem = popup.add(dbaMenu);
            dbaMenuItem.setMnemonic(KeyEvent.VK_D);

            // Instance manager
            dbaMenuItem = dbaMenu.add(new JMenuItem(IconLoader.getString("MENU_DBA_TOOLS_INSTANCEMANAGER"), IconLoader.getIcon("MENU_DBA_PARAMETERS")));
            dbaMenuItem.setMnemonic(IconLoader.getMnemonic("MENU_DBA_TOOLS_INSTANCEMANAGER_MNEM"));
            dbaMenuItem.setActionCommand("DBATOOLS_INSTANCEMANAGER_CTX");
            dbaMenuItem.addActionListener(listener);

            // Separators split the entries into groups: the instance manager; then storage,
            // rollback and redo; then security; then session, SGA trace and statistics.
            dbaMenu.addSeparator();

            // Storage manager
            dbaMenuItem = dbaMenu.add(new JMenuItem(IconLoader.getString("MENU_DBA_TOOLS_STORAGEMANAGER"), IconLoader.getIcon("MENU_DBA_STORAGE")));
            dbaMenuItem.setMnemonic(IconLoader.getMnemonic("MENU_DBA_TOOLS_STORAGEMANAGER_MNEM"));
            dbaMenuItem.setActionCommand("DBATOOLS_STORAGE_MANAGER_CTX");
            dbaMenuItem.addActionListener(listener);

            // Rollback segment manager
            dbaMenuItem = dbaMenu.add(new JMenuItem(IconLoader.getString("MENU_DBA_TOOLS_ROLLBACKSEGMENTMANAGER"), IconLoader.getIcon("MENU_DBA_ROLLBACK")));
            dbaMenuItem.setMnemonic(IconLoader.getMnemonic("MENU_DBA_TOOLS_ROLLBACKSEGMENTMANAGER_MNEM"));
            dbaMenuItem.setActionCommand("DBATOOLS_ROLLBACKSEG_MANAGER_CTX");
            dbaMenuItem.addActionListener(listener);

            // Redo log manager
            dbaMenuItem = dbaMenu.add(new JMenuItem(IconLoader.getString("MENU_DBA_TOOLS_REDOLOGMANAGER"), IconLoader.getIcon("MENU_DBA_REDOLOG")));
            dbaMenuItem.setMnemonic(IconLoader.getMnemonic("MENU_DBA_TOOLS_REDOLOGMANAGER_MNEM"));
            dbaMenuItem.setActionCommand("DBATOOLS_REDOLOG_MANAGER_CTX");
            dbaMenuItem.addActionListener(listener);

            dbaMenu.addSeparator();

            // Security manager
            dbaMenuItem = dbaMenu.add(new JMenuItem(IconLoader.getString("MENU_DBA_TOOLS_SECURITYMANAGER"), IconLoader.getIcon("MENU_DBA_SECURITY")));
            dbaMenuItem.setMnemonic(IconLoader.getMnemonic("MENU_DBA_TOOLS_SECURITYMANAGER_MNEM"));
            dbaMenuItem.setActionCommand("DBATOOLS_SECURITY_MANAGER_CTX");
            dbaMenuItem.addActionListener(listener);

            dbaMenu.addSeparator();

            // Session manager
            dbaMenuItem = dbaMenu.add(new JMenuItem(IconLoader.getString("MENU_DBA_TOOLS_SESSIONMANAGER"), IconLoader.getIcon("MENU_DBA_SESSION")));
            dbaMenuItem.setMnemonic(IconLoader.getMnemonic("MENU_DBA_TOOLS_SESSIONMANAGER_MNEM"));
            dbaMenuItem.setActionCommand("DBATOOLS_SESSION_MANAGER_CTX");
            dbaMenuItem.addActionListener(listener);

            // SGA trace
            dbaMenuItem = dbaMenu.add(new JMenuItem(IconLoader.getString("MENU_DBA_TOOLS_SGATRACE"), IconLoader.getIcon("MENU_DBA_SGATRACE")));
            dbaMenuItem.setMnemonic(IconLoader.getMnemonic("MENU_DBA_TOOLS_SGATRACE_MNEM"));
            dbaMenuItem.setActionCommand("DBATOOLS_SGATRACE_CTX");
            dbaMenuItem.addActionListener(listener);

            // Statistics
            dbaMenuItem = dbaMenu.add(new JMenuItem(IconLoader.getString("MENU_DBA_TOOLS_STATISTICS"), IconLoader.getIcon("MENU_DBA_STATISTICS")));
            dbaMenuItem.setMnemonic(IconLoader.getMnemonic("MENU_DBA_TOOLS_STATISTICS_MNEM"));
            dbaMenuItem.setActionCommand("DBATOOLS_STATISTICS_CTX");
            dbaMenuItem.addActionListener(listener);
        }

        // Added whether or not the DBA submenu was, so without that submenu this separator follows
        // the Tools submenu directly.
        popup.addSeparator();

        item = popup.add(new JMenuItem(IconLoader.getString("MENU_SERVER_QUERY_ANALYZER"), IconLoader.getIcon("MENU_ANALYZER")));
        item.setMnemonic(IconLoader.getMnemonic("MENU_SERVER_QUERY_ANALYZER_MNEM"));
        // The mask plus Q, so the shortcut follows the platform's usual modifier.
        item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Q, mask, false));
        item.setActionCommand("QUERY_ANALYZER");
        item.addActionListener(listener);

        // This variant has a mnemonic but no accelerator.
        item = popup.add(new JMenuItem(IconLoader.getString("MENU_SERVER_QUERY_ANALYZER_AS"), IconLoader.getIcon("MENU_ANALYZER_AS")));
        item.setMnemonic(IconLoader.getMnemonic("MENU_SERVER_QUERY_ANALYZER_AS_MNEM"));
        item.setActionCommand("QUERY_ANALYZER_AS");
        item.addActionListener(listener);

        item = popup.add(new JMenuItem(IconLoader.getString("MENU_SERVER_QUERY_ANALYZERWINDOW"), IconLoader.getIcon("MENU_ANALYZERWINDOW")));
        item.setMnemonic(IconLoader.getMnemonic("MENU_SERVER_QUERY_ANALYZERWINDOW_MNEM"));
        // Bitwise OR combines the platform mask with Shift, giving for example Ctrl+Shift+W where
        // the mask is Ctrl.
        item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_W, mask | Event.SHIFT_MASK, false));
        item.setActionCommand("QUERY_ANALYZERWINDOW");
        item.addActionListener(listener);

        // query builder only when enabled
        if(initPopupSchemaMenus.showQueryBuilderMenu)
        {
            // create query builder
            item = popup.add(new JMenuItem(IconLoader.getString("MENU_TOOLS_QUERY_BUILDER"), IconLoader.getIcon("MENU_QUERYBUILDER")));
            // Only this item depends on the query builder flag. When the flag is off, the
            // separator below follows the analyzer window item.
            item.setMnemonic(IconLoader.getMnemonic("MENU_TOOLS_QUERY_BUILDER_MNEM"));
            item.setActionCommand("TOOLS_QUERYBUILDER_CTX");
            item.addActionListener(listener);
        }

        popup.addSeparator();

        // create refresh menu item
        item = popup.add(new JMenuItem(IconLoader.getString("MENU_SERVER_REFRESH"), IconLoader.getIcon("MENU_REFRESH")));
        item.setMnemonic(IconLoader.getMnemonic("MENU_SERVER_REFRESH_MNEM"));
        // F5 with no modifier, matching the Refresh label.
        item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false));
        item.setActionCommand("TREE_REFRESH");
        item.addActionListener(listener);

        // Each call yields a separate popup with its own items, all sharing the one listener.
        return popup;
    }
}
