/*
 * Swing action adapter that, on any action event, calls onStop on the ManagerPanel passed to its
 * constructor.
 */
package app.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public final class ControllerStopAction extends AbstractAction {

    private ManagerPanel target;

    public ControllerStopAction(ManagerPanel target) {
        super();
        this.target = target;
    }
    
    @Override
    public void actionPerformed(ActionEvent evt) {
        target.onStop();
    }

}// end of adapter class
