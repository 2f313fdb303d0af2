/*
 * Builds a DDL script for the table chosen in the UI: its CREATE TABLE statement, then CREATE
 * INDEX statements, then a CREATE TRIGGER statement for each trigger found. The metadata is read
 * in a fixed chain (columns, then storage, indexes and constraints), with each reader taking the
 * result of the one before. Each statement is followed by a newline and the configured separator.
 * The result is left in the public script field, which stays null when an early check fails, so
 * callers check it after perform.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Properties;

public class ScriptBuilderAction extends AppAction {

	public String script = null;

	public ScriptBuilderAction(String name) {
		super(name);
	}

	@Override
	public void perform(MainFrame app, ActionEvent evt) {

		// Initialize
		script = null;

		// Get the table description
		ObjectSelection obj = TableNodeResolver.resolveTableNode(app);
		if (obj == null) return;

		// Make sure a database connection exists
		if (obj.connection == null || obj.connectionInfo == null) return;
		// The separator defaults to "GO" and the indent to "4" when the settings lack them.
		Properties settings = AppConfig.getSettings();
		String separator = settings.getProperty("scripts.statementseparator", "GO");
		String spaceIndent = settings.getProperty("scripts.spaceindent", "4");
		// The default is a newline and a tab. A valid setting such as "4" replaces it with a
		// newline and four spaces, while a non-numeric value keeps the tab because the parse
		// exception is ignored.
		String spacing = "\n\t";
		try {
			int indent = Integer.parseInt(spaceIndent);
			String indentSpaces = AppConfig.repeatChar(' ', indent);
			spacing = "\n" + indentSpaces;
		}
		catch (Exception ex) {
		}

		// Load the table column, index and constraint definitions
		StringBuffer quoteStart = new StringBuffer();
		StringBuffer quoteEnd = new StringBuffer();
		// The quote characters and the qualified-name flag both come from the connection's dialect
		// and are passed to every statement builder below.
		boolean qualifiedNames = SqlDialect.supportsQualifiedNames(obj.connectionInfo);
		SqlDialect.appendQuoteChars(obj.connectionInfo, quoteStart, quoteEnd);
		TableMetadata details = null;
		// If the column read returns null, the method returns with script still null; the later
		// readers are not checked this way.
		if ((details = ColumnMetadataReader.readColumnsDetailed(obj.connectionInfo, obj.connection, obj.catalogName, obj.ownerName, obj.objectName, false, true, true)) == null) return;
		details = ColumnMetadataReader.readTableStorage(obj.connectionInfo, obj.connection, details);
		details = IndexReader.loadIndexes(obj.connectionInfo, obj.connection, details);
		details = ConstraintLoader.loadConstraints(obj.connectionInfo, obj.connection, details);

		// Build the CREATE TABLE statement
		StringBuffer buf = new StringBuffer();
		buf.append("\n");
		buf.append(SqlScriptBuilder.createTable(obj.connectionInfo, details, separator, spacing, quoteStart.toString(), quoteEnd.toString(), qualifiedNames));
		buf.append("\n");
		buf.append(separator);

		// Build the CREATE INDEX statements
		int length = details.constraints.size();
		for (int i = 0; i < length; i++) {
			DatafileSpec idx = (DatafileSpec) details.constraints.get(i);
			// Entries flagged autoExtend are skipped, and the rest are reloaded through
			// loadTablespace before scripting.
			if (idx.autoExtend) continue;
			DatafileSpec idx2 = IndexReader.loadTablespace(obj.connectionInfo, obj.connection, idx);
			// Servers that are neither legacy nor support OR REPLACE get every index scripted; the
			// others get only user-defined ones.
			if (!obj.connectionInfo.isLegacy() && !obj.connectionInfo.supportsOrReplace()) {
				buf.append("\n");
				buf.append(IndexScriptWriter.createIndexSql(obj.connectionInfo, idx2, details, spacing, quoteStart.toString(), quoteEnd.toString(), qualifiedNames));
				buf.append("\n");
				buf.append(separator);
			}
			else {
				if (idx2.required) {
					buf.append("\n");
					buf.append(IndexScriptWriter.createIndexSql(obj.connectionInfo, idx2, details, spacing, quoteStart.toString(), quoteEnd.toString(), qualifiedNames));
					buf.append("\n");
					buf.append(separator);
				}
			}
		}

		// Build the CREATE TRIGGER statements
		ArrayList s = TriggerLoader.getTriggers(obj.connectionInfo, obj.connection, obj.catalogName, null, obj.ownerName, obj.objectName);
		length = s.size();
		for (int i = 0; i < length; i++) {
			ScriptTarget trig = (ScriptTarget) s.get(i);
			trig = TriggerLoader.getTrigger(obj.connectionInfo, obj.connection, obj.catalogName, trig.ownerName, trig.objectName, details.schema, details.name);
			buf.append("\n");
			String triggerScript;
			// Servers that support OR REPLACE get the replacing form of each trigger; others get a
			// plain CREATE.
			if (obj.connectionInfo.supportsOrReplace()) triggerScript = ScriptFormatter.buildCreateOrReplaceTrigger(obj.connectionInfo, trig, quoteStart.toString(), quoteEnd.toString(), qualifiedNames);
			else triggerScript = ScriptFormatter.buildCreateTrigger(obj.connectionInfo, trig, quoteStart.toString(), quoteEnd.toString(), qualifiedNames);
			buf.append(triggerScript);
			buf.append("\n");
			buf.append(separator);
		}

		// Set the script
		buf.append("\n");
		// script is set only here, after every statement has been appended.
		script = buf.toString();

		// Return
		return;

	}

}
