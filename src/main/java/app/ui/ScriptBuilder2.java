package app.ui;

public class ScriptBuilder2 {
}
