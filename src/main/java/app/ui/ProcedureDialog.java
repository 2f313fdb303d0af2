/*
 * A single-tab dialog for creating, editing or viewing a stored procedure. A NameEditor header
 * holds owner, schema and name, and an SQL editor below it holds the body or the full statement.
 * The constructors build the layout and, for an existing routine, load it; onLoad later refreshes
 * that routine from the database. buildResult validates the form and emits CREATE in mode 1, or in
 * mode 2 a drop-and-create, ALTER or CREATE OR REPLACE script chosen by dialect. The same
 * three-way dialect split appears in loadProcedure and buildResult and must stay in step.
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

public final class ProcedureDialog extends DialogBase {
	/**
	 * One tab only, so every tab index passed to the accessors must be 0.
	 */
	private static final String[] tabNames = { "General" };

	private JPanel[] tabPanels = null;
	private Icon[] tabIcons = null;

	/**
	 * Set only for Oracle in mode 2; loadProcedure pushes the routine status into it.
	 */
	private CompilePanel actionBar = null;
	private SyntaxCheckPanel footerBar = null;
	private JEditorPane sourceEditor;
	private NameEditor nameHeader;

	/**
	 * Null when creating a new procedure; otherwise the routine being edited, whose identity
	 * buildResult uses for the drop statement.
	 */
	private RoutineDef originalProcedure = null;
	/**
	 * Rebuilt from the form on every buildResult call.
	 */
	private RoutineDef editedProcedure;

	public ProcedureDialog(Frame frame, ServerProfile connInfo, Connection conn, String database, int mode) {
		super(frame, "Procedure", 580, 545, connInfo, conn, mode);
		originalProcedure = null;
		// The header must exist before buildLayout, because loadNames adds it to the tab, points
		// its default focus at the editor and passes it to CompilePanel.
		nameHeader = new NameEditor(this.dbObject, this.connection, database, true);
		nameHeader.setName("<NEW_PROCEDURE_NAME>");
		this.buildLayout();
	}

	public ProcedureDialog(Frame frame, ServerProfile connInfo, Connection conn, RoutineDef procedure, int mode) {
		super(frame, "Procedure", 580, 545, connInfo, conn, mode);
		this.originalProcedure = procedure;
		// The header is seeded from the given routine's owner, name and specificName before the
		// layout is built.
		nameHeader = new NameEditor(this.dbObject, this.connection, this.originalProcedure.owner, this.originalProcedure.name, this.originalProcedure.specificName, false);
		this.buildLayout();
		// Called after buildLayout, so it replaces the dialect template the layout put in the
		// editor and can reach actionBar.
		this.loadProcedure(this.originalProcedure);
		// Mode 3 only makes the source editor non-editable here.
		if (this.mode == 3) {
			this.makeReadOnly();
		}
	}

	@Override
	public void buildLayout() {
		// The arrays are sized by tabNames and only slot 0 is filled. loadNames fills that panel
		// before the base layout is built.
		this.tabPanels = new JPanel[ProcedureDialog.tabNames.length];
		this.tabPanels[0] = new JPanel();
		this.tabIcons = new Icon[ProcedureDialog.tabNames.length];
		this.tabIcons[0] = IconLoader.getIcon("TAB_GENERAL");
		this.loadNames();
		super.buildLayout();
		// Modes 1 and 3 focus the name field and mode 2 focuses the source editor; any other mode
		// sets no initial focus here.
		if ((this.mode == 1) || (this.mode == 3)) {
			this.setInitialFocus(this.nameHeader.nameField);
		}
		if (this.mode == 2) {
			this.setInitialFocus(this.sourceEditor);
		}
	}

	private void loadNames() {
		JPanel namePanel = new JPanel(new BorderLayout());
		JLabel nameLabel = new JLabel("Procedure");
		nameLabel.setBorder(new EmptyBorder(3, 3, 3, 3));
		EditorFileFilter filter = EditorFileFilter.getDefault();
		// The content type comes from the default file filter. When a connection profile exists,
		// the kit is swapped for the dialect-specific SQL kit.
		this.sourceEditor = new JEditorPane(filter.contentType, "");
		EditorUI editorUI = Utilities.getEditorUI(this.sourceEditor);
		editorUI.setLineNumberEnabled(false);
		if (this.dbObject != null) {
			this.sourceEditor.setEditorKit(SQLStdKit.kitForDialect(this.dbObject.rdbms));
		}
		// Uses the editor UI's own outer component when the text UI is a BaseTextUI, and otherwise
		// wraps the pane in a plain JScrollPane.
		JComponent editorComp = (this.sourceEditor.getUI() instanceof BaseTextUI) ? Utilities.getEditorUI(this.sourceEditor).getExtComponent() : new JScrollPane(this.sourceEditor);
		namePanel.setBorder(new EmptyBorder(10, 10, 10, 10));
		namePanel.add(nameLabel, "North");
		namePanel.add(editorComp, "Center");
		// The footer depends on dialect and mode. Oracle in mode 2 gets a CompilePanel, whose
		// status loadProcedure sets. SQL Server in modes 1 and 2 gets a SyntaxCheckPanel. Every
		// other combination gets no footer.
		if (this.dbObject.isOracle() && (this.mode == 2)) {
			this.actionBar = new CompilePanel(this, this.dbObject, this.connection, this.nameHeader, "PROCEDURE");
			namePanel.add(this.actionBar, "South");
		} else if (this.dbObject.isSqlServer() && ((this.mode == 1) || (this.mode == 2))) {
			this.footerBar = new SyntaxCheckPanel(this, this.dbObject, this.connection);
			namePanel.add(this.footerBar, "South");
		}
		// The dialect template is the starting text; loadProcedure overwrites it for existing
		// routines.
		this.sourceEditor.setText(this.templateText());
		this.nameHeader.defaultFocus = this.sourceEditor;
		this.tabPanels[0].setLayout(new BorderLayout());
		this.tabPanels[0].add(this.nameHeader, "North");
		this.tabPanels[0].add(namePanel, "Center");
	}

	private void makeReadOnly() {
		this.sourceEditor.setEditable(false);
	}

	@Override
	public String getScript() {
		return this.nameHeader.getDatabase();
	}

	private void loadProcedure(RoutineDef procedure) {
		if (procedure == null) {
			return;
		}
		// Header mapping: specificName fills the name field, owner fills the database, and name
		// selects the schema. saveProcedureFields applies the inverse.
		this.nameHeader.setName(procedure.specificName);
		this.nameHeader.setDatabase(procedure.owner);
		this.nameHeader.loadSchemas(procedure.name);
		if (this.actionBar != null) {
			this.actionBar.setStatus(procedure.status);
		}
		// In mode 2 the editor shows a complete statement of the kind buildResult will emit:
		// CREATE OR REPLACE for Oracle or dialects that support it, ALTER for SQL Server and SQL
		// Anywhere, and a plain CREATE otherwise. Other modes show only the language text.
		if (this.mode == 2) {
			if ((!this.dbObject.isOracle()) && (!this.dbObject.supportsCreateOrReplace)) {
				if ((!this.dbObject.isSqlServer()) && (!this.dbObject.isSqlAnywhere)) {
					String createProcedure = RoutineSqlBuilder.createProcedureStatement(this.dbObject, procedure, this.quoteStart, this.quoteEnd, true);
					this.sourceEditor.setText(createProcedure);
				} else {
					String alterProcedure = RoutineSqlBuilder.alterProcedureStatement(this.dbObject, procedure, "\n\t", this.quoteStart, this.quoteEnd, true);
					this.sourceEditor.setText(alterProcedure);
				}
			} else {
				String createReplaceProcedure = RoutineSqlBuilder.createOrReplaceProcedureStatement(this.dbObject, procedure, this.quoteStart, this.quoteEnd, true);
				this.sourceEditor.setText(createReplaceProcedure);
			}
		} else {
			this.sourceEditor.setText(procedure.language);
		}
	}

	private void saveProcedureFields(RoutineDef procedure) {
		if (procedure == null) {
			return;
		}
		// Inverse of loadProcedure's header mapping; the whole editor text goes into both
		// modifiedDate and language.
		procedure.specificName = this.nameHeader.getName();
		procedure.owner = this.nameHeader.getDatabase();
		procedure.name = this.nameHeader.getSchema();
		procedure.modifiedDate = this.sourceEditor.getText();
		procedure.language = this.sourceEditor.getText();
	}

	private String templateText() {
		StringBuffer buf = new StringBuffer();
		// Dialects are checked in order and the first match wins; a profile that matches none gets
		// an empty template.
		if (this.dbObject.isOracle()) {
			buf.append("(<argument_name> [ IN | OUT | NOCOPY [ ... ]]\n");
			buf.append("    <datatype> [<default_value>])\n");
			buf.append("  IS\n");
			buf.append("BEGIN\n");
			buf.append("  <procedure_body>\n");
			buf.append("END;\n");
		} else if (this.dbObject.isDb2()) {
			buf.append("({ IN | OUT | INOUT } <parameter_name> <datatype>)\n");
			buf.append("  [ DYNAMIC RESULT SETS <amount>]\n");
			buf.append("  LANGUAGE SQL\n");
			buf.append("BEGIN\n");
			buf.append("\n");
			buf.append("END\n");
		} else if (this.dbObject.isSqlServer()) {
			buf.append("[ { @parameter data_type }\n");
			buf.append("    [ VARYING ] [ = default ] [ OUTPUT ]\n");
			buf.append("    ] [ ,...n ]\n");
			buf.append("[ WITH { RECOMPILE | ENCRYPTION | RECOMPILE , ENCRYPTION } ]\n");
			buf.append("[ FOR REPLICATION ]\n");
			buf.append("AS <sql_statement> [ ...n ]\n");
		} else if (this.dbObject.isInformix()) {
			buf.append("[[(]@ parameter_name\n");
			buf.append("datatype [( length) | ( precision [, scale])]\n");
			buf.append("[= default][output]\n");
			buf.append("[, @ parameter_name\n");
			buf.append("datatype [( length) | ( precision [, scale])]\n");
			buf.append("[= default][output]]...[)]]\n");
			buf.append("[with recompile]\n");
			buf.append("as SQL_statements\n");
		} else if (this.dbObject.isSqlAnywhere) {
			buf.append("( [ parameter, \u2026 ] )\n");
			buf.append("{ [ RESULT ( result-column, \u2026 ) ]\n");
			buf.append("[ ON EXCEPTION RESUME ]\n");
			buf.append("compound-statement\n");
			buf.append("| AT location-string\n");
			buf.append("| EXTERNAL NAME library-call\n");
			buf.append("| [ DYNAMIC RESULT SETS integer-expression ]\n");
			buf.append("[ EXTERNAL NAME java-call LANGUAGE JAVA ]\n");
			buf.append("}\n");
		} else if (this.dbObject.isSybase()) {
			buf.append("( <parameter_name> <datatype> )\n");
			buf.append("  <statements>\n");
			buf.append("END PROCEDURE\n");
		} else if (this.dbObject.isMySql) {
			buf.append("( OUT <parameter_name> <datatype> )\n");
			buf.append("BEGIN\n");
			buf.append("\tSELECT 'Hello World';\n");
			buf.append("END\n");
		}
		return buf.toString();
	}

	/**
	 * On a failed check it returns kind 2 with a message label, a commented-out name, tab index 0
	 * and the component to focus. On success it returns kind 1 with the DDL text in name. Checks
	 * run in order: empty name, invalid characters, and then, in mode 2 only, parsing of the
	 * editor text.
	 */
	@Override
	public FieldSpec buildResult() {
		String ddlStr = null;
		String[] parts = null;
		Object result = null;
		// A fresh routine with empty fields, so only values read from the form end up in it.
		this.editedProcedure = new RoutineDef("", "", "", "", "", "", "", "");
		this.saveProcedureFields(this.editedProcedure);
		FieldSpec dialogResult = new FieldSpec();
		if (this.editedProcedure.specificName.length() == 0) {
			dialogResult.kind = 2;
			dialogResult.label = "You must specify a procedure name.";
			dialogResult.name = "/* Required: Procedure name */";
			dialogResult.index = 0;
			dialogResult.component = this.nameHeader.nameField;
			return dialogResult;
		}
		if (InputValidator.containsAngleBrackets(this.editedProcedure.specificName)) {
			dialogResult.kind = 2;
			dialogResult.label = "Procedure name has invalid characters.";
			dialogResult.name = "/* Invalid: Procedure name has invalid characters */";
			dialogResult.index = 0;
			dialogResult.component = this.nameHeader.nameField;
			return dialogResult;
		}
		if (this.mode == 2) {
			int type = 0;
			String[] keywords = { "PROCEDURE" };
			// 2: CREATE OR REPLACE dialects, 1: ALTER dialects, 0: drop and re-create
			type = (!this.dbObject.isOracle() && !this.dbObject.supportsCreateOrReplace) ? (((!this.dbObject.isSqlAnywhere) && (!this.dbObject.isSqlServer())) ? 0 : 1) : 2;
			// parts is set only here. The mode 2 DDL branch below relies on this block having run
			// and passed every check.
			parts = SqlTextParser.buildStatementParts(type, keywords, this.sourceEditor.getText());
			// A one-element result carries the parser's error message, which is shown both as the
			// label and inside the commented name.
			if (parts.length == 1) {
				dialogResult.kind = 2;
				dialogResult.label = parts[0];
				dialogResult.name = "/* Invalid: " + parts[0] + " */";
				dialogResult.index = 0;
				dialogResult.component = this.sourceEditor;
				return dialogResult;
			}
			// A four-element result whose third element is null means the statement had no
			// procedure body.
			if ((parts.length == 4) && (parts[2] == null)) {
				dialogResult.kind = 2;
				dialogResult.label = "Procedure source required";
				dialogResult.name = "/* Invalid: Procedure source required */";
				dialogResult.index = 0;
				dialogResult.component = this.sourceEditor;
				return dialogResult;
			}
			// parts[0] is the schema and parts[1] the name parsed from the statement; a missing
			// schema falls back to the header's.
			this.editedProcedure.name = parts[0];
			this.editedProcedure.specificName = parts[1];
			if (this.editedProcedure.name == null) {
				this.editedProcedure.name = this.nameHeader.getSchema();
			}
			// The comparison ignores case, so renaming or moving the procedure through the editor
			// text is refused. For example, header schema HR with text for SCOTT.P fails here.
			if ((!this.editedProcedure.name.equalsIgnoreCase(this.nameHeader.getSchema())) || (!this.editedProcedure.specificName.equalsIgnoreCase(this.nameHeader.getName()))) {
				dialogResult.kind = 2;
				dialogResult.label = "Procedure name and schema name must match the editing object";
				dialogResult.name = "/* Invalid: Procedure name and schema name \n\tmust match the editing object */";
				dialogResult.index = 0;
				dialogResult.component = this.sourceEditor;
				return dialogResult;
			}
		}
		if (this.mode == 1) {
			// Mode 1 emits the generated header line followed by the raw editor text, so the
			// editor must hold everything after the name, as the template shows.
			ddlStr = "CREATE PROCEDURE " + this.editedProcedure.toSql(this.dbObject, true, this.quoteStart, this.quoteEnd) + "\n";
			ddlStr = ddlStr + this.sourceEditor.getText();
		} else if (this.mode == 2) {
			if ((!this.dbObject.isOracle()) && (!this.dbObject.supportsCreateOrReplace)) {
				if ((!this.dbObject.isSqlAnywhere) && (!this.dbObject.isSqlServer())) {
					// Drop-and-recreate: the DROP names the original routine, a GO line separates
					// it, then parts[3] comes before and parts[2] after the rebuilt CREATE header.
					ddlStr = RoutineSqlBuilder.dropProcedureStatement(this.dbObject, this.originalProcedure, this.quoteStart, this.quoteEnd, true);
					ddlStr = ddlStr + "\nGO\n";
					ddlStr = ddlStr + parts[3];
					ddlStr = ddlStr + "CREATE PROCEDURE " + this.editedProcedure.toSql(this.dbObject, true, this.quoteStart, this.quoteEnd);
					ddlStr = ddlStr + parts[2];
				} else {
					ddlStr = parts[3];
					ddlStr = ddlStr + "ALTER PROCEDURE " + this.editedProcedure.toSql(this.dbObject, true, this.quoteStart, this.quoteEnd);
					ddlStr = ddlStr + parts[2];
				}
			} else {
				// For Oracle, for example, the result is parts[3], then CREATE OR REPLACE
				// PROCEDURE with the header, then parts[2].
				ddlStr = parts[3];
				ddlStr = ddlStr + "CREATE OR REPLACE PROCEDURE " + this.editedProcedure.toSql(this.dbObject, true, this.quoteStart, this.quoteEnd);
				ddlStr = ddlStr + parts[2];
			}
		} else {
			// Any other mode, including 3, succeeds with an empty script.
			ddlStr = "";
		}
		dialogResult.kind = 1;
		dialogResult.name = ddlStr;
		return dialogResult;
	}

	@Override
	public String getExtraScript() {
		// Uses a throwaway routine, so building the compile statement leaves editedProcedure
		// untouched.
		RoutineDef tmpProcedure = new RoutineDef("", "", "", "", "", "", "", "");
		this.saveProcedureFields(tmpProcedure);
		return RoutineSqlBuilder.compileProcedureStatement(this.dbObject, tmpProcedure, this.quoteStart, this.quoteEnd, true);
	}

	@Override
	public void onLoad() {
		// The new-procedure constructor leaves originalProcedure null, so there is nothing to
		// reload.
		if (this.originalProcedure == null) {
			return;
		}
		// Re-reads the routine and its parameters from the database, replacing the constructor's
		// copy. If the lookup returns null, the constructor's copy and the earlier text stay.
		RoutineDef loadedProcedure = ObjectLister.getProcedure(this.dbObject, this.connection, this.originalProcedure.owner, this.originalProcedure.name, this.originalProcedure.specificName, this.originalProcedure.createdBy);
		if (loadedProcedure != null) {
			// The reloaded routine, with its parameters, becomes originalProcedure, which
			// buildResult later uses for the drop statement.
			this.originalProcedure = OverloadResolver.loadParams(this.dbObject, this.connection, loadedProcedure);
			this.loadProcedure(this.originalProcedure);
		}
	}

	@Override
	public int getTabCount() {
		return ProcedureDialog.tabNames.length;
	}

	/**
	 * The tab accessors index single-entry arrays, so any index other than 0 throws
	 * ArrayIndexOutOfBoundsException.
	 */
	@Override
	public String getTabTitle(int index) {
		return ProcedureDialog.tabNames[index];
	}

	@Override
	public JPanel getTabPanel(int index) {
		return this.tabPanels[index];
	}

	@Override
	public Icon getTabIcon(int index) {
		return this.tabIcons[index];
	}
}
