/*
 * Lets the user pick a folder, an include-all or exclude-all primary filter and a comma-separated
 * secondary pattern list, then reports the choice through accepted and the getters. Callers can
 * preload the fields with the setters before showing the dialog and read them after it hides. OK
 * hides it only when the secondary text contains no semicolon, while Cancel hides it and clears
 * accepted.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

public final class FolderFilterDialog extends ResizableDialog
{
  private AutoCompleteComboBox folderCombo = new AutoCompleteComboBox(false);

  private JTextField secondaryFilter = new JTextField(20);

  private JRadioButton includeAll = new JRadioButton("Include All");
  private JRadioButton excludeAll = new JRadioButton("Exclude All");

  /**
   * True only after OK passes validation; Cancel resets it to false.
   */
  public boolean accepted = false;

  public FolderFilterDialog(JDialog owner, ArrayList folders)
  {
    super(owner, "Folder Filter", 570, 200);

    init(folders);
    // Include All is the default selection until setPrimaryFilter changes it.
    this.includeAll.setSelected(true);
  }

  private void init(ArrayList folders)
  {
    getContentPane().setLayout(new BorderLayout());

    this.folderCombo.addItems(folders);

    // Grouping makes the radios mutually exclusive, so getPrimaryFilter can decide by checking
    // includeAll alone.
    ButtonGroup bg = new ButtonGroup();
    bg.add(this.excludeAll);
    bg.add(this.includeAll);


    JPanel folderPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    folderPanel.setBorder(new EmptyBorder(10, 10, 0, 0));
    folderPanel.add(new JLabel("Folder:"));
    folderPanel.add(this.folderCombo);
    folderPanel.add(new JLabel("  Secondary Filter:"));
    folderPanel.add(this.secondaryFilter);

    JPanel primaryPanel = new JPanel(new GridLayout(2, 1));
    primaryPanel.setBorder(new TitledSectionBorder("Primary Filter", new Insets(0, 10, 10, 0), new Insets(0, 10, 5, 10)));
    primaryPanel.add(this.includeAll);
    primaryPanel.add(this.excludeAll);

    // The hint only documents the pattern syntax; the only check this dialog applies to the text
    // is the semicolon test in accept.
    String filterHint = "<html>Enter list separated by a ,<br>+ Include<br>- Exclude<br>* Wildcard<br>? Any character<br>Ex: +table_*";

    JPanel secondaryPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
    secondaryPanel.setBorder(new EmptyBorder(0, 5, 0, 0));
    secondaryPanel.add(new JLabel(filterHint));

    JButton okButton = new JButton("Ok");
    JButton cancelButton = new JButton("Cancel");
    okButton.addActionListener(new ActionListener()
    {
      public final void actionPerformed(ActionEvent event)
      {
        FolderFilterDialog.onOkClicked(FolderFilterDialog.this);
      }
    });
    cancelButton.addActionListener(new ActionListener()
    {
      public final void actionPerformed(ActionEvent event)
      {
        FolderFilterDialog.onCancelClicked(FolderFilterDialog.this);
      }
    });
    JPanel bp = new JPanel();
    if (DateFormats.isMac())
      bp.setLayout(new FlowLayout(FlowLayout.CENTER));
    else
      bp.setLayout(new FlowLayout(FlowLayout.RIGHT));
    bp.setBorder(new EmptyBorder(0, 5, 5, 5));
    bp.add(okButton);
    bp.add(cancelButton);

    // Folder row on top, radio group on the left, hint text in the centre and buttons at the
    // bottom.
    getContentPane().add(folderPanel, "North");
    getContentPane().add(primaryPanel, "West");
    getContentPane().add(secondaryPanel, "Center");
    getContentPane().add(bp, "South");
  }

  private void accept()
  {
    String filter = this.secondaryFilter.getText();
    // On a semicolon the error is shown and the method returns early, leaving the dialog visible
    // and accepted unchanged.
    if (filter.indexOf(';') >= 0) {
      OptionDialogs.showMessage(this, "';' is not allowed in the filter.", "Filter Validation", JOptionPane.ERROR_MESSAGE);

      return;
    }

    this.accepted = true;
    setVisible(false);
  }

  private void cancel() {
    this.accepted = false;
    setVisible(false);
  }

  public final void setFolderFilterEnabled(boolean v) {
    // Passing true disables the folder combo and false enables it.
    this.folderCombo.setEnabled(!v);
  }

  public final String getFolderFilter() {
    return this.folderCombo.getSelectedText();
  }

  public final String getPrimaryFilter() {
    if (this.includeAll.isSelected()) {
      return "INCLUDE";
    }
    return "EXCLUDE";
  }

  public final String getSecondaryFilter() {
    return this.secondaryFilter.getText();
  }

  public final void setFolderFilter(String s) {
    this.folderCombo.setSelectedItem(s);
  }

  public final void setPrimaryFilter(String s) {
    // Null and "INCLUDE" hit the empty statement and fall through to selecting Include All, as
    // does any unrecognised value; only "EXCLUDE" selects Exclude All and returns early.
    if ((s == null) || (s.equals("INCLUDE")));
  else
  if (s.equals("EXCLUDE")) {
      this.excludeAll.setSelected(true);

      return;
    }

    this.includeAll.setSelected(true);
  }

  public final void setSecondaryFilter(String s) {
    this.secondaryFilter.setText(s);
  }

  /**
   * Static entry points used by the button listeners; they only forward to the private accept and
   * cancel methods.
   */
  public static void onOkClicked(FolderFilterDialog dialog)
  {
    dialog.accept();
  }

  public static void onCancelClicked(FolderFilterDialog dialog) {
    dialog.cancel();
  }
}
