/*
 * Builds tablespace DDL text for DB2, Oracle and PostgreSQL connections, choosing the dialect from
 * the ServerProfile flags. Every method appends clauses to a buffer and returns an empty string
 * when the profile matches none of its branches. Callers pass commandsep, which goes between
 * clauses, and openq and closeq, which wrap identifiers. qname does that wrapping for most
 * methods; the PostgreSQL branches append the quotes inline.
 */
package app.ui;

import java.math.BigDecimal;
import java.math.BigInteger;

public final class TablespaceSql{

	/**
	 * DB2 only. A null argument leaves its clause out, and clauses always come in the order
	 * prefetch, overhead, transfer rate, buffer pool, recovery, online. With separator " " and
	 * prefetchSize "32" the result is ALTER TABLESPACE "TS1" PREFETCHSIZE 32.
	 */
	public static String alterTablespaceSql(
			ServerProfile connectionInfo,
			TablespaceInfo tablespace,
			String                        commandsep,
			String                        openq,
			String                        closeq,
			String                        bufferpool,
			String                        prefetchSize,
			String                        overhead,
			String                        transferRate,
			Boolean                       droppedTableRecovery,
			Boolean                       switchOnline
			) {
		final StringBuffer buf = new StringBuffer();
		if (connectionInfo.isDb2()) {
			buf.append("ALTER TABLESPACE " + qname(openq, closeq, tablespace.name));		
			if(prefetchSize!=null)
				buf.append(commandsep + "PREFETCHSIZE " + prefetchSize);
			if(overhead!=null)
				buf.append(commandsep + "OVERHEAD " + overhead);
			if(transferRate!=null)
				buf.append(commandsep + "TRANSFERRATE " + transferRate);
			if(bufferpool!=null)
				buf.append(commandsep + "BUFFERPOOL " + bufferpool);
			// Null omits the recovery clause, TRUE emits ON and FALSE emits OFF.
			if(droppedTableRecovery!=null)
				if(droppedTableRecovery.booleanValue())
					buf.append(commandsep + "DROPPED TABLE RECOVERY ON");
				else 
					buf.append(commandsep + "DROPPED TABLE RECOVERY OFF");
			// SWITCH ONLINE is added only for TRUE; null and FALSE both leave it out.
			if(switchOnline!=null &&  switchOnline.booleanValue())
				buf.append(commandsep + "SWITCH ONLINE");
		}

		return buf.toString();
	}

	/**
	 * The PostgreSQL branch uses oldTablespace only to pick the form: when it is null a RENAME TO
	 * statement with a placeholder target is produced, otherwise OWNER TO with
	 * newTablespace.owner.
	 */
	public static String renameOrOwnerSql(ServerProfile connectionInfo,
			TablespaceInfo oldTablespace,
			TablespaceInfo newTablespace,
			String                        commandsep,
			String                        openq,
			String                        closeq) {
		final StringBuffer buf = new StringBuffer();
		if (connectionInfo.isDb2()) {
			buf.append("ALTER TABLESPACE " + qname(openq, closeq, newTablespace.name));
		}else if (connectionInfo.isOracle()) {
			buf.append("ALTER TABLESPACE " + qname(openq, closeq, newTablespace.name));						
			buf.append(commandsep+"[ NOLOGGING | LOGGING ]");						
			buf.append(commandsep+"ONLINE [ READ ONLY ]");						
			buf.append(commandsep+"OFFLINE [ NORMAL | TEMPORARY | IMMEDIATE | FOR RECOVER ]");		
		}else if (connectionInfo.isPostgres()) {
			if(oldTablespace == null){				
				buf.append("ALTER TABLESPACE ");
				buf.append(openq);
				buf.append(newTablespace.name);
				buf.append(closeq);
				buf.append(" RENAME TO <NEW_TABLESPACE_NAME>");
			}else{
				buf.append("ALTER TABLESPACE ");
				buf.append(openq);
				buf.append(newTablespace.name);
				buf.append(closeq);
				buf.append(" OWNER TO ");
				buf.append(openq);
				buf.append(newTablespace.owner);
				buf.append(closeq);
			}
		}
		
		return buf.toString();
	}

	/**
	 * extentType and spaceManagement for DB2, and contentType, allocationType and status for
	 * Oracle, are read with equals, so they must not be null when those branches run.
	 */
	public static String createTablespaceSql(
		ServerProfile connectionInfo,
		TablespaceInfo tablespace,
		String commandsep,
		String openq,
		String closeq
	){
		final StringBuffer buf=new StringBuffer();
		if(connectionInfo.isDb2()){
			 //CREATE [REGULAR|LARGE|SYSTEM TEMPORARY|USER TEMPORARY] TABLESPACE
			buf.append("CREATE ");
			// The letters A, L, T and U select the four DB2 tablespace kinds; any other letter
			// gives plain CREATE TABLESPACE.
			if(tablespace.extentType.equals("A")){
				buf.append("REGULAR ");
			}else if(tablespace.extentType.equals("L")){
				buf.append("LARGE ");
			}else if(tablespace.extentType.equals("T")){
				buf.append("SYSTEM TEMPORARY ");
			}else if(tablespace.extentType.equals("U")){
				buf.append("USER TEMPORARY ");
			}
			buf.append("TABLESPACE "+qname(openq,closeq,tablespace.name));

			//PAGESIZE
			if(tablespace.pageSize!=null && tablespace.pageSize.length()>0)
				buf.append(commandsep+"PAGESIZE "+tablespace.pageSize+"K");
			
			//Container
			if(tablespace.spaceManagement.equals("S")){
				buf.append(commandsep+"MANAGED BY SYSTEM");
				   // The first container opens the USING list, and each later one is preceded by a
				   // comma and the separator, giving USING( 'c1', 'c2' ).
				   for (int i = 0; i < tablespace.files.size(); i++) {
					   final DatabaseFileInfo dataFile =
						   (DatabaseFileInfo) tablespace.files.get(i);
					   if (i == 0) {
						 buf.append(commandsep+"USING( ");
					   }else {
						 buf.append("," +  commandsep);
					   }
					   buf.append("'" + dataFile.getDisplayName(connectionInfo) + "'");							
				   }				   
				   buf.append(" )");				
			}else if(tablespace.spaceManagement.equals("D")){
				buf.append(commandsep+"MANAGED BY DATABASE");
//				USING ( pageLogical, pageLogical )
//				pageLogical ::= containerType 'ContainerStr' size		   
				   for (int i = 0; i < tablespace.files.size(); i++) { 
					   BigInteger rawsize=null;
					   final DatabaseFileInfo dataFile =(DatabaseFileInfo) tablespace.files.get(i);					   
						
						// The size is parsed from the file's type field as a whole number and
						// divided by 1024; text that does not parse gives 0K. For example
						// "2048000" becomes 2000K.
						try{
							rawsize=new BigInteger(dataFile.type);						
						}catch(Exception ex){}
						
						if(rawsize!=null){
							try{
								rawsize=rawsize.divide(new BigInteger("1024"));
							}catch(Exception ex){}
						}else{
							rawsize=new BigInteger("0");
						}
					   
					   if (i == 0) {
						 buf.append(commandsep+"USING( ");
					   }else {
						 buf.append("," +  commandsep);
					   }
					   // The file's tablespace field is written before the quoted container name
					   // as the container type.
					   buf.append(dataFile.tablespace);
					   buf.append(" '"+
						   dataFile.getDisplayName(connectionInfo)+							
						   "' "+
						   rawsize.toString()+
						   "K");							
				   }				   
				   buf.append(" )");				
			}
			
			//extent size
			if(tablespace.extentSize!=null && tablespace.extentSize.length()>0)
				buf.append(commandsep+"EXTENTSIZE "+tablespace.extentSize);
			//prefetchsize
			if(tablespace.prefetchSize!=null && tablespace.prefetchSize.length()>0)
				buf.append(commandsep+"PREFETCHSIZE "+tablespace.prefetchSize);
			//bufferpool
			if(tablespace.bufferPool!=null && tablespace.bufferPool.length()>0)
				buf.append(commandsep+"BUFFERPOOL "+tablespace.bufferPool);
			//overhead
			if(tablespace.overhead!=null && tablespace.overhead.length()>0)
				buf.append(commandsep+"OVERHEAD "+tablespace.overhead);			
			//transferrate
			if(tablespace.transferRate!=null && tablespace.transferRate.length()>0)
				buf.append(commandsep+"TRANSFERRATE "+tablespace.transferRate);			
			//droppedtablerecovery
				if(tablespace.droppedRecovery!=null && !tablespace.droppedRecovery.equals("N")){
					// Recovery is always stated: null or "N" gives OFF and any other value gives
					// ON.
					buf.append(commandsep+"DROPPED TABLE RECOVERY ON");			
				}else{
					buf.append(commandsep+"DROPPED TABLE RECOVERY OFF");							
				}
			
		}else if(connectionInfo.isOracle()){

			
			buf.append("CREATE ");
			// Any content type other than PERMANENT is written verbatim before TABLESPACE.
			if(!tablespace.contentType.equals("PERMANENT")){
				buf.append(tablespace.contentType);
				buf.append(" ");
			}

			buf.append("TABLESPACE "+qname(openq,closeq,tablespace.name));
			if(!tablespace.contentType.equals("TEMPORARY")){
				buf.append(commandsep+tablespace.logging);
			}
			//we can include multiple files here
			for(int i=0;i<tablespace.files.size();i++){
				final DatabaseFileInfo dataFile=(DatabaseFileInfo)tablespace.files.get(i);
				
				// Only the first file carries the TEMPFILE or DATAFILE keyword; later files are
				// joined with a comma and the separator.
				if(i==0){
					if(tablespace.contentType.equals("TEMPORARY")){
						buf.append(commandsep+"TEMPFILE ");				
					}else{						
						buf.append(commandsep+"DATAFILE ");
					}
				}else{
					buf.append(","+commandsep);
				}
				// sizeValue is in bytes and is truncated to whole kilobytes, so 10485760 gives
				// SIZE 10240K; a null size gives 0K.
				long fsize=0;
				if(dataFile.sizeValue!=null){
					try{
						fsize=dataFile.sizeValue.toBigInteger().divide(new BigInteger("1024")).longValue();
					}catch(Exception ex){}
				}
				
				buf.append("'"+dataFile.getDisplayName(connectionInfo)+"' SIZE "+fsize+"K");
				if(dataFile.autoExtend)
					buf.append(" REUSE");
				if(dataFile.extension!=null && dataFile.extension.equals("YES")){
					buf.append(" AUTOEXTEND ON NEXT "); 
					
					 BigInteger freeSize;					 
						 freeSize=dataFile.freeSize==null ? null : dataFile.freeSize.toBigInteger();
						 
						if(freeSize!=null){
							try{
								freeSize=freeSize.divide(new BigInteger("1024"));
							}catch(Exception ex){}
							buf.append(freeSize.toString());
						}
							
					 buf.append("K MAXSIZE ");					 
					// usedSize must not be null. -1 means no limit; any other value is divided by
					// 1024 using BigDecimal rounding mode 2 (ceiling) at usedSize's own scale, so
					// 1000 gives 1K.
					if(dataFile.usedSize.longValue()==-1){
						buf.append("UNLIMITED");						
					}else{
						 buf.append(dataFile.usedSize.divide(new BigDecimal("1024"),2).toString());					 
						 buf.append("K");
					}
					
				}else{
					buf.append(" AUTOEXTEND OFF");
				}
				
			}
			// Temporary tablespaces skip extent management, uniform size, status and segment
			// management.
			if(!tablespace.contentType.equals("TEMPORARY")){
				buf.append(commandsep+"EXTENT MANAGEMENT "+tablespace.extentManagement);
				if(tablespace.allocationType.equals("UNIFORM")){
					buf.append(commandsep+"UNIFORM");
					if(tablespace.uniformSize!=null && tablespace.uniformSize.length()>0){
						BigInteger isize=null;
						try{
							// uniformSize is taken as bytes, so "1048576" gives SIZE 1024K; text
							// that does not parse omits the SIZE part.
							isize=new BigInteger(tablespace.uniformSize);
						}catch(Exception ex){}
						if(isize!=null){
							isize=isize.divide(new BigInteger("1024"));
							 buf.append(" SIZE "+isize.toString()+"K");					 
						}
					}
				}
				buf.append(commandsep+tablespace.status);
				// The segment space clause is added only when the profile reports support for it.
				if(connectionInfo.supportsSegmentSpaceManagement()){
					buf.append(commandsep+"SEGMENT SPACE MANAGEMENT "+tablespace.segmentManagement);
				}
			}
		}else if(connectionInfo.isPostgres()){
			buf.append("CREATE TABLESPACE ");
			buf.append(openq);
			buf.append(tablespace.name);
			buf.append(closeq);
			// Owner and location are optional; the location is wrapped in single quotes, not in
			// the identifier quotes.
			if(tablespace.owner!=null && tablespace.owner.length()>0){
				buf.append(" OWNER ");
				buf.append(openq);
				buf.append(tablespace.owner);
				buf.append(closeq);
			}
			if (tablespace.location != null && tablespace.location.length()>0) {
				buf.append(" LOCATION '");
				buf.append(tablespace.location);
				buf.append("'");
			}
		}
		return buf.toString();
	}

	public static String dropTablespaceSql(ServerProfile connectionInfo,
			TablespaceInfo tableSpace,
			String commandsep, String openq, String closeq) {
		final StringBuffer buf = new StringBuffer();
		if (connectionInfo.isDb2()) {
			buf.append("DROP TABLESPACE " + qname(openq, closeq, tableSpace.name));
		}else if (connectionInfo.isOracle()) {
			buf.append("DROP TABLESPACE " + qname(openq, closeq, tableSpace.name));	
			buf.append(commandsep+"// INCLUDING CONTENTS [AND DATAFILES] [CASCADE CONSTRAINTS] ");						
		}else if (connectionInfo.isPostgres()) {
			buf.append("DROP TABLESPACE ");
			buf.append(openq);
			buf.append(tableSpace.name);
			buf.append(closeq);
		}
		return buf.toString();
	}

	/**
	 * Oracle only: selected chooses LOGGING, otherwise NOLOGGING.
	 */
	public static String setLoggingSql(ServerProfile connectionInfo,
			TablespaceInfo tableSpace, boolean selected,
			String openq, String closeq) {
		final StringBuffer buf = new StringBuffer();
		if (connectionInfo.isOracle()) {
			buf.append("ALTER TABLESPACE " + qname(openq, closeq, tableSpace.name));			
			if(selected)
				buf.append(" LOGGING ");
			else
				buf.append(" NOLOGGING ");			
		}
		return buf.toString();
	}

	/**
	 * Oracle only: a cleared flag gives OFFLINE followed by the separator, so the caller can
	 * append an offline mode.
	 */
	public static String setOnlineSql(ServerProfile connectionInfo,
			TablespaceInfo tablespace, boolean selected,
			String commandsep, String openq, String closeq) {
		final StringBuffer buf = new StringBuffer();
		if (connectionInfo.isOracle()) {
			buf.append("ALTER TABLESPACE " + qname(openq, closeq, tablespace.name));			
			if(selected)
				buf.append(" ONLINE ");
			else
				buf.append(" OFFLINE " + commandsep);			
		}
		return buf.toString();
	}

	/**
	 * Oracle only: selected chooses READ ONLY, otherwise READ WRITE.
	 */
	public static String setReadOnlySql(ServerProfile connectionInfo,
			TablespaceInfo tablespace, boolean selected,
			String openq, String closeq) {
		final StringBuffer buf = new StringBuffer();
		if (connectionInfo.isOracle()) {
			buf.append("ALTER TABLESPACE " + qname(openq, closeq, tablespace.name));			
			if(selected)
				buf.append(" READ ONLY ");
			else
				buf.append(" READ WRITE ");			
		}
		return buf.toString();
	}
	

	/**
	 * Wraps the name in the given quotes as they are, so openq and closeq of " with name TS1 give
	 * "TS1".
	 */
	private static String qname(String openq, String closeq, String name) {
		final StringBuffer buf=new StringBuffer();
		buf.append(openq);
		buf.append(name);
		buf.append(closeq);		
		return buf.toString();
	}
	
}
