package com.torsalor.datastudio.schematree;

import app.ui.LookAndFeelSetup;
import app.ui.IconLoader;
import app.ui.SessionAwareListener;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;

/**
 * Static builders for the popup menus on server-level folder nodes. Each call returns a new
 * JPopupMenu whose items all report to the listener passed in. Every menu ends with the block from
 * addCommonMenuItems.
 */
public final class initPopupManageFolderMenus
{

    public static JPopupMenu buildServerUserMenu(SessionAwareListener sessionawarelistener, String s, boolean flag, int i)
    {
        // Runs before the first Swing component is created in this builder. Every builder keeps
        // this order.
        LookAndFeelSetup.getShortcutKeyMask();
        Object obj = null;
        JPopupMenu jpopupmenu = new JPopupMenu();
        // Without flag, both the Create item and its separator are skipped, so the menu starts
        // with the clone item.
        if(flag)
        {
            JMenuItem jmenuitem;
            // The label is "Create " plus s. A null s gives "Create null" through string
            // concatenation.
            jmenuitem = jpopupmenu.add(new JMenuItem("Create " + s, IconLoader.getIcon("MENU_SCHEMA_NEW")));
            // Every Create item in this class uses the mnemonic I, whatever its label text.
            jmenuitem.setMnemonic(KeyEvent.VK_I);
            jmenuitem.setActionCommand("MANAGE_SERVERUSER_NEW");
            // All items share this one listener, so the action command string is the only thing
            // that tells them apart. A renamed command must also be renamed wherever the listener
            // handles it.
            jmenuitem.addActionListener(sessionawarelistener);
            jpopupmenu.addSeparator();
        }
        addCommonMenuItems(jpopupmenu, sessionawarelistener, i);
        return jpopupmenu;
    }

    public static JPopupMenu buildServerRoleMenu(SessionAwareListener sessionawarelistener, String s, boolean flag, boolean flag1, int i)
    {
        LookAndFeelSetup.getShortcutKeyMask();
        Object obj = null;
        JPopupMenu jpopupmenu = new JPopupMenu();
        // Create is offered only when flag1 is true and flag is false. Otherwise neither the item
        // nor its separator is added, and the menu opens directly with the common block.
        if(flag1 && !flag)
        {
            JMenuItem jmenuitem;
            jmenuitem = jpopupmenu.add(new JMenuItem("Create " + s, IconLoader.getIcon("MENU_SCHEMA_NEW")));
            jmenuitem.setMnemonic(KeyEvent.VK_I);
            jmenuitem.setActionCommand("MANAGE_SERVERROLE_NEW");
            jmenuitem.addActionListener(sessionawarelistener);
            jpopupmenu.addSeparator();
        }
        addCommonMenuItems(jpopupmenu, sessionawarelistener, i);
        return jpopupmenu;
    }

    public static JPopupMenu buildServerProfileMenu(SessionAwareListener sessionawarelistener, int i)
    {
        LookAndFeelSetup.getShortcutKeyMask();
        Object obj = null;
        JPopupMenu jpopupmenu = new JPopupMenu();
        JMenuItem jmenuitem;
        // Unlike the builders taking s, this label is fixed and does not vary with the caller.
        jmenuitem = jpopupmenu.add(new JMenuItem("Create Profile", IconLoader.getIcon("MENU_SCHEMA_NEW")));
        jmenuitem.setMnemonic(KeyEvent.VK_I);
        jmenuitem.setActionCommand("MANAGE_SERVERPROFILE_NEW");
        jmenuitem.addActionListener(sessionawarelistener);
        jpopupmenu.addSeparator();
        addCommonMenuItems(jpopupmenu, sessionawarelistener, i);
        return jpopupmenu;
    }

    public static JPopupMenu buildTablespaceMenu(SessionAwareListener sessionawarelistener, String s, int i)
    {
        LookAndFeelSetup.getShortcutKeyMask();
        Object obj = null;
        JPopupMenu jpopupmenu = new JPopupMenu();
        JMenuItem jmenuitem;
        jmenuitem = jpopupmenu.add(new JMenuItem("Create " + s, IconLoader.getIcon("MENU_SCHEMA_NEW")));
        jmenuitem.setMnemonic(KeyEvent.VK_I);
        jmenuitem.setActionCommand("MANAGE_TABLESPACE_NEW");
        jmenuitem.addActionListener(sessionawarelistener);
        jpopupmenu.addSeparator();
        addCommonMenuItems(jpopupmenu, sessionawarelistener, i);
        return jpopupmenu;
    }

    public static JPopupMenu buildDataFileMenu(SessionAwareListener sessionawarelistener, String s, int i)
    {
        LookAndFeelSetup.getShortcutKeyMask();
        Object obj = null;
        JPopupMenu jpopupmenu = new JPopupMenu();
        JMenuItem jmenuitem;
        jmenuitem = jpopupmenu.add(new JMenuItem("Create " + s, IconLoader.getIcon("MENU_SCHEMA_NEW")));
        jmenuitem.setMnemonic(KeyEvent.VK_I);
        jmenuitem.setActionCommand("MANAGE_DATAFILE_NEW");
        jmenuitem.addActionListener(sessionawarelistener);
        jpopupmenu.addSeparator();
        addCommonMenuItems(jpopupmenu, sessionawarelistener, i);
        return jpopupmenu;
    }

    public static JPopupMenu buildDatabaseDeviceMenu(SessionAwareListener sessionawarelistener, int i)
    {
        LookAndFeelSetup.getShortcutKeyMask();
        Object obj = null;
        JPopupMenu jpopupmenu = new JPopupMenu();
        JMenuItem jmenuitem;
        jmenuitem = jpopupmenu.add(new JMenuItem("Create Database Device", IconLoader.getIcon("MENU_SCHEMA_NEW")));
        jmenuitem.setMnemonic(KeyEvent.VK_I);
        jmenuitem.setActionCommand("MANAGE_DATABASEDEVICE_NEW");
        jmenuitem.addActionListener(sessionawarelistener);
        jpopupmenu.addSeparator();
        addCommonMenuItems(jpopupmenu, sessionawarelistener, i);
        return jpopupmenu;
    }

    public static JPopupMenu buildDumpDeviceMenu(SessionAwareListener sessionawarelistener, int i)
    {
        LookAndFeelSetup.getShortcutKeyMask();
        Object obj = null;
        JPopupMenu jpopupmenu = new JPopupMenu();
        JMenuItem jmenuitem;
        jmenuitem = jpopupmenu.add(new JMenuItem("Create Dump Device", IconLoader.getIcon("MENU_SCHEMA_NEW")));
        jmenuitem.setMnemonic(KeyEvent.VK_I);
        jmenuitem.setActionCommand("MANAGE_DUMPDEVICE_NEW");
        jmenuitem.addActionListener(sessionawarelistener);
        jpopupmenu.addSeparator();
        addCommonMenuItems(jpopupmenu, sessionawarelistener, i);
        return jpopupmenu;
    }

    public static JPopupMenu buildRollbackSegmentMenu(SessionAwareListener sessionawarelistener, int i)
    {
        LookAndFeelSetup.getShortcutKeyMask();
        Object obj = null;
        JPopupMenu jpopupmenu = new JPopupMenu();
        JMenuItem jmenuitem;
        jmenuitem = jpopupmenu.add(new JMenuItem("Create Rollback Segment", IconLoader.getIcon("MENU_SCHEMA_NEW")));
        jmenuitem.setMnemonic(KeyEvent.VK_I);
        jmenuitem.setActionCommand("MANAGE_ROLLBACKSEGMENT_NEW");
        jmenuitem.addActionListener(sessionawarelistener);
        jpopupmenu.addSeparator();
        addCommonMenuItems(jpopupmenu, sessionawarelistener, i);
        return jpopupmenu;
    }

    public static JPopupMenu buildRedoLogMenu(SessionAwareListener sessionawarelistener, int i)
    {
        LookAndFeelSetup.getShortcutKeyMask();
        Object obj = null;
        JPopupMenu jpopupmenu = new JPopupMenu();
        JMenuItem jmenuitem;
        jmenuitem = jpopupmenu.add(new JMenuItem("Create Redo Log", IconLoader.getIcon("MENU_SCHEMA_NEW")));
        jmenuitem.setMnemonic(KeyEvent.VK_I);
        jmenuitem.setActionCommand("MANAGE_REDOLOG_NEW");
        jmenuitem.addActionListener(sessionawarelistener);
        jpopupmenu.addSeparator();
        addCommonMenuItems(jpopupmenu, sessionawarelistener, i);
        return jpopupmenu;
    }

    /**
     * buildCommonMenu and the secondary, tertiary and quaternary builders have identical bodies.
     * Each returns a menu holding only the common block, with no Create item.
     */
    public static JPopupMenu buildCommonMenu(SessionAwareListener sessionawarelistener, int i)
    {
        LookAndFeelSetup.getShortcutKeyMask();
        JPopupMenu jpopupmenu = new JPopupMenu();
        addCommonMenuItems(jpopupmenu, sessionawarelistener, i);
        return jpopupmenu;
    }

    public static JPopupMenu buildBackupMenu(SessionAwareListener sessionawarelistener, int i)
    {
        LookAndFeelSetup.getShortcutKeyMask();
        Object obj = null;
        JPopupMenu jpopupmenu = new JPopupMenu();
        JMenuItem jmenuitem;
        jmenuitem = jpopupmenu.add(new JMenuItem("Create Backup", IconLoader.getIcon("MENU_SCHEMA_NEW")));
        jmenuitem.setMnemonic(KeyEvent.VK_I);
        jmenuitem.setActionCommand("MANAGE_BACKUP_NEW");
        jmenuitem.addActionListener(sessionawarelistener);
        jpopupmenu.addSeparator();
        addCommonMenuItems(jpopupmenu, sessionawarelistener, i);
        return jpopupmenu;
    }

    public static JPopupMenu buildSecondaryCommonMenu(SessionAwareListener sessionawarelistener, int i)
    {
        LookAndFeelSetup.getShortcutKeyMask();
        JPopupMenu jpopupmenu = new JPopupMenu();
        addCommonMenuItems(jpopupmenu, sessionawarelistener, i);
        return jpopupmenu;
    }

    public static JPopupMenu buildTertiaryCommonMenu(SessionAwareListener sessionawarelistener, int i)
    {
        LookAndFeelSetup.getShortcutKeyMask();
        JPopupMenu jpopupmenu = new JPopupMenu();
        addCommonMenuItems(jpopupmenu, sessionawarelistener, i);
        return jpopupmenu;
    }

    public static JPopupMenu buildQuaternaryCommonMenu(SessionAwareListener sessionawarelistener, int i)
    {
        LookAndFeelSetup.getShortcutKeyMask();
        JPopupMenu jpopupmenu = new JPopupMenu();
        addCommonMenuItems(jpopupmenu, sessionawarelistener, i);
        return jpopupmenu;
    }

    public static JPopupMenu buildCacheMenu(SessionAwareListener sessionawarelistener, int i)
    {
        LookAndFeelSetup.getShortcutKeyMask();
        Object obj = null;
        JPopupMenu jpopupmenu = new JPopupMenu();
        JMenuItem jmenuitem;
        jmenuitem = jpopupmenu.add(new JMenuItem("Create Cache", IconLoader.getIcon("MENU_SCHEMA_NEW")));
        jmenuitem.setMnemonic(KeyEvent.VK_I);
        jmenuitem.setActionCommand("MANAGE_CACHE_NEW");
        jmenuitem.addActionListener(sessionawarelistener);
        jpopupmenu.addSeparator();
        addCommonMenuItems(jpopupmenu, sessionawarelistener, i);
        return jpopupmenu;
    }

    /**
     * Appends the shared block in this order: clone, separator, register, properties, separator,
     * Tools, optional DBA Tools, separator, the query analyzer items, optional query builder,
     * separator, refresh. The block never begins with a separator, so callers that put a Create
     * item first add their own separator after it.
     */
    private static void addCommonMenuItems(JPopupMenu jpopupmenu, SessionAwareListener sessionawarelistener, int i)
    {
        LookAndFeelSetup.getShortcutKeyMask();
        Object obj = null;
        JMenuItem jmenuitem;
        JMenu jmenu;
        JMenuItem jmenuitem2;
        JMenuItem jmenuitem3;
        jmenuitem = jpopupmenu.add(new JMenuItem(IconLoader.getString("MENU_SERVER_REGISTER_SERVER_CLONE"), IconLoader.getIcon("MENU_CLONESERVER")));
        jmenuitem.setMnemonic(IconLoader.getMnemonic("MENU_SERVER_REGISTER_SERVER_CLONE_MNEM"));
        // Shift+Insert clones, while plain Insert below registers a new server. The false argument
        // makes the stroke fire on key press, not release.
        jmenuitem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, InputEvent.SHIFT_MASK, false));
        jmenuitem.setActionCommand("TREE_SCHEMA_NEW_CLONE");
        jmenuitem.addActionListener(sessionawarelistener);
        jpopupmenu.addSeparator();
        jmenuitem = jpopupmenu.add(new JMenuItem(IconLoader.getString("MENU_SERVER_REGISTER_SERVER"), IconLoader.getIcon("MENU_REGSERVER")));
        jmenuitem.setMnemonic(IconLoader.getMnemonic("MENU_SERVER_REGISTER_SERVER_MNEM"));
        jmenuitem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, 0, false));
        jmenuitem.setActionCommand("TREE_SCHEMA_NEW");
        jmenuitem.addActionListener(sessionawarelistener);
        jmenuitem = jpopupmenu.add(new JMenuItem(IconLoader.getString("MENU_SERVER_SERVER_PROPERTIES"), IconLoader.getIcon("MENU_PROPERTIES")));
        jmenuitem.setMnemonic(IconLoader.getMnemonic("MENU_SERVER_SERVER_PROPERTIES_MNEM"));
        jmenuitem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, InputEvent.ALT_MASK, false));
        jmenuitem.setActionCommand("TREE_SCHEMA_PROPERTIES");
        jmenuitem.addActionListener(sessionawarelistener);
        jpopupmenu.addSeparator();
        JMenu jmenu2;
        jmenu = new JMenu("Tools");
        // JPopupMenu.add returns the JMenu it was given, so the mnemonic set next belongs to the
        // Tools submenu itself, not to an item inside it.
        jmenuitem = jpopupmenu.add(jmenu);
        jmenuitem.setMnemonic(KeyEvent.VK_T);
        jmenuitem = jmenu.add(new JMenuItem(IconLoader.getString("MENU_TOOLS_IMPORT_DATA"), IconLoader.getIcon("MENU_IMPORT")));
        // The mnemonics of the Tools entries below only need to be distinct within this submenu,
        // not from the top-level items.
        jmenuitem.setMnemonic(KeyEvent.VK_I);
        jmenuitem.setActionCommand("TOOLS_IMPORT_CTX");
        jmenuitem.addActionListener(sessionawarelistener);
        jmenuitem2 = jmenu.add(new JMenuItem(IconLoader.getString("MENU_TOOLS_EXPORT_DATA"), IconLoader.getIcon("MENU_EXPORT")));
        jmenuitem2.setMnemonic(KeyEvent.VK_E);
        jmenuitem2.setActionCommand("TOOLS_EXPORT_CTX");
        jmenuitem2.addActionListener(sessionawarelistener);
        jmenu.addSeparator();
        jmenuitem2 = jmenu.add(new JMenuItem(IconLoader.getString("MENU_TOOLS_SCRIPT_GENERATOR"), IconLoader.getIcon("MENU_SCRIPTGENERATOR")));
        jmenuitem2.setMnemonic(KeyEvent.VK_G);
        jmenuitem2.setActionCommand("TOOLS_SCRIPTGENERATOR_CTX");
        jmenuitem2.addActionListener(sessionawarelistener);
        jmenuitem2 = jmenu.add(new JMenuItem(IconLoader.getString("MENU_TOOLS_ERDIAGRAM_GENERATOR"), IconLoader.getIcon("MENU_ERDIAGRAMGENERATOR")));
        jmenuitem2.setMnemonic(IconLoader.getMnemonic("MENU_TOOLS_ERDIAGRAM_GENERATOR_MNEM"));
        jmenuitem2.setActionCommand("TOOLS_ERDIAGRAMGENERATOR_CTX");
        jmenuitem2.addActionListener(sessionawarelistener);
        // The DBA Tools submenu needs both the static switch and i equal to 1. Any other i,
        // including 0, leaves it out. The switch is read when the menu is built, so changing it
        // later does not affect menus already returned.
        if(initPopupSchemaMenus.showDbaTools && i == 1)
        {
            jmenu2 = new JMenu(IconLoader.getString("MENU_DBA_TOOLS"));
            // Same pattern: the returned item is jmenu2, so D becomes the DBA Tools submenu's
            // mnemonic.
            JMenuItem jmenuitem1 = jpopupmenu.add(jmenu2);
            jmenuitem1.setMnemonic(KeyEvent.VK_D);
            jmenuitem1 = jmenu2.add(new JMenuItem(IconLoader.getString("MENU_DBA_TOOLS_INSTANCEMANAGER"), IconLoader.getIcon("MENU_DBA_PARAMETERS")));
            jmenuitem1.setMnemonic(IconLoader.getMnemonic("MENU_DBA_TOOLS_INSTANCEMANAGER_MNEM"));
            jmenuitem1.setActionCommand("DBATOOLS_INSTANCEMANAGER_CTX");
            jmenuitem1.addActionListener(sessionawarelistener);
            jmenu2.addSeparator();
            jmenuitem1 = jmenu2.add(new JMenuItem(IconLoader.getString("MENU_DBA_TOOLS_STORAGEMANAGER"), IconLoader.getIcon("MENU_DBA_STORAGE")));
            jmenuitem1.setMnemonic(IconLoader.getMnemonic("MENU_DBA_TOOLS_STORAGEMANAGER_MNEM"));
            jmenuitem1.setActionCommand("DBATOOLS_STORAGE_MANAGER_CTX");
            jmenuitem1.addActionListener(sessionawarelistener);
            jmenuitem1 = jmenu2.add(new JMenuItem(IconLoader.getString("MENU_DBA_TOOLS_ROLLBACKSEGMENTMANAGER"), IconLoader.getIcon("MENU_DBA_ROLLBACK")));
            jmenuitem1.setMnemonic(IconLoader.getMnemonic("MENU_DBA_TOOLS_ROLLBACKSEGMENTMANAGER_MNEM"));
            jmenuitem1.setActionCommand("DBATOOLS_ROLLBACKSEG_MANAGER_CTX");
            jmenuitem1.addActionListener(sessionawarelistener);
            jmenuitem1 = jmenu2.add(new JMenuItem(IconLoader.getString("MENU_DBA_TOOLS_REDOLOGMANAGER"), IconLoader.getIcon("MENU_DBA_REDOLOG")));
            jmenuitem1.setMnemonic(IconLoader.getMnemonic("MENU_DBA_TOOLS_REDOLOGMANAGER_MNEM"));
            jmenuitem1.setActionCommand("DBATOOLS_REDOLOG_MANAGER_CTX");
            jmenuitem1.addActionListener(sessionawarelistener);
            jmenu2.addSeparator();
            jmenuitem1 = jmenu2.add(new JMenuItem(IconLoader.getString("MENU_DBA_TOOLS_SECURITYMANAGER"), IconLoader.getIcon("MENU_DBA_SECURITY")));
            jmenuitem1.setMnemonic(IconLoader.getMnemonic("MENU_DBA_TOOLS_SECURITYMANAGER_MNEM"));
            jmenuitem1.setActionCommand("DBATOOLS_SECURITY_MANAGER_CTX");
            jmenuitem1.addActionListener(sessionawarelistener);
            jmenu2.addSeparator();
            jmenuitem1 = jmenu2.add(new JMenuItem(IconLoader.getString("MENU_DBA_TOOLS_SESSIONMANAGER"), IconLoader.getIcon("MENU_DBA_SESSION")));
            jmenuitem1.setMnemonic(IconLoader.getMnemonic("MENU_DBA_TOOLS_SESSIONMANAGER_MNEM"));
            jmenuitem1.setActionCommand("DBATOOLS_SESSION_MANAGER_CTX");
            jmenuitem1.addActionListener(sessionawarelistener);
            jmenuitem1 = jmenu2.add(new JMenuItem(IconLoader.getString("MENU_DBA_TOOLS_SGATRACE"), IconLoader.getIcon("MENU_DBA_SGATRACE")));
            jmenuitem1.setMnemonic(IconLoader.getMnemonic("MENU_DBA_TOOLS_SGATRACE_MNEM"));
            jmenuitem1.setActionCommand("DBATOOLS_SGATRACE_CTX");
            jmenuitem1.addActionListener(sessionawarelistener);
            jmenuitem1 = jmenu2.add(new JMenuItem(IconLoader.getString("MENU_DBA_TOOLS_STATISTICS"), IconLoader.getIcon("MENU_DBA_STATISTICS")));
            jmenuitem1.setMnemonic(IconLoader.getMnemonic("MENU_DBA_TOOLS_STATISTICS_MNEM"));
            jmenuitem1.setActionCommand("DBATOOLS_STATISTICS_CTX");
            jmenuitem1.addActionListener(sessionawarelistener);
        }
        // This separator is added whether or not DBA Tools was. It always follows the last
        // submenu.
        jpopupmenu.addSeparator();
        jmenuitem3 = jpopupmenu.add(new JMenuItem(IconLoader.getString("MENU_SERVER_QUERY_ANALYZER"), IconLoader.getIcon("MENU_ANALYZER")));
        jmenuitem3.setMnemonic(IconLoader.getMnemonic("MENU_SERVER_QUERY_ANALYZER_MNEM"));
        jmenuitem3.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Q, InputEvent.CTRL_MASK, false));
        jmenuitem3.setActionCommand("QUERY_ANALYZER");
        jmenuitem3.addActionListener(sessionawarelistener);
        // This item gets a mnemonic but no accelerator, unlike the two analyzer items around it.
        jmenuitem3 = jpopupmenu.add(new JMenuItem(IconLoader.getString("MENU_SERVER_QUERY_ANALYZER_AS"), IconLoader.getIcon("MENU_ANALYZER_AS")));
        jmenuitem3.setMnemonic(IconLoader.getMnemonic("MENU_SERVER_QUERY_ANALYZER_AS_MNEM"));
        jmenuitem3.setActionCommand("QUERY_ANALYZER_AS");
        jmenuitem3.addActionListener(sessionawarelistener);
        jmenuitem3 = jpopupmenu.add(new JMenuItem(IconLoader.getString("MENU_SERVER_QUERY_ANALYZERWINDOW"), IconLoader.getIcon("MENU_ANALYZERWINDOW")));
        jmenuitem3.setMnemonic(IconLoader.getMnemonic("MENU_SERVER_QUERY_ANALYZERWINDOW_MNEM"));
        jmenuitem3.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_W, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK, false));
        jmenuitem3.setActionCommand("QUERY_ANALYZERWINDOW");
        jmenuitem3.addActionListener(sessionawarelistener);
        // This switch is also read only at build time. A menu that was already built keeps or
        // lacks this item regardless of later changes.
        if(initPopupSchemaMenus.showQueryBuilderMenu)
        {
            jmenuitem3 = jpopupmenu.add(new JMenuItem(IconLoader.getString("MENU_TOOLS_QUERY_BUILDER"), IconLoader.getIcon("MENU_QUERYBUILDER")));
            jmenuitem3.setMnemonic(IconLoader.getMnemonic("MENU_TOOLS_QUERY_BUILDER_MNEM"));
            jmenuitem3.setActionCommand("TOOLS_QUERYBUILDER_CTX");
            jmenuitem3.addActionListener(sessionawarelistener);
        }
        jpopupmenu.addSeparator();
        jmenuitem3 = jpopupmenu.add(new JMenuItem(IconLoader.getString("MENU_SERVER_REFRESH"), IconLoader.getIcon("MENU_REFRESH")));
        jmenuitem3.setMnemonic(IconLoader.getMnemonic("MENU_SERVER_REFRESH_MNEM"));
        jmenuitem3.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false));
        jmenuitem3.setActionCommand("TREE_REFRESH");
        jmenuitem3.addActionListener(sessionawarelistener);
    }
}
