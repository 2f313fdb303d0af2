/*
 * Base table model that shows byte sizes in a chosen unit of bytes, KB or MB. setUnit or
 * setUnitDivisor stores the divisor, and scaleToUnit and parseToUnit divide values by it.
 * setColumnUnitLabel rewrites a column header's unit suffix to match, and copyHeaders copies the
 * resulting headers to another column model by position.
 */
package app.ui;

import java.math.BigDecimal;
import java.util.Enumeration;

import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public abstract class SizeUnitTableModel
	extends AbstractJobTableModelBase
{
	/**
	 * Holds 1, 1024 or 1048576 when set through setUnit; any other value can only come from
	 * setUnitDivisor.
	 */
	private int unitDivisor = 1;
	
	public SizeUnitTableModel()
	{
		super();
	}//SizeUnitTableModel

	public final BigDecimal scaleToUnit(BigDecimal value)
	{
		BigDecimal result = null;
		
		if (value != null)
		{
			// Bytes round up to whole numbers and KB and MB to two decimals, rounding away from
			// zero; any other divisor rounds up to whole units. For example, 1500 bytes in KB is
			// 1.46484375, shown as 1.47. A divisor of 0 makes divide throw ArithmeticException.
			if (this.unitDivisor == 1)
			{
				result = value.divide(new BigDecimal(this.unitDivisor), 0, BigDecimal.ROUND_UP);
			}
			else if (this.unitDivisor == 1024)
			{
				result = value.divide(new BigDecimal(this.unitDivisor), 2, BigDecimal.ROUND_UP);
			}
			else if (this.unitDivisor == (1024 * 1024))
			{
				result = value.divide(new BigDecimal(this.unitDivisor), 2, BigDecimal.ROUND_UP);
			}
			else
			{
				result = value.divide(new BigDecimal(this.unitDivisor), 0, BigDecimal.ROUND_UP);
			}
		}
		
		return result;
	}//scaleToUnit
	
	public final BigDecimal parseToUnit(String sValue)
	{
		BigDecimal result = null;
		BigDecimal value = null;
		
		// Null or unparsable text gives null; otherwise the parsed value is scaled exactly as in
		// scaleToUnit.
		if (sValue != null)
			try { value = new BigDecimal(sValue); } catch (Exception excp) { value = null; }
		
		if (value != null)
		{
			if (this.unitDivisor == 1)
			{
				result = value.divide(new BigDecimal(this.unitDivisor), 0, BigDecimal.ROUND_UP);
			}
			else if (this.unitDivisor == 1024)
			{
				result = value.divide(new BigDecimal(this.unitDivisor), 2, BigDecimal.ROUND_UP);
			}
			else if (this.unitDivisor == (1024 * 1024))
			{
				result = value.divide(new BigDecimal(this.unitDivisor), 2, BigDecimal.ROUND_UP);
			}
			else
			{
				result = value.divide(new BigDecimal(this.unitDivisor), 0, BigDecimal.ROUND_UP);
			}
		}
		
		return result;
	}//parseToUnit
	
	public void setUnitDivisor(int unitDivisor)
	{
		this.unitDivisor = unitDivisor;
	}//setUnitDivisor
	
	public void setUnit(String unitId)
	{
		// The divisor is applied only for a recognized unit id; an unknown id leaves the current
		// divisor unchanged.
		int divisor = 0;
		
		if ("Bytes".equals(unitId))
			divisor = 1;
		else if ("KB".equals(unitId))
			divisor = 1024;
		else if ("MB".equals(unitId))
			divisor = 1024 * 1024;
		else
			return;
			
		this.setUnitDivisor(divisor);
	}//setUnit
	
	public final void setColumnUnitLabel(int columnIndex)
	{
		TableColumn column = this.columnModel.getColumn(columnIndex);
		if (column != null)
		{
			String headerText = column.getHeaderValue().toString();
			
			String baseText;
			// The extra -1 also removes the space before the suffix, so "Size (KB)" becomes
			// "Size", and in MB the header is then set to "Size (MB)".
			if (headerText.endsWith("(B)"))
				baseText = headerText.substring(0, headerText.length() - "(B)".length() - 1);
			else if (headerText.endsWith("(KB)"))
				baseText = headerText.substring(0, headerText.length() - "(KB)".length() - 1);
			else if (headerText.endsWith("(MB)"))
				baseText = headerText.substring(0, headerText.length() - "(MB)".length() - 1);
			else
				baseText = headerText;	
			
			// A divisor other than the three known ones leaves the header with no unit suffix.
			if (this.unitDivisor == 1)
				headerText = baseText + " " + "(B)";
			else if (this.unitDivisor == 1024)
				headerText = baseText + " " + "(KB)";
			else if (this.unitDivisor == (1024 * 1024))
				headerText = baseText + " " + "(MB)";
			else
				headerText = baseText;
				
			column.setHeaderValue(headerText);
		}
	}//setColumnUnitLabel
	
	public final void copyHeaders(TableColumnModel targetModel)
	{
		// Headers are matched by position, so the target must not have more columns than this
		// model.
		int i = 0;
		Enumeration columnEnum = targetModel.getColumns();
		while (columnEnum.hasMoreElements())
		{
			TableColumn currentColumn = (TableColumn)columnEnum.nextElement();
			currentColumn.setHeaderValue(this.columnModel.getColumn(i).getHeaderValue());
			i++;
		}
	}//copyHeaders
}//SizeUnitTableModel
