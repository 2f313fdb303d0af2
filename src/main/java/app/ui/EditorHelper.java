/*
 * Static helpers for the editor screens: a shared low-memory help message, a leading-space
 * trimmer, a routine that cuts a Swing document down to its tail, the main editing toolbar, and
 * caret lookups that reparse a pane's SQL text to find the statement or block under the caret.
 * Apart from the shared help buffer the methods keep no state, so editors can call them in any
 * order. Toolbar buttons carry only action command strings, and the supplied listener decides what
 * each one does.
 */
package app.ui;

import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.text.Document;

/** Editor and toolbar helpers, plus the low memory help text. */
public final class EditorHelper
{
	/**
	 * One buffer shared by every caller and filled once when the class loads. It is public and
	 * mutable, so anything appended later shows up for all readers.
	 */
	public static final StringBuffer helpText = new StringBuffer();

	static
	{
		// The message opens with a blank line. It then gives, for each operating system, steps for
		// raising the JVM's maximum heap setting (the -Xmx option) in each kind of launcher. Every
		// appended piece ends in its own newline, so the text keeps its line breaks when shown.
		helpText.append("\n");
		helpText.append("VERY LOW ON MEMORY, Resultset too large. Increase memory limit for Aqua Data Studio and restart the application. As a \n")
		.append("Java application, Aqua Data Studio is limited to the memory allocated to the JVM at startup. You may change your \n")
		.append("setting according to the Operating System you are working on.\n")
		.append("\n")
		.append("Windows\n")
		.append("-------------\n")
		.append("\n")
		.append("I. Windows EXE execution\n")
		.append("    In your installation directory (default: \"C:\\Program Files\\Aqua Data Studio\") there is a file called \n")
		.append("    datastudio.cfg which contains JVM parameters for startup. In this file you may modify the 3rd line which starts \n")
		.append("    with \"-Xmx256M ...\", where '256' is equal to the amount of memory allocated to Aqua Data Studio. \n")
		.append("    You can change this number to increase your memory to 512MB, 1024MB or larger. Once you have made your changes, \n")
		.append("    restart Aqua Data Studio. \n")
		.append("\n")
		.append("II. Windows .bat execution\n")
		.append("    In your installation directory there are two files called datastudio-bundled.bat and datastudio.bat which are \n")
		.append("    used to start Aqua Data Studio. In either of these files modify the last line which starts with \"java -cp ...\" \n")
		.append("    or \".\\jre\\bin\\java -Xmx256M ...\", where '256' is equal to the amount of memory allocated to Aqua Data Studio.  \n")
		.append("    You can change this number to increase your memory to 512MB, 1024MB or larger. Or add the option if it doesn't \n")
		.append("    exist. Once you have made your changes, restart Aqua Data Studio.\n")
		.append("\n")
		.append("Linux\n")
		.append("-------------\n")
		.append("\n")
		.append("I. Linux Application\n")
		.append("    In your installation directory there are two files called datastudio-bundled.sh and datastudio.sh which are \n")
		.append("    used to start Aqua Data Studio. In either of these files modify the last line which starts with \"java -cp ...\" \n")
		.append("    or \".\\jre\\bin\\java -Xmx256M ...\", where '256' is equal to the amount of memory allocated to Aqua Data Studio.  \n")
		.append("    You can change this number to increase your memory to 512MB, 1024MB or larger. Or add the option if it doesn't \n")
		.append("    exist. Once you have made your changes, restart Aqua Data Studio.\n")
		.append("\n")
		.append("OSX\n")
		.append("-------------\n")
		.append("\n")
		.append("I. OSX Double Clickable Application\n")
		.append("    The OSX double-clickable application is actually a directory structure with an extension of \".app\". You may modify\n")
		.append("    the files in this directory structure by right-clicking on the Aqua Data Studio icon and selecting \"Show Package Contents\"\n")
		.append("    where you can browse to edit Contents/Info.plist with TextEdit. This file is an XML file containing startup parameters for\n")
		.append("    Aqua Data Studio. To change or increase the memory add the following XML tags in the <dict> </dict> tags right before the\n")
		.append("    <key>MainClass</key> where '256' is the amount of memory you want for Aqua Data Studio. Example ...\n")
		.append("\n")
		.append("    ...\n")
		.append("    <dict>\n")
		.append("        <key>VMOptions</key>\n")
		.append("        <string>-Xmx256m</string>\n")
		.append("        <key>MainClass</key>\n")
		.append("        <string>com.torsalor.datastudio.DataStudio</string>\n")
		.append("        <key>JVMVersion</key>\n")
		.append("        <string>1.4+</string>\n")
		.append("    ...\n")
		.append("\n")
		.append("II. OSX Unix Application\n")
		.append("    In your installation directory there is a file called datastudio.sh which is used to start Aqua Data Studio.  \n")
		.append("    In this file modify the last line which starts with \"java -cp ...\", where '256' is equal to the amount of \n")
		.append("    memory allocated to Aqua Data Studio. You can change this number to increase your memory to 512MB, 1024MB or \n")
		.append("    larger. Or add the option if it doesn't exist. Once you have made your changes, restart Aqua Data Studio.\n")
		.append("\n");
	}

	/**
	 * Removes only leading space characters, not tabs or other whitespace, and copies everything
	 * from the first non-space character on unchanged, trailing spaces included. Null input
	 * returns null, and an empty or all-space string returns an empty string. For example "  a b "
	 * becomes "a b ".
	 */
	public static String trimLeadingSpaces(String s)
	{
		if (s == null)
			return null;
		StringBuffer buff = new StringBuffer();
		boolean leadingSpaces = true;
		for (int i= 0; i < s.length(); i++)
		{
			// Once the flag drops to false it never goes back to true, so spaces later in the text
			// are kept.
			if (leadingSpaces == true)
			{
				char c;
				if ((c = s.charAt(i)) != ' ')
				{
					leadingSpaces = false;
					buff.append(s.charAt(i));
				}
			}
			else
				buff.append(s.charAt(i));
		}
		return buff.toString();
	}

	/**
	 * Scans backward from the last character, finding the previous newline num times, then deletes
	 * everything from the start of the document up to the scan position, keeping only the tail.
	 * For "ab\ncd\nef" with num 1, the scan reads f, e and the newline at index 5 and stops with
	 * pos 4. remove(0,4) then leaves "d\nef".
	 */
	public static void removeLastLines(Document doc,int num)
	{
		int pos = doc.getLength() - 1;
		for (int i = 0; i < num; i++)
		{
			char c = ' ';
			// The pos > 0 guard stops the scan before index 0. If fewer than num newlines are
			// found, pos ends at 0 and remove(0,0) deletes nothing.
			while (c != '\n' && pos > 0)
			{
				try
				{
					// A failed read is printed and swallowed. c keeps its old value and pos still
					// moves back, so the scan carries on past the unread character.
					c = doc.getText(pos,1).charAt(0);
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
				pos--;
			}
		}
		try
		{
			// pos now sits one before the last newline found, so the character just before that
			// newline stays, along with everything after it.
			doc.remove(0,pos);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Builds a non-floating rollover toolbar of icon-only buttons in five groups split by
	 * separators: file commands, print, clipboard and undo, find and replace, and case conversion.
	 * Every button shares the one listener, which tells them apart by getActionCommand. Icons and
	 * tooltips are looked up by key through IconLoader.
	 */
	public static JToolBar createToolBar(ActionListener listener)
	{
		JToolBar bar = null;
		bar = new JToolBar();
		bar.setFloatable(false);
		bar.setRollover(true);

		// The empty label leaves only the icon showing. The centre and bottom text positions set
		// below apply only if text is added later.
		JButton newButton = new JButton("",
			IconLoader.getIcon("MENU_NEW"));
		newButton.setActionCommand("NEW");
		newButton.addActionListener(listener);
		newButton.setHorizontalTextPosition(SwingConstants.CENTER);
		newButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		newButton.setToolTipText(IconLoader.getString("TOOLBAR_NEW_QUERY"));
		bar.add(newButton);

		JButton openButton = new JButton("",
			IconLoader.getIcon("MENU_OPEN"));
		openButton.setActionCommand("OPEN");
		openButton.addActionListener(listener);
		openButton.setHorizontalTextPosition(SwingConstants.CENTER);
		openButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		openButton.setToolTipText(IconLoader.getString("TOOLBAR_OPEN_SCRIPT"));
		bar.add(openButton);

		JButton saveButton = new JButton("",
			IconLoader.getIcon("MENU_SAVE"));
		saveButton.setActionCommand("SAVE_QUERY");
		saveButton.addActionListener(listener);
		saveButton.setHorizontalTextPosition(SwingConstants.CENTER);
		saveButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		saveButton.setToolTipText(IconLoader.getString("TOOLBAR_SAVE_QUERY"));
		bar.add(saveButton);

		JButton saveAsButton = new JButton("",
			IconLoader.getIcon("MENU_SAVEAS"));
		saveAsButton.setActionCommand("SAVE_QUERY_AS");
		saveAsButton.addActionListener(listener);
		saveAsButton.setHorizontalTextPosition(SwingConstants.CENTER);
		saveAsButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		saveAsButton.setToolTipText(IconLoader.getString("TOOLBAR_SAVE_QUERY_AS"));
		bar.add(saveAsButton);

		JButton saveResultsButton = new JButton("",
			IconLoader.getIcon("MENU_SAVERESULTS"));
		saveResultsButton.setActionCommand("SAVE_RESULTS");
		saveResultsButton.addActionListener(listener);
		saveResultsButton.setHorizontalTextPosition(SwingConstants.CENTER);
		saveResultsButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		saveResultsButton.setToolTipText(IconLoader.getString("TOOLBAR_SAVE_RESULTS"));
		bar.add(saveResultsButton);
		bar.addSeparator();

		JButton printButton = new JButton("",
			IconLoader.getIcon("MENU_PRINT"));
		printButton.setActionCommand("PRINT");
		printButton.addActionListener(listener);
		printButton.setHorizontalTextPosition(SwingConstants.CENTER);
		printButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		printButton.setToolTipText(IconLoader.getString("TOOLBAR_PRINT"));
		bar.add(printButton);

		bar.addSeparator();

		JButton cutButton = new JButton("",
			IconLoader.getIcon("MENU_CUT"));
		// This is the same command string that CutAction passes to its superclass constructor.
		cutButton.setActionCommand("CUT");
		cutButton.addActionListener(listener);
		cutButton.setHorizontalTextPosition(SwingConstants.CENTER);
		cutButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		cutButton.setToolTipText(IconLoader.getString("TOOLBAR_CUT"));
		bar.add(cutButton);


		JButton copyButton = new JButton("",
			IconLoader.getIcon("MENU_COPY"));
		copyButton.setActionCommand("COPY");
		copyButton.addActionListener(listener);
		copyButton.setHorizontalTextPosition(SwingConstants.CENTER);
		copyButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		copyButton.setToolTipText(IconLoader.getString("TOOLBAR_COPY"));
		bar.add(copyButton);

		JButton pasteButton = new JButton("",
			IconLoader.getIcon("MENU_PASTE"));
		pasteButton.setActionCommand("PASTE");
		pasteButton.addActionListener(listener);
		pasteButton.setHorizontalTextPosition(SwingConstants.CENTER);
		pasteButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		pasteButton.setToolTipText(IconLoader.getString("TOOLBAR_PASTE"));
		bar.add(pasteButton);

		JButton undoButton = new JButton("",
			IconLoader.getIcon("MENU_UNDO"));
		undoButton.setActionCommand("UNDO");
		undoButton.addActionListener(listener);
		undoButton.setHorizontalTextPosition(SwingConstants.CENTER);
		undoButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		undoButton.setToolTipText(IconLoader.getString("TOOLBAR_UNDO"));
		bar.add(undoButton);

		bar.addSeparator();

		JButton findButton = new JButton("",
			IconLoader.getIcon("MENU_FIND"));
		findButton.setActionCommand("FIND");
		findButton.addActionListener(listener);
		findButton.setHorizontalTextPosition(SwingConstants.CENTER);
		findButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		findButton.setToolTipText(IconLoader.getString("TOOLBAR_FIND"));
		bar.add(findButton);

		JButton replaceButton = new JButton("",
			IconLoader.getIcon("MENU_REPLACE"));
		replaceButton.setActionCommand("FIND_REPLACE");
		replaceButton.addActionListener(listener);
		replaceButton.setHorizontalTextPosition(SwingConstants.CENTER);
		replaceButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		replaceButton.setToolTipText(IconLoader.getString("TOOLBAR_REPLACE"));
		bar.add(replaceButton);

		bar.addSeparator();

		JButton toLowerButton = new JButton("",
			IconLoader.getIcon("MENU_TOLOWER"));
		toLowerButton.setActionCommand("TOLOWER");
		toLowerButton.addActionListener(listener);
		toLowerButton.setHorizontalTextPosition(SwingConstants.CENTER);
		toLowerButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		toLowerButton.setToolTipText(IconLoader.getString("TOOLBAR_TOLOWER"));
		bar.add(toLowerButton);

		JButton toUpperButton = new JButton("",
			IconLoader.getIcon("MENU_TOUPPER"));
		toUpperButton.setActionCommand("TOUPPER");
		toUpperButton.addActionListener(listener);
		toUpperButton.setHorizontalTextPosition(SwingConstants.CENTER);
		toUpperButton.setVerticalTextPosition(SwingConstants.BOTTOM);
		toUpperButton.setToolTipText(IconLoader.getString("TOOLBAR_TOUPPER"));
		bar.add(toUpperButton);

		// A left-aligned panel holding a one-space label becomes the toolbar's last component,
		// after the case buttons.
		JPanel panel = new JPanel();
		panel.setLayout(new FlowLayout(FlowLayout.LEFT));
		panel.add(new JLabel(" "));
		bar.add(panel);
		return bar;
	}

	/**
	 * Reparses the whole pane text on every call, so the cost grows with script size. It then asks
	 * the parser for the statement at the caret's character offset. The parser's third argument is
	 * read from SqlDialect.isSemicolonSeparator() at call time.
	 */
	public static SqlStatement getStatementAtCaret(JEditorPane pane,ServerProfile info)
	{
		ScriptParser p = new ScriptParser(info,false,SqlDialect.isSemicolonSeparator());
		p.parse(pane.getText());
		int lastPos = pane.getCaretPosition();
		return p.parseAt(lastPos);
	}

	/**
	 * Does the same full reparse as getStatementAtCaret, but returns parseBlockAt's result for the
	 * caret offset.
	 */
	public static SqlStatement getBlockAtCaret(JEditorPane pane,ServerProfile info)
	{
		ScriptParser p = new ScriptParser(info,false,SqlDialect.isSemicolonSeparator());
		p.parse(pane.getText());
		int lastPos = pane.getCaretPosition();
		return p.parseBlockAt(lastPos);
	}

	/**
	 * Never returns null: a null statement yields a fresh empty list. Otherwise the result is the
	 * SqlParser's getChildren list after setIndent is given the statement text and 0. The list is
	 * a raw ArrayList, so callers cast its elements themselves.
	 */
	public static ArrayList splitStatements(SqlStatement statement)
	{
		ArrayList list = new ArrayList();
		if (statement != null)
		{
			ObjectNameParser tl = new SqlParser();
			tl.setIndent(statement.text,0);
			list = tl.getChildren();
		}
		return list;
	}
}
