/*
 * Syntax variant for IDS; loading the class registers IDS in the shared static registry map.
 */
package app.ui;

import java.util.HashMap;

public final class InfSqlSyntax extends SqlSyntax {
    public static final HashMap registry = new HashMap(50);

    static {
        register(SqlSyntax.IDS, registry);
    }

    public InfSqlSyntax() {
        super(SqlSyntax.IDS);
    }
}
