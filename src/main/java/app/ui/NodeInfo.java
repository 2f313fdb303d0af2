package app.ui;

/**
 * One row of the storage manager tree: a tablespace, one of its datafiles, or the root. Sizes are
 * kept as text in bytes and scaled by the table models when shown; used is a percentage.
 */
public final class NodeInfo
{
	public String name;
	public String path;
	public String tablespace;
	public String owner;
	public String status;
	public String contents;
	public String logging;
	public String blockSize;
	public String extentManagement;
	public String segmentSpace;
	public String allocation;

	public String size;
	public String user;
	public String free;
	public String used;
	public String usedText;
	public String allocated;
	public String coalesced;
	public String autoExtend;
	public String incrementBy;
	public String maxSize;

	public String initialExtent;
	public String nextExtent;
	public String minExtents;
	public String maxExtents;
	public String pctIncrease;
}
