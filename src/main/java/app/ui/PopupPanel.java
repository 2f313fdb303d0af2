/*
 * Panel that centres one raised-bevel label and shows popupMenu at the pointer when
 * DateFormats.isPopupEvent accepts a mouse release. Both constructors go through initialize, and
 * null label text gives an empty label. No menu appears while popupMenu is null.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.border.SoftBevelBorder;

/**
 * Panel with a popup menu.
 */
public final class PopupPanel extends JPanel {
	private JLabel label;
	private JPopupMenu popupMenu = null;
	
	public PopupPanel() {
		// call initialize
		initialize(null);
	}

	public PopupPanel(String labelText) {
		// call initialize
		initialize(labelText);
	}
	
	private void initialize(String labelText) {
		label = (labelText == null) ? new JLabel() : new JLabel(labelText);
		
		// set the layout
		setLayout(new BorderLayout());
		
		// add the components
		add(label, BorderLayout.CENTER);
		
		// set the label border
		label.setBorder(new SoftBevelBorder(SoftBevelBorder.RAISED));
		
		// add mouse listener
		addMouseListener(new MouseAdapter() {
			public final void mouseClicked(MouseEvent ev) {
			}

			public final void mouseReleased(MouseEvent ev) {
				if (DateFormats.isPopupEvent(ev)) {
					int x = ev.getX();
					int y = ev.getY();
					
					// The coordinates are relative to this panel, so the menu opens where the
					// mouse was released.
					if (popupMenu != null) {
						popupMenu.show(PopupPanel.this, x, y);
					}
				}
			}
		});
	}
}
