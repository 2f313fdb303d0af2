/*
 * Reads the privileges that one named grantee holds on one kind of database object and returns
 * them as a list of PrivilegeSet objects whose fields hold levels 0, 1 or 2. The ServerProfile
 * picks one of eight server branches: DB2, SQL Server, Oracle, Sybase, SQL Anywhere, Informix,
 * MySQL or PostgreSQL. The first test that holds wins, so the order of the else-if chain decides
 * the outcome when a profile answers true to more than one test. Each branch builds SQL text for
 * the requested object type, usually switches the connection to the catalog through selectCatalog,
 * and binds the grantee name. It then turns each row into its own set, or merges rows into one set
 * per object through a HashMap. An SQLException is printed, not thrown, and each branch closes its
 * result set and statement in a finally block.
 */
package app.ui;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.StringTokenizer;

final public class MetadataQuery {
	
	/**
	 * Delegates to the full overload with an empty connection host. Only the MySQL Tables query
	 * binds that host, so callers of this overload get the host filter bound to an empty string.
	 */
	public static ArrayList listGrants(ServerProfile connInfo, Connection conn, String db_catalog, String objType, String grantorType, int granteeType) {
        return listGrants(connInfo, conn, "", db_catalog, objType, grantorType, granteeType);
    }
  
    // Privilege levels: 0 = not granted, 1 = granted, 2 = granted with grant option.
    public static ArrayList listGrants(ServerProfile connInfo, Connection conn, String connectionHost, String db_catalog, String objType, String grantorType, int granteeType) {
        // The statement and result set are declared outside every branch's try so that the
        // branch's finally block can close them. They stay null when a failure comes before
        // prepareStatement or executeQuery, which is why the closing code checks each one for
        // null.
        PreparedStatement s = null;
        ResultSet rs = null;
        // Whichever branch runs fills this list, and it is returned at the end. If no server test
        // holds, it comes back empty. Branches that add a set per row keep the rows read before an
        // SQLException. Branches that merge through a map add nothing until the whole result has
        // been read.
        ArrayList grantsPrivs = new ArrayList();
      
        // In the DB2 branch, every object type reads one SYSCAT authority view whose flag columns
        // hold Y, N or G, filtered by grantee type and grantee name. Each row becomes its own
        // PrivilegeSet with no merging, so an object appears once per matching row.
        if (connInfo.isDb2()) {
            try {
	    		String q = "";
	
	    		if (objType.equals("Tables")) {
	    			// Table privileges come from SYSCAT.TABAUTH. The EXISTS clause keeps only rows
	    			// whose object is listed in SYSCAT.TABLES with TYPE 'T'. The Views query is
	    			// identical except that it asks for TYPE 'V', and that filter alone separates
	    			// the two cases.
	    			q = "SELECT GRANTEE, TABSCHEMA, TABNAME, CONTROLAUTH, ALTERAUTH, DELETEAUTH, INDEXAUTH, INSERTAUTH, SELECTAUTH, REFAUTH, UPDATEAUTH FROM SYSCAT.TABAUTH";
	    			// granteeType 0 selects user grantees ('U'). Every other value, not only 1,
	    			// selects groups ('G'). The same split recurs in each DB2 object type.
	    			if (granteeType == 0) {
		    			q += " WHERE GRANTEETYPE = 'U'"; 
	    			} else {
		    			q += " WHERE GRANTEETYPE = 'G'";
	    			} 
	    			q += " AND GRANTEE = ?";
	    			q += " AND EXISTS (SELECT 1 FROM SYSCAT.TABLES T WHERE T.TABSCHEMA = SYSCAT.TABAUTH.TABSCHEMA AND T.TABNAME = SYSCAT.TABAUTH.TABNAME AND T.TYPE = 'T')";
	    			// The catalog is switched before the statement is prepared below, so the query
	    			// runs against db_catalog. Every DB2 object type does this inside its own
	    			// case.
	    			connInfo.selectCatalog(conn, db_catalog);
	    		} else if (objType.equals("Views")) {
	    			q = "SELECT GRANTEE, TABSCHEMA, TABNAME, CONTROLAUTH, ALTERAUTH, DELETEAUTH, INDEXAUTH, INSERTAUTH, SELECTAUTH, REFAUTH, UPDATEAUTH FROM SYSCAT.TABAUTH";
	    			if (granteeType == 0) {
		    			q += " WHERE GRANTEETYPE = 'U'"; 
	    			} else {
		    			q += " WHERE GRANTEETYPE = 'G'";
	    			} 
	    			q += " AND GRANTEE = ?";
	    			q += " AND EXISTS (SELECT 1 FROM SYSCAT.TABLES T WHERE T.TABSCHEMA = SYSCAT.TABAUTH.TABSCHEMA AND T.TABNAME = SYSCAT.TABAUTH.TABNAME AND T.TYPE = 'V')";
	    			connInfo.selectCatalog(conn, db_catalog);
	    		} else if (objType.equals("Indexes")) {
	    			// Index grants carry a single authority, CONTROLAUTH, with the index schema
	    			// and name as the first columns.
	    			q = "SELECT GRANTEE, INDSCHEMA, INDNAME, CONTROLAUTH FROM SYSCAT.INDEXAUTH";
	    			if (granteeType == 0) {
		    			q += " WHERE GRANTEETYPE = 'U'"; 
	    			} else {
		    			q += " WHERE GRANTEETYPE = 'G'";
	    			} 
	    			q += " AND GRANTEE = ?";
	    			connInfo.selectCatalog(conn, db_catalog);
	    		} else if (objType.equals("Sequences")) {
	    			q = "SELECT GRANTEE, SEQSCHEMA, SEQNAME, USAGEAUTH, ALTERAUTH FROM SYSCAT.SEQUENCEAUTH";
	    			if (granteeType == 0) {
		    			q += " WHERE GRANTEETYPE = 'U'"; 
	    			} else {
		    			q += " WHERE GRANTEETYPE = 'G'";
	    			} 
	    			q += " AND GRANTEE = ?";
	    			connInfo.selectCatalog(conn, db_catalog);
	    		} else if (objType.equals("Functions")) {
	    			// Routine grants join SYSCAT.ROUTINEAUTH to SYSCAT.ROUTINES on SPECIFICNAME to
	    			// get the schema and routine name. ROUTINETYPE 'F' keeps functions here, and
	    			// 'P' keeps procedures in the next case. The grantee type and name filters are
	    			// qualified with RA, the authority view's alias.
	    			q = "SELECT GRANTEE, SCHEMA, ROUTINENAME, RA.SPECIFICNAME, EXECUTEAUTH ";
	    			q += "FROM SYSCAT.ROUTINEAUTH RA, SYSCAT.ROUTINES RS ";
	    			q += "WHERE RA.SPECIFICNAME = RS.SPECIFICNAME ";
	    			if (granteeType == 0) {
		    			q += " AND RA.GRANTEETYPE = 'U'";
	    			} else {
		    			q += " AND RA.GRANTEETYPE = 'G'";
	    			}
	    			q += " AND RA.ROUTINETYPE = 'F'";
	    			q += " AND RA.GRANTEE = ?";
	    			connInfo.selectCatalog(conn, db_catalog);
	    		} else if (objType.equals("Procedures")) {
	    			q = "SELECT GRANTEE, SCHEMA, ROUTINENAME, RA.SPECIFICNAME, EXECUTEAUTH ";
	    			q += "FROM SYSCAT.ROUTINEAUTH RA, SYSCAT.ROUTINES RS ";
	    			q += "WHERE RA.SPECIFICNAME = RS.SPECIFICNAME ";
	    			if (granteeType == 0) {
		    			q += " AND RA.GRANTEETYPE = 'U'";
	    			} else {
		    			q += " AND RA.GRANTEETYPE = 'G'";
	    			}
	    			q += " AND RA.ROUTINETYPE = 'P'";
	    			q += " AND RA.GRANTEE = ?";
	    			connInfo.selectCatalog(conn, db_catalog);
	    		} else if (objType.equals("Packages")) {
	    			// Package grants select three authorities, CONTROLAUTH, BINDAUTH and
	    			// EXECUTEAUTH, which the row loop maps to control, bind and execute.
	    			q = "SELECT GRANTEE, PKGSCHEMA, PKGNAME, CONTROLAUTH, BINDAUTH, EXECUTEAUTH FROM SYSCAT.PACKAGEAUTH";
	    			if (granteeType == 0) {
		    			q += " WHERE GRANTEETYPE = 'U'"; 
	    			} else {
		    			q += " WHERE GRANTEETYPE = 'G'";
	    			} 
	    			q += " AND GRANTEE = ?";
	    			connInfo.selectCatalog(conn, db_catalog);
	    		} else if (objType.equals("Schemas")) {
	    			// SYSCAT.SCHEMAAUTH has no separate owner column, so the schema name is the
	    			// only identifying column and the row loop gives the set an empty schema.
	    			q = "SELECT GRANTEE, SCHEMANAME, ALTERINAUTH, CREATEINAUTH, DROPINAUTH FROM SYSCAT.SCHEMAAUTH";
	    			if (granteeType == 0) {
		    			q += " WHERE GRANTEETYPE = 'U'"; 
	    			} else {
		    			q += " WHERE GRANTEETYPE = 'G'";
	    			} 
	    			q += " AND GRANTEE = ?";
	    			connInfo.selectCatalog(conn, db_catalog);
	    		} else if (objType.equals("Tablespaces")) {
	    			// Tablespace grants select only the tablespace name and its USEAUTH flag.
	    			q = "SELECT GRANTEE, TBSPACE, USEAUTH FROM SYSCAT.TBSPACEAUTH";
	    			if (granteeType == 0) {
		    			q += " WHERE GRANTEETYPE = 'U'"; 
	    			} else {
		    			q += " WHERE GRANTEETYPE = 'G'";
	    			} 
	    			q += " AND GRANTEE = ?";
	    			connInfo.selectCatalog(conn, db_catalog);
	    		}
	       	     
	    		// The single placeholder in each DB2 query, GRANTEE = ?, is bound to the
	    		// grantorType argument. That argument carries the grantee name searched for here
	    		// and in every other branch.
	    		s = conn.prepareStatement(q);
	    		s.setString(1, grantorType);
	    		rs = s.executeQuery();
	        
	    		// Columns are read by position in the order of each SELECT list. Changing a
	    		// query's columns therefore means changing the matching getString indexes in its
	    		// case below.
	    		while (rs.next()) {
	    			if (objType.equals("Tables")) {
		    			// Only the grantee, schema and name columns are trimmed, and the flag
		    			// columns are compared as returned. The grantee value is read but not
		    			// stored, because every row already matches the bound grantee.
		    			String grantee = rs.getString(1).trim();
		    			String schemaName = rs.getString(2).trim();
		    			String name = rs.getString(3).trim();
		    			String ca = rs.getString(4);
		    			String aa = rs.getString(5);
		    			String a = rs.getString(6);
		    			String ia = rs.getString(7);
		    			String ii = rs.getString(8);
		    			String selectAuth = rs.getString(9);
		    			String rn = rs.getString(10);
		    			String up = rs.getString(11);
		    			// Fields that are not assigned below keep whatever the PrivilegeSet
		    			// constructor gave them.
		    			PrivilegeSet g = new PrivilegeSet(name, schemaName, objType, grantorType);  
		    			// Each flag maps Y to 1, N to 0 and G to 2, and a value outside these
		    			// three leaves the field untouched. For example, CONTROLAUTH 'N',
		    			// ALTERAUTH 'G' and SELECTAUTH 'Y' give control 0, alter 2 and select 1.
		    			if (ca.equals("Y")) {
	   		      	      g.control = 1;
		    			} else if (ca.equals("N")) {
	   		      	      g.control = 0;
	   		      	   } else if (ca.equals("G")) {
    		      	      g.control = 2;
	   		      	   }
		    			if (aa.equals("Y")) {
	   		      	      g.alter = 1;
		    			} else if (aa.equals("N")) {
	   		      	      g.alter = 0;
	   		      	   } else if (aa.equals("G")) {
    		      	      g.alter = 2;
	   		      	   } 
	   		      	   if (a.equals("Y")) {
	   		      	      g.delete = 1;
		    			} else if (a.equals("N")) {
	   		      	      g.delete = 0;
	   		      	   } else if (a.equals("G")) {
	   		      	      g.delete = 2;
	   		      	   }
	   		      	   if (ia.equals("Y")) {
	   		      	      g.index = 1;
		    			} else if (ia.equals("N")) {
	   		      	      g.index = 0;
	   		      	   } else if (ia.equals("G")) {
	   		      	      g.index = 2;
	   		      	   }
	   		      	   if (ii.equals("Y")) {
	   		      	      g.insert = 1;
		    			} else if (ii.equals("N")) {
	   		      	      g.insert = 0;
	   		      	   } else if (ii.equals("G")) {
	   		      	      g.insert = 2;
	   		      	   }
	   		      	   if (selectAuth.equals("Y")) {
	   		      	      g.select = 1;
		    			} else if (selectAuth.equals("N")) {
	   		      	      g.select = 0;
	   		      	   } else if (selectAuth.equals("G")) {
	   		      	      g.select = 2;
	   		      	   }
	   		      	   if (rn.equals("Y")) {
	   		      	      g.references = 1;
		    			} else if (rn.equals("N")) {
	   		      	      g.references = 0;
	   		      	   } else if (rn.equals("G")) {
	   		      	      g.references = 2;
	   		      	   }
	   		      	   if (up.equals("Y")) {
	   		      	      g.update = 1;
		    			} else if (up.equals("N")) {
	   		      	      g.update = 0;
	   		      	   } else if (up.equals("G")) {
	   		      	      g.update = 2;
	   		      	   }
		    			grantsPrivs.add(g);
	    			} else if (objType.equals("Views")) {
		    			// Views read the same eleven columns in the same order as Tables and fill
		    			// the same eight fields. Only the EXISTS filter in the query differs
		    			// between the two cases.
		    			String grantee = rs.getString(1).trim();
		    			String schemaName = rs.getString(2).trim();
		    			String name = rs.getString(3).trim();
		    			String ca = rs.getString(4);
		    			String aa = rs.getString(5);
		    			String a = rs.getString(6);
		    			String ia = rs.getString(7);
		    			String ii = rs.getString(8);
		    			String selectAuth = rs.getString(9);
		    			String rn = rs.getString(10);
		    			String up = rs.getString(11);
		    			PrivilegeSet g = new PrivilegeSet(name, schemaName, objType, grantorType);
   		      	      	if (ca.equals("Y")) {
	   		      	      g.control = 1;
	   		      	   } else if (ca.equals("N")) {
   		      	      	g.control = 0;
   		      	      } else if (ca.equals("G")) {
   		      	      	g.control = 2;
   		      	      }
		    			if (aa.equals("Y")) {
	   		      	      g.alter = 1;
		    			} else if (aa.equals("N")) {
	   		      	      g.alter = 0;
	   		      	   } else if (aa.equals("G")) {
    		      	      g.alter = 2;
	   		      	   } 
	   		      	   if (a.equals("Y")) {
	   		      	      g.delete = 1;
		    			} else if (a.equals("N")) {
	   		      	      g.delete = 0;
	   		      	   } else if (a.equals("G")) {
	   		      	      g.delete = 2;
	   		      	   }
	   		      	   if (ia.equals("Y")) {
	   		      	      g.index = 1;
		    			} else if (ia.equals("N")) {
	   		      	      g.index = 0;
	   		      	   } else if (ia.equals("G")) {
	   		      	      g.index = 2;
	   		      	   }
	   		      	   if (ii.equals("Y")) {
	   		      	      g.insert = 1;
		    			} else if (ii.equals("N")) {
	   		      	      g.insert = 0;
	   		      	   } else if (ii.equals("G")) {
	   		      	      g.insert = 2;
	   		      	   }
	   		      	   if (selectAuth.equals("Y")) {
	   		      	      g.select = 1;
		    			} else if (selectAuth.equals("N")) {
	   		      	      g.select = 0;
	   		      	   } else if (selectAuth.equals("G")) {
	   		      	      g.select = 2;
	   		      	   }
	   		      	   if (rn.equals("Y")) {
	   		      	      g.references = 1;
		    			} else if (rn.equals("N")) {
	   		      	      g.references = 0;
	   		      	   } else if (rn.equals("G")) {
	   		      	      g.references = 2;
	   		      	   }
	   		      	   if (up.equals("Y")) {
	   		      	      g.update = 1;
		    			} else if (up.equals("N")) {
	   		      	      g.update = 0;
	   		      	   } else if (up.equals("G")) {
	   		      	      g.update = 2;
	   		      	   }
		    			grantsPrivs.add(g);
	    			} else if (objType.equals("Indexes")) {
		    			// Indexes map their one authority column, the fourth, to control with the
		    			// usual Y/N/G mapping.
		    			String grantee = rs.getString(1).trim();
		    			String schemaName = rs.getString(2).trim();
		    			String name = rs.getString(3).trim();
		    			String ca = rs.getString(4);
		    			PrivilegeSet g = new PrivilegeSet(name, schemaName, objType, grantorType);
   		      	      	if (ca.equals("Y")) {
	   		      	      g.control = 1;
	   		      	   } else if (ca.equals("N")) {
   		      	      	g.control = 0;
   		      	      } else if (ca.equals("G")) {
   		      	      	g.control = 2;
   		      	      }
		    			grantsPrivs.add(g);
	    			} else if (objType.equals("Sequences")) {
		    			// For sequences, USAGEAUTH goes to usage and ALTERAUTH goes to alter, with
		    			// the same Y/N/G mapping.
		    			String grantee = rs.getString(1).trim();
		    			String schemaName = rs.getString(2).trim();
		    			String name = rs.getString(3).trim();
		    			String u = rs.getString(4);
		    			String a = rs.getString(5);
		    			PrivilegeSet g = new PrivilegeSet(name, schemaName, objType, grantorType);
   		      	      	if (u.equals("Y")) {
	   		      	      g.usage = 1;
	   		      	   } else if (u.equals("N")) {
   		      	      	g.usage = 0;
   		      	      } else if (u.equals("G")) {
   		      	      	g.usage = 2;
   		      	      }
   		      	   	if (a.equals("Y")) {
	   		      	      g.alter = 1;
	   		      	   } else if (a.equals("N")) {
   		      	      	g.alter = 0;
   		      	      } else if (a.equals("G")) {
   		      	      	g.alter = 2;
   		      	      }
		    			grantsPrivs.add(g);
	    			} else if (objType.equals("Functions")) {
		    			String grantee = rs.getString(1).trim();
		    			String schemaName = rs.getString(2).trim();
		    			String name = rs.getString(3).trim();
		    			// The specific name is stored untrimmed, unlike the schema and routine
		    			// name. EXECUTEAUTH is the only authority kept for a routine.
		    			String specName = rs.getString(4);
		    			String e = rs.getString(5);
		    			PrivilegeSet g = new PrivilegeSet(name, schemaName, objType, grantorType);
		    			g.specificName = specName;
   		      	      	if (e.equals("Y")) {
	   		      	      g.execute = 1;
	   		      	   } else if (e.equals("N")) {
   		      	      	g.execute = 0;
   		      	      } else if (e.equals("G")) {
   		      	      	g.execute = 2;
   		      	      }
		    			grantsPrivs.add(g);
	    			} else if (objType.equals("Procedures")) {
		    			String grantee = rs.getString(1).trim();
		    			String schemaName = rs.getString(2).trim();
		    			String name = rs.getString(3).trim();
		    			// Procedures are handled exactly as Functions. The ROUTINETYPE filter in
		    			// the query is the only difference.
		    			String specName = rs.getString(4);
		    			String e = rs.getString(5);
		    			PrivilegeSet g = new PrivilegeSet(name, schemaName, objType, grantorType);
		    			g.specificName = specName;
   		      	      	if (e.equals("Y")) {
	   		      	      g.execute = 1;
	   		      	   } else if (e.equals("N")) {
   		      	      	g.execute = 0;
   		      	      } else if (e.equals("G")) {
   		      	      	g.execute = 2;
   		      	      }
		    			grantsPrivs.add(g);
	    			} else if (objType.equals("Packages")) {
		    			String grantee = rs.getString(1).trim();
		    			String schemaName = rs.getString(2).trim();
		    			String name = rs.getString(3).trim();
		    			// The three package authorities, read into id, ib and ie, map to control,
		    			// bind and execute in that order.
		    			String id = rs.getString(4);
		    			String ib = rs.getString(5);
		    			String ie = rs.getString(6);
		    			PrivilegeSet g = new PrivilegeSet(name, schemaName, objType, grantorType);
   		      	      	if (id.equals("Y")) {
	   		      	      g.control = 1;
	   		      	   } else if (id.equals("N")) {
   		      	      	g.control = 0;
   		      	      } else if (id.equals("G")) {
   		      	      	g.control = 2;
   		      	      }
   		      	      if (ib.equals("Y")) {
	   		      	      g.bind = 1;
	   		      	   } else if (ib.equals("N")) {
   		      	      	g.bind = 0;
   		      	      } else if (ib.equals("G")) {
   		      	      	g.bind = 2;
   		      	      }	
   		      	      if (ie.equals("Y")) {
	   		      	      g.execute = 1;
	   		      	   } else if (ie.equals("N")) {
   		      	      	g.execute = 0;
   		      	      } else if (ie.equals("G")) {
   		      	      	g.execute = 2;
   		      	      }	
	    				grantsPrivs.add(g);
	    			} else if (objType.equals("Schemas")) {
		    			String grantee = rs.getString(1).trim();
		    			// Schemas have no owner column, so the schema name becomes the set's name
		    			// and its schema is empty. ALTERINAUTH, CREATEINAUTH and DROPINAUTH map to
		    			// alterIn, createIn and dropIn.
		    			String schemaName = "";
		    			String name = rs.getString(2).trim();
		    			String id = rs.getString(3);
		    			String ib = rs.getString(4);
		    			String ie = rs.getString(5);
		    			PrivilegeSet g = new PrivilegeSet(name, schemaName, objType, grantorType);  
		    			if (id.equals("Y")) {
	   		      	      g.alterIn = 1;
	   		      	   } else if (id.equals("N")) {
   		      	      	g.alterIn = 0;
   		      	      } else if (id.equals("G")) {
   		      	      	g.alterIn = 2;
   		      	      }
   		      	      if (ib.equals("Y")) {
	   		      	      g.createIn = 1;
	   		      	   } else if (ib.equals("N")) {
   		      	      	g.createIn = 0;
   		      	      } else if (ib.equals("G")) {
   		      	      	g.createIn = 2;
   		      	      }	
   		      	      if (ie.equals("Y")) {
	   		      	      g.dropIn = 1;
	   		      	   } else if (ie.equals("N")) {
   		      	      	g.dropIn = 0;
   		      	      } else if (ie.equals("G")) {
   		      	      	g.dropIn = 2;
   		      	      }	
	    				grantsPrivs.add(g);
	    			} else if (objType.equals("Tablespaces")) {
		    			String grantee = rs.getString(1).trim();
		    			// Tablespaces have no owner here; TBSPACE becomes the name and USEAUTH
		    			// goes to use.
		    			String spaceName = "";
		    			String name = rs.getString(2).trim();
		    			String id = rs.getString(3);
		    			PrivilegeSet g = new PrivilegeSet(name, spaceName, objType, grantorType);  
	    				if (id.equals("Y")) {
	   		      	      g.use = 1;
	   		      	   } else if (id.equals("N")) {
   		      	      	g.use = 0;
   		      	      } else if (id.equals("G")) {
   		      	      	g.use = 2;
   		      	      }
	    				grantsPrivs.add(g);
	    			}
	    		}
	       	      	
	   		} catch (SQLException e) {
	   		   // The failure is printed and swallowed. Rows already added stay in the list, and
	   		   // the method still returns normally.
	   		   e.printStackTrace();
	   		} finally {
	   		   try {
	   		      // The result set is closed before its statement. Errors while closing are
	   		      // ignored so that they do not replace the result.
	   		      if (rs != null) rs.close();
	   		      if (s != null) s.close();
	   		   } catch (SQLException e) {}
	   		}
        } else if (connInfo.isSqlServer()) {
 		   	// SQL Server reads sysprotects joined to sysobjects and sysusers, and granteeType is
 		   	// not used here. The object kind is chosen by sysobjects.xtype. An objType outside the
 		   	// four listed adds no type filter, so grants on objects of every kind come back under
 		   	// that objType.
 		   	try {
	    		String q = "";
	
	    		// USER_NAME(so.uid) supplies the object owner, which becomes the set's schema. The
	    		// columns value is read for each row but not stored.
	    		q += "select su.name GRANTEE, USER_NAME(so.uid) schemaName, so.name, sp.action, sp.protecttype, columns ";
	    		q += "from sysprotects sp, sysobjects so, sysusers su ";
	    		q += "where sp.id = so.id ";
	    		q += "and sp.uid = su.uid ";
		    	q += "and su.name = ? ";
				if (objType.equals("Tables")) {
	    			q += "and (xtype = 'U' or xtype = 'S') ";
				} else if (objType.equals("Views")) {  
	    			q += "and xtype = 'V' ";
				} else if (objType.equals("Functions")) {
	    			q += "and (xtype = 'FN' or xtype = 'TF' or xtype = 'IF') ";
				} else if (objType.equals("Procedures")) {
	    			q += "and xtype = 'P' ";
				}
	         	  
	    		// Here the catalog switch comes after the type filter is appended, which is still
	    		// before the statement is prepared.
	    		connInfo.selectCatalog(conn, db_catalog);
	       	     
	    		s = conn.prepareStatement(q);
	    		s.setString(1, grantorType);
	    		rs = s.executeQuery();
	        
	    		PrivilegeSet g = null;
	    		// sysprotects gives one row per action, so rows are merged into one set per
	    		// object, keyed by owner, a dot and the name. A later row for the same action
	    		// overwrites the value an earlier row set.
	    		HashMap map = new HashMap(); 
	    		while (rs.next()) {
	    			String grantee = rs.getString(1);
	    			String obj_owner = rs.getString(2);
	    			String obj_name = rs.getString(3);
	    			short action = rs.getShort(4);
	    			short protecttype = rs.getShort(5);
	    			String columns = rs.getString(6);
	    			
	    			// Looks up the object's set and creates and stores a new one only when the key
	    			// is absent, so later rows for the same object update the same set.
	    			if ((g = (PrivilegeSet)map.get(obj_owner + "." + obj_name)) == null) {
	    				g = new PrivilegeSet(obj_name, obj_owner, objType, grantorType);
	    				map.put(obj_owner + "." + obj_name, g);
	    			}
	    			
	    			// protecttype 204 maps to 2, 205 to 1 and 206 to 0, and any other value leaves
	    			// val at 0. For example, rows (action 193, protecttype 205) and (action 195,
	    			// protecttype 204) for dbo.orders give one set with select 1 and insert 2.
	    			int val = 0;
	    			if (protecttype == 204) {
	    				val = 2;
	    			} else if (protecttype == 205) {
	    				val = 1;
	    			} else if (protecttype == 206) {
	    				val = 0;
	    			}

	    			// Actions not listed are ignored. A row with such an action still creates the
	    			// object's set, with every field as constructed.
	    			if (action == 26) {
	    				g.references = val;
	    			} else if (action == 193) {
	    				g.select = val;
	    			} else if (action == 195) {
	    				g.insert = val;
	    			} else if (action == 196) {
	    				g.delete = val;
	    			} else if (action == 197) {
	    				g.update = val;
	    			} else if (action == 224) {
	    				g.execute = val;
	    			}
	    		}
	    		
	    		// HashMap iteration order is unspecified, so the sets reach the list in no
	    		// particular order. The list is filled only after every row has been read.
	    		Iterator iter = map.values().iterator();
	    		while (iter.hasNext()) {
	    			grantsPrivs.add(iter.next());
	    		}
	    		
 		   	} catch (SQLException e) {
		   		e.printStackTrace();
		    } finally {
		   		try {
		   			if (rs != null) rs.close();
		   			if (s != null) s.close();
		   		} catch (SQLException e) {}
 		   	}
        } else if (connInfo.isOracle()) {
 		   	// Oracle reads SYS.DBA_TAB_PRIVS, which holds grants on objects of many kinds, and
 		   	// joins it to one dictionary view per object type so that only objects of that kind
 		   	// remain. This branch calls no selectCatalog and does not use granteeType.
 		   	try {
	    		String q = "";
	
				if (objType.equals("Tables")) {
		    		q += "select TP.GRANTEE, TP.OWNER, TP.TABLE_NAME, TP.PRIVILEGE, TP.GRANTABLE ";
		    		q += "from SYS.DBA_TAB_PRIVS TP, SYS.ALL_TABLES OBJ ";
		    		q += "where TP.OWNER = OBJ.OWNER AND TP.TABLE_NAME = OBJ.TABLE_NAME ";
				} else if (objType.equals("Views")) {
		    		q += "select TP.GRANTEE, TP.OWNER, TP.TABLE_NAME, TP.PRIVILEGE, TP.GRANTABLE ";
		    		q += "from SYS.DBA_TAB_PRIVS TP, SYS.ALL_VIEWS OBJ ";
		    		q += "where TP.OWNER = OBJ.OWNER AND TP.TABLE_NAME = OBJ.VIEW_NAME ";
				} else if (objType.equals("Sequences")) {
		    		q += "select TP.GRANTEE, TP.OWNER, TP.TABLE_NAME, TP.PRIVILEGE, TP.GRANTABLE ";
		    		q += "from SYS.DBA_TAB_PRIVS TP, SYS.ALL_SEQUENCES OBJ ";
		    		q += "where TP.OWNER = OBJ.SEQUENCE_OWNER AND TP.TABLE_NAME = OBJ.SEQUENCE_NAME ";
				} else if (objType.equals("Procedures")) {
		    		q += "select TP.GRANTEE, TP.OWNER, TP.TABLE_NAME, TP.PRIVILEGE, TP.GRANTABLE ";
		    		q += "from SYS.DBA_TAB_PRIVS TP, SYS.ALL_OBJECTS OBJ ";
		    		q += "where TP.OWNER = OBJ.OWNER AND TP.TABLE_NAME = OBJ.OBJECT_NAME ";
	    			// Procedures and Functions both join SYS.ALL_OBJECTS, and OBJECT_TYPE alone
	    			// tells them apart.
	    			q += "AND OBJ.OBJECT_TYPE = 'PROCEDURE' ";
				} else if (objType.equals("Functions")) {
		    		q += "select TP.GRANTEE, TP.OWNER, TP.TABLE_NAME, TP.PRIVILEGE, TP.GRANTABLE ";
		    		q += "from SYS.DBA_TAB_PRIVS TP, SYS.ALL_OBJECTS OBJ ";
		    		q += "where TP.OWNER = OBJ.OWNER AND TP.TABLE_NAME = OBJ.OBJECT_NAME ";
	    			q += "AND OBJ.OBJECT_TYPE = 'FUNCTION' ";
				} else if (objType.equals("Packages")) {
		    		q += "select TP.GRANTEE, TP.OWNER, TP.TABLE_NAME, TP.PRIVILEGE, TP.GRANTABLE ";
		    		// For packages, the subquery renames OBJECT_NAME to NAME and compares the
		    		// upper-cased OBJECT_TYPE with 'PACKAGE', so the join condition uses OBJ.NAME.
		    		q += "from SYS.DBA_TAB_PRIVS TP, (SELECT OWNER, OBJECT_NAME AS NAME, OBJECT_TYPE FROM ALL_OBJECTS WHERE UPPER(OBJECT_TYPE) = 'PACKAGE') OBJ ";
		    		q += "where TP.OWNER = OBJ.OWNER AND TP.TABLE_NAME = OBJ.NAME ";
				} else if (objType.equals("Materialized Views")) {
		    		q += "select TP.GRANTEE, TP.OWNER, TP.TABLE_NAME, TP.PRIVILEGE, TP.GRANTABLE ";
		    		q += "from SYS.DBA_TAB_PRIVS TP, SYS.ALL_MVIEWS OBJ ";
		    		q += "where TP.OWNER = OBJ.OWNER AND TP.TABLE_NAME = OBJ.MVIEW_NAME ";
				}
		    	
		    	// The grantee filter is appended once, after the type-specific text. Each type's
		    	// text ends in a WHERE condition, so this AND extends it.
		    	q += " AND TP.GRANTEE = ?";
	         	  
	    		s = conn.prepareStatement(q);
	    		s.setString(1, grantorType);
	    		rs = s.executeQuery();
	        
	    		PrivilegeSet g = null;
	    		// Oracle returns one row per privilege, merged into one set per owner.name. A
	    		// privilege with no row keeps the constructor's value, because this loop never
	    		// sets a field to 0.
	    		HashMap map = new HashMap(); 
	    		while (rs.next()) {
	    			String grantee = rs.getString(1);
	    			String tbl_owner = rs.getString(2);
	    			String tbl_name = rs.getString(3);
	    			String privilege = rs.getString(4);
	    			String grantable = rs.getString(5);
	    			
	    			if ((g = (PrivilegeSet)map.get(tbl_owner + "." + tbl_name)) == null) {
	    				g = new PrivilegeSet(tbl_name, tbl_owner, objType, grantorType);
	    				map.put(tbl_owner + "." + tbl_name, g);
	    			}
	    			
	    		    // GRANTABLE 'YES' gives 2 and any other value gives 1. For example, rows (APP,
	    		    // ORDERS, SELECT, YES) and (APP, ORDERS, INSERT, NO) yield one set for
	    		    // APP.ORDERS with select 2 and insert 1.
	    		    if (privilege.equals("SELECT")) {
		    			if (grantable.equals("YES")) {
		    				g.select = 2;
		    			} else {
		    				g.select = 1;
		    			}
	    		    } else if (privilege.equals("INSERT")) {
		    			if (grantable.equals("YES")) {
		    				g.insert = 2;
		    			} else {
		    				g.insert = 1;
		    			}
	    		    } else if (privilege.equals("UPDATE")) {
		    			if (grantable.equals("YES")) {
		    				g.update = 2;
		    			} else {
		    				g.update = 1;
		    			}
	    		    } else if (privilege.equals("DELETE")) {
		    			if (grantable.equals("YES")) {
		    				g.delete = 2;
		    			} else {
		    				g.delete = 1;
		    			}
	    		    } else if (privilege.equals("EXECUTE")) {
		    			if (grantable.equals("YES")) {
		    				g.execute = 2;
		    			} else {
		    				g.execute = 1;
		    			}
	    		    } else if (privilege.equals("ALTER")) {
		    			if (grantable.equals("YES")) {
		    				g.alter = 2;
		    			} else {
		    				g.alter = 1;
		    			}
	    		    } else if (privilege.equals("INDEX")) {
		    			if (grantable.equals("YES")) {
		    				g.index = 2;
		    			} else {
		    				g.index = 1;
		    			}
	    		    } else if (privilege.equals("REFERENCES")) {
		    			if (grantable.equals("YES")) {
		    				g.references = 2;
		    			} else {
		    				g.references = 1;
		    			}
	    		    } else if (privilege.equals("ON COMMIT REFRESH")) {  // materialized views
		    			if (grantable.equals("YES")) {
		    				g.onCommitRefresh = 2;
		    			} else {
		    				g.onCommitRefresh = 1;
		    			}
	    		    } else if (privilege.equals("QUERY REWRITE")) {  // materialized views
		    			if (grantable.equals("YES")) {
		    				g.queryRewrite = 2;
		    			} else {
		    				g.queryRewrite = 1;
		    			}
	    			} else if (privilege.equals("UNDER")) {
	    				// recognised but not stored
		    			grantable.equals("YES");
	    			}
	    		}
	    		
	    		// As in the SQL Server branch, the merged sets are copied out in the map's
	    		// unspecified order, and only after all rows are read.
	    		Iterator iter = map.values().iterator();
	    		while (iter.hasNext()) {
	    			grantsPrivs.add(iter.next());
	    		}
	    		
 		   	} catch (SQLException e) {
		   		e.printStackTrace();
		    } finally {
		   		try {
		   			if (rs != null) rs.close();
		   			if (s != null) s.close();
		   		} catch (SQLException e) {}
 		   	}
        } else if (connInfo.isSybase()) {
            // Sybase uses the same sysprotects query as SQL Server. It filters the object kind on
            // sysobjects.type instead, splits users from groups by sysusers.suid, and decodes
            // protecttype and action with its own values.
            try {
	    		String q = "";

				q += "select su.name GRANTEE, USER_NAME(so.uid) schemaName, so.name, sp.action, sp.protecttype, columns ";
				q += "from sysprotects sp, sysobjects so, sysusers su ";
				q += "where sp.id = so.id ";
				q += "and sp.uid = su.uid ";

				// granteeType 0 keeps rows whose suid is above 0. Any other value keeps rows whose
				// suid is 0 or below.
				if (granteeType == 0) {
					q += "and su.suid > 0 ";
				} else {
					q += "and su.suid <= 0 ";
				}
	    		
	    		q += "and su.name = ? ";
	    		
	    		if (objType.equals("Tables")) {
	    			q += "and (type = 'U' or type = 'S') ";
	    		} else if (objType.equals("Views")) {  
	    			q += "and type = 'V' ";
	    		} else if (objType.equals("Functions")) {
	    			q += "and type = 'F' ";
	    		} else if (objType.equals("Procedures")) {
	    			q += "and type = 'P' ";
	    		}
					
				connInfo.selectCatalog(conn, db_catalog);

				s = conn.prepareStatement(q);
				s.setString(1, grantorType);
				rs = s.executeQuery();
	        
				PrivilegeSet g;
				// Rows are merged per owner.name exactly as in the SQL Server branch, and a later
				// row for the same action overwrites an earlier one.
				HashMap map = new HashMap();
				
				while (rs.next()) {
			          String grantee = rs.getString(1);
			          String obj_owner = rs.getString(2);
			          String obj_name = rs.getString(3);
			          int action = rs.getInt(4);
			          int protecttype = rs.getInt(5);
			          String columns = rs.getString(6);
			          
	    			if ((g = (PrivilegeSet)map.get(obj_owner + "." + obj_name)) == null) {
	    				g = new PrivilegeSet(obj_name, obj_owner, objType, grantorType);
	    				map.put(obj_owner + "." + obj_name, g);
	    			}
			          
			          int val = 0;
			          // protecttype 0 maps to 2, 1 to 1 and 2 to 0. References here is action 151
			          // rather than the 26 tested in the SQL Server branch. For example, (action
			          // 193, protecttype 0) and then (action 197, protecttype 1) for one object
			          // give select 2 and update 1.
			          if (protecttype == 0) {
			              val = 2;
			          } else if (protecttype == 1) {
			              val = 1;
			          } else if (protecttype == 2) {
			              val = 0;
			          }
			          
			          if (action == 151) {
			              g.references = val;
			          } else if (action == 193) {
			              g.select = val;
			          } else if (action == 195) {
			              g.insert = val;
			          } else if (action == 196) {
			              g.delete = val;
			          } else if (action == 197) {
			              g.update = val;
			          } else if (action == 224) {
			              g.execute = val;
			          }
	    		}
	    		
	    		// The merged sets are copied into the result in the map's unspecified order.
	    		Iterator iter = map.values().iterator();
	    		while (iter.hasNext()) {
	    			grantsPrivs.add(iter.next());
	    		}
	    		
           } catch (SQLException e) {
               e.printStackTrace();
           } finally {
               try {
                   if (rs != null) rs.close();
                   if (s != null) s.close();
               } catch (SQLException e) {}
           }
       } else if (connInfo.sqlAnywhere) {
            // SQL Anywhere reads systabauth or sysprocauth joined to sysuserlist. There,
            // user_group 'N' picks users (granteeType 0) and 'Y' picks groups. No catalog switch
            // is made, and only Tables, Views and Procedures build a query.
            try {
   	    		String q = "";

				if (objType.equals("Tables")) {			
		    		// For table grants the column order is grantee, creator, name, then the
		    		// select, insert, delete and update flags, updatecols, alter and reference.
		    		// updatecols is read in the row loop but not stored.
		    		q += "select grantee, screator, stname, selectauth, insertauth, deleteauth, updateauth, updatecols, alterauth, referenceauth ";
		    		q += "from systabauth st, sysuserlist su ";
		    		q += "where st.grantee = su.name ";
		    		// The EXISTS clause against syscatalog keeps tables only. The Views query
		    		// differs only in asking for tabletype 'VIEW'.
		    		q += "and exists (select 1 from syscatalog sc where sc.creator = st.screator and sc.tname = st.stname and sc.tabletype = 'TABLE') ";
		    		if (granteeType == 0) {
		    			q += "and su.user_group = 'N' ";     
		    		} else {
		    			q += "and su.user_group = 'Y' ";
		    		}
		    		q += "and grantee = ? ";
				} else if (objType.equals("Views")) {			
		    		q += "select grantee, screator, stname, selectauth, insertauth, deleteauth, updateauth, updatecols, alterauth, referenceauth ";
		    		q += "from systabauth st, sysuserlist su ";
		    		q += "where st.grantee = su.name ";
		    		q += "and exists (select 1 from syscatalog sc where sc.creator = st.screator and sc.tname = st.stname and sc.tabletype = 'VIEW') ";
		    		if (granteeType == 0) {
		    			q += "and su.user_group = 'N' ";     
		    		} else {
		    			q += "and su.user_group = 'Y' ";
		    		}
		    		q += "and grantee = ? ";
				} else if (objType.equals("Procedures")) {			
		    		q += "select grantee, creator, procname, resourceauth ";
		    		q += "from sysprocauth sp, sysuserlist su ";
		    		q += "where sp.grantee = su.name ";
		    		if (granteeType == 0) {
		    			q += "and su.user_group = 'N' ";     
		    		} else {
		    			q += "and su.user_group = 'Y' ";
		    		}
		    		q += "and grantee = ? ";
				} 

	    		s = conn.prepareStatement(q);
	    		s.setString(1, grantorType);
	    		rs = s.executeQuery();
                 
	    		PrivilegeSet g;
	    		// Each row becomes its own set with no merging by object, and every row is added
	    		// to the list as soon as it is read.
	    		while (rs.next()) {
    				String grantee = rs.getString(1);
                  	String tbl_owner = rs.getString(2);
                  	String tbl_name = rs.getString(3);
                  
				if (objType.equals("Tables")) {			
    				String select = rs.getString(4);
                  	String insert = rs.getString(5);
                  	String delete = rs.getString(6);
                  	String update = rs.getString(7);
                  	String alter = rs.getString(9);
                  	String ref = rs.getString(10);
                  	String updateColumns = rs.getString(8);
                  
                  	g = new PrivilegeSet(tbl_name, tbl_owner, objType, grantorType);
                  	// Only Y (1) and G (2) are mapped here, and N or any other value leaves the
                  	// field at its constructor value. For example, selectauth 'G', insertauth 'N'
                  	// and deleteauth 'Y' give select 2 and delete 1, and insert stays as
                  	// constructed.
                  	if (select.equals("Y")) {
                      g.select = 1;
                  	} else if (select.equals("G")) {
                      g.select = 2;
                  	}
                  	if (insert.equals("Y")) {
                      g.insert = 1;
                  	} else if (insert.equals("G")) {
                      g.insert = 2;
                  	}
                  	if (delete.equals("Y")) {
                      g.delete = 1;
                  	} else if (delete.equals("G")) {
                      g.delete = 2;
                  	}
                  	if (update.equals("Y")) {
                      g.update = 1;
                  	} else if (update.equals("G")) {
                      g.update = 2;
                  	}
                  	if (alter.equals("Y")) {
                      g.alter = 1;
                  	} else if (alter.equals("G")) {
                      g.alter = 2;
                  	}
                  	if (ref.equals("Y")) {
                      g.references = 1;
                  	} else if (ref.equals("G")) {
                      g.references = 2;
                  	}
                  
                  	grantsPrivs.add(g);
				} else if (objType.equals("Views")) {			
    				String select = rs.getString(4);
                  	String insert = rs.getString(5);
                  	String delete = rs.getString(6);
                  	String update = rs.getString(7);
                  	String updateColumns = rs.getString(8);
                  	String alter = rs.getString(9);
                  	String ref = rs.getString(10);

                  	// Views fill the same six fields with the same mapping as Tables. The columns
                  	// are read in a different line order but at the same indexes.
                  	g = new PrivilegeSet(tbl_name, tbl_owner, objType, grantorType);
                  	if (select.equals("Y")) {
                      g.select = 1;
                  	} else if (select.equals("G")) {
                      g.select = 2;
                  	}
                  	if (insert.equals("Y")) {
                      g.insert = 1;
                  	} else if (insert.equals("G")) {
                      g.insert = 2;
                  	}
                  	if (delete.equals("Y")) {
                      g.delete = 1;
                  	} else if (delete.equals("G")) {
                      g.delete = 2;
                  	}
                  	if (update.equals("Y")) {
                      g.update = 1;
                  	} else if (update.equals("G")) {
                      g.update = 2;
                  	}
                  	if (alter.equals("Y")) {
                      g.alter = 1;
                  	} else if (alter.equals("G")) {
                      g.alter = 2;
                  	}
                  	if (ref.equals("Y")) {
                      g.references = 1;
                  	} else if (ref.equals("G")) {
                      g.references = 2;
                  	}
                  
                  	grantsPrivs.add(g);
				} else if (objType.equals("Procedures")) {			
    				// For procedures the fourth column, resourceauth, is read into select and
    				// mapped to execute, and here N is handled explicitly as 0.
    				String select = rs.getString(4);

                  	g = new PrivilegeSet(tbl_name, tbl_owner, objType, grantorType);
                  	if (select.equals("N")) {
                      g.execute = 0;
                  	} else if (select.equals("Y")) {
                      g.execute = 1;
                  	} else if (select.equals("G")) {
                      g.execute = 2;
                  	}
                  
                  	grantsPrivs.add(g);
				}

	    		}
            } catch (SQLException e) {
               e.printStackTrace();
            } finally {
               try {
                   if (rs != null) rs.close();
                   if (s != null) s.close();
               } catch (SQLException e) {}
            }
       } else if (connInfo.isInformix()) {
		   try {
		      String q = "";
              // majorVersion decides the routine query. From version 9 on, parameter types come
              // from ifx_param_types and isproc separates functions from procedures. Before 9, the
              // parameter types are an empty string literal and no isproc filter is added, so
              // Functions and Procedures return the same routines.
              int version = connInfo.majorVersion;
              
			  if (objType.equals("Tables")) {
	    	      // Informix table and view grants come from systabauth joined to systables.
	    	      // tabtype 'T' keeps tables, and 'V' keeps views in the next case.
	    	      q += "SELECT grantee, owner, tabname, tabauth ";
	    	      q += "FROM informix.systabauth sp, informix.systables st ";
	    	      q += "where sp.tabid = st.tabid and st.tabtype = 'T' ";
				  q += "AND GRANTEE = ?";
		   
		   		  connInfo.selectCatalog(conn, db_catalog);
			  } else if (objType.equals("Views")) {
	    	      q += "SELECT grantee, owner, tabname, tabauth ";
	    	      q += "FROM informix.systabauth sp, informix.systables st ";
   		   		  q += "where sp.tabid = st.tabid and st.tabtype = 'V' ";
   				  q += "AND GRANTEE = ?";
		   
   		   		  connInfo.selectCatalog(conn, db_catalog);
			  }

			  // This test starts a second if chain rather than continuing the first. objType can
			  // match only one of the two chains, so at most one query text is appended to q.
			  if (objType.equals("Functions")) {
                  if (version >= 9) {
                      q += "SELECT grantee, owner, procname, procauth, ifx_param_types(sp.procid) param_types ";
                  } else {
                      q += "SELECT grantee, owner, procname, procauth, '' param_types ";
                  }
		    	  q += "FROM informix.sysprocauth sp, informix.sysprocedures sproc ";
		    	  q += "where sp.procid = sproc.procid ";
                  
                  if (version >= 9) {
                      q += "and isproc = 'f' ";
                  }
		    	  q += "AND GRANTEE = ?";
		   	  	  connInfo.selectCatalog(conn, db_catalog);
			  } else if (objType.equals("Procedures")) {
                  if (version >= 9) {
                      q += "SELECT grantee, owner, procname, procauth, ifx_param_types(sp.procid) param_types ";
                  } else {
                      q += "SELECT grantee, owner, procname, procauth, '' param_types ";
                  }
		    	  q += "FROM informix.sysprocauth sp, informix.sysprocedures sproc ";
		    	  q += "where sp.procid = sproc.procid ";
                  
                  if (version >= 9) {
                      q += "and isproc = 't' ";
                  }
		    	  q += "AND GRANTEE = ?";
		   	  	  connInfo.selectCatalog(conn, db_catalog);
			  }
		      
	    	  s = conn.prepareStatement(q);
	    	  s.setString(1, grantorType);
	    	  rs = s.executeQuery();

	    	  PrivilegeSet g;
	    	  while (rs.next()) {
		     	  // Rows are skipped unless objType is one of the four handled types. Routines are
		     	  // handled in the first block, and tables and views in the else.
		     	  if (!objType.equals("Tables") && !objType.equals("Views")) {
		     	      if (!objType.equals("Procedures") && !objType.equals("Functions")) {
		     	          continue;
		     	      }
                      String grantee = rs.getString(1);
			      	  // Owner and name are trimmed, and the grantee is read but not stored.
			      	  String tbl_owner = rs.getString(2).trim();
			      	  String tbl_name = rs.getString(3).trim();
			      	  String tabauth = rs.getString(4);
			      	  String paramtypes = rs.getString(5);
                      
			      	  g = new PrivilegeSet(tbl_name, tbl_owner, objType, grantorType);  
		     	      g.paramTypes = paramtypes;
		     	      // The set is added before its execute field is set. The list holds the same
		     	      // object, so the later assignment still appears in the result.
		     	      grantsPrivs.add(g);
                      // Only the first character of procauth is checked: 'e' gives 1, 'E' gives 2,
                      // and anything else leaves execute as constructed. The value must not be
                      // empty, because charAt(0) would then throw.
                      if (tabauth.charAt(0) == 'e') {
    			      g.execute = 1;
                      } else if (tabauth.charAt(0) == 'E') {
    			      g.execute = 2;
                      }
                  } else {
                      String grantee = rs.getString(1);
			      	  String tbl_owner = rs.getString(2).trim();
			      	  String tbl_name = rs.getString(3).trim();
			      	  // tabauth is read at fixed positions up to index 7, and up to index 8 when
			      	  // hasShortTabAuth() is false, so it must be at least that long. A shorter
			      	  // value makes charAt throw StringIndexOutOfBoundsException, which is not an
			      	  // SQLException and so is not caught below.
			      	  String tabauth = rs.getString(4);
                
			      	  g = new PrivilegeSet(tbl_name, tbl_owner, objType, grantorType);  
		     	      grantsPrivs.add(g);
                      // tabauth is read by fixed position. Index 0 is select, 1 update, 3 insert,
                      // 4 delete, 5 index, 6 alter and 7 references; index 2 is never read. A
                      // lowercase letter means granted (1) and the uppercase letter means granted
                      // with grant option (2). Any other character leaves the field as the
                      // constructor set it. For example "S--i-x--" gives select 2, insert
                      // 1 and index 1.
                      if (tabauth.charAt(0) == 's') {
    			      g.select = 1;
                      } else if (tabauth.charAt(0) == 'S') {
    			      g.select = 2;
                      }
                      if (tabauth.charAt(1) == 'u') {
    			      g.update = 1;
                      } else if (tabauth.charAt(1) == 'U') {
    			      g.update = 2;
                      }
                      if (tabauth.charAt(3) == 'i') {
    			      g.insert = 1;
                      } else if (tabauth.charAt(3) == 'I') {
    			      g.insert = 2;
                      }
                      if (tabauth.charAt(4) == 'd') {
    			      g.delete = 1;
                      } else if (tabauth.charAt(4) == 'D') {
    			      g.delete = 2;
                      }
                      if (tabauth.charAt(5) == 'x') {
    			      g.index = 1;
                      } else if (tabauth.charAt(5) == 'X') {
    			      g.index = 2;
                      }
                      if (tabauth.charAt(6) == 'a') {
    			      g.alter = 1;
                      } else if (tabauth.charAt(6) == 'A') {
    			      g.alter = 2;
                      }
                      if (tabauth.charAt(7) == 'r') {
    			      g.references = 1;
                      } else if (tabauth.charAt(7) == 'R') {
    			      g.references = 2;
                      }
                      
                      // the ninth flag is read but not stored
                      if (connInfo.hasShortTabAuth() == false) {
                          if (tabauth.charAt(8) == 'n') {
    			          } else if (tabauth.charAt(8) == 'n') {
    			          }
                      }
			      }

	    	  }                          
          } catch (SQLException e) {
               // Informix failures are printed like the others. Sets added before the failure
               // remain in the returned list.
               e.printStackTrace();
          } finally {
               try {
                   if (rs != null) rs.close();
                   if (s != null) s.close();
               } catch (SQLException e) {}
          }
        } else if (connInfo.mySql) {
            // Only Tables and Databases build a query in this branch; other types give the empty
            // list.
            try {
       	    	String q = "";

	    		if (objType.equals("Tables")) {
		    		// Table grants come from mysql.tables_priv, filtered by database, host and
		    		// user. Its Table_priv column holds all privileges for one table as a single
		    		// comma-separated value.
		    		q += "select User, Db, Table_name, Table_priv from mysql.tables_priv ";
		    		q += "where Db = ? and Host = ? ";
		    		q += "and User = ?";
		    		// Only the Tables case switches the catalog. The Databases query names
		    		// mysql.db explicitly and filters only by user.
		    		connInfo.selectCatalog(conn, db_catalog);
		    	} else if (objType.equals("Databases")) {
		    		// One set per database the user holds grants on, from any host
		    		q = "select User, Db, Select_priv, Insert_priv, Update_priv, Delete_priv, Create_priv, Drop_priv, Index_priv, Alter_priv, Grant_priv from mysql.db where User = ? order by Db";
		    	}
	    		// Returning here still runs the finally block. Both s and rs are null at this
	    		// point, so nothing is closed.
	    		if (q.length() == 0) return grantsPrivs;

	    		s = conn.prepareStatement(q);
	    		// The three placeholders are bound in query order: Db, Host, then User; Databases
	    		// has the User one alone.
	    		if (objType.equals("Databases")) {
	    			s.setString(1, grantorType);
	    		} else {
	    			s.setString(1, db_catalog);
	    			// connectionHost is bound exactly as given. The overload without a host passes
	    			// an empty string, and that empty string becomes the Host value compared.
	    			s.setString(2, connectionHost);
	    			s.setString(3, grantorType);
	    		}
	    		rs = s.executeQuery();
	    		PrivilegeSet g;

	    		while (rs.next()) {
	    			if (objType.equals("Databases")) {
	    				// The database name becomes the set's name, with an empty schema. Each
	    				// mysql.db row gives its own set, so grants on one database from two hosts
	    				// give two sets.
	    				g = new PrivilegeSet(rs.getString(2), "", objType, grantorType);
	    				// levels holds the nine flag columns, result columns 3 to 11, in
	    				// select-list order: Select, Insert, Update, Delete, Create, Drop, Index,
	    				// Alter and Grant. Each becomes 1 only for exactly "Y" and 0 otherwise,
	    				// null included, because the literal's equals accepts null. For example,
	    				// Select_priv Y, Insert_priv N and Grant_priv Y give select 1, insert 0
	    				// and grantOption 1.
	    				int[] levels = new int[9];
	    				for (int i = 0; i < levels.length; i++)
	    					levels[i] = "Y".equals(rs.getString(i + 3)) ? 1 : 0;
	    				g.select = levels[0];
	    				g.insert = levels[1];
	    				g.update = levels[2];
	    				g.delete = levels[3];
	    				g.create = levels[4];
	    				g.drop = levels[5];
	    				g.index = levels[6];
	    				g.alter = levels[7];
	    				g.grantOption = levels[8];
	    				grantsPrivs.add(g);
	    			}
	    			// This is a separate if, not an else-if, but the two objType tests cannot both
	    			// hold, so each row feeds only one block.
	    			if (objType.equals("Tables")) {
    					String grantee = rs.getString(1);
    					String tbl_name = rs.getString(3);
    					String privileges = rs.getString(4);
    					// tables_priv supplies no schema here, so the set's schema is empty. An
    					// empty Table_priv yields no tokens, which leaves every field at its
    					// constructor value.
    					g = new PrivilegeSet(tbl_name, "", objType, grantorType);  
    					StringTokenizer st = new StringTokenizer(privileges, ",");
    					while (st.hasMoreTokens()) {
    						String privilege = st.nextToken();
    						// Tokens are compared ignoring case, and unknown tokens are ignored.
    						// Only level 1 is ever set; the grant option appears as its own
    						// "Grant" token and goes to grantOption. For example
    						// "Select,Insert,Grant" gives select 1, insert 1 and grantOption
    						// 1.
    						if (privilege.equalsIgnoreCase("Select")) {
    							g.select = 1;
    						} else if (privilege.equalsIgnoreCase("Insert")) {
    							g.insert = 1;
    						} else if (privilege.equalsIgnoreCase("Update")) {
    							g.update = 1;
    						} else if (privilege.equalsIgnoreCase("Delete")) {
    							g.delete = 1;
    						} else if (privilege.equalsIgnoreCase("Create")) {
    							g.create = 1;
    						} else if (privilege.equalsIgnoreCase("Alter")) {
    							g.alter = 1;
    						} else if (privilege.equalsIgnoreCase("Drop")) {
    							g.drop = 1;
    						} else if (privilege.equalsIgnoreCase("Index")) {
    							g.index = 1;
    						} else if (privilege.equalsIgnoreCase("Grant")) {
    							g.grantOption = 1;
    						}
    					}
    					grantsPrivs.add(g);
	    			}
	    		}
            } catch (SQLException e) {
               e.printStackTrace();
            } finally {
               try {
                   if (rs != null) rs.close();
                   if (s != null) s.close();
               } catch (SQLException e) {}
            }
        } else if (connInfo.postgres) {
            // PostgreSQL builds its queries from fragments chosen by server capability. With
            // roles, grantees and grantors are pg_authid oids; with groups, they are pg_user and
            // pg_group ids. Each query cross-joins the objects, the grantor table, the grantee
            // list and a fixed list of privilege names, and keeps the combinations whose ACL
            // contains the item built from them.
            try {
       	    	String q = "";

       	    	// grantee is overwritten with each row's first column. It affects the result only
       	    	// for Schemas, Databases and Tablespaces, where it is passed to the PrivilegeSet
       	    	// constructor.
       	    	String grantee = "";
       	    	String grantorTable = "";
       	    	String granteeList = "";
       	    	String tableGrantable = "";
       	    	String tableAcl = "";
       	    	String routineGrantable = "";
       	    	String routineAcl = "";
       	    	String schemaGrantable = "";
       	    	String schemaAcl = "";
       	    	String databaseGrantable = "";
       	    	String databaseAcl = "";
       	    	String tablespaceGrantable = "";
       	    	String tablespaceAcl = "";
       	    	
       	    	if (connInfo.isPostgresWithRoles()) {
       	    		// grantees come from pg_authid
        	    	grantorTable = "pg_authid u_grantor";
        	    	
        	    	// The grantee list adds a row named PUBLIC with oid 0 next to every role, so
        	    	// binding the name PUBLIC lists grants made to that entry.
        	    	granteeList += "(SELECT pg_authid.oid, pg_authid.rolname as name FROM pg_authid ";
        	    	granteeList += "UNION ALL SELECT (0)::oid AS oid, 'PUBLIC' ) grantee(oid, name) ";
   					
   					// Each object kind gets two ACL tests. The Acl form, built with grant option
   					// false, decides which rows are kept. The Grantable form, built with true,
   					// decides whether is_grantable reads YES or NO.
   					tableGrantable = "aclcontains(c.relacl, makeaclitem(grantee.oid, u_grantor.oid, pr.\"type\", true))";
   					tableAcl = "aclcontains(c.relacl, makeaclitem(grantee.oid, u_grantor.oid, pr.\"type\", false))";

   					routineGrantable = "aclcontains(p.proacl, makeaclitem(grantee.oid, u_grantor.oid, 'EXECUTE'::text, true))";
   					routineAcl = "aclcontains(p.proacl, makeaclitem(grantee.oid, u_grantor.oid, 'EXECUTE'::text, false))";

   					schemaGrantable = "aclcontains(nc.nspacl, makeaclitem(grantee.oid, u_grantor.oid, pr.\"type\", true))";
   					schemaAcl = "aclcontains(nc.nspacl, makeaclitem(grantee.oid, u_grantor.oid, pr.\"type\", false))";

   					databaseGrantable = "aclcontains(nc.datacl, makeaclitem(grantee.oid, u_grantor.oid, pr.\"type\", true))";
   					databaseAcl = "aclcontains(nc.datacl, makeaclitem(grantee.oid, u_grantor.oid, pr.\"type\", false))";

   					tablespaceGrantable = "aclcontains(nc.spcacl, makeaclitem(grantee.oid, u_grantor.oid, pr.\"type\", true))";
   					tablespaceAcl = "aclcontains(nc.spcacl, makeaclitem(grantee.oid, u_grantor.oid, pr.\"type\", false))";
   					
       	    	} else if (connInfo.isPostgresWithGroups()) {
       	    		// grantees come from pg_user and pg_group
        	    	grantorTable = "pg_user u_grantor";

				 	// In the group form, users carry grosysid 0, groups carry usesysid 0, and
				 	// PUBLIC carries 0 for both. makeaclitem here therefore takes both ids along
				 	// with the grantor's usesysid.
				 	granteeList += "(((((SELECT pg_user.usesysid, 0, pg_user.usename FROM pg_user) UNION ALL ";
					granteeList += "(SELECT 0, pg_group.grosysid, pg_group.groname FROM pg_group))) UNION ALL ";
					granteeList += "(SELECT 0, 0, 'PUBLIC'))) grantee(usesysid, grosysid, name) ";
					
					tableGrantable = "aclcontains(c.relacl, makeaclitem(grantee.usesysid, grantee.grosysid, u_grantor.usesysid, pr.\"type\", true)) ";
					tableAcl = "aclcontains(c.relacl, makeaclitem(grantee.usesysid, grantee.grosysid, u_grantor.usesysid, pr.\"type\", false)) ";
					
					routineGrantable = "aclcontains(p.proacl, makeaclitem(grantee.usesysid, grantee.grosysid, u_grantor.usesysid, 'EXECUTE'::text, true)) ";
					routineAcl = "aclcontains(p.proacl, makeaclitem(grantee.usesysid, grantee.grosysid, u_grantor.usesysid, 'EXECUTE'::text, false)) ";
	
					schemaGrantable = "aclcontains(nc.nspacl, makeaclitem(grantee.usesysid, grantee.grosysid, u_grantor.usesysid, pr.\"type\", true)) ";
					schemaAcl = "aclcontains(nc.nspacl, makeaclitem(grantee.usesysid, grantee.grosysid, u_grantor.usesysid, pr.\"type\", false)) ";
	
					databaseGrantable = "aclcontains(nc.datacl, makeaclitem(grantee.usesysid, grantee.grosysid, u_grantor.usesysid, pr.\"type\", true)) ";
					databaseAcl = "aclcontains(nc.datacl, makeaclitem(grantee.usesysid, grantee.grosysid, u_grantor.usesysid, pr.\"type\", false)) ";
	
					tablespaceGrantable = "aclcontains(nc.spcacl, makeaclitem(grantee.usesysid, grantee.grosysid, u_grantor.usesysid, pr.\"type\", true)) ";
					tablespaceAcl = "aclcontains(nc.spcacl, makeaclitem(grantee.usesysid, grantee.grosysid, u_grantor.usesysid, pr.\"type\", false)) ";
       	    	}
				
					if (objType.equals("Tables")) {

						// The table query returns grantee, schema, table name, privilege type,
						// is_grantable and a constant with_hierarchy, one row for each privilege
						// held. relkind 'r' limits it to ordinary tables, and the seven privilege
						// names are cross-joined through pr.
						q += "SELECT  ((grantee.name)::character varying) AS grantee, ";
						q += "((nc.nspname)::character varying) AS table_schema, ";
						q += "((c.relname)::character varying) AS table_name, ";
						q += "(pr.\"type\") AS privilege_type, ";
						q += "(CASE WHEN ";
						q += tableGrantable;
						q += "THEN 'YES'::text ELSE 'NO'::text END) AS is_grantable, ";
						q += "('NO') AS with_hierarchy ";
						q += "FROM pg_class c, pg_namespace nc, ";
						q += grantorTable + ", ";
						q += granteeList + ", ";
						q += "(((((((((((((SELECT 'SELECT') UNION ALL ";
						q += "(SELECT 'DELETE'))) UNION ALL ";
						q += "(SELECT 'INSERT'))) UNION ALL ";
						q += "(SELECT 'UPDATE'))) UNION ALL ";
						q += "(SELECT 'REFERENCES'))) UNION ALL ";
						q += "(SELECT 'RULE'))) UNION ALL ";
						q += "(SELECT 'TRIGGER'))) pr(\"type\") ";
						q += "WHERE (( ((c.relnamespace = nc.oid) ";
						q += "AND (c.relkind = 'r'::\"char\") ) ";
						q += "AND ";
						q += tableAcl;
						q += ") ";
						q += "AND (grantee.name = ?::name)); ";
		    		
						connInfo.selectCatalog(conn, db_catalog);
					} else if (objType.equals("Views")) {
	   				
						// The view query is the table query with relkind 'v' in place of 'r', and
						// it reads the same six columns.
						q += "SELECT  ((grantee.name)::character varying) AS grantee, ";
						q += "((nc.nspname)::character varying) AS table_schema, ";
						q += "((c.relname)::character varying) AS table_name, ";
						q += "(pr.\"type\") AS privilege_type, ";
						q += "(CASE WHEN ";
						q += tableGrantable;
						q += "THEN 'YES'::text ELSE 'NO'::text END) AS is_grantable, ";
						q += "('NO') AS with_hierarchy ";
						q += "FROM pg_class c, pg_namespace nc, ";
						q += grantorTable + ", ";
						q += granteeList + ", ";
						q += "(((((((((((((SELECT 'SELECT') UNION ALL ";
						q += "(SELECT 'DELETE'))) UNION ALL ";
						q += "(SELECT 'INSERT'))) UNION ALL ";
						q += "(SELECT 'UPDATE'))) UNION ALL ";
						q += "(SELECT 'REFERENCES'))) UNION ALL ";
						q += "(SELECT 'RULE'))) UNION ALL ";
						q += "(SELECT 'TRIGGER'))) pr(\"type\") ";
						q += "WHERE (( ((c.relnamespace = nc.oid) ";
						q += "AND (c.relkind = 'v'::\"char\") ) ";
						q += "AND ";
						q += tableAcl;
						q += ") ";
						q += "AND (grantee.name = ?::name)); ";
		    		
						connInfo.selectCatalog(conn, db_catalog);
	    			} else if (objType.equals("Functions")) {
	    				
						// Routines are checked for EXECUTE only. The specific name joins proname,
						// an underscore and the oid, so a function f with oid 16384 gets f_16384.
						q += "SELECT ((grantee.name)::character varying)::information_schema.sql_identifier AS grantee, ";
						q += "((n.nspname)::character varying)::information_schema.sql_identifier AS routine_schema, ";
						q += "((p.proname)::character varying)::information_schema.sql_identifier AS routine_name, ";
						q += "('EXECUTE'::information_schema.character_data)::information_schema.character_data AS privilege_type, ";
						q += "(CASE WHEN ";
						q += routineGrantable;
						q += "THEN 'YES'::text ELSE 'NO'::text END)::information_schema.character_data AS is_grantable, ";
						q += "((((p.proname)::text || '_'::text) || (p.oid)::text))::information_schema.sql_identifier AS specific_name ";
						q += "FROM pg_proc p, pg_namespace n, ";
						q += grantorTable + ", ";
						// No comma follows the grantee list here, because no privilege list is
						// joined and WHERE comes next.
						q += granteeList;
						q += "WHERE (((p.pronamespace = n.oid) ";
						q += "AND ";
						q += routineAcl;
						q += ") ";
						q += "AND (grantee.name = ?::name)); ";
		    		
						connInfo.selectCatalog(conn, db_catalog);
	    			} else if (objType.equals("Schemas")) {
	    				
						// Schemas, Databases and Tablespaces share one shape: name, privilege
						// type, is_grantable and with_hierarchy, checked against CREATE, TEMP and
						// USAGE. None of these three switches the catalog.
						q += "SELECT  ((grantee.name)::character varying) AS grantee, ";
						q += "((nc.nspname)::character varying) AS schema, ";
						q += "(pr.\"type\") AS privilege_type, ";
						q += "(CASE WHEN ";
						q += schemaGrantable;
						q += "THEN 'YES'::text ELSE 'NO'::text END) AS is_grantable, ";
						q += "('NO') AS with_hierarchy ";
						q += "FROM pg_namespace nc, ";
						q += grantorTable + ", ";
						q += granteeList + ", ";
						q += "(((((SELECT 'CREATE') UNION ALL ";
						q += "(SELECT 'TEMP'))) UNION ALL ";
						q += "(SELECT 'USAGE'))) pr(\"type\") ";
						q += "WHERE ";
						q += schemaAcl;
						q += "AND (grantee.name = ?::name) ";
	    			} else if (objType.equals("Databases")) {
	    				
						q += "SELECT ((grantee.name)::character varying) AS grantee, ";
						q += "((nc.datname)::character varying) AS database, ";
						q += "(pr.\"type\") AS privilege_type, ";
						q += "(CASE WHEN ";
						q += databaseGrantable;
						q += "THEN 'YES'::text ELSE 'NO'::text END) AS is_grantable, ";
						q += "('NO') AS with_hierarchy ";
						q += "FROM pg_database nc, ";
						q += grantorTable + ", ";
						q += granteeList + ", ";
						q += "(((((SELECT 'CREATE') UNION ALL ";
						q += "(SELECT 'TEMP'))) UNION ALL ";
						q += "(SELECT 'USAGE'))) pr(\"type\") ";
						q += "WHERE ";
						q += databaseAcl;
						q += "AND (grantee.name = ?::name) ";
					} else if (objType.equals("Tablespaces")) {
						
						q += "SELECT ((grantee.name)::character varying) AS grantee, ";
						q += "((nc.spcname)::character varying) AS tablespace, ";
						q += "(pr.\"type\") AS privilege_type, ";
						q += "(CASE WHEN ";
						q += tablespaceGrantable;
						q += "THEN 'YES'::text ELSE 'NO'::text END) AS is_grantable, ";
						q += "('NO') AS with_hierarchy ";
						q += "FROM pg_tablespace nc, ";
						q += grantorTable + ", ";
						q += granteeList + ", ";
						q += "(((((SELECT 'CREATE') UNION ALL ";
						q += "(SELECT 'TEMP'))) UNION ALL ";
						q += "(SELECT 'USAGE'))) pr(\"type\") ";
						q += "WHERE ";
						q += tablespaceAcl;
						q += "AND (grantee.name = ?::name) ";
					}

					// The one placeholder, grantee.name = ?, is bound to grantorType, as in the
					// other branches.
					s = conn.prepareStatement(q);
					s.setString(1, grantorType);
					rs = s.executeQuery();
            		PrivilegeSet g;
            		// PostgreSQL returns one row per object and privilege, so the rows are merged
            		// into one set per object through this map.
            		HashMap map = new HashMap(); 
            		
	    		   	while (rs.next()) {
	    		   		if (objType.equals("Tables")) {
		    		   		grantee = rs.getString(1);
		    		   		String table_owner = rs.getString(2);
		    		   		String table_name = rs.getString(3);
		    		   		String priv_type = rs.getString(4);
		    		   		String isGrantable = rs.getString(5);
		    		   		
	    	    			if ((g = (PrivilegeSet)map.get(table_owner + "." + table_name)) == null) {
	    	    				g = new PrivilegeSet(table_name, table_owner, objType, grantorType);  
	    	    				map.put(table_owner + "." + table_name, g);
	    	    			} 

	    	    			// is_grantable 'YES' gives 2 and 'NO' gives 1. For example, rows
	    	    			// (public, orders, SELECT, YES) and (public, orders, UPDATE, NO) give
	    	    			// one set for public.orders with select 2 and update 1.
	    	    			if (priv_type.equals("SELECT")) {
	    		   			    if (isGrantable.equals("YES")) g.select = 2; else g.select = 1;
	    	    			} else if (priv_type.equals("INSERT")) {
	                            if (isGrantable.equals("YES")) g.insert = 2; else g.insert = 1;
	    	    			} else if (priv_type.equals("UPDATE")) {
	    	    				if (isGrantable.equals("YES")) g.update = 2; else g.update = 1;
	    	    			} else if (priv_type.equals("DELETE")) {
	    	    				if (isGrantable.equals("YES")) g.delete = 2; else g.delete = 1;
	    	    			} else if (priv_type.equals("REFERENCES")) {
	    	    				if (isGrantable.equals("YES")) g.references = 2; else g.references = 1;
	    	    			} else if (priv_type.equals("RULE")) {
	    	    				if (isGrantable.equals("YES")) g.rule = 2; else g.rule = 1;
	    	    			} else if (priv_type.equals("TRIGGER")) {
	    	    				if (isGrantable.equals("YES")) g.trigger = 2; else g.trigger = 1;
	    	    			}
	    		   		} else if (objType.equals("Views")) {
	    		   			grantee = rs.getString(1);
	    		   			String table_owner = rs.getString(2);
	    		   			String table_name = rs.getString(3);
	    		   			String priv_type = rs.getString(4);
	    		   			String isGrantable = rs.getString(5);
	    		   		
	    	    			if ((g = (PrivilegeSet)map.get(table_owner + "." + table_name)) == null) {
	    	    				g = new PrivilegeSet(table_name, table_owner, objType, grantorType);  
	    	    				map.put(table_owner + "." + table_name, g);
	    	    			} 
	    		   			
	    	    			if (priv_type.equals("SELECT")) {
	    	    				if (isGrantable.equals("YES")) g.select = 2; else g.select = 1;
	    	    			} else if (priv_type.equals("INSERT")) {
	    	    				if (isGrantable.equals("YES")) g.insert = 2; else g.insert = 1;
	    	    			} else if (priv_type.equals("UPDATE")) {
	    	    				if (isGrantable.equals("YES")) g.update = 2; else g.update = 1;
	    	    			} else if (priv_type.equals("DELETE")) {
	    	    				if (isGrantable.equals("YES")) g.delete = 2; else g.delete = 1;
	    	    			} else if (priv_type.equals("REFERENCES")) {
	    	    				if (isGrantable.equals("YES")) g.references = 2; else g.references = 1;
	    	    			} else if (priv_type.equals("RULE")) {
	    	    				if (isGrantable.equals("YES")) g.rule = 2; else g.rule = 1;
	    	    			} else if (priv_type.equals("TRIGGER")) {
	    	    				if (isGrantable.equals("YES")) g.trigger = 2; else g.trigger = 1;
	    	    			}
	    		   		} else if (objType.equals("Functions")) {
	    		   			grantee = rs.getString(1);
	    		   			String table_owner = rs.getString(2);
	    		   			String table_name = rs.getString(3);
	    		   			String priv_type = rs.getString(4);
	    		   			String isGrantable = rs.getString(5);
	    		   			String specificFunctionName = rs.getString(6);
	    		   			
	    	    			// Functions are keyed by schema and name. Routines that share both
	    	    			// collapse into one set, which keeps the specific name from the first
	    	    			// row seen.
	    	    			if ((g = (PrivilegeSet)map.get(table_owner + "." + table_name)) == null) {
	    	    				g = new PrivilegeSet(table_name, table_owner, objType, grantorType);  
	    	    	      	   	g.specificName = specificFunctionName;
	    	    				map.put(table_owner + "." + table_name, g);
	    	    			} 
	    	    			
	    	    			if (priv_type.equals("EXECUTE")) {
	    	    				if (isGrantable.equals("YES")) g.execute = 2; else g.execute = 1;
	    	    			}
	    		   		} else if (objType.equals("Schemas")) {
	    		   			grantee = rs.getString(1);
	    		   			String table_owner = rs.getString(2);
	    		   			String priv_type = rs.getString(3);
	    		   			String isGrantable = rs.getString(4);
	    		   			// The with_hierarchy column is read and discarded.
	    		   			rs.getString(5);
	    		   			
	    	    			// Schemas, Databases and Tablespaces key the map by the object name
	    	    			// alone. They pass that name as both name and schema, and they pass
	    	    			// the row's grantee instead of grantorType as the fourth constructor
	    	    			// argument.
	    	    			if ((g = (PrivilegeSet)map.get(table_owner)) == null) {
	    	    				g = new PrivilegeSet(table_owner, table_owner, objType, grantee);  
	    	    				map.put(table_owner, g);
	    	    			}
	    	    			
	    		   			// Schemas keep CREATE and USAGE. Rows for TEMP set nothing but still
	    		   			// create the schema's set.
	    		   			if (priv_type.equals("CREATE")) {
	    		   				if (isGrantable.equals("YES")) g.create = 2; else g.create = 1;
	    	    			} else if (priv_type.equals("USAGE")) {
	    	    				if (isGrantable.equals("YES")) g.usage = 2; else g.usage = 1;
	    	    			}
	    		   		} else if (objType.equals("Databases")) {
	    		   			grantee = rs.getString(1);
	    		   			String table_owner = rs.getString(2);
	    		   			String priv_type = rs.getString(3);
	    		   			String isGrantable = rs.getString(4);
	    		   			rs.getString(5);
	    		   			
	    	    			if ((g = (PrivilegeSet)map.get(table_owner)) == null) {
	    	    				g = new PrivilegeSet(table_owner, table_owner, objType, grantee);  
	    	    				map.put(table_owner, g);
	    	    			}
	    	    			
	    		   			// Databases keep CREATE and TEMP, so USAGE rows only create the set.
	    		   			if (priv_type.equals("CREATE")) {
	    	    				if (isGrantable.equals("YES")) g.create = 2; else g.create = 1;
	    	    			} else if (priv_type.equals("TEMP")) {
	    	    				if (isGrantable.equals("YES")) g.temp = 2; else g.temp = 1;
	    	    			}
	    		   		} else if (objType.equals("Tablespaces")) {
	    		   			grantee = rs.getString(1);
	    		   			String table_owner = rs.getString(2);
	    		   			String priv_type = rs.getString(3);
	    		   			String isGrantable = rs.getString(4);
	    		   			rs.getString(5);
	    		   			
	    	    			if ((g = (PrivilegeSet)map.get(table_owner)) == null) {
	    	    				g = new PrivilegeSet(table_owner, table_owner, objType, grantee);  
	    	    				map.put(table_owner, g);
	    	    			}
	    	    			
	    		   			// Tablespaces keep only CREATE, so TEMP and USAGE rows only make sure
	    		   			// the tablespace's set exists.
	    		   			if (priv_type.equals("CREATE")) {
	    	    				if (isGrantable.equals("YES")) g.create = 2; else g.create = 1;
	    	    			}
	    		   		}
	    		   	}
            	
	    		   	// The merged sets are copied into the result in the map's unspecified order,
	    		   	// and only after all rows are read.
	    		   	Iterator iter = map.values().iterator();
	    		   	while (iter.hasNext()) {
	    		   		grantsPrivs.add(iter.next());
	    		   	}
	    		   	
            } catch (SQLException e) {
               e.printStackTrace();
            } finally {
               try {
                   if (rs != null) rs.close();
                   if (s != null) s.close();
               } catch (SQLException e) {}
            }
        }

        // Every branch, as well as the case where no server test holds, ends here and returns the
        // same list object, possibly empty.
        return grantsPrivs;
    }
	 
}
