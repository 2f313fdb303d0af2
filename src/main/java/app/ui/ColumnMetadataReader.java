/*
 * Reads the column definitions of one table from a database catalog and returns them as a
 * TableMetadata, or null when no column could be read. readColumnsDetailed picks one dialect
 * branch from the ServerProfile flags, builds a catalog query (or calls JDBC DatabaseMetaData),
 * and turns each result row into a ColumnInfo after normalizing type, length, precision, scale,
 * default and identity text for that dialect. The MySQL branch splits a declared type string such
 * as decimal(10,2) with the small parsers further down, and the Informix branch names datetime
 * qualifiers with intervalFieldName. readTableStorage is a separate Oracle-only step that adds
 * storage settings to a table, matching its name and schema exactly. The methods keep no state
 * between calls, and each statement and result set they open is closed before they return.
 */
package app.ui;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;

/**
 * Only static methods; every call passes in the profile and the open connection it works on.
 */
public final class ColumnMetadataReader {
    /**
     * Calls readColumnsDetailed with bDoquery and bRunInOwnerSession both false, so no USE or
     * DATABASE switch runs first, and the DB2 and Oracle branches match table and schema names
     * through UPPER on both sides.
     */
    public static TableMetadata readColumns(ServerProfile connectionInfo,
                                            Connection connection,
                                            String databaseName,
                                            String schemaName,
                                            String tableName,
                                            boolean includeAllSchemas) {
        return readColumnsDetailed(connectionInfo, connection, databaseName, schemaName, tableName, includeAllSchemas, false, false);
    }

    /**
     * Reads the column list of one table using the catalog of whichever dialect the connection
     * reports. The first matching dialect branch wins. bAllSchemas drops the schema filter,
     * bDoquery switches to sDatabase before querying, and bRunInOwnerSession makes name matches
     * exact. Each branch catches SQLException on its own; an error discards the rows read up to
     * that point and the method returns null.
     */
    public static TableMetadata readColumnsDetailed(ServerProfile connectionInfo, Connection newCon, String sDatabase, String sSchema, String sTableName, boolean bAllSchemas, boolean bDoquery, boolean bRunInOwnerSession)
    {
        // The table starts out with the caller's names; the DB2 and Oracle branches later
        // overwrite name and schema with the catalog's spelling from each row.
        TableMetadata table = new TableDef(sDatabase, sSchema, sTableName);
        Statement 			pStmt = null;
        ResultSet 			rs = null;
        String 				sQuery = "";
        String 				myTableName;
        // Counts rows read by whichever branch ran; the check after the branches turns a zero
        // count into a null result.
        int 				count = 0;

        myTableName = sTableName;

        // myTableName is the upper-cased name on case-insensitive profiles and the name as given
        // otherwise. The MySQL, PostgreSQL, Sybase, SQL Anywhere, Informix and JDBC branches use
        // it directly, so on a case-insensitive profile they look up the upper-cased name.
        // sTableName must not be null, since toUpperCase and the later string building call
        // methods on it.
        if (!connectionInfo.isCaseSensitive())
            myTableName = sTableName.toUpperCase();

        //DB2
        if (connectionInfo.isDb2()) {
            try {
                pStmt = newCon.createStatement();

                // The two DB2 variants differ only in the sequence subquery: here the sequence is
                // matched to SYSDEPENDENCIES.DNAME with dtype 'Q' and the table is bname, while
                // the other variant matches the sequence to BNAME with btype 'Q' and takes the
                // table from dname.
                if (connectionInfo.db2SequenceJoinVariant)
                {
                    sQuery = "";
                    sQuery += "SELECT COL.COLNAME, COL.TYPENAME, COL.LENGTH, COL.SCALE, COL.DEFAULT, COL.NULLS, COL.IDENTITY, COL.GENERATED, IDENT.INCREMENT, IDENT.START, IDENT.CACHE, CHK.TEXT, COL.TABNAME, COL.TABSCHEMA ";
                    sQuery += "from ((SYSCAT.COLUMNS col left join ";
                    sQuery += "( ";
                    sQuery += "select seq.seqname, seq.seqschema, seq.INCREMENT, seq.start, dep.bname as tablename, dep.dschema as schemaname, seq.cache ";
                    sQuery += "from sysibm.syssequences seq, sysibm.SYSDEPENDENCIES dep ";
                    sQuery += "where seq.seqname = dep.DNAME and seq.SEQSCHEMA = dep.BSCHEMA and dep.dtype = 'Q' and dep.btype = 'T' ";
                    // The ident join matches on table name and schema only, not on column, so any
                    // sequence values found are attached to every column row of that table.
                    sQuery += ") as ident ON col.tabname = ident.tablename and col.tabschema = ident.schemaname) left join  ";
                    sQuery += "( ";

                    // With bRunInOwnerSession the names are compared exactly as given; otherwise
                    // both sides are upper-cased, so "Orders" and "ORDERS" match the same catalog
                    // row.
                    if(bRunInOwnerSession == true)
                        sQuery += "select * from SYSCAT.COLCHECKS COLCHK WHERE USAGE = 'T' AND TABNAME = '" + escapeSql(sTableName) + "' AND TABSCHEMA = '" + escapeSql(sSchema) + "' ";
                    else
                        sQuery += "select * from SYSCAT.COLCHECKS COLCHK WHERE USAGE = 'T' AND UPPER(TABNAME) = '" + escapeSql(myTableName.toUpperCase()) + "' AND UPPER(TABSCHEMA) = '" + escapeSql(sSchema.toUpperCase()) + "' ";

                    // COLCHECKS rows are joined per table, schema and column, and CHECKS then
                    // supplies the constraint TEXT through CONSTNAME, which becomes the domain
                    // value read from column 12.
                    sQuery += ") as colchk ON col.TABNAME = colchk.TABNAME and col.TABSCHEMA = colchk.TABSCHEMA and col.COLNAME = colchk.COLNAME) left join ";
                    sQuery += "( ";
                    sQuery += "select * from SYSCAT.CHECKS ";
                    sQuery += ") as chk ON colchk.CONSTNAME = chk.CONSTNAME ";

                    if(bRunInOwnerSession == true)
                        sQuery += "where COL.TABNAME = '" + escapeSql(sTableName) + "' ";
                    else
                        sQuery += "where UPPER(COL.TABNAME) = '" + escapeSql(myTableName.toUpperCase()) + "' ";
                } else {
                    sQuery = "";
                    sQuery += "SELECT COL.COLNAME, COL.TYPENAME, COL.LENGTH, COL.SCALE, COL.DEFAULT, COL.NULLS, COL.IDENTITY, COL.GENERATED, IDENT.INCREMENT, IDENT.START, IDENT.CACHE, CHK.TEXT, COL.TABNAME, COL.TABSCHEMA ";
                    sQuery += "from ((SYSCAT.COLUMNS col left join ";
                    sQuery += "( ";
                    sQuery += "select seq.seqname, seq.seqschema, seq.INCREMENT, seq.start, dep.dname as tablename, dep.dschema as schemaname, seq.cache ";
                    sQuery += "from sysibm.syssequences seq, sysibm.SYSDEPENDENCIES dep ";
                    sQuery += "where seq.seqname = dep.bNAME and seq.SEQSCHEMA = dep.DSCHEMA and dep.btype = 'Q' and dep.dtype = 'T' ";
                    sQuery += ") as ident ON col.tabname = ident.tablename and col.tabschema = ident.schemaname) left join  ";
                    sQuery += "( ";

                    if(bRunInOwnerSession == true)
                        sQuery += "select * from SYSCAT.COLCHECKS COLCHK WHERE USAGE = 'T' AND TABNAME = '" + escapeSql(sTableName) + "' AND TABSCHEMA = '" + escapeSql(sSchema) + "' ";
                    else
                        sQuery += "select * from SYSCAT.COLCHECKS COLCHK WHERE USAGE = 'T' AND UPPER(TABNAME) = '" + escapeSql(myTableName.toUpperCase()) + "' AND UPPER(TABSCHEMA) = '" + escapeSql(sSchema.toUpperCase()) + "' ";

                    sQuery += ") as colchk ON col.TABNAME = colchk.TABNAME and col.TABSCHEMA = colchk.TABSCHEMA and col.COLNAME = colchk.COLNAME) left join ";
                    sQuery += "( ";
                    sQuery += "select * from SYSCAT.CHECKS ";
                    sQuery += ") as chk ON colchk.CONSTNAME = chk.CONSTNAME ";

                    if(bRunInOwnerSession == true)
                        sQuery += "where COL.TABNAME = '" + escapeSql(sTableName) + "' ";
                    else
                        sQuery += "where UPPER(COL.TABNAME) = '" + escapeSql(myTableName.toUpperCase()) + "' ";
                }


                // Without the schema filter a table name that exists in several schemas returns
                // the columns of all of them, and table.name and table.schema end up holding the
                // values of the last row read.
                if (!bAllSchemas)
                {
                    if (bRunInOwnerSession == true)
                        sQuery += "AND COL.TABSCHEMA = '" + escapeSql(sSchema) + "' ";
                    else
                        sQuery += "AND UPPER(COL.TABSCHEMA) = '" + escapeSql(sSchema.toUpperCase()) + "' ";
                }

                // COLNO ordering keeps the columns in declaration order, which is the order
                // addColumn receives them.
                sQuery += "ORDER BY COL.COLNO";

                rs = pStmt.executeQuery(sQuery);

                while (rs.next())
                {
                    count++;

                    String column        = rs.getString(1);
                    String datatype      = rs.getString(2);
                    String length        = rs.getString(3);
                    String prec          = "";
                    String scal          = rs.getString(4).trim();
                    String defaultValue  = rs.getString(5);
                    String nullable      = rs.getString(6);
                    String identity      = rs.getString(7);
                    String generated     = rs.getString(8);
                    String sequenceInc   = rs.getString(9);
                    String sequenceStart = rs.getString(10);
                    String sequenceCache = rs.getString(11);
                    String domain        = rs.getString(12);
                    String tableName     = rs.getString(13);
                    String tableSchema   = rs.getString(14);

                    // Trimmed copies of the catalog names replace the caller's names on every row.
                    table.name = tableName.trim();
                    table.schema = tableSchema.trim();

                    // keep only the part of the check text after the first '='
                    if (domain != null) {
                        StringBuffer bufdomain = new StringBuffer();
                        boolean bStart = false;

                        // Worked example: for the text "QTY = 0" nothing is kept until the '=' at
                        // index 4, the rest " 0" is collected and trimmed to "0". Text with no '='
                        // at all becomes an empty string, and for ">= 18" the '=' inside ">="
                        // starts the copy, giving "18".
                        for (int i = 0; i < domain.length(); i++)
                        {
                            char carr = domain.charAt(i);

                            if (bStart == false) {
                                if (carr == '=')
                                    bStart = true;
                            } else {
                                bufdomain.append(carr);
                            }
                        }

                        domain = bufdomain.toString();
                        domain = domain.trim();
                    }

                    // Only the codes "A" and "D" are expanded; any other code passes through
                    // unchanged and null stays null.
                    if (generated != null) {
                        if (generated.equals("A"))
                            generated = "ALWAYS";
                        else if (generated.equals("D"))
                            generated = "DEFAULT";
                    }

                    // For DB2 DECIMAL the LENGTH column carries the precision, so DECIMAL(9,2)
                    // arrives as length "9", scale "2" and leaves here as prec "9", length "",
                    // scale "2".
                    if (datatype.equalsIgnoreCase("DECIMAL")) {
                        prec = length;
                        length = "";
                    }

                    ColumnType columnType = ColumnInfo.columnTypeFor(connectionInfo, datatype, null);
                    // In this branch the default value goes in the eighth argument and the check
                    // text in the last one; the other branches pass their default text in the
                    // eighth position and null or "" last.
                    ColumnInfo columnDef = new ColumnInfo(columnType, column, datatype, length, prec,
                     scal, nullable, defaultValue, "", generated, identity, sequenceStart, sequenceInc, sequenceCache, domain);
                    table.addColumn(columnDef);
                }
            } catch (SQLException e) {
                // Any SQL error throws away the rows already added; the count check below keeps
                // the null.
                table = null;
            } finally {
                // Result set first, then statement; a failure while closing is swallowed so it
                // cannot replace the method's result.
                try {
                    if (rs != null) rs.close();
                    if (pStmt != null) pStmt.close();
                } catch(SQLException sqle){ }
            }
        }
        //SQL Server
        else if (connectionInfo.isSqlServer()) {
            // Records column names already added. The left joins, the defaultName join on info and
            // parent_obj in particular, can return more than one row for one column, and only the
            // first row per name, in colid order, is kept.
            HashMap<String, String> hMap = new HashMap<>();

            // An empty schema is treated as dbo, and the table records that schema as well.
            if (sSchema.length() < 1) {
                sSchema = "dbo";
                table.schema = sSchema;
            }

            // Name of the SQL function that turns an owner uid into the schema name compared
            // below; profiles that report the schema_name function use it instead of user_name.
            String user_name = "user_name";

            if (connectionInfo.hasSchemaNameFunction())
                user_name = "schema_name";

            try {
                pStmt = newCon.createStatement();

                sQuery = "select columntab.name column_name, objecttab.name tablename, usertab.name username, ";
                sQuery += "'Type' = type_name(columntab.xusertype), ";
                sQuery += "'Length' = convert(int, length), ";
                sQuery += "'Prec' = columntab.xprec, ";
                // Scale is filled only when the type name occurs in the listed numeric names; any
                // other type gets five spaces, which the trim after reading turns into "". For a
                // varchar column the value is therefore "".
                sQuery += "'Scale' = case when charindex(type_name(columntab.xtype), N'tinyint,smallint,decimal,int,real,money,float,numeric,smallmoney') > 0 ";
                sQuery += "then convert(char(5),OdbcScale(columntab.xtype,columntab.xscale)) ";
                sQuery += "else '     ' end, ";
                sQuery += "'Nullable' = case when isnullable = 0 then 'N' else 'Y' end, ";
                // Bit 0x80 of the column status marks an identity column; only then are seed and
                // increment read through IDENT_SEED and IDENT_INCR on the bracketed owner.table
                // name, and otherwise both are null.
                sQuery += "'Identity' = case when ( columntab.status & 0x80 ) = 0x80 then 'Y' else 'N' end, ";
                sQuery += "'IdenSeed' = case when ( columntab.status & 0x80 ) = 0x80 then IDENT_SEED('[' + usertab.name + '].[' + objecttab.name + ']') else null end, ";
                sQuery += "'IdenInc' = case when ( columntab.status & 0x80 ) = 0x80 then IDENT_INCR('[' + usertab.name + '].[' + objecttab.name + ']') else null end, ";
                sQuery += "defaultText.text, 'IsRowGuidCol' = ColumnProperty(objecttab.id, columntab.name, N'IsRowGuidCol'), defaultName.name, ";
                // Result columns 15 and 16 give the owner and name of a bound default object; both
                // are null when the column has no default or when the default is a default
                // constraint.
                sQuery += "case when (columntab.cdefault = 0) then null when (OBJECTPROPERTY(columntab.cdefault, N'IsDefaultCnst') <> 0) then null else user_name(d.uid) end, ";
                sQuery += "case when (columntab.cdefault = 0) then null when (OBJECTPROPERTY(columntab.cdefault, N'IsDefaultCnst') <> 0) then null else d.name end ";
                sQuery += "from (((dbo.syscolumns columntab left join dbo.sysobjects objecttab on columntab.id = objecttab.id) ";
                sQuery += "left join dbo.sysusers usertab on objecttab.uid = usertab.uid) ";
                sQuery += "left join dbo.syscomments defaultText on (columntab.cdefault = defaultText.id and defaultText.colid = 1) ";
                sQuery += "left join dbo.sysobjects defaultName on columntab.colid = defaultName.info and objecttab.id = defaultName.parent_obj ) ";
                sQuery += "left outer join dbo.sysobjects d on d.id = columntab.cdefault ";

                // Here case sensitivity comes from the profile alone; bRunInOwnerSession has no
                // effect in this branch.
                if (connectionInfo.isCaseSensitive()) {
                    sQuery += "where (objecttab.xtype = 'U' or objecttab.xtype = 'S' or objecttab.xtype = 'V') and objecttab.name = '" + escapeSql(sTableName) + "' ";
                 } else {
                    sQuery += "where (objecttab.xtype = 'U' or objecttab.xtype = 'S' or objecttab.xtype = 'V') and UPPER(objecttab.name) = '" + escapeSql(sTableName.toUpperCase()) + "' ";
                }

                if(!bAllSchemas) {
                    if (connectionInfo.isCaseSensitive()) {
                        sQuery += "AND " + user_name + "(objecttab.uid) = '" + escapeSql(sSchema) + "' ";
                    } else {
                        sQuery += "AND UPPER(" + user_name + "(objecttab.uid)) = '" + escapeSql(sSchema.toUpperCase()) + "' ";
                    }
                }

                sQuery += "order by columntab.colid ";
                // USE runs on the same statement before the catalog query, so the dbo.sys* tables
                // are read from sDatabase; the switch changes the session's current database and
                // stays in effect on the connection after this method returns.
                if (bDoquery == true)
                    pStmt.execute("USE " + connectionInfo.quoteIdentifier(sDatabase));

                rs = pStmt.executeQuery(sQuery);

                while(rs.next())
                {
                    count++;

                    String column = rs.getString(1);
                    String datatype = rs.getString(4);
                    String length = rs.getString(5);
                    String prec = rs.getString(6);
                    String scal = rs.getString(7);
                    String nullable = rs.getString(8);
                    String identity = rs.getString(9);
                    String seqStart = rs.getString(10);
                    String seqIncrement = rs.getString(11);
                    String domain = rs.getString(12);
                    // getInt returns 0 for a SQL NULL, so a missing property leaves the column
                    // without the row-guid flag.
                    int rowGuidCol = rs.getInt(13);
                    String defaultConstraint = rs.getString(14);
                    String defaultOwner = rs.getString(15);
                    String defaultName = rs.getString(16);

                    // Scale is trimmed here, which turns the five-space placeholder of non-numeric
                    // types into an empty string.
                    if (scal != null)
                        scal = scal.trim();

                    if (hMap.get(column) != null)
                        continue;

                    // Marks the name as seen before any conversion, so a later duplicate row is
                    // skipped even if its values differ.
                    hMap.put(column, column);

                    // the reported length of national character types is in bytes
                    if(datatype.equalsIgnoreCase("NVARCHAR") || datatype.equalsIgnoreCase("NCHAR")) {
                        // Worked example: NVARCHAR(50) is reported with length 100 and stored as
                        // "50". A length that does not parse becomes -1 and is left as it was, as
                        // is a reported -1, which is kept as "-1".
                        int v;
                        try{
                            v = Integer.parseInt(length);
                        } catch(Exception e) {
                            v = -1;
                        }

                        if (v>=0) {
                            length = String.valueOf(v / 2);
                        }
                    }

                    ColumnType columnType = ColumnInfo.columnTypeFor(connectionInfo, datatype, null);
                    // The default text from syscomments is passed as the eighth argument; this
                    // branch leaves the last argument null.
                    ColumnInfo columnDef = new ColumnInfo(columnType, column, datatype, length, prec, scal, nullable, domain, "", "", identity, seqStart, seqIncrement, "", null);
                    // The default-related names are stored in the source* fields of ColumnInfo. The
                    // name from the defaultName join goes into sourceTable, and the owner and name
                    // of a bound default go into sourceSchema and sourceCatalog.
                    columnDef.sourceTable = defaultConstraint;
                    columnDef.sourceSchema = defaultOwner;
                    columnDef.sourceCatalog = defaultName;

                    // Only a property value of exactly 1 sets required; 0, and NULL read as 0,
                    // leave it as it was.
                    if(rowGuidCol == 1)
                        columnDef.required = true;

                    table.addColumn(columnDef);
                }
            } catch (SQLException e) {
                table = null;
            } finally {
                try {
                    if (rs != null) rs.close();
                    if (pStmt != null) pStmt.close();
                } catch(SQLException sqle){ }
            }
        }
        //MySQL
        else if (connectionInfo.mysql) {
            try {
                pStmt = newCon.createStatement();

                // Switches the session's current database before SHOW COLUMNS, so an unqualified
                // table name is looked up in sDatabase.
                if (bDoquery == true)
                    pStmt.execute("USE " + connectionInfo.quoteIdentifier(sDatabase));

                // The table name goes inside backticks after any backtick in it is doubled. SHOW
                // COLUMNS yields Field, Type, Null, Key, Default and Extra; columns 1, 2, 3 and 5
                // are read by position and Extra by name.
                rs = pStmt.executeQuery("SHOW COLUMNS FROM " + '`' + escapeIdentifier(myTableName) + '`');

                if (rs != null) {
                    while(rs.next())
                    {
                        count++;
                        String fldColumn = rs.getString(1);
                        String fldType = rs.getString(2);
                        // Worked example: the type "decimal(10,2) unsigned" splits into base
                        // "decimal", length "", precision "10", scale "2" and no ENUM or SET
                        // values, while "varchar(255)" gives length "255" with empty precision and
                        // scale.
                        String ftype = baseTypeName(fldType);
                        String flen  = textTypeLength(fldType);
                        String fprec = numericPrecision(fldType);
                        String fscal = numericScale(fldType);
                        String fvalues = enumOrSetValues(fldType);
                        String fnulls = rs.getString(3);
                        String fvalue = rs.getString(5);
                        String fextra = rs.getString("Extra");

                        // Only an Extra of exactly "auto_increment" (any case) makes the column an
                        // identity; other Extra text ("on update current_timestamp()", "STORED
                        // GENERATED") does not.
                        fextra = (fextra != null && fextra.equalsIgnoreCase("auto_increment")) ? "YES" : "NO";

                        ColumnType columnType = ColumnInfo.columnTypeFor(connectionInfo, ftype, null);
                        // What the size fields don't keep goes to extra, which dataTypeClause writes after
                        // the size: " unsigned zerofill" after "int(10)", or the whole "(3)" of a type
                        // whose ColumnType keeps no size (DATETIME(3), DOUBLE(8,2)) or that has none
                        // (VARBINARY(16)). ENUM and SET values stay in onUpdate.
                        boolean keepsNoSize = columnType == null || !(columnType.signed || columnType.readOnly || columnType.searchable);
                        // Worked example: for "int(10) unsigned zerofill" the base "int" has
                        // length 3 and the last ')' is at index 6, so the substring starts at 7
                        // and yields " unsigned zerofill". A type without ')' such as "text" gives
                        // lastIndexOf + 1 = 0, so the base length wins and the result is "".
                        String fattr = fldType.substring(keepsNoSize && "".equals(fvalues) ? ftype.length() : Math.max(ftype.length(), fldType.lastIndexOf(')') + 1));
                        // fnulls is the YES or NO text of the Null column, and the YES or NO
                        // derived from Extra goes in the identity position.
                        ColumnInfo columnDef = new ColumnInfo(columnType, fldColumn, ftype, flen, fprec, fscal, fnulls, fvalue, fattr, "", fextra, null, null, "", null);
                        columnDef.onUpdate = fvalues;
                        table.addColumn(columnDef);
                    }
                }
            } catch (SQLException e) {
                table = null;
            } finally {
                try {
                    if (rs != null) rs.close();
                    if (pStmt != null) pStmt.close();
                } catch(SQLException sqle){ }
            }
        }
        //Oracle
        else if (connectionInfo.isOracle()) {
            // An empty schema is replaced with the profile's default schema before it is used in
            // the filter; table.schema is set from the catalog rows later.
            if (sSchema.length() < 1) {
                sSchema = connectionInfo.getDefaultSchema();
            }

            try {
                pStmt = newCon.createStatement();

                sQuery = "";

                // Either way the character length ends up in result column 12, which is what
                // replaces the length of character types below.
                if (connectionInfo.usesCharColDeclLength())
                    sQuery += "SELECT T.COLUMN_NAME, T.DATA_TYPE, T.DATA_LENGTH, T.DATA_PRECISION, T.DATA_SCALE, T.NULLABLE, T.DATA_DEFAULT, C.COMMENTS, TC.COMMENTS, T.TABLE_NAME, T.OWNER, T.CHAR_COL_DECL_LENGTH ";
                else
                    sQuery += "SELECT T.COLUMN_NAME, T.DATA_TYPE, T.DATA_LENGTH, T.DATA_PRECISION, T.DATA_SCALE, T.NULLABLE, T.DATA_DEFAULT, C.COMMENTS, TC.COMMENTS, T.TABLE_NAME, T.OWNER, T.CHAR_LENGTH ";

                sQuery += "FROM SYS.ALL_TAB_COLUMNS T, SYS.ALL_COL_COMMENTS C, SYS.ALL_TAB_COMMENTS TC ";

                // Only the WHERE line depends on this condition. The schema filter and the join
                // conditions that follow are appended in both cases, whatever their indentation
                // suggests.
                if (bRunInOwnerSession == true)
                    sQuery += "WHERE T.TABLE_NAME = '" + escapeSql(sTableName) + "' ";
                else
                    sQuery += "WHERE UPPER(T.TABLE_NAME) = '" + escapeSql(myTableName.toUpperCase()) + "' ";

                    if (!bAllSchemas)
                        if (bRunInOwnerSession == true)
                        {
                            sQuery += "AND T.OWNER = '" + escapeSql(sSchema) + "' ";
                        }
                        else
                        {
                            sQuery += "AND UPPER(T.OWNER) = '" + escapeSql(sSchema.toUpperCase()) + "' ";

                        }

                    // These predicates tie the comma-listed views together: column comments by
                    // owner, table and column, the table comment by owner and table.
                    sQuery += "AND T.OWNER = C.OWNER AND T.TABLE_NAME = C.TABLE_NAME AND T.COLUMN_NAME = C.COLUMN_NAME ";
                    sQuery += "AND T.OWNER = TC.OWNER AND T.TABLE_NAME = TC.TABLE_NAME ";
                    sQuery += "ORDER BY COLUMN_ID ";

                rs = pStmt.executeQuery(sQuery);

                while(rs.next())
                {
                    count++;

                    String column           = rs.getString(1);
                    String datatype         = rs.getString(2);
                    String length           = rs.getString(3);
                    String prec             = rs.getString(4);
                    String scal             = rs.getString(5);
                    String nullable         = rs.getString(6);
                    String domain           = rs.getString(7);
                    String comment          = rs.getString(8);
                    String tableDescription = rs.getString(9);
                    String tableName        = rs.getString(10);
                    String tableSchema      = rs.getString(11);
                    String charLength       = rs.getString(12);

                    // The catalog's owner and table name replace the caller's values on every row,
                    // so with the schema filter off the last row's owner remains.
                    table.name = tableName;
                    table.schema = tableSchema;

                    if (domain != null)
                        domain = domain.trim();

                    // For these character types the character length replaces DATA_LENGTH, the
                    // length in bytes; with a multi-byte character set the two can differ.
                    if (datatype.equalsIgnoreCase("VARCHAR2") ||
                        datatype.equalsIgnoreCase("NVARCHAR2") ||
                        datatype.equalsIgnoreCase("CHAR")      ||
                        datatype.equalsIgnoreCase("NCHAR")) {
                        length = charLength;
                    }

                    ColumnType columnType = ColumnInfo.columnTypeFor(connectionInfo, datatype, null);
                    ColumnInfo columnDef = new ColumnInfo(columnType, column, datatype, length, prec, scal, nullable, domain, "", "", "", null, null, "", null);
                    // The column comment is stored in the collation field, and the table comment
                    // is reassigned from every row, since each row carries the same table.
                    columnDef.collation = comment;
                    table.addColumn(columnDef);
                    table.comment = tableDescription;
                }
            } catch (SQLException e) {
                // A failure discards any columns already read, so the method returns null.
                table = null;
            } finally {
                try{
                    if (rs != null) rs.close();
                    if (pStmt != null) pStmt.close();
                } catch(SQLException sqle){ }
            }
        }
        //PostgreSQL
        else if (connectionInfo.postgres) {
        try {
            pStmt = newCon.createStatement();

            sQuery = "";

            // With schema support the query joins pg_namespace and matches nspname exactly against
            // sSchema, without upper-casing and whatever bAllSchemas says; without it there is no
            // schema filter and the first column is a literal empty string.
            if (connectionInfo.supportsSchemas()) {
                sQuery += "select pn.nspname, attname, typname, attlen, atttypmod, attnotnull, atthasdef, defa.adsrc ";
                sQuery += "from (((pg_catalog.pg_attribute a left join pg_catalog.pg_class c on a.attrelid = c.oid) left join pg_catalog.pg_type t ";
                sQuery += "on a.atttypid = t.oid) ";
                sQuery += "left join pg_catalog.pg_namespace pn on c.relnamespace = pn.oid) left join pg_catalog.pg_attrdef defa ";
                sQuery += "on (c.oid = defa.adrelid and a.attnum = defa.adnum) ";
                sQuery += "where attnum > 0 ";
                // relname is compared exactly, so on a case-insensitive profile the upper-cased
                // myTableName must match the stored name as it is.
                sQuery += "and relname = '" + escapeSql(myTableName) + "' ";
                sQuery += "and pn.nspname = '" + escapeSql(sSchema) + "' ";
                sQuery += "and typname IS NOT NULL ";
                sQuery += "order by attnum ";
            } else {
                sQuery += "select '' as schemaName, attname, typname, attlen, atttypmod, attnotnull, atthasdef, defa.adsrc ";
                sQuery += "from ((pg_attribute a left join pg_class c on a.attrelid = c.oid) ";
                sQuery += "left join pg_type t on a.atttypid = t.oid) ";
                sQuery += "left join pg_attrdef defa on (c.oid = defa.adrelid and a.attnum = defa.adnum) ";
                sQuery += "where attnum > 0 and relname = '" + escapeSql(myTableName) + "' ";
                sQuery += "order by attnum ";
            }

            // From major version 10 on, the query string built above is not used: the plain
            // statement is closed and a PreparedStatement with bound name and schema takes its
            // place, always filtering by schema. Storing it in pStmt lets the finally block close
            // it.
            if (connectionInfo.majorVersion >= 10) {
                // pg_attrdef.adsrc is gone from PostgreSQL 12 on: the default text comes from
                // pg_get_expr, and from 10 on attidentity tells an identity column ('a' ALWAYS,
                // 'd' BY DEFAULT).
                pStmt.close();
                PreparedStatement ps = newCon.prepareStatement(
                    "select pn.nspname, attname, typname, attlen, atttypmod, attnotnull, atthasdef, pg_get_expr(defa.adbin, defa.adrelid), attidentity "
                    + "from (((pg_catalog.pg_attribute a left join pg_catalog.pg_class c on a.attrelid = c.oid) left join pg_catalog.pg_type t "
                    + "on a.atttypid = t.oid) "
                    + "left join pg_catalog.pg_namespace pn on c.relnamespace = pn.oid) left join pg_catalog.pg_attrdef defa "
                    + "on (c.oid = defa.adrelid and a.attnum = defa.adnum) "
                    + "where attnum > 0 and relname = ? and pn.nspname = ? and typname IS NOT NULL order by attnum");
                ps.setString(1, myTableName);
                ps.setString(2, sSchema);
                pStmt = ps;
                rs = ps.executeQuery();
            } else
            rs = pStmt.executeQuery(sQuery);

            while(rs.next())
            {
                count++;

                rs.getString(1);
                String column = rs.getString(2);
                String datatype = rs.getString(3);
                int attlen = rs.getInt(4);
                int atttypmod = rs.getInt(5);
                String precision = "";
                boolean notNull = rs.getBoolean(6);
                rs.getBoolean(7);
                String domain = rs.getString(8);
                // Before version 10 no identity column exists in the result, so identity is "" and
                // the identity flag passed below becomes "false".
                String identity = connectionInfo.majorVersion >= 10 ? rs.getString(9) : "";

                // Renaming bpchar to char happens before the length switch, which therefore takes
                // the char path. Before 7.3 timestamp was the type with time zone.
                if (datatype.equalsIgnoreCase("bpchar"))
                    datatype = "char";
                else if (datatype.equalsIgnoreCase("timestamptz") && !connectionInfo.isVersion73OrLater())
                    datatype = "timestamp";

                // Nullability is passed as the text "true" or "false", unlike the Y/N or YES/NO
                // values of the other branches.
                String canNull = Boolean.toString(!notNull);

                // A negative attlen marks a variable-length type. Subtracting 4 turns -1 into -5,
                // which still yields an empty length unless one of the type cases below sets
                // attlen.
                if (attlen < 0) {
                    attlen = rs.getInt(4);
                    attlen -= 4;
                }

                // atttypmod packs the numeric precision in the high word and scale + 4 in the low word
                if (datatype.equals("numeric")) {
                    // Worked example: numeric(10,2) has atttypmod (10 << 16) + (2 + 4) = 655366;
                    // masking off the low word and shifting by 16 gives precision 10, and attlen
                    // also becomes 10. An unconstrained numeric has atttypmod -1, which gives -1
                    // here and so an empty precision.
                    attlen = (~0xffff & atttypmod) >> 16;
                    precision = attlen == -1 ? "" : String.valueOf(attlen);
                } else if (datatype.equals("int2")) {
                    // Integer and float types get fixed length values set by the code itself,
                    // whatever atttypmod holds.
                    attlen = 5;
                } else if (datatype.equals("int4")) {
                    attlen = 10;
                } else if (datatype.equals("int8")) {
                    attlen = 19;
                } else if (datatype.equals("float4")) {
                    attlen = 6;
                } else if (datatype.equals("float8")) {
                    attlen = 15;
                } else if (datatype.equals("varchar") ||
                    datatype.equals("bpchar") ||
                    datatype.equals("char"))
                    attlen = atttypmod - 4;
                else if (datatype.equals("varbit") ||
                    datatype.equals("bit"))
                    attlen = atttypmod;

                int scale;
                if (datatype.equals("numeric"))
                    scale = (0xffff & atttypmod) - 4;
                else
                    scale = -1;

                String length = attlen < 0 ? "" : String.valueOf(attlen);
                // 65531 is the unconstrained-numeric case worked above; any negative scale, which
                // every non-numeric type has, also becomes "".
                String scal = scale == 65531 || scale <= -1 ? "" : String.valueOf(scale);

                ColumnType columnType = ColumnInfo.columnTypeFor(connectionInfo, datatype, null);
                // attidentity 'a' is passed as ALWAYS and 'd' as DEFAULT, and any non-empty
                // attidentity text makes the identity flag "true".
                ColumnInfo columnDef = new ColumnInfo(columnType, column, datatype, length, precision,
                    scal, canNull, domain, "", "a".equals(identity) ? "ALWAYS" : "d".equals(identity) ? "DEFAULT" : "", String.valueOf(identity.length() > 0), null, null, "", null);
                table.addColumn(columnDef);
            }
        } catch(SQLException e) {
            table = null;
        } finally {
            try{
                if (rs != null) rs.close();
                if (pStmt != null) pStmt.close();
            } catch(SQLException sqle){ }
        }
    }
    //Sybase ASE
    else if (connectionInfo.isSybase()) {
        try {
            pStmt = newCon.createStatement();

            // nulls and ident are bits 8 and 0x80 of the column status converted to bit, and
            // sysstat2 of the table is read for the lock scheme test below.
            sQuery = "select col.name, typ.name, col.length, obj.name, obj.type, col.prec, col.scale, nulls = convert(bit, (col.status & 8)), defa.text, users.name, ident = convert(bit, (col.status & 0x80)), user_name(defaults.uid), defaults.name, obj.sysstat2 ";
            sQuery += "from dbo.syscolumns col, dbo.sysobjects obj, ";
            sQuery += "dbo.systypes typ, dbo.sysusers users, dbo.syscomments defa, dbo.sysobjects defaults ";
            sQuery += "WHERE (col.id = obj.id) and (col.usertype = typ.usertype) and (obj.uid = users.uid) and ";
            // *= is the Transact-SQL outer join, so columns without a default row are kept. The
            // table name is compared exactly.
            sQuery += "(obj.type = N'U' OR obj.type = N'S' OR obj.type = N'V') and col.cdefault *= defa.id and defa.texttype = 0 and obj.name = '" + escapeSql(myTableName) + "' ";
            sQuery += "AND (col.cdefault *= defaults.id AND defaults.type = 'D') ";

            // The owner is compared exactly here, without upper-casing, and bRunInOwnerSession has
            // no effect in this branch.
            if(!bAllSchemas) {
                sQuery += "AND users.name = '" + escapeSql(sSchema) + "' ";

            }

            sQuery += "ORDER BY col.colid ";

            // Switches the session's current database before the dbo.sys* tables are read; the
            // switch stays in effect on the connection.
            if (bDoquery == true)
                pStmt.execute("USE " + connectionInfo.quoteIdentifier(sDatabase));

            rs = pStmt.executeQuery(sQuery);

            while(rs.next())
            {
                count++;

                String column       = rs.getString(1);
                String datatype     = rs.getString(2);
                String length       = rs.getString(3);
                String prec         = rs.getString(6);
                String scal         = rs.getString(7);
                String nullable     = rs.getString(8);
                String domain       = rs.getString(9);
                String identity     = rs.getString(11);
                String defaultOwner = rs.getString(12);
                String defaultName  = rs.getString(13);
                int sysstat2        = rs.getInt(14);

                // only a CREATE DEFAULT object is a named default
                if (domain == null || !domain.toUpperCase().startsWith("CREATE")) {
                    defaultOwner = null;
                    defaultName = null;
                }

                // Worked example: the text "DEFAULT 0" loses its first 7 characters, leaving " 0",
                // which trims to "0". Text that begins with CREATE is kept whole.
                if (domain != null && domain.startsWith("DEFAULT") && domain.length() > 6) {
                    domain = domain.substring(7).trim();
                }

                // Only NUMERIC, CHAR, VARCHAR, NCHAR, NVARCHAR and DECIMAL keep length, precision
                // and scale; for INT, for example, all three become "".
                if (!datatype.equalsIgnoreCase("NUMERIC") && !datatype.equalsIgnoreCase("CHAR") &&
                    !datatype.equalsIgnoreCase("VARCHAR") && !datatype.equalsIgnoreCase("NCHAR") &&
                    !datatype.equalsIgnoreCase("NVARCHAR") && !datatype.equalsIgnoreCase("DECIMAL")) {
                    length = "";
                    prec = "";
                    scal = "";
                }

                ColumnType columnType = ColumnInfo.columnTypeFor(connectionInfo, datatype, null);
                ColumnInfo columnDef = new ColumnInfo(columnType, column, datatype, length, prec, scal, nullable, domain, "", "", identity, null, null, "", null);
                columnDef.sourceSchema = defaultOwner;
                columnDef.sourceCatalog = defaultName;
                table.addColumn(columnDef);

                // The first matching sysstat2 bit decides the lock scheme kept in position: 0x2000
                // sets 1, 0x4000 sets 2 and 0x8000 sets 3. Every row carries the same table value,
                // and position is left unchanged when none of these bits is set.
                if ((sysstat2 & 0x2000) == 8192)
                    table.position = 1;
                else if ((sysstat2 & 0x4000) == 16384)
                    table.position = 2;
                else if ((sysstat2 & 0x8000) == 32768)
                    table.position = 3;
            }
        } catch(SQLException e) {
            // This branch prints the stack trace; a partial column list is not returned.
            table = null;
            e.printStackTrace();
        } finally {
            try{
                if (rs != null) rs.close();
                if (pStmt != null) pStmt.close();
            } catch(SQLException sqle){ }
        }
    }
    //SQL Anywhere
    else if (connectionInfo.sqlAnywhere) {
        try {
            pStmt = newCon.createStatement();

            // precision and default are written in double quotes so the catalog column names are
            // not read as keywords.
            sQuery = "select column_name, domain_name, width, \"precision\", scale, nulls, \"default\" ";
            sQuery += "from syscolumn, systable, sysdomain, sysusers ";
            sQuery += "where syscolumn.table_id = systable.table_id and syscolumn.domain_id = sysdomain.domain_id ";
            sQuery += "and systable.creator = sysusers.uid ";
            // Table and owner are always compared upper-cased in this branch, whatever the
            // profile's case setting or bRunInOwnerSession.
            sQuery += "and UPPER(systable.table_name) = '" + escapeSql(myTableName.toUpperCase()) + "' ";

            if(!bAllSchemas) {
                sQuery += "AND UPPER(sysusers.name) = '" + escapeSql(sSchema.toUpperCase()) + "' ";
            }

            sQuery += "ORDER BY column_id ";

            // The database switch goes through the profile's useDatabase on the connection rather
            // than a USE statement, and it happens before the catalog query.
            if (bDoquery == true)
                connectionInfo.useDatabase(newCon, sDatabase);

            rs = pStmt.executeQuery(sQuery);

            while (rs.next())
            {
                count++;

                // The column name is trimmed, and every other value that is null is replaced with
                // "" so the comparisons below need no null checks.
                String column   = rs.getString(1).trim();
                String datatype = rs.getString(2);
                String width    = rs.getString(3);
                String prec     = rs.getString(4);
                String scal     = rs.getString(5);
                String nullable = rs.getString(6);
                String domain   = rs.getString(7);

                if (width == null) width = "";
                if (prec == null) prec = "";
                if (scal == null) scal = "";
                if (nullable == null) nullable = "";
                if (domain == null) domain = "";

                String identity = "";

                // A default text of "autoincrement" in any case is what marks an identity column
                // here.
                if (domain.equalsIgnoreCase("autoincrement"))
                    identity = "YES";

                // The listed types have no scale of their own, so whatever the catalog reports for
                // them is dropped.
                if (datatype.equalsIgnoreCase("char") ||
                    datatype.equalsIgnoreCase("varchar") ||
                    datatype.equalsIgnoreCase("integer") ||
                    datatype.equalsIgnoreCase("smallint") ||
                    datatype.equalsIgnoreCase("date") ||
                    datatype.equalsIgnoreCase("binary") ||
                    datatype.equalsIgnoreCase("bit") ||
                    datatype.equalsIgnoreCase("datetime") ||
                    datatype.equalsIgnoreCase("image") ||
                    datatype.equalsIgnoreCase("long") ||
                    datatype.equalsIgnoreCase("oldbit") ||
                    datatype.equalsIgnoreCase("smalldatetime") ||
                    datatype.equalsIgnoreCase("sysname") ||
                    datatype.equalsIgnoreCase("text") ||
                    datatype.equalsIgnoreCase("time") ||
                    datatype.equalsIgnoreCase("timestamp") ||
                    datatype.equalsIgnoreCase("tinyint") ||
                    datatype.equalsIgnoreCase("unsigned") ||
                    datatype.equalsIgnoreCase("int") ||
                    datatype.equalsIgnoreCase("varbinary")) {
                    scal = "";
                }

                // For DECIMAL and NUMERIC the width is the precision, so DECIMAL(12,3) leaves here
                // with prec "12", width "" and scale "3".
                if (datatype.equalsIgnoreCase("DECIMAL") || datatype.equalsIgnoreCase("NUMERIC"))
                {
                    prec = width;
                    width = "";
                }

                // The type name is upper-cased only for the type lookup; ColumnInfo still receives
                // it as the catalog spelled it.
                ColumnType columnType = ColumnInfo.columnTypeFor(connectionInfo, datatype.toUpperCase(), null);
                ColumnInfo columnDef = new ColumnInfo(columnType, column, datatype, width, prec, scal, nullable, domain, "", "", identity, null, null, "", null);
                table.addColumn(columnDef);
            }
        } catch(SQLException e) {
            table = null;
        } finally {
            try{
                if (rs != null) rs.close();
                if (pStmt != null) pStmt.close();
            } catch(SQLException sqle){ }
        }
    }
    //Informix
    else if (connectionInfo.isInformix()) {
        try {
            pStmt = newCon.createStatement();

            // From major version 9 on, the extended type name comes from sysxtdtypes as column 5;
            // older servers get a literal empty string there, and their table name is compared
            // with LIKE, so % or _ in it act as wildcards.
            if (connectionInfo.majorVersion >= 9) {
                sQuery = "";
                sQuery += "select sc.colname, sc.coltype, sc.collength, sc.colno, informix.sysxtdtypes.name, sdf.default as default, sdf.type ";
                // OUTER is Informix outer-join syntax, so columns without an extended type or a
                // default row are still returned.
                sQuery += "from informix.syscolumns sc, informix.systables st, OUTER informix.sysxtdtypes, outer informix.sysdefaults sdf ";
                sQuery += "where sc.tabid = st.tabid ";
                sQuery += "and st.tabid = sdf.tabid ";
                sQuery += "and sc.colno = sdf.colno ";
                sQuery += "and sc.extended_id = informix.sysxtdtypes.extended_id ";
                sQuery += "and upper(st.tabname) = '" + escapeSql(myTableName.toUpperCase()) + "' ";
            } else {
                sQuery = "";
                sQuery += "select sc.colname, sc.coltype, sc.collength, sc.colno, '' as name, sdf.default, sdf.type ";
                sQuery += "from informix.systables st, informix.syscolumns sc, outer informix.sysdefaults sdf ";
                sQuery += "where upper(st.tabname) like '" + escapeSql(myTableName.toUpperCase()) + "' ";
                sQuery += "and st.tabid = sc.tabid ";
                sQuery += "and st.tabid = sdf.tabid ";
                sQuery += "and sc.colno = sdf.colno ";
            }

            // The owner is also matched upper-cased with LIKE, in both query variants.
            if (!bAllSchemas) {
                sQuery += "and upper(st.owner) like '" + escapeSql(sSchema.toUpperCase()) + "' ";
            }

            sQuery += "order by sc.colno ";

            // DATABASE switches the session's current database before the informix.* catalog
            // tables are read.
            if (bDoquery == true)
                pStmt.execute("DATABASE " + connectionInfo.quoteIdentifier(sDatabase));

            rs = pStmt.executeQuery(sQuery);

            while(rs.next())
            {
                count++;

                String column = rs.getString(1);
                int coltype = rs.getInt(2);
                String origType = "";
                String length = rs.getString(3);
                String prec = "";
                String scal = "";
                String extendedType = rs.getString(5);
                String domain = rs.getString(6);
                String defaultType = rs.getString(7);
                String qualifierStart = null;
                String qualifierEnd = null;

                if (domain == null)
                    domain = "";

                domain = domain.trim();
                column = column.trim();

                if (extendedType != null)
                    extendedType = extendedType.toUpperCase();

                // a coltype of 256 or more marks a NOT NULL column
                String nullable;
                // Worked example: coltype 258 becomes 2 with nullable "NO", and the switch below
                // then names it INTEGER.
                if (coltype >= 256) {
                    coltype = coltype - 256;
                    nullable = "NO";
                } else {
                    nullable = "YES";
                }

                int scope;
                int size1;
                int precision;
                int hibyte;
                int lobyte;

                // Each coltype code is turned into a type name, and the length, precision and
                // scale are rewritten where the code packs them into collength; an unlisted code
                // leaves origType "" and the raw length in place.
                switch (coltype)
                {
                    case 0 : origType = "CHAR";
                            break;
                    case 6 : origType = "SERIAL";
                            prec = "10";
                            scal = "0";
                            length = "";
                            break;
                    case 5 : origType = "DECIMAL";
                            // collength holds precision * 256 + scale. Worked example: 2562 % 256
                            // = 2 is the scale and (2562 - 2) / 256 = 10 the precision, so
                            // DECIMAL(10,2).
                            scope = Integer.parseInt(length);
                            size1 = scope % 256;
                            precision = (scope-size1) / 256;
                            scal = String.valueOf(size1);
                            prec = String.valueOf(precision);
                            length = "";
                            break;
                    case 1 : origType = "SMALLINT";
                            prec = "5";
                            scal = "0";
                            length = "";
                            break;
                    case 17: origType = "INT8";
                            prec = "16";
                            scal = "0";
                            length = "";
                            break;
                    case 18: origType = "SERIAL8";
                            length = "";
                            break;
                    case 2 : origType = "INTEGER";
                            prec = "10";
                            scal = "0";
                            length = "";
                            break;
                    case 4 : origType = "SMALLFLOAT";
                            prec = "32";
                            // The scale is the low byte of collength, and the precision is the
                            // fixed value set just above.
                            scal = String.valueOf(Integer.parseInt(length) % 256);
                            length = "";
                            break;
                    case 3 : origType = "FLOAT";
                            prec = "64";
                            scal = String.valueOf(Integer.parseInt(length) % 256);
                            length = "";
                            break;
                    case 8 : origType = "MONEY";
                            scope = Integer.parseInt(length);
                            size1 = scope % 256;
                            precision = (scope-size1) / 256;
                            scal = String.valueOf(size1);
                            prec = String.valueOf(precision);
                            length = "";
                            break;
                    case 9 : origType = "NULL";
                            length = "";
                            break;
                    // The low byte of collength holds the start qualifier code in its high four
                    // bits and the end code in its low four bits. Worked example: 3594 % 256 = 10,
                    // so the start code is 10 / 16 = 0 (YEAR) and the end code is 10 % 16 = 10
                    // (SECOND).
                    case 10: scope  = Integer.parseInt(length);
                            hibyte = (scope % 256) / 16;
                            lobyte = scope % 16;
                            qualifierStart = intervalFieldName(hibyte);
                            qualifierEnd   = intervalFieldName(lobyte);
                            origType = "DATETIME";
                            length = "";
                            break;
                    case 7 : origType = "DATE";
                            length = "";
                            break;
                    case 14: scope  = Integer.parseInt(length);
                            hibyte = (scope % 256) / 16;
                            lobyte = scope % 16;
                            qualifierStart = intervalFieldName(hibyte);
                            qualifierEnd   = intervalFieldName(lobyte);
                            origType = "INTERVAL";
                            length = "";
                            break;
                    case 40: origType = extendedType;
                            length = "";
                            break;
                    // Above 255 collength packs two values: the remainder by 256 goes to prec and
                    // the quotient to scal, so 2600 = 10 * 256 + 40 gives prec "40", scal "10" and
                    // an empty length. A value up to 255 stays as the length, such as "100".
                    case 16: scope = Integer.parseInt(length);
                            if (scope > 255) {
                                length = "";
                                prec = String.valueOf(scope % 256);
                                scal = String.valueOf(scope / 256);
                            }
                            origType = "NVARCHAR";
                            break;
                    case 15: origType = "NCHAR";
                            break;
                    case 13: scope = Integer.parseInt(length);
                            if (scope > 255) {
                                length = "";
                                prec = String.valueOf(scope % 256);
                                scal = String.valueOf(scope / 256);
                            }
                            origType = "VARCHAR";
                            break;
                    case 11: origType = "BYTE";
                            length = "";
                            break;
                    case 12: origType = "TEXT";
                            length = "";
                            break;
                    case 19: origType = "SET";
                            length = "";
                            break;
                    case 20: origType = "MULTISET";
                            length = "";
                            break;
                    case 21: origType = "LIST";
                            length = "";
                            break;
                    case 22: origType = "ROW";
                            length = "";
                            break;
                    case 23: origType = "COLLECTION";
                            length = "";
                            break;
                    case 41: origType = extendedType;
                            length = "";
                            break;
                    case 24: origType = "ROWREF";
                            length = "";
                            break;
                    case 42: origType = "REFSERIAL8";
                            length = "";
                            break;
                    default:
                            break;
                }

                // Each known default kind is turned into its keyword; any other kind keeps the
                // stored default text as it was.
                if (defaultType != null)
                {
                    String defaultKind = defaultType.trim();

                    if (defaultKind.equals("C"))
                    {
                        // Datetime and interval columns get their qualifiers appended, such as
                        // "CURRENT YEAR to SECOND" for the collength worked above.
                        if (origType.equalsIgnoreCase("DATETIME") || origType.equalsIgnoreCase("INTERVAL"))
                            domain = "CURRENT " + qualifierStart + " to " + qualifierEnd;
                        else
                            domain = "CURRENT";
                    } else if (defaultKind.equals("N")) {
                        domain = "NULL";
                    } else if (defaultKind.equals("S")) {
                        domain = "DBSERVERNAME";
                    } else if (defaultKind.equals("T")) {
                        domain = "TODAY";
                    } else if (defaultKind.equals("U")) {
                        domain = "USER";
                    } else if(defaultKind.equals("L")) {
                        // A literal default is quoted for character types, while other types keep
                        // only what follows the first space, trimmed. An empty literal becomes two
                        // single quotes.
                        if(domain.length() > 0) {
                            if(origType.equalsIgnoreCase("char") ||
                                origType.equalsIgnoreCase("nchar") ||
                                origType.equalsIgnoreCase("nvarchar") ||
                                origType.equalsIgnoreCase("varchar"))
                                domain = "\'" + domain + "\'";
                                else {
                                    int bpos = domain.indexOf(" ");
                                    if (bpos >=0) {
                                        domain = domain.substring(bpos+1);
                                        domain = domain.trim();
                                    }
                                }
                            } else {
                                domain = "\'\'";
                            }
                        }
                    }

                    // Runs for every row after the default handling, whatever the default kind.
                    ColumnType columnType = ColumnInfo.columnTypeFor(connectionInfo, origType, null);
                    ColumnInfo columnDef = new ColumnInfo(columnType, column, origType, length, prec, scal, nullable, domain, "", "", "", null, null, "", null);
                    // The qualifiers are set only by the DATETIME and INTERVAL cases, so they stay
                    // null for every other type.
                    columnDef.fromQualifier = qualifierStart;
                    columnDef.toQualifier = qualifierEnd;
                    table.addColumn(columnDef);
            }
        } catch(SQLException e) {
            table = null;
        } finally {
            try{
                if (rs != null) rs.close();
                if (pStmt != null) pStmt.close();
            } catch(SQLException sqle){ }
        }
    }
    //JDBC
    else if (connectionInfo.isGenericJdbc()) {
        DatabaseMetaData dbmd;

        // The "<DEFAULT>" placeholder becomes null, which JDBC getColumns reads as not narrowing
        // the search by catalog or schema.
        if (sDatabase.equals("<DEFAULT>"))
            sDatabase = null;

        if (sSchema.equals("<DEFAULT>"))
            sSchema = null;

        try {
            dbmd = newCon.getMetaData();
            // The table name is passed as a pattern, so % and _ in it act as wildcards; "%"
            // selects every column. The column numbers read below are the JDBC positions of
            // COLUMN_NAME, TYPE_NAME, COLUMN_SIZE, DECIMAL_DIGITS, COLUMN_DEF and IS_NULLABLE.
            rs = dbmd.getColumns(sDatabase, sSchema, myTableName, "%");
        } catch (SQLException e) {
            // A metadata failure leaves rs null, so no row is read and the count check returns
            // null.
            rs = null;
        }

        if (rs != null) {
            try {
                while(rs.next())
                {
                    count++;

                    String field         = rs.getString(4);
                    String type          = rs.getString(6);
                    String size          = rs.getString(7);
                    // COLUMN_SIZE is passed as both length and precision.
                    String prec          = size;
                    String decimalDigits = rs.getString(9);
                    String defaultValue  = rs.getString(13);
                    String isNullable    = rs.getString(18);

                    ColumnType columnType = ColumnInfo.columnTypeFor(connectionInfo, type, null);
                    ColumnInfo columnDef = new ColumnInfo(columnType, field, type, size, prec, decimalDigits, isNullable, defaultValue, "", "", "", null, null, "", null);
                    table.addColumn(columnDef);
                }
            } catch (SQLException e) {
                table = null;
            } finally {
                try {
                    // No statement is opened in this branch, so only the result set needs closing.
                    rs.close();
                } catch (SQLException sqle) {
                }
            }
        }
    }

    // Also covers a profile that matches no branch, where count is never raised and the fresh
    // TableDef is dropped.
    if (count == 0)
        table = null;

    return table;
    }

    /**
     * Maps the four-bit qualifier codes taken from an Informix datetime or interval collength to
     * keyword text. Only the codes listed get a name; odd codes below 10 and anything above 15
     * give "UNKNOWN". The leading zeros make 00 to 06 octal literals, which have the same values
     * as decimal 0 to 6.
     */
    public static String intervalFieldName(int value) {
        String resultString;

        switch (value)
        {
            case 00: resultString = "YEAR"; break;
            case 02: resultString = "MONTH"; break;
            case 04: resultString = "DAY"; break;
            case 06: resultString = "HOUR"; break;
            case 8:  resultString = "MINUTE"; break;
            case 10: resultString = "SECOND"; break;
            case 11: resultString = "FRACTION(1)"; break;
            case 12: resultString = "FRACTION(2)"; break;
            case 13: resultString = "FRACTION(3)"; break;
            case 14: resultString = "FRACTION(4)"; break;
            case 15: resultString = "FRACTION(5)"; break;
            default: resultString = "UNKNOWN"; break;
        }

        return resultString;
    }

    /**
     * Returns the text before the first '(' or, when there is none or it is at index 0, the whole
     * string; "varchar(20)" gives "varchar", while "int unsigned" stays "int unsigned".
     */
    public static String baseTypeName(String fldType) {
        String ftype = "";
        int spos = fldType.indexOf("(");

        if (spos > 0)
            ftype = fldType.substring(0,spos);
        else
            ftype = fldType;

        return ftype;
    }

    /**
     * Returns "" for any type not starting with enum or set in any case. For those types it
     * returns everything from the first '(' on, so "enum('a','b')" gives "('a','b')", or null when
     * there is no '('.
     */
    private static String enumOrSetValues(String fldType) {
        String fldValue = "";
        String lowerType = fldType.toLowerCase();

        if (lowerType.startsWith("enum") ||
            lowerType.startsWith("set")) {
            int spos = fldType.indexOf("(");
            fldValue = null;
            if (spos > 0) {
                fldValue = fldType.substring(spos);

            }
        }

        return fldValue;
    }

    /**
     * Returns the first number in the parentheses for the listed text and timestamp types only, so
     * "char(10)" gives "10" and "timestamp(6)" gives "6". Every other type, ENUM and SET included,
     * gives "".
     */
    public static String textTypeLength(String fldType) {
        String flen = "";
        String ftype = baseTypeName(fldType);

        if (ftype.equalsIgnoreCase("ENUM") || ftype.equalsIgnoreCase("SET")) {
            flen  = "";
        } else if (ftype.equalsIgnoreCase("VARCHAR") ||
                   ftype.equalsIgnoreCase("CHAR")     ||
                   ftype.equalsIgnoreCase("TIMESTAMP") ||
                   ftype.equalsIgnoreCase("TEXT")      ||
                   ftype.equalsIgnoreCase("MEDIUMTEXT") ||
                   ftype.equalsIgnoreCase("LONGTEXT") ||
                   ftype.equalsIgnoreCase("TINYTEXT")){

            int spos = fldType.indexOf("(");

            if (spos > 0) {
                int cpos;
                String modifier = fldType.substring(spos+1, fldType.indexOf(")"));
                String lres = null;

                // Every comma case keeps the text before the comma; a comma at index 0 gives "".
                if ((cpos = modifier.indexOf(",")) >= 0) {

                    if (cpos == 0) {
                        lres = "";
                    } else if (cpos == (modifier.length() - 1)) {
                        lres = modifier.substring(0,cpos);
                    } else {
                        lres = modifier.substring(0,cpos);
                    }

                    flen = lres;
                } else {
                     flen = modifier;
                }
            }
        }

        return flen;
    }

    /**
     * Returns "" for ENUM, SET and the text and timestamp types that textTypeLength handles; for
     * any other type it returns the first number in the parentheses, so "decimal(10,2)" gives
     * "10", "int(11)" gives "11" and "double" gives "".
     */
    public static String numericPrecision(String fldType) {
        String fprec = "";
        String ftype = baseTypeName(fldType);

        if (ftype.equalsIgnoreCase("ENUM") || ftype.equalsIgnoreCase("SET")) {
            fprec = "";
        } else if (ftype.equalsIgnoreCase("VARCHAR") ||
                   ftype.equalsIgnoreCase("CHAR") ||
                   ftype.equalsIgnoreCase("TIMESTAMP") ||
                   ftype.equalsIgnoreCase("TEXT")      ||
                   ftype.equalsIgnoreCase("MEDIUMTEXT") ||
                   ftype.equalsIgnoreCase("LONGTEXT") ||
                   ftype.equalsIgnoreCase("TINYTEXT")){
            fprec = "";
        } else {
            int spos = fldType.indexOf("(");

            if (spos > 0) {
                int cpos;
                String modifier = fldType.substring(spos+1, fldType.indexOf(")"));
                String lres = null;

                if ((cpos = modifier.indexOf(",")) >= 0) {
                    if (cpos == 0) {
                        lres = "";
                    } else if (cpos == (modifier.length() - 1)) {
                        lres = modifier.substring(0,cpos);
                    } else {
                        lres = modifier.substring(0,cpos);
                    }
                    fprec = lres;
                } else {
                    fprec = modifier;
                }
            }
        }

        return fprec;
    }

    /**
     * Returns the text after the comma in the parentheses, so "decimal(10,2)" gives "2", while
     * "int(11)", "varchar(20)" and a trailing comma all give "". ENUM and SET always give "".
     */
    public static String numericScale(String fldType) {
        String fscal = "";
        String ftype = baseTypeName(fldType);

        if (ftype.equalsIgnoreCase("ENUM") || ftype.equalsIgnoreCase("SET")) {
            fscal = "";
        } else {
            int spos = fldType.indexOf("(");

            if (spos > 0) {
                int cpos;
                String modifier = fldType.substring(spos+1, fldType.indexOf(")"));
                String lres = null;

                if ((cpos = modifier.indexOf(",")) >= 0) {
                    if (cpos == (modifier.length() - 1)) {
                        lres = "";
                    } else {
                        lres = modifier.substring(cpos+1, modifier.length());
                    }
                    fscal = lres;
                } else {
                    fscal = "";
                }
            }
        }

        return fscal;
    }

    /**
     * For Oracle it reads the ALL_TABLES row whose table name and owner equal table.name and
     * table.schema exactly, and stores the settings in a new TableRef as table.parent; other
     * dialects get the table back untouched. If several rows come back the last one stays, and an
     * SQL error is printed while the same table is still returned.
     */
    public static TableMetadata readTableStorage(ServerProfile connectionInfo, Connection newCon, TableMetadata table)
    {
        Statement 			pStmt = null;
        ResultSet 			rs = null;
        String 				query = "";

        if (connectionInfo.isOracle())
        {
            try
            {
                pStmt = newCon.createStatement();
                query = "";

                query += "SELECT TABLESPACE_NAME, PCT_FREE, INI_TRANS, MAX_TRANS, ";
                query += "PCT_USED, INITIAL_EXTENT, NEXT_EXTENT, MIN_EXTENTS, ";
                query += "MAX_EXTENTS, PCT_INCREASE, FREELISTS, FREELIST_GROUPS, ";
                query += "DEGREE, LOGGING, BUFFER_POOL, CACHE, MONITORING ";
                query += "FROM ALL_TABLES ";
                // The name and schema are compared without upper-casing, so they must already be
                // spelled as the catalog stores them, as the Oracle column read leaves them.
                query += "WHERE TABLE_NAME = '" + escapeSql(table.name) + "' ";
                query += "AND OWNER = '" + escapeSql(table.schema) + "' ";

                rs = pStmt.executeQuery(query);

                while (rs.next())
                {
                    TableRef nd = new TableRef();

                    nd.tablespace = rs.getString(1);
                    nd.pctFree = rs.getString(2);
                    nd.initTrans = rs.getString(3);
                    nd.maxTrans = rs.getString(4);
                    nd.pctUsed = rs.getString(5);
                    nd.initialExtent = rs.getString(6);
                    nd.nextExtent = rs.getString(7);
                    nd.minExtents = rs.getString(8);
                    nd.maxExtents = rs.getString(9);
                    nd.pctIncrease = rs.getString(10);
                    nd.freeLists = rs.getString(11);
                    nd.freeGroups = rs.getString(12);
                    nd.parallel = rs.getString(13);
                    nd.logging = rs.getString(14);
                    nd.bufferPool = rs.getString(15);
                    nd.cache = rs.getString(16);
                    nd.monitoring = rs.getString(17);

                    // Every value is trimmed before use, so the cache comparison below is not
                    // affected by surrounding spaces.
                    nd.tablespace = trimToNull(nd.tablespace);
                    nd.pctFree = trimToNull(nd.pctFree);
                    nd.initTrans = trimToNull(nd.initTrans);
                    nd.maxTrans = trimToNull(nd.maxTrans);
                    nd.pctUsed = trimToNull(nd.pctUsed);
                    nd.initialExtent = trimToNull(nd.initialExtent);
                    nd.nextExtent = trimToNull(nd.nextExtent);
                    nd.minExtents = trimToNull(nd.minExtents);
                    nd.maxExtents = trimToNull(nd.maxExtents);
                    nd.pctIncrease = trimToNull(nd.pctIncrease);
                    nd.freeLists = trimToNull(nd.freeLists);
                    nd.freeGroups = trimToNull(nd.freeGroups);
                    nd.parallel = trimToNull(nd.parallel);
                    nd.logging = trimToNull(nd.logging);
                    nd.bufferPool = trimToNull(nd.bufferPool);
                    nd.cache = trimToNull(nd.cache);
                    nd.monitoring = trimToNull(nd.monitoring);

                    // "Y" becomes "YES" and any other non-null value "NO"; a null cache stays
                    // null.
                    if (nd.cache != null) {
                        if (nd.cache.equals("Y"))
                            nd.cache = "YES";
                        else
                            nd.cache = "NO";
                    }

                    // Each row replaces the previous TableRef, so the last row read is the one
                    // kept.
                    table.parent = nd;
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
                    if (rs != null) rs.close();
				    if (pStmt != null) pStmt.close();
			    }
			    catch(SQLException sqle){ }
            }
        }

        return table;
    }

    /**
     * Returns null for null and otherwise the trimmed text; a value made only of spaces becomes an
     * empty string, not null.
     */
    private static String trimToNull(String value) {
        return value == null ? value : value.trim();
    }

    // Doubles single quotes so the value can sit inside a quoted SQL literal.
    private static String escapeSql(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    // Doubles backticks so the value can sit inside a backtick-quoted MySQL identifier.
    private static String escapeIdentifier(String value) {
        return value == null ? null : value.replace("`", "``");
    }

}
