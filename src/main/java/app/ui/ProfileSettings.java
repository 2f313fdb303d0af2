/*
 * Public, mutable fields with no logic; callers fill and read them directly.
 */
package app.ui;

public final class ProfileSettings
{
     public String name;
     public String owner;
     /**
      * BigDecimal keeps exact decimal values, unlike double; every field here starts null until a
      * caller assigns it, so readers must allow for null.
      */
     public java.math.BigDecimal minValue;
     public java.math.BigDecimal maxValue;
     public java.math.BigDecimal incrementBy;
     public java.math.BigDecimal cacheSize;
     public java.math.BigDecimal lastValue;
     public java.math.BigDecimal currentValue;
     public String cycleFlag;
     public java.math.BigDecimal usedCount;
     public java.math.BigDecimal freeCount;
     public java.math.BigDecimal totalCount;
     public java.math.BigDecimal blockCount;
     public java.math.BigDecimal byteCount;
     public String status;
     public String description;
     public java.math.BigDecimal rowCount;
     public java.math.BigDecimal averageLength;
     public java.math.BigDecimal sampleSize;
     public String comment;

     // One shared SQL area row, as OracleStatsQuery.loadSqlAreas reads it.
     public String sqlText;
     public String userName;
     public java.math.BigDecimal sharableMem;
     public java.math.BigDecimal persistentMem;
     public java.math.BigDecimal runtimeMem;
     public java.math.BigDecimal sorts;
     public java.math.BigDecimal executions;
     public java.math.BigDecimal parseCalls;
     public String module;
     public java.math.BigDecimal bufferGets;
     public java.math.BigDecimal diskReads;
     public java.math.BigDecimal versionCount;
     public java.math.BigDecimal usersOpening;
     public java.math.BigDecimal loads;
     /**
      * firstLoadTime and address are kept as String, not parsed into date or numeric types, so
      * their format is whatever the caller stored.
      */
     public String firstLoadTime;
     public String address;
     /**
      * hashValue is a BigDecimal like the other counters, so comparing two values needs compareTo
      * rather than equals when their scales may differ.
      */
     public java.math.BigDecimal hashValue;
     public java.math.BigDecimal rowsProcessed;
     public java.math.BigDecimal commandType;
     public String optimizerMode;
}
