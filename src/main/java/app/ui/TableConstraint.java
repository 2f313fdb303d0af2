/*
 * Describes one table constraint: its type code, name, comment, key columns, owning table, related
 * index and constraint names, and foreign key and state settings. nameForScript gives the name
 * quoted or bare for a server profile. deepCopy clones the constraint with its own lists.
 * compareTo orders constraints by name for sorting.
 */
package app.ui;

import java.util.ArrayList;

public final class TableConstraint extends ObjectNameInfo implements Cloneable, Comparable 
{
	public int type;
	public boolean valid = false;
	public String name;
	public String comment = "";
	/**
	 * Holds KeyColumnRef entries added through addColumn; deepCopy relies on that type.
	 */
	public ArrayList columns = new ArrayList();
	
	public String owner = null;
	
	public TableMetadata table = null;
    /**
     * Null until set; deepCopy expects indexes and constraints to hold only Strings.
     */
    public ArrayList indexes = null;
    
    public ArrayList constraints = null;
    
	public int precision = -1;
	public int scale = -1;
	public String defaultValue = "";
	public String checkClause = "";
	public String remarks = "";
	public String identityText = "";
	public String sqlType = "";
	public String storage = "";

	// Foreign key actions as codes; -1 when not known.
	public int deleteRule = -1;
	public int updateRule = -1;

	// Oracle constraint state, as ALL_CONSTRAINTS gives it
	public String deleteRuleName = null;
	public String deferrable = null;
	public String deferred = null;
	public String rely = null;
	public String status = null;
	public String validated = null;
	public boolean indexOnly = false;
	
    public TableConstraint(String n, int t, String cmnt)
    {
	type = t;
	name = n;
	// A null comment keeps the empty default; any other comment has its surrounding whitespace
	// trimmed.
	if (cmnt != null)
	    {
		comment = cmnt.trim();
	    }
    }
    
    public final void addColumn(KeyColumnRef coldef)
    {
	columns.add(coldef);
    }
    
    public final String nameForScript(ServerProfile db, String open, String close)
    {
	String tmp = null;
	
		// A null open quote means no quoting, and profiles that keep quoted names also get the
		// bare name; only the remaining case wraps it through joinName.
		if (open == null)
		{
			tmp = name;
		}
	else if (db.keepsQuotedNames())
	{
	    tmp = name;
	}
	else
	{
	    tmp = joinName(open, close, name);	
	}
	
	return tmp;
    }
    
    public final boolean isNameEmpty()
	{
	boolean empty_flg = false;
	// Null and zero-length names count as empty; a name made only of spaces does not.
	if (name == null || name.length() == 0)
	    {
			empty_flg = true;
	    }
	
	return empty_flg;
	}
    
    /**
     * Clones this object, then gives the clone its own table copy and new columns, indexes and
     * constraints lists. Columns must hold KeyColumnRef, and indexes and constraints must hold
     * Strings. Returns null if cloning fails.
     */
    public final TableConstraint deepCopy()
	{
	TableConstraint newobj = null;
	
	try
	    {
			newobj = (TableConstraint)clone();
	    }
	catch (Exception e)
	    {
			//do nothing
	    }
	
	try
	    {
			// Any failure in this block, such as an entry of the wrong type, is swallowed, so the
			// clone can come back with only some of its lists copied.
			if (newobj != null)
	        {
				if (table != null)
		    {
						newobj.table = (TableMetadata)(table.copy());
		    }
				else
				{
					newobj.table = null;
				}
				
				if (columns != null)
		    {
						newobj.columns = new ArrayList();
						for (int n = 0; n < columns.size(); n++)
			    {
				newobj.columns.add(((app.ui.KeyColumnRef)(columns.get(n))).copy());
			    }
		    }
				
				else
				{
					newobj.columns = null;
				}
				
				if (indexes != null)
		    {
						newobj.indexes = new ArrayList();
						
						for (int n = 0; n < indexes.size(); n++)
					{
					    // new String gives the clone distinct String objects with the same text.
					    newobj.indexes.add(new String((String)indexes.get(n)));
					}
		    }
				else
				{
					newobj.indexes = null;
				}
				
				if (constraints != null)
		    {
						newobj.constraints = new ArrayList();
						for (int n = 0; n < constraints.size(); n++)
				    {
							newobj.constraints.add(new String((String)constraints.get(n)));
				    }
		    }
				else
				{
					newobj.constraints = null;
				}
	    }
	    }
	catch (Exception e)
	    {
			//do nothing
	    }
	
	return newobj;
	}
    
    
    /**
     * Compares by name, in reverse string order.
     */
    @Override
    public final int compareTo(Object obj) {
    	int cmp_value = -1;
    	
    	// A null argument puts this object first, and an argument that is not a TableConstraint
    	// also gives -1.
    	if (obj == null) {
    		return cmp_value;
    	}
    	
    	if (obj instanceof TableConstraint) {
    		TableConstraint other = (TableConstraint)obj;
    		
            // For names A and B, A.compareTo(B) compares B with A, which is positive, so B sorts
            // first. A null name sorts after every named constraint.
            if ((other.name == null) && (name == null)) {
            				cmp_value = 0;
            }
            else if (other.name == null) {
                cmp_value = -1;
            }
            else if (name == null) {
                cmp_value = 1;
            }
            else {
                cmp_value = other.name.compareTo(name);
            }
    	}
    	
		return cmp_value;
    }
}
