/*
 * Builds the Swing menu bar, toolbar and panel that a host window asks for through
 * MenuToolbarProvider. Every menu item and toolbar button gets an action command string and the
 * same SessionAwareListener, so all user actions go to one listener that tells them apart by
 * command. Labels, mnemonics and icons are looked up by key through IconLoader. Shortcuts combine
 * the mask from LookAndFeelSetup with fixed modifier bits. The menu bar is rebuilt on every
 * createMenuBar call, while the toolbar and the panel are built on their first request and then
 * returned from fields, so later calls get the same instances and a listener passed later is not
 * wired in.
 */
package com.torsalor.datastudio.queryanalyzer;

import app.ui.BlankPanel;
import app.ui.DateFormats;
import app.ui.IconLoader;
import app.ui.LookAndFeelSetup;
import app.ui.MenuToolbarProvider;
import app.ui.SessionAwareListener;
import app.ui.AppConfig;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.util.Properties;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;

/**
 * The class has no constructor of its own, so nothing is built when it is created; the components
 * exist only once the create or get methods run.
 */
public class SystemInit implements MenuToolbarProvider {  
  public static int codeTwo = 2;
  public static int codeThree = 3;
  public static int codeFour = 4;
  public static int codeFive = 5;
  public static int codeSix = 6;
  public static int codeSeven = 7;
  public static int codeEight = 8;
  /**
   * Overwritten by each createMenuBar call, so it refers only to the bar built most recently.
   */
  private JMenuBar menuBar = null;
  /**
   * Stays null until the first createToolBar call; that null check is the only thing that keeps
   * the toolbar to a single build.
   */
  private JToolBar toolBar = null;
  /**
   * Filled lazily by getPanel, which reuses it after the first call.
   */
  private BlankPanel analyzer = null;

  /**
   * Builds six menus in a fixed order and attaches the listener to every item: File, Edit, Query,
   * Automate, Window and Help. Each call makes new menus and items, so a second call wires the
   * listener again on a fresh bar. Items on an earlier bar keep their own registrations.
   */
  public final JMenuBar createMenuBar(SessionAwareListener listener) {

    // The mask is read once and reused for most accelerators below. Other modifier bits are joined
    // to it, so a change to what getShortcutKeyMask returns moves nearly every shortcut at once.
    // The Query menu's parse item and the Window menu items are the exceptions.
    int mask = LookAndFeelSetup.getShortcutKeyMask();
    // Assigned to the field before any menus are added, so the field already holds this bar while
    // it is being filled.
    menuBar = new JMenuBar();

    // The parenthesised assignment stores the new menu and sets its mnemonic in one statement;
    // every menu and item below uses the same pattern.
    JMenu fileMenu;
    (fileMenu = new JMenu(IconLoader.getString("MENU_FILE"))).setMnemonic(IconLoader.getMnemonic("MENU_FILE_MNEM"));

    // JMenu.add(JMenuItem) returns the item it was given, so the variable ends up holding the very
    // item that sits in the menu, and the later setAccelerator calls act on it.
    JMenuItem newQueryItem;
    (newQueryItem = fileMenu.add(
      new JMenuItem(IconLoader.getString("MENU_FILE_NEW_QUERY"), IconLoader.getIcon("MENU_NEW"))))
      .setMnemonic(IconLoader.getMnemonic("MENU_FILE_NEW_QUERY_MNEM"));

   // The third argument, false, makes the shortcut fire on key press rather than on release; every
   // accelerator in this method passes false.
   newQueryItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, mask, false));
   // The listener sees only this string. It must match what the listener compares against, so
   // renaming it breaks the action even though the label and icon still show.
   newQueryItem.setActionCommand("NEW");
   newQueryItem.addActionListener(listener);

   JMenuItem openScriptItem;
   (openScriptItem = fileMenu.add(
     new JMenuItem(IconLoader.getString("MENU_FILE_OPEN_SCRIPT"), IconLoader.getIcon("MENU_OPEN"))))
     .setMnemonic(IconLoader.getMnemonic("MENU_FILE_OPEN_SCRIPT_MNEM"));

   // Plain mask+O opens a script. Mask+Shift+O is taken further down by the all-schemas item, so
   // the two differ only by Shift.
   openScriptItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, mask, false));
   openScriptItem.setActionCommand("OPEN");
   openScriptItem.addActionListener(listener);

   JMenuItem saveQueryItem;
   (saveQueryItem = fileMenu.add(
     new JMenuItem(IconLoader.getString("MENU_FILE_SAVE_QUERY"), IconLoader.getIcon("MENU_SAVE"))))
    .setMnemonic(IconLoader.getMnemonic("MENU_FILE_SAVE_QUERY_MNEM"));

   // S is used three ways: mask+S saves the query, mask+Shift+S is Save As, and mask+Alt+S is the
   // select-statement item in the Automate menu.
   saveQueryItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, mask, false));
   saveQueryItem.setActionCommand("SAVE_QUERY");
   saveQueryItem.addActionListener(listener);

   JMenuItem saveQueryAsItem;
   (saveQueryAsItem = fileMenu.add(
     new JMenuItem(IconLoader.getString("MENU_FILE_SAVE_QUERY_AS"), IconLoader.getIcon("MENU_SAVEAS"))))
    .setMnemonic(IconLoader.getMnemonic("MENU_FILE_SAVE_QUERY_AS_MNEM"));

   // Shift is joined with + here but with | in later items. Both give the same value only while
   // the mask lacks the Shift bit. With CTRL_MASK (2), 2 + 1 = 3 = 2 | 1, and with META_MASK (4),
   // 4 + 1 = 5 = 4 | 1.
   saveQueryAsItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, mask + InputEvent.SHIFT_MASK, false));
   saveQueryAsItem.setActionCommand("SAVE_QUERY_AS");
   saveQueryAsItem.addActionListener(listener);

   JMenuItem saveResultsItem;
   (saveResultsItem = fileMenu.add(
     new JMenuItem(IconLoader.getString("MENU_FILE_SAVE_RESULTS"), IconLoader.getIcon("MENU_SAVERESULTS"))))
    .setMnemonic(IconLoader.getMnemonic("MENU_FILE_SAVE_RESULTS_MNEM"));

   // Mask+R saves results, while mask+Shift+R further down is rollback; the two actions differ
   // only by Shift.
   saveResultsItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, mask, false));
   saveResultsItem.setActionCommand("SAVE_RESULTS");
   saveResultsItem.addActionListener(listener);

   // Separators only group items visually; they change no commands and no shortcuts.
   fileMenu.addSeparator();

   JMenuItem printItem;
   (printItem = fileMenu.add(
     new JMenuItem(IconLoader.getString("MENU_FILE_PRINT"), IconLoader.getIcon("MENU_PRINT"))))
    .setMnemonic(IconLoader.getMnemonic("MENU_FILE_PRINT_MNEM"));

   // Mask+P prints, and mask+Alt+P is taken by the upper-case item in the Automate menu.
   printItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, mask, false));
   printItem.setActionCommand("PRINT");
   printItem.addActionListener(listener);

   fileMenu.addSeparator();

   // closeKeyCode and closeModifiers are left unassigned here. The compiler accepts their use
   // after the if/else only because both branches assign them.
   JMenuItem closeItem;
   int closeKeyCode;
   int closeModifiers;
   // Both branches build the same item and only its shortcut differs. It is Ctrl+Q when
   // DateFormats.isMac() is true and Alt+F4 otherwise. Neither choice uses the platform mask.
   if(DateFormats.isMac()) {
     (closeItem = fileMenu.add(
       new JMenuItem(IconLoader.getString("MENU_FILE_CLOSE"), IconLoader.getIcon("MENU_EMPTY"))))
       .setMnemonic(IconLoader.getMnemonic("MENU_FILE_CLOSE_MNEM"));

     closeKeyCode = KeyEvent.VK_Q;
     closeModifiers = InputEvent.CTRL_MASK;
   } else {
     (closeItem = fileMenu.add(
       new JMenuItem(IconLoader.getString("MENU_FILE_CLOSE"), IconLoader.getIcon("MENU_EMPTY"))))
       .setMnemonic(IconLoader.getMnemonic("MENU_FILE_CLOSE_MNEM"));

     closeKeyCode = KeyEvent.VK_F4;
     closeModifiers = InputEvent.ALT_MASK;
   }

   // The accelerator is set once after the branch, so it must stay after both assignments. Moving
   // it into the branches would need the same call written twice.
   closeItem.setAccelerator(KeyStroke.getKeyStroke(closeKeyCode, closeModifiers, false));
   // The listener receives EXIT from this item, even though its text comes from the
   // MENU_FILE_CLOSE key.
   closeItem.setActionCommand("EXIT");
   closeItem.addActionListener(listener);
   // Menus appear on the bar in the order they are added, so the order of these add calls sets the
   // left-to-right order the user sees.
   menuBar.add(fileMenu);

   JMenu editMenu;
   (editMenu = new JMenu(IconLoader.getString("MENU_EDIT"))).setMnemonic(IconLoader.getMnemonic("MENU_EDIT_MNEM"));

   JMenuItem cutItem;
   (cutItem = editMenu.add(
     new JMenuItem(IconLoader.getString("MENU_EDIT_CUT"), IconLoader.getIcon("MENU_CUT"))))
    .setMnemonic(IconLoader.getMnemonic("MENU_EDIT_CUT_MNEM"));

   // Cut, copy and paste use mask+X, C and V. Mask+Shift+C (commit) and mask+Alt+C and mask+Alt+X
   // further down differ from these only by extra modifiers.
   cutItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, mask, false));
   cutItem.setActionCommand("CUT");
   cutItem.addActionListener(listener);

   JMenuItem copyItem;
   (copyItem = editMenu.add(
     new JMenuItem(IconLoader.getString("MENU_EDIT_COPY"), IconLoader.getIcon("MENU_COPY"))))
    .setMnemonic(IconLoader.getMnemonic("MENU_EDIT_COPY_MNEM"));

   copyItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, mask, false));
   copyItem.setActionCommand("COPY");
   copyItem.addActionListener(listener);

   JMenuItem pasteItem;
   (pasteItem = editMenu.add(
     new JMenuItem(IconLoader.getString("MENU_EDIT_PASTE"), IconLoader.getIcon("MENU_PASTE"))))
    .setMnemonic(IconLoader.getMnemonic("MENU_EDIT_PASTE_MNEM"));

   pasteItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V, mask, false));
   pasteItem.setActionCommand("PASTE");
   pasteItem.addActionListener(listener);

   editMenu.addSeparator();

   JMenuItem undoItem;
   (undoItem = editMenu.add(
     new JMenuItem(IconLoader.getString("MENU_EDIT_UNDO"), IconLoader.getIcon("MENU_UNDO"))))
    .setMnemonic(IconLoader.getMnemonic("MENU_EDIT_UNDO_MNEM"));

   // Undo is mask+Z and redo is the same key with Shift added, so the two must stay on Z with only
   // the Shift bit telling them apart.
   undoItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Z, mask, false));
   undoItem.setActionCommand("UNDO");
   undoItem.addActionListener(listener);

   JMenuItem redoItem;
   (redoItem = editMenu.add(
     new JMenuItem(IconLoader.getString("MENU_EDIT_REDO"), IconLoader.getIcon("MENU_REDO"))))
    .setMnemonic(IconLoader.getMnemonic("MENU_EDIT_REDO_MNEM"));

   redoItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Z, mask | InputEvent.SHIFT_MASK, false));
   redoItem.setActionCommand("REDO");
   redoItem.addActionListener(listener);

   editMenu.addSeparator();

   JMenuItem selectAllItem;
   (selectAllItem = editMenu.add(
     new JMenuItem(IconLoader.getString("MENU_EDIT_SELECTALL"), IconLoader.getIcon("MENU_SELECTALL"))))
    .setMnemonic(IconLoader.getMnemonic("MENU_EDIT_SELECTALL_MNEM"));

   // Mask+A selects all. A is also used by parse (Alt+A with no mask) and by autocommit
   // (mask+Shift+A), so all three combinations stay distinct.
   selectAllItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A, mask, false));
   selectAllItem.setActionCommand("SELECTALL");
   selectAllItem.addActionListener(listener);

   editMenu.addSeparator();

   JMenuItem findItem;
   (findItem = editMenu.add(
     new JMenuItem(IconLoader.getString("MENU_EDIT_FIND"), IconLoader.getIcon("MENU_FIND"))))
    .setMnemonic(IconLoader.getMnemonic("MENU_EDIT_FIND_MNEM"));

   findItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F, mask, false));
   findItem.setActionCommand("FIND");
   findItem.addActionListener(listener);

   JMenuItem findReplaceItem;
   (findReplaceItem = editMenu.add(
     new JMenuItem(IconLoader.getString("MENU_EDIT_REPLACE"), IconLoader.getIcon("MENU_REPLACE"))))
    .setMnemonic(IconLoader.getMnemonic("MENU_EDIT_REPLACE_MNEM"));

   // Find/replace sits on mask+H, next to find on mask+F.
   findReplaceItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_H, mask, false));
   findReplaceItem.setActionCommand("FIND_REPLACE");
   findReplaceItem.addActionListener(listener);

   editMenu.addSeparator();

   JMenuItem toLowerItem;
   (toLowerItem = editMenu.add(
     new JMenuItem(IconLoader.getString("MENU_EDIT_TOLOWER"), IconLoader.getIcon("MENU_TOLOWER"))))
    .setMnemonic(IconLoader.getMnemonic("MENU_EDIT_TOLOWER_MNEM"));

   // Mask+L lowers case here, while mask+Alt+L in the Automate menu is a separate lower-case item
   // with its own command.
   toLowerItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_L, mask, false));
   toLowerItem.setActionCommand("TOLOWER");
   toLowerItem.addActionListener(listener);

   JMenuItem toUpperItem;
   (toUpperItem = editMenu.add(
     new JMenuItem(IconLoader.getString("MENU_EDIT_TOUPPER"), IconLoader.getIcon("MENU_TOUPPER"))))
    .setMnemonic(IconLoader.getMnemonic("MENU_EDIT_TOUPPER_MNEM"));

   // Mask+U raises case. Mask+Shift+U is autocomplete and mask+Alt+U is the update-statement item,
   // so U carries three different commands.
   toUpperItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_U, mask, false));
   toUpperItem.setActionCommand("TOUPPER");
   toUpperItem.addActionListener(listener);
   menuBar.add(editMenu);

   JMenu queryMenu;
   (queryMenu = new JMenu(IconLoader.getString("MENU_QUERY"))).setMnemonic(IconLoader.getMnemonic("MENU_QUERY_MNEM"));

   JMenuItem parseItem;
   (parseItem = queryMenu.add(
     new JMenuItem(IconLoader.getString("MENU_QUERY_PARSE"), IconLoader.getIcon("MENU_PARSE"))))
    .setMnemonic(IconLoader.getMnemonic("MENU_QUERY_PARSE_MNEM"));

   // Parse is bound to Alt+A alone, without the platform mask, so it stays the same on every
   // platform.
   parseItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A, InputEvent.ALT_MASK, false));
   parseItem.setActionCommand("PARSE");
   parseItem.addActionListener(listener);

   JMenuItem runItem;
   (runItem = queryMenu.add(
     new JMenuItem(IconLoader.getString("MENU_QUERY_RUN"), IconLoader.getIcon("MENU_EXECUTE"))))
    .setMnemonic(IconLoader.getMnemonic("MENU_QUERY_RUN_MNEM"));

   // Execute is mask+E, and refresh-auto-schema further down reuses E with Shift added.
   runItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_E, mask, false));
   runItem.setActionCommand("EXECUTE");
   runItem.addActionListener(listener);

   JMenuItem runCurrentItem;
   (runCurrentItem = queryMenu.add(
     new JMenuItem(IconLoader.getString("MENU_QUERY_RUNCURRENT"), IconLoader.getIcon("MENU_EXECUTECURRENT"))))
    .setMnemonic(IconLoader.getMnemonic("MENU_QUERY_RUNCURRENT_MNEM"));

   // Enter carries three commands that differ only by modifier: mask alone runs the current
   // statement, mask+Alt runs EXECUTEEDIT, and mask+Shift runs EXECUTEEXPLAIN.
   runCurrentItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, mask, false));
   runCurrentItem.setActionCommand("EXECUTECURRENT");
   runCurrentItem.addActionListener(listener);

   JMenuItem executeEditItem;
   (executeEditItem = queryMenu.add(
     new JMenuItem(IconLoader.getString("MENU_QUERY_EXECUTEEDIT"), IconLoader.getIcon("MENU_EXECUTEEDIT"))))
    .setMnemonic(IconLoader.getMnemonic("MENU_QUERY_EXECUTEEDIT_MNEM"));

   executeEditItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, mask | InputEvent.ALT_MASK, false));
   executeEditItem.setActionCommand("EXECUTEEDIT");
   executeEditItem.addActionListener(listener);

   JMenuItem executeExplainItem;
   (executeExplainItem = queryMenu.add(
     new JMenuItem(IconLoader.getString("MENU_QUERY_EXECUTEEXPLAIN"), IconLoader.getIcon("MENU_EXECUTEEXPLAIN"))))
    .setMnemonic(IconLoader.getMnemonic("MENU_QUERY_EXECUTEEXPLAIN_MNEM"));

   executeExplainItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, mask | InputEvent.SHIFT_MASK, false));
   executeExplainItem.setActionCommand("EXECUTEEXPLAIN");
   executeExplainItem.addActionListener(listener);

   JMenuItem stopItem;
   (stopItem = queryMenu.add(
     new JMenuItem(IconLoader.getString("MENU_QUERY_STOP"), IconLoader.getIcon("MENU_STOP"))))
    .setMnemonic(IconLoader.getMnemonic("MENU_QUERY_STOP_MNEM"));

   // The stop item sends CANCEL, not a command matching its label key, on mask+Alt+Backspace.
   stopItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SPACE, mask | InputEvent.ALT_MASK, false));
   stopItem.setActionCommand("CANCEL");
   stopItem.addActionListener(listener);

   queryMenu.addSeparator();

   JMenuItem describeItem;
   (describeItem = queryMenu.add(
     new JMenuItem(IconLoader.getString("MENU_QUERY_DESCRIBE"), IconLoader.getIcon("MENU_DESCRIBE"))))
    .setMnemonic(IconLoader.getMnemonic("MENU_QUERY_DESCRIBE_MNEM"));

   describeItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_D, mask, false));
   describeItem.setActionCommand("DESCRIBE");
   describeItem.addActionListener(listener);

   JMenuItem sqlPredictionItem;
   (sqlPredictionItem = queryMenu.add(
     new JMenuItem(IconLoader.getString("MENU_QUERY_SQLPREDICTION"), IconLoader.getIcon("MENU_SQLPREDICTION"))))
    .setMnemonic(IconLoader.getMnemonic("MENU_QUERY_SQLPREDICTION_MNEM"));

   // F12 with modifiers 0 fires on the bare key, and the command sent is COMPLETE rather than the
   // item's key name.
   sqlPredictionItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F12, 0, false));
   sqlPredictionItem.setActionCommand("COMPLETE");
   sqlPredictionItem.addActionListener(listener);
   queryMenu.addSeparator();

   JMenuItem autocommitItem;
   (autocommitItem = queryMenu.add(
     new JMenuItem(IconLoader.getString("MENU_QUERY_AUTOCOMMIT"), IconLoader.getIcon("MENU_AUTOCOMMIT"))))
    .setMnemonic(IconLoader.getMnemonic("MENU_QUERY_AUTOCOMMIT_MNEM"));

   // Autocommit, commit and rollback all add Shift to the mask (A, C and R), which keeps them
   // apart from select all, copy and save results on the same letters.
   autocommitItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_A, mask | InputEvent.SHIFT_MASK, false));
   autocommitItem.setActionCommand("AUTOCOMMIT");
   autocommitItem.addActionListener(listener);

   JMenuItem commitItem;
   (commitItem = queryMenu.add(
     new JMenuItem(IconLoader.getString("MENU_QUERY_COMMIT"), IconLoader.getIcon("MENU_COMMIT"))))
    .setMnemonic(IconLoader.getMnemonic("MENU_QUERY_COMMIT_MNEM"));

   commitItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, mask | InputEvent.SHIFT_MASK, false));
   commitItem.setActionCommand("COMMIT");
   commitItem.addActionListener(listener);

   JMenuItem rollbackItem;
   (rollbackItem = queryMenu.add(
     new JMenuItem(IconLoader.getString("MENU_QUERY_ROLLBACK"), IconLoader.getIcon("MENU_ROLLBACK"))))
    .setMnemonic(IconLoader.getMnemonic("MENU_QUERY_ROLLBACK_MNEM"));

   rollbackItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, mask | InputEvent.SHIFT_MASK, false));
   rollbackItem.setActionCommand("ROLLBACK");
   rollbackItem.addActionListener(listener);
   queryMenu.addSeparator();

   JMenuItem autocompleteItem;
   (autocompleteItem = queryMenu.add(
     new JMenuItem(IconLoader.getString("MENU_QUERY_AUTOCOMPLETE"), IconLoader.getIcon("MENU_AUTOCOMPLETE"))))
    .setMnemonic(IconLoader.getMnemonic("MENU_QUERY_AUTOCOMPLETE_MNEM"));

   autocompleteItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_U, mask | InputEvent.SHIFT_MASK, false));
   autocompleteItem.setActionCommand("AUTOCOMPLETE");
   autocompleteItem.addActionListener(listener);

   JMenuItem autoAllSchemaItem;
   (autoAllSchemaItem = queryMenu.add(
     new JMenuItem(IconLoader.getString("MENU_QUERY_AUTOALLSCHEMA"), IconLoader.getIcon("MENU_AUTOALLSCHEMA"))))
    .setMnemonic(IconLoader.getMnemonic("MENU_QUERY_AUTOALLSCHEMA_MNEM"));

   autoAllSchemaItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, mask | InputEvent.SHIFT_MASK, false));
   // The command AUTOONALLSCHEMAS does not follow the MENU_QUERY_AUTOALLSCHEMA key, so the
   // listener must compare against this exact string.
   autoAllSchemaItem.setActionCommand("AUTOONALLSCHEMAS");
   autoAllSchemaItem.addActionListener(listener);

   JMenuItem refreshAutoSchemaItem;
   (refreshAutoSchemaItem = queryMenu.add(
     new JMenuItem(IconLoader.getString("MENU_QUERY_REFRESHAUTOSCHEMA"), IconLoader.getIcon("MENU_REFRESHAUTOSCHEMA"))))
    .setMnemonic(IconLoader.getMnemonic("MENU_QUERY_REFRESHAUTOSCHEMA_MNEM"));

   refreshAutoSchemaItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_E, mask | InputEvent.SHIFT_MASK, false));
   refreshAutoSchemaItem.setActionCommand("REFRESHAUTOSCHEMA");
   refreshAutoSchemaItem.addActionListener(listener);
   menuBar.add(queryMenu);

   JMenu automateMenu;
   (automateMenu = new JMenu(IconLoader.getString("MENU_AUTOMATE")))
    .setMnemonic(IconLoader.getMnemonic("MENU_AUTOMATE_MNEM"));

   // In the Automate menu, except for the two format items, the action command is the same string
   // as the label's resource key. Changing a key here also changes what the listener receives.
   JMenuItem insertStmtItem;
   (insertStmtItem = automateMenu.add(
     new JMenuItem(IconLoader.getString("MENU_AUTOMATE_INTROINSERT"), IconLoader.getIcon("MENU_AUTO_INSERTSTMT"))))
    .setMnemonic(IconLoader.getMnemonic("MENU_AUTOMATE_INTROINSERT_MNEM"));

   // Most Automate items use mask+Alt with a letter (I, U, D, S, C, X, V, P, L). Any new binding
   // must avoid these and the mask and mask+Shift pairs used above.
   insertStmtItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_I, mask | InputEvent.ALT_MASK, false));
   insertStmtItem.setActionCommand("MENU_AUTOMATE_INTROINSERT");
   insertStmtItem.addActionListener(listener);

   JMenuItem updateStmtItem;
   (updateStmtItem = automateMenu.add(
     new JMenuItem(IconLoader.getString("MENU_AUTOMATE_INTROUPDATE"), IconLoader.getIcon("MENU_AUTO_UPDATESTMT"))))
    .setMnemonic(IconLoader.getMnemonic("MENU_AUTOMATE_INTROUPDATE_MNEM"));

   updateStmtItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_U, mask | InputEvent.ALT_MASK, false));
   updateStmtItem.setActionCommand("MENU_AUTOMATE_INTROUPDATE");
   updateStmtItem.addActionListener(listener);

   JMenuItem deleteStmtItem;
   (deleteStmtItem = automateMenu.add(
     new JMenuItem(IconLoader.getString("MENU_AUTOMATE_INTRODELETE"), IconLoader.getIcon("MENU_AUTO_DELETESTMT"))))
    .setMnemonic(IconLoader.getMnemonic("MENU_AUTOMATE_INTRODELETE_MNEM"));

   deleteStmtItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_D, mask | InputEvent.ALT_MASK, false));
   deleteStmtItem.setActionCommand("MENU_AUTOMATE_INTRODELETE");
   deleteStmtItem.addActionListener(listener);

   JMenuItem selectStmtItem;
   (selectStmtItem = automateMenu.add(
     new JMenuItem(IconLoader.getString("MENU_AUTOMATE_INTROSELECT"), IconLoader.getIcon("MENU_AUTO_SELECTSTMT"))))
    .setMnemonic(IconLoader.getMnemonic("MENU_AUTOMATE_INTROSELECT_MNEM"));

   selectStmtItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, mask | InputEvent.ALT_MASK, false));
   selectStmtItem.setActionCommand("MENU_AUTOMATE_INTROSELECT");
   selectStmtItem.addActionListener(listener);
   automateMenu.addSeparator();

   JMenuItem introColumnsItem;
   (introColumnsItem = automateMenu.add(
     new JMenuItem(IconLoader.getString("MENU_AUTOMATE_INTROCOLUMNS"), IconLoader.getIcon("MENU_AUTO_INTROCOLUMNS"))))
    .setMnemonic(IconLoader.getMnemonic("MENU_AUTOMATE_INTROCOLUMNS_MNEM"));

   introColumnsItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, mask | InputEvent.ALT_MASK, false));
   introColumnsItem.setActionCommand("MENU_AUTOMATE_INTROCOLUMNS");
   introColumnsItem.addActionListener(listener);

   JMenuItem introQualifiedColumnsItem;
   (introQualifiedColumnsItem = automateMenu.add(
     new JMenuItem(IconLoader.getString("MENU_AUTOMATE_INTROQUALIFIEDCOLUMNS"), IconLoader.getIcon("MENU_AUTO_INTROQCOLUMNS"))))
    .setMnemonic(IconLoader.getMnemonic("MENU_AUTOMATE_INTROQUALIFIEDCOLUMNS_MNEM"));

   introQualifiedColumnsItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, mask | InputEvent.ALT_MASK, false));
   introQualifiedColumnsItem.setActionCommand("MENU_AUTOMATE_INTROQUALIFIEDCOLUMNS");
   introQualifiedColumnsItem.addActionListener(listener);

   JMenuItem introValueStubsItem;
   (introValueStubsItem = automateMenu.add(
     new JMenuItem(IconLoader.getString("MENU_AUTOMATE_INTROVALUESTUBS"), IconLoader.getIcon("MENU_AUTO_INTROVALUES"))))
    .setMnemonic(IconLoader.getMnemonic("MENU_AUTOMATE_INTROVALUESTUBS_MNEM"));

   introValueStubsItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V, mask | InputEvent.ALT_MASK, false));
   introValueStubsItem.setActionCommand("MENU_AUTOMATE_INTROVALUESTUBS");
   introValueStubsItem.addActionListener(listener);
   automateMenu.addSeparator();

   JMenuItem commentStmtItem;
   (commentStmtItem = automateMenu.add(
     new JMenuItem(IconLoader.getString("MENU_AUTOMATE_COMMENTSTMT"), IconLoader.getIcon("MENU_AUTO_COMMENTSTMT"))))
    .setMnemonic(IconLoader.getMnemonic("MENU_AUTOMATE_COMMENTSTMT_MNEM"));

   // Slash is bound twice: mask+Alt+/ for the statement comment and plain mask+/ for the line
   // comment. Mask+\ in the next item uncomments.
   commentStmtItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_SLASH, mask | InputEvent.ALT_MASK, false));
   commentStmtItem.setActionCommand("MENU_AUTOMATE_COMMENTSTMT");
   commentStmtItem.addActionListener(listener);

   JMenuItem commentLineItem;
   (commentLineItem = automateMenu.add(
     new JMenuItem(IconLoader.getString("MENU_AUTOMATE_COMMENTLINE"), IconLoader.getIcon("MENU_AUTO_COMMENTLINE"))))
    .setMnemonic(IconLoader.getMnemonic("MENU_AUTOMATE_COMMENTLINE_MNEM"));

   commentLineItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_SLASH, mask, false));
   commentLineItem.setActionCommand("MENU_AUTOMATE_COMMENTLINE");
   commentLineItem.addActionListener(listener);

   JMenuItem uncommentStmtItem;
   (uncommentStmtItem = automateMenu.add(
     new JMenuItem(IconLoader.getString("MENU_AUTOMATE_UNCOMMENTCMT"), IconLoader.getIcon("MENU_AUTO_UNCOMMENTSTMT"))))
    .setMnemonic(IconLoader.getMnemonic("MENU_AUTOMATE_UNCOMMENTCMT_MNEM"));

   uncommentStmtItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_BACK_SLASH, mask, false));
   uncommentStmtItem.setActionCommand("MENU_AUTOMATE_UNCOMMENTCMT");
   uncommentStmtItem.addActionListener(listener);
   automateMenu.addSeparator();

   JMenuItem morphUpperItem;
   (morphUpperItem = automateMenu.add(
     new JMenuItem(IconLoader.getString("MENU_AUTOMATE_MORPHTOUPPER"), IconLoader.getIcon("MENU_AUTO_MORPHUPPER"))))
    .setMnemonic(IconLoader.getMnemonic("MENU_AUTOMATE_MORPHTOUPPER_MNEM"));

   morphUpperItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_P, mask | InputEvent.ALT_MASK, false));
   morphUpperItem.setActionCommand("MENU_AUTOMATE_MORPHTOUPPER");
   morphUpperItem.addActionListener(listener);

   JMenuItem morphLowerItem;
   (morphLowerItem = automateMenu.add(
     new JMenuItem(IconLoader.getString("MENU_AUTOMATE_MORPHTOLOWER"), IconLoader.getIcon("MENU_AUTO_MORPHLOWER"))))
    .setMnemonic(IconLoader.getMnemonic("MENU_AUTOMATE_MORPHTOLOWER_MNEM"));

   morphLowerItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_L, mask | InputEvent.ALT_MASK, false));
   morphLowerItem.setActionCommand("MENU_AUTOMATE_MORPHTOLOWER");
   morphLowerItem.addActionListener(listener);
   automateMenu.addSeparator();

   JMenuItem formatSqlItem;
   (formatSqlItem = automateMenu.add(
     new JMenuItem(IconLoader.getString("MENU_AUTOMATE_FORMATSQL"), IconLoader.getIcon("MENU_FORMAT_CURRENT"))))
    .setMnemonic(IconLoader.getMnemonic("MENU_AUTOMATE_BEAUTIFYSQL_MNEM"));

   // The label key says FORMATSQL, but the mnemonic key and the command both use BEAUTIFYSQL. The
   // listener matches on BEAUTIFYSQL.
   formatSqlItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_B, mask, false));
   formatSqlItem.setActionCommand("BEAUTIFYSQL");
   formatSqlItem.addActionListener(listener);

   JMenuItem formatSqlScriptItem;
   (formatSqlScriptItem = automateMenu.add(
     new JMenuItem(IconLoader.getString("MENU_AUTOMATE_FORMATSQLSCRIPT"), IconLoader.getIcon("MENU_FORMAT_SCRIPT"))))
    .setMnemonic(IconLoader.getMnemonic("MENU_AUTOMATE_BEAUTIFYSQLSCRIPT_MNEM"));

   // Formatting the whole script is the same B key as formatting the current statement, with Shift
   // added to the mask.
   formatSqlScriptItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_B, mask | InputEvent.SHIFT_MASK, false));
   formatSqlScriptItem.setActionCommand("BEAUTIFYSQLSCRIPT");
   formatSqlScriptItem.addActionListener(listener);
   menuBar.add(automateMenu);

   JMenu windowMenu;
   (windowMenu = new JMenu(IconLoader.getString("MENU_WINDOW"))).setMnemonic(IconLoader.getMnemonic("MENU_WINDOW_MNEM"));

   JMenuItem multitabToggleItem;
   (multitabToggleItem = windowMenu.add(
     new JMenuItem(IconLoader.getString("MENU_WINDOW_MULTITAB_SPLITPANE_RESULTS"), IconLoader.getIcon("MENU_MULTITABSPLITPANE"))))
    .setMnemonic(IconLoader.getMnemonic("MENU_WINDOW_MULTITAB_SPLITPANE_RESULTS_MNEM"));

   // Window items use CTRL_MASK directly instead of the platform mask. They stay on Ctrl with F7,
   // F10 and F11 even where the mask returns another modifier.
   multitabToggleItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F7, InputEvent.CTRL_MASK, false));
   multitabToggleItem.setActionCommand("WINDOW_MULTITAB_TOGGLE");
   multitabToggleItem.addActionListener(listener);
   windowMenu.addSeparator();

   JMenuItem showQueryToolbarItem;
   (showQueryToolbarItem = windowMenu.add(
     new JMenuItem(IconLoader.getString("MENU_WINDOW_UNHIDE_QUERY_TOOLBAR"), IconLoader.getIcon("MENU_SHOWQUERYTOOLBAR"))))
    .setMnemonic(IconLoader.getMnemonic("MENU_WINDOW_UNHIDE_QUERY_TOOLBAR_MNEM"));

   showQueryToolbarItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F10, InputEvent.CTRL_MASK, false));
   showQueryToolbarItem.setActionCommand("WINDOW_SHOW_QUERYTOOLBAR");
   showQueryToolbarItem.addActionListener(listener);

   JMenuItem showQueryResultsItem;
   (showQueryResultsItem = windowMenu.add(
     new JMenuItem(IconLoader.getString("MENU_WINDOW_UNHIDE_QUERY_RESULTS"), IconLoader.getIcon("MENU_SHOWQUERYRESULTS"))))
    .setMnemonic(IconLoader.getMnemonic("MENU_WINDOW_UNHIDE_QUERY_RESULTS_MNEM"));

   showQueryResultsItem.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F11, InputEvent.CTRL_MASK, false));
   showQueryResultsItem.setActionCommand("WINDOW_SHOW_QUERYRESULTS");
   showQueryResultsItem.addActionListener(listener);
   menuBar.add(windowMenu);

   JMenu helpMenu;
   (helpMenu = new JMenu(IconLoader.getString("MENU_HELP"))).setMnemonic(IconLoader.getMnemonic("MENU_HELP_MNEM"));

   JMenuItem aboutItem;
   (aboutItem = helpMenu.add(
     new JMenuItem(IconLoader.getString("MENU_HELP_ABOUT"), IconLoader.getIcon("MENU_ABOUT"))))
    .setMnemonic(IconLoader.getMnemonic("MENU_HELP_ABOUT_MNEM"));

   // About is the only item given no accelerator; it is reached through the menu or its mnemonic.
   aboutItem.setActionCommand("ABOUT");
   aboutItem.addActionListener(listener);
   menuBar.add(helpMenu);

   // The same bar is also held in the menuBar field, so the caller and this object share one
   // instance until the next call replaces the field.
   return menuBar;
  }

  /**
   * Builds the toolbar on the first call only. Every later call skips the whole block and returns
   * the cached toolbar, so only the listener passed on the first call is wired to the buttons.
   */
  public final JToolBar createToolBar(SessionAwareListener listener) {

    // Because all building happens inside this check, the settings below are read only once; later
    // changes to them do not reach the toggle states through this method.
    if (toolBar == null) {
      JButton historyButton = null;
      JToggleButton showTextButton = null;
      JToggleButton showTextHistoryButton = null;
      JToggleButton dbmsOutputButton = null;
      JToggleButton gridButton = null;
      JToggleButton execPlanButton = null;
      JToggleButton clientStatsButton = null;
      JToggleButton scriptDetailsButton = null;

      // One Properties object supplies every initial toggle state. Each key is read with a
      // default, so an absent key never yields null here.
      Properties p = AppConfig.getSettings();

      // Defaults differ by key. Absent show.text and show.dbms_output start selected, through
      // their default "true". Show.texthistory defaults to "false", and the other four to "",
      // which also means not selected.
      String showGrid = p.getProperty("show.grid", "");
      String showText = p.getProperty("show.text", "true");
      String showTextHistory = p.getProperty("show.texthistory", "false");
      String showDbmsOutput = p.getProperty("show.dbms_output", "true");
      String showExePlan = p.getProperty("show.execplan", "");
      String showClientStats = p.getProperty("show.clientstats", "");
      String showScriptDetails = p.getProperty("show.scriptdetails", "");

      // Only the exact, case-sensitive string "true" turns a button on. An absent show.grid gives
      // "" and false, and a value of "TRUE" or "yes" also gives false.
      boolean bShowGrid = showGrid.equals("true");
      boolean bShowText = showText.equals("true");
      boolean bShowTextHistory = showTextHistory.equals("true");
      boolean bShowDbmsOuput = showDbmsOutput.equals("true");
      boolean bShowExePlan = showExePlan.equals("true");
      boolean bShowClientStats = showClientStats.equals("true");
      boolean bShowScriptDetails = showScriptDetails.equals("true");

      toolBar = new JToolBar();

      // Rollover shows a button's border only while the pointer is over it.
      toolBar.setRollover(true);
      // The toolbar itself takes no keyboard focus, and it cannot be dragged off into its own
      // window.
      toolBar.setFocusable(false);
      toolBar.setFloatable(false);

      (historyButton = new JButton("", IconLoader.getIcon("MENU_HISTORY"))).setActionCommand("HISTORY");
      // History is a plain JButton rather than a toggle, so it has no selected state and reads no
      // setting.
      historyButton.addActionListener(listener);
      // CENTER and BOTTOM would centre any text under the icon. The text is empty, so the tooltip
      // carries the label. Every button below uses the same values.
      historyButton.setHorizontalTextPosition(SwingConstants.CENTER);
      historyButton.setVerticalTextPosition(SwingConstants.BOTTOM);
      historyButton.setToolTipText(IconLoader.getString("TOOLBAR_HISTORY"));
      toolBar.add(historyButton);

      // The separator sets history apart from the seven toggles that follow.
      toolBar.addSeparator();
      // The show-text icon is fetched into a local first. The buttons after it pass their icon
      // inline, which has the same effect.
      ImageIcon icon = IconLoader.getIcon("MENU_SHOWTEXT");
      (showTextButton = new JToggleButton("", icon, bShowText)).setActionCommand("SHOW_TEXT");
      // The toggle starts selected or not from bShowText. A JToggleButton flips its selection
      // before it fires the action, so the listener receives SHOW_TEXT after the state has already
      // changed.
      showTextButton.addActionListener(listener);
      showTextButton.setHorizontalTextPosition(SwingConstants.CENTER);
      showTextButton.setVerticalTextPosition(SwingConstants.BOTTOM);
      showTextButton.setToolTipText(IconLoader.getString("TOOLBAR_SHOW_TEXT"));
      toolBar.add(showTextButton);

      (showTextHistoryButton = new JToggleButton("", IconLoader.getIcon("MENU_SHOWTEXTHISTORY"), bShowTextHistory)).setActionCommand("SHOW_TEXT_HISTORY");
      showTextHistoryButton.addActionListener(listener);
      showTextHistoryButton.setHorizontalTextPosition(SwingConstants.CENTER);
      showTextHistoryButton.setVerticalTextPosition(SwingConstants.BOTTOM);
      showTextHistoryButton.setToolTipText(IconLoader.getString("TOOLBAR_SHOW_TEXT_HISTORY"));
      toolBar.add(showTextHistoryButton);

      (dbmsOutputButton = new JToggleButton("", IconLoader.getIcon("MENU_SHOWDBMSOUTPUT"), bShowDbmsOuput)).setActionCommand("SHOW_DBMS_OUTPUT");
      dbmsOutputButton.addActionListener(listener);
      dbmsOutputButton.setHorizontalTextPosition(SwingConstants.CENTER);
      dbmsOutputButton.setVerticalTextPosition(SwingConstants.BOTTOM);
      dbmsOutputButton.setToolTipText(IconLoader.getString("TOOLBAR_SHOW_DBMS_OUTPUT"));
      toolBar.add(dbmsOutputButton);

      (gridButton = new JToggleButton("", IconLoader.getIcon("MENU_SHOWGRID"), bShowGrid)).setActionCommand("SHOW_GRID");
      gridButton.addActionListener(listener);
      gridButton.setHorizontalTextPosition(SwingConstants.CENTER);
      gridButton.setVerticalTextPosition(SwingConstants.BOTTOM);
      gridButton.setToolTipText(IconLoader.getString("TOOLBAR_SHOW_GRID"));
      toolBar.add(gridButton);

      (execPlanButton = new JToggleButton("", IconLoader.getIcon("MENU_SHOWEXECPLAN"), bShowExePlan)).setActionCommand("SHOW_EXEC_PLAN");
      execPlanButton.addActionListener(listener);
      execPlanButton.setHorizontalTextPosition(SwingConstants.CENTER);
      execPlanButton.setVerticalTextPosition(SwingConstants.BOTTOM);
      execPlanButton.setToolTipText(IconLoader.getString("TOOLBAR_SHOW_EXECPLAN"));
      toolBar.add(execPlanButton);

      (clientStatsButton = new JToggleButton("", IconLoader.getIcon("MENU_SHOWCLIENTSTATS"), bShowClientStats)).setActionCommand("SHOW_CLIENT_STATS");
      clientStatsButton.addActionListener(listener);
      clientStatsButton.setHorizontalTextPosition(SwingConstants.CENTER);
      clientStatsButton.setVerticalTextPosition(SwingConstants.BOTTOM);
      clientStatsButton.setToolTipText(IconLoader.getString("TOOLBAR_SHOW_CLIENT_STATS"));
      toolBar.add(clientStatsButton);

      (scriptDetailsButton = new JToggleButton("", IconLoader.getIcon("MENU_SCRIPTRESULTS"), bShowScriptDetails)).setActionCommand("SHOW_SCRIPT_DETAILS");
      scriptDetailsButton.addActionListener(listener);
      scriptDetailsButton.setHorizontalTextPosition(SwingConstants.CENTER);
      scriptDetailsButton.setVerticalTextPosition(SwingConstants.BOTTOM);
      scriptDetailsButton.setToolTipText(IconLoader.getString("TOOLBAR_SHOW_SCRIPT_DETAILS"));
      toolBar.add(scriptDetailsButton);
    }

    // Returns the same toolbar instance on every call once it has been built.
    return toolBar;
  }

  /**
   * Lazily creates one BlankPanel and returns that same instance on every call.
   */
  public final BlankPanel getPanel() {
    // The first call creates the panel; the null check makes every later call reuse it rather than
    // build another.
    if (analyzer == null) {
      analyzer = new BlankPanel();
    }
    return analyzer;
  }
}
