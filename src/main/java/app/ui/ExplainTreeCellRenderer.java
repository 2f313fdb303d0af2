/*
 * Paints explain-plan tree rows. The text comes from the tree, and the icon, font and tooltip come
 * from the node. For plan nodes, the selection or tree colors are set first. Then the level,
 * colorCode and bestChild rules each overwrite them in turn when their flag is on, so the last
 * matching rule wins. One component is reused for every row.
 */
package app.ui;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;

/**
 * Renders AbstractPlanNode and SpecialNode nodes. Cost nodes can be recoloured according to the
 * critical-path settings.
 */
public final class ExplainTreeCellRenderer
 extends SpecialNodeRenderer
{
 /**
  * Supplies the enable flags and color pairs read during rendering; public and non-final, so it
  * can be replaced after construction.
  */
 public ExplainPlanTable
  settings = null;

 public ExplainTreeCellRenderer(
  ExplainPlanTable settings) {
  // Registration with the shared ToolTipManager is what lets the per-node tooltip text set below
  // appear.
  ToolTipManager.sharedInstance().registerComponent(this);
  this.settings = settings;
 }

 @Override
 public final Component getTreeCellRendererComponent(
  JTree tree,
  Object value,
  boolean selected,
  boolean expanded,
  boolean leaf,
  int row,
  boolean hasFocus) {
  setText(tree.
   convertValueToText(value, selected,
   expanded, leaf, row, hasFocus));

  // settings must be non-null whenever a AbstractPlanNode is rendered.
  if (value instanceof AbstractPlanNode) {
   AbstractPlanNode costtreenode = (AbstractPlanNode) value;
   setIcon(costtreenode.getIcon());
   setFont(tree.getFont());
   setToolTipText(costtreenode.getLabel());

   if (selected) {
    setBackground(UIManager.getColor("Tree.selectionBackground"));
    setForeground(UIManager.getColor("Tree.selectionForeground"));
   }
   else {
    setBackground(tree.getBackground());
    setForeground(tree.getForeground());
   }

   // Levels 1 to 3 pick a color pair; any other level keeps the earlier colors.
   if (settings.criticalOperEnabled) {
    if (costtreenode.level==1) {
     setBackground(settings.criticalOper1stBgColor);
     setForeground(settings.criticalOper1stFgColor);
    }
    else
     if (costtreenode.level==2) {
      setBackground(settings.criticalOper2ndBgColor);
      setForeground(settings.criticalOper2ndFgColor);
     }
     else
      if (costtreenode.level==3) {
       setBackground(settings.criticalOper3rdBgColor);
       setForeground(settings.criticalOper3rdFgColor);
      }
   }

   // Applied after the level rule, so level 1 with colorCode 2 ends with the 2nd node colors.
   if (settings.criticalNodeEnabled) {
    if (costtreenode.colorCode==1) {
     setBackground(settings.criticalNode1stBgColor);
     setForeground(settings.criticalNode1stFgColor);
    }
    else
     if (costtreenode.colorCode==2) {
      setBackground(settings.criticalNode2ndBgColor);
      setForeground(settings.criticalNode2ndFgColor);
     }
     else
      if (costtreenode.colorCode==3) {
       setBackground(settings.criticalNode3rdBgColor);
       setForeground(settings.criticalNode3rdFgColor);
      }
   }

   // Checked last, so a bestChild node shows path colors over any level or colorCode coloring.
   if (settings.criticalPathEnabled)
    if (costtreenode.bestChild) {
     setBackground(settings.criticalPathBgColor);
     setForeground(settings.criticalPathFgColor);
    }
  }
  else
   if (value instanceof SpecialNode) {
    SpecialNode nodeappearance = (SpecialNode) value;
    setIcon(nodeappearance.getIcon());
    setFont(tree.getFont());
    setToolTipText(nodeappearance.getLabel());

    // Without a node color the background is not set here, so it keeps what the previous call
    // left.
    if (nodeappearance.getColor() !=null)
     setBackground(nodeappearance.getColor());
   }

  // Without opacity, none of the background colors set above would be painted.
  setOpaque(true);
  return this;
 }
}
