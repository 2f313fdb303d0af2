/*
 * Builds the text of a script that drops the trigger selected in the main frame and leaves it in
 * the public script field, for the caller to read after perform returns. The trigger is resolved
 * through the selection's connection, its name is quoted with the dialect's identifier quotes, and
 * the script is closed with the configured statement separator.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public class TriggerDropScriptActionBase extends AppAction {
    public String script = null;
    
    public TriggerDropScriptActionBase(String aKey) {
        super(aKey);
    }
        
    @Override
    public void perform(MainFrame aIde, ActionEvent aEvent) {
        // Cleared first so that any early return below leaves script null, which tells the caller
        // nothing was built.
        script = null;
        ObjectSelection oJdbcObject = null;
        if ((oJdbcObject = TriggerInfoFactory.create(aIde)) == null) {
            return;
        }
        if (oJdbcObject.connection == null || oJdbcObject.connectionInfo == null) {
            return;
        }
        Properties oSettings = AppConfig.getSettings();
        // Separator placed after the statement; it defaults to "GO" when the setting is absent.
        String sSeparator = oSettings.getProperty("scripts.statementseparator", "GO");
        String sSpaceIndent = oSettings.getProperty("scripts.spaceindent", "4");
        int iSpaceIndent = 0;
        String sSpaces = null;
        try {
            iSpaceIndent = Integer.parseInt(sSpaceIndent);
            sSpaces = "\n" + AppConfig.repeatChar(' ',iSpaceIndent);
        } catch (Exception e) {}
        // appendQuoteChars fills these two buffers with the dialect's opening and closing
        // identifier quotes.
        StringBuffer sbBeginQuote = new StringBuffer();
        StringBuffer sbEndQuote = new StringBuffer();    
        boolean bQualifiedNamesSupported = SqlDialect.supportsQualifiedNames(oJdbcObject.connectionInfo);
        SqlDialect.appendQuoteChars(oJdbcObject.connectionInfo,sbBeginQuote,sbEndQuote);
        ScriptTarget oTriggerRef = null;
        if ((oTriggerRef = TriggerLoader.getTrigger(oJdbcObject.connectionInfo, oJdbcObject.connection, 
        oJdbcObject.catalog, oJdbcObject.schema, oJdbcObject.objectName, oJdbcObject.parentSchema, 
        oJdbcObject.parentName)) == null) {
            return;
        }
        String sScripts = ScriptFormatter.buildDropTrigger(oJdbcObject.connectionInfo, oTriggerRef, sbBeginQuote.toString(), sbEndQuote.toString(), 
        bQualifiedNamesSupported);
        // With the default separator, the result is a newline, the drop text, a newline, then "GO"
        // and a final newline.
        script = "\n" + sScripts + "\n" + sSeparator + "\n";        
    }
}
