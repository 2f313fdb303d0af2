package app.ui;

import java.math.BigDecimal;

/**
 * A statistic name with its numeric value, e.g. one row of a session statistics query.
 */
public final class NamedDecimal
{
	public String name;
	public BigDecimal value;
}
