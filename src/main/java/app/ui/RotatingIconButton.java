/*
 * Cycles a borderless button through iconCount icon positions on each click. It shows
 * onIcons[start] when start equals end and offIcons[start] otherwise. A click advances start,
 * redraws the icon, then notifies only the first registered ItemListener.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;

public final class RotatingIconButton extends JButton {
  private int iconCount = 0;
  public StatePair state = new StatePair();
  private ImageIcon[] onIcons = null;
  private ImageIcon[] offIcons = null;

  public RotatingIconButton (int iconCount, int initialState, ImageIcon[] onIcons,
                             ImageIcon[] offIcons) {
    this.iconCount = iconCount;
    this.onIcons = onIcons;
    this.offIcons = offIcons;
	setBorderPainted(false);
	setState(initialState, initialState);

    // register the action listener

    this.addActionListener(new ActionListener() {
      public final void actionPerformed (ActionEvent ae) {
        // With iconCount 3, start 2 wraps to 0; end stays fixed, so the on icon appears only when
        // the rotation reaches it.
        state.start = (state.start + 1) % RotatingIconButton.this.iconCount;
        setState (state.start, state.end);
        ItemListener iterator[] = getItemListeners();
        if( iterator != null && iterator.length > 0 ) {
          ItemListener itmListener = iterator[0];
          // The listener gets null rather than an ItemEvent, so it must not read its argument.
          itmListener.itemStateChanged(null);
        }
      }
    }
     );
  }

  // sets the current state from the given pair

  public final void setState (StatePair state) {
    setState (state.start, state.end);
  }

  private void setState (int start, int end) {
    state.start = start;
    state.end = end;
    this.setIcon ((state.start == state.end)? onIcons[state.start]
                  : offIcons[state.start]);
  }
}
