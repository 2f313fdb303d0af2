/*
 * Presents the application's options as a tabbed dialog: it loads each page from stored settings
 * and, on OK, writes the edits back and applies part of them to the editor kits. Eight pages each
 * pair a settings bean with a property sheet. A load method fills the bean from OptionSettings and
 * the sheet reads it; saveSettings commits open cell edits, copies the sheets back into the beans,
 * validates, then copies each bean value into the Properties from AppConfig under the same keys.
 * The Results Format page uses combo rows per dialect, and datatypeOverrides holds per-type
 * formats until the save. isOk tells callers whether OK completed.
 */
package com.torsalor.datastudio.options;

import app.ui.SqlStdSettingsInitializer;
import app.ui.AutoCompleteComboBox;
import app.ui.MetadataLister;
import app.ui.SqlResultsSettingsInitializer;
import app.ui.MainFrame;
import app.ui.OptionDialogs;
import app.ui.GenericSqlEditorKit;
import app.ui.AdjacentLayout;
import app.ui.ResizableDialog;
import app.ui.SqlDialect;
import app.ui.IconLoader;
import app.ui.DateFormats;
import app.ui.AppConfig;

import com.torsalor.aquaeditor.PlainKit;
import com.torsalor.aquaeditor.SQLDB2Kit;
import com.torsalor.aquaeditor.SQLIDSKit;
import com.torsalor.aquaeditor.SQLMySQLKit;
import com.torsalor.aquaeditor.SQLOracleKit;
import com.torsalor.aquaeditor.SQLPostgreSQLKit;
import com.torsalor.aquaeditor.SQLResultsKit;
import com.torsalor.aquaeditor.SQLSQLServerKit;
import com.torsalor.aquaeditor.SQLStdKit;
import com.torsalor.aquaeditor.SQLSyAnyKit;
import com.torsalor.aquaeditor.SQLSybaseKit;
import com.torsalor.datastudio.options.beans.EditorBean;
import com.torsalor.datastudio.options.beans.ExplainBean;
import com.torsalor.datastudio.options.beans.FormatterBean;
import com.torsalor.datastudio.options.beans.GeneralBean;
import com.torsalor.datastudio.options.beans.PermissionBean;
import com.torsalor.datastudio.options.beans.QAnalyzerBean;
import com.torsalor.datastudio.options.beans.ResultsBean;
import com.torsalor.datastudio.options.beans.ScriptBean;
import com.torsalor.datastudio.options.property.LookAndFeelProperty;
import com.jgoodies.looks.LookUtils;
import com.l2fprod.common.beans.editor.ComboBoxPropertyEditor;
import com.l2fprod.common.model.DefaultBeanInfoResolver;
import com.l2fprod.common.propertysheet.PropertySheet;
import com.l2fprod.common.propertysheet.PropertySheetPanel;
import com.l2fprod.common.swing.LookAndFeelTweaks;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.BeanInfo;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Properties;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import org.netbeans.editor.Coloring;
import org.netbeans.editor.Settings;
import org.netbeans.editor.SettingsUtil;

/**
 * Besides being the dialog, the class is the ActionListener for the twenty-four datatype and
 * format combos on the Results Format page, and actionPerformed routes their events by action
 * command prefix. Each settings bean below is paired with exactly one property sheet. The load
 * methods, stopAllTableEditing and saveSettings all rely on that pairing, so a new page needs a
 * bean, a sheet, a panel, a load method, a stop-editing call and a writeToObject call together.
 */
public class OptionDialog extends ResizableDialog implements ActionListener {

	/**
	 * Holds the General page values between load and save. loadGeneralPage fills it and
	 * generalSheet shows its values. saveSettings reads it only after generalSheet.writeToObject
	 * has copied the user's edits back, and the same holds for every bean and sheet pair below.
	 */
	private GeneralBean generalBean = new GeneralBean();
	/**
	 * The sheet keeps its own property values rather than editing generalBean live: readFromObject
	 * copies the values in at load and writeToObject copies them out at save. A bean getter called
	 * in between therefore returns the loaded value, not what the user typed.
	 */
	private PropertySheetPanel generalSheet = new PropertySheetPanel();

	private EditorBean editorBean = new EditorBean();
	private PropertySheetPanel editorSheet = new PropertySheetPanel();

	private ResultsBean resultsBean = new ResultsBean();
	private PropertySheetPanel resultsSheet = new PropertySheetPanel();

	private QAnalyzerBean queryAnalyzerBean = new QAnalyzerBean();
	private PropertySheetPanel queryAnalyzerSheet = new PropertySheetPanel();

	private ScriptBean scriptBean = new ScriptBean();
	private PropertySheetPanel scriptSheet = new PropertySheetPanel();

	private ExplainBean explainBean = new ExplainBean();
	private PropertySheetPanel explainSheet = new PropertySheetPanel();

	private FormatterBean formatterBean = new FormatterBean();
	private PropertySheetPanel formatterSheet = new PropertySheetPanel();

	private PermissionBean permissionBean = new PermissionBean();
	private PropertySheetPanel permissionSheet = new PropertySheetPanel();

	/**
	 * Per-dialect datatype formats keyed as prefix + '.format.datatype.' + lowercased type name,
	 * for example 'oracle9i.format.datatype.varchar'. loadResultsFormatPage seeds it for each
	 * dialect prefix, refreshDatatype records each format edit, refreshValue reads it to show a
	 * type's current format, and saveSettings copies every entry into the settings, changed or
	 * not. Being final, it is the same map for the dialog's whole life.
	 */
	private final Properties datatypeOverrides = new Properties();
	/**
	 * Stays false until saveSettings has finished every write. A failed validation leaves it
	 * unchanged and closeWithoutSaving sets it to false, so isOk returns true only when the most
	 * recent close went through OK with input that passed validateInputs.
	 */
	private boolean confirmed = false;
	private Action cancelAction;
	private Action okAction;
	/**
	 * Snapshot of the look-and-feel name, its font name and its font size as resolved by
	 * loadGeneralPage. saveSettings compares the saved values with these three to decide whether
	 * to show the restart notice. The initial values here are overwritten during construction,
	 * because loadGeneralPage assigns all three every time it runs.
	 */
	private String originalLookAndFeel = "";
	private String originalLafFont = "";
	private int originalLafFontSize = 11;
	/**
	 * Created in initDialog, so it is null until initDialog has run; the second constructor's
	 * setSelectedIndex depends on that order. Tab indexes count from zero in the order addTab is
	 * called in initDialog, so reordering those calls changes which page an index selects.
	 */
	private COutlookTabbedPane tabbedPane;

	private JPanel generalPanel = new JPanel();
	private JPanel queryAnalyzerPanel = new JPanel();
	private JPanel scriptsPanel = new JPanel();
	private JPanel editorPanel = new JPanel();
	private JPanel resultsPanel = new JPanel();
	private JPanel resultsFormatPanel = new JPanel();
	private JPanel explainPanel = new JPanel();
	private JPanel formatterPanel = new JPanel();
	private JPanel permissionsPanel = new JPanel();

	// results format tab
	private static final ArrayList datatypeFormats = new ArrayList();
	/**
	 * Static lists filled once in the static block and shared by every dialog instance. The same
	 * nullFormats list object is handed to all twelve null format combos and the same
	 * datatypeFormats object to all twelve format combos, so every dialect is offered the same
	 * choices.
	 */
	private static final ArrayList nullFormats = new ArrayList();
	/**
	 * Assigned only in the static block. Static initialization completes before any instance
	 * exists, so the instance field initializers that build the datatype combos from these lists
	 * always see them assigned. Oracle 9i and 8i share oracleTypes and both DB2 rows share
	 * db2Types; each other dialect has its own list.
	 */
	private static final ArrayList oracleTypes;
	private static final ArrayList db2Types;
	private static final ArrayList sqlServer2000Types;
	private static final ArrayList sqlServer7Types;
	private static final ArrayList sybaseAseTypes;
	private static final ArrayList sybaseAnywhereTypes;
	private static final ArrayList informixTypes;
	private static final ArrayList postgresTypes;
	private static final ArrayList mysqlTypes;
	private static final ArrayList genericTypes;

	{
		new JCheckBox();
	}

	/**
	 * Read only by validateInputs, which trims each one and parses it as an int when it is not
	 * blank. An empty field passes validation, and a parsed value is not stored anywhere by
	 * saveSettings.
	 */
	public JTextField maxCellLengthField = new JTextField();
	public JTextField maxBlobBlocksField = new JTextField();
	public JTextField maxClobLinesField = new JTextField();

	/**
	 * Column headers of the Results Format grid. Like every component on that page they are
	 * positioned by the panel's layoutContainer through the static getters at the end of the
	 * class, not by a layout manager's preferred sizes.
	 */
	private JLabel datatypeLabel = new JLabel("Datatype");
	private JLabel datatypeFormatLabel = new JLabel("Datatype format");
	private JLabel nullFormatLabel = new JLabel("NULLs format");

	/**
	 * Row labels, one per dialect, in the same top-to-bottom order the layout uses for the three
	 * combo columns. A new dialect needs a label here, a combo in each column, positioning in
	 * layoutContainer and an add call in loadResultsFormatPage.
	 */
	private JLabel oracle9iLabel = new JLabel("Oracle 9i/10g");
	private JLabel oracle8iLabel = new JLabel("Oracle 8i");
	private JLabel db2v7Label = new JLabel("DB2 7.x");
	private JLabel db2v8Label = new JLabel("DB2 8.x");
	private JLabel sqlServer2000Label = new JLabel("SQL Server 2000/5");
	private JLabel sqlServer7Label = new JLabel("SQL Server 7");
	private JLabel sybaseAseLabel = new JLabel("Sybase ASE");
	private JLabel sybaseAnywhereLabel = new JLabel("Sybase Anywhere");
	private JLabel informixLabel = new JLabel("Informix");
	private JLabel postgresLabel = new JLabel("Postgres");
	private JLabel mysqlLabel = new JLabel("MySQL");
	private JLabel genericLabel = new JLabel("Generic JDBC/ODBC");

	/**
	 * First column of each dialect row. Its selection chooses which type's format the format combo
	 * beside it shows, through refreshValue, and which key refreshDatatype writes. The action
	 * commands set in loadResultsFormatPage tie each combo to its dialect's branch in those two
	 * methods.
	 */
	private AutoCompleteComboBox oracle9iDatatypeCombo = new AutoCompleteComboBox(oracleTypes);
	private AutoCompleteComboBox oracle8iDatatypeCombo = new AutoCompleteComboBox(oracleTypes);
	private AutoCompleteComboBox db2v7DatatypeCombo = new AutoCompleteComboBox(db2Types);
	private AutoCompleteComboBox db2v8DatatypeCombo = new AutoCompleteComboBox(db2Types);
	private AutoCompleteComboBox sqlServer2000DatatypeCombo = new AutoCompleteComboBox(sqlServer2000Types);
	private AutoCompleteComboBox sqlServer7DatatypeCombo = new AutoCompleteComboBox(sqlServer7Types);
	private AutoCompleteComboBox sybaseAseDatatypeCombo = new AutoCompleteComboBox(sybaseAseTypes);
	private AutoCompleteComboBox sybaseAnywhereDatatypeCombo = new AutoCompleteComboBox(sybaseAnywhereTypes);
	private AutoCompleteComboBox informixDatatypeCombo = new AutoCompleteComboBox(informixTypes);
	private AutoCompleteComboBox postgresDatatypeCombo = new AutoCompleteComboBox(postgresTypes);
	private AutoCompleteComboBox mysqlDatatypeCombo = new AutoCompleteComboBox(mysqlTypes);
	private AutoCompleteComboBox genericDatatypeCombo = new AutoCompleteComboBox(genericTypes);

	/**
	 * Second column. These combos are made editable in loadResultsFormatPage, so a pattern missing
	 * from datatypeFormats can be typed. Each change reaches refreshDatatype, which stores the
	 * current item as a String under the key of the type selected in the same row.
	 */
	private AutoCompleteComboBox oracle9iFormatValue = new AutoCompleteComboBox(datatypeFormats, false);
	private AutoCompleteComboBox oracle8iFormatValue = new AutoCompleteComboBox(datatypeFormats, false);
	private AutoCompleteComboBox db2v7FormatValue = new AutoCompleteComboBox(datatypeFormats, false);
	private AutoCompleteComboBox db2v8FormatValue = new AutoCompleteComboBox(datatypeFormats, false);
	private AutoCompleteComboBox sqlServer2000FormatValue = new AutoCompleteComboBox(datatypeFormats, false);
	private AutoCompleteComboBox sqlServer7FormatValue = new AutoCompleteComboBox(datatypeFormats, false);
	private AutoCompleteComboBox sybaseAseFormatValue = new AutoCompleteComboBox(datatypeFormats, false);
	private AutoCompleteComboBox sybaseAnywhereFormatValue = new AutoCompleteComboBox(datatypeFormats, false);
	private AutoCompleteComboBox informixFormatValue = new AutoCompleteComboBox(datatypeFormats, false);
	private AutoCompleteComboBox postgresFormatValue = new AutoCompleteComboBox(datatypeFormats, false);
	private AutoCompleteComboBox mysqlFormatValue = new AutoCompleteComboBox(datatypeFormats, false);
	private AutoCompleteComboBox genericFormatValue = new AutoCompleteComboBox(datatypeFormats, false);

	/**
	 * Third column, one value per dialect. These combos get no listener; their selection is read
	 * only in saveSettings and stored under '<prefix>.format.null'. loadResultsFormatPage
	 * preselects the stored value, or '(null)' when there is none.
	 */
	private AutoCompleteComboBox oracle9iNullFormat = new AutoCompleteComboBox(nullFormats);
	private AutoCompleteComboBox oracle8iNullFormat = new AutoCompleteComboBox(nullFormats);
	private AutoCompleteComboBox db2v7NullFormat = new AutoCompleteComboBox(nullFormats);
	private AutoCompleteComboBox db2v8NullFormat = new AutoCompleteComboBox(nullFormats);
	private AutoCompleteComboBox sqlServer2000NullFormat = new AutoCompleteComboBox(nullFormats);
	private AutoCompleteComboBox sqlServer7NullFormat = new AutoCompleteComboBox(nullFormats);
	private AutoCompleteComboBox sybaseAseNullFormat = new AutoCompleteComboBox(nullFormats);
	private AutoCompleteComboBox sybaseAnywhereNullFormat = new AutoCompleteComboBox(nullFormats);
	private AutoCompleteComboBox informixNullFormat = new AutoCompleteComboBox(nullFormats);
	private AutoCompleteComboBox postgresNullFormat = new AutoCompleteComboBox(nullFormats);
	private AutoCompleteComboBox mysqlNullFormat = new AutoCompleteComboBox(nullFormats);
	private AutoCompleteComboBox genericNullFormat = new AutoCompleteComboBox(nullFormats);

	private JButton okButton;
	private JButton cancelButton;

	/**
	 * Set by the second constructor before initDialog runs and read only by that constructor
	 * afterwards, to choose the initial tab.
	 */
	private boolean selectResultsFormatTab = false;
	/**
	 * Assigned after initDialog returns. saveSettings reads it, which works because saveSettings
	 * only runs from the OK button or the Enter binding, after construction has completed.
	 */
	private Frame parentFrame;

	static {
		// The null format choices, in this order. '(null)' is also the value loadResultsFormatPage
		// selects when a dialect has no stored null format.
		nullFormats.add("(null)");
		nullFormats.add("[null]");
		nullFormats.add("<<null>>");

		// '[Default]' comes first and is the value refreshValue shows when a type has no override;
		// '[None]' follows. The rest are number patterns in java.text.DecimalFormat syntax and
		// date patterns in SimpleDateFormat syntax. In that syntax '#,##0.00;(#,##0.00)' renders
		// -1234.5 as (1,234.50), and 'h:mm a' renders a quarter past two in the afternoon as 2:15
		// PM.
		datatypeFormats.add("[Default]");
		datatypeFormats.add("[None]");
		datatypeFormats.add("#,##0");
		datatypeFormats.add("###0");
		datatypeFormats.add("#,##0;(#,##0)");
		datatypeFormats.add("#,##0.00");
		datatypeFormats.add("###0.00");
		datatypeFormats.add("#,##0.00;(#,##0.00)");
		datatypeFormats.add("$#,##0.00");
		datatypeFormats.add("$###0.00");
		datatypeFormats.add("$#,##0.00;($#,##0.00)");
		datatypeFormats.add("yyyy.MM.dd G 'at' HH:mm:ss z");
		datatypeFormats.add("EEE, MMM d, ''yy");
		datatypeFormats.add("h:mm a");
		datatypeFormats.add("hh 'o''clock' a, zzzz");
		datatypeFormats.add("K:mm a, z");
		datatypeFormats.add("yyyyy.MMMMM.dd GGG hh:mm aaa");
		datatypeFormats.add("EEE, d MMM yyyy HH:mm:ss Z");
		datatypeFormats.add("yyMMddHHmmssZ");

		// Each dialect's type names come from MetadataLister by a dialect code, with true as the
		// second argument in every call. The lists feed only the datatype combos, and refreshValue
		// and refreshDatatype lowercase the selected name when they build the override key.
		oracleTypes = MetadataLister.getTypeNames("ORACLE8I", true);
		db2Types = MetadataLister.getTypeNames("DB2UDB72", true);
		sqlServer2000Types = MetadataLister.getTypeNames("MSSQLSERVER2000", true);
		sqlServer7Types = MetadataLister.getTypeNames("MSSQLSERVER7", true);
		sybaseAseTypes = MetadataLister.getTypeNames("SYBASEASE125", true);
		sybaseAnywhereTypes = MetadataLister.getTypeNames("SYBASEANYWHERE8", true);
		informixTypes = MetadataLister.getTypeNames("IDS93", true);
		postgresTypes = MetadataLister.getTypeNames("POSTGRESQL", true);
		mysqlTypes = MetadataLister.getTypeNames("MYSQL", true);
		genericTypes = MetadataLister.getTypeNames("GENERICJDBC", true);
	}

	/**
	 * Builds every page through initDialog, passing 700 and 580 to ResizableDialog, and keeps the
	 * owner for saveSettings. The first tab added is the one shown initially.
	 */
	public OptionDialog(Frame owner) {
		super(owner, "Options", 700, 580);
		initDialog(owner);
		this.parentFrame = owner;
	}

	/**
	 * Same construction as the one-argument form except that it passes 530 instead of 580. The
	 * flag is stored before initDialog, and setSelectedIndex(4) runs only after initDialog has
	 * created tabbedPane; calling it any earlier would dereference a null pane.
	 */
	public OptionDialog(Frame owner, boolean selectResultsFormatTab) {
		super(owner, "Options", 700, 530);
		this.selectResultsFormatTab = selectResultsFormatTab;
		initDialog(owner);
		this.parentFrame = owner;
		if (this.selectResultsFormatTab) {
			tabbedPane.setSelectedIndex(4);
		}
	}

	/**
	 * Runs every load method first, so each panel is complete before it becomes a tab. The Ok and
	 * Cancel buttons route to pressOk and pressCancel, the same static methods that createRootPane
	 * binds to Enter and Escape, so mouse and keyboard take one path. The tabs go to
	 * BorderLayout.CENTER and the right-aligned buttons to SOUTH.
	 */
	public void initDialog(Frame owner) {
		loadGeneralPage();
		loadEditorPage();
		loadResultsPage();
		loadQueryAnalyzerPage();
		loadScriptsPage();
		loadResultsFormatPage();
		loadExplainPage();
		loadFormatterPage();
		loadPermissionsPage();

		// Tab order here is the order of the load calls above but not of the panels' creation; the
		// indexes used by setSelectedIndex follow these addTab calls, from 0 for General to 8 for
		// Permissions.
		tabbedPane = new COutlookTabbedPane(new Dimension(100, 50));
		tabbedPane.addTab("General", IconLoader.getIcon("TAB_GENERAL"), generalPanel);
		tabbedPane.addTab("Editor", IconLoader.getIcon("TAB_DEFAULTS"), editorPanel);
		tabbedPane.addTab("Results", IconLoader.getIcon("TAB_RESULTS"), resultsPanel);
		tabbedPane.addTab("Query Analyzer", IconLoader.getIcon("TAB_ANALYZER"), queryAnalyzerPanel);
		tabbedPane.addTab("Scripts", IconLoader.getIcon("TAB_SCRIPTOPTIONS"), scriptsPanel);
		tabbedPane.addTab("Results Format", IconLoader.getIcon("TAB_FORMAT"), resultsFormatPanel);
		tabbedPane.addTab("Visual Explain", IconLoader.getIcon("TAB_EXPLAIN"), explainPanel);
		tabbedPane.addTab("Formatter", IconLoader.getIcon("TAB_FORMATTER"), formatterPanel);
		tabbedPane.addTab("Permissions", IconLoader.getIcon("TAB_SECURITY"), permissionsPanel);

		this.addWindowListener(new WindowAdapter() {
			@Override
			public void windowOpened(WindowEvent e) {
			}
		});

		okButton = new JButton("Ok");
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				pressOk(OptionDialog.this);
			}
		});

		cancelButton = new JButton("Cancel");
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				pressCancel(OptionDialog.this);
			}
		});

		JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttonPanel.add(okButton);
		buttonPanel.add(cancelButton);

		getContentPane().setLayout(new BorderLayout());

		getContentPane().add(tabbedPane, BorderLayout.CENTER);

		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
	}

	/**
	 * Fills generalBean from stored settings, using a default for each key. It then resolves
	 * platform defaults for the look-and-feel and the fonts, records the original look-and-feel
	 * values for the restart check, and builds the General sheet with a combo editor that lists
	 * the available look-and-feels.
	 */
	private void loadGeneralPage() {

		generalBean.setEditorBackgroundColor(OptionSettings.getPropertyColor("appearance.editor.background",
				OptionSettingsDefaults.APPEARANCE_EDITOR_BACKGROUND));
		generalBean.setTransactionRequiredForTableDataEditor(OptionSettings.getPropertyBool("tabledataeditor.transactionrequired", true));
		generalBean.setDoNotPromptSaveForNewFile(OptionSettings.getPropertyBool("querywindow.donotpromptsavefornewfile", false));
		generalBean.setMultiTabQueryWindow(OptionSettings.getPropertyBool("querywindow.multitabquerywindow", false));
		generalBean.setPromptForCommit(OptionSettings.getPropertyBool("querywindow.promptforcommit", false));
		generalBean.setOracleChangeableSchema(OptionSettings.getPropertyBool("querywindow.oracle_changeable_schema", true));
		generalBean.setDB2ChangeableSchema(OptionSettings.getPropertyBool("querywindow.db2_changeable_schema", true));
		generalBean.setScriptFilters(OptionSettings.getProperty("scripts.filter", ".SQL,.PROC,.TQL,.PLSQL,.PKS,.PKB"));
		generalBean.setScriptingIndentation(OptionSettings.getPropertyInt("scripts.spaceindent", 4));
		generalBean.setScriptingStatementSeparator(OptionSettings.getProperty("scripts.statementseparator", "GO"));
		generalBean.setTextHistoryLines(OptionSettings.getPropertyInt("history.textlines", 3000));
		generalBean.setMessageLines(OptionSettings.getPropertyInt("history.messagelines", 3000));
		generalBean.setSavePasswords(OptionSettings.getPropertyBool("register.savepassword", true));
		generalBean.setDisplayServerType(OptionSettings.getPropertyBool("schemabrowser.displayservertype", false));

		generalBean.setSemiColonSeparator(OptionSettings.getPropertyBool("parser.semicolonseparator", false));

		generalBean.setSQLServerSetQuotedIdentifier(OptionSettings.getPropertyBool("register.sqlserver.quotedidentifier", true));
		generalBean.setSybaseSetQuotedIdentifier(OptionSettings.getPropertyBool("register.sybase.quotedidentifier", true));

		String platformDefaultLAF = null;
		String platformDefaultFont = "Tahoma";
		// These are defaults only; a stored 'appearance.LAF' or 'appearance.laffont' always wins.
		// On a Mac the defaults are 'Mac OS X' and Helvetica. Elsewhere the look-and-feel default
		// depends on LookUtils.IS_OS_WINDOWS_XP and the font default stays Tahoma.
		if (!DateFormats.isMac()) {
			if (LookUtils.IS_OS_WINDOWS_XP) {
				platformDefaultLAF = "Aqua Data Studio - XP";
			} else {
				platformDefaultLAF = "Aqua Data Studio - 3D";
			}

		} else {
			platformDefaultLAF = "Mac OS X";
			platformDefaultFont = "Helvetica";
		}

		String lookAndFeel = OptionSettings.getProperty("appearance.LAF", platformDefaultLAF);

		String editorFont = OptionSettings.getProperty("appearance.editorfont", "Monospaced");
		String textResultsFont = OptionSettings.getProperty("appearance.textresultsfont", "Monospaced");
		String gridResultsFont = OptionSettings.getProperty("appearance.gridresultsfont", "Courier New");
		String lafFont = OptionSettings.getProperty("appearance.laffont", platformDefaultFont);
		int editorFontSize = OptionSettings.getPropertyInt("appearance.editorfontsize", 12);
		int textResultsFontSize = OptionSettings.getPropertyInt("appearance.textresultsfontsize", 12);
		int gridResultsFontSize = OptionSettings.getPropertyInt("appearance.gridresultsfontsize", 12);
		int lafFontSize = OptionSettings.getPropertyInt("appearance.laffontsize", 11);

		// On a Mac the same keys are read again with Mac defaults, so only missing keys come out
		// differently. With no stored 'appearance.editorfontsize' a Mac gets 10 and other
		// platforms 12. The grid font size and look-and-feel font size defaults are the same on
		// both, 12 and 11.
		if (DateFormats.isMac()) {
			editorFont = OptionSettings.getProperty("appearance.editorfont", "Monaco");
			textResultsFont = OptionSettings.getProperty("appearance.textresultsfont", "Monaco");
			gridResultsFont = OptionSettings.getProperty("appearance.gridresultsfont", "Helvetica");
			lafFont = OptionSettings.getProperty("appearance.laffont", platformDefaultFont);
			editorFontSize = OptionSettings.getPropertyInt("appearance.editorfontsize", 10);
			textResultsFontSize = OptionSettings.getPropertyInt("appearance.textresultsfontsize", 10);
			gridResultsFontSize = OptionSettings.getPropertyInt("appearance.gridresultsfontsize", 12);
			lafFontSize = OptionSettings.getPropertyInt("appearance.laffontsize", 11);
		}

		// Every font is built with Font.PLAIN. saveSettings later stores only each font's name and
		// size, so a style chosen in the sheet does not reach the stored settings.
		generalBean.setLookAndFeel(new LookAndFeelProperty(lookAndFeel));
		generalBean.setLookAndFeelFont(new Font(lafFont, Font.PLAIN, lafFontSize));
		generalBean.setSQLEditorFont(new Font(editorFont, Font.PLAIN, editorFontSize));
		generalBean.setTextResultsFont(new Font(textResultsFont, Font.PLAIN, textResultsFontSize));
		generalBean.setGridResultsFont(new Font(gridResultsFont, Font.PLAIN, gridResultsFontSize));

		// Recorded after the platform defaults are resolved. With no stored values, the originals
		// equal the defaults, so pressing OK without touching the look-and-feel shows no restart
		// notice.
		originalLookAndFeel = lookAndFeel;
		originalLafFont = lafFont;
		originalLafFontSize = lafFontSize;

		DefaultBeanInfoResolver resolver = new DefaultBeanInfoResolver();

		BeanInfo beanInfo = resolver.getBeanInfo(generalBean);

		// LookAndFeels
		ArrayList lpfs = new ArrayList();
		// The three fixed names come first, followed by one entry for each installed
		// look-and-feel, skipping null slots. Nothing removes duplicates, so a name that is both
		// fixed and installed appears twice. The combo editor offers exactly these entries, in
		// this order.
		lpfs.add(new LookAndFeelProperty("Aqua Data Studio"));
		lpfs.add(new LookAndFeelProperty("Aqua Data Studio - XP"));
		lpfs.add(new LookAndFeelProperty("Aqua Data Studio - 3D"));
		UIManager.LookAndFeelInfo[] lafInfos = UIManager.getInstalledLookAndFeels();
		for (int i = 0; i < lafInfos.length; i++) {
			if (lafInfos[i] != null) {
				lpfs.add(new LookAndFeelProperty(lafInfos[i].getName()));
			}
		}

		Object[] availableLAFs = lpfs.toArray(new Object[lpfs.size()]);

		ComboBoxPropertyEditor lafEditor = new ComboBoxPropertyEditor();
		lafEditor.setAvailableValues(availableLAFs);
		// Registered in generalSheet's own editor registry. The Scripts sheet registers a
		// different list for the same LookAndFeelProperty class in its own registry, so the two
		// pages keep separate choices.
		generalSheet.getEditorRegistry().registerEditor(LookAndFeelProperty.class, lafEditor);
		// end of LookAndFeels

		generalSheet.setDescriptionVisible(true);
		generalSheet.setToolBarVisible(false);

		// setProperties must come before readFromObject, because readFromObject fills values only
		// for the properties the sheet already holds. Every page below follows the same order.
		generalSheet.setMode(PropertySheet.VIEW_AS_CATEGORIES);
		generalSheet.setProperties(beanInfo.getPropertyDescriptors());
		generalSheet.readFromObject(generalBean);

		// With the '*' constraint of the l2fprod percent layout the sheet takes all the panel's
		// remaining height, so it grows with the dialog.
		generalPanel.setLayout(LookAndFeelTweaks.createVerticalPercentLayout());
		generalPanel.add(generalSheet, "*");
	}

	/**
	 * Fills editorBean from the completion, syntax colouring and editor keys. Colours default to
	 * OptionSettingsDefaults constants. Each completion pane size is read as two ints, so with
	 * nothing stored the maximum is 400 by 300 and the minimum is 60 by 34.
	 */
	private void loadEditorPage() {
		editorBean.setCompletionAutoPopup(OptionSettings.getPropertyBool("completion.autopopup", true));
		editorBean.setCompletionAutoPopupDelay(OptionSettings.getPropertyInt("completion.autopopupdelay", 500));
		editorBean.setCompletionInstantSubstitution(OptionSettings.getPropertyBool("completion.instantsubstitution", false));
		editorBean.setCompletionPaneMaxSize(new Dimension(OptionSettings.getPropertyInt("completion.panemaxwidth", 400),
				OptionSettings.getPropertyInt("completion.panemaxheight", 300)));
		editorBean.setCompletionPaneMinSize(new Dimension(OptionSettings.getPropertyInt("completion.paneminwidth", 60),
				OptionSettings.getPropertyInt("completion.paneminheight", 34)));

		editorBean.setSyntaxColorEnabled(OptionSettings.getPropertyBool("syntaxcoloring.enabled", true));
		editorBean.setKeywordsColor(OptionSettings.getPropertyColor("syntaxcoloring.keywords", OptionSettingsDefaults.SYNTAX_COLORING_KEYWORDS));
		editorBean.setKeywordsVendorColor(OptionSettings.getPropertyColor("syntaxcoloring.keywordsvendor",
				OptionSettingsDefaults.SYNTAX_COLORING_KEYWORDS_VENDOR));
		editorBean.setDataTypesColor(OptionSettings.getPropertyColor("syntaxcoloring.datatypes",
				OptionSettingsDefaults.SYNTAX_COLORING_DATATYPES));
		editorBean
				.setFunctionsColor(OptionSettings.getPropertyColor("syntaxcoloring.functions", OptionSettingsDefaults.SYNTAX_COLORING_FUNCTIONS));
		editorBean.setSystemTablesColor(OptionSettings.getPropertyColor("syntaxcoloring.systables",
				OptionSettingsDefaults.SYNTAX_COLORING_SYSTEMTABLES));
		editorBean.setQuotedStringsColor(OptionSettings.getPropertyColor("syntaxcoloring.quotedstrings",
				OptionSettingsDefaults.SYNTAX_COLORING_QUOTEDSTRINGS));
		editorBean.setCommentsColor(OptionSettings.getPropertyColor("syntaxcoloring.comments", OptionSettingsDefaults.SYNTAX_COLORING_COMMENTS));
		editorBean.setCommandColor(OptionSettings.getPropertyColor("syntaxcoloring.commands", OptionSettingsDefaults.SYNTAX_COLORING_COMMANDS));
		editorBean.setNumericColor(OptionSettings.getPropertyColor("syntaxcoloring.numeric", OptionSettingsDefaults.SYNTAX_COLORING_NUMERIC));

		editorBean.setHighlightMatchBrace(OptionSettings.getPropertyBool("editor.highlightbrace", true));
		editorBean.setExpandTabs(OptionSettings.getPropertyBool("editor.expandtabs", true));
		editorBean.setNumberOfSpacePerTab(OptionSettings.getPropertyInt("editor.spacepertab", 4));
		editorBean.setTabSize(OptionSettings.getPropertyInt("editor.tabsize", 4));

		DefaultBeanInfoResolver resolver = new DefaultBeanInfoResolver();
		BeanInfo beanInfo = resolver.getBeanInfo(editorBean);

		editorSheet.setDescriptionVisible(true);
		editorSheet.setToolBarVisible(false);

		editorSheet.setMode(PropertySheet.VIEW_AS_CATEGORIES);
		editorSheet.setProperties(beanInfo.getPropertyDescriptors());
		editorSheet.readFromObject(editorBean);

		editorPanel.setLayout(LookAndFeelTweaks.createVerticalPercentLayout());
		editorPanel.add(editorSheet, "*");
	}

	/**
	 * The limits for BLOB blocks, CLOB lines and cell length default to Integer.MAX_VALUE,
	 * 2147483647, when unset. saveSettings stores them back as decimal strings, so an untouched
	 * default is written as '2147483647'.
	 */
	private void loadResultsPage() {

		resultsBean.setStopOnError(OptionSettings.getPropertyBool("results.scriptexec.stoponerror", false));
		resultsBean.setBinaryToHex(OptionSettings.getPropertyBool("results.retrieve.binarytohex", true));
		resultsBean.setMaxBLOBBlocks(OptionSettings.getPropertyInt("results.retrieve.maxblobblocks", Integer.MAX_VALUE));
		resultsBean.setMaxCLOBLines(OptionSettings.getPropertyInt("results.retrieve.maxcloblines", Integer.MAX_VALUE));
		resultsBean.setMaxColumnLength(OptionSettings.getPropertyInt("results.display.maxcellvalue", Integer.MAX_VALUE));
		resultsBean.setDisplaySQL(OptionSettings.getPropertyBool("results.display.sql", false));
		resultsBean.setDisplayQueryStats(OptionSettings.getPropertyBool("results.display.querystats", true));
		resultsBean.setDisplayWarningHeaders(OptionSettings.getPropertyBool("results.display.warningheaders", true));
		resultsBean.setAlwaysDisplayCommandSuccess(OptionSettings.getPropertyBool("results.display.alwaysdisplaysuccess", false));
		resultsBean.setClearMsgOnExecute(OptionSettings.getPropertyBool("results.messages.clearonexecute", false));

		resultsBean.setGridAlternateRowColors(OptionSettings.getPropertyBool("gridresults.alternaterowcolor", false));
		resultsBean.setAlternateRowForeground(OptionSettings.getPropertyColor("gridresults.alternateforeground",
				OptionSettingsDefaults.GRID_RESULTS_ALTERNATE_ROW_FOREGROUND));
		resultsBean.setAlternateRowBackground(OptionSettings.getPropertyColor("gridresults.alternatebackground",
				OptionSettingsDefaults.GRID_RESULTS_ALTERNATE_ROW_BACKGROUND));
		resultsBean.setGridCopyAsDefault(OptionSettings.getPropertyBool("gridresults.copyasdefault", false));

		resultsBean.setResultsSyntaxColorEnabled(OptionSettings.getPropertyBool("results.syntaxcoloring.enabled", true));
		resultsBean.setResultsSQLStmtColor(OptionSettings.getPropertyColor("results.syntaxcoloring.sqlstmt",
				OptionSettingsDefaults.RESULTS_SYNTAX_COLORING_SQLSTMT));
		resultsBean.setResultsErrorColor(OptionSettings.getPropertyColor("results.syntaxcoloring.sqlerror",
				OptionSettingsDefaults.RESULTS_SYNTAX_COLORING_SQLERROR));

		DefaultBeanInfoResolver resolver = new DefaultBeanInfoResolver();
		BeanInfo beanInfo = resolver.getBeanInfo(resultsBean);

		resultsSheet.setDescriptionVisible(true);
		resultsSheet.setToolBarVisible(false);
		resultsSheet.setMode(PropertySheet.VIEW_AS_CATEGORIES);
		resultsSheet.setProperties(beanInfo.getPropertyDescriptors());
		resultsSheet.readFromObject(resultsBean);

		resultsPanel.setLayout(LookAndFeelTweaks.createVerticalPercentLayout());
		resultsPanel.add(resultsSheet, "*");
	}

	/**
	 * Reads five settings for each dialect under that dialect's prefix, the same prefixes that the
	 * Scripts and Results Format pages use. MaxResults is kept as a String with '' as its default.
	 * 'autoonallschemas2' defaults to true for sql2000, sql7, sybase12_5, ids93, postgres and
	 * mysql, and to false for the two Oracle, the two DB2, sybaseanywhere8 and genericjdbc
	 * prefixes.
	 */
	private void loadQueryAnalyzerPage() {
		queryAnalyzerBean.setOracle9i10g_AutoCompletion(OptionSettings.getPropertyBool("oracle9i.autocomplete", true));
		queryAnalyzerBean.setOracle9i10g_AutoCommit(OptionSettings.getPropertyBool("oracle9i.autocommit", true));
		queryAnalyzerBean.setOracle9i10g_MaxResults(OptionSettings.getProperty("oracle9i.maxresults", ""));
		queryAnalyzerBean.setOracle9i10g_AutoOnAllSchemas(OptionSettings.getPropertyBool("oracle9i.autoonallschemas2", false));
		queryAnalyzerBean.setOracle9i10g_ParamQuery(OptionSettings.getPropertyBool("oracle9i.paramquery", false));

		queryAnalyzerBean.setOracle8i_AutoCompletion(OptionSettings.getPropertyBool("oracle8i.autocomplete", true));
		queryAnalyzerBean.setOracle8i_AutoCommit(OptionSettings.getPropertyBool("oracle8i.autocommit", true));
		queryAnalyzerBean.setOracle8i_MaxResults(OptionSettings.getProperty("oracle8i.maxresults", ""));
		queryAnalyzerBean.setOracle8i_AutoOnAllSchemas(OptionSettings.getPropertyBool("oracle8i.autoonallschemas2", false));
		queryAnalyzerBean.setOracle8i_ParamQuery(OptionSettings.getPropertyBool("oracle8i.paramquery", false));

		queryAnalyzerBean.setDB2_7_AutoCompletion(OptionSettings.getPropertyBool("db2_72.autocomplete", true));
		queryAnalyzerBean.setDB2_7_AutoCommit(OptionSettings.getPropertyBool("db2_72.autocommit", true));
		queryAnalyzerBean.setDB2_7_MaxResults(OptionSettings.getProperty("db2_72.maxresults", ""));
		queryAnalyzerBean.setDB2_7_AutoOnAllSchemas(OptionSettings.getPropertyBool("db2_72.autoonallschemas2", false));
		queryAnalyzerBean.setDB2_7_ParamQuery(OptionSettings.getPropertyBool("db2_72.paramquery", false));

		queryAnalyzerBean.setDB2_8_AutoCompletion(OptionSettings.getPropertyBool("db2_81.autocomplete", true));
		queryAnalyzerBean.setDB2_8_AutoCommit(OptionSettings.getPropertyBool("db2_81.autocommit", true));
		queryAnalyzerBean.setDB2_8_MaxResults(OptionSettings.getProperty("db2_81.maxresults", ""));
		queryAnalyzerBean.setDB2_8_AutoOnAllSchemas(OptionSettings.getPropertyBool("db2_81.autoonallschemas2", false));
		queryAnalyzerBean.setDB2_8_ParamQuery(OptionSettings.getPropertyBool("db2_81.paramquery", false));

		queryAnalyzerBean.setSQL2k_AutoCompletion(OptionSettings.getPropertyBool("sql2000.autocomplete", true));
		queryAnalyzerBean.setSQL2k_AutoCommit(OptionSettings.getPropertyBool("sql2000.autocommit", true));
		queryAnalyzerBean.setSQL2k_MaxResults(OptionSettings.getProperty("sql2000.maxresults", ""));
		queryAnalyzerBean.setSQL2k_AutoOnAllSchemas(OptionSettings.getPropertyBool("sql2000.autoonallschemas2", true));
		queryAnalyzerBean.setSQL2k_ParamQuery(OptionSettings.getPropertyBool("sql2000.paramquery", false));

		queryAnalyzerBean.setSQL7_AutoCompletion(OptionSettings.getPropertyBool("sql7.autocomplete", true));
		queryAnalyzerBean.setSQL7_AutoCommit(OptionSettings.getPropertyBool("sql7.autocommit", true));
		queryAnalyzerBean.setSQL7_MaxResults(OptionSettings.getProperty("sql7.maxresults", ""));
		queryAnalyzerBean.setSQL7_AutoOnAllSchemas(OptionSettings.getPropertyBool("sql7.autoonallschemas2", true));
		queryAnalyzerBean.setSQL7_ParamQuery(OptionSettings.getPropertyBool("sql7.paramquery", false));

		queryAnalyzerBean.setSybaseASE_AutoCompletion(OptionSettings.getPropertyBool("sybase12_5.autocomplete", true));
		queryAnalyzerBean.setSybaseASE_AutoCommit(OptionSettings.getPropertyBool("sybase12_5.autocommit", true));
		queryAnalyzerBean.setSybaseASE_MaxResults(OptionSettings.getProperty("sybase12_5.maxresults", ""));
		queryAnalyzerBean.setSybaseASE_AutoOnAllSchemas(OptionSettings.getPropertyBool("sybase12_5.autoonallschemas2", true));
		queryAnalyzerBean.setSybaseASE_ParamQuery(OptionSettings.getPropertyBool("sybase12_5.paramquery", false));

		queryAnalyzerBean.setSybaseAny_AutoCompletion(OptionSettings.getPropertyBool("sybaseanywhere8.autocomplete", true));
		queryAnalyzerBean.setSybaseAny_AutoCommit(OptionSettings.getPropertyBool("sybaseanywhere8.autocommit", true));
		queryAnalyzerBean.setSybaseAny_MaxResults(OptionSettings.getProperty("sybaseanywhere8.maxresults", ""));
		queryAnalyzerBean.setSybaseAny_AutoOnAllSchemas(OptionSettings.getPropertyBool("sybaseanywhere8.autoonallschemas2", false));
		queryAnalyzerBean.setSybaseAny_ParamQuery(OptionSettings.getPropertyBool("sybaseanywhere8.paramquery", false));

		queryAnalyzerBean.setIFX_AutoCompletion(OptionSettings.getPropertyBool("ids93.autocomplete", true));
		queryAnalyzerBean.setIFX_AutoCommit(OptionSettings.getPropertyBool("ids93.autocommit", true));
		queryAnalyzerBean.setIFX_MaxResults(OptionSettings.getProperty("ids93.maxresults", ""));
		queryAnalyzerBean.setIFX_AutoOnAllSchemas(OptionSettings.getPropertyBool("ids93.autoonallschemas2", true));
		queryAnalyzerBean.setIFX_ParamQuery(OptionSettings.getPropertyBool("ids93.paramquery", false));

		queryAnalyzerBean.setPG_AutoCompletion(OptionSettings.getPropertyBool("postgres.autocomplete", true));
		queryAnalyzerBean.setPG_AutoCommit(OptionSettings.getPropertyBool("postgres.autocommit", true));
		queryAnalyzerBean.setPG_MaxResults(OptionSettings.getProperty("postgres.maxresults", ""));
		queryAnalyzerBean.setPG_AutoOnAllSchemas(OptionSettings.getPropertyBool("postgres.autoonallschemas2", true));
		queryAnalyzerBean.setPG_ParamQuery(OptionSettings.getPropertyBool("postgres.paramquery", false));

		queryAnalyzerBean.setMySQL_AutoCompletion(OptionSettings.getPropertyBool("mysql.autocomplete", true));
		queryAnalyzerBean.setMySQL_AutoCommit(OptionSettings.getPropertyBool("mysql.autocommit", true));
		queryAnalyzerBean.setMySQL_MaxResults(OptionSettings.getProperty("mysql.maxresults", ""));
		queryAnalyzerBean.setMySQL_AutoOnAllSchemas(OptionSettings.getPropertyBool("mysql.autoonallschemas2", true));
		queryAnalyzerBean.setMySQL_ParamQuery(OptionSettings.getPropertyBool("mysql.paramquery", false));

		queryAnalyzerBean.setGeneric_AutoCompletion(OptionSettings.getPropertyBool("genericjdbc.autocomplete", true));
		queryAnalyzerBean.setGeneric_AutoCommit(OptionSettings.getPropertyBool("genericjdbc.autocommit", true));
		queryAnalyzerBean.setGeneric_MaxResults(OptionSettings.getProperty("genericjdbc.maxresults", ""));
		queryAnalyzerBean.setGeneric_AutoOnAllSchemas(OptionSettings.getPropertyBool("genericjdbc.autoonallschemas2", false));
		queryAnalyzerBean.setGeneric_ParamQuery(OptionSettings.getPropertyBool("genericjdbc.paramquery", false));

		DefaultBeanInfoResolver resolver = new DefaultBeanInfoResolver();

		BeanInfo beanInfo = resolver.getBeanInfo(queryAnalyzerBean);

		queryAnalyzerSheet.setDescriptionVisible(true);
		queryAnalyzerSheet.setToolBarVisible(false);
		queryAnalyzerSheet.setMode(PropertySheet.VIEW_AS_CATEGORIES);
		queryAnalyzerSheet.setProperties(beanInfo.getPropertyDescriptors());
		queryAnalyzerSheet.readFromObject(queryAnalyzerBean);

		queryAnalyzerPanel.setLayout(LookAndFeelTweaks.createVerticalPercentLayout());
		queryAnalyzerPanel.add(queryAnalyzerSheet, "*");
	}

	/**
	 * Reads six settings for each dialect. Quote identifier strings are wrapped in
	 * LookAndFeelProperty so that the combo editor registered below for that class edits them. The
	 * default is 'None' except '[object name]' for sql2000 and '"object name"' for sql7. Only
	 * sybaseanywhere8 defaults the slash setting to true, and only mysql defaults qualifyobject to
	 * false.
	 */
	private void loadScriptsPage() {

		scriptBean.setOracle9i10g_SSC_Block(OptionSettings.getPropertyBool("oracle9i.bbssc", true));
		scriptBean.setOracle9i10g_SSC_Slash(OptionSettings.getPropertyBool("oracle9i.ssssc", false));
		scriptBean.setOracle9i10g_SSC_Dash(OptionSettings.getPropertyBool("oracle9i.ddssc", true));
		scriptBean.setOracle9i10g_QuoteIdentifier(new LookAndFeelProperty(OptionSettings.getProperty("oracle9i.quoteidentifier", "None")));
		scriptBean.setOracle9i10g_QualifyObject(OptionSettings.getPropertyBool("oracle9i.qualifyobject", true));
		scriptBean.setOracle9i10g_VSQuoteIdentifier(OptionSettings.getPropertyBool("oracle9i.visualeditquoteident", true));

		scriptBean.setOracle8i_SSC_Block(OptionSettings.getPropertyBool("oracle8i.bbssc", true));
		scriptBean.setOracle8i_SSC_Slash(OptionSettings.getPropertyBool("oracle8i.ssssc", false));
		scriptBean.setOracle8i_SSC_Dash(OptionSettings.getPropertyBool("oracle8i.ddssc", true));
		scriptBean.setOracle8i_QuoteIdentifier(new LookAndFeelProperty(OptionSettings.getProperty("oracle8i.quoteidentifier", "None")));
		scriptBean.setOracle8i_QualifyObject(OptionSettings.getPropertyBool("oracle8i.qualifyobject", true));
		scriptBean.setOracle8i_VSQuoteIdentifier(OptionSettings.getPropertyBool("oracle8i.visualeditquoteident", true));

		scriptBean.setDB2_7_SSC_Block(OptionSettings.getPropertyBool("db2_72.bbssc", false));
		scriptBean.setDB2_7_SSC_Slash(OptionSettings.getPropertyBool("db2_72.ssssc", false));
		scriptBean.setDB2_7_SSC_Dash(OptionSettings.getPropertyBool("db2_72.ddssc", true));
		scriptBean.setDB2_7_QuoteIdentifier(new LookAndFeelProperty(OptionSettings.getProperty("db2_72.quoteidentifier", "None")));
		scriptBean.setDB2_7_QualifyObject(OptionSettings.getPropertyBool("db2_72.qualifyobject", true));
		scriptBean.setDB2_7_VSQuoteIdentifier(OptionSettings.getPropertyBool("db2_72.visualeditquoteident", true));

		scriptBean.setDB2_8_SSC_Block(OptionSettings.getPropertyBool("db2_81.bbssc", false));
		scriptBean.setDB2_8_SSC_Slash(OptionSettings.getPropertyBool("db2_81.ssssc", false));
		scriptBean.setDB2_8_SSC_Dash(OptionSettings.getPropertyBool("db2_81.ddssc", true));
		scriptBean.setDB2_8_QuoteIdentifier(new LookAndFeelProperty(OptionSettings.getProperty("db2_81.quoteidentifier", "None")));
		scriptBean.setDB2_8_QualifyObject(OptionSettings.getPropertyBool("db2_81.qualifyobject", true));
		scriptBean.setDB2_8_VSQuoteIdentifier(OptionSettings.getPropertyBool("db2_81.visualeditquoteident", true));

		scriptBean.setSQL2k_SSC_Block(OptionSettings.getPropertyBool("sql2000.bbssc", true));
		scriptBean.setSQL2k_SSC_Slash(OptionSettings.getPropertyBool("sql2000.ssssc", false));
		scriptBean.setSQL2k_SSC_Dash(OptionSettings.getPropertyBool("sql2000.ddssc", true));
		scriptBean.setSQL2k_QuoteIdentifier(new LookAndFeelProperty(OptionSettings.getProperty("sql2000.quoteidentifier", "[object name]")));
		scriptBean.setSQL2k_QualifyObject(OptionSettings.getPropertyBool("sql2000.qualifyobject", true));
		scriptBean.setSQL2k_VSQuoteIdentifier(OptionSettings.getPropertyBool("sql2000.visualeditquoteident", true));

		scriptBean.setSQL7_SSC_Block(OptionSettings.getPropertyBool("sql7.bbssc", true));
		scriptBean.setSQL7_SSC_Slash(OptionSettings.getPropertyBool("sql7.ssssc", false));
		scriptBean.setSQL7_SSC_Dash(OptionSettings.getPropertyBool("sql7.ddssc", true));
		scriptBean.setSQL7_QuoteIdentifier(new LookAndFeelProperty(OptionSettings.getProperty("sql7.quoteidentifier", "\"object name\"")));
		scriptBean.setSQL7_QualifyObject(OptionSettings.getPropertyBool("sql7.qualifyobject", true));
		scriptBean.setSQL7_VSQuoteIdentifier(OptionSettings.getPropertyBool("sql7.visualeditquoteident", true));

		scriptBean.setSybaseASE_SSC_Block(OptionSettings.getPropertyBool("sybase12_5.bbssc", true));
		scriptBean.setSybaseASE_SSC_Slash(OptionSettings.getPropertyBool("sybase12_5.ssssc", false));
		scriptBean.setSybaseASE_SSC_Dash(OptionSettings.getPropertyBool("sybase12_5.ddssc", true));
		scriptBean.setSybaseASE_QuoteIdentifier(new LookAndFeelProperty(OptionSettings.getProperty("sybase12_5.quoteidentifier", "None")));
		scriptBean.setSybaseASE_QualifyObject(OptionSettings.getPropertyBool("sybase12_5.qualifyobject", true));
		scriptBean.setSybaseASE_VSQuoteIdentifier(OptionSettings.getPropertyBool("sybase12_5.visualeditquoteident", true));

		scriptBean.setSybaseAny_SSC_Block(OptionSettings.getPropertyBool("sybaseanywhere8.bbssc", true));
		scriptBean.setSybaseAny_SSC_Slash(OptionSettings.getPropertyBool("sybaseanywhere8.ssssc", true));
		scriptBean.setSybaseAny_SSC_Dash(OptionSettings.getPropertyBool("sybaseanywhere8.ddssc", true));
		scriptBean.setSybaseAny_QuoteIdentifier(new LookAndFeelProperty(OptionSettings.getProperty("sybaseanywhere8.quoteidentifier", "None")));
		scriptBean.setSybaseAny_QualifyObject(OptionSettings.getPropertyBool("sybaseanywhere8.qualifyobject", true));
		scriptBean.setSybaseAny_VSQuoteIdentifier(OptionSettings.getPropertyBool("sybaseanywhere8.visualeditquoteident", true));

		scriptBean.setIFX_SSC_Block(OptionSettings.getPropertyBool("ids93.bbssc", true));
		scriptBean.setIFX_SSC_Slash(OptionSettings.getPropertyBool("ids93.ssssc", false));
		scriptBean.setIFX_SSC_Dash(OptionSettings.getPropertyBool("ids93.ddssc", true));
		scriptBean.setIFX_QuoteIdentifier(new LookAndFeelProperty(OptionSettings.getProperty("ids93.quoteidentifier", "None")));
		scriptBean.setIFX_QualifyObject(OptionSettings.getPropertyBool("ids93.qualifyobject", true));
		scriptBean.setIFX_VSQuoteIdentifier(OptionSettings.getPropertyBool("ids93.visualeditquoteident", true));

		scriptBean.setPG_SSC_Block(OptionSettings.getPropertyBool("postgres.bbssc", false));
		scriptBean.setPG_SSC_Slash(OptionSettings.getPropertyBool("postgres.ssssc", false));
		scriptBean.setPG_SSC_Dash(OptionSettings.getPropertyBool("postgres.ddssc", false));
		scriptBean.setPG_QuoteIdentifier(new LookAndFeelProperty(OptionSettings.getProperty("postgres.quoteidentifier", "None")));
		scriptBean.setPG_QualifyObject(OptionSettings.getPropertyBool("postgres.qualifyobject", true));
		scriptBean.setPG_VSQuoteIdentifier(OptionSettings.getPropertyBool("postgres.visualeditquoteident", true));

		scriptBean.setMySQL_SSC_Block(OptionSettings.getPropertyBool("mysql.bbssc", false));
		scriptBean.setMySQL_SSC_Slash(OptionSettings.getPropertyBool("mysql.ssssc", false));
		scriptBean.setMySQL_SSC_Dash(OptionSettings.getPropertyBool("mysql.ddssc", false));
		scriptBean.setMySQL_QuoteIdentifier(new LookAndFeelProperty(OptionSettings.getProperty("mysql.quoteidentifier", "None")));
		scriptBean.setMySQL_QualifyObject(OptionSettings.getPropertyBool("mysql.qualifyobject", false));
		scriptBean.setMySQL_VSQuoteIdentifier(OptionSettings.getPropertyBool("mysql.visualeditquoteident", true));

		scriptBean.setGeneric_SSC_Block(OptionSettings.getPropertyBool("genericjdbc.bbssc", false));
		scriptBean.setGeneric_SSC_Slash(OptionSettings.getPropertyBool("genericjdbc.ssssc", false));
		scriptBean.setGeneric_SSC_Dash(OptionSettings.getPropertyBool("genericjdbc.ddssc", false));
		scriptBean.setGeneric_QuoteIdentifier(new LookAndFeelProperty(OptionSettings.getProperty("genericjdbc.quoteidentifier", "None")));
		scriptBean.setGeneric_QualifyObject(OptionSettings.getPropertyBool("genericjdbc.qualifyobject", true));
		scriptBean.setGeneric_VSQuoteIdentifier(OptionSettings.getPropertyBool("genericjdbc.visualeditquoteident", true));

		DefaultBeanInfoResolver resolver = new DefaultBeanInfoResolver();

		BeanInfo beanInfo = resolver.getBeanInfo(scriptBean);

		// The four quote styles offered in the Scripts sheet. saveSettings stores the chosen
		// entry's string value under '<prefix>.quoteidentifier', and loading wraps it again in
		// LookAndFeelProperty.
		ArrayList list = new ArrayList();
		list.add(new LookAndFeelProperty("None"));
		list.add(new LookAndFeelProperty("[object name]"));
		list.add(new LookAndFeelProperty("\"object name\""));
		list.add(new LookAndFeelProperty("`object name`"));
		Object[] availableLAFs = list.toArray(new Object[list.size()]);

		ComboBoxPropertyEditor lafEditor = new ComboBoxPropertyEditor();
		lafEditor.setAvailableValues(availableLAFs);
		scriptSheet.getEditorRegistry().registerEditor(LookAndFeelProperty.class, lafEditor);

		scriptSheet.setDescriptionVisible(true);
		scriptSheet.setToolBarVisible(false);

		scriptSheet.setMode(PropertySheet.VIEW_AS_CATEGORIES);
		scriptSheet.setProperties(beanInfo.getPropertyDescriptors());
		scriptSheet.readFromObject(scriptBean);

		scriptsPanel.setLayout(LookAndFeelTweaks.createVerticalPercentLayout());
		scriptsPanel.add(scriptSheet, "*");
	}

	/**
	 * For each of the twelve dialects this reads the stored null format, defaulting to '(null)',
	 * and seeds datatypeOverrides with that dialect's type formats. It then registers listeners
	 * and action commands, builds the fixed-position layout, adds the components, and finally
	 * calls refreshValue for each dialect so every format combo shows the entry for its row's
	 * initially selected type.
	 */
	private void loadResultsFormatPage() {

		// Null formats are read directly from AppConfig's Properties, unlike the OptionSettings
		// getters used by the other pages. saveSettings writes them back into the same object.
		Properties props = AppConfig.getSettings();

		// Oracle 9i config

		String nullFormatValue = props.getProperty("oracle9i.format.null", "(null)");
		// Receives the key prefix and datatypeOverrides. refreshValue later looks up keys of the
		// form prefix + '.' + lowercased type in that map, so the prefixes here must match those
		// in refreshValue, refreshDatatype and the dialect blocks of saveSettings.
		SqlDialect.copyPropertiesWithPrefix("oracle9i.format.datatype", datatypeOverrides);

		oracle9iNullFormat.setSelectedItem(nullFormatValue);

		// Oracle 8i config

		nullFormatValue = props.getProperty("oracle8i.format.null", "(null)");
		SqlDialect.copyPropertiesWithPrefix("oracle8i.format.datatype", datatypeOverrides);

		oracle8iNullFormat.setSelectedItem(nullFormatValue);

		// DB2 7.2 config

		nullFormatValue = props.getProperty("db2_72.format.null", "(null)");
		SqlDialect.copyPropertiesWithPrefix("db2_72.format.datatype", datatypeOverrides);
		db2v7NullFormat.setSelectedItem(nullFormatValue);

		// DB2 8.1 config

		nullFormatValue = props.getProperty("db2_81.format.null", "(null)");
		SqlDialect.copyPropertiesWithPrefix("db2_81.format.datatype", datatypeOverrides);
		db2v8NullFormat.setSelectedItem(nullFormatValue);

		// SQL Server 2000 config

		nullFormatValue = props.getProperty("sql2000.format.null", "(null)");
		SqlDialect.copyPropertiesWithPrefix("sql2000.format.datatype", datatypeOverrides);
		sqlServer2000NullFormat.setSelectedItem(nullFormatValue);

		// SQL Server 7 config

		nullFormatValue = props.getProperty("sql7.format.null", "(null)");
		SqlDialect.copyPropertiesWithPrefix("sql7.format.datatype", datatypeOverrides);
		sqlServer7NullFormat.setSelectedItem(nullFormatValue);

		// Sybase ASE config

		nullFormatValue = props.getProperty("sybase12_5.format.null", "(null)");
		SqlDialect.copyPropertiesWithPrefix("sybase12_5.format.datatype", datatypeOverrides);
		sybaseAseNullFormat.setSelectedItem(nullFormatValue);

		// Sybase Anywhere config

		nullFormatValue = props.getProperty("sybaseanywhere8.format.null", "(null)");
		SqlDialect.copyPropertiesWithPrefix("sybaseanywhere8.format.datatype", datatypeOverrides);
		sybaseAnywhereNullFormat.setSelectedItem(nullFormatValue);

		// Informix config

		nullFormatValue = props.getProperty("ids93.format.null", "(null)");
		SqlDialect.copyPropertiesWithPrefix("ids93.format.datatype", datatypeOverrides);
		informixNullFormat.setSelectedItem(nullFormatValue);

		// Postgres config

		nullFormatValue = props.getProperty("postgres.format.null", "(null)");
		SqlDialect.copyPropertiesWithPrefix("postgres.format.datatype", datatypeOverrides);
		postgresNullFormat.setSelectedItem(nullFormatValue);

		// MySQL config

		nullFormatValue = props.getProperty("mysql.format.null", "(null)");
		SqlDialect.copyPropertiesWithPrefix("mysql.format.datatype", datatypeOverrides);
		mysqlNullFormat.setSelectedItem(nullFormatValue);

		// Generic JDBC/ODBC config

		nullFormatValue = props.getProperty("genericjdbc.format.null", "(null)");
		SqlDialect.copyPropertiesWithPrefix("genericjdbc.format.datatype", datatypeOverrides);
		genericNullFormat.setSelectedItem(nullFormatValue);

		// event register

		oracle9iDatatypeCombo.addActionListener(this);
		// Registering the dialog as listener is what connects the user's choices to refreshValue
		// and refreshDatatype. The null format combos get no listener, since their value is read
		// only at save.
		oracle8iDatatypeCombo.addActionListener(this);
		db2v7DatatypeCombo.addActionListener(this);
		db2v8DatatypeCombo.addActionListener(this);
		sqlServer2000DatatypeCombo.addActionListener(this);
		sqlServer7DatatypeCombo.addActionListener(this);
		sybaseAseDatatypeCombo.addActionListener(this);
		sybaseAnywhereDatatypeCombo.addActionListener(this);
		informixDatatypeCombo.addActionListener(this);
		postgresDatatypeCombo.addActionListener(this);
		mysqlDatatypeCombo.addActionListener(this);
		genericDatatypeCombo.addActionListener(this);

		// Each DATATYPE_ command names one branch in refreshValue; the strings here and there must
		// stay identical, or choosing a type stops updating the format combo. actionPerformed
		// tells the two families apart by prefix alone.
		oracle9iDatatypeCombo.setActionCommand("DATATYPE_ORACLE9I");
		oracle8iDatatypeCombo.setActionCommand("DATATYPE_ORACLE8I");
		db2v7DatatypeCombo.setActionCommand("DATATYPE_DB2_72");
		db2v8DatatypeCombo.setActionCommand("DATATYPE_DB2_81");
		sqlServer2000DatatypeCombo.setActionCommand("DATATYPE_SQLSERVER2000");
		sqlServer7DatatypeCombo.setActionCommand("DATATYPE_SQLSERVER7");
		sybaseAseDatatypeCombo.setActionCommand("DATATYPE_SYBASE12_5");
		sybaseAnywhereDatatypeCombo.setActionCommand("DATATYPE_SYANY");
		informixDatatypeCombo.setActionCommand("DATATYPE_IDS93");
		postgresDatatypeCombo.setActionCommand("DATATYPE_POSTGRESQL");
		mysqlDatatypeCombo.setActionCommand("DATATYPE_MYSQL");
		genericDatatypeCombo.setActionCommand("DATATYPE_GENERIC");

		oracle9iFormatValue.addActionListener(this);
		oracle8iFormatValue.addActionListener(this);
		db2v7FormatValue.addActionListener(this);
		db2v8FormatValue.addActionListener(this);
		sqlServer2000FormatValue.addActionListener(this);
		sqlServer7FormatValue.addActionListener(this);
		sybaseAseFormatValue.addActionListener(this);
		sybaseAnywhereFormatValue.addActionListener(this);
		informixFormatValue.addActionListener(this);
		postgresFormatValue.addActionListener(this);
		mysqlFormatValue.addActionListener(this);
		genericFormatValue.addActionListener(this);

		// VALUE_ commands map to refreshDatatype branches in the same way. Both families share a
		// suffix per dialect, so DATATYPE_SYANY and VALUE_SYANY both lead to the prefix
		// 'sybaseanywhere8'.
		oracle9iFormatValue.setActionCommand("VALUE_ORACLE9I");
		oracle8iFormatValue.setActionCommand("VALUE_ORACLE8I");
		db2v7FormatValue.setActionCommand("VALUE_DB2_72");
		db2v8FormatValue.setActionCommand("VALUE_DB2_81");
		sqlServer2000FormatValue.setActionCommand("VALUE_SQLSERVER2000");
		sqlServer7FormatValue.setActionCommand("VALUE_SQLSERVER7");
		sybaseAseFormatValue.setActionCommand("VALUE_SYBASE12_5");
		sybaseAnywhereFormatValue.setActionCommand("VALUE_SYANY");
		informixFormatValue.setActionCommand("VALUE_IDS93");
		postgresFormatValue.setActionCommand("VALUE_POSTGRESQL");
		mysqlFormatValue.setActionCommand("VALUE_MYSQL");
		genericFormatValue.setActionCommand("VALUE_GENERIC");

		// gui build

		resultsFormatPanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED), " Results Format "));
		// Places every component at fixed coordinates on each layout pass. The columns start at x
		// 25, 145, 290 and 480 on y 60, for the dialect labels and the datatype, format and null
		// combos. Each later row is derived from the previous rectangle by getAdjacentRect with
		// that column's size and a gap argument of 10, so all four columns must list dialects in
		// the same order to keep the rows aligned.
		resultsFormatPanel.setLayout(new AdjacentLayout() {
			@Override
			public void layoutContainer(Container parent) {
				Rectangle rect = new Rectangle(180, 25, 0, 0);
				Rectangle dialectColumnStart = new Rectangle(25, 60, 0, 0);
				Rectangle datatypeColumnStart = new Rectangle(145, 60, 0, 0);
				Rectangle formatColumnStart = new Rectangle(290, 60, 0, 0);
				Rectangle nullFormatColumnStart = new Rectangle(480, 60, 0, 0);

				Rectangle sizeRect = new Rectangle(0, 0, 150, 20); // width,height
				Rectangle dialectLabelSize = new Rectangle(0, 0, 110, 20); // width,height
				Rectangle headerLabelSize = new Rectangle(0, 0, 110, 20); // width,height for
																	// labels
				Rectangle datatypeComboSize = new Rectangle(0, 0, 125, 20);
				Rectangle formatValueSize = new Rectangle(0, 0, 170, 20);
				Rectangle nullFormatSize = new Rectangle(0, 0, 75, 20);

				// The header row starts from (180, 25) and steps across with gap arguments 12 and
				// then 68. The null format header uses sizeRect, 150 wide, while the other two
				// headers use headerLabelSize, 110 wide.
				Rectangle r = getAdjacentRect(rect, headerLabelSize, 1, 0);
				getDatatypeLabel(OptionDialog.this).setBounds(r);

				r = getAdjacentRect(r, headerLabelSize, 2, 12);
				getDatatypeFormatLabel(OptionDialog.this).setBounds(r);

				r = getAdjacentRect(r, sizeRect, 2, 68);
				getNullFormatLabel(OptionDialog.this).setBounds(r);

				// Dialect label column, 110 by 20 per label. The first row uses gap 0 from the
				// column start and every following row gap 10.
				r = getAdjacentRect(dialectColumnStart, dialectLabelSize, 1, 0);
				getOracle9iLabel(OptionDialog.this).setBounds(r);

				r = getAdjacentRect(r, dialectLabelSize, 1, 10);
				getOracle8iLabel(OptionDialog.this).setBounds(r);

				r = getAdjacentRect(r, dialectLabelSize, 1, 10);
				getDb2v7Label(OptionDialog.this).setBounds(r);

				r = getAdjacentRect(r, dialectLabelSize, 1, 10);
				getDb2v8Label(OptionDialog.this).setBounds(r);

				r = getAdjacentRect(r, dialectLabelSize, 1, 10);
				getSqlServer2000Label(OptionDialog.this).setBounds(r);

				r = getAdjacentRect(r, dialectLabelSize, 1, 10);
				getSqlServer7Label(OptionDialog.this).setBounds(r);

				r = getAdjacentRect(r, dialectLabelSize, 1, 10);
				getSybaseAseLabel(OptionDialog.this).setBounds(r);

				r = getAdjacentRect(r, dialectLabelSize, 1, 10);
				getSybaseAnywhereLabel(OptionDialog.this).setBounds(r);

				r = getAdjacentRect(r, dialectLabelSize, 1, 10);
				getInformixLabel(OptionDialog.this).setBounds(r);

				r = getAdjacentRect(r, dialectLabelSize, 1, 10);
				getPostgresLabel(OptionDialog.this).setBounds(r);

				r = getAdjacentRect(r, dialectLabelSize, 1, 10);
				getMysqlLabel(OptionDialog.this).setBounds(r);

				r = getAdjacentRect(r, dialectLabelSize, 1, 10);
				getGenericLabel(OptionDialog.this).setBounds(r);

				// Datatype combo column, 125 by 20 per combo, in the same dialect order as the
				// labels.
				r = getAdjacentRect(datatypeColumnStart, datatypeComboSize, 1, 0);
				getOracle9iDatatypeCombo(OptionDialog.this).setBounds(r);

				r = getAdjacentRect(r, datatypeComboSize, 1, 10);
				getOracle8iDatatypeCombo(OptionDialog.this).setBounds(r);

				r = getAdjacentRect(r, datatypeComboSize, 1, 10);
				getDb2v7DatatypeCombo(OptionDialog.this).setBounds(r);

				r = getAdjacentRect(r, datatypeComboSize, 1, 10);
				getDb2v8DatatypeCombo(OptionDialog.this).setBounds(r);

				r = getAdjacentRect(r, datatypeComboSize, 1, 10);
				getSqlServer2000DatatypeCombo(OptionDialog.this).setBounds(r);

				r = getAdjacentRect(r, datatypeComboSize, 1, 10);
				getSqlServer7DatatypeCombo(OptionDialog.this).setBounds(r);

				r = getAdjacentRect(r, datatypeComboSize, 1, 10);
				getSybaseAseDatatypeCombo(OptionDialog.this).setBounds(r);

				r = getAdjacentRect(r, datatypeComboSize, 1, 10);
				getSybaseAnywhereDatatypeCombo(OptionDialog.this).setBounds(r);

				r = getAdjacentRect(r, datatypeComboSize, 1, 10);
				getInformixDatatypeCombo(OptionDialog.this).setBounds(r);

				r = getAdjacentRect(r, datatypeComboSize, 1, 10);
				getPostgresDatatypeCombo(OptionDialog.this).setBounds(r);

				r = getAdjacentRect(r, datatypeComboSize, 1, 10);
				getMysqlDatatypeCombo(OptionDialog.this).setBounds(r);

				r = getAdjacentRect(r, datatypeComboSize, 1, 10);
				getGenericDatatypeCombo(OptionDialog.this).setBounds(r);

				// Format combo column, 170 wide, the widest column, which gives room for long date
				// patterns such as 'yyyyy.MMMMM.dd GGG hh:mm aaa'.
				r = getAdjacentRect(formatColumnStart, formatValueSize, 1, 0);
				getOracle9iFormatValue(OptionDialog.this).setBounds(r);

				r = getAdjacentRect(r, formatValueSize, 1, 10);
				getOracle8iFormatValue(OptionDialog.this).setBounds(r);

				r = getAdjacentRect(r, formatValueSize, 1, 10);
				getDb2v7FormatValue(OptionDialog.this).setBounds(r);

				r = getAdjacentRect(r, formatValueSize, 1, 10);
				getDb2v8FormatValue(OptionDialog.this).setBounds(r);

				r = getAdjacentRect(r, formatValueSize, 1, 10);
				getSqlServer2000FormatValue(OptionDialog.this).setBounds(r);

				r = getAdjacentRect(r, formatValueSize, 1, 10);
				getSqlServer7FormatValue(OptionDialog.this).setBounds(r);

				r = getAdjacentRect(r, formatValueSize, 1, 10);
				getSybaseAseFormatValue(OptionDialog.this).setBounds(r);

				r = getAdjacentRect(r, formatValueSize, 1, 10);
				getSybaseAnywhereFormatValue(OptionDialog.this).setBounds(r);

				r = getAdjacentRect(r, formatValueSize, 1, 10);
				getInformixFormatValue(OptionDialog.this).setBounds(r);

				r = getAdjacentRect(r, formatValueSize, 1, 10);
				getPostgresFormatValue(OptionDialog.this).setBounds(r);

				r = getAdjacentRect(r, formatValueSize, 1, 10);
				getMysqlFormatValue(OptionDialog.this).setBounds(r);

				r = getAdjacentRect(r, formatValueSize, 1, 10);
				getGenericFormatValue(OptionDialog.this).setBounds(r);

				// Null format column, 75 wide. It is the last column, so the panel must be at
				// least about 555 pixels wide to show it fully, since it starts at x 480.
				r = getAdjacentRect(nullFormatColumnStart, nullFormatSize, 1, 0);
				getOracle9iNullFormat(OptionDialog.this).setBounds(r);

				r = getAdjacentRect(r, nullFormatSize, 1, 10);
				getOracle8iNullFormat(OptionDialog.this).setBounds(r);

				r = getAdjacentRect(r, nullFormatSize, 1, 10);
				getDb2v7NullFormat(OptionDialog.this).setBounds(r);

				r = getAdjacentRect(r, nullFormatSize, 1, 10);
				getDb2v8NullFormat(OptionDialog.this).setBounds(r);

				r = getAdjacentRect(r, nullFormatSize, 1, 10);
				getSqlServer2000NullFormat(OptionDialog.this).setBounds(r);

				r = getAdjacentRect(r, nullFormatSize, 1, 10);
				getSqlServer7NullFormat(OptionDialog.this).setBounds(r);

				r = getAdjacentRect(r, nullFormatSize, 1, 10);
				getSybaseAseNullFormat(OptionDialog.this).setBounds(r);

				r = getAdjacentRect(r, nullFormatSize, 1, 10);
				getSybaseAnywhereNullFormat(OptionDialog.this).setBounds(r);

				r = getAdjacentRect(r, nullFormatSize, 1, 10);
				getInformixNullFormat(OptionDialog.this).setBounds(r);

				r = getAdjacentRect(r, nullFormatSize, 1, 10);
				getPostgresNullFormat(OptionDialog.this).setBounds(r);

				r = getAdjacentRect(r, nullFormatSize, 1, 10);
				getMysqlNullFormat(OptionDialog.this).setBounds(r);

				r = getAdjacentRect(r, nullFormatSize, 1, 10);
				getGenericNullFormat(OptionDialog.this).setBounds(r);
			}
		});

		// Components must be added to the panel to be shown; the layout above only sets bounds on
		// children and never adds any itself.
		resultsFormatPanel.add(datatypeLabel);
		resultsFormatPanel.add(datatypeFormatLabel);
		resultsFormatPanel.add(nullFormatLabel);

		resultsFormatPanel.add(oracle9iLabel);
		resultsFormatPanel.add(oracle8iLabel);
		resultsFormatPanel.add(db2v7Label);
		resultsFormatPanel.add(db2v8Label);
		resultsFormatPanel.add(sqlServer2000Label);
		resultsFormatPanel.add(sqlServer7Label);
		resultsFormatPanel.add(sybaseAseLabel);
		resultsFormatPanel.add(sybaseAnywhereLabel);
		resultsFormatPanel.add(informixLabel);
		resultsFormatPanel.add(postgresLabel);
		resultsFormatPanel.add(mysqlLabel);
		resultsFormatPanel.add(genericLabel);

		// Editable format combos accept typed patterns that are not in datatypeFormats. Whatever
		// is typed becomes the selected item that refreshDatatype stores.
		oracle9iFormatValue.setEditable(true);
		oracle8iFormatValue.setEditable(true);
		db2v7FormatValue.setEditable(true);
		db2v8FormatValue.setEditable(true);
		sqlServer2000FormatValue.setEditable(true);
		sqlServer7FormatValue.setEditable(true);
		sybaseAseFormatValue.setEditable(true);
		sybaseAnywhereFormatValue.setEditable(true);
		informixFormatValue.setEditable(true);
		postgresFormatValue.setEditable(true);
		mysqlFormatValue.setEditable(true);
		genericFormatValue.setEditable(true);

		// Editable null combos let a custom marker be typed; saveSettings stores it as typed.
		oracle9iNullFormat.setEditable(true);
		oracle8iNullFormat.setEditable(true);
		db2v7NullFormat.setEditable(true);
		db2v8NullFormat.setEditable(true);
		sqlServer2000NullFormat.setEditable(true);
		sqlServer7NullFormat.setEditable(true);
		sybaseAseNullFormat.setEditable(true);
		sybaseAnywhereNullFormat.setEditable(true);
		informixNullFormat.setEditable(true);
		postgresNullFormat.setEditable(true);
		mysqlNullFormat.setEditable(true);
		genericNullFormat.setEditable(true);

		resultsFormatPanel.add(oracle9iDatatypeCombo);
		resultsFormatPanel.add(oracle8iDatatypeCombo);
		resultsFormatPanel.add(db2v7DatatypeCombo);
		resultsFormatPanel.add(db2v8DatatypeCombo);
		resultsFormatPanel.add(sqlServer2000DatatypeCombo);
		resultsFormatPanel.add(sqlServer7DatatypeCombo);
		resultsFormatPanel.add(sybaseAseDatatypeCombo);
		resultsFormatPanel.add(sybaseAnywhereDatatypeCombo);
		resultsFormatPanel.add(informixDatatypeCombo);
		resultsFormatPanel.add(postgresDatatypeCombo);
		resultsFormatPanel.add(mysqlDatatypeCombo);
		resultsFormatPanel.add(genericDatatypeCombo);

		resultsFormatPanel.add(oracle9iFormatValue);
		resultsFormatPanel.add(oracle8iFormatValue);
		resultsFormatPanel.add(db2v7FormatValue);
		resultsFormatPanel.add(db2v8FormatValue);
		resultsFormatPanel.add(sqlServer2000FormatValue);
		resultsFormatPanel.add(sqlServer7FormatValue);
		resultsFormatPanel.add(sybaseAseFormatValue);
		resultsFormatPanel.add(sybaseAnywhereFormatValue);
		resultsFormatPanel.add(informixFormatValue);
		resultsFormatPanel.add(postgresFormatValue);
		resultsFormatPanel.add(mysqlFormatValue);
		resultsFormatPanel.add(genericFormatValue);

		resultsFormatPanel.add(oracle9iNullFormat);
		resultsFormatPanel.add(oracle8iNullFormat);
		resultsFormatPanel.add(db2v7NullFormat);
		resultsFormatPanel.add(db2v8NullFormat);
		resultsFormatPanel.add(sqlServer2000NullFormat);
		resultsFormatPanel.add(sqlServer7NullFormat);
		resultsFormatPanel.add(sybaseAseNullFormat);
		resultsFormatPanel.add(sybaseAnywhereNullFormat);
		resultsFormatPanel.add(informixNullFormat);
		resultsFormatPanel.add(postgresNullFormat);
		resultsFormatPanel.add(mysqlNullFormat);
		resultsFormatPanel.add(genericNullFormat);

		// Runs last because it reads datatypeOverrides, filled earlier in this method, and sets
		// the format combos that exist by now. Each datatype combo must already hold a selection
		// here, since refreshValue lowercases the selected type name.
		refreshValue("DATATYPE_ORACLE9I");
		refreshValue("DATATYPE_ORACLE8I");
		refreshValue("DATATYPE_DB2_72");
		refreshValue("DATATYPE_DB2_81");
		refreshValue("DATATYPE_SQLSERVER2000");
		refreshValue("DATATYPE_SQLSERVER7");
		refreshValue("DATATYPE_SYBASE12_5");
		refreshValue("DATATYPE_SYANY");
		refreshValue("DATATYPE_IDS93");
		refreshValue("DATATYPE_POSTGRESQL");
		refreshValue("DATATYPE_MYSQL");
		refreshValue("DATATYPE_GENERIC");
	}

	/**
	 * The Oracle explain table name defaults to 'plan_table' and its schema to ''. validateInputs
	 * rejects an empty table name only when the dynamic table name option is off.
	 */
	private void loadExplainPage() {
		explainBean.setOraCreateExplainTable(OptionSettings.getPropertyBool("explain.oracle.createexplaintable", true));
		explainBean.setOraDropExplainTable(OptionSettings.getPropertyBool("explain.oracle.dropexplaintable", true));
		explainBean.setOraDynamicExplainTable(OptionSettings.getPropertyBool("explain.oracle.tablenamedynamic", true));
		explainBean.setOraExplainSchema(OptionSettings.getProperty("explain.oracle.tableschema", ""));
		explainBean.setOraExplainTable(OptionSettings.getProperty("explain.oracle.tablename", "plan_table"));
		explainBean.setOraExplainCommitWarning(OptionSettings.getPropertyBool("explain.oracle.commitwarning", true));
		explainBean.setCriticalNodeOracle(OptionSettings.getPropertyBool("explain.criticalnode.oracle", true));
		explainBean.setCriticalOperOracle(OptionSettings.getPropertyBool("explain.criticaloper.oracle", false));
		explainBean.setDB2CreateExplain(OptionSettings.getPropertyBool("explain.db2.createexplaintable", true));
		explainBean.setDB2DropExplain(OptionSettings.getPropertyBool("explain.db2.dropexplaintable", false));
		explainBean.setCriticalPathDB2(OptionSettings.getPropertyBool("explain.criticalpath.db2", false));
		explainBean.setCriticalNodeDB2(OptionSettings.getPropertyBool("explain.criticalnode.db2", true));
		explainBean.setCriticalOperDB2(OptionSettings.getPropertyBool("explain.criticaloper.db2", false));
		explainBean.setCriticalPathMSSQL(OptionSettings.getPropertyBool("explain.criticalpath.mssql", false));
		explainBean.setCriticalNodeMSSQL(OptionSettings.getPropertyBool("explain.criticalnode.mssql", true));
		explainBean.setCriticalOperMSSQL(OptionSettings.getPropertyBool("explain.criticaloper.mssql", false));
		explainBean.setCriticalPathBGColor(OptionSettings.getPropertyColor("explain.criticalpath.bgcolor",
				OptionSettingsDefaults.EXPLAIN_CRITICAL_PATH_BGCOLOR));
		explainBean.setCriticalPathFGColor(OptionSettings.getPropertyColor("explain.criticalpath.fgcolor",
				OptionSettingsDefaults.EXPLAIN_CRITICAL_PATH_FGCOLOR));
		explainBean.setCriticalNode1stBGColor(OptionSettings.getPropertyColor("explain.criticalnode.1st.bgcolor",
				OptionSettingsDefaults.EXPLAIN_CRITICAL_NODE_1ST_BGCOLOR));
		explainBean.setCriticalNode1stFGColor(OptionSettings.getPropertyColor("explain.criticalnode.1st.fgcolor",
				OptionSettingsDefaults.EXPLAIN_CRITICAL_NODE_1ST_FGCOLOR));
		explainBean.setCriticalNode2ndBGColor(OptionSettings.getPropertyColor("explain.criticalnode.2nd.bgcolor",
				OptionSettingsDefaults.EXPLAIN_CRITICAL_NODE_2ND_BGCOLOR));
		explainBean.setCriticalNode2ndFGColor(OptionSettings.getPropertyColor("explain.criticalnode.2nd.fgcolor",
				OptionSettingsDefaults.EXPLAIN_CRITICAL_NODE_2ND_FGCOLOR));
		explainBean.setCriticalNode3rdBGColor(OptionSettings.getPropertyColor("explain.criticalnode.3rd.bgcolor",
				OptionSettingsDefaults.EXPLAIN_CRITICAL_NODE_3RD_BGCOLOR));
		explainBean.setCriticalNode3rdFGColor(OptionSettings.getPropertyColor("explain.criticalnode.3rd.fgcolor",
				OptionSettingsDefaults.EXPLAIN_CRITICAL_NODE_3RD_FGCOLOR));
		explainBean.setCriticalOper1stBGColor(OptionSettings.getPropertyColor("explain.criticaloper.1st.bgcolor",
				OptionSettingsDefaults.EXPLAIN_CRITICAL_OPER_1ST_BGCOLOR));
		explainBean.setCriticalOper1stFGColor(OptionSettings.getPropertyColor("explain.criticaloper.1st.fgcolor",
				OptionSettingsDefaults.EXPLAIN_CRITICAL_OPER_1ST_FGCOLOR));
		explainBean.setCriticalOper2ndBGColor(OptionSettings.getPropertyColor("explain.criticaloper.2nd.bgcolor",
				OptionSettingsDefaults.EXPLAIN_CRITICAL_OPER_2ND_BGCOLOR));
		explainBean.setCriticalOper2ndFGColor(OptionSettings.getPropertyColor("explain.criticaloper.2nd.fgcolor",
				OptionSettingsDefaults.EXPLAIN_CRITICAL_OPER_2ND_FGCOLOR));
		explainBean.setCriticalOper3rdBGColor(OptionSettings.getPropertyColor("explain.criticaloper.3rd.bgcolor",
				OptionSettingsDefaults.EXPLAIN_CRITICAL_OPER_3RD_BGCOLOR));
		explainBean.setCriticalOper3rdFGColor(OptionSettings.getPropertyColor("explain.criticaloper.3rd.fgcolor",
				OptionSettingsDefaults.EXPLAIN_CRITICAL_OPER_3RD_FGCOLOR));

		DefaultBeanInfoResolver resolver = new DefaultBeanInfoResolver();
		BeanInfo beanInfo = resolver.getBeanInfo(explainBean);

		explainSheet.setDescriptionVisible(true);
		explainSheet.setToolBarVisible(false);
		explainSheet.setMode(PropertySheet.VIEW_AS_CATEGORIES);
		explainSheet.setProperties(beanInfo.getPropertyDescriptors());
		explainSheet.readFromObject(explainBean);

		explainPanel.setLayout(LookAndFeelTweaks.createVerticalPercentLayout());
		explainPanel.add(explainSheet, "*");
	}

	/**
	 * Line length defaults to 80 and indent spaces to 4. saveSettings writes the same keys back
	 * through the bean's is-getters and getters.
	 */
	private void loadFormatterPage() {
		formatterBean.setShowOptionsDialog(OptionSettings.getPropertyBool("beautify.show.options.dialog", true));

		formatterBean.setBreakBeforeComma(OptionSettings.getPropertyBool("beautify.lineBreak.beforeComma", false));
		formatterBean.setBreakAfterComma(OptionSettings.getPropertyBool("beautify.lineBreak.afterComma", true));
		formatterBean.setBreakBeforeLogical(OptionSettings.getPropertyBool("beautify.lineBreak.beforeLogical", false));
		formatterBean.setBreakAfterLogical(OptionSettings.getPropertyBool("beautify.lineBreak.afterLogical", true));
		formatterBean.setBreakAfterKeywords(OptionSettings.getPropertyBool("beautify.lineBreak.afterKeyword", true));
		formatterBean.setBreakAfterKeywords(OptionSettings.getPropertyBool("beautify.lineBreak.afterKeyword", true));
		formatterBean.setBreakForBrackets(OptionSettings.getPropertyBool("beautify.lineBreak.forBracket", true));
		formatterBean.setBreakForCaseKeywords(OptionSettings.getPropertyBool("beautify.lineBreak.forCase", true));
		formatterBean.setWrapLine(OptionSettings.getPropertyBool("beautify.lineBreak.wrapLine", true));
		formatterBean.setLineLength(OptionSettings.getPropertyInt("beautify.lineBreak.lineLength", 80));

		formatterBean.setUpperCaseKeywords(OptionSettings.getPropertyBool("beautify.uppercase.keyword", true));
		formatterBean.setUpperCaseAll(OptionSettings.getPropertyBool("beautify.uppercase.fullSQL", false));

		formatterBean.setUseTabIdent(OptionSettings.getPropertyBool("beautify.indent.useTab", true));
		formatterBean.setIndentSpaces(OptionSettings.getPropertyInt("beautify.indent.spaces", 4));

		formatterBean.setAlignmentOnOperator(OptionSettings.getPropertyBool("beautify.alignment.operator", true));
		formatterBean.setAlignmentOnJoin(OptionSettings.getPropertyBool("beautify.alignment.join", false));

		DefaultBeanInfoResolver resolver = new DefaultBeanInfoResolver();
		BeanInfo beanInfo = resolver.getBeanInfo(formatterBean);

		formatterSheet.setDescriptionVisible(true);
		formatterSheet.setToolBarVisible(false);
		formatterSheet.setMode(PropertySheet.VIEW_AS_CATEGORIES);
		formatterSheet.setProperties(beanInfo.getPropertyDescriptors());
		formatterSheet.readFromObject(formatterBean);

		formatterPanel.setLayout(LookAndFeelTweaks.createVerticalPercentLayout());
		formatterPanel.add(formatterSheet, "*");
	}

	/**
	 * Seven statement classes for each of three environments, prod, dev and test, every one
	 * defaulting to true. With no stored settings, every class is therefore allowed in every
	 * environment.
	 */
	private void loadPermissionsPage() {
		permissionBean.setProdQueryAnalyzerAllowSELECT(OptionSettings.getPropertyBool("permission.prod.queryanalyzerselect", true));
		permissionBean.setProdQueryAnalyzerAllowINSERT(OptionSettings.getPropertyBool("permission.prod.queryanalyzerinsert", true));
		permissionBean.setProdQueryAnalyzerAllowUPDATE(OptionSettings.getPropertyBool("permission.prod.queryanalyzerupdate", true));
		permissionBean.setProdQueryAnalyzerAllowDELETE(OptionSettings.getPropertyBool("permission.prod.queryanalyzerdelete", true));
		permissionBean.setProdQueryAnalyzerAllowTRUNCATE(OptionSettings.getPropertyBool("permission.prod.queryanalyzertruncate", true));
		permissionBean.setProdQueryAnalyzerAllowDDL(OptionSettings.getPropertyBool("permission.prod.queryanalyzerddl", true));
		permissionBean.setProdQueryAnalyzerAllowAllOtherSQL(OptionSettings.getPropertyBool("permission.prod.queryanalyzerallothersql", true));

		permissionBean.setDevQueryAnalyzerAllowSELECT(OptionSettings.getPropertyBool("permission.dev.queryanalyzerselect", true));
		permissionBean.setDevQueryAnalyzerAllowINSERT(OptionSettings.getPropertyBool("permission.dev.queryanalyzerinsert", true));
		permissionBean.setDevQueryAnalyzerAllowUPDATE(OptionSettings.getPropertyBool("permission.dev.queryanalyzerupdate", true));
		permissionBean.setDevQueryAnalyzerAllowDELETE(OptionSettings.getPropertyBool("permission.dev.queryanalyzerdelete", true));
		permissionBean.setDevQueryAnalyzerAllowTRUNCATE(OptionSettings.getPropertyBool("permission.dev.queryanalyzertruncate", true));
		permissionBean.setDevQueryAnalyzerAllowDDL(OptionSettings.getPropertyBool("permission.dev.queryanalyzerddl", true));
		permissionBean.setDevQueryAnalyzerAllowAllOtherSQL(OptionSettings.getPropertyBool("permission.dev.queryanalyzerallothersql", true));

		permissionBean.setTestQueryAnalyzerAllowSELECT(OptionSettings.getPropertyBool("permission.test.queryanalyzerselect", true));
		permissionBean.setTestQueryAnalyzerAllowINSERT(OptionSettings.getPropertyBool("permission.test.queryanalyzerinsert", true));
		permissionBean.setTestQueryAnalyzerAllowUPDATE(OptionSettings.getPropertyBool("permission.test.queryanalyzerupdate", true));
		permissionBean.setTestQueryAnalyzerAllowDELETE(OptionSettings.getPropertyBool("permission.test.queryanalyzerdelete", true));
		permissionBean.setTestQueryAnalyzerAllowTRUNCATE(OptionSettings.getPropertyBool("permission.test.queryanalyzertruncate", true));
		permissionBean.setTestQueryAnalyzerAllowDDL(OptionSettings.getPropertyBool("permission.test.queryanalyzerddl", true));
		permissionBean.setTestQueryAnalyzerAllowAllOtherSQL(OptionSettings.getPropertyBool("permission.test.queryanalyzerallothersql", true));

		DefaultBeanInfoResolver resolver = new DefaultBeanInfoResolver();
		BeanInfo beanInfo = resolver.getBeanInfo(permissionBean);

		permissionSheet.setDescriptionVisible(true);
		permissionSheet.setToolBarVisible(false);

		permissionSheet.setMode(PropertySheet.VIEW_AS_CATEGORIES);
		permissionSheet.setProperties(beanInfo.getPropertyDescriptors());
		permissionSheet.readFromObject(permissionBean);

		permissionsPanel.setLayout(LookAndFeelTweaks.createVerticalPercentLayout());
		permissionsPanel.add(permissionSheet, "*");
	}

	/**
	 * Commits a cell edit still in progress. Without it, a value typed but not yet confirmed in a
	 * sheet's table would be missing when writeToObject reads the sheet. It does nothing when no
	 * cell is being edited.
	 */
	private static void stopTableEditing(JTable table) {
		if (table.getCellEditor() != null) {
			table.getCellEditor().stopCellEditing();
		}
	}

	/**
	 * Covers all eight property sheets. The list must match the sheets written back in
	 * saveSettings, or a page's pending edit could be lost on OK.
	 */
	private void stopAllTableEditing() {
		JTable table = generalSheet.getTable();
		stopTableEditing(table);

		table = editorSheet.getTable();
		stopTableEditing(table);

		table = queryAnalyzerSheet.getTable();
		stopTableEditing(table);

		table = scriptSheet.getTable();
		stopTableEditing(table);

		table = resultsSheet.getTable();
		stopTableEditing(table);

		table = explainSheet.getTable();
		stopTableEditing(table);

		table = formatterSheet.getTable();
		stopTableEditing(table);

		table = permissionSheet.getTable();
		stopTableEditing(table);
	}

	/**
	 * True only after a successful save, false after Cancel, Escape or construction.
	 */
	public boolean isOk() {
		return confirmed;
	}

	/**
	 * Leaves the beans and the stored settings as they are. Sheet edits are simply not written
	 * anywhere, and confirmed is set to false so isOk reports a cancel.
	 */
	private void closeWithoutSaving() {
		confirmed = false;
		hide();
	}

	/**
	 * Produces the same 'true' and 'false' strings as Boolean.toString, which the Query Analyzer
	 * part of saveSettings uses, so all boolean keys read back alike through getPropertyBool.
	 */
	private static String booleanToString(boolean b) {
		return b ? "true" : "false";
	}

	/**
	 * Commits cell edits, copies the sheets into the beans and validates. It then writes every
	 * page into AppConfig's Properties and applies the editor settings to the editor kits. On a
	 * failed validation it returns early with the dialog still open and confirmed unchanged; on
	 * success it stores the settings, sets confirmed and hides the dialog.
	 */
	private void saveSettings() {
		stopAllTableEditing();
		generalSheet.writeToObject(generalBean);
		editorSheet.writeToObject(editorBean);
		queryAnalyzerSheet.writeToObject(queryAnalyzerBean);
		scriptSheet.writeToObject(scriptBean);
		resultsSheet.writeToObject(resultsBean);
		explainSheet.writeToObject(explainBean);
		formatterSheet.writeToObject(formatterBean);
		permissionSheet.writeToObject(permissionBean);

		// Must follow the writeToObject calls, because validateInputs reads explainBean, which
		// holds the sheet's edits only after those writes.
		if (!validateInputs())
			return;

		// Every write below goes into this one object, and AppConfig.setSettings receives it once
		// at the end of the method.
		Properties settings = AppConfig.getSettings();
		String propertyName;
		String propertyValue;

		// ====== General Page ========

		propertyValue = booleanToString(generalBean.getDoNotPromptSaveForNewFile());
		// The General page's booleans go back under the same keys loadGeneralPage read, so the
		// next dialog shows what was saved here.
		settings.setProperty("querywindow.donotpromptsavefornewfile", propertyValue);
		propertyValue = booleanToString(generalBean.getMultiTabQueryWindow());
		settings.setProperty("querywindow.multitabquerywindow", propertyValue);
		propertyValue = booleanToString(generalBean.getPromptForCommit());
		settings.setProperty("querywindow.promptforcommit", propertyValue);
		propertyValue = booleanToString(generalBean.getOracleChangeableSchema());
		settings.setProperty("querywindow.oracle_changeable_schema", propertyValue);
		propertyValue = booleanToString(generalBean.getDB2ChangeableSchema());
		settings.setProperty("querywindow.db2_changeable_schema", propertyValue);
		// confirmClose on the main window is taken from the do-not-prompt option, and only when
		// the owner is a MainFrame. Other owners only get the stored property.
		if (parentFrame instanceof MainFrame) {
			((MainFrame) parentFrame).confirmClose = generalBean.getDoNotPromptSaveForNewFile();
		}

		propertyValue = booleanToString(generalBean.getSavePasswords());
		settings.setProperty("register.savepassword", propertyValue);

		propertyValue = booleanToString(generalBean.getDisplayServerType());
		settings.setProperty("schemabrowser.displayservertype", propertyValue);

		propertyValue = booleanToString(generalBean.getSemiColonSeparator());
		settings.setProperty("parser.semicolonseparator", propertyValue);

		propertyValue = booleanToString(generalBean.getSQLServerSetQuotedIdentifier());
		settings.setProperty("register.sqlserver.quotedidentifier", propertyValue);

		propertyValue = booleanToString(generalBean.getSybaseSetQuotedIdentifier());
		settings.setProperty("register.sybase.quotedidentifier", propertyValue);

		propertyValue = generalBean.getScriptFilters();
		settings.setProperty("scripts.filter", propertyValue);

		// Integers are stored as decimal strings, so an indentation of 4 is stored as '4', which
		// getPropertyInt reads at the next load.
		propertyValue = String.valueOf(generalBean.getScriptingIndentation());
		settings.setProperty("scripts.spaceindent", propertyValue);

		propertyValue = generalBean.getScriptingStatementSeparator();
		settings.setProperty("scripts.statementseparator", propertyValue);

		propertyValue = String.valueOf(generalBean.getTextHistoryLines());
		settings.setProperty("history.textlines", propertyValue);
		propertyValue = String.valueOf(generalBean.getMessageLines());
		settings.setProperty("history.messagelines", propertyValue);

		// The value inside the chosen LookAndFeelProperty is cast to String; every entry built in
		// loadGeneralPage wraps a name, so the stored value is that name.
		String LAFValue = (String) generalBean.getLookAndFeel().getValue();
		String sourceFontValue = generalBean.getSQLEditorFont().getName();

		String textResultsFontValue = generalBean.getTextResultsFont().getName();
		String gridResultsFontValue = generalBean.getGridResultsFont().getName();
		String lafFontValue = generalBean.getLookAndFeelFont().getName();
		int sourceFontSizeValue = generalBean.getSQLEditorFont().getSize();
		int textResultsFontSizeValue = generalBean.getTextResultsFont().getSize();
		int gridResultsFontSizeValue = generalBean.getGridResultsFont().getSize();
		int lafFontSizeValue = generalBean.getLookAndFeelFont().getSize();
		Color editorBackgroundColorValue = generalBean.getEditorBackgroundColor();

		// Each font is stored as a separate name and size, matching the pairs of keys
		// loadGeneralPage reads.
		settings.setProperty("appearance.LAF", LAFValue);
		settings.setProperty("appearance.editorfont", sourceFontValue);
		settings.setProperty("appearance.textresultsfont", textResultsFontValue);
		settings.setProperty("appearance.gridresultsfont", gridResultsFontValue);
		settings.setProperty("appearance.laffont", lafFontValue);
		settings.setProperty("appearance.editorfontsize", String.valueOf(sourceFontSizeValue));
		settings.setProperty("appearance.textresultsfontsize", String.valueOf(textResultsFontSizeValue));
		settings.setProperty("appearance.gridresultsfontsize", String.valueOf(gridResultsFontSizeValue));
		settings.setProperty("appearance.laffontsize", String.valueOf(lafFontSizeValue));
		// Any one of three differences triggers the notice: the same look-and-feel with the font
		// size changed from 11 to 12 still shows it. The new values are already in settings when
		// the message appears, and saving continues after it.
		if (!LAFValue.equals(originalLookAndFeel) || !lafFontValue.equals(originalLafFont) || lafFontSizeValue != originalLafFontSize) {
			OptionDialogs.showMessage(this.getParent(), "Look And Feel options requires an application restart to take affect",
					"Look And Feel", JOptionPane.INFORMATION_MESSAGE);
		}

		// The colour goes through OptionSettings.encodeColor, which the getPropertyColor calls at
		// load read back.
		propertyValue = OptionSettings.encodeColor(editorBackgroundColorValue);
		settings.setProperty("appearance.editor.background", propertyValue);

		propertyValue = booleanToString(generalBean.getTransactionRequiredForTableDataEditor());
		settings.setProperty("tabledataeditor.transactionrequired", propertyValue);

		// == Editor page

		propertyValue = booleanToString(editorBean.getCompletionAutoPopup());
		// The completion values are stored here and also pushed to OptionSettings later in this
		// method, after Settings.reset.
		settings.setProperty("completion.autopopup", propertyValue);

		propertyValue = String.valueOf(editorBean.getCompletionAutoPopupDelay());
		settings.setProperty("completion.autopopupdelay", propertyValue);

		propertyValue = booleanToString(editorBean.getCompletionInstantSubstitution());
		settings.setProperty("completion.instantsubstitution", propertyValue);

		propertyValue = String.valueOf(editorBean.getCompletionPaneMaxSize().width);
		settings.setProperty("completion.panemaxwidth", propertyValue);
		propertyValue = String.valueOf(editorBean.getCompletionPaneMaxSize().height);
		settings.setProperty("completion.panemaxheight", propertyValue);

		propertyValue = String.valueOf(editorBean.getCompletionPaneMinSize().width);
		settings.setProperty("completion.paneminwidth", propertyValue);
		propertyValue = String.valueOf(editorBean.getCompletionPaneMinSize().height);
		settings.setProperty("completion.paneminheight", propertyValue);

		// Captured once and used twice, for the stored keys and for the per-kit values set near
		// the end of this method.
		boolean highlightBrace = editorBean.getHighlightMatchBrace();
		boolean expandTabs = editorBean.getExpandTabs();
		int tabSize = editorBean.getTabSize();
		int spacesPerTab = editorBean.getNumberOfSpacePerTab();

		propertyValue = booleanToString(editorBean.getSyntaxColorEnabled());
		settings.setProperty("syntaxcoloring.enabled", propertyValue);
		propertyValue = OptionSettings.encodeColor(editorBean.getKeywordsColor());
		settings.setProperty("syntaxcoloring.keywords", propertyValue);
		propertyValue = OptionSettings.encodeColor(editorBean.getKeywordsVendorColor());
		settings.setProperty("syntaxcoloring.keywordsvendor", propertyValue);
		propertyValue = OptionSettings.encodeColor(editorBean.getDataTypesColor());
		settings.setProperty("syntaxcoloring.datatypes", propertyValue);
		propertyValue = OptionSettings.encodeColor(editorBean.getFunctionsColor());
		settings.setProperty("syntaxcoloring.functions", propertyValue);
		propertyValue = OptionSettings.encodeColor(editorBean.getSystemTablesColor());
		settings.setProperty("syntaxcoloring.systables", propertyValue);
		propertyValue = OptionSettings.encodeColor(editorBean.getQuotedStringsColor());
		settings.setProperty("syntaxcoloring.quotedstrings", propertyValue);
		propertyValue = OptionSettings.encodeColor(editorBean.getCommentsColor());
		settings.setProperty("syntaxcoloring.comments", propertyValue);
		propertyValue = OptionSettings.encodeColor(editorBean.getCommandColor());
		settings.setProperty("syntaxcoloring.commands", propertyValue);
		propertyValue = OptionSettings.encodeColor(editorBean.getNumericColor());
		settings.setProperty("syntaxcoloring.numeric", propertyValue);

		// Besides being stored, the syntax colours and the enabled flag are pushed into
		// SqlStdSettingsInitializer straight away.
		SqlStdSettingsInitializer.setColoringEnabled(editorBean.getSyntaxColorEnabled());

		SqlStdSettingsInitializer.setKeywordColor(editorBean.getKeywordsColor());
		SqlStdSettingsInitializer.setStringColor(editorBean.getKeywordsVendorColor());
		SqlStdSettingsInitializer.setNumberColor(editorBean.getDataTypesColor());
		SqlStdSettingsInitializer.setOperatorColor(editorBean.getFunctionsColor());
		SqlStdSettingsInitializer.setIdentifierColor(editorBean.getSystemTablesColor());

		SqlStdSettingsInitializer.setErrorColor(editorBean.getQuotedStringsColor());
		SqlStdSettingsInitializer.setCommentColor(editorBean.getCommentsColor());
		SqlStdSettingsInitializer.setTextColor(editorBean.getCommandColor());
		SqlStdSettingsInitializer.setSpecialColor(editorBean.getNumericColor());

		propertyValue = booleanToString(highlightBrace);
		settings.setProperty("editor.highlightbrace", propertyValue);
		propertyValue = booleanToString(expandTabs);
		settings.setProperty("editor.expandtabs", propertyValue);
		propertyValue = String.valueOf(spacesPerTab);
		settings.setProperty("editor.spacepertab", propertyValue);
		propertyValue = String.valueOf(tabSize);
		settings.setProperty("editor.tabsize", propertyValue);

		// Result Page

		propertyValue = booleanToString(resultsBean.getResultsSyntaxColorEnabled());
		// The results colouring is stored and also handed to SqlResultsSettingsInitializer right
		// away, as the editor colours are above.
		settings.setProperty("results.syntaxcoloring.enabled", propertyValue);
		propertyValue = OptionSettings.encodeColor(resultsBean.getResultsSQLStmtColor());
		settings.setProperty("results.syntaxcoloring.sqlstmt", propertyValue);
		propertyValue = OptionSettings.encodeColor(resultsBean.getResultsErrorColor());
		settings.setProperty("results.syntaxcoloring.sqlerror", propertyValue);

		SqlResultsSettingsInitializer.setEnabled(resultsBean.getResultsSyntaxColorEnabled());
		SqlResultsSettingsInitializer.setKeywordColor(resultsBean.getResultsSQLStmtColor());
		SqlResultsSettingsInitializer.setCommentColor(resultsBean.getResultsErrorColor());

		// Read into locals first and then written as strings under the 'results.' keys that
		// loadResultsPage reads.
		boolean resultsStopOnError = resultsBean.getStopOnError();
		boolean resultsBinToHex = resultsBean.getBinaryToHex();
		int resultsMaxBLOB = resultsBean.getMaxBLOBBlocks();
		int resultsMaxCLOB = resultsBean.getMaxCLOBLines();
		int resultsColMaxLength = resultsBean.getMaxColumnLength();
		boolean resultsDisplaySQL = resultsBean.getDisplaySQL();
		boolean resultsDisplayQueryStats = resultsBean.getDisplayQueryStats();
		boolean resultsDisplayWarningHeaders = resultsBean.getDisplayWarningHeaders();
		boolean resultsAlwaysDisplayCommandSuccess = resultsBean.getAlwaysDisplayCommandSuccess();
		boolean resultsClearMsgOnExecute = resultsBean.getClearMsgOnExecute();

		propertyValue = booleanToString(resultsStopOnError);
		settings.setProperty("results.scriptexec.stoponerror", propertyValue);

		propertyValue = booleanToString(resultsBinToHex);
		settings.setProperty("results.retrieve.binarytohex", propertyValue);
		propertyValue = String.valueOf(resultsMaxBLOB);
		settings.setProperty("results.retrieve.maxblobblocks", propertyValue);
		propertyValue = String.valueOf(resultsMaxCLOB);
		settings.setProperty("results.retrieve.maxcloblines", propertyValue);
		propertyValue = String.valueOf(resultsColMaxLength);
		settings.setProperty("results.display.maxcellvalue", propertyValue);

		propertyValue = booleanToString(resultsDisplaySQL);
		settings.setProperty("results.display.sql", propertyValue);

		propertyValue = booleanToString(resultsDisplayQueryStats);
		settings.setProperty("results.display.querystats", propertyValue);

		propertyValue = booleanToString(resultsDisplayWarningHeaders);
		settings.setProperty("results.display.warningheaders", propertyValue);

		propertyValue = booleanToString(resultsAlwaysDisplayCommandSuccess);
		settings.setProperty("results.display.alwaysdisplaysuccess", propertyValue);

		propertyValue = booleanToString(resultsClearMsgOnExecute);
		settings.setProperty("results.messages.clearonexecute", propertyValue);

		propertyValue = booleanToString(resultsBean.getGridAlternateRowColors());
		settings.setProperty("gridresults.alternaterowcolor", propertyValue);
		propertyValue = OptionSettings.encodeColor(resultsBean.getAlternateRowForeground());
		settings.setProperty("gridresults.alternateforeground", propertyValue);
		propertyValue = OptionSettings.encodeColor(resultsBean.getAlternateRowBackground());
		settings.setProperty("gridresults.alternatebackground", propertyValue);
		propertyValue = booleanToString(resultsBean.getGridCopyAsDefault());
		settings.setProperty("gridresults.copyasdefault", propertyValue);

		// === Explain page

		propertyValue = explainBean.getOraExplainSchema();
		// The explain schema and table name are stored as typed; validateInputs has already
		// rejected an empty table name when the dynamic name option is off.
		settings.setProperty("explain.oracle.tableschema", propertyValue);
		propertyValue = explainBean.getOraExplainTable();
		settings.setProperty("explain.oracle.tablename", propertyValue);
		propertyValue = booleanToString(explainBean.getOraDynamicExplainTable());
		settings.setProperty("explain.oracle.tablenamedynamic", propertyValue);
		propertyValue = booleanToString(explainBean.getOraCreateExplainTable());
		settings.setProperty("explain.oracle.createexplaintable", propertyValue);
		propertyValue = booleanToString(explainBean.getOraDropExplainTable());
		settings.setProperty("explain.oracle.dropexplaintable", propertyValue);
		propertyValue = booleanToString(explainBean.getOraExplainCommitWarning());
		settings.setProperty("explain.oracle.commitwarning", propertyValue);
		propertyValue = booleanToString(explainBean.getDB2CreateExplain());
		settings.setProperty("explain.db2.createexplaintable", propertyValue);
		propertyValue = booleanToString(explainBean.getDB2DropExplain());
		settings.setProperty("explain.db2.dropexplaintable", propertyValue);

		propertyValue = booleanToString(explainBean.getCriticalNodeOracle());
		settings.setProperty("explain.criticalnode.oracle", propertyValue);
		propertyValue = booleanToString(explainBean.getCriticalOperOracle());
		settings.setProperty("explain.criticaloper.oracle", propertyValue);

		propertyValue = booleanToString(explainBean.getCriticalPathDB2());
		settings.setProperty("explain.criticalpath.db2", propertyValue);
		propertyValue = booleanToString(explainBean.getCriticalNodeDB2());
		settings.setProperty("explain.criticalnode.db2", propertyValue);
		propertyValue = booleanToString(explainBean.getCriticalOperDB2());
		settings.setProperty("explain.criticaloper.db2", propertyValue);

		propertyValue = booleanToString(explainBean.getCriticalPathMSSQL());
		settings.setProperty("explain.criticalpath.mssql", propertyValue);
		propertyValue = booleanToString(explainBean.getCriticalNodeMSSQL());
		settings.setProperty("explain.criticalnode.mssql", propertyValue);
		propertyValue = booleanToString(explainBean.getCriticalOperMSSQL());
		settings.setProperty("explain.criticaloper.mssql", propertyValue);

		propertyValue = OptionSettings.encodeColor(explainBean.getCriticalPathBGColor());
		settings.setProperty("explain.criticalpath.bgcolor", propertyValue);
		propertyValue = OptionSettings.encodeColor(explainBean.getCriticalPathFGColor());
		settings.setProperty("explain.criticalpath.fgcolor", propertyValue);

		propertyValue = OptionSettings.encodeColor(explainBean.getCriticalNode1stBGColor());
		settings.setProperty("explain.criticalnode.1st.bgcolor", propertyValue);
		propertyValue = OptionSettings.encodeColor(explainBean.getCriticalNode1stFGColor());
		settings.setProperty("explain.criticalnode.1st.fgcolor", propertyValue);

		propertyValue = OptionSettings.encodeColor(explainBean.getCriticalNode2ndBGColor());
		settings.setProperty("explain.criticalnode.2nd.bgcolor", propertyValue);
		propertyValue = OptionSettings.encodeColor(explainBean.getCriticalNode2ndFGColor());
		settings.setProperty("explain.criticalnode.2nd.fgcolor", propertyValue);

		propertyValue = OptionSettings.encodeColor(explainBean.getCriticalNode3rdBGColor());
		settings.setProperty("explain.criticalnode.3rd.bgcolor", propertyValue);
		propertyValue = OptionSettings.encodeColor(explainBean.getCriticalNode3rdFGColor());
		settings.setProperty("explain.criticalnode.3rd.fgcolor", propertyValue);

		propertyValue = OptionSettings.encodeColor(explainBean.getCriticalOper1stBGColor());
		settings.setProperty("explain.criticaloper.1st.bgcolor", propertyValue);
		propertyValue = OptionSettings.encodeColor(explainBean.getCriticalOper1stFGColor());
		settings.setProperty("explain.criticaloper.1st.fgcolor", propertyValue);

		propertyValue = OptionSettings.encodeColor(explainBean.getCriticalOper2ndBGColor());
		settings.setProperty("explain.criticaloper.2nd.bgcolor", propertyValue);
		propertyValue = OptionSettings.encodeColor(explainBean.getCriticalOper2ndFGColor());
		settings.setProperty("explain.criticaloper.2nd.fgcolor", propertyValue);

		propertyValue = OptionSettings.encodeColor(explainBean.getCriticalOper3rdBGColor());
		settings.setProperty("explain.criticaloper.3rd.bgcolor", propertyValue);
		propertyValue = OptionSettings.encodeColor(explainBean.getCriticalOper3rdFGColor());
		settings.setProperty("explain.criticaloper.3rd.fgcolor", propertyValue);

		// ==== Formatter page

		propertyValue = booleanToString(formatterBean.isShowOptionsDialog());
		// Formatter keys mirror loadFormatterPage one for one, with the booleans taken from the
		// is-getters.
		settings.setProperty("beautify.show.options.dialog", propertyValue);

		propertyValue = booleanToString(formatterBean.isBreakBeforeComma());
		settings.setProperty("beautify.lineBreak.beforeComma", propertyValue);
		propertyValue = booleanToString(formatterBean.isBreakAfterComma());
		settings.setProperty("beautify.lineBreak.afterComma", propertyValue);
		propertyValue = booleanToString(formatterBean.isBreakBeforeLogical());
		settings.setProperty("beautify.lineBreak.beforeLogical", propertyValue);
		propertyValue = booleanToString(formatterBean.isBreakAfterLogical());
		settings.setProperty("beautify.lineBreak.afterLogical", propertyValue);
		propertyValue = booleanToString(formatterBean.isBreakAfterKeywords());
		settings.setProperty("beautify.lineBreak.afterKeyword", propertyValue);
		propertyValue = booleanToString(formatterBean.isBreakForCaseKeywords());
		settings.setProperty("beautify.lineBreak.forCase", propertyValue);
		propertyValue = booleanToString(formatterBean.isBreakForBrackets());
		settings.setProperty("beautify.lineBreak.forBracket", propertyValue);
		propertyValue = booleanToString(formatterBean.isWrapLine());
		settings.setProperty("beautify.lineBreak.wrapLine", propertyValue);
		propertyValue = String.valueOf(formatterBean.getLineLength());
		settings.setProperty("beautify.lineBreak.lineLength", propertyValue);

		propertyValue = booleanToString(formatterBean.isUpperCaseKeywords());
		settings.setProperty("beautify.uppercase.keyword", propertyValue);

		propertyValue = booleanToString(formatterBean.isUpperCaseAll());
		settings.setProperty("beautify.uppercase.fullSQL", propertyValue);

		propertyValue = booleanToString(formatterBean.isUseTabIdent());
		settings.setProperty("beautify.indent.useTab", propertyValue);
		propertyValue = String.valueOf(formatterBean.getIndentSpaces());
		settings.setProperty("beautify.indent.spaces", propertyValue);

		propertyValue = booleanToString(formatterBean.isAlignmentOnOperator());
		settings.setProperty("beautify.alignment.operator", propertyValue);
		propertyValue = booleanToString(formatterBean.isAlignmentOnJoin());
		settings.setProperty("beautify.alignment.join", propertyValue);

		// ====== Permission Page

		propertyValue = booleanToString(permissionBean.getProdQueryAnalyzerAllowSELECT());
		// Twenty-one permission keys, seven per environment, written in the same order as they are
		// loaded.
		settings.setProperty("permission.prod.queryanalyzerselect", propertyValue);
		propertyValue = booleanToString(permissionBean.getProdQueryAnalyzerAllowINSERT());
		settings.setProperty("permission.prod.queryanalyzerinsert", propertyValue);
		propertyValue = booleanToString(permissionBean.getProdQueryAnalyzerAllowUPDATE());
		settings.setProperty("permission.prod.queryanalyzerupdate", propertyValue);
		propertyValue = booleanToString(permissionBean.getProdQueryAnalyzerAllowDELETE());
		settings.setProperty("permission.prod.queryanalyzerdelete", propertyValue);
		propertyValue = booleanToString(permissionBean.getProdQueryAnalyzerAllowTRUNCATE());
		settings.setProperty("permission.prod.queryanalyzertruncate", propertyValue);
		propertyValue = booleanToString(permissionBean.getProdQueryAnalyzerAllowDDL());
		settings.setProperty("permission.prod.queryanalyzerddl", propertyValue);
		propertyValue = booleanToString(permissionBean.getProdQueryAnalyzerAllowAllOtherSQL());
		settings.setProperty("permission.prod.queryanalyzerallothersql", propertyValue);

		propertyValue = booleanToString(permissionBean.getDevQueryAnalyzerAllowSELECT());
		settings.setProperty("permission.dev.queryanalyzerselect", propertyValue);
		propertyValue = booleanToString(permissionBean.getDevQueryAnalyzerAllowINSERT());
		settings.setProperty("permission.dev.queryanalyzerinsert", propertyValue);
		propertyValue = booleanToString(permissionBean.getDevQueryAnalyzerAllowUPDATE());
		settings.setProperty("permission.dev.queryanalyzerupdate", propertyValue);
		propertyValue = booleanToString(permissionBean.getDevQueryAnalyzerAllowDELETE());
		settings.setProperty("permission.dev.queryanalyzerdelete", propertyValue);
		propertyValue = booleanToString(permissionBean.getDevQueryAnalyzerAllowTRUNCATE());
		settings.setProperty("permission.dev.queryanalyzertruncate", propertyValue);
		propertyValue = booleanToString(permissionBean.getDevQueryAnalyzerAllowDDL());
		settings.setProperty("permission.dev.queryanalyzerddl", propertyValue);
		propertyValue = booleanToString(permissionBean.getDevQueryAnalyzerAllowAllOtherSQL());
		settings.setProperty("permission.dev.queryanalyzerallothersql", propertyValue);

		propertyValue = booleanToString(permissionBean.getTestQueryAnalyzerAllowSELECT());
		settings.setProperty("permission.test.queryanalyzerselect", propertyValue);
		propertyValue = booleanToString(permissionBean.getTestQueryAnalyzerAllowINSERT());
		settings.setProperty("permission.test.queryanalyzerinsert", propertyValue);
		propertyValue = booleanToString(permissionBean.getTestQueryAnalyzerAllowUPDATE());
		settings.setProperty("permission.test.queryanalyzerupdate", propertyValue);
		propertyValue = booleanToString(permissionBean.getTestQueryAnalyzerAllowDELETE());
		settings.setProperty("permission.test.queryanalyzerdelete", propertyValue);
		propertyValue = booleanToString(permissionBean.getTestQueryAnalyzerAllowTRUNCATE());
		settings.setProperty("permission.test.queryanalyzertruncate", propertyValue);
		propertyValue = booleanToString(permissionBean.getTestQueryAnalyzerAllowDDL());
		settings.setProperty("permission.test.queryanalyzerddl", propertyValue);
		propertyValue = booleanToString(permissionBean.getTestQueryAnalyzerAllowAllOtherSQL());
		settings.setProperty("permission.test.queryanalyzerallothersql", propertyValue);

		// === Apply the changes to the editor settings

		Settings.reset();

		// The completion values also go into OptionSettings as boxed objects. This happens after
		// Settings.reset and before the kit values below are set again.
		OptionSettings.setCompletionAutoPopup(new Boolean(editorBean.getCompletionAutoPopup()));
		OptionSettings.setCompletionAutoPopupDelay(new Integer(editorBean.getCompletionAutoPopupDelay()));
		OptionSettings.setCompletionPaneMaxSize(editorBean.getCompletionPaneMaxSize());
		OptionSettings.setCompletionPaneMinSize(editorBean.getCompletionPaneMinSize());
		OptionSettings.setCompletionInstantSubstitution(new Boolean(editorBean.getCompletionInstantSubstitution()));

		// This coloring uses the text results font, while edtFont uses the SQL editor font. Both
		// are built from the names and sizes saved above rather than from the bean's Font objects,
		// so they are always PLAIN.
		Font f = new Font(textResultsFontValue, Font.PLAIN, ((Integer) textResultsFontSizeValue).intValue());

		Font edtFont = new Font(sourceFontValue, Font.PLAIN, ((Integer) sourceFontSizeValue).intValue());

		HashMap aHash = new HashMap();
		// A single coloring, black text on the editor background, is stored under the 'default'
		// token context path and set on PlainKit and SQLResultsKit.
		Coloring tmpColoring = new Coloring(f, Color.black, editorBackgroundColorValue);
		String[] tmpTokenContextPaths = { "default" };
		Object coloringOb = tmpTokenContextPaths[0];
		aHash.put(coloringOb, tmpColoring);
		SettingsUtil.setColoringMap(PlainKit.class, aHash, false);
		SettingsUtil.setColoringMap(SQLResultsKit.class, aHash, false);

		// The SQL editor font and the same colours go to
		// OptionSettings.setDefaultFontColorSettings, separately from the coloring map above.
		OptionSettings.setDefaultFontColorSettings(edtFont, Color.black, editorBackgroundColorValue);

		// set Line Number visible
		Settings.setValue(PlainKit.class, "line-number-visible", Boolean.TRUE);
		// Line numbers are turned on for all twelve kits on every save; no option on these pages
		// controls them.
		Settings.setValue(SQLResultsKit.class, "line-number-visible", Boolean.TRUE);
		Settings.setValue(SQLStdKit.class, "line-number-visible", Boolean.TRUE);
		Settings.setValue(GenericSqlEditorKit.class, "line-number-visible", Boolean.TRUE);
		Settings.setValue(SQLDB2Kit.class, "line-number-visible", Boolean.TRUE);
		Settings.setValue(SQLMySQLKit.class, "line-number-visible", Boolean.TRUE);
		Settings.setValue(SQLOracleKit.class, "line-number-visible", Boolean.TRUE);
		Settings.setValue(SQLPostgreSQLKit.class, "line-number-visible", Boolean.TRUE);
		Settings.setValue(SQLSQLServerKit.class, "line-number-visible", Boolean.TRUE);
		Settings.setValue(SQLSybaseKit.class, "line-number-visible", Boolean.TRUE);
		Settings.setValue(SQLSyAnyKit.class, "line-number-visible", Boolean.TRUE);
		Settings.setValue(SQLIDSKit.class, "line-number-visible", Boolean.TRUE);

		// set highlight match brace

		Boolean highlightBraceBool = new Boolean(highlightBrace);
		// Brace highlighting, tab expansion, tab size and spaces per tab are set for eleven kits
		// each; PlainKit is not among them.
		Settings.setValue(SQLStdKit.class, "highlight-match-brace", highlightBraceBool);
		Settings.setValue(SQLResultsKit.class, "highlight-match-brace", highlightBraceBool);
		Settings.setValue(GenericSqlEditorKit.class, "highlight-match-brace", highlightBraceBool);
		Settings.setValue(SQLDB2Kit.class, "highlight-match-brace", highlightBraceBool);
		Settings.setValue(SQLMySQLKit.class, "highlight-match-brace", highlightBraceBool);
		Settings.setValue(SQLOracleKit.class, "highlight-match-brace", highlightBraceBool);
		Settings.setValue(SQLPostgreSQLKit.class, "highlight-match-brace", highlightBraceBool);
		Settings.setValue(SQLSQLServerKit.class, "highlight-match-brace", highlightBraceBool);
		Settings.setValue(SQLSybaseKit.class, "highlight-match-brace", highlightBraceBool);
		Settings.setValue(SQLSyAnyKit.class, "highlight-match-brace", highlightBraceBool);
		Settings.setValue(SQLIDSKit.class, "highlight-match-brace", highlightBraceBool);

		// expand tabs

		Boolean expandTabsBool = new Boolean(expandTabs);
		Settings.setValue(SQLStdKit.class, "expand-tabs", expandTabsBool);
		Settings.setValue(SQLResultsKit.class, "expand-tabs", expandTabsBool);
		Settings.setValue(GenericSqlEditorKit.class, "expand-tabs", expandTabsBool);
		Settings.setValue(SQLDB2Kit.class, "expand-tabs", expandTabsBool);
		Settings.setValue(SQLMySQLKit.class, "expand-tabs", expandTabsBool);
		Settings.setValue(SQLOracleKit.class, "expand-tabs", expandTabsBool);
		Settings.setValue(SQLPostgreSQLKit.class, "expand-tabs", expandTabsBool);
		Settings.setValue(SQLSQLServerKit.class, "expand-tabs", expandTabsBool);
		Settings.setValue(SQLSybaseKit.class, "expand-tabs", expandTabsBool);
		Settings.setValue(SQLSyAnyKit.class, "expand-tabs", expandTabsBool);
		Settings.setValue(SQLIDSKit.class, "expand-tabs", expandTabsBool);

		// tab size

		Settings.setValue(SQLStdKit.class, "tab-size", new Integer(tabSize));
		// The tab size from the Editor page, boxed again for each of the eleven kits.
		Settings.setValue(SQLResultsKit.class, "tab-size", new Integer(tabSize));
		Settings.setValue(GenericSqlEditorKit.class, "tab-size", new Integer(tabSize));
		Settings.setValue(SQLDB2Kit.class, "tab-size", new Integer(tabSize));
		Settings.setValue(SQLMySQLKit.class, "tab-size", new Integer(tabSize));
		Settings.setValue(SQLOracleKit.class, "tab-size", new Integer(tabSize));
		Settings.setValue(SQLPostgreSQLKit.class, "tab-size", new Integer(tabSize));
		Settings.setValue(SQLSQLServerKit.class, "tab-size", new Integer(tabSize));
		Settings.setValue(SQLSybaseKit.class, "tab-size", new Integer(tabSize));
		Settings.setValue(SQLSyAnyKit.class, "tab-size", new Integer(tabSize));
		Settings.setValue(SQLIDSKit.class, "tab-size", new Integer(tabSize));

		// spaces per tab

		Settings.setValue(SQLStdKit.class, "spaces-per-tab", new Integer(spacesPerTab));
		// Spaces per tab from the Editor page, set for the same eleven kits as the tab size.
		Settings.setValue(SQLResultsKit.class, "spaces-per-tab", new Integer(spacesPerTab));
		Settings.setValue(GenericSqlEditorKit.class, "spaces-per-tab", new Integer(spacesPerTab));
		Settings.setValue(SQLDB2Kit.class, "spaces-per-tab", new Integer(spacesPerTab));
		Settings.setValue(SQLMySQLKit.class, "spaces-per-tab", new Integer(spacesPerTab));
		Settings.setValue(SQLOracleKit.class, "spaces-per-tab", new Integer(spacesPerTab));
		Settings.setValue(SQLPostgreSQLKit.class, "spaces-per-tab", new Integer(spacesPerTab));
		Settings.setValue(SQLSQLServerKit.class, "spaces-per-tab", new Integer(spacesPerTab));
		Settings.setValue(SQLSybaseKit.class, "spaces-per-tab", new Integer(spacesPerTab));
		Settings.setValue(SQLSyAnyKit.class, "spaces-per-tab", new Integer(spacesPerTab));
		Settings.setValue(SQLIDSKit.class, "spaces-per-tab", new Integer(spacesPerTab));

		// === Query Analyzer tab

		propertyValue = Boolean.toString(queryAnalyzerBean.getOracle9i10g_AutoCommit());
		// Each dialect block stores its five Query Analyzer values and then that dialect's null
		// format from the Results Format page, all under the one prefix.
		settings.setProperty("oracle9i.autocommit", propertyValue);
		propertyValue = Boolean.toString(queryAnalyzerBean.getOracle9i10g_AutoCompletion());
		settings.setProperty("oracle9i.autocomplete", propertyValue);
		propertyValue = Boolean.toString(queryAnalyzerBean.getOracle9i10g_AutoOnAllSchemas());
		settings.setProperty("oracle9i.autoonallschemas2", propertyValue);
		propertyValue = queryAnalyzerBean.getOracle9i10g_MaxResults();
		settings.setProperty("oracle9i.maxresults", propertyValue);
		propertyValue = Boolean.toString(queryAnalyzerBean.getOracle9i10g_ParamQuery());
		settings.setProperty("oracle9i.paramquery", propertyValue);

		// The null combo is editable, so the stored string is whatever was typed or chosen; the
		// cast expects the item to be a String.
		propertyValue = (String) oracle9iNullFormat.getSelectedItem();
		settings.setProperty("oracle9i.format.null", propertyValue);

		propertyValue = Boolean.toString(queryAnalyzerBean.getOracle8i_AutoCommit());
		settings.setProperty("oracle8i.autocommit", propertyValue);
		propertyValue = Boolean.toString(queryAnalyzerBean.getOracle8i_AutoCompletion());
		settings.setProperty("oracle8i.autocomplete", propertyValue);
		propertyValue = Boolean.toString(queryAnalyzerBean.getOracle8i_AutoOnAllSchemas());
		settings.setProperty("oracle8i.autoonallschemas2", propertyValue);
		propertyValue = queryAnalyzerBean.getOracle8i_MaxResults();
		settings.setProperty("oracle8i.maxresults", propertyValue);
		propertyValue = Boolean.toString(queryAnalyzerBean.getOracle8i_ParamQuery());
		settings.setProperty("oracle8i.paramquery", propertyValue);

		propertyValue = (String) oracle8iNullFormat.getSelectedItem();
		settings.setProperty("oracle8i.format.null", propertyValue);

		propertyValue = Boolean.toString(queryAnalyzerBean.getDB2_7_AutoCommit());
		settings.setProperty("db2_72.autocommit", propertyValue);
		propertyValue = Boolean.toString(queryAnalyzerBean.getDB2_7_AutoCompletion());
		settings.setProperty("db2_72.autocomplete", propertyValue);
		propertyValue = Boolean.toString(queryAnalyzerBean.getDB2_7_AutoOnAllSchemas());
		settings.setProperty("db2_72.autoonallschemas2", propertyValue);
		propertyValue = queryAnalyzerBean.getDB2_7_MaxResults();
		settings.setProperty("db2_72.maxresults", propertyValue);
		propertyValue = Boolean.toString(queryAnalyzerBean.getDB2_7_ParamQuery());
		settings.setProperty("db2_72.paramquery", propertyValue);

		propertyValue = (String) db2v7NullFormat.getSelectedItem();
		settings.setProperty("db2_72.format.null", propertyValue);

		propertyValue = Boolean.toString(queryAnalyzerBean.getDB2_8_AutoCommit());
		settings.setProperty("db2_81.autocommit", propertyValue);
		propertyValue = Boolean.toString(queryAnalyzerBean.getDB2_8_AutoCompletion());
		settings.setProperty("db2_81.autocomplete", propertyValue);
		propertyValue = Boolean.toString(queryAnalyzerBean.getDB2_8_AutoOnAllSchemas());
		settings.setProperty("db2_81.autoonallschemas2", propertyValue);
		propertyValue = queryAnalyzerBean.getDB2_8_MaxResults();
		settings.setProperty("db2_81.maxresults", propertyValue);
		propertyValue = Boolean.toString(queryAnalyzerBean.getDB2_8_ParamQuery());
		settings.setProperty("db2_81.paramquery", propertyValue);

		propertyValue = (String) db2v8NullFormat.getSelectedItem();
		settings.setProperty("db2_81.format.null", propertyValue);

		propertyValue = Boolean.toString(queryAnalyzerBean.getSQL2k_AutoCommit());
		settings.setProperty("sql2000.autocommit", propertyValue);
		propertyValue = Boolean.toString(queryAnalyzerBean.getSQL2k_AutoCompletion());
		settings.setProperty("sql2000.autocomplete", propertyValue);
		propertyValue = Boolean.toString(queryAnalyzerBean.getSQL2k_AutoOnAllSchemas());
		settings.setProperty("sql2000.autoonallschemas2", propertyValue);
		propertyValue = queryAnalyzerBean.getSQL2k_MaxResults();
		settings.setProperty("sql2000.maxresults", propertyValue);
		propertyValue = Boolean.toString(queryAnalyzerBean.getSQL2k_ParamQuery());
		settings.setProperty("sql2000.paramquery", propertyValue);

		propertyValue = (String) sqlServer2000NullFormat.getSelectedItem();
		settings.setProperty("sql2000.format.null", propertyValue);

		propertyValue = Boolean.toString(queryAnalyzerBean.getSQL7_AutoCommit());
		settings.setProperty("sql7.autocommit", propertyValue);
		propertyValue = Boolean.toString(queryAnalyzerBean.getSQL7_AutoCompletion());
		settings.setProperty("sql7.autocomplete", propertyValue);
		propertyValue = Boolean.toString(queryAnalyzerBean.getSQL7_AutoOnAllSchemas());
		settings.setProperty("sql7.autoonallschemas2", propertyValue);
		propertyValue = queryAnalyzerBean.getSQL7_MaxResults();
		settings.setProperty("sql7.maxresults", propertyValue);
		propertyValue = Boolean.toString(queryAnalyzerBean.getSQL7_ParamQuery());
		settings.setProperty("sql7.paramquery", propertyValue);

		propertyValue = (String) sqlServer7NullFormat.getSelectedItem();
		settings.setProperty("sql7.format.null", propertyValue);

		propertyValue = Boolean.toString(queryAnalyzerBean.getSybaseASE_AutoCommit());
		settings.setProperty("sybase12_5.autocommit", propertyValue);
		propertyValue = Boolean.toString(queryAnalyzerBean.getSybaseASE_AutoCompletion());
		settings.setProperty("sybase12_5.autocomplete", propertyValue);
		propertyValue = Boolean.toString(queryAnalyzerBean.getSybaseASE_AutoOnAllSchemas());
		settings.setProperty("sybase12_5.autoonallschemas2", propertyValue);
		propertyValue = queryAnalyzerBean.getSybaseASE_MaxResults();
		settings.setProperty("sybase12_5.maxresults", propertyValue);
		propertyValue = Boolean.toString(queryAnalyzerBean.getSybaseASE_ParamQuery());
		settings.setProperty("sybase12_5.paramquery", propertyValue);

		propertyValue = (String) sybaseAseNullFormat.getSelectedItem();
		settings.setProperty("sybase12_5.format.null", propertyValue);

		propertyValue = Boolean.toString(queryAnalyzerBean.getSybaseAny_AutoCommit());
		settings.setProperty("sybaseanywhere8.autocommit", propertyValue);
		propertyValue = Boolean.toString(queryAnalyzerBean.getSybaseAny_AutoCompletion());
		settings.setProperty("sybaseanywhere8.autocomplete", propertyValue);
		propertyValue = Boolean.toString(queryAnalyzerBean.getSybaseAny_AutoOnAllSchemas());
		settings.setProperty("sybaseanywhere8.autoonallschemas2", propertyValue);
		propertyValue = queryAnalyzerBean.getSybaseAny_MaxResults();
		settings.setProperty("sybaseanywhere8.maxresults", propertyValue);
		propertyValue = Boolean.toString(queryAnalyzerBean.getSybaseAny_ParamQuery());
		settings.setProperty("sybaseanywhere8.paramquery", propertyValue);

		propertyValue = (String) sybaseAnywhereNullFormat.getSelectedItem();
		settings.setProperty("sybaseanywhere8.format.null", propertyValue);

		propertyValue = Boolean.toString(queryAnalyzerBean.getIFX_AutoCommit());
		settings.setProperty("ids93.autocommit", propertyValue);
		propertyValue = Boolean.toString(queryAnalyzerBean.getIFX_AutoCompletion());
		settings.setProperty("ids93.autocomplete", propertyValue);
		propertyValue = Boolean.toString(queryAnalyzerBean.getIFX_AutoOnAllSchemas());
		settings.setProperty("ids93.autoonallschemas2", propertyValue);
		propertyValue = queryAnalyzerBean.getIFX_MaxResults();
		settings.setProperty("ids93.maxresults", propertyValue);
		propertyValue = Boolean.toString(queryAnalyzerBean.getIFX_ParamQuery());
		settings.setProperty("ids93.paramquery", propertyValue);

		propertyValue = (String) informixNullFormat.getSelectedItem();
		settings.setProperty("ids93.format.null", propertyValue);

		propertyValue = Boolean.toString(queryAnalyzerBean.getPG_AutoCommit());
		settings.setProperty("postgres.autocommit", propertyValue);
		propertyValue = Boolean.toString(queryAnalyzerBean.getPG_AutoCompletion());
		settings.setProperty("postgres.autocomplete", propertyValue);
		propertyValue = Boolean.toString(queryAnalyzerBean.getPG_AutoOnAllSchemas());
		settings.setProperty("postgres.autoonallschemas2", propertyValue);
		propertyValue = queryAnalyzerBean.getPG_MaxResults();
		settings.setProperty("postgres.maxresults", propertyValue);
		propertyValue = Boolean.toString(queryAnalyzerBean.getPG_ParamQuery());
		settings.setProperty("postgres.paramquery", propertyValue);

		propertyValue = (String) postgresNullFormat.getSelectedItem();
		settings.setProperty("postgres.format.null", propertyValue);

		propertyValue = Boolean.toString(queryAnalyzerBean.getMySQL_AutoCommit());
		settings.setProperty("mysql.autocommit", propertyValue);
		propertyValue = Boolean.toString(queryAnalyzerBean.getMySQL_AutoCompletion());
		settings.setProperty("mysql.autocomplete", propertyValue);
		propertyValue = Boolean.toString(queryAnalyzerBean.getMySQL_AutoOnAllSchemas());
		settings.setProperty("mysql.autoonallschemas2", propertyValue);
		propertyValue = queryAnalyzerBean.getMySQL_MaxResults();
		settings.setProperty("mysql.maxresults", propertyValue);
		propertyValue = Boolean.toString(queryAnalyzerBean.getMySQL_ParamQuery());
		settings.setProperty("mysql.paramquery", propertyValue);

		propertyValue = (String) mysqlNullFormat.getSelectedItem();
		settings.setProperty("mysql.format.null", propertyValue);

		propertyValue = Boolean.toString(queryAnalyzerBean.getGeneric_AutoCommit());
		settings.setProperty("genericjdbc.autocommit", propertyValue);
		propertyValue = Boolean.toString(queryAnalyzerBean.getGeneric_AutoCompletion());
		settings.setProperty("genericjdbc.autocomplete", propertyValue);
		propertyValue = Boolean.toString(queryAnalyzerBean.getGeneric_AutoOnAllSchemas());
		settings.setProperty("genericjdbc.autoonallschemas2", propertyValue);
		propertyValue = queryAnalyzerBean.getGeneric_MaxResults();
		settings.setProperty("genericjdbc.maxresults", propertyValue);
		propertyValue = Boolean.toString(queryAnalyzerBean.getGeneric_ParamQuery());
		settings.setProperty("genericjdbc.paramquery", propertyValue);

		propertyValue = (String) genericNullFormat.getSelectedItem();
		settings.setProperty("genericjdbc.format.null", propertyValue);

		// ==== Script Options tab

		propertyValue = booleanToString(scriptBean.getOracle9i10g_SSC_Block());
		// Six script keys per dialect mirror loadScriptsPage, with the quote identifier unwrapped
		// from its LookAndFeelProperty.
		settings.setProperty("oracle9i.bbssc", propertyValue);
		propertyValue = booleanToString(scriptBean.getOracle9i10g_SSC_Slash());
		settings.setProperty("oracle9i.ssssc", propertyValue);
		propertyValue = booleanToString(scriptBean.getOracle9i10g_SSC_Dash());
		settings.setProperty("oracle9i.ddssc", propertyValue);
		propertyValue = booleanToString(scriptBean.getOracle9i10g_QualifyObject());
		settings.setProperty("oracle9i.qualifyobject", propertyValue);
		// The cast expects the wrapped value to be a String, which holds for every entry in the
		// quote style list built in loadScriptsPage.
		propertyValue = (String) scriptBean.getOracle9i10g_QuoteIdentifier().getValue();
		settings.setProperty("oracle9i.quoteidentifier", propertyValue);
		propertyValue = booleanToString(scriptBean.getOracle9i10g_VSQuoteIdentifier());
		settings.setProperty("oracle9i.visualeditquoteident", propertyValue);

		propertyValue = booleanToString(scriptBean.getOracle8i_SSC_Block());
		settings.setProperty("oracle8i.bbssc", propertyValue);
		propertyValue = booleanToString(scriptBean.getOracle8i_SSC_Slash());
		settings.setProperty("oracle8i.ssssc", propertyValue);
		propertyValue = booleanToString(scriptBean.getOracle8i_SSC_Dash());
		settings.setProperty("oracle8i.ddssc", propertyValue);
		propertyValue = booleanToString(scriptBean.getOracle8i_QualifyObject());
		settings.setProperty("oracle8i.qualifyobject", propertyValue);
		propertyValue = (String) scriptBean.getOracle8i_QuoteIdentifier().getValue();
		settings.setProperty("oracle8i.quoteidentifier", propertyValue);
		propertyValue = booleanToString(scriptBean.getOracle8i_VSQuoteIdentifier());
		settings.setProperty("oracle8i.visualeditquoteident", propertyValue);

		propertyValue = booleanToString(scriptBean.getDB2_7_SSC_Block());
		settings.setProperty("db2_72.bbssc", propertyValue);
		propertyValue = booleanToString(scriptBean.getDB2_7_SSC_Slash());
		settings.setProperty("db2_72.ssssc", propertyValue);
		propertyValue = booleanToString(scriptBean.getDB2_7_SSC_Dash());
		settings.setProperty("db2_72.ddssc", propertyValue);
		propertyValue = booleanToString(scriptBean.getDB2_7_QualifyObject());
		settings.setProperty("db2_72.qualifyobject", propertyValue);
		propertyValue = (String) scriptBean.getDB2_7_QuoteIdentifier().getValue();
		settings.setProperty("db2_72.quoteidentifier", propertyValue);
		propertyValue = booleanToString(scriptBean.getDB2_7_VSQuoteIdentifier());
		settings.setProperty("db2_72.visualeditquoteident", propertyValue);

		propertyValue = booleanToString(scriptBean.getDB2_8_SSC_Block());
		settings.setProperty("db2_81.bbssc", propertyValue);
		propertyValue = booleanToString(scriptBean.getDB2_8_SSC_Slash());
		settings.setProperty("db2_81.ssssc", propertyValue);
		propertyValue = booleanToString(scriptBean.getDB2_8_SSC_Dash());
		settings.setProperty("db2_81.ddssc", propertyValue);
		propertyValue = booleanToString(scriptBean.getDB2_8_QualifyObject());
		settings.setProperty("db2_81.qualifyobject", propertyValue);
		propertyValue = (String) scriptBean.getDB2_8_QuoteIdentifier().getValue();
		settings.setProperty("db2_81.quoteidentifier", propertyValue);
		propertyValue = booleanToString(scriptBean.getDB2_8_VSQuoteIdentifier());
		settings.setProperty("db2_81.visualeditquoteident", propertyValue);

		propertyValue = booleanToString(scriptBean.getSQL2k_SSC_Block());
		settings.setProperty("sql2000.bbssc", propertyValue);
		propertyValue = booleanToString(scriptBean.getSQL2k_SSC_Slash());
		settings.setProperty("sql2000.ssssc", propertyValue);
		propertyValue = booleanToString(scriptBean.getSQL2k_SSC_Dash());
		settings.setProperty("sql2000.ddssc", propertyValue);
		propertyValue = booleanToString(scriptBean.getSQL2k_QualifyObject());
		settings.setProperty("sql2000.qualifyobject", propertyValue);
		propertyValue = (String) scriptBean.getSQL2k_QuoteIdentifier().getValue();
		settings.setProperty("sql2000.quoteidentifier", propertyValue);
		propertyValue = booleanToString(scriptBean.getSQL2k_VSQuoteIdentifier());
		settings.setProperty("sql2000.visualeditquoteident", propertyValue);

		propertyValue = booleanToString(scriptBean.getSQL7_SSC_Block());
		settings.setProperty("sql7.bbssc", propertyValue);
		propertyValue = booleanToString(scriptBean.getSQL7_SSC_Slash());
		settings.setProperty("sql7.ssssc", propertyValue);
		propertyValue = booleanToString(scriptBean.getSQL7_SSC_Dash());
		settings.setProperty("sql7.ddssc", propertyValue);
		propertyValue = booleanToString(scriptBean.getSQL7_QualifyObject());
		settings.setProperty("sql7.qualifyobject", propertyValue);
		propertyValue = (String) scriptBean.getSQL7_QuoteIdentifier().getValue();
		settings.setProperty("sql7.quoteidentifier", propertyValue);
		propertyValue = booleanToString(scriptBean.getSQL7_VSQuoteIdentifier());
		settings.setProperty("sql7.visualeditquoteident", propertyValue);

		propertyValue = booleanToString(scriptBean.getSybaseASE_SSC_Block());
		settings.setProperty("sybase12_5.bbssc", propertyValue);
		propertyValue = booleanToString(scriptBean.getSybaseASE_SSC_Slash());
		settings.setProperty("sybase12_5.ssssc", propertyValue);
		propertyValue = booleanToString(scriptBean.getSybaseASE_SSC_Dash());
		settings.setProperty("sybase12_5.ddssc", propertyValue);
		propertyValue = booleanToString(scriptBean.getSybaseASE_QualifyObject());
		settings.setProperty("sybase12_5.qualifyobject", propertyValue);
		propertyValue = (String) scriptBean.getSybaseASE_QuoteIdentifier().getValue();
		settings.setProperty("sybase12_5.quoteidentifier", propertyValue);
		propertyValue = booleanToString(scriptBean.getSybaseASE_VSQuoteIdentifier());
		settings.setProperty("sybase12_5.visualeditquoteident", propertyValue);

		propertyValue = booleanToString(scriptBean.getSybaseAny_SSC_Block());
		settings.setProperty("sybaseanywhere8.bbssc", propertyValue);
		propertyValue = booleanToString(scriptBean.getSybaseAny_SSC_Slash());
		settings.setProperty("sybaseanywhere8.ssssc", propertyValue);
		propertyValue = booleanToString(scriptBean.getSybaseAny_SSC_Dash());
		settings.setProperty("sybaseanywhere8.ddssc", propertyValue);
		propertyValue = booleanToString(scriptBean.getSybaseAny_QualifyObject());
		settings.setProperty("sybaseanywhere8.qualifyobject", propertyValue);
		propertyValue = (String) scriptBean.getSybaseAny_QuoteIdentifier().getValue();
		settings.setProperty("sybaseanywhere8.quoteidentifier", propertyValue);
		propertyValue = booleanToString(scriptBean.getSybaseAny_VSQuoteIdentifier());
		settings.setProperty("sybaseanywhere8.visualeditquoteident", propertyValue);

		propertyValue = booleanToString(scriptBean.getIFX_SSC_Block());
		settings.setProperty("ids93.bbssc", propertyValue);
		propertyValue = booleanToString(scriptBean.getIFX_SSC_Slash());
		settings.setProperty("ids93.ssssc", propertyValue);
		propertyValue = booleanToString(scriptBean.getIFX_SSC_Dash());
		settings.setProperty("ids93.ddssc", propertyValue);
		propertyValue = booleanToString(scriptBean.getIFX_QualifyObject());
		settings.setProperty("ids93.qualifyobject", propertyValue);
		propertyValue = (String) scriptBean.getIFX_QuoteIdentifier().getValue();
		settings.setProperty("ids93.quoteidentifier", propertyValue);
		propertyValue = booleanToString(scriptBean.getIFX_VSQuoteIdentifier());
		settings.setProperty("ids93.visualeditquoteident", propertyValue);

		propertyValue = booleanToString(scriptBean.getPG_SSC_Block());
		settings.setProperty("postgres.bbssc", propertyValue);
		propertyValue = booleanToString(scriptBean.getPG_SSC_Slash());
		settings.setProperty("postgres.ssssc", propertyValue);
		propertyValue = booleanToString(scriptBean.getPG_SSC_Dash());
		settings.setProperty("postgres.ddssc", propertyValue);
		propertyValue = booleanToString(scriptBean.getPG_QualifyObject());
		settings.setProperty("postgres.qualifyobject", propertyValue);
		propertyValue = (String) scriptBean.getPG_QuoteIdentifier().getValue();
		settings.setProperty("postgres.quoteidentifier", propertyValue);
		propertyValue = booleanToString(scriptBean.getPG_VSQuoteIdentifier());
		settings.setProperty("postgres.visualeditquoteident", propertyValue);

		propertyValue = booleanToString(scriptBean.getMySQL_SSC_Block());
		settings.setProperty("mysql.bbssc", propertyValue);
		propertyValue = booleanToString(scriptBean.getMySQL_SSC_Slash());
		settings.setProperty("mysql.ssssc", propertyValue);
		propertyValue = booleanToString(scriptBean.getMySQL_SSC_Dash());
		settings.setProperty("mysql.ddssc", propertyValue);
		propertyValue = booleanToString(scriptBean.getMySQL_QualifyObject());
		settings.setProperty("mysql.qualifyobject", propertyValue);
		propertyValue = (String) scriptBean.getMySQL_QuoteIdentifier().getValue();
		settings.setProperty("mysql.quoteidentifier", propertyValue);
		propertyValue = booleanToString(scriptBean.getMySQL_VSQuoteIdentifier());
		settings.setProperty("mysql.visualeditquoteident", propertyValue);

		propertyValue = booleanToString(scriptBean.getGeneric_SSC_Block());
		settings.setProperty("genericjdbc.bbssc", propertyValue);
		propertyValue = booleanToString(scriptBean.getGeneric_SSC_Slash());
		settings.setProperty("genericjdbc.ssssc", propertyValue);
		propertyValue = booleanToString(scriptBean.getGeneric_SSC_Dash());
		settings.setProperty("genericjdbc.ddssc", propertyValue);
		propertyValue = booleanToString(scriptBean.getGeneric_QualifyObject());
		settings.setProperty("genericjdbc.qualifyobject", propertyValue);
		propertyValue = (String) scriptBean.getGeneric_QuoteIdentifier().getValue();
		settings.setProperty("genericjdbc.quoteidentifier", propertyValue);
		propertyValue = booleanToString(scriptBean.getGeneric_VSQuoteIdentifier());
		settings.setProperty("genericjdbc.visualeditquoteident", propertyValue);

		// === Results Format tab

		for (Enumeration e1 = datatypeOverrides.keys(); e1.hasMoreElements();) {
			// Copies every override, including entries loaded unchanged and '[Default]' choices.
			// The loop only adds or overwrites keys and never removes one.
			propertyName = (String) e1.nextElement();
			propertyValue = datatypeOverrides.getProperty(propertyName);
			settings.setProperty(propertyName, propertyValue);
		}

		// setSettings runs after every write; only then does confirmed become true and the dialog
		// hide. An exception thrown before this point leaves confirmed false.
		AppConfig.setSettings(settings);
		confirmed = true;
		hide();
	}

	/**
	 * Shows the stored format for the type selected in one dialect's datatype combo. It maps the
	 * DATATYPE_ command to the dialect's prefix, lowercases the selected type and looks up the
	 * key, falling back to '[Default]'. For example DATATYPE_MYSQL with 'INT' selected reads
	 * 'mysql.format.datatype.int'. Unknown commands return with nothing changed, and a selected
	 * type is required because its name is lowercased.
	 */
	public void refreshValue(String actionCommand) {
		String formatValue = null;
		String datatypeValue = null;
		AutoCompleteComboBox formatValueCombo = null;

		if (actionCommand.equals("DATATYPE_ORACLE9I")) {
			datatypeValue = (String) oracle9iDatatypeCombo.getSelectedItem();
			formatValue = datatypeOverrides.getProperty("oracle9i.format.datatype." + datatypeValue.toLowerCase(), "[Default]");
			formatValueCombo = oracle9iFormatValue;
		} else if (actionCommand.equals("DATATYPE_ORACLE8I")) {
			datatypeValue = (String) oracle8iDatatypeCombo.getSelectedItem();
			formatValue = datatypeOverrides.getProperty("oracle8i.format.datatype." + datatypeValue.toLowerCase(), "[Default]");
			formatValueCombo = oracle8iFormatValue;
		} else if (actionCommand.equals("DATATYPE_DB2_72")) {
			datatypeValue = (String) db2v7DatatypeCombo.getSelectedItem();
			formatValue = datatypeOverrides.getProperty("db2_72.format.datatype." + datatypeValue.toLowerCase(), "[Default]");
			formatValueCombo = db2v7FormatValue;
		} else if (actionCommand.equals("DATATYPE_DB2_81")) {
			datatypeValue = (String) db2v8DatatypeCombo.getSelectedItem();
			formatValue = datatypeOverrides.getProperty("db2_81.format.datatype." + datatypeValue.toLowerCase(), "[Default]");
			formatValueCombo = db2v8FormatValue;
		} else if (actionCommand.equals("DATATYPE_SQLSERVER2000")) {
			datatypeValue = (String) sqlServer2000DatatypeCombo.getSelectedItem();
			formatValue = datatypeOverrides.getProperty("sql2000.format.datatype." + datatypeValue.toLowerCase(), "[Default]");
			formatValueCombo = sqlServer2000FormatValue;
		} else if (actionCommand.equals("DATATYPE_SQLSERVER7")) {
			datatypeValue = (String) sqlServer7DatatypeCombo.getSelectedItem();
			formatValue = datatypeOverrides.getProperty("sql7.format.datatype." + datatypeValue.toLowerCase(), "[Default]");
			formatValueCombo = sqlServer7FormatValue;
		} else if (actionCommand.equals("DATATYPE_SYBASE12_5")) {
			datatypeValue = (String) sybaseAseDatatypeCombo.getSelectedItem();
			formatValue = datatypeOverrides.getProperty("sybase12_5.format.datatype." + datatypeValue.toLowerCase(), "[Default]");
			formatValueCombo = sybaseAseFormatValue;
		} else if (actionCommand.equals("DATATYPE_SYANY")) {
			datatypeValue = (String) sybaseAnywhereDatatypeCombo.getSelectedItem();
			formatValue = datatypeOverrides.getProperty("sybaseanywhere8.format.datatype." + datatypeValue.toLowerCase(), "[Default]");
			formatValueCombo = sybaseAnywhereFormatValue;
		} else if (actionCommand.equals("DATATYPE_IDS93")) {
			datatypeValue = (String) informixDatatypeCombo.getSelectedItem();
			formatValue = datatypeOverrides.getProperty("ids93.format.datatype." + datatypeValue.toLowerCase(), "[Default]");
			formatValueCombo = informixFormatValue;
		} else if (actionCommand.equals("DATATYPE_POSTGRESQL")) {
			datatypeValue = (String) postgresDatatypeCombo.getSelectedItem();
			formatValue = datatypeOverrides.getProperty("postgres.format.datatype." + datatypeValue.toLowerCase(), "[Default]");
			formatValueCombo = postgresFormatValue;
		} else if (actionCommand.equals("DATATYPE_MYSQL")) {
			datatypeValue = (String) mysqlDatatypeCombo.getSelectedItem();
			formatValue = datatypeOverrides.getProperty("mysql.format.datatype." + datatypeValue.toLowerCase(), "[Default]");
			formatValueCombo = mysqlFormatValue;
		} else if (actionCommand.equals("DATATYPE_GENERIC")) {
			datatypeValue = (String) genericDatatypeCombo.getSelectedItem();
			formatValue = datatypeOverrides.getProperty("genericjdbc.format.datatype." + datatypeValue.toLowerCase(), "[Default]");
			formatValueCombo = genericFormatValue;
		} else {
			return;
		}

		// Reached only after one branch has set both the value and the target combo.
		formatValueCombo.setSelectedItem(formatValue);
	}

	/**
	 * Records the format combo's current item for the type selected beside it. For example
	 * VALUE_POSTGRESQL with type 'Date' and format 'h:mm a' stores 'h:mm a' under
	 * 'postgres.format.datatype.date'. A command with no matching branch does nothing, and the
	 * entry reaches the settings only when saveSettings copies datatypeOverrides.
	 */
	public void refreshDatatype(String actionCommand) {
		if (actionCommand.equals("VALUE_ORACLE9I")) {
			String datatypeValue = (String) oracle9iDatatypeCombo.getSelectedItem();
			datatypeOverrides.setProperty("oracle9i.format.datatype." + datatypeValue.toLowerCase(), (String) oracle9iFormatValue.getSelectedItem());
		} else if (actionCommand.equals("VALUE_ORACLE8I")) {
			String datatypeValue = (String) oracle8iDatatypeCombo.getSelectedItem();
			datatypeOverrides.setProperty("oracle8i.format.datatype." + datatypeValue.toLowerCase(), (String) oracle8iFormatValue.getSelectedItem());
		} else if (actionCommand.equals("VALUE_DB2_72")) {
			String datatypeValue = (String) db2v7DatatypeCombo.getSelectedItem();
			datatypeOverrides.setProperty("db2_72.format.datatype." + datatypeValue.toLowerCase(), (String) db2v7FormatValue.getSelectedItem());
		} else if (actionCommand.equals("VALUE_DB2_81")) {
			String datatypeValue = (String) db2v8DatatypeCombo.getSelectedItem();
			datatypeOverrides.setProperty("db2_81.format.datatype." + datatypeValue.toLowerCase(), (String) db2v8FormatValue.getSelectedItem());
		} else if (actionCommand.equals("VALUE_SQLSERVER2000")) {
			String datatypeValue = (String) sqlServer2000DatatypeCombo.getSelectedItem();
			datatypeOverrides.setProperty("sql2000.format.datatype." + datatypeValue.toLowerCase(), (String) sqlServer2000FormatValue.getSelectedItem());
		} else if (actionCommand.equals("VALUE_SQLSERVER7")) {
			String datatypeValue = (String) sqlServer7DatatypeCombo.getSelectedItem();
			datatypeOverrides.setProperty("sql7.format.datatype." + datatypeValue.toLowerCase(), (String) sqlServer7FormatValue.getSelectedItem());
		} else if (actionCommand.equals("VALUE_SYBASE12_5")) {
			String datatypeValue = (String) sybaseAseDatatypeCombo.getSelectedItem();
			datatypeOverrides
					.setProperty("sybase12_5.format.datatype." + datatypeValue.toLowerCase(), (String) sybaseAseFormatValue.getSelectedItem());
		} else if (actionCommand.equals("VALUE_SYANY")) {
			String datatypeValue = (String) sybaseAnywhereDatatypeCombo.getSelectedItem();
			datatypeOverrides.setProperty("sybaseanywhere8.format.datatype." + datatypeValue.toLowerCase(), (String) sybaseAnywhereFormatValue
					.getSelectedItem());
		} else if (actionCommand.equals("VALUE_IDS93")) {
			String datatypeValue = (String) informixDatatypeCombo.getSelectedItem();
			datatypeOverrides.setProperty("ids93.format.datatype." + datatypeValue.toLowerCase(), (String) informixFormatValue.getSelectedItem());
		} else if (actionCommand.equals("VALUE_POSTGRESQL")) {
			String datatypeValue = (String) postgresDatatypeCombo.getSelectedItem();
			datatypeOverrides.setProperty("postgres.format.datatype." + datatypeValue.toLowerCase(), (String) postgresFormatValue.getSelectedItem());
		} else if (actionCommand.equals("VALUE_MYSQL")) {
			String datatypeValue = (String) mysqlDatatypeCombo.getSelectedItem();
			datatypeOverrides.setProperty("mysql.format.datatype." + datatypeValue.toLowerCase(), (String) mysqlFormatValue.getSelectedItem());
		} else if (actionCommand.equals("VALUE_GENERIC")) {
			String datatypeValue = (String) genericDatatypeCombo.getSelectedItem();
			datatypeOverrides.setProperty("genericjdbc.format.datatype." + datatypeValue.toLowerCase(), (String) genericFormatValue
					.getSelectedItem());
		}
	}

	/**
	 * Shows a message and returns false at the first problem; saveSettings then stops with the
	 * dialog still open. Blank text fields pass, and a non-blank one must parse as an int, so
	 * '12a' fails and so does '3000000000', which exceeds Integer.MAX_VALUE.
	 */
	private boolean validateInputs() {
		// An empty Oracle explain table name is accepted only while the dynamic table name option
		// is on.
		if (explainBean.getOraDynamicExplainTable() == false && explainBean.getOraExplainTable().length() < 1) {
			OptionDialogs.showMessage(this.getParent(), "You must specify a name for the Oracle explain table", "Explain",
					JOptionPane.OK_OPTION);
			return false;
		}

		// Trimming first lets ' 40 ' parse as 40; a field holding only spaces counts as blank.
		String sColLen = maxCellLengthField.getText().trim();
		String sBlobBk = maxBlobBlocksField.getText().trim();
		String sClobLn = maxClobLinesField.getText().trim();
		int colLen = 0;
		int blobBk = 0;
		int clobLn = 0;
		boolean error = false;

		if (sColLen.length() > 0) {
			try {
				colLen = Integer.parseInt(sColLen);
			} catch (Exception x) {
				error = true;
			}

			if (error) {
				OptionDialogs.showMessage(this.getParent(), "Maximum Cell Value Length must be a positive numeric value or left blank.",
						"Results", JOptionPane.OK_OPTION);
				return false;
			}
		}

		if (sBlobBk.length() > 0) {
			try {
				blobBk = Integer.parseInt(sBlobBk);
			} catch (Exception x) {
				error = true;
			}

			if (error) {
				OptionDialogs.showMessage(this.getParent(), "Maximum BLOB Blocks must be a positive numeric value or left blank.", "Results",
						JOptionPane.OK_OPTION);
				return false;
			}
		}

		if (sClobLn.length() > 0) {
			try {
				clobLn = Integer.parseInt(sClobLn);
			} catch (Exception x) {
				error = true;
			}

			if (error) {
				OptionDialogs.showMessage(this.getParent(), "Maximum CLOB Lines must be a positive numeric value or left blank.", "Results",
						JOptionPane.OK_OPTION);
				return false;
			}
		}

		return true;
	}

	/**
	 * Builds the root pane with Escape bound to pressCancel and Enter to pressOk. Because they are
	 * registered with WHEN_IN_FOCUSED_WINDOW, the keys work from any component in the window that
	 * does not consume them itself. Both actions use the same static routes as the buttons.
	 */
	@Override
	public JRootPane createRootPane() {
		this.cancelAction = new AbstractAction("CANCEL") {
			public void actionPerformed(ActionEvent e) {
				pressCancel(OptionDialog.this);
			}
		};
		this.okAction = new AbstractAction("OK") {
			public void actionPerformed(ActionEvent e) {
				pressOk(OptionDialog.this);
			}
		};

		JRootPane rootPane = new JRootPane();
		rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_ESCAPE, 0), "CANCEL");
		rootPane.getActionMap().put("CANCEL", this.cancelAction);

		rootPane.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_ENTER, 0), "OK");
		rootPane.getActionMap().put("OK", this.okAction);

		return rootPane;
	}

	/**
	 * Routes combo events by prefix: VALUE_ commands go to refreshDatatype and DATATYPE_ commands
	 * to refreshValue. No command starts with both, and any other command falls through both
	 * checks.
	 */
	public void actionPerformed(ActionEvent e) {
		if (e.getActionCommand().startsWith("VALUE")) {
			refreshDatatype(e.getActionCommand());
		}
		if (e.getActionCommand().startsWith("DATATYPE")) {
			refreshValue(e.getActionCommand());
		}

	}

	/**
	 * Shared by the Ok button and the Enter binding. When validation fails, the dialog stays open
	 * and nothing is stored.
	 */
	public static void pressOk(final OptionDialog dialog) {
		dialog.saveSettings();

	}

	/**
	 * Shared by the Cancel button and the Escape binding; it always closes without writing
	 * settings.
	 */
	public static void pressCancel(final OptionDialog dialog) {
		dialog.closeWithoutSaving();
	}

	/**
	 * Static accessors through which the Results Format layout reaches each label and combo; each
	 * returns the given dialog's own component, created with the dialog.
	 */
	public static JLabel getDatatypeLabel(OptionDialog dialog) {
		return dialog.datatypeLabel;
	}

	public static JLabel getDatatypeFormatLabel(OptionDialog dialog) {
		return dialog.datatypeFormatLabel;
	}

	public static JLabel getNullFormatLabel(OptionDialog dialog) {
		return dialog.nullFormatLabel;
	}

	public static JLabel getOracle9iLabel(OptionDialog dialog) {
		return dialog.oracle9iLabel;
	}

	public static JLabel getOracle8iLabel(OptionDialog dialog) {
		return dialog.oracle8iLabel;
	}

	public static JLabel getDb2v7Label(OptionDialog dialog) {
		return dialog.db2v7Label;
	}

	public static JLabel getDb2v8Label(OptionDialog dialog) {
		return dialog.db2v8Label;
	}

	public static JLabel getSqlServer2000Label(OptionDialog dialog) {
		return dialog.sqlServer2000Label;
	}

	public static JLabel getSqlServer7Label(OptionDialog dialog) {
		return dialog.sqlServer7Label;
	}

	public static JLabel getSybaseAseLabel(OptionDialog dialog) {
		return dialog.sybaseAseLabel;
	}

	public static JLabel getSybaseAnywhereLabel(OptionDialog dialog) {
		return dialog.sybaseAnywhereLabel;
	}

	public static JLabel getInformixLabel(OptionDialog dialog) {
		return dialog.informixLabel;
	}

	public static JLabel getPostgresLabel(OptionDialog dialog) {
		return dialog.postgresLabel;
	}

	public static JLabel getMysqlLabel(OptionDialog dialog) {
		return dialog.mysqlLabel;
	}

	public static JLabel getGenericLabel(OptionDialog dialog) {
		return dialog.genericLabel;
	}

	/**
	 * The datatype combo accessors, in the same dialect order as the layout's second column.
	 */
	public static AutoCompleteComboBox getOracle9iDatatypeCombo(OptionDialog dialog) {
		return dialog.oracle9iDatatypeCombo;
	}

	public static AutoCompleteComboBox getOracle8iDatatypeCombo(OptionDialog dialog) {
		return dialog.oracle8iDatatypeCombo;
	}

	public static AutoCompleteComboBox getDb2v7DatatypeCombo(OptionDialog dialog) {
		return dialog.db2v7DatatypeCombo;
	}

	public static AutoCompleteComboBox getDb2v8DatatypeCombo(OptionDialog dialog) {
		return dialog.db2v8DatatypeCombo;
	}

	public static AutoCompleteComboBox getSqlServer2000DatatypeCombo(OptionDialog dialog) {
		return dialog.sqlServer2000DatatypeCombo;
	}

	public static AutoCompleteComboBox getSqlServer7DatatypeCombo(OptionDialog dialog) {
		return dialog.sqlServer7DatatypeCombo;
	}

	public static AutoCompleteComboBox getSybaseAseDatatypeCombo(OptionDialog dialog) {
		return dialog.sybaseAseDatatypeCombo;
	}

	public static AutoCompleteComboBox getSybaseAnywhereDatatypeCombo(OptionDialog dialog) {
		return dialog.sybaseAnywhereDatatypeCombo;
	}

	public static AutoCompleteComboBox getInformixDatatypeCombo(OptionDialog dialog) {
		return dialog.informixDatatypeCombo;
	}

	public static AutoCompleteComboBox getPostgresDatatypeCombo(OptionDialog dialog) {
		return dialog.postgresDatatypeCombo;
	}

	public static AutoCompleteComboBox getMysqlDatatypeCombo(OptionDialog dialog) {
		return dialog.mysqlDatatypeCombo;
	}

	public static AutoCompleteComboBox getGenericDatatypeCombo(OptionDialog dialog) {
		return dialog.genericDatatypeCombo;
	}

	/**
	 * The format combo accessors, in the same dialect order as the layout's third column.
	 */
	public static AutoCompleteComboBox getOracle9iFormatValue(OptionDialog dialog) {
		return dialog.oracle9iFormatValue;
	}

	public static AutoCompleteComboBox getOracle8iFormatValue(OptionDialog dialog) {
		return dialog.oracle8iFormatValue;
	}

	public static AutoCompleteComboBox getDb2v7FormatValue(OptionDialog dialog) {
		return dialog.db2v7FormatValue;
	}

	public static AutoCompleteComboBox getDb2v8FormatValue(OptionDialog dialog) {
		return dialog.db2v8FormatValue;
	}

	public static AutoCompleteComboBox getSqlServer2000FormatValue(OptionDialog dialog) {
		return dialog.sqlServer2000FormatValue;
	}

	public static AutoCompleteComboBox getSqlServer7FormatValue(OptionDialog dialog) {
		return dialog.sqlServer7FormatValue;
	}

	public static AutoCompleteComboBox getSybaseAseFormatValue(OptionDialog dialog) {
		return dialog.sybaseAseFormatValue;
	}

	public static AutoCompleteComboBox getSybaseAnywhereFormatValue(OptionDialog dialog) {
		return dialog.sybaseAnywhereFormatValue;
	}

	public static AutoCompleteComboBox getInformixFormatValue(OptionDialog dialog) {
		return dialog.informixFormatValue;
	}

	public static AutoCompleteComboBox getPostgresFormatValue(OptionDialog dialog) {
		return dialog.postgresFormatValue;
	}

	public static AutoCompleteComboBox getMysqlFormatValue(OptionDialog dialog) {
		return dialog.mysqlFormatValue;
	}

	public static AutoCompleteComboBox getGenericFormatValue(OptionDialog dialog) {
		return dialog.genericFormatValue;
	}

	/**
	 * The null format combo accessors, in the same dialect order as the layout's last column.
	 */
	public static AutoCompleteComboBox getOracle9iNullFormat(OptionDialog dialog) {
		return dialog.oracle9iNullFormat;
	}

	public static AutoCompleteComboBox getOracle8iNullFormat(OptionDialog dialog) {
		return dialog.oracle8iNullFormat;
	}

	public static AutoCompleteComboBox getDb2v7NullFormat(OptionDialog dialog) {
		return dialog.db2v7NullFormat;
	}

	public static AutoCompleteComboBox getDb2v8NullFormat(OptionDialog dialog) {
		return dialog.db2v8NullFormat;
	}

	public static AutoCompleteComboBox getSqlServer2000NullFormat(OptionDialog dialog) {
		return dialog.sqlServer2000NullFormat;
	}

	public static AutoCompleteComboBox getSqlServer7NullFormat(OptionDialog dialog) {
		return dialog.sqlServer7NullFormat;
	}

	public static AutoCompleteComboBox getSybaseAseNullFormat(OptionDialog dialog) {
		return dialog.sybaseAseNullFormat;
	}

	public static AutoCompleteComboBox getSybaseAnywhereNullFormat(OptionDialog dialog) {
		return dialog.sybaseAnywhereNullFormat;
	}

	public static AutoCompleteComboBox getInformixNullFormat(OptionDialog dialog) {
		return dialog.informixNullFormat;
	}

	public static AutoCompleteComboBox getPostgresNullFormat(OptionDialog dialog) {
		return dialog.postgresNullFormat;
	}

	public static AutoCompleteComboBox getMysqlNullFormat(OptionDialog dialog) {
		return dialog.mysqlNullFormat;
	}

	public static AutoCompleteComboBox getGenericNullFormat(OptionDialog dialog) {
		return dialog.genericNullFormat;
	}

}
