package app.ui;

import java.math.BigDecimal;

/**
 * One row of the library cache statistics: the namespace and its counters and hit ratios.
 */
public final class LibraryCacheRecord
{
    public String namespace;
    public BigDecimal gets;
    public BigDecimal getHits;
    public BigDecimal getHitRatio;
    public BigDecimal pins;
    public BigDecimal pinHits;
    public BigDecimal pinHitRatio;
    public BigDecimal reloads;
    public BigDecimal invalidations;
    public BigDecimal dlmLockRequests;
    public BigDecimal dlmPinRequests;
    public BigDecimal dlmPinReleases;
    public BigDecimal dlmInvalidationRequests;
    public BigDecimal dlmInvalidations;
}
