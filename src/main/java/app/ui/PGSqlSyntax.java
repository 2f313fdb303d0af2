package app.ui;

import java.util.HashMap;

/**
 * The registry map is filled once, at class load, with the PostgreSQL keywords.
 */
public final class PGSqlSyntax extends SqlSyntax
{
  public static final HashMap registry;

  static
  {
    registry = new HashMap(50);

    // Register the actions with the registry
    SqlSyntax.register(SqlSyntax.POSTGRESQL, registry);
  }

  public PGSqlSyntax()
  {
    super(SqlSyntax.POSTGRESQL);
  }
}
