package app.ui;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.util.ArrayList;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;

/**
 * Picks the path of a file on the database server. The folder of the given path is listed through
 * SqlBatchRunner.listDirectory (SQL Server only); a double-click opens a folder, ".." goes up. The
 * file name is kept from the given path and can be edited.
 */
public final class LocateFileDialog extends ResizableDialog {
  public boolean confirmed = false;

  private final Connection connection;
  private final boolean canBrowse;
  private final JTextField directoryField = new JTextField();
  private final JTextField fileNameField = new JTextField();
  private final DefaultListModel entries = new DefaultListModel();
  private final JList entryList = new JList(entries);

  public LocateFileDialog(Dialog owner, ServerProfile connInfo, Connection connection, String path) {
    super(owner, "Locate File", 400, 400, true);
    this.connection = connection;
    this.canBrowse = connInfo.isSqlServer();
    String start = (path == null) ? "" : path;
    fileNameField.setText(PathAndSqlUtil.fileNameOf(start));
    buildLayout();
    showDirectory(PathAndSqlUtil.parentDirOf(start));
  }

  /**
   * The folder joined with the file name, e.g. "C:\Data\" and "db.mdf" give "C:\Data\db.mdf".
   */
  public final String getSelectedPath() {
    String directory = directoryField.getText();
    if (directory.length() == 0) {
      return fileNameField.getText();
    }
    return PathAndSqlUtil.joinPath(fileNameField.getText(), directory);
  }

  private void buildLayout() {
    entryList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    entryList.addMouseListener(new MouseAdapter() {
      public final void mouseClicked(MouseEvent e) {
        if (e.getClickCount() == 2 && entryList.getSelectedValue() != null) {
          openEntry((String) entryList.getSelectedValue());
        }
      }
    });
    // Enter in the folder field lists the typed folder.
    directoryField.addActionListener(new ActionListener() {
      public final void actionPerformed(ActionEvent e) {
        showDirectory(directoryField.getText());
      }
    });

    JPanel fields = new JPanel(new GridLayout(4, 1));
    fields.add(new JLabel("Folder:"));
    fields.add(directoryField);
    fields.add(new JLabel("File name:"));
    fields.add(fileNameField);

    JButton okButton = new JButton("Ok");
    okButton.addActionListener(new ActionListener() {
      public final void actionPerformed(ActionEvent e) {
        // Set before hiding, so the caller can read it once the modal dialog returns.
        confirmed = true;
        hide();
      }
    });
    JButton cancelButton = new JButton("Cancel");
    cancelButton.addActionListener(new ActionListener() {
      public final void actionPerformed(ActionEvent e) {
        hide();
      }
    });

    JPanel topPanel = new JPanel(new BorderLayout(0, 10));
    topPanel.add(new JScrollPane(entryList), BorderLayout.CENTER);
    topPanel.add(fields, BorderLayout.NORTH);
    topPanel.add(new ButtonPanel(new JButton[] { okButton, cancelButton }), BorderLayout.SOUTH);
    topPanel.setBorder(new EmptyBorder(10, 10, 10, 10));
    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(topPanel);
  }

  /**
   * ".." moves to the parent folder; any other entry is a subfolder of the listed one.
   */
  private void openEntry(String name) {
    String directory = directoryField.getText();
    if (name.equals("..")) {
      String trimmed = directory;
      if (directory.endsWith("\\") || directory.endsWith("/")) {
        trimmed = directory.substring(0, directory.length() - 1);
      }
      // A root such as "C:\" has no parent, so the listing stays.
      if (PathAndSqlUtil.separatorOf(trimmed) != null) {
        showDirectory(PathAndSqlUtil.parentDirOf(trimmed));
      }
    } else {
      showDirectory(PathAndSqlUtil.withTrailingSeparator(PathAndSqlUtil.joinPath(name, directory)));
    }
  }

  private void showDirectory(String directory) {
    directoryField.setText(directory);
    entries.clear();
    // Only a folder path with a separator can be listed and walked.
    if (!canBrowse || PathAndSqlUtil.separatorOf(directory) == null) {
      return;
    }
    entries.addElement("..");
    ArrayList names = SqlBatchRunner.listDirectory(connection, directory);
    for (int i = 0; i < names.size(); i++) {
      entries.addElement(names.get(i));
    }
  }
}
