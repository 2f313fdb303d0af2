/*
 * Wraps a pie-chart UI delegate in a Swing component and turns a map of named numbers into
 * parallel label and fraction arrays that it stores on that delegate.
 */
package app.ui;

import java.util.Map;

import javax.swing.JComponent;

@SuppressWarnings("FieldCanBeLocal")
public final class ChartComponent extends JComponent
{
	public PieChart ui;

	public ChartComponent()
	{
		ui = new PieChart();
		setUI(ui);
	}

	public ChartComponent(String title)
	{
		this();
		ui.caption = title;
	}

	public final void setData(Map dataModel)
	{
		if ((dataModel == null) || (dataModel.keySet() == null))
			throw new IllegalArgumentException("Model cannot be empty");

		int numElements = dataModel.keySet().size();
		double[] data = new double[numElements];
		String[] names = new String[numElements];

		double pieBase = 0;
		int counter = 0;
		for (Object o : dataModel.keySet())
		{
			String key = (String) o;
			names[counter] = (key == null) ? "" : key;
			Number value = (Number) dataModel.get(key);
			data[counter] = value.doubleValue();
			pieBase += data[counter];
			counter++;
		}

		// Each value is divided by the total so that the fractions sum to 1. For {A=1, B=3}, the
		// values become 0.25 and 0.75, in key iteration order.
		for (counter = 0; counter < numElements; counter++)
			data[counter] /= pieBase;

		ui.labels = names;
		ui.values = data;
	}
}
