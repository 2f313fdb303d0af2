/*
 * Builds profile DDL text for create, alter and drop, each returned as one string. Every method
 * returns an empty string when the ServerProfile reports that profiles are unsupported, so callers
 * must handle an empty result. Create and alter emit the same LIMIT clauses in the same order,
 * each prefixed by the caller's N separator, and all three wrap the profile label in the given
 * quote strings through joinIdentifier.
 */
package app.ui;

public final class ProfileSqlBuilder
{
	/**
	 * N goes before each clause. Values are OraProfileInfo fields appended as they are: mode is
	 * COMPOSITE_LIMIT, format is SESSIONS_PER_USER, and so on. A null field prints as "null". The
	 * clause list must stay identical to createProfileSql.
	 */
	public static String alterProfileSql(ServerProfile connectionInfo2, OraProfileInfo prn, String N, String openQuote, String closeQuote)
	{
		StringBuffer ddl = new StringBuffer();
		if(connectionInfo2.supportsProfiles() == true)
		{
			// Example: open and close quotes of a double quote each and label P1 give ALTER
			// PROFILE "P1" LIMIT, followed by one clause per N-prefixed segment.
			ddl.append("ALTER PROFILE " + joinIdentifier(openQuote, closeQuote, prn.label) + " LIMIT");
			ddl.append(N + " COMPOSITE_LIMIT " + "\t\t" + prn.compositeLimit);
			ddl.append(N + " SESSIONS_PER_USER " + "\t\t" + prn.sessionsPerUser);
			ddl.append(N + " CPU_PER_SESSION " + "\t\t" + prn.cpuPerSession);
			ddl.append(N + " CPU_PER_CALL " + "\t\t" + prn.cpuPerCall);
			ddl.append(N + " LOGICAL_READS_PER_SESSION " + "\t" + prn.logicalReadsPerSession);
			ddl.append(N + " LOGICAL_READS_PER_CALL " + "\t" + prn.logicalReadsPerCall);
			// Tab counts vary with keyword length: three after IDLE_TIME, two after short
			// keywords, one after the longest ones.
			ddl.append(N + " IDLE_TIME " + "\t\t\t" + prn.idleTime);
			ddl.append(N + " CONNECT_TIME " + "\t\t" + prn.connectTime);
			ddl.append(N + " PRIVATE_SGA " + "\t\t" + prn.privateSga);
			ddl.append(N + " FAILED_LOGIN_ATTEMPTS " + "\t" + prn.failedLoginAttempts);
			ddl.append(N + " PASSWORD_LIFE_TIME " + "\t" + prn.passwordLifeTime);
			ddl.append(N + " PASSWORD_REUSE_TIME " + "\t" + prn.passwordReuseTime);
			ddl.append(N + " PASSWORD_REUSE_MAX " + "\t" + prn.passwordReuseMax);
			// Unlike the other clauses, PASSWORD_VERIFY_FUNCTION is left out entirely when the
			// field is null; the value UNLIMITED is written as DEFAULT instead.
			if(prn.passwordVerifyFunction != null)
			{
				if(prn.passwordVerifyFunction.equals("UNLIMITED")) ddl.append(N + " PASSWORD_VERIFY_FUNCTION " + "\t" + "DEFAULT");
				else ddl.append(N + " PASSWORD_VERIFY_FUNCTION " + "\t" + prn.passwordVerifyFunction);
			}
			ddl.append(N + " PASSWORD_LOCK_TIME " + "\t" + prn.passwordLockTime);
			ddl.append(N + " PASSWORD_GRACE_TIME " + "\t" + prn.passwordGraceTime);
		}
		return ddl.toString();
	}

	/**
	 * Same clause sequence and null handling as alterProfileSql, headed by CREATE PROFILE instead;
	 * returns an empty string when profiles are unsupported.
	 */
	public static String createProfileSql(ServerProfile connectionInfo2, OraProfileInfo prn, String N, String openQuote, String closeQuote)
	{
		StringBuffer ddl = new StringBuffer();
		if(connectionInfo2.supportsProfiles() == true)
		{
			ddl.append("CREATE PROFILE " + joinIdentifier(openQuote, closeQuote, prn.label) + " LIMIT");
			ddl.append(N + " COMPOSITE_LIMIT " + "\t\t" + prn.compositeLimit);
			ddl.append(N + " SESSIONS_PER_USER " + "\t\t" + prn.sessionsPerUser);
			ddl.append(N + " CPU_PER_SESSION " + "\t\t" + prn.cpuPerSession);
			ddl.append(N + " CPU_PER_CALL " + "\t\t" + prn.cpuPerCall);
			ddl.append(N + " LOGICAL_READS_PER_SESSION " + "\t" + prn.logicalReadsPerSession);
			ddl.append(N + " LOGICAL_READS_PER_CALL " + "\t" + prn.logicalReadsPerCall);
			ddl.append(N + " IDLE_TIME " + "\t\t\t" + prn.idleTime);
			ddl.append(N + " CONNECT_TIME " + "\t\t" + prn.connectTime);
			ddl.append(N + " PRIVATE_SGA " + "\t\t" + prn.privateSga);
			ddl.append(N + " FAILED_LOGIN_ATTEMPTS " + "\t" + prn.failedLoginAttempts);
			ddl.append(N + " PASSWORD_LIFE_TIME " + "\t" + prn.passwordLifeTime);
			ddl.append(N + " PASSWORD_REUSE_TIME " + "\t" + prn.passwordReuseTime);
			ddl.append(N + " PASSWORD_REUSE_MAX " + "\t" + prn.passwordReuseMax);
			// A null verify function drops this clause here too, keeping the two statements'
			// clause lists aligned.
			if(prn.passwordVerifyFunction != null)
			{
				if(prn.passwordVerifyFunction.equals("UNLIMITED")) ddl.append(N + " PASSWORD_VERIFY_FUNCTION " + "\t" + "DEFAULT");
				else ddl.append(N + " PASSWORD_VERIFY_FUNCTION " + "\t" + prn.passwordVerifyFunction);
			}
			ddl.append(N + " PASSWORD_LOCK_TIME " + "\t" + prn.passwordLockTime);
			ddl.append(N + " PASSWORD_GRACE_TIME " + "\t" + prn.passwordGraceTime);
		}

		return ddl.toString();
	}

	/**
	 * Drop takes no separator and no LIMIT clauses; CASCADE is appended after the quoted label,
	 * giving for example DROP PROFILE "P1" CASCADE.
	 */
	public static String dropProfileSql(ServerProfile connectionInfo2, OraProfileInfo prn, String openQuote, String closeQuote)
	{
		StringBuffer ddl = new StringBuffer();
		if(connectionInfo2.supportsProfiles())
		{
			ddl.append("DROP PROFILE " + joinIdentifier(openQuote, closeQuote, prn.label));
			ddl.append(" CASCADE");
		}
		return ddl.toString();
	}

	/**
	 * Concatenates pre, name and post with nothing else added; StringBuffer.append writes a null
	 * String as the text null, so a null label yields the word null between the quotes.
	 */
	private static String joinIdentifier(String pre, String post, String name)
	{
		StringBuffer sb = new StringBuffer();
		sb.append(pre);
		sb.append(name);
		sb.append(post);
		return sb.toString();
	}

}
