/*
 * Builds SQL text to create, drop or alter a role, group or login, picking the dialect from flags
 * on the ServerProfile. Each static method tests the profile in a fixed order, and the first
 * matching branch alone decides the statements; buildAlterScript checks only database grants,
 * plain roles and connect grants. Statements are joined by a newline, the sqlEnd terminator and
 * another newline, and qf and qe are written before and after the names that get quoted. Object
 * privileges, role memberships and column grants come from PrivilegeScripts, RoleScriptBuilder and
 * SystemPrivilegeSqlBuilder and are appended in list order.
 */
package app.ui;

import java.util.ArrayList;

public final class RoleSqlBuilder {
   /**
    * Returns the statements that set up role as described, or an empty string when the profile has
    * no roles or matches no branch. Example with sqlEnd ";": a login r with an empty password and
    * neither dba nor resource set to Y gives "GRANT CONNECT TO r IDENTIFIED BY
    * '<password>'\n;\nGRANT GROUP TO r".
    */
   public static String buildCreateScript(ServerProfile connInfo, RoleInfo role,
                                          String sqlEnd, String qf, String qe) {
      StringBuffer sb = new StringBuffer();
      // Database-level authorities go into one GRANT ... ON DATABASE TO GROUP statement. bindAdd,
      // connect, createTab, createNotFenced, implicitSchema, dbadm and load are dereferenced
      // without a null check, so they must be set in this branch; only createExternalRoutine and
      // quiesceConnect may be null.
      if (connInfo.supportsDatabaseGrants()) {
         StringBuffer authorities = new StringBuffer();
         // db2 privileges
         if (role.bindAdd.equals("Y")) {
            // A comma goes in front of every entry except the first, so the list never starts or
            // ends with a separator.
            if (authorities.length() > 0) authorities.append(", ");
            authorities.append("BINDADD");
         }
         if (role.connect.equals("Y")) {
            if (authorities.length() > 0) authorities.append(", ");
            authorities.append("CONNECT");
         }
         if (role.createTab.equals("Y")) {
            if (authorities.length() > 0) authorities.append(", ");
            authorities.append("CREATETAB");
         }
         if (role.createNotFenced.equals("Y")) {
            if (authorities.length() > 0) authorities.append(", ");
            // The profile decides which spelling of the not-fenced authority is written.
            if (connInfo.supportsNotFencedKeyword)
               authorities.append("CREATE_NOT_FENCED");
            else
               authorities.append("CREATE_NOT_FENCED_ROUTINE");
         }
         if (role.implicitSchema.equals("Y")) {
            if (authorities.length() > 0) authorities.append(", ");
            authorities.append("IMPLICIT_SCHEMA");
         }
         if (role.dbadm.equals("Y")) {
            if (authorities.length() > 0) authorities.append(", ");
            authorities.append("DBADM");
         }
         if (role.load.equals("Y")) {
            if (authorities.length() > 0) authorities.append(", ");
            authorities.append("LOAD");
         }
         if (role.createExternalRoutine != null
             && role.createExternalRoutine.equals("Y")) {
            if (authorities.length() > 0) authorities.append(", ");
            authorities.append("CREATE_EXTERNAL_ROUTINE");
         }
         if (role.quiesceConnect != null
             && role.quiesceConnect.equals("Y")) {
            if (authorities.length() > 0) authorities.append(", ");
            authorities.append("QUIESCE_CONNECT");
         }
         // Example: bindAdd and load set to Y for group G gives "GRANT BINDADD, LOAD ON DATABASE
         // TO GROUP G", with the name not wrapped in qf and qe. When no flag is set, no statement
         // is written.
         if (authorities.length() > 0) {
            sb.append("GRANT "+authorities.toString()+
                      " ON DATABASE TO GROUP "+role.name);
         }
         // Each PrivilegeSet adds its own grant script after the database grant, in list order.
         ArrayList privs = role.privileges;
         if (privs != null) {
            for (int i = 0; i < privs.size(); i++) {
               PrivilegeSet ps = (PrivilegeSet) privs.get(i);
               // The separator is added only once the buffer already holds text, so the script
               // never begins with the terminator.
               if (sb.length() > 0) sb.append("\n"+sqlEnd+"\n");
               String sql = PrivilegeScripts.grantScript
                     (connInfo, ps, 1, sqlEnd, qf, qe, true);
               sb.append(sql);
            }
         }
      }
      else if (connInfo.hasNoRoles()) {
         // Profiles without roles produce an empty script.
         ;
      }
      else if (connInfo.supportsRoles() && !connInfo.isGroupRole()) {
         // Only this branch and the group branch wrap the name in qf and qe.
         sb.append("CREATE ROLE "+concatParts(qf, qe, role.name));
         // A null authType adds no identification clause, and so does any value other than NONE,
         // PASSWORD, GLOBAL or EXTERNAL.
         if (role.authType != null) {
            if (role.authType.equals("NONE"))
               sb.append(" NOT IDENTIFIED");
            else if (role.authType.equals("PASSWORD")) {
               sb.append(" IDENTIFIED BY ");
               // A null or empty password, or one equal to the literal checked here, is written as
               // the '<PASSWORD>' placeholder instead of as text.
               if (role.password == null || role.password.length() == 0
                   || role.password.equals("AqUa~`!@#^><"))
                  sb.append("'<PASSWORD>'");
               else {
                  // Any other password is written inside double quotes exactly as stored.
                  sb.append('"');
                  sb.append(role.password);
                  sb.append('"');
               }
            }
            else if (role.authType.equals("GLOBAL")) {
               sb.append(" IDENTIFIED GLOBALLY");
            }
            else if (role.authType.equals("EXTERNAL")) {
               sb.append(" IDENTIFIED EXTERNALLY");
            }
         }
         // Role memberships listed in objects are granted after the CREATE ROLE, one statement per
         // entry.
         if (role.objects != null) {
            ArrayList grants = role.objects;
            for (int i = 0; i < grants.size(); i++) {
               RoleMembership grant = (RoleMembership) grants.get(i);
               if (sb.length() > 0) sb.append("\n"+sqlEnd+"\n");
               sb.append(RoleScriptBuilder.grantRoleScript
                         (connInfo, grant, qf, qe));
            }
         }
         // Each column entry becomes a grant from SystemPrivilegeSqlBuilder, passed with null as
         // the second argument.
         if (role.columns != null) {
            ArrayList cols = role.columns;
            for (int i = 0; i < cols.size(); i++) {
               ColumnInfo column = (ColumnInfo) cols.get(i);
               if (sb.length() > 0) sb.append("\n"+sqlEnd+"\n");
               sb.append(SystemPrivilegeSqlBuilder.grantStatement
                         (connInfo, null, column, qf, qe));
            }
         }
      }
      else if (connInfo.supportsServerRoles()) {
         // Server roles get a bare CREATE SERVERROLE with the unquoted name and nothing else.
         sb.append("CREATE SERVERROLE "+role.name);
      }
      else if (connInfo.usesConnectGrants) {
         // Connect-grant dialects create the login by granting CONNECT with a password. The
         // password goes in single quotes after SqlQuoting.escape with the quote character, and
         // the placeholder here is the lower-case '<password>'.
         sb.append("GRANT CONNECT TO "+role.name+" IDENTIFIED BY ");
         if (role.password == null || role.password.length() == 0
             || role.password.equals("AqUa~`!@#^><"))
            sb.append("'<password>'");
         else
            sb.append("'"+SqlQuoting.escape(role.password, '\'')+"'");
         // No length check is needed, because GRANT CONNECT always precedes GRANT GROUP.
         sb.append("\n"+sqlEnd+"\n");
         sb.append("GRANT GROUP TO "+role.name);
         // dba and resource are null-checked here, so a missing flag simply skips that grant.
         if (role.dba != null && role.dba.equals("Y")) {
            sb.append("\n"+sqlEnd+"\n");
            sb.append("GRANT DBA TO "+role.name);
         }
         if (role.resource != null && role.resource.equals("Y")) {
            sb.append("\n"+sqlEnd+"\n");
            sb.append("GRANT RESOURCE TO "+role.name);
         }
         if (role.objects != null) {
            ArrayList grants = role.objects;
            for (int i = 0; i < grants.size(); i++) {
               RoleMembership grant = (RoleMembership) grants.get(i);
               if (sb.length() > 0) sb.append("\n"+sqlEnd+"\n");
               sb.append(RoleScriptBuilder.grantRoleScript
                         (connInfo, grant, qf, qe));
            }
         }
      }
      else if (connInfo.usesGroups || connInfo.isGroupRole()) {
         // Groups are named inside qf and qe, and a non-empty sysId adds a WITH SYSID clause.
         // Example: name g, sysId 100, with qf and qe empty, gives "CREATE GROUP g WITH SYSID 100
         // ", trailing space included.
         sb.append("CREATE GROUP ");
         sb.append(qf);
         sb.append(role.name);
         sb.append(qe);
         if (role.sysId != null && role.sysId.length() > 0) {
            sb.append(" WITH ");
            sb.append("SYSID ");
            sb.append(role.sysId);
            sb.append(" ");
         }
         // Object privileges follow the CREATE GROUP, and role memberships come last.
         ArrayList privs = role.privileges;
         if (privs != null) {
            for (int i = 0; i < privs.size(); i++) {
               PrivilegeSet ps = (PrivilegeSet) privs.get(i);
               if (sb.length() > 0) sb.append("\n"+sqlEnd+"\n");
               String sql = PrivilegeScripts.grantScript
                     (connInfo, ps, 1, sqlEnd, qf, qe, true);
               sb.append(sql);
            }
         }
         if (role.objects != null) {
            ArrayList grants = role.objects;
            for (int i = 0; i < grants.size(); i++) {
               RoleMembership grant = (RoleMembership) grants.get(i);
               if (sb.length() > 0) sb.append("\n"+sqlEnd+"\n");
               sb.append(RoleScriptBuilder.grantRoleScript
                         (connInfo, grant, qf, qe));
            }
         }
      }
      return sb.toString();
   }

   /**
    * Returns statements that remove the role, revoking what the create script grants before
    * dropping it where the dialect has a drop statement. The branch order matches
    * buildCreateScript.
    */
   public static String buildDropScript(ServerProfile connInfo, RoleInfo role,
                                        String sqlEnd, String qf, String qe) {
      StringBuffer sb = new StringBuffer();
      if (connInfo.supportsDatabaseGrants()) {
         // The authority list is built in a different order than in the create script, starting
         // with DBADM and moving CONNECT near the end. The same seven flags must be non-null here.
         StringBuffer authorities = new StringBuffer();

         // In this branch object privileges are revoked first and the database authorities last.
         ArrayList privs = role.privileges;
         if (privs != null) {
            for (int i = 0; i < privs.size(); i++) {
               PrivilegeSet ps = (PrivilegeSet) privs.get(i);
               if (sb.length() > 0) sb.append("\n"+sqlEnd+"\n");
               String sql = PrivilegeScripts.revokeScript
                     (connInfo, ps, 1, qf, qe, true);
               sb.append(sql);
            }
         }
         // db2 privileges
         if (role.dbadm.equals("Y")) {
            if (authorities.length() > 0) authorities.append(", ");
            authorities.append("DBADM");
         }
         if (role.bindAdd.equals("Y")) {
            if (authorities.length() > 0) authorities.append(", ");
            authorities.append("BINDADD");
         }
         if (role.createTab.equals("Y")) {
            if (authorities.length() > 0) authorities.append(", ");
            authorities.append("CREATETAB");
         }
         if (role.createNotFenced.equals("Y")) {
            if (authorities.length() > 0) authorities.append(", ");
            if (connInfo.supportsNotFencedKeyword)
               authorities.append("CREATE_NOT_FENCED");
            else
               authorities.append("CREATE_NOT_FENCED_ROUTINE");
         }
         if (role.implicitSchema.equals("Y")) {
            if (authorities.length() > 0) authorities.append(", ");
            authorities.append("IMPLICIT_SCHEMA");
         }
         if (role.load.equals("Y")) {
            if (authorities.length() > 0) authorities.append(", ");
            authorities.append("LOAD");
         }
         if (role.connect.equals("Y")) {
            if (authorities.length() > 0) authorities.append(", ");
            authorities.append("CONNECT");
         }
         if (role.createExternalRoutine != null
             && role.createExternalRoutine.equals("Y")) {
            if (authorities.length() > 0) authorities.append(", ");
            authorities.append("CREATE_EXTERNAL_ROUTINE");
         }
         if (role.quiesceConnect != null
             && role.quiesceConnect.equals("Y")) {
            if (authorities.length() > 0) authorities.append(", ");
            authorities.append("QUIESCE_CONNECT");
         }
         // The terminator separates the two parts only when both produced text; with no privileges
         // the REVOKE starts the script.
         if (sb.length() > 0 && authorities.length() > 0) {
            sb.append("\n"+sqlEnd+"\n");
         }
         if (authorities.length() > 0) {
            sb.append("REVOKE "+authorities.toString()+
                      " ON DATABASE FROM GROUP ");
            // The name is appended without qf and qe, as in the matching GRANT.
            sb.append(role.name);
         }
      }
      else if (connInfo.hasNoRoles()) {
         ;
      }
      else if (connInfo.supportsRoles() && !connInfo.isGroupRole()) {
         // For plain roles only DROP ROLE is written; memberships and privileges are not revoked
         // first.
         sb.append("DROP ROLE "+concatParts(qf, qe, role.name));
      }
      else if (connInfo.supportsServerRoles()) {
         // Server roles produce an empty drop script.
         ;
      }
      else if (connInfo.usesConnectGrants) {
         // revoke all grants for this user first
         // and then the role itself
         if (role.objects != null) {
            // Memberships are revoked one by one before the login's own rights.
            ArrayList grants = role.objects;
            for (int i = 0; i < grants.size(); i++) {
               RoleMembership grant = (RoleMembership) grants.get(i);
               if (sb.length() > 0) sb.append("\n"+sqlEnd+"\n");
               sb.append(RoleScriptBuilder.revokeRoleScript
                         (connInfo, grant, qf, qe));
            }
         }
         // RESOURCE
         if (role.resource.equals("Y")) {
            // Unlike the create path, resource and dba are compared here without a null check, so
            // both must be set.
            if (sb.length() > 0) sb.append("\n"+sqlEnd+"\n");
            sb.append("REVOKE RESOURCE FROM "+role.name);
         }
         // DBA
         if (role.dba.equals("Y")) {
            if (sb.length() > 0) sb.append("\n"+sqlEnd+"\n");
            sb.append("REVOKE DBA FROM "+role.name);
         }
         // REVOKE CONNECT is always written last, so this branch never returns an empty string.
         // Example: resource Y, dba N, no objects and sqlEnd ";" give "REVOKE RESOURCE FROM
         // r\n;\nREVOKE CONNECT FROM r".
         if (sb.length() > 0) sb.append("\n"+sqlEnd+"\n");
         sb.append("REVOKE CONNECT FROM "+role.name);
      }
      else if (connInfo.usesGroups || connInfo.isGroupRole()) {
         ArrayList privs = role.privileges;
         if (privs != null) {
            for (int i = 0; i < privs.size(); i++) {
               PrivilegeSet ps = (PrivilegeSet) privs.get(i);
               if (sb.length() > 0) sb.append("\n"+sqlEnd+"\n");
               String sql = PrivilegeScripts.revokeScript
                     (connInfo, ps, 1, qf, qe, true);
               sb.append(sql);
            }
         }
         // DROP GROUP is always the last statement, after every privilege has been revoked.
         if (sb.length() > 0) sb.append("\n"+sqlEnd+"\n");
         sb.append("DROP GROUP ");
         sb.append(qf);
         sb.append(role.name);
         sb.append(qe);
      }
      return sb.toString();
   }

   /**
    * A null current yields "". Grants go for flags that are on only in wanted, revokes for flags
    * that are on only in current. Example: current has LOAD and wanted has CONNECT, giving GRANT
    * CONNECT then REVOKE LOAD.
    */
   public static String buildAlterScript(ServerProfile connInfo, RoleInfo current,
                                         RoleInfo wanted, String sqlEnd, String qf, String qe) {
      if (current == null) return "";

      StringBuffer sb = new StringBuffer();
      // The flags are read in two passes. The first collects the authorities to grant into one
      // GRANT; after the buffer is reset, the second collects those to revoke into one REVOKE.
      // Both statements use wanted.name, unquoted.
      if (connInfo.supportsDatabaseGrants()) {
         StringBuffer authorities = new StringBuffer();
         // db2 privileges
         if (wanted.dbadm.equals("Y") && !current.dbadm.equals("Y")) {
            if (authorities.length() > 0) authorities.append(", ");
            authorities.append("DBADM");
         }
         if (wanted.bindAdd.equals("Y") && !current.bindAdd.equals("Y")) {
            if (authorities.length() > 0) authorities.append(", ");
            authorities.append("BINDADD");
         }
         if (wanted.createTab.equals("Y") && !current.createTab.equals("Y")) {
            if (authorities.length() > 0) authorities.append(", ");
            authorities.append("CREATETAB");
         }
         if (wanted.createNotFenced.equals("Y") && !current.createNotFenced.equals("Y")) {
            if (authorities.length() > 0) authorities.append(", ");
            if (connInfo.supportsNotFencedKeyword)
               authorities.append("CREATE_NOT_FENCED");
            else
               authorities.append("CREATE_NOT_FENCED_ROUTINE");
         }
         if (wanted.implicitSchema.equals("Y") && !current.implicitSchema.equals("Y")) {
            if (authorities.length() > 0) authorities.append(", ");
            authorities.append("IMPLICIT_SCHEMA");
         }
         if (wanted.load.equals("Y") && !current.load.equals("Y")) {
            if (authorities.length() > 0) authorities.append(", ");
            authorities.append("LOAD");
         }
         if (wanted.connect.equals("Y") && !current.connect.equals("Y")) {
            if (authorities.length() > 0) authorities.append(", ");
            authorities.append("CONNECT");
         }
         // Only the current side is null-checked; wanted's fields are dereferenced directly.
         if (wanted.createExternalRoutine.equals("Y")
             && current.createExternalRoutine != null && !current.createExternalRoutine.equals("Y")) {
            if (authorities.length() > 0) authorities.append(", ");
            authorities.append("CREATE_EXTERNAL_ROUTINE");
         }
         if (wanted.quiesceConnect.equals("Y")
             && current.quiesceConnect != null && !current.quiesceConnect.equals("Y")) {
            if (authorities.length() > 0) authorities.append(", ");
            authorities.append("QUIESCE_CONNECT");
         }
         if (authorities.length() > 0) {
            sb.append("GRANT "+authorities.toString()+
                      " ON DATABASE TO GROUP ");
            sb.append(wanted.name);
         }
         // A fresh buffer keeps the granted names out of the revoke list.
         authorities = new StringBuffer();
         // db2 privileges
         if (!wanted.dbadm.equals("Y") && current.dbadm.equals("Y")) {
            if (authorities.length() > 0) authorities.append(", ");
            authorities.append("DBADM");
         }
         if (!wanted.bindAdd.equals("Y") && current.bindAdd.equals("Y")) {
            if (authorities.length() > 0) authorities.append(", ");
            authorities.append("BINDADD");
         }
         if (!wanted.createTab.equals("Y") && current.createTab.equals("Y")) {
            if (authorities.length() > 0) authorities.append(", ");
            authorities.append("CREATETAB");
         }
         if (!wanted.createNotFenced.equals("Y") && current.createNotFenced.equals("Y")) {
            if (authorities.length() > 0) authorities.append(", ");
            if (connInfo.supportsNotFencedKeyword)
               authorities.append("CREATE_NOT_FENCED");
            else
               authorities.append("CREATE_NOT_FENCED_ROUTINE");
         }
         if (!wanted.implicitSchema.equals("Y") && current.implicitSchema.equals("Y")) {
            if (authorities.length() > 0) authorities.append(", ");
            authorities.append("IMPLICIT_SCHEMA");
         }
         if (!wanted.load.equals("Y") && current.load.equals("Y")) {
            if (authorities.length() > 0) authorities.append(", ");
            authorities.append("LOAD");
         }
         if (!wanted.connect.equals("Y") && current.connect.equals("Y")) {
            if (authorities.length() > 0) authorities.append(", ");
            authorities.append("CONNECT");
         }
         if (!wanted.createExternalRoutine.equals("Y")
             && current.createExternalRoutine != null && current.createExternalRoutine.equals("Y")) {
            if (authorities.length() > 0) authorities.append(", ");
            authorities.append("CREATE_EXTERNAL_ROUTINE");
         }
         if (!wanted.quiesceConnect.equals("Y")
             && current.quiesceConnect != null && current.quiesceConnect.equals("Y")) {
            if (authorities.length() > 0) authorities.append(", ");
            authorities.append("QUIESCE_CONNECT");
         }
         if (authorities.length() > 0) {
            // The separator goes before the REVOKE only when a GRANT precedes it.
            if (sb.length() > 0) sb.append("\n"+sqlEnd+"\n");
            sb.append("REVOKE "+authorities.toString()+
                      " ON DATABASE FROM GROUP ");
            sb.append(wanted.name);
         }
      }
      else if (connInfo.supportsRoles() && !connInfo.isGroupRole()) {
         // check difference between roles
         boolean passwordChanged = false;
         // A change is found when the auth type differs, or when both are PASSWORD and the text
         // differs. current.authType must be non-null.
         if (!current.authType.equals(wanted.authType))
            passwordChanged = true;
         else if (wanted.authType.equals("PASSWORD") &&
                  !wanted.password.equals(current.password))
            passwordChanged = true;
         // The statement is ALTER ROLE with the quoted name, followed by one clause. If the auth
         // type changed, the clause comes from wanted's type; if only the password text changed,
         // it is IDENTIFIED BY. When neither differs, this branch writes nothing.
         if (passwordChanged) {
            sb.append("ALTER ROLE "+concatParts(qf, qe, wanted.name)+" ");
            if (!current.authType.equals(wanted.authType)) {
               if (wanted.authType.equals("NONE"))
                  sb.append("NOT IDENTIFIED");
               else if (wanted.authType.equals("PASSWORD")) {
                  sb.append("IDENTIFIED BY ");
                  // Here only a null or empty password becomes the placeholder; any other value is
                  // written in double quotes as stored.
                  if (wanted.password == null || wanted.password.length() == 0)
                     sb.append("'<PASSWORD>'");
                  else {
                     sb.append('"');
                     sb.append(wanted.password);
                     sb.append('"');
                  }
               }
               else if (wanted.authType.equals("GLOBAL"))
                  sb.append("IDENTIFIED GLOBALLY");
               else if (wanted.authType.equals("EXTERNAL"))
                  sb.append("IDENTIFIED EXTERNALLY");
            }
            else if (wanted.authType.equals("PASSWORD")) {
               // An unchanged auth type reaching this point means a new password under PASSWORD,
               // so only IDENTIFIED BY is written.
               sb.append("IDENTIFIED BY ");
               if (wanted.password == null || wanted.password.length() == 0)
                  sb.append("'<PASSWORD>'");
               else {
                  sb.append('"');
                  sb.append(wanted.password);
                  sb.append('"');
               }
            }
         }
      }
      else if (connInfo.usesConnectGrants) {
         // needsDelim records whether a statement has been written, so the terminator is placed
         // only between statements.
         boolean needsDelim = false;
         if (wanted.dba != null && wanted.dba.equals("Y")) {
            // A grant is made only when current has no DBA flag or it is exactly N, and a revoke
            // only when current is Y and wanted is not. Example: wanted Y with current N gives
            // GRANT DBA, and wanted N with current Y gives REVOKE DBA.
            if (current.dba == null || current.dba.equals("N")) {
               sb.append("GRANT DBA TO "+current.name);
               needsDelim = true;
            }
         }
         else if (current.dba != null && current.dba.equals("Y")) {
            sb.append("REVOKE DBA FROM "+current.name);
            needsDelim = true;
         }
         // RESOURCE follows the same grant and revoke rules as DBA.
         if (wanted.resource != null && wanted.resource.equals("Y")) {
            if (current.resource == null || current.resource.equals("N")) {
               if (needsDelim) sb.append("\n"+sqlEnd+"\n");
               sb.append("GRANT RESOURCE TO "+current.name);
               needsDelim = true;
            }
         }
         else if (current.resource != null && current.resource.equals("Y")) {
            if (needsDelim) sb.append("\n"+sqlEnd+"\n");
            sb.append("REVOKE RESOURCE FROM "+current.name);
            needsDelim = true;
         }
         // current.password must be non-null. A changed password is re-sent through
         // GRANT CONNECT ... IDENTIFIED BY.
         if (!current.password.equals(wanted.password)) {
            if (needsDelim) sb.append("\n"+sqlEnd+"\n");
            // The CONNECT grant names wanted.name, while the DBA and RESOURCE statements above
            // name current.name. Example: wanted dba Y, current dba N, differing passwords and
            // sqlEnd ";" give "GRANT DBA TO c\n;\nGRANT CONNECT TO w IDENTIFIED BY '...'".
            sb.append("GRANT CONNECT TO "+wanted.name+" IDENTIFIED BY ");
            sb.append("'"+SqlQuoting.escape(wanted.password, '\'')+"'");
         }
      }
      // Profiles that match none of the three branches get an empty string.
      return sb.toString();
   }

   /**
    * Wraps idname in the given prefix and suffix. For example, qf and qe both set to a double
    * quote around r1 give "r1" in double quotes.
    */
   private static String concatParts(String qf, String qe, String idname) {
      StringBuffer sb = new StringBuffer();
      sb.append(qf);
      sb.append(idname);
      sb.append(qe);
      return sb.toString();
   }
}
