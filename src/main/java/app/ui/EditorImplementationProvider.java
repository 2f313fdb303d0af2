/*
 * Hooks into the NetBeans editor library's ImplementationProvider: every bundle request returns
 * the one bundle given at construction, no breakpoint or gutter actions are offered, and
 * activating a component requests focus on it.
 */
package app.ui;

import java.util.ResourceBundle;

import javax.swing.Action;
import javax.swing.text.JTextComponent;

import org.netbeans.editor.ImplementationProvider;

public final class  EditorImplementationProvider extends ImplementationProvider {
    private ResourceBundle bundle;

    public EditorImplementationProvider(ResourceBundle bundle) {
        super();
        this.bundle   = bundle;
    }

    /**
     * bundleName is ignored; the same bundle is returned for any name.
     */
    public final ResourceBundle getResourceBundle(String bundleName) {
        return bundle;
    }

    public final Action getToggleBreakpointAction() {
        return null;
    }

    /**
     * The editor library asks for the gutter's actions here; with no breakpoint action there are none.
     */
    public final Action[] getGlyphGutterActions(JTextComponent target) {
        return new Action[0];
    }

    /**
     * Returns true once focus is requested, and false only for a null component.
     */
    public final boolean activateComponent(JTextComponent jtc) {
        if  (jtc != null) {
            jtc.requestFocus();
            return true;
        }
        return false;
    }
}
