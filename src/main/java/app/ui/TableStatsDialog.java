/*
 * Builds a QuestionDialog for one table, sized 480 by 240 against its owner, with no initial focus
 * component.
 */
package app.ui;

import javax.swing.JComponent;
import javax.swing.JFrame;

public final class TableStatsDialog extends QuestionDialog {

    public TableStatsDialog(JFrame owner, ServerProfile connectionInfo, java.sql.Connection connection, String catalog, String user, String table) {

        super(owner, connectionInfo, connection, catalog, user, table);

        reSize(owner, 480, 240);

        setInitialFocus((JComponent) null);

    }
}
