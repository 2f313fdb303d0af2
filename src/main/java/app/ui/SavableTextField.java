/*
 * A tree node in mode 4 that, when matched, adds its text as a name and, when key is set, as an
 * alias under key before deferring to the base match.
 */
package app.ui;

public class SavableTextField extends SqlTreeNode {
	public String key = null;
	
	public SavableTextField() {
		mode = 4;
	}
	
	@Override
	public boolean matchesNode(NameMapping context) {
		if (getText() != null) {
			context.addName(getText());
		}
		
		if (key != null) {
			context.addAlias(key, getText());
		}
		
		return super.matchesNode(context);
	}
}
