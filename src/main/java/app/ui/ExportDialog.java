/*
 * Runs a data export from an open connection through a tabbed wizard. The user picks a table or a
 * SELECT, then the format and destination. startExport checks the input, copies the chosen options
 * into an ExportRunner and starts it, handing over the progress labels, the message pane and the
 * shared cancel token. When the run ends, accept() restores the buttons and opens a Preview tab if
 * the output went to preview. Option choices are read from the application settings when the
 * dialog is built and written back each time a run starts.
 */
package app.ui;

import com.torsalor.aquaeditor.SQLStdKit;
import com.torsalor.datastudio.options.OptionSettings;
import com.torsalor.datastudio.options.OptionSettingsDefaults;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.sql.Connection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Properties;

import javax.swing.ButtonGroup;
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
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.WindowConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import org.netbeans.editor.BaseTextUI;
import org.netbeans.editor.EditorUI;
import org.netbeans.editor.Utilities;

/**
 * Three-step export wizard in one frame: General (tab 0) picks a table or a SELECT, Options (tab
 * 1) sets format and destination, Status (tab 2) shows progress. A Preview tab 3 is added only
 * after a preview run. The Next and Previous handlers branch on these fixed indices, so the tabs
 * must be created in this order. As the ResultHandler of the run it receives accept() when the
 * export ends.
 */
public final class ExportDialog extends JFrame implements ActionListener, ResultHandler {
   /**
    * These display strings also serve as values. The platform selection is compared with
    * PLATFORM_UNIX, and loadSettings restores whatever text was saved, so changing these texts
    * stops stored settings from matching.
    */
   private static String PLATFORM_WINDOWS = "Windows (CR/LF) - EOL";
   private static String PLATFORM_UNIX = "Unix (LF) - EOL";
   private static String FORMAT_DELIMITED = "Delimited Data";
   private static String FORMAT_INSERT = "INSERT Statements";
   /**
    * CardLayout keys under which the delimited and INSERT option pages are registered in
    * cardPanel. The format listener shows a page by the same key.
    */
   private static String DATA_CARD_NAME = "DATA_CARD";
   private static String INSERT_CARD_NAME = "INSERT_CARD";
   /**
    * Server profile and open connection supplied by the caller. They are used for metadata listing
    * and for the run, and cancelOrClose closes the connection when the window is dismissed while
    * no export is running.
    */
   private ServerProfile session = null;
   private Connection connection = null;
   /**
    * Column metadata of the exported table. It is reloaded at each table-mode start, set to null
    * for SELECT exports, and passed to the runner as exportContext.
    */
   private TableMetadata exportSource = null;
   /**
    * True from the moment startExport launches a run until accept() or a confirmed cancel.
    * cancelOrClose uses it to choose between asking to cancel and closing the window.
    */
   private boolean exporting = false;
   private JTabbedPane tabs = new JTabbedPane();
   private JButton nextButton;
   private JButton previousButton;
   private JButton closeButton;
   private JPanel generalPanel = new JPanel();
   private JRadioButton exportTableRadio;
   private AutoCompleteComboBox selectDatabaseCombo;
   private AutoCompleteComboBox databaseCombo;
   private AutoCompleteComboBox schemaCombo;
   private AutoCompleteComboBox tableCombo;
   private JRadioButton exportSelectRadio;
   private JEditorPane selectSqlEditor;
   private JPanel optionsPanel = new JPanel();
   private JCheckBox nullTextCheckBox;
   private AutoCompleteComboBox delimiterCombo;
   private AutoCompleteComboBox quoteCombo;
   private AutoCompleteComboBox quotedIdentifierCombo;
   private JCheckBox includeColumnsCheckBox;
   private JTextField fileField;
   private AutoCompleteComboBox encodingCombo;
   private AutoCompleteComboBox platformCombo;
   private AutoCompleteComboBox formatCombo;
   private JButton browseButton;
   private JTextField schemaNameField;
   private JTextField tableNameField;
   private JCheckBox includeCreateCheckBox;
   private JCheckBox identityInsertCheckBox;
   private JPanel cardPanel;
   private ColumnGridPanel dateFormatPanel;
   private JLabel destinationLabel;
   private AutoCompleteComboBox destinationCombo;
   /**
    * Created anew by addPreviewTab for each preview run, and null until the first preview
    * completes.
    */
   private JEditorPane previewEditor = null;
   private AutoCompleteComboBox statementSepCombo;
   private JPanel statusPanel = new JPanel();
   private JLabel statusLabel = new JLabel();
   private JEditorPane messagesEditor = new JEditorPane();
   private JProgressBar progressBar = new JProgressBar();
   private JLabel elapsedLabel = new JLabel("0s:");
   private JLabel remainingLabel = new JLabel("0s");
   private JLabel avgRowLabel = new JLabel("");
   private JLabel rowsPerSecLabel = new JLabel("0/sec");
   /**
    * One token is reused for every run. startExport clears the flag before handing the token to
    * the runner, and cancelOrClose sets it once the user confirms a cancel.
    */
   private final ExportCancelToken cancelToken = new ExportCancelToken();
   private static ArrayList statementSeparators = new ArrayList();
   private static ArrayList databaseTypes = new ArrayList();
   private static ArrayList dateFormats = new ArrayList();
   private static ArrayList timeFormats = new ArrayList();
   private static ArrayList dateTimeFormats = new ArrayList();
   private static ArrayList quotedIdentifierOptions = new ArrayList();
   private JLabel dateLabel = new JLabel("Date:");
   private JLabel timeLabel = new JLabel("Time:");
   private JLabel dateTimeLabel = new JLabel("Date & Time:");
   private AutoCompleteComboBox dateCombo;
   private AutoCompleteComboBox timeCombo;
   private AutoCompleteComboBox dateTimeCombo;

   static {
      statementSeparators.add("GO");
      statementSeparators.add("/");
      statementSeparators.add(";");
      databaseTypes.add("Oracle 8i");
      databaseTypes.add("Oracle 8i - OCI");
      databaseTypes.add("Oracle 9i/10g");
      databaseTypes.add("Oracle 9i/10g - OCI");
      databaseTypes.add("MS SQL Server 2000/5");
      databaseTypes.add("MS SQL Server 2000/5 - ODBC");
      databaseTypes.add("MS SQL Server 7.0");
      databaseTypes.add("MS SQL Server 7.0 - ODBC");
      databaseTypes.add("Sybase ASE 11/12/15 - TDS 4.5");
      databaseTypes.add("Sybase ASE 11/12/15 - TDS 5.5");
      databaseTypes.add("Sybase Anywhere");
      databaseTypes.add("DB2 for LUW 7.x");
      databaseTypes.add("DB2 for LUW 8.x");
      databaseTypes.add("Informix 7/9/10");
      databaseTypes.add("Informix 7/9/10 - ODBC");
      databaseTypes.add("MySQL");
      databaseTypes.add("PostgreSQL");
      databaseTypes.add("Generic - JDBC");
      databaseTypes.add("Generic - ODBC");
      quotedIdentifierOptions.add(OptionSettingsDefaults.DOUBLE_QUOTE);
      quotedIdentifierOptions.add(OptionSettingsDefaults.SINGLE_QUOTE);
      quotedIdentifierOptions.add(OptionSettingsDefaults.BRACKET_QUOTE);
      quotedIdentifierOptions.add(OptionSettingsDefaults.BACKTICK_QUOTE);
      quotedIdentifierOptions.add(OptionSettingsDefaults.NONE_QUOTE);
      dateFormats.add("yyyy/MM/dd");
      dateFormats.add("yyyy.MM.dd G");
      dateFormats.add("EEE, MMM d, ''yy");
      dateFormats.add("yyyy.MMMMM.dd GGG");
      dateFormats.add("EEE, d MMM yyyy");
      dateFormats.add("yyMMdd");
      dateFormats.add("yyyyMMdd");
      dateFormats.add("MMM/dd/yyyy");
      dateFormats.add("dd/MM/yyyy");
      dateFormats.add("dd/MM/yy");
      timeFormats.add("hh:mm:ss a");
      timeFormats.add("hh:mm a");
      timeFormats.add("hh:mm a, z");
      timeFormats.add("HH:mm Z");
      timeFormats.add("K:mm:ss a, z");
      timeFormats.add("hh 'o''clock' a, zzzz");
      dateTimeFormats.add("yyyy/MM/dd:hh:mm:ss a");
      dateTimeFormats.add("yyyy.MM.dd G 'at' HH:mm:ss z");
      dateTimeFormats.add("EEE, MMM d, ''yy");
      dateTimeFormats.add("yyyy.MMMMM.dd GGG hh:mm aaa");
      dateTimeFormats.add("EEE, d MMM yyyy HH:mm:ss Z");
      dateTimeFormats.add("yyMMddHHmmssZ");
      dateTimeFormats.add("yyyyMMddHHmmssZ");
      dateTimeFormats.add("MMM/dd/yyyy:hh:mm:ss");
      dateTimeFormats.add("dd/MM/yyyy:hh:mm:ss");
      dateTimeFormats.add("dd/MM/yy:hh:mm:ss");
   }

   /**
    * Builds the wizard for one server profile and connection, then preselects the database, schema
    * and table passed in. Null or empty names leave the defaults chosen by refreshSelectors in
    * place.
    */
   public ExportDialog(Frame parent, ServerProfile cf, Connection co, String databaseName, String schemaName, String tableName) {
      super("Export Data");
      // The pattern combos are built before initialize because createOptionsTab reads their
      // selections and attaches listeners to them.
      this.dateCombo = new AutoCompleteComboBox(dateFormats, false);
      this.timeCombo = new AutoCompleteComboBox(timeFormats, false);
      this.dateTimeCombo = new AutoCompleteComboBox(dateTimeFormats, false);
      ResizableDialog.reSize(this, parent, 510, 600);
      this.setIconImage(IconLoader.getIcon("MAIN_FRAME").getImage());
      // The window close box goes through cancelOrClose and cannot dismiss a running
      // export without confirmation.
      this.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
      this.addWindowListener(new WindowAdapter() {
         public final void windowClosing(WindowEvent e) {
            ExportDialog.this.cancelOrClose();
         }
      });
      // session and connection must be set before initialize. Building the tabs lists databases
      // through refreshSelectors(0) and checks the server type for the identity-insert box.
      this.session = cf;
      this.connection = co;
      this.initialize();
      // loadSettings runs after initialize because it selects values in combos that the tab
      // builders create.
      this.loadSettings();
      // The database goes first. When its selection changes, the databaseCombo listener reloads
      // the schema list for it, and likewise the schema drives the table list. Without this order,
      // the schema and table names would be looked up in another database's lists.
      if (databaseName != null && databaseName.length() > 0) {
         this.databaseCombo.selectByText(databaseName);
      }

      if (schemaName != null && schemaName.length() > 0) {
         this.schemaCombo.selectByText(schemaName);
      }

      if (tableName != null && tableName.length() > 0) {
         this.tableCombo.selectByText(tableName);
      }

      // The SELECT-mode database combo gets the same database, so switching to a query export
      // starts in the caller's database.
      if (databaseName != null && databaseName.length() > 0) {
         this.selectDatabaseCombo.selectByText(databaseName);
      }

   }

   /**
    * Builds the tabs in the index order the button handlers depend on and wires Next, Previous and
    * Close. It leaves only General clickable, so the tab strip cannot skip the page checks.
    */
   private void initialize() {
      this.addWindowListener(new WindowAdapter() {
         // Puts focus on the database selector once the window is shown.
         public final void windowOpened(WindowEvent e) {
            ExportDialog.this.databaseCombo.requestFocus();
         }
      });
      this.createGeneralTab();
      this.createOptionsTab();
      this.createStatusTab();
      this.nextButton = new JButton("Next >>");
      this.previousButton = new JButton("<< Previous");
      this.closeButton = new JButton("Close");
      this.nextButton.setMnemonic(KeyEvent.VK_N);
      this.previousButton.setMnemonic(KeyEvent.VK_P);
      this.closeButton.setMnemonic(KeyEvent.VK_C);
      this.previousButton.setEnabled(false);
      // Next on General checks the page and moves to Options. Next on Options starts the export.
      // On any later tab Next simply steps one tab forward, which is how a finished preview moves
      // from Status to Preview.
      this.nextButton.addActionListener(new ActionListener() {
         public final void actionPerformed(ActionEvent e) {
            if (ExportDialog.this.tabs.getSelectedIndex() == 0) {
               ExportDialog.this.validateGeneralPage();
            } else if (ExportDialog.this.tabs.getSelectedIndex() == 1) {
               ExportDialog.this.startExport();
            } else {
               ExportDialog.this.goForward();
            }

         }
      });
      // Previous returns from Options to General and from Status to Options, each with fixed
      // button states. From tab 3 it steps back one tab through goBack.
      this.previousButton.addActionListener(new ActionListener() {
         public final void actionPerformed(ActionEvent e) {
            if (ExportDialog.this.tabs.getSelectedIndex() == 1) {
               ExportDialog.this.showGeneralTab();
            } else if (ExportDialog.this.tabs.getSelectedIndex() == 2) {
               ExportDialog.this.showOptionsTab();
            } else {
               ExportDialog.this.goBack();
            }

         }
      });
      this.closeButton.addActionListener(new ActionListener() {
         public final void actionPerformed(ActionEvent e) {
            ExportDialog.this.cancelOrClose();
         }
      });
      JPanel p = new JPanel();
      p.setLayout(new FlowLayout(FlowLayout.RIGHT));
      p.add(this.closeButton);
      p.add(this.previousButton);
      p.add(this.nextButton);
      this.getContentPane().setLayout(new BorderLayout());
      this.getContentPane().add(p, "South");
      this.getContentPane().add(this.tabs, "Center");
      this.tabs.setBorder(new EmptyBorder(10, 10, 10, 10));
      this.tabs.setEnabledAt(1, false);
      this.tabs.setEnabledAt(2, false);
   }

   /**
    * The radio listeners toggle the table selectors and the SQL controls as opposite pairs, so
    * only the inputs of the chosen source can be edited.
    */
   private void setTableSelectorsEnabled(boolean b) {
      this.databaseCombo.setEnabled(b);
      this.schemaCombo.setEnabled(b);
      this.tableCombo.setEnabled(b);
   }

   private void setSelectSqlEnabled(boolean b) {
      this.selectSqlEditor.setEnabled(b);
      this.selectDatabaseCombo.setEnabled(b);
   }

   /**
    * Builds the source page and fills the database lists. The item listeners are registered before
    * the final refreshSelectors(0), so the first fill already cascades into the schema and table
    * lists.
    */
   private void createGeneralTab() {
      EditorFileFilter ti = EditorFileFilter.getDefault();
      // The query editor takes the content type of the default EditorFileFilter and has line
      // numbers turned off.
      this.selectSqlEditor = new JEditorPane(ti.contentType, "");
       final EditorUI eUI = Utilities.getEditorUI(this.selectSqlEditor);
      eUI.setLineNumberEnabled(false);
      JScrollPane placeholderSqlPane = new JScrollPane(this.selectSqlEditor);
      JLabel databaseLabel = new JLabel("Database:");
      JLabel schemaLabel = new JLabel("Schema:");
      JLabel tableLabel = new JLabel("Table:");
      this.databaseCombo = new AutoCompleteComboBox();
      this.schemaCombo = new AutoCompleteComboBox();
      this.tableCombo = new AutoCompleteComboBox();
      // A state change of 1 is ItemEvent.SELECTED. The deselect event for the old item is ignored,
      // so each change reloads the next level only once. The number passed tells refreshSelectors
      // which combo changed: 1 for database, 2 for schema, 3 for table.
      this.databaseCombo.addItemListener(new ItemListener() {
         public final void itemStateChanged(ItemEvent i) {
            if (i.getStateChange() == 1) {
               ExportDialog.this.refreshSelectors(1);
            }

         }
      });
      this.schemaCombo.addItemListener(new ItemListener() {
         public final void itemStateChanged(ItemEvent i) {
            if (i.getStateChange() == 1) {
               ExportDialog.this.refreshSelectors(2);
            }

         }
      });
      this.tableCombo.addItemListener(new ItemListener() {
         public final void itemStateChanged(ItemEvent i) {
            if (i.getStateChange() == 1) {
               ExportDialog.this.refreshSelectors(3);
            }

         }
      });
      this.selectDatabaseCombo = new AutoCompleteComboBox();
      this.exportTableRadio = new JRadioButton("Export Table");
      this.exportSelectRadio = new JRadioButton("Export from SELECT");
      ButtonGroup buttonGroup = new ButtonGroup();
      buttonGroup.add(this.exportTableRadio);
      buttonGroup.add(this.exportSelectRadio);
      // Table mode is the starting state, which matches the enabled selectors and disabled SQL
      // controls set just below.
      this.exportTableRadio.setSelected(true);
      this.setTableSelectorsEnabled(true);
      this.setSelectSqlEnabled(false);
      this.exportTableRadio.addActionListener(new ActionListener() {
         public final void actionPerformed(ActionEvent e) {
            ExportDialog.this.setTableSelectorsEnabled(true);
            ExportDialog.this.setSelectSqlEnabled(false);
         }
      });
      this.exportSelectRadio.addActionListener(new ActionListener() {
         public final void actionPerformed(ActionEvent e) {
            ExportDialog.this.setTableSelectorsEnabled(false);
            ExportDialog.this.setSelectSqlEnabled(true);
            ExportDialog.this.selectSqlEditor.requestFocus();
         }
      });
      JComponent[][] components1 = new JComponent[][]{{databaseLabel, schemaLabel, tableLabel}, {this.databaseCombo, this.schemaCombo, this.tableCombo}};
      Dimension[] dim1 = new Dimension[]{new Dimension(60, 20), new Dimension(300, 20)};
      ColumnGridPanel baseTablePanel = new ColumnGridPanel(components1, dim1);
      baseTablePanel.setBorder(new EmptyBorder(5, 5, 5, 5));
      JLabel selectDatabaseLabel = new JLabel("Database:");
      JComponent[][] selectDbComponents = new JComponent[][]{{selectDatabaseLabel}, {this.selectDatabaseCombo}};
      Dimension[] selectDbDim = new Dimension[]{new Dimension(60, 20), new Dimension(300, 20)};
      ColumnGridPanel selectDbPanel = new ColumnGridPanel(selectDbComponents, selectDbDim);
      selectDbPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
      JPanel querySqlPanel = new JPanel(new BorderLayout());
      querySqlPanel.add(placeholderSqlPane);
      JComponent[] qDisplay = new JComponent[]{this.exportTableRadio, baseTablePanel, this.exportSelectRadio, selectDbPanel};
      ComponentGrid filterPanel = new ComponentGrid(qDisplay, querySqlPanel);
      this.generalPanel.setLayout(new BorderLayout());
      this.generalPanel.add(filterPanel, "Center");
      this.generalPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
      this.tabs.addTab("General", IconLoader.getIcon("TAB_APPEARANCE"), this.generalPanel);
      this.refreshSelectors(0);
   }

   /**
    * Shows the current moment formatted with pattern f as a live sample. Any exception from
    * building or using the formatter shows <Invalid Format> instead. For example, a pattern with
    * an unterminated quote such as "'abc" is rejected, while "yyyy/MM/dd" shows today's date
    * separated by slashes.
    */
   private static void formatDateLabel(String f, JLabel l) {
      try {
         SimpleDateFormat fmt = new SimpleDateFormat(f);
         l.setText(fmt.format(new Date()));
      } catch (Exception ex) {
         l.setText("<Invalid Format>");
      }

   }

   /**
    * Builds the options page. It has a destination block, a card that swaps between the delimited
    * and INSERT settings, and date/time pattern combos with live previews. The format and
    * destination listeners keep the enabled controls in step with the current choices.
    */
   private void createOptionsTab() {
      final JLabel dateTimePreviewLabel = new JLabel();
      final JLabel dateOnlyPreviewLabel = new JLabel();
      final JLabel timeOnlyPreviewLabel = new JLabel();
      // The first previews use the combos' current selections. When loadSettings later selects the
      // stored patterns, the item listeners below refresh the samples.
      formatDateLabel((String)this.dateTimeCombo.getSelectedItem(), dateTimePreviewLabel);
      formatDateLabel((String)this.dateCombo.getSelectedItem(), dateOnlyPreviewLabel);
      formatDateLabel((String)this.timeCombo.getSelectedItem(), timeOnlyPreviewLabel);
      this.dateTimeCombo.addItemListener(new ItemListener() {
         public final void itemStateChanged(ItemEvent e) {
            ExportDialog.formatDateLabel((String)ExportDialog.this.dateTimeCombo.getSelectedItem(), dateTimePreviewLabel);
         }
      });
      // Typed text is previewed on every key release, before it is committed as a selection. A
      // half-typed pattern therefore shows <Invalid Format> until it parses.
      final JTextField dateTimeEditorField = (JTextField)this.dateTimeCombo.getEditor().getEditorComponent();
      dateTimeEditorField.addKeyListener(new KeyListener() {
         public final void keyReleased(KeyEvent e) {
            ExportDialog.formatDateLabel(dateTimeEditorField.getText(), dateTimePreviewLabel);
         }

         public final void keyPressed(KeyEvent e) {
         }

         public final void keyTyped(KeyEvent e) {
         }
      });
      this.dateCombo.addItemListener(new ItemListener() {
         public final void itemStateChanged(ItemEvent e) {
            ExportDialog.formatDateLabel((String)ExportDialog.this.dateCombo.getSelectedItem(), dateOnlyPreviewLabel);
         }
      });
      final JTextField dateEditorField = (JTextField)this.dateCombo.getEditor().getEditorComponent();
      dateEditorField.addKeyListener(new KeyListener() {
         public final void keyReleased(KeyEvent e) {
            ExportDialog.formatDateLabel(dateEditorField.getText(), dateOnlyPreviewLabel);
         }

         public final void keyPressed(KeyEvent e) {
         }

         public final void keyTyped(KeyEvent e) {
         }
      });
      this.timeCombo.addItemListener(new ItemListener() {
         public final void itemStateChanged(ItemEvent e) {
            ExportDialog.formatDateLabel((String)ExportDialog.this.timeCombo.getSelectedItem(), timeOnlyPreviewLabel);
         }
      });
      final JTextField timeEditorField = (JTextField)this.timeCombo.getEditor().getEditorComponent();
      timeEditorField.addKeyListener(new KeyListener() {
         public final void keyReleased(KeyEvent e) {
            ExportDialog.formatDateLabel(timeEditorField.getText(), timeOnlyPreviewLabel);
         }

         public final void keyPressed(KeyEvent e) {
         }

         public final void keyTyped(KeyEvent e) {
         }
      });
      // Editable, so the user can type any SimpleDateFormat pattern and is not limited to the
      // listed ones.
      this.dateCombo.setEditable(true);
      this.timeCombo.setEditable(true);
      this.dateTimeCombo.setEditable(true);
      final JLabel delimiterLabel = new JLabel("Delimiter:");
      JLabel quoteLabel = new JLabel("String quoted identifier:");
      // Editable, so any text can act as the delimiter. The placeholders "{tab}" and "{space}" are
      // translated into real characters when the export starts.
      this.delimiterCombo = new AutoCompleteComboBox();
      this.delimiterCombo.setEditable(true);
      this.delimiterCombo.strict = false;
      this.delimiterCombo.addItem(",");
      this.delimiterCombo.addItem(";");
      this.delimiterCombo.addItem("{tab}");
      this.delimiterCombo.addItem("{space}");
      // The chosen text, including "{none}", is passed to DelimitedWriter unchanged as the string
      // quote.
      this.quoteCombo = new AutoCompleteComboBox();
      this.quoteCombo.addItem("\"");
      this.quoteCombo.addItem("'");
      this.quoteCombo.addItem("{none}");
      this.includeColumnsCheckBox = new JCheckBox("Include Columns as First Row", true);
      final JLabel fileLabel = new JLabel("File:");
      this.fileField = new JTextField();
      this.browseButton = new JButton("...");
      this.browseButton.setMnemonic(KeyEvent.VK_B);
      this.browseButton.addActionListener(new ActionListener() {
         public final void actionPerformed(ActionEvent e) {
            ExportDialog.this.chooseOutputFile();
         }
      });
      JLabel encodingLabel = new JLabel("Encoding:");
      // The display names listed here are turned into a Java charset name by
      // CharsetNames.javaEncodingFor when the export starts.
      String[] encs = CharsetNames.getEncodingChoices();
      this.encodingCombo = new AutoCompleteComboBox(encs);
      ArrayList platforms = new ArrayList();
      platforms.add(PLATFORM_UNIX);
      platforms.add(PLATFORM_WINDOWS);
      JLabel platformLabel = new JLabel("Platform:");
      this.platformCombo = new AutoCompleteComboBox(platforms);
      ArrayList formats = new ArrayList();
      formats.add(FORMAT_DELIMITED);
      formats.add(FORMAT_INSERT);
      JLabel formatLabel = new JLabel("Format:");
      this.formatCombo = new AutoCompleteComboBox(formats);
      // On a new format selection the card panel switches to the matching option page. lastCombo
      // and enabled carry the time combo's state out of the branches, so it is set once after
      // them.
      this.formatCombo.addItemListener(new ItemListener() {
         public final void itemStateChanged(ItemEvent e) {
            if (e.getStateChange() == 1) {
               CardLayout cl = (CardLayout)ExportDialog.this.cardPanel.getLayout();
               String fmt = (String)ExportDialog.this.formatCombo.getSelectedItem();
               AutoCompleteComboBox lastCombo;
               boolean enabled;
               // date/time formats only apply to delimited data
               if (fmt.equals(ExportDialog.getInsertFormatName())) {
                  cl.show(ExportDialog.this.cardPanel, ExportDialog.getInsertCardName());
                  ExportDialog.this.dateTimeCombo.setEnabled(false);
                  ExportDialog.this.dateCombo.setEnabled(false);
                  lastCombo = ExportDialog.this.timeCombo;
                  enabled = false;
               } else {
                  cl.show(ExportDialog.this.cardPanel, ExportDialog.getDataCardName());
                  ExportDialog.this.dateTimeCombo.setEnabled(true);
                  ExportDialog.this.dateCombo.setEnabled(true);
                  lastCombo = ExportDialog.this.timeCombo;
                  enabled = true;
               }

               lastCombo.setEnabled(enabled);
            }

         }
      });
      this.destinationLabel = new JLabel("Destination:");
      this.destinationCombo = new AutoCompleteComboBox();
      // The listener below and isPreviewMode also compare these two destination texts literally,
      // so all three places must use the same strings.
      this.destinationCombo.addItems(new String[]{"Export to File", "Preview Export"});
      this.destinationCombo.addItemListener(new ItemListener() {
         private void setDestinationControlsEnabled(boolean b) {
            fileLabel.setEnabled(b);
            ExportDialog.this.fileField.setEnabled(b);
            ExportDialog.this.browseButton.setEnabled(b);
            platformLabel.setEnabled(b);
            ExportDialog.this.platformCombo.setEnabled(b);
            encodingLabel.setEnabled(b);
            ExportDialog.this.encodingCombo.setEnabled(b);
         }

         // Preview writes no file, so the file field, browse button, platform and encoding
         // controls are disabled. Any text other than the two known destinations leaves the
         // controls as they are.
         public final void itemStateChanged(ItemEvent e) {
            if (e.getStateChange() == 1) {
               String dest = (String)ExportDialog.this.destinationCombo.getSelectedItem();
               if (dest.equals("Export to File")) {
                  this.setDestinationControlsEnabled(true);
               } else {
                  if (!dest.equals("Preview Export")) {
                     return;
                  }

                  this.setDestinationControlsEnabled(false);
               }
            }

         }
      });
      JComponent[][] destinationComponents = new JComponent[][]{{this.destinationLabel, fileLabel}, {this.destinationCombo, this.fileField}, {new JLabel(), this.browseButton}};
      Dimension[] destinationDim = new Dimension[]{new Dimension(60, 20), new Dimension(320, 20), new Dimension(25, 20)};
      ColumnGridPanel destinationPanel = new ColumnGridPanel(destinationComponents, destinationDim);
      destinationPanel.setBorder(new EmptyBorder(0, 0, 0, 0));
      JComponent[][] encodingComponents = new JComponent[][]{{encodingLabel, platformLabel, formatLabel}, {this.encodingCombo, this.platformCombo, this.formatCombo}};
      Dimension[] encodingDim = new Dimension[]{new Dimension(60, 20), new Dimension(350, 20)};
      ColumnGridPanel encodingPanel = new ColumnGridPanel(encodingComponents, encodingDim);
      encodingPanel.setBorder(new EmptyBorder(0, 0, 0, 0));
      JPanel destinationStack = new JPanel(new BorderLayout());
      destinationStack.add(destinationPanel, "North");
      destinationStack.add(encodingPanel, "Center");
      destinationStack.setBorder(new CompoundBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED), " Save to "), new EmptyBorder(5, 5, 5, 5)));
      JComponent[][] delimiterComponents = new JComponent[][]{{delimiterLabel, quoteLabel}, {this.delimiterCombo, this.quoteCombo}};
      Dimension[] delimiterDim = new Dimension[]{new Dimension(120, 20), new Dimension(80, 20)};
      ColumnGridPanel delimiterPanel = new ColumnGridPanel(delimiterComponents, delimiterDim);
      this.nullTextCheckBox = new JCheckBox("Set text to (null) on NULL value", true);
      JComponent[][] rowOptions = new JComponent[][]{{this.includeColumnsCheckBox, this.nullTextCheckBox}};
      Dimension[] rowOptionsDim = new Dimension[]{new Dimension(200, 20)};
      ColumnGridPanel rowOptionsPanel = new ColumnGridPanel(rowOptions, rowOptionsDim);
      // These placeholders remain until validateGeneralPage copies the chosen schema and table in
      // table mode. For a SELECT export the user must replace them, because startExport only
      // checks that the fields are not empty.
      this.schemaNameField = new JTextField("<SCHEMA_NAME>");
      this.tableNameField = new JTextField("<TABLE_NAME>");
      JLabel filterLabel = new JLabel("Schema name:");
      JLabel tableLabel = new JLabel("Table name:");
      JComponent[][] g3f1 = new JComponent[][]{{filterLabel}, {this.schemaNameField}};
      Dimension[] g3d1 = new Dimension[]{new Dimension(130, 20), new Dimension(200, 20)};
      ColumnGridPanel schemaName = new ColumnGridPanel(g3f1, g3d1);
      JComponent[][] g4f1 = new JComponent[][]{{tableLabel}, {this.tableNameField}};
      Dimension[] g4d1 = new Dimension[]{new Dimension(130, 20), new Dimension(200, 20)};
      ColumnGridPanel tableName = new ColumnGridPanel(g4f1, g4d1);
      JPanel insertOptionsPanel = new JPanel();
      insertOptionsPanel.setLayout(new BorderLayout());
      this.includeCreateCheckBox = new JCheckBox("Include table CREATE as first statement", true);
      this.includeCreateCheckBox.setBorder(new EmptyBorder(5, 5, 5, 5));
      this.statementSepCombo = new AutoCompleteComboBox();
      this.statementSepCombo.addItems(statementSeparators);
      this.quotedIdentifierCombo = new AutoCompleteComboBox(quotedIdentifierOptions);
      this.quotedIdentifierCombo.setEditable(true);
      JComponent[][] g5f1 = new JComponent[][]{{new JLabel("Statement separator:"), new JLabel("Object Quoted Identifier:")}, {this.statementSepCombo, this.quotedIdentifierCombo}};
      Dimension[] g5d1 = new Dimension[]{new Dimension(130, 20), new Dimension(100, 20)};
      ColumnGridPanel headerOptions = new ColumnGridPanel(g5f1, g5d1);
      this.identityInsertCheckBox = new JCheckBox("Enable Identity Insert");
      // Identity insert is offered only for SQL Server and Sybase sessions. For any other server
      // the box is hidden, and isIdentityInsert then reports false.
      if (!this.session.isSqlServer() && !this.session.isSybase()) {
         this.identityInsertCheckBox.setVisible(false);
      }

      JPanel insertRadioPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
      insertRadioPanel.add(this.includeCreateCheckBox);
      insertRadioPanel.add(this.identityInsertCheckBox);
      insertOptionsPanel.add(headerOptions, "North");
      insertOptionsPanel.add(insertRadioPanel, "Center");
      JComponent[] dataGroup = new JComponent[]{delimiterPanel, rowOptionsPanel};
      ComponentGrid dataFormatGrid = new ComponentGrid(dataGroup);
      dataFormatGrid.setBorder(new CompoundBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED), " Data Format "), new EmptyBorder(0, 0, 0, 0)));
      JComponent[] insertGroup = new JComponent[]{schemaName, tableName, insertOptionsPanel};
      ComponentGrid insertFormatGrid = new ComponentGrid(insertGroup);
      insertFormatGrid.setBorder(new CompoundBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED), " INSERT Format "), new EmptyBorder(0, 0, 0, 0)));
      // Only one of the delimited and INSERT option pages is visible at a time, and the format
      // listener picks which.
      this.cardPanel = new JPanel(new CardLayout());
      this.cardPanel.add(dataFormatGrid, DATA_CARD_NAME);
      this.cardPanel.add(insertFormatGrid, INSERT_CARD_NAME);
      JComponent[] dateTimeColumn1 = new JComponent[]{this.dateTimeLabel, this.dateLabel, this.timeLabel};
      JComponent[] dateTimeColumn2 = new JComponent[]{this.dateTimeCombo, this.dateCombo, this.timeCombo};
      JComponent[] dateTimeColumn3 = new JComponent[]{dateTimePreviewLabel, dateOnlyPreviewLabel, timeOnlyPreviewLabel};
      JComponent[][] dateTimeComponents = new JComponent[][]{dateTimeColumn1, dateTimeColumn2, dateTimeColumn3};
      Dimension[] dateTimeDim = new Dimension[]{new Dimension(85, 20), new Dimension(170, 20), new Dimension(155, 20)};
      this.dateFormatPanel = new ColumnGridPanel(dateTimeComponents, dateTimeDim);
      this.dateFormatPanel.setBorder(new CompoundBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED), " Date and Time Format "), new EmptyBorder(0, 0, 0, 0)));
      JComponent[] components = new JComponent[]{destinationStack, this.cardPanel, this.dateFormatPanel};
      ComponentGrid optionsVerticalPanel = new ComponentGrid(components);
      this.optionsPanel.setLayout(new BorderLayout());
      this.optionsPanel.add(optionsVerticalPanel, "Center");
      this.optionsPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
      this.tabs.addTab("Options", IconLoader.getIcon("TAB_APPEARANCE"), this.optionsPanel);
   }

   /**
    * Builds the progress page. startExport hands its bar, labels and message pane to the runner to
    * update, and the tab is clickable only while it is the current step.
    */
   private void createStatusTab() {
      JLabel statusLabelTitle = new JLabel("Status:");
      JLabel elapsedLabelTitle = new JLabel("Elapsed Time:");
      JLabel remainingLabelTitle = new JLabel("Remaining Time:");
      JLabel avgRowLabelTitle = new JLabel("Avg Row Time:");
      JLabel rowsPerSecondsTitle = new JLabel("Rows/Second:");
      JComponent[][] progressTitleComponents = new JComponent[][]{
         {statusLabelTitle, elapsedLabelTitle, remainingLabelTitle, avgRowLabelTitle, rowsPerSecondsTitle},
         {this.statusLabel, this.elapsedLabel, this.remainingLabel, this.avgRowLabel, this.rowsPerSecLabel}};
      Dimension[] progTitleDim = new Dimension[]{new Dimension(140, 15), new Dimension(250, 15)};
      ColumnGridPanel progressTitles = new ColumnGridPanel(progressTitleComponents, (Dimension[])null);
      progressTitles.setBorder(new EmptyBorder(5, 5, 5, 5));
      JPanel progressPanel = new JPanel();
      progressPanel.setLayout(new GridLayout(2, 1));
      progressPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
      progressPanel.add(this.progressBar, "North");
      progressPanel.add(progressTitles, "Center");
      JPanel importMessagesPanel = new JPanel();
      importMessagesPanel.setLayout(new BorderLayout());
      importMessagesPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
      importMessagesPanel.add(new JLabel("Import Messages"), "North");
      importMessagesPanel.add(new JScrollPane(this.messagesEditor), "Center");
      JComponent[] components = new JComponent[]{progressPanel, progressTitles};
      ComponentGrid verticalPanel = new ComponentGrid(components, importMessagesPanel);
      this.statusPanel.setLayout(new BorderLayout());
      this.statusPanel.add(verticalPanel, "Center");
      this.statusPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
      this.tabs.addTab("Status", IconLoader.getIcon("TAB_APPEARANCE"), this.statusPanel);
   }

   /**
    * Fixed state for the first step: only tab 0 is enabled, and Previous is off because nothing
    * comes before it.
    */
   private void showGeneralTab() {
      this.previousButton.setEnabled(false);
      this.nextButton.setEnabled(true);
      this.tabs.setEnabledAt(0, true);
      this.tabs.setEnabledAt(1, false);
      this.tabs.setEnabledAt(2, false);
      this.tabs.setSelectedIndex(0);
   }

   /**
    * Returns to Options with Next enabled again. This also re-enables the Next button that
    * startExport turned off, so another export can be run after one finishes.
    */
   private void showOptionsTab() {
      this.previousButton.setEnabled(true);
      this.nextButton.setEnabled(true);
      this.tabs.setEnabledAt(0, false);
      this.tabs.setEnabledAt(1, true);
      this.tabs.setEnabledAt(2, false);
      this.tabs.setSelectedIndex(1);
   }

   /**
    * Moves one tab left and recomputes the buttons from the new position. Previous is off on tab
    * 0, Next is off on the last tab, and only the selected tab stays clickable. From Preview (3)
    * it lands on Status (2) with Next on, because 2 is not the last of four tabs.
    */
   private void goBack() {
      this.tabs.setSelectedIndex(this.tabs.getSelectedIndex() - 1);
      this.previousButton.setEnabled(this.tabs.getSelectedIndex() != 0);
      this.nextButton.setEnabled(this.tabs.getSelectedIndex() != this.tabs.getTabCount() - 1);

      for(int i = 0; i < this.tabs.getTabCount(); ++i) {
         this.tabs.setEnabledAt(i, i == this.tabs.getSelectedIndex());
      }

   }

   /**
    * Mirror of goBack. accept() calls it after adding the Preview tab, so Status (2) moves to
    * Preview (3), which is the last tab, and Next turns off.
    */
   private void goForward() {
      this.tabs.setSelectedIndex(this.tabs.getSelectedIndex() + 1);
      this.previousButton.setEnabled(this.tabs.getSelectedIndex() != 0);
      this.nextButton.setEnabled(this.tabs.getSelectedIndex() != this.tabs.getTabCount() - 1);

      for(int i = 0; i < this.tabs.getTabCount(); ++i) {
         this.tabs.setEnabledAt(i, i == this.tabs.getSelectedIndex());
      }

   }

   /**
    * Checks the source page, then advances to Options. Only a SELECT export is checked here. The
    * text needs at least two characters and must start with SELECT after trimming and
    * upper-casing, so "  select * from t" passes while a query opening with WITH or a comment is
    * rejected. Table selections are checked later, in startExport.
    */
   private void validateGeneralPage() {
      String columnString = null;
      if (this.exportSelectRadio.isSelected()) {
         if (this.selectSqlEditor.getText().length() < 2) {
            OptionDialogs.showMessage(this, "You must specify a SELECT statement.", "SELECT Statement", JOptionPane.WARNING_MESSAGE);
            this.selectSqlEditor.requestFocus();
            return;
         }

         String upperSQL = this.selectSqlEditor.getText().trim().toUpperCase();
         if (!upperSQL.startsWith("SELECT")) {
            OptionDialogs.showMessage(this, "You must specify a SELECT statement.", "SELECT Statement", JOptionPane.WARNING_MESSAGE);
            this.selectSqlEditor.requestFocus();
            return;
         }
      }

      String delimiter = (String)this.delimiterCombo.getSelectedItem();
      if (delimiter == null || delimiter.length() == 0) {
         delimiter = " ";
      }

      if (delimiter.equals("{tab}")) {
         delimiter = "\t";
      } else if (delimiter.equals("{space}")) {
         delimiter = " ";
      }

      String stringDelimiter = (String)this.quoteCombo.getSelectedItem();
      boolean includeColumns = this.includeColumnsCheckBox.isSelected();
      String platform = (String)this.platformCombo.getSelectedItem();
      boolean generateScript = platform.equals(PLATFORM_UNIX) ;
      String databaseName = null;
      if (this.databaseCombo.getItemCount() > 0) {
         databaseName = (String)this.databaseCombo.getSelectedItem();
      }

      String schemaName = null;
      if (this.schemaCombo.getItemCount() > 0) {
         schemaName = (String)this.schemaCombo.getSelectedItem();
      }

      String tableName = null;
      if (this.tableCombo.getItemCount() > 0) {
         tableName = (String)this.tableCombo.getSelectedItem();
      }

      // In table mode the INSERT target fields take the chosen schema and table each time this
      // page is passed, replacing any earlier edit. An empty combo gives a null name, which leaves
      // the field empty, and startExport then rejects it for INSERT output.
      if (this.exportTableRadio.isSelected()) {
         this.schemaNameField.setText(schemaName);
         this.tableNameField.setText(tableName);
      }

      // General is left disabled so the tab strip cannot bypass Previous. From here the button
      // handlers route on index 1.
      this.nextButton.setEnabled(true);
      this.previousButton.setEnabled(true);
      this.tabs.setEnabledAt(0, false);
      this.tabs.setEnabledAt(1, true);
      this.tabs.setEnabledAt(2, false);
      this.tabs.setSelectedIndex(1);
   }

   /**
    * Checks the options and destination, then locks the wizard on Status and starts an
    * ExportRunner built from the form. The checks run in order: INSERT target names, file name,
    * overwrite and write access, a trial open of the file, and in table mode the database, schema
    * and table selections. Each failure shows a message and returns with the wizard unchanged.
    * Settings are saved only after every check has passed.
    */
   private void startExport() {
      String fileName = this.fileField.getText();
      String columnString = null;
      String charset = null;
      // INSERT output needs a target schema and table to name in its statements, so both fields
      // must be non-empty. Placeholder text passes this check.
      if (((String)this.formatCombo.getSelectedItem()).equals(FORMAT_INSERT)) {
         if (this.schemaNameField.getText().length() < 1) {
            OptionDialogs.showMessage(this, "You must specify a table schema.", "Table Schema", JOptionPane.WARNING_MESSAGE);
            this.schemaNameField.requestFocus();
            return;
         }

         if (this.tableNameField.getText().length() < 1) {
            OptionDialogs.showMessage(this, "You must specify a table name.", "Table Name", JOptionPane.WARNING_MESSAGE);
            this.tableNameField.requestFocus();
            return;
         }
      }

      String encoding = (String)this.encodingCombo.getSelectedItem();
      // Maps the encoding display name to the Java charset name that DelimitedWriter receives.
      charset = CharsetNames.javaEncodingFor(encoding);
      String platform = (String)this.platformCombo.getSelectedItem();
      // Unix gives "\n". The Windows entry, or any other stored platform text, gives "\r\n".
      String lineSeparator = platform.equals(PLATFORM_UNIX) ? "\n" : "\r\n";
      File file = null;
      // Preview mode skips all the file checks and leaves file null, so DelimitedWriter is given
      // no file.
      if (!this.isPreviewMode()) {
         file = new File(fileName);
         FileOutputStream fs = null;
         // An empty path stops here, before anything touches the file system.
         if (fileName.length() < 1) {
            OptionDialogs.showMessage(this, "You must specify a path name to save the results.", "File Name", JOptionPane.WARNING_MESSAGE);
            this.fileField.requestFocus();
            return;
         }

         if (file.exists()) {
            // Any answer but 0 (Yes) leaves the existing file untouched and stops the start.
            if (OptionDialogs.showOptionDialog(this, "The file '" + file.getAbsolutePath() + "' exists. Do you want to overwrite it?", "Overwrite", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) != JOptionPane.YES_OPTION) {
               return;
            }

            if (!file.canWrite()) {
               OptionDialogs.showMessage(this, "The file '" + file.getAbsolutePath() + "' is read-only. Access was denied", "Access Denied", JOptionPane.WARNING_MESSAGE);
               return;
            }
         }

         // open the file once to check that it can be written
         try {
            // FileOutputStream creates or truncates the file, which is why this trial runs only
            // after the overwrite question. A failure, such as a locked file or a missing
            // directory, ends the start with an error.
            fs = new FileOutputStream(fileName);
         } catch (Exception ex) {
            OptionDialogs.showMessage(this, "The file '" + file.getAbsolutePath() + "' is in use by another application and cannot be accessed.", "Open File", JOptionPane.ERROR_MESSAGE);
            return;
         }

         // The trial stream is closed at once, and a failure to close is ignored. The run itself
         // writes through its own DelimitedWriter.
         try {
            fs.close();
         } catch (Exception ex) {
         }
      }

      String databaseName = null;
      String schemaName = null;
      String tableName = null;
      // In table mode each selector must hold items. An empty combo means the connection listed
      // nothing at that level.
      if (this.exportTableRadio.isSelected()) {
         if (this.databaseCombo.getItemCount() <= 0) {
            OptionDialogs.showMessage(this, "You must select a database.", "Database", JOptionPane.WARNING_MESSAGE);
            return;
         }

         databaseName = (String)this.databaseCombo.getSelectedItem();
         if (this.schemaCombo.getItemCount() <= 0) {
            OptionDialogs.showMessage(this, "You must select a schema.", "Schema", JOptionPane.WARNING_MESSAGE);
            return;
         }

         schemaName = (String)this.schemaCombo.getSelectedItem();
         if (this.tableCombo.getItemCount() <= 0) {
            OptionDialogs.showMessage(this, "You must select a table.", "Table", JOptionPane.WARNING_MESSAGE);
            return;
         }

         tableName = (String)this.tableCombo.getSelectedItem();
      }

      // Same delimiter translation as on the General page: "{tab}" becomes a tab, while "{space}"
      // or an empty entry becomes a space. Any other typed text, for example "|", is used as it
      // is.
      String delimiter = (String)this.delimiterCombo.getSelectedItem();
      if (delimiter == null || delimiter.length() == 0) {
         delimiter = " ";
      }

      if (delimiter.equals("{tab}")) {
         delimiter = "\t";
      } else if (delimiter.equals("{space}")) {
         delimiter = " ";
      }

      // From here the run is committed. Next and Previous are off, Close reads Cancel, and only
      // Status is clickable until accept() or a cancel changes them.
      this.nextButton.setEnabled(false);
      this.previousButton.setEnabled(false);
      this.closeButton.setText("Cancel");
      this.exporting = true;
      this.messagesEditor.requestFocus();
      this.tabs.setEnabledAt(0, false);
      this.tabs.setEnabledAt(1, false);
      this.tabs.setEnabledAt(2, true);
      this.tabs.setSelectedIndex(2);
      String stringDelimiter = (String)this.quoteCombo.getSelectedItem();
      boolean includeColumns = this.includeColumnsCheckBox.isSelected();
      boolean setNullText = this.nullTextCheckBox.isSelected();
      // The writer receives the file (null in preview) and the preview flag itself, together with
      // the charset, translated delimiter, line separator, string quote and null-text choice.
      DelimitedWriter dw = new DelimitedWriter(file, charset, delimiter, lineSeparator, stringDelimiter, setNullText, this.isPreviewMode());
      ExportRunner runner = new ExportRunner();
      runner.exportSettings = this;
      runner.statusLabel = this.statusLabel;
      runner.elapsedLabel = this.elapsedLabel;
      runner.remainingLabel = this.remainingLabel;
      runner.speedLabel = this.avgRowLabel;
      runner.rateLabel = this.rowsPerSecLabel;
      runner.progressBar = this.progressBar;
      runner.logPane = this.messagesEditor;
      // The shared token must be cleared before each run, because an earlier cancelled run leaves
      // it set.
      this.cancelToken.cancelled = false;
      runner.cancelMonitor = this.cancelToken;
      // batchKeyA, batchKeyB and batchKeyC receive the date-time, date and time patterns, in that
      // order.
      runner.batchKeyA = (String)this.dateTimeCombo.getSelectedItem();
      runner.batchKeyB = (String)this.dateCombo.getSelectedItem();
      runner.batchKeyC = (String)this.timeCombo.getSelectedItem();
      runner.scriptWriter = dw;
      runner.rowSeparator = lineSeparator;
      runner.schemaInfo = this.session;
      runner.connection = this.connection;
      // Turns the object quoted identifier choice into a pair of marks: whereClause gets the
      // opening mark and columnList the closing one. For example, BRACKET_QUOTE gives "[" and "]".
      // The combo is editable, so a typed value that matches none of the four constants gets empty
      // marks and no quoting.
      String quotedIdentifierOption = (String)this.quotedIdentifierCombo.getSelectedItem();
      if (quotedIdentifierOption.equals(OptionSettingsDefaults.BRACKET_QUOTE)) {
         runner.whereClause = "[";
         runner.columnList = "]";
      } else if (quotedIdentifierOption.equals(OptionSettingsDefaults.SINGLE_QUOTE)) {
         runner.whereClause = "'";
         runner.columnList = "'";
      } else if (quotedIdentifierOption.equals(OptionSettingsDefaults.DOUBLE_QUOTE)) {
         runner.whereClause = "\"";
         runner.columnList = "\"";
      } else if (quotedIdentifierOption.equals(OptionSettingsDefaults.BACKTICK_QUOTE)) {
         runner.whereClause = "`";
         runner.columnList = "`";
      } else {
         runner.whereClause = "";
         runner.columnList = "";
      }

      // Delimited output sets scriptMode, blanks the target names and uses hasRowData for the
      // header-row choice. INSERT output passes the target schema and table, sets sqlMode only
      // when the CREATE statement is wanted, and adds the statement separator and the
      // identity-insert choice.
      if (((String)this.formatCombo.getSelectedItem()).equals(FORMAT_DELIMITED)) {
         runner.scriptMode = true;
         runner.schemaName = "";
         runner.tableAlias = "";
         runner.hasRowData = this.includeColumnsCheckBox.isSelected();
         runner.identityInsert = false;
         runner.sqlMode = false;
      } else {
         runner.scriptMode = false;
         runner.schemaName = this.schemaNameField.getText();
         runner.tableAlias = this.tableNameField.getText();
         runner.hasRowData = false;
         runner.sqlMode = false;
         if (this.includeCreateCheckBox.isSelected()) {
            runner.sqlMode = true;
         }

         runner.statementTerminator = (String)this.statementSepCombo.getSelectedItem();
         runner.identityInsertEnabled = this.isIdentityInsert();
      }

      // A SELECT export sends the user's text as queryText with no table metadata, and
      // runner.tableName carries the database chosen in the SELECT-mode combo. A table export
      // first reads the column metadata, then builds a column SELECT and a row-count query from it
      // using the server's quote markers. In that case runner.tableName carries the database from
      // databaseCombo.
      if (this.exportSelectRadio.isSelected()) {
         this.exportSource = null;
         runner.exportContext = this.exportSource;
         runner.queryText = this.selectSqlEditor.getText();
         runner.tableName = (String)this.selectDatabaseCombo.getSelectedItem();
      } else {
         // quoteMarkers yields the opening mark at index 0 and the closing mark at index 1.
         String[] qp = SqlTextParser.quoteMarkers(this.session);
         String openQuote = qp[0];
         String closeQuote = qp[1];
         this.exportSource = ColumnMetadataReader.readColumnsDetailed(this.session, this.connection, databaseName, schemaName, tableName, false, true, true);
         // MySQL takes an AUTO_INCREMENT column only as a key, so the table CREATE written first
         // needs the primary key there.
         if (this.session.mySql && this.exportSource != null) {
            TableConstraint key = ConstraintLoader.loadConstraints(this.session, this.connection, this.exportSource).getPrimaryKey();
            // The index list is cut down to the primary key alone, or left empty when the table
            // has none.
            this.exportSource.indexes.clear();
            if (key != null) this.exportSource.indexes.add(key);
         }
         runner.exportContext = this.exportSource;
         runner.queryText = SqlScriptBuilder.selectColumns(this.session, this.exportSource, "", openQuote, closeQuote, true);
         runner.rowCountQuery = this.exportTableRadio.isSelected() ? SqlScriptBuilder.selectCount(this.session, this.exportSource, openQuote, closeQuote, true) : null;
         runner.tableName = (String)this.databaseCombo.getSelectedItem();
      }

      // Settings are saved only here, once the run is sure to start. Any Preview tab left from the
      // previous run is removed, so the tab count is back to three before accept() may add a new
      // tab at index 3.
      this.saveSettings();
      this.removePreviewTab();
      runner.start();
   }

   /**
    * Shared by the Close/Cancel button and the window close box. A disabled Close button means a
    * cancel is already pending, so repeated requests are ignored until accept() re-enables it.
    * During a run the user must confirm, and the token is then set for the runner to read. When no
    * run is active, the window is hidden and the connection passed to the constructor is closed,
    * ignoring any failure.
    */
   private void cancelOrClose() {
      if (!this.closeButton.isEnabled()) {
         return;
      }

      if (this.exporting) {
         int answer = OptionDialogs.showOptionDialog(this, "Are you sure you want to cancel the export?", "Cancel", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
         // Only YES_OPTION cancels.
         if (answer != JOptionPane.YES_OPTION) {
            return;
         }

         // exporting is cleared at once, but Close stays disabled, so the window cannot be closed
         // until accept() is called.
         this.cancelToken.cancelled = true;
         this.exporting = false;
         this.closeButton.setEnabled(false);
      } else {
         if (this.tabs.getSelectedIndex() == 0) {
            this.hide();
         } else {
            this.hide();
         }

         try {
            this.connection.close();
         } catch (Exception ex) {
         }
      }

   }

   /**
    * Opens the chooser in the last directory stored in the application settings if that directory
    * still exists, and otherwise in the chooser's default. The directory of each approved file is
    * stored for the next time.
    */
   private void chooseOutputFile() {
      Properties p = AppConfig.getSettings();
      String lastDirectory = p.getProperty("export.dialog.lastDirectory", "");
      JFileChooser chooser = null;
      if (lastDirectory.length() > 0) {
         File fi = new File(lastDirectory);
         if (fi.exists()) {
            chooser = new JFileChooser(lastDirectory);
         } else {
            chooser = new JFileChooser();
         }
      } else {
         chooser = new JFileChooser();
      }

      chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
      int result = chooser.showDialog(this, "Select");
      // A cancelled chooser leaves the field as it was.
      if (result == JFileChooser.APPROVE_OPTION) {
         File selectedFile = chooser.getSelectedFile();
         p.setProperty("export.dialog.lastDirectory", chooser.getSelectedFile().getParent());
         AppConfig.setSettings(p);
         String selectedFileName = selectedFile.getAbsolutePath();
         int dotIndex;
         // add a default extension when the file name has none
         if ((dotIndex = selectedFile.getName().indexOf(".")) == -1) {
            // Only the name part is checked. "out.d/report" therefore becomes "out.d/report.txt",
            // "data.csv" is kept, and ".profile" counts as already having an extension.
            selectedFileName = selectedFileName + ".txt";
         }

         this.fileField.setText(selectedFileName);
      }

   }

   /**
    * Restores Previous and Close and clears the exporting flag, but leaves Next off. In preview
    * mode the result object is the generated text; it is shown in a new Preview tab, and goForward
    * moves onto that tab. After a file export the user stays on Status and uses Previous to return
    * to Options.
    */
   public final void accept(Object o) {
      this.previousButton.setEnabled(true);
      this.closeButton.setEnabled(true);
      this.closeButton.setText("Close");
      this.exporting = false;
      if (this.isPreviewMode()) {
         this.addPreviewTab();
         this.previewEditor.setText((String)o);
         this.goForward();
      }

   }

   /**
    * A hidden box reads as false. A stored identity-insert choice therefore never reaches a run on
    * a server other than SQL Server or Sybase.
    */
   private boolean isIdentityInsert() {
      return !this.identityInsertCheckBox.isVisible() ? false : this.identityInsertCheckBox.isSelected();
   }

   /**
    * Decided from the destination text on every call. With no selection, the export goes to a
    * file.
    */
   private boolean isPreviewMode() {
      String dest = (String)this.destinationCombo.getSelectedItem();
      if (dest == null) {
         return false;
      } else {
         return dest.equals("Preview Export");
      }
   }

   /**
    * Index 3 can only be the Preview tab, because the three fixed tabs occupy indices 0 to 2.
    */
   private void removePreviewTab() {
      if (this.tabs.getTabCount() > 3) {
         this.tabs.removeTabAt(3);
      }

   }

   /**
    * Builds a new editor for each preview. When a connection exists, the editor kit follows the
    * session's server dialect.
    */
   private void addPreviewTab() {
      JPanel panel2 = new JPanel(new BorderLayout());
      EditorFileFilter ti = EditorFileFilter.getDefault();
      this.previewEditor = new JEditorPane(ti.contentType, "");
       EditorUI eUI = Utilities.getEditorUI(this.previewEditor);
      eUI.setLineNumberEnabled(false);
      if (this.connection != null) {
         this.previewEditor.setEditorKit(SQLStdKit.kitForDialect(this.session.serverType));
      }

      // An editor using BaseTextUI supplies its own decorated component. Otherwise a plain scroll
      // pane wraps the editor.
      JComponent c = this.previewEditor.getUI() instanceof BaseTextUI ? Utilities.getEditorUI(this.previewEditor).getExtComponent() : new JScrollPane(this.previewEditor);
      panel2.add(c, "Center");
      this.tabs.addTab("Preview", IconLoader.getIcon("TAB_GENERAL"), panel2);
   }

   public final void actionPerformed(ActionEvent e) {
   }

   /**
    * Reloads the selector below the one that changed. Level 0 fills both database combos, level 1
    * the schemas of the chosen database, and level 2 the tables of the chosen schema; level 3
    * loads nothing. It returns early when a combo that the level needs is empty, so
    * refreshSelectors(2) with no schemas stops at the second check. When the selection set at
    * levels 0 and 1 changes, the listeners call the next level, so one database change cascades
    * down to the table list.
    */
   private void refreshSelectors(int level) {
      String catalogName = null;
      String schemaName = null;
      String tableName = null;
      String defaultCatalog = null;
      String defaultSchema = null;
      if (this.databaseCombo.getItemCount() > 0) {
         catalogName = (String)this.databaseCombo.getSelectedItem();
      } else if (level > 0) {
         return;
      }

      if (this.schemaCombo.getItemCount() > 0) {
         schemaName = (String)this.schemaCombo.getSelectedItem();
      } else if (level > 1) {
         return;
      }

      if (this.tableCombo.getItemCount() > 0) {
         tableName = (String)this.tableCombo.getSelectedItem();
      } else if (level > 2) {
         return;
      }

      if (level == 0) {
         ArrayList catalogNames = MetadataLister.getDatabaseNames(this.session, this.connection);
         // Read before the fill: listing the first database's tables may switch to it (MySQL USE).
         defaultCatalog = this.session.getCurrentDatabase(this.connection);
         // Both database combos get the same list, but only databaseCombo drives the schema
         // cascade.
         fillComboBox(this.selectDatabaseCombo, catalogNames);
         fillComboBox(this.databaseCombo, catalogNames);
         // Selecting the connection's current database starts level 1 through the databaseCombo
         // listener.
         this.databaseCombo.setSelectedItem(defaultCatalog);
      }

      if (level == 1) {
         ArrayList schemaNames = MetadataLister.getSchemaNames(this.session, this.connection, catalogName);
         // The first schema in the list is the fallback. The session's current schema, when known,
         // takes precedence, and only its first element is used.
         defaultSchema = (String)fillComboBox(this.schemaCombo, schemaNames);
         String[] currentSchema = this.session.getCurrentSchema(this.connection);
         if (currentSchema != null) {
            defaultSchema = currentSchema[0];
         }

         this.schemaCombo.setSelectedItem(defaultSchema);
      }

      // Tables are listed only for a selected schema; a null schema leaves the table list as it
      // is.
      if (level == 2 && schemaName != null) {
         ArrayList tableNames = MetadataLister.getTableNames(this.session, this.connection, catalogName, schemaName);
         fillComboBox(this.tableCombo, tableNames);
      }

   }

   /**
    * Restores the last used choices from OptionSettings, using built-in defaults for missing keys.
    * Each combo is first set to index 0, so it holds a valid choice if the stored value is
    * rejected, and a thrown exception falls back to index 0 again. The object quoted identifier is
    * not taken from settings. It is derived from the session's own quote characters.
    */
   private void loadSettings() {
      StringBuffer opQuote = null;
      StringBuffer closeQuote = null;
      String oq = null;
      String cq = null;
      opQuote = new StringBuffer();
      closeQuote = new StringBuffer();
      SqlDialect.appendQuoteChars(this.session, opQuote, closeQuote);
      oq = opQuote.toString();
      cq = closeQuote.toString();
      String quotedIdentifier;
      // The pair "[" and "]" selects BRACKET_QUOTE. A mixed or unrecognised pair falls through to
      // NONE_QUOTE.
      if (oq.equals("[") && cq.equals("]")) {
         quotedIdentifier = OptionSettingsDefaults.BRACKET_QUOTE;
      } else if (oq.equals("'") && cq.equals("'")) {
         quotedIdentifier = OptionSettingsDefaults.SINGLE_QUOTE;
      } else if (oq.equals("\"") && cq.equals("\"")) {
         quotedIdentifier = OptionSettingsDefaults.DOUBLE_QUOTE;
      } else if (oq.equals("`") && cq.equals("`")) {
         quotedIdentifier = OptionSettingsDefaults.BACKTICK_QUOTE;
      } else {
         quotedIdentifier = OptionSettingsDefaults.NONE_QUOTE;
      }

      String encoding = OptionSettings.getProperty("export.dialog.encode", "[Default]");
      String platform = OptionSettings.getProperty("export.dialog.platform", "Windows (CR/LF) - EOL");
      String format = OptionSettings.getProperty("export.dialog.format", "Delimited Data");
      String statementSep = OptionSettings.getProperty("export.dialog.statement.sep", "GO");
      String dateFmt = OptionSettings.getProperty("export.dialog.date", "yyyy/MM/dd");
      String dateTimeFmt = OptionSettings.getProperty("export.dialog.date_time", "yyyy/MM/dd:hh:mm:ss a");
      String timeFmt = OptionSettings.getProperty("export.dialog.time", "hh:mm:ss a");
      String delimiter = OptionSettings.getProperty("export.dialog.delimiter", ",");
      // This key holds the string quote for quoteCombo, which is the selection saveSettings writes
      // back under it.
      String quotedIdentifierSetting = OptionSettings.getProperty("export.dialog.quoted.identifier", "\"");
      String saveTo = OptionSettings.getProperty("export.dialog.destination", "Export to File");
      boolean includeColumnName = OptionSettings.getPropertyBool("export.dialog.include.columns", true);
      boolean includeCreate = OptionSettings.getPropertyBool("export.dialog.include.create", true);
      boolean setNullText = OptionSettings.getPropertyBool("export.dialog.set.null.text", true);
      boolean identityInsert = OptionSettings.getPropertyBool("export.dialog.identity.insert", true);
      this.destinationCombo.setSelectedIndex(0);

      try {
         this.destinationCombo.setSelectedItem(saveTo);
      } catch (Exception ex) {
         this.destinationCombo.setSelectedIndex(0);
      }

      this.encodingCombo.setSelectedIndex(0);

      try {
         this.encodingCombo.selectByText(encoding);
      } catch (Exception ex) {
         this.encodingCombo.setSelectedIndex(0);
      }

      // An empty stored platform falls back to the running OS. A missing key has already given the
      // Windows text as its default.
      if (platform.length() == 0) {
         platform = DateFormats.isWindows() ? PLATFORM_WINDOWS : PLATFORM_UNIX;
      }

      this.platformCombo.setSelectedItem(platform);
      // A stored separator is applied only if it is one of the listed ones. Otherwise the combo's
      // current selection stays.
      if (statementSeparators.contains(statementSep)) {
         this.statementSepCombo.selectByText(statementSep);
      }

      this.formatCombo.setSelectedIndex(0);

      try {
         this.formatCombo.setSelectedItem(format);
      } catch (Exception ex) {
         this.formatCombo.setSelectedIndex(0);
      }

      this.dateCombo.setSelectedIndex(0);

      try {
         this.dateCombo.setSelectedItem(dateFmt);
      } catch (Exception ex) {
         this.dateCombo.setSelectedIndex(0);
      }

      this.dateTimeCombo.setSelectedIndex(0);

      try {
         this.dateTimeCombo.setSelectedItem(dateTimeFmt);
      } catch (Exception ex) {
         this.dateTimeCombo.setSelectedIndex(0);
      }

      this.timeCombo.setSelectedIndex(0);

      try {
         this.timeCombo.setSelectedItem(timeFmt);
      } catch (Exception ex) {
         this.timeCombo.setSelectedIndex(0);
      }

      this.delimiterCombo.setSelectedIndex(0);

      try {
         this.delimiterCombo.setSelectedItem(delimiter);
      } catch (Exception ex) {
         this.delimiterCombo.setSelectedIndex(0);
      }

      this.quoteCombo.setSelectedIndex(0);

      try {
         this.quoteCombo.setSelectedItem(quotedIdentifierSetting);
      } catch (Exception ex) {
         this.quoteCombo.setSelectedIndex(0);
      }

      this.quotedIdentifierCombo.setSelectedIndex(0);

      try {
         this.quotedIdentifierCombo.setSelectedItem(quotedIdentifier);
      } catch (Exception ex) {
         this.quotedIdentifierCombo.setSelectedIndex(0);
      }

      this.includeCreateCheckBox.setSelected(includeCreate);
      this.nullTextCheckBox.setSelected(setNullText);
      this.includeColumnsCheckBox.setSelected(includeColumnName);
      this.identityInsertCheckBox.setSelected(identityInsert);
   }

   /**
    * Writes the current choices back under the keys loadSettings reads. The object quoted
    * identifier is not among them, and the identity-insert box is saved even when it is hidden.
    */
   private void saveSettings() {
      Properties p = AppConfig.getSettings();
      String encoding = (String)this.encodingCombo.getSelectedItem();
      String platform = (String)this.platformCombo.getSelectedItem();
      String format = (String)this.formatCombo.getSelectedItem();
      String statementSep = (String)this.statementSepCombo.getSelectedItem();
      String dateFmt = (String)this.dateCombo.getSelectedItem();
      String dateTimeFmt = (String)this.dateTimeCombo.getSelectedItem();
      String timeFmt = (String)this.timeCombo.getSelectedItem();
      String delimiter = (String)this.delimiterCombo.getSelectedItem();
      String stringDelimiter = (String)this.quoteCombo.getSelectedItem();
      String saveTo = (String)this.destinationCombo.getSelectedItem();
      boolean identityInsert = this.identityInsertCheckBox.isSelected();
      boolean includeColumns = this.includeColumnsCheckBox.isSelected();
      boolean includeCreate = this.includeCreateCheckBox.isSelected();
      boolean setNullText = this.nullTextCheckBox.isSelected();
      p.setProperty("export.dialog.encode", encoding);
      p.setProperty("export.dialog.platform", platform);
      p.setProperty("export.dialog.format", format);
      p.setProperty("export.dialog.statement.sep", statementSep);
      p.setProperty("export.dialog.date", dateFmt);
      p.setProperty("export.dialog.date_time", dateTimeFmt);
      p.setProperty("export.dialog.time", timeFmt);
      p.setProperty("export.dialog.delimiter", delimiter);
      p.setProperty("export.dialog.destination", saveTo);
      p.setProperty("export.dialog.quoted.identifier", stringDelimiter);
      p.setProperty("export.dialog.include.columns", Boolean.toString(includeColumns));
      p.setProperty("export.dialog.include.create", Boolean.toString(includeCreate));
      p.setProperty("export.dialog.set.null.text", Boolean.toString(setNullText));
      p.setProperty("export.dialog.identity.insert", Boolean.toString(identityInsert));
      AppConfig.setSettings(p);
   }

   /**
    * Replaces the combo's items with the list, in order, and returns whatever the combo then has
    * selected, or null for an empty list. refreshSelectors uses the returned value as the fallback
    * schema.
    */
   private static Object fillComboBox(JComboBox cb, ArrayList al) {
      cb.removeAllItems();
      Iterator i = al.iterator();

      while(i.hasNext()) {
         cb.addItem(i.next());
      }

      if (cb.getItemCount() > 0) {
         return cb.getSelectedItem();
      } else {
         return null;
      }
   }

   private static String getInsertFormatName() {
      return FORMAT_INSERT;
   }

   private static String getInsertCardName() {
      return INSERT_CARD_NAME;
   }

   private static String getDataCardName() {
      return DATA_CARD_NAME;
   }

}
