/*
 * Table model for data files, where each row is an ObjectNode whose NodeInfo fills twelve columns.
 * Four of those columns go through parseToUnit. Whenever the unit or divisor changes,
 * setColumnUnitLabel is called again for the same four columns.
 */
package app.ui;

import java.math.BigDecimal;
import java.util.ArrayList;

public final class ObjectFileTableModel extends SizeUnitTableModel
{
   public ObjectFileTableModel(ArrayList rows)
   {
      // The column order here is the index order getCellValue tests. Inserting a column shifts
      // every later index, both there and in updateSizeColumns.
      this.addColumn(new ValueColumn("Name", 130, String.class));
      this.addColumn(new ValueColumn("Path", 200, String.class));
      this.addColumn(new ValueColumn("Tablespace", 150, String.class));
      this.addColumn(new ValueColumn("Status", 75, String.class));
      this.addColumn(new ValueColumn("Contents", 75, String.class));
      this.addColumn(new ValueColumn("Logging", 75, String.class));
      this.addColumn(new ValueColumn("Size", 75, BigDecimal.class));
      this.addColumn(new ValueColumn("Free", 75, BigDecimal.class));
      this.addColumn(new ValueColumn("Used", 85, BigDecimal.class));
      this.addColumn(new ValueColumn("Auto Extent", 85, String.class));
      this.addColumn(new ValueColumn("Increment By", 110, BigDecimal.class));
      this.addColumn(new ValueColumn("Max Size", 95, BigDecimal.class));
      this.setRows(rows);
   }

   @Override
   public final void setUnitDivisor(int divisor)
   {
      super.setUnitDivisor(divisor);
      this.updateSizeColumns();
   }

   @Override
   public final void setUnit(String unit)
   {
      super.setUnit(unit);
      this.updateSizeColumns();
   }

   private void updateSizeColumns()
   {
      // Indexes 6, 7, 10 and 11 are Size, Free, Increment By and Max Size; Used, at index 8, is
      // not among them.
      this.setColumnUnitLabel(6);
      this.setColumnUnitLabel(7);
      this.setColumnUnitLabel(10);
      this.setColumnUnitLabel(11);
   }

   @Override
   public final Object getCellValue(Object row, int column)
   {
      ObjectNode node;
      // A null row, or a node without data, gives null.
      if ((node = (ObjectNode)row) != null && node.data != null)
      {
         NodeInfo info = node.data;

         // Any exception while reading a cell is swallowed, and the cell shows null.
         try
         {
            if (column == 0)
            {
               return info.name;
            }

            if (column == 1)
            {
               return info.path;
            }

            if (column == 2)
            {
               return info.tablespace;
            }

            if (column == 3)
            {
               return info.status;
            }

            if (column == 4)
            {
               return info.contents;
            }

            if (column == 5)
            {
               return info.logging;
            }

            if (column == 6)
            {
               return this.parseToUnit(info.size);
            }

            if (column == 7)
            {
               return this.parseToUnit(info.free);
            }

            if (column == 8)
            {
               // Used is built directly from info.used without parseToUnit, so it does not follow
               // the selected unit the way the other size columns do.
               return new BigDecimal(info.used);
            }

            if (column == 9)
            {
               return info.autoExtend;
            }

            if (column == 10)
            {
               // If parsing fails here, control falls past the if/else to the final return null.
               try
               {
                  return this.parseToUnit(info.incrementBy);
               }
               catch (Exception ex)
               {
               }
            }
            else
            {
               // Indexes above 11, and negative ones, return null.
               if (column != 11)
               {
                  return null;
               }

               try
               {
                  return this.parseToUnit(info.maxSize);
               }
               catch (Exception ex)
               {
               }
            }
         }
         catch (Exception ex)
         {
         }
      }

      return null;
   }
}
