package app.ui;

/**
 * One row of a table box in the query builder: a column name and two flags. required is the
 * check state shown in the box.
 */
public final class NameOptions {
	public String name;
	public boolean option;
	public boolean required;

	public NameOptions(String name, boolean option, boolean required) {
		this.name = name;
		this.option = option;
		this.required = required;
	}
}
