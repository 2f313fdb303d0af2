package app.ui;

import com.torsalor.aquaeditor.SQLStdKit;

import java.awt.BorderLayout;
import java.sql.Connection;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import org.netbeans.editor.BaseTextUI;
import org.netbeans.editor.EditorUI;
import org.netbeans.editor.Utilities;

/**
 * Dialog for creating, editing or viewing a rule, with one General tab holding the schema/name
 * header and an SQL editor. Mode 1 builds CREATE RULE from the header plus the user's text, mode 2
 * a drop-and-create script from the edited text, and mode 3 is read-only.
 */
public final class RuleEditDialog extends DialogBase	{

	private RuleInfo originalRule = null;
	private RuleInfo ruleDefinition;

	//
	//	DialogBase	interface
	//
	private static final String[] tabNames = {
			"General"};
	/**
	 * Filled by buildLayout; the tab accessors below fail until it has run.
	 */
	private JPanel[] tabPanels = null;
	private Icon[] tabIcons = null;

	@Override
	public final int getTabCount()	{
		return tabNames.length;
	}

	@Override
	public final String getTabTitle( int tabIndex)	{
		return tabNames[ tabIndex];
	}

	@Override
	public final JPanel getTabPanel( int tabIndex)	{
		return this.tabPanels[ tabIndex];
	}

	@Override
	public final Icon getTabIcon( int tabIndex)	{
		return tabIcons[ tabIndex];
	}


	private JEditorPane sqlEditor;
	private NameEditor ruleHeader;

	/**
	*	New rule constructor
	*/

	public  RuleEditDialog( java.awt.Frame parent, ServerProfile cfg, Connection c, String schemaName, int mode)	{
		super( parent, "Rule", 525, 375, cfg, c, mode);

		originalRule = null;
		// The header must exist before buildLayout, because loadNames adds it to the tab and sets
		// its default focus.
		ruleHeader = new NameEditor( dbObject, connection, schemaName, true);
		ruleHeader.setName( "<NEW_RULE_NAME>");

		buildLayout();
	}
	
	/**
	*	Existing rule constructor
	*/
	
	public  RuleEditDialog( java.awt.Frame parent, ServerProfile cfg, Connection c, RuleInfo rule, int mode )	{
		super( parent, "Rule", 525, 375, cfg, c, mode);

		originalRule = rule;

		//	Create the header panel
		ruleHeader = new NameEditor( dbObject, connection, originalRule.database, originalRule.schema, originalRule.name, false);

		//	Build dialog for editing
		buildLayout();

		//	Load the rule into the editor
		loadRule( rule);

		//	Make read-only if drop
		if( this.mode == 3)	{
			// Only the SQL editor is locked; the header panel stays as built.
			makeReadOnly();
		}
	}
	

	@Override
	public final void buildLayout()	{
		//	Construct arrays of tab panels and tab icons
		tabPanels = new JPanel[tabNames.length];
		tabPanels[0] = new JPanel();
		tabIcons = new Icon[ tabNames.length];
		tabIcons[0] = IconLoader.getIcon( "TAB_GENERAL");

		/*
		*	General tab
		*/
		loadNames();

		//	Build the dialog super structure from the components constructed above
		super.buildLayout();

		//	Set initial focus
		if( mode == 1 || mode == 3)	{
			// Modes 1 and 3 focus the name field, mode 2 the SQL text; other modes set no focus
			// here.
			super.setInitialFocus( ruleHeader.nameField);
		}
		if( mode == 2)	{
			super.setInitialFocus( sqlEditor);
		}
	}
	
	/**
	* Build the general tab
	*/

	private void loadNames()	{
		JPanel contentPanel;
		JLabel L;

		//	Create text editor panel
		contentPanel = new JPanel( new BorderLayout());

		//	Create text editor label
		L = new JLabel( "Text:");
		L.setBorder( new javax.swing.border.EmptyBorder( 3, 3, 3, 3));

		//	Create text editor
		EditorFileFilter filter = EditorFileFilter.getDefault();

		sqlEditor = new JEditorPane( filter.contentType, "");

		EditorUI ui = Utilities.getEditorUI( sqlEditor);
		ui.setLineNumberEnabled( false);

		// The editor starts with the default filter's content type; the dialect kit replaces it
		// only when a database object is present.
		if( dbObject != null)
			sqlEditor.setEditorKit( SQLStdKit.kitForDialect( dbObject.rdbms));

		JComponent jc = null;
		// The NetBeans editor UI supplies its own scrolling component; any other text UI is
		// wrapped in a JScrollPane.
		if( sqlEditor.getUI() instanceof BaseTextUI)
			jc = Utilities.getEditorUI( sqlEditor).getExtComponent();
		else
			jc = new JScrollPane( sqlEditor);

		//	Layout components in scrollpanel 2
		contentPanel.setBorder( new javax.swing.border.EmptyBorder( 10, 10, 10, 10));
		contentPanel.add( L, BorderLayout.NORTH);
		contentPanel.add( jc, BorderLayout.CENTER);

		//	Set default focus to text editor
		ruleHeader.defaultFocus = sqlEditor;

		//	Set tab panel layout
		tabPanels[0].setLayout( new BorderLayout() );
		tabPanels[0].add( ruleHeader, BorderLayout.NORTH );
		tabPanels[0].add( contentPanel, BorderLayout.CENTER );

		//	Load template for creating a new rule
		sqlEditor.setText( defaultTemplate());
	}
	
	private void makeReadOnly()	{
		sqlEditor.setEditable( false);
	}

	@Override
	public final String getScript()	{
		return ruleHeader.getDatabase();	
	}

	/**
	*	Load rule attributes into dialog
	*/

	private void loadRule( RuleInfo rule)	{
		if( rule == null)
			return;
		
		ruleHeader.setName( rule.name);
		ruleHeader.setDatabase( rule.database );
		ruleHeader.loadSchemas( rule.schema);
		
		// Replaces the new-rule template that loadNames put in during buildLayout.
		sqlEditor.setText( rule.definition);
	}


	/**
	*	Collect rule attributes from dialog
	*/
	private void collectRule( RuleInfo rule)	{
		rule.name = ruleHeader.getName();
		rule.database = ruleHeader.getDatabase();
		rule.schema = ruleHeader.getSchema();
		rule.definition = sqlEditor.getText();
		
		// The owner and table cannot be edited here, so an existing rule keeps its own (the DROP
		// of an alter names the table); a new rule keeps those it was constructed with.
		if( originalRule != null)	{
			rule.owner = originalRule.owner;
			rule.tableName = originalRule.tableName;
		}
	}

	/**
	*	Default template for creating a new rule
	*/
	private String defaultTemplate()	{
		// The template depends on dbObject.extendedRules: the ON/TO/DO form, or a plain AS
		// condition.
		String sql = "";

		//	conditional part
		if( dbObject.extendedRules)	{
			sql += "AS ON [ SELECT | UPDATE | DELETE | INSERT ] \n";
			sql += "	TO <table_name> [ WHERE <condition> ] \n";
			sql += "	DO [ INSTEAD ] <action> \n";
		}
		else
			sql += "AS \n<condition> \n";

		return sql;
	}


	/**
	*	Build the command return value from the form
	*/

	@Override
	public final FieldSpec buildResult()	{
		/*
		*	Build rule information from dialog info
		*/
		ruleDefinition = new RuleInfo( "", "", "", "", "");
		collectRule( ruleDefinition);

		// Failures return kind 2 with a message in label and an SQL comment in name; success
		// returns kind 1 with the command in name.
		FieldSpec spec = new FieldSpec();

		//	Initialize error and attribute fields
		Object error = null;

		if( ruleDefinition.name.length() == 0)	{
			spec.kind = 2;
			spec.label = "You must specify a rule name.";
			spec.name = "/* Required: Rule name */";
			spec.index = 0;
			spec.component = sqlEditor;

			return spec;
		}

		//	Validate name against invalid characters
		if( InputValidator.containsAngleBrackets( ruleDefinition.name))	{
			spec.kind = 2;
			spec.label = "Rule name has invalid characters.";
			spec.name = "/* Invalid: Rule name has invalid characters */";
			spec.index = 0;
			spec.component = sqlEditor;

			return spec;
		}
		
		if( mode == 2)	{
			//	Expect CREATE RULE x.y
			String commandWords[] = {"RULE"};
			// A single element is an error message. Otherwise parts[0] is the schema (null when
			// unqualified) and parts[1] the name.
			String[] parts = SqlTextParser.buildStatementParts( 0, commandWords, sqlEditor.getText());
			
			//	Check identifier count
			if( parts.length == 1)	{
				spec.kind = 2;
				spec.label = parts[0];
				spec.name = "/* Invalid: " + parts[0] + " */";
				spec.index = 0;
				spec.component = sqlEditor;

				return spec;
			}
			else if( parts.length == 4 && parts[2] == null)	{
				spec.kind = 2;
				spec.label = "Rule source required";
				spec.name = "/* Invalid: Rule source required */";
				spec.index = 0;
				spec.component = sqlEditor;

				return spec;
			}
			else	{
				ruleDefinition.schema = parts[0];
				ruleDefinition.name = parts[1];
			
				//	Single identifier: build parts using dialog panel
				if( ruleDefinition.schema == null)
					ruleDefinition.schema = ruleHeader.getSchema();
				
				// Editing cannot rename or move a rule: the schema and name in the text must equal
				// the header's, ignoring case.
				if( ! (ruleDefinition.schema.equalsIgnoreCase( ruleHeader.getSchema()) &&
						ruleDefinition.name.equalsIgnoreCase( ruleHeader.getName())))	{
					spec.kind = 2;
					spec.label = "Rule name and schema name must match the editing object";
					spec.name = "/* Invalid: Rule name and schema name \n\tmust match the editing object */";
					spec.index = 0;
					spec.component = sqlEditor;

					return spec;
				}
			}
		}
		
		/*
			Build command string
		*/
		String callString = "";
		
		if( mode == 1)	{
			//	Rule name from the header panel, qualified except on PostgreSQL, which takes the
			//	rule name alone (its table is named in the user's text)
			RuleInfo headerRule = new RuleInfo( ruleHeader.getDatabase(), ruleHeader.getSchema(), ruleHeader.getName(), "", "");
			// The header alone names the rule; the user's text supplies everything after the name.
			callString = "CREATE RULE " +
					headerRule.buildName( dbObject, !dbObject.isPostgres(), this.quoteStart, this.quoteEnd) +"\n";

			//	Append user's text
			callString += sqlEditor.getText();
		}
		else if( mode == 2)	{
			callString = RuleScriptWriter.dropAndCreateRuleScript( dbObject, ruleDefinition, this.quoteStart, this.quoteEnd, true);
		}
		else
			callString = "";

		/*
			Return appropriate string
		*/

		spec.kind = 1;
		spec.name =  callString;

		return spec;
	}
}
