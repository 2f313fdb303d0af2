/*
 * Dialog that lists the device numbers already in use and suggests the first free one from a combo
 * box of 0 to 99. The constructor builds the controls, fills the table model with the given rows,
 * finds the first position whose number does not equal its index, and preselects that number. Ok
 * sets confirmed and hides the dialog, while Cancel only hides it, so a caller reads confirmed and
 * getSelectedNumber once the dialog is no longer shown.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.EmptyBorder;

public final class DeviceNumberDialog extends ResizableDialog {
  public NumberListModel numberListModel;

  public EditableGridTable numberList;

  public AutoCompleteComboBox numberCombo;

  public JButton okButton;

  public JButton cancelButton;

  /**
   * Stays false unless Ok was clicked; Cancel leaves it false.
   */
  public boolean confirmed = false;

  public DeviceNumberDialog(JDialog writer, ArrayList deviceNumbers) {
    super(writer, "Device Number Details", 360, 375, true);

    // Must run first: it creates numberListModel and numberCombo, which the rest of the
    // constructor fills.
    buildLayout();

    int biggestGap = -1;
    ArrayList rowList = new ArrayList();
    ArrayList devNumList = new ArrayList();

    // add in the devices. They should be in order
    for (int i = 0; i < deviceNumbers.size(); i++) {
      String[] deviceRow = (String[]) deviceNumbers.get(i);

      // add the row
      rowList.add(deviceRow);

      int deviceNum = 0;
      try {
        // Column 1 of each row holds the device number as text; text that does not parse leaves 0.
        deviceNum = Integer.parseInt(deviceRow[1]);
      } catch (Exception e) {
        ;
      }

      // we only want to see the first one to be skipped
      if (i != deviceNum && biggestGap == -1) {
        // Records the first position whose number differs from its index, e.g. rows numbered 0, 1,
        // 3 give a gap of 2.
        biggestGap = i;
      }
    }

    // set the model data
    numberListModel.rows = rowList;

    // add in 100 numbers
    for (int i = 0; i < 100; i++) {
      devNumList.add(new Integer(i));
    }

    // add these to the combo box
    numberCombo.addItems(devNumList);

    // set the selection
    if (biggestGap == -1) {
      // No gap means the numbers run from 0 to size-1 without a hole, so the next one, size, is
      // suggested; for 0, 1, 2 that is 3.
      biggestGap = deviceNumbers.size();
    }
    // Selection is set only when the suggestion falls within the 100 combo entries; otherwise no
    // index is set here.
    if (biggestGap < devNumList.size()) {
      numberCombo.setSelectedIndex(biggestGap);
    }

    // set the initial focus
    numberCombo.requestFocus();
  }

  private void buildLayout() {
    // instantiate the controls
    JLabel inUseLabel = new JLabel("The following are the device numbers currently in use:");
    JLabel suggestedGapLabel = new JLabel("Suggested device number:");
    JLabel noteLabel = new JLabel("<HTML>When you have deleted a device from your server the device number cannot be reused unless you restart your server.");

    numberListModel = new NumberListModel();
    numberList = new EditableGridTable(numberListModel);

    numberCombo = new AutoCompleteComboBox();

    okButton = new JButton("Ok");
    // Both listeners go through the static onOkClicked and onCancelClicked helpers, which call the
    // private accept and cancel.
    okButton.addActionListener(new ActionListener() {
      public final void actionPerformed(ActionEvent ae) {
        onOkClicked(DeviceNumberDialog.this);
      }
    });

    cancelButton = new JButton("Cancel");
    cancelButton.addActionListener(new ActionListener() {
      public final void actionPerformed(ActionEvent ae) {
        onCancelClicked(DeviceNumberDialog.this);
      }
    });

    // set the preffered size of the the table
    JScrollPane numberListPane = new JScrollPane(numberList);
    numberListPane.getViewport().setBackground(Color.white);
    // Uses the dialog width at the moment buildLayout runs, less 20, matching the 10-pixel empty
    // border on each side.
    numberListPane.setPreferredSize(new Dimension(getWidth() - 20, 150));
    numberListPane.setMinimumSize(new Dimension(getWidth() - 20, 150));

    // group the control / text field next to each other
    JPanel tempPanel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
    tempPanel.add(suggestedGapLabel);
    tempPanel.add(new JLabel("  "));
    tempPanel.add(numberCombo);

    // create the button panel
    JButton[] buttonList = { okButton, cancelButton };
    ButtonPanel buttonPanel = new ButtonPanel(buttonList);

    // instantiate the component grid
    JComponent[] componentList = { inUseLabel, new JLabel(" "), numberListPane, new JLabel(" "), new JLabel(" "), tempPanel, new JLabel(" "),
        noteLabel };
    ComponentGrid componentGrid = new ComponentGrid(componentList);

    // arrange this in a border layout
    JPanel topPanel = new JPanel(new BorderLayout());
    topPanel.add(componentGrid, BorderLayout.CENTER);
    topPanel.add(buttonPanel, BorderLayout.SOUTH);
    topPanel.setBorder(new EmptyBorder(10, 10, 10, 10));

    // finally add the top panel
    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(topPanel);
  }

  private void accept() {
    this.confirmed = true;

    hide();
  }

  private void cancel() {
    hide();
  }

  public final String getSelectedNumber() {
    // Assumes the selected item is one of the Integer entries added in the constructor; a null
    // selection would fail at toString.
    Integer deviceNum = (Integer) numberCombo.getSelectedItem();
    return deviceNum.toString();
  }

  public static void onOkClicked(DeviceNumberDialog setValueDlg) {
    setValueDlg.accept();
  }

  public static void onCancelClicked(DeviceNumberDialog setValueDlg) {
    setValueDlg.cancel();
  }
}
