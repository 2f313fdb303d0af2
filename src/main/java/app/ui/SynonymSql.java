/*
 * Builds CREATE and DROP statements for synonyms or aliases. The dialect is picked by testing the
 * profile for aliases, then Oracle, then catalog synonyms, in that order, and a profile that
 * matches none yields an empty string. The name and target text come from the SynonymDef, which is
 * given the profile, flag, schema and object name.
 */
package app.ui;

// ===========================================
// synonyms / aliases
// ===========================================
 
public final class SynonymSql 
{
	public static String buildCreateSynonym(
    	    ServerProfile dbObject, 
    	    SynonymDef spec, 
    	    String statementSeparator,
    	    String schemaName,
    	    String objectName,
    	    boolean dropBeforeCreate) {
		StringBuffer statements = new StringBuffer();

		if (dbObject.usesAliases()==true) {
			statements.append("CREATE ALIAS ");
			statements.append(spec.buildDefinition(dbObject, dropBeforeCreate, schemaName, objectName));
			// The separator sits between the name and FOR, so with "\n" the result reads "CREATE
			// ALIAS x", then "FOR y" on the next line.
			statements.append(statementSeparator);
			statements.append("FOR ");	  
			statements.append(spec.formatSecondary(dbObject, dropBeforeCreate, schemaName, objectName));
		}
		else if (dbObject.isOracle()==true) {
			statements.append("CREATE SYNONYM ");
			statements.append(spec.buildDefinition(dbObject, dropBeforeCreate, schemaName, objectName));
			statements.append(statementSeparator);
			statements.append("FOR ");
			statements.append(spec.formatSecondary(dbObject, dropBeforeCreate, schemaName, objectName));
		}
		else if (dbObject.usesCatalogSynonyms()==true) {
			statements.append("CREATE ");
			// privateFlag of 1 makes the synonym PRIVATE; any other value makes a plain synonym.
			if (spec.privateFlag==1)
				statements.append("PRIVATE ");
			statements.append("SYNONYM ");
			statements.append(spec.buildDefinition(dbObject, dropBeforeCreate, schemaName, objectName));
			statements.append(statementSeparator);
			statements.append("FOR ");
			// A non-empty targetCatalog is prefixed with a colon, so catalog c and target t give
			// "FOR c:t"; a null or empty catalog adds nothing.
			if ((spec.targetCatalog!=null)&&(spec.targetCatalog.length() > 0))
				statements.append(spec.targetCatalog + ":");
			statements.append(spec.formatSecondary(dbObject, dropBeforeCreate, schemaName, objectName));
		}
		return statements.toString();
   }  
    
    public static String buildDropSynonym(
    	    ServerProfile dbObject, 
    	    SynonymDef spec,
    	    String schemaName, String objectName,
    	    boolean usePkAsSuffix) {
    	StringBuffer statements = new StringBuffer();

		// Drop statements append no separator. usePkAsSuffix is passed to buildDefinition in the
		// position where the create method passes dropBeforeCreate.
		if (dbObject.usesAliases()==true) {
		    statements.append("DROP ALIAS ");
			statements.append(
				spec.buildDefinition(dbObject, usePkAsSuffix, 
				schemaName, objectName));
		}
		else if (dbObject.isOracle()==true) {
		    statements.append("DROP SYNONYM ");
			statements.append(
				spec.buildDefinition(dbObject, usePkAsSuffix, schemaName, objectName));
		}
		else if (dbObject.usesCatalogSynonyms()==true) {
		    statements.append("DROP SYNONYM ");
			statements.append(
				spec.buildDefinition(dbObject, usePkAsSuffix, schemaName, objectName));
		}
    	return statements.toString();
    }
}
