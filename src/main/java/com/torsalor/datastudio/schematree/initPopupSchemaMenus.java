/*
 * Builds popup menus for a tree of database objects, one static factory per object kind, plus two
 * for a script tree. Each call creates a new JPopupMenu, usually with object-level entries, and
 * three script submenus (current window, new window, file) whose action commands share a base and
 * differ by suffix: none, _NEWWIN or _FILEAS. Boolean parameters and AppConfig.isActivated()
 * choose optional entries. All but the two tree factories end with a separator and the private
 * common routine, which appends shared tools and query entries and reads the public static flags.
 * Items only carry an action command and the caller's listener.
 */
package com.torsalor.datastudio.schematree;

import app.ui.IconLoader;
import app.ui.LookAndFeelSetup;
import app.ui.SessionAwareListener;
import app.ui.AppConfig;

import java.awt.event.KeyEvent;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;

/**
 * Holds only static members and is final, so it cannot be subclassed. No constructor is declared,
 * so Java supplies a public no-argument one, even though no method here needs an instance.
 */
public final class initPopupSchemaMenus
{

	/**
	 * The common routine reads this each time a menu is built. When it is false, the query builder
	 * entry is left off the end of the shared block. The field is public, static and not final, so
	 * a change reaches only menus built afterwards, and every factory in the class sees the same
	 * value.
	 */
	public static boolean showQueryBuilderMenu = true;

	/**
	 * The common routine reads this together with productId. The DBA Tools submenu is added only
	 * when this is true and productId equals 1. As with the other flag, menus already built keep
	 * whatever the value was when they were made.
	 */
	public static boolean showDbaTools = true;

	public static boolean showSchemaExtras = false;

	public static boolean showLegacyItems = false;

	public static boolean showExperimentalItems = false;

	/**
	 * Builds the popup for a table column. It has no object-level create, alter or drop entries:
	 * it goes straight to three script submenus and then the shared block. CREATE is always
	 * listed, while ALTER and DROP appear only when their flags are set. For example,
	 * showAlterScript false and showDropScript true give each submenu CREATE then DROP, and both
	 * false leave a single CREATE in each. productId is only passed on to the common routine.
	 */
	public static JPopupMenu tableColumnMenu(SessionAwareListener al, boolean showAlterScript, boolean showDropScript, int productId)
	{

		LookAndFeelSetup.getShortcutKeyMask();
		JPopupMenu pMenu = new JPopupMenu();
		// This is reassigned after every add to the item just added, so each following
		// setMnemonic, setActionCommand and addActionListener call configures that item. Moving
		// one of those calls past the next add would configure a different item. The null start
		// value is replaced before it is ever read.
		JMenuItem mItem = null; // Utility variable

		// Script Column to Window Menu
		JMenu sMenu = new JMenu("Script Object to Window As");
		// JPopupMenu.add(JMenuItem) returns its argument, and JMenu is a JMenuItem. So mItem now
		// refers to the submenu itself, and the next line sets the submenu's own mnemonic rather
		// than one of its children's.
		mItem = pMenu.add(sMenu);
		// W, S and F are the mnemonics of the window, new window and file submenus in every object
		// menu in this class, so the same key reaches the same target whichever object was
		// clicked.
		mItem.setMnemonic('W');

		// Script to Window: CREATE
		mItem = sMenu.add(new JMenuItem("CREATE", IconLoader.getIcon("MENU_SCRIPT_CREATE")));
		mItem.setMnemonic('C');
		// A command with no suffix means the current-window target. The matching entries below
		// append _NEWWIN and _FILEAS to the same base, so renaming a command means changing all
		// three copies.
		mItem.setActionCommand("SCRIPT_TABLE_COLUMN_CREATE");
		// Every item in the popup gets the same listener instance. The action command set just
		// above is therefore what tells one choice from another in the ActionEvent the listener
		// receives.
		mItem.addActionListener(al);

		// Script to Window: ALTER
		if (showAlterScript)
		{
			// ALTER is added right after CREATE only when showAlterScript is true. Because items
			// are appended in order, skipping it moves DROP up one place and leaves no gap or
			// separator.
			mItem = sMenu.add(new JMenuItem("ALTER", IconLoader.getIcon("MENU_SCRIPT_ALTER")));
			mItem.setMnemonic('A');
			mItem.setActionCommand("SCRIPT_TABLE_COLUMN_ALTER");
			mItem.addActionListener(al);
		}

		// Script to Window: DROP
		if (showDropScript)
		{
			// DROP has its own flag, independent of ALTER, so all four combinations can occur. The
			// same two checks are repeated in each submenu so that the three submenus list the
			// same statements.
			mItem = sMenu.add(new JMenuItem("DROP", IconLoader.getIcon("MENU_SCRIPT_DROP")));
			mItem.setMnemonic('D');
			mItem.setActionCommand("SCRIPT_TABLE_COLUMN_DROP");
			mItem.addActionListener(al);
		}

		// Script Column to New Window Menu
		sMenu = new JMenu("Script Object to New Window As");
		mItem = pMenu.add(sMenu);
		mItem.setMnemonic('S');

		// Script to New Window: CREATE
		mItem = sMenu.add(new JMenuItem("CREATE", IconLoader.getIcon("MENU_SCRIPT_CREATE")));
		mItem.setMnemonic('C');
		// The label and icon match the window CREATE above, so only the _NEWWIN command tells the
		// two apart when the event arrives.
		mItem.setActionCommand("SCRIPT_TABLE_COLUMN_CREATE_NEWWIN");
		mItem.addActionListener(al);

		// Script to New Window: ALTER
		if (showAlterScript)
		{
			mItem = sMenu.add(new JMenuItem("ALTER", IconLoader.getIcon("MENU_SCRIPT_ALTER")));
			mItem.setMnemonic('A');
			mItem.setActionCommand("SCRIPT_TABLE_COLUMN_ALTER_NEWWIN");
			mItem.addActionListener(al);
		}

		// Script to New Window: DROP
		if (showDropScript)
		{
			mItem = sMenu.add(new JMenuItem("DROP", IconLoader.getIcon("MENU_SCRIPT_DROP")));
			mItem.setMnemonic('D');
			mItem.setActionCommand("SCRIPT_TABLE_COLUMN_DROP_NEWWIN");
			mItem.addActionListener(al);
		}

		// Script Column to File Menu
		sMenu = new JMenu("Script Object to File As");
		mItem = pMenu.add(sMenu);
		mItem.setMnemonic('F');

		// Script to File: CREATE
		mItem = sMenu.add(new JMenuItem("CREATE", IconLoader.getIcon("MENU_SCRIPT_CREATE")));
		mItem.setMnemonic('C');
		// _FILEAS marks the file target. This is the last of the three copies of each column
		// script command.
		mItem.setActionCommand("SCRIPT_TABLE_COLUMN_CREATE_FILEAS");
		mItem.addActionListener(al);

		// Script to File: ALTER
		if (showAlterScript)
		{
			mItem = sMenu.add(new JMenuItem("ALTER", IconLoader.getIcon("MENU_SCRIPT_ALTER")));
			mItem.setMnemonic('A');
			mItem.setActionCommand("SCRIPT_TABLE_COLUMN_ALTER_FILEAS");
			mItem.addActionListener(al);
		}

		// Script to File: DROP
		if (showDropScript)
		{
			mItem = sMenu.add(new JMenuItem("DROP", IconLoader.getIcon("MENU_SCRIPT_DROP")));
			mItem.setMnemonic('D');
			mItem.setActionCommand("SCRIPT_TABLE_COLUMN_DROP_FILEAS");
			mItem.addActionListener(al);
		}

		// The common routine adds no leading separator; it begins directly with its first item.
		// Each factory therefore supplies this separator to split its own entries from the shared
		// block.
		pMenu.addSeparator();

		// Options Menu Item
		init_AppendCommonMenuItems(pMenu, al, productId);

		// Returns the menu built by this call. Each call makes a new one, so later changes to the
		// static flags do not reach menus already returned.
		return pMenu;

	}

	/**
	 * Builds the table popup: create, alter and drop entries, an edit-data entry, properties, then
	 * three script submenus and the shared block. Unlike the other object menus, each submenu here
	 * opens with five data-statement scripts (SELECT (*), SELECT, INSERT, UPDATE, DELETE), then a
	 * separator and CREATE, CREATE (Full), ALTER and DROP. tableProps decides only whether CREATE
	 * (Full) appears. With it false, each submenu holds eight items and one separator; with it
	 * true, nine items.
	 */
	public static JPopupMenu tableMenu(SessionAwareListener al, boolean tableProps, int productId)
	{

		LookAndFeelSetup.getShortcutKeyMask();
		JPopupMenu pMenu = new JPopupMenu();
		JMenuItem mItem = null; // Utility variable

		// ///Create Table///
		mItem = pMenu.add(new JMenuItem("Create Table", IconLoader.getIcon("MENU_SCHEMA_TABLE_NEW")));
		mItem.setMnemonic('I');
		mItem.setActionCommand("SCHEMA_TABLE_NEW");
		mItem.addActionListener(al);

		// ///Alter Table///
		mItem = pMenu.add(new JMenuItem("Alter Table", IconLoader.getIcon("MENU_SCHEMA_TABLE_EDIT")));
		mItem.setMnemonic('U');
		mItem.setActionCommand("SCHEMA_TABLE_EDIT");
		mItem.addActionListener(al);

		// ///Drop Table///
		mItem = pMenu.add(new JMenuItem("Drop Table", IconLoader.getIcon("MENU_SCHEMA_TABLE_DROP")));
		mItem.setMnemonic('D');
		mItem.setActionCommand("SCHEMA_TABLE_DROP");
		mItem.addActionListener(al);

		// These top-level separators split the popup into object changes, data editing, properties
		// and scripting. The separator before the shared block is added further down.
		pMenu.addSeparator();

		// ///Edit Table Data///
		mItem = pMenu.add(new JMenuItem("Edit Table Data (Top 1000)", IconLoader.getIcon("MENU_EDIT_TABLEDATA")));
		mItem.setMnemonic('E');
		// Only the command EDIT_TABLE_DATA is sent. The row count in the label is text, and
		// nothing in this method passes a limit to the listener.
		mItem.setActionCommand("EDIT_TABLE_DATA");
		mItem.addActionListener(al);

		pMenu.addSeparator();

		// ///Table Properties///
		mItem = pMenu.add(new JMenuItem("Table Properties", IconLoader.getIcon("MENU_PROPERTIES")));
		mItem.setMnemonic('V');
		mItem.setActionCommand("SCHEMA_TABLE_VIEW");
		// Properties sends SCHEMA_TABLE_VIEW, and the other kinds follow the same
		// SCHEMA_<kind>_VIEW pattern. This is a different string from TREE_SCHEMA_PROPERTIES,
		// which the shared block's server properties entry sends.
		mItem.addActionListener(al);

		pMenu.addSeparator();

		// Script Table to Window Menu
		JMenu sMenu = new JMenu("Script Object to Window As");
		mItem = pMenu.add(sMenu);
		mItem.setMnemonic('W');

		// Script to Window: SELECT(*)
		mItem = sMenu.add(new JMenuItem("SELECT (*)", IconLoader.getIcon("MENU_AUTO_SELECTSTARSTMT")));
		mItem.setMnemonic('E');
		// SELECT (*) and SELECT are separate commands, SCRIPT_TABLE_SELECT_STAR and
		// SCRIPT_TABLE_SELECT, with mnemonics E and S, so each can be chosen by its own key.
		mItem.setActionCommand("SCRIPT_TABLE_SELECT_STAR");
		mItem.addActionListener(al);

		// Script to Window: SELECT
		mItem = sMenu.add(new JMenuItem("SELECT", IconLoader.getIcon("MENU_AUTO_SELECTSTMT")));
		mItem.setMnemonic('S');
		mItem.setActionCommand("SCRIPT_TABLE_SELECT");
		mItem.addActionListener(al);

		// Script to Window: INSERT
		mItem = sMenu.add(new JMenuItem("INSERT", IconLoader.getIcon("MENU_AUTO_INSERTSTMT")));
		mItem.setMnemonic('I');
		// INSERT, UPDATE and DELETE use commands without the TABLE segment (SCRIPT_INSERT,
		// SCRIPT_UPDATE, SCRIPT_DELETE), while SELECT, CREATE, ALTER and DROP keep it. A rename
		// must follow each string exactly as written here.
		mItem.setActionCommand("SCRIPT_INSERT");
		mItem.addActionListener(al);

		// Script to Window: UPDATE
		mItem = sMenu.add(new JMenuItem("UPDATE", IconLoader.getIcon("MENU_AUTO_UPDATESTMT")));
		mItem.setMnemonic('U');
		mItem.setActionCommand("SCRIPT_UPDATE");
		mItem.addActionListener(al);

		// Script to Window: DELETE
		mItem = sMenu.add(new JMenuItem("DELETE", IconLoader.getIcon("MENU_AUTO_DELETESTMT")));
		// DELETE and DROP both use mnemonic D in this submenu, so typing D does not pick one
		// directly. With the basic Swing menu UI, the selection instead moves between the matching
		// items.
		mItem.setMnemonic('D');
		mItem.setActionCommand("SCRIPT_DELETE");
		mItem.addActionListener(al);

		// This separator splits the data-statement scripts above from the definition scripts
		// below. It is always added, because CREATE, ALTER and DROP always follow.
		sMenu.addSeparator();

		// Script to Window: CREATE
		mItem = sMenu.add(new JMenuItem("CREATE", IconLoader.getIcon("MENU_SCRIPT_CREATE")));
		mItem.setMnemonic('C');
		mItem.setActionCommand("SCRIPT_TABLE_CREATE");
		mItem.addActionListener(al);

		// Script to Window: CREATE (Full)
		if (tableProps)
		{
			// CREATE (Full) is inserted between CREATE and ALTER only when tableProps is true. It
			// uses mnemonic R, which no other item in this submenu uses.
			mItem = sMenu.add(new JMenuItem("CREATE (Full)", IconLoader.getIcon("MENU_SCRIPT_CREATE")));
			mItem.setMnemonic('R');
			mItem.setActionCommand("SCRIPT_TABLE_CREATEFULL");
			mItem.addActionListener(al);
		}

		// Script to Window: ALTER
		mItem = sMenu.add(new JMenuItem("ALTER", IconLoader.getIcon("MENU_SCRIPT_ALTER")));
		mItem.setMnemonic('A');
		mItem.setActionCommand("SCRIPT_TABLE_ALTER");
		mItem.addActionListener(al);

		// Script to Window: DROP
		mItem = sMenu.add(new JMenuItem("DROP", IconLoader.getIcon("MENU_SCRIPT_DROP")));
		mItem.setMnemonic('D');
		mItem.setActionCommand("SCRIPT_TABLE_DROP");
		mItem.addActionListener(al);

		// Script Table to New Window Menu
		sMenu = new JMenu("Script Object to New Window As");
		mItem = pMenu.add(sMenu);
		mItem.setMnemonic('S');

		// Script to New Window: SELECT(*)
		mItem = sMenu.add(new JMenuItem("SELECT (*)", IconLoader.getIcon("MENU_AUTO_SELECTSTARSTMT")));
		mItem.setMnemonic('E');
		// The new-window submenu repeats the window submenu item for item, with _NEWWIN on each
		// command. The tableProps check is repeated here so that the three submenus list the same
		// statements.
		mItem.setActionCommand("SCRIPT_TABLE_SELECT_STAR_NEWWIN");
		mItem.addActionListener(al);

		// Script to New Window: SELECT
		mItem = sMenu.add(new JMenuItem("SELECT", IconLoader.getIcon("MENU_AUTO_SELECTSTMT")));
		mItem.setMnemonic('S');
		mItem.setActionCommand("SCRIPT_TABLE_SELECT_NEWWIN");
		mItem.addActionListener(al);

		// Script to New Window: INSERT
		mItem = sMenu.add(new JMenuItem("INSERT", IconLoader.getIcon("MENU_AUTO_INSERTSTMT")));
		mItem.setMnemonic('I');
		mItem.setActionCommand("SCRIPT_INSERT_NEWWIN");
		mItem.addActionListener(al);

		// Script to New Window: UPDATE
		mItem = sMenu.add(new JMenuItem("UPDATE", IconLoader.getIcon("MENU_AUTO_UPDATESTMT")));
		mItem.setMnemonic('U');
		mItem.setActionCommand("SCRIPT_UPDATE_NEWWIN");
		mItem.addActionListener(al);

		// Script to New Window: DELETE
		mItem = sMenu.add(new JMenuItem("DELETE", IconLoader.getIcon("MENU_AUTO_DELETESTMT")));
		mItem.setMnemonic('D');
		mItem.setActionCommand("SCRIPT_DELETE_NEWWIN");
		mItem.addActionListener(al);

		sMenu.addSeparator();

		// Script to New Window: CREATE
		mItem = sMenu.add(new JMenuItem("CREATE", IconLoader.getIcon("MENU_SCRIPT_CREATE")));
		mItem.setMnemonic('C');
		mItem.setActionCommand("SCRIPT_TABLE_CREATE_NEWWIN");
		mItem.addActionListener(al);

		// Script to New Window: CREATE (Full)
		if (tableProps)
		{
			mItem = sMenu.add(new JMenuItem("CREATE (Full)", IconLoader.getIcon("MENU_SCRIPT_CREATE")));
			mItem.setMnemonic('R');
			mItem.setActionCommand("SCRIPT_TABLE_CREATEFULL_NEWWIN");
			mItem.addActionListener(al);
		}
		// Script to New Window: ALTER
		mItem = sMenu.add(new JMenuItem("ALTER", IconLoader.getIcon("MENU_SCRIPT_ALTER")));
		mItem.setMnemonic('A');
		mItem.setActionCommand("SCRIPT_TABLE_ALTER_NEWWIN");
		mItem.addActionListener(al);

		// Script to New Window: DROP
		mItem = sMenu.add(new JMenuItem("DROP", IconLoader.getIcon("MENU_SCRIPT_DROP")));
		mItem.setMnemonic('D');
		mItem.setActionCommand("SCRIPT_TABLE_DROP_NEWWIN");
		mItem.addActionListener(al);

		// Script Table to File Menu
		sMenu = new JMenu("Script Object to File As");
		mItem = pMenu.add(sMenu);
		mItem.setMnemonic('F');

		// Script to File: SELECT(*)
		mItem = sMenu.add(new JMenuItem("SELECT (*)", IconLoader.getIcon("MENU_AUTO_SELECTSTARSTMT")));
		mItem.setMnemonic('E');
		// The file submenu is the third copy, with _FILEAS on every command. Its order and
		// mnemonics match the two submenus above.
		mItem.setActionCommand("SCRIPT_TABLE_SELECT_STAR_FILEAS");
		mItem.addActionListener(al);

		// Script to File: SELECT
		mItem = sMenu.add(new JMenuItem("SELECT", IconLoader.getIcon("MENU_AUTO_SELECTSTMT")));
		mItem.setMnemonic('S');
		mItem.setActionCommand("SCRIPT_TABLE_SELECT_FILEAS");
		mItem.addActionListener(al);

		// Script to File: INSERT
		mItem = sMenu.add(new JMenuItem("INSERT", IconLoader.getIcon("MENU_AUTO_INSERTSTMT")));
		mItem.setMnemonic('I');
		mItem.setActionCommand("SCRIPT_INSERT_FILEAS");
		mItem.addActionListener(al);

		// Script to File: UPDATE
		mItem = sMenu.add(new JMenuItem("UPDATE", IconLoader.getIcon("MENU_AUTO_UPDATESTMT")));
		mItem.setMnemonic('U');
		mItem.setActionCommand("SCRIPT_UPDATE_FILEAS");
		mItem.addActionListener(al);

		// Script to File: DELETE
		mItem = sMenu.add(new JMenuItem("DELETE", IconLoader.getIcon("MENU_AUTO_DELETESTMT")));
		mItem.setMnemonic('D');
		mItem.setActionCommand("SCRIPT_DELETE_FILEAS");
		mItem.addActionListener(al);

		sMenu.addSeparator();

		// Script to File: CREATE
		mItem = sMenu.add(new JMenuItem("CREATE", IconLoader.getIcon("MENU_SCRIPT_CREATE")));
		mItem.setMnemonic('C');
		mItem.setActionCommand("SCRIPT_TABLE_CREATE_FILEAS");
		mItem.addActionListener(al);

		// Script to File: CREATE (Full)
		if (tableProps)
		{
			mItem = sMenu.add(new JMenuItem("CREATE (Full)", IconLoader.getIcon("MENU_SCRIPT_CREATE")));
			mItem.setMnemonic('R');
			mItem.setActionCommand("SCRIPT_TABLE_CREATEFULL_FILEAS");
			mItem.addActionListener(al);
		}
		// Script to File: ALTER
		mItem = sMenu.add(new JMenuItem("ALTER", IconLoader.getIcon("MENU_SCRIPT_ALTER")));
		mItem.setMnemonic('A');
		mItem.setActionCommand("SCRIPT_TABLE_ALTER_FILEAS");
		mItem.addActionListener(al);

		// Script to File: DROP
		mItem = sMenu.add(new JMenuItem("DROP", IconLoader.getIcon("MENU_SCRIPT_DROP")));
		mItem.setMnemonic('D');
		mItem.setActionCommand("SCRIPT_TABLE_DROP_FILEAS");
		mItem.addActionListener(al);

		pMenu.addSeparator();

		init_AppendCommonMenuItems(pMenu, al, productId);

		return pMenu;

	}

	/**
	 * Builds the view popup, where three flags act independently. tableProps adds the top-level
	 * Alter View entry, showAlterScript adds ALTER, and showReplaceScript adds CREATE OR REPLACE
	 * to each script submenu. A view's submenus offer SELECT as their only data script. For
	 * example, with showAlterScript false and showReplaceScript true, each submenu reads SELECT,
	 * separator, CREATE, CREATE OR REPLACE, DROP.
	 */
	public static JPopupMenu viewMenu(SessionAwareListener al, boolean tableProps, boolean showAlterScript,
		boolean showReplaceScript, int productId)
	{

		LookAndFeelSetup.getShortcutKeyMask();
		JPopupMenu pMenu = new JPopupMenu();
		JMenuItem mItem = null; // Utility variable

		// ///Create View///
		mItem = pMenu.add(new JMenuItem("Create View", IconLoader.getIcon("MENU_SCHEMA_VIEW_NEW")));
		mItem.setMnemonic('I');
		mItem.setActionCommand("SCHEMA_VIEW_NEW");
		mItem.addActionListener(al);

		// ///Alter View///
		if (tableProps)
		{
			// Alter View depends on tableProps, not on showAlterScript. A caller can therefore
			// offer this top-level entry without the ALTER script, or the ALTER script without
			// this entry.
			mItem = pMenu.add(new JMenuItem("Alter View", IconLoader.getIcon("MENU_SCHEMA_VIEW_EDIT")));
			mItem.setMnemonic('U');
			mItem.setActionCommand("SCHEMA_VIEW_EDIT");
			mItem.addActionListener(al);

		}

		// ///Drop View///
		mItem = pMenu.add(new JMenuItem("Drop View", IconLoader.getIcon("MENU_SCHEMA_VIEW_DROP")));
		mItem.setMnemonic('D');
		mItem.setActionCommand("SCHEMA_VIEW_DROP");
		mItem.addActionListener(al);

		pMenu.addSeparator();

		// ///View Properties///
		mItem = pMenu.add(new JMenuItem("View Properties", IconLoader.getIcon("MENU_PROPERTIES")));
		mItem.setMnemonic('V');
		mItem.setActionCommand("SCHEMA_VIEW_VIEW");
		mItem.addActionListener(al);

		pMenu.addSeparator();

		// Script View to Window Menu
		JMenu sMenu = new JMenu("Script Object to Window As");
		mItem = pMenu.add(sMenu);
		mItem.setMnemonic('W');

		// Script to Window: SELECT
		mItem = sMenu.add(new JMenuItem("SELECT", IconLoader.getIcon("MENU_AUTO_SELECTSTMT")));
		mItem.setMnemonic('S');
		// View script commands carry the VIEW segment (SCRIPT_VIEW_SELECT), unlike the table
		// menu's SCRIPT_TABLE_SELECT, so each object kind sends its own string.
		mItem.setActionCommand("SCRIPT_VIEW_SELECT");
		mItem.addActionListener(al);

		// This separator is always added, because CREATE and DROP follow it whatever the flags
		// are.
		sMenu.addSeparator();

		// Script to Window: CREATE
		mItem = sMenu.add(new JMenuItem("CREATE", IconLoader.getIcon("MENU_SCRIPT_CREATE")));
		mItem.setMnemonic('C');
		mItem.setActionCommand("SCRIPT_VIEW_CREATE");
		mItem.addActionListener(al);

		// Script to Window: ALTER
		if (showAlterScript)
		{
			mItem = sMenu.add(new JMenuItem("ALTER", IconLoader.getIcon("MENU_SCRIPT_ALTER")));
			mItem.setMnemonic('A');
			mItem.setActionCommand("SCRIPT_VIEW_ALTER");
			mItem.addActionListener(al);
		}

		if (showReplaceScript)
		{
			// CREATE OR REPLACE reuses the alter icon. Here it comes after ALTER, whereas the
			// function, procedure and trigger menus place it before ALTER.
			mItem = sMenu.add(new JMenuItem("CREATE OR REPLACE", IconLoader.getIcon("MENU_SCRIPT_ALTER")));
			mItem.setMnemonic('R');
			mItem.setActionCommand("SCRIPT_VIEW_REPLACE");
			mItem.addActionListener(al);
		}

		// Script to Window: DROP
		mItem = sMenu.add(new JMenuItem("DROP", IconLoader.getIcon("MENU_SCRIPT_DROP")));
		mItem.setMnemonic('D');
		mItem.setActionCommand("SCRIPT_VIEW_DROP");
		mItem.addActionListener(al);

		// Script View to New Window Menu
		sMenu = new JMenu("Script Object to New Window As");
		mItem = pMenu.add(sMenu);
		mItem.setMnemonic('S');

		// Script to New Window: SELECT
		mItem = sMenu.add(new JMenuItem("SELECT", IconLoader.getIcon("MENU_AUTO_SELECTSTMT")));
		mItem.setMnemonic('S');
		mItem.setActionCommand("SCRIPT_VIEW_SELECT_NEWWIN");
		mItem.addActionListener(al);

		sMenu.addSeparator();

		// Script to New Window: CREATE
		mItem = sMenu.add(new JMenuItem("CREATE", IconLoader.getIcon("MENU_SCRIPT_CREATE")));
		mItem.setMnemonic('C');
		mItem.setActionCommand("SCRIPT_VIEW_CREATE_NEWWIN");
		mItem.addActionListener(al);

		// Script to New Window: ALTER
		if (showAlterScript)
		{
			mItem = sMenu.add(new JMenuItem("ALTER", IconLoader.getIcon("MENU_SCRIPT_ALTER")));
			mItem.setMnemonic('A');
			mItem.setActionCommand("SCRIPT_VIEW_ALTER_NEWWIN");
			mItem.addActionListener(al);
		}
		// The alter and replace checks are repeated for every submenu, so all three list the same
		// statements for any flag combination.
		if (showReplaceScript)
		{
			mItem = sMenu.add(new JMenuItem("CREATE OR REPLACE", IconLoader.getIcon("MENU_SCRIPT_ALTER")));
			mItem.setMnemonic('R');
			mItem.setActionCommand("SCRIPT_VIEW_REPLACE_NEWWIN");
			mItem.addActionListener(al);
		}

		// Script to New Window: DROP
		mItem = sMenu.add(new JMenuItem("DROP", IconLoader.getIcon("MENU_SCRIPT_DROP")));
		mItem.setMnemonic('D');
		mItem.setActionCommand("SCRIPT_VIEW_DROP_NEWWIN");
		mItem.addActionListener(al);

		// Script View to File Menu
		sMenu = new JMenu("Script Object to File As");
		mItem = pMenu.add(sMenu);
		mItem.setMnemonic('F');

		// Script to File: SELECT
		mItem = sMenu.add(new JMenuItem("SELECT", IconLoader.getIcon("MENU_AUTO_SELECTSTMT")));
		mItem.setMnemonic('S');
		mItem.setActionCommand("SCRIPT_VIEW_SELECT_FILEAS");
		mItem.addActionListener(al);

		sMenu.addSeparator();

		// Script to File: CREATE
		mItem = sMenu.add(new JMenuItem("CREATE", IconLoader.getIcon("MENU_SCRIPT_CREATE")));
		mItem.setMnemonic('C');
		mItem.setActionCommand("SCRIPT_VIEW_CREATE_FILEAS");
		mItem.addActionListener(al);

		// Script to File: ALTER
		if (showAlterScript)
		{
			mItem = sMenu.add(new JMenuItem("ALTER", IconLoader.getIcon("MENU_SCRIPT_ALTER")));
			mItem.setMnemonic('A');
			mItem.setActionCommand("SCRIPT_VIEW_ALTER_FILEAS");
			mItem.addActionListener(al);
		}

		if (showReplaceScript)
		{
			mItem = sMenu.add(new JMenuItem("CREATE OR REPLACE", IconLoader.getIcon("MENU_SCRIPT_ALTER")));
			mItem.setMnemonic('R');
			mItem.setActionCommand("SCRIPT_VIEW_REPLACE_FILEAS");
			mItem.addActionListener(al);
		}

		// Script to File: DROP
		mItem = sMenu.add(new JMenuItem("DROP", IconLoader.getIcon("MENU_SCRIPT_DROP")));
		mItem.setMnemonic('D');
		mItem.setActionCommand("SCRIPT_VIEW_DROP_FILEAS");
		mItem.addActionListener(al);

		pMenu.addSeparator();

		init_AppendCommonMenuItems(pMenu, al, productId);

		return pMenu;

	}

	/**
	 * Builds the function popup from six flags. showAlterMenu adds the top-level Alter Function
	 * entry. canEditSourceCode and AppConfig.isActivated() together add the editor entry.
	 * showReplaceScript and showAlterScript add CREATE OR REPLACE and ALTER scripts.
	 * showExecuteScript and showExecuteBindScript add EXECUTE and EXECUTE BIND after a separator.
	 * Each submenu applies the same checks in the same order, so they always match; with all flags
	 * false, each is just CREATE then DROP.
	 */
	public static JPopupMenu functionMenu(SessionAwareListener al, boolean showAlterMenu, boolean showAlterScript,
		boolean showReplaceScript, boolean showExecuteScript, boolean showExecuteBindScript, boolean canEditSourceCode,
		int productId)
	{
		LookAndFeelSetup.getShortcutKeyMask();
		JPopupMenu pMenu = new JPopupMenu();
		JMenuItem mItem = null; // Utility variable

		// ///Create Function///
		mItem = pMenu.add(new JMenuItem("Create Function", IconLoader.getIcon("MENU_SCHEMA_FUNCTION_NEW")));
		mItem.setMnemonic('I');
		mItem.setActionCommand("SCHEMA_FUNCTION_NEW");
		mItem.addActionListener(al);

		// ///Alter Function///
		if (showAlterMenu)
		{
			// This top-level entry depends on showAlterMenu only. The ALTER scripts in the
			// submenus have their own flag, showAlterScript.
			mItem = pMenu.add(new JMenuItem("Alter Function", IconLoader.getIcon("MENU_SCHEMA_FUNCTION_EDIT")));
			mItem.setMnemonic('U');
			mItem.setActionCommand("SCHEMA_FUNCTION_EDIT");
			mItem.addActionListener(al);
		}

		// ///Drop Function///
		mItem = pMenu.add(new JMenuItem("Drop Function", IconLoader.getIcon("MENU_SCHEMA_FUNCTION_DROP")));
		mItem.setMnemonic('D');
		mItem.setActionCommand("SCHEMA_FUNCTION_DROP");
		mItem.addActionListener(al);

		// ///Edit Function///
		if (canEditSourceCode && AppConfig.isActivated())
		{
			// This separator is inside the branch, so it appears only together with the editor
			// item. Both canEditSourceCode and AppConfig.isActivated() must be true for either to
			// show.
			pMenu.addSeparator();

			// The editor entry sends PROCEDURE_EDITOR, the same command as the procedure, package
			// and package body editor entries. The command alone therefore does not say which kind
			// of object was clicked.
			mItem = pMenu.add(new JMenuItem("Edit in Function Editor", IconLoader.getIcon("MENU_PROCEDITOR")));
			mItem.setMnemonic('E');
			mItem.setActionCommand("PROCEDURE_EDITOR");
			mItem.addActionListener(al);
		}

		// This separator is unconditional. With the editor block present, the popup shows Drop,
		// separator, editor, separator, Properties; without it, a single separator sits between
		// Drop and Properties.
		pMenu.addSeparator();

		// ///Function Properties///
		mItem = pMenu.add(new JMenuItem("Function Properties", IconLoader.getIcon("MENU_PROPERTIES")));
		mItem.setMnemonic('V');
		mItem.setActionCommand("SCHEMA_FUNCTION_VIEW");
		mItem.addActionListener(al);

		pMenu.addSeparator();

		// Script Function to Window Menu
		JMenu sMenu = new JMenu("Script Object to Window As");
		mItem = pMenu.add(sMenu);
		mItem.setMnemonic('W');

		// Script to Window: CREATE
		mItem = sMenu.add(new JMenuItem("CREATE", IconLoader.getIcon("MENU_SCRIPT_CREATE")));
		mItem.setMnemonic('C');
		// Each submenu's order is CREATE, CREATE OR REPLACE, ALTER, DROP, then the execute group.
		// REPLACE and ALTER share the alter icon and differ only in label, mnemonic (R or A) and
		// command.
		mItem.setActionCommand("SCRIPT_FUNCTION_CREATE");
		mItem.addActionListener(al);

		// Script to Window: REPLACE
		if (showReplaceScript)
		{
			mItem = sMenu.add(new JMenuItem("CREATE OR REPLACE", IconLoader.getIcon("MENU_SCRIPT_ALTER")));
			mItem.setMnemonic('R');
			mItem.setActionCommand("SCRIPT_FUNCTION_REPLACE");
			mItem.addActionListener(al);
		}

		// Script to Window: ALTER
		if (showAlterScript)
		{
			mItem = sMenu.add(new JMenuItem("ALTER", IconLoader.getIcon("MENU_SCRIPT_ALTER")));
			mItem.setMnemonic('A');
			mItem.setActionCommand("SCRIPT_FUNCTION_ALTER");
			mItem.addActionListener(al);
		}

		// Script to Window: DROP
		mItem = sMenu.add(new JMenuItem("DROP", IconLoader.getIcon("MENU_SCRIPT_DROP")));
		mItem.setMnemonic('D');
		mItem.setActionCommand("SCRIPT_FUNCTION_DROP");
		mItem.addActionListener(al);

		// The separator is added only when at least one execute item follows, so a submenu never
		// ends with one. Both flags false gives CREATE, DROP. showExecuteScript true alone gives
		// CREATE, DROP, separator, EXECUTE.
		if (showExecuteBindScript || showExecuteScript)
		{
			sMenu.addSeparator();
		}

		// Script to Window: EXECUTE
		if (showExecuteScript)
		{
			mItem = sMenu.add(new JMenuItem("EXECUTE", IconLoader.getIcon("MENU_SCRIPT_EXECUTE")));
			mItem.setMnemonic('E');
			mItem.setActionCommand("SCRIPT_FUNCTION_EXECUTE");
			mItem.addActionListener(al);
		}

		// Script to Window: BIND EXECUTE
		if (showExecuteBindScript)
		{
			// EXECUTE BIND uses mnemonic B and its own icon. It can appear without EXECUTE; the
			// separator above is still added because its check uses either flag.
			mItem = sMenu.add(new JMenuItem("EXECUTE BIND", IconLoader.getIcon("MENU_SCRIPT_EXECUTE_BIND")));
			mItem.setMnemonic('B');
			mItem.setActionCommand("SCRIPT_FUNCTION_EXECUTE_BIND");
			mItem.addActionListener(al);
		}

		// Script Function to New Window Menu
		sMenu = new JMenu("Script Object to New Window As");
		mItem = pMenu.add(sMenu);
		mItem.setMnemonic('S');

		// Script to New Window: CREATE
		mItem = sMenu.add(new JMenuItem("CREATE", IconLoader.getIcon("MENU_SCRIPT_CREATE")));
		mItem.setMnemonic('C');
		mItem.setActionCommand("SCRIPT_FUNCTION_CREATE_NEWWIN");
		mItem.addActionListener(al);

		// Script to New Window: REPLACE
		if (showReplaceScript)
		{
			mItem = sMenu.add(new JMenuItem("CREATE OR REPLACE", IconLoader.getIcon("MENU_SCRIPT_ALTER")));
			mItem.setMnemonic('R');
			mItem.setActionCommand("SCRIPT_FUNCTION_REPLACE_NEWWIN");
			mItem.addActionListener(al);
		}

		// Script to New Window: ALTER
		if (showAlterScript)
		{
			mItem = sMenu.add(new JMenuItem("ALTER", IconLoader.getIcon("MENU_SCRIPT_ALTER")));
			mItem.setMnemonic('A');
			mItem.setActionCommand("SCRIPT_FUNCTION_ALTER_NEWWIN");
			mItem.addActionListener(al);
		}

		// Script to New Window: DROP
		mItem = sMenu.add(new JMenuItem("DROP", IconLoader.getIcon("MENU_SCRIPT_DROP")));
		mItem.setMnemonic('D');
		mItem.setActionCommand("SCRIPT_FUNCTION_DROP_NEWWIN");
		mItem.addActionListener(al);

		// This is the same either-flag check as in the window submenu, repeated so that the
		// new-window list keeps the same layout.
		if (showExecuteBindScript || showExecuteScript)
		{
			sMenu.addSeparator();
		}

		// Script to New Window: EXECUTE
		if (showExecuteScript)
		{
			mItem = sMenu.add(new JMenuItem("EXECUTE", IconLoader.getIcon("MENU_SCRIPT_EXECUTE")));
			mItem.setMnemonic('E');
			mItem.setActionCommand("SCRIPT_FUNCTION_EXECUTE_NEWWIN");
			mItem.addActionListener(al);
		}

		// Script to New Window: EXECUTE BIND
		if (showExecuteBindScript)
		{
			mItem = sMenu.add(new JMenuItem("EXECUTE BIND", IconLoader.getIcon("MENU_SCRIPT_EXECUTE_BIND")));
			mItem.setMnemonic('B');
			mItem.setActionCommand("SCRIPT_FUNCTION_EXECUTE_BIND_NEWWIN");
			mItem.addActionListener(al);
		}

		// Script Function to File Menu
		sMenu = new JMenu("Script Object to File As");
		mItem = pMenu.add(sMenu);
		mItem.setMnemonic('F');

		// Script to File: CREATE
		mItem = sMenu.add(new JMenuItem("CREATE", IconLoader.getIcon("MENU_SCRIPT_CREATE")));
		mItem.setMnemonic('C');
		mItem.setActionCommand("SCRIPT_FUNCTION_CREATE_FILEAS");
		mItem.addActionListener(al);

		// Script to File: REPLACE
		if (showReplaceScript)
		{
			mItem = sMenu.add(new JMenuItem("CREATE OR REPLACE", IconLoader.getIcon("MENU_SCRIPT_ALTER")));
			mItem.setMnemonic('R');
			mItem.setActionCommand("SCRIPT_FUNCTION_REPLACE_FILEAS");
			mItem.addActionListener(al);
		}

		// Script to File: ALTER
		if (showAlterScript)
		{
			mItem = sMenu.add(new JMenuItem("ALTER", IconLoader.getIcon("MENU_SCRIPT_ALTER")));
			mItem.setMnemonic('A');
			mItem.setActionCommand("SCRIPT_FUNCTION_ALTER_FILEAS");
			mItem.addActionListener(al);
		}

		// Script to File: DROP
		mItem = sMenu.add(new JMenuItem("DROP", IconLoader.getIcon("MENU_SCRIPT_DROP")));
		mItem.setMnemonic('D');
		mItem.setActionCommand("SCRIPT_FUNCTION_DROP_FILEAS");
		mItem.addActionListener(al);

		if (showExecuteBindScript || showExecuteScript)
		{
			sMenu.addSeparator();
		}

		// Script to File: EXECUTE
		if (showExecuteScript)
		{
			mItem = sMenu.add(new JMenuItem("EXECUTE", IconLoader.getIcon("MENU_SCRIPT_EXECUTE")));
			mItem.setMnemonic('E');
			mItem.setActionCommand("SCRIPT_FUNCTION_EXECUTE_FILEAS");
			mItem.addActionListener(al);
		}

		// Script to File: EXECUTE BIND
		if (showExecuteBindScript)
		{
			mItem = sMenu.add(new JMenuItem("EXECUTE BIND", IconLoader.getIcon("MENU_SCRIPT_EXECUTE_BIND")));
			mItem.setMnemonic('B');
			mItem.setActionCommand("SCRIPT_FUNCTION_EXECUTE_BIND_FILEAS");
			mItem.addActionListener(al);
		}

		// Closes the function-specific part before the shared block. productId goes only to that
		// routine.
		pMenu.addSeparator();

		init_AppendCommonMenuItems(pMenu, al, productId);

		return pMenu;

	}

	/**
	 * Builds a reduced function popup with only the execute scripts and the shared block. Its
	 * commands are the same strings the full function menu uses (SCRIPT_FUNCTION_EXECUTE, the BIND
	 * form, and their _NEWWIN and _FILEAS forms), so a choice here sends exactly what the same
	 * choice in the full menu would. There are no separators inside the submenus, since nothing
	 * comes before the execute items.
	 */
	public static JPopupMenu functionExecuteMenu(SessionAwareListener al, boolean showExecuteScript,
		boolean showExecuteBindScript, int productId)
	{

		LookAndFeelSetup.getShortcutKeyMask();
		JPopupMenu pMenu = new JPopupMenu();
		JMenuItem mItem = null; // Utility variable

		// Script Function to Window Menu
		JMenu sMenu = new JMenu("Script Object to Window As");
		// The three submenus are added before it is known whether they will get any items. When
		// both flags are false, each is still added and stays empty.
		mItem = pMenu.add(sMenu);
		mItem.setMnemonic('W');

		// Script to Window: EXECUTE
		if (showExecuteScript)
		{
			mItem = sMenu.add(new JMenuItem("EXECUTE", IconLoader.getIcon("MENU_SCRIPT_EXECUTE")));
			mItem.setMnemonic('E');
			mItem.setActionCommand("SCRIPT_FUNCTION_EXECUTE");
			mItem.addActionListener(al);
		}

		// Script to Window: EXECUTE BIND
		if (showExecuteBindScript)
		{
			mItem = sMenu.add(new JMenuItem("EXECUTE BIND", IconLoader.getIcon("MENU_SCRIPT_EXECUTE_BIND")));
			mItem.setMnemonic('B');
			mItem.setActionCommand("SCRIPT_FUNCTION_EXECUTE_BIND");
			mItem.addActionListener(al);
		}

		// Script Function to New Window Menu
		sMenu = new JMenu("Script Object to New Window As");
		mItem = pMenu.add(sMenu);
		mItem.setMnemonic('S');

		// Script to New Window: EXECUTE
		if (showExecuteScript)
		{
			mItem = sMenu.add(new JMenuItem("EXECUTE", IconLoader.getIcon("MENU_SCRIPT_EXECUTE")));
			mItem.setMnemonic('E');
			mItem.setActionCommand("SCRIPT_FUNCTION_EXECUTE_NEWWIN");
			mItem.addActionListener(al);
		}

		// Script to New Window: EXECUTE BIND
		if (showExecuteBindScript)
		{
			mItem = sMenu.add(new JMenuItem("EXECUTE BIND", IconLoader.getIcon("MENU_SCRIPT_EXECUTE_BIND")));
			mItem.setMnemonic('B');
			mItem.setActionCommand("SCRIPT_FUNCTION_EXECUTE_BIND_NEWWIN");
			mItem.addActionListener(al);
		}

		// Script Function to File Menu
		sMenu = new JMenu("Script Object to File As");
		mItem = pMenu.add(sMenu);
		mItem.setMnemonic('F');

		// Script to File: EXECUTE
		if (showExecuteScript)
		{
			mItem = sMenu.add(new JMenuItem("EXECUTE", IconLoader.getIcon("MENU_SCRIPT_EXECUTE")));
			mItem.setMnemonic('E');
			mItem.setActionCommand("SCRIPT_FUNCTION_EXECUTE_FILEAS");
			mItem.addActionListener(al);
		}

		// Script to File: EXECUTE BIND
		if (showExecuteBindScript)
		{
			mItem = sMenu.add(new JMenuItem("EXECUTE BIND", IconLoader.getIcon("MENU_SCRIPT_EXECUTE_BIND")));
			mItem.setMnemonic('B');
			mItem.setActionCommand("SCRIPT_FUNCTION_EXECUTE_BIND_FILEAS");
			mItem.addActionListener(al);
		}

		// The only separator this method adds at the top level, placed between the three submenus
		// and the shared block.
		pMenu.addSeparator();

		init_AppendCommonMenuItems(pMenu, al, productId);

		return pMenu;

	}

	/**
	 * Builds the procedure popup with the same structure as the function menu. The same six flags
	 * gate the same entries in the same places; only labels, icon keys and the PROCEDURE segment
	 * of each command differ. The two methods are separate copies, so a change to one menu's item
	 * order or flag handling must be made in both to keep them alike.
	 */
	public static JPopupMenu procedureMenu(SessionAwareListener al, boolean showAlterMenu, boolean showAlterScript,
		boolean showReplaceScript, boolean showExecuteScript, boolean showExecuteBindScript, boolean canEditSourceCode,
		int productId)
	{
		LookAndFeelSetup.getShortcutKeyMask();
		JPopupMenu pMenu = new JPopupMenu();
		JMenuItem mItem = null; // Utility variable

		// ///Create Procedure///
		mItem = pMenu.add(new JMenuItem("Create Procedure", IconLoader.getIcon("MENU_SCHEMA_PROCEDURE_NEW")));
		mItem.setMnemonic('I');
		mItem.setActionCommand("SCHEMA_PROCEDURE_NEW");
		mItem.addActionListener(al);

		// ///Alter Procedure///
		if (showAlterMenu)
		{
			// This is gated by showAlterMenu, as in the function menu; showAlterScript controls
			// only the submenu ALTER items.
			mItem = pMenu.add(new JMenuItem("Alter Procedure", IconLoader.getIcon("MENU_SCHEMA_PROCEDURE_EDIT")));
			mItem.setMnemonic('U');
			mItem.setActionCommand("SCHEMA_PROCEDURE_EDIT");
			mItem.addActionListener(al);
		}

		// ///Drop Procedure///
		mItem = pMenu.add(new JMenuItem("Drop Procedure", IconLoader.getIcon("MENU_SCHEMA_PROCEDURE_DROP")));
		mItem.setMnemonic('D');
		mItem.setActionCommand("SCHEMA_PROCEDURE_DROP");
		mItem.addActionListener(al);

		// ///Edit Procedure///
		if (canEditSourceCode && AppConfig.isActivated())
		{
			// As in the function menu, this separator is inside the branch. When editing is off,
			// Drop is then followed by a single separator before Properties rather than two in a
			// row.
			pMenu.addSeparator();

			// The label differs from the function menu's, but the command is the same
			// PROCEDURE_EDITOR string.
			mItem = pMenu.add(new JMenuItem("Edit in Procedure Editor", IconLoader.getIcon("MENU_PROCEDITOR")));
			mItem.setMnemonic('E');
			mItem.setActionCommand("PROCEDURE_EDITOR");
			mItem.addActionListener(al);
		}

		pMenu.addSeparator();

		// ///Procedure Properties///
		mItem = pMenu.add(new JMenuItem("Procedure Properties", IconLoader.getIcon("MENU_PROPERTIES")));
		mItem.setMnemonic('V');
		mItem.setActionCommand("SCHEMA_PROCEDURE_VIEW");
		mItem.addActionListener(al);

		pMenu.addSeparator();

		// Script Procedure to Window Menu
		JMenu sMenu = new JMenu("Script Object to Window As");
		mItem = pMenu.add(sMenu);
		mItem.setMnemonic('W');

		// Script to Window: CREATE
		mItem = sMenu.add(new JMenuItem("CREATE", IconLoader.getIcon("MENU_SCRIPT_CREATE")));
		mItem.setMnemonic('C');
		mItem.setActionCommand("SCRIPT_PROCEDURE_CREATE");
		mItem.addActionListener(al);

		// Script to Window: REPLACE
		if (showReplaceScript)
		{
			mItem = sMenu.add(new JMenuItem("CREATE OR REPLACE", IconLoader.getIcon("MENU_SCRIPT_ALTER")));
			mItem.setMnemonic('R');
			mItem.setActionCommand("SCRIPT_PROCEDURE_REPLACE");
			mItem.addActionListener(al);
		}

		// Script to Window: ALTER
		if (showAlterScript)
		{
			mItem = sMenu.add(new JMenuItem("ALTER", IconLoader.getIcon("MENU_SCRIPT_ALTER")));
			mItem.setMnemonic('A');
			mItem.setActionCommand("SCRIPT_PROCEDURE_ALTER");
			mItem.addActionListener(al);
		}

		// Script to Window: DROP
		mItem = sMenu.add(new JMenuItem("DROP", IconLoader.getIcon("MENU_SCRIPT_DROP")));
		mItem.setMnemonic('D');
		mItem.setActionCommand("SCRIPT_PROCEDURE_DROP");
		mItem.addActionListener(al);

		// A separator is added only if an EXECUTE or EXECUTE BIND item follows. For example,
		// showExecuteBindScript true alone gives CREATE, DROP, separator, EXECUTE BIND.
		if (showExecuteBindScript || showExecuteScript)
		{
			sMenu.addSeparator();
		}

		// Script to Window: EXECUTE
		if (showExecuteScript)
		{
			mItem = sMenu.add(new JMenuItem("EXECUTE", IconLoader.getIcon("MENU_SCRIPT_EXECUTE")));
			mItem.setMnemonic('E');
			mItem.setActionCommand("SCRIPT_PROCEDURE_EXECUTE");
			mItem.addActionListener(al);
		}

		// Script to Window: EXECUTE BIND
		if (showExecuteBindScript)
		{
			mItem = sMenu.add(new JMenuItem("EXECUTE BIND", IconLoader.getIcon("MENU_SCRIPT_EXECUTE_BIND")));
			mItem.setMnemonic('B');
			mItem.setActionCommand("SCRIPT_PROCEDURE_EXECUTE_BIND");
			mItem.addActionListener(al);
		}

		// Script Procedure to New Window Menu
		sMenu = new JMenu("Script Object to New Window As");
		mItem = pMenu.add(sMenu);
		mItem.setMnemonic('S');

		// Script to New Window: CREATE
		mItem = sMenu.add(new JMenuItem("CREATE", IconLoader.getIcon("MENU_SCRIPT_CREATE")));
		mItem.setMnemonic('C');
		mItem.setActionCommand("SCRIPT_PROCEDURE_CREATE_NEWWIN");
		mItem.addActionListener(al);

		// Script to New Window: REPLACE
		if (showReplaceScript)
		{
			mItem = sMenu.add(new JMenuItem("CREATE OR REPLACE", IconLoader.getIcon("MENU_SCRIPT_ALTER")));
			mItem.setMnemonic('R');
			mItem.setActionCommand("SCRIPT_PROCEDURE_REPLACE_NEWWIN");
			mItem.addActionListener(al);
		}

		// Script to New Window: ALTER
		if (showAlterScript)
		{
			mItem = sMenu.add(new JMenuItem("ALTER", IconLoader.getIcon("MENU_SCRIPT_ALTER")));
			mItem.setMnemonic('A');
			mItem.setActionCommand("SCRIPT_PROCEDURE_ALTER_NEWWIN");
			mItem.addActionListener(al);
		}

		// Script to New Window: DROP
		mItem = sMenu.add(new JMenuItem("DROP", IconLoader.getIcon("MENU_SCRIPT_DROP")));
		mItem.setMnemonic('D');
		mItem.setActionCommand("SCRIPT_PROCEDURE_DROP_NEWWIN");
		mItem.addActionListener(al);

		// This repeats the window submenu's separator rule so that the new-window submenu has the
		// same shape.
		if (showExecuteBindScript || showExecuteScript)
		{
			sMenu.addSeparator();
		}

		// Script to New Window: EXECUTE
		if (showExecuteScript)
		{
			mItem = sMenu.add(new JMenuItem("EXECUTE", IconLoader.getIcon("MENU_SCRIPT_EXECUTE")));
			mItem.setMnemonic('E');
			mItem.setActionCommand("SCRIPT_PROCEDURE_EXECUTE_NEWWIN");
			mItem.addActionListener(al);
		}

		// Script to New Window: EXECUTE BIND
		if (showExecuteBindScript)
		{
			mItem = sMenu.add(new JMenuItem("EXECUTE BIND", IconLoader.getIcon("MENU_SCRIPT_EXECUTE_BIND")));
			mItem.setMnemonic('B');
			mItem.setActionCommand("SCRIPT_PROCEDURE_EXECUTE_BIND_NEWWIN");
			mItem.addActionListener(al);
		}

		// Script Procedure to File Menu
		sMenu = new JMenu("Script Object to File As");
		mItem = pMenu.add(sMenu);
		mItem.setMnemonic('F');

		// Script to File: CREATE
		mItem = sMenu.add(new JMenuItem("CREATE", IconLoader.getIcon("MENU_SCRIPT_CREATE")));
		mItem.setMnemonic('C');
		mItem.setActionCommand("SCRIPT_PROCEDURE_CREATE_FILEAS");
		mItem.addActionListener(al);

		// Script to File: REPLACE
		if (showReplaceScript)
		{
			mItem = sMenu.add(new JMenuItem("CREATE OR REPLACE", IconLoader.getIcon("MENU_SCRIPT_ALTER")));
			mItem.setMnemonic('R');
			mItem.setActionCommand("SCRIPT_PROCEDURE_REPLACE_FILEAS");
			mItem.addActionListener(al);
		}

		// Script to File: ALTER
		if (showAlterScript)
		{
			mItem = sMenu.add(new JMenuItem("ALTER", IconLoader.getIcon("MENU_SCRIPT_ALTER")));
			mItem.setMnemonic('A');
			mItem.setActionCommand("SCRIPT_PROCEDURE_ALTER_FILEAS");
			mItem.addActionListener(al);
		}

		// Script to File: DROP
		mItem = sMenu.add(new JMenuItem("DROP", IconLoader.getIcon("MENU_SCRIPT_DROP")));
		mItem.setMnemonic('D');
		mItem.setActionCommand("SCRIPT_PROCEDURE_DROP_FILEAS");
		mItem.addActionListener(al);

		if (showExecuteBindScript || showExecuteScript)
		{
			sMenu.addSeparator();
		}

		// Script to File: EXECUTE
		if (showExecuteScript)
		{
			mItem = sMenu.add(new JMenuItem("EXECUTE", IconLoader.getIcon("MENU_SCRIPT_EXECUTE")));
			mItem.setMnemonic('E');
			mItem.setActionCommand("SCRIPT_PROCEDURE_EXECUTE_FILEAS");
			mItem.addActionListener(al);
		}

		// Script to File: EXECUTE BIND
		if (showExecuteBindScript)
		{
			mItem = sMenu.add(new JMenuItem("EXECUTE BIND", IconLoader.getIcon("MENU_SCRIPT_EXECUTE_BIND")));
			mItem.setMnemonic('B');
			mItem.setActionCommand("SCRIPT_PROCEDURE_EXECUTE_BIND_FILEAS");
			mItem.addActionListener(al);
		}

		pMenu.addSeparator();

		init_AppendCommonMenuItems(pMenu, al, productId);

		return pMenu;

	}

	/**
	 * Builds the execute-only procedure popup, the procedure twin of the reduced function menu. It
	 * sends the same SCRIPT_PROCEDURE_EXECUTE family of commands as the full procedure menu, and
	 * it adds no object-level entries.
	 */
	public static JPopupMenu procedureExecuteMenu(SessionAwareListener al, boolean showExecuteScript,
		boolean showExecuteBindScript, int productId)
	{

		LookAndFeelSetup.getShortcutKeyMask();
		JPopupMenu pMenu = new JPopupMenu();
		JMenuItem mItem = null; // Utility variable

		// Script Procedure to Window Menu
		JMenu sMenu = new JMenu("Script Object to Window As");
		// As in the reduced function menu, the submenus are added unconditionally. Passing false
		// for both flags yields three empty submenus followed by the shared block.
		mItem = pMenu.add(sMenu);
		mItem.setMnemonic('W');

		// Script to Window: EXECUTE
		if (showExecuteScript)
		{
			mItem = sMenu.add(new JMenuItem("EXECUTE", IconLoader.getIcon("MENU_SCRIPT_EXECUTE")));
			mItem.setMnemonic('E');
			mItem.setActionCommand("SCRIPT_PROCEDURE_EXECUTE");
			mItem.addActionListener(al);
		}

		// Script to Window: EXECUTE BIND
		if (showExecuteBindScript)
		{
			mItem = sMenu.add(new JMenuItem("EXECUTE BIND", IconLoader.getIcon("MENU_SCRIPT_EXECUTE_BIND")));
			mItem.setMnemonic('B');
			mItem.setActionCommand("SCRIPT_PROCEDURE_EXECUTE_BIND");
			mItem.addActionListener(al);
		}

		// Script Procedure to New Window Menu
		sMenu = new JMenu("Script Object to New Window As");
		mItem = pMenu.add(sMenu);
		mItem.setMnemonic('S');

		// Script to New Window: EXECUTE
		if (showExecuteScript)
		{
			mItem = sMenu.add(new JMenuItem("EXECUTE", IconLoader.getIcon("MENU_SCRIPT_EXECUTE")));
			mItem.setMnemonic('E');
			mItem.setActionCommand("SCRIPT_PROCEDURE_EXECUTE_NEWWIN");
			mItem.addActionListener(al);
		}

		// Script to New Window: EXECUTE BIND
		if (showExecuteBindScript)
		{
			mItem = sMenu.add(new JMenuItem("EXECUTE BIND", IconLoader.getIcon("MENU_SCRIPT_EXECUTE_BIND")));
			mItem.setMnemonic('B');
			mItem.setActionCommand("SCRIPT_PROCEDURE_EXECUTE_BIND_NEWWIN");
			mItem.addActionListener(al);
		}

		// Script Procedure to File Menu
		sMenu = new JMenu("Script Object to File As");
		mItem = pMenu.add(sMenu);
		mItem.setMnemonic('F');

		// Script to File: EXECUTE
		if (showExecuteScript)
		{
			mItem = sMenu.add(new JMenuItem("EXECUTE", IconLoader.getIcon("MENU_SCRIPT_EXECUTE")));
			mItem.setMnemonic('E');
			mItem.setActionCommand("SCRIPT_PROCEDURE_EXECUTE_FILEAS");
			mItem.addActionListener(al);
		}

		// Script to File: EXECUTE BIND
		if (showExecuteBindScript)
		{
			mItem = sMenu.add(new JMenuItem("EXECUTE BIND", IconLoader.getIcon("MENU_SCRIPT_EXECUTE_BIND")));
			mItem.setMnemonic('B');
			mItem.setActionCommand("SCRIPT_PROCEDURE_EXECUTE_BIND_FILEAS");
			mItem.addActionListener(al);
		}

		pMenu.addSeparator();

		init_AppendCommonMenuItems(pMenu, al, productId);

		return pMenu;

	}

	/**
	 * Builds the trigger popup. showAlterMenu gates the top-level Alter Trigger entry, while
	 * showReplaceScript and showAlterScript gate CREATE OR REPLACE and ALTER in each submenu, in
	 * that order after CREATE. There is no execute group and no editor entry, so each submenu
	 * holds two to four items; with both script flags true, it reads CREATE, CREATE OR REPLACE,
	 * ALTER, DROP.
	 */
	public static JPopupMenu triggerMenu(SessionAwareListener al, boolean showAlterMenu, boolean showAlterScript,
		boolean showReplaceScript, int productId)
	{

		LookAndFeelSetup.getShortcutKeyMask();
		JPopupMenu pMenu = new JPopupMenu();
		JMenuItem mItem = null; // Utility variable

		// ///Create Trigger///
		mItem = pMenu.add(new JMenuItem("Create Trigger", IconLoader.getIcon("MENU_SCHEMA_TRIGGER_NEW")));
		mItem.setMnemonic('I');
		mItem.setActionCommand("SCHEMA_TRIGGER_NEW");
		mItem.addActionListener(al);

		// ///Alter Trigger///
		if (showAlterMenu)
		{
			// Only showAlterMenu controls this entry; it does not affect the ALTER scripts below.
			mItem = pMenu.add(new JMenuItem("Alter Trigger", IconLoader.getIcon("MENU_SCHEMA_TRIGGER_EDIT")));
			mItem.setMnemonic('U');
			mItem.setActionCommand("SCHEMA_TRIGGER_EDIT");
			mItem.addActionListener(al);
		}

		// ///Drop Trigger///
		mItem = pMenu.add(new JMenuItem("Drop Trigger", IconLoader.getIcon("MENU_SCHEMA_TRIGGER_DROP")));
		mItem.setMnemonic('D');
		mItem.setActionCommand("SCHEMA_TRIGGER_DROP");
		mItem.addActionListener(al);

		pMenu.addSeparator();

		// ///Trigger Properties///
		mItem = pMenu.add(new JMenuItem("Trigger Properties", IconLoader.getIcon("MENU_PROPERTIES")));
		mItem.setMnemonic('V');
		mItem.setActionCommand("SCHEMA_TRIGGER_VIEW");
		mItem.addActionListener(al);

		pMenu.addSeparator();

		// Script Trigger to Window Menu
		JMenu sMenu = new JMenu("Script Object to Window As");
		mItem = pMenu.add(sMenu);
		mItem.setMnemonic('W');

		// Script to Window: CREATE
		mItem = sMenu.add(new JMenuItem("CREATE", IconLoader.getIcon("MENU_SCRIPT_CREATE")));
		mItem.setMnemonic('C');
		mItem.setActionCommand("SCRIPT_TRIGGER_CREATE");
		mItem.addActionListener(al);

		// Script to Window: REPLACE
		if (showReplaceScript)
		{
			// REPLACE is checked before ALTER, so with both flags set the replace item sits
			// directly under CREATE.
			mItem = sMenu.add(new JMenuItem("CREATE OR REPLACE", IconLoader.getIcon("MENU_SCRIPT_ALTER")));
			mItem.setMnemonic('R');
			mItem.setActionCommand("SCRIPT_TRIGGER_REPLACE");
			mItem.addActionListener(al);
		}

		// Script to Window: ALTER
		if (showAlterScript)
		{
			mItem = sMenu.add(new JMenuItem("ALTER", IconLoader.getIcon("MENU_SCRIPT_ALTER")));
			mItem.setMnemonic('A');
			mItem.setActionCommand("SCRIPT_TRIGGER_ALTER");
			mItem.addActionListener(al);
		}

		// Script to Window: DROP
		mItem = sMenu.add(new JMenuItem("DROP", IconLoader.getIcon("MENU_SCRIPT_DROP")));
		mItem.setMnemonic('D');
		mItem.setActionCommand("SCRIPT_TRIGGER_DROP");
		mItem.addActionListener(al);

		// Script Trigger to New Window Menu
		sMenu = new JMenu("Script Object to New Window As");
		mItem = pMenu.add(sMenu);
		mItem.setMnemonic('S');

		// Script to New Window: CREATE
		mItem = sMenu.add(new JMenuItem("CREATE", IconLoader.getIcon("MENU_SCRIPT_CREATE")));
		mItem.setMnemonic('C');
		mItem.setActionCommand("SCRIPT_TRIGGER_CREATE_NEWWIN");
		mItem.addActionListener(al);

		// Script to New Window: REPLACE
		if (showReplaceScript)
		{
			mItem = sMenu.add(new JMenuItem("CREATE OR REPLACE", IconLoader.getIcon("MENU_SCRIPT_ALTER")));
			mItem.setMnemonic('R');
			mItem.setActionCommand("SCRIPT_TRIGGER_REPLACE_NEWWIN");
			mItem.addActionListener(al);
		}

		// Script to New Window: ALTER
		if (showAlterScript)
		{
			mItem = sMenu.add(new JMenuItem("ALTER", IconLoader.getIcon("MENU_SCRIPT_ALTER")));
			mItem.setMnemonic('A');
			mItem.setActionCommand("SCRIPT_TRIGGER_ALTER_NEWWIN");
			mItem.addActionListener(al);
		}

		// Script to New Window: DROP
		mItem = sMenu.add(new JMenuItem("DROP", IconLoader.getIcon("MENU_SCRIPT_DROP")));
		mItem.setMnemonic('D');
		mItem.setActionCommand("SCRIPT_TRIGGER_DROP_NEWWIN");
		mItem.addActionListener(al);

		// Script Trigger to File Menu
		sMenu = new JMenu("Script Object to File As");
		mItem = pMenu.add(sMenu);
		mItem.setMnemonic('F');

		// Script to File: CREATE
		mItem = sMenu.add(new JMenuItem("CREATE", IconLoader.getIcon("MENU_SCRIPT_CREATE")));
		mItem.setMnemonic('C');
		mItem.setActionCommand("SCRIPT_TRIGGER_CREATE_FILEAS");
		mItem.addActionListener(al);

		// Script to File: REPLACE
		if (showReplaceScript)
		{
			mItem = sMenu.add(new JMenuItem("CREATE OR REPLACE", IconLoader.getIcon("MENU_SCRIPT_ALTER")));
			mItem.setMnemonic('R');
			mItem.setActionCommand("SCRIPT_TRIGGER_REPLACE_FILEAS");
			mItem.addActionListener(al);
		}

		// Script to File: ALTER
		if (showAlterScript)
		{
			mItem = sMenu.add(new JMenuItem("ALTER", IconLoader.getIcon("MENU_SCRIPT_ALTER")));
			mItem.setMnemonic('A');
			mItem.setActionCommand("SCRIPT_TRIGGER_ALTER_FILEAS");
			mItem.addActionListener(al);
		}

		// Script to File: DROP
		mItem = sMenu.add(new JMenuItem("DROP", IconLoader.getIcon("MENU_SCRIPT_DROP")));
		mItem.setMnemonic('D');
		mItem.setActionCommand("SCRIPT_TRIGGER_DROP_FILEAS");
		mItem.addActionListener(al);

		pMenu.addSeparator();

		init_AppendCommonMenuItems(pMenu, al, productId);

		return pMenu;

	}

	/**
	 * Builds the constraint popup. It has no create, drop or properties entries at the top level,
	 * only three submenus with CREATE and DROP scripts, followed by the shared block. It takes no
	 * flags, so only the shared block's productId check and the static flags change its layout.
	 */
	public static JPopupMenu constraintMenu(SessionAwareListener al, int productId)
	{

		LookAndFeelSetup.getShortcutKeyMask();
		JPopupMenu pMenu = new JPopupMenu();
		JMenuItem mItem = null; // Utility variable

		// Script Constraint to Window Menu
		JMenu sMenu = new JMenu("Script Object to Window As");
		// The window submenu is the very first entry here, with no separator above it, because no
		// object-level entries come before it.
		mItem = pMenu.add(sMenu);
		mItem.setMnemonic('W');

		// Script to Window: CREATE
		mItem = sMenu.add(new JMenuItem("CREATE", IconLoader.getIcon("MENU_SCRIPT_CREATE")));
		mItem.setMnemonic('C');
		mItem.setActionCommand("SCRIPT_CONSTRAINT_CREATE");
		mItem.addActionListener(al);

		// Script to Window: DROP
		mItem = sMenu.add(new JMenuItem("DROP", IconLoader.getIcon("MENU_SCRIPT_DROP")));
		mItem.setMnemonic('D');
		mItem.setActionCommand("SCRIPT_CONSTRAINT_DROP");
		mItem.addActionListener(al);

		// Script Constraint to New Window Menu
		sMenu = new JMenu("Script Object to New Window As");
		mItem = pMenu.add(sMenu);
		mItem.setMnemonic('S');

		// Script to New Window: CREATE
		mItem = sMenu.add(new JMenuItem("CREATE", IconLoader.getIcon("MENU_SCRIPT_CREATE")));
		mItem.setMnemonic('C');
		mItem.setActionCommand("SCRIPT_CONSTRAINT_CREATE_NEWWIN");
		mItem.addActionListener(al);

		// Script to New Window: DROP
		mItem = sMenu.add(new JMenuItem("DROP", IconLoader.getIcon("MENU_SCRIPT_DROP")));
		mItem.setMnemonic('D');
		mItem.setActionCommand("SCRIPT_CONSTRAINT_DROP_NEWWIN");
		mItem.addActionListener(al);

		// Script Constraint to File Menu
		sMenu = new JMenu("Script Object to File As");
		mItem = pMenu.add(sMenu);
		mItem.setMnemonic('F');

		// Script to File: CREATE
		mItem = sMenu.add(new JMenuItem("CREATE", IconLoader.getIcon("MENU_SCRIPT_CREATE")));
		mItem.setMnemonic('C');
		mItem.setActionCommand("SCRIPT_CONSTRAINT_CREATE_FILEAS");
		mItem.addActionListener(al);

		// Script to File: DROP
		mItem = sMenu.add(new JMenuItem("DROP", IconLoader.getIcon("MENU_SCRIPT_DROP")));
		mItem.setMnemonic('D');
		mItem.setActionCommand("SCRIPT_CONSTRAINT_DROP_FILEAS");
		mItem.addActionListener(al);

		pMenu.addSeparator();

		init_AppendCommonMenuItems(pMenu, al, productId);

		return pMenu;

	}

	/**
	 * Builds the database popup. tableProps gates only the top-level Alter Database entry. The
	 * script submenus hold fixed CREATE and DROP items and never an ALTER script, whatever the
	 * flag is.
	 */
	public static JPopupMenu databaseMenu(SessionAwareListener al, boolean tableProps, int productId)
	{

		LookAndFeelSetup.getShortcutKeyMask();
		JPopupMenu pMenu = new JPopupMenu();
		JMenuItem mItem = null; // Utility variable

		// ///Create Database///
		mItem = pMenu.add(new JMenuItem("Create Database", IconLoader.getIcon("MENU_SCHEMA_DATABASE_NEW")));
		mItem.setMnemonic('I');
		mItem.setActionCommand("SCHEMA_DATABASE_NEW");
		mItem.addActionListener(al);

		// ///Alter Database///
		if (tableProps)
		{
			// Alter Database appears between Create and Drop only when tableProps is true;
			// otherwise Drop follows Create directly.
			mItem = pMenu.add(new JMenuItem("Alter Database", IconLoader.getIcon("MENU_SCHEMA_DATABASE_EDIT")));
			mItem.setMnemonic('U');
			mItem.setActionCommand("SCHEMA_DATABASE_EDIT");
			mItem.addActionListener(al);
		}

		// ///Drop Database///
		mItem = pMenu.add(new JMenuItem("Drop Database", IconLoader.getIcon("MENU_SCHEMA_DATABASE_DROP")));
		mItem.setMnemonic('D');
		mItem.setActionCommand("SCHEMA_DATABASE_DROP");
		mItem.addActionListener(al);

		pMenu.addSeparator();

		// ///Database Properties///
		mItem = pMenu.add(new JMenuItem("Database Properties", IconLoader.getIcon("MENU_PROPERTIES")));
		mItem.setMnemonic('V');
		mItem.setActionCommand("SCHEMA_DATABASE_VIEW");
		mItem.addActionListener(al);

		pMenu.addSeparator();

		// Script Database to Window Menu
		JMenu sMenu = new JMenu("Script Object to Window As");
		mItem = pMenu.add(sMenu);
		mItem.setMnemonic('W');

		// Script to Window: CREATE
		mItem = sMenu.add(new JMenuItem("CREATE", IconLoader.getIcon("MENU_SCRIPT_CREATE")));
		// Database script commands follow the same SCRIPT_<kind>_<statement> pattern, with the
		// _NEWWIN and _FILEAS copies below.
		mItem.setMnemonic('C');
		mItem.setActionCommand("SCRIPT_DATABASE_CREATE");
		mItem.addActionListener(al);

		// Script to Window: DROP
		mItem = sMenu.add(new JMenuItem("DROP", IconLoader.getIcon("MENU_SCRIPT_DROP")));
		mItem.setMnemonic('D');
		mItem.setActionCommand("SCRIPT_DATABASE_DROP");
		mItem.addActionListener(al);

		// Script Database to New Window Menu
		sMenu = new JMenu("Script Object to New Window As");
		mItem = pMenu.add(sMenu);
		mItem.setMnemonic('S');

		// Script to New Window: CREATE
		mItem = sMenu.add(new JMenuItem("CREATE", IconLoader.getIcon("MENU_SCRIPT_CREATE")));
		mItem.setMnemonic('C');
		mItem.setActionCommand("SCRIPT_DATABASE_CREATE_NEWWIN");
		mItem.addActionListener(al);

		// Script to New Window: DROP
		mItem = sMenu.add(new JMenuItem("DROP", IconLoader.getIcon("MENU_SCRIPT_DROP")));
		mItem.setMnemonic('D');
		mItem.setActionCommand("SCRIPT_DATABASE_DROP_NEWWIN");
		mItem.addActionListener(al);

		// Script Database to File Menu
		sMenu = new JMenu("Script Object to File As");
		mItem = pMenu.add(sMenu);
		mItem.setMnemonic('F');

		// Script to File: CREATE
		mItem = sMenu.add(new JMenuItem("CREATE", IconLoader.getIcon("MENU_SCRIPT_CREATE")));
		mItem.setMnemonic('C');
		mItem.setActionCommand("SCRIPT_DATABASE_CREATE_FILEAS");
		mItem.addActionListener(al);

		// Script to File: DROP
		mItem = sMenu.add(new JMenuItem("DROP", IconLoader.getIcon("MENU_SCRIPT_DROP")));
		mItem.setMnemonic('D');
		mItem.setActionCommand("SCRIPT_DATABASE_DROP_FILEAS");
		mItem.addActionListener(al);

		pMenu.addSeparator();

		init_AppendCommonMenuItems(pMenu, al, productId);

		return pMenu;

	}

	/**
	 * Builds the datatype popup with create, drop, properties and CREATE/DROP scripts, but no
	 * alter entry. The top-level commands use the UDDT segment (SCHEMA_UDDT_NEW), while the script
	 * commands use DATATYPE (SCRIPT_DATATYPE_CREATE). Searching for either spelling alone
	 * therefore finds only part of this menu's commands.
	 */
	public static JPopupMenu datatypeMenu(SessionAwareListener al, int productId)
	{

		LookAndFeelSetup.getShortcutKeyMask();
		JPopupMenu pMenu = new JPopupMenu();
		JMenuItem mItem = null; // Utility variable

		// ///Create Datatype///
		mItem = pMenu.add(new JMenuItem("Create Datatype", IconLoader.getIcon("MENU_SCHEMA_UDDT_NEW")));
		mItem.setMnemonic('I');
		mItem.setActionCommand("SCHEMA_UDDT_NEW");
		mItem.addActionListener(al);

		// ///Drop Datatype///
		mItem = pMenu.add(new JMenuItem("Drop Datatype", IconLoader.getIcon("MENU_SCHEMA_UDDT_DROP")));
		mItem.setMnemonic('D');
		mItem.setActionCommand("SCHEMA_UDDT_DROP");
		mItem.addActionListener(al);

		pMenu.addSeparator();

		// ///Datatype Properties///
		mItem = pMenu.add(new JMenuItem("Datatype Properties", IconLoader.getIcon("MENU_PROPERTIES")));
		mItem.setMnemonic('V');
		mItem.setActionCommand("SCHEMA_UDDT_VIEW");
		mItem.addActionListener(al);

		pMenu.addSeparator();

		// Script Datatype to Window Menu
		JMenu sMenu = new JMenu("Script Object to Window As");
		mItem = pMenu.add(sMenu);
		mItem.setMnemonic('W');

		// Script to Window: CREATE
		mItem = sMenu.add(new JMenuItem("CREATE", IconLoader.getIcon("MENU_SCRIPT_CREATE")));
		mItem.setMnemonic('C');
		// Note DATATYPE here against UDDT in the top-level commands above; both belong to this one
		// menu.
		mItem.setActionCommand("SCRIPT_DATATYPE_CREATE");
		mItem.addActionListener(al);

		// Script to Window: DROP
		mItem = sMenu.add(new JMenuItem("DROP", IconLoader.getIcon("MENU_SCRIPT_DROP")));
		mItem.setMnemonic('D');
		mItem.setActionCommand("SCRIPT_DATATYPE_DROP");
		mItem.addActionListener(al);

		// Script Datatype to New Window Menu
		sMenu = new JMenu("Script Object to New Window As");
		mItem = pMenu.add(sMenu);
		mItem.setMnemonic('S');

		// Script to New Window: CREATE
		mItem = sMenu.add(new JMenuItem("CREATE", IconLoader.getIcon("MENU_SCRIPT_CREATE")));
		mItem.setMnemonic('C');
		mItem.setActionCommand("SCRIPT_DATATYPE_CREATE_NEWWIN");
		mItem.addActionListener(al);

		// Script to New Window: DROP
		mItem = sMenu.add(new JMenuItem("DROP", IconLoader.getIcon("MENU_SCRIPT_DROP")));
		mItem.setMnemonic('D');
		mItem.setActionCommand("SCRIPT_DATATYPE_DROP_NEWWIN");
		mItem.addActionListener(al);

		// Script Datatype to File Menu
		sMenu = new JMenu("Script Object to File As");
		mItem = pMenu.add(sMenu);
		mItem.setMnemonic('F');

		// Script to File: CREATE
		mItem = sMenu.add(new JMenuItem("CREATE", IconLoader.getIcon("MENU_SCRIPT_CREATE")));
		mItem.setMnemonic('C');
		mItem.setActionCommand("SCRIPT_DATATYPE_CREATE_FILEAS");
		mItem.addActionListener(al);

		// Script to File: DROP
		mItem = sMenu.add(new JMenuItem("DROP", IconLoader.getIcon("MENU_SCRIPT_DROP")));
		mItem.setMnemonic('D');
		mItem.setActionCommand("SCRIPT_DATATYPE_DROP_FILEAS");
		mItem.addActionListener(al);

		pMenu.addSeparator();

		init_AppendCommonMenuItems(pMenu, al, productId);

		return pMenu;

	}

	/**
	 * Builds the default popup. As in the database menu, tableProps adds only the top-level alter
	 * entry, and the submenus hold CREATE and DROP.
	 */
	public static JPopupMenu defaultMenu(SessionAwareListener al, boolean tableProps, int productId)
	{

		LookAndFeelSetup.getShortcutKeyMask();
		JPopupMenu pMenu = new JPopupMenu();
		JMenuItem mItem = null; // Utility variable

		// ///Create Default///
		mItem = pMenu.add(new JMenuItem("Create Default", IconLoader.getIcon("MENU_SCHEMA_DEFAULT_NEW")));
		mItem.setMnemonic('I');
		mItem.setActionCommand("SCHEMA_DEFAULT_NEW");
		mItem.addActionListener(al);

		// ///Alter Default///
		if (tableProps)
		{
			mItem = pMenu.add(new JMenuItem("Alter Default", IconLoader.getIcon("MENU_SCHEMA_DEFAULT_EDIT")));
			mItem.setMnemonic('A');
			mItem.setActionCommand("SCHEMA_DEFAULT_EDIT");
			mItem.addActionListener(al);
		}

		// ///Drop Default///
		mItem = pMenu.add(new JMenuItem("Drop Default", IconLoader.getIcon("MENU_SCHEMA_DEFAULT_DROP")));
		mItem.setMnemonic('D');
		mItem.setActionCommand("SCHEMA_DEFAULT_DROP");
		mItem.addActionListener(al);

		pMenu.addSeparator();

		// ///Default Properties///
		mItem = pMenu.add(new JMenuItem("Default Properties", IconLoader.getIcon("MENU_PROPERTIES")));
		mItem.setMnemonic('V');
		mItem.setActionCommand("SCHEMA_DEFAULT_VIEW");
		mItem.addActionListener(al);

		pMenu.addSeparator();

		// Script Default to Window Menu
		JMenu sMenu = new JMenu("Script Object to Window As");
		mItem = pMenu.add(sMenu);
		mItem.setMnemonic('W');

		// Script to Window: CREATE
		mItem = sMenu.add(new JMenuItem("CREATE", IconLoader.getIcon("MENU_SCRIPT_CREATE")));
		mItem.setMnemonic('C');
		mItem.setActionCommand("SCRIPT_DEFAULT_CREATE");
		mItem.addActionListener(al);

		// Script to Window: DROP
		mItem = sMenu.add(new JMenuItem("DROP", IconLoader.getIcon("MENU_SCRIPT_DROP")));
		mItem.setMnemonic('D');
		mItem.setActionCommand("SCRIPT_DEFAULT_DROP");
		mItem.addActionListener(al);

		// Script Default to New Window Menu
		sMenu = new JMenu("Script Object to New Window As");
		mItem = pMenu.add(sMenu);
		mItem.setMnemonic('S');

		// Script to New Window: CREATE
		mItem = sMenu.add(new JMenuItem("CREATE", IconLoader.getIcon("MENU_SCRIPT_CREATE")));
		mItem.setMnemonic('C');
		mItem.setActionCommand("SCRIPT_DEFAULT_CREATE_NEWWIN");
		mItem.addActionListener(al);

		// Script to New Window: DROP
		mItem = sMenu.add(new JMenuItem("DROP", IconLoader.getIcon("MENU_SCRIPT_DROP")));
		mItem.setMnemonic('D');
		mItem.setActionCommand("SCRIPT_DEFAULT_DROP_NEWWIN");
		mItem.addActionListener(al);

		// Script default to File Menu
		sMenu = new JMenu("Script Object to File As");
		mItem = pMenu.add(sMenu);
		mItem.setMnemonic('F');

		// Script to File: CREATE
		mItem = sMenu.add(new JMenuItem("CREATE", IconLoader.getIcon("MENU_SCRIPT_CREATE")));
		mItem.setMnemonic('C');
		mItem.setActionCommand("SCRIPT_DEFAULT_CREATE_FILEAS");
		mItem.addActionListener(al);

		// Script to File: DROP
		mItem = sMenu.add(new JMenuItem("DROP", IconLoader.getIcon("MENU_SCRIPT_DROP")));
		mItem.setMnemonic('D');
		mItem.setActionCommand("SCRIPT_DEFAULT_DROP_FILEAS");
		mItem.addActionListener(al);

		pMenu.addSeparator();

		init_AppendCommonMenuItems(pMenu, al, productId);

		return pMenu;

	}

	/**
	 * Builds the index popup. showIndexStorageMenus adds a CREATE w/ Storage item right after
	 * CREATE in each submenu; without it, each submenu is CREATE then DROP. There is no alter
	 * entry at either level.
	 */
	public static JPopupMenu indexMenu(SessionAwareListener al, boolean showIndexStorageMenus, int productId)
	{

		LookAndFeelSetup.getShortcutKeyMask();
		JPopupMenu pMenu = new JPopupMenu();
		JMenuItem mItem = null; // Utility variable

		// ///Create Index///
		mItem = pMenu.add(new JMenuItem("Create Index", IconLoader.getIcon("MENU_SCHEMA_INDEX_NEW")));
		mItem.setMnemonic('I');
		mItem.setActionCommand("SCHEMA_INDEX_NEW");
		mItem.addActionListener(al);

		// ///Drop Index///
		mItem = pMenu.add(new JMenuItem("Drop Index", IconLoader.getIcon("MENU_SCHEMA_INDEX_DROP")));
		mItem.setMnemonic('D');
		mItem.setActionCommand("SCHEMA_INDEX_DROP");
		mItem.addActionListener(al);

		pMenu.addSeparator();

		// ///Index Properties///
		mItem = pMenu.add(new JMenuItem("Index Properties", IconLoader.getIcon("MENU_PROPERTIES")));
		mItem.setMnemonic('V');
		mItem.setActionCommand("SCHEMA_INDEX_VIEW");
		mItem.addActionListener(al);

		pMenu.addSeparator();

		// Script Index to Window Menu
		JMenu sMenu = new JMenu("Script Object to Window As");
		mItem = pMenu.add(sMenu);
		mItem.setMnemonic('W');

		// Script to Window: CREATE
		mItem = sMenu.add(new JMenuItem("CREATE", IconLoader.getIcon("MENU_SCRIPT_CREATE")));
		mItem.setMnemonic('C');
		mItem.setActionCommand("SCRIPT_INDEX_CREATE");
		mItem.addActionListener(al);

		// Script to Window: CREATE W/STORAGE
		if (showIndexStorageMenus)
		{
			// The storage item sets no mnemonic, so it has no key letter in the submenu and is
			// reached by mouse or arrow keys.
			mItem = sMenu.add(new JMenuItem("CREATE w/ Storage", IconLoader.getIcon("MENU_SCRIPT_CREATE")));
			// The command adds _W_STORAGE to the CREATE base, before any _NEWWIN or _FILEAS
			// suffix, as the next two submenus show.
			mItem.setActionCommand("SCRIPT_INDEX_CREATE_W_STORAGE");
			mItem.addActionListener(al);
		}

		// Script to Window: DROP
		mItem = sMenu.add(new JMenuItem("DROP", IconLoader.getIcon("MENU_SCRIPT_DROP")));
		mItem.setMnemonic('D');
		mItem.setActionCommand("SCRIPT_INDEX_DROP");
		mItem.addActionListener(al);

		// Script Index to New Window Menu
		sMenu = new JMenu("Script Object to New Window As");
		mItem = pMenu.add(sMenu);
		mItem.setMnemonic('S');

		// Script to New Window: CREATE
		mItem = sMenu.add(new JMenuItem("CREATE", IconLoader.getIcon("MENU_SCRIPT_CREATE")));
		mItem.setMnemonic('C');
		mItem.setActionCommand("SCRIPT_INDEX_CREATE_NEWWIN");
		mItem.addActionListener(al);

		// Script to New Window: CREATE W/STORAGE
		if (showIndexStorageMenus)
		{
			mItem = sMenu.add(new JMenuItem("CREATE w/ Storage", IconLoader.getIcon("MENU_SCRIPT_CREATE")));
			mItem.setActionCommand("SCRIPT_INDEX_CREATE_W_STORAGE_NEWWIN");
			mItem.addActionListener(al);
		}

		// Script to New Window: DROP
		mItem = sMenu.add(new JMenuItem("DROP", IconLoader.getIcon("MENU_SCRIPT_DROP")));
		mItem.setMnemonic('D');
		mItem.setActionCommand("SCRIPT_INDEX_DROP_NEWWIN");
		mItem.addActionListener(al);

		// Script Index to File Menu
		sMenu = new JMenu("Script Object to File As");
		mItem = pMenu.add(sMenu);
		mItem.setMnemonic('F');

		// Script to File: CREATE
		mItem = sMenu.add(new JMenuItem("CREATE", IconLoader.getIcon("MENU_SCRIPT_CREATE")));
		mItem.setMnemonic('C');
		mItem.setActionCommand("SCRIPT_INDEX_CREATE_FILEAS");
		mItem.addActionListener(al);

		// Script to File: CREATE W/STORAGE
		if (showIndexStorageMenus)
		{
			mItem = sMenu.add(new JMenuItem("CREATE w/ Storage", IconLoader.getIcon("MENU_SCRIPT_CREATE")));
			mItem.setActionCommand("SCRIPT_INDEX_CREATE_W_STORAGE_FILEAS");
			mItem.addActionListener(al);
		}

		// Script to File: DROP
		mItem = sMenu.add(new JMenuItem("DROP", IconLoader.getIcon("MENU_SCRIPT_DROP")));
		mItem.setMnemonic('D');
		mItem.setActionCommand("SCRIPT_INDEX_DROP_FILEAS");
		mItem.addActionListener(al);

		pMenu.addSeparator();

		init_AppendCommonMenuItems(pMenu, al, productId);

		return pMenu;

	}

	/**
	 * Builds the array type popup with no flags. It has create, alter, drop and properties at the
	 * top, and CREATE, CREATE OR REPLACE and DROP in every submenu. Unlike in the function or view
	 * menus, the replace item is always present here.
	 */
	public static JPopupMenu arrayTypeMenu(SessionAwareListener al, int productId)
	{

		LookAndFeelSetup.getShortcutKeyMask();
		JPopupMenu pMenu = new JPopupMenu();
		JMenuItem mItem = null; // Utility variable

		// ///Create Array Type///
		mItem = pMenu.add(new JMenuItem("Create Array Type", IconLoader.getIcon("MENU_SCHEMA_ARRAYTYPE_NEW")));
		mItem.setMnemonic('I');
		mItem.setActionCommand("SCHEMA_ARRAYTYPE_NEW");
		mItem.addActionListener(al);

		// ///Alter Array Type///
		mItem = pMenu.add(new JMenuItem("Alter Array Type", IconLoader.getIcon("MENU_SCHEMA_ARRAYTYPE_EDIT")));
		mItem.setMnemonic('U');
		mItem.setActionCommand("SCHEMA_ARRAYTYPE_EDIT");
		mItem.addActionListener(al);

		// ///Drop Array Type///
		mItem = pMenu.add(new JMenuItem("Drop Array Type", IconLoader.getIcon("MENU_SCHEMA_ARRAYTYPE_DROP")));
		mItem.setMnemonic('D');
		mItem.setActionCommand("SCHEMA_ARRAYTYPE_DROP");
		mItem.addActionListener(al);

		pMenu.addSeparator();

		// ///Array Type Properties///
		mItem = pMenu.add(new JMenuItem("Array Type Properties", IconLoader.getIcon("MENU_PROPERTIES")));
		mItem.setMnemonic('V');
		mItem.setActionCommand("SCHEMA_ARRAYTYPE_VIEW");
		mItem.addActionListener(al);

		pMenu.addSeparator();

		// Script Array Type to Window Menu
		JMenu sMenu = new JMenu("Script Object to Window As");
		mItem = pMenu.add(sMenu);
		mItem.setMnemonic('W');

		// Script to Window: CREATE
		mItem = sMenu.add(new JMenuItem("CREATE", IconLoader.getIcon("MENU_SCRIPT_CREATE")));
		mItem.setMnemonic('C');
		mItem.setActionCommand("SCRIPT_ARRAYTYPE_CREATE");
		mItem.addActionListener(al);

		// Script to Window: REPLACE
		mItem = sMenu.add(new JMenuItem("CREATE OR REPLACE", IconLoader.getIcon("MENU_SCRIPT_ALTER")));
		// This item is added unconditionally, with mnemonic R and the alter icon, matching the
		// replace items elsewhere.
		mItem.setMnemonic('R');
		mItem.setActionCommand("SCRIPT_ARRAYTYPE_REPLACE");
		mItem.addActionListener(al);

		// Script ARRAYTYPE to Window: DROP
		mItem = sMenu.add(new JMenuItem("DROP", IconLoader.getIcon("MENU_SCRIPT_DROP")));
		mItem.setMnemonic('D');
		mItem.setActionCommand("SCRIPT_ARRAYTYPE_DROP");
		mItem.addActionListener(al);

		// Script Array Type to New Window Menu
		sMenu = new JMenu("Script Object to New Window As");
		mItem = pMenu.add(sMenu);
		mItem.setMnemonic('S');

		// Script to New Window: CREATE
		mItem = sMenu.add(new JMenuItem("CREATE", IconLoader.getIcon("MENU_SCRIPT_CREATE")));
		mItem.setMnemonic('C');
		mItem.setActionCommand("SCRIPT_ARRAYTYPE_CREATE_NEWWIN");
		mItem.addActionListener(al);

		// Script to New Window: REPLACE
		mItem = sMenu.add(new JMenuItem("CREATE OR REPLACE", IconLoader.getIcon("MENU_SCRIPT_ALTER")));
		mItem.setMnemonic('R');
		mItem.setActionCommand("SCRIPT_ARRAYTYPE_REPLACE_NEWWIN");
		mItem.addActionListener(al);

		// Script to New Window: DROP
		mItem = sMenu.add(new JMenuItem("DROP", IconLoader.getIcon("MENU_SCRIPT_DROP")));
		mItem.setMnemonic('D');
		mItem.setActionCommand("SCRIPT_ARRAYTYPE_DROP_NEWWIN");
		mItem.addActionListener(al);

		// Script Array Type to File Menu
		sMenu = new JMenu("Script Object to File As");
		mItem = pMenu.add(sMenu);
		mItem.setMnemonic('F');

		// Script to File: CREATE
		mItem = sMenu.add(new JMenuItem("CREATE", IconLoader.getIcon("MENU_SCRIPT_CREATE")));
		mItem.setMnemonic('C');
		mItem.setActionCommand("SCRIPT_ARRAYTYPE_CREATE_FILEAS");
		mItem.addActionListener(al);

		// Script to File: REPLACE
		mItem = sMenu.add(new JMenuItem("CREATE OR REPLACE", IconLoader.getIcon("MENU_SCRIPT_ALTER")));
		mItem.setMnemonic('R');
		mItem.setActionCommand("SCRIPT_ARRAYTYPE_REPLACE_FILEAS");
		mItem.addActionListener(al);

		// Script to File: DROP
		mItem = sMenu.add(new JMenuItem("DROP", IconLoader.getIcon("MENU_SCRIPT_DROP")));
		mItem.setMnemonic('D');
		mItem.setActionCommand("SCRIPT_ARRAYTYPE_DROP_FILEAS");
		mItem.addActionListener(al);

		pMenu.addSeparator();

		init_AppendCommonMenuItems(pMenu, al, productId);

		return pMenu;

	}

	/**
	 * Builds the object type popup: only three script submenus, each with CREATE, CREATE OR
	 * REPLACE and DROP, then the shared block. There are no object-level entries and no flags.
	 */
	public static JPopupMenu objectTypeMenu(SessionAwareListener al, int productId)
	{

		LookAndFeelSetup.getShortcutKeyMask();
		JPopupMenu pMenu = new JPopupMenu();
		JMenuItem mItem = null; // Utility variable

		// Script Object Type to Window Menu
		JMenu sMenu = new JMenu("Script Object to Window As");
		// As in the constraint menu, the window submenu is the first entry, with nothing above it.
		mItem = pMenu.add(sMenu);
		mItem.setMnemonic('W');

		// Script Object Type to Window: CREATE
		mItem = sMenu.add(new JMenuItem("CREATE", IconLoader.getIcon("MENU_SCRIPT_CREATE")));
		mItem.setMnemonic('C');
		mItem.setActionCommand("SCRIPT_OBJECTTYPE_CREATE");
		mItem.addActionListener(al);

		// Script OBJECTTYPE to Window: REPLACE
		mItem = sMenu.add(new JMenuItem("CREATE OR REPLACE", IconLoader.getIcon("MENU_SCRIPT_ALTER")));
		mItem.setMnemonic('R');
		mItem.setActionCommand("SCRIPT_OBJECTTYPE_REPLACE");
		mItem.addActionListener(al);

		// Script OBJECTTYPE to Window: DROP
		mItem = sMenu.add(new JMenuItem("DROP", IconLoader.getIcon("MENU_SCRIPT_DROP")));
		mItem.setMnemonic('D');
		mItem.setActionCommand("SCRIPT_OBJECTTYPE_DROP");
		mItem.addActionListener(al);

		// Script OBJECTTYPE to New Window Menu
		sMenu = new JMenu("Script Object to New Window As");
		mItem = pMenu.add(sMenu);
		mItem.setMnemonic('S');

		// Script to New Window: CREATE
		mItem = sMenu.add(new JMenuItem("CREATE", IconLoader.getIcon("MENU_SCRIPT_CREATE")));
		mItem.setMnemonic('C');
		mItem.setActionCommand("SCRIPT_OBJECTTYPE_CREATE_NEWWIN");
		mItem.addActionListener(al);

		// Script to New Window: REPLACE
		mItem = sMenu.add(new JMenuItem("CREATE OR REPLACE", IconLoader.getIcon("MENU_SCRIPT_ALTER")));
		mItem.setMnemonic('R');
		mItem.setActionCommand("SCRIPT_OBJECTTYPE_REPLACE_NEWWIN");
		mItem.addActionListener(al);

		// Script to New Window: DROP
		mItem = sMenu.add(new JMenuItem("DROP", IconLoader.getIcon("MENU_SCRIPT_DROP")));
		mItem.setMnemonic('D');
		mItem.setActionCommand("SCRIPT_OBJECTTYPE_DROP_NEWWIN");
		mItem.addActionListener(al);

		// Script Object Type to File Menu
		sMenu = new JMenu("Script Object to File As");
		mItem = pMenu.add(sMenu);
		mItem.setMnemonic('F');

		// Script to File: CREATE
		mItem = sMenu.add(new JMenuItem("CREATE", IconLoader.getIcon("MENU_SCRIPT_CREATE")));
		mItem.setMnemonic('C');
		mItem.setActionCommand("SCRIPT_OBJECTTYPE_CREATE_FILEAS");
		mItem.addActionListener(al);

		// Script to File: REPLACE
		mItem = sMenu.add(new JMenuItem("CREATE OR REPLACE", IconLoader.getIcon("MENU_SCRIPT_ALTER")));
		mItem.setMnemonic('R');
		mItem.setActionCommand("SCRIPT_OBJECTTYPE_REPLACE_FILEAS");
		mItem.addActionListener(al);

		// Script to File: DROP
		mItem = sMenu.add(new JMenuItem("DROP", IconLoader.getIcon("MENU_SCRIPT_DROP")));
		mItem.setMnemonic('D');
		mItem.setActionCommand("SCRIPT_OBJECTTYPE_DROP_FILEAS");
		mItem.addActionListener(al);

		pMenu.addSeparator();

		init_AppendCommonMenuItems(pMenu, al, productId);

		return pMenu;

	}

	/**
	 * Builds the table type popup. It has the same fixed layout as the array type menu, with
	 * TABLETYPE in every command: create, alter, drop, properties, and CREATE, CREATE OR REPLACE
	 * and DROP scripts.
	 */
	public static JPopupMenu tableTypeMenu(SessionAwareListener al, int productId)
	{
		LookAndFeelSetup.getShortcutKeyMask();
		JPopupMenu pMenu = new JPopupMenu();
		JMenuItem mItem = null; // Utility variable

		// ///Create Table Type///
		mItem = pMenu.add(new JMenuItem("Create Table Type", IconLoader.getIcon("MENU_SCHEMA_TABLETYPE_NEW")));
		mItem.setMnemonic('I');
		mItem.setActionCommand("SCHEMA_TABLETYPE_NEW");
		mItem.addActionListener(al);

		// ///Alter Table Type///
		mItem = pMenu.add(new JMenuItem("Alter Table Type", IconLoader.getIcon("MENU_SCHEMA_TABLETYPE_EDIT")));
		mItem.setMnemonic('U');
		mItem.setActionCommand("SCHEMA_TABLETYPE_EDIT");
		mItem.addActionListener(al);

		// ///Drop Table Type///
		mItem = pMenu.add(new JMenuItem("Drop Table Type", IconLoader.getIcon("MENU_SCHEMA_TABLETYPE_DROP")));
		mItem.setMnemonic('D');
		mItem.setActionCommand("SCHEMA_TABLETYPE_DROP");
		mItem.addActionListener(al);

		pMenu.addSeparator();

		// ///Table Type Properties///
		mItem = pMenu.add(new JMenuItem("Table Type Properties", IconLoader.getIcon("MENU_PROPERTIES")));
		mItem.setMnemonic('V');
		mItem.setActionCommand("SCHEMA_TABLETYPE_VIEW");
		mItem.addActionListener(al);

		pMenu.addSeparator();

		// Script Table Type to Window Menu
		JMenu sMenu = new JMenu("Script Object to Window As");
		mItem = pMenu.add(sMenu);
		mItem.setMnemonic('W');

		// Script to Window: CREATE
		mItem = sMenu.add(new JMenuItem("CREATE", IconLoader.getIcon("MENU_SCRIPT_CREATE")));
		mItem.setMnemonic('C');
		mItem.setActionCommand("SCRIPT_TABLETYPE_CREATE");
		mItem.addActionListener(al);

		// Script to Window: REPLACE
		mItem = sMenu.add(new JMenuItem("CREATE OR REPLACE", IconLoader.getIcon("MENU_SCRIPT_ALTER")));
		mItem.setMnemonic('R');
		// The replace item is unconditional here, since this method takes no flags.
		mItem.setActionCommand("SCRIPT_TABLETYPE_REPLACE");
		mItem.addActionListener(al);

		// Script TABLETYPE to Window: DROP
		mItem = sMenu.add(new JMenuItem("DROP", IconLoader.getIcon("MENU_SCRIPT_DROP")));
		mItem.setMnemonic('D');
		mItem.setActionCommand("SCRIPT_TABLETYPE_DROP");
		mItem.addActionListener(al);

		// Script Table Type to New Window Menu
		sMenu = new JMenu("Script Object to New Window As");
		mItem = pMenu.add(sMenu);
		mItem.setMnemonic('S');

		// Script to New Window: CREATE
		mItem = sMenu.add(new JMenuItem("CREATE", IconLoader.getIcon("MENU_SCRIPT_CREATE")));
		mItem.setMnemonic('C');
		mItem.setActionCommand("SCRIPT_TABLETYPE_CREATE_NEWWIN");
		mItem.addActionListener(al);

		// Script to New Window: REPLACE
		mItem = sMenu.add(new JMenuItem("CREATE OR REPLACE", IconLoader.getIcon("MENU_SCRIPT_ALTER")));
		mItem.setMnemonic('R');
		mItem.setActionCommand("SCRIPT_TABLETYPE_REPLACE_NEWWIN");
		mItem.addActionListener(al);

		// Script to New Window: DROP
		mItem = sMenu.add(new JMenuItem("DROP", IconLoader.getIcon("MENU_SCRIPT_DROP")));
		mItem.setMnemonic('D');
		mItem.setActionCommand("SCRIPT_TABLETYPE_DROP_NEWWIN");
		mItem.addActionListener(al);

		// Script Table Type to File Menu
		sMenu = new JMenu("Script Object to File As");
		mItem = pMenu.add(sMenu);
		mItem.setMnemonic('F');

		// Script to File: CREATE
		mItem = sMenu.add(new JMenuItem("CREATE", IconLoader.getIcon("MENU_SCRIPT_CREATE")));
		mItem.setMnemonic('C');
		mItem.setActionCommand("SCRIPT_TABLETYPE_CREATE_FILEAS");
		mItem.addActionListener(al);

		// Script to File: REPLACE
		mItem = sMenu.add(new JMenuItem("CREATE OR REPLACE", IconLoader.getIcon("MENU_SCRIPT_ALTER")));
		mItem.setMnemonic('R');
		mItem.setActionCommand("SCRIPT_TABLETYPE_REPLACE_FILEAS");
		mItem.addActionListener(al);

		// Script to File: DROP
		mItem = sMenu.add(new JMenuItem("DROP", IconLoader.getIcon("MENU_SCRIPT_DROP")));
		mItem.setMnemonic('D');
		mItem.setActionCommand("SCRIPT_TABLETYPE_DROP_FILEAS");
		mItem.addActionListener(al);

		pMenu.addSeparator();

		init_AppendCommonMenuItems(pMenu, al, productId);

		return pMenu;
	}

	/**
	 * Builds the cluster popup with a fixed layout: create, alter, drop, properties, and CREATE,
	 * ALTER and DROP scripts in each submenu. It has no replace item and no flags.
	 */
	public static JPopupMenu clusterMenu(SessionAwareListener al, int productId)
	{

		LookAndFeelSetup.getShortcutKeyMask();
		JPopupMenu pMenu = new JPopupMenu();
		JMenuItem mItem = null; // Utility variable

		// ///Create Cluster///
		mItem = pMenu.add(new JMenuItem("Create Cluster", IconLoader.getIcon("MENU_SCHEMA_CLUSTER_NEW")));
		mItem.setMnemonic('I');
		mItem.setActionCommand("SCHEMA_CLUSTER_NEW");
		mItem.addActionListener(al);

		// ///Alter Cluster///
		mItem = pMenu.add(new JMenuItem("Alter Cluster", IconLoader.getIcon("MENU_SCHEMA_CLUSTER_EDIT")));
		mItem.setMnemonic('U');
		mItem.setActionCommand("SCHEMA_CLUSTER_EDIT");
		mItem.addActionListener(al);

		// ///Drop Cluster///
		mItem = pMenu.add(new JMenuItem("Drop Cluster", IconLoader.getIcon("MENU_SCHEMA_CLUSTER_DROP")));
		mItem.setMnemonic('D');
		mItem.setActionCommand("SCHEMA_CLUSTER_DROP");
		mItem.addActionListener(al);

		pMenu.addSeparator();

		// ///Cluster Properties///
		mItem = pMenu.add(new JMenuItem("Cluster Properties", IconLoader.getIcon("MENU_PROPERTIES")));
		mItem.setMnemonic('V');
		mItem.setActionCommand("SCHEMA_CLUSTER_VIEW");
		mItem.addActionListener(al);

		pMenu.addSeparator();

		// Script Cluster to Window Menu
		JMenu sMenu = new JMenu("Script Object to Window As");
		mItem = pMenu.add(sMenu);
		mItem.setMnemonic('W');

		// Script Cluster to Window: CREATE
		mItem = sMenu.add(new JMenuItem("CREATE", IconLoader.getIcon("MENU_SCRIPT_CREATE")));
		mItem.setMnemonic('C');
		mItem.setActionCommand("SCRIPT_CLUSTER_CREATE");
		mItem.addActionListener(al);

		// Script Cluster to Window: ALTER
		mItem = sMenu.add(new JMenuItem("ALTER", IconLoader.getIcon("MENU_SCRIPT_ALTER")));
		// The ALTER script here uses mnemonic R, the letter other menus give to CREATE OR REPLACE.
		// A cluster submenu has no replace item, so R is unique within it.
		mItem.setMnemonic('R');
		mItem.setActionCommand("SCRIPT_CLUSTER_ALTER");
		mItem.addActionListener(al);

		// Script Cluster to Window: DROP
		mItem = sMenu.add(new JMenuItem("DROP", IconLoader.getIcon("MENU_SCRIPT_DROP")));
		mItem.setMnemonic('D');
		mItem.setActionCommand("SCRIPT_CLUSTER_DROP");
		mItem.addActionListener(al);

		// Script Cluster to New Window Menu
		sMenu = new JMenu("Script Object to New Window As");
		mItem = pMenu.add(sMenu);
		mItem.setMnemonic('S');

		// Script to New Window: CREATE
		mItem = sMenu.add(new JMenuItem("CREATE", IconLoader.getIcon("MENU_SCRIPT_CREATE")));
		mItem.setMnemonic('C');
		mItem.setActionCommand("SCRIPT_CLUSTER_CREATE_NEWWIN");
		mItem.addActionListener(al);

		// Script to New Window: ALTER
		mItem = sMenu.add(new JMenuItem("ALTER", IconLoader.getIcon("MENU_SCRIPT_ALTER")));
		mItem.setMnemonic('R');
		mItem.setActionCommand("SCRIPT_CLUSTER_ALTER_NEWWIN");
		mItem.addActionListener(al);

		// Script to New Window: DROP
		mItem = sMenu.add(new JMenuItem("DROP", IconLoader.getIcon("MENU_SCRIPT_DROP")));
		mItem.setMnemonic('D');
		mItem.setActionCommand("SCRIPT_CLUSTER_DROP_NEWWIN");
		mItem.addActionListener(al);

		// Script Cluster to File Menu
		sMenu = new JMenu("Script Object to File As");
		mItem = pMenu.add(sMenu);
		mItem.setMnemonic('F');

		// Script to File: CREATE
		mItem = sMenu.add(new JMenuItem("CREATE", IconLoader.getIcon("MENU_SCRIPT_CREATE")));
		mItem.setMnemonic('C');
		mItem.setActionCommand("SCRIPT_CLUSTER_CREATE_FILEAS");
		mItem.addActionListener(al);

		// Script to File: ALTER
		mItem = sMenu.add(new JMenuItem("ALTER", IconLoader.getIcon("MENU_SCRIPT_ALTER")));
		mItem.setMnemonic('R');
		mItem.setActionCommand("SCRIPT_CLUSTER_ALTER_FILEAS");
		mItem.addActionListener(al);

		// Script to File: DROP
		mItem = sMenu.add(new JMenuItem("DROP", IconLoader.getIcon("MENU_SCRIPT_DROP")));
		mItem.setMnemonic('D');
		mItem.setActionCommand("SCRIPT_CLUSTER_DROP_FILEAS");
		mItem.addActionListener(al);

		pMenu.addSeparator();

		init_AppendCommonMenuItems(pMenu, al, productId);

		return pMenu;

	}

	/**
	 * Builds the package popup: create, alter and drop, an optional editor entry, properties, and
	 * CREATE, CREATE OR REPLACE and DROP in every submenu. Only AppConfig.isActivated() affects
	 * the layout, since productId is the only other parameter.
	 */
	public static JPopupMenu packageMenu(SessionAwareListener al, int productId)
	{

		LookAndFeelSetup.getShortcutKeyMask();
		JPopupMenu pMenu = new JPopupMenu();
		JMenuItem mItem = null; // Utility variable

		// ///Create Package///
		mItem = pMenu.add(new JMenuItem("Create Package", IconLoader.getIcon("MENU_SCHEMA_PACKAGE_NEW")));
		mItem.setMnemonic('I');
		mItem.setActionCommand("SCHEMA_PACKAGE_NEW");
		mItem.addActionListener(al);

		// ///Alter Package///
		mItem = pMenu.add(new JMenuItem("Alter Package", IconLoader.getIcon("MENU_SCHEMA_PACKAGE_EDIT")));
		mItem.setMnemonic('U');
		mItem.setActionCommand("SCHEMA_PACKAGE_EDIT");
		mItem.addActionListener(al);

		// ///Drop Package///
		mItem = pMenu.add(new JMenuItem("Drop Package", IconLoader.getIcon("MENU_SCHEMA_PACKAGE_DROP")));
		mItem.setMnemonic('D');
		mItem.setActionCommand("SCHEMA_PACKAGE_DROP");
		mItem.addActionListener(al);

		// ///Edit Package///
		if (AppConfig.isActivated())
		{
			// This is gated only by AppConfig.isActivated(). Unlike the function and procedure
			// menus, there is no per-object edit flag.
			pMenu.addSeparator();

			// This sends PROCEDURE_EDITOR, the same command as the function and procedure editor
			// entries; only the label differs.
			mItem = pMenu.add(new JMenuItem("Edit in Package Editor", IconLoader.getIcon("MENU_PROCEDITOR")));
			mItem.setMnemonic('E');
			mItem.setActionCommand("PROCEDURE_EDITOR");
			mItem.addActionListener(al);
		}

		pMenu.addSeparator();

		// ///Package Properties///
		mItem = pMenu.add(new JMenuItem("Package Properties", IconLoader.getIcon("MENU_PROPERTIES")));
		mItem.setMnemonic('V');
		mItem.setActionCommand("SCHEMA_PACKAGE_VIEW");
		mItem.addActionListener(al);

		pMenu.addSeparator();

		// Script Package to Window Menu
		JMenu sMenu = new JMenu("Script Object to Window As");
		mItem = pMenu.add(sMenu);
		mItem.setMnemonic('W');

		// Script Package to Window: CREATE
		mItem = sMenu.add(new JMenuItem("CREATE", IconLoader.getIcon("MENU_SCRIPT_CREATE")));
		mItem.setMnemonic('C');
		mItem.setActionCommand("SCRIPT_PACKAGE_CREATE");
		mItem.addActionListener(al);

		// Script PACKAGE to Window: REPLACE
		mItem = sMenu.add(new JMenuItem("CREATE OR REPLACE", IconLoader.getIcon("MENU_SCRIPT_ALTER")));
		// The replace script is always offered for packages, with no flag to remove it.
		mItem.setMnemonic('R');
		mItem.setActionCommand("SCRIPT_PACKAGE_REPLACE");
		mItem.addActionListener(al);

		// Script PACKAGE to Window: DROP
		mItem = sMenu.add(new JMenuItem("DROP", IconLoader.getIcon("MENU_SCRIPT_DROP")));
		mItem.setMnemonic('D');
		mItem.setActionCommand("SCRIPT_PACKAGE_DROP");
		mItem.addActionListener(al);

		// Script PACKAGE to New Window Menu
		sMenu = new JMenu("Script Object to New Window As");
		mItem = pMenu.add(sMenu);
		mItem.setMnemonic('S');

		// Script to New Window: CREATE
		mItem = sMenu.add(new JMenuItem("CREATE", IconLoader.getIcon("MENU_SCRIPT_CREATE")));
		mItem.setMnemonic('C');
		mItem.setActionCommand("SCRIPT_PACKAGE_CREATE_NEWWIN");
		mItem.addActionListener(al);

		// Script to New Window: REPLACE
		mItem = sMenu.add(new JMenuItem("CREATE OR REPLACE", IconLoader.getIcon("MENU_SCRIPT_ALTER")));
		mItem.setMnemonic('R');
		mItem.setActionCommand("SCRIPT_PACKAGE_REPLACE_NEWWIN");
		mItem.addActionListener(al);

		// Script to New Window: DROP
		mItem = sMenu.add(new JMenuItem("DROP", IconLoader.getIcon("MENU_SCRIPT_DROP")));
		mItem.setMnemonic('D');
		mItem.setActionCommand("SCRIPT_PACKAGE_DROP_NEWWIN");
		mItem.addActionListener(al);

		// Script Package to File Menu
		sMenu = new JMenu("Script Object to File As");
		mItem = pMenu.add(sMenu);
		mItem.setMnemonic('F');

		// Script to File: CREATE
		mItem = sMenu.add(new JMenuItem("CREATE", IconLoader.getIcon("MENU_SCRIPT_CREATE")));
		mItem.setMnemonic('C');
		mItem.setActionCommand("SCRIPT_PACKAGE_CREATE_FILEAS");
		mItem.addActionListener(al);

		// Script to File: REPLACE
		mItem = sMenu.add(new JMenuItem("CREATE OR REPLACE", IconLoader.getIcon("MENU_SCRIPT_ALTER")));
		mItem.setMnemonic('R');
		mItem.setActionCommand("SCRIPT_PACKAGE_REPLACE_FILEAS");
		mItem.addActionListener(al);

		// Script to File: DROP
		mItem = sMenu.add(new JMenuItem("DROP", IconLoader.getIcon("MENU_SCRIPT_DROP")));
		mItem.setMnemonic('D');
		mItem.setActionCommand("SCRIPT_PACKAGE_DROP_FILEAS");
		mItem.addActionListener(al);

		pMenu.addSeparator();

		init_AppendCommonMenuItems(pMenu, al, productId);

		return pMenu;

	}

	/**
	 * Builds the package body popup. It mirrors the package menu with PACKAGEBODY in each command,
	 * and the same AppConfig.isActivated() check for the editor entry.
	 */
	public static JPopupMenu packageBodyMenu(SessionAwareListener al, int productId)
	{

		LookAndFeelSetup.getShortcutKeyMask();
		JPopupMenu pMenu = new JPopupMenu();
		JMenuItem mItem = null; // Utility variable

		// ///Create Package Body///
		mItem = pMenu.add(new JMenuItem("Create Package Body", IconLoader.getIcon("MENU_SCHEMA_PACKAGEBODY_NEW")));
		mItem.setMnemonic('I');
		mItem.setActionCommand("SCHEMA_PACKAGEBODY_NEW");
		mItem.addActionListener(al);

		// ///Alter Package Body///
		mItem = pMenu.add(new JMenuItem("Alter Package Body", IconLoader.getIcon("MENU_SCHEMA_PACKAGEBODY_EDIT")));
		mItem.setMnemonic('U');
		mItem.setActionCommand("SCHEMA_PACKAGEBODY_EDIT");
		mItem.addActionListener(al);

		// ///Drop Package Body///
		mItem = pMenu.add(new JMenuItem("Drop Package Body", IconLoader.getIcon("MENU_SCHEMA_PACKAGEBODY_DROP")));
		mItem.setMnemonic('D');
		mItem.setActionCommand("SCHEMA_PACKAGEBODY_DROP");
		mItem.addActionListener(al);

		// ///Edit Package Body///
		if (AppConfig.isActivated())
		{
			// This is gated only by AppConfig.isActivated(), and it pairs the separator with the
			// editor item as the package menu does.
			pMenu.addSeparator();

			// This is again PROCEDURE_EDITOR, so four menus in this class share that command.
			mItem = pMenu.add(new JMenuItem("Edit in Package Body Editor", IconLoader.getIcon("MENU_PROCEDITOR")));
			mItem.setMnemonic('E');
			mItem.setActionCommand("PROCEDURE_EDITOR");
			mItem.addActionListener(al);
		}

		pMenu.addSeparator();

		// ///Package Body Properties///
		mItem = pMenu.add(new JMenuItem("Package Body Properties", IconLoader.getIcon("MENU_PROPERTIES")));
		mItem.setMnemonic('V');
		mItem.setActionCommand("SCHEMA_PACKAGEBODY_VIEW");
		mItem.addActionListener(al);

		pMenu.addSeparator();

		// Script Package Body to Window Menu
		JMenu sMenu = new JMenu("Script Object to Window As");
		mItem = pMenu.add(sMenu);
		mItem.setMnemonic('W');

		// Script PACKAGEBODY to Window: CREATE
		mItem = sMenu.add(new JMenuItem("CREATE", IconLoader.getIcon("MENU_SCRIPT_CREATE")));
		mItem.setMnemonic('C');
		mItem.setActionCommand("SCRIPT_PACKAGEBODY_CREATE");
		mItem.addActionListener(al);

		// Script PACKAGEBODY to Window: REPLACE
		mItem = sMenu.add(new JMenuItem("CREATE OR REPLACE", IconLoader.getIcon("MENU_SCRIPT_ALTER")));
		mItem.setMnemonic('R');
		mItem.setActionCommand("SCRIPT_PACKAGEBODY_REPLACE");
		mItem.addActionListener(al);

		// Script PACKAGEBODY to Window: DROP
		mItem = sMenu.add(new JMenuItem("DROP", IconLoader.getIcon("MENU_SCRIPT_DROP")));
		mItem.setMnemonic('D');
		mItem.setActionCommand("SCRIPT_PACKAGEBODY_DROP");
		mItem.addActionListener(al);

		// Script PACKAGEBODY to New Window Menu
		sMenu = new JMenu("Script Object to New Window As");
		mItem = pMenu.add(sMenu);
		mItem.setMnemonic('S');

		// Script to New Window: CREATE
		mItem = sMenu.add(new JMenuItem("CREATE", IconLoader.getIcon("MENU_SCRIPT_CREATE")));
		mItem.setMnemonic('C');
		mItem.setActionCommand("SCRIPT_PACKAGEBODY_CREATE_NEWWIN");
		mItem.addActionListener(al);

		// Script to New Window: REPLACE
		mItem = sMenu.add(new JMenuItem("CREATE OR REPLACE", IconLoader.getIcon("MENU_SCRIPT_ALTER")));
		mItem.setMnemonic('R');
		mItem.setActionCommand("SCRIPT_PACKAGEBODY_REPLACE_NEWWIN");
		mItem.addActionListener(al);

		// Script to New Window: DROP
		mItem = sMenu.add(new JMenuItem("DROP", IconLoader.getIcon("MENU_SCRIPT_DROP")));
		mItem.setMnemonic('D');
		mItem.setActionCommand("SCRIPT_PACKAGEBODY_DROP_NEWWIN");
		mItem.addActionListener(al);

		// Script Package Body to File Menu
		sMenu = new JMenu("Script Object to File As");
		mItem = pMenu.add(sMenu);
		mItem.setMnemonic('F');

		// Script to File: CREATE
		mItem = sMenu.add(new JMenuItem("CREATE", IconLoader.getIcon("MENU_SCRIPT_CREATE")));
		mItem.setMnemonic('C');
		mItem.setActionCommand("SCRIPT_PACKAGEBODY_CREATE_FILEAS");
		mItem.addActionListener(al);

		// Script to File: REPLACE
		mItem = sMenu.add(new JMenuItem("CREATE OR REPLACE", IconLoader.getIcon("MENU_SCRIPT_ALTER")));
		mItem.setMnemonic('R');
		mItem.setActionCommand("SCRIPT_PACKAGEBODY_REPLACE_FILEAS");
		mItem.addActionListener(al);

		// Script to File: DROP
		mItem = sMenu.add(new JMenuItem("DROP", IconLoader.getIcon("MENU_SCRIPT_DROP")));
		mItem.setMnemonic('D');
		mItem.setActionCommand("SCRIPT_PACKAGEBODY_DROP_FILEAS");
		mItem.addActionListener(al);

		pMenu.addSeparator();

		init_AppendCommonMenuItems(pMenu, al, productId);

		return pMenu;

	}

	/**
	 * Builds the role popup with a fixed layout: create, alter, drop, properties, and CREATE and
	 * DROP scripts. It takes no flags.
	 */
	public static JPopupMenu roleMenu(SessionAwareListener al, int productId)
	{

		LookAndFeelSetup.getShortcutKeyMask();
		JPopupMenu pMenu = new JPopupMenu();
		JMenuItem mItem = null; // Utility variable

		// ///Create Role///
		mItem = pMenu.add(new JMenuItem("Create Role", IconLoader.getIcon("MENU_SCHEMA_ROLE_NEW")));
		mItem.setMnemonic('I');
		mItem.setActionCommand("SCHEMA_ROLE_NEW");
		mItem.addActionListener(al);

		// ///Alter Role///
		mItem = pMenu.add(new JMenuItem("Alter Role", IconLoader.getIcon("MENU_SCHEMA_ROLE_EDIT")));
		mItem.setMnemonic('U');
		mItem.setActionCommand("SCHEMA_ROLE_EDIT");
		mItem.addActionListener(al);

		// ///Drop Role///
		mItem = pMenu.add(new JMenuItem("Drop Role", IconLoader.getIcon("MENU_SCHEMA_ROLE_DROP")));
		mItem.setMnemonic('D');
		mItem.setActionCommand("SCHEMA_ROLE_DROP");
		mItem.addActionListener(al);

		pMenu.addSeparator();

		// ///Role Properties///
		mItem = pMenu.add(new JMenuItem("Role Properties", IconLoader.getIcon("MENU_PROPERTIES")));
		mItem.setMnemonic('V');
		mItem.setActionCommand("SCHEMA_ROLE_VIEW");
		mItem.addActionListener(al);

		pMenu.addSeparator();

		// Script Role to Window Menu
		JMenu sMenu = new JMenu("Script Object to Window As");
		mItem = pMenu.add(sMenu);
		mItem.setMnemonic('W');

		// Script ROLE to Window: CREATE
		mItem = sMenu.add(new JMenuItem("CREATE", IconLoader.getIcon("MENU_SCRIPT_CREATE")));
		mItem.setMnemonic('C');
		mItem.setActionCommand("SCRIPT_ROLE_CREATE");
		mItem.addActionListener(al);

		// Script ROLE to Window: DROP
		mItem = sMenu.add(new JMenuItem("DROP", IconLoader.getIcon("MENU_SCRIPT_DROP")));
		mItem.setMnemonic('D');
		mItem.setActionCommand("SCRIPT_ROLE_DROP");
		mItem.addActionListener(al);

		// Script ROLE to New Window Menu
		sMenu = new JMenu("Script Object to New Window As");
		mItem = pMenu.add(sMenu);
		mItem.setMnemonic('S');

		// Script to New Window: CREATE
		mItem = sMenu.add(new JMenuItem("CREATE", IconLoader.getIcon("MENU_SCRIPT_CREATE")));
		mItem.setMnemonic('C');
		mItem.setActionCommand("SCRIPT_ROLE_CREATE_NEWWIN");
		mItem.addActionListener(al);

		// Script to New Window: DROP
		mItem = sMenu.add(new JMenuItem("DROP", IconLoader.getIcon("MENU_SCRIPT_DROP")));
		mItem.setMnemonic('D');
		mItem.setActionCommand("SCRIPT_ROLE_DROP_NEWWIN");
		mItem.addActionListener(al);

		// Script ROLE to File Menu
		sMenu = new JMenu("Script Object to File As");
		mItem = pMenu.add(sMenu);
		mItem.setMnemonic('F');

		// Script to File: CREATE
		mItem = sMenu.add(new JMenuItem("CREATE", IconLoader.getIcon("MENU_SCRIPT_CREATE")));
		mItem.setMnemonic('C');
		mItem.setActionCommand("SCRIPT_ROLE_CREATE_FILEAS");
		mItem.addActionListener(al);

		// Script to File: DROP
		mItem = sMenu.add(new JMenuItem("DROP", IconLoader.getIcon("MENU_SCRIPT_DROP")));
		mItem.setMnemonic('D');
		mItem.setActionCommand("SCRIPT_ROLE_DROP_FILEAS");
		mItem.addActionListener(al);

		pMenu.addSeparator();

		init_AppendCommonMenuItems(pMenu, al, productId);

		return pMenu;

	}

	/**
	 * Builds the rule popup. showAlterScript gates only the top-level Alter Rule entry. The rule
	 * submenus hold CREATE and DROP for any value of the flag.
	 */
	public static JPopupMenu ruleMenu(SessionAwareListener al, boolean showAlterScript, int productId)
	{

		LookAndFeelSetup.getShortcutKeyMask();
		JPopupMenu pMenu = new JPopupMenu();
		JMenuItem mItem = null; // Utility variable

		// ///Create Rule///
		mItem = pMenu.add(new JMenuItem("Create Rule", IconLoader.getIcon("MENU_SCHEMA_RULE_NEW")));
		mItem.setMnemonic('I');
		mItem.setActionCommand("SCHEMA_RULE_NEW");
		mItem.addActionListener(al);

		// ///Alter Rule///
		if (showAlterScript)
		{
			// This is the only place in this method where showAlterScript is read.
			mItem = pMenu.add(new JMenuItem("Alter Rule", IconLoader.getIcon("MENU_SCHEMA_RULE_EDIT")));
			mItem.setMnemonic('U');
			mItem.setActionCommand("SCHEMA_RULE_EDIT");
			mItem.addActionListener(al);
		}

		// ///Drop Rule///
		mItem = pMenu.add(new JMenuItem("Drop Rule", IconLoader.getIcon("MENU_SCHEMA_RULE_DROP")));
		mItem.setMnemonic('D');
		mItem.setActionCommand("SCHEMA_RULE_DROP");
		mItem.addActionListener(al);

		pMenu.addSeparator();

		// ///Rule Properties///
		mItem = pMenu.add(new JMenuItem("Rule Properties", IconLoader.getIcon("MENU_PROPERTIES")));
		mItem.setMnemonic('V');
		mItem.setActionCommand("SCHEMA_RULE_VIEW");
		mItem.addActionListener(al);

		pMenu.addSeparator();

		// Script Rule to Window Menu
		JMenu sMenu = new JMenu("Script Object to Window As");
		mItem = pMenu.add(sMenu);
		mItem.setMnemonic('W');

		// Script RULE to Window: CREATE
		mItem = sMenu.add(new JMenuItem("CREATE", IconLoader.getIcon("MENU_SCRIPT_CREATE")));
		mItem.setMnemonic('C');
		mItem.setActionCommand("SCRIPT_RULE_CREATE");
		mItem.addActionListener(al);

		// Script RULE to Window: DROP
		mItem = sMenu.add(new JMenuItem("DROP", IconLoader.getIcon("MENU_SCRIPT_DROP")));
		mItem.setMnemonic('D');
		mItem.setActionCommand("SCRIPT_RULE_DROP");
		mItem.addActionListener(al);

		// Script RULE to New Window Menu
		sMenu = new JMenu("Script Object to New Window As");
		mItem = pMenu.add(sMenu);
		mItem.setMnemonic('S');

		// Script to New Window: CREATE
		mItem = sMenu.add(new JMenuItem("CREATE", IconLoader.getIcon("MENU_SCRIPT_CREATE")));
		mItem.setMnemonic('C');
		mItem.setActionCommand("SCRIPT_RULE_CREATE_NEWWIN");
		mItem.addActionListener(al);

		// Script to New Window: DROP
		mItem = sMenu.add(new JMenuItem("DROP", IconLoader.getIcon("MENU_SCRIPT_DROP")));
		mItem.setMnemonic('D');
		mItem.setActionCommand("SCRIPT_RULE_DROP_NEWWIN");
		mItem.addActionListener(al);

		// Script RULE to File Menu
		sMenu = new JMenu("Script Object to File As");
		mItem = pMenu.add(sMenu);
		mItem.setMnemonic('F');

		// Script to File: CREATE
		mItem = sMenu.add(new JMenuItem("CREATE", IconLoader.getIcon("MENU_SCRIPT_CREATE")));
		mItem.setMnemonic('C');
		mItem.setActionCommand("SCRIPT_RULE_CREATE_FILEAS");
		mItem.addActionListener(al);

		// Script to File: DROP
		mItem = sMenu.add(new JMenuItem("DROP", IconLoader.getIcon("MENU_SCRIPT_DROP")));
		mItem.setMnemonic('D');
		mItem.setActionCommand("SCRIPT_RULE_DROP_FILEAS");
		mItem.addActionListener(al);

		pMenu.addSeparator();

		init_AppendCommonMenuItems(pMenu, al, productId);

		return pMenu;

	}

	/**
	 * Builds the sequence popup: create, drop, optional properties, and CREATE and DROP scripts.
	 * showViewProps is its only flag.
	 */
	public static JPopupMenu sequenceMenu(SessionAwareListener al, boolean showViewProps, int productId)
	{

		LookAndFeelSetup.getShortcutKeyMask();
		JPopupMenu pMenu = new JPopupMenu();
		JMenuItem mItem = null; // Utility variable

		// ///Create Sequence///
		mItem = pMenu.add(new JMenuItem("Create Sequence", IconLoader.getIcon("MENU_SCHEMA_SEQUENCE_NEW")));
		mItem.setMnemonic('I');
		mItem.setActionCommand("SCHEMA_SEQUENCE_NEW");
		mItem.addActionListener(al);

		// ///Drop Sequence///
		mItem = pMenu.add(new JMenuItem("Drop Sequence", IconLoader.getIcon("MENU_SCHEMA_SEQUENCE_DROP")));
		mItem.setMnemonic('D');
		mItem.setActionCommand("SCHEMA_SEQUENCE_DROP");
		mItem.addActionListener(al);

		pMenu.addSeparator();

		// ///Sequence Properties///
		if (showViewProps)
		{
			// With showViewProps false, the popup goes Create, Drop, one separator, then the
			// window submenu. With it true, it goes Create, Drop, separator, Properties,
			// separator.
			mItem = pMenu.add(new JMenuItem("Sequence Properties", IconLoader.getIcon("MENU_PROPERTIES")));
			mItem.setMnemonic('V');
			mItem.setActionCommand("SCHEMA_SEQUENCE_VIEW");
			mItem.addActionListener(al);

			// Keeping this second separator inside the branch is what avoids two separators in a
			// row when Properties is left out.
			pMenu.addSeparator();
		}

		// Script Sequence to Window Menu
		JMenu sMenu = new JMenu("Script Object to Window As");
		mItem = pMenu.add(sMenu);
		mItem.setMnemonic('W');

		// Script SEQUENCE to Window: CREATE
		mItem = sMenu.add(new JMenuItem("CREATE", IconLoader.getIcon("MENU_SCRIPT_CREATE")));
		mItem.setMnemonic('C');
		mItem.setActionCommand("SCRIPT_SEQUENCE_CREATE");
		mItem.addActionListener(al);

		// Script SEQUENCE to Window: DROP
		mItem = sMenu.add(new JMenuItem("DROP", IconLoader.getIcon("MENU_SCRIPT_DROP")));
		mItem.setMnemonic('D');
		mItem.setActionCommand("SCRIPT_SEQUENCE_DROP");
		mItem.addActionListener(al);

		// Script SEQUENCE to New Window Menu
		sMenu = new JMenu("Script Object to New Window As");
		mItem = pMenu.add(sMenu);
		mItem.setMnemonic('S');

		// Script SEQUENCE to New Window: CREATE
		mItem = sMenu.add(new JMenuItem("CREATE", IconLoader.getIcon("MENU_SCRIPT_CREATE")));
		mItem.setMnemonic('C');
		mItem.setActionCommand("SCRIPT_SEQUENCE_CREATE_NEWWIN");
		mItem.addActionListener(al);

		// Script SEQUENCE to New Window: DROP
		mItem = sMenu.add(new JMenuItem("DROP", IconLoader.getIcon("MENU_SCRIPT_DROP")));
		mItem.setMnemonic('D');
		mItem.setActionCommand("SCRIPT_SEQUENCE_DROP_NEWWIN");
		mItem.addActionListener(al);

		// Script SEQUENCE to File Menu
		sMenu = new JMenu("Script Object to File As");
		mItem = pMenu.add(sMenu);
		mItem.setMnemonic('F');

		// Script SEQUENCE to File: CREATE
		mItem = sMenu.add(new JMenuItem("CREATE", IconLoader.getIcon("MENU_SCRIPT_CREATE")));
		mItem.setMnemonic('C');
		mItem.setActionCommand("SCRIPT_SEQUENCE_CREATE_FILEAS");
		mItem.addActionListener(al);

		// Script SEQUENCE to File: DROP
		mItem = sMenu.add(new JMenuItem("DROP", IconLoader.getIcon("MENU_SCRIPT_DROP")));
		mItem.setMnemonic('D');
		mItem.setActionCommand("SCRIPT_SEQUENCE_DROP_FILEAS");
		mItem.addActionListener(al);

		pMenu.addSeparator();

		init_AppendCommonMenuItems(pMenu, al, productId);

		return pMenu;

	}

	/**
	 * Builds the synonym popup with labels made from typeText. For example, a value of "Alias"
	 * gives "Create Alias", "Drop Alias" and "Alias Properties". Only the labels change: the
	 * commands stay SCHEMA_SYNONYM_* and SCRIPT_SYNONYM_* whatever typeText holds. A null typeText
	 * would be concatenated as the text "null".
	 */
	public static JPopupMenu synonymMenu(SessionAwareListener al, String typeText, int productId)
	{

		LookAndFeelSetup.getShortcutKeyMask();
		JPopupMenu pMenu = new JPopupMenu();
		JMenuItem mItem = null; // Utility variable

		// ///Create Synonym///
		mItem = pMenu.add(new JMenuItem("Create " + typeText, IconLoader.getIcon("MENU_SCHEMA_SYNONYM_NEW")));
		mItem.setMnemonic('I');
		// The command is fixed, so the listener cannot learn typeText from the event's command.
		mItem.setActionCommand("SCHEMA_SYNONYM_NEW");
		mItem.addActionListener(al);

		// ///Drop Synonym///
		mItem = pMenu.add(new JMenuItem("Drop " + typeText, IconLoader.getIcon("MENU_SCHEMA_SYNONYM_DROP")));
		mItem.setMnemonic('D');
		mItem.setActionCommand("SCHEMA_SYNONYM_DROP");
		mItem.addActionListener(al);

		pMenu.addSeparator();

		// ///Synonym Properties///
		mItem = pMenu.add(new JMenuItem(typeText + " Properties", IconLoader.getIcon("MENU_PROPERTIES")));
		mItem.setMnemonic('V');
		mItem.setActionCommand("SCHEMA_SYNONYM_VIEW");
		mItem.addActionListener(al);

		pMenu.addSeparator();

		// Script Synonym to Window Menu
		JMenu sMenu = new JMenu("Script Object to Window As");
		mItem = pMenu.add(sMenu);
		mItem.setMnemonic('W');

		// Script SYNONYM to Window: CREATE
		mItem = sMenu.add(new JMenuItem("CREATE", IconLoader.getIcon("MENU_SCRIPT_CREATE")));
		mItem.setMnemonic('C');
		mItem.setActionCommand("SCRIPT_SYNONYM_CREATE");
		mItem.addActionListener(al);

		// Script SYNONYM to Window: DROP
		mItem = sMenu.add(new JMenuItem("DROP", IconLoader.getIcon("MENU_SCRIPT_DROP")));
		mItem.setMnemonic('D');
		mItem.setActionCommand("SCRIPT_SYNONYM_DROP");
		mItem.addActionListener(al);

		// Script SYNONYM to New Window Menu
		sMenu = new JMenu("Script Object to New Window As");
		mItem = pMenu.add(sMenu);
		mItem.setMnemonic('S');

		// Script to New Window: CREATE
		mItem = sMenu.add(new JMenuItem("CREATE", IconLoader.getIcon("MENU_SCRIPT_CREATE")));
		mItem.setMnemonic('C');
		mItem.setActionCommand("SCRIPT_SYNONYM_CREATE_NEWWIN");
		mItem.addActionListener(al);

		// Script to New Window: DROP
		mItem = sMenu.add(new JMenuItem("DROP", IconLoader.getIcon("MENU_SCRIPT_DROP")));
		mItem.setMnemonic('D');
		mItem.setActionCommand("SCRIPT_SYNONYM_DROP_NEWWIN");
		mItem.addActionListener(al);

		// Script SYNONYM to File Menu
		sMenu = new JMenu("Script Object to File As");
		mItem = pMenu.add(sMenu);
		mItem.setMnemonic('F');

		// Script to File: CREATE
		mItem = sMenu.add(new JMenuItem("CREATE", IconLoader.getIcon("MENU_SCRIPT_CREATE")));
		mItem.setMnemonic('C');
		mItem.setActionCommand("SCRIPT_SYNONYM_CREATE_FILEAS");
		mItem.addActionListener(al);

		// Script to File: DROP
		mItem = sMenu.add(new JMenuItem("DROP", IconLoader.getIcon("MENU_SCRIPT_DROP")));
		mItem.setMnemonic('D');
		mItem.setActionCommand("SCRIPT_SYNONYM_DROP_FILEAS");
		mItem.addActionListener(al);

		pMenu.addSeparator();

		init_AppendCommonMenuItems(pMenu, al, productId);

		return pMenu;

	}

	/**
	 * Builds the nickname popup. Its only top-level entry is Drop, with no create or properties
	 * entries, and it reuses the synonym drop icon key. CREATE and DROP scripts follow in the
	 * three submenus.
	 */
	public static JPopupMenu nicknameMenu(SessionAwareListener al, int productId)
	{

		LookAndFeelSetup.getShortcutKeyMask();
		JPopupMenu pMenu = new JPopupMenu();
		JMenuItem mItem = null; // Utility variable

		// ///Drop Nickname///
		mItem = pMenu.add(new JMenuItem("Drop Nickname", IconLoader.getIcon("MENU_SCHEMA_SYNONYM_DROP")));
		mItem.setMnemonic('D');
		// The NICKNAME commands are separate strings from the SYNONYM ones, even though the icon
		// is shared.
		mItem.setActionCommand("SCHEMA_NICKNAME_DROP");
		mItem.addActionListener(al);

		pMenu.addSeparator();

		// Script Nickname to Window Menu
		JMenu sMenu = new JMenu("Script Object to Window As");
		mItem = pMenu.add(sMenu);
		mItem.setMnemonic('W');

		// Script NICKNAME to Window: CREATE
		mItem = sMenu.add(new JMenuItem("CREATE", IconLoader.getIcon("MENU_SCRIPT_CREATE")));
		mItem.setMnemonic('C');
		mItem.setActionCommand("SCRIPT_NICKNAME_CREATE");
		mItem.addActionListener(al);

		// Script NICKNAME to Window: DROP
		mItem = sMenu.add(new JMenuItem("DROP", IconLoader.getIcon("MENU_SCRIPT_DROP")));
		mItem.setMnemonic('D');
		mItem.setActionCommand("SCRIPT_NICKNAME_DROP");
		mItem.addActionListener(al);

		// Script NICKNAME to New Window Menu
		sMenu = new JMenu("Script Object to New Window As");
		mItem = pMenu.add(sMenu);
		mItem.setMnemonic('S');

		// Script to New Window: CREATE
		mItem = sMenu.add(new JMenuItem("CREATE", IconLoader.getIcon("MENU_SCRIPT_CREATE")));
		mItem.setMnemonic('C');
		mItem.setActionCommand("SCRIPT_NICKNAME_CREATE_NEWWIN");
		mItem.addActionListener(al);

		// Script to New Window: DROP
		mItem = sMenu.add(new JMenuItem("DROP", IconLoader.getIcon("MENU_SCRIPT_DROP")));
		mItem.setMnemonic('D');
		mItem.setActionCommand("SCRIPT_NICKNAME_DROP_NEWWIN");
		mItem.addActionListener(al);

		// Script NICKNAME to File Menu
		sMenu = new JMenu("Script Object to File As");
		mItem = pMenu.add(sMenu);
		mItem.setMnemonic('F');

		// Script to File: CREATE
		mItem = sMenu.add(new JMenuItem("CREATE", IconLoader.getIcon("MENU_SCRIPT_CREATE")));
		mItem.setMnemonic('C');
		mItem.setActionCommand("SCRIPT_NICKNAME_CREATE_FILEAS");
		mItem.addActionListener(al);

		// Script to File: DROP
		mItem = sMenu.add(new JMenuItem("DROP", IconLoader.getIcon("MENU_SCRIPT_DROP")));
		mItem.setMnemonic('D');
		mItem.setActionCommand("SCRIPT_NICKNAME_DROP_FILEAS");
		mItem.addActionListener(al);

		pMenu.addSeparator();

		init_AppendCommonMenuItems(pMenu, al, productId);

		return pMenu;

	}

	/**
	 * Builds the user popup with a fixed layout: create, alter, drop, properties, and CREATE and
	 * DROP scripts. It takes no flags.
	 */
	public static JPopupMenu userMenu(SessionAwareListener al, int productId)
	{

		LookAndFeelSetup.getShortcutKeyMask();
		JPopupMenu pMenu = new JPopupMenu();
		JMenuItem mItem = null; // Utility variable

		// ///Create User///
		mItem = pMenu.add(new JMenuItem("Create User", IconLoader.getIcon("MENU_SCHEMA_USER_NEW")));
		mItem.setMnemonic('I');
		mItem.setActionCommand("SCHEMA_USER_NEW");
		mItem.addActionListener(al);

		// ///Alter User///
		mItem = pMenu.add(new JMenuItem("Alter User", IconLoader.getIcon("MENU_SCHEMA_USER_EDIT")));
		mItem.setMnemonic('A');
		mItem.setActionCommand("SCHEMA_USER_EDIT");
		mItem.addActionListener(al);

		// ///Drop User///
		mItem = pMenu.add(new JMenuItem("Drop User", IconLoader.getIcon("MENU_SCHEMA_USER_DROP")));
		mItem.setMnemonic('D');
		mItem.setActionCommand("SCHEMA_USER_DROP");
		mItem.addActionListener(al);

		pMenu.addSeparator();

		// ///User Properties///
		mItem = pMenu.add(new JMenuItem("User Properties", IconLoader.getIcon("MENU_PROPERTIES")));
		mItem.setMnemonic('V');
		mItem.setActionCommand("SCHEMA_USER_VIEW");
		mItem.addActionListener(al);

		pMenu.addSeparator();

		// Script User to Window Menu
		JMenu sMenu = new JMenu("Script Object to Window As");
		mItem = pMenu.add(sMenu);
		mItem.setMnemonic('W');

		// Script USER to Window: CREATE
		mItem = sMenu.add(new JMenuItem("CREATE", IconLoader.getIcon("MENU_SCRIPT_CREATE")));
		mItem.setMnemonic('C');
		mItem.setActionCommand("SCRIPT_USER_CREATE");
		mItem.addActionListener(al);

		// Script USER to Window: DROP
		mItem = sMenu.add(new JMenuItem("DROP", IconLoader.getIcon("MENU_SCRIPT_DROP")));
		mItem.setMnemonic('D');
		mItem.setActionCommand("SCRIPT_USER_DROP");
		mItem.addActionListener(al);

		// Script USER to New Window Menu
		sMenu = new JMenu("Script Object to New Window As");
		mItem = pMenu.add(sMenu);
		mItem.setMnemonic('S');

		// Script to New Window: CREATE
		mItem = sMenu.add(new JMenuItem("CREATE", IconLoader.getIcon("MENU_SCRIPT_CREATE")));
		mItem.setMnemonic('C');
		mItem.setActionCommand("SCRIPT_USER_CREATE_NEWWIN");
		mItem.addActionListener(al);

		// Script to New Window: DROP
		mItem = sMenu.add(new JMenuItem("DROP", IconLoader.getIcon("MENU_SCRIPT_DROP")));
		mItem.setMnemonic('D');
		mItem.setActionCommand("SCRIPT_USER_DROP_NEWWIN");
		mItem.addActionListener(al);

		// Script USER to File Menu
		sMenu = new JMenu("Script Object to File As");
		mItem = pMenu.add(sMenu);
		mItem.setMnemonic('F');

		// Script to File: CREATE
		mItem = sMenu.add(new JMenuItem("CREATE", IconLoader.getIcon("MENU_SCRIPT_CREATE")));
		mItem.setMnemonic('C');
		mItem.setActionCommand("SCRIPT_USER_CREATE_FILEAS");
		mItem.addActionListener(al);

		// Script to File: DROP
		mItem = sMenu.add(new JMenuItem("DROP", IconLoader.getIcon("MENU_SCRIPT_DROP")));
		mItem.setMnemonic('D');
		mItem.setActionCommand("SCRIPT_USER_DROP_FILEAS");
		mItem.addActionListener(al);

		pMenu.addSeparator();

		init_AppendCommonMenuItems(pMenu, al, productId);

		return pMenu;

	}

	// ******************** Tree Menus **********************************

	public static JPopupMenu treeBlankMenu(SessionAwareListener al, boolean isReadOnly)
	{

		// Builds a tree popup with New, an optional Delete, New Folder and Refresh, sending the
		// TREE_SCRIPT_* and TREE_REFRESH commands. It does not append the shared block, so the
		// popup ends at Refresh. isReadOnly true removes Delete, leaving New, separator, New
		// Folder, separator, Refresh.
		LookAndFeelSetup.getShortcutKeyMask();
		JPopupMenu pMenu = new JPopupMenu();
		JMenuItem mItem = null;

		// ***************** New ***************
		mItem = pMenu.add(new JMenuItem("New", IconLoader.getIcon("MENU_NEW")));
		// The Insert key with no modifier; the false argument makes the keystroke match the key
		// press rather than the release.
		mItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, 0, false));
		mItem.setMnemonic('N');
		mItem.setActionCommand("TREE_SCRIPT_NEW");
		mItem.addActionListener(al);

		// ***************** Delete ***************
		if (!isReadOnly)
		{
			// Delete is added only when isReadOnly is false; the separator after it is added
			// either way.
			mItem = pMenu.add(new JMenuItem("Delete", IconLoader.getIcon("MENU_DELETE")));
			mItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0, false));
			mItem.setMnemonic('D');
			mItem.setActionCommand("TREE_SCRIPT_DELETE");
			mItem.addActionListener(al);
		}

		pMenu.addSeparator();

		// New Folder sends TREE_SCRIPT_CREATE_DIRECTORY and has no accelerator.
		mItem = pMenu.add(new JMenuItem("New Folder", IconLoader.getIcon("MENU_CREATEDIR")));
		mItem.setMnemonic('C');
		mItem.setActionCommand("TREE_SCRIPT_CREATE_DIRECTORY");
		mItem.addActionListener(al);

		pMenu.addSeparator();

		// Refresh takes its label from a resource key rather than a literal, and its mnemonic from
		// the matching _MNEM key on the next line.
		mItem = pMenu.add(new JMenuItem(IconLoader.getString("MENU_SERVER_REFRESH"), IconLoader
			.getIcon("MENU_REFRESH")));
		mItem.setMnemonic(IconLoader.getMnemonic("MENU_SERVER_REFRESH_MNEM"));
		// F5 without modifiers, matched on key press.
		mItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false));
		mItem.setActionCommand("TREE_REFRESH");
		mItem.addActionListener(al);

		// Returns without a trailing separator or shared block, unlike the object menus.
		return pMenu;

	}

	/**
	 * Builds a second tree popup with Open, Open in New Window, Delete and Rename, and no flags.
	 * Delete is always present here, unlike in the read-only-aware menu above, and the shared
	 * block is not appended.
	 */
	public static JPopupMenu treeObjectMenu(SessionAwareListener al)
	{

		LookAndFeelSetup.getShortcutKeyMask();
		JPopupMenu pMenu = new JPopupMenu();
		JMenuItem mItem = null;

		mItem = pMenu.add(new JMenuItem("Open", IconLoader.getIcon("MENU_CLICKOPEN")));
		mItem.setMnemonic('O');
		// The open commands use the TREE_SCHEMA segment, while Delete and Rename below use
		// TREE_SCRIPT; both kinds go to the same listener.
		mItem.setActionCommand("TREE_SCHEMA_OPEN");
		mItem.addActionListener(al);

		mItem = pMenu.add(new JMenuItem("Open in New Window", IconLoader.getIcon("MENU_OPENIN")));
		mItem.setMnemonic('I');
		mItem.setActionCommand("TREE_SCHEMA_OPEN_IN_NEW_WINDOW");
		mItem.addActionListener(al);

		pMenu.addSeparator();

		// This uses the same TREE_SCRIPT_DELETE command and Delete accelerator as the other tree
		// menu.
		mItem = pMenu.add(new JMenuItem("Delete", IconLoader.getIcon("MENU_DELETE")));
		mItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0, false));
		mItem.setMnemonic('D');
		mItem.setActionCommand("TREE_SCRIPT_DELETE");
		mItem.addActionListener(al);

		// Rename has no accelerator and uses the MENU_EMPTY icon key.
		mItem = pMenu.add(new JMenuItem("Rename", IconLoader.getIcon("MENU_EMPTY")));
		mItem.setMnemonic('R');
		mItem.setActionCommand("TREE_SCRIPT_RENAME");
		mItem.addActionListener(al);

		return pMenu;

	}

	// ********************* Common menu items ************************************

	private static void init_AppendCommonMenuItems(JPopupMenu pMenu, SessionAwareListener al, int productId)
	{

		// Appends the shared block to an object menu that the caller has already ended with a
		// separator. The block is Script Options, separator, server properties, separator, a Tools
		// submenu, the DBA Tools submenu when allowed, separator, three query analyzer entries
		// and, when showQueryBuilderMenu is true, the query builder entry. It adds to pMenu in
		// place and returns nothing, so calling it twice would append the block twice.
		LookAndFeelSetup.getShortcutKeyMask();

		JMenuItem mItem;

		// The label and icon come from IconLoader keys; this is the first item appended after the
		// caller's separator.
		mItem =
			pMenu.add(new JMenuItem(
				IconLoader.getString("MENU_FILE_SCRIPT_OPTIONS"),
				IconLoader.getIcon("MENU_SCRIPTOPTIONS")));
		// The label and mnemonic come from two resource keys, the second being the first plus
		// _MNEM. Keeping the two in step keeps the mnemonic letter matching the label text.
		mItem.setMnemonic(IconLoader.getMnemonic("MENU_FILE_SCRIPT_OPTIONS_MNEM"));
		mItem.setActionCommand("SCRIPT_OPTIONS");
		mItem.addActionListener(al);

		// This separator and the next bracket the server properties entry, setting it apart from
		// both the options entry and the Tools submenu.
		pMenu.addSeparator();

		mItem =
			pMenu.add(new JMenuItem(IconLoader.getString("MENU_SERVER_SERVER_PROPERTIES"), IconLoader
				.getIcon("MENU_PROPERTIES")));
		mItem.setMnemonic(IconLoader.getMnemonic("MENU_SERVER_SERVER_PROPERTIES_MNEM"));
		// The Alt+Enter accelerator matches on key press. Label and mnemonic come from resources,
		// so only this key and the command TREE_SCHEMA_PROPERTIES are fixed in code.
		mItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, KeyEvent.ALT_MASK, false));
		mItem.setActionCommand("TREE_SCHEMA_PROPERTIES");
		mItem.addActionListener(al);

		pMenu.addSeparator();

		// Tools menu
		JMenu tMenu =
			new JMenu("Tools");
		// As with the script submenus, add returns the JMenu itself, so T becomes the Tools
		// submenu's own mnemonic.
		mItem = pMenu.add(tMenu);
		mItem.setMnemonic('T');

		mItem =
			tMenu.add(new JMenuItem(IconLoader.getString("MENU_TOOLS_IMPORT_DATA"), IconLoader
				.getIcon("MENU_IMPORT")));
		mItem.setMnemonic('I');
		mItem.setActionCommand("TOOLS_IMPORT_CTX");
		mItem.addActionListener(al);

		mItem =
			tMenu.add(new JMenuItem(IconLoader.getString("MENU_TOOLS_EXPORT_DATA"), IconLoader
				.getIcon("MENU_EXPORT")));
		mItem.setMnemonic('E');
		mItem.setActionCommand("TOOLS_EXPORT_CTX");
		mItem.addActionListener(al);

		tMenu.addSeparator();

		// TOOLS_SCRIPTGENERATOR_CTX
		mItem =
			tMenu.add(new JMenuItem(IconLoader.getString("MENU_TOOLS_SCRIPT_GENERATOR"), IconLoader
				.getIcon("MENU_SCRIPTGENERATOR")));
		// The mnemonic comes from the _MNEM key paired with the label key, as in the top-level
		// entries.
		mItem.setMnemonic(IconLoader.getMnemonic("MENU_TOOLS_SCRIPT_GENERATOR_MNEM"));
		mItem.setActionCommand("TOOLS_SCRIPTGENERATOR_CTX");
		mItem.addActionListener(al);

		mItem =
			tMenu
				.add(new JMenuItem(IconLoader.getString("MENU_TOOLS_ERDIAGRAM_GENERATOR"), IconLoader
					.getIcon("MENU_ERDIAGRAMGENERATOR")));
		mItem.setMnemonic(IconLoader.getMnemonic("MENU_TOOLS_ERDIAGRAM_GENERATOR_MNEM"));
		mItem.setActionCommand("TOOLS_ERDIAGRAMGENERATOR_CTX");
		mItem.addActionListener(al);

		// DBA tools are offered only for product id 1
		if (showDbaTools)
			if (productId == 1)
			{
				// This is reached only when showDbaTools is true and productId is exactly 1. For
				// example, productId 2 with the flag true, or productId 1 with the flag false,
				// both skip the whole submenu, and the popup goes straight from Tools to the
				// separator before the query entries.
				JMenu dbaMenu =
					new JMenu(IconLoader.getString("MENU_DBA_TOOLS"));
				mItem = pMenu.add(dbaMenu);
				// When the DBA submenu appears, it shares mnemonic D with the Drop entry at the
				// same level in most object menus. With the basic Swing menu UI, pressing D then
				// moves between them instead of opening either.
				mItem.setMnemonic('D');

				// DBA Tools
				mItem =
					dbaMenu.add(new JMenuItem(IconLoader.getString("MENU_DBA_TOOLS_INSTANCEMANAGER"), IconLoader
						.getIcon("MENU_DBA_PARAMETERS")));
				mItem.setMnemonic(IconLoader.getMnemonic("MENU_DBA_TOOLS_INSTANCEMANAGER_MNEM"));
				mItem.setActionCommand("DBATOOLS_INSTANCEMANAGER_CTX");
				mItem.addActionListener(al);

				// These separators group the DBA entries into instance, storage and log, security,
				// and session and statistics sets.
				dbaMenu.addSeparator();

				mItem =
					dbaMenu.add(new JMenuItem(IconLoader.getString("MENU_DBA_TOOLS_STORAGEMANAGER"), IconLoader
						.getIcon("MENU_DBA_STORAGE")));
				mItem.setMnemonic(IconLoader.getMnemonic("MENU_DBA_TOOLS_STORAGEMANAGER_MNEM"));
				mItem.setActionCommand("DBATOOLS_STORAGE_MANAGER_CTX");
				mItem.addActionListener(al);

				mItem =
					dbaMenu.add(new JMenuItem(IconLoader.getString("MENU_DBA_TOOLS_ROLLBACKSEGMENTMANAGER"), IconLoader
						.getIcon("MENU_DBA_ROLLBACK")));
				mItem.setMnemonic(IconLoader.getMnemonic("MENU_DBA_TOOLS_ROLLBACKSEGMENTMANAGER_MNEM"));
				mItem.setActionCommand("DBATOOLS_ROLLBACKSEG_MANAGER_CTX");
				mItem.addActionListener(al);

				mItem =
					dbaMenu.add(new JMenuItem(IconLoader.getString("MENU_DBA_TOOLS_REDOLOGMANAGER"), IconLoader
						.getIcon("MENU_DBA_REDOLOG")));
				mItem.setMnemonic(IconLoader.getMnemonic("MENU_DBA_TOOLS_REDOLOGMANAGER_MNEM"));
				mItem.setActionCommand("DBATOOLS_REDOLOG_MANAGER_CTX");
				mItem.addActionListener(al);

				dbaMenu.addSeparator();

				mItem =
					dbaMenu.add(new JMenuItem(IconLoader.getString("MENU_DBA_TOOLS_SECURITYMANAGER"), IconLoader
						.getIcon("MENU_DBA_SECURITY")));
				mItem.setMnemonic(IconLoader.getMnemonic("MENU_DBA_TOOLS_SECURITYMANAGER_MNEM"));
				mItem.setActionCommand("DBATOOLS_SECURITY_MANAGER_CTX");
				mItem.addActionListener(al);

				dbaMenu.addSeparator();

				mItem =
					dbaMenu.add(new JMenuItem(IconLoader.getString("MENU_DBA_TOOLS_SESSIONMANAGER"), IconLoader
						.getIcon("MENU_DBA_SESSION")));
				mItem.setMnemonic(IconLoader.getMnemonic("MENU_DBA_TOOLS_SESSIONMANAGER_MNEM"));
				mItem.setActionCommand("DBATOOLS_SESSION_MANAGER_CTX");
				mItem.addActionListener(al);

				mItem =
					dbaMenu.add(new JMenuItem(IconLoader.getString("MENU_DBA_TOOLS_SGATRACE"), IconLoader
						.getIcon("MENU_DBA_SGATRACE")));
				mItem.setMnemonic(IconLoader.getMnemonic("MENU_DBA_TOOLS_SGATRACE_MNEM"));
				mItem.setActionCommand("DBATOOLS_SGATRACE_CTX");
				mItem.addActionListener(al);

				mItem =
					dbaMenu.add(new JMenuItem(IconLoader.getString("MENU_DBA_TOOLS_STATISTICS"), IconLoader
						.getIcon("MENU_DBA_STATISTICS")));
				mItem.setMnemonic(IconLoader.getMnemonic("MENU_DBA_TOOLS_STATISTICS_MNEM"));
				mItem.setActionCommand("DBATOOLS_STATISTICS_CTX");
				mItem.addActionListener(al);
			}

		// SQL/TOOLS MENU:
		pMenu.addSeparator();

		// QUERY_ANALYZER
		mItem =
			pMenu.add(new JMenuItem(IconLoader.getString("MENU_SERVER_QUERY_ANALYZER"), IconLoader
				.getIcon("MENU_ANALYZER")));
		mItem.setMnemonic(IconLoader.getMnemonic("MENU_SERVER_QUERY_ANALYZER_MNEM"));
		// Ctrl+Q, matched on key press. This is the first of the three query analyzer entries,
		// which come at the end of every object menu whether or not the DBA submenu is present.
		mItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Q, KeyEvent.CTRL_MASK, false));
		mItem.setActionCommand("QUERY_ANALYZER");
		mItem.addActionListener(al);

		// QUERY_ANALYZER_AS
		mItem =
			pMenu.add(new JMenuItem(IconLoader.getString("MENU_SERVER_QUERY_ANALYZER_AS"), IconLoader
				.getIcon("MENU_ANALYZER_AS")));
		mItem.setMnemonic(IconLoader.getMnemonic("MENU_SERVER_QUERY_ANALYZER_AS_MNEM"));
		// This variant has no accelerator; only the plain entry and the window entry below have
		// one.
		mItem.setActionCommand("QUERY_ANALYZER_AS");
		mItem.addActionListener(al);

		// QUERY_ANALYZERWINDOW
		mItem =
			pMenu.add(new JMenuItem(IconLoader.getString("MENU_SERVER_QUERY_ANALYZERWINDOW"), IconLoader
				.getIcon("MENU_ANALYZERWINDOW")));
		mItem.setMnemonic(IconLoader.getMnemonic("MENU_SERVER_QUERY_ANALYZERWINDOW_MNEM"));
		// ctrl+alt+W
		mItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_W, KeyEvent.CTRL_MASK | KeyEvent.ALT_MASK, false));
		mItem.setActionCommand("QUERY_ANALYZERWINDOW");
		mItem.addActionListener(al);

		// The last optional entry. With showQueryBuilderMenu false, the popup ends at the analyzer
		// window entry.
		if (showQueryBuilderMenu)
		{
			mItem =
				pMenu.add(new JMenuItem(IconLoader.getString("MENU_TOOLS_QUERY_BUILDER"), IconLoader
					.getIcon("MENU_QUERYBUILDER")));
			mItem.setMnemonic(IconLoader.getMnemonic("MENU_TOOLS_QUERY_BUILDER_MNEM"));
			mItem.setActionCommand("TOOLS_QUERYBUILDER_CTX");
			mItem.addActionListener(al);
		}
	}

}
