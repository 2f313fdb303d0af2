/*
 * Holds a decimal amount with its unit and a decimal limit.
 */
package app.ui;

import java.math.BigDecimal;

public final class Measure 
{
	public BigDecimal amount;
	public String unit;
	public BigDecimal limit;
}
