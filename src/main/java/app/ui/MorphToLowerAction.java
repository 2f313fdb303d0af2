/*
 * When the active panel is a ScriptWindow, runs that window's automation under this action's name
 * while the main window shows the wait cursor; any other panel leaves the action doing nothing.
 */
package app.ui;

import java.awt.Cursor;
import java.awt.event.ActionEvent;

public final class MorphToLowerAction extends AppAction {
    public MorphToLowerAction() {super("MENU_AUTOMATE_MORPHTOLOWER");}

    @Override
    public final void perform(MainFrame mainWindow, ActionEvent e) {
        PanelView activePanel = mainWindow.getActivePanel();
        // instanceof is already false for null, so both cases return here.
        if  (activePanel == null || !(activePanel instanceof ScriptWindow)) return;
        ScriptWindow window = (ScriptWindow) mainWindow.getActivePanel();

        // INFORM THE USER
        mainWindow.setCursor(new Cursor(Cursor.WAIT_CURSOR));

        // RUN IT
        window.automate(name);
        mainWindow.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }
}
