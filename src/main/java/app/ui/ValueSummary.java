/*
 * Holds a name with its minimum, maximum and average decimals.
 */
package app.ui;

import java.math.BigDecimal;

public final class ValueSummary {
   public String name;
   public BigDecimal minValue;
   public BigDecimal maxValue;
   public BigDecimal avgValue;
}
