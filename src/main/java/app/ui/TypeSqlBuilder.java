/*
 * Builds type DDL text from a TableTypeInfo: a create statement, a create-or-replace statement and
 * a drop statement. Both create forms produce the same text after their leading keywords. That
 * text is the qualified type name, AS TABLE OF, an optional REF, the element type (quoted with its
 * schema, or left bare), and finally a length, precision and scale suffix from
 * ColumnInfo.buildTypeSuffix.
 */
package app.ui;

public final class TypeSqlBuilder {

    public static String createTypeSql(
        ServerProfile info, 
        TableTypeInfo ti, 
        String openQuote, 
        String closeQuote, 
        boolean executable
    ) {
        StringBuffer sb = new StringBuffer();
        sb.append("CREATE TYPE ");
        sb.append(ti.qualifiedName(info, openQuote, closeQuote));
        sb.append(" AS TABLE OF ");
        // REF comes before the element name, giving a table of references rather than of values.
        if (ti.isRef) sb.append("REF ");
        // Example: schema HR, type ADDR and double quotes give "HR"."ADDR". With no schema the
        // type is added unquoted, as in NUMBER.
        if ((ti.elementSchema != null) && (ti.elementSchema.length() > 0)) {
            sb.append(openQuote);
            sb.append(ti.elementSchema);
            sb.append(closeQuote);
            sb.append(".");
            sb.append(openQuote);
            sb.append(ti.elementType);
            sb.append(closeQuote);
        } else {
            // primitive types
            sb.append(ti.elementType);
        }
        
        // The suffix receives the bare element type, without schema or quotes, along with the
        // length, precision and scale.
        String suffix = ColumnInfo.buildTypeSuffix(
            info, 
            ti.elementType, 
            ti.typeLength, 
            ti.typePrecision, 
            ti.typeScale,
            "",
            ""
        );
        
        sb.append(suffix);
        
        return sb.toString();
    }
    
    public static String dropTypeSql(
        ServerProfile info, 
        TableTypeInfo ti, 
        String openQuote, 
        String closeQuote, 
        boolean executable
    ) {
        StringBuffer sb = new StringBuffer();
        sb.append("DROP TYPE ");
        // Only the qualified name follows DROP TYPE, and no further options are added.
        sb.append(ti.qualifiedName(info, openQuote, closeQuote));
        
        return sb.toString();
    }
    
    public static String createOrReplaceTypeSql(
        ServerProfile info, 
        TableTypeInfo ti, 
        String openQuote, 
        String closeQuote, 
        boolean executable
    ) {
        StringBuffer sb = new StringBuffer();
        // This must stay in step with createTypeSql, since only the leading keywords differ.
        sb.append("CREATE OR REPLACE TYPE ");
        sb.append(ti.qualifiedName(info, openQuote, closeQuote));
        sb.append(" AS TABLE OF ");
        if (ti.isRef) sb.append("REF ");
        if ((ti.elementSchema != null) && (ti.elementSchema.length() > 0)) {
            sb.append(openQuote);
            sb.append(ti.elementSchema);
            sb.append(closeQuote);
            sb.append(".");
            sb.append(openQuote);
            sb.append(ti.elementType);
            sb.append(closeQuote);
        } else {
            // primitive types
            sb.append(ti.elementType);
        }
        
        String suffix = ColumnInfo.buildTypeSuffix(
            info, 
            ti.elementType, 
            ti.typeLength, 
            ti.typePrecision, 
            ti.typeScale,
            "",
            ""
        );
        
        sb.append(suffix);
        
        return sb.toString();
    }
    
}
