package app.ui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

/**
 * One explain plan: the plan nodes as read, one per operator, each knowing its own id
 * and its parent's id. build links them into a tree under root.
 * sortable, expandable and expanded tell whether the plan carries cost, row and time figures.
 */
public final class ExplainPlanTree
{
	public AbstractPlanNode root = null;

	public boolean sortable = false;
	public boolean expandable = false;
	public boolean expanded = false;

	/** The nodes in the order they were added. */
	private ArrayList nodes = new ArrayList();

	public final void add(AbstractPlanNode node)
	{
		nodes.add(node);
	}

	/**
	 * Links every node under the node whose id is its parent id, in the order added. The first node
	 * without a parent among the nodes becomes root. Then each node loads its operator level, gets
	 * its node cost as a percentage of the plan's cost, the three most costly nodes are ranked 1 to
	 * 3 in colorCode, and the critical path is marked in bestChild: from root down, the child with
	 * the highest cost at each level.
	 */
	public final void build()
	{
		HashMap byId = new HashMap();
		for (int i = 0; i < nodes.size(); i++) {
			AbstractPlanNode node = (AbstractPlanNode) nodes.get(i);
			if (node.id != null && !byId.containsKey(node.id))
				byId.put(node.id, node);
		}

		root = null;
		for (int i = 0; i < nodes.size(); i++) {
			AbstractPlanNode node = (AbstractPlanNode) nodes.get(i);
			AbstractPlanNode parent = null;
			if (node.parentId != null)
				parent = (AbstractPlanNode) byId.get(node.parentId);
			if (parent != null && parent != node)
				parent.addChild(node);
			else if (root == null)
				root = node;
		}
		if (root == null)
			return;

		// The plan's cost: the root's subtree cost, else its own cost (which is cumulative where no
		// subtree cost is read).
		Double planCost = (root.totalCost != null) ? root.totalCost : root.nodeCost;
		for (int i = 0; i < nodes.size(); i++) {
			AbstractPlanNode node = (AbstractPlanNode) nodes.get(i);
			node.load();
			if (node.nodeCost != null) {
				if (planCost != null && planCost.doubleValue() > 0.0)
					node.costPercent = Double.valueOf(node.nodeCost.doubleValue() * 100.0 / planCost.doubleValue());
				else
					node.costPercent = Double.valueOf(0.0);
			}
		}

		ArrayList ranked = new ArrayList();
		for (int i = 0; i < nodes.size(); i++) {
			AbstractPlanNode node = (AbstractPlanNode) nodes.get(i);
			if (node.nodeCost != null && node.nodeCost.doubleValue() > 0.0)
				ranked.add(node);
		}
		Collections.sort(ranked, new Comparator() {
			public int compare(Object a, Object b) {
				return Double.compare(((AbstractPlanNode) b).nodeCost.doubleValue(), ((AbstractPlanNode) a).nodeCost.doubleValue());
			}
		});
		for (int i = 0; i < ranked.size() && i < 3; i++)
			((AbstractPlanNode) ranked.get(i)).colorCode = i + 1;

		AbstractPlanNode step = root;
		while (step != null) {
			step.bestChild = true;
			Object[] children = step.getChildArray();
			AbstractPlanNode best = null;
			double bestCost = -1.0;
			for (int i = 0; children != null && i < children.length; i++) {
				AbstractPlanNode child = (AbstractPlanNode) children[i];
				Double cost = (child.totalCost != null) ? child.totalCost : child.nodeCost;
				if (cost != null && cost.doubleValue() > bestCost) {
					best = child;
					bestCost = cost.doubleValue();
				}
			}
			step = best;
		}
	}

	/**
	 * Puts the columns of every node in the given order (see setHeaders); unnamed columns follow.
	 */
	public final void applyNames(String[] columnOrder)
	{
		for (int i = 0; i < nodes.size(); i++)
			((AbstractPlanNode) nodes.get(i)).setHeaders(columnOrder);
	}
}
