/*
 * Shows a non-modal dialog that holds a memory history panel. The panel's graph starts once the
 * content is built and stops when the window is closing.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JPanel;

public final class CacheMonitorDialog extends ResizableDialog
{
    public MemoryHistoryPanel memoryPanel;
    
    public CacheMonitorDialog(Frame frame)
    {
        super(frame, "Aqua Data Studio Menory Monitor", 480, 435, false);
        memoryPanel = new MemoryHistoryPanel();
        addWindowListener(new WindowAdapter(){
        	@Override
        	public final void windowClosing(WindowEvent windowevent)
        	{
	        	// This is paired with the start call at the end of the constructor, so each dialog
	        	// stops the graph it started when the user closes it.
	        	memoryPanel.memoryGraph.stop();
        	}
        }

);
        buildContent();
        memoryPanel.memoryGraph.start();
    }

    private void buildContent()
    {
        JPanel panel1 = new JPanel();
        getContentPane().add(panel1);
        panel1.setLayout(new BorderLayout());
        panel1.add(memoryPanel);
    }
}
