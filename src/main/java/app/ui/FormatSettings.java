package app.ui;

import com.torsalor.datastudio.options.OptionSettings;

/**
 * The SQL beautifier options as the formatter reads them: the stored beautify options plus the
 * layout values taken from them (indent, wrap width, tab size, where lines break).
 */
public final class FormatSettings extends SqlFormatOptions {

	public boolean useTabs;
	public int indentSize;
	public int tabSize;
	public boolean wrapEnabled;
	public int lineWidth;
	/** Whether nodes align their columns after they are written. */
	public boolean flag;
	/** Line break after a clause keyword. */
	public boolean lineBreak;
	/** Line breaks before and after a comma. */
	public boolean breakBeforeSetting;
	public boolean breakAfterSetting;

	/**
	 * The options as stored now; each call reads them afresh, so a change made in the options
	 * dialog applies to the next formatting.
	 */
	public static FormatSettings current() {
		FormatSettings settings = new FormatSettings();
		BeautifyOptionsDialog.loadSettings(settings);
		settings.useTabs = settings.useTab;
		settings.indentSize = settings.spaces;
		settings.tabSize = OptionSettings.getPropertyInt(OptionSettings.EDITOR_SPACE_PER_TAB, 4);
		settings.wrapEnabled = settings.wrapLine;
		settings.lineWidth = settings.lineLength;
		settings.upperCase = settings.keyword || settings.fullSQL;
		settings.flag = settings.alignOperator;
		settings.lineBreak = settings.afterKeyword;
		settings.breakBeforeSetting = settings.beforeComma;
		settings.breakAfterSetting = settings.afterComma;
		return settings;
	}
}
