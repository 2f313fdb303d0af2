/*
 * Holds the editor's display toggles as shared static flags and refreshes them from the saved
 * settings; the initial values apply only until loadDisplayOptions runs.
 */
package app.ui;

import java.util.Properties;

abstract public class DisplayOptionsAction
extends AppAction
{
   // --- Public Static Variables ---
   static public boolean showGrid = false;
   static public boolean showText = true;
   static public boolean showTextHistory = false;
   static public boolean showDbmsOutput = true;
   static public boolean showExecPlan = false;
   static public boolean showClientStats = false;
   static public boolean showScriptDetails = false;
   
   // Ctor
   
   public DisplayOptionsAction(String id)
   {
      super(id);
   }
   
   // --- Public Static Methods ---

   /**
    * Loads the editor display options from the saved configuration.
    */
   static public void loadDisplayOptions()
   {
      // Missing keys fall back to the defaults below: text and DBMS output default on, text
      // history explicitly off, and the rest to an empty string, which also reads as off.
      Properties props = AppConfig.getSettings();

      String showgrid = props.getProperty("show.grid", "");
      String showtext = props.getProperty("show.text", "true");
      String showtexthistory = props.getProperty("show.texthistory", "false");
      String showdbmsoutput = props.getProperty("show.dbms_output", "true");
      String showexecplan = props.getProperty("show.execplan", "");
      String showclientstats = props.getProperty("show.clientstats", "");
      String showscriptdetails = props.getProperty("show.scriptdetails", "");
      
      // Only the exact lowercase string true turns a flag on, so a stored TRUE or yes reads as
      // false.
      showGrid = showgrid.equals("true");
      showText = showtext.equals("true");
      showTextHistory = showtexthistory.equals("true");
      showDbmsOutput = showdbmsoutput.equals("true");
      showExecPlan = showexecplan.equals("true");
      showClientStats = showclientstats.equals("true");
      showScriptDetails = showscriptdetails.equals("true");
   }
}
