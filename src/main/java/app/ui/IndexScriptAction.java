/*
 * Reads the backup device named in the current selection and builds a replace-dump-device script
 * from it. The script, followed by the configured statement separator, is stored in the public
 * scriptText field for subclasses to use after calling perform. Indentation and quote settings are
 * read the same way as in the other script actions.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public class IndexScriptAction extends AppAction
{
    public String scriptText = null;

    public IndexScriptAction(String command)
    {
        super(command);
    }

    public void perform(MainFrame client, ActionEvent e)
    {
        // Reset first, so a missing selection, connection or device leaves scriptText null.
        scriptText = null;

        ObjectSelection objectSel = SelectionResolver.resolveSelection(client);
        if ( objectSel == null )
            return;

        if ( objectSel.connection == null || objectSel.serverInfo == null )
            return;
            
    	Properties props = AppConfig.getSettings();
    	String stmtSeparator = props.getProperty(
                "scripts.statementseparator", "GO");
        String indentSize = props.getProperty("scripts.spaceindent", "4");
        // Kept when the indent setting does not parse. The setting "4" gives a newline followed by
        // four spaces.
        String newline = "\n\t";
        String quoteChar1 = null;
        String quoteChar2 = null;

        try
        {
            int numSpaces = Integer.parseInt(indentSize);
            String spacePadding = AppConfig.repeatChar(' ', numSpaces); 
            newline = "\n" + spacePadding;
        }
        catch(Exception ex) { }
        
        // appendQuoteChars fills these buffers, but only the device info and server info are
        // passed to the script builder.
        StringBuffer quoteBuf1 = new StringBuffer();
        StringBuffer quoteBuf2 = new StringBuffer();

        SqlDialect.supportsQualifiedNames(objectSel.serverInfo);
        SqlDialect.appendQuoteChars(objectSel.serverInfo, quoteBuf1, quoteBuf2);
        
        BackupDevice devInfo = BackupInspector.readDeviceInfo(objectSel.serverInfo,
                objectSel.connection, objectSel.deviceName);
        
        // If the device lookup fails, the method stops here with no script.
        if ( devInfo == null )
            return;
        
	    String script = BackupScripts.replaceDumpDeviceScript(objectSel.serverInfo,
        	devInfo);
        
        // The stored form is newline, script, newline, separator, newline, for example ending
        // "\nGO\n" with the defaults.
        scriptText = "\n" + script + "\n" + stmtSeparator + "\n"; 
    }
}
