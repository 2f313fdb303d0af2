/*
 * Closes one query window: it drops the frame's label from the query frame registry, then hides
 * and disposes the frame, and it is always enabled.
 */
package com.torsalor.datastudio.mainframe;

import app.ui.WindowCloseHandler;
import app.ui.QueryFrameRegistry;
import app.ui.MainFrame;

public class QASystem implements WindowCloseHandler {
    @Override
	public final boolean isEnabled() {
        return true;
    }

    @Override
	public final void handleAction(final int action, final MainFrame context) {
        QueryFrameRegistry.remove(context.label);
        context.setVisible(false);
        context.dispose();
    }
}
