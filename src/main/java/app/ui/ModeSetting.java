package app.ui;

public final class ModeSetting extends SqlTreeNode {
   public ModeSetting() {
      // Only sets the inherited mode to 1; everything else comes from SqlTreeNode.
      mode = 1;
   }
}
