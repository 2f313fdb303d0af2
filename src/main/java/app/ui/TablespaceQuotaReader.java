/*
 * Reads a user's tablespace quotas from DBA_TS_QUOTAS into a list of TablespaceQuota objects.
 * Profiles that are not Oracle get an empty list without any query. On an SQLException the trace
 * is printed and the rows read before the failure are returned.
 */
package app.ui;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

public final class TablespaceQuotaReader {

  public static ArrayList loadTablespaceQuotas(ServerProfile dbObject, Connection connection, String userName) {

    ArrayList quotas = new ArrayList();

    if (dbObject.isOracle() == false) {
       return quotas;
    }

    String sql = null;
    PreparedStatement st = null;
    ResultSet rs = null;

    try {

       sql = "SELECT TABLESPACE_NAME, USERNAME, BYTES, MAX_BYTES, BLOCKS, MAX_BLOCKS ";
       sql += "FROM DBA_TS_QUOTAS WHERE USERNAME = ?";

       st = connection.prepareStatement(sql);
       // The user name is bound as a parameter and must match USERNAME exactly.
       st.setString(1, userName);

       rs = st.executeQuery();

       while (rs.next()) {
          String tsName = rs.getString(1);
          String uName = rs.getString(2);
          BigDecimal bytes = rs.getBigDecimal(3);
          BigDecimal maxBytes = rs.getBigDecimal(4);
          // TablespaceQuota takes the user name first, then the tablespace.
          TablespaceQuota nv = new TablespaceQuota(uName,tsName,bytes,maxBytes);
          quotas.add(nv);
       }

    } catch (SQLException e) {
       e.printStackTrace();
    } finally {
       // Closes the result set and then the statement; the connection belongs to the caller and
       // stays open.
       try {
          if (rs != null) rs.close();
          if (st != null) st.close();
       } catch (SQLException e2) {
       }
    }

    return quotas;

  }

}
