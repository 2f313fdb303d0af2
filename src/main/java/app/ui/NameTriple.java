/*
 * Holds three independent string slots, each null until assigned.
 */
package app.ui;

public final class NameTriple{
  public String first=null;
  public String second=null;
  public String third=null;
}
