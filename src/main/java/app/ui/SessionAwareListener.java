package app.ui;

import java.awt.event.ActionListener;

/**
 * An action listener that also holds the MainWindow it works on.
 */
public interface SessionAwareListener extends ActionListener
{
	public void setContext(MainWindow ctxt);
	
	public MainWindow getContext();
}
