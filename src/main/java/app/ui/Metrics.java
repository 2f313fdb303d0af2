/*
 * Holds a named set of summary statistics as public decimal fields, with no behavior of its own.
 */
package app.ui;

import java.math.BigDecimal;

public final class Metrics {
    public String name;
    public BigDecimal minValue;
    public BigDecimal maxValue;
    public BigDecimal avgValue;
    public BigDecimal sumValue;
    public BigDecimal stdDev;
    public BigDecimal total;
}
