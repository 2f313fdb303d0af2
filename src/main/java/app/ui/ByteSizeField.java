/*
 * Keeps a text field's number in step with a unit combo box: when a new unit is selected the text
 * is rewritten in it, and the value can be read or written as a byte count. Every conversion goes
 * through convertValue, which truncates to the source unit's precision, scales up to bytes, then
 * divides down to the target. Pages use baseValue as bytes per page. The unit field must match the
 * combo's selection, and the listener added in bind keeps it that way.
 */
package app.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.math.BigDecimal;
import java.math.BigInteger;

import javax.swing.JComboBox;
import javax.swing.JTextField;

public final class ByteSizeField
{
  private static final BigDecimal ZERO      = new BigDecimal("0");
  private static final BigDecimal KB_FACTOR = new BigDecimal("1024");
  private static final BigDecimal MB_FACTOR = new BigDecimal("1048576");

  private JTextField textField = null;
  private JComboBox  unitCombo = null;
  /**
   * Number of bytes per page, used to convert to and from the "Pages" unit.
   */
  private BigDecimal baseValue = null;
  /**
   * Unit in which the text-field's value is currently expressed.
   */
  private String unit          = "";
  /**
   * Page size given to the constructor; baseValue is built from it.
   */
  private long   initialValue  = 0;

  public ByteSizeField(JTextField textField, JComboBox unitCombo, String unit)
  {
    // Passes the field's default initialValue, 0, so baseValue is zero and any conversion into
    // Pages throws inside convertText, which leaves the text as typed.
    bind(textField, unitCombo, unit, initialValue);
  }

  public ByteSizeField(JTextField textField, JComboBox unitCombo, String unit,
                       long initialValue)
  {
    bind(textField, unitCombo, unit, initialValue);
  }

  private void bind(JTextField textField, JComboBox unitCombo, String unit,
                    long initialValue)
  {
    this.textField = textField;
    this.unitCombo = unitCombo;
    this.initialValue = initialValue;
    baseValue = new BigDecimal(Long.toString(this.initialValue));
    this.unit = unit;

    this.unitCombo.addItemListener(new ItemListener()
    {
      public void itemStateChanged(ItemEvent e)
      {
        // JComboBox also fires DESELECTED for the old item, so acting only on SELECTED converts
        // once per change.
        if (e.getStateChange() == ItemEvent.SELECTED)
        {
          String nunit = (String)e.getItem();
          // Converts from the stored old unit before overwriting it, since reversing the steps
          // would convert the new unit to itself. For example, 2048 in K Bytes switched to M Bytes
          // becomes 2.00.
          String fieldText = convertText(ByteSizeField.this.unit, ByteSizeField.this.textField.getText(), nunit, baseValue);
          ByteSizeField.this.textField.setText(fieldText);
          ByteSizeField.this.unit = nunit;
        }
      }
    });
  }

  /**
   * Uses ZERO as the page size, so a Pages source converted to another unit gives 0, and a Pages
   * target throws and returns the text unchanged.
   */
  public static String convert(String ounit, String text, String nunit)
  {
    return convertText(ounit, text, nunit, ZERO);
  }

  public static String convertDecimal(String ounit, BigDecimal bd, String nunit,
                                      BigDecimal baseValue)
  {
    BigDecimal result = convertValue(ounit, bd, nunit, baseValue);
    return result.toString();
  }

  /**
   * Returns the input text unchanged whenever parsing or conversion throws, as with empty or
   * non-numeric text, a null unit or a zero page size.
   */
  public static String convertText(String ounit, String text, String nunit, BigDecimal baseValue)
  {
    String result = text;
    try
    {
      BigDecimal bd = new BigDecimal(text);
      result = convertDecimal(ounit, bd, nunit, baseValue);
    }
    catch (Exception e)
    {
    }
    return result;
  }

  public static BigDecimal convertTextOrNull(String ounit, String text, String nunit,
                                             BigDecimal baseValue)
  {
    BigDecimal result = null;
    try
    {
      BigDecimal bd = new BigDecimal(text);
      result = convertValue(ounit, bd, nunit, baseValue);
    }
    catch (Exception e)
    {
      System.out.println("Error: convertBigDecimal::"+text+"("+ounit+") ->"+nunit);
    }
    return result;
  }

  private static BigDecimal convertValue(String ounit, BigDecimal bd, String nunit,
                                         BigDecimal baseValue)
  {
    if (bd == null)
    {
      return new BigDecimal("0");
    }

    // Truncate to the scale of the source unit
    if (ounit.equals("K Bytes"))
    {
      // K Bytes and Pages keep whole numbers and M Bytes keeps two decimals. Bytes and
      // unrecognized units are left as given.
      bd = bd.setScale(0, BigDecimal.ROUND_DOWN);
    }
    else if (ounit.equals("M Bytes"))
    {
      bd = bd.setScale(2, BigDecimal.ROUND_DOWN);
    }
    else if (ounit.equals("Pages"))
    {
      bd = bd.setScale(0, BigDecimal.ROUND_DOWN);
    }

    // For the same unit, the truncated value comes back without rescaling, so 1.999 M Bytes to M
    // Bytes gives 1.99.
    if (ounit.equals(nunit))
    {
      return bd;
    }
    else if (ounit.equals("K Bytes"))
    {
      bd = bd.multiply(KB_FACTOR);
    }
    else if (ounit.equals("M Bytes"))
    {
      bd = bd.multiply(MB_FACTOR);
    }
    else if (ounit.equals("Pages"))
    {
      bd = bd.multiply(baseValue);
    }

    // Each target division uses ROUND_DOWN at that unit's scale, and a Bytes target is not
    // divided. For example, 1.999 M Bytes truncates to 1.99, becomes 2086666.24 bytes, then 2037 K
    // Bytes.
    if ("K Bytes".equals(nunit))
    {
      bd = bd.divide(KB_FACTOR, 0, BigDecimal.ROUND_DOWN);
    }
    else if ("M Bytes".equals(nunit))
    {
      bd = bd.divide(MB_FACTOR, 2, BigDecimal.ROUND_DOWN);
    }
    else if ("Pages".equals(nunit))
    {
      bd = bd.divide(baseValue, 0, BigDecimal.ROUND_DOWN);
    }
    return bd;
  }

  /**
   * Reads the unit from the combo, not the unit field. Empty text returns null, and so does
   * non-numeric text, because it comes back unchanged and fails to parse.
   */
  public final BigInteger getBytes()
  {
    String ounit = (String)unitCombo.getSelectedItem();
    String ntext = convertText(ounit, textField.getText(), "Bytes", baseValue);
    if ((ntext == null) || (ntext.length() == 0))
    {
      return null;
    }
    try
    {
      BigDecimal bd = new BigDecimal(ntext);
      // A Bytes source is never divided, so 10.7 typed in Bytes becomes 10 here.
      bd = bd.setScale(0, BigDecimal.ROUND_DOWN);
      return new BigInteger(bd.toString());
    }
    catch (Exception e)
    {
      return null;
    }
  }

  public final void setBytes(BigInteger sizeInBytes)
  {
    String nunit = (String)unitCombo.getSelectedItem();
    String utext = convertText("Bytes", sizeInBytes.toString(), nunit, baseValue);
    textField.setText(utext);
  }

  /**
   * Works like getBytes but yields whole kilobytes, so 1.5 M Bytes gives 1536.
   */
  public final BigInteger getKiloBytes()
  {
    String ounit = (String)unitCombo.getSelectedItem();
    String ntext = convertText(ounit, textField.getText(), "K Bytes", baseValue);
    if ((ntext == null) || (ntext.length() == 0))
    {
      return null;
    }
    try
    {
      BigDecimal bd = new BigDecimal(ntext);
      bd = bd.setScale(0, BigDecimal.ROUND_DOWN);
      return new BigInteger(bd.toString());
    }
    catch (Exception e)
    {
      return null;
    }
  }
}
