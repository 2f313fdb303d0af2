package app.ui;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
* Table model that shows package statistics: owner, name, type, size,
* loads, pinned state, runs, locks and pins.
*/
public final class ObjectStatsTableModel extends SizeUnitTableModel {

	/**
	* Creates the model with the given rows.
	*/
	public ObjectStatsTableModel(ArrayList rows) {
		// set up column headers
		addColumn(new ValueColumn("Owner", 75, String.class, false));
		addColumn(new ValueColumn("Package", 200, String.class, false));
		addColumn(new ValueColumn("Type", 85, String.class, false));
		addColumn(new ValueColumn("Size", 75, BigDecimal.class, false));
		addColumn(new ValueColumn("Loads", 50, BigDecimal.class, false));
		addColumn(new ValueColumn("Pinned", 50, Boolean.class, false));

		addColumn(new ValueColumn("Runs", 50, BigDecimal.class, false));

		addColumn(new ValueColumn("Locks", 50, BigDecimal.class, false));
		addColumn(new ValueColumn("Pins", 50, BigDecimal.class, false));

		// The column order fixes the indexes used in getCellValue. Index 3 is the Size column,
		// whose unit label refreshState() updates.
		setRows(rows);
	}

	@Override
	public final void setUnitDivisor(int divisor) {
		super.setUnitDivisor(divisor);
		refreshState();
	}

	@Override
	public final void setUnit(String unit) {
		super.setUnit(unit);
		refreshState();
	}

	// update the unit label of the Size column
	private void refreshState() {
		// Re-labels the Size header after every unit or divisor change so it matches the scaled
		// values. This index must move if the columns are reordered.
		setColumnUnitLabel(3);
	}

	@Override
	public final Object getCellValue(Object value, int column) {
		Object cellValue = null;

		// get the row struct being displayed
		ObjectCacheEntry seqInfo = null;
		// Every row must be a ObjectCacheEntry, or the cast fails. A null row gives null in every
		// column.
		if ((seqInfo = (ObjectCacheEntry) value) == null) {
			return null;
		}

		if (column == 0) {
			cellValue = seqInfo.schemaName;
		} else if (column == 1) {
			cellValue = seqInfo.objectName;
		} else if (column == 2) {
			cellValue = seqInfo.objectType;
		} else if (column == 3) {
			// Only the Size column is scaled to the current unit. If scaling throws, the cell is
			// shown as null rather than the exception propagating.
			try {
				return scaleToUnit(seqInfo.sharableMemory);
			} catch (Exception ex) {
				return null;
			}

		} else if (column == 4) {
			cellValue = seqInfo.loads;
		} else if (column == 5) {
			cellValue = seqInfo.kept;
		} else if (column == 6) {
			cellValue = seqInfo.executions;
		} else if (column == 7) {
			cellValue = seqInfo.locks;
		} else if (column == 8) {
			cellValue = seqInfo.pins;
		}

		return cellValue;
	}
}
