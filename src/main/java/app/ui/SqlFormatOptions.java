package app.ui;

/**
 * The SQL beautifier options as stored in the settings (see BeautifyOptionsDialog.loadSettings),
 * plus the keyword case the parser hands to each formatted node.
 */
public class SqlFormatOptions {

	/** Line breaks before and after a comma. */
	public boolean beforeComma;
	public boolean afterComma;
	/** Line breaks before and after AND / OR. */
	public boolean beforeLogical;
	public boolean afterLogical;
	/** Line break after a clause keyword. */
	public boolean afterKeyword;
	public boolean forCase;
	public boolean forBracket;
	public boolean wrapLine;
	public int lineLength;
	/** Upper case for the whole statement, or for keywords only. */
	public boolean fullSQL;
	public boolean keyword;
	public boolean useTab;
	public int spaces;
	public boolean alignOperator;
	public boolean alignJoin;
	public boolean alignCase;
	/** Whether formatted nodes write their text in upper case. */
	public boolean upperCase;
}
