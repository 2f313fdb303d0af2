/*
 * Base action that builds a create-or-replace script for the selected table type and leaves it in
 * scriptText for subclasses to use after calling perform. The selection, its connection and its
 * profile are checked first. The configured statement separator and the dialect's quote characters
 * are then read, the type is loaded, and the generated SQL is wrapped with newlines and the
 * separator.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public class TableTypeReplaceScriptActionBase extends AppAction {
   /**
    * Reset to null at the start of each perform and set only at the end, so null after perform
    * means no script was built.
    */
   public String scriptText = null;

   public TableTypeReplaceScriptActionBase(String name) {
      super(name);
   }

   public void perform(MainFrame context, ActionEvent evt) {
      scriptText = null;
      ObjectSelection selInfo = SchemaInfoExtractor.schemaInfoOf(context);
      if(selInfo == null)
         return;
      if(selInfo.connection == null || selInfo.connInfo == null)
         return;

      Properties settings = AppConfig.getSettings();
      // Falls back to GO when no separator is configured.
      String stmtSep = settings.getProperty("scripts.statementseparator", "GO");
      String indentSetting = settings.getProperty("scripts.spaceindent", "4");
      // the computed indent is not applied to the generated script
      try {
         int indentWidth = Integer.parseInt(indentSetting);
         String spaceIndent = "\n" + AppConfig.repeatChar(' ', indentWidth);
      } catch (Exception e) {}

      // Filled by appendQuoteChars with the dialect's left and right quote characters, then passed
      // to the builder as strings.
      StringBuffer lq = new StringBuffer();
      StringBuffer rq = new StringBuffer();
      boolean quoteSupported = SqlDialect.supportsQualifiedNames(selInfo.connInfo);
      SqlDialect.appendQuoteChars(selInfo.connInfo, lq, rq);

      TableTypeInfo typeInfo = TableTypeLoader.findCollectionType(selInfo.connInfo, selInfo.connection,
          selInfo.schemaName, selInfo.owner, selInfo.typeName);
      // No matching type leaves scriptText null.
      if(typeInfo == null)
         return;

      String script = TypeSqlBuilder.createOrReplaceTypeSql(selInfo.connInfo, typeInfo, lq.toString(), rq.toString(), quoteSupported);
      // For example, a script X with separator GO gives a newline, X, a newline, GO and a final
      // newline.
      scriptText = "\n" + script + "\n" + stmtSep + "\n";
   }
}
