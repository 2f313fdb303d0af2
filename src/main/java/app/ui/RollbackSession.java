package app.ui;

/**
 * A session with an active transaction in a rollback segment.
 */
public final class RollbackSession {
	public String segmentName = null;
	public String sid = null;
	public String serial = null;
	public String osUser = null;
	public String userName = null;
	public String startTime = null;
	public String status = null;
	/** Address of the session's current statement, for its execution plan. */
	public String sqlAddress = null;
}
