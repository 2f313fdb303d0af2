// Stand-in for the JGoodies Looks font size hints, which the served com.jgoodies:looks:2.2.2 no longer has: only the members this program calls.
package com.jgoodies.looks;

/**
 * The font size hints of the older Looks releases, given as the font policies the served
 * release uses in their place.
 */
public final class FontSizeHints {

	/** Menus and controls sized as the older Plastic looks sized them on each platform. */
	public static final FontPolicy MIXED = FontPolicies.getLooks1xPlasticPolicy();

	private FontSizeHints() {
	}
}
