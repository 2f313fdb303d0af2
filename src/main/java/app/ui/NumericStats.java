/*
 * Mutable holder of a label with BigDecimal figures for estimated rows, costs, width and time.
 */
package app.ui;

import java.math.BigDecimal;

public final class NumericStats {
    public String label;
    public BigDecimal estimatedRows;
    public BigDecimal cost;
    public BigDecimal startupCost;
    public BigDecimal totalCost;
    public BigDecimal width;
    public BigDecimal time;
}
