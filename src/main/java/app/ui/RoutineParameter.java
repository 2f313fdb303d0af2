package app.ui;

/**
 * One argument or the return value of a procedure or function: its name, position, data type
 * with length, precision and scale, and its mode.
 */
public class RoutineParameter implements Cloneable {

	public String name;
	public int ordinal;
	public String dataType;
	public String length;
	public String precision;
	public String scale;
	public boolean isIn;
	public boolean isOut;
	public boolean isReturn;

	/** Hidden arguments are declared but left out of generated calls. */
	public boolean isHidden = false;

	public RoutineParameter(String name, int ordinal, String dataType, String length, String precision, String scale,
			boolean isIn, boolean isOut, boolean isReturn) {
		this.name = name;
		this.ordinal = ordinal;
		this.dataType = dataType;
		this.length = length;
		this.precision = precision;
		this.scale = scale;
		this.isIn = isIn;
		this.isOut = isOut;
		this.isReturn = isReturn;
	}

	/**
	 * Shallow copy; null if clone fails.
	 */
	public RoutineParameter copy() {
		try {
			return (RoutineParameter) super.clone();
		} catch (CloneNotSupportedException e) {
			return null;
		}
	}
}
