package app.ui;

public class LoginInfo2
{
}
