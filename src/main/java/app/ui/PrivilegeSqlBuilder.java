package app.ui;

import java.util.ArrayList;

/**
 * Builds create, drop and alter SQL scripts for a role or group. The first matching connection
 * capability picks the dialect, and statements are joined by a newline, sqlEnd and a newline, so
 * the script never starts with a separator.
 */
public final class PrivilegeSqlBuilder {
   /**
    * Branch order matters: the database grant check runs before the role checks. If no branch
    * matches, or the connection has no roles, the result is an empty string.
    */
   public static String buildCreateScript(ConnectionInfo2 c, RoleInfo id,
                                          String sqlEnd, String qf, String qe) {
      StringBuffer sb = new StringBuffer();
      if (c.supportsDatabaseGrants()) {
         StringBuffer authorities = new StringBuffer();
         // db2 privileges
         if (id.bindAdd.equals("Y")) {
            // A comma goes only before items after the first, so CONNECT plus LOAD gives "CONNECT,
            // LOAD".
            if (authorities.length() > 0) authorities.append(", ");
            authorities.append("BINDADD");
         }
         if (id.connect.equals("Y")) {
            if (authorities.length() > 0) authorities.append(", ");
            authorities.append("CONNECT");
         }
         if (id.createTab.equals("Y")) {
            if (authorities.length() > 0) authorities.append(", ");
            authorities.append("CREATETAB");
         }
         if (id.createNotFenced.equals("Y")) {
            if (authorities.length() > 0) authorities.append(", ");
            // The connection decides which spelling of the not-fenced privilege its dialect
            // accepts.
            if (c.supportsNotFencedKeyword)
               authorities.append("CREATE_NOT_FENCED");
            else
               authorities.append("CREATE_NOT_FENCED_ROUTINE");
         }
         if (id.implicitSchema.equals("Y")) {
            if (authorities.length() > 0) authorities.append(", ");
            authorities.append("IMPLICIT_SCHEMA");
         }
         if (id.dbadm.equals("Y")) {
            if (authorities.length() > 0) authorities.append(", ");
            authorities.append("DBADM");
         }
         if (id.load.equals("Y")) {
            if (authorities.length() > 0) authorities.append(", ");
            authorities.append("LOAD");
         }
         // Only these two flags are checked for null; the flags above are dereferenced directly
         // and must be non-null.
         if (id.createExternalRoutine != null
             && id.createExternalRoutine.equals("Y")) {
            if (authorities.length() > 0) authorities.append(", ");
            authorities.append("CREATE_EXTERNAL_ROUTINE");
         }
         if (id.quiesceConnect != null
             && id.quiesceConnect.equals("Y")) {
            if (authorities.length() > 0) authorities.append(", ");
            authorities.append("QUIESCE_CONNECT");
         }
         // Nothing is emitted when no database flag is "Y", so the GRANT never has an empty
         // privilege list.
         if (authorities.length() > 0) {
            sb.append("GRANT "+authorities.toString()+
                      " ON DATABASE TO GROUP "+id.name);
         }
         // Object privilege scripts follow the database grant and are appended after it.
         ArrayList privs = id.privileges;
         if (privs != null) {
            for (int i = 0; i < privs.size(); i++) {
               PrivilegeSet ps = (PrivilegeSet) privs.get(i);
               // The separator is added only when something precedes it, so the first script can
               // start at position 0 when no database grant was written.
               if (sb.length() > 0) sb.append("\n"+sqlEnd+"\n");
               String sql = PrivilegeScripts.grantScript
                     (c, ps, 1, sqlEnd, qf, qe, true);
               sb.append(sql);
            }
         }
      }
      else if (c.hasNoRoles()) {
         // This branch deliberately emits nothing.
         ;
      }
      else if (c.supportsRoles() && !c.isGroupRole()) {
         // The role name is wrapped in qf and qe.
         sb.append("CREATE ROLE "+concatParts(qf, qe, id.name));
         if (id.authType != null) {
            if (id.authType.equals("NONE"))
               sb.append(" NOT IDENTIFIED");
            else if (id.authType.equals("PASSWORD")) {
               sb.append(" IDENTIFIED BY ");
               // Null, an empty password or that exact fixed string all produce a placeholder
               // instead of a real value.
               if (id.password == null || id.password.length() == 0
                   || id.password.equals("AqUa~`!@#^><"))
                  sb.append("'<PASSWORD>'");
               else {
                  sb.append('"');
                  sb.append(id.password);
                  sb.append('"');
               }
            }
            else if (id.authType.equals("GLOBAL")) {
               sb.append(" IDENTIFIED GLOBALLY");
            }
            else if (id.authType.equals("EXTERNAL")) {
               sb.append(" IDENTIFIED EXTERNALLY");
            }
         }
         if (id.objects != null) {
            ArrayList grants = id.objects;
            for (int i = 0; i < grants.size(); i++) {
               ObjectRef grant = (ObjectRef) grants.get(i);
               // CREATE ROLE is already in the buffer, so every grant in this branch gets a
               // separator.
               if (sb.length() > 0) sb.append("\n"+sqlEnd+"\n");
               sb.append(RoleScriptBuilder.grantRoleScript
                         (c, grant, qf, qe));
            }
         }
         if (id.columns != null) {
            ArrayList cols = id.columns;
            for (int i = 0; i < cols.size(); i++) {
               ColumnInfo column = (ColumnInfo) cols.get(i);
               if (sb.length() > 0) sb.append("\n"+sqlEnd+"\n");
               sb.append(PrivilegeSqlBuilder2.grantStatement
                         (c, null, column, qf, qe));
            }
         }
      }
      else if (c.supportsServerRoles()) {
         sb.append("CREATE SERVERROLE "+id.name);
      }
      else if (c.usesConnectGrants) {
         sb.append("GRANT CONNECT TO "+id.name+" IDENTIFIED BY ");
         // Same placeholder rule as the role branch; a real password goes through
         // SqlQuoting.escape with the single quote.
         if (id.password == null || id.password.length() == 0
             || id.password.equals("AqUa~`!@#^><"))
            sb.append("'<password>'");
         else
            sb.append("'"+SqlQuoting.escape(id.password, '\'')+"'");
         // GRANT GROUP is always written after GRANT CONNECT.
         sb.append("\n"+sqlEnd+"\n");
         sb.append("GRANT GROUP TO "+id.name);
         // dba and resource may be null here; null counts as not granted.
         if (id.dba != null && id.dba.equals("Y")) {
            sb.append("\n"+sqlEnd+"\n");
            sb.append("GRANT DBA TO "+id.name);
         }
         if (id.resource != null && id.resource.equals("Y")) {
            sb.append("\n"+sqlEnd+"\n");
            sb.append("GRANT RESOURCE TO "+id.name);
         }
         if (id.objects != null) {
            ArrayList grants = id.objects;
            for (int i = 0; i < grants.size(); i++) {
               ObjectRef grant = (ObjectRef) grants.get(i);
               if (sb.length() > 0) sb.append("\n"+sqlEnd+"\n");
               sb.append(RoleScriptBuilder.grantRoleScript
                         (c, grant, qf, qe));
            }
         }
      }
      else if (c.usesGroups || c.isGroupRole()) {
         sb.append("CREATE GROUP ");
         sb.append(qf);
         sb.append(id.name);
         sb.append(qe);
         // The SYSID clause is written only for a non-empty sysId.
         if (id.sysId != null && id.sysId.length() > 0) {
            sb.append(" WITH ");
            sb.append("SYSID ");
            sb.append(id.sysId);
            sb.append(" ");
         }
         ArrayList privs = id.privileges;
         if (privs != null) {
            for (int i = 0; i < privs.size(); i++) {
               PrivilegeSet ps = (PrivilegeSet) privs.get(i);
               if (sb.length() > 0) sb.append("\n"+sqlEnd+"\n");
               String sql = PrivilegeScripts.grantScript
                     (c, ps, 1, sqlEnd, qf, qe, true);
               sb.append(sql);
            }
         }
         if (id.objects != null) {
            ArrayList grants = id.objects;
            for (int i = 0; i < grants.size(); i++) {
               ObjectRef grant = (ObjectRef) grants.get(i);
               if (sb.length() > 0) sb.append("\n"+sqlEnd+"\n");
               sb.append(RoleScriptBuilder.grantRoleScript
                         (c, grant, qf, qe));
            }
         }
      }
      return sb.toString();
   }

   /**
    * Object privileges are revoked before the database-level REVOKE, and groups are dropped last,
    * after their privileges.
    */
   public static String buildDropScript(ConnectionInfo2 c, RoleInfo id,
                                        String sqlEnd, String qf, String qe) {
      StringBuffer sb = new StringBuffer();
      if (c.supportsDatabaseGrants()) {
         StringBuffer authorities = new StringBuffer();

         ArrayList privs = id.privileges;
         if (privs != null) {
            for (int i = 0; i < privs.size(); i++) {
               PrivilegeSet ps = (PrivilegeSet) privs.get(i);
               if (sb.length() > 0) sb.append("\n"+sqlEnd+"\n");
               String sql = PrivilegeScripts.revokeScript
                     (c, ps, 1, qf, qe, true);
               sb.append(sql);
            }
         }
         // db2 privileges
         if (id.dbadm.equals("Y")) {
            if (authorities.length() > 0) authorities.append(", ");
            authorities.append("DBADM");
         }
         if (id.bindAdd.equals("Y")) {
            if (authorities.length() > 0) authorities.append(", ");
            authorities.append("BINDADD");
         }
         if (id.createTab.equals("Y")) {
            if (authorities.length() > 0) authorities.append(", ");
            authorities.append("CREATETAB");
         }
         if (id.createNotFenced.equals("Y")) {
            if (authorities.length() > 0) authorities.append(", ");
            if (c.supportsNotFencedKeyword)
               authorities.append("CREATE_NOT_FENCED");
            else
               authorities.append("CREATE_NOT_FENCED_ROUTINE");
         }
         if (id.implicitSchema.equals("Y")) {
            if (authorities.length() > 0) authorities.append(", ");
            authorities.append("IMPLICIT_SCHEMA");
         }
         if (id.load.equals("Y")) {
            if (authorities.length() > 0) authorities.append(", ");
            authorities.append("LOAD");
         }
         if (id.connect.equals("Y")) {
            if (authorities.length() > 0) authorities.append(", ");
            authorities.append("CONNECT");
         }
         if (id.createExternalRoutine != null
             && id.createExternalRoutine.equals("Y")) {
            if (authorities.length() > 0) authorities.append(", ");
            authorities.append("CREATE_EXTERNAL_ROUTINE");
         }
         if (id.quiesceConnect != null
             && id.quiesceConnect.equals("Y")) {
            if (authorities.length() > 0) authorities.append(", ");
            authorities.append("QUIESCE_CONNECT");
         }
         // This separator divides the earlier revoke scripts from the database REVOKE.
         if (sb.length() > 0 && authorities.length() > 0) {
            sb.append("\n"+sqlEnd+"\n");
         }
         if (authorities.length() > 0) {
            sb.append("REVOKE "+authorities.toString()+
                      " ON DATABASE FROM GROUP ");
            sb.append(id.name);
         }
      }
      else if (c.hasNoRoles()) {
         ;
      }
      else if (c.supportsRoles() && !c.isGroupRole()) {
         sb.append("DROP ROLE "+concatParts(qf, qe, id.name));
      }
      else if (c.supportsServerRoles()) {
         // Server roles produce no drop statement.
         ;
      }
      else if (c.usesConnectGrants) {
         // revoke all grants for this user first
         // and then the role itself
         if (id.objects != null) {
            ArrayList grants = id.objects;
            for (int i = 0; i < grants.size(); i++) {
               ObjectRef grant = (ObjectRef) grants.get(i);
               if (sb.length() > 0) sb.append("\n"+sqlEnd+"\n");
               sb.append(RoleScriptBuilder.revokeRoleScript
                         (c, grant, qf, qe));
            }
         }
         // RESOURCE
         if (id.resource.equals("Y")) {
            // resource and dba are dereferenced without null checks here, so they must be set.
            if (sb.length() > 0) sb.append("\n"+sqlEnd+"\n");
            sb.append("REVOKE RESOURCE FROM "+id.name);
         }
         // DBA
         if (id.dba.equals("Y")) {
            if (sb.length() > 0) sb.append("\n"+sqlEnd+"\n");
            sb.append("REVOKE DBA FROM "+id.name);
         }
         // REVOKE CONNECT is always written, even when there are no other grants.
         if (sb.length() > 0) sb.append("\n"+sqlEnd+"\n");
         sb.append("REVOKE CONNECT FROM "+id.name);
      }
      else if (c.usesGroups || c.isGroupRole()) {
         ArrayList privs = id.privileges;
         if (privs != null) {
            for (int i = 0; i < privs.size(); i++) {
               PrivilegeSet ps = (PrivilegeSet) privs.get(i);
               if (sb.length() > 0) sb.append("\n"+sqlEnd+"\n");
               String sql = PrivilegeScripts.revokeScript
                     (c, ps, 1, qf, qe, true);
               sb.append(sql);
            }
         }
         // DROP GROUP comes after every revoke script.
         if (sb.length() > 0) sb.append("\n"+sqlEnd+"\n");
         sb.append("DROP GROUP ");
         sb.append(qf);
         sb.append(id.name);
         sb.append(qe);
      }
      return sb.toString();
   }

   /**
    * id is the current state and id2 the wanted one; a null id yields "". Grants go for flags that
    * are on only in id2, revokes for flags that are on only in id. Example: id has LOAD and id2
    * has CONNECT, giving GRANT CONNECT then REVOKE LOAD.
    */
   public static String buildAlterScript(ConnectionInfo2 c, RoleInfo id,
                                         RoleInfo id2, String sqlEnd, String qf, String qe) {
      if (id == null) return "";

      StringBuffer sb = new StringBuffer();
      if (c.supportsDatabaseGrants()) {
         StringBuffer authorities = new StringBuffer();
         // db2 privileges
         if (id2.dbadm.equals("Y") && !id.dbadm.equals("Y")) {
            if (authorities.length() > 0) authorities.append(", ");
            authorities.append("DBADM");
         }
         if (id2.bindAdd.equals("Y") && !id.bindAdd.equals("Y")) {
            if (authorities.length() > 0) authorities.append(", ");
            authorities.append("BINDADD");
         }
         if (id2.createTab.equals("Y") && !id.createTab.equals("Y")) {
            if (authorities.length() > 0) authorities.append(", ");
            authorities.append("CREATETAB");
         }
         if (id2.createNotFenced.equals("Y") && !id.createNotFenced.equals("Y")) {
            if (authorities.length() > 0) authorities.append(", ");
            if (c.supportsNotFencedKeyword)
               authorities.append("CREATE_NOT_FENCED");
            else
               authorities.append("CREATE_NOT_FENCED_ROUTINE");
         }
         if (id2.implicitSchema.equals("Y") && !id.implicitSchema.equals("Y")) {
            if (authorities.length() > 0) authorities.append(", ");
            authorities.append("IMPLICIT_SCHEMA");
         }
         if (id2.load.equals("Y") && !id.load.equals("Y")) {
            if (authorities.length() > 0) authorities.append(", ");
            authorities.append("LOAD");
         }
         if (id2.connect.equals("Y") && !id.connect.equals("Y")) {
            if (authorities.length() > 0) authorities.append(", ");
            authorities.append("CONNECT");
         }
         // Only the id side is null-checked; id2's fields are dereferenced directly.
         if (id2.createExternalRoutine.equals("Y")
             && id.createExternalRoutine != null && !id.createExternalRoutine.equals("Y")) {
            if (authorities.length() > 0) authorities.append(", ");
            authorities.append("CREATE_EXTERNAL_ROUTINE");
         }
         if (id2.quiesceConnect.equals("Y")
             && id.quiesceConnect != null && !id.quiesceConnect.equals("Y")) {
            if (authorities.length() > 0) authorities.append(", ");
            authorities.append("QUIESCE_CONNECT");
         }
         if (authorities.length() > 0) {
            sb.append("GRANT "+authorities.toString()+
                      " ON DATABASE TO GROUP ");
            sb.append(id2.name);
         }
         // A fresh buffer holds the revoke list so the grant list is not repeated.
         authorities = new StringBuffer();
         // db2 privileges
         if (!id2.dbadm.equals("Y") && id.dbadm.equals("Y")) {
            if (authorities.length() > 0) authorities.append(", ");
            authorities.append("DBADM");
         }
         if (!id2.bindAdd.equals("Y") && id.bindAdd.equals("Y")) {
            if (authorities.length() > 0) authorities.append(", ");
            authorities.append("BINDADD");
         }
         if (!id2.createTab.equals("Y") && id.createTab.equals("Y")) {
            if (authorities.length() > 0) authorities.append(", ");
            authorities.append("CREATETAB");
         }
         if (!id2.createNotFenced.equals("Y") && id.createNotFenced.equals("Y")) {
            if (authorities.length() > 0) authorities.append(", ");
            if (c.supportsNotFencedKeyword)
               authorities.append("CREATE_NOT_FENCED");
            else
               authorities.append("CREATE_NOT_FENCED_ROUTINE");
         }
         if (!id2.implicitSchema.equals("Y") && id.implicitSchema.equals("Y")) {
            if (authorities.length() > 0) authorities.append(", ");
            authorities.append("IMPLICIT_SCHEMA");
         }
         if (!id2.load.equals("Y") && id.load.equals("Y")) {
            if (authorities.length() > 0) authorities.append(", ");
            authorities.append("LOAD");
         }
         if (!id2.connect.equals("Y") && id.connect.equals("Y")) {
            if (authorities.length() > 0) authorities.append(", ");
            authorities.append("CONNECT");
         }
         if (!id2.createExternalRoutine.equals("Y")
             && id.createExternalRoutine != null && id.createExternalRoutine.equals("Y")) {
            if (authorities.length() > 0) authorities.append(", ");
            authorities.append("CREATE_EXTERNAL_ROUTINE");
         }
         if (!id2.quiesceConnect.equals("Y")
             && id.quiesceConnect != null && id.quiesceConnect.equals("Y")) {
            if (authorities.length() > 0) authorities.append(", ");
            authorities.append("QUIESCE_CONNECT");
         }
         if (authorities.length() > 0) {
            // The separator goes before the REVOKE only when a GRANT precedes it.
            if (sb.length() > 0) sb.append("\n"+sqlEnd+"\n");
            sb.append("REVOKE "+authorities.toString()+
                      " ON DATABASE FROM GROUP ");
            sb.append(id2.name);
         }
      }
      else if (c.supportsRoles() && !c.isGroupRole()) {
         // check difference between roles
         boolean passwordChanged = false;
         // A change is found when the auth type differs, or when both are PASSWORD and the text
         // differs. id.authType must be non-null.
         if (!id.authType.equals(id2.authType))
            passwordChanged = true;
         else if (id2.authType.equals("PASSWORD") &&
                  !id2.password.equals(id.password))
            passwordChanged = true;
         if (passwordChanged) {
            sb.append("ALTER ROLE "+concatParts(qf, qe, id2.name)+" ");
            // A changed type writes the full identification clause; an unchanged PASSWORD type
            // writes only the new password.
            if (!id.authType.equals(id2.authType)) {
               if (id2.authType.equals("NONE"))
                  sb.append("NOT IDENTIFIED");
               else if (id2.authType.equals("PASSWORD")) {
                  sb.append("IDENTIFIED BY ");
                  // Only null or empty gives the placeholder here; the fixed string checked in
                  // create is not tested.
                  if (id2.password == null || id2.password.length() == 0)
                     sb.append("'<PASSWORD>'");
                  else {
                     sb.append('"');
                     sb.append(id2.password);
                     sb.append('"');
                  }
               }
               else if (id2.authType.equals("GLOBAL"))
                  sb.append("IDENTIFIED GLOBALLY");
               else if (id2.authType.equals("EXTERNAL"))
                  sb.append("IDENTIFIED EXTERNALLY");
            }
            else if (id2.authType.equals("PASSWORD")) {
               sb.append("IDENTIFIED BY ");
               if (id2.password == null || id2.password.length() == 0)
                  sb.append("'<PASSWORD>'");
               else {
                  sb.append('"');
                  sb.append(id2.password);
                  sb.append('"');
               }
            }
         }
      }
      else if (c.usesConnectGrants) {
         // needsDelim records whether a statement was written, so a separator goes only between
         // statements.
         boolean needsDelim = false;
         if (id2.dba != null && id2.dba.equals("Y")) {
            // A null or "N" counts as not granted; only then is GRANT issued.
            if (id.dba == null || id.dba.equals("N")) {
               sb.append("GRANT DBA TO "+id.name);
               needsDelim = true;
            }
         }
         else if (id.dba != null && id.dba.equals("Y")) {
            sb.append("REVOKE DBA FROM "+id.name);
            needsDelim = true;
         }
         if (id2.resource != null && id2.resource.equals("Y")) {
            if (id.resource == null || id.resource.equals("N")) {
               if (needsDelim) sb.append("\n"+sqlEnd+"\n");
               sb.append("GRANT RESOURCE TO "+id.name);
               needsDelim = true;
            }
         }
         else if (id.resource != null && id.resource.equals("Y")) {
            if (needsDelim) sb.append("\n"+sqlEnd+"\n");
            sb.append("REVOKE RESOURCE FROM "+id.name);
            needsDelim = true;
         }
         // id.password must be non-null. A changed password is re-sent through GRANT CONNECT ...
         // IDENTIFIED BY.
         if (!id.password.equals(id2.password)) {
            if (needsDelim) sb.append("\n"+sqlEnd+"\n");
            sb.append("GRANT CONNECT TO "+id2.name+" IDENTIFIED BY ");
            sb.append("'"+SqlQuoting.escape(id2.password, '\'')+"'");
         }
      }
      return sb.toString();
   }

   /**
    * Wraps the name in the quote strings; qf "[", qe "]" and R1 give "[R1]".
    */
   private static String concatParts(String qf, String qe, String idname) {
      StringBuffer sb = new StringBuffer();
      sb.append(qf);
      sb.append(idname);
      sb.append(qe);
      return sb.toString();
   }
}
