/*
 * Joins SQL text pieces in a StringBuffer, adding one space at the seam only when neither side
 * already has one.
 */
package app.ui;

public final class SpacedText 
{
    public static StringBuffer appendWord(StringBuffer sql, String second, String first) {
    	boolean append = true;

        // When first equals second no space is added, though second is still appended. With a null
        // first, "SELECT" plus "*" gives "SELECT *".
        if (first!=null) 
        	append = (first.equals(second)==false);        
        	
        if ((append==true)&&(sql.length()>0)) {
			if ((sql.charAt(sql.length()-1)!=' ')&&
				(second.length()>0)&&
				(second.charAt(0)!=' ')) {
				sql.append(' ');
			}
		}
		
		sql.append(second);		
		return sql;
    }
    
    public static StringBuffer appendBuffer(StringBuffer fragment, StringBuffer target) {
    	return SpacedText.appendText(fragment, target.toString());
    }
    
    public static StringBuffer appendText(StringBuffer fragment, String target) {
    	return SpacedText.appendWord(fragment, target, null);
    }
    
    public static StringBuffer prependWord(StringBuffer fragment, String target) {
        if ((fragment.length()>0)&&
			(fragment.charAt(0)!=' ')&&
			(target.length() > 0)&&
			(target.charAt(target.length()-1)!=' ')) {
				// For example, "FROM t" with target "SELECT a" becomes "SELECT a FROM t".
				fragment.insert(0,' ');
		}
		fragment.insert(0,target);
		return fragment;    	
    }
    

}
