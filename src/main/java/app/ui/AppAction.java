package app.ui;

import java.awt.event.ActionEvent;

/**
 * Superclass for Application Action. Use this to factor common calculations shared between subclasses.
 * 
 *
 */

public abstract class AppAction {

    public String name;

    public SessionAwareListener context;

    public AppAction(String name) {
        this.name = name;
    }

    /**
     * context is stored before perform runs, so subclasses read it as a field inside perform.
     */
    public final void execute(MainFrame main, SessionAwareListener context, ActionEvent ev) {

        this.context = context;
        perform(main, ev);
    }

    public abstract void perform(MainFrame main, ActionEvent ev);

}
