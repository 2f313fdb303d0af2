/*
 * Shows an entity-relationship diagram for a list of TableDef objects. Each table becomes a boxed
 * vertex with ports, and each foreign key whose two tables are both in the list becomes a labelled
 * arrow. Construction builds the Swing parts (toolbar, thumbnail, column and constraint grids,
 * scrolling graph), then creates all cells and inserts them in one call. The layout and
 * entity-view combo boxes drive the rest: applyLayout runs a JGraph layout, records isolated cells
 * and queues applyEntityView, which sizes boxes for the Header or Full zoom level, tidies
 * positions and puts unconnected tables in a grid below. Selecting a table fills the side grids
 * through ErDiagramSelectionListener, and toolbar buttons save, print and zoom.
 */
package app.ui;

import com.torsalor.datastudio.options.OptionSettings;
import com.torsalor.datastudio.options.OptionSettingsDefaults;
import com.jgraph.layout.JGraphFacade;
import com.jgraph.layout.JGraphLayout;
import com.jgraph.layout.graph.JGraphAnnealingLayout;
import com.jgraph.layout.graph.JGraphFRLayout;
import com.jgraph.layout.graph.JGraphISOMLayout;
import com.jgraph.layout.graph.JGraphSimpleLayout;
import com.jgraph.layout.graph.JGraphSpringLayout;
import com.jgraph.layout.hierarchical.JGraphHierarchicalLayout;
import com.jgraph.layout.tree.JGraphMoenLayout;
import com.jgraph.layout.tree.JGraphRadialTreeLayout;
import com.jgraph.layout.tree.JGraphTreeLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;
import javax.swing.JViewport;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;

import org.jgraph.JGraph;
import org.jgraph.graph.AttributeMap;
import org.jgraph.graph.ConnectionSet;
import org.jgraph.graph.DefaultEdge;
import org.jgraph.graph.DefaultGraphCell;
import org.jgraph.graph.DefaultGraphModel;
import org.jgraph.graph.DefaultPort;
import org.jgraph.graph.Edge;
import org.jgraph.graph.GraphConstants;
import org.jgraph.graph.GraphModel;

/**
 * Acts as its own ActionListener: the toolbar buttons carry the command strings below and
 * actionPerformed dispatches on them.
 */
public final class ErDiagramFrame extends JFrame implements ActionListener {
	private static final Color noteColor=new Color(255,255,205);
	/**
	 * Each name must equal a branch string in applyLayout; the Box entry also makes
	 * applyEntityView use its grid placement instead of the layout's positions.
	 */
	private static final String[] layoutNames=new String[]{"Hierarchical","Box","Tree","Circle","Radial Tree","Moen","FR","Annealing","ISOM"};
	/**
	 * Header sets the graph zoom level to 0 and Full sets it to 1 in applyEntityView, which
	 * changes the box heights computed by TableVertexRenderer.
	 */
	private static final String[] viewNames=new String[]{"Header","Full"};
	private static String printCommand="CMD_PRINT";
	private static String selectCommand="CMD_SELECT";
	private static String saveCommand="CMD_SAVE";
	private static String zoomCommand="CMD_ZOOM";
	private static String zoomInCommand="CMD_ZOOMIN";
	private static String zoomOutCommand="CMD_ZOOMOUT";
	private static int boxWidth=185;
	/**
	 * Overwritten by createCell with the height of each table it creates, so it ends up holding
	 * the last one; labelOffset is fixed once at class load from the initial 85.
	 */
	private static int boxHeight=85;
	private static int gap=50; //space between columns
	/**
	 * 85 + 40 = 125, so every box starts at y = marginY + 125 = 135 before snapping.
	 */
	private static int labelOffset=boxHeight+40;
	private int marginY=10;
	/**
	 * Every vertex and edge in creation order; handed to the layout cache in one insert and
	 * rescanned by applyEntityView, which skips edges by type check.
	 */
	private final ArrayList cells=new ArrayList();
	/**
	 * Edge-to-port links recorded by createCells; each edge joins the first port of its two table
	 * cells.
	 */
	private final ConnectionSet connections=new ConnectionSet();
	/**
	 * Attribute map per cell, keyed by the cell itself, given to insert together with cells and
	 * connections.
	 */
	private final Map attributes=new Hashtable();
	private AutoCompleteComboBox layoutChooser=new AutoCompleteComboBox(layoutNames);
	private AutoCompleteComboBox viewChooser=new AutoCompleteComboBox(viewNames);
	private ColumnEditorModel columnsModel;
	private EditableGridTable columnsTable;
	private ConstraintEditorModel constraintsModel;
	private EditableGridTable constraintsTable;
	/**
	 * Table cells keyed by schema + "." + name; a later table with the same key replaces the
	 * earlier map entry, though both stay in cells.
	 */
	private HashMap cellsByName=new HashMap();
	/**
	 * Starts with every table and loses each one that some foreign key references; findRootCells
	 * reads what remains.
	 */
	private HashMap unplacedCells=new HashMap();
	/**
	 * Vertices with no edges, refilled by collectIsolatedCells on each layout run and placed apart
	 * by applyEntityView; empty until the first layout runs.
	 */
	private ArrayList isolatedCells=new ArrayList();
	private ArrayList entities;
	private JSplitPane mainSplit;
	private JSplitPane leftSplit;
	private JScrollPane graphScroll;
	/**
	 * Shared by graph, which is built on it, and by applyEntityView, which calls cellsChanged on
	 * it after moving boxes.
	 */
	private DefaultGraphModel graphModel=new DefaultGraphModel();
	private SchemaGraph graph;
	private JPanel thumbnailPanel;
	private ThumbnailPanel thumbnail;
	
	/**
	 * Passed on to both editor models and to every ModelGraphCell; the connection goes only to the
	 * constraint model.
	 */
	private ServerProfile session;
	private Connection connection;
	
	/**
	 * tables must hold TableDef objects, since createCells casts each element.
	 */
	public ErDiagramFrame(ArrayList tables,ServerProfile s,Connection c){
		this.session=s;
		this.connection=c;
        this.setBounds(100, 100, 600, 400);
		this.entities=tables;
		this.setIconImage(IconLoader.getIcon("MENU_EXPLAINDIAGRAM").getImage());
		this.setTitle("ER Diagram");
		OptionSettings.getPropertyColor("explain.criticalpath.bgcolor",OptionSettingsDefaults.EXPLAIN_CRITICAL_PATH_BGCOLOR);
	    OptionSettings.getPropertyColor("explain.criticalpath.fgcolor",OptionSettingsDefaults.EXPLAIN_CRITICAL_PATH_FGCOLOR);
		// Order matters: buildComponents creates graph, which createCell needs for snapping and
		// zoom level, and registers the combo-box listeners used by the selections below.
		buildComponents();
		buildGraph();
		// With the listeners in place, a change of selection here runs applyLayout, which in turn
		// queues applyEntityView.
		this.layoutChooser.setSelectedItem("Box");
		this.viewChooser.setSelectedItem("Full");
	}//constructor
	
	private void buildComponents(){
		boolean tabledata=false;
		boolean hints=false;
		// Columns
		ColumnEditorModel columnsModel=new ColumnEditorModel(this.session,hints);
		EditableGridTable columnsTable=new EditableGridTable(columnsModel);
		JScrollPane columnsPane=new JScrollPane(columnsTable);
		columnsPane.getViewport().setBackground(Color.white);
		this.columnsModel=columnsModel;
		this.columnsTable=columnsTable;
		// Constraints
		ConstraintEditorModel constraintsModel=new ConstraintEditorModel(this.session,connection,tabledata);
		EditableGridTable constraintsTable=new EditableGridTable(constraintsModel);
		JScrollPane constraintsPane=new JScrollPane(constraintsTable);
		constraintsPane.getViewport().setBackground(Color.white);
		this.constraintsModel=constraintsModel;
		this.constraintsTable=constraintsTable;
		// Graph
		SchemaGraph graph=new SchemaGraph(this.graphModel);
		graph.setEditable(false);
		graph.addGraphSelectionListener(new ErDiagramSelectionListener(this));
		this.graph=graph;
		// Create the scrollpane and add the graph to it
		JScrollPane graphScroll=new JScrollPane(graph);
		// Choose the viewport scroll mode
		JViewport viewport = graphScroll.getViewport();
		try{
			Boolean b=new Boolean(true);
			if(b.booleanValue()) viewport.setScrollMode(JViewport.BACKINGSTORE_SCROLL_MODE);
			else viewport.setScrollMode(JViewport.BLIT_SCROLL_MODE);
		}catch(MissingResourceException e){}
		this.graphScroll=graphScroll;
		// Main
		JPanel graphPanel=new JPanel();
		graphPanel.setLayout(new BorderLayout());
		graphPanel.add(this.graphScroll,BorderLayout.CENTER);
		// Thumbnail
		PopupPanel thumbnailLabel=new PopupPanel("Thumbnail");
		JPanel thumbnailPanel=ThumbnailPanel.createPanel(graph,graphScroll);
		thumbnailPanel.setBorder(new LineBorder(Color.BLACK,1));
		thumbnailPanel.setPreferredSize(new Dimension(200,200));
		// The cast assumes the panel built by createPanel holds the ThumbnailPanel as its first
		// component; getThumbnail returns this field.
		thumbnail=(ThumbnailPanel)thumbnailPanel.getComponent(0);
		this.thumbnailPanel=thumbnailPanel;
		JPanel thumbnailPane=new JPanel();
		thumbnailPane.setLayout(new BorderLayout());
		thumbnailPane.add(thumbnailLabel,BorderLayout.NORTH);
		thumbnailPane.add(thumbnailPanel,BorderLayout.CENTER);
		thumbnailPane.setPreferredSize(new Dimension(200,200));
		//OP Details
		PopupPanel selectedLabel=new PopupPanel("Selected Operation");
		JTabbedPane tabs=new JTabbedPane(JTabbedPane.BOTTOM);
		tabs.addTab("Columns",columnsPane);
		tabs.addTab("Constraints",constraintsPane);	
		JPanel rightPanel=new JPanel();
		rightPanel.setLayout(new BorderLayout());
		rightPanel.add(selectedLabel,BorderLayout.NORTH);
		rightPanel.add(tabs,BorderLayout.CENTER);
		// The left side stacks the thumbnail over the column and constraint tabs;
		// setDividerLocations positions both dividers.
		JSplitPane leftSplit=new JSplitPane(JSplitPane.VERTICAL_SPLIT,thumbnailPane,rightPanel);
		this.leftSplit=leftSplit; leftSplit.setDividerSize(6);
		JSplitPane mainSplit=new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,leftSplit,graphPanel);
		this.mainSplit=mainSplit; mainSplit.setDividerSize(6);
		// Content
		this.getContentPane().setLayout(new BorderLayout());
		this.getContentPane().add(createToolBar(this),BorderLayout.NORTH);
		this.getContentPane().add(this.mainSplit,BorderLayout.CENTER);
	}//buildComponents()
	
	private void buildGraph(){
		// vars
		GraphLayoutParams params=new GraphLayoutParams();
		params.step=1;
		// With step 1 the half column is (1 * (185 + 50)) / 2 = 117, so the start is (117, 10);
		// createCells subtracts that half again and adds it back per box, putting the first box at
		// x = 117.
		final Point startingPoint=new Point((params.step*(boxWidth+gap))/2,marginY);
		// cells
		createCells(this.entities,params,startingPoint);
		// insert
		this.graph.getGraphLayoutCache().insert(this.cells.toArray(),this.attributes,this.connections,null,null);
	}
	
	/**
	 * Width stays boxWidth and height comes from the table model at the current zoom level; the
	 * given top-left is returned unchanged so callers can track extents.
	 */
	private Point placeCell(ModelGraphCell cell,Point pos){
		int h=TableVertexRenderer.computeHeight(cell.model,graph.zoomLevel);
		Dimension size=new Dimension(boxWidth,h);
		GraphConstants.setBounds(cell.getAttributes(),new Rectangle(pos, size));
		return pos;
	}
	/**
	 * Keeps a cell's current top-left, truncated to int, but refreshes its height for the zoom
	 * level; returns that top-left.
	 */
	private Point cellPosition(ModelGraphCell cell){
		Rectangle2D b=GraphConstants.getBounds(cell.getAttributes());
		return placeCell(cell,new Point((int)b.getX(),(int)b.getY()));
	}
	/**
	 * Lays cells out row by row in a near-square grid of ceil(sqrt(n)) columns, 200 px apart
	 * across and 300 px down from startAt, whatever the box height. For 5 cells: 3 columns,
	 * offsets (0,0), (200,0), (400,0), (0,300), (200,300). Returns the largest top-left x and y
	 * seen, without box size; (0,0) for an empty list. Entries that are not ModelGraphCell take no
	 * slot.
	 */
	private Point placeCells(Point startAt,ArrayList cl){
		int col=0;
		int row=0;
		Point maxPos=new Point(0,0);
		Iterator i=cl.iterator();
		Object c;	
		int columns=(int)Math.ceil(Math.sqrt(cl.size()));
		while(i.hasNext()){
			c=i.next();
			if(c instanceof ModelGraphCell){
				Point mp=placeCell((ModelGraphCell)c,new Point((int)(startAt.getX()+(col*200)),(int)(startAt.getY()+(row*300))));
				if(mp.y>maxPos.y)maxPos.y=mp.y;// remember maxPos for x and y
				if(mp.x>maxPos.x)maxPos.x=mp.x;
				col++;
				if(col==columns){
					row++;
					col=0;
				}
			}
		}
		return maxPos;
	}
	/**
	 * Resizes and repositions table boxes for the chosen view and the current layout choice, then
	 * tells the model which cells changed and refreshes the thumbnail later on the event thread.
	 * Names other than Full and Header leave the zoom level as it is.
	 */
	private void applyEntityView(String viewType){
		if(viewType.equals("Full")) graph.zoomLevel=1;
		else if(viewType.equals("Header")) graph.zoomLevel=0;
		// layout
		String layout=(String)this.layoutChooser.getSelectedItem();
		// Box ignores positions from the layout run and uses placeCells grids: e.g. 5 connected
		// tables end with a row at y 300, so isolated tables start at y 600.
		if(layout.equals("Box")){	
			//place non-isolated objects first
			ArrayList nonIsolatedCells=new ArrayList();
			Iterator ni=this.cells.iterator();
			Object tmpobj;
			while(ni.hasNext()){
				tmpobj=ni.next();
				if(tmpobj instanceof ModelGraphCell && !this.isolatedCells.contains(tmpobj)){
					nonIsolatedCells.add((ModelGraphCell)tmpobj);
				}
			}
			Point maxPos=placeCells(new Point(0,0),nonIsolatedCells);
			int maxX=(int)maxPos.getX();
			int maxY=(int)maxPos.getY();
			//place isolated objects second
			Point isoPos=placeCells(new Point(0,(int)(maxPos.getY()+300)),this.isolatedCells);
			//get maxPos variables
			if(maxX>isoPos.x)isoPos.x=maxX;
			if(maxY>isoPos.y)isoPos.y=maxY;
		}
		else{
			int maxY=0;
			int maxX=0;
			// 10000 is only a starting minimum; it stays above maxX only when there is no
			// connected table, which the check below turns into a zero shift.
			int minY=10000;
			int minX=10000;
			int offsetY=0;
			int offsetX=0;
			Iterator i2=this.cells.iterator();
			Point maxPos;
			Object cellObject;
			// find bounds
			while(i2.hasNext()){
				cellObject=i2.next();
				if(cellObject instanceof ModelGraphCell && !this.isolatedCells.contains(cellObject)){
					ModelGraphCell c=(ModelGraphCell)cellObject;
					maxPos=cellPosition(c);
					if(maxPos.y>maxY)maxY=maxPos.y;
					if(maxPos.x>maxX)maxX=maxPos.x;
					if(maxPos.x<minX)minX=maxPos.x;
					if(maxPos.y<minY)minY=maxPos.y;
				}
			}
			// resize to cut out wasted space
			if(minX>maxX){minX=0;minY=0;}
			// Span of connected top-left corners after the shift: e.g. y from 40 to 640 gives 600,
			// so isolated tables start at y 900.
			offsetY=maxY-minY;
			offsetX=maxX-minX;
			// Shifts every table, isolated ones included, by (-minX, -minY) so the layout's
			// top-left corner sits at the origin.
			Iterator i=this.cells.iterator();
			while(i.hasNext()){
				cellObject=i.next();
				if(cellObject instanceof ModelGraphCell){
					ModelGraphCell c=(ModelGraphCell)cellObject;
					Rectangle2D b=GraphConstants.getBounds(c.getAttributes());
					GraphConstants.setBounds(c.getAttributes(),new Rectangle((int)(b.getX()-minX),(int)b.getY()-minY,(int)b.getWidth(),(int)b.getHeight()));
				}
			}
			// place isolated objects below the layout
			maxPos=placeCells(new Point(0,offsetY+300),this.isolatedCells);
			if(offsetX>maxPos.x)maxPos.x=offsetX;
			if(offsetY>maxPos.y)maxPos.y=offsetY;
		}
		// Passes all cells, edges included, so views repaint with the new bounds; the thumbnail
		// update is queued to run after the current event.
		graphModel.cellsChanged(cells.toArray(new Object[cells.size()]));
		SwingUtilities.invokeLater(new Runnable(){
			public void run() {
				getThumbnail(ErDiagramFrame.this).graphChanged(null);
			}
		});
	}
	/**
	 * Runs the chosen JGraph layout on all cells through a facade, writes the resulting attributes
	 * into the layout cache, then queues applyEntityView with the current view so heights and
	 * isolated tables are adjusted afterwards.
	 */
	private void applyLayout(String layout){
		List roots=findRootCells();
		JGraphLayout graphLayout=null;
		boolean applied=false;
			// Create a Facade that specifies the parameters for the layout
			JGraphFacade facade=new JGraphFacade(this.graph);
			facade.setIgnoresCellsInGroups(false);
			facade.setIgnoresHiddenCells(false);
			facade.setIgnoresUnconnectedCells(false);
			facade.resetControlPoints(); // most layouts need the control points reset first
			roots.clear();
			// Also refills isolatedCells, which applyEntityView depends on; roots are the tables
			// with outgoing but no incoming edges, or one fallback cell.
			roots=collectIsolatedCells(this.graph);
			facade.setRoots(roots); // roots for the layout
			// Every entry of layoutNames has a branch here.
			if (layout.equals("Hierarchical")) {
				graphLayout = new JGraphHierarchicalLayout();
				((JGraphHierarchicalLayout)graphLayout).setInterRankCellSpacing(250);
				((JGraphHierarchicalLayout)graphLayout).setIntraCellSpacing(250);
			} else if (layout.equals("Box")) {
				// Box runs and applies here and sets applied so the shared run below is skipped;
				// applyEntityView later replaces these positions with its grid.
				graphLayout = new JGraphSimpleLayout(0);
				graphLayout.run(facade);
				Map nested = facade.createNestedMap(true, true);
				this.graph.getGraphLayoutCache().edit(nested);
				applied=true;
			} else if (layout.equals("Circle")) {
				graphLayout = new JGraphSimpleLayout(0);
			} else if (layout.equals("Spring")) {
				graphLayout = new JGraphSpringLayout();
			} else if (layout.equals("Tree")) {
				graphLayout = new JGraphTreeLayout();
				((JGraphTreeLayout)graphLayout).setNodeDistance(250);
				((JGraphTreeLayout)graphLayout).setLevelDistance(250);
				((JGraphTreeLayout)graphLayout).setNodeDistance(250);
				((JGraphTreeLayout)graphLayout).setCombineLevelNodes(true);
				((JGraphTreeLayout)graphLayout).setPositionMultipleTrees(true);
				((JGraphTreeLayout)graphLayout).setOrientation(SwingConstants.TOP);
			} else if (layout.equals("Radial Tree")) {
				graphLayout = new JGraphRadialTreeLayout();
				((JGraphRadialTreeLayout)graphLayout).setMinradiusx(1000);
				((JGraphRadialTreeLayout)graphLayout).setMinradiusy(1000);
				((JGraphRadialTreeLayout)graphLayout).setAutoRadius(true);
				((JGraphRadialTreeLayout)graphLayout).setMoveRoots(true);
			} else if (layout.equals("Moen")) {
				graphLayout = new JGraphMoenLayout();
				((JGraphMoenLayout)graphLayout).setChildParentDistance(250);
			} else if (layout.equals("ISOM")) {
				graphLayout = new JGraphISOMLayout();
				((JGraphISOMLayout)graphLayout).setMinRadius(250);
			} else if (layout.equals("Annealing")) {
				graphLayout = new JGraphAnnealingLayout();
			} else if (layout.equals("FR")) {
				graphLayout = new JGraphFRLayout();
			}
			// createNestedMap(true, true) collects the facade's changed attributes, which edit
			// writes back into the graph so views update.
			if (!applied) {
				graphLayout.run(facade); // executes layout
				Map nested = facade.createNestedMap(true, true); // Obtain a map of the resulting attribute changes
				this.graph.getGraphLayoutCache().edit(nested);
			}
		// Queued rather than called so it runs after this handler; it reads the view chooser at
		// that later time.
		SwingUtilities.invokeLater(new Runnable(){
			public void run() {
				applyEntityViewTo(ErDiagramFrame.this,(String)getViewChooser(ErDiagramFrame.this).getSelectedItem());
			}
		});
	}//applyLayout
	
	/**Collects the cells without edges as isolated cells and returns the cells
	 * that have outgoing but no incoming edges, or else the cell with the most
	 * outgoing over incoming edges.
	 * @param jgraph for processing
	 * @return collection
	 */
	private List collectIsolatedCells(JGraph jgraph) {
		isolatedCells.clear();
		GraphModel model=jgraph.getModel();
		// Vertices only: groups, ports and edges are excluded.
		Object cells[]=jgraph.getGraphLayoutCache().getCells(false, true, false, false);// scanning all the cells in the graph
		Object largestEdgeCountCell=null;
		int largestEdgeCount=0;
		List roots=new ArrayList();
		int inEdgesConnectedToCurrentCell;
		int outEdgesConnectedToCurrentCell;
		int edgeDelta;
		for (int i=0; i<cells.length; i++) {
			inEdgesConnectedToCurrentCell=DefaultGraphModel.getEdges(model, cells[i], true).length;
			outEdgesConnectedToCurrentCell=DefaultGraphModel.getEdges(model, cells[i],false).length;
			// if current cell has no edges, then its isolated
			if(inEdgesConnectedToCurrentCell==0 && outEdgesConnectedToCurrentCell==0){
				isolatedCells.add(cells[i]);
			}
			// cells without inputs and with at least 1 output are roots
			if(inEdgesConnectedToCurrentCell==0 && outEdgesConnectedToCurrentCell>0){
				roots.add(cells[i]);
			}
			// Ties go to the later cell because of >=, and a delta of 0 still qualifies since the
			// best starts at 0: in a two-table cycle (each 1 in, 1 out) there is no root and the
			// last cell scanned is returned. With no vertices the list is empty.
			if((edgeDelta=(outEdgesConnectedToCurrentCell-inEdgesConnectedToCurrentCell)) >=largestEdgeCount){
				largestEdgeCount=edgeDelta;
				largestEdgeCountCell=cells[i];
			}
		}
		if(roots.isEmpty() && largestEdgeCountCell!=null){
			roots.add(largestEdgeCountCell);
			return roots;
		}else{
			return roots;
		}
	}//collectIsolatedCells
	
	/**
	 * Two passes: all table cells first, so every foreign-key target can be looked up by name in
	 * the second pass. Boxes sit in one row, x advancing 235 per table (117, 352, 587, ...) before
	 * snapping, all at y = 135.
	 */
	private void createCells(ArrayList entities,GraphLayoutParams params,Point startPoint){
		// positioning x,y vars
		int x=(int)startPoint.getX() - ((params.step*(boxWidth+gap))/2);
		int y;
		Point p;
		for(int i=0;i<entities.size();i++){
			TableDef t=(TableDef)entities.get(i);
			y=(int)startPoint.getY()+labelOffset;
			p=new Point(x+(params.step*(boxWidth+gap))/2,y);
			DefaultGraphCell cell=createCell(t,p);
			// The same schema.name format is built for src and dst below to find both ends of a
			// foreign key.
			this.cellsByName.put(t.schema+"."+t.name,cell);
			this.unplacedCells.put(t.schema+"."+t.name,cell);
			x+=(params.step*(boxWidth+gap)); // advance to the next column
		}
		// Connections
		for(int i=0;i<entities.size();i++){
			TableDef t=(TableDef)entities.get(i);
			ArrayList al=t.getForeignKeys();
			for(int i2=0;i2<al.size();i2++){
				TableConstraint c=(TableConstraint)al.get(i2);
				String src=t.schema+"."+t.name;
				String dst=c.table.schema+"."+c.table.name;
				DefaultGraphCell cell1=(DefaultGraphCell)this.cellsByName.get(src);
				DefaultGraphCell cell2=(DefaultGraphCell)this.cellsByName.get(dst);
				// Removed even when no edge is drawn because the referenced table is not in the
				// list.
				this.unplacedCells.remove(dst);
				if(cell1!=null && cell2!=null){
					Edge edge=new DefaultEdge("");
					this.cells.add(edge);
					// Child 0 is the first port added in createCell; both ends attach there.
					this.connections.connect(edge,cell1.getChildAt(0),cell2.getChildAt(0));
					AttributeMap map=edge.getAttributes();
					// Open circle at the referencing table, filled arrow at the referenced one.
					GraphConstants.setLineBegin(map,GraphConstants.ARROW_CIRCLE);
					GraphConstants.setBeginFill(map,false);
		            GraphConstants.setBeginSize(map,10);
		            GraphConstants.setLineEnd(map,GraphConstants.ARROW_CLASSIC);
		            GraphConstants.setEndFill(map,true);
		            GraphConstants.setEndSize(map,10);
				    // add Labels
				    String constraints="";
					for(int i3=0;i3<c.constraints.size();i3++){
						String name=(String)c.constraints.get(i3);
						if(constraints.length()>0)constraints+=",";
						constraints+=name;
					}
					String indexes="";
					for(int i4=0;i4<c.indexes.size();i4++){
						String name=(String)c.indexes.get(i4);
						if(indexes.length()>0)indexes+=",";
						indexes+=name;
					}
				    // Three extra labels in this order: index names joined by commas, the foreign
				    // key's name, constraint names joined by commas; empty lists give empty
				    // labels.
				    Object[] s={indexes,c.name,constraints};
				    // Place to the "up", the "middle" and the "bottom"
				    Point2D[] p1={new Point2D.Double(125,-20), new Point2D.Double(500,-20), new Point2D.Double(875,-20)};
				    Point2D[] p2={new Point2D.Double(0,50), new Point2D.Double(500,75), new Point2D.Double(1000,50)};
				    GraphConstants.setLabelAlongEdge(map,true);
				    GraphConstants.setForeground(map,Color.blue);
				    GraphConstants.setLineWidth(map,1.0f);
				    GraphConstants.setLineColor(map,Color.black);
				    GraphConstants.setFont(map,GraphConstants.DEFAULTFONT.deriveFont(10f));
				    Point2D[] pos;
				    // A self-referencing key gets an orthogonal line with simple routing and the
				    // wider, lower label set p2; other keys are splines with p1.
				    if(src.equals(dst)){
						GraphConstants.setLineStyle(map, GraphConstants.STYLE_ORTHOGONAL);
				    	GraphConstants.setRouting(map, GraphConstants.ROUTING_SIMPLE);
				    	pos=p2;
				    }else{
						GraphConstants.setLineStyle(map, GraphConstants.STYLE_SPLINE);
				    	pos=p1;
				    }
				    GraphConstants.setExtraLabelPositions(map, pos);
				    GraphConstants.setExtraLabels(map, s);
				    // apply
					this.attributes.put(edge,map);
				}//if
			}//foreign key
		}
	}//createCells()

	/**
	 * Builds a table vertex with two ports, the first used by all edges; the user object is the
	 * TableDef, which the selection listener reads. Position is snapped to the graph grid and
	 * height computed at the current zoom level.
	 */
	private DefaultGraphCell createCell(TableDef t, Point pos){
		int w=boxWidth;
		// create vertex
		ModelGraphCell cell=new ModelGraphCell(this.session,t);
		DefaultPort port=new DefaultPort(); 
		cell.add(port);
		cell.setUserObject(t);
		Point2D snapped=this.graph.snap(new Point(pos));
		// Writes the shared static boxHeight, so after createCells it holds the last table's
		// height.
		boxHeight=TableVertexRenderer.computeHeight(t,graph.zoomLevel);
		Dimension size=new Dimension(w,boxHeight);
		AttributeMap map=cell.getAttributes();
		GraphConstants.setBounds(map,new Rectangle(new Point((int)snapped.getX(),(int)snapped.getY()),size));
		GraphConstants.setBorderColor(map,Color.black);
		GraphConstants.setBackground(map,noteColor);
		GraphConstants.setOpaque(map,true);
		// Keyed by the cell so insert applies these attributes.
		attributes.put(cell,map);
		// add port
		port=new DefaultPort();
		cell.add(port);
		port.setParent(cell);
		// add to list
		this.cells.add(cell);
		return cell;
	}//createCell()
	
	/**Collects the unplaced table cells that have no parent.
	 * @return collection
	 */
	private List findRootCells() {
		// unplacedCells holds only tables that no foreign key references.
		Iterator i = this.unplacedCells.values().iterator();
		List roots = new ArrayList();
		while(i.hasNext()) {
			Object key = i.next();
			// ModelGraphCell without a parent
			if(key instanceof ModelGraphCell) {
				if (((ModelGraphCell)key).getParent() == null) {
					roots.add(key);
				}
			}
		}
		return roots;
	}//findRootCells
	//- - - - 
	public void setDividerLocations(int dividerLocation){
		// The main divider goes where the caller asks; the thumbnail and details divider is fixed
		// at 200 px.
		mainSplit.setDividerLocation(dividerLocation);
		leftSplit.setDividerLocation(200);
	}
	/**
	 * Commands come from the toolbar buttons built in createToolBar.
	 */
	public void actionPerformed(ActionEvent e){
		String command=e.getActionCommand();
		if(command.equals(this.printCommand)){
			GraphDialog d=new GraphDialog(this,"ER Diagram",graph);
			d.show();
		}else if(command.equals(selectCommand)){
			
		}else if(command.equals(zoomCommand)){
			
		}else if(command.equals(saveCommand)){
			GraphImageExporter.exportImage(this,"er.diagram.saveImageFile",graph);
		}else if(command.equals(zoomInCommand)){
			 // Zoom in adds 0.1, except that a scale strictly between 0.9 and 1.0 snaps to exactly
			 // 1.0: 0.95 gives 1.0, and 1.0 gives 1.1.
			 double scale=graph.getScale();
			double newscale=0;
			if(scale<1.0 && scale>0.9){
				newscale=1;
			}else{
				newscale=scale+0.1;
			}
			graph.setScale(newscale);
		}else if(command.equals(zoomOutCommand)){
			// Zoom out mirrors it: scales strictly between 1.0 and 1.1 snap to 1.0, others lose
			// 0.1, and a result below 0.1 is not applied, so the scale stays.
			double scale=graph.getScale();
			double newscale=0;
			if(scale<1.1 && scale>1.0){
				newscale=1;
			}else{
				newscale=scale-0.1;
			}
			if(newscale>=0.1) graph.setScale(newscale);
		}
	}
	
	/**
	 * Buttons send their command strings to a, which is this frame; icons and tooltips come from
	 * IconLoader keys.
	 */
	private JToolBar createToolBar(ActionListener a){
		JToolBar toolbar=new JToolBar();
		toolbar.setFloatable(false);
		toolbar.setFocusable(false);
		toolbar.setRollover(true);
		JButton button=new JButton("",IconLoader.getIcon("MENU_SAVEAS"));
		button.setActionCommand(saveCommand);
		button.addActionListener(a);
		button.setHorizontalTextPosition(JButton.CENTER);
		button.setVerticalTextPosition(JButton.BOTTOM);
		button.setToolTipText(IconLoader.getString("MENU_TOOLS_ERDIAGRAM_SAVE_IMAGE_AS"));
		toolbar.add(button);
		//
		button=new JButton("",IconLoader.getIcon("TOOLBAR_PRINT"));
		button.setActionCommand(printCommand);
		button.addActionListener(a);
		button.setHorizontalTextPosition(JButton.CENTER);
		button.setVerticalTextPosition(JButton.BOTTOM);
		button.setToolTipText(IconLoader.getString("TOOLBAR_PRINT"));
		toolbar.add(button);
		//
		button=new JButton("",IconLoader.getIcon("TOOLBAR_ZOOMIN"));
		button.setActionCommand(zoomInCommand);
		button.addActionListener(a);
		button.setHorizontalTextPosition(JButton.CENTER);
		button.setVerticalTextPosition(JButton.BOTTOM);
		button.setToolTipText(IconLoader.getString("TOOLBAR_ZOOMIN"));
		toolbar.add(button);
		//
		button=new JButton("",IconLoader.getIcon("TOOLBAR_ZOOMOUT"));
		button.setActionCommand(zoomOutCommand);
		button.addActionListener(a);
		button.setHorizontalTextPosition(JButton.CENTER);
		button.setVerticalTextPosition(JButton.BOTTOM);
		button.setToolTipText(IconLoader.getString("TOOLBAR_ZOOMOUT"));
		toolbar.add(button);
		//
		toolbar.addSeparator();
		//
		JComponent[][] comp={
			{new JLabel("Layout:")},
			{this.layoutChooser},
			{new JLabel()},
			{new JLabel("Entity View:")},
			{this.viewChooser}
		};
		// One size per row of comp, in the same order.
		Dimension[] dim={
			new Dimension(40,18),
			new Dimension(90,18),
			new Dimension(20,18),
			new Dimension(60,18),
			new Dimension(60,18)
		};
		toolbar.add(new ColumnGridPanel(comp,dim));
		// Only SELECTED events act, so a change runs the layout once even though the deselected
		// item also fires an event.
		this.layoutChooser.addItemListener(new ItemListener(){
			public void itemStateChanged(ItemEvent e){
				if(e.getStateChange()==ItemEvent.SELECTED){
					String value=(String)e.getItem();
					applyLayoutTo(ErDiagramFrame.this,value);
				}
			}
		});
		this.viewChooser.addItemListener(new ItemListener(){
			public void itemStateChanged(ItemEvent e){
				if(e.getStateChange()==ItemEvent.SELECTED){
					String value=(String)e.getItem();
					applyEntityViewTo(ErDiagramFrame.this,value);
				}
			}
		});
		return toolbar;
	}//createToolBar
	
	/**
	 * These static accessors give ErDiagramSelectionListener and the deferred runnables access to private frame
	 * members.
	 */
	public static ColumnEditorModel getColumnsModel(final ErDiagramFrame frame){
		return(frame.columnsModel);
	}
	public static ConstraintEditorModel getConstraintsModel(final ErDiagramFrame frame){
		return(frame.constraintsModel);
	}
	/**Returns the thumbnail panel of the frame
	 * @return the thumbnail
	 */	
	public static ThumbnailPanel getThumbnail(final ErDiagramFrame frame){
		return(frame.thumbnail);
	}
	public static AutoCompleteComboBox getViewChooser(final ErDiagramFrame frame){
		return(frame.viewChooser);
	}
	public static void applyEntityViewTo(final ErDiagramFrame frame,final String name){
		frame.applyEntityView(name);
	}
	public static void applyLayoutTo(final ErDiagramFrame frame,final String name){
		frame.applyLayout(name);
	}
}//ErDiagramFrame
