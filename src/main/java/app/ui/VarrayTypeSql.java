/*
 * Builds CREATE, CREATE OR REPLACE and DROP statements for a VARRAY collection type from an
 * ArrayTypeInfo. The type name comes from getQualifiedName, and identifiers are wrapped in the
 * p_start and p_end quote strings.
 */
package app.ui;

public final class VarrayTypeSql {
   /**
    * With maxSize 10, no element owner and element type NUMBER, the text is CREATE OR REPLACE
    * TYPE, the qualified name, " AS VARRAY(10) OF NUMBER", then any suffix from buildTypeSuffix.
    */
   public static String createOrReplaceTypeSql(ServerProfile p_cInfo, 
                          ArrayTypeInfo p_baseType, String p_start, String p_end, 
                          boolean p_includeOwner) { 
      StringBuffer l_sql = new StringBuffer();
      
      l_sql.append("CREATE OR REPLACE TYPE ");
      l_sql.append(p_baseType.getQualifiedName(p_cInfo, p_start, p_end)); 
      
      l_sql.append(" AS VARRAY(");
      l_sql.append(p_baseType.maxSize);
      l_sql.append(") OF ");
      
      if(p_baseType.isRef) {
         l_sql.append("REF ");            
      }
      
      // A null or empty owner leaves the element type unquoted. Owner "HR", type "ADDR" and quote
      // '"' give "HR"."ADDR".
      if(p_baseType.elementTypeOwner != null && p_baseType.elementTypeOwner.length() > 0) {
         l_sql.append(p_start);
         l_sql.append(p_baseType.elementTypeOwner);
         l_sql.append(p_end);
         l_sql.append(".");
         l_sql.append(p_start);
         l_sql.append(p_baseType.elementType); 
         l_sql.append(p_end);              
      } else {
         l_sql.append(p_baseType.elementType);
      }
      
      // The suffix comes from length, precision and scale, and receives empty quote strings, so
      // anything it adds is unquoted.
      l_sql.append(ColumnInfo.buildTypeSuffix(p_cInfo, p_baseType.elementType, 
            p_baseType.length, p_baseType.precision, 
            p_baseType.scale, "", ""));

      return l_sql.toString();
   }
   
   /**
    * Emits only DROP TYPE and the qualified name, with no extra clauses.
    */
   public static String dropTypeSql(ServerProfile p_cInfo, ArrayTypeInfo p_baseType, 
                          String p_start, String p_end, 
                          boolean p_includeOwner) {
      StringBuffer l_sql = new StringBuffer();
      l_sql.append("DROP TYPE ");
      l_sql.append(p_baseType.getQualifiedName(p_cInfo, p_start, p_end));
   
      return l_sql.toString();
   }
   
   /**
    * Identical to createOrReplaceTypeSql apart from the leading keyword, so a change to one method
    * usually belongs in both.
    */
   public static String createTypeSql(ServerProfile p_cInfo, ArrayTypeInfo p_baseType, 
         String p_start, String p_end, 
         boolean p_includeOwner) {
      StringBuffer l_sql = new StringBuffer();
      
      l_sql.append("CREATE TYPE ");
      l_sql.append(p_baseType.getQualifiedName(p_cInfo, p_start, p_end));      
      l_sql.append(" AS VARRAY(");
      l_sql.append(p_baseType.maxSize);
      l_sql.append(") OF ");
      
      if(p_baseType.isRef) {
         l_sql.append("REF ");            
      }
      
      if(p_baseType.elementTypeOwner != null && p_baseType.elementTypeOwner.length() > 0) {
         l_sql.append(p_start);
         l_sql.append(p_baseType.elementTypeOwner);
         l_sql.append(p_end);
         l_sql.append(".");
         l_sql.append(p_start);
         l_sql.append(p_baseType.elementType); 
         l_sql.append(p_end); 
      } else {
         l_sql.append(p_baseType.elementType);
      }
      
      l_sql.append(ColumnInfo.buildTypeSuffix(p_cInfo, p_baseType.elementType, 
            p_baseType.length, p_baseType.precision, 
            p_baseType.scale, "", ""));
   
      return l_sql.toString();
   }
}
