/*
 * Builds context popup menus as new JPopupMenu instances whose items all report to one
 * SessionAwareListener, told apart by distinct action command strings. Eleven of the fifteen
 * public builders can put a single "Create ..." item and a separator at the top. Every builder
 * then hands the menu to the private addCommonMenuItems helper, which appends the shared server,
 * Tools, query and refresh entries below. Most labels, icons and mnemonics of the shared entries
 * come from string-keyed IconLoader lookups, while the Create labels are built in place. Two
 * static flags read from initPopupSchemaMenus, plus the int argument, decide whether the DBA Tools
 * submenu and the query builder item appear.
 */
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
 * Holds only static builders and no fields, so the builders need no call order and share no state
 * of their own. The only outside state they read is the two initPopupSchemaMenus flags, checked
 * each time a menu is built, so a flag changed later affects only menus built after the change.
 */
public final class initPopupManageFolderMenus
{

    /**
     * Adds the Create entry only when flag is true. s supplies the label suffix, so s = "X" gives
     * "Create X", and a null s gives "Create null" through string concatenation. i is passed
     * unchanged to addCommonMenuItems.
     */
    public static JPopupMenu buildServerUserMenu(SessionAwareListener sessionawarelistener, String s, boolean flag, int i)
    {
        LookAndFeelSetup.getShortcutKeyMask();
        JPopupMenu jpopupmenu = new JPopupMenu();
        // When flag is false, neither the Create item nor its separator is added, so the menu
        // starts directly with the clone entry.
        if(flag)
        {
            JMenuItem jmenuitem;
            jmenuitem = jpopupmenu.add(new JMenuItem("Create " + s, IconLoader.getIcon("MENU_SCHEMA_NEW")));
            // Every Create item in this class uses the mnemonic I, whatever its label text.
            jmenuitem.setMnemonic(KeyEvent.VK_I);
            // This string is what the listener receives on a click; each builder uses its own
            // MANAGE_..._NEW command so one shared listener can tell which Create item fired.
            jmenuitem.setActionCommand("MANAGE_SERVERUSER_NEW");
            jmenuitem.addActionListener(sessionawarelistener);
            jpopupmenu.addSeparator();
        }
        // The common items are appended after the optional Create block, which keeps Create at the
        // top of the menu.
        addCommonMenuItems(jpopupmenu, sessionawarelistener, i);
        return jpopupmenu;
    }

    /**
     * Both booleans gate the Create item, which is shown only when flag1 is true and flag is
     * false. Trace: flag1 = true, flag = false adds it; flag1 = true, flag = true omits it; flag1
     * = false omits it whatever flag is.
     */
    public static JPopupMenu buildServerRoleMenu(SessionAwareListener sessionawarelistener, String s, boolean flag, boolean flag1, int i)
    {
        LookAndFeelSetup.getShortcutKeyMask();
        JPopupMenu jpopupmenu = new JPopupMenu();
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

    /**
     * Unlike the server user and role builders, the label is fixed as "Create Profile" and the
     * Create item and separator are always added.
     */
    public static JPopupMenu buildServerProfileMenu(SessionAwareListener sessionawarelistener, int i)
    {
        LookAndFeelSetup.getShortcutKeyMask();
        JPopupMenu jpopupmenu = new JPopupMenu();
        JMenuItem jmenuitem;
        jmenuitem = jpopupmenu.add(new JMenuItem("Create Profile", IconLoader.getIcon("MENU_SCHEMA_NEW")));
        jmenuitem.setMnemonic(KeyEvent.VK_I);
        jmenuitem.setActionCommand("MANAGE_SERVERPROFILE_NEW");
        jmenuitem.addActionListener(sessionawarelistener);
        jpopupmenu.addSeparator();
        addCommonMenuItems(jpopupmenu, sessionawarelistener, i);
        return jpopupmenu;
    }

    /**
     * Works like the server user builder but without a condition: the Create item, labelled
     * "Create " plus s, and its separator are always added.
     */
    public static JPopupMenu buildTablespaceMenu(SessionAwareListener sessionawarelistener, String s, int i)
    {
        LookAndFeelSetup.getShortcutKeyMask();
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

    /**
     * Same layout as the tablespace builder; only the action command differs, so the listener can
     * tell the two Create items apart.
     */
    public static JPopupMenu buildDataFileMenu(SessionAwareListener sessionawarelistener, String s, int i)
    {
        LookAndFeelSetup.getShortcutKeyMask();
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

    /**
     * Fixed label and unconditional Create item; the layout below it comes entirely from
     * addCommonMenuItems.
     */
    public static JPopupMenu buildDatabaseDeviceMenu(SessionAwareListener sessionawarelistener, int i)
    {
        LookAndFeelSetup.getShortcutKeyMask();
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

    /**
     * Fixed label and unconditional Create item, reported with its own MANAGE_DUMPDEVICE_NEW
     * command.
     */
    public static JPopupMenu buildDumpDeviceMenu(SessionAwareListener sessionawarelistener, int i)
    {
        LookAndFeelSetup.getShortcutKeyMask();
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

    /**
     * Fixed label and unconditional Create item, followed by the shared block for the given i.
     */
    public static JPopupMenu buildRollbackSegmentMenu(SessionAwareListener sessionawarelistener, int i)
    {
        LookAndFeelSetup.getShortcutKeyMask();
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

    /**
     * Fixed label and unconditional Create item, followed by the shared block.
     */
    public static JPopupMenu buildRedoLogMenu(SessionAwareListener sessionawarelistener, int i)
    {
        LookAndFeelSetup.getShortcutKeyMask();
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
     * No Create block, so the menu holds only the shared items and its first entry is the clone
     * item.
     */
    public static JPopupMenu buildCommonMenu(SessionAwareListener sessionawarelistener, int i)
    {
        LookAndFeelSetup.getShortcutKeyMask();
        JPopupMenu jpopupmenu = new JPopupMenu();
        addCommonMenuItems(jpopupmenu, sessionawarelistener, i);
        return jpopupmenu;
    }

    /**
     * Fixed label and unconditional Create item, followed by the shared block.
     */
    public static JPopupMenu buildBackupMenu(SessionAwareListener sessionawarelistener, int i)
    {
        LookAndFeelSetup.getShortcutKeyMask();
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

    /**
     * Its body matches buildCommonMenu, so for the same i and flag values it yields the same item
     * layout, built as new component instances on each call.
     */
    public static JPopupMenu buildSecondaryCommonMenu(SessionAwareListener sessionawarelistener, int i)
    {
        LookAndFeelSetup.getShortcutKeyMask();
        JPopupMenu jpopupmenu = new JPopupMenu();
        addCommonMenuItems(jpopupmenu, sessionawarelistener, i);
        return jpopupmenu;
    }

    /**
     * Also matches buildCommonMenu item for item; only the shared block is added.
     */
    public static JPopupMenu buildTertiaryCommonMenu(SessionAwareListener sessionawarelistener, int i)
    {
        LookAndFeelSetup.getShortcutKeyMask();
        JPopupMenu jpopupmenu = new JPopupMenu();
        addCommonMenuItems(jpopupmenu, sessionawarelistener, i);
        return jpopupmenu;
    }

    /**
     * Also matches buildCommonMenu; the only input that changes its layout is i, together with the
     * static flags.
     */
    public static JPopupMenu buildQuaternaryCommonMenu(SessionAwareListener sessionawarelistener, int i)
    {
        LookAndFeelSetup.getShortcutKeyMask();
        JPopupMenu jpopupmenu = new JPopupMenu();
        addCommonMenuItems(jpopupmenu, sessionawarelistener, i);
        return jpopupmenu;
    }

    /**
     * Fixed label and unconditional Create item, followed by the shared block.
     */
    public static JPopupMenu buildCacheMenu(SessionAwareListener sessionawarelistener, int i)
    {
        LookAndFeelSetup.getShortcutKeyMask();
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
     * Appends in fixed order: clone, separator, register, properties, separator, Tools submenu,
     * optional DBA Tools submenu, separator, three query analyzer entries, optional query builder,
     * separator, refresh. It only appends, so whatever the caller added first stays above. Every
     * leaf item gets the same listener; the two submenus get no action command.
     */
    private static void addCommonMenuItems(JPopupMenu jpopupmenu, SessionAwareListener sessionawarelistener, int i)
    {
        LookAndFeelSetup.getShortcutKeyMask();
        JMenuItem jmenuitem;
        JMenu toolsMenu;
        JMenuItem toolsItem;
        JMenuItem trailingItem;
        // Label and mnemonic are looked up by key, and each mnemonic key is the label key plus
        // _MNEM, a pairing kept by most of the shared items below.
        jmenuitem = jpopupmenu.add(new JMenuItem(IconLoader.getString("MENU_SERVER_REGISTER_SERVER_CLONE"), IconLoader.getIcon("MENU_CLONESERVER")));
        jmenuitem.setMnemonic(IconLoader.getMnemonic("MENU_SERVER_REGISTER_SERVER_CLONE_MNEM"));
        // Shift+Insert clones, while plain Insert below registers a new server. The false argument
        // makes the stroke fire on key press, not release.
        jmenuitem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, InputEvent.SHIFT_MASK, false));
        jmenuitem.setActionCommand("TREE_SCHEMA_NEW_CLONE");
        jmenuitem.addActionListener(sessionawarelistener);
        // This separator sets the clone entry apart from register and properties.
        jpopupmenu.addSeparator();
        jmenuitem = jpopupmenu.add(new JMenuItem(IconLoader.getString("MENU_SERVER_REGISTER_SERVER"), IconLoader.getIcon("MENU_REGSERVER")));
        jmenuitem.setMnemonic(IconLoader.getMnemonic("MENU_SERVER_REGISTER_SERVER_MNEM"));
        // A modifier of 0 means bare Insert, so Insert registers and Shift+Insert clones; only the
        // Shift key tells the two strokes apart.
        jmenuitem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, 0, false));
        jmenuitem.setActionCommand("TREE_SCHEMA_NEW");
        jmenuitem.addActionListener(sessionawarelistener);
        jmenuitem = jpopupmenu.add(new JMenuItem(IconLoader.getString("MENU_SERVER_SERVER_PROPERTIES"), IconLoader.getIcon("MENU_PROPERTIES")));
        jmenuitem.setMnemonic(IconLoader.getMnemonic("MENU_SERVER_SERVER_PROPERTIES_MNEM"));
        // The properties stroke is Alt+Enter, fired on key press.
        jmenuitem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, InputEvent.ALT_MASK, false));
        jmenuitem.setActionCommand("TREE_SCHEMA_PROPERTIES");
        jmenuitem.addActionListener(sessionawarelistener);
        jpopupmenu.addSeparator();
        JMenu dbaToolsMenu;
        // Unlike most shared entries, the Tools label is the literal "Tools", and its T mnemonic
        // below is also a literal.
        toolsMenu = new JMenu("Tools");
        // JPopupMenu.add returns the JMenu it was given, so the mnemonic set next belongs to the
        // Tools submenu itself, not to an item inside it.
        jmenuitem = jpopupmenu.add(toolsMenu);
        jmenuitem.setMnemonic(KeyEvent.VK_T);
        // Items from here on are added to toolsMenu, not to the popup, so they show only once the
        // Tools submenu is opened.
        jmenuitem = toolsMenu.add(new JMenuItem(IconLoader.getString("MENU_TOOLS_IMPORT_DATA"), IconLoader.getIcon("MENU_IMPORT")));
        // The mnemonics of the Tools entries below only need to be distinct within this submenu,
        // not from the top-level items.
        jmenuitem.setMnemonic(KeyEvent.VK_I);
        jmenuitem.setActionCommand("TOOLS_IMPORT_CTX");
        jmenuitem.addActionListener(sessionawarelistener);
        // Export takes the literal mnemonic E; like import it has no accelerator.
        toolsItem = toolsMenu.add(new JMenuItem(IconLoader.getString("MENU_TOOLS_EXPORT_DATA"), IconLoader.getIcon("MENU_EXPORT")));
        toolsItem.setMnemonic(KeyEvent.VK_E);
        toolsItem.setActionCommand("TOOLS_EXPORT_CTX");
        toolsItem.addActionListener(sessionawarelistener);
        // This separator splits import and export from the two generator entries.
        toolsMenu.addSeparator();
        toolsItem = toolsMenu.add(new JMenuItem(IconLoader.getString("MENU_TOOLS_SCRIPT_GENERATOR"), IconLoader.getIcon("MENU_SCRIPTGENERATOR")));
        toolsItem.setMnemonic(KeyEvent.VK_G);
        toolsItem.setActionCommand("TOOLS_SCRIPTGENERATOR_CTX");
        toolsItem.addActionListener(sessionawarelistener);
        // Unlike the three literal mnemonics above, the ER diagram mnemonic comes from IconLoader.
        toolsItem = toolsMenu.add(new JMenuItem(IconLoader.getString("MENU_TOOLS_ERDIAGRAM_GENERATOR"), IconLoader.getIcon("MENU_ERDIAGRAMGENERATOR")));
        toolsItem.setMnemonic(IconLoader.getMnemonic("MENU_TOOLS_ERDIAGRAM_GENERATOR_MNEM"));
        toolsItem.setActionCommand("TOOLS_ERDIAGRAMGENERATOR_CTX");
        toolsItem.addActionListener(sessionawarelistener);
        // Both conditions must hold: the static flag is true and i is exactly 1. Trace: i = 0 or i
        // = 2 skips the whole DBA block even with the flag set, and i = 1 with the flag false
        // skips it as well. When skipped, the separator below directly follows the Tools submenu.
        if(initPopupSchemaMenus.showDbaTools && i == 1)
        {
            // The DBA Tools label comes from IconLoader, while its D mnemonic below is a literal.
            dbaToolsMenu = new JMenu(IconLoader.getString("MENU_DBA_TOOLS"));
            // Same pattern: the returned item is dbaToolsMenu, so D becomes the DBA Tools submenu's
            // mnemonic.
            JMenuItem dbaToolsItem = jpopupmenu.add(dbaToolsMenu);
            dbaToolsItem.setMnemonic(KeyEvent.VK_D);
            // The separators inside this submenu form groups: instance manager; storage, rollback
            // segment and redo log managers; security manager; session manager, SGA trace and
            // statistics.
            dbaToolsItem = dbaToolsMenu.add(new JMenuItem(IconLoader.getString("MENU_DBA_TOOLS_INSTANCEMANAGER"), IconLoader.getIcon("MENU_DBA_PARAMETERS")));
            dbaToolsItem.setMnemonic(IconLoader.getMnemonic("MENU_DBA_TOOLS_INSTANCEMANAGER_MNEM"));
            dbaToolsItem.setActionCommand("DBATOOLS_INSTANCEMANAGER_CTX");
            dbaToolsItem.addActionListener(sessionawarelistener);
            // Closes the instance group before the three storage-related managers.
            dbaToolsMenu.addSeparator();
            dbaToolsItem = dbaToolsMenu.add(new JMenuItem(IconLoader.getString("MENU_DBA_TOOLS_STORAGEMANAGER"), IconLoader.getIcon("MENU_DBA_STORAGE")));
            dbaToolsItem.setMnemonic(IconLoader.getMnemonic("MENU_DBA_TOOLS_STORAGEMANAGER_MNEM"));
            dbaToolsItem.setActionCommand("DBATOOLS_STORAGE_MANAGER_CTX");
            dbaToolsItem.addActionListener(sessionawarelistener);
            dbaToolsItem = dbaToolsMenu.add(new JMenuItem(IconLoader.getString("MENU_DBA_TOOLS_ROLLBACKSEGMENTMANAGER"), IconLoader.getIcon("MENU_DBA_ROLLBACK")));
            dbaToolsItem.setMnemonic(IconLoader.getMnemonic("MENU_DBA_TOOLS_ROLLBACKSEGMENTMANAGER_MNEM"));
            dbaToolsItem.setActionCommand("DBATOOLS_ROLLBACKSEG_MANAGER_CTX");
            dbaToolsItem.addActionListener(sessionawarelistener);
            dbaToolsItem = dbaToolsMenu.add(new JMenuItem(IconLoader.getString("MENU_DBA_TOOLS_REDOLOGMANAGER"), IconLoader.getIcon("MENU_DBA_REDOLOG")));
            dbaToolsItem.setMnemonic(IconLoader.getMnemonic("MENU_DBA_TOOLS_REDOLOGMANAGER_MNEM"));
            dbaToolsItem.setActionCommand("DBATOOLS_REDOLOG_MANAGER_CTX");
            dbaToolsItem.addActionListener(sessionawarelistener);
            dbaToolsMenu.addSeparator();
            // Security manager stands alone between two separators.
            dbaToolsItem = dbaToolsMenu.add(new JMenuItem(IconLoader.getString("MENU_DBA_TOOLS_SECURITYMANAGER"), IconLoader.getIcon("MENU_DBA_SECURITY")));
            dbaToolsItem.setMnemonic(IconLoader.getMnemonic("MENU_DBA_TOOLS_SECURITYMANAGER_MNEM"));
            dbaToolsItem.setActionCommand("DBATOOLS_SECURITY_MANAGER_CTX");
            dbaToolsItem.addActionListener(sessionawarelistener);
            dbaToolsMenu.addSeparator();
            dbaToolsItem = dbaToolsMenu.add(new JMenuItem(IconLoader.getString("MENU_DBA_TOOLS_SESSIONMANAGER"), IconLoader.getIcon("MENU_DBA_SESSION")));
            dbaToolsItem.setMnemonic(IconLoader.getMnemonic("MENU_DBA_TOOLS_SESSIONMANAGER_MNEM"));
            dbaToolsItem.setActionCommand("DBATOOLS_SESSION_MANAGER_CTX");
            dbaToolsItem.addActionListener(sessionawarelistener);
            dbaToolsItem = dbaToolsMenu.add(new JMenuItem(IconLoader.getString("MENU_DBA_TOOLS_SGATRACE"), IconLoader.getIcon("MENU_DBA_SGATRACE")));
            dbaToolsItem.setMnemonic(IconLoader.getMnemonic("MENU_DBA_TOOLS_SGATRACE_MNEM"));
            dbaToolsItem.setActionCommand("DBATOOLS_SGATRACE_CTX");
            dbaToolsItem.addActionListener(sessionawarelistener);
            dbaToolsItem = dbaToolsMenu.add(new JMenuItem(IconLoader.getString("MENU_DBA_TOOLS_STATISTICS"), IconLoader.getIcon("MENU_DBA_STATISTICS")));
            dbaToolsItem.setMnemonic(IconLoader.getMnemonic("MENU_DBA_TOOLS_STATISTICS_MNEM"));
            dbaToolsItem.setActionCommand("DBATOOLS_STATISTICS_CTX");
            dbaToolsItem.addActionListener(sessionawarelistener);
        }
        // Added whether or not the DBA block ran, so the query entries are always separated from
        // the submenus above.
        jpopupmenu.addSeparator();
        // The query analyzer stroke is Ctrl+Q, fired on key press.
        trailingItem = jpopupmenu.add(new JMenuItem(IconLoader.getString("MENU_SERVER_QUERY_ANALYZER"), IconLoader.getIcon("MENU_ANALYZER")));
        trailingItem.setMnemonic(IconLoader.getMnemonic("MENU_SERVER_QUERY_ANALYZER_MNEM"));
        trailingItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Q, InputEvent.CTRL_MASK, false));
        trailingItem.setActionCommand("QUERY_ANALYZER");
        trailingItem.addActionListener(sessionawarelistener);
        // This entry has no accelerator set, only a mnemonic from IconLoader.
        trailingItem = jpopupmenu.add(new JMenuItem(IconLoader.getString("MENU_SERVER_QUERY_ANALYZER_AS"), IconLoader.getIcon("MENU_ANALYZER_AS")));
        trailingItem.setMnemonic(IconLoader.getMnemonic("MENU_SERVER_QUERY_ANALYZER_AS_MNEM"));
        trailingItem.setActionCommand("QUERY_ANALYZER_AS");
        trailingItem.addActionListener(sessionawarelistener);
        trailingItem = jpopupmenu.add(new JMenuItem(IconLoader.getString("MENU_SERVER_QUERY_ANALYZERWINDOW"), IconLoader.getIcon("MENU_ANALYZERWINDOW")));
        trailingItem.setMnemonic(IconLoader.getMnemonic("MENU_SERVER_QUERY_ANALYZERWINDOW_MNEM"));
        // The bitwise OR combines the two masks, so the stroke is Ctrl+Shift+W.
        trailingItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_W, InputEvent.CTRL_MASK | InputEvent.SHIFT_MASK, false));
        trailingItem.setActionCommand("QUERY_ANALYZERWINDOW");
        trailingItem.addActionListener(sessionawarelistener);
        // The query builder depends only on this static flag, not on i, so it can appear in menus
        // without the DBA Tools submenu.
        if(initPopupSchemaMenus.showQueryBuilderMenu)
        {
            trailingItem = jpopupmenu.add(new JMenuItem(IconLoader.getString("MENU_TOOLS_QUERY_BUILDER"), IconLoader.getIcon("MENU_QUERYBUILDER")));
            trailingItem.setMnemonic(IconLoader.getMnemonic("MENU_TOOLS_QUERY_BUILDER_MNEM"));
            trailingItem.setActionCommand("TOOLS_QUERYBUILDER_CTX");
            trailingItem.addActionListener(sessionawarelistener);
        }
        // The last separator leaves refresh alone at the bottom of the menu.
        jpopupmenu.addSeparator();
        trailingItem = jpopupmenu.add(new JMenuItem(IconLoader.getString("MENU_SERVER_REFRESH"), IconLoader.getIcon("MENU_REFRESH")));
        trailingItem.setMnemonic(IconLoader.getMnemonic("MENU_SERVER_REFRESH_MNEM"));
        // Bare F5 with no modifier triggers refresh, fired on key press.
        trailingItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false));
        trailingItem.setActionCommand("TREE_REFRESH");
        trailingItem.addActionListener(sessionawarelistener);
    }
}
