/*
 * Supplies file chooser filters for SQL scripts, one for each supported character encoding plus
 * one for the default encoding. Each filter accepts directories and any file whose extension
 * appears in a map taken from global settings, and it carries an encoding name as its label.
 */
package app.ui;

import java.io.File;
import java.util.HashMap;

import javax.swing.filechooser.FileFilter;

public final class ScriptFileFilter extends NamedFileFilter {

	private String description;
	private String encoding;
	private String charset;
	private HashMap extensions = new HashMap();

	private ScriptFileFilter(String encoding, String charset) {
		this.extensions = (HashMap) GlobalSettings.getSetting("scripts.filter");
		this.encoding = encoding;
		this.charset = charset;
		if(this.encoding != null) description = "SQL Scripts - " + encoding;
		else description = "SQL Scripts - (Default Encoding)";
	}

	@Override
	public final String getLabel() {
		if(charset == null) return "";
		else return charset;
	}

	// Define which files are accepted
	@Override
	public final boolean accept(File f) {
		if(f.isDirectory()) {
			return true;
		}
		String s = f.getName();
		int i = s.lastIndexOf('.');
		if(i == -1) {
			return false;
		}
		// The key includes the dot and is upper-cased, so "report.sql" is looked up as ".SQL".
		String extension = s.substring(i, s.length());
		extension = extension.toUpperCase();
		String winRef = (String) extensions.get(extension);
		if(winRef != null) {
			return true;
		}
		return false;
	}

	// Get the file description
	@Override
	public final String getDescription() {
		return description;
	}

	// Create filechooser filters for all supported encodings
	public static FileFilter[] createFilters() {
		int charsetCount = CharsetNames.javaEncodingNames.length;
		FileFilter[] filters = new FileFilter[charsetCount + 1];
		filters[0] = new ScriptFileFilter(null, null);
		// Filter 0 has no encoding and its label is "". Filter i+1 shows displayNames[i] in its
		// description and returns javaEncodingNames[i] as its label, so the two arrays must line
		// up by index.
		for(int i = 0; i < charsetCount; i++) filters[(i + 1)] = new ScriptFileFilter(CharsetNames.displayNames[i], CharsetNames.javaEncodingNames[i]);
		return filters;
	}

}
