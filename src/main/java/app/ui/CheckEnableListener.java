/*
 * Keeps a TitledPanel's enabled state in step with a selectable item: selecting the item enables
 * the panel, and any other state change disables it.
 */
package app.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

public final class CheckEnableListener implements ItemListener
{
    public final TitledPanel outer;

    public CheckEnableListener(TitledPanel dist)
    {
        outer = dist;
    }

    public final void itemStateChanged(ItemEvent evt)
    {
        if (evt.getStateChange() == ItemEvent.SELECTED)
        {
            outer.setEnabled(true);
        }
        else
        {
            // Reached for DESELECTED events, so the panel follows every toggle.
            outer.setEnabled(false);
        }
    }
}
