/*
 * Runs the base class's create-script step first. If that step set scriptText, it opens a query
 * window for the same context and loads the text into it.
 */
package app.ui;

import java.awt.event.ActionEvent;

public final class CreateObjectTypeAction extends ObjectTypeCreateScriptActionBase {


        public CreateObjectTypeAction() {
                super("SCRIPT_OBJECTTYPE_CREATE");
                }


        public final void perform(MainFrame mainWindow, ActionEvent event) {
                super.perform(mainWindow, event);

                if (scriptText != null) {
                    // A null editor means no window opened, so the generated script is dropped.
                    ScriptWindow editor = EditorLookup.openQueryWindow(mainWindow, context, false);
                    if (editor != null) {
                        editor.setScript(scriptText);
                        }
                    }
                }
        }
