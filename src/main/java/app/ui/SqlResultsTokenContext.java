/*
 * Singleton NetBeans editor token context with the prefix "SQLResults-". It declares four token
 * IDs for SQL result text: end of line, plain text, SQL text and error text. contextPath exposes
 * the path of the single instance.
 */
package app.ui;

import org.netbeans.editor.BaseImageTokenID;
import org.netbeans.editor.BaseTokenID;
import org.netbeans.editor.TokenContext;
import org.netbeans.editor.TokenContextPath;

public final class SqlResultsTokenContext
    extends TokenContext
{
    private SqlResultsTokenContext()
    {
        super("SQLResults-");
        
        try {
            addDeclaredTokenIDs();
        } catch(Exception e) {
            // Registration failures are swallowed; a stack trace prints only when the
            // netbeans.debug.exceptions system property is true.
            if(Boolean.getBoolean("netbeans.debug.exceptions")) {
                e.printStackTrace();
            }
        }
    }
    
    
    // the token IDs are declared before the instance, whose constructor registers them
    public static final BaseImageTokenID eolToken = new BaseImageTokenID
        ("EOL", 1, "\n");

    /**
     * Each token ID in this context has its own number, 1 through 4.
     */
    public static final BaseTokenID textToken = new BaseTokenID("text",
                                                                2);
    
    public static final BaseTokenID sqlTextToken = new BaseTokenID("sqltext", 
                                                                   3);
    
    public static final BaseTokenID errorTextToken = new BaseTokenID("errortext", 
                                                                     4);
    
    public static final SqlResultsTokenContext instance = new SqlResultsTokenContext();

    /**
     * Initialised after instance, so the path is taken from the fully constructed context.
     */
    public static final TokenContextPath contextPath = instance.getContextPath();
}
