/*
 * Builds the SQL text that adds constraints to a table or drops them with ALTER TABLE, and picks
 * each clause's shape from the feature flags of a ServerProfile. addStatement and dropStatement
 * write the ALTER TABLE header for a single constraint. They then pass that constraint as a
 * one-element list to addClauses or dropClauses, which can also be called on their own to build
 * clause text for several constraints at once. The clause builders test the profile's flags in
 * fixed if/else chains, so when a profile sets more than one flag, the test reached first decides
 * the form. Every method is static, builds its text in a local buffer and keeps nothing between
 * calls.
 */
package app.ui;

import java.util.ArrayList;

/**
 * The dereferencer strings TD and CD are passed on to buildDefinition, nameForScript, resolve and
 * ObjectNameInfo.joinName when names are written, except in the inline-constraint forms, which
 * pass empty strings for column and constraint names.
 */
public final class ColumnScriptWriter {

    /**
     * Builds an ALTER TABLE statement that adds the given constraint to the table,
     * using the clause syntax of the target database.
     *
     * @param target this is the target Database Server type.
     * @param column this is the constraint to add
     * @param table this is the affected table
     * @param newline this is the local line separator
     * @param TD this is an optional table dereferencer
     * @param CD this is an optional column dereferencer
     * @param fullUrl this is a flag indicating if we should use full tablenames.
     */

    public static String addStatement(ServerProfile target, TableConstraint column, TableMetadata table, String newline, String TD, String CD, boolean fullUrl)
    {
        // Example: take a profile with constraint-state support and no inline, fixed-key or
        // supportsAlterConstraints flag, adding a primary key. The result is ALTER TABLE <table>,
        // the caller's newline, then ADD ( CONSTRAINT <name>, a new line and tab, then PRIMARY KEY
        // (<columns>) ).
        StringBuffer sb = new StringBuffer();
        // A one-element list, so that a single constraint goes through the same builder as a
        // batch.
        ArrayList<TableConstraint> columns = new ArrayList<TableConstraint>();

        sb.append("ALTER TABLE ");

        sb.append(table.buildDefinition(target, fullUrl, TD, CD));

        sb.append(newline);
        columns.add(column);
        // The clause text always gets a newline-and-tab separator rather than the newline
        // argument, and gets true for fullUrl, so a foreign key's referenced table is always asked
        // for its full name. The caller's fullUrl shapes only the altered table in the header.
        sb.append(addClauses(target, columns, table, "\n\t", TD, CD, true));

        return sb.toString();
    }

    /**
     * Returns a string containing ADD clauses for the list of constraints provided.
     * Constraint types: 0 primary key, 1 foreign key, 2 unique, 3 check.
     *
     * @param target the target database
     * @param columns ArrayList of constraints
     * @param table this is the affected table
     * @param newline this is the local line separator
     * @param TD this is an optional table dereferencer
     * @param CD this is an optional column dereferencer
     * @param fullUrl this is a flag indicating if we should use full tablenames when using a foreignKey reference.
     */
    public static String addClauses(ServerProfile target, ArrayList columns, TableMetadata table, String newline, String TD, String CD, boolean fullUrl) {

        // Writes one shared opening, then each constraint's clause, then one closing. Profiles
        // that have none of the four flags tested just below get no shared opening, and the
        // branches chosen for them write ADD CONSTRAINT inside each clause instead, except the
        // compact-clause foreign key.
        StringBuffer sb = new StringBuffer();
        TableConstraint column;
        KeyColumnRef key;
        if (target.usesInlineConstraints()) {
            // Example: with an inline profile and two constraints that are not compact, the text
            // runs ADD CONSTRAINT ( first, <newline>second ). A constraint-state profile gives ADD
            // ( first, <newline>second ) instead.
            sb.append("ADD CONSTRAINT ( ");
        } else if (target.supportsConstraintState() || target.supportsReferentialActions() || target.supportsInlineCheckName()) {
            sb.append("ADD ");
            // Only the constraint-state flag opens a bracket here. The closing test at the end of
            // the method matches it, so the brackets balance.
            if (target.supportsConstraintState()) sb.append("( ");
        }
        for (int j = 0; j < columns.size(); j++) {
            // The list is raw, so each element must be a TableConstraint, or the cast throws
            // ClassCastException.
            column = (TableConstraint) columns.get(j);
            // Separators go only between items, so the first clause follows the opening directly.
            // A compact-clause profile separates clauses by a line alone; others use a comma and a
            // line.
            if (j > 0) {
                if (target.usesCompactClauses()) {
                    sb.append(newline);
                } else {
                    sb.append(", ");
                    sb.append(newline);
                }
            }
            // The type code picks the branch. A code outside 0 to 3 adds nothing but the separator
            // written above.
            if (column.type == 0) {
                // The inline form lists the columns first and the name last, resolves columns with
                // empty dereferencers, and takes the name field as stored rather than through
                // nameForScript.
                if (target.usesInlineConstraints()) {
                    sb.append("PRIMARY KEY (");
                    //build column list
                    for (int k = 0; k < column.columns.size(); k++) {
                        // Each element of a constraint's columns list must be a KeyColumnRef.
                        key = (KeyColumnRef) column.columns.get(k);
                        if (k > 0) {
                            sb.append(", ");
                        }
                        sb.append(key.resolve("", ""));
                    }
                    sb.append(")");
                    sb.append(" CONSTRAINT ");
                    sb.append(column.name);
                } else {
                    // supportsAlterConstraints is a field and is tested before the state and
                    // action flags, so for primary keys it takes precedence over them.
                    if (target.supportsAlterConstraints) {
                        sb.append("ADD CONSTRAINT ");
                        sb.append(column.nameForScript(target, TD, CD));
                        sb.append(newline);
                        sb.append("PRIMARY KEY (");
                        //build column list
                        for (int k = 0; k < column.columns.size(); k++) {
                            key = (KeyColumnRef) column.columns.get(k);
                            if (k > 0) {
                                sb.append(", ");
                            }
                            sb.append(key.resolve(TD, CD));
                        }
                        sb.append(")");

                    } else {
                        // The shared ADD from the opening comes before this clause, so the clause
                        // starts at CONSTRAINT, or directly at PRIMARY KEY when the profile uses a
                        // fixed primary key name.
                        if (target.supportsConstraintState() || target.supportsReferentialActions() || target.supportsInlineCheckName()) {
                            // A primary key of a fixed name (MySQL's PRIMARY) is added without one
                            if (!target.usesFixedPrimaryKeyName())
                                sb.append("CONSTRAINT " + column.nameForScript(target, TD, CD) + newline);
                            sb.append("PRIMARY KEY (");
                            //build column list
                            for (int k = 0; k < column.columns.size(); k++) {
                                key = (KeyColumnRef) column.columns.get(k);
                                if (k > 0) {
                                    sb.append(", ");
                                }
                                sb.append(key.resolve(TD, CD));
                            }
                            sb.append(")");
                            // The state suffix "<deferrable> INITIALLY <initially>" comes out only
                            // when initially is set, as for foreign keys; a new constraint has none.
                            if (target.supportsConstraintState() && column.deferred != null && column.deferred.length() > 0) {
                                // Example: deferrable DEFERRABLE and deferred DEFERRED put
                                // DEFERRABLE INITIALLY DEFERRED on a new line.
                                sb.append(newline);
                                sb.append(column.deferrable + " ");
                                sb.append("INITIALLY " + column.deferred);
                            }
                        } else {
                            // No shared opening was written for these profiles, so the clause
                            // carries its own ADD CONSTRAINT.
                            sb.append("ADD CONSTRAINT ");
                            sb.append(column.nameForScript(target, TD, CD));
                            sb.append(newline);
                            sb.append("PRIMARY KEY (");
                            //build column list
                            for (int k = 0; k < column.columns.size(); k++) {
                                key = (KeyColumnRef) column.columns.get(k);
                                if (k > 0) {
                                    sb.append(", ");
                                }
                                sb.append(key.resolve(TD, CD));
                            }
                            sb.append(")");
                        }
                    }
                }
            } else if (column.type == 2) {

                // As with the primary key, the inline form lists columns before the name and
                // passes empty dereferencers to both resolve and nameForScript.
                if (target.usesInlineConstraints()) {
                    sb.append("UNIQUE (");
                    //build column list
                    for (int k = 0; k < column.columns.size(); k++) {
                        key = (KeyColumnRef) column.columns.get(k);
                        if (k > 0) {
                            sb.append(", ");
                        }
                        sb.append(key.resolve("", ""));
                    }
                    sb.append(")");
                    sb.append(" CONSTRAINT ");
                    sb.append(column.nameForScript(target, "", ""));
                } else {
                    if (target.supportsAlterConstraints) {
                        sb.append("ADD CONSTRAINT ");
                        // The constraint's own name is written only when the profile drops
                        // constraints by name. For the same flags without drop-by-name support,
                        // dropClauses removes a unique key by its column list rather than by a
                        // name.
                        if (target.supportsDropConstraintByName()) {
                            sb.append(column.nameForScript(target, TD, CD));
                        } else {
                            // name taken from the table definition
                            sb.append(table.buildDefinition(target, false, TD, CD));
                        }
                        sb.append(" UNIQUE (");
                        //build column list
                        for (int k = 0; k < column.columns.size(); k++) {
                            key = (KeyColumnRef) column.columns.get(k);
                            if (k > 0) {
                                sb.append(", ");
                            }
                            sb.append(key.resolve(TD, CD));
                        }
                        sb.append(") ");
                    } else {
                        // Without supportsAlterConstraints, profiles with the shared ADD opening
                        // get CONSTRAINT, the name, the column list and an optional deferral
                        // suffix. All other profiles get a complete ADD CONSTRAINT clause.
                        if (target.supportsConstraintState()
                                || target.supportsReferentialActions() || target.supportsInlineCheckName()) {
                            sb.append("CONSTRAINT ");
                            sb.append(column.nameForScript(target, TD, CD));
                            sb.append(newline);
                            sb.append("UNIQUE (");
                            //build column list
                            for (int k = 0; k < column.columns.size(); k++) {
                                key = (KeyColumnRef) column.columns.get(k);
                                if (k > 0) {
                                    sb.append(", ");
                                }
                                sb.append(key.resolve(TD, CD));
                            }
                            sb.append(")");
                            if (target.supportsConstraintState() && column.deferred != null && column.deferred.length() > 0) {
                                sb.append(newline);
                                sb.append(column.deferrable + " ");
                                sb.append("INITIALLY " + column.deferred);
                            }
                        } else {
                            sb.append("ADD CONSTRAINT ");
                            sb.append(column.nameForScript(target, TD, CD));
                            sb.append(newline);
                            sb.append("UNIQUE (");
                            //build column list
                            for (int k = 0; k < column.columns.size(); k++) {
                                key = (KeyColumnRef) column.columns.get(k);
                                if (k > 0) {
                                    sb.append(", ");
                                }
                                sb.append(key.resolve(TD, CD));
                            }
                            sb.append(")");
                        }
                    }
                }
            } else if (column.type == 3) {
                // The check condition comes from the constraint's comment field and is appended
                // without change.
                if (target.usesInlineConstraints()) {
                    sb.append("CHECK ");
                    sb.append(column.comment);
                    sb.append(" CONSTRAINT ");
                    sb.append(column.nameForScript(target, "", ""));
                } else {
                    if (target.supportsInlineCheckName()) {
                        // The comment must not be null here. It is compared upper-cased and
                        // trimmed: a comment of " constraint ck_x check (a > 0)" starts with
                        // CONSTRAINT, so it is written as stored and no name is added.
                        String com = column.comment.toUpperCase().trim();
                        if (com.startsWith("CONSTRAINT")) {
                            sb.append(column.comment);
                        } else {
                            sb.append("CONSTRAINT ");
                            sb.append(column.nameForScript(target, TD, CD));
                            sb.append(" CHECK ");
                            sb.append(column.comment);
                        }
                    } else {
                        // Check constraints never take the supportsAlterConstraints branch.
                        // Without the inline-check flag they follow the state-or-action test, and
                        // only the state flag adds the deferral suffix.
                        if (target.supportsConstraintState()
                                || target.supportsReferentialActions()) {
                            sb.append("CONSTRAINT ");
                            sb.append(column.nameForScript(target, TD, CD));
                            sb.append(newline);
                            sb.append("CHECK ");
                            sb.append(column.comment);
                            if (target.supportsConstraintState() && column.deferred != null && column.deferred.length() > 0) {
                                sb.append(newline);
                                sb.append(column.deferrable + " ");
                                sb.append("INITIALLY " + column.deferred);
                            }
                        } else {
                            sb.append("ADD CONSTRAINT ");
                            sb.append(column.nameForScript(target, TD, CD));
                            sb.append(newline);
                            sb.append("CHECK ");
                            sb.append(column.comment);
                        }
                    }
                }
            } else if (column.type == 1) {
                // A foreign key with no referenced table makes the whole call return an empty
                // string, which discards the clauses already built for earlier constraints in the
                // list.
                if (column.table == null) {
                    return "";
                }
                // The compact form is tested before the inline form, so it wins when a profile
                // sets both.
                if (target.usesCompactClauses()) {
                    // The "ADD " in front comes from the opening above.
                    sb.append("CONSTRAINT ");
                    sb.append(column.nameForScript(target, TD, CD));
                    sb.append(newline);
                    sb.append("FOREIGN KEY(");
                    // The indexes list supplies the referencing columns and the constraints list
                    // the referenced ones. Both hold plain strings that ObjectNameInfo.joinName
                    // qualifies with the dereferencers.
                    for (int k = 0; k < column.indexes.size(); k++) {
                        if (k > 0) sb.append(", ");
                        sb.append(ObjectNameInfo.joinName(TD, CD, (String) column.indexes.get(k)));
                    }
                    sb.append(")");
                    sb.append(newline);
                    sb.append("REFERENCES " + column.table.buildDefinition(target, fullUrl, TD, CD) + "(");
                    for (int k = 0; k < column.constraints.size(); k++) {
                        if (k > 0) sb.append(", ");
                        sb.append(ObjectNameInfo.joinName(TD, CD, (String) column.constraints.get(k)));
                    }
                    sb.append(")");
                    // Delete codes here are 0 NO ACTION, 1 CASCADE, 2 RESTRICT and 3 SET NULL, and
                    // -1 leaves the clause out. Example: deleteRule 1 with updateRule -1 adds only
                    // a new line holding ON DELETE CASCADE.
                    if (column.deleteRule != -1) {
                        sb.append(newline);
                        sb.append("ON DELETE ");
                        if (column.deleteRule == 0)
                            sb.append("NO ACTION ");
                        else if (column.deleteRule == 2)
                            sb.append("RESTRICT ");
                        else if (column.deleteRule == 1)
                            sb.append("CASCADE ");
                        else if (column.deleteRule == 3)
                            sb.append("SET NULL ");
                    }
                    // Update rules map as the delete rules do. -1 leaves the clause out.
                    if (column.updateRule != -1) {
                        sb.append(newline);
                        sb.append("ON UPDATE ");
                        if (column.updateRule == 0)
                            sb.append("NO ACTION ");
                        else if (column.updateRule == 2)
                            sb.append("RESTRICT ");
                        else if (column.updateRule == 1)
                            sb.append("CASCADE ");
                        else if (column.updateRule == 3)
                            sb.append("SET NULL ");
                    }
                } else {
                    // Column names are joined with empty dereferencers, yet the referenced table
                    // still goes through buildDefinition with TD and CD. The name again comes
                    // last.
                    if (target.usesInlineConstraints()) {
                        sb.append("FOREIGN KEY(");
                        for (int k = 0; k < column.indexes.size(); k++) {
                            if (k > 0) sb.append(", ");
                            sb.append(ObjectNameInfo.joinName("", "", (String) column.indexes.get(k)));
                        }
                        sb.append(")");
                        sb.append(newline);
                        sb.append("REFERENCES " + column.table.buildDefinition(target, fullUrl, TD, CD) + "(");
                        for (int k = 0; k < column.constraints.size(); k++) {
                            if (k > 0) sb.append(", ");
                            sb.append(ObjectNameInfo.joinName("", "", (String) column.constraints.get(k)));
                        }
                        sb.append(")");
                        sb.append(" CONSTRAINT ");
                        sb.append(column.nameForScript(target, "", ""));
                    } else {
                        if (target.supportsConstraintState()
                                || target.supportsReferentialActions() || target.supportsInlineCheckName()) {
                            // After the shared ADD opening the clause starts at CONSTRAINT. What
                            // follows the REFERENCES list depends on whether the profile supports
                            // constraint state, unrestricted referential actions or neither.
                            sb.append("CONSTRAINT ");
                            sb.append(column.nameForScript(target, TD, CD));
                            sb.append(newline);
                            sb.append("FOREIGN KEY(");
                            for (int k = 0; k < column.indexes.size(); k++) {
                                if (k > 0) sb.append(", ");
                                sb.append(ObjectNameInfo.joinName(TD, CD, (String) column.indexes.get(k)));
                            }
                            sb.append(")");
                            sb.append(newline);
                            sb.append("REFERENCES " + column.table.buildDefinition(target, fullUrl, TD, CD) + "(");
                            for (int k = 0; k < column.constraints.size(); k++) {
                                if (k > 0) sb.append(", ");
                                sb.append(ObjectNameInfo.joinName(TD, CD, (String) column.constraints.get(k)));
                            }
                            sb.append(")");
                            //use Delete text
                            if (target.supportsConstraintState()) {
                                // State-supporting profiles describe the delete rule by its text
                                // rather than by a code. A new line always follows the reference
                                // list, and each later part is added only when its field holds a
                                // value.
                                sb.append(newline);
                                if (column.deleteRuleName != null && column.deleteRuleName.length() > 0) {
                                    if (column.deleteRuleName.equals("NO ACTION")) {
                                        // NO ACTION is the default behaviour and takes no clause
                                    } else {
                                        sb.append("ON DELETE " + column.deleteRuleName + " ");
                                    }
                                }
                                // Example: deleteRuleName CASCADE, deferrable DEFERRABLE, deferred
                                // DEFERRED, status DISABLED, validated NOT VALIDATED and an empty
                                // rely give ON DELETE CASCADE DEFERRABLE INITIALLY DEFERRED
                                // DISABLE NOVALIDATE.
                                if (column.deferred != null && column.deferred.length() > 0) {
                                    sb.append(column.deferrable + " ");
                                }
                                if (column.deferred != null && column.deferred.length() > 0) {
                                    sb.append("INITIALLY " + column.deferred);
                                }
                                // Any non-empty status other than ENABLED writes DISABLE, and any
                                // non-empty validated value other than VALIDATED writes
                                // NOVALIDATE.
                                if (column.status != null && column.status.length() != 0 && !column.status.equals("ENABLED")) {
                                    sb.append(" DISABLE");
                                }
                                if (column.validated != null && column.validated.length() != 0) {
                                    if (column.validated.equals("VALIDATED"))
                                        sb.append(" VALIDATE");
                                    else
                                        sb.append(" NOVALIDATE");
                                }
                                if (column.rely != null && column.rely.length() != 0 && column.rely.equals("RELY")) {
                                    sb.append(" RELY");
                                }
                            } else if (target.supportsReferentialActions() && !target.restrictsReferentialActions()) {
                                // Codes: 0 NO ACTION, 1 CASCADE, 2 RESTRICT, 3 SET NULL, 4 SET DEFAULT
                                if (column.deleteRule != -1) {
                                    // Reached only when the profile supports referential actions
                                    // and does not restrict them; a restricting profile gets no
                                    // rule text here at all. Example: deleteRule 4 and updateRule
                                    // 1 give ON DELETE SET DEFAULT and ON UPDATE CASCADE on
                                    // separate lines.
                                    sb.append(newline);
                                    sb.append("ON DELETE ");
                                    if (column.deleteRule == 0)
                                        sb.append("NO ACTION ");
                                    else if (column.deleteRule == 1)
                                        sb.append("CASCADE ");
                                    else if (column.deleteRule == 2)
                                        sb.append("RESTRICT ");
                                    else if (column.deleteRule == 3)
                                        sb.append("SET NULL ");
                                    else if (column.deleteRule == 4)
                                        sb.append("SET DEFAULT ");
                                }
                                if (column.updateRule != -1) {
                                    sb.append(newline);
                                    sb.append("ON UPDATE ");
                                    if (column.updateRule == 0)
                                        sb.append("NO ACTION ");
                                    else if (column.updateRule == 1)
                                        sb.append("CASCADE ");
                                    else if (column.updateRule == 2)
                                        sb.append("RESTRICT ");
                                    else if (column.updateRule == 3)
                                        sb.append("SET NULL ");
                                    else if (column.updateRule == 4)
                                        sb.append("SET DEFAULT ");
                                }
                            }
                        } else {
                            // These profiles have no shared opening, so the clause carries its own
                            // ADD CONSTRAINT. Rule text follows only when supportsAlterConstraints
                            // is set.
                            sb.append("ADD CONSTRAINT ");
                            sb.append(column.nameForScript(target, TD, CD));
                            sb.append(newline);
                            sb.append("FOREIGN KEY(");
                            for (int k = 0; k < column.indexes.size(); k++) {
                                if (k > 0) sb.append(", ");
                                sb.append(ObjectNameInfo.joinName(TD, CD, (String) column.indexes.get(k)));
                            }
                            sb.append(")");
                            sb.append(newline);
                            sb.append("REFERENCES " + column.table.buildDefinition(target, fullUrl, TD, CD) + "(");
                            for (int k = 0; k < column.constraints.size(); k++) {
                                if (k > 0) sb.append(", ");
                                sb.append(ObjectNameInfo.joinName(TD, CD, (String) column.constraints.get(k)));
                            }
                            sb.append(")");
                            if (target.supportsAlterConstraints) {
                                // In this form, codes 1 to 4 map to CASCADE, RESTRICT, SET NULL
                                // and SET DEFAULT.
                                if (column.deleteRule != -1) {
                                    sb.append(newline);
                                    sb.append("ON DELETE ");
                                    if (column.deleteRule == 4)
                                        sb.append("SET DEFAULT ");
                                    else if (column.deleteRule == 2)
                                        sb.append("RESTRICT ");
                                    else if (column.deleteRule == 1)
                                        sb.append("CASCADE ");
                                    else if (column.deleteRule == 3)
                                        sb.append("SET NULL ");
                                }
                                if (column.updateRule != -1) {
                                    sb.append(newline);
                                    sb.append("ON UPDATE ");
                                    if (column.updateRule == 4)
                                        sb.append("SET DEFAULT ");
                                    else if (column.updateRule == 2)
                                        sb.append("RESTRICT ");
                                    else if (column.updateRule == 1)
                                        sb.append("CASCADE ");
                                    else if (column.updateRule == 3)
                                        sb.append("SET NULL ");
                                }
                            }
                        }
                    }
                }
            }
       }
        // The inline test comes first, as in the opening, so a profile with both flags gets a
        // single bracket at each end. An empty list still yields the opening and closing, for
        // example ADD CONSTRAINT (  ) on an inline profile.
        if (target.usesInlineConstraints()) {
            sb.append(" )");
        } else if (target.supportsConstraintState()) {
            sb.append(" )");
        }
        return sb.toString();
    }

    /**
     * Builds an ALTER TABLE statement that drops the given constraint from the table,
     * using the clause syntax of the target database.
     *
     * @param target represents the target database engine
     * @param column this is the constraint to drop
     * @param table this is the affected table
     * @param newline this is the local line separator
     * @param TD this is an optional table dereferencer
     * @param CD this is an optional column dereferencer
     * @param fullUrl this is a flag indicating if we should use full tablenames.
     */

    public static String dropStatement(ServerProfile target, TableConstraint column, TableMetadata table, String newline, String TD, String CD, boolean fullUrl)
    {
        // Works like addStatement: the header uses fullUrl and the caller's newline, while
        // dropClauses gets a fixed newline-and-tab separator and no table.
        StringBuffer sb = new StringBuffer();
        ArrayList<TableConstraint> columns = new ArrayList<TableConstraint>();

        sb.append("ALTER TABLE ");

        sb.append(table.buildDefinition(target, fullUrl, TD, CD));

        sb.append(newline);
        columns.add(column);
        sb.append(dropClauses(target, columns, "\n\t", TD, CD));

        return sb.toString();
    }

    /**
     * Returns a string containing a set of DROP clauses for the constraints provided.
     */
    public static String dropClauses(ServerProfile target, ArrayList columns, String newline, String TD, String CD) {

        // Tests supportsAlterConstraints first, then compact or constraint-state profiles, then
        // inline, then action or check-name profiles, then the rest. The first match picks the
        // form for every constraint in the list, and the newline argument is used only by the
        // compact-or-state and inline forms.
        StringBuffer sb = new StringBuffer();
        TableConstraint column;
        KeyColumnRef key;
        if (target.supportsAlterConstraints) {
            for (int j = 0; j < columns.size(); j++) {
                column = (TableConstraint) columns.get(j);
                // Items are separated by a bare comma with no space or line break. A type outside
                // 0 to 3 without drop-by-name support leaves only that comma.
                if (j > 0) sb.append(",");
                if (target.supportsDropConstraintByName()) {
                    sb.append("DROP CONSTRAINT ");
                    sb.append(column.nameForScript(target, TD, CD));
                } else {
                    if (column.type == 0) {
                        sb.append("DROP PRIMARY KEY");
                    } else if (column.type == 2) {
                        // This form names no unique constraint, so its column list identifies it,
                        // and the text ends with a space after the parenthesis.
                        sb.append("DROP UNIQUE (");
                        //build column list
                        for (int k = 0; k < column.columns.size(); k++) {
                            key = (KeyColumnRef) column.columns.get(k);
                            if (k > 0) sb.append(", ");
                            sb.append(key.resolve(TD, CD));
                        }
                        sb.append(") ");
                    } else if (column.type == 1) {
                        sb.append("DROP FOREIGN KEY ");
                        sb.append(column.nameForScript(target, TD, CD));
                    } else if (column.type == 3) {
                        sb.append("DROP CHECK ");
                        sb.append(column.nameForScript(target, TD, CD));
                    }
                }
            }
        } else if (target.usesCompactClauses() || target.supportsConstraintState()) {
            // Each DROP goes on its own line, with no comma between items.
            for (int j = 0; j < columns.size(); j++) {
                column = (TableConstraint) columns.get(j);
                if (j > 0) sb.append(newline);
                // and dropped as the primary key
                if (column.type == 0 && target.usesFixedPrimaryKeyName()) {
                    // The continue skips the DROP CONSTRAINT text for this item only; the next
                    // item still gets its line separator first.
                    sb.append("DROP PRIMARY KEY");
                    continue;
                }
                sb.append("DROP CONSTRAINT ");
                sb.append(column.nameForScript(target, TD, CD));
            }
        } else {
            if (target.usesInlineConstraints()) {
                // Example: two names give DROP CONSTRAINT ( a, <newline>b ) with a trailing space,
                // and an empty list still gives DROP CONSTRAINT (  ).
                sb.append("DROP CONSTRAINT ( ");
                for (int j = 0; j < columns.size(); j++) {
                    column = (TableConstraint) columns.get(j);
                    if (j > 0) {
                        sb.append(", ");
                        sb.append(newline);
                    }
                    sb.append(column.nameForScript(target, TD, CD));
                }
                sb.append(" ) ");
            } else if (target.supportsReferentialActions() || target.supportsInlineCheckName()) {
                // One DROP keyword, then CONSTRAINT before each name, as in DROP CONSTRAINT a,
                // CONSTRAINT b.
                sb.append("DROP ");
                for (int j = 0; j < columns.size(); j++) {
                    column = (TableConstraint) columns.get(j);
                    if (j > 0) sb.append(", ");
                    sb.append("CONSTRAINT ");
                    sb.append(column.nameForScript(target, TD, CD));
                }
            } else {
                // dropCascades is a field. When it is set, each name is followed by CASCADE or
                // RESTRICT according to supportsCascadeOnDrop, giving for instance DROP CONSTRAINT
                // a CASCADE , b CASCADE with a space before each comma.
                if (target.dropCascades) {
                    sb.append("DROP CONSTRAINT ");
                    for (int j = 0; j < columns.size(); j++) {
                        column = (TableConstraint) columns.get(j);
                        if (j > 0) sb.append(", ");
                        sb.append(column.nameForScript(target, TD, CD));
                        if (target.supportsCascadeOnDrop())
                            sb.append(" CASCADE ");
                        else
                            sb.append(" RESTRICT ");
                    }
                } else {
                    sb.append("DROP CONSTRAINT ");
                    for (int j = 0; j < columns.size(); j++) {
                        column = (TableConstraint) columns.get(j);
                        if (j > 0) sb.append(", ");
                        sb.append(column.nameForScript(target, TD, CD));
                    }
                }
            }
        }
        // On an empty list the first two branches return an empty string, while the others still
        // return their DROP keyword.
        return sb.toString();
    }
}
