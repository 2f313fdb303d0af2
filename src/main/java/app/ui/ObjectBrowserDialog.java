/*
 * Lists database objects of one type, each paired with the privileges granted on it, inside the
 * list dialog this class extends. getObjectTypes picks the type list from the profile's
 * restrictedObjectTypes flag. findEntry returns a shared prototype node for a type. loadEntries
 * reads grants, then catalog objects, and joins the two on a "schema.name" key into one node per
 * object. onColumnsClicked opens a column-level permissions dialog for the selected row. Queries
 * use the inherited connectionInfo, connection, selectedObjectName, ownerName and granteeType
 * fields.
 */
package app.ui;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import javax.swing.JDialog;

public final class ObjectBrowserDialog extends ObjectListDialog {
   

   /**
    * A restricted profile gets Tables, Views, Indexes and Packages. Any other profile also gets
    * Functions and Procedures.
    */
   @Override
   public final String[] getObjectTypes(ServerProfile p_connInfo) {
      if(p_connInfo.restrictedObjectTypes) {
         return schemaTypes;
      } else {
         return allTypes;
      }
   }
   
   /**
    * p_type must not be null, since equals is called on it. Any label not matched below returns
    * null.
    */
   @Override
   public final ColumnSpec findEntry(ServerProfile p_connInfo, String p_type) {
      if(p_type.equals("Tables")) {
         return tableHandler;
      } else if(p_type.equals("Views")) {
         return viewHandler;
      } else if(p_type.equals("Indexes")) {
         return indexHandler;
      } else if(p_type.equals("Sequences")) {
         return sequenceHandler;
      } else if(p_type.equals("Functions")) {
         return functionHandler;
      } else if(p_type.equals("Procedures")) {
         return procedureHandler;
      } else if(p_type.equals("Packages")) {
         // The same restrictedObjectTypes flag decides the false/true argument given to each
         // PackageTreeNode in loadEntries, so prototype and rows stay consistent.
         if(p_connInfo.restrictedObjectTypes) {
            return packageHandler;
         } else {
            return packageBodyHandler;
         }
      }
      
      return null;
   }
   
   /**
    * Every branch follows one pattern: index grants by "schema.name", list the catalog objects,
    * then wrap each object with the grant found under its own key, or null when none exists. A
    * null or unrecognised type returns an empty list. p_connInfo is consulted only for Packages;
    * the queries use the inherited connectionInfo.
    */
   @Override
   public final ArrayList loadEntries(ServerProfile p_connInfo, String p_type) {
      ArrayList l_coll = new ArrayList();
      
      if(p_type != null) {
         if(p_type.equals("Tables")) {
            // When two grants build the same key, the later one replaces the earlier in the map.
            ArrayList l_grants = MetadataQuery.listGrants(connectionInfo, connection, selectedObjectName, p_type, ownerName, granteeType);
            HashMap l_privs = new HashMap();
            for(int l_grant = 0;l_grant < l_grants.size();l_grant++) {
               PrivilegeSet l_privSet = (PrivilegeSet)l_grants.get(l_grant);
               l_privs.put(l_privSet.schema + "." + l_privSet.name, l_privSet);
            }
            
            // getColumns() holds TableMetadata rows here. A table with schema "HR" and name "EMP"
            // looks up the grant stored under "HR.EMP".
            LoadResult l_data = CatalogLister.listAllTables(connectionInfo, connection, selectedObjectName, null, true, true);
            
            for(TableMetadata l_td:(Collection<TableMetadata>)(l_data.getColumns())) {
               PrivilegeSet l_priv = (PrivilegeSet)l_privs.get(l_td.schema + "." + l_td.name);
               l_coll.add(new TableNode(l_td, l_priv, ownerName));
            }
            
         } else if(p_type.equals("Views")) {
            ArrayList l_grants = MetadataQuery.listGrants(connectionInfo, connection, selectedObjectName, p_type, ownerName, granteeType);
            HashMap l_privs = new HashMap();
            for(int l_grant = 0;l_grant < l_grants.size();l_grant++) {
               PrivilegeSet l_privSet = (PrivilegeSet)l_grants.get(l_grant);
               l_privs.put(l_privSet.schema + "." + l_privSet.name, l_privSet);
            }            
            
            LoadResult l_data = CatalogLister.listAllViews(connectionInfo, connection, selectedObjectName, null, true, true);
            
            for(ObjectStatus l_od:(Collection<ObjectStatus>)(l_data.getColumns())) {
               PrivilegeSet l_priv = (PrivilegeSet)l_privs.get(l_od.schema + "." + l_od.name);
               l_coll.add(new DB2ViewPrivilegeNode(l_od, l_priv, ownerName));
            }
                        
         } else if(p_type.equals("Indexes")) {
            ArrayList l_grants = MetadataQuery.listGrants(connectionInfo, connection, selectedObjectName, p_type, ownerName, granteeType);
            HashMap l_privs = new HashMap();
            for(int l_grant = 0;l_grant < l_grants.size();l_grant++) {
               PrivilegeSet l_privSet = (PrivilegeSet)l_grants.get(l_grant);
               l_privs.put(l_privSet.schema + "." + l_privSet.name, l_privSet);
            }            
            
            ArrayList l_data = IndexReader.listIndexes(connectionInfo, connection, selectedObjectName, null);
            
            // Index rows build their key from tablespace and fileName, so those fields must hold
            // the same values as the grant's schema and name for a match.
            for(DatafileSpec l_table:(Collection<DatafileSpec>)l_data) {
               PrivilegeSet l_priv = (PrivilegeSet)l_privs.get(l_table.tablespace + "." + l_table.fileName);
               l_coll.add(new IndexesTreeNode(l_table, l_priv, ownerName));
            }
            
         } else if(p_type.equals("Sequences")) {    
            ArrayList l_grants = MetadataQuery.listGrants(connectionInfo, connection, selectedObjectName, p_type, ownerName, granteeType);
            HashMap l_privs = new HashMap();
            for(int l_grant = 0;l_grant < l_grants.size();l_grant++) {
               PrivilegeSet l_privSet = (PrivilegeSet)l_grants.get(l_grant);
               l_privs.put(l_privSet.schema + "." + l_privSet.name, l_privSet);
            }            
            
            ArrayList l_data = SequenceLoader.listSequences(connectionInfo, connection, selectedObjectName, null);
            
            for(SequenceInfo l_sequence:(Collection<SequenceInfo>)l_data) {
               PrivilegeSet l_priv = (PrivilegeSet)l_privs.get(l_sequence.schema + "." + l_sequence.name);
               l_coll.add(new SequenceNode(l_sequence, l_priv, ownerName));
            }
            
         } else if(p_type.equals("Functions")) {
            ArrayList l_grants = MetadataQuery.listGrants(connectionInfo, connection, selectedObjectName, p_type, ownerName, granteeType);
            HashMap l_privs = new HashMap();
            for(int l_grant = 0;l_grant < l_grants.size();l_grant++) {
               PrivilegeSet l_privSet = (PrivilegeSet)l_grants.get(l_grant);
               // Routines are keyed by name here, and the lookup below uses specificName,
               // so both must carry the same value for a grant to match.
               l_privs.put(l_privSet.schema + "." + l_privSet.name, l_privSet);
            }
            
            ArrayList l_data = RoutineCatalog.listRoutines(connectionInfo, connection, selectedObjectName, null);            
            // The rows iterated below come from the list that loadParamsBatch returns, not from
            // the raw routine list.
            ArrayList l_functions = OverloadResolver.loadParamsBatch(connectionInfo, connection, l_data, selectedObjectName);
                        
            for(FunctionInfo l_fd:(Collection<FunctionInfo>)l_functions) {
               PrivilegeSet l_priv = (PrivilegeSet)l_privs.get(l_fd.schema + "." + l_fd.specificName);
               l_coll.add(new FunctionPrivilegeNode(connectionInfo, l_fd, l_priv, ownerName));
            }            
                  
         } else if(p_type.equals("Procedures")) {   
            ArrayList l_grants = MetadataQuery.listGrants(connectionInfo, connection, selectedObjectName, p_type, ownerName, granteeType);
            HashMap l_privs = new HashMap();
            for(int l_grant = 0;l_grant < l_grants.size();l_grant++) {
               PrivilegeSet l_privSet = (PrivilegeSet)l_grants.get(l_grant);
               l_privs.put(l_privSet.schema + "." + l_privSet.name, l_privSet);
            }
            
            ArrayList l_data = ObjectLister.listProcedures(connectionInfo, connection, selectedObjectName, null);
            // As with functions, the list returned by loadParamsBatch is the one wrapped into
            // nodes.
            ArrayList l_procedures = OverloadResolver.loadParamsBatch(connectionInfo, connection, l_data, selectedObjectName);
                        
            for(RoutineDef l_pd:(Collection<RoutineDef>)l_procedures) {
               // The procedure lister keeps the schema in name and the procedure name in
               // specificName (comment holds the specific name), so this key is schema.name.
               PrivilegeSet l_priv = (PrivilegeSet)l_privs.get(l_pd.name + "." + l_pd.specificName);
               l_coll.add(new ProcedureSignaturePrivilegeNode(connectionInfo, l_pd, l_priv, ownerName));
            }
            
         } else if(p_type.equals("Packages")) {
            ArrayList l_grants = MetadataQuery.listGrants(connectionInfo, connection, selectedObjectName, p_type, ownerName, granteeType);
            HashMap l_privs = new HashMap();
            for(int l_grant = 0;l_grant < l_grants.size();l_grant++) {
               PrivilegeSet l_privSet = (PrivilegeSet)l_grants.get(l_grant);
               l_privs.put(l_privSet.schema + "." + l_privSet.name, l_privSet);
            }
            
            ArrayList l_data = DbPackageLoader.listPackages(connectionInfo, connection, selectedObjectName, null);
            
            for(ConnectionInfo l_package:(Collection<ConnectionInfo>)l_data) {
               // Packages look up their grant under the user and password fields of each listed
               // entry, joined with a dot.
               PrivilegeSet l_priv = (PrivilegeSet)l_privs.get(l_package.user + "." + l_package.password);
               // Matches findEntry, which uses the false-flag prototype for restricted profiles
               // and the true-flag one otherwise.
               if(p_connInfo.restrictedObjectTypes) {
                  l_coll.add(new PackageTreeNode(l_package, l_priv, ownerName, false));
               } else {
                  l_coll.add(new PackageTreeNode(l_package, l_priv, ownerName, true));
               }
            }
            
         }
      }
      
      return l_coll;
   }
   
   
   /**
    * Does nothing when no row is selected (getSelectedRow returns -1). The row's getSource()
    * result becomes the base privilege set, and its name and schema become the object name and
    * owner.
    */
   @Override
   public final void onColumnsClicked() {
      int l_selectedRow = permissionsTable.getSelectedRow();
      
      if(l_selectedRow >= 0) {
         boolean l_isView = false;
         // The view flag depends only on the type box showing "Views"; every other type passes
         // false.
         if(objectTypeBox.getSelectedItem().equals("Views")) {
            l_isView = true;
         }
         
         ColumnSpec l_obj = (ColumnSpec)permissionsModel.getRowEntity(l_selectedRow);
         String l_objName = l_obj.name;
         String l_owner = l_obj.schema;
         PrivilegeSet l_baseSet = l_obj.getSource();         
        
         ObjectColumnPermissionsDialog l_rowsPanel 
         = new ObjectColumnPermissionsDialog(this, mode, connectionInfo, 
               connection, l_baseSet, selectedObjectName, l_objName, 
               l_owner, ownerName, granteeType, l_isView);
         l_rowsPanel.show();
      }
   }
   
   
   // prototype entries returned by findEntry for each object type
   private static final String[] schemaTypes = {"Tables", "Views", "Indexes", "Packages"};
   /**
    * The order of these arrays is the order getObjectTypes returns them in.
    */
   private static final String[] allTypes = 
   {"Tables", "Views", "Indexes", "Functions", "Procedures", "Packages"};
   
   /**
    * Each prototype is a single static instance created at class load. findEntry hands the same
    * object to every caller, so a change made to one is seen by all.
    */
   private static final TableNode tableHandler = new TableNode();
   private static final DB2ViewPrivilegeNode viewHandler = new DB2ViewPrivilegeNode();
   private static final IndexesTreeNode indexHandler = new IndexesTreeNode();
   private static final SequenceNode sequenceHandler = new SequenceNode();
   private static final FunctionPrivilegeNode functionHandler = new FunctionPrivilegeNode();
   private static final ProcedureSignaturePrivilegeNode procedureHandler = new ProcedureSignaturePrivilegeNode();
   private static final PackageTreeNode packageHandler = new PackageTreeNode(false);
   private static final PackageTreeNode packageBodyHandler = new PackageTreeNode(true); 
   
   
   /**
    * Everything is forwarded to ObjectListDialog; this subclass holds no per-instance state of its
    * own.
    */
   public ObjectBrowserDialog(JDialog p_parent, int p_mode, ServerProfile p_connInfo,
                    Connection p_conn, String p_owner, String p_objName, int p_granteeType) {
      super(p_parent, p_mode, p_connInfo, p_conn, p_owner, p_objName, p_granteeType);
   }
}
