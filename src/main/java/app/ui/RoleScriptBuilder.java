/*
 * Builds role-membership SQL text for the dialect a ServerProfile reports, taking the first
 * matching check in a fixed order: isSqlServer, isStandardSql, isSybase, usesGroups, then
 * non-legacy with hasGroupSyntax. grantRoleScript and revokeRoleScript each produce one statement.
 * changeRoleMembershipScript calls those two to turn a change between position values into a
 * grant, a revoke, or a revoke and a grant joined by the separator. A profile that is unsupported
 * or matches no check yields an empty string.
 */
package app.ui;

public final class RoleScriptBuilder {
    /**
     * schemaName serves as the role and objectName as the member, so the standard form reads GRANT
     * role TO member.
     */
    public static String grantRoleScript(ServerProfile connInfo, RoleMembership refInfo, String leftQuote, String rightQuote) {
        StringBuffer script = new StringBuffer();
        if (!connInfo.isUnsupported()) {
            if (connInfo.isSqlServer()) {
                // The member comes first and the role second in the procedure arguments, and the
                // names sit in single quotes rather than in the given quote strings.
                script.append("EXEC sp_addsrvrolemember '" + refInfo.objectName + "', '" + refInfo.schemaName + "'");
            }  else if (connInfo.isStandardSql()) {
                // Example with quotes [ and ]: schemaName r, objectName u and position 2 give
                // GRANT [r] TO [u] WITH ADMIN OPTION; any other position leaves the option out.
                script.append("GRANT " + wrapIdentifier(leftQuote, rightQuote, refInfo.schemaName));
                script.append(" TO " + wrapIdentifier(leftQuote, rightQuote, refInfo.objectName));
                // Position 2 is the only value that adds the admin option, and only in this
                // branch.
                if (refInfo.position == 2) {
                    script.append(" WITH ADMIN OPTION");
                }
                
            }  else if (connInfo.isSybase()) {
                script.append("sp_role 'grant', N'" + refInfo.schemaName + "', N'" + refInfo.objectName + "'");
            }  else if (connInfo.usesGroups) {
                // The quote strings are not used in this form; both names are inserted exactly as
                // they are.
                script.append("GRANT MEMBERSHIP IN GROUP " + refInfo.schemaName + " TO " + refInfo.objectName);
            }  else if (!connInfo.isLegacy() && connInfo.hasGroupSyntax) {
                // Produces the same quoted text wrapIdentifier would, by appending the quote
                // strings around each name directly.
                script.append("ALTER GROUP ");
                script.append(leftQuote);
                script.append(refInfo.schemaName);
                script.append(rightQuote);
                script.append(" ADD USER ");
                script.append(leftQuote);
                script.append(refInfo.objectName);
                script.append(rightQuote);
            }
                
        }
        // Empty when the profile is unsupported or no dialect check matched.
        return script.toString();
    }
    
    /**
     * Mirrors grantRoleScript branch for branch, with the same dialect order and name roles; no
     * branch reads position, so a revoke never mentions the admin option.
     */
    public static String revokeRoleScript(ServerProfile connInfo, RoleMembership refInfo, String leftQuote, String rightQuote) {
        StringBuffer script = new StringBuffer();
        if (!connInfo.isUnsupported()) {
            if (connInfo.isSqlServer()) {
                script.append("EXEC sp_dropsrvrolemember '" + refInfo.objectName + "', '" + refInfo.schemaName + "'");
            }  else if (connInfo.isStandardSql()) {
                script.append("REVOKE " + wrapIdentifier(leftQuote, rightQuote, refInfo.schemaName));
                script.append(" FROM " + wrapIdentifier(leftQuote, rightQuote, refInfo.objectName));
            }  else if (connInfo.isSybase()) {
                script.append("sp_role 'revoke', N'" + refInfo.schemaName + "', N'" + refInfo.objectName + "'");
            }  else if (connInfo.usesGroups) {
                script.append("REVOKE MEMBERSHIP IN GROUP " + refInfo.schemaName + " FROM " + refInfo.objectName);
            }  else if (!connInfo.isLegacy() && connInfo.hasGroupSyntax) {
                script.append("ALTER GROUP ");
                script.append(leftQuote);
                script.append(refInfo.schemaName);
                script.append(rightQuote);
                script.append(" DROP USER ");
                script.append(leftQuote);
                script.append(refInfo.objectName);
                script.append(rightQuote);
            }
                
        }
        return script.toString();
    }

    /**
     * Only position is read from oldRef; all names come from newRef. Every dialect branch holds
     * the same table: going from 0 to 1 or 2 grants, from 1 or 2 to 0 revokes, and between 1 and 2
     * revokes and then grants. An unchanged position or any other value appends nothing.
     */
    public static String changeRoleMembershipScript(ServerProfile connInfo, RoleMembership oldRef, RoleMembership newRef, int position, String separator, String leftQuote, String rightQuote, boolean admin) {
        StringBuffer script = new StringBuffer();
        if (!connInfo.isUnsupported()) {
            if (connInfo.isSqlServer()) {
                if (oldRef.position == 0) {
                    if (newRef.position == 1) {
                        script.append(grantRoleScript(connInfo, newRef, leftQuote, rightQuote));
                    }  else if (newRef.position == 2) {
                        script.append(grantRoleScript(connInfo, newRef, leftQuote, rightQuote));
                    }
                    
                }  else if (oldRef.position == 1) {
                    if (newRef.position == 0) {
                        script.append(revokeRoleScript(connInfo, newRef, leftQuote, rightQuote));
                    }  else if (newRef.position == 2) {
                        // In this branch grantRoleScript ignores position, so moving between 1 and
                        // 2 removes the membership and adds it back with the identical call.
                        script.append(revokeRoleScript(connInfo, newRef, leftQuote, rightQuote));
                        script.append("\n" + separator + "\n");
                        script.append(grantRoleScript(connInfo, newRef, leftQuote, rightQuote));
                    }
                    
                }  else if (oldRef.position == 2) {
                    if (newRef.position == 0) {
                        script.append(revokeRoleScript(connInfo, newRef, leftQuote, rightQuote));
                    }  else if (newRef.position == 1) {
                        script.append(revokeRoleScript(connInfo, newRef, leftQuote, rightQuote));
                        script.append("\n" + separator + "\n");
                        script.append(grantRoleScript(connInfo, newRef, leftQuote, rightQuote));
                    }
                    
                }
                    
            }  else if (connInfo.isStandardSql()) {
                if (oldRef.position == 0) {
                    if (newRef.position == 1) {
                        script.append(grantRoleScript(connInfo, newRef, leftQuote, rightQuote));
                    }  else if (newRef.position == 2) {
                        script.append(grantRoleScript(connInfo, newRef, leftQuote, rightQuote));
                    }
                    
                }  else if (oldRef.position == 1) {
                    if (newRef.position == 0) {
                        script.append(revokeRoleScript(connInfo, newRef, leftQuote, rightQuote));
                    }  else if (newRef.position == 2) {
                        // Example with quotes [ and ], separator GO and newRef r/u at position 2
                        // coming from 1: REVOKE [r] FROM [u], a line holding GO, then GRANT [r] TO
                        // [u] WITH ADMIN OPTION.
                        script.append(revokeRoleScript(connInfo, newRef, leftQuote, rightQuote));
                        script.append("\n" + separator + "\n");
                        script.append(grantRoleScript(connInfo, newRef, leftQuote, rightQuote));
                    }
                    
                }  else if (oldRef.position == 2) {
                    if (newRef.position == 0) {
                        script.append(revokeRoleScript(connInfo, newRef, leftQuote, rightQuote));
                    }  else if (newRef.position == 1) {
                        // Going from 2 down to 1, the new grant carries no admin option, since
                        // grantRoleScript adds it only at position 2.
                        script.append(revokeRoleScript(connInfo, newRef, leftQuote, rightQuote));
                        script.append("\n" + separator + "\n");
                        script.append(grantRoleScript(connInfo, newRef, leftQuote, rightQuote));
                    }
                    
                }
                    
            }  else if (connInfo.isSybase()) {
                if (oldRef.position == 0) {
                    if (newRef.position == 1) {
                        script.append(grantRoleScript(connInfo, newRef, leftQuote, rightQuote));
                    }  else if (newRef.position == 2) {
                        script.append(grantRoleScript(connInfo, newRef, leftQuote, rightQuote));
                    }
                    
                }  else if (oldRef.position == 1) {
                    if (newRef.position == 0) {
                        script.append(revokeRoleScript(connInfo, newRef, leftQuote, rightQuote));
                    }  else if (newRef.position == 2) {
                        script.append(revokeRoleScript(connInfo, newRef, leftQuote, rightQuote));
                        script.append("\n" + separator + "\n");
                        script.append(grantRoleScript(connInfo, newRef, leftQuote, rightQuote));
                    }
                    
                }  else if (oldRef.position == 2) {
                    if (newRef.position == 0) {
                        script.append(revokeRoleScript(connInfo, newRef, leftQuote, rightQuote));
                    }  else if (newRef.position == 1) {
                        script.append(revokeRoleScript(connInfo, newRef, leftQuote, rightQuote));
                        script.append("\n" + separator + "\n");
                        script.append(grantRoleScript(connInfo, newRef, leftQuote, rightQuote));
                    }
                    
                }
                    
            }  else if (connInfo.usesGroups) {
                if (oldRef.position == 0) {
                    if (newRef.position == 1) {
                        script.append(grantRoleScript(connInfo, newRef, leftQuote, rightQuote));
                    }  else if (newRef.position == 2) {
                        script.append(grantRoleScript(connInfo, newRef, leftQuote, rightQuote));
                    }
                    
                }  else if (oldRef.position == 1) {
                    if (newRef.position == 0) {
                        script.append(revokeRoleScript(connInfo, newRef, leftQuote, rightQuote));
                    }  else if (newRef.position == 2) {
                        script.append(revokeRoleScript(connInfo, newRef, leftQuote, rightQuote));
                        script.append("\n" + separator + "\n");
                        script.append(grantRoleScript(connInfo, newRef, leftQuote, rightQuote));
                    }
                    
                }  else if (oldRef.position == 2) {
                    if (newRef.position == 0) {
                        script.append(revokeRoleScript(connInfo, newRef, leftQuote, rightQuote));
                    }  else if (newRef.position == 1) {
                        script.append(revokeRoleScript(connInfo, newRef, leftQuote, rightQuote));
                        script.append("\n" + separator + "\n");
                        script.append(grantRoleScript(connInfo, newRef, leftQuote, rightQuote));
                    }
                    
                }
                    
            }  else if (!connInfo.isLegacy() && connInfo.hasGroupSyntax) {
                if (oldRef.position == 0) {
                    if (newRef.position == 1) {
                        script.append(grantRoleScript(connInfo, newRef, leftQuote, rightQuote));
                    }  else if (newRef.position == 2) {
                        script.append(grantRoleScript(connInfo, newRef, leftQuote, rightQuote));
                    }
                    
                }  else if (oldRef.position == 1) {
                    if (newRef.position == 0) {
                        script.append(revokeRoleScript(connInfo, newRef, leftQuote, rightQuote));
                    }  else if (newRef.position == 2) {
                        script.append(revokeRoleScript(connInfo, newRef, leftQuote, rightQuote));
                        script.append("\n" + separator + "\n");
                        script.append(grantRoleScript(connInfo, newRef, leftQuote, rightQuote));
                    }
                    
                }  else if (oldRef.position == 2) {
                    if (newRef.position == 0) {
                        script.append(revokeRoleScript(connInfo, newRef, leftQuote, rightQuote));
                    }  else if (newRef.position == 1) {
                        script.append(revokeRoleScript(connInfo, newRef, leftQuote, rightQuote));
                        script.append("\n" + separator + "\n");
                        script.append(grantRoleScript(connInfo, newRef, leftQuote, rightQuote));
                    }
                    
                }
                    
            }
                
        }
        return script.toString();
    }

    /**
     * Joins the quotes and the name unchanged, so [ , ] and sales give [sales]; a null part is
     * appended as the text null.
     */
    private static String wrapIdentifier(String leftQuote, String rightQuote, String identifier) {
        StringBuffer sb = new StringBuffer();
        sb.append(leftQuote);
        sb.append(identifier);
        sb.append(rightQuote);
        return sb.toString();
    }
}
