/*
 * Table model for named storage sizes, with Size shown in the unit chosen through the base class.
 * It also builds chart maps: getPoolShares splits one pool among its largest owners plus an
 * "other" slice, and getPoolTotals sums each pool against the whole. Both maps are keyed by
 * formatShareLabel text, so entries sort by label, not by size.
 */
package app.ui;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

public final class PoolSizeTableModel extends SizeUnitTableModel
{
	public PoolSizeTableModel(ArrayList rows)
	{
		addColumn(new ValueColumn("Pool", 90, String.class));
		addColumn(new ValueColumn("Name", 160, String.class));
		addColumn(new ValueColumn("Size", 90, BigDecimal.class));
		setRows(rows);
	}

	@Override
	public final void setUnitDivisor(int divisor)
	{
		super.setUnitDivisor(divisor);
		sort();
	}

	@Override
	public final void setUnit(String unit)
	{
		super.setUnit(unit);
		sort();
	}

	/**
	 * Updates the unit label of column 2, the Size column, after the unit or divisor changes.
	 */
	private void sort()
	{
		setColumnUnitLabel(2);
	}

	@Override
	public final Object getCellValue(Object obj, int i)
	{
		NamedSize size = (NamedSize)obj;
		if (null != size)
		{
			try
			{
				if (0 == i)
					return size.name;
				if (1 == i)
					return size.owner;
				if (2 == i)
				{
					try
					{
						// A failed conversion falls through to the final return null, so the cell
						// shows empty.
						return scaleToUnit(size.bytes);
					}
					catch (Exception ignore)
					{
					}
				}
				return null;
			}
			catch (Exception e)
			{
				return null;
			}
		}
		return null;
	}

	public final Map getPoolShares(String pool, final int resultCount)
	{
		TreeMap g = new TreeMap();

		if (null == rows || rows.size() <= 0)
			return g;

		long poolSize = 0;
		// Orders rows largest first. Equal sizes are told apart by identity hash, so the TreeMap
		// keeps both instead of treating them as one key.
		TreeMap sortedByOwner = new TreeMap(new Comparator()
		{
			public int compare(Object o1, Object o2)
			{
				NamedSize a = (NamedSize)o1;
				NamedSize b = (NamedSize)o2;
				int c = b.bytes.compareTo(a.bytes);
				if (0 == c && a != b)
				{
					int ha = System.identityHashCode(a);
					int hb = System.identityHashCode(b);
					c = ha < hb ? -1 : 1;
				}
				return c;
			}

		});
		for (int i = 0, n = rows.size(); i < n; i++)
		{
			NamedSize size = (NamedSize)rows.get(i);
			if (pool.equals(size.name))
			{
				sortedByOwner.put(size, size.bytes);
				poolSize += size.bytes.longValue();
			}
		}
		long remaining = poolSize;
		int sharePercentRemaining = 100;
		Iterator it = sortedByOwner.keySet().iterator();
		// Starts at 1, so at most resultCount - 1 owners get their own entry. For example, owners
		// of 600, 300 and 100 MB with resultCount 3 give 600MB (60%), 300MB (30%) and other 100MB
		// (10%).
		for (int i = 1; it.hasNext() && i < resultCount; i++)
		{
			NamedSize size = (NamedSize)it.next();
			long n = size.bytes.longValue();
			// The int cast truncates the percent, and the "other" slice takes whatever remains of
			// 100.
			int sharePercent = (int)((n * 100.0) / poolSize);
			String label = formatShareLabel(size.owner, n, sharePercent);
			g.put(label, new Long(n));
			remaining -= size.bytes.longValue();
			sharePercentRemaining -= sharePercent;
		}

		if (g.size() > 0)
			g.put(formatShareLabel("other", remaining, sharePercentRemaining), new Long(remaining));
		else
			g.put(formatShareLabel("all", poolSize, 100), new Long(remaining));
		return g;
	}

	public final Map getPoolTotals()
	{
		TreeMap g = new TreeMap();

		if (null == rows || rows.size() <= 0)
			return g;

		long poolSize = 0;
		Map totals = new HashMap();
		for (int i = 0, n = rows.size(); i < n; i++)
		{
			NamedSize size = (NamedSize)rows.get(i);
			poolSize += size.bytes.longValue();
			Long poolTotal = (Long)totals.get(size.name);
			if (null == poolTotal)
				poolTotal = new Long(0);
			poolTotal = new Long(poolTotal.longValue() + size.bytes.longValue());
			totals.put(size.name, poolTotal);
		}

		for (Iterator it = totals.keySet().iterator(); it.hasNext();)
		{
			String pool = (String)it.next();
			long total = ((Long)totals.get(pool)).longValue();
			// Each pool's share is measured against the sum of all rows.
			int sharePercentTotal = (int)((total * 100.0) / poolSize);
			String label = formatShareLabel(pool, total, sharePercentTotal);
			g.put(label, new Long(total));
		}
		return g;
	}

	private static String formatShareLabel(String label, long bytes, int percent)
	{
		// A null label becomes empty, and bytes are shown as whole megabytes: 1572864 bytes gives
		// 1MB.
		StringBuffer buf = new StringBuffer(label == null ? "" : label);
		buf.append("\n(");
		buf.append(bytes / 1024 / 1024);
		buf.append("MB,");
		buf.append(percent);
		buf.append("%)");
		return buf.toString();
	}
}
