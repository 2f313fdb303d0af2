/*
 * Table model that shows Measure rows in three read-only columns, named by the ValueColumn headers
 * set in the constructor.
 */
package app.ui;

import java.math.BigDecimal;
import java.util.ArrayList;

public final class StatsColumnModel extends AbstractJobTableModelBase {
   
   /**
    * Column 0 gives amount, 1 gives unit and 2 gives limit. A null row or any other column yields
    * null.
    */
   @Override
   public final Object getCellValue(Object p_row, int p_column) {
      Object l_value = null;
      
      Measure l_measure = (Measure)p_row;
      
      if(l_measure != null) {
         if(p_column == 0) {
            return l_measure.amount;
         } else if(p_column == 1) {
            return l_measure.unit;
         } else if(p_column == 2) {
            return l_measure.limit;
         } 
      }
      return l_value;
   }  
   
   public StatsColumnModel(ArrayList p_rows) {
      super();
      
      addColumn(new ValueColumn("Stat Number", 75, BigDecimal.class, false));
      addColumn(new ValueColumn("Name", 240, String.class, false));
      addColumn(new ValueColumn("Value", 85, BigDecimal.class, false));
      setRows(p_rows);
   }  
}
