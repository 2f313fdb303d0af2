/*
 * Shows one piece of text as a bold HTML link in a transparent, read-only pane and restyles it on
 * mouse hover. Construction, enabling and hover enter and exit all rebuild the whole HTML through
 * updateText, from the stored raw text and the current colour, underline and size fields.
 */
package app.ui;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JEditorPane;
import javax.swing.text.html.HTMLEditorKit;

public final class HoverLinkPane extends JEditorPane
{
	private Color linkColor = null;
	/**
	 * Holds the colour in effect before the pointer entered, so mouseExited can put it back.
	 */
	private Color hoverColor = null;
	private String rawText = "";
	private boolean underlined = true;
	private boolean savedUnderlined = true;
	private int fontSize = -1;

	public HoverLinkPane(String rawText,int fontSize)
	{
		super();
		initEditor();
		this.rawText = rawText;
		this.fontSize = fontSize;
		updateText(this.rawText);
	}

	@Override
	public final void setEnabled(boolean enabled)
	{
		super.setEnabled(enabled);
		updateText(rawText);
	}

	private void updateText(String text)
	{
		String html = "";
		// A disabled pane shows empty HTML, so the link is hidden rather than greyed out.
		if (isEnabled() == false)
			html = "";
		else
		{
			String hex = "";
			String style = "";
			String size = "";
			size = Integer.toString(fontSize);
			if (linkColor != null)
				hex = "color=\"#" + colorToHex() + "\"";
			if (underlined == false)
				style = "style=\"text-decoration: none;\"";
			html = "<FONT " + hex + " face=arial size=\"" + size + "\" " + style +
				"><B><A HREF=>" + text + "</A></B></FONT>";
		}
		setText(html);
	}

	/**
	 * Builds a six-digit lowercase hex string from the RGB channels, padding each to two digits,
	 * so Color(255,0,10) gives "ff000a". Alpha is ignored, and linkColor must be non-null.
	 */
	private String colorToHex()
	{
		String hex = "";
		String hexPart = "";
		hexPart = Integer.toHexString(linkColor.getRed());
		if (hexPart.length() == 1)
			hexPart = "0" + hexPart;
		hex += hexPart;
		hexPart = Integer.toHexString(linkColor.getGreen());
		if (hexPart.length() == 1)
			hexPart = "0" + hexPart;
		hex += hexPart;
		hexPart = Integer.toHexString(linkColor.getBlue());
		if (hexPart.length() == 1)
			hexPart = "0" + hexPart;
		hex += hexPart;
		return hex;
	}

	private void initEditor()
	{
		setEditorKit(new HTMLEditorKit());
		setEditable(false);
		setOpaque(false);
		addMouseListener(new MouseListener()
		{
			public final void mouseClicked(MouseEvent e)
			{
			}
			public final void mouseReleased(MouseEvent e)
			{
			}
			public final void mousePressed(MouseEvent e)
			{
			}
			public final void mouseEntered(MouseEvent e)
			{
				// The old colour and underline are saved before being overwritten with red and
				// underline on. The exit handler restores them, so each enter must be followed by
				// an exit.
				hoverColor = linkColor;
				linkColor = Color.red;
				savedUnderlined = underlined;
				underlined = true;
				updateText(rawText);
			}
			public final void mouseExited(MouseEvent e)
			{
				linkColor = hoverColor;
				underlined = savedUnderlined;
				updateText(rawText);
			}
		});
	}
}
