/*
 * Tracks the current line and column while formatted text is emitted, using the given
 * FormatSettings for tab width, indent size and wrapping. Callers feed each emitted string to
 * advanceText, then query exceedsWidth, isPastColumn and getWrappedLineCount against the running
 * column.
 */
package app.ui;

public final class TextPositionTracker
{
	public static String SPACES = "                    ";
	public FormatSettings	settings;
	public FormattedNode	token;
	public int				column;
	public int				line;

	/**
	 * When spaces are used, the constructor throws IllegalArgumentException unless indentSize is
	 * between 1 and the length of SPACES.
	 */
	public TextPositionTracker(FormatSettings settings)
	{
		this.settings = settings;

		if	(settings.useTabs)
			return;

		checkIndent(settings.indentSize);
	}

	public final boolean isFlagSet()
	{
		return settings.flag;
	}

	public final boolean isAtLineBreak()
	{
		if	((token != null)
			&&
			 ((token.breakAfter)
			  ||
			  (token.getType() == 485)
			  ||
			  ((token.getType() == 486) && (token.getText().endsWith("\n")))
			 )
		   )
			return true;
		else
			return false;
	}

	/**
	 * Tabs count as tabSize, newlines count nothing and other characters count one each. For
	 * example, with lineWidth 80 at column 70, the text ab, tab, c with tabSize 4 measures 7,
	 * which fits the remaining 10.
	 */
	public final boolean exceedsWidth(String text)
	{
		if	(!settings.wrapEnabled)
			return false;

		int	ii;
		int	max;
		int	width = 0;

		for	(ii=0,max=text.length();ii < max;ii++)
		{
			switch (text.charAt(ii))
			{
				case	'\t':
						width += settings.tabSize;
						break;

				case	'\n':
						break;

				default:
						width++;
			}
		}

		if	(width > (settings.lineWidth - column))
			return true;
		else
			return false;
	}

	/**
	 * Divides the column by the indent width, rounding up: column 10 with width 4 gives 3.
	 */
	public final int getWrappedLineCount()
	{
		int indentWidth = getIndentWidth();
		int	ii			= column / indentWidth;
		
		if	((column % indentWidth) > 0)
		{
			ii++;
		}

		return ii;
	}
	
	public final void advanceText(String s)
	{
		int ii;
		int max;
		
		for	(ii=0,max=s.length();ii < max;ii++)
		{
			switch (s.charAt(ii))
			{
				// Moves to the next tab stop: at column 5 with tabSize 4, the sum 9 drops back to
				// 8.
				case	'\t':
						column += settings.tabSize;
						column -= column % settings.tabSize;
						break;

				case	'\n':
						line++;
						column = 0;
						break;

				default:
						column++;
			}

		}
	}

	public final String getIndentString()
	{
		if	(settings.useTabs)
			return "\t";
		else
			return " ";
	}

	public final boolean isPastColumn(int column)
	{
		if	((column - this.column) > 0)
			return true;
		else
			return false;
	}

	private void checkIndent(int indentSize)
	{
		if	((indentSize <= 0)
			||
			 (indentSize > SPACES.length())
			)
			throw new IllegalArgumentException();

		SPACES.substring(0, indentSize);
	}

	public final int getIndentWidth()
	{
		if	(settings.useTabs)
			return settings.tabSize;
		else
			return settings.indentSize;
	}
}
