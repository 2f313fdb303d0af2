/*
 * Maps AWT page media types to their width and height in points. Two parallel public arrays,
 * display names and media types, let a caller offer the sizes in a list. A caller picks an index,
 * reads the type from paperTypes and the label from paperNames at that same index, then asks
 * getDimension for the size. Every type in paperTypes has a size in the map, and each size is
 * portrait, with the width no larger than the height.
 */
package app.ui;

import java.awt.Dimension;
import java.awt.PageAttributes;
import java.awt.PageAttributes.MediaType;
import java.util.HashMap;

/**
 * A collection of common media sizes. All measurements are in points
 * (72 points per inch).
 */
public final class PaperSizes
{

  /**
   * Returns the shared Dimension stored for the type, or null for any type not put into the map,
   * including null.
   */
  public static Dimension getDimension(MediaType type)
  {
    return (Dimension) paperDimensions.get(type);
  }
  
  /**
   * Filled once, when the class loads, by the static block that follows.
   */
  private static HashMap paperDimensions = new HashMap();
  static {
    // Inch sizes are multiplied by 72: Letter is 8.5 x 11 in, so 612 x 792; Legal is 8.5 x 14 in,
    // so 612 x 1008.
    paperDimensions.put(MediaType.LETTER, new Dimension(612,792));
    paperDimensions.put(MediaType.LEGAL, new Dimension(612,1008));
    // Metric sizes are mm / 25.4 * 72: for A4, 210 mm gives 595.3, stored as 595, and 297 mm gives
    // 841.9, stored as 842.
    paperDimensions.put(MediaType.A4, new Dimension(595,842));
    // Each sheet's width is the height of the sheet before it halved: the 4A0 height of 6741
    // halves to 3370.5, stored as 3370 for 2A0.
    paperDimensions.put(MediaType.ISO_4A0, new Dimension(4768, 6741));
    paperDimensions.put(MediaType.ISO_2A0, new Dimension(3370, 4768));
    // Through the A series each size's height is the width of the next larger size: A0 is 2384 x
    // 3370 and A1 is 1684 x 2384.
    paperDimensions.put(MediaType.A0, new Dimension(2384, 3370));
    paperDimensions.put(MediaType.A1, new Dimension(1684, 2384));
    paperDimensions.put(MediaType.A2, new Dimension(1191, 1684));
    paperDimensions.put(MediaType.A3, new Dimension(842, 1191));
    paperDimensions.put(MediaType.A5, new Dimension(420, 595));
    paperDimensions.put(MediaType.A6, new Dimension(297, 420));
    paperDimensions.put(MediaType.A7, new Dimension(210, 297));
    paperDimensions.put(MediaType.A8, new Dimension(148, 210));
    paperDimensions.put(MediaType.A9, new Dimension(105, 148));
    paperDimensions.put(MediaType.A10, new Dimension(73, 105));
    // B0 is 1000 x 1414 mm, which gives 2835 x 4008 points.
    paperDimensions.put(MediaType.B0, new Dimension(2835, 4008));
    paperDimensions.put(MediaType.B1, new Dimension(2004, 2835));
    paperDimensions.put(MediaType.B2, new Dimension(1417, 2004));
    paperDimensions.put(MediaType.B3, new Dimension(1001, 1417));
    paperDimensions.put(MediaType.B4, new Dimension(709, 1001));
    paperDimensions.put(MediaType.B5, new Dimension(499, 709));
    paperDimensions.put(MediaType.B6, new Dimension(354, 499));
    paperDimensions.put(MediaType.B7, new Dimension(249, 354));
    paperDimensions.put(MediaType.B8, new Dimension(176, 249));
    paperDimensions.put(MediaType.B9, new Dimension(125, 176));
    paperDimensions.put(MediaType.B10, new Dimension(88, 125));
    // C4 at 229 x 324 mm gives 649 x 918, which holds an unfolded A4 sheet.
    paperDimensions.put(MediaType.C0, new Dimension(2599, 3676));
    paperDimensions.put(MediaType.C1, new Dimension(1837, 2599));
    paperDimensions.put(MediaType.C2, new Dimension(1298, 1837));
    paperDimensions.put(MediaType.C3, new Dimension(918, 1298));
    paperDimensions.put(MediaType.C4, new Dimension(649, 918));
    paperDimensions.put(MediaType.C5, new Dimension(459, 649));
    paperDimensions.put(MediaType.C6, new Dimension(323,459));
    paperDimensions.put(MediaType.C7, new Dimension(230,323));
    paperDimensions.put(MediaType.C8, new Dimension(162,230));
    paperDimensions.put(MediaType.C9, new Dimension(113,162));
    paperDimensions.put(MediaType.C10, new Dimension(79,113));
    // Executive is 7.25 x 10.5 in; times 72 that gives 522 x 756.
    paperDimensions.put(MediaType.EXECUTIVE, new Dimension(522, 756));
    paperDimensions.put(MediaType.FOLIO, new Dimension(612, 936));
    paperDimensions.put(MediaType.INVOICE, new Dimension(396, 612));
    paperDimensions.put(MediaType.LEDGER, new Dimension(792, 1224));
    paperDimensions.put(MediaType.QUARTO, new Dimension(610, 780));
    // Each Engineering size doubles the area of the one before: A matches Letter, B matches Ledger
    // at 792 x 1224, and E is 34 x 44 in, or 2448 x 3168.
    paperDimensions.put(MediaType.A, new Dimension(612, 792));
    paperDimensions.put(MediaType.B, new Dimension(792, 1224));
    paperDimensions.put(MediaType.C, new Dimension(1224, 1584));
    paperDimensions.put(MediaType.D, new Dimension(1584, 2448));
    paperDimensions.put(MediaType.E, new Dimension(2448, 3168));
    // Envelope sizes named in inches convert directly: 10X15 is 720 x 1080.
    paperDimensions.put(MediaType.ENV_10X15, new Dimension(720, 1080));
    paperDimensions.put(MediaType.ENV_10X14, new Dimension(720, 1008));
    paperDimensions.put(MediaType.ENV_10X13, new Dimension(720, 936));
    paperDimensions.put(MediaType.ENV_9X12, new Dimension(648, 864));
    paperDimensions.put(MediaType.ENV_9X11, new Dimension(648, 792));
    paperDimensions.put(MediaType.ENV_7X9, new Dimension(504, 648));
    paperDimensions.put(MediaType.ENV_6X9, new Dimension(432, 648));
    // Business envelope #9 is 3 7/8 x 8 7/8 in: 3.875 * 72 = 279 and 8.875 * 72 = 639.
    paperDimensions.put(MediaType.NA_NUMBER_9_ENVELOPE, new Dimension(279, 639));
    paperDimensions.put(MediaType.NA_NUMBER_10_ENVELOPE, new Dimension(297, 684));
    paperDimensions.put(MediaType.NA_NUMBER_11_ENVELOPE, new Dimension(324, 747));
    paperDimensions.put(MediaType.NA_NUMBER_12_ENVELOPE, new Dimension(342, 792));
    paperDimensions.put(MediaType.NA_NUMBER_14_ENVELOPE, new Dimension(360, 828));
    // The invitation envelope is 220 mm square: 220 / 25.4 * 72 is about 623.6, stored as 624.
    paperDimensions.put(MediaType.INVITE_ENVELOPE, new Dimension(624, 624));
    paperDimensions.put(MediaType.ITALY_ENVELOPE, new Dimension(312, 652));
    // Monarch is 3 7/8 x 7 1/2 in, which gives 279 x 540.
    paperDimensions.put(MediaType.MONARCH_ENVELOPE, new Dimension(279, 540));
    paperDimensions.put(MediaType.PERSONAL_ENVELOPE, new Dimension(261, 468));
  }

  /**
   * Display labels that match paperTypes index for index; reordering or adding an entry in one
   * array needs the same change in the other, or a label will name the wrong size.
   */
  public static String[] paperNames = { "Letter (8 1/2 x 11 in)",
      "Legal (8 1/2 x 14 in)", "A4 (210 x 297 mm)", "4A0 (1682 x 2378 mm)",
      "2A0 (1189 x 1682 mm)", "A0 (841 x 1189 mm)", "A1 (594 x 841 mm)",
      "A2 (420 x 594 mm)", "A3 (297 x 420 mm)", "A5 (148 x 210 mm)",
      "A6 (105 x 148 mm)", "A7 (74 x 105 mm)", "A8 (52 x 74 mm)",
      "A9 (37 x 52 mm)", "A10 (26 x 37 mm)", "B0 (1000 x 1414 mm)",
      "B1 (707 x 1000 mm)", "B2 (500 x 707 mm)", "B3 (353 x 500 mm)",
      "B4 (250 x 353 mm)", "B5 (176 x 250 mm)", "B6 (125 x 176 mm)",
      "B7 (88 x 125 mm)", "B8 (62 x 88 mm)", "B9 (44 x 62 mm)",
      "B10 (44 x 62 mm)", "C0 (917 x 1297 mm)", "C1 (648 x 917 mm)",
      "C2 (458 x 648 mm)", "C3 (324 x 458 mm)", "C4 (229 x 324 mm)",
      "C5 (162 x 229 mm)", "C6 (114 x 162 mm)", "C7 (81 x 114 mm)",
      "C8 (57 x 81 mm)", "C9 (40 x 57 mm)", "C10 (28 x 40 mm)",
      "Executive (7 1/4 x 10 1/2 in)", "Folio (8 1/2 13 in)",
      "Invoice (5 1/2 x 8 1/2 in)", "Ledger (11 x 17 in)",
      "Quarto (215 x 275 mm)", "Engineering A (8 1/2 x 11 in)",
      "Engineering B (11 x 17 in)", "Engineering C (17 x 22 in)",
      "Engineering D (22 x 34 in)", "Engineering E (34 x 44 in)",
      "Envelope 10X15 (10 x 15 in)", "Envelope 10X14 (10 x 14 in)",
      "Envelope 10X13 (10 x 13 in)", "Envelope 9X12 (9 x 12 in)",
      "Envelope 9X11 (9 x 11 in)", "Envelope 7x9 (7 x 9 in)",
      "Envelope 6x9 (6 x 9 in)", "Business Envelope #9 (3 7/8 x 8 7/8 in)",
      "Business Envelope #10 (4 1/8 x 9 1/2 in)",
      "Business Envelope #11 (4 1/2 x 10 3/8 in)",
      "Business Envelope #12 (4 3/4 x 11 in)",
      "Business Envelope #14 (5 x 11 1/2 in)", "Invitation Envelope (220 x 220 mm)",
      "Italy Envelope (110 x 230 mm)", "Monarch Envelope (3 7/8 x 7 1/2 in)",
      "Personal Envelope (3 5/8 x 6 1/2 in)" };

  /**
   * Media types in the same order as paperNames, so paperTypes[2] is A4 and paperNames[2] is its
   * label.
   */
  public static MediaType[] paperTypes = {
      PageAttributes.MediaType.LETTER, PageAttributes.MediaType.LEGAL,
      PageAttributes.MediaType.A4, PageAttributes.MediaType.ISO_4A0,
      PageAttributes.MediaType.ISO_2A0, PageAttributes.MediaType.A0,
      PageAttributes.MediaType.A1, PageAttributes.MediaType.A2,
      PageAttributes.MediaType.A3, PageAttributes.MediaType.A5,
      PageAttributes.MediaType.A6, PageAttributes.MediaType.A7,
      PageAttributes.MediaType.A8, PageAttributes.MediaType.A9,
      PageAttributes.MediaType.A10, PageAttributes.MediaType.B0,
      PageAttributes.MediaType.B1, PageAttributes.MediaType.B2,
      PageAttributes.MediaType.B3, PageAttributes.MediaType.B4,
      PageAttributes.MediaType.B5, PageAttributes.MediaType.B6,
      PageAttributes.MediaType.B7, PageAttributes.MediaType.B8,
      PageAttributes.MediaType.B9, PageAttributes.MediaType.B10,
      PageAttributes.MediaType.C0, PageAttributes.MediaType.C1,
      PageAttributes.MediaType.C2, PageAttributes.MediaType.C3,
      PageAttributes.MediaType.C4, PageAttributes.MediaType.C5,
      PageAttributes.MediaType.C6, PageAttributes.MediaType.C7,
      PageAttributes.MediaType.C8, PageAttributes.MediaType.C9,
      PageAttributes.MediaType.C10, PageAttributes.MediaType.EXECUTIVE,
      PageAttributes.MediaType.FOLIO, PageAttributes.MediaType.INVOICE,
      PageAttributes.MediaType.LEDGER, PageAttributes.MediaType.QUARTO,
      PageAttributes.MediaType.A, PageAttributes.MediaType.B,
      PageAttributes.MediaType.C, PageAttributes.MediaType.D,
      PageAttributes.MediaType.E, PageAttributes.MediaType.ENV_10X15,
      PageAttributes.MediaType.ENV_10X14, PageAttributes.MediaType.ENV_10X13,
      PageAttributes.MediaType.ENV_9X12, PageAttributes.MediaType.ENV_9X11,
      PageAttributes.MediaType.ENV_7X9, PageAttributes.MediaType.ENV_6X9,
      PageAttributes.MediaType.NA_NUMBER_9_ENVELOPE,
      PageAttributes.MediaType.NA_NUMBER_10_ENVELOPE,
      PageAttributes.MediaType.NA_NUMBER_11_ENVELOPE,
      PageAttributes.MediaType.NA_NUMBER_12_ENVELOPE,
      PageAttributes.MediaType.NA_NUMBER_14_ENVELOPE,
      PageAttributes.MediaType.INVITE_ENVELOPE,
      PageAttributes.MediaType.ITALY_ENVELOPE,
      PageAttributes.MediaType.MONARCH_ENVELOPE,
      PageAttributes.MediaType.PERSONAL_ENVELOPE };

}
