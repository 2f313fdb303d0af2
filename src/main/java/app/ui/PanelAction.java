/*
 * Swing action that calls find on the InstanceManagerPanel supplied at construction each time it
 * fires.
 */
package app.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public final class PanelAction extends AbstractAction
{
	private InstanceManagerPanel panel = null;

	public PanelAction(InstanceManagerPanel panel)
	{
		this.panel = panel;
	}

	public final void actionPerformed(ActionEvent e)
	{
		panel.find();
	}
}
