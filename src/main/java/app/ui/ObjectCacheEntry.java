package app.ui;

import java.math.BigDecimal;

/**
 * Plain holder for a sequence's attributes. cycle stays false unless set.
 */
public final class ObjectCacheEntry
{
  public String schemaName;
  public String objectName;
  public String comment;
  public BigDecimal startValue;
  public BigDecimal endValue;
  public boolean cycle = false;
  public BigDecimal minValue;
  public BigDecimal maxValue;
  public BigDecimal increment;
}
