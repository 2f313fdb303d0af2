/*
 * Binds SqlSyntax to SQL_SERVER, and the static block registers that dialect into the shared
 * registry once, at class load.
 */
package app.ui;

import java.util.HashMap;

public final class MSSqlSyntax extends SqlSyntax {


	public static final HashMap registry = new HashMap(50);

	static {
		MSSqlSyntax.register(SqlSyntax.SQL_SERVER, registry);
	}
//-------------------------------------------------------------------------

	public MSSqlSyntax() {
		super(SqlSyntax.SQL_SERVER);
	}


}
