package app.ui;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.sql.Connection;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

 /**
 * Dialog for creating a schema.
 */
public final class SchemaDialog extends DialogBase {
	
	private static final String[] TAB_NAMES = { "General" };
	
	private JTextField nameField;

	private JPanel[] panels = null;
	private Icon[] tabIcons = null;
	private LoadResult objectName2 = null;
	
	/**
	 * Creates the dialog and builds its layout.
	 * 
	 * @param frame The application mainframe
	 * @param code The mode of this dialog.
	 */
	public SchemaDialog(Frame frame, ServerProfile targetInfo, Connection con, int code) {
		
		super(frame, "Schema", 525, 580, targetInfo, con, code); //$NON-NLS-1$

		buildLayout();
	}
	
	
	/**
	 * Creates the layout and sets the initial focus.
	 */
	public final void buildLayout() {
	
		// panels and tabIcons are sized from TAB_NAMES, so every tab index has an entry in each
		// array the tab getters read.
		panels = new JPanel[TAB_NAMES.length];
		panels[0] = new JPanel();
		
		tabIcons = new Icon[TAB_NAMES.length];
		
		tabIcons[0] = IconLoader.getIcon("TAB_GENERAL"); //$NON-NLS-1$
		
		// loadNames creates nameField, so it must run before setInitialFocus.
		loadNames();
		super.buildLayout();		
		
		setInitialFocus(nameField);
	}
	
	
	/**
	 * Builds the general tab holding the name field.
	 */
	private void loadNames() {
		JLabel nameLabel = new JLabel("Name:"); //$NON-NLS-1$
		nameField = new JTextField();
		
		TwoColumnPanel nameBox = new TwoColumnPanel(
				new JLabel[]{ nameLabel }, new JComponent[]{ nameField }, null, null);
		
		panels[0].setLayout(new BorderLayout());
		panels[0].add(nameBox);
	}
	
	
	/**
	 * Builds the result holding the create schema script; in
	 * any other mode the script is empty.
	 */
	public final FieldSpec buildResult() {
		
		objectName2 = new LoadResult("", ""); //$NON-NLS-1$ //$NON-NLS-1$
		
		String script;
		// Only mode 1 produces a script; any other mode gives an empty one. The text travels in
		// the name field of the result.
		if (mode == 1) {  // create mode
			script = SchemaSql.createSchemaSql() + quoteStart + nameField.getText() + quoteEnd;
		} else {
			script = "";
		}
		
		FieldSpec field = new FieldSpec();
		field.kind = 1;
		field.name = script;
		
		return (field);
	}
	

	/* (non-Javadoc)
	 * @see app.ui.DialogBase#getTabCount()
	 */
	public int getTabCount() {
		return (TAB_NAMES.length);
	}


	/* (non-Javadoc)
	 * @see app.ui.DialogBase#getTabTitle(int)
	 */
	public String getTabTitle(int index) {
		return (TAB_NAMES[index]);
	}


	/* (non-Javadoc)
	 * @see app.ui.DialogBase#getTabPanel(int)
	 */
	public JPanel getTabPanel(int index) {
		return (panels[index]);
	}


	/* (non-Javadoc)
	 * @see app.ui.DialogBase#getTabIcon(int)
	 */
	public Icon getTabIcon(int index) {
		return (tabIcons[index]);
	}

}
