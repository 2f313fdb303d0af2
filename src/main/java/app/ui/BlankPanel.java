/*
 * Declares an empty JPanel subclass that adds no members of its own.
 */
package app.ui;

import javax.swing.JPanel;

public final class BlankPanel
 extends JPanel
{
}
