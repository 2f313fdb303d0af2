/*
 * Script command named VARIABLE that declares a typed variable in the script context. generate
 * takes a name, a data type name and an optional initial value, resolves the type against the
 * current server profile to get its Java class, converts the value to that class through
 * parseValue and stores the result as a ColumnValue. Missing connection details or a wrong
 * argument count make it return without effect, while an unknown type or unconvertible value
 * throws.
 */
package app.ui;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.sql.Connection;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;

/**
 * Another Sql command, this one is for building an execution context value
 * on the fly.
 */
public final class VariableDeclareCommand implements Command{
  private static String datePattern="yyyy-MM-dd";
  /**
   * hh is a 12-hour clock and aaa the AM/PM marker, so times read like 03:15:00 PM.
   */
  private static String timePattern="hh:mm:ss aaa";
  private static String timestampPattern="yyyy-MM-dd hh:mm:ss aaa";

  public static final SimpleDateFormat dateFormat=new SimpleDateFormat(datePattern);
  public static final SimpleDateFormat timeFormat=new SimpleDateFormat(timePattern);
  public static final SimpleDateFormat timestampFormat=new SimpleDateFormat(timestampPattern);

  public final String getName(){
    return "VARIABLE";
  }

  public final void generate(ScriptContext context,CommandArgs sinfo,Object[] args) throws Exception{
    Class datatype=null;

    ServerProfile cinfo=(ServerProfile)context.getString("system.connection_properties",(String)null);
    Connection connection=(Connection)context.getString("system.connection",(String)null);

    if(cinfo==null)
      return;
    if(connection==null)
      return;

    // Only two or three arguments are accepted: name, type and optional value; any other count is
    // ignored silently.
    if(args.length<2 || args.length>3){
      return;
    }

    String name=(String)args[0];
    String dataTypeName=(String)args[1];
    String value=null;
    Object data=null;

    if(args.length==3)
      value=(String)args[2];

    // A quoted type name such as 'int' is looked up as int.
    if(dataTypeName.startsWith("'") && dataTypeName.endsWith("'")){
      dataTypeName=dataTypeName.substring(1,dataTypeName.length()-1);
    }

    ColumnType cmeta=null;
    cmeta=ColumnInfo.columnTypeFor(cinfo,dataTypeName,null);
    // A type with its length, such as varchar(10), is looked up without it.
    if(cmeta==null && dataTypeName.indexOf('(')>0)
      cmeta=ColumnInfo.columnTypeFor(cinfo,dataTypeName.substring(0,dataTypeName.indexOf('(')),null);

    if(cmeta==null)
      throw new Exception("Undefined data type: ("+dataTypeName+") for variable: ("+name+")");

    // The Java class values are converted to; when it is null, only an absent or NULL initial
    // value is accepted.
    datatype=cmeta.precisionType;

    if(value==null){
      data=value;
    }
    else{
      // Surrounding single quotes are stripped, and an unquoted NULL in any case becomes null; a
      // quoted 'NULL' stays the four-letter string.
      if(value.startsWith("'") && value.endsWith("'")){
        value=value.substring(1,value.length()-1);
      }
      else if(value.equalsIgnoreCase("NULL")){
        value=null;
      }

      if(datatype==null && value!=null){
        throw new Exception("Variable ("+name+") of datatype ("+dataTypeName+") only allows for a NULL value initialization.");
      }

      try{
        data=parseValue(datatype,value);
      }
      catch(Exception ee){
        // Parse errors are rethrown with the type and variable names prefixed to the original
        // message.
        throw new Exception("Incorrect value for data type: ("+dataTypeName+") for variable: ("+name+") - "+ee.getMessage());
      }
    }

    context.setVariable(name,new ColumnValue(name,dataTypeName,datatype,data));
  }

  private static Object parseValue(Class datatype,String value) throws Exception{
    if(datatype==null)
      return null;

    Object data=null;

    // Dispatch is by exact class name; a class not listed here leaves data null without error.
    if(datatype.getName().equals("java.lang.Short")){
      data=Short.valueOf(value);
    }
    else if(datatype.getName().equals("java.lang.Integer")){
      data=Integer.valueOf(value);
    }
    else if(datatype.getName().equals("java.lang.Long")){
      data=Long.valueOf(value);
    }
    else if(datatype.getName().equals("java.lang.Double")){
      data=Double.valueOf(value);
    }
    else if(datatype.getName().equals("java.lang.Float")){
      data=Float.valueOf(value);
    }
    else if(datatype.getName().equals("java.math.BigInteger")){
      data=new BigInteger(value);
    }
    else if(datatype.getName().equals("java.math.BigDecimal")){
      data=new BigDecimal(value);
    }
    else if(datatype.getName().equals("java.lang.String")){
      data=value;
    }
    else if(datatype.getName().equals("java.sql.Date")){
      try{
        // On failure the message names the required pattern, for example yyyy-MM-dd for dates.
        data=new Date(dateFormat.parse(value).getTime());
      }
      catch(Exception ee){
        throw new Exception("Required format: '"+datePattern+"' - "+ee.getMessage());
      }
    }
    else if(datatype.getName().equals("java.sql.Time")){
      try{
        data=new Time(timeFormat.parse(value).getTime());
      }
      catch(Exception ee){
        throw new Exception("Required format: '"+timePattern+"' - "+ee.getMessage());
      }
    }
    else if(datatype.getName().equals("java.sql.Timestamp")){
      try{
        data=new Timestamp(timestampFormat.parse(value).getTime());
      }
      catch(Exception ee){
        throw new Exception("Required format: '"+timestampPattern+"' - "+ee.getMessage());
      }
    }
    else if(datatype.getName().equals("java.lang.Boolean")){
      // Boolean text is interpreted by ColumnInfo.parseBoolean and mapped onto the shared Boolean
      // constants.
      data=ColumnInfo.parseBoolean(value)?Boolean.TRUE:Boolean.FALSE;
    }
    
    return data;
  }  
}
