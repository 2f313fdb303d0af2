/*
 * Compound border that wraps an etched, titled box in outer and inner empty margins, using fixed
 * or caller-given insets; the static helpers return plain empty borders.
 */
package app.ui;

import java.awt.Insets;

import javax.swing.border.Border;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public final class TitledSectionBorder extends CompoundBorder {

	public TitledSectionBorder() {
		super(emptyBorder(), emptyBorder());
	}

	public TitledSectionBorder(String title) {
		// Fixed insets: 5 pixels above and below the box, and 10 inside on the left, bottom and
		// right, with none at the top.
		super(new EmptyBorder(5,0,5,0), new CompoundBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED), title), new EmptyBorder(0,10,10,10)));
	}

	public TitledSectionBorder(String title, Insets outer, Insets inner) {
		super(new EmptyBorder(outer), new CompoundBorder(new TitledBorder(new EtchedBorder(EtchedBorder.LOWERED), title), new EmptyBorder(inner)));
	}

   public static Border spacedBorder() {
        return new EmptyBorder(10, 10, 10, 10);
   }

   public static Border emptyBorder() {
        return new EmptyBorder(0, 0, 0, 0);
   }

}
