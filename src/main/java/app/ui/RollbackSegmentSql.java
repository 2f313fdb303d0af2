/*
 * Builds the SQL text to create, drop, set online or offline, and alter the storage of a rollback
 * segment. Every builder returns an empty string when the server profile does not support rollback
 * segments. Names come from qualifiedName, which joins cat, the object name and user in that
 * order, so callers pass a prefix and a suffix.
 */
package app.ui;

public final class RollbackSegmentSql {

  public static String createSql(
    ServerProfile i, RollbackSegmentInfo r, String cat, String user) {

    StringBuffer b = new StringBuffer();

    if (!i.supportsRollbackSegments())
      return b.toString();

    // CREATE [PUBLIC] ROLLBACK SEGMENT <rollback_segment>
    b.append("CREATE ");

    // r.access must be non-null; only "PUBLIC", in any case, adds the keyword.
    if (r.access.equalsIgnoreCase("PUBLIC"))
      b.append("PUBLIC ");

    b.append("ROLLBACK SEGMENT " + qualifiedName(cat, user, r.name));

    // The tablespace name gets the same cat/user wrapping as the segment name.
    b.append("\n\tTABLESPACE " + qualifiedName(cat, user, r.tablespace));

    b.append("\n\tSTORAGE(");
    {
      // Null or empty storage values are skipped. If all of them are skipped, "STORAGE(" is
      // followed directly by the closing parenthesis line.
      if (r.initialExtent != null && r.initialExtent.length() > 0 )
        b.append("\n\t  INITIAL " + r.initialExtent);

      if (r.nextExtent != null && r.nextExtent.length() > 0 )
        b.append("\n\t  NEXT " + r.nextExtent);

      if (r.minExtents != null && r.minExtents.length() > 0 )
        b.append("\n\t  MINEXTENTS " + r.minExtents);

      // Only the exact upper-case "UNLIMITED" takes this branch. Unlike the other clauses, any
      // other non-null value, even an empty one, is written as given.
      if (r.maxExtents != null && r.maxExtents.equals("UNLIMITED"))
        b.append("\n\t  MAXEXTENTS UNLIMITED");
      else if (r.maxExtents != null)
        b.append("\n\t  MAXEXTENTS " + r.maxExtents);

      if (r.optimalSize != null && r.optimalSize.length() > 0 )
        b.append("\n\t  OPTIMAL " + r.optimalSize);
    }
    b.append("\n\t)");

    return b.toString();
  }

  public static String dropSql(
    ServerProfile i, RollbackSegmentInfo r, String cat, String user) {

    // DROP ROLLBACK SEGMENT <rollback_segment>

    StringBuffer b = new StringBuffer();

    if (i.supportsRollbackSegments())
      b.append("DROP ROLLBACK SEGMENT " + qualifiedName(cat, user, r.name));

    return b.toString();
  }

  public static String setStatusSql(
    ServerProfile i, RollbackSegmentInfo r, String cat, String user,
    String status) {

    // ALTER ROLLBACK SEGMENT rollback_segment
    // { ONLINE | OFFLINE }

    StringBuffer b = new StringBuffer();

    if (i.supportsRollbackSegments())
      b.append("ALTER ROLLBACK SEGMENT " +
        qualifiedName(cat, user, r.name) + " " + status);

    return b.toString();
  }

  public static String alterStorageSql(
    ServerProfile i, RollbackSegmentInfo r, String cat, String user) {

    StringBuffer b = new StringBuffer();

    if (!i.supportsRollbackSegments())
      return b.toString();

    // ALTER ROLLBACK SEGMENT <name>
    b.append("ALTER ");

    b.append("ROLLBACK SEGMENT " + qualifiedName(cat, user, r.name));

    // Only NEXT, MAXEXTENTS and OPTIMAL can be altered here; INITIAL and MINEXTENTS are left out.
    b.append("\n\tSTORAGE(");
    {
      if (r.nextExtent != null && r.nextExtent.length() > 0 )
        b.append("\n\t  NEXT " + r.nextExtent);

      if (r.maxExtents != null && r.maxExtents.equals("UNLIMITED"))
        b.append("\n\t  MAXEXTENTS UNLIMITED");
      else if (r.maxExtents != null)
        b.append("\n\t  MAXEXTENTS " + r.maxExtents);

      if (r.optimalSize != null && r.optimalSize.length() > 0 )
        b.append("\n\t  OPTIMAL " + r.optimalSize);
    }
    b.append("\n\t)");

    return b.toString();
  }

  // Wraps the object name between the two given strings
  private static String qualifiedName(String cat, String user, String object) {
    StringBuffer b = new StringBuffer();

    // Example: cat "[", object "RBS1" and user "]" give "[RBS1]". A null cat or user is appended
    // as the text "null".
    b.append(cat);
    b.append(object);
    b.append(user);

    return b.toString();
  }

}
