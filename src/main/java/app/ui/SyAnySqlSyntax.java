package app.ui;

import java.util.HashMap;

public final class SyAnySqlSyntax extends SqlSyntax {
	/**
	 * 50 is only the initial capacity; the map grows past it.
	 */
	public static final HashMap typeMap = new HashMap(50);
	
	static {
		// Registers typeMap under SqlSyntax.SYBASE_ANY once, when the class is loaded.
		SyAnySqlSyntax.register(SqlSyntax.SYBASE_ANY, SyAnySqlSyntax.typeMap);
	}
	
	public SyAnySqlSyntax() {
		super(SqlSyntax.SYBASE_ANY);
	}
}
