package app.ui;

/**
 * A script command handled by ScriptContext.execute, registered under the upper-case name that
 * getName returns.
 */
public interface Command {

	/**
	 * Runs the command with the script's context, the options and outcome of the current run, and
	 * the command's own arguments.
	 */
	void generate(ScriptContext context, CommandArgs args, Object[] arguments) throws Exception;
}
