/*
 * Object browser dialog that lists tables, views, procedures and functions of the selected
 * database together with the privileges already granted on each one. getObjectTypes picks the type
 * list offered, findEntry returns a shared prototype node for the chosen type, and loadEntries
 * builds one node per object by pairing catalog entries with grants keyed by schema and name.
 * onColumnsClicked opens a column-level permissions dialog for the selected row.
 */
package app.ui;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.JDialog;

public final class MSObjectBrowserDialog extends ObjectListDialog {
	/**
	 * Offered when the server profile reports basic object types only; both function types are
	 * left out.
	 */
	private static final String[]	basicTypeNames = {
		"Tables", "Views", "Procedures"
	};
	private static final String[]	allTypeNames = {
		"Tables", "Views", "Procedures", "Functions (Scalar)",
		"Functions (Tabular)"
	};
	/**
	 * Single shared instances handed back by findEntry for every call with the same type.
	 */
	private static final TablePrivilegesNode	tablesProvider =
		new TablePrivilegesNode();
	private static final ViewPrivilegeNode	viewsProvider = new ViewPrivilegeNode();
	private static final ViewPropertiesPage	dbViewsProvider =
		new ViewPropertiesPage();
	private static final StoredProcedureNode	proceduresProvider =
		new StoredProcedureNode();
	private static final UdfTreeNode		scalarFunctionsProvider =
		new UdfTreeNode();
	private static final FunctionNode		tabularFunctionsProvider =
		new FunctionNode();
	
	public MSObjectBrowserDialog(JDialog parent, int type, ServerProfile ci,
		Connection con, String cpLabel, String cp, int cpType) {
		super(parent, type, ci, con, cpLabel, cp, cpType);
	}

	@Override
	public final ColumnSpec findEntry(
		ServerProfile ci, String objectType) {
		// Returns null for any type name outside the five listed, and views use a different
		// provider when the profile reports basic object types.
		if(objectType.equals("Tables"))
			return tablesProvider;
		else if(objectType.equals("Views"))	{
			if(ci.hasBasicObjectTypes())
				return dbViewsProvider;
			else
				return viewsProvider;
		} else if(objectType.equals("Procedures"))
			return proceduresProvider;
		else if(objectType.equals("Functions (Scalar)"))
			return scalarFunctionsProvider;
		else if(objectType.equals("Functions (Tabular)"))
			return tabularFunctionsProvider;

		return null;
	}

	@Override
	public final void onColumnsClicked()	{
		int row = permissionsTable.getSelectedRow();
		// No selection (row -1) means there is nothing to show.
		if(row < 0) return;

		ColumnSpec ey;
		BrowsedObjectColumnPermissionsDialog cEd;
		PrivilegeSet pe;
		boolean viewsOnly = false;

		// Taken from the type box rather than the row, so it reflects the type currently listed.
		if(this.objectTypeBox.getSelectedItem().equals("Views"))
			viewsOnly = true;

		ey = (ColumnSpec)this.permissionsModel.getRowEntity(row);
		String objectName	= ey.name;
		String objectOwner	= ey.schema;

		// Get the PrivilegeSet from the ColumnSpec
		pe = ey.getSource();

		// Passes the selected row's name and owner along with the dialog's mode, connection, owner
		// and grantee type so the column dialog works on the same grantee.
		cEd = new BrowsedObjectColumnPermissionsDialog(this, this.mode,
			this.connectionInfo, this.connection,
			pe, this.selectedObjectName, objectName, objectOwner,
			this.ownerName, this.granteeType, viewsOnly);
		cEd.show();
	}

	@Override
	public final String[] getObjectTypes(
		ServerProfile ci) {
		if(ci.hasBasicObjectTypes())
			return basicTypeNames;
		else
			return allTypeNames;
	}

	@Override
	public final ArrayList loadEntries(
		ServerProfile	ci,
		String objectType) {
		ArrayList		aGrants;
		HashMap			grantMap;
		ArrayList		list = new ArrayList();
		ArrayList		aRoutine;
		Iterator		i;

		// A null type yields an empty list rather than an exception.
		if(objectType == null) return list;

		// Each branch first indexes grants by schema.name, later duplicates replacing earlier
		// ones, then looks up every catalog object; objects without a grant get a null
		// PrivilegeSet.
		if(objectType.equals("Tables"))	{
			PrivilegeSet pe;
			grantMap = new HashMap();

			// Grants are fetched for the selected database, owner and grantee type, using the
			// object type name exactly as shown in the list.
			aGrants = MetadataQuery.listGrants(this.connectionInfo,
				this.connection,
				this.selectedObjectName,
				objectType,
				this.ownerName,
				this.granteeType);
			
			LoadResult tl;

			// Build a HashMap of grants for transformation
			for(int j=0;j<aGrants.size();j++) {
				String key;

				pe = (PrivilegeSet)aGrants.get(j);
				// Example: a grant on table orders in schema sales is stored under sales.orders
				// and matched to the catalog entry with the same schema and name.
				key = pe.schema + "." + pe.name;
				grantMap.put(key, pe);
			}

			tl = CatalogLister.listAllTables(
				this.connectionInfo,
				this.connection,
				this.selectedObjectName,
				null, true, true);

			// Every table in the listing gets a row, whether or not it has a grant.
			for(i = tl.getColumns().iterator();i.hasNext();)	{
				TableMetadata	md;
				md = (TableMetadata)i.next();

				pe = (PrivilegeSet)grantMap.get(md.schema + "." + md.name);
				list.add(new TablePrivilegesNode(md, pe, this.ownerName));
			}
		} else if(objectType.equals("Views"))	{
			PrivilegeSet pe;
			grantMap = new HashMap();

			aGrants = MetadataQuery.listGrants(this.connectionInfo,
				this.connection,
				this.selectedObjectName,
				objectType,
				this.ownerName,
				this.granteeType);

			// Build a HashMap of grants for transformation
			for (int j = 0; j < aGrants.size(); j++) {
				String key;

				pe = (PrivilegeSet) aGrants.get(j);
				key = pe.schema + "." + pe.name;
				grantMap.put(key, pe);
			}

			// Views come back as ObjectStatus entries from the listing's getColumns, which the
			// loop below casts accordingly.
			LoadResult vl = CatalogLister.listAllViews(
				this.connectionInfo,
				this.connection,
				this.selectedObjectName,
				null, true, true);

			for(i = vl.getColumns().iterator();i.hasNext();)	{
				ObjectStatus	md;

				md = (ObjectStatus)i.next();

				pe = (PrivilegeSet)grantMap.get(md.schema +
					"." + md.name);
				list.add(new ViewPrivilegeNode(
					md, pe, this.ownerName));
			}
		} else if(objectType.equals ("Functions (Scalar)"))	{
			PrivilegeSet pe;
			grantMap = new HashMap();

			aGrants = MetadataQuery.listGrants(this.connectionInfo,
				this.connection,
				this.selectedObjectName,
				objectType,
				this.ownerName,
				this.granteeType);

			// Build a HashMap of grants for transformation
			for(int j=0;j<aGrants.size();j++)	{
				String key;

				pe	= (PrivilegeSet)aGrants.get(j);
				key	= pe.schema + "." +
					pe.name;
				grantMap.put(key, pe);
			}

			// The scalar branch passes kind 2 and the tabular branch kind 1 to listRoutinesByKind;
			// the list is then replaced by the result of loadParamsBatch.
			aRoutine = RoutineCatalog.listRoutinesByKind(this.connectionInfo,
				this.connection,
				this.selectedObjectName,
				null,
				2);
			aRoutine = OverloadResolver.loadParamsBatch(this.connectionInfo,
				this.connection,
				aRoutine,
				this.selectedObjectName);
			UdfTreeNode udf;

			for(int j=0;j<aRoutine.size();j++)	{
				FunctionInfo	q;

				q = (FunctionInfo)aRoutine.get(j);

				pe = (PrivilegeSet)grantMap.get(
					q.schema + "." + q.name);
				udf = new UdfTreeNode(
						q, pe, this.ownerName);
				list.add(udf);
			}
		} else if(objectType.equals("Functions (Tabular)"))	{
			PrivilegeSet pe;
			grantMap = new HashMap();

			aGrants = MetadataQuery.listGrants(this.connectionInfo,
				this.connection,
				this.selectedObjectName,
				objectType,
				this.ownerName,
				this.granteeType);

			// Build a HashMap of grants for transformation
			for(int j=0;j<aGrants.size();j++)	{
				String key;

				pe	= (PrivilegeSet)aGrants.get(j);
				key	= pe.schema + "." +
					pe.name;
				grantMap.put(key, pe);
			}

			aRoutine = RoutineCatalog.listRoutinesByKind(this.connectionInfo,
				this.connection,
				this.selectedObjectName,
				null,
				1);
			aRoutine = OverloadResolver.loadParamsBatch(this.connectionInfo,
				this.connection,
				aRoutine,
				this.selectedObjectName);

			FunctionNode udf;

			for(int j=0;j<aRoutine.size();j++)	{
				FunctionInfo	q;

				q = (FunctionInfo)aRoutine.get(j);

				pe		= (PrivilegeSet)grantMap.get(
					q.schema + "." + q.name);
				udf	= new FunctionNode(
						q, pe, this.ownerName);
				list.add(udf);
			}
		} else if(objectType.equals("Procedures"))	{
			PrivilegeSet pe;
			grantMap = new HashMap();

			aGrants = MetadataQuery.listGrants(this.connectionInfo,
				this.connection,
				this.selectedObjectName,
				objectType,
				this.ownerName,
				this.granteeType);

			// Build a HashMap of grants for transformation
			for(int j=0;j<aGrants.size();j++)	{
				String key;

				pe	= (PrivilegeSet)aGrants.get(j);
				key	= pe.schema + "." +
					pe.name;
				grantMap.put(key, pe);
			}

			aRoutine = ObjectLister.listProcedures(this.connectionInfo,
				this.connection,
				this.selectedObjectName,
				null);
			// Parameter details are loaded for the whole procedure list at once before the nodes
			// are built.
			aRoutine = OverloadResolver.loadParamsBatch(this.connectionInfo,
				this.connection,
				aRoutine,
				this.selectedObjectName);

			StoredProcedureNode pn;
			RoutineDef		p;

			for(int j=0;j<aRoutine.size();j++)	{
				p = (RoutineDef)aRoutine.get(j);
				pe		= (PrivilegeSet)grantMap.get(p.name + "." + p.specificName);
				pn	= new StoredProcedureNode(p,pe,this.ownerName);
				list.add(pn);
			}
		}

		// An unrecognized type name falls through every branch and returns the empty list.
		return list;
	}
}
