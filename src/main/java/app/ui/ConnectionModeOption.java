package app.ui;

public final class ConnectionModeOption extends SqlTreeNode {
	public ConnectionModeOption() {
		// Every instance sets the inherited mode to 2.
		mode = 2;
	}
}
