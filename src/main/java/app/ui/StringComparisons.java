/*
 * Compares two strings after trimming, optionally ignoring case. Two nulls count as equal, and a
 * single null counts as different. For example, " abc" and "ABC " differ only when case_sensitive
 * is true.
 */
package app.ui;

public final class StringComparisons {

	public static boolean isDifferent(String s1, String s2, boolean case_sensitive) {
		boolean isDiff = false;
		if(s1 == null && s2 == null) {
			isDiff = false;
		}
		else if(s1 == null) {
			isDiff = true;
		}
		else if(s2 == null) {
			isDiff = true;
		}
		else {
      String sTrim1 = s1.trim();
      String sTrim2 = s2.trim();
      if(case_sensitive) {
      	if(sTrim1.equals(sTrim2)) {
      		isDiff = false;
      	}
      	else {
      		isDiff = true;
      	}
      }
      else {
      	if(sTrim1.equalsIgnoreCase(sTrim2)) {
      		isDiff = false;
      	}
      	else {
      		isDiff = true;
      	}
      }
		}
		return isDiff;
	}
	
}
