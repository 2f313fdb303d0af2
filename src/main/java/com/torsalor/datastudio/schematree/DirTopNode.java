/*
 * Top node of the connection tree, labelled with rootLabel, whose children are DirRootNodes. The
 * first child is the local connections directory from AppConfig, followed by one child per mounted
 * folder read from the app settings. refresh builds and refreshes every root, then installs the
 * list in a single refreshChildren call. findLocalRoot finds the local root by its path,
 * disconnectChildren recursively disconnects connections, and createTableModel shows the roots in
 * a FolderNodeModel.
 */
package com.torsalor.datastudio.schematree;

import app.ui.MainFrame;
import app.ui.ChildrenNode;
import app.ui.AppConfig;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Properties;

import javax.swing.table.TableModel;

public class DirTopNode extends ChildrenNode {
   private String rootLabel;
   private MainFrame provider;


   public DirTopNode(MainFrame provider, String rootLabel) {
      super("top", null, Color.black,
            "TREE_CONN_SERVERGROUP",
            "TREE_CONN_SERVERGROUP",
            null);
      this.rootLabel = rootLabel;
      this.provider=provider;
   }

   @Override
   public String toString() {
      return rootLabel;
   }

   /**
    * Every child is cast to DirRootNode, so another child type throws ClassCastException. Returns
    * null when no root path matches; if several match, the last one wins.
    */
   public final DirRootNode findLocalRoot() {
      DirRootNode result = null;

      Enumeration e = children();
      String connectionsDir;
      connectionsDir = AppConfig.getConnectionsDir();

      while(e.hasMoreElements()) {
         DirRootNode root = (DirRootNode) e.nextElement();
         if(root.rootPath.equals(connectionsDir)) {
            result = root;
         }
      }

      return result;
   }

   @Override
   public final void refresh() {
      ArrayList newChildren=new ArrayList();


      DirRootNode localRoot;
      final String connectionsDir;

      //do local root first
      connectionsDir = AppConfig.getConnectionsDir();
      localRoot = new DirRootNode(provider, "Local Database Servers", connectionsDir);
      localRoot.owner=provider;
      // Each root is refreshed before it is added, so its subtree is loaded before the single
      // event fired at the end.
      localRoot.refresh();
      newChildren.add(localRoot);


      //do mounted roots
      Properties props=AppConfig.getSettings();
      ArrayList mounts=MountedConnectionFolder.loadMounts(props);
      MountedConnectionFolder mount;
      DirRootNode root;
      // loadMounts returns the mounts sorted by their saved number, so the tree follows that
      // order.
      for(Iterator itr=mounts.iterator(); itr.hasNext();) {
         mount=(MountedConnectionFolder)itr.next();
         root=new DirRootNode(provider, mount.mountName, mount.folderPath);
         root.owner=provider;
         root.refresh();
         newChildren.add(root);
      }

      refreshChildren(newChildren);//fire event at the end
   }




   /**
    * A null startNode starts at this node's own children. Recursion enters only DirFolderNode
    * children, DirConnectionNode children are disconnected, and other children are skipped.
    */
   public final void disconnectChildren(ChildrenNode startNode) {
      Object tree;
      ChildrenNode curNode;
      DirConnectionNode connection;
      for(Iterator itr=startNode == null ? childIterator() : startNode.childIterator(); itr.hasNext();){
         tree = itr.next();
         if(tree instanceof DirFolderNode) {
            curNode = (ChildrenNode) tree;
            disconnectChildren(curNode);
         } else if(tree instanceof DirConnectionNode) {
            connection = (DirConnectionNode) tree;
            connection.disconnect();
         }
      }
   }




   @Override
   public final TableModel createTableModel() {
      // Refreshes first so the table lists the roots from the current settings, then wraps the
      // same children list.
      refresh();
      return new FolderNodeModel(children);
   }

}
