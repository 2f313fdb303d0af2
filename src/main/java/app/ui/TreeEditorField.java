/*
 * Text field whose left edge never moves left of minX; its width shrinks by the same amount, so
 * the right edge stays put.
 */
package app.ui;

import javax.swing.JTextField;

public final class TreeEditorField extends JTextField {
    public int minX;

    @Override
    public final void reshape(int x, int y, int width, int height) {
        int clampedX = Math.max(x, this.minX);
        super.reshape(clampedX, y, width - (clampedX - x), height);
    }
}
