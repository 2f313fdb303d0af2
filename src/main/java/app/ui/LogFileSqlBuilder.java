/*
 * Builds ALTER DATABASE statements that add, rename or drop a redo log file member. Each method
 * returns an empty string unless the connection reports Oracle.
 */
package app.ui;

public final class LogFileSqlBuilder
{
   public static String addLogFileSql(ServerProfile connection, QualifiedName logFile)
   {
      StringBuffer buffer = new StringBuffer();
      if (connection.isOracle())
      {
         buffer.append("ALTER DATABASE ADD LOGFILE MEMBER '");
         buffer.append(logFile.getQualifiedName());
         // The group number comes from the name's label and is appended unquoted; for label 3 the
         // statement ends with TO GROUP 3.
         buffer.append("' TO GROUP " + logFile.label);
      }

      return buffer.toString();
   }

   public static String renameLogFileSql(ServerProfile connection, QualifiedName logFile, String newFileName)
   {
      StringBuffer buffer = new StringBuffer();
      if (connection.isOracle())
      {
         buffer.append("ALTER DATABASE RENAME FILE '");
         buffer.append(logFile.getQualifiedName());
         // A null new name produces a '<new_filename>' placeholder in the statement for the user
         // to replace.
         if (newFileName == null)
         {
            buffer.append("' TO '<new_filename>'");
         }
         else
         {
            // Quotes in the file name are doubled so the SQL literal stays intact.
            buffer.append("' TO '" + newFileName.replace("'", "''") + "'");
         }
      }

      return buffer.toString();
   }

   public static String dropLogFileSql(ServerProfile connection, QualifiedName logFile)
   {
      StringBuffer buffer = new StringBuffer();
      if (connection.isOracle())
      {
         buffer.append("ALTER DATABASE DROP LOGFILE MEMBER '");
         buffer.append(logFile.getQualifiedName());
         buffer.append("'");
      }

      return buffer.toString();
   }
}
