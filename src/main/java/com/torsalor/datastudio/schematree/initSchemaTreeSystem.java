/*
 * Builds the Swing parts of a schema browser: a schema tree cached after its first build,
 * selection trees made fresh on each request, and the popup menus for schema and script nodes.
 * Every menu item gets an action command string and the caller's SessionAwareListener, so one
 * listener handles every item and tells the items apart by that command. The schema tree is built
 * together with its popup menu and model, in that order. The script menu is built once and reused.
 * Two static flags, showDbaTools and showQueryBuilderMenu, decide which optional items a schema
 * menu gets.
 */
package com.torsalor.datastudio.schematree;

import app.ui.IconLoader;
import app.ui.LookAndFeelSetup;
import app.ui.ObjectTree;
import app.ui.SessionAwareListener;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;

public final class initSchemaTreeSystem {

  /**
   * Holds the script menu once getScriptPopupMenu first builds it; stays null until then.
   */
  private static javax.swing.JPopupMenu scriptPopupMenu = null;


  // schematree related
  private static ObjectTree schemaTree = null;
  /**
   * Set again on every createSelectionTree call, so it refers only to the most recently created
   * selection tree.
   */
  private static ObjectTree selectionTree = null;

  /**
   * Returns the shared schema tree, building its popup menu, model and tree on the first call
   * only; the listener passed on later calls is ignored.
   */
  public static ObjectTree getSchemaTree(SessionAwareListener actionListener) {
    if (schemaTree == null) {
      // Mode 0 never meets the operationMode == 1 test in createSchemaTreeMenu, so this tree's
      // menu never gets the DBA tools submenu.
      javax.swing.JPopupMenu schemaPopupMenu = createSchemaTreeMenu(actionListener, 0);
      com.torsalor.datastudio.schematree.SchemaTreeModel schemamdl = new com.torsalor.datastudio.schematree.SchemaTreeModel(
          actionListener.getContext(), schemaTree);
      // The field is assigned only here, after the model is built, so the null check above sees a
      // value from the second call on.
      schemaTree = new com.torsalor.datastudio.schematree.SchemaTree(schemaPopupMenu, schemamdl, actionListener);
    }
    return schemaTree;
  }

  /**
   * Unlike getSchemaTree, nothing is cached here: each call builds a new tree with no popup menu
   * and overwrites selectionTree.
   */
  public static ObjectTree createSelectionTree() {
    selectionTree = new ObjectTree(null, new SelSchemaTreeModel(selectionTree));
    return selectionTree;
  }

  // menu related
  public static javax.swing.JPopupMenu createSchemaTreeMenu(SessionAwareListener actionListener, int operationMode) {
    LookAndFeelSetup.getShortcutKeyMask();
    // Shift+Insert goes to the clone item below, while plain Insert goes to the register item, so
    // the two shortcuts do not clash.
    KeyStroke ksk = KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, InputEvent.SHIFT_MASK, false);
    final javax.swing.KeyStroke keystroke = ksk;
    JPopupMenu schemaTreePopupMenu = new javax.swing.JPopupMenu();
    JMenuItem ob = null;
    // treeMenu is the menu that is returned; every item below is added to it.
    JPopupMenu treeMenu = new JPopupMenu();
    // Each item is assigned to ob inside the add call, so the calls after it set mnemonic, command
    // and listener on the item just added.
    treeMenu.add(ob = new JMenuItem(IconLoader.getString("MENU_SERVER_NEW_SERVER_GROUP"),
        IconLoader.getIcon("MENU_CREATEDIR")));
    ob.setMnemonic(IconLoader.getMnemonic("MENU_SERVER_NEW_SERVER_GROUP_MNEM"));
    ob.setActionCommand("TREE_SCRIPT_CREATE_DIRECTORY");
    ob.addActionListener(actionListener);
    treeMenu.addSeparator();
    treeMenu.add(ob = new JMenuItem(IconLoader.getString("MENU_SERVER_REGISTER_SERVER_CLONE"),
        IconLoader.getIcon("MENU_CLONESERVER")));
    ob.setMnemonic(IconLoader.getMnemonic("MENU_SERVER_REGISTER_SERVER_CLONE_MNEM"));
    ob.setAccelerator(keystroke);
    ob.setActionCommand("TREE_SCHEMA_NEW_CLONE");
    ob.addActionListener(actionListener);
    treeMenu.addSeparator();
    treeMenu.add(ob = new JMenuItem(IconLoader.getString("MENU_SERVER_REGISTER_SERVER"),
        IconLoader.getIcon("MENU_REGSERVER")));
    ob.setMnemonic(IconLoader.getMnemonic("MENU_SERVER_REGISTER_SERVER_MNEM"));
    // Plain Insert with no modifier; the script menu uses the same key for its New item.
    ob.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, 0, false));
    ob.setActionCommand("TREE_SCHEMA_NEW");
    ob.addActionListener(actionListener);
    treeMenu.add(ob = new JMenuItem(IconLoader.getString("MENU_SERVER_UNREGISTER_SERVER"),
        IconLoader.getIcon("MENU_UNREGSERVER")));
    ob.setMnemonic(IconLoader.getMnemonic("MENU_SERVER_UNREGISTER_SERVER_MNEM"));
    // Delete with no modifier is bound to TREE_SCHEMA_DELETE here and to TREE_SCRIPT_DELETE in the
    // script menu; the listener sees a different command from each menu.
    ob.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0, false));
    ob.setActionCommand("TREE_SCHEMA_DELETE");
    ob.addActionListener(actionListener);
    treeMenu.add(ob = new JMenuItem(IconLoader.getString("MENU_SERVER_SERVER_PROPERTIES"),
        IconLoader.getIcon("MENU_PROPERTIES")));
    ob.setMnemonic(IconLoader.getMnemonic("MENU_SERVER_SERVER_PROPERTIES_MNEM"));
    // Alt+Enter opens the properties item.
    ob.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, KeyEvent.ALT_MASK, false));
    ob.setActionCommand("TREE_SCHEMA_PROPERTIES");
    ob.addActionListener(actionListener);
    treeMenu.addSeparator();
    // The Tools label is a fixed English string, while the labels of its items come from
    // IconLoader.
    JMenu toolsMenu = new JMenu ("Tools");
    // JPopupMenu.add returns the component it was given, so the mnemonic T is set on the Tools
    // submenu itself.
    treeMenu.add(toolsMenu).setMnemonic(KeyEvent.VK_T);
    JMenuItem ti;
    toolsMenu.add(ti = new JMenuItem(IconLoader.getString("MENU_TOOLS_IMPORT_DATA"), IconLoader.getIcon("MENU_IMPORT"))).setMnemonic(KeyEvent.VK_I);
    ti.setActionCommand("TOOLS_IMPORT_CTX");
    ti.addActionListener(actionListener);

    toolsMenu.add(ti = new JMenuItem(IconLoader.getString("MENU_TOOLS_EXPORT_DATA"), IconLoader.getIcon("MENU_EXPORT"))).setMnemonic(KeyEvent.VK_E);
    ti.setActionCommand("TOOLS_EXPORT_CTX");
    ti.addActionListener(actionListener);
    toolsMenu.addSeparator();
    toolsMenu.add(ti = new JMenuItem(IconLoader.getString("MENU_TOOLS_SCRIPT_GENERATOR"), IconLoader.getIcon("MENU_SCRIPTGENERATOR"))).setMnemonic(KeyEvent.VK_G);
    ti.setActionCommand("TOOLS_SCRIPTGENERATOR_CTX");
    ti.addActionListener(actionListener);
    toolsMenu.add(ti = new JMenuItem(IconLoader.getString("MENU_TOOLS_ERDIAGRAM_GENERATOR"), IconLoader.getIcon("MENU_ERDIAGRAMGENERATOR"))).setMnemonic(IconLoader.getMnemonic("MENU_TOOLS_ERDIAGRAM_GENERATOR_MNEM"));
    ti.setActionCommand("TOOLS_ERDIAGRAMGENERATOR_CTX");
    ti.addActionListener(actionListener);

    // The DBA submenu is added only when both conditions hold, for example showDbaTools true with
    // operationMode 1; with mode 0, or with the flag off, the menu goes from Tools straight to the
    // separator before the query items.
    if (initPopupSchemaMenus.showDbaTools == true && operationMode == 1) {
      JMenu dbaMenu = new JMenu(IconLoader.getString("MENU_DBA_TOOLS"));
      treeMenu.add(dbaMenu).setMnemonic(KeyEvent.VK_D);
      dbaMenu.add(ti = new JMenuItem(IconLoader.getString("MENU_DBA_TOOLS_INSTANCEMANAGER"), IconLoader.getIcon("MENU_DBA_PARAMETERS"))).setMnemonic(IconLoader.getMnemonic("MENU_DBA_TOOLS_INSTANCEMANAGER_MNEM"));
      ti.setActionCommand("DBATOOLS_INSTANCEMANAGER_CTX");
      ti.addActionListener(actionListener);
      dbaMenu.addSeparator();
      dbaMenu.add(ti = new JMenuItem(IconLoader.getString("MENU_DBA_TOOLS_STORAGEMANAGER"), IconLoader.getIcon("MENU_DBA_STORAGE"))).setMnemonic(IconLoader.getMnemonic("MENU_DBA_TOOLS_STORAGEMANAGER_MNEM"));
      ti.setActionCommand("DBATOOLS_STORAGE_MANAGER_CTX");
      ti.addActionListener(actionListener);
      dbaMenu.add(ti = new JMenuItem(IconLoader.getString("MENU_DBA_TOOLS_ROLLBACKSEGMENTMANAGER"), IconLoader.getIcon("MENU_DBA_ROLLBACK"))).setMnemonic(IconLoader.getMnemonic("MENU_DBA_TOOLS_ROLLBACKSEGMENTMANAGER_MNEM"));
      ti.setActionCommand("DBATOOLS_ROLLBACKSEG_MANAGER_CTX");
      ti.addActionListener(actionListener);
      dbaMenu.add(ti = new JMenuItem(IconLoader.getString("MENU_DBA_TOOLS_REDOLOGMANAGER"), IconLoader.getIcon("MENU_DBA_REDOLOG"))).setMnemonic(IconLoader.getMnemonic("MENU_DBA_TOOLS_REDOLOGMANAGER_MNEM"));
      ti.setActionCommand("DBATOOLS_REDOLOG_MANAGER_CTX");
      ti.addActionListener(actionListener);
      dbaMenu.addSeparator();
      dbaMenu.add(ti = new JMenuItem(IconLoader.getString("MENU_DBA_TOOLS_SECURITYMANAGER"), IconLoader.getIcon("MENU_DBA_SECURITY"))).setMnemonic(IconLoader.getMnemonic("MENU_DBA_TOOLS_SECURITYMANAGER_MNEM"));
      ti.setActionCommand("DBATOOLS_SECURITY_MANAGER_CTX");
      ti.addActionListener(actionListener);
      dbaMenu.addSeparator();
      dbaMenu.add(ti = new JMenuItem(IconLoader.getString("MENU_DBA_TOOLS_SESSIONMANAGER"), IconLoader.getIcon("MENU_DBA_SESSION"))).setMnemonic(IconLoader.getMnemonic("MENU_DBA_TOOLS_SESSIONMANAGER_MNEM"));
      ti.setActionCommand("DBATOOLS_SESSION_MANAGER_CTX");
      ti.addActionListener(actionListener);
      dbaMenu.add(ti = new JMenuItem(IconLoader.getString("MENU_DBA_TOOLS_SGATRACE"), IconLoader.getIcon("MENU_DBA_SGATRACE"))).setMnemonic(IconLoader.getMnemonic("MENU_DBA_TOOLS_SGATRACE_MNEM"));
      ti.setActionCommand("DBATOOLS_SGATRACE_CTX");
      ti.addActionListener(actionListener);
      dbaMenu.add(ti = new JMenuItem(IconLoader.getString("MENU_DBA_TOOLS_STATISTICS"), IconLoader.getIcon("MENU_DBA_STATISTICS"))).setMnemonic(IconLoader.getMnemonic("MENU_DBA_TOOLS_STATISTICS_MNEM"));
      ti.setActionCommand("DBATOOLS_STATISTICS_CTX");
      ti.addActionListener(actionListener);
    }
    treeMenu.addSeparator();
    treeMenu.add(ob = new JMenuItem(IconLoader.getString("MENU_SERVER_QUERY_ANALYZER"), IconLoader.getIcon("MENU_ANALYZER")));
    ob.setMnemonic(IconLoader.getMnemonic("MENU_SERVER_QUERY_ANALYZER_MNEM"));
    // Ctrl+Q opens the query analyzer; the "as" variant below has no accelerator.
    ob.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Q, InputEvent.CTRL_MASK, false));
    ob.setActionCommand("QUERY_ANALYZER");
    ob.addActionListener(actionListener);
    treeMenu.add(ob = new JMenuItem(IconLoader.getString("MENU_SERVER_QUERY_ANALYZER_AS"), IconLoader.getIcon("MENU_ANALYZER_AS")));
    ob.setMnemonic(IconLoader.getMnemonic("MENU_SERVER_QUERY_ANALYZER_AS_MNEM"));
    ob.setActionCommand("QUERY_ANALYZER_AS");
    ob.addActionListener(actionListener);
    treeMenu.add(ob = new JMenuItem(IconLoader.getString("MENU_SERVER_QUERY_ANALYZERWINDOW"), IconLoader.getIcon("MENU_ANALYZERWINDOW")));
    ob.setMnemonic(IconLoader.getMnemonic("MENU_SERVER_QUERY_ANALYZERWINDOW_MNEM"));
    // The masks are separate bits, so adding them is the same as OR-ing them: SHIFT_MASK 1 plus
    // CTRL_MASK 2 gives 3, meaning Ctrl+Shift+W.
    ob.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_W, InputEvent.SHIFT_MASK + InputEvent.CTRL_MASK, false));
    ob.setActionCommand("QUERY_ANALYZERWINDOW");
    ob.addActionListener(actionListener);
    // Read on each build, so the query builder item shows up only in menus built while the flag is
    // true.
    if (initPopupSchemaMenus.showQueryBuilderMenu) {
      treeMenu.add(ob = new JMenuItem(IconLoader.getString("MENU_TOOLS_QUERY_BUILDER"), IconLoader.getIcon("MENU_QUERYBUILDER")));
      ob.setMnemonic(IconLoader.getMnemonic("MENU_TOOLS_QUERY_BUILDER_MNEM"));
      ob.setActionCommand("TOOLS_QUERYBUILDER_CTX");
      ob.addActionListener(actionListener);
    }
    treeMenu.addSeparator();
    treeMenu.add(ob = new JMenuItem(IconLoader.getString("MENU_SERVER_REFRESH"), IconLoader.getIcon("MENU_REFRESH")));
    ob.setMnemonic(IconLoader.getMnemonic("MENU_SERVER_REFRESH_MNEM"));
    // F5 with no modifier triggers TREE_REFRESH.
    ob.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false));
    ob.setActionCommand("TREE_REFRESH");
    ob.addActionListener(actionListener);
    return treeMenu;
  }

  /**
   * Returns the shared script menu; only the listener from the first call is wired to its items,
   * and later arguments are not used.
   */
  public static javax.swing.JPopupMenu getScriptPopupMenu(SessionAwareListener actionListener) {
    if (scriptPopupMenu == null) {
      JMenuItem ob = null;
      scriptPopupMenu = new javax.swing.JPopupMenu();
      // first set of commands
      scriptPopupMenu.add(ob = new JMenuItem("Open", IconLoader.getIcon("MENU_CLICKOPEN")));
      ob.setMnemonic(KeyEvent.VK_O);
      ob.setActionCommand("TREE_SCRIPT_OPEN");
      ob.addActionListener(actionListener);
      scriptPopupMenu.add(ob = new JMenuItem("Open in ...", IconLoader.getIcon("MENU_OPENIN")));
      ob.setMnemonic(KeyEvent.VK_I);
      ob.setActionCommand("TREE_SCRIPT_OPEN_IN");
      ob.addActionListener(actionListener);
      scriptPopupMenu.add(ob = new JMenuItem("Edit", IconLoader.getIcon("MENU_EDIT")));
      ob.setMnemonic(KeyEvent.VK_E);
      ob.setActionCommand("TREE_SCRIPT_EDIT");
      ob.addActionListener(actionListener);
      scriptPopupMenu.addSeparator();
      // next set of commands
      scriptPopupMenu.add(ob = new JMenuItem("New", IconLoader.getIcon("MENU_NEW")));
      ob.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, 0, false));
      ob.setMnemonic(KeyEvent.VK_N);
      ob.setActionCommand("TREE_SCRIPT_NEW");
      ob.addActionListener(actionListener);
      scriptPopupMenu.add(ob = new JMenuItem("Delete", IconLoader.getIcon("MENU_DELETE")));
      ob.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0, false));
      ob.setMnemonic(KeyEvent.VK_D);
      ob.setActionCommand("TREE_SCRIPT_DELETE");
      ob.addActionListener(actionListener);
      scriptPopupMenu.add(ob = new JMenuItem("Rename", IconLoader.getIcon("MENU_EMPTY")));
      ob.setMnemonic(KeyEvent.VK_R);
      ob.setActionCommand("TREE_SCRIPT_RENAME");
      ob.addActionListener(actionListener);
      scriptPopupMenu.addSeparator();
      // next group of commands
      scriptPopupMenu.add(ob = new JMenuItem("New Folder", IconLoader.getIcon("MENU_CREATEDIR")));
      ob.setMnemonic(KeyEvent.VK_C);
      // Same command as the first item of the schema menu, so the listener gets
      // TREE_SCRIPT_CREATE_DIRECTORY from both menus.
      ob.setActionCommand("TREE_SCRIPT_CREATE_DIRECTORY");
      ob.addActionListener(actionListener);
      scriptPopupMenu.addSeparator();
      // Mount and unmount form their own group after the separator above, apart from New Folder.
      scriptPopupMenu.add(ob = new JMenuItem("Mount Directory", IconLoader.getIcon("MENU_ADDDIR")));
      ob.setMnemonic(KeyEvent.VK_A);
      ob.setActionCommand("TREE_SCRIPT_MOUNT_DIRECTORY");
      ob.addActionListener(actionListener);
      scriptPopupMenu.add(ob = new JMenuItem("Unmount Directory", IconLoader.getIcon("MENU_REMOVEDIR")));
      ob.setMnemonic(KeyEvent.VK_U);
      ob.setActionCommand("TREE_SCRIPT_UNMOUNT_DIRECTORY");
      ob.addActionListener(actionListener);
    }
    // On every call after the first, this returns the same menu instance that was cached above.
    return scriptPopupMenu;
  }

}
