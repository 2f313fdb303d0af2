/*
 * Table model for profile rows. Each cell reads the OraProfileInfo payload of a PrincipalTreeNode.
 * The constructor defines five string columns, and getCellValue maps the same indexes 0 to 4 onto
 * label and the four limit fields.
 */
package app.ui;

import java.util.ArrayList;

public final class ProfileTableModel
	extends AbstractJobTableModelBase
{
	//=========================================================================================
	// Constructor Section
	//=========================================================================================

	public ProfileTableModel(ArrayList aRows)
	{
		ValueColumn col1 = new ValueColumn("Name",
		150, String.class);

		ValueColumn col2 = new ValueColumn("Composite Limit",
		100, String.class);

		ValueColumn col3 = new ValueColumn("Private SGA",
		100, String.class);

		ValueColumn col4 = new ValueColumn("Connect Time",
		100, String.class);

		ValueColumn col5 = new ValueColumn("Idle Time",
		100, String.class);

		// The add order sets the column indexes; getCellValue assumes Name is 0 and Idle Time is
		// 4.
		addColumn(col1);
		addColumn(col2);
		addColumn(col3);
		addColumn(col4);
		addColumn(col5);

		// Rows are set only after all columns exist.
		setRows(aRows);
	}

	//=========================================================================================
	// Behavior Section
	//=========================================================================================

	@Override
	public final Object getCellValue(Object aRow, int aColumn)
	{
		Object row = aRow;

		PrincipalTreeNode node = null;
		// A null row, or a row without a payload, shows an empty cell. The payload is cast to
		// OraProfileInfo.
		if ((node = (PrincipalTreeNode) row) == null ||
		node.payload == null) return null;

		OraProfileInfo options =
			(OraProfileInfo) node.payload;

		try
		{
			if (aColumn == 0) return options.label;
			else
			if (aColumn == 1) return options.compositeLimit;
			else
			if (aColumn == 2) return options.privateSga;
			else
			if (aColumn == 3) return options.connectTime;
			else
			if (aColumn == 4) return options.idleTime;
		}
		catch (Exception ex)
		{
			// Any exception while reading the payload is printed, and the cell falls through to
			// null.
			ex.printStackTrace();
		}

		// Also reached for column indexes past 4.
		return null;
	}

}
