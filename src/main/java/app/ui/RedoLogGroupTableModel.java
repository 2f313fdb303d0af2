package app.ui;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * <b>RedoLogGroupTableModel</b> is a table model for the group table.
 *   
 */

public final class RedoLogGroupTableModel extends SizeUnitTableModel
{
	public RedoLogGroupTableModel(final ArrayList initRows)
	{
		addColumn(new ValueColumn("Group Number",85,String.class,false));
		addColumn(new ValueColumn("Status",85,String.class,false));
		addColumn(new ValueColumn("Members",75,BigDecimal.class,false));
		addColumn(new ValueColumn("Size",75,BigDecimal.class,false));
		addColumn(new ValueColumn("Sequence Number",105,BigDecimal.class,false));
		addColumn(new ValueColumn("First Change Number",120,BigDecimal.class,false));
		addColumn(new ValueColumn("Archived",85,String.class,false));
		
		// Set rows
		setRows(initRows);
	}
	
	@Override
	public final void setUnitDivisor(final int unitDivisor)
	{
		super.setUnitDivisor(unitDivisor);
		resortByColumn();
	}
	
	@Override
	public final void setUnit(final String unit)
	{
		super.setUnit(unit);
		resortByColumn();
	}
	
	private void resortByColumn()
	{
		// Unit column
    	final int unitColumn = 3;
    	
    	// Index 3 is Size, the fourth column added in the constructor; moving that column means
    	// changing this index.
    	setColumnUnitLabel(unitColumn);
	}
	
	@Override
	public final Object getCellValue(final Object row1, final int column)
	{
		RedoLogGroupInfo cs = null;
		Object value = null;
		
		// Get the column spec from the row
		if ((cs=(RedoLogGroupInfo)row1) == null) return null;
			
	  // Any exception while reading or converting a field, such as a BigDecimal conversion, leaves
	  // the cell null; a null row or a column past 6 also yields null.
	  try
	  {
		// Evaluate the column against the row
		if(column == 0)
		{
			// Get group number
			value = cs.groupNumber;
		}
		else if(column == 1)
		{
			// Get status
			value = cs.status;
		}
		else if(column == 2)
		{
			// Get members
			value = new BigDecimal(cs.memberCount);
		}
		else if(column == 3)
		{
			// Get size
			value = scaleToUnit(cs.sizeBytes);
		}
		else if(column == 4)
		{
			// Get sequence number
			value = new BigDecimal(cs.sequenceNumber);
		}
		else if(column == 5)
		{
			// Get first change number
			value = new BigDecimal(cs.firstChangeNumber);
		}
		else if(column == 6)
		{
			// Get archived
			value = cs.archived;
		}
		
		return value;
	  }
	  catch (final Exception exc)
	  {
             return null;
	  }
	}
}
