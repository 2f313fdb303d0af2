package app.ui;

import java.util.HashMap;

/**
 * The registry map is filled once, at class load, with the PostgreSQL keywords.
 */
public final class ActionRegistry extends BaseAction2
{
  public static final HashMap registry;

  static
  {
    registry = new HashMap(50);

    // Register the actions with the registry
    BaseAction2.register(BaseAction2.POSTGRESQL, registry);
  }

  public ActionRegistry()
  {
    super(BaseAction2.POSTGRESQL);
  }
}
