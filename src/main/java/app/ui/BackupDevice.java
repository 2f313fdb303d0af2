/*
 * Holds a backup device's name, path, numeric type code and connection details, plus a list of
 * files, and turns the type code into a media word.
 */
package app.ui;

import java.util.ArrayList;

/**
 * Represents a physical device to which database will be backed up.
 */
public final class BackupDevice
{
  public String name;
  public String path;
  public String userName;
  public String password;
  public String connectString;
  public String secondaryPath;
  public int type;
  public final ArrayList files = new ArrayList();

  public BackupDevice(String name, String path, int type, int mode)
  {
    this.name = name;
    this.path = path;
    this.type = type;
  }

  public final String typeName()
  {
    // Codes 2, 3 and 4 all give "disk", 5 gives "tape" and 6 gives "pipe"; 0, 1 and any other code
    // give an empty string.
    String n = "";
    if (this.type == 0)
      n = "";
    else if (this.type == 2)
      n = "disk";
    else if (this.type == 3)
      n = "disk";
    else if (this.type == 4)
      n = "disk";
    else if (this.type == 5)
      n = "tape";
    else if (this.type == 6)
      n = "pipe";

    return n;
  }
}
