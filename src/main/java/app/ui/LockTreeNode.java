/*
 * Holds one row of a lock tree-table: either a session node or a lock node backed by a LockInfo
 * record. Each node builds its own list of fourteen column definitions. The column methods read
 * that list by index for header, class and width, while columnValue maps the same indexes onto
 * LockInfo fields. Children are gathered in the public children list through addChild. The label,
 * text and icon come from the LockInfo and the connection flag.
 */
package app.ui;

import java.awt.Color;

import javax.swing.Icon;

public final class LockTreeNode implements SpecialNode
{
  public Integer sessionId=null;

  //node type
  public boolean connectionNode = false;
  /**
   * Filled from lockInfo.lockType on the first getLabel call and kept from then on.
   */
  private String lockType=null;

  //child node data
  public java.util.ArrayList children = new java.util.ArrayList();

  /**
   * Index i in this list must match branch i of columnValue, so adding or moving a column means
   * changing both places.
   */
  private java.util.ArrayList columns = new java.util.ArrayList();
  public LockInfo lockInfo=null;

  public LockTreeNode(Integer inSessionId, Integer inAutoLockId, LockInfo inLockInfo) {
    // Column 0 is typed ColumnTreeModel.class, unlike the thirteen String columns that follow it.
    columns.add(new ValueColumn("Session / Lock", 220, ColumnTreeModel.class, false));
    columns.add(new ValueColumn("Session ID", 75, String.class, false));
    columns.add(new ValueColumn("AUDID", 75, String.class, false));            
    columns.add(new ValueColumn("User", 90, String.class, false));
    columns.add(new ValueColumn("Lock Type", 110, String.class, false));
    columns.add(new ValueColumn("Mode Held", 75, String.class, false));
    columns.add(new ValueColumn("Mode Request", 75, String.class, false));
    columns.add(new ValueColumn("Command", 90, String.class, false));
    columns.add(new ValueColumn("Object Type", 75, String.class, false));
    columns.add(new ValueColumn("Owner", 75, String.class, false));
    columns.add(new ValueColumn("Object Name", 75, String.class, false));
    columns.add(new ValueColumn("Blocking", 75, String.class, false));
    columns.add(new ValueColumn("OS User", 90, String.class, false));
    columns.add(new ValueColumn("Machine Name", 90, String.class, false));

    init(inSessionId,inAutoLockId,inLockInfo);
  }

  /**
   * Builds the same columns as the other constructor and then sets the flag that makes this a
   * session node; init leaves the flag alone.
   */
  public LockTreeNode(Integer inSessionId, Integer inAutoLockId, LockInfo inLockInfo, boolean connFlag) {
    columns.add(new ValueColumn("Session / Lock", 220, ColumnTreeModel.class, false));
    columns.add(new ValueColumn("Session ID", 75, String.class, false));
    columns.add(new ValueColumn("AUDID", 75, String.class, false));            
    columns.add(new ValueColumn("User", 90, String.class, false));
    columns.add(new ValueColumn("Lock Type", 110, String.class, false));
    columns.add(new ValueColumn("Mode Held", 75, String.class, false));
    columns.add(new ValueColumn("Mode Request", 75, String.class, false));
    columns.add(new ValueColumn("Command", 90, String.class, false));
    columns.add(new ValueColumn("Object Type", 75, String.class, false));
    columns.add(new ValueColumn("Owner", 75, String.class, false));
    columns.add(new ValueColumn("Object Name", 75, String.class, false));
    columns.add(new ValueColumn("Blocking", 75, String.class, false));
    columns.add(new ValueColumn("OS User", 90, String.class, false));
    columns.add(new ValueColumn("Machine Name", 90, String.class, false));

    init(inSessionId,inAutoLockId,inLockInfo);
    connectionNode=connFlag;
  }

  private void init(Integer inSessionId, Integer inAutoLockId, LockInfo inLockInfo) {
    this.sessionId=inSessionId;
    this.lockInfo = inLockInfo;
  }
  
  ////////////////////////////////////////////////////////////////////////////

  public final String getLabel() {
    // The first call copies the lock type into the cache, so later changes to lockInfo do not
    // change the label; lockInfo must be set by then.
    if(lockType == null) {
      lockType = lockInfo.lockType;
    }
    return lockType;
  }

  public final Color getColor() {
    return Color.white;
  }


  @Override
  public final String toString() {
    // A node without LockInfo renders as an empty string.
    if(lockInfo != null) {
      return lockInfo.label;
    }
    return "";
  }

  public final Icon getIcon() {
      // Session nodes always get the session icon. Otherwise blockingOthers chooses the icon by an
      // exact-case match on Blocking or Blocked, and null or any other text gives the plain lock
      // icon.
      if ( connectionNode )
        return IconLoader.getIcon("TREE_CONN_SESSION");
      else if (lockInfo.blockingOthers != null && lockInfo.blockingOthers.equals("Blocking"))
        return IconLoader.getIcon("MENU_LOCKBLOCKING");        
      else if (lockInfo.blockingOthers != null && lockInfo.blockingOthers.equals("Blocked"))
      	return IconLoader.getIcon("MENU_LOCKBLOCKED");
      else
        return IconLoader.getIcon("MENU_LOCK");
 
  }
  
   ////////////////////////////////////////////////////////////////////////////

  public final void addChild(LockTreeNode child) {
    // Appends without checking for duplicates.
    children.add(child);
  }

  /////////////////////////////

  
  public final int columnCount() {
    return columns.size();
  }

  public final String columnName(int columnIdx) {
    ValueColumn col = (ValueColumn)columns.get(columnIdx);
    return (String)col.getHeaderValue();
  }

  public final Class columnClass(final int columnIdx) {
    ValueColumn col = (ValueColumn)columns.get(columnIdx);
    // An index outside 0..13 throws from the list lookup.
    return (Class)col.value;
  }

  public final int columnWidth(final int columnIdx) {
    ValueColumn col = (ValueColumn)columns.get(columnIdx);
    return col.getPreferredWidth();
  }
   ///

  public final Object columnValue(final int columnIdx) {
    // Returns null when lockInfo is null or the index is outside 0..13; for example, index 11
    // yields blockingOthers, the same text that getIcon tests.
    Object o = null;
    if(lockInfo != null) {
      if(columnIdx==0) {
        o = lockInfo.label;
      }
      else if (columnIdx==1) {
        o = lockInfo.sid; 
      }
      else if (columnIdx==2) {
        o = lockInfo.audsid;        
      }
      else if (columnIdx==3) {
        o = lockInfo.username;
      }
      else if(columnIdx==4) {
        o = lockInfo.lockType;
      }
      else if(columnIdx==5) {
        o = lockInfo.modeHeld;
      }
      else if (columnIdx==6) {
        o = lockInfo.modeRequested;        
      }
      else if (columnIdx==7) {
        o = lockInfo.command;
      }
      else if (columnIdx==8) {
        o = lockInfo.objectType;
      }
      else if (columnIdx==9) {
        o = lockInfo.owner;
      }
      else if(columnIdx==10) {
        o = lockInfo.objectName;
      }
      else if(columnIdx==11) {
        o = lockInfo.blockingOthers;
      }
      else if(columnIdx==12) {
        o = lockInfo.osUser;
      }
      else if (columnIdx==13) {
        o = lockInfo.machine;        
      } 
      }
    
    return o;
  }
 ////////////////////////////////////////////////////////////////////////////

}
