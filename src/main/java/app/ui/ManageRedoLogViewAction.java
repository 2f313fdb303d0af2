/*
 * Opens a redo log page for the log group chosen in the main window. It fetches the selection,
 * loads that group through the selection's source and connection, and shows a RedoLogPage built
 * from the result. Any missing piece ends the action quietly.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class ManageRedoLogViewAction extends AppAction {




        public ManageRedoLogViewAction() {
            super("MANAGE_REDOLOG_VIEW");
            }


        public final void perform(MainFrame window, ActionEvent event) {
                ObjectSelection selection = RedoLogNodeInfoFactory.getNodeInfo(window);
                if (selection == null) {
                    return;
                    }

                // The loader below needs both values, so a selection lacking either stops here
                // with no message.
                if (selection.connection == null || selection.source == null) {
                    return;
                    }

                RedoLogGroupInfo logGroup = LogGroupLoader.loadLogGroup(selection.source, selection.connection, selection.groupNumber);
                if (logGroup == null) {
                    return;
                    }

                RedoLogPage redoLogPage = new RedoLogPage(window, selection.source, selection.connection, logGroup, 3);
                redoLogPage.show();
                }
        }
