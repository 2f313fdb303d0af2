package app.ui;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.geom.Area;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.ImageIcon;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;

/**
 * The join between two tables of the query diagram. It holds one JoinColumnLink segment per pair of
 * joined columns, the "all rows" choice for each side, and the dialect's join syntax. Two links
 * are equal when they join the same two tables, in either direction.
 */
public final class JoinLink {
	/** How far a link line runs straight out of a table frame before it turns. */
	private static final int STUB = 12;

	public LinkEndpoint left;
	public LinkEndpoint right;
	public boolean allRowsLeft = false;
	public boolean allRowsRight = false;
	public JoinSyntax syntax;
	/** The join kind drawn as two circles; the included parts are filled. */
	public ImageIcon icon;

	private ArrayList segments = new ArrayList();

	public JoinLink(LinkEndpoint left, LinkEndpoint right, JoinSyntax syntax) {
		this.left = left;
		this.right = right;
		this.syntax = syntax;
		this.icon = buildIcon(false, false);
	}

	public final void setAllRowsLeft(boolean allRows) {
		allRowsLeft = allRows;
		icon = buildIcon(allRowsLeft, allRowsRight);
	}

	public final void setAllRowsRight(boolean allRows) {
		allRowsRight = allRows;
		icon = buildIcon(allRowsLeft, allRowsRight);
	}

	public final boolean isInner() {
		return !allRowsLeft && !allRowsRight;
	}

	public final boolean isLeftOuter() {
		return allRowsLeft && !allRowsRight;
	}

	public final boolean isRightOuter() {
		return !allRowsLeft && allRowsRight;
	}

	public final boolean isFullOuter() {
		return allRowsLeft && allRowsRight;
	}

	/**
	 * A full outer join that is written as a left join UNION a right join: always with the older
	 * join styles, and with SQL99 style when the dialect has no full join.
	 */
	public final boolean isDirty() {
		return isFullOuter() && (syntax.joinStyle != JoinType.JOIN_SQL99 || !syntax.supportsFullJoin);
	}

	/**
	 * The keyword that joins the two tables. A dirty link gives a second one for the UNION query,
	 * e.g. "left outer join" and "right outer join". The older styles join with the dialect's
	 * keyword and put the condition into WHERE.
	 */
	public final String[] getJoinKeywords() {
		if (syntax.joinStyle != JoinType.JOIN_SQL99) {
			if (isDirty()) {
				return new String[] { syntax.joinKeyword, syntax.joinKeyword };
			}
			return new String[] { syntax.joinKeyword };
		}
		if (isDirty()) {
			return new String[] { "left outer join", "right outer join" };
		}
		if (isFullOuter()) {
			return new String[] { "full outer join" };
		}
		if (isLeftOuter()) {
			return new String[] { "left outer join" };
		}
		if (isRightOuter()) {
			return new String[] { "right outer join" };
		}
		return new String[] { "inner join" };
	}

	/**
	 * The conditions of all segments joined with "and". A dirty link gives a second text for the
	 * UNION query.
	 */
	public final String[] getConditionText(ServerProfile info, String catalogName, String schemaName) {
		StringBuffer main = new StringBuffer();
		StringBuffer union = new StringBuffer();
		for (Iterator i = segments.iterator(); i.hasNext(); ) {
			String[] clauses = ((JoinColumnLink) i.next()).buildSqlClauses(info, catalogName, schemaName);
			if (main.length() > 0) {
				SpacedText.appendText(main, "and");
			}
			SpacedText.appendText(main, clauses[0]);
			if (union.length() > 0) {
				SpacedText.appendText(union, "and");
			}
			SpacedText.appendText(union, clauses.length > 1 ? clauses[1] : clauses[0]);
		}
		if (isDirty()) {
			return new String[] { main.toString(), union.toString() };
		}
		return new String[] { main.toString() };
	}

	// Segments

	/**
	 * The caller has already ordered the segment's column indexes to this link's left and right,
	 * so swapped is not needed again here.
	 */
	public final void addSegment(JoinColumnLink segment, boolean swapped) {
		segments.add(segment);
	}

	public final void removeSegment(JoinColumnLink segment) {
		segments.remove(segment);
	}

	public final int segmentCount() {
		return segments.size();
	}

	public final void clearSelection() {
		for (Iterator i = segments.iterator(); i.hasNext(); ) {
			((JoinColumnLink) i.next()).selected = false;
		}
	}

	public final JoinColumnLink selectedSegment() {
		for (Iterator i = segments.iterator(); i.hasNext(); ) {
			JoinColumnLink segment = (JoinColumnLink) i.next();
			if (segment.selected) {
				return segment;
			}
		}
		return null;
	}

	/**
	 * The segment the properties dialog edits: the selected one, else the first.
	 */
	public final JoinColumnLink getCondition() {
		JoinColumnLink segment = selectedSegment();
		if (segment == null && segments.size() > 0) {
			segment = (JoinColumnLink) segments.get(0);
		}
		return segment;
	}

	/**
	 * The segment whose centre icon holds the point, or whose line passes within 3 pixels of it.
	 */
	public final JoinColumnLink segmentAt(Point p) {
		for (Iterator i = segments.iterator(); i.hasNext(); ) {
			JoinColumnLink s = (JoinColumnLink) i.next();
			if (s.bounds.contains(p)
					|| Line2D.ptSegDist(s.startPoint.x, s.startPoint.y, s.endPoint.x, s.endPoint.y, p.x, p.y) <= 3
					|| Line2D.ptSegDist(s.endPoint.x, s.endPoint.y, s.rightPoint.x, s.rightPoint.y, p.x, p.y) <= 3
					|| Line2D.ptSegDist(s.rightPoint.x, s.rightPoint.y, s.leftPoint.x, s.leftPoint.y, p.x, p.y) <= 3) {
				return s;
			}
		}
		return null;
	}

	// Drawing

	/**
	 * Lays the segments out in the desktop's coordinates. Each line leaves the facing edges of the
	 * two frames at the height of its column row and is drawn startPoint, endPoint, rightPoint,
	 * leftPoint: left anchor, left stub, right stub, right anchor.
	 */
	public final void updateTo(QueryDesktopPane desktop) {
		Rectangle leftFrame = frameBounds(left, desktop);
		Rectangle rightFrame = frameBounds(right, desktop);
		boolean leftFirst = leftFrame.getCenterX() <= rightFrame.getCenterX();
		int leftX = leftFirst ? leftFrame.x + leftFrame.width : leftFrame.x;
		int rightX = leftFirst ? rightFrame.x : rightFrame.x + rightFrame.width;
		int leftStub = leftFirst ? leftX + STUB : leftX - STUB;
		int rightStub = leftFirst ? rightX - STUB : rightX + STUB;

		for (Iterator i = segments.iterator(); i.hasNext(); ) {
			JoinColumnLink s = (JoinColumnLink) i.next();
			int leftY = rowY(left, s.leftIndex, leftFrame, desktop);
			int rightY = rowY(right, s.rightIndex, rightFrame, desktop);
			s.startPoint.setLocation(leftX, leftY);
			s.endPoint.setLocation(leftStub, leftY);
			s.rightPoint.setLocation(rightStub, rightY);
			s.leftPoint.setLocation(rightX, rightY);
			int w = icon.getIconWidth();
			int h = icon.getIconHeight();
			s.bounds.setBounds((leftStub + rightStub) / 2 - w / 2, (leftY + rightY) / 2 - h / 2, w, h);
		}
	}

	public final void paint(Graphics g) {
		for (Iterator i = segments.iterator(); i.hasNext(); ) {
			((JoinColumnLink) i.next()).paintLink(g);
		}
	}

	private static Rectangle frameBounds(LinkEndpoint endpoint, Component desktop) {
		Component frame = SwingUtilities.getAncestorOfClass(DocumentFrame.class, endpoint);
		if (frame == null) {
			return SwingUtilities.convertRectangle(endpoint, endpoint.getBounds(), desktop);
		}
		return SwingUtilities.convertRectangle(frame.getParent(), frame.getBounds(), desktop);
	}

	/**
	 * The middle of the row, kept inside the visible part of the list. A rolled-up frame shows no
	 * rows, so the line meets the middle of its title bar.
	 */
	private static int rowY(LinkEndpoint endpoint, int row, Rectangle frame, Component desktop) {
		if (!endpoint.isShowing()) {
			return frame.y + frame.height / 2;
		}
		Rectangle cell = endpoint.getCellRect(row, 0, true);
		int y = SwingUtilities.convertPoint(endpoint, 0, cell.y + cell.height / 2, desktop).y;
		if (endpoint.getParent() instanceof JViewport) {
			JViewport viewport = (JViewport) endpoint.getParent();
			Rectangle visible = SwingUtilities.convertRectangle(viewport, new Rectangle(viewport.getSize()), desktop);
			y = Math.max(visible.y, Math.min(y, visible.y + visible.height));
		}
		return y;
	}

	/**
	 * Two overlapping circles, left and right table; the rows the join returns are filled.
	 */
	private static ImageIcon buildIcon(boolean allLeft, boolean allRight) {
		BufferedImage image = new BufferedImage(28, 18, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = image.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		Ellipse2D leftCircle = new Ellipse2D.Double(1, 1, 16, 16);
		Ellipse2D rightCircle = new Ellipse2D.Double(11, 1, 16, 16);
		Area filled = new Area(leftCircle);
		filled.intersect(new Area(rightCircle));
		if (allLeft) {
			filled.add(new Area(leftCircle));
		}
		if (allRight) {
			filled.add(new Area(rightCircle));
		}
		g.setColor(new Color(213, 233, 253));
		g.fill(filled);
		g.setColor(Color.gray);
		g.setStroke(new BasicStroke(1.0f));
		g.draw(leftCircle);
		g.draw(rightCircle);
		g.dispose();
		return new ImageIcon(image);
	}

	// Identity

	@Override
	public final boolean equals(Object obj) {
		if (!(obj instanceof JoinLink)) {
			return false;
		}
		JoinLink other = (JoinLink) obj;
		return (left == other.left && right == other.right) || (left == other.right && right == other.left);
	}

	@Override
	public final int hashCode() {
		return System.identityHashCode(left) ^ System.identityHashCode(right);
	}
}
