package app.ui;

/**
 * One named entry read from a catalog query, such as a buffer pool name.
 */
public final class NamedItem
{
	public String text;
}
