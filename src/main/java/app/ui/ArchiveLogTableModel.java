/*
 * Supplies the rows of a read-only archive-log table: the constructor declares six typed columns
 * and hands over the record list, and getCellValue maps each column index to a field of an
 * ArchiveLogRecord.
 */
package app.ui;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.ArrayList;

public final class ArchiveLogTableModel extends AbstractJobTableModelBase {

	public ArchiveLogTableModel(ArrayList records){

		super();

		// add columns
		addColumn(new ValueColumn("Name",230,String.class,false));
		addColumn(new ValueColumn("Sequence #",85,BigDecimal.class,false));
		addColumn(new ValueColumn("Thread #",75,BigDecimal.class,false));
		addColumn(new ValueColumn("First Change #",90,BigDecimal.class,false));
		addColumn(new ValueColumn("Completion Time",125,Timestamp.class,false));
		addColumn(new ValueColumn("Archived",80,String.class,false));

		// insert the records
		setRows(records);
	}

	@Override
	public final Object getCellValue(Object row, int col){
		ArchiveLogRecord rec;

		// Rows are expected to be ArchiveLogRecord objects; a null row gives an empty cell.
		rec = (ArchiveLogRecord) row;
		if (rec == null)
			return null;

		if (col == 0)
			return rec.name;
		// The numeric columns wrap their field in a BigDecimal so they sort and render as numbers;
		// if that conversion throws for any reason, the cell is shown empty (null).
		if (col == 1){
			try {
				return new BigDecimal(rec.sequence);
			}catch (Exception e){
			}
			return null;
		}
		if (col == 2){
			try {
				return new BigDecimal(rec.thread);
			}catch (Exception e){
			}
			return null;
		}
		if (col == 3){
			try {
				return new BigDecimal(rec.firstChange);
			}catch (Exception e){
			}
			return null;
		}
		if (col == 4)
			return rec.completionTime;
		if (col == 5)
			return rec.archived;

		return null;
	}

}
