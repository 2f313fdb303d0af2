package app.ui;

/**
 * One lock row of the session manager, as read by LockInspector, or a session or root entry of
 * the lock tree, which carries only a label (and a SID). blockingOthers holds the query's block
 * state ("Blocking", "Not Blocking", "Global") until the lock tree marks it "Blocking" or
 * "Blocked".
 */
public final class LockInfo implements Cloneable
{
	public String label;
	public String category;
	public String sid;
	public String audsid;
	public String lockType;
	public String modeHeld;
	public String modeRequested;
	public String lockId1;
	public String lockId2;
	public String blockingOthers;
	public String objectType;
	public String owner;
	public String objectName;
	public String username;
	public String machine;
	public String osUser;
	public String command;

	/**
	 * Shallow copy, or null if cloning fails.
	 */
	public final LockInfo copy()
	{
		try
		{
			return (LockInfo) clone();
		}
		catch (CloneNotSupportedException e)
		{
			return null;
		}
	}

	public final void markBlocking()
	{
		blockingOthers = "Blocking";
	}

	public final void markBlocked()
	{
		blockingOthers = "Blocked";
	}
}
