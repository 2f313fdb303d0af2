package app.ui;

import java.util.HashMap;

public final class ScriptActionRegistry extends BaseAction2 {

		/**
		 * Filled once when the class loads, from the same entries each instance is built with.
		 */
		public static final HashMap actions = new HashMap(50);
		
		static {
			registerAll(BaseAction2.entries, actions);
		}
		
		public ScriptActionRegistry() {
			super(BaseAction2.entries);
		}
	
}
