/*
 * Provides a compile bar for an object edit dialog: a status label plus Compile and Show Errors
 * buttons whose action commands route back to this panel. Compile asks the owning dialog for its
 * result and shows a message for an unchanged or invalid result. Otherwise it switches database
 * and runs the generated statements and then any extra script, reloading the dialog only when both
 * succeed. Show Errors opens an errors dialog for the object named in the name editor. Both
 * actions do nothing while the connection is null.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Label;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public final class CompilePanel extends JPanel implements ActionListener {
	private DialogBase owner;

	private ServerProfile connectionInfo;

	private Connection connection;

	private Label statusLabel = new Label("Status:");

	private JButton compileButton = new JButton("Compile");

	private JButton showErrorsButton = new JButton("Show Errors");

	private NameEditor objectHeader;

	private String objectName;

	public CompilePanel(DialogBase objectEditDialog, ServerProfile connectionInfo2, Connection connection,
			NameEditor schemaSelectionPanel, String string) {
		this.owner = objectEditDialog;
		this.connectionInfo = connectionInfo2;
		this.connection = connection;
		this.objectHeader = schemaSelectionPanel;
		this.objectName = string;
		this.compileButton.setActionCommand("COMPILE");
		this.compileButton.addActionListener(this);
		this.showErrorsButton.setActionCommand("SHOWERRORS");
		this.showErrorsButton.addActionListener(this);
		this.setLayout(new BorderLayout());
		this.add(this.statusLabel, "East");
		JPanel buttonPanel;
		(buttonPanel = new JPanel()).setLayout(new FlowLayout(FlowLayout.LEFT));
		buttonPanel.add(this.compileButton);
		buttonPanel.add(this.showErrorsButton);
		this.add(buttonPanel, "Center");
	}

	public final void setStatus(String string) {
		// The text must be non-null; only an exact "VALID" is drawn in black, so "INVALID" or
		// "valid" turn red.
		this.statusLabel.setText("Status: " + string);
		if (string.equals("VALID")) {
			this.statusLabel.setForeground(Color.BLACK);
		} else {
			this.statusLabel.setForeground(Color.RED);
		}
	}

	public final void actionPerformed(ActionEvent itemEvent) {
		if (itemEvent.getActionCommand().equals("SHOWERRORS")) {
			ObjectErrorsDialog errorsDialog;
			if (this.connection != null) {
				(errorsDialog = new ObjectErrorsDialog(this.owner, this.connectionInfo, this.connection,
						this.objectHeader.getDatabase(), this.objectHeader.getSchema(), this.objectHeader.getName(), 0,
						this.objectName)).show();
			}
		} else {
			if (itemEvent.getActionCommand().equals("COMPILE") && this.connection != null) {
				FieldSpec fS;
				// A null result and kind 0 both mean nothing to save; kind 2 carries a validation
				// message in label; only kind 1 carries runnable SQL in name.
				if ((fS = this.owner.buildResult()) == null) {
					OptionDialogs.showMessage(this, "No changes have been made.", "No Save", JOptionPane.INFORMATION_MESSAGE);
					return;
				}
				if (fS.kind == 0) {
					OptionDialogs.showMessage(this, "No changes have been made.", "No Save", JOptionPane.INFORMATION_MESSAGE);
					return;
				}
				if (fS.kind == 2) {
					OptionDialogs.showMessage(this, fS.label, "Validation failed", JOptionPane.WARNING_MESSAGE);
					return;
				}
				if (fS.kind == 1) {
					String string;
					// getScript supplies a database name here; a failure to switch is printed and
					// compilation still goes on in the current database.
					if ((string = this.owner.getScript()) != null && string.length() > 0) {
						try {
							this.connectionInfo.useDatabase(this.connection, string);
						} catch (Exception ex) {
							Exception e;
							(e = ex).printStackTrace();
						}
					}
					if (SqlBatchRunner.runStatementsWithOptions(this.owner, this.connectionInfo, this.connection, true,
							fS.name, false)) {
						// onLoad runs only when the main statements succeed and a non-null extra
						// script also runs successfully; a null extra script skips the reload.
						if ((string = this.owner.getExtraScript()) != null
								&& SqlBatchRunner.runStatementsWithOptions(this.owner, this.connectionInfo,
										this.connection, true, string, false)) {
							this.owner.onLoad();
						}
					}
				}
			}
		}
	}
}
