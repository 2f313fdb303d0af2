package app.ui;

import java.util.HashMap;

public final class TypeRegistry extends BaseAction2 {
   /**
    * Filled once, when the class loads, with the DB2 keywords.
    */
   public static final HashMap registry = new HashMap(50);
   static {
      BaseAction2.register(BaseAction2.DB2, registry);
   }
   
   public TypeRegistry() {
      super(BaseAction2.DB2);
   }
}
