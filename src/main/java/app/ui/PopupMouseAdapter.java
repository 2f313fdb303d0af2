/*
 * Shows the given popup menu over the frame at the mouse position when a release event counts as a
 * popup trigger per DateFormats.isPopupEvent; plain clicks do nothing.
 */
package app.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;

public final class PopupMouseAdapter extends MouseAdapter{

    private DocumentFrame frame = null;
    private JPopupMenu popup = null;

    public PopupMouseAdapter(DocumentFrame formatter, DocumentFrame frame, JPopupMenu popup){
	this.frame = frame;
	this.popup = popup;
    }

    @Override
    public void mouseReleased(MouseEvent e) {
		if (DateFormats.isPopupEvent(e)) 
		    popup.show(frame, e.getX(), e.getY());
	}

    @Override
    public void mouseClicked(MouseEvent e) {
		// ignore click
	}



} // PopupMouseAdapter
