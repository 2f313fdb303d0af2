/*
 * Produces one ALTER USER statement with a quota clause for each list entry, naming the user from
 * the first entry's schema name. The two public methods have identical bodies. When the profile
 * reports no quota support, or the list is empty, the result is an empty string.
 */
package app.ui;

import java.math.BigDecimal;
import java.util.ArrayList;

public final class QuotaScriptBuilder {
  public static String buildAlterQuotaScript(ServerProfile connInfo, ArrayList quotaList, String quoteStart, String quoteEnd) {
    StringBuffer sb = new StringBuffer();
    // The unit K is written after every numeric quota, so a value of 500 becomes "QUOTA 500 K ON"
    // followed by the quoted name.
    String separator = "K";
    if (connInfo.supportsQuotas() && quotaList.size() > 0) {
      TablespaceQuota numVal = (TablespaceQuota) quotaList.get(0);
      // Only the first entry's schemaName is read; later entries contribute only their value and
      // objectName.
      sb.append("ALTER USER " + quoteIdentifier(quoteStart, quoteEnd, numVal.schemaName) + " ");
      for (int i = 0; i < quotaList.size(); i++) {
        numVal = (TablespaceQuota) quotaList.get(i);
        sb.append("\n\t");
        // compareTo ignores scale, so -1 and -1.00 both select the unlimited clause.
        if (numVal.value.compareTo(new BigDecimal("-1")) == 0) {
          sb.append("QUOTA UNLIMITED ON " + quoteIdentifier(quoteStart, quoteEnd, numVal.objectName) + " ");
        } else {
          sb.append("QUOTA " + numVal.value.toString() + " " + separator + " ON " + quoteIdentifier(quoteStart, quoteEnd, numVal.objectName) + " ");
        } 
      } 
    } 
    return sb.toString();
  }

  public static String buildQuotaScript(ServerProfile connInfo, ArrayList quotaList, String quoteStart, String quoteEnd) {
    StringBuffer sb = new StringBuffer();
    String separator = "K";
    if (connInfo.supportsQuotas() && quotaList.size() > 0) {
      TablespaceQuota numVal = (TablespaceQuota) quotaList.get(0);
      sb.append("ALTER USER " + quoteIdentifier(quoteStart, quoteEnd, numVal.schemaName) + " ");
      for (int i = 0; i < quotaList.size(); i++) {
        numVal = (TablespaceQuota) quotaList.get(i);
        sb.append("\n\t");
        if (numVal.value.compareTo(new BigDecimal("-1")) == 0) {
          sb.append("QUOTA UNLIMITED ON " + quoteIdentifier(quoteStart, quoteEnd, numVal.objectName) + " ");
        } else {
          sb.append("QUOTA " + numVal.value.toString() + " " + separator + " ON " + quoteIdentifier(quoteStart, quoteEnd, numVal.objectName) + " ");
        } 
      } 
    } 
    return sb.toString();
  }

  /**
   * Adds nothing but the two quote strings, e.g. " and " around USERS give "USERS".
   */
  private static String quoteIdentifier(String quoteStart, String quoteEnd, String str) {
    StringBuffer ret = new StringBuffer();
    ret.append(quoteStart);
    ret.append(str);
    ret.append(quoteEnd);
    return ret.toString();
  }
}
