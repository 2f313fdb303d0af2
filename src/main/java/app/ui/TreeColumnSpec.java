package app.ui;

/**
 * One column of a tree table: its title, its preferred width in pixels and the class of its
 * values.
 */
public final class TreeColumnSpec {
	public String name;
	public int length;
	public Class fieldType;

	public TreeColumnSpec(String name, int length, Class fieldType) {
		this.name = name;
		this.length = length;
		this.fieldType = fieldType;
	}
}
