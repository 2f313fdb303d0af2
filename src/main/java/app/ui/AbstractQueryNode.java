/*
 * Rebuilds a node's children by running SQL on the node's connection and turning each result row
 * into a child node through the subclass's mapRow. refresh takes its statements from
 * getStatements, or uses the single getScript text when that is null. It runs each statement
 * either plainly or prepared with the getParameters values, and walks every result set and update
 * count the statement returns. Rows collect in the static results list shared by every instance,
 * which is cleared before the run, sorted when the node is expandable, passed to refreshChildren
 * and cleared again.
 */
package app.ui;

import java.awt.Color;
import java.awt.Font;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.JOptionPane;

public abstract class AbstractQueryNode extends ChildrenNode {

	/**
	 * Shared by all instances and emptied at the start and end of every refresh, so
	 * refreshChildren sees its contents only during that call.
	 */
	public final static ArrayList results = new ArrayList(100);
	/**
	 * When null, refresh returns at once and leaves the children untouched.
	 */
	public Connection connection = null;
	
    public AbstractQueryNode(String name, Font font, Color color, String script, String imgKey, PanelView panel, Connection connection) {
        super(name, font, color, script, imgKey, panel);
        this.connection = connection;
    }

    /**
     * Picks the error output in refresh: true prints the full stack trace, false prints only a
     * one-line message.
     */
    public boolean isVerbose() {
        return true;
    }

    @Override
    public final void refresh() {
        if  (connection == null) return;
        String[] scripts = getStatements();
        String   script  = getScript();
        String[] values  = getParameters();
        // getScript must be non-null even when getStatements supplies the list, because the next
        // check returns on a null script; only the first statement is tested for being empty.
        if  (scripts == null) scripts = new String[]{script};
        if  (script  == null) return;
        if  (scripts.length < 1) return;
        if  (scripts[0].length() < 1) return;

        results.clear();

        // EXECUTE LIVE
        Statement  stmt  = null;
        ResultSet  rs    = null;
        int        val   = 0;
        boolean    next  = false;
        boolean    run   = false;

        // A failing statement is reported and skipped, the loop continues with the next one, and
        // rows already collected are kept.
        for  (int k = 0; k < scripts.length; k++) {
            run   = false;
            next  = true;

            try  {
                // GET STATEMENT EXECUTOR

                stmt = values == null ? connection.createStatement() : prepare(scripts[k], values);
                try  {
                    run = values == null ? stmt.execute(scripts[k]) : ((PreparedStatement) stmt).execute();
                } catch (SQLException e2) {
                    // RETRY ONCE IF THE CONNECTION TURNS OUT TO BE CLOSED
                    if  (connection.isClosed()) {
                        // The retry runs the text as a plain Statement, so no parameter values are
                        // bound.
                        stmt = connection.createStatement();
                        run = stmt.execute(scripts[k]);
                    } else throw e2;
                }

                // run is true when the current result is a result set; per JDBC, run false
                // together with an update count of -1 means no results are left, which ends the
                // loop.
                do  {
                    if  (!run) {
                        // CHECK UPDATE COUNT
                        try  {
                            val = stmt.getUpdateCount();
                        } catch (SQLException e) {
                            val = -1;
                        }
                        /// NO MORE RESULTS
                        if  (val == -1) {
                            next = false;
                        }
                    } else {
                        // CHECK UPDATE COUNT
                        try  {
                            val = stmt.getUpdateCount();
                        } catch (SQLException e) {
                            val = -1;
                        }
                        // FIRE ROWS
                        if  (val == -1) {
                            rs = stmt.getResultSet();

                            if  (rs != null) {
                                // BUILD OUTPUT
                                while (rs.next()) {
                                    // Called once per row with the cursor on it; a null return
                                    // drops that row.
                                    ScriptNode elem = mapRow(rs);
                                    if  (elem != null) results.add(elem);
                                }
                                // CLOSE RESULTSET
                                rs.close();
                            }
                        }
                    }
                    // LOOK FOR NEXT
                    try  {
                        // Moves to the next result; an exception here stops the loop.
                        run = stmt.getMoreResults();
                    } catch (Exception e) {
                        next = false;
                        run  = false;
                    }
                }  while  (next);
            } catch (Exception e) {
                if  (isVerbose()) e.printStackTrace();
                else System.out.println("Error:" + e.getMessage());
                OptionDialogs.showMessage(JOptionPane.getFrameForComponent(null), "Failed to rebuild node contents: " + e.getMessage(), "Connection", JOptionPane.ERROR_MESSAGE);
                continue;
            } finally {
                // Resetting both to null keeps the next statement's iteration from closing them
                // again.
                if   (rs != null) {
                	try { rs.close(); } catch (Exception e) {};
                	rs = null;
                }
                if  (stmt != null) {
                	try { stmt.close(); } catch (Exception e) {}
                	stmt = null;
                }
            }
        } // SCAN FOR MULTIPLE STATEMENTS

        // Collections.sort requires the mapped nodes to be mutually Comparable.
        if  (isExpandable()) Collections.sort(results);
        // POPULATE TO NODE
        refreshChildren(results);
        results.clear();
    }

    public String[] getStatements() {
        return null;
    }

    /**
     * Values for the ? markers of each statement, which then runs prepared; the default null runs
     * the statements as they are.
     */
    public String[] getParameters() {
        return null;
    }

    /**
     * Binds the values as strings to the markers in order, e.g. {"a","b"} sets marker 1 to "a" and
     * marker 2 to "b".
     */
    private PreparedStatement prepare(String sql, String[] values) throws SQLException {
        PreparedStatement ps = connection.prepareStatement(sql);
        for (int i = 0; i < values.length; i++)
            ps.setString(i + 1, values[i]);
        return ps;
    }

    public abstract String getScript();

    public abstract ScriptNode mapRow(ResultSet rs);
}
