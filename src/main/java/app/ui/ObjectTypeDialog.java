/*
 * Dialog for creating, replacing or viewing a database object type, with a name editor above two
 * SQL editors for the specification and the body. The mode passed in sets the behaviour: 1
 * creates, 2 emits CREATE OR REPLACE for an existing type, and 3 only shows it. The constructors
 * build the name panel and then call buildLayout, which creates the editors. The second
 * constructor then loads the existing type into them, and onLoad reloads it from the database.
 * buildResult turns the entered name and body text into DDL or a validation error, and
 * getExtraScript builds a second script from the same fields.
 */
package app.ui;

import com.torsalor.aquaeditor.SQLStdKit;

import java.awt.BorderLayout;
import java.awt.Dimension;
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

public final class ObjectTypeDialog
	extends DialogBase
{
	/**
	 * There is a single tab: tabPanels and tabIcons are sized from this array and the tab
	 * accessors index into it, so only index 0 is valid.
	 */
	private static final String[] tabNames = new String[] { "General" };
	
	private JPanel[] tabPanels = null;
	private Icon[] tabIcons = null;

	private ObjectTypeInfo typeInfo = null;
	/**
	 * Rebuilt from the current dialog fields on every buildResult call; it is kept apart from
	 * typeInfo, which holds the loaded type.
	 */
	private ObjectTypeInfo pendingType = null;

	private NameEditor namePanel;
	private CompilePanel grantsPanel = null;
	private SyntaxCheckPanel dependenciesPanel = null;

	private JEditorPane specEditor;
	private JEditorPane bodyEditor;
	
	public ObjectTypeDialog(Frame owner, ServerProfile connInfo, Connection connection, String schema, int mode)
	{
		super(owner, "Object Type", 580, 545, connInfo, connection, mode);
		
		this.typeInfo = null;
		
		// The name panel must exist before buildLayout, because loadNames places it in the tab and
		// buildLayout may set focus on its name field.
		namePanel = new NameEditor(this.dbObject, this.connection, schema, true);
		namePanel.setName("<NEW_OBJECT_TYPE>");
		
		buildLayout();
	}//ObjectTypeDialog
	
	public ObjectTypeDialog(Frame owner, ServerProfile connInfo, Connection connection, ObjectTypeInfo typeInfo, int mode)
	{
		super(owner, "Object Type", 580, 545, connInfo, connection, mode);
		
		this.typeInfo = typeInfo;

		namePanel = new NameEditor(this.dbObject, this.connection,
			this.typeInfo.schemaName, this.typeInfo.objectName, this.typeInfo.ownerName, false);
		
		buildLayout();

		// populate runs after buildLayout because it writes into the editors that buildLayout
		// creates.
		populate(this.typeInfo);
		
		// mode 3: view only
		if (this.mode == 3)
			makeReadOnly();
	}//ObjectTypeDialog
	
	@Override
	public final void buildLayout()
	{
		// The tab arrays and both editors are built before super.buildLayout() runs. The focus
		// choices below depend on bodyEditor, which loadNames creates.
		this.tabPanels = new JPanel[tabNames.length];
		this.tabPanels[0] = new JPanel();

		tabIcons = new Icon[tabNames.length];
		tabIcons[0] = IconLoader.getIcon("TAB_GENERAL");
		
		loadNames();
		
		super.buildLayout();
		
		// Create and view modes start in the name field; mode 2 starts in the body editor.
		if (this.mode == 1 || this.mode == 3)
			setInitialFocus(namePanel.nameField);
		
		if (this.mode == 2)
			setInitialFocus(bodyEditor);
		
		this.namePanel.defaultFocus = bodyEditor;
	}//buildLayout
	
	private void loadNames()
	{
		// Specification area: a label above an SQL editor with line numbers turned off.
		JPanel specPanel = new JPanel(new BorderLayout());
		JLabel specLabel = new JLabel("Specification");
		specLabel.setBorder(new EmptyBorder(3, 3, 3, 3));
		
		EditorFileFilter ctx = EditorFileFilter.getDefault();
		specEditor = new JEditorPane(ctx.contentType, "");
		
		EditorUI editorUI = Utilities.getEditorUI(specEditor);
		editorUI.setLineNumberEnabled(false);
		
		// The editor kit follows the connection's SQL dialect. Without a dbObject, the kit for the
		// default content type stays in place.
		if (dbObject != null)
			specEditor.setEditorKit(SQLStdKit.kitForDialect(dbObject.rdbms));
		
		JComponent specScroll;
		// When the NetBeans editor UI is installed, its extended component wraps the editor;
		// otherwise a plain JScrollPane holds it.
		if (specEditor.getUI() instanceof BaseTextUI)
			specScroll = Utilities.getEditorUI(specEditor).getExtComponent();
		else
			specScroll = new JScrollPane(specEditor);
		
		specPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
		specPanel.add(specLabel, BorderLayout.NORTH);
		specPanel.add(specScroll, BorderLayout.CENTER);
		
		JPanel bodyPanel = new JPanel(new BorderLayout());
		JLabel bodyLabel = new JLabel("Body");
		bodyLabel.setBorder(new EmptyBorder(3, 3, 3, 3));
		
		bodyEditor = new JEditorPane(ctx.contentType, "");

		editorUI = Utilities.getEditorUI(bodyEditor);
		editorUI.setLineNumberEnabled(false);
		
		if (dbObject != null)
			bodyEditor.setEditorKit(SQLStdKit.kitForDialect(dbObject.rdbms));
		
		JComponent bodyScroll;
		if (bodyEditor.getUI() instanceof BaseTextUI)
			bodyScroll = Utilities.getEditorUI(bodyEditor).getExtComponent();
		else
			bodyScroll = new JScrollPane(bodyEditor);
		
		bodyPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
		bodyPanel.add(bodyLabel, BorderLayout.NORTH);
		bodyPanel.add(bodyScroll, BorderLayout.CENTER);
		
		// Only Oracle in mode 2 gets the compile panel, and only SQL Server in mode 1 or 2 gets
		// the syntax check panel. Any other combination leaves the south of the body area empty.
		if (dbObject.isOracle() && this.mode == 2)
		{
			this.grantsPanel = new CompilePanel(this, dbObject, connection, this.namePanel, "TYPE");
			bodyPanel.add(grantsPanel, BorderLayout.SOUTH);
		}
		else if (this.dbObject.isSqlServer() && (mode == 1 || mode == 2))
		{
			dependenciesPanel = new SyntaxCheckPanel(this, this.dbObject, connection);
			bodyPanel.add(dependenciesPanel, BorderLayout.SOUTH);
		}		
		
		// A new type starts from a skeleton for its dialect; populate may replace this text later.
		bodyEditor.setText(this.getTemplateText());
		this.namePanel.defaultFocus = bodyEditor;
		
		// In bodyPanel2 the specification sits in NORTH at its preferred height of 130, and the
		// body in CENTER takes the remaining space. The 0 widths have no effect because
		// BorderLayout stretches both panels across.
		specPanel.setPreferredSize(new Dimension(0, 130));
		bodyPanel.setPreferredSize(new Dimension(0, 200));
		JPanel bodyPanel2 = new JPanel(new BorderLayout());
		bodyPanel2.add(specPanel, BorderLayout.NORTH);
		bodyPanel2.add(bodyPanel, BorderLayout.CENTER);
		
		// The single tab shows the name panel on top and both editors below it.
		this.tabPanels[0].setLayout(new BorderLayout());
		this.tabPanels[0].add(this.namePanel, BorderLayout.NORTH);
		this.tabPanels[0].add(bodyPanel2, BorderLayout.CENTER);
	}//loadNames

	private void makeReadOnly()
	// Called when the mode is VIEW.
	{
		bodyEditor.setEditable(false);
	}//makeReadOnly

	@Override
	public final String getScript()
	{
		// Returns the database value held by the name panel, not any editor text.
		return this.namePanel.getDatabase();
	}//getScript
	
	private void populate(ObjectTypeInfo objTypeInfo)
	{
		if (objTypeInfo == null)
			return;
		
		// Info fields map onto the name panel as ownerName to name, schemaName to database and
		// objectName to the schema list; collectInfo reads them back with the same mapping.
		namePanel.setName(objTypeInfo.ownerName);
		namePanel.setDatabase(objTypeInfo.schemaName);
		namePanel.loadSchemas(objTypeInfo.objectName);
		
		// The compile panel exists only for Oracle in mode 2, so the status is shown only then.
		if (this.grantsPanel != null)
			grantsPanel.setStatus(objTypeInfo.status);
		
		// In mode 2 only Oracle gets generated specification and body scripts; other dialects keep
		// the template text. Modes 1 and 3 put the stored type text into the body editor.
		if (this.mode == 2)
		{
			if (!dbObject.isOracle())
				return;

			String specSql = TypeScriptBuilder.replaceTypeSpecScript(this.dbObject, objTypeInfo,
				this.quoteStart, this.quoteEnd, true);
			specEditor.setText(specSql);
			
			String bodySql = TypeScriptBuilder.replaceTypeBodyScript(this.dbObject, objTypeInfo,
				this.quoteStart, this.quoteEnd, true);
			bodyEditor.setText(bodySql);
		}
		else
		{
			bodyEditor.setText(objTypeInfo.type);
		}
	}//populate

	private void collectInfo(ObjectTypeInfo objTypeInfo)
	// Copy the data entered in this dialog into the
	// specified type info.
	{
		if (objTypeInfo == null)
			return;
		
		objTypeInfo.ownerName = namePanel.getName();
		objTypeInfo.schemaName = namePanel.getDatabase();
		objTypeInfo.objectName = namePanel.getSchema();
		// Only the body editor's text becomes the type; the specification editor is not read here.
		objTypeInfo.type = bodyEditor.getText();
	}//collectInfo
	
	private String getTemplateText()
	{
		StringBuffer sql = new StringBuffer();
		// Dialects are tested in this order and the first match wins; when none matches, the
		// template is an empty string.
		if (dbObject.isOracle()) {
				sql.append("(<argument_name> [ IN | OUT | NOCOPY [ ... ]]\n");
				sql.append("    <datatype> [<default_value>])\n");
				sql.append("  IS\n");
				sql.append("BEGIN\n");
				sql.append("  <procedure_body>\n");
				sql.append("END;\n");
		} else if (dbObject.isDb2()) {
			sql.append("({ IN | OUT | INOUT } <parameter_name> <datatype>)\n");
			sql.append("  [ DYNAMIC RESULT SETS <amount>]\n");
			sql.append("  LANGUAGE SQL\n");
			sql.append("BEGIN\n");
			sql.append("\n");
			sql.append("END\n");
		} else if (dbObject.isSqlServer()) {
			sql.append("[ { @parameter data_type }\n");
			sql.append("    [ VARYING ] [ = default ] [ OUTPUT ]\n");
			sql.append("    ] [ ,...n ]\n");
			sql.append("[ WITH { RECOMPILE | ENCRYPTION | RECOMPILE , ENCRYPTION } ]\n");
			sql.append("[ FOR REPLICATION ]\n");
			sql.append("AS <sql_statement> [ ...n ]\n");
		} else if (dbObject.isSybaseAse()) {
			sql.append("[[(]@ parameter_name\n");
			sql.append("datatype [( length) | ( precision [, scale])]\n");
			sql.append("[= default][output]\n");
			sql.append("[, @ parameter_name\n");
			sql.append("datatype [( length) | ( precision [, scale])]\n");
			sql.append("[= default][output]]...[)]]\n");
			sql.append("[with recompile]\n");
			sql.append("as SQL_statements\n");
		} else if (dbObject.sybaseAnywhere) {
			sql.append("( [ parameter, \u2026 ] )\n");
			sql.append("{ [ RESULT ( result-column, \u2026 ) ]\n");
			sql.append("[ ON EXCEPTION RESUME ]\n");
			sql.append("compound-statement\n");
			sql.append("| AT location-string\n");
			sql.append("| EXTERNAL NAME library-call\n");
			sql.append("| [ DYNAMIC RESULT SETS integer-expression ]\n");
			sql.append("[ EXTERNAL NAME java-call LANGUAGE JAVA ]\n");
			sql.append("}\n");
		} else if (dbObject.isInformix()) {
			sql.append("( <parameter_name> <datatype> )\n");
			sql.append("  <statements>\n");
			sql.append("END PROCEDURE\n");
		} else if (dbObject.mysql) {
			sql.append("( OUT <parameter_name> <datatype> )\n");
			sql.append("BEGIN\n");
			sql.append("\tSELECT 'Hello World';\n");
			sql.append("END\n");
		}
		return sql.toString();
	}

	@Override
	public final FieldSpec buildResult()
	{
		// kind 2 marks rejected input: the message goes in label, a comment form of it in name,
		// tab index 0 in index, and the component to focus in component. kind 1 marks success,
		// with the DDL in name. The checks run in order and the first failure returns.
		FieldSpec result = null;
		this.pendingType = new ObjectTypeInfo("", "", "");
		collectInfo(pendingType);
		result = new FieldSpec();
		String[] parsedSql = null;
		// An empty name is rejected before any dialect-specific parsing.
		if (this.pendingType.ownerName.length() == 0)
		{
			result.kind = 2;
			result.label = "You must specify a procedure name.";
			result.name = "/* Required: Procedure name */";
			result.index = 0;
			result.component = this.namePanel.nameField;
			return result;
		}
		else if (InputValidator.containsAngleBrackets(this.pendingType.ownerName))
		{
			result.kind = 2;
			result.label = "Procedure name has invalid characters.";
			result.name = "/* Invalid: Procedure name has invalid characters */";
			result.index = 0;
			result.component = this.namePanel.nameField;
			return result;
		}
		else if (this.mode == 2)
		{
			String[] possibleKeywords = {"TYPE"};
			
			// Parser flavour passed on: 2 for Oracle or Oracle-compatible, 1 for SQL Anywhere or
			// SQL Server, 0 otherwise.
			int sqlType = 0;
			if (dbObject.isOracle() || dbObject.oracleCompatible)
				sqlType = 2;
			else if (dbObject.sybaseAnywhere || dbObject.isSqlServer())
				sqlType = 1;
				
			parsedSql = SqlTextParser.buildStatementParts(sqlType, possibleKeywords,
				bodyEditor.getText());
			
			// A one-element result carries a parse error message in slot 0.
			if (parsedSql.length == 1)
			{
				result.kind = 2;
				result.label = parsedSql[0];
				result.name = "/* Invalid: " + parsedSql[0] + " */";
				result.index = 0;
				result.component = bodyEditor;
				return result;
			}
			
			// A four-element result holds the source in slot 2; a null there is reported as
			// missing source.
			if (parsedSql.length == 4 && parsedSql[2] == null)
			{
				result.kind = 2;
				result.label = "Procedure source required";
				result.name = "/* Invalid: Procedure source required */";
				result.index = 0;
				result.component = bodyEditor;
				return result;
			}
			
			// Slots 0 and 1 replace the pending object and owner names. A missing object name
			// falls back to the name panel's schema.
			this.pendingType.objectName = parsedSql[0];
			this.pendingType.ownerName = parsedSql[1];
			
			if (this.pendingType.objectName == null)
				this.pendingType.objectName = this.namePanel.getSchema();
			
			// The names parsed from the text must match the name panel ignoring case, so "abc"
			// passes against "ABC". Any other name rejects the edit.
			if (!this.pendingType.objectName.equalsIgnoreCase(this.namePanel.getSchema())
				|| !this.pendingType.ownerName.equalsIgnoreCase(this.namePanel.getName()))
			{
				result.kind = 2;
				result.label = "Procedure name and schema name must match the editing object";
				result.name = "/* Invalid: Procedure name and schema name \n\tmust match the editing object */";
				result.index = 0;
				result.component = bodyEditor;
				return result;
			}
		}
		
		String ddl = "";
		
		// Mode 1 puts CREATE TYPE, the generated name and a newline before the raw body text. Mode
		// 2 joins slot 3 of the parse, CREATE OR REPLACE TYPE, the generated name and slot 2. Mode
		// 3 leaves the DDL empty but still returns kind 1.
		if (this.mode == 1)
		{
			ddl = "CREATE TYPE " + this.pendingType.generateSql(this.dbObject, this.quoteStart, this.quoteEnd) + "\n";
			ddl = ddl + bodyEditor.getText();
		}
		else if (this.mode == 2)
		{
			String followOnSql = parsedSql[3];
			followOnSql = followOnSql + "CREATE OR REPLACE TYPE " +
				this.pendingType.generateSql(this.dbObject, this.quoteStart, this.quoteEnd);
			ddl = followOnSql + parsedSql[2];
		}
		
		result.kind = 1;
		result.name = ddl;
		return result;
	}//buildResult

	@Override
	public final String getExtraScript()
	{
		// Works on a fresh info object, so the pendingType built by buildResult is not touched.
		ObjectTypeInfo objTypeInfo = new ObjectTypeInfo("", "", "");
		collectInfo(objTypeInfo);
		
		return TypeScriptBuilder.compileTypeScript(this.dbObject, objTypeInfo,
			"\n\t", this.quoteStart, this.quoteEnd, true);
	}//getExtraScript

	@Override
	public final void onLoad()
	{
		// Create mode has no existing type to reload.
		if (typeInfo == null)
			return;

		// Reloads the type by schema, object and owner name and fills the dialog again, replacing
		// what the constructor's populate wrote.
		typeInfo = DbTypeLoader.findType(dbObject, connection, typeInfo.schemaName, typeInfo.objectName, typeInfo.ownerName);
		populate(typeInfo);
	}//onLoad
	
	@Override
	public final int getTabCount()
	{
		return tabNames.length;
	}//getTabCount
	
	@Override
	public final String getTabTitle(int tabIndex)
	{
		return tabNames[tabIndex];
	}//getTabTitle
	
	@Override
	public final JPanel getTabPanel(int tabIndex)
	{
		return tabPanels[tabIndex];
	}//getTabPanel
	
	@Override
	public final Icon getTabIcon(int tabIndex)
	{
		return tabIcons[tabIndex];
	}//getTabIcon
}
