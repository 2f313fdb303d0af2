package app.ui;

import java.text.DecimalFormat;
import java.util.ArrayList;

import javax.swing.Icon;

/**
 * One node of an explain plan: its own id and its parent's id, the operation label, the costs,
 * the marks ExplainPlanTree sets when it builds the plan, and the child
 * nodes. Subclasses hold one vendor's columns (getChildren) and the values shown in them.
 */
public abstract class AbstractPlanNode
{
	public Integer id;
	public Integer parentId;
	public String label;
	/** Cost of the subtree under and including this node. */
	public Double totalCost;
	/** Cost of this operation alone. */
	public Double nodeCost;
	/** nodeCost as a percentage of the plan's cost. */
	public Double costPercent;
	/** 1 to 3 for the operations treated as critical, 0 for the others. */
	public int level = 0;
	/** 1 to 3 for the three costliest nodes of the plan, 0 for the others. */
	public int colorCode = 0;
	/** Set on the nodes of the plan's costliest path. */
	public boolean bestChild = false;

	protected final DecimalFormat costFormat = new DecimalFormat("###0.######");
	protected final DecimalFormat percentFormat = new DecimalFormat("##0.00");

	private final ArrayList childNodes = new ArrayList();

	public AbstractPlanNode(Integer id, Integer parentId)
	{
		this.id = id;
		this.parentId = parentId;
	}

	public void setLabel(String label)
	{
		this.label = label;
	}

	public void setTotalCost(Double totalCost)
	{
		this.totalCost = totalCost;
	}

	public void setNodeCost(Double nodeCost)
	{
		this.nodeCost = nodeCost;
	}

	public final void addChild(AbstractPlanNode child)
	{
		childNodes.add(child);
	}

	/** The child nodes in the order they were added. */
	public final Object[] getChildArray()
	{
		return childNodes.toArray();
	}

	/** The columns shown for this node. */
	public abstract ArrayList getChildren();

	public abstract void setChildren(ArrayList columns);

	/** Puts the named columns first, in the given order. */
	public abstract void setHeaders(String[] headers);

	/** Sets level from the operation. */
	public abstract void load();

	/** Full description, shown as the tooltip of the tree. */
	public abstract String getLabel();

	/** Short description. */
	public abstract String getTitle();

	/** The number of columns. */
	public abstract int getKind();

	public abstract String getColumnText(int column);

	public abstract Class getColumnClass(int column);

	/** The width of the column. */
	public abstract int getColumnAlignment(int column);

	public abstract void setProperty(String name, Object value);

	public abstract Object getColumnValue(int column);

	public abstract Icon getIcon();
}
