/*
 * Toolbar whose buttons highlight on rollover and which cannot take focus or be dragged out to
 * float.
 */
package app.ui;

import javax.swing.JToolBar;

public class NonFloatingToolBar extends JToolBar {
  public NonFloatingToolBar() {
    this.setRollover(true);
    this.setFocusable(false);
    this.setFloatable(false);
  }
}
