/*
 * Writes table rows as delimited text, either to a file through an OutputStreamWriter or into an
 * in-memory StringWriter. The constructor turns the separator and qualifier tokens into the
 * characters used on output. open must run before any row is written, and close after the last
 * one. writeRow quotes every non-null value the same way, while writeFormattedRow picks each
 * field's format from its column's sqlType code. Both build one whole line and pass it to write.
 */
package app.ui;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;
import java.text.SimpleDateFormat;

public final class DelimitedWriter {
    private File file;
    private String encoding;
    private String textQualifier;
    private String fieldSeparator;
    private String rowSeparator;
    private String nullText;
    /**
     * When true, open creates a StringWriter and the file and encoding are never used, so the
     * output stays in the public writer.
     */
    public boolean inMemory = false;
    private FileOutputStream fileStream = null;
    public Writer writer;

    public DelimitedWriter(File file, String encoding, String fieldSeparator, String rowSeparator, String textQualifier, boolean displayNullText, boolean inMemory) {
        this.file = file;
        this.encoding = encoding;
        this.textQualifier = textQualifier;
        this.fieldSeparator = fieldSeparator;
        this.rowSeparator = rowSeparator;
        // Both row methods write this in place of a null value; with the empty text a null field
        // leaves two separators side by side.
        this.nullText = displayNullText ? "(null)" : "";
        // Placeholder tokens become real characters: "{space}" becomes one space and "{tab}" a tab
        // character. Any other text is used literally, and null means fields are joined with
        // nothing between them.
        if (this.fieldSeparator == null) {
            this.fieldSeparator = "";
        } else if (this.fieldSeparator.equals("{space}")) {
            this.fieldSeparator = " ";
        } else if (this.fieldSeparator.equals("{tab}")) {
            this.fieldSeparator = "\t";
        }
        // The row methods test for an empty qualifier to skip quoting and escaping, so both
        // "{none}" and null turn quoting off.
        if (this.textQualifier == null || this.textQualifier.equals("{none}")) {
            this.textQualifier = "";
        }
        this.inMemory = inMemory;
    }

    /**
     * Only this method sets writer, so it must run before any write. A missing or unwritable file
     * is printed and rethrown. An unknown encoding name is printed and not rethrown.
     */
    public final void open() throws FileNotFoundException {
        if (this.inMemory) {
            this.writer = new StringWriter();
            return;
        }
        try {
            this.fileStream = new FileOutputStream(this.file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            throw e;
        }
        try {
            // A null or empty encoding falls back to the platform default charset.
            if (this.encoding == null || this.encoding.length() == 0) {
                this.writer = new OutputStreamWriter(this.fileStream);
            } else {
                this.writer = new OutputStreamWriter(this.fileStream, this.encoding);
            }
        } catch (UnsupportedEncodingException e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Flushes each layer with its errors swallowed, then closes it. In memory mode fileStream is
     * null, so its flush throws into the empty catch and its close is skipped.
     */
    public final void close() throws IOException {
        try {
            this.writer.flush();
        } catch (Exception e) {
        }
        try {
            this.fileStream.flush();
        } catch (Exception e2) {
        }
        if (this.writer != null) {
            this.writer.close();
        }
        if (this.fileStream != null) {
            this.fileStream.close();
        }
    }

    /**
     * Chooses each field's text by the sqlType code of the column at the same index, so
     * table.columns needs at least as many entries as the row. Codes 10 and 11, and columns with
     * no type, are qualified and escaped, and 4 is written as is. Codes 2, 0 and 1 use the date,
     * time and timestamp patterns inside square brackets. Code 8 writes a Boolean as 't' or 'f'
     * with the quotes, and 5 writes it as 1 or 0.
     */
    public final void writeFormattedRow(ObjectBuffer row, TableMetadata table, String dateFormat, String timeFormat, String timestampFormat) throws IOException {
        StringBuffer line = new StringBuffer();
        SimpleDateFormat df = null;
        SimpleDateFormat tf = null;
        SimpleDateFormat tsf = null;
        // A null or malformed pattern makes the constructor throw, so the default locale pattern
        // is used instead and the row is still written.
        try {
            df = new SimpleDateFormat(dateFormat);
        } catch (Exception e) {
            df = new SimpleDateFormat();
        }
        try {
            tf = new SimpleDateFormat(timeFormat);
        } catch (Exception e2) {
            tf = new SimpleDateFormat();
        }
        try {
            tsf = new SimpleDateFormat(timestampFormat);
        } catch (Exception e3) {
            tsf = new SimpleDateFormat();
        }
        for (int n = 0; n < row.items.length; n++) {
            ColumnInfo col = (ColumnInfo) table.columns.get(n);
            ColumnType colInfo = col.columnType;
            Object value = row.items[n];
            if (n > 0) {
                line.append(this.fieldSeparator);
            }
            if (value == null) {
                line.append(this.nullText);
            } else if (colInfo == null || colInfo.sqlType == 10) {
                // a type the map doesn't know (a PostgreSQL json, uuid or array) is text that may hold the separator
                line.append(this.textQualifier);
                if (this.textQualifier.length() == 0) {
                    line.append(value.toString());
                } else {
                    // Only the first character of the qualifier is escaped inside the value, but
                    // the whole qualifier string is placed around it.
                    line.append(SqlQuoting.escape(value.toString(), this.textQualifier.charAt(0)));
                }
                line.append(this.textQualifier);
            } else if (colInfo.sqlType == 11) {
                line.append(this.textQualifier);
                if (this.textQualifier.length() == 0) {
                    line.append(value.toString());
                } else {
                    line.append(SqlQuoting.escape(value.toString(), this.textQualifier.charAt(0)));
                }
                line.append(this.textQualifier);
            } else if (colInfo.sqlType == 4) {
                line.append(value.toString());
            } else if (colInfo.sqlType == 2) {
                line.append("[");
                line.append(df.format(value));
                line.append("]");
            } else if (colInfo.sqlType == 0) {
                line.append("[");
                line.append(tf.format(value));
                line.append("]");
            } else if (colInfo.sqlType == 1) {
                line.append("[");
                line.append(tsf.format(value));
                line.append("]");
            } else if (colInfo.sqlType == 8) {
                if (value instanceof Boolean) {
                    if (((Boolean) value).booleanValue()) {
                        line.append("'t'");
                    } else {
                        line.append("'f'");
                    }
                } else {
                    line.append(value.toString());
                }
            } else if (colInfo.sqlType == 5) {
                if (value instanceof Boolean) {
                    if (((Boolean) value).booleanValue()) {
                        line.append("1");
                    } else {
                        line.append("0");
                    }
                } else {
                    line.append(value.toString());
                }
            } else {
                line.append(value.toString());
            }
        }
        // The row separator follows every row, the last one included, and is used exactly as it
        // was passed to the constructor.
        line.append(this.rowSeparator);
        write(line.toString());
    }

    /**
     * Turns every non-null value into qualified text, numbers included. Take a tab separator, a
     * double-quote qualifier, null text off and "\n" as the row separator. The items {"a", null,
     * 5} then give "a", a tab, nothing, a tab, "5" and a newline.
     */
    public final void writeRow(ObjectBuffer row) throws IOException {
        StringBuffer line = new StringBuffer();
        for (int n = 0; n < row.items.length; n++) {
            Object value = row.items[n];
            if (n > 0) {
                line.append(this.fieldSeparator);
            }
            if (value == null) {
                line.append(this.nullText);
            } else {
                line.append(this.textQualifier);
                if (this.textQualifier.length() == 0) {
                    line.append(value.toString());
                } else {
                    line.append(SqlQuoting.escape(value.toString(), this.textQualifier.charAt(0)));
                }
                line.append(this.textQualifier);
            }
        }
        line.append(this.rowSeparator);
        write(line.toString());
    }

    /**
     * Hands the text straight to writer and adds no separator, so open must have been called
     * first.
     */
    public final void write(String line) throws IOException {
        this.writer.write(line);
    }
}
