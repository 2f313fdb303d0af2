package app.ui;

import javax.swing.SwingUtilities;

/**
 * This class goes to sleep for a certain number of seconds, then causes the
 * associated container to be refreshed.
 */
public final class RefreshLoop 
implements Runnable 
{
	/**
	 * The thing we're associated with
	 */
    public final ManagerPanel owner;
    
	/**
	 * Constructor
	 * @param owner whatever object this thread is based on
	 */
	public RefreshLoop(ManagerPanel owner) {
		this.owner = owner;
	}

    /**
     * Sleeps for the refresh interval and triggers an auto-refresh, until interrupted.
     */
	public final void run() {
		boolean cancelled = false;
		while (!cancelled) {
	    	boolean interrupted = false;
			try {
				// The interval is read each cycle, in seconds: a value of 10 gives a 10000 ms
				// sleep.
				Thread.sleep(ManagerPanel.getRefreshInterval(owner) * 1000);
			} catch (InterruptedException e) {
				// An interrupt, as sent by closeCode, ends the loop.
				interrupted = true;
				cancelled = true;
			}
			// While refresh is disabled the loop keeps sleeping. onAutoRefresh always runs on the
			// event thread.
			if ((!interrupted) && (ManagerPanel.isRefreshEnabled(owner))) {
				SwingUtilities.invokeLater(new Runnable() {
					public final void run() {
						owner.onAutoRefresh();
					}
				});
			}
		}
	}
}
