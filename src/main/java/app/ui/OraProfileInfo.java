package app.ui;

public final class OraProfileInfo implements Cloneable {
  public String label;
  /**
   * Every option starts as the literal "DEFAULT" rather than null. Only label is null, and only
   * after the no-argument constructor.
   */
  public String mode = "DEFAULT";
  public String format = "DEFAULT";
  public String length = "DEFAULT";
  public String precision = "DEFAULT";
  public String scale = "DEFAULT";
  public String nullable = "DEFAULT";
  public String defaultValue = "DEFAULT";
  public String generated = "DEFAULT";
  public String identity = "DEFAULT";
  public String comment = "DEFAULT";
  public String owner = "DEFAULT";
  public String tablespace = "DEFAULT";
  public String storage = "DEFAULT";
  public String position = "DEFAULT";
  public String constraintName = "DEFAULT";
  public String status = "DEFAULT";

  public OraProfileInfo (String label) {
    this.label = label;
  }

  public OraProfileInfo () {
  }
}
