/*
 * Swing action that calls refreshAll on the ManagerPanel supplied at construction each time it
 * fires; it keeps no other state.
 */
package app.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public final class RefreshAllAction extends AbstractAction
{
	private ManagerPanel controller = null;

	public RefreshAllAction(ManagerPanel controller)
	{
		this.controller = controller;
	}

	public final void actionPerformed(ActionEvent e)
	{
		controller.refreshAll();
	}
}
