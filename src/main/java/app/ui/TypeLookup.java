/*
 * Reads the user-defined data types of one catalog and returns them as a raw ArrayList of
 * UserDataTypeInfo. The three public entry points all funnel into queryTypes. It picks the first
 * vendor test on the ServerProfile that succeeds and builds a vendor-specific query against that
 * server's system tables or JDBC metadata. It then maps each row into UserDataTypeInfo through a
 * branch-specific constructor. findType goes through findFirstType and keeps only the first row,
 * and the mode argument changes only the Informix query. SQL errors are printed and swallowed, so
 * callers get whatever rows were read before the failure.
 */
package app.ui;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;

/*
 *   Static lookup class for basic type info
 */

public final class TypeLookup
{
   /**
    * Returns every row the vendor query yields for the catalog and schema, with no name filter and
    * mode 0; for Informix, mode 0 means modes D, B and C together.
    */
   public static ArrayList listTypes( ServerProfile connInfo,
                                      Connection      connection,
                                      String          catalog,
                                      String          schema )
   {
      return queryTypes( connInfo, connection, catalog, schema, null, 0 );
   }

   /**
    * Same as listTypes but forwards mode; only the Informix branch reads it, where 1 selects mode
    * C, 2 mode D and 3 mode B.
    */
   public static ArrayList listTypesByMode( ServerProfile connInfo,
                                            Connection      connection,
                                            String          catalog,
                                            String          schema,
                                            int             mode )
   {
      return queryTypes( connInfo, connection, catalog, schema, null, mode );
   }

   /**
    * Looks up one type by name with mode 0 and returns the first matching row, or null when
    * nothing matches or the query failed.
    */
   public static UserDataTypeInfo findType( ServerProfile connInfo,
                                      Connection      connection,
                                      String          catalog,
                                      String          schema,
                                      String          typeName )
   {
      return findFirstType( connInfo, 
                            connection, 
                            catalog, 
                            schema, 
                            typeName,
                            0 );
   }

   /**
    * Runs queryTypes with the name filter and keeps element 0. Where the schema does not narrow
    * the query, two same-named types in different schemas give whichever row the server returned
    * first.
    */
   private static UserDataTypeInfo findFirstType( ServerProfile connInfo,
                                             Connection      connection,
                                             String          catalog,
                                             String          schema,
                                             String          typeName,
                                             int             mode )
   {
      ArrayList types = queryTypes( connInfo, 
                                    connection, 
                                    catalog, 
                                    schema, 
                                    typeName, 
                                    mode );

      // queryTypes returns a list on every path, so an empty list is the case that yields null
      // here.
      return (types == null || types.size() == 0) ? null : (UserDataTypeInfo)types.get(0);
   }

   /**
    * Builds and runs one vendor-specific query. A null schema or typeName leaves that filter out,
    * and non-null values are embedded as SQL literals with each single quote doubled, so O'Neil
    * becomes 'O''Neil'. DB2, SQL Anywhere, Informix, namespaced PostgreSQL and generic JDBC filter
    * by schema. SQL Server ignores it, Sybase at most copies it into the owner columns, and
    * PostgreSQL without namespaces ignores it.
    */
   private static ArrayList queryTypes( ServerProfile connInfo,
                                        Connection      connection,
                                        String          catalog,
                                        String          schema,
                                        String          typeName,
                                        int             mode )
   {
      // The Oracle and HSQL branches, a profile matching no branch, and a query failing before its
      // first row all return this list empty rather than null.
      ArrayList types               = new ArrayList();

      if ( connInfo.isDb2() )
      {
         Statement statement = null;
         ResultSet result    = null;

         try
         {
            // Columns are read by position, so the select list order must match the getString
            // indexes in the row loop.
            statement = connection.createStatement();

            String statementString = "";

            statementString += "select typeschema, typename, Sourceschema, sourcename, instantiable, inline_length, final, metatype, length, scale, create_time ";
            statementString += "from syscat.datatypes ";

            // WHERE is added only when at least one filter is present, and AND only when both are;
            // with schema A and type T the tail reads WHERE  typeschema = 'A' AND  typename = 'T'.
            if ( schema != null || typeName != null )
            {
               statementString += " WHERE ";
            }
            if ( schema != null )
            {
               statementString += " typeschema = '" + schema.replace( "'", "''" ) + "'";
            }
            if ( typeName != null )
            {
               if ( schema != null )
               {
                  statementString += " AND ";
               }
               statementString += " typename = '" + typeName.replace( "'", "''" ) + "'";
            }

            result = statement.executeQuery( statementString );

            while ( result.next() )
            {
               // Only the schema and name are trimmed of surrounding blanks; the source schema and
               // source name pass through unchanged.
               String typeSchema    = result.getString( 1 ).trim();
               String name          = result.getString( 2 ).trim();
               String sourceSchema  = result.getString( 3 );
               String sourceName    = result.getString( 4 );
               String instantiable  = result.getString( 5 );
               String inlineLength  = result.getString( 6 );
               String isFinal       = result.getString( 7 );
               String metatype      = result.getString( 8 );
               String length        = result.getString( 9 );
               String scale         = result.getString( 10 );
               Timestamp dateCreated = result.getTimestamp( 11 );

               boolean isInstantiable = false;
               boolean typeIsFinal    = false;

               // Only an exact Y counts as true; N, any other text or NULL leaves the flag false,
               // and the final column is treated the same way.
               if ( instantiable != null && instantiable.equals( "Y" ) )
               {
                  isInstantiable = true;
               }

               if ( isFinal != null && isFinal.equals( "Y" ) )
               {
                  typeIsFinal = true;
               }

               UserDataTypeInfo typeInfo;

               typeInfo = new UserDataTypeInfo( catalog,
                                         typeSchema,
                                         name,
                                         sourceSchema,
                                         sourceName,
                                         metatype,
                                         length,
                                         scale,
                                         isInstantiable,
                                         inlineLength,
                                         typeIsFinal );
               // A NULL create_time leaves createdTime null.
               typeInfo.createdTime = dateCreated;

               types.add( typeInfo );
            }
         }
         catch ( SQLException se )
         {
            // The error is printed and swallowed; rows added before the failure stay in the list
            // and are returned, as in every vendor branch below.
            se.printStackTrace();
         }
         finally
         {
            // Closes the result set before its statement; errors while closing are ignored.
            try
            {
               if ( result != null )
               {
                  result.close();
               }
               if ( statement != null )
               {
                  statement.close();
               }
            }
            catch ( SQLException se )
            {}
         }
      }
      else if ( connInfo.isSqlServer() )
      {
         Statement statement = null;
         ResultSet result    = null;

         try
         {
            statement = connection.createStatement();
            String statementString = "";
            // sp_MShelptype receives the name literal or null, plus 'uddt' as its second argument;
            // the schema parameter plays no part in this branch.
            if ( typeName != null )
            {
               statementString += "sp_MShelptype '" + typeName.replace( "'", "''" ) + "', 'uddt'";
            }
            else
            {
               statementString += "sp_MShelptype null, 'uddt'";
            }
            // Runs on the same connection as the statement, after the statement is created and
            // before the query executes.
            connInfo.useCatalog( connection, catalog );

            result = statement.executeQuery( statementString );

            while ( result.next() )
            {
               // Columns 6, 9 and 11 to 14 of the procedure's result are not read.
               String name      = result.getString( 1 );
               String schema_   = result.getString( 2 );
               String datatype  = result.getString( 3 );
               String usertype  = result.getString( 4 );
               String domain    = result.getString( 5 );
               String length    = result.getString( 7 );
               boolean allowNull = result.getBoolean( 8 );
               String nullable  = result.getString( 10 );
               String rule      = result.getString( 15 );
               String dflt      = result.getString( 16 );

               // Unicode types report their length in bytes
               if ( datatype.equalsIgnoreCase( "NVARCHAR" ) || datatype.equalsIgnoreCase( "NCHAR" ) )
               {
                  // len starts at -1, so a NULL or unparsable length fails to parse and skips the
                  // halving; a reported 100 becomes 50, and 101 also becomes 50 by integer
                  // division.
                  int len = -1;
                  try
                  {
                     len = Integer.parseInt( length );
                  }
                  catch( Exception e )
                  {
                  }
                  if ( len >= 0 )
                  {
                     len = len / 2;
                     length = String.valueOf( len);
                  }
               }
               // When the profile has no schemas or owners, the schema column is discarded and an
               // empty string is stored.
               if ( connInfo.isSchemaless() || connInfo.isOwnerless() )
               {
                  schema_ = "";
               }
               UserDataTypeInfo typeInfo = new UserDataTypeInfo( catalog,
                                                   schema_,
                                                   name,
                                                   datatype,
                                                   length,
                                                   nullable,
                                                   allowNull );
               typeInfo.defaultName = usertype;
               typeInfo.ruleName = domain;
               typeInfo.defaultOwner = rule;
               typeInfo.ruleOwner = dflt;
               types.add( typeInfo );
            }
         }
         catch ( SQLException se )
         {
            se.printStackTrace();
         }
         finally
         {
            try
            {
               if ( result != null )
               {
                  result.close();
               }
               if ( statement != null )
               {
                  statement.close();
               }
            }
            catch ( SQLException se )
            {}
         }
      }
      else if ( connInfo.isOracle() )
      {
      }
      else if ( connInfo.isSybase() )
      {
         Statement statement = null;
         ResultSet result    = null;

         try
         {
            // Both query variants return the same 14 columns. The second joins sysusers twice more
            // to name the owners of the default and rule objects, while the first fills those two
            // columns with literal text.
            statement = connection.createStatement();

            String statementString = "";

            if ( connInfo.usesSchemaAsOwner() )
            {
               statementString += "select s.usertype, s.name typename, u.name username, s.type, s.allownulls, s.length, ";
               statementString += "s.prec, s.scale, s.ident, ut.name, ";
               if ( schema != null )
               {
                  // With a schema, that quoted schema text fills both owner columns on every row;
                  // without one, the literal DEFAULT does.
                  statementString += "def.name, rul.name, '" + schema.replace( "'", "''" ) + "' defuser_name, '" + schema.replace( "'", "''" ) + "' ruluser_name ";
               }
               else
               {
                  statementString += "def.name, rul.name, 'DEFAULT' defuser_name, 'DEFAULT' ruluser_name ";
               }
               statementString += "from dbo.systypes s, dbo.systypes ut, dbo.sysusers u, dbo.sysobjects def, dbo.sysobjects rul ";
               // s.usertype above 99 keeps only user types, each paired with the built-in row
               // (usertype below 100) sharing its type code; sysname, nchar and nvarchar are
               // excluded as base names.
               statementString += "where (s.type = ut.type and ut.usertype < 100) ";
               statementString += "and s.uid = u.uid and s.usertype > 99 ";
               statementString += "and ut.name not in ('sysname', 'nchar', 'nvarchar') ";
               // *= is the legacy Transact-SQL left outer join, so a type with no default or rule
               // still yields a row with NULL names.
               statementString += "and s.tdefault *= def.id ";
               statementString += "and s.domain *= rul.id ";
            }
            else
            {
               statementString += "select s.usertype, s.name typename, u.name username, s.type, s.allownulls, s.length, ";
               statementString += "s.prec, s.scale, s.ident, ut.name, ";
               statementString += "def.name, rul.name, defuser.name, ruluser.name ";
               statementString += "from dbo.systypes s, dbo.systypes ut, dbo.sysusers u, dbo.sysobjects def, dbo.sysobjects rul, dbo.sysusers defuser, dbo.sysusers ruluser ";
               statementString += "where (s.type = ut.type and ut.usertype < 100) ";
               statementString += "and s.uid = u.uid and s.usertype > 99 ";
               statementString += "and ut.name not in ('sysname', 'nchar', 'nvarchar') ";
               statementString += "and s.tdefault *= def.id ";
               statementString += "and s.domain *= rul.id ";
               statementString += "and def.uid *= defuser.uid ";
               statementString += "and rul.uid *= ruluser.uid ";
            }

            // The filter relies on the trailing space of the previous fragment, since AND carries
            // no leading space.
            if ( typeName != null )
            {
               statementString += "AND s.name = '" + typeName.replace( "'", "''" ) + "'";
            }

            // USE switches the connection to the quoted catalog so the dbo system tables are read
            // from it, so it has to run before the query.
            statement.execute("USE " +  connInfo.quoteName(catalog));
            result = statement.executeQuery( statementString );

            while ( result.next() )
            {
               String name      = result.getString( 2 );
               String schema_   = result.getString( 3 );

               boolean nullable = result.getBoolean( 5 );

               String length    = result.getString( 6 );
               String precision    = result.getString( 7 );
               // Prefer the precision when the column has one
               if (!result.wasNull())
               {
                  length = precision;
               }
               String scale     = result.getString( 8 );
               int identity     = result.getInt( 9 );
               // Column 10 is the base type's name from the ut join and becomes the fourth
               // constructor argument.
               String usertype  = result.getString( 10 );
               String domain    = result.getString( 11 );
               String rule      = result.getString( 12 );
               String dflt      = result.getString( 13 );
               String loginName = result.getString( 14 );

               boolean isIdentity;
               isIdentity = false;

               // getInt returns 0 for NULL, so only an ident value of exactly 1 marks the type as
               // identity.
               if ( identity == 1 )
               {
                  isIdentity = true;
               }

               UserDataTypeInfo typeInfo;

               typeInfo = new UserDataTypeInfo( catalog,
                                         schema_,
                                         name,
                                         usertype,
                                         length, scale, nullable, isIdentity );


               // Whatever the local names suggest, defaultName gets the default object's name
               // (column 11), defaultOwner its owner (13), ruleName the rule's name (12) and
               // ruleOwner the rule's owner (14).
               typeInfo.defaultName = domain;
               typeInfo.defaultOwner = dflt;
               typeInfo.ruleName = rule;
               typeInfo.ruleOwner = loginName;

               types.add( typeInfo );
            }
         }
         catch ( SQLException se )
         {
            se.printStackTrace();
         }
         finally
         {
            try
            {
               if ( result != null )
               {
                  result.close();
               }
               if ( statement != null )
               {
                  statement.close();
               }
            }
            catch ( SQLException se )
            {}
         }
      }
      else if ( connInfo.isSqlAnywhere )
      {
         Statement statement = null;
         ResultSet result    = null;

         try
         {
            // The creator join supplies the owning user name and the domain join the base type
            // name; the schema filter matches that user name.
            statement = connection.createStatement();

            String statementString = "";

            // "default" and "check" are double-quoted because both are SQL keywords.
            statementString += "select type_name, width, scale, sysusers.name, domain_name, nulls, \"default\", \"check\" ";
            statementString += "from sysusertype, sysusers, sysdomain ";
            statementString += "where sysusertype.creator = sysusers.uid and sysusertype.domain_id = sysdomain.domain_id ";

            if ( schema != null )
            {
               statementString += "AND sysusers.name = '" + schema.replace( "'", "''" ) + "' ";
            }

            if ( typeName != null )
            {
               statementString += "AND type_name = '" + typeName.replace( "'", "''" ) + "' ";
            }

            result = statement.executeQuery( statementString );

            while ( result.next() )
            {
               String name     = result.getString( 1 );
               String width    = result.getString( 2 );
               String scale    = result.getString( 3 );
               String schema_  = result.getString( 4 );
               String dataType = result.getString( 5 );
               String nulls    = result.getString( 6 );
               String dflt     = result.getString( 7 );

               // Each wasNull test refers to the column read just before it, so a NULL default or
               // check reaches the constructor as null.
               if ( result.wasNull() )
               {
                  dflt = null;
               }

               String check    = result.getString( 8 );

               if ( result.wasNull() )
               {
                  check = null;
               }

               boolean allowNulls = true;

               // Only N disallows nulls; any other value leaves allowNulls true.
               if ( nulls.equals( "N" ) )
               {
                  allowNulls = false;
               }

               UserDataTypeInfo typeInfo = new UserDataTypeInfo( catalog,
                                                   schema_,
                                                   name,
                                                   dataType,
                                                   width,
                                                   scale,
                                                   allowNulls,
                                                   dflt,
                                                   check );

               types.add( typeInfo );
            }
         }
         catch ( SQLException se )
         {
            se.printStackTrace();
         }
         finally
         {
            try
            {
               if ( result != null )
               {
                  result.close();
               }
               if ( statement != null )
               {
                  statement.close();
               }
            }
            catch ( SQLException se )
            {}
         }
      }
      else if ( connInfo.isInformix() )
      {
         Statement statement = null;
         ResultSet result    = null;

         try
         {
            statement = connection.createStatement();

            String statementString = "";

            statementString += "select owner, name, type, maxlen, length, byvalue, cannothash, align, mode ";
            statementString += "from informix.sysxtdtypes ";
            // mode 0 asks for D, B and C rows together, while 1, 2 and 3 ask for C, D and B alone;
            // the name and owner filters follow the mode clause with AND.
            if ( mode == 0)
            {
               statementString += "where (mode = 'D' or mode = 'B' or mode = 'C') ";
            }
            else if ( mode == 1)
            {
               statementString += "where mode = 'C' ";
            }
            else if ( mode == 2)
            {
               statementString += "where mode = 'D' ";
            }
            else if ( mode == 3)
            {
               statementString += "where mode = 'B' ";
            }
            statementString += " AND name IS NOT NULL ";

            if ( schema != null )
            {
               statementString += " and owner = '" + schema.replace( "'", "''" ) + "'";
            }

            if ( typeName != null )
            {
               statementString += " AND name = '" + typeName.replace( "'", "''" ) + "'";
            }

            // As in the SQL Server branch, the catalog is selected on this connection after the
            // query text is built and before it executes.
            connInfo.useCatalog( connection, catalog );

            result = statement.executeQuery( statementString );

            int type;
            int mode_;
            while ( result.next() )
            {
               // The owner and the mode letter are trimmed; name is kept as read.
               String owner     = result.getString( 1 ).trim();
               String name      = result.getString( 2 );

               type             = result.getInt( 3 );
               String maxLength = result.getString( 4 );
               String length    = result.getString( 5 );
               String byValue   = result.getString( 6 );
               String cannotHash = result.getString( 7 );
               String align      = result.getString( 8 );
               String modeStr    = result.getString( 9 ).trim();
               String.valueOf( length );


               // mode_ recodes the letter: B gives 0, D gives 1, C gives 2, and any other letter
               // stays 0.
               mode_ = 0;
               if ( modeStr.equals( "B") )
               {
                  mode_ = 0;
               }
               else if ( modeStr.equals( "C") )
               {
                  mode_ = 2;
               }
               else if ( modeStr.equals( "D") )
               {
                  // Only D rows lose 2048 before the shared 256 step; a D row with code 2318
                  // becomes 270, then 14.
                  type -= 2048;
                  mode_ = 1;
               }

               // Codes of 256 or less are left alone; a non-D row with code 269 becomes 13.
               if ( type > 256 )
               {
                  type -= 256;
               }
               // typeNameFromCode receives the reduced code and the raw length text.
               String typeName_ = ColumnInfo.typeNameFromCode( type, length );



               // The fourth argument is always empty; length is already a String, so
               // String.valueOf changes only a NULL length, into the text null.
               UserDataTypeInfo typeInfo = new UserDataTypeInfo( catalog,
                                                   owner,
                                                   name,
                                                   "",
                                                   typeName_,
                                                   maxLength,
                                                   String.valueOf(length),
                                                   byValue,
                                                   cannotHash,
                                                   align, mode_ );

               types.add( typeInfo );
            }
         }
         catch ( SQLException se )
         {
            se.printStackTrace();
         }
         finally
         {
            try
            {
               if ( result != null )
               {
                  result.close();
               }
               if ( statement != null )
               {
                  statement.close();
               }
            }
            catch ( SQLException se )
            {}
         }
      }
      else if ( connInfo.isHsql )
      {
      }
      else if ( connInfo.isPostgres )
      {
         Statement statement = null;
         ResultSet result    = null;

         try
         {
            statement = connection.createStatement();

            String statementString = "";

            // With namespaces, types come from pg_catalog joined to pg_namespace, so nspname
            // carries the schema, the schema filter applies and typprtlen is supplied as -1.
            // Without namespaces nspname is empty and schema is ignored.
            if ( connInfo.hasNamespaces() )
            {
               statementString += "select ns.nspname as nspname, t.typname, t.typinput, t.typoutput, t.typrelid, t.typdelim, t.typelem, ";
               statementString += "t.typbyval, t.typalign, t.typstorage, t.typdefault, t.typlen, -1 as typprtlen, bt.typname ";
               statementString += "from (pg_catalog.pg_type t left join pg_catalog.pg_type bt on t.typelem = bt.oid) left join pg_catalog.pg_namespace ns ";
               statementString += "on t.typnamespace = ns.oid ";
               // typrelid = 0 drops composite row types, whose typrelid points at a pg_class
               // entry; the left join on typelem names each type's element type, NULL when it has
               // none.
               statementString += "where t.typrelid = 0 ";

               if ( typeName != null )
               {
                  statementString += "and t.typname = '" + typeName.replace( "'", "''" ) + "' ";
               }
               if ( schema != null )
               {
                  statementString += "and ns.nspname = '" + schema.replace( "'", "''" ) + "' ";
               }
            }
            else
            {
               statementString += "select '' as nspname, t.typname, t.typinput, t.typoutput, t.typrelid, t.typdelim, t.typelem, ";
               statementString += "t.typbyval, t.typalign, t.typstorage, t.typdefault, t.typlen, t.typprtlen, bt.typname ";
               statementString += "from pg_type t left join pg_type bt on t.typelem = bt.oid ";
               statementString += "where t.typrelid = 0 ";
               if ( typeName != null )
               {
                  statementString += "and t.typname = '" + typeName.replace( "'", "''" ) + "' ";
               }
            }
            // Both variants sort rows by type name.
            statementString += "order by t.typname ";

            result = statement.executeQuery( statementString );

            while ( result.next() )
            {
               String namespace = result.getString( 1 );
               String name      = result.getString( 2 );
               String typeInput = result.getString( 3 );
               String typeOutput = result.getString( 4 );
               String typeDelim = result.getString( 6 );
               result.getString( 7 );
               boolean byValue = result.getBoolean( 8 );
               String align = result.getString( 9 );
               String storage = result.getString( 10 );
               String dflt = result.getString( 11 );
               int typeLen = result.getInt( 12 );
               int typePrtLen = result.getInt( 13 );
               String elemName = result.getString( 14 );

               // Only the i and d alignment letters are expanded; other letters such as c and s
               // are kept as read, while all four storage letters below are expanded and any other
               // passes through.
               if ( align.equals( "i" ) )
               {
                  align = "int4";
               }
               else if ( align.equals( "d" ) )
               {
                  align = "double";
               }
               if ( storage.equals( "p" ) )
               {
                  storage = "plain";
               }
               else if ( storage.equals( "e" ) )
               {
                  storage = "external";
               }
               else if ( storage.equals( "m" ) )
               {
                  storage = "main";
               }
               else if ( storage.equals( "x" ) )
               {
                  storage = "extended";
               }

               if ( !name.startsWith( "_" ) )  // Ignore all the built-in array types
               {
               UserDataTypeInfo typeInfo = new UserDataTypeInfo( catalog,
                                                   namespace,
                                                   name,
                                                   typeInput, typeOutput, typeLen, typePrtLen,
                                                   dflt, elemName, typeDelim, byValue, align, storage  );

               types.add( typeInfo );
               }
            }
         }
         catch ( SQLException se )
         {
            se.printStackTrace();
         }
         finally
         {
            try
            {
               if ( result != null )
               {
                  result.close();
               }
               if ( statement != null )
               {
                  statement.close();
               }
            }
            catch ( SQLException se )
            {}
         }
      }
      else if ( connInfo.isGenericJdbc() )
      {
         Connection      conn      = null;
         DatabaseMetaData metaData = null;
         ResultSet        result   = null;

         try
         {
            conn       = connection;
            metaData   = conn.getMetaData();
            String c   = catalog;
            // The <DEFAULT> placeholder becomes null, which tells getUDTs not to narrow by catalog
            // or schema. The unmodified catalog is still stored in each result, but schema itself
            // is overwritten, so rows carry null instead of <DEFAULT>.
            if ( c != null && c.equals( "<DEFAULT>") )
            {
               c = null;
            }
            if ( schema != null && schema.equals( "<DEFAULT>") )
            {
               schema = null;
            }
            // A null typeName becomes "%", which matches every type name; null types asks
            // for every UDT kind.
            result   = metaData.getUDTs( c, schema, typeName != null ? typeName : "%", null );
         }
         catch ( Exception e )
         {
            // Any failure here is printed and leaves result null, which skips the row loop and
            // returns an empty list.
            e.printStackTrace();
         }
         if ( result != null )
         {
            try
            {
               String uddtName = "";
               String remark    = "";
               // Skip catalog and schema

               while ( result.next() )
               {
                  // Only the column 3 value, TYPE_NAME in the getUDTs layout, ends up in uddtName.
                  uddtName = result.getString( 2 );
                  uddtName  = result.getString( 3 );
                  // remark is reset on every row, so a failed read of column 7 stores an empty
                  // string instead of the previous row's value.
                  remark = "";
                  try {
                     remark = result.getString( 7 );
                  }
                  catch ( Exception e )
                  {
                  }
                  // Each row records the caller's catalog and the possibly nulled schema rather
                  // than the per-row catalog and schema columns, with 0 and 0 as the last two
                  // arguments.
                  types.add( new UserDataTypeInfo( catalog,
                                              schema,
                                              uddtName,
                                              remark,
                                              "0", "0" ) );
               }
            }
            catch ( SQLException se )
            { se.printStackTrace(); }
            finally
            {
               // The result set is closed whether the loop ends normally or on an error; the
               // connection belongs to the caller and stays open.
               try
               { result.close(); }
               catch ( SQLException se )
               {}
            }
         }
      }
      // Returns the list filled by whichever branch ran, or the empty list when none added rows.
      return types;
   }
}
