/*
 * Serializes query results collected from executed commands into delimited text, XML, HTML, an
 * .xls workbook or an SQL script. Each public writer walks every CommandArgs in order, scans its
 * messages, and exports only the QueryResultHolder entries. The text, XML, HTML and spreadsheet
 * paths number those entries from 1 in the order they are met, across all commands. Text, XML and
 * HTML share writeResultBlock, which branches on a mode value at every stage. The spreadsheet path
 * uses writeExcelRows and createExcelSheet, which split large results over several sheets, and the
 * script path builds a TableDef per result for writeStatements. None of these methods calls close
 * on the Writer it is given.
 */
package app.ui;

import java.awt.Color;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.Writer;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFCellStyle;
import org.apache.poi.hssf.usermodel.HSSFDataFormat;
import org.apache.poi.hssf.usermodel.HSSFFont;
import org.apache.poi.hssf.usermodel.HSSFPalette;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * Static exporters that walk a list of CommandArgs and write every QueryResultHolder among their messages
 * as plain text, XML, HTML, an .xls workbook or an SQL script.
 */
public final class ResultExporter {

	/**
	 * Mode values compared by writeResultBlock; its branches test only MODE_TEXT, MODE_XML and
	 * MODE_HTML.
	 */
	public static int MODE_TEXT = 1;
	public static int MODE_XML = 2;
	public static int MODE_HTML = 3;	
	public static int MODE_UNUSED_4 = 4;	
	public static int MODE_UNUSED_5 = 5;	

	/**
	 * Writes the result blocks one after another as delimited text. writeResultBlock puts an extra
	 * line terminator before every block after the first. Shading and font colour do not apply
	 * here, so false and nulls are passed.
	 */
	public static void writeText(Writer writer,
			ArrayList results,
			String fieldSeparator,
			String textQualifier,
			boolean includeColumnHeaders,
			boolean includeRowCount,
			boolean displayNulls,
			String lineTerminator) throws IOException {
		String columnName = null;
		String columnTypeName = null;
		int rowNumber = 1;

		for (int s=0; s<results.size(); s++) {

			CommandArgs result = (CommandArgs) results.get(s);
			ArrayList statementOutputs = result.messages;

			for (int o=0; o<statementOutputs.size(); o++) {

				Object output = statementOutputs.get(o);

				if (output instanceof QueryResultHolder) {
					// The post-increment hands 1 to the first block. Non-QueryResultHolder outputs are
					// skipped and do not use up a number.
					writeResultBlock(rowNumber++, writer, (QueryResultHolder) output, 
							MODE_TEXT, 
							fieldSeparator, textQualifier, 
							includeColumnHeaders, includeRowCount,
							displayNulls, lineTerminator,
							false, null, null);
				}
			}
		}
	}

	/**
	 * Wraps all blocks in one ROWSETS root, and each block becomes a ROWSETn child, where n counts
	 * exported result sets from 1. The closing root tag is written with no terminator after it.
	 */
	public static void writeXml(Writer writer,
			ArrayList results,
			String fieldSeparator,
			String textQualifier,
			boolean includeColumnHeaders,
			boolean includeRowCount,
			boolean displayNulls,
			String lineTerminator) throws IOException {
		String columnName = null;
		String columnTypeName = null;

		writer.write("<?xml version=\"1.0\" ?>");
		writer.write(lineTerminator);
		writer.write("<ROWSETS>");
		writer.write(lineTerminator);

		int rowNumber = 1;

		for (int s=0; s<results.size(); s++) {

			CommandArgs result = (CommandArgs) results.get(s);
			ArrayList statementOutputs = result.messages;

			for (int o=0; o<statementOutputs.size(); o++) {

				Object output = statementOutputs.get(o);

				if (output instanceof QueryResultHolder) {

					writeResultBlock(rowNumber++, writer, (QueryResultHolder) output, 
							MODE_XML, 
							fieldSeparator, textQualifier,
							includeColumnHeaders, includeRowCount,
							displayNulls, lineTerminator,
							false, null, null);
				}
			}
		}

		writer.write("</ROWSETS>");		
	}

	/**
	 * Builds one HTML page. When includeSQL is set, each command that produced at least one
	 * message gets a one-cell table holding its escaped statusText ahead of its result tables. The
	 * shading and font colour strings are inserted into attributes as given.
	 */
	public static void writeHtml(Writer writer,
			ArrayList results,
			String fieldSeparator,
			String textQualifier,
			boolean includeSQL,
			boolean includeColumnHeaders,
			boolean includeRowCount,
			boolean displayNulls,
			String lineTerminator,
			boolean alternateShading,
			String alternateShadingColor,
			String htmlFontColor) throws IOException {
		String columnName = null;
		String columnTypeName = null;

		writer.write("<HTML>");
		writer.write(lineTerminator);
		writer.write("	<HEAD>");
		writer.write(lineTerminator);
		writer.write("		<TITLE>Query Console Saved Results</TITLE>");
		writer.write(lineTerminator);		
		writer.write("	</HEAD>");
		writer.write(lineTerminator);
		writer.write("	<BODY>");
		writer.write(lineTerminator);		

		int rowNumber = 1;

		for (int s=0; s<results.size(); s++) {

			CommandArgs result = (CommandArgs) results.get(s);
			ArrayList statementOutputs = result.messages;

			// The SQL table is written whenever the command has any message at all, even if none
			// of its messages is a QueryResultHolder.
			if ((statementOutputs.size() > 0) && (includeSQL)) {
				// write the SQL statement as a table of its own
				writer.write("		<BR>");
				writer.write(lineTerminator);
				writer.write("		<TABLE CELLSPACING=1 CELLPADDING=2 BORDER=1>");
				writer.write(lineTerminator);		
				writer.write("			<TR BGCOLOR=#D4D0C8>");
				writer.write(lineTerminator);		
				writer.write("				<TD>");
				writer.write(lineTerminator);				
				writer.write("SQL Statement");
				writer.write(lineTerminator);
				writer.write("				</TD>");
				writer.write(lineTerminator);		
				writer.write("			</TR>");
				writer.write(lineTerminator);		
				writer.write("			<TR>");
				writer.write(lineTerminator);		
				writer.write("				<TD>");
				writer.write(lineTerminator);				
				writer.write("				<PRE>");
				writer.write(lineTerminator);				
				// No terminator follows statusText, so the closing PRE tag follows it on the same
				// line unless the text itself ends with a line break.
				writer.write(escapeHtml(result.statusText));
				writer.write("				</PRE>");
				writer.write(lineTerminator);		
				writer.write("				</TD>");
				writer.write(lineTerminator);		
				writer.write("			</TR>");
				writer.write(lineTerminator);		
				writer.write("		</TABLE>");
				writer.write(lineTerminator);		
			}

			for (int o=0; o<statementOutputs.size(); o++) {

				Object output = statementOutputs.get(o);

				if (output instanceof QueryResultHolder) {
					writeResultBlock(rowNumber++, writer, (QueryResultHolder) output, 
							MODE_HTML, 
							fieldSeparator, textQualifier, 
							includeColumnHeaders, includeRowCount,
							displayNulls, lineTerminator,
							alternateShading, alternateShadingColor,
							htmlFontColor);
				}
			}
		}

		writer.write("	</BODY>");
		writer.write(lineTerminator);		
		writer.write("</HTML>");
		writer.write(lineTerminator);
	}

	/**
	 * Builds the whole workbook in memory, with one or more sheets per result, and writes it to
	 * the stream only after every result has been added. An exception partway through therefore
	 * leaves nothing written to the stream.
	 */
	public static void writeExcel(FileOutputStream fstr,
			ArrayList results,
			boolean includeSQL,
			boolean includeColumnHeaders,
			boolean includeRowCount,
			boolean displayNulls,
			String lineTerminator,
			boolean alternateShading,
			String alternateShadingColor,
			String htmlFontColor) throws IOException {
		String columnName = null;
		String columnTypeName = null;

		HSSFWorkbook workbook = new HSSFWorkbook();
		int rowNumber = 1;

		for (int s=0; s<results.size(); s++) {

			CommandArgs result = (CommandArgs) results.get(s);
			ArrayList statementOutputs = result.messages;

			for (int o=0; o<statementOutputs.size(); o++) {

				Object output = statementOutputs.get(o);

				if (output instanceof QueryResultHolder) {

					writeExcelRows(rowNumber++,
							workbook,
							(QueryResultHolder) output,
							result,
							includeSQL,
							includeColumnHeaders,
							includeRowCount,
							displayNulls,
							lineTerminator,
							alternateShading,
							alternateShadingColor,
							htmlFontColor);
				}
			}
		}

		workbook.write(fstr);		
	}

	/**
	 * Writes an optional CREATE TABLE and one INSERT per row for each result, using a separate
	 * TableDef for each one.
	 */
	public static void writeScript(ServerProfile connectionInfo,
			Writer writer,
			ArrayList results,
			String catalogName,
			String schemaName,
			boolean quoteObjectNames,
			boolean addCreatePrefix,
			String identifierQuoteStart,
			String identifierQuoteEnd,
			String fieldSeparator,
			String lineTerminator) throws IOException {
		String columnName = null;
		String columnTypeName = null;

		for (int s=0; s<results.size(); s++) {

			CommandArgs result = (CommandArgs) results.get(s);
			ArrayList statementOutputs = result.messages;

			for (int o=0; o<statementOutputs.size(); o++) {

				Object output = statementOutputs.get(o);

				if (output instanceof QueryResultHolder) {

					// A fresh TableDef is built for each QueryResultHolder. If its columns cannot be
					// read, the trace is printed and the script is still written, using the
					// placeholder table name when no name was set.
					TableDef tabledef = new TableDef("<DBNAME>", catalogName, schemaName);
					try {
						tabledef.addColumnsFromList(connectionInfo, (QueryResultHolder) output);
					} catch (Exception e) {
						e.printStackTrace();
					}
					if ((tabledef.name == null) || (tabledef.name.length() == 0)) {
						tabledef.name = "<TABLE_NAME>";
					}

					writeStatements(connectionInfo,
							writer,
							(QueryResultHolder) output,
							tabledef,
							quoteObjectNames,
							addCreatePrefix,
							identifierQuoteStart,
							identifierQuoteEnd,
							fieldSeparator,
							lineTerminator);
				}
			}
		}
	}

	/**
	 * Serializes one result in text, XML or HTML through four stages: block opening, header row,
	 * data rows and block closing. Each stage branches on mode, and text mode writes no structural
	 * markup. rowNumber is this result's 1-based position among the exported ones. It names the
	 * XML ROWSET element and decides whether text mode writes a leading terminator.
	 */
	private static void writeResultBlock(int rowNumber,
			Writer writer,
			QueryResultHolder result,
			int mode,
			String fieldSeparator,
			String textQualifier,
			boolean includeColumnHeaders,
			boolean includeRowCount,
			boolean displayNulls,
			String lineTerminator,
			boolean alternateShading,
			String alternateShadingColor,
			String htmlFontColor) throws IOException {
		ArrayList rows = result.rows;
		ArrayList columns = result.columns;

		String columnName = null;
		String columnTypeName = null;

		// The qualifier defaults to a double quote and is replaced only when textQualifier is
		// exactly one character long. Any other non-null qualifier, including the empty string,
		// still quotes with a double quote, and a null textQualifier turns quoting off.
		char textQualifierChar = '"';

		if ((textQualifier != null) && (textQualifier.length() == 1))
			textQualifierChar = textQualifier.charAt(0);

		if (mode == MODE_TEXT) {
			// Block 1 starts directly, and every later block is preceded by one terminator.
			// Together with the previous block's final row terminator, this leaves an empty line
			// between blocks.
			if (rowNumber != 1) writer.write(lineTerminator);
		} else if (mode == MODE_XML) {
			writer.write("	<ROWSET" + rowNumber + ">");
			writer.write(lineTerminator);
		} else if (mode == MODE_HTML) {
			writer.write("		<BR>");
			writer.write(lineTerminator);
			writer.write("		<TABLE CELLSPACING=1 CELLPADDING=2 BORDER=1>");
			writer.write(lineTerminator);
		}

		if (includeColumnHeaders) {
			// Output column headers

			String openElement = "";
			String closeElement = "";

			if (mode == MODE_XML) {
				writer.write("		<ROW>");
				writer.write(lineTerminator);
			} else if (mode == MODE_HTML) {
				writer.write("			<TR BGCOLOR=#D4D0C8>");
				writer.write(lineTerminator);
			}

			// The row-count column's header is the literal ROWCOUNT, qualified like any other
			// header. In text mode it becomes the first field, so the column loop below puts a
			// separator before its first header.
			if (includeRowCount) {
				columnName = "ROWCOUNT";

				openElement = "<ROWCOUNT>";

				if (mode == MODE_TEXT) {
					openElement = "";
					closeElement = "";
				} else if (mode == MODE_XML) {
					openElement = "			<ROWCOUNT>";

					closeElement = "</ROWCOUNT>";
				} else if (mode == MODE_HTML) {
					openElement = "				<TD>";
					closeElement = "</TD>";
				}

				writer.write(openElement);

				if (textQualifier != null) {
					writer.write(textQualifierChar);
					writer.write(SqlQuoting.escape(columnName, textQualifierChar));
					writer.write(textQualifierChar);
				} else {
					writer.write(columnName);
				}

				if (mode == MODE_TEXT) {
				} else if (mode == MODE_XML) {
					writer.write(closeElement);
					writer.write(lineTerminator);
				} else if (mode == MODE_HTML) {
					writer.write(closeElement);
					writer.write(lineTerminator);
				}
			}

			for (int i=0; i<columns.size(); i++) {
				SqlTypedValue column = (SqlTypedValue) columns.get(i);

				columnName = column.name;

				String columnToken = xmlElementName(columnName);

				// Characters not allowed in an XML element name are replaced with underscores.
				openElement = "			<" + columnToken + ">";
				closeElement = "</" + columnToken + ">";

				if (mode == MODE_XML) {
					writer.write(openElement);
				} else if (mode == MODE_HTML) {
					// HTML cells ignore the element names computed above and use plain TD tags.
					openElement = "				<TD>";
					closeElement = "</TD>";

					writer.write(openElement);
				}

				// Text fields are separated, not terminated: every field except the first on the
				// line is preceded by the separator. Example with columns A and B and separator
				// ",": ROWCOUNT,A,B when row count is on, and A,B when it is off. A null separator
				// runs the fields together.
				if (((includeRowCount) || (i > 0)) && (mode == MODE_TEXT)) {
					if (fieldSeparator != null)
						writer.write(fieldSeparator);
				}

				if (textQualifier != null) {
					writer.write(textQualifierChar);
					String headerText = SqlQuoting.escape(columnName, textQualifierChar);
					// In HTML the header is escaped after qualification, so a double-quote
					// qualifier shows as &quot;. XML headers are written as produced by
					// SqlQuoting.escape.
					writer.write(mode == MODE_HTML ? escapeHtml(headerText) : headerText);
					writer.write(textQualifierChar);
				} else {
					writer.write(mode == MODE_HTML ? escapeHtml(columnName) : columnName);
				}

				if (mode == MODE_TEXT) {
				} else if (mode == MODE_XML) {
					writer.write(closeElement);
					writer.write(lineTerminator);
				} else if (mode == MODE_HTML) {
					writer.write(closeElement);
					writer.write(lineTerminator);
				}
			}

			if (mode == MODE_TEXT) {
				writer.write(lineTerminator);
			} else if (mode == MODE_XML) {
				writer.write("		</ROW>");
				writer.write(lineTerminator);
			} else if (mode == MODE_HTML) {
				writer.write("			</TR>");
				writer.write(lineTerminator);
			}

		}

		// Each row list is read by position, so value i belongs to column i and the list needs at
		// least as many entries as there are columns.
		for (int r=0; r<rows.size(); r++) {
			ArrayList rowValues = (ArrayList) rows.get(r);

			String openElement = "";
			String closeElement = "";

			if (mode == MODE_XML) {
				writer.write("		<ROW>");
				writer.write(lineTerminator);
			} else if (mode == MODE_HTML) {
				writer.write("			<TR");
				// r is 0-based, so shading falls on the second, fourth and every later
				// even-numbered row of the block.
				if ((alternateShading) && ((r % 2) != 0)) {
					writer.write(" BGCOLOR=" + alternateShadingColor);
				}
				writer.write(">");
				writer.write(lineTerminator);
			}

			// The row-count value is r+1 and restarts at 1 in every block. In HTML it is wrapped
			// in a FONT tag with the configured colour, which closes before the TD.
			if (includeRowCount) {
				openElement = "<ROWCOUNT>";
				closeElement = "</ROWCOUNT>";

				if (mode == MODE_TEXT) {
				} else if (mode == MODE_XML) {
					openElement = "			<ROWCOUNT>";

					writer.write(openElement);
				} else if (mode == MODE_HTML) {
					writer.write("				<TD>");
					openElement = "<FONT COLOR=" + htmlFontColor + ">";
					closeElement = "</TD>";

					writer.write(openElement);
				}

				if (textQualifier != null) {
					writer.write(textQualifierChar);
					writer.write(String.valueOf(r+1));
					writer.write(textQualifierChar);
				} else {
					writer.write(String.valueOf(r+1));
				}

				if (mode == MODE_TEXT) {
				} else if (mode == MODE_XML) {
					writer.write(closeElement);
					writer.write(lineTerminator);
				} else if (mode == MODE_HTML) {
					writer.write("</FONT>");
					writer.write(closeElement);
					writer.write(lineTerminator);
				}
			}

			for (int i=0; i<columns.size(); i++) {
				SqlTypedValue column = (SqlTypedValue) columns.get(i);

				columnName = column.name;

				String columnToken = xmlElementName(columnName);

				openElement = "			<" + columnToken + ">";
				closeElement = "</" + columnToken + ">";

				Object value = rowValues.get(i);

				if (mode == MODE_XML) {
					writer.write(openElement);
				} else if (mode == MODE_HTML) {
					writer.write("				<TD>");
					openElement = "<FONT COLOR=" + htmlFontColor + ">";
					closeElement = "</TD>";

					writer.write(openElement);
				}

				if (((includeRowCount) || (i > 0)) && (mode == MODE_TEXT)) {
					if (fieldSeparator != null)
						writer.write(fieldSeparator);
				}

				String sValue = null;

				// A CellValue supplies its own display text, and a Java null becomes the marker
				// (null). With displayNulls off, that marker is blanked, and so is a real string
				// value equal to (null).
				if (value instanceof CellValue) {
					sValue = ((CellValue)value).getText();
				} else if (value == null) {
					sValue = "(null)";
				} else {
					sValue = value.toString();
				}

				if ((!displayNulls) && (sValue.equals("(null)"))) {
					sValue = "";					
				}

				// The unqualified text is kept for link detection and for the href, so the
				// qualifier never ends up inside a URL.
				String rawSValue = sValue;

				if (textQualifier != null) {
					String textValue = SqlQuoting.escape(sValue, textQualifierChar);
					sValue = textQualifierChar + textValue + textQualifierChar;
				}

				// Only an unquoted empty value becomes &nbsp;. With the " qualifier an empty value
				// is already two characters long.
				if ((mode == MODE_HTML) && (sValue.length() == 0)) {
					writer.write("&nbsp;");
				} else if (mode == MODE_XML) {
					// The XML text goes through escapeHtml, so a " qualifier is written as &quot;.
					writer.write(escapeHtml(sValue));
				} else {
					String displayValue = (mode == MODE_HTML) ? escapeHtml(sValue) : sValue;
					String linkValue = (mode == MODE_HTML) ? escapeHtml(rawSValue) : rawSValue;
					if ((rawSValue.toLowerCase().startsWith("http://")) || (rawSValue.toLowerCase().startsWith("https://"))) {						
						writer.write("<a href='" + linkValue + "'>");
						writer.write(displayValue);
						writer.write("</a>");
					} else {
						writer.write(displayValue);
					}
				}

				if (mode == MODE_TEXT) {
				} else if (mode == MODE_XML) {
					writer.write(closeElement);
					writer.write(lineTerminator);
				} else if (mode == MODE_HTML) {
					writer.write("</FONT>");
					writer.write(closeElement);
					writer.write(lineTerminator);
				}
			}

			if (mode == MODE_TEXT) {
			} else if (mode == MODE_XML) {
				writer.write("		</ROW>");
			} else if (mode == MODE_HTML) {
				writer.write("			</TR>");
			}

			// Every row ends with the terminator in all three modes, including after a closing ROW
			// or TR tag.
			writer.write(lineTerminator);
		}

		if (mode == MODE_XML) {
			writer.write("	</ROWSET" + rowNumber + ">");
			writer.write(lineTerminator);
		} else if (mode == MODE_HTML) {
			writer.write("		</TABLE>");
			writer.write(lineTerminator);
		}
	}
	
	/**
	 * Emits the script for one result: an optional CREATE TABLE built from tabledef, then one
	 * INSERT per row. Each statement is followed by fieldSeparator as its statement terminator.
	 */
	private static void writeStatements(ServerProfile connectionInfo,
			Writer writer,
			QueryResultHolder result,
			TableDef tabledef,
			boolean quoteObjectNames,
			boolean addCreatePrefix,
			String identifierQuoteStart,
			String identifierQuoteEnd,
			String fieldSeparator,
			String lineTerminator) throws IOException {
		String statementText = null;

		ArrayList rows = result.rows;
		ArrayList columns = result.columns;

		if (addCreatePrefix) {
			// Column definitions are joined with a terminator plus a tab, which indents each
			// column line inside the CREATE TABLE.
			statementText = SqlScriptBuilder.createTable(connectionInfo,
					tabledef,
					fieldSeparator,
					lineTerminator + "	",
					identifierQuoteStart,
					identifierQuoteEnd,
					quoteObjectNames);

			try {
				writer.write(statementText);

				// A semicolon is appended directly to the statement, while any other separator
				// goes on its own line. Example with separator GO and terminator \n: statement,
				// \n, GO, \n. With ; the output is statement;\n.
				if ((fieldSeparator == null) || (!fieldSeparator.equals(";")))
					writer.write(lineTerminator);

				writer.write(fieldSeparator);

				writer.write(lineTerminator);
			} catch (IOException e) {
				throw e;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		for (int r=0; r<rows.size(); r++) {
			ArrayList rowValues = (ArrayList) rows.get(r);

			// Each row list is paired with the column list into one record, which buildInsertSql
			// turns into a single INSERT against tabledef.
			ObjectBuffer rowRecord = SqlQuoting.buildRowFromLists(rowValues, columns);
			statementText = SqlQuoting.buildInsertSql(connectionInfo, tabledef,
					rowRecord,
					quoteObjectNames,
					identifierQuoteStart,
					identifierQuoteEnd,
					lineTerminator);

			writer.write(statementText);

			if ((fieldSeparator == null) || (!fieldSeparator.equals(";")))
				writer.write(lineTerminator);

			writer.write(fieldSeparator);

			writer.write(lineTerminator);					
		}
	}

	/**
	 * Writes one result onto one or more sheets. createExcelSheet lays out each sheet's SQL and
	 * header rows and reports where data starts, and data rows are appended until the sheet is
	 * full, at which point a continuation sheet is started. The shading and font colours are
	 * loaded into palette slots only after every row is written.
	 */
	private static void writeExcelRows(int rowNumber,
			HSSFWorkbook workbook,
			QueryResultHolder result,
			CommandArgs results,				
			boolean includeSQL,				
			boolean includeColumnHeaders,
			boolean includeRowCount,
			boolean displayNulls,
			String lineTerminator,
			boolean alternateShading,
			String alternateShadingColor,
			String htmlFontColor) throws IOException {
		// An .xls sheet holds 65536 rows, and the SQL and header rows count against this limit.
		int rowLimitPerWorksheet = 65536;		
		
		ArrayList rows = result.rows;
		ArrayList columns = result.columns;

		String columnName = null;
		String columnTypeName = null;

		// rows written to the current sheet; also drives the alternate shading
		int shadingCounter = 0;
		// absoluteIndex is the 1-based row number across all sheets of this result, so the
		// row-count column keeps counting on continuation sheets. multipartCounter stays -1 for a
		// single-sheet result and otherwise numbers the sheet parts from 1.
		double absoluteIndex = 0;
		int multipartCounter = -1;
				
		// The shading style refers to palette slots 49 (font) and 50 (fill), whose colours are set
		// at the end of this method. Slot 29 backs the header fill that createExcelSheet uses.
		HSSFFont shadingFont = workbook.createFont();
		shadingFont.setFontHeightInPoints((short)10);
		shadingFont.setColor((short) 49);
		shadingFont.setFontName("Arial");
		
		HSSFCellStyle shadingStyle = workbook.createCellStyle();
		shadingStyle.setFont(shadingFont);
		shadingStyle.setFillForegroundColor((short) 50);
		shadingStyle.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);
		
		HSSFFont basicFont = workbook.createFont();
		basicFont.setFontHeightInPoints((short)10);
		basicFont.setFontName("Arial");
		
		HSSFCellStyle basicStyle = workbook.createCellStyle();
		basicStyle.setFont(basicFont);
		
		HSSFDataFormat dataFormat = workbook.createDataFormat();
		
		SheetLocation state;
		int columnOffset;
		
		// Decides up front whether the result needs several sheets, counting the 3 SQL rows and 1
		// header row that every sheet carries. Example: 65533 rows with both gives 65537, which
		// exceeds 65536, so the first sheet is named as part 1. The split test below fires at
		// exactly the same total.
		if (rows.size() + (includeSQL ? 3 : 0) + (includeColumnHeaders ? 1 : 0) > rowLimitPerWorksheet) {
			multipartCounter = 1;
		}
		
		state = createExcelSheet(rowNumber, workbook, result, results, includeSQL, includeColumnHeaders, 
				includeRowCount, basicStyle, basicFont, multipartCounter);
		
		int currentRowNumber = state.nextRow;
		columnOffset = state.columnOffset;
		HSSFSheet sheet = state.sheet;

		HSSFRow row = null;
		HSSFCell cell = null;
		HSSFCellStyle dataCellStyle = null;
		
		// A style pair is created lazily for each data column and shared by every cell of that
		// column on this result's sheets. The formats and alignments set below therefore change
		// the whole column's style, not a single cell.
		HSSFCellStyle[] basicStyles = new HSSFCellStyle[columns.size()];
		HSSFCellStyle[] shadingStyles = new HSSFCellStyle[columns.size()];
		
		for (int r=0; r<rows.size(); r++) {
			ArrayList rowValues = (ArrayList) rows.get(r);

			dataCellStyle = basicStyle;
			if ((alternateShading) && ((shadingCounter % 2) != 0)) {
				dataCellStyle = shadingStyle;
			}			
		
			absoluteIndex++;
			
			// Data rows start at the sheet's first free row. shadingCounter restarts at 0 on each
			// new sheet, so both row placement and shading restart there.
			row = sheet.createRow(currentRowNumber + shadingCounter);

			// Output the row count column

			if ((includeRowCount)) {
				cell = row.createCell((short) 0);
				cell.setCellStyle(dataCellStyle);
				cell.setCellValue(absoluteIndex);
				
				// 125*32 gives 4000 units, which are 1/256ths of a character width, or about 15
				// characters.
				sheet.setColumnWidth((short)0, (short)(125*32));
			}
			
			// Output row values
			
			for (short i=0; i<columns.size(); i++) {
				SqlTypedValue column = (SqlTypedValue) columns.get(i);

				boolean isBoolean = false;

				Object value = rowValues.get(i);

				if (basicStyles[i] == null) {
					basicStyles[i] = workbook.createCellStyle();
					basicStyles[i].setFont(basicFont);

					shadingStyles[i] = workbook.createCellStyle();
					shadingStyles[i].setFont(shadingFont);
					shadingStyles[i].setFillForegroundColor((short) 50);
					shadingStyles[i].setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);
				}
				
				dataCellStyle = basicStyles[i];
				if ((alternateShading) && ((shadingCounter % 2) != 0)) {
					dataCellStyle = shadingStyles[i];
				}

				// columnOffset is 1 when a row-count column exists, which shifts every data column
				// one place to the right.
				cell = row.createCell((short) (i + columnOffset));

				cell.setCellStyle(dataCellStyle);

				String sValue = null;
				Object oValue = null;

				if (value instanceof CellValue) {
					sValue = ((CellValue)value).getText();
					oValue = ((CellValue)value).value;
					// nullFlag is carried as isBoolean and only matters in the fallback branch,
					// where a set flag leaves the column style's format unchanged.
					isBoolean = ((CellValue)value).nullFlag;
				} else if (value == null) {
					sValue = "(null)";
					oValue = "(null)";
				} else {
					sValue = value.toString();
					oValue = value;
				}

				if ((!displayNulls) && (sValue.equals("(null)"))) {
					sValue = "";
					oValue = "";
				}
				
				// Numbers are stored as doubles. Fractional types get a four-decimal format and
				// integral types get format 0, so a Long 12 is stored as 12.0 and shows as 12.
				if (oValue instanceof Double) {
					cell.setCellValue(((Double)oValue).doubleValue());
					dataCellStyle.setDataFormat(dataFormat.getFormat("0.0000"));
					dataCellStyle.setAlignment(HSSFCellStyle.ALIGN_RIGHT);
				} else if (oValue instanceof BigDecimal) {
					cell.setCellValue(((BigDecimal)oValue).doubleValue());
					dataCellStyle.setDataFormat(dataFormat.getFormat("0.0000"));
					dataCellStyle.setAlignment(HSSFCellStyle.ALIGN_RIGHT);					
				} else if (oValue instanceof BigInteger) {
					cell.setCellValue(((BigInteger)oValue).doubleValue());
					dataCellStyle.setDataFormat(dataFormat.getFormat("0"));
					dataCellStyle.setAlignment(HSSFCellStyle.ALIGN_RIGHT);					
				} else if (oValue instanceof Float) {
					cell.setCellValue(((Float)oValue).doubleValue());					
					dataCellStyle.setDataFormat(dataFormat.getFormat("0.0000"));
					dataCellStyle.setAlignment(HSSFCellStyle.ALIGN_RIGHT);					
				} else if (oValue instanceof Long) {
					cell.setCellValue(((Long)oValue).doubleValue());
					dataCellStyle.setDataFormat(dataFormat.getFormat("0"));
					dataCellStyle.setAlignment(HSSFCellStyle.ALIGN_RIGHT);					
				} else if (oValue instanceof Integer) {
					cell.setCellValue(((Integer)oValue).doubleValue());
					dataCellStyle.setDataFormat(dataFormat.getFormat("0"));
					dataCellStyle.setAlignment(HSSFCellStyle.ALIGN_RIGHT);					
				} else if (oValue instanceof Short) {
					cell.setCellValue(((Short)oValue).doubleValue());
					dataCellStyle.setDataFormat(dataFormat.getFormat("0"));
					dataCellStyle.setAlignment(HSSFCellStyle.ALIGN_RIGHT);					
				} else if (oValue instanceof Boolean) {
					cell.setCellValue(((Boolean)oValue).booleanValue());
					dataCellStyle.setDataFormat(HSSFDataFormat.getBuiltinFormat("text"));
				} else if (oValue instanceof Timestamp) {
					cell.setCellValue((Date)oValue);
					dataCellStyle.setDataFormat(dataFormat.getFormat("mmm dd, yyyy HH:MM:SS AM/PM"));
					dataCellStyle.setAlignment(HSSFCellStyle.ALIGN_RIGHT);					
				} else if (oValue instanceof java.sql.Date) {
					cell.setCellValue((Date)oValue);
					dataCellStyle.setDataFormat(dataFormat.getFormat("mmm dd, yyyy"));
					dataCellStyle.setAlignment(HSSFCellStyle.ALIGN_RIGHT);					
				} else if (oValue instanceof Time) {
					cell.setCellValue((Date)oValue);
					dataCellStyle.setDataFormat(dataFormat.getFormat("h:mm:ss AM/PM"));					
					dataCellStyle.setAlignment(HSSFCellStyle.ALIGN_RIGHT);
				} else if (oValue instanceof Date) {
					cell.setCellValue((Date)oValue);
					dataCellStyle.setDataFormat(dataFormat.getFormat("mmm dd, yyyy"));					
					dataCellStyle.setAlignment(HSSFCellStyle.ALIGN_RIGHT);					
				} else {
					// Everything else, including the (null) marker or its blank replacement, is
					// written as a string.
					cell.setCellValue(sValue);
					
					if (!isBoolean) {
						dataCellStyle.setDataFormat(HSSFDataFormat.getBuiltinFormat("text"));
					}
				}
				
				// The width is column.width * 400 units, so a width of 10 gives 4000. It is set
				// again to the same value on every row.
				sheet.setColumnWidth((short)(i + columnOffset), (short)(int)(((column.width * 20) / (0.05))));
			}

			shadingCounter++;
			
			// continue on a new worksheet once the current one is full
			if (((shadingCounter + currentRowNumber) >= rowLimitPerWorksheet) && (r + 1 < rows.size())) {
				shadingCounter = 0;
				
				multipartCounter++;
				
				state = createExcelSheet(rowNumber, workbook, result, results, includeSQL, includeColumnHeaders, 
						includeRowCount, basicStyle, basicFont, multipartCounter);
				
				currentRowNumber = state.nextRow;
				columnOffset = state.columnOffset;
				sheet = state.sheet;
			}
		}

		// A colour string that Color.decode cannot parse, or a null one, is printed. That slot and
		// any slots set after it keep their default colours.
		try {
			HSSFPalette palette = workbook.getCustomPalette();
			palette.setColorAtIndex((short) 29 , (byte)232 , (byte)228,  (byte)220 );

			java.awt.Color shadingColor = Color.decode(alternateShadingColor);		
			palette.setColorAtIndex((short) 50 , (byte)shadingColor.getRed() , (byte)shadingColor.getGreen() , (byte)shadingColor.getBlue() );			

			java.awt.Color fontColor = Color.decode(htmlFontColor);
			palette.setColorAtIndex((short) 49 , (byte)fontColor.getRed() , (byte)fontColor.getGreen() , (byte)fontColor.getBlue() );			
		} catch (Exception e) {
			e.printStackTrace();
		} catch (Error e) {
			e.printStackTrace();
		}		
	}
	
	/**
	 * Creates and names a sheet, writes the optional SQL block and header row, and returns the
	 * first data row and the data column offset. The offset is 1 whenever row counts are on, with
	 * or without a header row, so data columns line up either way.
	 */
	private static SheetLocation createExcelSheet(int rowNumber, 
			HSSFWorkbook workbook, 
			QueryResultHolder result, 
			CommandArgs results, 
			boolean includeSQL, 
			boolean includeColumnHeaders, 
			boolean includeRowCount, 
			HSSFCellStyle basicStyle,  
			HSSFFont basicFont, 
			int multipartCounter) throws IOException {
		SheetLocation state = new SheetLocation();
		
		ArrayList columns = result.columns;
		String columnName = null;

		HSSFCellStyle headerStyle = null;
		HSSFCell cell = null;

		HSSFSheet sheet = workbook.createSheet();
		HSSFRow row = null;

		headerStyle = workbook.createCellStyle();
		headerStyle.setFont(basicFont);
		headerStyle.setFillForegroundColor((short) 29);
		headerStyle.setFillPattern(HSSFCellStyle.SOLID_FOREGROUND);

		// A single-sheet result is named Results n, and the parts of a split result get Results n
		// -k-, for example Results 2 -3- for the third sheet of the second result.
		if (multipartCounter == -1)
			workbook.setSheetName(workbook.getNumberOfSheets() - 1, "Results " + rowNumber);
		else
			workbook.setSheetName(workbook.getNumberOfSheets() - 1, "Results " + rowNumber + " -" + multipartCounter + "-");			

		int currentRow = 0;
		int columnOffset = 0;
		
		// The SQL block takes three rows: a label, the statement text and an empty spacer,
		// matching the 3 counted in writeExcelRows.
		if (includeSQL) {
			row = sheet.createRow((short) currentRow);

			cell = row.createCell((short) 0);
			cell.setCellStyle(headerStyle);
			cell.setCellValue("SQL Statement");
			
			sheet.setColumnWidth((short)0, (short)(125*32));
			
			currentRow++;
			
			// insert SQL below
			row = sheet.createRow((short) currentRow);

			cell = row.createCell((short) 0);
			cell.setCellStyle(basicStyle);
			cell.setCellValue(results.statusText);

			sheet.setColumnWidth((short)0, (short)(125*32));
			
			currentRow++;
			
			row = sheet.createRow((short) currentRow);
			
			currentRow++;
		}				
		
		if (includeColumnHeaders) {
			row = sheet.createRow((short) currentRow);

			if (includeRowCount) {
				columnName = "ROWCOUNT";

				cell = row.createCell((short) 0);
				cell.setCellStyle(headerStyle);
				cell.setCellValue(columnName);
				
				sheet.setColumnWidth((short)0, (short)(125*32));
				
				columnOffset++;
			}

			for (int c=0; c<columns.size(); c++) {
				SqlTypedValue column = (SqlTypedValue) columns.get(c);
				
				columnName = column.name;

				cell = row.createCell((short) (c + columnOffset));
				cell.setCellStyle(headerStyle);

				cell.setCellValue(columnName);
			}

			currentRow++;
		} else if (includeRowCount) {
			columnOffset++;
		}
		
		state.sheet = sheet;
		state.nextRow = currentRow;
		state.columnOffset = columnOffset;
		
		return state;
	}
	
	/**
	 * Keeps letters, digits, underscore, hyphen and period, and turns every other character into
	 * an underscore. It adds a leading underscore when the result is empty or does not start with
	 * a letter or underscore. Example: 2nd col becomes _2nd_col, and a null name becomes null.
	 */
	private static String xmlElementName(String name) {
		String text = String.valueOf(name);
		StringBuffer sb = new StringBuffer();
		for (int i=0; i<text.length(); i++) {
			char ch = text.charAt(i);
			if (Character.isLetterOrDigit(ch) || (ch == '_') || (ch == '-') || (ch == '.')) {
				sb.append(ch);
			} else {
				sb.append('_');
			}
		}
		if ((sb.length() == 0) || !(Character.isLetter(sb.charAt(0)) || (sb.charAt(0) == '_'))) {
			sb.insert(0, '_');
		}
		return sb.toString();
	}

	/**
	 * Replaces the five markup characters in a single pass, so each input ampersand is escaped
	 * once and the entities produced here are never escaped again. It serves HTML text and XML
	 * data values.
	 */
	private static String escapeHtml(String text) {
		StringBuffer sb = new StringBuffer();
		for (int i=0; i<text.length(); i++) {
			char ch = text.charAt(i);
			if (ch == '<') {
				sb.append("&lt;");
			} else if (ch == '>') {
				sb.append("&gt;");
			} else if (ch == '\"') {
				sb.append("&quot;");
			} else if (ch == '\'') {
				sb.append("&apos;");
			} else if (ch == '&') {
				sb.append("&amp;");
			} else {
				sb.append(ch);
			}
		}
		return sb.toString();
	}	
}
