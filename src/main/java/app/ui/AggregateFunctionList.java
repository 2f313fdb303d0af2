/*
 * Fills a list of SQL aggregate function names for the database type a server profile reports, all
 * in the constructor. The type checks run in a fixed order and only the first match adds names.
 * The list ends up with five names, or six for the SQL Server and Sybase checks. When no check
 * matches, the list stays empty; callers read the public field directly afterwards.
 */
package app.ui;

import java.util.ArrayList;

public final class AggregateFunctionList
{

	/**
	 * Raw list of String names in alphabetical order; it is public and mutable, so any holder can
	 * change what later readers see.
	 */
	public ArrayList aggregateFunctions = new ArrayList();


	///////////////////////////////////////////////////////////
	// "c'tor"
	// fill in the aggregate functions supported by the database
	// of the passed in connection info
	//
	public AggregateFunctionList(ServerProfile tgtConn)
	{ 

		super();
		
		// A profile that answers true to more than one check gets only the names of the first one.
		if (tgtConn.isOracle())
		{
			aggregateFunctions.add("AVG");
			aggregateFunctions.add("COUNT");
			aggregateFunctions.add("MAX");
			aggregateFunctions.add("MIN");
			aggregateFunctions.add("SUM");
		}
		else if (tgtConn.isSqlServer())
		{
			aggregateFunctions.add("AVG");
			aggregateFunctions.add("COUNT");
			// COUNT_BIG is the sixth name, added only in this branch and the Sybase one.
			aggregateFunctions.add("COUNT_BIG");
			aggregateFunctions.add("MAX");
			aggregateFunctions.add("MIN");
			aggregateFunctions.add("SUM");
		}
		else if (tgtConn.isSybase())
		{
			aggregateFunctions.add("AVG");
			aggregateFunctions.add("COUNT");
			aggregateFunctions.add("COUNT_BIG");
			aggregateFunctions.add("MAX");
			aggregateFunctions.add("MIN");
			aggregateFunctions.add("SUM");
		}
		else if (tgtConn.isDb2())
		{
			aggregateFunctions.add("AVG");
			aggregateFunctions.add("COUNT");
			aggregateFunctions.add("MAX");
			aggregateFunctions.add("MIN");
			aggregateFunctions.add("SUM");
		}
		else if (tgtConn.isInformix)
		{
			aggregateFunctions.add("AVG");
			aggregateFunctions.add("COUNT");
			aggregateFunctions.add("MAX");
			aggregateFunctions.add("MIN");
			aggregateFunctions.add("SUM");
		}
		else if (tgtConn.isMySql())
		{
			aggregateFunctions.add("AVG");
			aggregateFunctions.add("COUNT");
			aggregateFunctions.add("MAX");
			aggregateFunctions.add("MIN");
			aggregateFunctions.add("SUM");
		}
		else if (tgtConn.isPostgreSql())
		{
			aggregateFunctions.add("AVG");
			aggregateFunctions.add("COUNT");
			aggregateFunctions.add("MAX");
			aggregateFunctions.add("MIN");
			aggregateFunctions.add("SUM");
		}
		else if (tgtConn.isSybaseAnywhere)
		{
			aggregateFunctions.add("AVG");
			aggregateFunctions.add("COUNT");
			aggregateFunctions.add("MAX");
			aggregateFunctions.add("MIN");
			aggregateFunctions.add("SUM");
		}
		else if (tgtConn.isDerby)
		{
			aggregateFunctions.add("AVG");
			aggregateFunctions.add("COUNT");
			aggregateFunctions.add("MAX");
			aggregateFunctions.add("MIN");
			aggregateFunctions.add("SUM");
		}
 	
	}


}
