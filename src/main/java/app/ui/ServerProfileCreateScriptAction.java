/*
 * Lets the base action generate the server profile creation script, then saves it to a file
 * through application settings that are read and written back around the save.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public final class ServerProfileCreateScriptAction extends ServerProfileCreateScriptActionBase
{ // Constructor
  public ServerProfileCreateScriptAction()
  {
    super("SCRIPT_SERVERPROFILE_CREATE_FILEAS");
  }

  // Methods
  @Override
  public final void perform(MainFrame c, ActionEvent ae)
  {
    super.perform(c, ae);

    Properties properties = AppConfig.getSettings();
    EditorLookup.saveScriptAs(c, this.generatedScript,
      properties, "document.scripts");
    // Writing the properties back keeps any change saveScriptAs made to them.
    AppConfig.setSettings(properties);
  }
}
