package com.torsalor.datastudio.schematree;

import app.ui.SessionAwareListener;
import app.ui.LookAndFeelSetup;
import app.ui.IconLoader;
import app.ui.AppConfig;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;

/**
*   Provides a standard way of creating PopupMenus for different objects.
*/

public final class initPopupSchemaFolderMenus {

// The following method supports Popup Menu's sub-tree Nodes...
	public static JPopupMenu createTableMenu(SessionAwareListener alistener, int psServerType)
	{
		int mask = LookAndFeelSetup.getShortcutKeyMask();
		JPopupMenu popupMenu = new JPopupMenu();

		// JPopupMenu.add returns the item it was given, so the setter calls that follow configure
		// the same item now shown in the popup.
		JMenuItem menuCreateTable = popupMenu.add(new JMenuItem("Create Table", IconLoader.getIcon("MENU_SCHEMA_TABLE_NEW")));
		menuCreateTable.setMnemonic(KeyEvent.VK_I);
		// The listener sees this string as the event's action command, so changing
		// SCHEMA_TABLE_NEW here changes what the listener receives for this item.
		menuCreateTable.setActionCommand("SCHEMA_TABLE_NEW");
		menuCreateTable.addActionListener(alistener);
		
		// Keeps the type-specific create item apart from the common block that addCommonMenuItems
		// starts with its clone-register entry.
		popupMenu.addSeparator();
		// The common items are always appended last, so the create item stays at the top of the
		// popup.
		addCommonMenuItems(popupMenu, alistener, psServerType);			// get common Popup items
		return popupMenu;
	}

	/**
	 * Same layout as the table menu: Create View sending SCHEMA_VIEW_NEW, a separator, then the
	 * common items. psServerType is only passed through for the DBA tools check.
	 */
	public static JPopupMenu createViewMenu(SessionAwareListener alistener, int psServerType)
	{
		int mask = LookAndFeelSetup.getShortcutKeyMask();

		JPopupMenu popupMenu = new JPopupMenu();

		JMenuItem menuCreateView = popupMenu.add(new JMenuItem("Create View", IconLoader.getIcon("MENU_SCHEMA_VIEW_NEW")));
		menuCreateView.setMnemonic(KeyEvent.VK_I);
		menuCreateView.setActionCommand("SCHEMA_VIEW_NEW");
		menuCreateView.addActionListener(alistener);
		popupMenu.addSeparator();
		addCommonMenuItems(popupMenu, alistener, psServerType);	// get common Popup items
		return popupMenu;
	}
	
	/**
	 * The isServerSelected argument decides, together with AppConfig.isActivated(), whether the
	 * editor entry appears.
	 */
	public static JPopupMenu createFunctionMenu(SessionAwareListener alistener,boolean isServerSelected, int psServerType)
	{
		int mask = LookAndFeelSetup.getShortcutKeyMask();

		JPopupMenu popupMenu = new JPopupMenu();

		JMenuItem menuCreateFunction = popupMenu.add(new JMenuItem("Create Function", IconLoader.getIcon("MENU_SCHEMA_FUNCTION_NEW")));
		menuCreateFunction.setMnemonic(KeyEvent.VK_I);
		menuCreateFunction.setActionCommand("SCHEMA_FUNCTION_NEW");
		menuCreateFunction.addActionListener(alistener);
		popupMenu.addSeparator();
		
		// AppConfig.isActivated() is evaluated first, so isServerSelected matters only when it
		// returns true. Both are read at build time, which fixes the choice for this menu
		// instance.
		if(AppConfig.isActivated() && isServerSelected ) 
		{
			// The editor item needs both an activated AppConfig and isServerSelected. When either
			// is false, the popup goes straight from the create item's separator to the common
			// items.
			JMenuItem menuCreateProcedureInEditor = popupMenu.add(new JMenuItem("Create Function in Editor", IconLoader.getIcon("MENU_PROCEDITOR")));
			menuCreateProcedureInEditor.setMnemonic(KeyEvent.VK_E);
			// The function, procedure, package and package body editor items all send
			// PROCEDURE_EDITOR, so the command string alone does not tell which kind of object was
			// chosen.
			menuCreateProcedureInEditor.setActionCommand("PROCEDURE_EDITOR");
			menuCreateProcedureInEditor.addActionListener(alistener);
			// With the editor item shown, the popup reads create item, separator, editor item,
			// separator, then the common items.
			popupMenu.addSeparator();
		}
		
		
		addCommonMenuItems(popupMenu, alistener, psServerType);	// get common Popup items
		return popupMenu;
	}

	/**
	 * Mirrors createFunctionMenu with a procedure label and the SCHEMA_PROCEDURE_NEW command. The
	 * editor item again needs both an activated AppConfig and isServerSelected.
	 */
	public static JPopupMenu createProcedureMenu(SessionAwareListener alistener, boolean isServerSelected,int psServerType)
	{
		int mask = LookAndFeelSetup.getShortcutKeyMask();

		JPopupMenu popupMenu = new JPopupMenu();

		JMenuItem menuCreateProcedure = popupMenu.add(new JMenuItem("Create Procedure", IconLoader.getIcon("MENU_SCHEMA_PROCEDURE_NEW")));
		menuCreateProcedure.setMnemonic(KeyEvent.VK_I);
		menuCreateProcedure.setActionCommand("SCHEMA_PROCEDURE_NEW");
		menuCreateProcedure.addActionListener(alistener);
		popupMenu.addSeparator();
		
		// If AppConfig.isActivated() is true but isServerSelected is false, the editor item and
		// its separator are skipped, and the common items follow the first separator.
		if(AppConfig.isActivated() &&	isServerSelected)
		{
			JMenuItem menuCreateProcedureInEditor = popupMenu.add(new JMenuItem("Create Procedure in Editor", IconLoader.getIcon("MENU_PROCEDITOR")));
			menuCreateProcedureInEditor.setMnemonic(KeyEvent.VK_E);
			menuCreateProcedureInEditor.setActionCommand("PROCEDURE_EDITOR");
			menuCreateProcedureInEditor.addActionListener(alistener);
			popupMenu.addSeparator();
		}
		addCommonMenuItems(popupMenu, alistener, psServerType);		// get common Popup items
		return popupMenu;
	}

	/**
	 * Trigger folder menu: Create Trigger sending SCHEMA_TRIGGER_NEW, a separator, then the common
	 * items.
	 */
	public static JPopupMenu createTriggerMenu(SessionAwareListener alistener,int psServerType)
	{
		int mask = LookAndFeelSetup.getShortcutKeyMask();

		JPopupMenu popupMenu = new JPopupMenu();

		JMenuItem menuCreateTrigger = popupMenu.add(new JMenuItem("Create Trigger", IconLoader.getIcon("MENU_SCHEMA_TRIGGER_NEW")));
		menuCreateTrigger.setMnemonic(KeyEvent.VK_I);
		menuCreateTrigger.setActionCommand("SCHEMA_TRIGGER_NEW");
		menuCreateTrigger.addActionListener(alistener);
		popupMenu.addSeparator();
		addCommonMenuItems(popupMenu, alistener, psServerType);					// get common Popup items
		return popupMenu;
	}

	/**
	 * Has no create item and no leading separator, so the popup opens directly on the
	 * clone-register entry. For the same psServerType and flag values it has the same content as
	 * createBareMenu and createSimpleMenu.
	 */
	public static JPopupMenu createBaseMenu(SessionAwareListener alistener,int psServerType)
	{
		int mask = LookAndFeelSetup.getShortcutKeyMask();

		JPopupMenu popupMenu = new JPopupMenu();
		addCommonMenuItems(popupMenu, alistener, psServerType);					// get common Popup items
		return popupMenu;
	}
	
	/**
	 * Database folder menu. The create item sends SCHEMA_DATABASE_NEW and is followed by a
	 * separator and the common items.
	 */
	public static JPopupMenu createDatabaseMenu(SessionAwareListener alistener, int psServerType)
	{
		int mask = LookAndFeelSetup.getShortcutKeyMask();

		JPopupMenu popupMenu = new JPopupMenu();

		JMenuItem menuCreateDatabase = popupMenu.add(new JMenuItem("Create Database", IconLoader.getIcon("MENU_SCHEMA_DATABASE_NEW")));
		menuCreateDatabase.setMnemonic(KeyEvent.VK_I);
		menuCreateDatabase.setActionCommand("SCHEMA_DATABASE_NEW");
		menuCreateDatabase.addActionListener(alistener);
		popupMenu.addSeparator();
		addCommonMenuItems(popupMenu, alistener, psServerType);						// get common Popup items
		return popupMenu;
	}

	/**
	 * Datatype folder menu. The item labelled Create Datatype uses the UDDT icon key and sends
	 * SCHEMA_UDDT_NEW.
	 */
	public static JPopupMenu createDatatypeMenu(SessionAwareListener alistener,int psServerType)
	{
		int mask = LookAndFeelSetup.getShortcutKeyMask();

		JPopupMenu popupMenu = new JPopupMenu();

		JMenuItem menuCreateUDDT = popupMenu.add(new JMenuItem("Create Datatype", IconLoader.getIcon("MENU_SCHEMA_UDDT_NEW")));
		menuCreateUDDT.setMnemonic(KeyEvent.VK_I);
		menuCreateUDDT.setActionCommand("SCHEMA_UDDT_NEW");
		menuCreateUDDT.addActionListener(alistener);
		popupMenu.addSeparator();
		addCommonMenuItems(popupMenu, alistener, psServerType);						// get common Popup items
		return popupMenu;
	}

	/**
	 * Default folder menu. Create Default sends SCHEMA_DEFAULT_NEW, with the same single-create
	 * layout as the table menu.
	 */
	public static JPopupMenu createDefaultMenu(SessionAwareListener alistener,int psServerType)
	{
		int mask = LookAndFeelSetup.getShortcutKeyMask();

		JPopupMenu popupMenu = new JPopupMenu();

		JMenuItem menuCreateDefault = popupMenu.add(new JMenuItem("Create Default", IconLoader.getIcon("MENU_SCHEMA_DEFAULT_NEW")));
		menuCreateDefault.setMnemonic(KeyEvent.VK_I);
		menuCreateDefault.setActionCommand("SCHEMA_DEFAULT_NEW");
		menuCreateDefault.addActionListener(alistener);
		popupMenu.addSeparator();
		addCommonMenuItems(popupMenu, alistener, psServerType);						// get common Popup items
		return popupMenu;
	}

	/**
	 * Index folder menu. Create Index sends SCHEMA_INDEX_NEW, then a separator and the common
	 * items.
	 */
	public static JPopupMenu createIndexMenu(SessionAwareListener alistener,int psServerType)
	{
		int mask = LookAndFeelSetup.getShortcutKeyMask();

		JPopupMenu popupMenu = new JPopupMenu();

		JMenuItem menuCreateIndex = popupMenu.add(new JMenuItem("Create Index", IconLoader.getIcon("MENU_SCHEMA_INDEX_NEW")));
		menuCreateIndex.setMnemonic(KeyEvent.VK_I);
		menuCreateIndex.setActionCommand("SCHEMA_INDEX_NEW");
		menuCreateIndex.addActionListener(alistener);
		popupMenu.addSeparator();
		addCommonMenuItems(popupMenu, alistener, psServerType);						// get common Popup items
		return popupMenu;
	}

	/**
	 * Array type folder menu. Create Array Type sends SCHEMA_ARRAYTYPE_NEW, then a separator and
	 * the common items.
	 */
	public static JPopupMenu createArrayTypeMenu(SessionAwareListener alistener,int psServerType)
	{
		int mask = LookAndFeelSetup.getShortcutKeyMask();

		JPopupMenu popupMenu = new JPopupMenu();

		JMenuItem menuCreateArrayType = popupMenu.add(new JMenuItem("Create Array Type", IconLoader.getIcon("MENU_SCHEMA_ARRAYTYPE_NEW")));
		menuCreateArrayType.setMnemonic(KeyEvent.VK_I);
		menuCreateArrayType.setActionCommand("SCHEMA_ARRAYTYPE_NEW");
		menuCreateArrayType.addActionListener(alistener);
		popupMenu.addSeparator();
		addCommonMenuItems(popupMenu, alistener, psServerType);						// get common Popup items
		return popupMenu;
	}
	
	/**
	 * Contains only the common items, with no create entry and no leading separator.
	 */
	public static JPopupMenu createBareMenu(SessionAwareListener alistener,int psServerType)
	{
		int mask = LookAndFeelSetup.getShortcutKeyMask();

		JPopupMenu popupMenu = new JPopupMenu();
		addCommonMenuItems(popupMenu, alistener, psServerType);						// get common Popup items
		return popupMenu;
	}

	/**
	 * Table type folder menu. Create Table Type sends SCHEMA_TABLETYPE_NEW, then a separator and
	 * the common items.
	 */
	public static JPopupMenu createTableTypeMenu(SessionAwareListener alistener, int psServerType)
	{
		int mask = LookAndFeelSetup.getShortcutKeyMask();

		JPopupMenu popupMenu = new JPopupMenu();

		JMenuItem menuCreateTableTypeArrayType = popupMenu.add(new JMenuItem("Create Table Type", IconLoader.getIcon("MENU_SCHEMA_TABLETYPE_NEW")));
		menuCreateTableTypeArrayType.setMnemonic(KeyEvent.VK_I);
		menuCreateTableTypeArrayType.setActionCommand("SCHEMA_TABLETYPE_NEW");
		menuCreateTableTypeArrayType.addActionListener(alistener);
		popupMenu.addSeparator();
		addCommonMenuItems(popupMenu, alistener, psServerType);						// get common Popup items
		return popupMenu;
	}

	/**
	 * Cluster folder menu. Create Cluster sends SCHEMA_CLUSTER_NEW, then a separator and the
	 * common items.
	 */
	public static JPopupMenu createClusterMenu(SessionAwareListener alistener, int psServerType)
	{
		int mask = LookAndFeelSetup.getShortcutKeyMask();

		JPopupMenu popupMenu = new JPopupMenu();

		JMenuItem menuCreateClusterArrayType = popupMenu.add(new JMenuItem("Create Cluster", IconLoader.getIcon("MENU_SCHEMA_CLUSTER_NEW")));
		menuCreateClusterArrayType.setMnemonic(KeyEvent.VK_I);
		menuCreateClusterArrayType.setActionCommand("SCHEMA_CLUSTER_NEW");
		menuCreateClusterArrayType.addActionListener(alistener);
		popupMenu.addSeparator();
		addCommonMenuItems(popupMenu, alistener, psServerType);						// get common Popup items
		return popupMenu;
	}

	/**
	 * Unlike the function and procedure menus, the package menus take no isServerSelected argument
	 * and gate the editor item only on AppConfig.isActivated().
	 */
	public static JPopupMenu createPackageMenu(SessionAwareListener alistener, int psServerType)
	{
		int mask = LookAndFeelSetup.getShortcutKeyMask();

		JPopupMenu popupMenu = new JPopupMenu();

		JMenuItem menuCreateProcedure = popupMenu.add(new JMenuItem("Create Package", IconLoader.getIcon("MENU_SCHEMA_PACKAGE_NEW")));
		menuCreateProcedure.setMnemonic(KeyEvent.VK_I);
		menuCreateProcedure.setActionCommand("SCHEMA_PACKAGE_NEW");
		menuCreateProcedure.addActionListener(alistener);
		popupMenu.addSeparator();
		
		if(AppConfig.isActivated())
		{
			// The label names the package, but the command is the same PROCEDURE_EDITOR used by
			// the function and procedure editor items.
			JMenuItem menuCreateProcedureInEditor = popupMenu.add(new JMenuItem("Create Package in Editor", IconLoader.getIcon("MENU_PROCEDITOR")));
			menuCreateProcedureInEditor.setMnemonic(KeyEvent.VK_E);
			menuCreateProcedureInEditor.setActionCommand("PROCEDURE_EDITOR");
			menuCreateProcedureInEditor.addActionListener(alistener);
			popupMenu.addSeparator();
		}
		
		addCommonMenuItems(popupMenu, alistener, psServerType);							// get common Popup items
		return popupMenu;
	}

	/**
	 * Follows createPackageMenu: Create Package Body sends SCHEMA_PACKAGEBODY_NEW, then an editor
	 * item gated only on AppConfig.isActivated(), then the common items.
	 */
	public static JPopupMenu createPackageBodyMenu(SessionAwareListener alistener, int psServerType)
	{
		int mask = LookAndFeelSetup.getShortcutKeyMask();

		JPopupMenu popupMenu = new JPopupMenu();

		JMenuItem menuCreateProcedure = popupMenu.add(new JMenuItem("Create Package Body", IconLoader.getIcon("MENU_SCHEMA_PACKAGEBODY_NEW")));
		menuCreateProcedure.setMnemonic(KeyEvent.VK_I);
		menuCreateProcedure.setActionCommand("SCHEMA_PACKAGEBODY_NEW");
		menuCreateProcedure.addActionListener(alistener);
		popupMenu.addSeparator();
		
		if(AppConfig.isActivated())
		{
			JMenuItem menuCreateProcedureInEditor = popupMenu.add(new JMenuItem("Create Package Body in Editor", IconLoader.getIcon("MENU_PROCEDITOR")));
			menuCreateProcedureInEditor.setMnemonic(KeyEvent.VK_E);
			menuCreateProcedureInEditor.setActionCommand("PROCEDURE_EDITOR");
			menuCreateProcedureInEditor.addActionListener(alistener);
			popupMenu.addSeparator();
		}
		
		addCommonMenuItems(popupMenu, alistener, psServerType);							// get common Popup items
		return popupMenu;
	}

	/**
	 * Role folder menu. Create Role sends SCHEMA_ROLE_NEW, then a separator and the common items.
	 */
	public static JPopupMenu createRoleMenu(SessionAwareListener alistener, int psServerType)
	{
		int mask = LookAndFeelSetup.getShortcutKeyMask();

		JPopupMenu popupMenu = new JPopupMenu();

		JMenuItem menuCreateRole = popupMenu.add(new JMenuItem("Create Role", IconLoader.getIcon("MENU_SCHEMA_ROLE_NEW")));
		menuCreateRole.setMnemonic(KeyEvent.VK_I);
		menuCreateRole.setActionCommand("SCHEMA_ROLE_NEW");
		menuCreateRole.addActionListener(alistener);
		popupMenu.addSeparator();
		
		addCommonMenuItems(popupMenu, alistener, psServerType);							// get common Popup items
		return popupMenu;
	}

	/**
	 * Rule folder menu. Create Rule sends SCHEMA_RULE_NEW, then a separator and the common items.
	 */
	public static JPopupMenu createRuleMenu(SessionAwareListener alistener, int psServerType)
	{
		int mask = LookAndFeelSetup.getShortcutKeyMask();

		JPopupMenu popupMenu = new JPopupMenu();

		JMenuItem menuCreateRule = popupMenu.add(new JMenuItem("Create Rule", IconLoader.getIcon("MENU_SCHEMA_RULE_NEW")));
		menuCreateRule.setMnemonic(KeyEvent.VK_I);
		menuCreateRule.setActionCommand("SCHEMA_RULE_NEW");
		menuCreateRule.addActionListener(alistener);
		popupMenu.addSeparator();
		addCommonMenuItems(popupMenu, alistener, psServerType);							// get common Popup items
		return popupMenu;
	}

	/**
	 * Sequence folder menu. Create Sequence sends SCHEMA_SEQUENCE_NEW, then a separator and the
	 * common items.
	 */
	public static JPopupMenu createSequenceMenu(SessionAwareListener alistener, int psServerType)
	{
		int mask = LookAndFeelSetup.getShortcutKeyMask();

		JPopupMenu popupMenu = new JPopupMenu();

		JMenuItem menuCreateSequence = popupMenu.add(new JMenuItem("Create Sequence", IconLoader.getIcon("MENU_SCHEMA_SEQUENCE_NEW")));
		menuCreateSequence.setMnemonic(KeyEvent.VK_I);
		menuCreateSequence.setActionCommand("SCHEMA_SEQUENCE_NEW");
		menuCreateSequence.addActionListener(alistener);
		popupMenu.addSeparator();
		addCommonMenuItems(popupMenu, alistener, psServerType);							// get common Popup items
		return popupMenu;
	}

	/**
	 * The String serverType only supplies label wording, while the int psServerType still drives
	 * the DBA tools check.
	 */
	public static JPopupMenu createSynonymMenu(SessionAwareListener alistener, String serverType, int psServerType)
	{
		int mask = LookAndFeelSetup.getShortcutKeyMask();

		JPopupMenu popupMenu = new JPopupMenu();

		// The label is "Create " plus serverType, so "Alias" gives "Create Alias", and a null
		// serverType gives "Create null" by string concatenation. The command stays
		// SCHEMA_SYNONYM_NEW whatever the label says.
		JMenuItem menuCreateDatatype = popupMenu.add(new JMenuItem("Create " + serverType, IconLoader.getIcon("MENU_SCHEMA_SYNONYM_NEW")));
		menuCreateDatatype.setMnemonic(KeyEvent.VK_I);
		menuCreateDatatype.setActionCommand("SCHEMA_SYNONYM_NEW");
		menuCreateDatatype.addActionListener(alistener);
		popupMenu.addSeparator();
		addCommonMenuItems(popupMenu, alistener, psServerType);							// get common Popup items
		return popupMenu;
	}

	/**
	 * Like createBaseMenu and createBareMenu, this returns a popup holding only the common items.
	 */
	public static JPopupMenu createSimpleMenu(SessionAwareListener alistener,int psServerType)
	{
		int mask = LookAndFeelSetup.getShortcutKeyMask();

		JPopupMenu popupMenu = new JPopupMenu();
		addCommonMenuItems(popupMenu, alistener, psServerType);							// get common Popup items
		return popupMenu;
	}

	/**
	 * User folder menu. Create User sends SCHEMA_USER_NEW, then a separator and the common items.
	 */
	public static JPopupMenu createUserMenu(SessionAwareListener alistener, int psServerType)
	{
		int mask = LookAndFeelSetup.getShortcutKeyMask();

		JPopupMenu popupMenu = new JPopupMenu();

		JMenuItem menuCreateUser = popupMenu.add(new JMenuItem("Create User", IconLoader.getIcon("MENU_SCHEMA_USER_NEW")));
		menuCreateUser.setMnemonic(KeyEvent.VK_I);
		menuCreateUser.setActionCommand("SCHEMA_USER_NEW");
		menuCreateUser.addActionListener(alistener);
		popupMenu.addSeparator();
		addCommonMenuItems(popupMenu, alistener, psServerType);							// get common Popup items
		return popupMenu;
	}

	/**
	 * Appends the shared block after whatever the caller already added, in a fixed order: clone
	 * register, register and properties, the Tools submenu, the optional DBA submenu, the query
	 * items with the optional query builder, and refresh. Unlike the create items, labels and most
	 * mnemonics come from IconLoader lookups by key. psServerType is used only to decide on the
	 * DBA submenu.
	 */
	private static void addCommonMenuItems(JPopupMenu popupMenu, SessionAwareListener alistener, int psServerType)
	{
		// One variable is reused for every entry. Each assignment takes the item just added, so
		// the following setters apply to that item only.
		JMenuItem menuItem;
		int mask = LookAndFeelSetup.getShortcutKeyMask();
		menuItem = popupMenu.add(new JMenuItem(IconLoader.getString("MENU_SERVER_REGISTER_SERVER_CLONE"), IconLoader.getIcon("MENU_CLONESERVER")));
		menuItem.setMnemonic(IconLoader.getMnemonic("MENU_SERVER_REGISTER_SERVER_CLONE_MNEM"));
		// Shift+Insert, where ActionEvent.SHIFT_MASK is 1. The false argument makes the keystroke
		// trigger on key press rather than release.
		menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, ActionEvent.SHIFT_MASK, false));
		menuItem.setActionCommand("TREE_SCHEMA_NEW_CLONE");
		menuItem.addActionListener(alistener);
		
		// Separates the clone entry from the register and properties pair.
		popupMenu.addSeparator();

		menuItem = popupMenu.add(new JMenuItem(IconLoader.getString("MENU_SERVER_REGISTER_SERVER"), IconLoader.getIcon("MENU_REGSERVER")));
		menuItem.setMnemonic(IconLoader.getMnemonic("MENU_SERVER_REGISTER_SERVER_MNEM"));
		// Plain Insert with modifier 0, the unshifted counterpart of the clone accelerator above.
		menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, 0, false));
		menuItem.setActionCommand("TREE_SCHEMA_NEW");
		menuItem.addActionListener(alistener);

		menuItem = popupMenu.add(new JMenuItem(IconLoader.getString("MENU_SERVER_SERVER_PROPERTIES"), IconLoader.getIcon("MENU_PROPERTIES")));
		menuItem.setMnemonic(IconLoader.getMnemonic("MENU_SERVER_SERVER_PROPERTIES_MNEM"));
		// Alt+Enter, where ActionEvent.ALT_MASK is 8.
		menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, ActionEvent.ALT_MASK, false));
		menuItem.setActionCommand("TREE_SCHEMA_PROPERTIES");
		menuItem.addActionListener(alistener);

		popupMenu.addSeparator();

		// JMenu is a JMenuItem, so adding the submenu returns the submenu itself, and mnemonic T
		// applies to its entry in the popup.
		JMenu _toolsMenu = new JMenu("Tools");
		menuItem = popupMenu.add(_toolsMenu);
		menuItem.setMnemonic(KeyEvent.VK_T);

		menuItem = _toolsMenu.add(new JMenuItem(IconLoader.getString("MENU_TOOLS_IMPORT_DATA"), IconLoader.getIcon("MENU_IMPORT")));
		menuItem.setMnemonic(KeyEvent.VK_I);
		menuItem.setActionCommand("TOOLS_IMPORT_CTX");
		menuItem.addActionListener(alistener);

		menuItem = _toolsMenu.add(new JMenuItem(IconLoader.getString("MENU_TOOLS_EXPORT_DATA"), IconLoader.getIcon("MENU_EXPORT")));
		menuItem.setMnemonic(KeyEvent.VK_E);
		menuItem.setActionCommand("TOOLS_EXPORT_CTX");
		menuItem.addActionListener(alistener);

		// Splits import and export from the two generator items inside the submenu.
		_toolsMenu.addSeparator();

		menuItem = _toolsMenu.add(new JMenuItem(IconLoader.getString("MENU_TOOLS_SCRIPT_GENERATOR"), IconLoader.getIcon("MENU_SCRIPTGENERATOR")));
		menuItem.setMnemonic(KeyEvent.VK_G);
		menuItem.setActionCommand("TOOLS_SCRIPTGENERATOR_CTX");
		menuItem.addActionListener(alistener);

		menuItem = _toolsMenu.add(new JMenuItem(IconLoader.getString("MENU_TOOLS_ERDIAGRAM_GENERATOR"), IconLoader.getIcon("MENU_ERDIAGRAMGENERATOR")));
		// Unlike the fixed I, E and G of its siblings, the ER diagram item takes its mnemonic from
		// a lookup key.
		menuItem.setMnemonic(IconLoader.getMnemonic("MENU_TOOLS_ERDIAGRAM_GENERATOR_MNEM"));
		menuItem.setActionCommand("TOOLS_ERDIAGRAMGENERATOR_CTX");
		menuItem.addActionListener(alistener);

		// DBA tools are offered only for server type 1
		if ((initPopupSchemaMenus.showDbaTools) && (psServerType == 1))
		{
			// Both conditions must hold: the static showDbaTools flag, read at build time, and
			// psServerType equal to 1. For 0, 2 or any other value, the submenu and all eight of
			// its items are left out.
			JMenu _dbaToolsMenu = new JMenu(IconLoader.getString("MENU_DBA_TOOLS"));
			// Added straight after the Tools submenu with no separator between them, with mnemonic
			// D.
			menuItem = popupMenu.add(_dbaToolsMenu);
			menuItem.setMnemonic(KeyEvent.VK_D);

			menuItem = _dbaToolsMenu.add(new JMenuItem(IconLoader.getString("MENU_DBA_TOOLS_INSTANCEMANAGER"), IconLoader.getIcon("MENU_DBA_PARAMETERS")));
			menuItem.setMnemonic(IconLoader.getMnemonic("MENU_DBA_TOOLS_INSTANCEMANAGER_MNEM"));
			menuItem.setActionCommand("DBATOOLS_INSTANCEMANAGER_CTX");
			menuItem.addActionListener(alistener);

			// Separators here and below split the submenu into four groups: instance manager;
			// storage, rollback and redo log; security; session, SGATRACE and statistics.
			_dbaToolsMenu.addSeparator();

			menuItem = _dbaToolsMenu.add(new JMenuItem(IconLoader.getString("MENU_DBA_TOOLS_STORAGEMANAGER"), IconLoader.getIcon("MENU_DBA_STORAGE")));
			menuItem.setMnemonic(IconLoader.getMnemonic("MENU_DBA_TOOLS_STORAGEMANAGER_MNEM"));
			menuItem.setActionCommand("DBATOOLS_STORAGE_MANAGER_CTX");
			menuItem.addActionListener(alistener);

			menuItem = _dbaToolsMenu.add(new JMenuItem(IconLoader.getString("MENU_DBA_TOOLS_ROLLBACKSEGMENTMANAGER"), IconLoader.getIcon("MENU_DBA_ROLLBACK")));
			menuItem.setMnemonic(IconLoader.getMnemonic("MENU_DBA_TOOLS_ROLLBACKSEGMENTMANAGER_MNEM"));
			menuItem.setActionCommand("DBATOOLS_ROLLBACKSEG_MANAGER_CTX");
			menuItem.addActionListener(alistener);

			menuItem = _dbaToolsMenu.add(new JMenuItem(IconLoader.getString("MENU_DBA_TOOLS_REDOLOGMANAGER"), IconLoader.getIcon("MENU_DBA_REDOLOG")));
			menuItem.setMnemonic(IconLoader.getMnemonic("MENU_DBA_TOOLS_REDOLOGMANAGER_MNEM"));
			menuItem.setActionCommand("DBATOOLS_REDOLOG_MANAGER_CTX");
			menuItem.addActionListener(alistener);

			_dbaToolsMenu.addSeparator();

			menuItem = _dbaToolsMenu.add(new JMenuItem(IconLoader.getString("MENU_DBA_TOOLS_SECURITYMANAGER"), IconLoader.getIcon("MENU_DBA_SECURITY")));
			menuItem.setMnemonic(IconLoader.getMnemonic("MENU_DBA_TOOLS_SECURITYMANAGER_MNEM"));
			menuItem.setActionCommand("DBATOOLS_SECURITY_MANAGER_CTX");
			menuItem.addActionListener(alistener);

			_dbaToolsMenu.addSeparator();

			menuItem = _dbaToolsMenu.add(new JMenuItem(IconLoader.getString("MENU_DBA_TOOLS_SESSIONMANAGER"), IconLoader.getIcon("MENU_DBA_SESSION")));
			menuItem.setMnemonic(IconLoader.getMnemonic("MENU_DBA_TOOLS_SESSIONMANAGER_MNEM"));
			menuItem.setActionCommand("DBATOOLS_SESSION_MANAGER_CTX");
			menuItem.addActionListener(alistener);

			menuItem = _dbaToolsMenu.add(new JMenuItem(IconLoader.getString("MENU_DBA_TOOLS_SGATRACE"), IconLoader.getIcon("MENU_DBA_SGATRACE")));
			menuItem.setMnemonic(IconLoader.getMnemonic("MENU_DBA_TOOLS_SGATRACE_MNEM"));
			menuItem.setActionCommand("DBATOOLS_SGATRACE_CTX");
			menuItem.addActionListener(alistener);

			menuItem = _dbaToolsMenu.add(new JMenuItem(IconLoader.getString("MENU_DBA_TOOLS_STATISTICS"), IconLoader.getIcon("MENU_DBA_STATISTICS")));
			menuItem.setMnemonic(IconLoader.getMnemonic("MENU_DBA_TOOLS_STATISTICS_MNEM"));
			menuItem.setActionCommand("DBATOOLS_STATISTICS_CTX");
			menuItem.addActionListener(alistener);

		}

		// Added whether or not the DBA submenu was, so the query items always start a new group.
		popupMenu.addSeparator();

//QUERY_ANALYZER
		menuItem = popupMenu.add(new JMenuItem(IconLoader.getString("MENU_SERVER_QUERY_ANALYZER"), IconLoader.getIcon("MENU_ANALYZER")));
		menuItem.setMnemonic(IconLoader.getMnemonic("MENU_SERVER_QUERY_ANALYZER_MNEM"));
		// Ctrl+Q, where ActionEvent.CTRL_MASK is 2.
		menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Q, ActionEvent.CTRL_MASK, false));
		menuItem.setActionCommand("QUERY_ANALYZER");
		menuItem.addActionListener(alistener);

		// The analyzer-as item has no accelerator, only a looked-up mnemonic.
		menuItem = popupMenu.add(new JMenuItem(IconLoader.getString("MENU_SERVER_QUERY_ANALYZER_AS"), IconLoader.getIcon("MENU_ANALYZER_AS")));
		menuItem.setMnemonic(IconLoader.getMnemonic("MENU_SERVER_QUERY_ANALYZER_AS_MNEM"));
		menuItem.setActionCommand("QUERY_ANALYZER_AS");
		menuItem.addActionListener(alistener);

		menuItem = popupMenu.add(new JMenuItem(IconLoader.getString("MENU_SERVER_QUERY_ANALYZERWINDOW"), IconLoader.getIcon("MENU_ANALYZERWINDOW")));
		menuItem.setMnemonic(IconLoader.getMnemonic("MENU_SERVER_QUERY_ANALYZERWINDOW_MNEM"));
		// CTRL_MASK + SHIFT_MASK adds distinct bits, 2 + 1 = 3, the same as their bitwise OR, so
		// the keystroke is Ctrl+Shift+W.
		menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_W, ActionEvent.CTRL_MASK + ActionEvent.SHIFT_MASK, false));
		menuItem.setActionCommand("QUERY_ANALYZERWINDOW");
		menuItem.addActionListener(alistener);

	//Query Builder
	if(initPopupSchemaMenus.showQueryBuilderMenu)
	{
		// Shown only when showQueryBuilderMenu is true at build time. It joins the query group
		// without a separator of its own.
		menuItem = popupMenu.add(new JMenuItem(IconLoader.getString("MENU_TOOLS_QUERY_BUILDER"), IconLoader.getIcon("MENU_QUERYBUILDER")));
		menuItem.setMnemonic(IconLoader.getMnemonic("MENU_TOOLS_QUERY_BUILDER_MNEM"));
		menuItem.setActionCommand("TOOLS_QUERYBUILDER_CTX");
		menuItem.addActionListener(alistener);
	}

		// Added unconditionally, so refresh is always set apart from the query group.
		popupMenu.addSeparator();

		menuItem = popupMenu.add(new JMenuItem(IconLoader.getString("MENU_SERVER_REFRESH"), IconLoader.getIcon("MENU_REFRESH")));
		menuItem.setMnemonic(IconLoader.getMnemonic("MENU_SERVER_REFRESH_MNEM"));
		// F5 with no modifier. TREE_REFRESH is the last command in every popup the public
		// factories return, since each calls this method last.
		menuItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0, false));
		menuItem.setActionCommand("TREE_REFRESH");
		menuItem.addActionListener(alistener);
	}
}
