/*
 * Imports rows from a delimited source into a table on a background thread. It either executes one
 * INSERT per row on the connection or writes the statements to a script writer. run reads all its
 * inputs from the public fields, so they are set before the thread starts. It opens the source,
 * optionally turns IDENTITY_INSERT on, then loops: it reads a row, builds its INSERT with
 * buildInsertSql, sends or writes it, logs errors and warnings to the pane and refreshes the
 * progress labels. Afterwards it turns IDENTITY_INSERT off, reports the outcome, closes its
 * resources and hands any captured script text to the result handler.
 */
package app.ui;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.io.Writer;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Time;
import java.sql.Timestamp;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Properties;

import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JProgressBar;

public final class ImportWorker  extends Thread {

    /**
     * Server profile that drives quoting markers, name qualification, column type lookup, quote
     * escaping and literal formatting.
     */
    public ServerProfile            dbInfo;
    /**
     * Used only when executeDirect is true; each statement gets its own Statement, which is closed
     * after use.
     */
    public Connection           connection;
    /**
     * Receives the captured script text at the end of run, or null when nothing was captured.
     */
    public ResultHandler       resultListener; 

    public JLabel               statusLabel;
    public JLabel               elapsedLabel;
    public JLabel               remainingLabel;
    public JLabel               millisLabel;
    public JLabel               rowsPerSecLabel;

    public JProgressBar         progressBar;
    public JEditorPane          logPane;
    /**
     * Polled before every row; once isValid returns true the loop stops and the run ends as
     * canceled.
     */
    public Validatable        cancelToken;
    public FileOutputStream    fileStream;
    /**
     * In script mode each INSERT is written here; run closes it, then flushes and closes
     * fileStream if that is set.
     */
    public Writer               writer;
    /**
     * A null from readRow ends the loop; an exception from readRow also ends it and marks the
     * import failed.
     */
    public DelimitedFileReader rowSource;
    /**
     * Rows whose file column name is null or "<empty>" are left out of both the column list and
     * the VALUES list.
     */
    public ImportColumnTableModel columnTable;

    /**
     * Quote character stripped from cell text in the branches that call stripQuotes.
     */
    public char                 quoteChar;
    /**
     * Separates script statements and follows each batch separator; a directly executed INSERT
     * uses a space instead.
     */
    public String               lineEnd;
    public TableMetadata    scriptOptions;
    /**
     * True executes each INSERT on connection; false writes it to writer.
     */
    public boolean              executeDirect;
    /**
     * When true, writer must be a StringWriter, since it is cast to one to read its buffer after
     * the import.
     */
    public boolean              captureOutput        = false;
    /**
     * Together with scriptOptions.hasAnyFlag(), decides whether IDENTITY_INSERT is switched on
     * before the rows and off after them.
     */
    public boolean              identityInsert;
    /**
     * Written after each INSERT in script mode: ";" follows the statement directly, any other
     * separator goes on its own line.
     */
    public String               batchSeparator;
    /**
     * Parse formats for the three date and time branches of buildInsertSql; a value that fails to
     * parse becomes NULL with a warning.
     */
    public SimpleDateFormat     timestampFormat      = null;
    public SimpleDateFormat     dateFormat           = null;
    public SimpleDateFormat     timeFormat           = null;
    /**
     * Passed in script mode in the slots where direct mode passes the quote markers.
     */
    public String               schemaName;
    public String               tableName;

    /**
     * Per-row time keeps up to three decimals and the rate is a whole number: 4.25 ms shows as
     * "4.25", 250.4 rows/sec as "250".
     */
    private static final DecimalFormat MILLIS_FORMAT = new DecimalFormat("###0.###");
    private static final DecimalFormat RATE_FORMAT  = new DecimalFormat("###0");

    /**
     * Builds "SET IDENTITY_INSERT <tableRef> ON" or "OFF". The batch terminator is appended only
     * with useSeparator, which run asks for in script mode and not when executing directly.
     */
    private static String buildIdentityInsert(String tableRef, boolean enable, String sep, String batch, boolean useSeparator) {
        String state = enable ? "ON" : "OFF";
        StringBuffer sb = new StringBuffer();
        sb.append("SET IDENTITY_INSERT " + tableRef + " " + state);
        if (useSeparator) {
            SchemaObjectEntry.appendTerminator(sb, batch, sep, false);
        }
        return sb.toString();
    }

    @Override
    public final void run() {
        Properties settings = AppConfig.getSettings();
        String spaceIndent = settings.getProperty("scripts.spaceindent", "4");
        String indent = null;
        try {
            int n = Integer.parseInt(spaceIndent);
            indent = "\n" + AppConfig.repeatChar(' ', n);
        } catch (Exception e) {
        }
        // Index 0 holds the opening marker and index 1 the closing one. Direct mode uses them for
        // the IDENTITY_INSERT table reference and passes them to buildInsertSql.
        String[] quoteMarks = SqlTextParser.quoteMarkers(dbInfo);
        String quoteStart = quoteMarks[0];
        String quoteEnd = quoteMarks[1];
        // Clears the log so each run starts empty; the start time taken next is the base for all
        // timing labels.
        logPane.setText("");
        long tStart = System.currentTimeMillis();

        try {
            int pos = logPane.getDocument().getLength();
            String startMsg = "Import started ... \n\n";
            logPane.getDocument().insertString(pos, startMsg, null);
            // Keeps the caret at the end so the newest log text stays in view; failures while
            // logging are ignored.
            logPane.setCaretPosition(logPane.getDocument().getLength() - 1);
        } catch (Exception ex) {
        }

        String importError = null;
        // An open failure is kept as importError, which later makes the final status Failed unless
        // the run was canceled.
        try {
            rowSource.open();
        } catch (Exception e) {
            e.printStackTrace();
            importError = "Error: Cannot open source file -- " + e.getMessage();
        }

        // targetRow is the 1-based number of the row being handled, used in messages and progress.
        // totalInserted counts only rows that were executed or written without error.
        int targetRow = 1;
        int totalInserted = 0;
        ObjectBuffer currentData = null;
        // The first row is read before the loop; if the read throws, currentData stays null and no
        // row is processed.
        try {
            currentData = rowSource.readRow();
        } catch (Exception e) {
            currentData = null;
        }

        StringBuffer statusMsg = new StringBuffer();
        // The estimate can change as reading goes on, so the maximum is set again on every row.
        this.progressBar.setMaximum((int) rowSource.estimateTotalRows());

        // explicit identity values need IDENTITY_INSERT switched on for the target table
        try {
            // Switching on needs both identityInsert and a flag in scriptOptions. In direct mode a
            // failure is logged as an error at row 1 and the import carries on. In script mode the
            // statement and its terminator are written before any INSERT.
            if (identityInsert && scriptOptions.hasAnyFlag()) {
                if (executeDirect) {
                    Statement identStmt = null;
                    try {
                        identStmt = connection.createStatement();
                        String identityInsertOn = buildIdentityInsert(
                            scriptOptions.buildDefinition(dbInfo, true, quoteStart, quoteEnd), true, lineEnd, batchSeparator, false);
                        identStmt.execute(identityInsertOn);
                    } catch (SQLException e) {
                        e.printStackTrace();
                        String errMsg = "Error: Row: " + targetRow + " -- " + e.getMessage();
                        try {
                            int pos = logPane.getDocument().getLength();
                            logPane.getDocument().insertString(pos, errMsg + "\n", null);
                        } catch (Exception ex) {
                        }
                    } finally {
                        try { if (identStmt != null) identStmt.close(); } catch (SQLException e) { }
                    }
                } else {
                    writer.write(buildIdentityInsert(
                        scriptOptions.buildDefinition(dbInfo, true, schemaName, tableName), true, lineEnd, batchSeparator, true));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        String errorMsg = null;
        // lastUpdate starts at 0, so the timing labels are filled on the first row.
        long lastUpdate = 0L;

        while (currentData != null && !cancelToken.isValid()) {
            try {
                StringBuffer warnings = new StringBuffer();
                // Direct mode keeps the INSERT on one line and passes the quote markers in the
                // schema and table slots. Script mode uses lineEnd and the configured names.
                // Conversion problems for this row collect in warnings.
                String sql = buildInsertSql(currentData,
                    scriptOptions,
                    executeDirect ? " " : lineEnd,
                    executeDirect ? quoteStart : schemaName,
                    executeDirect ? quoteEnd : tableName,
                    warnings);

                // Reset per row so an error from an earlier row is not logged again.
                errorMsg = null;

                if (executeDirect) {
                    Statement stmt = null;
                    try {
                        stmt = connection.createStatement();
                        // A failed row is logged with its number and SQL text and is not counted;
                        // the loop moves on to the next row.
                        stmt.executeUpdate(sql);
                        totalInserted++;
                    } catch (SQLException e) {
                        e.printStackTrace();
                        String errLine = "Error: Row: " + targetRow + " -- " + e.getMessage();
                        String fullErr = errLine + "\n     SQL: " + sql;
                        errorMsg = fullErr + "\n";
                    } finally {
                        try { if (stmt != null) stmt.close(); } catch (SQLException e2) { }
                    }
                } else {
                    try {
                        writer.write(sql);
                        // With lineEnd "\n" and separator "GO" a row is written as the INSERT,
                        // "\n", "GO", "\n"; with ";" it becomes the INSERT, ";", "\n".
                        if (batchSeparator == null || !batchSeparator.equals(";")) {
                            writer.write(lineEnd);
                        }
                        writer.write(batchSeparator);
                        writer.write(lineEnd);
                        totalInserted++;
                    } catch (Exception e3) {
                        e3.printStackTrace();
                        errorMsg = e3.getMessage();
                    }
                }

                if (errorMsg != null) {
                    try {
                        int pos = logPane.getDocument().getLength();
                        logPane.getDocument().insertString(pos, errorMsg + "\n", null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (warnings.length() > 0) {
                    try {
                        int pos = logPane.getDocument().getLength();
                        logPane.getDocument().insertString(pos,
                            "Warning: Row: " + targetRow + " -- " + warnings.toString() + "\n", null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                try {
                    // A read failure is reported against the next row number, since targetRow
                    // still holds the row just handled, and it ends the loop as a failed import.
                    currentData = rowSource.readRow();
                } catch (Exception e) {
                    e.printStackTrace();
                    importError = "Error: Row: " + (targetRow + 1) + " -- " + e.getMessage();
                    currentData = null;
                }

                int estimatedRows = 0;
                try {
                    estimatedRows = (int) rowSource.estimateTotalRows();
                    this.progressBar.setMaximum(estimatedRows);
                    // The value is set only while it is below the estimate, so an estimate that
                    // falls short of the real count never pushes the bar past its maximum.
                    if (targetRow < estimatedRows) {
                        this.progressBar.setValue(targetRow);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                long now = System.currentTimeMillis();
                // Keeps the elapsed time at least 1 ms when no time has passed yet.
                if (now == tStart) {
                    now += 1L;
                }

                statusMsg.setLength(0);
                statusMsg.append("Inserting " + targetRow + " of ~" + estimatedRows);
                this.statusLabel.setText(statusMsg.toString());
                logPane.setCaretPosition(logPane.getDocument().getLength() - 1);

                // refresh the timing labels at most once a second
                if (lastUpdate + 1000L < now) {
                    lastUpdate = now;
                    double elapsed = (double) (now - tStart);
                    double rowsProcessed = targetRow;
                    double msPerRow = elapsed / rowsProcessed;
                    double remainingEst = (estimatedRows - targetRow) * msPerRow;

                    try {
                        this.elapsedLabel.setText(app.ui.DurationFormatter.formatDuration(tStart, now));
                        this.remainingLabel.setText(
                            app.ui.DurationFormatter.formatDuration(0.0D, remainingEst));
                        this.millisLabel.setText(MILLIS_FORMAT.format(msPerRow) + " milliseconds");

                        try {
                            // The rate is shown only when msPerRow is non-zero, which avoids
                            // dividing by zero.
                            if (targetRow != 0 && msPerRow != 0.0) {
                                double rate = 1000.0 / msPerRow;
                                this.rowsPerSecLabel.setText(RATE_FORMAT.format(rate) + " rows/sec");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            targetRow++;
        }

        // Turns IDENTITY_INSERT off whenever it was turned on before the loop, including after
        // cancellation or a read failure, with the same error handling.
        try {
            if (identityInsert && scriptOptions.hasAnyFlag()) {
                if (executeDirect) {
                    Statement identStmt = null;
                    try {
                        identStmt = connection.createStatement();
                        String identityInsertOff = buildIdentityInsert(
                            scriptOptions.buildDefinition(dbInfo, true, quoteStart, quoteEnd), false, lineEnd, batchSeparator, false);
                        identStmt.execute(identityInsertOff);
                    } catch (SQLException e) {
                        e.printStackTrace();
                        String errMsg = "Error: Row: " + targetRow + " -- " + e.getMessage();
                        try {
                            int pos = logPane.getDocument().getLength();
                            logPane.getDocument().insertString(pos, errMsg + "\n", null);
                        } catch (Exception ex) {
                        }
                    } finally {
                        try { if (identStmt != null) identStmt.close(); } catch (SQLException e) { }
                    }
                } else {
                    writer.write(buildIdentityInsert(
                        scriptOptions.buildDefinition(dbInfo, true, schemaName, tableName), false, lineEnd, batchSeparator, true));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Cancellation takes precedence over importError. Per-row statement errors are only
        // logged, so a run that had them still ends as Completed.
        if (cancelToken.isValid()) {
            this.statusLabel.setText("Canceled: Inserted " + totalInserted + " row(s)");
            try {
                int pos = logPane.getDocument().getLength();
                logPane.getDocument().insertString(pos, "Import was canceled.\n\n", null);
            } catch (Exception ex) {
            }
        } else if (importError != null) {
            this.statusLabel.setText("Failed: Inserted " + totalInserted + " row(s)");
            try {
                int pos = logPane.getDocument().getLength();
                logPane.getDocument().insertString(pos, importError + "\nImport failed.\n\n", null);
            } catch (Exception ex) {
            }
        } else {
            this.statusLabel.setText("Completed: Inserted " + totalInserted + " row(s)");
            try {
                int pos = logPane.getDocument().getLength();
                StringBuffer completeMsg = new StringBuffer();
                long elapsedTotal = System.currentTimeMillis();
                completeMsg.append("\nImport completed.\n\n");
                logPane.getDocument().insertString(pos, completeMsg.toString(), null);
            } catch (Exception ex) {
            }
        }

        logPane.setCaretPosition(logPane.getDocument().getLength() - 1);
        logPane.requestFocus();

        // The bar is forced full at the end whatever the outcome.
        this.progressBar.setMaximum(100);
        this.progressBar.setValue(100);

        try {
            if (writer != null) {
                writer.close();
            }
            if (fileStream != null) {
                fileStream.flush();
            }
            if (fileStream != null) {
                fileStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        try {
            rowSource.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // StringWriter's close has no effect, so its buffer is still readable here; without
        // captureOutput or a writer the handler gets null.
        String importedResults = null;
        if (writer != null && captureOutput) {
            importedResults = ((StringWriter) writer).getBuffer().toString();
        }

        resultListener.accept(importedResults);
    }


    /**
     * Builds one INSERT for a row. Two passes over columnTable use the same filter, so the column
     * list and the VALUES list get one entry each per included mapping. Each value becomes a
     * literal chosen by the sqlType of the column type looked up from its mapped name. Problems
     * are appended to errorSink, and the affected value becomes NULL.
     */
    private String buildInsertSql(ObjectBuffer row, TableMetadata opts, String lineEnd, String schemaNamePar, String tableNamePar, StringBuffer errorSink) {
        StringBuffer selectSql = new StringBuffer();
        StringBuffer sql = new StringBuffer();
        String sourceData = null;
        String mappedType = null;
        String columnType = null;
        Date dateVal = null;
        boolean first = true;

        // Passed to every escapeQuotes call, so quote escaping follows the server profile.
        boolean escapeTicks = dbInfo.doublesQuotes();

        sql.append("INSERT INTO ");
        // The target name combines the passed schema and table parameters with opts.schema and
        // opts.name.
        sql.append(ObjectNameInfo.buildQualifiedName(dbInfo, true, schemaNamePar, tableNamePar, opts.schema, opts.name));
        sql.append("(");

        first = true;
        for (int i = 0; i < this.columnTable.getRowCount(); i++) {
            sourceData = this.columnTable.getSourceColumnName(i);
            columnType = this.columnTable.getFileColumnName(i);
            if (columnType != null && !columnType.equals("<empty>")) {
                if (!first) {
                    sql.append(", ");
                }
                // An unqualified profile joins column names with empty prefixes; otherwise the
                // passed schema and table parameters are used.
                if (dbInfo.isUnqualified() && true) {
                    sql.append(ObjectNameInfo.joinName("", "", sourceData));
                } else {
                    sql.append(ObjectNameInfo.joinName(schemaNamePar, tableNamePar, sourceData));
                }
                first = false;
            }
        }

        sql.append(")" + lineEnd);
        sql.append("  VALUES(");

        first = true;
        for (int i = 0; i < this.columnTable.getRowCount(); i++) {
            columnType = this.columnTable.getFileColumnName(i);
            if (columnType != null && !columnType.equals("<empty>")) {
                ColumnType colDef = null;
                mappedType = this.columnTable.getMappedName(i);
                // mapped positions are 1-based
                int sourceIndex = this.columnTable.getPosition(i);
                sourceIndex--;
                if (mappedType != null) {
                    colDef = ColumnInfo.columnTypeFor(dbInfo, mappedType, "");
                }
                // A value is converted only when a column type was found and the index lies inside
                // the row; otherwise NULL is written and a "no value" warning added.
                if (colDef != null && sourceIndex >= 0 && sourceIndex < row.items.length) {
                    dateVal = null;
                    Object cellValue = row.items[sourceIndex];
                    if (!first) {
                        sql.append(", ");
                    }
                    // A null cell becomes NULL whatever the type.
                    if (cellValue == null) {
                        sql.append("NULL");
                    } else if (colDef.sqlType == 10) {
                        sql.append("'");
                        sql.append(CellValue.escapeQuotes(cellValue.toString(), escapeTicks));
                        sql.append("'");
                    } else if (colDef.sqlType == 11) {
                        sql.append("N'");
                        sql.append(CellValue.escapeQuotes(cellValue.toString(), escapeTicks));
                        sql.append("'");
                    } else if (colDef.sqlType == 4) {
                        sourceData = SqlQuoting.stripQuotes((String) cellValue, this.quoteChar);
                        if (sourceData.length() <= 0) {
                            sourceData = null;
                        } else {
                            sourceData = "'" + CellValue.escapeQuotes(sourceData, escapeTicks) + "'";
                        }
                        sql.append(CellValue.toSqlValue(dbInfo, sourceData));
                    } else if (colDef.sqlType == 2) {
                        sourceData = SqlQuoting.cleanValue((String) cellValue);
                        try {
                            dateVal = this.timestampFormat.parse(sourceData);
                        } catch (Exception e) {
                            dateVal = null;
                            errorSink.append("Column:" + columnType + " type:" + mappedType + " :");
                            errorSink.append(e.getMessage());
                            errorSink.append(" -- ");
                        }
                        if (dateVal == null) {
                            sql.append("NULL");
                        } else {
                            Timestamp ts = new Timestamp(dateVal.getTime());
                            sql.append(CellValue.timestampLiteral(dbInfo, ts));
                        }
                    } else if (colDef.sqlType == 0) {
                        sourceData = SqlQuoting.cleanValue((String) cellValue);
                        try {
                            dateVal = this.dateFormat.parse(sourceData);
                        } catch (Exception e) {
                            dateVal = null;
                            errorSink.append("Column:" + columnType + " type:" + mappedType + " :");
                            errorSink.append(e.getMessage());
                            errorSink.append(" -- ");
                        }
                        if (dateVal == null) {
                            sql.append("NULL");
                        } else {
                            java.sql.Date sqlDate = new java.sql.Date(dateVal.getTime());
                            sql.append(CellValue.dateLiteral(dbInfo, sqlDate));
                        }
                    } else if (colDef.sqlType == 1) {
                        sourceData = SqlQuoting.cleanValue((String) cellValue);
                        try {
                            dateVal = this.timeFormat.parse(sourceData);
                        } catch (Exception e) {
                            dateVal = null;
                            errorSink.append("Column:" + columnType + " type:" + mappedType + " :");
                            errorSink.append(e.getMessage());
                            errorSink.append(" -- ");
                        }
                        if (dateVal == null) {
                            sql.append("NULL");
                        } else {
                            Time timeVal = new Time(dateVal.getTime());
                            sql.append(CellValue.timeLiteral(timeVal));
                        }
                    } else if (colDef.sqlType == 8) {
                        if (SqlQuoting.parseBoolean(cellValue.toString())) {
                            sql.append("'t'");
                        } else {
                            sql.append("'f'");
                        }
                    } else if (colDef.sqlType == 5) {
                        if (SqlQuoting.parseBoolean(cellValue.toString())) {
                            sql.append("1");
                        } else {
                            sql.append("0");
                        }
                    } else if (colDef.sqlType == 6) {
                        if (SqlQuoting.parseBoolean(cellValue.toString())) {
                            sql.append("b'1'");
                        } else {
                            sql.append("b'0'");
                        }
                    } else if (colDef.sqlType == 7) {
                        sql.append("'");
                        sql.append(CellValue.escapeQuotes(cellValue.toString(), escapeTicks));
                        sql.append("'");
                    } else if (colDef.sqlType == 9) {
                        sql.append("'");
                        sql.append(CellValue.escapeQuotes(cellValue.toString(), escapeTicks));
                        sql.append("'");
                    } else if (colDef.sqlType == 3) {
                        String tempData = SqlQuoting.stripQuotes((String) cellValue, this.quoteChar);
                        if (tempData.length() > 0) {
                            try {
                                // A number goes in as it is written; other text goes in quoted, for the
                                // server to convert or refuse.
                                new BigDecimal(tempData);
                                sql.append(tempData);
                            } catch (NumberFormatException e) {
                                sql.append("'");
                                sql.append(CellValue.escapeQuotes(tempData, escapeTicks));
                                sql.append("'");
                            }
                        } else {
                            sql.append("NULL");
                        }
                    } else {
                        // Any other code writes the cell's text as it is, unquoted.
                        sql.append(cellValue.toString());
                    }
                    first = false;
                } else {
                    if (!first) {
                        sql.append(", ");
                    }
                    sql.append("NULL");
                    errorSink.append("Column:" + columnType + " type:" + mappedType + " : no value -- ");
                    first = false;
                }
            }
        }

        sql.append(")");
        return sql.toString();
    }
}
