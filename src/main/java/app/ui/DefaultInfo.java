/*
 * Cloneable record of a named object: owner, name, type and source, plus an optional description
 * and modification time. buildName passes the caller's profile and three arguments, together with
 * this object's name and type, to the inherited buildQualifiedName.
 */
package app.ui;

import java.sql.Timestamp;

public final class DefaultInfo
    extends ObjectNameInfo
    implements Cloneable
{
    public DefaultInfo(String owner, String name, String type, String source)
    {
        this.owner = owner;
        this.name = name;
        this.type = type;
        this.source = source;
        this.description = null;
        this.modified = null;
    }

    public final String buildName(ServerProfile ci, boolean qa, String qb, String qc)
    {
        return (buildQualifiedName(ci, qa, qb,
                                   qc, this.name, this.type));
    }
    

    public String owner;
    public String name;
    public String type;
    public String source;
    public String description;
    public Timestamp modified;
}
