package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

/**
 *
 * The action to replace array type into the file.
 *
 */

public final class ReplaceArrayTypeAction extends ArrayTypeReplaceScriptActionBase
{
    public ReplaceArrayTypeAction()
    {
        super("SCRIPT_ARRAYTYPE_REPLACE_FILEAS");
    }

    @Override
    public final void perform(MainFrame c, ActionEvent e)
    {
        // The base perform sets script. The settings are written back after the save call so any
        // changes it makes to p are kept.
        super.perform(c, e);

        // ask to save to file
        Properties p = AppConfig.getSettings();

        EditorLookup.saveScriptAs(c, script, p, "document.scripts");
        AppConfig.setSettings(p);
    }

} // class ReplaceArrayTypeAction
