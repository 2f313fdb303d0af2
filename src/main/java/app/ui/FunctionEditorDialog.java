/*
 * Provides a dialog for writing a new database function, editing an existing one or viewing it,
 * and turns the result into a SQL script. The constructors build the name header and then the
 * single General tab, which holds a source pane loaded with dialect-specific template text. For an
 * existing function, showInfo fills the header and source, and onLoad reloads the routine and its
 * parameters from the catalog and shows them again. buildResult reads the header and source into a
 * fresh FunctionInfo, validates them, and returns either an error description or the script. In
 * edit mode that script is CREATE OR REPLACE, ALTER, or DROP followed by CREATE, depending on the
 * dialect.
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
import javax.swing.text.EditorKit;

import org.netbeans.editor.BaseTextUI;
import org.netbeans.editor.EditorUI;
import org.netbeans.editor.Utilities;

public final class FunctionEditorDialog extends DialogBase
{
	/**
	 * There is only one tab, and getTabCount and both tab arrays take their size from this array.
	 */
	private static final String[] tabNames = new String[]
		{
			"General"
		};

	private JPanel[] tabPanels = null;
	private Icon[] tabIcons = null;

	private CompilePanel permissionsPanel = null;
	private SyntaxCheckPanel extraPanel = null;

	private JEditorPane textArea;
	private NameEditor headerPanel;

	/**
	 * fp holds what the latest buildResult read. oldFp is the function being shown, which onLoad
	 * may replace with the catalog copy, and it is null for a new function.
	 */
	private FunctionInfo fp, oldFp;

	public FunctionEditorDialog(
		Frame owner,
		ServerProfile info,
		Connection controlConnection,
		String schemaName,
		int mode)
	{
		super(
			owner,
			"Function",
			580, 545,
			info,
			controlConnection,
			mode);

		oldFp = null;

		headerPanel = new NameEditor(dbObject, this.connection, schemaName, true);
		headerPanel.setName("<NEW_FUNCTION_NAME>");

		// headerPanel must exist before this call, because loadNames adds it to the tab and sets
		// its defaultFocus.
		buildLayout();
	}

	public FunctionEditorDialog(
		Frame owner,
		ServerProfile info,
		Connection controlConnection,
		FunctionInfo fInfo,
		int mode)
	{
		super(
			owner,
			"Function",
			580, 545,
			info,
			controlConnection,
			mode);

		oldFp = fInfo;

		headerPanel = new NameEditor(dbObject, this.connection, oldFp.database, false);

		buildLayout();

		// This runs after buildLayout because it writes into textArea and permissionsPanel, which
		// loadNames creates, and it replaces the template text.
		showInfo(oldFp);

		// view mode
		if (this.mode == 3)
		{
			// Only the source pane is made non-editable.
			makeReadOnly();
		}
	}

	@Override
	public final void buildLayout()
	{
		// The arrays and the panel content are filled before super.buildLayout runs, so the tab
		// accessors already return built entries.
		tabPanels = new JPanel[tabNames.length];
		tabPanels[0] = new JPanel();

		tabIcons = new Icon[tabNames.length];
		tabIcons[0] = IconLoader.getIcon("TAB_GENERAL");

		loadNames();

		super.buildLayout();

		// insert or view mode
		if (mode == 1 || mode == 3)
		{
			// New and view dialogs start on the name field. Edit dialogs start in the source text.
			setInitialFocus(headerPanel.nameField);
		}
		// edit mode
		if (mode == 2)
		{
			setInitialFocus(textArea);
		}
	}

	/**
	 * Builds the General tab with the header at the top, the source editor in the centre, and, for
	 * some dialects, a bar at the bottom. This is where textArea is created for every other
	 * method.
	 */
	private void loadNames()
	{
		JComponent sourceHolder;
		JPanel sourcePanel = new JPanel(new BorderLayout());
		JLabel sourceLabel = new JLabel("Function");
		sourceLabel.setBorder(new EmptyBorder(3, 3, 3, 3));

		EditorFileFilter fileFilter = EditorFileFilter.getDefault();
		String kitType = fileFilter.contentType;
		// The pane starts with the default filter's content type. Its kit is swapped for the
		// dialect kit when dbObject is known.
		textArea = new JEditorPane(kitType, "");

		EditorUI editorUi = Utilities.getEditorUI(textArea);
		editorUi.setLineNumberEnabled(false);

		if (dbObject != null)
		{
			EditorKit editorKit = SQLStdKit.kitForDialect(dbObject.rdbms);
			textArea.setEditorKit(editorKit);
		}

		textArea.setText(templateText());

		// A NetBeans editor UI supplies its own outer component for the pane. Any other UI gets a
		// plain scroll pane.
		if (textArea.getUI() instanceof BaseTextUI)
		{
			sourceHolder = Utilities.getEditorUI(textArea).getExtComponent();
		}
		else
		{
			sourceHolder = new JScrollPane(textArea);
		}

		sourcePanel.setBorder(new EmptyBorder(10, 10, 10, 10));
		sourcePanel.add(sourceLabel, BorderLayout.NORTH);
		sourcePanel.add(sourceHolder, BorderLayout.CENTER);

		// Oracle in edit mode gets a compile bar, and SQL Server in insert or edit mode gets a
		// syntax-check bar. In every other case permissionsPanel and extraPanel stay null, which
		// showInfo checks.
		if (dbObject.isOracle() && mode == 2)
		{
			permissionsPanel = new CompilePanel(this, dbObject, connection, headerPanel, "FUNCTION");
			sourcePanel.add(permissionsPanel, BorderLayout.SOUTH);
		}
		else if (dbObject.isSqlServer() && (mode == 1 || mode == 2))
		{
			// add check-syntax bar
			extraPanel = new SyntaxCheckPanel(this, dbObject, connection);
			sourcePanel.add(extraPanel, BorderLayout.SOUTH);
		}

		headerPanel.defaultFocus = textArea;

		// attach to tabs
		tabPanels[0].setLayout(new BorderLayout());
		tabPanels[0].add(headerPanel, BorderLayout.NORTH);
		tabPanels[0].add(sourcePanel, BorderLayout.CENTER);
	}

	private void makeReadOnly()
	{
		textArea.setEditable(false);
	}

	@Override
	public final String getScript()
	{
		return headerPanel.getDatabase();
	}

	/**
	 * A null argument leaves the template text in place.
	 */
	private void showInfo(FunctionInfo fInfo)
	{
		if (fInfo == null)
		{
			return;
		}

		headerPanel.setName(fInfo.specificName);
		headerPanel.setDatabase(fInfo.database);
		headerPanel.loadSchemas(fInfo.schema);

		if (permissionsPanel != null)
		{
			permissionsPanel.setStatus(fInfo.status);
		}

		// Edit mode picks its text by the same dialect order that buildResult uses to choose the
		// statement form it parses back.
		if (mode == 2)
		{
			if (dbObject.isOracle() || dbObject.postgres)
			{
				textArea.setText(FunctionSqlBuilder.buildCreateOrReplaceFunctionSql(dbObject, fInfo, quoteStart, quoteEnd, true));
			}
			else if (dbObject.isSqlServer() || dbObject.supportsAlterFunction)
			{
				textArea.setText(FunctionSqlBuilder.buildAlterFunctionSql(dbObject, fInfo, "\n\t", quoteStart, quoteEnd, true));
			}
			else
			{
				textArea.setText(FunctionSqlBuilder.buildCreateFunctionSql(dbObject, fInfo, quoteStart, quoteEnd, true));
			}
		}
		else
		{
			if (dbObject.isOracle() || dbObject.postgres)
			{
				textArea.setText(FunctionSqlBuilder.buildCreateFunctionSql(dbObject, fInfo, quoteStart, quoteEnd, true));
			}
			else
			{
				textArea.setText(fInfo.body);
			}
		}
	}
	
	/**
	 * Only the name, database, schema and body are written. Other fields keep what the caller's
	 * object already held, and a null target is ignored.
	 */
	private void readInfo(FunctionInfo aTarget)
	{
		if (aTarget == null)
		{
			return;
		}
		// As RoutineDef.toSql reads them: name holds the schema, specificName the function name.
		aTarget.specificName = headerPanel.getName();
		aTarget.database = headerPanel.getDatabase();
		aTarget.name = aTarget.schema = headerPanel.getSchema();
		aTarget.body = textArea.getText();
	}

	/**
	 * The first matching dialect wins, and an unmatched dialect yields an empty string. The
	 * template starts at the parameter list because insert mode prepends "CREATE FUNCTION" and the
	 * name itself.
	 */
	private String templateText()
	{
		StringBuffer ret = new StringBuffer();

		if (dbObject.isOracle())
		{
			// main signature / params
			ret.append("(<argument_name> [ IN | OUT | NOCOPY [ ... ]]\n");
			ret.append("  <datatype> [<default_value>])\n");

			ret.append("RETURN <datatype>\n");
			ret.append("  IS\n");
			ret.append("BEGIN\n");
			ret.append("  <function_body>\n");
			ret.append("END;\n");
		}
		else if (dbObject.isDB2())
		{
			ret.append("(<parameter_name> <datatype>)\n");
			ret.append("  RETURNS <datatype>\n");
			ret.append("  LANGUAGE SQL\n");
			ret.append("BEGIN\n");
			ret.append("  <function_body>\n");
			ret.append("END\n");
		}
		else if (dbObject.isSqlServer())
		{
			// main signature / params
			ret.append("( [ { @parameter_name [AS] scalar_parameter_data_type [ = default ] }\n");
			ret.append("    [ ,...n ] ] )\n");

			ret.append("  RETURNS <datatype>\n");
			ret.append("[ WITH { ENCRYPTION | SCHEMABINDING } [ [ , ... ] ]\n");
			ret.append("[ AS ]\n");
			ret.append("BEGIN\n");
			ret.append("  <function_body>\n");
			ret.append("  RETURN <scalar_expression>\n");
			ret.append("END\n");
		}
		else if (dbObject.isInformix())
		{
			// main signature / params
			ret.append("( <parameter_name> <datatype> )\n");
			ret.append("  RETURNS <datatype>\n");
			ret.append("  <statements>\n");
			ret.append("END FUNCTION\n");
		}
		else if (dbObject.postgres)
		{
			// main signature / params
			ret.append("( [ <datatype> [, ...] ] ) RETURNS <datatype>\n");
			ret.append("  AS\n");
			ret.append("'BEGIN\n");
			ret.append("\n");
			ret.append("END' LANGUAGE \u2019<language_name>\u2019\n");
		}
		else if (dbObject.mysql)
		{
			// main signature / params
			ret.append("(<parameter_name> <datatype>) RETURNS <datatype>\n");
			ret.append("RETURN 'Hello World'\n");
		}

		return ret.toString();
	}

	/**
	 * A result of kind 2 carries a message, a comment-form name and a component to focus. A result
	 * of kind 1 carries the script in name.
	 */
	@Override
	public final FieldSpec buildResult()
	{
		String sql;
		String[] firstAndLast = null;

		// A fresh object on each call keeps values from an earlier attempt from leaking into this
		// one.
		fp = new FunctionInfo("", "", "", "", "", "", "", "");
		readInfo(fp);

		FieldSpec ret = new FieldSpec();

		// The name checks run before any parsing, so an empty or bracketed name is reported on the
		// name field even in edit mode.
		if (fp.specificName.length() == 0)
		{
			ret.kind = 2;
			ret.label = "You must specify a function name.";
			ret.name = "/* Required: Function name */";
			ret.index = 0;
			ret.component = headerPanel.nameField;
			return ret;
		}

		if (InputValidator.containsAngleBrackets(fp.specificName))
		{
			ret.kind = 2;
			ret.label = "Function name has invalid characters.";
			ret.name = "/* Invalid: Function name has invalid characters */";
			ret.index = 0;
			ret.component = headerPanel.nameField;
			return ret;
		}

		if (mode == 2)
		{
			int expectedMatchType;
			
			// The value follows the three edit-mode branches of showInfo: 2 where CREATE OR
			// REPLACE text is shown, 1 where ALTER text is shown, and 0 otherwise.
			if (dbObject.isOracle() || dbObject.postgres)
			{
				expectedMatchType = 2;
			}
			else if (dbObject.supportsAlterFunction || dbObject.isSqlServer())
			{
				expectedMatchType = 1;
			}
			else
			{
				expectedMatchType = 0;
			}
			
			// parts: [0] schema, [1] name, [2] text after the name, [3] text before the statement
			// A PostgreSQL procedure (no result) is loaded and saved as a PROCEDURE.
			firstAndLast = SqlTextParser.buildStatementParts(expectedMatchType, new String[] { oldFp.resultText == null ? "PROCEDURE" : "FUNCTION" }, textArea.getText());
			
			// A one-element result holds the parser's error message, which is shown as it is.
			if (firstAndLast.length == 1)
			{
				ret.kind = 2;
				ret.label = firstAndLast[0];
				ret.name = "/* Invalid: " + ret.label + " */";
				ret.index = 0;
				ret.component = textArea;
				return ret;
			}

			if (firstAndLast.length == 4
				&& firstAndLast[2] == null) // empty body
			{
				ret.kind = 2;
				ret.label = "Function source required";
				ret.name = "/* Invalid: Function source required */";
				ret.index = 0;
				ret.component = textArea;
				return ret;
			}

			// set object identifiers
			fp.schema = firstAndLast[0];
			fp.specificName = firstAndLast[1];

			// A statement without a schema falls back to the header schema. The check then fails
			// only on a different explicit schema or name, and it ignores case, so "dbo.MyFunc"
			// matches the schema DBO with the name myfunc.
			if (fp.schema == null)
			{
				fp.schema = headerPanel.getSchema();
			}

			if (!fp.schema.equalsIgnoreCase(headerPanel.getSchema())
				|| !fp.specificName.equalsIgnoreCase(headerPanel.getName()))
			{
				ret.kind = 2;
				ret.label = "Function name and schema name must match the editing object";
				ret.name = "/* Invalid: Function name and schema name \n\tmust match the editing object */";
				ret.index = 0;
				ret.component = textArea;
				return ret;
			}
		}

		if (mode == 1)
		{
			// The script is "CREATE FUNCTION", the quoted identifier, a newline, and then the
			// whole editor text with the user's parameters and body.
			sql = "CREATE FUNCTION " + fp.toSql(dbObject, true, quoteStart, quoteEnd) + "\n";
			sql = sql + textArea.getText();
		}
		else if (mode == 2)
		{
			// The statement is rebuilt as the text before it ([3]), then a canonical keyword and
			// identifier, then the text after the name ([2]). The user's own keyword and name
			// spelling are replaced this way.
			if (dbObject.isOracle() || dbObject.postgres)
			{
				sql = firstAndLast[3];
				sql += "CREATE OR REPLACE " + (oldFp.resultText == null ? "PROCEDURE " : "FUNCTION ") + fp.toSql(dbObject, true, quoteStart, quoteEnd);
				sql += firstAndLast[2];
			}
			else if (dbObject.supportsAlterFunction || dbObject.isSqlServer())
			{
				sql = firstAndLast[3];
				sql += "ALTER FUNCTION " + fp.toSql(dbObject, true, quoteStart, quoteEnd);
				sql += firstAndLast[2];
			}
			else
			{
				// Dialects with no replace or alter form drop the old function by its original
				// identity first. A GO line separates the drop from the new CREATE.
				sql = FunctionSqlBuilder.buildDropFunctionSql(dbObject, oldFp, quoteStart, quoteEnd, true);
				sql += ("\nGO\n");
				sql += firstAndLast[3];
				sql += "CREATE FUNCTION " + fp.toSql(dbObject, true, quoteStart, quoteEnd);
				sql += firstAndLast[2];
			}
		}
		else
		{
			// View mode yields an empty script with kind 1.
			sql = "";
		}

		ret.kind = 1;
		ret.name = sql;

		return ret;
	}

	@Override
	public final String getExtraScript()
	{
		// A temporary object is used so that the fp set by buildResult stays untouched.
		FunctionInfo tmp = new FunctionInfo("","","","","","","","");
		readInfo(tmp);
		
		return FunctionSqlBuilder.buildCompileFunctionSql(dbObject, tmp, quoteStart, quoteEnd, true);
	}
	
	@Override
	public final void onLoad()
	{
		if (oldFp == null)
		{
			return;
		}
		
		// The routine is reloaded by its stored identity. A null result keeps what the constructor
		// showed.
		FunctionInfo loadedFp = RoutineCatalog.loadRoutine(dbObject, connection, oldFp.database, oldFp.schema, oldFp.specificName, oldFp.createdBy);
		
		if (loadedFp == null)
		{
			return;
		}
		
		FunctionInfo newFp = (FunctionInfo)OverloadResolver.loadParams(dbObject, connection, loadedFp);
		
		// The reloaded object replaces oldFp, so the PROCEDURE/FUNCTION choice in buildResult
		// reads its resultText.
		oldFp = newFp;
		
		showInfo(oldFp);
	}

	@Override
	public final int getTabCount()
	{
		return tabNames.length;
	}

	@Override
	public final String getTabTitle(int index)
	{
		// Indexes outside the tab range throw ArrayIndexOutOfBoundsException.
		return tabNames[index];
	}

	@Override
	public final JPanel getTabPanel(int index)
	{
		return tabPanels[index];
	}

	@Override
	public final Icon getTabIcon(int index)
	{
		return tabIcons[index];
	}

}
