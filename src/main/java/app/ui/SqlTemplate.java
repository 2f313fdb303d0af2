package app.ui;

/**
 * A statement template of SqlTemplates: the statement text, the marker after which the object
 * name goes, and the caret position inside the text.
 */
public class SqlTemplate {
    public String template;
    public String separator;
    public int position;
}
