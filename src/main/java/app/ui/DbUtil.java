/*
 * Static helpers that answer per-server questions from a ServerProfile, plus one check on a live
 * JDBC connection. Each profile probe walks a fixed chain of checks and returns the answer of the
 * first one that holds. A profile matching several checks therefore gets the earliest branch's
 * answer, and moving a check within a chain can change results. The methods share no state and
 * need no call order; only canToggleAutoCommit touches a connection.
 */
package app.ui;

import java.sql.Connection;

public final class DbUtil {
  // Checks that auto-commit, when on, can be switched off and back on.
  public static boolean canToggleAutoCommit(Connection conn) {
    boolean toggled = false;
    try {
      boolean isAutoCommit;
      // When auto-commit is already off, nothing is changed and the result is true. When it is on,
      // it is switched off and then on again, so the connection ends in the state it started in.
      // Any exception, a null connection included, gives false.
      if ((isAutoCommit = conn.getAutoCommit()) == true) {
        conn.setAutoCommit(false);
        conn.setAutoCommit(true);
      }

      toggled = true;
    }
    catch (Exception e) {
      toggled = false;
    }
    return toggled;
  }

  /**
   * Oracle, SQL Server, standardFlag and extraFlag give false, while PostgreSQL, MySQL, DB2 and
   * fallbackFlag give true. A profile matching none of these gives false.
   */
  public static boolean isLegacyType(ServerProfile ci) {
    if (ci.isOracle())
      return false;
    else if (ci.isPostgres())
      return true;
    else if (ci.isMySql())
      return true;
    else if (ci.isSqlServer())
      return false;
    else if (ci.standardFlag)
      return false;
    else if (ci.extraFlag)
      return false;
    else if (ci.isDb2())
      return true;
    else if (ci.fallbackFlag)
      return true;
    else
      return false;
  }

  /**
   * Every named case returns true, so the result is false only when the profile matches none of
   * the eight checks.
   */
  public static boolean isTextual(ServerProfile ci) {
    if (ci.isOracle())
      return true;
    else if (ci.isPostgres())
      return true;
    else if (ci.isMySql())
      return true;
    else if (ci.isSqlServer())
      return true;
    else if (ci.standardFlag)
      return true;
    else if (ci.extraFlag)
      return true;
    else if (ci.isDb2())
      return true;
    else if (ci.fallbackFlag)
      return true;
    else
      return false;
  }

  /**
   * Gives the same answer as isTextual for every profile: true unless none of the eight checks
   * holds.
   */
  public static boolean isStringLike(ServerProfile ci) {
    if (ci.isOracle())
      return true;
    else if (ci.isPostgres())
      return true;
    else if (ci.isMySql())
      return true;
    else if (ci.isSqlServer())
      return true;
    else if (ci.standardFlag)
      return true;
    else if (ci.extraFlag)
      return true;
    else if (ci.isDb2())
      return true;
    else if (ci.fallbackFlag)
      return true;
    else
      return false;
  }

  /**
   * Sybase is tested right after MySQL, and Informix after DB2. MySQL, Sybase and fallbackFlag
   * give false, as does a profile matching nothing.
   */
  public static boolean isBinaryLike(ServerProfile ci) {
    if (ci.isOracle())
      return true;
    else if (ci.isPostgres())
      return true;
    else if (ci.isMySql())
      return false;
    else if (ci.isSybase())
      return false;
    else if (ci.isSqlServer())
      return true;
    else if (ci.standardFlag)
      return true;
    else if (ci.extraFlag)
      return true;
    else if (ci.isDb2())
      return true;
    else if (ci.isInformix())
      return true;
    else if (ci.fallbackFlag)
      return false;
    else
      return false;
  }

  /**
   * isNumericExcluded is tested first, so it overrides every server check below it. Hive and
   * SQLite come before PostgreSQL, and MySQL and SQL Server give false.
   */
  public static boolean isNumeric(ServerProfile ci) {
    if (ci.isNumericExcluded())
      return false;
    else if (ci.isHive())
      return true;
    else if (ci.isSqlite())
      return true;
    else if (ci.isPostgres())
      return true;
    else if (ci.isMySql())
      return false;
    else if (ci.isSqlServer())
      return false;
    else if (ci.standardFlag)
      return true;
    else if (ci.extraFlag)
      return true;
    else if (ci.isDb2())
      return true;
    else if (ci.fallbackFlag)
      return true;
    else
      return false;
  }

  /**
   * isDateSupported is reached only after every named server and both flags except fallbackFlag,
   * so it decides the result just for profiles none of those match. Sybase gives false.
   */
  public static boolean isDateLike(ServerProfile ci) {
    if (ci.isOracle())
      return true;
    else if (ci.isPostgres())
      return true;
    else if (ci.isMySql())
      return true;
    else if (ci.isSybase())
      return false;
    else if (ci.isSqlServer())
      return true;
    else if (ci.standardFlag)
      return true;
    else if (ci.extraFlag)
      return true;
    else if (ci.isDb2())
      return true;
    else if (ci.isDateSupported())
      return true;
    else if (ci.fallbackFlag)
      return false;
    else
      return false;
  }

  /**
   * Runs the same chain as isBinaryLike, with the same answer at every step, so the two agree for
   * every profile.
   */
  public static boolean isTimeLike(ServerProfile ci) {
    if (ci.isOracle())
      return true;
    else if (ci.isPostgres())
      return true;
    else if (ci.isMySql())
      return false;
    else if (ci.isSybase())
      return false;
    else if (ci.isSqlServer())
      return true;
    else if (ci.standardFlag)
      return true;
    else if (ci.extraFlag)
      return true;
    else if (ci.isDb2())
      return true;
    else if (ci.isInformix())
      return true;
    else if (ci.fallbackFlag)
      return false;
    else
      return false;
  }

  /**
   * Differs from isBinaryLike in that Sybase and fallbackFlag give true here, while MySQL still
   * gives false.
   */
  public static boolean isLobLike(ServerProfile ci) {
    if (ci.isOracle())
      return true;
    else if (ci.isPostgres())
      return true;
    else if (ci.isMySql())
      return false;
    else if (ci.isSybase())
      return true;
    else if (ci.isSqlServer())
      return true;
    else if (ci.standardFlag)
      return true;
    else if (ci.extraFlag)
      return true;
    else if (ci.isDb2())
      return true;
    else if (ci.fallbackFlag)
      return true;
    else
      return false;
  }

  /**
   * Like isTextual, every named case returns true and only an unmatched profile gives false.
   */
  public static boolean isDecimalLike(ServerProfile ci) {
    if (ci.isOracle())
      return true;
    else if (ci.isPostgres())
      return true;
    else if (ci.isMySql())
      return true;
    else if (ci.isSqlServer())
      return true;
    else if (ci.standardFlag)
      return true;
    else if (ci.extraFlag)
      return true;
    else if (ci.isDb2())
      return true;
    else if (ci.fallbackFlag)
      return true;
    else
      return false;
  }

  /**
   * extraFlag is the only named case that gives false.
   */
  public static boolean isBooleanLike(ServerProfile ci) {
    if (ci.isOracle())
      return true;
    else if (ci.isPostgres())
      return true;
    else if (ci.isMySql())
      return true;
    else if (ci.isSqlServer())
      return true;
    else if (ci.standardFlag)
      return true;
    else if (ci.extraFlag)
      return false;
    else if (ci.isDb2())
      return true;
    else if (ci.fallbackFlag)
      return true;
    else
      return false;
  }

  /**
   * Every branch, the final else included, returns 128, so the result never depends on the
   * profile.
   */
  public static int getMaxLength(ServerProfile ci) {
    if (ci.isOracle())
      return 128;
    else if (ci.isPostgres())
      return 128;
    else if (ci.isMySql())
      return 128;
    else if (ci.isSqlServer())
      return 128;
    else if (ci.standardFlag)
      return 128;
    else if (ci.extraFlag)
      return 128;
    else if (ci.isDb2())
      return 128;
    else if (ci.fallbackFlag)
      return 128;
    else
      return 128;
  }

  /**
   * PostgreSQL takes the slot after Oracle, as in the other chains here, so New Index offers it
   * DESCENDING. H2 is false.
   */
  public static boolean isUnicodeLike(ServerProfile ci) {
    // Teradata and H2 are tested just after PostgreSQL, so an H2 profile gives false only when it
    // is not also Oracle, PostgreSQL or Teradata. extraFlag and fallbackFlag also give false.
    if (ci.isOracle())
      return true;
    else if (ci.isPostgres())
      return true;
    else if (ci.isTeradata())
      return true;
    else if (ci.isH2())
      return false;
    else if (ci.isMySql())
      return true;
    else if (ci.isSqlServer())
      return true;
    else if (ci.standardFlag)
      return true;
    else if (ci.extraFlag)
      return false;
    else if (ci.isDb2())
      return true;
    else if (ci.fallbackFlag)
      return false;
    else
      return false;
  }

  /**
   * Oracle gets VARCHAR2; the other names differ only in letter case, and a profile matching
   * nothing gets "VARCHAR".
   */
  public static String getVarcharTypeName(ServerProfile ci) {
    if (ci.isOracle())
      return "VARCHAR2";
    else if (ci.isPostgres())
      return "varchar";
    else if (ci.isMySql())
      return "VARCHAR";
    else if (ci.isSqlServer())
      return "varchar";
    else if (ci.standardFlag)
      return "varchar";
    else if (ci.extraFlag)
      return "varchar";
    else if (ci.isDb2())
      return "VARCHAR";
    else if (ci.fallbackFlag)
      return "varchar";
    else
      return "VARCHAR";
  }

  /**
   * Returns the same fixed string on every call and takes no profile.
   */
  public static String getDefaultTypeCode() {
    return "25";
  }
}
