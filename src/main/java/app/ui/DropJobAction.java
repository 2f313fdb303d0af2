/*
 * Drops the agent job selected in the object tree after the user confirms, then removes its node
 * from the tree. The job is loaded first so its name appears in the prompt and its definition
 * feeds the delete script.
 */
package app.ui;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

public final class DropJobAction extends AppAction {
	public DropJobAction() {
		super("MANAGE_JOB_DROP");
	}

	@Override
	public final void perform(MainFrame mw, ActionEvent e) {
		ObjectSelection si;

		if((si =
			SchemaNodeInfoExtractor.fromSelection(mw)) == null) return;
		if(si.connection == null)	return;
		if(si.source == null)	return;

		JobInfo job;

		if((job = AgentJobLoader.loadJob(si.source,
			si.connection, si.jobName)) == null) return;

		// Any result other than YES_OPTION cancels the drop.
		if (OptionDialogs.showOptionDialog(
			mw, "Are you sure you want to DROP the job " + job.name + "?",
			"Drop Job",
			JOptionPane.YES_NO_OPTION,
			JOptionPane.QUESTION_MESSAGE) != JOptionPane.YES_OPTION) return;

		SqlTextParser.quoteMarkers(si.source);
		String dropJobScript;

		dropJobScript =
			JobScriptBuilder.buildDeleteJobScript(si.source, job);

		// The tree node is removed only when the statements report success; a false result leaves
		// the tree unchanged.
		if(SqlBatchRunner.runStatements(mw, si.source, si.connection, true,
			dropJobScript) == false) return;

		TreePanel tp = (TreePanel)mw.getPanelView(0);
		TreeActions.removeSelectedNode(tp);
	}
}
