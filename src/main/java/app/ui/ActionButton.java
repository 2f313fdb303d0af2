package app.ui;

import javax.swing.JButton;

public final class ActionButton extends ComponentCellEditor {

  public ActionButton (JButton component) {
    super (component);
    this.component = component;
  }

  // passes the new value to the model

  public final void setValue (Object newValue) {
    // The value goes straight to the model, and the button is not touched here.
    model.setValue (newValue);
  }
}
