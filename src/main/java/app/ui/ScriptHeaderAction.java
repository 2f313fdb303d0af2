package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public class ScriptHeaderAction extends AppAction {
    public String script = null;

    public ScriptHeaderAction(String paramString) {
        super(paramString);
    }

    @Override
    public void perform(ActionContext paramMainWindow, ActionEvent paramActionEvent) {
        // The script is reset first, so every early return leaves it null.
        this.script = null;
        ObjectSelection obj = SchemaInfoFactory.toSchemaInfo(paramMainWindow);
        if (obj == null)
            return;
        if (obj.jdbcConnection == null || obj.connectionInfo == null)
            return;
        Properties properties = AppConfig.getSettings();
        String str1 = properties.getProperty("scripts.statementseparator", "GO");
        String str2 = properties.getProperty("scripts.spaceindent", "4");
        try {
            int i = Integer.parseInt(str2);
            String extra = "\n" + AppConfig.repeatChar(' ', i);
        } catch (Exception exception) {
        }
        StringBuffer stringBuffer1 = new StringBuffer();
        StringBuffer stringBuffer2 = new StringBuffer();
        boolean flag = SqlDialect.supportsQualifiedNames(obj.connectionInfo);
        SqlDialect.appendQuoteChars(obj.connectionInfo, stringBuffer1, stringBuffer2);
        LoadResult tableInfo;
        // Aborts, leaving the script null, when listing tables returns null.
        if ((tableInfo = CatalogLister.listTables(obj.connectionInfo, obj.jdbcConnection, obj.connectionName, obj.schemaName, true, false)) == null)
            return;
        String str3 = stringBuffer1.toString();
        String str4 = stringBuffer2.toString();
        String str5 = SchemaSql.createSchemaSql();
        // The result has the form "\n" + schema SQL + "\n" + separator + "\n". The separator
        // defaults to GO.
        script = "\n" + str5 + "\n" + str1 + "\n";
    }
}
