/*
 * Builds a drop script for the collection type selected in the main frame and leaves it in the
 * public script field for the caller to read after perform. The selection comes from
 * SchemaInfoExtractor, the quoting from SqlDialect, the type from TableTypeLoader and the DROP
 * text from TypeSqlBuilder.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public class CollectionTypeDropScriptActionBase extends AppAction {
	 
	/**
	 * Null after perform unless every lookup succeeds; otherwise holds newline, drop SQL, newline,
	 * separator, newline.
	 */
	public String script = null ;
	
	public CollectionTypeDropScriptActionBase(String command){
		super(command) ;
	}
	
	@Override
	public void perform(MainFrame parent, ActionEvent ev){
		// Cleared first so a script left from an earlier call is not read after this call returns
		// early.
		script = null ;
		
        ObjectSelection info = SchemaInfoExtractor.schemaInfoOf(parent) ;
        if(info != null){
            if(info.connection == null || info.connInfo == null) return ;
            
            int mode = 0 ;
            
            Properties attr = AppConfig.getSettings() ;
            String statementSeparator = attr.getProperty("scripts.statementseparator", "GO") ;	
            String spaceIndent  = attr.getProperty("scripts.spaceindent",  "4") ;
            
            String tab = null ;
            // A non-numeric indent setting leaves tab null instead of failing the action.
            try {
                int len = Integer.parseInt(spaceIndent) ;
                tab = "\n" + AppConfig.repeatChar(' ', len) ;
            }catch (Exception ex){
            }
                        
            StringBuffer quoteStart = new StringBuffer() ;
            StringBuffer quoteEnd = new StringBuffer() ;
            boolean  qualifiedNaming = SqlDialect.supportsQualifiedNames( info.connInfo );
            SqlDialect.appendQuoteChars( info.connInfo, quoteStart, quoteEnd );
            
            TableTypeInfo type = null ;
            type = TableTypeLoader.findCollectionType( info.connInfo, info.connection, info.schemaName, info.owner, info.typeName );
            if(type == null) return ;
			                
			String qName ;
            
			qName = TypeSqlBuilder.dropTypeSql(info.connInfo, type, quoteStart.toString(), quoteEnd.toString(), qualifiedNaming);

            // With the default separator this is "\n" + the drop SQL + "\nGO\n".
            script = "\n" + qName + "\n" + statementSeparator + "\n" ;			
            
        }
	}

}
