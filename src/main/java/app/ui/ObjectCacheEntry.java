package app.ui;

import java.math.BigDecimal;

/**
 * Plain holder for one row of the library cache. kept stays false unless set.
 */
public final class ObjectCacheEntry
{
  public String schemaName;
  public String objectName;
  public String objectType;
  public BigDecimal sharableMemory;
  public BigDecimal loads;
  public boolean kept = false;
  public BigDecimal executions;
  public BigDecimal locks;
  public BigDecimal pins;
}
