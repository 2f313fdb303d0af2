// Stand-in for the JGraph layout package, which no package registry serves: only the members this program calls.
package com.jgraph.layout.tree;

import javax.swing.SwingConstants;

import com.jgraph.layout.JGraphFacade;
import com.jgraph.layout.JGraphLayout;

/**
 * Tree layout running left to right: each child the child-parent distance right of its
 * parent's right edge, siblings stacked under each other, the trees stacked too.
 */
public class JGraphMoenLayout implements JGraphLayout {

	private static final double SIBLING_DISTANCE = 20;

	private double childParentDistance = 40;

	public void setChildParentDistance(double childParentDistance) {
		this.childParentDistance = childParentDistance;
	}

	public void run(JGraphFacade graph) {
		new Forest(graph).placeTidy(SIBLING_DISTANCE, childParentDistance, false, true, SwingConstants.LEFT);
	}
}
