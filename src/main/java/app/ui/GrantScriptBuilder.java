/*
 * Builds REVOKE and GRANT text that moves a grantee from one privilege set to another on one
 * object. Up to three statements are emitted in a fixed order: a REVOKE of the old privileges, a
 * GRANT of the new ones and a GRANT WITH GRANT OPTION of the new grantable ones. Each is written
 * only when its privilege text is non-empty. The separator goes only between statements, so the
 * result is empty when nothing changed.
 */
package app.ui;

import java.util.ArrayList;

public final class GrantScriptBuilder {
	
	
	/**
	 * An all-caps profile gets the bare name; otherwise the name is wrapped in the quote markers,
	 * e.g. lsep "[" and rsep "]" turn dbo into [dbo].
	 */
	private static String buildObjectName(ServerProfile con, String lsep, String rsep, String name) {
		StringBuffer ret = new StringBuffer();
		boolean allCaps = con.isAllCaps();
		if (allCaps) {
			ret.append(name);
		} else {
			ret.append(lsep);
			ret.append(name);
			ret.append(rsep);
		}
		return ret.toString();		
	}
	
	public static String buildGrantScript(ServerProfile con, PrivilegeSet privilegeSet, ArrayList fromPrivileges, ArrayList toPrivileges, int granteeType, String separator, String lsep, String rsep, boolean qualify) {
		StringBuffer sb = new StringBuffer();
		String fromText, toText, toGrantText;
		// The from list supplies the revoke text, and the to list supplies both the plain and the
		// grantable grant text.
		fromText = ColumnPrivilege.summarize(con, fromPrivileges);
		toText = ColumnPrivilege.describeGranted(con, toPrivileges);
		toGrantText = ColumnPrivilege.describeGrantable(con, toPrivileges);
	
		if (fromText != null && fromText.length() > 0) {
			sb.append("REVOKE ");
			sb.append(fromText);
			sb.append(" ON ");
			// With user@host syntax, the grantor plus a dot comes before the object name and the
			// grantee gets "@'objectName'" after it, in all three statements.
			if (con.userAtHostSyntax) {
				sb.append(privilegeSet.grantor + ".");
			}
 			sb.append(PrivilegeScripts.qualifiedObjectName(con, privilegeSet, lsep, rsep, qualify));
			sb.append(" FROM ");
			String typeText;
			typeText = PrivilegeScripts.granteeTypeKeyword(con, granteeType);
			if (typeText.length() > 0) {			
				sb.append(typeText + " ");
			}
			sb.append(buildObjectName(con, lsep, rsep, privilegeSet.grantee));
			if (con.userAtHostSyntax) {
				sb.append("@'" + privilegeSet.objectName + "'");
			}
			// CASCADE is added only to the REVOKE, and only when the profile supports it.
			if (con.supportsCascade()) {
				sb.append(" CASCADE");
			}					
		}
		if (toText != null && toText.length() > 0) {
			// With separator "GO", a revoke of SELECT followed by a grant of INSERT gives "REVOKE
			// SELECT ON t FROM u\nGO\nGRANT INSERT ON t TO u".
			if (sb.length() > 0) {
				sb.append("\n" + separator + "\n");
			}
			sb.append("GRANT ");
			sb.append(toText);
			sb.append(" ON ");
			if (con.userAtHostSyntax) {
				sb.append(privilegeSet.grantor + ".");
			}
			sb.append(PrivilegeScripts.qualifiedObjectName(con, privilegeSet, lsep, rsep, qualify));
			sb.append(" TO ");
			String typeText = PrivilegeScripts.granteeTypeKeyword(con, granteeType);
			if (typeText.length() > 0) {
				sb.append(typeText + " ");
			}
			sb.append(buildObjectName(con, lsep, rsep, privilegeSet.grantee));
			if (con.userAtHostSyntax) {
				sb.append("@'" + privilegeSet.objectName + "'");
			}
		}
		if (toGrantText != null && toGrantText.length() > 0) {
			if (sb.length() > 0) {
				sb.append("\n" + separator + "\n");
			}
			sb.append("GRANT ");
			sb.append(toGrantText);
			sb.append(" ON ");
			if (con.userAtHostSyntax) {
				sb.append(privilegeSet.grantor + ".");
			}
			sb.append(PrivilegeScripts.qualifiedObjectName(con, privilegeSet, lsep, rsep, qualify));			
			sb.append(" TO ");
			String typeText = PrivilegeScripts.granteeTypeKeyword(con, granteeType);
			if (typeText.length() > 0) {
				sb.append(typeText + " ");
			}
			sb.append(buildObjectName(con, lsep, rsep, privilegeSet.grantee));
			if (con.userAtHostSyntax) {
				sb.append("@'" + privilegeSet.objectName + "'");
			}
			// Only this third statement carries the grant option, so grantable privileges are
			// issued separately from plain ones.
			sb.append(" WITH GRANT OPTION");
		}
		return sb.toString();
	}

}
