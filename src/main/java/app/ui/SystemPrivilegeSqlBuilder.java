/*
 * Builds grant and revoke SQL for one privilege and one grantee, choosing the syntax by connection
 * kind. transitionScript takes an old and a new position, then calls grantStatement and
 * revokeStatement with the new node, joining two statements with the caller's delimiter. On the
 * isOracle branch those two first ask systemGrantScript or systemRevokeScript for a PL/SQL package
 * block and build a plain GRANT or REVOKE, quoted by wrapGrantee, only when none matches. On the
 * non-legacy isMySql path they build a schema-level statement with a user@host account instead.
 * The only state shared between the methods is the NEWLINE constant.
 */
package app.ui;

/**
 * Builds privilege SQL for the grant editor. Every method returns an empty string rather than null
 * when the connection is read-only, hidden, or a kind that is not handled, so callers can always
 * append the result.
 */
public final class SystemPrivilegeSqlBuilder {

   /**
    * Separator used inside each PL/SQL block and on both sides of the delimiter in
    * transitionScript. It is "\n" on every platform, and since it is a non-final static, a change
    * to it alters every script built afterward.
    */
   static private String NEWLINE = "\n";
  
   /**
    * Returns the grant text for node.type and node.label, or "" for a skipped connection. The
    * caller picks the grantee delimiters. login is read only on the schema-level path, while conn
    * and node are read on every path, so those two must be non-null.
    */
   public static String grantStatement(
      ServerProfile conn, UserAccountInfo login, ColumnInfo node, 
      String delimiterStart, String delimiterFinish) {

      // Every early return hands back this untouched buffer, which is how skipped connections get
      // "" rather than null.
      StringBuffer statement = new StringBuffer();
      // Left null unless systemGrantScript recognises node.type.
      StringBuffer script = null;

      // Order of checks matters. Read-only and hidden win over everything. Oracle is tested before
      // the legacy, trial and supportsGrants flags, so an Oracle connection with those flags still
      // gets statements.
      if (conn.isReadOnly() || conn.isHidden()) {
         return statement.toString();
      }
      else if (conn.isOracle()) {
         // Some Oracle system privileges are granted through a package call instead of GRANT. When
         // one matches, the whole block is returned and no GRANT text is added.
         if ((script = systemGrantScript(conn, node)) != null) {   
            return script.toString();
         }
         else {
            // Example with type CREATE SESSION, delimiters "\"" and label bob: "GRANT CREATE
            // SESSION TO \"bob\"". Unlike the schema-level form there is no ON clause and no
            // trailing space.
            statement.append(
               "GRANT "+node.type+" TO "+ wrapGrantee(delimiterStart
               , delimiterFinish, node.label));
            // Only position 2 carries the admin option. Positions 0 and 1 both produce a plain
            // GRANT.
            if (node.position == 2) {
               // Continuing the example at position 2 gives "GRANT CREATE SESSION TO \"bob\" WITH
               // ADMIN OPTION".
               statement.append(" WITH ADMIN OPTION");
            }
         }
      }
      else if (conn.isPostgres() || conn.legacy || !conn.isMySql()) {
         // Any connection for which isMySql() is false stops here, as do Postgres and legacy ones.
         // The else below is therefore reached only by a non-legacy isMySql connection that is
         // neither read-only nor hidden.
         return statement.toString();
      }
      else if (conn.trial || conn.supportsGrants == false) {
         // Even on that path, a trial connection, or one with supportsGrants false, gets no text.
         return statement.toString();
      }
      else {
         // Database-level form: "GRANT type ON owner.* TO <start>label<finish>@'host' ". Example:
         // type SELECT, owner sales, delimiters "`", label bob, host empty gives "GRANT SELECT ON
         // sales.* TO `bob`@'%' ", with a trailing space.
         statement.append("GRANT "+node.type+" ON ");
         // "<Global Privileges>" is a sentinel owner that turns the target into "*.*". The match
         // is exact and case-sensitive.
         if (node.owner.equals("<Global Privileges>")) {
            // Together with the ".*" appended next, this makes the target "*.*", all schemas.
            statement.append("*");
         }
         else {
            // The owner is written bare. Only the grantee label is wrapped in the caller's
            // delimiters.
            statement.append(node.owner);            
         }
         // ".*" makes the grant cover every object in the chosen schema, never a single table.
         statement.append(".* TO ");
         // The delimiters are appended directly around label. With two empty strings the label
         // appears unquoted, e.g. bob@'%'.
         statement.append(delimiterStart);
         statement.append(node.label); 
         statement.append(delimiterFinish);         
         // Joins the quoted user name to the host part, giving the user@host account form.
         statement.append("@");
         // A null or empty host falls back to '%'. The host is written inside single quotes as
         // given.
         if (login.host != null && login.host.length() != 0) {
            statement.append("'"+login.host+"' ");
         }
         else {
            // '%' matches any host, so an account with no recorded host gets the wildcard.
            statement.append("'%' ");    
         }
      }

      // Holds the isOracle GRANT text or the schema-level form, which ends in a space.
      return statement.toString();
   }

   /**
    * Mirror of grantStatement. A revoke has no admin-option variant, so position is not consulted
    * here.
    */
   private static String revokeStatement(
      ServerProfile conn, UserAccountInfo login, ColumnInfo node
      , String delimiterStart, String delimiterFinish) {

      // Stays empty on each skipped branch, so callers get "".
      StringBuffer statement = new StringBuffer();   
      StringBuffer script = null;

      // Same precedence as in grantStatement: read-only and hidden connections get nothing, even
      // when isOracle() is true.
      if (conn.isReadOnly() || conn.isHidden()) {
         return statement.toString();
      }
      else if (conn.isOracle()) {
         // A null from systemRevokeScript means the privilege has no package call and a plain
         // REVOKE is used.
         if ((script = systemRevokeScript(conn, node)) != null) {   
            return script.toString();
         }
         else {
            // Example with type CREATE SESSION, delimiters "\"" and label bob: "REVOKE CREATE
            // SESSION FROM \"bob\"".
            statement.append(
               "REVOKE "+node.type+" FROM "+ wrapGrantee(delimiterStart
               , delimiterFinish, node.label));
         }
      }
      else if (conn.isPostgres() || conn.legacy || !conn.isMySql()) {
         // The same connection filter as in grantStatement, so grants and revokes are produced for
         // exactly the same connections.
         return statement.toString();
      }
      else if (conn.trial || conn.supportsGrants == false) {
         return statement.toString();
      }
      else {
         // Same shape as the grant form, e.g. "REVOKE SELECT ON sales.* FROM `bob`@'%' ".
         statement.append("REVOKE "+node.type+" ON ");
         // Uses the same "<Global Privileges>" sentinel as the grant, so a global grant is undone
         // on "*.*".
         if (node.owner.equals("<Global Privileges>")) {
            statement.append("*");
         }
         else {
            statement.append(node.owner);            
         }
         // FROM replaces TO. Otherwise the account text is built exactly as in grantStatement, so
         // the revoke targets the same account.
         statement.append(".* FROM ");
         statement.append(delimiterStart);
         statement.append(node.label); 
         statement.append(delimiterFinish);            
         statement.append("@");
         // Same host fallback as the grant. A blank host becomes '%' on both sides, so the pair
         // refers to one account.
         if (login.host != null && login.host.length() != 0) {
            statement.append("'"+login.host+"' ");
         }
         else {
            statement.append("'%' ");    
         }
      }

      // The isOracle REVOKE text, the schema-level form with its trailing space, or "" when the
      // connection was skipped.
      return statement.toString();
   }

   /**
    * Builds the script that moves a privilege from oldnode.position to newnode.position. Position
    * 0 means not granted, 1 means granted, and 2 means granted with admin option. A pair with
    * equal positions, or any value outside 0..2, yields an empty string.
    */
   public static String transitionScript(
      ServerProfile conn, UserAccountInfo login, ColumnInfo oldnode
      , ColumnInfo newnode, int privilegeType, String delimiter
      , String delimiterStart, String delimiterFinish, boolean usesPrivileges) {
      
      // Receives zero, one or two statements. Every pair of positions not matched below leaves it
      // empty.
      StringBuffer script = new StringBuffer();
      
      // Checked first, so a read-only or hidden connection yields an empty script even when it is
      // also Oracle.
      if (conn.isReadOnly() || conn.isHidden()) {
         // escape
      }
      else if (conn.isOracle()) {         
         // From 0 (not granted), both targets need only one grant, because grantStatement reads
         // newnode.position itself to decide on the admin option.
         if (oldnode.position == 0) {
            if (newnode.position == 1) {
               // 0 to 1 gives a single plain GRANT, or a block with admin_option or grant_option
               // FALSE, and no delimiter.
               script.append(
                  grantStatement(conn, login, newnode, delimiterStart
                  , delimiterFinish)); 
            }
            else if (newnode.position == 2) {
               // newnode.position is 2 here, so the text ends WITH ADMIN OPTION, or the package
               // block passes TRUE.
               script.append(
                  grantStatement(conn, login, newnode, delimiterStart
                  , delimiterFinish)); 
            }        
         }
         else if (oldnode.position == 1) {
            // From 1, the target 0 needs just one revoke, with nothing appended after it.
            if (newnode.position == 0) {
               // The revoke is built from newnode, the same as the grant, so its type and label
               // are the ones used for the revoke.
               script.append(
                  revokeStatement(conn, login, newnode, delimiterStart
                  , delimiterFinish));
            }
            else if (newnode.position == 2) {
               // Revoke must come before grant. A revoke removes the privilege whatever its admin
               // option, so running it after the grant would undo the new grant.
               script.append(
                  revokeStatement(conn, login, newnode, delimiterStart
                  , delimiterFinish));
               // The delimiter sits on its own line so the runner can split the two statements.
               // Example with delimiter "/": "REVOKE X FROM \"u\"\n/\nGRANT X TO \"u\" WITH ADMIN
               // OPTION".
               script.append(NEWLINE+delimiter+NEWLINE);                 
               // newnode.position is 2 here, so this second statement carries the admin option.
               script.append(
                  grantStatement(conn, login, newnode, delimiterStart
                  , delimiterFinish));
                 
            }        
         }
         else if (oldnode.position == 2) {
            // From 2 to 0, one revoke removes the privilege together with its admin option, so no
            // grant follows.
            if (newnode.position == 0) {
               script.append(
                  revokeStatement(conn, login, newnode, delimiterStart
                  , delimiterFinish));
            }
            else if (newnode.position == 1) {
               // Dropping only the admin option is done by a full revoke followed by a plain
               // grant.
               script.append(
                  revokeStatement(conn, login, newnode, delimiterStart
                  , delimiterFinish));
                 
               // When a package block is on either side, the separator follows its closing "END;",
               // which has no newline of its own, e.g. "END;\n/\nBEGIN".
               script.append(NEWLINE+delimiter+NEWLINE);                 
                 
               // newnode.position is 1, so this grant has no admin option, and a package block
               // gets FALSE.
               script.append(
                  grantStatement(conn, login, newnode, delimiterStart
                  , delimiterFinish));
                 
            }        
         }
      }
      else if (conn.isPostgres() || conn.legacy || !conn.isMySql()) {
         // escape
      }
      else if (conn.trial || conn.supportsGrants == false) {
         // escape
      }
      else {         
         // Same transition table as the Oracle branch. grantStatement ignores position on this
         // path, so 1->2 and 2->1 emit the same revoke and grant pair.
         if (oldnode.position == 0) {
            // Here grantStatement never reads position, so 0 to 1 and 0 to 2 produce the same
            // single statement.
            if (newnode.position == 1) {
               script.append(
                  grantStatement(conn, login, newnode, delimiterStart
                  , delimiterFinish)); 
            }
            else if (newnode.position == 2) {
               script.append(
                  grantStatement(conn, login, newnode, delimiterStart
                  , delimiterFinish)); 
            }        
         }
         else if (oldnode.position == 1) {
            // 1 to 0 gives a single schema-level REVOKE, e.g. "REVOKE SELECT ON sales.* FROM
            // `bob`@'%' ".
            if (newnode.position == 0) {
               script.append(
                  revokeStatement(conn, login, newnode, delimiterStart
                  , delimiterFinish));
            }
            else if (newnode.position == 2) {
               // This revoke and the grant appended after it differ only in keyword, so the pair
               // leaves the privilege granted as before.
               script.append(
                  revokeStatement(conn, login, newnode, delimiterStart
                  , delimiterFinish));
               // The first statement already ends with a space, so the line reads "...@'%' "
               // before the newline and delimiter.
               script.append(NEWLINE+delimiter+NEWLINE);                 
               script.append(
                  grantStatement(conn, login, newnode, delimiterStart
                  , delimiterFinish));
                 
            }        
         }
         else if (oldnode.position == 2) {
            // 2 to 0 is the same single revoke as 1 to 0, since the admin option is not
            // represented on this path.
            if (newnode.position == 0) {
               script.append(
                  revokeStatement(conn, login, newnode, delimiterStart
                  , delimiterFinish));
            }
            else if (newnode.position == 1) {
               // Same revoke, delimiter and grant sequence as 1 to 2 on this path.
               script.append(
                  revokeStatement(conn, login, newnode, delimiterStart
                  , delimiterFinish));
                 
               script.append(NEWLINE+delimiter+NEWLINE);                 
                 
               script.append(
                  grantStatement(conn, login, newnode, delimiterStart
                  , delimiterFinish));
                 
            }        
         }
      }

      // Example: old and new positions both 1, or any value outside 0..2, return "".
      return script.toString();
   }

   /**
    * Returns a PL/SQL block for the listed Oracle system privileges. It returns null for any other
    * type, and also for non-Oracle connections, because every branch tests conn.isOracle(). Type
    * matching is exact and case-sensitive.
    */
   private static StringBuffer systemGrantScript(
      ServerProfile conn, ColumnInfo node) {

      // Null tells grantStatement to fall back to a plain GRANT. Each matching branch replaces it
      // with a fresh buffer.
      StringBuffer script = null;
      // The queue privileges go through dbms_aqadm with quoted privilege names and end with COMMIT
      // inside the block. The other packages below get no COMMIT.
      if (conn.isOracle() && node.type.equals("ENQUEUE ANY QUEUE")) {
         // Each of the 19 branches builds the same shape: "BEGIN", one procedure call, an optional
         // COMMIT, then "END;".
         script = new StringBuffer();
         // BEGIN stands on its own line, so the call starts on the second line of the block.
         script.append("BEGIN"+NEWLINE);
         // Position 2 maps to admin_option=>TRUE. Every other position maps to FALSE.
         if (node.position == 2) {
            // The grantee is written as a quoted string literal, so delimiterStart and
            // delimiterFinish play no part here. node.label is inserted as it stands.
            script.append("dbms_aqadm.grant_system_privilege" +
               "(privilege=>'ENQUEUE_ANY', grantee=>'"+node.label+ 
                  "', admin_option=>TRUE);"+NEWLINE);
         }
         else {
            // Any position other than 2, including 0 and 1, lands here and passes FALSE.
            script.append("dbms_aqadm.grant_system_privilege" +
               "(privilege=>'ENQUEUE_ANY', grantee=>'"+node.label+ 
                  "', admin_option=>FALSE);"+NEWLINE);            
         }
         // The COMMIT sits inside the block, before END, so it runs as part of the same call.
         script.append("COMMIT;"+NEWLINE);
         // "END;" ends the block without a newline. transitionScript supplies the line break
         // before any delimiter.
         script.append("END;");
      }
      else if (conn.isOracle() && node.type.equals("DEQUEUE ANY QUEUE")) {
         // Same structure as the ENQUEUE branch. Only the quoted privilege name DEQUEUE_ANY
         // differs.
         script = new StringBuffer();
         script.append("BEGIN"+NEWLINE);
         if (node.position == 2) {
            script.append("dbms_aqadm.grant_system_privilege" +
               "(privilege=>'DEQUEUE_ANY', grantee=>'"+node.label+ 
                  "', admin_option=>TRUE);"+NEWLINE);
         }
         else {
            script.append("dbms_aqadm.grant_system_privilege" +
               "(privilege=>'DEQUEUE_ANY', grantee=>'"+node.label+ 
                  "', admin_option=>FALSE);"+NEWLINE);            
         }
         script.append("COMMIT;"+NEWLINE);
         script.append("END;");        
      }
      else if (conn.isOracle() && node.type.equals("MANAGE ANY QUEUE")) {
         // Third queue privilege, passed as the quoted name MANAGE_ANY.
         script = new StringBuffer();
         script.append("BEGIN"+NEWLINE);
         if (node.position == 2) {
            script.append("dbms_aqadm.grant_system_privilege" +
               "(privilege=>'MANAGE_ANY', grantee=>'"+node.label+ 
                  "', admin_option=>TRUE);"+NEWLINE);
         }
         else {
            script.append("dbms_aqadm.grant_system_privilege" +
               "(privilege=>'MANAGE_ANY', grantee=>'"+node.label+ 
                  "', admin_option=>FALSE);"+NEWLINE);              
         }
         script.append("COMMIT;"+NEWLINE);
         script.append("END;");
      }
      else if (conn.isOracle() && node.type.equals("ADMINISTER RESOURCE MANAGER")) {
         // Unlike the queue blocks, this block has no COMMIT line.
         script = new StringBuffer();
         script.append("BEGIN"+NEWLINE);
         if (node.position == 2) {
            // This package takes privilege_name and grantee_name. Named-parameter calls fail at
            // run time if these names do not match the package signature.
            script.append("dbms_resource_manager_privs.grant_system_privilege" +
               "(privilege_name=>'ADMINISTER_RESOURCE_MANAGER', grantee_name=>'"+ 
               node.label+"', admin_option=>TRUE);"+NEWLINE);
         }
         else {
            script.append("dbms_resource_manager_privs.grant_system_privilege" +
               "(privilege_name=>'ADMINISTER_RESOURCE_MANAGER', grantee_name=>'"+ 
               node.label+"', admin_option=>FALSE);"+NEWLINE);          
         }
         // The block closes right after the call, with no COMMIT.
         script.append("END;");
      }
      else if (conn.isOracle() && node.type.equals("ALTER ANY EVALUATION CONTEXT")) {
         // From here on, each of the 15 remaining branches calls DBMS_RULE_ADM with a package
         // constant. The constant for each ANY type is the type with spaces replaced by
         // underscores, e.g. "ALTER ANY EVALUATION CONTEXT" becomes ALTER_ANY_EVALUATION_CONTEXT.
         script = new StringBuffer();
         script.append("BEGIN"+NEWLINE);
         if (node.position == 2) {
            // DBMS_RULE_ADM takes the privilege as an unquoted package constant, and it names the
            // flag grant_option rather than admin_option.
            script.append("DBMS_RULE_ADM.GRANT_SYSTEM_PRIVILEGE" +
            "(privilege=> DBMS_RULE_ADM.ALTER_ANY_EVALUATION_CONTEXT, grantee=> '"+
            node.label+"', grant_option=> TRUE);"+NEWLINE);
         }
         else {
            // A position other than 2 passes grant_option FALSE.
            script.append("DBMS_RULE_ADM.GRANT_SYSTEM_PRIVILEGE" +
               "(privilege=> DBMS_RULE_ADM.ALTER_ANY_EVALUATION_CONTEXT, grantee=> '"+
                  node.label+"', grant_option=> FALSE);"+NEWLINE);             
         }
         // No DBMS_RULE_ADM block commits. Each ends at END; right after its call.
         script.append("END;");
      }
      else if (conn.isOracle() && node.type.equals("CREATE ANY EVALUATION CONTEXT")) {
         // The constant follows the type, so CREATE_ANY_EVALUATION_CONTEXT.
         script = new StringBuffer();
         script.append("BEGIN"+NEWLINE);
         if (node.position == 2) {
            script.append("DBMS_RULE_ADM.GRANT_SYSTEM_PRIVILEGE" +
               "(privilege=> DBMS_RULE_ADM.CREATE_ANY_EVALUATION_CONTEXT, grantee=> '"+
             node.label+"', grant_option=> TRUE);"+NEWLINE);
         }
         else {
            script.append("DBMS_RULE_ADM.GRANT_SYSTEM_PRIVILEGE" +
               "(privilege=> DBMS_RULE_ADM.CREATE_ANY_EVALUATION_CONTEXT, grantee=> '"+
             node.label+"', grant_option=> FALSE);"+NEWLINE);            
         }
         script.append("END;");
      }
      else if (conn.isOracle() && node.type.equals("CREATE EVALUATION CONTEXT")) {
         // The constant carries the _OBJ suffix instead of following the type.
         script = new StringBuffer();
         script.append("BEGIN"+NEWLINE);
         if (node.position == 2) {
            // The non-ANY create privileges use the *_OBJ constants, here
            // CREATE_EVALUATION_CONTEXT_OBJ.
            script.append("DBMS_RULE_ADM.GRANT_SYSTEM_PRIVILEGE" +
               "(privilege=> DBMS_RULE_ADM.CREATE_EVALUATION_CONTEXT_OBJ, grantee=> '"+
                  node.label+"', grant_option=> TRUE);"+NEWLINE);
         }
         else {
            script.append("DBMS_RULE_ADM.GRANT_SYSTEM_PRIVILEGE" +
               "(privilege=> DBMS_RULE_ADM.CREATE_EVALUATION_CONTEXT_OBJ, grantee=> '"+
                  node.label+"', grant_option=> FALSE);"+NEWLINE);             
         }
         script.append("END;");
      }
      else if (conn.isOracle() && node.type.equals("DROP ANY EVALUATION CONTEXT")) {
         // The constant is DROP_ANY_EVALUATION_CONTEXT.
         script = new StringBuffer();
         script.append("BEGIN"+NEWLINE);
         if (node.position == 2) {
            script.append("DBMS_RULE_ADM.GRANT_SYSTEM_PRIVILEGE" +
               "(privilege=> DBMS_RULE_ADM.DROP_ANY_EVALUATION_CONTEXT, grantee=> '"+
             node.label+"', grant_option=> TRUE);"+NEWLINE);
         }
         else {
            script.append("DBMS_RULE_ADM.GRANT_SYSTEM_PRIVILEGE" +
               "(privilege=> DBMS_RULE_ADM.DROP_ANY_EVALUATION_CONTEXT, grantee=> '"+
                  node.label+"', grant_option=> FALSE);"+NEWLINE);              
         }
         script.append("END;");
      }
      else if (conn.isOracle() && node.type.equals("EXECUTE ANY EVALUATION CONTEXT")) {
         // The last of the five evaluation-context types, with the constant
         // EXECUTE_ANY_EVALUATION_CONTEXT.
         script = new StringBuffer();
         script.append("BEGIN"+NEWLINE);
         if (node.position == 2) {
            script.append("DBMS_RULE_ADM.GRANT_SYSTEM_PRIVILEGE" +
               "(privilege=> DBMS_RULE_ADM.EXECUTE_ANY_EVALUATION_CONTEXT, grantee=> '"+
             node.label+"', grant_option=> TRUE);"+NEWLINE);
         }
         else {
            script.append("DBMS_RULE_ADM.GRANT_SYSTEM_PRIVILEGE" +
               "(privilege=> DBMS_RULE_ADM.EXECUTE_ANY_EVALUATION_CONTEXT, grantee=> '"+
                  node.label+"', grant_option=> FALSE);"+NEWLINE);             
         }
         script.append("END;");
      }
      else if (conn.isOracle() && node.type.equals("ALTER ANY RULE SET")) {
         // The rule-set group begins here and uses the same underscore naming for its ANY types.
         script = new StringBuffer();
         script.append("BEGIN"+NEWLINE);
         if (node.position == 2) {
            script.append("DBMS_RULE_ADM.GRANT_SYSTEM_PRIVILEGE" +
               "(privilege=> DBMS_RULE_ADM.ALTER_ANY_RULE_SET, grantee=> '"+
             node.label+"', grant_option=> TRUE);"+NEWLINE);
         }
         else {
            script.append("DBMS_RULE_ADM.GRANT_SYSTEM_PRIVILEGE" +
               "(privilege=> DBMS_RULE_ADM.ALTER_ANY_RULE_SET, grantee=> '"+
                   node.label+"', grant_option=> FALSE);"+NEWLINE);           
         }
         script.append("END;");
      }
      else if (conn.isOracle() && node.type.equals("CREATE ANY RULE SET")) {
         // equals() is exact, so this branch matches only "CREATE ANY RULE SET", never "CREATE ANY
         // RULE".
         script = new StringBuffer();
         script.append("BEGIN"+NEWLINE);
         if (node.position == 2) {
            script.append("DBMS_RULE_ADM.GRANT_SYSTEM_PRIVILEGE" +
               "(privilege=> DBMS_RULE_ADM.CREATE_ANY_RULE_SET, grantee=> '"+
                node.label+"', grant_option=> TRUE);"+NEWLINE);
         }
         else {
            script.append("DBMS_RULE_ADM.GRANT_SYSTEM_PRIVILEGE" +
               "(privilege=> DBMS_RULE_ADM.CREATE_ANY_RULE_SET, grantee=> '"+
                   node.label+"', grant_option=> FALSE);"+NEWLINE);            
         }
         script.append("END;");
      }
      else if (conn.isOracle() && node.type.equals("DROP ANY RULE SET")) {
         // The constant is DROP_ANY_RULE_SET.
         script = new StringBuffer();
         script.append("BEGIN"+NEWLINE);
         if (node.position == 2) {
            script.append("DBMS_RULE_ADM.GRANT_SYSTEM_PRIVILEGE" +
               "(privilege=> DBMS_RULE_ADM.DROP_ANY_RULE_SET, grantee=> '"+
                node.label+"', grant_option=> TRUE);"+NEWLINE);
         }
         else {
            script.append("DBMS_RULE_ADM.GRANT_SYSTEM_PRIVILEGE" +
               "(privilege=> DBMS_RULE_ADM.DROP_ANY_RULE_SET, grantee=> '"+
                   node.label+"', grant_option=> FALSE);"+NEWLINE);              
         }
         script.append("END;");
      }
      else if (conn.isOracle() && node.type.equals("EXECUTE ANY RULE SET")) {
         // The constant is EXECUTE_ANY_RULE_SET.
         script = new StringBuffer();
         script.append("BEGIN"+NEWLINE);
         if (node.position == 2) {
            script.append("DBMS_RULE_ADM.GRANT_SYSTEM_PRIVILEGE" +
               "(privilege=> DBMS_RULE_ADM.EXECUTE_ANY_RULE_SET, grantee=> '"+
                node.label+"', grant_option=> TRUE);"+NEWLINE);
         }
         else {
            script.append("DBMS_RULE_ADM.GRANT_SYSTEM_PRIVILEGE" +
               "(privilege=> DBMS_RULE_ADM.EXECUTE_ANY_RULE_SET, grantee=> '"+
                   node.label+"', grant_option=> FALSE);"+NEWLINE);            
         }
         script.append("END;");
      }
      else if (conn.isOracle() && node.type.equals("CREATE RULE SET")) {
         // As with the evaluation context, the non-ANY create type uses the _OBJ constant, here
         // CREATE_RULE_SET_OBJ.
         script = new StringBuffer();
         script.append("BEGIN"+NEWLINE);
         if (node.position == 2) {
            script.append("DBMS_RULE_ADM.GRANT_SYSTEM_PRIVILEGE" +
               "(privilege=> DBMS_RULE_ADM.CREATE_RULE_SET_OBJ, grantee=> '"+
               node.label+"', grant_option=> TRUE);"+NEWLINE);
         }
         else {
            script.append("DBMS_RULE_ADM.GRANT_SYSTEM_PRIVILEGE" +
               "(privilege=> DBMS_RULE_ADM.CREATE_RULE_SET_OBJ, grantee=> '"+
                  node.label+"', grant_option=> FALSE);"+NEWLINE);           
         }
         script.append("END;");
      }
      else if (conn.isOracle() && node.type.equals("ALTER ANY RULE")) {
         // The rule group begins here. Its types are prefixes of the rule-set ones, but exact
         // matching keeps them apart whatever the branch order.
         script = new StringBuffer();
         script.append("BEGIN"+NEWLINE);
         if (node.position == 2) {
            script.append("DBMS_RULE_ADM.GRANT_SYSTEM_PRIVILEGE" +
               "(privilege=> DBMS_RULE_ADM.ALTER_ANY_RULE, grantee=> '"+
             node.label+"', grant_option=> TRUE);"+NEWLINE);
         }
         else {
            script.append("DBMS_RULE_ADM.GRANT_SYSTEM_PRIVILEGE" +
               "(privilege=> DBMS_RULE_ADM.ALTER_ANY_RULE, grantee=> '"+
             node.label+"', grant_option=> FALSE);"+NEWLINE);  
         }
         script.append("END;");
      }
      else if (conn.isOracle() && node.type.equals("CREATE ANY RULE")) {
         // The constant is CREATE_ANY_RULE.
         script = new StringBuffer();
         script.append("BEGIN"+NEWLINE);
         if (node.position == 2) {
            script.append("DBMS_RULE_ADM.GRANT_SYSTEM_PRIVILEGE" +
               "(privilege=> DBMS_RULE_ADM.CREATE_ANY_RULE, grantee=> '"+
                node.label+"', grant_option=> TRUE);"+NEWLINE);
         }
         else {
            script.append("DBMS_RULE_ADM.GRANT_SYSTEM_PRIVILEGE" +
               "(privilege=> DBMS_RULE_ADM.CREATE_ANY_RULE, grantee=> '"+
                 node.label+"', grant_option=> FALSE);"+NEWLINE);    
         }
         script.append("END;");
      }
      else if (conn.isOracle() && node.type.equals("DROP ANY RULE")) {
         // The constant is DROP_ANY_RULE.
         script = new StringBuffer();
         script.append("BEGIN"+NEWLINE);
         if (node.position == 2) {
            script.append("DBMS_RULE_ADM.GRANT_SYSTEM_PRIVILEGE" +
               "(privilege=> DBMS_RULE_ADM.DROP_ANY_RULE, grantee=> '"+
                node.label+"', grant_option=> TRUE);"+NEWLINE);
         }
         else {
            script.append("DBMS_RULE_ADM.GRANT_SYSTEM_PRIVILEGE" +
               "(privilege=> DBMS_RULE_ADM.DROP_ANY_RULE, grantee=> '"+
                 node.label+"', grant_option=> FALSE);"+NEWLINE);    
         }
         script.append("END;");
      }
      else if (conn.isOracle() && node.type.equals("EXECUTE ANY RULE")) {
         // The constant is EXECUTE_ANY_RULE.
         script = new StringBuffer();
         script.append("BEGIN"+NEWLINE);
         if (node.position == 2) {
            script.append("DBMS_RULE_ADM.GRANT_SYSTEM_PRIVILEGE" +
               "(privilege=> DBMS_RULE_ADM.EXECUTE_ANY_RULE, grantee=> '"+
                node.label+"', grant_option=> TRUE);"+NEWLINE);
         }
         else {
            script.append("DBMS_RULE_ADM.GRANT_SYSTEM_PRIVILEGE" +
               "(privilege=> DBMS_RULE_ADM.EXECUTE_ANY_RULE, grantee=> '"+
                 node.label+"', grant_option=> FALSE);"+NEWLINE);     
         }
         script.append("END;");
      }
      else if (conn.isOracle() && node.type.equals("CREATE RULE")) {
         // The last type, using CREATE_RULE_OBJ like the other non-ANY create privileges.
         script = new StringBuffer();
         script.append("BEGIN"+NEWLINE);
         if (node.position == 2) {
            script.append("DBMS_RULE_ADM.GRANT_SYSTEM_PRIVILEGE" +
               "(privilege=> DBMS_RULE_ADM.CREATE_RULE_OBJ, grantee=> '"+
                node.label+"', grant_option=> TRUE);"+NEWLINE);
         }
         else {
            script.append("DBMS_RULE_ADM.GRANT_SYSTEM_PRIVILEGE" +
               "(privilege=> DBMS_RULE_ADM.CREATE_RULE_OBJ, grantee=> '"+
                node.label+"', grant_option=> FALSE);"+NEWLINE);
         }
         script.append("END;");        
      }

      // Null when no branch matched, whether because of the type or because isOracle() was false.
      return script;
   }
    
   /**
    * Revoke counterpart of systemGrantScript, covering the same set of types. It returns null for
    * anything else, which makes revokeStatement fall back to a plain REVOKE.
    */
   private static StringBuffer systemRevokeScript(
      ServerProfile conn, ColumnInfo node) {

      // Null here makes revokeStatement build a plain REVOKE instead.
      StringBuffer script = null;
      // There is no position check in any revoke branch, so the block is identical whether the
      // privilege held the admin option or not.
      if (conn.isOracle() && node.type.equals("ENQUEUE ANY QUEUE")) {
         script = new StringBuffer();
         script.append("BEGIN"+NEWLINE);
         // Revokes carry no option flag. The queue package still commits inside the block.
         script.append("dbms_aqadm.revoke_system_privilege" +
            "(privilege=>'ENQUEUE_ANY', grantee=>'"+ node.label+"');"+NEWLINE);
         // The queue revokes commit inside the block, like their grant counterparts.
         script.append("COMMIT;"+NEWLINE);
         script.append("END;");
      }
      else if (conn.isOracle() && node.type.equals("DEQUEUE ANY QUEUE")) {
         script = new StringBuffer();
         script.append("BEGIN"+NEWLINE);
         script.append("dbms_aqadm.revoke_system_privilege" +
            "(privilege=>'DEQUEUE_ANY', grantee=>'"+node.label+ "');"+NEWLINE);
         script.append("COMMIT;"+NEWLINE);
         script.append("END;");
      }
      else if (conn.isOracle() && node.type.equals("MANAGE ANY QUEUE")) {
         script = new StringBuffer();
         script.append("BEGIN"+NEWLINE);
         script.append("dbms_aqadm.revoke_system_privilege" +
            "(privilege=>'MANAGE_ANY', grantee=>'"+ node.label+"');"+NEWLINE);
         script.append("COMMIT;"+NEWLINE);
         script.append("END;");
      }
      else if (conn.isOracle() && node.type.equals("ADMINISTER RESOURCE MANAGER")) {
         // As on the grant side, the resource-manager block has no COMMIT line.
         script = new StringBuffer();
         script.append("BEGIN"+NEWLINE);
         // This package names the grantee parameter revokee_name on revoke.
         script.append("dbms_resource_manager_privs.revoke_system_privilege" +
             "(privilege_name=>'ADMINISTER_RESOURCE_MANAGER', revokee_name=>'"+ 
                node.label+"');"+NEWLINE);
         script.append("END;");
      }
      else if (conn.isOracle() && node.type.equals("ALTER ANY EVALUATION CONTEXT")) {
         // The rule-administration revokes use the same package constants as systemGrantScript, so
         // each revoke names the privilege its grant named.
         script = new StringBuffer();
         script.append("BEGIN"+NEWLINE);
         // DBMS_RULE_ADM names the parameter revokee on revoke.
         script.append("DBMS_RULE_ADM.REVOKE_SYSTEM_PRIVILEGE" +
             "(privilege=> DBMS_RULE_ADM.ALTER_ANY_EVALUATION_CONTEXT, revokee=> '"+
                node.label+"');"+NEWLINE);
         script.append("END;");
      }
      else if (conn.isOracle() && node.type.equals("CREATE ANY EVALUATION CONTEXT")) {
         script = new StringBuffer();
         script.append("BEGIN"+NEWLINE);
         script.append("DBMS_RULE_ADM.REVOKE_SYSTEM_PRIVILEGE" +
            "(privilege=> DBMS_RULE_ADM.CREATE_ANY_EVALUATION_CONTEXT, revokee=> '"+
                node.label+"');"+NEWLINE);
         script.append("END;");
      }
      else if (conn.isOracle() && node.type.equals("CREATE EVALUATION CONTEXT")) {
         script = new StringBuffer();
         // Same _OBJ constant as the matching grant branch.
         script.append("BEGIN"+NEWLINE);
         script.append("DBMS_RULE_ADM.REVOKE_SYSTEM_PRIVILEGE" +
            "(privilege=> DBMS_RULE_ADM.CREATE_EVALUATION_CONTEXT_OBJ, revokee=> '"+
                node.label+"');"+NEWLINE);
         script.append("END;");
      }
      else if (conn.isOracle() && node.type.equals("DROP ANY EVALUATION CONTEXT")) {
         script = new StringBuffer();
         script.append("BEGIN"+NEWLINE);
         script.append("DBMS_RULE_ADM.REVOKE_SYSTEM_PRIVILEGE" +
            "(privilege=> DBMS_RULE_ADM.DROP_ANY_EVALUATION_CONTEXT, revokee=> '"+
                node.label+"');"+NEWLINE);
         script.append("END;");
      }
      else if (conn.isOracle() && node.type.equals("EXECUTE ANY EVALUATION CONTEXT")) {
         script = new StringBuffer();
         script.append("BEGIN"+NEWLINE);
         script.append("DBMS_RULE_ADM.REVOKE_SYSTEM_PRIVILEGE" +
            "(privilege=> DBMS_RULE_ADM.EXECUTE_ANY_EVALUATION_CONTEXT, revokee=> '"+
                node.label+"');"+NEWLINE);
         script.append("END;");
      }
      else if (conn.isOracle() && node.type.equals("ALTER ANY RULE SET")) {
         // The rule-set revokes begin here.
         script = new StringBuffer();
         script.append("BEGIN"+NEWLINE);
         script.append("DBMS_RULE_ADM.REVOKE_SYSTEM_PRIVILEGE" +
            "(privilege=> DBMS_RULE_ADM.ALTER_ANY_RULE_SET, revokee=> '"+
                node.label+"');"+NEWLINE);
         script.append("END;");
      }
      else if (conn.isOracle() && node.type.equals("CREATE ANY RULE SET")) {
         script = new StringBuffer();
         // Exact matching again keeps "CREATE ANY RULE SET" apart from "CREATE ANY RULE".
         script.append("BEGIN"+NEWLINE);
         script.append("DBMS_RULE_ADM.REVOKE_SYSTEM_PRIVILEGE" +
            "(privilege=> DBMS_RULE_ADM.CREATE_ANY_RULE_SET, revokee=> '"+
                node.label+"');"+NEWLINE);
         script.append("END;");
      }
      else if (conn.isOracle() && node.type.equals("DROP ANY RULE SET")) {
         script = new StringBuffer();
         script.append("BEGIN"+NEWLINE);
         script.append("DBMS_RULE_ADM.REVOKE_SYSTEM_PRIVILEGE" +
            "(privilege=> DBMS_RULE_ADM.DROP_ANY_RULE_SET, revokee=> '"+
                node.label+"');"+NEWLINE);
         script.append("END;");
      }
      else if (conn.isOracle() && node.type.equals("EXECUTE ANY RULE SET")) {
         script = new StringBuffer();
         script.append("BEGIN"+NEWLINE);
         script.append("DBMS_RULE_ADM.REVOKE_SYSTEM_PRIVILEGE" +
            "(privilege=> DBMS_RULE_ADM.EXECUTE_ANY_RULE_SET, revokee=> '"+
                node.label+"');"+NEWLINE);
         script.append("END;");
      }
      else if (conn.isOracle() && node.type.equals("CREATE RULE SET")) {
         script = new StringBuffer();
         // CREATE_RULE_SET_OBJ, matching the grant side.
         script.append("BEGIN"+NEWLINE);
         script.append("DBMS_RULE_ADM.REVOKE_SYSTEM_PRIVILEGE" +
            "(privilege=> DBMS_RULE_ADM.CREATE_RULE_SET_OBJ, revokee=> '"+
                node.label+"');"+NEWLINE);
         script.append("END;");
      }
      else if (conn.isOracle() && node.type.equals("ALTER ANY RULE")) {
         script = new StringBuffer();
         // The rule revokes begin here and mirror the grant branches one for one.
         script.append("BEGIN"+NEWLINE);
         script.append("DBMS_RULE_ADM.REVOKE_SYSTEM_PRIVILEGE" +
            "(privilege=> DBMS_RULE_ADM.ALTER_ANY_RULE, revokee=> '"+
                node.label+"');"+NEWLINE);
         script.append("END;");
      }
      else if (conn.isOracle() && node.type.equals("CREATE ANY RULE")) {
         script = new StringBuffer();
         script.append("BEGIN"+NEWLINE);
         script.append("DBMS_RULE_ADM.REVOKE_SYSTEM_PRIVILEGE" +
            "(privilege=> DBMS_RULE_ADM.CREATE_ANY_RULE, revokee=> '"+
                node.label+"');"+NEWLINE);
         script.append("END;");
      }
      else if (conn.isOracle() && node.type.equals("DROP ANY RULE")) {
         script = new StringBuffer();
         script.append("BEGIN"+NEWLINE);
         script.append("DBMS_RULE_ADM.REVOKE_SYSTEM_PRIVILEGE" +
            "(privilege=> DBMS_RULE_ADM.DROP_ANY_RULE, revokee=> '"+
                node.label+"');"+NEWLINE);
         script.append("END;");
      }
      else if (conn.isOracle() && node.type.equals("EXECUTE ANY RULE")) {
         script = new StringBuffer();
         // The constant is EXECUTE_ANY_RULE.
         script.append("BEGIN"+NEWLINE);
         script.append("DBMS_RULE_ADM.REVOKE_SYSTEM_PRIVILEGE" +
            "(privilege=> DBMS_RULE_ADM.EXECUTE_ANY_RULE, revokee=> '"+
                node.label+"');"+NEWLINE);
         script.append("END;");
      }
      else if (conn.isOracle() && node.type.equals("CREATE RULE")) {
         script = new StringBuffer();
         // CREATE_RULE_OBJ, the last of the 19 types on both sides.
         script.append("BEGIN"+NEWLINE);
         script.append("DBMS_RULE_ADM.REVOKE_SYSTEM_PRIVILEGE" +
            "(privilege=> DBMS_RULE_ADM.CREATE_RULE_OBJ, revokee=> '"+
                node.label+"');"+NEWLINE);
         script.append("END;");
      }

      // A block for the 19 listed types, otherwise null.
      return script;
   }

   /**
    * Plain concatenation prefix + str + suffix, e.g. ("\"", "\"", "bob") gives "\"bob\"". A null
    * argument is appended as the text "null" by StringBuffer.
    */
   private static String wrapGrantee(String prefix, String suffix, String str) {

      // The parts are appended in the order prefix, str, suffix, and str is copied unchanged
      // between the delimiters.
      StringBuffer value = new StringBuffer();
      value.append(prefix);
      value.append(str);
      value.append(suffix);

      return value.toString();
   }
}
