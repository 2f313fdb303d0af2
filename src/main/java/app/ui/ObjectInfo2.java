package app.ui;

public final class ObjectInfo2 {
	public ObjectInfo2(String name) {
	}
}
