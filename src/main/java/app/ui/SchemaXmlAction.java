package app.ui;

import java.awt.event.ActionEvent;

/**
 *
 * The schema XML action.
 *
 */

public final class SchemaXmlAction extends AppAction
{
    /**
     * Registers the SCHEMA_XML action, which has no effect when triggered.
     */
    public SchemaXmlAction()
    {
        super("SCHEMA_XML");
    }

    @Override
    public final void perform(MainFrame c, ActionEvent ae)
    {
        // intentionally does nothing
    }

} // class SchemaXmlAction
