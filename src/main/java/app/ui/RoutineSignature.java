package app.ui;

public class RoutineSignature {
}
