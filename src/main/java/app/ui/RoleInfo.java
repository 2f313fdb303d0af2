package app.ui;

public class RoleInfo {
}
