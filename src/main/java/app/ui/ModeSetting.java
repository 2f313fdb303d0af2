package app.ui;

public final class ModeSetting extends BaseSetting {
   public ModeSetting() {
      // Only sets the inherited mode to 1; everything else comes from BaseSetting.
      mode = 1;
   }
}
