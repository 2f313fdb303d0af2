package app.ui;

import java.util.HashMap;

public final class MySQLSqlSyntax extends SqlSyntax {
    /**
     * Shared by all instances and filled once, when the class loads, with the MySQL keywords.
     */
    public static final HashMap registry = new HashMap(50);

    static {
        register(SqlSyntax.MYSQL, registry);
    }

    public MySQLSqlSyntax() {
        super(SqlSyntax.MYSQL);
    }
}
