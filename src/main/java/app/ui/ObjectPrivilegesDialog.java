/*
 * Column-privilege dialog that builds one PrivilegeGrant row per table column. Each row merges the
 * column's metadata with the privilege read for that column, if one was found. loadNames always
 * returns the same shared empty row.
 */
package app.ui;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;

import javax.swing.JDialog;

public final class ObjectPrivilegesDialog extends BaseColumnPermissionsDialog {

  /**
   * Static, so every dialog instance returns this same object from loadNames.
   */
  private static final PrivilegeGrant emptyRow = new PrivilegeGrant("",false);

  public ObjectPrivilegesDialog(JDialog owner, int mode, ServerProfile dbObject, Connection connection, PrivilegeSet permSet, String schemaName, String objectType, String serverVersion, String tableName, String objectName, int grantorType, boolean grantor) {

     super(owner,mode,dbObject,connection,permSet,schemaName,objectType,serverVersion,tableName,objectName,grantorType,grantor);

  }

  @Override
  public final PrivilegeGrants loadNames() {
     return emptyRow;
  }

  @Override
  public final ArrayList loadColumns() {

    ArrayList rows = new ArrayList();

    ArrayList privs = ColumnPrivilegeReader.getColumnPrivileges(dbObject,connection,catalog,server,tableSchema,tableName,displayName,ownerType,showAllColumns);

    HashMap privMap = new HashMap();

    for (int i = 0; i < privs.size(); i++) {
       ColumnPrivilege priv = (ColumnPrivilege)privs.get(i);
       // Privileges are keyed by three dot-joined fields. A later lookup finds a privilege only
       // when it builds exactly the same string.
       privMap.put(priv.table_name+"."+priv.owner+"."+priv.column_name,priv);
    }

    TableMetadata table = ColumnMetadataReader.readColumnsDetailed(dbObject, connection, server, tableSchema, tableName, false, true, true);

    for (int i2 = 0; i2 < table.columns.size(); i2++) {
       ColumnInfo cd = (ColumnInfo)table.columns.get(i2);
       // A column with no matching key gets a null privilege, which is passed on to PrivilegeGrant
       // unchanged.
       ColumnPrivilege priv = (ColumnPrivilege)privMap.get(table.schema+"."+table.name+"."+cd.name);
       PrivilegeGrant ce = new PrivilegeGrant(cd,priv,displayName,showAllColumns);
       rows.add(ce);
    }

    return rows;

  }

}
