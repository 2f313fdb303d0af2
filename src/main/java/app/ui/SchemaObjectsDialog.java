/*
 * Fills a privilege dialog with tables, views, functions and procedures, each paired with the
 * grant found for it. getObjectTypes picks which type names are offered, findEntry returns a
 * shared column-spec node for a type name, and loadEntries builds that type's rows. To build the
 * rows it indexes the grants by key and looks up each listed object in that index.
 * onColumnsClicked opens a column-level permissions dialog for the selected row.
 */
package app.ui;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.JDialog;

public final class SchemaObjectsDialog
extends ObjectListDialog
{
  /**
   * SIMPLE_TYPES omits Functions; getObjectTypes returns these arrays themselves, so callers share
   * them and must not change them.
   */
  private static final String[] SIMPLE_TYPES = new String[] { "Tables", "Views", "Procedures", };
  private static final String[] ALL_TYPES = new String[] { "Tables", "Views", "Functions", "Procedures", };

  /**
   * These nodes are static, so one instance per type serves every dialog, and findEntry resets its
   * enabled flag on each call.
   */
  private static final TablePrivilegeNode tableNodes = new TablePrivilegeNode();
  private static final ViewPrivilegeNode viewNodes = new ViewPrivilegeNode();
  private static final FunctionPrivilegeNode functionNodes = new FunctionPrivilegeNode();
  private static final ProcedureTreeNode procedureNodes = new ProcedureTreeNode();

  public SchemaObjectsDialog(JDialog owner, int server,
    ServerProfile connectionInfo, Connection conn,
    String selectedObjectName, String ownerName, int granteeType)
  {
    super(owner, server, connectionInfo, conn, selectedObjectName, ownerName, granteeType);
  }

  @Override
  public final ColumnSpec findEntry(ServerProfile connectionInfo, String name)
  {
		// Arrows show only for granteeType 0; the flag is set on the shared node before it is
		// returned, so the dialog that called findEntry last decides its state.
		boolean showArrows = (granteeType == 0);
    	if (name.equals("Tables"))
    	{
    		tableNodes.setEnabled(showArrows);
    		return tableNodes;
    	}
    	else if (name.equals("Views"))
    	{
    		viewNodes.setEnabled(showArrows);
    		return viewNodes;
    	}
    	else if (name.equals("Functions"))
    	{
    		functionNodes.setEnabled(showArrows);
    		return functionNodes;
    	}
    	else if (name.equals("Procedures"))
    	{
    		procedureNodes.setEnabled(showArrows);
    		return procedureNodes;
    	}
    	else
      {
      	// Names other than the four type names give null.
      	return null;
      }
    }

  @Override
  public final void onColumnsClicked()
  {
    // A negative row means no selection, and nothing opens.
    int selRow = permissionsTable.getSelectedRow();
    if (selRow >= 0)
    {
      boolean isViewList = false;
      Object selItem = objectTypeBox.getSelectedItem();
      // isViewList is true only when the type box shows Views; every other type opens the dialog
      // as a non-view list.
      if (selItem.equals("Views"))
      {
        isViewList = true;
      }
      ColumnSpec node = (ColumnSpec)permissionsModel.getRowEntity(selRow);
      String objectName = node.name;
      String objectSchema = node.schema;
      // The row's grant from getSource is passed to the column dialog together with the object's
      // name and schema.
      PrivilegeSet grant = node.getSource();

      SchemaObjectColumnPermissionsDialog dlg = new SchemaObjectColumnPermissionsDialog(this,
        mode, connectionInfo, connection,
        grant,
        selectedObjectName,
        objectName, objectSchema, ownerName, granteeType, isViewList
      );
      dlg.show();
    }
  }

  @Override
  public final String[] getObjectTypes(ServerProfile connectionInfo)
  {
    // supportsSimpleTypes decides whether Functions is offered.
    if (connectionInfo.supportsSimpleTypes())
    {
      return SIMPLE_TYPES;
    }
    else
    {
      return ALL_TYPES;
    }
  }

  @Override
  public final ArrayList loadEntries(ServerProfile connectionInfo, String name)
  {
    // A null or unrecognised name yields an empty list.
    ArrayList items = new ArrayList();
    if (name != null)
    {
      if (name.equals("Tables"))
      {
        // create grant map
        ArrayList grants = MetadataQuery.listGrants(connectionInfo, connection,
          selectedObjectName, name, ownerName, granteeType);
        // Keys are schema.name, e.g. HR.EMP; a later grant with the same key replaces the earlier
        // one in the map.
        HashMap grantmap = new HashMap();
        for (int i=0; i<grants.size(); i++)
        {
          PrivilegeSet grant = (PrivilegeSet)grants.get(i);
          grantmap.put(grant.schema+"."+grant.name, grant);
        }

        // Tables are listed for selectedObjectName, and each becomes a TablePrivilegeNode carrying
        // ownerName.
        LoadResult loader = CatalogLister.listAllTables(connectionInfo, connection, selectedObjectName, null, true, true);
        Collection tables = (Collection)loader.getColumns();
        for (Iterator it=tables.iterator(); it.hasNext();)
        {
          TableMetadata table = (TableMetadata)it.next();
          // A table whose key has no grant gets a null source.
          PrivilegeSet source = (PrivilegeSet)grantmap.get(table.schema+"."+table.name);
          TablePrivilegeNode node = new TablePrivilegeNode(table, source, ownerName);
          items.add(node);
        }
      }
      else if (name.equals("Views"))
      {
        // create grant map
        ArrayList grants = MetadataQuery.listGrants(connectionInfo, connection,
          selectedObjectName, name, ownerName, granteeType);
        HashMap grantmap = new HashMap();
        for (int i=0; i<grants.size(); i++)
        {
          PrivilegeSet grant = (PrivilegeSet)grants.get(i);
          grantmap.put(grant.schema+"."+grant.name, grant);
        }

        // Views follow the same steps as tables: list, look up by schema.name, and wrap each in a
        // ViewPrivilegeNode.
        LoadResult loader = CatalogLister.listAllViews(connectionInfo, connection, selectedObjectName, null, true, true);
        Collection views = (Collection)loader.getColumns();
        for (Iterator it=views.iterator(); it.hasNext();)
        {
          ObjectStatus view = (ObjectStatus)it.next();
          PrivilegeSet source = (PrivilegeSet)grantmap.get(view.schema+"."+view.name);
          ViewPrivilegeNode node = new ViewPrivilegeNode(view, source, ownerName);
          items.add(node);
        }
      }
      else if (name.equals("Functions"))
      {
        // create grant map
        ArrayList grants = MetadataQuery.listGrants(connectionInfo, connection,
          selectedObjectName, name, ownerName, granteeType);
        HashMap grantmap = new HashMap();
        for (int i=0; i<grants.size(); i++)
        {
          PrivilegeSet grant = (PrivilegeSet)grants.get(i);
          // Routine keys have three parts: the grant's schema, name and paramTypes. The listers keep
          // them in name, specificName and createdBy, and the lookup must match part for part.
          grantmap.put(grant.schema+"."+grant.name+"."+grant.paramTypes, grant);
        }

        ArrayList functions = RoutineCatalog.listRoutines(connectionInfo, connection, selectedObjectName, null);
        // The list that loadParamsBatch returns replaces the listed routines, and that returned
        // list is the one iterated.
        functions = OverloadResolver.loadParamsBatch(connectionInfo, connection, functions, selectedObjectName);
        for (Iterator it=functions.iterator(); it.hasNext();)
        {
          FunctionInfo function = (FunctionInfo)it.next();
          // For example, a function whose name, specificName and createdBy are S, F and INT is
          // looked up under S.F.INT.
          PrivilegeSet source = (PrivilegeSet)grantmap.get(function.name+"."+function.specificName+"."+function.createdBy);
          FunctionPrivilegeNode node = new FunctionPrivilegeNode(connectionInfo, function, source, ownerName);
          items.add(node);
        }
      }
      else if (name.equals("Procedures"))
      {
        // create grant map
        ArrayList grants = MetadataQuery.listGrants(connectionInfo, connection,
          selectedObjectName, name, ownerName, granteeType);
        HashMap grantmap = new HashMap();
        for (int i=0; i<grants.size(); i++)
        {
          PrivilegeSet grant = (PrivilegeSet)grants.get(i);
          // Procedure grants are keyed like function grants, with paramTypes as the third part.
          grantmap.put(grant.schema+"."+grant.name+"."+grant.paramTypes, grant);
        }

        // Procedures come from ObjectLister rather than RoutineCatalog, and they also pass through
        // loadParamsBatch.
        ArrayList procedures = ObjectLister.listProcedures(connectionInfo, connection, selectedObjectName, null);
        procedures = OverloadResolver.loadParamsBatch(connectionInfo, connection, procedures, selectedObjectName);
        for (Iterator it=procedures.iterator(); it.hasNext();)
        {
          RoutineDef procedure = (RoutineDef)it.next();
          // Procedures use createdBy as the third key part, as functions do.
          PrivilegeSet source = (PrivilegeSet)grantmap.get(procedure.name+"."+procedure.specificName+"."+procedure.createdBy);
          ProcedureTreeNode node = new ProcedureTreeNode(connectionInfo, procedure, source, ownerName);
          items.add(node);
        }
      }
    }

    // The list is new on each call, and each entry holds its own source grant.
    return items;
  }

}
