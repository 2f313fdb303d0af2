package app.ui;

import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JLabel;

/**
 * A transparent label that paints an image behind its content.
 */
public final class ImageLabel extends JLabel {

	public Image image = null;

	public ImageLabel(Image image) {
		super();

		// Not opaque, so the label does not paint a background over the image.
		setOpaque(false);
		this.image = image;
	}

	public final void paintComponent(Graphics g) {
		// The image is drawn first, so the label's text and icon paint over it.
		g.drawImage(image, 0, 0, this);
		super.paintComponent(g);
	}

}
