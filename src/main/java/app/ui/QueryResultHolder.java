package app.ui;

public final class QueryResultHolder {
}
