/*
 * Public-field holder for a tree node's position, text and display flags.
 */
package app.ui;

public final class TreeNodeInfo {

	public int position;
	public String prefix;
	public String suffix;
	public boolean enabled;
	public boolean visible;
	public String tooltip;
	public String label;

}
