/*
 * A resizable dialog titled Save Results, sized with the values 300 and 400.
 */
package app.ui;

import javax.swing.JFrame;

public final class SaveResultsDialog2 extends ResizableDialog {
	public SaveResultsDialog2(final JFrame frame) {
		super(frame, "Save Results", 300, 400);
	}
}
