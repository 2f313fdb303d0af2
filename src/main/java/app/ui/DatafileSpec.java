/*
 * Holds the settings of one tablespace data file: its name, location, size limits, extent and
 * block counts, flags, and a list of index columns. The three constructors chain, and each longer
 * one sets more fields on top of the shorter one. buildScript combines the tablespace and file
 * name into a qualified name for a server profile. copy clones the object and gives the clone its
 * own columns list.
 */
package app.ui;

import java.util.ArrayList;

public final class DatafileSpec extends ObjectNameInfo implements Cloneable
{
	public TableRef owner = null;
	
	public String name;	
	public String tablespace;
	public String fileName;
	public boolean required;
	public int position;
	public int length;
	
	public boolean autoExtend = false;
	public String fileType;
	public String path;
	public int minSize;
	public int maxSize;
	public String sizeText;
	public boolean readOnly = false;
	public boolean online = false;
	public boolean temporary = false;
	/**
	 * Stays -1 unless the two longer constructors set it; parallelDegree below is never set by a
	 * constructor and keeps -1.
	 */
	public int priority = -1;
	public boolean compressed;
	public boolean reuse;
	public int extentSize;
	public int extentCount;
	public int blockCount;
	public int parallelDegree = -1;
	public boolean ignoreDupKey = false;
	public boolean sortedData = false;
	public boolean ignoreDupRow = false;
	
	/**
	 * Raw list; copy casts each element to IndexColumnRef.
	 */
	public ArrayList columns = new ArrayList();
	
	public DatafileSpec(String nme, String tablespce, String filenme, 
							 boolean required, int pos, int length)
	{
		this.name = nme;
		this.tablespace = tablespce;
		this.fileName = filenme;
		this.required = required;
		this.position = pos;
		this.length = length;
	}
	
	public DatafileSpec(String nme, String tablespce, String filenme, 
							 boolean required, int pos, int length, 
							 int min, int max, 
							 boolean reuse, boolean compress, 
							 int priority, boolean compressed)
	{
		// Sets the six basic fields first, then adds the size limits, reuse, priority and
		// compressed flag; all other fields keep their declared defaults.
		this(nme, tablespce, filenme, required, pos, length);
		
		this.minSize = min;
		this.maxSize = max;
		this.reuse = reuse;
		this.priority = priority;
		this.compressed = compressed;
	}
	
	public DatafileSpec(String nme, String tablespce, String filenme, 
							 boolean required, int pos, int length, 
							 int min, int max, boolean reuse, boolean extent_man, 
							 int priority, boolean compressed, 
							 int extent_size, int extent_count, int block_count, boolean extent_sizing)
	{
		// Builds on the twelve-argument constructor, then adds the extent size, extent count and
		// block count.
		this(nme, tablespce, filenme, required, pos, length, 
				 min, max, reuse, extent_man, priority, compressed);
		
		this.extentSize = extent_size;
		this.extentCount = extent_count;
		this.blockCount = block_count;
	}
	
	public final String buildScript(ServerProfile db, boolean requires_quote,
																String open_char, String close_char)
	{
		// Stays empty when the profile matches neither group of checks, so callers get an empty
		// string, not null.
		String tmp = "";
		
		if (db.isDb2() == true ||
				db.isInformix() == true ||
				db.supportsTablespaceFiles == true ||
				db.isOracle() == true)
		{
			// The tablespace and file name are joined by the inherited buildQualifiedName, using
			// the given quote characters when requires_quote asks for them.
			tmp = buildQualifiedName(db, requires_quote,  open_char, close_char, tablespace, fileName);
		}
		else if (db.escapedRoutineBodies == true ||
				db.isSybaseAnywhere() == true ||
				db.supportsStorageFiles == true ||
				db.keepsQuotedNames() == true ||
				db.supportsFileSpecs())
		{
			tmp = buildQualifiedName(db, requires_quote,  open_char, close_char, tablespace, fileName );
		}
		
		return tmp;
	}
	
	@Override
	public String toString() {
		
		// Shows only the file name, so a list of these displays file names, or null where none was
		// given.
		return fileName;
	}
	
	public final DatafileSpec copy() {
		
		DatafileSpec obj = null;
		
		try {
			// A failed clone is swallowed, leaving obj null, and copy then returns null.
			obj = (DatafileSpec)clone();
		}
		catch (Exception e) {
			//do nothing
		}
		
		// Any failure in this block is swallowed, so the clone can come back holding only the
		// column copies made before the failing element.
		try
		{
			if (obj != null)
			{
				if (this.columns != null)
				{
					// A new list keeps adding or removing columns on one object from affecting the
					// other, and each element is copied as well.
					obj.columns = new ArrayList();
					
					for (int n = 0; n < columns.size(); n++) {
						// Every element of columns must be an IndexColumnRef for its copy to be added.
						obj.columns.add(((app.ui.IndexColumnRef)(columns.get(n))).copy());
					}
				}
				
				else
				{
					// A null list on the original stays null on the clone.
					obj.columns = null;
				}
			}
		}
		catch (Exception e)
		{
			//do nothing
		}
		
		return obj;
	}
	
}
