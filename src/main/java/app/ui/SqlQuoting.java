/*
 * Static helpers for moving row data between JDBC and SQL text. Small string cleaners cover
 * escaping, quote and bracket stripping, trimming, case changes outside quotes and boolean
 * parsing. Readers copy a ResultSet row or its column names into an ObjectBuffer, and
 * buildInsertSql turns such a buffer back into an INSERT statement. readRow passes every value
 * through the private convertValue, which turns LOBs, RAW, ROWID and Oracle temporal and XML
 * objects into strings, byte arrays or timestamps, with toHex for RAW. No method keeps state
 * between calls.
 */
package app.ui;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.Reader;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * String literal and name quoting/escaping utilities.
 */

public final class SqlQuoting {
    /**
     * Lower-case digits indexed by a 4-bit value; toHex takes one for each half of a byte.
     */
    public static final char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };


    /**
     * Doubles every occurrence of the given character in a string.
     */

    public static final String escape(String str, char match) {
        StringBuffer buf = new StringBuffer();

        // Null in gives null out, before any scanning.
        if(str == null) {
            return null;
        }

        // When the character is absent the same string instance is returned; otherwise, for
        // example, O'Brien with a single quote gives O''Brien.
        if(str.indexOf(match) == -1) {
            return str;
        }

        char ch;
        for(int n = 0; n < str.length(); n++) {
            ch = str.charAt(n);
            if(ch == match) {
                buf.append(match);
                buf.append(match);
            }
            else {
                buf.append(str.charAt(n));
            }
        }
        return buf.toString();
    }

    /**
     * Drops every occurrence of the quote character and trims the rest. A quote of '\0' removes
     * nothing. For example, "'12.50'" with '\'' gives "12.50".
     */
    public static final String stripQuotes(String str, char quote) {
        if(str == null) {
            return null;
        }

        StringBuffer buf = new StringBuffer(str.length());
        for(int n = 0; n < str.length(); n++) {
            char ch = str.charAt(n);
            if(quote == '\0' || ch != quote) {
                buf.append(ch);
            }
        }
        // The trim runs after the quotes are gone, so spaces that sat inside the quotes are
        // removed too.
        return buf.toString().trim();
    }

    /**
     * The value without leading and trailing white space or trailing '\0' characters, ready to
     * parse as a date or time.
     */
    public static final String cleanValue(String str) {
        if(str == null) {
            return null;
        }
        return trimTrailingNulls(str).trim();
    }

    /**
     * Keeps digits, '-' and the given separator and drops everything else; for example "$1,234.50"
     * with '.' gives "1234.50". The trim can only change the result when the separator itself is
     * white space.
     */
    public static final String filterNumeric(String str, char match) {
        StringBuffer buf = new StringBuffer();
        if(str == null) {
            return null;
        }

        char ch;
        for(int n = 0; n < str.length(); n++) {
            ch = str.charAt(n);
            if(ch == match || ch == '-') {
                buf.append(ch);
            }
            else if(Character.isDigit(ch)) {
                buf.append(ch);
            }
        }

        return buf.toString().trim();
    }

    /**
     * Removes at most one leading '[' and one trailing ']', each on its own: "[name]" and "[name"
     * both give "name". The second length check handles "[", which is empty after the first cut
     * and would otherwise fail in charAt.
     */
    public static final String stripBrackets(String str) {
        if(str == null) {
            return null;
        }

        if(str.length() == 0) {
            return str;
        }

        if(str.charAt(0) == '[') {
            str = str.substring(1);
        }

        if(str.length() == 0) {
            return str;
        }

        if(str.charAt(str.length() - 1) == ']') {
            str = str.substring(0, str.length() - 1);
        }

        return str;
    }

    /**
     * Null and empty read as false, and so do false, 0, NO, N and OFF in any case. Every other
     * text reads as true, including unknown words such as "maybe".
     */
    public static final boolean parseBoolean(String str) {
        if(str == null) {
            return false;
        }

        if(str.length() == 0) {
            return false;
        }

        if(str.equalsIgnoreCase("false")) {
            return false;
        }
        else if(str.equalsIgnoreCase("true")) {
            return true;
        }
        else if(str.equalsIgnoreCase("1")) {
            return true;
        }
        else if(str.equalsIgnoreCase("0")) {
            return false;
        }
        else if(str.equalsIgnoreCase("YES")) {
            return true;
        }
        else if(str.equalsIgnoreCase("NO")) {
            return false;
        }
        else if(str.equalsIgnoreCase("N")) {
            return false;
        }
        else if(str.equalsIgnoreCase("Y")) {
            return true;
        }
        else if(str.equalsIgnoreCase("ON")) {
            return true;
        }
        else if(str.equalsIgnoreCase("OFF")) {
            return false;
        }
        else {
            return true;
        }
    }

    /**
     * Read in the fields for the current row.
     *
     * <p>If any data type cannot be read, it uses getString() and saves that value.
     *
     * @param conn  database connection (used for conversions).
     */

    public static final ObjectBuffer readRow(ServerProfile connInfo, Connection conn, ResultSet rowset, ResultSetMetaData meta) {
        boolean tsDate = false;
        boolean stringFallback = false;

        tsDate = connInfo.isDateAsTimestamp();

        // The fallback is on when either the getter or the field enables it.
        stringFallback = connInfo.isStringFallback();
        if(!stringFallback)
        {
            stringFallback = connInfo.stringFallback;
        }

        int colCount = 0;

        String colType = null;
        try {
            // If the metadata cannot report a count, the count stays 0 and the row comes back with
            // no items.
            colCount = meta.getColumnCount();
        }
        catch(Exception e) {
        }
        ObjectBuffer record;
        record = new ObjectBuffer(colCount);

        for(int n = 0; n < colCount; n++) {
            colType = null;
            try {
                // A failed lookup leaves colType null, which skips the DATE branch below.
                colType = meta.getColumnTypeName(n + 1);
            }
            catch(Exception e) {
            }

            try {
                if(tsDate && (colType != null && colType.equals("DATE"))) {
                    // read Oracle DATE columns as java.sql.Timestamp
                    // instead of the default java.sql.Date.
                    record.items[n] = rowset.getTimestamp(n + 1);
                }
                else {
                    record.items[n] = rowset.getObject(n + 1);
                }
                // Connector/J 8.0.23 and later give a DATETIME as a LocalDateTime; the writers
                // take the Timestamp that older drivers gave.
                if(record.items[n] instanceof java.time.LocalDateTime) {
                    record.items[n] = java.sql.Timestamp.valueOf((java.time.LocalDateTime)record.items[n]);
                }

                // wasNull refers to the last get call, so it is checked after the read; a SQL NULL
                // becomes null whatever object the driver returned.
                if(rowset.wasNull()) {
                    record.items[n] = null;
                }
                else {
                    // getString is tried only when the fallback is on and the driver gave null for
                    // a column that was not SQL NULL.
                    if(stringFallback && record.items[n] == null) {
                        record.items[n] = rowset.getString(n + 1);
                    }
                }
            }
            catch(Exception e) {
                // error -- try getString()
                try {
                    record.items[n] = rowset.getString(n + 1);
                }
                catch(Exception e2) {
                    // When both reads fail the slot holds the text (err), so one bad column does
                    // not stop the row.
                    record.items[n] = "(err)";
                }
            }
            try {
                // Runs for every column, including those filled by getString. A conversion that
                // throws, which includes a null colType with a non-null value, is caught, and the
                // slot keeps the value read above.
                record.items[n] = SqlQuoting.convertValue(conn, colType, record.items[n]);
            }
            catch(Exception e) {
            }
        }
        return record;
    }

    /**
     * Builds a row from two parallel lists: colNames sets the width and dataFields supplies the
     * values by index, so dataFields needs at least as many entries. A CellValue is unwrapped to
     * its value, or to null when its null flag is set.
     */
    public static final ObjectBuffer buildRowFromLists(ArrayList dataFields, ArrayList colNames) {
        Object value = null;
        int colCount = 0;
        try {
            // A null colNames makes size() throw; the catch leaves the count at 0 and an empty row
            // is returned.
            colCount = colNames.size();
        }
        catch(Exception e) {
        }
        ObjectBuffer r = new ObjectBuffer(colCount);

        for(int n = 0; n < colCount; n++) {
            colNames.get(n);

            value = dataFields.get(n);
            if(value instanceof CellValue) {
                r.items[n] = ((CellValue)value).value;
                if(((CellValue)value).nullFlag) {
                    r.items[n] = null;
                }
            }
            else {
                r.items[n] = value;
            }
        }
        return r;
    }

    /**
     * Puts the name of JDBC column n+1 into slot n. A failed count gives an empty buffer, and a
     * failed name lookup leaves just that slot unset.
     */
    public static final ObjectBuffer readColumnNames(ResultSetMetaData meta) {
        int colCount = 0;

        try {
            colCount = meta.getColumnCount();
        }
        catch(Exception e) {
        }
        ObjectBuffer colInfo = new ObjectBuffer(colCount);

        for(int n = 0; n < colCount; n++) {
            try {
                colInfo.items[n] = meta.getColumnName(n + 1);
            }
            catch(Exception e) {
            }
        }
        return colInfo;
    }

    /**
     * Builds one INSERT statement: the qualified table name, a column list from tableInfo.columns,
     * lineSeparator, then a VALUES list with one literal per record item. Items line up with
     * columns by index, and a non-null item needs a column at its index. Each literal's form is
     * chosen from the column's sqlType code. A conversion that throws, including a failed cast to
     * Timestamp, Date or Time, becomes NULL, so one bad value does not abort the statement.
     */
    public static final String buildInsertSql(ServerProfile connInfo, TableMetadata tableInfo, ObjectBuffer record, boolean useOwner, String catalog, String owner, String lineSeparator) {
        Object value = null;
        StringBuffer buf = new StringBuffer(100);
        boolean escapeBackslash = false;

        ColumnType typeInfo = null;
        ColumnInfo colInfo = null;

        escapeBackslash = connInfo.escapesBackslashes();

        buf.append("INSERT INTO ");
        buf.append(ObjectNameInfo.buildQualifiedName(connInfo,
                useOwner, catalog, owner,
                tableInfo.schema, tableInfo.name));
        buf.append("(");

        for(int n = 0; n < tableInfo.columns.size(); n++) {
            colInfo = (ColumnInfo)tableInfo.columns.get(n);
            if(n > 0) {
                buf.append(", ");
            }

            // make sure column names are qualified properly
            buf.append(ObjectNameInfo.joinName(catalog,
                owner, colInfo.name));
        }
        buf.append(")");

		buf.append(lineSeparator);
		
        // The VALUES list follows the record's length, not the column count.
        buf.append("  VALUES(");
        for(int n = 0; n < record.items.length; n++) {
            value = record.items[n];

            if(n > 0) {
                buf.append(", ");
            }
            // Null needs no type information, so no column is looked up for it.
            if(value == null) {
                // null value
                buf.append("NULL");
            }
            else {
                colInfo = (ColumnInfo)tableInfo.columns.get(n);
                typeInfo = colInfo.columnType;

                // A column without type information is quoted and escaped as text.
                if(typeInfo == null) {
                    buf.append("'");
                    buf.append(CellValue.escapeQuotes(value.toString(), escapeBackslash));
                    buf.append("'");
                }
                else if(typeInfo.sqlType == 10 || typeInfo.sqlType == 9 && connInfo.isMySql() || connInfo.isPostgres() && typeInfo.sqlType != 3 && (value instanceof String || value instanceof org.postgresql.util.PGobject)) {
                    // a MySQL BLOB is read as text and quoted like it, and so is a PostgreSQL value held as text (inet, interval, point ...), a serial number aside
                    buf.append("'");
                    buf.append(CellValue.escapeQuotes(value.toString(), escapeBackslash));
                    buf.append("'");
                }
                else if(typeInfo.sqlType == 11) {
                    // Code 11 gets the N prefix in front of the quoted, escaped text.
                    buf.append("N'");
                    buf.append(CellValue.escapeQuotes(value.toString(), escapeBackslash));
                    buf.append("'");
                }

                else if(typeInfo.sqlType == 4) {
                    String field = null;
                    try {
                        // Code 4 leaves the literal to CellValue, and a failure there writes NULL.
                        field = CellValue.toSqlValue(connInfo, value);
                    }
                    catch(Exception e) {
                        field = "NULL";
                    }

                    buf.append(field);
                }

                // date/time values
                else if(typeInfo.sqlType == 2 ||
                            typeInfo.sqlType == 0 ||
                            typeInfo.sqlType == 1) {
                    // Each of these three codes casts the value to its own JDBC type. For example,
                    // a Date object in a code-2 column fails the Timestamp cast and is written as
                    // NULL.
                    if(typeInfo.sqlType == 2) {
                        String tsLiteral = null;
                        try {
                            tsLiteral = CellValue.timestampLiteral(connInfo, (java.sql.Timestamp)value);
                        }
                        catch(Exception e) {
                            tsLiteral = "NULL";
                        }

                        buf.append(tsLiteral);
                    }
                    else if(typeInfo.sqlType == 0) {
                        String dtLiteral = null;

                        try {
                            dtLiteral = CellValue.dateLiteral(connInfo, (java.sql.Date)value);
                        }
                        catch(Exception e) {
                            dtLiteral = "NULL";
                        }

                        buf.append(dtLiteral);
                    }
                    else if(typeInfo.sqlType == 1) {
                        String tmLiteral;

                        try {
                            tmLiteral = CellValue.timeLiteral((java.sql.Time)value);
                        }
                        catch(Exception e) {
                            tmLiteral = "NULL";
                        }
                        buf.append(tmLiteral);
                    }
                }
                else if(typeInfo.sqlType == 8) {
                    // boolean value
                    if(value instanceof Boolean) {
                        Boolean flg = (Boolean)value;
                        if(flg.booleanValue()) {
                            buf.append("'t'");
                        }
                        else {
                            buf.append("'f'");
                        }
                    }
                    else {
                        buf.append("'");
                        buf.append(CellValue.escapeQuotes(value.toString(), escapeBackslash));
                        buf.append("'");
                    }
                }
                else if(typeInfo.sqlType == 5) {
                    // boolean value
                    if(value instanceof Boolean) {
                        Boolean flg = (Boolean)value;
                        if(flg.booleanValue()) {
                            buf.append("1");
                        }
                        else {
                            buf.append("0");
                        }
                    }
                    else {
                        buf.append(value.toString());
                    }
                }
                else {
                    // default - number and everything else
                    buf.append(value.toString());
                }
            }
        }
        buf.append(")");
        return buf.toString();
    }

    /**
     * Counts spaces back from the end until another character appears and cuts that many. Only ' '
     * counts, so a trailing tab stays: "ab  " gives "ab", and "   " gives "".
     */
    public static final String trimTrailingSpaces(String str) {
        if(str == null) {
            return null;
        }

        String rev = null;

        char ch;
        boolean done = false;
        int count = 0;
        for(int n = str.length() - 1; n >= 0 && done == false; n--) {
            ch = str.charAt(n);
            if(ch == ' ') {
                count++;
            }
            else {
                done = true;
            }
        }

        if(count > 0 && str.length() > 0) {
            rev = str.substring(0, str.length() - count);
        }
        else {
            rev = str;
        }
        return rev;
    }

    /**
     * The same backward scan as trimTrailingSpaces, but for '\0': "x\0\0" gives "x" and "\0\0"
     * gives "".
     */
    public static final String trimTrailingNulls(String str) {
        if(str == null) {
            return null;
        }

        String rev = null;

        char ch;
        boolean done = false;
        int count = 0;
        for(int n = str.length() - 1; n >= 0 && done == false; n--) {
            ch = str.charAt(n);
            if(ch == '\0') {
                count++;
            }
            else {
                done = true;
            }
        }

        if(count > 0 && str.length() > 0) {
            rev = str.substring(0, str.length() - count);
        }
        else {
            rev = str;
        }
        return rev;
    }

    /**
     * Lower-cases the text outside quotes, or all of it when allText is set; text must not be
     * null. A quote flips its state only outside the other kind, so an apostrophe inside double
     * quotes starts nothing. For example SELECT 'A' FROM "T" gives select 'A' from "T". A doubled
     * '' flips twice and ends in the state it started in.
     */
    public static final String toLowerUnquoted(String text, boolean allText) {
        StringBuffer buf = new StringBuffer(text.length());

        char ch;

        if(allText) {
            // String.toLowerCase here follows the default locale, while the per-character path
            // does not.
            buf.append(text.toLowerCase());
        }
        else {
            boolean singleQuoted = false;
            boolean doubleQuoted = false;

            for(int n = 0; n < text.length(); n++) {
                ch = text.charAt(n);
                switch(ch) {
                    case '\'':
                        if(doubleQuoted == false) {
                            singleQuoted = (singleQuoted == false) ? true : false;
                        }
                        buf.append(ch);
                        break;
                    case '"':
                        if(singleQuoted == false) {
                            doubleQuoted = (doubleQuoted == false) ? true : false;
                        }
                        buf.append(ch);
                        break;
                    default:
                        if(singleQuoted == false && doubleQuoted == false) {
                            buf.append(Character.toLowerCase(ch));
                        }
                        else {
                            buf.append(ch);
                        }
                        break;
                }
            }
        }

        return buf.toString();
    }

    /**
     * Mirror of toLowerUnquoted with upper case: quoted runs are kept, and SELECT stays as it is
     * while select 'a' becomes SELECT 'a'.
     */
    public static final String toUpperUnquoted(String text, boolean allText) {
        StringBuffer buf = new StringBuffer(text.length());

        char ch;

        if(allText) {
            buf.append(text.toUpperCase());
        }
        else {
            boolean singleQuoted = false;
            boolean doubleQuoted = false;

            for(int n = 0; n < text.length(); n++) {
                ch = text.charAt(n);
                switch(ch) {
                    case '\'':
                        if(doubleQuoted == false) {
                            singleQuoted = (singleQuoted == false) ? true : false;
                        }
                        buf.append(ch);
                        break;
                    case '"':
                        if(singleQuoted == false) {
                            doubleQuoted = (doubleQuoted == false) ? true : false;
                        }
                        buf.append(ch);
                        break;
                    default:
                        if(singleQuoted == false && doubleQuoted == false) {
                            buf.append(Character.toUpperCase(ch));
                        }
                        else {
                            buf.append(ch);
                        }
                        break;
                }
            }
        }

        return buf.toString();
    }

    /**
     * Turns a driver value into a plain type based on its column type name or its class, and
     * returns the value unchanged when no branch applies or a reflective call fails. colType must
     * be non-null for a non-null value. The caller swallows the exception this would throw, and
     * the value read from the row is kept.
     */
    private static final Object convertValue(Connection conn, String colType, Object value) {
        Object returnVal = value;

        if(value == null) {
            return null;
        }

        Class colClass = value.getClass();
        String colClassName = value.getClass().getName();

        // RAW is checked before the String branch, so a RAW string becomes the hex of its bytes.
        // For example, the bytes 0x0A and 0xFF give 0aff.
        if(colType.equals("RAW")) {
            // raw -- convert to hex string
            if(value instanceof byte[]) {
                byte[] vbytes = (byte[])value;
                returnVal = toHex(vbytes);
            }
            else if(value instanceof String) {
                returnVal = toHex(value.toString().getBytes());
            }
        }

        else if(value instanceof String) {
            // string - do nothing
            returnVal = value;
        }
        else if(value instanceof byte[]) {
            // byte array
            returnVal = new String((byte[])value);
        }

        else if(value instanceof oracle.sql.ROWID) {
            // convert Oracle rowid
            oracle.sql.ROWID row = (oracle.sql.ROWID)value;
            returnVal = row.stringValue();
        }
        else if(colClassName.equals("oracle.xdb.XMLType")) {
            java.lang.reflect.Method meth;

            boolean gotOracleXmlDoc = true;

            meth = null;
            try {
                // A null parameter list asks for the no-argument method; if it is not found the
                // XML object is returned as it is.
                meth = colClass.getMethod("getStringVal", null);
            }
            catch(Exception e) {
                gotOracleXmlDoc = false;
            }

            if(gotOracleXmlDoc == true) {
                try {
                    // get the XML text
                    returnVal = meth.invoke(value);
                }
                catch(Exception e) {
                    e.printStackTrace();
                }
            }
        }
        else if(value instanceof java.sql.Blob) {
            // load binary field from blob
            java.sql.Blob blob = (java.sql.Blob)value;
            InputStream in = null;
            long len;

            try {
                in = blob.getBinaryStream();
                len = blob.length();
            }
            catch(Exception e) {
                in = null;
                // A failure to open the stream or read the length leaves in null, and the result
                // becomes Err.
                len = 0;
            }

            int rc;
            int bufSize = 8192;

            // The buffer holds the whole reported length, and no read is allowed to go past it.
            byte[] buf = new byte[(int)len];
            int total = 0;

            // never ask for more bytes than the buffer holds
            if(len < bufSize) {
                bufSize = (int)len;
            }

            if(in == null) {
                returnVal = "Err";
            }
            else {
                BufferedInputStream buffIn = new BufferedInputStream(in);
                try {
                    // Reads in chunks of at most 8192 and shrinks the last request to what
                    // remains. For a length of 20000 the reads ask for 8192, 8192 and then 3616,
                    // after which bufSize reaches 0 and the loop ends. A length of 0 asks for 0
                    // bytes once and then stops.
                    while((rc = buffIn.read(buf, total, bufSize)) != -1) {
                        total += rc;

                        if((len - total) < bufSize) {
                            bufSize = ((int)len - total);
                        }

                        if(bufSize == 0) {
                            break;
                        }
                    }
                    buffIn.close();

                    // The copy is sized to the bytes actually read, in case the stream ended
                    // before the reported length.
                    byte[] tempbuf = new byte[total];
                    System.arraycopy(buf, 0, tempbuf, 0, tempbuf.length);
                    // Returns directly with the bytes, skipping the common return below.
                    return tempbuf;
                }
                catch(Exception e) {
                    try {
                        buffIn.close();
                    }
                    catch(Exception e2) {
                    }
                    returnVal = "Err";
                }
            }
        }

        else if(value instanceof java.sql.Clob) {
            // use char stream
            java.sql.Clob clob = (java.sql.Clob)value;
            Reader reader = null;
            try {
                reader = clob.getCharacterStream();
            }
            catch(Exception e) {
                reader = null;
            }

            if(reader == null) {
                returnVal = null;
            }
            else {
                StringBuffer clobBuf = null;
                BufferedReader readIn = null;

                clobBuf = new StringBuffer();
                readIn = new BufferedReader(reader);
                String line = null;
                try {
                    // readLine drops the line ends and the lines are joined with '\n'. CR-LF
                    // becomes LF, and a trailing line break is lost.
                    while((line = readIn.readLine()) != null) {
                        if(clobBuf.length() == 0) {
                            clobBuf.append(line);
                        }
                        else {
                            clobBuf.append('\n');
                            clobBuf.append(line);
                        }
                    }

                    readIn.close();
                    returnVal = clobBuf.toString();
                }
                catch(java.io.IOException e) {
                    try {
                        readIn.close();
                    }
                    catch(java.io.IOException e2) {
                    }
                    // An I/O failure, like a missing reader, gives null, which reads like a SQL
                    // NULL.
                    returnVal = null;
                }
            }
        }

        else if(colClassName.equals("oracle.sql.ARRAY")) {
            // Array values are rendered to text by the script engine.
            returnVal = ScriptEngine.arrayToString(value);
        }

        else if(colClassName.equals("oracle.sql.TIMESTAMP")) {
            java.lang.reflect.Method tsMeth;

            boolean gotMethod = true;

            tsMeth = null;
            try {
                // The no-argument timestampValue is looked up by reflection; if the call fails the
                // Oracle object is kept.
                tsMeth = colClass.getMethod("timestampValue", null);
            }
            catch(Exception e) {
                gotMethod = false;
            }

            if(gotMethod == true) {
                try {
                    // call timestampValue()
                    returnVal = tsMeth.invoke(value);
                }
                catch(Exception e) {
                    e.printStackTrace();
                }
            }
        }

        else if(colClassName.equals("oracle.sql.TIMESTAMPLTZ")) {
            java.lang.reflect.Method tsMeth = null;
            Class cparams[] = new Class[2];
            cparams[0] = Connection.class;
            cparams[1] = Calendar.class;
            boolean gotMethod = true;

            tsMeth = null;
            try {
                tsMeth = colClass.getMethod("timestampValue", cparams);
            }
            catch(Exception e) {
                gotMethod = false;
            }

            if(gotMethod == true) {
                try {
                    // call timestampValue(Connection, Calendar)
                    Object oparams[] = new Object[2];
                    oparams[0] = conn;
                    // The current default Calendar supplies the time zone in which the local time
                    // zone value is read.
                    oparams[1] = Calendar.getInstance();
                    returnVal = tsMeth.invoke(value, oparams);
                }
                catch(Exception e) {
                    e.printStackTrace();
                }
            }
        }
        else if(colClassName.equals("oracle.sql.TIMESTAMPTZ")) {
            java.lang.reflect.Method tsMeth = null;
            Class cparams[] = new Class[1];
            cparams[0] = Connection.class;
            boolean gotMethod = true;

            tsMeth = null;
            try {
                tsMeth = colClass.getMethod("timestampValue", cparams);
            }
            catch(Exception e) {
                gotMethod = false;
            }

            if(gotMethod == true) {
                try {
                    // call timestampValue(Connection)
                    Object oparams[] = new Object[1];
                    oparams[0] = conn;
                    // The TZ form takes only the connection, unlike the LTZ form above, which also
                    // takes a Calendar.
                    returnVal = tsMeth.invoke(value, oparams);
                }
                catch(Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return returnVal;
    }

    /**
     * Convert a byte array to a hex string.
     */

    private static String toHex(byte[] bytes) {
        StringBuffer buf = new StringBuffer(bytes.length * 2);

        for(int n = 0; n < bytes.length; n++) {
            // High half first. The mask is applied before the shift, so a negative byte does not
            // sign-extend into the index; (byte)0xAB gives "ab".
            buf.append(hexDigits[(bytes[n] & 0xF0) >>> 4]);
            buf.append(hexDigits[bytes[n] & 0x0F]);
        }
        return buf.toString();
    }
}
