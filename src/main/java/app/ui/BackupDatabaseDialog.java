/*
 * Two-tab Swing dialog for backup settings. The General tab covers database, backup type,
 * destination media, overwrite mode and schedule, and the Options tab covers verification,
 * media-set checks, expiry and media labelling. The constructor builds both tabs, then copies the
 * supplied BackupDevice's name into the name field. Anonymous listeners on check boxes and radio
 * buttons enable or disable the dependent controls through the static forwarders at the end.
 * buildResult reads the name back into a fresh BackupDevice and, in mode 1, turns it into a script
 * returned inside a FieldSpec.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.util.Date;

import javax.swing.ButtonGroup;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerDateModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.EmptyBorder;

public final class BackupDatabaseDialog extends DialogBase
{
   /**
    * Tab index follows this order: 0 is built by loadNames and 1 by buildOptionsTab. getTabCount
    * returns this length, so a new title also needs a panel and an icon at the same index.
    */
   private static final String[] tabTitles = {"General", "Options"};
   /**
    * Null until buildLayout sizes them from tabTitles, and then read directly by getTabPanel and
    * getTabIcon.
    */
   private JPanel[] tabPanels = null;
   private Icon[] tabIcons = null;
   /**
    * Of the controls below, only databaseNameField is read or written by showSettings and
    * collectSettings. The rest only take part in layout and in enabling each other.
    */
   private AutoCompleteComboBox databaseSelector;
   private JTextField databaseNameField;
   private JTextField fileNameField;
   private JRadioButton completeBackupRadio;
   private JRadioButton differentialBackupRadio;
   private JRadioButton logBackupRadio;
   private JRadioButton fileGroupBackupRadio;
   private JTextField fileTextField;
   private JButton fileBrowseButton;
   private JRadioButton tapeRadio;
   private JRadioButton diskRadio;
   private JList mediaList;
   private JButton addMediaButton;
   private JButton removeMediaButton;
   private JButton mediaContentsButton;
   private JRadioButton appendMediaRadio;
   private JRadioButton overwriteMediaRadio;
   private JCheckBox scheduleCheckBox;
   private JTextField scheduleField;
   private JButton scheduleBrowseButton;
   private JCheckBox verifyCheckBox;
   private JCheckBox ejectTapeCheckBox;
   private JCheckBox removeInactiveLogCheckBox;
   private JCheckBox checkMediaNameCheckBox;
   private JLabel mediaSetNameLabel;
   private JTextField mediaSetNameField;
   private JCheckBox expireCheckBox;
   private JRadioButton expireAfterRadio;
   private JLabel daysLabel;
   private JSpinner daysSpinner;
   private JRadioButton expireOnRadio;
   private JSpinner expireOnSpinner;
   private JCheckBox initializeMediaCheckBox;
   private JLabel newMediaSetNameLabel;
   private JLabel mediaSetDescriptionLabel;
   private JTextField newMediaSetNameField;
   private JTextField mediaSetDescriptionField;

   /**
    * settings is the device passed in and shown at startup. currentSettings is replaced by a new
    * device on every buildResult call and carries only the name typed into the dialog.
    */
   public BackupDevice settings;
   public BackupDevice currentSettings;

   public BackupDatabaseDialog(JFrame frame, ServerProfile connectionInfo, Connection connection, BackupDevice settings)
   {
      super(frame, "Backup Database", 500, 585, connectionInfo, connection, 1);
      this.setTitle("Backup Database");
      // The layout must exist before showSettings, which writes into databaseNameField; swapping
      // these steps would dereference a null field.
      this.buildLayout();
      this.settings = settings;
      this.showSettings(this.settings);
   }

   @Override
   public final void buildLayout()
   {
      // Both tab builders fill these arrays before super.buildLayout, so the getTab accessors hand
      // out built panels and icons rather than nulls.
      this.tabPanels = new JPanel[tabTitles.length];
      this.tabIcons = new Icon[tabTitles.length];
      this.loadNames();
      this.buildOptionsTab();
      super.buildLayout();
      // Focus starts in the name field, the one value buildResult actually reads.
      this.setInitialFocus(this.databaseNameField);
   }

   /**
    * Builds the General tab into slot 0. It creates every control and wires the listeners, then
    * sets each dependent control's starting enabled state to match the default selection. Finally
    * it passes the sections, in array order, to a ComponentGrid placed in the panel's center.
    */
   private void loadNames()
   {
      this.tabPanels[0] = new JPanel(new BorderLayout());
      this.tabIcons[0] = IconLoader.getIcon("TAB_GENERAL");
      JLabel databaseLabel = new JLabel("Database:");
      this.databaseSelector = new AutoCompleteComboBox();
      JLabel nameLabel = new JLabel("Name:");
      this.databaseNameField = new JTextField();
      JLabel fileNameLabel = new JLabel("Name:");
      this.fileNameField = new JTextField();
      this.completeBackupRadio = new JRadioButton("Database - complete", true);
      // Only the file-and-filegroup choice enables the file field and its browse button; the other
      // three choices disable them. For example, picking Transaction log after File and filegroup
      // turns both off again.
      this.completeBackupRadio.addActionListener(new ActionListener() {
         public final void actionPerformed(ActionEvent event)
         {
            BackupDatabaseDialog.setDestinationEnabledFor(BackupDatabaseDialog.this, false);
         }
      });
      this.differentialBackupRadio = new JRadioButton("Database - differential");
      this.differentialBackupRadio.addActionListener(new ActionListener() {
         public final void actionPerformed(ActionEvent event)
         {
            BackupDatabaseDialog.setDestinationEnabledFor(BackupDatabaseDialog.this, false);
         }
      });
      this.logBackupRadio = new JRadioButton("Transaction log");
      this.logBackupRadio.addActionListener(new ActionListener() {
         public final void actionPerformed(ActionEvent event)
         {
            BackupDatabaseDialog.setDestinationEnabledFor(BackupDatabaseDialog.this, false);
         }
      });
      this.fileGroupBackupRadio = new JRadioButton("File and filegroup:");
      this.fileGroupBackupRadio.addActionListener(new ActionListener() {
         public final void actionPerformed(ActionEvent event)
         {
            BackupDatabaseDialog.setDestinationEnabledFor(BackupDatabaseDialog.this, true);
         }
      });
      // The button group keeps one backup type selected at a time, and Database - complete starts
      // selected.
      ButtonGroup backupGroup = new ButtonGroup();
      backupGroup.add(this.completeBackupRadio);
      backupGroup.add(this.differentialBackupRadio);
      backupGroup.add(this.logBackupRadio);
      backupGroup.add(this.fileGroupBackupRadio);
      this.fileTextField = new JTextField();
      this.fileBrowseButton = new JButton("...");
      // Starts disabled to match the default complete backup. From here on, only the backup-type
      // listeners change it.
      this.setDestinationEnabled(false);
      JLabel backupToLabel = new JLabel("Backup to:");
      this.tapeRadio = new JRadioButton("Tape");
      this.diskRadio = new JRadioButton("Disk", true);
      ButtonGroup destinationGroup = new ButtonGroup();
      destinationGroup.add(this.tapeRadio);
      destinationGroup.add(this.diskRadio);
      this.mediaList = new JList<>();
      // The scroll pane is not kept; the list itself is placed in the layout below.
      new JScrollPane(this.mediaList);
      this.addMediaButton = new JButton("Add...");
      this.removeMediaButton = new JButton("Remove");
      this.mediaContentsButton = new JButton("Contents...");
      this.appendMediaRadio = new JRadioButton("Append to media", true);
      this.overwriteMediaRadio = new JRadioButton("Overwrite existing media");
      ButtonGroup overwriteGroup = new ButtonGroup();
      overwriteGroup.add(this.appendMediaRadio);
      overwriteGroup.add(this.overwriteMediaRadio);
      this.scheduleCheckBox = new JCheckBox("Schedule:");
      // Reads the box's state after the click, so checking it enables the schedule field and
      // browse button and unchecking disables both.
      this.scheduleCheckBox.addActionListener(new ActionListener() {
         public final void actionPerformed(ActionEvent event)
         {
            boolean selected = BackupDatabaseDialog.getScheduleCheckBox(BackupDatabaseDialog.this).isSelected();
            BackupDatabaseDialog.setScheduleEnabledFor(BackupDatabaseDialog.this, selected);
         }
      });
      this.scheduleField = new JTextField();
      this.scheduleBrowseButton = new JButton("...");
      // The schedule controls start disabled because the check box starts unchecked.
      this.setScheduleEnabled(false);
      // Each inner array pairs by position with one Dimension in the size array that follows it.
      // Every panel here passes equal counts: two groups and two sizes in this case, and three and
      // three for destination and schedule.
      JComponent[][] nameComponents = new JComponent[][] {{databaseLabel, nameLabel, fileNameLabel}, {this.databaseSelector, this.databaseNameField, this.fileNameField}};
      Dimension[] nameSizes = new Dimension[] {new Dimension(75, 20), new Dimension(200, 20)};
      ColumnGridPanel namePanel = new ColumnGridPanel(nameComponents, nameSizes);
      JComponent[][] fileComponents = new JComponent[][] {{this.fileTextField}, {this.fileBrowseButton}};
      Dimension[] fileSizes = new Dimension[] {new Dimension(160, 20), new Dimension(25, 20)};
      ColumnGridPanel filePanel = new ColumnGridPanel(fileComponents, fileSizes, 0, 0);
      // The second group holds nulls in its first three places, so filePanel shares the fourth
      // place with fileGroupBackupRadio, the only choice that enables it.
      JComponent[][] backupComponents = new JComponent[][] {
         {this.completeBackupRadio, this.differentialBackupRadio, this.logBackupRadio, this.fileGroupBackupRadio},
         {null, null, null, filePanel}};
      Dimension[] backupSizes = new Dimension[] {new Dimension(135, 20), new Dimension(200, 20)};
      ColumnGridPanel backupPanel = new ColumnGridPanel(backupComponents, backupSizes);
      // Sub-panels are inset 20 pixels on the left beneath their separator headings; the overwrite
      // panel uses 25.
      backupPanel.setBorder(new EmptyBorder(0, 20, 0, 0));
      JComponent[][] destinationComponents = new JComponent[][] {{backupToLabel}, {this.tapeRadio}, {this.diskRadio}};
      Dimension[] destinationSizes = new Dimension[] {new Dimension(75, 20), new Dimension(75, 20), new Dimension(75, 20)};
      ColumnGridPanel destinationPanel = new ColumnGridPanel(destinationComponents, destinationSizes);
      destinationPanel.setBorder(new EmptyBorder(0, 20, 0, 0));
      JPanel mediaButtonPanel = new JPanel(new GridLayout(3, 1));
      mediaButtonPanel.add(this.addMediaButton);
      mediaButtonPanel.add(this.removeMediaButton);
      mediaButtonPanel.add(this.mediaContentsButton);
      JComponent[][] mediaComponents = new JComponent[][] {{this.mediaList}, {mediaButtonPanel}};
      Dimension[] mediaSizes = new Dimension[] {new Dimension(200, 80), new Dimension(85, 80)};
      ColumnGridPanel mediaPanel = new ColumnGridPanel(mediaComponents, mediaSizes);
      mediaPanel.setBorder(new EmptyBorder(0, 20, 0, 0));
      JPanel overwritePanel = new JPanel(new GridLayout(2, 1));
      overwritePanel.add(this.appendMediaRadio);
      overwritePanel.add(this.overwriteMediaRadio);
      overwritePanel.setBorder(new EmptyBorder(0, 25, 0, 0));
      JComponent[][] scheduleComponents = new JComponent[][] {{this.scheduleCheckBox}, {this.scheduleField}, {this.scheduleBrowseButton}};
      Dimension[] scheduleSizes = new Dimension[] {new Dimension(85, 20), new Dimension(200, 20), new Dimension(25, 20)};
      ColumnGridPanel schedulePanel = new ColumnGridPanel(scheduleComponents, scheduleSizes);
      schedulePanel.setBorder(new EmptyBorder(0, 20, 0, 0));
      // A separator panel heads each group, and destinationPanel and mediaPanel share the
      // Destination heading.
      JComponent[] sections = new JComponent[] {
         namePanel,
         new LabeledSeparatorPanel("Backup"),
         backupPanel,
         new LabeledSeparatorPanel("Destination"),
         destinationPanel,
         mediaPanel,
         new LabeledSeparatorPanel("Overwrite"),
         overwritePanel,
         new LabeledSeparatorPanel("Schedule"),
         schedulePanel};
      ComponentGrid generalGrid = new ComponentGrid(sections);
      this.tabPanels[0].add(generalGrid, "Center");
      this.tabPanels[0].setBorder(new EmptyBorder(10, 10, 10, 10));
   }

   /**
    * Toggles the file text field and its browse button together. It is called once at startup and
    * then by the backup-type listeners.
    */
   private void setDestinationEnabled(boolean enabled)
   {
      this.fileTextField.setEnabled(enabled);
      this.fileBrowseButton.setEnabled(enabled);
   }

   /**
    * Toggles only the schedule field and browse button; the check box stays enabled so it can turn
    * them back on.
    */
   private void setScheduleEnabled(boolean enabled)
   {
      this.scheduleField.setEnabled(enabled);
      this.scheduleBrowseButton.setEnabled(enabled);
   }

   /**
    * Builds the Options tab into slot 1. It holds verify, eject and log options, a media-set name
    * check, an expiry choice and media labelling fields, and every dependent control starts
    * disabled.
    */
   private void buildOptionsTab()
   {
      this.tabPanels[1] = new JPanel(new BorderLayout());
      this.tabIcons[1] = IconLoader.getIcon("TAB_PREVIEWSQL");
      JLabel verifyInfoLabel = new JLabel("<HTML>Verifying the backup will read the entire backup and check for <br>media integrity.  Checking the identity and expiration of the media <br>prevents accidental overwrites.");
      this.verifyCheckBox = new JCheckBox("Verify backup upon completion");
      this.ejectTapeCheckBox = new JCheckBox("Eject tape after backup");
      this.removeInactiveLogCheckBox = new JCheckBox("Remove inactive entries from transaction log");
      this.checkMediaNameCheckBox = new JCheckBox("Check media set name and backup set expiration");
      this.mediaSetNameLabel = new JLabel("Media set name:");
      this.mediaSetNameField = new JTextField("");
      // Disabled until checkMediaNameCheckBox is ticked, and that box starts unticked.
      this.setMediaSetNameEnabled(false);
      this.checkMediaNameCheckBox.addActionListener(new ActionListener() {
         public final void actionPerformed(ActionEvent event)
         {
            boolean selected = BackupDatabaseDialog.getCheckMediaNameCheckBox(BackupDatabaseDialog.this).isSelected();
            BackupDatabaseDialog.setMediaSetNameEnabledFor(BackupDatabaseDialog.this, selected);
         }
      });
      this.expireCheckBox = new JCheckBox("Backup set will expire:");
      this.expireCheckBox.addActionListener(new ActionListener() {
         public final void actionPerformed(ActionEvent event)
         {
            boolean selected = BackupDatabaseDialog.getExpireCheckBox(BackupDatabaseDialog.this).isSelected();
            BackupDatabaseDialog.setExpirationEnabledFor(BackupDatabaseDialog.this, selected);
         }
      });
      this.expireAfterRadio = new JRadioButton("After:", true);
      this.daysLabel = new JLabel("days");
      // The day count starts at 1 and stays between 1 and 365, stepping by 1.
      this.daysSpinner = new JSpinner(new SpinnerNumberModel(1, 1, 365, 1));
      // Choosing After enables the days spinner and disables the date spinner, and expireOnRadio's
      // listener does the reverse. This way only the chosen expiry input is editable.
      this.expireAfterRadio.addActionListener(new ActionListener() {
         public final void actionPerformed(ActionEvent event)
         {
            boolean selected = BackupDatabaseDialog.getExpireAfterRadio(BackupDatabaseDialog.this).isSelected();
            BackupDatabaseDialog.setExpireDateEnabledFor(BackupDatabaseDialog.this, !selected);
            BackupDatabaseDialog.setDaysEnabledFor(BackupDatabaseDialog.this, selected);
         }
      });
      this.expireOnRadio = new JRadioButton("On:");
      // Starts at the current date with no lower or upper bound. The field argument 5 is
      // Calendar.DATE, so the arrows step one day at a time.
      this.expireOnSpinner = new JSpinner(new SpinnerDateModel(new Date(), null, null, 5));
      // Shows month/day/year only; the time part of the Date is not displayed.
      var dateEditor = new JSpinner.DateEditor(this.expireOnSpinner, "MM/dd/yyyy");
      this.expireOnSpinner.setEditor(dateEditor);
      this.expireOnRadio.addActionListener(new ActionListener() {
         public final void actionPerformed(ActionEvent event)
         {
            boolean selected = BackupDatabaseDialog.getExpireOnRadio(BackupDatabaseDialog.this).isSelected();
            BackupDatabaseDialog.setExpireDateEnabledFor(BackupDatabaseDialog.this, selected);
            BackupDatabaseDialog.setDaysEnabledFor(BackupDatabaseDialog.this, !selected);
         }
      });
      // The expiry radios and both spinners start disabled because the expire box starts unticked.
      this.setExpirationEnabled(false);
      ButtonGroup expireGroup = new ButtonGroup();
      expireGroup.add(this.expireAfterRadio);
      expireGroup.add(this.expireOnRadio);
      new JLabel(
         "<html>Initializing tape or disk media set erases the previous contents of <br>the media and labels the media set with a name and description.");
      this.initializeMediaCheckBox = new JCheckBox("Initialize and label media");
      // Ticking this box enables both media-set label rows, and unticking disables them again.
      this.initializeMediaCheckBox.addActionListener(new ActionListener() {
         public final void actionPerformed(ActionEvent event)
         {
            boolean selected = BackupDatabaseDialog.getInitializeCheckBox(BackupDatabaseDialog.this).isSelected();
            BackupDatabaseDialog.setLabelFieldsEnabledFor(BackupDatabaseDialog.this, selected);
         }
      });
      this.newMediaSetNameLabel = new JLabel("Media set name:");
      this.newMediaSetNameField = new JTextField("");
      this.mediaSetDescriptionLabel = new JLabel("Media set description:");
      this.mediaSetDescriptionField = new JTextField("");
      // The label fields start disabled to match the unticked initialize box.
      this.setLabelFieldsEnabled(false);
      JComponent[][] mediaNameComponents = new JComponent[][] {{this.mediaSetNameLabel}, {this.mediaSetNameField}};
      Dimension[] mediaNameSizes = new Dimension[] {new Dimension(140, 20), new Dimension(160, 20)};
      ColumnGridPanel mediaNamePanel = new ColumnGridPanel(mediaNameComponents, mediaNameSizes);
      mediaNamePanel.setBorder(new EmptyBorder(0, 20, 0, 0));
      JPanel daysPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
      daysPanel.add(this.daysSpinner);
      daysPanel.add(new JLabel(" "));
      daysPanel.add(this.daysLabel);
      // By position across the two groups, After pairs with the days panel and On pairs with the
      // date spinner.
      JComponent[][] expireComponents = new JComponent[][] {{this.expireAfterRadio, this.expireOnRadio}, {daysPanel, this.expireOnSpinner}};
      Dimension[] expireSizes = new Dimension[] {new Dimension(60, 20), new Dimension(120, 20)};
      ColumnGridPanel expirePanel = new ColumnGridPanel(expireComponents, expireSizes);
      expirePanel.setBorder(new EmptyBorder(0, 20, 0, 0));
      JComponent[][] labelComponents = new JComponent[][] {
         {this.newMediaSetNameLabel, this.mediaSetDescriptionLabel}, {this.newMediaSetNameField, this.mediaSetDescriptionField}};
      Dimension[] labelSizes = new Dimension[] {new Dimension(140, 20), new Dimension(160, 20)};
      ColumnGridPanel labelPanel = new ColumnGridPanel(labelComponents, labelSizes);
      labelPanel.setBorder(new EmptyBorder(0, 20, 0, 0));
      // The blank JLabel adds a spacer line under the explanatory text.
      JComponent[] optionComponents = new JComponent[] {
         verifyInfoLabel, new JLabel(" "), this.verifyCheckBox, this.ejectTapeCheckBox, this.removeInactiveLogCheckBox, this.checkMediaNameCheckBox, mediaNamePanel, this.expireCheckBox, expirePanel
      };
      ComponentGrid optionsGrid = new ComponentGrid(optionComponents);
      optionsGrid.setBorder(new EmptyBorder(0, 20, 0, 0));
      JComponent[] labelGridComponents = new JComponent[] {this.initializeMediaCheckBox, labelPanel};
      ComponentGrid labelGrid = new ComponentGrid(labelGridComponents);
      labelGrid.setBorder(new EmptyBorder(0, 20, 0, 0));
      JComponent[] sections = new JComponent[] {new LabeledSeparatorPanel("Options"), optionsGrid, new LabeledSeparatorPanel("Media set labels"), labelGrid};
      ComponentGrid optionsTabGrid = new ComponentGrid(sections);
      this.tabPanels[1].add(optionsTabGrid, "Center");
      this.tabPanels[1].setBorder(new EmptyBorder(10, 10, 10, 10));
   }

   private void setMediaSetNameEnabled(boolean enabled)
   {
      this.mediaSetNameLabel.setEnabled(enabled);
      this.mediaSetNameField.setEnabled(enabled);
   }

   /**
    * Enabling restores the spinners according to which radio is selected rather than turning both
    * on. Disabling turns off both radios and both spinners. For example, ticking the box while
    * After is selected enables the days spinner and leaves the date spinner off.
    */
   private void setExpirationEnabled(boolean enabled)
   {
      this.expireAfterRadio.setEnabled(enabled);
      this.expireOnRadio.setEnabled(enabled);
      if (enabled)
      {
         this.setDaysEnabled(this.expireAfterRadio.isSelected());
         this.setExpireDateEnabled(this.expireOnRadio.isSelected());
      }
      else
      {
         this.setDaysEnabled(enabled);
         this.setExpireDateEnabled(enabled);
      }
   }

   private void setDaysEnabled(boolean enabled)
   {
      this.daysLabel.setEnabled(enabled);
      this.daysSpinner.setEnabled(enabled);
   }

   /**
    * Toggles the labels and fields for both the new media-set name and its description.
    */
   private void setLabelFieldsEnabled(boolean enabled)
   {
      this.newMediaSetNameLabel.setEnabled(enabled);
      this.newMediaSetNameField.setEnabled(enabled);
      this.mediaSetDescriptionLabel.setEnabled(enabled);
      this.mediaSetDescriptionField.setEnabled(enabled);
   }

   private void setExpireDateEnabled(boolean enabled)
   {
      this.expireOnSpinner.setEnabled(enabled);
   }

   /**
    * Shows only the device name. A null device leaves the fields untouched.
    */
   private void showSettings(BackupDevice device)
   {
      if(device == null)
         return;

      this.databaseNameField.setText(device.name);
   }

   /**
    * Mirror of showSettings: it copies only the name back and does nothing for a null device.
    */
   private void collectSettings(BackupDevice device)
   {
      if(device == null)
         return;

      device.name = this.databaseNameField.getText();
   }

   @Override
   public final FieldSpec buildResult()
   {
      // A new device on every call, built from empty strings and zeros, so anything not collected
      // keeps those values.
      this.currentSettings = new BackupDevice("", "", 0, 0);
      this.collectSettings(this.currentSettings);
      FieldSpec result = new FieldSpec();
      Object data = null;
      String script = "";
      // Only mode 1 produces a script; in any other mode the script stays empty.
      if(this.mode == 1)
         script = BackupScripts.addDumpDeviceScript(this.dbObject, this.currentSettings);

      // The script is returned in the result's name field, with kind set to 1.
      result.kind = 1;
      result.name = script;
      return result;
   }

   @Override
   public final int getTabCount()
   {
      return tabTitles.length;
   }

   @Override
   public final String getTabTitle(int index)
   {
      // Valid indexes are 0 and 1; any other index throws ArrayIndexOutOfBoundsException, and the
      // same holds for the panel and icon accessors.
      return tabTitles[index];
   }

   @Override
   public final JPanel getTabPanel(int index)
   {
      return this.tabPanels[index];
   }

   @Override
   public final Icon getTabIcon(int index)
   {
      return this.tabIcons[index];
   }

   /**
    * These static forwarders let the anonymous listeners reach the dialog's private controls and
    * setters, and each one delegates to the matching instance member.
    */
   public static void setDestinationEnabledFor(BackupDatabaseDialog dialog, boolean enabled)
   {
      dialog.setDestinationEnabled(enabled);
   }

   public static JCheckBox getScheduleCheckBox(BackupDatabaseDialog dialog)
   {
      return dialog.scheduleCheckBox;
   }

   public static void setScheduleEnabledFor(BackupDatabaseDialog dialog, boolean enabled)
   {
      dialog.setScheduleEnabled(enabled);
   }

   public static JCheckBox getCheckMediaNameCheckBox(BackupDatabaseDialog dialog)
   {
      return dialog.checkMediaNameCheckBox;
   }

   public static void setMediaSetNameEnabledFor(BackupDatabaseDialog dialog, boolean enabled)
   {
      dialog.setMediaSetNameEnabled(enabled);
   }

   public static JCheckBox getExpireCheckBox(BackupDatabaseDialog dialog)
   {
      return dialog.expireCheckBox;
   }

   public static void setExpirationEnabledFor(BackupDatabaseDialog dialog, boolean enabled)
   {
      dialog.setExpirationEnabled(enabled);
   }

   public static JRadioButton getExpireAfterRadio(BackupDatabaseDialog dialog)
   {
      return dialog.expireAfterRadio;
   }

   public static void setExpireDateEnabledFor(BackupDatabaseDialog dialog, boolean enabled)
   {
      dialog.setExpireDateEnabled(enabled);
   }

   public static void setDaysEnabledFor(BackupDatabaseDialog dialog, boolean enabled)
   {
      dialog.setDaysEnabled(enabled);
   }

   public static JRadioButton getExpireOnRadio(BackupDatabaseDialog dialog)
   {
      return dialog.expireOnRadio;
   }

   public static JCheckBox getInitializeCheckBox(BackupDatabaseDialog dialog)
   {
      return dialog.initializeMediaCheckBox;
   }

   public static void setLabelFieldsEnabledFor(BackupDatabaseDialog dialog, boolean enabled)
   {
      dialog.setLabelFieldsEnabled(enabled);
   }
}
