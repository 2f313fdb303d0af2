package app.ui;

import java.util.HashMap;

public final class DB2SqlSyntax extends SqlSyntax {
   /**
    * Filled once, when the class loads, with the DB2 keywords.
    */
   public static final HashMap registry = new HashMap(50);
   static {
      SqlSyntax.register(SqlSyntax.DB2, registry);
   }
   
   public DB2SqlSyntax() {
      super(SqlSyntax.DB2);
   }
}
