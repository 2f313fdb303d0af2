package app.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public final class ControllerStartAction extends AbstractAction {

    private ManagerPanel target;

    public ControllerStartAction(ManagerPanel target) {
        super();
        this.target = target;
    }

    /**
     * Every action event, whatever its source, is forwarded to the target as onStart.
     */
    @Override
    public void actionPerformed(ActionEvent evt) {
        target.onStart();
    }

}
