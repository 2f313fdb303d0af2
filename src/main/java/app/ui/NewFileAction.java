/*
 * Handles the new-file command for the active editor panel. For a ScriptWindow or FunctionEditor
 * it calls newFile with the app settings and a no-prompt flag; any other panel type gets no
 * action, and with no active panel a message is shown.
 */
package app.ui;

import com.torsalor.datastudio.options.OptionSettings;

import java.awt.event.ActionEvent;
import java.util.Properties;

import javax.swing.JOptionPane;

public final class NewFileAction extends AppAction
{
    public NewFileAction() {
        super("NEW");
    }

    @Override
    public void perform(MainFrame mainWindow, ActionEvent ev) {
        PanelView ar;
        Properties settings;

        if ((ar = mainWindow.getActivePanel()) != null) {
            // Defaults to false when the option is unset, so prompting stays on.
            boolean donotPromptSaveNewFile = OptionSettings.getPropertyBool("querywindow.donotpromptsavefornewfile", false);
            if (ar instanceof ScriptWindow) {
                ((ScriptWindow)mainWindow.getActivePanel()).newFile(
                    settings = AppConfig.getSettings(),
                    "document.dialog",
                    donotPromptSaveNewFile
                );
                // Writes the Properties object back after newFile has used it, keeping any change
                // newFile made to it.
                AppConfig.setSettings(settings);
            }
            else if (ar instanceof FunctionEditor) {
                ((FunctionEditor)mainWindow.getActivePanel()).newFile(
                    settings = AppConfig.getSettings(),
                    "document.dialog",
                    donotPromptSaveNewFile
                );
                AppConfig.setSettings(settings);
            }
        }
        else
            OptionDialogs.showMessage(mainWindow,
                "You must first open a Query Analyzer window.",
                "New File",
                JOptionPane.INFORMATION_MESSAGE);
    }
}
