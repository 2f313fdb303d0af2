package app.ui;

import java.util.HashMap;

public final class ScriptActionRegistry extends BaseAction2 {

		/**
		 * Filled once when the class loads, for the same connection type each instance is built with.
		 */
		public static final HashMap actions = new HashMap(50);
		
		static {
			register(BaseAction2.ORACLE, actions);
		}
		
		public ScriptActionRegistry() {
			super(BaseAction2.ORACLE);
		}
	
}
