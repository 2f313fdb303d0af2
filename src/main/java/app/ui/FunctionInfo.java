package app.ui;

import java.util.Iterator;

public final class FunctionInfo extends RoutineDef implements Cloneable
{
    public boolean isOptional = false;
    public boolean isVariadic = false;
    public String kind = "v";

    /** Database and schema of the function, as passed first and second. */
    public String database;
    public String schema;

    /** CREATE text, CREATE OR REPLACE text and ALTER text, as passed seventh, eighth and sixth. */
    public String body;
    public String originalSql;
    public String alterSql;

    /** Name shown in lists, e.g. the specific name or name and argument types. */
    public String displayName = "";

    /** Catalog attributes of DB2 functions, as the catalog codes them. */
    public String sideEffects = "";
    public String scratchpad = "";
    public String finalCall = "";
    public String parallelizable = "";
    public String variant = "";
    
    public FunctionInfo(String description, String kind, String group, String name, String syntax, String aggregate, String args, String returns)
    {
        super(description, kind, group, name, syntax, aggregate, args, returns);
        this.database = description;
        this.schema = kind;
        this.alterSql = aggregate;
        this.body = args;
        this.originalSql = returns;
    }


    
    /**
     * Builds the argument list with a leading space, e.g. " (x text, y int)", or " ()" when there
     * are no arguments. In simplified mode, names starting with "$" are left out and no type
     * suffix is added.
     */
    @Override
    public String toParameterList(ServerProfile connectionInfo)
    {
        StringBuffer out = new StringBuffer();
        ColumnInfo columnInfo = null;
        int index = 0;
        RoutineParameter info;
        Iterator colIt = arguments.iterator();

        out.append(" (");

        if ( colIt != null)
        {
            while ( colIt.hasNext())
            {
                index++;

                // A separator goes before every argument except the first.
                if (index > 1)
                    out.append(", ");

                info = (RoutineParameter)colIt.next();
                // An argument without a name shows only its type.
                if(info.name != null)
                {
                    if(connectionInfo.simplified)
                    {
                        if(!info.name.startsWith("$"))
                            out.append(info.name + " ");
                    }else
                    {
                        out.append(info.name + " ");
                    }
                }
                out.append(info.dataType);
                if(!connectionInfo.simplified)
                {
                    // build type string
                    String suffix = ColumnInfo.buildTypeSuffix(connectionInfo,
                            info.dataType, info.length, info.precision, info.scale, null, null);
                    out.append(suffix);
                }
            }
        }

        out.append(")");
        return out.toString();
    }

}
