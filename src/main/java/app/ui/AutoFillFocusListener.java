/*
 * Focus listener that fills in a generated name when its script window gains focus while the
 * window's current name is empty; losing focus does nothing.
 */
package app.ui;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

public final class AutoFillFocusListener implements FocusListener {
   public final ScriptWindow scriptWindow;

   public AutoFillFocusListener(ScriptWindow scriptWindow) {
      this.scriptWindow = scriptWindow;
   }

   public final void focusGained(FocusEvent event) {
      // A null name is left alone; only a zero-length name starts generation.
      if (ScriptWindow.getCurrentName(this.scriptWindow) != null && ScriptWindow.getCurrentName(this.scriptWindow).length() < 1) {
         String name = ScriptWindow.getNameGenerator(this.scriptWindow).generateName(ScriptWindow.getNameSource(this.scriptWindow));
         this.scriptWindow.applyName(name, false);
      }

   }

   public final void focusLost(FocusEvent event) {
   }
}
