/*
 * Lists the database objects a grantee can hold privileges on, one category at a time, and pairs
 * each object with the grant it already has. getObjectTypes supplies the category names.
 * loadEntries builds the rows for one category by fetching grants, indexing them by a text key,
 * then listing the catalog objects and looking each one up. findEntry returns a shared prototype
 * node per category, enabled only for grantee type 0, and onColumnsClicked opens a
 * DependencyListDialog for the row selected in permissionsTable.
 */
package app.ui;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.JDialog;

public final class GranteeObjectListDialog extends ObjectListDialog{
	/**
	 * These exact strings are compared in findEntry, onColumnsClicked and loadEntries, so renaming
	 * one here means renaming it in each of those checks too.
	 */
	static private final String[] CATEGORIES={
			"Tables",
			"Views",
			"Procedures"};
	
	/**
	 * Static, so every dialog instance shares these three nodes; each findEntry call overwrites
	 * their enabled flag for the current granteeType.
	 */
	static private final SybaseTablePrivilegeNode tablesNode=new SybaseTablePrivilegeNode();	
	static private final ViewsTreeNode viewsNode=new ViewsTreeNode();
	static private final SybaseProcedurePrivilegeNode proceduresNode=new SybaseProcedurePrivilegeNode();
	
	public GranteeObjectListDialog(
			JDialog dialog,int mode,
			ServerProfile connection,Connection con,
			String schemaName,String groupName,int granteeType){
		super(dialog,mode,
			connection,con,
			schemaName,groupName,granteeType);
	}
		
	public final ColumnSpec findEntry(ServerProfile connection,String categoryName){		
		// Only grantee type 0 enables the prototype node; any other type returns it disabled.
		final boolean enabled=(granteeType==0);
		if(categoryName.equals("Tables")){
			tablesNode.checked=enabled;
			return tablesNode;
		}
		if(categoryName.equals("Views")){
			viewsNode.setEnabled(enabled);
			return viewsNode;
		}
		if(categoryName.equals("Procedures")){
			proceduresNode.setEnabled(enabled);
			return proceduresNode;
		}
		// A name outside CATEGORIES gets no prototype node.
		return null;
	}
	
	public final void onColumnsClicked(){
		// getSelectedRow gives -1 when nothing is selected, so the click is then ignored.
		final int row=permissionsTable.getSelectedRow();
		if(row>=0){
			boolean isView=false;
			// The combo box text decides the view flag, so the open dialog must still show the
			// category the rows were loaded for.
			if(objectTypeBox.getSelectedItem().equals("Views")){
				isView=true;
			}
			
			final ColumnSpec entry=(ColumnSpec)permissionsModel.getRowEntity(row);
			final String name=entry.name;
			final String schemaName=entry.schema;
			// The entry's source privileges, not a copy made here, are what the detail dialog
			// receives.
			final PrivilegeSet item=entry.getSource();
			final DependencyListDialog dialog=
				new DependencyListDialog(
					this,
					mode,
					connectionInfo,connection,
					item,selectedObjectName,
					name,schemaName,
					ownerName,granteeType,isView);			
			dialog.show();
		}
	}
	
	public final String[] getObjectTypes(
			ServerProfile connection){
		return CATEGORIES;
	}
	
	public final ArrayList loadEntries(
			ServerProfile connection,
			String categoryName){
		final ArrayList entries=new ArrayList();
		
		// A null or unknown category returns an empty list rather than failing.
		if(categoryName!=null){
			if(categoryName.equals("Tables")){
				final ArrayList grantsList=
					MetadataQuery.listGrants(
						connectionInfo,this.connection,selectedObjectName,
						categoryName,ownerName,granteeType);
				// If two grants share the same schema.name key, the later one in grantsList
				// replaces the earlier.
				final HashMap grantsMap=new HashMap();
				
				//index grants by schema.object
				for(int i=0;i<grantsList.size();i++){
					final PrivilegeSet item=(PrivilegeSet)grantsList.get(i);
					grantsMap.put(
						item.schema+"."+item.name,
						item);						
				}				
				// Every table for the selected object is listed, granted or not; tables with no
				// matching key get a null grant.
				final LoadResult tables=
					CatalogLister.listAllTables(
						connectionInfo,this.connection,selectedObjectName,"",true,true);				
				for(Iterator iter=tables.getColumns().iterator();iter.hasNext();){					
					final TableMetadata item=(TableMetadata)iter.next(); 							
					// For schema "dbo" and table "orders" the lookup key is "dbo.orders".
					final PrivilegeSet grant=(PrivilegeSet)grantsMap.get(item.schema+"."+item.name);					
					entries.add(new SybaseTablePrivilegeNode(item,grant,ownerName));
				}
				
			}else if(categoryName.equals("Views")){
				final ArrayList grantsList=
					MetadataQuery.listGrants(
						connectionInfo,this.connection,selectedObjectName,
						categoryName,ownerName,granteeType);
				final HashMap grantsMap=new HashMap();
				
				//index grants by schema.object
				for(int i=0;i<grantsList.size();i++){
					final PrivilegeSet item=(PrivilegeSet)grantsList.get(i);
					grantsMap.put(
						item.schema+"."+item.name,
						item);						
				}
				
				final LoadResult views=
					CatalogLister.listAllViews(
						connectionInfo,this.connection,selectedObjectName,null,true,true);
				for(Iterator iter=views.getColumns().iterator();iter.hasNext();){
					final ObjectStatus item=(ObjectStatus)iter.next(); 							
					// This key must match the schema.name form used above, or the view
					// gets a null grant.
					final PrivilegeSet grant=(PrivilegeSet)grantsMap.get(item.schema+"."+item.name);					
					entries.add(new ViewsTreeNode(item,grant,ownerName));
				}				
			}else if(categoryName.equals("Procedures")){	
				final ArrayList grantsList=
					MetadataQuery.listGrants(
							connectionInfo,this.connection,selectedObjectName,
							categoryName,ownerName,granteeType);
				final HashMap grantsMap=new HashMap();			
				//index grants by schema.object
				for(int i=0;i<grantsList.size();i++){
					final PrivilegeSet item=(PrivilegeSet)grantsList.get(i);
					grantsMap.put(
						item.schema+"."+item.name,
						item);						
				}							
				// Procedures are listed first, then loadParamsBatch fills in their parameters in
				// one batch before the rows are built.
				final ArrayList procList=
					ObjectLister.listProcedures(
						connectionInfo,this.connection,selectedObjectName,null);	
				final ArrayList procs=
					OverloadResolver.loadParamsBatch(
						connectionInfo,this.connection,procList,selectedObjectName);							
				for(Iterator iter=procs.iterator();iter.hasNext();){
					final RoutineDef item=(RoutineDef)iter.next(); 						
					// A procedure whose key is absent from grantsMap gets a null grant in its row.
					final PrivilegeSet grant=(PrivilegeSet)grantsMap.get(item.name+"."+item.specificName);
					entries.add(new SybaseProcedurePrivilegeNode(item,grant,ownerName));								
				}
			}
		}
		return entries;
	}
}
