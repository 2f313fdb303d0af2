package app.ui;

/**
 * Told by a TitledPanel whose syncEnabled is set when its enabled state changes.
 */
public interface EnabledListener {
	void enabledChanged(boolean enabled);
}
