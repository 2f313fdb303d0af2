package app.ui;

import java.math.BigDecimal;

/**
 * Three names and seven numbers, as public fields. The file IO statistics fill it with the
 * tablespace, file name and directory, then the read, write and timing figures in select order.
 */
public final class NumericOptions
{
  public String schemaName;
  public String ownerName;
  public String typeName;
  public BigDecimal startValue;
  public BigDecimal incrementValue;
  public BigDecimal minValue;
  public BigDecimal maxValue;
  public BigDecimal cacheSize;
  public BigDecimal lastValue;
  public BigDecimal scale;
}
