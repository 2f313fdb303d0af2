/*
 * Reads trigger definitions from the system catalogs of several database servers and wraps each
 * one in a ScriptTarget that carries script text for the alter, create and create-or-replace
 * slots. getTrigger fetches one named trigger, and the six-argument getTriggers lists triggers
 * filtered by schema or by table. The five-argument getTriggers hands its lookup to
 * ObjectLister.listErrors. In each of the first two methods, the ServerProfile flags pick one
 * branch, which builds a query with ? placeholders next to a parameter list kept in the same order
 * and binds them through prepare. Some branches first switch the connection's current database
 * through executeCommand or useDatabase. Every branch catches its own SQLException, so callers
 * receive null, an empty list, or whatever was built before the failure instead of an exception.
 */
package app.ui;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;

/**
 * Holds no state: every member is static and works only on the Connection and arguments passed in,
 * so calls share nothing but that connection's session settings.
 */
public final class TriggerLoader
{
  /**
   * The branches are tested in the order shown, and only the first flag that matches runs. The
   * result is null when no flag matches, when no row is found, or when a SQLException strikes
   * before the first ScriptTarget is built. Several branches rebuild st on every row, so with more
   * than one row the last row decides. Each dialect reads a different subset of the arguments:
   * some ignore schema, and only some use tableSchema and tableName.
   */
  public static ScriptTarget getTrigger(ServerProfile connInfo, Connection conn, String database, String schema, String triggerName, String tableSchema, String tableName)
  {
    ScriptTarget st = null;

    // The branch matches on trigger name and trigger schema only, so tableSchema and tableName are
    // not read here.
    if (connInfo.isDb2())
    {
      PreparedStatement stmt = null;
      ResultSet rs = null;

      // A SQLException from preparing or running the query is caught below and discarded, so the
      // method falls through and returns st as it stood.
      try
      {
        ArrayList<String> params = new ArrayList<String>();
        String stmtStr = "";

        stmtStr = stmtStr + "SELECT TRIGSCHEMA, TRIGNAME, TEXT, TABSCHEMA, TABNAME ";
        stmtStr = stmtStr + "FROM SYSCAT.TRIGGERS ";

        stmtStr = stmtStr + "WHERE TRIGNAME = ? ";
        // Both values are upper-cased before binding, so triggerName and schema must be non-null.
        // toUpperCase on null throws NullPointerException, which the SQLException handler does not
        // catch.
        params.add(triggerName.toUpperCase());
        stmtStr = stmtStr + "AND TRIGSCHEMA = ? ";
        params.add(schema.toUpperCase());

        stmt = prepare(conn, stmtStr, params);

        if ((rs = stmt.executeQuery()) != null) {
          // Every matching row replaces st, so if the catalog returned more than one row the last
          // one is kept.
          while (rs.next())
          {
            // Trigger schema and name are trimmed, while the table schema and name at indexes 4
            // and 5 are passed on as read.
            String nSchema = rs.getString(1).trim();
            String nName = rs.getString(2).trim();
            String text = rs.getString(3);
            String strTableSchema = rs.getString(4);
            String strTableName = rs.getString(5);

            // The constructor slots follow the order database, schema, name, table schema, table
            // name, alter text, create text and create-or-replace text. Here the catalog TEXT
            // fills only the create slot, and the other two are empty.
            st = new ScriptTarget(database, nSchema, nName, strTableSchema, strTableName, "", text, "");
          }
        }
      }
      catch (SQLException sqlexception) {}
      finally
      {
        // The result set is closed before its statement. A failure while closing is ignored so
        // that it cannot replace the value being returned.
        try
        {
          if (rs != null) {
            rs.close();
          }
          if (stmt != null)
            stmt.close();
        } catch (SQLException closeException) {}
      }
    } else if (connInfo.isSqlServer()) {
      PreparedStatement stmt = null;
      ResultSet rs = null;

      // nameField names the server function that turns the owner id so.uid into a name. The choice
      // depends on usesSchemaName, and the same function is used both in the select list and in
      // the owner filter.
      String nameField = null;
      if (connInfo.usesSchemaName()) {
        nameField = "schema_name";
      } else {
        nameField = "user_name";
      }

      try
      {
        ArrayList<String> params = new ArrayList<String>();
        String stmtStr = "";
        // The two constant empty columns keep text at index 3, owner at 4, table name at 5, colid
        // at 6 and crdate at 7, the same layout the listing query in getTriggers reads.
        stmtStr = stmtStr + "select owner = '', name = '', text, " + nameField + "(so.uid), st.name, sc.colid, so.crdate ";
        stmtStr = stmtStr + "from sysobjects so, syscomments sc, sysobjects st ";
        // parent_obj links the trigger row to its table's sysobjects row. Together with type
        // N'TR', this restricts so to triggers and st to their tables.
        stmtStr = stmtStr + "where so.id = sc.id and so.parent_obj = st.id ";
        stmtStr = stmtStr + "and so.type = N'TR' ";
        stmtStr = stmtStr + "and so.name = ? ";
        params.add(triggerName);
        stmtStr = stmtStr + "and " + nameField + "(so.uid) = ? ";
        params.add(schema);
        // Ordering by colid makes the chunks arrive in sequence, which the concatenation below
        // depends on.
        stmtStr = stmtStr + "ORDER BY sc.colid ";

        // The USE command runs on the same connection before the query is prepared, so the
        // unqualified sysobjects and syscomments tables resolve inside the requested database. The
        // connection stays in that database after this method returns.
        String dbCmd = "USE " + connInfo.quoteDatabase(database);

        executeCommand(conn, dbCmd);

        stmt = prepare(conn, stmtStr, params);

        if ((rs = stmt.executeQuery()) != null) {
          // the trigger text is spread over several syscomments rows
          String text = "";

          // Each row adds one chunk, and st is rebuilt from the text accumulated so far. After the
          // last row, st therefore holds the whole definition. Schema and name come from the
          // arguments, not the row.
          while (rs.next()) {
            String nSchema = schema;
            String nName = triggerName;
            String part = rs.getString(3);
            String strTableSchema = rs.getString(4);
            String strTableName = rs.getString(5);
            // crdate is read from index 7. colid at index 6 is used only for ordering and is never
            // read.
            Timestamp createdTime = rs.getTimestamp(7);

            // Chunks are appended untrimmed, since a split can fall next to whitespace.
            text = text + part;
            // The alter slot is derived from the accumulated text by
            // SqlStatements.toAlterStatement and is recomputed on each row, so only the value from
            // the final row reflects the full text.
            st = new ScriptTarget(database, nSchema, nName, strTableSchema, strTableName, SqlStatements.toAlterStatement(text), text, "");
            st.createdTime = createdTime;
          }
        }
      }
      catch (SQLException e)
      {
        // The stack trace is printed, and the method still returns st as built before the failure.
        e.printStackTrace();
      }
      finally {
        try {
          if (rs != null) {
            rs.close();
          }
          if (stmt != null)
            stmt.close();
        } catch (SQLException closeException) {}
      }
    } else if (connInfo.isMySql) {
      PreparedStatement stmt = null;
      ResultSet rs = null;

      try
      {
        ArrayList<String> params = new ArrayList<String>();
        String stmtStr = "";

        stmtStr = stmtStr + "select trigger_schema, trigger_name, event_manipulation, event_object_schema, event_object_table, ";
        stmtStr = stmtStr + "action_statement, action_orientation, action_timing ";
        stmtStr = stmtStr + "from information_schema.triggers ";

        stmtStr = stmtStr + "where trigger_schema = ? ";
        // The database argument is bound as trigger_schema, so the schema argument plays no part
        // in this branch.
        params.add(database);
        stmtStr = stmtStr + "and trigger_name = ?";
        params.add(triggerName);

        stmt = prepare(conn, stmtStr, params);

        if ((rs = stmt.executeQuery()) != null)
        {
          while (rs.next())
          {
            String nSchema = rs.getString(1);
            String nName = rs.getString(2);
            String event = rs.getString(3);
            String strTableSchema = rs.getString(4);
            String strTableName = rs.getString(5);
            String action = rs.getString(6);
            String orientation = rs.getString(7);
            String timing = rs.getString(8);

            // For trigger trg, timing BEFORE, event INSERT, table orders, orientation ROW and
            // action SET NEW.x = 1, text becomes "trg BEFORE INSERT ON orders\nFOR EACH ROW\nSET
            // NEW.x = 1". The table is named without its schema.
            String text = nName + " " + timing + " " + event + " ON " + strTableName + "\nFOR EACH " + orientation + "\n" + action;
            // The same text is prefixed three ways for the alter, create and create-or-replace
            // slots, while comment keeps the unprefixed form.
            st = new ScriptTarget(database, nSchema, nName, strTableSchema, strTableName, "ALTER TRIGGER " + text, "CREATE TRIGGER " + text, "CREATE OR REPLACE TRIGGER " + text);
            st.comment = text;
          }
        }
      }
      catch (SQLException sQLException) {}
      finally
      {
        try
        {
          if (rs != null) {
            rs.close();
          }
          if (stmt != null)
            stmt.close();
        } catch (SQLException closeException) {}
      }
    } else if (connInfo.isOracle()) {
      PreparedStatement stmt = null;
      ResultSet rs = null;

      try
      {
        ArrayList<String> params = new ArrayList<String>();
        String stmtStr = "";
        stmtStr = stmtStr + "select allt.OWNER, allt.TRIGGER_NAME, allt.TRIGGER_BODY, allt.DESCRIPTION, allt.TABLE_OWNER, ";
        // COLUMN_NAME at index 7 is selected but never read. allt.STATUS is aliased ENABLED so it
        // can be told apart from the ALL_OBJECTS status at index 8.
        stmtStr = stmtStr + "allt.TABLE_NAME, allt.COLUMN_NAME, allo.STATUS, allt.STATUS ENABLED, allt.TRIGGER_TYPE, allt.TRIGGERING_EVENT, WHEN_CLAUSE ";
        stmtStr = stmtStr + "from all_triggers allt, ALL_OBJECTS allo ";
        // The join to ALL_OBJECTS on owner and name, narrowed to object_type 'TRIGGER' below,
        // supplies the object status read at index 8.
        stmtStr = stmtStr + "where allt.OWNER = allo.OWNER and allt.TRIGGER_NAME = allo.OBJECT_NAME ";

        stmtStr = stmtStr + "and allt.owner = ? ";
        // Owner and trigger name are bound as given and compared without UPPER. Unlike the Oracle
        // listing in getTriggers, they must match the catalog's case exactly.
        params.add(schema);
        stmtStr = stmtStr + "and allt.trigger_name = ? ";
        params.add(triggerName);
        stmtStr = stmtStr + "and allo.object_type = 'TRIGGER' ";

        stmt = prepare(conn, stmtStr, params);

        if ((rs = stmt.executeQuery()) != null)
        {
          while (rs.next())
          {
            String nSchema = rs.getString(1);
            String nName = rs.getString(2);

            String text = rs.getString(3);
            String description = rs.getString(4);
            String strTableSchema = rs.getString(5);
            String strTableName = rs.getString(6);

            String status = rs.getString(8);
            String enabled = rs.getString(9);
            String triggerType = rs.getString(10);
            String triggeringEvent = rs.getString(11);
            String whenClause = rs.getString(12);

            // The header from DESCRIPTION comes first, then an optional WHEN line, then the body.
            // With description D, when clause W and body B, the text is D + "WHEN (" + W + ")\n" +
            // B. With an empty or null clause, the text is just D + B.
            if ((whenClause != null) && (whenClause.length() != 0)) {
              text = description + "WHEN (" + whenClause + ")\n" + text;
            }
            else {
              text = description + text;
            }
            st = new ScriptTarget(database, nSchema, nName, strTableSchema, strTableName, "ALTER TRIGGER " + text, "CREATE TRIGGER " + text, "CREATE OR REPLACE TRIGGER " + text);
            st.comment = text;
            // The trigger's attributes are stored in general-purpose fields: object status in
            // status, the enabled flag in source, the trigger type in target and the triggering
            // event in path.
            st.status = status;
            st.source = enabled;
            st.target = triggerType;
            st.path = triggeringEvent;
          }
        }
      }
      catch (SQLException sqlexception) {}
      finally
      {
        try
        {
          if (rs != null) {
            rs.close();
          }
          if (stmt != null)
            stmt.close();
        } catch (SQLException closeException) {}
      }
    } else if (connInfo.isPostgres) {
      PreparedStatement stmt = null;
      ResultSet rs = null;

      try
      {
        ArrayList<String> params = new ArrayList<String>();
        String stmtStr = "";
        // The isPostgres8 query joins pg_namespace twice, once as pn for the table and once as fn
        // for the function. The other query has no namespace join and returns an empty nspname.
        if (connInfo.isPostgres8())
        {
          stmtStr = stmtStr + "select relname as table_name, tgname as trigger_name, tgtype  as trigger_type, ";
          // the function is named with its own schema, as the table is with its one
          stmtStr = stmtStr + "fn.nspname || '.' || proname as trigger_function, pn.nspname ";
          // from version 9 on the server writes the clause after the trigger's name, statement,
          // TRUNCATE and INSTEAD OF triggers, WHEN and arguments included
          if (connInfo.majorVersion >= 9)
            stmtStr = stmtStr + ", substr(pg_catalog.pg_get_triggerdef(pt.oid), length('CREATE TRIGGER ' || quote_ident(tgname)) + 2) ";
          stmtStr = stmtStr + "from   pg_catalog.pg_class pc, pg_catalog.pg_trigger pt, pg_catalog.pg_proc, pg_catalog.pg_namespace pn, pg_catalog.pg_namespace fn ";
          stmtStr = stmtStr + "where  pc.oid = tgrelid ";
          stmtStr = stmtStr + "and    tgfoid = pg_proc.oid ";
          stmtStr = stmtStr + "and    pc.relnamespace = pn.oid ";
          stmtStr = stmtStr + "and    pg_proc.pronamespace = fn.oid ";
          // tgisconstraint = 'f' leaves out triggers that were created for constraints; from
          // version 9 on, where tgisconstraint is gone, NOT tgisinternal does.
          if (connInfo.majorVersion >= 9)
            stmtStr = stmtStr + "and    NOT pt.tgisinternal ";
          else
            stmtStr = stmtStr + "and    pt.tgisconstraint = 'f' ";
          // Applying UPPER to both the column and the bound value makes the match
          // case-insensitive. triggerName, tableName and tableSchema must all be non-null, because
          // toUpperCase on null throws NullPointerException.
          stmtStr = stmtStr + "and    UPPER(tgname) = ? ";
          params.add(triggerName.toUpperCase());
          stmtStr = stmtStr + "and    UPPER(relname) = ? ";
          params.add(tableName.toUpperCase());
          stmtStr = stmtStr + "and    UPPER(pn.nspname) = ? ";
          // The table's namespace is matched against tableSchema, while the schema argument is not
          // used in this branch.
          params.add(tableSchema.toUpperCase());
        }
        else
        {
          stmtStr = stmtStr + "select relname as table_name, tgname as trigger_name, tgtype  as trigger_type, ";
          stmtStr = stmtStr + "proname as trigger_function, '' as nspname ";
          stmtStr = stmtStr + "from   pg_class, pg_trigger, pg_proc ";
          stmtStr = stmtStr + "where  pg_class.oid = tgrelid ";
          stmtStr = stmtStr + "and    tgfoid = pg_proc.oid ";
          stmtStr = stmtStr + "and    tgisconstraint = 'f' ";
          stmtStr = stmtStr + "and    UPPER(tgname) = ? ";
          params.add(triggerName.toUpperCase());
          stmtStr = stmtStr + "and    UPPER(relname) = ? ";
          params.add(tableName.toUpperCase());
        }
        // The order is by table and then trigger name. Because st is rebuilt on each row, the last
        // row in this order is the one returned.
        stmtStr = stmtStr + "order by table_name, trigger_name ";

        stmt = prepare(conn, stmtStr, params);

        if ((rs = stmt.executeQuery()) != null)
        {
          while (rs.next()) {
            String whenStr = "";
            String strTableName = rs.getString(1);
            String nName = rs.getString(2);
            String nType = rs.getString(3);
            String function = rs.getString(4);
            // Column 5 is the table's namespace in the isPostgres8 query and the empty string in
            // the other query. When majorVersion >= 9, column 6 holds the trimmed
            // pg_get_triggerdef text.
            String nSchema = rs.getString(5);
            // the table as the script names it: with its schema where the row gives one
            String onTable = nSchema.length() > 0 ? nSchema + "." + strTableName : strTableName;

            // tgtype codes of the supported row-level triggers
            if (nType.equals("5")) {
              whenStr = "AFTER INSERT" + " ON " + onTable + " FOR EACH ROW";
            }
            else if (nType.equals("7")) {
              whenStr = "BEFORE INSERT" + " ON " + onTable + " FOR EACH ROW";
            }
            else if (nType.equals("9")) {
              whenStr = "AFTER DELETE" + " ON " + onTable + " FOR EACH ROW";
            }
            else if (nType.equals("11")) {
              whenStr = "BEFORE DELETE" + " ON " + onTable + " FOR EACH ROW";
            }
            else if (nType.equals("17")) {
              whenStr = "AFTER UPDATE" + " ON " + onTable + " FOR EACH ROW";
            }
            else if (nType.equals("19")) {
              whenStr = "BEFORE UPDATE" + " ON " + onTable + " FOR EACH ROW";
            }
            else if (nType.equals("13")) {
              whenStr = "AFTER INSERT OR DELETE" + " ON " + onTable + " FOR EACH ROW";
            }
            else if (nType.equals("15")) {
              whenStr = "BEFORE INSERT OR DELETE" + " ON " + onTable + " FOR EACH ROW";
            }
            else if (nType.equals("21")) {
              whenStr = "AFTER INSERT OR UPDATE" + " ON " + onTable + " FOR EACH ROW";
            }
            else if (nType.equals("23")) {
              whenStr = "BEFORE INSERT OR UPDATE" + " ON " + onTable + " FOR EACH ROW";
            }
            else if (nType.equals("25")) {
              whenStr = "AFTER UPDATE OR DELETE" + " ON " + onTable + " FOR EACH ROW";
            }
            else if (nType.equals("27")) {
              whenStr = "BEFORE UPDATE OR DELETE" + " ON " + onTable + " FOR EACH ROW";
            }
            else if (nType.equals("29")) {
              whenStr = "AFTER INSERT OR UPDATE OR DELETE" + " ON " + onTable + " FOR EACH ROW";
            }
            else if (nType.equals("31")) {
              whenStr = "BEFORE INSERT OR UPDATE OR DELETE" + " ON " + onTable +
                " FOR EACH ROW";
            }

            // Before version 9, tgtype is compared as text against the listed codes only. Any other
            // value leaves whenStr empty, so createStr becomes just "CREATE TRIGGER name\n\t " with
            // no event or procedure clause.
            if (whenStr.length() > 0) {
              // The procedure call is added only when a code matched, so an empty whenStr stays
              // empty.
              whenStr = whenStr + "\n\t EXECUTE PROCEDURE " + function + "()";
            }
            // From version 9 on, the decoded text is replaced by column 6. For definition "CREATE
            // TRIGGER trg BEFORE INSERT ON public.orders FOR EACH ROW EXECUTE PROCEDURE
            // public.audit_fn()", length('CREATE TRIGGER trg') is 18, so substr starts at 20 and
            // yields "BEFORE INSERT ON public.orders ...". quote_ident makes a name that needs
            // quoting count with its quotes.
            if (connInfo.majorVersion >= 9)
              whenStr = rs.getString(6);

            String commentStr = whenStr;
            // For tgtype "7", table public.orders and function public.audit_fn, the comment is
            // "BEFORE INSERT ON public.orders FOR EACH ROW\n\t EXECUTE PROCEDURE public.audit_fn()",
            // and createStr puts "CREATE TRIGGER name\n\t " in front of it.
            String createStr = "CREATE TRIGGER " + nName + "\n\t " + commentStr;

            // The namespace read from the row, the table's, is the trigger's schema too. Outside
            // the PostgreSQL 8 branch that namespace is the empty string.
            st = new ScriptTarget(database, nSchema, nName, nSchema, strTableName, "", createStr, "");
            // The comment holds the clause after the trigger name, without the CREATE TRIGGER
            // prefix.
            st.comment = commentStr;
          }
        }
      }
      catch (SQLException sqlexception) {}
      finally
      {
        try
        {
          if (rs != null) {
            rs.close();
          }
          if (stmt != null)
            stmt.close();
        } catch (SQLException closeException) {}
      }
    } else if (connInfo.isSybase())
    {
      PreparedStatement stmt = null;
      ResultSet rs = null;

      try
      {
        ArrayList<String> params = new ArrayList<String>();
        String stmtStr = "";
        // tSchema and tName are constant empty columns that keep text at index 3, table owner at
        // 4, table name at 5, colid at 6 and crdate at 7.
        stmtStr = stmtStr + "select tSchema = '', tName = '', sc.text, USER_NAME(st.uid), st.name, colid, so.crdate ";
        stmtStr = stmtStr + "from sysobjects so, syscomments sc, sysusers su, sysobjects st ";
        stmtStr = stmtStr + "where so.id = sc.id ";
        stmtStr = stmtStr + "and so.uid = su.uid ";
        // so.deltrig is matched to the table row st, and so.uid to sysusers, so the schema filter
        // below matches the trigger owner's name.
        stmtStr = stmtStr + "and so.deltrig = st.id ";
        stmtStr = stmtStr + "and so.name = ? ";
        params.add(triggerName);
        stmtStr = stmtStr + "and su.name = ? ";
        params.add(schema);
        // Ordering by colid makes the syscomments chunks arrive in sequence for the concatenation
        // below.
        stmtStr = stmtStr + "order by colid";

        // The database switch runs before the query is prepared, so the unqualified system tables
        // resolve in the requested database. The connection stays switched afterwards.
        String dbCmd = "USE " + connInfo.quoteDatabase(database);

        executeCommand(conn, dbCmd);

        stmt = prepare(conn, stmtStr, params);

        if ((rs = stmt.executeQuery()) != null) {
          // the trigger text is spread over several syscomments rows
          String text = "";

          while (rs.next()) {
            String nSchema = schema;
            String nName = triggerName;
            String part = rs.getString(3);
            String strTableSchema = rs.getString(4);
            String strTableName = rs.getString(5);
            Timestamp createdTime = rs.getTimestamp(7);

            // The chunks accumulate across rows, and st is rebuilt each time, so the final st
            // carries the complete text. Unlike the isSqlServer() branch, the alter slot is left
            // empty.
            text = text + part;
            st = new ScriptTarget(database, nSchema, nName, strTableSchema, strTableName, "", text, "");
            st.createdTime = createdTime;
          }
        }
      }
      catch (SQLException e)
      {
        e.printStackTrace();
      }
      finally
      {
        try
        {
          if (rs != null) {
            rs.close();
          }
          if (stmt != null)
            stmt.close();
        } catch (SQLException closeException) {}
      }
    } else if (connInfo.isSqlAnywhere)
    {
      PreparedStatement stmt = null;
      ResultSet rs = null;

      try
      {
        ArrayList<String> params = new ArrayList<String>();
        String stmtStr = "";

        // u.name is selected twice, at index 1 as the trigger schema and at index 3 as the table
        // schema. Both are the table creator's name through ta.creator.
        stmtStr = stmtStr + "select u.name, tr.trigger_name, u.name, ta.table_name, tr.source, tr.trigger_defn ";
        stmtStr = stmtStr + "from systrigger tr, systable ta, sysusers u ";

        stmtStr = stmtStr + "where tr.table_id = ta.table_id and ta.creator=u.uid ";
        stmtStr = stmtStr + "and tr.trigger_name = ? ";
        params.add(triggerName);
        stmtStr = stmtStr + "and ta.table_name = ? ";
        // This branch filters on the table as well, so tableName must be given, along with
        // triggerName and schema.
        params.add(tableName);
        stmtStr = stmtStr + "and u.name = ? ";
        params.add(schema);

        stmt = prepare(conn, stmtStr, params);

        if ((rs = stmt.executeQuery()) != null)
        {
          while (rs.next()) {
            String nSchema = rs.getString(1);
            String nName = rs.getString(2);
            String tSchema = rs.getString(3);
            String tName = rs.getString(4);
            String source = rs.getString(5);
            String defn = rs.getString(6);

            // source is preferred and trimmed, with trigger_defn used only when source is null. If
            // both are null, source stays null and is passed as it is to toAlterStatement and the
            // create slot.
            if (source != null) {
              source = source.trim();
            } else if (defn != null) {
              source = defn.trim();
            }

            st = new ScriptTarget(database, nSchema, nName, tSchema, tName, SqlStatements.toAlterStatement(source), source, "");
          }
        }
      }
      catch (SQLException e)
      {
        e.printStackTrace();
      }
      finally
      {
        try
        {
          if (rs != null) {
            rs.close();
          }
          if (stmt != null)
            stmt.close();
        } catch (SQLException closeException) {}
      }
    } else if (connInfo.isInformix())
    {
      PreparedStatement stmt = null;
      ResultSet rs = null;

      try
      {
        ArrayList<String> params = new ArrayList<String>();
        String theStatement = "";

        // ST.TRIGID, DATAKEY and sb.seqno are selected, but they only order the rows. This branch
        // reads indexes 1, 2, 3, 6 and 7.
        theStatement = theStatement + "SELECT ST.OWNER, TRIGNAME, DATA, ST.TRIGID, DATAKEY, stab.owner, stab.tabname, sb.seqno ";
        theStatement = theStatement + "FROM informix.systriggers st, informix.systrigbody sb, informix.systables stab ";

        theStatement = theStatement + "WHERE st.trigid = sb.trigid and st.tabid = stab.tabid and datakey in ('D', 'A') ";

        theStatement = theStatement + "AND UPPER(TRIGNAME) = ? ";
        params.add(triggerName.toUpperCase());
        theStatement = theStatement + "AND UPPER(ST.OWNER) = ? ";
        params.add(schema.toUpperCase());

        // For each trigger, datakey desc puts the 'D' rows before the 'A' rows, and seqno then
        // orders the pieces within each key. The concatenation below follows this order.
        theStatement = theStatement + "order by st.trigid, datakey desc, sb.seqno ";

        // This branch switches database with a DATABASE command rather than USE, and it runs
        // before the query is prepared.
        String dbCmd = "DATABASE " + connInfo.quoteDatabase(database);

        executeCommand(conn, dbCmd);

        stmt = prepare(conn, theStatement, params);

        if ((rs = stmt.executeQuery()) != null)
        {
          // The variables start as empty strings so that the length test after the loop can tell
          // whether any row arrived.
          String triggerText = "";
          String tOwner = "";
          String tName = "";
          String strTableSchema = "";
          String strTableName = "";

          // the trigger body is spread over several systrigbody rows
          while (rs.next()) {
            // Every row's DATA is appended to one text. If several triggers match the upper-cased
            // name and owner, their bodies are joined together, and owner, name and table come
            // from the last row.
            tOwner = rs.getString(1);
            tName = rs.getString(2);
            triggerText = triggerText + rs.getString(3);
            strTableSchema = rs.getString(6);
            strTableName = rs.getString(7);
          }

          // With no rows, tOwner is still empty and st stays null.
          if (tOwner.length() > 0) {
            // Owner, name and text are trimmed, while the table schema and name are passed as
            // read.
            st = new ScriptTarget(database, tOwner.trim(), tName.trim(), strTableSchema, strTableName, "", triggerText.trim(), "");
          }
        }
      }
      catch (SQLException e)
      {
        e.printStackTrace();
      }
      finally
      {
        try
        {
          if (rs != null) {
            rs.close();
          }
          if (stmt != null)
            stmt.close();
        } catch (SQLException closeException) {}
      }
    }
    return st;
  }

  /**
   * Returns a raw ArrayList of ScriptTarget entries and never returns null. The list stays empty
   * when no flag matches or no row is read. Filter precedence differs by branch. The isDb2,
   * isSqlServer, isSybase, isSqlAnywhere and isInformix branches filter by table when tableSchema
   * is non-null, otherwise by schema when that is non-null, and otherwise list every trigger. The
   * Oracle and isPostgres8 branches let schema win over the table filters, and the MySQL branch
   * always uses database and tableName.
   */
  public static ArrayList getTriggers(ServerProfile connInfo, Connection conn, String database, String schema, String tableSchema, String tableName)
  {
    ArrayList list = new ArrayList();
    if (connInfo.isDb2())
    {
      PreparedStatement stmt = null;
      ResultSet rs = null;

      try
      {
        ArrayList<String> params = new ArrayList<String>();
        String stmtStr = "";

        stmtStr = stmtStr + "SELECT TRIGSCHEMA, TRIGNAME, TEXT, TABSCHEMA, TABNAME, CREATE_TIME ";
        stmtStr = stmtStr + "FROM SYSCAT.TRIGGERS ";

        // With tableSchema and schema both null, no WHERE clause is added and every trigger in
        // SYSCAT.TRIGGERS is listed.
        if (tableSchema == null)
        {
          if (schema != null) {
            stmtStr = stmtStr + "WHERE TRIGSCHEMA = ? ";
            params.add(schema.toUpperCase());
          }
        }
        else {
          stmtStr = stmtStr + "WHERE TABSCHEMA = ? AND TABNAME = ? ";
          params.add(tableSchema.toUpperCase());
          // tableSchema is upper-cased but tableName is bound as given, so tableName must match
          // the catalog's case. tableName is required whenever tableSchema is non-null.
          params.add(tableName);
        }

        stmt = prepare(conn, stmtStr, params);

        if ((rs = stmt.executeQuery()) != null) {
          while (rs.next())
          {
            String nSchema = rs.getString(1).trim();
            String nName = rs.getString(2).trim();
            String text = rs.getString(3);
            String strTableSchema = rs.getString(4);
            String strTableName = rs.getString(5);
            // CREATE_TIME at index 6 fills createdTime, which the single-trigger DB2 query does
            // not select.
            Timestamp createdTime = rs.getTimestamp(6);

            // Each row becomes a separate entry, carrying the catalog TEXT in the create slot.
            ScriptTarget theTrigger = new ScriptTarget(database, nSchema, nName, strTableSchema, strTableName, "", text, "");
            theTrigger.createdTime = createdTime;
            list.add(theTrigger);
          }
        }
      }
      catch (SQLException sqlexception) {}
      finally
      {
        try
        {
          if (rs != null) {
            rs.close();
          }
          if (stmt != null)
            stmt.close();
        } catch (SQLException closeException) {}
      }
    }
    else if (connInfo.isSqlServer()) {
      PreparedStatement stmt = null;
      ResultSet rs = null;

      String nameField = null;
      if (connInfo.usesSchemaName()) {
        nameField = "schema_name";
      } else {
        nameField = "user_name";
      }
      try
      {
        ArrayList<String> params = new ArrayList<String>();
        String stmtStr = "";
        // text is a constant empty column, read and discarded below only to keep the table owner
        // and name at indexes 4 and 5. Joining syscomments yields one row for each text chunk of a
        // trigger, so only the first chunk's row is kept.
        stmtStr = stmtStr + "select owner = " + nameField + "(so.uid), so.name, text = '', " + nameField + "(so.uid), st.name, sc.colid, so.crdate ";
        stmtStr = stmtStr + "from sysobjects so, syscomments sc, sysobjects st ";
        stmtStr = stmtStr + "where so.id = sc.id and so.parent_obj = st.id ";
        stmtStr = stmtStr + "and so.type = N'TR' ";
        stmtStr = stmtStr + "and sc.colid = 1 ";
        if (tableSchema == null)
        {
          if (schema != null) {
            stmtStr = stmtStr + "and " + nameField + "(so.uid) = ? ";
            params.add(schema);
          }
        }
        else {
          // The table schema is compared with the trigger's owner through so.uid, and the table
          // name with the parent table's name.
          stmtStr = stmtStr + "and " + nameField + "(so.uid) = ? and st.name = ? ";
          params.add(tableSchema);
          params.add(tableName);
        }
        // The colid filter above pins every row to chunk 1, so this ordering does not separate
        // rows, and row order is left to the server.
        stmtStr = stmtStr + "ORDER BY sc.colid ";

        // The database is switched through the profile before the statement is prepared, so the
        // unqualified system tables resolve there.
        connInfo.useDatabase(conn, database);

        stmt = prepare(conn, stmtStr, params);

        if ((rs = stmt.executeQuery()) != null) {
          while (rs.next()) {
            String nSchema = rs.getString(1);
            String nName = rs.getString(2);
            rs.getString(3);
            String strTableSchema = rs.getString(4);
            String strTableName = rs.getString(5);
            Timestamp createdTime = rs.getTimestamp(7);

            // The list entries carry names, table and creation time but no script text. The full
            // text comes from getTrigger.
            ScriptTarget theTrigger = new ScriptTarget(database, nSchema, nName, strTableSchema, strTableName, "", "", "");
            theTrigger.createdTime = createdTime;
            list.add(theTrigger);
          }
        }
      }
      catch (SQLException sqlexception) {}
      finally { try {
          if (rs != null) {
            rs.close();
          }
          if (stmt != null)
            stmt.close();
        } catch (SQLException closeException) {}
      }
    } else if (connInfo.isMySql) {
      PreparedStatement stmt = null;
      ResultSet rs = null;

      try
      {
        ArrayList<String> params = new ArrayList<String>();
        String stmtStr = "";
        stmtStr = stmtStr + "select trigger_schema, trigger_name, event_manipulation, event_object_schema, event_object_table, ";
        stmtStr = stmtStr + "action_statement, action_orientation, action_timing ";
        stmtStr = stmtStr + "from information_schema.triggers ";

        // The filter is on the table's schema and name rather than the trigger's schema, so schema
        // and tableSchema are not read. database and tableName are bound as given.
        stmtStr = stmtStr + "where event_object_schema = ? ";
        params.add(database);
        stmtStr = stmtStr + "and event_object_table = ?";
        params.add(tableName);

        stmt = prepare(conn, stmtStr, params);

        if ((rs = stmt.executeQuery()) != null)
        {
          while (rs.next())
          {
            String nSchema = rs.getString(1);
            String nName = rs.getString(2);
            String event = rs.getString(3);
            String strTableSchema = rs.getString(4);
            String strTableName = rs.getString(5);
            String action = rs.getString(6);
            String orientation = rs.getString(7);
            String timing = rs.getString(8);

            // Uses the same layout as getTrigger's MySQL text, for example "trg BEFORE INSERT ON
            // orders\nFOR EACH ROW\n" followed by the action.
            String text = nName + " " + timing + " " + event + " ON " + strTableName + "\nFOR EACH " + orientation + "\n" + action;
            ScriptTarget st = new ScriptTarget(database, nSchema, nName, strTableSchema, strTableName, "ALTER TRIGGER " + text, "CREATE TRIGGER " + text, "CREATE OR REPLACE TRIGGER " + text);
            st.comment = text;
            list.add(st);
          }
        }
      }
      catch (SQLException sqlexception) {}
      finally
      {
        try
        {
          if (rs != null) {
            rs.close();
          }
          if (stmt != null)
            stmt.close();
        } catch (SQLException closeException) {}
      }
    } else if (connInfo.isOracle()) {
      PreparedStatement stmt = null;
      ResultSet rs = null;

      try
      {
        ArrayList<String> params = new ArrayList<String>();
        String stmtStr = "";
        stmtStr = stmtStr + "select allt.OWNER, allt.TRIGGER_NAME, allt.TRIGGER_BODY, allt.DESCRIPTION, allt.TABLE_OWNER, ";
        stmtStr = stmtStr + "allt.TABLE_NAME, allt.COLUMN_NAME, allo.STATUS, allt.STATUS ENABLED, allt.TRIGGER_TYPE, allt.TRIGGERING_EVENT, WHEN_CLAUSE ";
        stmtStr = stmtStr + "from all_triggers allt, ALL_OBJECTS allo ";
        stmtStr = stmtStr + "where allt.OWNER = allo.OWNER and allt.TRIGGER_NAME = allo.OBJECT_NAME ";

        // schema takes precedence, and the table filters apply only when it is null. When schema,
        // tableSchema and tableName are all null, no owner or table filter is added and every
        // trigger visible in all_triggers is listed. UPPER is applied on both sides, so the
        // matching is case-insensitive.
        if (schema != null) {
          stmtStr = stmtStr + "and UPPER(allt.owner) = ? ";
          params.add(schema.toUpperCase());
        }
        else
        {
          if (tableSchema != null) {
            stmtStr = stmtStr + "AND UPPER(ALLT.TABLE_OWNER) = ? ";
            params.add(tableSchema.toUpperCase());
          }
          if (tableName != null) {
            stmtStr = stmtStr + "AND UPPER(ALLT.TABLE_NAME) = ? ";
            params.add(tableName.toUpperCase());
          }
        }
        stmtStr = stmtStr + "and allo.object_type = 'TRIGGER' ";

        stmt = prepare(conn, stmtStr, params);

        if ((rs = stmt.executeQuery()) != null)
        {
          while (rs.next())
          {
            String nSchema = rs.getString(1);
            String nName = rs.getString(2);

            String text = rs.getString(3);
            String description = rs.getString(4);
            String strTableSchema = rs.getString(5);
            String strTableName = rs.getString(6);

            String status = rs.getString(8);
            String enabled = rs.getString(9);
            String triggerType = rs.getString(10);
            String triggeringEvent = rs.getString(11);
            String whenClause = rs.getString(12);

            String txt;
            // Builds the text the same way as getTrigger: DESCRIPTION, then an optional "WHEN
            // (...)" line, then the body.
            if ((whenClause != null) && (whenClause.length() != 0)) {
              txt = description + "WHEN (" + whenClause + ")\n" + text;
            }
            else {
              txt = description + text;
            }

            ScriptTarget st = new ScriptTarget(database, nSchema, nName, strTableSchema, strTableName, "ALTER TRIGGER " + txt, "CREATE TRIGGER " + txt, "CREATE OR REPLACE TRIGGER " + txt);
            st.comment = txt;
            st.status = status;
            st.source = enabled;
            st.target = triggerType;
            st.path = triggeringEvent;

            list.add(st);
          }
        }
      }
      catch (SQLException sqlexception) {}
      finally
      {
        try
        {
          if (rs != null) {
            rs.close();
          }
          if (stmt != null)
            stmt.close();
        } catch (SQLException closeException) {}
      }
    } else if (connInfo.isPostgres) {
      PreparedStatement stmt = null;
      ResultSet rs = null;

      try
      {
        ArrayList<String> params = new ArrayList<String>();
        String stmtStr = "";
        if (connInfo.isPostgres8())
        {
          stmtStr = stmtStr + "select relname as table_name, tgname as trigger_name, tgtype  as trigger_type, ";
          // Unlike getTrigger, the function is named without its schema and no pg_get_triggerdef
          // column is selected, so the decoded text is used on every version.
          stmtStr = stmtStr + "proname as trigger_function, pn.nspname ";
          stmtStr = stmtStr + "from   pg_catalog.pg_class pc, pg_catalog.pg_trigger pt, pg_catalog.pg_proc, pg_catalog.pg_namespace pn ";
          stmtStr = stmtStr + "where  pc.oid = tgrelid ";
          stmtStr = stmtStr + "and    tgfoid = pg_proc.oid ";
          stmtStr = stmtStr + "and    pc.relnamespace = pn.oid ";
          if (connInfo.majorVersion >= 9)
            stmtStr = stmtStr + "and    NOT pt.tgisinternal ";
          else
            stmtStr = stmtStr + "and    pt.tgisconstraint = 'f' ";
          // schema wins over the table filters. All values here are bound as given and compared
          // without UPPER, so they must match the catalog's case.
          if (schema != null) {
            stmtStr = stmtStr + "and    pn.nspname = ? ";
            params.add(schema);
          }
          else {
            if (tableSchema != null) {
              stmtStr = stmtStr + "and pn.nspname = ? ";
              params.add(tableSchema);
            }
            if (tableName != null) {
              stmtStr = stmtStr + "and relname = ? ";
              params.add(tableName);
            }
          }
        }
        else {
          stmtStr = stmtStr + "select relname as table_name, tgname as trigger_name, tgtype  as trigger_type, ";
          stmtStr = stmtStr + "proname as trigger_function, '' as nspname ";
          stmtStr = stmtStr + "from   pg_class, pg_trigger, pg_proc ";
          stmtStr = stmtStr + "where  pg_class.oid = tgrelid ";
          stmtStr = stmtStr + "and    tgfoid = pg_proc.oid ";
          stmtStr = stmtStr + "and    tgisconstraint = 'f' ";
          // The query without namespaces can filter only by table name, and only when schema is
          // null. Otherwise it lists every non-constraint trigger.
          if ((schema == null) && (tableName != null)) {
            stmtStr = stmtStr + "and relname = ? ";
            params.add(tableName);
          }
        }
        stmtStr = stmtStr + "order by table_name, trigger_name ";

        stmt = prepare(conn, stmtStr, params);

        if ((rs = stmt.executeQuery()) != null)
        {
          while (rs.next()) {
            String whenStr = "";
            String strTableName = rs.getString(1);
            String nName = rs.getString(2);
            String nType = rs.getString(3);
            String function = rs.getString(4);
            String nSchema = rs.getString(5);

            // tgtype codes of the supported row-level triggers
            if (nType.equals("5")) {
              // The ON clause names the table without its schema, unlike the onTable form built in
              // getTrigger.
              whenStr = "AFTER INSERT" + " ON " + strTableName + " FOR EACH ROW";
            }
            else if (nType.equals("7")) {
              whenStr = "BEFORE INSERT" + " ON " + strTableName + " FOR EACH ROW";
            }
            else if (nType.equals("9")) {
              whenStr = "AFTER DELETE" + " ON " + strTableName + " FOR EACH ROW";
            }
            else if (nType.equals("11")) {
              whenStr = "BEFORE DELETE" + " ON " + strTableName + " FOR EACH ROW";
            }
            else if (nType.equals("17")) {
              whenStr = "AFTER UPDATE" + " ON " + strTableName + " FOR EACH ROW";
            }
            else if (nType.equals("19")) {
              whenStr = "BEFORE UPDATE" + " ON " + strTableName + " FOR EACH ROW";
            }
            else if (nType.equals("13")) {
              whenStr = "AFTER INSERT OR DELETE" + " ON " + strTableName + " FOR EACH ROW";
            }
            else if (nType.equals("15")) {
              whenStr = "BEFORE INSERT OR DELETE" + " ON " + strTableName + " FOR EACH ROW";
            }
            else if (nType.equals("21")) {
              whenStr = "AFTER INSERT OR UPDATE" + " ON " + strTableName + " FOR EACH ROW";
            }
            else if (nType.equals("23")) {
              whenStr = "BEFORE INSERT OR UPDATE" + " ON " + strTableName + " FOR EACH ROW";
            }
            else if (nType.equals("25")) {
              whenStr = "AFTER UPDATE OR DELETE" + " ON " + strTableName + " FOR EACH ROW";
            }
            else if (nType.equals("27")) {
              whenStr = "BEFORE UPDATE OR DELETE" + " ON " + strTableName + " FOR EACH ROW";
            }
            else if (nType.equals("29")) {
              whenStr = "AFTER INSERT OR UPDATE OR DELETE" + " ON " + strTableName + " FOR EACH ROW";
            }
            else if (nType.equals("31")) {
              whenStr = "BEFORE INSERT OR UPDATE OR DELETE" + " ON " + strTableName +
                " FOR EACH ROW";
            }

            // An unmatched tgtype leaves whenStr empty here as well. No version-9 substitution
            // follows, so createStr is then just the prefix and the name.
            if (whenStr.length() > 0) {
              whenStr = whenStr + "\n\t EXECUTE PROCEDURE " + function + "()";
            }

            String commentStr = whenStr;
            String createStr = "CREATE TRIGGER " + nName + "\n\t " + commentStr;

            // The schema slot receives connInfo.getCatalog(), and the row's namespace goes into
            // the table-schema slot. This differs from getTrigger, which uses the namespace for
            // both.
            ScriptTarget st = new ScriptTarget(database, connInfo.getCatalog(), nName, nSchema, strTableName, "", createStr, "");
            st.comment = commentStr;
            list.add(st);
          }
        }
      }
      catch (SQLException sqlexception) {}
      finally
      {
        try
        {
          if (rs != null) {
            rs.close();
          }
          if (stmt != null)
            stmt.close();
        } catch (SQLException closeException) {}
      }
    } else if (connInfo.isSybase())
    {
      PreparedStatement stmt = null;
      ResultSet rs = null;

      try
      {
        ArrayList<String> params = new ArrayList<String>();
        String stmtStr = "";
        // No syscomments join is made and the constant 1 stands in the colid position, so each
        // trigger yields exactly one row and no text is read.
        stmtStr = stmtStr + "select su.name, so.name, text = '', USER_NAME(st.uid), st.name, 1, so.crdate  ";
        stmtStr = stmtStr + "from sysobjects so, sysusers su, sysobjects st ";
        stmtStr = stmtStr + "where so.uid = su.uid ";
        stmtStr = stmtStr + "and so.deltrig = st.id ";
        if (tableSchema == null)
        {
          if (schema != null) {
            // The schema filter uses user_name(so.uid) and the table filter uses su.name. Both
            // match the trigger owner, since su is joined on so.uid.
            stmtStr = stmtStr + "and user_name(so.uid) = ? ";
            params.add(schema);
          }
        }
        else {
          stmtStr = stmtStr + "and su.name = ? and st.name = ? ";
          params.add(tableSchema);
          params.add(tableName);
        }
        stmtStr = stmtStr + "order by so.name";

        // The database is switched before the statement is prepared, so the unqualified system
        // tables resolve in the requested database.
        connInfo.useDatabase(conn, database);

        stmt = prepare(conn, stmtStr, params);

        if ((rs = stmt.executeQuery()) != null) {
          while (rs.next()) {
            String nSchema = rs.getString(1);
            String nName = rs.getString(2);
            rs.getString(3);
            String strTableSchema = rs.getString(4);
            String strTableName = rs.getString(5);
            Timestamp createdTime = rs.getTimestamp(7);

            // Like the isSqlServer() listing, each entry carries names, table and creation time
            // with empty script slots.
            ScriptTarget theTrigger = new ScriptTarget(database, nSchema, nName, strTableSchema, strTableName, "", "", "");
            theTrigger.createdTime = createdTime;
            list.add(theTrigger);
          }
        }
      }
      catch (SQLException e)
      {
        e.printStackTrace();
      }
      finally
      {
        try
        {
          if (rs != null) {
            rs.close();
          }
          if (stmt != null)
            stmt.close();
        } catch (SQLException closeException) {}
      }
    } else if (connInfo.isSqlAnywhere)
    {
      PreparedStatement stmt = null;
      ResultSet rs = null;

      try
      {
        ArrayList<String> params = new ArrayList<String>();
        String stmtStr = "";
        stmtStr = stmtStr + "select u.name, tr.trigger_name, u.name, ta.table_name, tr.source, tr.trigger_defn ";
        stmtStr = stmtStr + "from systrigger tr, systable ta, sysusers u ";
        stmtStr = stmtStr + "where tr.table_id = ta.table_id and ta.creator=u.uid ";
        if (tableSchema == null)
        {
          if (schema != null) {
            stmtStr = stmtStr + "and u.name = ? ";
            params.add(schema);
          }
        }
        else {
          // tableName must be non-null whenever tableSchema is given, because both are bound
          // together.
          stmtStr = stmtStr + "and u.name = ? and ta.table_name = ? ";
          params.add(tableSchema);
          params.add(tableName);
        }

        stmt = prepare(conn, stmtStr, params);

        if ((rs = stmt.executeQuery()) != null)
        {
          while (rs.next()) {
            String nSchema = rs.getString(1);
            String nName = rs.getString(2);
            String tSchema = rs.getString(3);
            String tName = rs.getString(4);
            String source = rs.getString(5);
            String defn = rs.getString(6);

            // source falls back to trigger_defn, and both are trimmed. When both are null, the
            // entry gets a null source.
            if (source != null) {
              source = source.trim();
            } else if (defn != null) {
              source = defn.trim();
            }

            ScriptTarget st = new ScriptTarget(database, nSchema, nName, tSchema, tName, SqlStatements.toAlterStatement(source), source, "");

            list.add(st);
          }
        }
      }
      catch (SQLException e)
      {
        e.printStackTrace();
      }
      finally
      {
        try
        {
          if (rs != null) {
            rs.close();
          }
          if (stmt != null)
            stmt.close();
        } catch (SQLException closeException) {}
      }
    } else if (connInfo.isInformix())
    {
      PreparedStatement stmt = null;
      ResultSet rs = null;

      try
      {
        ArrayList<String> params = new ArrayList<String>();
        String stmtStr = "";
        stmtStr = stmtStr + "SELECT ST.OWNER, TRIGNAME, DATA, ST.TRIGID, DATAKEY, stab.owner, stab.tabname, sb.seqno ";
        stmtStr = stmtStr + "FROM informix.systriggers st, informix.systrigbody sb, informix.systables stab ";
        stmtStr = stmtStr + "WHERE st.trigid = sb.trigid and st.tabid = stab.tabid and datakey in ('D', 'A') ";
        if (tableSchema == null)
        {
          if (schema != null) {
            stmtStr = stmtStr + "AND UPPER(ST.OWNER) = ? ";
            params.add(schema.toUpperCase());
          }
        }
        else {
          // These values are bound as given, without the UPPER used in the schema filter above, so
          // they must match the catalog's case.
          stmtStr = stmtStr + "AND stab.owner = ? and stab.tabname = ? ";
          params.add(tableSchema);
          params.add(tableName);
        }
        stmtStr = stmtStr + "order by st.trigid, datakey desc, sb.seqno ";

        // The database is switched through the profile instead of the DATABASE command that
        // getTrigger sends itself.
        connInfo.useDatabase(conn, database);

        stmt = prepare(conn, stmtStr, params);

        if ((rs = stmt.executeQuery()) != null)
        {
          String text = "";
          String tOwner = "";
          String tName = "";
          String strTableSchema = "";
          String strTableName = "";

          // trigId holds the id of the trigger whose rows are being gathered. The ORDER BY keeps
          // each trigger's rows together, which the change test below relies on.
          String trigId = null;

          // the trigger body is spread over several systrigbody rows
          while (rs.next()) {
            String rowTrigId = rs.getString(4);
            // A new trigger id means the previous trigger is complete. For ids 10, 10, 12, the
            // entry for 10 is added when the first row of 12 is read, and 12 is added after the
            // loop.
            if ((trigId != null) && !trigId.equals(rowTrigId)) {
              // The variables still hold the previous trigger's values here, because they are
              // overwritten only after this flush.
              list.add(new ScriptTarget(database, tOwner.trim(), tName.trim(), strTableSchema.trim(), strTableName, "", text.trim(), ""));
              // The text is reset before the first piece of the next trigger is appended.
              text = "";
            }
            trigId = rowTrigId;
            tOwner = rs.getString(1);
            tName = rs.getString(2);
            text = text + rs.getString(3);
            strTableSchema = rs.getString(6);
            strTableName = rs.getString(7);
          }

          // The rows of the last trigger read are folded into its entry, whose owner, name and
          // table come from its last row. With no rows, nothing is added.
          if (tOwner.length() > 0) {
            ScriptTarget st = new ScriptTarget(database, tOwner.trim(), tName.trim(), strTableSchema.trim(), strTableName, "", text.trim(), "");
            list.add(st);
          }
        }
      }
      catch (SQLException e)
      {
        e.printStackTrace();
      }
      finally
      {
        try
        {
          if (rs != null) {
            rs.close();
          }
          if (stmt != null)
            stmt.close();
        } catch (SQLException closeException) {}
      }
    }
    // The list is returned even after a caught SQLException, holding whatever entries were added
    // before it.
    return list;
  }

  /**
   * Overload told apart by argument count: it takes a trigger name instead of a table schema and
   * name, and hands the lookup to ObjectLister.listErrors with object type "TRIGGER".
   */
  public static ArrayList getTriggers(ServerProfile connInfo, Connection conn, String database, String schema, String triggerName)
  {
    // No dialect branching happens here. The result is exactly what listErrors returns for this
    // schema and trigger name.
    return ObjectLister.listErrors(connInfo, conn, database, schema, triggerName, "TRIGGER");
  }

  // Prepares the query and binds the values of its placeholders in order
  private static PreparedStatement prepare(Connection conn, String sql, ArrayList<String> params) throws SQLException
  {
    PreparedStatement stmt = conn.prepareStatement(sql);
    try
    {
      // JDBC parameter indexes start at 1, hence i + 1. The list must hold one value per ?
      // placeholder, in the order they appear in sql.
      for (int i = 0; i < params.size(); i++) {
        stmt.setString(i + 1, params.get(i));
      }
    }
    catch (SQLException e)
    {
      // The statement is closed before rethrowing, because the caller never receives it and its
      // finally block would see stmt still null.
      stmt.close();
      throw e;
    }
    return stmt;
  }

  // Runs a session command such as switching the current database
  private static void executeCommand(Connection conn, String sql) throws SQLException
  {
    // finally closes the statement even when execute throws. The exception then reaches the
    // calling branch's handler, and the catalog query is never prepared.
    Statement stmt = conn.createStatement();
    try
    {
      stmt.execute(sql);
    }
    finally
    {
      stmt.close();
    }
  }
}
