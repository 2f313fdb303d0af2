/*
 * A modal-style Swing dialog that exports the current query output of a ScriptEngine to a file or
 * to the system clipboard. open reuses one shared instance, swaps in the engine and reloads the
 * stored choices into the form. The results-type and data-format combos drive a CardLayout that
 * shows the matching options card. The Save and Clipboard buttons, Enter and Escape all go through
 * actionPerformed or key actions into export, which validates the target, builds a Writer and
 * hands the chosen rows to ResultExporter or the engine's text writer, then stores the form back
 * into the settings and hides the dialog.
 */
package app.ui;

import com.torsalor.datastudio.options.OptionSettings;
import com.torsalor.datastudio.options.OptionSettingsDefaults;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Properties;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

/**
 * Implements ActionListener itself so the three bottom buttons share one handler that dispatches
 * on the action commands set in buildUi.
 */
public final class SaveResultsDialog extends ResizableDialog implements ActionListener {
  /**
   * Source of every exported row set; replaced on each open call while the dialog object itself is
   * kept.
   */
  private ScriptEngine engine;
  /**
   * Holds three option cards (data, INSERT, blank) keyed by the card-name constants;
   * updateEnabledState picks which one is shown.
   */
  private JPanel cardPanel = new JPanel(new CardLayout());
  private JLabel fileLabel = new JLabel("File:");
  private JLabel encodingLabel = new JLabel("Encoding:");
  private JLabel platformLabel = new JLabel("Platform:");
  private JLabel resultsLabel = new JLabel("Results:");
  private JLabel dataFormatLabel = new JLabel("Data Format:");
  private JTextField fileField = new JTextField();
  private AutoCompleteComboBox encodingCombo = new AutoCompleteComboBox();
  private AutoCompleteComboBox platformCombo = new AutoCompleteComboBox();
  private AutoCompleteComboBox resultsTypeCombo = new AutoCompleteComboBox();
  private AutoCompleteComboBox dataFormatCombo = new AutoCompleteComboBox();
  private JCheckBox includeSqlCheck = new JCheckBox("Include SQL Statement", false);
  private JButton okButton = new JButton("Save to File");
  private JButton clipboardButton = new JButton("Save to Clipboard");
  private JButton cancelButton = new JButton("Cancel");
  private JButton browseButton = new JButton("...");
  /**
   * These display strings are both combo entries and the values compared with equals in
   * updateEnabledState, export and the listeners, so renaming one changes every comparison and any
   * stored setting that holds the old text.
   */
  private static final String delimitedDataType = "Delimited Data";
  private static final String insertStatementsType = "INSERT Statements";
  private static final String xmlDocumentType = "XML Document";
  private static final String htmlDocumentType = "HTML Document";
  private static final String excelWorksheetType = "Excel Worksheet";
  private static final String gridResultsType = "Grid Results";
  private static final String textResultsType = "Text Results";
  private static final String clientStatisticsType = "Client Statistics";
  private static final String explainPlanType = "Explain Plan";
  /**
   * export treats only the Unix entry as LF; any other selected text yields CR/LF.
   */
  private static final String windowsEolOption = "Windows (CR/LF) - EOL";
  private static final String unixEolOption = "Unix (LF) - EOL";
  /**
   * Card keys must match those passed to cardPanel.add in buildUi, or CardLayout.show silently
   * shows nothing new.
   */
  private static final String dataCardName = "DATA_CARD";
  private static final String insertCardName = "INSERT_CARD";
  private static final String blankCardName = "BLANK_CARD";
  /**
   * Created inside buildUi rather than at declaration, so it is null until the constructor has run
   * buildUi.
   */
  private AutoCompleteComboBox statementSeparatorCombo;
  /**
   * Static and filled once in the static block, so every dialog shares the same choice lists;
   * loadSettings also uses them to decide whether a stored value may be selected.
   */
  private static ArrayList statementSeparatorList = new ArrayList();
  private static ArrayList quoteIdentifierList = new ArrayList();
  private static ArrayList delimiterList = new ArrayList();
  private JTextField schemaNameField = new JTextField();
  private JTextField tableNameField = new JTextField();
  private JCheckBox includeCreateCheck = new JCheckBox();
  private AutoCompleteComboBox quoteIdentifierCombo = new AutoCompleteComboBox();
  private AutoCompleteComboBox delimiterCombo = new AutoCompleteComboBox();
  private JCheckBox includeColumnsCheck = new JCheckBox("Include columns as first row", true);
  private JCheckBox includeRowCountCheck = new JCheckBox("Include row count as first column", true);
  private JCheckBox setNullCheck = new JCheckBox("Set text to (null) on NULL value", true);
  private static ArrayList resultsTypeList = new ArrayList();
  private static ArrayList dataFormatList = new ArrayList();
  /**
   * Built in createRootPane and bound to Escape and Enter there.
   */
  private Action escAction;
  private Action enterAction;
  /**
   * Grid alternate-row colouring read from settings in loadSettings and passed only to the HTML
   * and Excel writers.
   */
  private boolean alternateRowColor = false;
  private Color alternateForeground = null;
  private Color alternateBackground = null;
  /**
   * The single dialog handed out by open; created on the first call and kept afterwards.
   */
  private static SaveResultsDialog instance = null;

  static {
    // Order here is the display order of each combo; the first entry is what a combo shows until
    // loadSettings selects something else.
    statementSeparatorList.add("GO");
    statementSeparatorList.add("/");
    statementSeparatorList.add(";");

    delimiterList.add(",");
    delimiterList.add(";");
    delimiterList.add("{tab}");
    delimiterList.add("{space}");

    quoteIdentifierList.add("\"");
    quoteIdentifierList.add("'");
    quoteIdentifierList.add("{none}");

    resultsTypeList.add(gridResultsType);
    resultsTypeList.add(textResultsType);
    resultsTypeList.add(clientStatisticsType);
    resultsTypeList.add(explainPlanType);

    dataFormatList.add(delimitedDataType);
    dataFormatList.add(insertStatementsType);
    dataFormatList.add(xmlDocumentType);
    dataFormatList.add(htmlDocumentType);
    dataFormatList.add(excelWorksheetType);
  }

  /**
   * Private so callers go through open, which keeps the single shared instance.
   */
  private SaveResultsDialog(Frame parent, ScriptEngine value) {
    super(parent, "Save Results", 550, 410);
    engine = value;
    buildUi();
  }

  /**
   * The parent frame is used only when the instance is first created; later calls keep the
   * original parent and only replace the engine before reloading settings.
   */
  public static SaveResultsDialog open(Frame parent, ScriptEngine value) {
    // Reuse the single shared instance.
    if (instance == null)
      instance = new SaveResultsDialog(parent, value);
    else
      instance.engine = value;
    instance.loadSettings();
    return instance;
  }

  /**
   * Reloads the stored choices before showing, so edits left in the form after a cancelled export
   * do not survive into the next showing.
   */
  public final void display() {
    loadSettings();
    setVisible(true);
  }

  /**
   * Builds the whole form once: a "Save to" block, a "Results As" block with the option cards, and
   * the button row, then attaches the combo listeners last.
   */
  private void buildUi() {
    JPanel mainPanel, savePanel, resultsPanel, buttonPanel;

    // initialize the panels
    savePanel = new JPanel();
    resultsPanel = new JPanel();
    buttonPanel = new JPanel();

    // The delimiter combo is editable and non-strict, so a typed delimiter such as "|" is accepted
    // and later passed through export unchanged.
    delimiterCombo.setEditable(true);
    delimiterCombo.strict = false;
    delimiterCombo.addItems(delimiterList);
    quoteIdentifierCombo.addItems(quoteIdentifierList);

    browseButton.addActionListener(new ActionListener() {
      public final void actionPerformed(ActionEvent e) {
        SaveResultsDialog.this.browseForFile();
      }
    });
    // Alt mnemonics: F for Save to File, C for Clipboard, A (from "Cancel") for Cancel.
    okButton.setMnemonic(KeyEvent.VK_F);
    clipboardButton.setMnemonic(KeyEvent.VK_C);
    cancelButton.setMnemonic(KeyEvent.VK_A);
    // These command strings are what actionPerformed compares against; changing one here without
    // changing it there disconnects the button.
    okButton.setActionCommand("Ok");
    clipboardButton.setActionCommand("Clipboard");
    cancelButton.setActionCommand("Cancel");
    okButton.addActionListener(this);
    clipboardButton.addActionListener(this);
    cancelButton.addActionListener(this);
    // Encoding display names; export converts the selected one back with
    // CharsetNames.javaEncodingFor.
    String[] arr = CharsetNames.getEncodingChoices();
    encodingCombo.addItems(arr);
    // Unix is added first, so it is the combo's initial entry before loadSettings picks a platform
    // default.
    ArrayList list = new ArrayList();
    list.add(unixEolOption);
    list.add(windowsEolOption);
    platformCombo.addItems(list);
    resultsTypeCombo.addItems(resultsTypeList);
    dataFormatCombo.addItems(dataFormatList);

    // create the layout for the "Save to" panel
    {
      // Labels, inputs and the browse button, with the widths 80, 370 and 25 given in the same
      // order.
      JComponent[][] critterArray = {{fileLabel,encodingLabel,platformLabel},
                                    {fileField,encodingCombo,platformCombo},
                                    {browseButton,null,null}};
      Dimension[] dimArray = {new Dimension(80, 20),new Dimension(370, 20),new Dimension(25, 20)};
      ColumnGridPanel formGrid;
      formGrid = new ColumnGridPanel(critterArray, dimArray);
      formGrid.setBorder(new EmptyBorder(0, 5, 0, 0));

      // START: "Save to" panel
      savePanel.setBorder(new CompoundBorder(new EmptyBorder(10, 10, 10, 10), new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED), " Save to ")));
      savePanel.setLayout(new BorderLayout());
      savePanel.add(formGrid, BorderLayout.CENTER);
    }

    // create the layout for the "Results as" panel
    {
      /* BUTTON AND SQL PANEL */
      {
        // create the layout for the "Results as" panel
        {
          JComponent[][] critterArray = {{resultsLabel,dataFormatLabel},
                                        {resultsTypeCombo,dataFormatCombo},
                                        {null,null}};
          Dimension[] dimArray = new Dimension[] {new Dimension(80, 20),new Dimension(370, 20),new Dimension(25, 20)};
          ColumnGridPanel formGrid;
          formGrid = new ColumnGridPanel(critterArray, dimArray);
          formGrid.setBorder(new EmptyBorder(0, 5, 0, 0));

          // Left inset lines the SQL check box up under the form grid above it.
          includeSqlCheck.setBorder(new EmptyBorder(5, 10, 0, 0));

          // START: "Results as" panel
          {
            JComponent[] checkboxArray = new JComponent[2];
            checkboxArray[0] = formGrid;
            checkboxArray[1] = includeSqlCheck;
            // Stacks the results/format combos above the Include SQL check box at the top of the
            // results panel.
            ComponentGrid checkboxPanel = new ComponentGrid(checkboxArray);

            resultsPanel.setBorder(new CompoundBorder(new EmptyBorder(0, 10, 5, 10),
                                                      new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED),
                                                                       " Results As ")));
            resultsPanel.setLayout(new BorderLayout());
            resultsPanel.add(checkboxPanel, BorderLayout.NORTH);

            {// build the content panel
              {// build the data panel
                {// build the data format panel
                  // Data Format
                  JLabel delimiterLabel;
                  JLabel quoteIdentifierLabel;
                  delimiterLabel = new JLabel("Delimiter:");
                  quoteIdentifierLabel = new JLabel("String quoted identifier:");
                  {
                    {
                      // Delimiter and quote pickers each get their own small label/combo grid so
                      // they can be stacked vertically.
                      JComponent[][] critterArray2 = {{delimiterLabel}, {delimiterCombo}};
                      Dimension[] dimArray2 = {new Dimension(60, 20), new Dimension(80, 20)};
                      ColumnGridPanel delimiterGrid = new ColumnGridPanel(critterArray2, dimArray2);
                      JComponent[][] critterArray3 = {{quoteIdentifierLabel}, {quoteIdentifierCombo}};
                      Dimension[] dimArray3 = {new Dimension(120, 20), new Dimension(80, 20)};
                      ColumnGridPanel quoteGrid = new ColumnGridPanel(critterArray3, dimArray3);
                      // Data Checkboxes
                      JComponent[] checkboxArray2 = new JComponent[3];
                      checkboxArray2[0] = includeColumnsCheck;
                      checkboxArray2[1] = includeRowCountCheck;
                      checkboxArray2[2] = setNullCheck;
                      ComponentGrid checkboxPanel2 = new ComponentGrid(checkboxArray2);
                      {
                        // stack the delimiter grid, the quote grid, and the check boxes together
                        JComponent[] dataArray1 = new JComponent[3];
                        dataArray1[0] = delimiterGrid;
                        dataArray1[1] = quoteGrid;
                        dataArray1[2] = checkboxPanel2;
                        // Adding checkboxPanel2 again to dataFormatPanel moves it there, since a
                        // Swing component has one parent, so the check boxes end up in the
                        // right-hand column of the two-column grid.
                        ComponentGrid dataDelimiterPanel = new ComponentGrid(dataArray1);
                        JPanel dataFormatPanel = new JPanel();
                        dataFormatPanel.setLayout(new GridLayout(1, 2));
                        dataFormatPanel.add(dataDelimiterPanel);
                        dataFormatPanel.add(checkboxPanel2);
                        dataFormatPanel.setBorder(new CompoundBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED), " Data Format "), new EmptyBorder(0, 0, 0, 0)));
                        // Shown for Text Results, where none of the data or INSERT options apply.
                        JPanel noOptionsPanel = new JPanel();
                        noOptionsPanel.setBorder(new CompoundBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED), " No Options "), new EmptyBorder(0, 0, 0, 0)));
                        {// insert format panel
                          // build the "INSERT format" panel
                          schemaNameField = new JTextField("<SCHEMA_NAME>");
                          // Placeholder texts in the schema and table fields are sent as typed to
                          // writeScript unless the user replaces them.
                          tableNameField = new JTextField("<TABLE_NAME>");
                          // build the left-side of the panel
                          ColumnGridPanel schemaGrid;
                          {
                            JLabel schemaLabel = new JLabel("Schema name:");
                            JComponent[][] critterArray4 = {{schemaLabel}, {schemaNameField}};
                            Dimension[] dimArray4 = {new Dimension(70, 20), new Dimension(160, 20)};
                            schemaGrid = new ColumnGridPanel(critterArray4, dimArray4);
                          }
                          ColumnGridPanel tableGrid;
                          {
                            JLabel tableLabel = new JLabel("Table name:");
                            JComponent[][] critterArray5 = {{tableLabel}, {tableNameField}};
                            Dimension[] dimArray5 = {new Dimension(70, 20), new Dimension(160, 20)};
                            tableGrid = new ColumnGridPanel(critterArray5, dimArray5);
                          }
                          // Replaces the field's earlier check box, so this instance, checked by
                          // default, is the one in the layout and the one loadSettings sets.
                          includeCreateCheck = new JCheckBox("Include table CREATE as first statement", true);
                          includeCreateCheck.setBorder(new EmptyBorder(5, 5, 0, 0));
                          {
                            JLabel statementSeparatorLabel = new JLabel("Statement separator:");
                            // Filled from the static separator list; export passes the selected
                            // entry to writeScript as the statement separator.
                            statementSeparatorCombo = new AutoCompleteComboBox();
                            statementSeparatorCombo.addItems(statementSeparatorList);
                            JComponent[][] critterArray6 = {{statementSeparatorLabel}, {statementSeparatorCombo}};
                            Dimension[] dimArray6 = {new Dimension(120, 20), new Dimension(75, 20)};
                            ColumnGridPanel statementSeparatorGrid = new ColumnGridPanel(critterArray6, dimArray6);
                            // INSERT Checkboxes
                            JComponent[] checkboxArray3 = new JComponent[2];
                            checkboxArray3[0] = statementSeparatorGrid;
                            checkboxArray3[1] = includeCreateCheck;
                            ComponentGrid checkboxPanel3 = new ComponentGrid(checkboxArray3);
                            // stack the scheme grid, the table grid, and the check boxes together
                            JComponent[] insertArray1 = new JComponent[3];
                            insertArray1[0] = schemaGrid;
                            insertArray1[1] = tableGrid;
                            insertArray1[2] = checkboxPanel3;
                            ComponentGrid insertPanel = new ComponentGrid(insertArray1);
                            // build the insert format panel
                            JPanel insertFormatPanel = new JPanel();
                            insertFormatPanel.setLayout(new GridLayout(1, 2));
                            insertFormatPanel.add(insertPanel);
                            // As with the data card, re-adding checkboxPanel3 moves it into the
                            // right column of this panel.
                            insertFormatPanel.add(checkboxPanel3);
                            insertFormatPanel.setBorder(new CompoundBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED), " INSERT Format "), new EmptyBorder(0, 0, 0, 0)));
                            // START: data format panel
                            cardPanel.add(dataFormatPanel, dataCardName);
                            // Registration order makes the data card the one shown first;
                            // updateEnabledState switches it as soon as settings are loaded.
                            cardPanel.add(insertFormatPanel, insertCardName);
                            cardPanel.add(noOptionsPanel, blankCardName);
                          }
                        }// insert format panel
                      }
                    }
                  }
                }// data format panel
              }// data panel
              // The option cards sit below the results/format combos inside the results panel.
              resultsPanel.add(cardPanel, BorderLayout.SOUTH);
              // END: results panel
            }// build the content panel
          }
        }
      }
    }
    // END: "Results as" panel

    // START: components for button window panel
    buttonPanel.setLayout(DateFormats.isMac() ? new FlowLayout(FlowLayout.CENTER) : new FlowLayout(FlowLayout.RIGHT));
    // The row is centred on macOS and right-aligned elsewhere; buttons read Clipboard, Save to
    // File, Cancel from left to right.
    buttonPanel.setBorder(new EmptyBorder(0, 5, 5, 5));
    buttonPanel.add(clipboardButton);
    buttonPanel.add(okButton);
    buttonPanel.add(cancelButton);
    // END: components for button window panel

    // START: Main Panel
    mainPanel = new JPanel();
    // Save target on top, results options in the middle, buttons at the bottom.
    mainPanel.setLayout(new BorderLayout());
    mainPanel.add(savePanel, BorderLayout.NORTH);
    mainPanel.add(resultsPanel, BorderLayout.CENTER);
    mainPanel.add(buttonPanel, BorderLayout.SOUTH);

    // END: Main Panel
    //////////////////
    // Add components to the window.
    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(mainPanel, BorderLayout.CENTER);

    // add listeners after components added:
    dataFormatCombo.addItemListener(new ItemListener() {
      public final void itemStateChanged(ItemEvent event) {
        // Only SELECTED events matter; a combo change also fires a DESELECTED event for the old
        // item, which would otherwise refresh twice.
        if (event.getStateChange() == ItemEvent.SELECTED)
          SaveResultsDialog.this.updateFormat();
      }
    });
    resultsTypeCombo.addItemListener(new ItemListener() {
      public final void itemStateChanged(ItemEvent event) {
        if (event.getStateChange() == ItemEvent.SELECTED) {
          // For Text Results this repeats the text branch of updateEnabledState directly; for any
          // other type it defers to updateFormat so the data-format choice picks the card.
          CardLayout cl = (CardLayout) SaveResultsDialog.this.getCardPanel().getLayout();
          String item;

          item = (String) SaveResultsDialog.this.getResultsTypeCombo().getSelectedItem();
          // Text Results has no data format, so the format combo is disabled, the blank card is
          // shown and the SQL check box becomes available.
          if (item.equals(SaveResultsDialog.getTextResultsType())) {
            SaveResultsDialog.this.getIncludeSqlCheck().setVisible(true);
            SaveResultsDialog.this.clipboardButton.setEnabled(true);
            SaveResultsDialog.this.getDataFormatCombo().setEnabled(false);
            SaveResultsDialog.this.getCardPanel().setEnabled(false);
            cl.show(SaveResultsDialog.this.getCardPanel(), SaveResultsDialog.getBlankCardName());
          }
          else {// results as is not Text Results
            SaveResultsDialog.this.getDataFormatCombo().setEnabled(true);
            SaveResultsDialog.this.getCardPanel().setEnabled(true);

            SaveResultsDialog.this.updateFormat();
          } // end of else results as is not Text Results
        }
      }
    });
  }

  /**
   * Single place that maps the current results type and data format to the visible card, the SQL
   * check box and which combos or buttons are enabled; called after loading settings and on each
   * format change.
   */
  private void updateEnabledState() {
    CardLayout cl = (CardLayout) cardPanel.getLayout();
    String dataFormat = (String) dataFormatCombo.getSelectedItem();
    String item = (String) resultsTypeCombo.getSelectedItem();

    // Re-enabled first so that leaving Excel Worksheet restores the clipboard button, which only
    // the Excel branch turns off.
    clipboardButton.setEnabled(true);

    // Text Results ignores the data format entirely, including the delimiter and quote pickers.
    if (item.equals(textResultsType)) {
      includeSqlCheck.setVisible(true);
      dataFormatCombo.setEnabled(false);
      cardPanel.setEnabled(false);
      cl.show(cardPanel, blankCardName);
    }
    else {
      dataFormatCombo.setEnabled(true);
      cardPanel.setEnabled(true);

      // INSERT Statements uses its own card; the SQL check box is hidden because writeScript does
      // not take it.
      if (dataFormat.equals(insertStatementsType)) {
        cl.show(cardPanel, insertCardName);
        includeSqlCheck.setVisible(false);
      }
      else if (dataFormat.equals(delimitedDataType)) {
        cl.show(cardPanel, dataCardName);
        includeSqlCheck.setVisible(false);
        delimiterCombo.setEnabled(true);
        quoteIdentifierCombo.setEnabled(true);
      }
      else if (dataFormat.equals(xmlDocumentType)) {
        cl.show(cardPanel, dataCardName);
        includeSqlCheck.setVisible(false);
        delimiterCombo.setEnabled(false);
        quoteIdentifierCombo.setEnabled(true);
      }
      else if (dataFormat.equals(htmlDocumentType)) {
        cl.show(cardPanel, dataCardName);
        includeSqlCheck.setVisible(true);
        delimiterCombo.setEnabled(false);
        quoteIdentifierCombo.setEnabled(true);
      }
      else if (dataFormat.equals(excelWorksheetType)) {
        // Excel output is written straight to the file stream in export, so there is no text for
        // the clipboard and the clipboard button is disabled; neither delimiter nor quote applies.
        cl.show(cardPanel, dataCardName);
        includeSqlCheck.setVisible(true);
        delimiterCombo.setEnabled(false);
        quoteIdentifierCombo.setEnabled(false);
        clipboardButton.setEnabled(false);
      }
    }
  }

  /**
   * Reads every stored choice and writes it into the form, then recomputes enabled state; it
   * touches only widgets, not the engine.
   */
  private void loadSettings() {
    String directoryValue, encodingValue, platformValue;
    String separatorValue;
    boolean sqlStatementValue, createStatementValue;
    String quoteValue, delimiterValue;
    String resultsType, dataFormat;
    boolean includeColumns, includeRowCount, setNullToNull;

    // read the default values
    directoryValue = OptionSettings.getProperty("exportResults.resultsLastDirectory", "");
    // An empty encoding or platform means nothing was stored yet; both fall back further down.
    encodingValue = OptionSettings.getProperty("saveResults.encodeName", "");
    platformValue = OptionSettings.getProperty("saveResults.platName", "");
    sqlStatementValue = OptionSettings.getPropertyBool("saveResults.includesqlstmt", false);
    createStatementValue = OptionSettings.getPropertyBool("saveResults.includecreatestmt", true);
    resultsType = OptionSettings.getProperty("saveResults.resultstype", "");
    dataFormat = OptionSettings.getProperty("saveResults.dataformat", "");
    delimiterValue = OptionSettings.getProperty("saveResults.delimiter", ",");
    quoteValue = OptionSettings.getProperty("saveResults.quoteidentifier", "\"");
    includeColumns = OptionSettings.getPropertyBool("saveResults.includecolumns", false);
    includeRowCount = OptionSettings.getPropertyBool("saveResults.includerowcount", false);
    setNullToNull = OptionSettings.getPropertyBool("saveResults.setnulltonull", true);

    // Alternate-row colours come from the grid options and are kept in fields for the HTML and
    // Excel writers.
    alternateRowColor = OptionSettings.getPropertyBool("gridresults.alternaterowcolor", false);
    alternateForeground =
      OptionSettings.getPropertyColor("gridresults.alternateforeground", OptionSettingsDefaults.GRID_RESULTS_ALTERNATE_ROW_FOREGROUND);
    alternateBackground =
      OptionSettings.getPropertyColor("gridresults.alternatebackground", OptionSettingsDefaults.GRID_RESULTS_ALTERNATE_ROW_BACKGROUND);

    // The separator default comes from the script options, not from a saveResults key, and
    // saveSettings does not write it back.
    separatorValue = OptionSettings.getProperty("scripts.statementseparator", "GO");

    // format the saved directory.
    if ((directoryValue.length() > 0) && (!directoryValue.endsWith("/")) && (!directoryValue.endsWith("\\")))
      directoryValue = directoryValue + File.separator;

    // set the fields with the values.
    fileField.setText(directoryValue);
    // Index 0 is selected first and again on an exception, so the first encoding choice is the
    // fallback when the stored name cannot be selected.
    encodingCombo.setSelectedIndex(0); // default
    try {
      encodingCombo.setSelectedItem(encodingValue);
    }
    catch (Exception e) {
      encodingCombo.setSelectedIndex(0); // default
    }
    // With nothing stored the platform follows the host: Windows hosts get CR/LF, others LF.
    if (platformValue.length() == 0)
      platformValue = DateFormats.isWindows() ? windowsEolOption : unixEolOption;
    platformCombo.setSelectedItem(platformValue);
    // A stored separator is applied only if it is one of the listed ones; anything else leaves the
    // combo on its current entry. The quote and delimiter steps below follow the same rule, so a
    // custom typed delimiter is not restored.
    if (statementSeparatorList.contains(separatorValue))
      statementSeparatorCombo.selectByText(separatorValue);
    includeSqlCheck.setSelected(sqlStatementValue);
    includeCreateCheck.setSelected(createStatementValue);

    // data format parameters

    // quote identifier
    if (quoteIdentifierList.contains(quoteValue))
      quoteIdentifierCombo.selectByText(quoteValue);

    // delimiter
    if (delimiterList.contains(delimiterValue))
      delimiterCombo.selectByText(delimiterValue);

    // results type
    if (resultsType.length() > 0)
      resultsTypeCombo.selectByText(resultsType);

    // data format
    if (dataFormat.length() > 0)
      dataFormatCombo.selectByText(dataFormat);

    // delimiter options
    includeColumnsCheck.setSelected(includeColumns);
    // These check boxes are filled from settings, so their constructor defaults only matter before
    // the first load.
    includeRowCountCheck.setSelected(includeRowCount);
    setNullCheck.setSelected(setNullToNull);

    // set the enabled state of property boxes.
    updateEnabledState();
  }

  /**
   * Writes the current form back into the application settings after an export; called from export
   * only, never on cancel.
   */
  private void saveSettings() {
    String encodeValue, platValue;
    File file;
    String directoryValue;

    encodeValue = (String) encodingCombo.getSelectedItem();
    platValue = (String) platformCombo.getSelectedItem();

    // determine if default directory needs updating.
    file = new File(fileField.getText());
    // Keeps only the folder of the target, e.g. "/tmp/out.txt" stores "/tmp"; a bare "out.txt" has
    // no parent and stores "", and loadSettings later adds a trailing separator to non-empty
    // folders.
    directoryValue = file.getParent();

    if (directoryValue == null)
      directoryValue = "";

    // save the values
    Properties dsProps = AppConfig.getSettings();
    // The same last-directory key is read by browseForFile to start the chooser there.
    dsProps.setProperty("exportResults.resultsLastDirectory", directoryValue);
    dsProps.setProperty("saveResults.encodeName", encodeValue);
    dsProps.setProperty("saveResults.platName", platValue);
    dsProps.setProperty("saveResults.includesqlstmt", String.valueOf(includeSqlCheck.isSelected()));
    dsProps.setProperty("saveResults.includecreatestmt", String.valueOf(includeCreateCheck.isSelected()));
    dsProps.setProperty("saveResults.resultstype", (String) resultsTypeCombo.getSelectedItem());
    dsProps.setProperty("saveResults.dataformat", (String) dataFormatCombo.getSelectedItem());
    dsProps.setProperty("saveResults.delimiter", (String) delimiterCombo.getSelectedItem());
    dsProps.setProperty("saveResults.quoteidentifier", (String) quoteIdentifierCombo.getSelectedItem());
    dsProps.setProperty("saveResults.includecolumns", String.valueOf(includeColumnsCheck.isSelected()));
    dsProps.setProperty("saveResults.includerowcount", String.valueOf(includeRowCountCheck.isSelected()));
    dsProps.setProperty("saveResults.setnulltonull", String.valueOf(setNullCheck.isSelected()));
    AppConfig.setSettings(dsProps);
  }

  /**
   * Lets the user pick a target file, starting in the last stored folder when it still exists, and
   * fills the file field with an extension chosen from the current format.
   */
  private void browseForFile() {
    JFileChooser fileChooser;
    int returnVal, loc;
    String lastDir;
    Properties dsProps;
    dsProps = AppConfig.getSettings();
    lastDir = dsProps.getProperty("exportResults.resultsLastDirectory", "");
    String newFile = null;
    File testDirFile;

    // use last directory folder if available
    if (lastDir.length() > 0) {
      // A stored folder that no longer exists is ignored and the chooser opens at its default
      // location.
      testDirFile = new File(lastDir);
      if (testDirFile.exists())
        fileChooser = new JFileChooser(lastDir);
      else
        fileChooser = new JFileChooser();
    }
    else
      fileChooser = new JFileChooser();
    fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);

    // Ok analyze if a file has been selected.
    returnVal = fileChooser.showDialog(this, "Select");
    if (returnVal == JFileChooser.APPROVE_OPTION) {
      // The chosen folder is stored right away, even if no export follows.
      dsProps.setProperty("exportResults.resultsLastDirectory", fileChooser.getSelectedFile().getParent());
      AppConfig.setSettings(dsProps);

      // get the file name and extension
      newFile = fileChooser.getSelectedFile().getAbsolutePath();
      // Only the file name itself is scanned for a dot, so a dot in a directory name does not
      // count.
      loc = fileChooser.getSelectedFile().getName().indexOf(".");

      // if a dot is not found, add the appropriate one
      if (loc == -1) {
        // The combo is disabled under Text Results, so only an enabled Excel Worksheet choice
        // gives ".xls"; e.g. "report" becomes "report.xls", while "report" under Delimited Data
        // becomes "report.txt".
        String type = (String) dataFormatCombo.getSelectedItem();
        if (dataFormatCombo.isEnabled() && type.equals(excelWorksheetType))
          newFile = newFile + ".xls";
        else
          newFile = newFile + ".txt";
      }
      // Whatever name is shown here is what export later validates and opens.
      fileField.setText(newFile);
    }
  }

  private void copyToClipboard() {
    StringSelection selection;
    // export(true) skips every file check and writes into a StringWriter, so it returns that text,
    // possibly empty, rather than null.
    String output = export( true );
    selection = new StringSelection( output );
    // The StringSelection is both contents and owner, which is the usual pattern when no ownership
    // callback is needed.
    getToolkit().getSystemClipboard().setContents(selection, selection);
  }

  /**
   * Only hides the dialog; the shared instance and its widgets are reused by the next open.
   */
  private void closeDialog() {
    setVisible(false);
  }

  private void saveAndClose() {
    // The returned text is only meaningful for clipboard exports, so it is ignored here.
    export( false );
  }

  /**
   * Runs the whole export: for a file it validates and opens the target, then for both targets it
   * maps the form to exporter parameters, writes, closes the writer, stores settings and hides the
   * dialog. Any early validation failure returns null and leaves the dialog open.
   */
  private String export( boolean copyToClipboard )
  {
    File file;
    String path, lineEnding;
    FileOutputStream out=null;
    Writer strWriter=null;
    int exportFormat=0;
    String delimiterValue=null;
    String quoteValue=null;
    boolean includeColumns=false, includeRowCount=false, setNullToNull=false;
    String encodingName = null;
    String platformName = null;
    String exportTextOutput = null;

    // All of these checks are for the file target only; the clipboard path always reaches the
    // writing step.
    if ( ! copyToClipboard ) {
      path = fileField.getText();

      // must have a file name
      if (path.length() < 1) {
        // Focus goes back to the empty field so the user can type a path immediately.
        OptionDialogs.showMessage(this, "You must specify a path name to save the results.", "File Name", JOptionPane.WARNING_MESSAGE);
        fileField.requestFocus();
        return null;
      }

      // If selected file exists
      file = new File(path);
      // A new file skips these questions; an existing one must be a regular file, confirmed for
      // overwrite, and writable.
      if (file.exists())   {
        // Disallow overwriting directories
        if (file.isDirectory()) {
          OptionDialogs.showMessage(this, "You have specified a directory. You must specify a file name and path.", "Directory", JOptionPane.WARNING_MESSAGE);
          return null;
        }

        // check if okay to overwrite
        if (OptionDialogs.showOptionDialog(this, "The file '" + file.getAbsolutePath() + "' exists. Do you want to overwrite it?", "Overwrite", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) != JOptionPane.YES_OPTION)
          return null;

        // reject read-only files
        if (! file.canWrite()) {
          // Permission is checked after the overwrite question, so the user may confirm first and
          // then be told the file is read-only.
          OptionDialogs.showMessage(this, "The file '" + file.getAbsolutePath() + "' is read-only. Access was denied", "Access Denied", JOptionPane.WARNING_MESSAGE);
          return null;
        }
      }


      // Open the file to see if it is accessible.
      try {
        // open the file for writing
        out = new FileOutputStream(path);
      }
      catch (Exception e1) {
        // Opening a FileOutputStream truncates an existing file, so from here on the old contents
        // are gone even if the later write fails.
        OptionDialogs.showMessage(this, "The file '" + file.getAbsolutePath() + "' is in use by another application and cannot be accessed.", "Open File", JOptionPane.ERROR_MESSAGE);
        return null;
      }
    }

    // ok: file is either new or correctly overwritable.
    // verify data format parameters are in order.

    // only delimited text has a delimiter
    String val = (String)dataFormatCombo.getSelectedItem();
    // Maps the format entry to a ResultExporter mode; only delimited data sets a delimiter, every
    // other mode leaves it null.
    if (val.equals(delimitedDataType)) {
      exportFormat = ResultExporter.MODE_TEXT;
      delimiterValue = (String)delimiterCombo.getSelectedItem();
      // The brace tokens in the list stand for characters that cannot be shown in the combo:
      // "{tab}" becomes a tab and "{space}" a single space; any other entry or typed text is used
      // as is.
      if (delimiterValue.equals("{tab}")) {
        delimiterValue = "\t";
      }
      else if (delimiterValue.equals("{space}")) {
        delimiterValue = " ";
      }
    }
    else {// data format is not delimited text
      if (val.equals(xmlDocumentType)) {
        exportFormat = ResultExporter.MODE_XML;
      }
      else if (val.equals(htmlDocumentType)) {
        exportFormat = ResultExporter.MODE_HTML;
      }
      else if (val.equals(insertStatementsType)) {
        // INSERT Statements and Excel Worksheet map to these two modes, handled by writeScript and
        // writeExcel below.
        exportFormat = ResultExporter.MODE_UNUSED_4;
      }
      else if (val.equals(excelWorksheetType)) {
        exportFormat = ResultExporter.MODE_UNUSED_5;
      }
    } // end of else data format is not delimited text

    // quote identifier
    val = (String)quoteIdentifierCombo.getSelectedItem();
    // "{none}" becomes null so the exporters receive no quote string at all.
    if ((val != null) && (val.equals("{none}")))
      val = null;
    quoteValue = val;

    if (includeColumnsCheck.isSelected())
      includeColumns = true;
    if (includeRowCountCheck.isSelected())
      includeRowCount = true;
    if (setNullCheck.isSelected())
      setNullToNull = true;

    // Converts the display name to a Java charset name; an empty result means the platform default
    // below.
    encodingName =
      CharsetNames.javaEncodingFor((String) encodingCombo.getSelectedItem());
    // Apply platform newline character: unix (LF) vs. windows (CR LF)
    platformName = (String) platformCombo.getSelectedItem();
    // E.g. "Unix (LF) - EOL" gives "\n"; the Windows entry, or any other text, gives "\r\n".
    lineEnding = platformName.equals(unixEolOption) ? "\n" : "\r\n";

    // Prepare file writer to write with requested encoding.
    if ( copyToClipboard ) {
      // Clipboard exports collect everything in memory; the text is read back after closing, which
      // a StringWriter allows.
      strWriter = new StringWriter();
    }
    else {// copy to file writer
      try {
        // An unknown charset name is printed and replaced by the platform default encoding rather
        // than stopping the export.
        if ( encodingName == null || encodingName.length() == 0 )
          strWriter = new OutputStreamWriter(out);
        else
          strWriter = new OutputStreamWriter(out, encodingName);
      }
      catch (UnsupportedEncodingException e1) {
        e1.printStackTrace();
        strWriter = new OutputStreamWriter(out);
      }
    } // end of else copy to file writer

    // stream the results to the file
    String item = (String) resultsTypeCombo.getSelectedItem();
    // Used by the text and HTML writers and by writeExcel; the other formats ignore it.
    boolean sqlStatement = includeSqlCheck.isSelected();

    // Text Results are rendered by the engine itself into a TextSink and then copied into the
    // writer as one string; an engine failure becomes an IOException so both failures show the
    // same warning.
    if (item.equals(textResultsType)) {
      try {
        // TextSink collects the text output. An exception from writeResults is printed and
        // reported as a failed write.
        TextSink textSink = new TextSink((StringBuffer) null);
        try {
          engine.writeResults(textSink, true, sqlStatement, lineEnding, false);
        }
        catch (Exception e) {
          e.printStackTrace();
          throw new IOException(e.toString());
        }
        strWriter.write(textSink.toString());
      } catch ( IOException e ) {
            OptionDialogs.showMessage(this,
                "Writing results to file has failed.",
                "Save Results",
                JOptionPane.WARNING_MESSAGE);
        }
    }
    else if (item.equals(gridResultsType) || item.equals(clientStatisticsType) || item.equals(explainPlanType)) {
      // table - client statistics, explain plan
      try {
        // get the table
        ArrayList results = null;
        // Picks the row set for the table-like results: client statistics, the explain-plan tree
        // or the engine's grid results.
        if (item.equals(clientStatisticsType))
          results = engine.getStatistics(0L);
        else if (item.equals(explainPlanType))
          results = engine.getTreeResults();
        else if (item.equals(gridResultsType))
          results = engine.results;

        // get the SQL statement details for the create statement
        ServerProfile connectionInfo = engine.profile;
        // Quoting characters and qualified-name support come from the connection profile and are
        // only used by the INSERT writer.
        boolean supportsQualifiedNames = SqlDialect.supportsQualifiedNames(connectionInfo);
        boolean includeCreateStatement = includeCreateCheck.isSelected();
        StringBuffer quotePrefixBuffer = new StringBuffer();
        StringBuffer quoteSuffixBuffer = new StringBuffer();
        SqlDialect.appendQuoteChars(connectionInfo, quotePrefixBuffer, quoteSuffixBuffer);
        String quotePrefix = quotePrefixBuffer.toString();
        String quoteSuffix = quoteSuffixBuffer.toString();
        // The separator is the combo's current entry even when the INSERT card is not shown; only
        // writeScript uses it.
        String statementSeparator = (String) statementSeparatorCombo.getSelectedItem();
        // Colours are encoded to strings once here for the HTML and Excel writers.
        String fgColor = OptionSettings.encodeColor(alternateForeground);
        String bgColor = OptionSettings.encodeColor(alternateBackground);

        // Each mode calls its own writer; the text and XML writers take the same parameters, HTML
        // adds the SQL flag and row colours.
        if (exportFormat == ResultExporter.MODE_TEXT) {
          ResultExporter.writeText(strWriter, results, delimiterValue, quoteValue, includeColumns, includeRowCount, setNullToNull, lineEnding);
        }
        else if (exportFormat == ResultExporter.MODE_XML) {
          ResultExporter.writeXml(strWriter, results, delimiterValue, quoteValue, includeColumns, includeRowCount, setNullToNull, lineEnding);
        }
        else if (exportFormat == ResultExporter.MODE_HTML) {
          ResultExporter.writeHtml(strWriter, results, delimiterValue, quoteValue, sqlStatement, includeColumns, includeRowCount, setNullToNull, lineEnding, alternateRowColor, bgColor, fgColor);
        }
        else if (exportFormat == ResultExporter.MODE_UNUSED_4) {
          // Schema and table names are taken from the fields as typed, including any placeholder
          // text.
          ResultExporter.writeScript(connectionInfo, strWriter, results, schemaNameField.getText(), tableNameField.getText(), supportsQualifiedNames, includeCreateStatement, quotePrefix, quoteSuffix, statementSeparator, lineEnding);
        }
        else if (exportFormat == ResultExporter.MODE_UNUSED_5) {
          // check if the output is file or string...
          if (! copyToClipboard )
            ResultExporter.writeExcel(out, results, sqlStatement, includeColumns, includeRowCount, setNullToNull, lineEnding, alternateRowColor, bgColor, fgColor);
        }
      } catch ( IOException e ) {
        OptionDialogs.showMessage(this,
                              "Writing results to file has failed.",
                              "Save Results",
                              JOptionPane.WARNING_MESSAGE);
      }
    }

    // Close the file writer
    try {
      // Closing the OutputStreamWriter flushes its encoder buffer into the stream; without it the
      // tail of the text output could be lost. For the clipboard there is no file stream and this
      // close leaves the StringWriter readable.
      strWriter.close();
      if (out != null){
      out.flush();
      out.close();
      }
    }
    catch (IOException ex) {
        ex.printStackTrace();
        OptionDialogs.showMessage(this,
                              "Writing results to file has failed.",
                              "Save Results",
                              JOptionPane.WARNING_MESSAGE);
    }

    // Settings are stored and the dialog hidden after any attempt past validation, including one
    // whose write reported a failure.
    saveSettings();
    setVisible(false);

    if ( copyToClipboard ) {
      // Only the clipboard path holds a StringWriter, so this cast is safe only under that flag.
      StringWriter stringWriter = (StringWriter) strWriter;
      exportTextOutput = stringWriter.getBuffer().toString();
    }

    return exportTextOutput;
  }

  /**
   * Handle ok, cancel and clipboard events.
   */
  public final void actionPerformed(ActionEvent event) {
    // Commands come from the setActionCommand calls in buildUi.
    String buttonName = event.getActionCommand();

    if (buttonName.equals("Ok"))
      saveAndClose();
    else if (buttonName.equals("Cancel"))
      closeDialog();
    else if (buttonName.equals("Clipboard"))
      copyToClipboard();
  }

  @Override
  public final JRootPane createRootPane() {
    // Escape hides the dialog and Enter starts a file save, the same as Cancel and Save to File.
    escAction = new AbstractAction("ESC_CANCEL") {
		public final void actionPerformed(ActionEvent e) {
      SaveResultsDialog.this.cancelFromKey();
    }
    };

		enterAction = new AbstractAction("ENTER_OK") {
		public final void actionPerformed(ActionEvent e) {
      SaveResultsDialog.this.saveFromKey();
    }
    };

    JRootPane root = new JRootPane();
    // Bound WHEN_ANCESTOR_OF_FOCUSED_COMPONENT so the keys work while any field or combo inside
    // the dialog has focus.
    InputMap imap = root.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    imap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "ESC_CANCEL");
    root.getActionMap().put("ESC_CANCEL", escAction);
    imap = root.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    imap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "ENTER_OK");
    root.getActionMap().put("ENTER_OK", enterAction);

    return root;
  }
  /**
   * Used by the combo listeners so any format change runs the full enabled-state rules in
   * updateEnabledState.
   */
  private void updateFormat() {
    updateEnabledState();
  }
  private JPanel getCardPanel() {
    return cardPanel;
  }
  private AutoCompleteComboBox getResultsTypeCombo() {
    return resultsTypeCombo;
  }
  private static String getTextResultsType() {
    return textResultsType;
  }
  private JCheckBox getIncludeSqlCheck() {
    return includeSqlCheck;
  }
  private AutoCompleteComboBox getDataFormatCombo() {
    return dataFormatCombo;
  }
  private static String getBlankCardName() {
    return blankCardName;
  }
  /**
   * Key-bound entry points, so the Escape and Enter actions behave exactly like the Cancel and
   * Save to File buttons.
   */
  private void cancelFromKey() {
    closeDialog();
  }
  private void saveFromKey() {
    saveAndClose();
  }
}
