/*
 * Implements the PRINTLN script command by handing all arguments to PrintCommand.printArgs with
 * its last flag set to true.
 */
package app.ui;

public final class PrintlnCommand implements Command {

  public final String getCommandName() {
    return "PRINTLN";
  }


  public final void generate(ScriptContext context, CommandArgs stats, Object[] command) throws Exception {
    PrintCommand.printArgs(context, stats, command, true);
  }
}
