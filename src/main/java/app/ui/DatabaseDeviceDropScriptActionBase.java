/*
 * Builds into the public script field a drop script for the device named by the current selection:
 * the device's SQL from DeviceScripts followed by the configured statement separator. Callers read
 * script after perform, and it stays null when the selection, its connection or the device lookup
 * is missing.
 */
package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public class DatabaseDeviceDropScriptActionBase
  extends AppAction
{
  public String script = null;
  
  public DatabaseDeviceDropScriptActionBase(String name)
  {
    super(name);
  }
  
  @Override
  public void perform(MainFrame context, ActionEvent event)
  {
    // Cleared first so that a run which returns early never leaves an earlier script behind.
    script = null;
    ObjectSelection info = DeviceNodeInfoResolver.resolve(context);
    if (info == null)
    {
      return;
    }

    if ((info.connection == null) || (info.connInfo == null))
    {
      return;
    }
    
    Properties props = AppConfig.getSettings();
    String separator  = props.getProperty("scripts.statementseparator", "GO");
    String spaceIndentStr  = props.getProperty("scripts.spaceindent", "4");
    String lineSeparator = null;
    int spaceIndent = 0;
    // A non-numeric indent setting is ignored, which leaves spaceIndent at 0 and lineSeparator
    // null.
    try
    {
      spaceIndent  = Integer.parseInt(spaceIndentStr);
      lineSeparator = "\n"+AppConfig.repeatChar(' ', spaceIndent);
    }
    catch (Exception e)
    {
    }
    
    StringBuffer openQuote = new StringBuffer();
    StringBuffer closeQuote = new StringBuffer();
    SqlDialect.supportsQualifiedNames(info.connInfo);
    SqlDialect.appendQuoteChars(info.connInfo, openQuote, closeQuote);
    
    OwnerInfo owner = SybaseDeviceLister.findDevice(info.connInfo,
                                                     info.connection,
                                                     info.objectName);
    if (owner == null)
    {
      return;
    }
    openQuote.toString();
    closeQuote.toString();
    StringBuffer buffer = new StringBuffer();
    String devSql = DeviceScripts.dropDeviceSql(info.connInfo,
                                                owner);
    // The script is a newline, the drop statement, a newline, the separator (GO by default), and a
    // final newline.
    buffer.append("\n").append(devSql).append("\n");
    buffer.append(separator).append("\n");

    script = buffer.toString();
  }
}
