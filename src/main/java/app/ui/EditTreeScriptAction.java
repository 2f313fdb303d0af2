/*
 * Opens the file behind the selected node of a secondary tree tab in a new function editor panel.
 * The panel gets the window's second toolbar and a shortcut key listener before it is added.
 */
package app.ui;

import com.common.ui.tree.filesystem.CTreeFileNode;

import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.JToolBar;

/** 
 * Edit the script file selected in a tree as text
 */
public final class EditTreeScriptAction extends AppAction {
    public EditTreeScriptAction() {
		super("TREE_SCRIPT_EDIT");
	}
    @Override
    public final void perform(MainFrame window, ActionEvent e) {
        TreePanel panel;
        int tabIndex;
        // Index 0 and any negative index leave the action doing nothing, so only tabs after the
        // first can supply a file.
        if ((tabIndex = window.getSelectedTabIndex()) <= 0) {
        	return;
        }
        // The panel at this index is assumed to be a tree panel; any other panel type throws
        // ClassCastException.
        panel = (TreePanel)window.getPanelView(tabIndex);
        ObjectTree tree = panel.view;
    	ScriptNode selectedNode = tree.getSelectedNode();
    	// Folder or non-file nodes leave the action doing nothing.
    	if (!(selectedNode instanceof CTreeFileNode)) {
    	    return;
    	}
    	CTreeFileNode treeFileNode = (CTreeFileNode)selectedNode;
    	File file = treeFileNode.file;
    	FunctionEditor view;
		if (tabIndex == 1) {
			view = new FunctionEditor(file);
			view.toolBars = new JToolBar[]{window.getToolBar(1)};
			view.addKeyListener(new ShortcutKeyListener(this.context));
		} else {
		    view = new FunctionEditor(file);
			view.toolBars = new JToolBar[]{window.getToolBar(1)};
			view.addKeyListener(new ShortcutKeyListener(this.context));
    	}
		window.addPanel(view);
	}
}
