/*
 * Builds one static handler map at class load and passes it to register under OTHER_KIT, the same
 * kind each instance is built with.
 */
package app.ui;

import java.util.HashMap;

public final class GenericSqlSyntax extends SqlSyntax {
	public static final HashMap handlers;

	static {
		handlers = new HashMap(50);
		register(SqlSyntax.OTHER_KIT, handlers);
	}
	public GenericSqlSyntax() {
		super(SqlSyntax.OTHER_KIT);
	}
}
