/*
 * Shows a table of parameter names and values for the user to fill in, then copies the entered
 * values back into the caller's map. The constructor builds the table from
 * ParameterValueTableModel. The Execute button and the ENTER key both run confirm, which commits
 * any open cell edit and writes each non-null value into params, keyed by the row's first column.
 * Cancel and ESC only clear the flag and hide the dialog, and callers read confirmed afterwards to
 * tell which way it closed.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableModel;

/**
 * Dialog for entering parameter values before execution
 */
public final class ParametersDialog extends ResizableDialog implements ActionListener {

	// Form member declarations

	private JButton executeButton = new JButton("Execute");

	private JButton cancelButton = new JButton("Cancel");

	private JPanel tablePanel = new JPanel();

	/**
	 * Caller-owned map that confirm writes into; it is the instance passed to the constructor, so
	 * the caller sees the entered values without any return value.
	 */
	private Map params = null;

	private DataTable table = null;
	private ServerProfile owner = null;
	/**
	 * Set to true only by confirm and to false by cancel; it starts false.
	 */
	public boolean confirmed = false;

	public ParametersDialog(JFrame frame, ServerProfile owner, Map params, ArrayList metaData) {
		super(frame, "Parameters", 570, 350);

		this.params = params;
		this.owner = owner;
		buildUi(params, metaData);
	}
	/**
	 * Build the dialog contents
	 */
	private void buildUi(Map params, ArrayList metaData) {
		// Focus the table when the window opens
		this.addWindowListener(new WindowAdapter(){
			@Override
			public final void windowOpened(WindowEvent e) {
				// Reached through the static accessor because this anonymous listener needs the
				// outer table; focusing it lets keyboard entry start in the grid.
				ParametersDialog.tableOf(ParametersDialog.this).requestFocus();			
			}
		});
		// Create table
		ParameterValueTableModel model = new ParameterValueTableModel(owner, params, metaData);
		this.table = new DataTable(model, ParameterValueTableModel.getColumnModel());
		this.table.setAutoResizeMode(DataTable.AUTO_RESIZE_OFF);

		// Buttons Panel
		JPanel panel = new JPanel(new BorderLayout());
		JPanel bottomPanel = new JPanel();
		// Buttons are centred on Mac and right-aligned elsewhere, with cancel placed before
		// execute in both cases.
		bottomPanel.setLayout(DateFormats.isMac() ?  new FlowLayout(FlowLayout.CENTER) : new FlowLayout(FlowLayout.RIGHT));
		bottomPanel.setBorder(new EmptyBorder(3, 3, 0, 3));
		bottomPanel.add(cancelButton);
		bottomPanel.add(executeButton);

		executeButton.setMnemonic(KeyEvent.VK_E);
		cancelButton.setMnemonic(KeyEvent.VK_A);
		executeButton.setActionCommand("Execute");
		cancelButton.setActionCommand("Cancel");
		executeButton.addActionListener(this);
		cancelButton.addActionListener(this);

		// Layout
		panel.setBorder(new EmptyBorder(5, 5, 5, 5));

		// Table Panel
		JPanel searchPanel = new JPanel(new BorderLayout());
		this.tablePanel = new JPanel(new BorderLayout());
		this.tablePanel.add("North", new JLabel("Parameters"));
		this.tablePanel.add("Center", new JScrollPane(table));

		panel.add("North", searchPanel);
		panel.add("Center", this.tablePanel);
		panel.add("South", bottomPanel);

		// Add all
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add("Center", panel);
		// Preselects the value cell (column 1) of the first row so typing goes straight into the
		// first parameter's value; this is guarded because selecting row 0 of an empty table
		// throws.
		if (model.getRowCount() > 0) {
			this.table.setColumnSelectionInterval(1, 1);
			this.table.setRowSelectionInterval(0, 0);
		}
	} 
	/**
	 * Process all button clicks
	 */
	@Override
	public final void actionPerformed(ActionEvent e) {
		if(e.getActionCommand().equals("Execute")) {
			confirm();
		}
		else if(e.getActionCommand().equals("Cancel")) {
			cancel();
		}
	}
	/*
	 *  Handle ESC and ENTER keys
	 */
	@Override
	public final JRootPane createRootPane() { 
		AbstractAction cancelActionESC = new AbstractAction("ESC_CANCEL"){
			public final void actionPerformed(ActionEvent e) {
				ParametersDialog.cancelFrom(ParametersDialog.this);
			}
		};

		AbstractAction cancelActionENTER = new AbstractAction("ENTER_OK"){
			public final void actionPerformed(ActionEvent e) {
				ParametersDialog.confirmFrom(ParametersDialog.this);
			}
		};

		JRootPane rootPane = new JRootPane();
		// WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes ESC and ENTER act while focus is on any child,
		// such as the table or a cell editor.
		rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "ESC_CANCEL");
		rootPane.getActionMap().put("ESC_CANCEL", cancelActionESC);

		rootPane.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "ENTER_OK");
		// ENTER runs confirm, which is the same path as the Execute button.
		rootPane.getActionMap().put("ENTER_OK", cancelActionENTER);

		return rootPane;
	}
	/**
	 * Confirm parameter entry - store parameters in params
	 */
	private void confirm() {
		TableModel model = this.table.getModel();
		int i = 0;
		// Commits a cell that is still being edited so its typed text reaches the model before the
		// rows are read; without this the last edit would be lost.
		if(this.table.getCellEditor() != null) {
			this.table.getCellEditor().stopCellEditing();		
		}

		for (i = 0; i < model.getRowCount(); i++) {
			String friendlyName = (String)model.getValueAt(i, 0);
			String value = (String)model.getValueAt(i, 1);
			// Rows whose value is null are skipped, so params keeps whatever entry it already had
			// under that name.
			if(value != null) {
				this.params.put(friendlyName, value);
			}
		}

		confirmed = true;
		setVisible(false);
	}
	private void cancel() {
		confirmed = false;
		setVisible(false);
	}
	/**
	 * These static accessors let the anonymous listener and key actions above reach the private
	 * table, cancel and confirm.
	 */
	public static DataTable tableOf(ParametersDialog p) {
		return p.table;
	}
	public static void cancelFrom(ParametersDialog p) {
		p.cancel();
	}
	public static void confirmFrom(ParametersDialog p) {
		p.confirm();
	}
}
