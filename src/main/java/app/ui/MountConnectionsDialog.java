/*
 * Collects a display name and a directory path for mounting a connections folder. Browse fills the
 * path from a directory chooser. OK or Enter validates both fields and, only if they pass, sets
 * confirmed and hides. Cancel or Escape hides without touching confirmed. The caller shows the
 * dialog, then checks confirmed before reading getMountName and getMountDirectory, which return
 * the field text as typed.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;

/**	
 * A dialog for mounting an external Connections
 * directory.
 */

public final class MountConnectionsDialog extends ResizableDialog {
	private JTextField nameField = new JTextField();
	private JTextField mountDirField = new JTextField();
	private JButton browseButton = new JButton("...");
	
	private JButton okButton = new JButton("Ok");
	private JButton cancelButton = new JButton("Cancel");

	private Action cancelAction;
	private Action okAction;
	
	/**
	 * Starts false and only confirm sets it, so a cancelled dialog leaves it false.
	 */
	public boolean confirmed = false;
	
	public MountConnectionsDialog(Frame parentFrame) {
		super(parentFrame, "Mount Connections", 505, 170, true);
		buildLayout();
	}

	/**
	 * Returns the raw text, which confirm only checks for being non-empty.
	 */
	public final String getMountName() {
		return nameField.getText();
	}
	
	public final String getMountDirectory() {
		return mountDirField.getText();
	}
	
	private void buildLayout() {
		okButton.setMnemonic('O');
		cancelButton.setMnemonic('C');

		okButton.addActionListener(new ActionListener() {
			public final void actionPerformed(ActionEvent evt) {
				confirm();
			}
		});

		cancelButton.addActionListener(new ActionListener() {
			public final void actionPerformed(ActionEvent evt) {
				cancel();
			}
		});

		browseButton.addActionListener(new ActionListener() {
			public final void actionPerformed(ActionEvent evt) {
				browseDirectory();
			}
		});

		// The name field uses a LimitedLengthDocument built with a limit argument of 50 instead of
		// the default document.
		nameField.setDocument(new LimitedLengthDocument(50));

		JComponent[][] rows;
		Dimension[] sizes;

		JButton[] buttons = new JButton[] { okButton, cancelButton };

		ButtonPanel buttonPanel = new ButtonPanel(buttons);
			
		// Both label sizes are 85 by 20, keeping the label column the same width in the two rows.
		rows = new JComponent[][] { { new JLabel("Name:") }, { nameField } };
		sizes = new Dimension[] { new Dimension(85, 20), new Dimension(125, 20) };

		ColumnGridPanel grid1 = new ColumnGridPanel(rows, sizes);

		rows = new JComponent[][] { { new JLabel("Mount Directory:") }, {  mountDirField }, { browseButton } };
		sizes = new Dimension[] { new Dimension(85, 20), new Dimension(300, 20), new Dimension(30, 20) };

		ColumnGridPanel grid2 = new ColumnGridPanel(rows, sizes);

		JComponent[] grids = new JComponent[] { grid1, grid2 };

		ComponentGrid grid = new ComponentGrid(grids);
					
		// Both grids are stacked in one ComponentGrid under a single titled border.
		grid.setBorder(new TitledSectionBorder("Connection Mount"));
		
		JPanel masterPanel = new JPanel(new BorderLayout());
		
		masterPanel.add("Center", grid);
		masterPanel.add("South", buttonPanel);
		
		masterPanel.setBorder(new EmptyBorder(5, 10, 5, 10));
		
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add("Center", masterPanel);


	}
	
	private void browseDirectory() {
		JFileChooser fc = new JFileChooser();
		
		fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		fc.setDialogTitle("Select Mount Directory");
   		
		// Only an approved choice changes the field; cancelling the chooser keeps the existing
		// text.
		if (fc.showDialog(this, "Select") == JFileChooser.APPROVE_OPTION) {
			File fileObject = fc.getSelectedFile();
			
			// A chosen path that does not exist leaves the field unchanged.
			if (fileObject.exists())
				mountDirField.setText(fileObject.getAbsolutePath());
		}
	}
	
	private void confirm() {
		// The checks run in order and stop at the first failure, leaving the dialog open with
		// confirmed still false; a name made only of spaces passes this length test.
		if (nameField.getText().length() == 0) {
			OptionDialogs.showMessage(this, "Please specify a name for the Connections folder.", "Mount Connections", JOptionPane.WARNING_MESSAGE);
			return;
		}

		// The typed path is tested again here, so a path edited by hand after browsing must still
		// exist.
		File fileObject = new File(mountDirField.getText());
		
		if (!fileObject.exists()) {
			OptionDialogs.showMessage(this, "Please specify the Connections directory to mount.", "Mount Connections", JOptionPane.WARNING_MESSAGE);
			return;
		}
		
		confirmed = true;
		setVisible(false);
	}

	/**
	 * confirmed is not reset here, so it keeps whatever value it already had.
	 */
	private void cancel() {
		setVisible(false);
	}

	/**
	 * Binds Escape to cancel and Enter to confirm while focus is anywhere inside the dialog; the
	 * two actions are also kept in fields.
	 */
	public final JRootPane createRootPane() {
		cancelAction = new AbstractAction("ESC_CANCEL") {
			public final void actionPerformed(ActionEvent e) {
				cancel();
			}
		};

		okAction = new AbstractAction("ENTER_OK") {
			public final void actionPerformed(ActionEvent e) {
				confirm();
			}
		};

		JRootPane rootPane = new JRootPane();
		InputMap inputMap = rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "ESC_CANCEL");
		rootPane.getActionMap().put("ESC_CANCEL", cancelAction);

		inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "ENTER_OK");
		rootPane.getActionMap().put("ENTER_OK", okAction);

		return rootPane;
	}
}
