/*
 * Offers a Check Syntax button that validates the owning dialog's pending object definition
 * against the live connection. On a click the dialog builds its result. No result or kind 0
 * reports no changes, and kind 2 shows the dialog's validation message. Kind 1 runs the dialog's
 * setup script, if it has one, then runs the result's statements through the batch runner and
 * reports success.
 */
package app.ui;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Provides a interface for validating a database object's syntax.
 */
final public class SyntaxCheckPanel
extends JPanel
implements ActionListener
{
	// --- Private Member Variables ---
	private DialogBase parent;
	private Connection connection;
	private ServerProfile info;
	private JButton checkButton;
   
	// --- Constructor ---
	public SyntaxCheckPanel(DialogBase parent, ServerProfile info, Connection connection)
	{
		// Create the button
		this.checkButton = new JButton("Check Syntax");
		
      this.parent = parent;
		this.info = info;
		this.connection = connection;
		
		// Assign the action command
		this.checkButton.setActionCommand("CHECK");
		
		// Add action listener to the buttons
		this.checkButton.addActionListener(this);
		
		// Left-align the components
		this.setLayout(new FlowLayout(FlowLayout.LEFT));
		
		// Add the buttons
		this.add(checkButton);

	}
	
	// --- Public Methods ---
	
	public final void actionPerformed(ActionEvent e)
	{
		String cmd = e.getActionCommand();
		if (!cmd.equals("CHECK"))
			return;
		
		// Without a connection the click does nothing, not even a message.
		if (this.connection == null)
			return;
		
		FieldSpec result;
		
		result = parent.buildResult();
      // Result kinds: 0 means nothing changed, 2 means validation failed with label holding the
      // reason, and 1 means statements to run, held in name; any other kind does nothing.
      if (result == null)
      {
         OptionDialogs.showMessage(this, "No changes have been made.", "No Save", JOptionPane.INFORMATION_MESSAGE);
         return;
      }

      // Do nothing if no save is required
      if (result.kind == 0)
      {
         OptionDialogs.showMessage(this, "No changes have been made.", "No Save", JOptionPane.INFORMATION_MESSAGE);
         return;
      }
      
      else if (result.kind == 2)
      {
         OptionDialogs.showMessage(this, result.label, "Validation failed", JOptionPane.WARNING_MESSAGE);
         return;
      }
      
      else if (result.kind == 1)
      {
      	String setupScript = null;
			setupScript = parent.getScript();
			if (setupScript != null && setupScript.length() > 0)
			{
				try
				{
					// Setup failures are only printed, so the check still goes on to run the
					// statements.
					this.info.runSetup(this.connection, setupScript);
				}
				catch (Exception ex)
				{
					ex.printStackTrace();
				}
			}
			
      	boolean success;
      	success = SqlBatchRunner.runStatementsWithOptions(this.parent, this.info, this.connection, true, result.name, true);
      	// On a false result the handler returns without any message of its own.
      	if (!success)
      		return;
      	
      	OptionDialogs.showMessage(this.parent, "Syntax check successful", "Syntax Check", JOptionPane.INFORMATION_MESSAGE);
      }
	}
}
