/*
 * Plain holder for one statistic: its name, value, enabled flag and description.
 */
package app.ui;

public final class StatisticRow
{
	public String name;
	public String value;
	public boolean enabled;
	public String description;
}
