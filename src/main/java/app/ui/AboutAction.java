package app.ui;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.HashMap;

public final class AboutAction  extends AppAction
{
  public AboutAction()
  {
    super("ABOUT");
  }
  
  @Override
  public final void perform(MainFrame frame, ActionEvent event)
  {
    String title = "Aqua Data Studio 4.7.2";
    String description = "Portions Copyright 1997-2000 Sun Microsystems, Inc.";
    String url = "http://www.vendor.example";
    String copyright = "Copyright (c) Example Software Inc. 2001-2006\r\n\r\n";
    String credit = "This product is distributed with driver software copyrighted by:\r\n";
    
    // Seven slots, one per assignment below: element 0 is the lead-in sentence, elements 1 to 5
    // hold one credit line each, and element 6 is a longer paragraph that begins with "<html>". A
    // slot left unassigned would reach the dialog as null.
    String[] copyrightText = new String[7];
    copyrightText[0] = credit;
    copyrightText[1] = "Copyright (c) 1998-2006 CDS Networks, Inc., Medford Oregon";
    copyrightText[2] = "Copyright (c) 2002 MySQL-AB";
    copyrightText[3] = "Copyright (c) 1999, 2001 Sybase, Inc";
    copyrightText[4] = "Copyright (c) 1995, 2000 IBM Corporation";
    copyrightText[5] = "Copyright (c) 1998, 2002 Oracle Corporation\r\n";
    copyrightText[6] = "<html>Aqua Data Studio icons are licensed under the Aqua Data Studio user license agreement. Aqua Data Studio icons consist of base and derived works of the Eclipse 2.0 icons. Eclipse 2.0 base icons are availabe at: http://www.eclipse.org";
    
    // license entries grouped by category
    HashMap licenses = new HashMap();  
    // Each filled slot is one category list; slot 5 is filled last as the union stored under
    // "All".
    ArrayList[] groups = new ArrayList[6];
    groups[0] = new ArrayList();   
    // tmp is replaced by a fresh list before every entry; reusing one list would make every added
    // entry the same object.
    ArrayList tmp = new ArrayList();
    tmp.add("DB2 JDBC Driver");
    tmp.add("Commercial");
    tmp.add("IBM Corporation");
    tmp.add("Copyright (c) 2005 IBM Corporation");
    groups[0].add(tmp);
    tmp = new ArrayList();    
    tmp.add("jConnect JDBC Driver");    
    tmp.add("Commercial");
    tmp.add("Sybase Corporation");
    tmp.add("Copyright (c) 2005 IBM Corporation");
    groups[0].add(tmp);    
    tmp = new ArrayList();
    tmp.add("jTDS JDBC Driver");
    tmp.add("LGPL");
    tmp.add("CDS Networks, Inc., Medford Oregon");
    tmp.add("Copyright (c) 2005 IBM Corporation");
    groups[0].add(tmp);    
    
    tmp = new ArrayList();
    tmp.add("MySQL JDBC Driver");
    tmp.add("GPL");
    tmp.add("MySQL Corporation");
    tmp.add("Copyright (c) 2005 IBM Corporation");
    groups[0].add(tmp);    
    tmp = new ArrayList();

    tmp.add("Oracle JDBC Driver");
    tmp.add("Commercial");
    tmp.add("Oracle Corporation");
    tmp.add("Copyright (c) 2005 IBM Corporation");
    groups[0].add(tmp); 
   tmp = new ArrayList();

    tmp.add("PostgreSQL JDBC Driver");
    tmp.add("BSD");
    tmp.add("PostgreSQL Global Development Group");
    tmp.add("Copyright (c) 2005 IBM Corporation");
    groups[0].add(tmp); 
    
    // The map stores the list object itself, so a later add to groups[0] would also show under
    // "JDBC".
    licenses.put("JDBC",groups[0]);
    groups[1] = new ArrayList();
    tmp = new ArrayList();

    tmp.add("Eclipse Icons");
    tmp.add("Common Public License");
    tmp.add("Eclipse Foundation ");
    tmp.add("Copyright (c) 2005 Eclipse Foundation");
    groups[1].add(tmp);    
    licenses.put("Icons",groups[1]);

    groups[2] = new ArrayList();

    tmp = new ArrayList();
    tmp.add("ANTLR");
    tmp.add("BSD");
    tmp.add("Robin Example");
    tmp.add("Copyright (c) 2005 IBM Corporation");
    groups[2].add(tmp);


    tmp = new ArrayList();
    tmp.add("Apache POI");
    tmp.add("LGPL");
    tmp.add("Apache Foundation");
    tmp.add("Copyright (c) 2005 IBM Corporation");
    groups[2].add(tmp);

    tmp = new ArrayList();
    tmp.add("JGoodies");
    tmp.add("BSD");
    tmp.add("JGoodies Casey Sample");
    tmp.add("Copyright (c) 2005 IBM Corporation");
    groups[2].add(tmp);

    tmp = new ArrayList();
    tmp.add("JGraph");
    tmp.add("Commercial");
    tmp.add("JGraph Ltd");
    tmp.add("Copyright (c) 2005 IBM Corporation");
    groups[2].add(tmp);



    tmp = new ArrayList();
    tmp.add("L2FProd");
    tmp.add("BSD");
    tmp.add("L2FProd.com");
    tmp.add("Copyright (c) 2005 IBM Corporation");
    groups[2].add(tmp);

    tmp = new ArrayList();
    tmp.add("Netbeans");
    tmp.add("Sun SPL");
    tmp.add("Sun Microsystems");
    tmp.add("Copyright (c) 2005 IBM Corporation");
    groups[2].add(tmp);


    tmp = new ArrayList();
    tmp.add("SwingX");
    tmp.add("LGPL");
    tmp.add("Sun Microsystems");
    tmp.add("Copyright (c) 2005 IBM Corporation");
    groups[2].add(tmp);
    licenses.put("Misc Libraries",groups[2]);
    
    // The "All" list copies entry references in category order: 6 from groups[0], 1 from groups[1]
    // and 7 from groups[2], giving 14 entries that are shared with the category lists.
    groups[5] = new ArrayList();    
    groups[5].addAll(groups[0]);
    groups[5].addAll(groups[1]);
    groups[5].addAll(groups[2]);
    // HashMap keeps no insertion order, so code that iterates licenses sees the four keys "JDBC",
    // "Icons", "Misc Libraries" and "All" in an unspecified order.
    licenses.put("All",groups[5]);

    
    // frame is the owner; the icon comes from IconLoader, and the remaining arguments are the
    // strings, the credit array and the license map built above.
    AboutDialog dialog = new AboutDialog(
        frame,
       
        IconLoader.getIcon("MAIN_AQUA"),
        "About Aqua Data Studio",
        title,
        description,
        url,
        copyright,copyrightText,licenses);
	dialog.show();
  }
}
