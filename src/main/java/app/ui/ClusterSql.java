/*
 * Builds ALTER, CREATE and DROP CLUSTER statement text from a ClusterDef and returns it without
 * running anything. Each builder starts from the name given by qualifiedName with the q1/q2 quote
 * strings, then adds a clause only for fields that are non-null and non-empty. Physical attributes
 * collect space-separated in one buffer, storage values in a second that is wrapped as STORAGE(
 * ... ), and PARALLEL/CACHE on separate lines in a third. The buffers are appended to the
 * statement in that order.
 */
package app.ui;

public final class ClusterSql
{
	/**
	 * Example: an INDEX cluster with size 512, pctFree "10" and cache "YES" gives "ALTER CLUSTER
	 * <name>\nSIZE 512\nPCTFREE 10 \nCACHE ".
	 */
	public static String alterClusterSql(ServerProfile connInfo,
		ClusterDef cluster, String q1, String q2, boolean formatSql)
	{
		StringBuffer sb = new StringBuffer();
		sb.append("ALTER CLUSTER ");
		sb.append(cluster.qualifiedName(connInfo, q1, q2));
    sb.append("\n");
		// SIZE is only altered for INDEX clusters; any other type, or a null type, skips it.
		if (cluster.type != null && cluster.type.equals("INDEX"))
		{
      sb.append("SIZE " + cluster.size + "\n");
    }

    StringBuffer phy = new StringBuffer();
    StringBuffer opt = new StringBuffer();

    // phy
    if (cluster.pctFree != null && cluster.pctFree.length() > 0)
    {
    	phy.append("PCTFREE ");
    	phy.append(cluster.pctFree);
    	phy.append(" ");
    }
    if (cluster.pctUsed != null && cluster.pctUsed.length() > 0)
    {
    	phy.append("PCTUSED ");
    	phy.append(cluster.pctUsed);
    	phy.append(" ");
    }
    if (cluster.initTrans != null && cluster.initTrans.length() > 0)
    {
    	phy.append("INITRANS ");
    	phy.append(cluster.initTrans);
    	phy.append(" ");
    }
    if (cluster.maxTrans != null && cluster.maxTrans.length() > 0)
    {
    	phy.append("MAXTRANS ");
    	phy.append(cluster.maxTrans);
    	phy.append(" ");
    }
    // PARALLEL is written only for an explicit degree and the literal DEFAULT is left out, e.g.
    // parallel "4" becomes PARALLEL( DEGREE 4 ).
    if (cluster.parallel != null && cluster.parallel.length() > 0 && !cluster.parallel.equals("DEFAULT"))
    {
    	if (opt.length() > 0) { opt.append("\n"); }
    	opt.append("PARALLEL( DEGREE ");
    	opt.append(cluster.parallel);
    	opt.append(" )");
    }

    // CACHE|NOCACHE
		if (cluster.cache != null && cluster.cache.length() > 0 && !cluster.cache.equals("DEFAULT"))
		{
			// Only the exact value YES gives CACHE; any other non-DEFAULT value, such as NO, gives
			// NOCACHE.
			if (cluster.cache.equals("YES"))
			{
	    	if (opt.length() > 0) { opt.append("\n"); }
	    	opt.append("CACHE ");
	    }
	    else
	    {
	    	if (opt.length() > 0) { opt.append("\n"); }
	    	opt.append("NOCACHE ");
	    }
    }

    if (phy.length() > 0)
    {
      sb.append(phy);
    }


    // The options start on a new line after the physical attributes, each of which ends with a
    // trailing space.
    if (opt.length() > 0)
    {
      if (sb.length() > 0) { sb.append("\n"); }
      sb.append(opt);
    }
    phy.setLength(0);
    opt.setLength(0);

    return sb.toString();
  }

	/**
	 * Example: columns A and B produce "CREATE CLUSTER <name> (\n\tA <type>,\n\tB <type>\n)\nSIZE
	 * ..." before the cluster-kind and attribute lines.
	 */
	public static String createClusterSql(ServerProfile connInfo,
		ClusterDef cluster, String q1, String q2, boolean formatSql)
	{
		StringBuffer sb = new StringBuffer();
		sb.append("CREATE CLUSTER ");
		sb.append(cluster.qualifiedName(connInfo, q1, q2));

		sb.append(" (");
    // columns
    for (int i=0; i<cluster.columns.size(); i++)
    {
      ColumnInfo column = (ColumnInfo)cluster.columns.get(i);
      // Commas go before every column but the first, so none comes before the closing parenthesis.
      if (i != 0) { sb.append(","); }
      sb.append("\n");
      sb.append("\t");
      sb.append(column.name);
      sb.append(" ");
      sb.append(column.dataType);
      // dataTypeClause is appended directly after dataType with no separator.
      sb.append(column.dataTypeClause(connInfo));
    }

    sb.append("\n)\n");
    // Unlike alterClusterSql, SIZE is written here for every cluster type.
    sb.append("SIZE " + cluster.size + "\n");
		// INDEX clusters get the INDEX keyword; any other type, null included, gets the hash
		// clauses, e.g. hashKeys 100 with hashIs "id" gives "HASHKEYS 100 HASH IS id".
		if (cluster.type != null && cluster.type.equals("INDEX"))
		{
			sb.append("INDEX\n");
    }
    else
    {
    	// SINGLE TABLE is written only when singleTable is exactly Y, and it precedes HASHKEYS on
    	// the same line.
    	if (cluster.singleTable != null && cluster.singleTable.equals("Y"))
    	{
    		sb.append("SINGLE TABLE ");
    	}

			sb.append("HASHKEYS " + cluster.hashKeys);
			if (cluster.hashIs != null && cluster.hashIs.length() > 0)
			{
				sb.append(" HASH IS " + cluster.hashIs);
			}
			sb.append("\n");
    }

    // ROWDEPENDENCIES
    if (connInfo.supportsRowDependencies())
    {
      // Any value except "DISABLED", including null, writes ROWDEPENDENCIES.
      if (cluster.rowDependencies != null && cluster.rowDependencies.equals("DISABLED"))
      {
        sb.append("NOROWDEPENDENCIES\n");
      }
      else
      {
        sb.append("ROWDEPENDENCIES\n");
      }
    }

    StringBuffer phy = new StringBuffer();
    StringBuffer stor = new StringBuffer();
    StringBuffer opt = new StringBuffer();

    // phy
    if (cluster.tablespace != null && cluster.tablespace.length() > 0)
    {
    	// The tablespace is the only physical clause wrapped in q1 and q2, e.g. double quotes give
    	// TABLESPACE "USERS".
    	phy.append("TABLESPACE ");
    	phy.append(q1);
    	phy.append(cluster.tablespace);
    	phy.append(q2);
    	phy.append(" ");
    }

    if (cluster.pctFree != null && cluster.pctFree.length() > 0)
    {
    	phy.append("PCTFREE ");
    	phy.append(cluster.pctFree);
    	phy.append(" ");
    }
    if (cluster.pctUsed != null && cluster.pctUsed.length() > 0)
    {
    	phy.append("PCTUSED ");
    	phy.append(cluster.pctUsed);
    	phy.append(" ");
    }
    if (cluster.initTrans != null && cluster.initTrans.length() > 0)
    {
    	phy.append("INITRANS ");
    	phy.append(cluster.initTrans);
    	phy.append(" ");
    }
    if (cluster.maxTrans != null && cluster.maxTrans.length() > 0)
    {
    	phy.append("MAXTRANS ");
    	phy.append(cluster.maxTrans);
    	phy.append(" ");
    }

    // stor
    if (cluster.initial != null && cluster.initial.length() > 0)
    {
    	// Storage values are copied as given, e.g. initial "64K" and next "128K" end up as
    	// STORAGE( INITIAL 64K NEXT 128K ) once wrapped below.
    	stor.append("INITIAL ");
    	stor.append(cluster.initial);
    	stor.append(" ");
    }
    if (cluster.next != null && cluster.next.length() > 0)
    {
    	stor.append("NEXT ");
    	stor.append(cluster.next);
    	stor.append(" ");
    }
    if (cluster.minExtents != null && cluster.minExtents.length() > 0)
    {
    	stor.append("MINEXTENTS ");
    	stor.append(cluster.minExtents);
    	stor.append(" ");
    }
    if (cluster.maxExtents != null && cluster.maxExtents.length() > 0)
    {
    	stor.append("MAXEXTENTS ");
    	stor.append(cluster.maxExtents);
    	stor.append(" ");
    }
    if (cluster.pctIncrease != null && cluster.pctIncrease.length() > 0)
    {
    	stor.append("PCTINCREASE ");
    	stor.append(cluster.pctIncrease);
    	stor.append(" ");
    }
    if (cluster.freeLists != null && cluster.freeLists.length() > 0)
    {
    	stor.append("FREELISTS ");
    	stor.append(cluster.freeLists);
    	stor.append(" ");
    }
    if (cluster.freeListGroups != null && cluster.freeListGroups.length() > 0)
    {
    	// The three appends read as one clause, FREELIST GROUPS n.
    	stor.append("FREELIST");
    	stor.append(" ");
    	stor.append("GROUPS ");
    	stor.append(cluster.freeListGroups);
    	stor.append(" ");
    }

    if (cluster.parallel != null && cluster.parallel.length() > 0 && !cluster.parallel.equals("DEFAULT"))
    {
    	if (opt.length() > 0) { opt.append("\n"); }
    	opt.append("PARALLEL( DEGREE ");
    	opt.append(cluster.parallel);
    	opt.append(" )");
    }

    // CACHE|NOCACHE
		if (cluster.cache != null && cluster.cache.length() > 0 && !cluster.cache.equals("DEFAULT"))
		{
			if (cluster.cache.equals("YES"))
			{
	    	if (opt.length() > 0) { opt.append("\n"); }
	    	opt.append("CACHE ");
	    }
	    else
	    {
	    	if (opt.length() > 0) { opt.append("\n"); }
	    	opt.append("NOCACHE ");
	    }
    }

    // phy is appended with no newline, since the INDEX, HASHKEYS and ROWDEPENDENCIES lines before
    // it each end with one.
    if (phy.length() > 0)
    {
      sb.append(phy);
    }
    if (stor.length() > 0)
    {
      // sb already holds the CREATE text, so STORAGE always starts on a new line.
      if (sb.length() > 0) { sb.append("\n"); }
      sb.append("STORAGE( ");
      sb.append(stor);
      sb.append(")");
    }

    // PARALLEL and CACHE follow on their own lines, after STORAGE when it is present.
    if (opt.length() > 0)
    {
      if (sb.length() > 0) { sb.append("\n"); }
      sb.append(opt);
    }
    phy.setLength(0);
    stor.setLength(0);
    opt.setLength(0);

    return sb.toString();
  }

  /**
   * DROP emits only the qualified name, with no further clause.
   */
  public static String dropClusterSql(ServerProfile connInfo,
  	ClusterDef cluster, String q1, String q2, boolean formatSql)
  {
    StringBuffer sb = new StringBuffer();
    sb.append("DROP CLUSTER ");
    sb.append(cluster.qualifiedName(connInfo, q1, q2));
    return sb.toString();
  }

}
