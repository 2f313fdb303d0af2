/*
 * Pairs a control file name, set by the constructor, with a label that starts unset.
 */
package app.ui;

/**
 * Control file information.
 */
public final class ControlFile {
	public String name;
	public String label;
	
	public ControlFile(String file) {
		this.name = file;
	}
}
