package app.ui;

import java.util.HashMap;

public final class ScriptFunctionRegistry extends BaseAction2 {
	public static final HashMap handlers;

	static {
		// The map is built before registration, so register never receives null.
		handlers = new HashMap(50);
		register(BaseAction2.OTHER_KIT, handlers);
	}
	public ScriptFunctionRegistry() {
		super(BaseAction2.OTHER_KIT);
	}
}
