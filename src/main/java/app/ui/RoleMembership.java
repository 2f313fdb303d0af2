package app.ui;

/**
 * A grant of a role (schemaName) to a member (objectName). position is the kind of grant, e.g. 1
 * granted and 2 granted with admin option; grantOption marks a default role or a grant that may
 * be passed on.
 */
public class RoleMembership implements Cloneable {

	public String objectName;
	public String schemaName;
	public int position;
	public boolean grantOption;
	public int size;

	public RoleMembership(String objectName, String schemaName, int position, boolean relevant, boolean grantOption, int size) {
		this.objectName = objectName;
		this.schemaName = schemaName;
		this.position = position;
		this.grantOption = grantOption;
		this.size = size;
	}

	/**
	 * Shallow copy; null if clone fails.
	 */
	public RoleMembership copy() {
		try {
			return (RoleMembership) super.clone();
		} catch (CloneNotSupportedException e) {
			return null;
		}
	}
}
