/*
 * Holds the values of one transaction as plain strings, each null until set; it has no behaviour,
 * so callers read and write the fields directly.
 */
package app.ui;

/**
 * One active transaction, a row of TransactionTableModel.
 */
public final class TransactionInfo {
	public String rowNumber = null;
	public String rollbackSegment = null;
	public String startTime = null;
	public String oracleUser = null;
	public String machine = null;
	public String status = null;
	public String consistentGets = null;
	public String physicalIo = null;
	public String undoBlocksUsed = null;
	public String undoTransactions = null;
	public String serialNumber = null;
	public String sid = null;
	public String program = null;
}
