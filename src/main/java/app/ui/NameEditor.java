/*
 * Form panel for choosing a database, a schema and, optionally, an object name, laid out as
 * labelled rows in a TwoColumnPanel. Picking a database in the first combo refills the schema
 * combo through a CascadeSelector, and a custom focus policy moves Tab from database to schema to
 * the name field and then to defaultFocus. Constructors build the components before enabling them
 * or choosing a database, and choose the database before selecting a schema, because the refill
 * resets the schema selection.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.sql.Connection;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

public final class NameEditor extends JPanel {

	private Connection connection;

	private JLabel databaseLabel = new JLabel("Database:");

	private JLabel nameLabel = new JLabel("Name:");
	private JLabel schemaLabel = new JLabel("Schema:");
	public CascadeSelector databaseModel;
	public AutoCompleteComboBox databaseBox = new AutoCompleteComboBox();
	private AutoCompleteComboBox schemaBox = new AutoCompleteComboBox();
	public JTextField nameField = null;
	/**
	 * Receives focus after the last field of this panel; it stays null unless a caller assigns it,
	 * and while null the focus policy returns null there.
	 */
	public JComponent defaultFocus = null;
	private TwoColumnPanel formLayout;
	private ServerProfile owner;
	/**
	 * Own enabled flag, separate from JPanel's, and the value isEnabled reports.
	 */
	private boolean enabled;
	private boolean includeAllSchemas = false;

	public NameEditor(final ServerProfile owner, final Connection connection, final String database, final boolean enabled) {
		this(owner, connection, database, enabled, -1);
	}

	public NameEditor(final ServerProfile owner, final Connection connection, final String database, final boolean enabled, final int maxlen) {
		this(owner, connection, database, enabled, maxlen, true, false);
	}

	public NameEditor(final ServerProfile owner, final Connection connection, final String database, final boolean enabled, final int maxlen, final boolean showName, final boolean includeAllSchemas) {
		this.owner = owner;
		this.connection = connection;
		this.includeAllSchemas = includeAllSchemas;
		initComponents(maxlen, showName);
		setEnabled(enabled);
		setDatabase(database);
		// The first authorization entry serves as the preferred schema; a null result leaves the
		// schema chosen by setDatabase.
		final String[] authorization = this.owner.getAuthorization(this.connection);
		if (authorization != null) {
			loadSchemas(authorization[0]);
		}
	}

	public NameEditor(final ServerProfile owner, final Connection connection, final String database, final String schema, final String name, final boolean enabled) {
		this.owner = owner;
		this.connection = connection;
		this.enabled = enabled;
		initComponents(-1, true);
		setDatabase(database);
		// Runs after setDatabase, whose refill selects index 0 and would otherwise replace this
		// schema.
		loadSchemas(schema);
		setName(name);
		setEnabled(enabled);
	}

	private void initComponents(final int maxlen, final boolean showName) {
		// A maxlen below 1 means no length limit; otherwise a LimitedLengthDocument caps the typed
		// name.
		if (maxlen < 1) {
			this.nameField = new JTextField();
		} else {
			final LimitedLengthDocument document = new LimitedLengthDocument(maxlen);
			this.nameField = new JTextField(document, "", 0);
		}
		setFocusCycleRoot(true);
		setFocusTraversalPolicy(new FocusTraversalPolicy() {
			@Override
			public final Component getComponentAfter(final Container focusCycleRoot, final Component aComponent) {
				// Each combo is matched both as itself and as its editor component, because focus
				// in an editable combo sits in the editor.
				if ((aComponent == NameEditor.getDatabaseBox(NameEditor.this)) || (aComponent == NameEditor.getDatabaseBox(NameEditor.this).getEditor().getEditorComponent())) {
					return NameEditor.getSchemaBox(NameEditor.this);
				}
				// Without a visible name field, Tab from the schema combo goes straight to
				// defaultFocus.
				if ((NameEditor.this.nameField == null) || (NameEditor.this.nameField.isVisible() == false)) {
					if ((aComponent == NameEditor.getSchemaBox(NameEditor.this)) || (aComponent == NameEditor.getSchemaBox(NameEditor.this).getEditor().getEditorComponent())) {
						return NameEditor.getDefaultFocus(NameEditor.this);
					}
					return null;
				}
				if ((aComponent == NameEditor.getSchemaBox(NameEditor.this)) || (aComponent == NameEditor.getSchemaBox(NameEditor.this).getEditor().getEditorComponent())) {
					return NameEditor.this.nameField;
				}
				if (aComponent == NameEditor.this.nameField) {
					return NameEditor.getDefaultFocus(NameEditor.this);
				}
				return null;
			}

			@Override
			public final Component getComponentBefore(final Container focusCycleRoot, final Component aComponent) {
				if ((aComponent == NameEditor.getSchemaBox(NameEditor.this)) || (aComponent == NameEditor.getSchemaBox(NameEditor.this).getEditor().getEditorComponent())) {
					return NameEditor.getDatabaseBox(NameEditor.this);
				}
				if ((aComponent == NameEditor.getDatabaseBox(NameEditor.this)) || (aComponent == NameEditor.getDatabaseBox(NameEditor.this).getEditor().getEditorComponent())) {
					return null;
				}
				if ((NameEditor.this.nameField != null) && (aComponent == NameEditor.this.nameField)) {
					return NameEditor.getSchemaBox(NameEditor.this);
				}
				return null;
			}

			@Override
			public final Component getFirstComponent(final Container focusCycleRoot) {
				return NameEditor.getDatabaseBox(NameEditor.this);
			}

			@Override
			public final Component getLastComponent(final Container focusCycleRoot) {
				return NameEditor.getSchemaBox(NameEditor.this);
			}

			@Override
			public final Component getDefaultComponent(final Container focusCycleRoot) {
				return NameEditor.getDatabaseBox(NameEditor.this);
			}
		});
		this.databaseModel = new CascadeSelector(this.owner, this.connection);
		this.databaseModel.fillSchemas(this.databaseBox);
		this.databaseBox.addItemListener(new ItemListener() {
			public final void itemStateChanged(final ItemEvent e) {
				// Only SELECTED events count; the DESELECTED event for the previous item would
				// otherwise trigger a second refresh.
				if (e.getStateChange() != ItemEvent.SELECTED) {
					return;
				}
				final String database = (String) NameEditor.getDatabaseBox(NameEditor.this).getSelectedItem();
				NameEditor.this.onDatabaseChanged(database);
			}
		});
		// When showName is false the name field is still created but not added to the form.
		if (showName) {
			final JComponent[] labels = { this.databaseLabel, this.schemaLabel, this.nameLabel };
			final JComponent[] fields = { this.databaseBox, this.schemaBox, this.nameField };
			this.formLayout = new TwoColumnPanel(labels, fields, null, null);
		} else {
			final JComponent[] labels = { this.databaseLabel, this.schemaLabel };
			final JComponent[] fields = { this.databaseBox, this.schemaBox };
			this.formLayout = new TwoColumnPanel(labels, fields, null, null);
		}
		setLayout(new BorderLayout());
		add(this.formLayout);
	}

	@Override
	public final void setEnabled(final boolean value) {
		// The database combo is turned off whatever the value; only setDatabaseEnabled turns it
		// back on.
		this.databaseBox.setEnabled(false);
		this.enabled = value;
		this.schemaBox.setEnabled(this.enabled);
		this.nameField.setEditable(this.enabled);
	}

	/**
	 * Whether this component is enabled for data entry.
	 */
	@Override
	public final boolean isEnabled() {
		return this.enabled;
	}

	/**
	 * Overrides Component's name to mean the name field text, so getName returns what the user
	 * typed.
	 */
	@Override
	public final void setName(final String value) {
		this.nameField.setText(value);
	}

	@Override
	public final String getName() {
		return this.nameField.getText();
	}

	public final void loadSchemas(final String selected) {
		// Falls back in order: the requested text, then "public", then setting the requested text
		// directly as the selected item.
		this.schemaBox.selectByText(selected);
		if (this.schemaBox.getSelectedIndex() == -1) {
			this.schemaBox.selectByText("public");
		}
		if (this.schemaBox.getSelectedIndex() == -1) {
			this.schemaBox.setSelectedItem(selected);
		}
	}

	public final String getSchema() {
		return (String) this.schemaBox.getSelectedItem();
	}

	public final void onDatabaseChanged(final String database) {
		final CascadeSelector model = this.databaseModel;
		// Returns early when the database equals the CascadeSelector's current one, so reselecting
		// it keeps the user's schema choice.
		if (!model.selectedSchema.equals(database)) {
			model.setSchema(database);
			model.fillTables(this.schemaBox);
			if (this.includeAllSchemas) {
				this.schemaBox.insertItemAt("< All Schema >", 0);
			}
			// With includeAllSchemas, index 0 is the "< All Schema >" entry, so that becomes the
			// default; otherwise it is the first schema fillTables added.
			this.schemaBox.setSelectedIndex(0);
		}
	}

	public final String getDatabase() {
		return (String) this.databaseBox.getSelectedItem();
	}

	public final void setDatabase(final String database) {
		this.databaseBox.setSelectedItem(database);
		// Called directly as well as through the item listener; if the listener already ran and
		// the selector reports this database as current, the equality check makes this call return
		// early.
		onDatabaseChanged(database);
	}

	public final void addDatabaseListener(final ItemListener l) {
		this.databaseBox.addItemListener(l);
	}

	public final void addSchemaListener(final ItemListener e) {
		this.schemaBox.addItemListener(e);
	}

	public final void setDatabaseEnabled(final boolean flag) {
		if (this.databaseBox != null) {
			this.databaseBox.setEnabled(flag);
		}
	}

	public final void removeBorder() {
		this.formLayout.setBorder(new EmptyBorder(0, 0, 0, 0));
	}

	/**
	 * These static accessors let the anonymous focus policy and item listener reach the combos and
	 * defaultFocus.
	 */
	public static AutoCompleteComboBox getDatabaseBox(final NameEditor bean) {
		return bean.databaseBox;
	}

	public static AutoCompleteComboBox getSchemaBox(final NameEditor bean) {
		return bean.schemaBox;
	}

	public static JComponent getDefaultFocus(final NameEditor bean) {
		return bean.defaultFocus;
	}

}
