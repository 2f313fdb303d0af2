package app.ui;

import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.dnd.DropTargetContext;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;
import javax.swing.Timer;
import javax.swing.plaf.UIResource;

/**
 * Listens to drop events. Automatically scrolls the target component as
 * necessary while the cursor rests near its edges.
 */
public class CaretDropListener 
implements DropTargetListener, UIResource, ActionListener 
{
    /**
     * Set on dragEnter and cleared by reset at the end of each drag.
     */
    private JComponent targetComponent;

    /**
     * The viewable area of the window that we're dragging over
     */
    private Rectangle visibleArea = new Rectangle();

    /**
     * The interior area of the window that we're dragging over
     */
    private Rectangle innerArea = new Rectangle();
    
    /**
     * The adjustment (hysteresis) that the cursor must move before autoscroll resets
     */
    private int cursorHysteresis = 10;

    /**
     * The last known cursor location
     */
    private Point lastPoint;
    
    /**
     * Whether the target component can import the dragged data
     */
    private boolean importable;
    
    /**
     * The timer used to cue autoscrolling
     */
    private Timer autoscrollTimer;

    public void onEnter(JComponent c) {
        return;
    }

    public void onExit(JComponent c) {
        return;
    }

    public void onDrop(JComponent c) {
        return;
    }

    public void onDragOver(JComponent c, Point p) {
        return;
    }

    /**
     * Computes the visible area of the component and, for scrollable
     * components, the inner area 10 pixels inside its edges
     */
    public final void updateAreas(JComponent c) {
        // For example, a Scrollable whose visible rect is (0, 0, 300, 200) gets an inner area of
        // (10, 10, 280, 180). The 10-pixel band between the two is where autoscroll happens.
        Rectangle vis = c.getVisibleRect();
        visibleArea.reshape(vis.x, vis.y, vis.width, vis.height);
    
        Insets areaIns = new Insets(0, 0, 0, 0);
        if (c instanceof Scrollable) {
            // Below 20 pixels the margins are left off in that direction, which keeps the inner
            // size from going negative. The inner area then covers the visible area in that
            // direction.
            if (vis.width >= 20) {
                areaIns.right = 10;
                areaIns.left = 10;
            }
            if (vis.height >= 20) {
                areaIns.bottom = 10;
                areaIns.top = 10;
            }
        }
        innerArea.reshape(vis.x + areaIns.left, vis.y + areaIns.top,
                    vis.width-(areaIns.left+areaIns.right),
                    vis.height-(areaIns.top+areaIns.bottom));
    }


    /**
     * Scrolls the component by one unit towards the cursor when the cursor
     * lies outside the inner area
     */
    public final void autoscrollIfNeeded(JComponent c, Point cursorLocn) {
        // Components that are not Scrollable never scroll.
        if (c instanceof Scrollable) {
            Scrollable scrollable = (Scrollable) c;
            Rectangle r = null;
            if (cursorLocn.y < innerArea.y) {             // scroll up
                int dy = scrollable.getScrollableUnitIncrement(
                    visibleArea, SwingConstants.VERTICAL, -1);
                r = new Rectangle(innerArea.x, visibleArea.y-dy,
                    innerArea.width, dy);
                // Vertical scrolling happens at once, and r is then reused for the horizontal
                // step.
                c.scrollRectToVisible(r); // scroll as much as possible
            } else if (cursorLocn.y > innerArea.y + innerArea.height) { // down
                int dy = scrollable.getScrollableUnitIncrement(
                    visibleArea, SwingConstants.VERTICAL, 1);
                r = new Rectangle(innerArea.x, visibleArea.y + visibleArea.height,
                    innerArea.width, dy);
                c.scrollRectToVisible(r); // scroll as much as possible
            }
            
            if (cursorLocn.x < innerArea.x) {   // scroll left
                int dx = scrollable.getScrollableUnitIncrement(
                    visibleArea, SwingConstants.HORIZONTAL, -1);
                r = new Rectangle(visibleArea.x-dx, innerArea.y, dx, 
                    innerArea.height);
            } else if (cursorLocn.x > innerArea.x + innerArea.width) { // right
                int dx = scrollable.getScrollableUnitIncrement(
                    visibleArea, SwingConstants.HORIZONTAL, 1);
                r = new Rectangle(visibleArea.x + visibleArea.width,
                    innerArea.y, dx, innerArea.height);
            } else return;
            c.scrollRectToVisible(r);
        }
    }

    private void initTimer() {
        // The timer is created once, on the first importable drag, and reused by later drags.
        // reset only stops it.
        if (this.autoscrollTimer == null) {
            // Initialize the timer using the Toolkit desktop properties, if
            // available.

            Toolkit tk = Toolkit.getDefaultToolkit();

            // A property lookup that throws keeps these 100 ms defaults.
            Integer initialDelay = new Integer(100);
            Integer interval = new Integer(100);

            try {
                initialDelay = (Integer) tk.getDesktopProperty("DnD.Autoscroll.initialDelay");
            } catch (Exception e) {
            }

            try {
                interval = (Integer) tk.getDesktopProperty("DnD.Autoscroll.interval");
            } catch (Exception e) {
            }

            autoscrollTimer = new Timer(interval.intValue(), this);
            // Coalescing merges ticks that pile up while a scroll is slow, instead of running each
            // one.
            autoscrollTimer.setCoalesce(true);
            autoscrollTimer.setInitialDelay(initialDelay.intValue());

            try {
                // cursorHysteresis keeps its 10-pixel default if this lookup throws.
                cursorHysteresis = ((Integer) tk.getDesktopProperty("DnD.Autoscroll.cursorHysteresis")).intValue();
            } catch (Exception e) {
            }
        }
    }

    public static JComponent getTargetComponent(DropTargetEvent e) {
        DropTargetContext context = e.getDropTargetContext();
        return (JComponent) context.getComponent();
    }

    /**
     * Runs on each timer tick, synchronized with dragOver's update of lastPoint.
     */
    public synchronized void actionPerformed(ActionEvent e) {
        // The areas are recomputed on each tick because scrolling moves the visible rect.
        updateAreas(this.targetComponent);

        /*
            * if we are near a boundary scroll and we are not in the inner area
            */
        
        if (visibleArea.contains(lastPoint) && !innerArea.contains(lastPoint))
            autoscrollIfNeeded(this.targetComponent, lastPoint);
    }

    public void dragEnter(DropTargetDragEvent e) {
        // The drop target must be a JComponent with a TransferHandler.
        targetComponent = getTargetComponent(e);

        // The drag event has been initiated over a component. Check if we can allow the drop.
        // This is done by using canImport() on the TransferHandler of the component with
        // the data flavors of the drag.

        importable = targetComponent.getTransferHandler().canImport(targetComponent, e.getCurrentDataFlavors());
        // Drags the component cannot import get no callbacks and no autoscroll.
        if (importable) {
            onEnter(this.targetComponent);
            lastPoint = e.getLocation();
            updateAreas(this.targetComponent);
            initTimer();
        }
    }

    public void dragOver(DropTargetDragEvent e) {
        // importable is only true after dragEnter has run initTimer, so the timer exists here.
        if (importable) {
            Point loc = e.getLocation();
            onDragOver(this.targetComponent, loc);
            synchronized (this) {
                // Autoscroll runs only while the cursor rests. With a hysteresis of 10, a move of
                // 12 pixels between events stops the timer, and a move of 10 or less starts it
                // again.
                if (Math.abs(loc.x - lastPoint.x) > cursorHysteresis || 
                    Math.abs(loc.y - lastPoint.y) > cursorHysteresis) {
                    if (autoscrollTimer.isRunning()) {
                        autoscrollTimer.stop();
                    }
                } else if (!autoscrollTimer.isRunning()) {
                    autoscrollTimer.start();
                }
                // lastPoint is stored on every event, so the hysteresis compares consecutive
                // positions, not the position where the drag began.
                lastPoint = loc;
            }
        }
    }

    public void dragExit(DropTargetEvent e) {
        if (importable) {
            onExit(this.targetComponent);
        }
        // reset runs whether or not the drag was importable.
        reset();
    }

    public void drop(DropTargetDropEvent e) {
        if (importable) {
            onDrop(this.targetComponent);
        }
        reset();
    }

    public void dropActionChanged(DropTargetDragEvent event) {
    }

    /**
     * This stops autoscroll and forgets the target. The importable flag is left for the next
     * dragEnter to overwrite.
     */
    private void reset() {
        if (autoscrollTimer != null) {
            autoscrollTimer.stop();
        }
        this.targetComponent = null;
        lastPoint = null;
    }

}
