/*
 * Drops the synonym behind the selected tree node. It resolves the selection, looks up the
 * synonym, asks for yes or no, builds the drop SQL with the profile's quote markers, runs it, and
 * removes the tree node in panel 0 only when the run reports success. A missing selection,
 * connection, profile or synonym, or any answer other than yes, ends without change.
 */
package app.ui;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

public final class DropSynonymAction extends AppAction {

	public DropSynonymAction() {
		super("SCHEMA_SYNONYM_DROP");
	}

	@Override
	public final void perform(MainFrame who, ActionEvent ae) {
		ObjectSelection selection;
		if ((selection = SelectedObjectResolver.resolveSelectedNode(who)) == null) {
			return;
		}
		if (selection.connection == null || selection.profile == null) return;
		SynonymDef syn = SynonymCatalog.findSynonym(selection.profile,
				selection.connection, selection.profileName, selection.schemaName, selection.name);
		if (syn == null) {
			return;
		}
		String msg = "Are you sure you want to DROP the synonym "
				+ syn.catalogName + "." + syn.tableName + "?";
		int ret = OptionDialogs.showOptionDialog(who, msg, "Drop Synonym",
				JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
		if (ret != JOptionPane.YES_OPTION) {
			return;
		}
		// quoteMarkers returns the opening marker at index 0 and the closing marker at index 1.
		String[] mk = SqlTextParser.quoteMarkers(selection.profile);
		String begQuote = mk[0];
		String endQuote = mk[1];
		String qry = SynonymSql.buildDropSynonym(selection.profile, syn,
				begQuote, endQuote, true);
		// On a false result the tree is left as it was, so the node stays visible.
		if (!SqlBatchRunner.runStatements(who, selection.profile,
				selection.connection, true, qry)) {
			return;
		}
		TreePanel tree = (TreePanel) who.getPanelView(0);
		TreeActions.removeSelectedNode(tree);
	}
}
