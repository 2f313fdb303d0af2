/*
 * Builds T-SQL text that adds a user to a database or changes that mapping. The profile's type
 * checks run in a fixed order and the first match wins. Each script starts with USE on the
 * database named by the key and puts eol on its own line between statements.
 */
package app.ui;

public final class UserScriptBuilder
{
	/**
	 * The result is empty for isDb2() or isOracle() connections, or when no branch matches. In the
	 * isSqlServer() branch the database name is bracketed; in the isSybase() branch it is not.
	 */
	public static String buildAddUserScript(
		ServerProfile ci,
		NamedValue obj,
		String name,
		String eol)
	{
		StringBuffer sb = new StringBuffer();

		// The empty statement stops later checks, so a profile matching isDb2 gets an empty script
		// even if another check would also match.
		if(ci.isDb2())
			;
		else if(ci.isSqlServer())
		{
			sb.append("USE [" + obj.key + "]");
			// Example: with key "db1", eol "GO", name "u1" and value "r1", the result is USE
			// [db1], a newline, GO, a newline, then sp_adduser N'u1', N'r1'.
			sb.append("\n" + eol + "\n");

			sb.append("sp_adduser N'");
			sb.append(name);
			sb.append("', ");

			sb.append("N'");
			sb.append(obj.value);
			sb.append("'");
		}
		else if(ci.isOracle())
		{

		}
		else if(ci.isSybase())
		{
			sb.append("USE " + obj.key + "");
			sb.append("\n" + eol + "\n");

			sb.append("sp_adduser N'");
			sb.append(name);
			sb.append("', ");

			sb.append("N'");
			sb.append(obj.value);
			sb.append("'");
		}

		return sb.toString();
	}

	/**
	 * order acts as a flag on the old and new entries. 1 to 0 drops oldobj.value, 0 to 1 adds name
	 * as newobj.value, and 1 to 1 drops then adds. 0 to 0, or any other pair, gives an empty
	 * string. USE always names newobj.key, even for a drop.
	 */
	public static String buildUserChangeScript(
		ServerProfile ci,
		NamedValue oldobj,
		NamedValue newobj,
		String name,
		String eol)
	{
		StringBuffer sb = new StringBuffer();

		if(ci.isDb2())
			;
		else if(ci.isSqlServer())
		{
			if(oldobj.order == 1 && newobj.order == 0)
			{
				sb.append("USE [" + newobj.key + "]");
				sb.append("\n" + eol + "\n");

				sb.append("sp_dropuser N'");
				sb.append(oldobj.value);
				sb.append("'");
			}
			else if(oldobj.order == 0 && newobj.order == 1)
			{
				sb.append("USE [" + newobj.key + "]");
				sb.append("\n" + eol + "\n");

				sb.append("sp_adduser N'");
				sb.append(name);
				sb.append("', ");

				sb.append("N'");
				sb.append(newobj.value);
				sb.append("'");
			}
			else if(oldobj.order == 1 && newobj.order == 1)
			{
				sb.append("USE [" + newobj.key + "]");
				sb.append("\n" + eol + "\n");

				sb.append("sp_dropuser N'");
				sb.append(oldobj.value);
				sb.append("'");

				// The same eol line separates the drop from the add.
				sb.append("\n" + eol + "\n");

				sb.append("sp_adduser N'");
				sb.append(name);
				sb.append("', ");

				sb.append("N'");
				sb.append(newobj.value);
				sb.append("'");
			}
		}
		else if(ci.isOracle())
		{

		}
		else if(ci.isSybase())
		{
			// Repeats the three cases above with an unbracketed database name.
			if(oldobj.order == 1 && newobj.order == 0)
			{
				sb.append("USE " + newobj.key);
				sb.append("\n" + eol + "\n");

				sb.append("sp_dropuser N'");
				sb.append(oldobj.value);
				sb.append("'");
			}
			else if(oldobj.order == 0 && newobj.order == 1)
			{
				sb.append("USE " + newobj.key);
				sb.append("\n" + eol + "\n");

				sb.append("sp_adduser N'");
				sb.append(name);
				sb.append("', ");

				sb.append("N'");
				sb.append(newobj.value);
				sb.append("'");
			}
			else if(oldobj.order == 1 && newobj.order == 1)
			{
				sb.append("USE " + newobj.key);
				sb.append("\n" + eol + "\n");

				sb.append("sp_dropuser N'");
				sb.append(oldobj.value);
				sb.append("'");

				sb.append("\n" + eol + "\n");

				sb.append("sp_adduser N'");
				sb.append(name);
				sb.append("', ");

				sb.append("N'");
				sb.append(newobj.value);
				sb.append("'");
			}
		}

		return sb.toString();
	}
}
