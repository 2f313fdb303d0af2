/*
 * Table model listing per-object IO cost rows in five columns, the last of which shows total size
 * converted to the currently chosen size unit. Changing the unit or its divisor refreshes that
 * column's unit label so the header and the values stay in step.
 */
package app.ui;

import java.math.BigDecimal;
import java.util.ArrayList;

public final class ObjectIoTableModel extends SizeUnitTableModel {
   public ObjectIoTableModel(ArrayList rows) {
      this.addColumn(new ValueColumn("Owner", 90, String.class));
      this.addColumn(new ValueColumn("Object Name", 130, String.class));
      this.addColumn(new ValueColumn("Object Type", 80, String.class));
      this.addColumn(new ValueColumn("IO Cost", 70, BigDecimal.class));
      this.addColumn(new ValueColumn("Total Size", 95, BigDecimal.class));
      this.setRows(rows);
   }

   @Override
   public final void setUnitDivisor(int divisor) {
      super.setUnitDivisor(divisor);
      this.applyRenderers();
   }

   @Override
   public final void setUnit(String unit) {
      super.setUnit(unit);
      this.applyRenderers();
   }

   /**
    * Only column 4, Total Size, carries a unit; the IO Cost column is shown unscaled.
    */
   private void applyRenderers() {
      this.setColumnUnitLabel(4);
   }

   @Override
   public final Object getCellValue(Object row, int column) {
      ObjectIoCostRow info;
      if ((info = (ObjectIoCostRow)row) != null) {
         try {
            if (column == 0) {
               return info.owner;
            } else if (column == 1) {
               return info.objectName;
            } else if (column == 2) {
               return info.objectType;
            } else if (column == 3) {
               return info.ioCost;
            } else if (column != 4) {
               return null;
            } else {
               try {
                  return this.scaleToUnit(info.totalBytes);
               } catch (Exception e) {
                  return null;
               }
            }
         } catch (Exception e) {
            return null;
         }
      } else {
         return null;
      }
   }
}
