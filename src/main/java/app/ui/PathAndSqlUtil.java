/*
 * Provides string helpers for file paths, JDBC query helpers and a command runner. The path
 * helpers take the separator from the path itself: a backslash whenever one is present, otherwise
 * a slash. Each query helper opens its own Statement on the given connection, reads the whole
 * result set, swallows SQLExceptions and closes the result set and statement in finally. The
 * caller keeps the connection.
 */
package app.ui;

import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;

/**
 * Various basic utilities.
 */
public final class PathAndSqlUtil
{
  /**
   * If either argument is null, the other is returned. Otherwise child is appended after parent,
   * which gets a trailing separator, so ("a.txt", "/tmp") gives "/tmp/a.txt".
   */
  public static String joinPath(String child, String parent)
  {
    if (child == null)
    {
      return parent;
    }
    else if (parent == null)
    {
      return child;
    }
    else
    {
      return withTrailingSeparator(parent) + child;
    }
  }

  /**
   * Returns null for null or empty input, and an empty list when the path has no separator.
   * Otherwise "/tmp/a.txt" gives "", "tmp" and "a.txt", and a trailing separator adds a final
   * empty entry.
   */
  public static ArrayList splitPath(String path)
  {
    if ((path == null) || (path.length() == 0))
    {
      return null;
    }

    ArrayList components = new ArrayList();
    String s = separatorOf(path);
    if (s == null)
    {
      return components;
    }
    String curpath = new String(path);
    int index = curpath.indexOf(s);
    while (index > -1)
    {
      components.add(curpath.substring(0, index));
      // Skipping one character is enough because separatorOf only returns single characters.
      curpath = curpath.substring(index + 1);
      index = curpath.indexOf(s);
    }
    components.add(curpath);
    return components;
  }
  
  /**
   * Needs at least two characters unless the path starts with '/'. "C:/data" gives "C:\", and
   * shorter input throws StringIndexOutOfBoundsException.
   */
  public static String rootOf(String path)
  {
    if (path.charAt(0) == '/')
    {
      return "/";
    }
    else if (path.charAt(1) == ':')
    {
      return path.substring(0, 2)+"\\";
    }
    return null;
  }

  public static String separatorOf(String path)
  {
    if (path.indexOf('\\') > -1)
    {
      return "\\";
    }
    else if (path.indexOf('/') > -1)
    {
      return "/";
    }
    return null;
  }
  
  /**
   * Keeps the trailing separator, so "/tmp/a.txt" gives "/tmp/". A path with no separator comes
   * back whole, as it also does from fileNameOf.
   */
  public static String parentDirOf(String path)
  {
    String sep = separatorOf(path);
    if (sep != null)
    {
      return path.substring(0, path.lastIndexOf(sep)+1);
    }
    return path;
  }
  
  public static String fileNameOf(String path)
  {
    String sep = separatorOf(path);
    if (sep != null)
    {
      return path.substring(path.lastIndexOf(sep)+1);
    }
    return path;
  }
  
  /**
   * An empty string throws. A string with no separator gains none, so joinPath("a.txt", "tmp")
   * gives "tmpa.txt".
   */
  public static String withTrailingSeparator(String str)
  {
    char last = str.charAt( str.length() - 1 );
    if ((last != '\\') && (last != '/'))
    {
      String sep = separatorOf(str);
      if (sep != null)
      {
        return str+sep;
      }
    }
    return str;
  }
  
  /**
   * Returns the 1-based column from the last row read, or null when no row was read.
   */
  public static String queryString(java.sql.Connection conn, String sql, int column)
  {
    String result = null;
    Statement schemaStmt = null;
    ResultSet schemaRs = null;
    try
    {
      schemaStmt = conn.createStatement();
      schemaRs = schemaStmt.executeQuery(sql);
      while (schemaRs.next())
      {
        result = schemaRs.getString(column);
      }
    }
    catch (java.sql.SQLException e)
    {
    }
    finally
    {
      try
      {
        if (schemaRs != null)
        {
          schemaRs.close();
        }
        if (schemaStmt != null)
        {
          schemaStmt.close();
        }
      }
      catch (java.sql.SQLException sqle)
      {
      }
    }
    return result;
  }
  
  /**
   * Works like queryString but returns the driver's object for the column.
   */
  public static Object queryObject(java.sql.Connection conn, String sql, int column)
  {
    Object result = null;
    Statement schemaStmt = null;
    ResultSet schemaRs = null;
    try
    {
      schemaStmt = conn.createStatement();
      schemaRs = schemaStmt.executeQuery(sql);
      while (schemaRs.next())
      {
        result = schemaRs.getObject(column);
      }
    }
    catch (java.sql.SQLException e)
    {
    }
    finally
    {
      try
      {
        if (schemaRs != null)
        {
          schemaRs.close();
        }
        if (schemaStmt != null)
        {
          schemaStmt.close();
        }
      }
      catch (java.sql.SQLException sqle)
      {
      }
    }
    return result;
  }
  
  /**
   * Fills one slot per requested column from the last row read. Slots stay null when no row was
   * read.
   */
  public static String[] queryStrings(java.sql.Connection conn, String sql, int[] columns)
  {
    String[] result = new String[columns.length];
    Statement schemaStmt = null;
    ResultSet schemaRs = null;
    try
    {
      schemaStmt = conn.createStatement();
      schemaRs = schemaStmt.executeQuery(sql);
      while (schemaRs.next())
      {
        for (int i=0; i<columns.length; i++)
        {
          result[i] = schemaRs.getString(columns[i]);
        }
      }
    }
    catch (java.sql.SQLException e)
    {
    }
    finally
    {
      try
      {
        if (schemaRs != null)
        {
          schemaRs.close();
        }
        if (schemaStmt != null)
        {
          schemaStmt.close();
        }
      }
      catch (java.sql.SQLException sqle)
      {
      }
    }
    return result;
  }
  
  /**
   * Collects the column from every row in order. When nothing was collected, the result is the
   * single entry "<NONE>", so it is never empty.
   */
  public static String[] queryColumn(java.sql.Connection conn, String sql, int column)
  {
    ArrayList result = new ArrayList();
    Statement schemaStmt = null;
    ResultSet schemaRs = null;
    try
    {
      schemaStmt = conn.createStatement();
      schemaRs = schemaStmt.executeQuery(sql);
      while (schemaRs.next())
      {
        result.add(schemaRs.getString(column));
      }
    }
    catch (java.sql.SQLException e)
    {
    }
    finally
    {
      try
      {
        if (schemaRs != null)
        {
          schemaRs.close();
        }
        if (schemaStmt != null)
        {
          schemaStmt.close();
        }
      }
      catch (java.sql.SQLException sqle)
      {
      }
    }
    if (result.size() == 0)
    {
      result.add("<NONE>");
    }
    
    String[] resultArray = new String[result.size()];
    result.toArray(resultArray);
    return resultArray;
  }
  
  /**
   * Runs cmd, joins its stdout lines without line breaks and waits for the process to exit.
   * Standard error is discarded.
   */
  public static String execCommand(String cmd)
  {
    java.io.BufferedReader rd = null;
    StringBuffer sb = new StringBuffer();
    try
    {
      Process p = Runtime.getRuntime().exec(cmd);
      final java.io.InputStream err = p.getErrorStream();
      // Draining stderr on a daemon thread stops the child blocking on a full error pipe while
      // stdout is read, and the thread does not keep the JVM alive.
      Thread errDrain = new Thread()
      {
        public void run()
        {
          try
          {
            byte[] buf = new byte[1024];
            while (err.read(buf) != -1)
            {
            }
          }
          catch (java.io.IOException ioe)
          {
          }
        }
      };
      errDrain.setDaemon(true);
      errDrain.start();
      rd = new java.io.BufferedReader(new java.io.InputStreamReader(p.getInputStream()));
      String line = null;
      while ((line = rd.readLine()) != null)
      {
        sb.append(line);
      }
      rd.close();
      p.waitFor();
    }
    catch (Exception e)
    {
      // On an exception the result is replaced by the command string itself, while an Error keeps
      // whatever output was already read.
      sb.setLength(0);
      sb.append(cmd);
      System.out.println(e.getMessage());
    }
    catch (Error er)
    {
      System.out.println(er.getMessage());
    }
    return sb.toString();
  }
}
