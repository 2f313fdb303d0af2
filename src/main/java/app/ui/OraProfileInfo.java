/*
 * Holds one profile's resource and password limits as strings, each starting as the text
 * "DEFAULT", while label stays null unless passed in. Every field is public, so callers read and
 * write the limits directly.
 */
package app.ui;

public final class OraProfileInfo implements Cloneable {
  public String label;
  public String compositeLimit = "DEFAULT";
  public String sessionsPerUser = "DEFAULT";
  public String cpuPerSession = "DEFAULT";
  public String cpuPerCall = "DEFAULT";
  public String logicalReadsPerSession = "DEFAULT";
  public String logicalReadsPerCall = "DEFAULT";
  public String idleTime = "DEFAULT";
  public String connectTime = "DEFAULT";
  public String privateSga = "DEFAULT";
  public String failedLoginAttempts = "DEFAULT";
  public String passwordLifeTime = "DEFAULT";
  public String passwordReuseTime = "DEFAULT";
  public String passwordReuseMax = "DEFAULT";
  public String passwordVerifyFunction = "DEFAULT";
  public String passwordLockTime = "DEFAULT";
  public String passwordGraceTime = "DEFAULT";

  /**
   * Only the label is set here; every limit keeps its "DEFAULT" text until changed.
   */
  public OraProfileInfo (String label) {
    this.label = label;
  }

  public OraProfileInfo () {
  }
}
