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
		if (os.objectName == null || os.connectionInfo == null) {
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
		SqlDialect.supportsQualifiedNames(os.connectionInfo);
		SqlDialect.appendQuoteChars(os.connectionInfo, q, Q);

		RoleInfo pi = null;
		
		pi = PrincipalLoader.findPrincipal(os.connectionInfo, os.objectName, os.connection);
		
		if (pi == null) {
			return;
		}
		
		ArrayList list9 = null;

		if (os.connectionInfo.supportsTablespaces()) {
			list9 = new ArrayList();
			
			list9.addAll(MetadataQuery.listGrants(os.connectionInfo, os.connection, os.catalog, "Tablespaces", os.objectName, 1));
			list9.addAll(MetadataQuery.listGrants(os.connectionInfo, os.connection, os.catalog, "Schemas", os.objectName, 1));
			pi.privileges = list9;
		}
		else if (os.connectionInfo.supportsDatabases && !os.connectionInfo.isLocalServer() && !os.connectionInfo.isCloudServer()) {
			list9 = new ArrayList();
			list9.addAll(MetadataQuery.listGrants(os.connectionInfo, os.connection, os.catalog, "Databases", os.objectName, 1));
			list9.addAll(MetadataQuery.listGrants(os.connectionInfo, os.connection, os.catalog, "Schemas", os.objectName, 1));
			pi.privileges = list9;
		}

		if (os.connectionInfo.supportsLoginRoles) {
			list9 = new ArrayList();
			
			list9 = LoginRoleLoader.load(os.connectionInfo, os.objectName, os.catalog, os.connection);
			pi.objects = list9;
		}
		
		String script = PrivilegeSqlBuilder.buildDropScript(os.connectionInfo, pi, sem, q.toString(), Q.toString());

		generatedScript = "\n" + script + "\n" + sem + "\n";
	}
}
