package app.ui;

public class SavableTextField extends BaseTreeFilter {
	public String key = null;
	
	public SavableTextField() {
		fieldType = 4;
	}
	
	@Override
	public boolean write(FilterContext context) {
		if (getText() != null) {
			context.addName(getText());
		}
		
		if (key != null) {
			context.addAlias(key, getText());
		}
		
		return super.write(context);
	}
}
