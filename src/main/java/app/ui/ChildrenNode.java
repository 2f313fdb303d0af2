package app.ui;

public abstract class ChildrenNode extends ScriptNode {
}
