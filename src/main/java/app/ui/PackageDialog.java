/*
 * Shows a single-tab dialog for package source and turns it into a package script. Each
 * constructor builds the layout first. The second constructor then copies its record into the name
 * header and source editor through applyData, and onLoad later replaces that record with one
 * fetched by DbPackageLoader. The mode value steers behaviour. Mode 1 produces CREATE PACKAGE.
 * Mode 2 parses the edited source, produces CREATE OR REPLACE PACKAGE and, for Oracle, adds a
 * compile panel. In the second constructor, mode 3 makes the editor read-only. buildResult returns
 * either a kind 2 FieldSpec with an error or a kind 1 FieldSpec with the script.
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

/**
 * Dialog to create, modify or view a package.
 */
public final class PackageDialog extends DialogBase {
    /**
     * Builds the dialog to create a new package
     */
    public PackageDialog(Frame owner, ServerProfile db, Connection con, 
        String schemaName, int mode)
    {
        super(owner, "Package", 580, 545, db, con, mode);
        
        // With packageData null, onLoad returns at once, so nothing is fetched for a new package.
        packageData = null;

        packageHeader = new NameEditor(dbObject, connection, 
            schemaName, true);
        // The placeholder stays until the user edits it. buildResult checks the name with
        // InputValidator.containsAngleBrackets before any script is built.
        packageHeader.setName("<NEW_PACKAGE_NAME>");
        buildLayout();
    }
    
    /**
     * Builds the dialog to modify or view the given package
     */
    public PackageDialog(Frame owner, ServerProfile db, Connection con, 
        ConnectionInfo packageData, int mode)
    {
        super(owner, "Package", 580, 545, db, con, mode);
          
        this.packageData = packageData;
        
        // packageData.host fills the argument that the new-package constructor supplies as
        // schemaName.
        packageHeader = new NameEditor(dbObject, 
            connection, this.packageData.host, false);
        
        // buildLayout must run before applyData, which writes into sourceEditor and
        // permissionsPanel, and both are created during layout.
        buildLayout();
        applyData(this.packageData);
        
        if (this.mode == 3) {
            makeReadOnly();
        }
    }
    
    // Inherited
    @Override
    public final void buildLayout() {
        // The tab arrays are sized from tabNames. They must exist before loadNames fills
        // tabPanels[0] and before super.buildLayout runs.
        tabPanels = new JPanel[tabNames.length];

        tabPanels[0] = new JPanel();
        
        tabIcons = new Icon[tabNames.length];
        
        tabIcons[0] = IconLoader.getIcon("TAB_GENERAL");
        
        loadNames();

        super.buildLayout();
        
        // Focus is set after super.buildLayout: the name field in modes 1 and 3, the source editor
        // in mode 2.
        if ((mode == 1) || (mode == 3)) {
            setInitialFocus(packageHeader.nameField);
        }
        
        if (mode == 2) {
            setInitialFocus(sourceEditor);
        }
    }
    
    // Inherited
    @Override
    public final int getTabCount() {
        return tabNames.length;
    }
    
    // Inherited
    @Override
    public final String getTabTitle(int index) {
        return tabNames[index];
    }
    
    // Inherited
    @Override
    public final JPanel getTabPanel(int index) {
        return tabPanels[index];
    }
        
    // Inherited
    @Override
    public final Icon getTabIcon(int index) {
        return tabIcons[index];
    }
   
    // Inherited
    @Override
    public final String getScript() {
        return packageHeader.getDatabase();
    }
    
    private void loadNames() {
        JPanel sp;
        JLabel packageLabel;
        JComponent editorView;
        
        sp = new JPanel(new BorderLayout());
        
        packageLabel = new JLabel("Package");        
        packageLabel.setBorder(new EmptyBorder(3, 3, 3, 3));
        
        EditorKit kit;
        EditorFileFilter filter = EditorFileFilter.getDefault();

        // The editor starts with the content type of the default EditorFileFilter. When dbObject
        // is present, its kit is replaced by one chosen from dbObject.rdbms.
        sourceEditor = new JEditorPane(filter.contentType, "");

        EditorUI ui = Utilities.getEditorUI(sourceEditor);
        ui.setLineNumberEnabled(false);

        // set the editor kit based on the vendor
        if (dbObject != null) {
            kit = SQLStdKit.kitForDialect(dbObject.rdbms);
            sourceEditor.setEditorKit(kit);
        }

        // JEditorPane.setEditorKit installs a fresh document, so the template must be set after
        // the kit or it would be dropped.
        sourceEditor.setText(templateSource());

        // Under the NetBeans BaseTextUI, its extended component becomes the view. Any other UI is
        // wrapped in a plain JScrollPane.
        if (sourceEditor.getUI() instanceof BaseTextUI) {
            editorView = Utilities.getEditorUI(sourceEditor).getExtComponent();
        }
        else {
            editorView = new JScrollPane(sourceEditor);
        }

        sp.setBorder(new EmptyBorder(10, 10, 10, 10));
        sp.add(packageLabel, BorderLayout.NORTH);
        sp.add(editorView, BorderLayout.CENTER);
        
        // The compile panel is only created for Oracle in mode 2. Otherwise permissionsPanel stays
        // null and applyData skips setting its status.
        if (dbObject.isOracle() && (mode == 2)) {
            permissionsPanel = 
                new CompilePanel(this, dbObject, connection, packageHeader, 
                    "PACKAGE");
            sp.add(permissionsPanel, BorderLayout.SOUTH);
        }
        
        packageHeader.defaultFocus = sourceEditor;
        
        tabPanels[0].setLayout(new BorderLayout());
        tabPanels[0].add(packageHeader, BorderLayout.NORTH);
        tabPanels[0].add(sp, BorderLayout.CENTER);
    }
    
    private void makeReadOnly() {
        sourceEditor.setEditable(false);
    }
        
    /**
     * Copies a record into the header and editor. password holds the package name, host goes to
     * setDatabase, user goes to loadSchemas and database holds the source text. collectData maps
     * the values back the other way.
     */
    private void applyData(ConnectionInfo packageData) {
        if (packageData == null)
            return;
            
        // Set the package fields        
        packageHeader.setName(packageData.password);
        packageHeader.setDatabase(packageData.host);
        packageHeader.loadSchemas(packageData.user);
        
        if (permissionsPanel != null) {
            permissionsPanel.setStatus(packageData.status);
        }
        
        // In mode 2 on Oracle or PL/SQL-compatible servers, the editor shows a full script from
        // PackageScriptWriter.createOrReplaceScript, which buildResult later parses. Every other
        // case shows the stored source unchanged.
        if (mode == 2) {
            if (dbObject.isOracle() ||
                dbObject.plsqlCompatible)
            {
                sourceEditor.setText(
                    PackageScriptWriter.createOrReplaceScript(dbObject, 
                        packageData, quoteStart, quoteEnd, true));
            }
            else {
                sourceEditor.setText(packageData.database);
            }
        }
        else {
            sourceEditor.setText(packageData.database);
        }
    }
    
    /**
     * In this class it is only called with fresh records, so packageData itself is not changed by
     * editing.
     */
    private void collectData(ConnectionInfo packageData) {
        if (packageData == null)
            return;
            
        packageData.database = sourceEditor.getText();    
        packageData.password = packageHeader.getName();
        packageData.host = packageHeader.getDatabase();
        packageData.user = packageHeader.getSchema();
    }
    
    /**
     * The template begins at AS with no CREATE header. In mode 1, buildResult adds CREATE PACKAGE
     * with the quoted schema and name in front.
     */
    private static String templateSource() {
        StringBuffer result;
        
        result = new StringBuffer();
        
        result.append("AS\n");
        result.append("  FUNCTION <function_name>\n");
        result.append("    (<argument_name> [ IN | OUT | NOCOPY [ ... ]]\n");
        result.append("      <datatype> [<default_value>])\n"); 
        result.append("    RETURN <datatype>;\n");
        result.append("  PROCEDURE <procedure_name>\n");
        result.append("    (<argument_name> [ IN | OUT | NOCOPY [ ... ]]\n");
        result.append("      <datatype> [<default_value>]);\n");
        result.append("END;");
        
        return result.toString();
    }
        
    // Inherited
    @Override
    public final FieldSpec buildResult() {
        FieldSpec spec;
        String[] delims = null;

        // Rebuilt on every call, so values from an earlier result never carry over.
        pendingData = new ConnectionInfo("", "", "", "");
        
        collectData(pendingData);
        
        spec = new FieldSpec();
            
        // Checks run in order, and the first failure returns a kind 2 spec with its message in
        // label, a comment line in name and the component to focus. An empty name fails before the
        // bracket check.
        if (pendingData.password.length() == 0) {
            spec.kind = 2;
            spec.label = "You must specify a package name.";
            spec.name = "/* Required: Package name */";
            spec.index = 0;
            spec.component = packageHeader.nameField;

            return spec;
        }
        
        if (InputValidator.containsAngleBrackets(pendingData.password)) {
            spec.kind = 2;
            spec.label = "Package name has invalid characters.";
            spec.name = "/* Invalid: Package name has invalid characters */";
            spec.index = 0;
            spec.component = packageHeader.nameField;
    
            return spec;
        }
        
        // Only mode 2 parses the editor text, so the schema and name written in it can be checked
        // against the header.
        if (mode == 2) {
            String buf;
            String[] expected;
            int objtype;
            
            // Only PACKAGE statements are expected. Oracle or PL/SQL-compatible servers use parser
            // type 2, Sybase or SQL Server type 1, and any other dialect 0; a SQL Server profile
            // that is not PL/SQL-compatible takes 1.
            expected = new String[] { "PACKAGE" };
            
            // Choose the parser type from the database dialect
            if (dbObject.isOracle() ||
                dbObject.plsqlCompatible)
            {
                objtype = 2;
            }
            else if (dbObject.sybase || dbObject.isSqlServer()) {
                objtype = 1;
            }
            else {
                objtype = 0;
            }
                
            buf = sourceEditor.getText();
        
            delims = SqlTextParser.buildStatementParts(objtype, expected, buf);
            
            // A one-element result is a parse error whose text is shown as it is. A four-element
            // result with a null third element means the source part is missing.
            if (delims.length == 1) {
                spec.kind = 2;
                spec.label = delims[0];
                spec.name = "/* Invalid: " + delims[0] + " */";
                spec.index = 0;
                spec.component = sourceEditor;
    
                return spec;
            }
 
            if ((delims.length == 4) && (delims[2] == null)) {
                spec.kind = 2;
                spec.label = "Package source required";
                spec.name = "/* Invalid: Package source required */";
                spec.index = 0;
                spec.component = sourceEditor;
    
                return spec;
            }
            
            // delims[0] and delims[1] hold the schema and name read from the source. A missing
            // schema falls back to the header's schema.
            pendingData.user = delims[0];
            pendingData.password = delims[1];
            
            if (pendingData.user == null) {
                pendingData.user = packageHeader.getSchema();
            }
            
            // Both comparisons ignore case, so hr and pkg in the source match a header of HR and
            // PKG, while a source name of PKG2 is rejected.
            if (pendingData.user.equalsIgnoreCase(packageHeader.getSchema()) == false || 
                pendingData.password.equalsIgnoreCase(packageHeader.getName()) == false)
            {
                spec.kind = 2;
                spec.label = "Package name and schema name must match the editing object";
                spec.name = "/* Invalid: Package name and schema name \n\tmust match the editing object */";
                spec.index = 0;
                spec.component = sourceEditor;
    
                return spec;
            }
        }
        
        String name;
        
        // Example: schema HR, name PKG and double-quote quote characters give CREATE PACKAGE
        // "HR"."PKG", then a newline, then the editor text.
        if (mode == 1) {
            name = "CREATE PACKAGE " + 
                quoteStart + packageHeader.getSchema() + quoteEnd + "." + quoteStart + 
                packageHeader.getName() + quoteEnd + "\n" + sourceEditor.getText();
        }
        else if (mode == 2) {
            // Joins delims[3] in front, then the new CREATE OR REPLACE header, whose name
            // connectionString builds from the parsed schema and name, then delims[2] as the rest
            // of the source.
            String head = delims[3];
            
            name = head + "CREATE OR REPLACE PACKAGE " + 
                pendingData.connectionString(dbObject, true, 
                    quoteStart, quoteEnd) + delims[2];
        }
        else {
            // Any other mode, including the read-only mode 3, yields an empty script.
            name = "";
        }
        
        spec.kind = 1;
        spec.name = name;
                
        return spec;
    }
    
    // Inherited
    @Override
    public final String getExtraScript() {
        // Builds the compile script from the live editor and header values through a fresh record,
        // leaving packageData and pendingData untouched.
        ConnectionInfo pkgData;
        
        pkgData = new ConnectionInfo("", "", "", "");
        collectData(pkgData);
        
        return PackageScriptWriter.alterCompileScript(dbObject, 
            pkgData, quoteStart, quoteEnd, true);
    }
    
    // Inherited
    @Override
    public final void onLoad() {
        if (packageData == null) {
            return;
        }
        
        // Re-reads the package by host, user and password. If nothing is found, packageData
        // becomes null, the fields keep their values and later calls return at the first check.
        packageData = 
            DbPackageLoader.findPackage(dbObject, connection, 
                packageData.host, packageData.user, packageData.password);

        if (packageData != null) {
            applyData(packageData);
        }
    }
    
    // Fields
    public final String[] tabNames  = new String [] {"General"}; //$NON-NLS-1$
    
    /**
     * Both arrays are sized from tabNames, which holds only General, so 0 is the only valid tab
     * index.
     */
    public JPanel[] tabPanels = null;
    public Icon[] tabIcons = null;
    
    private CompilePanel permissionsPanel = null;
    
    private JEditorPane sourceEditor;
    private NameEditor packageHeader;
    
    /**
     * packageData is the record being edited and onLoad replaces it. pendingData is rebuilt by
     * each buildResult call.
     */
    private ConnectionInfo packageData;
    private ConnectionInfo pendingData;
}
