/*
 * Edits a database role on one General tab: name, password with confirmation, two authority
 * checkboxes, and a member table with a grant toggle row for each listed account. The constructor
 * builds the layout, copies the given role into the fields and then loads memberships, which read
 * the role name from the name field; mode then sets a placeholder name (1), a read-only name (2)
 * or locks everything (3). buildResult validates the fields and builds a create script with grants
 * in mode 1, or an alter script with membership changes in mode 2, joined by the statement
 * separator.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Color;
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
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.TableColumn;

/**
 * the role dialog
 */
public final class SyAnyRoleDialog extends DialogBase {


   /**
    * Tab titles; getTabCount and both tab arrays are sized from this array.
    */
   private static final String [] tabNames = { "General" };
   private JPanel [] tabPanels = null;
   private Icon[] tabIcons = null;

   private JTextField nameField = new JTextField();
   private JPasswordField passwordField = new JPasswordField();
   private JPasswordField confirmField = new JPasswordField();
   private JCheckBox dbaBox = new JCheckBox("DBA (can fully administer the database)");
   private JCheckBox resourceBox = new JCheckBox("Resource (can create database objects)");

   private RoleMemberTableModel permissionModel = new RoleMemberTableModel(null);
   private EditableGridTable permissionTable = new EditableGridTable(permissionModel);

   /**
    * The role passed in, used as the before state of the alter script and by the Object
    * Permissions button; null when no role was given.
    */
   private RoleInfo originalRole = null;
   public String originalName = null;

   /**
    * Passed to changeRoleMembershipScript for every membership pair in mode 2.
    */
   public int existingFlag;

   private String ownerName;


   public SyAnyRoleDialog(Frame w, ServerProfile dbObject, Connection con,
      String ownerName, RoleInfo role, int mode)
   {
      super(w, "Role", 525, 580,  dbObject,  con, mode);
      originalRole = role;
      this.ownerName = ownerName;
      buildLayout();

      fillFields(originalRole);

      // altering an existing role
      if(originalRole != null) originalName = originalRole.name;
      // Set to 1 whether or not a role was given; without a role originalName stays null, which
      // makes loadPermissions skip loading existing memberships.
      existingFlag = 1;

      this.loadPermissions();

      // The placeholder is set only after loadPermissions, so the member rows of a new role were
      // built with the still empty name; buildResult later puts the real name on each grant.
      if(mode == 1) {
         nameField.setText("<NEW_ROLE_NAME>"); }

      else if(mode == 3) {
         disableEditing(); }

      else if(mode == 2) {
         nameField.setEditable(false); }

   }

   /**
      builds the dialog appearance
    */
   public final void buildLayout()
   {
      // Both arrays and the General panel must be filled before super.buildLayout, which calls
      // getTabPanel and getTabIcon for each tab.
      tabPanels = new JPanel[tabNames.length];
      tabIcons = new Icon[tabNames.length];

      // create the individual dialog tab components
      tabPanels[0] = new JPanel();
      tabIcons[0] = (IconLoader.getIcon("TAB_GENERAL"));

      buildComponents();

      super.buildLayout();

      // set the initial focus
      setInitialFocus(nameField);
   }

   /**
      creates the layout components
    */
   private void buildComponents()
   {
      permissionTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
      ImageIcon[] icons = new ImageIcon[2];
      icons[0] = IconLoader.getIcon("DIALOG_REVOKE");
      icons[1] = IconLoader.getIcon("DIALOG_GRANT");
      ImageIcon[] modifiedIcons = new ImageIcon[2];
      modifiedIcons[0] = IconLoader.getIcon("DIALOG_REVOKE_MOD");
      modifiedIcons[1] = IconLoader.getIcon("DIALOG_GRANT_MOD");
      // Two-state toggle starting at state 0, with revoke and grant icons and a modified variant
      // of each; it becomes the editor of member column 1.
      RotatingIconButton rib = new RotatingIconButton(2, 0, icons, modifiedIcons);
      TableColumn column = permissionTable.getColumnModel().getColumn(1);
      column.setCellEditor(new KeyAwareCellEditor(permissionTable, rib));
      // A second button backs the renderer so the editor and the renderer do not share one
      // component.
      rib = new RotatingIconButton(2, 0, icons, modifiedIcons);
      column.setCellRenderer( new ColoredCellRenderer(rib) );

      // The first inner array is the label column and the second the field column, sized by the
      // matching Dimension, 100 by 20 and 275 by 20.
      JComponent[][] nameModel = new JComponent[][] { { new JLabel("Role:") }, { nameField } };
      Dimension[] nameDimensions = new Dimension[] { new Dimension(100, 20), new Dimension(275, 20) };
      ColumnGridPanel nameGrid = new ColumnGridPanel(nameModel, nameDimensions);

      JLabel pw = new JLabel("Password:");
      JLabel cpw = new JLabel("Confirm password:");

      JComponent[][] passwordModel = new JComponent[][] { { pw, cpw }, { passwordField, confirmField } };
      Dimension[] passwordDimensions = new Dimension[] { new Dimension(100, 20), new Dimension(275, 20) };
      ColumnGridPanel passwordGrid = new ColumnGridPanel(passwordModel, passwordDimensions);

      JComponent[] components = new JComponent[] { nameGrid, passwordGrid };
      ComponentGrid infoGrid = new ComponentGrid(components);
      infoGrid.setBorder(new CompoundBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED), " Role "), new EmptyBorder(10, 10, 10, 10)));

      JComponent[] components2 = new JComponent[] { dbaBox, resourceBox };
      ComponentGrid authorityGrid = new ComponentGrid(components2);
      authorityGrid.setBorder(new CompoundBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED), " Which authorities do you want to assign to this role? "), new EmptyBorder(10, 10, 10, 10)));

      JPanel infoPanel = new JPanel(new BorderLayout());
      infoPanel.add(infoGrid, BorderLayout.NORTH);
      infoPanel.add(authorityGrid, BorderLayout.SOUTH);

      JLabel permissionLabel = new JLabel("User Members");
      permissionLabel.setBorder(new EmptyBorder(3,3,3,3));
      JScrollPane ps = new JScrollPane( permissionTable );
      ps.getViewport().setBackground( Color.white );

      JButton manual = new JButton("Object Permissions");
      manual.addActionListener(new ActionListener() { public final void actionPerformed(ActionEvent e)
      {
         // The button is placed only outside mode 1, so this reads the role the dialog was opened
         // with rather than the name field.
         String roleName = SyAnyRoleDialog.getRole(SyAnyRoleDialog.this).name;
         // 5 is passed when the role can be edited and 6 when this dialog is in view mode 3.
         int secParam = 5;
         if( SyAnyRoleDialog.getMode(SyAnyRoleDialog.this) == 3 )
         {
            //this is a view
            secParam = 6;
         }
         ObjectBrowserDialog manualDialog = new ObjectBrowserDialog( SyAnyRoleDialog.this, secParam, SyAnyRoleDialog.getDbObject(SyAnyRoleDialog.this),  SyAnyRoleDialog.getConnection(SyAnyRoleDialog.this), SyAnyRoleDialog.getOwnerName(SyAnyRoleDialog.this), roleName, 1 );
         manualDialog.show();
      }
      });

      JButton legendButton = new JButton("Legend");
      legendButton.addActionListener(new ActionListener() { public final void actionPerformed(ActionEvent e)
      {
         LegendDialog legend = new LegendDialog(SyAnyRoleDialog.this,true);
         legend.show();

      }
      });

      // add a panel with the 'manual button' on the bottom
      JPanel userSouthPanel = new JPanel(new BorderLayout());

      // In create mode the south panel stays empty, so neither Object Permissions nor Legend is
      // offered.
      if (mode != 1)
      {
         JPanel btnPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
         JPanel btnPanel2 = new JPanel(new FlowLayout(FlowLayout.LEFT));
         btnPanel.add(manual);
         btnPanel2.add(legendButton);

         userSouthPanel.add(btnPanel2, BorderLayout.WEST);
         userSouthPanel.add(btnPanel, BorderLayout.EAST);
      }


      // add the individual panels to the master to form the name
      JPanel permissionPanel = new JPanel(new BorderLayout());
      permissionPanel.add(permissionLabel, BorderLayout.NORTH);
      permissionPanel.add(ps, BorderLayout.CENTER);
      permissionPanel.add(userSouthPanel, BorderLayout.SOUTH);


      tabPanels[0].setLayout(new BorderLayout());
      tabPanels[0].add(infoPanel, BorderLayout.NORTH);
      tabPanels[0].add(permissionPanel, BorderLayout.CENTER);
      tabPanels[0].setBorder(new EmptyBorder(10,10,10,10));

   } //~buildComponents

   /**
      stops any cell editing in progress
   */
   public final void stopEditing()
   {
      // Commits a pending cell edit so getMismatches sees it; the base class calls this before
      // buildResult both on save and on selecting the preview tab.
      if(permissionTable != null)
      {
         permissionTable.stopEditing();
      }
   }

   /**
      loads the user members of the role
    */
   private final void loadPermissions()
   {
      // One RoleGrantEntry per listed account, in listing order; an account found in hmRoles gets
      // its membership, others get null. For accounts A and B where only B is a member, the rows
      // are (A, null) and (B, B's membership).
      ArrayList pvLogins = new ArrayList();
      HashMap   hmRoles  = new HashMap();

      // if we are editing an existing role
      if (originalName != null) {

         // Memberships are keyed by objectName; a repeated name keeps the last one.
         ArrayList roles = LoginRoleLoader.load(dbObject, this.connection,
            this.ownerName, originalName);

         for(int i=0; i<roles.size(); i++)
         {
            RoleMembership dep = (RoleMembership)roles.get(i);
            hmRoles.put(dep.objectName, dep);
         }
      }

      // list the users
      ArrayList<UserAccountInfo> sys_accounts = AccountQueries.listAccounts(dbObject, this.connection);
      RoleGrantEntry grantEntry;
      for(UserAccountInfo account : sys_accounts)
      {
         RoleMembership poRole = (RoleMembership)hmRoles.get( account.name );
         grantEntry = new RoleGrantEntry(account.name, nameField.getText(), poRole);
         pvLogins.add( grantEntry );

      }

      permissionModel.setRows( pvLogins );
   }


   /**
      disables editing of all fields
    */
   private final void disableEditing()
   {
      // View mode: the member table refuses edits and the fields are made read-only or disabled.
      permissionModel.canEdit = false;
      JComponent[] components = { nameField,
                                  passwordField,
                                  confirmField,
                                  dbaBox,
                                  resourceBox };

      disableComponents(components);
   }

   private final void fillFields(RoleInfo role)
   {
      // A null role leaves the fields at their defaults, as for a new role.
      if(role == null)
      {
         return;
      }
      nameField.setText(role.name);

      // fill the initial password
      passwordField.setText(role.password);
      confirmField.setText(role.password);

      // Only the exact value Y checks a box; readFields writes back Y or N.
      dbaBox.setSelected(role.dba.equals("Y"));
      resourceBox.setSelected(role.resource.equals("Y"));
   }

   private final void readFields(RoleInfo toBeFilled)
   {
      if (toBeFilled == null) {
         return;
      }
      toBeFilled.name = nameField.getText();

      // get the password characters
      toBeFilled.password = new String(passwordField.getPassword());

      toBeFilled.dba = (dbaBox.isSelected() ? "Y" : "N");
      toBeFilled.resource = (resourceBox.isSelected() ? "Y" : "N");
   }

   /**
      called when the 'save' button is clicked
    */
   public final FieldSpec buildResult()
   {
      // Set true below if the member table reports mismatches or if any script text is produced.
      boolean hasChanges = false;
      String script = "";
      RoleInfo role = new RoleInfo("");

      readFields(role);
      // Index 0 and index 1 are read as lists of RoleGrantEntry in step; a non-empty index 0 marks
      // a membership change.
      ArrayList[] loginModel = permissionModel.getMismatches();
      FieldSpec spec = new FieldSpec();
      if (loginModel != null && loginModel[0] != null && loginModel[0].size() > 0)
      {
         hasChanges = true;
      }

      // validation
      if(role.name.length() == 0)
      {
         // Each validation failure returns kind 2 with tab 0 and the field to focus; name holds an
         // SQL comment so the preview tab shows the reason instead of a script. The checks run in
         // order: empty name, angle brackets, empty password, mismatched confirmation.
         spec.kind = 2;
         spec.label = "You must specify a role name.";
         spec.name = "/* Required: Role name */";
         spec.index = 0;
         spec.component = nameField;
         return spec;
      }

      if (InputValidator.containsAngleBrackets(role.name)) {
         spec.kind = 2;
         spec.label = "Role name has invalid characters.";
         spec.name = "/* Invalid: Role name has invalid characters */";
         spec.index = 0;
         spec.component = nameField;
         return spec;
      }

      // Read straight from the fields rather than from role, so the confirmation can be compared.
      String password = new String(passwordField.getPassword());
      String confPassword = new String(confirmField.getPassword());
      if(password.length() == 0) {
         spec.kind = 2;
         spec.label = "Password is required.";
         spec.name = "/* Required: Password is required */";
         spec.index = 0;
         spec.component = passwordField;
         return spec;
      }

      if(!password.equals(confPassword)) {
         spec.kind = 2;
         spec.label = "Password does not equal the password confirmation.";
         spec.name = "/* Invalid password confirmation: Confirm password */";
         spec.index = 0;
         spec.component = passwordField;
         return spec;
      }


      // if insert mode
      if(mode == 1) {

         // Grants follow the create script, each preceded by the separator when text already
         // exists. With separator GO, create text C and two grants G1 and G2, the script is C, GO,
         // G1, GO, G2 on separate lines.
         script = RoleSqlBuilder.buildCreateScript( dbObject, role,
                                       statementSeparator, quoteStart, quoteEnd);

         if (loginModel != null && loginModel[0] != null && loginModel[0].size() > 0) {

            for(int i=0; i<loginModel[1].size(); i++)
            {
               RoleMembership roleRef = ((RoleGrantEntry)loginModel[1].get(i)).toSettings();

               // Overrides the role name stored in the row, which was taken from the name field at
               // load time.
               roleRef.schemaName = role.name;
               if(script.length() > 0)
               script += "\n" + statementSeparator + "\n";

               script += RoleScriptBuilder.grantRoleScript(dbObject,roleRef,
                                             quoteStart, quoteEnd);
            }
         }
      }
      // if we have an alter mode dialog
      else if(mode == 2) {

         // The alter script comes from comparing the original role with the values now in the
         // fields.
         script = RoleSqlBuilder.buildAlterScript( dbObject, originalRole, role,
                                                        statementSeparator, quoteStart, quoteEnd);

         // change existing memberships
         if (loginModel != null && loginModel[0] != null && loginModel[0].size() > 0) {

            for(int i=0; i<loginModel[1].size(); i++)
            {
               // Each original entry is paired with the changed entry at the same index.
               RoleMembership  entryRef = ((RoleGrantEntry)loginModel[0].get(i)).toSettings();
               RoleMembership  grantRef = ((RoleGrantEntry)loginModel[1].get(i)).toSettings();

               String revoke = RoleScriptBuilder.changeRoleMembershipScript( dbObject,
                                       entryRef,
                                       grantRef,
                                       existingFlag,
                                       statementSeparator, quoteStart, quoteEnd,true);
               // Null or empty results add nothing, so no stray separator is written.
               if(revoke != null && revoke.length()>0) {
                  if(script.length() > 0)
                  script += "\n" + statementSeparator + "\n";
                  script += revoke;
               }
            }
         }

      }

      if(script.length() > 0)
      hasChanges = true;
      // Kind 0 is returned only when no membership changed and no script was produced.
      if(!hasChanges) {
         // Kind 0 makes the base save report no changes without running anything; index -1 leaves
         // the selected tab alone.
         spec.kind = 0;
         spec.label = "No changes have been made.";
         spec.name = "/* No changes have been made */";
         spec.index = -1;
         spec.component = null;
         return spec;
      }

      // The base class runs spec.name as the script on save and shows it on the preview tab.
      spec.kind = 1;
      spec.name = script;
      return spec;

   }

   /**
      returns the number of tabs in the dialog (used by componentgrid)
    */
   public final int getTabCount()
   {
      // One tab, so the tab getters below are only valid for index 0.
      return tabNames.length;
   }

   /**
      gets the title of the tab at the specific index
    */
   public final String getTabTitle(int idx)
   {
      return tabNames[idx];
   }

   /**
      gets the the panel for the tab at the specified index
    */
   public final JPanel getTabPanel(int idx)
   {
      return tabPanels[idx];
   }

   /**
      retrieves the icon held at the specified tab idx
    */
   public final Icon getTabIcon(int idx)
   {
      return tabIcons[idx];
   }


   /*
    * accessors used by the anonymous listeners
    */
   public static RoleInfo getRole( SyAnyRoleDialog r )
   {
      // Null when the dialog was opened without a role.
      return r.originalRole;
   }
   public static int getMode( SyAnyRoleDialog r )
   {
      return r.mode;
   }
   public static ServerProfile getDbObject( SyAnyRoleDialog r )
   {
      return r.dbObject;
   }
   public static Connection getConnection( SyAnyRoleDialog r )
   {
      return r.connection;
   }
   public static String getOwnerName( SyAnyRoleDialog r )
   {
      return r.ownerName;
   }
} //~class
