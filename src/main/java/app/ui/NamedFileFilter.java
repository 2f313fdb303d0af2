/*
 * File chooser filter whose subclasses also supply a display label through getLabel.
 */
package app.ui;

import javax.swing.filechooser.FileFilter;

public abstract class NamedFileFilter extends FileFilter {
    public abstract String getLabel();
}
