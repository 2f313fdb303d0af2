/*
 * Holds an id string and prints it upper-cased in 8-4-4-4-12 groups, e.g. 32 hex characters become
 * the usual dashed form. toString throws on fewer than 20 characters.
 */
package app.ui;

public final class Uuid {
	public String uuid;

	public Uuid(String rawUuid, String token) {
		this.uuid = token;
	}

	@Override
	public final String toString() {
		String guid = this.uuid.toUpperCase();
		StringBuffer sb = new StringBuffer();
		sb.append(guid.substring(0, 8));
		sb.append("-");
		sb.append(guid.substring(8, 12));
		sb.append("-");
		sb.append(guid.substring(12, 16));
		sb.append("-");
		sb.append(guid.substring(16, 20));
		sb.append("-");
		sb.append(guid.substring(20));
		return sb.toString();
	}
}
