/*
 * Shows login principals as a three-column string table, reading each cell from the RoleInfo
 * payload of a PrincipalTreeNode row.
 */
package app.ui;

import java.util.ArrayList;

/**
 * Rows are PrincipalTreeNode objects whose payload is a RoleInfo. The column order fixed here drives the
 * indexes in getCellValue.
 */
public final class LoginListTableModel extends AbstractJobTableModelBase {
   public LoginListTableModel(ArrayList rows) {
      super();
      addColumn(new ValueColumn("Name", 150, String.class));
      addColumn(new ValueColumn("Password Required", 120, String.class));
      addColumn(new ValueColumn("Authentication", 100, String.class));
      setRows(rows);
   }

   /**
    * A null node or payload gives an empty cell, as does a column index past 2 or any exception
    * while a field is read, which is printed.
    */
   public final Object getCellValue(Object node, int columnIndex) {
      PrincipalTreeNode schemaNode = (PrincipalTreeNode)node;
      if(schemaNode == null || schemaNode.payload == null)
         return null;
      // This cast is outside the try, so a payload that is not a RoleInfo throws
      // ClassCastException to the caller.
      RoleInfo roleInfo = (RoleInfo)schemaNode.payload;

      try {
         if(columnIndex == 0)
            return roleInfo.name;
         else if(columnIndex == 1)
            return roleInfo.passwordRequired;
         else if(columnIndex == 2)
            return roleInfo.authType;
      } catch (Exception e) {
         e.printStackTrace();
      }
      return null;
   }
}
