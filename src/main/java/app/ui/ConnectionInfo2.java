package app.ui;

public class ConnectionInfo2
{
}
