package app.ui;

/**
 * Tag-only type: used solely as the extra constructor argument of
 * {@link CallableParam} in {@link ExecuteCallableQuery#parseParameters}.
 * Never instantiated.
 */
public final class CallableParamTag {
}
