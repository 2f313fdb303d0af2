/*
 * Derives a server's join syntax from its profile: the join style, the comparison operators a join
 * condition may use, the keyword placed between tables, and flags for outer, full, comma, special
 * and WHERE-clause joins. The constructor tests the profile kinds in a fixed order and the first
 * match wins, so a profile that fits several kinds takes the earliest branch.
 */
package app.ui;

public final class JoinSyntax {
	public boolean supportsOuterJoin = true;
	public boolean supportsFullJoin = true;

	public JoinType joinStyle;

	public boolean requiresWhereJoin;
	public boolean hasLegacyOuterJoin;	
	
	public String[] operators;
	
	public String joinKeyword;
	
	public boolean usesCommaJoin;
	
	public boolean usesSpecialJoin;
	
	public JoinSyntax(ServerProfile dbo) {
		// cross join is the starting keyword. Several branches replace it with a comma, and the
		// others keep it.
		joinKeyword = "cross join";
		
		if(dbo.isOldOracle()) {
			joinStyle = JoinType.JOIN_OLD_ORACLE;
			operators = new String[] {"=", "<>", "<", "<=", ">", ">="};
			joinKeyword = ",";			
		} else if(dbo.isOracle()) {
			joinStyle = JoinType.JOIN_SQL99;
			operators = new String[] {"=", "<>", "<", "<=", ">", ">="};
		} else if(dbo.isSql99()) {
			joinStyle = JoinType.JOIN_SQL99;
			operators = new String[] {"=", "<>", "<", "<=", ">", ">="};
			joinKeyword = ",";
		} else if(dbo.isLegacySqlServer()) {
			joinStyle = JoinType.JOIN_SQL99;
			operators = new String[] {"=", "<>", "<", "<=", ">", ">="};		
		} else if(dbo.supportsOldJoin()) {
			usesCommaJoin = true;
			joinKeyword = ",";
			// Old generic joins allow only equality. The return skips the SQL99 settings below.
			if(dbo.hasOldGenericJoin()) {
				this.joinStyle = JoinType.JOIN_OLD_GENERIC;
				operators = new String[] {"="};
				return;
			}
			
			this.joinStyle = JoinType.JOIN_SQL99;
			operators = new String[] {"=", "<>", "<", "<=", ">", ">="};		
		} else if(dbo.supportsJoinHint) {
			this.joinStyle = JoinType.JOIN_SQL99;
			operators = new String[] {"=", "<>", "<", "<=", ">", ">="};
			
			usesSpecialJoin = true;			
		} else if(dbo.isLimited()) {
			// Limited servers lose outer and full join support. If neither the old-only nor the
			// SQL99 check holds, joinStyle and operators stay null.
			if(dbo.hasOldJoinOnly()) {
				hasLegacyOuterJoin = true; 
				joinStyle = JoinType.JOIN_OLD_GENERIC;
				operators = new String[] {"="};
				supportsFullJoin = false;
				supportsOuterJoin = false;
				joinKeyword = ",";
			} else if(dbo.hasSql99Join()) {
				hasLegacyOuterJoin = true;
				joinStyle = JoinType.JOIN_SQL99;
				operators = new String[] {"=", "<>", "<", "<=", ">", ">="};
				supportsFullJoin = false;
				supportsOuterJoin = false;
				joinKeyword = ",";
			}			
		} else if(dbo.hasOuterJoin) {			
			this.requiresWhereJoin = true;
			this.joinStyle = JoinType.JOIN_SQL99;
			operators = new String[] {"=", "<>", "<", "<=", ">", ">="};
			
			if(dbo.lacksOuterJoin() && dbo.lacksFullJoin()) {				
				supportsOuterJoin = false;
			}			
		} else {
			// Without extended mode, joinStyle and operators stay null and the keyword stays cross
			// join.
			if(!dbo.extendedMode) {
				return;
			}
			
			this.joinStyle = JoinType.JOIN_SQL99;
			operators = new String[] {"=", "<>", "<", "<=", ">", ">="};
		}
	}
}
