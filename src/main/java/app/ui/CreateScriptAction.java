/*
 * Generates a creation script for the database selected in the tree and leaves it in the public
 * scriptText field. Subclasses call perform and then read that field to show or save the script.
 * Indentation and the statement separator come from the application settings. Identifier quote
 * characters come from SqlDialect for the selected source.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public class CreateScriptAction extends AppAction
{
    public String scriptText = null;

    public CreateScriptAction(String command)
    {
        super(command);
    }

    public void perform(MainFrame client, ActionEvent e)
    {
        // Cleared first, so every early return leaves null and subclasses open nothing.
        scriptText = null;

        ObjectSelection sel = NodeInfoExtractor.buildNodeInfo(client);
        if ( sel == null )
            return;

        if ( sel.connection == null || sel.source == null )
            return;
            
    	Properties props = AppConfig.getSettings();
    	String stmtSeparator = props.getProperty(
                "scripts.statementseparator", "GO");
        String indentSize = props.getProperty("scripts.spaceindent", "4");
        // This fallback stays in effect when the indent setting is not an integer. The setting "2"
        // instead produces a newline followed by two spaces.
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
        
        // appendQuoteChars fills these buffers with the opening and closing identifier quotes,
        // which the script builder receives as strings.
        StringBuffer openQuote = new StringBuffer();
        StringBuffer closeQuote = new StringBuffer();

        SqlDialect.supportsQualifiedNames(sel.source);
        SqlDialect.appendQuoteChars(sel.source, openQuote, closeQuote);
        
        // If the named database cannot be found, the method returns with scriptText still null.
        ConnectionInfo catalog = DatabaseLister.findDatabase(sel.source, sel.connection, sel.name);
        if ( catalog == null )
            return;
        
	    String script = DatabaseScriptBuilder.createScript(sel.source,
                    catalog, newline, openQuote.toString(), closeQuote.toString());

        // The result is wrapped as newline, script, newline, separator, newline. With the default
        // setting this ends in "\nGO\n".
        scriptText = "\n" + script + "\n" + stmtSeparator + "\n";
	    
        return;        
    }
}
