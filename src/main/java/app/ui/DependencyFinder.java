/*
 * Lists the database objects that one named object depends on, by querying the system catalog of
 * the dialect the ServerProfile reports and turning each result row into one of the application's
 * object descriptor classes. Only the first matching dialect among DB2, Oracle, SQL Server and
 * Sybase is handled, and any other profile gets an empty list. Each branch builds one SQL text
 * with names passed through escapeLiteral, calls useCatalog on the profile, runs the text, maps
 * each row's type code to a descriptor, and closes the result set and statement in a finally
 * block. Errors are only printed, and whatever was collected before the failure is returned.
 */
package app.ui;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;

/**
 * Has no state: all work happens in the static listDependencies, which builds a new list on every
 * call.
 */
public final class DependencyFinder {

    /**
     * Returns a raw list that mixes descriptor classes, so callers must test each element's class.
     * name goes to useCatalog and is also the first constructor argument of every descriptor
     * built; ownerCode and objectName pick the object whose dependencies are listed. nodeType
     * picks the query: DB2 answers 3 and 4, Oracle answers 3 through 7, and SQL Server and Sybase
     * ignore it. A nodeType a branch does not answer leaves the SQL text empty and gives an empty
     * list. The returned list is never null.
     */
    public static ArrayList listDependencies(ServerProfile connectionInfo, Connection connection, String name, String ownerCode, String objectName, int nodeType) {
        // Rows are added one at a time. After an SQLException the rows already added stay, so a
        // partial list can come back with no sign of the failure except the printed stack trace.
        ArrayList objectArrayList = new ArrayList();

        // The dialect tests run in order and only the first true one is acted on.
        if (connectionInfo.isDb2()) {
            Statement statement = null;
            ResultSet resultSet = null;
            try {
                statement = connection.createStatement();
                StringBuffer stringBuffer = new StringBuffer();
                // nodeType 3 lists a stored procedure's dependencies through the packages linked
                // to it, as a union of three selects with nine columns in matching positions.
                if (nodeType == 3) {
                    // The flag picks the table that links the procedure's specific name to its
                    // packages: sysibm.SYSDEPENDENCIES matched on DNAME/DSCHEMA here, or
                    // syscat.ROUTINEDEP matched on ROUTINENAME/ROUTINESCHEMA in the else part. The
                    // rest of the two queries is the same.
                    if (connectionInfo.useSysibmDependencies) {
                        // First select: package dependencies whose BTYPE is not F. Columns 8 and 9
                        // are filled with an empty name and 0 so that this select lines up with
                        // the two routine selects below.
                        stringBuffer.append("select sproc.PROCNAME, sproc.PROCSCHEMA, sp.BTYPE OT, sproc.SPECIFICNAME, sproc.PARM_COUNT, sp.BSCHEMA, sp.BNAME, '' SPNAME, 0 PCOUNT ");
                        stringBuffer.append("from syscat.PACKAGEDEP sp, sysibm.SYSDEPENDENCIES sr, syscat.PROCEDURES sproc ");
                        stringBuffer.append("where sproc.PROCNAME = '" + escapeLiteral(objectName) + "' and sproc.PROCSCHEMA = '" + escapeLiteral(ownerCode) + "' and ");
                        stringBuffer.append("sp.pkgname = sr.bname and sp.PKGSCHEMA = sr.BSCHEMA and ");
                        stringBuffer.append("sr.DNAME = sproc.SPECIFICNAME and sr.DSCHEMA = sproc.PROCSCHEMA and ");
                        stringBuffer.append("sp.BTYPE != 'F' ");
                        stringBuffer.append("union ");
                        // Second select: F dependencies whose specific name matches a procedure
                        // are relabelled 'P' and carry the procedure's ordinary name in column 8.
                        // As a result the mapping loop builds a RoutineDef for them, not a
                        // FunctionInfo.
                        stringBuffer.append("select sproc.PROCNAME, sproc.PROCSCHEMA, 'P' OT, sproc.SPECIFICNAME, sproc.PARM_COUNT, sp.BSCHEMA, sp.BNAME, dproc.PROCNAME, dproc.PARM_COUNT ");
                        stringBuffer.append("from syscat.PACKAGEDEP sp, sysibm.SYSDEPENDENCIES sr, syscat.PROCEDURES sproc , syscat.PROCEDURES dproc ");
                        stringBuffer.append("where sproc.PROCNAME = '" + escapeLiteral(objectName) + "' and sproc.PROCSCHEMA = '" + escapeLiteral(ownerCode) + "' and ");
                        stringBuffer.append("sp.pkgname = sr.bname and sp.PKGSCHEMA = sr.BSCHEMA and ");
                        stringBuffer.append("sr.DNAME = sproc.SPECIFICNAME and sr.DSCHEMA = sproc.PROCSCHEMA ");
                        stringBuffer.append("and sp.BNAME = dproc.SPECIFICNAME and sp.BSCHEMA = dproc.PROCSCHEMA ");
                        stringBuffer.append("and sp.BTYPE = 'F' ");
                        stringBuffer.append("union ");
                        // Third select: F dependencies whose specific name matches a function keep
                        // type F and carry the function's ordinary name in column 8. For example,
                        // a package that depends on specific name SQL123 of function CALC gives a
                        // row with SQL123 in column 7 and CALC in column 8.
                        stringBuffer.append("select sproc.PROCNAME, sproc.PROCSCHEMA, sp.BTYPE OT, sproc.SPECIFICNAME, sproc.PARM_COUNT, sp.BSCHEMA, sp.BNAME, dproc.FUNCNAME, dproc.PARM_COUNT ");
                        stringBuffer.append("from syscat.PACKAGEDEP sp, sysibm.SYSDEPENDENCIES sr, syscat.PROCEDURES sproc , syscat.FUNCTIONS dproc ");
                        stringBuffer.append("where sproc.PROCNAME = '" + escapeLiteral(objectName) + "' and sproc.PROCSCHEMA = '" + escapeLiteral(ownerCode) + "' and ");
                        stringBuffer.append("sp.pkgname = sr.bname and sp.PKGSCHEMA = sr.BSCHEMA and ");
                        stringBuffer.append("sr.DNAME = sproc.SPECIFICNAME and sr.DSCHEMA = sproc.PROCSCHEMA ");
                        stringBuffer.append("and sp.BNAME = dproc.SPECIFICNAME and sp.BSCHEMA = dproc.FUNCSCHEMA ");
                        stringBuffer.append("and sp.BTYPE = 'F' ");
                        // ORDER BY on the type alias groups the rows by kind in the returned list.
                        // UNION also removes duplicate rows across the three selects.
                        stringBuffer.append("order by OT ");
                    }
                    else {
                        // The same three-select query as the branch above, linking through
                        // syscat.ROUTINEDEP in place of sysibm.SYSDEPENDENCIES.
                        stringBuffer.append("select sproc.PROCNAME, sproc.PROCSCHEMA, sp.BTYPE OT, sproc.SPECIFICNAME, sproc.PARM_COUNT, sp.BSCHEMA, sp.BNAME, '' SPNAME, 0 PCOUNT ");
                        stringBuffer.append("from syscat.PACKAGEDEP sp, syscat.ROUTINEDEP sr, syscat.PROCEDURES sproc ");
                        stringBuffer.append("where sproc.PROCNAME = '" + escapeLiteral(objectName) + "' and sproc.PROCSCHEMA = '" + escapeLiteral(ownerCode) + "' and ");
                        stringBuffer.append("sp.pkgname = sr.bname and sp.PKGSCHEMA = sr.BSCHEMA and ");
                        stringBuffer.append("sr.ROUTINENAME = sproc.SPECIFICNAME and sr.ROUTINESCHEMA = sproc.PROCSCHEMA and ");
                        stringBuffer.append("sp.BTYPE != 'F' ");
                        stringBuffer.append("union ");
                        stringBuffer.append("select sproc.PROCNAME, sproc.PROCSCHEMA, 'P' OT, sproc.SPECIFICNAME, sproc.PARM_COUNT, sp.BSCHEMA, sp.BNAME, dproc.PROCNAME, dproc.PARM_COUNT ");
                        stringBuffer.append("from syscat.PACKAGEDEP sp, syscat.ROUTINEDEP sr, syscat.PROCEDURES sproc , syscat.PROCEDURES dproc ");
                        stringBuffer.append("where sproc.PROCNAME = '" + escapeLiteral(objectName) + "' and sproc.PROCSCHEMA = '" + escapeLiteral(ownerCode) + "' and ");
                        stringBuffer.append("sp.pkgname = sr.bname and sp.PKGSCHEMA = sr.BSCHEMA and ");
                        stringBuffer.append("sr.ROUTINENAME = sproc.SPECIFICNAME and sr.ROUTINESCHEMA = sproc.PROCSCHEMA ");
                        stringBuffer.append("and sp.BNAME = dproc.SPECIFICNAME and sp.BSCHEMA = dproc.PROCSCHEMA ");
                        stringBuffer.append("and sp.BTYPE = 'F' ");
                        stringBuffer.append("union ");
                        stringBuffer.append("select sproc.PROCNAME, sproc.PROCSCHEMA, sp.BTYPE OT, sproc.SPECIFICNAME, sproc.PARM_COUNT, sp.BSCHEMA, sp.BNAME, dproc.FUNCNAME, dproc.PARM_COUNT ");
                        stringBuffer.append("from syscat.PACKAGEDEP sp, syscat.ROUTINEDEP sr, syscat.PROCEDURES sproc , syscat.FUNCTIONS dproc ");
                        stringBuffer.append("where sproc.PROCNAME = '" + escapeLiteral(objectName) + "' and sproc.PROCSCHEMA = '" + escapeLiteral(ownerCode) + "' and ");
                        stringBuffer.append("sp.pkgname = sr.bname and sp.PKGSCHEMA = sr.BSCHEMA and ");
                        stringBuffer.append("sr.ROUTINENAME = sproc.SPECIFICNAME and sr.ROUTINESCHEMA = sproc.PROCSCHEMA ");
                        stringBuffer.append("and sp.BNAME = dproc.SPECIFICNAME and sp.BSCHEMA = dproc.FUNCSCHEMA ");
                        stringBuffer.append("and sp.BTYPE = 'F' ");
                        stringBuffer.append("order by OT ");
                    }
                } else if (nodeType == 4) {
                    // The loop reads columns by position, not by alias. That is why column 3 is
                    // the type, 6 and 7 are the dependency's schema and name, and 8 is a routine
                    // name, the same layout as the procedure query.
                    stringBuffer.append("SELECT FUNC.FUNCNAME, FDEP.FUNCSCHEMA THESCHEMA, BTYPE, FDEP.FUNCNAME SN, FUNC.PARM_COUNT, BSCHEMA, BNAME, '' SPNAME, 0 PCOUNT ");
                    stringBuffer.append("FROM SYSCAT.FUNCDEP FDEP, SYSCAT.FUNCTIONS FUNC ");
                    stringBuffer.append("WHERE FDEP.FUNCNAME = FUNC.SPECIFICNAME ");
                    stringBuffer.append("AND FDEP.FUNCSCHEMA = '" + escapeLiteral(ownerCode) + "' AND FUNC.FUNCNAME = '" + escapeLiteral(objectName) + "' ");
                    stringBuffer.append("AND FDEP.BTYPE != 'F' ");
                    stringBuffer.append("union ");
                    // As in the procedure query, an F dependency whose specific name matches a
                    // procedure is relabelled 'P' and carries the procedure name in column 8.
                    stringBuffer.append("SELECT FUNC.FUNCNAME, FDEP.FUNCSCHEMA THESCHEMA, 'P' OT, FDEP.FUNCNAME SN, FUNC.PARM_COUNT, BSCHEMA, BNAME, dproc.PROCNAME, dproc.PARM_COUNT ");
                    stringBuffer.append("FROM SYSCAT.FUNCDEP FDEP, SYSCAT.FUNCTIONS FUNC, syscat.PROCEDURES dproc ");
                    stringBuffer.append("WHERE FDEP.FUNCNAME = FUNC.SPECIFICNAME ");
                    stringBuffer.append("AND FDEP.FUNCSCHEMA = '" + escapeLiteral(ownerCode) + "' AND FUNC.FUNCNAME = '" + escapeLiteral(objectName) + "' ");
                    stringBuffer.append("AND FDEP.BNAME = dproc.SPECIFICNAME and FDEP.BSCHEMA = dproc.PROCSCHEMA ");
                    stringBuffer.append("AND FDEP.BTYPE = 'F' ");
                    stringBuffer.append("union ");
                    // An F dependency matching a function keeps its BTYPE and carries the function
                    // name in column 8. This query has no ORDER BY, so the database decides the
                    // row order.
                    stringBuffer.append("SELECT FUNC.FUNCNAME, FDEP.FUNCSCHEMA THESCHEMA, BTYPE, FDEP.FUNCNAME SN, FUNC.PARM_COUNT, BSCHEMA, BNAME, dproc.FUNCNAME, dproc.PARM_COUNT ");
                    stringBuffer.append("FROM SYSCAT.FUNCDEP FDEP, SYSCAT.FUNCTIONS FUNC, syscat.FUNCTIONS dproc ");
                    stringBuffer.append("WHERE FDEP.FUNCNAME = FUNC.SPECIFICNAME ");
                    stringBuffer.append("AND FDEP.FUNCSCHEMA = '" + escapeLiteral(ownerCode) + "' AND FUNC.FUNCNAME = '" + escapeLiteral(objectName) + "' ");
                    stringBuffer.append("AND FDEP.BNAME = dproc.SPECIFICNAME and FDEP.BSCHEMA = dproc.FUNCSCHEMA ");
                    stringBuffer.append("AND FDEP.BTYPE = 'F' ");
                }
                // Called with the connection and the name after the text is built and before it is
                // run. It is also called when nodeType produced no text and nothing is executed.
                connectionInfo.useCatalog(connection, name);
                // An empty buffer means nodeType matched no case here, so no query is sent and the
                // list stays empty.
                if (stringBuffer.length() > 0) {
                    resultSet = statement.executeQuery(stringBuffer.toString());
                    stringBuffer.setLength(0);

                    while (resultSet.next()) {
                        // Column positions: 3 is the type code, 6 the schema of the object
                        // depended on, 7 its name (the specific name for routines), and 8 a
                        // routine's ordinary name, or empty for other kinds.
                        String objectType = resultSet.getString(3);
                        // trim removes surrounding spaces from the schema, so the descriptors get
                        // the bare schema text.
                        String objectOwner = resultSet.getString(6).trim();
                        String referencedName = resultSet.getString(7);
                        String routineName = resultSet.getString(8);
                        // the parameter count column is read but not used
                        resultSet.getString(9);

                        // T and U both become TableDef. A type code that none of the tests below
                        // matches is dropped without any message.
                        if (objectType.equals("T") || objectType.equals("U")) {
                            objectArrayList.add(new TableDef(name, objectOwner, referencedName));
                        }
                        else if (objectType.equals("S")) {
                            // Only the catalog, schema and sequence name are known here. The other
                            // text arguments are empty and both flags are false.
                            SequenceInfo sequence = new SequenceInfo(name, objectOwner, referencedName, "", "", "", "", false, "", false);

                            objectArrayList.add(sequence);
                        }
                        else if (objectType.equals("V") || objectType.equals("W")) {
                            objectArrayList.add(new ObjectStatus(name, objectOwner, referencedName));
                        }
                        else if (objectType.equals("I")) {
                            // Besides the three identifying values, DatafileSpec gets true and two
                            // zeros. No further details are read from the row.
                            objectArrayList.add(new DatafileSpec(name, objectOwner, referencedName, true, 0, 0));
                        }
                        else if (objectType.equals("A")) {
                            objectArrayList.add(new SynonymDef(name, objectOwner, referencedName, "", "", "", 0));
                        }
                        else if (objectType.equals("B")) {
                            objectArrayList.add(new ScriptTarget(name, objectOwner, referencedName, "", "", "", "", ""));
                        }
                        else if (objectType.equals("P")) {
                            // The descriptor is named by column 8, the ordinary name, while
                            // specificName keeps column 7. This way two routines sharing one
                            // ordinary name still differ by specific name.
                            RoutineDef procedure = new RoutineDef(name, objectOwner, routineName, "", "", "", "", "");

                            procedure.specificName = referencedName;
                            objectArrayList.add(procedure);
                        }
                        else if (objectType.equals("F")) {
                            // Same split as for procedures: the ordinary name comes from column 8
                            // and the specific name from column 7.
                            FunctionInfo function = new FunctionInfo(name, objectOwner, routineName, "", "", "", "", "");


                            function.specificName = referencedName;
                            objectArrayList.add(function);
                        }
                    } // while
                } // if length
            } catch (SQLException sqlException1) {
                // The error is only printed. Control passes through finally and returns the list
                // holding the rows mapped before the failure.
                sqlException1.printStackTrace();
            } finally {
                // Closes the result set before its statement. Any SQLException raised while
                // closing is ignored, so it cannot replace the list being returned.
                try {
                    if (resultSet != null) {
                        resultSet.close();
                    }

                    if (statement != null) {
                        statement.close();
                    }

                } catch (SQLException sqlException2) {
                }
            }
        }
        else if (connectionInfo.isOracle()) {
            // Oracle branch: the same statement lifecycle as DB2, with one catalog view for all
            // object kinds.
            Statement statement = null;
            ResultSet resultSet = null;
            try {
                statement = connection.createStatement();
                StringBuffer stringBuffer = new StringBuffer();

                // Each Oracle case runs the same ALL_DEPENDENCIES query and changes only the TYPE
                // filter: 3 PROCEDURE, 4 FUNCTION, 5 PACKAGE, 6 PACKAGE BODY, 7 TYPE.
                if (nodeType == 3) {
                    stringBuffer.append("SELECT OWNER, NAME, TYPE, REFERENCED_OWNER, REFERENCED_NAME, REFERENCED_TYPE, ");
                    stringBuffer.append("REFERENCED_LINK_NAME, DEPENDENCY_TYPE ");
                    stringBuffer.append("FROM ALL_DEPENDENCIES ");
                    // Both OWNER and REFERENCED_OWNER must equal ownerCode, so dependencies on
                    // objects in other schemas are left out. Rows whose referenced type is
                    // NON-EXISTENT are also left out.
                    stringBuffer.append("WHERE OWNER = '" + escapeLiteral(ownerCode) + "' and REFERENCED_OWNER = '" + escapeLiteral(ownerCode) + "' and REFERENCED_TYPE != 'NON-EXISTENT' ");
                    stringBuffer.append("and NAME = '" + escapeLiteral(objectName) + "' and TYPE = 'PROCEDURE' ");
                } else if (nodeType == 4) {
                    stringBuffer.append("SELECT OWNER, NAME, TYPE, REFERENCED_OWNER, REFERENCED_NAME, REFERENCED_TYPE, ");
                    stringBuffer.append("REFERENCED_LINK_NAME, DEPENDENCY_TYPE ");
                    stringBuffer.append("FROM ALL_DEPENDENCIES ");
                    stringBuffer.append("WHERE OWNER = '" + escapeLiteral(ownerCode) + "' and REFERENCED_OWNER = '" + escapeLiteral(ownerCode) + "' and REFERENCED_TYPE != 'NON-EXISTENT' ");
                    stringBuffer.append("and NAME = '" + escapeLiteral(objectName) + "' and TYPE = 'FUNCTION' ");
                } else if (nodeType == 5) {
                    stringBuffer.append("SELECT OWNER, NAME, TYPE, REFERENCED_OWNER, REFERENCED_NAME, REFERENCED_TYPE, ");
                    stringBuffer.append("REFERENCED_LINK_NAME, DEPENDENCY_TYPE ");
                    stringBuffer.append("FROM ALL_DEPENDENCIES ");
                    stringBuffer.append("WHERE OWNER = '" + escapeLiteral(ownerCode) + "' and REFERENCED_OWNER = '" + escapeLiteral(ownerCode) + "' and REFERENCED_TYPE != 'NON-EXISTENT' ");
                    stringBuffer.append("and NAME = '" + escapeLiteral(objectName) + "' and TYPE = 'PACKAGE' ");
                } else if (nodeType == 6) {
                    stringBuffer.append("SELECT OWNER, NAME, TYPE, REFERENCED_OWNER, REFERENCED_NAME, REFERENCED_TYPE, ");
                    stringBuffer.append("REFERENCED_LINK_NAME, DEPENDENCY_TYPE ");
                    stringBuffer.append("FROM ALL_DEPENDENCIES ");
                    stringBuffer.append("WHERE OWNER = '" + escapeLiteral(ownerCode) + "' and REFERENCED_OWNER = '" + escapeLiteral(ownerCode) + "' and REFERENCED_TYPE != 'NON-EXISTENT' ");
                    stringBuffer.append("and NAME = '" + escapeLiteral(objectName) + "' and TYPE = 'PACKAGE BODY' ");
                } else if (nodeType == 7) {
                    stringBuffer.append("SELECT OWNER, NAME, TYPE, REFERENCED_OWNER, REFERENCED_NAME, REFERENCED_TYPE, ");
                    stringBuffer.append("REFERENCED_LINK_NAME, DEPENDENCY_TYPE ");
                    stringBuffer.append("FROM ALL_DEPENDENCIES ");
                    stringBuffer.append("WHERE OWNER = '" + escapeLiteral(ownerCode) + "' and REFERENCED_OWNER = '" + escapeLiteral(ownerCode) + "' and REFERENCED_TYPE != 'NON-EXISTENT' ");
                    stringBuffer.append("and NAME = '" + escapeLiteral(objectName) + "' and TYPE = 'TYPE' ");
                }
                // As in the DB2 branch, this runs before execution whether or not a query follows.
                connectionInfo.useCatalog(connection, name);
                if (stringBuffer.length() > 0) {
                    resultSet = statement.executeQuery(stringBuffer.toString());
                    stringBuffer.setLength(0);

                    String objectType, objectOwner, referencedName;

                    while (resultSet.next()) {

                        // Only the referenced side is read: column 4 for the owner, 5 for the name
                        // and 6 for the type. Columns 1 to 3, 7 and 8 are selected but not used.
                        objectOwner = resultSet.getString(4);
                        referencedName = resultSet.getString(5);
                        objectType = resultSet.getString(6);

                        // Each REFERENCED_TYPE string maps to one descriptor. TYPE and VIEW share
                        // ObjectStatus, and OBJECT, TYPE BODY and UNDEFINED share ObjectTypeInfo.
                        // Any other string, compared case-sensitively, is skipped.
                        if (objectType.equals("TABLE")) {
                            objectArrayList.add(new TableDef(name, objectOwner, referencedName));
                        }
                        else if (objectType.equals("TYPE")) {
                            objectArrayList.add(new ObjectStatus(name, objectOwner, referencedName));
                        }
                        else if (objectType.equals("SEQUENCE")) {
                            SequenceInfo sequence = new SequenceInfo(name, objectOwner, referencedName, "", "", "", "", false, "", false);

                            objectArrayList.add(sequence);
                        }
                        else if (objectType.equals("JAVA CLASS")) {
                            objectArrayList.add(new JavaClassRef(name, objectOwner, referencedName));
                        }
                        else if (objectType.equals("VIEW")) {
                            objectArrayList.add(new ObjectStatus(name, objectOwner, referencedName));
                        }
                        else if (objectType.equals("SYNONYM")) {
                            objectArrayList.add(new SynonymDef(name, objectOwner, referencedName, "", "", "", 0));
                        }
                        else if (objectType.equals("TRIGGER")) {
                            objectArrayList.add(new ScriptTarget(name, objectOwner, referencedName, "", "", "", "", ""));
                        }
                        else if (objectType.equals("PROCEDURE")) {
                            // This view gives only one name, so the same value fills both the
                            // descriptor name and specificName.
                            RoutineDef procedure = new RoutineDef(name, objectOwner, referencedName, "", "", "", "", "");

                            procedure.specificName = referencedName;
                            objectArrayList.add(procedure);
                        }
                        else if (objectType.equals("FUNCTION")) {
                            FunctionInfo function = new FunctionInfo(name, objectOwner, referencedName, "", "", "", "", "");


                            function.specificName = referencedName;
                            objectArrayList.add(function);
                        }
                        else if (objectType.equals("PACKAGE")) {
                            // A referenced PACKAGE is represented by a ConnectionInfo whose fourth
                            // argument is left empty. The package body case below does the same
                            // with PackageBodyInfo.
                            ConnectionInfo pn = new ConnectionInfo(name, objectOwner, referencedName, "");


                            objectArrayList.add(pn);
                        }
                        else if (objectType.equals("PACKAGE BODY")) {
                            PackageBodyInfo pbn = new PackageBodyInfo(name, objectOwner, referencedName, "");


                            objectArrayList.add(pbn);
                        }
                        else if (objectType.equals("OBJECT")) {
                            ObjectTypeInfo on = new ObjectTypeInfo(name, objectOwner, referencedName);


                            objectArrayList.add(on);
                        }
                        else if (objectType.equals("TYPE BODY")) {
                            ObjectTypeInfo on = new ObjectTypeInfo(name, objectOwner, referencedName);


                            objectArrayList.add(on);
                        }
                        else if (objectType.equals("UNDEFINED")) {
                            ObjectTypeInfo on = new ObjectTypeInfo(name, objectOwner, referencedName);


                            objectArrayList.add(on);
                        }
                    } // while
                } // if length
            } catch (SQLException sqlException1) {
                sqlException1.printStackTrace();
            } finally {
                try {
                    if (resultSet != null) {
                        resultSet.close();
                    }

                    if (statement != null) {
                        statement.close();
                    }
                } catch (SQLException sqlException2) {
                }
            }
        }
        else if (connectionInfo.isSqlServer()) {
            // SQL Server branch: one query serves every nodeType.
            Statement statement = null;
            ResultSet resultSet = null;

            String userNameFunction = "";
            // The profile decides which catalog function turns a uid into an owner name. The
            // chosen function is spliced into both the select list and the where clause, so owners
            // are shown and matched the same way.
            if (connectionInfo.usesSchemaName()) {
                userNameFunction = "schema_name";
            }
            else {
                userNameFunction = "user_name";
            }

            try {
                statement = connection.createStatement();
                StringBuffer stringBuffer = new StringBuffer();

                // Columns 1 to 3 (owner, name, type) describe o. Columns 4 to 6 are selected but
                // the loop does not read them. DISTINCT collapses repeated rows for the same o.
                stringBuffer.append("select distinct owner = " + userNameFunction + "(o.uid), o.name, o.type, o.id, co.name objName, " + userNameFunction + "(co.uid) objOwner ");
                stringBuffer.append("from dbo.sysobjects o, dbo.sysdepends d, dbo.sysobjects co ");
                // co is the object found through d.id by objectName and ownerCode, and o is each
                // object reached from it through d.depid. The rows therefore describe the objects
                // linked to the named one.
                stringBuffer.append("where o.id = d.depid and d.id = co.id and object_name(d.id) = '" + escapeLiteral(objectName) + "' and " + userNameFunction + "(co.uid) = '" + escapeLiteral(ownerCode) + "' ");

                connectionInfo.useCatalog(connection, name);

                // Unlike the DB2 and Oracle branches, this query always runs, whatever nodeType
                // is.
                resultSet = statement.executeQuery(stringBuffer.toString());
                stringBuffer.setLength(0);

                String objectType, objectOwner, referencedName;

                while (resultSet.next()) {
                    objectOwner = resultSet.getString(1);
                    referencedName = resultSet.getString(2);
                    // trim lets padded codes compare equal. For example, a code returned as "P "
                    // becomes "P" and matches the first test.
                    objectType = resultSet.getString(3).trim();

                    // P gives RoutineDef, FN FunctionInfo, TR ScriptTarget, V ObjectStatus, C
                    // TableConstraint, and U or S TableDef. Any other code is skipped.
                    if (objectType.equals("P")) {
                        RoutineDef procedure = new RoutineDef(name, objectOwner, referencedName, "", "", "", "", "");

                        procedure.specificName = referencedName;
                        objectArrayList.add(procedure);
                    }
                    else if (objectType.equals("FN")) {
                        FunctionInfo function = new FunctionInfo(name, objectOwner, referencedName, "", "", "", "", "");

                        function.specificName = referencedName;
                        objectArrayList.add(function);
                    }
                    else if (objectType.equals("TR")) {
                        objectArrayList.add(new ScriptTarget(name, objectOwner, referencedName, "", "", "", "", ""));
                    }
                    else if (objectType.equals("V")) {
                        objectArrayList.add(new ObjectStatus(name, objectOwner, referencedName));
                    }
                    else if (objectType.equals("C")) {
                        // Built from the objectName argument, not from the row's name, together
                        // with 0 and an empty string. Neither the catalog nor the owner is passed.
                        objectArrayList.add(new TableConstraint(objectName, 0, ""));
                    }
                    else if (objectType.equals("U") || objectType.equals("S")) {
                        objectArrayList.add(new TableDef(name, objectOwner, referencedName));
                    }
                } // while
            } catch (SQLException sqlException1) {
                sqlException1.printStackTrace();
            } finally {
                try {
                    if (resultSet != null) {
                        resultSet.close();
                    }

                    if (statement != null) {
                        statement.close();
                    }
                } catch (SQLException sqlException2) {
                }
            }
        }
        else if (connectionInfo.isSybase()) {
            // Sybase branch: the same query as SQL Server but always with user_name, and with no
            // FN mapping below, so function rows are dropped.
            Statement statement = null;
            ResultSet resultSet = null;

            try {
                statement = connection.createStatement();
                StringBuffer stringBuffer = new StringBuffer();

                stringBuffer.append("select distinct owner = user_name(o.uid), o.name, o.type, o.id, co.name objName, user_name(co.uid) objOwner ");
                stringBuffer.append("from dbo.sysobjects o, dbo.sysdepends d, dbo.sysobjects co ");
                // The text is assembled in pieces, and each escaped value is appended between its
                // own quotes.
                stringBuffer.append("where o.id = d.depid and d.id = co.id and object_name(d.id) = '");
                stringBuffer.append(escapeLiteral(objectName));
                stringBuffer.append("' and user_name(co.uid) = '");
                stringBuffer.append(escapeLiteral(ownerCode));
                stringBuffer.append("' ");

                connectionInfo.useCatalog(connection, name);

                resultSet = statement.executeQuery(stringBuffer.toString());
                stringBuffer.setLength(0);

                String objectType, objectOwner, referencedName;

                while (resultSet.next()) {
                    objectOwner = resultSet.getString(1);
                    referencedName = resultSet.getString(2);
                    objectType = resultSet.getString(3).trim();

                    if (objectType.equals("P")) {
                        RoutineDef procedure = new RoutineDef(name, objectOwner, referencedName, "", "", "", "", "");

                        procedure.specificName = referencedName;
                        objectArrayList.add(procedure);
                    }
                    else if (objectType.equals("TR")) {
                        objectArrayList.add(new ScriptTarget(name, objectOwner, referencedName, "", "", "", "", ""));
                    }
                    else if (objectType.equals("V")) {
                        objectArrayList.add(new ObjectStatus(name, objectOwner, referencedName));
                    }
                    else if (objectType.equals("C")) {
                        // As in the SQL Server branch, the constraint descriptor takes the queried
                        // objectName, not the name from the row.
                        objectArrayList.add(new TableConstraint(objectName, 0, ""));
                    }
                    else if (objectType.equals("U") || objectType.equals("S")) {
                        objectArrayList.add(new TableDef(name, objectOwner, referencedName));
                    }
                }
            } catch (SQLException sqlException1) {
                sqlException1.printStackTrace();
            } finally {
                try {
                    if (resultSet != null) {
                        resultSet.close();
                    }

                    if (statement != null) {
                        statement.close();
                    }
                } catch (SQLException sqlException2) {
                }
            }
        }
        // Every path ends here, including a profile that matches no dialect, which returns the
        // empty list created at the start.
        return objectArrayList;
    }

    // Doubles single quotes so a value can be placed inside an SQL string literal.
    private static String escapeLiteral(String value) {
        // Example: O'Neil becomes O''Neil, which the database reads back as O'Neil inside quotes.
        // null is returned unchanged, and once concatenated into the SQL it becomes the four
        // letters null.
        return value == null ? null : value.replace("'", "''");
    }
}
