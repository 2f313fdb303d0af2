/*
 * Lets the user create, alter or view a database role on a single General tab. The constructor
 * caches the role, builds the layout, loads member rows and then fills the fields, so loadNames
 * must create the permissions model before loadPermissions runs. In the form a standard role has
 * editable member grants, while an application role takes a password instead. buildResult reads
 * the form into a fresh DatabaseObject, validates the name, and turns the mode plus any membership
 * changes into either a script or a message for the base dialog.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.TableColumn;

public final class MSRoleDialog extends DialogBase
{
  // Tabs

  private static final String        tabNames[]          = { "General" };
  /**
   * Both arrays are filled in buildLayout with one slot per entry of tabNames.
   */
  private JPanel                     panels[]            = null;
  private Icon                       icons[]             = null;

  // Static strings

  private String                     roleNote            = "<HTML>SQL Server supports two types of database roles: standard roles, which contain members, and application roles, which require a password.";

  // General tab: name and password

  private JTextField                 nameField;
  private JPasswordField             passwordField;

  // Permissions

  private UsersTableModel            permissionsModel;
  private EditableGridTable          permissionsTable;

  // Kind

  private JRadioButton               standardRadio;
  private JRadioButton               applicationRadio;

  // Caching

  private DatabaseObject             originalRole        = null;
  /**
   * In this dialog a DatabaseObject's owner field carries the role name, enabled marks an
   * application role, and name carries its password; see populateFields and readFields.
   */
  public String                      originalName        = null;
  /**
   * Set to 1 by the constructor and passed to changeGrantSql when memberships are altered.
   */
  public int                         roleKind;
  private String                     owner;

  public MSRoleDialog(Frame frame, ServerProfile info, Connection conn, String owner, DatabaseObject u, int mode)
  {
    super(frame, "Role", 525, 580, info, conn, mode);

    // Cache

    originalRole = u;
    this.owner = owner;

    if (originalRole != null)
    {
      // A null role leaves originalName null, which makes loadPermissions skip the member lookup
      // and treat every user as a non-member.
      originalName = originalRole.owner;
    }

    roleKind = 1;

    // Layout

    buildLayout();

    // Must follow buildLayout, which creates permissionsModel, and precede populateFields, so that
    // selecting the application radio there also turns off editing of the loaded rows through the
    // item listener.
    loadPermissions();
    populateFields(originalRole);

    // Initial state: 1 = create, 2 = alter, 3 = view

    if (this.mode == 1)
    {
      nameField.setText("<NEW_ROLE_NAME>");
    }
    else if (this.mode == 2)
    {
      // Altering keeps the name and role type fixed; only membership changes can be scripted.
      nameField.setEditable(false);
      applicationRadio.setEnabled(false);
      standardRadio.setEnabled(false);
      passwordField.setEnabled(false);
    }
    else if (this.mode == 3)
    {
      disableEditing();
    }
  }

  @Override
  public final String getScript()
  {
    return owner;
  }

  @Override
  public final void buildLayout()
  {
    // Tab area

    panels = new JPanel[tabNames.length];
    icons = new Icon[tabNames.length];

    // General tab

    panels[0] = new JPanel();
    panels[0].setBorder(new EmptyBorder(10, 10, 10, 10));
    icons[0] = IconLoader.getIcon("TAB_GENERAL");

    // Additional controls on each tab

    loadNames();

    // Common dialog layout

    super.buildLayout();

    // Initial focus

    setInitialFocus(nameField);
  }

  /**
   * Builds all General-tab controls: the name box, an explanatory note, the permissions grid with
   * its button bar, and the role-type choice with password entry.
   */
  private void loadNames()
  {
    // Name

    JLabel nameLabel = new JLabel("Name:");
    nameField = new JTextField();

    JComponent left[] = { nameLabel };
    JComponent right[] = { nameField };

    TwoColumnPanel  namePanel = new TwoColumnPanel(left, right, new Dimension(50, 20), new Dimension(150, 20));
    namePanel.setBorder(new CompoundBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED), " Role "), new EmptyBorder(10, 10, 10, 10)));

    // Assemble the top-level panel

    JPanel separatorPanel = new JPanel(new BorderLayout());
    separatorPanel.add(new JSeparator(), BorderLayout.CENTER);
    separatorPanel.setBorder(new EmptyBorder(10, 0, 10, 0));

    JPanel topPanel = new JPanel(new BorderLayout());
    topPanel.add(namePanel, BorderLayout.NORTH);
    topPanel.add(separatorPanel, BorderLayout.CENTER);
    topPanel.add(new JLabel(roleNote), BorderLayout.SOUTH);
    topPanel.setBorder(new EmptyBorder(0, 0, 10, 0));

    // Object permissions button

    JButton objectPermissionsButton = new JButton("Object Permissions");

    objectPermissionsButton.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent event)
        {
          // Opens the object browser for the original role in browser mode 5, or in mode 6 when
          // this dialog is in view mode (3).
          String origName = getOriginalRole(MSRoleDialog.this).owner;
          int objMode = 5;
          if (getMode(MSRoleDialog.this) == 3) objMode = 6;

          MSObjectBrowserDialog obd = new MSObjectBrowserDialog(MSRoleDialog.this, objMode, getServerInfo(MSRoleDialog.this), getConnection(MSRoleDialog.this), getOwner(MSRoleDialog.this), origName, 1);

          obd.show();
        }
      });

    // Legend button

    JButton legendButton = new JButton("Legend");
    legendButton.addActionListener(new ActionListener()
      {
        public void actionPerformed(ActionEvent e)
        {
          LegendDialog ld = new LegendDialog(MSRoleDialog.this, true);
          ld.show();
        }
      });

    // Assemble the permissions button bar

    JPanel buttonBarPanel = new JPanel(new BorderLayout());

    // The buttons are added only outside create mode; the permissions handler dereferences the
    // original role.
    if (mode != 1)
    {
      JPanel pbuttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
      JPanel pbuttonPanelLeft = new JPanel(new FlowLayout(FlowLayout.LEFT));

      pbuttonPanel.add(objectPermissionsButton);
      pbuttonPanelLeft.add(legendButton);

      buttonBarPanel.add(pbuttonPanelLeft, BorderLayout.WEST);
      buttonBarPanel.add(pbuttonPanel, BorderLayout.EAST);
    }

    // Permissions

    permissionsModel = new UsersTableModel(null);
    permissionsTable = new EditableGridTable(permissionsModel);
    permissionsTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

    // Add a custom editor & renderer

    ImageIcon revoke = IconLoader.getIcon("DIALOG_REVOKE");
    ImageIcon grant = IconLoader.getIcon("DIALOG_GRANT");
    ImageIcon noneMod = IconLoader.getIcon("DIALOG_REVOKE_MOD");
    ImageIcon grantMod = IconLoader.getIcon("DIALOG_GRANT_MOD");
    ImageIcon icons[] = { revoke, grant };
    ImageIcon modIcons[] = { noneMod, grantMod };
    // Column 1 cycles through two states, revoke then grant, with alternate icons for modified
    // cells. The editor and the renderer each get their own instance.
    RotatingIconButton editor = new RotatingIconButton(2, 0, icons, modIcons);

    TableColumn col = permissionsTable.getColumnModel().getColumn(1);
    KeyAwareCellEditor cellEditor = new KeyAwareCellEditor(permissionsTable, editor);
    col.setCellEditor(cellEditor);

    RotatingIconButton renderIcons = new RotatingIconButton(2, 0, icons, modIcons);
    ColoredCellRenderer renderer = new ColoredCellRenderer(renderIcons);
    col.setCellRenderer(renderer);

    // Scrollbar for table

    JScrollPane permissionsTableScrollPane = new JScrollPane(permissionsTable);
    permissionsTableScrollPane.setBorder(new CompoundBorder(new EmptyBorder(5, 20, 5, 0), permissionsTableScrollPane.getBorder()));
    permissionsTableScrollPane.setMinimumSize(new Dimension(100, 140));

    // Password panel

    JLabel passwordLabel = new JLabel("Password:");
    passwordField = new JPasswordField();

    JComponent passwordLabels[] = { passwordLabel };
    JComponent passwordFields[] = { passwordField };

    TwoColumnPanel passwordPanel = new TwoColumnPanel(passwordLabels, passwordFields, new Dimension(60, 20), new Dimension(150, 20));
    passwordPanel.setBorder(new EmptyBorder(0, 20, 0, 0));

    // Kind panel

    standardRadio = new JRadioButton("Standard role", true);
    applicationRadio = new JRadioButton("Application role", false);

    ButtonGroup kindGroup = new ButtonGroup();
    kindGroup.add(standardRadio);
    kindGroup.add(applicationRadio);

    // Keeps the form consistent with the role type: the password and its label are enabled only
    // for an application role, and member grants are editable only for a standard role.
    ItemListener il = new ItemListener()
      {
        public void itemStateChanged(ItemEvent e)
        {
          getPasswordField(MSRoleDialog.this).setEnabled(getApplicationRadio(MSRoleDialog.this).isSelected());
          passwordLabel.setEnabled(getApplicationRadio(MSRoleDialog.this).isSelected());
          getPermissionsModel(MSRoleDialog.this).canEdit = getStandardRadio(MSRoleDialog.this).isSelected();
        }
      };

    standardRadio.addItemListener(il);
    applicationRadio.addItemListener(il);

    // Matches the default standard selection, since the listener only runs on a later change.
    passwordField.setEnabled(false);
    passwordLabel.setEnabled(false);

    JComponent kindComponents[] = { standardRadio, permissionsTableScrollPane, applicationRadio, passwordPanel };
    ComponentGrid kindGrid = new ComponentGrid(kindComponents);

    JPanel kindPanel = new JPanel(new BorderLayout());
    kindPanel.setBorder(new CompoundBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED), " Database role type "), new EmptyBorder(10, 10, 10, 10)));
    kindPanel.add(kindGrid);

    // General tab layout

    panels[0].setLayout(new BorderLayout());
    panels[0].add(topPanel, BorderLayout.NORTH);
    panels[0].add(kindPanel, BorderLayout.CENTER);
    panels[0].add(buttonBarPanel, BorderLayout.SOUTH);
  }

  @Override
  public final void stopEditing()
  {
    if (permissionsTable != null) permissionsTable.stopEditing();
  }

  /**
   * Produces one row per database user. A user who is already a member of the original role
   * carries its member record and any other user carries null, so the grid can show current
   * grants. If a name repeats in the member list, the last record wins.
   */
  private void loadPermissions()
  {
    ArrayList users = new ArrayList();

    // Row map, original

    HashMap map = new HashMap();

    if (originalName != null)
    {
      // Only an existing role has members to look up.
      ArrayList list = RoleQueries.listRoleMembers(dbObject, connection, owner, originalName);

      for (int i = 0; i < list.size(); i++)
      {
        UserRecord ref = (UserRecord)list.get(i);
        map.put(ref.name, ref);
      }
    }

    // Users

    ArrayList al = UserLister.listUsers(dbObject, connection, owner, "");

    for (int i = 0; i < al.size(); i++)
    {
      SchemaObject so = (SchemaObject)al.get(i);
      UserRecord ref = (UserRecord)map.get(so.name);
      ConnectionEntry entry = new ConnectionEntry(so.name, originalName, ref);
      users.add(entry);
    }

    permissionsModel.loadRows(users);
  }

  /**
   * Used in view mode: blocks grid edits and disables the name, password and role-type controls.
   */
  private void disableEditing()
  {
    permissionsModel.canEdit = false;
    JComponent components[] = { nameField, passwordField, standardRadio, applicationRadio };
    disableComponents(components);
  }

  private void populateFields(DatabaseObject u)
  {
    if (u == null) return;

    // Name + role type

    nameField.setText(u.owner);
    // A true enabled flag selects the application role. setSelected fires the item listener, which
    // updates password and grid editability.
    JRadioButton button = u.enabled ? getApplicationRadio(this) : getStandardRadio(this);
    button.setSelected(true);
  }

  /**
   * Copies the form into u: a standard role sets name to null, clearing the password, while an
   * application role stores the password characters as a String.
   */
  private void readFields(DatabaseObject u)
  {
    if (u == null) return;

    // Name + password

    u.owner = nameField.getText();

    if (standardRadio.isSelected())
    {
      u.enabled = false;
      u.name = null;
    }
    else
    {
      u.enabled = true;
      u.name = new String(passwordField.getPassword());
    }
  }

  @Override
  public final FieldSpec buildResult()
  {
    String script = "";
    boolean hasChanges = false;

    // Read fields for new DB role

    DatabaseObject u = new DatabaseObject("", "", "");
    readFields(u);

    // Permission changes

    ArrayList changes[] = null;
    // Membership changes count only for a standard role, and for an application role changes stays
    // null. changes[0] holds the original rows and changes[1] the edited ones, matched by index.
    if (!u.enabled) changes = permissionsModel.collectChanges();

    // Kind 2 reports a validation error that points at a tab and a component, kind 1 carries the
    // script in hint, and kind 0 reports that nothing changed.
    FieldSpec result = new FieldSpec();

    // Determine change set

    if (changes != null && changes[0] != null && changes[0].size() > 0) hasChanges = true;

    // Name must be present

    if (u.owner.length() == 0)
    {
      // The empty-name check runs before the angle-bracket check, and either one returns before
      // any script is built.
      result.kind = 2;
      result.label = "You must specify a role name.";
      result.hint = "/* Required: Role name */";
      result.index = 0; // General tab
      result.component = nameField;
      return result;
    }
    else if (InputValidator.containsAngleBrackets(u.owner))
    {
      result.kind = 2;
      result.label = "Role name has invalid characters.";
      result.hint = "/* Invalid: Role name has invalid characters */";
      result.index = 0; // General tab
      result.component = nameField;
      return result;
    }

    // Create new DB role + assign permissions

    else if (mode == 1)
    {
      // The create script comes first, then each changed row adds a grant, joined by newline,
      // separator, newline. For two changed rows that gives create, separator, grant A, separator,
      // grant B.
      script = DatabaseRoleScriptBuilder.buildCreateScript(dbObject, u, "\n\t", quoteStart, quoteEnd);

      if (changes != null && changes[0] != null && changes[0].size() > 0)
      {
        // Grant statements for each changed row

        for (int i = 0; i < changes[1].size(); i++)
        {
          ConnectionEntry entry = (ConnectionEntry)changes[1].get(i);
          UserRecord ref = entry.toUserRecord();
          // The member record is pointed at the role name typed in the form.
          ref.owner = u.owner;
          if (script.length() > 0) script += "\n" + statementSeparator + "\n";
          script += DatabaseRoleMemberSqlBuilder.grantSql(dbObject, ref, quoteStart, quoteEnd);
        }
      }
    }

    // Alter permissions

    else if (mode == 2)
    {
      script = "";

      if (changes != null && changes[0] != null && changes[0].size() > 0)
      {
        // Pair original (changes[0]) and edited (changes[1]) rows

        for (int i = 0; i < changes[1].size(); i++)
        {
          ConnectionEntry oldEntry = (ConnectionEntry)changes[0].get(i);
          ConnectionEntry newEntry = (ConnectionEntry)changes[1].get(i);

          UserRecord oldRef = oldEntry.toUserRecord();
          UserRecord newRef = newEntry.toUserRecord();

          // Each pair of original and edited rows yields one statement. Null or empty statements
          // are skipped, so no stray separators are added.
          String stmt = DatabaseRoleMemberSqlBuilder.changeGrantSql(dbObject, oldRef, newRef, roleKind, statementSeparator, quoteStart, quoteEnd, true);
          if (stmt != null && stmt.length() > 0)
          {
            if (script.length() > 0) script += "\n" + statementSeparator + "\n";
            script += stmt;
          }
        }
      }
    }

    // Nothing changed

    if (script.length() > 0) hasChanges = true;

    // hasChanges is true if the grid reported changes or any script was built, so a non-empty
    // create script alone counts as a change.
    if (!hasChanges)
    {
      result.kind = 0;
      result.label = "No changes have been made.";
      result.hint = "/* No changes have been made */";
      result.index = -1;
      result.component = null;
    }
    else
    {
      result.kind = 1;
      result.hint = script;
    }

    return result;
  }

  @Override
  public final int getTabCount()
  {
    return tabNames.length;
  }

  @Override
  public final String getTabTitle(int tabIndex)
  {
    return tabNames[tabIndex];
  }

  @Override
  public final JPanel getTabPanel(int tabIndex)
  {
    return panels[tabIndex];
  }

  @Override
  public final Icon getTabIcon(int tabIndex)
  {
    return icons[tabIndex];
  }

  /**
   * These static accessors give the anonymous listeners access to this dialog's fields.
   */
  public static DatabaseObject getOriginalRole(MSRoleDialog dialog)
  {
    return dialog.originalRole;
  }

  public static int getMode(MSRoleDialog dialog)
  {
    return dialog.mode;
  }

  public static ServerProfile getServerInfo(MSRoleDialog dialog)
  {
    return dialog.dbObject;
  }

  public static Connection getConnection(MSRoleDialog dialog)
  {
    return dialog.connection;
  }

  public static String getOwner(MSRoleDialog dialog)
  {
    return dialog.owner;
  }

  public static JRadioButton getApplicationRadio(MSRoleDialog dialog)
  {
    return dialog.applicationRadio;
  }

  public static JPasswordField getPasswordField(MSRoleDialog dialog)
  {
    return dialog.passwordField;
  }

  public static JRadioButton getStandardRadio(MSRoleDialog dialog)
  {
    return dialog.standardRadio;
  }

  public static UsersTableModel getPermissionsModel(MSRoleDialog dialog)
  {
    return dialog.permissionsModel;
  }

}
