/*
 * Builds a one-tab dialog for creating, editing or viewing a database trigger, with a NameEditor
 * header for database, schema and name above a syntax-highlighting SQL editor. The dialect flags
 * on dbObject decide, in fixed priority orders, the template shown, the script loadTrigger
 * rebuilds, the helper panel under the editor and the statement emitted. buildResult copies the
 * header and editor into a fresh ScriptTarget through saveTrigger and validates the name. In edit
 * mode it parses the editor text so the statement can be re-prefixed with CREATE, ALTER, CREATE OR
 * REPLACE, or a drop followed by CREATE. onLoad reloads the original trigger from the database and
 * repeats loadTrigger.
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

public final class TriggerDialog extends DialogBase {
	/**
	 * There is a single tab, so each tab getter expects index 0.
	 */
	private static final String tabNames[] = {"General"};
	private JPanel panels[] = null;
	private Icon icons[] =	null;	

	/**
	 * loadNames creates at most one of these two, depending on dialect and mode; otherwise both
	 * stay null.
	 */
	private CompilePanel scriptPanel = null;
	private SyntaxCheckPanel actionPanel = null;

	private NameEditor header;
	/**
	 * original is the trigger being edited and is null for a new one; edited is rebuilt on every
	 * buildResult call.
	 */
	private ScriptTarget original;
	private JEditorPane editor;
	private ScriptTarget edited;
	
	/** New Trigger */
	public TriggerDialog(Frame owner, ServerProfile dbObject, Connection conn, String schemaName, int mode) {
		super(owner, "Trigger", 580, 545, dbObject, conn, mode);
		this.original = null;
		// header must exist before buildLayout, because loadNames places it in the panel and sets
		// its default focus. The placeholder name contains angle brackets, so buildResult rejects
		// it until it is replaced.
		header = new NameEditor(this.dbObject, connection, schemaName, true);
		header.setName("<NEW_TRIGGER_NAME>");
		buildLayout();
	}

	/** Edit Trigger */
	public TriggerDialog(Frame owner, ServerProfile dbObject, Connection conn, ScriptTarget original, int mode) {
		super(owner, "Trigger", 580, 545, dbObject, conn, mode);
		this.original = original;
		// The header takes the original's database (name), schema (ownerName) and trigger name
		// (objectName).
		header = new NameEditor(this.dbObject, connection, this.original.name, this.original.ownerName, this.original.objectName, false);
		buildLayout();
		// Runs after buildLayout so that the script it loads replaces the template loadNames put
		// in the editor.
		loadTrigger(this.original);
		// mode 3: read-only
		if (this.mode == 3) makeReadOnly();
	}

	@Override
	public final void buildLayout() {
		panels = new JPanel[tabNames.length];
		panels[0] = new JPanel();

		icons = new Icon[tabNames.length];
		icons[0] = IconLoader.getIcon("TAB_GENERAL");

		loadNames();
		super.buildLayout();

		// mode 1: new, 2: edit, 3: read-only
		if (mode == 1 || mode == 3) {
			// New and read-only dialogs focus the name field, while edit mode focuses the script.
			setInitialFocus(header.nameField);
		}

		if (mode == 2) {
			setInitialFocus(editor);
		}
	}
	
	private void loadNames() {
		JPanel bottom = new JPanel(new BorderLayout());
		JLabel label = new JLabel("Trigger");
		label.setBorder(new EmptyBorder(3, 3, 3, 3));
		EditorFileFilter filter = EditorFileFilter.getDefault();
		editor = new JEditorPane(filter.contentType, "");
		EditorUI ui = Utilities.getEditorUI(editor);
		// Line numbers are switched off in the editor UI, and the SQL kit is picked from the
		// server's dialect only when dbObject is present.
		ui.setLineNumberEnabled(false);
		if (dbObject != null) {
			editor.setEditorKit(SQLStdKit.kitForDialect(dbObject.rdbms));
		}
		JComponent extComp;
		// Editors with a BaseTextUI supply their own outer component from the editor UI; any other
		// UI is wrapped in a plain JScrollPane.
		if ((editor.getUI()) instanceof BaseTextUI) {
			extComp = Utilities.getEditorUI(editor).getExtComponent();
		} else {
			extComp = new JScrollPane(editor);
		}
		bottom.setBorder(new EmptyBorder(10, 10, 10, 10));
		bottom.add(label, BorderLayout.NORTH);
		bottom.add(extComp, BorderLayout.CENTER);
		
		// Create-or-replace is checked first, so a dialect with both flags gets only the
		// CompilePanel in edit mode. The SyntaxCheckPanel appears for alter-trigger dialects in
		// new or edit mode, and read-only mode gets neither panel.
		if (dbObject.usesCreateOrReplace() && mode == 2) {
			scriptPanel = new CompilePanel(this, dbObject, connection, header, "TRIGGER");
			bottom.add(scriptPanel, BorderLayout.SOUTH);
		} else
		if (dbObject.usesAlterTrigger() && (mode == 1 || mode == 2)) {
			actionPanel = new SyntaxCheckPanel(this, dbObject, connection);			
			bottom.add(actionPanel, BorderLayout.SOUTH);
		}

		// Every mode starts with the dialect template, which the edit constructor overwrites
		// through loadTrigger.
		editor.setText(buildTemplate());

		header.defaultFocus = editor;
		panels[0].setLayout(new BorderLayout());
		panels[0].add(header, BorderLayout.NORTH);
		panels[0].add(bottom, BorderLayout.CENTER);		
	}

	private void makeReadOnly() {
		// Only the script editor is made non-editable here.
		editor.setEditable(false);
	}

	@Override
	public final String getScript() {
		// Returns the database name currently set in the header.
		return header.getDatabase();
	}
	
	private void loadTrigger(ScriptTarget trigger) {
		// Copies the trigger's name, database and schema into the header, and its status into the
		// CompilePanel if one exists.
		if (trigger == null) return;
		header.setName(trigger.objectName);
		header.setDatabase(trigger.name);
		header.loadSchemas(trigger.ownerName);
		if (scriptPanel != null) {
			scriptPanel.setStatus(trigger.status);
		}
		// In edit mode the script is regenerated in the form the dialect edits with: CREATE OR
		// REPLACE first, then ALTER for alter-trigger or alter-only dialects, otherwise plain
		// CREATE. Other modes show the stored alias text verbatim.
		if (mode == 2) {
			String text;
			if (dbObject.usesCreateOrReplace()) {
				text = ScriptFormatter.buildCreateOrReplaceTrigger(dbObject, trigger, this.quoteStart, this.quoteEnd, true);
				editor.setText(text);
				return;
			} else if (dbObject.usesAlterTrigger() == true || dbObject.alterOnly == true) {
				text = ScriptFormatter.buildAlterTrigger(dbObject, trigger, this.quoteStart, this.quoteEnd, true);
				editor.setText(text);
				return;
			}
			String createScript = ScriptFormatter.buildCreateTrigger(dbObject, trigger, this.quoteStart, this.quoteEnd, true);
			editor.setText(createScript);
			return;
		}
		editor.setText(trigger.alias);
	}

	private void saveTrigger(ScriptTarget trigger) {
		// Reverses loadTrigger. The same editor text goes into both qualifier and alias.
		if (trigger == null) return;
		trigger.objectName = header.getName();
		trigger.name = header.getDatabase();
		trigger.ownerName = header.getSchema();
		// schemaName and parentName have no widget. They are carried over from the original when
		// editing and stay as passed in for a new trigger.
		if (this.original != null) {
			trigger.schemaName = this.original.schemaName;
			trigger.parentName = this.original.parentName;
		}
		trigger.qualifier = editor.getText();
		trigger.alias = editor.getText();
	}

	private String buildTemplate() {
		// Returns the skeleton for the first matching flag in this order: create-or-replace,
		// no-cascade, alter-trigger, for-insert-update-delete, alter-only, execute-procedure,
		// execute-routine, execute-function. With none set it returns an empty string. The text
		// begins after the trigger name, because in new mode buildResult prefixes CREATE TRIGGER
		// and the name.
		StringBuffer script = new StringBuffer();
		if (dbObject.usesCreateOrReplace()) {
			script.append("{ BEFORE | AFTER | INSTEAD OF }\n");
			script.append("{ DELETE | INSERT | UPDATE OF <column_name> [ OR ... ] }\n");
			script.append("ON <schema_name>.<table_name>\n");
			script.append("[ REFERENCING OLD AS <old_name>\n");
			script.append("NEW AS <new_name>\n");
			script.append("PARENT AS <parent_name> ]\n");
			script.append("[ FOR EACH ROW ]\n");
			script.append("[ WHEN (<condition>) ]\n");
			script.append("BEGIN\n");
			script.append("\n");
			script.append("END;");
		} else
		if (dbObject.usesNoCascade()) {
			script.append("{ NO CASCADE BEFORE | AFTER | INSTEAD OF }\n");
			script.append("{ INSERT | DELETE | UPDATE [ OF (<column_name> [, <column_name>])]}\n");
			script.append("  ON <schema_name>.<table_name>\n");
			script.append("[ REFERENCING OLD AS <old_name> ]\n");
			script.append("  [  NEW AS <new_name> ]\n");
			script.append("  [  OLD_TABLE AS <new_name> ]\n");
			script.append("  [  NEW_TABLE AS <new_name> ]\n");
			script.append("  FOR EACH { ROW | STATEMENT } MODE DB2SQL\n");
			script.append("    <statements>\n");
		} else
		if (dbObject.usesAlterTrigger()) {
			script.append("ON <schema_name>.<table_name>\n");
			script.append("[ WITH ENCRYPTION ]\n");
			script.append("  { FOR | AFTER | INSTEAD OF } { [ INSERT ] [ , ] [ UPDATE ] }\n");
			script.append("  [ WITH APPEND ]\n");
			script.append("  [ NOT FOR REPLICATION ]\n");
			script.append("  AS\n");
			script.append("  [ { IF UPDATE ( column )\n");
			script.append("    [ { AND | OR } UPDATE ( column ) ]\n");
			script.append("      [ ...n ]\n");
			script.append("  | IF ( COLUMNS_UPDATED ( ) { bitwise_operator } updated_bitmask )\n");
			script.append("    { comparison_operator } column_bitmask [ ...n ]\n");
			script.append("  } ]\n");
			script.append("  <sql_statements> [ ...n ]\n");
		} else
		if (dbObject.usesForInsertUpdateDelete()) {
			script.append("ON <schema_name>.<table_name>\n");
			script.append("FOR { INSERT, UPDATE, DELETE }\n");
			script.append("AS\n");
			script.append("  { <sql_statements>\n");
			script.append("  |\n");
			script.append("  [ IF UPDATE (<column_name>)\n");
			script.append("  [{ AND | OR } UPDATE (<column_name>)]...]\n");
			script.append("  <sql_statements>\n");
			script.append("  }\n");
		} else
		if (dbObject.alterOnly) {
			script.append("{ BEFORE | AFTER | RESOLVE }\n");
			script.append("{ DELETE | INSERT | UPDATE OF ( <column_name> [, ...] ) }\n");
			script.append("[ ORDER <order_value> ] ON <table_name>\n");
			script.append("[ REFERENCING [ OLD AS <old_name> ]\n");
			script.append("[ NEW AS <new_name> ] ]\n");
			script.append("[ REMOTE AS <remote_name> ] ]\n");
			script.append("[ FOR EACH { ROW | STATEMENT } ]\n");
			script.append("[ WHEN ( <search_condition> ) ]\n");
			script.append("BEGIN\n");
			script.append("  <statements>\n");
			script.append("END");
		} else
		if (dbObject.usesExecuteProcedure()) {
			script.append("{ INSERT | DELETE | UPDATE | SELECT }\n");
			script.append("  ON <schame_name>.<table_name>\n");
			script.append("[ REFERENCING NEW AS <new_name> ]\n");
			script.append("  [ OLD AS <old_name> ]\n");
			script.append("[ BEFORE { INSERT | DELETE | UPDATE\n");
			script.append("\t| EXECUTE PROCEDURE | EXECUTE FUNCTION }]\n");
			script.append("  FOR EACH ROW { INSERT | DELETE | UPDATE\n");
			script.append("\t| EXECUTE PROCEDURE | EXECUTE FUNCTION }\n");
			script.append("[ AFTER { INSERT | DELETE | UPDATE\n");
			script.append("\t| EXECUTE PROCEDURE | EXECUTE FUNCTION }]\n");
			script.append("(<sql_statement>)\n");
		} else
		if (dbObject.usesExecuteRoutine == true) {
			script.append("{ BEFORE | AFTER } { INSERT | UPDATE [(<column_list>)] | DELETE }\n");
			script.append("ON <table_name> FOR EACH ROW\n");
			script.append("EXECUTE (<routine>) [ WHENEVER <search_condition> ]\n");
		} else
		if (dbObject.usesExecuteFunction == true) {
			script.append("{ BEFORE | AFTER } { { INSERT | DELETE | UPDATE } [ OR ... ] }\n");
			script.append("  ON <table_name> [ FOR [ EACH ] { ROW | STATEMENT } ]\n");
			script.append("    EXECUTE PROCEDURE <function_name>()\n");
		}
		return script.toString();
	}
	
	@Override
	public final FieldSpec buildResult() {
		// A blank eight-string target is filled from the widgets, so each call starts fresh.
		this.edited = new ScriptTarget("", "", "", "", "", "", "", "");
		saveTrigger(this.edited);
		FieldSpec error = new FieldSpec();
		String parts[] = null;

		// kind 2: validation error
		if (this.edited.objectName.length() == 0) {
			error.kind  = 2;
			error.label = "You must specify a trigger name.";
			error.name  = "/* Required: Trigger name */";
			error.index = 0;
			error.component = header.nameField;
			return error;
		}

		if (InputValidator.containsAngleBrackets(this.edited.objectName)) {
			error.kind  = 2;
			error.label = "Trigger name has invalid characters.";
			error.name  = "/* Invalid: Trigger name has invalid characters */";
			error.index = 0;
			error.component = header.nameField;
			return error;
		}

		if (mode == 2) {
			String keywords[] = {"TRIGGER"};
			// The parser mode follows the dialect: 2 for create-or-replace, 1 for alter-only or
			// alter-trigger, and 0 for the rest, matching the three edit-script forms loadTrigger
			// produces.
			int emuType = 0;
			if (dbObject.usesCreateOrReplace()) {
				emuType = 2;
			} else if (dbObject.alterOnly || dbObject.usesAlterTrigger()) {
				emuType = 1;
			}
			parts = SqlTextParser.buildStatementParts(emuType, keywords, editor.getText());

			// A one-element result carries the parser's error message, which becomes the label
			// shown for the editor.
			if (parts.length == 1) {
				error.kind  = 2;
				error.label = parts[0];
				error.name  = "/* Invalid: " + parts[0] + " */";
				error.index = 0;
				error.component = editor;
				return error;
			}

			// In a four-element result, a null third element means no trigger body followed the
			// name.
			if (parts.length == 4 && parts[2] == null) {
				error.kind  = 2;
				error.label = "Trigger source required";
				error.name  = "/* Invalid: Trigger source required */";
				error.index = 0;
				error.component = editor;
				return error;
			}

			// The schema and name parsed from the script must match the header case-insensitively,
			// and a missing schema falls back to the header's. For example, header schema HR and
			// name TRG1 accept hr.trg1 or plain trg1 but reject sales.trg1.
			this.edited.ownerName = parts[0];
			this.edited.objectName = parts[1];

			if (this.edited.ownerName == null) {
				this.edited.ownerName = header.getSchema();
			}

			if (
				!this.edited.ownerName.equalsIgnoreCase(header.getSchema())
				|| !this.edited.objectName.equalsIgnoreCase(header.getName())
			) {
				error.kind  = 2;
				error.label = "Trigger name and schema name must match the editing object";
				error.name  = "/* Invalid: Trigger name and schema name \n\tmust match the editing object */";
				error.index = 0;
				error.component = editor;
				return error;
			}
		}

		String sql;
		// In new mode, CREATE TRIGGER, the qualified name and a newline are placed before the
		// editor text, which starts where the template does.
		if (mode == 1) {
			String call;
			// Alter-trigger dialects and PostgreSQL (whose trigger takes its table's schema) pass
			// false for the second qualifiedName flag, and the others pass true.
			if (dbObject.usesAlterTrigger() || dbObject.isPostgres()) {
				call = "CREATE TRIGGER " + this.edited.qualifiedName(dbObject, false, this.quoteStart, this.quoteEnd, false) + "\n";
			} else {
				call = "CREATE TRIGGER " + this.edited.qualifiedName(dbObject, true, this.quoteStart, this.quoteEnd, false) + "\n";
			}
			sql = call + editor.getText();
		} else
		if (mode == 2) {
			// Edit mode rebuilds the statement from the parsed pieces: parts[3] goes before the
			// keyword and parts[2] after the generated name. The keyword is chosen by dialect in
			// the same order loadTrigger uses.
			if (dbObject.usesCreateOrReplace()) {
				String call = parts[3] + "CREATE OR REPLACE TRIGGER "
					+ this.edited.qualifiedName(dbObject, true, this.quoteStart, this.quoteEnd, false);
				sql = call + parts[2];
			} else
			if (dbObject.alterOnly || dbObject.usesAlterTrigger()) {
				String call = parts[3] + "ALTER TRIGGER "
					+ this.edited.qualifiedName(dbObject, true, this.quoteStart, this.quoteEnd, false);
				sql = call + parts[2];
			} else {
				// Dialects without replace or alter drop the original trigger first, followed by a
				// GO line before the new CREATE. PostgreSQL again passes false for the second
				// qualifiedName flag.
				String dropScript = ScriptFormatter.buildDropTrigger(dbObject, this.original, this.quoteStart, this.quoteEnd, true) + "\nGO\n";
				String call = dropScript + parts[3] + "CREATE TRIGGER "
					+ this.edited.qualifiedName(dbObject, !dbObject.isPostgres(), this.quoteStart, this.quoteEnd, false);
				sql = call + parts[2];
			}
		} else {
			// Read-only mode yields an empty script.
			sql = "";
		}

		// kind 1: script result
		error.kind = 1;
		error.name = sql;
		return error;
	}

	@Override
	public final String getExtraScript() {
		// Builds the compile statement from the current header and editor values, not from the
		// last buildResult call.
		ScriptTarget trigger = new ScriptTarget("", "", "", "", "", "", "", "");
		saveTrigger(trigger);
		return ScriptFormatter.buildCompileTrigger(dbObject, trigger, this.quoteStart, this.quoteEnd, true);
	}

	@Override
	public final void onLoad() {
		// Reloads the trigger from the database. If nothing is found, original and the editor
		// keep their current state.
		if (this.original == null) return;
		ScriptTarget loaded = TriggerLoader.getTrigger(dbObject, connection, this.original.name,
			this.original.ownerName, this.original.objectName, this.original.schemaName, this.original.parentName);
		if (loaded != null) {
			// Later saves then copy schemaName and parentName from the reloaded trigger, and
			// edit-mode drops use it as well.
			this.original = loaded;
			loadTrigger(this.original);
		}
	}
	
	/**
	 * These getters index one-element arrays, so only index 0 is valid.
	 */
	@Override
	public final int getTabCount() { return tabNames.length; }
	@Override
	public final String getTabTitle(int index) { return tabNames[index]; }
	@Override
	public final JPanel getTabPanel(int index) { return panels[index]; }
	@Override
	public final Icon getTabIcon(int index) { return icons[index]; }
}
