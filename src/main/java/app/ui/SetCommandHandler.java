/*
 * Handles the SET command by storing SET FORMAT options as string entries in the ScriptContext.
 * SET VARIABLE and any other first word are accepted but store nothing. Every argument is cast to
 * String.
 */
package app.ui;

public final class SetCommandHandler implements Command
{
  public SetCommandHandler()
  {
  }
  
  public String getName()
  {
    return ("SET");
  }
  
  /**
   *  Stores SET FORMAT options in the script context.
   */
  public void generate (ScriptContext s, CommandArgs results, Object [] values)
  throws Exception
  {
    if (values.length < 1) return;
    String secondary = null;
    if (((String)values [0]).equalsIgnoreCase ("FORMAT"))
    {
      // Three arguments: FORMAT NULL 'x' stores format.null = x, with one quote stripped from each
      // end; any other second word stores nothing.
      if (values.length == 3)
      {
        secondary = (String)values [1];
        String strValue = (String)values [2];
        if (strValue.startsWith ("'"))
          strValue = strValue.substring (1);
        if (strValue.endsWith ("'"))
          strValue = strValue.substring (0, strValue.length() - 1);
        if (secondary.equalsIgnoreCase ("NULL"))
          s.put ("format.null", strValue);
        return;
      }
      else if (values.length > 3)
      {
        // Four or more: FORMAT COLUMN Price '0.00' stores format.column.price = 0.00. DATATYPE
        // works the same way. Arguments past the fourth are ignored.
        String value = (String)values [3];
        if (value.startsWith ("'")) value = value.substring (1);
        if (value.endsWith ("'")) value = value.substring (0, value.length() - 1);
        if (((String)values [1]).equalsIgnoreCase ("COLUMN"))
        {
          secondary = (String)values [2];
          s.put ("format.column." + secondary.toLowerCase(), value);
          return;
        }
        else if (((String)values [1]).equalsIgnoreCase ("DATATYPE"))
        {
          secondary = (String)values [2];
          s.put ("format.datatype." + secondary.toLowerCase(), value);
          return;
        }
      }
    }
    else if (((String)values [0]).equalsIgnoreCase ("VARIABLE"))
    {
      return;
    }
  }
}
