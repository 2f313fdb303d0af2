package app.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.event.MouseInputAdapter;

import org.jgraph.JGraph;
import org.jgraph.event.GraphModelEvent;
import org.jgraph.event.GraphModelListener;

/**
 * Scaled-down view of a whole graph with the part shown in its scroll pane outlined. Pressing or
 * dragging in the thumbnail centres the scroll pane on that point. It repaints when the graph
 * model changes and when the scroll pane scrolls.
 */
public final class ThumbnailPanel extends JPanel implements GraphModelListener, AdjustmentListener {
	private final JGraph graph;
	private final JScrollPane graphScroll;

	public ThumbnailPanel(JGraph graph,JScrollPane graphScroll){
		this.graph=graph;
		this.graphScroll=graphScroll;
		setBackground(Color.white);
		graph.getModel().addGraphModelListener(this);
		graphScroll.getHorizontalScrollBar().addAdjustmentListener(this);
		graphScroll.getVerticalScrollBar().addAdjustmentListener(this);
		MouseInputAdapter mouse=new MouseInputAdapter(){
			public void mousePressed(MouseEvent e){
				scrollTo(e.getPoint());
			}
			public void mouseDragged(MouseEvent e){
				scrollTo(e.getPoint());
			}
		};
		addMouseListener(mouse);
		addMouseMotionListener(mouse);
	}

	/**
	 * Returns a panel holding a new thumbnail of graph as its first (and only) child.
	 */
	public static JPanel createPanel(JGraph graph,JScrollPane graphScroll){
		JPanel panel=new JPanel(new BorderLayout());
		panel.add(new ThumbnailPanel(graph,graphScroll),BorderLayout.CENTER);
		return panel;
	}

	/** Factor from graph pixels to thumbnail pixels; the thumbnail never enlarges the graph. */
	private double getThumbnailScale(){
		Dimension size=graph.getPreferredSize();
		if(size.width<=0||size.height<=0||getWidth()<=0||getHeight()<=0)return 1.0;
		return Math.min(1.0,Math.min((double)getWidth()/size.width,(double)getHeight()/size.height));
	}

	protected void paintComponent(Graphics g){
		super.paintComponent(g);
		double scale=getThumbnailScale();
		Graphics2D g2=(Graphics2D)g.create();
		g2.scale(scale,scale);
		graph.print(g2);
		g2.dispose();
		Rectangle view=graphScroll.getViewport().getViewRect();
		g.setColor(Color.blue);
		g.drawRect((int)(view.x*scale),(int)(view.y*scale),(int)(view.width*scale)-1,(int)(view.height*scale)-1);
	}

	/** Centres the scroll pane's view on the graph point under the thumbnail point p. */
	private void scrollTo(Point p){
		double scale=getThumbnailScale();
		JViewport viewport=graphScroll.getViewport();
		Rectangle view=viewport.getViewRect();
		Dimension extent=viewport.getViewSize();
		int x=(int)(p.x/scale)-view.width/2;
		int y=(int)(p.y/scale)-view.height/2;
		x=Math.max(0,Math.min(x,extent.width-view.width));
		y=Math.max(0,Math.min(y,extent.height-view.height));
		viewport.setViewPosition(new Point(x,y));
	}

	/** Repaints the thumbnail; the event may be null. */
	public void graphChanged(GraphModelEvent e){
		repaint();
	}

	public void adjustmentValueChanged(AdjustmentEvent e){
		repaint();
	}
}
