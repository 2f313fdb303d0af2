/*
 * Shows ValueSummary rows in four typed columns, System Event as String and three BigDecimal
 * columns, added through addColumn in the order that fixes their indexes, before setRows hands the
 * data to the base class. getCellValue maps each column index to one field of the row.
 */
package app.ui;

import java.math.BigDecimal;
import java.util.ArrayList;

final public class SystemEventWaitTableModel extends AbstractJobTableModelBase
{
    public SystemEventWaitTableModel(ArrayList data)
    {
        ValueColumn c1, c2, c3, c4;
        
        c1 = new ValueColumn("System Event", 175, String.class, false);
        addColumn(c1);
        
        c2 = new ValueColumn("Total Waits", 80, BigDecimal.class, false);
        addColumn(c2);
        
        c3 = new ValueColumn("Timeouts", 80, BigDecimal.class, false);
        addColumn(c3);
        
        c4 = new ValueColumn("Time Waited", 80, BigDecimal.class, false);
        addColumn(c4);
        
        setRows(data);
    } // SystemEventWaitTableModel()
    
    @Override
    public final Object getCellValue(Object row, int columnIndex)
    {
        Object retVal = null;
        ValueSummary item = null;
        
        item = (ValueSummary) row;
        // A null row gives null for every column.
        if (item == null) return retVal;
        
        if (columnIndex == 0) {
            retVal = item.name;
        }
        else if (columnIndex == 1) {
            // Indexes 1 to 3, headed Total Waits, Timeouts and Time Waited, read minValue,
            // maxValue and avgValue in turn; any other index gives null.
            retVal = item.minValue;
        }
        else if (columnIndex == 2) {
            retVal = item.maxValue;
        }
        else if (columnIndex == 3) {
            retVal = item.avgValue;
        }
        
        return retVal;
    }     

} // SystemEventWaitTableModel
