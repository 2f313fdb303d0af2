/*
 * Desktop pane of a query builder. Each table or view added becomes an internal frame over a
 * GrantTableModel, and join links between frame columns are kept in the links set and painted on
 * the background. The pane listens to its frames' models and to the editor's criteria model and
 * keeps the two in step. It calls editor.updateSql after changes to tables or links so the SQL
 * text follows the diagram. Mouse and popup handlers select link segments and route menu commands
 * to actionPerformed.
 */
package app.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.sql.Connection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public final class QueryDesktopPane extends JDesktopPane implements ActionListener, TableModelListener, MouseListener { 
	public QueryBuilderFrame editor = null;
	/**
	 * One handler, built with this pane, is installed on every frame's table.
	 */
	private RowTransferHandler transferHandler = null;
	/**
	 * JoinLink objects currently drawn. Each is also registered as a listener on both of its
	 * tables' models, and remove uses those listener lists to drop links when a frame closes.
	 */
	private Set links = null;
    /**
     * Re-entrancy guard for tableChanged, whose syncing between frames and the criteria grid can
     * raise further model events.
     */
    private boolean updating = false;

    public QueryDesktopPane(QueryBuilderFrame editorx) {
		this.editor = editorx;
		this.setDesktopManager(new FrameDesktopManager()); 
        setBackground(SystemColor.menu);
		this.links = new HashSet();
		this.transferHandler = new RowTransferHandler(this);
        this.setDragMode(JDesktopPane.OUTLINE_DRAG_MODE);
		addMouseListener(this);
    }

    public final void addTables(List tables) {
		// Each entry must be a SchemaObjectEntry whose definition is a TableMetadata. An empty
		// list returns before updateSql is called.
		if (tables.size() <= 0) return;
		Connection connection = editor.connection;
		ServerProfile connInfo = editor.connectionConfig;
		for (int i=0; i < tables.size(); i++) {
			SchemaObjectEntry p = ((SchemaObjectEntry)tables.get(i));
			TableMetadata table = (TableMetadata)p.definition;
			// Tables and views reload their metadata from the connection. Other node kinds keep
			// p.definition as given.
			if (p.isTable()) { table = ColumnMetadataReader.readColumns(connInfo, connection, connInfo.defaultSchema(connection), p.schema, p.name, false); }
			else if (p.isView()) { table = ViewLoader.loadViewDefinition(connInfo, connection, connInfo.defaultSchema(connection), p.schema, p.name); }

			// Constraints are loaded into the table before the frame model is built from it.
			ConstraintLoader.loadConstraints(connInfo, connection, table);
			String alias = table.name;
			int j = 1;
			// Aliases are made unique ignoring case: a second "orders" becomes "orders_1" and a
			// third "orders_2".
			while (this.isAliasTaken(alias)) { alias = table.name+"_"+j; j++; }
			final GrantTableModel m = new GrantTableModel(table, alias);
			// The pane listens to every frame model, so checking columns in a frame reaches the
			// criteria grid through tableChanged.
			m.addTableModelListener(this);
			DocumentFrame f = new DocumentFrame(alias, m);
			// A vetoed selection is ignored; the frame is still shown and placed.
			try { f.setSelected(true); } catch (java.beans.PropertyVetoException e) { ; }
			f.setVisible(true);
            f.table.setTransferHandler(transferHandler);
			placeFrame(f);
            editor.criteriaModel.addTable(m);
            // the columns checked in the new frame (its primary key) go to the column grid
            editor.criteriaModel.syncTableColumns(m);
		}
		// One SQL rebuild runs after all tables are added.
		editor.updateSql();
	}

	public final boolean isAliasTaken(String name) {
		JInternalFrame[] frames = getAllFrames(); 
		for (int i=0; i < frames.length; i++) {
			// Every internal frame on this desktop must be a DocumentFrame, because the cast is
			// unchecked here as well as in getTableModels and tableChanged.
			DocumentFrame f = (DocumentFrame)frames[i];
			if (f.model.name.equalsIgnoreCase(name)) return true;
		}
		
		return false;
	}
	
	//ActionListener
	public final void actionPerformed(ActionEvent event) {
		final String actionCommand = event.getActionCommand();
		// The ALLROWS and JOIN_PROPERTIES commands need a selected link. buildPopupMenu offers
		// them only when findSelectedLink returns one.
		if (actionCommand.equals("ADD_TABLE")) editor.actionPerformed(new ActionEvent(this, event.getID(), "QUERY_ADD_TABLE"));
		else if (actionCommand.equals("REMOVE_TABLE")) { getDesktopManager().closeFrame(getSelectedFrame()); }
		else if (actionCommand.equals("REMOVE_LINK")) { removeLink(findSelectedSegment()); repaint(); }
		else if (actionCommand.equals("ALLROWS_FROM_SRC")) { final JoinLink link = findSelectedLink(); link.setAllRowsLeft(!link.allRowsLeft); refresh(); }
		else if (actionCommand.equals("ALLROWS_FROM_DST")) { final JoinLink link = findSelectedLink(); link.setAllRowsRight(!link.allRowsRight); refresh(); }
		else if (actionCommand.equals("JOIN_PROPERTIES")) showLinkDialog(findSelectedLink());
	}

	/**
	 * Every component removed must be a DocumentFrame. Closing a frame drops every JoinLink
	 * registered on its model from links, detaches those listeners and removes the table from the
	 * criteria model. Only then is the component removed, and the SQL rebuilt.
	 */
	public final void remove(Component comp) {
		final DocumentFrame frame = (DocumentFrame)comp;
		final GrantTableModel m = frame.model;
		Iterator iterator = m.listeners.iterator();
        while (iterator.hasNext()) {
            final JoinLink link = (JoinLink)iterator.next();
            links.remove(link);
		}
		m.detachListeners();
		editor.criteriaModel.removeTable(m);
		super.remove(comp);
		editor.updateSql();
	}
	
    private JPopupMenu buildPopupMenu() {
        JPopupMenu popup = new JPopupMenu();
		JInternalFrame[] tables = getAllFrames();
		// The execute item appears only when at least one frame exists, and it sends QUERY_EXECUTE
		// to the editor rather than to this pane.
		if (tables.length > 0) { JMenuItem mi = new JMenuItem(IconLoader.getString("QB_MENU_QUERY_EXECUTE"), IconLoader.getIcon("MENU_EXECUTE")); mi.addActionListener(editor); mi.setActionCommand("QUERY_EXECUTE"); popup.add(mi); popup.addSeparator(); }
		final JoinLink link = findSelectedLink();
		// With no selected link, the menu offers Add Table, plus Remove when a frame is selected.
		// With a selected link, it offers only link commands.
		if (link == null) {
            JMenuItem item = new JMenuItem("Add Table...",IconLoader.getIcon("MENU_SCHEMA_TABLE_NEW")); item.addActionListener(this); item.setActionCommand("ADD_TABLE"); popup.add(item);
			if (getSelectedFrame() != null) {
				popup.addSeparator();
		        item = new JMenuItem("Remove",IconLoader.getIcon("MENU_DELETE_GENERAL")); item.addActionListener(this); item.setActionCommand("REMOVE_TABLE"); popup.add(item);
			}
		}
		else {
			GrantTableModel leftTable = link.left.getTable();
			GrantTableModel rightTable = link.right.getTable();
            JMenuItem item = new JMenuItem("Remove",IconLoader.getIcon("MENU_DELETE_GENERAL")); item.addActionListener(this); item.setActionCommand("REMOVE_LINK"); popup.add(item);
			popup.addSeparator();

            final JoinLink selectedLink = findSelectedLink();
			JCheckBoxMenuItem cb = new JCheckBoxMenuItem("Select All Rows from "+leftTable.name, selectedLink.allRowsLeft); cb.addActionListener(this); cb.setActionCommand("ALLROWS_FROM_SRC"); popup.add(cb);
			cb = new JCheckBoxMenuItem("Select All Rows from "+rightTable.name, selectedLink.allRowsRight); cb.addActionListener(this); cb.setActionCommand("ALLROWS_FROM_DST"); popup.add(cb);
            // The right-side option is enabled only when the dialect supports both outer and full
            // joins.
            cb.setEnabled(selectedLink.syntax.supportsOuterJoin && selectedLink.syntax.supportsFullJoin);
			popup.addSeparator();
            item = new JMenuItem("Properties...",IconLoader.getIcon("MENU_PROPERTIES")); item.addActionListener(this); item.setActionCommand("JOIN_PROPERTIES"); popup.add(item);
		}
		
        return popup;
	}

	public final void paintComponent(Graphics g) {
		super.paintComponent(g);
		// Links are drawn in paintComponent, which Swing runs before painting child components, so
		// the lines lie on the background beneath the table frames.
		final Iterator iterator = links.iterator();
		while (iterator.hasNext()) {
			final JoinLink r = (JoinLink)iterator.next();
			r.paint(g);
		}
	}

    // TableModelListener
    public final void tableChanged(TableModelEvent e) {
        // A frame model UPDATE pushes its checked columns to the criteria grid, and a criteria
        // change applies grants back to every frame. The updating flag stops those pushes from
        // looping back into this method.
        if (updating) return;
        updating = true;
		if (e.getSource() instanceof GrantTableModel) {
            if (e.getType() == e.UPDATE) editor.criteriaModel.syncTableColumns((GrantTableModel)e.getSource());
		}
		else if (e.getSource() instanceof CriteriaTableModel) {
            JInternalFrame[] tables = getAllFrames();
            for (int i=0; i < tables.length; i++) {
                DocumentFrame frame = (DocumentFrame)tables[i];
                frame.model.applyGrants((CriteriaTableModel)e.getSource());
            }
		}
		editor.repaint();
        editor.updateSql();
        updating = false;
	}
	
	public final Set getTableModels() {
		Set models = new HashSet();
		JInternalFrame[] tables = getAllFrames();
		for (int i=0; i < tables.length; i++) {
			DocumentFrame frame = (DocumentFrame)tables[i];
			models.add(frame.model);
		}
		
		return models;
	}

    // Scans the desktop in steps of a third of the frame size for a spot that overlaps no other frame.
    private void placeFrame(DocumentFrame frame) {
        int i, j;
        int x, y;
		Dimension desktopSize = new Dimension(getParent().getWidth(), getHeight());
        Dimension frameSize = new Dimension(frame.getWidth(), frame.getHeight());
        int xStep = (int)frameSize.getWidth()/3;
        int yStep = (int)frameSize.getHeight()/3;
        boolean fitFound = true;
        // The probe is the frame padded by 20 in width and 10 in height, so placed frames keep a
        // gap. A 300 by 150 frame is tried at steps of 100 across and 50 down.
        Rectangle r1 = new Rectangle(0, 0, (int)frameSize.getWidth()+20, (int)frameSize.getHeight()+10);
        Rectangle r2 = new Rectangle();
		for (i=0, y=0; i < desktopSize.height; i+=yStep, y=i) {
            for (j=0, x=0; j < desktopSize.width; j+=xStep, x=j) {
                r1.setLocation(x, y);
                // fitFound becomes true when the probe overlaps an existing frame. The first spot
                // with no overlap places the frame at x+10, y+5 and ends both loops. If every spot
                // overlaps, the frame keeps its current location.
                fitFound = false;
                JInternalFrame[] frames = getAllFrames();
                for (int k=0; k < frames.length; k++) {
                    frames[k].getBounds(r2);
                    if (r1.intersects(r2)) {
                        fitFound = true;
                        break;
                    }
                }
                if (!fitFound) { frame.setLocation(x+10, y+5); break; }
            }
            if (!fitFound) break;
        }
        // The frame is added only after the scan, so the getAllFrames calls above do not include
        // it.
        add(frame);
        frame.moveToFront();
		repaint();
	}

	public final void addLink(LinkEndpoint src, int srcIndex, LinkEndpoint dst, int dstIndex) {
		// A column index of 0 on either side makes no link.
		if (srcIndex == 0 || dstIndex == 0) return;
		boolean swapped = false;
		JoinLink link = new JoinLink(src, dst, editor.sqlOptions);
		boolean needAdd = true;
		Iterator iterator = links.iterator();
		while (iterator.hasNext()) {
			final JoinLink j = (JoinLink)iterator.next();
			// An equal existing link is reused. If the drag started from that link's right side,
			// swapped is set so the segment's indices follow the link's own left-to-right order.
			// For a link from A to B, dragging B's column 3 onto A's column 2 adds a segment
			// (2,3).
			if (j.equals(link)) { link = j; needAdd = false; if (src == j.right) swapped = true; }
		}
		// New links are registered on both tables' models, which remove relies on to find them
		// when a frame closes.
		if (needAdd) {
			this.links.add(link);
			src.getTable().addListener(link);
			dst.getTable().addListener(link);
		}
		JoinColumnLink join = new JoinColumnLink(link, (swapped ? dstIndex : srcIndex), (swapped ? srcIndex : dstIndex));
		link.addSegment(join, swapped);
		editor.updateSql();
		repaintLinks();
	}
	
	private void removeLink(JoinColumnLink segment) {
		JoinLink link = segment.join;
		link.removeSegment(segment);
		// The link goes away with its last segment and is unregistered from both models.
		if (link.segmentCount() <= 0) {
			links.remove(link);
			link.left.getTable().removeListener(link);
			link.right.getTable().removeListener(link);
		}
		editor.updateSql();
	}
	
	private void clearLinkSelection() {
		Iterator iterator = links.iterator();
		while (iterator.hasNext()) {
			final JoinLink link = (JoinLink)iterator.next();
			link.clearSelection();
		}
	}
	
	private JoinColumnLink findSelectedSegment() {
		Iterator iterator = links.iterator();
		while (iterator.hasNext()) {
			final JoinLink link = (JoinLink)iterator.next();
			final JoinColumnLink segment = link.selectedSegment();
			// Returns the first selected segment found. The set has no order, but mouseClicked
			// clears every selection before selecting one.
			if (segment != null) return segment;
		}
		
		return null;
	}
	
	private JoinLink findSelectedLink() {
		final JoinColumnLink segment = findSelectedSegment();
		if (segment == null) return null;
		return segment.join;
	}

	private JoinColumnLink findSegmentAt(Point location) {
		Iterator iterator = links.iterator();
		while (iterator.hasNext()) {
			final JoinLink link = (JoinLink)iterator.next();
			final JoinColumnLink segment = link.segmentAt(location);
			if (segment != null) return segment;
		}
		
		return null;
	}
	
    public final void refresh() {
        editor.updateSql();
        this.repaint();
    }
    
	public final void repaintLinks() {
		// Unlike refresh, this first recomputes each link's placement through updateTo, then
		// repaints without rebuilding the SQL.
		updateLinks();
		this.repaint();
	}

    private void showLinkDialog(JoinLink link) {
        JoinPropertiesDialog dialog = new JoinPropertiesDialog(this, link);
		dialog.setVisible(true);
	}
	
	private void updateLinks() {
		Iterator iterator = links.iterator();
		while (iterator.hasNext()) {
			final JoinLink r = (JoinLink)iterator.next();
			r.updateTo(this);
		}
	}

    /**
     * True as soon as any link reports dirty.
     */
    public final boolean hasDirtyLinks() {
		Iterator iterator = links.iterator();
		while (iterator.hasNext()) {
			final JoinLink link = (JoinLink)iterator.next();
            if (link.isDirty()) return true;
		}
		return false;
    }
    
    // MouseListener
	public final void mousePressed(MouseEvent event) { }
    public final void mouseEntered(MouseEvent event) { }
    public final void mouseExited(MouseEvent event) { }
	public final void mouseClicked(MouseEvent event) {
		// Only one segment is selected at a time: all are cleared before the hit test, and a click
		// on empty space leaves none selected. A double click on a segment opens its link's
		// properties.
		clearLinkSelection();
		final JoinColumnLink segment = findSegmentAt(event.getPoint());
		if (segment != null) {
			segment.selected = true;
			if (event.getClickCount() == 2) showLinkDialog(segment.join);
		}
		repaint();
	}

    public final void mouseReleased(MouseEvent e) {
        // The popup is built afresh on each trigger from the current selection, and shown only
        // when it has items.
        if (DateFormats.isPopupEvent(e)) {
            JPopupMenu popup = buildPopupMenu();
			if (popup.getComponentCount() > 0) popup.show(this, e.getX(), e.getY());
		}
    }
}
