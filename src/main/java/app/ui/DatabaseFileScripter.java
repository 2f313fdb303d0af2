/*
 * Builds ALTER DATABASE statements as text for adding, changing and removing database files and
 * filegroups; nothing is executed here. Each builder wraps the database name and other identifiers
 * in the caller's begin and end quote strings through qualify, and passes string literals through
 * SqlQuoting.escape with a single quote. File data arrives in a ColumnDefinition whose fields are
 * reused: dataType holds the logical name, length the physical path, precision the size in KB,
 * scale the maximum size, defaultValue followed by comment the growth clause, and name the
 * filegroup.
 */
package app.ui;

public final class DatabaseFileScripter {
  public static String addFileScript(ConnectionInfo info, ColumnDefinition file, String newLine, String beginQuote, String endQuote) {
    StringBuffer buffer = new StringBuffer();
    buffer.append("ALTER DATABASE ");
    buffer.append(qualify(beginQuote, endQuote, info.name));
    buffer.append(" ADD FILE (");
    buffer.append(" NAME = N'");
    buffer.append(SqlQuoting.escape(file.dataType, '\''));
    buffer.append("'");
    buffer.append(", ");
    buffer.append(newLine);
    buffer.append("     FILENAME = N'");
    buffer.append(SqlQuoting.escape(file.length, '\''));
    buffer.append("'");
    buffer.append(", ");
    buffer.append(newLine);
    buffer.append("     SIZE = ");
    buffer.append(file.precision);
    buffer.append("KB");
    // A growth value starting with "-" means no growth, so MAXSIZE is left out and FILEGROWTH is
    // written as 0%.
    if (!file.defaultValue.startsWith("-")) {
      // A maximum size starting with "-" or "0" becomes UNLIMITED; for example, scale "2048" gives
      // MAXSIZE = 2048KB.
      if (file.scale.startsWith("-") || file.scale.startsWith("0")) {
        buffer.append(", MAXSIZE = UNLIMITED ");
      } else {
        buffer.append(", MAXSIZE = ");
        buffer.append(file.scale);
        buffer.append("KB");
      }
      buffer.append(", FILEGROWTH = ");
      buffer.append(file.defaultValue);
      // comment follows the value with no space between them, so "10" and "%" would give
      // FILEGROWTH = 10%.
      buffer.append(file.comment);
    } else {
      buffer.append(",");
      buffer.append(newLine);
      buffer.append(" FILEGROWTH = 0%");
    }
    buffer.append(" ) ");
    // A null, empty or PRIMARY filegroup name adds no TO FILEGROUP clause.
    if (file.name != null && file.name.length() > 0 && !file.name.equals("PRIMARY")) {
      buffer.append("TO FILEGROUP ");
      buffer.append(qualify(beginQuote, endQuote, file.name));
    }
    return buffer.toString();
  }
  /**
   * Writes the same clauses as addFileScript but for a log file, and never with a filegroup.
   */
  public static String addLogFileScript(ConnectionInfo info, ColumnDefinition file, String newLine, String beginQuote, String endQuote) {
    StringBuffer buffer = new StringBuffer();
    buffer.append("ALTER DATABASE ");
    buffer.append(qualify(beginQuote, endQuote, info.name));
    buffer.append(" ADD LOG FILE (");
    buffer.append(" NAME = N'");
    buffer.append(SqlQuoting.escape(file.dataType, '\''));
    buffer.append("'");
    buffer.append(", ");
    buffer.append(newLine);
    buffer.append("     FILENAME = N'");
    buffer.append(SqlQuoting.escape(file.length, '\'') + "'");
    buffer.append(", ");
    buffer.append(newLine);
    buffer.append("     SIZE = ");
    buffer.append(file.precision);
    buffer.append("KB");
    if (!file.defaultValue.startsWith("-")) {
      if (file.scale.startsWith("-") || file.scale.startsWith("0")) {
        buffer.append(", MAXSIZE = UNLIMITED ");
      } else {
        buffer.append(", MAXSIZE = ");
        buffer.append(file.scale);
        buffer.append("KB");
      }
      buffer.append(", FILEGROWTH = ");
      buffer.append(file.defaultValue);
      buffer.append(file.comment);
    } else {
      buffer.append(",");
      buffer.append(newLine);
      buffer.append(" FILEGROWTH = 0%");
    }
    buffer.append(" ) ");
    return buffer.toString();
  }
  /**
   * files[0] is the current definition and files[1] the new one; the NAME clause always uses the
   * current logical name, and other clauses appear only when their values differ.
   */
  public static String modifyFileScript(ConnectionInfo info, ColumnDefinition[] files, String newLine, String beginQuote, String endQuote) { 
    // A null array or a missing entry returns an empty string.
    if ((files == null) || (files[0] == null) || (files[1] == null)) {
      return "";
    }
    StringBuffer buffer = new StringBuffer();
    buffer.append("ALTER DATABASE ");
    buffer.append(qualify(beginQuote, endQuote, info.name));
    buffer.append(" MODIFY FILE ( ");
    buffer.append("NAME = '" + SqlQuoting.escape(files[0].dataType, '\'') + "'");
    if (StringComparisons.isDifferent(files[0].precision, files[1].precision, false)) {
      //size
      buffer.append(",");
      buffer.append(newLine);
      buffer.append(" SIZE = " + files[1].precision);
      buffer.append("KB");
    }
    // MAXSIZE is written again when either the maximum size or the growth changed. A new value of
    // exactly "0" writes nothing here, so with quotes "[" and "]" and no other change the result
    // is ALTER DATABASE [db] MODIFY FILE ( NAME = 'f' ).
    if (StringComparisons.isDifferent(files[0].scale, files[1].scale, false) || StringComparisons.isDifferent(files[0].defaultValue, files[1].defaultValue, false)) {
      //maxsize
      if (files[1].scale.equals("0")) {
      } else if (files[1].scale.startsWith("-")) {
        buffer.append(",");
        buffer.append(newLine);
        buffer.append(" MAXSIZE = UNLIMITED");
      } else {
        buffer.append(",");
        buffer.append(newLine);
        buffer.append(" MAXSIZE = ");
        buffer.append(files[1].scale);
        buffer.append("KB");
      }
    }
    // Growth keeps the "-" rule of addFileScript: such a value writes 0%, and any other value is
    // joined with its comment.
    if (StringComparisons.isDifferent(files[0].defaultValue, files[1].defaultValue, false) || StringComparisons.isDifferent(files[0].comment, files[1].comment, false)) {
      if (files[1].defaultValue.startsWith("-")) {
        buffer.append(",");
        buffer.append(newLine);
        buffer.append(" FILEGROWTH = 0%");
      } else {
        //filegrowth
        buffer.append(",");
        buffer.append(newLine);
        buffer.append(" FILEGROWTH = " + files[1].defaultValue + files[1].comment);
      }
    }
    buffer.append(" )");
    return buffer.toString();
  }
  /**
   * The file is named by its logical name, quoted as an identifier rather than as a string
   * literal.
   */
  public static String removeFileScript(ConnectionInfo info, ColumnDefinition file, String beginQuote, String endQuote) {
    StringBuffer buffer = new StringBuffer();
    buffer.append("ALTER DATABASE ");
    buffer.append(qualify(beginQuote, endQuote, info.name));
    buffer.append(" REMOVE FILE ");
    buffer.append(qualify(beginQuote, endQuote, file.dataType));
    return buffer.toString();
  }
  public static String addFileGroupScript(ConnectionInfo info, String name, String beginQuote, String endQuote) {
    StringBuffer buffer = new StringBuffer();
    buffer.append("ALTER DATABASE ");
    buffer.append(qualify(beginQuote, endQuote, info.name));
    buffer.append(" ADD FILEGROUP ");
    buffer.append(qualify(beginQuote, endQuote, name));
    return buffer.toString();
  }
  public static String removeFileGroupScript(ConnectionInfo info, String name, String beginQuote, String endQuote) {
    StringBuffer buffer = new StringBuffer();
    buffer.append("ALTER DATABASE ");
    buffer.append(qualify(beginQuote, endQuote, info.name));
    buffer.append(" REMOVE FILEGROUP ");
    buffer.append(qualify(beginQuote, endQuote, name));
    return buffer.toString();
  }
  /**
   * This only joins the strings; the name is not escaped, so a quote character inside it passes
   * through unchanged.
   */
  private static String qualify(String beginQuote, String endQuote, String name) {
    StringBuffer buffer = new StringBuffer();
    buffer.append(beginQuote);
    buffer.append(name);
    buffer.append(endQuote);
    return buffer.toString();
  }
}
