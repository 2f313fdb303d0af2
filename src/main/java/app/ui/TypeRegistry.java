package app.ui;

import java.util.HashMap;

public final class TypeRegistry extends BaseAction2 {
   /**
    * Filled once, when the class loads, by populate with kind.
    */
   public static final HashMap registry = new HashMap(50);
   static {
      BaseAction2.populate(kind, registry);
   }
   
   public TypeRegistry() {
      super(kind);
   }
}
