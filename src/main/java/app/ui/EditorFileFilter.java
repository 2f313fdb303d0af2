package app.ui;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JEditorPane;
import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter for one installed editor kit. Creating a filter registers its kit for the
 * content type, so a JEditorPane made with that type gets the kit; the filters made so far can be
 * looked up by file or as the default.
 */
public final class EditorFileFilter extends FileFilter {

	private static final ArrayList filters = new ArrayList();
	private static EditorFileFilter defaultFilter = null;

	public final String contentType;
	public final ImageIcon icon;
	private final List extensions;
	private final String description;

	/**
	 * The extensions are matched without case, with or without a leading dot. The template is the
	 * document template of the kit and is not used by the filter.
	 */
	public EditorFileFilter(String contentType, List extensions, URL template, ImageIcon icon,
			String description, Class kitClass, ClassLoader loader, boolean isDefault) {
		this.contentType = contentType;
		this.extensions = extensions;
		this.icon = icon;
		this.description = description;
		JEditorPane.registerEditorKitForContentType(contentType, kitClass.getName(), loader);
		filters.add(this);
		if (isDefault) {
			defaultFilter = this;
		}
	}

	/**
	 * Directories are accepted so that the chooser can navigate.
	 */
	@Override
	public final boolean accept(File f) {
		return f.isDirectory() || matches(f);
	}

	@Override
	public final String getDescription() {
		return description;
	}

	private boolean matches(File f) {
		String name = f.getName().toLowerCase();
		for (int i = 0; i < extensions.size(); i++) {
			String ext = ((String) extensions.get(i)).trim().toLowerCase();
			if (ext.startsWith(".")) {
				ext = ext.substring(1);
			}
			if (ext.length() > 0 && name.endsWith("." + ext)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The filter created with the default flag, or null when there is none yet.
	 */
	public static EditorFileFilter getDefault() {
		return defaultFilter;
	}

	/**
	 * The first filter whose extensions match the file, or null. Directories match none.
	 */
	public static EditorFileFilter findFilter(File f) {
		if (f.isDirectory()) {
			return null;
		}
		for (int i = 0; i < filters.size(); i++) {
			EditorFileFilter filter = (EditorFileFilter) filters.get(i);
			if (filter.matches(f)) {
				return filter;
			}
		}
		return null;
	}
}
