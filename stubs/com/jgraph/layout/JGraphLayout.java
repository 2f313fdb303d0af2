// Stand-in for the JGraph layout package, which no package registry serves: only the members this program calls.
package com.jgraph.layout;

/**
 * An algorithm that places the vertices of the graph behind a facade.
 */
public interface JGraphLayout {

	/** Computes new positions and stores them in the facade; the graph is changed only by an edit with the facade's nested map. */
	void run(JGraphFacade graph);
}
