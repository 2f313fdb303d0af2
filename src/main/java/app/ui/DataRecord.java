/*
 * Plain holder of four public string fields, with no behavior.
 */
package app.ui;

public final class DataRecord {
	public String name;
	public String owner; 
	public String type;
	public String date;
}
