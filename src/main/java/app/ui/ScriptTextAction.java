/*
 * Base action that builds an alter-profile script for the selected profile and stores it in the
 * public scriptText field. It gathers the selection, reads the separator and indent settings,
 * fetches the profile over the connection, and renders it with the dialect's quote characters.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public class ScriptTextAction
    extends AppAction
{
    public ScriptTextAction(String name)
    {
        super(name);
        this.scriptText = null;
    }
    

    /**
     * Sets scriptText to the profile's alter statement plus the separator. It stays null if there
     * is no selection, connection, connection info or profile.
     */
    @Override
    public void perform(MainFrame window, ActionEvent event)
    {
        this.scriptText = null;
        ObjectSelection info = null;
        if((info = ProfileInfoFactory.create(window)) == null) {
            return;
        }
        
        if((info.connection == null) || (info.connInfo == null)) {
            return;
        }
        
        Properties config = AppConfig.getSettings();
        String sep = config.getProperty("scripts.statementseparator", "GO");
        
        String spaceIndent = config.getProperty("scripts.spaceindent", "4");
        // The default line break is a newline plus a tab. A numeric indent setting replaces the
        // tab with that many spaces, so the default 4 gives a newline and four spaces. A
        // non-numeric setting is swallowed and the tab is kept.
        String nl = "\n\t";
        int rep;
        
        try {
            rep = Integer.parseInt(spaceIndent);
            String var = AppConfig.repeatChar(' ', rep);
            nl = "\n" + var;
        } catch(Exception e) {
        }
        
        // appendQuoteChars fills these two buffers, and their text is passed to alterProfileSql in
        // the same order.
        StringBuffer qa = new StringBuffer();
        StringBuffer qb = new StringBuffer();
        
        SqlDialect.supportsQualifiedNames(info.connInfo);
        SqlDialect.appendQuoteChars(info.connInfo, qa, qb);
        
        OraProfileInfo profile = ProfileQueries.getProfile(info.connInfo, 
                                                          info.connection,
                                                          info.objectName);
        
        if(profile == null) {
            return;
        }
        
        // The builder gets nl as the line break to use inside the statement, so the indent setting
        // shapes its layout.
        String tmp = ProfileSqlBuilder.alterProfileSql(info.connInfo, profile, nl,
                                                       qa.toString(),
                                                       qb.toString());
        
        this.scriptText = ("\n" + tmp + "\n" + sep + "\n");
    }
    

    public String scriptText;
}
