package app.ui;

import java.math.BigDecimal;

import javax.swing.Icon;

public final class QuotaEntry implements Cloneable {
	public String name;
	public String limit;
	public String sizeText;
	/**
	 * Null when the entry was built without a quota. In that case toQuotaInfo builds a new quota
	 * instead of updating one.
	 */
	private TablespaceQuota quotaInfo;
	
	public QuotaEntry(final String name, final TablespaceQuota quotaInfo, final String s, final String sizeText) {
		this.name = "";
		this.limit = "<none>";
		this.sizeText = "";
		this.quotaInfo = null;
		this.name = name;
		this.quotaInfo = quotaInfo;
		
		if (quotaInfo != null) {
			// compareTo is used rather than equals, so -1 and -1.00 both count as unlimited
			// whatever their scale.
			if (quotaInfo.value.compareTo(new BigDecimal("-1")) == 0) {
				this.limit = "Unlimited";
				this.sizeText = "";
			}
			else {
				this.limit = ByteSizeField.convert(s, quotaInfo.value.toString(), sizeText);
				this.sizeText = sizeText;
			}
		}
	}
	
	public final TablespaceQuota toQuotaInfo() {
		BigDecimal value;
		if (this.quotaInfo != null) {
			if (this.limit.equals("<none>")) {
				value = new BigDecimal("0");
			}
			else if (this.limit.equals("Unlimited")) {
				value = new BigDecimal("-1");
			}
			else {
				try {
					value = new BigDecimal(this.limit);
				}
				catch (Exception ex) {
					value = new BigDecimal("0");
				}
			}
			
			// The existing quota object is updated in place and returned, so anything holding it
			// sees the new value.
			this.quotaInfo.value = value;
			return this.quotaInfo;
		}
		
		if (this.limit.equals("<none>")) {
			value = new BigDecimal("0");
		}
		else if (this.limit.equals("Unlimited")) {
			value = new BigDecimal("-1");
		}
		else {
			try {
				value = new BigDecimal(this.limit);
			}
			catch (Exception ex2) {
				value = new BigDecimal("0");
			}
		}
		
		// Without a backing quota a fresh one is built from the name and the parsed limit.
		return new TablespaceQuota("", this.name, new BigDecimal("0"), value);
	}
	
	public static Icon getIcon() {
		return IconLoader.getIcon("TABLE_TABLESPACE");
	}
	
	public static boolean isChanged(final QuotaEntry quotaEntry, final QuotaEntry quotaEntry2) {
		if (quotaEntry.limit.equals("Unlimited") && quotaEntry.limit.equals(quotaEntry2.limit)) {
			return false;
		}
		if (quotaEntry.limit.equals("<none>") && quotaEntry.limit.equals(quotaEntry2.limit)) {
			return false;
		}
		if (quotaEntry.sizeText.equals(quotaEntry2.sizeText) && quotaEntry.limit.equals(quotaEntry2.limit)) {
			return false;
		}
		
		return true;
	}
	
	public final QuotaEntry duplicate() {
		QuotaEntry quotaEntry = null;
		
		try {
			// clone is shallow, which is why the quota field is reassigned from copy() below
			// rather than left shared.
			quotaEntry = (QuotaEntry)super.clone();
			
			if (this.quotaInfo != null) {
				quotaEntry.quotaInfo = this.quotaInfo.copy();
			}
		}
		catch (Exception ex) {
			// If cloning fails, the stack trace is printed and null is returned.
			ex.printStackTrace();
		}
		
		return quotaEntry;
	}
}
