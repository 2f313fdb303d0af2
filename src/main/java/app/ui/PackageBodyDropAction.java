/*
 * Action that lets its base class build a package-body drop script, offers to save that script to
 * a file using the current settings, then stores the settings object back.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public final class PackageBodyDropAction
    extends PackageBodyDropScriptActionBase
{
    public PackageBodyDropAction()
    {
        super("SCRIPT_PACKAGEBODY_DROP_FILEAS");
    }
    

    @Override
    public final void perform(MainFrame window, ActionEvent event)
    {
        super.perform(window, event);
        Properties settings = AppConfig.getSettings();
        EditorLookup.saveScriptAs(window, this.script, settings, "document.scripts");
        AppConfig.setSettings(settings);
    }
}
