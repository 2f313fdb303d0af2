package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

/**
 * Builds an alter-alert script for the selected object; scriptText stays null when no selection,
 * connection or alert is found.
 */
public class AlertScriptAction extends AppAction {
  public String scriptText = null;

  public AlertScriptAction(String userKey) {
    super(userKey);
  }

  public void perform(MainFrame window, ActionEvent evt) {
    // Cleared first so an early return never leaves an earlier script behind.
    scriptText = null;

    // geth the sleected node
    ObjectSelection objectInfo = ScriptContextBuilder.buildScriptSource(window);

    // if we dont have the info
    if (objectInfo == null) {
      return;
    }

    // if it isnt a database
    if (objectInfo.connection == null || objectInfo.connectionInfo == null) {
      return;
    }

    // get the settings
    Properties properties = AppConfig.getSettings();

    // se the delim
    String delim = properties.getProperty("scripts.statementseparator", "GO");
    String prefix = properties.getProperty("scripts.spaceindent", "4");

    // set the prefix
    String setPrefix = "\n    ";
    try {
      int prefixCount = Integer.parseInt(prefix);
      setPrefix = "\n" + AppConfig.repeatChar(' ', prefixCount);
    } catch (Exception e) {
      ;
    }

    // see if we are going to qualify the names
    StringBuffer openap = new StringBuffer();
    StringBuffer closeap = new StringBuffer();
    boolean qualify = true;
    qualify = SqlDialect.supportsQualifiedNames(objectInfo.connectionInfo);

    // now set the ap chars
    SqlDialect.appendQuoteChars(objectInfo.connectionInfo, openap, closeap);

    // get the template
    AlertInfo temp = AlertQueries.findAlert(objectInfo.connectionInfo, objectInfo.connection, objectInfo.objectName);

    if (temp == null) {
      return;
    }

    // build the alter alert text
    String upText = AlertScripts.alterAlertScript(objectInfo.connectionInfo, temp);

    // concatenate the sql text
    String sqlText = "\n" + upText + "\n" + delim + "\n";

    // set the text value
    this.scriptText = sqlText;
  }
}
