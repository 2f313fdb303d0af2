package app.ui;

import java.math.BigDecimal;
import java.sql.Timestamp;

/**
 * One server session as listed by SessionLister. name holds the session id (the spid, or the SID
 * on Oracle); the other fields are filled only where the server reports them.
 */
public final class SessionInfo
{
	public String name;
	public String displayName;
	public String sessionId;
	public String sid;
	public String serial;
	public String auditSessionId;
	public String spid;
	public String pid;
	public String userName;
	public String schemaName;
	public String osUser;
	public String machine;
	public String terminal;
	public String program;
	public String processProgram;
	public String process;
	public String processAddress;
	public String server;
	public String status;
	public String type;
	public String command;
	public String lockWait;
	public String lastCallElapsed;
	public String module;
	public String action;
	public String clientInfo;
	public String sqlId;
	public Timestamp logonTime;
	public Timestamp logonDate;
	public BigDecimal physicalReads;
	public BigDecimal blockGets;
	public BigDecimal consistentGets;
	public BigDecimal blockChanges;
	public BigDecimal consistentChanges;

	public SessionInfo(String name)
	{
		this.name = name;
	}
}
