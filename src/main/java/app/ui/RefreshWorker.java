package app.ui;

import javax.swing.SwingUtilities;

/**
 * Refreshes a set of rows of an ManagerPanel on a background thread
 */
public final class RefreshWorker 
implements Runnable 
{

	/**
	 * The object whose rows are refreshed
	 */
	private ManagerPanel owner;

	/**
	 * The rows that are to be refreshed
	 */
	private int[] rows;

	/**
	 * Whether or not to show progress as we refresh rows
	 */
	private boolean showProgress = false;

	/**
	 * The default constructor
	 * @param worker not used
	 * @param owner the object whose rows are refreshed
	 * @param rows the rows to be refreshed
	 * @param showProgress whether to show progress as the rows are refreshed
	 */
	public RefreshWorker(ManagerPanel worker, ManagerPanel owner, int[] rows, boolean showProgress) {
		this.owner = owner;
		this.rows = rows;
		this.showProgress = showProgress;
	}

	/**
	 * Starts the worker thread
	 */
	public final void run() {
		// refreshRows never passes null rows. Returning here leaves the owner's executing flag as
		// it was.
		if ((this.owner == null) || (this.rows == null)) {
			return;
		}

        // Times the whole refresh
        PerformanceTimer timer = new PerformanceTimer(false);
        timer.start();

        for (int i = 0; i < rows.length; i++) {
            // Refresh the row on this thread, then report it on the event thread
        	final int rowIndex = i;
            // Rows are refreshed one at a time on this thread, in the given order.
            this.owner.onRowRefreshed(this.rows[i], this.showProgress);
	        try {
                SwingUtilities.invokeLater(new Runnable() {
                    public final void run() {
        				// On the event thread the row is first reported as loaded, then marked
        				// with busyValue.
        				RefreshWorker.getOwner(RefreshWorker.this).onRowLoaded(RefreshWorker.getRows(RefreshWorker.this)[rowIndex], RefreshWorker.isShowProgress(RefreshWorker.this));
                        RefreshWorker.getOwner(RefreshWorker.this).prepareRow(RefreshWorker.getRows(RefreshWorker.this)[rowIndex], ManagerPanel.busyValue);
                    }
                });
	        } catch (Exception E) {
	        	
	        }
        }

        timer.stop();
        timer.logElapsed("DbaToolPanel.refresh()");
    	
		// invokeLater does not wait, so the flag can clear before the queued row updates have run.
		this.owner.setExecuting(false);
	}

	/**
	 * @return the rows
	 */
	public static int[] getRows(RefreshWorker worker) {
		return worker.rows;
	}

	/**
	 * @return the showProgress
	 */
	public static boolean isShowProgress(RefreshWorker worker) {
		return worker.showProgress;
	}

	/**
	 * @return the owner
	 */
	public static ManagerPanel getOwner(RefreshWorker worker) {
		return worker.owner;
	}
}
