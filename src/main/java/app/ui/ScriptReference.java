/*
 * Mutable holder pairing a script's path and name with its text; all three fields start null.
 */
package app.ui;

public final class ScriptReference
{
	public String path = null;
	public String name = null;
	public String text = null;
}
