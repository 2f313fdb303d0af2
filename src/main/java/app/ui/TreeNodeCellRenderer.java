/*
 * Renders nodes of the explain tree. ObjectNode and SpecialNode values get their own icon, the
 * tree font and a tooltip from their label, and the component is returned opaque.
 */
package app.ui;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;

public final class TreeNodeCellRenderer extends SpecialNodeRenderer
{
	public TreeNodeCellRenderer(ExplainTreeTable parent)
	{
		// Registering with the shared tooltip manager lets the tooltips set by the renderer
		// appear.
		ToolTipManager.sharedInstance().registerComponent(this);
	}

	@Override
	public final Component getTreeCellRendererComponent(JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean focused)
	{
		String sValue = tree.convertValueToText(value, selected, expanded, leaf, row, focused);
		setText(sValue);
		if (value instanceof ObjectNode)
		{
			ObjectNode node = (ObjectNode)value;
			setIcon(node.getIcon());
			setFont(tree.getFont());
			setToolTipText(node.getLabel());
			if (selected)
			{
				setBackground(UIManager.getColor("Tree.selectionBackground"));
				setForeground(UIManager.getColor("Tree.selectionForeground"));
			}
			else
			{
				setBackground(tree.getBackground());
				setForeground(tree.getForeground());
			}
		}
		else if (value instanceof SpecialNode)
		{
			SpecialNode node = (SpecialNode)value;
			setIcon(node.getIcon());
			setFont(tree.getFont());
			setToolTipText(node.getLabel());
			Color c = node.getColor();
			// Only a non-null node color changes the background.
			if (c != null)
				setBackground(c);
		}
		// Opaque, so the background set above is painted.
		setOpaque(true);
		return this;
	}
}
