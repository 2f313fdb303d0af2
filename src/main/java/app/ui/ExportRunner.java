/*
 * Worker thread that runs a SELECT over a JDBC connection and streams every fetched row to a
 * DelimitedWriter. In scriptMode it writes delimited rows, with an optional header. Otherwise it
 * writes one INSERT statement per row, preceded in sqlMode by a table-creation script and
 * optionally wrapped in IDENTITY_INSERT ON and OFF. The caller fills the public fields
 * (connection, queryText, scriptWriter, logPane, the labels, progressBar, cancelMonitor and
 * exportSettings) before start(). While running, the thread updates progress, timing labels and
 * the log pane directly. At the end it closes the writer and passes the in-memory text, or null,
 * to exportSettings.accept.
 */
package app.ui;

import java.awt.Component;
import java.awt.Frame;
import java.io.IOException;
import java.io.StringWriter;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.DecimalFormat;
import java.util.Properties;

import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.text.AttributeSet;
import javax.swing.text.Document;

public final class ExportRunner extends Thread {
    /**
     * Both formatters are built in the static block. This one shows milliseconds per row to at
     * most three decimals; WHOLE_FORMAT shows rows per second with no fraction.
     */
    private static final DecimalFormat PRECISE_FORMAT;
    private static final DecimalFormat WHOLE_FORMAT;

    public ServerProfile schemaInfo;
    public Connection connection;
    public ResultHandler exportSettings;
    public JLabel statusLabel;
    public JLabel elapsedLabel;
    public JLabel remainingLabel;
    public JLabel speedLabel;
    public JLabel rateLabel;
    public JProgressBar progressBar;
    public JEditorPane logPane;
    /**
     * Polled once per row. When isValid() returns true, the loop stops and the run reports a
     * cancellation.
     */
    public Validatable cancelMonitor;
    public DelimitedWriter scriptWriter;
    /**
     * Written after every statement and terminator, and passed to the SQL builders as the line
     * break.
     */
    public String rowSeparator;
    public TableMetadata exportContext;
    public boolean scriptMode;
    public boolean hasRowData;
    public String queryText;
    /**
     * Optional query whose result sizes the progress bar. When it is null, or its result is not
     * one of the numeric types handled below, the estimate stays at 5000.
     */
    public String rowCountQuery;
    /**
     * Overwritten at the start of run() from SqlDialect.supportsQualifiedNames, so any value set
     * before start() is discarded.
     */
    public boolean identityInsert;
    public boolean sqlMode;
    public String statementTerminator;
    /**
     * When true and exportContext.hasAnyFlag() holds, the data output is bracketed by SET
     * IDENTITY_INSERT ON before the rows and OFF after them.
     */
    public boolean identityInsertEnabled = false;
    public String tableName;
    public String schemaName;
    public String tableAlias;
    public String whereClause;
    public String columnList;
    /**
     * These three keys are passed only to writeFormattedRow, so they matter only in scriptMode.
     */
    public String batchKeyA;
    public String batchKeyB;
    public String batchKeyC;

    /**
     * For example, table "dbo.T", enable true, newline "\n" and terminator "GO" give "SET
     * IDENTITY_INSERT dbo.T ON\nGO\n".
     */
    private static String buildIdentityInsert(String table, boolean enable, String newline, String terminator) {
        String state = "OFF";
        if (enable) {
            state = "ON";
        }

        return "SET IDENTITY_INSERT " + table + " " + state + newline + terminator + newline;
    }

    @Override
    public final void run() {
        // Reused as a scratch int for document lengths and progress-bar values; it does not hold
        // the number of exported rows.
        int rowCount;
        Properties settings = AppConfig.getSettings();
        String indentValue = settings.getProperty("scripts.spaceindent", "4");

        try {
            rowCount = Integer.parseInt(indentValue);
            String.valueOf('\n');
            AppConfig.repeatChar(' ', rowCount);
        } catch (Exception ex) {
            // ignored
        }

        // The dialect check decides whether the builders receive identityInsert as true.
        boolean identityCapable = SqlDialect.supportsQualifiedNames(this.schemaInfo);
        this.identityInsert = identityCapable;
        // Clears the log and appends a start message. The caret then goes to length - 1 so the
        // pane scrolls to the end; any failure is swallowed.
        this.logPane.setText("");
        long startMillis = System.currentTimeMillis();

        try {
            Document doc = this.logPane.getDocument();
            rowCount = doc.getLength();
            doc.insertString(rowCount, "Export started ... \n\n", (AttributeSet) null);
            doc = this.logPane.getDocument();
            rowCount = doc.getLength();
            this.logPane.setCaretPosition(rowCount - 1);
        } catch (Exception ex) {
            // ignored
        }

        try {
            // The writer is opened before any output. If opening fails, the error is only printed
            // and the run continues.
            this.scriptWriter.open();
        } catch (Exception ex) {
            Exception e = ex;
            ex.printStackTrace();
        }

        String annotation = null;

        try {
            // Per-table connection setup from the server profile. Its failures are ignored, so the
            // query still runs.
            this.schemaInfo.prepareConnection(this.connection, this.tableName);
        } catch (Exception ex) {
            // ignored
        }

        Statement statement = null;
        Connection con = this.connection;
        ResultSet resultSet = null;

        // If the query fails, a warning dialog is shown and the statement is closed. resultSet
        // stays null, so the whole export block below is skipped and the run reports completion
        // with 0 rows.
        try {
            statement = con.createStatement();
            resultSet = statement.executeQuery(this.queryText);
        } catch (SQLException ex) {
            SQLException exception = ex;
            ex.printStackTrace();
            Frame parentFrame = JOptionPane.getFrameForComponent((Component) null);
            OptionDialogs.showMessage(parentFrame,
                    "Execution of query failed. \r\n" + exception.getMessage(), "SELECT Query", JOptionPane.WARNING_MESSAGE);
            // resultSet remains null
            if (statement != null) {
                try {
                    statement.close();
                } catch (SQLException closeEx) {
                    // ignored
                }
            }
        }

        // The estimate defaults to 5000. currentRow is a 1-based counter used for display, while
        // exportedRows counts the rows processed.
        long estimatedRows = 5000L;
        long currentRow = 1L;
        long exportedRows = 0L;
        if (this.rowCountQuery != null) {
            // Any of seven numeric result types is narrowed to long, and fractions are truncated.
            // For example, a Double 1234.9 gives an estimate of 1234.
            Object countResult = PathAndSqlUtil.queryObject(this.connection, this.rowCountQuery, 1);
            if (countResult != null) {
                if (countResult instanceof Long) {
                    estimatedRows = (long) ((Long) countResult);
                } else if (countResult instanceof Integer) {
                    estimatedRows = (long) ((Integer) countResult);
                } else if (countResult instanceof Short) {
                    estimatedRows = (long) ((Short) countResult).intValue();
                } else if (countResult instanceof Double) {
                    estimatedRows = ((Double) countResult).longValue();
                } else if (countResult instanceof Float) {
                    estimatedRows = ((Float) countResult).longValue();
                } else if (countResult instanceof BigDecimal) {
                    estimatedRows = ((BigDecimal) countResult).longValue();
                } else if (countResult instanceof BigInteger) {
                    estimatedRows = ((BigInteger) countResult).longValue();
                }
            }
        }

        if (resultSet != null) {
            ResultSetMetaData metadata = null;

            try {
                metadata = resultSet.getMetaData();
            } catch (Exception ex) {
                // ignored
            }

            // When the caller supplied no table description, one is built from the result set
            // metadata. A metadata failure is printed and leaves the description without its
            // columns.
            if (this.exportContext == null) {
                this.exportContext = new TableMetadata("<DBNAME>", this.schemaName, this.tableAlias);

                try {
                    this.exportContext.addColumnsFromMetadata(this.schemaInfo, metadata);
                } catch (Exception ex) {
                    Exception ex1 = ex;
                    ex.printStackTrace();
                }
            }

            // The schema and name are always replaced, even on a supplied context, so the
            // generated SQL uses the caller's schemaName and tableAlias.
            this.exportContext.schema = this.schemaName;
            this.exportContext.name = this.tableAlias;
            StringBuffer statusBuffer = new StringBuffer();
            JProgressBar progress = this.progressBar;
            JProgressBar progressBar = progress;
            rowCount = (int) estimatedRows;
            progressBar.setMaximum(rowCount);
            ServerProfile infoRef = this.schemaInfo;
            // Preamble: in scriptMode, a header row of column names is written once if hasRowData
            // is set; in sqlMode, the creation script is written first. With neither flag set, no
            // preamble is written.
            if (this.scriptMode) {
                if (this.hasRowData) {
                    ObjectBuffer columns = SqlQuoting.readColumnNames(metadata);

                    try {
                        this.scriptWriter.writeRow(columns);
                    } catch (Exception ex) {
                        Exception caught = ex;
                        ex.printStackTrace();
                        annotation = caught.getMessage();
                    }
                }
            } else if (this.sqlMode) {
                String scriptText = SqlScriptBuilder.createTable(infoRef, this.exportContext, this.statementTerminator, this.rowSeparator + "\t", this.whereClause, this.columnList, this.identityInsert);

                try {
                    this.scriptWriter.write(scriptText);
                    // Unless the terminator is exactly ";", a separator goes before it, so the
                    // terminator stands on its own line. With ";" the output is "...;\n", and with
                    // "GO" it is "...\nGO\n".
                    if (this.statementTerminator == null || !this.statementTerminator.equals(";")) {
                        this.scriptWriter.write(this.rowSeparator);
                    }

                    this.scriptWriter.write(this.statementTerminator);
                    this.scriptWriter.write(this.rowSeparator);
                } catch (Exception ex) {
                    Exception caught = ex;
                    ex.printStackTrace();
                    annotation = caught.getMessage();
                }
            }

            // An error from the header or creation-script step is appended to the log once, before
            // any rows.
            if (annotation != null) {
                try {
                    Document docx = this.logPane.getDocument();
                    int docLength = docx.getLength();
                    docx.insertString(docLength, annotation + "\n", (AttributeSet) null);
                } catch (Exception ex) {
                    Exception caught = ex;
                    ex.printStackTrace();
                }
            }

            try {
                // The ON line is written before the loop, and a matching OFF line after it.
                if (this.identityInsertEnabled) {
                    boolean flagsPresent = this.exportContext.hasAnyFlag();
                    if (flagsPresent) {
                        TableMetadata snapshot = this.exportContext;
                        String definition = snapshot.buildDefinition(this.schemaInfo, true, this.whereClause, this.columnList);
                        String scriptLine = buildIdentityInsert(definition, true, this.rowSeparator, this.statementTerminator);
                        this.scriptWriter.write(scriptLine);
                    }
                }

                long lastUpdateMillis = 0L;
                // next() is called before the cancel check, so on cancellation one more row is
                // fetched but not exported.
                while (resultSet.next() && !this.cancelMonitor.isValid()) {
                    // Reset for each row so that the log line shows only this row's write failure.
                    annotation = null;
                    ObjectBuffer rowSet = SqlQuoting.readRow(infoRef, this.connection, resultSet, metadata);
                    if (this.scriptMode) {
                        try {
                            this.scriptWriter.writeFormattedRow(rowSet, this.exportContext, this.batchKeyA, this.batchKeyB, this.batchKeyC);
                        } catch (Exception ex) {
                            Exception caught = ex;
                            ex.printStackTrace();
                            annotation = caught.getMessage();
                        }
                    } else {
                        // Every run that is not in scriptMode emits INSERT statements, whether or
                        // not sqlMode is set.
                        String rowScript = SqlQuoting.buildInsertSql(infoRef, this.exportContext, rowSet, this.identityInsert, this.whereClause, this.columnList, this.rowSeparator);

                        try {
                            this.scriptWriter.write(rowScript);
                            if (this.statementTerminator == null || !this.statementTerminator.equals(";")) {
                                this.scriptWriter.write(this.rowSeparator);
                            }

                            this.scriptWriter.write(this.statementTerminator);
                            this.scriptWriter.write(this.rowSeparator);
                        } catch (Exception ex) {
                            Exception caught = ex;
                            ex.printStackTrace();
                            annotation = caught.getMessage();
                        }
                    }

                    // Counted even when the write above failed; that failure is only logged.
                    exportedRows++;
                    if (annotation != null) {
                        try {
                            Document annotationDoc = this.logPane.getDocument();
                            int annotationPos = annotationDoc.getLength();
                            annotationDoc.insertString(annotationPos, annotation + "\n", (AttributeSet) null);
                        } catch (Exception ex) {
                            Exception caught = ex;
                            ex.printStackTrace();
                        }
                    }

                    // the estimate doubles whenever the actual row count reaches it
                    if (currentRow >= estimatedRows) {
                        // For example, with the default of 5000, reaching row 5000 raises the
                        // maximum to 10000, so the bar never fills before the last row. An
                        // estimate of 0 stays 0 when doubled, and the bar value is then never set.
                        estimatedRows *= 2L;
                    }

                    JProgressBar progressBar2 = this.progressBar;
                    rowCount = (int) estimatedRows;
                    progressBar2.setMaximum(rowCount);
                    JProgressBar progressBar3;
                    if (currentRow < estimatedRows) {
                        progressBar3 = this.progressBar;
                        rowCount = (int) currentRow;
                        progressBar3.setValue(rowCount);
                    }

                    long nowMillis;
                    // Keeps the elapsed time above zero in the first millisecond, so millisPerRow
                    // is positive and a rate can be shown.
                    if ((nowMillis = System.currentTimeMillis()) == startMillis) {
                        nowMillis++;
                    }

                    statusBuffer.setLength(0);
                    statusBuffer.append("Inserting " + currentRow + " of ~" + estimatedRows);
                    JLabel statusLabel = this.statusLabel;
                    statusLabel.setText(statusBuffer.toString());
                    rowCount = this.logPane.getDocument().getLength();
                    this.logPane.setCaretPosition(rowCount - 1);
                    // timing labels are refreshed at most once per second
                    if (lastUpdateMillis + 1000L < nowMillis) {
                        lastUpdateMillis = nowMillis;
                        JLabel elapsedLabel = this.elapsedLabel;
                        // Averages over the whole run. For example, 2000 ms after 400 rows gives 5
                        // ms per row; with an estimate of 5000, the remaining time is 4600 × 5 =
                        // 23000 ms and the rate is 1000 / 5 = 200 rows/sec.
                        double totalDuration = (double) (nowMillis - startMillis);
                        double millisPerRow = totalDuration / (double) currentRow;
                        double remainingMillis = millisPerRow * (double) (estimatedRows - currentRow);
                        String formattedElapsed = DurationFormatter.formatDuration(startMillis, nowMillis);
                        elapsedLabel.setText(formattedElapsed);
                        JLabel remainingLabel = this.remainingLabel;
                        String formattedRemaining = DurationFormatter.formatDuration(0.0, remainingMillis);
                        remainingLabel.setText(formattedRemaining);
                        JLabel speedLabel = this.speedLabel;
                        DecimalFormat precisionFormat = PRECISE_FORMAT;
                        String speedText = precisionFormat.format(millisPerRow) + " milliseconds";
                        speedLabel.setText(speedText);

                        try {
                            // Guards the division that turns milliseconds per row into rows per
                            // second.
                            if (currentRow != 0L) {
                                if (millisPerRow != 0.0) {
                                    double rowsPerSecond = 1000.0 / millisPerRow;
                                    JLabel rateLabel = this.rateLabel;
                                    DecimalFormat wholeFormat = WHOLE_FORMAT;
                                    double formattedRate = rowsPerSecond;
                                    String rateText = wholeFormat.format(formattedRate) + " rows/sec";
                                    rateLabel.setText(rateText);
                                }
                            }
                        } catch (Exception ex) {
                            Exception caught = ex;
                            ex.printStackTrace();
                        }
                    }

                    currentRow++;
                }

                // Written after a cancelled loop too. It is skipped only if an exception leaves
                // the try block first.
                if (this.identityInsertEnabled) {
                    boolean exportFlags = this.exportContext.hasAnyFlag();
                    if (exportFlags) {
                        TableMetadata exportMeta = this.exportContext;
                        String definition = exportMeta.buildDefinition(this.schemaInfo, true, this.whereClause, this.columnList);
                        String scriptLine = buildIdentityInsert(definition, false, this.rowSeparator, this.statementTerminator);
                        this.scriptWriter.write(scriptLine);
                    }
                }
            } catch (Exception ex) {
                Exception caught = ex;
                ex.printStackTrace();
            } finally {
                // Result set and statement are closed whether the loop finished, was cancelled or
                // threw.
                try {
                    if (resultSet != null) {
                        resultSet.close();
                    }

                    statement.close();
                } catch (SQLException ex) {
                    // ignored
                }

            }
        }

        // The cancel state is checked again to choose the final status text and log message.
        if (this.cancelMonitor.isValid()) {
            this.statusLabel.setText("Canceled: Exported " + exportedRows + " row(s)");

            try {
                Document cancelDoc = this.logPane.getDocument();
                int cancelPos = cancelDoc.getLength();
                cancelDoc.insertString(cancelPos, "Export was canceled.\n\n", (AttributeSet) null);
            } catch (Exception ex) {
                // ignored
            }
        } else {
            this.statusLabel.setText("Completed: Exported " + exportedRows + " row(s)");

            try {
                Document finishDoc = this.logPane.getDocument();
                int finishPos = finishDoc.getLength();
                StringBuffer finishBuffer = new StringBuffer();
                long now = System.currentTimeMillis();
                finishBuffer.append("\nExport completed.\n\n");
                finishDoc.insertString(finishPos, finishBuffer.toString(), (AttributeSet) null);
            } catch (Exception ex) {
                // ignored
            }
        }

        // After any outcome, the log scrolls to the end and gets focus, and the bar is forced to
        // full.
        JEditorPane finalLogPane = this.logPane;
        int finalDocLength = finalLogPane.getDocument().getLength();
        finalLogPane.setCaretPosition(finalDocLength - 1);
        this.logPane.requestFocus();
        this.progressBar.setMaximum(100);
        this.progressBar.setValue(100);

        try {
            // The writer is closed before any in-memory text is read from it.
            this.scriptWriter.close();
        } catch (IOException ex) {
            IOException ioException = ex;
            ex.printStackTrace();
        }

        String output = null;
        // An in-memory writer wraps a StringWriter whose buffer holds the whole export. For a file
        // writer, output stays null.
        if (this.scriptWriter != null && this.scriptWriter.inMemory) {
            StringWriter stringWriter = (StringWriter) this.scriptWriter.writer;
            StringWriter stringWriterCopy = stringWriter;
            StringBuffer stringBuffer = stringWriterCopy.getBuffer();
            output = stringBuffer.toString();
        }

        ResultHandler listener = this.exportSettings;
        // The listener is always called, including after a failed query or a cancellation.
        listener.accept(output);
    }

    static {
        // For example, 4.1234 formats as "4.123" with the precise pattern and 199.6 as "200" with
        // the whole pattern.
        DecimalFormat preciseFormat = new DecimalFormat("###0.###");
        PRECISE_FORMAT = preciseFormat;
        DecimalFormat wholeFormat = new DecimalFormat("###0");
        WHOLE_FORMAT = wholeFormat;
    }
}
