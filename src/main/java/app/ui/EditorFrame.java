/*
 * Hosts a TableEditorPanel in its own window for editing one table's rows, and sends the close
 * button and every menu item to that panel. The window is registered in ObjectRegistry on
 * construction. It is taken out again in closeWindow, which confirmAndClose calls only after the
 * panel's tryClose agrees. loadEditRows runs the stored query through a ScriptEngine on the stored
 * connection and gives the panel the single result set it expects. When execution fails, or the
 * result set count is not one, it closes that connection and tells the user.
 */
package app.ui;

import com.torsalor.datastudio.options.OptionSettings;

import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.KeyStroke;

public final class EditorFrame extends JFrame
{
  /**
   * The panel that owns the grid and receives every menu command; it must exist before
   * buildMenuBar runs.
   */
  private TableEditorPanel editor      = null;
  /**
   * Key returned by ObjectRegistry.register, kept so closeWindow can take this window back out of
   * the registry.
   */
  private String           registryKey = "";

  private ServerProfile     connectionInfo = null;
  /**
   * JDBC connection handed to the engine; loadEditRows closes it whenever a load does not end with
   * exactly one result set.
   */
  private Connection          connection     = null;
  private TableMetadata          tableInfo   = null;
  /**
   * Query text passed to the engine's logMessage in loadEditRows.
   */
  private String              query          = "";
  private String              objectName     = "";

  public EditorFrame (ServerProfile connection, Connection jdbcConnection, String queryStr, String object, QueryResultTableModel rsch, TableMetadata tableInfo, int accessLevel, boolean isTransactional)
  {
    connectionInfo = connection;
    this.connection = jdbcConnection;
    this.tableInfo = tableInfo;
    query = queryStr;
    objectName = object;
    // The title names the table as catalog.schema.name, and adds a notice when transactions are
    // not supported.
    if (isTransactional)
      this.setTitle ("Editing: " + this.tableInfo.catalog + "." + this.tableInfo.schema + "." + this.tableInfo.name);
    else
      this.setTitle ("Editing: " + this.tableInfo.catalog + "." + this.tableInfo.schema + "." + this.tableInfo.name + " (NO Transaction Support)");
    // The panel gets the same profile, connection and table metadata, plus the initial rows in
    // rsch.
    editor = new TableEditorPanel (this, connectionInfo, this.connection, objectName, rsch, tableInfo, accessLevel, isTransactional);    
    getContentPane().add (editor);

    registryKey = ObjectRegistry.register (this);
    this.setIconImage (IconLoader.getIcon ("MAIN_FRAME_EDIT").getImage());
    // The frame's close button does nothing by itself; the listener below routes it through
    // confirmAndClose so the panel can refuse.
    this.setDefaultCloseOperation (DO_NOTHING_ON_CLOSE);
    //
    addWindowListener (new WindowAdapter ()
                       {
                         public void windowClosing (WindowEvent evt)
                         {confirmAndClose ();};
                       });
    
    // Built last because every item registers editor as its action listener.
    setJMenuBar (buildMenuBar ());    
  }
  
  /**
   * Returns true only when the panel allowed closing and the window was unregistered and disposed;
   * on false the window stays open unchanged.
   */
  public boolean confirmAndClose ()
  {
    if (editor.tryClose ())
    {
      closeWindow();
      return (true);
    }
    else
      return (false);
  }
  
  /**
   *  Closes the dialog window and removes it from
   *  the object manager registry.
   */
  public void closeWindow ()
  {
    // Unregisters first, then hides the window and releases it.
    ObjectRegistry.take (registryKey);
    hide ();
    this.dispose();
  }

  /**
   *  Send query to server, via ScriptEngine, 
   *  and retrieve result data.
   */
  public boolean loadEditRows ()
  {
    // Read on every load, defaulting to true when the option is unset, and passed as the engine's
    // last argument.
    boolean retrieveBinaryAsHex = OptionSettings.getPropertyBool ("results.retrieve.binarytohex", true);
    // load up result data
    FlagHolder flags = new FlagHolder ();
    // A new engine and FlagHolder are created for each load, using the panel's toolbar index.
    ScriptEngine engine = new ScriptEngine (connectionInfo, connection, null, flags, null, false, false, false, true, false, false, false, 
                                            editor.getToolbarIndex(),
                                            false, retrieveBinaryAsHex);
    // Errors from logging the query are only printed. If executing the query fails, the
    // connection is closed as below, a message is shown and false is returned without reading
    // engine.results.
    try
    {
      engine.logMessage (query);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    //
    try
    {
      engine.execute();
    }
    catch (Exception e)
    {
      e.printStackTrace();
      try 
      {
        connection.close();
      }
      catch (Exception ex)
      {}
      OptionDialogs.showMessage (this, "Your query could not be run.", "Results", JOptionPane.ERROR_MESSAGE);
      return (false);
    }
    ArrayList resultSets = engine.results;

    ArrayList data = new ArrayList ();
    // The first entry of the results is taken as the CommandArgs. Among its messages only
    // QueryResultHolder entries count as result sets; other message kinds are skipped.
    CommandArgs stats = (CommandArgs)resultSets.get (0);
    Object obj = null;  // result holder
    // Example: messages [a non-holder message, holder A] give one model; [holder A, holder B] give
    // two and are rejected below.
    for (int loop = 0; loop < stats.messages.size(); loop++)
    {
      if ((obj = stats.messages.get (loop)) instanceof QueryResultHolder)
      { // result
        QueryResultHolder holder = (QueryResultHolder)obj;
        QueryResultTableModel c = new QueryResultTableModel();
        c.setRows (holder.rows);
        c.loadColumns (holder.columns);
        data.add (c);
      }
    }
    // Zero or several result sets both close the connection and return false, leaving the panel's
    // current rows untouched.
    if (data.size() == 0)
    {
      try 
      {
        connection.close();
      }
      catch (Exception e)
      {}
      OptionDialogs.showMessage (this, "Your query did not return any results.", "Results", JOptionPane.WARNING_MESSAGE);
      return (false);
    }    
    else if (data.size() > 1)
    {
      try 
      {
        connection.close();
      }
      catch (Exception e)
      {}
      OptionDialogs.showMessage (this, "Your query returned multiple resultsets, and only one is allowed for edits.", "Results", JOptionPane.WARNING_MESSAGE);
      return (false);
    }
    else
    {
      // Exactly one result: the panel reloads it against the same tableInfo.
      QueryResultTableModel rsValues = (QueryResultTableModel)data.get (0);
      editor.reloadData (rsValues, tableInfo);
      return (true);
    }
  }
  
  /**
   *  Builds the menubar
   *   
   *  @return     <code>JMenuBar</code> the menubar
   *  @see        javax.swing.JMenuBar
   */
  private JMenuBar buildMenuBar ()
  {
    // Platform shortcut modifier used by most accelerators. Alt and Shift variants keep keys
    // apart: mask+R refreshes while Alt+R edits in a window, and mask+S saves and refreshes while
    // mask+Shift+S saves a script.
    int controlKeyMask = LookAndFeelSetup.getShortcutKeyMask();
    //
    JMenuBar menu = new JMenuBar ();
    JMenu fileMenu = new JMenu (IconLoader.getString ("MENU_FILE"));
    fileMenu.setMnemonic (IconLoader.getMnemonic ("MENU_FILE_MNEM"));
    // Each item carries a DataEditorToolBar command string and notifies editor, so the panel
    // receives menu actions under those same command strings.
    JMenuItem fileRefresh = fileMenu.add (new JMenuItem (IconLoader.getString ("TE_MENU_FILE_REFRESH"), IconLoader.getIcon ("DATAEDITOR_REFRESH")));
    fileRefresh.setMnemonic (IconLoader.getMnemonic ("TE_MENU_FILE_REFRESH_MNEM"));
    fileRefresh.setAccelerator (KeyStroke.getKeyStroke (KeyEvent.VK_R, controlKeyMask, false));
    fileRefresh.setActionCommand (DataEditorToolBar.REFRESH_COMMAND);
    fileRefresh.addActionListener (editor);
    //
    fileMenu.addSeparator();
    //
    JMenuItem fileSaveRefresh = fileMenu.add (new JMenuItem (IconLoader.getString ("TE_MENU_FILE_SAVE_REFRESH"), IconLoader.getIcon ("DATAEDITOR_SAVECHANGESREFRESH")));
    fileSaveRefresh.setMnemonic (IconLoader.getMnemonic ("TE_MENU_FILE_SAVE_REFRESH_MNEM"));
    fileSaveRefresh.setAccelerator (KeyStroke.getKeyStroke (KeyEvent.VK_S, controlKeyMask, false));
    fileSaveRefresh.setActionCommand (DataEditorToolBar.SAVE_REFRESH_COMMAND);
    fileSaveRefresh.addActionListener (editor);
    //
    JMenuItem fileSaveChanges = fileMenu.add (new JMenuItem (IconLoader.getString ("TE_MENU_FILE_SAVE_CHANGES"), IconLoader.getIcon ("DATAEDITOR_SAVECHANGES")));
    fileSaveChanges.setMnemonic (IconLoader.getMnemonic ("TE_MENU_FILE_SAVE_CHANGES_MNEM"));
    fileSaveChanges.setAccelerator (KeyStroke.getKeyStroke (KeyEvent.VK_T, controlKeyMask, false));
    fileSaveChanges.setActionCommand (DataEditorToolBar.SAVE_CHANGES_COMMAND);
    fileSaveChanges.addActionListener (editor);
    //
    JMenuItem fileSaveScript = fileMenu.add (new JMenuItem (IconLoader.getString ("TE_MENU_FILE_SAVE_SCRIPT"), IconLoader.getIcon ("DATAEDITOR_SAVESCRIPT")));
    fileSaveScript.setMnemonic (IconLoader.getMnemonic ("TE_MENU_FILE_SAVE_SCRIPT_MNEM"));
    fileSaveScript.setAccelerator (KeyStroke.getKeyStroke (KeyEvent.VK_S, controlKeyMask | InputEvent.SHIFT_MASK, false));
    fileSaveScript.setActionCommand (DataEditorToolBar.SAVE_SCRIPT_COMMAND);
    fileSaveScript.addActionListener (editor);
    //
    fileMenu.addSeparator();
    //
    JMenuItem fileClose = null;
    // Only the close accelerator depends on the platform: Ctrl+Q (fixed Ctrl, not the platform
    // mask) when DateFormats.isMac() is true, Alt+F4 otherwise.
    if (DateFormats.isMac())
    {
      fileClose = fileMenu.add (new JMenuItem (IconLoader.getString ("TE_MENU_FILE_CLOSE"), IconLoader.getIcon ("MENU_EMPTY")));
      fileClose.setMnemonic (IconLoader.getMnemonic ("TE_MENU_FILE_CLOSE_MNEM"));
      fileClose.setAccelerator (KeyStroke.getKeyStroke (KeyEvent.VK_Q, InputEvent.CTRL_MASK, false));
    }
    else
    {
      fileClose = fileMenu.add (new JMenuItem (IconLoader.getString ("TE_MENU_FILE_CLOSE"), IconLoader.getIcon ("MENU_EMPTY")));
      fileClose.setMnemonic (IconLoader.getMnemonic ("TE_MENU_FILE_CLOSE_MNEM"));
      fileClose.setAccelerator (KeyStroke.getKeyStroke (KeyEvent.VK_F4, InputEvent.ALT_MASK, false));      
    }
    // Close goes to editor as a command rather than calling confirmAndClose directly.
    fileClose.setActionCommand (DataEditorToolBar.CLOSE_WINDOW_COMMAND);
    fileClose.addActionListener (editor);
    menu.add (fileMenu);
    //
    JMenu editMenu = new JMenu (IconLoader.getString ("MENU_EDIT"));
    editMenu.setMnemonic (IconLoader.getMnemonic ("MENU_EDIT_MNEM"));
    JMenuItem editDeleteRow = editMenu.add (new JMenuItem (IconLoader.getString ("TE_MENU_EDIT_DELETE_ROW"), IconLoader.getIcon ("DATAEDITOR_DELETEROW")));
    editDeleteRow.setMnemonic (IconLoader.getMnemonic ("TE_MENU_EDIT_DELETE_ROW_MNEM"));
    // Delete and Insert are bound with no modifier.
    editDeleteRow.setAccelerator (KeyStroke.getKeyStroke (KeyEvent.VK_DELETE, 0, false));
    editDeleteRow.setActionCommand (DataEditorToolBar.DELETE_ROW_COMMAND);
    editDeleteRow.addActionListener (editor);
    //
    JMenuItem editInsertRow = editMenu.add (new JMenuItem (IconLoader.getString ("TE_MENU_EDIT_INSERT_ROW"), IconLoader.getIcon ("DATAEDITOR_INSERTROW")));
    editInsertRow.setMnemonic (IconLoader.getMnemonic ("TE_MENU_EDIT_INSERT_ROW_MNEM"));
    editInsertRow.setAccelerator (KeyStroke.getKeyStroke (KeyEvent.VK_INSERT, 0, false));
    editInsertRow.setActionCommand (DataEditorToolBar.INSERT_ROW_COMMAND);
    editInsertRow.addActionListener (editor);
    //
    editMenu.addSeparator();
    //
    JMenuItem editClearChanges = editMenu.add (new JMenuItem (IconLoader.getString ("TE_MENU_EDIT_CLEAR_CHANGES"), IconLoader.getIcon ("DATAEDITOR_CLEARCHANGES")));
    editClearChanges.setMnemonic (IconLoader.getMnemonic ("TE_MENU_EDIT_CLEAR_CHANGES_MNEM"));
    editClearChanges.setAccelerator (KeyStroke.getKeyStroke (KeyEvent.VK_E, controlKeyMask, false));
    editClearChanges.setActionCommand (DataEditorToolBar.CLEAR_CHANGES_COMMAND);
    editClearChanges.addActionListener (editor);
    //
    JMenuItem editClearDelete = editMenu.add (new JMenuItem (IconLoader.getString ("TE_MENU_EDIT_CLEAR_DELETE"), IconLoader.getIcon ("DATAEDITOR_CLEARDELETE")));
    editClearDelete.setMnemonic (IconLoader.getMnemonic ("TE_MENU_EDIT_CLEAR_DELETE_MNEM"));
    // mask+E clears changes; adding Alt clears deletes instead.
    editClearDelete.setAccelerator (KeyStroke.getKeyStroke (KeyEvent.VK_E, controlKeyMask | InputEvent.ALT_MASK, false));
    editClearDelete.setActionCommand (DataEditorToolBar.CLEAR_DELETE_COMMAND);
    editClearDelete.addActionListener (editor);
    //
    JMenuItem editClearCell = editMenu.add (new JMenuItem (IconLoader.getString ("TE_MENU_EDIT_CLEAR_CELL"), IconLoader.getIcon ("DATAEDITOR_CLEARCELL")));
    editClearCell.setMnemonic (IconLoader.getMnemonic ("TE_MENU_EDIT_CLEAR_CELL_MNEM"));
    editClearCell.setAccelerator (KeyStroke.getKeyStroke (KeyEvent.VK_W, InputEvent.ALT_MASK, false));
    editClearCell.setActionCommand (DataEditorToolBar.CLEAR_CELL_COMMAND);
    editClearCell.addActionListener (editor);
    //
    editMenu.addSeparator();
    //
    JMenuItem editSetNull = editMenu.add (new JMenuItem (IconLoader.getString ("TE_MENU_EDIT_SET_NULL"), IconLoader.getIcon ("DATAEDITOR_SETNULL")));
    editSetNull.setMnemonic (IconLoader.getMnemonic ("TE_MENU_EDIT_SET_NULL_MNEM"));
    editSetNull.setAccelerator (KeyStroke.getKeyStroke (KeyEvent.VK_C, InputEvent.ALT_MASK, false));
    editSetNull.setActionCommand (DataEditorToolBar.SET_NULL_COMMAND);
    editSetNull.addActionListener (editor);    
    //
    JMenuItem editInsertDatetime = editMenu.add (new JMenuItem (IconLoader.getString ("TE_MENU_EDIT_INSERT_DATETIME"), IconLoader.getIcon ("DATAEDITOR_INSERTDATETIME")));
    editInsertDatetime.setMnemonic (IconLoader.getMnemonic ("TE_MENU_EDIT_INSERT_DATETIME_MNEM"));
    editInsertDatetime.setAccelerator (KeyStroke.getKeyStroke (KeyEvent.VK_T, InputEvent.ALT_MASK, false));
    editInsertDatetime.setActionCommand (DataEditorToolBar.INSERT_DATETIME_COMMAND);
    editInsertDatetime.addActionListener (editor);    
    //
    JMenuItem editEditInEditor = editMenu.add (new JMenuItem (IconLoader.getString ("TE_MENU_EDIT_EDIT_IN_WINDOW"), IconLoader.getIcon ("DATAEDITOR_EDIT_IN_WINDOW")));
    editEditInEditor.setMnemonic (IconLoader.getMnemonic ("TE_MENU_EDIT_EDIT_IN_WINDOW_MNEM"));
    editEditInEditor.setAccelerator (KeyStroke.getKeyStroke (KeyEvent.VK_R, InputEvent.ALT_MASK, false));
    editEditInEditor.setActionCommand (DataEditorToolBar.EDIT_IN_EDITOR_COMMAND);
    editEditInEditor.addActionListener (editor);    
    menu.add (editMenu);
    //
    return (menu);
  }
  
  
}
