/*
 * Shows each RollbackSegmentInfo as one 18-column table row, turning its text fields into values
 * the grid can show and sort. Name and status columns pass the strings through, counts and rates
 * become BigDecimal, and the five size columns go through the inherited parseToUnit so they follow
 * the current unit setting. When the unit or divisor changes, the headers of those five columns
 * are relabelled after the base class has taken the new setting. The constructor adds all columns
 * before it hands the rows to setRows.
 */
package app.ui;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Table model for rollback segment rows. Its 18 column indexes must match the order of the
 * addColumn calls in the constructor.
 */
public final class RollbackSegmentStatsTableModel extends SizeUnitTableModel {
   
   /**
    * Changing the divisor or unit relabels the size columns so their headers match the new unit.
    */
   @Override
   public final void setUnitDivisor(int p_divisor) {
      // The base class takes the new divisor first, so the relabelling below runs with the new
      // value in place.
      super.setUnitDivisor(p_divisor);
      hideNumericColumns();
   }
   
   @Override
   public final void setUnit(String p_unit) {
      // Same order as setUnitDivisor: store the unit, then relabel the size headers.
      super.setUnit(p_unit);
      hideNumericColumns();
   }
   
   /**
    * Indexes 5, 6, 8, 9 and 10 are Initial, Next, Current, Optimal and Used, the columns read
    * through parseToUnit. This list must stay in step with getCellValue.
    */
   private void hideNumericColumns() {
      setColumnUnitLabel(5);
      setColumnUnitLabel(6);      
      setColumnUnitLabel(8);
      setColumnUnitLabel(9);
      setColumnUnitLabel(10);
   }
   
   /**
    * Returns null for a null row, for any column outside 0 to 17, and for a value that fails to
    * convert. A bad field blanks one cell instead of breaking the table.
    */
   @Override
   public final Object getCellValue(Object p_row, int p_column) {
      String l_value = null;
      
      // Only a null row is handled; any row object that is not a RollbackSegmentInfo makes this
      // cast throw ClassCastException.
      RollbackSegmentInfo l_rb = (RollbackSegmentInfo)p_row;
      
      if(l_rb != null) {
         if(p_column == 0) {
            return l_rb.name;
         } else if(p_column == 1) {
            return l_rb.owner;
         } else if(p_column == 2) {
            return l_rb.tablespace;
         } else if(p_column == 3) {
            return l_rb.status;
         } else if(p_column == 4) {
            // new BigDecimal throws on null or non-numeric text, and the catch turns that into an
            // empty cell. For example, "12" gives 12 and "n/a" gives null.
            try {
               return new BigDecimal(l_rb.transactions);
            } catch(Exception e) {
               return null;
            }
         } else if(p_column == 5) {
            try {
               // Size fields hold bytes as text, and parseToUnit converts them with the current
               // unit setting. A missing or bad value gives null like the other columns.
               return parseToUnit(l_rb.initialExtent);
            } catch(Exception e) {
               return null;
            }
         } else if(p_column == 6) {
            try {
               return parseToUnit(l_rb.nextExtent);
            } catch(Exception e) {
               return null;
            }
         } else if(p_column == 7) {
            try {
               // PCT Increase is a percentage, not a size, so it stays a plain BigDecimal and is
               // left out of hideNumericColumns.
               return new BigDecimal(l_rb.pctIncrease);
            } catch(Exception e) {
               return null;
            }
         } else if(p_column == 8) {
            try {
               return parseToUnit(l_rb.currentSize);
            } catch(Exception e) {
               return null;
            }
         } else if(p_column == 9) {
            try {
               return parseToUnit(l_rb.optimalSize);
            } catch(Exception e) {
               return null;
            }
         } else if(p_column == 10) {
            try {
               return parseToUnit(l_rb.usedSize);
            } catch(Exception e) {
               return null;
            }
         } else if(p_column == 11) {
            // Columns 11 to 16 are counts and statistics, shown unscaled no matter which unit is
            // chosen.
            try {
               return new BigDecimal(l_rb.extents);
            } catch(Exception e) {
               return null;
            }
         } else if(p_column == 12) {
            try {
               return new BigDecimal(l_rb.currentExtent);
            } catch(Exception e) {
               return null;
            }
         } else if(p_column == 13) {
            try {
               return new BigDecimal(l_rb.currentBlock);
            } catch(Exception e) {
               return null;
            }
         } else if(p_column == 14) {
            try {
               return new BigDecimal(l_rb.gets);
            } catch(Exception e) {
               return null;
            }
         } else if(p_column == 15) {
            try {
               return new BigDecimal(l_rb.waits);
            } catch(Exception e) {
               return null;
            }
         } else if(p_column == 16) {
            try {
               // BigDecimal keeps the decimal part of a rate, so "98.5" shows as 98.5 instead of
               // being truncated.
               return new BigDecimal(l_rb.hitRate);
            } catch(Exception e) {
               return null;
            }
         } else if(p_column == 17) {
            try {
               // Column 17, headed USN, is filled from segmentId.
               return new BigDecimal(l_rb.segmentId);
            } catch(Exception e) {
               return null;
            }
         }
      }
      return l_value;
   }
   
   public RollbackSegmentStatsTableModel(ArrayList p_rows) {
      super();
      
      // Each addColumn call takes the next index, starting at 0, so inserting or moving a call
      // here shifts every index used in getCellValue and hideNumericColumns.
      addColumn(new ValueColumn("Segment", 75, String.class, false));
      addColumn(new ValueColumn("Owner", 75, String.class, false));
      addColumn(new ValueColumn("Tablespace", 75, String.class, false));
      addColumn(new ValueColumn("Status", 75, String.class, false));
      addColumn(new ValueColumn("Transactions", 100, BigDecimal.class, false));
      addColumn(new ValueColumn("Initial", 75, BigDecimal.class, false));
      addColumn(new ValueColumn("Next", 75, BigDecimal.class, false));
      addColumn(new ValueColumn("PCT Increase", 90, BigDecimal.class, false));
      addColumn(new ValueColumn("Current", 75, BigDecimal.class, false));
      addColumn(new ValueColumn("Optimal", 75, BigDecimal.class, false));
      addColumn(new ValueColumn("Used", 75, BigDecimal.class, false));
      addColumn(new ValueColumn("Extents", 75, BigDecimal.class, false));
      // This second "Current" is column 12, the current extent; column 8 is the current size.
      addColumn(new ValueColumn("Current", 75, BigDecimal.class, false));
      addColumn(new ValueColumn("Block", 75, BigDecimal.class, false));
      addColumn(new ValueColumn("Gets", 75, BigDecimal.class, false));
      addColumn(new ValueColumn("Waits", 75, BigDecimal.class, false));
      addColumn(new ValueColumn("Hit Rate", 75, BigDecimal.class, false));
      addColumn(new ValueColumn("USN", 50, BigDecimal.class, false));
      // Rows are set only after all 18 columns exist, so every row can be read through the full
      // column list.
      setRows(p_rows);
   }
}
