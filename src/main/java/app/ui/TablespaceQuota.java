package app.ui;

import java.math.BigDecimal;

/**
 * One tablespace quota of a user: the user in schemaName, the tablespace in objectName, the bytes
 * in use and the quota in value, where -1 means unlimited and 0 none.
 */
public final class TablespaceQuota implements Cloneable {
	public String schemaName;
	public String objectName;
	public BigDecimal used;
	public BigDecimal value;

	public TablespaceQuota(String schemaName, String objectName, BigDecimal used, BigDecimal value) {
		this.schemaName = schemaName;
		this.objectName = objectName;
		this.used = used;
		this.value = value;
	}

	/**
	 * Shallow copy of all fields; null if cloning fails.
	 */
	public final TablespaceQuota copy() {
		try {
			return (TablespaceQuota) super.clone();
		}
		catch (CloneNotSupportedException e) {
			return null;
		}
	}
}
