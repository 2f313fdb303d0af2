/*
 * Tree-column table for an explain plan that decides which critical-highlight modes are active and
 * loads their colors once, at construction. Three flags record which figures the plan root offers,
 * three more switch highlighting of the critical path, the critical nodes and the critical
 * operations, and fourteen colors give background and foreground for the path and for the 1st, 2nd
 * and 3rd node and operation levels. The tree renderer is built with a reference to this table.
 */
package app.ui;

import com.torsalor.datastudio.options.OptionSettings;
import com.torsalor.datastudio.options.OptionSettingsDefaults;

import java.awt.Color;

public final class ExplainPlanTable extends TreeColumnTable {

    /**
     * Derived from the plan root in the constructor; for servers other than Oracle, DB2 and SQL
     * Server a false value turns off the matching highlight mode.
     */
    public boolean    hasCostInfo          = false;
    public boolean    hasRowInfo           = false;
    public boolean    hasTimeInfo          = false;

    /**
     * Default on; the constructor overrides them per server type.
     */
    public boolean    criticalPathEnabled  = true;
    public boolean    criticalNodeEnabled  = true;
    public boolean    criticalOperEnabled  = true;

    public Color      criticalPathBgColor  = null;
    public Color      criticalPathFgColor  = null;

    public Color      criticalNode1stBgColor = null;
    public Color      criticalNode1stFgColor = null;
    public Color      criticalNode2ndBgColor = null;
    public Color      criticalNode2ndFgColor = null;
    public Color      criticalNode3rdBgColor = null;
    public Color      criticalNode3rdFgColor = null;
    
    
    public Color      criticalOper1stBgColor = null;
    public Color      criticalOper1stFgColor = null;
    public Color      criticalOper2ndBgColor = null;
    public Color      criticalOper2ndFgColor = null;
    public Color      criticalOper3rdBgColor = null;
    public Color      criticalOper3rdFgColor = null;

    /**
     * Server profile whose isOracle, isDb2 and isMssql checks choose the option keys read in the
     * constructor.
     */
    public ServerProfile   dbType  = null;

    /**
     * dbType and root must be non-null since both are dereferenced; listener and
     * hasVerticalScrollBar go straight to the superclass.
     */
    public ExplainPlanTable(ServerProfile dbType, ExplainPlanTree root, ColumnTreeModel listener,
                                       boolean hasVerticalScrollBar) {
        super(listener, hasVerticalScrollBar);

        this.dbType = dbType;
        setTreeRenderer(new ExplainTreeCellRenderer(this));

        // Cost, row and time availability come from the root's sortable, expandable and expanded
        // flags respectively.
        hasCostInfo = root.sortable;
        hasRowInfo = root.expandable;
        hasTimeInfo = root.expanded;

        // Oracle never shows the critical path; node and operation highlights come from options,
        // with node on and operation off as the defaults.
        if (dbType.isOracle()) {
            criticalPathEnabled = false;
            criticalNodeEnabled = OptionSettings.getPropertyBool("explain.criticalnode.oracle", true);
            criticalOperEnabled = OptionSettings.getPropertyBool("explain.criticaloper.oracle", false);
        }
        else if (dbType.isDb2()) {
            // DB2 and SQL Server read all three modes from their own option keys, defaulting to
            // path off, node on and operation off.
            criticalPathEnabled = OptionSettings.getPropertyBool("explain.criticalpath.db2", false);
            criticalNodeEnabled = OptionSettings.getPropertyBool("explain.criticalnode.db2", true);
            criticalOperEnabled = OptionSettings.getPropertyBool("explain.criticaloper.db2", false);
        }
        else if (dbType.isMssql()) {
            criticalPathEnabled = OptionSettings.getPropertyBool("explain.criticalpath.mssql", false);
            criticalNodeEnabled = OptionSettings.getPropertyBool("explain.criticalnode.mssql", true);
            criticalOperEnabled = OptionSettings.getPropertyBool("explain.criticaloper.mssql", false);
        }
        else {
            // Other servers keep all three on unless the plan lacks the matching figure: no cost
            // info turns off the path, no row info the nodes, no time info the operations.
            // Example: a root with cost and rows but no time leaves path and node on and operation
            // off.
            if (!hasCostInfo) 
                criticalPathEnabled = false;
            if (!hasRowInfo) 
                criticalNodeEnabled = false;
            if (!hasTimeInfo) 
                criticalOperEnabled = false;
        }

        // Colors are read for every server type, even when the matching mode is off, with
        // OptionSettingsDefaults supplying the fallback values.
        criticalPathBgColor = OptionSettings.getPropertyColor("explain.criticalpath.bgcolor", 
            OptionSettingsDefaults.EXPLAIN_CRITICAL_PATH_BGCOLOR);
        criticalPathFgColor = OptionSettings.getPropertyColor("explain.criticalpath.fgcolor", 
            OptionSettingsDefaults.EXPLAIN_CRITICAL_PATH_FGCOLOR);
        
        criticalNode1stBgColor =  OptionSettings.getPropertyColor("explain.criticalnode.1st.bgcolor",  
            OptionSettingsDefaults.EXPLAIN_CRITICAL_NODE_1ST_BGCOLOR);
        criticalNode1stFgColor =  OptionSettings.getPropertyColor("explain.criticalnode.1st.fgcolor",
            OptionSettingsDefaults.EXPLAIN_CRITICAL_NODE_1ST_FGCOLOR);
        criticalNode2ndBgColor =  OptionSettings.getPropertyColor("explain.criticalnode.2nd.bgcolor",
            OptionSettingsDefaults.EXPLAIN_CRITICAL_NODE_2ND_BGCOLOR);
        criticalNode2ndFgColor =  OptionSettings.getPropertyColor("explain.criticalnode.2nd.fgcolor",
            OptionSettingsDefaults.EXPLAIN_CRITICAL_NODE_2ND_FGCOLOR);
        criticalNode3rdBgColor =  OptionSettings.getPropertyColor("explain.criticalnode.3rd.bgcolor",
            OptionSettingsDefaults.EXPLAIN_CRITICAL_NODE_3RD_BGCOLOR);
        criticalNode3rdFgColor =  OptionSettings.getPropertyColor("explain.criticalnode.3rd.fgcolor",
            OptionSettingsDefaults.EXPLAIN_CRITICAL_NODE_3RD_FGCOLOR);
        
        criticalOper1stBgColor =  OptionSettings.getPropertyColor("explain.criticaloper.1st.bgcolor",
            OptionSettingsDefaults.EXPLAIN_CRITICAL_OPER_1ST_BGCOLOR);
        criticalOper1stFgColor =  OptionSettings.getPropertyColor("explain.criticaloper.1st.fgcolor",
            OptionSettingsDefaults.EXPLAIN_CRITICAL_OPER_1ST_FGCOLOR);
        criticalOper2ndBgColor =  OptionSettings.getPropertyColor("explain.criticaloper.2nd.bgcolor",
            OptionSettingsDefaults.EXPLAIN_CRITICAL_OPER_2ND_BGCOLOR);
        criticalOper2ndFgColor =  OptionSettings.getPropertyColor("explain.criticaloper.2nd.fgcolor",
            OptionSettingsDefaults.EXPLAIN_CRITICAL_OPER_2ND_FGCOLOR);
        criticalOper3rdBgColor =  OptionSettings.getPropertyColor("explain.criticaloper.3rd.bgcolor",
            OptionSettingsDefaults.EXPLAIN_CRITICAL_OPER_3RD_BGCOLOR);
        criticalOper3rdFgColor =  OptionSettings.getPropertyColor("explain.criticaloper.3rd.fgcolor",
            OptionSettingsDefaults.EXPLAIN_CRITICAL_OPER_3RD_FGCOLOR);
    }
}
