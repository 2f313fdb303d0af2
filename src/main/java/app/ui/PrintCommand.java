package app.ui;

/**
 * Writes the arguments of a PRINT command into the messages of the command run, which the
 * script output shows as text.
 */
public final class PrintCommand {

  /**
   * Quoted arguments are written without their quotes; any other argument names a variable of
   * the context and is written as its value, or as itself when no such variable exists. The
   * arguments are written one after the other, as in <code>'[a:=', a, ']'</code>, and newline ends
   * the text with a line break.
   */
  public static void printArgs(ScriptContext context, CommandArgs stats, Object[] args, boolean newline) {
    StringBuffer text = new StringBuffer();
    for (int i = 0; args != null && i < args.length; i++) {
      String arg = String.valueOf(args[i]);
      if (arg.length() >= 2 && arg.startsWith("'") && arg.endsWith("'")) {
        text.append(arg.substring(1, arg.length() - 1));
      }
      else {
        ColumnValue variable = context.getVariable(arg);
        if (variable == null)
          text.append(arg);
        else
          text.append(variable.value == null ? "NULL" : String.valueOf(variable.value));
      }
    }
    if (newline)
      text.append('\n');
    stats.messages.add(text.toString());
  }
}
