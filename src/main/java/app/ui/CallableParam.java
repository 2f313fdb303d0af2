/*
 * Holds one parsed call parameter: its name, its declared type text, and a direction code (0 in, 1
 * out, 2 inout).
 */
package app.ui;

public final class CallableParam {
    public String name;
    public String sqlType;
    public int direction;

    private CallableParam(ExecuteCallableQuery owner) {
        direction = 0;
    }

    public CallableParam(ExecuteCallableQuery owner, CallableParamTag tag) {
        this(owner);
    }
}
