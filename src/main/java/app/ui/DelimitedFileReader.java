package app.ui;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Reads a text file one row at a time and splits each row on a one-character delimiter (mode 0) or
 * on fixed column widths (any other mode).
 */
public final class DelimitedFileReader {
  private final ArrayList rows = new ArrayList();

  private final StringBuffer lineBuffer = new StringBuffer();

  public Object[] columnValues = null;

  private File file;

  private String encoding;

  private FileInputStream stream = null;

  private InputStreamReader reader;

  private String delimiter;

  private String cipher;

  private boolean useBrackets;

  private boolean hasHeader;

  private boolean isNull;

  private int parseMode;

  private int[] lengths;

  private long bytesRead = 0;

  private long rowsRead = 0;

  private long fileSize = 0;

  public boolean endOfFile = false;

  public DelimitedFileReader(File fileRef, String textEncoding, int format, int[] cols, String delim, String fixWidth, String quote, boolean header,
      boolean nullValue) {
    this.file = fileRef;
    this.encoding = textEncoding;
    this.lengths = cols;
    this.cipher = quote;
    this.useBrackets = false;
    this.hasHeader = header;
    this.isNull = nullValue;

    // set the size
    this.fileSize = fileRef.length();

    // save the mode
    this.parseMode = format;

    // set the delimiter
    this.delimiter = delim;
    // The placeholders {space} and {tab} become the real characters, and null becomes empty.
    if (this.delimiter == null) {
      this.delimiter = "";
    } else if (this.delimiter.equals("{space}")) {
      this.delimiter = " ";
    } else if (this.delimiter.equals("{tab}")) {
      this.delimiter = "\t";
    }

    // clear the quote character when none is set
    if (this.cipher == null || this.cipher.equals("{none}")) {
      this.cipher = "";
    }
  }

  /**
   * Rows are estimated as file size over the average row length so far, with 100 as the fallback;
   * e.g. 4,000 characters over 100 rows give 40, so a 100,000-byte file gives 2,500. bytesRead
   * counts characters, so multibyte text skews the estimate.
   */
  public final long estimateTotalRows() {
    if (this.rowsRead == 0) {
      return 100;
    }

    long avgRowSize = this.bytesRead / this.rowsRead;
    if (avgRowSize == 0) {
      return 100;
    }

    long totalRows = this.fileSize / avgRowSize;
    if (totalRows == 0) {
      return 100;
    }

    return totalRows;
  }

  /**
   * Names fall back to a 1-based label, e.g. index 0 gives "Column #1", when there is no header,
   * the index is past it, or the name is blank.
   */
  public final String getColumnName(int i) {
    if (this.columnValues == null) {
      return "Column #" + (i + 1);
    } else if (i >= this.columnValues.length) {
      return "Column #" + (i + 1);
    }

    // make sure the name is not blank
    String colName = ((String) this.columnValues[i]).trim();
    if (colName.length() == 0) {
      return "Column #" + (i + 1);
    }

    return colName;
  }

  /**
   * With a header, the first row is consumed here as column names and is not returned by later
   * readRow calls.
   */
  public final void open() {
    try {
      this.stream = new FileInputStream(this.file);
    } catch (FileNotFoundException fnfe) {
      fnfe.printStackTrace();
      throw new IllegalArgumentException(fnfe.getMessage(), fnfe);
    }

    // if we have an encoding
    try {
      if (this.encoding == null || this.encoding.length() == 0) {
        this.reader = new InputStreamReader(this.stream);
      } else {
        this.reader = new InputStreamReader(this.stream, this.encoding);
      }
    } catch (UnsupportedEncodingException uee) {
      ;
    }

    // if we have a header...
    if (this.hasHeader) {
      // read the first row
      ObjectBuffer colList = null;
      try {
        colList = readRow();
      } catch (IOException ioe) {
        ioe.printStackTrace();
      }

      // now save the column names
      if (colList != null) {
        this.columnValues = colList.items;
      }
    }
  }

  public final void close() throws IOException {
    this.stream.close();
    this.reader.close();
  }

  /**
   * A row ends at an unquoted CR or LF, or at end of file, and keeps that line break as its last
   * character. With a one-character quote, breaks inside quotes stay in the row.
   */
  public final ObjectBuffer readRow() throws IOException {
    // we have to read one character at a time
    StringBuffer fullRow = new StringBuffer();
    boolean newLine = false;
    boolean inTick = false;
    while (!newLine) {
      int nextChar = this.reader.read();

      // if the last char was a line return and this one is also a line return
      // this would be a blank line.
      if (nextChar == 10 && fullRow.length() == 0) {
        // An LF opening a row is the tail of the previous CRLF. Only one is skipped, so a further
        // LF yields a row of its own.
        nextChar = this.reader.read();
      }

      // increment the bytes read
      this.bytesRead++;

      // An empty row at end of file makes splitRow return null.
      if (nextChar == -1) {
        newLine = true;
        this.endOfFile = true;
      } else {
        char curChar = (char) nextChar;

        // append to our buffer
        fullRow.append(curChar);

        // see if we have a quote char
        if (this.cipher != null && this.cipher.length() == 1) {
          if (this.cipher.charAt(0) == curChar) {
            inTick = !inTick;
          }
          if ((curChar == '\n' || curChar == '\r') && !inTick) {
            newLine = true;
          }
        } else if (curChar == '\n' || curChar == '\r') {
          newLine = true;
        }
      }
    }

    // increment the rows read
    this.rowsRead++;

    // call the internal method
    return splitRow(fullRow, this.parseMode);
  }

  /**
   * Returns null for empty input. The rows list and line buffer are reused across calls, so they
   * are cleared first.
   */
  private ObjectBuffer splitRow(StringBuffer sourceValue, int inMode) {
    // clear out the list and empty our temp buffer
    this.rows.clear();
    this.lineBuffer.setLength(0);

    // make sure there is data
    if (sourceValue == null) {
      return null;
    } else if (sourceValue.length() == 0) {
      return null;
    }

    // just make sure the count is zero
    int curPos = 0;

    // if we are formatting by delimiter
    if (inMode == 0) {
      // we need to know when we are inside ticks
      boolean insideTick = false;

      // the brackets too
      boolean insideProtect = false;

      // now figure out how to parse the text
      char tickChar = ' ';
      boolean tickEnabled = false;
      boolean fixProtect = false;
      if (this.cipher != null && this.cipher.length() != 0) {
        tickEnabled = true;
        tickChar = this.cipher.charAt(0);
      }
      boolean bracketsEnabled = this.useBrackets;

      // now get the one char delim if set
      char delimChar = this.delimiter.charAt(0);

      // loop through the buffer and break up lines
      int total = sourceValue.length();

      // loop through the characters
      for (curPos = 0; curPos < total; curPos++) {
        // get the current char
        char curChar = sourceValue.charAt(curPos);

        // if this is a return, see where we are
        if (!(curChar == 13 || curChar == 10) || curPos != total - 2) {
          // out of a string
          if (curPos == total - 1) {
            // The last character closes the final field; a trailing line break or a closing quote
            // is not kept.
            if (!((curChar == 13 || curChar == 10) || insideTick && curChar == tickChar)) {
              this.lineBuffer.append(curChar);
            }
            String nextValue = this.lineBuffer.toString();
            // A field holding only a line break counts as empty.
            if (nextValue != null && (nextValue.equals("\r") || nextValue.equals("\n"))) {
              nextValue = "";
            }

            // add the value to the list
            this.rows.add(nextValue);

            // clear out the line buffer
            this.lineBuffer.setLength(0);
          }
          // check for a delimiter
          else if (delimChar == curChar && !insideTick && !insideProtect) {
            String nextValue = this.lineBuffer.toString();
            if (nextValue != null && (nextValue.equals("\r") || nextValue.equals("\n"))) {
              nextValue = "";
            }

            // add the value to the list
            this.rows.add(nextValue);

            // clear out the line buffer
            this.lineBuffer.setLength(0);
          }
          // check to see if we are starting / ending a tick
          else if (curChar == tickChar && tickEnabled) {
            // if we are not in a tick yet, we need to enable it
            if (!insideTick) {
              // The opening quote is not added to the field.
              insideTick = true;
            }
            // otherwise, we saw a tick
            else {
              // see if there is another tick after us
              if (curPos + 1 < total) {
                char nextChar = sourceValue.charAt(curPos + 1);
                // Inside quotes a doubled quote stands for one quote, e.g. "a""b" gives a"b.
                if (nextChar == tickChar) {
                  // skip the next character
                  lineBuffer.append(curChar);
                  curPos++;
                } else {
                  // we ended the tick
                  insideTick = false;
                }
              } else {
                // otherwise, it was the end tick
                insideTick = false;
              }
            }
          }
          // see if we are on / off the brackets
          else if (curChar == '[' && bracketsEnabled) {
            insideProtect = true;
          } else if (curChar == ']' && bracketsEnabled) {
            insideProtect = false;
          }
          // if we are starting out a line with a space, ignore for custom delims
          else if (this.lineBuffer.length() == 0 && curChar == ' ' && !(insideTick || insideProtect)) {
            // do nothing
            ;
          }
          // else we add the char to the buffer
          else {
            lineBuffer.append(curChar);
          }
        }
      }
    }
    // else, either we broke up by header, or just returned the full string
    else {
      // if we have no header info, then convert this row into a single item
      if (this.lengths == null) {
        // Without widths the whole row, line break included, becomes one item.
        this.rows.add(sourceValue.toString());
      }
      // otherwise, loop through the column details
      else {
        // keep track of where we are, initially zero
        int nextStart = 0;

        // loop through all the columns
        for (int i = 0; i < this.lengths.length; i++) {
          int nextSize = this.lengths[i];
          // Widths of zero or less are skipped. The field that reaches the end takes the rest;
          // e.g. widths 3, 4 on "abcde\n" give "abc" and "de\n". Text past the last width is
          // dropped.
          if (nextSize > 0) {
            // break apart the value
            if (nextStart + nextSize < sourceValue.length()) {
              String nextValue = sourceValue.substring(nextStart, nextStart + nextSize);
              this.rows.add(nextValue);
              nextStart += nextSize;
            }
            // else, jsut grab the rest of the text
            else {
              String nextValue = sourceValue.substring(nextStart);
              this.rows.add(nextValue);
              nextStart = sourceValue.length();
            }
          }
        }
      }
    }

    // now build the resultant object list
    ObjectBuffer newList = new ObjectBuffer(this.rows.size());
    // When isNull is set, the literal text (null) becomes a real null.
    int cellIndex = 0;
    for (Iterator i = this.rows.iterator(); i.hasNext(); cellIndex++) {
      String nextValue = (String) i.next();

      // if we should convert
      if (nextValue != null && nextValue.equals("(null)") && this.isNull) {
        // set null
        nextValue = null;
      }

      // set the value
      newList.items[cellIndex] = nextValue;
    }

    // return the object
    return newList;
  }
}
