package app.ui;

import java.util.HashMap;

public final class ObjectTypeMap extends SqlSyntax {
	/**
	 * 50 is only the initial capacity; the map grows past it.
	 */
	public static final HashMap typeMap = new HashMap(50);
	
	static {
		// Registers typeMap under SqlSyntax.SYBASE_ANY once, when the class is loaded.
		ObjectTypeMap.register(SqlSyntax.SYBASE_ANY, ObjectTypeMap.typeMap);
	}
	
	public ObjectTypeMap() {
		super(SqlSyntax.SYBASE_ANY);
	}
}
