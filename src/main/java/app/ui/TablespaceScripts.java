/*
 * Writes data file ALTER statements as text: adding a file to a tablespace, renaming, resizing,
 * changing autoextend and dropping a file. Each method picks its statement by whether the profile
 * is DB2 or Oracle. A profile the method has no branch for gets an empty string. Sizes are divided
 * by 1024 and written with a K suffix. joinParts wraps tablespace names in the given quote
 * strings.
 */
package app.ui;

import java.math.BigDecimal;
import java.math.BigInteger;

public final class TablespaceScripts{

	public static String alterTablespaceScript(ServerProfile db, TablespaceInfo ts_obj, 
											  DatabaseFileInfo datafile_obj, String newline, String open, String close)
	{
		StringBuffer script_buf = new StringBuffer();
		
		if (db.isDb2())
		{
			
			BigInteger actual_size = null;
			
			try
				{
					// DB2 reads the size from the type field as a whole number; a null or
					// non-numeric value is swallowed and ends up as 0K.
					actual_size = new BigInteger(datafile_obj.type);
				}
			catch (Exception e)
				{
					//do nothing
				}
			
			if (actual_size != null)
				{
					try
						{
							// Integer division truncates, so 2097152 gives 2048 and 1536 gives 1.
							actual_size = actual_size.divide(new BigInteger("1024"));
						}
					catch (Exception e2)
						{
							//do nothing
						}
				}
			else
				{
					actual_size = new BigInteger("0");
				}
	        
			// On DB2 the tablespace name comes from the file's owner field, wrapped in open and
			// close.
			script_buf.append("ALTER TABLESPACE " + joinParts(open, close, datafile_obj.owner));
			
			script_buf.append(newline + "ADD ( ");
			
			// spaceManagement must be non-null. For D, the tablespace field comes before the
			// quoted path and the size after it, as in FILE 'f1' 2048K; any other value writes
			// only the quoted path.
			if (ts_obj.spaceManagement.equals("D"))
				{
					script_buf.append(datafile_obj.tablespace);
					script_buf.append(" '" + datafile_obj.getDisplayName(db) + "' " + actual_size.toString() + "K");
				}
			else
				{
					script_buf.append("'" + datafile_obj.getDisplayName(db) + "'");
				}
			
			script_buf.append(" )");
			
		}
		else if (db.isOracle())
			{
				
				BigInteger actual_size = null;
				
				// On Oracle, sizeValue must be non-null; toBigInteger drops any fraction before
				// the division by 1024.
				actual_size = datafile_obj.sizeValue.toBigInteger();
				if (actual_size != null)
					{
						try
							{
								actual_size = actual_size.divide(new BigInteger("1024"));						
							}
						catch (Exception e)
							{
								//do nothing
							}
					}
				
				// On Oracle the tablespace name comes from the label field rather than owner.
				script_buf.append("ALTER TABLESPACE " + joinParts(open, close,datafile_obj.label));
				
				script_buf.append(newline + "ADD DATAFILE '");
				
				script_buf.append(datafile_obj.getDisplayName(db));
				
				script_buf.append("' SIZE " + actual_size.toString() + "K");
				
				// The autoExtend flag controls the REUSE keyword; the AUTOEXTEND clause depends on
				// the extension field below.
				if (datafile_obj.autoExtend)
				{
					script_buf.append(" REUSE");
				}
				
				// Only the exact text YES writes AUTOEXTEND ON; null or any other value writes
				// AUTOEXTEND OFF. With YES, freeSize and usedSize must be non-null, because they
				// supply NEXT and MAXSIZE.
				if (datafile_obj.extension != null && 
								datafile_obj.extension.equals("YES"))
					{
						script_buf.append(newline + "AUTOEXTEND ON NEXT ");
						actual_size = null;
						
						actual_size = datafile_obj.freeSize.toBigInteger();
						if (actual_size != null)
							{
								try
									{
										actual_size = actual_size.divide(new BigInteger("1024"));						
									}
								catch (Exception e)
									{
										//do nothing
									}
							}
						
						script_buf.append(actual_size.toString());
						
						script_buf.append("K MAXSIZE ");
						
						// A usedSize of -1 writes UNLIMITED.
						if (datafile_obj.usedSize.longValue() == -1)
							{
								script_buf.append("UNLIMITED");
							}
						else {
							
							// The 2 is BigDecimal.ROUND_CEILING and the quotient keeps usedSize's
							// scale, so a whole-number 1500 gives 2 and 10485760 gives 10240.
							script_buf.append(datafile_obj.usedSize.divide(new BigDecimal("1024"), 2).toString());
							
							script_buf.append("K");
						}
					}
				else
					{
						script_buf.append(newline + "AUTOEXTEND OFF ");
					}
			}
		
		return script_buf.toString();
	}
	
	public static String renameDatafileScript(ServerProfile db, 
																 DatabaseFileInfo datafile_obj,
																 String new_path,
																 String newline, String open, String close)
	{
		StringBuffer script_buf = new StringBuffer();
		
		// Only Oracle gets a statement; DB2 and every other profile get an empty string.
		if (!db.isDb2())
			{
				if (db.isOracle())
					{
						script_buf.append("ALTER TABLESPACE " + joinParts(open, close,datafile_obj.label));
							
						script_buf.append(newline + "RENAME DATAFILE '");
						
						script_buf.append(datafile_obj.getDisplayName(db));
						
						script_buf.append("'");
						
						// With no new path, the literal marker <new_filename> is written in its
						// place.
						if (new_path == null)
							{
								script_buf.append(newline + "\tTO '<new_filename>'");
							}
						else 
							{
								script_buf.append(newline + "\tTO '" + new_path + "'");
							}
					}
			}
		
		return script_buf.toString();
	}
	
	public static String resizeDatafileScript(ServerProfile db, 
																 DatabaseFileInfo datafile_obj,
																 BigInteger new_size,
																 String newline, String open, String close)
	{
		StringBuffer script_buf = new StringBuffer();
		
		long actual_size = 0;
		
		// A null new_size leaves 0, so the statement asks for 0K. 5242880 gives 5120K, and any
		// remainder under 1024 is dropped.
		if (new_size != null)
			{
				try
					{
						BigInteger size_kb = new_size.divide(new BigInteger("1024"));
						
						actual_size = size_kb.longValue();
					}
				catch (Exception e)
					{
						//do nothing
					}
			}
		
		if (db.isDb2())
			{
				// DB2 names the tablespace from owner and puts the tablespace field before the
				// quoted path.
				script_buf.append("ALTER TABLESPACE " + joinParts(open, close, datafile_obj.owner));
		
				script_buf.append(newline + "RESIZE ( " + datafile_obj.tablespace + " '");
				
				script_buf.append(datafile_obj.getDisplayName(db));
				
				script_buf.append("' " + actual_size + "K");
				
				script_buf.append(" )");
			}
		else if (db.isOracle())
			{
				// Oracle resizes through ALTER DATABASE and names only the file.
				script_buf.append("ALTER DATABASE ");
				
				script_buf.append(newline + "DATAFILE '");
				
				script_buf.append(datafile_obj.getDisplayName(db));
				
				script_buf.append("' RESIZE " + actual_size + "K");
			}
		
		return script_buf.toString();
	}
	
	/**
	 * Create script that alters an autoextendable datafile
	 */
	public static String autoextendScript(ServerProfile db, 
																 DatabaseFileInfo datafile_obj,
																 String newline)
	{
		StringBuffer script_buf = new StringBuffer();
	
		BigDecimal size_kb = null;
		
		if (datafile_obj.sizeValue != null)
			{
				try
					{
						size_kb = datafile_obj.sizeValue.divide(new BigDecimal("1024"), 2);
					}
				catch (Exception e)
					{
						//do nothing
					}
			}
		
		if (db.isOracle())
			{
				script_buf.append("ALTER DATABASE ");
				
				script_buf.append(newline + "DATAFILE '");
				
				script_buf.append(datafile_obj.getDisplayName(db));
				
				script_buf.append("'");
				
				// A null extension writes only the DATAFILE clause. NO writes AUTOEXTEND OFF. YES
				// with freeSize or usedSize set writes AUTOEXTEND ON. YES with both null, or any
				// other text, adds nothing more.
				if (datafile_obj.extension != null)
					{
						if (!datafile_obj.extension.equals("YES") ||
								 (datafile_obj.freeSize == null &&
									datafile_obj.usedSize == null))
							{
								if (datafile_obj.extension.equals("NO"))
									{
										script_buf.append(newline + "AUTOEXTEND OFF ");
									}
							}						
						else
							{
								script_buf.append(newline + "AUTOEXTEND ON ");
							
								if (datafile_obj.freeSize != null)
									{
										script_buf.append("NEXT ");
										
										// NEXT is freeSize in whole kilobytes with the remainder
										// dropped, so 1048576 gives 1024K.
										BigInteger next_kb = datafile_obj.freeSize.toBigInteger();
										
										if (next_kb != null)
											{
												try
													{
														next_kb = next_kb.divide(new BigInteger("1024"));
													}
												catch (Exception e2)
													{
														//do nothing
													}
												
												script_buf.append(next_kb.toString());
												
												script_buf.append("K ");
											}
									}
								
								if (datafile_obj.usedSize != null)
									{
										script_buf.append("MAXSIZE ");
										
										if (datafile_obj.usedSize.longValue() == -1)
											{
												script_buf.append("UNLIMITED");
											}
										else {
										
											// Same ceiling rounding as in alterTablespaceScript:
											// the 2 selects ROUND_CEILING.
											script_buf.append(datafile_obj.usedSize.divide(new BigDecimal("1024"), 2).toString());
										
											script_buf.append("K");
										}
									}
							}
					}
			}
		
		return script_buf.toString();
	}
	
	public static String dropDatafileScript(ServerProfile db,
																 DatabaseFileInfo datafile_obj,
																 String newline, String open, String close)
	{
		StringBuffer script_buf = new StringBuffer();
		
		// Only DB2 gets a DROP statement; other profiles get an empty string.
		if (db.isDb2())
			{
				script_buf.append("ALTER TABLESPACE " + joinParts(open, close, datafile_obj.owner));
		
				
				// tablespace must be non-null. FILE or DEVICE is written before the quoted path,
				// and any other value writes the path alone.
				if (datafile_obj.tablespace.equals("FILE") ||
						datafile_obj.tablespace.equals("DEVICE"))
					{
						script_buf.append(newline + "DROP ( " + datafile_obj.tablespace + " '");
					}
				else
					{
						script_buf.append(newline + "DROP ( '");
					}
				
				script_buf.append(datafile_obj.getDisplayName(db));
				
				script_buf.append("' )");
			}
		
		return script_buf.toString();
	}
	
	/**
	 * Joins open, name and close with no escaping, so double quotes around TS1 give "TS1". A null
	 * part appears as the text null, which is how StringBuffer.append writes it.
	 */
	private static String joinParts(String open, String close, String name) { 
		StringBuffer tmp_buf = new StringBuffer();
	
		tmp_buf.append(open);
	
		tmp_buf.append(name);
	
		tmp_buf.append(close);
	
		return tmp_buf.toString();
	}

}
