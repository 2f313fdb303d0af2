/*
 * Builds package body statements. The create and create-or-replace forms rewrite the stored source
 * so that its header names the package through buildDefinition. The drop and compile forms are
 * single statements built from that name alone. aRef and bRef are passed unchanged to
 * buildDefinition.
 */
package app.ui;

public final class PackageBodyScriptWriter {
   
	public static String createPackage(ServerProfile connectionInfo, PackageBodyInfo entry, String aRef,
			String bRef, boolean bFullyQualified) {
		StringBuffer sb = new StringBuffer();
		sb.append("CREATE ");
		sb.append(entry.source);
		String[] keywords = {"PACKAGE","BODY"};
		// The text is split around the PACKAGE and BODY keywords. On a four-part result it is
		// rebuilt as parts[3], then the new header with the resolved name, then parts[2]; any
		// other result returns "CREATE " plus the source unchanged.
		String[] parts = SqlTextParser.buildStatementParts(0,keywords,sb.toString());
		if (parts.length == 4) {
			sb.setLength(0);
			sb.append(parts[3]);
			sb.append("CREATE PACKAGE BODY ");
			sb.append(entry.buildDefinition(connectionInfo,bFullyQualified,aRef,bRef));
			sb.append(parts[2]);
		}
		return sb.toString();
	}

	public static String createOrReplacePackage(ServerProfile connectionInfo, PackageBodyInfo entry, String aRef,
			String bRef, boolean bFullyQualified) {
		StringBuffer sb = new StringBuffer();
		sb.append("CREATE OR REPLACE ");
		sb.append(entry.source);
		String[] keywords = {"PACKAGE","BODY"};
		// The rebuild works as in createPackage; only the prefix text and the 2 passed to
		// buildStatementParts differ.
		String[] parts = SqlTextParser.buildStatementParts(2,keywords,sb.toString());
		if (parts.length == 4) {
			sb.setLength(0);
			sb.append(parts[3]);
			sb.append("CREATE OR REPLACE PACKAGE BODY ");
			sb.append(entry.buildDefinition(connectionInfo,bFullyQualified,aRef,bRef));
			sb.append(parts[2]);
		}
		return sb.toString();
	}

	public static String dropPackageBody(ServerProfile connectionInfo, PackageBodyInfo entry, String aRef, String bRef,
			boolean bFullyQualified) {
		StringBuffer sb = new StringBuffer();
		sb.append("DROP PACKAGE BODY ");
		sb.append(entry.buildDefinition(connectionInfo,bFullyQualified,aRef,bRef));
		return sb.toString();
	}

	public static String compilePackageBody(ServerProfile connectionInfo, PackageBodyInfo entry, String aRef, String bRef,
			boolean bFullyQualified) {
		StringBuffer sb = new StringBuffer();
		sb.append("ALTER PACKAGE ");
		sb.append(entry.buildDefinition(connectionInfo,bFullyQualified,aRef,bRef));
		sb.append(" COMPILE BODY");
		return sb.toString();
	}
}
