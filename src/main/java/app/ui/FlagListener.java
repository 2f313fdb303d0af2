/*
 * Callback that receives a key together with its new boolean value.
 */
package app.ui;

public interface FlagListener {
  void onValueChanged(String key, boolean newValue);
}
