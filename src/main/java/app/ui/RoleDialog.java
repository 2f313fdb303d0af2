/*
 * Role editor with a single General tab holding a name field and a table of all users that marks
 * which of them are members. The constructor builds the layout, shows the role name and records
 * originalName, then loads members and adjusts the controls by mode. Mode 1 sets a placeholder
 * name, mode 2 makes the name read-only and mode 3 locks editing. buildResult checks the name,
 * then turns the old and new member lists from collectChanges into grant or change-grant
 * statements joined by statementSeparator.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public final class RoleDialog extends DialogBase {

  /**
   * One tab only; the tab arrays and the getTab methods are all indexed against this array.
   */
  private static final String[] tabNames = new String[]{"General"};

  private JPanel[] tabPanels = null;
  private Icon[]   tabIcons = null;

  private DatabaseObject role = null;
  private JTextField     nameField;
  private EditableGridTable memberTable;
  private UsersTableModel   memberModel;
  /**
   * Holds the serverVersion constructor argument. It is passed to the role and user queries and to
   * SchemaObjectsDialog, and returned by getScript.
   */
  private String owner = null;

  /**
   * The original role name, used to look up the role's existing members.
   */
  public String originalName = null;

  /**
   * Mode used when building the member grant changes.
   */
  public int mode3;

public RoleDialog(Frame owner, ServerProfile dbObject, Connection connection, String serverVersion, DatabaseObject role, int mode) {

    super(owner, "Role",525, 500, dbObject, connection, mode);

      this.role = role;

      this.owner = serverVersion;

      buildLayout();

      // showRole needs nameField, which buildLayout created, and loadMembers needs the name text,
      // so this must come between them.
      showRole(this.role);

      if (this.role != null) {
        // Set before loadMembers, which reads it to fetch existing members; a null role leaves it
        // null.
        this.originalName = this.role.owner;
      }

      this.mode3 = 1;

      loadMembers();

      // The placeholder is set after loadMembers, so the member rows were built with the name as
      // it stood before, which is empty for a null role.
      if (this.mode == 1) {
         nameField.setText("<NEW_ROLE_NAME>");
      }
      else if (this.mode == 3) {
         lockMembers();
      }
      else if (this.mode == 2) {
         nameField.setEditable(false);
      }

  }

  @Override
  public final void buildLayout() {

      // Both tab arrays are filled before super.buildLayout runs.
      tabPanels = new JPanel[tabNames.length];
      tabIcons = new Icon[tabNames.length];

      tabPanels[0] = new JPanel();
      tabIcons[0] = IconLoader.getIcon("TAB_GENERAL");

      loadNames();

      super.buildLayout();

      super.setInitialFocus(nameField);

  }

  private void loadNames() {

      nameField = new JTextField();

      JComponent[][] fields = new JComponent[][] {
           { new JLabel("Name:") },
           { nameField }
      };

      Dimension[] sizes = new Dimension[] {
         new Dimension(60,20),
         new Dimension(275,20)
      };

      ColumnGridPanel fg = new ColumnGridPanel(fields,sizes);

      Border border1 = new EtchedBorder(EtchedBorder.LOWERED);
      TitledBorder tb = new TitledBorder(border1," Role ");
      Border border2 = new EmptyBorder(10,10,10,10);
      CompoundBorder cb = new CompoundBorder(tb,border2);
      fg.setBorder(cb);

      JButton permButton = new JButton("Object Permissions");
      permButton.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
         DatabaseObject role1 = getRole(RoleDialog.this);
         ServerProfile dbObject1 = getServer(RoleDialog.this);
         Connection connection1 = getConnection(RoleDialog.this);
         String owner1 = role1.owner;
         int mode1 = getMode(RoleDialog.this);
         // ownerType is 5, or 6 when the dialog is in mode 3. The role name and the owner field
         // are passed along to SchemaObjectsDialog.
         int ownerType = 5;
         if (mode1 == 3) {
           ownerType = 6;
         }
         SchemaObjectsDialog sod = new SchemaObjectsDialog(RoleDialog.this,ownerType,dbObject1,connection1,getOwner(RoleDialog.this),owner1,1);
         sod.show();
      }});

      JButton legendButton = new JButton("Legend");
      legendButton.addActionListener(new ActionListener() { public void actionPerformed(ActionEvent e) {
         LegendDialog ld = new LegendDialog(RoleDialog.this,true);
         ld.show();
      }});

      JPanel buttonPanel = new JPanel(new BorderLayout());

      // In mode 1 the Object Permissions and Legend buttons are left out and the button panel
      // stays empty.
      if (mode != 1) {
         JPanel rightButtonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
         JPanel leftButtonPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
         rightButtonPanel.add(permButton);
         leftButtonPanel.add(legendButton);
         buttonPanel.add(leftButtonPanel, BorderLayout.WEST);
         buttonPanel.add(rightButtonPanel, BorderLayout.EAST);
      }

      JPanel membersPanel = new JPanel(new BorderLayout());

      memberModel = new UsersTableModel(null);
      memberTable = new EditableGridTable(memberModel);
      memberTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

      ImageIcon[] stockIcons = new ImageIcon[] {
         IconLoader.getIcon("DIALOG_REVOKE"),
         IconLoader.getIcon("DIALOG_GRANT"),
         IconLoader.getIcon("DIALOG_GRANTGRANT"),
      };

      ImageIcon[] modifiedIcons = new ImageIcon[] {
         IconLoader.getIcon("DIALOG_REVOKE_MOD"),
         IconLoader.getIcon("DIALOG_GRANT_MOD"),
         IconLoader.getIcon("DIALOG_GRANTGRANT_MOD"),
      };

      // Editor and renderer each get their own button, because the cell being edited and the cells
      // being painted need separate components.
      RotatingIconButton editorButton = new RotatingIconButton(3,0,stockIcons,modifiedIcons);

      TableColumnModel memberColumnModel = memberTable.getColumnModel();
      // Column 1 of the member table is the column that gets the icon-cycling editor and renderer.
      TableColumn stateColumn = memberColumnModel.getColumn(1);
      stateColumn.setCellEditor(new KeyAwareCellEditor(memberTable,editorButton));

      RotatingIconButton rendererButton = new RotatingIconButton(3,0,stockIcons,modifiedIcons);

      ColoredCellRenderer cellRenderer = new ColoredCellRenderer(rendererButton);
      stateColumn.setCellRenderer(cellRenderer);

      JScrollPane sp = new JScrollPane(memberTable);

      membersPanel.add(sp);

      membersPanel.setBorder(new CompoundBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED)," User Members "),new EmptyBorder(10,10,10,10)));

      JComponent[] contents = new JComponent[] {fg};
      ComponentGrid grid = new ComponentGrid(contents,membersPanel);

      grid.setBorder(new EmptyBorder(10,10,10,10));

      tabPanels[0].setLayout(new BorderLayout());
      tabPanels[0].add(grid,BorderLayout.CENTER);
      tabPanels[0].add(buttonPanel,BorderLayout.SOUTH);

  }

  @Override
  public final void stopEditing() {
      if (memberTable != null) {
          memberTable.stopEditing();
      }
  }

  /**
   * Every listed user becomes a row, paired with its existing membership record or with null. For
   * example, users A and B with member B give A with null and B with its record. Without
   * originalName, every row gets null. If a name appears twice, the later record wins.
   */
  private void loadMembers() {
      ArrayList rows = new ArrayList();
      HashMap map = new HashMap();
      if (originalName != null) {
         ArrayList list = RoleQueries.listRoleMembers(dbObject,connection,owner,originalName);
         for (int i = 0; i < list.size(); i++) {
            UserRecord ref = (UserRecord)list.get(i);
            map.put(ref.name,ref);
         }
      }
      ArrayList users = UserLister.listUsers(dbObject,connection,owner,"");
      for (int i = 0; i < users.size(); i++) {
          SchemaObject o = (SchemaObject)users.get(i);
          UserRecord ref = (UserRecord)map.get(o.name);
          ConnectionEntry ce = new ConnectionEntry(o.name,nameField.getText(),ref);
          rows.add(ce);
      }
      memberModel.loadRows(rows);
  }

  private void lockMembers() {
      // Mode 3 makes the member table non-editable and disables the name field.
      memberModel.canEdit = false;
      disableComponents(new JComponent[]{nameField});
  }

  @Override
  public final String getScript() {
      return owner;
  }

  private void showRole(DatabaseObject role) {
     if (role == null) {
        return;
     }
     nameField.setText(role.owner);
  }

  /**
   * Copies the name field into the given object and does nothing for null.
   */
  private void updateRole(DatabaseObject role) {
     if (role == null) {
        return;
     }
     role.owner = nameField.getText();
  }

  /**
   * Returns kind 2 with a message and the component to focus when the name is invalid, kind 0 when
   * nothing changed, and kind 1 with the script otherwise.
   */
  @Override
  public final FieldSpec buildResult() {

     boolean reportChanges = false;

        // Edits go into a fresh object, so the role passed to the constructor is never modified.
        DatabaseObject editedRole = new DatabaseObject("","","");

        updateRole(editedRole);

        ArrayList[] memberChanges = memberModel.collectChanges();

        FieldSpec re = new FieldSpec();

        // A non-empty old-change list counts as a change even if no SQL is produced later.
        if ((memberChanges != null) && (memberChanges[0] != null) && (memberChanges[0].size() > 0)) {
           reportChanges = true;
        }

        // The name checks run before any script is built, so an invalid name returns before member
        // SQL is generated.
        if (editedRole.owner.length() == 0) {
           re.kind = 2;
           re.label = "You must specify a role name.";
           re.name = "/* Required: Role name */";
           re.index = 0;
           re.component = nameField;
           return re;
        }
        else if (InputValidator.containsAngleBrackets(editedRole.owner)) {
           re.kind = 2;
           re.label = "Role name has invalid characters.";
           re.name = "/* Invalid: Role name has invalid characters */";
           re.index = 0;
           re.component = nameField;
           return re;
        }

        String script = "";

        if (mode == 1) {

           script = DatabaseRoleScriptBuilder.buildCreateScript(dbObject, editedRole, statementSeparator, quoteStart, quoteEnd);

           if ((memberChanges != null) && (memberChanges[0] != null) && (memberChanges[0].size() > 0)) {
              // Each new member entry is granted to the edited role name. Statements are joined
              // with a separator line, so a create and two grants give
              // "create\nSEP\ngrant1\nSEP\ngrant2".
              for (int i2 = 0; i2 < memberChanges[1].size(); i2++) {
                  ConnectionEntry ce = (ConnectionEntry)memberChanges[1].get(i2);
                  UserRecord ref = ce.toUserRecord();
                  ref.owner = editedRole.owner;
                  if (script.length() > 0) {
                     script += "\n" + statementSeparator + "\n";
                  }
                  String grantSql = DatabaseRoleMemberSqlBuilder.grantSql(dbObject,ref,quoteStart,quoteEnd);
                  script += grantSql;
              }
           }

        }
        else if (mode == 2) {

           script = DatabaseRoleScriptBuilder.emptyScript();

           if ((memberChanges != null) && (memberChanges[0] != null) && (memberChanges[0].size() > 0)) {
              // The i-th old entry is paired with the i-th new entry. A null or empty change
              // result is skipped, and no separator is added for it.
              for (int i2 = 0; i2 < memberChanges[1].size(); i2++) {
                  ConnectionEntry oldEntry = (ConnectionEntry)memberChanges[0].get(i2);
                  UserRecord oldRef = oldEntry.toUserRecord();
                  ConnectionEntry newEntry = (ConnectionEntry)memberChanges[1].get(i2);
                  UserRecord newRef = newEntry.toUserRecord();
                  String changeSql = DatabaseRoleMemberSqlBuilder.changeGrantSql(dbObject,oldRef,newRef,mode3, statementSeparator,quoteStart,quoteEnd,true);
                  if ((changeSql != null) && (changeSql.length() > 0)) {
                     if (script.length() > 0) {
                        script += "\n" + statementSeparator + "\n";
                     }
                     script = script + changeSql;
                  }
              }
           }

        }

        // In modes other than 1 and 2 the script stays empty, so only the member-change check
        // above can report a change.
        if (script.length() > 0) {
           reportChanges = true;
        }

        // The no-change result carries index -1 and no component to focus.
        if (reportChanges == false) {
           re.kind = 0;
           re.label = "No changes have been made.";
           re.name = "/* No changes have been made */";
           re.index = -1;
           re.component = null;
        }
        else {
           re.kind = 1;
           re.name = script;
        }

        return re;

  }

  @Override
  public final int getTabCount() {
      return tabNames.length;
  }

  @Override
  public final String getTabTitle(int index) {
      return tabNames[index];
  }

  @Override
  public final JPanel getTabPanel(int index) {
      return tabPanels[index];
  }

  @Override
  public final Icon getTabIcon(int index) {
      return tabIcons[index];
  }

  public static DatabaseObject getRole(RoleDialog dlg) {
    return dlg.role;
  }

  public static int getMode(RoleDialog dlg) {
    return dlg.mode;
  }

  public static ServerProfile getServer(RoleDialog dlg) {
    return dlg.dbObject;
  }

  public static Connection getConnection(RoleDialog dlg) {
    return dlg.connection;
  }

  public static String getOwner(RoleDialog dlg) {
    return dlg.owner;
  }

}
