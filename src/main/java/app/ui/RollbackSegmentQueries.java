package app.ui;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

/** A utility class to query rollback segment information from the database */
public final class RollbackSegmentQueries {
	
	/** Returns a list of rollback segments which exist on the database
	 * specified by the connection arguments
	 * @param ci Connection information
	 * @param con A valid JDBC connection to the database
	 * @return List of RollbackSegmentInfo objects each describing a rollback
	 * segment
	 */
	public static ArrayList getRollbackSegments(
		ServerProfile ci, Connection con) {
		return queryRollbackSegments(ci, con, null);
	}
	
	/** Returns information about the specified rollback segment. The segment
	 * name is case-sensitive.
	 * @param ci Connection information
	 * @param con A valid JDBC connection to the database
	 * @param segmentName The name of the rollback segment
	 * @return RollbackSegmentInfo object or null if the rollback segment
	 * was not found
	 */
	public static RollbackSegmentInfo getRollbackSegment(
		ServerProfile ci, Connection con, String segmentName)	{
		ArrayList list = queryRollbackSegments(ci, con, segmentName);
		
		// An empty or null result means the segment was not found.
		if(list == null || list.size() == 0) return null;
		
		return (RollbackSegmentInfo)list.get(0);
	}
	
	private static ArrayList queryRollbackSegments(
		ServerProfile ci, Connection con, String segmentName)	{
		ArrayList	list;
		PreparedStatement	stmt = null;
		ResultSet	rset = null;
		StringBuffer st;
		
		// Only Oracle connections are queried; any other connection gets an empty list.
		if(ci.isSqlServer() || ci.isSybase() || ci.isOracle() == false)
			return new ArrayList();
		
		list = new ArrayList();
		
		try	{
			st = new StringBuffer();
			st.append(
			"SELECT a.segment_name, a.owner, a.tablespace_name, a.status, b.xacts transactions, ");
			st.append(
			"a.initial_extent, a.next_extent, a.MIN_EXTENTS, a.MAX_EXTENTS, a.pct_increase, ");
			st.append(
			"b.rssize currentSize, b.optsize optimalSize, b.aveactive usedSize, ");
			st.append(
			"b.EXTENTS, b.CurExt, b.CurBlk, b.gets, b.waits, ");
			// Percentage of gets that did not wait. For example, 200 gets with 10 waits gives 95.
			st.append(
			"(b.gets - b.waits)*100 / DECODE(b.gets, 0, NULL, b.gets) Hitrate, a.segment_id ");
			st.append(
			"FROM sys.dba_rollback_segs a, v$rollstat b ");
			// The (+) outer join keeps segments that have no v$rollstat row, with null statistics.
			st.append(
			"WHERE a.segment_id = b.usn (+) ");

			// The filter is an exact, case-sensitive match bound as a parameter.
			if(segmentName != null)
				st.append("AND A.SEGMENT_NAME = ? ");
			
			// With a name filter, getRollbackSegment takes the first row in this order.
			st.append("ORDER BY a.segment_id, a.segment_name ");
			
			stmt = con.prepareStatement(st.toString());
			if(segmentName != null)
				stmt.setString(1, segmentName);
			rset = stmt.executeQuery();
			
			while(rset.next()) {
				RollbackSegmentInfo rs = new RollbackSegmentInfo();
				// Columns are read by label, so the aliases in the SELECT (transactions,
				// currentSize, hitrate and the rest) must keep these names.
				rs.name		= rset.getString("SEGMENT_NAME");
				rs.owner			= rset.getString("OWNER");
				// A public segment is owned by PUBLIC, so the owner gives its access.
				rs.access			= rs.owner;
				rs.tablespace	= rset.getString("TABLESPACE_NAME");
				rs.status				= rset.getString("STATUS");
				rs.initialExtent					= rset.getString("INITIAL_EXTENT");
				rs.nextExtent					= rset.getString("NEXT_EXTENT");
				rs.maxExtents					= rset.getString("MAX_EXTENTS");
				rs.minExtents					= rset.getString("MIN_EXTENTS");
				rs.transactions				= rset.getString("transactions");
				rs.pctIncrease				= rset.getString("pct_increase");
				rs.currentSize			= rset.getString("currentSize");
				rs.optimalSize				= rset.getString("optimalSize");
				rs.usedSize				= rset.getString("usedSize");
				rs.extents					= rset.getString("extents");
				rs.currentExtent					= rset.getString("CurExt");
				rs.currentBlock					= rset.getString("CurBlk");
				rs.gets						= rset.getString("gets");
				rs.waits						= rset.getString("waits");
				rs.hitRate					= rset.getString("hitrate");
				rs.segmentId					= rset.getString("segment_id");
				
				list.add(rs);
			}
		} catch(SQLException e1) {
			// SQL errors are printed, and the rows read so far are returned; callers never see the
			// exception.
			e1.printStackTrace();
		} finally	{
			try	{
				if(rset != null)	rset.close();
				if(stmt != null)	stmt.close();
			} catch(SQLException e) {}
		}

		return list;
	}

	public static ArrayList getActiveTransactions(
		ServerProfile ci,	Connection con,	String segmentName)	{
		ArrayList	list = new ArrayList();
		PreparedStatement	stmt = null;
		ResultSet	rset = null;
		StringBuffer st;
		
		// Same guard: only Oracle connections are queried.
		if(ci.isSqlServer() || ci.isSybase() || ci.isOracle() == false)
			return new ArrayList();
		
		try	{
			st = new StringBuffer();
			st.append(
			"SELECT n.name, s.sid, s.serial#, s.osuser, s.username, t.start_time, t.status ");
			st.append(
			"FROM V$session s, V$transaction t, V$rollstat r, v$rollname n ");
			st.append(
			"WHERE s.saddr=t.ses_addr ");
			st.append(
			"AND t.xidusn=r.usn ");
			st.append(
			"AND r.usn=n.usn ");
			
			// The last clause, so it needs no trailing space.
			if(segmentName != null)
				st.append("and n.name = ?");
			
			stmt = con.prepareStatement(st.toString());
			if(segmentName != null)
				stmt.setString(1, segmentName);
			rset = stmt.executeQuery();
			
			while(rset.next()) {
				RollbackSession session = new RollbackSession();
				
				// Read by position, so the SELECT list order must stay n.name, sid, serial#,
				// osuser, username, start_time, status.
				session.segmentName		= rset.getString(1);
				session.sid		= rset.getString(2);
				session.serial		= rset.getString(3);
				session.osUser		= rset.getString(4);
				session.userName		= rset.getString(5);
				session.startTime		= rset.getString(6);
				session.status		= rset.getString(7);
				
				list.add(session);
			}
		} catch(SQLException e1)	{
			e1.printStackTrace();
		} finally	{
			try	{
				if(rset != null)	rset.close();
				if(stmt != null)	stmt.close();
			} catch(SQLException e2) {}
		}

		return list;
	}
}
