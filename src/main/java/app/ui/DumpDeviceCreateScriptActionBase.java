/*
 * Builds a dump-device creation script for the object selected in the main window and keeps it in
 * the public script field for the caller to read after perform returns. The indent and statement
 * separator come from application settings, the device is loaded over the selection's connection,
 * and DumpDeviceScripts produces the body.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public class DumpDeviceCreateScriptActionBase extends AppAction {
   /**
    * Null until perform succeeds; it is reset at the start of every call so a failed lookup never
    * leaves an older script behind.
    */
   public String script = null;

   public DumpDeviceCreateScriptActionBase(String name) {
      super(name);
   }

   @Override
   public void perform(MainFrame window, ActionEvent event) {
      this.script = null;
      ObjectSelection selection;
      if ((selection = NodeInfoFactory.buildNodeInfo(window)) == null) {
         return;
      } else {
         if (selection.connection != null && selection.connInfo != null) {
            Properties settings = AppConfig.getSettings();
            String separator = settings.getProperty("scripts.statementseparator", "GO");
            String indentSetting = settings.getProperty("scripts.spaceindent", "4");
            int indentWidth = 0;
            String indent = "\n\t";

            try {
               // A setting of "4" gives a newline plus four spaces; a value that does not parse
               // keeps the newline-plus-tab default.
               indentWidth = Integer.parseInt(indentSetting);
               indent = "\n" + AppConfig.repeatChar(' ', indentWidth);
            } catch (Exception e) {
            }

            StringBuffer quoteStart = new StringBuffer();
            StringBuffer quoteEnd = new StringBuffer();
            SqlDialect.supportsQualifiedNames(selection.connInfo);
            SqlDialect.appendQuoteChars(selection.connInfo, quoteStart, quoteEnd);
            DeviceInfo device;
            if ((device = DeviceInfoLoader.loadDevice(selection.connInfo, selection.connection, selection.objectName)) == null) {
               return;
            }

            this.script = "\n" + DumpDeviceScripts.addDumpDeviceScript(selection.connInfo, device, indent) + "\n" + separator + "\n";
         }

      }
   }
}
