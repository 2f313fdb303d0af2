package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public class ScriptGenerationAction3 extends AppAction {
    public String script = null;
    public ScriptGenerationAction3(String paramString) {
        super(paramString);
    }
    @Override
    public void perform(ActionContext paramMainWindow, ActionEvent paramActionEvent) {
        // The script is reset first, so every early return leaves it null for the caller.
        this.script = null;

        ObjectSelection schemaInfo = SchemaInfoBuilder.buildSchemaInfo(paramMainWindow);
        if (schemaInfo == null) {
          return;
        }
        if (schemaInfo.connection == null || schemaInfo.info == null) {
          return;
        }
        Properties properties = AppConfig.getSettings();
        // The separator defaults to GO and is appended after the drop statement.
        String str1 = properties.getProperty("scripts.statementseparator", "GO");
        String str2 = properties.getProperty("scripts.spaceindent", "4");
        try {
          int i = Integer.parseInt(str2);
          String str3 = "\n" + AppConfig.repeatChar(' ', i);
        } catch (Exception exception) {}
        StringBuffer stringBuffer1 = new StringBuffer();
        StringBuffer stringBuffer2 = new StringBuffer();
        boolean supportsQualifiedNames = SqlDialect.supportsQualifiedNames(schemaInfo.info);
        // Fills the two buffers with the connection's opening and closing identifier quotes for
        // the drop script.
        SqlDialect.appendQuoteChars(schemaInfo.info, stringBuffer1, stringBuffer2);
        ObjectTypeInfo sqlObjectInfo = DbTypeLoader.findType(schemaInfo.info, schemaInfo.connection, schemaInfo.schemaName, schemaInfo.owner, schemaInfo.typeName);
        if (sqlObjectInfo == null) return; 
        String str4 = TypeScriptBuilder.dropTypeScript(schemaInfo.info, sqlObjectInfo, stringBuffer1.toString(), stringBuffer2.toString(), supportsQualifiedNames);
        // The result has the form "\n" + drop statement + "\n" + separator + "\n".
        this.script = "\n" + str4 + "\n" + str1 + "\n";
    }
}
