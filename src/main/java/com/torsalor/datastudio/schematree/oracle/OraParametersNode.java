/*
 * Lists the parameters of one routine, standalone or packaged, as a "Parameters" folder. getScript
 * builds an ALL_ARGUMENTS query narrowed by owner, package, name and overload. mapRow then turns
 * each row into an OraParameterNode labelled with the argument name and type. The table view takes
 * another path: it finds the routine by kind, loads its parameters through OverloadResolver and
 * shows them in an OraParameterTableModel.
 */
package com.torsalor.datastudio.schematree.oracle;

import app.ui.ServerProfile;
import app.ui.OraParameterTableModel;
import app.ui.ObjectLister;
import app.ui.RoutineCatalog;
import app.ui.RoutineDef;
import app.ui.OverloadResolver;
import app.ui.ScriptNode;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.Color;
import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.table.TableModel;

public final class OraParametersNode extends SchemaFolderList {
   /**
    * Used only by the routine lookups in createTableModel; getScript does not read it.
    */
   private String prefix = null;
   private String packageName = null;
   /**
    * Routine name matched against OBJECT_NAME.
    */
   private String objectName = null;
   private String owner = null;
   /**
    * Kind 0 makes createTableModel use ObjectLister. Any other value uses RoutineCatalog.
    */
   private int kind = 0;
   /**
    * Overload number, or null for a routine without overloads; it narrows both the query and the
    * table lookup.
    */
   private String overload = null;

   public OraParametersNode(ServerProfile session, Connection nodeConn, String pref, String packName, String procName, String _ownerName, int knd, String overload) {
      super("Parameters", (java.awt.Font)null, Color.black, "TREE_CONN_CLOSEDFOLDER", "TREE_CONN_OPENFOLDER", session, nodeConn, session.getSchemaName());
      this.prefix = pref;
      this.packageName = packName;
      this.objectName = procName;
      this.owner = _ownerName;
      this.kind = knd;
      this.overload = overload;
   }

   @Override
   public final String toString() {
      return "Parameters";
   }

   @Override
   public final String getScript() {
      String odsSql = "";
      odsSql = odsSql + "select object_name, argument_name, data_type, in_out, data_length, overload ";
      odsSql = odsSql + "from all_arguments ";
      // data_level = 0 keeps only top-level arguments and leaves out the attributes of composite
      // types.
      odsSql = odsSql + "where data_level = 0 ";
      // Drops rows without a data type, such as the single row Oracle returns for a routine that
      // takes no arguments.
      odsSql = odsSql + "and DATA_TYPE IS NOT NULL ";
      odsSql = odsSql + "and owner = \'" + String.valueOf(this.owner).replace("'", "''") + "\' ";
      // A null packageName keeps to standalone routines, not same-named members of packages.
      if(this.packageName != null) {
         odsSql = odsSql + "AND package_name = \'" + this.packageName.replace("'", "''") + "\' ";
      } else {
         odsSql = odsSql + "AND package_name IS NULL ";
      }

      odsSql = odsSql + "and object_name = \'" + String.valueOf(this.objectName).replace("'", "''") + "\' ";
      // A null overload matches only rows whose OVERLOAD is null; otherwise the value is written
      // unquoted, e.g. 2 gives "AND OVERLOAD = 2 ".
      if(this.overload == null) {
         odsSql = odsSql + "AND OVERLOAD IS NULL ";
      } else {
         odsSql = odsSql + "AND OVERLOAD = " + this.overload + " ";
      }

      // Sorting by sequence lists arguments in declaration order, so the tree follows the
      // signature.
      odsSql = odsSql + "order by sequence ";
      return odsSql;
   }

   @Override
   public final ScriptNode mapRow(ResultSet rs) {
      String nodeName = null;

      try {
         // Columns are read by position in the select list: 2 is argument_name, 3 is data_type and
         // 5 is data_length.
         String argName = (String)rs.getObject(2);
         String odsString = (String)rs.getObject(3);
         int len = rs.getInt(5);
         // Oracle leaves the argument name null on a function's return value, so that row is shown
         // as RETURN_VALUE.
         if(argName == null) {
            argName = "RETURN_VALUE";
         }

         // getInt returns 0 for a SQL NULL too; for example, length 0 gives "P_ID (NUMBER)" and
         // length 22 gives "P_ID (NUMBER(22))".
         if(len == 0) {
            nodeName = argName + " (" + odsString + ")";
         } else {
            nodeName = argName + " (" + odsString + "(" + len + ")" + ")";
         }
      } catch (Exception ex) {
         // After a failed read nodeName stays null, so this row produces no node.
         ex.printStackTrace();
      }

      return (nodeName == null?null:new OraParameterNode(this.source, nodeName));
   }

   @Override
   public final TableModel createTableModel() {
      RoutineDef routine;
      // A packaged routine is looked up by its package and overload, a standalone one by owner and
      // name alone.
      if(this.kind == 0) {
         routine = ObjectLister.findProcedure(this.source, this.sourceConnection, this.prefix, this.owner, this.packageName, this.objectName, this.overload);
      } else {
         routine = RoutineCatalog.findRoutineBySignature(this.source, this.sourceConnection, this.prefix, this.owner, this.packageName, this.objectName, this.overload);
      }

      // A routine that cannot be found gives no table at all, while one whose parameters fail to
      // load gets an empty OraParameterTableModel.
      if(routine == null) {
         return null;
      }

      RoutineDef routineWithParams = OverloadResolver.loadParams(this.source, this.sourceConnection, routine);
      if(routineWithParams == null) {
         return new OraParameterTableModel(null);
      }

      // the return value, if any, is listed before the arguments
      if(routineWithParams.returnArgument != null) {
         // Inserting at index 0 shifts the arguments down, so [A, B] becomes [RET, A, B].
         routineWithParams.arguments.add(0, routineWithParams.returnArgument);
      }

      return new OraParameterTableModel(routineWithParams.arguments);
   }
}
