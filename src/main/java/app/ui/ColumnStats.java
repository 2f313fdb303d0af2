/*
 * Holds one column's name, type and comment, and its BigDecimal average, maximum, minimum, sum and
 * null count.
 */
package app.ui;

import java.math.BigDecimal;

public final class ColumnStats {

    public String name;
    public String type;
    public String comment;

    public BigDecimal avgValue;
    public BigDecimal maxValue;
    public BigDecimal minValue;
    public BigDecimal sumValue;
    public BigDecimal nullCount;

}
