/*
 * A modal dialog that collects paper size, orientation and margins in inches, then prints the
 * Printable given through setJob. The fields are filled from stored options at construction and
 * written back when printing starts. confirm checks all four margins before print, which checks
 * for a printer, copies the dialog's choices into finals and runs the system print dialog and the
 * job on a new thread, so the calling thread returns at once.
 */
package app.ui;

import com.torsalor.datastudio.options.OptionSettings;
import com.torsalor.datastudio.options.OptionSettingsDefaults;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.PageAttributes;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;
import java.util.Locale;
import java.util.Properties;

import javax.print.DocFlavor;
import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.standard.JobName;
import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JRootPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class PrintDialog extends ResizableDialog {
	public PrintDialog(Frame owner, int width, int height) {
		super(owner, "Print", width, height, true);
		buildLayout();
		loadSettings();
	}

	/**
	 * Both buttons join one ButtonGroup in buildLayout, so only one can be selected.
	 */
	private JRadioButton portraitButton = new JRadioButton("Portrait", true);
	private JRadioButton landscapeButton = new JRadioButton("Landscape");
	/**
	 * getMediaType reads PaperSizes.paperTypes at this box's selected index, so the names and the
	 * types must stay in the same order.
	 */
	private AutoCompleteComboBox paperSizeBox = new AutoCompleteComboBox(PaperSizes.paperNames);
	/**
	 * Margins are typed in inches; getMargins turns them into points and validateMargin accepts 0
	 * to 4.
	 */
	private JTextField leftField = new JTextField();
	private JTextField rightField = new JTextField();
	private JTextField topField = new JTextField();
	private JTextField bottomField = new JTextField();
	private JButton okButton = new JButton("Ok");
	private JButton cancelButton = new JButton("Cancel");
	/**
	 * Both are set through setJob; print reads them when it starts, using jobName for the request
	 * attributes and the PrinterJob name.
	 */
	private String jobName = null;
	private Printable printable = null;

	public final void setJob(String jobName, Printable printable) {
		this.jobName = jobName;
		this.printable = printable;
	}

	/**
	 * Fixed margin defaults apply when no option is stored. Orientation is stored as the
	 * PageFormat constant's integer text; any other value, null included, selects portrait.
	 */
	private void loadSettings() {
		String paperSize = OptionSettings.getProperty("printDialog.paperSize", OptionSettingsDefaults.PRINT_PAPER_SIZE);
		this.paperSizeBox.setSelectedItem(paperSize);
		this.leftField.setText(OptionSettings.getProperty("printDialog.marginLeft", "1.0"));
		this.rightField.setText(OptionSettings.getProperty("printDialog.marginRight", "1.0"));
		this.topField.setText(OptionSettings.getProperty("printDialog.marginTop", "0.5"));
		this.bottomField.setText(OptionSettings.getProperty("printDialog.marginBottom", "1.0"));
		String orientation = OptionSettings.getProperty("printDialog.orientation", OptionSettingsDefaults.PRINT_ORIENTATION);
		if (orientation != null && orientation.equals(Integer.toString(PageFormat.LANDSCAPE))) {
			this.landscapeButton.setSelected(true);
		} else {
			this.portraitButton.setSelected(true);
		}
	}

	/**
	 * Writes the same keys loadSettings reads, orientation as PageFormat's integer constant, and
	 * hands the set back to AppConfig.
	 */
	private void saveSettings() {
		Properties sets = AppConfig.getSettings();
		sets.setProperty("printDialog.paperSize", (String) paperSizeBox.getSelectedItem());
		sets.setProperty("printDialog.marginLeft", this.leftField.getText());
		sets.setProperty("printDialog.marginRight", this.rightField.getText());
		sets.setProperty("printDialog.marginTop", this.topField.getText());
		sets.setProperty("printDialog.marginBottom", this.bottomField.getText());
		int orientation = PageFormat.PORTRAIT;
		if (this.landscapeButton.isSelected()) {
			orientation = PageFormat.LANDSCAPE;
		}
		sets.setProperty("printDialog.orientation", Integer.toString(orientation));
		AppConfig.setSettings(sets);
	}

	public final PageAttributes.MediaType getMediaType() {
		// With nothing selected the index is -1 and the first paper type is used.
		int pos = this.paperSizeBox.getSelectedIndex();
		if (pos < 0) {
			pos = 0;
		}
		return PaperSizes.paperTypes[pos];
	}

	public final int getOrientation() {
		if (this.portraitButton.isSelected()) {
			return PageFormat.PORTRAIT;
		} else {
			return PageFormat.LANDSCAPE;
		}
	}

	/**
	 * Index 0 is horizontal and 1 vertical; at 72 points per inch a 1.0 inch margin becomes 72
	 * points.
	 */
	public static double[] getPointsPerInch() {
		return new double[] { 72, 72 };
	}

	/**
	 * Converts the inch fields to points for the given orientation; text that fails to parse gives
	 * 0 for that side. An orientation other than portrait or landscape leaves the Margins as newly
	 * constructed.
	 */
	public final Margins getMargins(int orientation) {
		Margins margins = new Margins();
		double[] pointsPerInch = getPointsPerInch();
		if (orientation == PageFormat.PORTRAIT) {
			try {
				margins.top = Double.parseDouble(this.topField.getText()) * pointsPerInch[1];
			} catch (Exception e) {
				margins.top = 0;
			}
			try {
				margins.bottom = Double.parseDouble(this.bottomField.getText()) * pointsPerInch[1];
			} catch (Exception e) {
				margins.bottom = 0;
			}
			try {
				margins.left = Double.parseDouble(this.leftField.getText()) * pointsPerInch[0];
			} catch (Exception e) {
				margins.left = 0;
			}
			try {
				margins.right = Double.parseDouble(this.rightField.getText()) * pointsPerInch[0];
			} catch (Exception e) {
				margins.right = 0;
			}
		} else if (orientation == PageFormat.LANDSCAPE) {
			// the entered margins are mapped onto the rotated paper
			try {
				// Entered top becomes left, bottom becomes right, left becomes bottom and right
				// becomes top; e.g. a 0.5 inch top field gives a 36 point left margin.
				margins.left = Double.parseDouble(topField.getText()) * pointsPerInch[0];
			} catch (Exception e) {
				margins.left = 0;
			}
			try {
				margins.right = Double.parseDouble(this.bottomField.getText()) * pointsPerInch[0];
			} catch (Exception e) {
				margins.right = 0;
			}
			try {
				margins.bottom = Double.parseDouble(leftField.getText()) * pointsPerInch[1];
			} catch (Exception e) {
				margins.bottom = 0;
			}
			try {
				margins.top = Double.parseDouble(this.rightField.getText()) * pointsPerInch[1];
			} catch (Exception e) {
				margins.top = 0;
			}
		}
		return margins;
	}

	/**
	 * Saves the settings first, then returns without printing when no service can print a
	 * Printable, whether the lookup gives null or an empty array.
	 */
	public void print() {
		saveSettings();
		PrintRequestAttributeSet pras = new HashPrintRequestAttributeSet();
		DocFlavor flavor = DocFlavor.SERVICE_FORMATTED.PRINTABLE;
		PrintService[] service = PrintServiceLookup.lookupPrintServices(flavor, pras);
		if (service == null) {
			OptionDialogs.showMessage(getParent(), "You must configure a printer before you may print.", "Print", JOptionPane.INFORMATION_MESSAGE);
			return;
		} else if (service.length == 0) {
			OptionDialogs.showMessage(getParent(), "You must configure a printer before you may print.", "Print", JOptionPane.INFORMATION_MESSAGE);
			return;
		} else {
			// The job name is added only once a service was found.
			pras.add(new JobName(this.jobName, Locale.getDefault()));
		}
		// Finals carry the dialog's choices into the worker thread as they were when printing
		// started.
		final Printable job = this.printable;
		final PrintRequestAttributeSet pras2 = pras;
		final PageAttributes.MediaType mediaType = getMediaType();
		final int orientation = getOrientation();
		final Margins chosenMargins = getMargins(orientation);
		// Runs the system print dialog and the job off the calling thread; a failure in either
		// step is shown in a message box and ends the thread.
		Thread t = new Thread(new Runnable() {
			@Override
			public void run() {
				PrinterJob pjx;
				boolean ok = false;
				try {
					pjx = PrinterJob.getPrinterJob();
					pjx.setJobName(getJobName(PrintDialog.this));
					// A cancelled system dialog leaves ok false, so nothing is printed.
					ok = pjx.printDialog();
				} catch (Exception e) {
					OptionDialogs.showMessage(PrintDialog.this.getParent(), "Create Print Job Failed: " + e.getMessage(), "Print",
							JOptionPane.ERROR_MESSAGE);
					return;
				}
				if (ok) {
					try {
						Dimension size = PaperSizes.getDimension(mediaType);
						// Starts from the chosen printer's default page. Paper size, orientation
						// and margins were taken from the dialog before this thread started.
						PageFormat pf = pjx.defaultPage();
						pf.setOrientation(orientation);
						Margins margins = chosenMargins;
						Paper pp = pf.getPaper();
						// The imageable width is the paper width less both side margins; e.g. 612
						// points wide with 72 point left and right margins leaves 468.
						pp.setSize(size.width, size.height);
						pp.setImageableArea(margins.left, margins.top, size.getWidth() - margins.left - margins.right, size.getHeight() - margins.top - margins.bottom);
						pf.setPaper(pp);
						pjx.setPrintable(job, pf);
						pjx.print(pras2);
					} catch (Exception e) {
						e.printStackTrace();
						OptionDialogs.showMessage(PrintDialog.this.getParent(), "Print Job Failed: " + e.getMessage(), "Print", JOptionPane.ERROR_MESSAGE);
					}
				}
			}
		});
		t.start();
	}

	/**
	 * Builds the margin, paper size and orientation groups and the button row. Enter and Escape
	 * are also handled on the paper size box's editor so that they still confirm or cancel while
	 * the editor has focus.
	 */
	private void buildLayout() {
		paperSizeBox.addKeyListenerWithEditor(new KeyListener() {
			@Override
			public final void keyPressed(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
					cancel();
				} else if (e.getKeyCode() == KeyEvent.VK_ENTER) {
					confirm();
				}
			}

			@Override
			public final void keyReleased(KeyEvent e) {
			}

			@Override
			public final void keyTyped(KeyEvent e) {
			}
		});

		this.okButton.setMnemonic(KeyEvent.VK_O);
		this.cancelButton.setMnemonic(KeyEvent.VK_A);
		this.okButton.addActionListener(new ActionListener() {
			@Override
			public final void actionPerformed(ActionEvent ae) {
				confirm();
			}
		});
		this.okButton.setActionCommand("Ok");
		this.cancelButton.addActionListener(new ActionListener() {
			@Override
			public final void actionPerformed(ActionEvent ae) {
				cancel();
			}
		});
		this.cancelButton.setActionCommand("Cancel");
		JLabel leftLab = new JLabel("Left:");
		JLabel rightLab = new JLabel("Right:");
		JLabel topLab = new JLabel("Top:");
		JLabel bottomLab = new JLabel("Bottom:");
		// The five groups line up with the five sizes in marginSeps; the blank labels take the
		// narrow 25 pixel slot as a gap.
		JComponent[][] marginUI = { { topLab, leftLab }, { this.topField, this.leftField }, { new JLabel(), new JLabel() }, { bottomLab, rightLab },
				{ this.bottomField, this.rightField } };
		Dimension[] marginSeps = { new Dimension(80, 20), new Dimension(80, 20), new Dimension(25, 20), new Dimension(80, 20), new Dimension(80, 20) };
		ColumnGridPanel marginGrid = new ColumnGridPanel(marginUI, marginSeps);
		marginGrid.setBorder(new CompoundBorder(new EmptyBorder(0, 10, 5, 10), new CompoundBorder(
				new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED), "Margins"), new EmptyBorder(0, 10, 10, 10))));
		JLabel paperSizeLabel = new JLabel("Paper Size:");
		JComponent[][] paperSizeUI = { { paperSizeLabel }, { this.paperSizeBox } };
		Dimension[] paperSizeSeps = { new Dimension(80, 20), new Dimension(200, 20) };
		ColumnGridPanel paperSizeGrid = new ColumnGridPanel(paperSizeUI, paperSizeSeps);
		paperSizeGrid.setBorder(new EmptyBorder(0, 5, 0, 0));
		paperSizeGrid.setBorder(new CompoundBorder(new EmptyBorder(5, 10, 5, 10), new CompoundBorder(new TitledBorder(new EtchedBorder(
				EtchedBorder.LOWERED), "Paper Size"), new EmptyBorder(0, 10, 10, 10))));
		ButtonGroup orientationGroup = new ButtonGroup();
		orientationGroup.add(this.portraitButton);
		orientationGroup.add(this.landscapeButton);
		JComponent[][] orientationUI = { { this.portraitButton, this.landscapeButton } };
		Dimension[] orientationSeps = { new Dimension(120, 20) };
		ColumnGridPanel orientationGrid = new ColumnGridPanel(orientationUI, orientationSeps);
		orientationGrid.setBorder(new EmptyBorder(0, 5, 0, 0));
		orientationGrid.setBorder(new CompoundBorder(new EmptyBorder(0, 10, 5, 10), new CompoundBorder(new TitledBorder(new EtchedBorder(
				EtchedBorder.LOWERED), "Orientation"), new EmptyBorder(0, 10, 10, 10))));
		JPanel buttonPanel = new JPanel();
		if (DateFormats.isMac()) {
			buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER));
		} else {
			buttonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));
		}
		buttonPanel.setBorder(new EmptyBorder(0, 5, 5, 5));
		buttonPanel.add(this.okButton);
		buttonPanel.add(this.cancelButton);
		JPanel orientationPanel = new JPanel(new BorderLayout());
		orientationPanel.add(marginGrid, BorderLayout.WEST);
		orientationPanel.add(orientationGrid, BorderLayout.EAST);
		JComponent[] props = { paperSizeGrid, orientationPanel };
		ComponentGrid grid = new ComponentGrid(props);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(grid, BorderLayout.CENTER);
		getContentPane().add(buttonPanel, BorderLayout.SOUTH);
	}

	/**
	 * Adds extra controls above the settings; CENTER and SOUTH of the content pane's BorderLayout
	 * are already taken.
	 */
	public final void addNorthPanel(JPanel pane) {
		getContentPane().add(pane, BorderLayout.NORTH);
	}

	/**
	 * Shared by the Ok button, Enter on the root pane and Enter in the paper size editor; the
	 * dialog stays open after printing starts.
	 */
	public final void confirm() {
		if (validateMargins()) {
			print();
		}
	}

	/**
	 * Shows a message and returns false when the text is not a number or lies outside 0 to 4
	 * inches inclusive; e.g. 4.5 is rejected and 4.0 accepted.
	 */
	private boolean validateMargin(String label, String text) {
		double value;
		try {
			value = Double.parseDouble(text);
			if (value < 0.0 || value > 4.0) {
				OptionDialogs.showMessage(getParent(), label + " outside range of " + Double.toString(0.0) + " to " + Double.toString(4.0), "Print",
						JOptionPane.INFORMATION_MESSAGE);
				return false;
			}
		} catch (Exception e) {
			OptionDialogs.showMessage(getParent(), label + " is not a numeric value.", "Print", JOptionPane.INFORMATION_MESSAGE);
			return false;
		}
		return true;
	}

	/**
	 * Checks stop at the first bad field, so at most one message appears per attempt.
	 */
	private boolean validateMargins() {
		if (!validateMargin("Top Margin", topField.getText())) {
			return false;
		}
		if (!validateMargin("Bottom Margin", bottomField.getText())) {
			return false;
		}
		if (!validateMargin("Left Margin", leftField.getText())) {
			return false;
		}
		if (!validateMargin("Right Margin", rightField.getText())) {
			return false;
		}
		return true;
	}

	public final void cancel() {
		dispose();
	}

	/**
	 * Binds Escape to cancel and Enter to confirm whenever focus is on any component inside the
	 * dialog.
	 */
	@Override
	public JRootPane createRootPane() {
		AbstractAction escapeAction = new AbstractAction("ESC_CANCEL") {
			@Override
			public final void actionPerformed(ActionEvent e) {
				cancel();
			}
		};
		AbstractAction returnAction = new AbstractAction("ENTER_OK") {
			@Override
			public final void actionPerformed(ActionEvent e) {
				confirm();
			}
		};
		JRootPane rootPane = new JRootPane();
		rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "ESC_CANCEL");
		rootPane.getActionMap().put("ESC_CANCEL", escapeAction);
		rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "ENTER_OK");
		rootPane.getActionMap().put("ENTER_OK", returnAction);
		return rootPane;
	}

	/**
	 * Static accessor the print thread uses for the job name.
	 */
	public static String getJobName(PrintDialog printDialog) {
		return printDialog.jobName;
	}
}
