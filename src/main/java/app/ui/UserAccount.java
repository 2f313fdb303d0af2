package app.ui;

public class UserAccount {
}
