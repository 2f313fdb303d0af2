/*
 * Action under the MEMORY key that opens a new cache monitor dialog over the main window on each
 * run.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class MemoryViewAction extends AppAction {
    
    /**
     * Constructor.
     */
	public MemoryViewAction() {
		super("MEMORY");
	}

    @Override
    public final void perform(MainFrame mainWin, ActionEvent evt) {
        CacheMonitorDialog dlog = new CacheMonitorDialog(mainWin);
        dlog.show();
    }
}
