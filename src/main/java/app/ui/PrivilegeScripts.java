/*
 * Builds GRANT and REVOKE SQL text from PrivilegeSet objects, adjusting keywords, quoting and
 * qualification to the ServerProfile flags (isOracle, isRoutineDialect, groupStyle, hostQualified,
 * isCascadeDialect). grantScript, revokeScript and combinedPrivilegeScript each assemble
 * statements the same way: privilege list, ON or OF, an optional object-type keyword, an optional
 * grantor prefix, the qualified object name, any routine signature, then TO or FROM with the
 * grantee. The private helpers supply each piece. Statements in one result are joined by the
 * caller's separator, and nothing is appended after the last one.
 */
package app.ui;

/**
* Static helper methods for generating SQL GRANT and REVOKE scripts
* from {@link PrivilegeSet} objects.
*/
public final class PrivilegeScripts {

	/**
	* Generates a GRANT script from a privilege set.
	*/
	public static String grantScript(ServerProfile connInfo, PrivilegeSet privset,
			int granteeType, String statementSeparator, String prefix, String suffix,
			boolean fullyQualified) {
		StringBuffer script = new StringBuffer();
		// The first list becomes a plain GRANT and the second a GRANT ending WITH GRANT OPTION;
		// when both are null or empty the method returns an empty string.
		String privList = privset.formatGranted(connInfo);
		String grantList = privset.formatGrantable(connInfo);

		if (privList != null && privList.length() > 0) {
			script.append("GRANT ");
			script.append(privList);

			// onKeyword yields OF instead of ON only for Tablespaces on connections where
			// isOracle() is true.
			script.append(" " + onKeyword(connInfo, privset) + " ");

			String objType = objectTypeKeyword(connInfo, privset);
			if (objType.length() > 0) {
				script.append(objType + " ");
			}

			// On host-qualified profiles, privset.grantor and a dot go in front of the object
			// name.
			if (connInfo.hostQualified) {
				script.append(privset.grantor + ".");
			}

			script.append(qualifiedObjectName(connInfo, privset, prefix, suffix, fullyQualified));

			// add parameters for owner if it is a routine
			Object ownerObj = privset.owner;
			// The first test excludes FunctionInfo, so a FunctionInfo owner always takes the
			// second branch even if it is also a RoutineDef; any other owner type adds no
			// signature.
			if (ownerObj != null && ownerObj instanceof RoutineDef && !(ownerObj instanceof FunctionInfo)) {
				RoutineDef routDef = (RoutineDef) ownerObj;
				script.append(RoutineSqlBuilder.dropClause(connInfo, routDef));
			} else if (ownerObj != null && ownerObj instanceof FunctionInfo) {
				FunctionInfo rsig = (FunctionInfo) ownerObj;
				script.append(FunctionSqlBuilder.buildFunctionSuffix(connInfo, rsig));
			}

			script.append(" TO ");

			String granteeKeyword = granteeTypeKeyword(connInfo, granteeType);
			if (granteeKeyword.length() > 0) {
				script.append(granteeKeyword + " ");
			}

			// The grantee is quoted with prefix and suffix except where isOracle() is true (see
			// wrapIdentifier).
			script.append(wrapIdentifier(connInfo, prefix, suffix, privset.grantee));

			// add @'hostname'
			if (connInfo.hostQualified) {
				script.append("@'" + privset.objectName + "'");
			}
		}

		if (grantList != null && grantList.length() > 0) {
			// The separator goes between statements only, so a result with a single statement
			// holds no separator, e.g. "GRANT SELECT ON t TO u\nGO\nGRANT INSERT ON t TO u WITH
			// GRANT OPTION" when the separator is GO.
			if (script.length() > 0) {
				script.append("\n" + statementSeparator + "\n");
			}
			script.append("GRANT ");

			script.append(grantList);
			script.append(" " + onKeyword(connInfo, privset) + " ");

			String objType = objectTypeKeyword(connInfo, privset);
			if (objType.length() > 0) {
				script.append(objType + " ");
			}

			if (connInfo.hostQualified) {
				script.append(privset.grantor + ".");
			}

			script.append(qualifiedObjectName(connInfo, privset, prefix, suffix, fullyQualified));


			// add parameters for owner if it is a routine
			Object ownerObj = privset.owner;
			if (ownerObj != null && ownerObj instanceof RoutineDef && !(ownerObj instanceof FunctionInfo)) {
				RoutineDef routDef = (RoutineDef) ownerObj;
				script.append(RoutineSqlBuilder.dropClause(connInfo, routDef));
			} else if (ownerObj != null && ownerObj instanceof FunctionInfo) {
				FunctionInfo rsig = (FunctionInfo) ownerObj;
				script.append(FunctionSqlBuilder.buildFunctionSuffix(connInfo, rsig));
			}

			script.append(" TO ");

			String granteeKeyword = granteeTypeKeyword(connInfo, granteeType);
			if (granteeKeyword.length() > 0) {
				script.append(granteeKeyword + " ");
			}

			script.append(wrapIdentifier(connInfo, prefix, suffix, privset.grantee));

			// add @'hostname'
			if (connInfo.hostQualified) {
				script.append("@'" + privset.objectName + "'");
			}


			script.append(" WITH GRANT OPTION");
		}
		return script.toString();
	}


	/**
	* Generates a REVOKE script from a privilege set.
	*/
	public static String revokeScript(ServerProfile connInfo, PrivilegeSet privset,
			int granteeType, String prefix, String suffix, boolean fullyQualified) {
		// Unlike grantScript, this always emits one REVOKE statement and appends whatever
		// formatPrivileges returns without checking it for null or empty.
		StringBuffer script = new StringBuffer();

		script.append("REVOKE ");

		String revList = privset.formatPrivileges(connInfo);
		script.append(revList);
		script.append(" " + onKeyword(connInfo, privset) + " ");

		String objType = objectTypeKeyword(connInfo, privset);
		if (objType.length() > 0) {
			script.append(objType + " ");
		}

		if (connInfo.hostQualified) {
			script.append(privset.grantor + ".");
		}

		script.append(qualifiedObjectName(connInfo, privset, prefix, suffix, fullyQualified));

		// add parameters for owner if it is a routine
		Object ownerObj = privset.owner;
		if (ownerObj != null && ownerObj instanceof RoutineDef && !(ownerObj instanceof FunctionInfo)) {
			RoutineDef routDef = (RoutineDef) ownerObj;
			script.append(RoutineSqlBuilder.dropClause(connInfo, routDef));
		} else if (ownerObj != null && ownerObj instanceof FunctionInfo) {
			FunctionInfo rsig = (FunctionInfo) ownerObj;
			script.append(FunctionSqlBuilder.buildFunctionSuffix(connInfo, rsig));
		}

		script.append(" FROM ");

		String granteeKeyword = granteeTypeKeyword(connInfo, granteeType);
		if (granteeKeyword.length() > 0) {
			script.append(granteeKeyword + " ");
		}

		script.append(wrapIdentifier(connInfo, prefix, suffix, privset.grantee));

		// add @'hostname'
		if (connInfo.hostQualified) {
			script.append("@'" + privset.objectName + "'");
		}

		// must include "RESTRICT" if revoking from a procedure or function in Oracle
		if (connInfo.isOracle()) {
			if (privset.objectType.equals("Procedures")
					|| privset.objectType.equals("Functions")) {
				script.append(" RESTRICT");
			}
		} else { // add CASCADE if the dialect supports it
			if (connInfo.isCascadeDialect()) {
				script.append(" CASCADE");
			}
		}

		return script.toString();
	}


	/**
	* Generates a combined script with both GRANT and REVOKE parts from the
	* differences between two privilege sets.
	*/
	public static String combinedPrivilegeScript(ServerProfile connInfo,
			PrivilegeSet originalPriv, PrivilegeSet newPriv, int granteeType,
			String statementSeparator, String prefix, String suffix, boolean fullyQualified) {
		StringBuffer script = new StringBuffer();
		// The four lists are compared against originalPriv. The first feeds a REVOKE, the next two
		// feed a plain GRANT and a WITH GRANT OPTION GRANT, and the last is merged into the
		// REVOKE.
		String revokePrivList = newPriv.formatRevoked(connInfo, originalPriv);
		String grantPrivList = newPriv.formatNewlyGranted(connInfo, originalPriv);
		String grantOptionList = newPriv.formatNewlyGrantable(connInfo, originalPriv);
		String transientRevokeList = newPriv.formatChanges(connInfo, originalPriv);

		// if there are both "new revokes" and "transient grants", they should
		// be combined in the same revoke statement
		if (revokePrivList != null && revokePrivList.length() > 0) {
			// With transient list "UPDATE" and revoke list "DELETE" the merged list is "UPDATE,
			// DELETE". When the revoke list is empty the transient list is used alone, even if it
			// is null.
			if (transientRevokeList != null && transientRevokeList.length() != 0) {
				revokePrivList = transientRevokeList + ", " + revokePrivList;
			}
		} else {
			revokePrivList = transientRevokeList;
		}

		if (revokePrivList != null && revokePrivList.length() > 0) {
			script.append("REVOKE ");
			script.append(revokePrivList);
			// The REVOKE and both GRANTs take the ON keyword, type keyword, object name and
			// grantee from originalPriv, but the grantor, owner, host text and RESTRICT check from
			// newPriv; keep these sources apart when editing.
			script.append(" " + onKeyword(connInfo, originalPriv) + " ");

			String objType = objectTypeKeyword(connInfo, originalPriv);
			if (objType.length() > 0) {
				script.append(objType + " ");
			}

			if (connInfo.hostQualified) {
				script.append(newPriv.grantor + ".");
			}

			script.append(qualifiedObjectName(connInfo, originalPriv, prefix, suffix, fullyQualified));

			// add parameters for owner if it is a routine
			Object ownerObj = newPriv.owner;
			if (ownerObj != null && ownerObj instanceof RoutineDef && !(ownerObj instanceof FunctionInfo)) {
				RoutineDef routDef = (RoutineDef) ownerObj;
				script.append(RoutineSqlBuilder.dropClause(connInfo, routDef));
			} else if (ownerObj != null && ownerObj instanceof FunctionInfo) {
				FunctionInfo rsig = (FunctionInfo) ownerObj;
				script.append(FunctionSqlBuilder.buildFunctionSuffix(connInfo, rsig));
			}

			script.append(" FROM ");

			String granteeKeyword = granteeTypeKeyword(connInfo, granteeType);
			if (granteeKeyword.length() > 0) {
				script.append(granteeKeyword + " ");
			}

			script.append(wrapIdentifier(connInfo, prefix, suffix, originalPriv.grantee));

			// add @'hostname'
			if (connInfo.hostQualified) {
				script.append("@'" + newPriv.objectName + "'");
			}

			// must include "RESTRICT" if revoking from a procedure or function
			if (connInfo.isOracle()) {
				if (newPriv.objectType.equals("Procedures")
						|| newPriv.objectType.equals("Functions")) {
					script.append(" RESTRICT");
				}
			} else { // add CASCADE if the dialect supports it
				if (connInfo.isCascadeDialect()) {
					script.append(" CASCADE");
				}
			}
		}

		// Statements are emitted in the order REVOKE, GRANT, GRANT WITH GRANT OPTION, so rights
		// are removed before others are added.
		if (grantPrivList != null && grantPrivList.length() > 0) {
			if (script.length() > 0) {
				script.append("\n" + statementSeparator + "\n");
			}
			script.append("GRANT ");
			script.append(grantPrivList);
			script.append(" " + onKeyword(connInfo, originalPriv) + " ");

			String objType = objectTypeKeyword(connInfo, originalPriv);
			if (objType.length() > 0) {
				script.append(objType + " ");
			}

			if (connInfo.hostQualified) {
				script.append(newPriv.grantor + ".");
			}

			script.append(qualifiedObjectName(connInfo, originalPriv, prefix, suffix, fullyQualified));

			// add parameters for owner if it is a routine
			Object ownerObj = newPriv.owner;
			if (ownerObj != null && ownerObj instanceof RoutineDef && !(ownerObj instanceof FunctionInfo)) {
				RoutineDef routDef = (RoutineDef) ownerObj;
				script.append(RoutineSqlBuilder.dropClause(connInfo, routDef));
			} else if (ownerObj != null && ownerObj instanceof FunctionInfo) {
				FunctionInfo rsig = (FunctionInfo) ownerObj;
				script.append(FunctionSqlBuilder.buildFunctionSuffix(connInfo, rsig));
			}

			script.append(" TO ");

			String granteeKeyword = granteeTypeKeyword(connInfo, granteeType);
			if (granteeKeyword.length() > 0) {
				script.append(granteeKeyword + " ");
			}

			script.append(wrapIdentifier(connInfo, prefix, suffix, originalPriv.grantee));

			// add @'hostname'
			if (connInfo.hostQualified) {
				script.append("@'" + newPriv.objectName + "'");
			}
		}

		// Each statement is written only when its list is non-empty, so if the two sets differ in
		// nothing the result is an empty string.
		if (grantOptionList != null && grantOptionList.length() > 0) {
			if (script.length() > 0) {
				script.append("\n" + statementSeparator + "\n");
			}
			script.append("GRANT ");
			script.append(grantOptionList);
			script.append(" " + onKeyword(connInfo, originalPriv) + " ");

			String objType = objectTypeKeyword(connInfo, originalPriv);
			if (objType.length() > 0) {
				script.append(objType + " ");
			}

			if (connInfo.hostQualified) {
				script.append(newPriv.grantor + ".");
			}

			script.append(qualifiedObjectName(connInfo, originalPriv, prefix, suffix, fullyQualified));

			// add parameters for owner if it is a routine
			Object ownerObj = newPriv.owner;
			if (ownerObj != null && ownerObj instanceof RoutineDef && !(ownerObj instanceof FunctionInfo)) {
				RoutineDef routDef = (RoutineDef) ownerObj;
				script.append(RoutineSqlBuilder.dropClause(connInfo, routDef));
			} else if (ownerObj != null && ownerObj instanceof FunctionInfo) {
				FunctionInfo rsig = (FunctionInfo) ownerObj;
				script.append(FunctionSqlBuilder.buildFunctionSuffix(connInfo, rsig));
			}

			script.append(" TO ");

			String granteeKeyword = granteeTypeKeyword(connInfo, granteeType);
			if (granteeKeyword.length() > 0) {
				script.append(granteeKeyword + " ");
			}

			script.append(wrapIdentifier(connInfo, prefix, suffix, originalPriv.grantee));

			// add @'hostname'
			if (connInfo.hostQualified) {
				script.append("@'" + newPriv.objectName + "'");
			}

			script.append(" WITH GRANT OPTION");
		}

		return script.toString();
	}


	/**
	* Returns "OF" for tablespaces on Oracle connections, otherwise "ON".
	*/
	private static String onKeyword(ServerProfile connInfo, PrivilegeSet privset) {
		String onKeyword = "ON";
		if (connInfo.isOracle()) {
			if (privset.objectType.equals("Tablespaces")) {
				onKeyword = "OF";
			}
		}
		return onKeyword;
	}


	/**
	* Returns the keyword identifying the object type (e.g., "SCHEMA", "FUNCTION")
	* for GRANT/REVOKE statements, or empty string if no keyword is needed.
	*/
	private static String objectTypeKeyword(ServerProfile connInfo, PrivilegeSet privset) {
		String objType = "";
		// The dialect branches are tested in order, isOracle, then isRoutineDialect, then
		// groupStyle, so a profile matching several gets the first. Any object type not listed,
		// and any other dialect, yields an empty keyword.
		if (connInfo.isOracle()) {
			if (privset.objectType.equals("Databases")) {
				objType = "DATABASE";
			} else if (privset.objectType.equals("Indexes")) {
				objType = "INDEX";
			} else if (privset.objectType.equals("Packages")) {
				objType = "PACKAGE";
			} else if (privset.objectType.equals("Functions")) {
				objType = "FUNCTION";
			} else if (privset.objectType.equals("Procedures")) {
				objType = "PROCEDURE";
			} else if (privset.objectType.equals("Schemas")) {
				objType = "SCHEMA";
			} else if (privset.objectType.equals("Sequences")) {
				objType = "SEQUENCE";
			} else if (privset.objectType.equals("Tables")) {
				objType = "";
			} else if (privset.objectType.equals("Views")) {
				objType = "";
			} else if (privset.objectType.equals("Tablespaces")) {
				objType = "TABLESPACE";
			}

		} else if (connInfo.isRoutineDialect()) {
			// On routine dialects with hasNoRoutineKeywords() no type keyword is written even for
			// Functions and Procedures.
			if (connInfo.hasNoRoutineKeywords()) {
				objType = "";
			} else {
				if (privset.objectType.equals("Functions")) {
					objType = "FUNCTION";
				} else if (privset.objectType.equals("Procedures")) {
					objType = "PROCEDURE";
				}
			}
		} else if (connInfo.groupStyle) {
			if (privset.objectType.equals("Databases")) {
				objType = "DATABASE";
			} else if (privset.objectType.equals("Functions")) {
				// From 11 on the listed routines hold procedures too, which ON FUNCTION refuses
				objType = connInfo.majorVersion >= 11 ? "ROUTINE" : "FUNCTION";
			} else if (privset.objectType.equals("Schemas")) {
				objType = "SCHEMA";
			} else if (privset.objectType.equals("Tables")) {
				objType = "";
			} else if (privset.objectType.equals("Views")) {
				objType = "";
			} else if (privset.objectType.equals("Tablespaces")) {
				objType = "TABLESPACE";
			} else if (privset.objectType.equals("Languages")) {
				objType = "LANGUAGE";
			}
		}
		return objType;
	}


	/**
	* Returns the keyword for the grantee type ("GROUP" or "USER"), or empty string.
	*/
	public static String granteeTypeKeyword(ServerProfile connInfo, int granteeType) {
		String granteeKeyword = "";
		// groupStyle is checked before isOracle. Grantee type 1 gives GROUP in both, 0 gives USER
		// only under isOracle, and every other value gives no keyword.
		if (connInfo.groupStyle) {
			switch (granteeType) {
				case 1:
					granteeKeyword = "GROUP";
					break;
			}
		} else if (connInfo.isOracle()) {
			switch (granteeType) {
				case 0:
					granteeKeyword = "USER";
					break;

				case 1:
					granteeKeyword = "GROUP";
					break;
			}
		}
		return granteeKeyword;
	}


	/**
	* Returns the schema-qualified object name for use in scripts.
	*/
	public static String qualifiedObjectName(ServerProfile connInfo,
			PrivilegeSet privset, String prefix, String suffix, boolean fullyQualified) {
		// With prefix and suffix of a double quote, schema "hr", name "emp" and fullyQualified
		// true, this builds "hr"."emp" with each part quoted; on a routine dialect it builds
		// hr.emp unquoted. Databases, Schemas and Tablespaces never get a schema, and a null or
		// empty schema also skips it.
		StringBuffer name = new StringBuffer();

		// qualify with the schema name when requested and known,
		// unless the object is a database, schema or tablespace
		if (fullyQualified && privset.schema != null && privset.schema.length() > 0
				&& (privset.objectType.equals("Databases")
					|| privset.objectType.equals("Schemas")
					|| privset.objectType.equals("Tablespaces")) == false) {
			if (connInfo.isRoutineDialect() == false) {
				name.append(prefix);
			}
			name.append(privset.schema);
			if (connInfo.isRoutineDialect() == false) {
				name.append(suffix);
			}
			name.append(".");
		}
		if (connInfo.isRoutineDialect() == false) {
			name.append(prefix);
		}
		name.append(privset.name);
		if (connInfo.isRoutineDialect() == false) {
			name.append(suffix);
		}
		return name.toString();
	}


	/**
	* Wraps an identifier in quote characters, unless it's Oracle.
	*/
	private static String wrapIdentifier(ServerProfile connInfo,
			String prefix, String suffix, String identifier) {
		// The identifier goes in unchanged where isOracle() is true; otherwise prefix and suffix
		// surround it.
		StringBuffer ident = new StringBuffer();

		// don't wrap in quote characters if it's ORACLE
		if (connInfo.isOracle()) {
			ident.append(identifier);
		} else {
			ident.append(prefix);
			ident.append(identifier);
			ident.append(suffix);
		}
		return ident.toString();
	}
}
