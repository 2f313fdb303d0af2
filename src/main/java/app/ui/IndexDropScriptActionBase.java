/*
 * Builds a drop script for the index selected in the main frame. It reads the table's columns and
 * indexes, finds the constraint entry whose name equals the selected index, and asks
 * IndexScriptWriter for the drop statement, which it follows with the configured statement
 * separator. The result is left in the public script field and is null after any failed step;
 * subclasses read it after calling perform.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public class IndexDropScriptActionBase extends AppAction {
	public String script=null;

	public IndexDropScriptActionBase(String name) {
		super(name);
	}

	public void perform(MainFrame owner, ActionEvent e) {
		// Reset first, so that an early return leaves null rather than a script from an earlier
		// run.
		script=null;
		ObjectSelection objInfo = IndexInfoBuilder.createIndexInfo( owner );
		if( objInfo == null ) return;
		if( objInfo.connection == null || objInfo.connectionInfo == null ) return;

		Properties props = AppConfig.getSettings();
		// Defaults to GO when the setting is absent.
		String stmtSeparator=props.getProperty("scripts.statementseparator", "GO");

		int spaceIdent=4;
		String indent=" ";
		try {
			spaceIdent = Integer.parseInt(props.getProperty("scripts.spaceindent", "4"));
			indent = "\n"+AppConfig.repeatChar(' ', spaceIdent);
		} catch (Exception err) {}

		StringBuffer qstart=new StringBuffer();
		StringBuffer qend=new StringBuffer();
		boolean useQualified=SqlDialect.supportsQualifiedNames(objInfo.connectionInfo);
		// The dialect writes its identifier quote characters into these buffers, which are then
		// passed as strings to the writer.
		SqlDialect.appendQuoteChars(objInfo.connectionInfo, qstart, qend);

		TableMetadata tableInfo = ColumnMetadataReader.readColumnsDetailed(objInfo.connectionInfo, objInfo.connection, objInfo.schemaName, objInfo.owner, objInfo.tableName, false, true, true);
		if (tableInfo == null) return;
		tableInfo = IndexReader.loadIndexes(objInfo.connectionInfo, objInfo.connection, tableInfo);
		
		// find the entry matching the selected object
		DatafileSpec cons = null;
		// cons is cleared on each mismatch, so after the loop it is non-null only on an exact,
		// case-sensitive name match.
		for(int i=0, n=tableInfo.constraints.size(); i<n; ++i) {
			cons = (DatafileSpec) tableInfo.constraints.get(i);
			if( cons.fileName.equals(objInfo.indexName)) break;
			else cons = null;
		}
		if (cons==null) return;

		
		String dropstmt = IndexScriptWriter.dropIndexSql(objInfo.connectionInfo, cons, tableInfo, qstart.toString(), qend.toString(), useQualified);
		
		// The script is a newline, the drop statement, a newline, the separator, and a final
		// newline.
		script=new StringBuffer(1024)
		.append("\n").append(dropstmt).append("\n").append(stmtSeparator).append("\n").toString();
	}
}
