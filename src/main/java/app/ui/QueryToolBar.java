/*
 * Builds the header of a query editor as three stacked bars: the shared editor menu toolbar on
 * top, a row of execution and option buttons in the middle, and a database, schema, user and
 * session strip at the bottom. Each button sends its action command to the listener given to the
 * constructor. Each button is also stored in an array slot named by a ScriptWindow constant, so
 * the enable and select methods address buttons by that constant. Choosing a database or schema in
 * a combo is forwarded to the owning ScriptWindow.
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
import javax.swing.SwingConstants;
import javax.swing.border.EtchedBorder;

public final class QueryToolBar extends JPanel
{
	/**
	 * Preferred size for the max-results field; FlowLayout honours preferred sizes, so the field
	 * keeps a 50 by 16 pixel box.
	 */
	private final Dimension maxResultsSize = new Dimension(50, 16);
	private JPanel maxResultsPanel = new JPanel();
	private JToolBar databaseBar = new JToolBar();
	private JToolBar toolBar = new JToolBar();
	private JToolBar menuBar = null;
	/**
	 * Holds one component per toolbar control, filled by the constructor at the indexes given by
	 * the fourteen ScriptWindow BUTTON constants; each constant must lie in 0 to 13, or the
	 * constructor's store throws.
	 */
	private JComponent[] buttons = new JComponent[14];
	private JComboBox databaseCombo = new JComboBox();
	/**
	 * Stays null unless more than one schema was offered; null means the schema is shown in
	 * schemaLabel instead, and every schema method branches on this.
	 */
	private JComboBox schemaCombo = null;
	private JLabel schemaLabel = new JLabel();
	private JLabel userLabel = new JLabel();
	private ScriptWindow editor = null;
	private JLabel maxResultsLabel = new JLabel("Max Results:");
	private JTextField maxResultsField = new JTextField();
	private ServerProfile connection;
	/**
	 * Built only when the connection had a session id at construction; it stays null otherwise,
	 * which refreshSessionLabel checks.
	 */
	private JLabel sessionLabel;

	public QueryToolBar(ServerProfile dbc, ScriptWindow editor, ActionListener listener, ArrayList databases, String[] schemas, String selectedSchema, String userName)
	{
		this.setBorder(new EtchedBorder());
		this.connection = dbc;
		menuBar = EditorHelper.createToolBar(listener);
		this.editor = editor;

		// A combo appears only for two or more schemas; a null or one-element array keeps the
		// label, which shows selectedSchema whether or not it is in the array.
		if(schemas != null)
		{
			if(schemas.length > 1)
			{
				schemaCombo = new JComboBox(schemas);
			}
		}

		if(schemaCombo == null)
		{
			schemaLabel.setText(selectedSchema);
		}
		else
		{
			// Set before the schema item listener is added further down, so this initial choice
			// does not call back into the editor.
			schemaCombo.setSelectedItem(selectedSchema);
		}

		//populate the database combo box
		this.loadDatabases(databases);

		this.userLabel.setText(userName);

		this.setLayout(new BorderLayout());
		this.toolBar.setRollover(true);
		this.toolBar.setFloatable(false);
		this.databaseBar.setRollover(true);
		this.databaseBar.setFloatable(false);
		this.databaseBar.setLayout(new FlowLayout(FlowLayout.LEFT));

		// Each control gets an empty label and an icon; the action command, not the icon, tells
		// the shared listener which control fired.
		JButton button = new JButton("", IconLoader.getIcon("MENU_PARSE"));
		button.setActionCommand("PARSE");
		button.addActionListener(listener);
		button.setHorizontalTextPosition(SwingConstants.CENTER);
		button.setVerticalTextPosition(SwingConstants.BOTTOM);
		button.setToolTipText(IconLoader.getString("TOOLBAR_PARSE"));
		this.buttons[ScriptWindow.BUTTON_PARSE] = button;
		this.toolBar.add(button);

		button = new JButton("", IconLoader.getIcon("MENU_EXECUTE"));
		button.setActionCommand("EXECUTE");
		button.addActionListener(listener);
		button.setHorizontalTextPosition(SwingConstants.CENTER);
		button.setVerticalTextPosition(SwingConstants.BOTTOM);
		button.setToolTipText(IconLoader.getString("TOOLBAR_RUN"));
		this.buttons[ScriptWindow.BUTTON_EXECUTE] = button;
		this.toolBar.add(button);

		button = new JButton("", IconLoader.getIcon("MENU_EXECUTECURRENT"));
		button.setActionCommand("EXECUTECURRENT");
		button.addActionListener(listener);
		button.setHorizontalTextPosition(SwingConstants.CENTER);
		button.setVerticalTextPosition(SwingConstants.BOTTOM);
		button.setToolTipText(IconLoader.getString("TOOLBAR_RUNCURRENT"));
		this.buttons[ScriptWindow.BUTTON_EXECUTE_CURRENT] = button;
		this.toolBar.add(button);

		button = new JButton("", IconLoader.getIcon("MENU_EXECUTEEDIT"));
		button.setActionCommand("EXECUTEEDIT");
		button.addActionListener(listener);
		button.setHorizontalTextPosition(SwingConstants.CENTER);
		button.setVerticalTextPosition(SwingConstants.BOTTOM);
		button.setToolTipText(IconLoader.getString("TOOLBAR_EXECUTEEDIT"));
		this.buttons[ScriptWindow.BUTTON_EXECUTE_EDIT] = button;
		this.toolBar.add(button);

		button = new JButton("", IconLoader.getIcon("MENU_EXECUTEEXPLAIN"));
		button.setActionCommand("EXECUTEEXPLAIN");
		button.addActionListener(listener);
		button.setHorizontalTextPosition(SwingConstants.CENTER);
		button.setVerticalTextPosition(SwingConstants.BOTTOM);
		button.setToolTipText(IconLoader.getString("TOOLBAR_EXECUTEEXPLAIN"));
		this.buttons[ScriptWindow.BUTTON_EXECUTE_EXPLAIN] = button;
		this.toolBar.add(button);

		button = new JButton("", IconLoader.getIcon("MENU_STOP"));
		button.setActionCommand("CANCEL");
		button.addActionListener(listener);
		button.setHorizontalTextPosition(SwingConstants.CENTER);
		button.setVerticalTextPosition(SwingConstants.BOTTOM);
		button.setToolTipText(IconLoader.getString("TOOLBAR_STOP"));
		this.buttons[ScriptWindow.BUTTON_CANCEL] = button;
		this.toolBar.add(button);

		this.toolBar.addSeparator();

		ImageIcon icon = IconLoader.getIcon("MENU_AUTOCOMMIT");
		// The third argument is the initial selected state, so auto commit starts on.
		JToggleButton toggle = new JToggleButton("", icon, true);
		toggle.setActionCommand("AUTOCOMMIT");
		toggle.addActionListener(listener);
		toggle.setHorizontalTextPosition(SwingConstants.CENTER);
		toggle.setVerticalTextPosition(SwingConstants.BOTTOM);
		toggle.setToolTipText(IconLoader.getString("TOOLBAR_AUTOCOMMIT"));
		this.buttons[ScriptWindow.BUTTON_AUTO_COMMIT] = toggle;
		this.toolBar.add(toggle);

		button = new JButton("", IconLoader.getIcon("MENU_COMMIT"));
		button.setActionCommand("COMMIT");
		button.addActionListener(listener);
		button.setHorizontalTextPosition(SwingConstants.CENTER);
		button.setVerticalTextPosition(SwingConstants.BOTTOM);
		button.setToolTipText(IconLoader.getString("TOOLBAR_COMMIT"));
		this.buttons[ScriptWindow.BUTTON_COMMIT] = button;
		this.toolBar.add(button);

		button = new JButton("", IconLoader.getIcon("MENU_ROLLBACK"));
		button.setActionCommand("ROLLBACK");
		button.addActionListener(listener);
		button.setHorizontalTextPosition(SwingConstants.CENTER);
		button.setVerticalTextPosition(SwingConstants.BOTTOM);
		button.setToolTipText(IconLoader.getString("TOOLBAR_ROLLBACK"));
		this.buttons[ScriptWindow.BUTTON_ROLLBACK] = button;
		this.toolBar.add(button);

		button = new JButton("", IconLoader.getIcon("MENU_RECONNECT"));
		button.setActionCommand("RECONNECT");
		button.addActionListener(listener);
		button.setHorizontalTextPosition(SwingConstants.CENTER);
		button.setVerticalTextPosition(SwingConstants.BOTTOM);
		button.setToolTipText(IconLoader.getString("TOOLBAR_RECONNECT"));
		this.buttons[ScriptWindow.BUTTON_RECONNECT] = button;
		this.toolBar.add(button);

		this.toolBar.addSeparator();

		icon = IconLoader.getIcon("MENU_AUTOCOMPLETE");
		// Auto complete and the all-schemas toggle also start selected.
		toggle = new JToggleButton("", icon, true);
		toggle.setActionCommand("AUTOCOMPLETE");
		toggle.addActionListener(listener);
		toggle.setHorizontalTextPosition(SwingConstants.CENTER);
		toggle.setVerticalTextPosition(SwingConstants.BOTTOM);
		toggle.setToolTipText(IconLoader.getString("TOOLBAR_AUTOCOMPLETE"));
		this.buttons[ScriptWindow.BUTTON_AUTO_COMPLETE] = toggle;
		this.toolBar.add(toggle);

		icon = IconLoader.getIcon("MENU_AUTOALLSCHEMA");
		toggle = new JToggleButton("", icon, true);
		toggle.setActionCommand("AUTOONALLSCHEMAS");
		toggle.addActionListener(listener);
		toggle.setHorizontalTextPosition(SwingConstants.CENTER);
		toggle.setVerticalTextPosition(SwingConstants.BOTTOM);
		toggle.setToolTipText(IconLoader.getString("TOOLBAR_AUTOALLSCHEMA"));
		this.buttons[ScriptWindow.BUTTON_AUTO_ALL_SCHEMAS] = toggle;
		this.toolBar.add(toggle);

		button = new JButton("", IconLoader.getIcon("MENU_REFRESHAUTOSCHEMA"));
		button.setActionCommand("REFRESHAUTOSCHEMA");
		button.addActionListener(listener);
		button.setHorizontalTextPosition(SwingConstants.CENTER);
		button.setVerticalTextPosition(SwingConstants.BOTTOM);
		button.setToolTipText(IconLoader.getString("TOOLBAR_REFRESHAUTOSCHEMA"));
		this.buttons[ScriptWindow.BUTTON_REFRESH_AUTO_SCHEMA] = button;
		this.toolBar.add(button);

		this.toolBar.addSeparator();

		icon = IconLoader.getIcon("MENU_PARAMETERIZEDSCRIPT");
		// Parameterized script mode is the one toggle that starts off.
		toggle = new JToggleButton("", icon, false);
		toggle.setActionCommand("PARAMETERIZEDSCRIPT");
		toggle.addActionListener(listener);
		toggle.setHorizontalTextPosition(SwingConstants.CENTER);
		toggle.setVerticalTextPosition(SwingConstants.BOTTOM);
		toggle.setToolTipText(IconLoader.getString("TOOLBAR_PARAMETERIZEDSCRIPT"));
		this.buttons[ScriptWindow.BUTTON_PARAMETERIZED_SCRIPT] = toggle;
		this.toolBar.add(toggle);

		// The max-results field sits inside the main toolbar after the last toggle, in its own
		// left-aligned FlowLayout panel.
		maxResultsPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		this.maxResultsPanel.add(this.maxResultsLabel);
		this.maxResultsField.setPreferredSize(this.maxResultsSize);
		this.maxResultsPanel.add(this.maxResultsField);

		toolBar.add(this.maxResultsPanel);

		databaseBar.add(new JLabel("Database:"));
		databaseBar.add(databaseCombo);
		databaseBar.add(new JSeparator());
		databaseBar.add(new JLabel("Schema:"));
		if(schemaCombo == null)
		{
			databaseBar.add(schemaLabel);
		}
		else
		{
			databaseBar.add(schemaCombo);
		}
		databaseBar.add(new JSeparator());
		databaseBar.add(new JLabel("Username:"));
		databaseBar.add(userLabel);

		// The session strip is added only when the connection has a session id; its caption
		// depends on the server type and falls back to pid: for any type not matched.
		if(this.connection.sessionId != null)
		{
			this.databaseBar.add(new JSeparator());
			if(this.connection.isOracle())
			{
				this.databaseBar.add(new JLabel("AUDSID:"));
			}
			else if(this.connection.isSqlServer())
			{
				this.databaseBar.add(new JLabel("spid:"));
			}
			else if(this.connection.isSybase())
			{
				this.databaseBar.add(new JLabel("spid:"));
			}
			else if(this.connection.sybaseAnywhere)
			{
				this.databaseBar.add(new JLabel("spid:"));
			}
			else if(this.connection.mySql)
			{
				this.databaseBar.add(new JLabel("Connection ID:"));
			}
			else if(this.connection.postgreSql && !this.connection.isPostgreSqlDerivative())
			{
				this.databaseBar.add(new JLabel("pid:"));
			}
			else if(this.connection.isDb2())
			{
				this.databaseBar.add(new JLabel("pid:"));
			}
			else if(this.connection.isInformix())
			{
				this.databaseBar.add(new JLabel("pid:"));
			}
			else
			{
				this.databaseBar.add(new JLabel("pid:"));
			}
			// The label reads sessionId once here; refreshSessionLabel reads it again later.
			this.sessionLabel = new JLabel(this.connection.sessionId);
			this.databaseBar.add(sessionLabel);
		}

		// BorderLayout stacks the three bars top to bottom, and the centre bar takes any extra
		// space.
		this.add(menuBar, BorderLayout.NORTH);
		this.add(toolBar, BorderLayout.CENTER);
		this.add(databaseBar, BorderLayout.SOUTH);

		// A selection change fires DESELECTED for the old item and SELECTED for the new one; only
		// SELECTED is forwarded, so the editor gets one setDatabase call per change.
		this.databaseCombo.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent event)
			{
				if(event.getStateChange() == ItemEvent.SELECTED)
				{
					String database = (String)databaseCombo.getSelectedItem();
					editor.setDatabase(database, true);
				}
			}
		});

		if(this.schemaCombo != null)
		{
			this.schemaCombo.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent event)
				{
					if(event.getStateChange() == ItemEvent.SELECTED)
					{
						String schema = (String)schemaCombo.getSelectedItem();
						editor.setSchema(schema, true);
						// Focus goes back to the editor after a schema switch, which the database
						// combo does not do.
						editor.requestFocus();
					}
				}
			});
		}
	}

	/**
	 * Reads sessionId again from the shared ServerProfile; does nothing when no session strip was
	 * built.
	 */
	public final void refreshSessionLabel()
	{
		if(this.sessionLabel != null)
		{
			this.sessionLabel.setText(this.connection.sessionId);
		}
	}

	/**
	 * Only the menu and action bars are affected; the database strip always stays visible.
	 */
	public final void setToolBarsVisible(boolean visible)
	{
		this.toolBar.setVisible(visible);
		this.menuBar.setVisible(visible);
	}

	public final void toggleToolBarsVisible()
	{
		// Each bar flips on its own, so bars that differ before the call still differ after it.
		this.toolBar.setVisible(!this.toolBar.isVisible());
		this.menuBar.setVisible(!this.menuBar.isVisible());
	}

	public final void setMaxResults(String count)
	{
		this.maxResultsField.setText(count);
	}

	/**
	 * Returns -1 when the field is empty or not a whole number: 500 gives 500, while abc or an
	 * empty field gives -1; a typed negative such as -5 is returned as is.
	 */
	public final int getMaxResults()
	{
		int maxResults = -1;

		try
		{
			maxResults = Integer.parseInt(this.maxResultsField.getText());
		}
		catch(Exception exception)
		{

		}

		return maxResults;
	}

	public final void setButtonEnabled(int index, boolean enabled)
	{
		// An index outside 0 to 13, such as -1, enables or disables the database combo instead;
		// isButtonEnabled does not mirror this and returns false for such an index.
		if(index < this.buttons.length && index >= 0)
		{
			JComponent button = this.buttons[index];
			button.setEnabled(enabled);
		}
		else
		{
			this.databaseCombo.setEnabled(enabled);
		}
	}

	public final void setButtonSelected(int index, boolean selected)
	{
		if(index < this.buttons.length && index >= 0)
		{
			Object button = this.buttons[index];
			// Only toggle buttons carry a selected state; plain buttons and out-of-range indexes
			// are ignored.
			if(button instanceof JToggleButton)
			{
				JToggleButton toggle = (JToggleButton)button;
				toggle.setSelected(selected);
			}
		}
	}

	public final boolean isButtonEnabled(int index)
	{
		if(index < this.buttons.length && index >= 0)
		{
			JComponent button = this.buttons[index];
			return button.isEnabled();
		}

		return false;
	}

	/**
	 * Returns false for plain buttons and out-of-range indexes as well as for unselected toggles.
	 */
	public final boolean isButtonSelected(int index)
	{
		if(index < this.buttons.length && index >= 0)
		{
			Object button = this.buttons[index];
			if(button instanceof JToggleButton)
			{
				JToggleButton toggle = (JToggleButton)button;
				return toggle.isSelected();
			}
		}

		return false;
	}

	/**
	 * Prefers an exact match; otherwise it selects the last case-insensitive match, or index 0
	 * when nothing matches. With items Sales and SALES, asking for sales selects SALES at index 1.
	 * A null name returns early, and on an empty combo setSelectedIndex(0) throws and the catch
	 * swallows it. A changed selection fires the item listener, which calls editor.setDatabase.
	 */
	public final void selectDatabase(String database)
	{
		try
		{
			int count = this.databaseCombo.getItemCount();
			boolean full = false;
			int posIgnoreCase = 0;
			String current = null;

			if(database == null)
			{
				return;
			}

			for(int i = 0; i < count; i++)
			{
				current = (String)this.databaseCombo.getItemAt(i);
				if(current != null)
				{
					if(current.equals(database))
					{
						full = true;
					}
					if(current.equalsIgnoreCase(database))
					{
						posIgnoreCase = i;
					}
				}
			}

			if(full == true)
			{
				this.databaseCombo.setSelectedItem(database);
			}
			else
			{
				this.databaseCombo.setSelectedIndex(posIgnoreCase);
			}
		}
		catch(Exception exception)
		{
			;
		}
	}

	public final String getSelectedDatabase()
	{
		return (String)this.databaseCombo.getSelectedItem();
	}

	public final void setSchema(String schema)
	{
		// Label mode shows any text; in combo mode a value missing from the list leaves the
		// selection unchanged while the combo is not editable, and a real change fires the
		// listener, which calls editor.setSchema.
		if(schemaCombo == null)
		{
			schemaLabel.setText(schema);
		}
		else
		{
			try
			{
				schemaCombo.setSelectedItem(schema);
			}
			catch(Exception exception)
			{
				exception.printStackTrace();
			}
		}
	}

	/**
	 * Reads from whichever control the constructor chose.
	 */
	public final String getSchema()
	{
		if(schemaCombo == null)
		{
			return schemaLabel.getText();
		}

		return (String)schemaCombo.getSelectedItem();
	}

	/**
	 * Adds items in list order; the first item added becomes selected automatically.
	 */
	private void loadDatabases(ArrayList databases)
	{
		Iterator iter = databases.iterator();
		while(iter.hasNext())
		{
			Object name = iter.next();
			this.databaseCombo.addItem(name);
		}
	}

	public final void focusDatabase()
	{
		this.databaseCombo.requestFocus();
	}

	/**
	 * These static accessors hand out the live components, so callers that change them bypass this
	 * class's methods.
	 */
	public static JComboBox getDatabaseCombo(QueryToolBar panel)
	{
		return panel.databaseCombo;
	}

	public static ScriptWindow getEditor(QueryToolBar panel)
	{
		return panel.editor;
	}

	public static JComboBox getSchemaCombo(QueryToolBar panel)
	{
		return panel.schemaCombo;
	}
}
