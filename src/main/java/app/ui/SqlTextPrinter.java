/*
 * Prints either an AWT component or styled text through the Printable callback. With a component,
 * print tiles its painted area across pages, row by row. Without one, the editor's PrintContainer
 * calls add and eol to queue text runs and line-end markers. The first print call splits them into
 * pages using the metrics of its Graphics and caches the result, and each later call draws one
 * cached page.
 */
package app.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.util.ArrayList;
import java.util.HashMap;

import org.netbeans.editor.PrintContainer;

public final class SqlTextPrinter implements PrintContainer, Printable {
    /**
     * Text runs and EolMarker objects in arrival order; only text mode reads this list.
     */
    private ArrayList items;
    /**
     * Maps page index to that page's items; stays null until the first text-mode print, and is
     * never rebuilt after that.
     */
    private HashMap pages;
    private Component component = null;

    /**
     * Only text, font and the first color are kept; backColor is not stored. Runs must be added
     * before the first text-mode print, because pagination is computed once and cached.
     */
    public void add(char text[], Font font, Color color, Color backColor) {
        items.add(new TextRun(text, font, color));
    }

    /**
     * Queues a line break; printText treats any item that is not a TextRun as one.
     */
    public void eol() {
        items.add(new EolMarker(this, null));
    }

    public boolean initEmptyLines() {
        return true;
    }

    public int print(Graphics g, PageFormat pageFormat, int pageIndex) {
        if (component == null) {
            return printText(g, pageFormat, pageIndex);
        }
        int pageStatus = Printable.PAGE_EXISTS;

        Graphics2D g2d = (Graphics2D) g;

        Dimension componentSize = component.getSize(); // Component size

        double pageHeight = pageFormat.getImageableHeight(); // Desireable page heigth
        double pageWidth = pageFormat.getImageableWidth(); // Desireable page width

        double pageSkipY = pageFormat.getImageableY(); // Top margin
        double pageSkipX = pageFormat.getImageableX(); // Left margin

        // Tiles are counted by rounding up: a component 1000 wide on a 468-wide page gives 2.14,
        // so 3 pages across.
        int pagesAcross = pagesAcross(componentSize, pageWidth);
        int numPages = pagesAcross * pagesDown(componentSize, pageHeight);
        if (pageIndex >= numPages) {
            pageStatus = Printable.NO_SUCH_PAGE;
        } else {
            // Pages run left to right, then down: with 3 across, pageIndex 4 is column 1 of row 1.
            int pageColumn = pageIndex % pagesAcross;
            int pageRow = pageIndex / pagesAcross;

            // Subtracting the tile's offset and adding the margins puts the tile's top-left corner
            // at the printable origin. The clip that follows is therefore given in the component's
            // own coordinates.
            g2d.translate(-1.0 * (pageColumn * pageWidth) + pageSkipX, -1.0 * (pageRow * pageHeight) + pageSkipY);

            // Установит область печати (возможность частичной печати с обрезкой страницы)
            g2d.setClip((int) (pageColumn * pageWidth), (int) (pageRow * pageHeight), (int) pageWidth, (int) pageHeight);
            component.paint(g2d);
        }
        return pageStatus;
    }

    public SqlTextPrinter(Component compo) {
        items = new ArrayList();
        pages = null;
        component = compo;
    }

    public SqlTextPrinter() {
        items = new ArrayList();
        pages = null;
    }

    /**
     * Rounds up the number of page widths covering the component; a non-positive page width yields
     * 1.
     */
    private static int pagesAcross(Dimension dimension, double d) {
        int i = 1;
        if (d > 0.0D) {
            i = (int) (dimension.getWidth() / d);
            if (dimension.getWidth() / d > i) {
                i++;
            }
        }
        return i;
    }

    private static int pagesDown(Dimension dimension, double d) {
        int i = 1;
        if (d > 0.0D) {
            i = (int) (dimension.getHeight() / d);
            if (dimension.getHeight() / d > i) {
                i++;
            }
        }
        return i;
    }

    /**
     * Text mode. Pages are cut using the Graphics and PageFormat of the first call, and later
     * calls reuse them unchanged.
     */
    private int printText(Graphics g, PageFormat pageFormat, int pageIndex) {
        int lastPageIndex = 0;
        Object object = null;

        double pageSkipX = pageFormat.getImageableX();
        // drawString places text by its baseline, so the first baseline sits 14 units below the
        // margin. The height is cut by 14 to keep the bottom edge in place.
        double pageSkipY = pageFormat.getImageableY() + 14D;
        double pageWidth = pageFormat.getImageableWidth();
        double pageHeight = pageFormat.getImageableHeight() - 14D;
        double realX = 0.0D;
        double realY = pageSkipY;

        // Split the collected items into pages on first use
        if (pages == null) {
            pages = new HashMap();
            ArrayList currentPage = new ArrayList();
            pages.put(new Integer(0), currentPage);

            for (int i = 0; i < items.size(); i++) {
                Object item = items.get(i);
                // The item joins the current page before the overflow check. The line break that
                // overflows therefore stays on the old page, and the next page starts with the
                // following item.
                currentPage.add(item);

                if (item instanceof TextRun) {
                    TextRun textRun = (TextRun) item;

                    // The font set here also sizes the next line break, because breaks measure the
                    // font left on g.
                    g.setFont(textRun.font);
                    g.setColor(textRun.color);

                    FontMetrics fontMetrics = g.getFontMetrics();
                    realX += fontMetrics.charsWidth(textRun.text, 0, textRun.text.length);
                } else {
                    realY += g.getFontMetrics().getHeight();
                    if (realY > pageSkipY + pageHeight) {
                        currentPage = new ArrayList();
                        lastPageIndex++;
                        pages.put(new Integer(lastPageIndex), currentPage);
                        realY = pageSkipY;
                    }
                }
            }
        }
        realX = pageSkipX;
        realY = pageSkipY;
        if (pages == null) {
            return Printable.NO_SUCH_PAGE;
        }

        ArrayList currentPage;
        // An unknown page index gives NO_SUCH_PAGE. With no items, page 0 still exists and
        // prints empty.
        if ((currentPage = (ArrayList) pages.get(new Integer(pageIndex))) != null) {

            int totalpages = pages.size();
            for (int i = 0; i < currentPage.size(); i++) {
                if ((object = currentPage.get(i)) instanceof TextRun) {
                    TextRun textRun = (TextRun) object;

                    String s = new String(textRun.text);
                    g.setFont(textRun.font);
                    g.setColor(textRun.color);
                    g.drawString(s, (int) realX, (int) realY);

                    FontMetrics fontMetrics = g.getFontMetrics();
                    // Runs on one line sit side by side, since x advances by each run's width.
                    realX += fontMetrics.stringWidth(s);
                } else {
                    realX = pageSkipX;
                    realY += g.getFontMetrics().getHeight();
                    // Stops drawing once the baseline passes the bottom of the page.
                    if (realY > pageSkipY + pageHeight) {
                        break;
                    }
                }
            }
        } else {
            return Printable.NO_SUCH_PAGE;
        }
        return Printable.PAGE_EXISTS;
    }

    /**
     * One styled piece of text. The char array is stored as given, so later changes to it appear
     * in the print.
     */
    private static final class TextRun {
        public char[] text;
        public Font font;
        public Color color;

        TextRun(char[] text, Font font, Color color) {
            this.text = text;
            this.font = font;
            this.color = color;
        }
    }
}
