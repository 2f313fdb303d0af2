/*
 * Lays out matching labels and fields as two side-by-side grids inside a left-aligned flow, giving
 * every label and every field a common preferred size. The constructor fills in default sizes and
 * then builds the whole layout once.
 */
package app.ui;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 *  This panel generates two columns, one for Labels, one for Values Must pass
 * array of JLabels and array of fields
 */
public final class TwoColumnPanel extends JPanel {
	private final JPanel labelPanel = new JPanel();
	private final JPanel fieldPanel = new JPanel();
	private JComponent[] labels;
	private JComponent[] fields;
	private Dimension labelSize;
	private Dimension fieldSize;

	public TwoColumnPanel(JComponent[] labels, JComponent[] fields,
			Dimension labelSize, Dimension fieldSize) {

		this.labels = labels;
		this.fields = fields;
		this.labelSize = labelSize;
		this.fieldSize = fieldSize;
		// Null sizes fall back to 80x20 for labels and 200x20 for fields.
		if (this.labelSize == null)
			this.labelSize = new Dimension(80, 20);
		if (this.fieldSize == null)
			this.fieldSize = new Dimension(200, 20);
		layoutComponents();
	}

	/**
	 * Lay out labels and fields in two columns
	 */
	private void layoutComponents() {
		JPanel columnLabels = this.labelPanel;
		JPanel columnFields = this.fieldPanel;

		this.setLayout(new FlowLayout(FlowLayout.LEFT));
		this.setBorder(new EmptyBorder(5, 5, 5, 5));

		// Each grid has one column, one row per component and 5-pixel gaps; label i lines up with
		// field i when both arrays are the same length.
		columnLabels.setLayout(new GridLayout(labels.length, 1, 5, 5));
		columnFields.setLayout(new GridLayout(fields.length, 1, 5, 5));

		JComponent currentComponent = null;

		for (int u = 0; u < this.labels.length; u++) {
			currentComponent = this.labels[u];
			// This overwrites any preferred size the caller already set on the component.
			currentComponent.setPreferredSize(this.labelSize);
			columnLabels.add(currentComponent);
		}

		for (int w = 0; w < fields.length; w++) {
			currentComponent = this.fields[w];
			currentComponent.setPreferredSize(this.fieldSize);
			columnFields.add(currentComponent);
		}

		this.add(columnLabels);
		this.add(columnFields);

	}
}
