/*
 * After the base action builds the select-all script text, opens a query window for the current
 * context and loads that text into it, stopping quietly if either is null.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class SelectStarAction extends TableSelectStarScriptActionBase
{
    public SelectStarAction()
    {
        super("SCRIPT_TABLE_SELECT_STAR");
    }
    
    @Override
    public final void perform(MainFrame main, ActionEvent ae)
    {
    	super.perform(main, ae);
    	
    	if (scriptText == null) {
    		return;
    	}
    	
    	ScriptWindow si = EditorLookup.openQueryWindow(main, context, false);
    	if (si == null) {
    		return;
    	}
    	
    	si.setScript(scriptText);
    }
}
