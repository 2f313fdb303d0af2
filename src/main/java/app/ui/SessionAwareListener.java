package app.ui;

import java.awt.event.ActionListener;

/**
 * An action listener that also holds the ActionContext it works on.
 */
public interface SessionAwareListener extends ActionListener
{
	public void setContext(ActionContext ctxt);
	
	public ActionContext getContext();
}
