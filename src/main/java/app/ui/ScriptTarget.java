package app.ui;

/**
 * Holds the names of a database object and formats them in a properly qualified way.
 */
public final class ScriptTarget extends ObjectNameInfo implements Cloneable {

    public String name;
    public String ownerName;
    public String objectName;
    public String schemaName;
    public String parentName;

    public String qualifier;
    public String alias;
    public String type;
    public String comment;
    public String status;

    public String source;
    public String target;

    public String path;

    /**
     * comment starts empty and status starts as "VALID". source, target and path stay null until
     * set.
     */
    public ScriptTarget(String fullName, String ownerName, String objectName, String schemaName, String parentName, String qualifier, String simpleName, String type) {
        this.comment = "";
        this.status = "VALID";
        this.name = fullName;
        this.ownerName = ownerName;
        this.objectName = objectName;
        this.schemaName = schemaName;
        this.parentName = parentName;
        this.qualifier = qualifier;
        this.alias = simpleName;
        this.type = type;
    }

    /**
     * Returns the object name, optionally qualified and quoted.
     * @param info connection information
     * @param fullyQualified true for a fully qualified name
     * @param openQuote quote character before, or null for plain names
     * @param closeQuote quote character after
     * @param useParent true to prepend the parent name
     * @return formatted object name
     */
    public final String qualifiedName(ServerProfile info, boolean fullyQualified, String openQuote, String closeQuote, boolean useParent) {
        String target = null;
        // A null openQuote selects plain, unquoted output, and closeQuote is then not used.
        if (!fullyQualified) {                          // use unqualified names
            if (openQuote == null) {                    // use plain names
                // Example: parentName EMP and objectName IDX give "EMP.IDX". No owner or schema is
                // added.
                if (useParent) target = parentName + "." + objectName;
                else target = objectName;
            } else {
                // When the connection omits quotes, the parts go through joinName with empty quote
                // strings instead of the quote pair.
                if (info.omitsQuotes()) {
                    if (useParent)
                        target = joinName("", "", parentName) + "." + joinName("", "", objectName);
                    else
                        target = joinName("", "", objectName);
                } else {
                    if (useParent) target = joinName(openQuote, closeQuote, parentName) + "." + joinName(openQuote, closeQuote, objectName);
                    else target = joinName(openQuote, closeQuote, objectName);
                }
            }
        } else {                                        // use fully qualified names
            if (openQuote == null) {
                // plainNames is checked before catalogNames. Both drop the owner and schema
                // prefixes.
                if (info.plainNames) {
                    target = objectName;
                } else if (info.catalogNames) {
                    if (useParent) target = parentName + "." + objectName;
                    else target = objectName;
                } else {
                    // Example: schemaName HR, parentName EMP and objectName IDX give "HR.EMP.IDX".
                    // Without the parent, ownerName HR gives "HR.IDX". The parent case uses
                    // schemaName and the other case uses ownerName.
                    if (useParent) target = schemaName + "." + parentName + ".";
                    else target = ownerName + ".";
                    target += objectName;
                }
            } else {
                if (info.plainNames) {
                    target = joinName(openQuote, closeQuote, objectName);
                } else if (info.catalogNames) {
                    if (!useParent) {
                        target = joinName(openQuote, closeQuote, objectName);
                    } else {
                        target = joinName(openQuote, closeQuote, parentName) + ".";
                        target += joinName(openQuote, closeQuote, objectName);
                    }
                } else {
                    // Only the schema or owner part gets the quote pair here. The parent and
                    // object names use empty quote strings.
                    if (info.omitsQuotes()) {
                         if (useParent) {
                            target = joinName(openQuote, closeQuote, schemaName) + ".";
                            target += joinName("", "", parentName) + ".";
                        } else {
                            target = joinName(openQuote, closeQuote, ownerName) + ".";
                        }
                        target += joinName("", "", objectName);
                    } else {
                        if (useParent) {
                            target = joinName(openQuote, closeQuote, schemaName) + ".";
                            target += joinName(openQuote, closeQuote, parentName) + ".";
                        } else
                            target = joinName(openQuote, closeQuote, ownerName) + ".";
                        target += joinName(openQuote, closeQuote, objectName);
                    }
                }
            }
        }
        return target;
    }

    /**
     * Returns a parent name in an appropriate format.
     * @param info connection information
     * @param showParent true for a qualified parent name, false otherwise
     * @param openQuote quote character before
     * @param closeQuote quote character after
     * @return formatted parent name in an appropriate  format
     */
    public final String partialName(ServerProfile info, boolean showParent, String openQuote, String closeQuote) {
        String name = null;
        // Without showParent, the result is the bare parent name, quoted or not, whatever the
        // connection settings.
        if (!showParent) {
            if (openQuote == null)
                name = parentName;
            else
                name = joinName(openQuote, closeQuote, parentName);
        } else {
            if (openQuote == null) {
                if (info.plainNames) {
                    name = parentName;
                } else if (info.catalogNames) {
                    // Catalog-style names get the schemaName prefix only when qualifiesCatalog()
                    // is true.
                    if (!info.qualifiesCatalog())
                        // return unqualified name only
                        name = parentName;
                    else
                        // this branch supports also adding the catalog
                        name = schemaName + "." + parentName;
                } else {
                    // Example: schemaName HR and parentName EMP give "HR.EMP".
                    name = schemaName + "." + parentName;
                }
            } else {
                if (info.plainNames) {
                    name = joinName(openQuote, closeQuote, parentName);
                } else if (info.catalogNames) {
                    // we have a format like <schema>.<parent>, i.e. "sales"."customer"
                    if (!info.qualifiesCatalog()) {
                        name = joinName(openQuote, closeQuote, parentName);
                    } else {
                        name = joinName(openQuote, closeQuote, schemaName) + "." + joinName(openQuote, closeQuote, parentName);
                    }
                } else {
                    name = joinName(openQuote, closeQuote, schemaName) + "." + joinName(openQuote, closeQuote, parentName);
                }
            }
        }
        return name;
    }
}
