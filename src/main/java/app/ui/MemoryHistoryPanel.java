/*
 * Shows JVM heap use in a small titled panel that toggles, on each click, between a live memory
 * graph and a panel of small labels. The inner MemoryGraphPanel runs a low-priority background
 * thread that, about once a second, resizes its offscreen image to match the panel and requests a
 * repaint. Each paint reads free and total memory from Runtime, then draws into the offscreen
 * image: the text totals, a ten-row free-memory bar, a scrolling grid and a trace of past samples.
 * Finally it copies the image to the screen. The thread field is how the two sides coordinate:
 * start installs a new thread, stop clears the field, and the run loop exits once the field no
 * longer names the running thread.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public final class MemoryHistoryPanel extends JPanel
{
	/**
	 * Holds the label panel; it is only put on screen by the click handler.
	 */
	private JPanel infoPanel;
	/**
	 * Added by the constructor, so the graph is visible first. Its thread is started only by the
	 * click handler, so the constructor alone leaves it without one.
	 */
	public final MemoryGraphPanel memoryGraph;
    // If false, this panel is showing the MemoryGraphPanel
    // If true, it is showing the infoPanel
    private boolean showGraph;
    /**
     * Suffixes joined to kilobyte counts in the graph text; being static, they are shared by every
     * instance.
     */
    private static String allocatedLabel = "K Allocated";
    private static String usedLabel = "K used";


    /**
     * Builds both views up front. Each click removes whichever child is showing and adds the other
     * one.
     */
    public MemoryHistoryPanel()
    {
        setLayout(new BorderLayout());
        setBorder(new TitledBorder(new EtchedBorder(), "Memory Usage History"));                
        
        memoryGraph = new MemoryGraphPanel();
        this.add(memoryGraph);
        
        // Create an infoPanel to show when not showing graph
        JLabel tempLabel;
        infoPanel = new JPanel();
        // Uses the same 135 by 80 size the graph reports, so the panel keeps its size when the
        // views swap.
        infoPanel.setPreferredSize(new Dimension(135, 80));
        
        Font font = new Font("serif", Font.PLAIN, 10);
        // Both labels are fixed text, share one small serif font, and are never updated.
        tempLabel = new JLabel("rate");
        tempLabel.setFont(font);
        tempLabel.setForeground(Color.black);
        infoPanel.add(tempLabel);
        
        // Add the milliseconds label
        infoPanel.add(tempLabel = new JLabel("ms"));
        tempLabel.setFont(font);
        tempLabel.setForeground(Color.black);
        
        // Clicking toggles between the graph and the infoPanel
        addMouseListener(new MouseAdapter()
                        {
            // The flag is flipped first. When it becomes true the graph thread is stopped and the
            // labels are shown; when it becomes false a new graph thread is started and the graph
            // returns.
            public final void mouseClicked(MouseEvent e)
            {
                // Clears the current child so that only one view is ever in the BorderLayout.
                MemoryHistoryPanel.this.removeAll();
                showGraph = !showGraph;
                if (showGraph)
                {
                    memoryGraph.stop();
                    MemoryHistoryPanel.this.add(infoPanel);
                }
                    
                else
                {
                    memoryGraph.start();
                    MemoryHistoryPanel.this.add(memoryGraph);
                }
                // validate is needed so the layout picks up the changed children; repaint then
                // redraws the panel.
                MemoryHistoryPanel.this.validate();
                MemoryHistoryPanel.this.repaint();        
            }});

    }

    /**
     * Sets only the flag and returns the value passed in. Components are not swapped, so the next
     * click acts from the new value.
     */
    public static boolean setShowGraph(MemoryHistoryPanel panel, boolean showGraph)
    {
        panel.showGraph = showGraph;
        return showGraph;
    }

    /**
     * Reads the flag as the click handler last left it, or as setShowGraph set it.
     */
    public static boolean isShowGraph(MemoryHistoryPanel panel)
    {
        return panel.showGraph;
    }

    public static JPanel getInfoPanel(MemoryHistoryPanel panel)
    {
        return panel.infoPanel;
    }

	public static String getAllocatedLabel()
	{
		return allocatedLabel;
	}
	public static String getUsedLabel()
	{
		return usedLabel;
	}
	
    /**
     * Draws the memory graph. Its state is written by the background thread (the size, image and
     * font metrics) and read by paint on the event thread.
     */
    public final class MemoryGraphPanel extends JPanel implements Runnable
    {
    	
    	/**
    	 * Source of the free and total heap figures that are read again on every paint.
    	 */
    	private final Runtime runtime = Runtime.getRuntime();
    	
        /**
         * A new thread object goes here on each start. run keeps looping only while this field
         * still refers to the thread it is running on.
         */
        public Thread thread;       
        private int width;        
        private int height;		
        private Font font;        
        private BufferedImage buffer;         
        private Graphics2D offscreen;        
        /**
         * Pixel offset of the first vertical grid line. It falls by one each paint and is reset to
         * the column step once it reaches zero.
         */
        private int gridOffset;
        /**
         * Y pixel positions of past free-memory readings, oldest first. The array is sized to the
         * plot width and reallocated whenever that width changes.
         */
        private int[] samples;
        /**
         * Number of filled entries in the sample array; it stops growing at two less than the
         * array length.
         */
        private int sampleCount;        
        private int ascent;        
        private int descent;        
        
        private Rectangle frame = new Rectangle();
        private Rectangle2D barRect = new Rectangle2D.Float();
        private Rectangle2D emptyBarRect = new Rectangle2D.Float();
        
        private Line2D line = new Line2D.Float();        
        private Color borderColor = new Color(46, 139, 87);
        private Color usedColor = new Color(0, 100, 0);
  
        private String memText;
        private float freeMem, totalMem, topY, plotHeightF, rowHeight;
        private float barWidth = 20.0f;
        private int leftMargin = 30, plotTop, plotWidth, plotHeight;
        
        public MemoryGraphPanel()
        {
            font = new Font("Times New Roman", Font.PLAIN, 11);
            setBackground(Color.black);
            // Registers a ClickListener that receives both this graph and the enclosing panel.
            addMouseListener(new ClickListener(this, MemoryHistoryPanel.this));
        }
                
        /**
         * The minimum, maximum and preferred sizes are all fixed at 135 by 80.
         */
        public final Dimension getMinimumSize() {
            return getPreferredSize();
        }

        public final Dimension getMaximumSize() {
            return getPreferredSize();
        }
                
        public final Dimension getPreferredSize() {
            return new Dimension(135, 80);
        }
              
        /**
         * Draws nothing until run has created the offscreen image. After that, each call takes one
         * memory reading and adds it to the trace.
         */
        public final void paint(Graphics g)
        {        	
            if (offscreen == null)
                return;
            
            offscreen.setBackground(getBackground());
            offscreen.clearRect(0, 0, width, height);
            // Converting to float keeps the ratio below fractional; total in kilobytes is
            // (int)totalMem / 1024, so 65,536,000 bytes shows as 64000 followed by the allocated
            // suffix.
            freeMem = runtime.freeMemory();
            totalMem = runtime.totalMemory();        
            
            offscreen.setColor(Color.green);

            offscreen.drawString(String.valueOf((int)totalMem / 1024) + allocatedLabel, 4f, ascent + 0.5f);            
            memText = String.valueOf((int)(totalMem - freeMem) / 1024) + usedLabel;
            offscreen.drawString(memText, 4, height - descent);
            topY = ascent + descent;
            // Leaves one text line at the top and one at the bottom. With height 80, ascent 11 and
            // descent 3, topY is 14, the plot height is 51.5 and each of the ten bar rows is 5.15
            // pixels tall.
            plotHeightF = height - topY * 2 - 0.5f;
            rowHeight = plotHeightF / 10;
                       
            /** draw the recycling bar of free memory **/
            
            offscreen.setColor(usedColor);           
            // The share of free memory, times ten and truncated: 30 MB free of 100 MB fills the
            // first three rows in the darker color and the other seven in green.
            int toDraw = (int) ((freeMem / totalMem) * 10);            
            int i = 0;
                        
            while (i < toDraw)
            {
            	barRect.setRect(5, topY + i * rowHeight, barWidth, rowHeight - 1);            	  
                offscreen.fill(barRect);
                i++;
            }
            
            offscreen.setColor(Color.green);
            while (i < 10)
            {
            	emptyBarRect.setRect(5, topY + i * rowHeight, barWidth, rowHeight - 1);
            	offscreen.fill(emptyBarRect);
            	i++;
            }                        
            
            /** make the graph for the memory allocated **/
            
            offscreen.setColor(borderColor);
            // The plot sits right of the 30-pixel margin with 5 pixels spare on the right, so a
            // width of 135 gives a plot 100 pixels wide.
            plotTop = (int) topY;
            plotWidth = width - leftMargin - 5;            
            plotHeight = (int) plotHeightF;
            frame.setRect(leftMargin, plotTop, plotWidth, plotHeight);
            offscreen.draw(frame);
            int y = plotTop;
            
            // Horizontal lines are spaced a tenth of the plot height apart, never less than one
            // pixel; a height of 51 gives a step of 5 and lines from 14 to 64.
            while (y <= plotHeight + plotTop)
            {
                line.setLine(leftMargin, y, leftMargin + plotWidth, y);
                offscreen.draw(line);
                y += Math.max(1, plotHeight / 10);
            }
            
            // A 100-pixel plot gives a step of 6, so the offset runs 6, 5 and down to 1, then
            // restarts at 6, and the vertical lines appear to move left.
            int columnStep = plotWidth / 15;
            
            if (gridOffset == 0)
                gridOffset = columnStep;
            
            // the vertical grid lines scroll left by one pixel per repaint
            int x = leftMargin + gridOffset;
            while (x < plotWidth + leftMargin)
            {
                line.setLine(x, plotTop, x, plotTop + plotHeight);
                offscreen.draw(line);
                x += Math.max(1, columnStep);
            }
            
            gridOffset--;            
            // On the first paint, and on any paint where the plot width has changed, the array is
            // only set up and no sample is recorded.
            if (samples == null)
            {
                samples = new int[plotWidth];
                sampleCount = 0;
            }
            
            else if (samples.length != plotWidth)
            {
                int tempArray[] = null;
                
                // When the kept samples fit with two entries spare, the oldest sampleCount entries
                // are kept. Otherwise the newest plotWidth entries are kept and the count drops to
                // plotWidth minus 2.
                if (sampleCount + 2 <= plotWidth)
                {
                    tempArray = new int[sampleCount];
                    System.arraycopy(samples, 0, tempArray, 0, tempArray.length);
                } else
                {
                    tempArray = new int[plotWidth];
                    System.arraycopy(samples, samples.length - tempArray.length, tempArray, 0, tempArray.length);
                    sampleCount = tempArray.length - 2;
                }
                samples = new int[plotWidth];
                System.arraycopy(tempArray, 0, samples, 0, tempArray.length);
            } 
            else
            {
                offscreen.setColor(Color.yellow);
                // Stores the newest reading as a y pixel, with more free memory placing it lower:
                // plotTop 14, plot height 51 and 30 percent free give 29.
                samples[sampleCount] = (int) (plotTop + plotHeight * (freeMem / totalMem));
                // Starts far enough left that entry sampleCount minus 1 lands on the last pixel
                // column of the plot. The entry just stored is drawn from the next paint on.
                x = (leftMargin + plotWidth) - sampleCount;
                for (int idx = 0; idx < sampleCount; x++, idx++)
                {
                    // The else belongs to the inner if, so entry 0 draws nothing. A changed value
                    // draws a segment from the previous point, and an equal value plots a single
                    // pixel.
                    if (idx != 0)
                        if (samples[idx] != samples[idx - 1])                        
                            offscreen.drawLine(x - 1, samples[idx - 1], x, samples[idx]);
                        
                        else                        
                            offscreen.fillRect(x, samples[idx], 1, 1);                    
                }                
                // Once the array holds its maximum of length minus 2 samples, everything shifts
                // down one place, dropping the oldest, and the count stays the same; otherwise the
                // count grows by one.
                if (sampleCount + 2 == samples.length)
                {
                    for (int idx = 1; idx <= sampleCount; idx++)
                        samples[idx - 1] = samples[idx];
                } else
                {
                    sampleCount++;
                }
            }
            
            /** Actually draw all of the offscreen pixels into the panel **/
            g.drawImage(buffer, 0, 0, this);
        }

        /**
         * Creates and starts a fresh thread every call; any earlier loop ends because the field no
         * longer refers to it.
         */
        public final void start()
        {
            thread = new Thread(this);
            thread.setPriority(Thread.MIN_PRIORITY);
            thread.setName("MemoryUsage");
            thread.start();
        }

        /**
         * Clearing the field makes run leave its loop after its current sleep. notify is
         * synchronized with this method on the panel's monitor.
         */
        public final synchronized void stop()
        {
            thread = null;
            notify();
        }

        /**
         * Waits while the panel is hidden or has zero width, then refreshes about once a second
         * until stopped or hidden. An interrupt ends the wait and breaks the refresh loop.
         */
        public final void run()
        {
            Thread thisThread = Thread.currentThread();
            // Java binds && before ||, so a zero width keeps the wait going whatever the thread
            // field holds.
            while (thread == thisThread && !isShowing() || getSize().width == 0)
                try
                {
                    Thread.sleep(1000L);
                }
                catch (InterruptedException _ex)
                {
                    return;
                }
            
            /** Until told otherwise, run graph indefinitely **/
            while (thread == thisThread && isShowing())
            {
                Dimension d = getSize();
                // The image and font metrics are rebuilt only when the size changes, so most
                // passes just request a repaint.
                if (d.width != width || d.height != height)
                {
                    width = d.width;
                    height = d.height;
                    // The image comes from createImage and is cast to BufferedImage; its graphics
                    // then draws all offscreen content.
                    buffer = (BufferedImage)createImage(width, height);
                    offscreen = buffer.createGraphics();
                    offscreen.setFont(font);
                    FontMetrics fontmetrics = offscreen.getFontMetrics(font);
                    ascent = fontmetrics.getAscent();
                    descent = fontmetrics.getDescent();
                }
                // repaint only schedules a paint; the memory reading and drawing happen in paint.
                repaint();
           
                try
                {
                    Thread.sleep(1000L);
                }
                catch (InterruptedException _ex)
                {
                    break;
                }
            }
            // Clears the field when the loop ends, even when the loop ended because stop had
            // already cleared it.
            thread = null;
        }
        
    }    
}
