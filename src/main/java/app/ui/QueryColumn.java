/*
 * Holds one column of a visual query and renders it as SQL fragments: the SELECT item with an
 * optional aggregate and alias, the WHERE filter, up to three OR criteria and the sort keyword.
 * getQualifiedColumn is shared by the select, filter and OR text. It prefixes the expression with
 * the qualified table name when a table with a non-empty name is set.
 */
package app.ui;

/**
 * A column in a query tuple.
 */
public final class QueryColumn {
  /**
   * sortOrder is compared against these labels, and only the entry at index 1 changes the SQL.
   */
  public static final String[] SORT_ORDERS = { "Ascending", "Descending", "Unsorted" };

  public String expression;
  public GrantTableModel table;
  public String alias;
  public String aggregate;
  public String sortOrder;
  public int sortIndex;
  public String filter;
  /**
   * Three OR slots; an index outside 0 to 2 throws ArrayIndexOutOfBoundsException in the
   * accessors.
   */
  private String[] orCriteria = new String[3];
  public boolean visible = false;

  public QueryColumn()
  {
  }

  public QueryColumn(String expression, GrantTableModel table, boolean visible)
  {
    this.expression = expression;
    this.table = table;
    this.visible = visible;
    this.sortIndex = 0;
  }

  /**
   * Returns the criteria of an OR column.
   *
   * @param index the OR column.
   * @return the criteria.
   */
  public final String getOrCriteria(int index)
  {
    return orCriteria[index];
  }

  /**
   * Sets the criteria of an OR column.
   *
   * @param index the OR column.
   * @param criteria the criteria.
   */
  public final void setOrCriteria(int index, String criteria)
  {
    orCriteria[index] = criteria;
  }

  public final String getQualifiedExpression(ServerProfile connInfo, String quoteStart, String quoteEnd)
  {
    String result = expression;
    // "*" is returned as is, so it is never qualified like a column name.
    if(!"*".equals(expression))
    {
      result = ObjectNameInfo.buildQualifiedName(connInfo, false, quoteStart, quoteEnd, null, expression);
    }
    return result;
  }

  public final String getQualifiedColumn(ServerProfile connInfo, String quoteStart, String quoteEnd)
  {
    StringBuffer column = new StringBuffer();

    String tableName = null;
    if(table != null)
    {
      tableName = table.name;
    }

    // Without a table name, the bare expression is used with no qualification.
    if(tableName != null && tableName.length() > 0)
    {
      column.append(ObjectNameInfo.buildQualifiedName(connInfo, false, quoteStart, quoteEnd, null, tableName)).append(".");
      column.append(getQualifiedExpression(connInfo, quoteStart, quoteEnd));
    }
    else
    {
      column.append(expression);
    }

    return column.toString();
  }

  public final String getSelectText(String quoteStart, String quoteEnd, ServerProfile connInfo)
  {
    StringBuffer columnText = new StringBuffer(getQualifiedColumn(connInfo, quoteStart, quoteEnd));
    String aggr = aggregate;
    // "Expression" and "Group By" are not wrapped around the column as a function.
    if(aggr != null && !("Expression".equals(aggr) || "Group By".equals(aggr)))
    {
      // For example, aggregate "SUM" on column total of table orders gives SUM( qualified orders .
      // qualified total ).
      columnText.insert(0, aggr + "(");
      columnText.append(")");
    }
    if(alias != null && alias.length() > 0)
    {
      // Plain-name profiles append the alias raw; otherwise it is wrapped in the given quote
      // strings, so alias t with quotes [ and ] becomes "as [t]".
      if(connInfo.isPlainNames())
      {
        columnText.append(" as ").append(alias);
      }
      else
      {
        columnText.append(" as ").append(quoteStart.concat(alias).concat(quoteEnd));
      }
    }
    return columnText.toString();
  }

  public final String getFilterText(ServerProfile connInfo, String quoteStart, String quoteEnd)
  {
    // An empty filter contributes an empty string, so callers can join filters without skipping
    // columns.
    if(filter == null || filter.length() <= 0)
    {
      return "";
    }
    StringBuffer filterText = new StringBuffer();
    // Builds a parenthesised fragment from the qualified column followed by the filter text, using
    // SpacedText to append the opening bracket and the filter.
    SpacedText.appendText(filterText, "(");
    filterText.append(getQualifiedColumn(connInfo, quoteStart, quoteEnd));
    SpacedText.appendText(filterText, filter);
    filterText.append(")");
    return filterText.toString();
  }

  public final String getOrCriteriaText(ServerProfile connInfo, String quoteStart, String quoteEnd, int index)
  {
    // Same shape as getFilterText, but it reads the OR slot at the given index.
    if(orCriteria[index] == null || orCriteria[index].length() <= 0)
    {
      return "";
    }
    StringBuffer criteriaText = new StringBuffer();
    SpacedText.appendText(criteriaText, "(");
    criteriaText.append(getQualifiedColumn(connInfo, quoteStart, quoteEnd));
    SpacedText.appendText(criteriaText, orCriteria[index]);
    criteriaText.append(")");
    return criteriaText.toString();
  }

  public final String getSortKeyword()
  {
    // Only "Descending", in any letter case, returns DESC. Ascending, unsorted and null all return
    // an empty string, leaving the database's default ascending order.
    if (SORT_ORDERS[1].equalsIgnoreCase(sortOrder)) {
      return "DESC";
    }
    return "";
  }
}
