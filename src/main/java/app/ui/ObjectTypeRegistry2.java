package app.ui;

import java.util.HashMap;

public final class ObjectTypeRegistry2 extends BaseAction2 {
    /**
     * Shared by all instances and filled once, when the class loads, with the MySQL keywords.
     */
    public static final HashMap registry = new HashMap(50);

    static {
        register(BaseAction2.MYSQL, registry);
    }

    public ObjectTypeRegistry2() {
        super(BaseAction2.MYSQL);
    }
}
