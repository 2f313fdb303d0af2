/*
 * Builds a one-tab Swing dialog for defining a database sequence, either a new one or an existing
 * one loaded from a SequenceInfo. buildLayout picks one of three form layouts by asking dbObject
 * whether the target is Oracle, DB2 or PostgreSQL. Each of the three layouts creates the same set
 * of field objects, so the later load, save and disable steps can read them whether or not they
 * are on screen. Listeners on the direction buttons, and on DB2 also on the data type box, rewrite
 * the value fields so their signs and bounds fit the choice. loadSequence copies a stored
 * definition into the fields, saveSequence copies them back out, and buildResult checks that copy
 * and turns it into script text from SequenceScriptWriter or into an error description. The
 * constructors fix the call order: name editor first, then layout, then loading, then read-only
 * disabling.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.math.BigDecimal;
import java.sql.Connection;

import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The dialog itself is the ActionListener for the three cache radio buttons; see actionPerformed
 * at the end.
 */
public final class SequenceDialog extends DialogBase implements ActionListener {
   /**
    * Choices for the DB2 data type box. The DB2 type listener compares the selected item against
    * these exact strings to pick the value bounds.
    */
   private static final String[] TYPE_NAMES = new String[]{"SMALLINT", "INTEGER", "BIGINT", "DECIMAL"};
   /**
    * One entry, so there is one tab. Its length sizes tabPanels and tabIcons and is what
    * getTabCount reports.
    */
   private static final String[] TAB_NAMES = new String[]{"General"};
   /**
    * Null until buildLayout fills slot 0; the tab accessors at the end read it.
    */
   private JPanel[] tabPanels = null;
   private Icon[] tabIcons = null;
   /**
    * Built in each constructor before buildLayout, because every layout places it in the form and
    * buildLayout gives its nameField the initial focus.
    */
   private NameEditor namePanel;
   /**
    * Created by every layout but placed on screen only in the DB2 layout. saveSequence reads it
    * unconditionally.
    */
   private AutoCompleteComboBox dataTypeBox;
   private JTextField precisionField;
   private JRadioButton ascendingButton;
   private JRadioButton descendingButton;
   private JTextField minimumField;
   private JTextField maximumField;
   private JTextField intervalField;
   private JTextField initialField;
   private JCheckBox cycleCheck;
   private JCheckBox orderCheck;
   /**
    * The three cache buttons share one ButtonGroup, and Default starts selected. saveSequence maps
    * them to a null, "0" or typed cache value.
    */
   private JRadioButton defaultCacheButton;
   private JRadioButton noCacheButton;
   private JRadioButton sizeCacheButton;
   private JTextField cacheSizeField;
   private JLabel cacheSizeLabel;
   /**
    * Set only by the constructor that edits an existing sequence. It stays null for a new one.
    */
   private SequenceInfo original = null;
   /**
    * Replaced with a fresh SequenceInfo on each buildResult call, then filled from the form by
    * saveSequence.
    */
   private SequenceInfo draft = null;

   /**
    * Opens the dialog for a new sequence in the given database. No SequenceInfo is loaded, so the
    * fields keep the defaults of the chosen layout.
    */
   public SequenceDialog(Frame owner, ServerProfile info, Connection connection, String database, int mode) {
      super(owner, "Sequence", 525, 555, info, connection, mode);
      this.namePanel = new NameEditor(this.dbObject, this.connection, database, true);
      // Placeholder text that the user overwrites. buildResult checks whatever name is present
      // when the result is built.
      this.namePanel.setName("<NEW_SEQUENCE_NAME>");
      // The layout must come after namePanel exists, since each layout adds namePanel and
      // buildLayout focuses its nameField.
      this.buildLayout();
   }

   /**
    * Opens the dialog on an existing sequence. original must be non-null, because its database,
    * schema and name are read right away for the name editor.
    */
   public SequenceDialog(Frame owner, ServerProfile info, Connection connection, SequenceInfo original, int mode) {
      super(owner, "Sequence", 525, 555, info, connection, mode);
      this.original = original;
      this.namePanel = new NameEditor(this.dbObject, this.connection, this.original.database, this.original.schema, this.original.name, false);
      // The layout runs before loading because loadSequence writes into fields that only
      // buildLayout creates.
      this.buildLayout();
      this.loadSequence(this.original);
      // mode 3 shows an existing sequence read-only
      if (this.mode == 3) {
         this.disableFields();
      }
   }

   // Parses testVal (or number when testVal is null) and flips the sign so it matches the sequence direction.
   private static String toLimitString(String number, boolean positive, double defaultValue, String testVal) {
      Object b = null;

      BigDecimal limit;
      // A non-null testVal replaces number entirely. number is parsed only when testVal is null,
      // and unparseable text falls back to defaultValue.
      if (testVal != null) {
         try {
            limit = new BigDecimal(testVal);
         } catch (Exception ex) {
            // new BigDecimal(double) keeps the exact binary value. A default of 1.0 prints as "1",
            // and 9.223372036854776E18 prints as "9223372036854775808".
            limit = new BigDecimal(defaultValue);
         }
      } else {
         try {
            limit = new BigDecimal(number);
         } catch (Exception ex) {
            limit = new BigDecimal(defaultValue);
         }
      }

      // Flips the sign so it matches the direction. For example, number "5" with positive false
      // gives "-5", and "-3" with positive true gives "3". Zero is negated in the positive case
      // and stays "0". Unparseable "abc" with default 1.0 yields "-1" for the descending case.
      if (positive) {
         if (limit.floatValue() <= 0.0F) {
            limit = limit.negate();
         }
      } else if (limit.floatValue() >= 0.0F) {
         limit = limit.negate();
      }

      // BigDecimal.toString keeps the scale and notation of the parsed text, so "1E+3" comes back
      // as "1E+3", not "1000".
      return limit.toString();
   }

   @Override
   public final void buildLayout() {
      this.tabPanels = new JPanel[TAB_NAMES.length];
      this.tabPanels[0] = new JPanel();
      this.tabIcons = new Icon[TAB_NAMES.length];
      this.tabIcons[0] = IconLoader.getIcon("TAB_GENERAL");
      int heightDelta = 0;
      int widthDelta = 0;
      // When DateFormats.isMac() reports true, every layout gets 40 px more height. Only the wider
      // DB2 layout also gets 70 px more width.
      if (DateFormats.isMac()) {
         heightDelta = 40;
         widthDelta = 70;
      }

      // Oracle is tested first, then DB2, then PostgreSQL. Only the first match builds the tab.
      if (this.dbObject.isOracle()) {
         this.loadNames();
         this.setSize(525, 550 + heightDelta);
      } else if (this.dbObject.isDb2()) {
         this.buildDataTypeTab();
         this.setSize(525 + widthDelta, 550 + heightDelta);
      } else if (this.dbObject.postgreSql) {
         this.buildSimpleTab();
         this.setSize(525, 530 + heightDelta);
      }

      // Runs last, after tabPanels and tabIcons hold the finished tab.
      super.buildLayout();
      this.setInitialFocus(this.namePanel.nameField);
   }

   /**
    * Builds the Oracle form: a direction choice, the four value fields, the cycle and order
    * options and the cache choice. It has no data type or precision control.
    */
   private void loadNames() {
      this.tabPanels[0].setBorder(new EmptyBorder(10, 10, 10, 10));
      // Created but never added to this layout, so saveSequence can still read a selected item and
      // a precision text.
      this.dataTypeBox = new AutoCompleteComboBox();
      this.precisionField = new JTextField();
      this.ascendingButton = new JRadioButton("Ascending", true);
      this.descendingButton = new JRadioButton("Descending");
      this.minimumField = new JTextField("1");
      this.maximumField = new JTextField("999999999999999999999999999");
      this.intervalField = new JTextField("1");
      this.initialField = new JTextField("1");
      this.cycleCheck = new JCheckBox("Cycle Values");
      this.orderCheck = new JCheckBox("Order Values");
      this.defaultCacheButton = new JRadioButton("Default", true);
      this.noCacheButton = new JRadioButton("No Cache");
      this.sizeCacheButton = new JRadioButton("Size");
      this.cacheSizeField = new JTextField("20");
      this.cacheSizeLabel = new JLabel("values");

      // On each direction change, resets minimum and maximum to fixed ascending or descending
      // bounds and flips the signs of interval and initial. For example, interval "5" becomes "-5"
      // when Descending is chosen and "5" again on Ascending.
      ActionListener orderListener = new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent e) {
            String interval;
            String initial;
            if (ascendingButton.isSelected()) {
               minimumField.setText("1");
               maximumField.setText("999999999999999999999999999");
               interval = toLimitString(intervalField.getText(), true, 1.0, null);
               initial = toLimitString(initialField.getText(), true, 1.0, null);
            } else {
               minimumField.setText("-99999999999999999999999999");
               maximumField.setText("-1");
               interval = toLimitString(intervalField.getText(), false, 1.0, null);
               initial = toLimitString(initialField.getText(), false, 1.0, null);
            }

            intervalField.setText(interval);
            initialField.setText(initial);
         }
      };
      // In read-only mode 3 the direction buttons get no listener, so loading or clicking never
      // rewrites the value fields.
      if (this.mode != 3) {
         this.ascendingButton.addActionListener(orderListener);
         this.descendingButton.addActionListener(orderListener);
      }

      JPanel typePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
      // The ButtonGroup keeps Ascending and Descending exclusive, so the listener's isSelected
      // test sees exactly one of them.
      ButtonGroup typeGroup = new ButtonGroup();
      typeGroup.add(this.ascendingButton);
      typeGroup.add(this.descendingButton);
      typePanel.add(new JLabel("Type:"));
      typePanel.add(this.ascendingButton);
      typePanel.add(this.descendingButton);

      JPanel valuesPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
      valuesPanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED), " Values "));
      JLabel[] r1Labels = new JLabel[]{new JLabel("Minimum:"), new JLabel("Maximum:")};
      JComponent[] r1Components = new JComponent[]{this.minimumField, this.maximumField};
      JLabel[] r2Labels = new JLabel[]{new JLabel("Interval:"), new JLabel("Initial:")};
      JComponent[] r2Components = new JComponent[]{this.intervalField, this.initialField};
      // The minimum and maximum row gets 185 px fields for long bounds. The interval and initial
      // row gets 65 px fields.
      TwoColumnPanel r1Panel = new TwoColumnPanel(r1Labels, r1Components, new Dimension(60, 20), new Dimension(185, 20));
      TwoColumnPanel r2Panel = new TwoColumnPanel(r2Labels, r2Components, new Dimension(60, 20), new Dimension(65, 20));
      valuesPanel.add(r1Panel);
      valuesPanel.add(r2Panel);

      // Two grid rows, one for Cycle Values and one for Order Values.
      JPanel optionPanel = new JPanel(new GridLayout(2, 1));
      optionPanel.setBorder(new CompoundBorder(
         new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED), " Options "),
         new EmptyBorder(0, 10, 10, 10)
      ));
      // Puts the label text to the right of the check box.
      this.cycleCheck.setHorizontalTextPosition(SwingConstants.RIGHT);
      this.orderCheck.setHorizontalTextPosition(SwingConstants.RIGHT);
      optionPanel.add(this.cycleCheck);
      optionPanel.add(this.orderCheck);
      ButtonGroup cacheGroup = new ButtonGroup();
      cacheGroup.add(this.defaultCacheButton);
      cacheGroup.add(this.noCacheButton);
      cacheGroup.add(this.sizeCacheButton);
      JPanel defaultPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
      defaultPanel.add(this.defaultCacheButton);
      JPanel noCachePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
      noCachePanel.add(this.noCacheButton);
      JPanel sizePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
      this.cacheSizeField.setPreferredSize(new Dimension(80, 20));
      sizePanel.add(this.sizeCacheButton);
      sizePanel.add(this.cacheSizeField);
      sizePanel.add(this.cacheSizeLabel);
      // These action commands are what actionPerformed compares. Only "size" enables the cache
      // size field.
      this.defaultCacheButton.setActionCommand("default");
      this.defaultCacheButton.addActionListener(this);
      this.noCacheButton.addActionListener(this);
      this.noCacheButton.setActionCommand("no");
      this.sizeCacheButton.addActionListener(this);
      this.sizeCacheButton.setActionCommand("size");
      // The size field and its label start disabled because Default is the selected cache button.
      this.cacheSizeField.setEnabled(false);
      this.cacheSizeLabel.setEnabled(false);
      JComponent[] cacheContents = new JComponent[]{defaultPanel, noCachePanel, sizePanel};
      ComponentGrid cachePanel = new ComponentGrid(cacheContents);
      cachePanel.setBorder(new CompoundBorder(
         new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED), " Cache "), new EmptyBorder(0, 5, 0, 10)
      ));
      JComponent[] components = new JComponent[]{this.namePanel, typePanel, valuesPanel, optionPanel, cachePanel};
      ComponentGrid verticalPanel = new ComponentGrid(components);
      this.namePanel.defaultFocus = this.ascendingButton;
      this.tabPanels[0].setLayout(new BorderLayout());
      // "Center" is the BorderLayout.CENTER constraint, so the form fills the tab.
      this.tabPanels[0].add(verticalPanel, "Center");
   }

   /**
    * Builds the DB2 form. It is the Oracle form plus a data type box and a precision field, and
    * its value bounds follow the chosen integer type or the decimal precision.
    */
   private void buildDataTypeTab() {
      this.tabPanels[0].setBorder(new EmptyBorder(10, 10, 10, 10));
      this.dataTypeBox = new AutoCompleteComboBox(TYPE_NAMES);
      // The default precision of 15 matches the fallback the type listener uses when the precision
      // text is not an integer.
      this.precisionField = new JTextField("15");
      this.precisionField.setPreferredSize(new Dimension(40, 20));
      this.ascendingButton = new JRadioButton("Ascending", true);
      this.descendingButton = new JRadioButton("Descending");
      this.minimumField = new JTextField("1");
      this.maximumField = new JTextField("2147483647");
      this.intervalField = new JTextField("1");
      this.initialField = new JTextField("1");
      this.cycleCheck = new JCheckBox("Cycle Values");
      this.orderCheck = new JCheckBox("Order Values");
      this.defaultCacheButton = new JRadioButton("Default", true);
      this.noCacheButton = new JRadioButton("No Cache");
      this.sizeCacheButton = new JRadioButton("Size");
      this.cacheSizeField = new JTextField("20");
      this.cacheSizeLabel = new JLabel("values");
      // Recomputes all four value fields from the direction and data type. Ascending SMALLINT
      // gives 1 to 32767, and descending BIGINT gives -9223372036854775808 to -1. For DECIMAL, the
      // bound is precision nines, so precision "5" ascending gives maximum "99999". A precision of
      // zero or less runs the loop zero times, leaving "" or "-".
      ActionListener typeListener = new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent e) {
            String minimum;
            String maximum;
            String interval;
            String initial;
            if (ascendingButton.isSelected()) {
               minimum = "1";
               if (dataTypeBox.getSelectedItem().equals("SMALLINT")) {
                  maximum = "32767";
               } else if (dataTypeBox.getSelectedItem().equals("INTEGER")) {
                  maximum = "2147483647";
               } else if (dataTypeBox.getSelectedItem().equals("BIGINT")) {
                  maximum = "9223372036854775807";
               } else if (dataTypeBox.getSelectedItem().equals("DECIMAL")) {
                  int precision = 0;

                  try {
                     precision = Integer.parseInt(precisionField.getText());
                  } catch (Exception ex) {
                     precision = 15;
                  }

                  maximum = "";

                  for(int k = 0; k < precision; ++k) {
                     maximum = maximum + "9";
                  }
               } else {
                  maximum = "2147483647";
               }

               interval = toLimitString(intervalField.getText(), true, 1.0, null);
               initial = toLimitString(initialField.getText(), true, 1.0, null);
            } else {
               maximum = "-1";
               if (dataTypeBox.getSelectedItem().equals("SMALLINT")) {
                  minimum = "-32768";
               } else if (dataTypeBox.getSelectedItem().equals("INTEGER")) {
                  minimum = "-2147483648";
               } else if (dataTypeBox.getSelectedItem().equals("BIGINT")) {
                  minimum = "-9223372036854775808";
               } else if (dataTypeBox.getSelectedItem().equals("DECIMAL")) {
                  int precision = 0;

                  try {
                     precision = Integer.parseInt(precisionField.getText());
                  } catch (Exception ex) {
                     precision = 15;
                  }

                  minimum = "-";

                  for(int k = 0; k < precision; ++k) {
                     minimum = minimum + "9";
                  }
               } else {
                  minimum = "-2147483648";
               }

               interval = toLimitString(intervalField.getText(), false, 1.0, null);
               initial = toLimitString(initialField.getText(), false, 1.0, null);
            }

            minimumField.setText(minimum);
            maximumField.setText(maximum);
            intervalField.setText(interval);
            initialField.setText(initial);
         }
      };
      // INTEGER is selected before the listener is attached, so this selection leaves the defaults
      // alone; they already equal the ascending INTEGER bounds.
      this.dataTypeBox.selectByText("INTEGER");
      // In read-only mode 3 neither the direction buttons nor the type box get the listener.
      if (this.mode != 3) {
         this.ascendingButton.addActionListener(typeListener);
         this.descendingButton.addActionListener(typeListener);
         this.dataTypeBox.addActionListener(typeListener);
      }

      // For a plain text field, typing raises only insertUpdate and removeUpdate, which do nothing
      // here. A new precision therefore changes the bounds the next time the type box or a
      // direction button fires typeListener. This listener is added in every mode.
      this.precisionField.getDocument().addDocumentListener(new DocumentListener() {
         @Override
         public void changedUpdate(DocumentEvent e) {
            System.out.println("System Change");
            typeListener.actionPerformed(null);
         }

         @Override
         public void insertUpdate(DocumentEvent e) {
         }

         @Override
         public void removeUpdate(DocumentEvent e) {
         }
      });
      JPanel typePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
      ButtonGroup typeGroup = new ButtonGroup();
      typeGroup.add(this.ascendingButton);
      typeGroup.add(this.descendingButton);
      typePanel.add(new JLabel("Type:"));
      typePanel.add(this.ascendingButton);
      typePanel.add(this.descendingButton);
      // An empty 20 px label used as a gap between the direction buttons and the data type
      // controls.
      JLabel spaceLabel = new JLabel("");
      spaceLabel.setPreferredSize(new Dimension(20, 20));
      typePanel.add(spaceLabel);
      typePanel.add(new JLabel("Data Type:"));
      typePanel.add(this.dataTypeBox);
      typePanel.add(new JLabel("Precision:"));
      typePanel.add(this.precisionField);
      JPanel valuesPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
      valuesPanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED), " Values "));
      JLabel[] r1Labels = new JLabel[]{new JLabel("Minimum:"), new JLabel("Maximum:")};
      JComponent[] r1Components = new JComponent[]{this.minimumField, this.maximumField};
      JLabel[] r2Labels = new JLabel[]{new JLabel("Interval:"), new JLabel("Initial:")};
      JComponent[] r2Components = new JComponent[]{this.intervalField, this.initialField};
      TwoColumnPanel r1Panel = new TwoColumnPanel(r1Labels, r1Components, new Dimension(60, 20), new Dimension(185, 20));
      TwoColumnPanel r2Panel = new TwoColumnPanel(r2Labels, r2Components, new Dimension(60, 20), new Dimension(65, 20));
      valuesPanel.add(r1Panel);
      valuesPanel.add(r2Panel);

      JPanel optionPanel = new JPanel(new GridLayout(2, 1));
      optionPanel.setBorder(new CompoundBorder(
         new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED), " Options "), new EmptyBorder(0, 10, 10, 10)
      ));
      this.cycleCheck.setHorizontalTextPosition(SwingConstants.RIGHT);
      this.orderCheck.setHorizontalTextPosition(SwingConstants.RIGHT);
      optionPanel.add(this.cycleCheck);
      optionPanel.add(this.orderCheck);
      ButtonGroup cacheGroup = new ButtonGroup();
      cacheGroup.add(this.defaultCacheButton);
      cacheGroup.add(this.noCacheButton);
      cacheGroup.add(this.sizeCacheButton);
      JPanel defaultPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
      defaultPanel.add(this.defaultCacheButton);
      JPanel noCachePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
      noCachePanel.add(this.noCacheButton);
      JPanel sizePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
      this.cacheSizeField.setPreferredSize(new Dimension(80, 20));
      sizePanel.add(this.sizeCacheButton);
      sizePanel.add(this.cacheSizeField);
      sizePanel.add(this.cacheSizeLabel);
      this.defaultCacheButton.setActionCommand("default");
      this.defaultCacheButton.addActionListener(this);
      this.noCacheButton.addActionListener(this);
      this.noCacheButton.setActionCommand("no");
      this.sizeCacheButton.addActionListener(this);
      this.sizeCacheButton.setActionCommand("size");
      this.cacheSizeField.setEnabled(false);
      this.cacheSizeLabel.setEnabled(false);
      JComponent[] cacheContents = new JComponent[]{defaultPanel, noCachePanel, sizePanel};
      ComponentGrid cachePanel = new ComponentGrid(cacheContents);
      cachePanel.setBorder(new CompoundBorder(
         new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED), " Cache "), new EmptyBorder(0, 5, 0, 10)
      ));
      JComponent[] components = new JComponent[]{this.namePanel, typePanel, valuesPanel, optionPanel, cachePanel};
      ComponentGrid verticalPanel = new ComponentGrid(components);
      this.namePanel.defaultFocus = this.ascendingButton;
      this.tabPanels[0].setLayout(new BorderLayout());
      this.tabPanels[0].add(verticalPanel, "Center");
   }

   /**
    * Builds the PostgreSQL form: a direction choice, the four value fields, a single Cycle Values
    * option and the cache choice.
    */
   private void buildSimpleTab() {
      this.tabPanels[0].setBorder(new EmptyBorder(10, 10, 10, 10));
      // Neither component is placed in this layout. They exist in every mode because saveSequence
      // reads both without a null check.
      this.dataTypeBox = new AutoCompleteComboBox();
      this.precisionField = new JTextField();

      // Created but not placed in this layout. saveSequence and loadSequence still read and write
      // it.
      this.orderCheck = new JCheckBox("Order Values");
      this.ascendingButton = new JRadioButton("Ascending", true);
      this.descendingButton = new JRadioButton("Descending");
      this.minimumField = new JTextField("1");
      this.maximumField = new JTextField("9223372036854775807");
      this.intervalField = new JTextField("1");
      this.initialField = new JTextField("1");
      this.cycleCheck = new JCheckBox("Cycle Values");
      this.defaultCacheButton = new JRadioButton("Default", true);
      this.noCacheButton = new JRadioButton("No Cache");
      this.sizeCacheButton = new JRadioButton("Size");
      // The cache size starts at "1" here, against "20" in the other two layouts.
      this.cacheSizeField = new JTextField("1");
      this.cacheSizeLabel = new JLabel("values");

      // Rebuilds all four value fields with signs that match the direction. Interval and initial
      // are flipped as in the Oracle listener, for example "1" becomes "-1" on Descending.
      ActionListener typeListener = new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent e) {
            String minimum;
            String maximum;
            String interval;
            String initial;
            if (ascendingButton.isSelected()) {
               minimum = toLimitString(minimumField.getText(), true, 1.0, maximumField.getText());
               maximum = toLimitString(maximumField.getText(), true, 9.223372036854776E18, minimumField.getText());
               interval = toLimitString(intervalField.getText(), true, 1.0, null);
               initial = toLimitString(initialField.getText(), true, 1.0, null);
            } else {
               minimum = toLimitString(minimumField.getText(), false, 1.0, maximumField.getText());
               maximum = toLimitString(maximumField.getText(), false, 9.223372036854776E18, minimumField.getText());
               interval = toLimitString(intervalField.getText(), false, 1.0, null);
               initial = toLimitString(initialField.getText(), false, 1.0, null);
            }

            minimumField.setText(minimum);
            maximumField.setText(maximum);
            intervalField.setText(interval);
            initialField.setText(initial);
         }
      };
      // Attached in every mode. In mode 3 disableFields turns the buttons off, so they raise no
      // events.
      this.ascendingButton.addActionListener(typeListener);
      this.descendingButton.addActionListener(typeListener);
      JPanel typePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
      ButtonGroup typeGroup = new ButtonGroup();
      typeGroup.add(this.ascendingButton);
      typeGroup.add(this.descendingButton);
      typePanel.add(new JLabel("Type:"));
      typePanel.add(this.ascendingButton);
      typePanel.add(this.descendingButton);
      JPanel valuesPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
      valuesPanel.setBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED), " Values "));
      JLabel[] r1Labels = new JLabel[]{new JLabel("Minimum:"), new JLabel("Maximum:")};
      JComponent[] r1Components = new JComponent[]{this.minimumField, this.maximumField};
      JLabel[] r2Labels = new JLabel[]{new JLabel("Interval:"), new JLabel("Initial:")};
      JComponent[] r2Components = new JComponent[]{this.intervalField, this.initialField};
      TwoColumnPanel r1Panel = new TwoColumnPanel(r1Labels, r1Components, new Dimension(60, 20), new Dimension(185, 20));
      TwoColumnPanel r2Panel = new TwoColumnPanel(r2Labels, r2Components, new Dimension(60, 20), new Dimension(65, 20));
      valuesPanel.add(r1Panel);
      valuesPanel.add(r2Panel);

      // One grid row, because only Cycle Values is shown in this layout.
      JPanel optionPanel = new JPanel(new GridLayout(1, 1));
      optionPanel.setBorder(new CompoundBorder(
         new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED), " Options "), new EmptyBorder(0, 10, 10, 10)
      ));
      this.cycleCheck.setHorizontalTextPosition(SwingConstants.RIGHT);
      optionPanel.add(this.cycleCheck);
      ButtonGroup cacheGroup = new ButtonGroup();
      cacheGroup.add(this.defaultCacheButton);
      cacheGroup.add(this.noCacheButton);
      cacheGroup.add(this.sizeCacheButton);
      JPanel defaultPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
      defaultPanel.add(this.defaultCacheButton);
      JPanel noCache = new JPanel(new FlowLayout(FlowLayout.LEFT));
      noCache.add(this.noCacheButton);
      JPanel sizePanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
      this.cacheSizeField.setPreferredSize(new Dimension(80, 20));
      sizePanel.add(this.sizeCacheButton);
      sizePanel.add(this.cacheSizeField);
      sizePanel.add(this.cacheSizeLabel);
      this.defaultCacheButton.setActionCommand("default");
      this.defaultCacheButton.addActionListener(this);
      this.noCacheButton.addActionListener(this);
      this.noCacheButton.setActionCommand("no");
      this.sizeCacheButton.addActionListener(this);
      this.sizeCacheButton.setActionCommand("size");
      this.cacheSizeField.setEnabled(false);
      this.cacheSizeLabel.setEnabled(false);
      JComponent[] cacheContents = new JComponent[]{defaultPanel, noCache, sizePanel};
      ComponentGrid cachePanel = new ComponentGrid(cacheContents);
      cachePanel.setBorder(new CompoundBorder(
         new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED), " Cache "), new EmptyBorder(0, 5, 0, 10)
      ));
      JComponent[] components = new JComponent[]{this.namePanel, typePanel, valuesPanel, optionPanel, cachePanel};
      ComponentGrid verticalPanel = new ComponentGrid(components);
      this.namePanel.defaultFocus = this.ascendingButton;
      this.tabPanels[0].setLayout(new BorderLayout());
      this.tabPanels[0].add(verticalPanel, "Center");
   }

   /**
    * Turns off every value, option and cache control for read-only viewing. The null checks skip
    * any component a layout left unset, such as when buildLayout matched no database kind.
    */
   private void disableFields() {
      if (this.ascendingButton != null) {
         this.ascendingButton.setEnabled(false);
      }

      if (this.descendingButton != null) {
         this.descendingButton.setEnabled(false);
      }

      if (this.minimumField != null) {
         this.minimumField.setEnabled(false);
      }

      if (this.maximumField != null) {
         this.maximumField.setEnabled(false);
      }

      if (this.intervalField != null) {
         this.intervalField.setEnabled(false);
      }

      if (this.initialField != null) {
         this.initialField.setEnabled(false);
      }

      if (this.cycleCheck != null) {
         this.cycleCheck.setEnabled(false);
      }

      if (this.orderCheck != null) {
         this.orderCheck.setEnabled(false);
      }

      if (this.defaultCacheButton != null) {
         this.defaultCacheButton.setEnabled(false);
      }

      if (this.noCacheButton != null) {
         this.noCacheButton.setEnabled(false);
      }

      if (this.sizeCacheButton != null) {
         this.sizeCacheButton.setEnabled(false);
      }

      if (this.cacheSizeField != null) {
         this.cacheSizeField.setEnabled(false);
      }

      if (this.dataTypeBox != null) {
         this.dataTypeBox.setEnabled(false);
      }

      if (this.precisionField != null) {
         this.precisionField.setEnabled(false);
      }
   }

   @Override
   public final String getScript() {
      return this.namePanel.getDatabase();
   }

   /**
    * Copies a stored definition into the form. A null sequence leaves everything unchanged.
    */
   private void loadSequence(SequenceInfo sequence) {
      if (sequence != null) {
         this.namePanel.setName(sequence.name);
         this.namePanel.setDatabase(sequence.database);
         this.namePanel.loadSchemas(sequence.schema);
         // Selecting the type fires the DB2 type listener, which rewrites the limits, so it comes
         // before the loaded limits are filled in.
         if (this.dataTypeBox != null) {
            this.dataTypeBox.selectByText(sequence.dataType);
         }
         this.minimumField.setText(sequence.minimum);
         this.maximumField.setText(sequence.maximum);
         this.intervalField.setText(sequence.interval);
         this.initialField.setText(sequence.initial);
         this.cycleCheck.setSelected(sequence.cycle);
         this.orderCheck.setSelected(sequence.order);
         if (this.precisionField != null) {
            this.precisionField.setText(sequence.precision);
         }
         // Cache values map differently by database. On DB2, "0" and "1" both select No Cache.
         // Elsewhere only "0" does, so a cache of "1" selects Size with 1. Null always selects
         // Default.
         if (this.dbObject.isDb2()) {
            if (sequence.cache == null) {
               this.defaultCacheButton.setSelected(true);
            } else if (!sequence.cache.equals("0") && !sequence.cache.equals("1")) {
               this.sizeCacheButton.setSelected(true);
               this.cacheSizeField.setText(sequence.cache);
            } else {
               this.noCacheButton.setSelected(true);
            }
         } else if (sequence.cache == null) {
            this.defaultCacheButton.setSelected(true);
         } else if (sequence.cache.equals("0")) {
            this.noCacheButton.setSelected(true);
         } else {
            this.sizeCacheButton.setSelected(true);
            this.cacheSizeField.setText(sequence.cache);
         }

         // The direction is inferred from the sign of the stored interval, for example "-1"
         // selects Descending. setSelected raises no ActionEvent, so the loaded limits are not
         // rewritten.
         if (sequence.interval != null && sequence.interval.startsWith("-")) {
            this.descendingButton.setSelected(true);
         }
      }
   }

   /**
    * Copies the form into definition; a null definition is ignored. The cache becomes null for
    * Default, "0" for No Cache, or the typed size for Size.
    */
   private void saveSequence(SequenceInfo definition) {
      if (definition != null) {
         definition.name = this.namePanel.getName();
         definition.database = this.namePanel.getDatabase();
         definition.schema = this.namePanel.getSchema();
         definition.minimum = this.minimumField.getText();
         definition.maximum = this.maximumField.getText();
         definition.initial = this.initialField.getText();
         definition.interval = this.intervalField.getText();
         definition.cycle = this.cycleCheck.isSelected();
         definition.order = this.orderCheck.isSelected();
         definition.dataType = (String)this.dataTypeBox.getSelectedItem();
         definition.precision = this.precisionField.getText();
         if (this.defaultCacheButton.isSelected()) {
            definition.cache = null;
         } else if (this.noCacheButton.isSelected()) {
            definition.cache = "0";
         } else {
            // If no cache button is selected, the cache is left as it was. The early return skips
            // nothing else because the cache is the last field set.
            if (!this.sizeCacheButton.isSelected()) {
               return;
            }

            definition.cache = this.cacheSizeField.getText();
         }
      }
   }

   @Override
   public final FieldSpec buildResult() {
      this.draft = new SequenceInfo("", "", "", "", "", "", "", true, "", true);
      this.saveSequence(this.draft);
      FieldSpec result = new FieldSpec();
      // Checks run in order, and only the first failure is reported: empty name, then angle
      // brackets in the name, then an empty cache size.
      if (this.draft.name.length() == 0) {
         result.kind = 2;
         result.label = "You must specify a sequence name.";
         result.name = "/* Required: Sequence name */";
         result.index = 0;
         result.component = this.namePanel.nameField;
         return result;
      } else if (InputValidator.containsAngleBrackets(this.draft.name)) {
         result.kind = 2;
         result.label = "Sequence name has invalid characters.";
         result.name = "/* Invalid: Sequence name has invalid characters */";
         result.index = 0;
         result.component = this.namePanel.nameField;
         return result;
      } else if (this.sizeCacheButton.isSelected() && this.draft.cache.length() == 0) {
         result.kind = 2;
         result.label = "You must specify a cache size.";
         result.name = "/* Required: Cache size */";
         result.index = 0;
         result.component = this.cacheSizeField;
         return result;
      } else {
         String s;
         // Only mode 1 generates SQL, with "\n\t" between clauses and the dialog's quote
         // characters. Every other mode succeeds with an empty script.
         if (this.mode == 1) {
            s = SequenceScriptWriter.createSequenceSql(this.dbObject, this.draft, "\n\t", this.quoteStart, this.quoteEnd, true);
         } else {
            if (this.mode == 2) {
            }
            s = "";
         }

         result.kind = 1;
         result.name = s;
         return result;
      }
   }

   @Override
   public final void actionPerformed(ActionEvent e) {
      if (e.getActionCommand().equals("size")) {
         this.cacheSizeField.setEnabled(true);
         this.cacheSizeLabel.setEnabled(true);
      } else {
         this.cacheSizeField.setEnabled(false);
         this.cacheSizeLabel.setEnabled(false);
      }
   }

   @Override
   public final int getTabCount() {
      return TAB_NAMES.length;
   }

   @Override
   public final String getTabTitle(int index) {
      // The only valid index is 0; any other index throws ArrayIndexOutOfBoundsException.
      return TAB_NAMES[index];
   }

   @Override
   public final JPanel getTabPanel(int index) {
      // Returns the panel built by buildLayout, so it is null if called before the layout exists.
      return this.tabPanels[index];
   }

   @Override
   public final Icon getTabIcon(int index) {
      // Slot 0 holds the icon loaded under "TAB_GENERAL" in buildLayout.
      return this.tabIcons[index];
   }
}
