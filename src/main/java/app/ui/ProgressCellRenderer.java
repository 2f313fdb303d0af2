/*
 * Renders a numeric table cell as a labelled bar from 0 to 100. The bar is green until the value
 * passes a threshold set in the constructor, and red above it. One panel holding one bar serves
 * every cell: each call resets the value, label, visibility and colors, then returns the panel
 * itself.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.math.BigDecimal;
import java.text.DecimalFormat;

import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTable;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

public final class ProgressCellRenderer extends JPanel implements TableCellRenderer
{
   /**
    * Pads to two whole digits and two decimals, so 7.5 becomes "07.50" and 123.4 becomes "123.40".
    */
   private static final DecimalFormat percentFormat = new DecimalFormat("00.00");
   
   // percentage above which the bar is painted red
   private int threshold = 95;
   	
	private JProgressBar progressBar = new JProgressBar(0, 100);
   	
   public ProgressCellRenderer(int ithreshold)
   {
   		threshold = ithreshold;
         ToolTipManager.sharedInstance().registerComponent(this);
         progressBar.setStringPainted(true);
         setLayout(new BorderLayout());
         add(progressBar);
   }

   public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
	{
		
		int actualpercent = 0;
      Color c = Color.green;
				
		if (value != null)
		{
		   if (value instanceof Float) 
		   {
		   	String fstr = "";
		   	try
		   	{
		   	   fstr = percentFormat.format(((Float) value).doubleValue()) + "%";
		   	}
		   	catch (Exception e)
		   	{
		   	
		   	}
		   	// intValue truncates, so 95.9 gives 95, which stays green with a threshold of 95.
		   	actualpercent = ((Float) value).intValue();
		   	progressBar.setString(fstr);
		   	
		   }
		   else if(value instanceof BigDecimal)
		   {
		   	String fstr = "";
		   	try
		   	{
		   	   fstr = percentFormat.format(((BigDecimal) value).doubleValue()) + "%";
		   	}
		   	catch (Exception e)
		   	{
		   	
		   	}
		   	actualpercent = ((BigDecimal) value).intValue();
		   	progressBar.setString(fstr);
		   	
		   }
		   else if (value instanceof String)
		   {
		   	  String svalue = (String) value;
		        // This branch has no catch: text that is not a number throws out of the renderer.
		        // Otherwise the label shows the raw text, e.g. "42.5" as "42.5%".
		        actualpercent = Float.valueOf(svalue).intValue();
		   	  progressBar.setString(svalue + "%");
		   }
		   
		   // A value of any other type leaves the bar at 0 and keeps the label set by the cell
		   // rendered before.
		   progressBar.setVisible(true);
		}
		else
		{
    		progressBar.setVisible(false);
		}
		
    	progressBar.setValue(actualpercent);
    	// The test is strictly greater, so a value equal to the threshold stays green.
    	if (actualpercent > threshold)
    	{
    	   c = Color.red;
       }
		progressBar.setBackground(Color.white);
		progressBar.setForeground(c);
		if (isSelected)
		{
         setBackground(UIManager.getColor("Tree.selectionBackground"));
         setForeground(UIManager.getColor("Tree.selectionForeground"));
      } 
      else 
      {
         setBackground(table.getBackground());
         setForeground(table.getForeground());
      }
      setOpaque(true);
		return this;
	}

}
