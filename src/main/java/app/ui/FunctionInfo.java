package app.ui;

import java.util.Iterator;

public final class FunctionInfo extends RoutineDef implements Cloneable
{
    public boolean isOptional = false;
    public boolean isVariadic = false;
    public String kind = "v";
    
    public FunctionInfo(String description, String kind, String group, String name, String syntax, String aggregate, String args, String returns)
    {
        super(description, kind, group, name, syntax, aggregate, args, returns);
    }


    
    /**
     * Builds the argument list with a leading space, e.g. " (x text, y int)", or " ()" when there
     * are no arguments. In simplified mode, names starting with "$" are left out and no type
     * suffix is added.
     */
    @Override
    public String toParameterList(ConnectionInfo2 connectionInfo)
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
