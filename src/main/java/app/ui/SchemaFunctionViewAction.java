/*
 * Opens the function editor in mode 3 for the function selected in the main window. The steps run
 * in order: read the selection, load the routine by container, owner, name and arguments, then
 * load its parameters. Each step returns silently on null, so the dialog appears only when all of
 * them succeed.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class SchemaFunctionViewAction extends AppAction {
    public SchemaFunctionViewAction() {
        super("SCHEMA_FUNCTION_VIEW");
    }

    @Override
    public final void perform(MainFrame mainWindow, ActionEvent actionEvent) {
        FunctionEditorDialog functionEditorDialog;
        ObjectSelection selection = FunctionInfoExtractor.extractFunctionInfo(mainWindow);
        if (selection == null)
            return;
        if (selection.connection == null || selection.context == null)
            return;
        FunctionInfo routineSignature;
        if ((routineSignature = RoutineCatalog.loadRoutine(selection.context, selection.connection, selection.containerName, selection.owner, selection.functionName, selection.arguments)) == null)
            return;
        if ((routineSignature = (FunctionInfo) OverloadResolver.loadParams(selection.context, selection.connection, routineSignature)) == null)
            return;
        (functionEditorDialog = new FunctionEditorDialog(mainWindow, selection.context, selection.connection, routineSignature, 3)).show();
    }
}
