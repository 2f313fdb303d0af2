package app.ui;

import java.util.HashMap;

public final class OraSqlSyntax extends SqlSyntax {

		/**
		 * Filled once when the class loads, for the same connection type each instance is built with.
		 */
		public static final HashMap actions = new HashMap(50);
		
		static {
			register(SqlSyntax.ORACLE, actions);
		}
		
		public OraSqlSyntax() {
			super(SqlSyntax.ORACLE);
		}
	
}
