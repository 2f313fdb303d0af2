/*
 * Runs the inherited table script generation, then opens a query window for the context and loads
 * the generated script into it; nothing opens when no script was produced.
 */
package app.ui;

import java.awt.event.ActionEvent;

/**
 * Menu action class.
 */
public final class ConstraintDropScriptAction extends TableScriptAction{
  /** Constructor.
   */
  public ConstraintDropScriptAction(){
    super("SCRIPT_CONSTRAINT_DROP");
  }

  public final void perform(MainFrame mainWindow,ActionEvent e){
    super.perform(mainWindow,e);

    // show in a query window
    if(script!=null){
      ScriptWindow cwin=EditorLookup.openQueryWindow(mainWindow,this.context,false);
      if(cwin==null)
        return;
      cwin.setScript(script);
    }
  }
}
