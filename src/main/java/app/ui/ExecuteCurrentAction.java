/*
 * Executes whatever the active panel holds: a script window runs executeCurrent between a wait
 * cursor and the default cursor, an HTML file panel runs execute, and any other panel is ignored.
 */
package app.ui;

import java.awt.Cursor;
import java.awt.event.ActionEvent;

public final class ExecuteCurrentAction extends AppAction      
{        
    public ExecuteCurrentAction() {
        super("EXECUTECURRENT");
    }
    
    @Override
    public void perform(MainFrame frame, ActionEvent e) {
		PanelView view = frame.getActivePanel(); 
    	// No active panel means there is nothing to run.
    	if (view==null) return;
		PanelView panel = view;
		if (panel instanceof ScriptWindow) {
    	    ScriptWindow scriptFrame = null;
			scriptFrame = (ScriptWindow)frame.getActivePanel();
			frame.setCursor( new Cursor(Cursor.WAIT_CURSOR));
            scriptFrame.executeCurrent();
            frame.setCursor( new Cursor(Cursor.DEFAULT_CURSOR));
        } 
		else if (panel instanceof HtmlFilePanel) 
            panel.execute();		
    }

}
