/*
 * Swing action whose only job is to call onRefreshComplete on the ManagerPanel passed to its
 * constructor whenever it fires.
 */
package app.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

public final class ControllerRefreshAction extends AbstractAction {
  private ManagerPanel controller;

  public ControllerRefreshAction(ManagerPanel controller) {
    this.controller = controller;
  }

  public final void actionPerformed(ActionEvent evt) {
    this.controller.onRefreshComplete();
  }
}
