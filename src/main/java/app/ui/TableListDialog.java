/*
 * Lists every table for the selected object under a single Tables tab, each row carrying the
 * grantee's direct privileges, and opens a detail dialog for the chosen row. loadEntries joins two
 * lists: grants from MetadataQuery keyed by schema.name, and tables from CatalogLister, each
 * looked up in that map.
 */
package app.ui;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.JDialog;

public final class TableListDialog extends ObjectListDialog
{
	private static final String[] tabNames = new String[]
		{ "Tables" };
	private String schemaName;
	/**
	 * One descriptor, shared by every dialog instance, which findEntry returns for the Tables tab.
	 */
	private static final TablesTreeNode tablesType = new TablesTreeNode();

	public TableListDialog(JDialog parent, int mode, ServerProfile connectionInfo, Connection conn, String schemaName, String granteeName, String granteeType, int direction)
	{
		super(parent, mode, connectionInfo, conn, granteeName, granteeType, direction);
		this.schemaName = schemaName;
	}

	@Override
	public final ColumnSpec findEntry(ServerProfile connectionInfo, String tabName)
	{
		// Any tab other than Tables gets null.
		if(tabName.equals("Tables"))
		{
			return tablesType;
		}
		return null;
	}

	@Override
	public final boolean loadNames()
	{
		return true;
	}

	@Override
	public final void onColumnsClicked()
	{
		int selIdx = this.permissionsTable.getSelectedRow();
		if(selIdx >= 0)
		{
			boolean views = false;
			Object options = this.objectTypeBox.getSelectedItem();
			// views is true only when the type box shows Views; options must not be null here.
			if(options.equals("Views"))
			{
				views = true;
			}

			ColumnSpec node = (ColumnSpec)this.permissionsModel.getRowEntity(selIdx);
			String objectName = node.name;
			String schemaName = node.schema;
			PrivilegeSet privileges = node.getSource();

			// Passes both the dialog's own schemaName and the row's schema.
			ObjectPrivilegesDialog dlg = new ObjectPrivilegesDialog(this, this.mode, this.connectionInfo, this.connection, privileges, this.schemaName, this.selectedObjectName, objectName, schemaName, this.ownerName, this.granteeType, views);
			dlg.show();
		}
	}

	@Override
	public final String[] getObjectTypes(ServerProfile connectionInfo)
	{
		return tabNames;
	}

	@Override
	public final ArrayList loadEntries(ServerProfile connectionInfo, String optionValue)
	{
		ArrayList results = new ArrayList();
		
		// Any other option value, including null, yields an empty list.
		if(optionValue != null && optionValue.equals("Tables"))
		{
			ArrayList directPrivileges = MetadataQuery.listGrants(this.connectionInfo, this.connection, this.schemaName, this.selectedObjectName, optionValue, this.ownerName, this.granteeType);		
			HashMap privilegeMap = new HashMap();
			
			for(int i=0; i < directPrivileges.size(); i++)
			{
				PrivilegeSet privileges = (PrivilegeSet)directPrivileges.get(i);
				// The key is schema and name joined by a dot, so hr and emp give hr.emp; a later
				// grant with the same key replaces the earlier one.
				String tableKey = privileges.schema + "." + privileges.name;	
				privilegeMap.put(tableKey, privileges);
			}
			
			LoadResult tableInfo = CatalogLister.listAllTables(this.connectionInfo, this.connection, this.selectedObjectName, null, true, true);
			
			Iterator iter2 = tableInfo.getColumns().iterator();		
			while(iter2.hasNext())
			{
				TableMetadata info = (TableMetadata)iter2.next();
				String tableKey = info.schema + "." + info.name;
				// Tables with no direct grant get null privileges.
				PrivilegeSet privileges = (PrivilegeSet)privilegeMap.get(tableKey);
				
				TablesTreeNode node = new TablesTreeNode(info, privileges, ownerName);

				// tooltip and path carry the selected object name and the dialog's schema name.
				node.tooltip = this.selectedObjectName;
				node.path = this.schemaName;
				
				results.add(node);
			}
		}
		
		return results;
	}
}
