package app.ui;

/**
 * One Oracle rollback segment: its definition and storage settings as the dialog and the script
 * builder use them, and the statistics the storage grid shows. Sizes are kept as text in bytes.
 */
public final class RollbackSegmentInfo {
	public String name = null;
	public String owner = null;
	/** "PUBLIC" for a public segment. */
	public String access = "";
	public String tablespace = null;
	/** ONLINE or OFFLINE. */
	public String status = null;
	public String segmentId = null;

	public String initialExtent = null;
	public String nextExtent = null;
	public String minExtents = null;
	/** A number or UNLIMITED. */
	public String maxExtents = null;
	public String pctIncrease = null;
	public String optimalSize = null;

	public String transactions = null;
	public String currentSize = null;
	public String usedSize = null;
	public String extents = null;
	public String currentExtent = null;
	public String currentBlock = null;
	public String gets = null;
	public String waits = null;
	public String hitRate = null;
}
