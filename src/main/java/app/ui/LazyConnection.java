/*
 * Implements java.sql.Connection by forwarding each call to one target held in the connection
 * field, which ensureConnected replaces with a fresh ServerProfile.openConnection() result when it
 * is null or closed. The target reference is the only mutable state, so once it is replaced every
 * later forwarded call, including those that never reconnect, reaches the new connection. Built
 * with a null target, the wrapper needs one of the reconnecting methods to run first, since the
 * rest call straight through the field.
 */
package app.ui;

import java.sql.Array;
import java.sql.Blob;
import java.sql.CallableStatement;
import java.sql.Clob;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.NClob;
import java.sql.PreparedStatement;
import java.sql.SQLClientInfoException;
import java.sql.SQLException;
import java.sql.SQLWarning;
import java.sql.SQLXML;
import java.sql.Savepoint;
import java.sql.Statement;
import java.sql.Struct;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executor;

/**
 * Connection wrapper that can reopen its target through ServerProfile. Only createStatement(),
 * prepareStatement(String), prepareCall(String) and getMetaData() reconnect; every other method
 * goes straight to the current target.
 */
public final class LazyConnection implements Connection {
    /**
     * Source of new connections; read only by ensureConnected.
     */
    private ServerProfile info;
    /**
     * Replaced in place on reconnect, so statements and other objects obtained earlier stay tied
     * to the older connection.
     */
    private Connection connection;

    /**
     * conn may be null; it is stored as given and no connection is opened until a reconnecting
     * method needs one.
     */
    public LazyConnection(ServerProfile connInfo, Connection conn) {
        this.connection = conn;
        this.info = connInfo;
    }

    // Opens a new connection if there is none yet or the current one has been closed.
    private void ensureConnected() throws SQLException {
        if (this.connection != null && !this.connection.isClosed()) {
            return;
        }
        try {
            // The closed or missing target is simply overwritten; nothing set on it, such as
            // auto-commit or read-only, is reapplied here to the new one.
            this.connection = info.openConnection();
        }  catch (ClassNotFoundException e) {
            // Only the message of the ClassNotFoundException is carried into the SQLException, so
            // callers handle a single exception type.
            throw new SQLException(e.getMessage());
        }
    }

    public final Statement createStatement() throws SQLException {
        ensureConnected();
        // Runs on whatever target ensureConnected left in place, possibly one it has just opened.
        return connection.createStatement();
    }

    public final PreparedStatement prepareStatement(String sql) throws SQLException {
        ensureConnected();
        return connection.prepareStatement(sql);
    }

    public final CallableStatement prepareCall(String sql) throws SQLException {
        ensureConnected();
        return connection.prepareCall(sql);
    }

    public final String nativeSQL(String sql) throws SQLException {
        return connection.nativeSQL(sql);
    }

    public final void setAutoCommit(boolean v) throws SQLException {
        connection.setAutoCommit(v);
    }

    public final boolean getAutoCommit() throws SQLException {
        return connection.getAutoCommit();
    }

    /**
     * Commits on the current target only; if ensureConnected has since swapped targets, work
     * pending on the old one is not reached from here.
     */
    public final void commit() throws SQLException {
        connection.commit();
    }

    public final void rollback() throws SQLException {
        connection.rollback();
    }

    /**
     * Closes the target but keeps the reference, so a later createStatement(),
     * prepareStatement(String), prepareCall(String) or getMetaData() opens a new connection and
     * the wrapper stays usable.
     */
    public final void close() throws SQLException {
        connection.close();
    }

    /**
     * Reports the current target, so it reads true after close() until a reconnecting method
     * replaces the target.
     */
    public final boolean isClosed() throws SQLException {
        return connection.isClosed();
    }

    public final DatabaseMetaData getMetaData() throws SQLException {
        // Reconnects like the statement factories, so metadata can still be read from a wrapper
        // whose target was closed.
        ensureConnected();
        return connection.getMetaData();
    }

    public final void setReadOnly(boolean v) throws SQLException {
        connection.setReadOnly(v);
    }

    public final boolean isReadOnly() throws SQLException {
        return connection.isReadOnly();
    }

    public final void setCatalog(String catalog) throws SQLException {
        connection.setCatalog(catalog);
    }

    public final String getCatalog() throws SQLException {
        return connection.getCatalog();
    }

    public final void setTransactionIsolation(int level) throws SQLException {
        connection.setTransactionIsolation(level);
    }

    public final int getTransactionIsolation() throws SQLException {
        return connection.getTransactionIsolation();
    }

    public final SQLWarning getWarnings() throws SQLException {
        return connection.getWarnings();
    }

    public final void clearWarnings() throws SQLException {
        connection.clearWarnings();
    }

    /**
     * To get the reopen behaviour with these overloads, call a reconnecting method first; they use
     * the field exactly as it stands.
     */
    public final Statement createStatement(int resultSetType, int resultSetConcurrency) throws SQLException {
        return connection.createStatement(resultSetType, resultSetConcurrency);
    }

    public final PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency) throws SQLException {
        return connection.prepareStatement(sql, resultSetType, resultSetConcurrency);
    }

    public final CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency) throws SQLException {
        return connection.prepareCall(sql, resultSetType, resultSetConcurrency);
    }

    public final Map getTypeMap() throws SQLException {
        return connection.getTypeMap();
    }

    public final void setTypeMap(Map map) throws SQLException {
        connection.setTypeMap(map);
    }

    public final void setHoldability(int holdability) throws SQLException {
        connection.setHoldability(holdability);
    }

    public final int getHoldability() throws SQLException {
        return connection.getHoldability();
    }

    public final Savepoint setSavepoint() throws SQLException {
        return connection.setSavepoint();
    }

    public final Savepoint setSavepoint(String name) throws SQLException {
        return connection.setSavepoint(name);
    }

    public final void rollback(Savepoint savepoint) throws SQLException {
        connection.rollback(savepoint);
    }

    public final void releaseSavepoint(Savepoint savepoint) throws SQLException {
        connection.releaseSavepoint(savepoint);
    }

    public final Statement createStatement(int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException {
        return connection.createStatement(resultSetType, resultSetConcurrency, resultSetHoldability);
    }

    public final PreparedStatement prepareStatement(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException {
        return connection.prepareStatement(sql, resultSetType, resultSetConcurrency, resultSetHoldability);
    }

    public final CallableStatement prepareCall(String sql, int resultSetType, int resultSetConcurrency, int resultSetHoldability) throws SQLException {
        return connection.prepareCall(sql, resultSetType, resultSetConcurrency, resultSetHoldability);
    }

    public final PreparedStatement prepareStatement(String sql, int autoGeneratedKeys) throws SQLException {
        return connection.prepareStatement(sql, autoGeneratedKeys);
    }

    public final PreparedStatement prepareStatement(String sql, int[] columnIndexes) throws SQLException {
        return connection.prepareStatement(sql, columnIndexes);
    }

    public final PreparedStatement prepareStatement(String sql, String[] columnNames) throws SQLException {
        return connection.prepareStatement(sql, columnNames);
    }

	@Override
	public Clob createClob() throws SQLException {
		return connection.createClob();
	}

	@Override
	public Blob createBlob() throws SQLException {
		return connection.createBlob();
	}

	@Override
	public NClob createNClob() throws SQLException {
		return connection.createNClob();
	}

	@Override
	public SQLXML createSQLXML() throws SQLException {
		return connection.createSQLXML();
	}

	@Override
	public boolean isValid(int timeout) throws SQLException {
		// Checks the target only and never triggers a reconnect, so it can report false where
		// createStatement() would succeed by reopening.
		return connection.isValid(timeout);
	}

	@Override
	public void setClientInfo(String name, String value)
			throws SQLClientInfoException {
		connection.setClientInfo(name, value);
	}

	@Override
	public void setClientInfo(Properties properties)
			throws SQLClientInfoException {
		connection.setClientInfo(properties);
	}

	@Override
	public String getClientInfo(String name) throws SQLException {
		return connection.getClientInfo(name);
	}

	@Override
	public Properties getClientInfo() throws SQLException {
		return connection.getClientInfo();
	}

	@Override
	public Array createArrayOf(String typeName, Object[] elements)
			throws SQLException {
		return connection.createArrayOf(typeName, elements);
	}

	@Override
	public Struct createStruct(String typeName, Object[] attributes)
			throws SQLException {
		return connection.createStruct(typeName, attributes);
	}

	@Override
	public void setSchema(String schema) throws SQLException {
		connection.setSchema(schema);
	}

	@Override
	public String getSchema() throws SQLException {
		return connection.getSchema();
	}

	@Override
	public void abort(Executor executor) throws SQLException {
		connection.abort(executor);		
	}

	@Override
	public void setNetworkTimeout(Executor executor, int milliseconds)
			throws SQLException {
		connection.setNetworkTimeout(executor, milliseconds);
		
	}

	@Override
	public int getNetworkTimeout() throws SQLException {
		return connection.getNetworkTimeout();
	}

	@Override
	public <T> T unwrap(Class<T> iface) throws SQLException {
		// Both wrapper checks answer for the target, not for this wrapper, so they follow the
		// target's own rules.
		return connection.unwrap(iface);
	}

	@Override
	public boolean isWrapperFor(Class<?> iface) throws SQLException {
		return connection.isWrapperFor(iface);
	}
}
