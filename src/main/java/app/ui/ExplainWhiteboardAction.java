/*
 * Action whose perform ignores its window and event and only shows the explain whiteboard.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class ExplainWhiteboardAction
    extends AppAction
{
    public ExplainWhiteboardAction()
    {
        super("TOOLS_EXPLAIN_WHITEBOARD");
    }
    

    @Override
    public final void perform(MainFrame window, ActionEvent event)
    {
        ExplainWhiteboard.show();
    }
}
