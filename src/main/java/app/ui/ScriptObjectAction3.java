package app.ui;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Properties;

public class ScriptObjectAction3 extends AppAction {
	public String generatedScript = null;
	
	public ScriptObjectAction3(String id) {
		super(id);
    }
	
	@Override
	public void perform(ActionContext main, ActionEvent ae) {
		generatedScript = null;
		
		ObjectSelection os = null;
		
		if ((os= SchemaNodeInfos.buildNodeInfo(main)) == null) {
			return;
		}
		if (os.connection == null || os.source == null) {
			return;
		}

		Properties ap = AppConfig.getSettings();
		
		String sem = ap.getProperty("scripts.statementseparator", "GO");
		String ispace = ap.getProperty("scripts.spaceindent", "4");
		
		String tab = "\n\t";
		int indent = 0;
		try {
			int ind = Integer.parseInt(ispace);
			tab = "\n" + AppConfig.repeatChar(' ', ind);
		}
		catch (Exception e) {
		}
		
		StringBuffer q = new StringBuffer();
		StringBuffer Q = new StringBuffer();
		SqlDialect.supportsQualifiedNames(os.source);
		SqlDialect.appendQuoteChars(os.source, q, Q);

		RoleInfo pi = null;
		
		pi = PrincipalLoader.findPrincipal(os.source, os.connection, os.label);
		
		if (pi == null) {
			return;
		}
		
		ArrayList list9 = null;

		if (os.source.supportsTablespaces()) {
			list9 = new ArrayList();
			
			list9.addAll(MetadataQuery.listGrants(os.source, os.connection, os.schemaName, "Tablespaces", os.label, 1));
			list9.addAll(MetadataQuery.listGrants(os.source, os.connection, os.schemaName, "Schemas", os.label, 1));
			pi.privileges = list9;
		}
		else if (os.source.supportsDatabases && !os.source.isLocalServer() && !os.source.isCloudServer()) {
			list9 = new ArrayList();
			list9.addAll(MetadataQuery.listGrants(os.source, os.connection, os.schemaName, "Databases", os.label, 1));
			list9.addAll(MetadataQuery.listGrants(os.source, os.connection, os.schemaName, "Schemas", os.label, 1));
			pi.privileges = list9;
		}

		if (os.source.supportsLoginRoles) {
			list9 = new ArrayList();
			
			list9 = LoginRoleLoader.load(os.source, os.connection, os.schemaName, os.label);
			pi.objects = list9;
		}
		
		String script = PrivilegeSqlBuilder.buildDropScript(os.source, pi, sem, q.toString(), Q.toString());

		generatedScript = "\n" + script + "\n" + sem + "\n";
	}
}
