package com.torsalor.datastudio.options.beans;

/**
 * This is a JavaBean for managing SQL Formatter settings.
 */
public class FormatterBean {

    /**
     * Fields without an initializer start as false or 0, so every break, uppercase and alignment
     * option is off until a setter turns it on.
     */
    private boolean showOptionsDialog;
    
    /**
     * The before-comma and after-comma flags are independent, and nothing here stops both from
     * being true at once.
     */
    private boolean breakBeforeComma;
    
    private boolean breakAfterComma;

    /**
     * The logical-operator pair works the same way: both flags may be set together.
     */
    private boolean breakBeforeLogical;

    private boolean breakAfterLogical;
    
    private boolean breakAfterKeywords;

    private boolean breakForCaseKeywords;
    
    private boolean breakForBrackets;

    /**
     * upperCaseKeywords and upperCaseAll are stored separately; setting one never changes the
     * other.
     */
    private boolean upperCaseKeywords;
    
    private boolean upperCaseAll;
    
    private boolean useTabIdent;
    
    /**
     * Indent width and tab display width both start at 4 columns. Their setters store any int,
     * including 0 or a negative value.
     */
    private int indentSpaces = 4;
    
    private int displayTabSize = 4;
    
    private boolean alignmentOnOperator;
    
    private boolean alignmentOnJoin;
    
    private boolean alignmentOnCase;
    
    /**
     * Starts at 0 and is not tied to wrapLine, so wrapLine true with lineLength 0 is stored as is.
     */
    private int lineLength;
    
    private boolean wrapLine;

    /**
     * Returns the display Options Dialog boolean
     */
    public boolean isShowOptionsDialog() {
        // The property name ShowOptionsDialog comes from this is/set accessor pair. The BeanInfo
        // and resource bundle look it up by that spelling, so renaming these methods renames the
        // property.
        return showOptionsDialog;
    }
    
    /**
     * Sets the display Options Dialog boolean
     */
    public void setShowOptionsDialog(boolean showOptionsDialog) {
        this.showOptionsDialog = showOptionsDialog;
    }

    /**
     * Returns the breakAfterLogical boolean
     */
    public boolean isBreakAfterLogical() {
        return breakAfterLogical;
    }
    
    /**
     * Sets the breakAfterLogical boolean
     */
    public void setBreakAfterLogical(boolean breakAfterLogical) {
        this.breakAfterLogical = breakAfterLogical;
    }

    /**
     * Returns the breakAfterKeywords boolean
     */
    public boolean isBreakAfterKeywords() {
        return breakAfterKeywords;
    }
    
    /**
     * Sets the breakAfterKeywords boolean
     */
    public void setBreakAfterKeywords(boolean breakAfterKeywords){
        this.breakAfterKeywords = breakAfterKeywords;
    }

    /**
     * Returns the breakBeforeComma boolean
     */
    public boolean isBreakBeforeComma() {
        return breakBeforeComma;
    }
    
    /**
     * Sets the breakBeforeComma boolean
     */
    public void setBreakBeforeComma(boolean breakBeforeComma) {
        this.breakBeforeComma = breakBeforeComma;
    }

    /**
     * Returns the breakAfterComma boolean
     */
    public boolean isBreakAfterComma() {
        return breakAfterComma;
    }
    
    /**
     * Sets the breakAfterComma boolean
     */
    public void setBreakAfterComma(boolean breakAfterComma) {
        this.breakAfterComma = breakAfterComma;
    }

    /**
     * Returns the breakBeforeLogical boolean
     */
    public boolean isBreakBeforeLogical() {
        return breakBeforeLogical;
    }
    
    /**
     * Sets the breakBeforeLogical boolean
     */
    public void setBreakBeforeLogical(boolean breakBeforeLogical) {
        this.breakBeforeLogical = breakBeforeLogical;
    }

    /**
     * Returns the breakForBrackets boolean
     */
    public boolean isBreakForBrackets() {
        return breakForBrackets;
    }
    
    /**
     * Sets the breakForBrackets boolean
     */
    public void setBreakForBrackets(boolean breakForBrackets) {
        this.breakForBrackets = breakForBrackets;
    }

    /**
     * Returns the breakForCaseKeywords boolean
     */
    public boolean isBreakForCaseKeywords() {
        return breakForCaseKeywords;
    }
    
    /**
     * Sets the breakForCaseKeywords boolean
     */
    public void setBreakForCaseKeywords(boolean breakForCaseKeywords) {
        this.breakForCaseKeywords = breakForCaseKeywords;
    }

    /**
     * Returns the upperCaseAll boolean
     */
    public boolean isUpperCaseAll() {
        return upperCaseAll;
    }
    
    /**
     * Sets the upperCaseAll boolean
     */
    public void setUpperCaseAll(boolean upperCaseAll) {
        this.upperCaseAll = upperCaseAll;
    }
    
    /**
     * Returns the upperCaseKeywords boolean
     */
    public boolean isUpperCaseKeywords() {
        return upperCaseKeywords;
    }
    
    /**
     * Sets the upperCaseKeywords boolean
     */
    public void setUpperCaseKeywords(boolean upperCaseKeywords) {
        this.upperCaseKeywords = upperCaseKeywords;
    }
    
    /**
     * Returns the indentSpaces int
     */
    public int getIndentSpaces() {
        // Int properties use the get prefix; the boolean ones above use is. Either way the
        // property is named after the text that follows the prefix.
        return indentSpaces;
    }
    
    /**
     * Sets the indentSpaces int
     */
    public void setIndentSpaces(int indentSpaces) {
        this.indentSpaces = indentSpaces;
    }
    
    /**
     * Returns the useTabIdent boolean
     */
    public boolean isUseTabIdent(){
        return useTabIdent;
    }
    
    /**
     * Sets the useTabIdent boolean
     */
    public void setUseTabIdent(boolean useTabIdent) {
        this.useTabIdent = useTabIdent;
    }

    /**
     * Returns the displayTabSize int
     */
    public int getDisplayTabSize() {
        return displayTabSize;
    }
    
    /**
     * Sets the displayTabSize int
     */
    public void setDisplayTabSize(int displayTabSize) {
        this.displayTabSize = displayTabSize;
    }

    /**
     * Returns the alignmentOnOperator boolean
     */
    public boolean isAlignmentOnOperator() {
        return alignmentOnOperator;
    }
    
    /**
     * Sets the alignmentOnOperator boolean
     */
    public void setAlignmentOnOperator(boolean alignmentOnOperator) {
        this.alignmentOnOperator = alignmentOnOperator;
    }
    
    /**
     * Returns the alignmentOnJoin boolean
     */
    public boolean isAlignmentOnJoin() {
        return alignmentOnJoin;
    }
    
    /**
     * Sets the alignmentOnJoin boolean
     */
    public void setAlignmentOnJoin(boolean alignmentOnJoin) {
        this.alignmentOnJoin = alignmentOnJoin;
    }
    
    /**
     * Returns the alignmentOnCase boolean
     */
    public boolean isAlignmentOnCase() {
        return alignmentOnCase;
    }
    
    /**
     * Sets the alignmentOnCase boolean
     */
    public void setAlignmentOnCase(boolean alignmentOnCase) {
        this.alignmentOnCase = alignmentOnCase;
    }
    
    /**
     * Returns the wrapLine boolean
     */
    public boolean isWrapLine() {
        return wrapLine;
    }
    
    /**
     * Sets the wrapLine boolean
     */
    public void setWrapLine(boolean wrapLine) {
        this.wrapLine = wrapLine;
    }
    
    /**
     * Returns the LineLength int
     */
    public int getLineLength() {
        return lineLength;
    }
    
    /**
     * Sets the LineLength int
     */
    public void setLineLength(int lineLength) {
        this.lineLength = lineLength;
    }
}
