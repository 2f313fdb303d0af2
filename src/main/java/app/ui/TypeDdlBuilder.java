package app.ui;

/**
 * Builds the CREATE and DROP scripts for a user-defined data type as TypeLookup reads it (or as
 * DataTypeDialog fills it), in the form each database kind uses: sp_addtype on SQL Server and
 * Sybase ASE, CREATE DATATYPE on Sybase Anywhere, CREATE DISTINCT TYPE on DB2 and Informix,
 * CREATE OPAQUE TYPE for Informix base types and CREATE TYPE with its input and output functions
 * on PostgreSQL. indent starts each further clause, e.g. "\n\t".
 */
public final class TypeDdlBuilder {

    public static String buildCreateType(
        ServerProfile info,
        UserDataTypeInfo type,
        String indent,
        String openQuote,
        String closeQuote,
        boolean qualify
    ) {
        StringBuffer sb = new StringBuffer();
        String qname = ObjectNameInfo.buildQualifiedName(info, qualify, openQuote, closeQuote, type.schema, type.name);

        if (info.isSqlServer() || info.isSybase()) {
            // EXEC sp_addtype N'ssn', N'VARCHAR(11)', N'NOT NULL'
            String nulls = type.allowNulls ? "NULL" : "NOT NULL";
            if (info.isSybase() && type.identity) nulls = "IDENTITY";
            sb.append("EXEC sp_addtype N'");
            sb.append(literal(type.name));
            sb.append("', N'");
            sb.append(literal(baseTypeClause(info, type)));
            sb.append("', N'");
            sb.append(nulls);
            sb.append("'");
        } else if (info.isSybaseAnywhere()) {
            sb.append("CREATE DATATYPE ");
            sb.append(qname);
            sb.append(" ");
            sb.append(baseTypeClause(info, type));
            sb.append(type.allowNulls ? " NULL" : " NOT NULL");
            if (type.defaultValue != null && type.defaultValue.length() > 0) {
                sb.append(indent);
                sb.append("DEFAULT ");
                sb.append(type.defaultValue);
            }
            if (type.checkClause != null && type.checkClause.length() > 0) {
                sb.append(indent);
                // the catalog may keep the clause with or without its CHECK keyword
                if (!type.checkClause.trim().toUpperCase().startsWith("CHECK")) sb.append("CHECK ");
                sb.append(type.checkClause);
            }
        } else if (info.isDb2()) {
            sb.append("CREATE DISTINCT TYPE ");
            sb.append(qname);
            sb.append(" AS ");
            sb.append(baseTypeClause(info, type));
            sb.append(indent);
            sb.append("WITH COMPARISONS");
        } else if (info.isInformix()) {
            // TypeLookup gives mode 0 to base (opaque) types, 1 to distinct types and 2 to
            // collection types, which have no CREATE statement of their own. A type from the
            // dialog (no storage flags read) is a distinct type of the chosen system type.
            if (type.mode == 0 && type.passedByValue != null) {
                // a base (opaque) type, described by its storage
                sb.append("CREATE OPAQUE TYPE ");
                sb.append(qname);
                sb.append(" (");
                sb.append(indent);
                sb.append("INTERNALLENGTH = ");
                sb.append(isEmpty(type.length) || type.length.equals("0") ? "VARIABLE" : type.length);
                if (!isEmpty(type.maxLength) && !type.maxLength.equals("0")) {
                    sb.append(",");
                    sb.append(indent);
                    sb.append("MAXLEN = ");
                    sb.append(type.maxLength);
                }
                if (isTrue(type.cannotHash)) {
                    sb.append(",");
                    sb.append(indent);
                    sb.append("CANNOTHASH");
                }
                if (isTrue(type.passedByValue)) {
                    sb.append(",");
                    sb.append(indent);
                    sb.append("PASSEDBYVALUE");
                }
                if (!isEmpty(type.alignment) && !type.alignment.trim().equals("0")) {
                    sb.append(",");
                    sb.append(indent);
                    sb.append("ALIGNMENT = ");
                    sb.append(type.alignment.trim());
                }
                sb.append(")");
            } else if (type.mode != 2) {
                sb.append("CREATE DISTINCT TYPE ");
                sb.append(qname);
                sb.append(" AS ");
                sb.append(baseTypeClause(info, type));
            }
        } else if (info.isPostgres()) {
            // CREATE TYPE box (INPUT = box_in, OUTPUT = box_out, INTERNALLENGTH = 16)
            sb.append("CREATE TYPE ");
            sb.append(qname);
            sb.append(" (");
            sb.append(indent);
            sb.append("INPUT = ");
            sb.append(type.inputFunction);
            sb.append(",");
            sb.append(indent);
            sb.append("OUTPUT = ");
            sb.append(type.outputFunction);
            sb.append(",");
            sb.append(indent);
            sb.append("INTERNALLENGTH = ");
            // a negative length (-1, -2) is a variable length
            sb.append(type.internalLength < 0 ? "VARIABLE" : String.valueOf(type.internalLength));
            if (!isEmpty(type.defaultValue)) {
                sb.append(",");
                sb.append(indent);
                sb.append("DEFAULT = '");
                sb.append(literal(type.defaultValue));
                sb.append("'");
            }
            if (!isEmpty(type.elementName)) {
                sb.append(",");
                sb.append(indent);
                sb.append("ELEMENT = ");
                sb.append(type.elementName);
            }
            if (!isEmpty(type.delimiter)) {
                sb.append(",");
                sb.append(indent);
                sb.append("DELIMITER = '");
                sb.append(literal(type.delimiter));
                sb.append("'");
            }
            if (type.byValue) {
                sb.append(",");
                sb.append(indent);
                sb.append("PASSEDBYVALUE");
            }
            if (!isEmpty(type.alignment)) {
                sb.append(",");
                sb.append(indent);
                sb.append("ALIGNMENT = ");
                sb.append(type.alignment);
            }
            if (!isEmpty(type.storageName)) {
                sb.append(",");
                sb.append(indent);
                sb.append("STORAGE = ");
                sb.append(type.storageName);
            }
            sb.append(")");
        } else if (!isEmpty(type.baseType)) {
            sb.append("CREATE TYPE ");
            sb.append(qname);
            sb.append(" AS ");
            sb.append(baseTypeClause(info, type));
        }

        return sb.toString();
    }

    public static String buildDropType(
        ServerProfile info,
        UserDataTypeInfo type,
        String openQuote,
        String closeQuote,
        boolean qualify
    ) {
        StringBuffer sb = new StringBuffer();
        if (info.isSqlServer() || info.isSybase()) {
            sb.append("EXEC sp_droptype N'");
            sb.append(literal(type.name));
            sb.append("'");
            return sb.toString();
        }

        sb.append(info.isSybaseAnywhere() ? "DROP DATATYPE " : "DROP TYPE ");
        sb.append(ObjectNameInfo.buildQualifiedName(info, qualify, openQuote, closeQuote, type.schema, type.name));
        // Informix wants RESTRICT, which refuses to drop a type still in use.
        if (info.isInformix()) sb.append(" RESTRICT");
        return sb.toString();
    }

    /** The base type with its size, e.g. VARCHAR(11) or DECIMAL(10,2). */
    private static String baseTypeClause(ServerProfile info, UserDataTypeInfo type) {
        String length = type.length == null ? "" : type.length;
        String scale = type.scale == null ? "" : type.scale;
        // the type's length serves as the precision of numeric base types
        return type.baseType + ColumnInfo.buildTypeSuffix(info, type.baseType, length, length, scale, "", "");
    }

    private static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    /** Catalog flags come as t/f, Y/N, 1/0 or true/false. */
    private static boolean isTrue(String s) {
        if (s == null) return false;
        String v = s.trim();
        return v.equalsIgnoreCase("t") || v.equalsIgnoreCase("y") || v.equals("1") || v.equalsIgnoreCase("true");
    }

    /** Doubles single quotes so the text stays inside an SQL string literal. */
    private static String literal(String s) {
        return s == null ? "" : s.replace("'", "''");
    }
}
