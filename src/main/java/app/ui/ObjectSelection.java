package app.ui;

public class ObjectSelection
{
}
