package app.ui;

import java.awt.event.ActionEvent;

public final class NicknameCreateNewWindowAction extends NicknameCreateScriptActionBase {
   public NicknameCreateNewWindowAction() {
      super("SCRIPT_NICKNAME_CREATE_NEWWIN");
   }

   @Override
   public final void perform(MainFrame window, ActionEvent event) {
      super.perform(window, event);
      ScriptWindow scriptWindow;
      // A window opens only when a script was generated. A null window leaves the script unshown.
      if (this.script != null && (scriptWindow = EditorLookup.openQueryWindow(window, this.context, true)) != null) {
         scriptWindow.setScript(this.script);
      }

   }
}
