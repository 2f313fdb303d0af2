/*
 * Shows one archive log record in a single-tab dialog of read-only fields. The constructor builds
 * the layout first and only then fills the fields from the record it is given, so every text field
 * already sits in its panel when populateFields writes to it. buildLayout prepares the tab arrays
 * that the getTab accessors serve, then has loadNames arrange the fields into four stacked groups.
 * buildResult copies only the name field into a fresh draft record and returns a spec of kind 1.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.sql.Connection;
import java.text.DateFormat;
import java.text.FieldPosition;
import java.util.Locale;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public final class ArchiveLogDialog extends DialogBase {

  /**
   * The single tab name sizes tabPanels and tabIcons and is what getTabCount reports, so the index
   * accessors accept only index 0.
   */
  private static final String[] tabNames = { "General" };

  private JPanel[] tabPanels = null;
  private Icon[] tabIcons = null;

  /**
   * archiveLog holds the record passed to the constructor, while draftLog is replaced on each
   * buildResult call.
   */
  private ArchiveLogRecord archiveLog;
  private ArchiveLogRecord draftLog;

  private JTextField nameField = new JTextField();
  private JTextField sequenceField = new JTextField();
  private JTextField sizeField = new JTextField();
  private JTextField archivalTimeField = new JTextField();
  private JTextField firstChangeNumberField = new JTextField();
  private JTextField firstChangeTimeField = new JTextField();
  private JTextField lastChangeNumberField = new JTextField();
  private JTextField lastChangeTimeField = new JTextField();


  public ArchiveLogDialog(JFrame parent, ServerProfile connInfo, Connection conn,
                          ArchiveLogRecord priorLog, int mode) {
    // Passes a fixed 455 by 440 dialog size and the caller's mode on to DialogBase.
    super(parent, "Archive Log", 455, 440, connInfo, conn, mode);

    buildLayout();

    archiveLog = priorLog;
    // A null record leaves every field empty, since populateFields returns at once.
    populateFields(archiveLog);

    // In mode 1 the name field shows a placeholder in place of whatever name the record supplied,
    // because the record was already copied in above.
    if (mode == 1) {
      nameField.setText("<NEW_ARCHIVELOG_NAME>");
    }
  }


  @Override
  public final void buildLayout() {
    // The panel and icon arrays are sized from tabNames and filled before super.buildLayout is
    // called; loadNames then lays its components into tabPanels[0].
    tabPanels = new JPanel[tabNames.length];
    tabPanels[0] = new JPanel();
    tabIcons = new Icon[tabNames.length];
    tabIcons[0] = IconLoader.getIcon("TAB_GENERAL");
    super.buildLayout();
    loadNames();
    setInitialFocus(nameField);
  }


  private void loadNames() {
    // Each pair gives the label column width and the field column width; the bordered change
    // groups use the narrower 260 field column.
    Dimension dim[] = {new Dimension(90, 20), new Dimension(300, 20)};
    Dimension dim2[] = {new Dimension(90, 20), new Dimension(260, 20)};
    // Every field is read-only, so the only name buildResult can pick up is what populateFields or
    // the mode 1 placeholder put there.
    nameField.setEditable(false);

    sequenceField.setEditable(false);
    sizeField.setEditable(false);
    archivalTimeField.setEditable(false);
    firstChangeNumberField.setEditable(false);
    firstChangeTimeField.setEditable(false);
    lastChangeNumberField.setEditable(false);
    lastChangeTimeField.setEditable(false);

    // Each grid takes a row of labels and a row of fields matched by position, so both rows must
    // keep the same order and length.
    JComponent comp1[][] = { { new JLabel("Name:")}, {nameField}};
    ColumnGridPanel name = new ColumnGridPanel(comp1, dim);

    JComponent comp2[][] = { { new JLabel("Sequence #:"), new JLabel("Size (K Bytes):"), new JLabel("Archival Time:")},
        {sequenceField, sizeField, archivalTimeField}};
    ColumnGridPanel checkpoint = new ColumnGridPanel(comp2, dim);

    String numberText = "Number:";
    String timeText = "Time:";
    JComponent comp3[][] = { { new JLabel(numberText), new JLabel(timeText)},
        {firstChangeNumberField, firstChangeTimeField}};
    ColumnGridPanel firstChange = new ColumnGridPanel(comp3, dim2);
    firstChange.setBorder(new CompoundBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED),
        " First Change "), new EmptyBorder(10, 10, 10, 10)));

    JComponent comp4[][] = { { new JLabel(numberText), new JLabel(timeText)},
        {lastChangeNumberField, lastChangeTimeField}};
    ColumnGridPanel lastChange = new ColumnGridPanel(comp4, dim2);
    lastChange.setBorder(new CompoundBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED),
        " Last Change "), new EmptyBorder(10, 10, 10, 10)));

    // The four groups are stacked in this order: name, sequence and size, first change, last
    // change.
    JComponent comp[] = { name, checkpoint, firstChange, lastChange};
    ComponentGrid grid = new ComponentGrid(comp);

    tabPanels[0].setLayout(new BorderLayout());
    tabPanels[0].setBorder(new EmptyBorder(10, 10, 10, 10));
    tabPanels[0].add(grid, BorderLayout.CENTER);
  }


  private void populateFields(ArchiveLogRecord logRec) {
    if (logRec == null) {
      return;
    }
    nameField.setText(logRec.name);
    // The completion time is formatted with the default locale's date-time format;
    // FieldPosition(0) is passed only because this format overload requires one.
    DateFormat df = DateFormats.getDateTimeFormat(Locale.getDefault());
    StringBuffer buf = new StringBuffer();
    df.format(logRec.completionTime, buf, new FieldPosition(0));
    archivalTimeField.setText(buf.toString());
    sequenceField.setText(logRec.sequence);
    firstChangeNumberField.setText(logRec.firstChange);
    firstChangeTimeField.setText(logRec.firstTime);
    lastChangeNumberField.setText(logRec.nextChange);
    lastChangeTimeField.setText(logRec.nextTime);
    // Both blocks and blockSize must be non-null, since longValue is called on each. For example
    // 2048 blocks of 512 bytes give 1048576 bytes, shown as 1024; the integer division drops any
    // part of a kilobyte.
    long sizeBytes = logRec.blocks.longValue() * logRec.blockSize.longValue();
    sizeField.setText(String.valueOf(sizeBytes / 1024));
  }


  private void readFieldsInto(ArchiveLogRecord logRec) {
    if (logRec == null) {
      return;
    }
    // Only the name is copied back, as the other fields are display-only.
    logRec.name = nameField.getText();
  }


  @Override
  public final FieldSpec buildResult() {
    // A new draft is built on every call, so nothing from an earlier call is reused.
    draftLog = new ArchiveLogRecord("");
    readFieldsInto(draftLog);
    FieldSpec spec = new FieldSpec();
    String clause = "";
    // The spec carries kind 1 and an empty name string, while the text read from the name field
    // stays in draftLog.
    spec.kind = 1;
    spec.name = clause;
    return spec;
  }


  @Override
  public final int getTabCount() {
    return tabNames.length;
  }


  @Override
  public final String getTabTitle(int index) {
    // Index 0 is the only valid index here; any other throws ArrayIndexOutOfBoundsException.
    return tabNames[index];
  }


  @Override
  public final JPanel getTabPanel(int index) {
    return tabPanels[index];
  }


  @Override
  public final Icon getTabIcon(int index) {
    return tabIcons[index];
  }

}
