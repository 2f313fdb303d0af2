package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

/**
 * Builds a create-synonym script for the selected node; scriptText stays null when anything needed
 * is missing.
 */
public class ScriptFormatAction extends AppAction {
  public String scriptText = null;

  public ScriptFormatAction(String userKey) {
    super(userKey);
  }

  public void perform(MainFrame window, ActionEvent evt) {
    scriptText = null;

    // geth the sleected node
    ObjectSelection objectInfo = SelectedObjectResolver.resolveSelectedNode(window);

    // if we dont have the info
    if (objectInfo == null) {
      return;
    }

    // if it isnt a database
    if (objectInfo.connection == null || objectInfo.profile == null) {
      return;
    }

    // get the settings
    Properties properties = AppConfig.getSettings();

    // se the delim
    String delim = properties.getProperty("scripts.statementseparator", "GO");
    String prefix = properties.getProperty("scripts.spaceindent", "4");

    // set the prefix
    String setPrefix = "\n\t";
    // A numeric indent setting such as "2" gives a newline plus two spaces; anything else keeps
    // the tab.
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
    // The connection decides whether names are qualified; the flag and quote characters go to the
    // synonym builder.
    qualify = SqlDialect.supportsQualifiedNames(objectInfo.profile);

    // now set the ap chars
    SqlDialect.appendQuoteChars(objectInfo.profile, openap, closeap);

    // get the template
    SynonymDef temp = SynonymCatalog.findSynonym(objectInfo.profile, objectInfo.connection, objectInfo.profileName, objectInfo.schemaName,
        objectInfo.name);

    // Without a synonym template scriptText stays null.
    if (temp == null) {
      return;
    }

    // build the create synonym text
    String upText = SynonymSql.buildCreateSynonym(objectInfo.profile, temp, setPrefix, openap.toString(), closeap.toString(),
        qualify);

    // set the text value
    this.scriptText = "\n" + upText + "\n" + delim + "\n";
  }
}
