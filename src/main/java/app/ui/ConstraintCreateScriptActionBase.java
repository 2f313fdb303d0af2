package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

/**
 * Builds the add statement for the selected index of a table into script. Script stays null when
 * any lookup finds nothing.
 */
public class ConstraintCreateScriptActionBase extends AppAction {

	public String script = null;

	public ConstraintCreateScriptActionBase(String name){
		super(name);
	}

	@Override
	public void perform(MainFrame window, ActionEvent ev){
		ObjectSelection info;
		String sql;
		String separator, spaceIndent, indentSetting;
		int indentSize;
		Properties settings;
		TableMetadata colInfo;

		boolean supportsQualified;
		StringBuffer quoteStart, quoteEnd;
		int i;
		TableConstraint col = null, col2;

		// initialize the result
		script = null;

		// get the selected schema tree node
		info = ConstraintInfoFactory.buildConstraintInfo(window);
		if (info == null)
			return;

		if (info.connection == null || info.connInfo == null)
			return;

		// get the statement seperator from the application setting
		settings = AppConfig.getSettings();
		separator = settings.getProperty("scripts.statementseparator","GO");

		// get the space indent from the application setting
		indentSetting = settings.getProperty("scripts.spaceindent", "4");
		// A tab indent is kept when the spaceindent setting is not a number. The default of "4"
		// gives a newline followed by four spaces.
		spaceIndent = "\n\t";

		try {
			indentSize = Integer.parseInt(indentSetting);
			spaceIndent =  "\n" + AppConfig.repeatChar(' ',indentSize);
		}catch (Exception e){
		}

		quoteStart = new StringBuffer();
		quoteEnd = new StringBuffer();

		supportsQualified = SqlDialect.supportsQualifiedNames(info.connInfo);
		SqlDialect.appendQuoteChars(info.connInfo, quoteStart, quoteEnd);

		// then read the selected table info
		colInfo = ColumnMetadataReader.readColumnsDetailed(info.connInfo,
														info.connection,
														info.schemaName,
														info.owner,
														info.tableName,
														false,
														true,
														true);
		if (colInfo == null)
			return;

		// first load the indexes
		colInfo = IndexReader.loadIndexes(info.connInfo, info.connection, colInfo);
		// Both indexes and constraints are loaded onto the table metadata before the selected item
		// is searched for.
		colInfo = ConstraintLoader.loadConstraints(info.connInfo, info.connection, colInfo);

		// find the selected index
		col = null;
		// Names are matched exactly and case-sensitively, and the first match wins.
		for (i = 0; i < colInfo.indexes.size(); i++){
			col2 = (TableConstraint) colInfo.indexes.get(i);
			if (col2.name.equals(info.name)){
				col = col2;
				break;
			}
		}
		// With no matching name, script stays null. Otherwise it is laid out as newline,
		// statement, newline, separator, newline.
		if (col == null)
			return;

		// generate the script of the selected item
		sql = ColumnScriptWriter.addStatement(info.connInfo,
														col,
														colInfo,
														spaceIndent,
														quoteStart.toString(),
														quoteEnd.toString(),
														supportsQualified);

		// append the separator
		script = "\n" + sql + "\n" + separator + "\n";
	}

}
