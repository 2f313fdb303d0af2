/*
 * Builds a CREATE OR REPLACE script for the collection type selected in the main window and stores
 * it in the public script field, where subclasses read it after calling perform. It takes the
 * selection, loads the type definition over the selection's connection and asks SqlDialect for
 * identifier quote characters and qualified-name support. It then wraps the generated SQL in
 * newlines and the configured statement separator. When any step finds nothing, the method returns
 * and script stays null.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.sql.Connection;
import java.util.Properties;

public class ArrayTypeReplaceScriptActionBase extends AppAction
{
	public String script = null;

	public ArrayTypeReplaceScriptActionBase(String name)
	{
		super(name);
	}

	@Override
	public void perform(MainFrame window, ActionEvent event)
	{
		// Cleared first so that a run ending early leaves null rather than the previous run's
		// script.
		script = null;

                ObjectSelection info = ArrayInfoExtractor.extractArrayInfo(window);
                if (info == null)
                    return;

                Connection connection = info.connection;
                ServerProfile connectionInfo = info.session;

                if (connection == null || connectionInfo == null)
                    return;

                ArrayTypeInfo sourceInfo = null;

                Properties settings = AppConfig.getSettings();
		// The separator falls back to GO when the setting is absent.
		String terminatorString = settings.getProperty("scripts.statementseparator","GO");
		String spaceIndent = settings.getProperty("scripts.spaceindent","4");
                int indentCount = 0;
                String stab = null;

		try
		{
			// If the indent setting is not a number, parseInt throws and stab ends up null instead
			// of failing the action.
			indentCount = Integer.parseInt(spaceIndent);
			stab = "\n" + AppConfig.repeatChar(' ', indentCount);
		}catch(Exception e)
		{
			stab = null;
		}

                StringBuffer prefixSbuf = new StringBuffer();
                StringBuffer suffixSbuf = new StringBuffer();

                boolean supportsQualifiedNames = SqlDialect.supportsQualifiedNames(info.session);
                SqlDialect.appendQuoteChars(info.session, prefixSbuf, suffixSbuf);

                // Returns null when no collection type matches, which ends the action with no
                // script.
                sourceInfo = CollectionTypeLoader.findCollectionType(info.session, info.connection, info.schemaName, info.schema, info.name);
                if (sourceInfo == null)
                    return;

                String scriptSql = VarrayTypeSql.createOrReplaceTypeSql(info.session, sourceInfo, prefixSbuf.toString(), suffixSbuf.toString(), supportsQualifiedNames);

                // Example: with the default separator, SQL text S becomes "\n" + S + "\nGO\n".
                script = "\n" + scriptSql + "\n" + terminatorString + "\n";
	}
}
