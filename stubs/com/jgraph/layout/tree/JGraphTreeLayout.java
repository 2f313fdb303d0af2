// Stand-in for the JGraph layout package, which no package registry serves: only the members this program calls.
package com.jgraph.layout.tree;

import javax.swing.SwingConstants;

import com.jgraph.layout.JGraphFacade;
import com.jgraph.layout.JGraphLayout;

/**
 * Tree layout: children in a row beyond their parent, the parent centred over them. The
 * orientation is the side the root is on (SwingConstants TOP, BOTTOM, LEFT or RIGHT).
 */
public class JGraphTreeLayout implements JGraphLayout {

	private double nodeDistance = 20;

	private double levelDistance = 30;

	private boolean combineLevelNodes = true;

	private boolean positionMultipleTrees;

	private int orientation = SwingConstants.TOP;

	/** Room between siblings. */
	public void setNodeDistance(double nodeDistance) {
		this.nodeDistance = nodeDistance;
	}

	/** Room between a level and the next. */
	public void setLevelDistance(double levelDistance) {
		this.levelDistance = levelDistance;
	}

	/** When true, all vertices of a level line up, as deep as the deepest of them. */
	public void setCombineLevelNodes(boolean combineLevelNodes) {
		this.combineLevelNodes = combineLevelNodes;
	}

	/** When true, the trees stand in a row; else each keeps its root where it is. */
	public void setPositionMultipleTrees(boolean positionMultipleTrees) {
		this.positionMultipleTrees = positionMultipleTrees;
	}

	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}

	public void run(JGraphFacade graph) {
		new Forest(graph).placeTidy(nodeDistance, levelDistance, combineLevelNodes, positionMultipleTrees, orientation);
	}
}
