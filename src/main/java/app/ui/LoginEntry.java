package app.ui;

import javax.swing.Icon;

/**
 * Editable login row over an RoleMembership. position starts as the source's position.
 */
public final class LoginEntry implements Cloneable {
  public String name = "";
  public String title = "";
  public int position = 0;
  
  public RoleMembership source = null;
  
  public LoginEntry(String name, String title, RoleMembership entry) {
    this.name = name;
    this.title = title;
    source = entry;
    if (source != null) { position = source.position; }
  }
  
  /**
   * Writes position back into the source and returns that same object. Without a source, a new
   * RoleMembership is built.
   */
  public final RoleMembership toModel() {
    if (source != null) {
      source.position = position;
      return source;
    }
    return new RoleMembership(name, title, position, false, false, 0);
  }
  
  public static Icon loginIcon() { return IconLoader.getIcon("TABLE_LOGINS"); }
  
  public static boolean hasDifferentPosition(LoginEntry entry1, LoginEntry entry2) {
    if (entry1.position != entry2.position) { return true; }
    else { return false; }
  }
  
  /**
   * The clone copies source as well, so changing the copy's position leaves the original
   * untouched. Returns null if cloning throws.
   */
  public final LoginEntry copy() {
    LoginEntry info = null;
    try {
      info = (LoginEntry)super.clone();
      if (source != null) {
         info.source = source.copy();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return info;
  }
}
