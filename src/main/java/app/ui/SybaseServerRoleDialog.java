/*
 * Dialog for creating, viewing or editing a server role and its login memberships. The constructor
 * lays out one General tab, shows the role name, and fills a grid with one row per login account,
 * marked with that account's current membership. The mode sets a placeholder name (1), locks the
 * form (3) or makes the name read-only (2). buildResult validates the name and compares the grid's
 * changed rows from getMismatches. It returns a FieldSpec carrying an error, a no-changes notice,
 * or the generated create, grant or membership SQL.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

@SuppressWarnings("serial")
public final class SybaseServerRoleDialog extends DialogBase {
	/**
	 * There is a single tab. getTabCount, getTabTitle, getTabPanel and getTabIcon index this array
	 * and the two parallel arrays built to its length.
	 */
	private static final String[] tabNames = new String[]{ "General" };
	private JPanel[] tabPanels = null;
	private Icon[] tabIcons = null;
	private JTextField txtName = new JTextField();
	/**
	 * Starts empty; loadAssociations fills it after the layout is built.
	 */
	private RoleMemberTableModel dtModel = new RoleMemberTableModel(null);
	private EditableGridTable dt = new EditableGridTable(dtModel);
	private RoleInfo roleInfo = null;
  /**
   * Holds the role's name as it was when the dialog opened. It stays null for a new role, which
   * skips loading existing memberships.
   */
  public String originalName = null;
	/**
	 * Set to 1 in the constructor and passed unchanged to changeRoleMembershipScript when edit
	 * scripts are built.
	 */
	public int associations;
  public SybaseServerRoleDialog(Frame owner, ServerProfile context_in, Connection connection_in, RoleInfo obRule_in, int mode_in) {
    super(owner,"Server Role",525,500,context_in,connection_in,mode_in);
    roleInfo = obRule_in;
    // Order matters here. originalName must be set before loadAssociations, which reads it, and
    // each grid row copies txtName's text at load time. Rows therefore carry the name from before
    // the mode-1 placeholder is written, so buildResult puts the typed name on each grant for new
    // roles.
    buildLayout();
    showValues(roleInfo);
    if(roleInfo != null) {
      originalName = roleInfo.name;
    }
    associations = 1;
    loadAssociations();
    if(mode == 1) {
      txtName.setText("<NEW_SERVER_ROLE_NAME>");
    }
    else if(mode == 3) {
      lockForm();
    }
    else if(mode == 2) {
      txtName.setEditable(false);
    }
  }

  public final void buildLayout() {
    tabPanels = new JPanel[tabNames.length];
    tabIcons = new Icon[tabNames.length];
    tabPanels[0] = new JPanel();
    tabIcons[0] = IconLoader.getIcon("TAB_GENERAL");
    // loadNames builds the final tab panel and its contents before the base layout is built.
    loadNames();
    super.buildLayout();
    setInitialFocus(txtName);
  }

  private void loadNames() {
    tabPanels = new JPanel[tabNames.length];
    tabIcons = new Icon[tabNames.length];
    tabPanels[0] = new JPanel(new BorderLayout());
    tabIcons[0] = IconLoader.getIcon("TAB_GENERAL");

    dt.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

    {
      ImageIcon[] icons = new ImageIcon[]{
        IconLoader.getIcon("DIALOG_REVOKE")
       ,IconLoader.getIcon("DIALOG_GRANT")
      };
      ImageIcon[] focusIcons = new ImageIcon[]{
        IconLoader.getIcon("DIALOG_REVOKE_MOD")
       ,IconLoader.getIcon("DIALOG_GRANT_MOD")
      };
      // Column 1 uses a two-state icon button with revoke and grant images. Separate
      // RotatingIconButton instances serve as editor and renderer, sharing the same icon arrays.
      RotatingIconButton editorButton = new RotatingIconButton(
        2,
        0,
        icons, focusIcons);
      TableColumnModel dtcm = dt.getColumnModel();
      {
	      TableColumn column = dtcm.getColumn(1);
	      column.setCellEditor(new KeyAwareCellEditor(dt,editorButton));
	      RotatingIconButton rendererButton = new RotatingIconButton(
	        2,
	        0,
	        icons, focusIcons);
	      column.setCellRenderer(new ColoredCellRenderer(rendererButton));
      }
    }

    JComponent[][] entries = new JComponent[][]{
      { new JLabel("Role:") }
     ,{ txtName }
    };
    Dimension[] sizes = new Dimension[]{
      new Dimension(100,20)
     ,new Dimension(275,20)
    };
    ColumnGridPanel formgrid = new ColumnGridPanel(entries,sizes);
    JLabel lblPassword = new JLabel("Password:");
    JLabel lblConfirmation = new JLabel("Confirm password:");
    ComponentGrid vp = null;
    {
      JComponent[] p = new JComponent[]{ formgrid };
      vp = new ComponentGrid(p);
      vp.setBorder(
        new CompoundBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED)," Role "),
        new EmptyBorder(10,10,10,10)));
    }

    lblPassword.setEnabled(false);
    lblConfirmation.setEnabled(false);

    // The member grid sits in CENTER so it takes the remaining height, while the role name group
    // stays in NORTH.
    JPanel range = new JPanel(new BorderLayout());
    JLabel lblStatement = new JLabel("Specify which logins are members of this security role:");
    JScrollPane dtScroller = new JScrollPane(dt);
    dtScroller.setBorder(new CompoundBorder(new EmptyBorder(5,0,5,0),dtScroller.getBorder()));
    dtScroller.setMinimumSize(new Dimension(100,200));
    range.add(lblStatement,BorderLayout.NORTH);
    range.add(dtScroller,BorderLayout.CENTER);
    range.setBorder(new EmptyBorder(10,0,0,0));

    tabPanels[0].setBorder(new EmptyBorder(10,10,10,10));
    tabPanels[0].add(vp,BorderLayout.NORTH);
    tabPanels[0].add(range,BorderLayout.CENTER);
  }
  /**
   * Ends any in-progress cell edit so the grid's model holds the last toggled value; getMismatches
   * reads only the model.
   */
  public final void stopEditing() {
	  if(dt != null) {
	    dt.stopEditing();
	  }
  }
	/**
	 * Builds one row per account. The RoleMembership is the current membership matched by exact login
	 * name, or null when the login is not a member or the role is new. With duplicate names, the
	 * later ref wins.
	 */
	private void loadAssociations() {
	  ArrayList rows = new ArrayList();
	  HashMap assocs = new HashMap();
	  if(originalName != null) {
	    // Loads the role's current memberships, keyed by objectName, for matching against the
	    // account list below.
	    ArrayList associations = LoginRoleLoader.load(dbObject,connection,"master",originalName);
	    for(int i = 0; i < associations.size(); i++) {
	      RoleMembership ref = (RoleMembership)associations.get(i);
	      assocs.put(ref.objectName,ref);
	    }
	  }
	  ArrayList accounts = AccountQueries.listAccounts(dbObject,connection);
	  for(int i = 0; i < accounts.size(); i++) {
	    UserAccountInfo account = (UserAccountInfo)accounts.get(i);
	    // Returns null when the account is not a member, and the row is then built with no
	    // membership.
	    RoleMembership ref = (RoleMembership)assocs.get(account.name);
	    RoleGrantEntry l = new RoleGrantEntry(account.name,txtName.getText(),ref);
	    rows.add(l);
	  }
	  dtModel.setRows(rows);
	}
  /**
   * Used in mode 3: the grid stops accepting edits and the name field is disabled.
   */
  private void lockForm() {
    dtModel.canEdit = false;
    JComponent[] components = new JComponent[]{
      txtName
    };
    disableComponents(components);
  }
  private void showValues(RoleInfo roleInfo_in) {
    if(roleInfo_in == null) return;
    txtName.setText(roleInfo_in.name);
  }
  private void storeValues(RoleInfo roleInfo_in) {
    if(roleInfo_in == null) return;
    roleInfo_in.name = txtName.getText();
  }
	/**
	 * kind 2 is a validation error with the field to focus, kind 0 means nothing changed, and kind
	 * 1 carries the SQL in name. The name checks run before any script is built.
	 */
	public final FieldSpec buildResult() {
	  int something = 0;
	  RoleInfo frm = new RoleInfo("");
	  storeValues(frm);
	  ArrayList[] assochanges = dtModel.getMismatches();
	  FieldSpec spec = new FieldSpec();
	  {
	  	// The later code treats the two lists as parallel, pairing entry i of [0] with entry i of
	  	// [1]. Mode 1 uses only the [1] entries, as grants.
	  	if(assochanges != null && assochanges[0] != null && assochanges[0].size() > 0) {
	  		something = 1;
	  	}
	  }
	  if(frm.name.length() == 0) {
      spec.kind      = 2;
      spec.label     = "You must specify a role name.";
      spec.name      = "/* Required: Role name */";
      spec.index     = 0;
      spec.component = txtName;
      return spec;
	  }
	  else if(InputValidator.containsAngleBrackets(frm.name)) {
      spec.kind      = 2;
      spec.label     = "Role name has invalid characters.";
      spec.name      = "/* Invalid: Role name has invalid characters */";
      spec.index     = 0;
      spec.component = txtName;
      return spec;
	  }
    String statement = "";
    if(mode == 1) {
      // The create statement comes first, then one grant per changed row, each preceded by a
      // separator line. Two changed rows give create, separator, grant, separator, grant. Each
      // grant's schemaName is set to the typed name because the rows were built with the name from
      // load time.
      statement = RoleSqlBuilder.buildCreateScript(dbObject,frm,"\n\t",quoteStart,quoteEnd);
      if(assochanges != null && assochanges[0] != null && assochanges[0].size() > 0) {
      	for(int i = 0; i < assochanges[1].size(); i++) {
      		RoleGrantEntry entry = (RoleGrantEntry)assochanges[1].get(i);
      		RoleMembership ref = entry.toSettings();
      		ref.schemaName = frm.name;
      		if(statement.length() > 0) {
	          statement += "\n" + statementSeparator + "\n";
	        }
      		statement += RoleScriptBuilder.grantRoleScript(dbObject,ref,quoteStart,quoteEnd);
      	}
      }
    }
    else if(mode == 2) {
      // Each old/new pair becomes a membership change script. Empty scripts are skipped, so no
      // stray separator lines appear.
      statement = "";
      {
      	if(assochanges != null && assochanges[0] != null && assochanges[0].size() > 0) {
      		for(int i = 0; i < assochanges[1].size(); i++) {
          	RoleGrantEntry e_1 = (RoleGrantEntry)assochanges[0].get(i);
          	RoleMembership ref_1 = e_1.toSettings();
          	RoleGrantEntry e_2 = (RoleGrantEntry)assochanges[1].get(i);
          	RoleMembership ref_2 = e_2.toSettings();
          	String script = RoleScriptBuilder.changeRoleMembershipScript(dbObject,ref_1,ref_2,associations,statementSeparator,quoteStart,quoteEnd,true);
          	if(script != null && script.length() > 0) {
	          	if(statement.length() > 0) {
	              statement += "\n" + statementSeparator + "\n";
	            }
	          	statement += script;
          	}
      		}
      	}
      }
    }
    // In mode 3 no statement is built, so the result depends only on the mismatch check above.
    if(statement.length() > 0) {
      something = 1;
    }
    // For example, opening an existing role and changing nothing gives kind 0 with index -1 and no
    // component to focus.
    if(something == 0) {
      spec.kind  = 0;
      spec.label = "No changes have been made.";
      spec.name  = "/* No changes have been made */";
      spec.index  = -1;
      spec.component = null;
    }
    else {
      spec.kind = 1;
      spec.name = statement;
    }
	  return spec;
	}

  public final int getTabCount() {
    return tabNames.length;
  }

  public final String getTabTitle(int index_in) {
    return tabNames[index_in];
  }

  public final JPanel getTabPanel(int index_in) {
    return tabPanels[index_in];
  }

  public final Icon getTabIcon(int index_in) {
    return tabIcons[index_in];
  }
}
