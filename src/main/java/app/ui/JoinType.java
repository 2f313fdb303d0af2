/*
 * Three constants naming join syntax styles, with no fields or behaviour of their own.
 */
package app.ui;

public enum JoinType
{
    JOIN_SQL99,
    JOIN_OLD_ORACLE,
    JOIN_OLD_GENERIC;
}
