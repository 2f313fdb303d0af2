/*
 * Collects the settings of a database server connection on four tabs, tries to connect with them,
 * and reports the outcome through the public accepted and connection fields. Each constructor
 * first stores its inputs and calls initComponents, which builds the widgets, layouts and
 * listeners. When editing or duplicating, a constructor then copies an existing ServerProfile into
 * the widgets with loadConnection and loadFilters. When the window opens, the RDBMS list gets a
 * selection, and its listener shows, hides and relabels the fields that type needs. OK or Enter
 * runs registerConnection, which validates, builds a new ServerProfile, test-connects, and then
 * sets accepted and hides the dialog.
 */
package app.ui;

import com.torsalor.datastudio.mainframe.dialog.connection.options.beans.ConnPermissionBean;
import com.torsalor.datastudio.options.OptionSettings;
import com.torsalor.datastudio.schematree.DirConnectionNode;
import com.l2fprod.common.model.DefaultBeanInfoResolver;
import com.l2fprod.common.propertysheet.PropertySheetPanel;
import com.l2fprod.common.swing.LookAndFeelTweaks;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.BeanInfo;
import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Properties;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/*
 * Dialog for registering a new server connection or editing an existing one.
 */
public final class RegisterServerDialog extends ResizableDialog
{
  // GUI Components
  private JLabel savePasswordLabel;
  /**
   * Its initial state comes from the register.savepassword option in the create constructor, or
   * from the profile's savePassword flag in loadConnection. registerConnection passes isSelected()
   * straight into the new ServerProfile.
   */
  private JCheckBox savePasswordCheck;
  /**
   * Tab index 1 is the Filter tab, because of the order of the addTab calls at the end of
   * initComponents. The tab-strip mouse handler tests for that index to relabel the schema filter
   * controls, so inserting a tab before Filter changes which tab triggers the relabel.
   */
  private JTabbedPane tabbedPane;
  /**
   * buildFilterPanel creates filterPanel and initComponents creates the other three. All four are
   * added to tabbedPane at the end of initComponents as General, Filter, Advanced, Permissions.
   */
  private JPanel generalPanel, filterPanel, advancedPanel, permissionsPanel;

  /**
   * Shows the display names in rdbmsTypes, and the selected display name is the key for all
   * type-specific behaviour. The selection listener toggles fields by it, registerConnection maps
   * it to a stored type code, and the filter dialogs look up object types with it. The edit
   * constructor disables the list so a saved profile keeps its type.
   */
  private JList rdbmsList;
  /**
   * Scroll pane around rdbmsList. The General tab layout gives it a fixed 185 by 338 pixel box
   * below the RDBMS label.
   */
  private JScrollPane rdbmsScroll;
  /**
   * Horizontal rules placed by the General tab layout: separatorTwo beside the authentication
   * heading, separatorOne beside the location heading, and separatorThree beside the mounted
   * scripts heading.
   */
  private JSeparator separatorOne, separatorTwo, separatorThree;
  /**
   * environmentCombo holds the environments list, and its item listener resets the permission
   * defaults. authCombo starts with connectModes, but its items are swapped to authTypes for the
   * non-ODBC SQL Server types, keeping the previous choice when the new list contains it.
   */
  private AutoCompleteComboBox environmentCombo, authCombo;
  /**
   * Both combos have two items in a fixed order: index 0 is Include all and index 1 is Exclude
   * all. loadConnection selects by index from the profile flags, and registerConnection reads the
   * choice back by testing whether the selected text starts with Include.
   */
  private JComboBox filterSchemasCombo, filterFoldersCombo;
  /**
   * The RDBMS selection listener relabels hostLabel, portLabel and sidLabel, for example to
   * Service Name, Datasource, URL, Driver or Database, while the fields behind them keep their
   * names. Depending on the type, the SID field therefore holds a SID, a database name or a list
   * of driver paths.
   */
  private JLabel rdbmsLabel, nameLabel, locationLabel, authLabel, hostLabel, portLabel, sidLabel;
  private JLabel loginLabel, passwordLabel, connectAsLabel, typeLabel, mountedScriptsLabel, filterSchemasLabel, filterFoldersLabel, folderLabel;
  /**
   * registerConnection reads these as plain text and may write a type's default port into an empty
   * portField before validation, for example 1433 for the SQL Server types. A blank port can
   * therefore still end up stored in the profile.
   */
  private JTextField nameField, hostField, portField, sidField;
  /**
   * Free-text include and exclude lists. They are copied verbatim between the widgets and the
   * ServerProfile and are not parsed anywhere in this class.
   */
  private JTextArea includeSchemasArea, excludeSchemasArea, includeFoldersArea, excludeFoldersArea;
  /**
   * Kept in fields so the Filter tab can be retitled per RDBMS. The mouse handler reaches them
   * through getBorder() with a cast, so both scroll panes must keep a TitledBorder as their
   * border.
   */
  private TitledBorder includeSchemasBorder, excludeSchemasBorder;
  private JScrollPane includeSchemasScroll, excludeSchemasScroll, includeFoldersScroll, excludeFoldersScroll;
  /**
   * Table on the Filter tab that lists the folder filters. Its selected row index is what
   * editFilter and deleteFilter act on.
   */
  private EditableGridTable filterTable;
  /**
   * Backs filterTable. Its rows list holds one three-element ArrayList of strings per filter:
   * folder, primary filter and secondary filter. loadFilters, addFilter, editFilter, deleteFilter
   * and registerConnection all read or change that list directly rather than replacing it.
   */
  private FolderTableModel filterModel;

  // connection options
  private AutoCompleteComboBox charsetCombo;
  /**
   * driverParamField is filled from the profile's driverProperties in loadConnection. On save its
   * text is passed to the ServerProfile constructor as driverName.
   */
  private JLabel charsetLabel, driverParamLabel;
  private JTextField driverParamField;
  /**
   * Advanced tab rows whose visibility follows the RDBMS. The four ansi_* rows appear only for the
   * SQL Server types, and quoted_identifier appears for the SQL Server and Sybase ASE types.
   */
  private JLabel txnIsolationLabel, quotedIdLabel;
  private JLabel ansiNullsLabel, ansiNullDefaultLabel, ansiPaddingLabel, ansiWarningsLabel;
  /**
   * Holds isolationLevels. The selected text is stored as property.isolationlevel and, after a
   * successful test connection, mapped to a java.sql.Connection constant in registerConnection.
   */
  private AutoCompleteComboBox isolationCombo;
  /**
   * All five checkboxes start selected, which matches the true fallback loadConnection passes when
   * reading them from a profile.
   */
  private JCheckBox quotedIdCheck, ansiNullsCheck, ansiNullDefaultCheck, ansiPaddingCheck, ansiWarningsCheck;
  /**
   * mountDirField is filled by browseMountFolder. userField and passwordField are also reached by
   * RegisterServerAuthListener through the static accessors near the end of the class.
   */
  private JTextField mountDirField, userField;
  private JPasswordField passwordField;

  /**
   * pingButton runs a socket test against host and port. driverBrowseButton appends driver files
   * to the SID field, odbcBrowseButton puts a data source name into the host field, and
   * folderBrowseButton fills mountDirField. The RDBMS listener switches the visibility of the
   * first three.
   */
  private JButton okButton, cancelButton, driverBrowseButton, odbcBrowseButton, folderBrowseButton, pingButton;
  /**
   * True only in the edit constructor, where hasConnectionNamed uses it to let an edited profile
   * keep its own name. It is set after initComponents and loadConnection have run, so listeners
   * that fire during construction see false.
   */
  private boolean editMode;
  /**
   * Bound to Escape and Enter in createRootPane. They call the same cancel and registerConnection
   * methods as the buttons.
   */
  private Action cancelAction, okAction;

  // Permission Fields
  private ConnPermissionBean permissionBean = new ConnPermissionBean();
  /**
   * Property sheet that edits permissionBean, with values copied one direction at a time.
   * readFromObject copies the bean into the sheet whenever the bean is reset, and writeToObject
   * copies user edits back in registerConnection. Changing the bean without a following
   * readFromObject leaves the sheet showing the old values.
   */
  private PropertySheetPanel permissionSheet = new PropertySheetPanel();

  /**
   * Result flag for the caller. Only the last step of registerConnection sets it to true, after
   * every prompt has been passed; cancel sets it to false.
   */
  public boolean accepted = false;
  /**
   * In the edit and duplicate constructors this is the profile to show. registerConnection
   * replaces it with a newly built ServerProfile before trying to connect, so after acceptance it
   * holds the saved settings.
   */
  public ServerProfile connection = null;
  /**
   * Tree node of the profile being edited. Only the edit constructor sets it, and
   * registerConnection checks it to ask before a connected node is changed.
   */
  public DirConnectionNode node = null;

  /**
   * Environment of the profile passed in, or empty when creating. When the user picks this same
   * environment, the environment listener restores the profile's own permission properties instead
   * of the global defaults. The empty value never matches an environment name, so in create mode
   * that branch, which reads connection, is never taken.
   */
  private String originalEnvironment = "";

  /**
   * Folder that hasConnectionNamed scans for .conn files to catch duplicate names. It is assigned
   * after initComponents, which does not read it.
   */
  private String connectionsDir = "";

  // Quoted identifier options
  private boolean quotedIdentifierSet = false;
  /**
   * Per-product quoted_identifier defaults read from the options. They are applied to
   * quotedIdCheck on each SQL Server or Sybase ASE selection only while quotedIdentifierSet is
   * true, and only the create constructor sets that flag, so edited and duplicated profiles keep
   * their stored value.
   */
  private boolean sqlServerQuotedIdentifier = true;
  private boolean sybaseQuotedIdentifier = true;

  /**
   * Display names shown in rdbmsList, filled once in the static initializer and shared by every
   * dialog. The windowOpened handler selects entries by position, so its index mapping must follow
   * the order in which entries are added there.
   */
  private static final Vector rdbmsTypes = new Vector();

  /**
   * connectModes are the Connect As choices for the Oracle types, and authTypes are the
   * Authentication choices for the non-ODBC SQL Server types. The RDBMS listener swaps authCombo
   * between these two lists.
   */
  private static final ArrayList connectModes = new ArrayList();
  private static final ArrayList authTypes = new ArrayList();

  // Transaction isolation levels
  private static final ArrayList isolationLevels = new ArrayList();

  // Folder filter options
  private static final Vector filterOptions = new Vector();

  // Environment types
  private static final ArrayList environments = new ArrayList();

  // Available Charsets
  private static final ArrayList charsets = new ArrayList();

  // Dimensions
  private static int dialogWidth = 600;
  /**
   * All three constructors pass dialogWidth and dialogHeight to the ResizableDialog superclass as
   * the starting size.
   */
  private static int dialogHeight = 560;

  // Create a new connection
  public RegisterServerDialog(Frame parentFrame, String connectionsDir)
  {
    // Create mode: connection is null, so initComponents leaves authCombo on connectModes and the
    // window-open handler selects the first RDBMS entry. The option values read afterwards set the
    // save-password checkbox and arm the quoted_identifier defaults for the first RDBMS selection,
    // which happens only once the window opens.
    super(parentFrame, "Register Server", dialogWidth, dialogHeight);
    initComponents();

    this.connectionsDir = connectionsDir;

    savePasswordCheck.setSelected(OptionSettings.getPropertyBool("register.savepassword", true));
    quotedIdentifierSet = true;
    sqlServerQuotedIdentifier = OptionSettings.getPropertyBool("register.sqlserver.quotedidentifier", true);
    sybaseQuotedIdentifier = OptionSettings.getPropertyBool("register.sybase.quotedidentifier", true);

    rdbmsList.requestFocus();

    editMode = false;
  }

  /**
   * Create mode seeded from an existing profile. With duplicateMode true and a profile given, all
   * settings are copied except the name, which stays empty. Because editMode stays false,
   * hasConnectionNamed rejects the source's name if its .conn file exists. With duplicateMode
   * false, the profile only affects the RDBMS preselection, the authentication items and
   * originalEnvironment.
   */
  public RegisterServerDialog(Frame parentFrame, ServerProfile connection, boolean duplicateMode, String connectionsDir)
  {
    super(parentFrame, "Register Server", dialogWidth, dialogHeight);
    // connection is assigned before initComponents because initComponents reads connection.rdbms to
    // choose the authentication items. The window-open handler also reads it to select the RDBMS
    // entry.
    this.connection = connection;
    // originalEnvironment must be set before initComponents registers the environment listener and
    // before loadConnection selects an environment. Otherwise, selecting the profile's own
    // environment would load the global defaults instead of its stored permissions.
    if (this.connection != null) {
      originalEnvironment = this.connection.serverType;
    }
    initComponents();

    this.connectionsDir = connectionsDir;

    // windowOpened moves focus to nameField again once the window shows, because connection is
    // non-null here.
    nameField.requestFocus();

    // loadFilters reads this.connection, which at this point is the same object as the parameter.
    if (duplicateMode && connection != null) {
      loadConnection(connection);
      loadFilters(this.connection.objectFilters);
    }
    editMode = false;
  }

  // Edit a connection
  public RegisterServerDialog(Frame parentFrame, ServerProfile connection, DirConnectionNode node, String connectionsDir)
  {
    // Edit mode: node and connection are stored before initComponents so the window-open handler
    // and authentication setup can read them. Unlike duplicate mode, the name field is filled from
    // the profile, the RDBMS list is disabled and Cancel becomes Close. connection must be
    // non-null, as its name, serverType and filters are read without a check.
    super(parentFrame, "Edit Server Properties", dialogWidth, dialogHeight);
    this.node = node;
    this.connection = connection;
    if (this.connection != null) {
      originalEnvironment = this.connection.serverType;
    }
    initComponents();
    this.connectionsDir = connectionsDir;
    rdbmsList.requestFocus();

    // Set before any name check, so validateFields later lets this profile keep its current name
    // while still rejecting a rename to another profile's name.
    editMode = true;
    rdbmsList.setEnabled(false);
    nameField.setText(connection.name);
    loadConnection(connection);
    if (editMode) {
      cancelButton.setText("Close");
    }
    loadFilters(this.connection.objectFilters);
  }

  /**
   * Returns true when connectionsDir holds a regular file called name plus .conn, comparing the
   * part between the last separator and .conn with exact case. In edit mode the profile's own name
   * never counts. A missing directory, a path that is not a directory, or a null listing means no
   * clash. For example, Sales matches /conns/Sales.conn but not /conns/sales.conn or
   * /conns/Sales.conn.bak.
   */
  private boolean hasConnectionNamed(String name)
  {
    if (editMode && name.equals(connection.name)) return false;

    File f = new File(connectionsDir);
    if (!f.exists() || !f.isDirectory()) return false;

    File[] files = f.listFiles();
    File file;
    String path;

    if (files != null && files.length > 0) {
      for (int i = 0; i < files.length; i++) {
        file = files[i];
        path = file.getAbsolutePath();

        if (file.isFile() && path.endsWith(".conn")) {
          // Both bounds use lastIndexOf, so a dotted name such as a.b is compared against the
          // whole stem of a.b.conn.
          if (name.equals(path.substring(path.lastIndexOf(File.separator)+1, path.lastIndexOf(".conn")))) {
            return true;
          }
        }
      }
    }
    // connection not found
    return false;
  }

  /**
   * Copies every stored setting of a profile into the widgets of all four tabs. A null password or
   * null script mount leaves its field as it was, and an environment other than the three known
   * names leaves environmentCombo unchanged. Boolean properties are read with true as the
   * fallback. The method ends by rebuilding the permission sheet from permissionBean, so the sheet
   * shows the profile's permissions rather than buildPermissions' production defaults.
   */
  private void loadConnection(ServerProfile connection)
  {
    // A change of selection here fires authCombo's item listener before the login fields below are
    // filled from the profile.
    authCombo.setSelectedItem(connection.role);
    hostField.setText(connection.host);
    portField.setText(connection.port);
    sidField.setText(connection.sid);

    driverParamField.setText(connection.driverProperties);
    charsetCombo.setSelectedItem(connection.charset);

    userField.setText(connection.loginName);
    if (connection.password != null) {
      passwordField.setText(connection.password);
    }

    savePasswordCheck.setSelected((connection.savePassword) ? true : false);

    if (connection.scriptMount != null) {
      mountDirField.setText(connection.scriptMount);
    }
    // serverType must be non-null here. Each of the three known names fires the environment
    // listener, which resets permissionBean, but the permission block further down overwrites the
    // bean again from the profile.
    String env = connection.serverType;
    if (env.equals("Production")) {
      environmentCombo.setSelectedItem("Production");
    } else if (env.equals("Development")) {
      environmentCombo.setSelectedItem("Development");
    } else if (env.equals("Test")) {
      environmentCombo.setSelectedItem("Test");
    }

    // Filters
    filterSchemasCombo.setSelectedIndex((connection.includeAllSchemas) ? 0 : 1);
    includeSchemasArea.setText(connection.schemaInclusion);
    excludeSchemasArea.setText(connection.schemaExclusion);

    filterFoldersCombo.setSelectedIndex((connection.includeAllObjects) ? 0 : 1);
    includeFoldersArea.setText(connection.objectInclusion);
    excludeFoldersArea.setText(connection.objectExclusion);

    // connection properties
    isolationCombo.selectByText(connection.getProperty("property.isolationlevel", "[Default]"));
    quotedIdCheck.setSelected(connection.getBoolProperty("property.quotedidentifier", true));
    ansiNullsCheck.setSelected(connection.getBoolProperty("property.ansinulls", true));
    ansiNullDefaultCheck.setSelected(connection.getBoolProperty("property.ansinulldefaulton", true));
    ansiPaddingCheck.setSelected(connection.getBoolProperty("property.ansipadding", true));
    ansiWarningsCheck.setSelected(connection.getBoolProperty("property.ansiwarnings", true));


    // Permissions
    permissionBean.setQueryAnalyzerAllowSELECT(connection.getBoolProperty("property.queryanalyzerselect", true));
    permissionBean.setQueryAnalyzerAllowINSERT(connection.getBoolProperty("property.queryanalyzerinsert", true));
    permissionBean.setQueryAnalyzerAllowUPDATE(connection.getBoolProperty("property.queryanalyzerupdate", true));
    permissionBean.setQueryAnalyzerAllowDELETE(connection.getBoolProperty("property.queryanalyzerdelete", true));
    permissionBean.setQueryAnalyzerAllowTRUNCATE(connection.getBoolProperty("property.queryanalyzertruncate", true));
    permissionBean.setQueryAnalyzerAllowDDL(connection.getBoolProperty("property.queryanalyzerddl", true));
    permissionBean.setQueryAnalyzerAllowAllOtherSQL(connection.getBoolProperty("property.queryanalyzerallothersql", true));

    // The same sequence of resolving BeanInfo, setting the sheet options, setting properties and
    // calling readFromObject appears in buildPermissions and in the environment listener. A change
    // to how the sheet is set up belongs in all three places.
    DefaultBeanInfoResolver resolver = new DefaultBeanInfoResolver();
    BeanInfo beanInfo = resolver.getBeanInfo(permissionBean);

    permissionSheet.setDescriptionVisible(true);
    permissionSheet.setToolBarVisible(false);
    permissionSheet.setMode(PropertySheetPanel.VIEW_AS_CATEGORIES);
    permissionSheet.setProperties(beanInfo.getPropertyDescriptors());

    permissionSheet.readFromObject(permissionBean);


  }

  /**
   * Adds the rows parsed from a stored filter string to the model's row list, which is still empty
   * right after buildFilterPanel, and refreshes the table. A null string leaves the table as it
   * is. registerConnection writes filters back in the same three-fields-per-row semicolon format.
   */
  private void loadFilters(String filterStr)
  {
    if (filterStr == null) {
      return;
    }
    ArrayList rows = filterModel.rows;
    ArrayList row = new ArrayList();

    // Filters are stored as one semicolon list, read three tokens at a time as folder, primary
    // filter and secondary filter. For example, "Tables;A%;B%;Views;X%;Y%;" gives two rows. A
    // trailing group of fewer than three tokens is dropped. Empty fields are kept as empty tokens,
    // so the triples stay aligned.
    String[] tokens = filterStr.split(";", -1);
    // With the limit of -1, "Tables;A%;B%;" splits into Tables, A%, B% and a final empty token.
    // That empty token starts a new row that never reaches three entries, so only the first row is
    // kept.
    for (int t = 0; t < tokens.length; t++) {
      row.add(tokens[t]);
      if (row.size() == 3) {
        rows.add(row);
        row = new ArrayList();
      }
    }
    // fireTableDataChanged tells filterTable that the rows changed so it repaints with them.
    filterModel.setRows(rows);
    filterModel.fireTableDataChanged();
  }

  /**
   * Builds the Filter tab: a top row with the two include/exclude-all combos, a grid of include
   * and exclude text areas for schemas and folders, and the Object Folder table with New, Edit and
   * Delete buttons. It also creates filterModel over an empty list, so it must run before any
   * constructor calls loadFilters.
   */
  private void buildFilterPanel()
  {
    //** Filter Panel
    filterPanel = new JPanel();
    filterPanel.setLayout(new BorderLayout());
    filterPanel.setBorder(new EmptyBorder(10, 10, 10, 10));

    // top primary filters
    JPanel top = new JPanel(new GridLayout(1, 2));
    JPanel schemaFilterPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    filterSchemasLabel = new JLabel("Filter Schemas:");
    filterSchemasCombo = new AutoCompleteComboBox();
    // The item order matters: loadConnection selects these combos by index, and registerConnection
    // tests the selected text for the prefix Include.
    filterSchemasCombo.addItem("Include all");
    filterSchemasCombo.addItem("Exclude all");
    schemaFilterPanel.add(filterSchemasLabel);
    schemaFilterPanel.add(filterSchemasCombo);

    JPanel folderFilterPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    filterFoldersLabel = new JLabel("Filter Folders:");
    filterFoldersCombo = new AutoCompleteComboBox();
    filterFoldersCombo.addItem("Include all");
    filterFoldersCombo.addItem("Exclude all");
    folderFilterPanel.add(filterFoldersLabel);
    folderFilterPanel.add(filterFoldersCombo);

    top.add(schemaFilterPanel);
    top.add(folderFilterPanel);

    // middle include exclude schemas and folders
    includeSchemasArea = new JTextArea();
    excludeSchemasArea = new JTextArea();
    includeFoldersArea = new JTextArea();
    excludeFoldersArea = new JTextArea();

    includeSchemasArea.setBorder(new LineBorder(Color.GRAY));
    excludeSchemasArea.setBorder(new LineBorder(Color.GRAY));
    includeFoldersArea.setBorder(new LineBorder(Color.GRAY));
    excludeFoldersArea.setBorder(new LineBorder(Color.GRAY));

    includeSchemasScroll = new JScrollPane(includeSchemasArea);
    excludeSchemasScroll = new JScrollPane(excludeSchemasArea);
    includeFoldersScroll = new JScrollPane(includeFoldersArea);
    excludeFoldersScroll = new JScrollPane(excludeFoldersArea);

    // The schema borders are kept in fields because the Filter tab relabels them per RDBMS. The
    // folder borders keep their titles.
    includeSchemasBorder = new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED), "Include Schemas");
    excludeSchemasBorder = new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED), "Exclude Schemas");
    includeSchemasScroll.setBorder(includeSchemasBorder);
    excludeSchemasScroll.setBorder(excludeSchemasBorder);
    includeFoldersScroll.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED), "Include Folders"));
    excludeFoldersScroll.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED), "Exclude Folders"));

    // bottom
    ArrayList rows = new ArrayList();

    // The model starts with an empty list. Later code mutates filterModel.rows in place instead of
    // handing the model a new list.
    filterModel = new FolderTableModel(rows);
    filterTable = new EditableGridTable(filterModel);
    // With auto-resize off, columns keep their own widths, and the surrounding scroll pane scrolls
    // horizontally when they exceed the view.
    filterTable.setAutoResizeMode(filterTable.AUTO_RESIZE_OFF);
    filterTable.setFolderModel(filterModel);

    JButton newBtn = new JButton("New"), editBtn = new JButton("Edit");
    JButton deleteBtn = new JButton("Delete");
    newBtn.addActionListener(new ActionListener()
    {
      public final void actionPerformed(ActionEvent evt)
      {
        addFilter();
      }
    });

    editBtn.addActionListener(new ActionListener()
    {
      public final void actionPerformed(ActionEvent evt)
      {
        editFilter();
      }
    });

    deleteBtn.addActionListener(new ActionListener()
    {
      public final void actionPerformed(ActionEvent evt)
      {
        deleteFilter();
      }
    });

    ComponentGrid rightGrid = new ComponentGrid(new JComponent[]{newBtn, editBtn, deleteBtn});
    rightGrid.setBorder(new EmptyBorder(0, 5, 0, 5));

    JPanel followPanel = new JPanel(new BorderLayout());
    followPanel.setBorder(new TitledSectionBorder("Object Folder", new Insets(0, 0, 5, 0), new Insets(0, 0, 5, 0)));
    followPanel.add(new JScrollPane(filterTable), BorderLayout.CENTER);
    followPanel.add(rightGrid, BorderLayout.EAST);

    // middle panels
    JPanel inner = new JPanel(new GridLayout(1, 2));
    JPanel inner2 = new JPanel(new GridLayout(1, 2));
    inner.add(includeSchemasScroll);
    inner.add(includeFoldersScroll);
    inner2.add(excludeSchemasScroll);
    inner2.add(excludeFoldersScroll);

    // GridLayout(3, 1) gives equal heights, so the include areas, the exclude areas and the folder
    // filter table each get a third of the space below the top row.
    JPanel middle = new JPanel(new GridLayout(3, 1));
    middle.add(inner);
    middle.add(inner2);
    middle.add(followPanel);

    filterPanel.add(top, BorderLayout.NORTH);
    filterPanel.add(middle, BorderLayout.CENTER);
  }

  /**
   * Builds every widget, listener and tab. It reads connection directly when choosing the
   * authentication items, and its listeners read connection and originalEnvironment later, so
   * constructors set those first. The RDBMS selection listener touches widgets from several tabs;
   * it first runs from windowOpened, after construction, when all of them exist.
   */
  private void initComponents()
  {
    // Selects the RDBMS entry when the window first opens by mapping the profile's stored type
    // code to its position in rdbmsTypes; for example, MSSQLSERVER7 selects index 6, MS SQL Server
    // 7.0. An unknown code, or no profile, selects index 0. The selection fires the list listener,
    // which keeps the auth choice loaded by loadConnection when the new item list contains it.
    addWindowListener(new WindowAdapter()
    {
      public final void windowOpened(WindowEvent evt)
      {
        if (connection != null) {
          String rdbms = connection.rdbms;
          if (rdbms.equals("ORACLE8I")) {
            rdbmsList.setSelectedIndex(0);
          } else if (rdbms.equals("ORACLE8I_OCI")) {
            rdbmsList.setSelectedIndex(1);
          } else if (rdbms.equals("ORACLE9I")) {
            rdbmsList.setSelectedIndex(2);
          } else if (rdbms.equals("ORACLE9I_OCI")) {
            rdbmsList.setSelectedIndex(3);
          } else if (rdbms.equals("MSSQLSERVER2000")) {
            rdbmsList.setSelectedIndex(4);
          } else if (rdbms.equals("MSSQLSERVER2000_ODBC")) {
            rdbmsList.setSelectedIndex(5);
          } else if (rdbms.equals("MSSQLSERVER7")) {
            rdbmsList.setSelectedIndex(6);
          } else if (rdbms.equals("MSSQLSERVER7_ODBC")) {
            rdbmsList.setSelectedIndex(7);
          } else if (rdbms.equals("SYBASEASE125")) {
            rdbmsList.setSelectedIndex(8);
          } else if (rdbms.equals("SYBASEASE125_TDS55")) {
            rdbmsList.setSelectedIndex(9);
          } else if (rdbms.equals("SYBASEANYWHERE8")) {
            rdbmsList.setSelectedIndex(10);
          } else if (rdbms.equals("DB2UDB72")) {
            rdbmsList.setSelectedIndex(11);
          } else if (rdbms.equals("DB2UDB81")) {
            rdbmsList.setSelectedIndex(12);
          } else if (rdbms.equals("IDS93")) {
            rdbmsList.setSelectedIndex(13);
          } else if (rdbms.equals("IDS93_ODBC")) {
            rdbmsList.setSelectedIndex(14);
          } else if (rdbms.equals("MYSQL")) {
            rdbmsList.setSelectedIndex(15);
          } else if (rdbms.equals("POSTGRESQL")) {
            rdbmsList.setSelectedIndex(16);
          } else if (rdbms.equals("GENERICJDBC")) {
            rdbmsList.setSelectedIndex(17);
          } else if (rdbms.equals("GENERICODBC")) {
            rdbmsList.setSelectedIndex(18);
          } else {
            rdbmsList.setSelectedIndex(0);
          }
          nameField.requestFocus();
        } else {
          rdbmsList.setSelectedIndex(0);
          rdbmsList.requestFocus();
        }
      }
    });

    tabbedPane = new JTabbedPane();
    // After a mouse release on the tab strip while tab 1 (Filter) is selected, relabels the schema
    // side of the Filter tab by RDBMS. Oracle and DB2 types get Schemas, the two generic types get
    // Catalogs, and the rest get Databases. For example, MySQL gives Filter Databases:, Include
    // Databases and Exclude Databases. Unmatched names fall back to Schemas.
    MouseAdapter tpMA = new MouseAdapter()
    {
      public void mouseClicked(MouseEvent me)
      {
      }

      public void mouseReleased(MouseEvent me)
      {
        int index = tabbedPane.getSelectedIndex();
        if (index == 1) {
          String dbType = (String) rdbmsList.getSelectedValue();
          String objectType = "Schemas";
          if (dbType.equals("Oracle 9i/10g") || dbType.equals("Oracle 8i") ||
              dbType.equals("Oracle 9i/10g - OCI") || dbType.equals("Oracle 8i - OCI")) {
            objectType = "Schemas";
          } else if (dbType.equals("MS SQL Server 2000/5")) {
            objectType = "Databases";
          } else if (dbType.equals("MS SQL Server 2000/5 - ODBC")) {
            objectType = "Databases";
          } else if (dbType.equals("MS SQL Server 7.0")) {
            objectType = "Databases";
          } else if (dbType.equals("MS SQL Server 7.0 - ODBC")) {
            objectType = "Databases";
          } else if (dbType.equals("Sybase ASE 11/12/15 - TDS 4.5")) {
            objectType = "Databases";
          } else if (dbType.equals("Sybase ASE 11/12/15 - TDS 5.5")) {
            objectType = "Databases";
          } else if (dbType.equals("Sybase Anywhere")) {
            objectType = "Databases";
          } else if (dbType.equals("DB2 for LUW 7.x")) {
            objectType = "Schemas";
          } else if (dbType.equals("DB2 for LUW 8.x")) {
            objectType = "Schemas";
          } else if (dbType.equals("Informix 7/9/10")) {
            objectType = "Databases";
          } else if (dbType.equals("Informix 7/9/10 - ODBC")) {
            objectType = "Databases";
          } else if (dbType.equals("MySQL")) {
            objectType = "Databases";
          } else if (dbType.equals("PostgreSQL")) {
            objectType = "Databases";
          } else if (dbType.equals("Generic - JDBC")) {
            objectType = "Catalogs";
          } else if (dbType.equals("Generic - ODBC")) {
            objectType = "Catalogs";
          } else {
            objectType = "Schemas";
          }

          // change Filter labels
          filterSchemasLabel.setText("Filter " + objectType + ":");
          ((TitledBorder) includeSchemasScroll.getBorder()).setTitle("Include " + objectType);
          ((TitledBorder) excludeSchemasScroll.getBorder()).setTitle("Exclude " + objectType);
          includeSchemasScroll.repaint();
          excludeSchemasScroll.repaint();
        }

      }

    };
    tabbedPane.addMouseListener(tpMA);

    generalPanel = new JPanel();
    advancedPanel = new JPanel();
    permissionsPanel = new JPanel();

    // Must run before the tabs are added at the end of initComponents, since it creates
    // filterPanel and filterModel.
    buildFilterPanel();

    separatorOne = new JSeparator();
    separatorTwo = new JSeparator();
    separatorThree = new JSeparator();

    savePasswordLabel = new JLabel("Save password:");
    // Starts selected. The create constructor and loadConnection then overwrite this from the
    // options or the profile.
    savePasswordCheck = new JCheckBox("", true);

    // The list model reads the shared static Vector, so the displayed order is the order of the
    // static initializer.
    rdbmsList = new JList(rdbmsTypes);
    rdbmsList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    rdbmsScroll = new JScrollPane(rdbmsList);

    // Initialize the combo boxes with the static lists.
    charsetCombo = new AutoCompleteComboBox(charsets);
    // driverParamField is visible for every RDBMS; the selection listener never hides it.
    driverParamField = new JTextField();

    // The listener is added after the combo is filled with the environments list, so filling it
    // does not fire the listener.
    environmentCombo = new AutoCompleteComboBox(environments);
    environmentCombo.addItemListener(new ItemListener()
    {
      public void itemStateChanged(ItemEvent ie)
      {
        // Only SELECTED events pass, so one environment change runs this once, not once more for
        // the deselected item. Each run resets permissionBean, from the profile when the original
        // environment is picked again, otherwise from the global prod, dev or test options with
        // true as the fallback. It then rebuilds the sheet, discarding unsaved edits on the
        // Permissions tab.
        if (ie.getStateChange() == ItemEvent.SELECTED) {
          String env = (String) environmentCombo.getSelectedItem();
          if (env.equals(originalEnvironment)) {
            permissionBean.setQueryAnalyzerAllowSELECT(connection.getBoolProperty("property.queryanalyzerselect", true));
            permissionBean.setQueryAnalyzerAllowINSERT(connection.getBoolProperty("property.queryanalyzerinsert", true));
            permissionBean.setQueryAnalyzerAllowUPDATE(connection.getBoolProperty("property.queryanalyzerupdate", true));
            permissionBean.setQueryAnalyzerAllowDELETE(connection.getBoolProperty("property.queryanalyzerdelete", true));
            permissionBean.setQueryAnalyzerAllowTRUNCATE(connection.getBoolProperty("property.queryanalyzertruncate", true));
            permissionBean.setQueryAnalyzerAllowDDL(connection.getBoolProperty("property.queryanalyzerddl", true));
            permissionBean.setQueryAnalyzerAllowAllOtherSQL(connection.getBoolProperty("property.queryanalyzerallothersql", true));
          } else if (env.equals("Production")) {
            permissionBean.setQueryAnalyzerAllowSELECT(OptionSettings.getPropertyBool("permission.prod.queryanalyzerselect", true));
            permissionBean.setQueryAnalyzerAllowINSERT(OptionSettings.getPropertyBool("permission.prod.queryanalyzerinsert", true));
            permissionBean.setQueryAnalyzerAllowUPDATE(OptionSettings.getPropertyBool("permission.prod.queryanalyzerupdate", true));
            permissionBean.setQueryAnalyzerAllowDELETE(OptionSettings.getPropertyBool("permission.prod.queryanalyzerdelete", true));
            permissionBean.setQueryAnalyzerAllowTRUNCATE(OptionSettings.getPropertyBool("permission.prod.queryanalyzertruncate", true));
            permissionBean.setQueryAnalyzerAllowDDL(OptionSettings.getPropertyBool("permission.prod.queryanalyzerddl", true));
            permissionBean.setQueryAnalyzerAllowAllOtherSQL(OptionSettings.getPropertyBool("permission.prod.queryanalyzerallothersql", true));
          } else if (env.equals("Development")) {
            permissionBean.setQueryAnalyzerAllowSELECT(OptionSettings.getPropertyBool("permission.dev.queryanalyzerselect", true));
            permissionBean.setQueryAnalyzerAllowINSERT(OptionSettings.getPropertyBool("permission.dev.queryanalyzerinsert", true));
            permissionBean.setQueryAnalyzerAllowUPDATE(OptionSettings.getPropertyBool("permission.dev.queryanalyzerupdate", true));
            permissionBean.setQueryAnalyzerAllowDELETE(OptionSettings.getPropertyBool("permission.dev.queryanalyzerdelete", true));
            permissionBean.setQueryAnalyzerAllowTRUNCATE(OptionSettings.getPropertyBool("permission.dev.queryanalyzertruncate", true));
            permissionBean.setQueryAnalyzerAllowDDL(OptionSettings.getPropertyBool("permission.dev.queryanalyzerddl", true));
            permissionBean.setQueryAnalyzerAllowAllOtherSQL(OptionSettings.getPropertyBool("permission.dev.queryanalyzerallothersql", true));
          } else if (env.equals("Test")) {
            permissionBean.setQueryAnalyzerAllowSELECT(OptionSettings.getPropertyBool("permission.test.queryanalyzerselect", true));
            permissionBean.setQueryAnalyzerAllowINSERT(OptionSettings.getPropertyBool("permission.test.queryanalyzerinsert", true));
            permissionBean.setQueryAnalyzerAllowUPDATE(OptionSettings.getPropertyBool("permission.test.queryanalyzerupdate", true));
            permissionBean.setQueryAnalyzerAllowDELETE(OptionSettings.getPropertyBool("permission.test.queryanalyzerdelete", true));
            permissionBean.setQueryAnalyzerAllowTRUNCATE(OptionSettings.getPropertyBool("permission.test.queryanalyzertruncate", true));
            permissionBean.setQueryAnalyzerAllowDDL(OptionSettings.getPropertyBool("permission.test.queryanalyzerddl", true));
            permissionBean.setQueryAnalyzerAllowAllOtherSQL(OptionSettings.getPropertyBool("permission.test.queryanalyzerallothersql", true));
          }
          DefaultBeanInfoResolver resolver = new DefaultBeanInfoResolver();
          BeanInfo beanInfo = resolver.getBeanInfo(permissionBean);

          permissionSheet.setDescriptionVisible(true);
          permissionSheet.setToolBarVisible(false);
          permissionSheet.setMode(PropertySheetPanel.VIEW_AS_CATEGORIES);
          permissionSheet.setProperties(beanInfo.getPropertyDescriptors());
          permissionSheet.readFromObject(permissionBean);
        }
      }
    });

    // Defaults to the Oracle Connect As list. For a profile of a non-ODBC SQL Server type, the SQL
    // Server list is loaded here, so loadConnection's role selection can find its item before the
    // RDBMS listener first runs when the window opens.
    authCombo = new AutoCompleteComboBox(connectModes);
    String ct;
    if (connection != null &&
        ((ct = connection.rdbms).equals("MSSQLSERVER2000") || ct.equals("MSSQLSERVER7"))) {
      authCombo.removeAllItems();
      authCombo.addItems(authTypes);
    }

    // The isolation combo shows the static isolationLevels list.
    isolationCombo = new AutoCompleteComboBox(isolationLevels);
    quotedIdCheck = new JCheckBox("", true);
    ansiNullsCheck = new JCheckBox("", true);
    ansiNullDefaultCheck = new JCheckBox("", true);
    ansiPaddingCheck = new JCheckBox("", true);
    ansiWarningsCheck = new JCheckBox("", true);

    // Labels
    charsetLabel = new JLabel("Charset:");
    driverParamLabel = new JLabel("Driver Param:");
    txnIsolationLabel = new JLabel("Txn Isolation Level:");
    quotedIdLabel = new JLabel("Set quoted_identifier:");
    ansiNullsLabel = new JLabel("Set ansi_nulls:");
    ansiNullDefaultLabel = new JLabel("Set ansi_null_dflt_on:");
    ansiPaddingLabel = new JLabel("Set ansi_padding:");
    ansiWarningsLabel = new JLabel("Set ansi_warnings:");

    nameLabel = new JLabel("Name:");
    rdbmsLabel = new JLabel("RDBMS:");

    locationLabel = new JLabel("Location");
    authLabel = new JLabel("Authentication");
    hostLabel = new JLabel("Host:");
    portLabel = new JLabel("Port:");
    sidLabel = new JLabel("SID:");
    loginLabel = new JLabel("Login Name:");
    passwordLabel = new JLabel("Password:");
    connectAsLabel = new JLabel("Connect As:");
    typeLabel = new JLabel("Type:");
    mountedScriptsLabel = new JLabel("Mounted Scripts:");
    folderLabel = new JLabel("Folder:");

    nameField = new JTextField();
    hostField = new JTextField();
    portField = new JTextField();
    sidField = new JTextField();

    mountDirField = new JTextField();
    userField = new JTextField();
    passwordField = new JPasswordField();

    // Create OK/Cancel buttons.
    okButton = new JButton("Ok");
    // The OK button and the Enter binding in createRootPane both call registerConnection, which
    // itself decides whether the dialog closes.
    okButton.addActionListener(new ActionListener()
    {
      public final void actionPerformed(ActionEvent evt)
      {
        registerConnection();
      }
    });
    cancelButton = new JButton("Cancel");
    cancelButton.addActionListener(new ActionListener()
    {
      public final void actionPerformed(ActionEvent evt)
      {
        cancel();
      }
    });
    driverBrowseButton = new JButton("...");
    driverBrowseButton.addActionListener(new ActionListener()
    {
      public final void actionPerformed(ActionEvent evt)
      {
        browseDriverLocation();
      }
    });
    odbcBrowseButton = new JButton("...");
    odbcBrowseButton.addActionListener(new ActionListener()
    {
      public final void actionPerformed(ActionEvent evt)
      {
        browseOdbc();
      }
    });
    folderBrowseButton = new JButton("...");
    folderBrowseButton.addActionListener(new ActionListener()
    {
      public final void actionPerformed(ActionEvent evt)
      {
        browseMountFolder();
      }
    });

    // The ping button shows "..." and explains itself only through its tooltip. The RDBMS listener
    // hides it for the OCI, ODBC and generic types.
    pingButton = new JButton("...");
    pingButton.setToolTipText("Socket Ping");
    pingButton.addActionListener(new ActionListener()
    {
      public final void actionPerformed(ActionEvent evt)
      {
        pingHost();
      }
    });

    // ====================================================================
    // Create section in the tabbed pane
    // ====================================================================
    // Layout Components
    // general tab
    generalPanel.setLayout(new AdjacentLayout()
    {
      // Lays out the General tab by hand on every layout pass. Each getAdjacentRect call takes a
      // reference rectangle, a size, a mode number and a gap, and its result becomes the reference
      // for the next control. The right-hand form is thus a chain: name, type, login, password,
      // connect-as, save-password, host, port and SID. Text fields are w - 367 pixels wide, so
      // they stretch with the dialog while the RDBMS box stays fixed.
      public void layoutContainer(Container target)
      {
        int w = target.getSize().width;
        int h = target.getSize().height;

        // Zero-size anchors at fixed pixel positions that start each chain. locStep starts the
        // right-hand form, thirdLoc the RDBMS list, fourthLoc and fifthLoc the section headings,
        // sixLoc and seventhLoc their rules, and secondLoc the mounted scripts row.
        Rectangle locStep = new Rectangle(230, 35, 0, 0);
        Rectangle secondLoc = new Rectangle(20, 385, 0, 0);
        Rectangle thirdLoc = new Rectangle(20, 10, 0, 0);

        Rectangle fourthLoc = new Rectangle(215, 90, 0, 0);
        Rectangle fifthLoc = new Rectangle(215, 105, 0, 0);
        Rectangle sixLoc = new Rectangle(300, 111, 0, 0);
        Rectangle seventhLoc = new Rectangle(300, 276, 0, 0);

        Rectangle txtWidth = new Rectangle(0, 0, w - 367, 20);
        Rectangle lblWidth = new Rectangle(0, 0, 100, 20);
        Rectangle portWidth = new Rectangle(0, 0, 45, 20);
        Rectangle driverWidth = new Rectangle(0, 0, 200, 20);
        Rectangle folderWidth = new Rectangle(0, 0, w - 130, 20);
        Rectangle adjWidth = new Rectangle(0, 0, w - 330, 20);
        Rectangle ppWidth = new Rectangle(0, 0, w - 150, 20);
        Rectangle rdbmsWidth = new Rectangle(0, 0, 185, 338);
        Rectangle buttonWidth = new Rectangle(0, 0, 20, 20);

        // name and type
        Rectangle nameRect = getAdjacentRect(locStep, lblWidth, 1, 0);
        nameLabel.setBounds(nameRect);
        Rectangle p = getAdjacentRect(nameRect, txtWidth, 2, 6);
        nameField.setBounds(p);
        Rectangle typeRect = getAdjacentRect(nameRect, lblWidth, 1, 10);
        typeLabel.setBounds(typeRect);
        p = getAdjacentRect(typeRect, txtWidth, 2, 6);
        environmentCombo.setBounds(p);

        // rdbms list
        p = getAdjacentRect(thirdLoc, lblWidth, 1, 0);
        rdbmsLabel.setBounds(p);
        p = getAdjacentRect(p, rdbmsWidth, 1, 6);
        rdbmsScroll.setBounds(p);

        // authentication section
        p = getAdjacentRect(fourthLoc, lblWidth, 1, 10);
        authLabel.setBounds(p);
        p = getAdjacentRect(sixLoc, adjWidth, 2, 0);
        separatorTwo.setBounds(p);

        // The login row hangs 79 pixels below the name row, leaving space for the type row between
        // them, while the rows below it step down by 10.
        Rectangle loginRect = getAdjacentRect(nameRect, lblWidth, 1, 79);
        loginLabel.setBounds(loginRect);
        p = getAdjacentRect(loginRect, txtWidth, 2, 6);
        userField.setBounds(p);
        Rectangle passwordRect = getAdjacentRect(loginRect, lblWidth, 1, 10);
        passwordLabel.setBounds(passwordRect);
        p = getAdjacentRect(passwordRect, txtWidth, 2, 6);
        passwordField.setBounds(p);
        Rectangle connectAsRect = getAdjacentRect(passwordRect, lblWidth, 1, 10);
        connectAsLabel.setBounds(connectAsRect);
        p = getAdjacentRect(connectAsRect, txtWidth, 2, 6);
        authCombo.setBounds(p);
        Rectangle savePasswordRect = getAdjacentRect(connectAsRect, lblWidth, 1, 10);
        savePasswordLabel.setBounds(savePasswordRect);
        p = getAdjacentRect(savePasswordRect, txtWidth, 2, 6);
        savePasswordCheck.setBounds(p);

        // location section
        p = getAdjacentRect(fifthLoc, lblWidth, 1, 160);
        locationLabel.setBounds(p);
        p = getAdjacentRect(seventhLoc, adjWidth, 2, 0);
        separatorOne.setBounds(p);

        // A 50-pixel gap separates the save-password row from the host row, where the location
        // section begins.
        Rectangle hostRect = getAdjacentRect(savePasswordRect, lblWidth, 1, 50);
        hostLabel.setBounds(hostRect);
        p = getAdjacentRect(hostRect, txtWidth, 2, 6);
        hostField.setBounds(p);
        // Each small button follows its field with a 3-pixel gap: the ODBC browse button after
        // host, ping after port, and the driver browse button after SID. The RDBMS listener
        // decides which of them are visible.
        p = getAdjacentRect(p, buttonWidth, 2, 3);
        odbcBrowseButton.setBounds(p);

        Rectangle portRect = getAdjacentRect(hostRect, lblWidth, 1, 10);
        portLabel.setBounds(portRect);
        p = getAdjacentRect(portRect, txtWidth, 2, 6);
        portField.setBounds(p);
        p = getAdjacentRect(p, buttonWidth, 2, 3);
        pingButton.setBounds(p);

        Rectangle sidRect = getAdjacentRect(portRect, lblWidth, 1, 10);
        sidLabel.setBounds(sidRect);
        p = getAdjacentRect(sidRect, txtWidth, 2, 6);
        sidField.setBounds(p);
        p = getAdjacentRect(p, buttonWidth, 2, 3);
        driverBrowseButton.setBounds(p);

        // mounted scripts section
        p = getAdjacentRect(secondLoc, lblWidth, 1, 0);
        mountedScriptsLabel.setBounds(p);

        p = getAdjacentRect(p, ppWidth, 2, 0);
        p.y = p.y + 10;
        separatorThree.setBounds(p);

        p = getAdjacentRect(secondLoc, portWidth, 1, 30);
        // The folder label is indented 15 pixels under the mounted scripts heading, and the folder
        // field and its browse button chain from it.
        p.x = p.x + 15;
        folderLabel.setBounds(p);

        p = getAdjacentRect(p, folderWidth, 2, 6);
        mountDirField.setBounds(p);

        p = getAdjacentRect(p, buttonWidth, 2, 3);
        folderBrowseButton.setBounds(p);

      }
    });

    // The custom layout only sets bounds; a component shows only if it is also added here. A
    // control positioned in layoutContainer but not added here would not appear.
    generalPanel.add(savePasswordLabel);
    generalPanel.add(savePasswordCheck);
    generalPanel.add(separatorOne);
    generalPanel.add(separatorTwo);
    generalPanel.add(separatorThree);
    generalPanel.add(nameLabel);
    generalPanel.add(rdbmsLabel);
    generalPanel.add(locationLabel);
    generalPanel.add(authLabel);
    generalPanel.add(hostLabel);
    generalPanel.add(portLabel);
    generalPanel.add(sidLabel);
    generalPanel.add(loginLabel);
    generalPanel.add(passwordLabel);
    generalPanel.add(connectAsLabel);
    generalPanel.add(typeLabel);
    generalPanel.add(mountedScriptsLabel);
    generalPanel.add(folderLabel);
    generalPanel.add(rdbmsScroll);
    generalPanel.add(nameField);
    generalPanel.add(userField);
    generalPanel.add(passwordField);
    generalPanel.add(authCombo);
    generalPanel.add(environmentCombo);
    generalPanel.add(hostField);
    generalPanel.add(portField);
    generalPanel.add(sidField);
    generalPanel.add(mountDirField);
    generalPanel.add(driverBrowseButton);
    generalPanel.add(odbcBrowseButton);
    generalPanel.add(folderBrowseButton);
    generalPanel.add(pingButton);

    // ====================================================================
    // Create OK/Cancel section
    // ====================================================================
    getContentPane().setLayout(new AdjacentLayout()
    {
      // Gives the tabbed pane a 10-pixel margin and keeps 50 pixels free at the bottom for the
      // buttons. Cancel is placed from buttonX, 30 pixels above the bottom edge, and OK is chained
      // from Cancel. Off the Mac the row starts at the right edge w. On the Mac it starts at w / 2
      // + 114, so a 600-pixel pane starts it at 414.
      public void layoutContainer(Container target)
      {
        int w = target.getSize().width;
        int h = target.getSize().height;
        Rectangle buttonSize = null;
        int ap = 0;
        int buttonX;
        if (DateFormats.isMac()) {
          // On Macs the buttons are taller and placed further left.
          buttonSize = new Rectangle(0, 0, 100, 27);
          buttonX = w / 2 + (int) buttonSize.getWidth() + 12 + 2;
        } else {
          buttonSize = new Rectangle(0, 0, 100, 23);
          buttonX = w;
        }
        // Step 1 create a rectangle for the basic starting buttons.
        Rectangle locStep = new Rectangle(buttonX, h - 30, 0, 0);
        Rectangle locStep2 = new Rectangle(10, 10, 0, 0);
        Rectangle tabbedPaneSize = new Rectangle(0, 0, w - 20, h - 50);

        Rectangle p = getAdjacentRect(locStep2, tabbedPaneSize, 1, 0);
        tabbedPane.setBounds(p);

        p = getAdjacentRect(locStep, buttonSize, 3, 12);
        cancelButton.setBounds(p);

        p = getAdjacentRect(p, buttonSize, 3, 4);
        okButton.setBounds(p);
      }
    });

    getContentPane().add(tabbedPane);
    getContentPane().add(okButton);
    getContentPane().add(cancelButton);

    // Reconfigures the General and Advanced tabs for the selected display name. It relabels host,
    // port and SID, with the port label carrying the default port, such as Port: <3306> for MySQL.
    // It also shows the matching browse or ping button and only the Advanced options that type
    // uses. Field contents are not cleared, so text typed for one type carries over when the user
    // switches.
    rdbmsList.addListSelectionListener(new ListSelectionListener()
    {
      public void valueChanged(ListSelectionEvent e)
      {
        String dbType = (String) rdbmsList.getSelectedValue();
        if (dbType.equals("Oracle 9i/10g")) {
          hostLabel.setText("Host:");
          portLabel.setVisible(true);
          portField.setVisible(true);
          portLabel.setText("Port: <1521>");
          sidLabel.setText("SID:");
          sidLabel.setVisible(true);
          sidField.setVisible(true);

          connectAsLabel.setVisible(true);
          authCombo.setVisible(true);
          // The current choice is read before the items are replaced and restored only if the new
          // list contains it. Switching between two Oracle types therefore keeps, for example,
          // SYSDBA, while coming from a SQL Server type leaves whatever the combo selects after
          // addItems.
          String val = (String) authCombo.getSelectedItem();
          connectAsLabel.setText("Connect As:");
          authCombo.removeAllItems();
          authCombo.addItems(connectModes);
          if (connectModes.contains(val)) {
            authCombo.setSelectedItem(val);
          }

          driverBrowseButton.setVisible(false);
          odbcBrowseButton.setVisible(false);
          pingButton.setVisible(true);

          charsetLabel.setVisible(false);
          charsetCombo.setVisible(false);
          driverParamLabel.setVisible(true);
          driverParamField.setVisible(true);
          txnIsolationLabel.setVisible(true);
          isolationCombo.setVisible(true);

          quotedIdLabel.setVisible(false);
          quotedIdCheck.setVisible(false);
          ansiNullsLabel.setVisible(false);
          ansiNullsCheck.setVisible(false);
          ansiNullDefaultLabel.setVisible(false);
          ansiNullDefaultCheck.setVisible(false);
          ansiPaddingLabel.setVisible(false);
          ansiPaddingCheck.setVisible(false);
          ansiWarningsLabel.setVisible(false);
          ansiWarningsCheck.setVisible(false);
        } else if (dbType.equals("Oracle 9i/10g - OCI")) {
          // The OCI variants use the host field for a service name and hide port, SID and the ping
          // button, but keep the Connect As choice.
          hostLabel.setText("Service Name:");
          portLabel.setVisible(false);
          portField.setVisible(false);
          sidLabel.setVisible(false);
          sidField.setVisible(false);

          connectAsLabel.setVisible(true);
          authCombo.setVisible(true);
          String val = (String) authCombo.getSelectedItem();
          connectAsLabel.setText("Connect As:");
          authCombo.removeAllItems();
          authCombo.addItems(connectModes);
          if (connectModes.contains(val)) {
            authCombo.setSelectedItem(val);
          }

          driverBrowseButton.setVisible(false);
          odbcBrowseButton.setVisible(false);
          pingButton.setVisible(false);

          charsetLabel.setVisible(false);
          charsetCombo.setVisible(false);
          driverParamLabel.setVisible(true);
          driverParamField.setVisible(true);
          txnIsolationLabel.setVisible(true);
          isolationCombo.setVisible(true);

          quotedIdLabel.setVisible(false);
          quotedIdCheck.setVisible(false);
          ansiNullsLabel.setVisible(false);
          ansiNullsCheck.setVisible(false);
          ansiNullDefaultLabel.setVisible(false);
          ansiNullDefaultCheck.setVisible(false);
          ansiPaddingLabel.setVisible(false);
          ansiPaddingCheck.setVisible(false);
          ansiWarningsLabel.setVisible(false);
          ansiWarningsCheck.setVisible(false);
        } else if (dbType.equals("Oracle 8i")) {
          hostLabel.setText("Host:");
          portLabel.setVisible(true);
          portField.setVisible(true);
          portLabel.setText("Port: <1521>");
          sidLabel.setText("SID:");
          sidLabel.setVisible(true);
          sidField.setVisible(true);

          connectAsLabel.setVisible(true);
          authCombo.setVisible(true);
          String val = (String) authCombo.getSelectedItem();
          connectAsLabel.setText("Connect As:");
          authCombo.removeAllItems();
          authCombo.addItems(connectModes);
          if (connectModes.contains(val)) {
            authCombo.setSelectedItem(val);
          }

          driverBrowseButton.setVisible(false);
          odbcBrowseButton.setVisible(false);
          pingButton.setVisible(true);

          charsetLabel.setVisible(false);
          charsetCombo.setVisible(false);
          driverParamLabel.setVisible(true);
          driverParamField.setVisible(true);
          txnIsolationLabel.setVisible(true);
          isolationCombo.setVisible(true);

          quotedIdLabel.setVisible(false);
          quotedIdCheck.setVisible(false);
          ansiNullsLabel.setVisible(false);
          ansiNullsCheck.setVisible(false);
          ansiNullDefaultLabel.setVisible(false);
          ansiNullDefaultCheck.setVisible(false);
          ansiPaddingLabel.setVisible(false);
          ansiPaddingCheck.setVisible(false);
          ansiWarningsLabel.setVisible(false);
          ansiWarningsCheck.setVisible(false);
        } else if (dbType.equals("Oracle 8i - OCI")) {
          hostLabel.setText("Service Name:");
          portLabel.setVisible(false);
          portField.setVisible(false);
          sidLabel.setVisible(false);
          sidField.setVisible(false);

          connectAsLabel.setVisible(true);
          authCombo.setVisible(true);
          String val = (String) authCombo.getSelectedItem();
          connectAsLabel.setText("Connect As:");
          authCombo.removeAllItems();
          authCombo.addItems(connectModes);
          if (connectModes.contains(val)) {
            authCombo.setSelectedItem(val);
          }

          driverBrowseButton.setVisible(false);
          odbcBrowseButton.setVisible(false);
          pingButton.setVisible(false);

          charsetLabel.setVisible(false);
          charsetCombo.setVisible(false);
          driverParamLabel.setVisible(true);
          driverParamField.setVisible(true);
          txnIsolationLabel.setVisible(true);
          isolationCombo.setVisible(true);

          quotedIdLabel.setVisible(false);
          quotedIdCheck.setVisible(false);
          ansiNullsLabel.setVisible(false);
          ansiNullsCheck.setVisible(false);
          ansiNullDefaultLabel.setVisible(false);
          ansiNullDefaultCheck.setVisible(false);
          ansiPaddingLabel.setVisible(false);
          ansiPaddingCheck.setVisible(false);
          ansiWarningsLabel.setVisible(false);
          ansiWarningsCheck.setVisible(false);
        } else if (dbType.equals("MS SQL Server 2000/5")) {
          // The non-ODBC SQL Server types switch authCombo to authTypes under an Authentication
          // label and show all five session options. quotedIdCheck takes the SQL Server option
          // value only while quotedIdentifierSet is true.
          hostLabel.setText("Host:");
          portLabel.setVisible(true);
          portField.setVisible(true);
          portLabel.setText("Port: <1433>");
          sidLabel.setVisible(false);
          sidField.setVisible(false);
          String val = (String) authCombo.getSelectedItem();
          connectAsLabel.setVisible(true);
          connectAsLabel.setText("Authentication:");
          authCombo.setVisible(true);
          authCombo.removeAllItems();
          authCombo.addItems(authTypes);
          if (authTypes.contains(val)) {
            authCombo.setSelectedItem(val);
          }

          driverBrowseButton.setVisible(false);
          odbcBrowseButton.setVisible(false);
          pingButton.setVisible(true);


          charsetLabel.setVisible(false);
          charsetCombo.setVisible(false);
          driverParamLabel.setVisible(true);
          driverParamField.setVisible(true);
          txnIsolationLabel.setVisible(true);
          isolationCombo.setVisible(true);
          quotedIdLabel.setVisible(true);
          quotedIdCheck.setVisible(true);
          ansiNullsLabel.setVisible(true);
          ansiNullsCheck.setVisible(true);
          ansiNullDefaultLabel.setVisible(true);
          ansiNullDefaultCheck.setVisible(true);
          ansiPaddingLabel.setVisible(true);
          ansiPaddingCheck.setVisible(true);
          ansiWarningsLabel.setVisible(true);
          ansiWarningsCheck.setVisible(true);

          if (quotedIdentifierSet) {
            quotedIdCheck.setSelected(sqlServerQuotedIdentifier);
          }

        } else if (dbType.equals("MS SQL Server 2000/5 - ODBC")) {
          // The ODBC types hide authCombo without changing its items, so its last selection is
          // still passed as the role when registerConnection builds the profile.
          hostLabel.setText("Datasource:");
          portLabel.setVisible(false);
          portField.setVisible(false);
          sidLabel.setVisible(false);
          sidField.setVisible(false);
          connectAsLabel.setVisible(false);
          authCombo.setVisible(false);

          driverBrowseButton.setVisible(false);
          odbcBrowseButton.setVisible(true);
          pingButton.setVisible(false);

          charsetLabel.setVisible(false);
          charsetCombo.setVisible(false);
          driverParamLabel.setVisible(true);
          driverParamField.setVisible(true);
          txnIsolationLabel.setVisible(true);
          isolationCombo.setVisible(true);
          quotedIdLabel.setVisible(true);
          quotedIdCheck.setVisible(true);
          ansiNullsLabel.setVisible(true);
          ansiNullsCheck.setVisible(true);
          ansiNullDefaultLabel.setVisible(true);
          ansiNullDefaultCheck.setVisible(true);
          ansiPaddingLabel.setVisible(true);
          ansiPaddingCheck.setVisible(true);
          ansiWarningsLabel.setVisible(true);
          ansiWarningsCheck.setVisible(true);

          if (quotedIdentifierSet) {
            quotedIdCheck.setSelected(sqlServerQuotedIdentifier);
          }
        } else if (dbType.equals("MS SQL Server 7.0")) {
          hostLabel.setText("Host:");
          portLabel.setVisible(true);
          portField.setVisible(true);
          portLabel.setText("Port: <1433>");
          sidLabel.setVisible(false);
          sidField.setVisible(false);

          String val = (String) authCombo.getSelectedItem();
          authCombo.setVisible(true);
          connectAsLabel.setVisible(true);
          connectAsLabel.setText("Authentication:");
          authCombo.removeAllItems();
          authCombo.addItems(authTypes);
          if (authTypes.contains(val)) {
            authCombo.setSelectedItem(val);
          }

          driverBrowseButton.setVisible(false);
          odbcBrowseButton.setVisible(false);
          pingButton.setVisible(true);

          charsetLabel.setVisible(false);
          charsetCombo.setVisible(false);
          driverParamLabel.setVisible(true);
          driverParamField.setVisible(true);
          txnIsolationLabel.setVisible(true);
          isolationCombo.setVisible(true);
          quotedIdLabel.setVisible(true);
          quotedIdCheck.setVisible(true);
          ansiNullsLabel.setVisible(true);
          ansiNullsCheck.setVisible(true);
          ansiNullDefaultLabel.setVisible(true);
          ansiNullDefaultCheck.setVisible(true);
          ansiPaddingLabel.setVisible(true);
          ansiPaddingCheck.setVisible(true);
          ansiWarningsLabel.setVisible(true);
          ansiWarningsCheck.setVisible(true);

          if (quotedIdentifierSet) {
            quotedIdCheck.setSelected(sqlServerQuotedIdentifier);
          }
        } else if (dbType.equals("MS SQL Server 7.0 - ODBC")) {
          hostLabel.setText("Datasource:");
          portLabel.setVisible(false);
          portField.setVisible(false);
          sidLabel.setVisible(false);
          sidField.setVisible(false);
          connectAsLabel.setVisible(false);
          authCombo.setVisible(false);

          driverBrowseButton.setVisible(false);
          odbcBrowseButton.setVisible(true);
          pingButton.setVisible(false);

          charsetLabel.setVisible(false);
          charsetCombo.setVisible(false);
          driverParamLabel.setVisible(true);
          driverParamField.setVisible(true);
          txnIsolationLabel.setVisible(true);
          isolationCombo.setVisible(true);
          quotedIdLabel.setVisible(true);
          quotedIdCheck.setVisible(true);
          ansiNullsLabel.setVisible(true);
          ansiNullsCheck.setVisible(true);
          ansiNullDefaultLabel.setVisible(true);
          ansiNullDefaultCheck.setVisible(true);
          ansiPaddingLabel.setVisible(true);
          ansiPaddingCheck.setVisible(true);
          ansiWarningsLabel.setVisible(true);
          ansiWarningsCheck.setVisible(true);

          if (quotedIdentifierSet) {
            quotedIdCheck.setSelected(sqlServerQuotedIdentifier);
          }
        } else if (dbType.equals("Sybase ASE 11/12/15 - TDS 4.5")) {
          // The Sybase ASE types are the only ones that show the charset combo. Its items are
          // reloaded from charsets with the previous choice kept when present. registerConnection
          // reads the charset only for these two types and passes an empty string for all the
          // others.
          hostLabel.setText("Host:");
          portLabel.setVisible(true);
          portField.setVisible(true);
          portLabel.setText("Port: <2048>");
          sidLabel.setVisible(false);
          sidField.setVisible(false);
          connectAsLabel.setVisible(false);
          authCombo.setVisible(false);

          driverBrowseButton.setVisible(false);
          odbcBrowseButton.setVisible(false);
          pingButton.setVisible(true);

          charsetLabel.setVisible(true);
          charsetCombo.setVisible(true);
          String val = (String) charsetCombo.getSelectedItem();
          driverParamLabel.setVisible(true);
          driverParamField.setVisible(true);
          txnIsolationLabel.setVisible(true);
          isolationCombo.setVisible(true);
          charsetCombo.removeAllItems();
          charsetCombo.addItems(charsets);
          if (charsets.contains(val)) {
            charsetCombo.setSelectedItem(val);
          }

          quotedIdLabel.setVisible(true);
          quotedIdCheck.setVisible(true);
          ansiNullsLabel.setVisible(false);
          ansiNullsCheck.setVisible(false);
          ansiNullDefaultLabel.setVisible(false);
          ansiNullDefaultCheck.setVisible(false);
          ansiPaddingLabel.setVisible(false);
          ansiPaddingCheck.setVisible(false);
          ansiWarningsLabel.setVisible(false);
          ansiWarningsCheck.setVisible(false);


          // The Sybase default comes from its own option, so SQL Server and Sybase ASE can start
          // with different quoted_identifier values in create mode.
          if (quotedIdentifierSet) {
            quotedIdCheck.setSelected(sybaseQuotedIdentifier);
          }

        } else if (dbType.equals("Sybase ASE 11/12/15 - TDS 5.5")) {
          hostLabel.setText("Host:");
          portLabel.setVisible(true);
          portField.setVisible(true);
          portLabel.setText("Port: <2048>");
          sidLabel.setVisible(false);
          sidField.setVisible(false);
          connectAsLabel.setVisible(false);
          authCombo.setVisible(false);

          driverBrowseButton.setVisible(false);
          odbcBrowseButton.setVisible(false);
          pingButton.setVisible(true);

          charsetLabel.setVisible(true);
          charsetCombo.setVisible(true);
          String val = (String) charsetCombo.getSelectedItem();
          driverParamLabel.setVisible(true);
          driverParamField.setVisible(true);
          txnIsolationLabel.setVisible(true);
          isolationCombo.setVisible(true);
          charsetCombo.removeAllItems();
          charsetCombo.addItems(charsets);
          if (charsets.contains(val)) {
            charsetCombo.setSelectedItem(val);
          }

          quotedIdLabel.setVisible(true);
          quotedIdCheck.setVisible(true);
          ansiNullsLabel.setVisible(false);
          ansiNullsCheck.setVisible(false);
          ansiNullDefaultLabel.setVisible(false);
          ansiNullDefaultCheck.setVisible(false);
          ansiPaddingLabel.setVisible(false);
          ansiPaddingCheck.setVisible(false);
          ansiWarningsLabel.setVisible(false);
          ansiWarningsCheck.setVisible(false);

          if (quotedIdentifierSet) {
            quotedIdCheck.setSelected(sybaseQuotedIdentifier);
          }

        } else if (dbType.equals("Sybase Anywhere")) {
          // The SID field is relabelled Database here, as it is for DB2, MySQL and PostgreSQL.
          // validateFields does not require it for this type.
          hostLabel.setText("Host:");
          portLabel.setVisible(true);
          portField.setVisible(true);
          portLabel.setText("Port: <2638>");
          sidLabel.setText("Database:");
          sidLabel.setVisible(true);
          sidField.setVisible(true);
          connectAsLabel.setVisible(false);
          authCombo.setVisible(false);

          driverBrowseButton.setVisible(false);
          odbcBrowseButton.setVisible(false);
          pingButton.setVisible(true);

          charsetLabel.setVisible(false);
          charsetCombo.setVisible(false);
          driverParamLabel.setVisible(true);
          driverParamField.setVisible(true);
          txnIsolationLabel.setVisible(true);
          isolationCombo.setVisible(true);

          quotedIdLabel.setVisible(false);
          quotedIdCheck.setVisible(false);
          ansiNullsLabel.setVisible(false);
          ansiNullsCheck.setVisible(false);
          ansiNullDefaultLabel.setVisible(false);
          ansiNullDefaultCheck.setVisible(false);
          ansiPaddingLabel.setVisible(false);
          ansiPaddingCheck.setVisible(false);
          ansiWarningsLabel.setVisible(false);
          ansiWarningsCheck.setVisible(false);

        } else if (dbType.equals("DB2 for LUW 7.x")) {
          // For the two DB2 types and PostgreSQL the Database field is required: validateFields
          // rejects those three type codes when it is empty.
          hostLabel.setText("Host:");
          portLabel.setVisible(true);
          portField.setVisible(true);
          portLabel.setText("Port: <6789>");
          sidLabel.setText("Database:");
          sidLabel.setVisible(true);
          sidField.setVisible(true);
          connectAsLabel.setVisible(false);
          authCombo.setVisible(false);

          driverBrowseButton.setVisible(false);
          odbcBrowseButton.setVisible(false);
          pingButton.setVisible(true);

          charsetLabel.setVisible(false);
          charsetCombo.setVisible(false);
          driverParamLabel.setVisible(true);
          driverParamField.setVisible(true);
          txnIsolationLabel.setVisible(true);
          isolationCombo.setVisible(true);

          quotedIdLabel.setVisible(false);
          quotedIdCheck.setVisible(false);
          ansiNullsLabel.setVisible(false);
          ansiNullsCheck.setVisible(false);
          ansiNullDefaultLabel.setVisible(false);
          ansiNullDefaultCheck.setVisible(false);
          ansiPaddingLabel.setVisible(false);
          ansiPaddingCheck.setVisible(false);
          ansiWarningsLabel.setVisible(false);
          ansiWarningsCheck.setVisible(false);

        } else if (dbType.equals("DB2 for LUW 8.x")) {
          hostLabel.setText("Host:");
          portLabel.setVisible(true);
          portField.setVisible(true);
          portLabel.setText("Port: <446>");
          sidLabel.setText("Database:");
          sidLabel.setVisible(true);
          sidField.setVisible(true);
          connectAsLabel.setVisible(false);
          authCombo.setVisible(false);

          driverBrowseButton.setVisible(false);
          odbcBrowseButton.setVisible(false);
          pingButton.setVisible(true);

          charsetLabel.setVisible(false);
          charsetCombo.setVisible(false);
          driverParamLabel.setVisible(true);
          driverParamField.setVisible(true);
          txnIsolationLabel.setVisible(true);
          isolationCombo.setVisible(true);

          quotedIdLabel.setVisible(false);
          quotedIdCheck.setVisible(false);
          ansiNullsLabel.setVisible(false);
          ansiNullsCheck.setVisible(false);
          ansiNullDefaultLabel.setVisible(false);
          ansiNullDefaultCheck.setVisible(false);
          ansiPaddingLabel.setVisible(false);
          ansiPaddingCheck.setVisible(false);
          ansiWarningsLabel.setVisible(false);
          ansiWarningsCheck.setVisible(false);

        } else if (dbType.equals("Informix 7/9/10")) {
          // Informix reuses the SID field for an instance or database entry, and
          // registerConnection fills an empty port with 1526.
          hostLabel.setText("Host:");
          portLabel.setVisible(true);
          portField.setVisible(true);
          portLabel.setText("Port: <1526>");
          sidLabel.setText("Instance/Database:");
          sidLabel.setVisible(true);
          sidField.setVisible(true);
          connectAsLabel.setVisible(false);
          authCombo.setVisible(false);

          driverBrowseButton.setVisible(false);
          odbcBrowseButton.setVisible(false);
          pingButton.setVisible(true);

          charsetLabel.setVisible(false);
          charsetCombo.setVisible(false);
          driverParamLabel.setVisible(true);
          driverParamField.setVisible(true);
          txnIsolationLabel.setVisible(true);
          isolationCombo.setVisible(true);

          quotedIdLabel.setVisible(false);
          quotedIdCheck.setVisible(false);
          ansiNullsLabel.setVisible(false);
          ansiNullsCheck.setVisible(false);
          ansiNullDefaultLabel.setVisible(false);
          ansiNullDefaultCheck.setVisible(false);
          ansiPaddingLabel.setVisible(false);
          ansiPaddingCheck.setVisible(false);
          ansiWarningsLabel.setVisible(false);
          ansiWarningsCheck.setVisible(false);
        } else if (dbType.equals("Informix 7/9/10 - ODBC")) {
          hostLabel.setText("Datasource:");
          portLabel.setVisible(false);
          portField.setVisible(false);
          sidLabel.setVisible(false);
          sidField.setVisible(false);
          connectAsLabel.setVisible(false);
          authCombo.setVisible(false);

          driverBrowseButton.setVisible(false);
          odbcBrowseButton.setVisible(true);
          pingButton.setVisible(false);

          charsetLabel.setVisible(false);
          charsetCombo.setVisible(false);
          driverParamLabel.setVisible(true);
          driverParamField.setVisible(true);
          txnIsolationLabel.setVisible(true);
          isolationCombo.setVisible(true);

          quotedIdLabel.setVisible(false);
          quotedIdCheck.setVisible(false);
          ansiNullsLabel.setVisible(false);
          ansiNullsCheck.setVisible(false);
          ansiNullDefaultLabel.setVisible(false);
          ansiNullDefaultCheck.setVisible(false);
          ansiPaddingLabel.setVisible(false);
          ansiPaddingCheck.setVisible(false);
          ansiWarningsLabel.setVisible(false);
          ansiWarningsCheck.setVisible(false);

        } else if (dbType.equals("MySQL")) {
          // MySQL shows a Database field that registerConnection fills with mysql when it is left
          // empty, so unlike DB2 and PostgreSQL it is optional.
          hostLabel.setText("Host:");
          portLabel.setVisible(true);
          portField.setVisible(true);
          portLabel.setText("Port: <3306>");
          sidLabel.setText("Database:");
          sidLabel.setVisible(true);
          sidField.setVisible(true);
          connectAsLabel.setVisible(false);
          authCombo.setVisible(false);

          driverBrowseButton.setVisible(false);
          odbcBrowseButton.setVisible(false);
          pingButton.setVisible(true);

          charsetLabel.setVisible(false);
          charsetCombo.setVisible(false);
          driverParamLabel.setVisible(true);
          driverParamField.setVisible(true);
          txnIsolationLabel.setVisible(true);
          isolationCombo.setVisible(true);

          quotedIdLabel.setVisible(false);
          quotedIdCheck.setVisible(false);
          ansiNullsLabel.setVisible(false);
          ansiNullsCheck.setVisible(false);
          ansiNullDefaultLabel.setVisible(false);
          ansiNullDefaultCheck.setVisible(false);
          ansiPaddingLabel.setVisible(false);
          ansiPaddingCheck.setVisible(false);
          ansiWarningsLabel.setVisible(false);
          ansiWarningsCheck.setVisible(false);

        } else if (dbType.equals("PostgreSQL")) {
          hostLabel.setText("Host:");
          portLabel.setVisible(true);
          portField.setVisible(true);
          portLabel.setText("Port: <5432>");
          sidLabel.setText("Database:");
          sidLabel.setVisible(true);
          sidField.setVisible(true);
          connectAsLabel.setVisible(false);
          authCombo.setVisible(false);

          driverBrowseButton.setVisible(false);
          odbcBrowseButton.setVisible(false);
          pingButton.setVisible(true);

          charsetLabel.setVisible(false);
          charsetCombo.setVisible(false);
          driverParamLabel.setVisible(true);
          driverParamField.setVisible(true);
          txnIsolationLabel.setVisible(true);
          isolationCombo.setVisible(true);

          quotedIdLabel.setVisible(false);
          quotedIdCheck.setVisible(false);
          ansiNullsLabel.setVisible(false);
          ansiNullsCheck.setVisible(false);
          ansiNullDefaultLabel.setVisible(false);
          ansiNullDefaultCheck.setVisible(false);
          ansiPaddingLabel.setVisible(false);
          ansiPaddingCheck.setVisible(false);
          ansiWarningsLabel.setVisible(false);
          ansiWarningsCheck.setVisible(false);

        } else if (dbType.equals("Generic - JDBC")) {
          // Generic JDBC reuses all three fields: host holds the URL, port the driver, and SID the
          // driver location, which driverBrowseButton fills with a semicolon-separated list of
          // file paths.
          hostLabel.setText("URL:");
          portLabel.setVisible(true);
          portField.setVisible(true);
          portLabel.setText("Driver:");
          sidLabel.setText("Driver Location:");
          sidLabel.setVisible(true);
          sidField.setVisible(true);
          connectAsLabel.setVisible(false);
          authCombo.setVisible(false);

          driverBrowseButton.setVisible(true);
          odbcBrowseButton.setVisible(false);
          pingButton.setVisible(false);

          charsetLabel.setVisible(false);
          charsetCombo.setVisible(false);
          driverParamLabel.setVisible(true);
          driverParamField.setVisible(true);
          txnIsolationLabel.setVisible(true);
          isolationCombo.setVisible(true);

          quotedIdLabel.setVisible(false);
          quotedIdCheck.setVisible(false);
          ansiNullsLabel.setVisible(false);
          ansiNullsCheck.setVisible(false);
          ansiNullDefaultLabel.setVisible(false);
          ansiNullDefaultCheck.setVisible(false);
          ansiPaddingLabel.setVisible(false);
          ansiPaddingCheck.setVisible(false);
          ansiWarningsLabel.setVisible(false);
          ansiWarningsCheck.setVisible(false);

        } else if (dbType.equals("Generic - ODBC")) {
          // Generic ODBC hides everything on the location rows except the Datasource field and the
          // ODBC browse button that fills it.
          hostLabel.setText("Datasource:");
          portLabel.setVisible(false);
          portField.setVisible(false);
          sidLabel.setVisible(false);
          sidField.setVisible(false);
          connectAsLabel.setVisible(false);
          authCombo.setVisible(false);

          driverBrowseButton.setVisible(false);
          odbcBrowseButton.setVisible(true);
          pingButton.setVisible(false);

          charsetLabel.setVisible(false);
          charsetCombo.setVisible(false);
          driverParamLabel.setVisible(true);
          driverParamField.setVisible(true);
          txnIsolationLabel.setVisible(true);
          isolationCombo.setVisible(true);

          quotedIdLabel.setVisible(false);
          quotedIdCheck.setVisible(false);
          ansiNullsLabel.setVisible(false);
          ansiNullsCheck.setVisible(false);
          ansiNullDefaultLabel.setVisible(false);
          ansiNullDefaultCheck.setVisible(false);
          ansiPaddingLabel.setVisible(false);
          ansiPaddingCheck.setVisible(false);
          ansiWarningsLabel.setVisible(false);
          ansiWarningsCheck.setVisible(false);

        }

      }
    });


    // Connection as:
    ItemListener connectionModeListener = new RegisterServerAuthListener(this);

    // Registered after authCombo has its items, so this listener sees later selection changes.
    // These include changes from loadConnection and from the RDBMS listener's removeAllItems and
    // addItems calls.
    authCombo.addItemListener(connectionModeListener);

    // Each Advanced option is a ColumnGridPanel holding one label and one control with fixed
    // sizes: 100 pixels for the first three labels and 120 for the session switch labels.
    JComponent[][] subPanel = {
        {txnIsolationLabel},
        {isolationCombo}
    };
    Dimension[] size = {new Dimension(100, 20), new Dimension(400, 20)};
    ColumnGridPanel panelOne = new ColumnGridPanel(subPanel, size);
    panelOne.setBorder(new EmptyBorder(0, 5, 0, 0));

    JComponent[][] subPanel2 = {
        {charsetLabel},
        {charsetCombo}
    };
    Dimension[] size2 = {new Dimension(100, 20), new Dimension(150, 20)};
    ColumnGridPanel panelTwo = new ColumnGridPanel(subPanel2, size2);
    panelTwo.setBorder(new EmptyBorder(0, 5, 0, 0));

    JComponent[][] subPanel3 = {
        {driverParamLabel},
        {driverParamField}
    };
    Dimension[] size3 = {new Dimension(100, 20), new Dimension(400, 20)};
    ColumnGridPanel panelThree = new ColumnGridPanel(subPanel3, size3);
    panelThree.setBorder(new EmptyBorder(0, 5, 0, 0));

    JComponent[][] subPanel4 = {
        {quotedIdLabel},
        {quotedIdCheck}
    };
    Dimension[] size4 = {new Dimension(120, 20), new Dimension(400, 20)};
    ColumnGridPanel panelFour = new ColumnGridPanel(subPanel4, size4);
    panelFour.setBorder(new EmptyBorder(0, 5, 0, 0));

    JComponent[][] subPanel5 = {
        {ansiNullsLabel},
        {ansiNullsCheck}
    };
    Dimension[] size5 = {new Dimension(120, 20), new Dimension(400, 20)};
    ColumnGridPanel panelFive = new ColumnGridPanel(subPanel5, size5);
    panelFive.setBorder(new EmptyBorder(0, 5, 0, 0));

    JComponent[][] subPanel6 = {
        {ansiNullDefaultLabel},
        {ansiNullDefaultCheck}
    };
    Dimension[] size6 = {new Dimension(120, 20), new Dimension(400, 20)};
    ColumnGridPanel panelSix = new ColumnGridPanel(subPanel6, size6);
    panelSix.setBorder(new EmptyBorder(0, 5, 0, 0));

    JComponent[][] subPanel7 = {
        {ansiPaddingLabel},
        {ansiPaddingCheck}
    };
    Dimension[] size7 = {new Dimension(120, 20), new Dimension(400, 20)};
    ColumnGridPanel panelSeven = new ColumnGridPanel(subPanel7, size7);
    panelSeven.setBorder(new EmptyBorder(0, 5, 0, 0));

    JComponent[][] subPanel8 = {
        {ansiWarningsLabel},
        {ansiWarningsCheck}
    };
    Dimension[] size8 = {new Dimension(120, 20), new Dimension(400, 20)};
    ColumnGridPanel panelEight = new ColumnGridPanel(subPanel8, size8);
    panelEight.setBorder(new EmptyBorder(0, 5, 0, 0));

    // ComponentGrid receives the options in this order: isolation, driver param, charset, then the
    // five session switches. Panel order here, not panel name, decides what the tab shows from top
    // to bottom.
    JComponent[] components = {panelOne, panelThree, panelTwo, panelFour, panelFive,
                               panelSix, panelSeven, panelEight};
    ComponentGrid eastGrid = new ComponentGrid(components, new JPanel());
    eastGrid.setBorder(new CompoundBorder(new EmptyBorder(10, 10, 10, 10),
        new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED), " Options ")));

    // In the NORTH slot the options block keeps its preferred height at the top of the Advanced
    // tab.
    advancedPanel.setLayout(new BorderLayout());
    advancedPanel.add(eastGrid, BorderLayout.NORTH);

    // Must run after permissionsPanel is created and before the tabs are added. It also gives
    // permissionBean its first values.
    buildPermissions();


    // *** Add all the tabbed panels to the tabbed Pane ***
    tabbedPane.addTab("General", IconLoader.getIcon("MENU_REGSERVER"), generalPanel);
    tabbedPane.addTab("Filter", IconLoader.getIcon("TAB_FILTER"), filterPanel);
    tabbedPane.addTab("Advanced", IconLoader.getIcon("TAB_GENERAL"), advancedPanel);
    tabbedPane.addTab("Permissions", IconLoader.getIcon("TAB_SECURITY"), permissionsPanel);
  }

  /**
   * Seeds permissionBean with the global production permission options, each with true as the
   * fallback, shows the bean on the permission sheet, and lets the sheet fill permissionsPanel. In
   * create mode these production values stay until an environment change; in edit and duplicate
   * mode loadConnection overwrites them with the profile's values.
   */
  private void buildPermissions()
  {
    permissionBean.setQueryAnalyzerAllowSELECT(OptionSettings.getPropertyBool("permission.prod.queryanalyzerselect", true));
    permissionBean.setQueryAnalyzerAllowINSERT(OptionSettings.getPropertyBool("permission.prod.queryanalyzerinsert", true));
    permissionBean.setQueryAnalyzerAllowUPDATE(OptionSettings.getPropertyBool("permission.prod.queryanalyzerupdate", true));
    permissionBean.setQueryAnalyzerAllowDELETE(OptionSettings.getPropertyBool("permission.prod.queryanalyzerdelete", true));
    permissionBean.setQueryAnalyzerAllowTRUNCATE(OptionSettings.getPropertyBool("permission.prod.queryanalyzertruncate", true));
    permissionBean.setQueryAnalyzerAllowDDL(OptionSettings.getPropertyBool("permission.prod.queryanalyzerddl", true));
    permissionBean.setQueryAnalyzerAllowAllOtherSQL(OptionSettings.getPropertyBool("permission.prod.queryanalyzerallothersql", true));


    DefaultBeanInfoResolver resolver = new DefaultBeanInfoResolver();
    BeanInfo beanInfo = resolver.getBeanInfo(permissionBean);

    permissionSheet.setDescriptionVisible(true);
    permissionSheet.setToolBarVisible(false);
    permissionSheet.setMode(PropertySheetPanel.VIEW_AS_CATEGORIES);
    permissionSheet.setProperties(beanInfo.getPropertyDescriptors());

    permissionSheet.readFromObject(permissionBean);

    // The "*" constraint gives the sheet all the space left in the vertical percent layout.
    permissionsPanel.setLayout(LookAndFeelTweaks.createVerticalPercentLayout());
    permissionsPanel.add(permissionSheet, "*");

  }

  /**
   * Lets the user pick one or more driver files and appends their absolute paths to the SID field.
   * A semicolon is added only when the text does not already end with one, so SID text a.jar plus
   * picks /d/b.jar and /d/c.jar gives a.jar;/d/b.jar;/d/c.jar. The first pick's path is stored in
   * the settings and opens the chooser next time.
   */
  private void browseDriverLocation()
  {
    Properties p = AppConfig.getSettings();
    String defaultDir = p.getProperty("driverLocationDirectory.scriptLastDirectory", "");

    JFileChooser choose = null;
    if (defaultDir.length() > 0) {
      File defaultFile = new File(defaultDir);
      if (defaultFile.exists()) {
        choose = new JFileChooser(defaultDir);
      } else {
        defaultDir = "";
      }
    }
    // A stored path that no longer exists is treated like no stored path, so choose is never null
    // when the chooser is used below.
    if (defaultDir.length() == 0) {
      choose = new JFileChooser();
    }
    choose.setFileSelectionMode(JFileChooser.FILES_ONLY);
    choose.setMultiSelectionEnabled(true);

    if (choose.showDialog(this, "Select Driver") == JFileChooser.APPROVE_OPTION) {
      File file[] = choose.getSelectedFiles();
      p.setProperty("driverLocationDirectory.scriptLastDirectory", file[0].getAbsolutePath());
      AppConfig.setSettings(p);

      String path = sidField.getText();
      for (int i = 0; i < file.length; i++) {
        path = (path.length() == 0) ? file[i].getAbsolutePath() : ((path.endsWith(";")) ? path +
                                                                                          file[i].getAbsolutePath() : path + ";" + file[i].getAbsolutePath());
      }
      sidField.setText(path);
    }
  }

  /**
   * Works only when DateFormats.isWindows is true and OdbcDataSourceDialog finds an ODBC.INI file;
   * otherwise it shows an error and returns. If the user confirms a data source, its name replaces
   * the host field text, which the ODBC types label Datasource.
   */
  private void browseOdbc()
  {
    if (!DateFormats.isWindows()) {
      OptionDialogs.showMessage(getParent(), "ODBC Data Sources are only available on Windows.",
          "ODBC Data Source", JOptionPane.ERROR_MESSAGE);
      return;
    }
    File odbcIni = OdbcDataSourceDialog.findOdbcIniFile();
    if (odbcIni == null) {
      OptionDialogs.showMessage(getParent(), "Unble to locate ODBC.INI in Windows directory.",
          "ODBC Data Source", JOptionPane.ERROR_MESSAGE);
      return;
    }
    OdbcDataSourceDialog odbcDialog = new OdbcDataSourceDialog(this, odbcIni);
    odbcDialog.setVisible(true);

    if (odbcDialog.confirmed) {
      hostField.setText(odbcDialog.getSelectedName());
    }
  }

  /**
   * Passes the current host and port text to the socket test as it is, with no parsing or
   * validation of the port here, before showing the result dialog.
   */
  private void pingHost()
  {
    SocketTestDialog socketTest = new SocketTestDialog(this);
    socketTest.runTest(hostField.getText(), portField.getText());
    socketTest.setVisible(true);
  }

  /**
   * Same pattern as browseDriverLocation, but for a single directory. The chosen folder replaces
   * the mounted scripts field instead of being appended to it.
   */
  private void browseMountFolder()
  {
    Properties p = AppConfig.getSettings();
    String defaultDir = p.getProperty("mountDirectory.scriptLastDirectory", "");

    JFileChooser choose = null;
    if (defaultDir.length() > 0) {
      File defaultFile = new File(defaultDir);
      if (defaultFile.exists()) {
        choose = new JFileChooser(defaultDir);
      } else {
        defaultDir = "";
      }
    }
    if (defaultDir.length() == 0) {
      choose = new JFileChooser();
    }
    choose.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

    if (choose.showDialog(this, "Select Folder") == JFileChooser.APPROVE_OPTION) {
      File file = choose.getSelectedFile();
      p.setProperty("mountDirectory.scriptLastDirectory", file.getAbsolutePath());
      AppConfig.setSettings(p);

      String path = file.getAbsolutePath();
      mountDirField.setText(path);
    }
  }

  /**
   * Opens the folder filter dialog with the object types of the selected RDBMS. If accepted, it
   * appends a folder, primary, secondary row. The chosen folder is compared with column 0 of every
   * row using exact equals, and a match shows an error instead of adding.
   */
  private void addFilter()
  {
    String rdbms = (String) rdbmsList.getSelectedValue();
    ArrayList objectTypes = ObjectTypeRegistry.getObjectTypes(rdbms);
    FolderFilterDialog ffd = new FolderFilterDialog(this, objectTypes);
    ffd.setVisible(true);
    if (!ffd.accepted) {
      return;
    }

    ArrayList rows = filterModel.rows;
    boolean exists = false;
    String folder = ffd.getFolderFilter();
    for (int i = 0; i < rows.size(); i++) {
      ArrayList row = (ArrayList) rows.get(i);
      String ff = (String) row.get(0);
      if (ff.equals(folder)) {
        exists = true;
      }
    }
    if (!exists) {
      ArrayList row = new ArrayList();
      row.add(folder);
      row.add(ffd.getPrimaryFilter());
      row.add(ffd.getSecondaryFilter());
      rows.add(row);
      filterModel.setRows(rows);
      filterModel.fireTableDataChanged();
    } else {
      OptionDialogs.showMessage(this, "A filter on this folder already exists.", "Already Exists", JOptionPane.ERROR_MESSAGE);
    }
  }

  /**
   * Requires a selected row, then edits it in place: set on the row's own ArrayList changes
   * filterModel.rows without replacing it, so a refresh is all the table needs.
   */
  private void editFilter()
  {
    int row = filterTable.getSelectedRow();
    if (row < 0) {
      OptionDialogs.showMessage(this, "You must select a filter to edit.", "Select Filter", JOptionPane.ERROR_MESSAGE);
      return;
    }
    ArrayList filter = (ArrayList) filterModel.getRowObject(row);
    String rdbms = (String) rdbmsList.getSelectedValue();
    ArrayList objectTypes = ObjectTypeRegistry.getObjectTypes(rdbms);

    FolderFilterDialog ffd = new FolderFilterDialog(this, objectTypes);
    ffd.setFolderFilterEnabled(true);
    ffd.setFolderFilter((String) filter.get(0));
    ffd.setPrimaryFilter((String) filter.get(1));
    ffd.setSecondaryFilter((String) filter.get(2));
    ffd.setVisible(true);
    if (ffd.accepted) {
      filter.set(0, ffd.getFolderFilter());
      filter.set(1, ffd.getPrimaryFilter());
      filter.set(2, ffd.getSecondaryFilter());
      filterModel.fireTableDataChanged();
    }
  }

  /**
   * Requires a selected row, then removes it by index from the model's list and hands the list
   * back through setRows.
   */
  private void deleteFilter()
  {
    int row = filterTable.getSelectedRow();
    if (row < 0) {
      OptionDialogs.showMessage(this, "You must select a filter to delete.", "Select Filter", JOptionPane.ERROR_MESSAGE);
      return;
    }
    ArrayList rows = filterModel.rows;
    rows.remove(row);
    filterModel.setRows(rows);
  }

  /**
   * Shared by the Cancel/Close button and the Escape binding. accepted is cleared so the caller
   * sees no result, while connection is left as it was.
   */
  private void cancel()
  {
    accepted = false;
    hide();
  }

  /**
   * Turns the form into a new ServerProfile and checks it in a fixed order. It maps the display
   * name to a type code and fills default ports, validates, then builds the profile with
   * properties, permissions and filters. It then tries to connect and apply the isolation level,
   * and asks about each failure and about disconnecting an edited connected node. Any early return
   * leaves the dialog open.
   */
  private void registerConnection()
  {
    String rdbmsValue = (String) rdbmsList.getSelectedValue();

    // Starts as the display name, so an entry with no branch below would be stored under its
    // display name.
    String connType = rdbmsValue;
    String charset = "";

    if (rdbmsValue.equals("Oracle 9i/10g")) {
      connType = "ORACLE9I";
      // Default ports are written into portField itself before validation, so the user sees them
      // and the saved profile keeps them.
      if (portField.getText().length() < 1) {
        portField.setText("1521");
      }
    } else if (rdbmsValue.equals("Oracle 8i")) {
      connType = "ORACLE8I";
      if (portField.getText().length() < 1) {
        portField.setText("1521");
      }
    } else if (rdbmsValue.equals("Oracle 9i/10g - OCI")) {
      connType = "ORACLE9I_OCI";

    } else if (rdbmsValue.equals("Oracle 8i - OCI")) {
      connType = "ORACLE8I_OCI";

    } else if (rdbmsValue.equals("MS SQL Server 2000/5")) {
      connType = "MSSQLSERVER2000";
      String auth = (String) authCombo.getSelectedItem();
      // Single Sign-On is refused when DateFormats.isWindows is false, before validation, and the
      // dialog stays open.
      if (auth.equals("Windows Single Sign-On") && !DateFormats.isWindows()) {
        OptionDialogs.showMessage(getParent(), "Single Sign-On is supported only on the Windows Platform.",
            "Connection failed", JOptionPane.ERROR_MESSAGE);
        return;
      }

      if (portField.getText().length() < 1) {
        portField.setText("1433");
      }

      // Any backslash in the host, including a leading pair, clears the port, overriding the 1433
      // just filled in. For example, srv\inst is saved with an empty port.
      if (hostField.getText().startsWith("\\\\")) {
        portField.setText("");
      }

      if (hostField.getText().indexOf('\\') != -1) {
        portField.setText("");
      }

    } else if (rdbmsValue.equals("MS SQL Server 2000/5 - ODBC")) {
      connType = "MSSQLSERVER2000_ODBC";

    } else if (rdbmsValue.equals("MS SQL Server 7.0")) {
      connType = "MSSQLSERVER7";
      String auth = (String) authCombo.getSelectedItem();
      if (auth.equals("Windows Single Sign-On") && !DateFormats.isWindows()) {
        OptionDialogs.showMessage(getParent(), "Single Sign-On is supported only on the Windows Platform.",
            "Connection failed", JOptionPane.ERROR_MESSAGE);
        return;
      }

      if (portField.getText().length() < 1) {
        portField.setText("1433");
      }

    } else if (rdbmsValue.equals("MS SQL Server 7.0 - ODBC")) {
      connType = "MSSQLSERVER7_ODBC";

    } else if (rdbmsValue.equals("Sybase ASE 11/12/15 - TDS 4.5")) {
      connType = "SYBASEASE125";
      // If the selected item is not a String, the cast fails, the exception is caught and charset
      // stays empty.
      try {
        charset = (String) charsetCombo.getSelectedItem();
      } catch (Exception ex) {
      }

      if (portField.getText().length() < 1) {
        portField.setText("2048");
      }

    } else if (rdbmsValue.equals("Sybase ASE 11/12/15 - TDS 5.5")) {
      connType = "SYBASEASE125_TDS55";
      try {
        charset = (String) charsetCombo.getSelectedItem();
      } catch (Exception ex) {
      }

      if (portField.getText().length() < 1) {
        portField.setText("2048");
      }

    } else if (rdbmsValue.equals("Sybase Anywhere")) {
      connType = "SYBASEANYWHERE8";
      if (portField.getText().length() < 1) {
        portField.setText("2638");
      }

    } else if (rdbmsValue.equals("DB2 for LUW 7.x")) {
      connType = "DB2UDB72";

    } else if (rdbmsValue.equals("DB2 for LUW 8.x")) {
      connType = "DB2UDB81";

    } else if (rdbmsValue.equals("Informix 7/9/10")) {
      connType = "IDS93";
      if (portField.getText().length() < 1) {
        portField.setText("1526");
      }

    } else if (rdbmsValue.equals("Informix 7/9/10 - ODBC")) {
      connType = "IDS93_ODBC";

    } else if (rdbmsValue.equals("MySQL")) {
      connType = "MYSQL";
      if (portField.getText().length() < 1) {
        portField.setText("3306");
      }

      // For MySQL an empty database becomes mysql before validation, so MySQL never fails the
      // database check.
      if (sidField.getText().length() < 1) {
        sidField.setText("mysql");
      }

    } else if (rdbmsValue.equals("PostgreSQL")) {
      connType = "POSTGRESQL";
      if (portField.getText().length() < 1) {
        portField.setText("5432");
      }

    } else if (rdbmsValue.equals("Generic - JDBC")) {
      connType = "GENERICJDBC";

    } else if (rdbmsValue.equals("Generic - ODBC")) {
      connType = "GENERICODBC";

    }


    // Runs after the defaults above, so an empty port never fails it, and before the profile is
    // built, so a rejected form leaves connection untouched.
    if (!validateFields(connType)) {
      return;
    }

    boolean driverOk = false;
    String errorMsg = "", driverName = driverParamField.getText();
    String environment = (String) environmentCombo.getSelectedItem();
    // Include all gives true and Exclude all gives false, matching loadConnection, which selects
    // index 0 for a true flag.
    String folderFilterStr = (String) filterSchemasCombo.getSelectedItem();
    boolean filterSchemas = false;
    filterSchemas = (folderFilterStr.startsWith("Include")) ? true : false;
    folderFilterStr = (String) filterFoldersCombo.getSelectedItem();
    boolean filterFolders = false;
    filterFolders = (folderFilterStr.startsWith("Include")) ? true : false;

    // getPassword returns a char array, which new String turns into the stored text. The charset
    // is empty except for the Sybase ASE types.
    connection = new ServerProfile(nameField.getText(), userField.getText(),
        new String(passwordField.getPassword()), hostField.getText(), portField.getText(),
        sidField.getText(), sidField.getText(), (String) authCombo.getSelectedItem(), connType, driverName,
        charset, mountDirField.getText(), environment, savePasswordCheck.isSelected(), filterSchemas, includeSchemasArea.getText(),
        excludeSchemasArea.getText(), filterFolders, includeFoldersArea.getText(),
        excludeFoldersArea.getText());

    // Set connection properties
    connection.setProperty("property.isolationlevel", (String) isolationCombo.getSelectedItem());
    // The isolation level and all five session switches are stored for every type, including those
    // whose controls are hidden; hidden checkboxes still hold their last value.
    connection.setBoolProperty("property.quotedidentifier", quotedIdCheck.isSelected());
    connection.setBoolProperty("property.ansinulls", ansiNullsCheck.isSelected());
    connection.setBoolProperty("property.ansinulldefaulton", ansiNullDefaultCheck.isSelected());
    connection.setBoolProperty("property.ansipadding", ansiPaddingCheck.isSelected());
    connection.setBoolProperty("property.ansiwarnings", ansiWarningsCheck.isSelected());

    // Permissions
    permissionSheet.writeToObject(permissionBean);
    // writeToObject just above copies the user's sheet edits into the bean. Without it the bean
    // would keep the values last loaded, and edits on the Permissions tab would be lost.
    connection.setBoolProperty("property.queryanalyzerselect", permissionBean.getQueryAnalyzerAllowSELECT());
    connection.setBoolProperty("property.queryanalyzerinsert", permissionBean.getQueryAnalyzerAllowINSERT());
    connection.setBoolProperty("property.queryanalyzerupdate", permissionBean.getQueryAnalyzerAllowUPDATE());
    connection.setBoolProperty("property.queryanalyzerdelete", permissionBean.getQueryAnalyzerAllowDELETE());
    connection.setBoolProperty("property.queryanalyzertruncate", permissionBean.getQueryAnalyzerAllowTRUNCATE());
    connection.setBoolProperty("property.queryanalyzerddl", permissionBean.getQueryAnalyzerAllowDDL());
    connection.setBoolProperty("property.queryanalyzerallothersql", permissionBean.getQueryAnalyzerAllowAllOtherSQL());

    // get filter
    ArrayList rows = filterModel.rows;
    ArrayList row;
    StringBuffer filterSB = new StringBuffer();
    // Writes each row as folder;primary;secondary; with a semicolon after every field, the format
    // loadFilters splits again. For example, rows (Tables, A%, B%) and (Views, X%, Y%) give
    // Tables;A%;B%;Views;X%;Y%;, and no rows give an empty string. Field text is written as is, so
    // a semicolon inside a filter would shift the triples when read back.
    for (int i = 0; i < rows.size(); i++) {
      row = (ArrayList) rows.get(i);
      String ff = (String) row.get(0);
      String pf = (String) row.get(1);
      String sf = (String) row.get(2);
      filterSB.append(ff);
      filterSB.append(";");
      filterSB.append(pf);
      filterSB.append(";");
      filterSB.append(sf);
      filterSB.append(";");
    }
    connection.setFolderFilters(filterSB.toString());

    Connection conn = null;
    boolean connected = true;
    // The test connection uses the new profile. For a SQLException the chained exceptions are
    // printed and one known single sign-on message is replaced with a clearer one. Other
    // exceptions and Errors are reported with their own message. Every failure clears connected,
    // which leads to the register-anyway question below.
    try {
      conn = connection.connect();
    } catch (SQLException e) {
      conn = null;
      connected = false;
      e.printStackTrace();
      SQLException nestEx = e.getNextException();
      while (nestEx != null) {
        System.out.println(" Nested Exception: " + nestEx.getMessage());
        nestEx = nestEx.getNextException();
      }
      errorMsg = e.getMessage();

      if (errorMsg != null && errorMsg.equals("I/O Error: SSO Failed: Native SSPI library not loaded.")) {
        errorMsg = "Single Sign-On Failed: Native SSPI library (ntlmauth.dll) not loaded.";
      }
      OptionDialogs.showMessage(getParent(), "Connection failed : " + errorMsg,
          "Connection failed", JOptionPane.ERROR_MESSAGE);
    } catch (Exception e) {
      connected = false;
      e.printStackTrace();
      errorMsg = e.getMessage();
      OptionDialogs.showMessage(getParent(), "Connection failed : " + errorMsg,
          "Connection failed", JOptionPane.ERROR_MESSAGE);
    } catch (Error e) {
      connected = false;
      errorMsg = e.getMessage();
      if (errorMsg != null && errorMsg.equals("no ocijdbc10 in java.library.path")) {
        errorMsg = "ADS is using the Oracle 10g JDBC driver, which requires the Oracle 10g Client Software. You may\n" +
            "install the Oracle 10g Client Software or you may change the ADS driver to the version of your current Oracle Client.";
      } else if (errorMsg != null && errorMsg.equals("no ocijdbc9 in java.library.path")) {
        errorMsg = "ADS is using the Oracle 9i JDBC driver, which requires the Oracle 9i Client Software. You may\n" +
            "install the Oracle 9i Client Software or you may change the ADS driver to the version of your current Oracle Client.";
      } else if (errorMsg != null && errorMsg.equals("no ocijdbc8 in java.library.path")) {
        errorMsg = "ADS is using the Oracle 8i JDBC driver, which requires the Oracle 8i Client Software. You may\n" +
            "install the Oracle 8i Client Software or you may change the ADS driver to the version of your current Oracle Client.";
      }
      e.printStackTrace();
      OptionDialogs.showMessage(getParent(), "Connection failed : " + errorMsg,
          "Connection failed", JOptionPane.ERROR_MESSAGE);
    }

    // if connected, check transaction isolation level
    boolean validIsolation = true;
    String errorString = "";
    // The isolation level is only tried on a live connection, which is then closed whatever the
    // outcome; a failure to close is ignored.
    if (conn != null) {
      try {
        String isoLevel = (String) isolationCombo.getSelectedItem();
        // only if a level other than the default was chosen
        if (isoLevel != null && isoLevel.length() != 0 && !isoLevel.equals("[Default]")) {
          if (isoLevel.equals("TRANSACTION_NONE")) {
            conn.setTransactionIsolation(Connection.TRANSACTION_NONE);
          } else if (isoLevel.equals("TRANSACTION_READ_COMMITTED")) {
            conn.setTransactionIsolation(Connection.TRANSACTION_READ_COMMITTED);
          } else if (isoLevel.equals("TRANSACTION_READ_UNCOMMITTED")) {
            conn.setTransactionIsolation(Connection.TRANSACTION_READ_UNCOMMITTED);
          } else if (isoLevel.equals("TRANSACTION_REPEATABLE_READ")) {
            conn.setTransactionIsolation(Connection.TRANSACTION_REPEATABLE_READ);
          } else if (isoLevel.equals("TRANSACTION_SERIALIZABLE")) {
            conn.setTransactionIsolation(Connection.TRANSACTION_SERIALIZABLE);
          }
        }

      } catch (Exception e) {
        validIsolation = false;
        errorString = e.getMessage();
      }
      try {
        conn.close();
      } catch (Exception e) {
      }
    }

    boolean okay = true;
    // The user may still register a server that could not be reached. Answering No returns and
    // leaves the dialog open.
    if (connected == false) {
      if (OptionDialogs.showOptionDialog(getParent(),
          "A connection to this server has failed.  Do you wish to register anyway?",
          "Register Server", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.NO_OPTION) {
        okay = false;
      }
    }
    if (!okay) return;

    // This question is asked only when the connection worked, since otherwise the isolation level
    // was never tried.
    if (connected && validIsolation == false) {
      if (OptionDialogs.showOptionDialog(getParent(),
          "The transaction isolation level failed (" + errorString + ").  Do you wish to register anyway?",
          "Register Server", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.NO_OPTION) {
        okay = false;
      }
    }
    if (!okay) return;

    // Only the edit constructor sets node, so create and duplicate mode skip this confirmation.
    // Answering No leaves the dialog open with accepted unchanged.
    if (node != null && node.isConnected()) {
      if (OptionDialogs.showOptionDialog(getParent(),
          "Your current schema connection will be disconnected. Would you like to continue?",
          "Edit Server Properties", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.NO_OPTION) {
        return;
      }
    }
    accepted = true;
    hide();
  }

  /**
   * Checks in this order: the name is non-empty, no other .conn file uses it, it has none of the
   * listed special characters, the host is non-empty, DB2 and PostgreSQL have a database, and the
   * Oracle non-OCI types have a SID. The first failure shows a message, focuses the field and
   * returns false. For example, Prod/EU fails at the / check.
   */
  private boolean validateFields(String connType)
  {
    String name = nameField.getText();
    if (name.length() < 1) {
      OptionDialogs.showMessage(getParent(), "You must specify a unique name to identify this connection.",
          "Connection", JOptionPane.ERROR_MESSAGE);
      nameField.requestFocus();
      return false;
    }
    if (hasConnectionNamed(name)) {
      OptionDialogs.showMessage(getParent(), "This connection name is already used. Please pick a new name.",
          "Connection", JOptionPane.ERROR_MESSAGE);
      nameField.requestFocus();
      return false;
    }
    int ex;
    if ((ex = name.indexOf('!')) >= 0 || (ex = name.indexOf('@')) >= 0 || (ex = name.indexOf('#')) >= 0 ||
        (ex = name.indexOf('$')) >= 0 || (ex = name.indexOf('%')) >= 0 || (ex = name.indexOf('^')) >= 0 ||
        (ex = name.indexOf('&')) >= 0 || (ex = name.indexOf('*')) >= 0 || (ex = name.indexOf('(')) >= 0 ||
        (ex = name.indexOf(')')) >= 0 || (ex = name.indexOf('+')) >= 0 || (ex = name.indexOf('=')) >= 0 ||
        (ex = name.indexOf('|')) >= 0 || (ex = name.indexOf(':')) >= 0 || (ex = name.indexOf('\\')) >= 0 ||
        (ex = name.indexOf('{')) >= 0 || (ex = name.indexOf('[')) >= 0 || (ex = name.indexOf('}')) >= 0 ||
        (ex = name.indexOf(']')) >= 0 || (ex = name.indexOf('<')) >= 0 || (ex = name.indexOf(',')) >= 0 ||
        (ex = name.indexOf('>')) >= 0 || (ex = name.indexOf('?')) >= 0 || (ex = name.indexOf('/')) >= 0) {
      OptionDialogs.showMessage(getParent(), "Special characters are not allowed in the server name. (e.g. !@#$%^&*()+=|:\\{[}]<,>?/)",
          "Connection", JOptionPane.ERROR_MESSAGE);
      nameField.requestFocus();
      return false;
    }
    if (hostField.getText().length() < 1) {
      OptionDialogs.showMessage(getParent(), "You must specify a host to create this connection",
          "Connection", JOptionPane.ERROR_MESSAGE);
      hostField.requestFocus();
      return false;
    }

    if ((connType.equals("DB2UDB81") || connType.equals("DB2UDB72") ||
         connType.equals("POSTGRESQL")) && sidField.getText().length() < 1) {
      OptionDialogs.showMessage(getParent(), "You must specify a database to create this connection",
          "Connection", JOptionPane.ERROR_MESSAGE);
      sidField.requestFocus();
      return false;
    }
    if ((connType.equals("ORACLE8I") || connType.equals("ORACLE9I")) && sidField.getText().length() < 1) {
      OptionDialogs.showMessage(getParent(), "You must specify a database SID to create this connection",
          "Connection", JOptionPane.ERROR_MESSAGE);
      sidField.requestFocus();
      return false;
    }

    return true;
  }

  /**
   * Builds the root pane with Escape bound to cancel and Enter bound to registerConnection.
   * WHEN_IN_FOCUSED_WINDOW makes both keys work from anywhere in the dialog, unless the focused
   * component handles the key itself.
   */
  @Override
  public final JRootPane createRootPane()
  {
    cancelAction = new AbstractAction("CANCEL") // NOI18N
    {

      public void actionPerformed(ActionEvent ex)
      {
        cancel();
      }
    };
    okAction = new AbstractAction("OK") // NOI18N
    {
      public void actionPerformed(ActionEvent ex)
      {
        registerConnection();
      }
    };

    JRootPane rp = new JRootPane();
    rp.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(
        KeyEvent.VK_ESCAPE, 0), "CANCEL"); // NOI18N
    rp.getActionMap().put("CANCEL", cancelAction); // NOI18N
    rp.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(
        KeyEvent.VK_ENTER, 0), "OK"); // NOI18N
    rp.getActionMap().put("OK", okAction); // NOI18N

    return rp;
  }

  /**
   * Field access for the authentication listener.
   */
  static AutoCompleteComboBox getAuthCombo(RegisterServerDialog dialog)
  {
    return dialog.authCombo;
  }

  /**
   * Like getAuthCombo, these give RegisterServerAuthListener, which is constructed with this
   * dialog, package-level access to the private login widgets.
   */
  static JTextField getUserField(RegisterServerDialog dialog)
  {
    return dialog.userField;
  }

  static JPasswordField getPasswordField(RegisterServerDialog dialog)
  {
    return dialog.passwordField;
  }

  /**
   * Fills the shared static lists once per class load. The order of rdbmsTypes is relied on by
   * windowOpened's index mapping.
   */
  static
  {
    rdbmsTypes.addElement("Oracle 8i");
    rdbmsTypes.addElement("Oracle 8i - OCI");
    rdbmsTypes.addElement("Oracle 9i/10g");
    rdbmsTypes.addElement("Oracle 9i/10g - OCI");
    rdbmsTypes.addElement("MS SQL Server 2000/5");
    rdbmsTypes.addElement("MS SQL Server 2000/5 - ODBC");
    rdbmsTypes.addElement("MS SQL Server 7.0");
    rdbmsTypes.addElement("MS SQL Server 7.0 - ODBC");
    rdbmsTypes.addElement("Sybase ASE 11/12/15 - TDS 4.5");
    rdbmsTypes.addElement("Sybase ASE 11/12/15 - TDS 5.5");
    rdbmsTypes.addElement("Sybase Anywhere");
    rdbmsTypes.addElement("DB2 for LUW 7.x");
    rdbmsTypes.addElement("DB2 for LUW 8.x");
    rdbmsTypes.addElement("Informix 7/9/10");
    rdbmsTypes.addElement("Informix 7/9/10 - ODBC");
    rdbmsTypes.addElement("MySQL");
    rdbmsTypes.addElement("PostgreSQL");
    rdbmsTypes.addElement("Generic - JDBC");
    rdbmsTypes.addElement("Generic - ODBC");

    environments.add("Production");
    environments.add("Development");
    environments.add("Test");


    // Connection types
    connectModes.add("Normal");
    // These names are what loadConnection selects as the profile's role and what
    // registerConnection stores from authCombo for the Oracle types.
    connectModes.add("SYSOPER");
    connectModes.add("SYSDBA");

    // transaction isolation levels
    isolationLevels.add("[Default]");
    // Each name after [Default] must equal a string tested in registerConnection, which maps it to
    // the java.sql.Connection constant of the same name.
    isolationLevels.add("TRANSACTION_NONE");
    isolationLevels.add("TRANSACTION_READ_COMMITTED");
    isolationLevels.add("TRANSACTION_READ_UNCOMMITTED");
    isolationLevels.add("TRANSACTION_REPEATABLE_READ");
    isolationLevels.add("TRANSACTION_SERIALIZABLE");

    // SQL Server authentication
    authTypes.add("SQL Server Authentication");
    // The third entry must equal the literal that registerConnection tests to refuse Single
    // Sign-On off Windows.
    authTypes.add("Windows Authentication");
    authTypes.add("Windows Single Sign-On");

    // Filter options
    filterOptions.addElement("Include all");
    filterOptions.addElement("Exclude all");

    // Charsets
    String charset = "ascii_7";
    // Offered only for the Sybase ASE types. [Default] comes first, and each name is passed to the
    // ServerProfile exactly as written here.
    charsets.add("[Default]");
    charsets.add(charset);
    charset = "big5";
    charsets.add(charset);
    charset = "big5hk";
    charsets.add(charset);
    charset = "cp037";
    charsets.add(charset);
    charset = "cp437";
    charsets.add(charset);
    charset = "cp500";
    charsets.add(charset);
    charset = "cp850";
    charsets.add(charset);
    charset = "cp852";
    charsets.add(charset);
    charset = "cp855";
    charsets.add(charset);
    charset = "cp857";
    charsets.add(charset);
    charset = "cp860";
    charsets.add(charset);
    charset = "cp863";
    charsets.add(charset);
    charset = "cp864";
    charsets.add(charset);
    charset = "cp866";
    charsets.add(charset);
    charset = "cp869";
    charsets.add(charset);
    charset = "cp874";
    charsets.add(charset);
    charset = "cp932";
    charsets.add(charset);
    charset = "cp936";
    charsets.add(charset);
    charset = "cp950";
    charsets.add(charset);
    charset = "cp1250";
    charsets.add(charset);
    charset = "cp1251";
    charsets.add(charset);
    charset = "cp1252";
    charsets.add(charset);
    charset = "cp1253";
    charsets.add(charset);
    charset = "cp1254";
    charsets.add(charset);
    charset = "cp1255";
    charsets.add(charset);
    charset = "cp1256";
    charsets.add(charset);
    charset = "cp1257";
    charsets.add(charset);
    charset = "cp1258";
    charsets.add(charset);
    charset = "deckanji";
    charsets.add(charset);
    charset = "eucgb";
    charsets.add(charset);
    charset = "eucjis";
    charsets.add(charset);
    charset = "eucksc";
    charsets.add(charset);
    charset = "ibm420";
    charsets.add(charset);
    charset = "ibm918";
    charsets.add(charset);
    charset = "iso_1";
    charsets.add(charset);
    charset = "iso88592";
    charsets.add(charset);
    charset = "is088595";
    charsets.add(charset);
    charset = "iso88596";
    charsets.add(charset);
    charset = "iso88597";
    charsets.add(charset);
    charset = "iso88598";
    charsets.add(charset);
    charset = "iso88599";
    charsets.add(charset);
    charset = "iso15";
    charsets.add(charset);
    charset = "koi8";
    charsets.add(charset);
    charset = "mac";
    charsets.add(charset);
    charset = "mac_cyr";
    charsets.add(charset);
    charset = "mac_ee";
    charsets.add(charset);
    charset = "macgreek";
    charsets.add(charset);
    charset = "macturk";
    charsets.add(charset);
    charset = "sjis";
    charsets.add(charset);
    charset = "tis620";
    charsets.add(charset);
    charset = "utf8";
    charsets.add(charset);

  }
}
