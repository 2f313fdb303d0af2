package app.ui;

import java.util.HashMap;

/**
 * SQL lexer for Sybase ASE connections.
 */
public final class ActionKeyMap extends BaseAction2 {
	/**
	 * Filled once, when the class loads, with the Sybase keywords.
	 */
	public static final HashMap registry = new HashMap(50);

	static {
		BaseAction2.register(BaseAction2.SYBASE, registry);
	}

	public ActionKeyMap() {
		super(BaseAction2.SYBASE);
	}
}
