/*
 * Builds the select-star script through the base action's perform, then saves the inherited script
 * as a file via EditorLookup, writing the settings back with AppConfig afterwards.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public final class SelectStarAsFileAction extends ViewSelectStarScriptActionBase
{
  
  public SelectStarAsFileAction()
  {
    super ("SCRIPT_VIEW_SELECT_STAR_FILEAS");
  }
  

  /**
   *  Generates the script and saves it to a file.
   */
  @Override
  public void perform (MainFrame window, ActionEvent event)
  {
    super.perform (window, event);
    Properties sr = AppConfig.getSettings();
    EditorLookup.saveScriptAs (window, script, sr, "document.scripts");
    AppConfig.setSettings (sr);
  }
}
