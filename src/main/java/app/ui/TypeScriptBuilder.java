/*
 * Builds SQL script text for object types from an ObjectTypeInfo: create, create-or-replace, drop,
 * compile, and replace of the specification or body alone. The create and replace builders prefix
 * the stored specification (type.type) and body (type.subtype) source with CREATE and pass it to
 * SqlTextParser.buildStatementParts. They use the output only when it splits into four parts, then
 * rebuild the statement from part 3, a new header, the name from generateSql, and part 2. The
 * annotation string sits on its own line between specification and body.
 */
package app.ui;

public final class TypeScriptBuilder {

	public static String createTypeScript(ServerProfile connection, ObjectTypeInfo type, String annotation, String schemaName, String objectNames, boolean prettyPrint) {
		StringBuffer script = new StringBuffer();
		String lines[] = null;

		String search = "TYPE";
		lines = SqlTextParser.buildStatementParts(0, new String[] { search }, "CREATE " + type.type);

		// A result of any length other than 4 adds nothing, so the specification is left out of
		// the script without notice.
		if (lines.length == 4) {
			// Part 3 goes before the new header and part 2 after the name; parts 0 and 1 are not
			// used.
			script.append(lines[3]);
			script.append("CREATE TYPE ");
			script.append(type.generateSql(connection, schemaName, objectNames));
			script.append(lines[2]);
		}
		
		// A body is added only when subtype text exists; null or empty subtype leaves only the
		// specification.
		if (type.subtype != null && type.subtype.length() > 0) {
			script.append('\n');
			script.append(annotation);
			script.append('\n');
			
			search = "BODY";
			// The body parse searches for both TYPE and BODY.
			lines = SqlTextParser.buildStatementParts(0, new String[] { "TYPE", search }, "CREATE " + type.subtype);
		
			if (lines.length == 4) {
				script.append(lines[3]);
				script.append("CREATE TYPE BODY ");
				script.append(type.generateSql(connection, schemaName, objectNames));
				script.append(lines[2]);
			}
		}
		return script.toString();
	}

	/**
	 * Produces DROP TYPE followed by the name from generateSql, with nothing appended.
	 */
	public static String dropTypeScript(ServerProfile connection, ObjectTypeInfo packageInfo, String schemaName, String objectNames, boolean prettyPrint) {
		StringBuffer script = new StringBuffer();
	    script.append("DROP "); 
		script.append("TYPE ");
		script.append(packageInfo.generateSql(connection, schemaName, objectNames));
		return script.toString();
	}
	
	/**
	 * Works like createTypeScript, except that both headers read CREATE OR REPLACE.
	 */
	public static String replaceTypeScript(ServerProfile connection, ObjectTypeInfo type, String annotation, String schemaName, String objectNames, boolean prettyPrint) {
		StringBuffer script = new StringBuffer();
		String lines[] = null;

		String search = "TYPE";
		lines = SqlTextParser.buildStatementParts(0, new String[] { search }, "CREATE " + type.type);

		if (lines.length == 4) {
			script.append(lines[3]);
			script.append("CREATE OR REPLACE TYPE ");
			script.append(type.generateSql(connection, schemaName, objectNames));
			script.append(lines[2]);
		}
		
		if (type.subtype != null && type.subtype.length() > 0) {
			script.append('\n');
			script.append(annotation);
			script.append('\n');
			
			search = "BODY";
			lines = SqlTextParser.buildStatementParts(0, new String[] { "TYPE", search }, "CREATE " + type.subtype);
		
			if (lines.length == 4) {
				script.append(lines[3]);
				script.append("CREATE OR REPLACE TYPE BODY ");
				script.append(type.generateSql(connection, schemaName, objectNames));
				script.append(lines[2]);
			}
		}
		return script.toString();
	}

	public static String compileTypeScript(ServerProfile connection, ObjectTypeInfo type, String annotation, String schemaName, String objectNames, boolean prettyPrint) {
		StringBuffer script = new StringBuffer();
		
		// Only Oracle gets text; any other dialect gets an empty string. The result holds two
		// ALTER TYPE statements, COMPILE SPECIFICATION and then COMPILE BODY, separated by the
		// annotation line.
		if (connection.isOracle()) {
			script.append("ALTER TYPE ");
			script.append(type.generateSql(connection, schemaName, objectNames));
			script.append(" COMPILE SPECIFICATION");
			script.append('\n');
			script.append(annotation);
			script.append('\n');
			script.append("ALTER TYPE ");
			script.append(type.generateSql(connection, schemaName, objectNames));
			script.append(" COMPILE BODY");
		}
		return script.toString();
	}

	/**
	 * Specification half of replaceTypeScript, with no annotation or body.
	 */
	public static String replaceTypeSpecScript(ServerProfile connection, ObjectTypeInfo type, String schemaName, String objectNames, boolean prettyPrint) {
		StringBuffer script = new StringBuffer();
		String lines[] = null;

		String search = "TYPE";
		lines = SqlTextParser.buildStatementParts(0, new String[] { search }, "CREATE " + type.type);
		if (lines.length == 4) {
			script.append(lines[3]);
			script.append("CREATE OR REPLACE TYPE ");
			script.append(type.generateSql(connection, schemaName, objectNames));
			script.append(lines[2]);
		}
		
		return script.toString();
	}

	public static String replaceTypeBodyScript(ServerProfile connection, ObjectTypeInfo type, String schemaName, String objectNames, boolean prettyPrint) {
		StringBuffer script = new StringBuffer();
		String lines[] = null;
		
		// Body half of replaceTypeScript; returns an empty string when there is no subtype text or
		// parsing does not yield four parts.
		if (type.subtype != null && type.subtype.length() > 0) {
			String search = "BODY";
			lines = SqlTextParser.buildStatementParts(0, new String[] { "TYPE", search }, "CREATE " + type.subtype);
		
			if (lines.length == 4) {
				script.append(lines[3]);
				script.append("CREATE OR REPLACE TYPE BODY ");
				script.append(type.generateSql(connection, schemaName, objectNames));
				script.append(lines[2]);
			}
		}
		
		return script.toString();
	}
}
