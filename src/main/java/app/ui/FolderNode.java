package app.ui;

public abstract class FolderNode extends ChildrenNode {
}
