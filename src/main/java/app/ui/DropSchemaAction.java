package app.ui;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

/**
 * Action handler for dropping a database schema.
 */
public final class DropSchemaAction extends AppAction
{

  public DropSchemaAction()
  {
    super("SCHEMA_SCHEMA_DROP");
  }

  @Override
  public final void perform(MainFrame ctx, ActionEvent event)
  {
    ObjectSelection info;
    LoadResult result;
    TreePanel dp;
    boolean ok;
    String message;
    String title;
    String sql;
    String[] quotes;
    int choice;

    // Does nothing unless there is a selection with both a connection and a context.
    info = SchemaInfoFactory.toSchemaInfo(ctx);
    if (info == null)
      return;

    if (info.jdbcConnection == null || info.connectionInfo == null)
      return;

    // The listing supplies the schema name shown in the prompt and dropped. A null result ends
    // the action before the user is asked.
    result = CatalogLister.listTables(info.connectionInfo, info.jdbcConnection,
        info.connectionName, info.schemaName, true, false);
    if (result == null)
      return;

    title = "Drop Schema";
    message = "Are you sure you want to DROP the schema " + result.schema + "?";
    choice = OptionDialogs.showOptionDialog(ctx, message, title,
        JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
    if (choice != JOptionPane.YES_OPTION)
      return;

    // DB2 requires RESTRICT: the schema is dropped only when it holds no objects.
    quotes = SqlTextParser.quoteMarkers(info.connectionInfo);
    sql = SchemaSql.dropSchemaSql() + quotes[0] + result.schema + quotes[1] + " RESTRICT";

    ok = SqlBatchRunner.runStatements(ctx, info.connectionInfo, info.jdbcConnection, true,
        sql);
    if (!ok)
      return;

    // The tree node is removed only after the statements succeed. On failure the tree is left
    // unchanged.
    dp = (TreePanel) ctx.getPanelView(0);

    TreeActions.removeSelectedNode(dp);
  }

}
