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

/**
 * Editor for one login account. Mode 1 builds a new user, mode 2 alters an existing one (user and
 * host are locked), and mode 3 shows it read-only. Privilege edits are kept per database, so
 * switching databases keeps pending changes.
 */
public final class UserEditorDialog2 extends DialogBase {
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
  private HashMap privilegesCache = new HashMap();
  private HashMap privilegeMapsCache = new HashMap();
  private AutoCompleteComboBox databaseCombo = new AutoCompleteComboBox();
  private PrivilegeTableModel privilegeTableModel = new PrivilegeTableModel(null, null);
  private EditableGridTable privilegeTable = new EditableGridTable(this.privilegeTableModel);
  private LoginInfo2 userInfo = null;
  private String originalUserName;
  private String ownerName;
  private String originalHostName;
  private int options = 0;
  /**
   * In modes 2 and 3 paramUserInfo must be non-null, because its name and host are read. In mode 1
   * it may be null, and then the placeholder user name stays.
   */
  public UserEditorDialog2(Frame paramFrame, ConnectionInfo2 paramServerConnection, Connection paramConnection, String paramString, LoginInfo2 paramUserInfo, int paramInt) {
    super(paramFrame, "User", 525, 475, paramServerConnection, paramConnection, paramInt);
    this.userInfo = paramUserInfo;
    this.ownerName = paramString;
    // The layout must exist before the mode branch, because disableFieldsForEdit and the field
    // setters act on components placed here.
    buildLayout();
    if (this.mode == 1) {
      this.userField.setText("<NEW_USER_NAME>");
    } else if (this.mode == 3) {
      // The original name and host must be set before loadPrivileges, which queries the user's
      // current grants with them.
      this.originalUserName = paramUserInfo.name;
      this.originalHostName = paramUserInfo.host;
      disableFieldsForEdit();
    } else if (this.mode == 2) {
      this.originalUserName = paramUserInfo.name;
      this.originalHostName = paramUserInfo.host;
      this.userField.setEditable(false);
      this.hostField.setEditable(false);
    }
    // Databases have to be loaded before the selected item is read. Otherwise the first privilege
    // load gets null and shows nothing.
    loadDatabases();
    String str = (String)this.databaseCombo.getSelectedItem();
    loadPrivileges(str);
    // This runs last, so in mode 1 a non-null userInfo overwrites the placeholder name.
    fillFields(this.userInfo);
  }
  @Override
  public final String getScript() {
    String str = "mysql";
    return str;
  }
  @Override
  public final void buildLayout() {
    // Both arrays are sized from tabNames. Index 0 and 1 must keep the order of "General" and
    // "Database Privileges".
    this.tabPanels = new JPanel[tabNames.length];
    this.tabIcons = new Icon[tabNames.length];
    this.tabPanels[0] = new JPanel(new BorderLayout());
    this.tabPanels[0].setBorder(new EmptyBorder(10, 10, 10, 10));
    this.tabIcons[0] = IconLoader.getIcon("TAB_GENERAL");
    this.tabPanels[1] = new JPanel(new BorderLayout());
    this.tabPanels[1].setBorder(new EmptyBorder(10, 10, 10, 10));
    this.tabIcons[1] = IconLoader.getIcon("TAB_SECURITY");
    // These fill tabPanels[0] and tabPanels[1], so they must come after the panels are created.
    loadNames();
    buildPrivilegePanel();
    super.buildLayout();
    setInitialFocus(this.userField);
    }

private void loadNames() {
    Dimension labelSize = new Dimension(120, 20);
    Dimension fieldSize = new Dimension(240, 20);
    JComponent[] labels = new JComponent[] { new JLabel("User:"), new JLabel("Host:"), new JLabel("Password:"), new JLabel("Confirm password:") };
    JComponent[] fields = new JComponent[] { this.userField, this.hostField, this.passwordField, this.confirmPasswordField };
    TwoColumnPanel loginPanel = new TwoColumnPanel(labels, fields, labelSize, fieldSize);
    loginPanel.setBorder(new CompoundBorder(new TitledBorder(new EtchedBorder(1), " Login Information "), new EmptyBorder(10, 10, 10, 10)));
    JButton permissionsButton = new JButton("Object Permissions");
    permissionsButton.addActionListener(new ActionListener() {
      public final void actionPerformed(ActionEvent event) {
        LoginInfo2 loginInfo = UserEditorDialog2.getUserInfo(UserEditorDialog2.this);
        String userName = loginInfo.name;
        // Opens the table list as dialog mode 5, or 6 when this editor is read-only. It uses the
        // stored user name, not the edited field.
        int dialogMode = 5;
        if (UserEditorDialog2.getMode(UserEditorDialog2.this) == 3) {
          dialogMode = 6;
        }
        ConnectionInfo2 serverConnection = UserEditorDialog2.getServerConnection(UserEditorDialog2.this);
        Connection connection2 = UserEditorDialog2.getConnection(UserEditorDialog2.this);
        String str2 = UserEditorDialog2.getOriginalHost(UserEditorDialog2.this);
        String str3 = UserEditorDialog2.getOwnerName(UserEditorDialog2.this);
        TableListDialog tableListDialog = new TableListDialog(UserEditorDialog2.this, dialogMode, serverConnection, connection2, str2, str3, userName, 0);
        tableListDialog.show();
      }
    });
    JButton legendButton = new JButton("Legend");
    legendButton.addActionListener(new ActionListener() {
      public final void actionPerformed(ActionEvent event) {
        LegendDialog legendDialog = new LegendDialog(UserEditorDialog2.this, true);
        legendDialog.show();
      }
    });
    JPanel buttonPanel = new JPanel(new BorderLayout());
    // There is no permissions button for a new user, since no existing account exists to list
    // permissions for.
    if (this.mode != 1) {
      JPanel rightPanel = new JPanel(new FlowLayout(2));
      JPanel leftPanel = new JPanel(new FlowLayout(0));
      leftPanel.add(legendButton);
      rightPanel.add(permissionsButton);
      buttonPanel.add(leftPanel, "West");
      buttonPanel.add(rightPanel, "East");
    }
    JPanel[] panels = new JPanel[] { loginPanel, buttonPanel };
    ComponentGrid componentGrid = new ComponentGrid(panels);
    this.tabPanels[0].add(componentGrid, "Center");
  }

  private void buildPrivilegePanel() {
    // JComboBox fires a deselect and then a select event. getSelectedItem already returns the new
    // item for both, so the second load comes from the cache.
    ItemListener itemListener = new ItemListener() {
      public final void itemStateChanged(ItemEvent event) {
        String str = (String)UserEditorDialog2.getDatabaseCombo(UserEditorDialog2.this).getSelectedItem();
        UserEditorDialog2.reloadPrivileges(UserEditorDialog2.this, str);
      }
    };
    this.databaseCombo.addItemListener(itemListener);
    JComponent[] arrayOfJComponent = new JComponent[] { new JLabel("Database:") };
    JComponent[] arrayOfJComponent2 = new JComponent[] { this.databaseCombo };
    TwoColumnPanel twoColumnPanel = new TwoColumnPanel(arrayOfJComponent, arrayOfJComponent2, null, null);
    JPanel jPanel1 = new JPanel(new BorderLayout());
    jPanel1.add(twoColumnPanel, "North");
    jPanel1.add(new JSeparator(), "South");
    jPanel1.setBorder(new EmptyBorder(0, 0, 10, 0));
    JLabel jLabel = new JLabel("Privileges");
    jLabel.setBorder(new EmptyBorder(3, 3, 3, 3));
    // Three icons per cell state (revoke, grant, grant with grant option), with a second set for
    // modified cells.
    ImageIcon[] arrayOfImageIcon1 = { IconLoader.getIcon("DIALOG_REVOKE"), IconLoader.getIcon("DIALOG_GRANT"), IconLoader.getIcon("DIALOG_GRANTGRANT") };
    ImageIcon[] arrayOfImageIcon2 = { IconLoader.getIcon("DIALOG_REVOKE_MOD"), IconLoader.getIcon("DIALOG_GRANT_MOD"), IconLoader.getIcon("DIALOG_GRANTGRANT_MOD") };
    TableColumnModel tableColumnModel = this.privilegeTable.getColumnModel();
    RotatingIconButton rotatingIconButton1 = new RotatingIconButton(2, 0, arrayOfImageIcon1, arrayOfImageIcon2);
    TableColumn tableColumn = tableColumnModel.getColumn(1);
    tableColumn.setCellEditor(new KeyAwareCellEditor(this.privilegeTable, rotatingIconButton1));
    // The renderer gets its own button, because a renderer component is reconfigured for every
    // painted cell and would disturb the one held by the editor.
    RotatingIconButton rotatingIconButton2 = new RotatingIconButton(2, 0, arrayOfImageIcon1, arrayOfImageIcon2);
    tableColumn.setCellRenderer(new ColoredCellRenderer(rotatingIconButton2));
    JScrollPane jScrollPane = new JScrollPane(this.privilegeTable);
    jScrollPane.getViewport().setBackground(Color.white);
    JPanel jPanel2 = new JPanel(new BorderLayout());
    jPanel2.add(jLabel, "North");
    jPanel2.add(jScrollPane, "Center");
    this.tabPanels[1].add(jPanel1, "North");
    this.tabPanels[1].add(jPanel2, "Center");
  }
  @Override
  public final void stopEditing() {
    // Null check, since this can be called while the dialog is still being built.
    if (this.privilegeTable != null) {
      this.privilegeTable.stopEditing();
    }
  }
  private void loadDatabases() {
    ConnectionInfo2 dbObject = this.dbObject;
    Connection connection = this.connection;
    ArrayList arrayList = MetadataLister.getDatabaseNames(dbObject, connection);
    this.databaseCombo.addItem("<Global Privileges>");
    this.databaseCombo.addItems(arrayList);
  }
  /**
   * A null name (empty combo) loads nothing. Rows and the edit map are cached per database name,
   * so each database hits the server once and its edits survive switching away.
   */
  private void loadPrivileges(String paramString) {
    if (paramString == null) {
      return;
    }
    ArrayList arrayList1 = (ArrayList)this.privilegesCache.get(paramString);
    if (arrayList1 == null) {
      arrayList1 = new ArrayList();
      ConnectionInfo2 dbObject1 = this.dbObject;
      ArrayList arrayList2 = CommandQuery.builtinPrivileges(dbObject1, paramString);
      TablePrivilege2 tablePrivilege = null;
      HashMap hashMap = new HashMap();
      // A new user has no existing grants, so every row gets a null current state.
      if (this.mode != 1) {
        dbObject1 = this.dbObject;
        Connection connection = this.connection;
        String str1 = this.originalHostName;
        String str2 = this.originalUserName;
				ArrayList arrayList3 = CommandQuery.queryPrivileges(dbObject1, connection, str1, paramString, str2);
        for (int i = 0; i < arrayList3.size(); i++) {
          ColumnInfo columnInfo = (ColumnInfo)arrayList3.get(i);
          // The key type.owner pairs each available privilege with the user's grant of the same
          // kind. A privilege with no grant gets null.
          String str = columnInfo.type + "." + columnInfo.owner;
          hashMap.put(str, columnInfo);
        }
      }
      for (int i = 0; i < arrayList2.size(); i++) {
        ColumnInfo columnInfo1 = (ColumnInfo) arrayList2.get(i);
        String string = columnInfo1.type + "." + columnInfo1.owner;
        ColumnInfo columnInfo2 = (ColumnInfo) hashMap.get(string);
        tablePrivilege = new TablePrivilege2(this.originalUserName, columnInfo1.type, columnInfo2);
        tablePrivilege.privilege = paramString;
        arrayList1.add(tablePrivilege);
      }
      this.privilegesCache.put(paramString, arrayList1);
    }
    // A cell edit in progress is committed before the model switches to another database's rows,
    // so it lands in the right map.
    this.privilegeTable.stopEditing();
    HashMap hashMap1 = (HashMap)this.privilegeMapsCache.get(paramString);
    if (hashMap1 == null) {
      hashMap1 = new HashMap();
      this.privilegeMapsCache.put(paramString, hashMap1);
    }
    this.privilegeTableModel.setData(hashMap1, arrayList1);
    this.privilegeTableModel.fireTableDataChanged();
  }
  private void disableFieldsForEdit() {
    // Read-only mode turns off privilege editing as well as every input field.
    this.privilegeTableModel.canEdit = false;
    JComponent[] arrayOfJComponent = { 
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
    disableComponents(arrayOfJComponent);
  }
  private void fillFields(LoginInfo2 paramUserInfo) {
    if (paramUserInfo == null) return;
    this.userField.setText(paramUserInfo.name);
    this.hostField.setText(paramUserInfo.host);
    // The confirmation is filled with the same value, so an unchanged dialog passes the match
    // check in buildResult.
    this.passwordField.setText(paramUserInfo.password);
    this.confirmPasswordField.setText(paramUserInfo.password);
  }
  private void readFields(LoginInfo2 paramUserInfo) {
    if (paramUserInfo == null) return;
    paramUserInfo.name = this.userField.getText();
    paramUserInfo.host = this.hostField.getText();
    // Only the password field is read. The confirmation is compared in buildResult.
    paramUserInfo.password = new String(this.passwordField.getPassword());
  }
  // Returns the original rows (index 0) and the edited rows (index 1) of all changed privileges.
  private ArrayList[] collectPrivilegeRows() {
    ArrayList arrayList1 = new ArrayList();
    ArrayList arrayList2 = new ArrayList();
    ArrayList[] arrayOfArrayList = { arrayList1, arrayList2 };
    // This walks the edit maps of every database visited, not only the shown one. Because both
    // lists grow together, index i of each list describes the same privilege. Order follows
    // HashMap iteration, so it is unspecified.
    Collection collection1 = this.privilegeMapsCache.values();
    for (Iterator iterator1 = collection1.iterator(); iterator1.hasNext(); ) {
      HashMap hashMap = (HashMap)iterator1.next();
      Collection collection2 = hashMap.values();
      for (Iterator iterator2 = collection2.iterator(); iterator2.hasNext(); ) {
        ValueHolder valueHolder = (ValueHolder)iterator2.next();
        if (TablePrivilege2.hasDifferentStatus((TablePrivilege2)valueHolder.extra, (TablePrivilege2)valueHolder.value)) {
          arrayList2.add(valueHolder.value);
          arrayList1.add(valueHolder.extra);
        }
      }
    }
    return arrayOfArrayList;
  }
  /**
   * Checks run in a fixed order, and the first failure returns kind 2 with a message and the
   * component to focus. Kind 0 means nothing changed. Kind 1 carries the script in name.
   */
  @Override
  public final FieldSpec buildResult() {
    LoginInfo2 loginInfo2 = new LoginInfo2("");
    readFields(loginInfo2);
    ArrayList[] arrayOfArrayList = collectPrivilegeRows();
    FieldSpec result = new FieldSpec();
    if (loginInfo2.name.length() == 0) {
      result.kind = 2; result.label = "You must specify a user name."; result.name = "/* Required: User name */"; result.index = 0; result.component = this.userField; return result;
    }
    if (InputValidator.containsAngleBrackets(loginInfo2.name)) {
      result.kind = 2; result.label = "User name has invalid characters."; result.name = "/* Invalid: User name has invalid characters */"; result.index = 0; result.component = this.userField; return result;
    }
    String str1 = new String(this.passwordField.getPassword());
    String str2 = new String(this.confirmPasswordField.getPassword());
    // A password is required in every mode, including alter.
    if (str1.length() == 0) {
      result.kind = 2; result.label = "Password is required."; result.name = "/* Required: Password is required */"; result.index = 0; result.component = this.passwordField; return result;
    }
    if (!str1.equals(str2)) {
      result.kind = 2; result.label = "Password does not equal the password confirmation."; result.name = "/* Invalid password confirmation: Confirm password */"; result.index = 0; result.component = this.passwordField; return result;
    }
    String str3 = "";
    String str4 = "";
    if (this.mode == 1) {
      str3 = UserSqlGenerator.getCreateSql(this.dbObject, loginInfo2, this.statementSeparator, this.schemaName, this.objectName);
      // Statements are joined as "\n" + separator + "\n". With separator GO, CREATE and one GRANT
      // become "CREATE ...\nGO\nGRANT ...".
      if (arrayOfArrayList != null && arrayOfArrayList[0] != null && arrayOfArrayList[0].size() > 0) {
        for (int i = 0; i < arrayOfArrayList[1].size(); i++) {
          TablePrivilege2 tablePrivilege = (TablePrivilege2)arrayOfArrayList[1].get(i);
          ColumnInfo columnInfo = tablePrivilege.toPrivilegeInfo();
          columnInfo.label = loginInfo2.name;
          if (str3.length() > 0) { str3 = str3 + "\n" + this.statementSeparator + "\n"; }
          str3 = str3 + PrivilegeSqlBuilder2.grantStatement(this.dbObject, loginInfo2, columnInfo, this.schemaName, this.objectName);
        }
      }
    } else if (this.mode == 2) {
      str3 = UserSqlGenerator.getAlterSql(this.dbObject, this.userInfo, loginInfo2, this.statementSeparator, this.schemaName, this.objectName);
      ColumnInfo columnInfo1;
      ColumnInfo columnInfo2;
      TablePrivilege2 tablePrivilege;
      if (arrayOfArrayList != null && arrayOfArrayList[0] != null && arrayOfArrayList[0].size() > 0) {
        for (int i = 0; i < arrayOfArrayList[1].size(); i++) {
          tablePrivilege = (TablePrivilege2)arrayOfArrayList[0].get(i);
          columnInfo1 = tablePrivilege.toPrivilegeInfo();
          columnInfo2 = ((TablePrivilege2)arrayOfArrayList[1].get(i)).toPrivilegeInfo();
          // A pair whose transition yields null or empty text adds nothing and no separator.
          str4 = PrivilegeSqlBuilder2.transitionScript(this.dbObject, loginInfo2, columnInfo1, columnInfo2, this.options, this.statementSeparator, this.schemaName, this.objectName, true);
          if (str4 != null && str4.length() > 0) { if (str3.length() > 0) { str3 = str3 + "\n" + this.statementSeparator + "\n"; } str3 = str3 + str4; }
        } 
      }
    } 
    // Read-only mode produces no SQL and ends here. Whitespace-only output also counts as no
    // change.
    if ((str3 = str3.trim()).length() == 0) {
      result.kind = 0; result.label = "No changes have been made."; result.name = "/* No changes have been made */"; result.index = -1; result.component = null; return result;
    }
    result.kind = 1; result.name = str3; return result;
  }
  @Override
  public final int getTabCount2() {
    int i = tabNames.length;
    return i;
  }
  @Override
  public final String getTabTitle(int paramInt) {
    // paramInt must be 0 or 1, or the array lookup throws.
    String str = tabNames[paramInt];
    return str;
  }
  @Override
  public final JPanel getTabPanel(int paramInt) {
    return this.tabPanels[paramInt];
  }
  @Override
  public final Icon getTabIcon(int paramInt) {
    Icon icon = this.tabIcons[paramInt];
    return icon;
  }
  /**
   * These static accessors let the anonymous listeners reach the dialog's fields.
   */
  public static LoginInfo2 getUserInfo(UserEditorDialog2 paramUserEditorDialog2) {
    return paramUserEditorDialog2.userInfo;
  }
  public static int getMode(UserEditorDialog2 paramUserEditorDialog2) {
    return paramUserEditorDialog2.mode;
  }
  public static ConnectionInfo2 getServerConnection(UserEditorDialog2 paramUserEditorDialog2) {
    return paramUserEditorDialog2.dbObject;
  }
  public static Connection getConnection(UserEditorDialog2 paramUserEditorDialog2) {
    return paramUserEditorDialog2.connection;
  }
  public static String getOriginalHost(UserEditorDialog2 paramUserEditorDialog2) {
    return paramUserEditorDialog2.originalHostName;
  }
  public static String getOwnerName(UserEditorDialog2 paramUserEditorDialog2) {
    return paramUserEditorDialog2.ownerName;
  }
  public static AutoCompleteComboBox getDatabaseCombo(UserEditorDialog2 paramUserEditorDialog2) {
    return paramUserEditorDialog2.databaseCombo;
  }
  public static void reloadPrivileges(UserEditorDialog2 paramUserEditorDialog2, String paramString) {
		paramUserEditorDialog2.loadPrivileges(paramString);
	}
}
