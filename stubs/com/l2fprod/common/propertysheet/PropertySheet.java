// Stand-in for the l2fprod property sheet, which no package registry serves: only the members this program calls.
package com.l2fprod.common.propertysheet;

/**
 * The two ways a property sheet lists its rows.
 */
public interface PropertySheet {

	/** One row per property, in the order given. */
	int VIEW_AS_FLAT_LIST = 0;

	/** Properties grouped under a header row per category. */
	int VIEW_AS_CATEGORIES = 1;
}
