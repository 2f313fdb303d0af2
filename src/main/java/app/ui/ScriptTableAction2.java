package app.ui;

import java.awt.event.ActionEvent;
import java.util.Properties;

public class ScriptTableAction2 extends AppAction {
	public String generatedScript = null;
	
	public ScriptTableAction2(String id) {
		super(id);
    }
    
	@Override
	public void perform(ActionContext main, ActionEvent ae) {
		generatedScript = null;
		
		ObjectSelection os = null;
		
		if ((os= ProfileInfoFactory.create(main)) == null) {
			return;
		}
		if (os.connection == null || os.connectionInfo == null) {
			return;
		}
		
		Properties ap = AppConfig.getSettings();
		
		String sem = ap.getProperty("scripts.statementseparator", "GO");
		String ispace = ap.getProperty("scripts.spaceindent", "4");
		
		String tab = "\n\t";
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
		
		DisplayOptions tableInfo = ProfileQueries.getProfile(os.connectionInfo, os.connection, os.profileName);
		
		if (tableInfo == null) {
			return;
		}

		String script = ProfileSqlBuilder.createProfileSql(os.connectionInfo, tableInfo, tab, q.toString(), Q.toString());
		
		generatedScript = "\n" + script + "\n" + sem + "\n";
	}
}
