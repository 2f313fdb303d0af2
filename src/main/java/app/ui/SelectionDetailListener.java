/*
 * Relays tree-table selection changes to SecurityManagerPanel.showDetail, which swaps the detail
 * editor card.
 */
package app.ui;

import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public final class SelectionDetailListener implements ListSelectionListener
{
    public final SecurityManagerPanel panel;

    public SelectionDetailListener(SecurityManagerPanel smp)
    {
        super();
        panel = smp;
    }

    public final void valueChanged(ListSelectionEvent e)
    {
        // Ignores events still adjusting and defers the update with invokeLater, so it runs after
        // selection settles.
        if (!e.getValueIsAdjusting())
        {
            SwingUtilities.invokeLater(new Runnable()
            {
                public final void run()
                {
                    SecurityManagerPanel.showDetail(panel);
                }
            });
        }
    }
}
