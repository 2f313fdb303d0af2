/*
 * Holds the sheet, first data row and column offset that createExcelSheet returns.
 */
package app.ui;

import org.apache.poi.hssf.usermodel.HSSFSheet;

public final class SheetLocation {	
	public HSSFSheet sheet;
	public int nextRow;
	public int columnOffset;
	
	SheetLocation() {
	}
}
