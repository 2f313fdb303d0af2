package app.ui;

import javax.swing.JComponent;

/**
 * The join diagram of a JoinPropertiesDialog. IconPainterUI paints the dialog's join icon into
 * it, so it keeps the dialog it belongs to.
 */
public class JoinDialogIconSource extends JComponent {
	public final JoinPropertiesDialog dialog;

	public JoinDialogIconSource(JoinPropertiesDialog dialog) {
		this.dialog = dialog;
	}
}
