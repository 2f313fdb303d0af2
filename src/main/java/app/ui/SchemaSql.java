/*
 * Returns just the CREATE SCHEMA or DROP SCHEMA keywords, ending in a space so a schema name can
 * follow.
 */
package app.ui;

public final class SchemaSql 
{
  public static String createSchemaSql ()
  {
    StringBuffer sql = new StringBuffer();
    sql.append ("CREATE SCHEMA ");
    return (sql.toString());
  }

  
  public static String dropSchemaSql ()
  {
    StringBuffer sql = new StringBuffer();
    sql.append ("DROP SCHEMA ");
    return (sql.toString());
  }
  
}
