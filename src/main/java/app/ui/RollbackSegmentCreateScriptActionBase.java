package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public class RollbackSegmentCreateScriptActionBase extends AppAction
{
    public String   script = null;
    
    public RollbackSegmentCreateScriptActionBase(String name)
    {
        super(name);
    }
    
    /**
     * This method generates a SQL script from an existing database
     * object. The script could be opened in a new query window like any
     * other script.
     */
    @Override
    public void perform(MainFrame parent, ActionEvent evt) 
    {
        // Cleared first so that any early return leaves script null rather than the previous run's
        // script. Subclasses test script for null.
        this.script = null;
        
        ObjectSelection objInfo = null;
        RollbackSegmentInfo rs = null;
        
        objInfo = RollbackSegmentInfoReader.getSegmentInfo(parent);
        if (objInfo == null) return;
        if (objInfo.connection == null) return;
        if (objInfo.connectionInfo == null) return;
        
        String sql = null;
        
        Properties props = null;
        
        StringBuffer startTag = null; // identifier case sensitivity start tag
        StringBuffer endTag = null; // identifier case sensitivity end tag
        
        startTag = new StringBuffer();
        endTag = new StringBuffer();
        
        String sqlTerminator = null;
        String spaceIndent = null;
        
        boolean qualifiedNames = false;
        
        // get SQL statement terminator and indent settings
        props = AppConfig.getSettings();
        // When the settings are unset, the terminator defaults to "GO" and the indent to "4".
        sqlTerminator = props.getProperty("scripts.statementseparator", "GO");
        spaceIndent = props.getProperty("scripts.spaceindent", "4");
        
        String padding = null;
        int n = 0;
        
        try {
            n = Integer.parseInt(spaceIndent);
            padding = "\n" + AppConfig.repeatChar(' ', n);
        }
        catch (Exception e) {
        }
        
        qualifiedNames = SqlDialect.supportsQualifiedNames(objInfo.connectionInfo);        
        // Fills startTag and endTag with the dialect's identifier quote characters, which are then
        // passed to the script builder.
        SqlDialect.appendQuoteChars(objInfo.connectionInfo, 
            startTag, endTag);

        // read the object's details
        rs = RollbackSegmentQueries.getRollbackSegment(objInfo.connectionInfo, objInfo.connection,
            objInfo.objectName);
        // If the segment can't be read, script stays null.
        if (rs == null) return;
        
        sql = RollbackSegmentSql.createSql(objInfo.connectionInfo, rs, 
            startTag.toString(), endTag.toString());
        
        // For example, sql "X" with terminator "GO" gives "\nX\nGO\n".
        this.script = "\n" + sql + "\n" + sqlTerminator + "\n";        
    }

} // RollbackSegmentCreateScriptActionBase
