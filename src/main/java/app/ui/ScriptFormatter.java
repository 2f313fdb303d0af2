/*
 * Builds trigger DDL text from a ServerProfile and a ScriptTarget. The create, create-or-replace
 * and alter builders share one pattern: they compose a draft statement and split it with
 * SqlTextParser.buildStatementParts around the TRIGGER keyword. When the split returns four parts,
 * they rebuild the text as part 3, a fresh header with the qualified trigger name, then part 2;
 * for any other count the draft is returned unchanged. Drop and compile build their text directly,
 * with no split.
 */
package app.ui;

public final class ScriptFormatter
{
    /**
     * The draft comes from param.comment when the profile supports trigger SQL, otherwise from
     * param.alias; either way, only a four-part split changes it.
     */
    public static String buildCreateTrigger(ServerProfile conn, ScriptTarget param, String owner, String alias, boolean script)
    {    	
        StringBuffer buffer = new StringBuffer();
    
        if(conn.supportsTriggerSql() == true)
        {                       
            buffer.append("CREATE TRIGGER ");    
            buffer.append(param.comment);                                      
        } 
        else
            buffer.append(param.alias);
    
        String keys[] = { "TRIGGER" };                          
        // The first argument differs per builder: 0 here, 2 for create-or-replace and 1 for alter.
        String parts[] = SqlTextParser.buildStatementParts(0, keys, buffer.toString());                         
        
        // rebuild the header around the qualified trigger name; PostgreSQL names the trigger
        // alone, since it takes its table's schema
        if(parts.length == 4)    
        {
            // Reuses the same buffer by emptying it first, so only the two kept parts of the draft
            // survive in the result.
            buffer.setLength(0);
            buffer.append(parts[3]);
            buffer.append("CREATE TRIGGER ");                                                                                                        
            buffer.append(param.qualifiedName(conn, script && !conn.isPostgres(), owner, alias, false));                                                                                                                       
            buffer.append(parts[2]);            
        }        
        
        return buffer.toString();
    }
        
    /**
     * Follows the same flow as buildCreateTrigger, except that the fallback draft is param.type
     * and the script flag reaches qualifiedName unchanged, with no PostgreSQL exception.
     */
    public static String buildCreateOrReplaceTrigger(ServerProfile conn, ScriptTarget param, String owner, String alias, boolean script)
    {
        StringBuffer buffer = new StringBuffer();

        if(conn.supportsTriggerSql() == true)
        {                       
            buffer.append("CREATE OR REPLACE TRIGGER ");    
            buffer.append(param.comment);                       
        } 
        else
            buffer.append(param.type);
    
        String keys[] = { "TRIGGER" };                          
        String parts[] = SqlTextParser.buildStatementParts(2, keys, buffer.toString());                         
        
        if(parts.length == 4)    
        {
            buffer.setLength(0);
            buffer.append(parts[3]);
            buffer.append("CREATE OR REPLACE TRIGGER ");                                                                                                        
            buffer.append(param.qualifiedName(conn, script, owner, alias, false));                                                                                                                       
            buffer.append(parts[2]);            
        }        
        
        return buffer.toString();                     
    }
       
    /**
     * When trigger SQL is supported, the draft already holds the qualified name and an option
     * template; otherwise it is param.qualifier. Either draft then goes through the same four-part
     * rebuild.
     */
    public static String buildAlterTrigger(ServerProfile conn, ScriptTarget param, String owner, String alias, boolean script)
    {
        StringBuffer buffer = new StringBuffer();
        
        if(conn.supportsTriggerSql() == true)
        {            
            buffer.append("ALTER TRIGGER " + param.qualifiedName(conn, script, owner, alias, false) + " ( ENABLE | DISABLE | ( COMPILE [ DEBUG ] ) )");
        } 
        else
            buffer.append(param.qualifier);
        
        String keys[] = { "TRIGGER" };                          
        String parts[] = SqlTextParser.buildStatementParts(1, keys, buffer.toString());                         
        
        if(parts.length == 4)    
        {
            buffer.setLength(0);
            buffer.append(parts[3]);
            buffer.append("ALTER TRIGGER ");                                                                                                        
            buffer.append(param.qualifiedName(conn, script, owner, alias, false));                                                                                                                       
            buffer.append(parts[2]);            
        }   
        
        return buffer.toString();
    }
    
    public static String buildDropTrigger(ServerProfile conn, ScriptTarget param, String owner, String alias, boolean script)
    {
        StringBuffer buffer = new StringBuffer();
        
	// The first true flag decides the form. dropOnTable names the trigger alone and adds " ON "
	// and the partial name, dropByName passes true as the last qualifiedName argument, and every
	// other case passes false.
	if(conn.dropOnTable == true)
        {            
            buffer.append("DROP TRIGGER ");
            buffer.append(param.qualifiedName(conn, false, owner, alias, false));                                     
            buffer.append(" ON ");
            // In this branch the script flag goes to partialName, while qualifiedName always
            // receives false.
            buffer.append(param.partialName(conn, script, owner, alias));  
        }        
	else if(conn.dropByName == true)
        {
            buffer.append("DROP TRIGGER ");
            buffer.append(param.qualifiedName(conn, script, owner, alias, true));                         
        }  
	else if(conn.isManaged() == true)
        {
            buffer.append("DROP TRIGGER ");
	    buffer.append(param.qualifiedName(conn, script, owner, alias, false));                         
        }                
        else
        {
            buffer.append("DROP TRIGGER ");
            buffer.append(param.qualifiedName(conn, script, owner, alias, false));                                     
        }        
        
        // Unlike the builders above, the drop text is never passed through buildStatementParts.
        return buffer.toString();
    }
 
    /**
     * Returns an empty string when the profile does not support trigger SQL, since nothing is
     * appended.
     */
    public static String buildCompileTrigger(ServerProfile conn, ScriptTarget param, String owner, String alias, boolean script)
    {
        StringBuffer buffer = new StringBuffer();
                        
        if(conn.supportsTriggerSql() == true)
        {
            buffer.append("ALTER TRIGGER ");  
            buffer.append(param.qualifiedName(conn, script, owner, alias, false));                                     
            buffer.append(" COMPILE");
        }  
        
        return buffer.toString();        
    }        
}
