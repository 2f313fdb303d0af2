package app.ui;

public class ObjectRef {
}
