/*
 * Action contract with an enabled check and an index-based handler on the main window.
 */
package app.ui;

public interface WindowCloseHandler {
    boolean isEnabled();
    void handleAction(int index, MainFrame mainWindow);
}
