/*
 * Runs the inherited sequence create script generation, then opens a query window for the context
 * and loads the script into it; nothing opens when no script was produced.
 */
package app.ui;

import java.awt.event.ActionEvent;

/**
 * Menu action class.
 */
public final class SequenceCreateScriptAction extends SequenceCreateScriptActionBase{
  /** Constructor.
   */
  public SequenceCreateScriptAction(){
    super("SCRIPT_SEQUENCE_CREATE");
  }

  public final void perform(MainFrame mainWindow,ActionEvent e){
    super.perform(mainWindow,e);

    // show in a query window
    if(script!=null){
      ScriptWindow cwin=EditorLookup.openQueryWindow(mainWindow,context,false);
      if(cwin==null)
        return;
      cwin.setScript(script);
    }
  }
}
