/*
 * Models one column pair inside a join between two tables, holding the column indexes, the
 * comparison operator and the geometry used to draw the pair. buildSqlClauses turns the pair into
 * one or two textual join conditions in the dialect chosen by the join's syntax setting,
 * qualifying table and column names through ObjectNameInfo. paintLink draws the link as a layered
 * four-point polyline from the point fields, then drawCenterIcon places the join icon and the
 * operator text inside bounds. The constructor leaves every point and the bounds at the origin, so
 * the caller sets them before painting.
 */
package app.ui;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Stroke;

import javax.swing.ImageIcon;

public final class JoinColumnLink
{
  public JoinLink               join;
  /**
   * Row indexes of the joined columns in the left and right table models, passed to getRowName to
   * obtain the column names.
   */
  public int                    leftIndex;
  public int                    rightIndex;
  /**
   * Polyline vertices, drawn in the order start, end, right, left.
   */
  public Point                  startPoint;
  public Point                  endPoint;
  public Point                  leftPoint;
  public Point                  rightPoint;
  public Rectangle              bounds;

  public boolean                selected;
  public String                 operator;

  public JoinColumnLink(JoinLink join, int leftIndex, int rightIndex)
  {
    this.join = join;
    this.leftIndex = leftIndex;
    this.rightIndex = rightIndex;

    startPoint = new Point();
    leftPoint = new Point();
    endPoint = new Point();
    rightPoint = new Point();
    bounds = new Rectangle();

    // Defaults to equality; the operator sits between the two expressions and is also drawn at the
    // link's center.
    operator = "=";
  }

  public final String[] buildSqlClauses(ServerProfile info, String catalogName, String schemaName)
  {
    GrantTableModel leftModel = join.left.getTable();
    GrantTableModel rightModel = join.right.getTable();

    // Each side becomes the qualified table name, a dot, then the column name qualified on its
    // own, with the column found by the stored row index.
    String leftExp = ObjectNameInfo.buildQualifiedName(info, false, catalogName, schemaName, null, leftModel.name).concat(".").concat(ObjectNameInfo.buildQualifiedName(info, false, catalogName, schemaName, null, leftModel.getRowName(leftIndex)));
    String rightExp = ObjectNameInfo.buildQualifiedName(info, false, catalogName, schemaName, null, rightModel.name).concat(".").concat(ObjectNameInfo.buildQualifiedName(info, false, catalogName, schemaName, null, rightModel.getRowName(rightIndex)));

    StringBuffer clause = new StringBuffer();
    StringBuffer secondClause = null;

    // Old generic style marks the outer side with an asterisk beside the operator: a left outer
    // join with "=" appends leftExp, "*=", rightExp, and a full outer join yields one "*=" and one
    // "=*" condition.
    if (join.syntax.joinStyle == JoinType.JOIN_OLD_GENERIC)
    {
      if (join.isFullOuter())
      {
        SpacedText.appendText(clause, leftExp);
        SpacedText.appendText(clause, "*".concat(operator));
        SpacedText.appendText(clause, rightExp);

        secondClause = new StringBuffer();
        SpacedText.appendText(secondClause, leftExp);
        SpacedText.appendText(secondClause, operator.concat("*"));
        SpacedText.appendText(secondClause, rightExp);
      }
      else if (join.isLeftOuter())
      {
        SpacedText.appendText(clause, leftExp);
        SpacedText.appendText(clause, "*".concat(operator));
        SpacedText.appendText(clause, rightExp);
      }
      else if (join.isRightOuter())
      {
        SpacedText.appendText(clause, leftExp);
        SpacedText.appendText(clause, operator.concat("*"));
        SpacedText.appendText(clause, rightExp);
      }
      else if (join.isInner())
      {
        SpacedText.appendText(clause, leftExp);
        SpacedText.appendText(clause, operator);
        SpacedText.appendText(clause, rightExp);
      }
    }
    else if (join.syntax.joinStyle == JoinType.JOIN_OLD_ORACLE)
    {
      // Oracle style appends "(+)": left outer puts it after rightExp, right outer puts it after
      // leftExp, and full outer produces one condition of each kind.
      if (join.isFullOuter())
      {
        SpacedText.appendText(clause, leftExp);
        SpacedText.appendText(clause, "(+)");
        SpacedText.appendText(clause, operator);
        SpacedText.appendText(clause, rightExp);

        secondClause = new StringBuffer();
        SpacedText.appendText(secondClause, leftExp);
        SpacedText.appendText(secondClause, operator);
        SpacedText.appendText(secondClause, rightExp);
        SpacedText.appendText(secondClause, "(+)");
      }
      else if (join.isLeftOuter())
      {
        SpacedText.appendText(clause, leftExp);
        SpacedText.appendText(clause, operator);
        SpacedText.appendText(clause, rightExp);
        SpacedText.appendText(clause, "(+)");
      }
      else if (join.isRightOuter())
      {
        SpacedText.appendText(clause, leftExp);
        SpacedText.appendText(clause, "(+)");
        SpacedText.appendText(clause, operator);
        SpacedText.appendText(clause, rightExp);
      }
      else if (join.isInner())
      {
        SpacedText.appendText(clause, leftExp);
        SpacedText.appendText(clause, operator);
        SpacedText.appendText(clause, rightExp);
      }
    }
    else if (join.syntax.joinStyle == JoinType.JOIN_SQL99)
    {
      SpacedText.appendText(clause, leftExp);
      SpacedText.appendText(clause, operator);
      SpacedText.appendText(clause, rightExp);

      // A dirty join gets a second, identical condition, so callers receive a two-element array.
      if (join.isDirty())
      {
        secondClause = new StringBuffer();
        SpacedText.appendText(secondClause, leftExp);
        SpacedText.appendText(secondClause, operator);
        SpacedText.appendText(secondClause, rightExp);
      }
    }

    // If no style or join kind matched, clause stays empty and a single empty string is returned.
    String results[] = null;
    if (secondClause == null)
    {
      results = new String[1]; // One condition
      results[0] = clause.toString();
    }
    else
    {
      results = new String[2]; // Two conditions (full outer join)
      results[0] = clause.toString();
      results[1] = secondClause.toString();
    }

    return results;
  }

  public final void paintLink(Graphics g)
  {
    Graphics2D g2d = (Graphics2D)g;

    Color oldColor = g2d.getColor();
    Object oldAmode = g2d.getRenderingHint(RenderingHints.KEY_ANTIALIASING);
    Stroke oldStroke = g2d.getStroke();

    // The stroke, antialiasing hint and color saved above are restored at the end, so the shared
    // Graphics is left as it was found.
    g2d.setStroke(new BasicStroke(1.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_ROUND));
    g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

    int pointsX[] = { startPoint.x, endPoint.x, rightPoint.x, leftPoint.x };
    int pointsY[] = { startPoint.y, endPoint.y, rightPoint.y, leftPoint.y };

    // Shadow line

    Color lineColor = Color.gray;
    // Four passes draw the same path at vertical offsets: gray at y-1, white at y, the body at y+1
    // and the edge at y+2, giving a shaded band.
    for (int i = 0; i < 4; i++) pointsY[i] -= 1;
    g2d.setColor(lineColor);
    g2d.drawPolyline(pointsX, pointsY, 4);

    for (int i = 0; i < 4; i++) pointsY[i] += 1;
    lineColor = Color.white;
    g2d.setColor(lineColor);
    g2d.drawPolyline(pointsX, pointsY, 4);

    // Unselected: bold white body; Selected: bold black body

    for (int i = 0; i < 4; i++) pointsY[i] += 1;
    lineColor = selected ? Color.black : Color.white;
    g2d.setColor(lineColor);
    g2d.drawPolyline(pointsX, pointsY, 4);

    // Unselected: thin gray edge; Selected: thin black edge

    for (int i = 0; i < 4; i++) pointsY[i] += 1;
    lineColor = (selected == true) ? Color.black : Color.gray.darker();
    g2d.setColor(lineColor);
    g2d.drawPolyline(pointsX, pointsY, 4);

    // Center graphic

    drawCenterIcon(g, bounds, join.icon);

    g2d.setStroke(oldStroke);
    g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, oldAmode);
    g2d.setColor(oldColor);
  }

  public final void drawCenterIcon(Graphics g, Rectangle rect, ImageIcon icon)
  {
    Graphics2D g2d = (Graphics2D)g;
    Color old = g2d.getColor();
    Color color = Color.darkGray;

    // Draw icon

    Rectangle r = new Rectangle(rect);
    // The icon is drawn at the rectangle's top-left corner; a null icon would throw a
    // NullPointerException here.
    g.drawImage(icon.getImage(), r.x, r.y, null);

    // Draw text

    int x = r.x + r.width / 2;
    int y = r.y + r.height / 2;

    g2d.setColor(color);
    Rectangle textRect = g2d.getFontMetrics().getStringBounds(operator, g).getBounds();
    // The text is centered horizontally on the rectangle's middle, with its baseline pushed below
    // the middle by the font descent. Only the color is restored afterwards.
    x -= textRect.width / 2;
    y += g2d.getFontMetrics().getDescent();
    g2d.drawString(operator, x, y);

    g2d.setColor(old);
  }

}
