/*
 * Shows, for one selected object name, owner and grantee type, the privileges held on database
 * objects in seven categories, and lets the user open a per-object permission editor. loadEntries
 * builds the rows for a category by fetching the grants, indexing them by a dotted key and pairing
 * each listed object with the grant found under its own key. findEntry hands back a fixed node for
 * a category, and that node's enabled flag follows the grantee type. onColumnsClicked reads the
 * selected row and opens ObjectPermissionDialog on its privileges. The fixed nodes are static, so
 * all dialog instances share them, and each findEntry call rewrites their enabled state.
 */
package app.ui;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import javax.swing.JDialog;

public final class ObjectCategoryPermissionsDialog
  extends ObjectListDialog
{
  /**
   * The names are matched with equals in findEntry and loadEntries, so they must be spelled and
   * cased exactly as those methods test them.
   */
  private static final String[] objectTypeNames = { "Tables", "Views", "Materialized Views", "Sequences", "Procedures", "Functions", "Packages" };
  /**
   * These nodes are static and shared by every dialog, so the enabled flag one dialog sets is
   * still in place when the next dialog reads the node.
   */
  private static final OraTablePrivilegeNode tablesNodeA = new OraTablePrivilegeNode(0, 8);
  private static final OraTablePrivilegeNode tablesNodeB = new OraTablePrivilegeNode(1, 8);
  private static final OraTablePrivilegeNode tablesNodeC = new OraTablePrivilegeNode(0, 9);
  private static final OraTablePrivilegeNode tablesNodeD = new OraTablePrivilegeNode(1, 9);
  private static final ViewTreeNode viewsNodeA = new ViewTreeNode(0, 8);
  private static final ViewTreeNode viewsNodeB = new ViewTreeNode(0, 9);
  private static final ViewTreeNode viewsNodeC = new ViewTreeNode(1, 9);
  private static final MaterializedViewItem materializedViewsNode = new MaterializedViewItem();
  private static final SequenceNode sequencesNode = new SequenceNode();
  private static final ProcedureTreeItem proceduresNode = new ProcedureTreeItem();
  private static final FunctionPrivilegeNode functionsNode = new FunctionPrivilegeNode();
  private static final PackageNode packagesNode = new PackageNode();

  public ObjectCategoryPermissionsDialog(JDialog dialog, int mode, ServerProfile connInfo, Connection connection, String objectName, String owner, int grantee)
  {
    super(dialog, mode, connInfo, connection, objectName, owner, grantee);
  }

  public ObjectCategoryPermissionsDialog(MainFrame window, int mode, ServerProfile connInfo, Connection connection, String objectName, String owner, int grantee)
  {
    super(window, mode, connInfo, connection, objectName, owner, grantee);
  }

  @Override
  public final ColumnSpec findEntry(ServerProfile connInfo, String category)
  {
    boolean enabled = false;
    // enabled is true only when the grantee type is 0. The Tables branch picks its node on that
    // same test, so tablesNodeA and tablesNodeC always come back enabled, and tablesNodeB and
    // tablesNodeD always come back disabled.
    enabled = this.granteeType == 0;
    if (category.equals("Tables"))
    {
      if (connInfo.isLegacyVersion()) {
        if (this.granteeType == 0) {
          tablesNodeA.setEnabled(enabled);
          return tablesNodeA;
        }
        else
        {
          tablesNodeB.setEnabled(enabled);
          return tablesNodeB;
        }
      }
      else if (this.granteeType == 0)
      {
        tablesNodeC.setEnabled(enabled);
        return tablesNodeC;
      }
      else
      {
        tablesNodeD.setEnabled(enabled);
        return tablesNodeD;
      }
    }
    if (category.equals("Views"))
    {
      // Legacy connections get viewsNodeA for every grantee type. Newer connections split on the
      // grantee type, as Tables does.
      if (connInfo.isLegacyVersion())
      {
        viewsNodeA.setEnabled(enabled);
        return viewsNodeA;
      }
      if (this.granteeType == 0)
      {
        viewsNodeB.setEnabled(enabled);
        return viewsNodeB;
      }
      viewsNodeC.setEnabled(enabled);
      return viewsNodeC;
    }
    if (category.equals("Materialized Views"))
    {
      materializedViewsNode.setEnabled(enabled);
      return materializedViewsNode;
    }
    if (category.equals("Sequences"))
    {
      sequencesNode.setEnabled(enabled);
      return sequencesNode;
    }
    if (category.equals("Procedures"))
    {
      proceduresNode.setEnabled(enabled);
      return proceduresNode;
    }
    if (category.equals("Functions"))
    {
      functionsNode.setEnabled(enabled);
      return functionsNode;
    }
    if (category.equals("Packages"))
    {
      packagesNode.setEnabled(enabled);
      return packagesNode;
    }
    // Any category outside the seven names yields null, including a name that differs only in
    // case, because equals is case-sensitive. category must not be null here, unlike in
    // loadEntries.
    return null;
  }

  @Override
  public final void onColumnsClicked()
  {
    int i = -1;
    // A selected row of -1 means there is nothing to edit, so the click is ignored.
    if ((i = this.permissionsTable.getSelectedRow()) < 0) {
      return;
    }
    boolean isViews = false;
    // The combo box must have a selected item here. The flag only tells the permission dialog
    // whether the chosen row is a view.
    if (this.objectTypeBox.getSelectedItem().equals("Views")) {
      isViews = true;
    }
    ColumnSpec columnSpec = (ColumnSpec)this.permissionsModel.getRowEntity(i);
    String entryName = columnSpec.name;
    String entrySchema = columnSpec.schema;
    PrivilegeSet privilegeSet = columnSpec.getSource();

    ObjectPermissionDialog objectPermissionDialog = new ObjectPermissionDialog(this, this.mode, this.connectionInfo, this.connection, privilegeSet, this.selectedObjectName, entryName, entrySchema, this.ownerName, this.granteeType, isViews);
    objectPermissionDialog.show();
  }

  /**
   * Returns the same shared array on every call, so a caller that writes into it changes the list
   * for every dialog.
   */
  @Override
  public final String[] getObjectTypes(ServerProfile connInfo)
  {
    return objectTypeNames;
  }

  /**
   * Builds the rows for one category in two passes. It first fetches the grants for the selected
   * object and owner and keys them by a dotted pair. It then lists the category's objects and
   * attaches to each one the grant found under its own key, or null when none matches. A null or
   * unknown category returns an empty list, never null.
   */
  @Override
  public final ArrayList loadEntries(ServerProfile connInfo, String category)
  {
    ArrayList entries = new ArrayList();
    if (category == null) {
      return entries;
    }
    Object localObject1;
    int i;
    PrivilegeSet privileges;
    if (category.equals("Tables"))
    {
      localObject1 = MetadataQuery.listGrants(this.connectionInfo, this.connection, this.selectedObjectName, category, this.ownerName, this.granteeType);
      HashMap grantsByKey = new HashMap();
      for (i = 0; i < ((ArrayList)localObject1).size(); i++)
      {
        PrivilegeSet grant = (PrivilegeSet)((ArrayList)localObject1).get(i);
        // For example, a grant on schema HR and object EMP is stored under "HR.EMP". If two grants
        // share a key, the later one in the list replaces the earlier one.
        grantsByKey.put(grant.schema + "." + grant.name, grant);
      }
      LoadResult tables = CatalogLister.listAllTables(this.connectionInfo, this.connection, this.selectedObjectName, null, true, true);

      for (TableDef table : (Collection<TableDef>)tables.getColumns())
      {
        // HashMap.get returns null when a table has no matching grant, so such tables still appear
        // as rows, with null privileges.
        privileges = (PrivilegeSet)grantsByKey.get(table.schema + "." + table.name);
        // localObject1 is reused to hold the node once the grant list is no longer needed.
        localObject1 = new OraTablePrivilegeNode(table, privileges, this.ownerName, this.granteeType, this.oracleVersion);
        entries.add(localObject1);
      }
    }
    else
    {
      if (category.equals("Views"))
      {
        localObject1 = MetadataQuery.listGrants(this.connectionInfo, this.connection, this.selectedObjectName, category, this.ownerName, this.granteeType);
        HashMap grantsByKey = new HashMap();
        for (i = 0; i < ((ArrayList)localObject1).size(); i++)
        {
          privileges = (PrivilegeSet)((ArrayList)localObject1).get(i);
          grantsByKey.put(privileges.schema + "." + privileges.name, privileges);
        }
        Object localObject3 = CatalogLister.listAllViews(this.connectionInfo, this.connection, this.selectedObjectName, null, true, true);

        for (ObjectStatus view : (Collection<ObjectStatus>)((LoadResult)localObject3).getColumns())
        {
          privileges = (PrivilegeSet)grantsByKey.get(view.schema + "." + view.name);
          // localObject3 is likewise reused for the node, after the view list it held has been
          // handed to the loop.
          localObject3 = new ViewTreeNode(view, privileges, this.ownerName, this.granteeType, this.oracleVersion);
          entries.add(localObject3);
        }
      }
      else if (category.equals("Materialized Views"))
      {
        localObject1 = MetadataQuery.listGrants(this.connectionInfo, this.connection, this.selectedObjectName, category, this.ownerName, this.granteeType);
        HashMap grantsByKey = new HashMap();
        for (i = 0; i < ((ArrayList)localObject1).size(); i++)
        {
          privileges = (PrivilegeSet)((ArrayList)localObject1).get(i);
          grantsByKey.put(privileges.schema + "." + privileges.name, privileges);
        }
        Object localObject3 = ObjectLister.listMaterializedViews(this.connectionInfo, this.connection, this.selectedObjectName, null);

        for (MaterializedViewNameInfo materializedView : (ArrayList<MaterializedViewNameInfo>)localObject3)
        {
          // Materialized view keys are built from the name and value fields. A grant matches only
          // if its schema and name join to the same string.
          privileges = (PrivilegeSet)grantsByKey.get(materializedView.name + "." + materializedView.value);
          localObject3 = new MaterializedViewItem(materializedView, privileges, this.ownerName);
          entries.add(localObject3);
        }
      }
      else if (category.equals("Sequences"))
      {
        localObject1 = MetadataQuery.listGrants(this.connectionInfo, this.connection, this.selectedObjectName, category, this.ownerName, this.granteeType);
        HashMap grantsByKey = new HashMap();
        for (i = 0; i < ((ArrayList)localObject1).size(); i++)
        {
          privileges = (PrivilegeSet)((ArrayList)localObject1).get(i);
          grantsByKey.put(privileges.schema + "." + privileges.name, privileges);
        }
        localObject1 = SequenceLoader.listSequences(this.connectionInfo, this.connection, this.selectedObjectName, null);

        for (SequenceInfo sequence : (ArrayList<SequenceInfo>)localObject1)
        {
          privileges = (PrivilegeSet)grantsByKey.get(sequence.schemaName + "." + sequence.objectName);
          SequenceNode sequenceNode = new SequenceNode(sequence, privileges, this.ownerName);
          entries.add(sequenceNode);
        }
      }
      else if (category.equals("Procedures"))
      {
        localObject1 = MetadataQuery.listGrants(this.connectionInfo, this.connection, this.selectedObjectName, category, this.ownerName, this.granteeType);
        HashMap grantsByKey = new HashMap();
        for (i = 0; i < ((ArrayList)localObject1).size(); i++)
        {
          privileges = (PrivilegeSet)((ArrayList)localObject1).get(i);
          grantsByKey.put(privileges.schema + "." + privileges.name, privileges);
        }
        Object localObject3 = ObjectLister.listProcedures(this.connectionInfo, this.connection, this.selectedObjectName, null);

        // The procedure list is replaced by the list that loadParamsBatch returns, and that list
        // is what the loop below iterates as RoutineDef.
        localObject3 = OverloadResolver.loadParamsBatch(this.connectionInfo, this.connection, (ArrayList)localObject3, this.selectedObjectName);

        for (RoutineDef procedure : (ArrayList<RoutineDef>)localObject3)
        {
          // Procedures, and functions below, are looked up by name and specificName rather than by
          // schema and name.
          privileges = (PrivilegeSet)grantsByKey.get(procedure.name + "." + procedure.specificName);
          ProcedureTreeItem procedureNode = new ProcedureTreeItem(procedure, privileges, this.ownerName);
          entries.add(procedureNode);
        }
      }
      else if (category.equals("Functions"))
      {
        localObject1 = MetadataQuery.listGrants(this.connectionInfo, this.connection, this.selectedObjectName, category, this.ownerName, this.granteeType);
        HashMap grantsByKey = new HashMap();
        for (i = 0; i < ((ArrayList)localObject1).size(); i++)
        {
          privileges = (PrivilegeSet)((ArrayList)localObject1).get(i);
          grantsByKey.put(privileges.schema + "." + privileges.name, privileges);
        }
        Object localObject3 = RoutineCatalog.listRoutines(this.connectionInfo, this.connection, this.selectedObjectName, null);

        localObject3 = OverloadResolver.loadParamsBatch(this.connectionInfo, this.connection, (ArrayList)localObject3, this.selectedObjectName);

        for (FunctionInfo function : (ArrayList<FunctionInfo>)localObject3)
        {
          privileges = (PrivilegeSet)grantsByKey.get(function.name + "." + function.specificName);
          FunctionPrivilegeNode functionNode = new FunctionPrivilegeNode(function, privileges, this.ownerName);
          entries.add(functionNode);
        }
      }
      else if (category.equals("Packages"))
      {
        localObject1 = MetadataQuery.listGrants(this.connectionInfo, this.connection, this.selectedObjectName, category, this.ownerName, this.granteeType);
        HashMap grantsByKey = new HashMap();
        for (i = 0; i < ((ArrayList)localObject1).size(); i++)
        {
          privileges = (PrivilegeSet)((ArrayList)localObject1).get(i);
          grantsByKey.put(privileges.schema + "." + privileges.name, privileges);
        }
        Object localObject3 = DbPackageLoader.listPackages(this.connectionInfo, this.connection, this.selectedObjectName, null);

        for (ConnectionInfo pkg : (ArrayList<ConnectionInfo>)localObject3)
        {
          // Package keys join the user and password fields of each ConnectionInfo, so a grant
          // matches only when its schema.name equals that pair.
          privileges = (PrivilegeSet)grantsByKey.get(pkg.user + "." + pkg.password);
          PackageNode packageNode = new PackageNode(pkg, privileges, this.ownerName);
          entries.add(packageNode);
        }
      }
    }
    // Rows keep the order in which the lister returned the objects, not the order of the grants.
    return entries;
  }
}
