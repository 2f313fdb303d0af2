/*
 * Dialog that lists objects by type for a grantee and attaches each object's existing grants.
 * getObjectTypes offers three folder names, and findEntry maps a name to one of four static folder
 * nodes, enabled only when granteeType is 0. loadEntries fetches the grants through
 * MetadataQuery.listGrants and keys them by schema and name. It then lists the catalog objects of
 * that type and wraps each with its matching PrivilegeSet.
 */
package app.ui;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import javax.swing.JDialog;

public final class SchemaObjectTypeDialog extends ObjectListDialog
{
  /**
   * Returned as-is by getObjectTypes, so this order is the order of the type list.
   */
  private static final String[] folderNames = { "Tables", "Views", "Functions" };

  /**
   * These nodes are static, so every dialog shares them, and a setEnabled call in findEntry
   * changes the one shared instance.
   */
  private static final TablesFolderNode tableFolder = new TablesFolderNode();
  private static final ViewsTreeNode viewFolder = new ViewsTreeNode();
  private static final FunctionPrivilegeNode functionFolder = new FunctionPrivilegeNode();
  private static final LanguageUsageNode languageFolder = new LanguageUsageNode();

  public SchemaObjectTypeDialog(JDialog parent, int database, ServerProfile connectionInfo, Connection connection, String name, String schema, int granteeType)
  {
        super(parent, database, connectionInfo, connection, name, schema, granteeType);
  }

  @Override
  public final String[] getObjectTypes(ServerProfile connectionInfo)
  {
    return folderNames;
  }

  @Override
  public final void onColumnsClicked()
  {
  }

  @Override
  public final ColumnSpec findEntry(ServerProfile connectionInfo, String typeName)
  {
    // Any granteeType other than 0 disables the returned folder node.
    boolean accessible = granteeType == 0;
    if (typeName.equals("Tables"))
    {
      tableFolder.setEnabled(accessible);
      return tableFolder;
    }
    if (typeName.equals("Views"))
    {
      viewFolder.setEnabled(accessible);
      return viewFolder;
    }
    if (typeName.equals("Functions"))
    {
      functionFolder.setEnabled(accessible);
      return functionFolder;
    }
    if (typeName.equals("Languages"))
    {
      languageFolder.setEnabled(accessible);
      return languageFolder;
    }
    return null;
  }

  @Override
  public final ArrayList loadEntries(ServerProfile connectionInfo, String typeName)
  {
    ArrayList lst = new ArrayList();
    if (typeName != null)
    {
      if (typeName.equals("Tables"))
      {
        ArrayList tmp = MetadataQuery.listGrants(this.connectionInfo, connection, selectedObjectName, typeName, ownerName, granteeType);
        // Keys join schema and name with a dot, so a grant on schema hr and table emp is stored
        // under "hr.emp"; a later grant with the same key replaces an earlier one.
        HashMap grants = new HashMap();
        for (int i = 0; i < tmp.size(); i++)
        {
          PrivilegeSet ps = (PrivilegeSet)tmp.get(i);
          grants.put(ps.schema + "." + ps.name, ps);
        }
        for (TableDef table : (Collection<TableDef>) CatalogLister.listAllTables(this.connectionInfo, connection, selectedObjectName, null, true, true).getColumns())
        {
          // A table without a grant gets null here, but its node is still added, so every listed
          // table appears.
          PrivilegeSet ps = (PrivilegeSet)grants.get(table.schema + "." + table.name);
          lst.add(new TablesFolderNode(table, ps, ownerName));
        }
      }
      else
      if (typeName.equals("Views"))
      {
        ArrayList tmp = MetadataQuery.listGrants(this.connectionInfo, connection, selectedObjectName, typeName, ownerName, granteeType);
        HashMap grants = new HashMap();
        for (int i = 0; i < tmp.size(); i++)
        {
          PrivilegeSet ps = (PrivilegeSet)tmp.get(i);
          grants.put(ps.schema + "." + ps.name, ps);
        }
        for (ObjectStatus view : (Collection<ObjectStatus>) CatalogLister.listAllViews(this.connectionInfo, connection, selectedObjectName, null, true, true).getColumns())
        {
          // As with tables, a view without a matching grant still gets a node, with a null
          // PrivilegeSet.
          PrivilegeSet ps = (PrivilegeSet)grants.get(view.schema + "." + view.name);
          lst.add(new ViewsTreeNode(view, ps, ownerName));
        }
      }
      else
      if (typeName.equals("Functions"))
      {
        ArrayList tmp = MetadataQuery.listGrants(this.connectionInfo, connection, selectedObjectName, typeName, ownerName, granteeType);
        HashMap grants = new HashMap();
        for (int i = 0; i < tmp.size(); i++)
        {
          PrivilegeSet ps = (PrivilegeSet)tmp.get(i);
          grants.put(ps.schema + "." + ps.name, ps);
        }
        ArrayList info = RoutineCatalog.listRoutines(this.connectionInfo, connection, selectedObjectName, null);
        // The routine list is passed on to load parameters in one batch, which yields the
        // FunctionInfo entries used below.
        ArrayList functions = OverloadResolver.loadParamsBatch(this.connectionInfo, connection, info, selectedObjectName);
        for (int i = 0; i < functions.size(); i++)
        {
          FunctionInfo fn = (FunctionInfo)functions.get(i);
          // The routine listers keep the schema in name and the function's name in specificName.
          PrivilegeSet ps = (PrivilegeSet)grants.get(fn.name + "." + fn.specificName);
          lst.add(new FunctionPrivilegeNode(this.connectionInfo, fn, ps, ownerName));
        }
      }
      else
      if (typeName.equals("Languages"))
        lst.add(new LanguageUsageNode());
    }
    return lst;
  }
}
