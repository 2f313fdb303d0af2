package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

/**
 * Perform the DropFileScriptAction processing. Generates the script
 * to drop redo log files and saves it to a file.
 */
public final class DropFileScriptAction extends RedoLogDropScriptActionBase {

  /**
   * Construct the DropFileScriptAction.
   */
  public DropFileScriptAction() {
    super("SCRIPT_REDOLOG_DROP_FILEAS");
  }

  /**
   * Generate the script and save it to a file.
   *
   * @param mainWindow MainFrame
   * @param event ActionEvent
   */
  @Override
  public void perform(MainFrame mainWindow, ActionEvent event) {

    // Execute parent perform method, to generate script
    super.perform(mainWindow, event);

    // Save script to file
    Properties settings = AppConfig.getSettings();
    // Settings are passed to the save call and then written back, so any changes made under
    // "document.scripts" are kept.
    EditorLookup.saveScriptAs(mainWindow, scriptText, settings, "document.scripts");
    AppConfig.setSettings(settings);
  }
}
