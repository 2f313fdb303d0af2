package app.ui;

import java.util.HashMap;

/**
 * SQL lexer for Sybase ASE connections.
 */
public final class SybaseSqlSyntax extends SqlSyntax {
	/**
	 * Filled once, when the class loads, with the Sybase keywords.
	 */
	public static final HashMap registry = new HashMap(50);

	static {
		SqlSyntax.register(SqlSyntax.SYBASE, registry);
	}

	public SybaseSqlSyntax() {
		super(SqlSyntax.SYBASE);
	}
}
