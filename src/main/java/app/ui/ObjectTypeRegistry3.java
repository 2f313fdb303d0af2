package app.ui;

import java.util.HashMap;

public final class ObjectTypeRegistry3 extends SqlSyntax {
    /**
     * Shared by all instances and filled once, when the class loads.
     */
    public static final HashMap registry = new HashMap(50);

    static {
        register(SqlSyntax.IDS, registry);
    }

    public ObjectTypeRegistry3() {
        super(SqlSyntax.IDS);
    }
}
