/*
 * Builds the tree's context menus and files each one in PopupMenuRegistry under a fully qualified
 * node class name, passed as a plain string. The directory and file-system menus are put together
 * item by item here. The schema, folder and management menus come from static builder methods,
 * which receive the shared listener plus flags that vary by node family and vendor package. A
 * single SessionAwareListener is attached to every hand-built item, and the action command string
 * on each item is what tells it which operation was picked. Many keys receive the same JPopupMenu
 * reference, so one built menu serves several vendors' node classes.
 */
package com.torsalor.datastudio.schematree;

import app.ui.IconLoader;
import app.ui.LookAndFeelSetup;
import app.ui.PopupMenuRegistry;
import app.ui.SessionAwareListener;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * An assortment of static popup menu definitions used to generate the menus
 * that appear when context menu operations are done inside the tree.
 */
public final class nodePopupMenus {

    /**
     * Registers all popup menus for the various types of nodes.
     *
     * @param listener the listener which will receive the popup menu logic
     * (invoked through clicking on a menu item) and are shared by all
     * menus registered within this method
     */
    public static void registerNodePopupMenus(SessionAwareListener listener) {

        // item and menu are scratch variables reused by every block. Each block reassigns menu,
        // either to a fresh JPopupMenu or to a builder's result, before registering it. A block
        // that skipped that reassignment would append its items to the previous block's menu or
        // register that menu again under new keys.
        JMenuItem item;
        JPopupMenu menu;
        // Read once, so every accelerator below that uses it gets the same platform shortcut
        // modifier. Only the Q and Shift+W strokes depend on it; Insert, F5 and Delete are bound
        // with a modifier mask of 0, so the bare key is enough.
        final int shortcutKeyMask = LookAndFeelSetup.getShortcutKeyMask();

        // ---------------------------------------------------------------------
        //  Directory nodes
        //      - directory root --- root node for the tree's directories
        // ---------------------------------------------------------------------

        menu = new JPopupMenu();
        // JPopupMenu.add returns the item it was given, so item now refers to the entry just
        // appended and the setters that follow configure it in place. The label, icon and mnemonic
        // are looked up in IconLoader by resource key. The directory folder menu below repeats the
        // same keys in its own code, so editing a key here leaves that menu unchanged.
        item = menu.add(new JMenuItem(IconLoader.getString("MENU_SERVER_NEW_SERVER_GROUP"), IconLoader.getIcon("MENU_CREATEDIR")));
        item.setMnemonic(IconLoader.getMnemonic("MENU_SERVER_NEW_SERVER_GROUP_MNEM"));
        // The action command is all the shared listener gets to tell this entry apart.
        // TREE_SCRIPT_CREATE_DIRECTORY is also set on the folder, mount and file-system folder
        // menus below, so any per-node difference in behaviour cannot come from this string alone.
        item.setActionCommand("TREE_SCRIPT_CREATE_DIRECTORY");
        // Without this call the item would still display and highlight, but choosing it would
        // notify nothing. Each hand-built item in this method repeats the same setActionCommand
        // and addActionListener pair.
        item.addActionListener(listener);

        // The separators only split the menu visually into groups: grouping, registering, query
        // tools, mounting, refreshing. They carry no command and have no listener.
        menu.addSeparator();

        item = menu.add(new JMenuItem(IconLoader.getString("MENU_SERVER_REGISTER_SERVER"), IconLoader.getIcon("MENU_REGSERVER")));
        item.setMnemonic(IconLoader.getMnemonic("MENU_SERVER_REGISTER_SERVER_MNEM"));
        // KeyStroke.getKeyStroke(code, modifiers, false) builds a key-press stroke, and a
        // modifiers value of 0 means the bare Insert key. Insert is bound again in the mount and
        // file-system menus, but there it maps to TREE_SCRIPT_NEW rather than TREE_SCHEMA_NEW.
        item.setAccelerator(javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, 0, false));
        item.setActionCommand("TREE_SCHEMA_NEW");
        item.addActionListener(listener);

        menu.addSeparator();

        item = menu.add(new JMenuItem(IconLoader.getString("MENU_SERVER_QUERY_ANALYZER"), IconLoader.getIcon("MENU_ANALYZER")));
        item.setMnemonic(IconLoader.getMnemonic("MENU_SERVER_QUERY_ANALYZER_MNEM"));
        // This stroke uses shortcutKeyMask alone, so it is the platform shortcut modifier held
        // with Q. The same stroke is set on the folder menu's analyzer item.
        item.setAccelerator(javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_Q, shortcutKeyMask, false));
        item.setActionCommand("QUERY_ANALYZER");
        item.addActionListener(listener);

        item = menu.add(new JMenuItem(IconLoader.getString("MENU_SERVER_QUERY_ANALYZERWINDOW"), IconLoader.getIcon("MENU_ANALYZERWINDOW")));
        item.setMnemonic(IconLoader.getMnemonic("MENU_SERVER_QUERY_ANALYZERWINDOW_MNEM"));
        // A bitwise OR merges the two modifier bits into a stroke that needs both keys held with
        // W. For example, with InputEvent.CTRL_MASK (2) as the shortcut mask and SHIFT_MASK (1),
        // the combined mask is 3, which is Ctrl+Shift+W.
        item.setAccelerator(javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_W, shortcutKeyMask | InputEvent.SHIFT_MASK, false));
        item.setActionCommand("QUERY_ANALYZERWINDOW");
        item.addActionListener(listener);

        // This static flag is read only once, when this block runs. Changing it afterwards does
        // not add the item to, or remove it from, a menu already built. When it is false no item
        // is added, and the separator that follows comes straight after the analyzer-window entry.
        if (initPopupSchemaMenus.showQueryBuilderMenu) {
            item = menu.add(new JMenuItem(IconLoader.getString("MENU_TOOLS_QUERY_BUILDER"), IconLoader.getIcon("MENU_QUERYBUILDER")));
            item.setMnemonic(IconLoader.getMnemonic("MENU_TOOLS_QUERY_BUILDER_MNEM"));
            item.setActionCommand("TOOLS_QUERYBUILDER_CTX");
            item.addActionListener(listener);
        }

        menu.addSeparator();

        // The label is a literal string rather than an IconLoader lookup, so the mnemonic is also
        // a fixed key code instead of a looked-up one. The same literal label and key code are
        // repeated in the mount, folder and file menus.
        item = menu.add(new JMenuItem("Mount Directory", IconLoader.getIcon("MENU_ADDDIR")));
        item.setMnemonic(KeyEvent.VK_A);
        item.setActionCommand("TREE_SCRIPT_MOUNT_DIRECTORY");
        item.addActionListener(listener);

        // Among the two directory menus, only the root one offers unmounting; the directory folder
        // menu built below has neither mount nor unmount entries.
        item = menu.add(new JMenuItem("Unmount Directory", IconLoader.getIcon("MENU_REMOVEDIR")));
        item.setMnemonic(KeyEvent.VK_E);
        item.setActionCommand("TREE_SCRIPT_UNMOUNT_DIRECTORY");
        item.addActionListener(listener);

        menu.addSeparator();

        // F5 with no modifier triggers TREE_REFRESH. The same stroke and command are repeated on
        // the folder, mount and file-system folder menus.
        item = menu.add(new JMenuItem(IconLoader.getString("MENU_SERVER_REFRESH"), IconLoader.getIcon("MENU_REFRESH")));
        item.setMnemonic(IconLoader.getMnemonic("MENU_SERVER_REFRESH_MNEM"));
        item.setAccelerator(javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false));
        item.setActionCommand("TREE_REFRESH");
        item.addActionListener(listener);

        // Keys are strings, not Class objects, so the compiler never checks them against real
        // classes. If a node class is renamed or moved, the string here does not follow it.
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.DirRootNode", menu);

        // ---------------------------------------------------------------------
        //  Directory nodes
        //      - directory folder --- organizational folder within a tree
        // ---------------------------------------------------------------------

        menu = new JPopupMenu();
        // This is a second, independent JPopupMenu with new JMenuItem objects, even where its
        // entries match the root menu. A Swing component has only one parent container at a time,
        // so adding one item object to two menus would take it out of the first.
        item = menu.add(new JMenuItem(IconLoader.getString("MENU_SERVER_NEW_SERVER_GROUP"), IconLoader.getIcon("MENU_CREATEDIR")));
        item.setMnemonic(IconLoader.getMnemonic("MENU_SERVER_NEW_SERVER_GROUP_MNEM"));
        item.setActionCommand("TREE_SCRIPT_CREATE_DIRECTORY");
        item.addActionListener(listener);

        // Deleting a group sends TREE_SCHEMA_DELETE, from the same command family as
        // TREE_SCHEMA_NEW. The file-system menus below use TREE_SCRIPT_DELETE for their Delete
        // entry instead.
        item = menu.add(new JMenuItem(IconLoader.getString("MENU_SERVER_DELETE_SERVER_GROUP"), IconLoader.getIcon("MENU_DELETE")));
        item.setMnemonic(IconLoader.getMnemonic("MENU_SERVER_DELETE_SERVER_GROUP_MNEM"));
        item.setActionCommand("TREE_SCHEMA_DELETE");
        item.addActionListener(listener);

        menu.addSeparator();

        item = menu.add(new JMenuItem(IconLoader.getString("MENU_SERVER_REGISTER_SERVER"), IconLoader.getIcon("MENU_REGSERVER")));
        item.setMnemonic(IconLoader.getMnemonic("MENU_SERVER_REGISTER_SERVER_MNEM"));
        // Insert is bound to TREE_SCHEMA_NEW here as well, so it maps to the same command on both
        // directory menus.
        item.setAccelerator(javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, 0, false));
        item.setActionCommand("TREE_SCHEMA_NEW");
        item.addActionListener(listener);

        menu.addSeparator();

        item = menu.add(new JMenuItem(IconLoader.getString("MENU_SERVER_QUERY_ANALYZER"), IconLoader.getIcon("MENU_ANALYZER")));
        item.setMnemonic(IconLoader.getMnemonic("MENU_SERVER_QUERY_ANALYZER_MNEM"));
        item.setAccelerator(javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_Q, shortcutKeyMask, false));
        item.setActionCommand("QUERY_ANALYZER");
        item.addActionListener(listener);

        item = menu.add(new JMenuItem(IconLoader.getString("MENU_SERVER_QUERY_ANALYZERWINDOW"), IconLoader.getIcon("MENU_ANALYZERWINDOW")));
        item.setMnemonic(IconLoader.getMnemonic("MENU_SERVER_QUERY_ANALYZERWINDOW_MNEM"));
        item.setAccelerator(javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_W, shortcutKeyMask | InputEvent.SHIFT_MASK, false));
        item.setActionCommand("QUERY_ANALYZERWINDOW");
        item.addActionListener(listener);

        // The same static flag is tested again, and both menus were built during the same run of
        // this method. A flag change made outside this method cannot leave the root and folder
        // menus disagreeing about whether the query builder item is present.
        if (initPopupSchemaMenus.showQueryBuilderMenu) {
            item = menu.add(new JMenuItem(IconLoader.getString("MENU_TOOLS_QUERY_BUILDER"), IconLoader.getIcon("MENU_QUERYBUILDER")));
            item.setMnemonic(IconLoader.getMnemonic("MENU_TOOLS_QUERY_BUILDER_MNEM"));
            item.setActionCommand("TOOLS_QUERYBUILDER_CTX");
            item.addActionListener(listener);
        }

        // In this menu, unlike the root menu, the separator leads straight to Refresh, because
        // there is no mount or unmount group.
        menu.addSeparator();

        item = menu.add(new JMenuItem(IconLoader.getString("MENU_SERVER_REFRESH"), IconLoader.getIcon("MENU_REFRESH")));
        item.setMnemonic(IconLoader.getMnemonic("MENU_SERVER_REFRESH_MNEM"));
        item.setAccelerator(javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false));
        item.setActionCommand("TREE_REFRESH");
        item.addActionListener(listener);

        // The folder key sits in the same schematree package as the root key. The file-system keys
        // further down use a different package prefix.
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.DirFolderNode", menu);

        // ---------------------------------------------------------------------
        //  Directory nodes
        //      - directory connection
        // ---------------------------------------------------------------------

        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.DirConnectionNode", initPopupGeneralMenus.createPopupMenu(listener, 0));
        // Both connection menus come from one builder and differ only in the trailing int: 0 for
        // DirConnectionNode and 1 for OraDirConnectionNode. Every builder call below that takes
        // this int follows the same split: 1 when the registered class is in the oracle package, 0
        // otherwise.
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.OraDirConnectionNode", initPopupGeneralMenus.createPopupMenu(listener, 1));

        // ---------------------------------------------------------------------
        //  Directory nodes
        //      - file system root node --- no refresh option is provided
        // ---------------------------------------------------------------------

        menu = new JPopupMenu();
        // This is a one-item menu, so it binds no accelerators at all: Insert, Delete and F5 do
        // nothing through it.
        item = menu.add(new JMenuItem("Mount Directory", IconLoader.getIcon("MENU_ADDDIR")));
        item.setMnemonic(KeyEvent.VK_A);
        item.setActionCommand("TREE_SCRIPT_MOUNT_DIRECTORY");
        item.addActionListener(listener);

        // These four file-system keys live under com.common.ui.tree.filesystem instead of the
        // schematree package, so their node classes are not in this package.
        PopupMenuRegistry.registerPopupMenu("com.common.ui.tree.filesystem.CTreeFSRootNode", menu);

        // ---------------------------------------------------------------------
        //  Directory nodes
        //      - mount node
        // ---------------------------------------------------------------------

        menu = new JPopupMenu();
        // java.awt.event.KeyEvent is written out in full here, but it is the same class as the
        // imported KeyEvent, so VK_INSERT and VK_N are the same constants used elsewhere. Calling
        // setAccelerator before setMnemonic has no effect on the result.
        item = menu.add(new JMenuItem("New", IconLoader.getIcon("MENU_NEW")));
        item.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_INSERT, 0, false));
        item.setMnemonic(KeyEvent.VK_N);
        item.setActionCommand("TREE_SCRIPT_NEW");
        item.addActionListener(listener);

        menu.addSeparator();

        // TREE_SCRIPT_CREATE_DIRECTORY again, now with a literal label and a fixed C mnemonic
        // instead of the IconLoader group entries the directory menus use for this command.
        item = menu.add(new JMenuItem("New Folder", IconLoader.getIcon("MENU_CREATEDIR")));
        item.setMnemonic(java.awt.event.KeyEvent.VK_C);
        item.setActionCommand("TREE_SCRIPT_CREATE_DIRECTORY");
        item.addActionListener(listener);

        menu.addSeparator();

        item = menu.add(new JMenuItem("Mount Directory", IconLoader.getIcon("MENU_ADDDIR")));
        item.setMnemonic(java.awt.event.KeyEvent.VK_A);
        item.setActionCommand("TREE_SCRIPT_MOUNT_DIRECTORY");
        item.addActionListener(listener);

        // Of the three file-system menus below the root, only the mount menu includes Unmount
        // Directory.
        item = menu.add(new JMenuItem("Unmount Directory", IconLoader.getIcon("MENU_REMOVEDIR")));
        item.setMnemonic(java.awt.event.KeyEvent.VK_E);
        item.setActionCommand("TREE_SCRIPT_UNMOUNT_DIRECTORY");
        item.addActionListener(listener);

        menu.addSeparator();

        // Refresh reuses the MENU_SERVER_REFRESH resource keys, so its text and mnemonic follow
        // the directory menus even though the other labels in this menu are literals.
        item = menu.add(new JMenuItem(IconLoader.getString("MENU_SERVER_REFRESH"), IconLoader.getIcon("MENU_REFRESH")));
        item.setMnemonic(IconLoader.getMnemonic("MENU_SERVER_REFRESH_MNEM"));
        item.setAccelerator(javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false));
        item.setActionCommand("TREE_REFRESH");
        item.addActionListener(listener);

        // The mount menu registers Insert and F5 as accelerators. The file-system folder menu
        // below binds both of these and adds Delete.
        PopupMenuRegistry.registerPopupMenu("com.common.ui.tree.filesystem.CTreeMountNode", menu);

        // ---------------------------------------------------------------------
        //  Directory nodes
        //      - file system folder
        // ---------------------------------------------------------------------

        menu = new JPopupMenu();
        // The folder menu puts Delete in the first group beside New and drops Unmount. Otherwise
        // it follows the mount menu's layout.
        item = menu.add(new JMenuItem("New", IconLoader.getIcon("MENU_NEW")));
        item.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_INSERT, 0, false));
        item.setMnemonic(java.awt.event.KeyEvent.VK_N);
        item.setActionCommand("TREE_SCRIPT_NEW");
        item.addActionListener(listener);

        item = menu.add(new JMenuItem("Delete", IconLoader.getIcon("MENU_DELETE")));
        // Delete with modifiers 0 sends TREE_SCRIPT_DELETE. The same stroke and command are set on
        // the file menu.
        item.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_DELETE, 0, false));
        item.setMnemonic(java.awt.event.KeyEvent.VK_D);
        item.setActionCommand("TREE_SCRIPT_DELETE");
        item.addActionListener(listener);

        menu.addSeparator();

        // The separators around this entry keep folder creation apart from both the New/Delete
        // group and the mount group.
        item = menu.add(new JMenuItem("New Folder", IconLoader.getIcon("MENU_CREATEDIR")));
        item.setMnemonic(java.awt.event.KeyEvent.VK_C);
        item.setActionCommand("TREE_SCRIPT_CREATE_DIRECTORY");
        item.addActionListener(listener);

        menu.addSeparator();

        item = menu.add(new JMenuItem("Mount Directory", IconLoader.getIcon("MENU_ADDDIR")));
        item.setMnemonic(java.awt.event.KeyEvent.VK_A);
        item.setActionCommand("TREE_SCRIPT_MOUNT_DIRECTORY");
        item.addActionListener(listener);

        menu.addSeparator();

        // This is the last entry in the folder menu, so F5 refresh is available on folders. The
        // file menu has no Refresh entry.
        item = menu.add(new JMenuItem(IconLoader.getString("MENU_SERVER_REFRESH"), IconLoader.getIcon("MENU_REFRESH")));
        item.setMnemonic(IconLoader.getMnemonic("MENU_SERVER_REFRESH_MNEM"));
        item.setAccelerator(javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false));
        item.setActionCommand("TREE_REFRESH");
        item.addActionListener(listener);

        // Three file-system classes are registered with hand-built menus. The root class has only
        // the one-item mount menu registered earlier.
        PopupMenuRegistry.registerPopupMenu("com.common.ui.tree.filesystem.CTreeFolderNode", menu);

        // ---------------------------------------------------------------------
        //  Directory nodes
        //      - file system file
        // ---------------------------------------------------------------------

        menu = new JPopupMenu();
        // Open and Open in ... have no accelerators, so on a file node they are reached only by
        // mnemonic or pointer.
        item = menu.add(new JMenuItem("Open", IconLoader.getIcon("MENU_CLICKOPEN")));
        item.setMnemonic(java.awt.event.KeyEvent.VK_O);
        item.setActionCommand("TREE_SCRIPT_OPEN");
        item.addActionListener(listener);

        // This entry sends a separate command, TREE_SCRIPT_OPEN_IN, so the listener can handle it
        // apart from the plain TREE_SCRIPT_OPEN.
        item = menu.add(new JMenuItem("Open in ...", IconLoader.getIcon("MENU_OPENIN")));
        item.setMnemonic(java.awt.event.KeyEvent.VK_I);
        item.setActionCommand("TREE_SCRIPT_OPEN_IN");
        item.addActionListener(listener);

        menu.addSeparator();

        item = menu.add(new JMenuItem("New", IconLoader.getIcon("MENU_NEW")));
        item.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_INSERT, 0, false));
        item.setMnemonic(java.awt.event.KeyEvent.VK_N);
        item.setActionCommand("TREE_SCRIPT_NEW");
        item.addActionListener(listener);

        item = menu.add(new JMenuItem("Delete", IconLoader.getIcon("MENU_DELETE")));
        item.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_DELETE, 0, false));
        item.setMnemonic(java.awt.event.KeyEvent.VK_D);
        item.setActionCommand("TREE_SCRIPT_DELETE");
        item.addActionListener(listener);

        // Rename uses the MENU_EMPTY icon key and has no accelerator, only the R mnemonic.
        item = menu.add(new JMenuItem("Rename", IconLoader.getIcon("MENU_EMPTY")));
        item.setMnemonic(java.awt.event.KeyEvent.VK_R);
        item.setActionCommand("TREE_SCRIPT_RENAME");
        item.addActionListener(listener);

        menu.addSeparator();

        // The file menu ends with Mount Directory after a separator and, unlike the mount and
        // folder menus, has no Refresh entry.
        item = menu.add(new JMenuItem("Mount Directory", IconLoader.getIcon("MENU_ADDDIR")));
        item.setMnemonic(java.awt.event.KeyEvent.VK_A);
        item.setActionCommand("TREE_SCRIPT_MOUNT_DIRECTORY");
        item.addActionListener(listener);

        // File nodes get the largest hand-built menu: seven entries across three groups.
        PopupMenuRegistry.registerPopupMenu("com.common.ui.tree.filesystem.CTreeFileNode", menu);

        // ---------------------------------------------------------------------
        //  Schema tree nodes
        //      - Oracle schema, storage, management, lock and security nodes
        // ---------------------------------------------------------------------

        menu = initSchemaTreeSystem.createSchemaTreeMenu(listener, 1);
        // One builder result is registered under all twenty-five keys that follow, from
        // OraSchemaNode through OraConGroupsGrantNode. The same reference goes to every one of
        // them.
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.oracle.OraSchemaNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.oracle.OraSchemasNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.oracle.OraStorageNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.oracle.OraManagementNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.oracle.OraCurrentActivityNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.oracle.OraProcessInfoNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.oracle.OraProcessNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.oracle.OraLocksNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.oracle.OraLockNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.oracle.OraLockForObjectNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.oracle.OraLockForSessionNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.oracle.OraLockObjectNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.oracle.OraLockSessionNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.oracle.OraLocksObjectNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.oracle.OraLocksSessionNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.oracle.OraSecurityNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.oracle.OraRolesGrantedNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.oracle.OraRolesGrantNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.oracle.OraSystemPrivGrantedNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.oracle.OraSysPrivGrantNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.oracle.OraObjectPrivGrantedNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.oracle.OraObjectPrivGrantNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.oracle.OraUserAssignedNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.oracle.OraConGroupsGrantedNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.oracle.OraConGroupsGrantNode", menu);

        // ---------------------------------------------------------------------
        //  Column nodes
        // ---------------------------------------------------------------------

        menu = initPopupSchemaMenus.tableColumnMenu(listener, true, true, 1);
        // Column menus come in three variants: (true, true, 1) for the oracle package, (true,
        // true, 0) for six vendor classes, and (true, false, 0) for two more. Only the second
        // boolean and the trailing int differ.
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.oracle.OraColumnNode", menu);

        // This single reference is passed under six keys, including PGColumn73Node, while
        // PGColumnNode gets the variant below whose second boolean is false.
        menu = initPopupSchemaMenus.tableColumnMenu(listener, true, true, 0);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.sqlserver.MSColumnNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.informix.InfColumnNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.sybaseany.SyAnyColumnNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.mysql.MyColumnNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.postgresql.PGColumn73Node", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.sybase.SybaseColumnNode", menu);

        // PGColumnNode and DB2ColumnNode share this one variant, whose only difference from the
        // previous menu is the false second flag.
        menu = initPopupSchemaMenus.tableColumnMenu(listener, true, false, 0);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.postgresql.PGColumnNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.db2.DB2ColumnNode", menu);

        // ---------------------------------------------------------------------
        //  Table nodes
        // ---------------------------------------------------------------------

        menu = initPopupSchemaMenus.tableMenu(listener, true, 1);
        // Table menus differ only in the trailing int. Both calls pass true, so the oracle key
        // gets its own menu and seven other vendor keys share the 0 variant.
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.oracle.OraTableNode", menu);

        menu = initPopupSchemaMenus.tableMenu(listener, true, 0);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.db2.DB2TableNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.informix.InfTableNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.mysql.MyTableNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.postgresql.PGTableNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.sqlserver.MSTableNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.sybase.SybaseTableNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.sybaseany.SyAnyTableNode", menu);

        // ---------------------------------------------------------------------
        //  Table folder menus
        // ---------------------------------------------------------------------

        menu = initPopupSchemaFolderMenus.createTableMenu(listener, 1);
        // Table folder menus are split the same way. Both user-table and system-table folder
        // classes, such as InfSystemTablesNode and MSSystemTablesNode, are registered with the one
        // 0 menu built next.
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.oracle.OraTablesNode", menu);

        menu = initPopupSchemaFolderMenus.createTableMenu(listener, 0);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.db2.DB2TablesNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.informix.InfTablesNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.informix.InfSystemTablesNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.mysql.MyTablesNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.postgresql.PGTablesNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.postgresql.PGSystemTablesNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.sqlserver.MSTablesNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.sqlserver.MSSystemTablesNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.sybase.SybaseTablesNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.sybase.SybaseSystemTablesNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.sybaseany.SyAnyTablesNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.sybaseany.SyAnySystemTablesNode", menu);

        // ---------------------------------------------------------------------
        //  View nodes
        // ---------------------------------------------------------------------

        menu = initPopupSchemaMenus.viewMenu(listener, false, false, false, 0);
        // View menus take three booleans and the int. Five distinct combinations are used, from
        // all-false for MyViewNode and SybaseViewNode up to the true/false/true ones.
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.mysql.MyViewNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.sybase.SybaseViewNode", menu);

        // OraViewNode and PGView73Node below get the same booleans (true, false, true) but
        // different trailing ints, so they come from separate calls.
        menu = initPopupSchemaMenus.viewMenu(listener, true, false, true, 1);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.oracle.OraViewNode", menu);

        menu = initPopupSchemaMenus.viewMenu(listener, true, false, true, 0);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.postgresql.PGView73Node", menu);

        // This variant alone sets the second boolean, and it is shared by MSViewNode and
        // SyAnyViewNode.
        menu = initPopupSchemaMenus.viewMenu(listener, true, true, false, 0);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.sqlserver.MSViewNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.sybaseany.SyAnyViewNode", menu);

        // DB2, Informix and PGViewNode share (true, false, false). PGView73Node got the separate
        // (true, false, true) menu above.
        menu = initPopupSchemaMenus.viewMenu(listener, true, false, false, 0);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.db2.DB2ViewNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.informix.InfViewNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.postgresql.PGViewNode", menu);

        // ---------------------------------------------------------------------
        //  View folder menus
        // ---------------------------------------------------------------------

        menu = initPopupSchemaFolderMenus.createViewMenu(listener, 1);
        // View folder menus split only on the int: one menu for OraViewsNode, and one shared by
        // nine other classes, including the system-view folders.
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.oracle.OraViewsNode", menu);

        menu = initPopupSchemaFolderMenus.createViewMenu(listener, 0);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.db2.DB2ViewsNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.informix.InfViewsNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.mysql.MyViewsNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.postgresql.PGViewsNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.postgresql.PGSystemViewsNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.sqlserver.MSViewsNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.sybase.SybaseViewsNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.sybaseany.SyAnyViewsNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.sybaseany.SyAnySystemViewsNode", menu);

        // ---------------------------------------------------------------------
        //  Function nodes
        // ---------------------------------------------------------------------

        menu = initPopupSchemaMenus.functionMenu(listener, true, true, true, true, true, true, 1);
        // functionMenu takes six booleans before the int. The oracle call passes all true; the
        // others switch subsets of them off.
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.oracle.OraFunctionNode", menu);

        menu = initPopupSchemaMenus.functionMenu(listener, true, false, false, true, false, true, 0);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.db2.DB2FunctionNode", menu);

        // MyFunctionNode gets the smallest set: only the fourth boolean is true.
        menu = initPopupSchemaMenus.functionMenu(listener, false, false, false, true, false, false, 0);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.mysql.MyFunctionNode", menu);

        // MSFunctionNode and InfFunctionNode, registered next, receive identical arguments, but
        // each comes from its own call rather than one shared reference.
        menu = initPopupSchemaMenus.functionMenu(listener, true, true, false, true, true, true, 0);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.sqlserver.MSFunctionNode", menu);

        menu = initPopupSchemaMenus.functionMenu(listener, true, true, false, true, true, true, 0);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.informix.InfFunctionNode", menu);

        // PGFunctionNode differs from the SQL Server and Informix variant only in swapping the
        // second and third booleans (false, true instead of true, false).
        menu = initPopupSchemaMenus.functionMenu(listener, true, false, true, true, true, true, 0);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.postgresql.PGFunctionNode", menu);

        // Functions inside an oracle-package package use functionExecuteMenu, a different builder
        // from the standalone OraFunctionNode menu above.
        menu = initPopupSchemaMenus.functionExecuteMenu(listener, true, true, 1);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.oracle.OraPackFunctionNode", menu);

        // ---------------------------------------------------------------------
        //  Function folder menus
        // ---------------------------------------------------------------------

        menu = initPopupSchemaFolderMenus.createFunctionMenu(listener, true, 1);
        // Function folder menus take one boolean. The true variant with 0 also covers
        // PGProceduresNode, so that procedure folder shares the function folders' menu.
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.oracle.OraFunctionsNode", menu);

        menu = initPopupSchemaFolderMenus.createFunctionMenu(listener, true, 0);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.sqlserver.MSFunctionsNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.db2.DB2FunctionsNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.informix.InfFunctionsNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.postgresql.PGFunctionsNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.postgresql.PGProceduresNode", menu);

        // The false variant is shared by PGSystemFunctionsNode and MyFunctionsNode.
        menu = initPopupSchemaFolderMenus.createFunctionMenu(listener, false, 0);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.postgresql.PGSystemFunctionsNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.mysql.MyFunctionsNode", menu);

        // ---------------------------------------------------------------------
        //  Procedure nodes
        // ---------------------------------------------------------------------

        menu = initPopupSchemaMenus.procedureMenu(listener, true, true, true, true, true, true, 1);
        // procedureMenu mirrors functionMenu's six-boolean shape. The oracle call passes all true.
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.oracle.OraProcedureNode", menu);

        // SybaseProcedureNode and MyProcedureNode share the menu with only the fourth boolean set,
        // the same pattern MyFunctionNode got above.
        menu = initPopupSchemaMenus.procedureMenu(listener, false, false, false, true, false, false, 0);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.sybase.SybaseProcedureNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.mysql.MyProcedureNode", menu);

        menu = initPopupSchemaMenus.procedureMenu(listener, true, true, false, true, false, true, 0);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.sybaseany.SyAnyProcedureNode", menu);

        // MSProcedureNode and InfProcedureNode again receive identical arguments through two
        // separate calls.
        menu = initPopupSchemaMenus.procedureMenu(listener, true, true, false, true, true, true, 0);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.sqlserver.MSProcedureNode", menu);

        menu = initPopupSchemaMenus.procedureMenu(listener, true, true, false, true, true, true, 0);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.informix.InfProcedureNode", menu);

        // DB2ProcedureNode is the only call here with the fourth boolean false, the flag every
        // other procedure and function call sets.
        menu = initPopupSchemaMenus.procedureMenu(listener, true, false, false, false, true, true, 0);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.db2.DB2ProcedureNode", menu);

        // Procedures inside an oracle-package package get procedureExecuteMenu, matching the
        // function execute menu above.
        menu = initPopupSchemaMenus.procedureExecuteMenu(listener, true, true, 1);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.oracle.OraPackProcedureNode", menu);

        // ---------------------------------------------------------------------
        //  Procedure folder menus
        // ---------------------------------------------------------------------

        menu = initPopupSchemaFolderMenus.createProcedureMenu(listener, true, 1);
        // Procedure folders reuse the function-folder pattern: one boolean plus the int, with a
        // true variant and a false variant for the non-oracle keys.
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.oracle.OraProceduresNode", menu);

        menu = initPopupSchemaFolderMenus.createProcedureMenu(listener, true, 0);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.sqlserver.MSProceduresNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.sybaseany.SyAnyProceduresNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.db2.DB2ProceduresNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.informix.InfProceduresNode", menu);

        // SybaseProceduresNode and MyProceduresNode share the false variant, in line with their
        // per-node menus above that disable most options.
        menu = initPopupSchemaFolderMenus.createProcedureMenu(listener, false, 0);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.sybase.SybaseProceduresNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.mysql.MyProceduresNode", menu);

        // ---------------------------------------------------------------------
        //  Trigger nodes
        // ---------------------------------------------------------------------

        menu = initPopupSchemaMenus.triggerMenu(listener, true, true, true, 1);
        // triggerMenu takes three booleans. Oracle sets all three; the rest use (false, false,
        // false), (true, true, false) or (true, false, false).
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.oracle.OraTriggerNode", menu);

        menu = initPopupSchemaMenus.triggerMenu(listener, false, false, false, 0);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.sybase.SybaseTriggerNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.mysql.MyTriggerNode", menu);

        // MSTriggerNode and SyAnyTriggerNode share one reference, as do the three classes in the
        // (true, false, false) group that follows.
        menu = initPopupSchemaMenus.triggerMenu(listener, true, true, false, 0);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.sqlserver.MSTriggerNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.sybaseany.SyAnyTriggerNode", menu);

        menu = initPopupSchemaMenus.triggerMenu(listener, true, false, false, 0);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.db2.DB2TriggerNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.postgresql.PGTriggerNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.informix.InfTriggerNode", menu);

        // ---------------------------------------------------------------------
        //  Trigger folder menus
        // ---------------------------------------------------------------------

        menu = initPopupSchemaFolderMenus.createTriggerMenu(listener, 1);
        // Trigger folders split on the int alone: one oracle menu and one shared by seven other
        // vendors' folder classes.
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.oracle.OraTriggersNode", menu);

        menu = initPopupSchemaFolderMenus.createTriggerMenu(listener, 0);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.db2.DB2TriggersNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.informix.InfTriggersNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.postgresql.PGTriggersNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.sybase.SybaseTriggersNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.sqlserver.MSTriggersNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.sybaseany.SyAnyTriggersNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.mysql.MyTriggersNode", menu);

        // ---------------------------------------------------------------------
        //  Constraint nodes
        // ---------------------------------------------------------------------

        menu = initPopupSchemaMenus.constraintMenu(listener, 1);
        // constraintMenu takes only the int, so non-oracle constraint nodes from eight packages
        // all share the single 0 menu.
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.oracle.OraConstraintNode", menu);

        menu = initPopupSchemaMenus.constraintMenu(listener, 0);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.db2.DB2ConstraintNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.informix.InfConstraintNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.sqlserver.MSConstraintNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.mysql.MyConstraintNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.postgresql.PGConstraintNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.sybaseany.SyAnyConstraintNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.sybase.SybaseConstraintNode", menu);

        // ---------------------------------------------------------------------
        //  Constraint folder menus
        // ---------------------------------------------------------------------

        menu = initPopupSchemaFolderMenus.createBaseMenu(listener, 1);
        // Constraint folders use createBaseMenu, a general builder also suited to folders without
        // a dedicated menu, split on the int alone.
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.oracle.OraConstraintsNode", menu);

        menu = initPopupSchemaFolderMenus.createBaseMenu(listener, 0);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.db2.DB2ConstraintsNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.informix.InfConstraintsNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.sqlserver.MSConstraintsNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.mysql.MyConstraintsNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.postgresql.PGConstraintsNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.sybaseany.SyAnyConstraintsNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.sybase.SybaseConstraintsNode", menu);

        // ---------------------------------------------------------------------
        //  Index nodes
        // ---------------------------------------------------------------------

        menu = initPopupSchemaMenus.indexMenu(listener, false, 0);
        // The non-oracle index menu passes false, the oracle one true. DB2TableIndexNode shares
        // the same menu as DB2IndexNode.
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.db2.DB2IndexNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.db2.DB2TableIndexNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.informix.InfIndexNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.sqlserver.MSIndexNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.mysql.MyIndexNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.postgresql.PGIndexNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.sybaseany.SyAnyIndexNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.sybase.SybaseIndexNode", menu);

        menu = initPopupSchemaMenus.indexMenu(listener, true, 1);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.oracle.OraIndexNode", menu);

        // ---------------------------------------------------------------------
        //  Index folder menus
        // ---------------------------------------------------------------------

        menu = initPopupSchemaFolderMenus.createIndexMenu(listener, 1);
        // Index folders split on the int alone. DB2TableIndexesNode shares the non-oracle menu
        // with DB2IndexesNode.
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.oracle.OraIndexesNode", menu);

        menu = initPopupSchemaFolderMenus.createIndexMenu(listener, 0);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.db2.DB2IndexesNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.db2.DB2TableIndexesNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.informix.InfIndexesNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.sqlserver.MSIndexesNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.mysql.MyIndexesNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.postgresql.PGIndexesNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.sybaseany.SyAnyIndexesNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.sybase.SybaseIndexesNode", menu);

        // ---------------------------------------------------------------------
        //  Database nodes
        // ---------------------------------------------------------------------

        menu = initPopupSchemaMenus.databaseMenu(listener, true, 0);
        // databaseMenu's boolean is true for MSDatabaseNode and SybaseDatabaseNode. MySQL,
        // PostgreSQL and Informix database nodes share the false variant.
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.sqlserver.MSDatabaseNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.sybase.SybaseDatabaseNode", menu);

        menu = initPopupSchemaMenus.databaseMenu(listener, false, 0);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.mysql.MyDatabaseNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.postgresql.PGDatabaseNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.informix.InfDatabaseNode", menu);

        // ---------------------------------------------------------------------
        //  Database folder menus
        // ---------------------------------------------------------------------

        menu = initPopupSchemaFolderMenus.createDatabaseMenu(listener, 0);
        // Only the 0 variant of the database folder menu is built; no oracle-package database
        // folder is registered here.
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.informix.InfDatabasesNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.sqlserver.MSDatabasesNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.mysql.MyDatabasesNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.postgresql.PGDatabasesNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.sybase.SybaseDatabasesNode", menu);

        // ---------------------------------------------------------------------
        //  Datatype nodes
        // ---------------------------------------------------------------------

        menu = initPopupSchemaMenus.datatypeMenu(listener, 0);
        // All five datatype node classes, including SyAnyDomainNode, share one 0 menu; none of the
        // keys is in the oracle package.
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.db2.DB2UDDTNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.informix.InfDatatypeNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.sqlserver.MSUDDTNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.sybaseany.SyAnyDomainNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.sybase.SybaseUDDTNode", menu);

        // ---------------------------------------------------------------------
        //  Datatype folder menus
        // ---------------------------------------------------------------------

        menu = initPopupSchemaFolderMenus.createDatatypeMenu(listener, 0);
        // InfDistinctTypeNode is registered with the datatype folder menu, beside the UDDT and
        // domain folder classes of other vendors.
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.db2.DB2UDDTsNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.informix.InfDistinctTypeNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.sqlserver.MSUDDTsNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.sybaseany.SyAnyDomainsNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.sybase.SybaseUDDTsNode", menu);

        // ---------------------------------------------------------------------
        //  Default nodes
        // ---------------------------------------------------------------------

        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.sqlserver.MSDefaultNode", initPopupSchemaMenus.defaultMenu(listener, true, 0));
        // The two default-node menus come from separate calls that differ only in the boolean:
        // true for the sqlserver class, false for the sybase one.
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.sybase.SybaseDefaultNode", initPopupSchemaMenus.defaultMenu(listener, false, 0));

        // ---------------------------------------------------------------------
        //  Default folder menus
        // ---------------------------------------------------------------------

        menu = initPopupSchemaFolderMenus.createDefaultMenu(listener, 0);
        // Both default-folder classes share one reference from a single call.
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.sqlserver.MSDefaultsNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.sybase.SybaseDefaultsNode", menu);

        // ---------------------------------------------------------------------
        //  ArrayType nodes
        // ---------------------------------------------------------------------

        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.oracle.OraArrayTypeNode", initPopupSchemaMenus.arrayTypeMenu(listener, 1));

        // ---------------------------------------------------------------------
        //  ArrayType folder nodes
        // ---------------------------------------------------------------------

        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.oracle.OraArrayTypesNode", initPopupSchemaFolderMenus.createArrayTypeMenu(listener, 1));

        // ---------------------------------------------------------------------
        //  Object nodes
        // ---------------------------------------------------------------------

        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.oracle.OraObjectTypeNode", initPopupSchemaMenus.objectTypeMenu(listener, 1));

        // ---------------------------------------------------------------------
        //  Object folder nodes
        // ---------------------------------------------------------------------

        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.oracle.OraObjectTypesNode", initPopupSchemaFolderMenus.createBareMenu(listener, 1));

        // ---------------------------------------------------------------------
        //  TableType nodes
        // ---------------------------------------------------------------------

        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.oracle.OraTableTypeNode", initPopupSchemaMenus.tableTypeMenu(listener, 1));

        // ---------------------------------------------------------------------
        //  TableType folder nodes
        // ---------------------------------------------------------------------

        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.oracle.OraTableTypesNode", initPopupSchemaFolderMenus.createTableTypeMenu(listener, 1));

        // ---------------------------------------------------------------------
        //  Cluster nodes
        // ---------------------------------------------------------------------

        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.oracle.OraClusterNode", initPopupSchemaMenus.clusterMenu(listener, 1));

        // ---------------------------------------------------------------------
        //  Cluster folder nodes
        // ---------------------------------------------------------------------

        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.oracle.OraClustersNode", initPopupSchemaFolderMenus.createClusterMenu(listener, 1));

        // ---------------------------------------------------------------------
        //  Package nodes
        // ---------------------------------------------------------------------

        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.oracle.OraPackageNode", initPopupSchemaMenus.packageMenu(listener, 1));

        // ---------------------------------------------------------------------
        //  Package folder nodes
        // ---------------------------------------------------------------------

        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.oracle.OraPackagesNode", initPopupSchemaFolderMenus.createPackageMenu(listener, 1));

        // ---------------------------------------------------------------------
        //  Package body nodes
        // ---------------------------------------------------------------------

        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.oracle.OraPackBodyNode", initPopupSchemaMenus.packageBodyMenu(listener, 1));

        // ---------------------------------------------------------------------
        //  Package body folder nodes
        // ---------------------------------------------------------------------

        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.oracle.OraPackBodiesNode", initPopupSchemaFolderMenus.createPackageBodyMenu(listener, 1));

        // ---------------------------------------------------------------------
        //  Sequence nodes
        // ---------------------------------------------------------------------

        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.oracle.OraSequenceNode", initPopupSchemaMenus.sequenceMenu(listener, true, 1));
        // The sequence boolean is true for the DB2 and oracle keys and false for PGSequenceNode,
        // with each menu built by its own call.
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.db2.DB2SequenceNode", initPopupSchemaMenus.sequenceMenu(listener, true, 0));
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.postgresql.PGSequenceNode", initPopupSchemaMenus.sequenceMenu(listener, false, 0));

        // ---------------------------------------------------------------------
        //  Sequence folder nodes
        // ---------------------------------------------------------------------

        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.oracle.OraSequencesNode", initPopupSchemaFolderMenus.createSequenceMenu(listener, 1));

        // The DB2 and PostgreSQL sequence folders share one 0 menu; the oracle folder got its own
        // menu in the call just above.
        menu = initPopupSchemaFolderMenus.createSequenceMenu(listener, 0);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.db2.DB2SequencesNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.postgresql.PGSequencesNode", menu);

        // ---------------------------------------------------------------------
        //  Rule nodes
        // ---------------------------------------------------------------------

        menu = initPopupSchemaMenus.ruleMenu(listener, true, 0);
        // MSRuleNode and PGRuleNode share the true variant. While menu still holds it,
        // SybaseRuleNode is registered with an inline false variant, so menu itself is never
        // reassigned for it.
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.sqlserver.MSRuleNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.postgresql.PGRuleNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.sybase.SybaseRuleNode", initPopupSchemaMenus.ruleMenu(listener, false, 0));

        // ---------------------------------------------------------------------
        //  Rule folder nodes
        // ---------------------------------------------------------------------

        menu = initPopupSchemaFolderMenus.createRuleMenu(listener, 0);
        // All three rule-folder classes share a single reference.
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.sqlserver.MSRulesNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.postgresql.PGRulesNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.sybase.SybaseRulesNode", menu);

        // ---------------------------------------------------------------------
        //  Database DB2Alias, DB2Nickname, Synonym, InfSynonym nodes
        // ---------------------------------------------------------------------

        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.db2.DB2AliasNode", initPopupSchemaMenus.synonymMenu(listener, "Alias", 0));
        // synonymMenu takes a label string. The DB2 alias node passes Alias, while the oracle and
        // Informix synonym nodes pass Synonym. Nicknames use the separate nicknameMenu builder.
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.db2.DB2NicknameNode", initPopupSchemaMenus.nicknameMenu(listener, 0));
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.oracle.OraSynonymNode", initPopupSchemaMenus.synonymMenu(listener, "Synonym", 1));
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.informix.InfSynonymNode", initPopupSchemaMenus.synonymMenu(listener, "Synonym", 0));

        // ---------------------------------------------------------------------
        //  Database Aliases, Nicknames, and Synonyms folder nodes
        // ---------------------------------------------------------------------

        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.db2.DB2AliasesNode", initPopupSchemaFolderMenus.createSynonymMenu(listener, "Alias", 0));
        // The nickname folder uses createSimpleMenu. The alias and synonym folders use
        // createSynonymMenu with the same labels as their per-node menus.
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.db2.DB2NicknamesNode", initPopupSchemaFolderMenus.createSimpleMenu(listener, 0));
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.oracle.OraSynonymsNode", initPopupSchemaFolderMenus.createSynonymMenu(listener, "Synonym", 1));
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.informix.InfSynonymsNode", initPopupSchemaFolderMenus.createSynonymMenu(listener, "Synonym", 0));

        // ---------------------------------------------------------------------
        //  Database user nodes
        // ---------------------------------------------------------------------

        menu = initPopupSchemaMenus.userMenu(listener, 0);
        // The user, user-folder, role and role-folder menus each have one 0 variant, shared by the
        // informix, sqlserver and sybase classes.
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.informix.InfUserNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.sqlserver.MSUserNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.sybase.SybaseUserNode", menu);

        // ---------------------------------------------------------------------
        //  Database user folder nodes
        // ---------------------------------------------------------------------

        menu = initPopupSchemaFolderMenus.createUserMenu(listener, 0);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.informix.InfUsersNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.sqlserver.MSUsersNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.sybase.SybaseUsersNode", menu);

        // ---------------------------------------------------------------------
        //  Database role nodes
        // ---------------------------------------------------------------------

        menu = initPopupSchemaMenus.roleMenu(listener, 0);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.informix.InfRoleNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.sqlserver.MSRoleNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.sybase.SybaseRoleNode", menu);

        // ---------------------------------------------------------------------
        //  Database role folder nodes
        // ---------------------------------------------------------------------

        menu = initPopupSchemaFolderMenus.createRoleMenu(listener, 0);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.informix.InfRolesNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.sqlserver.MSRolesNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.sybase.SybaseRolesNode", menu);

        // ---------------------------------------------------------------------
        //  Script directory nodes
        // ---------------------------------------------------------------------

        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.DirScriptMountNode", initPopupSchemaMenus.treeBlankMenu(listener, true));
        // The script mount and script folder nodes both use treeBlankMenu, with true for the mount
        // and false for the folder. Script files use treeObjectMenu, which takes no int.
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.DirScriptFolderNode", initPopupSchemaMenus.treeBlankMenu(listener, false));
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.DirScriptFileNode", initPopupSchemaMenus.treeObjectMenu(listener));

        // ---------------------------------------------------------------------
        //  Users, Accounts, Logins, --- nodes
        // ---------------------------------------------------------------------

        menu = initPopupManageMenus.getServerUserMenu(listener, "User", false, 0);
        // getServerUserMenu takes a label, a boolean and the int. PGUser73Node alone gets false,
        // while PGUserNode joins the true/0 group below.
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.postgresql.PGUser73Node", menu);

        menu = initPopupManageMenus.getServerUserMenu(listener, "User", true, 1);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.oracle.OraUserNode", menu);

        menu = initPopupManageMenus.getServerUserMenu(listener, "User", true, 0);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.db2.DB2UserNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.mysql.MyUserNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.postgresql.PGUserNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.sybaseany.SyAnyUserNode", menu);

        // The sqlserver and sybase login nodes reuse the user builder with the label Login instead
        // of User.
        menu = initPopupManageMenus.getServerUserMenu(listener, "Login", true, 0);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.sqlserver.MSLoginNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.sybase.SybaseLoginNode", menu);

        // ---------------------------------------------------------------------
        //  Users, Accounts, Logins, --- folder nodes
        // ---------------------------------------------------------------------

        menu = initPopupManageFolderMenus.buildServerUserMenu(listener, "User", false, 0);
        // The folder builders repeat the per-node argument pattern exactly, so each folder class
        // gets the same label and flags as its node class.
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.postgresql.PGUsers73Node", menu);

        menu = initPopupManageFolderMenus.buildServerUserMenu(listener, "User", true, 1);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.oracle.OraUsersNode", menu);

        menu = initPopupManageFolderMenus.buildServerUserMenu(listener, "User", true, 0);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.db2.DB2UsersNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.mysql.MyUsersNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.postgresql.PGUsersNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.sybaseany.SyAnyUsersNode", menu);

        menu = initPopupManageFolderMenus.buildServerUserMenu(listener, "Login", true, 0);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.sqlserver.MSLoginsNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.sybase.SybaseLoginsNode", menu);

        // ---------------------------------------------------------------------
        //  Groups, Roles, Server Roles --- nodes
        // ---------------------------------------------------------------------

        menu = initPopupManageMenus.getServerRoleMenu(listener, "Group", false, false, false, 0);
        // getServerRoleMenu takes three booleans. The first is false in all four calls, and only
        // the Server Role call sets the third.
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.postgresql.PGGroup73Node", menu);

        menu = initPopupManageMenus.getServerRoleMenu(listener, "Role", false, true, false, 1);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.oracle.OraRoleNode", menu);

        menu = initPopupManageMenus.getServerRoleMenu(listener, "Group", false, true, false, 0);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.db2.DB2GroupNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.postgresql.PGGroupNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.sybaseany.SyAnyGroupNode", menu);

        // MSServerRoleNode and SybaseServerRoleNode share the Server Role variant, the only call
        // with the third boolean true.
        menu = initPopupManageMenus.getServerRoleMenu(listener, "Server Role", false, true, true, 0);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.sqlserver.MSServerRoleNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.sybase.SybaseServerRoleNode", menu);

        // ---------------------------------------------------------------------
        //  Groups, Roles, Server Roles --- folder nodes
        // ---------------------------------------------------------------------

        menu = initPopupManageFolderMenus.buildServerRoleMenu(listener, "Group", false, false, 0);
        // buildServerRoleMenu takes one boolean fewer than the node builder. Here the first flag
        // is true only for the Server Role folders.
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.postgresql.PGGroups73Node", menu);

        menu = initPopupManageFolderMenus.buildServerRoleMenu(listener, "Role", false, true, 1);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.oracle.OraRolesNode", menu);

        menu = initPopupManageFolderMenus.buildServerRoleMenu(listener, "Group", false, true, 0);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.db2.DB2GroupsNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.postgresql.PGGroupsNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.sybaseany.SyAnyGroupsNode", menu);

        menu = initPopupManageFolderMenus.buildServerRoleMenu(listener, "Server Role", true, true, 0);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.sqlserver.MSServerRolesNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.sybase.SybaseServerRolesNode", menu);

        // ---------------------------------------------------------------------
        //  Profile nodes
        // ---------------------------------------------------------------------

        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.oracle.OraProfileNode", initPopupManageMenus.getServerProfileMenu(listener, 1));

        // ---------------------------------------------------------------------
        //  Profile folder nodes
        // ---------------------------------------------------------------------

        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.oracle.OraProfilesNode", initPopupManageFolderMenus.buildServerProfileMenu(listener, 1));

        // ---------------------------------------------------------------------
        //  Processes, Sessions, Connections, --- nodes
        // ---------------------------------------------------------------------

        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.db2.DB2ProcessNode", initPopupManageMenus.getServerSessionMenu(listener, "Connection", false, 0));
        // The DB2 and Informix process nodes each get their own session menu, with the labels
        // Connection and Session, and with false as the flag.
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.informix.InfProcessNode", initPopupManageMenus.getServerSessionMenu(listener, "Session", false, 0));
        // This is the second registration for OraProcessNode in this method. The Oracle
        // schema-tree section near the top already registered the shared createSchemaTreeMenu menu
        // under the same class name. Which menu the node ends up with depends on how
        // PopupMenuRegistry.registerPopupMenu treats a repeated key. Moving, reordering or deleting
        // either call can change what users see on that node, so treat the two calls as a pair.
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.oracle.OraProcessNode", initPopupManageMenus.getServerSessionMenu(listener, "Session", true, 1));

        // Four vendor classes share the Process/true menu. PGProcessNode gets a separate
        // Process/false menu just below.
        menu = initPopupManageMenus.getServerSessionMenu(listener, "Process", true, 0);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.sqlserver.MSProcessNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.mysql.MyProcessNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.sybaseany.SyAnyProcessNode", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.sybase.SybaseProcessNode", menu);

        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.postgresql.PGProcessNode", initPopupManageMenus.getServerSessionMenu(listener, "Process", false, 0));

        // ---------------------------------------------------------------------
        //  Controlfile nodes
        // ---------------------------------------------------------------------

        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.oracle.OraControlfileNode", initPopupManageMenus.getControlfileMenu(listener, 1));

        // ---------------------------------------------------------------------
        //  Storage, Tablespaces, --- nodes
        // ---------------------------------------------------------------------

        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.db2.DB2Tablespace81Node", initPopupManageMenus.getTablespaceMenu(listener, "Tablespace", false, 0));
        // The tablespace flag is false only for DB2Tablespace81Node, and the oracle and PostgreSQL
        // keys each get their own call.
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.oracle.OraTablespaceNode", initPopupManageMenus.getTablespaceMenu(listener, "Tablespace", true, 1));
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.postgresql.PGTablespaceNode", initPopupManageMenus.getTablespaceMenu(listener, "Tablespace", true, 0));

        // ---------------------------------------------------------------------
        //  Storage, Tablespaces, --- folder nodes
        // ---------------------------------------------------------------------

        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.oracle.OraTablespacesNode", initPopupManageFolderMenus.buildTablespaceMenu(listener, "Tablespace", 1));

        // The DB2 and PostgreSQL tablespace folders share this 0 menu, even though their per-node
        // menus differ in the boolean.
        menu = initPopupManageFolderMenus.buildTablespaceMenu(listener, "Tablespace", 0);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.db2.DB2Tablespaces81Node", menu);
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.postgresql.PGTablespacesNode", menu);

        // ---------------------------------------------------------------------
        //  Storage, Datafiles, --- nodes
        // ---------------------------------------------------------------------

        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.oracle.OraDatafileNode", initPopupManageMenus.getDatafileMenu(listener, "Datafile", true, false, 1));
        // getDatafileMenu takes two booleans. The oracle datafile passes (true, false) and
        // DB2ContainerNode passes (false, true) with the label Container.
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.db2.DB2ContainerNode", initPopupManageMenus.getDatafileMenu(listener, "Container", false, true, 0));

        // ---------------------------------------------------------------------
        //  Storage, Datafiles, --- folder nodes
        // ---------------------------------------------------------------------

        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.oracle.OraDatafilesNode", initPopupManageFolderMenus.buildDataFileMenu(listener, "Datafile", 1));
        // The container folder reuses the datafile folder builder with the label Container, in
        // line with its per-node menu.
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.db2.DB2ContainersNode", initPopupManageFolderMenus.buildDataFileMenu(listener, "Container", 0));

        // ---------------------------------------------------------------------
        //  Devices, Storage, Dumps - database devices node
        // ---------------------------------------------------------------------

        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.sybase.SybaseDatabaseDeviceNode", initPopupManageMenus.getDatabaseDeviceMenu(listener, 0));

        // ---------------------------------------------------------------------
        //  Devices, Storage, Dumps - database devices node folder
        // ---------------------------------------------------------------------

        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.sybase.SybaseDatabaseDevicesNode", initPopupManageFolderMenus.buildDatabaseDeviceMenu(listener, 0));

        // ---------------------------------------------------------------------
        //  Devices, Storage, Dumps - dump devices node
        // ---------------------------------------------------------------------

        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.sybase.SybaseDumpDeviceNode", initPopupManageMenus.getDumpDeviceMenu(listener, 0));

        // ---------------------------------------------------------------------
        //  Devices, Storage, Dumps - dump devices node folder
        // ---------------------------------------------------------------------

        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.sybase.SybaseDumpDevicesNode", initPopupManageFolderMenus.buildDumpDeviceMenu(listener, 0));

        // ---------------------------------------------------------------------
        //  Rollback segments and log files, --- nodes
        // ---------------------------------------------------------------------

        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.oracle.OraRollbackSegNode", initPopupManageMenus.getRollbackSegmentMenu(listener, 1));
        // The three oracle-package log node classes each get a dedicated builder (redo log file,
        // redo log group and archive log) rather than one shared menu.
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.oracle.OraRedoLogFileNode", initPopupManageMenus.getRedoLogMenu(listener, 1));
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.oracle.OraRedoLogNode", initPopupManageMenus.getRedoLogGroupMenu(listener, 1));
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.oracle.OraArchiveLogNode", initPopupManageMenus.getArchiveLogMenu(listener, 1));

        // ---------------------------------------------------------------------
        //  Rollback segments and log files, --- folder nodes
        // ---------------------------------------------------------------------

        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.oracle.OraRollbackSegsNode", initPopupManageFolderMenus.buildRollbackSegmentMenu(listener, 1));
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.oracle.OraRedoLogsNode", initPopupManageFolderMenus.buildRedoLogMenu(listener, 1));
        // The archive-log folder uses buildCommonMenu, while the rollback-segment and redo-log
        // folders above have dedicated builders.
        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.oracle.OraArchiveLogsNode", initPopupManageFolderMenus.buildCommonMenu(listener, 1));

        // ---------------------------------------------------------------------
        //  Backups, --- nodes
        // ---------------------------------------------------------------------

        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.sqlserver.MSBackupNode", initPopupManageMenus.getBackupMenu(listener, 0));

        // ---------------------------------------------------------------------
        //  Backups, --- folder nodes
        // ---------------------------------------------------------------------

        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.sqlserver.MSBackupsNode", initPopupManageFolderMenus.buildBackupMenu(listener, 0));

        // ---------------------------------------------------------------------
        //  Alerts, Warnings, --- nodes
        // ---------------------------------------------------------------------

        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.sqlserver.MSAlertNode", initPopupManageMenus.getAlertMenu(listener, 0));

        // ---------------------------------------------------------------------
        //  Alerts, Warnings, --- folder nodes
        // ---------------------------------------------------------------------

        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.sqlserver.MSAlertsNode", initPopupManageFolderMenus.buildSecondaryCommonMenu(listener, 0));

        // ---------------------------------------------------------------------
        //  Operators, --- nodes
        // ---------------------------------------------------------------------

        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.sqlserver.MSOperatorNode", initPopupManageMenus.getOperatorMenu(listener, 0));

        // ---------------------------------------------------------------------
        //  Operators, --- folder nodes
        // ---------------------------------------------------------------------

        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.sqlserver.MSOperatorsNode", initPopupManageFolderMenus.buildTertiaryCommonMenu(listener, 0));

        // ---------------------------------------------------------------------
        //  Jobs, --- nodes
        // ---------------------------------------------------------------------

        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.sqlserver.MSJobNode", initPopupManageMenus.getJobMenu(listener, 0));

        // ---------------------------------------------------------------------
        //  Jobs, --- folder nodes
        // ---------------------------------------------------------------------

        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.sqlserver.MSJobsNode", initPopupManageFolderMenus.buildQuaternaryCommonMenu(listener, 0));

        // ---------------------------------------------------------------------
        //  Caches --- nodes
        // ---------------------------------------------------------------------

        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.sybase.SybaseCacheNode", initPopupManageMenus.getCacheMenu(listener, 0));

        // ---------------------------------------------------------------------
        //  Caches --- folder nodes
        // ---------------------------------------------------------------------

        PopupMenuRegistry.registerPopupMenu("com.torsalor.datastudio.schematree.sybase.SybaseCachesNode", initPopupManageFolderMenus.buildCacheMenu(listener, 0));

    }

}
