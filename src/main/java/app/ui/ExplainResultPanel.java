/*
 * Builds a panel that shows one explain-plan table per tree in the given map: a single scroll pane
 * for one tree, a vertical split for two, and a scrolling one-column grid for three or more. Each
 * table gets the grid font from settings, a column order saved per database kind, column widths
 * from its model and its own context menu. A mouse listener records the last clicked table in the
 * public table field, and actionPerformed uses that table as the target of menu commands. Commands
 * open a plan diagram, add the plan to the whiteboard, save the column order or toggle critical
 * colouring; every command except the diagram is then forwarded to the action handler.
 */
package app.ui;

import com.torsalor.datastudio.mainframe.ActionHandler;
import com.torsalor.datastudio.options.OptionSettings;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Iterator;
import java.util.Properties;
import java.util.TreeMap;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.ToolTipManager;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * PanelView which displays a map of node trees in explain tables.
 */
public final class ExplainResultPanel extends PanelView implements ActionListener
{
  // Instance Variables
  public JTable table = null;
  /**
   * Receives forwarded menu commands, and its context supplies the location and size used to place
   * the diagram frame.
   */
  private ActionHandler actionHandler = null;
  /**
   * Created only in the two-tree layout, so setSplitLocation has no effect in any other layout.
   */
  private JSplitPane splitPane = null;
  /**
   * Set to true at the end of the constructor, and only when the map holds at least one tree.
   */
  public boolean built = false;
  /**
   * Chooses which column-order property key is read and saved (Oracle, DB2 or SQL Server), and is
   * passed on to the tables, the diagram and the whiteboard.
   */
  private ServerProfile session = null;
// End of Variables

  /**
   * This constructor takes in the session and the map of trees to display.
   * 
   * @param theSession the connection info
   * @param parent main container for this
   * @param nodes the map of trees
   */
  public ExplainResultPanel(ServerProfile theSession, ActionHandler parent, TreeMap nodes)
  {
    // Registering with the shared ToolTipManager enables tooltips on this panel.
    ToolTipManager.sharedInstance().registerComponent(this);
    actionHandler = parent;
    session = theSession;

    setLayout(new BorderLayout());

    final Properties settings = AppConfig.getSettings();
    // The default font is Helvetica on Mac and Courier New elsewhere, and the default size is
    // "12".
    final String fontName = settings.getProperty("appearance.gridresultsfont",
        (!DateFormats.isMac() ? "Courier New" : "Helvetica"));
    final String fontSize = settings.getProperty("appearance.gridresultsfontsize", "12");

    // iSize stays 12 when the setting is not an integer; for example "12pt" makes parseInt throw,
    // and the exception is swallowed.
    int iSize = 12;
    try
    {
      iSize = Integer.parseInt(fontSize);
    }
    catch (Exception e)
    {
      // ignore
    }
    final Font font = new Font(fontName, Font.PLAIN, iSize);

    // A null or empty map leaves the panel empty and built false.
    if ((nodes != null) && (nodes.size() > 0))
    {
      // The four arrays are parallel, indexed by each tree's position in the map's value order,
      // which for a TreeMap is key order.
      final ExplainPlanTree[] trees = new ExplainPlanTree[nodes.size()];
      final ExplainPlanTreeModel[] models = new ExplainPlanTreeModel[nodes.size()];
      final ExplainPlanTable[] tables = new ExplainPlanTable[nodes.size()];
      final JScrollPane[] panes = new JScrollPane[nodes.size()];
      int i = 0;
      final Iterator iter = nodes.values().iterator();
      while (iter.hasNext())
      {
        // Every map value must be an ExplainPlanTree or the cast throws ClassCastException.
        trees[i] = (ExplainPlanTree) iter.next();
        models[i] = new ExplainPlanTreeModel(trees[i]);

        // columnOrder stays null for other database kinds or when no list is saved, and the tree
        // then keeps its own column names.
        String[] columnOrder = null;
        if (session.isOracle())
        {
          columnOrder = OptionSettings.getPropertyList("explain.columnorder.oracle", null);
        }
        else if (session.isDb2())
        {
          columnOrder = OptionSettings.getPropertyList("explain.columnorder.db2", null);
        }
        else if (session.isSqlServer())
        {
          columnOrder = OptionSettings.getPropertyList("explain.columnorder.mssql", null);
        }
        if (columnOrder != null)
        {
          trees[i].applyNames(columnOrder);
        }

        if (DateFormats.isMac())
        {
          tables[i] = new ExplainPlanTable(theSession, trees[i], models[i], false);
        }
        else
        {
          tables[i] = new ExplainPlanTable(theSession, trees[i], models[i], true);
        }
        tables[i].setFont(font);

        // Each table gets its own menu, whose initial check states come from that table's critical
        // flags and its cost, row and time info flags.
        final GridPopupMenu menu = createContextMenu(this,
          tables[i].criticalPathEnabled,
          tables[i].criticalNodeEnabled,
          tables[i].criticalOperEnabled,
          tables[i].hasCostInfo,
          tables[i].hasRowInfo,
          tables[i].hasTimeInfo);

        // Final copies let the anonymous listener capture this iteration's table and target
        // instead of the changing loop index.
        final JComponent menuTarget = tables[i];
        final JTable menuTable = tables[i];
        tables[i].addMouseListener(new MouseAdapter()
        {
          private JTable table = menuTable;
          private MouseListener listener = null;
          private GridPopupMenu popup = menu;
          private JComponent component = menuTarget;

          public final void mouseReleased(MouseEvent me)
          {
            // The target table is recorded before the popup is shown, so actionPerformed acts on
            // the table the menu came from.
            ExplainResultPanel.this.table = table;

            if (listener != null)
            {
              listener.mouseClicked(new MouseEvent(table, 0, 0, 0, 0, 0, me.getClickCount(), true));
            }

            // isPopupEvent decides whether this release is the platform's popup trigger.
            if (DateFormats.isPopupEvent(me))
            {
              // update state of menu
              if (table instanceof ExplainPlanTable)
              {
                // The check marks are resynced on each popup because the toggle commands change
                // the table's flags after the menu was built.
                ExplainPlanTable explainTable = (ExplainPlanTable) table;
                popup.setColorPathSelected(explainTable.criticalPathEnabled);
                popup.setColorNodeSelected(explainTable.criticalNodeEnabled);
                popup.setColorOperSelected(explainTable.criticalOperEnabled);
              }

              popup.show(component, me.getX(), me.getY());
            }
          }

          public final void mouseClicked(MouseEvent me)
          {
            ExplainResultPanel.this.table = table;
            if (listener != null)
            {
              listener.mouseClicked(new MouseEvent(table, 0, 0, 0, 0, 0, me.getClickCount(), true));
            }
          }
        });

        // The viewport is painted white so space below the last row matches the table.
        panes[i] = new JScrollPane(tables[i]);
        panes[i].getViewport().setBackground(Color.WHITE);
        i++;
      }
      if (trees.length == 1)
      {
        // Preferred widths come from the model and are applied by looking each column up by name.
        for (i = 0; i < models[0].getColumnCount(); i++)
        {
          TableColumn col = tables[0].getColumn(models[0].getColumnName(i));
          col.setPreferredWidth(models[0].getColumnWidth(i));
        }
        // Only the single-tree layout preselects the target table; with two or more trees it stays
        // null until a table is clicked.
        table = tables[0];
        // Row height is the font's line height plus 2 pixels; for example a metric height of 15
        // gives rows 17 pixels high.
        tables[0].setRowHeight(tables[0].getFontMetrics(tables[0].getFont()).getHeight() + 2);

        super.add(panes[0]);
      }
      else if (trees.length == 2)
      {
        for (i = 0; i < models[0].getColumnCount(); i++)
        {
          TableColumn col = tables[0].getColumn(models[0].getColumnName(i));
          col.setPreferredWidth(models[0].getColumnWidth(i));
        }
        for (i = 0; i < models[1].getColumnCount(); i++)
        {
          TableColumn col = tables[1].getColumn(models[1].getColumnName(i));
          col.setPreferredWidth(models[1].getColumnWidth(i));
        }
        tables[0].setRowHeight(tables[0].getFontMetrics(tables[0].getFont()).getHeight() + 2);
        tables[1].setRowHeight(tables[1].getFontMetrics(tables[1].getFont()).getHeight() + 2);

        // The two plans are stacked top and bottom with a 6-pixel divider.
        splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, panes[0], panes[1]);
        splitPane.setDividerSize(6);
        super.add(splitPane);
      }
      else
      {
        // With three or more trees the grid has one row per tree, and each pane asks for 150
        // pixels of height; four trees therefore request 600 pixels, and the outer scroll pane
        // scrolls when the space is smaller.
        JPanel top = new JPanel();
        top.setLayout(new GridLayout(nodes.size(), 1));
        for (i = 0; i < nodes.size(); i++)
        {
          panes[i].setPreferredSize(new Dimension(-1, 150));
          top.add(panes[i]);

          for (int j = 0; j < models[i].getColumnCount(); j++)
          {
            TableColumn col = tables[i].getColumn(models[i].getColumnName(j));
            col.setPreferredWidth(models[i].getColumnWidth(j));
          }
          tables[i].setRowHeight(tables[i].getFontMetrics(tables[i].getFont()).getHeight() + 2);

        }
        this.add(new JScrollPane(top));
      }
      // built is set only after one of the three layouts has been added.
      built = true;
    }
  }

  /**
   * pump and execute do nothing because all content is built in the constructor.
   */
  @Override
  public final void pump()
  {
  }

  /**
   * Handles the popup menu actions of the explain tables in this PanelView
   * 
   * @param ae the ActionEvent
   */
  public final void actionPerformed(ActionEvent ae)
  {
    String action = ae.getActionCommand();
    // The target is the last table clicked, or the only table in the single-tree layout.
    JTable clickedTable = table;
    TableModel clickedModel = clickedTable.getModel();
    if (action.equals("DIAGRAM_EXPLAIN"))
    {
      if (clickedTable == null)
      {
        return;
      }
      ExecutionPlanFrame cell = null;
      // The diagram is built only for an ExplainTableModel, and its nodeTree is cast to
      // ExplainPlanTreeModel.
      if (clickedModel instanceof ExplainTableModel)
      {
        ExplainPlanTreeModel model = (ExplainPlanTreeModel) ((ExplainTableModel) clickedModel).nodeTree;
        cell = new ExecutionPlanFrame(model.node, session);
      }
      // cell stays null when the model is not an ExplainTableModel, and then no frame is shown.
      if (cell != null)
      {
        // The frame is inset 75 pixels from each edge of the context window; a 1000 by 800 context
        // gives an 850 by 650 frame, with its divider at 850 * 1 / 4 = 212.
        Point loc = actionHandler.context.getLocation();
        Dimension dim = actionHandler.context.getSize();
        cell.setLocation((int) (loc.getX() + 75), (int) (loc.getY() + 75));
        cell.setSize((int) (dim.getWidth() - 150), (int) (dim.getHeight() - 150));
        cell.setDividerLocation(cell.getWidth() * 1 / 4);
        cell.show();
      }
      return;
    }
    else if (action.equals("ADD_TO_WHITEBOARD"))
    {
      // The whiteboard copy receives the table's current font and flags so it looks the same as
      // the grid.
      if (clickedModel instanceof ExplainTableModel)
      {
        ExplainPlanTable explainTable = (ExplainPlanTable) clickedTable;
        ExplainPlanTreeModel model = (ExplainPlanTreeModel) ((ExplainTableModel) clickedModel).nodeTree;
        ExplainWhiteboard.addExplainPanel(session, model.node, clickedTable.getFont(),
          explainTable.criticalPathEnabled, explainTable.criticalNodeEnabled, explainTable.criticalOperEnabled,
          explainTable.hasCostInfo, explainTable.hasRowInfo, explainTable.hasTimeInfo);
      }
    }
    else if (action.equals("SAVE_GRID_RESULTS"))
    {
      // The order is taken from the column model, so columns the user has dragged are saved in
      // their on-screen order.
      ExplainPlanTable explainTable = (ExplainPlanTable) clickedTable;
      TableColumnModel colModel = explainTable.getColumnModel();

      // copy columns information to string buffer
      StringBuffer columnOrder = new StringBuffer();
      // Each header is quoted and followed by a comma; headers Operation and Cost become
      // "'Operation','Cost',", trailing comma included.
      for (int i = 0; i < colModel.getColumnCount(); i++)
      {
        TableColumn tc = colModel.getColumn(i);
        Object header = tc.getHeaderValue();
        columnOrder.append("'");
        columnOrder.append(header.toString());
        columnOrder.append("',");
      }
      String c = columnOrder.toString();

      // save the column order to the application settings
      Properties properties = AppConfig.getSettings();
      // For other database kinds no key is set, but the settings are still written back.
      if (session.isOracle())
      {
        properties.setProperty("explain.columnorder.oracle", c);
      }
      else if (session.isDb2())
      {
        properties.setProperty("explain.columnorder.db2", c);
      }
      else if (session.isSqlServer())
      {
        properties.setProperty("explain.columnorder.mssql", c);
      }
      AppConfig.setSettings(properties);

    }
    else if (action.equals("COLOR_CRITICAL_PATH"))
    {
      ExplainPlanTable expPanel = (ExplainPlanTable) clickedTable;
      // Each toggle flips one flag and repaints, and mouseReleased brings the menu's check mark up
      // to date on the next popup.
      expPanel.criticalPathEnabled = !expPanel.criticalPathEnabled;
      expPanel.repaint();
    }
    else if (action.equals("COLOR_CRITICAL_NODE"))
    {
      ExplainPlanTable expPanel = (ExplainPlanTable) clickedTable;
      expPanel.criticalNodeEnabled = !expPanel.criticalNodeEnabled;
      expPanel.repaint();
    }
    else if (action.equals("COLOR_CRITICAL_OPER"))
    {
      ExplainPlanTable expPanel = (ExplainPlanTable) clickedTable;
      expPanel.criticalOperEnabled = !expPanel.criticalOperEnabled;
      expPanel.repaint();
    }

    // The diagram command returns earlier, so it is the only one not forwarded; unrecognised
    // commands are forwarded unchanged.
    actionHandler.actionPerformed(ae);
  }

  /**
   * Sets the location of the split Pane that divides the 2 tables.
   * @param newLoc the new divider location
   */
  public final void setSplitLocation(int newLoc)
  {
    if (splitPane != null)
    {
      splitPane.setDividerLocation(newLoc);
    }
  }

  @Override
  public final String getTitle()
  {
    return "";
  }

  @Override
  public final String getDescription()
  {
    return "ExplainResultset";
  }

  @Override
  public final void execute()
  {
  }

  @Override
  public final Icon getIcon()
  {
    return null;
  }

  /**
   * The panel is passed as the menu's listener, so every menu item is routed to actionPerformed.
   */
  private static GridPopupMenu createContextMenu(ActionListener listener, boolean pathEnabled,
    boolean nodeEnabled, boolean operEnabled, boolean hasCost, boolean hasRow, boolean hasTime)
  {
    GridPopupMenu popup = new GridPopupMenu(listener, pathEnabled, nodeEnabled, operEnabled,
      hasCost, hasRow, hasTime);
    return popup;
  }
}
