package app.ui;

/**
 * Oracle physical attributes of a table or index: tablespace, block usage, storage clause and
 * options, each kept as the text the dictionary gives (null when not set).
 */
public final class TableRef
{
	public String tablespace;
	public String pctFree;
	public String pctUsed;
	public String initTrans;
	public String maxTrans;
	public String initialExtent;
	public String nextExtent;
	public String minExtents;
	public String maxExtents;
	public String pctIncrease;
	public String freeLists;
	public String freeGroups;
	public String parallel;
	public String logging;
	public String bufferPool;
	public String cache;
	public String monitoring;
	public String keyCompression;
}
