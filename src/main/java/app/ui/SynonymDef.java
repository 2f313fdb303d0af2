/*
 * Holds a synonym's own catalog, schema and name plus those of its target, and passes its own
 * three to TableMetadata. privateFlag is stored as given and is not read here.
 */
package app.ui;

public class SynonymDef extends TableMetadata implements Cloneable
{
	public String schemaName;
	public String tableName;
	public String catalogName;
	public String targetTable;
	public String targetSchema;
	public String targetCatalog;
	public int privateFlag;

	public SynonymDef(String schemaName,String catalogName,String tableName,String targetCatalog,String targetSchema,String targetTable,int privateFlag)
	{
		super(schemaName,catalogName,tableName);
		this.schemaName = schemaName;
		this.tableName = tableName;
		this.catalogName = catalogName;
		this.targetTable = targetTable;
		this.targetSchema = targetSchema;
		this.targetCatalog = targetCatalog;
		this.privateFlag = privateFlag;
	}

	@Override
	public final String buildDefinition(ServerProfile info,boolean upper,String tableNamePrefix,String tableNameSuffix)
	{
		// Qualifies the name with catalogName and tableName through the inherited
		// buildQualifiedName.
		return buildQualifiedName(info,upper,tableNamePrefix,tableNameSuffix,catalogName,tableName);
	}

	public final String formatSecondary(ServerProfile info,boolean upper,String tableNamePrefix,String tableNameSuffix)
	{
		// Qualifies with targetSchema and targetTable, and targetCatalog is not used in the call.
		return buildQualifiedName(info,upper,tableNamePrefix,tableNameSuffix,targetSchema,targetTable);
	}
}
