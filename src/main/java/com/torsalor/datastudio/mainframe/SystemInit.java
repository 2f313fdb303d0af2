/*
 * Builds the main window's menu bar and toolbar and hands out one shared blank panel. Each of the
 * three objects is created on first request and kept in a static field, so later calls return the
 * same object from any instance of this class; nothing here resets those fields. The menu bar
 * reads the show toggles from the application settings once, then adds each menu in a fixed order.
 * Items and buttons get a localized label or tooltip, an icon and an action command, and the
 * listener passed in receives their action events. Several items and groups appear only when
 * static flags of initPopupSchemaMenus are set.
 */
package com.torsalor.datastudio.mainframe;

import app.ui.BlankPanel;
import app.ui.SessionAwareListener;
import app.ui.MenuToolbarProvider;
import app.ui.LookAndFeelSetup;
import app.ui.IconLoader;
import app.ui.DateFormats;
import app.ui.AppConfig;

import com.torsalor.datastudio.schematree.initPopupSchemaMenus;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

/**
 * <p>Builds the shared main menu bar, the main toolbar and the shared panel
 * of the main frame.  Each of them is created once and reused afterwards.
 *
 */

public class SystemInit implements MenuToolbarProvider {

    /**
     * Holds the menu bar for the whole process once createMenuBar has built it. Because it is
     * static, the first caller's listener is the one wired into every item, and the listener
     * passed on later calls is ignored.
     */
    private static JMenuBar                 menuBar = null;
    /**
     * Holds the toolbar after the first createToolBar call. Like the menu bar, later calls return
     * it unchanged whatever listener they pass.
     */
    private static JToolBar                 toolBar = null;
    /**
     * Holds the panel created on the first getPanel call and returned on every call after that.
     */
    private static BlankPanel sharedInstance = null;


    /** Creates a new instance of SystemInit */
    public SystemInit() {}


    /**
     * Builds the menu bar on the first call and returns the cached one afterwards. The settings
     * are read before any menu exists, so the check boxes in the Query menu start with the saved
     * toggle states. The listener must be an ActionListener, since it is passed to
     * addActionListener on every item. Menus are added left to right in this order: File, Edit,
     * Server, Query, Automate, Tools, the optional DBA Tools, Window and Help.
     */
    public final JMenuBar createMenuBar(SessionAwareListener listener) {

        // These setting strings and the booleans below are filled only on the first build. On a
        // cached call they stay at their initial values, but they are not used then, because item
        // creation is skipped too.
        String gridSetting=null, textSetting=null, textHistorySetting=null, dbmsOutputSetting=null, execPlanSetting=null, clientStatsSetting=null, scriptDetailsSetting=null;

        // Every toggle starts at false, so a toggle is checked only when its setting reads exactly
        // "true".
        boolean showgrid=false, showtext=false, showtexthistory=false, showpaging=false;
        boolean showexecplan=false, showclientstats=false, showscriptstats=false;

        // get the show toggle states from the settings
        if (menuBar == null) {
            Properties prefsSettings;
            // The settings object supplies the saved show options. The property keys below must
            // match the names the settings are stored under, or the defaults apply.
            prefsSettings = AppConfig.getSettings();
            // getProperty returns the given default when the key is absent, so these settings are
            // never null here.
            gridSetting = prefsSettings.getProperty("show.grid",           "");
            // show.text and show.dbms_output default to "true", so on a fresh configuration their
            // check boxes start checked; the other toggles default to "" and start unchecked.
            textSetting = prefsSettings.getProperty("show.text",           "true");
            textHistorySetting = prefsSettings.getProperty("show.texthistory",    "");
            dbmsOutputSetting = prefsSettings.getProperty("show.dbms_output",    "true");
            execPlanSetting = prefsSettings.getProperty("show.execplan",       "");
            clientStatsSetting = prefsSettings.getProperty("show.clientstats",    "");
            scriptDetailsSetting = prefsSettings.getProperty("show.scriptdetails",  "");
            // equals is case-sensitive, so only the exact text "true" turns a toggle on. For
            // example, a missing show.grid key gives "" and showgrid false, while a stored "TRUE"
            // also gives false.
            showgrid          = (gridSetting.equals("true")) ? true : false;
            showtext          = (textSetting.equals("true")) ? true : false;
            showtexthistory   = (textHistorySetting.equals("true")) ? true : false;
            // showpaging takes its value from the show.dbms_output setting and later sets the
            // initial state of the DBMS output check box.
            showpaging        = (dbmsOutputSetting.equals("true")) ? true : false;
            showexecplan      = (execPlanSetting.equals("true")) ? true : false;
            showclientstats   = (clientStatsSetting.equals("true")) ? true : false;
            showscriptstats   = (scriptDetailsSetting.equals("true")) ? true : false;
        }


        JMenu        menu;
        JMenuItem    item;

        // This second null check guards the whole build, so repeated calls neither add items twice
        // nor register the listener again.
        if (menuBar == null) {
            // Get the platform specific shortcut key mask (ctrl or meta)
            int modifier = LookAndFeelSetup.getShortcutKeyMask();

            // The bar is stored in the static field before the menus are added. Code that reads
            // the field while the build is still running sees a partly filled bar.
            menuBar = new JMenuBar();

            // *******************************
            // **** FILE MENU
            // *******************************
            menu = new JMenu(IconLoader.getString("MENU_FILE"));
            // Mnemonics come from the string resources. Changing a label key without also adding
            // its matching _MNEM key gives the menu whatever getMnemonic returns for a missing
            // key.
            menu.setMnemonic(IconLoader.getMnemonic("MENU_FILE_MNEM"));

            // Each item follows the same pattern: add a labelled item with an icon, set its
            // mnemonic, optionally an accelerator, then its action command and the listener. The
            // item variable is reused, so each setter applies to the item just added.
            item = menu.add(new JMenuItem(IconLoader.getString("MENU_FILE_NEW_QUERY"),
                                          IconLoader.getIcon("MENU_NEW")));
            item.setMnemonic(IconLoader.getMnemonic("MENU_FILE_NEW_QUERY_MNEM"));
            // The third argument false makes the shortcut fire on key press, not on release.
            // modifier is the platform shortcut mask read above, so the same code gives the
            // platform's usual key combination.
            item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, modifier, false));
            // The listener receives this command string with the action event. A rename here must
            // be matched wherever the listener compares commands.
            item.setActionCommand("NEW");
            // Adding the listener here and on every item below sends all menu actions to the one
            // listener passed into this call.
            item.addActionListener(listener);

            item = menu.add(new JMenuItem(IconLoader.getString("MENU_FILE_OPEN_SCRIPT"),
                                          IconLoader.getIcon("MENU_OPEN")));
            item.setMnemonic(IconLoader.getMnemonic("MENU_FILE_OPEN_SCRIPT_MNEM"));
            item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, modifier, false));
            item.setActionCommand("OPEN");
            item.addActionListener(listener);

            item = menu.add(new JMenuItem(IconLoader.getString("MENU_FILE_SAVE_QUERY"),
                                          IconLoader.getIcon("MENU_SAVE")));
            item.setMnemonic(IconLoader.getMnemonic("MENU_FILE_SAVE_QUERY_MNEM"));
            item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, modifier, false));
            item.setActionCommand("SAVE_QUERY");
            item.addActionListener(listener);

            item = menu.add(new JMenuItem(IconLoader.getString("MENU_FILE_SAVE_QUERY_AS"),
                                          IconLoader.getIcon("MENU_SAVEAS")));
            item.setMnemonic(IconLoader.getMnemonic("MENU_FILE_SAVE_QUERY_AS_MNEM"));
            // Adding the masks works like a bitwise OR while their bits differ. For example, a
            // Ctrl mask of 2 plus SHIFT_MASK 1 gives 3, the same as 2 | 1, so this binds Shift
            // plus the shortcut key plus S.
            item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, modifier + InputEvent.SHIFT_MASK, false));
            item.setActionCommand("SAVE_QUERY_AS");
            item.addActionListener(listener);

            item = menu.add(new JMenuItem(IconLoader.getString("MENU_FILE_SAVE_RESULTS"),
                                          IconLoader.getIcon("MENU_SAVERESULTS")));
            item.setMnemonic(IconLoader.getMnemonic("MENU_FILE_SAVE_RESULTS_MNEM"));
            item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, modifier, false));
            item.setActionCommand("SAVE_RESULTS");
            item.addActionListener(listener);
            // Separators only group items visually and carry no command.
            menu.addSeparator();

            item = menu.add(new JMenuItem(IconLoader.getString("MENU_FILE_PRINT"),
                                          IconLoader.getIcon("MENU_PRINT")));
            item.setMnemonic(IconLoader.getMnemonic("MENU_FILE_PRINT_MNEM"));
            item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, modifier, false));
            item.setActionCommand("PRINT");
            item.addActionListener(listener);
            menu.addSeparator();

            // The mount and unmount directory items have no accelerator, so they are reached only
            // through the menu or the mnemonic.
            item = menu.add(new JMenuItem(IconLoader.getString("MENU_FILE_MOUNT_DIRECTORY"),
                                          IconLoader.getIcon("MENU_ADDDIR")));
            item.setMnemonic(IconLoader.getMnemonic("MENU_FILE_MOUNT_DIRECTORY_MNEM"));
            item.setActionCommand("TREE_SCRIPT_MOUNT_DIRECTORY");
            item.addActionListener(listener);

            item = menu.add(new JMenuItem(IconLoader.getString("MENU_FILE_UNMOUNT_DIRECTORY"),
                                          IconLoader.getIcon("MENU_REMOVEDIR")));
            item.setMnemonic(IconLoader.getMnemonic("MENU_FILE_UNMOUNT_DIRECTORY_MNEM"));
            item.setActionCommand("TREE_SCRIPT_UNMOUNT_DIRECTORY");
            item.addActionListener(listener);
            menu.addSeparator();

            // The options item has the empty icon, which keeps its label aligned with the items
            // that show a picture.
            item = menu.add(new JMenuItem(IconLoader.getString("MENU_FILE_OPTIONS"),
                                          IconLoader.getIcon("MENU_EMPTY")));
            item.setMnemonic(IconLoader.getMnemonic("MENU_FILE_OPTIONS_MNEM"));
            item.setActionCommand("OPTIONS");
            item.addActionListener(listener);

            // The File menu is added to the bar here, before the exit item is appended below;
            // items added later still appear in it because the menu object is the same.
            menuBar.add(menu);

            // "Quit" on Macintosh, "Exit" elsewhere
            menu.addSeparator();
            // The platform test picks the label, mnemonic and shortcut. Both branches leave item
            // pointing at the new entry, so the shared command and listener setup after the if
            // applies to either one.
            if (DateFormats.isMac()) {
                item = menu.add(new JMenuItem(IconLoader.getString("MENU_FILE_QUIT"),
                                              IconLoader.getIcon("MENU_EMPTY")));
                item.setMnemonic(IconLoader.getMnemonic("MENU_FILE_QUIT_MNEM"));
                // On the Mac branch, Quit uses the platform shortcut mask with Q.
                item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Q, modifier, false));
            } else {
                item = menu.add(new JMenuItem(IconLoader.getString("MENU_FILE_EXIT"),
                                              IconLoader.getIcon("MENU_EMPTY")));
                item.setMnemonic(IconLoader.getMnemonic("MENU_FILE_EXIT_MNEM"));
                // On other platforms, Exit is bound to Alt+F4 with a fixed Alt mask instead of the
                // platform shortcut mask.
                item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F4, InputEvent.ALT_MASK, false));
            }

            // Quit and Exit send the same EXIT command, so the listener handles them alike
            // whichever label is shown.
            item.setActionCommand("EXIT");
            item.addActionListener(listener);

            menuBar.add(menu);


            // *******************************
            // **** EDIT MENU
            // *******************************
            menu = new JMenu(IconLoader.getString("MENU_EDIT"));
            // The Edit menu holds clipboard, undo, selection, search and case-changing items, each
            // bound to the platform shortcut mask unless noted.
            menu.setMnemonic(IconLoader.getMnemonic("MENU_EDIT_MNEM"));

            item = menu.add(new JMenuItem(IconLoader.getString("MENU_EDIT_CUT"),
                                          IconLoader.getIcon("MENU_CUT")));
            item.setMnemonic(IconLoader.getMnemonic("MENU_EDIT_CUT_MNEM"));
            item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, modifier, false));
            item.setActionCommand("CUT");
            item.addActionListener(listener);

            item = menu.add(new JMenuItem(IconLoader.getString("MENU_EDIT_COPY"),
                                          IconLoader.getIcon("MENU_COPY")));
            item.setMnemonic(IconLoader.getMnemonic("MENU_EDIT_COPY_MNEM"));
            item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, modifier, false));
            item.setActionCommand("COPY");
            item.addActionListener(listener);

            item = menu.add(new JMenuItem(IconLoader.getString("MENU_EDIT_PASTE"),
                                          IconLoader.getIcon("MENU_PASTE")));
            item.setMnemonic(IconLoader.getMnemonic("MENU_EDIT_PASTE_MNEM"));
            item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V, modifier, false));
            item.setActionCommand("PASTE");
            item.addActionListener(listener);
            menu.addSeparator();

            item = menu.add(new JMenuItem(IconLoader.getString("MENU_EDIT_UNDO"),
                                          IconLoader.getIcon("MENU_UNDO")));
            item.setMnemonic(IconLoader.getMnemonic("MENU_EDIT_UNDO_MNEM"));
            item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Z, modifier, false));
            item.setActionCommand("UNDO");
            item.addActionListener(listener);

            item = menu.add(new JMenuItem(IconLoader.getString("MENU_EDIT_REDO"),
                                          IconLoader.getIcon("MENU_REDO")));
            item.setMnemonic(IconLoader.getMnemonic("MENU_EDIT_REDO_MNEM"));
            // Redo uses a bitwise OR of the shortcut mask and SHIFT_MASK, so Shift plus the Undo
            // combination triggers Redo.
            item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Z, modifier | KeyEvent.SHIFT_MASK, false));
            item.setActionCommand("REDO");
            item.addActionListener(listener);
            menu.addSeparator();

            item = menu.add(new JMenuItem(IconLoader.getString("MENU_EDIT_SELECTALL"),
                                          IconLoader.getIcon("MENU_SELECTALL")));
            item.setMnemonic(IconLoader.getMnemonic("MENU_EDIT_SELECTALL_MNEM"));
            item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A, modifier, false));
            item.setActionCommand("SELECTALL");
            item.addActionListener(listener);
            menu.addSeparator();

            item = menu.add(new JMenuItem(IconLoader.getString("MENU_EDIT_FIND"),
                                          IconLoader.getIcon("MENU_FIND")));
            item.setMnemonic(IconLoader.getMnemonic("MENU_EDIT_FIND_MNEM"));
            item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F, modifier, false));
            item.setActionCommand("FIND");
            item.addActionListener(listener);

            item = menu.add(new JMenuItem(IconLoader.getString("MENU_EDIT_REPLACE"),
                                          IconLoader.getIcon("MENU_REPLACE")));
            item.setMnemonic(IconLoader.getMnemonic("MENU_EDIT_REPLACE_MNEM"));
            // Replace is bound with a fixed CTRL_MASK, not the platform modifier, so on a platform
            // whose shortcut mask is not Ctrl it differs from the other Edit shortcuts.
            item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_H, InputEvent.CTRL_MASK, false));
            item.setActionCommand("FIND_REPLACE");
            item.addActionListener(listener);
            menu.addSeparator();

            item = menu.add(new JMenuItem(IconLoader.getString("MENU_EDIT_TOLOWER"),
                                          IconLoader.getIcon("MENU_TOLOWER")));
            item.setMnemonic(IconLoader.getMnemonic("MENU_EDIT_TOLOWER_MNEM"));
            // The lower-case and upper-case items use L and U with the shortcut mask; Automate
            // below uses the same letters with Alt added for its own case items.
            item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_L, modifier, false));
            item.setActionCommand("TOLOWER");
            item.addActionListener(listener);

            item = menu.add(new JMenuItem(IconLoader.getString("MENU_EDIT_TOUPPER"),
                                          IconLoader.getIcon("MENU_TOUPPER")));
            item.setMnemonic(IconLoader.getMnemonic("MENU_EDIT_TOUPPER_MNEM"));
            item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_U, modifier, false));
            item.setActionCommand("TOUPPER");
            item.addActionListener(listener);
            menuBar.add(menu);


            // *******************************
            // **** SERVER MENU
            // *******************************
            menu = new JMenu(IconLoader.getString("MENU_SERVER"));
            menu.setMnemonic(IconLoader.getMnemonic("MENU_SERVER_MNEM"));

            // The new server group item sends TREE_SCRIPT_CREATE_DIRECTORY, the same command
            // family as the File menu's directory items.
            item = menu.add(new JMenuItem(IconLoader.getString("MENU_SERVER_NEW_SERVER_GROUP"),
                                          IconLoader.getIcon("MENU_CREATEDIR")));
            item.setMnemonic(IconLoader.getMnemonic("MENU_SERVER_NEW_SERVER_GROUP_MNEM"));
            item.setActionCommand("TREE_SCRIPT_CREATE_DIRECTORY");
            item.addActionListener(listener);

            item = menu.add(new JMenuItem(IconLoader.getString("MENU_SERVER_DELETE_SERVER_GROUP"),
                                          IconLoader.getIcon("MENU_DELETE")));
            item.setMnemonic(IconLoader.getMnemonic("MENU_SERVER_DELETE_SERVER_GROUP_MNEM"));
            // Delete server group sends TREE_SCHEMA_DELETE, the same command as Unregister server
            // below, so the listener cannot tell the two apart by command.
            item.setActionCommand("TREE_SCHEMA_DELETE");
            item.addActionListener(listener);
            menu.addSeparator();

            item = menu.add(new JMenuItem(IconLoader.getString("MENU_SERVER_REGISTER_SERVER_CLONE"),
                                          IconLoader.getIcon("MENU_CLONESERVER")));
            item.setMnemonic(IconLoader.getMnemonic("MENU_SERVER_REGISTER_SERVER_CLONE_MNEM"));
            // Shift+Insert registers a clone, while plain Insert below registers a new server.
            // These are fixed masks, not the platform modifier.
            item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, InputEvent.SHIFT_MASK, false));
            item.setActionCommand("TREE_SCHEMA_NEW_CLONE");
            item.addActionListener(listener);
            menu.addSeparator();

            item = menu.add(new JMenuItem(IconLoader.getString("MENU_SERVER_REGISTER_SERVER"),
                                          IconLoader.getIcon("MENU_REGSERVER")));
            item.setMnemonic(IconLoader.getMnemonic("MENU_SERVER_REGISTER_SERVER_MNEM"));
            // A modifier value of 0 binds the bare Insert key.
            item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, 0, false));
            item.setActionCommand("TREE_SCHEMA_NEW");
            item.addActionListener(listener);

            item = menu.add(new JMenuItem(IconLoader.getString("MENU_SERVER_UNREGISTER_SERVER"),
                                          IconLoader.getIcon("MENU_UNREGSERVER")));
            item.setMnemonic(IconLoader.getMnemonic("MENU_SERVER_UNREGISTER_SERVER_MNEM"));
            // The bare Delete key is bound only when the platform check reports a non-Mac system;
            // on the Mac branch this item has no accelerator.
            if (! DateFormats.isMac()) {
                item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0, false));
            }
            item.setActionCommand("TREE_SCHEMA_DELETE");
            item.addActionListener(listener);

            item = menu.add(new JMenuItem(IconLoader.getString("MENU_SERVER_SERVER_PROPERTIES"),
                                          IconLoader.getIcon("MENU_PROPERTIES")));
            item.setMnemonic(IconLoader.getMnemonic("MENU_SERVER_SERVER_PROPERTIES_MNEM"));
            item.setActionCommand("TREE_SCHEMA_PROPERTIES");
            // The accelerator is set after the action command here. The order of these setters
            // does not matter, because each one changes a separate property of the same item.
            item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, InputEvent.ALT_MASK, false));
            item.addActionListener(listener);
            menu.addSeparator();

            item = menu.add(new JMenuItem(IconLoader.getString("MENU_SERVER_CONNECT"),
                                          IconLoader.getIcon("MENU_CONNECT")));
            item.setMnemonic(IconLoader.getMnemonic("MENU_SERVER_CONNECT_MNEM"));
            item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_INSERT, InputEvent.CTRL_MASK, false));
            item.setActionCommand("TREE_SCHEMA_CONNECT");
            item.addActionListener(listener);

            item = menu.add(new JMenuItem(IconLoader.getString("MENU_SERVER_DISCONNECT"),
                                          IconLoader.getIcon("MENU_DISCONNECT")));
            item.setMnemonic(IconLoader.getMnemonic("MENU_SERVER_DISCONNECT_MNEM"));
            item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, InputEvent.CTRL_MASK, false));
            item.setActionCommand("TREE_SCHEMA_DISCONNECT");
            item.addActionListener(listener);
            menu.addSeparator();

            item = menu.add(new JMenuItem(IconLoader.getString("MENU_SERVER_QUERY_ANALYZER"),
                                          IconLoader.getIcon("MENU_ANALYZER")));
            item.setMnemonic(IconLoader.getMnemonic("MENU_SERVER_QUERY_ANALYZER_MNEM"));
            // The analyzer shortcuts use a fixed CTRL_MASK. The clone and window variants OR in
            // Shift, so Ctrl+Q and Ctrl+Shift+Q are distinct strokes.
            item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Q, InputEvent.CTRL_MASK, false));
            item.setActionCommand("QUERY_ANALYZER");
            item.addActionListener(listener);

            item = menu.add(new JMenuItem(IconLoader.getString("MENU_SERVER_QUERY_ANALYZERCLONE"),
                                          IconLoader.getIcon("MENU_ANALYZERCLONE")));
            item.setMnemonic(IconLoader.getMnemonic("MENU_SERVER_QUERY_ANALYZERCLONE_MNEM"));
            item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Q, InputEvent.CTRL_MASK | KeyEvent.SHIFT_MASK, false));
            item.setActionCommand("QUERY_ANALYZERCLONE");
            item.addActionListener(listener);

            item = menu.add(new JMenuItem(IconLoader.getString("MENU_SERVER_QUERY_ANALYZERWINDOW"),
                                          IconLoader.getIcon("MENU_ANALYZERWINDOW")));
            item.setMnemonic(IconLoader.getMnemonic("MENU_SERVER_QUERY_ANALYZERWINDOW_MNEM"));
            item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_W, InputEvent.CTRL_MASK | KeyEvent.SHIFT_MASK, false));
            item.setActionCommand("QUERY_ANALYZERWINDOW");
            item.addActionListener(listener);

            // Query Builder
            if (initPopupSchemaMenus.showQueryBuilderMenu) {
                // The Query Builder item is added only when the showQueryBuilderMenu flag is true
                // when the bar is built; flipping the flag afterwards does not change the cached
                // bar.
                item = menu.add(new JMenuItem(IconLoader.getString("MENU_TOOLS_QUERY_BUILDER"),
                                              IconLoader.getIcon("MENU_QUERYBUILDER")));
                item.setMnemonic(IconLoader.getMnemonic("MENU_TOOLS_QUERY_BUILDER_MNEM"));
                item.setActionCommand("TOOLS_QUERYBUILDER_CTX");
                item.addActionListener(listener);
            }

            menuBar.add(menu);


            // *******************************
            // **** QUERY MENU
            // *******************************
            menu = new JMenu(IconLoader.getString("MENU_QUERY"));
            menu.setMnemonic(IconLoader.getMnemonic("MENU_QUERY_MNEM"));

            item = menu.add(new JMenuItem(IconLoader.getString("MENU_QUERY_PARSE"),
                                          IconLoader.getIcon("MENU_PARSE")));
            item.setMnemonic(IconLoader.getMnemonic("MENU_QUERY_PARSE_MNEM"));
            // Parse combines the shortcut mask with Alt on A, while Select all uses A with the
            // mask alone and Autocommit uses A with Shift, so three distinct strokes share the
            // letter A.
            item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A, modifier | KeyEvent.ALT_MASK, false));
            item.setActionCommand("PARSE");
            item.addActionListener(listener);

            item = menu.add(new JMenuItem(IconLoader.getString("MENU_QUERY_RUN"),
                                          IconLoader.getIcon("MENU_EXECUTE")));
            item.setMnemonic(IconLoader.getMnemonic("MENU_QUERY_RUN_MNEM"));
            item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_E, modifier, false));
            item.setActionCommand("EXECUTE");
            item.addActionListener(listener);

            item = menu.add(new JMenuItem(IconLoader.getString("MENU_QUERY_RUNCURRENT"),
                                          IconLoader.getIcon("MENU_EXECUTECURRENT")));
            item.setMnemonic(IconLoader.getMnemonic("MENU_QUERY_RUNCURRENT_MNEM"));
            // Enter with the shortcut mask runs the current statement. The Alt and Shift variants
            // below run in edit mode and with explain, and all four Enter bindings differ only in
            // modifiers.
            item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, modifier, false));
            item.setActionCommand("EXECUTECURRENT");
            item.addActionListener(listener);

            item = menu.add(new JMenuItem(IconLoader.getString("MENU_QUERY_EXECUTEEDIT"),
                                          IconLoader.getIcon("MENU_EXECUTEEDIT")));
            item.setMnemonic(IconLoader.getMnemonic("MENU_QUERY_EXECUTEEDIT_MNEM"));
            item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, modifier | KeyEvent.ALT_MASK, false));
            item.setActionCommand("EXECUTEEDIT");
            item.addActionListener(listener);

            item = menu.add(new JMenuItem(IconLoader.getString("MENU_QUERY_EXECUTEEXPLAIN"),
                                          IconLoader.getIcon("MENU_EXECUTEEXPLAIN")));
            item.setMnemonic(IconLoader.getMnemonic("MENU_QUERY_EXECUTEEXPLAIN_MNEM"));
            item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, modifier | KeyEvent.SHIFT_MASK, false));
            item.setActionCommand("EXECUTEEXPLAIN");
            item.addActionListener(listener);

            item = menu.add(new JMenuItem(IconLoader.getString("MENU_QUERY_STOP"),
                                          IconLoader.getIcon("MENU_STOP")));
            item.setMnemonic(IconLoader.getMnemonic("MENU_QUERY_STOP_MNEM"));
            // Stop sends the CANCEL command, not a name matching its label key, so the listener
            // must compare against CANCEL.
            item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SPACE, modifier | KeyEvent.ALT_MASK, false));
            item.setActionCommand("CANCEL");
            item.addActionListener(listener);
            menu.addSeparator();

            item = menu.add(new JMenuItem(IconLoader.getString("MENU_QUERY_DESCRIBE"),
                                          IconLoader.getIcon("MENU_DESCRIBE")));
            item.setMnemonic(IconLoader.getMnemonic("MENU_QUERY_DESCRIBE_MNEM"));
            item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_D, modifier, false));
            item.setActionCommand("DESCRIBE");
            item.addActionListener(listener);

            item = menu.add(new JMenuItem(IconLoader.getString("MENU_QUERY_SQLPREDICTION"),
                                          IconLoader.getIcon("MENU_SQLPREDICTION")));
            item.setMnemonic(IconLoader.getMnemonic("MENU_QUERY_SQLPREDICTION_MNEM"));
            // The prediction item uses bare F12, while Show client stats uses Alt+F12 and the
            // server browser item uses Ctrl+F12, so the three do not collide.
            item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F12, 0, false));
            item.setActionCommand("COMPLETE");
            item.addActionListener(listener);
            menu.addSeparator();


            // Autocommit is a plain item, not a check box, so the menu shows no on or off state
            // for it.
            item = menu.add(new JMenuItem(IconLoader.getString("MENU_QUERY_AUTOCOMMIT"),
                                          IconLoader.getIcon("MENU_AUTOCOMMIT")));
            item.setMnemonic(IconLoader.getMnemonic("MENU_QUERY_AUTOCOMMIT_MNEM"));
            item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A, modifier | KeyEvent.SHIFT_MASK, false));
            item.setActionCommand("AUTOCOMMIT");
            item.addActionListener(listener);

            item = menu.add(new JMenuItem(IconLoader.getString("MENU_QUERY_COMMIT"),
                                          IconLoader.getIcon("MENU_COMMIT")));
            item.setMnemonic(IconLoader.getMnemonic("MENU_QUERY_COMMIT_MNEM"));
            item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, modifier | KeyEvent.SHIFT_MASK, false));
            item.setActionCommand("COMMIT");
            item.addActionListener(listener);

            item = menu.add(new JMenuItem(IconLoader.getString("MENU_QUERY_ROLLBACK"),
                                          IconLoader.getIcon("MENU_ROLLBACK")));
            item.setMnemonic(IconLoader.getMnemonic("MENU_QUERY_ROLLBACK_MNEM"));
            item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, modifier | KeyEvent.SHIFT_MASK, false));
            item.setActionCommand("ROLLBACK");
            item.addActionListener(listener);
            menu.addSeparator();

            // Autocompleter features
            item = menu.add(new JMenuItem(IconLoader.getString("MENU_QUERY_AUTOCOMPLETE"),
                                          IconLoader.getIcon("MENU_AUTOCOMPLETE")));
            item.setMnemonic(IconLoader.getMnemonic("MENU_QUERY_AUTOCOMPLETE_MNEM"));
            item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_U, modifier | KeyEvent.SHIFT_MASK, false));
            item.setActionCommand("AUTOCOMPLETE");
            item.addActionListener(listener);

            item = menu.add(new JMenuItem(IconLoader.getString("MENU_QUERY_AUTOALLSCHEMA"),
                                          IconLoader.getIcon("MENU_AUTOALLSCHEMA")));
            item.setMnemonic(IconLoader.getMnemonic("MENU_QUERY_AUTOALLSCHEMA_MNEM"));
            item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, modifier | KeyEvent.SHIFT_MASK, false));
            item.setActionCommand("AUTOONALLSCHEMAS");
            item.addActionListener(listener);

            item = menu.add(new JMenuItem(IconLoader.getString("MENU_QUERY_REFRESHAUTOSCHEMA"),
                                          IconLoader.getIcon("MENU_REFRESHAUTOSCHEMA")));
            item.setMnemonic(IconLoader.getMnemonic("MENU_QUERY_REFRESHAUTOSCHEMA_MNEM"));
            item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_E, modifier | KeyEvent.SHIFT_MASK, false));
            item.setActionCommand("REFRESHAUTOSCHEMA");
            item.addActionListener(listener);
            menu.addSeparator();

            item = menu.add(new JMenuItem(IconLoader.getString("MENU_QUERY_HISTORY"),
                                          IconLoader.getIcon("MENU_HISTORY")));
            item.setMnemonic(IconLoader.getMnemonic("MENU_QUERY_HISTORY_MNEM"));
            item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_H, modifier | KeyEvent.SHIFT_MASK, false));
            item.setActionCommand("HISTORY");
            item.addActionListener(listener);
            menu.addSeparator();

            // This and the next check boxes take their initial checked state from the toggles read
            // at the top. Clicking one toggles its state in Swing and then sends its command to
            // the listener.
            item = menu.add(new JCheckBoxMenuItem(IconLoader.getString("MENU_QUERY_SHOW_TEXT"),
                                                  IconLoader.getIcon("MENU_SHOWTEXT"),
                                                  showtext));
            item.setMnemonic(IconLoader.getMnemonic("MENU_QUERY_SHOW_TEXT_MNEM"));
            item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F7, InputEvent.ALT_MASK, false));
            item.setActionCommand("SHOW_TEXT");
            item.addActionListener(listener);

            item = menu.add(new JCheckBoxMenuItem(IconLoader.getString("MENU_QUERY_SHOW_TEXT_HISTORY"),
                                                  IconLoader.getIcon("MENU_SHOWTEXTHISTORY"),
                                                  showtexthistory));
            item.setMnemonic(IconLoader.getMnemonic("MENU_QUERY_SHOW_TEXT_HISTORY_MNEM"));
            item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F8, InputEvent.ALT_MASK, false));
            item.setActionCommand("SHOW_TEXT_HISTORY");
            item.addActionListener(listener);

            // The DBMS output check box starts from showpaging, which came from show.dbms_output
            // and defaults to checked.
            item = menu.add(new JCheckBoxMenuItem(IconLoader.getString("MENU_QUERY_SHOW_DBMS_OUTPUT"),
                                                  IconLoader.getIcon("MENU_SHOWDBMSOUTPUT"),
                                                  showpaging));
            item.setMnemonic(IconLoader.getMnemonic("MENU_QUERY_SHOW_DBMS_OUTPUT_MNEM"));
            item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F9, InputEvent.ALT_MASK, false));
            item.setActionCommand("SHOW_DBMS_OUTPUT");
            item.addActionListener(listener);

            // The show toggles use Alt with F7 through F12. The Window menu uses Ctrl with some of
            // the same function keys, so the two sets differ only by modifier.
            item = menu.add(new JCheckBoxMenuItem(IconLoader.getString("MENU_QUERY_SHOW_GRID"),
                                                  IconLoader.getIcon("MENU_SHOWGRID"),
                                                  showgrid));
            item.setMnemonic(IconLoader.getMnemonic("MENU_QUERY_SHOW_GRID_MNEM"));
            item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F10, InputEvent.ALT_MASK, false));
            item.setActionCommand("SHOW_GRID");
            item.addActionListener(listener);

            item = menu.add(new JCheckBoxMenuItem(IconLoader.getString("MENU_QUERY_SHOW_EXECPLAN"),
                                                  IconLoader.getIcon("MENU_SHOWEXECPLAN"),
                                                  showexecplan));
            item.setMnemonic(IconLoader.getMnemonic("MENU_QUERY_SHOW_EXECPLAN_MNEM"));
            item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F11, InputEvent.ALT_MASK, false));
            item.setActionCommand("SHOW_EXEC_PLAN");
            item.addActionListener(listener);

            item = menu.add(new JCheckBoxMenuItem(IconLoader.getString("MENU_QUERY_SHOW_CLIENT_STATS"),
                                                  IconLoader.getIcon("MENU_SHOWCLIENTSTATS"),
                                                  showclientstats));
            item.setMnemonic(IconLoader.getMnemonic("MENU_QUERY_SHOW_CLIENT_STATS_MNEM"));
            item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F12, InputEvent.ALT_MASK, false));
            item.setActionCommand("SHOW_CLIENT_STATS");
            item.addActionListener(listener);

            // Show script details has no accelerator, unlike the other show toggles.
            item = menu.add(new JCheckBoxMenuItem(IconLoader.getString("MENU_QUERY_SHOW_SCRIPT_DETAILS"),
                                                  IconLoader.getIcon("MENU_SCRIPTRESULTS"),
                                                  showscriptstats));
            item.setMnemonic(IconLoader.getMnemonic("MENU_QUERY_SHOW_SCRIPT_DETAILS_MNEM"));
            item.setActionCommand("SHOW_SCRIPT_DETAILS");
            item.addActionListener(listener);

            // The Query menu is added after all its items exist. Menus are added in code order, so
            // moving this call moves the menu's position on the bar.
            menuBar.add(menu);

            // *******************************
            // **** AUTOMATE MENU
            // *******************************
            menu = new JMenu(IconLoader.getString("MENU_AUTOMATE"));
            menu.setMnemonic(IconLoader.getMnemonic("MENU_AUTOMATE_MNEM"));

            // Automate items use the shortcut mask OR Alt on a letter. Their action commands
            // repeat the resource key names, which keeps them apart from the Edit menu's shorter
            // commands.
            item = menu.add(new JMenuItem(IconLoader.getString("MENU_AUTOMATE_INTROINSERT"),
                                          IconLoader.getIcon("MENU_AUTO_INSERTSTMT")));
            item.setMnemonic(IconLoader.getMnemonic("MENU_AUTOMATE_INTROINSERT_MNEM"));
            item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_I, modifier | KeyEvent.ALT_MASK, false));
            item.setActionCommand("MENU_AUTOMATE_INTROINSERT");
            item.addActionListener(listener);

            item = menu.add(new JMenuItem(IconLoader.getString("MENU_AUTOMATE_INTROUPDATE"),
                                          IconLoader.getIcon("MENU_AUTO_UPDATESTMT")));
            item.setMnemonic(IconLoader.getMnemonic("MENU_AUTOMATE_INTROUPDATE_MNEM"));
            item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_U, modifier | KeyEvent.ALT_MASK, false));
            item.setActionCommand("MENU_AUTOMATE_INTROUPDATE");
            item.addActionListener(listener);

            item = menu.add(new JMenuItem(IconLoader.getString("MENU_AUTOMATE_INTRODELETE"),
                                          IconLoader.getIcon("MENU_AUTO_DELETESTMT")));
            item.setMnemonic(IconLoader.getMnemonic("MENU_AUTOMATE_INTRODELETE_MNEM"));
            item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_D, modifier | KeyEvent.ALT_MASK, false));
            item.setActionCommand("MENU_AUTOMATE_INTRODELETE");
            item.addActionListener(listener);

            item = menu.add(new JMenuItem(IconLoader.getString("MENU_AUTOMATE_INTROSELECT"),
                                          IconLoader.getIcon("MENU_AUTO_SELECTSTMT")));
            item.setMnemonic(IconLoader.getMnemonic("MENU_AUTOMATE_INTROSELECT_MNEM"));
            item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, modifier | KeyEvent.ALT_MASK, false));
            item.setActionCommand("MENU_AUTOMATE_INTROSELECT");
            item.addActionListener(listener);
            menu.addSeparator();

            item = menu.add(new JMenuItem(IconLoader.getString("MENU_AUTOMATE_INTROCOLUMNS"),
                                          IconLoader.getIcon("MENU_AUTO_INTROCOLUMNS")));
            item.setMnemonic(IconLoader.getMnemonic("MENU_AUTOMATE_INTROCOLUMNS_MNEM"));
            item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, modifier | KeyEvent.ALT_MASK, false));
            item.setActionCommand("MENU_AUTOMATE_INTROCOLUMNS");
            item.addActionListener(listener);

            item = menu.add(new JMenuItem(IconLoader.getString("MENU_AUTOMATE_INTROQUALIFIEDCOLUMNS"),
                                          IconLoader.getIcon("MENU_AUTO_INTROQCOLUMNS")));
            item.setMnemonic(IconLoader.getMnemonic("MENU_AUTOMATE_INTROQUALIFIEDCOLUMNS_MNEM"));
            item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, modifier | KeyEvent.ALT_MASK, false));
            item.setActionCommand("MENU_AUTOMATE_INTROQUALIFIEDCOLUMNS");
            item.addActionListener(listener);

            item = menu.add(new JMenuItem(IconLoader.getString("MENU_AUTOMATE_INTROVALUESTUBS"),
                                          IconLoader.getIcon("MENU_AUTO_INTROVALUES")));
            item.setMnemonic(IconLoader.getMnemonic("MENU_AUTOMATE_INTROVALUESTUBS_MNEM"));
            item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V, modifier | KeyEvent.ALT_MASK, false));
            item.setActionCommand("MENU_AUTOMATE_INTROVALUESTUBS");
            item.addActionListener(listener);
            menu.addSeparator();

            item = menu.add(new JMenuItem(IconLoader.getString("MENU_AUTOMATE_COMMENTSTMT"),
                                          IconLoader.getIcon("MENU_AUTO_COMMENTSTMT")));
            item.setMnemonic(IconLoader.getMnemonic("MENU_AUTOMATE_COMMENTSTMT_MNEM"));
            // Comment statement uses the shortcut mask with Alt and slash, while Comment line
            // below uses slash with the shortcut mask alone.
            item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_SLASH, modifier | KeyEvent.ALT_MASK, false));
            item.setActionCommand("MENU_AUTOMATE_COMMENTSTMT");
            item.addActionListener(listener);

            // toggle comment/uncomment currently not tied to toolbar or button.
            item = menu.add(new JMenuItem(IconLoader.getString("MENU_AUTOMATE_COMMENTLINE"),
                                          IconLoader.getIcon("MENU_AUTO_COMMENTLINE")));
            item.setMnemonic(IconLoader.getMnemonic("MENU_AUTOMATE_COMMENTLINE_MNEM"));
            // The line comment shortcut is the shortcut mask with slash; the uncomment item below
            // uses the mask with back slash.
            item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_SLASH, modifier, false));
            item.setActionCommand("MENU_AUTOMATE_COMMENTLINE");
            item.addActionListener(listener);

            item = menu.add(new JMenuItem(IconLoader.getString("MENU_AUTOMATE_UNCOMMENTCMT"),
                                          IconLoader.getIcon("MENU_AUTO_UNCOMMENTSTMT")));
            item.setMnemonic(IconLoader.getMnemonic("MENU_AUTOMATE_UNCOMMENTCMT_MNEM"));
            // Uncomment sends MENU_AUTOMATE_UNCOMMENTCMT, so the listener must use that exact
            // spelling.
            item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SLASH, modifier, false));
            item.setActionCommand("MENU_AUTOMATE_UNCOMMENTCMT");
            item.addActionListener(listener);
            menu.addSeparator();

            item = menu.add(new JMenuItem(IconLoader.getString("MENU_AUTOMATE_MORPHTOUPPER"),
                                          IconLoader.getIcon("MENU_AUTO_MORPHUPPER")));
            item.setMnemonic(IconLoader.getMnemonic("MENU_AUTOMATE_MORPHTOUPPER_MNEM"));
            item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, modifier | KeyEvent.ALT_MASK, false));
            item.setActionCommand("MENU_AUTOMATE_MORPHTOUPPER");
            item.addActionListener(listener);

            item = menu.add(new JMenuItem(IconLoader.getString("MENU_AUTOMATE_MORPHTOLOWER"),
                                          IconLoader.getIcon("MENU_AUTO_MORPHLOWER")));
            item.setMnemonic(IconLoader.getMnemonic("MENU_AUTOMATE_MORPHTOLOWER_MNEM"));
            item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_L, modifier | KeyEvent.ALT_MASK, false));
            item.setActionCommand("MENU_AUTOMATE_MORPHTOLOWER");
            item.addActionListener(listener);
            menu.addSeparator();

            item = menu.add(new JMenuItem(IconLoader.getString("MENU_AUTOMATE_FORMATSQL"),
                                          IconLoader.getIcon("MENU_FORMAT_CURRENT")));
            // The label key says FORMAT while the mnemonic key and the command say BEAUTIFY. A
            // rename has to keep all three keys in step with the resources and the listener.
            item.setMnemonic(IconLoader.getMnemonic("MENU_AUTOMATE_BEAUTIFYSQL_MNEM"));
            item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_B, modifier, false));
            item.setActionCommand("BEAUTIFYSQL");
            item.addActionListener(listener);

            item = menu.add(new JMenuItem(IconLoader.getString("MENU_AUTOMATE_FORMATSQLSCRIPT"),
                                          IconLoader.getIcon("MENU_FORMAT_SCRIPT")));
            item.setMnemonic(IconLoader.getMnemonic("MENU_AUTOMATE_BEAUTIFYSQLSCRIPT_MNEM"));
            item.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_B, modifier | KeyEvent.SHIFT_MASK, false));
            item.setActionCommand("BEAUTIFYSQLSCRIPT");
            item.addActionListener(listener);

            menuBar.add(menu);



            // *******************************
            // **** TOOLS MENU
            // *******************************
            menu = new JMenu(IconLoader.getString("MENU_TOOLS"));
            menu.setMnemonic(IconLoader.getMnemonic("MENU_TOOLS_MNEM"));
            // The Tools items have no accelerators and run only from the menu or by mnemonic.
            item = menu.add(new JMenuItem(IconLoader.getString("MENU_TOOLS_IMPORT_DATA"),
                                          IconLoader.getIcon("MENU_IMPORT")));
            item.setMnemonic(IconLoader.getMnemonic("MENU_TOOLS_IMPORT_DATA_MNEM"));
            item.setActionCommand("TOOLS_IMPORT");
            item.addActionListener(listener);

            item = menu.add(new JMenuItem(IconLoader.getString("MENU_TOOLS_EXPORT_DATA"),
                                          IconLoader.getIcon("MENU_EXPORT")));
            item.setMnemonic(IconLoader.getMnemonic("MENU_TOOLS_EXPORT_DATA_MNEM"));
            item.setActionCommand("TOOLS_EXPORT");
            item.addActionListener(listener);
            menu.addSeparator();

            item = menu.add(new JMenuItem(IconLoader.getString("MENU_TOOLS_SCRIPT_GENERATOR"),
                                          IconLoader.getIcon("MENU_SCRIPTGENERATOR")));
            item.setMnemonic(IconLoader.getMnemonic("MENU_TOOLS_SCRIPT_GENERATOR_MNEM"));
            item.setActionCommand("TOOLS_SCRIPTGENERATOR");
            item.addActionListener(listener);

            item = menu.add(new JMenuItem(IconLoader.getString("MENU_TOOLS_ERDIAGRAM_GENERATOR"),
                                          IconLoader.getIcon("MENU_ERDIAGRAMGENERATOR")));
            item.setMnemonic(IconLoader.getMnemonic("MENU_TOOLS_ERDIAGRAM_GENERATOR_MNEM"));
            item.setActionCommand("TOOLS_ERDIAGRAMGENERATOR");
            item.addActionListener(listener);
            menu.addSeparator();

            // Whiteboard item has no icon
            item = menu.add(new JMenuItem(IconLoader.getString("MENU_TOOLS_EXPLAIN_WHITEBOARD")));
            // This item is built from the label alone, so it has no icon and its text does not
            // line up with the items above it that have one.
            item.setMnemonic(IconLoader.getMnemonic("MENU_TOOLS_EXPLAIN_WHITEBOARD_MNEM"));
            item.setActionCommand("TOOLS_EXPLAIN_WHITEBOARD");
            item.addActionListener(listener);

            menuBar.add(menu);


            // *******************************
            // **** DBA TOOLS MENU
            // *******************************
            menu = new JMenu(IconLoader.getString("MENU_DBA_TOOLS"));

            // *******************************
            // **** Oracle specific if/block
            // *******************************
            JMenu vendorMenu;

            // The Oracle submenu is built only when showDbaTools is set. The DBA Tools menu itself
            // is created unconditionally just above, but added to the bar further down only if
            // some vendor submenu was built.
            if (initPopupSchemaMenus.showDbaTools) {
                // Oracle DBA Tools
                vendorMenu = new JMenu("Oracle");
                // All four vendor submenus read the same mnemonic key, so they share one mnemonic
                // character inside the DBA Tools menu.
                vendorMenu.setMnemonic(IconLoader.getMnemonic("MENU_DBA_TOOLS_MNEM"));

                item = vendorMenu.add(new JMenuItem(IconLoader.getString("MENU_DBA_TOOLS_INSTANCEMANAGER"),
                                                            IconLoader.getIcon("MENU_DBA_PARAMETERS")));
                item.setMnemonic(IconLoader.getMnemonic("MENU_DBA_TOOLS_INSTANCEMANAGER_MNEM"));
                item.setActionCommand("DBATOOLS_INSTANCEMANAGER");
                item.addActionListener(listener);
                vendorMenu.addSeparator();

                item = vendorMenu.add(new JMenuItem(IconLoader.getString("MENU_DBA_TOOLS_STORAGEMANAGER"),
                                                            IconLoader.getIcon("MENU_DBA_STORAGE")));
                item.setMnemonic(IconLoader.getMnemonic("MENU_DBA_TOOLS_STORAGEMANAGER_MNEM"));
                item.setActionCommand("DBATOOLS_STORAGE_MANAGER");
                item.addActionListener(listener);

                item = vendorMenu.add(new JMenuItem(IconLoader.getString("MENU_DBA_TOOLS_ROLLBACKSEGMENTMANAGER"),
                                                            IconLoader.getIcon("MENU_DBA_ROLLBACK")));
                item.setMnemonic(IconLoader.getMnemonic("MENU_DBA_TOOLS_ROLLBACKSEGMENTMANAGER_MNEM"));
                item.setActionCommand("DBATOOLS_ROLLBACKSEG_MANAGER");
                item.addActionListener(listener);

                item = vendorMenu.add(new JMenuItem(IconLoader.getString("MENU_DBA_TOOLS_REDOLOGMANAGER"),
                                                            IconLoader.getIcon("MENU_DBA_REDOLOG")));
                item.setMnemonic(IconLoader.getMnemonic("MENU_DBA_TOOLS_REDOLOGMANAGER_MNEM"));
                item.setActionCommand("DBATOOLS_REDOLOG_MANAGER");
                item.addActionListener(listener);
                vendorMenu.addSeparator();

                item = vendorMenu.add(new JMenuItem(IconLoader.getString("MENU_DBA_TOOLS_SECURITYMANAGER"),
                                                            IconLoader.getIcon("MENU_DBA_SECURITY")));
                item.setMnemonic(IconLoader.getMnemonic("MENU_DBA_TOOLS_SECURITYMANAGER_MNEM"));
                item.setActionCommand("DBATOOLS_SECURITY_MANAGER");
                item.addActionListener(listener);
                vendorMenu.addSeparator();

                item = vendorMenu.add(new JMenuItem(IconLoader.getString("MENU_DBA_TOOLS_SESSIONMANAGER"),
                                                            IconLoader.getIcon("MENU_DBA_SESSION")));
                item.setMnemonic(IconLoader.getMnemonic("MENU_DBA_TOOLS_SESSIONMANAGER_MNEM"));
                item.setActionCommand("DBATOOLS_SESSION_MANAGER");
                item.addActionListener(listener);

                item = vendorMenu.add(new JMenuItem(IconLoader.getString("MENU_DBA_TOOLS_SGATRACE"),
                                                            IconLoader.getIcon("MENU_DBA_SGATRACE")));
                item.setMnemonic(IconLoader.getMnemonic("MENU_DBA_TOOLS_SGATRACE_MNEM"));
                item.setActionCommand("DBATOOLS_SGATRACE");
                item.addActionListener(listener);

                item = vendorMenu.add(new JMenuItem(IconLoader.getString("MENU_DBA_TOOLS_STATISTICS"),
                                                            IconLoader.getIcon("MENU_DBA_STATISTICS")));
                item.setMnemonic(IconLoader.getMnemonic("MENU_DBA_TOOLS_STATISTICS_MNEM"));
                item.setActionCommand("DBATOOLS_STATISTICS");
                item.addActionListener(listener);

                // Add the Oracle DBA Tools menu item to the DBA Tools menu
                menu.add(vendorMenu);
            }

            // *******************************
            // **** DB2 specific if/block
            // *******************************
            if (initPopupSchemaMenus.showSchemaExtras) {
                // DB2 DBA Tools
                vendorMenu = new JMenu("DB2");
                // The DB2 submenu depends on showSchemaExtras and sends the same DBATOOLS commands
                // as the Oracle submenu, so the listener cannot tell the vendors apart by command.
                vendorMenu.setMnemonic(IconLoader.getMnemonic("MENU_DBA_TOOLS_MNEM"));

                item = vendorMenu.add(new JMenuItem(IconLoader.getString("MENU_DBA_TOOLS_INSTANCEMANAGER"),
                                                          IconLoader.getIcon("MENU_DBA_PARAMETERS")));
                item.setMnemonic(IconLoader.getMnemonic("MENU_DBA_TOOLS_INSTANCEMANAGER_MNEM"));
                item.setActionCommand("DBATOOLS_INSTANCEMANAGER");
                item.addActionListener(listener);
                vendorMenu.addSeparator();

                item = vendorMenu.add(new JMenuItem(IconLoader.getString("MENU_DBA_TOOLS_STORAGEMANAGER"),
                                                          IconLoader.getIcon("MENU_DBA_STORAGE")));
                item.setMnemonic(IconLoader.getMnemonic("MENU_DBA_TOOLS_STORAGEMANAGER_MNEM"));
                item.setActionCommand("DBATOOLS_STORAGE_MANAGER");
                item.addActionListener(listener);

                item = vendorMenu.add(new JMenuItem(IconLoader.getString("MENU_DBA_TOOLS_SECURITYMANAGER"),
                                                          IconLoader.getIcon("MENU_DBA_SECURITY")));
                item.setMnemonic(IconLoader.getMnemonic("MENU_DBA_TOOLS_SECURITYMANAGER_MNEM"));
                item.setActionCommand("DBATOOLS_SECURITY_MANAGER");
                item.addActionListener(listener);

                item = vendorMenu.add(new JMenuItem(IconLoader.getString("MENU_DBA_TOOLS_SESSIONMANAGER"),
                                                          IconLoader.getIcon("MENU_DBA_SESSION")));
                item.setMnemonic(IconLoader.getMnemonic("MENU_DBA_TOOLS_SESSIONMANAGER_MNEM"));
                item.setActionCommand("DBATOOLS_SESSION_MANAGER");
                item.addActionListener(listener);

                // Add the DB2 DBA Tools menu item to the DBA Tools menu
                menu.add(vendorMenu);
            }

            // *******************************
            // **** SQL Server specific if/block
            // *******************************
            if (initPopupSchemaMenus.showLegacyItems) {
                // SQL Server DBA Tools
                vendorMenu = new JMenu("SQL Server");
                // The SQL Server submenu depends on showLegacyItems and repeats the shared
                // instance, storage, security and session items.
                vendorMenu.setMnemonic(IconLoader.getMnemonic("MENU_DBA_TOOLS_MNEM"));

                item = vendorMenu.add(new JMenuItem(IconLoader.getString("MENU_DBA_TOOLS_INSTANCEMANAGER"),
                                                          IconLoader.getIcon("MENU_DBA_PARAMETERS")));
                item.setMnemonic(IconLoader.getMnemonic("MENU_DBA_TOOLS_INSTANCEMANAGER_MNEM"));
                item.setActionCommand("DBATOOLS_INSTANCEMANAGER");
                item.addActionListener(listener);
                vendorMenu.addSeparator();

                item = vendorMenu.add(new JMenuItem(IconLoader.getString("MENU_DBA_TOOLS_STORAGEMANAGER"),
                                                          IconLoader.getIcon("MENU_DBA_STORAGE")));
                item.setMnemonic(IconLoader.getMnemonic("MENU_DBA_TOOLS_STORAGEMANAGER_MNEM"));
                item.setActionCommand("DBATOOLS_STORAGE_MANAGER");
                item.addActionListener(listener);

                item = vendorMenu.add(new JMenuItem(IconLoader.getString("MENU_DBA_TOOLS_SECURITYMANAGER"),
                                                          IconLoader.getIcon("MENU_DBA_SECURITY")));
                item.setMnemonic(IconLoader.getMnemonic("MENU_DBA_TOOLS_SECURITYMANAGER_MNEM"));
                item.setActionCommand("DBATOOLS_SECURITY_MANAGER");
                item.addActionListener(listener);

                item = vendorMenu.add(new JMenuItem(IconLoader.getString("MENU_DBA_TOOLS_SESSIONMANAGER"),
                                                          IconLoader.getIcon("MENU_DBA_SESSION")));
                item.setMnemonic(IconLoader.getMnemonic("MENU_DBA_TOOLS_SESSIONMANAGER_MNEM"));
                item.setActionCommand("DBATOOLS_SESSION_MANAGER");
                item.addActionListener(listener);
                vendorMenu.addSeparator();

                // The agent item reuses the session manager icon, mnemonic key and
                // DBATOOLS_SESSION_MANAGER command, so selecting it produces the same action event
                // command as the session manager item above.
                item = vendorMenu.add(new JMenuItem(IconLoader.getString("MENU_DBA_TOOLS_SQLSERVERAGENT"),
                                                          IconLoader.getIcon("MENU_DBA_SESSION")));
                item.setMnemonic(IconLoader.getMnemonic("MENU_DBA_TOOLS_SESSIONMANAGER_MNEM"));
                item.setActionCommand("DBATOOLS_SESSION_MANAGER");
                item.addActionListener(listener);

                menu.add(vendorMenu);
            }

            // *******************************
            // **** Sybase ASE specific if/block
            // *******************************
            if (initPopupSchemaMenus.showExperimentalItems) {
                // Sybase ASE DBA Tools
                vendorMenu = new JMenu("Sybase ASE");
                // The Sybase ASE submenu depends on showExperimentalItems and has the same four
                // items as the DB2 submenu.
                vendorMenu.setMnemonic(IconLoader.getMnemonic("MENU_DBA_TOOLS_MNEM"));

                item = vendorMenu.add(new JMenuItem(IconLoader.getString("MENU_DBA_TOOLS_INSTANCEMANAGER"),
                                                          IconLoader.getIcon("MENU_DBA_PARAMETERS")));
                item.setMnemonic(IconLoader.getMnemonic("MENU_DBA_TOOLS_INSTANCEMANAGER_MNEM"));
                item.setActionCommand("DBATOOLS_INSTANCEMANAGER");
                item.addActionListener(listener);
                vendorMenu.addSeparator();

                item = vendorMenu.add(new JMenuItem(IconLoader.getString("MENU_DBA_TOOLS_STORAGEMANAGER"),
                                                          IconLoader.getIcon("MENU_DBA_STORAGE")));
                item.setMnemonic(IconLoader.getMnemonic("MENU_DBA_TOOLS_STORAGEMANAGER_MNEM"));
                item.setActionCommand("DBATOOLS_STORAGE_MANAGER");
                item.addActionListener(listener);

                item = vendorMenu.add(new JMenuItem(IconLoader.getString("MENU_DBA_TOOLS_SECURITYMANAGER"),
                                                          IconLoader.getIcon("MENU_DBA_SECURITY")));
                item.setMnemonic(IconLoader.getMnemonic("MENU_DBA_TOOLS_SECURITYMANAGER_MNEM"));
                item.setActionCommand("DBATOOLS_SECURITY_MANAGER");
                item.addActionListener(listener);

                item = vendorMenu.add(new JMenuItem(IconLoader.getString("MENU_DBA_TOOLS_SESSIONMANAGER"),
                                                          IconLoader.getIcon("MENU_DBA_SESSION")));
                item.setMnemonic(IconLoader.getMnemonic("MENU_DBA_TOOLS_SESSIONMANAGER_MNEM"));
                item.setActionCommand("DBATOOLS_SESSION_MANAGER");
                item.addActionListener(listener);

                menu.add(vendorMenu);
            }

            // Only add the DBA Tools menu to the main menu when at least
            // one database specific submenu was added to it.
            if (initPopupSchemaMenus.showDbaTools || initPopupSchemaMenus.showSchemaExtras || initPopupSchemaMenus.showLegacyItems || initPopupSchemaMenus.showExperimentalItems) {
                // This condition repeats the four flags tested above. If one of them changes
                // between those tests and this one, the menu could be added with no submenus or
                // left off the bar with submenus inside it.
                menuBar.add(menu);
            }


            // ********************
            // WINDOW MENU
            // ********************
            JMenu windowMenu = new JMenu(IconLoader.getString("MENU_WINDOW"));
            // The Window menu uses its own variable names, but the items are wired in the same way
            // as the menus above.
            windowMenu.setMnemonic(IconLoader.getMnemonic("MENU_WINDOW_MNEM"));

            JMenuItem toggleSplitItem = windowMenu.add(new JMenuItem(IconLoader.getString("MENU_WINDOW_MULTITAB_SPLITPANE_RESULTS"),
                                                                     IconLoader.getIcon("MENU_MULTITABSPLITPANE")));
            toggleSplitItem.setMnemonic(IconLoader.getMnemonic("MENU_WINDOW_MULTITAB_SPLITPANE_RESULTS_MNEM"));
            // Ctrl with F7, F8, F10, F11 and F12 drives the window items, while Alt with those
            // keys drives the Query show toggles.
            toggleSplitItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F7, InputEvent.CTRL_MASK, false));
            toggleSplitItem.setActionCommand("WINDOW_MULTITAB_TOGGLE");
            toggleSplitItem.addActionListener(listener);

            JMenuItem showApplicationToolbarItem = windowMenu.add(new JMenuItem(IconLoader.getString("MENU_WINDOW_UNHIDE_APPTOOLBAR"),
                                                                                IconLoader.getIcon("MENU_SHOWAPPTOOLBAR")));
            showApplicationToolbarItem.setMnemonic(IconLoader.getMnemonic("MENU_WINDOW_UNHIDE_APPTOOLBAR_MNEM"));
            showApplicationToolbarItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F8, InputEvent.CTRL_MASK, false));
            showApplicationToolbarItem.setActionCommand("WINDOW_SHOW_APPTOOLBAR");
            showApplicationToolbarItem.addActionListener(listener);
            windowMenu.addSeparator();

            JMenuItem showQueryToolbarItem = windowMenu.add(new JMenuItem(IconLoader.getString("MENU_WINDOW_UNHIDE_QUERY_TOOLBAR"),
                                                                          IconLoader.getIcon("MENU_SHOWQUERYTOOLBAR")));
            showQueryToolbarItem.setMnemonic(IconLoader.getMnemonic("MENU_WINDOW_UNHIDE_QUERY_TOOLBAR_MNEM"));
            showQueryToolbarItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F10, InputEvent.CTRL_MASK, false));
            showQueryToolbarItem.setActionCommand("WINDOW_SHOW_QUERYTOOLBAR");
            showQueryToolbarItem.addActionListener(listener);

            JMenuItem showQueryResultsItem = windowMenu.add(new JMenuItem(IconLoader.getString("MENU_WINDOW_UNHIDE_QUERY_RESULTS"),
                                                                          IconLoader.getIcon("MENU_SHOWQUERYRESULTS")));
            showQueryResultsItem.setMnemonic(IconLoader.getMnemonic("MENU_WINDOW_UNHIDE_QUERY_RESULTS_MNEM"));
            showQueryResultsItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F11, InputEvent.CTRL_MASK, false));
            showQueryResultsItem.setActionCommand("WINDOW_SHOW_QUERYRESULTS");
            showQueryResultsItem.addActionListener(listener);
            windowMenu.addSeparator();

            JMenuItem showServerBrowserItem = windowMenu.add(new JMenuItem(IconLoader.getString("MENU_WINDOW_UNHIDE_SERVER_BROWSER"),
                                                                           IconLoader.getIcon("MENU_SHOWSERVERBROWSER")));
            showServerBrowserItem.setMnemonic(IconLoader.getMnemonic("MENU_WINDOW_UNHIDE_SERVER_BROWSER_MNEM"));
            showServerBrowserItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F12, InputEvent.CTRL_MASK, false));
            showServerBrowserItem.setActionCommand("WINDOW_SHOW_SERVERBROWSER");
            showServerBrowserItem.addActionListener(listener);
            // The Window menu goes on the bar before Help, so Help stays last.
            menuBar.add(windowMenu);


            // ********************
            // HELP MENU
            // ********************
            menu = new JMenu(IconLoader.getString("MENU_HELP"));
            // The Help menu reuses the menu variable. Its items have no accelerators and send the
            // LICENSE and ABOUT commands.
            menu.setMnemonic(IconLoader.getMnemonic("MENU_HELP_MNEM"));

            item = menu.add(new JMenuItem(IconLoader.getString("MENU_HELP_LICENSE"),
                                          IconLoader.getIcon("MENU_LICENSE")));
            item.setMnemonic(IconLoader.getMnemonic("MENU_HELP_LICENSE_MNEM"));
            item.setActionCommand("LICENSE");
            item.addActionListener(listener);

            menu.addSeparator();
            item = menu.add(new JMenuItem(IconLoader.getString("MENU_HELP_ABOUT"),
                                          IconLoader.getIcon("MENU_ABOUT")));
            item.setMnemonic(IconLoader.getMnemonic("MENU_HELP_ABOUT_MNEM"));
            item.setActionCommand("ABOUT");
            item.addActionListener(listener);

            menuBar.add(menu);
        }

        // The cached bar is returned whether it was built on this call or an earlier one.
        return menuBar;
    }


    /**
     * Builds the toolbar on the first call and returns the cached one afterwards. Its buttons send
     * the same action commands as the matching Server menu items, so the listener handles a button
     * click and a menu selection alike.
     */
    public final JToolBar createToolBar(SessionAwareListener listener) {

        // The local toolbar stays null on cached calls, which is why the static field, not this
        // local, is returned at the end.
        JToolBar      toolbar    = null;
        JButton       button     = null;

        // The toolbar is filled only when no cached toolbar exists; otherwise the listener
        // argument is unused.
        if (toolBar == null) {
            toolbar = new JToolBar();
            // Rollover mode draws the button borders only while the pointer is over them.
            toolbar.setRollover(true);
            // The toolbar itself does not take keyboard focus. This applies to the toolbar object
            // only, not to the buttons added to it.
            toolbar.setFocusable(false);
            // A non-floatable toolbar cannot be dragged out of the window, so it stays where the
            // frame places it.
            toolbar.setFloatable(false);

            // *******************************
            // **** Server/Connection Items
            // *******************************
            button = new JButton( "", IconLoader.getIcon("MENU_REGSERVER"));
            // The button has empty text and an icon. It sends TREE_SCHEMA_NEW, the command of the
            // Register server menu item.
            button.setActionCommand("TREE_SCHEMA_NEW" );
            button.addActionListener(listener);
            // The text positions matter only if a label is later set on the button; with empty
            // text, only the icon shows.
            button.setHorizontalTextPosition( SwingConstants.CENTER );
            button.setVerticalTextPosition( SwingConstants.BOTTOM );
            // The tooltip is the only text this button shows, taken from the string resources.
            button.setToolTipText(IconLoader.getString("TOOLBAR_REGISTER_SERVER"));
            toolbar.add(button);

            button = new JButton( "", IconLoader.getIcon("MENU_UNREGSERVER"));
            button.setActionCommand("TREE_SCHEMA_DELETE" );
            button.addActionListener(listener);
            button.setHorizontalTextPosition( SwingConstants.CENTER );
            button.setVerticalTextPosition( SwingConstants.BOTTOM );
            button.setToolTipText(IconLoader.getString("TOOLBAR_UNREGISTER_SERVER"));
            toolbar.add(button);

            button = new JButton( "", IconLoader.getIcon("MENU_PROPERTIES"));
            button.setActionCommand("TREE_SCHEMA_PROPERTIES" );
            button.addActionListener(listener);
            button.setHorizontalTextPosition( SwingConstants.CENTER );
            button.setVerticalTextPosition( SwingConstants.BOTTOM );
            button.setToolTipText(IconLoader.getString("TOOLBAR_SERVER_PROPERTIES"));
            toolbar.add(button);
            // Separators split the toolbar into register, connect and analyzer groups.
            toolbar.addSeparator();

            button = new JButton( "", IconLoader.getIcon("MENU_CONNECT"));
            button.setActionCommand("TREE_SCHEMA_CONNECT" );
            button.addActionListener(listener);
            button.setHorizontalTextPosition( SwingConstants.CENTER );
            button.setVerticalTextPosition( SwingConstants.BOTTOM );
            button.setToolTipText(IconLoader.getString("TOOLBAR_CONNECT"));
            toolbar.add( button);

            button = new JButton( "", IconLoader.getIcon("MENU_DISCONNECT"));
            button.setActionCommand("TREE_SCHEMA_DISCONNECT" );
            button.addActionListener(listener);
            button.setHorizontalTextPosition( SwingConstants.CENTER );
            button.setVerticalTextPosition( SwingConstants.BOTTOM );
            button.setToolTipText(IconLoader.getString("TOOLBAR_DISCONNECT"));
            toolbar.add(button);
            toolbar.addSeparator();


            // *******************************
            // **** Query Analyzer Items
            // *******************************
            button = new JButton( "", IconLoader.getIcon("MENU_ANALYZER"));
            button.setActionCommand("QUERY_ANALYZER" );
            button.addActionListener(listener);
            button.setHorizontalTextPosition( SwingConstants.CENTER );
            button.setVerticalTextPosition( SwingConstants.BOTTOM );
            button.setToolTipText(IconLoader.getString("TOOLBAR_QUERY_ANALYZER"));
            toolbar.add(button);

            button = new JButton( "", IconLoader.getIcon("MENU_ANALYZERCLONE"));
            button.setActionCommand("QUERY_ANALYZERCLONE" );
            button.addActionListener(listener);
            button.setHorizontalTextPosition( SwingConstants.CENTER );
            button.setVerticalTextPosition( SwingConstants.BOTTOM );
            button.setToolTipText(IconLoader.getString("TOOLBAR_QUERY_ANALYZERCLONE"));
            toolbar.add(button);

            button = new JButton( "", IconLoader.getIcon("MENU_ANALYZERWINDOW"));
            button.setActionCommand("QUERY_ANALYZERWINDOW" );
            button.addActionListener(listener);
            button.setHorizontalTextPosition( SwingConstants.CENTER );
            button.setVerticalTextPosition( SwingConstants.BOTTOM );
            button.setToolTipText(IconLoader.getString("TOOLBAR_QUERY_ANALYZERWINDOW"));
            toolbar.add(button);

            // The Query Builder button follows the same flag as the Query Builder menu item, so
            // both appear together when the flag is set at build time. Its tooltip reuses the menu
            // label key.
            if (initPopupSchemaMenus.showQueryBuilderMenu) {
                // Query Builder
                button = new JButton( "", IconLoader.getIcon("MENU_QUERYBUILDER"));
                button.setActionCommand("TOOLS_QUERYBUILDER_CTX");
                button.addActionListener(listener);
                button.setHorizontalTextPosition( SwingConstants.CENTER );
                button.setVerticalTextPosition( SwingConstants.BOTTOM );
                button.setToolTipText(IconLoader.getString("MENU_TOOLS_QUERY_BUILDER"));
                toolbar.add(button);
            }

        }

        // The local toolbar is stored only when the cache is empty. After the first call the local
        // is null and the cached toolbar is kept.
        if (toolBar == null) {
            toolBar = toolbar;
        }

        // Returns the toolbar built on this call or the one cached by an earlier call.
        return toolBar;

    }


    /**
     * Creates the shared panel on first use and returns that same instance on every later call.
     */
    public final BlankPanel getPanel() {
        // The null check makes creation lazy, so no panel exists until something first asks for
        // it.
        if (sharedInstance == null) {
            sharedInstance = new BlankPanel();
        }
        // Callers all receive one panel object, so a change made to it through one caller is seen
        // by every other caller.
        return sharedInstance;
    }


}
