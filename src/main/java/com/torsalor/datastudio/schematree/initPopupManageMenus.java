/*
 * Builds the right-click popup menus for the administration nodes of a schema tree, with one
 * static factory per kind of node: users, roles, profiles, sessions, control files, tablespaces,
 * datafiles, devices, rollback segments, redo logs, archive logs, backups, alerts, operators, jobs
 * and caches. Each factory creates a new JPopupMenu and fills it, as its flags allow, with
 * management items, three "Script Object to ..." submenus and a script-options item. It then calls
 * appendServerToolsItems, so every menu ends with the same server, tools and query-analyzer block.
 * Items carry no behaviour of their own: each gets an action command string and the caller's
 * SessionAwareListener, which acts on the command it receives. The only shared state is the static
 * canKillSession flag and two static flags read from initPopupSchemaMenus, all read at build time,
 * so changing one affects only menus built after the change.
 */
package com.torsalor.datastudio.schematree;

import app.ui.LookAndFeelSetup;
import app.ui.IconLoader;
import app.ui.SessionAwareListener;

import java.awt.event.KeyEvent;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;

/**
 * Holds only static members, and each factory call builds brand-new Swing components and keeps no
 * reference to them. The caller owns the returned popup and can show it once and drop it, or keep
 * it. Nothing here caches a menu, so a later flag change never alters a menu that was already
 * returned.
 */
public final class initPopupManageMenus
{
    /**
     * Public, mutable and false until some other code sets it. It is read only in
     * getServerSessionMenu, and there only together with iActive: the Kill item and the separator
     * after it are added only when both are true. Because the field is static, one assignment
     * applies to every session menu built afterwards. It is not set per call or per node, and
     * menus built before the change keep whatever they had.
     */
    public static boolean canKillSession = false;


    /**
     * Builds the popup for a server user node. With iShowObjects true the order is Create, Alter,
     * Drop, a separator, Properties, a separator, then the three script submenus, each with CREATE
     * and DROP, a separator, script options, a separator and the shared tools block. With
     * iShowObjects false the menu starts directly with "Script Object to Window As". iServerName
     * only shapes labels: passing "User" gives "Create User", "Alter User", "Drop User" and "User
     * Properties". iNodeType is not read here and is only passed on to appendServerToolsItems.
     */
    static public JPopupMenu getServerUserMenu(SessionAwareListener iMenuListener, String iServerName, boolean iShowObjects, int iNodeType)
    {
        LookAndFeelSetup.getShortcutKeyMask();
        JPopupMenu menu = new JPopupMenu();
        String command;
        JMenuItem menuItem;
        JMenu objMenu = null;

        //---------------------------------------------------------------------
        // User
        //---------------------------------------------------------------------
        if (iShowObjects)
        {
            // The label text depends on the caller's name, but the action command is the fixed
            // string set two lines below. Listener code must therefore tell items apart by
            // command, never by label. A null iServerName still builds the item, because Java
            // string concatenation turns it into "Create null".
            menuItem = menu.add(new JMenuItem("Create " + iServerName, IconLoader.getIcon("MENU_SCHEMA_NEW")));
            menuItem.setMnemonic(KeyEvent.VK_I);
            command = "MANAGE_SERVERUSER_NEW";
            menuItem.setActionCommand(command);
            menuItem.addActionListener(iMenuListener);

            menuItem = menu.add(new JMenuItem("Alter " + iServerName, IconLoader.getIcon("MENU_SCHEMA_EDIT")));
            menuItem.setMnemonic(KeyEvent.VK_U);
            command = "MANAGE_SERVERUSER_EDIT";
            menuItem.setActionCommand(command);
            menuItem.addActionListener(iMenuListener);

            menuItem = menu.add(new JMenuItem("Drop " + iServerName, IconLoader.getIcon("MENU_SCHEMA_DELETE")));
            menuItem.setMnemonic(KeyEvent.VK_D);
            command = "MANAGE_SERVERUSER_DROP";
            menuItem.setActionCommand(command);
            menuItem.addActionListener(iMenuListener);

            // The separator splits the editing items (create, alter, drop) from the read-only
            // Properties item. A second separator then closes the block before the script
            // submenus, so the two groups stay visually apart even when the caller's name makes
            // the labels long.
            menu.addSeparator();

            // Properties sends MANAGE_SERVERUSER_VIEW. Like the other three items in this block,
            // it exists only when iShowObjects is true, so a caller that hides objects loses the
            // properties entry as well as the editing entries.
            menuItem = menu.add(new JMenuItem(iServerName + " Properties", IconLoader.getIcon("MENU_SCHEMA_PROPERTIES")));
            menuItem.setMnemonic(KeyEvent.VK_V);
            command = "MANAGE_SERVERUSER_VIEW";
            menuItem.setActionCommand(command);
            menuItem.addActionListener(iMenuListener);

            menu.addSeparator();
        }

        //---------------------------------------------------------------------
        // Script Object to Window As
        //---------------------------------------------------------------------
        objMenu = new JMenu("Script Object to Window As");
        // JPopupMenu.add returns the component it was given, so menuItem here is the JMenu itself,
        // and the mnemonic W is set on the submenu, not on a leaf item. The submenu has no
        // listener of its own. Only the leaf items added to objMenu below send commands to
        // iMenuListener.
        menuItem = menu.add(objMenu);
        menuItem.setMnemonic(KeyEvent.VK_W);

        // The items in this first submenu send the bare command, such as SCRIPT_SERVERUSER_CREATE.
        // The next two submenus repeat the same operations with _NEWWIN and _FILEAS appended. The
        // suffix is the only thing in the command that tells the listener whether the script goes
        // to the current window, a new window or a file.
        menuItem = objMenu.add(new JMenuItem("CREATE", IconLoader.getIcon("MENU_SCRIPT_CREATE")));
        menuItem.setMnemonic(KeyEvent.VK_C);
        command = "SCRIPT_SERVERUSER_CREATE";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        menuItem = objMenu.add(new JMenuItem("DROP", IconLoader.getIcon("MENU_SCRIPT_DROP")));
        menuItem.setMnemonic(KeyEvent.VK_D);
        command = "SCRIPT_SERVERUSER_DROP";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);


        //---------------------------------------------------------------------
        // Script Object to New Window As
        //---------------------------------------------------------------------
        objMenu = new JMenu("Script Object to New Window As");
        // Reassigning objMenu does not detach the previous submenu: the popup already holds it,
        // and the variable is only a handle for filling the next one. Each of the three submenus
        // is created fresh, so none of them shares items with another. Mnemonic S marks this
        // second submenu.
        menuItem = menu.add(objMenu);
        menuItem.setMnemonic(KeyEvent.VK_S);

        // Same CREATE label and icon as in the first submenu, but the command carries the _NEWWIN
        // suffix, here SCRIPT_SERVERUSER_CREATE_NEWWIN. That suffix is what routes the generated
        // script to a new window.
        menuItem = objMenu.add(new JMenuItem("CREATE", IconLoader.getIcon("MENU_SCRIPT_CREATE")));
        menuItem.setMnemonic(KeyEvent.VK_C);
        command = "SCRIPT_SERVERUSER_CREATE_NEWWIN";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        menuItem = objMenu.add(new JMenuItem("DROP", IconLoader.getIcon("MENU_SCRIPT_DROP")));
        menuItem.setMnemonic(KeyEvent.VK_D);
        command = "SCRIPT_SERVERUSER_DROP_NEWWIN";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);


        //---------------------------------------------------------------------
        // Script Object to File As
        //---------------------------------------------------------------------
        objMenu = new JMenu("Script Object to File As");
        menuItem = menu.add(objMenu);
        menuItem.setMnemonic(KeyEvent.VK_F);

        // The third submenu uses the _FILEAS suffix, for example SCRIPT_SERVERUSER_CREATE_FILEAS
        // for CREATE and SCRIPT_SERVERUSER_DROP_FILEAS for DROP. Its mnemonic F was set on the
        // submenu just above.
        menuItem = objMenu.add(new JMenuItem("CREATE", IconLoader.getIcon("MENU_SCRIPT_CREATE")));
        menuItem.setMnemonic(KeyEvent.VK_C);
        command = "SCRIPT_SERVERUSER_CREATE_FILEAS";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        menuItem = objMenu.add(new JMenuItem("DROP", IconLoader.getIcon("MENU_SCRIPT_DROP")));
        menuItem.setMnemonic(KeyEvent.VK_D);
        command = "SCRIPT_SERVERUSER_DROP_FILEAS";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        menu.addSeparator();

        // The label, icon and mnemonic come from IconLoader keys rather than literals. The command
        // is plain SCRIPT_OPTIONS, the same string in every factory that adds this item, so the
        // command alone does not tell the listener which node type opened the menu.
        menuItem = menu.add(new JMenuItem(IconLoader.getString("MENU_FILE_SCRIPT_OPTIONS"), IconLoader.getIcon("MENU_SCRIPTOPTIONS")));
        menuItem.setMnemonic(IconLoader.getMnemonic("MENU_FILE_SCRIPT_OPTIONS_MNEM"));
        command = "SCRIPT_OPTIONS";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        menu.addSeparator();

        // The menu already ends with a separator, so the shared block starts visually apart.
        // iNodeType is handed over unchanged; only there does its value matter.
        appendServerToolsItems ( menu, iMenuListener, iNodeType );
        return menu;
    }


    /**
     * Builds the popup for a server role node, driven by three flags. Cases traced through the
     * code: iShowObjects false and iSystemRole true gives nothing before the shared tools block.
     * iShowObjects true and iSystemRole true gives Properties, a separator and the tools block.
     * iShowObjects true, iSystemRole false and iIncludesStandardRole true gives Alter, a
     * separator, Properties, a separator and the tools block, with no script submenus. With all
     * three flags at the ordinary values (true, false, false) it matches the user menu, using
     * MANAGE_SERVERROLE_* and SCRIPT_SERVERROLE_* commands.
     */
    static public JPopupMenu getServerRoleMenu(SessionAwareListener iMenuListener, String iServerName, boolean iSystemRole, boolean iShowObjects, boolean iIncludesStandardRole, int iNodeType)
    {
        LookAndFeelSetup.getShortcutKeyMask();
        JPopupMenu menu = new JPopupMenu();
        String command;
        JMenuItem menuItem;
        JMenu objMenu = null;

        //---------------------------------------------------------------------
        // Role
        //---------------------------------------------------------------------

        if (iShowObjects)
        {
            // A system role skips every editing item, and also the separator that closes them.
            // Properties below still appears, because it sits outside this check but inside the
            // iShowObjects block.
            if (!iSystemRole)
            {
                // When iIncludesStandardRole is true, Create and Drop are both left out while
                // Alter in between is kept. With iShowObjects true and iSystemRole false, the
                // editing group then holds the single Alter item.
                if (!iIncludesStandardRole)
                {
                    menuItem = menu.add(new JMenuItem("Create " + iServerName, IconLoader.getIcon("MENU_SCHEMA_NEW")));
                    menuItem.setMnemonic(KeyEvent.VK_I);
                    command = "MANAGE_SERVERROLE_NEW";
                    menuItem.setActionCommand(command);
                    menuItem.addActionListener(iMenuListener);
                }

                // Alter is unconditional within the non-system branch. The non-system check is
                // therefore the only condition that removes MANAGE_SERVERROLE_EDIT, and Alter
                // shows even for a standard role.
                menuItem = menu.add(new JMenuItem("Alter " + iServerName, IconLoader.getIcon("MENU_SCHEMA_EDIT")));
                menuItem.setMnemonic(KeyEvent.VK_U);
                command = "MANAGE_SERVERROLE_EDIT";
                menuItem.setActionCommand(command);
                menuItem.addActionListener(iMenuListener);

                if (!iIncludesStandardRole)
                {
                    menuItem = menu.add(new JMenuItem("Drop " + iServerName, IconLoader.getIcon("MENU_SCHEMA_DELETE")));
                    menuItem.setMnemonic(KeyEvent.VK_D);
                    command = "MANAGE_SERVERROLE_DROP";
                    menuItem.setActionCommand(command);
                    menuItem.addActionListener(iMenuListener);
                }

                // Added whenever the non-system branch runs, even if the standard-role checks left
                // only Alter. The separator count before Properties is the same in both cases.
                menu.addSeparator();
            }

            // Properties depends only on iShowObjects. A system role with iShowObjects true gets a
            // menu whose first item is Properties, followed by its own separator.
            menuItem = menu.add(new JMenuItem(iServerName + " Properties", IconLoader.getIcon("MENU_SCHEMA_PROPERTIES")));
            menuItem.setMnemonic(KeyEvent.VK_V);
            command = "MANAGE_SERVERROLE_VIEW";
            menuItem.setActionCommand(command);
            menuItem.addActionListener(iMenuListener);

            menu.addSeparator();
        }


        // The script submenus and script options need both a non-system and a non-standard role,
        // but they do not depend on iShowObjects. A role with iShowObjects false, iSystemRole
        // false and iIncludesStandardRole false therefore gets the script submenus with no
        // management items above them. If either role flag is true, the whole block, including its
        // two separators, is skipped.
        if (!iSystemRole && !iIncludesStandardRole)
        {
            //---------------------------------------------------------------------
            // Script Object to Window As
            //---------------------------------------------------------------------
            objMenu = new JMenu("Script Object to Window As");
            menuItem = menu.add(objMenu);
            menuItem.setMnemonic(KeyEvent.VK_W);

            menuItem = objMenu.add(new JMenuItem("CREATE", IconLoader.getIcon("MENU_SCRIPT_CREATE")));
            menuItem.setMnemonic(KeyEvent.VK_C);
            command = "SCRIPT_SERVERROLE_CREATE";
            menuItem.setActionCommand(command);
            menuItem.addActionListener(iMenuListener);

            menuItem = objMenu.add(new JMenuItem("DROP", IconLoader.getIcon("MENU_SCRIPT_DROP")));
            menuItem.setMnemonic(KeyEvent.VK_D);
            command = "SCRIPT_SERVERROLE_DROP";
            menuItem.setActionCommand(command);
            menuItem.addActionListener(iMenuListener);


            //---------------------------------------------------------------------
            // Script Object to New Window As
            //---------------------------------------------------------------------
            objMenu = new JMenu("Script Object to New Window As");
            menuItem = menu.add(objMenu);
            menuItem.setMnemonic(KeyEvent.VK_S);

            menuItem = objMenu.add(new JMenuItem("CREATE", IconLoader.getIcon("MENU_SCRIPT_CREATE")));
            menuItem.setMnemonic(KeyEvent.VK_C);
            command = "SCRIPT_SERVERROLE_CREATE_NEWWIN";
            menuItem.setActionCommand(command);
            menuItem.addActionListener(iMenuListener);

            menuItem = objMenu.add(new JMenuItem("DROP", IconLoader.getIcon("MENU_SCRIPT_DROP")));
            menuItem.setMnemonic(KeyEvent.VK_D);
            command = "SCRIPT_SERVERROLE_DROP_NEWWIN";
            menuItem.setActionCommand(command);
            menuItem.addActionListener(iMenuListener);


            //---------------------------------------------------------------------
            // Script Object to File As
            //---------------------------------------------------------------------
            objMenu = new JMenu("Script Object to File As");
            menuItem = menu.add(objMenu);
            menuItem.setMnemonic(KeyEvent.VK_F);

            menuItem = objMenu.add(new JMenuItem("CREATE", IconLoader.getIcon("MENU_SCRIPT_CREATE")));
            menuItem.setMnemonic(KeyEvent.VK_C);
            command = "SCRIPT_SERVERROLE_CREATE_FILEAS";
            menuItem.setActionCommand(command);
            menuItem.addActionListener(iMenuListener);

            menuItem = objMenu.add(new JMenuItem("DROP", IconLoader.getIcon("MENU_SCRIPT_DROP")));
            menuItem.setMnemonic(KeyEvent.VK_D);
            command = "SCRIPT_SERVERROLE_DROP_FILEAS";
            menuItem.setActionCommand(command);
            menuItem.addActionListener(iMenuListener);

            menu.addSeparator();

            menuItem = menu.add(new JMenuItem(IconLoader.getString("MENU_FILE_SCRIPT_OPTIONS"), IconLoader.getIcon("MENU_SCRIPTOPTIONS")));
            menuItem.setMnemonic(IconLoader.getMnemonic("MENU_FILE_SCRIPT_OPTIONS_MNEM"));
            command = "SCRIPT_OPTIONS";
            menuItem.setActionCommand(command);
            menuItem.addActionListener(iMenuListener);

            menu.addSeparator();
        }


        // Reached on every path. When iShowObjects is false and either role flag is true, this is
        // the first thing added, so the menu starts with the clone item.
        appendServerToolsItems ( menu, iMenuListener, iNodeType );

        return menu;
    }


    /**
     * Builds the profile popup. It takes no name and no flags, so its labels are fixed ("Create
     * Profile", "Alter Profile", and so on) and its content never varies except inside
     * appendServerToolsItems. Counted from the code, it adds four management items and three
     * submenus of three script items each (CREATE, ALTER, DROP), nine in all, before script
     * options and the tools block.
     */
    static public JPopupMenu getServerProfileMenu(SessionAwareListener iMenuListener, int iNodeType)
    {
        LookAndFeelSetup.getShortcutKeyMask();
        JPopupMenu menu = new JPopupMenu();
        String command;
        JMenuItem menuItem;
        JMenu objMenu = null;

        //---------------------------------------------------------------------
        // Profile
        //---------------------------------------------------------------------
        menuItem = menu.add(new JMenuItem("Create Profile", IconLoader.getIcon("MENU_SCHEMA_NEW")));
        menuItem.setMnemonic(KeyEvent.VK_I);
        command = "MANAGE_SERVERPROFILE_NEW";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        // The Alter mnemonic is U, as in the user, role and tablespace menus. The rollback
        // segment, redo log group and cache menus use E for their Alter items.
        menuItem = menu.add(new JMenuItem("Alter Profile", IconLoader.getIcon("MENU_SCHEMA_EDIT")));
        menuItem.setMnemonic(KeyEvent.VK_U);
        command = "MANAGE_SERVERPROFILE_EDIT";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        menuItem = menu.add(new JMenuItem("Drop Profile", IconLoader.getIcon("MENU_SCHEMA_DELETE")));
        menuItem.setMnemonic(KeyEvent.VK_D);
        command = "MANAGE_SERVERPROFILE_DROP";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        menu.addSeparator();

        menuItem = menu.add(new JMenuItem("Profile Properties", IconLoader.getIcon("MENU_SCHEMA_PROPERTIES")));
        menuItem.setMnemonic(KeyEvent.VK_V);
        command = "MANAGE_SERVERPROFILE_VIEW";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);
        menu.addSeparator();

        //---------------------------------------------------------------------
        // Script Object to Window As
        //---------------------------------------------------------------------
        objMenu = new JMenu("Script Object to Window As");
        menuItem = menu.add(objMenu);
        menuItem.setMnemonic(KeyEvent.VK_W);

        menuItem = objMenu.add(new JMenuItem("CREATE", IconLoader.getIcon("MENU_SCRIPT_CREATE")));
        menuItem.setMnemonic(KeyEvent.VK_C);
        command = "SCRIPT_SERVERPROFILE_CREATE";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        // Unlike the user and role menus, profiles get an ALTER script item between CREATE and
        // DROP, with mnemonic A. It sends SCRIPT_SERVERPROFILE_ALTER here, and the _NEWWIN and
        // _FILEAS variants in the later submenus.
        menuItem = objMenu.add(new JMenuItem("ALTER", IconLoader.getIcon("MENU_SCRIPT_ALTER")));
        menuItem.setMnemonic(KeyEvent.VK_A);
        command = "SCRIPT_SERVERPROFILE_ALTER";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        menuItem = objMenu.add(new JMenuItem("DROP", IconLoader.getIcon("MENU_SCRIPT_DROP")));
        menuItem.setMnemonic(KeyEvent.VK_D);
        command = "SCRIPT_SERVERPROFILE_DROP";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);


        //---------------------------------------------------------------------
        // Script Object to New Window As
        //---------------------------------------------------------------------
        objMenu = new JMenu("Script Object to New Window As");
        menuItem = menu.add(objMenu);
        menuItem.setMnemonic(KeyEvent.VK_S);

        menuItem = objMenu.add(new JMenuItem("CREATE", IconLoader.getIcon("MENU_SCRIPT_CREATE")));
        menuItem.setMnemonic(KeyEvent.VK_C);
        command = "SCRIPT_SERVERPROFILE_CREATE_NEWWIN";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        menuItem = objMenu.add(new JMenuItem("ALTER", IconLoader.getIcon("MENU_SCRIPT_ALTER")));
        menuItem.setMnemonic(KeyEvent.VK_A);
        command = "SCRIPT_SERVERPROFILE_ALTER_NEWWIN";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        menuItem = objMenu.add(new JMenuItem("DROP", IconLoader.getIcon("MENU_SCRIPT_DROP")));
        menuItem.setMnemonic(KeyEvent.VK_D);
        command = "SCRIPT_SERVERPROFILE_DROP_NEWWIN";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);


        //---------------------------------------------------------------------
        // Script Object to File As
        //---------------------------------------------------------------------
        objMenu = new JMenu("Script Object to File As");
        menuItem = menu.add(objMenu);
        menuItem.setMnemonic(KeyEvent.VK_F);

        menuItem = objMenu.add(new JMenuItem("CREATE", IconLoader.getIcon("MENU_SCRIPT_CREATE")));
        menuItem.setMnemonic(KeyEvent.VK_C);
        command = "SCRIPT_SERVERPROFILE_CREATE_FILEAS";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        menuItem = objMenu.add(new JMenuItem("ALTER", IconLoader.getIcon("MENU_SCRIPT_ALTER")));
        menuItem.setMnemonic(KeyEvent.VK_A);
        command = "SCRIPT_SERVERPROFILE_ALTER_FILEAS";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        menuItem = objMenu.add(new JMenuItem("DROP", IconLoader.getIcon("MENU_SCRIPT_DROP")));
        menuItem.setMnemonic(KeyEvent.VK_D);
        command = "SCRIPT_SERVERPROFILE_DROP_FILEAS";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        menu.addSeparator();

        // Added unconditionally here, because the profile script submenus are unconditional. In
        // the role menu, by contrast, this item disappears together with the submenus.
        menuItem = menu.add(new JMenuItem(IconLoader.getString("MENU_FILE_SCRIPT_OPTIONS"), IconLoader.getIcon("MENU_SCRIPTOPTIONS")));
        menuItem.setMnemonic(IconLoader.getMnemonic("MENU_FILE_SCRIPT_OPTIONS_MNEM"));
        command = "SCRIPT_OPTIONS";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        menu.addSeparator();

        // Every factory finishes this way, and this one, like most, has just added a separator, so
        // the clone item starts a new group.
        appendServerToolsItems ( menu, iMenuListener, iNodeType );

        return menu;
    }


    /**
     * Builds the popup for a session node, where iActive gates almost everything. Cases traced:
     * iActive false gives only the shared tools block, whatever canKillSession holds. iActive true
     * with canKillSession false gives three submenus holding only DROP, then a separator, script
     * options, a separator and the tools. iActive true with canKillSession true puts Kill and a
     * separator first. iServerName appears only in the Kill label.
     */
    static public JPopupMenu getServerSessionMenu(SessionAwareListener iMenuListener, String iServerName, boolean iActive, int iNodeType)
    {
        LookAndFeelSetup.getShortcutKeyMask();
        JPopupMenu menu = new JPopupMenu();
        String command;
        JMenuItem menuItem;
        JMenu objMenu = null;

        //---------------------------------------------------------------------
        // Login
        //---------------------------------------------------------------------
        if (canKillSession && iActive)
        {
            // The Kill item sends MANAGE_SERVERSESSION_DROP, so a listener handles killing a
            // session under a _DROP command, not a separately named one. With a name of "Session"
            // the label reads "Kill Session".
            menuItem = menu.add(new JMenuItem("Kill " + iServerName, IconLoader.getIcon("MENU_SCHEMA_NEW")));
            menuItem.setMnemonic(KeyEvent.VK_I);
            command = "MANAGE_SERVERSESSION_DROP";
            menuItem.setActionCommand(command);
            menuItem.addActionListener(iMenuListener);

            // Closes the Kill group. It exists only with the Kill item, so a menu without Kill
            // does not start with a separator.
            menu.addSeparator();
        }

        //---------------------------------------------------------------------
        // Script Object
        //---------------------------------------------------------------------
        if (iActive)
        {
            // Only an active session gets script submenus. They keep the same three titles and
            // mnemonics W, S and F as the other menus, but each one holds a single item.
            objMenu = new JMenu("Script Object to Window As");
            menuItem = menu.add(objMenu);
            menuItem.setMnemonic(KeyEvent.VK_W);

            // DROP is the only script operation offered for sessions, sending
            // SCRIPT_SERVERSESSION_DROP. The next two submenus send the _NEWWIN and _FILEAS forms
            // of the same command.
            menuItem = objMenu.add(new JMenuItem("DROP", IconLoader.getIcon("MENU_SCRIPT_DROP")));
            menuItem.setMnemonic(KeyEvent.VK_D);
            command = "SCRIPT_SERVERSESSION_DROP";
            menuItem.setActionCommand(command);
            menuItem.addActionListener(iMenuListener);

            objMenu = new JMenu("Script Object to New Window As");
            menuItem = menu.add(objMenu);
            menuItem.setMnemonic(KeyEvent.VK_S);

            menuItem = objMenu.add(new JMenuItem("DROP", IconLoader.getIcon("MENU_SCRIPT_DROP")));
            menuItem.setMnemonic(KeyEvent.VK_D);
            command = "SCRIPT_SERVERSESSION_DROP_NEWWIN";
            menuItem.setActionCommand(command);
            menuItem.addActionListener(iMenuListener);

            objMenu = new JMenu("Script Object to File As");
            menuItem = menu.add(objMenu);
            menuItem.setMnemonic(KeyEvent.VK_F);

            menuItem = objMenu.add(new JMenuItem("DROP", IconLoader.getIcon("MENU_SCRIPT_DROP")));
            menuItem.setMnemonic(KeyEvent.VK_D);
            command = "SCRIPT_SERVERSESSION_DROP_FILEAS";
            menuItem.setActionCommand(command);
            menuItem.addActionListener(iMenuListener);

            menu.addSeparator();

            // Inside the active branch, so an inactive session has no script options either. The
            // separator that follows is skipped as well, which is why an inactive menu begins
            // directly with the clone item.
            menuItem = menu.add(new JMenuItem(IconLoader.getString("MENU_FILE_SCRIPT_OPTIONS"), IconLoader.getIcon("MENU_SCRIPTOPTIONS")));
            menuItem.setMnemonic(IconLoader.getMnemonic("MENU_FILE_SCRIPT_OPTIONS_MNEM"));
            command = "SCRIPT_OPTIONS";
            menuItem.setActionCommand(command);
            menuItem.addActionListener(iMenuListener);

            menu.addSeparator();
        }

        // Runs for both active and inactive sessions, so every session menu gets the server and
        // tools items, even one with nothing else in it.
        appendServerToolsItems ( menu, iMenuListener, iNodeType );
        return menu;
    }

    /**
     * Builds the smallest kind of menu here: one Properties item sending MANAGE_CONTROLFILE_VIEW,
     * a separator, then the shared tools block. It has no create, alter, drop or script items, and
     * no parameter besides the listener and the node type passed on.
     */
    static public JPopupMenu getControlfileMenu ( SessionAwareListener iMenuListener, int iNodeType )
    {
        LookAndFeelSetup.getShortcutKeyMask();
        JPopupMenu  menu     = new JPopupMenu();
        String      command;
        JMenuItem   menuItem;
        JMenu       objMenu  = null;

        //-----------------------------------------------------------
        // Controlfile
        //-----------------------------------------------------------
        menuItem = menu.add (
                                new JMenuItem ( "Controlfile Properties", IconLoader.getIcon ( "MENU_SCHEMA_PROPERTIES" ) ) );
        // V is the Properties mnemonic in every menu here that has a Properties item, so the same
        // key reaches Properties across node types.
        menuItem.setMnemonic ( KeyEvent.VK_V );
        command = "MANAGE_CONTROLFILE_VIEW";
        menuItem.setActionCommand ( command );
        menuItem.addActionListener ( iMenuListener );

        menu.addSeparator();
        // The separator just added keeps Properties apart from the clone item that
        // appendServerToolsItems adds first.
        appendServerToolsItems ( menu, iMenuListener, iNodeType );

        return menu;
    }

    /**
     * Builds the tablespace popup. The management block (Create, Alter, Drop, a separator,
     * Properties, a separator) is unconditional. iAlter only controls the ALTER item inside each
     * script submenu. With iAlter true each submenu lists CREATE, ALTER, DROP; with iAlter false
     * it lists CREATE, DROP. iServerName shapes the management labels only, so a name of
     * "Tablespace" gives "Alter Tablespace" even when iAlter is false.
     */
    static public JPopupMenu getTablespaceMenu(SessionAwareListener iMenuListener, String iServerName, boolean iAlter, int iNodeType)
    {
        LookAndFeelSetup.getShortcutKeyMask();
        JPopupMenu menu = new JPopupMenu();
        String command;
        JMenuItem menuItem;
        JMenu objMenu = null;

        //---------------------------------------------------------------------
        // Tablespace
        //---------------------------------------------------------------------
        menuItem = menu.add(new JMenuItem("Create " + iServerName, IconLoader.getIcon("MENU_SCHEMA_NEW")));
        menuItem.setMnemonic(KeyEvent.VK_I);
        command = "MANAGE_TABLESPACE_NEW";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        // This management Alter item, sending MANAGE_TABLESPACE_EDIT, is added regardless of
        // iAlter. The flag affects only the SCRIPT_TABLESPACE_ALTER family further down.
        menuItem = menu.add(new JMenuItem("Alter " + iServerName, IconLoader.getIcon("MENU_SCHEMA_EDIT")));
        menuItem.setMnemonic(KeyEvent.VK_U);
        command = "MANAGE_TABLESPACE_EDIT";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        menuItem = menu.add(new JMenuItem("Drop " + iServerName, IconLoader.getIcon("MENU_SCHEMA_DELETE")));
        menuItem.setMnemonic(KeyEvent.VK_D);
        command = "MANAGE_TABLESPACE_DROP";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        menu.addSeparator();

        // The Properties label is built as name plus " Properties". As in the user and role menus,
        // the caller's name sits at the front of this label but at the end of the editing labels.
        menuItem = menu.add(new JMenuItem(iServerName + " Properties", IconLoader.getIcon("MENU_SCHEMA_PROPERTIES")));
        menuItem.setMnemonic(KeyEvent.VK_V);
        command = "MANAGE_TABLESPACE_VIEW";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        menu.addSeparator();

        //---------------------------------------------------------------------
        // Script Object to Window As
        //---------------------------------------------------------------------
        objMenu = new JMenu("Script Object to Window As");
        menuItem = menu.add(objMenu);
        menuItem.setMnemonic(KeyEvent.VK_W);

        menuItem = objMenu.add(new JMenuItem("CREATE", IconLoader.getIcon("MENU_SCRIPT_CREATE")));
        menuItem.setMnemonic(KeyEvent.VK_C);
        command = "SCRIPT_TABLESPACE_CREATE";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        // Items appear in the order they are added. This check sits between the CREATE and DROP
        // additions so that ALTER lands in the middle when present. The same check is repeated in
        // each submenu, so all three submenus always match each other.
        if (iAlter)
        {
            menuItem = objMenu.add(new JMenuItem("ALTER", IconLoader.getIcon("MENU_SCRIPT_ALTER")));
            menuItem.setMnemonic(KeyEvent.VK_A);
            command = "SCRIPT_TABLESPACE_ALTER";
            menuItem.setActionCommand(command);
            menuItem.addActionListener(iMenuListener);
        }

        menuItem = objMenu.add(new JMenuItem("DROP", IconLoader.getIcon("MENU_SCRIPT_DROP")));
        menuItem.setMnemonic(KeyEvent.VK_D);
        command = "SCRIPT_TABLESPACE_DROP";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);


        //---------------------------------------------------------------------
        // Script Object to New Window As
        //---------------------------------------------------------------------
        objMenu = new JMenu("Script Object to New Window As");
        menuItem = menu.add(objMenu);
        menuItem.setMnemonic(KeyEvent.VK_S);

        menuItem = objMenu.add(new JMenuItem("CREATE", IconLoader.getIcon("MENU_SCRIPT_CREATE")));
        menuItem.setMnemonic(KeyEvent.VK_C);
        command = "SCRIPT_TABLESPACE_CREATE_NEWWIN";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        // Same gate as in the first submenu, so ALTER appears here with the _NEWWIN suffix exactly
        // when it appears there.
        if (iAlter)
        {
            menuItem = objMenu.add(new JMenuItem("ALTER", IconLoader.getIcon("MENU_SCRIPT_ALTER")));
            menuItem.setMnemonic(KeyEvent.VK_A);
            command = "SCRIPT_TABLESPACE_ALTER_NEWWIN";
            menuItem.setActionCommand(command);
            menuItem.addActionListener(iMenuListener);
        }

        menuItem = objMenu.add(new JMenuItem("DROP", IconLoader.getIcon("MENU_SCRIPT_DROP")));
        menuItem.setMnemonic(KeyEvent.VK_D);
        command = "SCRIPT_TABLESPACE_DROP_NEWWIN";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        //---------------------------------------------------------------------
        // Script Object to File As
        //---------------------------------------------------------------------
        objMenu = new JMenu("Script Object to File As");
        menuItem = menu.add(objMenu);
        menuItem.setMnemonic(KeyEvent.VK_F);

        menuItem = objMenu.add(new JMenuItem("CREATE", IconLoader.getIcon("MENU_SCRIPT_CREATE")));
        menuItem.setMnemonic(KeyEvent.VK_C);
        command = "SCRIPT_TABLESPACE_CREATE_FILEAS";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        if (iAlter)
        {
            menuItem = objMenu.add(new JMenuItem("ALTER", IconLoader.getIcon("MENU_SCRIPT_ALTER")));
            menuItem.setMnemonic(KeyEvent.VK_A);
            command = "SCRIPT_TABLESPACE_ALTER_FILEAS";
            menuItem.setActionCommand(command);
            menuItem.addActionListener(iMenuListener);
        }

        menuItem = objMenu.add(new JMenuItem("DROP", IconLoader.getIcon("MENU_SCRIPT_DROP")));
        menuItem.setMnemonic(KeyEvent.VK_D);
        command = "SCRIPT_TABLESPACE_DROP_FILEAS";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        menu.addSeparator();

        menuItem = menu.add(new JMenuItem(IconLoader.getString("MENU_FILE_SCRIPT_OPTIONS"), IconLoader.getIcon("MENU_SCRIPTOPTIONS")));
        menuItem.setMnemonic(IconLoader.getMnemonic("MENU_FILE_SCRIPT_OPTIONS_MNEM"));
        command = "SCRIPT_OPTIONS";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        menu.addSeparator();

        appendServerToolsItems ( menu, iMenuListener, iNodeType );

        return menu;
    }

    /**
     * Builds the datafile popup with two independent flags. iDrop decides only whether the
     * management Drop item exists. iRename decides only whether RENAME appears in each script
     * submenu. The script submenus offer ADD DATAFILE and optionally RENAME, with no DROP script
     * item. Traced: iRename false and iDrop false gives Create, Alter, a separator, Properties, a
     * separator, then three single-item submenus, script options and the tools block.
     */
    static public JPopupMenu getDatafileMenu(SessionAwareListener iMenuListener, String iServerName, boolean iRename, boolean iDrop, int iNodeType)
    {
        LookAndFeelSetup.getShortcutKeyMask();
        JPopupMenu menu = new JPopupMenu();
        String command;
        JMenuItem menuItem;
        JMenu objMenu = null;

        //---------------------------------------------------------------------
        // Datafile
        //---------------------------------------------------------------------
        menuItem = menu.add(new JMenuItem("Create " + iServerName, IconLoader.getIcon("MENU_DATAFILE_NEW")));
        menuItem.setMnemonic(KeyEvent.VK_I);
        command = "MANAGE_DATAFILE_NEW";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        // The icons in this block come from the MENU_DATAFILE_* keys, while the other management
        // menus here use MENU_SCHEMA_*. The action commands still follow the MANAGE_<kind>_<op>
        // pattern, for example MANAGE_DATAFILE_EDIT.
        menuItem = menu.add(new JMenuItem("Alter " + iServerName, IconLoader.getIcon("MENU_DATAFILE_EDIT")));
        menuItem.setMnemonic(KeyEvent.VK_U);
        command = "MANAGE_DATAFILE_EDIT";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        // With iDrop false, Alter is followed directly by the separator, and MANAGE_DATAFILE_DROP
        // is never offered from this menu.
        if (iDrop)
        {
            menuItem = menu.add(new JMenuItem("Drop " + iServerName, IconLoader.getIcon("MENU_DATAFILE_DELETE")));
            menuItem.setMnemonic(KeyEvent.VK_D);
            command = "MANAGE_DATAFILE_DROP";
            menuItem.setActionCommand(command);
            menuItem.addActionListener(iMenuListener);
        }

        // Added whether or not the Drop item was, so Properties is always split from the editing
        // items.
        menu.addSeparator();

        menuItem = menu.add(new JMenuItem(iServerName + " Properties", IconLoader.getIcon("MENU_DATAFILE_PROPERTIES")));
        menuItem.setMnemonic(KeyEvent.VK_V);
        command = "MANAGE_DATAFILE_VIEW";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        menu.addSeparator();

        //---------------------------------------------------------------------
        // Script Object to Window As
        //---------------------------------------------------------------------
        objMenu = new JMenu("Script Object to Window As");
        menuItem = menu.add(objMenu);
        menuItem.setMnemonic(KeyEvent.VK_W);

        // ADD DATAFILE reuses the CREATE icon but takes mnemonic A and sends
        // SCRIPT_DATAFILE_ADDFILE. Its _NEWWIN and _FILEAS forms follow in the next two submenus.
        menuItem = objMenu.add(new JMenuItem("ADD DATAFILE", IconLoader.getIcon("MENU_SCRIPT_CREATE")));
        menuItem.setMnemonic(KeyEvent.VK_A);
        command = "SCRIPT_DATAFILE_ADDFILE";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        // RENAME uses the ALTER icon and mnemonic R. When iRename is false each submenu keeps just
        // ADD DATAFILE; the empty slot is simply not added and no separator takes its place.
        if (iRename)
        {
            menuItem = objMenu.add(new JMenuItem("RENAME", IconLoader.getIcon("MENU_SCRIPT_ALTER")));
            menuItem.setMnemonic(KeyEvent.VK_R);
            command = "SCRIPT_DATAFILE_RENAME";
            menuItem.setActionCommand(command);
            menuItem.addActionListener(iMenuListener);
        }

        //---------------------------------------------------------------------
        // Script Object to New Window As
        //---------------------------------------------------------------------
        objMenu = new JMenu("Script Object to New Window As");
        menuItem = menu.add(objMenu);
        menuItem.setMnemonic(KeyEvent.VK_S);

        menuItem = objMenu.add(new JMenuItem("ADD DATAFILE", IconLoader.getIcon("MENU_SCRIPT_CREATE")));
        menuItem.setMnemonic(KeyEvent.VK_A);
        command = "SCRIPT_DATAFILE_ADDFILE_NEWWIN";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        if (iRename)
        {
            menuItem = objMenu.add(new JMenuItem("RENAME", IconLoader.getIcon("MENU_SCRIPT_ALTER")));
            menuItem.setMnemonic(KeyEvent.VK_R);
            command = "SCRIPT_DATAFILE_RENAME_NEWWIN";
            menuItem.setActionCommand(command);
            menuItem.addActionListener(iMenuListener);
        }

        //---------------------------------------------------------------------
        // Script Object to File As
        //---------------------------------------------------------------------
        objMenu = new JMenu("Script Object to File As");
        menuItem = menu.add(objMenu);
        menuItem.setMnemonic(KeyEvent.VK_F);

        menuItem = objMenu.add(new JMenuItem("ADD DATAFILE", IconLoader.getIcon("MENU_SCRIPT_CREATE")));
        menuItem.setMnemonic(KeyEvent.VK_A);
        command = "SCRIPT_DATAFILE_ADDFILE_FILEAS";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        if (iRename)
        {
            menuItem = objMenu.add(new JMenuItem("RENAME", IconLoader.getIcon("MENU_SCRIPT_ALTER")));
            menuItem.setMnemonic(KeyEvent.VK_R);
            command = "SCRIPT_DATAFILE_RENAME_FILEAS";
            menuItem.setActionCommand(command);
            menuItem.addActionListener(iMenuListener);
        }

        // Unlike the profile or tablespace menus, the datafile submenus have no DROP entry. This
        // separator therefore follows either ADD DATAFILE or RENAME.
        menu.addSeparator();

        menuItem = menu.add(new JMenuItem(IconLoader.getString("MENU_FILE_SCRIPT_OPTIONS"), IconLoader.getIcon("MENU_SCRIPTOPTIONS")));
        menuItem.setMnemonic(IconLoader.getMnemonic("MENU_FILE_SCRIPT_OPTIONS_MNEM"));
        command = "SCRIPT_OPTIONS";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        menu.addSeparator();

        appendServerToolsItems ( menu, iMenuListener, iNodeType );

        return menu;
    }

    /**
     * Builds the database-device popup. It has no flags, so the content is fixed: Create, Drop, a
     * separator, Properties, a separator, three submenus each with CREATE and DROP, script options
     * and the tools block. There is no management Alter item and no ALTER script item, so no
     * MANAGE_DATABASEDEVICE_EDIT command comes from this menu.
     */
    static public JPopupMenu getDatabaseDeviceMenu(SessionAwareListener iMenuListener, int iNodeType)
    {
        LookAndFeelSetup.getShortcutKeyMask();
        JPopupMenu menu = new JPopupMenu();
        String command;
        JMenuItem menuItem;
        JMenu objMenu = null;

        //---------------------------------------------------------------------
        // DatabaseDevice
        //---------------------------------------------------------------------
        menuItem = menu.add(new JMenuItem("Create Database Device", IconLoader.getIcon("MENU_SCHEMA_NEW")));
        menuItem.setMnemonic(KeyEvent.VK_I);
        command = "MANAGE_DATABASEDEVICE_NEW";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        // Drop follows Create directly because no Alter item exists for devices. Mnemonic D is
        // kept, the same as the Drop items in the other menus.
        menuItem = menu.add(new JMenuItem("Drop Database Device", IconLoader.getIcon("MENU_SCHEMA_DELETE")));
        menuItem.setMnemonic(KeyEvent.VK_D);
        command = "MANAGE_DATABASEDEVICE_DROP";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        menu.addSeparator();

        menuItem = menu.add(new JMenuItem("Database Device Properties", IconLoader.getIcon("MENU_SCHEMA_PROPERTIES")));
        menuItem.setMnemonic(KeyEvent.VK_V);
        command = "MANAGE_DATABASEDEVICE_VIEW";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        menu.addSeparator();

        //---------------------------------------------------------------------
        // Script Object to Window As
        //---------------------------------------------------------------------
        objMenu = new JMenu("Script Object to Window As");
        menuItem = menu.add(objMenu);
        menuItem.setMnemonic(KeyEvent.VK_W);

        // The script commands follow the same base-plus-suffix pattern:
        // SCRIPT_DATABASEDEVICE_CREATE here, then _NEWWIN and _FILEAS in the following submenus.
        menuItem = objMenu.add(new JMenuItem("CREATE", IconLoader.getIcon("MENU_SCRIPT_CREATE")));
        menuItem.setMnemonic(KeyEvent.VK_C);
        command = "SCRIPT_DATABASEDEVICE_CREATE";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        menuItem = objMenu.add(new JMenuItem("DROP", IconLoader.getIcon("MENU_SCRIPT_DROP")));
        menuItem.setMnemonic(KeyEvent.VK_D);
        command = "SCRIPT_DATABASEDEVICE_DROP";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);


        //---------------------------------------------------------------------
        // Script Object to New Window As
        //---------------------------------------------------------------------
        objMenu = new JMenu("Script Object to New Window As");
        menuItem = menu.add(objMenu);
        menuItem.setMnemonic(KeyEvent.VK_S);

        menuItem = objMenu.add(new JMenuItem("CREATE", IconLoader.getIcon("MENU_SCRIPT_CREATE")));
        menuItem.setMnemonic(KeyEvent.VK_C);
        command = "SCRIPT_DATABASEDEVICE_CREATE_NEWWIN";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        menuItem = objMenu.add(new JMenuItem("DROP", IconLoader.getIcon("MENU_SCRIPT_DROP")));
        menuItem.setMnemonic(KeyEvent.VK_D);
        command = "SCRIPT_DATABASEDEVICE_DROP_NEWWIN";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        //---------------------------------------------------------------------
        // Script Object to File As
        //---------------------------------------------------------------------
        objMenu = new JMenu("Script Object to File As");
        menuItem = menu.add(objMenu);
        menuItem.setMnemonic(KeyEvent.VK_F);

        menuItem = objMenu.add(new JMenuItem("CREATE", IconLoader.getIcon("MENU_SCRIPT_CREATE")));
        menuItem.setMnemonic(KeyEvent.VK_C);
        command = "SCRIPT_DATABASEDEVICE_CREATE_FILEAS";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        menuItem = objMenu.add(new JMenuItem("DROP", IconLoader.getIcon("MENU_SCRIPT_DROP")));
        menuItem.setMnemonic(KeyEvent.VK_D);
        command = "SCRIPT_DATABASEDEVICE_DROP_FILEAS";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        menu.addSeparator();

        menuItem = menu.add(new JMenuItem(IconLoader.getString("MENU_FILE_SCRIPT_OPTIONS"), IconLoader.getIcon("MENU_SCRIPTOPTIONS")));
        menuItem.setMnemonic(IconLoader.getMnemonic("MENU_FILE_SCRIPT_OPTIONS_MNEM"));
        command = "SCRIPT_OPTIONS";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        menu.addSeparator();

        appendServerToolsItems ( menu, iMenuListener, iNodeType );

        return menu;
    }

    /**
     * Builds the dump-device popup. Its layout is the same as the database-device menu, item for
     * item, and only the labels and commands differ (MANAGE_DUMPDEVICE_* and SCRIPT_DUMPDEVICE_*).
     * It also has no Alter item and no flags.
     */
    static public JPopupMenu getDumpDeviceMenu(SessionAwareListener iMenuListener, int iNodeType)
    {
        LookAndFeelSetup.getShortcutKeyMask();
        JPopupMenu menu = new JPopupMenu();
        String command;
        JMenuItem menuItem;
        JMenu objMenu = null;

        //---------------------------------------------------------------------
        // DumpDevice
        //---------------------------------------------------------------------
        menuItem = menu.add(new JMenuItem("Create Dump Device", IconLoader.getIcon("MENU_SCHEMA_NEW")));
        menuItem.setMnemonic(KeyEvent.VK_I);
        command = "MANAGE_DUMPDEVICE_NEW";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        menuItem = menu.add(new JMenuItem("Drop Dump Device", IconLoader.getIcon("MENU_SCHEMA_DELETE")));
        menuItem.setMnemonic(KeyEvent.VK_D);
        command = "MANAGE_DUMPDEVICE_DROP";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        menu.addSeparator();

        // The fixed label "Dump Device Properties" sends MANAGE_DUMPDEVICE_VIEW. With no name
        // parameter, labels here never change per call.
        menuItem = menu.add(new JMenuItem("Dump Device Properties", IconLoader.getIcon("MENU_SCHEMA_PROPERTIES")));
        menuItem.setMnemonic(KeyEvent.VK_V);
        command = "MANAGE_DUMPDEVICE_VIEW";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        menu.addSeparator();

        //---------------------------------------------------------------------
        // Script Object to Window As
        //---------------------------------------------------------------------
        objMenu = new JMenu("Script Object to Window As");
        menuItem = menu.add(objMenu);
        menuItem.setMnemonic(KeyEvent.VK_W);

        menuItem = objMenu.add(new JMenuItem("CREATE", IconLoader.getIcon("MENU_SCRIPT_CREATE")));
        menuItem.setMnemonic(KeyEvent.VK_C);
        command = "SCRIPT_DUMPDEVICE_CREATE";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        menuItem = objMenu.add(new JMenuItem("DROP", IconLoader.getIcon("MENU_SCRIPT_DROP")));
        menuItem.setMnemonic(KeyEvent.VK_D);
        command = "SCRIPT_DUMPDEVICE_DROP";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);


        //---------------------------------------------------------------------
        // Script Object to New Window As
        //---------------------------------------------------------------------
        objMenu = new JMenu("Script Object to New Window As");
        menuItem = menu.add(objMenu);
        menuItem.setMnemonic(KeyEvent.VK_S);

        menuItem = objMenu.add(new JMenuItem("CREATE", IconLoader.getIcon("MENU_SCRIPT_CREATE")));
        menuItem.setMnemonic(KeyEvent.VK_C);
        command = "SCRIPT_DUMPDEVICE_CREATE_NEWWIN";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        menuItem = objMenu.add(new JMenuItem("DROP", IconLoader.getIcon("MENU_SCRIPT_DROP")));
        menuItem.setMnemonic(KeyEvent.VK_D);
        command = "SCRIPT_DUMPDEVICE_DROP_NEWWIN";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        //---------------------------------------------------------------------
        // Script Object to File As
        //---------------------------------------------------------------------
        objMenu = new JMenu("Script Object to File As");
        menuItem = menu.add(objMenu);
        menuItem.setMnemonic(KeyEvent.VK_F);

        menuItem = objMenu.add(new JMenuItem("CREATE", IconLoader.getIcon("MENU_SCRIPT_CREATE")));
        menuItem.setMnemonic(KeyEvent.VK_C);
        command = "SCRIPT_DUMPDEVICE_CREATE_FILEAS";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        menuItem = objMenu.add(new JMenuItem("DROP", IconLoader.getIcon("MENU_SCRIPT_DROP")));
        menuItem.setMnemonic(KeyEvent.VK_D);
        command = "SCRIPT_DUMPDEVICE_DROP_FILEAS";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        menu.addSeparator();

        menuItem = menu.add(new JMenuItem(IconLoader.getString("MENU_FILE_SCRIPT_OPTIONS"), IconLoader.getIcon("MENU_SCRIPTOPTIONS")));
        menuItem.setMnemonic(IconLoader.getMnemonic("MENU_FILE_SCRIPT_OPTIONS_MNEM"));
        command = "SCRIPT_OPTIONS";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        menu.addSeparator();

        appendServerToolsItems ( menu, iMenuListener, iNodeType );

        return menu;
    }

    /**
     * Builds the rollback-segment popup with fixed labels: Create, Alter, Drop, a separator,
     * Properties, a separator, then submenus with CREATE and DROP only, script options and the
     * tools block. A management Alter exists, sending MANAGE_ROLLBACKSEGMENT_EDIT, but the script
     * submenus offer no ALTER.
     */
    static public JPopupMenu getRollbackSegmentMenu(SessionAwareListener iMenuListener, int iNodeType)
    {
        LookAndFeelSetup.getShortcutKeyMask();
        JPopupMenu menu = new JPopupMenu();
        String command;
        JMenuItem menuItem;
        JMenu objMenu = null;

        //---------------------------------------------------------------------
        // RollbackSegment
        //---------------------------------------------------------------------
        menuItem = menu.add(new JMenuItem("Create Rollback Segment", IconLoader.getIcon("MENU_SCHEMA_NEW")));
        menuItem.setMnemonic(KeyEvent.VK_I);
        command = "MANAGE_ROLLBACKSEGMENT_NEW";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        menuItem = menu.add(new JMenuItem("Alter Rollback Segment", IconLoader.getIcon("MENU_SCHEMA_EDIT")));
        // This Alter uses mnemonic E, not the U used by the user, role, profile and tablespace
        // menus. Both letters reach the Alter item, each in its own menu.
        menuItem.setMnemonic(KeyEvent.VK_E);
        command = "MANAGE_ROLLBACKSEGMENT_EDIT";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        menuItem = menu.add(new JMenuItem("Drop Rollback Segment", IconLoader.getIcon("MENU_SCHEMA_DELETE")));
        menuItem.setMnemonic(KeyEvent.VK_D);
        command = "MANAGE_ROLLBACKSEGMENT_DROP";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        menu.addSeparator();

        menuItem = menu.add(new JMenuItem("Rollback Segment Properties", IconLoader.getIcon("MENU_SCHEMA_PROPERTIES")));
        menuItem.setMnemonic(KeyEvent.VK_V);
        command = "MANAGE_ROLLBACKSEGMENT_VIEW";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        menu.addSeparator();

        //---------------------------------------------------------------------
        // Script Object to Window As
        //---------------------------------------------------------------------
        objMenu = new JMenu("Script Object to Window As");
        menuItem = menu.add(objMenu);
        menuItem.setMnemonic(KeyEvent.VK_W);

        menuItem = objMenu.add(new JMenuItem("CREATE", IconLoader.getIcon("MENU_SCRIPT_CREATE")));
        menuItem.setMnemonic(KeyEvent.VK_C);
        command = "SCRIPT_ROLLBACKSEGMENT_CREATE";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        menuItem = objMenu.add(new JMenuItem("DROP", IconLoader.getIcon("MENU_SCRIPT_DROP")));
        menuItem.setMnemonic(KeyEvent.VK_D);
        command = "SCRIPT_ROLLBACKSEGMENT_DROP";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);


        //---------------------------------------------------------------------
        // Script Object to New Window As
        //---------------------------------------------------------------------
        objMenu = new JMenu("Script Object to New Window As");
        menuItem = menu.add(objMenu);
        menuItem.setMnemonic(KeyEvent.VK_S);

        menuItem = objMenu.add(new JMenuItem("CREATE", IconLoader.getIcon("MENU_SCRIPT_CREATE")));
        menuItem.setMnemonic(KeyEvent.VK_C);
        command = "SCRIPT_ROLLBACKSEGMENT_CREATE_NEWWIN";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        menuItem = objMenu.add(new JMenuItem("DROP", IconLoader.getIcon("MENU_SCRIPT_DROP")));
        menuItem.setMnemonic(KeyEvent.VK_D);
        command = "SCRIPT_ROLLBACKSEGMENT_DROP_NEWWIN";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        //---------------------------------------------------------------------
        // Script Object to File As
        //---------------------------------------------------------------------
        objMenu = new JMenu("Script Object to File As");
        menuItem = menu.add(objMenu);
        menuItem.setMnemonic(KeyEvent.VK_F);

        menuItem = objMenu.add(new JMenuItem("CREATE", IconLoader.getIcon("MENU_SCRIPT_CREATE")));
        menuItem.setMnemonic(KeyEvent.VK_C);
        command = "SCRIPT_ROLLBACKSEGMENT_CREATE_FILEAS";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        menuItem = objMenu.add(new JMenuItem("DROP", IconLoader.getIcon("MENU_SCRIPT_DROP")));
        menuItem.setMnemonic(KeyEvent.VK_D);
        command = "SCRIPT_ROLLBACKSEGMENT_DROP_FILEAS";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        menu.addSeparator();

        menuItem = menu.add(new JMenuItem(IconLoader.getString("MENU_FILE_SCRIPT_OPTIONS"), IconLoader.getIcon("MENU_SCRIPTOPTIONS")));
        menuItem.setMnemonic(IconLoader.getMnemonic("MENU_FILE_SCRIPT_OPTIONS_MNEM"));
        command = "SCRIPT_OPTIONS";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        menu.addSeparator();

        appendServerToolsItems ( menu, iMenuListener, iNodeType );

        return menu;
    }

    /**
     * Builds the redo-log popup. It adds no management items at all, so the first entry is "Script
     * Object to Window As". Each submenu holds CREATE, RENAME and DROP, followed by script options
     * and the shared tools block.
     */
    static public JPopupMenu getRedoLogMenu(SessionAwareListener iMenuListener, int iNodeType)
    {
        LookAndFeelSetup.getShortcutKeyMask();
        JPopupMenu menu = new JPopupMenu();
        String command;
        JMenuItem menuItem;
        JMenu objMenu = null;

        //---------------------------------------------------------------------
        // RedoLog
        //---------------------------------------------------------------------

        //---------------------------------------------------------------------
        // Script Object to Window As
        //---------------------------------------------------------------------
        objMenu = new JMenu("Script Object to Window As");
        // Because nothing precedes it, this submenu is the first item of the popup. Unlike most
        // factories here, no separator is added above it.
        menuItem = menu.add(objMenu);
        menuItem.setMnemonic(KeyEvent.VK_W);

        menuItem = objMenu.add(new JMenuItem("CREATE", IconLoader.getIcon("MENU_SCRIPT_CREATE")));
        menuItem.setMnemonic(KeyEvent.VK_C);
        command = "SCRIPT_REDOLOG_CREATE";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        // RENAME sits between CREATE and DROP, uses the ALTER icon and mnemonic R, and sends
        // SCRIPT_REDOLOG_RENAME. The next two submenus send its _NEWWIN and _FILEAS forms.
        menuItem = objMenu.add(new JMenuItem("RENAME", IconLoader.getIcon("MENU_SCRIPT_ALTER")));
        menuItem.setMnemonic(KeyEvent.VK_R);
        command = "SCRIPT_REDOLOG_RENAME";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        menuItem = objMenu.add(new JMenuItem("DROP", IconLoader.getIcon("MENU_SCRIPT_DROP")));
        menuItem.setMnemonic(KeyEvent.VK_D);
        command = "SCRIPT_REDOLOG_DROP";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        //---------------------------------------------------------------------
        // Script Object to New Window As
        //---------------------------------------------------------------------
        objMenu = new JMenu("Script Object to New Window As");
        menuItem = menu.add(objMenu);
        menuItem.setMnemonic(KeyEvent.VK_S);

        menuItem = objMenu.add(new JMenuItem("CREATE", IconLoader.getIcon("MENU_SCRIPT_CREATE")));
        menuItem.setMnemonic(KeyEvent.VK_C);
        command = "SCRIPT_REDOLOG_CREATE_NEWWIN";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        menuItem = objMenu.add(new JMenuItem("RENAME", IconLoader.getIcon("MENU_SCRIPT_ALTER")));
        menuItem.setMnemonic(KeyEvent.VK_R);
        command = "SCRIPT_REDOLOG_RENAME_NEWWIN";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        menuItem = objMenu.add(new JMenuItem("DROP", IconLoader.getIcon("MENU_SCRIPT_DROP")));
        menuItem.setMnemonic(KeyEvent.VK_D);
        command = "SCRIPT_REDOLOG_DROP_NEWWIN";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        //---------------------------------------------------------------------
        // Script Object to File As
        //---------------------------------------------------------------------
        objMenu = new JMenu("Script Object to File As");
        menuItem = menu.add(objMenu);
        menuItem.setMnemonic(KeyEvent.VK_F);

        menuItem = objMenu.add(new JMenuItem("CREATE", IconLoader.getIcon("MENU_SCRIPT_CREATE")));
        menuItem.setMnemonic(KeyEvent.VK_C);
        command = "SCRIPT_REDOLOG_CREATE_FILEAS";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        menuItem = objMenu.add(new JMenuItem("RENAME", IconLoader.getIcon("MENU_SCRIPT_ALTER")));
        menuItem.setMnemonic(KeyEvent.VK_R);
        command = "SCRIPT_REDOLOG_RENAME_FILEAS";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        menuItem = objMenu.add(new JMenuItem("DROP", IconLoader.getIcon("MENU_SCRIPT_DROP")));
        menuItem.setMnemonic(KeyEvent.VK_D);
        command = "SCRIPT_REDOLOG_DROP_FILEAS";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        menu.addSeparator();

        menuItem = menu.add(new JMenuItem(IconLoader.getString("MENU_FILE_SCRIPT_OPTIONS"), IconLoader.getIcon("MENU_SCRIPTOPTIONS")));
        menuItem.setMnemonic(IconLoader.getMnemonic("MENU_FILE_SCRIPT_OPTIONS_MNEM"));
        command = "SCRIPT_OPTIONS";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        menu.addSeparator();

        appendServerToolsItems ( menu, iMenuListener, iNodeType );

        return menu;
    }

    /**
     * Builds the redo-log-group popup: Create, Alter, Drop, a separator, Properties, a separator,
     * submenus with CREATE and DROP, script options and the tools block. Its management commands
     * use the MANAGE_REDOLOG_ prefix, while its script commands use SCRIPT_REDOLOGGROUP_. A
     * listener must match both prefixes to handle this node.
     */
    static public JPopupMenu getRedoLogGroupMenu(SessionAwareListener iMenuListener, int iNodeType)
    {
        LookAndFeelSetup.getShortcutKeyMask();
        JPopupMenu menu = new JPopupMenu();
        String command;
        JMenuItem menuItem;
        JMenu objMenu = null;

        //---------------------------------------------------------------------
        // RedoLogGroup
        //---------------------------------------------------------------------
        menuItem = menu.add(new JMenuItem("Create Redo Log Group", IconLoader.getIcon("MENU_SCHEMA_NEW")));
        menuItem.setMnemonic(KeyEvent.VK_I);
        // Sends MANAGE_REDOLOG_NEW, without a group marker. Any listener branch that handles this
        // command runs for items from this group menu.
        command = "MANAGE_REDOLOG_NEW";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        menuItem = menu.add(new JMenuItem("Alter Redo Log Group", IconLoader.getIcon("MENU_SCHEMA_EDIT")));
        menuItem.setMnemonic(KeyEvent.VK_E);
        command = "MANAGE_REDOLOG_EDIT";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        menuItem = menu.add(new JMenuItem("Drop Redo Log Group", IconLoader.getIcon("MENU_SCHEMA_DELETE")));
        menuItem.setMnemonic(KeyEvent.VK_D);
        command = "MANAGE_REDOLOG_DROP";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        menu.addSeparator();

        menuItem = menu.add(new JMenuItem("Redo Log Group Properties", IconLoader.getIcon("MENU_SCHEMA_PROPERTIES")));
        menuItem.setMnemonic(KeyEvent.VK_V);
        command = "MANAGE_REDOLOG_VIEW";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        menu.addSeparator();

        //---------------------------------------------------------------------
        // Script Object to Window As
        //---------------------------------------------------------------------
        objMenu = new JMenu("Script Object to Window As");
        menuItem = menu.add(objMenu);
        menuItem.setMnemonic(KeyEvent.VK_W);

        menuItem = objMenu.add(new JMenuItem("CREATE", IconLoader.getIcon("MENU_SCRIPT_CREATE")));
        menuItem.setMnemonic(KeyEvent.VK_C);
        // The script side does carry the group marker, SCRIPT_REDOLOGGROUP_CREATE, so it differs
        // from the SCRIPT_REDOLOG_CREATE sent by the redo-log menu.
        command = "SCRIPT_REDOLOGGROUP_CREATE";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        menuItem = objMenu.add(new JMenuItem("DROP", IconLoader.getIcon("MENU_SCRIPT_DROP")));
        menuItem.setMnemonic(KeyEvent.VK_D);
        command = "SCRIPT_REDOLOGGROUP_DROP";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);


        //---------------------------------------------------------------------
        // Script Object to New Window As
        //---------------------------------------------------------------------
        objMenu = new JMenu("Script Object to New Window As");
        menuItem = menu.add(objMenu);
        menuItem.setMnemonic(KeyEvent.VK_S);

        menuItem = objMenu.add(new JMenuItem("CREATE", IconLoader.getIcon("MENU_SCRIPT_CREATE")));
        menuItem.setMnemonic(KeyEvent.VK_C);
        command = "SCRIPT_REDOLOGGROUP_CREATE_NEWWIN";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        menuItem = objMenu.add(new JMenuItem("DROP", IconLoader.getIcon("MENU_SCRIPT_DROP")));
        menuItem.setMnemonic(KeyEvent.VK_D);
        command = "SCRIPT_REDOLOGGROUP_DROP_NEWWIN";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        //---------------------------------------------------------------------
        // Script Object to File As
        //---------------------------------------------------------------------
        objMenu = new JMenu("Script Object to File As");
        menuItem = menu.add(objMenu);
        menuItem.setMnemonic(KeyEvent.VK_F);

        menuItem = objMenu.add(new JMenuItem("CREATE", IconLoader.getIcon("MENU_SCRIPT_CREATE")));
        menuItem.setMnemonic(KeyEvent.VK_C);
        command = "SCRIPT_REDOLOGGROUP_CREATE_FILEAS";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        menuItem = objMenu.add(new JMenuItem("DROP", IconLoader.getIcon("MENU_SCRIPT_DROP")));
        menuItem.setMnemonic(KeyEvent.VK_D);
        command = "SCRIPT_REDOLOGGROUP_DROP_FILEAS";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        menu.addSeparator();

        menuItem = menu.add(new JMenuItem(IconLoader.getString("MENU_FILE_SCRIPT_OPTIONS"), IconLoader.getIcon("MENU_SCRIPTOPTIONS")));
        menuItem.setMnemonic(IconLoader.getMnemonic("MENU_FILE_SCRIPT_OPTIONS_MNEM"));
        command = "SCRIPT_OPTIONS";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        menu.addSeparator();

        appendServerToolsItems ( menu, iMenuListener, iNodeType );

        return menu;
    }

    /**
     * Builds the archive-log popup: one Properties item sending MANAGE_ARCHIVELOG_VIEW, a
     * separator and the shared tools block. As in the control-file menu, there are no script
     * submenus and no script options.
     */
    static public JPopupMenu getArchiveLogMenu(SessionAwareListener iMenuListener, int iNodeType)
    {
        LookAndFeelSetup.getShortcutKeyMask();
        JPopupMenu menu = new JPopupMenu();
        String command;
        JMenuItem menuItem;
        JMenu objMenu = null;

        //---------------------------------------------------------------------
        // ArchiveLog
        //---------------------------------------------------------------------

        menuItem = menu.add(new JMenuItem("Archive Log Properties", IconLoader.getIcon("MENU_SCHEMA_PROPERTIES")));
        // Mnemonic V matches the Properties items elsewhere. It is the only item this factory adds
        // before the tools block.
        menuItem.setMnemonic(KeyEvent.VK_V);
        command = "MANAGE_ARCHIVELOG_VIEW";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        menu.addSeparator();

        appendServerToolsItems ( menu, iMenuListener, iNodeType );

        return menu;
    }

    /**
     * Builds the backup popup: Create, Drop, a separator, Properties, a separator, then three
     * submenus. Each submenu holds CREATE, RENAME and DROP, its own separator, and three BACKUP
     * items, followed by script options and the tools block. That makes six leaf items per submenu
     * and eighteen script commands in all, each ending in nothing, _NEWWIN or _FILEAS.
     */
    static public JPopupMenu getBackupMenu(SessionAwareListener iMenuListener, int iNodeType)
    {
        LookAndFeelSetup.getShortcutKeyMask();
        JPopupMenu menu = new JPopupMenu();
        String command;
        JMenuItem menuItem;
        JMenu objMenu = null;

        //---------------------------------------------------------------------
        // backup
        //---------------------------------------------------------------------
        menuItem = menu.add(new JMenuItem("Create Backup", IconLoader.getIcon("MENU_SCHEMA_NEW")));
        menuItem.setMnemonic(KeyEvent.VK_I);
        command = "MANAGE_BACKUP_NEW";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        // There is no Alter item for backups, so Drop directly follows Create, and
        // MANAGE_BACKUP_EDIT is never sent from this menu.
        menuItem = menu.add(new JMenuItem("Drop Backup", IconLoader.getIcon("MENU_SCHEMA_DELETE")));
        menuItem.setMnemonic(KeyEvent.VK_D);
        command = "MANAGE_BACKUP_DROP";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        menu.addSeparator();

        menuItem = menu.add(new JMenuItem("Backup Properties", IconLoader.getIcon("MENU_SCHEMA_PROPERTIES")));
        menuItem.setMnemonic(KeyEvent.VK_V);
        command = "MANAGE_BACKUP_VIEW";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        menu.addSeparator();

        //---------------------------------------------------------------------
        // Script Object to Window As
        //---------------------------------------------------------------------
        objMenu = new JMenu("Script Object to Window As");
        menuItem = menu.add(objMenu);
        menuItem.setMnemonic(KeyEvent.VK_W);

        menuItem = objMenu.add(new JMenuItem("CREATE", IconLoader.getIcon("MENU_SCRIPT_CREATE")));
        menuItem.setMnemonic(KeyEvent.VK_C);
        command = "SCRIPT_BACKUP_CREATE";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        // RENAME for backups uses the ALTER icon and sends SCRIPT_BACKUP_RENAME, matching the
        // pattern of the redo-log menu.
        menuItem = objMenu.add(new JMenuItem("RENAME", IconLoader.getIcon("MENU_SCRIPT_ALTER")));
        menuItem.setMnemonic(KeyEvent.VK_R);
        command = "SCRIPT_BACKUP_RENAME";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        menuItem = objMenu.add(new JMenuItem("DROP", IconLoader.getIcon("MENU_SCRIPT_DROP")));
        menuItem.setMnemonic(KeyEvent.VK_D);
        command = "SCRIPT_BACKUP_DROP";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        // This separator is added to the submenu, not the popup. It splits the object-definition
        // scripts (CREATE, RENAME, DROP) from the backup-run scripts below, inside the same
        // cascading list.
        objMenu.addSeparator();

        // The three backup variants share the MENU_SCRIPT_BACKUP icon and differ only by command
        // tail: _BACKUP, _BACKUP_FILEGROUP and _BACKUP_TRANSLOG. The target suffix comes after
        // that tail, so Filegroups in the new-window submenu sends
        // SCRIPT_BACKUP_BACKUP_FILEGROUP_NEWWIN.
        menuItem = objMenu.add(new JMenuItem("BACKUP [Complete]", IconLoader.getIcon("MENU_SCRIPT_BACKUP")));
        menuItem.setMnemonic(KeyEvent.VK_R);
        command = "SCRIPT_BACKUP_BACKUP";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        menuItem = objMenu.add(new JMenuItem("BACKUP [Filegroups]", IconLoader.getIcon("MENU_SCRIPT_BACKUP")));
        menuItem.setMnemonic(KeyEvent.VK_R);
        command = "SCRIPT_BACKUP_BACKUP_FILEGROUP";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        menuItem = objMenu.add(new JMenuItem("BACKUP [Trans Logs]", IconLoader.getIcon("MENU_SCRIPT_BACKUP")));
        menuItem.setMnemonic(KeyEvent.VK_R);
        command = "SCRIPT_BACKUP_BACKUP_TRANSLOG";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);


        //---------------------------------------------------------------------
        // Script Object to New Window As
        //---------------------------------------------------------------------
        objMenu = new JMenu("Script Object to New Window As");
        menuItem = menu.add(objMenu);
        menuItem.setMnemonic(KeyEvent.VK_S);

        menuItem = objMenu.add(new JMenuItem("CREATE", IconLoader.getIcon("MENU_SCRIPT_CREATE")));
        menuItem.setMnemonic(KeyEvent.VK_C);
        command = "SCRIPT_BACKUP_CREATE_NEWWIN";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        menuItem = objMenu.add(new JMenuItem("RENAME", IconLoader.getIcon("MENU_SCRIPT_ALTER")));
        menuItem.setMnemonic(KeyEvent.VK_R);
        command = "SCRIPT_BACKUP_RENAME_NEWWIN";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        menuItem = objMenu.add(new JMenuItem("DROP", IconLoader.getIcon("MENU_SCRIPT_DROP")));
        menuItem.setMnemonic(KeyEvent.VK_D);
        command = "SCRIPT_BACKUP_DROP_NEWWIN";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        objMenu.addSeparator();

        // Same three variants with _NEWWIN appended. The label in brackets is the only visible
        // difference between them.
        menuItem = objMenu.add(new JMenuItem("BACKUP [Complete]", IconLoader.getIcon("MENU_SCRIPT_BACKUP")));
        menuItem.setMnemonic(KeyEvent.VK_R);
        command = "SCRIPT_BACKUP_BACKUP_NEWWIN";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        menuItem = objMenu.add(new JMenuItem("BACKUP [Filegroups]", IconLoader.getIcon("MENU_SCRIPT_BACKUP")));
        menuItem.setMnemonic(KeyEvent.VK_R);
        command = "SCRIPT_BACKUP_BACKUP_FILEGROUP_NEWWIN";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        menuItem = objMenu.add(new JMenuItem("BACKUP [Trans Logs]", IconLoader.getIcon("MENU_SCRIPT_BACKUP")));
        menuItem.setMnemonic(KeyEvent.VK_R);
        command = "SCRIPT_BACKUP_BACKUP_TRANSLOG_NEWWIN";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        //---------------------------------------------------------------------
        // Script Object to File As
        //---------------------------------------------------------------------
        objMenu = new JMenu("Script Object to File As");
        menuItem = menu.add(objMenu);
        menuItem.setMnemonic(KeyEvent.VK_F);

        menuItem = objMenu.add(new JMenuItem("CREATE", IconLoader.getIcon("MENU_SCRIPT_CREATE")));
        menuItem.setMnemonic(KeyEvent.VK_C);
        command = "SCRIPT_BACKUP_CREATE_FILEAS";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        menuItem = objMenu.add(new JMenuItem("RENAME", IconLoader.getIcon("MENU_SCRIPT_ALTER")));
        menuItem.setMnemonic(KeyEvent.VK_R);
        command = "SCRIPT_BACKUP_RENAME_FILEAS";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        menuItem = objMenu.add(new JMenuItem("DROP", IconLoader.getIcon("MENU_SCRIPT_DROP")));
        menuItem.setMnemonic(KeyEvent.VK_D);
        command = "SCRIPT_BACKUP_DROP_FILEAS";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        objMenu.addSeparator();

        menuItem = objMenu.add(new JMenuItem("BACKUP [Complete]", IconLoader.getIcon("MENU_SCRIPT_BACKUP")));
        menuItem.setMnemonic(KeyEvent.VK_R);
        command = "SCRIPT_BACKUP_BACKUP_FILEAS";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        menuItem = objMenu.add(new JMenuItem("BACKUP [Filegroups]", IconLoader.getIcon("MENU_SCRIPT_BACKUP")));
        menuItem.setMnemonic(KeyEvent.VK_R);
        command = "SCRIPT_BACKUP_BACKUP_FILEGROUP_FILEAS";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        menuItem = objMenu.add(new JMenuItem("BACKUP [Trans Logs]", IconLoader.getIcon("MENU_SCRIPT_BACKUP")));
        menuItem.setMnemonic(KeyEvent.VK_R);
        command = "SCRIPT_BACKUP_BACKUP_TRANSLOG_FILEAS";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);


        menu.addSeparator();

        menuItem = menu.add(new JMenuItem(IconLoader.getString("MENU_FILE_SCRIPT_OPTIONS"), IconLoader.getIcon("MENU_SCRIPTOPTIONS")));
        menuItem.setMnemonic(IconLoader.getMnemonic("MENU_FILE_SCRIPT_OPTIONS_MNEM"));
        command = "SCRIPT_OPTIONS";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        menu.addSeparator();

        appendServerToolsItems ( menu, iMenuListener, iNodeType );

        return menu;
    }

    /**
     * Builds the alert popup. It has no management items, so it starts with the script submenus,
     * each holding CREATE, ALTER and DROP and sending SCRIPT_ALERT_* commands with the usual
     * suffixes. Then come script options and the tools block.
     */
    static public JPopupMenu getAlertMenu(SessionAwareListener iMenuListener, int iNodeType)
    {
        LookAndFeelSetup.getShortcutKeyMask();
        JPopupMenu menu = new JPopupMenu();
        String command;
        JMenuItem menuItem;
        JMenu objMenu = null;

        //---------------------------------------------------------------------
        // Script Object to Window As
        //---------------------------------------------------------------------
        objMenu = new JMenu("Script Object to Window As");
        menuItem = menu.add(objMenu);
        menuItem.setMnemonic(KeyEvent.VK_W);

        menuItem = objMenu.add(new JMenuItem("CREATE", IconLoader.getIcon("MENU_SCRIPT_CREATE")));
        menuItem.setMnemonic(KeyEvent.VK_C);
        command = "SCRIPT_ALERT_CREATE";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        menuItem = objMenu.add(new JMenuItem("ALTER", IconLoader.getIcon("MENU_SCRIPT_ALTER")));
        menuItem.setMnemonic(KeyEvent.VK_A);
        command = "SCRIPT_ALERT_ALTER";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        menuItem = objMenu.add(new JMenuItem("DROP", IconLoader.getIcon("MENU_SCRIPT_DROP")));
        menuItem.setMnemonic(KeyEvent.VK_D);
        command = "SCRIPT_ALERT_DROP";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        //---------------------------------------------------------------------
        // Script Object to New Window As
        //---------------------------------------------------------------------
        objMenu = new JMenu("Script Object to New Window As");
        menuItem = menu.add(objMenu);
        menuItem.setMnemonic(KeyEvent.VK_S);

        menuItem = objMenu.add(new JMenuItem("CREATE", IconLoader.getIcon("MENU_SCRIPT_CREATE")));
        menuItem.setMnemonic(KeyEvent.VK_C);
        command = "SCRIPT_ALERT_CREATE_NEWWIN";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        menuItem = objMenu.add(new JMenuItem("ALTER", IconLoader.getIcon("MENU_SCRIPT_ALTER")));
        menuItem.setMnemonic(KeyEvent.VK_A);
        command = "SCRIPT_ALERT_ALTER_NEWWIN";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        menuItem = objMenu.add(new JMenuItem("DROP", IconLoader.getIcon("MENU_SCRIPT_DROP")));
        menuItem.setMnemonic(KeyEvent.VK_D);
        command = "SCRIPT_ALERT_DROP_NEWWIN";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        //---------------------------------------------------------------------
        // Script Object to File As
        //---------------------------------------------------------------------
        objMenu = new JMenu("Script Object to File As");
        menuItem = menu.add(objMenu);
        menuItem.setMnemonic(KeyEvent.VK_F);

        menuItem = objMenu.add(new JMenuItem("CREATE", IconLoader.getIcon("MENU_SCRIPT_CREATE")));
        menuItem.setMnemonic(KeyEvent.VK_C);
        command = "SCRIPT_ALERT_CREATE_FILEAS";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        menuItem = objMenu.add(new JMenuItem("ALTER", IconLoader.getIcon("MENU_SCRIPT_ALTER")));
        menuItem.setMnemonic(KeyEvent.VK_A);
        command = "SCRIPT_ALERT_ALTER_FILEAS";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        menuItem = objMenu.add(new JMenuItem("DROP", IconLoader.getIcon("MENU_SCRIPT_DROP")));
        menuItem.setMnemonic(KeyEvent.VK_D);
        command = "SCRIPT_ALERT_DROP_FILEAS";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        menu.addSeparator();

        menuItem = menu.add(new JMenuItem(IconLoader.getString("MENU_FILE_SCRIPT_OPTIONS"), IconLoader.getIcon("MENU_SCRIPTOPTIONS")));
        menuItem.setMnemonic(IconLoader.getMnemonic("MENU_FILE_SCRIPT_OPTIONS_MNEM"));
        command = "SCRIPT_OPTIONS";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        menu.addSeparator();

        appendServerToolsItems ( menu, iMenuListener, iNodeType );

        return menu;
    }

    /**
     * Builds the operator popup. Its layout matches the alert menu exactly, with SCRIPT_OPERATOR_*
     * commands: three submenus of CREATE, ALTER and DROP, script options and the shared tools
     * block, and no management items.
     */
    static public JPopupMenu getOperatorMenu(SessionAwareListener iMenuListener, int iNodeType)
    {
        LookAndFeelSetup.getShortcutKeyMask();
        JPopupMenu menu = new JPopupMenu();
        String command;
        JMenuItem menuItem;
        JMenu objMenu = null;

        //---------------------------------------------------------------------
        // Script Object to Window As
        //---------------------------------------------------------------------
        objMenu = new JMenu("Script Object to Window As");
        menuItem = menu.add(objMenu);
        menuItem.setMnemonic(KeyEvent.VK_W);

        menuItem = objMenu.add(new JMenuItem("CREATE", IconLoader.getIcon("MENU_SCRIPT_CREATE")));
        menuItem.setMnemonic(KeyEvent.VK_C);
        command = "SCRIPT_OPERATOR_CREATE";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        menuItem = objMenu.add(new JMenuItem("ALTER", IconLoader.getIcon("MENU_SCRIPT_ALTER")));
        menuItem.setMnemonic(KeyEvent.VK_A);
        command = "SCRIPT_OPERATOR_ALTER";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        menuItem = objMenu.add(new JMenuItem("DROP", IconLoader.getIcon("MENU_SCRIPT_DROP")));
        menuItem.setMnemonic(KeyEvent.VK_D);
        command = "SCRIPT_OPERATOR_DROP";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        //---------------------------------------------------------------------
        // Script Object to New Window As
        //---------------------------------------------------------------------
        objMenu = new JMenu("Script Object to New Window As");
        menuItem = menu.add(objMenu);
        menuItem.setMnemonic(KeyEvent.VK_S);

        menuItem = objMenu.add(new JMenuItem("CREATE", IconLoader.getIcon("MENU_SCRIPT_CREATE")));
        menuItem.setMnemonic(KeyEvent.VK_C);
        command = "SCRIPT_OPERATOR_CREATE_NEWWIN";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        menuItem = objMenu.add(new JMenuItem("ALTER", IconLoader.getIcon("MENU_SCRIPT_ALTER")));
        menuItem.setMnemonic(KeyEvent.VK_A);
        command = "SCRIPT_OPERATOR_ALTER_NEWWIN";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        menuItem = objMenu.add(new JMenuItem("DROP", IconLoader.getIcon("MENU_SCRIPT_DROP")));
        menuItem.setMnemonic(KeyEvent.VK_D);
        command = "SCRIPT_OPERATOR_DROP_NEWWIN";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        //---------------------------------------------------------------------
        // Script Object to File As
        //---------------------------------------------------------------------
        objMenu = new JMenu("Script Object to File As");
        menuItem = menu.add(objMenu);
        menuItem.setMnemonic(KeyEvent.VK_F);

        menuItem = objMenu.add(new JMenuItem("CREATE", IconLoader.getIcon("MENU_SCRIPT_CREATE")));
        menuItem.setMnemonic(KeyEvent.VK_C);
        command = "SCRIPT_OPERATOR_CREATE_FILEAS";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        menuItem = objMenu.add(new JMenuItem("ALTER", IconLoader.getIcon("MENU_SCRIPT_ALTER")));
        menuItem.setMnemonic(KeyEvent.VK_A);
        command = "SCRIPT_OPERATOR_ALTER_FILEAS";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        menuItem = objMenu.add(new JMenuItem("DROP", IconLoader.getIcon("MENU_SCRIPT_DROP")));
        menuItem.setMnemonic(KeyEvent.VK_D);
        command = "SCRIPT_OPERATOR_DROP_FILEAS";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        menu.addSeparator();

        menuItem = menu.add(new JMenuItem(IconLoader.getString("MENU_FILE_SCRIPT_OPTIONS"), IconLoader.getIcon("MENU_SCRIPTOPTIONS")));
        menuItem.setMnemonic(IconLoader.getMnemonic("MENU_FILE_SCRIPT_OPTIONS_MNEM"));
        command = "SCRIPT_OPTIONS";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        menu.addSeparator();

        appendServerToolsItems ( menu, iMenuListener, iNodeType );

        return menu;
    }

    /**
     * Builds the job popup. There are no management items, and each of the three submenus holds
     * CREATE, ALTER and DROP, a separator, then START, STOP and DISABLE. Every command follows
     * SCRIPT_JOB_<op> plus an optional suffix, so START in the file submenu sends
     * SCRIPT_JOB_START_FILEAS. Script options and the tools block follow.
     */
    static public JPopupMenu getJobMenu(SessionAwareListener iMenuListener, int iNodeType)
    {
        LookAndFeelSetup.getShortcutKeyMask();
        JPopupMenu menu = new JPopupMenu();
        String command;
        JMenuItem menuItem;
        JMenu objMenu = null;

        //---------------------------------------------------------------------
        // job
        //---------------------------------------------------------------------
        //---------------------------------------------------------------------
        // Script Object to Window As
        //---------------------------------------------------------------------
        objMenu = new JMenu("Script Object to Window As");
        menuItem = menu.add(objMenu);
        menuItem.setMnemonic(KeyEvent.VK_W);

        menuItem = objMenu.add(new JMenuItem("CREATE", IconLoader.getIcon("MENU_SCRIPT_CREATE")));
        menuItem.setMnemonic(KeyEvent.VK_C);
        command = "SCRIPT_JOB_CREATE";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        menuItem = objMenu.add(new JMenuItem("ALTER", IconLoader.getIcon("MENU_SCRIPT_ALTER")));
        menuItem.setMnemonic(KeyEvent.VK_A);
        command = "SCRIPT_JOB_ALTER";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        menuItem = objMenu.add(new JMenuItem("DROP", IconLoader.getIcon("MENU_SCRIPT_DROP")));
        menuItem.setMnemonic(KeyEvent.VK_D);
        command = "SCRIPT_JOB_DROP";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        // This separator inside the submenu splits the definition scripts from the run-control
        // scripts START, STOP and DISABLE.
        objMenu.addSeparator();

        // Mnemonic S here applies inside the submenu. It does not clash with the S on the "Script
        // Object to New Window As" entry, which belongs to the popup itself.
        menuItem = objMenu.add(new JMenuItem("START", IconLoader.getIcon("MENU_SCRIPT_START")));
        menuItem.setMnemonic(KeyEvent.VK_S);
        command = "SCRIPT_JOB_START";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        menuItem = objMenu.add(new JMenuItem("STOP", IconLoader.getIcon("MENU_SCRIPT_STOP")));
        menuItem.setMnemonic(KeyEvent.VK_O);
        command = "SCRIPT_JOB_STOP";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        menuItem = objMenu.add(new JMenuItem("DISABLE", IconLoader.getIcon("MENU_SCRIPT_DISABLE")));
        menuItem.setMnemonic(KeyEvent.VK_I);
        command = "SCRIPT_JOB_DISABLE";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);


        //---------------------------------------------------------------------
        // Script Object to New Window As
        //---------------------------------------------------------------------
        objMenu = new JMenu("Script Object to New Window As");
        menuItem = menu.add(objMenu);
        menuItem.setMnemonic(KeyEvent.VK_S);

        menuItem = objMenu.add(new JMenuItem("CREATE", IconLoader.getIcon("MENU_SCRIPT_CREATE")));
        menuItem.setMnemonic(KeyEvent.VK_C);
        command = "SCRIPT_JOB_CREATE_NEWWIN";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        menuItem = objMenu.add(new JMenuItem("ALTER", IconLoader.getIcon("MENU_SCRIPT_ALTER")));
        menuItem.setMnemonic(KeyEvent.VK_A);
        command = "SCRIPT_JOB_ALTER_NEWWIN";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        menuItem = objMenu.add(new JMenuItem("DROP", IconLoader.getIcon("MENU_SCRIPT_DROP")));
        menuItem.setMnemonic(KeyEvent.VK_D);
        command = "SCRIPT_JOB_DROP_NEWWIN";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        objMenu.addSeparator();

        menuItem = objMenu.add(new JMenuItem("START", IconLoader.getIcon("MENU_SCRIPT_START")));
        menuItem.setMnemonic(KeyEvent.VK_S);
        command = "SCRIPT_JOB_START_NEWWIN";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        menuItem = objMenu.add(new JMenuItem("STOP", IconLoader.getIcon("MENU_SCRIPT_STOP")));
        menuItem.setMnemonic(KeyEvent.VK_O);
        command = "SCRIPT_JOB_STOP_NEWWIN";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        menuItem = objMenu.add(new JMenuItem("DISABLE", IconLoader.getIcon("MENU_SCRIPT_DISABLE")));
        menuItem.setMnemonic(KeyEvent.VK_I);
        command = "SCRIPT_JOB_DISABLE_NEWWIN";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        //---------------------------------------------------------------------
        // Script Object to File As
        //---------------------------------------------------------------------
        objMenu = new JMenu("Script Object to File As");
        menuItem = menu.add(objMenu);
        menuItem.setMnemonic(KeyEvent.VK_F);

        menuItem = objMenu.add(new JMenuItem("CREATE", IconLoader.getIcon("MENU_SCRIPT_CREATE")));
        menuItem.setMnemonic(KeyEvent.VK_C);
        command = "SCRIPT_JOB_CREATE_FILEAS";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        menuItem = objMenu.add(new JMenuItem("ALTER", IconLoader.getIcon("MENU_SCRIPT_ALTER")));
        menuItem.setMnemonic(KeyEvent.VK_A);
        command = "SCRIPT_JOB_ALTER_FILEAS";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        menuItem = objMenu.add(new JMenuItem("DROP", IconLoader.getIcon("MENU_SCRIPT_DROP")));
        menuItem.setMnemonic(KeyEvent.VK_D);
        command = "SCRIPT_JOB_DROP_FILEAS";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        objMenu.addSeparator();

        menuItem = objMenu.add(new JMenuItem("START", IconLoader.getIcon("MENU_SCRIPT_START")));
        menuItem.setMnemonic(KeyEvent.VK_S);
        command = "SCRIPT_JOB_START_FILEAS";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        menuItem = objMenu.add(new JMenuItem("STOP", IconLoader.getIcon("MENU_SCRIPT_STOP")));
        menuItem.setMnemonic(KeyEvent.VK_O);
        command = "SCRIPT_JOB_STOP_FILEAS";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        menuItem = objMenu.add(new JMenuItem("DISABLE", IconLoader.getIcon("MENU_SCRIPT_DISABLE")));
        menuItem.setMnemonic(KeyEvent.VK_I);
        command = "SCRIPT_JOB_DISABLE_FILEAS";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        menu.addSeparator();

        menuItem = menu.add(new JMenuItem(IconLoader.getString("MENU_FILE_SCRIPT_OPTIONS"), IconLoader.getIcon("MENU_SCRIPTOPTIONS")));
        menuItem.setMnemonic(IconLoader.getMnemonic("MENU_FILE_SCRIPT_OPTIONS_MNEM"));
        command = "SCRIPT_OPTIONS";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        menu.addSeparator();

        appendServerToolsItems ( menu, iMenuListener, iNodeType );

        return menu;
    }

    /**
     * Builds the cache popup: Create, Alter, Drop, a separator, Properties, a separator, submenus
     * with CREATE, ALTER and DROP, script options and the shared tools block. Commands use the
     * MANAGE_CACHE_* and SCRIPT_CACHE_* families. It has no flags and no name parameter, so the
     * labels are fixed.
     */
    static public JPopupMenu getCacheMenu ( SessionAwareListener iMenuListener, int iNodeType)
    {
        LookAndFeelSetup.getShortcutKeyMask();
        JPopupMenu  menu     = new JPopupMenu();
        // Starting command and menuItem at null makes no difference to the result, since both are
        // assigned before their first read.
        String      command  = null;
        JMenuItem   menuItem = null;
        JMenu       objMenu  = null;


        //-----------------------------------------------------------
        // cache
        //-----------------------------------------------------------
        menuItem = menu.add(
                            new JMenuItem("Create Cache", IconLoader.getIcon("MENU_SCHEMA_NEW")));
        menuItem.setMnemonic(KeyEvent.VK_I);
        command = "MANAGE_CACHE_NEW";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        menuItem = menu.add(
                              new JMenuItem("Alter Cache", IconLoader.getIcon("MENU_SCHEMA_EDIT")));
        // Alter uses mnemonic E, as in the rollback segment and redo log group menus.
        menuItem.setMnemonic(KeyEvent.VK_E);
        command = "MANAGE_CACHE_EDIT";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        menuItem = menu.add(
                            new JMenuItem("Drop Cache", IconLoader.getIcon("MENU_SCHEMA_DELETE")));
        menuItem.setMnemonic(KeyEvent.VK_D);
        command = "MANAGE_CACHE_DROP";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        menu.addSeparator();

        menuItem = menu.add ( new JMenuItem ( "Cache Properties",
                                         IconLoader.getIcon ( "MENU_SCHEMA_PROPERTIES" ) ) );
        menuItem.setMnemonic ( KeyEvent.VK_V );
        command = "MANAGE_CACHE_VIEW";
        menuItem.setActionCommand ( command );
        menuItem.addActionListener ( iMenuListener );

        menu.addSeparator();

        //-----------------------------------------------------------
        // Script Object to Window As
        //-----------------------------------------------------------
        objMenu = new JMenu ( "Script Object to Window As" );
        // As in every factory, add returns the JMenu it was given, so the W mnemonic lands on the
        // submenu entry.
        menuItem = menu.add( objMenu );
        menuItem.setMnemonic ( KeyEvent.VK_W );

        menuItem = objMenu.add ( new JMenuItem ( "CREATE",
                                    IconLoader.getIcon ( "MENU_SCRIPT_CREATE" ) ) );
        menuItem.setMnemonic ( KeyEvent.VK_C);
        command = "SCRIPT_CACHE_CREATE";
        menuItem.setActionCommand ( command );
        menuItem.addActionListener ( iMenuListener );

        menuItem = objMenu.add ( new JMenuItem ( "ALTER",
                                    IconLoader.getIcon ( "MENU_SCRIPT_ALTER" ) ) );
        menuItem.setMnemonic ( KeyEvent.VK_A);
        command = "SCRIPT_CACHE_ALTER";
        menuItem.setActionCommand ( command );
        menuItem.addActionListener ( iMenuListener );

        menuItem = objMenu.add ( new JMenuItem ( "DROP",
                                    IconLoader.getIcon ( "MENU_SCRIPT_DROP" ) ) );
        menuItem.setMnemonic ( KeyEvent.VK_D );
        command = "SCRIPT_CACHE_DROP";
        menuItem.setActionCommand ( command );
        menuItem.addActionListener ( iMenuListener );

        //-----------------------------------------------------------
        // Script Object to New Window As
        //-----------------------------------------------------------
        objMenu = new JMenu ( "Script Object to New Window As" );
        menuItem = menu.add( objMenu );
        menuItem.setMnemonic ( KeyEvent.VK_S );

        menuItem = objMenu.add ( new JMenuItem ( "CREATE",
                                    IconLoader.getIcon ( "MENU_SCRIPT_CREATE" ) ) );
        menuItem.setMnemonic ( KeyEvent.VK_C );
        command = "SCRIPT_CACHE_CREATE_NEWWIN";
        menuItem.setActionCommand ( command );
        menuItem.addActionListener ( iMenuListener );

        menuItem = objMenu.add ( new JMenuItem ( "ALTER",
                                    IconLoader.getIcon ( "MENU_SCRIPT_ALTER" ) ) );
        menuItem.setMnemonic ( KeyEvent.VK_A );
        command = "SCRIPT_CACHE_ALTER_NEWWIN";
        menuItem.setActionCommand ( command );
        menuItem.addActionListener ( iMenuListener );

        menuItem = objMenu.add ( new JMenuItem ( "DROP",
                                    IconLoader.getIcon ( "MENU_SCRIPT_DROP" ) ) );
        menuItem.setMnemonic ( KeyEvent.VK_D );
        command = "SCRIPT_CACHE_DROP_NEWWIN";
        menuItem.setActionCommand ( command );
        menuItem.addActionListener ( iMenuListener );

        //-----------------------------------------------------------
        // Script Object to File As
        //-----------------------------------------------------------
        objMenu = new JMenu ( "Script Object to File As" );
        menuItem = menu.add( objMenu );
        menuItem.setMnemonic ( KeyEvent.VK_F);

        menuItem = objMenu.add ( new JMenuItem ( "CREATE",
                                    IconLoader.getIcon ( "MENU_SCRIPT_CREATE" ) ) );
        menuItem.setMnemonic ( KeyEvent.VK_C );
        command = "SCRIPT_CACHE_CREATE_FILEAS";
        menuItem.setActionCommand ( command );
        menuItem.addActionListener ( iMenuListener );

        menuItem = objMenu.add ( new JMenuItem ( "ALTER",
                                    IconLoader.getIcon ( "MENU_SCRIPT_ALTER" ) ) );
        menuItem.setMnemonic ( KeyEvent.VK_A );
        command = "SCRIPT_CACHE_ALTER_FILEAS";
        menuItem.setActionCommand ( command );
        menuItem.addActionListener ( iMenuListener );

        menuItem = objMenu.add ( new JMenuItem ( "DROP",
                                    IconLoader.getIcon ( "MENU_SCRIPT_DROP" ) ) );
        menuItem.setMnemonic ( KeyEvent.VK_D );
        command = "SCRIPT_CACHE_DROP_FILEAS";
        menuItem.setActionCommand ( command );
        menuItem.addActionListener ( iMenuListener );

        menu.addSeparator();

        menuItem = menu.add ( new JMenuItem ( IconLoader.getString("MENU_FILE_SCRIPT_OPTIONS"),
                                     IconLoader.getIcon ( "MENU_SCRIPTOPTIONS" ) ) );
        menuItem.setMnemonic ( IconLoader.getMnemonic ( "MENU_FILE_SCRIPT_OPTIONS_MNEM" ) );
        command = "SCRIPT_OPTIONS";
        menuItem.setActionCommand ( command );
        menuItem.addActionListener ( iMenuListener );

        menu.addSeparator();

        appendServerToolsItems ( menu, iMenuListener, iNodeType );

        return menu;
    }


    /**
     * Appends the shared trailing block to the caller's popup and returns nothing, so the caller's
     * menu is changed in place. The order is: clone, a separator, register and server properties,
     * a separator, the Tools submenu, the DBA tools submenu when allowed, a separator, the three
     * query-analyzer items, and the query builder when allowed. iNodeType is compared only with 1.
     * Every public factory in this class calls it as its last step, so these items always close
     * the popup.
     */
    static private void appendServerToolsItems(JPopupMenu menu, SessionAwareListener iMenuListener, int iNodeType)
    {
        // Labels, icons and most mnemonics in this part come from IconLoader keys. A missing
        // key affects only how an item looks, not the command the listener receives.
        LookAndFeelSetup.getShortcutKeyMask();
        String command;
        JMenuItem menuItem;
        JMenu objMenu = null;

        //---------------------------------------------------------------------
        // Server
        //---------------------------------------------------------------------


        menuItem = menu.add(new JMenuItem(IconLoader.getString("MENU_SERVER_REGISTER_SERVER_CLONE"), IconLoader.getIcon("MENU_CLONESERVER")));
        menuItem.setMnemonic(IconLoader.getMnemonic("MENU_SERVER_REGISTER_SERVER_CLONE_MNEM"));
        // Shift+Insert, fired on key press because the last argument is false.
        // java.awt.Event.SHIFT_MASK holds the same value as InputEvent.SHIFT_MASK. The stroke is
        // shown beside the item, and it differs from the register item only by Shift.
        menuItem.setAccelerator(KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_INSERT, java.awt.Event.SHIFT_MASK, false));
        command = "TREE_SCHEMA_NEW_CLONE";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        // Splits the clone entry from register and server properties, which follow as a pair with
        // no separator between them.
        menu.addSeparator();

        menuItem = menu.add(new JMenuItem(IconLoader.getString("MENU_SERVER_REGISTER_SERVER"), IconLoader.getIcon("MENU_REGSERVER")));
        menuItem.setMnemonic(IconLoader.getMnemonic("MENU_SERVER_REGISTER_SERVER_MNEM"));
        // A modifier value of 0 means plain Insert. Changing either Insert binding needs care,
        // because this item and the clone item above tell the two strokes apart only by the Shift
        // modifier.
        menuItem.setAccelerator(KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_INSERT, 0, false));
        command = "TREE_SCHEMA_NEW";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);

        menuItem = menu.add(new JMenuItem(IconLoader.getString("MENU_SERVER_SERVER_PROPERTIES"), IconLoader.getIcon("MENU_PROPERTIES")));
        menuItem.setMnemonic(IconLoader.getMnemonic("MENU_SERVER_SERVER_PROPERTIES_MNEM"));
        // Alt+Enter is bound to TREE_SCHEMA_PROPERTIES. This is separate from the node-specific
        // Properties items, which send MANAGE_*_VIEW commands and carry no accelerator.
        menuItem.setAccelerator(KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_ENTER, java.awt.event.InputEvent.ALT_MASK, false));
        command = "TREE_SCHEMA_PROPERTIES";
        menuItem.setActionCommand(command);
        menuItem.addActionListener(iMenuListener);


        menu.addSeparator();

        //-----------------------------------------------------------
        // Tools Menu
        //-----------------------------------------------------------
        objMenu = new JMenu ( "Tools" );
        // The "Tools" title is a literal, unlike the other titles in this block, which come from
        // IconLoader. The submenu gets mnemonic T.
        menuItem = menu.add ( objMenu );
        menuItem.setMnemonic ( KeyEvent.VK_T);

        menuItem = objMenu.add ( new JMenuItem ( IconLoader.getString("MENU_TOOLS_IMPORT_DATA"),
                                      IconLoader.getIcon ( "MENU_IMPORT" ) ) );
        menuItem.setMnemonic ( KeyEvent.VK_I );
        command = "TOOLS_IMPORT_CTX";
        menuItem.setActionCommand ( command );
        menuItem.addActionListener ( iMenuListener );

        menuItem = objMenu.add ( new JMenuItem ( IconLoader.getString("MENU_TOOLS_EXPORT_DATA"),
                                      IconLoader.getIcon ( "MENU_EXPORT" ) ) );
        menuItem.setMnemonic ( KeyEvent.VK_E );
        command = "TOOLS_EXPORT_CTX";
        menuItem.setActionCommand ( command );
        menuItem.addActionListener ( iMenuListener );

        objMenu.addSeparator();

        menuItem = objMenu.add ( new JMenuItem ( IconLoader.getString("MENU_TOOLS_SCRIPT_GENERATOR"),
                                    IconLoader.getIcon ( "MENU_SCRIPTGENERATOR" ) ) );
        menuItem.setMnemonic ( KeyEvent.VK_G );
        command = "TOOLS_SCRIPTGENERATOR_CTX";
        menuItem.setActionCommand ( command );
        menuItem.addActionListener ( iMenuListener );

        menuItem = objMenu.add ( new JMenuItem ( IconLoader.getString("MENU_TOOLS_ERDIAGRAM_GENERATOR"),
                                IconLoader.getIcon ( "MENU_ERDIAGRAMGENERATOR" ) ) );
        // All four Tools commands end in _CTX: TOOLS_IMPORT_CTX, TOOLS_EXPORT_CTX,
        // TOOLS_SCRIPTGENERATOR_CTX and this TOOLS_ERDIAGRAMGENERATOR_CTX.
        menuItem.setMnemonic ( IconLoader.getMnemonic ( "MENU_TOOLS_ERDIAGRAM_GENERATOR_MNEM" ) );
        command = "TOOLS_ERDIAGRAMGENERATOR_CTX";
        menuItem.setActionCommand ( command );
        menuItem.addActionListener ( iMenuListener );

        // Both conditions must hold: the static showDbaTools flag in initPopupSchemaMenus is read
        // at this call, and iNodeType must equal exactly 1. Any other node type, including 0,
        // leaves the whole DBA submenu out, and no placeholder or separator is added in its place.
        if (initPopupSchemaMenus.showDbaTools && iNodeType == 1)
        {
            objMenu = new JMenu ( IconLoader.getString("MENU_DBA_TOOLS") );
            menuItem = menu.add ( objMenu );
            // Mnemonic D is set on this submenu. The DBA items below read their mnemonics from
            // IconLoader keys.
            menuItem.setMnemonic ( KeyEvent.VK_D );

            menuItem = objMenu.add ( new JMenuItem ( IconLoader.getString("MENU_DBA_TOOLS_INSTANCEMANAGER"),
                                          IconLoader.getIcon ( "MENU_DBA_PARAMETERS" ) ) );
            menuItem.setMnemonic ( IconLoader.getMnemonic ( "MENU_DBA_TOOLS_INSTANCEMANAGER_MNEM" ) );
            command = "DBATOOLS_INSTANCEMANAGER_CTX";
            menuItem.setActionCommand ( command );
            menuItem.addActionListener ( iMenuListener );

            // Submenu separators split the DBA items into four groups: instance manager; storage,
            // rollback-segment and redo-log managers; security manager; and session manager, SGA
            // trace and statistics. All commands end in _CTX, as in the Tools submenu.
            objMenu.addSeparator();
            menuItem = objMenu.add ( new JMenuItem ( IconLoader.getString("MENU_DBA_TOOLS_STORAGEMANAGER"),
                                          IconLoader.getIcon ( "MENU_DBA_STORAGE" ) ) );
            menuItem.setMnemonic ( IconLoader.getMnemonic ( "MENU_DBA_TOOLS_STORAGEMANAGER_MNEM" ) );
            command = "DBATOOLS_STORAGE_MANAGER_CTX";
            menuItem.setActionCommand ( command );
            menuItem.addActionListener ( iMenuListener );

            menuItem = objMenu.add ( new JMenuItem ( IconLoader.getString("MENU_DBA_TOOLS_ROLLBACKSEGMENTMANAGER"),
                                          IconLoader.getIcon ( "MENU_DBA_ROLLBACK" ) ) );
            menuItem.setMnemonic ( IconLoader.getMnemonic ( "MENU_DBA_TOOLS_ROLLBACKSEGMENTMANAGER_MNEM" ) );
            command = "DBATOOLS_ROLLBACKSEG_MANAGER_CTX";
            menuItem.setActionCommand ( command );
            menuItem.addActionListener ( iMenuListener );

            menuItem = objMenu.add ( new JMenuItem ( IconLoader.getString("MENU_DBA_TOOLS_REDOLOGMANAGER"),
                                          IconLoader.getIcon ( "MENU_DBA_REDOLOG" ) ) );
            menuItem.setMnemonic ( IconLoader.getMnemonic ( "MENU_DBA_TOOLS_REDOLOGMANAGER_MNEM" ) );
            command = "DBATOOLS_REDOLOG_MANAGER_CTX";
            menuItem.setActionCommand ( command );
            menuItem.addActionListener ( iMenuListener );

            objMenu.addSeparator();
            menuItem = objMenu.add ( new JMenuItem ( IconLoader.getString("MENU_DBA_TOOLS_SECURITYMANAGER"),
                                          IconLoader.getIcon ( "MENU_DBA_SECURITY" ) ) );
            menuItem.setMnemonic ( IconLoader.getMnemonic ( "MENU_DBA_TOOLS_SECURITYMANAGER_MNEM" ) );
            command = "DBATOOLS_SECURITY_MANAGER_CTX";
            menuItem.setActionCommand ( command );
            menuItem.addActionListener ( iMenuListener );

            objMenu.addSeparator();
            menuItem = objMenu.add ( new JMenuItem ( IconLoader.getString("MENU_DBA_TOOLS_SESSIONMANAGER"),
                                          IconLoader.getIcon ( "MENU_DBA_SESSION" ) ) );
            menuItem.setMnemonic ( IconLoader.getMnemonic ( "MENU_DBA_TOOLS_SESSIONMANAGER_MNEM" ) );
            command = "DBATOOLS_SESSION_MANAGER_CTX";
            menuItem.setActionCommand ( command );
            menuItem.addActionListener ( iMenuListener );

            menuItem = objMenu.add ( new JMenuItem ( IconLoader.getString("MENU_DBA_TOOLS_SGATRACE"),
                                          IconLoader.getIcon ( "MENU_DBA_SGATRACE" ) ) );
            menuItem.setMnemonic ( IconLoader.getMnemonic ( "MENU_DBA_TOOLS_SGATRACE_MNEM" ) );
            command = "DBATOOLS_SGATRACE_CTX";
            menuItem.setActionCommand ( command );
            menuItem.addActionListener ( iMenuListener );

            menuItem = objMenu.add ( new JMenuItem ( IconLoader.getString("MENU_DBA_TOOLS_STATISTICS"),
                                          IconLoader.getIcon ( "MENU_DBA_STATISTICS" ) ) );
            menuItem.setMnemonic ( IconLoader.getMnemonic ( "MENU_DBA_TOOLS_STATISTICS_MNEM" ) );
            command = "DBATOOLS_STATISTICS_CTX";
            menuItem.setActionCommand ( command );
            menuItem.addActionListener ( iMenuListener );
        }

        // Added whether or not the DBA submenu was, so the query-analyzer group always starts
        // after a separator.
        menu.addSeparator();
        menuItem = menu.add ( new JMenuItem ( IconLoader.getString("MENU_SERVER_QUERY_ANALYZER"),
                                     IconLoader.getIcon ( "MENU_ANALYZER" ) ) );
        menuItem.setMnemonic ( IconLoader.getMnemonic ( "MENU_SERVER_QUERY_ANALYZER_MNEM" ) );
        // Ctrl+Q, fired on key press, is shown beside QUERY_ANALYZER. The "as" variant below has
        // no accelerator.
        menuItem.setAccelerator( KeyStroke.getKeyStroke( java.awt.event.KeyEvent.VK_Q, java.awt.event.InputEvent.CTRL_MASK, false ) );
        command = "QUERY_ANALYZER";
        menuItem.setActionCommand ( command );
        menuItem.addActionListener ( iMenuListener );

        menuItem = menu.add ( new JMenuItem ( IconLoader.getString("MENU_SERVER_QUERY_ANALYZER_AS"),
                                     IconLoader.getIcon ( "MENU_ANALYZER_AS" ) ) );
        menuItem.setMnemonic ( IconLoader.getMnemonic ( "MENU_SERVER_QUERY_ANALYZER_AS_MNEM" ) );
        // QUERY_ANALYZER_AS differs from the item above only by its command, label and icon. It
        // has no accelerator.
        command = "QUERY_ANALYZER_AS";
        menuItem.setActionCommand ( command );
        menuItem.addActionListener ( iMenuListener );

        menuItem = menu.add ( new JMenuItem ( IconLoader.getString("MENU_SERVER_QUERY_ANALYZERWINDOW"),
                                     IconLoader.getIcon ( "MENU_ANALYZERWINDOW" ) ) );
        menuItem.setMnemonic ( IconLoader.getMnemonic ( "MENU_SERVER_QUERY_ANALYZERWINDOW_MNEM" ) );
        // Ctrl+Shift+W is built by OR-ing the two modifier masks into one int, so both keys must
        // be held together with W.
        menuItem.setAccelerator(KeyStroke.getKeyStroke( java.awt.event.KeyEvent.VK_W, java.awt.event.InputEvent.CTRL_MASK | java.awt.event.InputEvent.SHIFT_MASK, false ) );
        command = "QUERY_ANALYZERWINDOW";
        menuItem.setActionCommand ( command );
        menuItem.addActionListener ( iMenuListener );

        // Gated only by the static showQueryBuilderMenu flag in initPopupSchemaMenus, read at this
        // call and independent of iNodeType. When the flag is false, the popup ends with the
        // query-analyzer window item, and no separator is left trailing.
        if (initPopupSchemaMenus.showQueryBuilderMenu)
        {
            menuItem = menu.add(new JMenuItem(IconLoader.getString("MENU_TOOLS_QUERY_BUILDER"), IconLoader.getIcon("MENU_QUERYBUILDER")));
            menuItem.setMnemonic(IconLoader.getMnemonic("MENU_TOOLS_QUERY_BUILDER_MNEM"));
            command = "TOOLS_QUERYBUILDER_CTX";
            menuItem.setActionCommand(command);
            menuItem.addActionListener(iMenuListener);
        }
    }
}
