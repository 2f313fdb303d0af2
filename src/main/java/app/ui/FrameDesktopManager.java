/*
 * Desktop manager that, after a frame is dragged, resized or closed, has the enclosing
 * QueryDesktopPane repaint its links, and hands iconify and deiconify to the DocumentFrame's own
 * methods instead of the default handling.
 */
package app.ui;

import javax.swing.DefaultDesktopManager;
import javax.swing.JComponent;
import javax.swing.JInternalFrame;

public final class FrameDesktopManager extends DefaultDesktopManager {

	public FrameDesktopManager() {
		super();
	}

	@Override
	public final void endDraggingFrame(JComponent f) {
		super.endDraggingFrame(f);
		JInternalFrame jf = (JInternalFrame) f;
		QueryDesktopPane dp = (QueryDesktopPane) jf.getDesktopPane();
		dp.repaintLinks();
	}

	@Override
	public final void closeFrame(JInternalFrame f) {
		// The pane is read before super.closeFrame because closing removes the frame from the
		// desktop, after which getDesktopPane would give null.
		QueryDesktopPane dp = (QueryDesktopPane) f.getDesktopPane();
		super.closeFrame(f);
		dp.repaintLinks();
	}

	@Override
	public final void endResizingFrame(JComponent f) {
		super.endResizingFrame(f);
		// Requires every managed frame to be a DocumentFrame inside a QueryDesktopPane.
		DocumentFrame jf = (DocumentFrame) f;
		QueryDesktopPane dp = (QueryDesktopPane) jf.getDesktopPane();
		dp.repaintLinks();
	}

	@Override
	public final void iconifyFrame(JInternalFrame f) {
		DocumentFrame jf = (DocumentFrame) f;
		jf.iconify();
	}

	@Override
	public final void deiconifyFrame(JInternalFrame f) {
		DocumentFrame jf = (DocumentFrame) f;
		jf.deiconify();
	}

}
