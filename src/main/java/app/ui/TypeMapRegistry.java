package app.ui;

import java.util.HashMap;

public final class TypeMapRegistry extends SqlSyntax {


	/**
	 * A single shared map, created with initial capacity 50.
	 */
	public static final HashMap registry = new HashMap(50);

	static {
		// This runs once, when the class loads.
		TypeMapRegistry.register(SqlSyntax.SQL_SERVER, registry);
	}
//-------------------------------------------------------------------------

	public TypeMapRegistry() {
		super(SqlSyntax.SQL_SERVER);
	}


}
