/*
 * Represents one step of a query execution plan shown in a tree table. A static list holds the
 * name, width and value class of each column, and setHeaders reorders a copy of it to follow the
 * header row of the plan output. Values come in through setProperty and the cost setters and are
 * stored in a map keyed by column name. getColumnValue looks up that map using the column at an
 * index. getLabel and getTitle build cached HTML tooltips from the same map and the cost fields,
 * and getIcon picks an icon from the label.
 */
package app.ui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;

import javax.swing.Icon;

public final class MSExplainPlanNode extends AbstractPlanNode {

	/**
	 * Column order for this node. It starts as the shared static list and is replaced by a new
	 * list in setHeaders or by the list passed to setChildren.
	 */
	private ArrayList columns = null;
	private static ArrayList columnDefs = new ArrayList();
	/**
	 * Values by column name. setProperty writes here, and getColumnValue, toString and both
	 * tooltips read it.
	 */
	private HashMap attributes = new HashMap();
	/**
	 * Caches for getLabel and getTitle. Null means not built yet.
	 */
	private String tooltipHtml;
	private String detailTooltipHtml;

	/* default column definitions: name, width and value class */
	static {
		// The order of declaration here is the default column order, and unmatched columns keep it
		// after setHeaders. The first column is typed ColumnTreeModel and all the others String.
		columnDefs
				.add(new ColumnDescriptor("Operation", 250, ColumnTreeModel.class));
		columnDefs
				.add(new ColumnDescriptor("Subtree Cost", 110, String.class));
		columnDefs.add(new ColumnDescriptor("Node Cost", 125, String.class));
		columnDefs.add(new ColumnDescriptor("Est. IO", 100, String.class));
		columnDefs.add(new ColumnDescriptor("Est. CPU", 100, String.class));
		columnDefs.add(new ColumnDescriptor("Est. Rows", 100, String.class));
		columnDefs.add(new ColumnDescriptor("Rows", 60, String.class));
		columnDefs.add(new ColumnDescriptor("Executes", 80, String.class));
		columnDefs.add(new ColumnDescriptor("Argument", 140, String.class));
		columnDefs.add(new ColumnDescriptor("Type", 100, String.class));
		columnDefs.add(new ColumnDescriptor("Average Row Size", 115,
				String.class));
		columnDefs.add(new ColumnDescriptor("Defined Values", 110, String.class));
		columnDefs.add(new ColumnDescriptor("Output List", 100, String.class));
		columnDefs.add(new ColumnDescriptor("Warnings", 100, String.class));
		columnDefs.add(new ColumnDescriptor("Parallel", 100, String.class));
		columnDefs.add(new ColumnDescriptor("Est. Executions", 115, String.class));
		columnDefs.add(new ColumnDescriptor("Physical Operation", 140,
				String.class));
		columnDefs.add(new ColumnDescriptor("Logical Operation", 140,
				String.class));
		columnDefs
				.add(new ColumnDescriptor("Statement Text", 110, String.class));
	}

	/**
	 * colOff and colLen go unchanged to AbstractPlanNode.
	 */
	public MSExplainPlanNode(Integer colOff, Integer colLen) {
		super(colOff, colLen);
		// Until setHeaders runs, every node shares the one static list, so changing it through
		// getChildren changes all nodes.
		columns = columnDefs;
	}

	@Override
	public final void setLabel(final String label) {
		super.setLabel(label);
		// Stored under the column names so getColumnValue can find them by name. These keys must
		// match the static definitions exactly.
		this.setProperty("Operation", label);
	}

	@Override
	public final void setTotalCost(final Double totalCost) {
		super.setTotalCost(totalCost);
		// The stored value only marks the column as set; the text shown comes from the totalCost
		// field.
		this.setProperty("Subtree Cost", totalCost);
	}

	@Override
	public final void setNodeCost(final Double nodeCost) {
		super.setNodeCost(nodeCost);
		// Stored under "Node Cost" so getColumnValue fills that column. Showing it also reads
		// costPercent.
		this.setProperty("Node Cost", nodeCost);
	}

	@Override
	public final ArrayList getChildren() {
		// Returns the list itself, not a copy.
		return columns;
	}

	@Override
	public final void setChildren(ArrayList children) {
		// Replaces the column list by reference, so later changes to children show up in this
		// node.
		this.columns = children;
	}

	@Override
	public final void setHeaders(String[] sl) {
		// LinkedHashMap keeps the static order, so columns not named in the header follow in their
		// default order. For example, headers {"'Rows'", "Type"} give Rows, Type, then Operation,
		// Subtree Cost and so on.
		HashMap map = new LinkedHashMap(50);
		for (int i = 0; i < columnDefs.size(); i++) {
			ColumnDescriptor cd = (ColumnDescriptor) columnDefs.get(i);
			map.put(cd.name, cd);
		}
		columns = new ArrayList();

		// Null header entries are skipped.
		for (int i = 0; i < sl.length; i++) {
			if (sl[i] != null) {
				String col = sl[i];
				// Strips at most one quote from each end, so "'Rows'" matches "Rows".
				if (col.startsWith("'")) {
					col = col.substring(1);
				}
				if (col.endsWith("'")) {
					col = col.substring(0, col.length() - 1);
				}
				ColumnDescriptor cd = (ColumnDescriptor) map.get(col);
				// A header with no matching definition is skipped. Removing the match means a
				// repeated header name is placed only once.
				if (cd != null) {
					columns.add(cd);
					map.remove(col);
				}
			}
		}
		// Whatever is left in the map was not named in sl and is appended at the end.
		Iterator it = map.values().iterator();
		while (it.hasNext()) {
			columns.add(it.next());
		}
	}

	@Override
	public final void load() {
		MSExplainPlanNode node = null;
		int icon = 0;

		// Sets level to 1, 2 or 3 for Merge Join, Table Scan and Sort. Any other label returns
		// with level unchanged, and a null label does nothing.
		if (label != null) {
			if (label != null && label.equals("Merge Join")) {
				node = this;
				icon = 1;
			} else if (label != null && label.equals("Table Scan")) {
				node = this;
				icon = 2;
			} else if (label != null && label.equals("Sort")) {
				node = this;
				icon = 3;
			} else {
				return;
			}
			// node can only be this here, so this node's level is the one set.
			node.level = icon;
		}
	}

	@Override
	public final String getLabel() {
		// Built once and cached, so later setter calls do not change it. If every value is null it
		// stays null and is rebuilt on each call.
		if (this.tooltipHtml == null) {
			// Lines appear in a fixed order, each only when its value is present: physical op,
			// logical op, sub cost, cost, cost percent.
			String physical = (String) attributes.get("Physical Operation");
			String logical = (String) attributes.get("Logical Operation");

			if (physical != null) {
				// The first line present opens the html string and each later one is joined with a
				// break.
				this.tooltipHtml = (this.tooltipHtml == null) ? "<html><b>Physical Op:</b> "
						+ physical
						: this.tooltipHtml
								+ "<br><b>Physical Op:</b> "
								+ physical;
			}

			if (logical != null) {
				this.tooltipHtml = (this.tooltipHtml == null) ? "<html><b>Logical Op:</b> "
						+ logical
						: this.tooltipHtml
								+ "<br><b>Logical Op:</b> "
								+ logical;
			}

			if (totalCost != null) {
				this.tooltipHtml = (this.tooltipHtml == null) ? "<html><b>Sub Cost:</b> "
						+ totalCost
						: this.tooltipHtml
								+ "<br><b>Sub Cost:</b> "
								+ totalCost;
			}

			if (nodeCost != null) {
				// Sub Cost shows the raw Double while Cost goes through costFormat.
				this.tooltipHtml = (this.tooltipHtml == null) ? "<html><b>Cost:</b> "
						+ this.costFormat.format(nodeCost.doubleValue())
						: this.tooltipHtml
								+ "<br><b>Cost:</b> "
								+ this.costFormat
										.format(nodeCost.doubleValue());
			}

			// Here the percent gets a line of its own, while getTitle appends it to the Cost line.
			if (costPercent != null) {
				this.tooltipHtml = (this.tooltipHtml == null) ? "<html><b>Cost Percent:</b> "
						+ this.percentFormat.format(costPercent.doubleValue()) + "%"
						: this.tooltipHtml
								+ "<br><b>Cost Percent:</b> " + this.percentFormat.format(costPercent.doubleValue())
								+ "%";
			}

		}
		return this.tooltipHtml;
	}

	@Override
	public final String getTitle() {
		// Built once and cached like getLabel, but the percent is folded into the Cost line.
		if (this.detailTooltipHtml == null) {
			// Same attributes and fields as getLabel, read into a separate cache, so each tooltip
			// is built once on its own first call.
			String physical = (String) attributes.get("Physical Operation");
			String logical = (String) attributes.get("Logical Operation");

			if (physical != null) {
				this.detailTooltipHtml = (this.detailTooltipHtml == null) ? "<html><b>Physical Op:</b> "
						+ physical
						: this.detailTooltipHtml
								+ "<br><b>Physical Op:</b> "
								+ physical;
			}

			if (logical != null) {
				this.detailTooltipHtml = (this.detailTooltipHtml == null) ? "<html><b>Logical Op:</b> "
						+ logical
						: this.detailTooltipHtml
								+ "<br><b>Logical Op:</b> "
								+ logical;
			}

			if (totalCost != null) {
				this.detailTooltipHtml = (this.detailTooltipHtml == null) ? "<html><b>Sub Cost:</b> "
						+ totalCost
						: this.detailTooltipHtml
								+ "<br><b>Sub Cost:</b> "
								+ totalCost;
			}

			if (nodeCost != null) {
				this.detailTooltipHtml = (this.detailTooltipHtml == null) ? "<html><b>Cost:</b> "
						+ this.costFormat.format(nodeCost.doubleValue())
						: this.detailTooltipHtml
								+ "<br><b>Cost:</b> "
								+ this.costFormat
										.format(nodeCost.doubleValue());

				// Appended only when a node cost exists, e.g. "Cost: 0.5 (12%)".
				if (costPercent != null) {
					this.detailTooltipHtml = this.detailTooltipHtml
							+ " ("
							+ this.percentFormat.format(costPercent.doubleValue()) + "%)";
				}
			}

		}
		return this.detailTooltipHtml;
	}

	/**
	 * Reports the number of columns in this node's current list.
	 */
	@Override
	public final int getKind() {
		return columns.size();
	}

	@Override
	public final String getColumnText(int i) {
		// i is a position in this node's column list, not in the static definitions, so it follows
		// the order setHeaders chose.
		ColumnDescriptor cd = (ColumnDescriptor) columns.get(i);
		return cd.name;
	}

	@Override
	public final Class getColumnClass(int i) {
		ColumnDescriptor cd = (ColumnDescriptor) columns.get(i);
		return cd.javaType;
	}

	@Override
	public final int getColumnAlignment(int i) {
		ColumnDescriptor cd = (ColumnDescriptor) columns.get(i);
		// The alignment is read from the descriptor's sqlType field.
		return cd.sqlType;
	}

	@Override
	public final void setProperty(String k, Object v) {
		// A later call with the same key replaces the value. The cached tooltips are not rebuilt.
		attributes.put(k, v);
	}

	@Override
	public final Object getColumnValue(int i) {
		// Same indexing as getColumnText, so the value matches the header shown at position i.
		ColumnDescriptor cd = (ColumnDescriptor) columns.get(i);
		// Cost columns use the attribute only to decide blank or not; the shown text comes from
		// the fields.
		Object val = attributes.get(cd.name);
		if (cd.name.equals("Subtree Cost")) {
			if (val != null) {
				// The text is the Double's toString, e.g. 1.5 gives "1.5".
				val = totalCost.toString();
			} else {
				val = "";
			}
		} else if (cd.name.equals("Node Cost")) {
			if (val != null) {
				// Needs costPercent to be non-null whenever a node cost is set. Renders as
				// formatted cost with the percent in brackets.
				val = this.costFormat.format(nodeCost.doubleValue()) + "(" + this.percentFormat.format(costPercent.doubleValue()) + "%)";
			} else {
				val = "";
			}
		}

		// Other columns return the stored object as is, or null if it was never set.
		return val;
	}

	@Override
	public final String toString() {
		String physicalOp = (String) attributes.get("Physical Operation");
		String logicalOp = (String) attributes.get("Logical Operation");
		String plainText = (String) attributes.get("Type");

		// The Type attribute is used only when both operation attributes are absent.
		if (physicalOp == null && logicalOp == null) {
			// This is null too when Type was never set.
			return plainText;
		}

		// When only one operation is present, the other prints as "null", e.g. "Sort (null)".
		return physicalOp + " (" + logicalOp + ")";
	}

	@Override
	public final Icon getIcon() {
		// Matching is exact and case-sensitive. A null type gets the explain folder, but an
		// unmatched type gets the file system folder.
		if (label == null) {
			return IconLoader.getIcon("TREE_EXPLAIN_CLOSEDFOLDER");
		} else if (label.equals("SELECT")) {
			return IconLoader.getIcon("TREE_EXPLAIN_SELECTSTMT");
		} else if (label.equals("INSERT")) {
			return IconLoader.getIcon("TREE_EXPLAIN_INSERTSTMT");
		} else if (label.equals("UPDATE")) {
			return IconLoader.getIcon("TREE_EXPLAIN_UPDATESTMT");
		} else if (label.equals("DELETE")) {
			return IconLoader.getIcon("TREE_EXPLAIN_DELETESTMT");
		} else if (label.equals("COND")) {
			return IconLoader.getIcon("TREE_EXPLAIN_CLOSEDFOLDER");
		} else if (label.equals("TABCREATE")) {
			return IconLoader.getIcon("TREE_EXPLAIN_CLOSEDFOLDER");
		} else if (label.equals("INDCREATE")) {
			return IconLoader.getIcon("TREE_EXPLAIN_CLOSEDFOLDER");
		} else if (label.equals("INDDESTROY")) {

			return IconLoader.getIcon("TREE_EXPLAIN_CLOSEDFOLDER");
		} else if (label.equals("Assert")) {
			return IconLoader.getIcon("TREE_EXPLAIN_ASSERT");
		} else if (label.equals("Bookmark Lookup")) {
			return IconLoader.getIcon("TREE_EXPLAIN_BOOKMARKLOOKUP");
		} else if (label.equals("Clustered Index Delete")) {
			return IconLoader.getIcon("TREE_EXPLAIN_CLUSTEREDINDEXDELETE");
		} else if (label.equals("Clustered Index Insert")) {
			return IconLoader.getIcon("TREE_EXPLAIN_CLUSTEREDINDEXINSERT");
		} else if (label.equals("Clustered Index Update")) {
			return IconLoader.getIcon("TREE_EXPLAIN_CLUSTEREDINDEXUPDATE");
		} else if (label.equals("Clustered Index Scan")) {
			return IconLoader.getIcon("TREE_EXPLAIN_CLUSTEREDINDEXSCAN");
		} else if (label.equals("Clustered Index Seek")) {
			return IconLoader.getIcon("TREE_EXPLAIN_CLUSTEREDINDEXSEEK");
		} else if (label.equals("Collapse")) {
			// Several types reuse another type's icon, e.g. the Index operations use the clustered
			// index icons.
			return IconLoader.getIcon("TREE_EXPLAIN_STREAMAGGREGATE");
		} else if (label.equals("Compute Scalar")) {
			return IconLoader.getIcon("TREE_EXPLAIN_COMPUTESCALAR");
		} else if (label.equals("Concatenation")) {
			return IconLoader.getIcon("TREE_EXPLAIN_UNION");
		} else if (label.equals("Constant Scan")) {
			return IconLoader.getIcon("TREE_EXPLAIN_ROWCOUNTSPOOL");
		} else if (label.equals("Deleted Scan")) {
			return IconLoader.getIcon("TREE_EXPLAIN_DELETEDSCAN");
		} else if (label.equals("Filter")) {
			return IconLoader.getIcon("TREE_EXPLAIN_FILTER");
		} else if (label.equals("Hash Match")) {
			return IconLoader.getIcon("TREE_EXPLAIN_HASHMATCH");
		} else if (label.equals("Hash Match Root")) {
			return IconLoader.getIcon("TREE_EXPLAIN_HASHMATCHROOT");
		} else if (label.equals("Hash Match Team")) {
			return IconLoader.getIcon("TREE_EXPLAIN_HASHMATCHTEAM");
		} else if (label.equals("Index Delete")) {
			return IconLoader.getIcon("TREE_EXPLAIN_CLUSTEREDINDEXDELETE");
		} else if (label.equals("Index Insert")) {
			return IconLoader.getIcon("TREE_EXPLAIN_CLUSTEREDINDEXINSERT");
		} else if (label.equals("Index Update")) {
			return IconLoader.getIcon("TREE_EXPLAIN_CLUSTEREDINDEXUPDATE");
		} else if (label.equals("Index Scan")) {
			return IconLoader.getIcon("TREE_EXPLAIN_CLUSTEREDINDEXSCAN");
		} else if (label.equals("Index Seek")) {
			return IconLoader.getIcon("TREE_EXPLAIN_CLUSTEREDINDEXSEEK");
		} else if (label.equals("Index Spool")) {
			return IconLoader.getIcon("TREE_EXPLAIN_INDEXSPOOL");
		} else if (label.equals("Inserted Scan")) {
			return IconLoader.getIcon("TREE_EXPLAIN_INSERTEDSCAN");
		} else if (label.equals("Log Row Scan")) {
			return IconLoader.getIcon("TREE_EXPLAIN_LOGROWSCAN");
		} else if (label.equals("Merge Interval")) {

			return IconLoader.getIcon("TREE_EXPLAIN_MERGEINTERVAL");
		} else if (label.equals("Merge Join")) {
			return IconLoader.getIcon("TREE_EXPLAIN_MERGEJOIN");
		} else if (label.equals("Nested Loops")) {
			return IconLoader.getIcon("TREE_EXPLAIN_NESTEDLOOP");
		} else if (label.equals("Parallelism")) {
			return IconLoader.getIcon("TREE_EXPLAIN_PARALLELISM");
		} else if (label.equals("Parameter Table Scan")) {
			return IconLoader.getIcon("TREE_EXPLAIN_PARAMETERTABLESCAN");
		} else if (label.equals("Remote Delete")) {
			return IconLoader.getIcon("TREE_EXPLAIN_REMOTEDELETE");
		} else if (label.equals("Remote Insert")) {
			return IconLoader.getIcon("TREE_EXPLAIN_REMOTEINSERT");
		} else if (label.equals("Remote Query")) {
			return IconLoader.getIcon("TREE_EXPLAIN_REMOTEQUERY");
		} else if (label.equals("Remote Scan")) {
			return IconLoader.getIcon("TREE_EXPLAIN_REMOTESCAN");
		} else if (label.equals("Remote Update")) {
			return IconLoader.getIcon("TREE_EXPLAIN_REMOTEUPDATE");
		} else if (label.equals("Row Count Spool")) {
			return IconLoader.getIcon("TREE_EXPLAIN_ROWCOUNTSPOOL");
		} else if (label.equals("Sequence")) {
			return IconLoader.getIcon("TREE_EXPLAIN_ITERATOR");
		} else if (label.equals("Sort")) {
			return IconLoader.getIcon("TREE_EXPLAIN_SORT");
		} else if (label.equals("Split")) {
			return IconLoader.getIcon("TREE_EXPLAIN_SPLIT");
		} else if (label.equals("Stream Aggregate")) {
			return IconLoader.getIcon("TREE_EXPLAIN_STREAMAGGREGATE");
		} else if (label.equals("Table Delete")) {
			return IconLoader.getIcon("TREE_EXPLAIN_TABLEDELETE");
		} else if (label.equals("Table Insert")) {
			return IconLoader.getIcon("TREE_EXPLAIN_TABLEINSERT");
		} else if (label.equals("Table Scan")) {
			return IconLoader.getIcon("TREE_EXPLAIN_TABLESCAN");
		} else if (label.equals("Table Spool")) {
			return IconLoader.getIcon("TREE_EXPLAIN_TABLESPOOL");
		} else if (label.equals("Table Update")) {
			return IconLoader.getIcon("TREE_EXPLAIN_TABLEUPDATE");
		} else if (label.equals("Top")) {
			return IconLoader.getIcon("TREE_EXPLAIN_TOP");
		} else if (label.equals("Dynamic")) {
			return IconLoader.getIcon("TREE_EXPLAIN_CURSORDYNAMIC");
		} else if (label.equals("Fetch Query")) {
			return IconLoader.getIcon("TREE_EXPLAIN_FETCH");
		} else if (label.equals("Keyset")) {
			return IconLoader.getIcon("TREE_EXPLAIN_CURSORKEYSET");
		} else if (label.equals("Population Query")) {
			return IconLoader.getIcon("TREE_EXPLAIN_CURSORPOPULATE");
		} else if (label.equals("Refresh Query")) {
			return IconLoader.getIcon("TREE_EXPLAIN_CURSORREFRESH");
		} else if (label.equals("Snapshot")) {
			return IconLoader.getIcon("TREE_EXPLAIN_CURSORSNAPSHOT");
		} else {
			// Every label not listed above, including one differing only in case, ends here.
			return IconLoader.getIcon("TREE_FS_CLOSEDFOLDER");
		}
	}

}
