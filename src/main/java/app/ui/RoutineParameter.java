package app.ui;

public class RoutineParameter {
}
