/*
 * Declares the token kinds for SQL text used with the NetBeans editor library. Each kind is a
 * token ID with a name and a numeric id from 1 to 14. The single INSTANCE registers them under the
 * SQLStd- prefix, and CONTEXT_PATH is read from it once the statics are built.
 */
package app.ui;

import org.netbeans.editor.BaseImageTokenID;
import org.netbeans.editor.BaseTokenID;
import org.netbeans.editor.TokenContext;
import org.netbeans.editor.TokenContextPath;

public final class SqlTokenContext
 extends TokenContext
{
 public static final BaseTokenID
  TEXT = new BaseTokenID("text", 1);
 /**
  * EOL has the fixed image of a newline, so every token of this kind is exactly that one
  * character.
  */
 public static final BaseImageTokenID
  EOL = new BaseImageTokenID("EOL", 2, "\n");
 public static final BaseTokenID
  BB_COMMENT = new BaseTokenID("bbcomment", 3);
 public static final BaseTokenID
  SS_COMMENT = new BaseTokenID("sscomment", 4);
 public static final BaseTokenID
  DD_COMMENT = new BaseTokenID("ddcomment", 5);
 public static final BaseTokenID
  BATCH_TERM = new BaseTokenID("batch_term", 6);
 public static final BaseTokenID
  KEYWORD = new BaseTokenID("keyword", 7);
 public static final BaseTokenID
  KEYWORD_VENDOR = new BaseTokenID("keyword_vendor", 8);
 public static final BaseTokenID
  KEYWORD_DATATYPE = new BaseTokenID("keyword_datatype", 9);
 public static final BaseTokenID
  KEYWORD_FUNCTION =
   new BaseTokenID("keyword_function", 10);
 public static final BaseTokenID
  KEYWORD_SYSTABLE =
   new BaseTokenID("keyword_systable", 11);
 public static final BaseTokenID
  QUOTED_TEXT = new BaseTokenID("quoted_text", 12);
 public static final BaseTokenID
  NUMERIC = new BaseTokenID("numeric", 13);
 public static final BaseTokenID
  COMMAND = new BaseTokenID("command", 14);
 /**
  * INSTANCE is declared after every token field, so static initialization has created them all
  * before the constructor's addDeclaredTokenIDs collects them.
  */
 public static final SqlTokenContext
  INSTANCE = new SqlTokenContext();
 public static final TokenContextPath
  CONTEXT_PATH;

 static {
  // Assigned only once INSTANCE exists, since it reads the path from that instance.
  CONTEXT_PATH = INSTANCE.getContextPath();
 }

 private SqlTokenContext() {
  super("SQLStd-");

  try {
   addDeclaredTokenIDs();
  }
  catch (Exception exception) {
   // Registration errors are swallowed, and the stack trace prints only when the
   // netbeans.debug.exceptions system property is true.
   if (Boolean.getBoolean("netbeans.debug.exceptions"))
    exception.printStackTrace();
  }
 }
}
