// Stand-in for the JGoodies Looks ElegantGray theme, which the served com.jgoodies:looks:2.2.2 does not have: only the members this program calls.
package com.jgoodies.looks.plastic.theme;

import java.awt.Font;

import javax.swing.plaf.ColorUIResource;

import com.jgoodies.looks.FontSet;
import com.jgoodies.looks.FontSets;

/**
 * A neutral gray Plastic theme whose controls, menus and titles all use one given font.
 */
public class ElegantGray extends LightGray {

	private static final ColorUIResource GRAY_DARK = new ColorUIResource(96, 96, 96);
	private static final ColorUIResource GRAY_MEDIUM = new ColorUIResource(160, 160, 160);
	private static final ColorUIResource GRAY_LIGHT = new ColorUIResource(212, 212, 212);

	private final FontSet fonts;

	public ElegantGray(String fontName, int fontSize) {
		fonts = FontSets.createDefaultFontSet(new Font(fontName, Font.PLAIN, fontSize));
	}

	public String getName() {
		return "Elegant Gray";
	}

	protected ColorUIResource getPrimary1() {
		return GRAY_DARK;
	}

	protected ColorUIResource getPrimary2() {
		return GRAY_MEDIUM;
	}

	protected ColorUIResource getPrimary3() {
		return GRAY_LIGHT;
	}

	protected FontSet getFontSet() {
		return fonts;
	}
}
