package app.ui;

public final class ColumnInfo implements Cloneable {
	public String label = "";
	public String owner = "";
    public String type = "";
	public int position = 0;
	
    public ColumnInfo(String label1, String owner1, String name, String type1, int position1) {
        label = name;
        owner = owner1;
        type = type1;
        position = position1;
	}

	/**
	 * Shallow copy made with Object.clone. Gives null if clone throws.
	 */
	public final ColumnInfo copy() {
		ColumnInfo columnx = null;
		try { columnx = (ColumnInfo)super.clone(); } catch (java.lang.Exception e) { ; }
		return columnx;
	}
}
