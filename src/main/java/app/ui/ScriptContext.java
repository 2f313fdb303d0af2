package app.ui;

import java.util.HashMap;

/**
 * Holds the variables and command handlers used by the script execution.
 */
public class ScriptContext {

	public final HashMap values = new HashMap<>();

	public final HashMap handlers = new HashMap<>();

	/**
	 * Handlers are looked up by the upper-cased name, so they must be registered under upper-case
	 * keys. Returns false when none matches. Exceptions from the handler propagate.
	 */
	public final boolean execute(String name, CommandArgs reader, Object[] tokens) throws Exception {
		// Get the command instance
		Command command = (Command) handlers.get(name.toUpperCase());

		// If not found then the command is not handled here
		if (command == null)
			return false;

		// Run the command with this context
		command.generate(this, reader, tokens);

		// Command handled
		return true;
	}

	/**
	 * Returns the stored object unconverted. nullValue is used only when the key is missing or
	 * maps to null.
	 */
	public final Object getString(String name, String nullValue) {
		Object value = values.get(name);
		if (value == null)
			return nullValue;

		return value;
	}

	/**
	 * Integers are returned directly. Other values are parsed from their text, e.g. "12" gives 12,
	 * and unparsable text gives nullValue.
	 */
	public final int getInt(String name, int nullValue) {
		Object value = values.get(name);
		if (value == null)
			return nullValue;
		else if (value instanceof Integer) {
			Integer n = (Integer) value;
			return n.intValue();
		} else {
			int nResult = nullValue;
			try {
				nResult = Integer.parseInt(value.toString());
			} catch (Exception ex) {}	// Ignore invalid values

			return nResult;
		}
	}

	/**
	 * Only the exact text "true" reads as true. "TRUE" or "yes" give false, not nullValue.
	 */
	public final boolean getBoolean(String name, boolean nullValue) {
		Object value = values.get(name);
		if (value == null)
			return nullValue;
		else if (value instanceof Boolean) {
			Boolean b = (Boolean) value;
			return b.booleanValue();
		} else {
			boolean nResult = nullValue;
			try {
				if (value.toString().equals("true"))
					nResult = true;
				else
					nResult = false;
			} catch (Exception ex) {}	// Ignore invalid values

			return nResult;
		}
	}

	public final void put(String name, Object obj) {
		values.put(name, obj);
	}

	/**
	 * Variables share the values map under a prefix, e.g. name x is kept as "variable.x".
	 */
	public final ColumnValue getVariable(String name) {
		return (ColumnValue) values.get("variable." + name);
	}

	public final void setVariable(String name, ColumnValue value) {
		values.put("variable." + name, value);
	}

}
