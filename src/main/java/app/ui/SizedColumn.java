package app.ui;

public final class SizedColumn extends SqlTypedValue {
  public ColumnType columnType;
  /** Text forms of the metadata display size, scale and nullability. */
  public String displaySize = "";
  public String scaleText = "";
  public String nullableText = "";
  /** Grid column widths, in characters. */
  public int preferredWidth = 0;
  public int displayWidth = 50;

  public SizedColumn() {
  }

  public SizedColumn(String name, int type, String typeName, boolean upperCase, boolean isNull, int width, int scale, int precision) {
    super(name, type, typeName, upperCase, isNull, width, scale, precision);
  }

  @Override
  public final Class javaClass() {
    // Falls back to the superclass class when there is no metadata or it names no Java type.
    if (columnType == null)
      return super.javaClass();
    else if (columnType.javaType == null)
      return super.javaClass();
    else
      return columnType.javaType;
  }

  /**
   * Editable unless the column type says it is read only. Without a column type it counts as
   * editable.
   */
  public final boolean isEditable() {
    return (columnType == null) || !columnType.readOnly;
  }

  public final void extendMax(int precision, int scale) {
    // Scale follows precision only on a strict increase. An equal precision keeps the current
    // scale.
    if (precision > this.precision) {
      this.precision = precision;
      this.scale = scale;
    }
  }

  /**
   * Only lowers values. For example, precision 10 and width 20 gives width 10, while precision 30
   * leaves width 20.
   */
  public final void trackMinimum() {
    if (precision < width)
      width = precision;
    if (precision < displayWidth)
      displayWidth = precision;
  }
}
