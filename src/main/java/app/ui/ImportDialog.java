/*
 * Builds a four-step import window and carries one import through it. The constructor builds the
 * General, Mapping, Options and Status tabs, restores the saved choices and preselects the given
 * catalog, schema and table. Next runs validateGeneralPage, which reads up to PREVIEW_ROWS rows
 * and builds the mapping models, and then startImport, which copies every choice into an
 * ImportWorker. The worker reports back through accept. The importing flag and cancelToken are
 * shared between the worker and the close path, so Close can ask to cancel rather than drop a
 * running import.
 */
package app.ui;

import com.torsalor.datastudio.options.OptionSettings;
import com.torsalor.datastudio.options.OptionSettingsDefaults;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Properties;

import javax.swing.BoxLayout;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * Import wizard, the counterpart of ExportDialog. General picks the delimited text file and the
 * target table, Mapping pairs each table column with a file column, Options chooses where the
 * INSERT statements go (run against the table, a script file or a preview) and how dates are
 * read, and Status follows the ImportWorker that does the work. The choices are kept under the
 * import.dialog.* settings.
 */
public final class ImportDialog extends JFrame implements ResultHandler {
   /**
    * These texts are both the combo items and the saved setting values. startImport compares only
    * against PLATFORM_UNIX, so every other selection gives a CR/LF line end.
    */
   private static final String PLATFORM_WINDOWS = "Windows (CR/LF) - EOL";
   private static final String PLATFORM_UNIX = "Unix (LF) - EOL";
   /**
    * Compared with equals in startImport and in the destination listener, so a saved destination
    * takes effect only when its text matches one of these exactly.
    */
   private static final String DEST_TABLE = "Import into Table";
   private static final String DEST_FILE = "Save Script to File";
   private static final String DEST_PREVIEW = "Preview Script";
   /** Rows read from the file to show and to map columns against. */
   private static final int PREVIEW_ROWS = 50;

   /**
    * Static lists shared by every dialog and filled once below. They become the combo items, and
    * loadSettings checks statementSeparators before restoring a saved separator.
    */
   private static ArrayList statementSeparators = new ArrayList();
   private static ArrayList dateFormats = new ArrayList();
   private static ArrayList timeFormats = new ArrayList();
   private static ArrayList dateTimeFormats = new ArrayList();

   static {
      // The first entry of each list is also the default that loadSettings falls back to.
      statementSeparators.add("GO");
      statementSeparators.add("/");
      statementSeparators.add(";");
      dateFormats.add("yyyy/MM/dd");
      dateFormats.add("yyyy-MM-dd");
      dateFormats.add("yyyyMMdd");
      dateFormats.add("MMM/dd/yyyy");
      dateFormats.add("dd/MM/yyyy");
      dateFormats.add("dd/MM/yy");
      // In SimpleDateFormat, "hh" is the 1-12 hour and needs the "a" AM/PM marker, while "HH" is
      // the 0-23 hour.
      timeFormats.add("hh:mm:ss a");
      timeFormats.add("HH:mm:ss");
      timeFormats.add("hh:mm a");
      dateTimeFormats.add("yyyy/MM/dd:hh:mm:ss a");
      dateTimeFormats.add("yyyy-MM-dd HH:mm:ss");
      dateTimeFormats.add("yyyyMMddHHmmss");
      dateTimeFormats.add("dd/MM/yyyy:hh:mm:ss");
   }

   /**
    * Passed in by the caller and used for every metadata query. The same values are handed to the
    * worker, and cancelOrClose closes the connection.
    */
   private ServerProfile session;
   private Connection connection;
   /**
    * Stays null until validateGeneralPage has read the chosen table's columns and keys.
    */
   private TableMetadata targetTable = null;
   private ImportColumnTableModel columnTable = null;
   private ResultSetTableModel fileModel = null;
   /** True while the worker runs; Close then asks to cancel. */
   private boolean importing = false;
   /**
    * One token lives as long as the dialog. startImport clears it before each run, so a cancel
    * from an earlier run does not stop the next one.
    */
   private final ExportCancelToken cancelToken = new ExportCancelToken();

   /**
    * Tab indexes are fixed: 0 General, 1 Mapping, 2 Options, 3 Status, and 4 the Preview tab when
    * one exists. The Next handler, showTab and accept all rely on these numbers.
    */
   private JTabbedPane tabs = new JTabbedPane();
   private JButton nextButton = new JButton("Next >>");
   private JButton previousButton = new JButton("<< Previous");
   private JButton closeButton = new JButton("Close");

   // General
   private JTextField sourceField = new JTextField();
   /**
    * The encoding is shown by its display name and turned into a Java charset name only in
    * newReader.
    */
   private AutoCompleteComboBox encodingCombo = new AutoCompleteComboBox(CharsetNames.getEncodingChoices());
   private AutoCompleteComboBox delimiterCombo = new AutoCompleteComboBox();
   private AutoCompleteComboBox quoteCombo = new AutoCompleteComboBox();
   private JCheckBox firstRowColumnsCheckBox = new JCheckBox("First row has column names", true);
   private JCheckBox nullTextCheckBox = new JCheckBox("Read (null) as a NULL value", true);
   private AutoCompleteComboBox databaseCombo = new AutoCompleteComboBox();
   private AutoCompleteComboBox schemaCombo = new AutoCompleteComboBox();
   private AutoCompleteComboBox tableCombo = new AutoCompleteComboBox();

   // Mapping
   private JTable mappingTable = new JTable();
   private JTable fileTable = new JTable();

   // Options
   private AutoCompleteComboBox destinationCombo = new AutoCompleteComboBox(new String[] {DEST_TABLE, DEST_FILE, DEST_PREVIEW});
   /**
    * Enabled only while the destination is "Save Script to File"; the listener in createOptionsTab
    * switches it.
    */
   private JTextField scriptField = new JTextField();
   private JButton browseScriptButton = new JButton("...");
   private AutoCompleteComboBox platformCombo = new AutoCompleteComboBox(new String[] {PLATFORM_UNIX, PLATFORM_WINDOWS});
   private AutoCompleteComboBox statementSepCombo = new AutoCompleteComboBox(statementSeparators);
   /**
    * Holds the style names that identifierQuotes turns into open and close characters.
    */
   private AutoCompleteComboBox quotedIdentifierCombo = new AutoCompleteComboBox(new String[] {OptionSettingsDefaults.DOUBLE_QUOTE, OptionSettingsDefaults.SINGLE_QUOTE, OptionSettingsDefaults.BRACKET_QUOTE, OptionSettingsDefaults.BACKTICK_QUOTE, OptionSettingsDefaults.NONE_QUOTE});
   private JCheckBox identityInsertCheckBox = new JCheckBox("Enable Identity Insert");
   private AutoCompleteComboBox dateCombo = new AutoCompleteComboBox(dateFormats, false);
   private AutoCompleteComboBox timeCombo = new AutoCompleteComboBox(timeFormats, false);
   private AutoCompleteComboBox dateTimeCombo = new AutoCompleteComboBox(dateTimeFormats, false);

   // Status
   private JLabel statusLabel = new JLabel();
   /**
    * The worker writes to these labels while it runs; the dialog only places them on the Status
    * tab.
    */
   private JLabel elapsedLabel = new JLabel("0s");
   private JLabel remainingLabel = new JLabel("0s");
   private JLabel avgRowLabel = new JLabel("");
   private JLabel rowsPerSecLabel = new JLabel("0/sec");
   private JProgressBar progressBar = new JProgressBar();
   private JEditorPane messagesEditor = new JEditorPane();

   /**
    * The catalog, schema and table names may each be null or empty, and in that case the default
    * selection stays.
    */
   public ImportDialog(Frame parent, ServerProfile session, Connection connection, String catalogName, String schemaName, String tableName) {
      super("Import Data");
      // Sizes the window to 540 by 600 relative to the parent.
      ResizableDialog.reSize(this, parent, 540, 600);
      this.setIconImage(IconLoader.getIcon("MAIN_FRAME").getImage());
      // Closing goes through cancelOrClose, so a running import is not dropped unasked.
      this.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
      // A window close arrives here, as a Close click does, so both follow the same cancel rules.
      this.addWindowListener(new WindowAdapter() {
         public final void windowClosing(WindowEvent e) {
            cancelOrClose();
         }
      });
      this.session = session;
      this.connection = connection;
      // Must come before loadSettings. The destination listener and the hidden identity box are
      // set up here, so the selections restored there take effect.
      this.initialize();
      this.loadSettings();
      // Each level refreshes the one below it, so the names are applied top down.
      if (catalogName != null && catalogName.length() > 0) {
         this.databaseCombo.selectByText(catalogName);
      }
      if (schemaName != null && schemaName.length() > 0) {
         this.schemaCombo.selectByText(schemaName);
      }
      if (tableName != null && tableName.length() > 0) {
         this.tableCombo.selectByText(tableName);
      }
   }

   /**
    * Builds all four tabs and then disables every tab except General, so the user moves only
    * through the buttons.
    */
   private void initialize() {
      this.createGeneralTab();
      this.createMappingTab();
      this.createOptionsTab();
      this.createStatusTab();
      this.previousButton.setEnabled(false);
      this.nextButton.addActionListener(new ActionListener() {
         public final void actionPerformed(ActionEvent e) {
            // Next acts by tab: on General it validates and may open Mapping, on Mapping it opens
            // Options, and on Options it starts the import.
            int tab = tabs.getSelectedIndex();
            if (tab == 0) {
               validateGeneralPage();
            } else if (tab == 1) {
               showTab(2);
            } else if (tab == 2) {
               startImport();
            } else {
               // Reached only from Status or a later tab. Next is normally disabled there, because
               // showTab disables it on the last tab.
               showTab(tab + 1);
            }
         }
      });
      this.previousButton.addActionListener(new ActionListener() {
         public final void actionPerformed(ActionEvent e) {
            // Moves back one tab. showTab then enables only that tab, which keeps the
            // one-step-at-a-time rule.
            showTab(tabs.getSelectedIndex() - 1);
         }
      });
      this.closeButton.addActionListener(new ActionListener() {
         public final void actionPerformed(ActionEvent e) {
            cancelOrClose();
         }
      });
      // FlowLayout.RIGHT keeps the three buttons together at the right edge, in the order they are
      // added.
      JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
      buttons.add(this.closeButton);
      buttons.add(this.previousButton);
      buttons.add(this.nextButton);
      this.getContentPane().setLayout(new BorderLayout());
      this.getContentPane().add(buttons, BorderLayout.SOUTH);
      this.getContentPane().add(this.tabs, BorderLayout.CENTER);
      this.tabs.setBorder(new EmptyBorder(10, 10, 10, 10));
      // Starts at 1, so General (index 0) stays the only enabled tab.
      for (int i = 1; i < this.tabs.getTabCount(); i++) {
         this.tabs.setEnabledAt(i, false);
      }
   }

   /**
    * Wraps content in an etched titled border with 5 pixels of inner padding.
    */
   private static JPanel titled(String title, JComponent content) {
      JPanel panel = new JPanel(new BorderLayout());
      panel.add(content, BorderLayout.CENTER);
      panel.setBorder(new CompoundBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED), title), new EmptyBorder(5, 5, 5, 5)));
      return panel;
   }

   /**
    * The parts go in a vertical box placed at NORTH, so they keep their preferred height instead
    * of stretching to fill the tab.
    */
   private static JPanel stack(JComponent[] parts) {
      JPanel panel = new JPanel();
      panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
      for (int i = 0; i < parts.length; i++) {
         panel.add(parts[i]);
      }
      JPanel top = new JPanel(new BorderLayout());
      top.add(panel, BorderLayout.NORTH);
      top.setBorder(new EmptyBorder(10, 10, 10, 10));
      return top;
   }

   private void createGeneralTab() {
      // The file field is filled only through chooseFile or by typing. The path is checked only
      // when Next is pressed.
      JButton browseButton = new JButton("...");
      browseButton.addActionListener(new ActionListener() {
         public final void actionPerformed(ActionEvent e) {
            chooseFile(sourceField, false);
         }
      });
      // Any delimiter can be typed; {tab} and {space} stand for those characters.
      this.delimiterCombo.setEditable(true);
      this.delimiterCombo.strict = false;
      this.delimiterCombo.addItems(new String[] {",", ";", "{tab}", "{space}"});
      // startImport keeps only a one-character quote. For example, "\"" gives the quote character,
      // while "{none}" has six characters and gives '\0'.
      this.quoteCombo.addItems(new String[] {"\"", "'", "{none}"});

      JComponent[][] fileCells = {{new JLabel("File:"), new JLabel("Encoding:")}, {this.sourceField, this.encodingCombo}, {browseButton, new JLabel()}};
      ColumnGridPanel filePanel = new ColumnGridPanel(fileCells, new Dimension[] {new Dimension(70, 20), new Dimension(330, 20), new Dimension(25, 20)});
      JComponent[][] formatCells = {{new JLabel("Delimiter:"), new JLabel("String quote:")}, {this.delimiterCombo, this.quoteCombo}};
      ColumnGridPanel formatPanel = new ColumnGridPanel(formatCells, new Dimension[] {new Dimension(100, 20), new Dimension(80, 20)});
      JPanel rowOptions = new JPanel(new GridLayout(1, 2));
      rowOptions.add(this.firstRowColumnsCheckBox);
      rowOptions.add(this.nullTextCheckBox);
      JPanel source = new JPanel(new BorderLayout());
      source.add(filePanel, BorderLayout.NORTH);
      source.add(formatPanel, BorderLayout.CENTER);
      source.add(rowOptions, BorderLayout.SOUTH);

      // Picking a database reloads the schemas, and picking a schema reloads the tables. The table
      // combo has no listener and is read only by validateGeneralPage.
      this.databaseCombo.addItemListener(new ItemListener() {
         public final void itemStateChanged(ItemEvent e) {
            // A selection change also fires DESELECTED for the old item. Reacting only to SELECTED
            // refreshes once per change.
            if (e.getStateChange() == ItemEvent.SELECTED) refreshSelectors(1);
         }
      });
      this.schemaCombo.addItemListener(new ItemListener() {
         public final void itemStateChanged(ItemEvent e) {
            if (e.getStateChange() == ItemEvent.SELECTED) refreshSelectors(2);
         }
      });
      JComponent[][] targetCells = {{new JLabel("Database:"), new JLabel("Schema:"), new JLabel("Table:")}, {this.databaseCombo, this.schemaCombo, this.tableCombo}};
      ColumnGridPanel targetPanel = new ColumnGridPanel(targetCells, new Dimension[] {new Dimension(70, 20), new Dimension(330, 20)});

      this.tabs.addTab("General", IconLoader.getIcon("TAB_APPEARANCE"), stack(new JComponent[] {titled(" Source File ", source), titled(" Target Table ", targetPanel)}));
      // Loads the databases as the tab is built. Selecting the current database then starts the
      // schema and table refresh through the listeners.
      this.refreshSelectors(0);
   }

   private void createMappingTab() {
      // The column mapping sits above the raw file rows, and both grids stay empty until
      // validateGeneralPage sets their models.
      JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, titled(" Column Mapping ", new JScrollPane(this.mappingTable)), titled(" File Data ", new JScrollPane(this.fileTable)));
      // A weight of 0.5 shares any extra height equally between the two grids.
      split.setResizeWeight(0.5);
      JPanel panel = new JPanel(new BorderLayout());
      panel.add(split, BorderLayout.CENTER);
      this.tabs.addTab("Mapping", IconLoader.getIcon("TAB_APPEARANCE"), panel);
   }

   private void createOptionsTab() {
      this.browseScriptButton.addActionListener(new ActionListener() {
         public final void actionPerformed(ActionEvent e) {
            chooseFile(scriptField, true);
         }
      });
      // The script file and its line ending only matter when the script is saved to a file.
      this.destinationCombo.addItemListener(new ItemListener() {
         public final void itemStateChanged(ItemEvent e) {
            if (e.getStateChange() == ItemEvent.SELECTED) {
               // Evaluated again on each selection, so moving away from the file destination
               // disables the script controls.
               boolean toFile = DEST_FILE.equals(destinationCombo.getSelectedItem());
               scriptField.setEnabled(toFile);
               browseScriptButton.setEnabled(toFile);
               platformCombo.setEnabled(toFile);
            }
         }
      });
      // A typed style that matches none of the known names makes identifierQuotes return two empty
      // strings.
      this.quotedIdentifierCombo.setEditable(true);
      // Identity insert is a SQL Server and Sybase statement.
      if (!this.session.isSqlServer() && !this.session.isSybase()) {
         // A hidden box also counts as unchecked in startImport, so a saved true setting has no
         // effect on other servers.
         this.identityInsertCheckBox.setVisible(false);
      }
      JComponent[][] destCells = {{new JLabel("Destination:"), new JLabel("Script file:"), new JLabel("Platform:")}, {this.destinationCombo, this.scriptField, this.platformCombo}, {new JLabel(), this.browseScriptButton, new JLabel()}};
      ColumnGridPanel destPanel = new ColumnGridPanel(destCells, new Dimension[] {new Dimension(80, 20), new Dimension(320, 20), new Dimension(25, 20)});
      JComponent[][] sqlCells = {{new JLabel("Statement separator:"), new JLabel("Object quoted identifier:"), new JLabel()}, {this.statementSepCombo, this.quotedIdentifierCombo, this.identityInsertCheckBox}};
      ColumnGridPanel sqlPanel = new ColumnGridPanel(sqlCells, new Dimension[] {new Dimension(150, 20), new Dimension(150, 20)});
      // Any SimpleDateFormat pattern can be typed.
      this.dateCombo.setEditable(true);
      this.timeCombo.setEditable(true);
      this.dateTimeCombo.setEditable(true);
      JComponent[][] dateCells = {{new JLabel("Date & Time:"), new JLabel("Date:"), new JLabel("Time:")}, {this.dateTimeCombo, this.dateCombo, this.timeCombo}};
      ColumnGridPanel datePanel = new ColumnGridPanel(dateCells, new Dimension[] {new Dimension(85, 20), new Dimension(200, 20)});
      this.tabs.addTab("Options", IconLoader.getIcon("TAB_APPEARANCE"), stack(new JComponent[] {titled(" Destination ", destPanel), titled(" Statements ", sqlPanel), titled(" Date and Time Format in File ", datePanel)}));
   }

   private void createStatusTab() {
      JComponent[][] cells = {
         {new JLabel("Status:"), new JLabel("Elapsed Time:"), new JLabel("Remaining Time:"), new JLabel("Avg Row Time:"), new JLabel("Rows/Second:")},
         {this.statusLabel, this.elapsedLabel, this.remainingLabel, this.avgRowLabel, this.rowsPerSecLabel}};
      // Null dimensions let ColumnGridPanel size the status cells itself.
      ColumnGridPanel labels = new ColumnGridPanel(cells, (Dimension[]) null);
      JPanel progress = new JPanel(new BorderLayout());
      progress.add(this.progressBar, BorderLayout.NORTH);
      progress.add(labels, BorderLayout.CENTER);
      progress.setBorder(new EmptyBorder(10, 10, 10, 10));
      // Only the worker writes messages here; the user can read and scroll but not edit.
      this.messagesEditor.setEditable(false);
      JPanel messages = new JPanel(new BorderLayout());
      messages.add(new JLabel("Import Messages"), BorderLayout.NORTH);
      messages.add(new JScrollPane(this.messagesEditor), BorderLayout.CENTER);
      messages.setBorder(new EmptyBorder(10, 10, 10, 10));
      JPanel panel = new JPanel(new BorderLayout());
      panel.add(progress, BorderLayout.NORTH);
      panel.add(messages, BorderLayout.CENTER);
      this.tabs.addTab("Status", IconLoader.getIcon("TAB_APPEARANCE"), panel);
   }

   /**
    * Selects the tab and leaves only it enabled, so the header cannot skip a step.
    */
   private void showTab(int index) {
      // With four tabs, showTab(3) leaves Next disabled. After accept adds a Preview tab,
      // showTab(4) is the last tab instead.
      this.tabs.setSelectedIndex(index);
      for (int i = 0; i < this.tabs.getTabCount(); i++) {
         this.tabs.setEnabledAt(i, i == index);
      }
      // Previous is enabled on every tab except General.
      this.previousButton.setEnabled(index > 0);
      this.nextButton.setEnabled(index < this.tabs.getTabCount() - 1);
   }

   /**
    * level names the combo that changed: 0 loads databases, 1 the schemas of the chosen database,
    * 2 the tables of the chosen schema.
    */
   private void refreshSelectors(int level) {
      // Level 0 runs once, from createGeneralTab. Levels 1 and 2 come from the combo listeners.
      if (level == 0) {
         // Read before the fill: listing the first database's tables may switch to it (MySQL USE).
         String current = this.session.getCurrentDatabase(this.connection);
         // Filling the combo selects its first database and fires the listener chain. The next
         // line then selects the session's current database.
         fillComboBox(this.databaseCombo, MetadataLister.getDatabaseNames(this.session, this.connection));
         this.databaseCombo.setSelectedItem(current);
      } else if (level == 1 && this.databaseCombo.getItemCount() > 0) {
         String catalogName = (String) this.databaseCombo.getSelectedItem();
         Object schema = fillComboBox(this.schemaCombo, MetadataLister.getSchemaNames(this.session, this.connection, catalogName));
         String[] current = this.session.getCurrentSchema(this.connection);
         // The session's current schema is preferred. Otherwise the combo keeps the first schema
         // listed, which fillComboBox returned (null when there are none).
         this.schemaCombo.setSelectedItem(current != null ? current[0] : schema);
      } else if (level == 2 && this.databaseCombo.getItemCount() > 0 && this.schemaCombo.getItemCount() > 0) {
         String catalogName = (String) this.databaseCombo.getSelectedItem();
         String schemaName = (String) this.schemaCombo.getSelectedItem();
         fillComboBox(this.tableCombo, MetadataLister.getTableNames(this.session, this.connection, catalogName, schemaName));
      }
   }

   /**
    * JComboBox selects the first item added to an empty list, so the value returned is that first
    * item, or null when items is empty. Removing and adding items fires item events, which drive
    * the next refresh level.
    */
   private static Object fillComboBox(JComboBox combo, ArrayList items) {
      combo.removeAllItems();
      for (Iterator i = items.iterator(); i.hasNext(); ) {
         combo.addItem(i.next());
      }
      return combo.getItemCount() > 0 ? combo.getSelectedItem() : null;
   }

   /**
    * {tab} and {space} become the characters; an empty choice means a comma.
    */
   private String getDelimiter() {
      // A typed or chosen delimiter is passed on unchanged, and only a null or empty choice is
      // replaced with a comma.
      String delimiter = (String) this.delimiterCombo.getSelectedItem();
      if (delimiter == null || delimiter.length() == 0) {
         return ",";
      }
      return delimiter;
   }

   /**
    * A new reader is built for the preview and again for the worker. Each one opens the file from
    * its start and uses the combo values read at the time of the call.
    */
   private DelimitedFileReader newReader() {
      String charset = CharsetNames.javaEncodingFor((String) this.encodingCombo.getSelectedItem());
      return new DelimitedFileReader(new File(this.sourceField.getText()), charset, 0, null, getDelimiter(), null,
            (String) this.quoteCombo.getSelectedItem(), this.firstRowColumnsCheckBox.isSelected(), this.nullTextCheckBox.isSelected());
   }

   /**
    * Checks the file and the table, reads the first rows of the file and the table's columns, and
    * pairs them by name in the mapping grid.
    */
   private void validateGeneralPage() {
      // The path is checked, then the table, then the file is read; any failure shows a message
      // and keeps the user on General.
      File file = new File(this.sourceField.getText());
      // The empty check comes first, so an empty field gets the same message as a missing file.
      if (this.sourceField.getText().length() == 0 || !file.isFile()) {
         OptionDialogs.showMessage(this, "You must select an existing file to import.", "File Name", JOptionPane.WARNING_MESSAGE);
         this.sourceField.requestFocus();
         return;
      }
      if (this.tableCombo.getItemCount() == 0 || this.tableCombo.getSelectedItem() == null) {
         OptionDialogs.showMessage(this, "You must select a table.", "Table", JOptionPane.WARNING_MESSAGE);
         return;
      }
      String catalogName = (String) this.databaseCombo.getSelectedItem();
      String schemaName = (String) this.schemaCombo.getSelectedItem();
      String tableName = (String) this.tableCombo.getSelectedItem();
      // Null means the columns could not be read, and the user stays on General.
      this.targetTable = ColumnMetadataReader.readColumnsDetailed(this.session, this.connection, catalogName, schemaName, tableName, false, true, true);
      if (this.targetTable == null) {
         OptionDialogs.showMessage(this, "The columns of table '" + tableName + "' could not be read.", "Table", JOptionPane.WARNING_MESSAGE);
         return;
      }
      // The keys let the mapping mark key columns.
      this.targetTable = ConstraintLoader.loadConstraints(this.session, this.connection, this.targetTable);

      // Reading stops at PREVIEW_ROWS. A file of 1,000 rows gives 50 preview rows here, and the
      // worker later reads the whole file again.
      DelimitedFileReader reader = newReader();
      ArrayList rows = new ArrayList();
      reader.open();
      try {
         ObjectBuffer row;
         while (rows.size() < PREVIEW_ROWS && (row = reader.readRow()) != null) {
            rows.add(row);
         }
         // The close is inside the try, so an error while closing is reported as an unreadable
         // file too.
         reader.close();
      } catch (Exception ex) {
         // An error from this second close is ignored, so the message shown is the original read
         // error.
         try {
            reader.close();
         } catch (Exception closeEx) {
         }
         OptionDialogs.showMessage(this, "The file could not be read. " + ex.getMessage(), "File", JOptionPane.ERROR_MESSAGE);
         return;
      }
      // A file with no data rows never reaches the Mapping tab.
      if (rows.size() == 0) {
         OptionDialogs.showMessage(this, "The file holds no data rows.", "File", JOptionPane.WARNING_MESSAGE);
         return;
      }
      // The reader's column names are read after it is closed and become the preview grid's
      // headers.
      this.fileModel = new ResultSetTableModel((ObjectBuffer[]) rows.toArray(new ObjectBuffer[rows.size()]), reader.columnValues);
      this.fileTable.setModel(this.fileModel);
      // ImportColumnTableModel pairs each table column with a file column of the same name. If
      // none is found, it uses the file column at the same index.
      this.columnTable = new ImportColumnTableModel(this.targetTable, this.fileModel);
      this.mappingTable.setModel(this.columnTable);
      // A file column is chosen from the file's own column names.
      JComboBox fileColumns = new JComboBox();
      for (int i = 0; i < this.fileModel.getColumnCount(); i++) {
         fileColumns.addItem(this.fileModel.getColumnName(i));
      }
      // The editor goes on column 2. Picking the third name there makes
      // ImportColumnTableModel.setValueAt store position 3.
      this.mappingTable.getColumnModel().getColumn(2).setCellEditor(new DefaultCellEditor(fileColumns));
      showTab(1);
   }

   /**
    * Checks the destination, then moves to Status and hands every choice to an ImportWorker.
    */
   private void startImport() {
      // Commits a grid edit still open, so the worker gets the latest mapping.
      if (this.mappingTable.isEditing()) {
         this.mappingTable.getCellEditor().stopCellEditing();
      }
      String destination = (String) this.destinationCombo.getSelectedItem();
      // Exactly one of the three destinations holds: direct execution, a preview, or a script
      // file.
      boolean direct = DEST_TABLE.equals(destination);
      boolean preview = DEST_PREVIEW.equals(destination);
      // Stays null unless the script goes to a file. Only then is a stream opened, and it is
      // closed again if the date formats fail.
      FileOutputStream scriptStream = null;
      if (DEST_FILE.equals(destination)) {
         String fileName = this.scriptField.getText();
         if (fileName.length() == 0) {
            OptionDialogs.showMessage(this, "You must specify a path name to save the script.", "File Name", JOptionPane.WARNING_MESSAGE);
            this.scriptField.requestFocus();
            return;
         }
         File file = new File(fileName);
         // Declining the overwrite returns before anything is opened or changed.
         if (file.exists() && OptionDialogs.showOptionDialog(this, "The file '" + file.getAbsolutePath() + "' exists. Do you want to overwrite it?", "Overwrite", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) != JOptionPane.YES_OPTION) {
            return;
         }
         try {
            // FileOutputStream truncates an existing file, which is why the confirmation comes
            // first.
            scriptStream = new FileOutputStream(file);
         } catch (Exception ex) {
            OptionDialogs.showMessage(this, "The file '" + file.getAbsolutePath() + "' cannot be written.", "Open File", JOptionPane.ERROR_MESSAGE);
            return;
         }
      }

      // The worker gets the dialog's labels, progress bar and message pane to report into, and
      // calls back through accept when it ends.
      ImportWorker worker = new ImportWorker();
      worker.dbInfo = this.session;
      worker.connection = this.connection;
      worker.resultListener = this;
      worker.statusLabel = this.statusLabel;
      worker.elapsedLabel = this.elapsedLabel;
      worker.remainingLabel = this.remainingLabel;
      worker.millisLabel = this.avgRowLabel;
      worker.rowsPerSecLabel = this.rowsPerSecLabel;
      worker.progressBar = this.progressBar;
      worker.logPane = this.messagesEditor;
      // Cleared before the worker gets the token, so a cancel asked during the previous run does
      // not stop this one.
      this.cancelToken.cancelled = false;
      worker.cancelToken = this.cancelToken;
      // A new reader, so the worker reads every row and not just the preview slice.
      worker.rowSource = newReader();
      worker.columnTable = this.columnTable;
      String quote = (String) this.quoteCombo.getSelectedItem();
      // A null quote, or any quote whose length is not 1, gives '\0'.
      worker.quoteChar = (quote == null || quote.length() != 1) ? '\0' : quote.charAt(0);
      // The platform setting applies to every run here, although its combo is enabled only for
      // file output.
      worker.lineEnd = PLATFORM_UNIX.equals(this.platformCombo.getSelectedItem()) ? "\n" : "\r\n";
      worker.scriptOptions = this.targetTable;
      worker.executeDirect = direct;
      // Both conditions must hold, so a hidden box never turns identity insert on.
      worker.identityInsert = this.identityInsertCheckBox.isVisible() && this.identityInsertCheckBox.isSelected();
      worker.batchSeparator = (String) this.statementSepCombo.getSelectedItem();
      // SimpleDateFormat throws an IllegalArgumentException for a bad pattern and a
      // NullPointerException for null. The catch closes the script stream and rethrows, so no
      // import starts and the dialog stays on Options.
      try {
         worker.timestampFormat = new SimpleDateFormat((String) this.dateTimeCombo.getSelectedItem());
         worker.dateFormat = new SimpleDateFormat((String) this.dateCombo.getSelectedItem());
         worker.timeFormat = new SimpleDateFormat((String) this.timeCombo.getSelectedItem());
      } catch (RuntimeException ex) {
         if (scriptStream != null) {
            try {
               scriptStream.close();
            } catch (Exception closeEx) {
            }
         }
         throw ex;
      }
      // In a script the worker writes the table name between these two identifier quotes.
      String[] quotes = identifierQuotes((String) this.quotedIdentifierCombo.getSelectedItem());
      worker.schemaName = quotes[0];
      worker.tableName = quotes[1];
      // A preview collects the script in memory and returns it through accept. A direct run sets
      // no writer at all.
      if (preview) {
         worker.writer = new StringWriter();
         worker.captureOutput = true;
      } else if (scriptStream != null) {
         worker.fileStream = scriptStream;
         // OutputStreamWriter without a charset uses the platform default. The worker gets both
         // the stream and this writer.
         worker.writer = new OutputStreamWriter(scriptStream);
      }

      // Settings are saved only after every check has passed, just before the run starts.
      this.saveSettings();
      // Drops the Preview tab from an earlier run. The tab count is back to four, so showTab(3)
      // disables Next and a new preview lands at index 4.
      if (this.tabs.getTabCount() > 4) {
         this.tabs.removeTabAt(4);
      }
      // Set before the worker starts, so a Close from now on asks to cancel instead of closing.
      this.importing = true;
      this.closeButton.setText("Cancel");
      showTab(3);
      // showTab(3) enables Previous because the index is above 0, so both buttons are disabled
      // again here for the length of the run.
      this.nextButton.setEnabled(false);
      this.previousButton.setEnabled(false);
      worker.start();
   }

   /**
    * The open and close strings of an identifier style, e.g. "[" and "]"; any other text gives
    * none.
    */
   private static String[] identifierQuotes(String style) {
      // NONE_QUOTE and any typed text fall through to the pair of empty strings.
      if (OptionSettingsDefaults.BRACKET_QUOTE.equals(style)) return new String[] {"[", "]"};
      if (OptionSettingsDefaults.SINGLE_QUOTE.equals(style)) return new String[] {"'", "'"};
      if (OptionSettingsDefaults.DOUBLE_QUOTE.equals(style)) return new String[] {"\"", "\""};
      if (OptionSettingsDefaults.BACKTICK_QUOTE.equals(style)) return new String[] {"`", "`"};
      return new String[] {"", ""};
   }

   /**
    * Called by the worker when it ends. A preview run hands back the script text, which is shown
    * in a Preview tab.
    */
   public final void accept(Object result) {
      // Undoes the running state. Close is enabled again because a cancel disables it, and
      // Previous lets the user go back and run again.
      this.importing = false;
      this.closeButton.setEnabled(true);
      this.closeButton.setText("Close");
      this.previousButton.setEnabled(true);
      // Null comes from table and file runs, and the window then stays on Status.
      if (result != null) {
         JEditorPane preview = new JEditorPane();
         preview.setEditable(false);
         preview.setText((String) result);
         // Added as index 4, because startImport removed any earlier Preview tab.
         this.tabs.addTab("Preview", IconLoader.getIcon("TAB_GENERAL"), new JScrollPane(preview));
         showTab(4);
      }
   }

   /**
    * During an import asks whether to cancel it; otherwise hides the window and closes the
    * connection.
    */
   private void cancelOrClose() {
      // A disabled Close means a cancel was already asked and the worker has not ended yet, so
      // clicks and window closes do nothing.
      if (!this.closeButton.isEnabled()) {
         return;
      }
      if (this.importing) {
         if (OptionDialogs.showOptionDialog(this, "Are you sure you want to cancel the import?", "Cancel", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) != JOptionPane.YES_OPTION) {
            return;
         }
         // Only marks the token. Close stays disabled until the worker ends and accept enables it
         // again.
         this.cancelToken.cancelled = true;
         this.closeButton.setEnabled(false);
         return;
      }
      // The window is hidden rather than disposed, and then the connection is closed. A failure
      // while closing is ignored.
      this.hide();
      try {
         this.connection.close();
      } catch (Exception ex) {
      }
   }

   /**
    * Opens a chooser in the last used folder and puts the chosen path in the field. A script file
    * without an extension gets ".sql".
    */
   private void chooseFile(JTextField field, boolean script) {
      // The same last-directory setting serves both the source file and the script file choosers.
      Properties p = AppConfig.getSettings();
      String lastDirectory = p.getProperty(OptionSettings.IMPORT_DIALOG_RESULTSLASTDIRECTORY, "");
      // Falls back to the chooser's default folder when no folder is stored or the stored folder
      // no longer exists.
      JFileChooser chooser = (lastDirectory.length() > 0 && new File(lastDirectory).exists()) ? new JFileChooser(lastDirectory) : new JFileChooser();
      chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
      if (chooser.showDialog(this, "Select") != JFileChooser.APPROVE_OPTION) {
         return;
      }
      File selected = chooser.getSelectedFile();
      // Saved at once, without waiting for saveSettings, so the folder is kept even if no import
      // runs.
      p.setProperty(OptionSettings.IMPORT_DIALOG_RESULTSLASTDIRECTORY, selected.getParent());
      AppConfig.setSettings(p);
      String path = selected.getAbsolutePath();
      // Only the file name is checked for a dot. "data" becomes "data.sql", while "data.txt" stays
      // as it is, and a dot in a folder name does not count.
      if (script && selected.getName().indexOf('.') < 0) {
         path = path + ".sql";
      }
      field.setText(path);
   }

   private void loadSettings() {
      // Each setting falls back to a built-in default, such as a comma delimiter and the table
      // destination.
      this.encodingCombo.selectByText(OptionSettings.getProperty(OptionSettings.IMPORT_DIALOG_ENCODENAME, "[Default]"));
      // The default line end follows the running system: CR/LF on Windows, LF elsewhere.
      this.platformCombo.setSelectedItem(OptionSettings.getProperty(OptionSettings.IMPORT_DIALOG_PLATNAME, DateFormats.isWindows() ? PLATFORM_WINDOWS : PLATFORM_UNIX));
      String separator = OptionSettings.getProperty(OptionSettings.IMPORT_DIALOG_STATEMENT_SEP, "GO");
      // A saved separator not in statementSeparators is ignored, and the combo keeps the selection
      // it was built with.
      if (statementSeparators.contains(separator)) {
         this.statementSepCombo.selectByText(separator);
      }
      this.delimiterCombo.setSelectedItem(OptionSettings.getProperty(OptionSettings.IMPORT_DIALOG_DELIMITER, ","));
      this.quoteCombo.setSelectedItem(OptionSettings.getProperty(OptionSettings.IMPORT_DIALOG_QUOTED_IDENTIFIER, "\""));
      this.destinationCombo.setSelectedItem(OptionSettings.getProperty(OptionSettings.IMPORT_DIALOG_DESTINATION, DEST_TABLE));
      this.dateTimeCombo.setSelectedItem(OptionSettings.getProperty(OptionSettings.IMPORT_DIALOG_DATE_TIME, "yyyy/MM/dd:hh:mm:ss a"));
      this.dateCombo.setSelectedItem(OptionSettings.getProperty(OptionSettings.IMPORT_DIALOG_DATE, "yyyy/MM/dd"));
      this.timeCombo.setSelectedItem(OptionSettings.getProperty(OptionSettings.IMPORT_DIALOG_TIME, "hh:mm:ss a"));
      this.firstRowColumnsCheckBox.setSelected(OptionSettings.getPropertyBool(OptionSettings.IMPORT_DIALOG_FIRST_ROW_COLUMNS, true));
      this.nullTextCheckBox.setSelected(OptionSettings.getPropertyBool(OptionSettings.IMPORT_DIALOG_SET_NULL_TEXT, true));
      // Identity insert defaults to checked, though it counts only where the box is visible.
      this.identityInsertCheckBox.setSelected(OptionSettings.getPropertyBool(OptionSettings.IMPORT_DIALOG_IDENTITY_INSERT, true));
      // The identifier style follows the session's own quote characters.
      StringBuffer open = new StringBuffer();
      StringBuffer close = new StringBuffer();
      // Fills the two buffers with the session's identifier quote characters.
      SqlDialect.appendQuoteChars(this.session, open, close);
      String style = OptionSettingsDefaults.NONE_QUOTE;
      // Only the opening character is compared, and "[" maps to the bracket style. Anything
      // unknown keeps NONE_QUOTE.
      if (open.toString().equals("[")) style = OptionSettingsDefaults.BRACKET_QUOTE;
      else if (open.toString().equals("\"")) style = OptionSettingsDefaults.DOUBLE_QUOTE;
      else if (open.toString().equals("`")) style = OptionSettingsDefaults.BACKTICK_QUOTE;
      else if (open.toString().equals("'")) style = OptionSettingsDefaults.SINGLE_QUOTE;
      // Worked out from the session each time and never restored from the settings, and
      // saveSettings does not store it.
      this.quotedIdentifierCombo.setSelectedItem(style);
   }

   private void saveSettings() {
      Properties p = AppConfig.getSettings();
      // Called only from startImport, so choices are kept only for runs that actually start.
      p.setProperty(OptionSettings.IMPORT_DIALOG_ENCODENAME, (String) this.encodingCombo.getSelectedItem());
      p.setProperty(OptionSettings.IMPORT_DIALOG_PLATNAME, (String) this.platformCombo.getSelectedItem());
      p.setProperty(OptionSettings.IMPORT_DIALOG_STATEMENT_SEP, (String) this.statementSepCombo.getSelectedItem());
      // Stores the result of getDelimiter, so an empty choice is saved as a comma.
      p.setProperty(OptionSettings.IMPORT_DIALOG_DELIMITER, getDelimiter());
      p.setProperty(OptionSettings.IMPORT_DIALOG_QUOTED_IDENTIFIER, (String) this.quoteCombo.getSelectedItem());
      p.setProperty(OptionSettings.IMPORT_DIALOG_DESTINATION, (String) this.destinationCombo.getSelectedItem());
      p.setProperty(OptionSettings.IMPORT_DIALOG_DATE_TIME, (String) this.dateTimeCombo.getSelectedItem());
      p.setProperty(OptionSettings.IMPORT_DIALOG_DATE, (String) this.dateCombo.getSelectedItem());
      p.setProperty(OptionSettings.IMPORT_DIALOG_TIME, (String) this.timeCombo.getSelectedItem());
      p.setProperty(OptionSettings.IMPORT_DIALOG_FIRST_ROW_COLUMNS, Boolean.toString(this.firstRowColumnsCheckBox.isSelected()));
      p.setProperty(OptionSettings.IMPORT_DIALOG_SET_NULL_TEXT, Boolean.toString(this.nullTextCheckBox.isSelected()));
      p.setProperty(OptionSettings.IMPORT_DIALOG_IDENTITY_INSERT, Boolean.toString(this.identityInsertCheckBox.isSelected()));
      // The whole Properties object is handed back in one call, together with the keys set above.
      AppConfig.setSettings(p);
   }
}
