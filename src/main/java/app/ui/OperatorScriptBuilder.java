package app.ui;

/**
 * SQL Server Agent operator script generation for add, update, and delete operations.
 */
public final class OperatorScriptBuilder {

    /**
     * Builds an <code>msdb..sp_add_operator</code> script string from the supplied operator data.
     *
     * @param connInfo       connection information; script generated only for SQL Server instances
     * @param opDlg          the operator data
     * @param lineTerminator the line ending separator used when multiple lines are combined
     * @return the generated script, or an empty string if the connection is not SQL Server
     */
    public static String buildAddOperatorScript(ServerProfile connInfo, AgentOperator opDlg, String lineTerminator) {
        // The buffer stays empty unless the connection is SQL Server, so other servers get "".
        StringBuffer scriptBuffer = new StringBuffer();

        if (connInfo.isSqlServer()) {
            // Text values go through SqlQuoting.escape with the single quote and are then wrapped
            // in quotes. Numeric and flag values are appended bare.
            scriptBuffer.append("msdb..sp_add_operator @name = " + "'" + SqlQuoting.escape(opDlg.name, '\'')
                    + "'");
            // Each later parameter starts with lineTerminator and a comma, giving one parameter
            // per line, for example "\n    , @enabled = 1".
            scriptBuffer.append(lineTerminator + " , @enabled = " + opDlg.enabled);
            // A null address leaves the parameter out of the call entirely.
            if (opDlg.emailAddress != null) {
                scriptBuffer.append(lineTerminator + " , @email_address = " + "'"
                        + SqlQuoting.escape(opDlg.emailAddress, '\'') + "'");
            }
            if (opDlg.pagerAddress != null) {
                scriptBuffer.append(lineTerminator + " , @pager_address = " + "'"
                        + SqlQuoting.escape(opDlg.pagerAddress, '\'') + "'");
            }
            // Pager times and days are always emitted, using whatever values opDlg holds.
            scriptBuffer.append(lineTerminator + " , @weekday_pager_start_time = " + opDlg.weekdayPagerStartTime);
            scriptBuffer.append(lineTerminator + " , @weekday_pager_end_time = " + opDlg.weekdayPagerEndTime);
            scriptBuffer.append(lineTerminator + " , @saturday_pager_start_time = " + opDlg.saturdayPagerStartTime);
            scriptBuffer.append(lineTerminator + " , @saturday_pager_end_time = " + opDlg.saturdayPagerEndTime);
            scriptBuffer.append(lineTerminator + " , @sunday_pager_start_time = " + opDlg.sundayPagerStartTime);
            scriptBuffer.append(lineTerminator + " , @sunday_pager_end_time = " + opDlg.sundayPagerEndTime);
            scriptBuffer.append(lineTerminator + " , @pager_days = " + opDlg.pagerDays);
            if (opDlg.netsendAddress != null) {
                scriptBuffer.append(lineTerminator + " , @netsend_address = " + "'"
                        + SqlQuoting.escape(opDlg.netsendAddress, '\'')
                        + "'");
            }
        }
        return scriptBuffer.toString();
    }

    /**
     * Builds an <code>msdb..sp_update_operator</code> script string from the supplied operator data.
     *
     * @param connInfo       connection information; script generated only for SQL Server instances
     * @param opDlg          the updated operator data
     * @param lineTerminator the line ending separator used when multiple lines are combined
     * @return the generated script, or an empty string if the connection is not SQL Server
     */
    public static String buildUpdateOperatorScript(ServerProfile connInfo, AgentOperator opDlg, String lineTerminator) {
        StringBuffer scriptBuffer = new StringBuffer();
        if (connInfo.isSqlServer()) {
            scriptBuffer.append("msdb..sp_update_operator @name = " + "'" + SqlQuoting.escape(opDlg.name, '\'')
                    + "'");
            scriptBuffer.append(lineTerminator + " , @enabled = " + opDlg.enabled);
            // @new_name is always written as the placeholder text <new_name>, not as a value from
            // opDlg.
            scriptBuffer.append(lineTerminator + " , @new_name = " + "'" + "<new_name>" + "'");
            if (opDlg.emailAddress != null) {
                scriptBuffer.append(lineTerminator + " , @email_address = " + "'"
                        + SqlQuoting.escape(opDlg.emailAddress, '\'') + "'");
            }
            if (opDlg.pagerAddress != null) {
                scriptBuffer.append(lineTerminator + " , @pager_address = " + "'"
                        + SqlQuoting.escape(opDlg.pagerAddress, '\'') + "'");
            }
            scriptBuffer.append(lineTerminator + " , @weekday_pager_start_time = " + opDlg.weekdayPagerStartTime);
            scriptBuffer.append(lineTerminator + " , @weekday_pager_end_time = " + opDlg.weekdayPagerEndTime);
            scriptBuffer.append(lineTerminator + " , @saturday_pager_start_time = " + opDlg.saturdayPagerStartTime);
            scriptBuffer.append(lineTerminator + " , @saturday_pager_end_time = " + opDlg.saturdayPagerEndTime);
            scriptBuffer.append(lineTerminator + " , @sunday_pager_start_time = " + opDlg.sundayPagerStartTime);
            scriptBuffer.append(lineTerminator + " , @sunday_pager_end_time = " + opDlg.sundayPagerEndTime);
            scriptBuffer.append(lineTerminator + " , @pager_days = " + opDlg.pagerDays);
            if (opDlg.netsendAddress != null) {
                scriptBuffer.append(lineTerminator + " , @netsend_address = " + "'"
                        + SqlQuoting.escape(opDlg.netsendAddress, '\'')
                        + "'");
            }
        }
        return scriptBuffer.toString();
    }

    /**
     * Builds an <code>msdb..sp_delete_operator</code> script string from the supplied operator data.
     *
     * @param connInfo       connection information; script generated only for SQL Server instances
     * @param opDlg          the data of the operator to delete
     * @param lineTerminator the line ending separator used when multiple lines are combined
     * @return the generated script, or an empty string if the connection is not SQL Server
     */
    public static String buildDeleteOperatorScript(ServerProfile connInfo, AgentOperator opDlg, String lineTerminator) {
        StringBuffer scriptBuffer = new StringBuffer();
        if (connInfo.isSqlServer()) {
            scriptBuffer.append("msdb..sp_delete_operator @name = " + "'" + SqlQuoting.escape(opDlg.name, '\'')
                    + "'");
            // The reassignment target is always the placeholder text <reassign_operator>.
            scriptBuffer.append(lineTerminator + " , @reassign_to_operator = " + "'"
                    + "<reassign_operator>" + "'");
        }
        return scriptBuffer.toString();
    }
}
