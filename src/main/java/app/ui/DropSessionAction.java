/*
 * Kills a server session chosen in the tree after the user confirms, then removes its node from
 * the tree. Nothing is executed unless the session lookup succeeds and the user answers Yes.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.sql.Connection;

import javax.swing.JOptionPane;

public final class DropSessionAction extends AppAction {

  public DropSessionAction() {
    super("MANAGE_SERVERSESSION_DROP");
  }


  @Override
  public final void perform(MainFrame owner, ActionEvent ev) {
    ObjectSelection info = ProcessInfoFactory.buildProcessInfo(owner);
    if (info == null) {
      return;
    }
    String line = info.objectName;
    Connection conn = info.connection;
    ServerProfile connInfo = info.connectionInfo;

    if (conn == null  ||  connInfo == null) {
      return;
    }
    // The selection's object name serves as the key for finding the session; a null result ends
    // the action without a message.
    SessionInfo session = SessionLister.findSession(connInfo, conn, line);
    if (session == null) {
      return;
    }
    // ask for confirmation
    if (OptionDialogs.showOptionDialog(owner,
                                       "Are you sure you want to DROP the session " + session.name + "?",
                                       "Drop Session",
                                       JOptionPane.YES_NO_OPTION,
                                       JOptionPane.QUESTION_MESSAGE) != JOptionPane.YES_OPTION) {
      return;
    }
    // Quote markers are set up for this connection before the kill SQL is built.
    SqlTextParser.quoteMarkers(connInfo);
    String defscript = SessionSqlBuilder.buildKillSql(connInfo, session);
    boolean killed = SqlBatchRunner.runStatements(owner, connInfo, conn, true, defscript);
    // The tree node is removed only when the statements ran successfully, so a failed kill leaves
    // the tree unchanged.
    if (killed == false) {
      return;
    }
    TreePanel panel = (TreePanel)owner.getPanelView(0);
    TreeActions.removeSelectedNode(panel);
  }
}
