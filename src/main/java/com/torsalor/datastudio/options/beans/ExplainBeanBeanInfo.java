/*
 * Describes ExplainBean's thirty properties for a property-sheet editor and assigns each to one of
 * six categories. Three categories hold each database's Visual Explain options, and three hold the
 * critical path, node and operation colors. The Introspector finds this class by the BeanInfo
 * suffix on the bean's class name.
 */
package com.torsalor.datastudio.options.beans;

import com.l2fprod.common.beans.BaseBeanInfo;

public class ExplainBeanBeanInfo extends BaseBeanInfo {
  public ExplainBeanBeanInfo() {
    super( ExplainBean.class );

    // Oracle's category also holds its node and operation coloring switches and the commit
    // warning, so every Oracle-only option appears in one group.
    addProperty( "OraCreateExplainTable").setCategory( "Oracle Visual Explain" );
    addProperty( "OraDropExplainTable").setCategory( "Oracle Visual Explain" );
    addProperty( "OraDynamicExplainTable").setCategory( "Oracle Visual Explain" );
    addProperty( "OraExplainSchema").setCategory( "Oracle Visual Explain" );
    addProperty( "OraExplainTable" ).setCategory( "Oracle Visual Explain" );
    addProperty( "CriticalNodeOracle" ).setCategory( "Oracle Visual Explain" );
    addProperty( "CriticalOperOracle" ).setCategory( "Oracle Visual Explain" );
    addProperty( "OraExplainCommitWarning" ).setCategory( "Oracle Visual Explain" );

    // These names must spell DB2 in capitals to match getDB2CreateExplain and getDB2DropExplain on
    // the bean.
    addProperty( "DB2CreateExplain" ).setCategory( "DB2 Visual Explain" );
    addProperty( "DB2DropExplain" ).setCategory( "DB2 Visual Explain" );
    addProperty( "CriticalPathDB2" ).setCategory( "DB2 Visual Explain" );
    addProperty( "CriticalNodeDB2" ).setCategory( "DB2 Visual Explain" );
    addProperty( "CriticalOperDB2" ).setCategory( "DB2 Visual Explain" );

    addProperty( "CriticalPathMSSQL" ).setCategory( "MS SQL Server Visual Explain" );
    addProperty( "CriticalNodeMSSQL" ).setCategory( "MS SQL Server Visual Explain" );
    addProperty( "CriticalOperMSSQL" ).setCategory( "MS SQL Server Visual Explain" );

    // The colors are split over three categories so that path, node and operation colors sit in
    // separate groups. The node and operation groups list ranks 1st to 3rd, with BG before FG for
    // each rank.
    addProperty( "CriticalPathBGColor").setCategory( "Critical Path Colors" );
    addProperty( "CriticalPathFGColor").setCategory( "Critical Path Colors" );

    addProperty( "CriticalNode1stBGColor").setCategory( "Critical Node Colors" );
    addProperty( "CriticalNode1stFGColor").setCategory( "Critical Node Colors" );
    addProperty( "CriticalNode2ndBGColor" ).setCategory( "Critical Node Colors" );
    addProperty( "CriticalNode2ndFGColor" ).setCategory( "Critical Node Colors" );
    addProperty( "CriticalNode3rdBGColor" ).setCategory( "Critical Node Colors" );
    addProperty( "CriticalNode3rdFGColor" ).setCategory( "Critical Node Colors" );

    addProperty( "CriticalOper1stBGColor").setCategory( "Critical Operation Colors" );
    addProperty( "CriticalOper1stFGColor").setCategory( "Critical Operation Colors" );
    addProperty( "CriticalOper2ndBGColor" ).setCategory( "Critical Operation Colors" );
    addProperty( "CriticalOper2ndFGColor" ).setCategory( "Critical Operation Colors" );
    addProperty( "CriticalOper3rdBGColor" ).setCategory( "Critical Operation Colors" );
    addProperty( "CriticalOper3rdFGColor" ).setCategory( "Critical Operation Colors" );
  }
}
