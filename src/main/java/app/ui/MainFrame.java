/*
 * Builds a Swing main window whose layout depends on a mode constant and a tabbed flag. View
 * panels sit either in a bottom-tabbed pane or in one holder panel, and work panels sit in
 * contentPanel, which may be wrapped in a split pane and, in split-query mode, in a card stack
 * beside a detail table. The constructor stores its parts, sizes the frame, calls buildLayout,
 * installs an application-wide focus manager for keyboard shortcuts, and creates the mouse and
 * tree listeners that addPanelView and addPanel attach later. initTabs(true) must run before
 * addPanel to get closable tabs; otherwise each addPanel replaces contentPanel's only child.
 * Closing runs from the window listener through tryCloseAll and closeActivePanel to
 * PanelView.closeCode, whose result 0 stops, 1 closes, and 2 closes and makes later calls pass
 * accept as true.
 */
package app.ui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Timestamp;
import java.util.Properties;

import javax.swing.DefaultFocusManager;
import javax.swing.FocusManager;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.table.TableModel;
import javax.swing.tree.TreePath;

/**
 * Top-level frame that holds the panel views (plain, tabbed, single, split or split-with-query
 * layout), the closable panel tabs, toolbars and status bar. Key and mouse listeners here drive
 * tab cycling, closing and focus for whichever MainFrame has focus.
 */
public final class MainFrame extends JFrame
{
	/**
	 * Layout selectors compared against mode in buildLayout and focusNextPanel; a mode matching
	 * none of them gets a BorderLayout content pane whose centre holds the empty viewPanel.
	 */
	public static int MODE_PLAIN =0; 	
	public static int MODE_TABBED =1; 	
	public static int MODE_SINGLE =2; 	
	public static int MODE_SPLIT =3; 	
	public static int MODE_SPLIT_QUERY =4; 	

	public String label					= "";
	private int mode					= MODE_SPLIT;
	/**
	 * Read by the focus manager to gate unmodified F5; the two mouse listeners below flip it
	 * through setKeyCycleEnabled.
	 */
	public boolean keyCycleEnabled		= true;
	
	/**
	 * Chooses between a ten-slot panels array shown in tabbedPane and a single holder panels[0]
	 * whose child 0 is the current view.
	 */
	private boolean tabbed				= false;
	private JTabbedPane tabbedPane		= null;
	/**
	 * When tabbed, slot i holds the view shown in tab i, so at most ten views fit; stays null in
	 * MODE_SINGLE and MODE_PLAIN.
	 */
	private JPanel [] panels			= null;		
	
	/**
	 * Created eagerly so addPanel and focusNextPanel can call it in every mode, but it is placed
	 * on screen only in MODE_SPLIT_QUERY, with card 0 the query windows and card 1 the detail
	 * view.
	 */
	private TabbedPanel cardPanel		= new TabbedPanel(null, new Dimension(20, -1));
	/**
	 * Holds either panelTabs after initTabs(true) or one PanelView at index 0, which
	 * getActivePanel and tryCloseAll read.
	 */
	private JPanel contentPanel			= null;		
	/**
	 * Null until initTabs(true); addPanel, getActivePanel and the close methods treat null as
	 * single-panel mode.
	 */
	public CloseTabbedPane panelTabs	= null;		
	private MouseListener unlockKeyListener = null; 
	private MouseListener lockKeyListener = null; 
	private TreeSelectionListener treeSelectionListener;
		
	private JMenuBar menuBar			= null;
	private JToolBar [] toolBars		= null;
	private BlankPanel statusBar		= null;
	
	/**
	 * Set only in MODE_SPLIT and MODE_SPLIT_QUERY; toggleSplitPane and storeBounds need it
	 * non-null.
	 */
	private CollapsibleSplitPane splitPane		= null;
	private JPanel viewPanel			= null;
	private JPanel detailPanel;
	/**
	 * Detail table shown in detailPanel; the tree listener replaces it through setQueryTable on
	 * each usable selection.
	 */
	private DataTable loadedInfo;

	private WindowCloseHandler windowManager		= null;
	/**
	 * Only ever assigned this, in the constructor; the listeners reach frame state through it and
	 * the static accessors.
	 */
	private MainFrame rootWindow		= null;
	private MainFrame parentWindow		= null;
	/**
	 * Built once, lazily, by getTabPopupMenu.
	 */
	private JPopupMenu tabMenu			= null;
	
	/**
	 * Created by initTabs(true) and otherwise null, which is why the Ctrl+Tab and Ctrl+F4 handlers
	 * check it first.
	 */
	private ActionDispatcher tabController	= null;
	
	public String title					= "";
	/**
	 * Passed through unchanged as the third argument of every closeCode call.
	 */
	public boolean confirmClose			= false;
	
	
	/**
	 * icon must be non-null because its image is read at once; fields are stored before
	 * buildLayout because it reads mode, tabbed, menuBar, toolBars and statusBar.
	 */
	public MainFrame(int mode, String title, ImageIcon icon, boolean tabbed, JMenuBar menuBar, JToolBar [] toolBars,
			BlankPanel statusBar, WindowCloseHandler windowManager)
	{
		this.rootWindow			= this;
		this.title = title;
		setTitle(title);
		setIconImage(icon.getImage());

		this.mode				= mode;
       this.windowManager 		= windowManager;
       this.tabbed				= tabbed;
    	this.menuBar			= menuBar;
		this.toolBars			= toolBars;
		this.statusBar 			= statusBar;
		
		// On screens wider than 925 px the frame is 875x825 at (10,10); on an 800x600 screen it is
		// 800-20-50 = 730 wide and 600-20-100 = 480 high.
		Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		if(dim.width > 925)
		{
			this.setBounds(10, 10, 875, 825); 
		}else
		{
			this.setBounds(10, 10, (dim.width-20)-50, (dim.height-20)-100); 

		}
		// The window listener decides instead, so a refusing panel in tryCloseAll keeps the frame
		// open.
		this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE); 

		buildLayout();		

		addWindowListener(new WindowAdapter() {
			public final void windowOpened(WindowEvent e) {}

			public final void windowClosing(WindowEvent e) {
				// getMainWindow returns rootWindow, which is this frame, so this runs tryCloseAll
				// here and ignores its result.
				MainFrame main = rootWindow.getMainWindow(MainFrame.this);
				main.tryCloseAll();
			}
		});

		/**
		 *
		 *
		 *  Key Listener for All
		 *
		 *
		 */
		FocusManager manager = new DefaultFocusManager() {
			// setCurrentManager makes this handler see key events for every window; F5 is gated by
			// the constructing frame's keyCycleEnabled, while control shortcuts target whichever
			// MainFrame is focused.
			public final void processKeyEvent(final Component c, final KeyEvent ke) {
				Window focusedWindow = FocusManager.getCurrentManager().getFocusedWindow();

				// A missing component or event clears the target window, so only the F5 branch can
				// act.
				if(c == null || ke == null)
				{
					focusedWindow = null;
				}

				// -1 marks that no key code has been read yet.
				int keyCode = -1;

				// F5 refresh needs no modifier at all and key cycling turned on.
				if(!ke.isControlDown() && !ke.isAltDown() && !ke.isShiftDown() && rootWindow.keyCycleEnabled)
				{
					keyCode = ke.getKeyCode();

					if(keyCode == KeyEvent.VK_F5)
					{
			            Object caller = ke.getSource();

			            // F5 is consumed whenever the source is a tree holder, but only ChildrenNode
			            // selections are refreshed.
			            if(caller instanceof ObjectTree)
			            {
			            	ObjectTree tree = (ObjectTree)caller;

			            	ScriptNode activeNode = tree.getSelectedNode();
			            	
			            	if(activeNode instanceof ChildrenNode)
			            	{
			            		activeNode.refresh();
			            	}

							ke.consume();	
			            }
					}
				}

				
				
				// Control shortcuts act on the focused MainFrame (wfocused), not necessarily
				// on the frame that installed this manager.
				if(focusedWindow != null && focusedWindow instanceof MainFrame)
				{

					// The code is re-read here because the F5 branch above runs only without
					// modifiers.
					keyCode = ke.getKeyCode();

					if (ke.isControlDown() && !ke.isAltDown())
					{
			            final MainFrame wfocused = (MainFrame)focusedWindow;

			            // Acting only on KEY_PRESSED keeps one keystroke from triggering the same
			            // command again on its release.
			            if(ke.getID() == KeyEvent.KEY_PRESSED && wfocused != null)
			            {
							if(keyCode == KeyEvent.VK_TAB )
							{
								// Without a tab controller on the focused frame the event is not
								// consumed and goes on to the default handling.
								if(rootWindow.getTabController(wfocused) != null)
								{
						            if(ke.isShiftDown())
						            {
						            	// Shift reverses the direction; the command strings are
						            	// the ones cyclePanel compares against.
						            	rootWindow.getTabController(wfocused).actionPerformed(new ActionEvent(this, 0, "BACKWARD_CYCLE_PANEL_VIEW"));
						            }else {
						            	rootWindow.getTabController(wfocused).actionPerformed(new ActionEvent(this, 0, "FORWARD_CYCLE_PANEL_VIEW"));
						            }

						            ke.consume();
								}
							}else if(keyCode == KeyEvent.VK_F4)
							{
								if(rootWindow.getTabController(wfocused) != null)
								{
									rootWindow.getTabController(wfocused).actionPerformed(new ActionEvent(this, 0, "CLOSE_PANEL_VIEW"));

									ke.consume();

									// After the close, focus moves to the frame, then its panel
									// tab pane, then the tab now selected there, so the keyboard
									// stays in the work area.
									wfocused.requestFocus();
									Component comp = null;

									if(rootWindow.getTabPane(wfocused) != null)
									{
										rootWindow.getTabPane(wfocused).requestFocus();
										comp = rootWindow.getTabPane(wfocused).getSelectedComponent();

									}

									if(comp != null)
									{
										comp.requestFocus();	
									}
								}
							}else if(keyCode == KeyEvent.VK_1 && !ke.isAltDown() && !ke.isShiftDown())
							{
	 							// Ctrl+1 sends a pump variant of the forward cycle command; unlike
	 							// the branches above it does not check for a tab controller.
	 							rootWindow.getTabController(wfocused).actionPerformed(new ActionEvent(this, 0, "FORWARD_CYCLE_PANEL_VIEW_PUMP"));
					            ke.consume();
							}		            	
			            }
					}else if (!ke.isControlDown() && ke.isAltDown())
					{
						// Alt+Right and Alt+Left act on rootWindow, the frame that installed this
						// manager, not on the focused frame, and defer the focus move until the
						// current event has finished.
						if(keyCode == KeyEvent.VK_RIGHT )
						{
							if (ke.isAltDown() && !ke.isShiftDown())
							{
							                Runnable updateStatus = new Runnable() {
							                    @SuppressWarnings("deprecation")
												public void run()  {
							       				rootWindow.focusActivePanel();
							                    }
		                };
		                
		                SwingUtilities.invokeLater(updateStatus);
	 							ke.consume();
							}
						}else if (keyCode == KeyEvent.VK_LEFT && ke.isAltDown() && !ke.isShiftDown())
						{
 							
@SuppressWarnings("deprecation")
Runnable updateStatus = new Runnable() {
public void run() 
{
	rootWindow.focusTabbedPane();
}
};

SwingUtilities.invokeLater(updateStatus);
ke.consume();
						}
					}
				}

				// Every event, consumed or not, still goes through the default focus-manager
				// handling.
				super.processKeyEvent(c, ke);
			}
		};

		// The manager is global, so a later MainFrame constructor replaces it and rootWindow in
		// the handler then means that newer frame.
		FocusManager.setCurrentManager(manager);

		// Attached to PanelView panels in addPanel: clicking a content panel turns off the
		// unmodified-key shortcuts.
		unlockKeyListener = new MouseAdapter() {
			public final void mouseReleased(MouseEvent peer) {
				rootWindow.setKeyCycleEnabled(MainFrame.this, false);
			}

			public final void mouseClicked(MouseEvent mce) {
				rootWindow.setKeyCycleEnabled(MainFrame.this, false);
			}
		};

		// Attached by addPanelView to view panels, so clicking a view turns key cycling back on.
		lockKeyListener = new MouseAdapter() {
			public final void mouseReleased(MouseEvent peer) {
				rootWindow.setKeyCycleEnabled(MainFrame.this, true);
			}

			public final void mouseClicked(MouseEvent mce) {
				rootWindow.setKeyCycleEnabled(MainFrame.this, true);
			}
		};

		// Rebuilds the detail table from the selected tree node, but only while the detail card is
		// showing.
		treeSelectionListener = new TreeSelectionListener() {
    		public final void valueChanged(TreeSelectionEvent tse) {
	        	JTree source = (JTree)(tse.getSource());

		      	TreePath tp = source.getSelectionPath();

		      	if(tp != null){
	    			try
	    	        {
	      	        	// Both are non-null only in MODE_SPLIT_QUERY, the only mode where
	      	        	// buildLayout creates them.
	      	        	if(rootWindow.getDetailPanel(MainFrame.this) != null && rootWindow.getQueryTable(MainFrame.this) != null)
	        	        {
	      	        	        	int selectedTab 		= rootWindow.getPanelStack(MainFrame.this).selectedIndex;

	      	        	        	// Card 1 is the "Detail View" card, from the addTab order in
	      	        	        	// buildLayout.
	      	        	        	if(selectedTab == 1)
	                				{
	            						ObjectTree tree = (ObjectTree)tse.getSource();
	            						ScriptNode node = tree.getSelectedNode();
	            						
	            			        	String [] columns	= new String[] {"Empty"};
	            			        	// A null model leaves the previous table in place.
	            			        	TableModel model = node.createTableModel();

	            			        	if(model != null)
	            			        	{
	            			        		// A new table is built per selection and stored, so
	            			        		// getQueryTable always returns the one on screen.
	            			        		rootWindow.setQueryTable(MainFrame.this, new DataTable((BaseTableModel)model, ((BaseTableModel)model).getColumnModel()));
	            			        		rootWindow.getQueryTable(MainFrame.this).setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
	            			        		rootWindow.getQueryTable(MainFrame.this).setDefaultRenderer(Timestamp.class, new TimestampCellRenderer());

	            			        		// removeAll before add keeps exactly one scroll pane
	            			        		// in the detail panel, and revalidate lays it out
	            			        		// again.
	            			        		rootWindow.getDetailPanel(MainFrame.this).removeAll();
	            			        		rootWindow.getDetailPanel(MainFrame.this).add(new JScrollPane(rootWindow.getQueryTable(MainFrame.this)), BorderLayout.CENTER);
	            			        		rootWindow.getDetailPanel(MainFrame.this).revalidate();
	            			        	}
	                				}
	        	        }
	    	        }catch(Exception e)
	    	        {
	    	        	// Any exception, such as a model that is not a BaseTableModel, is printed
	    	        	// and the detail view keeps its previous table.
	    	        	e.printStackTrace();
	    	        }
		      	}
    		}
        };		
 	}
	
	/**
	 * Acts only in MODE_SPLIT_QUERY and moves to the next card with wrap-around: with two cards,
	 * index 1 goes to 0 and index 0 goes to 1.
	 */
	public final void focusNextPanel()
	{
   	
		if(mode == MODE_SPLIT_QUERY)
		{
			if((cardPanel.selectedIndex + 1) == cardPanel.tabCount)
			{
				cardPanel.selectTab(0);

       // The focus request is queued with invokeLater so it runs after the card switch has been
       // processed.
       Runnable updateStatus = new Runnable() {
       public void run() 
       {
    			rootWindow.getPanelStack(MainFrame.this).requestFocus();
       }
       };

       SwingUtilities.invokeLater(updateStatus);                				        		
				}else
				{
					
					cardPanel.selectTab(cardPanel.selectedIndex + 1);
					
					
					
	       Runnable updateStatus = new Runnable() {
	       public void run() 
	       {
	    			rootWindow.getPanelStack(MainFrame.this).requestFocus();
	      }
	      };

	       SwingUtilities.invokeLater(updateStatus);  
				}
		}
	}

	 
	/**
	 * Returns false when the close handler is disabled or any panel refuses; only after every
	 * panel has agreed and every view is reset is the frame handed to the close handler.
	 */
	public final boolean tryCloseAll() {
		if(windowManager.isEnabled())
		{
			
			int count = 0;

			if(panelTabs != null)
			{
				count = panelTabs.getTabCount();
			}

			Component child = null;
			
			// Without tabs, component 0 is the single panel, so it is asked first. With tabs it is
			// the tab pane, and each tab is asked below.
			if(contentPanel != null && (child = contentPanel.getComponent(0)) instanceof PanelView)
			{
				// With confirmClose passed through, a result of 0 means the panel refused, so the
				// whole close is abandoned.
				int result = ((PanelView)child).closeCode(false, false, confirmClose);

				if(result == 0)
				{
					return false;
				}
			}
			
			int result = 0;
			boolean buttonOptionSelected = false;

			// The count is taken once; each pass closes whichever tab is selected, since
			// closeActivePanel removes it and another tab becomes selected. With three tabs, three
			// passes run; a result of 2 makes the remaining passes send accept as true.
			for(int i = 0; i < count; i++){
				result = rootWindow.closeActivePanel(true, buttonOptionSelected);

				if(result == 0)
				{
					return false;
				}else if(result == 2)
				{
					buttonOptionSelected = true;
				}
			}

			// The tabbed layout resets every filled slot; the single-holder layout resets the one
			// view inside panels[0].
			if(tabbed)
			{
				if(panels != null)
				{
					JPanel panel = null;


					for(int i = 0; i < panels.length; i++){
						if((panel = panels[i]) != null)
						{
							((BasePanel)panel).reset();
						}				
					}
				}
			}else {

				BasePanel panel = null;

				if(panels != null)
				{
					panel = (BasePanel)(panels[0]).getComponent(0);

					panel.reset();
				}
			}

			rootWindow.windowManager.handleAction(0, rootWindow);

			return true;
		}else
		{
			return false;
		}
	}

	 
	/**
	 * Flips each toolbar's visibility on its own, so mixed states stay mixed; toolBars must be
	 * non-null.
	 */
	public final void toggleToolBars() {
		for(int i = 0; i < toolBars.length; i++)
		{
			toolBars[i].setVisible(!toolBars[i].isVisible());
		}
	}

	 
	/**
	 * A collapsed split pane gets its divider back; otherwise it is expanded.
	 */
	public final void toggleSplitPane() {
		if (this.splitPane.isCollapsed())
			this.splitPane.restoreDivider();
		else {
			this.splitPane.expand();
		}
	}

	 
	/**
	 * Does nothing without a view tab pane; otherwise it later focuses the pane and then its
	 * selected view.
	 */
	@SuppressWarnings("deprecation")
	public final void focusTabbedPane()
	{
		if(this.tabbedPane != null)
		{
			Runnable updateStatus = new Runnable() {
			public final void run() 
			{
				rootWindow.getTabbedView(MainFrame.this).requestFocus();

				Component child = rootWindow.getTabbedView(MainFrame.this).getSelectedComponent();

				if(child != null)
				{
					if(child instanceof JComponent)
					{
						((JComponent)child).requestFocus();
					}				
				}
			}
			};
			
			SwingUtilities.invokeLater(updateStatus);																						
		}
	}

	 
	/**
	 * Both focus requests are queued in order, so the tab pane gets focus first and then the
	 * selected PanelView; that panel is chosen now, when the method is called, not when the
	 * runnable runs.
	 */
	@SuppressWarnings("deprecation")
	public final void focusActivePanel()
	{
		if(this.panelTabs != null)
		{
			Runnable focusTabPane = new Runnable() {
			public void run() 
			{
				rootWindow.getTabPane(MainFrame.this).requestFocus();
			}
			};

			SwingUtilities.invokeLater(focusTabPane);
			
			if (panelTabs.getTabCount() > 0)
			{
				final PanelView window = (PanelView)panelTabs.getComponentAt(panelTabs.getSelectedIndex());
			
				Runnable focusWindow = new Runnable() {
				public void run() 
				{
					window.requestFocus();
				}
				};

				SwingUtilities.invokeLater(focusWindow);									
			}
		}																	
	}
	
	/**
	 * Builds viewPanel, contentPanel and, in the split modes, splitPane according to mode and
	 * tabbed, then puts the toolbar row, centre area and status bar on the content pane. For
	 * example, MODE_SPLIT with tabbed gives tabbedPane on the left and contentPanel on the right,
	 * with the divider at 250 px.
	 */
	private void buildLayout()
	{
		viewPanel = new JPanel();	
		viewPanel.setLayout(new BorderLayout());
		
		contentPanel = new JPanel(); 
		contentPanel.setLayout(new BorderLayout());
		
		if(mode == MODE_TABBED)
		{
			if(tabbed)
			{
				// Ten slots cap the number of tabbed views addPanelView can store.
				panels = new JPanel[10]; 

				tabbedPane = new JTabbedPane();
				tabbedPane.setTabPlacement(JTabbedPane.BOTTOM);
				viewPanel.add(tabbedPane, BorderLayout.CENTER);
			}else {
				panels = new JPanel[1]; 

				panels[0] = new JPanel();
				( panels[0]).setLayout(new BorderLayout());
				viewPanel.add(panels[0], BorderLayout.CENTER);
			}
		}else if(mode == MODE_SINGLE) {
			// MODE_SINGLE shows only contentPanel and leaves panels null.
			viewPanel.add(contentPanel, BorderLayout.CENTER);
		}else if(mode == MODE_SPLIT) {

			if(tabbed)
			{
				panels = new JPanel[10]; 

				tabbedPane = new JTabbedPane();

				tabbedPane.setTabPlacement(JTabbedPane.BOTTOM);

				this.splitPane = new CollapsibleSplitPane(JSplitPane.HORIZONTAL_SPLIT,
								tabbedPane, contentPanel);
			}else {
				panels = new JPanel[1]; 

				panels[0] = new JPanel();
				( panels[0]).setLayout(new BorderLayout());

				this.splitPane = new CollapsibleSplitPane(JSplitPane.HORIZONTAL_SPLIT,
								panels[0], contentPanel);
			}

			this.splitPane.setOneTouchExpandable(true);
			this.splitPane.setDividerSize(7);
		}else if(mode == MODE_SPLIT_QUERY) {

			if(tabbed)
			{
				panels = new JPanel[10]; 

				tabbedPane = new JTabbedPane();

				tabbedPane.setTabPlacement(JTabbedPane.BOTTOM);

		 		// The table starts with a null model until the tree listener puts in a real one.
		 		loadedInfo = new DataTable(null);
		 		loadedInfo.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		 		
		 		detailPanel = new JPanel();
		 		detailPanel.setLayout(new BorderLayout());
		 		detailPanel.add(new JScrollPane(loadedInfo), BorderLayout.CENTER);

		 		// The order of these addTab calls fixes card 0 as query windows and card 1 as the
		 		// detail view, the indices used by addPanel and the tree listener.
		 		this.cardPanel.addTab("Query Windows", IconLoader.getIcon("MAIN_QUERY"), contentPanel);
		 		this.cardPanel.addTab("Detail View", IconLoader.getIcon("MAIN_DETAIL"), detailPanel);

				this.splitPane = new CollapsibleSplitPane(JSplitPane.HORIZONTAL_SPLIT,
								tabbedPane, cardPanel);
			}else {
				panels = new JPanel[1]; 

				panels[0] = new JPanel();
				( panels[0]).setLayout(new BorderLayout());

		 		loadedInfo = new DataTable(null);
		 		loadedInfo.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		 		
		 		detailPanel = new JPanel();
		 		detailPanel.setLayout(new BorderLayout());
		 		detailPanel.add(new JScrollPane(loadedInfo), BorderLayout.CENTER);

		 		this.cardPanel.addTab("Query Windows", IconLoader.getIcon("MAIN_QUERY"), contentPanel);
		 		this.cardPanel.addTab("Detail View", IconLoader.getIcon("MAIN_DETAIL"), detailPanel);

				this.splitPane = new CollapsibleSplitPane(JSplitPane.HORIZONTAL_SPLIT,
								panels[0], cardPanel);
			}

			this.splitPane.setOneTouchExpandable(true);
			this.splitPane.setDividerSize(7);
		} 
		
		if (this.menuBar != null)
		{
			setJMenuBar(menuBar);
		}

		// Toolbar row laid out with GridBag; one constraints object is reused and changed for each
		// bar.
		JPanel main = new JPanel();

		GridBagLayout gridbag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();

		main.setLayout(gridbag);

		c.fill = GridBagConstraints.BOTH;
		
		if (this.toolBars != null)
		{
			for(int i = 0; i < toolBars.length; i++)
			{
				// The first bar sits in cell (0,0) and does not stretch.
				if(i == 0)
				{
					c.gridx = 0;
					c.gridy = 0;
					c.gridwidth = 1;
					c.gridheight = 1;
					c.weightx = 0.0;
					c.weighty = 0.0;

				    gridbag.setConstraints(toolBars[i], c);
					main.add(toolBars[i]);

				}else if(i == 1)
				{
					// With exactly two bars, an empty non-focusable toolbar fills cell 2 with
					// weightx 1 and gridwidth 0 (REMAINDER), taking the leftover width so both
					// bars stay at their preferred size on the left.
					if(toolBars.length == 2)
					{
						c.gridx = 1;
						c.gridy = 0;
						c.gridwidth = 1;
						c.gridheight = 1;
						c.weightx = 0.0;
						c.weighty = 0.0;

					    gridbag.setConstraints(toolBars[i], c);
						main.add(toolBars[i]);

						JToolBar empty = new JToolBar();	

						empty.setFloatable(false);
						empty.setRollover(true);
						empty.setFocusable(false);

						c.gridx = 2;
						c.gridy = 0;
						c.gridwidth = 0;
						c.gridheight = 1;
						c.weightx = 1.0;
						c.weighty = 0.0;

					    gridbag.setConstraints(empty, c);
						main.add(empty);
						
					}else{

						// With three or more bars the second gets fresh constraints and the third
						// takes the stretching last cell.
						GridBagConstraints secondConstraints = new GridBagConstraints();

						secondConstraints.gridx = 1;
						secondConstraints.gridy = 0;
						secondConstraints.gridwidth = 1;
						secondConstraints.gridheight = 1;
						secondConstraints.weightx = 0.0;
						secondConstraints.weighty = 0.0;

					    gridbag.setConstraints(toolBars[i], secondConstraints);
						main.add(toolBars[i]);
					}
				}else if(i == 2)
				{

					c.gridx = 2;
					c.gridy = 0;
					c.gridwidth = 0;
					c.gridheight = 1;
					c.weightx = 1.0;
					c.weighty = 0.0;

				    gridbag.setConstraints(toolBars[i], c);
					main.add(toolBars[i]);
				}else{
					// Bars after the third are added with the layout's default constraints.
					main.add(toolBars[i]);
				}
			}
		}

		JPanel infoPane = null;
		
		// Every mode except MODE_PLAIN gets a BorderLayout: toolbars north only if present, the
		// view area in the centre, and the status bar south.
		if(mode != MODE_PLAIN) {


			getContentPane().setLayout(new BorderLayout());
			
			infoPane = new JPanel();
			infoPane.setLayout(new BorderLayout());			
			
			if(mode == MODE_SPLIT) {
				infoPane.add(this.splitPane, BorderLayout.CENTER);
				this.splitPane.setDividerLocation(250);
			}else if(mode == MODE_SPLIT_QUERY) {
				infoPane.add(this.splitPane, BorderLayout.CENTER);
				this.splitPane.setDividerLocation(250);
			}else {
				infoPane.add(viewPanel, BorderLayout.CENTER);
			}

			if (toolBars != null) {
				getContentPane().add(main, BorderLayout.NORTH);
			}
		}else{
			
			// MODE_PLAIN puts only the toolbar row into a one-cell grid.
			getContentPane().setLayout(new GridLayout(1, 1));
			getContentPane().add(main);
		}

		if(infoPane != null)
		{
			getContentPane().add(infoPane, BorderLayout.CENTER); 
		}
		
		if (this.statusBar != null)
			getContentPane().add(this.statusBar, BorderLayout.SOUTH);
	}
	
	 
	/**
	 * Writes five frame values and the divider under key-prefixed names, e.g. key "main" gives
	 * "main.x" and "main.split", and returns the same Properties; splitPane must exist.
	 */
	public final Properties storeBounds(Properties defaults, String key) {
		defaults.setProperty(key + ".x", String.valueOf(getX()));
		defaults.setProperty(key + ".y", String.valueOf(getY()));
		defaults.setProperty(key + ".width", String.valueOf(getWidth()));
		defaults.setProperty(key + ".height", String.valueOf(getHeight()));
		defaults.setProperty(key + ".extendedstate", String.valueOf(getExtendedState()));
		defaults.setProperty(key + ".split", String.valueOf(this.splitPane.getDividerLocation()));
		return defaults;
	}

	 
	/**
	 * Every value is parsed in the order state, bounds, divider, and any missing or non-numeric
	 * value throws into the empty catch. Steps already applied stay, so a missing ".split" leaves
	 * the restored bounds but the old divider.
	 */
	public final void restoreBounds(Properties defaults, String key) {
		try {
			if (defaults != null)
			{
				String x = defaults.getProperty(key + ".x");
				String y = defaults.getProperty(key + ".y");
				String w = defaults.getProperty(key + ".width");
				String h = defaults.getProperty(key + ".height");
				String xs = defaults.getProperty(key + ".extendedstate");
				String s = defaults.getProperty(key + ".split");

				int state = Integer.parseInt(xs);

				if (state == Frame.MAXIMIZED_BOTH || state == Frame.MAXIMIZED_BOTH || state == Frame.MAXIMIZED_BOTH)
				{
					// A maximized frame stored as x=0, y=0, w=1280, h=1000 is restored maximized
					// with bounds (15, 15, 1250, 970).
					setExtendedState(state);
					setBounds(Integer.parseInt(x) + 15, Integer.parseInt(y) + 15, Integer.parseInt(w) -30, Integer.parseInt(h)-30);
				}else
				{
					setBounds(Integer.parseInt(x), Integer.parseInt(y), Integer.parseInt(w), Integer.parseInt(h));
				}

				this.splitPane.setDividerLocation(Integer.parseInt(s));
			}
		}
		catch(Exception e) {}
	}

	 
	/**
	 * A null panel is ignored; loadFrom runs before the panel is shown. In the tabbed layout the
	 * slot index is the current tab count, so panels[i] follows tab i; otherwise the holder's
	 * content is replaced.
	 */
	public final void addPanelView(String clazz, Icon icon, BasePanel panel) {
		if(panel == null)
		{
			return;
		}
		
		panel.loadFrom(this);

		if(tabbed)
		{

			int index = tabbedPane.getTabCount();

			this.panels[index] = ((JPanel)panel);

			if(icon == null)
			{
				tabbedPane.addTab(clazz, panel);
			}else {
				tabbedPane.addTab(clazz, icon, panel);
			}				
		}else{
			this.panels[0].removeAll();
			this.panels[0].add((JPanel)panel, BorderLayout.CENTER);
		}

		((JPanel)panel).addMouseListener(this.lockKeyListener);

		// Only tree panels get the listener that feeds the detail table.
		if(panel instanceof TreePanel)
		{
			ObjectTree tree = ((TreePanel)panel).view;
			tree.addTreeSelectionListener(treeSelectionListener);
		}
	}

	 
	/**
	 * Does nothing when there is no view tab pane.
	 */
	public final void selectTab(int index) {
		if(this.tabbedPane != null)
		{
			this.tabbedPane.setSelectedIndex(index);			
		}
	}

	 
	/**
	 * Returns -1 if tabbed but no pane was built, and always 0 in the single-holder layout.
	 */
	public final int getSelectedTabIndex() {
		if(tabbed)
		{
			if(tabbedPane == null) return -1;

			return tabbedPane.getSelectedIndex();
		}else {
			return 0;
		}
	}

	 
	/**
	 * In the single-holder layout the index is ignored and the holder's first child is returned.
	 */
	public final BasePanel getPanelView(int index) {
		if(tabbed)
		{
			return (BasePanel)panels[index];
		}else{
			return (BasePanel)panels[0].getComponent(0);
		}
	}

	 
	/**
	 * Returns null for out-of-range indices, empty slots and non-tree views; in the single-holder
	 * layout slot 0 is a plain JPanel, so the result there is always null.
	 */
	public final ObjectTree getTreeAt(int tabIndex)
	{
		ObjectTree tree = null;

		if(panels != null && panels.length > 0)
		{
			if(tabIndex >= 0 && tabIndex < panels.length)
			{
				if(panels[tabIndex] instanceof TreePanel)
				{
					tree = ((TreePanel)panels[tabIndex]).view;
				}				
			}
		}

		return tree;
	}
	
	 
	/**
	 * true builds the dispatcher, the closable tab pane, its popup menu and mouse listener; false
	 * empties contentPanel and clears panelTabs so addPanel falls back to one panel at a time.
	 */
	public final void initTabs(boolean tabbed) {
		if(tabbed){
			// The controller is a listener, not a view, so it is not added to contentPanel;
			// panelTabs takes the BorderLayout centre.
			tabController = new ActionDispatcher(this.rootWindow);

			panelTabs = new CloseTabbedPane(tabController);
			// The returned menu is not needed here because the listener fetches it later through
			// getTabMenu.
			getTabPopupMenu(tabController);

			MouseAdapter panelListener = new MouseAdapter()	{
				public final void mouseReleased(MouseEvent e) {
					// When DateFormats.isPopupEvent accepts the release, the menu opens at the
					// click point over panelTabs.
					if (DateFormats.isPopupEvent(e))	{
						rootWindow.getTabMenu(MainFrame.this).show(rootWindow.getTabPane(MainFrame.this), e.getX(), e.getY());
					}
				}

				public final void mouseClicked(MouseEvent e) {
					
					PanelView window = (PanelView)rootWindow.getTabPane(MainFrame.this).getSelectedComponent();

					if (window != null) {
						
						// A click sets the frame title to the base title plus the selected panel's
						// title in brackets, e.g. "Main [Query 1]".
						rootWindow.getMainWindow(MainFrame.this).setTitle(rootWindow.getMainWindow(MainFrame.this).title + " [" + window.getTitle() + "]");
					}
				}
			};
				
			panelTabs.addMouseListener(panelListener);
			contentPanel.add(panelTabs);
		}else{
			contentPanel.removeAll();
			panelTabs = null;
		}
	}

	 
	/**
	 * Null panels are ignored. Without tabs the panel replaces contentPanel's child, or goes to
	 * parentWindow when one is set; with tabs it becomes a new selected last tab. execute runs
	 * before the panel is added.
	 */
	public final void addPanel(PanelView activePanel) {
		if(activePanel == null)
		{
			return;
		}

		activePanel.frame = this;

		if (panelTabs == null){

			if(parentWindow != null){
				parentWindow.addPanel(activePanel);
				return;
			}

			contentPanel.removeAll();

			if (activePanel == null) {
				contentPanel.revalidate();
				return;
			}

			activePanel.execute();
			contentPanel.add(activePanel, BorderLayout.CENTER);
			contentPanel.revalidate(); 
		}else{
			if (activePanel == null){
				this.panelTabs.revalidate();
				return;
			}

			activePanel.execute();

			// Gives the panel a reference to the pane that holds it.
			activePanel.tabbedPane = this.panelTabs;

			panelTabs.addTab(activePanel.getDescription(), activePanel.getIcon(), activePanel);
			// The new tab is the last one, at index count-1, and is selected at once.
			panelTabs.setSelectedIndex(panelTabs.getTabCount() - 1); 
			panelTabs.revalidate(); 
		}

		// In MODE_SPLIT_QUERY a new panel brings its "Query Windows" card to the front.
		cardPanel.selectTab(0);
		activePanel.revalidate();
		// Clicking inside the work panel turns key cycling off again.
		activePanel.addMouseListener(this.unlockKeyListener);
		activePanel.requestFocus();
		
		updateTitle();
	}

	 
	/**
	 * Needs a panel already added: in single mode it reads contentPanel's child 0, with tabs the
	 * selected tab.
	 */
	public final PanelView getActivePanel() {
		if(panelTabs == null)
		{
			return (PanelView)contentPanel.getComponent(0);
		}else {
			return (PanelView)panelTabs.getSelectedComponent();
		}
	}

	 
	/**
	 * Puts back the base title when there are no tabs or none is selected; otherwise the selected
	 * panel's pump is called.
	 */
	private void updateTitle()
	{
		PanelView panel;
		if (this.panelTabs == null || panelTabs.getSelectedIndex() < 0 || (panel = (PanelView)panelTabs.getComponentAt(panelTabs.getSelectedIndex())) == null)
			setTitle(title);
		else {
			
			panel.pump();
		}
	}

	 
	/**
	 * Returns 0 when there is no tab pane, no tab, or the panel refuses; otherwise it removes the
	 * selected tab, moves focus later to the newly selected tab or, with none left, to the view
	 * pane's selected view, and returns closeCode's 1 or 2.
	 */
	public final int closeActivePanel(boolean fulfillAll, boolean accept) {
		if (this.panelTabs != null){
			if (panelTabs.getTabCount() > 0){

				int result = 0;
				
				PanelView panel = (PanelView)panelTabs.getComponentAt(panelTabs.getSelectedIndex());

				result = panel.closeCode(fulfillAll, accept, confirmClose);

				if(result == 1 || result == 2){
					int index = panelTabs.getSelectedIndex();

					panelTabs.removeTabAt(index);

					
					Component child = null;

					if((child = panelTabs.getSelectedComponent()) != null)
					{
						
						final Component focusTarget = child;
						
						Runnable updateStatus = new Runnable() {
				                public void run() 
				                {
									rootWindow.getTabPane(MainFrame.this).requestFocus();

									focusTarget.requestFocus();				                    
								}
	                };

		                SwingUtilities.invokeLater(updateStatus);
					}else if(tabbedPane != null){

						final Component focusTarget = tabbedPane.getSelectedComponent();
						
						Runnable updateStatus = new Runnable() {
				                public void run() 
				                {
				    				rootWindow.getTabbedView(MainFrame.this).requestFocus();

				    				if(focusTarget != null)
				    				{
				    					focusTarget.requestFocus();				                    	
				    				}				                    
								}
	                };

		                SwingUtilities.invokeLater(updateStatus);						
					}
					
					updateTitle();

					if(result == 2)
					{
						return 2;
					}else{
						return 1;
					}
				}
				return 0;
			}
			return 0;
		}

		return 0;
	}

	 
	/**
	 * Closes tabs from the front, skipping the current one when closeCurrent is false. With tabs
	 * A, B, C and B current, A closes (current becomes 0), then C, and the method returns true
	 * once only B is left. Otherwise it returns false, both on a refusal and after closing
	 * everything.
	 */
	public final boolean closeAllPanels(boolean fulfillAll, boolean accept, boolean closeCurrent) {
		if (this.panelTabs != null){
			int current = this.panelTabs.getSelectedIndex();

			while(this.panelTabs.getTabCount() > 0){
				PanelView panel;

				int tabIndex = 0;

				if(!closeCurrent)
				{
					if(tabIndex == current)
					{
						tabIndex = 1;
					}
				}
				
				if(this.panelTabs.getTabCount() <= tabIndex)
				{
					return true;
				}

				int result = 0;
				
				panel = (PanelView)panelTabs.getComponentAt(tabIndex);

				result = panel.closeCode(fulfillAll, accept, confirmClose);

				if(result == 1 || result == 2){
					panelTabs.removeTabAt(tabIndex);
					
					// Removing a tab before the current one shifts it left, so current is lowered
					// to keep pointing at the same panel.
					if(tabIndex < current)
					{
						current--;
					}
					
					if(result == 2)
					{
						// A result of 2 makes every later closeCode call in this loop receive
						// accept as true.
						accept = true;
					}
					
					updateTitle();
				}else
				{
					return false;
				}
			}
			
			// The adjusted index selects the tab that was current before closing began, if any
			// tabs remain.
			if(this.panelTabs.getTabCount() > 0)
			{
				this.panelTabs.setSelectedIndex(current);
			}
			
			Component child = null;

			if((child = panelTabs.getSelectedComponent()) != null)
			{
				final Component focusTarget = child;
				
				Runnable updateStatus = new Runnable() {
	                public void run() 
	                {
						rootWindow.getTabPane(MainFrame.this).requestFocus();

						focusTarget.requestFocus();				                    
					}
	                };

	                SwingUtilities.invokeLater(updateStatus);
			}else if(tabbedPane != null){

				final Component focusTarget = tabbedPane.getSelectedComponent();
				
				Runnable updateStatus = new Runnable() {
	                public void run() 
	                {
	    				rootWindow.getTabbedView(MainFrame.this).requestFocus();

	    				if(focusTarget != null)
	    				{
	    					focusTarget.requestFocus();				                    	
	    				}				                    
					}
	                };

	                SwingUtilities.invokeLater(updateStatus);						
			}
		}

		return false;
	}

	 
	/**
	 * Wraps around when more than one tab exists: with three tabs, forward from 2 goes to 0 and
	 * backward from 0 goes to 2. Any other direction keeps the index but still refocuses the panel
	 * and updates the title.
	 */
	public final void cyclePanel(String direction) {

		if (this.panelTabs != null){

			int count = this.panelTabs.getTabCount();
			int selectedIndex = this.panelTabs.getSelectedIndex();
			int index = selectedIndex;

			if(count > 1)
			{
				if(direction == "FORWARD_CYCLE_PANEL_VIEW")
				{
					index++;
					if(index == count)
					{
						index = 0;
					}
				}else if(direction == "BACKWARD_CYCLE_PANEL_VIEW")
				{
					index--;

					if(index < 0)
					{
						index = count-1;
					}
				}

				this.panelTabs.setSelectedIndex(index);

				PanelView panel = (PanelView)panelTabs.getComponentAt(panelTabs.getSelectedIndex());

				panel.requestFocus();
				
				updateTitle();
			}
		}
	}

	 
	/**
	 * Calls onReset on the selected tab's panel; needs a tab selected when panelTabs exists.
	 */
	public final void cancelActivePanel() {
		if (this.panelTabs != null){
			PanelView panel = (PanelView)panelTabs.getComponentAt(panelTabs.getSelectedIndex());
			panel.onReset();
		}
	}

	 
	/**
	 * Returns null only when no toolbars were given; an index past the end throws.
	 */
	public final JToolBar getToolBar(int index) {
		if (toolBars == null)
		{
			return null;
		}
		return toolBars[index];
	}

	 
	/**
	 * Built once. All three items send their action commands to the given listener, and the Close
	 * item shows the Ctrl+F4 accelerator that the key handler also handles.
	 */
	private JPopupMenu getTabPopupMenu(SessionAwareListener listener){
		if(tabMenu == null){
			tabMenu = new JPopupMenu();
			ActionListener actionListener = null;
			JMenuItem menuItem;

			menuItem = tabMenu.add(new JMenuItem("Close"));
			menuItem.setMnemonic(KeyEvent.VK_C);
			menuItem.setAccelerator(KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_F4, java.awt.Event.CTRL_MASK, false));
			menuItem.setActionCommand("CLOSE_PANEL_VIEW");
			menuItem.addActionListener(listener);

			tabMenu.addSeparator();
			
			menuItem = tabMenu.add(new JMenuItem("Close Others"));
			menuItem.setMnemonic(KeyEvent.VK_O);
			menuItem.setActionCommand("CLOSE_ALL_BUT_THIS_PANEL_VIEW");
			menuItem.addActionListener(listener);

			menuItem = tabMenu.add(new JMenuItem("Close All"));
			menuItem.setMnemonic(KeyEvent.VK_A);
			menuItem.setActionCommand("CLOSE_ALL_PANEL_VIEW");
			menuItem.addActionListener(listener);

		}
		return tabMenu;
	}
	
	/**
	 * These static accessors let the anonymous listeners read and replace a frame's private fields
	 * through rootWindow.
	 */
	public static MainFrame getMainWindow(MainFrame context) 
	{
		return context.rootWindow;
	}

	public static ActionDispatcher getTabController(MainFrame context) 
	{
		return context.tabController;
	}

	public static CloseTabbedPane getTabPane(MainFrame context) 
	{
		return context.panelTabs;
	}

	/**
	 * Returns the value it was passed, not the previous one.
	 */
	public static boolean setKeyCycleEnabled(MainFrame context, boolean keyCycleEnabled) 
	{
		context.keyCycleEnabled = keyCycleEnabled;
		return keyCycleEnabled;
	}

	public static JPanel getDetailPanel(MainFrame context) 
	{
		return context.detailPanel;
	}

	public static DataTable getQueryTable(MainFrame context) 
	{
		return context.loadedInfo;
	}

	public static TabbedPanel getPanelStack(MainFrame context) 
	{
		return context.cardPanel;
	}

	public static DataTable setQueryTable(MainFrame context,	DataTable table) 
	{
		context.loadedInfo = table;
		return table;
	}

	public static JTabbedPane getTabbedView(MainFrame context) 
	{
		return context.tabbedPane;
	}

	public static JPopupMenu getTabMenu(MainFrame context) 
	{
		return context.tabMenu;
	}
}
