/*
 * Routes the comment-line command to whichever editor panel is active, showing a wait cursor while
 * it runs; other panel kinds are ignored.
 */
package app.ui;

import java.awt.Cursor;
import java.awt.event.ActionEvent;

public final class CommentLineAction extends AppAction   {

  public CommentLineAction() {
    super("MENU_AUTOMATE_COMMENTLINE");
  }


  @Override
  public final void perform(MainFrame owner, ActionEvent ev) {
    PanelView view = owner.getActivePanel();
    if (view == null) {
      return;
    }
    if (view instanceof ScriptWindow) {
      ScriptWindow script = (ScriptWindow)owner.getActivePanel();
      owner.setCursor(new Cursor(Cursor.WAIT_CURSOR));
      // The action's own name is passed as the command for the script window to carry out.
      script.automate(name);
      owner.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }
    else if (view instanceof ProcedureEditor) {
      ProcedureEditor script = (ProcedureEditor)owner.getActivePanel();
      owner.setCursor(new Cursor(Cursor.WAIT_CURSOR));
      // Procedure editors receive the same name through commentLines instead of automate.
      script.commentLines(name);
      owner.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }
  }
}
