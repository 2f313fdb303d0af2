/*
 * Draws a table vertex for a JGraph schema diagram: the table name centred in bold, a separator
 * line and, in display mode 1, one line per column with a key icon beside primary-key columns.
 * getRendererComponent copies the cell's profile, table metadata and key column names into
 * instance fields, then installAttributes applies the view's border, colours and font. paint reads
 * those fields, so one renderer instance is set up again before each cell it draws. computeHeight
 * gives the vertex height that matches a table.
 */
package app.ui;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;

import org.jgraph.JGraph;
import org.jgraph.graph.AttributeMap;
import org.jgraph.graph.CellView;
import org.jgraph.graph.GraphConstants;
import org.jgraph.graph.VertexRenderer;

public final class TableVertexRenderer extends VertexRenderer
{
  /////// STATIC COLORS, FLAGS AND ETC

  public static final Color blackColor = Color.black;
  public static final Color noteColor = new Color (255, 255, 205);
  public static final Color headerColor = new Color(240, 240, 255);
  private static final Color selectionBackgroundColor = new Color (213, 233, 253);
  
  public static final ImageIcon primaryKeyIcon = IconLoader.getIcon ("GENERAL_PRIMARYKEY");
  /**
   * Width kept free to the left of column text: the key icon plus 2 pixels on each side. Text
   * starts at this x and the icon at x=2.
   */
  public static final int iconAreaWidth = primaryKeyIcon.getIconWidth()+2+2;
  
  ////////  INSTANCE FLAGS
  
  public transient JGraph graph;
  public transient boolean selected;
  public transient boolean focused;
  /**
   * Fallback colours that installAttributes uses when the view's attribute map sets none.
   */
  public transient Color foregroundColor = blackColor;
  public transient Color backgroundColor = noteColor;
  public transient Color borderColor;
  public transient int lineWidth;
  //
  public transient ServerProfile connectionInfo;
  public transient TableMetadata tableInfoRef;
  public transient ArrayList columns;
  public transient ArrayList keyColumnNames; 
  /**
   * paint lists columns only when this is 1; it keeps its last value when the graph is not a
   * SchemaGraph.
   */
  public transient int displayMode;
  
  // =======================================================================
  
  public TableVertexRenderer()
  {
    super();
  }
  
  // =======================================================================
  
  
  /**
   *  Configures this renderer for the given table vertex view and
   *  returns it; returns null for any other kind of view.
   *  @param graph The requesting graph.
   *  @param view The view of the cell to be rendered.
   *  @param sel Whether the cell is currently selected.
   *  @param focus Whether the cell currently has the focus.
   *  @param preview Whether the cell is rendered as a preview.
   */
  @Override
  public Component getRendererComponent (JGraph graph,
                                         CellView view,
                                         boolean sel,
                                         boolean focus,
                                         boolean preview)
  {
    // Views of any other kind get null.
    if (view instanceof RendererVertexView)
    {
      RendererVertexView ve = (RendererVertexView)view;
      ModelGraphCell mcell = (ModelGraphCell)ve.getCell();
      // redundant configuration cache
      connectionInfo = mcell.owner;
      tableInfoRef = mcell.model;
      columns = tableInfoRef.columns;
      // build primary key column name map for icon display
      keyColumnNames = new ArrayList ();
      // Rebuilt on each call from the primary key columns' values, so paint can test membership by
      // column name; a table with no key leaves the list empty.
      ArrayList pkeyColumns = tableInfoRef.getPrimaryKeyColumns();
      //
      if (pkeyColumns != null)
        for (int loop = 0; loop < pkeyColumns.size(); loop++)
        {
          KeyColumnRef nr = (KeyColumnRef)pkeyColumns.get (loop);
          keyColumnNames.add (nr.value);
        }
      //
      this.graph = graph;
      this.selected = focus;
      this.focused = sel;
      //
      if (this.graph instanceof SchemaGraph)
        this.displayMode = ((SchemaGraph)this.graph).zoomLevel;
      //
      this.setComponentOrientation (graph.getComponentOrientation());
      // set back color
      if (tableInfoRef instanceof ObjectStatus)
        backgroundColor = headerColor;
      else
        backgroundColor = noteColor;
      // Stored before installAttributes because that method falls back to backgroundColor when the
      // map has no background.
      this.setBackground (backgroundColor);
      installAttributes (view);

      // Forces the component opaque after installAttributes has applied the map's opaque flag.
      setOpaque (true);
      if (!ve.isLeaf())
      {
        setBorder (null);
        setOpaque (true);
      }
      return (this);
    }
    return (null);
  }

  
  @Override
  public void paint (Graphics graphics)
  {
    super.paint (graphics);
    int x1 = 0, y2 = 0;
    Graphics2D g2 = (Graphics2D)graphics;
    //
    Dimension d = super.getSize();
    int xOffset = 3;
    int yOffset = 3;
    int devWidth = d.width;
    int devHeight = d.height;
    FontMetrics fm = graphics.getFontMetrics();
    ColumnInfo column = null;
    Font f = graphics.getFont();
    Font boldFont = f.deriveFont(Font.BOLD);
    //
    int lineHeightXY = fm.getMaxAscent() - fm.getMaxDescent() + xOffset;
    // With max ascent 12 and max descent 3, line height is 12, the name baseline is 15, and each
    // column row sits 15 pixels below the one before.
    int textPadXY = lineHeightXY + xOffset;
    // Moves the key icon up to centre it on the row baseline: with a 16-pixel icon and those
    // metrics, -(16+9)/2 = -12.
    int iconPadXY = -(primaryKeyIcon.getIconHeight()+fm.getMaxAscent() -fm.getMaxDescent()) / 2;
    int xc = (devWidth - fm.stringWidth (tableInfoRef.name)) / 2;
    // Sized Stroke for Double-Line Vertex Boundary
    Stroke stroke = new BasicStroke (lineWidth);
    // Thin Stroke for Standard Lines
    Stroke defStroke = new BasicStroke (1.0f);
    //
    g2.setStroke (defStroke);
    //  draw table name
    graphics.setColor (borderColor);
    graphics.setFont (boldFont);
    graphics.drawString (tableInfoRef.name, xc, textPadXY);
    // draw header seperator line
    g2.setStroke (stroke);  // boundary lines
    // The separator sits below the name baseline by yOffset plus the boundary width, drawn with a
    // stroke lineWidth wide.
    y2 = textPadXY + yOffset + lineWidth;
    graphics.drawLine (x1, y2, devWidth, y2);
    // draw column list
    graphics.setColor (getForeground());
    g2.setStroke (defStroke);
    graphics.setFont (f);
    if (this.displayMode == 1)
    {
      for (int iLoop = 0; iLoop < columns.size(); iLoop++)
      {
        StringBuffer colDef = new StringBuffer (40);
        column = (ColumnInfo)columns.get (iLoop);
        colDef.append (column.name);
        colDef.append (" : ");
        colDef.append (column.dataType);
        colDef.append (column.dataTypeClause (connectionInfo));
        // The baseline advances before drawing, so the first column sits one row below the
        // separator.
        y2 += yOffset + lineHeightXY;
        if (keyColumnNames.contains (column.name))
          primaryKeyIcon.paintIcon (this, graphics, x1+2, y2 + iconPadXY);        // draw primary
        graphics.drawString (colDef.toString(), iconAreaWidth, y2);
        // draw indicator if last (overflowing) row
        if (y2 > devHeight)
        {
          // The first row whose baseline falls below the component's height is still drawn,
          // clipped. A small downward triangle is then filled near the bottom-right corner, and
          // the remaining columns are skipped.
          int overflowOffsetXY = 8;
          // overflow indicator
          int xPoints [] = {devWidth-4-overflowOffsetXY/2, devWidth-4-overflowOffsetXY, devWidth-4};
          int yPoints [] = {devHeight-4, devHeight-4-overflowOffsetXY, devHeight-4-overflowOffsetXY};
          graphics.fillPolygon (xPoints, yPoints, 3);
          break;
        }        
      }
    }
      // Both branches draw an outline one pixel inside the edges; the selection stroke and the
      // grid or highlight colour apply only when selected or focused.
      if (focused || selected)
      {
        ((Graphics2D)graphics).setStroke (GraphConstants.SELECTION_STROKE);
        if (selected)
          graphics.setColor (graph.getGridColor());
        else if (focused)
          graphics.setColor (graph.getHighlightColor());
        d = this.getSize();
        graphics.drawRect (0, 0, d.width - 1, d.height - 1);
      }
      else
      {
        ((Graphics2D)graphics).setStroke (new BasicStroke (1.0f));
        if (selected)
          graphics.setColor (graph.getGridColor());
        else if (focused)
          graphics.setColor (graph.getHighlightColor());
        d = this.getSize();
        graphics.drawRect (0, 0, d.width - 1, d.height - 1);
      }
    
  } 
  
  
  /**
   * Mode 0 gives 59. Other modes give 3 plus 14 pixels for each column and two more rows, capped
   * at 200: 5 columns give 3+7*14 = 101, and 14 columns give 227, cut to 200.
   */
  public static final int computeHeight (TableMetadata ti, int mode)
  {
    int base = 0;
    if (mode == 0)
      base = 59;
    else
      base = 3 + (2 + ti.columns.size()) * 14;
    //
    return (base > 200 ? 200 : base);
  }

  
  /**
   * Configures the renderer based on the passed in components.
   */
  @Override
  public void installAttributes (CellView view)
  {
    AttributeMap map = view.getAttributes();
    setOpaque (GraphConstants.isOpaque (map));
    // Assign the Border
    setBorder (GraphConstants.getBorder (map));
    // Assign the Border Color
    borderColor = GraphConstants.getBorderColor (map);
    // Construct a Sized Border
    lineWidth = Math.max (1, Math.round (GraphConstants.getLineWidth (map)));
    // A line border lineWidth wide in borderColor is added only when the map gives no border but
    // does give a border colour. lineWidth was rounded and kept at least 1, so 0.4 gives 1 and 2.6
    // gives 3.
    if (getBorder() == null)
      if (borderColor != null)
        setBorder (BorderFactory.createLineBorder (borderColor,lineWidth));
    // Get the Foreground
    Color color = GraphConstants.getForeground (map);
    setForeground ((color != null) ? color : foregroundColor);
    // Get the Background Color
    color = GraphConstants.getBackground (map);
    setBackground ((color != null) ? color : backgroundColor);
    // Get the Font
    setFont (GraphConstants.getFont (map));
  }
}
