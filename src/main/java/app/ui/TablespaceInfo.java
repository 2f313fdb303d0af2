package app.ui;

import java.util.ArrayList;

/**
 * A tablespace (DB2, Oracle, Informix dbspace or PostgreSQL) with its storage settings and files.
 * Which fields are filled depends on the vendor; codes are kept as the catalog gives them.
 */
public class TablespaceInfo implements Cloneable {

	public String name = null;
	public String owner = null;
	public String status = null;
	/** PostgreSQL location. */
	public String location = null;

	// DB2
	/** Managed by system (S) or database (D). */
	public String spaceManagement = null;
	/** Data type: A, L, T or U. */
	public String extentType = null;
	public String extentSize = null;
	public String prefetchSize = null;
	public String overhead = null;
	public String transferRate = null;
	public String bufferPool = null;
	/** Page size in K. */
	public String pageSize = null;
	public String droppedRecovery = null;

	// Oracle
	public int blockSize = 0;
	public String initialExtent = null;
	public String nextExtent = null;
	public String minExtents = null;
	public String maxExtents = null;
	public String pctIncrease = null;
	/** PERMANENT, TEMPORARY or UNDO. */
	public String contentType = null;
	/** LOGGING or NOLOGGING. */
	public String logging = null;
	/** LOCAL or DICTIONARY. */
	public String extentManagement = null;
	public String allocationType = null;
	public String uniformSize = null;
	/** AUTO or MANUAL. */
	public String segmentManagement = null;
	public int percentCoalesced = 0;

	/** The data files or containers, as DatabaseFileInfo entries. */
	public ArrayList files = new ArrayList();

	/**
	 * Shallow copy with its own list of files; null if clone fails.
	 */
	public TablespaceInfo copy() {
		try {
			TablespaceInfo result = (TablespaceInfo) super.clone();
			if (files != null)
				result.files = new ArrayList(files);
			return result;
		} catch (CloneNotSupportedException e) {
			return null;
		}
	}
}
