/*
 * Exits the whole application once every query frame is ready and every registered object is
 * released. On exit it hides the query history and closes the explain whiteboard. It saves the
 * main frame's bounds into the settings under "mainframe" and writes the settings back before the
 * JVM stops, using the action value as exit status.
 */
package com.torsalor.datastudio.mainframe;

import app.ui.ObjectRegistry;
import app.ui.WindowCloseHandler;
import app.ui.QueryFrameRegistry;
import app.ui.MainFrame;
import app.ui.AppConfig;
import app.ui.QueryHistory;
import app.ui.ExplainWhiteboard;

import java.util.Properties;

public class System implements WindowCloseHandler {
    @Override
	public final boolean isEnabled() {
        // Exit is enabled only when QueryFrameRegistry reports all ready and ObjectRegistry reports
        // all released.
        if (!QueryFrameRegistry.allReady()) return false;
        if (!ObjectRegistry.allReleased()) return false;
        return true;
    }

    @Override
	public final void handleAction(final int action, final MainFrame context) {
        QueryHistory.hide();
        ExplainWhiteboard.close();
        
        Properties properties = null;

        properties = AppConfig.getSettings();
        
        context.storeBounds(properties, "mainframe");
        
        AppConfig.setSettings(properties);
        
        // Fully qualified because this class is itself named System, which hides java.lang.System
        // here.
        java.lang.System.exit(action);
    }
}
