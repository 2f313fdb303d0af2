package app.ui;

import com.torsalor.datastudio.mainframe.ActionHandler;
import com.torsalor.datastudio.mainframe.QASystem;
import com.torsalor.datastudio.queryanalyzer.SystemInit;

import java.awt.event.ActionEvent;

import javax.swing.FocusManager;

/**
 * Opens a new query window for the connection of the selected schema-tree node, asking for the
 * login or for a server the way EditorLookup.openQueryWindow does, in a frame of its own. The frame
 * is built like the main window: its own session manager, the query analyzer's menu bar and status
 * panel, and QASystem to unregister and dispose it on close.
 */
public final class QueryAnalyzerAction extends AppAction {
    public QueryAnalyzerAction() {
        super("QUERY_ANALYZERWINDOW");
    }

    @Override
    public final void perform(MainFrame window, ActionEvent event) {
        ActionHandler sessionMgr = new ActionHandler();
        SystemInit factory = new SystemInit();
        // Each frame installs its key manager; the main window's stays in force.
        FocusManager keys = FocusManager.getCurrentManager();
        MainFrame frame = new MainFrame(MainFrame.MODE_SINGLE, window.title, IconLoader.getIcon("MAIN_FRAME"), true,
                factory.createMenuBar(sessionMgr), null, factory.getPanel(), new QASystem());
        FocusManager.setCurrentManager(keys);
        sessionMgr.setContext(frame);
        frame.initTabs(true);
        frame.confirmClose = window.confirmClose;

        if (EditorLookup.openQueryWindow(window, sessionMgr, true, frame) == null) {
            frame.dispose();
            return;
        }
        QueryFrameRegistry.register(frame);
        frame.setVisible(true);
    }
}
