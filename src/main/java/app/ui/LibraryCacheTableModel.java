/*
 * Shows library cache statistics as a read-only grid of fourteen columns, one for each
 * LibraryCacheRecord field. The constructor registers the columns in display order and then hands
 * over the row list. The grid then asks getCellValue for each cell, which maps the column index to
 * a field and scales the two ratio columns to percentages.
 */
package app.ui;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * Table model for LibraryCacheRecord rows. The column order in the constructor must match the
 * index branches in getCellValue.
 */
public final class LibraryCacheTableModel extends SizeUnitTableModel
{
    /**
     * The column index getCellValue tests is the position at which a column is added, e.g. "Pins"
     * is added fifth and read as col 4. Inserting a column here shifts every later branch.
     */
    public LibraryCacheTableModel(ArrayList tableRows)
    {
        addColumn(new ValueColumn("Namespace", 150, java.lang.String.class, false));
        addColumn(new ValueColumn("Gets", 75, java.math.BigDecimal.class, false));
        addColumn(new ValueColumn("Get Hits", 85, java.math.BigDecimal.class, false));
        // The ratio columns are declared BigDecimal to match the scaled BigDecimal that
        // getCellValue returns for them.
        addColumn(new ValueColumn("Get Hit Ratio", 75, java.math.BigDecimal.class, false));
        addColumn(new ValueColumn("Pins", 50, java.math.BigDecimal.class, false));
        addColumn(new ValueColumn("Pin Hits", 60, java.math.BigDecimal.class, false));
        addColumn(new ValueColumn("Pin Hit Ratio", 75, java.math.BigDecimal.class, false));
        addColumn(new ValueColumn("Reloads", 60, java.math.BigDecimal.class, false));
        addColumn(new ValueColumn("Invalidations", 75, java.math.BigDecimal.class, false));
        addColumn(new ValueColumn("DLM Lock Requests", 105, java.math.BigDecimal.class, false));
        addColumn(new ValueColumn("DLM Pin Requests", 100, java.math.BigDecimal.class, false));
        addColumn(new ValueColumn("DLM Pin Releases", 100, java.math.BigDecimal.class, false));
        addColumn(new ValueColumn("DLM Invalidation Requests", 150, java.math.BigDecimal.class, false));
        addColumn(new ValueColumn("DLM Invalidations", 100, java.math.BigDecimal.class, false));
        // Every element of the list must be a LibraryCacheRecord, because getCellValue casts each
        // row it gets.
        setRows(tableRows);
    }

    /**
     * Returns null for a null row or for any column past 13.
     */
    @Override
    public final Object getCellValue(Object row, int col)
    {
        Object value = null;
        // A row of any other type throws ClassCastException here. Only null passes through, and it
        // yields a null cell.
        LibraryCacheRecord data = (LibraryCacheRecord)row;
        if(data != null)
        {
            if(col == 0)
            {
                value = data.namespace;
            } else
            if(col == 1)
            {
                value = data.gets;
            } else
            if(col == 2)
            {
                value = data.getHits;
            } else
            if(col == 3)
            {
                // Shown as a percentage: a ratio of 0.953 becomes 95.300, since multiply adds the
                // scales (3 + 0).
                value = data.getHitRatio.multiply(new BigDecimal("100"));
            } else
            if(col == 4)
            {
                value = data.pins;
            } else
            if(col == 5)
            {
                value = data.pinHits;
            } else
            if(col == 6)
            {
                // Uses the same percentage scaling as column 3.
                value = data.pinHitRatio.multiply(new BigDecimal("100"));
            } else
            if(col == 7)
            {
                value = data.reloads;
            } else
            if(col == 8)
            {
                value = data.invalidations;
            } else
            if(col == 9)
            {
                value = data.dlmLockRequests;
            } else
            if(col == 10)
            {
                value = data.dlmPinRequests;
            } else
            if(col == 11)
            {
                value = data.dlmPinReleases;
            } else
            if(col == 12)
            {
                value = data.dlmInvalidationRequests;
            } else
            if(col == 13)
            {
                value = data.dlmInvalidations;
            }
        }
        // value stays null when no branch matches, e.g. col 14 or a negative index.
        return value;
    }
}
