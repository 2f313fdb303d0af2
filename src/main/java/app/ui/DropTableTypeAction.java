/*
 * Shows a table type's drop script in a new query window. The base class's perform fills the
 * inherited script field. If the script was produced and a window opens, the script is placed in
 * it.
 */
package app.ui;

import java.awt.event.ActionEvent;

/**
 *
 * The action to drop table type.
 *
 */

public final class DropTableTypeAction extends CollectionTypeDropScriptActionBase
{
    public DropTableTypeAction()
    {
        super("SCRIPT_TABLETYPE_DROP_NEWWIN");
    }

    @Override
    public final void perform(MainFrame context, ActionEvent ae)
    {
        super.perform(context, ae);
        if (script == null)
        {
            return;
        }

        // The second argument is the inherited context field, not the method's context parameter,
        // which shadows it.
        ScriptWindow w = EditorLookup.openQueryWindow(context, this.context, true);
        if (w == null)
        {
            return;
        }

        w.setScript(script);
    }

} // class DropTableTypeAction
