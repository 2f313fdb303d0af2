/*
 * Swing action that forwards every activation to findNext on the panel given at construction.
 */
package app.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public final class DelegatingAction
    extends AbstractAction
{
    private InstanceManagerPanel panel;

    public DelegatingAction(InstanceManagerPanel panel)
    {
        super();
        this.panel = panel;
    }

    public final void actionPerformed(ActionEvent e)
    {
        panel.findNext();
    }
}
