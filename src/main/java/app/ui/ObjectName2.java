package app.ui;

public class ObjectName2
{
}
