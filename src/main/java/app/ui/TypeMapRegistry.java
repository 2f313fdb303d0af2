package app.ui;

import java.util.HashMap;

public final class TypeMapRegistry extends BaseAction2 {


	/**
	 * A single shared map, created with initial capacity 50.
	 */
	public static final HashMap registry = new HashMap(50);

	static {
		// This runs once, when the class loads.
		TypeMapRegistry.register(BaseAction2.SQL_SERVER, registry);
	}
//-------------------------------------------------------------------------

	public TypeMapRegistry() {
		super(BaseAction2.SQL_SERVER);
	}


}
