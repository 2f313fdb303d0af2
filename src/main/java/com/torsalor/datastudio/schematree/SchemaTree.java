/*
 * Shows server registrations, folders and per-database object nodes in a Swing tree that is both a
 * drag source and a drop target for its own drags. The constructor connects the default drag
 * source and a new drop target to this same object, binds Enter to toggling the selected node, and
 * opens the top two levels. A drag always starts from the current selection: connection and
 * database nodes send a structured payload at once, while other nodes supply a name text that is
 * sent at the end. A drop reads that payload back and treats its text as a registration file path.
 * It copies the file into the folder or root under the pointer and, for a move, removes the source
 * node and deletes the original file. The path helpers join the selected TreePath into ' / ' text
 * and turn slash-separated text back into an expanded selection.
 */
package com.torsalor.datastudio.schematree;

import app.ui.OptionDialogs;
import app.ui.FileCopier;
import app.ui.ChildrenNode;
import app.ui.ObjectTree;
import app.ui.SessionAwareListener;
import app.ui.ScriptNode;

import com.torsalor.datastudio.schematree.db2.DB2ColumnNode;
import com.torsalor.datastudio.schematree.db2.DB2FunctionNode;
import com.torsalor.datastudio.schematree.db2.DB2IndexNode;
import com.torsalor.datastudio.schematree.db2.DB2ParameterNode;
import com.torsalor.datastudio.schematree.db2.DB2ProcedureNode;
import com.torsalor.datastudio.schematree.db2.DB2SchemaNode;
import com.torsalor.datastudio.schematree.db2.DB2TableNode;
import com.torsalor.datastudio.schematree.db2.DB2ViewNode;
import com.torsalor.datastudio.schematree.generic.GenColumnNode;
import com.torsalor.datastudio.schematree.generic.GenSchemaNode;
import com.torsalor.datastudio.schematree.generic.GenTableNode;
import com.torsalor.datastudio.schematree.informix.InfColumnNode;
import com.torsalor.datastudio.schematree.informix.InfDatabaseNode;
import com.torsalor.datastudio.schematree.informix.InfFunctionNode;
import com.torsalor.datastudio.schematree.informix.InfIndexNode;
import com.torsalor.datastudio.schematree.informix.InfProcedureNode;
import com.torsalor.datastudio.schematree.informix.InfTableNode;
import com.torsalor.datastudio.schematree.informix.InfViewNode;
import com.torsalor.datastudio.schematree.mysql.MyColumnNode;
import com.torsalor.datastudio.schematree.mysql.MyDatabaseNode;
import com.torsalor.datastudio.schematree.mysql.MyIndexNode;
import com.torsalor.datastudio.schematree.mysql.MyTableNode;
import com.torsalor.datastudio.schematree.oracle.OraColumnNode;
import com.torsalor.datastudio.schematree.oracle.OraFunctionNode;
import com.torsalor.datastudio.schematree.oracle.OraIndexNode;
import com.torsalor.datastudio.schematree.oracle.OraPackFunctionNode;
import com.torsalor.datastudio.schematree.oracle.OraPackProcedureNode;
import com.torsalor.datastudio.schematree.oracle.OraParameterNode;
import com.torsalor.datastudio.schematree.oracle.OraProcedureNode;
import com.torsalor.datastudio.schematree.oracle.OraSchemaNode;
import com.torsalor.datastudio.schematree.oracle.OraTableNode;
import com.torsalor.datastudio.schematree.oracle.OraViewNode;
import com.torsalor.datastudio.schematree.postgresql.PGColumn73Node;
import com.torsalor.datastudio.schematree.postgresql.PGColumnNode;
import com.torsalor.datastudio.schematree.postgresql.PGDatabaseNode;
import com.torsalor.datastudio.schematree.postgresql.PGFunctionNode;
import com.torsalor.datastudio.schematree.postgresql.PGIndexNode;
import com.torsalor.datastudio.schematree.postgresql.PGTableNode;
import com.torsalor.datastudio.schematree.postgresql.PGView73Node;
import com.torsalor.datastudio.schematree.postgresql.PGViewNode;
import com.torsalor.datastudio.schematree.sqlserver.MSColumnNode;
import com.torsalor.datastudio.schematree.sqlserver.MSDatabaseNode;
import com.torsalor.datastudio.schematree.sqlserver.MSFunctionNode;
import com.torsalor.datastudio.schematree.sqlserver.MSIndexNode;
import com.torsalor.datastudio.schematree.sqlserver.MSParameterNode;
import com.torsalor.datastudio.schematree.sqlserver.MSProcedureNode;
import com.torsalor.datastudio.schematree.sqlserver.MSTableNode;
import com.torsalor.datastudio.schematree.sqlserver.MSViewNode;
import com.torsalor.datastudio.schematree.sybase.SybaseColumnNode;
import com.torsalor.datastudio.schematree.sybase.SybaseDatabaseNode;
import com.torsalor.datastudio.schematree.sybase.SybaseIndexNode;
import com.torsalor.datastudio.schematree.sybase.SybaseParameterNode;
import com.torsalor.datastudio.schematree.sybase.SybaseProcedureNode;
import com.torsalor.datastudio.schematree.sybase.SybaseTableNode;
import com.torsalor.datastudio.schematree.sybase.SybaseViewNode;
import com.torsalor.datastudio.schematree.sybaseany.SyAnyColumnNode;
import com.torsalor.datastudio.schematree.sybaseany.SyAnyDatabaseNode;
import com.torsalor.datastudio.schematree.sybaseany.SyAnyIndexNode;
import com.torsalor.datastudio.schematree.sybaseany.SyAnyParameterNode;
import com.torsalor.datastudio.schematree.sybaseany.SyAnyProcedureNode;
import com.torsalor.datastudio.schematree.sybaseany.SyAnyTableNode;
import com.torsalor.datastudio.schematree.sybaseany.SyAnyViewNode;

import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragGestureRecognizer;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.StringTokenizer;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

  /**
   * One instance is the gesture listener, the drag-source listener and the drop-target listener,
   * so a drag inside this tree is handled from start to drop by this class alone.
   */
  public class SchemaTree extends ObjectTree implements
    DragGestureListener, DragSourceListener,
    DropTargetListener
  {
    /**
     * Receives the "TREE_SCHEMA_OPEN" event when a script file node is activated, and supplies the
     * context for the dialogs shown in drop. Both uses dereference it, so it must be set before
     * either runs.
     */
    public SessionAwareListener schemaOpenListener = null;

    public SchemaTree(JPopupMenu popUpMenu, TreeModel model,
      SessionAwareListener listener)
    {
      super(popUpMenu,model);
      schemaOpenListener = listener;

      // Registering this tree with the default drag source makes dragGestureRecognized fire on a
      // drag gesture. Copy and move are both offered, and drop later tells them apart by the drop
      // action the user ends with.
      DragSource dragSource = DragSource.getDefaultDragSource();
      int ops = DnDConstants.ACTION_COPY_OR_MOVE;
      DragGestureRecognizer dragger = dragSource
        .createDefaultDragGestureRecognizer(this,ops,this);

      // Attaching the drop target with this as its listener routes drops onto the tree to the drop
      // method below.
      DropTarget dropTarget = new DropTarget(this,ops,this);
      // Hiding the DirTopNode root makes its registration roots, which are expanded next, show as
      // the top-level rows.
      setRootVisible( false );

      Action action = null;
      String actionName = "ACTION_ENTER";
      // Enter collapses the selected node if it is expanded and expands it otherwise; with no
      // selection it does nothing. The action name doubles as the input-map key that links the
      // keystroke to this action once both maps are filled.
      action = new AbstractAction( actionName )
      {
        public void actionPerformed( ActionEvent e )
        {
          ScriptNode selNode = getSelectedNode();

          if (selNode != null)
          {
            TreePath selPath =
              new TreePath( selNode.getPath() );
            if (isExpanded(selPath))
              collapsePath(selPath);
            else
              expandPath(selPath);
          }
        }
      };

      // Runs after the root is hidden, so the tree first appears with its visible top rows already
      // open.
      expandRootNodes();

      // The no-argument getInputMap is the focused-component map, so Enter toggles nodes only
      // while the tree has keyboard focus.
      getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), actionName);
      getActionMap().put( actionName, action );
    }


    /**
     * Expects the model root to be a DirTopNode whose every child is a DirRootNode; any other node
     * type at these levels fails the casts with a ClassCastException. Only these two levels are
     * expanded, and deeper nodes stay collapsed.
     */
    private void expandRootNodes()
    {
      // expand root
      DirTopNode root = (DirTopNode) getModel().getRoot();
      TreePath treePath = new TreePath(root.getPath());
      expandPath(treePath);

      // expand the root's child nodes
      Enumeration rootNodes = root.children();
      while ( rootNodes.hasMoreElements() )
      {
        DirRootNode dirRootNode = (DirRootNode) rootNodes.nextElement();
        treePath = new TreePath ( dirRootNode.getPath() );
        expandPath ( treePath );
      }
    }

    /**
     * Only DirScriptFileNode activation is acted on. The event's source is this tree, and the
     * activated node itself is not passed to the listener.
     */
    @Override
    public final void onNodeActivated( Object node )
    {
      if (node instanceof DirScriptFileNode)
      {
        ActionEvent e = new ActionEvent(this,0,"TREE_SCHEMA_OPEN");
        schemaOpenListener.actionPerformed(e);
      }
    }

    /**
     * Removes everything up to and including the first slash and trims the rest, so 'Servers /
     * Local' gives 'Local' and 'a/b/c' gives 'b/c'. Null, empty or slash-free input comes back
     * unchanged, as does input for which any exception is thrown.
     */
    public final static String stripRootSegment(String in)
    {
      if (in == null || in.length() == 0) return in;

      try
      {
        int z;

        if ((z=in.indexOf("/")) < 0) return in;

        return in.substring(z+1).trim();
      }
      catch (Exception x)
      {
        return in;
      }
    }

    /**
     * Joins the toString of each node on the selected path with ' / '. For [Root, Servers, db1] it
     * gives 'Root / Servers / db1', or 'Servers / db1' when removeInitialSlash is true and the
     * first node is skipped. A separator follows every part but the last, so skipping the first
     * part leaves no leading separator. It needs a current selection, as getSelectionPath() is
     * used directly.
     */
    public final String getSelectionText(boolean removeInitialSlash)
    {
      Object parts[] = getSelectionPath().getPath();
      StringBuffer sb = new StringBuffer("");

      if (parts != null && parts.length > 0)
      {
        for (int i = 0; i < parts.length; i++)
        {
          String part = parts[i].toString();
          if (removeInitialSlash && i == 0) continue;

          sb.append(part);
          if (i < parts.length-1) sb.append(" / ");
        }
      }
      return sb.toString();
    }

    /**
     * Uses the same joining as getSelectionText but stops one node short, so [Root, Servers, db1]
     * gives 'Root / Servers'. A one-node path gives an empty string.
     */
    public final String getParentPathText()
    {
      // returns the full path to the parent of the selected item

      Object parts[] = getSelectionPath().getPath();
      StringBuffer sb = new StringBuffer("");

      if (parts != null && parts.length > 0)
      {
        for (int i = 0; i < parts.length-1; i++)
        {
          sb.append(parts[i].toString());
          if (i < parts.length-2) sb.append(" / ");
        }
      }
      return sb.toString();
    }

    /**
     * Splits the text on '/' and trims each segment, so 'Root / Servers / db1' gives three tokens.
     * The first token must match the root, or nothing is expanded or selected. Each later token is
     * looked up with findChild under the node matched before it. Every match except the last is
     * refreshed when it is a ChildrenNode and then expanded, so its children are current before
     * the next token is searched among them. Finally the chain of matched nodes becomes the
     * selection.
     */
    @Override
    public final void expandToPath(String treePath)
    {
      TreeNode root = (TreeNode) getModel().getRoot();
      ArrayList arrPath = new ArrayList();
      TreeNode parent = root;

      // break the path into its parts
      StringTokenizer st = new StringTokenizer(treePath,"/",false);
      ArrayList arrTokens = new ArrayList();

      while( st.hasMoreTokens() )
        arrTokens.add(st.nextToken().trim());

      // the first part must match the root
      if (arrTokens.size() <= 0) return;
      String firstToken = (String) arrTokens.get(0);
      // The root's text is compared exactly, with no trimming or case folding, against the first
      // trimmed token, so a root labelled ' Root' never matches.
      if (root.toString() == null) return;
      if (! root.toString().equals(firstToken) ) return;

      // store every segment in the path
      arrPath.add(parent);

      // loop through each part one by one.
      // This loop traverses the tree from top to bottom
      for (int i = 1; i < arrTokens.size(); i++)
      {
        String token = (String) arrTokens.get(i);
        // A token with no matching child adds nothing to the path that is expanded and selected.
        TreeNode child = findChild(parent,token);
        parent = child;
        if (child == null) continue;

        // expand this node and add it
        if (parent instanceof ChildrenNode && i < arrTokens.size()-1)
          ((ChildrenNode) parent).refresh();

        arrPath.add(parent);

        // Each growing prefix of matched nodes is expanded in turn; the node for the last token is
        // added to the selection but left collapsed.
        TreePath tp = new TreePath(arrPath.toArray(new Object[arrPath.size()]));
        if (i < arrTokens.size()-1) this.expandPath(tp);

      }

      // select the path of nodes
      setSelectionPath(new TreePath(arrPath.toArray(new Object[arrPath.size()])));
    }

    /**
     * The dragged node is always the current selection, and the branch order decides what is
     * dragged. The final ScriptNode branch catches every node not matched above, so new node types
     * must go before it. Subclasses must go before their superclasses.
     */
    public void dragGestureRecognized(DragGestureEvent dge)
    {
      // The trigger event is read only for the Alt key, which sets needsSeparator on the text
      // payload built at the end.
      InputEvent ev = dge.getTriggerEvent();

      ScriptNode node = getSelectedNode();
      String dragText = null;
      String prefix = "";

      // With nothing selected no drag starts, because the dragged node is always taken from the
      // selection.
      if (node == null) return;

      // A connection node starts its own drag carrying its name, the parent and selection path
      // texts and its path field. dragText stays null, so the shared text drag at the end is
      // skipped for this node.
      if ( node instanceof DirConnectionNode )
      {
        DirConnectionNode treeNode = (DirConnectionNode) node;
        prefix = treeNode.file.getAbsolutePath();

        // used for dragging a server registration file to a different location to move it
        SchemaTreeDnD dnd = new SchemaTreeDnD(treeNode.name, getParentPathText(), getSelectionText(false), treeNode.path);

        SchemaTreeDnDTransferable transferable = new SchemaTreeDnDTransferable(dnd);
        dge.startDrag(DragSource.DefaultMoveDrop, transferable, this);
      }
      else if (node instanceof MSDatabaseNode)
      {
        // Each vendor's database node likewise starts a drag at once, with its database name and
        // an empty path, and bypasses the shared text drag.
        MSDatabaseNode treeNode = (MSDatabaseNode) node;

        SchemaTreeDnD dnd = new SchemaTreeDnD(treeNode.databaseName, getParentPathText(), getSelectionText(false), "");
        SchemaTreeDnDTransferable transferable = new SchemaTreeDnDTransferable(dnd);
        dge.startDrag(DragSource.DefaultMoveDrop, transferable, this);
      }
      else if (node instanceof InfDatabaseNode)
      {
        InfDatabaseNode treeNode = (InfDatabaseNode) node;

        SchemaTreeDnD dnd = new SchemaTreeDnD(treeNode.databaseName, getParentPathText(), getSelectionText(false), "");
        SchemaTreeDnDTransferable transferable = new SchemaTreeDnDTransferable(dnd);
        dge.startDrag(DragSource.DefaultMoveDrop, transferable, this);
      }
      else if (node instanceof MyDatabaseNode)
      {
        MyDatabaseNode treeNode = (MyDatabaseNode) node;

        SchemaTreeDnD dnd = new SchemaTreeDnD(treeNode.database, getParentPathText(), getSelectionText(false), "");
        SchemaTreeDnDTransferable transferable = new SchemaTreeDnDTransferable(dnd);
        dge.startDrag(DragSource.DefaultMoveDrop, transferable, this);
      }
      else if (node instanceof PGDatabaseNode)
      {
        PGDatabaseNode treeNode = (PGDatabaseNode) node;

        SchemaTreeDnD dnd = new SchemaTreeDnD(treeNode.name, getParentPathText(), getSelectionText(false), "");
        SchemaTreeDnDTransferable transferable = new SchemaTreeDnDTransferable(dnd);
        dge.startDrag(DragSource.DefaultMoveDrop, transferable, this);
      }
      else if (node instanceof SybaseDatabaseNode)
      {
        SybaseDatabaseNode treeNode = (SybaseDatabaseNode) node;

        SchemaTreeDnD dnd = new SchemaTreeDnD(treeNode.database, getParentPathText(), getSelectionText(false), "");
        SchemaTreeDnDTransferable transferable = new SchemaTreeDnDTransferable(dnd);
        dge.startDrag(DragSource.DefaultMoveDrop, transferable, this);
      }
      else if (node instanceof SyAnyDatabaseNode)
      {
        SyAnyDatabaseNode treeNode = (SyAnyDatabaseNode) node;

        SchemaTreeDnD dnd = new SchemaTreeDnD(treeNode.databaseName, getParentPathText(), getSelectionText(false), "");
        SchemaTreeDnDTransferable transferable = new SchemaTreeDnDTransferable(dnd);
        dge.startDrag(DragSource.DefaultMoveDrop, transferable, this);
      }
      else if ( node instanceof DB2SchemaNode )
      {

        // From here on, the schema, column, table, view, procedure, function, parameter and index
        // branches only choose the text to drag, each from the node type's own name field. The
        // drag itself starts once, after the chain.
        DB2SchemaNode treeNode = (DB2SchemaNode) node;
        // The DB2 schema drag uses the selected node's own displayed name.
        dragText = treeNode.toString();
      }
      else if (node instanceof GenSchemaNode)
      {
        GenSchemaNode treeNode = (GenSchemaNode) node;
        dragText = treeNode.schemaName;
      }
      else if (node instanceof OraSchemaNode)
      {
        OraSchemaNode treeNode = (OraSchemaNode) node;
        dragText = treeNode.schemaName;
      }
      else if ( node instanceof DB2ColumnNode )
      {
        DB2ColumnNode treeNode = (DB2ColumnNode) node;
        dragText = treeNode.columnName;
      }
      else if ( node instanceof GenColumnNode )
      {
        GenColumnNode treeNode = (GenColumnNode) node;
        dragText = treeNode.columnName;
      }
      else if (node instanceof InfColumnNode)
      {
        InfColumnNode treeNode = (InfColumnNode) node;
        dragText = treeNode.columnName;
      }
      else if (node instanceof MyColumnNode)
      {
        MyColumnNode treeNode = (MyColumnNode) node;
        dragText = treeNode.columnName;
      }
      else if (node instanceof OraColumnNode)
      {
        OraColumnNode treeNode = (OraColumnNode) node;
        dragText = treeNode.columnName;
      }
      else if ( node instanceof PGColumnNode )
      {
        PGColumnNode treeNode = (PGColumnNode) node;
        dragText =  treeNode.columnName;
      }
      else if (node instanceof PGColumn73Node)
      {
        PGColumn73Node treeNode = (PGColumn73Node) node;
        dragText = treeNode.columnName;
      }
      else if (node instanceof MSColumnNode)
      {
        MSColumnNode treeNode = (MSColumnNode) node;
        dragText = treeNode.columnName;
      }
      else if (node instanceof SybaseColumnNode)
      {
        SybaseColumnNode treeNode = (SybaseColumnNode) node;
        dragText = treeNode.columnName;
      }
      else if (node instanceof SyAnyColumnNode)
      {
        SyAnyColumnNode treeNode = (SyAnyColumnNode) node;
        dragText = treeNode.columnName;
      }
      else if ( node instanceof DB2TableNode )
      {
        DB2TableNode treeNode = (DB2TableNode) node;
        dragText = treeNode.tableName;
      }
      else if ( node instanceof GenTableNode )
      {
        GenTableNode treeNode = (GenTableNode) node;
        dragText = treeNode.tableName;
      }
      else if (node instanceof InfTableNode)
      {
        InfTableNode treeNode = (InfTableNode) node;
        dragText = treeNode.tableName;
      }
      else if (node instanceof MyTableNode)
      {
        MyTableNode treeNode = (MyTableNode) node;
        dragText = treeNode.tableName;
      }
      else if (node instanceof OraTableNode)
      {
        OraTableNode treeNode = (OraTableNode) node;
        dragText = treeNode.tableName;
      }
      else if ( node instanceof PGTableNode )
      {
        PGTableNode treeNode = (PGTableNode) node;
        dragText = treeNode.name;
      }
      else if (node instanceof MSTableNode)
      {
        MSTableNode treeNode = (MSTableNode) node;
        dragText = treeNode.tableName;
      }
      else if (node instanceof SybaseTableNode)
      {
        SybaseTableNode treeNode = (SybaseTableNode) node;
        dragText = treeNode.tableName;
      }
      else if (node instanceof SyAnyTableNode)
      {
        SyAnyTableNode treeNode = (SyAnyTableNode) node;
        dragText = treeNode.name;
      }
      else if ( node instanceof DB2ViewNode )
      {
        DB2ViewNode treeNode = (DB2ViewNode) node;
        dragText = treeNode.viewName;
      }
      else if (node instanceof InfViewNode)
      {
        InfViewNode treeNode = (InfViewNode) node;
        dragText = treeNode.viewName;
      }
      else if (node instanceof OraViewNode)
      {
        OraViewNode treeNode = (OraViewNode) node;
        dragText = treeNode.viewName;
      }
      else if ( node instanceof PGViewNode )
      {
        PGViewNode treeNode = (PGViewNode) node;
        dragText = treeNode.viewName;
      }
      else if (node instanceof PGView73Node)
      {
        PGView73Node treeNode = (PGView73Node) node;
        dragText = treeNode.viewName;
      }
      else if (node instanceof MSViewNode)
      {
        MSViewNode treeNode = (MSViewNode) node;
        dragText = treeNode.name;
      }
      else if (node instanceof SybaseViewNode)
      {
        SybaseViewNode treeNode = (SybaseViewNode) node;
        dragText = treeNode.viewName;
      }
      else if (node instanceof SyAnyViewNode)
      {
        SyAnyViewNode treeNode = (SyAnyViewNode) node;
        dragText = treeNode.name;
      }
      else if ( node instanceof DB2ProcedureNode )
      {
        DB2ProcedureNode treeNode = (DB2ProcedureNode) node;
        dragText = treeNode.procName;
      }
      else if (node instanceof InfProcedureNode)
      {
        InfProcedureNode treeNode = (InfProcedureNode) node;
        dragText = treeNode.name;
      }
      else if (node instanceof OraProcedureNode)
      {
        OraProcedureNode treeNode = (OraProcedureNode) node;
        dragText = treeNode.procedureName;
      }
      else if (node instanceof OraPackProcedureNode)
      {
        OraPackProcedureNode treeNode = (OraPackProcedureNode) node;
        dragText = treeNode.procedureName;
      }
      else if (node instanceof MSProcedureNode)
      {
        MSProcedureNode treeNode = (MSProcedureNode) node;
        dragText = treeNode.procedureName;
      }
      else if (node instanceof SybaseProcedureNode)
      {
        SybaseProcedureNode treeNode = (SybaseProcedureNode) node;
        dragText = treeNode.procedureName;
      }
      else if (node instanceof SyAnyProcedureNode)
      {
        SyAnyProcedureNode treeNode = (SyAnyProcedureNode) node;
        dragText = treeNode.procedureName;
      }
      else if ( node instanceof DB2FunctionNode )
      {
        DB2FunctionNode treeNode = (DB2FunctionNode) node;
        dragText = treeNode.displayName;
      }
      else if (node instanceof InfFunctionNode)
      {
        InfFunctionNode treeNode = (InfFunctionNode) node;
        dragText = treeNode.functionName;
      }
      else if (node instanceof OraFunctionNode)
      {
        OraFunctionNode treeNode = (OraFunctionNode) node;
        dragText = treeNode.functionName;
      }
      else if (node instanceof OraPackFunctionNode)
      {
        OraPackFunctionNode treeNode = (OraPackFunctionNode) node;
        dragText = treeNode.name;
      }
      else if ( node instanceof PGFunctionNode )
      {
        PGFunctionNode treeNode = (PGFunctionNode) node;
        dragText = treeNode.name;
      }
      else if (node instanceof PGFunctionNode)
      {
        PGFunctionNode treeNode = (PGFunctionNode) node;
        dragText = treeNode.name;
      }
      else if (node instanceof MSFunctionNode)
      {
        MSFunctionNode treeNode = (MSFunctionNode) node;
        dragText = treeNode.functionName;
      }
      else if ( node instanceof DB2ParameterNode )
      {
        DB2ParameterNode treeNode = (DB2ParameterNode) node;
        dragText = treeNode.text;
      }
      else if (node instanceof OraParameterNode)
      {
        OraParameterNode treeNode = (OraParameterNode) node;
        dragText = treeNode.label;
      }
      else if (node instanceof MSParameterNode)
      {
        MSParameterNode treeNode = (MSParameterNode) node;
        dragText = treeNode.parameterName;
      }
      else if (node instanceof SybaseParameterNode)
      {
        SybaseParameterNode treeNode = (SybaseParameterNode) node;
        dragText = treeNode.parameterName;
      }
      else if (node instanceof SyAnyParameterNode)
      {
        SyAnyParameterNode treeNode = (SyAnyParameterNode) node;
        dragText = treeNode.parameterName;
      }
      else if ( node instanceof DB2IndexNode )
      {
        DB2IndexNode treeNode = (DB2IndexNode) node;
        dragText = treeNode.label;
      }
      else if (node instanceof OraIndexNode)
      {
        OraIndexNode treeNode = (OraIndexNode) node;
        dragText = treeNode.indexName;
      }
      else if (node instanceof MSIndexNode)
      {
        MSIndexNode treeNode = (MSIndexNode) node;
        dragText = treeNode.indexName;
      }
      else if (node instanceof SybaseIndexNode)
      {
        SybaseIndexNode treeNode = (SybaseIndexNode) node;
        dragText = treeNode.indexName;
      }
      else if (node instanceof SyAnyIndexNode)
      {
        SyAnyIndexNode treeNode = (SyAnyIndexNode) node;
        dragText = treeNode.indexName;
      }
      else if ( node instanceof PGIndexNode )
      {
        PGIndexNode treeNode = (PGIndexNode) node;
        dragText = treeNode.tableName;
      }
      else if (node instanceof MyIndexNode)
      {
        MyIndexNode treeNode = (MyIndexNode) node;
        dragText = treeNode.indexName;
      }
      else if (node instanceof InfIndexNode)
      {
        InfIndexNode treeNode = (InfIndexNode) node;
        dragText = treeNode.indexName;
      }
      else if (node instanceof ScriptNode)
      {
        ScriptNode treeNode = node;
        dragText = treeNode.toString();
      }

      // Shared drag for every text-only branch. prefix is assigned only in the connection branch,
      // which never gets here, so realPath is dragText itself. For a column node the payload
      // carries the column name, the parent path text and the full selection text.
      if (dragText != null)
      {
        String realPath = prefix + dragText;
        SchemaTreeDnD dnd = new SchemaTreeDnD(dragText, getParentPathText(), getSelectionText(false), realPath);
        // Records whether Alt was held at the gesture; what the flag changes is up to whoever
        // receives the payload.
        dnd.needsSeparator = ev.isAltDown();
        SchemaTreeDnDTransferable transferable = new SchemaTreeDnDTransferable(dnd);
        dge.startDrag(DragSource.DefaultMoveDrop,transferable,this);
      }
    }

    /**
     * The drag-source callbacks are empty. The tree adds no feedback of its own during its drags
     * and does nothing when a drag ends, because drop performs the whole copy or move.
     */
    public void dragEnter(DragSourceDragEvent dsde)
    {
    }

    public void dragOver(DragSourceDragEvent dsde)
    {
    }

    public void dropActionChanged(DragSourceDragEvent dsde)
    {
    }

    public void dragExit(DragSourceEvent dse)
    {
    }

    public void dragDropEnd(DragSourceDropEvent dse)
    {
    }

    /**
     * The drop-target callbacks are empty, so no drag over the tree is turned away early; every
     * check is made in drop.
     */
    public void dragEnter(DropTargetDragEvent dtde)
    {
    }

    public void dragOver(DropTargetDragEvent event)
    {
    }

    public void dropActionChanged(DropTargetDragEvent dtde)
    {
    }

    public void dragExit(DropTargetEvent dte)
    {
    }

    /**
     * Accepts only a registration file dropped on a folder or root node. Any other drop is
     * completed as failed or ignored.
     */
    public void drop(DropTargetDropEvent event)
    {
      try
      {
        DataFlavor stringFlavor = DataFlavor.stringFlavor;
        Transferable tr = event.getTransferable();
        String text = "";
        // moveSemantics is set only from the drop action after acceptance. action is passed to
        // both dialogs and is named in the copy-failure message.
        boolean moveSemantics = false;
        String action = "Copy";

        // Flavors are tried in order: the local SchemaTreeDnD flavor, then the non-local one, then
        // plain string. A SchemaTreeDnD payload yields its text field, and a plain text drop
        // yields the string itself.
        if(event.isDataFlavorSupported(
          SchemaTreeDnDTransferable.localFlavor))
        {
          SchemaTreeDnD dnd = (SchemaTreeDnD) tr.getTransferData(SchemaTreeDnDTransferable.localFlavor);
          text = dnd.text;
        }
        else if(event.isDataFlavorSupported(SchemaTreeDnDTransferable.nonLocalFlavor))
        {
          SchemaTreeDnD dnd = (SchemaTreeDnD) tr.getTransferData(SchemaTreeDnDTransferable.nonLocalFlavor);
          text = dnd.text;
        }
        else if(event.isDataFlavorSupported(stringFlavor))
        {
          text = (String) tr.getTransferData(stringFlavor);
        }

        // Empty text, or no supported flavor, returns before acceptDrop, so such a drop is neither
        // accepted nor completed.
        if (text == null || text.length() == 0) return;

        // The drop is accepted before its source and target are checked, so each rejection below
        // ends with dropComplete(false) instead of a reject.
        event.acceptDrop(DnDConstants.ACTION_COPY_OR_MOVE);

        // Only ACTION_MOVE leads to the source node being removed and its file deleted after the
        // copy; every other action leaves the original in place.
        if(event.getDropAction() == DnDConstants.ACTION_MOVE)
        {
          action = "Move";
          moveSemantics = true;
        }
        else
        {
          // any other drop action copies
          action = "Copy";
        }

        Point ploc = event.getLocation();

        int x = (int)ploc.getX();
        int y = (int)ploc.getY();

        // destinationPath is the node under the pointer. delPath is read now, before the selection
        // is moved to the destination further down, because the dragged node is the selection from
        // the drag and the move step needs it.
        TreePath destinationPath = getPathForLocation(x,y);
        TreePath delPath = getSelectionPath();
        Object endNodeObj;

        // only an existing server registration file, dragged from a connection node
        // and dropped on a folder or root node, is accepted
        File f = new File(text);
        // The text is treated as a file path. Dropping an existing registration file from a
        // connection node onto a folder passes every check. The same drop onto a table node, onto
        // empty space where the destination is null, or with text that names no existing file
        // fails.
        boolean canDrop = f.exists() && destinationPath != null && delPath != null;
        // The source is taken from the selection, not from the payload, so the selected node must
        // be a connection node even when the text names a real file.
        if (canDrop && !(delPath.getLastPathComponent() instanceof DirConnectionNode))
        {
          event.dropComplete(false);
          return;
        }
        if (!canDrop ||
          !((endNodeObj = destinationPath.getLastPathComponent()) instanceof DirFolderNode ||
            endNodeObj instanceof DirRootNode )
          )
        {
          // Any exception while completing the rejected drop is ignored, and the method returns
          // either way.
          try
          {
            event.dropComplete(false);
          }
          catch (Exception e)
          {
          }
          return;
        }

        File destFileNew = null;
        // Both accepted target types are used as ChildrenNode, so each must stay a ChildrenNode
        // subclass.
        ChildrenNode parentNode = (ChildrenNode) endNodeObj;
        // Only DirFolderNode and DirRootNode reach this point, and each supplies the directory to
        // copy into: the folder's dir or the root's root.
        if ( endNodeObj instanceof DirFolderNode ) {
          DirFolderNode node = (DirFolderNode) endNodeObj;
          // file this is dropped on
          destFileNew = node.dir;
        } else if ( endNodeObj instanceof DirRootNode ) {
          DirRootNode node = (DirRootNode) endNodeObj;
          // file this is dropped on
          destFileNew = node.root;
        }

        // A file with the same name already in the target directory stops the drop, so nothing is
        // overwritten. This also stops a copy or move onto the folder that already holds the file.
        File fNewDropFile = new File(destFileNew,f.getName());
        if ( fNewDropFile.exists() ) {
          // show a message and return
          OptionDialogs.showMessage( schemaOpenListener.getContext(), "Server registration already exists.", action, 1);
          event.dropComplete(false);
          return;
        }

        // now copy that file to the new location
        try {
          // Any exception from the copy is shown with its message and fails the drop before the
          // tree or the source is touched, so a failed move keeps the original.
          FileCopier.copyFile(f,destFileNew);
        } catch ( Exception e ) {
          OptionDialogs.showMessage( schemaOpenListener.getContext(), "The '" + action + "' command failed: " + e.getMessage(), action, 0);
          event.dropComplete(false);
          return;
        }

        // The target is selected and refreshed before it is expanded, so the copied registration
        // is among its children when it opens.
        setSelectionPath(destinationPath);
        parentNode.refresh(); // reflect changes from disk in the tree
        expandPath(destinationPath);

        // now remove the node
        if (moveSemantics) {
          // The cast holds because the source was checked to be a DirConnectionNode. The node is
          // disconnected first, then removed from its parent in the tree, and only then is its
          // original file deleted.
          DirConnectionNode dragConnectionNode = (DirConnectionNode) delPath.getLastPathComponent();
          dragConnectionNode.disconnect();
          // remove from tree view
          ChildrenNode oldParent = (ChildrenNode) dragConnectionNode.getParent(); // my parent
          oldParent.removeChild(dragConnectionNode);
          f.delete(); // now delete the original registration
        }

        // Reached only after the copy and, for a move, after the source node and file are removed.
        event.dropComplete(true);
      }
      catch (IOException io)
      {
        // Failures while reading the transfer data are printed here; any other runtime exception
        // is not caught by this method.
        io.printStackTrace();
      }
      catch (UnsupportedFlavorException ufe)
      {
        ufe.printStackTrace();
      }
    }
  }
