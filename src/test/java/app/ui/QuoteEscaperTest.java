/*
 * Checks that QuoteEscaper.encodeBody turns a single-quoted body into a dollar-quoted one.
 */
package app.ui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class QuoteEscaperTest {
	@Test
	public void bodyQuotesBecomeDollarQuotes() {
		// The doubled quotes of ''x'' come out as single ones.
		assertEquals("AS $$select 'x'$$ LANGUAGE sql",
				QuoteEscaper.encodeBody("AS 'select ''x''' LANGUAGE sql"));
	}
}
