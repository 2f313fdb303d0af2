/*
 * Plain holder pairing a name and owner with a byte count.
 */
package app.ui;

import java.math.BigDecimal;

public final class NamedSize {

   public String name;
   public String owner;
   public BigDecimal bytes;

}
