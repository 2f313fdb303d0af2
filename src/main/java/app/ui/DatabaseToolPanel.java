/*
 * Builds an editor header panel from three stacked bars: a header toolbar at the top, a button
 * toolbar with execute, stop, reconnect and autocomplete controls plus a max-results field in the
 * middle, and an info bar at the bottom showing the database, the schema and the object name.
 * Buttons send their action commands to the shared handler, while the combo boxes report selection
 * changes straight back to the owning ProcedureEditor. Controls are kept in an array indexed by
 * ProcedureEditor button constants, so the enable and select setters can reach them by number. The
 * schema appears as a combo only when more than one schema is supplied, and otherwise as a plain
 * label.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.border.EtchedBorder;

public final class DatabaseToolPanel extends JPanel {

	/**
	 * Preferred size of the max-results field: 50 pixels wide and 16 high.
	 */
	private final Dimension textFieldSize = new Dimension(50,16);
	private JPanel optionsPanel = new JPanel();
	private JToolBar infoToolBar = new JToolBar();
	private JToolBar buttonToolBar = new JToolBar();
	private JToolBar headerBar = null;
	/**
	 * Slots are indexed by the ProcedureEditor.BUTTON_* constants and are filled in the
	 * constructor; the setters below look controls up here.
	 */
	private JComponent buttons[] = new JComponent[13];
	private JComboBox databaseCombo = new JComboBox();
	/**
	 * Stays null unless more than one schema is given, and getSchema and the listener wiring
	 * branch on that.
	 */
	private JComboBox schemaCombo = null;
	private JLabel schemaLabel = new JLabel();
	private JLabel nameLabel = new JLabel();
	private ProcedureEditor owner = null;
	private JLabel maxResultsLabel = new JLabel("Max Results:");
	private JTextField maxResultsField = new JTextField();

	public String title = "";
	/**
	 * schemaName and objectName are joined into nameLabel only through setSchemaName and
	 * setObjectName, so assigning these fields directly leaves the label stale.
	 */
	public String schemaName = "";
	public String objectName = "";

	/**
	 * schemas must hold at least one element, because schemas[0] is read whenever there is no
	 * combo; databases must be non-null for populateDatabases.
	 */
	public DatabaseToolPanel(ProcedureEditor owner, ActionListener handler, ArrayList databases, String[] schemas) {
		this.setBorder(new EtchedBorder());
		this.headerBar = new EditorToolBar(handler);
		this.owner = owner;

		// add databases and schemas to combo boxes
		populateDatabases(databases);
		// With a single schema the combo stays null and the label shows that schema instead.
		if( schemas.length > 1 )
			schemaCombo = new JComboBox(schemas);
		if( schemaCombo== null ) {
			schemaLabel.setText(schemas[0]);
		}
		nameLabel.setText("");

		this.setLayout(new BorderLayout());
		buttonToolBar.setRollover(true);
		buttonToolBar.setFloatable(false);
		infoToolBar.setRollover(true);
		infoToolBar.setFloatable(false);
		infoToolBar.setLayout(new FlowLayout(FlowLayout.LEFT));
		// Every button below has empty text, sends its action command to handler, and gets its
		// tooltip from IconLoader.
		JButton tempButton;
		tempButton = new JButton("", IconLoader.getIcon("MENU_EXECUTE"));
		tempButton.setActionCommand("EXECUTE");
		tempButton.addActionListener(handler);
		tempButton.setHorizontalTextPosition(JButton.CENTER);
		tempButton.setVerticalTextPosition(JButton.BOTTOM);
		tempButton.setToolTipText(IconLoader.getString("TOOLBAR_COMPILE"));
		buttons[ProcedureEditor.BUTTON_EXECUTE]=tempButton;
		buttonToolBar.add(tempButton);

		tempButton = new JButton("", IconLoader.getIcon("MENU_EXECUTEPROC"));
		tempButton.setActionCommand("EXECUTEEDIT");
		tempButton.addActionListener(handler);
		tempButton.setHorizontalTextPosition(JButton.CENTER);
		tempButton.setVerticalTextPosition(JButton.BOTTOM);
		tempButton.setToolTipText(IconLoader.getString("TOOLBAR_EXECUTEPROC"));
		buttons[ProcedureEditor.BUTTON_EXECUTE_PROC]=tempButton;
		buttonToolBar.add(tempButton);

		tempButton = new JButton("", IconLoader.getIcon("MENU_STOP"));
		tempButton.setActionCommand("CANCEL");
		tempButton.addActionListener(handler);
		tempButton.setHorizontalTextPosition(JButton.CENTER);
		tempButton.setVerticalTextPosition(JButton.BOTTOM);
		tempButton.setToolTipText(IconLoader.getString("TOOLBAR_STOP"));
		buttons[ProcedureEditor.BUTTON_STOP]=tempButton;
		buttonToolBar.add(tempButton);
		buttonToolBar.addSeparator();

		tempButton = new JButton("", IconLoader.getIcon("MENU_RECONNECT"));
		tempButton.setActionCommand("RECONNECT");
		tempButton.addActionListener(handler);
		tempButton.setHorizontalTextPosition(JButton.CENTER);
		tempButton.setVerticalTextPosition(JButton.BOTTOM);
		tempButton.setToolTipText(IconLoader.getString("TOOLBAR_RECONNECT"));
		buttons[ProcedureEditor.BUTTON_RECONNECT]=tempButton;
		buttonToolBar.add(tempButton);
		buttonToolBar.addSeparator();

		ImageIcon icon = IconLoader.getIcon("MENU_AUTOCOMPLETE");
		// The autocomplete toggles are created already selected.
		JToggleButton tempToggleButton = new JToggleButton("", icon, true);
		tempToggleButton.setActionCommand("AUTOCOMPLETE");
		tempToggleButton.addActionListener(handler);
		tempToggleButton.setHorizontalTextPosition(AbstractButton.CENTER);
		tempToggleButton.setVerticalTextPosition(AbstractButton.BOTTOM);
		tempToggleButton.setToolTipText(IconLoader.getString("TOOLBAR_AUTOCOMPLETE"));
		buttons[ProcedureEditor.BUTTON_AUTOCOMPLETE]=tempToggleButton;
		buttonToolBar.add(tempToggleButton);

		icon = IconLoader.getIcon("MENU_AUTOALLSCHEMA");
		tempToggleButton = new JToggleButton("", icon, true);
		tempToggleButton.setActionCommand("AUTOONALLSCHEMAS");
		tempToggleButton.addActionListener(handler);
		tempToggleButton.setHorizontalTextPosition(AbstractButton.CENTER);
		tempToggleButton.setVerticalTextPosition(AbstractButton.BOTTOM);
		tempToggleButton.setToolTipText(IconLoader.getString("TOOLBAR_AUTOALLSCHEMA"));
		buttons[ProcedureEditor.BUTTON_AUTO_ALL_SCHEMAS]=tempToggleButton;
		buttonToolBar.add(tempToggleButton);

		tempButton = new JButton("", IconLoader.getIcon("MENU_REFRESHAUTOSCHEMA"));
		tempButton.setActionCommand("REFRESHAUTOSCHEMA");
		tempButton.addActionListener(handler);
		tempButton.setHorizontalTextPosition(JButton.CENTER);
		tempButton.setVerticalTextPosition(JButton.BOTTOM);
		tempButton.setToolTipText(IconLoader.getString("TOOLBAR_REFRESHAUTOSCHEMA"));
		buttons[ProcedureEditor.BUTTON_REFRESH_AUTO_SCHEMA]=tempButton;
		buttonToolBar.add(tempButton);

		optionsPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		optionsPanel.add(maxResultsLabel);
		maxResultsField.setPreferredSize(textFieldSize);
		optionsPanel.add(maxResultsField);
		// The options panel sits inside the button toolbar, so the max-results field is hidden and
		// shown along with that bar.
		buttonToolBar.add(optionsPanel);

		infoToolBar.add(new JLabel("Database:"));
		infoToolBar.add(databaseCombo);
		infoToolBar.add(new JSeparator());

		infoToolBar.add(new JLabel("Schema:"));
		if( schemaCombo == null )
			infoToolBar.add(schemaLabel);
		else
			infoToolBar.add(schemaCombo);
		infoToolBar.add(new JSeparator());

		infoToolBar.add(new JLabel("Name:"));
		infoToolBar.add(nameLabel);

		this.add(headerBar, BorderLayout.NORTH);
		this.add(buttonToolBar, BorderLayout.CENTER);
		this.add(infoToolBar, BorderLayout.SOUTH);

		// listeners
		databaseCombo.addItemListener(new ItemListener() {
			public final void itemStateChanged(ItemEvent event) {
				if( event.getStateChange() == ItemEvent.SELECTED ) {
					String database = (String) databaseCombo.getSelectedItem();
					owner.changeDatabase(database, true);
				}
			}
		});
		// The schema listener is attached only when the combo exists; a single-schema label has
		// nothing to listen to.
		if( schemaCombo != null ) {
			schemaCombo.addItemListener(new ItemListener() {
				public final void itemStateChanged(ItemEvent event) {
					if( event.getStateChange() == ItemEvent.SELECTED ) {
						schemaCombo.getSelectedItem();
						// After the owner refreshes its schemas, focus is handed back to the
						// owner.
						owner.refreshSchemas();
						owner.requestFocus();
					}
				}
			});
		}
	}

	public final void setDatabaseEnabled(boolean enable) {databaseCombo.setEnabled(enable);}
	/**
	 * Affects the button and header bars only; the info bar with the database and name always
	 * stays visible.
	 */
	public final void setToolBarsVisible(boolean show) {
		buttonToolBar.setVisible(show);
		this.headerBar.setVisible(show);
	}
	/**
	 * Each bar is flipped on its own, so if their visibility ever differs, a toggle swaps them
	 * rather than aligning them.
	 */
	public final void toggleToolBars() {
		buttonToolBar.setVisible(!buttonToolBar.isVisible());
		this.headerBar.setVisible(!this.headerBar.isVisible());
	}
	public final void setMaxResultsText(String text) {maxResultsField.setText(text);}
	/**
	 * Text that does not parse as an int yields -1: "200" gives 200, while "" or "abc" gives -1. A
	 * typed "-5" is returned as -5.
	 */
	public final int getMaxResults() {
		int temp = 0;
		try {
			temp = Integer.parseInt(maxResultsField.getText());
		} catch (Exception e) {
			temp = -1;
		}
		return temp;
	}
	/**
	 * Indexes 0 to 11 address the buttons array, and that slot must hold a component. Any other
	 * index, such as -1 or 12, enables or disables the database combo instead.
	 */
	public final void setButtonEnabled(int button, boolean bool) {
		if( button < 12 && button >=0 ) {
			JComponent current = buttons[button];
			current.setEnabled(bool);
		} else {
			databaseCombo.setEnabled(bool);
		}
	}
	/**
	 * Out-of-range indexes are ignored. The stored component is cast to JToggleButton, so the
	 * index must name a toggle slot such as BUTTON_AUTOCOMPLETE.
	 */
	public final void setButtonSelected(int button, boolean bool) {
		if( button < 12 && button >=0 ) {
			JComponent current = buttons[button];
			if( current instanceof JComponent ) {
				JToggleButton toggle = (JToggleButton) current;
				toggle.setSelected(bool);
			}
		}
	}
	/**
	 * An exact, case-sensitive match is selected by value; otherwise the last case-insensitive
	 * match's index is used, or 0 if none. With items ["Sales","sales"] and "SALES", index 1 is
	 * chosen; a null name matches nothing and picks index 0.
	 */
	public final void selectDatabase(String database) {
		int length = databaseCombo.getItemCount();
		int index = 0;
		boolean match = false;
		for(int i=0; i<length; i++) {
			String currentDb = (String) databaseCombo.getItemAt(i);

			if( currentDb.equals(database) ) match = true;
			if( currentDb.equalsIgnoreCase(database) ) index = i;
		}

		if( match == true ) {
			databaseCombo.setSelectedItem(database);
		} else {
			databaseCombo.setSelectedIndex(index);
		}
	}
	public final String getSelectedDatabase() {return (String) databaseCombo.getSelectedItem();}
	/**
	 * Updates only the label, so this has no visible effect when the schema combo is in use;
	 * schemas[0] must exist.
	 */
	public final void setSchemaText(String[] schemas) {
		schemaLabel.setText(schemas[0]);
	}
	public final String getSchema() {
		if( schemaCombo == null )
			return schemaLabel.getText();
		else 
			return (String) schemaCombo.getSelectedItem();
	}
	/**
	 * Items are added in list order; getSelectedDatabase and selectDatabase cast them to String,
	 * so elements must be Strings.
	 */
	private void populateDatabases(ArrayList databases) {
		Iterator iter = databases.iterator();
		while(iter.hasNext()) {
			Object element = iter.next();
			databaseCombo.addItem(element);
		}
	}
	/**
	 * The label shows "schema.object", or just the object when the schema is null or empty: schema
	 * "dbo" and name "orders" give "dbo.orders".
	 */
	public final void setObjectName(String name) {
		this.objectName = name;
		nameLabel.setText( schemaName==null || schemaName.length()==0 ? this.objectName : this.schemaName + "." + this.objectName );
	}
	/**
	 * Rebuilds the label from both fields with the same rule as setObjectName, so the two setters
	 * may be called in either order.
	 */
	public final void setSchemaName(String name) {
		this.schemaName = name;
		nameLabel.setText( this.schemaName==null || this.schemaName.length()==0 ? this.objectName : this.schemaName + "." + this.objectName );
	}
}
