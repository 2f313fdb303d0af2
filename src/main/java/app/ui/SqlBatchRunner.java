/*
 * Runs parsed SQL scripts against a JDBC connection and looks up file locations on the server.
 * runStatementsWithOptions and runStatementsCollectErrors share one flow. ScriptParser splits the
 * text, and legacy-type connections may get one transaction around the batch. Each statement runs
 * on its own Statement until the first failure, and any transaction is then rolled back or
 * committed before autocommit is turned on. The first method reports through dialogs and a
 * boolean, the second through a list of DbItem errors. defaultDataPath and backupPath query
 * dialect-specific system tables or registry entries and fall back to fixed Windows paths, and
 * listDirectory lists a server folder through xp_dirtree.
 */
package app.ui;

import java.awt.Window;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;

import org.postgresql.util.PSQLException;
import org.postgresql.util.ServerErrorMessage;

public final class SqlBatchRunner
{
    /**
     * Same as runStatementsWithOptions with noExec false, so noexec mode is never used.
     */
    public static boolean runStatements(final Window window, final ServerProfile connectionInfo2, final Connection connection, final boolean useTransaction, final String sqlText) {
        return runStatementsWithOptions(window, connectionInfo2, connection, useTransaction, sqlText, false);
    }
    
    /**
     * Parses sqlText into statements and shows a message and returns false when there are none.
     * Returns true only if every statement ran and any commit succeeded. Autocommit is on after
     * every run, whatever its state was on entry.
     */
    public static boolean runStatementsWithOptions(final Window window, final ServerProfile connectionInfo2, final Connection connection, final boolean useTransaction, final String sqlText, final boolean noExec) {
        // Collects the error text for the failure dialog; it holds at most one failure's message
        // because the loop stops at the first failure.
        final StringBuffer sb = new StringBuffer();
        final ScriptParser sqlParser;
        (sqlParser = new ScriptParser(connectionInfo2, true, false, SqlDialect.supportsBbssc(connectionInfo2), SqlDialect.supportsSsssc(connectionInfo2), SqlDialect.supportsDdssc(connectionInfo2))).parse(sqlText);
        final ArrayList statements;
        // size counts the parsed statements; zero leads to the error dialog below and a false
        // result without touching the connection.
        final int size = (statements = sqlParser.statements).size();
        boolean failed = false;
        boolean inTransaction = false;
        if (size == 0) {
            OptionDialogs.showMessage(window, "No SQL statements provided.", "No SQL", JOptionPane.ERROR_MESSAGE);
            return false;
        }
        // The batch is wrapped in one transaction only for DbUtil.isLegacyType connections when
        // useTransaction is set. inTransaction is also set when autocommit was already off, so any
        // work already pending on the connection is committed or rolled back with the batch. If
        // switching autocommit fails, inTransaction stays false and statements run individually.
        if (size > 0 && DbUtil.isLegacyType(connectionInfo2) && useTransaction) {
            try {
                if (connection.getAutoCommit()) {
                    connection.setAutoCommit(false);
                }
                inTransaction = true;
            }
            catch (Exception ex) {}
        }
        // With noExec on isSqlServer connections, statements are compiled but not executed. If
        // noexec cannot be switched on, nothing runs.
        if (noExec && connectionInfo2.isSqlServer()) {
            // The inner catch closes the Statement and rethrows so that the outer catch shows the
            // dialog; the reset to exec mode near the end is then never reached.
            try {
                final Statement statement = connection.createStatement();
                try {
                    statement.execute("set noexec on");
                }
                catch (Exception ex2) {
                    statement.close();
                    throw ex2;
                }
                statement.close();
            }
            catch (Exception ex3) {
                OptionDialogs.showMessage(window, "Failed to set connection to noexec mode.", "No Exec", JOptionPane.ERROR_MESSAGE);
                return false;
            }
        }
        // Each statement gets a fresh Statement that is closed before the next iteration, and the
        // loop exits right after the first statement that sets failed, so later statements never
        // run.
        for (int i = 0; i < size; ++i) {
            final SqlStatement sqlStatement = (SqlStatement)statements.get(i);
            try {
                final Statement statement = connection.createStatement();
                if (connectionInfo2.isOracle()) {
                    // With escape processing off, the JDBC driver does not rewrite escape syntax
                    // in braces, so the statement text reaches Oracle as written.
                    statement.setEscapeProcessing(false);
                }
                try {
                    // The text sent is the output of DdlFormatter.formatScript for this
                    // connection, not the parsed sql itself.
                    statement.executeUpdate(DdlFormatter.formatScript(connectionInfo2, sqlStatement.sql));
                }
                catch (Exception ex4) {
                    final String lineSeparator = "\n";
                    final String name;
                    final StringBuffer message = new StringBuffer();
                    // The driver's own message comes first, and the exception class name then
                    // picks which extra detail, if any, is appended.
                    message.append(ex4.getMessage());
                    // The three Sybase class names take the else branch below, the two DB2 names
                    // take the guarded lookup here, and any other class adds nothing.
                    if (!(name = ex4.getClass().getName()).equals("com.sybase.jdbc.SybSQLException") && !name.equals("com.sybase.jdbc2.jdbc.SybSQLException") && !name.equals("com.sybase.jdbc3.jdbc.SybSQLException")) {
                        if (name.equals("com.ibm.db2.jcc.b.SqlException") || name.equals("com.ibm.db2.jcc.c.SqlException")) {
                            try {
                                final SqlErrorInfo errorInfo;
                                if ((errorInfo = SqlErrorInfo.fromSqlException(ex4)) != null) {
                                    message.append(lineSeparator);
                                    message.append("Message: " + errorInfo.message);
                                    final int lineNumber;
                                    // A DB2 line number of zero or less is left out. Any exception
                                    // while reading the details is ignored, and the plain message
                                    // remains.
                                    if ((lineNumber = errorInfo.lineNumber) > 0) {
                                        message.append(lineSeparator);
                                        message.append(" Line: " + lineNumber);
                                    }
                                }
                            }
                            catch (Exception ex8) {}
                        }
                    }
                    else {
                        final SqlErrorInfo errorInfo;
                        if ((errorInfo = SqlErrorInfo.fromSqlException(ex4)) != null) {
                            message.append(lineSeparator);
                            message.append("Msg: " + errorInfo.errorCode + ",");
                            message.append(" Level: " + errorInfo.severity + ",");
                            message.append(" State: " + errorInfo.sqlState);
                            message.append(lineSeparator);
                            if (errorInfo.serverName != null) {
                                message.append(" Server: " + errorInfo.serverName + ",");
                            }
                            if (errorInfo.procedureName != null) {
                                message.append(" Procedure: " + errorInfo.procedureName + ",");
                            }
                            message.append(" Line: " + errorInfo.lineNumber);
                        }
                    }
                    // failed is set before the rethrow because the outer catch swallows the
                    // exception. failed alone ends the loop and selects the failure path.
                    failed = true;
                    sb.append(message.toString());
                    statement.close();
                    throw ex4;
                }
                // A failure to close after a successful execute also lands in the catch below and
                // counts as a failed statement.
                statement.close();
            }
            catch (Exception ex6) {
                // The guard stops the plain text of the same exception from being added after the
                // detailed message above. Other failures, such as createStatement throwing, record
                // only getMessage.
                if (!failed) {
                    failed = true;
                    sb.append(ex6.getMessage());
                }
            }
            if (failed) {
                break;
            }
        }
        boolean succeeded = true;
        if (failed) {
            // Rollback must come before autocommit is switched back on, because under JDBC
            // enabling autocommit in the middle of a transaction commits the pending work.
            if (inTransaction) {
                try {
                    connection.rollback();
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            try {
                if (!connection.getAutoCommit()) {
                    connection.setAutoCommit(true);
                }
            }
            catch (Exception ex7) {}
            // The collected error text is the dialog's message and the fixed sentence is its
            // title.
            OptionDialogs.showMessage(window, sb.toString(), "An SQL statement failed to execute.", JOptionPane.ERROR_MESSAGE);
            succeeded = false;
        }
        else {
            if (inTransaction) {
                try {
                    connection.commit();
                }
                catch (Exception x) {
                    // A failed commit is rolled back so the batch's work is discarded, and
                    // succeeded turns false even though every statement ran.
                    x.printStackTrace();
                    try {
                        connection.rollback();
                    }
                    catch (Exception ex9) {}
                    try {
                        if (!connection.getAutoCommit()) {
                            connection.setAutoCommit(true);
                        }
                    }
                    catch (Exception ex10) {}
                    OptionDialogs.showMessage(window, "Failed to commit change (" + x.getMessage() + "). No data changed", "Rollback", JOptionPane.INFORMATION_MESSAGE);
                    succeeded = false;
                }
            }
            // Also reached after a failed commit, where autocommit was already restored; the check
            // then makes this second pass do nothing.
            try {
                if (!connection.getAutoCommit()) {
                    connection.setAutoCommit(true);
                }
            }
            catch (Exception ex11) {}
        }
        // Exec mode is restored only after the batch has finished. If this reset fails, the method
        // returns false even when every statement and the commit succeeded.
        if (noExec && connectionInfo2.isSqlServer()) {
            try {
                final Statement statement = connection.createStatement();
                try {
                    statement.execute("set noexec off set parseonly off");
                }
                catch (Exception ex12) {
                    statement.close();
                    throw ex12;
                }
                statement.close();
            }
            catch (Exception ex13) {
                OptionDialogs.showMessage(window, "Failed to set connection to exec mode.", "No Exec", JOptionPane.ERROR_MESSAGE);
                return false;
            }
        }
        return succeeded;
    }
    
    /**
     * Follows the same parse, transaction, execution and cleanup steps as
     * runStatementsWithOptions, but without noexec handling or dialogs. The returned list is empty
     * only when every statement ran and any commit succeeded; otherwise it holds one DbItem. That
     * item's text is the message, its name and ownerName start as 1, and its name may be replaced
     * by text taken from the error.
     */
    public static ArrayList runStatementsCollectErrors(final ServerProfile connectionInfo2, final Connection connection, final boolean useTransaction, final String sqlText) {
        final ArrayList<DbItem> list = new ArrayList<>();
        final ScriptParser sqlParser;
        (sqlParser = new ScriptParser(connectionInfo2, true, false, SqlDialect.supportsBbssc(connectionInfo2), SqlDialect.supportsSsssc(connectionInfo2), SqlDialect.supportsDdssc(connectionInfo2))).parse(sqlText);
        final ArrayList statements;
        final int size = (statements = sqlParser.statements).size();
        boolean failed = false;
        boolean inTransaction = false;
        // An empty script comes back as a one-item list rather than an empty one, so it is not
        // mistaken for success.
        if (size == 0) {
            final DbItem dbItem;
            (dbItem = new DbItem("", "")).name = "1";
            dbItem.ownerName = "1";
            dbItem.text = "No SQL statements provided.";
            list.add(dbItem);
            return list;
        }
        if (size > 0 && DbUtil.isLegacyType(connectionInfo2) && useTransaction) {
            try {
                if (connection.getAutoCommit()) {
                    connection.setAutoCommit(false);
                }
                inTransaction = true;
            }
            catch (Exception ex) {}
        }
        for (int i = 0; i < size; ++i) {
            final SqlStatement sqlStatement = (SqlStatement)statements.get(i);
            try {
                final Statement statement = connection.createStatement();
                if (connectionInfo2.isOracle()) {
                    statement.setEscapeProcessing(false);
                }
                try {
                    statement.executeUpdate(DdlFormatter.formatScript(connectionInfo2, sqlStatement.sql));
                }
                catch (Exception ex2) {
                    // failed is set first so that the outer catch, which swallows the rethrown
                    // exception, adds no second item.
                    failed = true;
                    final DbItem errorItem;
                    (errorItem = new DbItem("", "")).name = "1";
                    errorItem.ownerName = "1";
                    errorItem.text = ex2.getMessage();
                    list.add(errorItem);
                    // Only the first matching branch runs: isSqlServer or noErrorDetail wins over
                    // useServerErrors, which in turn wins over the DB2 check.
                    if (connectionInfo2.isSqlServer() || connectionInfo2.noErrorDetail) {
                        final StringTokenizer tokenizer = new StringTokenizer(errorItem.text, " ");
                        boolean lineFollows = false;
                        while (tokenizer.hasMoreTokens()) {
                            String substring = tokenizer.nextToken();
                            if (lineFollows) {
                                if (substring.endsWith(":")) {
                                    substring = substring.substring(0, substring.length() - 1);
                                }
                                errorItem.name = substring;
                                lineFollows = false;
                            }
                            if (substring.equalsIgnoreCase("line")) {
                                lineFollows = true;
                            }
                        }
                    }
                    else if (connectionInfo2.useServerErrors) {
                        if (ex2 instanceof PSQLException) {
                            try {
                                final ServerErrorMessage serverErrorMessage;
                                // The server error message can be null; getPosition is the
                                // character position the server reported within the statement,
                                // counted from 1. That position and the statement text go to
                                // ScriptEngine.computeLineNumber, and any exception here is
                                // ignored.
                                if ((serverErrorMessage = ((PSQLException)ex2).getServerErrorMessage()) != null) {
                                    ScriptEngine.computeLineNumber(errorItem, sqlStatement.sql, serverErrorMessage.getPosition());
                                }
                            }
                            catch (Exception ex6) {}
                        }
                    }
                    else if (connectionInfo2.isDb2() && (ex2.getClass().getName().equals("com.ibm.db2.jcc.b.SqlException") || ex2.getClass().getName().equals("com.ibm.db2.jcc.c.SqlException"))) {
                        try {
                            final SqlErrorInfo errorInfo;
                            if ((errorInfo = SqlErrorInfo.fromSqlException(ex2)) != null) {
                                // The DB2 message is added after a newline, and a positive line
                                // number replaces the default name.
                                errorItem.text += "\n";
                                errorItem.text += errorInfo.message;
                                final int lineNumber;
                                if ((lineNumber = errorInfo.lineNumber) > 0) {
                                    errorItem.name = String.valueOf(lineNumber);
                                }
                            }
                        }
                        catch (Exception ex7) {}
                    }
                    statement.close();
                    throw ex2;
                }
                statement.close();
            }
            catch (Exception ex4) {
                // Adds an item only for failures that did not already set failed, meaning those
                // outside the execute call, such as createStatement, setEscapeProcessing or close
                // throwing.
                if (!failed) {
                    failed = true;
                    final DbItem errorItem;
                    (errorItem = new DbItem("", "")).name = "1";
                    errorItem.ownerName = "1";
                    errorItem.text = ex4.getMessage();
                    list.add(errorItem);
                }
            }
            if (failed) {
                break;
            }
        }
        // On failure the list is returned right after the rollback and the autocommit restore; no
        // commit is tried.
        if (failed) {
            if (inTransaction) {
                try {
                    connection.rollback();
                }
                catch (Exception x) {
                    x.printStackTrace();
                }
            }
            try {
                if (!connection.getAutoCommit()) {
                    connection.setAutoCommit(true);
                }
            }
            catch (Exception ex5) {}
            return list;
        }
        if (inTransaction) {
            try {
                connection.commit();
            }
            catch (Exception x2) {
                x2.printStackTrace();
                try {
                    connection.rollback();
                }
                catch (Exception ex8) {}
                try {
                    if (!connection.getAutoCommit()) {
                        connection.setAutoCommit(true);
                    }
                }
                catch (Exception ex9) {}
                final DbItem commitErrorItem;
                (commitErrorItem = new DbItem("", "")).name = "1";
                commitErrorItem.ownerName = "1";
                // A failed commit is rolled back and reported as an item, so a batch in which
                // every statement ran can still return a non-empty list.
                commitErrorItem.text = "Failed to commit change (" + x2.getMessage() + "). No data changed";
                list.add(commitErrorItem);
            }
        }
        try {
            if (!connection.getAutoCommit()) {
                connection.setAutoCommit(true);
            }
        }
        catch (Exception ex10) {}
        return list;
    }
    
    /**
     * folderType == 0 asks for the data folder. Any other value asks for the log folder, which only
     * the registry value name distinguishes. Each branch falls back to a fixed Windows path when
     * its query returns null. Unlisted connection types return null.
     */
    public static String defaultDataPath(final ServerProfile connectionInfo2, final Connection connection, final int folderType) {
        String path = null;
        // Connection types are tested in this order and the first true one decides. Each branch
        // asks the server for a file and takes that file's folder as the answer.
        if (connectionInfo2.isSqlServer()) {
            final String valueName = folderType == 0 ? "DefaultData" : "DefaultLog";
            // There are three steps in order: the registry value, then the parent folder of the
            // file with fileid 1 in master.dbo.sysfiles, then the fixed path. The sysfiles query
            // runs only when the registry read gave null.
            if ((path = PathAndSqlUtil.queryString(connection, "master.dbo.xp_instance_regread N'HKEY_LOCAL_MACHINE',N'Software\\Microsoft\\MSSQLServer\\MSSQLServer',N'" + valueName + "'", 2)) == null && (path = PathAndSqlUtil.parentDirOf(PathAndSqlUtil.queryString(connection, "select filename from master.dbo.sysfiles where fileid = 1", 1))) == null) {
                path = ((folderType == 0) ? "C:\\Program Files\\Microsoft SQL Server\\MSSQL\\Data\\" : "C:\\Program Files\\Microsoft SQL Server\\MSSQL\\Data\\");
            }
        }
        else if (connectionInfo2.isOracle()) {
            final String systemFile;
            // In this branch and the two below, the fixed path is used only when the query returns
            // null; for a file that was found, whatever parentDirOf returns is returned as is.
            if ((systemFile = PathAndSqlUtil.queryString(connection, "SELECT FNAME FROM SYS.SYSFILES WHERE TSNAME = 'SYSTEM'", 1)) != null) {
                path = PathAndSqlUtil.parentDirOf(systemFile);
            }
            else {
                path = ((folderType == 0) ? "C:\\Oracle\\OraData\\" : "C:\\Oracle\\OraData\\");
            }
        }
        else if (connectionInfo2.isDb2()) {
            final String containerName;
            // Uses the container of tablespace 0, read through the SNAPSHOT_CONTAINER table
            // function.
            if ((containerName = PathAndSqlUtil.queryString(connection, "SELECT CONTAINER_NAME FROM TABLE(SNAPSHOT_CONTAINER( ' ', -2 )) as SNAPSHOT_CONTAINER WHERE TABLESPACE_ID = 0", 1)) != null) {
                path = PathAndSqlUtil.parentDirOf(containerName);
            }
            else {
                path = ((folderType == 0) ? "C:\\IBM\\DB2Data\\" : "C:\\IBM\\DB2Data\\");
            }
        }
        else if (connectionInfo2.isSybase()) {
            final String masterDevice;
            // Uses the physical name of the device named master whose cntrltype is 0.
            if ((masterDevice = PathAndSqlUtil.queryString(connection, "select phyname from master.dbo.sysdevices where cntrltype = 0 and name = 'master'", 1)) != null) {
                path = PathAndSqlUtil.parentDirOf(masterDevice);
            }
            else {
                path = "C:\\Sybase\\Data\\";
            }
        }
        return path;
    }
    
    /**
     * Only SQL Server connections get a path; every other type returns null. The result is the
     * registry's SQLDataRoot plus Backup\, or else the parent folder of the file with fileid 1 in
     * master.dbo.sysfiles, or else a fixed path.
     */
    public static String backupPath(final ServerProfile connectionInfo2, final Connection connection) {
        String path = null;
        if (connectionInfo2.isSqlServer()) {
            final String queryString;
            if ((queryString = PathAndSqlUtil.queryString(connection, "master.dbo.xp_instance_regread N'HKEY_LOCAL_MACHINE',N'SOFTWARE\\Microsoft\\MSSQLServer\\Setup',N'" + "SQLDataRoot" + "'", 2)) == null) {
                // This fallback is the folder itself, with no Backup subfolder appended.
                path = PathAndSqlUtil.parentDirOf(PathAndSqlUtil.queryString(connection, "select filename from master.dbo.sysfiles where fileid = 1", 1));
            }
            else {
                // For example, if withTrailingSeparator turns a root of C:\Data into C:\Data\, the
                // result is C:\Data\Backup\.
                path = PathAndSqlUtil.withTrailingSeparator(queryString) + "Backup\\";
            }
            // Reached when the registry read failed and the sysfiles fallback also gave null.
            if (path == null) {
                path = "C:\\Program Files\\Microsoft SQL Server\\MSSQL\\BACKUP\\";
            }
        }
        return path;
    }
    
    /**
     * xp_dirtree at depth 1 lists only entries directly under directory, and only the name column
     * is kept. A query error returns the entries read so far, possibly none. A null directory is
     * sent as the text "null".
     */
    public static ArrayList listDirectory(final Connection connection, final String directory) {
        final ArrayList<String> list = new ArrayList<>();
        Statement statement = null;
        ResultSet resultSet = null;
        try {
            statement = connection.createStatement();
            // single quotes are doubled so the path stays inside the N'...' literal
            resultSet = statement.executeQuery("EXECUTE master.dbo.xp_dirtree N'" + String.valueOf(directory).replace("'", "''") + "', 1");
            while (resultSet.next()) {
                final String entryName = resultSet.getString(1);
                resultSet.getString(2);
                list.add(entryName);
            }
        }
        catch (SQLException ex) {}
        finally {
            // The result set is closed before its statement. An exception while closing the result
            // set skips closing the statement and is ignored.
            try {
                if (resultSet != null) {
                    resultSet.close();
                }
                if (statement != null) {
                    statement.close();
                }
            }
            catch (SQLException ex2) {
            }
        }
        return list;
    }
}
