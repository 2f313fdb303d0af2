package app.ui;

/**
 * CREATE and DROP SEQUENCE text for Oracle, DB2 and PostgreSQL. Options left empty are not
 * written, so the server defaults apply.
 */
public final class SequenceScriptWriter {

	/**
	 * CREATE SEQUENCE with, each on its own line after lineBreak: the data type (DB2, PostgreSQL 10
	 * on), START WITH, INCREMENT BY, the limits, the cycle option, the cache and, outside
	 * PostgreSQL, the order option. A null cache writes nothing and "0" turns caching off.
	 */
	public static String createSequenceSql(ServerProfile info, SequenceInfo seq, String lineBreak,
			String openQuote, String closeQuote, boolean qualify) {
		boolean oracle = info.isOracle();
		boolean pg = info.isPostgres();
		StringBuffer sb = new StringBuffer();
		sb.append("CREATE SEQUENCE ");
		sb.append(ObjectNameInfo.buildQualifiedName(info, qualify, openQuote, closeQuote, seq.schema, seq.name));

		// PostgreSQL takes AS from version 10 on, where its sequences have a type
		if ((info.isDb2() || pg && info.majorVersion >= 10) && hasText(seq.dataType)) {
			sb.append(lineBreak + "AS " + seq.dataType);
			if (seq.dataType.equalsIgnoreCase("DECIMAL") && hasText(seq.precision))
				sb.append("(" + seq.precision + ")");
		}
		if (hasText(seq.initial))
			sb.append(lineBreak + "START WITH " + seq.initial);
		if (hasText(seq.interval))
			sb.append(lineBreak + "INCREMENT BY " + seq.interval);
		sb.append(lineBreak + (hasText(seq.minimum) ? "MINVALUE " + seq.minimum : (oracle ? "NOMINVALUE" : "NO MINVALUE")));
		sb.append(lineBreak + (hasText(seq.maximum) ? "MAXVALUE " + seq.maximum : (oracle ? "NOMAXVALUE" : "NO MAXVALUE")));
		sb.append(lineBreak + (seq.cycle ? "CYCLE" : (oracle ? "NOCYCLE" : "NO CYCLE")));
		if (seq.cache != null) {
			if (seq.cache.equals("0"))
				// PostgreSQL has no NO CACHE; a cache of 1 keeps one value at a time.
				sb.append(lineBreak + (pg ? "CACHE 1" : (oracle ? "NOCACHE" : "NO CACHE")));
			else if (seq.cache.length() > 0)
				sb.append(lineBreak + "CACHE " + seq.cache);
		}
		if (!pg)
			sb.append(lineBreak + (seq.order ? "ORDER" : (oracle ? "NOORDER" : "NO ORDER")));
		return sb.toString();
	}

	/**
	 * DROP SEQUENCE and the qualified name; DB2 needs RESTRICT after it.
	 */
	public static String dropSequenceSql(ServerProfile info, SequenceInfo seq, String openQuote,
			String closeQuote, boolean qualify) {
		StringBuffer sb = new StringBuffer();
		sb.append("DROP SEQUENCE ");
		sb.append(ObjectNameInfo.buildQualifiedName(info, qualify, openQuote, closeQuote, seq.schema, seq.name));
		if (info.isDb2())
			sb.append(" RESTRICT");
		return sb.toString();
	}

	private static boolean hasText(String value) {
		return value != null && value.length() > 0;
	}
}
