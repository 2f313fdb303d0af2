/*
 * Builds a two-tab dialog for one database user: a login tab with name, host and password fields,
 * and a privileges tab with a grid of grant states for one database at a time. The constructor
 * builds the layout, sets fields by mode, fills the database combo and loads privileges for its
 * selection, and each later combo change reloads the grid. Privilege rows and their edit maps are
 * cached per database name, so edits made under one database survive switching to another.
 * buildResult checks the login fields, then turns the changed rows into a create script plus
 * grants in mode 1, or an alter script plus transition statements in mode 2.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public final class MyUserDialog extends DialogBase {
  /**
   * Tab titles; their count sets getTabCount and the size of the panel and icon arrays.
   */
  private static final String[] tabNames = { "General", "Database Privileges" };
  private JPanel[] tabPanels = null;
  private Icon[] tabIcons = null;
  private JTextField userField = new JTextField();
  private JTextField hostField = new JTextField();
  private JPasswordField passwordField = new JPasswordField();
  private JPasswordField confirmPasswordField = new JPasswordField();
  private JTextField ownerField = new JTextField();
  private JTextField defaultTablespaceField = new JTextField();
  private JTextField tempTablespaceField = new JTextField();
  private JTextField profileField = new JTextField();
  private JTextField expireField = new JTextField();
  private JTextField lockField = new JTextField();
  private JTextField roleField = new JTextField();
  /**
   * Maps a database name to the list of SystemPrivilegeRow built for it; loadPrivileges fills each
   * entry once.
   */
  private HashMap privilegesCache = new HashMap();
  /**
   * Maps a database name to the edit map handed to the table model. collectPrivilegeRows reads its
   * ValueHolder values, taking extra as the original row and value as the edited one.
   */
  private HashMap privilegeMapsCache = new HashMap();
  private AutoCompleteComboBox databaseCombo = new AutoCompleteComboBox();
  /**
   * Starts with no data; loadPrivileges supplies the rows and the edit map.
   */
  private PrivilegeTableModel privilegeTableModel = new PrivilegeTableModel(null, null);
  private EditableGridTable privilegeTable = new EditableGridTable(this.privilegeTableModel);
  private UserAccountInfo userInfo = null;
  /**
   * Set only in modes 2 and 3. In mode 1 it stays null, and loadPrivileges skips the grant query
   * in that mode.
   */
  private String originalUserName;
  private String ownerName;
  private String originalHostName;
  /**
   * Stays 0 in the shown code and is passed on to transitionScript.
   */
  private int options = 0;
  /**
   * In modes 2 and 3 userInfo must be non-null, because its name and host are read. In mode 1
   * it may be null, and then the placeholder user name stays.
   */
  public MyUserDialog(Frame frame, ServerProfile serverConnection, Connection connection, String ownerName, UserAccountInfo userInfo, int mode) {
    super(frame, "User", 525, 475, serverConnection, connection, mode);
    this.userInfo = userInfo;
    this.ownerName = ownerName;
    // buildLayout runs before loadDatabases, so the combo's item listener is already attached when
    // items are added to it.
    buildLayout();
    // Mode 1 is the path that buildResult turns into a create script, and the user field starts
    // with a placeholder name.
    if (this.mode == 1) {
      this.userField.setText("<NEW_USER_NAME>");
    } else if (this.mode == 3) {
      this.originalUserName = userInfo.name;
      this.originalHostName = userInfo.host;
      disableFieldsForEdit();
    } else if (this.mode == 2) {
      this.originalUserName = userInfo.name;
      this.originalHostName = userInfo.host;
      this.userField.setEditable(false);
      this.hostField.setEditable(false);
    }
    loadDatabases();
    // Loads rows for whatever item the combo now selects; loadPrivileges ignores a null selection.
    loadPrivileges((String)this.databaseCombo.getSelectedItem());
    // Copies name, host and password into the fields. In mode 1 a non-null userInfo overwrites the
    // placeholder set above.
    fillFields(this.userInfo);
  }
  @Override
  public final String getScript() {
    return "mysql";
  }
  @Override
  public final void buildLayout() {
    this.tabPanels = new JPanel[tabNames.length];
    this.tabIcons = new Icon[tabNames.length];
    this.tabPanels[0] = new JPanel(new BorderLayout());
    this.tabPanels[0].setBorder(new EmptyBorder(10, 10, 10, 10));
    this.tabIcons[0] = IconLoader.getIcon("TAB_GENERAL");
    this.tabPanels[1] = new JPanel(new BorderLayout());
    this.tabPanels[1].setBorder(new EmptyBorder(10, 10, 10, 10));
    this.tabIcons[1] = IconLoader.getIcon("TAB_SECURITY");
    // The tab panels must exist before loadNames and buildPrivilegePanel add their content, and
    // super.buildLayout runs only after both tabs are filled.
    loadNames();
    buildPrivilegePanel();
    super.buildLayout();
    setInitialFocus(this.userField);
    }

/**
 * Fills the General tab with a titled two-column login form above a row of buttons.
 */
private void loadNames() {
    Dimension labelSize = new Dimension(120, 20);
    Dimension fieldSize = new Dimension(240, 20);
    JComponent[] labels = new JComponent[] { new JLabel("User:"), new JLabel("Host:"), new JLabel("Password:"), new JLabel("Confirm password:") };
    JComponent[] fields = new JComponent[] { this.userField, this.hostField, this.passwordField, this.confirmPasswordField };
    TwoColumnPanel loginPanel = new TwoColumnPanel(labels, fields, labelSize, fieldSize);
    loginPanel.setBorder(new CompoundBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED), " Login Information "), new EmptyBorder(10, 10, 10, 10)));
    JButton permissionsButton = new JButton("Object Permissions");
    permissionsButton.addActionListener(new ActionListener() {
      public final void actionPerformed(ActionEvent event) {
        // Reads the userInfo given to the constructor, not the field text, so an edited name field
        // does not reach the permissions dialog.
        UserAccountInfo loginInfo = MyUserDialog.getUserInfo(MyUserDialog.this);
        String userName = loginInfo.name;
        int dialogMode = 5;
        if (MyUserDialog.getMode(MyUserDialog.this) == 3) {
          dialogMode = 6;
        }
        ServerProfile serverConnection = MyUserDialog.getServerConnection(MyUserDialog.this);
        Connection connection = MyUserDialog.getConnection(MyUserDialog.this);
        String hostName = MyUserDialog.getOriginalHost(MyUserDialog.this);
        String ownerName = MyUserDialog.getOwnerName(MyUserDialog.this);
        TableListDialog tableListDialog = new TableListDialog(MyUserDialog.this, dialogMode, serverConnection, connection, hostName, ownerName, userName, 0);
        tableListDialog.show();
      }
    });
    JButton legendButton = new JButton("Legend");
    legendButton.addActionListener(new ActionListener() {
      public final void actionPerformed(ActionEvent event) {
        LegendDialog legendDialog = new LegendDialog(MyUserDialog.this, true);
        legendDialog.show();
      }
    });
    JPanel buttonPanel = new JPanel(new BorderLayout());
    // The Legend and Object Permissions buttons are added only outside mode 1; in mode 1 the
    // button panel stays empty.
    if (this.mode != 1) {
      JPanel rightPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
      JPanel leftPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
      leftPanel.add(legendButton);
      rightPanel.add(permissionsButton);
      buttonPanel.add(leftPanel, "West");
      buttonPanel.add(rightPanel, "East");
    }
    JPanel[] panels = new JPanel[] { loginPanel, buttonPanel };
    ComponentGrid componentGrid = new ComponentGrid(panels);
    this.tabPanels[0].add(componentGrid, "Center");
  }

  /**
   * Builds the privileges tab: a database selector above a grid whose column 1 is edited and drawn
   * with icon buttons.
   */
  private void buildPrivilegePanel() {
    // A single combo change can fire more than one item event. Repeated calls find the rows in
    // privilegesCache and reuse the same edit map, so they do not rebuild anything.
    ItemListener itemListener = new ItemListener() {
      public final void itemStateChanged(ItemEvent event) {
        String databaseName = (String)MyUserDialog.getDatabaseCombo(MyUserDialog.this).getSelectedItem();
        MyUserDialog.reloadPrivileges(MyUserDialog.this, databaseName);
      }
    };
    this.databaseCombo.addItemListener(itemListener);
    JComponent[] labels = new JComponent[] { new JLabel("Database:") };
    JComponent[] fields = new JComponent[] { this.databaseCombo };
    TwoColumnPanel twoColumnPanel = new TwoColumnPanel(labels, fields, null, null);
    JPanel databasePanel = new JPanel(new BorderLayout());
    databasePanel.add(twoColumnPanel, "North");
    databasePanel.add(new JSeparator(), "South");
    databasePanel.setBorder(new EmptyBorder(0, 0, 10, 0));
    JLabel jLabel = new JLabel("Privileges");
    jLabel.setBorder(new EmptyBorder(3, 3, 3, 3));
    ImageIcon[] stateIcons = { IconLoader.getIcon("DIALOG_REVOKE"), IconLoader.getIcon("DIALOG_GRANT"), IconLoader.getIcon("DIALOG_GRANTGRANT") };
    ImageIcon[] modifiedStateIcons = { IconLoader.getIcon("DIALOG_REVOKE_MOD"), IconLoader.getIcon("DIALOG_GRANT_MOD"), IconLoader.getIcon("DIALOG_GRANTGRANT_MOD") };
    TableColumnModel tableColumnModel = this.privilegeTable.getColumnModel();
    RotatingIconButton editorButton = new RotatingIconButton(2, 0, stateIcons, modifiedStateIcons);
    TableColumn tableColumn = tableColumnModel.getColumn(1);
    tableColumn.setCellEditor(new KeyAwareCellEditor(this.privilegeTable, editorButton));
    // The renderer gets its own button instance, so painting other cells does not disturb the one
    // the editor is using.
    RotatingIconButton rendererButton = new RotatingIconButton(2, 0, stateIcons, modifiedStateIcons);
    tableColumn.setCellRenderer(new ColoredCellRenderer(rendererButton));
    JScrollPane jScrollPane = new JScrollPane(this.privilegeTable);
    jScrollPane.getViewport().setBackground(Color.white);
    JPanel privilegesPanel = new JPanel(new BorderLayout());
    privilegesPanel.add(jLabel, "North");
    privilegesPanel.add(jScrollPane, "Center");
    this.tabPanels[1].add(databasePanel, "North");
    this.tabPanels[1].add(privilegesPanel, "Center");
  }
  @Override
  public final void stopEditing() {
    if (this.privilegeTable != null) {
      this.privilegeTable.stopEditing();
    }
  }
  /**
   * The "<Global Privileges>" entry goes ahead of the listed databases. When selected, it is
   * passed to the privilege queries as a database name, like any other item.
   */
  private void loadDatabases() {
    ArrayList databaseNames = MetadataLister.getDatabaseNames(this.dbObject, this.connection);
    this.databaseCombo.addItem("<Global Privileges>");
    this.databaseCombo.addItems(databaseNames);
  }
  private void loadPrivileges(String databaseName) {
    if (databaseName == null) {
      return;
    }
    // Rows are built only once per database; later visits reuse the cached list.
    ArrayList privilegeRows = (ArrayList)this.privilegesCache.get(databaseName);
    if (privilegeRows == null) {
      privilegeRows = new ArrayList();
      ArrayList availablePrivileges = SystemPrivilegeQueries.builtinPrivileges(this.dbObject, databaseName);
      SystemPrivilegeRow tablePrivilege = null;
      HashMap grantsByKey = new HashMap();
      // Mode 1 has no original user to look up, so every row starts with a null grant.
      if (this.mode != 1) {
        ArrayList grantedPrivileges = SystemPrivilegeQueries.queryPrivileges(this.dbObject, this.connection, this.originalHostName, databaseName, this.originalUserName);
        for (int i = 0; i < grantedPrivileges.size(); i++) {
          ColumnInfo columnInfo = (ColumnInfo)grantedPrivileges.get(i);
          String key = columnInfo.type + "." + columnInfo.owner;
          // Grants are keyed by type and owner, e.g. type SELECT with owner x gives "SELECT.x". If
          // two grants share a key, the later one replaces the earlier.
          grantsByKey.put(key, columnInfo);
        }
      }
      // Each available privilege becomes exactly one row. It gets the matching grant, or null when
      // none has the same key.
      for (int i = 0; i < availablePrivileges.size(); i++) {
        ColumnInfo privilege = (ColumnInfo) availablePrivileges.get(i);
        String key = privilege.type + "." + privilege.owner;
        ColumnInfo grant = (ColumnInfo) grantsByKey.get(key);
        tablePrivilege = new SystemPrivilegeRow(this.originalUserName, privilege.type, grant);
        // Tags each row with the database it was loaded for, because collectPrivilegeRows later
        // gathers rows from every database together.
        tablePrivilege.privilege = databaseName;
        privilegeRows.add(tablePrivilege);
      }
      this.privilegesCache.put(databaseName, privilegeRows);
    }
    // Ends any open cell edit before the model's data is swapped out under it.
    this.privilegeTable.stopEditing();
    // Each database keeps its own edit map, created empty on the first visit and reused
    // afterwards; this is where edits are kept across combo switches.
    HashMap editMap = (HashMap)this.privilegeMapsCache.get(databaseName);
    if (editMap == null) {
      editMap = new HashMap();
      this.privilegeMapsCache.put(databaseName, editMap);
    }
    this.privilegeTableModel.setData(editMap, privilegeRows);
    this.privilegeTableModel.fireTableDataChanged();
  }
  private void disableFieldsForEdit() {
    // Turns off grid editing and disables every input, including the combo, so mode 3 shows only
    // the state that was loaded.
    this.privilegeTableModel.canEdit = false;
    JComponent[] inputs = { 
      this.userField, 
      this.hostField, 
      this.passwordField, 
      this.confirmPasswordField, 
      this.ownerField, 
      this.defaultTablespaceField, 
      this.tempTablespaceField, 
      this.profileField, 
      this.expireField, 
      this.lockField, 
      this.roleField, 
      this.databaseCombo };
    disableComponents(inputs);
  }
  private void fillFields(UserAccountInfo loginInfo) {
    if (loginInfo == null) return;
    this.userField.setText(loginInfo.name);
    this.hostField.setText(loginInfo.host);
    this.passwordField.setText(loginInfo.password);
    // The confirmation field gets the same password, so a dialog left untouched passes the match
    // check in buildResult.
    this.confirmPasswordField.setText(loginInfo.password);
  }
  /**
   * Copies only name, host and password; any other UserAccountInfo fields keep what the caller
   * set.
   */
  private void readFields(UserAccountInfo loginInfo) {
    if (loginInfo == null) return;
    loginInfo.name = this.userField.getText();
    loginInfo.host = this.hostField.getText();
    loginInfo.password = new String(this.passwordField.getPassword());
  }
  // Returns the original rows (index 0) and the edited rows (index 1) of all changed privileges.
  private ArrayList[] collectPrivilegeRows() {
    ArrayList originalRows = new ArrayList();
    ArrayList editedRows = new ArrayList();
    ArrayList[] changedRows = { originalRows, editedRows };
    Collection editMaps = this.privilegeMapsCache.values();
    for (Iterator mapIterator = editMaps.iterator(); mapIterator.hasNext(); ) {
      HashMap hashMap = (HashMap)mapIterator.next();
      Collection edits = hashMap.values();
      for (Iterator editIterator = edits.iterator(); editIterator.hasNext(); ) {
        ValueHolder valueHolder = (ValueHolder)editIterator.next();
        // A row counts only when hasDifferentStatus finds the original and edited rows differ.
        // Both are added together, so the two lists keep the same length with matching indexes,
        // which buildResult relies on when pairing them.
        if (SystemPrivilegeRow.hasDifferentStatus((SystemPrivilegeRow)valueHolder.extra, (SystemPrivilegeRow)valueHolder.value)) {
          editedRows.add(valueHolder.value);
          originalRows.add(valueHolder.extra);
        }
      }
    }
    return changedRows;
  }
  @Override
  public final FieldSpec buildResult() {
    // Starts from a fresh info with an empty name and fills it from the fields, so the result
    // reflects the current input rather than the constructor's userInfo.
    UserAccountInfo loginInfo = new UserAccountInfo("");
    readFields(loginInfo);
    ArrayList[] changedRows = collectPrivilegeRows();
    FieldSpec result = new FieldSpec();
    // Checks run in the order name, name characters, password, confirmation. The first failure
    // returns kind 2 with a message, index 0 and the component to focus.
    if (loginInfo.name.length() == 0) {
      result.kind = 2; result.label = "You must specify a user name."; result.name = "/* Required: User name */"; result.index = 0; result.component = this.userField; return result;
    }
    if (InputValidator.containsAngleBrackets(loginInfo.name)) {
      result.kind = 2; result.label = "User name has invalid characters."; result.name = "/* Invalid: User name has invalid characters */"; result.index = 0; result.component = this.userField; return result;
    }
    String password = new String(this.passwordField.getPassword());
    String confirmation = new String(this.confirmPasswordField.getPassword());
    // A password is required in every mode, even mode 3 where the fields are disabled; there it
    // comes from the loaded userInfo.
    if (password.length() == 0) {
      result.kind = 2; result.label = "Password is required."; result.name = "/* Required: Password is required */"; result.index = 0; result.component = this.passwordField; return result;
    }
    if (!password.equals(confirmation)) {
      result.kind = 2; result.label = "Password does not equal the password confirmation."; result.name = "/* Invalid password confirmation: Confirm password */"; result.index = 0; result.component = this.passwordField; return result;
    }
    String script = "";
    String transitionScript = "";
    // Mode 1 builds the create script, then one grant statement per changed row labelled with the
    // new user name. Statements are joined by newline, separator, newline, e.g. "A" and "B" with
    // separator GO give "A\nGO\nB".
    if (this.mode == 1) {
      script = UserSqlGenerator.getCreateSql(this.dbObject, loginInfo, this.statementSeparator, this.quoteStart, this.quoteEnd);
      // The size check reads the originals list while the loop walks the edited list; both lists
      // have the same size.
      if (changedRows != null && changedRows[0] != null && changedRows[0].size() > 0) {
        for (int i = 0; i < changedRows[1].size(); i++) {
          SystemPrivilegeRow tablePrivilege = (SystemPrivilegeRow)changedRows[1].get(i);
          ColumnInfo columnInfo = tablePrivilege.toPrivilegeInfo();
          columnInfo.label = loginInfo.name;
          if (script.length() > 0) { script = script + "\n" + this.statementSeparator + "\n"; }
          script = script + SystemPrivilegeSqlBuilder.grantStatement(this.dbObject, loginInfo, columnInfo, this.quoteStart, this.quoteEnd);
        }
      }
    } else if (this.mode == 2) {
      // Mode 2 builds an alter script comparing the constructor's userInfo with the field values.
      // It then adds one transition script per changed row, pairing original i with edited i and
      // skipping empty transitions.
      script = UserSqlGenerator.getAlterSql(this.dbObject, this.userInfo, loginInfo, this.statementSeparator, this.quoteStart, this.quoteEnd);
      ColumnInfo oldPrivilege;
      ColumnInfo newPrivilege;
      SystemPrivilegeRow tablePrivilege;
      if (changedRows != null && changedRows[0] != null && changedRows[0].size() > 0) {
        for (int i = 0; i < changedRows[1].size(); i++) {
          tablePrivilege = (SystemPrivilegeRow)changedRows[0].get(i);
          oldPrivilege = tablePrivilege.toPrivilegeInfo();
          newPrivilege = ((SystemPrivilegeRow)changedRows[1].get(i)).toPrivilegeInfo();
          transitionScript = SystemPrivilegeSqlBuilder.transitionScript(this.dbObject, loginInfo, oldPrivilege, newPrivilege, this.options, this.statementSeparator, this.quoteStart, this.quoteEnd, true);
          if (transitionScript != null && transitionScript.length() > 0) { if (script.length() > 0) { script = script + "\n" + this.statementSeparator + "\n"; } script = script + transitionScript; }
        } 
      }
    } 
    // Trimming makes a whitespace-only script count as no change. Any mode other than 1 and 2
    // builds no script, so once the checks pass it ends here with kind 0.
    if ((script = script.trim()).length() == 0) {
      result.kind = 0; result.label = "No changes have been made."; result.name = "/* No changes have been made */"; result.index = -1; result.component = null; return result;
    }
    // On success the kind is 1 and the SQL is carried in name.
    result.kind = 1; result.name = script; return result;
  }
  @Override
  public final int getTabCount() {
    return tabNames.length;
  }
  @Override
  public final String getTabTitle(int index) {
    // index must be 0 or 1, or the array lookup throws.
    return tabNames[index];
  }
  @Override
  public final JPanel getTabPanel(int index) {
    // Takes the same index range as getTabTitle.
    return this.tabPanels[index];
  }
  @Override
  public final Icon getTabIcon(int index) {
    return this.tabIcons[index];
  }
  /**
   * These static accessors let the anonymous listeners above reach private state through a dialog
   * reference.
   */
  public static UserAccountInfo getUserInfo(MyUserDialog dialog) {
    return dialog.userInfo;
  }
  public static int getMode(MyUserDialog dialog) {
    return dialog.mode;
  }
  public static ServerProfile getServerConnection(MyUserDialog dialog) {
    return dialog.dbObject;
  }
  public static Connection getConnection(MyUserDialog dialog) {
    return dialog.connection;
  }
  public static String getOriginalHost(MyUserDialog dialog) {
    return dialog.originalHostName;
  }
  public static String getOwnerName(MyUserDialog dialog) {
    return dialog.ownerName;
  }
  public static AutoCompleteComboBox getDatabaseCombo(MyUserDialog dialog) {
    return dialog.databaseCombo;
  }
  public static void reloadPrivileges(MyUserDialog dialog, String databaseName) {
    dialog.loadPrivileges(databaseName);
  }
}
