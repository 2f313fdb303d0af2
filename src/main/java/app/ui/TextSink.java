package app.ui;

import javax.swing.text.Document;

/**
 * Wraps either a StringBuffer or a Document so that text can be appended
 * to either one the same way.
 */
public final class TextSink
{
	private final StringBuffer buffer;
	private final Document document;

	public TextSink(final StringBuffer buf)
	{
		document = null;
		final StringBuffer buffer2;
		// A null buffer is replaced by a new one, so a buffer sink always has somewhere to write.
		if( buf == null )
			buffer2 = new StringBuffer();
		else
			buffer2 = buf;

		buffer = buffer2;
	}

	public TextSink(final Document doc)
	{
		buffer = null;
		document = doc;
	}

	public final StringBuffer append( final String text )
	{
		if( buffer != null )
		{
			buffer.append( text );
			return buffer;
		}

		// Document sink: exceptions such as BadLocationException are dropped, and null is returned
		// instead of a buffer.
		try
		{ // just in case
			document.insertString( document.getLength(), text, null );
		}
		catch( Exception e ) { }
		catch( Error e ) { e.printStackTrace(); }

		return null;
	}

	@Override
	public final String toString()
	{
		// A Document sink has no text of its own here.
		if( buffer != null )
			return buffer.toString();
		else
			return "";
	}
}
