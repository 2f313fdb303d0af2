/*
 * Handles the open-file command for the active editor panel. A ScriptWindow, FunctionEditor or
 * ProcedureEditor gets openFile with the app settings, the "document.dialog" key and a no-prompt
 * flag, and the settings are then stored back; any other panel type gets no action, and with no
 * active panel a message is shown.
 */
package app.ui;

import com.torsalor.datastudio.options.OptionSettings;

import java.awt.event.ActionEvent;
import java.util.Properties;

import javax.swing.JOptionPane;

public final class OpenFileAction extends AppAction {
    public OpenFileAction() {
        super("OPEN");
    }

    @Override
    public void perform(MainFrame mainWindow, ActionEvent ev) {
        PanelView ar;
        Properties settings;

        if ((ar = mainWindow.getActivePanel()) != null) {
            // Reads the same option key that NewFileAction uses, defaulting to false.
            boolean donotPromptSaveNewFile = OptionSettings.getPropertyBool("querywindow.donotpromptsavefornewfile", false);
            if (ar instanceof ScriptWindow) {
                ScriptWindow sw = null;

                // The panel is fetched again and cast; the instanceof check above guarantees the
                // cast succeeds.
                if ((sw = (ScriptWindow)mainWindow.getActivePanel()) != null) {
                    settings = AppConfig.getSettings();
                    sw.openFile(settings, "document.dialog",donotPromptSaveNewFile);
                    // Stores the settings again after openFile, so changes it made to them
                    // persist.
                    AppConfig.setSettings(settings);
                }
            }
            else if (ar instanceof FunctionEditor) {
                FunctionEditor fd = null;

                if ((fd = (FunctionEditor)mainWindow.getActivePanel()) != null) {
                    settings = AppConfig.getSettings();
                    fd.openFile(settings, "document.dialog",donotPromptSaveNewFile);
                    AppConfig.setSettings(settings);
                }
            }
            else if (ar instanceof ProcedureEditor) {
                ProcedureEditor pe = null;

                if ((pe = (ProcedureEditor)mainWindow.getActivePanel()) != null) {
                    settings = AppConfig.getSettings();
                    pe.openFile(settings, "document.dialog",donotPromptSaveNewFile);
                    AppConfig.setSettings(settings);
                }
            }
        }
        else
            OptionDialogs.showMessage(mainWindow,
                "You must first open a Query Analyzer window.",
                "Open File",
                JOptionPane.INFORMATION_MESSAGE);

    }
}
