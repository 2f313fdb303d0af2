/*
 * Drops the rule selected in the tree after a yes/no confirmation. It resolves the selection,
 * loads the rule, builds a drop script quoted for the server and runs it. The tree node is removed
 * only when that run succeeds.
 */
package app.ui;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

public final class SchemaRuleDropAction extends AppAction {
	public SchemaRuleDropAction() {
		super("SCHEMA_RULE_DROP");
	}

	@Override
	public final void perform(MainFrame mainWindow, ActionEvent actionEvent) {
		ObjectSelection ruleNode;
		// A null selection ends the action silently.
		if ((ruleNode = RuleInfoFactory.fromNode(mainWindow)) == null) {
			return;
		}
		// Both the connection and its profile are needed; otherwise nothing happens.
		if (ruleNode.connection != null && ruleNode.connectionInfo != null) {
			RuleInfo ruleInfo;
			if ((ruleInfo = SqlObjectLoader.loadFirstObject(
					ruleNode.connectionInfo, ruleNode.connection,
					ruleNode.catalog, ruleNode.schema, ruleNode.objectName)) == null) {
				return;
			}

			if (OptionDialogs.showOptionDialog(
					mainWindow,
					"Are you sure you want to DROP the rule " + ruleInfo.schema + "."
							+ ruleInfo.name + "? ", "Drop Rule", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {
				// Index 0 is the opening quote and index 1 the closing quote.
				String[] quoteMarkers = SqlTextParser.quoteMarkers(ruleNode.connectionInfo);
				String quote = quoteMarkers[0];
				String closeQuote = quoteMarkers[1];
				String statements = RuleScriptWriter.dropRuleScript(
						ruleNode.connectionInfo, ruleInfo, quote, closeQuote, true);

				// On failure the node stays in the tree.
				if (!SqlBatchRunner.runStatements(mainWindow,
						ruleNode.connectionInfo, ruleNode.connection, true, statements)) {
					return;
				}

				TreeActions.removeSelectedNode((TreePanel) mainWindow
						.getPanelView(0));
			}

		}
	}
}
