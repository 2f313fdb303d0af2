/*
 * Dialog for creating, viewing or changing a server role. It has a General tab with the role name
 * and a login membership grid, and a Permissions tab listing commands. The constructor builds the
 * widgets and fills in the name, then loads members and commands from the connection, so the name
 * field and originalName must be set before loading. buildResult validates the name and turns
 * membership changes into a SQL script, or into a message when nothing changed.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.TableColumn;

public final class ServerRoleDialog extends DialogBase 
{
	// tabs
	private final static String [] TAB_NAMES = {
		"General",
		"Permissions"
	};
	/**
	 * Indexed like TAB_NAMES: 0 is General and 1 is Permissions.
	 */
	private JPanel [] tabPanels = null;
	private Icon [] tabIcons = null;
	
	// tab 1 controls: general
	private JTextField nameField;
	private RoleMemberTableModel memberModel;
	private EditableGridTable memberTable;
	
	// tab 2 controls: permissions
	private JList commandList;
	
	private RoleInfo role = null;
	/**
	 * Name of the role as opened. It is null for a new role, which makes loadMembers skip the
	 * membership lookup.
	 */
	public String originalName = null;
	/**
	 * Passed to the membership change script builder; the constructor always sets it to 1.
	 */
	public int grantMode;
	
	public ServerRoleDialog(Frame owner,
						ServerProfile dbObject, Connection con, RoleInfo role, int mode) {
		super(owner, "Server Role", 525, 500, dbObject, con, mode );
		this.role = role;
 		// Layout must come first: it creates nameField and memberModel, which showRoleName and
 		// loadMembers use.
 		buildLayout();
		showRoleName(this.role);
		if (this.role!=null) originalName = this.role.name;
		this.grantMode = 1;
		// loadMembers reads nameField, so it sees the role's name here. For a new role it sees an
		// empty field, because the placeholder is set afterwards.
		loadMembers();
		loadCommands();
		// 1: new role, 3: read only, 2: change
		if (mode==1) {
			nameField.setText("<NEW_SERVER_ROLE_NAME>");
		} else if (mode==3) makeReadOnly();
		else if (mode==2) {
			// name field is read only in change mode
			nameField.setEditable(false);
		}
	}
	
	@Override
	public void buildLayout() {	
		tabPanels = new JPanel[TAB_NAMES.length];
		tabIcons = new Icon[TAB_NAMES.length];
		
		tabPanels[0] = new JPanel();
		tabIcons[0] = IconLoader.getIcon("TAB_GENERAL");
		loadNames();
		buildPermissionsTab();
		// Both tab arrays are filled before the base layout is built.
		super.buildLayout();
		setInitialFocus(nameField);
	}
    
    private void loadNames() {
    	TwoColumnPanel nameSection;
    	JLabel nameLabel;
    	JComponent [] labelComponents;
    	JComponent [] fieldComponents;
		JLabel label;
		TableColumn memberColumn;
		RotatingIconButton memberRenderButton;
		ImageIcon [] offIcons;
		ImageIcon [] onIcons;
		JScrollPane memberScrollPane;
		JPanel rolePanel;
    	
    	// Replaces the panel that buildLayout put in slot 0.
    	tabPanels[0] = new JPanel(new BorderLayout());
    	tabPanels[0].setBorder(new EmptyBorder(10,10,10,10));
		tabIcons[0] = IconLoader.getIcon("TAB_GENERAL");
    	// name
    	nameLabel = new JLabel("Name:");
    	nameField = new JTextField();
    	labelComponents = new JComponent[1];
    	labelComponents[0] = nameLabel;
    	fieldComponents = new JComponent[1];
    	fieldComponents[0] = nameField;
    	nameSection = new TwoColumnPanel(
    					labelComponents,
    					fieldComponents,
    					new Dimension(50,20), null);
    	nameSection.setBorder(
    	new CompoundBorder(
    		new EmptyBorder(0,0,10,0),
    		new CompoundBorder(
	        new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED)," Server Role "),
	        new EmptyBorder(10,10,10,10)
    	)));
		// role membership -- can be a lot of logins -> scroll pane
		rolePanel = new JPanel(new BorderLayout());
		label = new JLabel(
			"Specify which logins are members of this security role:");
		memberModel = new RoleMemberTableModel(null);
		memberTable = new EditableGridTable(memberModel);
		// Only one login row can be selected at a time.
		memberTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		offIcons = new ImageIcon[2];
	    offIcons[0] = IconLoader.getIcon("DIALOG_REVOKE");
	    offIcons[1] = IconLoader.getIcon("DIALOG_GRANT");
		onIcons = new ImageIcon[2];
	    onIcons[0] = IconLoader.getIcon("DIALOG_REVOKE_MOD");
	    onIcons[1] = IconLoader.getIcon("DIALOG_GRANT_MOD");		
		memberRenderButton = new RotatingIconButton(
			2, 0, offIcons, onIcons); 
		// Column 1 holds the grant toggle. The editor and the renderer each get their own
		// RotatingIconButton, built from the same off and on icon arrays.
		memberColumn = (memberTable.getColumnModel()).getColumn(1);
		memberColumn.setCellEditor(new KeyAwareCellEditor(memberTable, memberRenderButton));
	    memberRenderButton = new RotatingIconButton(
	    	2, 0, offIcons, onIcons); 
		memberColumn.setCellRenderer(new ColoredCellRenderer(memberRenderButton));
		memberScrollPane = new JScrollPane(memberTable);
		memberScrollPane.setMinimumSize(new Dimension(100,200));
		rolePanel.add(label, BorderLayout.NORTH);
		rolePanel.add(memberScrollPane, BorderLayout.CENTER);
		// combine to general tab panel
    	tabPanels[0].add(nameSection, BorderLayout.NORTH);
    	tabPanels[0].add(rolePanel, BorderLayout.CENTER);
    }
    
    private void buildPermissionsTab() {
    	tabPanels[1] = new JPanel(new BorderLayout());
    	tabPanels[1].setBorder(new EmptyBorder(10,10,10,10));
		tabIcons[1] = IconLoader.getIcon("TAB_SECURITY");
		JLabel label = new JLabel("This server role can execute the following commands:");
		commandList = new JList();
		JScrollPane scrollPane = new JScrollPane(commandList);
		tabPanels[1].add(label, BorderLayout.NORTH);
		tabPanels[1].add(scrollPane, BorderLayout.CENTER);
    }

	// ===============================
	// data retrieval
	// ===============================

    private void loadMembers() {
    	ArrayList result = new ArrayList();
    	ArrayList members = null;
    	RoleMembership member = null;
    	HashMap memberLookup = new HashMap();
    	UserAccountInfo user;
    	Iterator iter;
    	
    	// For an existing role, indexes its current memberships by login name; if a name appears
    	// twice, the last one is kept.
    	if (originalName!=null) {
	    	members = 
	    		LoginRoleLoader.load(
	    			dbObject, connection, "master", originalName);
	    	for (int i=0; i<members.size(); i++) {
	    		member = (RoleMembership)members.get(i);
	    		memberLookup.put(member.objectName, member);
	    	}
    	}
    	
		members =
			AccountQueries.listAccounts(dbObject, connection);
    	// Every account gets a row, paired with its membership or null. For example, accounts a
    	// and b with only a in the role give (a, member a) and (b, null).
    	for (iter=members.iterator();iter.hasNext();) {
    		user = (UserAccountInfo)iter.next();
    		member = (RoleMembership)memberLookup.get(user.name);
			result.add(
				new RoleGrantEntry(user.name, nameField.getText(),
				member));
    	}
		memberModel.setRows(result);
    }
    
    private void loadCommands() {
    	// The empty string and originalName are passed as is, so a new role queries with a null
    	// name.
    	ArrayList commands = 
    		SystemPrivilegeQueries.queryPrivileges(dbObject, connection, "", 
    		dbObject.getServerVersion(connection), originalName);
    	Vector commandNames = new Vector();
		for(int i=0; i<commands.size();i++) {
			// Only each entry's type text is listed.
			commandNames.add( ((ColumnInfo)commands.get(i)).type );	
		}
		commandList.setListData(commandNames);
    }
    
	// ===============================
	// data transfer utility methods
	// ===============================
    
    private void makeReadOnly() {
		nameField.setEditable(false);
		// Stops edits in the membership grid; the name field is locked just above.
		memberModel.canEdit = false;
    }
        
    private void showRoleName(RoleInfo role) {
    	if (role==null) return;
    	nameField.setText(role.name);
    }
    
    private void readNameInto(RoleInfo role) {
    	if (role==null) return;
    	role.name = nameField.getText();
    }
    

    
	@Override
	public FieldSpec buildResult() {
		boolean isModified = false;
		// Reads the name into a fresh RoleInfo, so the role passed to the constructor is not
		// changed.
		RoleInfo spec = new RoleInfo("");
		readNameInto(spec);
	    // The loops below treat changes[0] as the original rows and changes[1] as the edited rows,
	    // pairing them by index. changes[1] must not be longer than changes[0].
	    ArrayList [] changes = memberModel.getMismatches();
	    FieldSpec result = new FieldSpec();  
		String script = "";
		
		if ((changes!=null)&&(changes[0]!=null)&&(changes[0].size()>0)) 
			isModified = true;
		// Validation runs first. A kind 2 result carries the message, index 0 and nameField as the
		// component, and no script is built for an empty or rejected name.
		if (spec.name.length()==0) {
			result.kind = 2;
			result.label = "You must specify a role name.";
			result.name = "/* Required: Role name */";
			result.index = 0;
			result.component = nameField;
		} else if (InputValidator.containsAngleBrackets(spec.name)) {
			result.kind = 2;
			result.label = "Role name has invalid characters.";
			result.name = "/* Invalid: Role name has invalid characters */";
			result.index = 0;
			result.component = nameField;
		} else {	
			if (mode==1) {
				// A new role starts with its create script. Each changed member then adds a grant
				// script whose schemaName is set to spec.name, joined by newline, separator,
				// newline.
				script = RoleSqlBuilder.buildCreateScript(
				dbObject, spec, "\n\t", quoteStart, quoteEnd);
	
				if ((changes!=null)&&(changes[0]!=null)&&(changes[0].size()>0)) 
					for(int i=0;i<changes[1].size();i++) {
						RoleGrantEntry member = (RoleGrantEntry)changes[1].get(i);
						RoleMembership ref = member.toSettings();
						ref.schemaName = spec.name;
						if (script.length()>0) script += "\n" + 
							statementSeparator+"\n";
						script += RoleScriptBuilder.grantRoleScript(dbObject,
							ref, quoteStart, quoteEnd);
					}
			} else if (mode==2) {
				script = "";
				if ((changes!=null)&&(changes[0]!=null)&&(changes[0].size()>0)) 
					for(int i=0;i<changes[1].size();i++) {
						RoleGrantEntry origRef = (RoleGrantEntry)changes[0].get(i);
						RoleMembership oldMember = (RoleMembership)origRef.toSettings();
						RoleGrantEntry changedRef = (RoleGrantEntry)changes[1].get(i);
						RoleMembership newMember = (RoleMembership)changedRef.toSettings();
						String changeText = RoleScriptBuilder.changeRoleMembershipScript(
							dbObject, oldMember, newMember, grantMode, 
							statementSeparator,
							quoteStart, quoteEnd, true);
						// Pairs that yield null or empty text add nothing, so unchanged rows leave
						// no extra separators.
						if ((changeText!=null)&&(changeText.length() > 0)) { 
							if (script.length() > 0) script += "\n" + 
								statementSeparator + "\n";
							script += changeText;
						}
					}
			}
			// Mode 3 never builds a script, so only grid mismatches can mark it modified. For
			// example, mode 2 with one changed login gives kind 1 with that login's script as
			// name.
			if (script.length() > 0) isModified = true;
			if (isModified==false) {
				// Kind 0 with index -1 and no component reports that there is nothing to apply.
				result.kind = 0;
				result.label = "No changes have been made.";
				result.name = "/* No changes have been made */";
				result.index = -1;
				result.component = null;
			} else {
				result.kind = 1;
				result.name = script;
			}
		}
		return result;
	}
	
	@Override
	public int getTabCount() {
    	return TAB_NAMES.length;
    }
    
    @Override
    public String getTabTitle(int index) {
    	// index must be 0 or 1; anything else throws ArrayIndexOutOfBoundsException, as do the
    	// other tab getters.
    	return TAB_NAMES[index];
    }
    
    @Override
    public JPanel getTabPanel(int index) {
    	return tabPanels[index];
    }
    
    @Override
    public Icon getTabIcon(int index) {
    	return tabIcons[index];
    }

}
