/*
 * Plain mutable holder of four string fields: key, value, kind and note.
 */
package app.ui;

public final class RecordSection {
	public String key;
	public String value;
	public String kind;
	public String note;
}
