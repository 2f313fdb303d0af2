/*
 * Holds five independent string slots, each null until assigned.
 */
package app.ui;

public final class FieldSet{
  public String first=null;
  public String second=null;
  public String third=null;
  public String fourth=null;
  public String fifth=null;
}
