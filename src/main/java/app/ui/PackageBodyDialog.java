/*
 * Dialog for a package body: mode 1 creates one, mode 2 edits it and mode 3 views it read-only.
 * Both constructors build the name header and call buildLayout, which makes the single General tab
 * with an SQL source editor. The constructor that takes an info loads it at once, and onLoad
 * reloads it from the database and shows it again. buildResult copies the header and editor into a
 * new info and validates the name. In mode 2 it also splits the editor text into schema, name,
 * body and leading text, which must match the header. It returns a FieldSpec of kind 1 holding the
 * SQL, or kind 2 holding a message and the component to focus.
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
 *
 * The dialog for handling Package Body objects.
 *
 */

public final class PackageBodyDialog extends DialogBase
{
    /**
     * One tab name. tabPanels and tabIcons are sized from this array, so every index is 0.
     */
    private static final String[] tabNames = new String[] {"General"};

    private JPanel[] tabPanels = null;
    private Icon[] tabIcons = null;

    private CompilePanel controlBar = null;

    private NameEditor headerPanel;
    private JEditorPane sourceEditor;

    /**
     * Replaced by onLoad with what PackageBodyQueries returns, which may be null.
     */
    private PackageBodyInfo originalInfo = null;
    /**
     * Rebuilt on every buildResult call from the current header and editor contents.
     */
    private PackageBodyInfo pendingInfo;

    public PackageBodyDialog(
        Frame f,
        ServerProfile dbObject,
        Connection conn,
        String aSchemaName,
        int mode)
    {
        super(f, "Package Body", 580, 545, dbObject, conn, mode);

        headerPanel = new NameEditor(this.dbObject, connection, aSchemaName, true);
        // Placeholder name shown for a new package body until the user types one.
        headerPanel.setName("<NEW_PACKAGEBODY_NAME>");

        buildLayout();
    }

    public PackageBodyDialog(
        Frame f,
        ServerProfile dbObject,
        Connection conn,
        PackageBodyInfo info,
        int mode)
    {
        super(f, "Package Body", 580, 545, dbObject, conn, mode);

        originalInfo = info;
        // info must be non-null, because its database is read here.
        headerPanel = new NameEditor(this.dbObject, connection, originalInfo.database, false);
        // Layout comes first because loadInfo writes into sourceEditor and checks controlBar, and
        // both are created during buildLayout.
        buildLayout();
        loadInfo(originalInfo);
        if (this.mode == 3) // view mode
        {
            setTitle("Package Body Properties");
            makeReadOnly();
        }
    }

    @Override
    public final void buildLayout()
    {
        // The panel and icon arrays must exist before loadNames fills slot 0. loadNames runs
        // before super.buildLayout, so the tab content is in place by then.
        tabPanels = new JPanel[tabNames.length];
        tabPanels[0] = new JPanel();

        tabIcons = new Icon[tabNames.length];
        tabIcons[0] = IconLoader.getIcon("TAB_GENERAL");

        loadNames();
        super.buildLayout();

        // Add and view modes focus the name field, and edit mode focuses the source editor. Any
        // other mode sets no initial focus.
        if (mode == 1 || mode == 3) // add or view mode
        {
            setInitialFocus(headerPanel.nameField);
        }
        if (mode == 2) // edit mode
        {
            setInitialFocus(sourceEditor);
        }
    }

    private void loadNames()
    {
        JPanel p = new JPanel(new BorderLayout());

        JLabel l = new JLabel("Package Body");
        l.setBorder(new EmptyBorder(3, 3, 3, 3));

        final EditorFileFilter eff = EditorFileFilter.getDefault();

        // The editor's content type comes from the default EditorFileFilter.
        sourceEditor = new JEditorPane(eff.contentType, "");
        final EditorUI eui = Utilities.getEditorUI(sourceEditor);
        eui.setLineNumberEnabled(false);

        // The dialect-specific editor kit replaces the default one only when dbObject is present.
        if (dbObject != null) {
            sourceEditor.setEditorKit(SQLStdKit.kitForDialect(dbObject.rdbms));
        }

        // With the NetBeans BaseTextUI, the editor's extended component is used as the view.
        // Otherwise the pane is wrapped in a plain JScrollPane.
        JComponent content = sourceEditor.getUI() instanceof BaseTextUI
            ? Utilities.getEditorUI(sourceEditor).getExtComponent()
            : new JScrollPane(sourceEditor);

        p.setBorder(new EmptyBorder(10, 10, 10, 10));
        p.add(l, BorderLayout.NORTH);
        p.add(content, BorderLayout.CENTER);

        // The compile bar appears only in edit mode against a server that reports permission
        // support. In every other case controlBar stays null.
        if (dbObject.supportsPermissions() && mode == 2)
        {
            controlBar = new CompilePanel(this, dbObject, connection, headerPanel, "PACKAGE BODY");
            p.add(controlBar, BorderLayout.SOUTH);
        }

        // Every dialog starts with the template text. loadInfo overwrites it when an existing
        // package body is loaded.
        sourceEditor.setText(getTemplate());

        // Lets the name header send focus to the source editor.
        headerPanel.defaultFocus = sourceEditor;

        tabPanels[0].setLayout(new BorderLayout());
        tabPanels[0].add(headerPanel, BorderLayout.NORTH);
        tabPanels[0].add(p, BorderLayout.CENTER);

    } // loadNames()

    private void makeReadOnly()
    {
        sourceEditor.setEditable(false);
    }

    @Override
    public final String getScript()
    {
        // Returns the database chosen in the header, not the editor's text.
        return headerPanel.getDatabase();
    }

    private void loadInfo(PackageBodyInfo i)
    {
        // A null info leaves every field unchanged.
        if (i == null)
        {
            return;
        }

        headerPanel.setName(i.name);
        headerPanel.setDatabase(i.database);
        headerPanel.loadSchemas(i.schema);

        if (controlBar != null)
        {
            controlBar.setStatus(i.status);
        }
        if (mode == 2) // edit mode?
        {

            // In edit mode against servers with permission or replace support, the editor shows a
            // full CREATE OR REPLACE script built from the info. buildResult later parses that
            // text with syntax mode 2. Otherwise the raw source is shown.
            if (dbObject.supportsPermissions() || dbObject.replaceSupported)
            {
                String script = PackageBodyScriptWriter.createOrReplacePackage(
                     dbObject,
                    i,
                    quoteStart,
                    quoteEnd, true);

                this.sourceEditor.setText(script);
            }
            else
            {
                sourceEditor.setText(i.source);
            }
        }
        else
        {
            sourceEditor.setText(i.source);
        }
    } // loadInfo(PackageBodyInfo i)

    private void saveInfo(PackageBodyInfo i)
    {
        if (i == null)
        {
            return;
        }

        // Copies the editor text and the header's name, database and schema into the info,
        // overwriting whatever it held.
        i.source = sourceEditor.getText();
        i.name = headerPanel.getName();
        i.database = headerPanel.getDatabase();
        i.schema = headerPanel.getSchema();
    }

    private static String getTemplate()
    {
        // Skeleton body starting at AS. In add mode, buildResult prefixes it with a CREATE PACKAGE
        // BODY schema.name line.
        StringBuffer s = new StringBuffer();
        s.append("AS\n");
        s.append("  FUNCTION <function_name>\n");
        s.append("    (<argument_name> [ IN | OUT | NOCOPY [ ... ]]\n");
        s.append("        <datatype> [<default_value>])\n");
        s.append("      RETURN <datatype>\n");
        s.append("        IS\n");
        s.append("        BEGIN\n");
        s.append("          <function_body>\n");
        s.append("        END;\n");
        s.append("  PROCEDURE <procedure_name>\n");
        s.append("    (<argument_name> [ IN | OUT | NOCOPY [ ... ]]\n");
        s.append("        <datatype> [<default_value>])\n");
        s.append("      IS\n");
        s.append("      BEGIN\n");
        s.append("        <procedure_body>\n");
        s.append("      END;\n");
        s.append("END;");
        return s.toString();
    }

    @Override
    public final FieldSpec buildResult()
    {
        String sql = null;

        // Starts from empty strings so saveInfo supplies every value. An empty header name is
        // caught just below.
        pendingInfo = new PackageBodyInfo("", "", "", "");
        saveInfo(pendingInfo);

        FieldSpec r = new FieldSpec();
        // Each failure sets kind 2, a label, a comment-style name, tab index 0 and the component
        // to focus, then returns at once.
        if (pendingInfo.name.length() == 0)
        {
            r.kind = 2;
            r.label = "You must specify a package body name.";
            r.name = "/* Required: Package body name */";
            r.index = 0;
            r.component = headerPanel.nameField;
            return r;
        }

        if (InputValidator.containsAngleBrackets(pendingInfo.name))
        {
            r.kind = 2;
            r.label = "Package body name has invalid characters.";
            r.name = "/* Invalid: Package body name has invalid characters */";
            r.index = 0;
            r.component = headerPanel.nameField;
            return r;
        }
        String[] schemTokens = null;
        if (mode == 2)
        {
            String[] keywords = {"PACKAGE", "BODY"};
            // Syntax mode 2 is used for servers with permission or replace support, and mode 1 for
            // keyword syntax. Otherwise it stays 0.
            int syntaxMode = 0;
            if (dbObject.supportsPermissions() || dbObject.replaceSupported)
            {
                syntaxMode = 2;

            }
            else if (dbObject.keywordSyntax || dbObject.usesKeywordSyntax())
            {
                syntaxMode = 1;
            }

            schemTokens = SqlTextParser.buildStatementParts(syntaxMode, keywords,
                sourceEditor.getText());
            // schemTokens[0] is schema name
            // schemTokens[1] is body name
            // schemTokens[2] is the package body source
            // schemTokens[3] is the text placed before the CREATE statement

            if (schemTokens.length == 1)  // invalid syntax is reported.
            {
                r.kind = 2;
                r.label = schemTokens[0];
                r.name = "/* Invalid: " + schemTokens[0] + " */";
                r.index = 0;
                r.component = sourceEditor;
                return r;
            }
            // A four-part result whose body is null means the text held a header but no source.
            // Example: a CREATE OR REPLACE line with nothing after the name.
            if (schemTokens.length == 4 && schemTokens[2] == null)
            {
                r.kind = 2;
                r.label = "Package body source required";
                r.name = "/* Invalid: Package body source required */";
                r.index = 0;
                r.component = sourceEditor;
                return r;
            }
            // The names parsed from the editor text replace the header values in pendingInfo, and
            // are used to build the definition below.
            pendingInfo.schema = schemTokens[0];
            pendingInfo.name = schemTokens[1];

            if (pendingInfo.schema == null)
            {
                // When the text names no schema, the header's schema is used, so the comparison
                // below checks the name only.
                pendingInfo.schema = headerPanel.getSchema();
                // if no schema, use current one
            }
            // The comparison ignores case. Example: text naming hr.pay_pkg matches a header with
            // schema HR and name PAY_PKG.
            if (!pendingInfo.schema.equalsIgnoreCase(headerPanel.getSchema())
                || !pendingInfo.name.equalsIgnoreCase(headerPanel.getName()))
            {
                r.kind = 2;
                r.label = "Package body name and schema name must match the editing object";
                r.name =
                    "/* Invalid: Package body name and schema name \n\t"
                        + "must match the editing object */";
                r.index = 0;
                r.component = sourceEditor;
                return r; // wrong object

            }
        }

        if (mode == 1)
        {
            // Add mode quotes the header's schema and name with quoteStart and quoteEnd, then
            // appends the editor text, which starts at AS as in the template.
            sql =
                "CREATE PACKAGE BODY "
                    + quoteStart
                    + headerPanel.getSchema()
                    + quoteEnd
                    + "."
                    + quoteStart
                    + headerPanel.getName()
                    + quoteEnd
                    + "\n"
                    + sourceEditor.getText();
        }
        else if (mode == 2)
        {

            // schemTokens is set only in mode 2, so it is never null here. Part 3 is the text that
            // came before CREATE, and it is kept at the front of the new statement.
            String dropString = schemTokens[3];
            sql =
                dropString
                    + "CREATE OR REPLACE PACKAGE BODY "
                    + pendingInfo.buildDefinition(dbObject, true, quoteStart, quoteEnd )
                    + schemTokens[2];
        }
        else
        {
            // View mode, or any other mode, produces an empty statement that is still returned as
            // kind 1.
            sql = "";
        }

        // Kind 1 marks a valid result, and the SQL is carried in name.
        r.kind = 1;
        r.name = sql;

        return r;
    } // buildResult()

    @Override
    public final String getExtraScript()
    {
        // Built from the current header and editor state, independent of pendingInfo.
        PackageBodyInfo newInfo = new PackageBodyInfo("", "", "", "");
        saveInfo(newInfo);

        String script =
            PackageBodyScriptWriter.compilePackageBody(
                dbObject,
                newInfo,
                quoteStart,
                quoteEnd, true);

        return script;
    }

    @Override
    public final void onLoad()
    {
        if (originalInfo == null)
        {
            return;
        }

        // If the load returns null, originalInfo becomes null and the editor keeps what it showed
        // before.
        originalInfo = PackageBodyQueries.loadPackageBody(
            dbObject,
            connection,
            originalInfo.database,
            originalInfo.schema,
            originalInfo.name);

        if (originalInfo != null)
        {
            loadInfo(originalInfo);
        }
    }

    @Override
    public final int getTabCount()
    {
        // Always 1, matching tabNames, so the tab accessors below expect index 0.
        return tabNames.length;
    }

    @Override
    public final String getTabTitle(int index)
    {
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

} // class PackageBodyDialog
