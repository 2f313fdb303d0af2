/*
 * Dialog for creating, editing or viewing a database view, built on DialogBase with one General
 * tab that holds a name editor and an SQL source editor. The two constructors differ in whether an
 * existing ObjectStatus is loaded. The mode selects the behaviour: 1 builds CREATE VIEW from the
 * header name plus the typed source; 2 parses the edited script and rebuilds it as
 * create-or-replace, alter, or drop-and-create, depending on what the server profile supports; 3
 * makes the source read-only. buildResult returns either an error FieldSpec (kind 2) naming the
 * field to fix or the finished script (kind 1).
 */
package app.ui;

import com.torsalor.aquaeditor.SQLStdKit;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.sql.Connection;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;

import org.netbeans.editor.BaseTextUI;
import org.netbeans.editor.EditorUI;
import org.netbeans.editor.Utilities;

/**
 * Create/Edit a view
 */
public final class ViewDialog extends DialogBase {
	private static final String[] tabNames = { "General" };

	// Page elements
	private JPanel tabPanels[] = null;
	private Icon tabIcons[] = null;

	private JEditorPane sourceEditor;

	private NameEditor headerPanel;
	private CompilePanel extraPanel = null;

	/**
	 * original is the view as loaded from the server, and it is null for a new view; pending is
	 * rebuilt from the editors on each buildResult call.
	 */
	private ObjectStatus original;
	private ObjectStatus pending;

	/**
	 * Create new starting view
	 */
	public ViewDialog(Frame frame, ServerProfile dbObject, Connection connection,
			String defaultSchema, int mode) {
		super(frame, "View", 580, 545, dbObject, connection, mode);

		this.original = null;

		this.headerPanel = new NameEditor(this.dbObject, this.connection, defaultSchema, true);
		// Placeholder shown until the user types a name.
		this.headerPanel.setName("<NEW_VIEW_NAME>");

		buildLayout();
	}
	/**
	 * Open an existing view
	 */
	public ViewDialog(Frame frame, ServerProfile dbObject,
			Connection connection, ObjectStatus originalOne, int mode) {
		super(frame, "View", 580, 545, dbObject, connection, mode);
		this.original = originalOne;
		this.headerPanel = new NameEditor(this.dbObject, this.connection, this.original.catalog,
				this.original.schema, this.original.name, false);
		buildLayout();
		// loadFrom must run after buildLayout because it writes into the source editor and compile
		// panel that buildLayout creates.
		loadFrom(this.original);
		// Mode 3 shows the source read-only
		if (this.mode == 3) {
			makeReadOnly();
		}
	}
	@Override
	public final void buildLayout() {
		// The arrays are sized from tabNames, which has one entry, so only index 0 is filled.
		this.tabPanels = new JPanel[ViewDialog.tabNames.length];
		this.tabPanels[0] = new JPanel();
		this.tabIcons = new Icon[ViewDialog.tabNames.length];
		this.tabIcons[0] = IconLoader.getIcon("TAB_GENERAL");

		loadNames();

		super.buildLayout();

		// Focus starts on the name field in modes 1 and 3 and on the source editor in mode 2.
		if (this.mode == 1 || this.mode == 3)
			setInitialFocus(this.headerPanel.nameField);

		// Mode 2 edits the generated script
		if (this.mode == 2) {
			setInitialFocus(sourceEditor);
		}
	}

	private void loadNames() {
		JPanel sourcePanel = new JPanel(new BorderLayout());
		JLabel lblSource = new JLabel("Source");
		lblSource.setBorder(new EmptyBorder(3, 3, 3, 3));

		EditorFileFilter settings = EditorFileFilter.getDefault();
		// The content type comes from the default file filter settings; line numbers are turned
		// off, and when a profile is present the dialect-specific SQL kit is installed.
		this.sourceEditor = new JEditorPane(settings.contentType, "");

		EditorUI ui = Utilities.getEditorUI(this.sourceEditor);
		ui.setLineNumberEnabled(false);
		if (dbObject != null) {
			sourceEditor.setEditorKit(SQLStdKit.kitForDialect(dbObject.rdbms));
		}
		sourceEditor.setText(defaultSource());

		// The NetBeans editor UI supplies its own scrolling wrapper through getExtComponent; any
		// other UI gets a plain JScrollPane.
		JComponent ec = this.sourceEditor.getUI() instanceof BaseTextUI ? Utilities
				.getEditorUI(this.sourceEditor).getExtComponent()
				: new JScrollPane(this.sourceEditor);

		sourcePanel.setBorder(new EmptyBorder(10, 10, 10, 10));
		sourcePanel.add(lblSource, "North");
		sourcePanel.add(ec, "Center");

		// The compile panel appears only in mode 2 on servers that support CREATE OR REPLACE, so
		// extraPanel stays null otherwise.
		if (dbObject.supportsCreateOrReplace() && mode == 2) {
			this.extraPanel = new CompilePanel(this, dbObject, connection,
					this.headerPanel, "VIEW");
			sourcePanel.add(this.extraPanel, "South");
		}
		this.headerPanel.defaultFocus = sourceEditor;
		tabPanels[0].setLayout(new BorderLayout());
		this.tabPanels[0].add(this.headerPanel, "North");
		this.tabPanels[0].add(sourcePanel, "Center");
	}

	private void makeReadOnly() {
		this.sourceEditor.setEditable(false);
	}

	@Override
	public final String getScript() {
		return this.headerPanel.getDatabase();
	}

	private void loadFrom(ObjectStatus view) {
		if (view == null)
			return;

		this.headerPanel.setName(view.name);
		this.headerPanel.loadSchemas(view.schema);
		this.headerPanel.setDatabase(view.catalog);
		if (this.extraPanel != null) {
			this.extraPanel.setStatus(view.status);
		}

		// In mode 2 the editor gets a generated full script in the same form buildResult later
		// parses: create-or-replace first, then alter, else plain create; other modes show only
		// the stored definition text.
		if (mode == 2) {
			if (dbObject.supportsCreateOrReplace() || dbObject.supportsReplaceSyntax()) {
				this.sourceEditor.setText(ViewScriptGenerator
						.createOrReplaceViewScript(dbObject, view,
								statementSeparator, quoteStart, quoteEnd, true));
			} else if (dbObject.supportsAlterView() || dbObject.alterViewEnabled) {
				this.sourceEditor.setText(ViewScriptGenerator
						.alterViewScript(dbObject, view,
								quoteStart, quoteEnd,
								true));
			} else {
				this.sourceEditor
						.setText(ViewScriptGenerator.createViewScript(dbObject, view,
								statementSeparator, quoteStart, quoteEnd, true));
			}
		} else {
			this.sourceEditor.setText(view.definitionText);
		}
	}

	private void saveTo(ObjectStatus view) {
		if (view == null) {
			return;
		}
		// Catalog, name and schema come from the header fields, not from the script text.
		view.definitionText = this.sourceEditor.getText();
		view.catalog = this.headerPanel.getDatabase();
		view.name = this.headerPanel.getName();
		view.schema = this.headerPanel.getSchema();
	}

	private static String defaultSource() {
		return "AS \n" + "SELECT * FROM \n";
	}

	@Override
	public final FieldSpec buildResult() {
		// Checks run in order, first the name and then, in mode 2, the parsed script; each failure
		// returns kind 2 with a message, a commented script line and the component to focus.
		this.pending = new ObjectStatus("", "", "");
		saveTo(this.pending);

		FieldSpec result = new FieldSpec();

		String[] scriptParts = null;

		// kind 2 marks an error, kind 1 a valid script
		if (this.pending.name.length() == 0) {
			result.kind = 2;
			result.label = "You must specify a view name.";
			result.name = "/* Required: View name */";
			result.index = 0;
			result.component = this.headerPanel.nameField;
			return result;
		} else if (InputValidator.containsAngleBrackets(this.pending.name)) {
			result.kind = 2;
			result.label = "View name has invalid characters.";
			result.name = "/* Invalid: View name has invalid characters */";
			result.index = 0;
			result.component = this.headerPanel.nameField;
			return result;
		}

		if (mode == 2) {
			String labels[] = { "VIEW" };
			int type;

			// Check script, return error if the script does not correspond to
			// our mode
			if (dbObject.supportsCreateOrReplace() || dbObject.supportsReplaceSyntax()) {
				type = 2;
			} else if (dbObject.alterViewEnabled || dbObject.supportsAlterView()) {
				type = 1;
			} else {
				type = 0;
			}
			// The type argument follows the same priority as loadFrom: 2 for create-or-replace, 1
			// for alter, 0 for plain create.
			scriptParts = SqlTextParser.buildStatementParts(type, labels, this.sourceEditor
					.getText());

			// A one-element result carries the parser's error message in its only slot.
			if (scriptParts.length == 1) {
				result.kind = 2;
				result.label = scriptParts[0];
				result.name = "/* Invalid: " + scriptParts[0] + " */";
				result.index = 0;
				result.component = this.sourceEditor;
				return result;
			}

			// Otherwise slot 0 holds the schema, slot 1 the name, slot 2 the body after the name
			// and slot 3 any text before the statement; a null body is rejected.
			if (scriptParts.length == 4 && scriptParts[2] == null) {
				result.kind = 2;
				result.label = "View source required";
				result.name = "/* Invalid: View source required */";
				result.index = 0;
				result.component = this.sourceEditor;
				return result;
			}

			this.pending.schema = scriptParts[0];
			this.pending.name = scriptParts[1];
			// A script without a schema inherits the header's schema before the comparison below.
			if (this.pending.schema == null) {
				this.pending.schema = this.headerPanel.getSchema();
			}
			// Renaming through the script is refused: schema and name must equal the header's,
			// ignoring case, so v1 matches V1 but v2 does not.
			if ((!this.pending.schema.equalsIgnoreCase(this.headerPanel
					.getSchema()))
					|| !this.pending.name.equalsIgnoreCase(this.headerPanel
							.getName())) {
				result.kind = 2;
				result.label = "View name and schema name must match the editing object";
				result.name = "/* Invalid: View name and schema name \n"
						+ "\tmust match the editing object */";
				result.index = 0;
				result.component = this.sourceEditor;
				return result;
			}
		}

		String script = "";
		if (mode == 1) {
			ObjectStatus source = new ObjectStatus(this.headerPanel.getDatabase(),
					this.headerPanel.getSchema(), this.headerPanel.getName());
			// The mode 1 script is the quoted qualified name from the header followed by the
			// editor text, which by default starts with AS.
			script = "CREATE VIEW "
					+ source.buildDefinition(dbObject, true, this.quoteStart,
							this.quoteEnd) + "\n";
			script += this.sourceEditor.getText();
		} else if (mode == 2) {
			if (dbObject.supportsCreateOrReplace() || dbObject.supportsReplaceSyntax()) {
				// The script is rebuilt as the prefix text, the statement head with the quoted
				// name, then the parsed body; e.g. a prefix of "" and a body of "\nAS SELECT 1"
				// give the head, the name, and "\nAS SELECT 1".
				script = scriptParts[3];
				script += "CREATE OR REPLACE VIEW "
						+ this.pending.buildDefinition(dbObject, true,
								this.quoteStart, this.quoteEnd);
				script += scriptParts[2];
			} else if (dbObject.alterViewEnabled || dbObject.supportsAlterView()) {
				script = scriptParts[3];
				script += "ALTER VIEW "
						+ this.pending.buildDefinition(dbObject, true,
								this.quoteStart, this.quoteEnd);
				script += scriptParts[2];
			} else {
				// Without replace or alter support, the old view is dropped by its original name
				// and then recreated, with GO separating the two batches.
				script = ViewScriptGenerator.dropViewScript(dbObject, this.original,
						this.quoteStart, this.quoteEnd, true);
				script += "\nGO\n";
				script += scriptParts[3];
				script += "CREATE VIEW "
						+ this.pending.buildDefinition(dbObject, true,
								this.quoteStart, this.quoteEnd);
				script += scriptParts[2];
			}
		}

		// Any mode other than 1 or 2, such as read-only mode 3, reaches here with an empty script.
		result.kind = 1;
		result.name = script;
		return result;
	}
	@Override
	public final String getExtraScript() {
		// The compile statement is built from the current editor contents, not from the stored
		// original.
		ObjectStatus source = new ObjectStatus("", "", "");
		saveTo(source); // Grab source from the editor
		String script = "";
		script = ViewScriptGenerator.compileViewScript(dbObject, source,
				quoteStart, quoteEnd, true);
		return script;
	}
	@Override
	public final void onLoad() {
		if (this.original == null) {
			return;
		}
		// Only an existing view is reloaded from the server; if the lookup returns null, the
		// values already loaded are kept.
		ObjectStatus reloaded = ViewLoader.loadViewDefinition(dbObject, connection,
				original.catalog, original.schema, original.name);
		if (reloaded == null) {
			return;
		}
		this.original = reloaded;
		loadFrom(this.original);
	}

	@Override
	public final int getTabCount() {
		return ViewDialog.tabNames.length;
	}

	@Override
	public final String getTabTitle(int index) {
		return ViewDialog.tabNames[index];
	}

	@Override
	public final JPanel getTabPanel(int index) {
		return this.tabPanels[index];
	}
	@Override
	public final Icon getTabIcon(int index) {
		return this.tabIcons[index];
	}
}
