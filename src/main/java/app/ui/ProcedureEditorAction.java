package app.ui;

import com.torsalor.datastudio.schematree.SchemaFolderList;

import java.awt.event.ActionEvent;
import java.sql.Connection;

import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

/**
 * Opens a Procedure Editor on the selected node of the schema tree. A procedure, function, package
 * or package body opens with its create script, and a procedure also with the statement that runs
 * it; a folder opens an empty editor for a new object. The editor works on the tree's connection.
 */
public final class ProcedureEditorAction extends AppAction {

    public ProcedureEditorAction() {
        super("PROCEDURE_EDITOR");
    }

    @Override
    public final void perform(MainFrame window, ActionEvent event) {
        // Only tab 0 holds the schema tree.
        if (window.getSelectedTabIndex() != 0) {
            return;
        }
        ScriptNode node = ((TreePanel) window.getPanelView(0)).view.getSelectedNode();
        if (node == null) {
            return;
        }

        ServerProfile connectionInfo = null;
        Connection connection = null;
        String source = null;
        String runStatement = "";

        if (node instanceof SchemaFolderList) {
            SchemaFolderList folder = (SchemaFolderList) node;
            connectionInfo = folder.source;
            connection = folder.sourceConnection;
            source = "";
        }
        else {
            ObjectSelection procedure = ProcedureInfoBuilder.buildProcedureInfo(window);
            ObjectSelection function = FunctionInfoExtractor.extractFunctionInfo(window);
            ObjectSelection pack = SelectionInfoFactory.readSelection(window);
            if (procedure != null && procedure.procName != null) {
                connectionInfo = procedure.connInfo;
                connection = procedure.connection;
                ProcedureCreateScriptActionBase create = new ProcedureCreateScriptActionBase(name);
                create.perform(window, event);
                source = create.script;
                ProcedureExecuteBindScriptActionBase run = new ProcedureExecuteBindScriptActionBase(name);
                run.perform(window, event);
                if (run.scriptText != null) {
                    runStatement = run.scriptText;
                }
            }
            else if (function != null && function.functionName != null) {
                connectionInfo = function.context;
                connection = function.connection;
                FunctionCreateScriptActionBase create = new FunctionCreateScriptActionBase(name);
                create.perform(window, event);
                source = create.script;
            }
            else if (pack != null && pack.name != null) {
                connectionInfo = pack.connectionInfo;
                connection = pack.connection;
                PackageCreateScriptActionBase create = new PackageCreateScriptActionBase(name);
                create.perform(window, event);
                source = create.script;
            }
            else {
                ObjectSelection body = SelectionInfoResolver.resolve(window);
                if (body != null) {
                    connectionInfo = body.connectionInfo;
                    connection = body.connection;
                    PackageBodyActionBase create = new PackageBodyActionBase(name);
                    create.perform(window, event);
                    source = create.script;
                }
            }
        }

        // Nothing opens without a connection or, for an object, without its source.
        if (connectionInfo == null || connection == null || source == null) {
            return;
        }

        final ProcedureEditor editor = new ProcedureEditor(connectionInfo, connection, context, source, runStatement, true);
        editor.toolBars = new JToolBar[] { window.getToolBar(1) };
        editor.addKeyListener(new ShortcutKeyListener(context));
        window.addPanel(editor);

        // Focus follows once the panel has been added and laid out.
        SwingUtilities.invokeLater(new Runnable() {
            public final void run() {
                editor.requestFocus();
            }
        });
    }
}
