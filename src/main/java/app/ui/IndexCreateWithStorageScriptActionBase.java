/*
 * Builds a CREATE INDEX script with storage details for the index selected in the tree and leaves
 * it in the public script field for callers to read. It reads the table's detailed columns and
 * then its indexes. It then finds the entry whose file name equals the selected index name and
 * loads that entry's tablespace data. Everything goes to the SQL writer with the configured
 * indent, separator and the dialect's quote characters.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public class IndexCreateWithStorageScriptActionBase extends AppAction {
	/**
	 * Null after any run that returned early; set only when the whole chain succeeded.
	 */
	public String script = null;
	
	public IndexCreateWithStorageScriptActionBase(final String name) {
		super(name);
    }
	
	@Override
	public void perform(final MainFrame window, final ActionEvent actionEvent) {
		// Cleared first so that an early return leaves null rather than the script from an earlier
		// run.
		this.script = null;
		
		ObjectSelection nodeInfo;
		
		if ((nodeInfo = IndexInfoBuilder.createIndexInfo(window)) == null) {
			return;
		}
		
		if (nodeInfo.connection != null && nodeInfo.connectionInfo != null) {
			final Properties settings = AppConfig.getSettings();
			
			final String statementSeparator = settings.getProperty("scripts.statementseparator", "GO");
			final String spaceIndentSetting = settings.getProperty("scripts.spaceindent", "4");
			
			// The tab is the fallback. A setting of "4" gives a newline followed by four spaces,
			// and a value that is not an integer keeps "\n\t".
			String indent = "\n\t";
			
			try {
				final int indentCharacterCount = Integer.parseInt(spaceIndentSetting);
				indent = "\n" + AppConfig.repeatChar(' ', indentCharacterCount);
			}
			catch (Exception ex) {}
			
			final StringBuffer openQuote = new StringBuffer();
			final StringBuffer closeQuote = new StringBuffer();
			// openQuote and closeQuote receive the dialect's quote characters, which are passed on
			// to the SQL builder.
			final boolean useQualifiedNames = SqlDialect.supportsQualifiedNames(nodeInfo.connectionInfo);
			SqlDialect.appendQuoteChars(nodeInfo.connectionInfo, openQuote, closeQuote);
			
			final TableMetadata columnInfo;
			
			// Null column metadata ends the run with script still null.
			if ((columnInfo = ColumnMetadataReader.readColumnsDetailed(nodeInfo.connectionInfo, nodeInfo.connection, nodeInfo.schemaName, nodeInfo.owner, nodeInfo.tableName, false, true, true)) == null) {
				return;
			}
			
			final TableMetadata tableInfo = IndexReader.loadIndexes(nodeInfo.connectionInfo, nodeInfo.connection, columnInfo);
			
			DatafileSpec entry = null;
			
			// Linear search. entry is reset to null after each miss, so it is non-null after the
			// loop only when a name matched.
			for (int size = tableInfo.constraints.size(), i = 0; i < size; ++i) {
				entry = (DatafileSpec)tableInfo.constraints.get(i);
				
				if (entry.fileName.equals(nodeInfo.indexName)) {
					break;
				}
				
				entry = null;
			}
			
			// No index with the selected name was found, so no script is built.
			if (entry == null) {
				return;
			}
			
			final DatafileSpec dataFileInfo = IndexReader.loadTablespace(nodeInfo.connectionInfo, nodeInfo.connection, entry);
			
			final String indexSql = IndexScriptWriter.createIndexSql(nodeInfo.connectionInfo, dataFileInfo, tableInfo, indent, openQuote.toString(), closeQuote.toString(), useQualifiedNames);
			// The SQL is wrapped in newlines and ends with the separator. With the default GO the
			// result is "\n" + sql + "\nGO\n".
			this.script = "\n" + indexSql + "\n" + statementSeparator + "\n";
		}
    }
}
