package app.ui;

import java.awt.event.ActionListener;

/**
 * An action listener that also holds the MainFrame it works on.
 */
public interface SessionAwareListener extends ActionListener
{
	public void setContext(MainFrame ctxt);
	
	public MainFrame getContext();
}
