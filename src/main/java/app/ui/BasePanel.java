package app.ui;

import javax.swing.JPanel;

/**
 * Panels implement loadFrom to fill themselves from the main window and reset to clear their
 * state.
 */
public abstract class BasePanel extends JPanel
{
   /**
    * Load the panel from the main window.
    *
    * @param  w main window
    */
   public abstract void loadFrom(MainFrame w);

   /**
    * Reset the panel.
    */
   public abstract void reset();
}
// EOF
