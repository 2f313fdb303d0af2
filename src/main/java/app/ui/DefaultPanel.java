package app.ui;

/**
 * All behaviour comes from BaseSetting; this class declares no members.
 */
public final class DefaultPanel extends BaseSetting {
}
