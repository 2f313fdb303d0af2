/*
 * A checked SQLException subtype with an optional message and no added state.
 */
package app.ui;

import java.sql.SQLException;

public final class DbOperationException extends SQLException {
	public DbOperationException() {
		super();
	}
	public DbOperationException(final String msg) {
		super(msg);
	}
}
